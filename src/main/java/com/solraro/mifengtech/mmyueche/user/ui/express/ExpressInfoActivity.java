/*
 * Collects the details of one parcel booking between two areas and returns them to the caller as
 * an ExpressModel with RESULT_OK. initLoad reads the areas, date bounds and any earlier order from
 * the Intent, then calls getTimeRange. getTimeRange loads the classes for the chosen date, and
 * updateTimeRange shows them as tappable labels and calls getExpressClassesInfo for the selected
 * one. That call fills mClassesInfoResult, which gates picking sites on the map, matching history
 * addresses to sites, picking the collection time and confirming. Date changes from the nav strip
 * or the popup calendar run the chain again, and tv_confirm reads the shared mStartSite, mEndSite
 * and selectedTimeRange into the result.
 */
package com.solraro.mifengtech.mmyueche.user.ui.express;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.CustomDateUtils;
import com.common.core.widget.CalendarNavView;
import com.common.core.widget.CustomCalendarView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.HistoryAddressModel;
import com.solraro.mifengtech.mmyueche.user.model.Scope;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.cjss.ExpressModel;
import com.solraro.mifengtech.mmyueche.user.model.cjss.ReceiverModel;
import com.solraro.mifengtech.mmyueche.user.model.cjss.SenderModel;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.HistoryAddressDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.WheelSingleShanSongDateDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.MapSelectCarScopeHelp;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.PointFenceMapSelectCarSiteActivity;
import com.m7.imkfsdk.utils.DateUtil;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Opened for a result: on confirm it puts "expressModel" and "mClassesInfoResult" extras into the
 * result Intent and finishes, and the nav button finishes it without a result.
 */
public class ExpressInfoActivity extends DefaultActivity {

