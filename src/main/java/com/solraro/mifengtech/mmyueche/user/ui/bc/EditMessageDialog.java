/*
 * Shows a top-anchored dialog for editing a trip request: its departure time, start, destination
 * and up to three intermediate stops. The request arrives as a serialized ProductParam in the
 * fragment arguments; onCreate reads it, initParam copies its addresses into the SiteResult
 * working copies, and initData renders them and registers a broadcast receiver. Address changes
 * come back through onActivityResult or that receiver, and both update the same working copies and
 * pass-point list. On confirm the time's lead is checked, the working copies are written back into
 * ProductParam, history is saved in GlobalData, a refresh broadcast goes out and the listener gets
 * the edited request.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.common.core.utils.CustomDateUtils;
import com.common.core.utils.DateUtils;
import com.common.core.utils.JsonUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.BcSiteHistory;
import com.solraro.mifengtech.mmyueche.user.model.request.ProductParam;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.home.AirportItem;
import com.solraro.mifengtech.mmyueche.user.ui.home.CityAirportAdapterSelectedActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle order matters here: onCreate fills productParam, and onCreateView then runs initView,
 * initParam and initData, so every click handler and result callback reads state those steps have
 * already set up.
 */
public class EditMessageDialog extends DialogFragment {
    TextView tv_add_point, tv_start_site, tv_end_site, tv_send_date , tv_personal_bc , tv_pass_point , tv_service_provider;
    /**
     * Edited in place, and the confirm handler passes this same object to the listener; later
     * steps read it with no null checks, so callers supply it through newInstance.
     */
    private ProductParam productParam;
    /**
     * Shown only for requests whose order_type is not 1, and passed back to the listener
     * unchanged.
     */
    private String service_company_name;//所属服务商
    /**
     * Working copies of the start and destination. Confirm copies them back into productParam, so
     * nothing in the request changes until then.
     */
    private SiteResult startSiteResult = new SiteResult(), endSiteResult = new SiteResult();
    /**
     * Working list of intermediate stops, kept in display order. Its index becomes sort_num on
     * confirm, and it is capped at three only on the onActivityResult path.
     */
    private List<SiteResult> pass_point_list = new ArrayList<>();
    /**
     * Stays null unless setListener is called; with no listener, confirm only dismisses and stores
     * the picked time.
     */
    private OnEditMessageDialogListener listener;
    LinearLayout ll_service_company , ll_pass_point_layout , ll_pass_point_text;
    ImageView iv_pass_point_action;
    /**
     * Non-null only while the stop list popup is open; every dismiss path sets it back to null,
     * and showPopupWindow and checkPassPoint read that null to tell open from closed.
     */
    PopupWindow popupWindow;
    Button btn_confirm, btn_cancel;
    /**
     * Registered in initData and unregistered in onDestroy, so the two calls stay paired over the
     * fragment's life.
     */
    private CustomBroadcastReceiver receiver;

    /**
     * Selects the minimum lead before departure: two hours when true, one hour otherwise. It stays
     * false when the short newInstance is used.
     */
    private boolean isAirport = false;

