/*
 * Runs an airport transfer booking panel with two directions and two vehicle types. In direction 1
 * (modeType 1) the airport is the start; in direction 2 it is the end. Vehicle type 1 takes a
 * departure date and time plus up to three pass points, and submits a ProductParam to
 * BcProductListActivity. Vehicle type 2 takes a date and a city and queries divisions before
 * opening a class screen. Picks arrive from several places: onActivityResult from picker
 * activities, two broadcast receivers registered in initLoad, the recommended-airport grid filled
 * by pudRecommendTransportHub, and the location observer. Each of these writes into the selected*
 * fields and the start/end texts. checkActivateSubmit then derives the submit button state from
 * those texts, and onDestroy unregisters the receivers that initLoad registered.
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

public class AirportPickupFragment extends SimpleFragment {
    /**
     * Views bound by ButterKnife from fragment_airportpickup_panel; the tv_jj/tv_sj pairs and
     * their indicators are the two direction tabs, restyled together in onClick whenever modeType
     * changes.
     */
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
    @BindView(R.id.tv_add_point)
    TextView tv_add_point;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.mRecyclerViewCommonlyLine)
    RecyclerView mRecyclerViewCommonlyLine;

    @BindView(R.id.mRecyclerViewCommonlyLine2)
    RecyclerView mRecyclerViewCommonlyLine2;

    @BindView(R.id.tv_selectedDate)
    TextView tv_selectedDate;
    @BindView(R.id.tv_mSelectWeek)
    TextView tv_mSelectWeek;
    @BindView(R.id.ll_pass_point_layout)
    LinearLayout ll_pass_point_layout;

    @BindView(R.id.ll_mode_style01)
    LinearLayout ll_mode_style01;
    @BindView(R.id.ll_mode_style02)
    LinearLayout ll_mode_style02;

    @BindView(R.id.tv_reserved)
    TextView tv_reserved;
    @BindView(R.id.tv_shared_seats)
    TextView tv_shared_seats;
    @BindView(R.id.tv_send_date)
    TextView tv_send_date;
    @BindView(R.id.ll_pass_point_text)
    LinearLayout ll_pass_point_text;
    @BindView(R.id.tv_pass_point)
    TextView tv_pass_point;
    @BindView(R.id.ll_VehicleType2)
    LinearLayout ll_VehicleType2;
    @BindView(R.id.iv_pass_point_action)
    ImageView iv_pass_point_action;

    /**
     * Direction switch read by almost every method: 1 puts an airport in tv_start_area and a
     * destination or city in tv_end_area, 2 swaps them; the tab cases in onClick set it and
     * onDestroy resets it to 1.
     */
    private int modeType = 1;
    /**
     * mMinDate and mMaxDate bound the calendar and are passed on to AirPortClassesListActivity;
     * initLoad sets them to today and three months later, and the date row recomputes them each
     * time it opens the calendar.
     */
    private String mMinDate;//最小时间
    private String mMaxDate;//最大时间
    private String mSelectedDate;//选中时间

    /**
     * Vehicle type 2 keeps its own airport and city pair, separate from the type 1 pair below, so
     * switching type in onClick restores each type's texts without losing the other's picks.
     */
    private AirportItem selectedAirportItemSeats = new AirportItem();//拼座机场
    private SelectCityResult selectedCityResultSeats = new SelectCityResult();

    /**
     * Vehicle type 1 airport and address; the tab handlers still check these for null because the
     * 101 and 103 results assign a parsed object directly.
     */
    private AirportItem selectedAirportItemReserved = new AirportItem();//约租机场
    private SiteResult selectedSiteResultReserved = new SiteResult();
    /**
     * Both receivers are created and registered in initLoad and unregistered in onDestroy, whose
     * null checks cover a destroy that happens before initLoad ran.
     */
    private CustomBroadcastReceiver receiver;
    private ClearTimeBroadcastReceiver clearTimeReceiver;
    /**
     * Vehicle type 1 pass points in travel order; the index becomes sort_num in toClassesList, an
     * entry whose lon_lat matches an existing one is not added, and the activity-result path stops
     * adding at three.
     */
    private List<SiteResult> pass_point_list = new ArrayList<>();
    /**
     * Read only in initLoad: a value above 3 shows ll_mode_style02 instead of ll_mode_style01, so
     * setModelCount has to be called before the view loads.
     */
    private int Count = 1;

    //时间
    private String mCurrentDate;
    /**
     * mCurrentDate (yyyy-MM-dd, as parsed in initDateTime) and mCurrentTime (HH:mm) together form
     * the type 1 departure, sent as sent_date_time joined by one space; initDateTime seeds them
     * and the date dialog replaces them.
     */
    private String mCurrentTime;
    /**
     * Type 1 shows the send time and pass point rows and submits directly; type 2 shows the date
     * row and goes through pudClassesDivision.
     */
    private int currentVehicleType = 1;//默认约包


    /**
     * Prepares the panel once the views are bound: chooses the layout style, seeds the date range
     * and departure time, restores the saved type 1 trip for the current direction, colours the
     * tabs, sets the button state and registers both receivers.
     */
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

        // setDate(null) falls back to the synchronized current date and stores it in
        // mSelectedDate, so the minimum is today and the maximum is the same day three months on,
        // through DateUtils.getDateAddMonth.
        setDate(null);
        mMinDate = mSelectedDate;
        mMaxDate = DateUtils.getDateAddMonth(mMinDate, 3);//最大

        // tv_send_date has to be filled before checkActivateSubmit runs, so vehicle type 1 starts
        // with a non-empty time instead of a disabled button.
        initDateTime();

        // The history key follows modeType; the stored string is the ProductParam JSON that
        // toClassesList serializes for that same direction.
        String history = null;
        if (modeType == 1) {
            history = GlobalData.getInstance().getAirportJJHistory();
        } else if (modeType == 2) {
            history = GlobalData.getInstance().getAirportSJHistory();
        }

        if (!TextUtils.isEmpty(history)) {
            // The saved get_on fields go to the reserved airport and the get_down fields to the
            // reserved site, the same layout toClassesList writes in direction 1.
            ProductParam param = JsonUtils.jsonToObject(history, ProductParam.class);
            //约租
            this.selectedAirportItemReserved.transport_hub_name = param.get_on_address;
            this.selectedAirportItemReserved.transport_hub_sn = param.get_on_site_id;
            this.selectedAirportItemReserved.lon_lat = param.get_on_lon_lat;

            this.selectedSiteResultReserved.name = param.get_down_address;
            this.selectedSiteResultReserved.lon_lat = param.get_down_lon_lat;
            this.selectedSiteResultReserved.site_id = param.get_down_site_id;

            // Saved pass points are stored as ProductParam entries; each is converted back to a
            // SiteResult in list order, and checkPassPoint then rebuilds the pass point text and
            // the add/toggle buttons.
            if (param.pass_point_list != null && param.pass_point_list.size() > 0) {
                pass_point_list.clear();
                for (int i = 0; i < param.pass_point_list.size(); i++) {
                    ProductParam productParam = param.pass_point_list.get(i);
                    SiteResult siteResult = new SiteResult();
                    siteResult.site_id = productParam.site_id;
                    siteResult.lon_lat = productParam.lon_lat;
                    siteResult.name = productParam.address;
                    pass_point_list.add(siteResult);
                }
                checkPassPoint();
            }


            tv_start_area.setText(selectedAirportItemReserved.transport_hub_name);
            tv_end_area.setText(param.get_down_address);

        }

        // Both indicators get the themed drawable, and indicator 2 is hidden so the first tab
        // looks selected, matching modeType's initial 1.
        tab_indicator1.setBackground(GlobalData.getInstance().getIndicator());
        tab_indicator2.setBackground(GlobalData.getInstance().getIndicator());

        tv_jj2.setTextColor(Color.parseColor(GlobalData.getInstance().getClientThemeColor()));
        tab_indicator2.setVisibility(View.INVISIBLE);

        // Runs after the history and send time are filled in, so the button reflects the restored
        // texts.
        checkActivateSubmit();

        //地址选择广播
        receiver = new CustomBroadcastReceiver();

        clearTimeReceiver = new ClearTimeBroadcastReceiver();

        // Address picks and history refreshes go to receiver, and the clear-time action goes to
        // clearTimeReceiver; RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("ACTION_CUSTOM_BROADCAST_BC_SELECTEDADDRESS_JSJ");
        mIntentFilter.addAction("ACTION_CUSTOM_BROADCAST_BC_Update_History_Address_JSJ");
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CUSTOM_BROADCAST_BC_CLEARTIME");
        getActivity().registerReceiver(receiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        getActivity().registerReceiver(clearTimeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Only initLoad reads Count, so a later call has no visible effect.
     */
    public void setModelCount(int count) {
        this.Count = count;
    }

    /**
     * One ButterKnife handler for every clickable view in the panel; each case changes the shared
     * state (modeType, currentVehicleType, selections) and then refreshes the texts that depend on
     * it.
     */
    @OnClick({R.id.btn_submit, R.id.ll_jj_tab, R.id.tv_jj, R.id.ll_sj_tab, R.id.tv_sj, R.id.tv_end_area, R.id.tv_jj2, R.id.tv_sj2, R.id.tv_start_area, R.id.tv_add_point, R.id.tv_selectedDate, R.id.tv_mSelectWeek,
            R.id.tv_reserved, R.id.tv_shared_seats, R.id.tv_send_date, R.id.iv_pass_point_action, R.id.ll_pass_point_text

    })
    public void onClick(View view) {
        switch (view.getId()) {
            // Switches to vehicle type 1: shows add-point, send time and pass point rows, hides
            // the type 2 row, and reloads the reserved pair into start/end in the order the
            // current direction needs.
            case R.id.tv_reserved:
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

                // Needed because the type 2 case hid the pass point rows; checkPassPoint decides
                // again between the add button and the popup toggle from the list size.
                checkPassPoint();

                if (modeType == 1) {
                    tv_start_area.setText(selectedAirportItemReserved.transport_hub_name);
                    tv_end_area.setText(selectedSiteResultReserved.name);
                } else {
                    tv_start_area.setText(selectedSiteResultReserved.name);
                    tv_end_area.setText(selectedAirportItemReserved.transport_hub_name);
                }

                checkActivateSubmit();

                break;
            // Switches to vehicle type 2: the pass point and send time views are hidden and the
            // texts come from the seats pair, so the type 1 picks stay intact for switching back.
            case R.id.tv_shared_seats:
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

                if (this.modeType == 1) {
                    tv_start_area.setText(selectedAirportItemSeats.transport_hub_name);
                    tv_end_area.setText(selectedCityResultSeats.area_name);

                } else {
                    tv_start_area.setText(selectedCityResultSeats.area_name);
                    tv_end_area.setText(selectedAirportItemSeats.transport_hub_name);
                }

                checkActivateSubmit();

                break;
            // The dialog opens on the stored date and time; a pick earlier than
            // DateUtils.getCurrentTime2 is refused with a toast asking for a time two hours out,
            // and the old values stay.
            case R.id.tv_send_date:
                BcDateSelectedDialog mBcDateSelectedDialog = new BcDateSelectedDialog(mCurrentDate, mCurrentTime);
                mBcDateSelectedDialog.setmOnDateSelectedListener(new BcDateSelectedDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String DateString, String timeString) {
                        if (DateUtils.isBefore(DateString + " " + timeString, DateUtils.getCurrentTime2())) {
                            ToastUtils.showShort(getActivity(), "用车时间请选择2小时以后");
                            return;
                        }

                        mCurrentDate = DateString;
                        mCurrentTime = timeString;

                        // The weekday comes from parsing the chosen yyyy-MM-dd date and is shown
                        // in brackets after the month-day and time.
                        String dayofWeek = CustomDateUtils.getDayofWeek(DateUtils.parseDate(DateString, "yyyy-MM-dd"));
                        tv_send_date.setText(DateUtils.getMMdddd(DateString) + "日" + "   " + timeString + " (" + dayofWeek + ")");
                    }
                });
                mBcDateSelectedDialog.show(getChildFragmentManager(), "date_selected");
                break;
            // Direction 2 tab: restyles the tabs, sets hints for a start place and an arrival
            // airport, and reloads start/end from the current type's pair in swapped order; a null
            // selection leaves that text empty.
            case R.id.ll_sj_tab:
            case R.id.tv_sj:
            case R.id.tv_sj2:
                modeType = 2;
                tv_sj.setBackgroundResource(R.drawable.rounded_white_bg);
                tv_sj.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tv_jj.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_jj.setBackground(null);

                tv_sj2.setTextColor(Color.parseColor(GlobalData.getInstance().getClientThemeColor()));
                tab_indicator2.setVisibility(View.VISIBLE);
                tv_jj2.setTextColor(Color.parseColor("#000000"));
                tab_indicator1.setVisibility(View.INVISIBLE);

                tv_start_area.setHint("请选择出发地");
                tv_end_area.setHint("请选择到达机场");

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

                // The second grid holds direction 2 recommendations; pudRecommendTransportHub
                // applies the same visibility again and refetches for the new direction.
                mRecyclerViewCommonlyLine.setVisibility(View.GONE);
                mRecyclerViewCommonlyLine2.setVisibility(View.VISIBLE);

                pudRecommendTransportHub();
                break;
            // Direction 1 tab: the mirror of the direction 2 case, with the airport as the start
            // and the destination or city as the end, then a refetch of recommendations.
            case R.id.ll_jj_tab:
            case R.id.tv_jj:
            case R.id.tv_jj2:
                modeType = 1;
                tv_jj.setBackgroundResource(R.drawable.rounded_white_bg);
                tv_jj.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_sj.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_sj.setBackground(null);
                tv_jj2.setTextColor(Color.parseColor(GlobalData.getInstance().getClientThemeColor()));
                tab_indicator1.setVisibility(View.VISIBLE);
                tv_sj2.setTextColor(Color.parseColor("#000000"));
                tab_indicator2.setVisibility(View.INVISIBLE);

                tv_start_area.setHint("选择机场");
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


                mRecyclerViewCommonlyLine.setVisibility(View.VISIBLE);
                mRecyclerViewCommonlyLine2.setVisibility(View.GONE);

                pudRecommendTransportHub();
                break;
            // The picker depends on both switches. An airport start opens the airport picker
            // (1001, with the current area_id). A type 1 start place opens the address picker
            // (101). A type 2 start city opens the city picker (1001).
            case R.id.tv_start_area:
                if (currentVehicleType == 1) {
                    if (modeType == 1) {
                        Intent intent = new Intent(getActivity(), CityAirportAdapterSelectedActivity.class);
                        if (selectedSiteResultReserved != null) {
                            intent.putExtra("area_id", selectedSiteResultReserved.area_id);
                        }
                        startActivityForResultWithAnim(intent, 1001);
                    } else {
                        pointSelected(101);
                    }
                } else {
                    if (modeType == 1) {
                        Intent intent = new Intent(getActivity(), CityAirportAdapterSelectedActivity.class);
                        if (selectedCityResultSeats != null) {
                            intent.putExtra("area_id", selectedCityResultSeats.area_id);
                        }
                        startActivityForResultWithAnim(intent, 1001);
                    } else {
                        Intent intent = new Intent(getActivity(), CitySelectedActivity.class);
                        intent.putExtra("modeType", modeType);
                        startActivityForResultWithAnim(intent, 1001);
                    }
                }
                break;
            // The end picker needs the start first (the airport in direction 1, the place or city
            // in direction 2) and shows a toast otherwise; 103 is the address picker and 1002 the
            // airport or city picker.
            case R.id.tv_end_area:
                if (currentVehicleType == 1) {
                    if (modeType == 1) {
                        if (selectedAirportItemReserved == null || TextUtils.isEmpty(selectedAirportItemReserved.transport_hub_name)) {
                            showToast("请选择出发机场");
                            return;
                        }
                        pointSelected(103);

                    } else {
                        if (selectedSiteResultReserved == null) {
                            showToast("请选择目的地");
                            return;
                        }
                        Intent intent = new Intent(getActivity(), CityAirportAdapterSelectedActivity.class);
                        intent.putExtra("modeType", modeType);
                        if (selectedSiteResultReserved != null) {
                            intent.putExtra("area_id", selectedSiteResultReserved.area_id);
                        }
                        startActivityForResultWithAnim(intent, 1002);
                    }
                } else {
                    if (modeType == 1) {
                        // For type 2 the start airport counts as chosen only when it has a
                        // transport_hub_sn; its sn and name are then passed to the city picker.
                        if (selectedAirportItemSeats == null || selectedAirportItemSeats.transport_hub_sn == null) {
                            showToast("请选择出发机场");
                            return;
                        }
                        Intent intent = new Intent(getActivity(), CitySelectedActivity.class);
                        intent.putExtra("modeType", modeType);
                        if (selectedAirportItemSeats != null) {
                            intent.putExtra("transport_hub_sn", selectedAirportItemSeats.transport_hub_sn);
                            intent.putExtra("transport_hub_name", selectedAirportItemSeats.transport_hub_name);
                        }
                        startActivityForResultWithAnim(intent, 1002);
                    } else {
                        // In direction 2 the type 2 start city counts as chosen only once it has
                        // an area_id, which goes to the airport picker.
                        if (selectedCityResultSeats == null || selectedCityResultSeats.area_id == null) {
                            showToast("请选择出发地");
                            return;
                        }

                        Intent intent = new Intent(getActivity(), CityAirportAdapterSelectedActivity.class);
                        intent.putExtra("modeType", modeType);
                        if (selectedCityResultSeats != null) {
                            intent.putExtra("area_id", selectedCityResultSeats.area_id);
                        }
                        startActivityForResultWithAnim(intent, 1002);
                    }
                }
                break;

            // A pass point needs the fixed end of the trip first; in direction 2 the start address
            // must also have coordinates. Request 102 then opens the address picker.
            case R.id.tv_add_point:
                if (modeType == 1) {
                    if (selectedAirportItemReserved == null) {
                        showToast("请选择出发机场");
                        return;
                    }
                } else {
                    if (modeType == 2) {
                        if (selectedSiteResultReserved == null || TextUtils.isEmpty(selectedSiteResultReserved.lon_lat)) {
                            showToast("请选择目的地");
                            return;
                        }
                    }
                }
                pointSelected(102);
                break;
            case R.id.btn_submit:

                toClassesList();
                break;
            // The range is recomputed from the synchronized current date on every open, so the
            // calendar allows today through three months ahead and opens on mSelectedDate; the
            // pick returns as request 1003.
            case R.id.tv_selectedDate:
            case R.id.tv_mSelectWeek:
                mMinDate = DateSynchronizationManager.getCurrentDate();
                mMaxDate = modifyMaxDate(mMinDate); //最大
                startActivityForResultWithAnim(ExCalendarActivity.getIntentByRange2(getActivity(), mMinDate, mMaxDate, mSelectedDate), 1003);
                break;
            // Both the text row and the arrow icon toggle the pass point popup, which
            // showPopupWindow rebuilds from scratch each time.
            case R.id.ll_pass_point_text:
            case R.id.iv_pass_point_action:
                showPopupWindow();
                break;
        }
    }

    /**
     * Adds three calendar months to a yyyy-MM-dd date. Calendar clamps the day, so day 30 of month
     * 11 gives the last day of month 2 in the next year. If parsing fails, the calendar keeps the
     * current time, so the result is three months from now.
     */
    private String modifyMaxDate(String minDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(minDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.MONTH, 3);
        return format.format(calendar.getTime());
    }

    /**
     * Routes picker results by vehicle type. In the type 1 branch, 101 and 103 replace the
     * reserved site, 102 appends a pass point, and 1001/1002 carry airport or city objects as
     * Serializable extras. The calendar result 1003 is read in the type 2 branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentVehicleType == 1) {
            if (resultCode == Activity.RESULT_OK && requestCode == 101) {
                // The address picker returns the site as a JSON string under the siteResult extra.
                SiteResult siteResult = JsonUtils.jsonToObject(data.getStringExtra("siteResult"), SiteResult.class);
                this.selectedSiteResultReserved = siteResult;
                if (siteResult != null) {
                    tv_start_area.setText(this.selectedSiteResultReserved.name);
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == 103) {
                SiteResult siteResult = JsonUtils.jsonToObject(data.getStringExtra("siteResult"), SiteResult.class);
                this.selectedSiteResultReserved = siteResult;
                if (siteResult != null) {
                    tv_end_area.setText(this.selectedSiteResultReserved.name);
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == 102) {
                // With three pass points already present the pick is dropped and checkPassPoint is
                // skipped. Otherwise a point whose lon_lat equals an existing one is ignored, so
                // picking the same place twice keeps a single entry.
                if (pass_point_list != null && pass_point_list.size() >= 3) {
                    return;
                }
                boolean mFlag = false;
                SiteResult siteResult = JsonUtils.jsonToObject(data.getStringExtra("siteResult"), SiteResult.class);
                if (siteResult != null) {
                    if (pass_point_list != null && pass_point_list.size() > 0) {
                        for (SiteResult li : pass_point_list) {
                            if (li.lon_lat.equals(siteResult.lon_lat)) {
                                mFlag = true;
                                break;
                            }
                        }
                        if (!mFlag) {
                            pass_point_list.add(siteResult);
                        }
                    } else {
                        pass_point_list.add(siteResult);
                    }
                }
                checkPassPoint();
            }

            // Request 1001 fills the start: in direction 1 it is an airport and also becomes the
            // reserved airport; in direction 2 the city only updates the text.
            if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
                if (modeType == 1) {
                    if (data != null) {
                        AirportItem airportItem = (AirportItem) data.getSerializableExtra("selected_airport");
                        if (airportItem != null) {
                            tv_start_area.setText(airportItem.transport_hub_name);
                            this.selectedAirportItemReserved = airportItem;
                        }
                    }
                } else if (modeType == 2) {
                    if (data != null) {
                        SelectCityResult selectCityResult = (SelectCityResult) data.getSerializableExtra("selected_city");
                        if (selectCityResult != null) {
                            tv_start_area.setText(selectCityResult.area_name);
                        }
                    }
                }
            }
            // Request 1002 fills the end: in direction 1 a city shown as text, in direction 2 an
            // airport that becomes the reserved airport; in both cases the chosen object is also
            // stored as the view's tag.
            if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
                if (modeType == 1) {
                    if (data != null) {
                        SelectCityResult selectCityResult = (SelectCityResult) data.getSerializableExtra("selected_city");
                        if (selectCityResult != null) {
                            tv_end_area.setText(selectCityResult.area_name);
                            tv_end_area.setTag(selectCityResult);
                        }
                    }
                } else if (modeType == 2) {
                    if (data != null) {
                        AirportItem airportItem = (AirportItem) data.getSerializableExtra("selected_airport");
                        if (airportItem != null) {
                            tv_end_area.setText(airportItem.transport_hub_name);
                            this.selectedAirportItemReserved = airportItem;
                            tv_end_area.setTag(airportItem);
                        }
                    }
                }
            }


            // Re-evaluated after every result, including cancelled ones, because start or end
            // texts may have changed.
            checkActivateSubmit();
        } else {
            // Vehicle type 2 keeps both ends in the seats pair; whether selected_airport or
            // selected_city is read depends on the direction and request code.
            if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
                if (modeType == 1) {
                    if (data != null) {
                        AirportItem airportItem = (AirportItem) data.getSerializableExtra("selected_airport");
                        if (airportItem != null) {
                            tv_start_area.setText(airportItem.transport_hub_name);
                            this.selectedAirportItemSeats = airportItem;
                        }
                    }
                } else if (modeType == 2) {
                    if (data != null) {
                        SelectCityResult selectCityResult = (SelectCityResult) data.getSerializableExtra("selected_city");
                        if (selectCityResult != null) {
                            tv_start_area.setText(selectCityResult.area_name);
                            this.selectedCityResultSeats = selectCityResult;
                        }
                    }
                }
            }
            if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
                if (modeType == 1) {
                    if (data != null) {
                        SelectCityResult selectCityResult = (SelectCityResult) data.getSerializableExtra("selected_city");
                        if (selectCityResult != null) {
                            tv_end_area.setText(selectCityResult.area_name);
                            tv_end_area.setTag(selectCityResult);
                            this.selectedCityResultSeats = selectCityResult;
                        }
                    }
                } else if (modeType == 2) {
                    if (data != null) {
                        AirportItem airportItem = (AirportItem) data.getSerializableExtra("selected_airport");
                        if (airportItem != null) {
                            tv_end_area.setText(airportItem.transport_hub_name);
                            this.selectedAirportItemSeats = airportItem;
                            tv_end_area.setTag(airportItem);
                        }
                    }
                }
            }
            // The calendar returns its pick under data.select.key; setDate falls back to today if
            // that string is empty.
            if (resultCode == Activity.RESULT_OK && requestCode == 1003) {
                setDate(data.getStringExtra("data.select.key"));
            }

            checkActivateSubmit();
        }
    }

    /**
     * Reads the view texts, not the selected fields, so any path that changes a start or end text
     * needs to call this to keep the button in step. Type 1 requires tv_send_date to be non-blank,
     * type 2 requires tv_selectedDate, and both require start and end, each after trim.
     */
    private void checkActivateSubmit() {
        if (currentVehicleType == 1) {
            if (TextUtils.isEmpty(tv_start_area.getText().toString().trim())
                    || TextUtils.isEmpty(tv_end_area.getText().toString().trim())
                    || TextUtils.isEmpty(tv_send_date.getText().toString().trim())
            ) {
                btn_submit.setEnabled(false);
            } else {
                btn_submit.setEnabled(true);
            }
        } else {
            if (TextUtils.isEmpty(tv_start_area.getText().toString().trim())
                    || TextUtils.isEmpty(tv_end_area.getText().toString().trim())
                    || TextUtils.isEmpty(tv_selectedDate.getText().toString().trim())
            ) {
                btn_submit.setEnabled(false);
            } else {
                btn_submit.setEnabled(true);
            }
        }
    }

    /**
     * Stores the date in mSelectedDate, which pudClassesDivision later sends, and shows the
     * month-day through DateUtils.getMMdd with the weekday, plus 今天 when it is today.
     */
    private void setDate(String selectedDate) {
        if (TextUtils.isEmpty(selectedDate)) {
            selectedDate = DateSynchronizationManager.getCurrentDate();
        }
        mSelectedDate = selectedDate;
        String currentMMdd = DateUtils.getMMdd(selectedDate);
        tv_selectedDate.setText(currentMMdd);
        if (CommonUtils.isToday(selectedDate)) {
            tv_mSelectWeek.setText(" 周" + CommonUtils.getWeek(selectedDate) + " 今天");
        } else {
            tv_mSelectWeek.setText(" 周" + CommonUtils.getWeek(selectedDate));
        }

    }

    /**
     * Type 1 rejects past-limit times, builds a ProductParam oriented by direction, attaches the
     * pass points, saves the JSON as that direction's history and opens BcProductListActivity.
     * Type 2 delegates to pudClassesDivision.
     */
    private void toClassesList() {
        if (currentVehicleType == 1) {
            // Checked again at submit because the stored time stays fixed from initDateTime or the
            // dialog while the clock moves on.
            if (DateUtils.isBefore(mCurrentDate + " " + mCurrentTime, DateUtils.getCurrentTime2())) {
                ToastUtils.showShort(getActivity(), "用车时间请选择2小时以后");
                return;
            }

            ProductParam param = new ProductParam();
            // Direction 1 starts at the airport, with transport_hub_sn as the site id, and ends at
            // the site; direction 2 swaps on and down.
            if (modeType == 1) {
                param.get_on_address = selectedAirportItemReserved.transport_hub_name;
                param.get_on_lon_lat = selectedAirportItemReserved.lon_lat;
                param.get_on_site_id = selectedAirportItemReserved.transport_hub_sn;

                param.get_down_address = selectedSiteResultReserved.name;
                param.get_down_lon_lat = selectedSiteResultReserved.lon_lat;
                param.get_down_site_id = selectedSiteResultReserved.site_id;
            } else {
                param.get_on_address = selectedSiteResultReserved.name;
                param.get_on_lon_lat = selectedSiteResultReserved.lon_lat;
                param.get_on_site_id = selectedSiteResultReserved.site_id;

                param.get_down_address = selectedAirportItemReserved.transport_hub_name;
                param.get_down_lon_lat = selectedAirportItemReserved.lon_lat;
                param.get_down_site_id = selectedAirportItemReserved.transport_hub_sn;
            }


            if (pass_point_list != null && pass_point_list.size() > 0) {
                List<ProductParam> pass = new ArrayList<ProductParam>();
                for (int i = 0; i < pass_point_list.size(); i++) {
                    SiteResult siteResult = pass_point_list.get(i);
                    ProductParam param1 = new ProductParam();
                    param1.site_id = siteResult.site_id;
                    param1.lon_lat = siteResult.lon_lat;
                    param1.address = siteResult.name;
                    // sort_num is the zero-based list index, so three pass points are sent as 0, 1
                    // and 2 in the order they were added.
                    param1.sort_num = i;
                    pass.add(param1);
                }
                param.pass_point_list = pass;
            }

            param.order_type = 1;
            param.modeType = modeType;
            // bespoke_type 3 is the same value pointSelected sends to the address picker.
            param.bespoke_type = 3;
            param.sent_date_time = mCurrentDate + " " + mCurrentTime;

            // One JSON string serves as the extra for the product list and as the history that
            // initLoad parses back on the next load.
            String s = JsonUtils.objectToStr(param);
            Intent yue = new Intent(getActivity(), BcProductListActivity.class);
            yue.putExtra("source_entry", 1);
            yue.putExtra("param", s);
            yue.putExtra("isAirport", true);

            if (modeType == 1) {
                GlobalData.getInstance().saveAirportJJHistory(s);
            } else if (modeType == 2) {
                GlobalData.getInstance().saveAirportSJHistory(s);
            }

            startActivityWithAnim(yue, false);
        } else {
            pudClassesDivision();
        }
    }

    /**
     * Fetches recommended airports near the last known location for the current direction and
     * fills both grids with one adapter in three columns. With no location yet it returns early,
     * and the location observer calls it again after its first valid fix.
     */
    private void pudRecommendTransportHub() {
        Location mLastCityCode = MmApplication.getInstance().getLocationManager().getLastLocation();
        if (mLastCityCode == null) return;

        if (modeType == 1) {
            mRecyclerViewCommonlyLine.setVisibility(View.VISIBLE);
            mRecyclerViewCommonlyLine2.setVisibility(View.GONE);
        } else if (modeType == 2) {
            mRecyclerViewCommonlyLine2.setVisibility(View.VISIBLE);
            mRecyclerViewCommonlyLine.setVisibility(View.GONE);
        }

        final PudClassesListParam param = new PudClassesListParam();
        param.type = modeType;
        param.area_code = mLastCityCode.getAdCode();
        param.lon_lat = mLastCityCode.getLongitude() + "," + mLastCityCode.getLatitude();
        // onError, onStart and onFinish do nothing, so a failed request leaves whatever adapter
        // the grids already had.
        new InterCityCarTask(InterCityCarFragment.class.getSimpleName()).pudRecommendTransportHub(param, new ResponseCallback<BaseResponse<AirportItem>>() {
            @Override
            public void onSuccess(BaseResponse<AirportItem> response, int task) {
                List<AirportItem> result = response.result;
                if (result != null && result.size() > 0) {
                    // Both RecyclerViews share the adapter, and only the one matching modeType is
                    // visible.
                    PudRecommendHomeAdapter adapter = new PudRecommendHomeAdapter(getActivity(), result);
                    mRecyclerViewCommonlyLine.setAdapter(adapter);
                    mRecyclerViewCommonlyLine2.setAdapter(adapter);
                    mRecyclerViewCommonlyLine.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    mRecyclerViewCommonlyLine2.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<AirportItem>() {
                        @Override
                        public void onItemClick(View view, AirportItem item) {
                            // The tapped airport goes to the current vehicle type's airport field
                            // and to the start text in direction 1 or the end text in direction 2.
                            if (currentVehicleType == 1) {
                                selectedAirportItemReserved = item;
                            } else {
                                selectedAirportItemSeats = item;
                            }
                            if (modeType == 1) {
                                tv_start_area.setText(item.transport_hub_name);
                            } else if (modeType == 2) {
                                tv_end_area.setText(item.transport_hub_name);
                            }
                            checkActivateSubmit();
                        }
                    });
                }
            }

            @Override
            public void onError(ResponseException e, int task) {
            }

            @Override
            public void onFinish(int task) {
            }

            @Override
            public void onStart(int task) {
            }
        });
    }

    /**
     * Opens the address picker with the request code, which comes back as the result code or
     * inside the broadcast JSON. 101 and 103 prefill the reserved site when it has coordinates,
     * and 102 prefills only when there is exactly one pass point.
     */
    public void pointSelected(int requestCode) {
        Intent intent = new Intent(getActivity(), AddressSelectedActivity.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("bespoke_type", 3);
        if ((requestCode == 101 || requestCode == 103) && selectedSiteResultReserved != null && !TextUtils.isEmpty(selectedSiteResultReserved.lon_lat)) {
            intent.putExtra("selectedAddress", selectedSiteResultReserved);
        } else if (requestCode == 102) {
            if (pass_point_list != null && pass_point_list.size() == 1) {
                intent.putExtra("selectedAddress", pass_point_list.get(0));
            }
        }
        startActivityForResultWithAnim(intent, requestCode);
    }

    /**
     * The pass point popup while it is showing, otherwise null; showPopupWindow, the menu click
     * and the dismiss listener all reset it.
     */
    PopupWindow popupWindow;

    /**
     * Queries divisions for the type 2 airport sn, city area_id and mSelectedDate. A single result
     * with division 2 goes through LoginUtil and then opens BcMainActivity or
     * ClassesInfoActivityBc; any other outcome, including an empty list, opens
     * AirPortClassesListActivity.
     */
    private void pudClassesDivision() {
        // Only null objects are caught here; empty selections are already blocked because
        // checkActivateSubmit needs non-blank start and end texts before submit is enabled.
        if (selectedCityResultSeats == null || selectedAirportItemSeats == null) {
            showToast("请选择出发地或目的地");
            return;
        }
        new InterCityCarTask(InterCityCarFragment.class.getSimpleName()).pudClassesDivision(modeType, selectedAirportItemSeats.transport_hub_sn, selectedCityResultSeats.area_id, mSelectedDate, null, new ResponseCallback<BaseResponse<PudBaseResult>>() {
            @Override
            public void onSuccess(BaseResponse<PudBaseResult> response, int task) {
                final List<PudBaseResult> pudBaseResultList = response.result;

                // History is saved only when the query returned at least one result. It has its
                // own keys: the reserved history keys hold the ProductParam that initLoad reads.
                if (pudBaseResultList != null && pudBaseResultList.size() > 0) {

                    // Records the current airport sn and name and the city area id and name under
                    // a key per direction.
                    String lastAddressHistory = "{\"transport_hub_sn\":\"" + selectedAirportItemSeats.transport_hub_sn + "\",\"transport_hub_name\":\"" + selectedAirportItemSeats.transport_hub_name + "\",\"area_id\":\"" + selectedCityResultSeats.area_id + "\",\"area_name\":\"" + selectedCityResultSeats.area_name + "\"}";
                    if (modeType == 1) {
                        SharedPreferencesUtils.get(MmApplication.getInstance()).putString("AirportJJSeatsHistory", lastAddressHistory);
                    }
                    if (modeType == 2) {
                        SharedPreferencesUtils.get(MmApplication.getInstance()).putString("AirportSJSeatsHistory", lastAddressHistory);
                    }


                    // The jump is wrapped in an ILogin callback handed to LoginUtil together with
                    // the activity; bc_mode 2 opens BcMainActivity with the service company sn.
                    if (pudBaseResultList.size() == 1 && pudBaseResultList.get(0).division == 2) {
                        LoginUtil.clear();
                        LoginUtil.setIlogin(new LoginUtil.ILogin() {
                            @Override
                            public void onlogin() {

                                if (pudBaseResultList.get(0).bc_mode == 2) {
                                    Intent intent = new Intent(getActivity(), BcMainActivity.class);
                                    intent.putExtra("serviceCompanySn", pudBaseResultList.get(0).service_company_sn);
                                    startActivityWithAnim(intent, false);

                                } else {
                                    // building and airport carry only the names read from the
                                    // start and end texts, in that order, whatever the direction.
                                    SelectCityResult building = new SelectCityResult();
                                    building.name = tv_start_area.getText().toString();

                                    SelectCityResult airport = new SelectCityResult();
                                    airport.name = tv_end_area.getText().toString();

                                    startActivityWithAnim(ClassesInfoActivityBc
                                            .getJumpIntentBc(
                                                    null, null,
                                                    getActivity(),
                                                    building,
                                                    airport,
                                                    selectedAirportItemSeats.transport_hub_sn,
                                                    selectedCityResultSeats.area_id,
                                                    1,
                                                    2, modeType, mSelectedDate, null)
                                            , false);
                                }
                            }
                        }, getActivity());
                    } else {
                        if (selectedAirportItemSeats != null && selectedCityResultSeats != null) {
                            // Carries the direction, airport sn, area id, chosen date, date range
                            // and both display names so the list screen can show the same trip.
                            Intent intent = new Intent(getActivity(), AirPortClassesListActivity.class);
                            intent.putExtra("modeType", modeType);
                            intent.putExtra("transport_hub_sn", selectedAirportItemSeats.transport_hub_sn);
                            intent.putExtra("area_id", selectedCityResultSeats.area_id);
                            intent.putExtra("mCurrentDate", mSelectedDate);
                            intent.putExtra("mMinData", mMinDate);
                            intent.putExtra("mMaxData", mMaxDate);
                            intent.putExtra("start_name", tv_start_area.getText().toString());
                            intent.putExtra("end_name", tv_end_area.getText().toString());
                            startActivityWithAnim(intent, false);
                        }
                    }
                } else {
                    // Same jump as the multi-result case when the query returns nothing.
                    if (selectedAirportItemSeats != null && selectedCityResultSeats != null) {
                        Intent intent = new Intent(getActivity(), AirPortClassesListActivity.class);
                        intent.putExtra("modeType", modeType);
                        intent.putExtra("transport_hub_sn", selectedAirportItemSeats.transport_hub_sn);
                        intent.putExtra("area_id", selectedCityResultSeats.area_id);
                        intent.putExtra("mCurrentDate", mSelectedDate);
                        intent.putExtra("mMinData", mMinDate);
                        intent.putExtra("mMaxData", mMaxDate);
                        intent.putExtra("start_name", tv_start_area.getText().toString());
                        intent.putExtra("end_name", tv_end_area.getText().toString());
                        startActivityWithAnim(intent, false);
                    }
                }
            }

            @Override
            public void onError(ResponseException e, int task) {
            }

            @Override
            public void onFinish(int task) {
            }

            @Override
            public void onStart(int task) {
            }
        });
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_airportpickup_panel;
    }

    /**
     * Restarts location each time the fragment is shown again, so recommendations follow the
     * device's current position.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getLocationInfo();
        }
    }

    private Location mCurrentLocation = null;

    /**
     * If the permission was neither refused before nor granted, shows a prompt: declining records
     * a refusal, and agreeing requests the permission and starts location only when it is granted.
     * In the other cases location starts without a prompt, with the argument 1000.
     */
    public void getLocationInfo() {
        if (!PermissionsUtil.hasRefused(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (!PermissionsUtil.hasOpen(Manifest.permission.ACCESS_FINE_LOCATION)) {
                DialogPermissionPromptConfirm dialog = new DialogPermissionPromptConfirm(getActivity());
                dialog.setContent("\"示例约车\"请求获取\"位置\"权限，是否同意？用于推荐附近机场信息。", "不同意", "同意");
                dialog.setDialogConfirmCallback(new DialogPermissionPromptConfirm.DialogConfirmCallback() {
                    @Override
                    public void cancel() {
                        GlobalData.getInstance().saveRefusedNum(Manifest.permission.ACCESS_FINE_LOCATION);
                    }

                    @Override
                    public void confirm() {
                        PermissionUtils.requestPermissions((BaseActivity) getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1, new PermissionUtils.PermissionsCallback() {
                            @Override
                            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                                // Only the first grant result is read, since exactly one
                                // permission was requested.
                                if (permissions != null && permissions.length > 0) {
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

    /**
     * Drops fixes with no location, latitude 0 or no city code. A valid fix is stored and becomes
     * the manager's last location; it can also fill the direction 2 start address. It then stops
     * updates, saves the ad code and refetches recommendations, so each location start yields at
     * most one handled fix.
     */
    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
            if (tencentGeoLocation != null) {
                if (tencentGeoLocation.getLocation() == null
                        || tencentGeoLocation.getLocation().getLatitude() == 0
                        || TextUtils.isEmpty(tencentGeoLocation.getLocation().getCityCode())) {
                    return;
                } else {
                    mCurrentLocation = new Location(tencentGeoLocation.getLocation());
                    // Fills the start only when no address name has been picked, so a user's
                    // choice is never overwritten; lon_lat uses the same longitude,latitude order
                    // as pudRecommendTransportHub.
                    if (mCurrentLocation != null && TextUtils.isEmpty(selectedSiteResultReserved.name) && modeType == 2) {
                        selectedSiteResultReserved.name = mCurrentLocation.getAddress();
                        selectedSiteResultReserved.lon_lat = mCurrentLocation.getLongitude() + "," + mCurrentLocation.getLatitude();
                        tv_start_area.setText(selectedSiteResultReserved.name);
                    }
                    MmApplication.getInstance().getLocationManager().setmLastLocation(mCurrentLocation);
                    MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
                    GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getAdCode());
                    pudRecommendTransportHub();
                }
            }
        }
    };


    /**
     * The date set on the first line is a default that getNextHourTime overwrites with the rounded
     * time's own day, so the weekday shown matches the slot.
     */
    private void initDateTime() {
        mCurrentDate = DateUtils.getyyMMdd(new Date());
        mCurrentTime = getNextHourTime();
        String dayofWeek = CustomDateUtils.getDayofWeek(DateUtils.parseDate(mCurrentDate, "yyyy-MM-dd"));
        tv_send_date.setText(DateUtils.getMMdddd(mCurrentDate) + "日" + "   " + mCurrentTime + " (" + dayofWeek + ")");
    }

    // 当前时间加2小时，分钟向上取整到半点或整点
    private String getNextHourTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.HOUR_OF_DAY, 2);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Minutes of 0 or 30 stay as they are, 1 to 29 round up to 30, and above 30 move to the
        // next hour; for example 10:10 becomes 12:10 after adding two hours and then 12:30, and
        // 10:45 becomes 12:45 and then 13:00.
        if (minute == 0 || minute == 30) {
        } else if (minute < 30) minute = 30;
        else {
            hour++;
            minute = 0;
        }
        // Rounding 23:40 up gives hour 24, which is printed as 00:00; the hour cannot go past 24.
        // Only HH:mm is returned; mCurrentDate is set to that time's day.
        // The rounded time may fall on the next day (now 22:40 gives 01:00): the date follows it.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        mCurrentDate = DateUtils.getyyMMdd(calendar.getTime());
        return String.format("%02d:%02d", hour >= 24 ? 0 : hour, minute);
    }


    /**
     * Syncs the pass point UI with pass_point_list. An empty list closes the popup. Names are
     * joined with ';', so points A, B and C show as A;B;C, and an empty list hides the text row.
     * The final block sets visibility, showing the toggle icon when the popup is open or three
     * points exist, and the add button otherwise.
     */
    private void checkPassPoint() {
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

        String name = "";
        if (pass_point_list != null && pass_point_list.size() > 0) {
            for (SiteResult siteResult : pass_point_list) {
                // An empty name marks the first entry, so the separator goes only between names.
                if ("".equals(name)) {
                    name = siteResult.name;
                } else {
                    name = name + ";" + siteResult.name;
                }
            }
        }

        if (!"".equals(name)) {
            tv_pass_point.setText(name);
            ll_pass_point_text.setVisibility(View.VISIBLE);

        } else {
            ll_pass_point_text.setVisibility(View.GONE);
        }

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
     * Rebuilds the popup each time: closes any old one, returns early with an empty list, inflates
     * one row per point labelled 途径点 and its 1-based number with a delete icon, then shows it
     * below ll_pass_point_layout with the close icon.
     */
    public void showPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        if (pass_point_list.size() == 0) return;

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_pass_point_list, null);

        LinearLayout menu_layout = (LinearLayout) view.findViewById(R.id.menu_layout);
        // dismiss also runs the OnDismissListener set below, which applies the same icon and
        // button rule after popupWindow is cleared.
        menu_layout.setOnClickListener(new View.OnClickListener() {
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

        LinearLayout ll_site_layout = (LinearLayout) view.findViewById(R.id.ll_site_layout);

        ll_site_layout.removeAllViews();
        for (int i = 0; i < pass_point_list.size(); i++) {
            SiteResult siteResult = pass_point_list.get(i);
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.include_layout_pass_list_site, null);
            TextView tv_point_name = (TextView) inflate.findViewById(R.id.tv_point_name);
            TextView tv_point_address = (TextView) inflate.findViewById(R.id.tv_point_address);
            ImageView iv_delete = (ImageView) inflate.findViewById(R.id.iv_delete);


            tv_point_name.setText("途径点" + (i + 1));
            tv_point_address.setText(siteResult.name);

            // position is the index at inflation; after each removal refreshPassPointList rebuilds
            // every row, so deleting row 0 of three leaves two rows holding positions 0 and 1
            // again.
            int position = i;
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pass_point_list.remove(position);
                    refreshPassPointList(ll_site_layout);
                    checkPassPoint();
                }
            });
            ll_site_layout.addView(inflate);
        }


        // The ColorDrawable(0) background together with outside-touchable and focusable lets a
        // touch outside the popup dismiss it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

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

        // While open the arrow shows the close icon; checkPassPoint and the dismiss paths switch
        // it back to icon_bc_pass_point_d.
        iv_pass_point_action.setImageResource(R.mipmap.icon_bc_pass_point_close);
        showAsDropDown(popupWindow, ll_pass_point_layout, 0, 0);
        tv_add_point.setVisibility(View.GONE);
        iv_pass_point_action.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the popup rows after a delete with fresh positions; each new delete handler calls
     * this again, and checkPassPoint afterwards closes the popup once the last point is gone.
     */
    private void refreshPassPointList(LinearLayout ll_site_layout) {
        ll_site_layout.removeAllViews();
        for (int i = 0; i < pass_point_list.size(); i++) {
            SiteResult siteResult = pass_point_list.get(i);
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.include_layout_pass_list_site, null);
            TextView tv_point_name = (TextView) inflate.findViewById(R.id.tv_point_name);
            TextView tv_point_address = (TextView) inflate.findViewById(R.id.tv_point_address);
            ImageView iv_delete = (ImageView) inflate.findViewById(R.id.iv_delete);

            int position = i;
            tv_point_name.setText("途径点" + (i + 1));
            tv_point_address.setText(siteResult.name);
            iv_delete.setOnClickListener(v -> {
                pass_point_list.remove(position);
                refreshPassPointList(ll_site_layout);
                checkPassPoint();
            });

            ll_site_layout.addView(inflate);
        }
    }


    /**
     * On API 24 and later the popup height is set from the screen height minus the anchor's
     * visible bottom plus the status bar height before showing; for example 2000 px, bottom 800
     * and status bar 60 give 1260 px.
     */
    public void showAsDropDown(PopupWindow popupWindow, View anchor, int xOff, int yOff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int statusBarHeight = getStatusBarHeight(MmApplication.getInstance());
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom + statusBarHeight;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        } else {
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        }
    }

    /**
     * Looks up the platform dimen status_bar_height and returns its pixel size, or 0 when the
     * resource id is not found.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }


    /**
     * Resets the direction to 1 and unregisters both receivers from the activity they were
     * registered with in initLoad.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        modeType = 1;

        if (clearTimeReceiver != null) {
            getActivity().unregisterReceiver(clearTimeReceiver);
        }

        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    /**
     * Called on the history update broadcast: copies the last saved start, end and pass points
     * into the fields for the current direction and vehicle type. Site values only apply to
     * vehicle type 1, so they update no type 2 city. Airport values are copied field by field into
     * the existing airport object.
     */
    private void initHistory() {
        BcSiteHistory mBcSiteHistory = GlobalData.getInstance().getBcLastAddress();
        if (mBcSiteHistory != null) {
            if (mBcSiteHistory.startSiteResult != null) {
                if (modeType == 1) {
                    SiteResult siteResult = mBcSiteHistory.startSiteResult;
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
                } else if (modeType == 2) {
                    if (currentVehicleType == 1) {
                        selectedSiteResultReserved = mBcSiteHistory.startSiteResult;
                        tv_start_area.setText(mBcSiteHistory.startSiteResult.name);
                    }
                }
            }

            if (mBcSiteHistory.endSiteResult != null) {
                if (modeType == 1) {
                    //只有约包才有目的地
                    if (currentVehicleType == 1) {
                        selectedSiteResultReserved = mBcSiteHistory.endSiteResult;
                        tv_end_area.setText(mBcSiteHistory.endSiteResult.name);
                    }
                } else if (modeType == 2) {
                    SiteResult siteResult = mBcSiteHistory.endSiteResult;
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
                }
            }


            // The list is cleared even when the history has no pass points, so a refresh can leave
            // it empty before checkPassPoint updates the rows.
            pass_point_list.clear();
            if (mBcSiteHistory.pass_point_list != null && mBcSiteHistory.pass_point_list.size() > 0) {
                for (int i = 0; i < mBcSiteHistory.pass_point_list.size(); i++) {
                    SiteResult siteResult = mBcSiteHistory.pass_point_list.get(i);
                    pass_point_list.add(siteResult);
                }

            }
            checkPassPoint();
        }
    }


    /**
     * Handles address picks broadcast as JSON whose requestCode tells the slot: 101 start, 102
     * pass point, 103 end, mapped by direction and vehicle type as in onActivityResult. The
     * history action reloads everything through initHistory.
     */
    class CustomBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("ACTION_CUSTOM_BROADCAST_BC_SELECTEDADDRESS_JSJ".equals(action)) {
                String jsonStr = intent.getStringExtra("json");
                SiteResult selectedAddress = JsonUtils.jsonToObject(jsonStr, SiteResult.class);

                if (selectedAddress != null && selectedAddress.requestCode == 101) {
                    if (modeType == 1) {
                        if (currentVehicleType == 1) {
                            selectedAirportItemReserved.transport_hub_sn = selectedAddress.site_id;
                            selectedAirportItemReserved.transport_hub_name = selectedAddress.name;
                            selectedAirportItemReserved.lon_lat = selectedAddress.lon_lat;
                        } else {
                            selectedAirportItemSeats.transport_hub_sn = selectedAddress.site_id;
                            selectedAirportItemSeats.transport_hub_name = selectedAddress.name;
                            selectedAirportItemSeats.lon_lat = selectedAddress.lon_lat;
                        }
                        tv_start_area.setText(selectedAddress.name);
                    } else if (modeType == 2) {
                        if (currentVehicleType == 1) {
                            // Fields are copied into the existing reserved site rather than
                            // replacing it, so values not listed here, such as area_id, keep their
                            // earlier content.
                            selectedSiteResultReserved.site_id = selectedAddress.site_id;
                            selectedSiteResultReserved.name = selectedAddress.name;
                            selectedSiteResultReserved.lon_lat = selectedAddress.lon_lat;
                            selectedSiteResultReserved.city_name = selectedAddress.city_name;
                            selectedSiteResultReserved.city_code = selectedAddress.city_code;
                            tv_start_area.setText(selectedAddress.name);
                        }
                    }

                } else if (selectedAddress != null && selectedAddress.requestCode == 102) {
                    // A pass point with the same lon_lat as an existing one is skipped; this path
                    // adds without checking the count of three.
                    boolean mFlag = false;
                    if (pass_point_list != null && pass_point_list.size() > 0) {
                        for (SiteResult li : pass_point_list) {
                            if (li.lon_lat.equals(selectedAddress.lon_lat)) {
                                mFlag = true;
                                break;
                            }
                        }
                        if (!mFlag) {
                            pass_point_list.add(selectedAddress);
                        }
                    } else {
                        pass_point_list.add(selectedAddress);
                    }
                    checkPassPoint();
                } else if (selectedAddress != null && selectedAddress.requestCode == 103) {
                    if (modeType == 2) {
                        if (currentVehicleType == 1) {
                            selectedAirportItemReserved.transport_hub_sn = selectedAddress.site_id;
                            selectedAirportItemReserved.transport_hub_name = selectedAddress.name;
                            selectedAirportItemReserved.lon_lat = selectedAddress.lon_lat;
                        } else {
                            selectedAirportItemSeats.transport_hub_sn = selectedAddress.site_id;
                            selectedAirportItemSeats.transport_hub_name = selectedAddress.name;
                            selectedAirportItemSeats.lon_lat = selectedAddress.lon_lat;
                        }
                        tv_end_area.setText(selectedAddress.name);
                    } else if (modeType == 1) {
                        if (currentVehicleType == 1) {
                            selectedSiteResultReserved.site_id = selectedAddress.site_id;
                            selectedSiteResultReserved.name = selectedAddress.name;
                            selectedSiteResultReserved.lon_lat = selectedAddress.lon_lat;
                            selectedSiteResultReserved.city_name = selectedAddress.city_name;
                            selectedSiteResultReserved.city_code = selectedAddress.city_code;
                            tv_end_area.setText(selectedAddress.name);
                        }
                    }
                }
            } else if ("ACTION_CUSTOM_BROADCAST_BC_Update_History_Address_JSJ".equals(action)) {
                initHistory();
            }
        }
    }

    /**
     * Clears the send time text and then recomputes date and time through initDateTime, so the
     * field ends up at the next rounded slot two hours ahead.
     */
    class ClearTimeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ACTION_CUSTOM_BROADCAST_BC_CLEARTIME".equals(action)) {
                // mCurrentTime is cleared before initDateTime sets both values again.
                mCurrentTime = null;
                tv_send_date.setText("");

                initDateTime();
            }
        }
    }

}