    @BindView(R.id.ll_calendar_layout)
    LinearLayout ll_calendar_layout;
    @BindView(R.id.ll_action)
    LinearLayout ll_action;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.ll_time_range)
    LinearLayout ll_time_range;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.ff_calendar)
    FrameLayout ff_calendar;
    @BindView(R.id.mCalendarNavView)
    CalendarNavView mCalendarNavView;
    @BindView(R.id.tv_end_area)
    TextView tv_end_area;
    @BindView(R.id.tv_end_sites)
    TextView tv_end_sites;
    @BindView(R.id.tv_start_area)
    TextView tv_start_area;
    @BindView(R.id.tv_start_sites)
    TextView tv_start_sites;


    /**
     * The map is only used for hidden polygon containment tests. Its lifecycle is forwarded in
     * onResume, onPause and onDestroy.
     */
    @BindView(R.id.mapView)
    MapView mMapView;

    /**
     * The label's text is for display only. Its tag holds the raw collection time string, and
     * tv_confirm refuses to continue while the tag is null.
     */
    @BindView(R.id.tv_booking_collection_time)
    TextView tv_booking_collection_time;

    /**
     * The date in "yyyy-MM-dd" form sent with the class list request. The two bounds after it come
     * from Intent extras and limit both calendars.
     */
    private String mCurrentDate = "";
    private String mMinData = "";
    private String mMaxData = "";
    private TencentMap mAMap;

    @BindView(R.id.et_start_user_name)
    EditText et_start_user_name;
    @BindView(R.id.et_start_user_phone)
    EditText et_start_user_phone;
    @BindView(R.id.tv_start_user_address)
    TextView tv_start_user_address;

    @BindView(R.id.et_end_user_name)
    EditText et_end_user_name;
    @BindView(R.id.et_end_user_phone)
    EditText et_end_user_phone;
    @BindView(R.id.tv_end_user_address)
    TextView tv_end_user_address;

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;


    @BindView(R.id.tv_start_history_address)
    TextView tv_start_history_address;
    @BindView(R.id.tv_end_history_address)
    TextView tv_end_history_address;

    /**
     * Both areas must be present, because every class request uses their area_id. initLoad
     * finishes at once when either is missing.
     */
    private AreaInfoResult mStartArea = null;
    private AreaInfoResult mEndArea = null;
    /**
     * The class label last picked or auto-selected in updateTimeRange. tv_confirm requires it and
     * its classes_id to be non-null.
     */
    private AreaInfoResult selectedTimeRange = null;

    public boolean isFist = true;

    /**
     * Copied into the returned ExpressModel. It is true only when CustomDateUtils labels the
     * chosen date "今天".
     */
    private boolean isToday = false;
    /**
     * Starts false, so loading the class info of a reopened order keeps its prefilled sites and
     * time. Once set by a date or class change, every later class info load clears them.
     */
    private boolean mIsClearCollectionTime = false;


    /**
     * An earlier order passed back in for editing. When it is non-null, the first class is not
     * auto-selected and the first class info load does not wipe the prefilled fields.
     */
    private ExpressModel selectedExpressModel;


    @Override
    public int getLayoutId() {
        return R.layout.activity_express_info_layout;
    }

    @Override
    public void initLoad() {
        showNavTitle("常规信息");
        mMinData = getIntent().getStringExtra("min_date");
        mMaxData = getIntent().getStringExtra("max_date");
        // Defaults the working date to today. It may be replaced by the minimum date or by the
        // reopened order's date below.
        mCurrentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        tv_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());
        mAMap = mMapView.getMap();


        // When DateUtil.DayCompare returns true for the minimum date against today, the working
        // date starts at the minimum date instead of today.
        if (DateUtil.DayCompare(mMinData, mCurrentDate)) {
            mCurrentDate = mMinData;
        }
        try {
            // A parse failure lands in the catch and leaves isToday at its false default.
            String descriptiveData = CustomDateUtils.descriptiveData(new SimpleDateFormat("yyyy-MM-dd").parse(mCurrentDate).getTime());
            if ("今天".equals(descriptiveData)){
                isToday = true;
            }else {
                isToday = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        mStartArea = (AreaInfoResult) getIntent().getSerializableExtra("mStartArea");
        mEndArea = (AreaInfoResult) getIntent().getSerializableExtra("mEndArea");

        // Returning here skips all the setup below, including the first getTimeRange call.
        if (mStartArea == null || mEndArea == null) {
            finishActivity();
            return;
        }
        selectedExpressModel = (ExpressModel) getIntent().getSerializableExtra("expressModel");

        // Each history button is only shown when GlobalData holds stored addresses for that side,
        // and is then tinted with the theme color.
        List<HistoryAddressModel> startAddress = GlobalData.getInstance().getStartAddress();
        if (startAddress == null || startAddress.size() == 0) {
            tv_start_history_address.setVisibility(View.GONE);
        } else {
            tv_start_history_address.setBackground(GlobalData.getInstance().createRoundedDrawable());
            tv_start_history_address.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
            tv_start_history_address.setVisibility(View.VISIBLE);
        }


        List<HistoryAddressModel> endAddress = GlobalData.getInstance().getEndAddress();
        if (endAddress == null || endAddress.size() == 0) {
            tv_end_history_address.setVisibility(View.GONE);
        } else {
            tv_end_history_address.setVisibility(View.VISIBLE);
            tv_end_history_address.setBackground(GlobalData.getInstance().createRoundedDrawable());
            tv_end_history_address.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        }


        // The area label shows "parent child" when a parent name exists. For example, p_area_name
        // "A" and area_name "B" give "A B".
        if (mStartArea.p_area_name != null) {
            tv_start_area.setText(mStartArea.p_area_name + " " + mStartArea.area_name);
        } else {
            tv_start_area.setText(mStartArea.area_name);
        }

        if (mEndArea.p_area_name != null) {
            tv_end_area.setText(mEndArea.p_area_name + " " + mEndArea.area_name);
        } else {
            tv_end_area.setText(mEndArea.area_name);
        }

        if (selectedExpressModel != null) {

            // Setting the tag as well as the text lets tv_confirm accept the restored time without
            // a new pick.
            if (selectedExpressModel.booking_collection_time != null) {
                tv_booking_collection_time.setText("取件时间：" + selectedExpressModel.booking_collection_time);
                tv_booking_collection_time.setTag(selectedExpressModel.booking_collection_time);
            }

            // Replaced before getTimeRange and initCalendarNav run, so both the class list and the
            // calendar open on the reopened order's date. isToday is computed again for this date.
            mCurrentDate = selectedExpressModel.mCurrentDate;
            try {
                isToday = "今天".equals(CustomDateUtils.descriptiveData(new SimpleDateFormat("yyyy-MM-dd").parse(mCurrentDate).getTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (selectedExpressModel.sender_info != null) {
                et_start_user_name.setText(selectedExpressModel.sender_info.sender);
                et_start_user_phone.setText(selectedExpressModel.sender_info.sender_phone);
                tv_start_user_address.setText(selectedExpressModel.sender_info.collection_address);

                // Rebuilds a minimal SiteResult from the saved sender info so tv_confirm can reuse
                // it without reselecting. Fields not copied here, such as add_price and
                // estimate_receive_time, are not set on it.
                mStartSite = new SiteResult();
                mStartSite.site_id = selectedExpressModel.sender_info.collection_site_id;
                mStartSite.site_longitude = selectedExpressModel.sender_info.collection_longitude;
                mStartSite.site_latitude = selectedExpressModel.sender_info.collection_latitude;
                mStartSite.site_address = selectedExpressModel.sender_info.collection_address;
                mStartSite.site_model = selectedExpressModel.sender_info.site_model;

            }

            if (selectedExpressModel.receiver_info != null) {
                et_end_user_name.setText(selectedExpressModel.receiver_info.receiver);
                et_end_user_phone.setText(selectedExpressModel.receiver_info.receiver_phone);
                tv_end_user_address.setText(selectedExpressModel.receiver_info.receive_address);

                // The same rebuild for the receiver side, from the saved receive_* fields.
                mEndSite = new SiteResult();
                mEndSite.site_id = selectedExpressModel.receiver_info.receive_site_id;
                mEndSite.site_longitude = selectedExpressModel.receiver_info.receive_longitude;
                mEndSite.site_latitude = selectedExpressModel.receiver_info.receive_latitude;
                mEndSite.site_address = selectedExpressModel.receiver_info.receive_address;
                mEndSite.site_model = selectedExpressModel.receiver_info.site_model;
            }
        }


        // Asynchronous. The class list and the auto-selected class info arrive later through
        // updateTimeRange and getExpressClassesInfo.
        getTimeRange();


        // The nav strip is limited to mMinData..mMaxData and opens on mCurrentDate, which by now
        // may be the reopened order's date.
        mCalendarNavView.initCalendarNav(mMinData, mMaxData, mCurrentDate, true, GlobalData.getInstance().getGradientDrawable());
        // On each date tap, isToday is recomputed and the clear flag is set so the class info for
        // the new date wipes the sites and time chosen for the old one. The list is then reloaded.
        mCalendarNavView.setCalendarNavViewAction(date -> {
            if (date == null) {
                return;
            }

            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            String descriptiveData = CustomDateUtils.descriptiveData(date.getTime());
            if ("今天".equals(descriptiveData)){
                isToday = true;
            }else {
                isToday = false;
            }


            mCurrentDate = sdf.format(date);
            isFist = false;
            mIsClearCollectionTime = true;

            getTimeRange();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * Every clickable view routes through this single switch on the view id.
     */
    @OnClick({R.id.ll_calendar_layout, R.id.rl_nav, R.id.tv_start_history_address, R.id.tv_end_history_address, R.id.ll_start_layout, R.id.ll_end_layout, R.id.tv_confirm, R.id.ll_booking_collection_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_nav:
                finishActivity();
                break;
            case R.id.ll_calendar_layout:
                showCalendar();
                break;
            case R.id.tv_start_history_address:
                // The tag holds the uuid of the sender history entry picked last. It is passed to
                // the dialog together with side 1 for the sender.
                String s = et_start_user_name.getTag() != null ? et_start_user_name.getTag().toString() : null;
                HistoryAddressDialog histroyAddressDialog = new HistoryAddressDialog(this, 1, s);
                histroyAddressDialog.setCallback(new HistoryAddressDialog.Callback() {
                    @Override
                    public void selected(HistoryAddressModel historyAddressModel) {
                        // Name and phone are filled at once. The address is only kept if it can be
                        // matched to a boarding site of the current class below.
                        et_start_user_name.setText(historyAddressModel.name);
                        et_start_user_name.setTag(historyAddressModel.uuid);
                        et_start_user_phone.setText(historyAddressModel.phone);

                        try {
                            // site_model 2 means a fenced area, matched by testing the point
                            // against each on-boarding polygon. Any other value is matched by site
                            // id against fixed sites.
                            if (historyAddressModel.site_model == 2) {

                                List<Scope> scopeList = MapUtils.getScopeList(mClassesInfoResult);

                                MapSelectCarScopeHelp mapSelectCarScopeHelp = new MapSelectCarScopeHelp(scopeList);
                                ArrayMap<String, List<LatLng>> onMap = mapSelectCarScopeHelp.getOnMap();

                                // With no fences, the callback returns with name and phone filled
                                // but the address label and mStartSite unchanged.
                                if (onMap == null || onMap.size() <= 0) {
                                    return;
                                }

                                Set<String> set = onMap.keySet();
                                Iterator<String> it = set.iterator();
                                boolean flag = false;
                                String keyStrage = null;
                                // The first fence that contains the point wins. Its map key is
                                // compared with site_id below, so the keys act as site ids.
                                while (it.hasNext()) {
                                    String key = it.next();
                                    List<LatLng> latLngs = onMap.get(key);
                                    LatLng latLng = new LatLng(new Double(historyAddressModel.latitude), new Double(historyAddressModel.longitude));
                                    flag = polygonCon(mAMap, latLngs, latLng);
                                    if (flag) {
                                        keyStrage = key;
                                        break;
                                    }
                                }

                                if (flag) {

                                    // The loop has no break, so the last type 1, model 2 site
                                    // whose id equals the key is kept. The site object inside
                                    // mClassesInfoResult is reused, so writing the history
                                    // coordinates here also changes that list entry.
                                    if (mClassesInfoResult != null && mClassesInfoResult.site_list != null && mClassesInfoResult.site_list.size() > 0) {
                                        for (SiteResult site : mClassesInfoResult.site_list) {
                                            if (site.site_type == 1) {
                                                if (site.site_model != 2 || !site.site_id.equals(keyStrage)) {
                                                    continue;
                                                }
                                                // 选中上车点
                                                mStartSite = site;
                                                mStartSite.site_longitude = historyAddressModel.longitude;
                                                mStartSite.site_latitude = historyAddressModel.latitude;
                                            }
                                        }
                                    }

                                    tv_start_user_address.setText(historyAddressModel.address);

                                    // The collection time is prefilled from the matched site's
                                    // estimate. It stays as it was when the site has none.
                                    if (mStartSite.estimate_receive_time != null) {
                                        tv_booking_collection_time.setText("取件时间：" + mStartSite.estimate_receive_time);
                                        tv_booking_collection_time.setTag(mStartSite.estimate_receive_time);
                                    }
                                } else {
                                    tv_start_user_address.setText("");
                                    mStartSite = null;
                                }
                            } else {
                                // Fixed sites are matched on type 1, model 1 and id. When
                                // mClassesInfoResult is null, nothing here changes.
                                if (mClassesInfoResult != null && mClassesInfoResult.site_list != null && mClassesInfoResult.site_list.size() > 0) {
                                    boolean flag = false;
                                    for (SiteResult site : mClassesInfoResult.site_list) {
                                        if (site.site_type == 1) {
                                            if (site.site_model != 1 || !site.site_id.equals(historyAddressModel.id)) {
                                                continue;
                                            }
                                            // 选中上车点
                                            mStartSite = site;
                                            mStartSite.site_longitude = historyAddressModel.longitude;
                                            mStartSite.site_latitude = historyAddressModel.latitude;
                                            flag = true;
                                            break;
                                        }
                                    }
                                    if (flag) {
                                        tv_start_user_address.setText(historyAddressModel.address);

                                        if (mStartSite.estimate_receive_time != null) {
                                            tv_booking_collection_time.setText("取件时间：" + mStartSite.estimate_receive_time);
                                            tv_booking_collection_time.setTag(mStartSite.estimate_receive_time);
                                        }
                                    } else {
                                        tv_start_user_address.setText("");
                                        mStartSite = null;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                histroyAddressDialog.show();

                break;

            case R.id.tv_end_history_address:
                // Mirrors the sender branch with side 2, the off-boarding fences and type 2 sites.
                // It does not touch the collection time.
                String s1 = et_end_user_name.getTag() != null ? et_end_user_name.getTag().toString() : null;
                HistoryAddressDialog histroyAddressDialog1 = new HistoryAddressDialog(this, 2, s1);
                histroyAddressDialog1.setCallback(new HistoryAddressDialog.Callback() {
                    @Override
                    public void selected(HistoryAddressModel historyAddressModel) {

                        et_end_user_name.setText(historyAddressModel.name);
                        et_end_user_name.setTag(historyAddressModel.uuid);
                        et_end_user_phone.setText(historyAddressModel.phone);

                        try {
                            if (historyAddressModel.site_model == 2) {

                                List<Scope> mScope = MapUtils.getScopeList(mClassesInfoResult);
                                MapSelectCarScopeHelp mapSelectCarScopeHelp = new MapSelectCarScopeHelp(mScope);
                                ArrayMap<String, List<LatLng>> offMap = mapSelectCarScopeHelp.getOffMap();
                                if (offMap == null || offMap.size() <= 0) {
                                    return;
                                }
                                boolean flag = false;
                                Set<String> set = offMap.keySet();
                                Iterator<String> it = set.iterator();
                                String mDropOffId = null;
                                while (it.hasNext()) {
                                    String key = it.next();
                                    List<LatLng> latLngs = offMap.get(key);
                                    LatLng latLng = new LatLng(new Double(historyAddressModel.latitude), new Double(historyAddressModel.longitude));
                                    boolean polygonCon = polygonCon(mAMap, latLngs, latLng);
                                    if (polygonCon) {
                                        mDropOffId = key;
                                        flag = polygonCon;
                                        break;
                                    }
                                }
                                // As on the sender side, the last matching model 2 drop-off site
                                // is kept, and it receives the history coordinates.
                                if (flag) {

                                    if (mClassesInfoResult != null && mClassesInfoResult.site_list != null && mClassesInfoResult.site_list.size() > 0) {
                                        for (SiteResult site : mClassesInfoResult.site_list) {
                                            if (site.site_type == 2) {
                                                if (site.site_model != 2 || !site.site_id.equals(mDropOffId)) {
                                                    continue;
                                                }
                                                // 选中下车点
                                                mEndSite = site;
                                                mEndSite.site_longitude = historyAddressModel.longitude;
                                                mEndSite.site_latitude = historyAddressModel.latitude;
                                            }
                                        }
                                    }

                                    tv_end_user_address.setText(historyAddressModel.address);
                                } else {
                                    tv_end_user_address.setText("");
                                    mEndSite = null;
                                }
                            } else {

                                if (mClassesInfoResult != null && mClassesInfoResult.site_list != null && mClassesInfoResult.site_list.size() > 0) {
                                    boolean flag = false;
                                    for (SiteResult site : mClassesInfoResult.site_list) {
                                        if (site.site_type == 2) {
                                            if (site.site_model != 1 || !site.site_id.equals(historyAddressModel.id)) {
                                                continue;
                                            }
                                            // 选中下车点
                                            mEndSite = site;
                                            mEndSite.site_longitude = historyAddressModel.longitude;
                                            mEndSite.site_latitude = historyAddressModel.latitude;
                                            flag = true;
                                            break;
                                        }
                                    }
                                    if (flag) {
                                        tv_end_user_address.setText(historyAddressModel.address);
                                    } else {
                                        tv_end_user_address.setText("");
                                        mEndSite = null;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                histroyAddressDialog1.show();

                break;

            // Opening the site picker needs the class info. The current mStartSite is passed in,
            // and the choice returns through onActivityResult with request code 1001.
            case R.id.ll_start_layout:

                if (mClassesInfoResult == null) {
                    showToast("所选日期没有相应班次!");
                    break;
                }
                // The area name is written onto the shared class info object before it is passed
                // to the picker.
                mClassesInfoResult.search_start_area_name = mStartArea.area_name;

                Intent intent1 = PointFenceMapSelectCarSiteActivity.jump2Me(this, mClassesInfoResult, 1, mStartSite, 1);
                startActivityForResultWithAnim(intent1, 1001);
                break;
            case R.id.ll_end_layout:
                if (mClassesInfoResult == null) {
                    showToast("所选日期没有相应班次!");
                    break;
                }
                // The receiver picker works the same way, returning with request code 1002.
                mClassesInfoResult.search_arrive_area_name = mEndArea.area_name;

                Intent intent2 = PointFenceMapSelectCarSiteActivity.jump2Me(this, mClassesInfoResult, 2, mEndSite, 1);
                startActivityForResultWithAnim(intent2, 1002);
                break;
            case R.id.ll_booking_collection_time:
                // 选择取件时间

                if (mClassesInfoResult != null && mClassesInfoResult.classes_type != 1) {
                    List<WheelSingleBean> list = new ArrayList<>();

                    if (mClassesInfoResult.booking_time_span != null && mClassesInfoResult.booking_time_span.size() > 0) {

                        for (ClassesInfoResult.BookIngTimeSpan item : mClassesInfoResult.booking_time_span) {
                            WheelSingleBean bean = new WheelSingleBean();
                            bean.setName(item.booking_time_begin + "-" + item.booking_time_end);
                            bean.setObj(item);
                            list.add(bean);
                        }

                    }
                    // An empty list is still passed to the dialog when the class has no booking
                    // spans.
                    WheelSingleShanSongDateDialog wheelSingleDialog = new WheelSingleShanSongDateDialog(this, list);
                    wheelSingleDialog.setmWheelSingleSelectListener(new WheelSingleShanSongDateDialog.WheelSingleSelectListener() {
                        @Override
                        public void selectedVal(WheelSingleBean bean) {
                            // The tag receives the same "begin-end" string that tv_confirm later
                            // sends as booking_collection_time.
                            if (bean.getName() != null) {
                                tv_booking_collection_time.setText("取件时间：" + bean.getName());
                                tv_booking_collection_time.setTag(bean.getName());
                            }
                        }
                    });
                    wheelSingleDialog.show();

                }
                break;
            case R.id.tv_confirm:

                // The checks run in screen order. The first one that fails shows its toast and
                // returns without a result.
                if (mClassesInfoResult == null) {
                    showToast("所选日期没有相应班次!");
                    return;
                }
                if (selectedTimeRange == null || selectedTimeRange.classes_id == null) {
                    showToast("请选择时段");
                    return;
                }
                String booking_collection_time = (String) tv_booking_collection_time.getTag();
                if (booking_collection_time == null) {
                    showToast("请选择取件时间");
                    return;
                }
                String start_user_name = et_start_user_name.getText().toString().trim();
                if ("".equals(start_user_name)) {
                    showToast("请输入寄件人姓名");
                    return;
                }
                String start_user_phone = et_start_user_phone.getText().toString().trim();
                if ("".equals(start_user_phone)) {
                    showToast("请输入寄件人电话");
                    return;
                }
                // The phone is only checked for length after trimming. For example, "1380013800"
                // has 10 characters and is rejected, while letters are not checked.
                if (start_user_phone.length() != 11) {
                    showToast("请输入正确的寄件人电话");
                    return;
                }
                String start_user_address = tv_start_user_address.getText().toString().trim();
                if ("".equals(start_user_address)) {
                    showToast("请输入寄件人地址");
                    return;
                }

                String end_user_name = et_end_user_name.getText().toString().trim();
                if ("".equals(end_user_name)) {
                    showToast("请输入收件人姓名");
                    return;
                }
                String end_user_phone = et_end_user_phone.getText().toString().trim();
                if ("".equals(end_user_phone)) {
                    showToast("请输入收件人电话");
                    return;
                }
                if (end_user_phone.length() != 11) {
                    showToast("请输入正确的收件人电话");
                    return;
                }
                String end_user_address = tv_end_user_address.getText().toString().trim();
                if ("".equals(end_user_address)) {
                    showToast("请输入收件人地址");
                    return;
                }


                String classes_id = selectedTimeRange.classes_id;
                Intent intent = new Intent();
                ExpressModel expressModel = new ExpressModel();
                expressModel.user_id = GlobalData.getInstance().getUserId();
                expressModel.classes_id = classes_id;

                SenderModel senderModel = new SenderModel();
                senderModel.sender = start_user_name;
                senderModel.sender_phone = start_user_phone;


                // When a last location exists, it supplies call_longitude and call_latitude. Its
                // address is overwritten two lines down by the address shown on screen.
                Location lastLocation = MmApplication.getInstance().getLocationManager().getLastLocation();
                if (lastLocation != null) {
                    senderModel.collection_address = lastLocation.getAddress();
                    senderModel.call_longitude = lastLocation.getLongitude() + "";
                    senderModel.call_latitude = lastLocation.getLatitude() + "";
                }

                senderModel.collection_address = start_user_address;
                // The coordinates, site id and model come from mStartSite, which was set by a
                // history pick, the map picker or the prefill in initLoad.
                senderModel.collection_longitude = mStartSite.site_longitude;
                senderModel.collection_latitude = mStartSite.site_latitude;
                senderModel.collection_site_id = mStartSite.site_id;
                senderModel.site_model = mStartSite.site_model;

                expressModel.sender_info = senderModel;

                // Each side's add_price is copied from the chosen site onto the order.
                expressModel.start_add_price=mStartSite.add_price;


                ReceiverModel receiverModel = new ReceiverModel();
                receiverModel.receiver = end_user_name;
                receiverModel.receiver_phone = end_user_phone;

                receiverModel.receive_site_id = mEndSite.site_id;
                receiverModel.receive_address = end_user_address;
                receiverModel.receive_longitude = mEndSite.site_longitude;
                receiverModel.receive_latitude = mEndSite.site_latitude;
                receiverModel.site_model=mEndSite.site_model;

                expressModel.end_add_price=mEndSite.add_price;


                expressModel.receiver_info = receiverModel;

                // The date, isToday and collection time are stored so that reopening this screen
                // with the model restores them in initLoad.
                expressModel.isToday = isToday;


                expressModel.booking_collection_time = booking_collection_time;
                expressModel.mCurrentDate = mCurrentDate;


                intent.putExtra("expressModel", expressModel);
                intent.putExtra("mClassesInfoResult", mClassesInfoResult);
                // The class info goes back alongside the order, after the search area names set by
                // the picker buttons.
                setResult(RESULT_OK, intent);
                finishActivity();

                break;
        }
    }

    /**
     * 判断多边型是否包含点
     */
    public static boolean polygonCon(TencentMap mAMap, List<LatLng> data, LatLng locationSite) {
        // Builds an invisible polygon on the live map, asks the map SDK whether it contains the
        // point, then removes it again. Each call adds and removes one polygon.
        PolygonOptions mPolygon = new PolygonOptions();

        for (LatLng center : data) {
            mPolygon.add(center);
        }
        mPolygon.visible(false);
        Polygon polygon = mAMap.addPolygon(mPolygon);

        boolean contains = polygon.contains(locationSite);
        polygon.remove();
        return contains;
    }

    private SiteResult mStartSite;
    private SiteResult mEndSite;

    /**
     * Request 1001 sets the sender site and 1002 the receiver site. Results other than RESULT_OK
     * leave both as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The picked site replaces mStartSite. site_time is composed from the site's time plus
            // a space and its suffix when one exists, and the address label shows the site name.
            mStartSite = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
            if (mStartSite != null) {
                site_time = mStartSite.site_time;
                if (mStartSite.site_time_suffix != null) {
                    site_time = site_time + " " + mStartSite.site_time_suffix;
                }
                tv_start_user_address.setText(mStartSite.site_name);
            }

            // For classes of type 1 the collection time follows the picked site's estimate. A site
            // with no estimate leaves the earlier time in place.
            if (mClassesInfoResult != null) {
                if (mClassesInfoResult.classes_type == 1) {
                    if (mStartSite.estimate_receive_time != null) {
                        tv_booking_collection_time.setText("取件时间：" + mStartSite.estimate_receive_time);
                        tv_booking_collection_time.setTag(mStartSite.estimate_receive_time);
                    }
                }
            }

        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            // The receiver site is replaced the same way. A missing extra sets mEndSite to null
            // but leaves the label text as it was.
            mEndSite = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");

            if (mEndSite != null) {
                tv_end_user_address.setText(mEndSite.site_name);
            }
        }
    }


    private String site_time = "";

    PopupWindow popupWindow;
    CustomCalendarView customCalendarView;

    /**
     * Builds a new full-screen popup calendar on each call. The close button and a date tap both
     * dismiss it.
     */
    private void showCalendar() {
        if (customCalendarView != null) {
            customCalendarView = null;
        }
        @SuppressLint("InflateParams") View viewLoop = getLayoutInflater().inflate(R.layout.dialog_calendar, null);
        customCalendarView = (CustomCalendarView) viewLoop.findViewById(R.id.customCalendarView);
        ImageView iv_close = (ImageView) viewLoop.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });

        // A date tap scrolls the nav strip to the same date and reloads the classes. Only
        // mCurrentDate changes here, while isToday and mIsClearCollectionTime keep their values.
        customCalendarView.setCalendarViewAction(new CustomCalendarView.CalendarViewAction() {
            @Override
            public void itemOnClick(Date date) {
                popupWindow.dismiss();

                mCalendarNavView.scrollXByDate(date, GlobalData.getInstance().getGradientDrawable());

                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                mCurrentDate = sdf.format(date);
                isFist = false;
                getTimeRange();
            }

            @Override
            public void loadComplete() {
                customCalendarView.initCalendar(mMinData, mMaxData, mCurrentDate, GlobalData.getInstance().getThemeColor());
            }
        });

        if (popupWindow != null) {
            popupWindow = null;
        }

        popupWindow = new PopupWindow(viewLoop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);

        LinearLayout ll_placeholder = viewLoop.findViewById(R.id.ll_placeholder);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_placeholder.getLayoutParams();
        // The placeholder height is 50dp, converted by DisplayUtil, plus the current pixel height
        // of ff_calendar. It is set before showAtLocation anchors the popup at the top.
        layoutParams.height = DisplayUtil.dip2px(this, 50) + ff_calendar.getHeight();
        ll_placeholder.setLayoutParams(layoutParams);

        popupWindow.showAtLocation(this.ll_calendar_layout, Gravity.TOP, 0, 0);
    }


    /**
     * Every call starts a new request for the current areas and date. On error the list is cleared
     * and the no-data view is shown.
     */
    public void getTimeRange() {
        InterCityCarTask carTask = new InterCityCarTask(this);
        carTask.getExpressClassesList(mStartArea.area_id, mEndArea.area_id, mCurrentDate, new SimpleCallback<BaseResponse<AreaInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<AreaInfoResult> result, int taskId) {
                updateTimeRange(result.result);
            }

            @Override
            public void onError(final ResponseException cause, int taskId) {
                updateTimeRange(null);
            }

            @Override
            public void onStart(int taskId) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int taskId) {
                dismissProgressDialog();
            }


        });

    }

    /**
     * Rebuilds the class labels. mClassesInfoResult and selectedTimeRange are reset first, so a
     * class from the previous date cannot be confirmed while the new info loads. An empty or null
     * list swaps in the no-data view.
     */
    public void updateTimeRange(List<AreaInfoResult> result) {
        ll_time_range.removeAllViews();
        mClassesInfoResult = null;
        selectedTimeRange = null;
        if (result == null || result.size() == 0) {
            scrollView.setVisibility(View.GONE);
            ll_action.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);

            return;
        } else {
            int i = 0;
            for (AreaInfoResult item : result) {

                TextView textView = new TextView(this);
                textView.setGravity(Gravity.CENTER);

                // Without a reopened order, the first class is highlighted, selected and loaded.
                // With one, nothing is auto-selected here, and only the class whose id matches is
                // chosen below. If none matches, tv_confirm asks for a time range.
                if (i == 0 && selectedExpressModel == null) {
                    selectedTimeRange = item;
                    textView.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                    getExpressClassesInfo(result.get(i).classes_id);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.black));
                }

                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.getPaint().setFakeBoldText(true);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(this, 32)));
                textView.setText(item.send_time);
                textView.setTag(item);
                // A tap recolors every label black, highlights this one, sets the clear flag and
                // loads this class's info.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int childCount = ll_time_range.getChildCount();
                        if (childCount > 0) {
                            for (int i = 0; i < childCount; i++) {
                                TextView childAt = (TextView) ll_time_range.getChildAt(i);
                                childAt.setTextColor(getResources().getColor(R.color.black));
                            }
                        }
                        selectedTimeRange = item;
                        textView.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));

                        mIsClearCollectionTime = true;
                        getExpressClassesInfo(selectedTimeRange.classes_id);

                    }
                });
                ll_time_range.addView(textView);

                i++;

                // Runs after addView, so the reset loop also covers the label just added before it
                // is highlighted as the reopened order's class.
                if (selectedExpressModel != null && selectedExpressModel.classes_id != null) {
                    if (selectedExpressModel.classes_id.equals(item.classes_id)) {
                        int childCount = ll_time_range.getChildCount();
                        if (childCount > 0) {
                            for (int s = 0; s < childCount; s++) {
                                TextView childAt = (TextView) ll_time_range.getChildAt(s);
                                childAt.setTextColor(getResources().getColor(R.color.black));
                            }
                        }

                        selectedTimeRange = item;
                        textView.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                        getExpressClassesInfo(selectedTimeRange.classes_id);
                    }

                }


            }
            scrollView.setVisibility(View.VISIBLE);
            ll_action.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);

        }
    }

    /**
     * Set only by a successful getExpressClassesInfo, and reset to null by updateTimeRange.
     */
    private ClassesInfoResult mClassesInfoResult;

    /**
     * A null result returns early, and onError does nothing. In both cases mClassesInfoResult
     * keeps its value from updateTimeRange, so the site buttons and tv_confirm show the no-class
     * toast.
     */
    public void getExpressClassesInfo(String classes_id) {
        InterCityCarTask carTask = new InterCityCarTask(this);
        carTask.getExpressClassesInfo(classes_id, new SimpleCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> result, int taskId) {

                ClassesInfoResult classesInfoResult = result.getResult();
                if (classesInfoResult == null) {
                    return;
                }


                mClassesInfoResult = classesInfoResult;
                String start_site_name = "";
                String end_site_name = "";

                // Site names are joined per type with commas. For example, boarding sites A and B
                // give "A,B", and sites of other types are skipped.
                if (classesInfoResult.site_list != null) {
                    for (SiteResult siteResult : classesInfoResult.site_list) {
                        if (siteResult.site_type == 1) {  //上车点
                            if (start_site_name == "") start_site_name = siteResult.site_name;
                            else start_site_name += "," + siteResult.site_name;
                        } else if (siteResult.site_type == 2) { //下车点
                            if (end_site_name == "") end_site_name = siteResult.site_name;
                            else end_site_name += "," + siteResult.site_name;
                        }
                    }
                }

                tv_start_sites.setText("发件地区：" + start_site_name);
                tv_end_sites.setText("收件地区：" + end_site_name);


                // Clears the collection time and both chosen sites unless this is the first load
                // for a reopened order. Once the date or class changes, the clear flag makes every
                // later load clear them.
                if (selectedExpressModel == null ||mIsClearCollectionTime) {
                    tv_booking_collection_time.setText("取件时间");
                    tv_booking_collection_time.setTag(null);

                    tv_start_user_address.setText("");
                    mStartSite = null;

                    tv_end_user_address.setText("");
                    mEndSite = null;
                }
            }

            @Override
            public void onError(final ResponseException cause, int taskId) {

            }

            @Override
            public void onStart(int taskId) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int taskId) {
                dismissProgressDialog();
            }


        });
    }


}