    /**
     * Sets no source_entry or isAirport argument, so both read as their defaults later:
     * source_entry 0 (generic refresh broadcast, no bespoke_type extra) and isAirport false
     * (one-hour rule).
     */
    public static EditMessageDialog newInstance(ProductParam productParam, String service_company_name) {
        EditMessageDialog dialog = new EditMessageDialog();
        Bundle args = new Bundle();
        args.putString("service_company_name", service_company_name);
        args.putSerializable("productParam", productParam);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * source_entry picks the refresh broadcast sent on confirm and, when 1 or 2, adds bespoke_type
     * 3 to the address picker intent.
     */
    public static EditMessageDialog newInstance(ProductParam productParam, String service_company_name, int source_entry, boolean isAirport) {
        EditMessageDialog dialog = new EditMessageDialog();
        Bundle args = new Bundle();
        args.putString("service_company_name", service_company_name);
        args.putSerializable("productParam", productParam);
        args.putInt("source_entry", source_entry);
        args.putBoolean("isAirport", isAirport);
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the argument is missing, productParam stays null and initParam later fails on its
        // first field read.
        if (getArguments().getSerializable("productParam") != null) {
            productParam = (ProductParam) getArguments().getSerializable("productParam");
        }
        service_company_name = getArguments().getString("service_company_name");
        isAirport = getArguments().getBoolean("isAirport", false);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Only the width is forced here; onStart sets the gravity, animation and dim, because the
        // window attributes are applied again once the dialog is shown.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bc_edit_message, container, false);
        // initParam must run before initData, because initData's checkPassPoint reads
        // pass_point_list, which initParam fills from the request.
        initView(view);
        initParam();
        initData();
        return view;
    }


    private void initView(View view) {

        tv_add_point = view.findViewById(R.id.tv_add_point);
        // The same action as tapping the stops row: open the address picker for a stop (code 102).
        tv_add_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pointSelected(102);
            }
        });
        tv_start_site = view.findViewById(R.id.tv_start_site);
        tv_end_site = view.findViewById(R.id.tv_end_site);
        tv_send_date = view.findViewById(R.id.tv_send_date);
        tv_send_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String date_time ;
                // The tag holds the last time accepted in this dialog as "yyyy-MM-dd HH:mm"; with
                // no tag yet, the request's original time is used as the picker's starting point.
                if(tv_send_date.getTag() != null){
                    date_time = (String) tv_send_date.getTag();
                }else{
                    date_time = productParam.sent_date_time;
                }
                // Assumes exactly one space between date and time; a value with no space makes the
                // index 1 lookup below throw.
                String date_str = date_time.split(" ")[0];
                String hour_minuter_str = date_time.split(" ")[1];
                BcDateSelectedDialog dialog = new BcDateSelectedDialog(date_str,hour_minuter_str);
                dialog.setmOnDateSelectedListener(new BcDateSelectedDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String selectedDate, String selectedTime) {

                        if (isAirport){
                            // Lead check in milliseconds: 2 * 3600 * 1000 = 7,200,000. For
                            // example, a pick 90 minutes ahead gives 5,400,000, which is rejected
                            // here, and the dialog keeps its previous time.
                            if(DateUtils.parseDate(selectedDate + " "+  selectedTime ,"yyyy-MM-dd HH:mm").getTime() - System.currentTimeMillis() < 2 * 3600 * 1000){
                                //两小时之后
                                ToastUtils.show(getActivity(),"出行时间请选择2小时以后");
                                return;
                            }
                        }else{
                            // The non-airport threshold is 3,600,000 ms, so the same 90-minute
                            // pick passes this branch.
                            if(DateUtils.parseDate(selectedDate + " "+  selectedTime ,"yyyy-MM-dd HH:mm").getTime() - System.currentTimeMillis() < 1 * 3600 * 1000){
                                //1小时之后
                                ToastUtils.show(getActivity(),"出行时间请选择1小时以后");
                                return;
                            }
                        }
                        //当前选中日期是星期几
                        String weekday = CustomDateUtils.getDayofWeek(DateUtils.parseDate(selectedDate,"yyyy-MM-dd"));
                        // The label is the formatted day, the day character, the time, the weekday
                        // in brackets and the departure word; initData builds the same layout for
                        // the initial value.
                        tv_send_date.setText(DateUtils.getMMdddd(selectedDate) + "日" + "   " + selectedTime + " (" + weekday +")" + "  出发");
                        // The tag, not the label, is the source of truth: confirm reads it back
                        // into sent_date_time, and the next picker opens from it.
                        tv_send_date.setTag(selectedDate + " " + selectedTime);
                    }
                });
                dialog.show(getChildFragmentManager(),"date_selected");
            }
        });

        view.findViewById(R.id.ll_start_site).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择出发地
                if (productParam.modeType == 1){
                    Intent in = new Intent(getActivity(), CityAirportAdapterSelectedActivity.class);
                    in.putExtra("modeType", productParam.modeType);
                    startActivityForResult(in, 1001);
                }else if (productParam.modeType == 3){
                    Intent in = new Intent(getActivity(), CityAirportAdapterSelectedActivity.class);
                    in.putExtra("modeType", productParam.modeType);
                    startActivityForResult(in, 1003);
                }else{
                    pointSelected(101);
                }
            }
        });

        ll_pass_point_text = view.findViewById(R.id.ll_pass_point_text);
        // This listener is replaced by the one set again further down on the same view, so tapping
        // the stops summary ends up opening the popup list.
        ll_pass_point_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pointSelected(102);
            }
        });

        view.findViewById(R.id.ll_end_site).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the start handler for the destination: modeType 2 and 4 go to the hub
                // list (1002, 1004), and all other modes use the address picker with code 103.
                if (productParam.modeType == 2){
                    //选择送机
                    Intent in = new Intent(getActivity() , CityAirportAdapterSelectedActivity.class);
                    in.putExtra("modeType",productParam.modeType);
                    startActivityForResult(in,1002);
                }else if (productParam.modeType == 4){
                    //选择送站
                    Intent in = new Intent(getActivity() , CityAirportAdapterSelectedActivity.class);
                    in.putExtra("modeType",productParam.modeType);
                    startActivityForResult(in,1004);
                }else{
                    pointSelected(103);
                }
            }
        });

        tv_personal_bc = view.findViewById(R.id.tv_personal_bc);

        iv_pass_point_action = view.findViewById(R.id.iv_pass_point_action);
        iv_pass_point_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts as a toggle. A closed or never-built popup is opened, and an open one is
                // dismissed, which lets its dismiss listener reset the button state.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    showPopupWindow();
                } else {
                    popupWindow.dismiss();
                }
            }
        });

        ll_pass_point_layout = view.findViewById(R.id.ll_pass_point_layout);

        ll_pass_point_text = view.findViewById(R.id.ll_pass_point_text);
        // Fetches the same row again and overrides the earlier listener, so a tap shows the popup
        // list instead of launching the picker.
        ll_pass_point_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow();
            }
        });

        tv_pass_point = view.findViewById(R.id.tv_pass_point);

        ll_service_company = view.findViewById(R.id.ll_service_company);
        tv_service_provider = view.findViewById(R.id.tv_service_provider);

        btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener the dialog closes but execution continues: the picked time is
                // still written into productParam, and the block below is skipped.
                if (listener == null){
                    dismiss();
                }
                if(tv_send_date.getTag() != null){
                    productParam.sent_date_time =  tv_send_date.getTag().toString();
                }

                if (listener != null){

                    // Validates the time that will be submitted, which may be the untouched
                    // original. A request whose stored time is already too close gets a toast and
                    // keeps the dialog open.
                    String selectedDate = productParam.sent_date_time;
                    if (isAirport){
                        if(DateUtils.parseDate(selectedDate ,"yyyy-MM-dd HH:mm").getTime() - System.currentTimeMillis() < 2 * 3600 * 1000){
                            //两小时之后
                            ToastUtils.show(getActivity(),"出行时间请选择2小时以后");
                            return;
                        }
                    }else{
                        if(DateUtils.parseDate(selectedDate ,"yyyy-MM-dd HH:mm").getTime() - System.currentTimeMillis() < 1 * 3600 * 1000){
                            //1小时之后
                            ToastUtils.show(getActivity(),"出行时间请选择1小时以后");
                            return;
                        }
                    }

                    // Dismissal happens only after validation passes, so a rejected time leaves
                    // the user in the dialog to correct it.
                    dismiss();

                    // Copies all five start fields. After a hub pick only name and lon_lat were
                    // updated, so site_id and the city fields keep their earlier values.
                    productParam.get_on_address = startSiteResult.name;
                    productParam.get_on_lon_lat = startSiteResult.lon_lat;
                    productParam.get_on_site_id = startSiteResult.site_id;
                    productParam.startCityName = startSiteResult.city_name;
                    productParam.startCityCode = startSiteResult.city_code;

                    productParam.get_down_address = endSiteResult.name;
                    productParam.get_down_lon_lat = endSiteResult.lon_lat;
                    productParam.get_down_site_id = endSiteResult.site_id;
                    productParam.endCityName = endSiteResult.city_name;
                    productParam.endCityCode = endSiteResult.city_code;

                    // Pass points are rebuilt as new ProductParam entries numbered from zero in
                    // list order; for example, three stops get sort_num 0, 1 and 2.
                    if(pass_point_list != null && pass_point_list.size() > 0){
                        int num = 0;
                        List<ProductParam> tempList = new ArrayList<>();
                        for (SiteResult sr : pass_point_list){
                            ProductParam psp = new ProductParam();
                            psp.site_id = sr.site_id;
                            psp.lon_lat = sr.lon_lat;
                            psp.address = sr.name;
                            psp.sort_num = num;
                            tempList.add(psp);
                            num++;
                        }
                        productParam.pass_point_list = tempList;
                    }else{
                        // An empty list is stored as null rather than an empty list, which matches
                        // the null-or-empty checks in initParam and initData.
                        productParam.pass_point_list = null;
                    }


                    //保存地址到全剧灰常量
                    BcSiteHistory bsh = new BcSiteHistory();
                    // The snapshot shares the working objects and list rather than copies, so it
                    // reflects their state at this moment.
                    bsh.startSiteResult = startSiteResult;
                    bsh.endSiteResult = endSiteResult;
                    bsh.pass_point_list = pass_point_list;
                    GlobalData.getInstance().saveBcLastAddress(bsh);

                    // 0 when the argument was never set, as with the short newInstance, which
                    // selects the generic broadcast below.
                    int source_entry = getArguments().getInt("source_entry");

                    // The whole edited request is serialized to JSON and stored under a per-mode
                    // history slot; modes outside 1–4 save no history.
                    if (productParam.modeType == 1){
                        //保存接机历史
                        GlobalData.getInstance().saveAirportJJHistory(JsonUtils.objectToStr(productParam));
                    }else if (productParam.modeType == 2){
                        //保存送机历史
                        GlobalData.getInstance().saveAirportSJHistory(JsonUtils.objectToStr(productParam));
                    }else if (productParam.modeType == 3){
                        GlobalData.getInstance().saveAirportJZHistory(JsonUtils.objectToStr(productParam));
                    }else if (productParam.modeType == 4){
                        GlobalData.getInstance().saveAirportSZHistory(JsonUtils.objectToStr(productParam));
                    }


                    Intent intent ;

                    // source_entry 1 and 2 each have their own refresh action, and every other
                    // value uses the generic one.
                    if (source_entry == 1){
                        intent = new Intent("ACTION_CUSTOM_BROADCAST_BC_Update_History_Address_JSJ");
                    }else if(source_entry == 2){
                        intent = new Intent("ACTION_CUSTOM_BROADCAST_BC_Update_History_Address_JSZ");
                    }else{
                        intent =  new Intent("ACTION_CUSTOM_BROADCAST_BC_Update_History_Address");
                    }
                    getActivity().sendBroadcast(intent);

                    // Called last, after history and broadcast, with the same productParam
                    // instance that was edited in place.
                    listener.onConfirmClick(productParam, service_company_name);
                }


            }
        });

        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Runs each time the dialog starts, so the top placement, full width and dim are
                // applied again after the fragment is restored.
                window.setWindowAnimations(R.style.DialogTopAnimStyle);
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.TOP;  // 顶部显示
                params.y = 0;  // 偏移量

                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);

                // 设置背景透明，避免遮挡主内容
                window.setBackgroundDrawableResource(android.R.color.transparent);

                // 可选：设置遮罩透明度
                params.dimAmount = 0.5f;
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    private void initData(){
        // Expects sent_date_time as "date time" with a single space, the same format the date
        // picker tag writes.
        String[] dateTimes = productParam.sent_date_time.split(" ");
        //当前选中日期是星期几
        String weekday = CustomDateUtils.getDayofWeek(DateUtils.parseDate(dateTimes[0],"yyyy-MM-dd"));
        tv_send_date.setText(DateUtils.getMMdddd(dateTimes[0]) + "日  " + dateTimes[1] + " (" + weekday +")" + "  出发");

        // bespoke_type 2 hides the order-kind badge, and the stops section is also hidden at the
        // end of this method.
        if(productParam.bespoke_type == 2){
            tv_personal_bc.setVisibility(View.GONE);
        }else{
            // order_type 1 hides the provider row; every other value shows it with the provider
            // name passed in the arguments.
            if(productParam.order_type == 1){
                //个人包车
                tv_personal_bc.setText("个人包车");
                ll_service_company.setVisibility(View.GONE);
            }else{
                tv_personal_bc.setText("单位包车");
                tv_service_provider.setText(service_company_name);
                ll_service_company.setVisibility(View.VISIBLE);
            }
        }
        // The badge takes its border and text colour from the theme colour in GlobalData, so both
        // change with the app theme.
        tv_personal_bc.setBackground(GlobalData.getInstance().getGradientBorderDrawable(5,5,5,5, GlobalData.getInstance().getThemeColor()));
        tv_personal_bc.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));

        tv_start_site.setText(productParam.get_on_address);
        tv_end_site.setText(productParam.get_down_address);
        // Builds the initial stop summary from the request itself, joined with semicolons, e.g.
        // "A;B". checkPassPoint below rebuilds the same text from the working list.
        if(productParam.pass_point_list != null && productParam.pass_point_list.size() > 0){
            String pp_address = "";
            for (ProductParam psp : productParam.pass_point_list){
                if ("".equals(pp_address)){
                    pp_address = psp.address;
                }else{
                    pp_address += ";" + psp.address;
                }
            }
            tv_pass_point.setText(pp_address);
            ll_pass_point_text.setVisibility(View.VISIBLE);
            ll_pass_point_layout.setVisibility(View.VISIBLE);
        }else{
            ll_pass_point_text.setVisibility(View.GONE);
            ll_pass_point_layout.setVisibility(View.VISIBLE);
            tv_add_point.setVisibility(View.VISIBLE);
            iv_pass_point_action.setVisibility(View.GONE);
        }

        // Settles which of the add link and the expand icon is visible, based on how many stops
        // initParam loaded.
        checkPassPoint();

        // The receiver is registered here, once per view creation, and onDestroy unregisters it.
        initReceiver();

        // Runs after checkPassPoint so that this hide is final for bespoke_type 2 and is not
        // undone by the visibility logic above.
        if(productParam.bespoke_type == 2){
            ll_pass_point_text.setVisibility(View.GONE);
            ll_pass_point_layout.setVisibility(View.GONE);
        }

    }




    /**
     * addressType doubles as the request code and tells the picker which slot is being edited: 101
     * start, 102 stop, 103 destination. onActivityResult and the receiver branch on the same
     * values.
     */
    public void pointSelected(int addressType) {
        Intent intent = new Intent(getActivity(), AddressSelectedActivity.class);

        intent.putExtra("requestCode", addressType);

        int source_entry = getArguments().getInt("source_entry");
        // Entries 1 and 2 tell the picker bespoke_type 3; other entries send no bespoke_type.
        if (source_entry == 1 || source_entry == 2){
            intent.putExtra("bespoke_type", 3);
        }

        // Preselects the current value only when there is one. Start and destination need a
        // non-empty lon_lat, and a stop is preselected only when exactly one exists, because with
        // two or more it is unclear which one is meant.
        if (addressType == 101
                && startSiteResult != null
                && !TextUtils.isEmpty(startSiteResult.lon_lat)) {
            //出发地
            intent.putExtra("selectedAddress", startSiteResult);
        } else if (addressType == 102
                && pass_point_list != null
                && pass_point_list.size() == 1) {
            //途径点
            intent.putExtra("selectedAddress", pass_point_list.get(0));
        }else if(addressType == 103
                && endSiteResult != null
                && !TextUtils.isEmpty(endSiteResult.lon_lat)){
            //目的地
            intent.putExtra("selectedAddress",endSiteResult);
        }

        // Marks the launch as coming from this dialog, so a picker can route its result to the
        // receiver registered below.
        intent.putExtra("isEditDialog",true);

        getParentFragmentManager()
                .beginTransaction()
                .commit();

        // Called on the fragment, so the result returns to this fragment's onActivityResult with
        // the same code.
        startActivityForResult(intent, addressType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses getActivity() at destroy time to match the activity used for registration in
        // initReceiver.
        if (receiver != null){
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hub list results for the start (1001, 1003) set only the name and coordinates on the
        // existing start object and leave its other fields unchanged.
        if(resultCode == Activity.RESULT_OK && (requestCode == 1001 || requestCode == 1003)){
            if(data != null){
                AirportItem candidate = (AirportItem) data.getSerializableExtra("selected_airport");
                if(candidate != null){
                    tv_start_site.setText(candidate.transport_hub_name);
                    startSiteResult.name = candidate.transport_hub_name;
                    startSiteResult.lon_lat = candidate.lon_lat;
                }
            }
        }else if(resultCode == Activity.RESULT_OK && (requestCode == 1002 || requestCode == 1004)){
            if(data != null){
                AirportItem candidate = (AirportItem) data.getSerializableExtra("selected_airport");
                if(candidate != null){
                    tv_end_site.setText(candidate.transport_hub_name);
                    endSiteResult.name = candidate.transport_hub_name;
                    endSiteResult.lon_lat = candidate.lon_lat;
                }
            }
        }

        // General picker results carry the address as a JSON string under "siteResult".
        if (resultCode == Activity.RESULT_OK
                && requestCode == 101) {
            //出发地
            String siteResult = data.getStringExtra("siteResult");
            // The start object is replaced outright; if parsing yields null, the label keeps its
            // old text, but startSiteResult is now null.
            startSiteResult = JsonUtils.jsonToObject(siteResult, SiteResult.class);
            if (startSiteResult != null) {
                tv_start_site.setText(startSiteResult.name);
            }
        } else if (resultCode == Activity.RESULT_OK
                && requestCode == 102) {
            // Caps stops at three: a fourth result is dropped silently, and checkPassPoint is not
            // called.
            if (pass_point_list != null && pass_point_list.size() >= 3) {
                //最多途径点 3个
                return;
            }

            String siteResult = data.getStringExtra("siteResult");
            //途径点
            SiteResult psp = JsonUtils.jsonToObject(siteResult, SiteResult.class);
            // Stops are de-duplicated by exact lon_lat string. Picking a location already in the
            // list, with the same coordinate text, leaves the list unchanged.
            if (psp != null) {
                if (pass_point_list != null && pass_point_list.size() > 0) {
                    boolean isHaveLonLat = false;
                    for (SiteResult sr : pass_point_list){
                        if (sr.lon_lat.equals(psp.lon_lat)){
                            isHaveLonLat = true;
                            break;
                        }
                    }
                    if (isHaveLonLat == false){
                        pass_point_list.add(psp);
                    }
                } else {
                    pass_point_list.add(psp);
                }
            }
            // Refreshes the summary text and the add or expand controls after any change to the
            // list.
            checkPassPoint();
        }else if (resultCode == Activity.RESULT_OK
                && requestCode == 103){
            //目的地
            String siteResult = data.getStringExtra("siteResult");
            // Same replace-and-maybe-null behaviour as the start branch, applied to the
            // destination.
            endSiteResult = JsonUtils.jsonToObject(siteResult, SiteResult.class);
            if(endSiteResult != null){
                tv_end_site.setText(endSiteResult.name);
            }
        }
    }


    /**
     * Must be set before confirm is tapped; the listener is read only at the moment of the click.
     */
    public void setListener(OnEditMessageDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the edited request and the provider name, both already written back, once the
     * dialog has been dismissed.
     */
    public interface OnEditMessageDialogListener {
        void onConfirmClick(ProductParam param , String service_company_name);
    }


    /**
     * Seeds the working copies from the request. It assumes pass_point_list starts empty, so
     * calling it twice would duplicate the stops.
     */
    private void initParam(){
        startSiteResult.name = productParam.get_on_address;
        startSiteResult.lon_lat = productParam.get_on_lon_lat;
        startSiteResult.site_id = productParam.get_on_site_id;
        startSiteResult.city_name = productParam.startCityName;
        startSiteResult.city_code = productParam.startCityCode;

        endSiteResult.name = productParam.get_down_address;
        endSiteResult.lon_lat = productParam.get_down_lon_lat;
        endSiteResult.site_id = productParam.get_down_site_id;
        endSiteResult.city_name = productParam.endCityName;
        endSiteResult.city_code = productParam.endCityCode;
        if(productParam.pass_point_list !=null && productParam.pass_point_list.size() >0){
            for (ProductParam psp : productParam.pass_point_list){
                SiteResult siteResult = new SiteResult();
                siteResult.site_id = psp.site_id;
                siteResult.name = psp.address;
                siteResult.lon_lat = psp.lon_lat;
                // The stored sort_num becomes a string sort here, while the list order itself
                // follows the request's list order, not this value.
                siteResult.sort = psp.sort_num+"";
                pass_point_list.add(siteResult);
            }
        }
    }

    /**
     * Brings the stops UI in line with pass_point_list and the popup state; it is called after
     * every load, add or delete.
     */
    private void checkPassPoint() {

        // With no stops left the popup is closed, which also runs its dismiss listener.
        if (pass_point_list == null || pass_point_list.size() == 0) {
            //隐藏途径点
            if (popupWindow != null){
                popupWindow.dismiss();
            }

        }

        // This first visibility pass is overridden by the popup-state block at the end, which also
        // sets the collapsed icon.
        if (pass_point_list != null && pass_point_list.size() >= 3) {
            tv_add_point.setVisibility(View.GONE);
            iv_pass_point_action.setVisibility(View.VISIBLE);
        } else {
            tv_add_point.setVisibility(View.VISIBLE);
            iv_pass_point_action.setVisibility(View.GONE);
        }

        // Joins stop names with semicolons in list order; for example, three stops "A", "B", "C"
        // give "A;B;C".
        String pass_point_str = "";
        if (pass_point_list != null && pass_point_list.size() > 0) {
            for (SiteResult sr : pass_point_list) {
                if ("".equals(pass_point_str)) {
                    pass_point_str = sr.name;
                } else {
                    pass_point_str = pass_point_str + ";" + sr.name;
                }
            }
        }

        // The summary row shows only when at least one named stop exists, and hides otherwise.
        if (!"".equals(pass_point_str)) {
            tv_pass_point.setText(pass_point_str);
            ll_pass_point_text.setVisibility(View.VISIBLE);
        } else {
            ll_pass_point_text.setVisibility(View.GONE);
        }

        // While the popup is open, the icon stays visible as its close control and the add link is
        // hidden regardless of count; once closed, three stops mean no more can be added.
        if (popupWindow != null && popupWindow.isShowing()){
            //打开状态
            tv_add_point.setVisibility(View.GONE);
            iv_pass_point_action.setVisibility(View.VISIBLE);
        }else{
            //关闭状态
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
     * Always rebuilds the popup from the current list rather than reusing it, so row numbers and
     * delete positions match the list.
     */
    public void showPopupWindow() {

        // Dismissing the old popup runs its dismiss listener, which also clears the field, before
        // the new popup replaces it.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        // With no stops there is nothing to list, so no popup is created and the field stays null.
        if(pass_point_list.size() == 0){
            return;
        }

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_pass_point_list, null);
        // Tapping the outer layout closes the list and resets the controls the same way the
        // dismiss listener does.
        contentView.findViewById(R.id.menu_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Tapping the content area closes the popup; the null check covers a popup that was
        // already cleared by another dismiss path.
        contentView.findViewById(R.id.ll_content_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });

        LinearLayout ll_site_layout = contentView.findViewById(R.id.ll_site_layout);
        ll_site_layout.removeAllViews();
        for (int i = 0; i < pass_point_list.size(); i++) {
            // Each row captures its own index; this is valid only until the list changes, which is
            // why a delete rebuilds every row.
            int position = i;
            SiteResult ps = pass_point_list.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.include_layout_pass_list_site, null);
            TextView tv_point_name = view.findViewById(R.id.tv_point_name);
            TextView tv_point_address = view.findViewById(R.id.tv_point_address);
            tv_point_name.setText("途径点" + (i + 1));
            tv_point_address.setText(ps.name);

            ImageView iv_delete = view.findViewById(R.id.iv_delete);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by the captured index and then rebuilds. Deleting row 1 of 3, for
                    // example, leaves two rows renumbered 1 and 2 with fresh indices 0 and 1.
                    pass_point_list.remove(position);
                    refreshPassPointList(ll_site_layout);
                    checkPassPoint();
                }
            });
            ll_site_layout.addView(view);
        }


        // A focusable popup with a transparent background drawable is dismissed by taps outside
        // it, which triggers the dismiss listener below.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //点击空白处时，隐藏掉pop窗口
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // Every dismiss clears the field and restores the controls: the collapsed icon when three
        // stops exist, otherwise the add link.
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

        // Switches the icon to its close state while the list is open; the dismiss paths switch it
        // back.
        iv_pass_point_action.setImageResource(R.mipmap.icon_bc_pass_point_close);
        // The list drops down from the stops section with no offset.
        showAsDropDown(popupWindow, ll_pass_point_layout, 0, 0);
        tv_add_point.setVisibility(View.GONE);
        iv_pass_point_action.setVisibility(View.VISIBLE);
    }

    /**
     * On API 24 and above, the popup height is set by hand to reach from the anchor's bottom edge
     * down to the screen bottom, plus the status bar height. For example, a 2000 px screen, anchor
     * bottom 800 and a 60 px status bar give 1260.
     */
    public void showAsDropDown(PopupWindow pw, View parent, int xoff, int padding) {
        // 适配 android 7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            int height = getStatusBarHeight(MmApplication.getInstance());
            // heightPixels minus the anchor's visible bottom leaves the space below the anchor;
            // the status bar height is added to that.
            pw.setHeight(parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom + height);
            pw.showAsDropDown(parent, xoff, padding);
        } else {
            pw.showAsDropDown(parent, xoff, padding);
        }
    }

    /**
     * Looks up the platform's status bar dimen by name and returns 0 when the resource does not
     * exist.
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
     * Rebuilds the rows inside an already open popup with fresh indices; it mirrors the row loop
     * in showPopupWindow, and each delete calls this method again.
     */
    private void refreshPassPointList(LinearLayout ll_site_layout) {
        ll_site_layout.removeAllViews();
        for (int i = 0; i < pass_point_list.size(); i++) {
            int position = i;
            SiteResult ps = pass_point_list.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.include_layout_pass_list_site, null);
            TextView tv_point_name = view.findViewById(R.id.tv_point_name);
            TextView tv_point_address = view.findViewById(R.id.tv_point_address);
            tv_point_name.setText("途径点" + (i + 1));
            tv_point_address.setText(ps.name);

            ImageView iv_delete = view.findViewById(R.id.iv_delete);
            // Same delete path as the popup rows: remove by captured index, rebuild the rows, then
            // sync the summary and controls.
            iv_delete.setOnClickListener(v -> {
                pass_point_list.remove(position);
                refreshPassPointList(ll_site_layout);
                checkPassPoint();
            });
            ll_site_layout.addView(view);
        }
    }

    private void initReceiver(){
        receiver = new CustomBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CUSTOM_BROADCAST_BC_SELECTEDADDRESS_EDITDIALOG");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Handles address picks sent as broadcasts. The SiteResult's requestCode selects the slot,
     * using the same 101/102/103 codes as pointSelected.
     */
    class CustomBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_CUSTOM_BROADCAST_BC_SELECTEDADDRESS_EDITDIALOG".equals(intent.getAction())) {
                SiteResult siteResult = JsonUtils.jsonToObject(intent.getStringExtra("json"), SiteResult.class);
                // The start fields are copied into the existing object, recreating it first if an
                // earlier failed parse left it null, so the start slot becomes valid again.
                if (siteResult != null && siteResult.requestCode == 101) {
                    //出发地
                    if (startSiteResult == null) {
                        startSiteResult = new SiteResult();
                    }
                    startSiteResult.site_id = siteResult.site_id;
                    startSiteResult.name = siteResult.name;
                    startSiteResult.lon_lat = siteResult.lon_lat;
                    startSiteResult.city_name = siteResult.city_name;
                    startSiteResult.city_code = siteResult.city_code;
                    tv_start_site.setText(startSiteResult.name);
                }else if(siteResult != null && siteResult.requestCode == 102){
                    //途径点
                    if (pass_point_list != null && pass_point_list.size() > 0) {
                        boolean isHaveLonLat = false;
                        for (SiteResult sr : pass_point_list){
                            if (sr.lon_lat.equals(siteResult.lon_lat)){
                                isHaveLonLat = true;
                                break;
                            }
                        }
                        if (!isHaveLonLat){
                            pass_point_list.add(siteResult);
                        }
                    } else {
                        pass_point_list.add(siteResult);
                    }
                    checkPassPoint();
                }else if (siteResult != null && siteResult.requestCode == 103){
                    //目的地
                    if(endSiteResult == null){
                        // Recreated when a failed JSON parse in onActivityResult left the
                        // destination null, so the copy below has a target.
                        endSiteResult = new SiteResult();
                    }
                    endSiteResult.site_id = siteResult.site_id;
                    endSiteResult.name = siteResult.name;
                    endSiteResult.lon_lat = siteResult.lon_lat;
                    endSiteResult.city_name = siteResult.city_name;
                    endSiteResult.city_code = siteResult.city_code;
                    tv_end_site.setText(endSiteResult.name);
                }
            }

        }
    }
}
