/*
 * Shows a confirmation screen for rebooking an intercity ride order and then submits the
 * rebooking. initLoad reads the order parameters, the schedule info, the trip type, the insurance
 * count, the remark and the start and end areas from the launching Intent, and fills the views
 * from them. Submitting converts the parameters to the V4 request, sets every ticket's travel_mode
 * to "1" and sends it through OrderServiceTask. A non-empty reply saves the recommended address
 * and the common line. The app then opens an order detail screen or a payment screen, chosen by
 * businessType, need_pay and the returned trip type.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.manager.AppManager;
import com.common.core.utils.StringUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateInterCityOrderParams;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateOrderV4Params;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CreateOrderV4Result;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.RoutePayCareModeActivity;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.order.CityOrderInfoActivityCareMode;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CarSeatSelectedDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip.InterCityTripOrderInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.InterCityCarOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.ZtcOrdersInfoActivity;

/**
 * 改签确认
 */
public class EndorseConfirmActivity extends DefaultActivity {

    /**
     * These ButterKnife bindings are not marked optional, so both layouts that getLayoutId can
     * return must contain each of these ids.
     */
    @BindView(R.id.tv_get_on_address)
    TextView tv_get_on_address;
    @BindView(R.id.tv_get_down_address)
    TextView tv_get_down_address;
    @BindView(R.id.tv_send_date)
    TextView tv_send_date;
    @BindView(R.id.ll_remark)
    LinearLayout ll_remark;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.ll_realname_layout)
    LinearLayout ll_realname_layout;
    @BindView(R.id.ll_adult_count_layout)
    LinearLayout ll_adult_count_layout;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.ll_children_count_layout)
    LinearLayout ll_children_count_layout;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.ll_baby_count_layout)
    LinearLayout ll_baby_count_layout;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.tv_seat_no)
    TextView tv_seat_no;
    @BindView(R.id.tv_contact)
    TextView tv_contact;
    @BindView(R.id.tv_refund_amound)
    TextView tv_refund_amound;
    @BindView(R.id.tv_actual_amount)
    TextView tv_actual_amount;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.ll_realname_no_layout)
    LinearLayout ll_realname_no_layout;
    @BindView(R.id.ll_insurance)
    LinearLayout ll_insurance;
    @BindView(R.id.tv_insurance_num)
    TextView tv_insurance_num;
    @BindView(R.id.ll_cj)
    LinearLayout ll_cj;
    @BindView(R.id.tv_cj_price)
    TextView tv_cj_price;
    /**
     * Read from the Intent in initLoad, used both for display and as the submit payload; onSuccess
     * writes product_id into it. If the extra is missing it stays null, initLoad fills nothing,
     * and later clicks that dereference it would fail.
     */
    private CreateInterCityOrderParams mCreateInterCityOrderParams;
    @BindView(R.id.tv_adult_label)
    TextView tv_adult_label;
    /**
     * Schedule info whose flags drive the screen: business_mode 2 shows one vehicle row instead of
     * passengers, is_choose_seat toggles the seat row, classes_type picks the date source,
     * is_auth_autonym picks the real-name layout.
     */
    private ClassesInfoResult mClassesInfoResult;
    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;
    @BindView(R.id.ll_xjg)
    LinearLayout ll_xjg;
    @BindView(R.id.tv_instructions)
    TextView tv_instructions;
    @BindView(R.id.ll_jjg)
    LinearLayout ll_jjg;

    /**
     * 出发地
     */
    private static SelectCityResult mStartArea;
    /**
     * 目的地
     */
    private static SelectCityResult mArrivedArea;
    /**
     * Starts at 1, is replaced by the "trip_type" extra, and onSuccess overwrites it with the
     * server's trip_type, which is the only value the redirect logic reads.
     */
    private int mTripType = 1;//行程类型 1 单程  2 往返

    /**
     * Returns the care-mode layout when the global display-mode flag is on, otherwise the standard
     * layout.
     */
    @Override
    public int getLayoutId() {
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.activity_endorse_confirm_care_mode;
        }
        return R.layout.activity_endorse_confirm;
    }

    /**
     * Fills the screen once from Intent extras. Most view population below needs both
     * mCreateInterCityOrderParams and mClassesInfoResult to be non-null.
     */
    @Override
    public void initLoad() {
        showNavTitleDefault("待改签");
        btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
        tv_actual_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        mCreateInterCityOrderParams = (CreateInterCityOrderParams) getIntent().getSerializableExtra("mCreateInterCityOrderParams");
        mTripType = getIntent().getIntExtra("trip_type",1);
        int insuranceNum = getIntent().getIntExtra("insurance_num", 0);
        // A missing "insurance_num" extra defaults to 0, which leaves the insurance row at its
        // layout visibility; for example, 2 shows "2人".
        if (insuranceNum > 0) {
            tv_insurance_num.setText(insuranceNum + "人");
            ll_insurance.setVisibility(View.VISIBLE);
        }
        String remark = getIntent().getStringExtra("remark");
        // A null or empty remark leaves the remark row untouched.
        if (remark != null && !"".equals(remark)) {
            tv_remark.setText(remark);
            ll_remark.setVisibility(View.VISIBLE);
        }
        mClassesInfoResult = (ClassesInfoResult) getIntent().getSerializableExtra("mClassesInfoResult");
        if (mClassesInfoResult != null) {
            // For business mode 2 the adult label is reworded to refer to the vehicle, matching
            // the single-vehicle row built further down.
            if (mClassesInfoResult.business_mode == 2) {
                tv_adult_label.setText("车辆");
            }
        }
        // These static fields are read again in onSuccess to save the common line, so they must be
        // set here before submission.
        mStartArea = (SelectCityResult) getIntent().getSerializableExtra("mStartArea");
        mArrivedArea = (SelectCityResult) getIntent().getSerializableExtra("mArrivedArea");
        if (mCreateInterCityOrderParams != null && mClassesInfoResult != null) {
            if (mClassesInfoResult.is_choose_seat == 1){
                ll_seat.setVisibility(View.VISIBLE);
            }else {
                ll_seat.setVisibility(View.GONE);
            }
            tv_get_on_address.setText(mCreateInterCityOrderParams.get_on_address);
            tv_get_down_address.setText(mCreateInterCityOrderParams.get_down_address);

            // For classes_type 2 the date is send_date plus an approximate time span from
            // "mSelectScrollTimeDuration" when that extra exists. For other types the "site_time"
            // extra wins, and send_date is used only when site_time is null.
            if (mClassesInfoResult.classes_type == 2) {
                String getdate = getIntent().getStringExtra("mSelectScrollTimeDuration");
                if (getdate != null) {
                    tv_send_date.setText(mClassesInfoResult.send_date + " 约" + getdate);
                } else {
                    tv_send_date.setText(mClassesInfoResult.send_date);
                }
            } else {
                String getdate = getIntent().getStringExtra("site_time");
                if (getdate == null) {
                    getdate = mClassesInfoResult.send_date;
                }
                tv_send_date.setText(getdate);
            }
            // is_auth_autonym is checked for null first because the comparison with 1 unboxes it;
            // only the value 1 selects the per-passenger layout.
            if (mClassesInfoResult.is_auth_autonym != null && mClassesInfoResult.is_auth_autonym == 1) {//实名乘车
                ll_realname_no_layout.setVisibility(View.GONE);
                ll_realname_layout.setVisibility(View.VISIBLE);
                // Existing rows are cleared before new ones are added, so filling the container
                // again does not duplicate rows.
                ll_realname_layout.removeAllViews();
                if (mCreateInterCityOrderParams.passengerInfolist != null) {
                    // In business mode 2 a single row for one vehicle is added, whatever the
                    // number of entries in passengerInfolist.
                    if (mClassesInfoResult.business_mode == 2) {
                        //创建自定义布局
                        LinearLayout linearLayout = null;
                        if (GlobalData.getInstance().getDisplayMode()) {
                            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_item_passenger_care_mode, null);
                        } else {
                            linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_item_passenger, null);
                        }

                        ((TextView) linearLayout.findViewById(R.id.tv_passenger_name)).setText("车辆");
                        ((TextView) linearLayout.findViewById(R.id.tv_adult_tag)).setVisibility(View.GONE);
                        ((TextView) linearLayout.findViewById(R.id.tb_baby_tag)).setVisibility(View.GONE);
                        ((TextView) linearLayout.findViewById(R.id.tv_idcard)).setText("1辆");
                        ll_realname_layout.addView(linearLayout);
                    } else {
                        // One inflated row per passenger: type 1 is labelled adult, type 0 child,
                        // any other value gets the fallback label. The baby tag shows only when
                        // is_carry_baby is 1, and the ID number is masked with "*" by
                        // StringUtils.encryptionID.
                        for (CustomerPassengerGetListResult customerPassengerGetListResult : mCreateInterCityOrderParams.passengerInfolist) {
                            //创建自定义布局
                            LinearLayout linearLayout = null;
                            if (GlobalData.getInstance().getDisplayMode()) {
                                linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_item_passenger_care_mode, null);
                            } else {
                                linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_item_passenger, null);
                            }

                            ((TextView) linearLayout.findViewById(R.id.tv_passenger_name)).setText(customerPassengerGetListResult.name);
                            TextView tvAdultTag = ((TextView) linearLayout.findViewById(R.id.tv_adult_tag));
                            if (customerPassengerGetListResult.type == 1) {
                                tvAdultTag.setText("成人");
                            } else if (customerPassengerGetListResult.type == 0) {
                                tvAdultTag.setText("儿童");
                            } else {
                                tvAdultTag.setText("无");
                            }
                            TextView tvBabyTag = ((TextView) linearLayout.findViewById(R.id.tb_baby_tag));
                            if (customerPassengerGetListResult.is_carry_baby == 1) {
                                tvBabyTag.setVisibility(View.VISIBLE);
                            } else {
                                tvBabyTag.setVisibility(View.GONE);
                            }
                            ((TextView) linearLayout.findViewById(R.id.tv_idcard)).setText(StringUtils.encryptionID("*", customerPassengerGetListResult.id_card));
                            ll_realname_layout.addView(linearLayout);
                        }
                    }

                }
            } else {
                ll_realname_no_layout.setVisibility(View.VISIBLE);
                ll_realname_layout.setVisibility(View.GONE);

                // Counts are strings converted by Utils.toInt; a row shows only for a value above
                // 0. For example, adult_num "2" shows "x2" and "0" hides the adult row.
                if (Utils.toInt(mCreateInterCityOrderParams.adult_num) > 0) {
                    ll_adult_count_layout.setVisibility(View.VISIBLE);
                    tv_adult_count.setText("x" + mCreateInterCityOrderParams.adult_num);
                } else {
                    ll_adult_count_layout.setVisibility(View.GONE);
                }
                if (Utils.toInt(mCreateInterCityOrderParams.children_num) > 0) {
                    ll_children_count_layout.setVisibility(View.VISIBLE);
                    tv_children_count.setText("x" + mCreateInterCityOrderParams.children_num);
                } else {
                    ll_children_count_layout.setVisibility(View.GONE);
                }
                if (Utils.toInt(mCreateInterCityOrderParams.baby_num) > 0) {
                    tv_baby_count.setText("x" + mCreateInterCityOrderParams.baby_num);
                    ll_baby_count_layout.setVisibility(View.VISIBLE);
                } else {
                    ll_baby_count_layout.setVisibility(View.GONE);
                }
            }
            // Formats the comma-separated seat numbers; see seatNoStr.
            tv_seat_no.setText(seatNoStr(mCreateInterCityOrderParams.seat_no));
            tv_contact.setText(mCreateInterCityOrderParams.contacts + " " + mCreateInterCityOrderParams.contacts_phone);
            tv_refund_amound.setText("￥" + mCreateInterCityOrderParams.refund_amound);
            tv_actual_amount.setText("￥" + mCreateInterCityOrderParams.actual_amount);
            // When payment is due the submit button reads as a pay action and both price rows
            // show. Otherwise it reads as a plain rebooking confirmation, and only the
            // price-difference row shows.
            if (mCreateInterCityOrderParams.need_pay == 1) {
                btn_submit.setText("去支付");
                ll_jjg.setVisibility(View.VISIBLE);
                ll_xjg.setVisibility(View.VISIBLE);
                ll_cj.setVisibility(View.GONE);
            } else {
                btn_submit.setText("确认改签");
                ll_jjg.setVisibility(View.GONE);
                ll_xjg.setVisibility(View.GONE);
                try {
                    // The difference is shown as an absolute value, so either direction displays
                    // the same amount. For example, refund 80 and actual 50 give 30.0, and refund
                    // 50 and actual 80 also give 30.0.
                    double cjlv = Utils.toDouble(mCreateInterCityOrderParams.refund_amound) - Utils.toDouble(mCreateInterCityOrderParams.actual_amount);
                    tv_cj_price.setText("￥" + Math.abs(cjlv));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ll_cj.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Routes the clicks bound by ButterKnife for cancel, submit, remark, instructions and seat.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_submit, R.id.ll_remark, R.id.tv_instructions, R.id.tv_seat_no})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finishActivity();
                break;
            case R.id.btn_submit:
                //提交订单
                createOrderHttp(mCreateInterCityOrderParams);
                break;
            case R.id.ll_remark:
                // Opens the remark editor with the current remark text and isAdd set to false;
                // nothing here reads a result back.
                Intent intent = new Intent(this, AddRemarkActivity.class);
                intent.putExtra("remark", tv_remark.getText().toString());
                intent.putExtra("isAdd", false);
                startActivityWithAnim(intent, false);
                break;
            case R.id.tv_instructions:
                //退改说明
                toWebActivityWithAnim("退改说明", mCreateInterCityOrderParams.rebook_explain + "&terminal=3&platform=tfx");
                break;
            case R.id.tv_seat_no:
                // The seat dialog opens only when the schedule has seat_info and a seat number was
                // chosen; otherwise the tap does nothing.
                if (mClassesInfoResult.seat_info!=null && !TextUtils.isEmpty(mCreateInterCityOrderParams.seat_no)){
                    new CarSeatSelectedDialog(this, mClassesInfoResult.seat_info,mCreateInterCityOrderParams.seat_no).show();
                }
                break;
        }
    }

    /**
     * Turns a comma-separated seat list into display text by adding the seat-number suffix to each
     * entry and the seat suffix at the end. For example, "3,5" becomes "3号" after the first pass,
     * then "3号,5号", and finally "3号,5号座". A null input throws inside the try and returns an empty
     * string.
     */
    private String seatNoStr(String ls) {
        try {
            String[] arr = ls.split(",");
            String retu = "";
            for (int i = 0; i < arr.length; i++) {
                if (retu == "") {
                    retu = arr[i] + "号";
                } else {
                    retu += "," + arr[i] + "号";
                }
            }
            retu += "座";
            return retu;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shows the progress dialog, builds the V4 request from the V3-style params and submits it.
     * The params object is also captured for saving the recommended address on success.
     */
    private void createOrderHttp(final CreateInterCityOrderParams params) {
        showProgressDialog();
        // Every ticket in the converted request gets travel_mode "1" before sending; a null
        // ticket_list is sent as is.
        CreateOrderV4Params params1=CreateOrderV4Params.fromV3Params(params);
        if (params1.ticket_list!=null){
            for (CreateOrderV4Params.TicketBean ticketBean:params1.ticket_list){
                ticketBean.travel_mode="1";
            }
        }

        // Callback contract: onStart disables the button, onSuccess routes on the first result
        // entry, and onFinish re-enables the button and hides the progress dialog.
        new OrderServiceTask(this).createInterCityOrderV8(params1, new ProgressResponseCallback<BaseResponse<CreateOrderV4Result>>() {

            @Override
            public void onStart(int requestId) {
                super.onStart(requestId);
                // Disabling the button here blocks repeat submissions while the request is in
                // flight.
                btn_submit.setEnabled(false);
            }

            @Override
            public void onSuccess(BaseResponse<CreateOrderV4Result> result, int requestId) {
                // A null or empty result skips all saving and navigation, so the user stays on
                // this screen once onFinish runs.
                if (result != null && result.result != null && !result.result.isEmpty()) {
                    //保存推荐地址
                    if (mClassesInfoResult != null && mClassesInfoResult.product_id != null) {
                        // product_id is copied from the schedule into the params before they are
                        // stored as a recommended address; this is skipped when either is null.
                        params.product_id = mClassesInfoResult.product_id;
                        GlobalData.getInstance().saveRecommendAddress(params);
                    }
                    //保存常用线路
                    GlobalData.getInstance().saveCommonlyLine(mStartArea, mArrivedArea);
                    // Only the first entry of the result list is used for the order id, need_pay
                    // and trip type.
                    CreateOrderV4Result createOrderV4Result = result.result.get(0);
                    String orderId = createOrderV4Result.order_id;
                    mTripType = createOrderV4Result.trip_type;
                    // businessType comes from the launching Intent and defaults to 1; only 3 takes
                    // the separate branch below.
                    int businessType = getIntent().getIntExtra("businessType", 1);
                    if (3 == businessType) {
                        //无需付款
                        if ("0".equals(createOrderV4Result.need_pay)) {
                            //跳转到订单详情
                            AppManager.getAppManager().finishActivity(ZtcOrdersInfoActivity.class);
                            // Any open ZtcOrdersInfoActivity is finished first, so the new detail
                            // screen opened with isCreateOrder true replaces it rather than
                            // stacking on top.
                            Intent intent = new Intent(EndorseConfirmActivity.this, ZtcOrdersInfoActivity.class);
                            intent.putExtra("order_id", orderId);
                            intent.putExtra("isCreateOrder", true);
                            startActivityWithAnim(intent, true);
                        } else {
                            //跳转到支付界面
                            startActivityWithAnim(RoutePayActivity.jump2Me(EndorseConfirmActivity.this
                                    , orderId, 0, businessType), true);
                        }
                    } else if ("0".equals(createOrderV4Result.need_pay)) {//跳转到订单详情
                        // A server trip_type of 2 opens the round-trip detail screen after closing
                        // any existing one. Other trip types open the care-mode or standard
                        // single-trip detail screen, depending on display mode.
                        if (mTripType == 2) {
                            AppManager.getAppManager().finishActivity(InterCityTripOrderInfoActivity.class);
                            startActivityWithAnim(
                                    InterCityTripOrderInfoActivity.jump2Me(getActivity(), orderId, true, mTripType)
                                    , true);
                        } else {
                            //去订单详情
                            if (GlobalData.getInstance().getDisplayMode()) {
                                AppManager.getAppManager().finishActivity(CityOrderInfoActivityCareMode.class);
                                startActivityWithAnim(CityOrderInfoActivityCareMode.Jump2Me(EndorseConfirmActivity.this, orderId), true);
                            } else {
                                AppManager.getAppManager().finishActivity(InterCityCarOrdersInfoActivity.class);
                                startActivityWithAnim(
                                        InterCityCarOrdersInfoActivity.Jump2Me(EndorseConfirmActivity.this, orderId, true, 1)
                                        , true);
                            }
                        }

                    } else {
                        // For payment the rebook_order_id replaces order_id, so the pay screen
                        // works on the rebooking order rather than the original order.
                        orderId = createOrderV4Result.rebook_order_id;
                        //去支付
                        if (GlobalData.getInstance().getDisplayMode()) {
                            //老人模式
                            startActivityWithAnim(RoutePayCareModeActivity.jump2Me(EndorseConfirmActivity.this, orderId, true), true);
                        } else {
                            startActivityWithAnim(RoutePayActivity.jump2Me(EndorseConfirmActivity.this, orderId, true), true);
                        }
                    }
                }
            }

            @Override
            public void onFinish(int requestId) {
                super.onFinish(requestId);
                // Runs after success or failure alike, so the button is re-enabled and the
                // progress dialog dismissed in both cases.
                btn_submit.setEnabled(true);
                dismissProgressDialog();
            }
        });
    }




    /**
     * Returns the white color resource id for the status bar.
     */
    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }
}
