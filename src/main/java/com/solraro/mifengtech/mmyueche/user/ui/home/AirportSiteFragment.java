/*
 * Drives a booking panel for rides to or from a transport hub. modeType picks the direction: 3
 * means the hub is the start and 4 means the hub is the end. currentVehicleType picks reserved
 * cars (1) or shared seats (2), and each type keeps its own selected endpoints. initLoad restores
 * the reserved selection from saved history, sets the default dates and registers two broadcast
 * receivers, which onDestroy unregisters. Picks arrive through onActivityResult, the address
 * broadcast and the recommended-hub grid, all writing the same selection fields. Submitting either
 * builds a ProductParam for the product list (reserved) or queries the classes-division service
 * and opens the matching screen (seats).
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.activity.BaseActivity;
import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.fragment.SimpleFragment;
import com.common.core.utils.CustomDateUtils;
import com.common.core.utils.DateUtils;
import com.common.core.utils.JsonUtils;
import com.common.core.utils.PermissionUtils;
import com.common.core.utils.SharedPreferencesUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.calendar.ExCalendarActivity;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.PermissionsUtil;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.BcSiteHistory;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.PudClassesListParam;
import com.solraro.mifengtech.mmyueche.user.model.request.ProductParam;
import com.solraro.mifengtech.mmyueche.user.model.response.PudBaseResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.InterCityCarFragment;
import com.solraro.mifengtech.mmyueche.user.ui.bc.AddressSelectedActivity;
import com.solraro.mifengtech.mmyueche.user.ui.bc.BcDateSelectedDialog;
import com.solraro.mifengtech.mmyueche.user.ui.bc.BcMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.bc.BcProductListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DialogPermissionPromptConfirm;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivityBc;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.m7.imkfsdk.utils.ToastUtils;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Its views are bound through ButterKnife from fragment_airportsite_panel, and initLoad
 * dereferences them directly, so initLoad relies on binding having run before it.
 */
public class AirportSiteFragment extends SimpleFragment {

    /**
     * Every handler reads this direction to decide which text box holds the hub and which holds
     * the site or city. onDestroy resets it to 3, and initLoad reads history for whatever value it
     * holds at that moment.
     */
    private int modeType = 3;//3:接机，4送机
    /**
     * initLoad reads this once: values above 3 show the second tab style, anything else the first.
     * setModelCount therefore has to run before initLoad to have any effect.
     */
    private int Count = 1;
    @BindView(R.id.ll_mode_style01)
    LinearLayout ll_mode_style01;
    @BindView(R.id.ll_mode_style02)
    LinearLayout ll_mode_style02;
    @BindView(R.id.tv_jj)
    TextView tv_jj;
    @BindView(R.id.tv_sj)
    TextView tv_sj;
    @BindView(R.id.tab_indicator1)
    View tab_indicator1;
    @BindView(R.id.tab_indicator2)
    View tab_indicator2;
    @BindView(R.id.tv_jj2)
    TextView tv_jj2;
    @BindView(R.id.tv_sj2)
    TextView tv_sj2;
    @BindView(R.id.tv_start_area)
    TextView tv_start_area;
    @BindView(R.id.tv_end_area)
    TextView tv_end_area;
    @BindView(R.id.mRecyclerViewCommonlyLine)
    RecyclerView mRecyclerViewCommonlyLine;
    @BindView(R.id.mRecyclerViewCommonlyLine2)
    RecyclerView mRecyclerViewCommonlyLine2;

    /**
     * Shared seats pair a hub with a city; reserved cars pair a hub with an exact site. Keeping
     * two sets lets the type toggles restore each type's own texts. All four start as empty
     * objects rather than null, so reading a name early gives empty text instead of throwing.
     */
    private AirportItem selectedAirportItemSeats = new AirportItem();
    private SelectCityResult selectedCityResultSeats = new SelectCityResult();
    private AirportItem selectedAirportItemReserved = new AirportItem();
    private SiteResult selectedSiteResultReserved = new SiteResult();
    @BindView(R.id.tv_selectedDate)
    TextView tv_selectedDate;
    @BindView(R.id.tv_mSelectWeek)
    TextView tv_mSelectWeek;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_send_date)
    TextView tv_send_date;
    @BindView(R.id.tv_reserved)
    TextView tv_reserved;
    @BindView(R.id.tv_shared_seats)
    TextView tv_shared_seats;
    @BindView(R.id.tv_add_point)
    TextView tv_add_point;
    @BindView(R.id.tv_pass_point)
    TextView tv_pass_point;
    /**
     * Via points for reserved trips, kept in the order they were added. At three entries
     * checkPassPoint hides the add button, and the activity-result path drops further picks.
     * toClassesList turns the list index into sort_num.
     */
    private List<SiteResult> pass_point_list = new ArrayList<>();
    /**
     * Reserved pick-up date as "yyyy-MM-dd" and time as "HH:mm". Together they form sent_date_time
     * and are checked against the current time both in the date dialog and at submit.
     */
    private String mCurrentDate;
    private String mCurrentTime;
    @BindView(R.id.ll_pass_point_layout)
    LinearLayout ll_pass_point_layout;
    @BindView(R.id.iv_pass_point_action)
    ImageView iv_pass_point_action;
    @BindView(R.id.ll_pass_point_text)
    LinearLayout ll_pass_point_text;
    @BindView(R.id.ll_VehicleType2)
    LinearLayout ll_VehicleType2;
    /**
     * Every handler branches on this to choose which selection set to read or write, and
     * checkActivateSubmit uses it to pick which date label must be filled.
     */
    private int currentVehicleType = 1;// 1:预约 2: 拼座，默认预约车型
    /**
     * Non-null only between creation in showPopupWindow and dismissal, because the dismiss
     * listener and the root click both set it back to null; checkPassPoint relies on this to know
     * whether the list is open.
     */
    PopupWindow popupWindow;
    /**
     * Travel date for shared seats, plus the range the calendar allows. mMinDate and mMaxDate are
     * also forwarded to AirPortClassesListActivity.
     */
    private String mSelectedDate;
    private String mMinDate;
    private String mMaxDate;
    private ClearTimeBroadcastReceiver clearTimeReceiver;

    @Override
    protected void initLoad() {
        tv_reserved.setTextColor(Color.parseColor(GlobalData.getInstance().getClientThemeColor()));
        if (Count > 3) {
            ll_mode_style01.setVisibility(View.GONE);
            ll_mode_style02.setVisibility(View.VISIBLE);
        } else {
            ll_mode_style01.setVisibility(View.VISIBLE);
            ll_mode_style02.setVisibility(View.GONE);
        }
        btn_submit.setBackground(GlobalData.getInstance().createSelectorDrawableTheme(getActivity()));
        // Order matters here: setDate fills mSelectedDate with the synchronized date, which
        // becomes mMinDate, and the maximum is then three months after it.
        setDate(null);
        initDateTime();
        mMinDate = mSelectedDate;
        mMaxDate = DateUtils.getDateAddMonth(mMinDate, 3);
        tv_jj.setText("接站");
        tv_sj.setText("送站");
        // Only the reserved selection is restored here, and only for the direction modeType holds
        // now. The seat history that pudClassesDivision writes under its own keys is not read in
        // this method.
        String history = null;
        if (modeType == 3) {
            history = GlobalData.getInstance().getAirportJZHistory();
        } else if (modeType == 4) {
            history = GlobalData.getInstance().getAirportSZHistory();
        }
        if (!TextUtils.isEmpty(history)) {
            // The stored JSON is the ProductParam that toClassesList saved. Mapping get_on to the
            // hub and get_down to the site matches how toClassesList writes a pick-up (mode 3)
            // trip.
            ProductParam productParam = JsonUtils.jsonToObject(history, ProductParam.class);
            if (productParam != null) {
                tv_start_area.setText(productParam.get_on_address);
                tv_end_area.setText(productParam.get_down_address);
                selectedAirportItemReserved.transport_hub_name = productParam.get_on_address;
                selectedAirportItemReserved.transport_hub_sn = productParam.get_on_site_id;
                selectedAirportItemReserved.lon_lat = productParam.get_on_lon_lat;
                selectedSiteResultReserved = new SiteResult();
                selectedSiteResultReserved.name = productParam.get_down_address;
                selectedSiteResultReserved.site_id = productParam.get_down_site_id;
                selectedSiteResultReserved.lon_lat = productParam.get_down_lon_lat;
                // Via points are converted back from ProductParam (address becomes name). sort_num
                // is ignored because list order already carries the sequence.
                if (productParam.pass_point_list != null && productParam.pass_point_list.size() > 0) {
                    pass_point_list.clear();
                    for (int i = 0; i < productParam.pass_point_list.size(); i++) {
                        ProductParam param = productParam.pass_point_list.get(i);
                        SiteResult result = new SiteResult();
                        result.site_id = param.site_id;
                        result.lon_lat = param.lon_lat;
                        result.name = param.address;
                        pass_point_list.add(result);
                    }
                    checkPassPoint();
                }
            }
        }
        tab_indicator1.setBackground(GlobalData.getInstance().getIndicator());
        tab_indicator2.setBackground(GlobalData.getInstance().getIndicator());
        tv_jj2.setTextColor(Color.parseColor(GlobalData.getInstance().getClientThemeColor()));
        // The second tab style starts on the pick-up side, matching the default modeType of 3.
        tab_indicator2.setVisibility(View.INVISIBLE);
        // Runs after the history texts are set, so a fully restored trip enables the submit button
        // straight away.
        checkActivateSubmit();
        // Both receivers are registered on the host activity as not exported, so only this app can
        // deliver to them. They stay registered until onDestroy, which unregisters both.
        receiver = new CustomBroadcastReceiver();
        clearTimeReceiver = new ClearTimeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CUSTOM_BROADCAST_BC_SELECTEDADDRESS_JSJ");
        filter.addAction("ACTION_CUSTOM_BROADCAST_BC_Update_History_Address_JSZ");
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("ACTION_CUSTOM_BROADCAST_BC_CLEARTIME");
        getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        getActivity().registerReceiver(clearTimeReceiver, filter2, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Only stored here; the layout choice changes at the next initLoad, not immediately.
     */
    public void setModelCount(int count) {
        this.Count = count;
    }

    /**
     * One handler for every bound click. Each branch updates state, texts and hints, and then
     * either starts a picker whose request code onActivityResult handles, or refreshes the
     * dependent views.
     */
    @OnClick({R.id.tv_jj, R.id.tv_sj, R.id.tv_jj2, R.id.tv_sj2, R.id.tv_mSelectWeek, R.id.tv_selectedDate, R.id.btn_submit, R.id.tv_start_area, R.id.tv_end_area, R.id.tv_reserved, R.id.tv_shared_seats, R.id.ll_jz_tab, R.id.ll_sz_tab, R.id.tv_add_point, R.id.iv_pass_point_action, R.id.ll_pass_point_text, R.id.tv_send_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                toClassesList();
                break;
            case R.id.tv_jj:
            case R.id.ll_jz_tab:
            case R.id.tv_jj2:
                // Switching direction swaps which selection appears in which box; in pick-up the
                // hub is the start. The texts are re-read from the current vehicle type's set, so
                // switching back and forth loses nothing.
                modeType = 3;
                tv_jj.setBackgroundResource(R.drawable.rounded_white_bg);
                tv_jj.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_sj.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_sj.setBackground(null);

                tv_jj2.setTextColor(Color.parseColor(GlobalData.getInstance().getClientThemeColor()));
                tab_indicator1.setVisibility(View.VISIBLE);
                tv_sj2.setTextColor(Color.parseColor("#000000"));
                tab_indicator2.setVisibility(View.INVISIBLE);

                tv_start_area.setHint("请选择车站");
                tv_end_area.setHint("请选择目的地");

                if (currentVehicleType == 1) {
                    if (selectedAirportItemReserved != null) {
                        tv_start_area.setText(selectedAirportItemReserved.transport_hub_name);
                    } else {
                        tv_start_area.setText("");
                    }
                    if (selectedSiteResultReserved != null) {
                        tv_end_area.setText(selectedSiteResultReserved.name);
                    } else {
                        tv_end_area.setText("");
                    }
                } else {
                    if (selectedAirportItemSeats != null) {
                        tv_start_area.setText(selectedAirportItemSeats.transport_hub_name);
                    } else {
                        tv_start_area.setText("");
                    }
                    if (selectedCityResultSeats != null) {
                        tv_end_area.setText(selectedCityResultSeats.area_name);
                    } else {
                        tv_end_area.setText("");
                    }
                }
                // Pick-up shows the first recommendation grid and drop-off the second.
                // pudRecommendTransportHub re-requests hubs for the new direction and fills both
                // grids with one adapter.
                mRecyclerViewCommonlyLine.setVisibility(View.VISIBLE);
                mRecyclerViewCommonlyLine2.setVisibility(View.GONE);
                pudRecommendTransportHub();
                break;
            case R.id.tv_sj:
            case R.id.ll_sz_tab:
            case R.id.tv_sj2:
                // Mirror of the pick-up branch, with the site or city as the start and the hub as
                // the end.
                modeType = 4;
                tv_sj.setBackgroundResource(R.drawable.rounded_white_bg);
                tv_sj.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_jj.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_jj.setBackground(null);

                tv_sj2.setTextColor(Color.parseColor(GlobalData.getInstance().getClientThemeColor()));
                tab_indicator2.setVisibility(View.VISIBLE);
                tv_jj2.setTextColor(Color.parseColor("#000000"));
                tab_indicator1.setVisibility(View.INVISIBLE);
                //送站
                tv_start_area.setHint("请选择出发地");
                tv_end_area.setHint("请选择到达车站");
                if (currentVehicleType == 1) {
                    if (selectedSiteResultReserved != null) {
                        tv_start_area.setText(selectedSiteResultReserved.name);
                    } else {
                        tv_start_area.setText("");
                    }
                    if (selectedAirportItemReserved != null) {
                        tv_end_area.setText(selectedAirportItemReserved.transport_hub_name);
                    } else {
                        tv_end_area.setText("");
                    }
                } else {
                    if (selectedCityResultSeats != null) {
                        tv_start_area.setText(selectedCityResultSeats.area_name);
                    } else {
                        tv_start_area.setText("");
                    }
                    if (selectedAirportItemSeats != null) {
                        tv_end_area.setText(selectedAirportItemSeats.transport_hub_name);
                    } else {
                        tv_end_area.setText("");
                    }
                }
                mRecyclerViewCommonlyLine.setVisibility(View.GONE);
                mRecyclerViewCommonlyLine2.setVisibility(View.VISIBLE);
                pudRecommendTransportHub();
                break;
            case R.id.tv_selectedDate:
            case R.id.tv_mSelectWeek:
                // 选择日历
                mMinDate = DateSynchronizationManager.getCurrentDate();
                mMaxDate = modifyMaxDate(mMinDate);
                Intent intent = ExCalendarActivity.getIntentByRange2(getActivity(), mMinDate, mMaxDate, mSelectedDate);
                startActivityForResultWithAnim(intent, 1003);
                break;
            case R.id.tv_start_area:
                // Start box: reserved pick-up chooses a hub (1001); reserved drop-off opens the
                // address picker (104). Shared seats use the hub list for pick-up and the city
                // list for drop-off, both returning as 1001.
                if (currentVehicleType == 1) {
                    if (modeType == 3) {
                        Intent intentSite = new Intent(getActivity(), CityAirportAdapterSelectedActivity.class);
                        if (selectedSiteResultReserved != null) {
                            intentSite.putExtra("area_id", selectedSiteResultReserved.area_id);
                        }
                        intentSite.putExtra("modeType", modeType);
                        startActivityForResultWithAnim(intentSite, 1001);
                    } else {
                        pointSelected(104);
                    }
                } else {
                    Intent intentSite;
                    if (modeType == 3) {
                        intentSite = new Intent(getActivity(), CityAirportAdapterSelectedActivity.class);
                        if (selectedCityResultSeats != null) {
                            intentSite.putExtra("area_id", selectedCityResultSeats.area_id);
                        }
                    } else {
                        intentSite = new Intent(getActivity(), CitySelectedActivity.class);
                    }
                    intentSite.putExtra("modeType", modeType);
                    startActivityForResultWithAnim(intentSite, 1001);
                }
                break;
            case R.id.tv_end_area:
                // End box: the start must be chosen first. Reserved pick-up opens the address
                // picker (105). Reserved drop-off lists hubs for the start's area. Seat pick-up
                // lists cities for the chosen hub, and seat drop-off lists hubs for the chosen
                // city. The last three all return as 1002.
                if (currentVehicleType == 1) {
                    if (modeType == 3) {
                        // selectedAirportItemReserved starts as an empty object, so an empty hub
                        // name is the test for "no hub chosen yet".
                        if (selectedAirportItemReserved == null || TextUtils.isEmpty(selectedAirportItemReserved.transport_hub_name)) {
                            showToast("请选择车站");
                            return;
                        }
                        pointSelected(105);
                    } else {
                        if (selectedSiteResultReserved == null) {
                            showToast("请选择出发地");
                            return;
                        }
                        Intent intentSiteEnd = new Intent(getActivity(), CityAirportAdapterSelectedActivity.class);
                        intentSiteEnd.putExtra("modeType", modeType);
                        if (selectedSiteResultReserved != null) {
                            intentSiteEnd.putExtra("area_id", selectedSiteResultReserved.area_id);
                        }
                        startActivityForResultWithAnim(intentSiteEnd, 1002);
                    }
                } else {
                    if (modeType == 3) {
                        // For seats, a null transport_hub_sn marks a hub that has not been chosen,
                        // since the holder object itself exists from the start.
                        if (selectedAirportItemSeats == null || selectedAirportItemSeats.transport_hub_sn == null) {
                            showToast("请选择出发车站");
                            return;
                        }
                        Intent intentSiteEnd = new Intent(getActivity(), CitySelectedActivity.class);
                        intentSiteEnd.putExtra("modeType", modeType);
                        if (selectedAirportItemSeats != null) {
                            intentSiteEnd.putExtra("transport_hub_sn", selectedAirportItemSeats.transport_hub_sn);
                        }
                        startActivityForResultWithAnim(intentSiteEnd, 1002);
                    } else {
                        if (selectedCityResultSeats == null || selectedCityResultSeats.area_id == null) {
                            showToast("请选择出发地");
                            return;
                        }
                        Intent intentSiteEnd = new Intent(getActivity(), CityAirportAdapterSelectedActivity.class);
                        intentSiteEnd.putExtra("modeType", modeType);
                        if (selectedCityResultSeats != null) {
                            intentSiteEnd.putExtra("area_id", selectedCityResultSeats.area_id);
                        }
                        startActivityForResultWithAnim(intentSiteEnd, 1002);
                    }
                }
                break;
            case R.id.tv_add_point:
                // A via point needs a start first; for drop-off this means a site that already has
                // coordinates.
                if (modeType == 3 && selectedAirportItemReserved == null) {
                    showToast("请选择出发机场");
                    return;
                } else if (modeType == 4 && (selectedSiteResultReserved == null || TextUtils.isEmpty(selectedSiteResultReserved.lon_lat))) {
                    showToast("请选择出发地");
                    return;
                }
                pointSelected(102);
                break;
            case R.id.tv_reserved:
                // Back to reserved: the via-point row and send date reappear, the button label
                // changes, and the boxes show the reserved selection for the current direction.
                tv_reserved.setTextColor(Color.parseColor(GlobalData.getInstance().getClientThemeColor()));
                tv_reserved.setBackgroundResource(R.drawable.rounded_white_bg);
                tv_shared_seats.setTextColor(Color.parseColor("#595959"));
                tv_shared_seats.setBackground(null);
                btn_submit.setText("立即选车");
                currentVehicleType = 1;
                tv_add_point.setVisibility(View.VISIBLE);
                ll_VehicleType2.setVisibility(View.GONE);
                tv_send_date.setVisibility(View.VISIBLE);
                ll_pass_point_text.setVisibility(View.VISIBLE);
                ll_pass_point_layout.setVisibility(View.VISIBLE);
                // The via-point views were hidden in seat mode, so checkPassPoint rebuilds their
                // text and buttons from the list.
                checkPassPoint();
                if (modeType == 3) {
                    tv_start_area.setText(selectedAirportItemReserved.transport_hub_name);
                    tv_end_area.setText(selectedSiteResultReserved.name);
                } else {
                    tv_start_area.setText(selectedSiteResultReserved.name);
                    tv_end_area.setText(selectedAirportItemReserved.transport_hub_name);
                }
                checkActivateSubmit();
                break;
            case R.id.tv_shared_seats:
                // Seat mode hides the via points and the send date. Its date comes from
                // tv_selectedDate instead, which checkActivateSubmit checks in this mode.
                tv_shared_seats.setTextColor(Color.parseColor(GlobalData.getInstance().getClientThemeColor()));
                tv_shared_seats.setBackgroundResource(R.drawable.rounded_white_bg);
                tv_reserved.setTextColor(Color.parseColor("#595959"));
                tv_reserved.setBackground(null);
                btn_submit.setText("查询");
                currentVehicleType = 2;
                tv_add_point.setVisibility(View.GONE);
                ll_VehicleType2.setVisibility(View.VISIBLE);
                tv_send_date.setVisibility(View.GONE);
                ll_pass_point_text.setVisibility(View.GONE);
                ll_pass_point_layout.setVisibility(View.GONE);
                if (modeType == 3) {
                    tv_start_area.setText(selectedAirportItemSeats.transport_hub_name);
                    tv_end_area.setText(selectedCityResultSeats.area_name);
                } else {
                    tv_start_area.setText(selectedCityResultSeats.area_name);
                    tv_end_area.setText(selectedAirportItemSeats.transport_hub_name);
                }
                checkActivateSubmit();
                break;
            case R.id.iv_pass_point_action:
            case R.id.ll_pass_point_text:
                showPopupWindow();
                break;
            case R.id.tv_send_date:
                // The dialog opens on the current reserved date and time.
                BcDateSelectedDialog bcDateSelectedDialog = new BcDateSelectedDialog(mCurrentDate, mCurrentTime);
                bcDateSelectedDialog.setmOnDateSelectedListener(new BcDateSelectedDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String date, String time) {
                        // The pick is kept only if isBefore says it is not earlier than the value
                        // from getCurrentTime2. Otherwise the toast shows and the previous date
                        // and time stay.
                        String currentTime =DateUtils.getCurrentTime2();
                        String selectDateTime = date + " " + time;
                        boolean before = DateUtils.isBefore(selectDateTime,currentTime);
                        if(before){
                            ToastUtils.showShort(getActivity(),"用车时间请选择2小时以后");
                        }else{
                            mCurrentDate = date;
                            mCurrentTime = time;
                            String dayofWeek = CustomDateUtils.getDayofWeek(DateUtils.parseDate(date, "yyyy-MM-dd"));
                            // The label uses the same format as initDateTime: month and day from
                            // getMMdddd followed by 日, then the time, then the weekday in
                            // parentheses.
                            tv_send_date.setText(DateUtils.getMMdddd(date) + "日   " + time + " (" + dayofWeek + ")");
                        }
                    }
                });
                bcDateSelectedDialog.show(getChildFragmentManager(), "date_selected");
                break;
        }
    }

    //最大可选择日期为最小可选择日期之后三个月
    private String modifyMaxDate(String minDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // If minDate does not parse, the exception is printed and the calendar keeps the
            // device's current time, so the result is three months from now.
            c.setTime(format.parse(minDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar clamps the day when the target month is shorter, so a minimum on the 31st gives
        // the last day of that month.
        c.add(Calendar.MONTH, 3);// 日期加3个月
        Date m = c.getTime();
        return format.format(m);
    }

    /**
     * Opens the address picker with a request code: 104 for the start, 105 for the end, 102 for a
     * via point. The same code is also passed as an extra, and CustomBroadcastReceiver switches on
     * the requestCode inside its JSON payload using the same values.
     */
    public void pointSelected(int requestCode) {
        Intent intent2 = new Intent(getActivity(), AddressSelectedActivity.class);
        intent2.putExtra("requestCode", requestCode);
        intent2.putExtra("bespoke_type", 3);
        // A start or end pick reopens on the current reserved site only when that site has
        // coordinates. A via-point pick is preselected only when exactly one via point exists.
        if ((requestCode == 104 || requestCode == 105)
                && selectedSiteResultReserved != null && !TextUtils.isEmpty(selectedSiteResultReserved.lon_lat)) {
            intent2.putExtra("selectedAddress", selectedSiteResultReserved);
        } else if (requestCode == 102) {
            if (pass_point_list != null && pass_point_list.size() == 1) {
                intent2.putExtra("selectedAddress", pass_point_list.get(0));
            }
        }
        startActivityForResultWithAnim(intent2, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The current vehicle type decides which selection set a returning result is written into.
        if (currentVehicleType == 1) {//预约
            // Requests 104 and 105 both replace selectedSiteResultReserved; the request code only
            // decides whether it is shown in the start box or the end box.
            if (resultCode == Activity.RESULT_OK && requestCode == 104) {
                String stringExtra = data.getStringExtra("siteResult");
                selectedSiteResultReserved = JsonUtils.jsonToObject(stringExtra, SiteResult.class);
                if (selectedSiteResultReserved != null) {
                    tv_start_area.setText(selectedSiteResultReserved.name);
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == 105) {
                String stringExtra = data.getStringExtra("siteResult");
                selectedSiteResultReserved = JsonUtils.jsonToObject(stringExtra, SiteResult.class);
                if (selectedSiteResultReserved != null) {
                    tv_end_area.setText(selectedSiteResultReserved.name);
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == 102) {
                // Caps via points at three: a fourth pick returns here, before parsing and before
                // checkPassPoint.
                if (pass_point_list != null && pass_point_list.size() >= 3) {
                    return;
                }
                String stringExtra = data.getStringExtra("siteResult");
                SiteResult result = JsonUtils.jsonToObject(stringExtra, SiteResult.class);
                if (result != null) {
                    // A point is skipped when its lon_lat string exactly equals an existing one's,
                    // so picking the same spot twice adds it once.
                    if (pass_point_list != null && pass_point_list.size() > 0) {
                        boolean flag = false;
                        for (SiteResult site : pass_point_list) {
                            if (site.lon_lat.equals(result.lon_lat)) {
                                flag = true;
                                break;
                            }
                        }
                        if (!flag) {
                            pass_point_list.add(result);
                        }
                    } else {
                        pass_point_list.add(result);
                    }
                }
                checkPassPoint();
            }
            // 1001 fills the start box. In pick-up it receives a hub; in reserved drop-off the
            // city result only changes the text and the view tag.
            if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
                if (modeType == 3) {//接机
                    if (data != null) {
                        AirportItem airportItem = (AirportItem) data.getSerializableExtra("selected_airport");
                        if (airportItem != null) {
                            tv_start_area.setText(airportItem.transport_hub_name);
                            selectedAirportItemReserved = airportItem;
                            tv_start_area.setTag(airportItem);
                        }
                    }

                } else if (modeType == 4) {//送站
                    if (data != null) {
                        SelectCityResult cityResult = (SelectCityResult) data.getSerializableExtra("selected_city");
                        if (cityResult != null) {
                            tv_start_area.setText(cityResult.area_name);
                            tv_start_area.setTag(cityResult);
                        }
                    }
                }
            }//开始地点区域选择

            // 1002 fills the end box. In reserved pick-up the city result only changes the text
            // and the tag; in drop-off it receives a hub.
            if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
                if (modeType == 3) {//接机
                    if (data != null) {
                        SelectCityResult cityResult = (SelectCityResult) data.getSerializableExtra("selected_city");
                        if (cityResult != null) {
                            tv_end_area.setText(cityResult.area_name);
                            tv_end_area.setTag(cityResult);
                        }
                    }
                } else if (modeType == 4) {//送站
                    if (data != null) {
                        AirportItem airportItem = (AirportItem) data.getSerializableExtra("selected_airport");
                        if (airportItem != null) {
                            tv_end_area.setText(airportItem.transport_hub_name);
                            selectedAirportItemReserved = airportItem;
                            tv_end_area.setTag(airportItem);
                        }
                    }
                }
            }//结束地点区域选择

            // Rechecks the submit button after any reserved result, whichever request code
            // arrived.
            checkActivateSubmit();
        } else {//拼座
            // Seat results store both the hub and the city in the seat fields. pudClassesDivision
            // needs both of them before it will query.
            if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
                if (modeType == 3) {//接机
                    if (data != null) {
                        AirportItem airportItem = (AirportItem) data.getSerializableExtra("selected_airport");
                        if (airportItem != null) {
                            tv_start_area.setText(airportItem.transport_hub_name);
                            selectedAirportItemSeats = airportItem;
                            tv_start_area.setTag(airportItem);
                        }
                    }

                } else if (modeType == 4) {//送站
                    if (data != null) {
                        SelectCityResult cityResult = (SelectCityResult) data.getSerializableExtra("selected_city");
                        if (cityResult != null) {
                            tv_start_area.setText(cityResult.area_name);
                            tv_start_area.setTag(cityResult);
                            selectedCityResultSeats = cityResult;
                        }
                    }
                }
            }//开始地点区域选择

            if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
                if (modeType == 3) {//接机
                    if (data != null) {
                        SelectCityResult cityResult = (SelectCityResult) data.getSerializableExtra("selected_city");
                        if (cityResult != null) {
                            tv_end_area.setText(cityResult.area_name);
                            tv_end_area.setTag(cityResult);
                            selectedCityResultSeats = cityResult;
                        }
                    }
                } else if (modeType == 4) {//送站
                    if (data != null) {
                        AirportItem airportItem = (AirportItem) data.getSerializableExtra("selected_airport");
                        if (airportItem != null) {
                            tv_end_area.setText(airportItem.transport_hub_name);
                            selectedAirportItemSeats = airportItem;
                            tv_end_area.setTag(airportItem);
                        }
                    }
                }
            }//结束地点区域选择

            //选择日历
            if (resultCode == Activity.RESULT_OK && requestCode == 1003) {
                setDate(data.getStringExtra("data.select.key"));
            }

            checkActivateSubmit();
        }
    }

    //控制提交按钮的使能状态
    private void checkActivateSubmit() {
        // The check reads the visible texts, not the selection fields, so results, broadcasts,
        // history and grid clicks all count once they set a text. Text of only spaces counts as
        // empty after trim.
        if (currentVehicleType == 1) {
            if (!TextUtils.isEmpty(tv_start_area.getText().toString().trim())
                    && !TextUtils.isEmpty(tv_end_area.getText().toString().trim())
                    && !TextUtils.isEmpty(tv_send_date.getText().toString().trim())) {
                btn_submit.setEnabled(true);
            } else {
                btn_submit.setEnabled(false);
            }
        } else {
            if (!TextUtils.isEmpty(tv_start_area.getText().toString().trim())
                    && !TextUtils.isEmpty(tv_end_area.getText().toString().trim())
                    && !TextUtils.isEmpty(tv_selectedDate.getText().toString().trim())) {
                btn_submit.setEnabled(true);
            } else {
                btn_submit.setEnabled(false);
            }
        }
    }

    private void setDate(String _selectedDate) {
        // A null or empty argument falls back to the synchronized current date, which is how
        // initLoad sets the first value.
        if (TextUtils.isEmpty(_selectedDate)) {
            _selectedDate = DateSynchronizationManager.getCurrentDate();
        }
        mSelectedDate = _selectedDate;
        String month = DateUtils.getMMdd(_selectedDate);
        tv_selectedDate.setText(month);
        // 今天 is appended when CommonUtils.isToday reports the date as today; otherwise only the
        // weekday is shown.
        if (CommonUtils.isToday(_selectedDate)) {
            tv_mSelectWeek.setText(" 周" + CommonUtils.getWeek(_selectedDate) + " 今天");
        } else {
            tv_mSelectWeek.setText(" 周" + CommonUtils.getWeek(_selectedDate));
        }
    }

    private void toClassesList() {
        if(currentVehicleType==1){
            // The chosen slot is checked again at submit, so a slot that went stale while the
            // screen stayed open is rejected with the same toast.
            String currentTime =mCurrentDate+" "+mCurrentTime;
            String nextTime = DateUtils.getCurrentTime2();
            boolean before = DateUtils.isBefore(currentTime, nextTime);
            if(before){
                ToastUtils.showShort(getActivity(),"用车时间请选择2小时以后");
                return;
            }
            ProductParam productParam = new ProductParam();
            // Pick-up boards at the hub and alights at the site; drop-off reverses the two. Each
            // side takes its name, lon_lat and id from the matching holder.
            if (modeType == 3) {
                productParam.get_on_address = selectedAirportItemReserved.transport_hub_name;
                productParam.get_on_lon_lat = selectedAirportItemReserved.lon_lat;
                productParam.get_on_site_id = selectedAirportItemReserved.transport_hub_sn;
                productParam.get_down_address = selectedSiteResultReserved.name;
                productParam.get_down_lon_lat = selectedSiteResultReserved.lon_lat;
                productParam.get_down_site_id = selectedSiteResultReserved.site_id;
            } else {
                productParam.get_on_address = selectedSiteResultReserved.name;
                productParam.get_on_lon_lat = selectedSiteResultReserved.lon_lat;
                productParam.get_on_site_id = selectedSiteResultReserved.site_id;
                productParam.get_down_address = selectedAirportItemReserved.transport_hub_name;
                productParam.get_down_lon_lat = selectedAirportItemReserved.lon_lat;
                productParam.get_down_site_id = selectedAirportItemReserved.transport_hub_sn;
            }
            // Via points go out as ProductParam entries with sort_num set to the list index, so
            // three points get 0, 1 and 2.
            if (pass_point_list != null && pass_point_list.size() > 0) {
                List<ProductParam> list = new ArrayList<>();
                for (int i = 0; i < pass_point_list.size(); i++) {
                    SiteResult result = pass_point_list.get(i);
                    ProductParam param = new ProductParam();
                    param.site_id = result.site_id;
                    param.lon_lat = result.lon_lat;
                    param.address = result.name;
                    param.sort_num = i;
                    list.add(param);
                }
                productParam.pass_point_list = list;
            }
            productParam.modeType = modeType;
            productParam.order_type = 1;
            productParam.bespoke_type = 3;
            // Date and time are joined with one space, the same form the before-now check
            // compares.
            productParam.sent_date_time = mCurrentDate + " " + mCurrentTime;
            // One JSON string is both saved as direction-specific history, which initLoad reads
            // back, and passed to BcProductListActivity as the "param" extra.
            String paramJson = JsonUtils.objectToStr(productParam);
            //保存历史信息
            if (modeType == 3) {
                GlobalData.getInstance().saveAirportJZHistory(paramJson);
            } else if (modeType == 4) {
                GlobalData.getInstance().saveAirportSZHistory(paramJson);
            }
            Intent intentClass = new Intent(getActivity(), BcProductListActivity.class);
            intentClass.putExtra("source_entry", 2);
            intentClass.putExtra("param", paramJson);
            intentClass.putExtra("isAirport", true);
            startActivityWithAnim(intentClass, false);
        }else{
            pudClassesDivision();
        }
    }

    private void pudRecommendTransportHub() {
        Location location = MmApplication.getInstance().getLocationManager().getLastLocation();
        // Without a last known location no request is made. The location observer calls this again
        // after its first valid fix.
        if (location == null) {
            return;
        }
        if (modeType == 3) {
            mRecyclerViewCommonlyLine.setVisibility(View.VISIBLE);
            mRecyclerViewCommonlyLine2.setVisibility(View.GONE);
        } else if (modeType == 4) {
            mRecyclerViewCommonlyLine2.setVisibility(View.VISIBLE);
            mRecyclerViewCommonlyLine.setVisibility(View.GONE);
        }
        PudClassesListParam param = new PudClassesListParam();
        param.type = modeType;
        // The area code comes from the location's adcode, and lon_lat is "longitude,latitude", the
        // same order the observer uses.
        param.area_code = location.getAdCode();
        param.lon_lat = location.getLongitude() + "," + location.getLatitude();
        new InterCityCarTask(InterCityCarFragment.class.getSimpleName()).pudRecommendTransportHub(param, new ResponseCallback<BaseResponse<AirportItem>>() {
            @Override
            public void onStart(int requestId) {
            }

            @Override
            public void onSuccess(BaseResponse<AirportItem> result, int requestId) {
                // An empty or missing list leaves whatever adapter the grids had before.
                List<AirportItem> response = result.result;
                if (response != null && response.size() > 0) {
                    // One adapter is shared by both three-column grids. A click stores the hub in
                    // the current type's set and shows it in the start box for pick-up or the end
                    // box for drop-off, then rechecks submit.
                    PudRecommendHomeAdapter pudRecommendAdapter = new PudRecommendHomeAdapter(getActivity(), response);
                    mRecyclerViewCommonlyLine.setAdapter(pudRecommendAdapter);
                    mRecyclerViewCommonlyLine2.setAdapter(pudRecommendAdapter);
                    mRecyclerViewCommonlyLine.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    mRecyclerViewCommonlyLine2.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    pudRecommendAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<AirportItem>() {
                        @Override
                        public void onItemClick(View view, final AirportItem po) {
                            if (currentVehicleType == 1) {//预约
                                selectedAirportItemReserved = po;
                            } else {//拼座
                                selectedAirportItemSeats = po;
                            }
                            if (modeType == 3) {//接机
                                tv_start_area.setText(po.transport_hub_name);
                            } else if (modeType == 4) {//送站
                                tv_end_area.setText(po.transport_hub_name);
                            }
                            checkActivateSubmit();
                        }
                    });

                }
            }

            @Override
            public void onError(ResponseException ex, int requestId) {
            }

            @Override
            public void onFinish(int requestId) {
            }
        });
    }

    private void pudClassesDivision() {
        // Both seat selections must exist before querying; the query sends the direction, hub sn,
        // city area id and seat date.
        if (selectedCityResultSeats == null || selectedAirportItemSeats == null) {
            showToast("请选择出发地或目的地");
            return;
        }
        new InterCityCarTask(InterCityCarFragment.class.getSimpleName()).pudClassesDivision(modeType, selectedAirportItemSeats.transport_hub_sn,
                selectedCityResultSeats.area_id, mSelectedDate, null, new ResponseCallback<BaseResponse<PudBaseResult>>() {
                    @Override
                    public void onStart(int requestId) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<PudBaseResult> result, int requestId) {
                        List<PudBaseResult> pbrs = result.result;
                        if (pbrs != null && pbrs.size() > 0) {
                            //保存历史记录
                            // Own keys: the reserved history keys hold the ProductParam that initLoad reads.
                            String history = "{\"transport_hub_sn\":\"" + selectedAirportItemSeats.transport_hub_sn + "\"," + "\"transport_hub_name\":\"" + selectedAirportItemSeats.transport_hub_name + "\"," + "\"area_id\":\"" + selectedCityResultSeats.area_id + "\"," + "\"area_name\":\"" + selectedCityResultSeats.area_name + "\"}";
                            if (modeType == 3) {
                                SharedPreferencesUtils.get(MmApplication.getInstance()).putString("AirportJZSeatsHistory", history);
                            }
                            if (modeType == 4) {
                                SharedPreferencesUtils.get(MmApplication.getInstance()).putString("AirportSZSeatsHistory", history);
                            }
                            // A single result with division 2 goes through LoginUtil. clear runs
                            // first, then setIlogin registers a callback. When onlogin fires,
                            // bc_mode 2 opens BcMainActivity for that company; any other mode
                            // opens ClassesInfoActivityBc with the box texts and the seat
                            // selection.
                            if (pbrs.size() == 1 && pbrs.get(0).division == 2) {
                                LoginUtil.clear();
                                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                                    @Override
                                    public void onlogin() {
                                        if (pbrs.get(0).bc_mode == 2) {//直接进首页
                                            Intent i = new Intent(getActivity(), BcMainActivity.class);
                                            i.putExtra("serviceCompanySn", pbrs.get(0).service_company_sn);
                                            startActivityWithAnim(i, false);
                                        } else {

                                            SelectCityResult start_item = new SelectCityResult();
                                            start_item.name = tv_start_area.getText().toString();
                                            SelectCityResult end_item = new SelectCityResult();
                                            end_item.name = tv_end_area.getText().toString();

                                            Intent intent = ClassesInfoActivityBc.getJumpIntentBc(null, null,
                                                    getActivity(), start_item, end_item, selectedAirportItemSeats.transport_hub_sn, selectedCityResultSeats.area_id, 1, 2, modeType, mSelectedDate, null);

                                            startActivityWithAnim(intent, false);
                                        }
                                    }
                                }, getActivity());


                            } else {
                                // Any other non-empty result opens the classes list with the
                                // direction, hub, city, seat date, calendar range and the two box
                                // texts.
                                if (selectedAirportItemSeats == null || selectedCityResultSeats == null) {
                                    return;
                                }
                                Intent classesDivisionIntent = new Intent(getActivity(), AirPortClassesListActivity.class);
                                classesDivisionIntent.putExtra("modeType", modeType);
                                classesDivisionIntent.putExtra("transport_hub_sn", selectedAirportItemSeats.transport_hub_sn);
                                classesDivisionIntent.putExtra("area_id", selectedCityResultSeats.area_id);
                                classesDivisionIntent.putExtra("mCurrentDate", mSelectedDate);
                                classesDivisionIntent.putExtra("mMinData", mMinDate);
                                classesDivisionIntent.putExtra("mMaxData", mMaxDate);
                                classesDivisionIntent.putExtra("start_name", tv_start_area.getText().toString());
                                classesDivisionIntent.putExtra("end_name", tv_end_area.getText().toString());
                                startActivityWithAnim(classesDivisionIntent, false);
                            }
                        } else {
                            if (selectedAirportItemSeats == null || selectedCityResultSeats == null) {
                                return;
                            }
                            Intent classesDivisionIntent = new Intent(getActivity(), AirPortClassesListActivity.class);
                            classesDivisionIntent.putExtra("modeType", modeType);
                            classesDivisionIntent.putExtra("transport_hub_sn", selectedAirportItemSeats.transport_hub_sn);
                            classesDivisionIntent.putExtra("area_id", selectedCityResultSeats.area_id);
                            classesDivisionIntent.putExtra("mCurrentDate", mSelectedDate);
                            classesDivisionIntent.putExtra("mMinData", mMinDate);
                            classesDivisionIntent.putExtra("mMaxData", mMaxDate);
                            classesDivisionIntent.putExtra("start_name", tv_start_area.getText().toString());
                            classesDivisionIntent.putExtra("end_name", tv_end_area.getText().toString());
                            startActivityWithAnim(classesDivisionIntent, false);
                        }
                    }

                    // Errors are not shown; the button stays as it was and no screen opens.
                    @Override
                    public void onError(ResponseException ex, int requestId) {
                    }

                    @Override
                    public void onFinish(int requestId) {
                    }
                });
    }

    //检查途经点
    private void checkPassPoint() {
        // An empty list closes any open popup. Its dismiss listener then clears popupWindow and
        // resets the buttons.
        if (pass_point_list == null || pass_point_list.size() == 0) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
        if (pass_point_list != null && pass_point_list.size() >= 3) {
            tv_add_point.setVisibility(View.GONE);
            iv_pass_point_action.setVisibility(View.VISIBLE);
        } else {
            tv_add_point.setVisibility(View.VISIBLE);
            iv_pass_point_action.setVisibility(View.GONE);
        }
        // Names are joined with ";", so points named A and B show as "A;B". An empty list hides
        // the text row.
        String total = "";
        if (pass_point_list != null && pass_point_list.size() > 0) {
            for (SiteResult result : pass_point_list) {
                if ("".equals(total)) {
                    total = result.name;
                } else {
                    total = total + ";" + result.name;
                }
            }
        }
        if (!"".equals(total)) {
            tv_pass_point.setText(total);
            ll_pass_point_text.setVisibility(View.VISIBLE);
        } else {
            ll_pass_point_text.setVisibility(View.GONE);
        }

        // This block sets the final state of both buttons. An open popup shows the action icon.
        // Otherwise three or more points hide the add button and show the collapsed icon, and
        // fewer than three show the add button.
        if (popupWindow != null && popupWindow.isShowing()) {
            tv_add_point.setVisibility(View.GONE);
            iv_pass_point_action.setVisibility(View.VISIBLE);
        } else {
            if (pass_point_list != null && pass_point_list.size() >= 3) {
                tv_add_point.setVisibility(View.GONE);
                iv_pass_point_action.setImageResource(R.mipmap.icon_bc_pass_point_d);
                iv_pass_point_action.setVisibility(View.VISIBLE);
            } else {
                tv_add_point.setVisibility(View.VISIBLE);
                iv_pass_point_action.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the via-point popup from scratch each time. Any existing popup is dismissed first,
     * and an empty list returns before anything is shown.
     */
    public void showPopupWindow() {
        final Context mContext = getActivity();
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (pass_point_list.size() == 0) return;
        View popUpView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_pass_point_list, null);
        //点击弹框外面的布局关闭弹框
        LinearLayout myView = popUpView.findViewById(R.id.menu_layout);
        // Clicking the popup's root closes it and restores the buttons the same way the dismiss
        // listener does.
        myView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupWindow = null;
                if (pass_point_list != null && pass_point_list.size() >= 3) {
                    iv_pass_point_action.setImageResource(R.mipmap.icon_bc_pass_point_d);
                    iv_pass_point_action.setVisibility(View.VISIBLE);
                    tv_add_point.setVisibility(View.GONE);
                } else {
                    iv_pass_point_action.setVisibility(View.GONE);
                    tv_add_point.setVisibility(View.VISIBLE);
                }
            }
        });
        LinearLayout ll_site_layout = popUpView.findViewById(R.id.ll_site_layout);
        ll_site_layout.removeAllViews();
        // Each row is labelled with its one-based position (途径点1, 途径点2, …) followed by the point's
        // name.
        for (int i = 0; i < pass_point_list.size(); i++) {
            SiteResult result = pass_point_list.get(i);
            View site_view = LayoutInflater.from(mContext).inflate(R.layout.include_layout_pass_list_site, null);
            TextView tv_point_name = site_view.findViewById(R.id.tv_point_name);
            TextView tv_point_address = site_view.findViewById(R.id.tv_point_address);
            tv_point_name.setText("途径点" + (i + 1));
            tv_point_address.setText(result.name);
            ImageView iv_delete = site_view.findViewById(R.id.iv_delete);
            int finalI = i;
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After a removal the rows are rebuilt so each delete button holds its new
                    // index. With [A, B, C], deleting A leaves [B, C]; without the rebuild, C's
                    // button would still hold index 2, past the end of the list.
                    pass_point_list.remove(finalI);
                    refreshPassPointList(ll_site_layout);
                    checkPassPoint();
                }
            });
            ll_site_layout.addView(site_view);
        }
        // Full width, content height and focusable, so the popup takes focus while it is shown.
        popupWindow = new PopupWindow(popUpView,
                ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        // A background plus outside touch lets a tap outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // Every way of closing the popup ends here: the field is cleared and the add button or
        // collapsed icon is restored by point count.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
                if (pass_point_list != null && pass_point_list.size() >= 3) {
                    iv_pass_point_action.setImageResource(R.mipmap.icon_bc_pass_point_d);
                    iv_pass_point_action.setVisibility(View.VISIBLE);
                    tv_add_point.setVisibility(View.GONE);
                } else {
                    iv_pass_point_action.setVisibility(View.GONE);
                    tv_add_point.setVisibility(View.VISIBLE);
                }
            }
        });
        // While the popup is open the action icon shows the close image and the add button is
        // hidden.
        iv_pass_point_action.setImageResource(R.mipmap.icon_bc_pass_point_close);
        showAsDropDown(popupWindow, ll_pass_point_layout, 0, 0);
        tv_add_point.setVisibility(View.GONE);
        iv_pass_point_action.setVisibility(View.VISIBLE);
    }

    /**
     * Recreates the rows after each delete and keeps the popup open. checkPassPoint, which runs
     * right after, closes it once the list is empty.
     */
    private void refreshPassPointList(LinearLayout ll_site_layout) {
        ll_site_layout.removeAllViews();
        for (int i = 0; i < pass_point_list.size(); i++) {
            SiteResult result = pass_point_list.get(i);
            View site_view = LayoutInflater.from(getActivity()).inflate(R.layout.include_layout_pass_list_site, null);
            TextView tv_point_name = site_view.findViewById(R.id.tv_point_name);
            TextView tv_point_address = site_view.findViewById(R.id.tv_point_address);
            tv_point_name.setText("途径点" + (i + 1));
            tv_point_address.setText(result.name);
            ImageView iv_delete = site_view.findViewById(R.id.iv_delete);
            int finalI = i;
            iv_delete.setOnClickListener((v)->{
                pass_point_list.remove(finalI);
                refreshPassPointList(ll_site_layout);
                checkPassPoint();
            });
            ll_site_layout.addView(site_view);
        }
    }

    /**
     * On API 24 and later the height is set to the display height minus the anchor's bottom plus
     * the status bar height. For a 2000 px display, an anchor ending at 600 px and an 80 px status
     * bar, that gives 1480 px.
     */
    public void showAsDropDown(PopupWindow window, View view, int x, int y) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int h = getStatusBarHeight(MmApplication.getInstance()); // 获取状态栏高度
            int em = view.getResources().getDisplayMetrics().heightPixels;
            window.setHeight(em - rect.bottom + h);
            window.showAsDropDown(view, x, y);
        } else {
            window.showAsDropDown(view, x, y);
        }
    }

    /**
     * Looks up the system status_bar_height dimension and returns 0 when the resource is not
     * found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Created in initLoad. The null checks in onDestroy cover a destroy that happens before
     * initLoad has run.
     */
    private CustomBroadcastReceiver receiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts the direction back to pick-up before the receivers are unregistered from the host
        // activity.
        modeType = 3;
        if (null != clearTimeReceiver) {
            getActivity().unregisterReceiver(clearTimeReceiver);
        }
        if (null != receiver) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_airportsite_panel;
    }

    /**
     * Runs when the history-update broadcast arrives and fills the current direction's fields from
     * GlobalData's last BC address.
     */
    private void initHistory() {
        BcSiteHistory bcLastAddress = GlobalData.getInstance().getBcLastAddress();
        if (bcLastAddress != null) {
            if (bcLastAddress.startSiteResult != null) {
                int modeType = this.modeType;
                SiteResult startSiteResult = bcLastAddress.startSiteResult;
                // In pick-up the saved start site becomes the hub, and its fields are copied into
                // the current type's hub holder in place.
                if (modeType == 3) {//接机：站>城市
                    if (currentVehicleType == 1) {
                        selectedAirportItemReserved.transport_hub_sn = startSiteResult.site_id;
                        selectedAirportItemReserved.transport_hub_name = startSiteResult.name;
                        selectedAirportItemReserved.lon_lat = startSiteResult.lon_lat;
                    } else {
                        selectedAirportItemSeats.transport_hub_sn = startSiteResult.site_id;
                        selectedAirportItemSeats.transport_hub_name = startSiteResult.name;
                        selectedAirportItemSeats.lon_lat = startSiteResult.lon_lat;
                    }
                    tv_start_area.setText(startSiteResult.name);
                } else if (modeType == 4) {//送机：城市>站
                    if (currentVehicleType == 1) {
                        selectedSiteResultReserved = bcLastAddress.startSiteResult;
                        tv_start_area.setText(bcLastAddress.startSiteResult.name);
                    }
                }
            }
            if (bcLastAddress.endSiteResult != null) {
                int modeType = this.modeType;
                SiteResult endSiteResult = bcLastAddress.endSiteResult;
                if (modeType == 3) {//接机：站>城市
                    if (currentVehicleType == 1) {
                        selectedSiteResultReserved = bcLastAddress.endSiteResult;
                        tv_end_area.setText(bcLastAddress.endSiteResult.name);
                    }
                } else if (modeType == 4) {//送机：城市>站
                    if (currentVehicleType == 1) {
                        selectedAirportItemReserved.transport_hub_sn = endSiteResult.site_id;
                        selectedAirportItemReserved.transport_hub_name = endSiteResult.name;
                        selectedAirportItemReserved.lon_lat = endSiteResult.lon_lat;
                    } else {
                        selectedAirportItemSeats.transport_hub_sn = endSiteResult.site_id;
                        selectedAirportItemSeats.transport_hub_name = endSiteResult.name;
                        selectedAirportItemSeats.lon_lat = endSiteResult.lon_lat;
                    }
                    tv_end_area.setText(endSiteResult.name);
                }
            }
            // Via points are replaced, not merged: the list is cleared even when the history has
            // none, and then the via-point views are refreshed.
            pass_point_list.clear();
            if(bcLastAddress.pass_point_list!=null&&bcLastAddress.pass_point_list.size()>0){
                for(int i=0;i<bcLastAddress.pass_point_list.size();i++){
                    SiteResult result =bcLastAddress.pass_point_list.get(i);
                    pass_point_list.add(result);
                }
            }
            checkPassPoint();
        }
    }

    private Location mCurrentLocation = null;

    public void getLocationInfo() {
        // If PermissionsUtil reports an earlier refusal, or the permission is already granted,
        // location starts without prompting. Otherwise a consent dialog comes first.
        Boolean hasRefused = PermissionsUtil.hasRefused(Manifest.permission.ACCESS_FINE_LOCATION);
        if (!hasRefused) {
            boolean hasOpen = PermissionsUtil.hasOpen(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!hasOpen) {
                DialogPermissionPromptConfirm dialog = new DialogPermissionPromptConfirm(getActivity());
                dialog.setContent("\"天府行\"请求获取\"位置\"权限，是否同意？用于推荐附近车站信息。", "不同意", "同意");
                dialog.setDialogConfirmCallback(new DialogPermissionPromptConfirm.DialogConfirmCallback() {
                    @Override
                    public void cancel() {
                        // Declining records the refusal, which sends later calls down the
                        // no-prompt path.
                        GlobalData.getInstance().saveRefusedNum(Manifest.permission.ACCESS_FINE_LOCATION);
                    }

                    @Override
                    public void confirm() {
                        PermissionUtils.requestPermissions((BaseActivity) getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1, new PermissionUtils.PermissionsCallback() {
                            @Override
                            public void onRequestPermissionsResult(int requestCode, String[] permissionsq, int[] grantResults) {
                                // Location starts only when the first permission result is
                                // granted.
                                if (permissionsq != null && permissionsq.length > 0) {
                                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                        MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 1000);
                                    }
                                }
                            }
                        });
                    }
                });
                dialog.show();
            } else {
                MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 1000);
            }
        } else {
            MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 1000);
        }
    }

    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
            // Null fixes and fixes with zero latitude are ignored, and updates continue until a
            // usable fix arrives.
            if (tencentGeoLocation != null && tencentGeoLocation.getLocation() != null&&tencentGeoLocation.getLocation().getLatitude()!=0) {
                mCurrentLocation = new Location(tencentGeoLocation.getLocation());
                // In drop-off, an empty reserved start is filled in place with the current address
                // and "longitude,latitude".
                if (mCurrentLocation != null && TextUtils.isEmpty(selectedSiteResultReserved.name) && modeType == 4) {
                    selectedSiteResultReserved.name = mCurrentLocation.getAddress();
                    selectedSiteResultReserved.lon_lat = mCurrentLocation.getLongitude() + "," + mCurrentLocation.getLatitude();
                    tv_start_area.setText(selectedSiteResultReserved.name);
                }
                // The fix becomes the manager's last location, which pudRecommendTransportHub
                // reads. Updates then stop, so each getLocationInfo call yields one fix, which
                // also saves the city code and reloads the recommendations.
                MmApplication.getInstance().getLocationManager().setmLastLocation(mCurrentLocation);
                MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
                GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getAdCode());
                pudRecommendTransportHub();
            }
        }
    };

    /**
     * Uses getNextHourTime's rounded slot and its day. setDate uses the synchronized date instead.
     */
    private void initDateTime() {
        mCurrentDate = DateUtils.getyyMMdd(new Date());
        mCurrentTime = getNextHourTime();
        // The weekday is computed after getNextHourTime, so it follows an advanced date. At 23:00
        // the slot becomes 01:00 the next day, and the label shows that next day's weekday.
        String dayofWeek = CustomDateUtils.getDayofWeek(DateUtils.parseDate(mCurrentDate, "yyyy-MM-dd"));
        tv_send_date.setText(DateUtils.getMMdddd(mCurrentDate) + "日   " + mCurrentTime + " (" + dayofWeek + ")");
    }

    /**
     * Returns the earliest default pick-up time as "HH:mm": two hours from now, rounded up to the
     * next half hour. For example, 14:10 becomes 16:10 and then 16:30, 14:45 becomes 16:45 and
     * then 17:00, and 21:50 becomes 23:50 and then 24:00, which wraps to "00:00". The time of day
     * comes back; mCurrentDate is set to that time's day.
     */
    private String getNextHourTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // add rolls the day forward as needed, so 23:00 becomes 01:00 on the following day.
        calendar.add(Calendar.HOUR_OF_DAY, 2); // 增加两小时
        int nextHour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // 分钟向上取整到半点或整点
        if (minute != 0 && minute != 30) {
            if (minute < 30) {
                minute = 30;
            } else {
                // When the hour is 23 this produces 24. The lenient set below turns that into 00
                // on the next day, and the check after it fixes the returned text.
                nextHour += 1;
                minute = 0;
            }
        }
        // The rounded time may fall on the next day (now 22:40 gives 01:00): the date follows it.
        calendar.set(Calendar.HOUR_OF_DAY, nextHour);
        calendar.set(Calendar.MINUTE, minute);
        mCurrentDate = DateUtils.getyyMMdd(calendar.getTime());
        if (nextHour >= 24) {
            nextHour = 0;
        }
        return String.format("%02d:%02d", nextHour, minute);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires only on show/hide changes, so a new location request runs each
        // time the fragment is shown again.
        if (!hidden) {
            getLocationInfo();
        }
    }

    /**
     * Receives the address picker's choice as a JSON SiteResult. Its requestCode uses
     * pointSelected's values: 104 start, 102 via point, 105 end. The update-history action reloads
     * from initHistory instead.
     */
    class CustomBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_CUSTOM_BROADCAST_BC_SELECTEDADDRESS_JSJ".equals(intent.getAction())) {//确定选择的地点
                String stringExtra = intent.getStringExtra("json");
                SiteResult siteResult = JsonUtils.jsonToObject(stringExtra, SiteResult.class);
                if (siteResult != null && siteResult.requestCode == 104) {//开始地点
                    // In pick-up the chosen start is a hub, copied in place into the current
                    // type's hub holder.
                    if (modeType == 3) {//站>城市
                        if (currentVehicleType == 1) {
                            selectedAirportItemReserved.transport_hub_sn = siteResult.site_id;
                            selectedAirportItemReserved.transport_hub_name = siteResult.name;
                            selectedAirportItemReserved.lon_lat = siteResult.lon_lat;
                        } else {
                            selectedAirportItemSeats.transport_hub_sn = siteResult.site_id;
                            selectedAirportItemSeats.transport_hub_name = siteResult.name;
                            selectedAirportItemSeats.lon_lat = siteResult.lon_lat;
                        }
                        tv_start_area.setText(siteResult.name);
                    } else if (modeType == 4 && currentVehicleType == 1) {//城市>站
                        selectedSiteResultReserved.site_id = siteResult.site_id;
                        selectedSiteResultReserved.name = siteResult.name;
                        selectedSiteResultReserved.lon_lat = siteResult.lon_lat;
                        selectedSiteResultReserved.city_name = siteResult.city_name;
                        selectedSiteResultReserved.city_code = siteResult.city_code;
                        tv_start_area.setText(siteResult.name);
                    }
                } else if (siteResult != null && siteResult.requestCode == 102) {//途经点
                    // A via point whose lon_lat string matches an existing one is skipped;
                    // otherwise it is appended and the via-point views are refreshed.
                    boolean flag = false;
                    if (pass_point_list != null && pass_point_list.size() > 0) {
                        for (SiteResult site : pass_point_list) {
                            if (site.lon_lat.equals(siteResult.lon_lat)) {
                                flag = true;
                                break;
                            }
                        }
                        if (!flag) {
                            pass_point_list.add(siteResult);
                        }
                    } else {
                        pass_point_list.add(siteResult);
                    }
                    checkPassPoint();
                } else if (siteResult != null && siteResult.requestCode == 105) {//结束地点
                    // In drop-off the chosen end is a hub, copied into the current type's hub
                    // holder.
                    if (modeType == 4) {//站>城市
                        if (currentVehicleType == 1) {
                            selectedAirportItemReserved.transport_hub_sn = siteResult.site_id;
                            selectedAirportItemReserved.transport_hub_name = siteResult.name;
                            selectedAirportItemReserved.lon_lat = siteResult.lon_lat;
                        } else {
                            selectedAirportItemSeats.transport_hub_sn = siteResult.site_id;
                            selectedAirportItemSeats.transport_hub_name = siteResult.name;
                            selectedAirportItemSeats.lon_lat = siteResult.lon_lat;
                        }
                        tv_end_area.setText(siteResult.name);
                    } else if (modeType == 3 && currentVehicleType == 1) {//城市>站
                        selectedSiteResultReserved.site_id = siteResult.site_id;
                        selectedSiteResultReserved.name = siteResult.name;
                        selectedSiteResultReserved.lon_lat = siteResult.lon_lat;
                        selectedSiteResultReserved.city_name = siteResult.city_name;
                        selectedSiteResultReserved.city_code = siteResult.city_code;
                        tv_end_area.setText(siteResult.name);
                    }
                }
            } else if ("ACTION_CUSTOM_BROADCAST_BC_Update_History_Address_JSZ".equals(intent.getAction())) {//读取历史开始地点和目的地
                initHistory();
            }
        }
    }

    /**
     * On the clear-time broadcast the reserved slot and its label are reset, and initDateTime then
     * fills them with a fresh default slot from the current time.
     */
    class ClearTimeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_CUSTOM_BROADCAST_BC_CLEARTIME".equals(intent.getAction())) {
                mCurrentTime = null;
                tv_send_date.setText("");
                initDateTime();
            }
        }
    }
}
