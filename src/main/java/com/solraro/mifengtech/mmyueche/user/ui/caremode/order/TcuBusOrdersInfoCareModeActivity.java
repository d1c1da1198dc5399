/*
 * Shows the details of one bus ticket order and lets the passenger act on it. Each time the screen
 * resumes, getOrderInfo fetches the order by the order_id extra, stores it in
 * mInterCityCarOrdersInfoResult and passes it to initOrderUI. initOrderUI chooses the status
 * header, car, price, passenger and button sections from the order's status and flags, and
 * showBottomBtn settles the bottom buttons. The click handler reads the same stored order to start
 * rebooking, refund, payment, navigation and search screens. An unpaid order runs a
 * CountDownTimer, and a successful payment posts a delayed message whose handler stops that timer
 * and reloads the order.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.StringUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.ServerDateCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ImageResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.CareModeMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CarSeatSelectedDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DelBtnDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.EndorseConfirmDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectPayMethodDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.AddRemarkActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.RefundDetailActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.TcuBusRefundActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.CheckCodeInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.CheckCodeInfoCareModeActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.EditSeatNoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusClassesSitePreviewActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusSiteNavActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket.RoundTripBookingHolder;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket.TcuBusRoundClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TcuBusOrdersInfoCareModeActivity extends DefaultActivity {

    /**
     * Row that initOrderUI shows only for statuses 2, 3 and 4 on an order whose is_close is not 1.
     * It is hidden for every other order.
     */
    @BindView(R.id.ll_action_btn_item)
    LinearLayout ll_action_btn_item;
    @BindView(R.id.rl_order_info_refund_money)
    RelativeLayout rl_order_info_refund_money;
    /**
     * Its visibility is the open or closed state of the refund breakdown. The
     * rl_order_info_refund_money click collapses it together with ll_refund_service when it is
     * visible, and expands it otherwise.
     */
    @BindView(R.id.rr_payment_amount)
    RelativeLayout rr_payment_amount;
    /**
     * Expandable price detail. The ll_pay_price_layout click toggles it and keeps the iv_price_up
     * arrow icon in step with it.
     */
    @BindView(R.id.ll_item_detail)
    LinearLayout ll_item_detail;
    @BindView(R.id.ll_remark)
    LinearLayout ll_remark;
    @BindView(R.id.ll_sendtime)
    LinearLayout ll_sendtime;
    @BindView(R.id.ll_carInfo)
    LinearLayout ll_carInfo;
    @BindView(R.id.tv_contacts_name)
    TextView tv_contacts_name;
    @BindView(R.id.tv_contacts_phone)
    TextView tv_contacts_phone;
    /**
     * Outer bottom bar. showBottomBtn's default case hides it, and the refund-button step of
     * initOrderUI can re-show it. For round trips it is hidden when no child of ll_single is left
     * visible.
     */
    @BindView(R.id.ll_bottom_layout)
    LinearLayout ll_bottom_layout;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.btn_td)
    Button btn_td;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_order_status_tips)
    TextView tv_order_status_tips;
    /**
     * Header used for closed, cancelled, ticketing and ticket-failure states. Every status branch
     * in initOrderUI sets ll_cancel, ll_success and ll_pay_countdown, and leaves at most one of
     * the three visible.
     */
    @BindView(R.id.ll_cancel)
    LinearLayout ll_cancel;
    @BindView(R.id.tv_vehicle_company_name)
    TextView tv_vehicle_company_name;
    @BindView(R.id.tv_supplier_name)
    TextView tv_supplier_name;
    @BindView(R.id.ll_refund_service)
    RelativeLayout ll_refund_service;
    /**
     * ll_more is shown only for an unpaid order that is still within its pay time, the same branch
     * that decides btn_cancel. Every other case that shows a button row uses ll_single instead.
     */
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.ll_single)
    LinearLayout ll_single;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.ll_success)
    LinearLayout ll_success;
    @BindView(R.id.tv_order_success_status_show)
    TextView tv_order_success_status_show;
    @BindView(R.id.tv_plate_num)
    TextView tv_plate_num;
    @BindView(R.id.tv_car_status)
    TextView tv_car_status;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_send_timestamp)
    TextView tv_send_timestamp;
    @BindView(R.id.btn_fcp)
    Button btn_fcp;
    @BindView(R.id.btn_cxxd)
    Button btn_cxxd;
    @BindView(R.id.btn_lxkf)
    Button btn_lxkf;
    /**
     * Whole page container. It is made visible only after a non-null order has been rendered in
     * getOrderInfo's success callback.
     */
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.ll_refund_rule)
    LinearLayout ll_refund_rule;
    /**
     * tv_hours receives the minutes and tv_minutes the seconds of the remaining pay time, split
     * from an mm:ss string in createPayCountDownTime.
     */
    @BindView(R.id.tv_minutes)
    TextView tv_minutes;
    @BindView(R.id.tv_hours)
    TextView tv_hours;
    @BindView(R.id.tv_pay_price_lable)
    TextView tv_pay_price_lable;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_current_site_name)
    TextView tv_current_site_name;
    @BindView(R.id.tv_next_site_name)
    TextView tv_next_site_name;
    @BindView(R.id.tv_order_info_refund_money)
    TextView tv_order_info_refund_money;
    @BindView(R.id.tv_actual_amount)
    TextView tv_actual_amount;
    /**
     * Its tag is set only when service_amount parses above zero. The refund toggle in onClick
     * reads that tag to decide whether to reveal ll_refund_service.
     */
    @BindView(R.id.tv_service_price)
    TextView tv_service_price;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.tv_orders_info_adult_price)
    TextView tv_orders_info_adult_price;
    @BindView(R.id.tv_orders_info_children_price)
    TextView tv_orders_info_children_price;
    @BindView(R.id.iv_price_up)
    ImageView iv_price_up;
    @BindView(R.id.iv_price_up_refund)
    ImageView iv_price_up_refund;
    @BindView(R.id.iv_check_code)
    ImageView iv_check_code;
    @BindView(R.id.tv_order_success_tips)
    TextView tv_order_success_tips;
    @BindView(R.id.rl_orders_info_children_price_root)
    RelativeLayout rl_orders_info_children_price_root;
    @BindView(R.id.iv_order_status_cancel_img)
    ImageView iv_order_status_cancel_img;
    @BindView(R.id.iv_order_success_complete)
    ImageView iv_order_success_complete;
    @BindView(R.id.ll_site_info)
    LinearLayout ll_site_info;
    @BindView(R.id.tv_orders_info_pay_type_text)
    TextView tv_orders_info_pay_type_text;
    @BindView(R.id.tv_orders_info_really_price)
    TextView tv_orders_info_really_price;
    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;
    @BindView(R.id.tv_nav)
    ImageView tv_nav;
    @BindView(R.id.ll_pay_countdown)
    LinearLayout ll_pay_countdown;
    @BindView(R.id.ll_order_info_refund)
    LinearLayout ll_order_info_refund;
    @BindView(R.id.rl_orders_info_pay_type)
    RelativeLayout rl_orders_info_pay_type;
    @BindView(R.id.ll_price_detail)
    LinearLayout ll_price_detail;
    @BindView(R.id.rl_adult_item)
    RelativeLayout rl_adult_item;
    @BindView(R.id.tv_is_electronic_invoice_tips)
    TextView tv_is_electronic_invoice_tips;
    @BindView(R.id.tv_gq_wz)
    TextView tv_gq_wz;
    @BindView(R.id.ll_gq)
    LinearLayout ll_gq;
    @BindView(R.id.iv_gq_tb)
    ImageView iv_gq_tb;
    @BindView(R.id.iv_td_tb)
    ImageView iv_td_tb;
    @BindView(R.id.ll_td)
    LinearLayout ll_td;
    @BindView(R.id.tv_td_wz)
    TextView tv_td_wz;
    @BindView(R.id.iv_clwz_img)
    ImageView iv_clwz_img;
    @BindView(R.id.tv_clwz_txt)
    TextView tv_clwz_txt;
    @BindView(R.id.ll_xlsk)
    LinearLayout ll_xlsk;
    @BindView(R.id.tv_coupon_deduction_amount)
    TextView tv_coupon_deduction_amount;
    @BindView(R.id.rl_coupon_deduction_amount)
    RelativeLayout rl_coupon_deduction_amount;
    @BindView(R.id.ll_yjbj)
    LinearLayout ll_yjbj;
    @BindView(R.id.line_refund_rule)
    View line_refund_rule;
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    @BindView(R.id.ll_ghzw)
    LinearLayout ll_ghzw;
    @BindView(R.id.re_mjyh)
    RelativeLayout re_mjyh;
    @BindView(R.id.tv_mj_activity_name)
    TextView tv_mj_activity_name;
    @BindView(R.id.tv_mj_activity_des)
    TextView tv_mj_activity_des;
    @BindView(R.id.rl_ljyh)
    RelativeLayout rl_ljyh;
    @BindView(R.id.tv_ljyh_des)
    TextView tv_ljyh_des;
    @BindView(R.id.tv_ljyh_name)
    TextView tv_ljyh_name;
    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;
    /**
     * What-code of the message posted one second after a payment succeeds. handleMessage matches
     * it to stop the countdown and reload the order.
     */
    private final int WHAT_PAY_SUCCESS = 200;
    /**
     * Read once from the launch intent. It is reused for every reload, cancel, pay, refund, seat,
     * remark, navigation and check-code request made from this screen.
     */
    private String order_id;
    /**
     * True only when the launching screen passes isCreateOrder. returnOrderPage uses it to decide
     * whether leaving opens the main screen or simply finishes.
     */
    private boolean isCreateOrder = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only extras are read here. The first load happens in onResume, which runs after
        // onCreate, so order_id is already set when getOrderInfo uses it.
        order_id = getIntent().getStringExtra("order_id");
        isCreateOrder = getIntent().getBooleanExtra("isCreateOrder",false);
    }

    /**
     * Shared by the title-bar back action and the hardware back key. When the screen was opened
     * right after an order was placed, it starts the care-mode or standard main screen, chosen by
     * GlobalData's display mode, with extras fragment_index 1 and businessType 2. Otherwise it
     * just finishes with the animation.
     */
    private void returnOrderPage() {
        if (isCreateOrder){
            Intent intent = null;
            if(GlobalData.getInstance().getDisplayMode()){
                intent = new Intent(this, CareModeMainActivity.class);
            }else {
                intent = new Intent(this, HomePageActivity.class);
            }
            intent.putExtra("fragment_index", 1);
            intent.putExtra("businessType", 2);
            startActivityWithAnim(intent, true);
        }else {
            finishWithAnim();
        }
    }

    /**
     * Sets up the views that do not depend on the order: the title with the shared back action,
     * equal weights for five action entries, and the themed gradient on four buttons.
     */
    @Override
    public void initLoad() {
        showNavTitleDefault("订单详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnOrderPage();
            }
        });
        // All five entries receive the same weight, so only their equality matters. Example: on a
        // 1080 px screen at density 3, 44 dp is 132 px, and each weight is (1080 - 132) / 5 = 189.
        // Each entry therefore gets an equal share of the space the row hands out by weight.
        int width = (DisplayUtil.getDisplayWidth(this) - DisplayUtil.dip2px(this, 44)) / 5;
        // One LayoutParams instance is shared by all five views. Changing its fields later for one
        // view would change them for all five.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = width;
        ll_yjbj.setLayoutParams(layoutParams);
        ll_xlsk.setLayoutParams(layoutParams);
        ll_ghzw.setLayoutParams(layoutParams);
        ll_gq.setLayoutParams(layoutParams);
        ll_td.setLayoutParams(layoutParams);

        // Each button gets the drawable from its own getGradientDrawable() call. btn_td receives
        // the same styling later in initOrderUI, and only when it is the sole visible child of
        // ll_single.
        btn_pay.setBackground(GlobalData.getInstance().getGradientDrawable());
        btn_cxxd.setBackground(GlobalData.getInstance().getGradientDrawable());
        btn_fcp.setBackground(GlobalData.getInstance().getGradientDrawable());
        btn_lxkf.setBackground(GlobalData.getInstance().getGradientDrawable());
    }

    /**
     * Consumes the back key so that it follows returnOrderPage instead of the default finish.
     * Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            returnOrderPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reloads on every resume. The order is therefore fetched again whenever the refund, remark,
     * seat, rebooking, payment or check-code screens started from here return. initOrderUI clears
     * and rebuilds its dynamic rows for that reason.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getOrderInfo(order_id);
    }

    /**
     * Fetches the order through TcuBusCarTask and shows a progress dialog between onStart and
     * onFinish. An error shows only the server message and leaves the previous rendering in place.
     * A success with a null result also returns without touching any view.
     */
    private void getOrderInfo(String order_id) {
        new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName()).getInterCityOrderInfo(order_id, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onStart(int id) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(final BaseResponse<InterCityCarOrdersInfoResult> result, int id) {
                InterCityCarOrdersInfoResult orderInfo = result.getResult();
                if (orderInfo == null) {
                    return;
                }
                // Stored before initOrderUI runs because getWsc, isCheckComplete, showBottomBtn
                // and the click handlers read this field, not the parameter. Setting it later
                // would make them see the previous order, or null on the first load.
                mInterCityCarOrdersInfoResult = orderInfo;
                if (mInterCityCarOrdersInfoResult.can_rebook == 1) {
                    tv_can_rebook.setVisibility(View.VISIBLE);
                } else {
                    tv_can_rebook.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.latest_refund_rule)) {
                    tv_latest_refund_rule.setText(mInterCityCarOrdersInfoResult.latest_refund_rule);
                    tv_latest_refund_rule.setVisibility(View.VISIBLE);
                } else {
                    tv_latest_refund_rule.setVisibility(View.GONE);
                }
                // The refund-rule row is shown only for status 1, 2 or 3 on an order whose
                // is_close is not 1. For example, a status 4 order and a closed status 2 order
                // both hide it.
                if (mInterCityCarOrdersInfoResult.status > 0 && mInterCityCarOrdersInfoResult.status < 4 && mInterCityCarOrdersInfoResult.is_close != 1) {
                    line_refund_rule.setVisibility(View.VISIBLE);
                    ll_refund_rule.setVisibility(View.VISIBLE);
                } else {
                    line_refund_rule.setVisibility(View.GONE);
                    ll_refund_rule.setVisibility(View.GONE);
                }
                initOrderUI(orderInfo);
                // Shown only after initOrderUI has filled the views from the new order.
                ll_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException e, int id) {
                showToast(e.getResult_msg());
            }

        });
    }

    /**
     * Returns true when every passenger has riding_status 2. It also returns true when the list is
     * null or empty, because the flag starts true. Example: riding statuses 2, 2, 1 give false.
     * initOrderUI consults it only for a status that none of its explicit branches matches.
     */
    private boolean getRidingStatus(InterCityCarOrdersInfoResult interCityCarOrdersInfoResult) { // 未上车判断
        boolean isWsc = true;
        if (interCityCarOrdersInfoResult.passenger_list != null && interCityCarOrdersInfoResult.passenger_list.size() > 0) {
            for (OrderPassengerResult passengerResult : interCityCarOrdersInfoResult.passenger_list) {
                if (passengerResult.riding_status != 2) {
                    isWsc = false;
                }
            }
        }
        return isWsc;
    }

    /**
     * Counts the passengers of the stored order with riding_status 2; a null or empty list gives
     * 0. initOrderUI compares this count with the list size. Example: statuses 2, 2, 1 give 2 of
     * 3, so the tip names two passengers while the title keeps its normal text.
     */
    private int getWsc() {
        int wsc = 0;
        if (mInterCityCarOrdersInfoResult.passenger_list != null && mInterCityCarOrdersInfoResult.passenger_list.size() > 0) {
            for (OrderPassengerResult passengerResult : mInterCityCarOrdersInfoResult.passenger_list) {
                if (passengerResult.riding_status == 2) {
                    wsc++;
                }
            }
        }
        return wsc;
    }

    /**
     * Returns false as soon as one passenger with order_detail_status 1 has a check_status other
     * than 2. Passengers with any other order_detail_status are ignored, and a null or empty list
     * counts as complete. Example: passengers (detail 1, check 2) and (detail 2, check 0) give
     * true.
     */
    private boolean isCheckComplete() { // 检票是否完成
        boolean isComplete = true;
        if (mInterCityCarOrdersInfoResult.passenger_list != null && mInterCityCarOrdersInfoResult.passenger_list.size() > 0) {
            for (OrderPassengerResult passengerResult : mInterCityCarOrdersInfoResult.passenger_list) {
                if (passengerResult.check_status != 2 && passengerResult.order_detail_status == 1) { // 有未检票的成员
                    isComplete = false;
                    break;
                }
            }
        }
        return isComplete;
    }

    /**
     * The order from the last load, written in getOrderInfo's success callback. The helpers,
     * showBottomBtn, the click handlers and the pay callback all read it. It stays null until the
     * first load succeeds with a result.
     */
    private InterCityCarOrdersInfoResult mInterCityCarOrdersInfoResult;

    /**
     * Renders one order into the views. It runs on every reload, so most sections set both their
     * shown and hidden states instead of relying on the layout defaults. The steps run in a fixed
     * order: status header, car info, addresses and contacts, action entries, discounts and
     * prices, passenger rows, remark, provider lines, then the bottom buttons. The last steps read
     * button visibilities set by the steps before them.
     */
    private void initOrderUI(final InterCityCarOrdersInfoResult interCityCarOrdersInfoResult) {
        if (interCityCarOrdersInfoResult == null) {
            return;
        }
        // Car info starts hidden and is re-shown further down only when the driver conditions
        // hold. The tip colour is reset to black because some branches below turn it red.
        ll_carInfo.setVisibility(View.GONE);
        tv_order_status_tips.setTextColor(Color.parseColor("#000000"));
        // A closed order takes this branch for every status except 5. A closed order with status 5
        // falls through to the completed branch below.
        if (interCityCarOrdersInfoResult.is_close == 1 && interCityCarOrdersInfoResult.status != 5) { // 已关闭
            ll_pay_countdown.setVisibility(View.GONE);
            tv_order_status.setText("已关闭");
            ll_cancel.setVisibility(View.VISIBLE);
            tv_order_status_tips.setText("如需了解详情，请联系客服" + SystemConfigManager.getInstance().getCustomerServicePhone());
            tv_order_status_tips.setTextColor(Color.parseColor("#FF5250"));
            iv_order_status_cancel_img.setImageResource(R.mipmap.icon_invoice_shbtz);
            ll_success.setVisibility(View.GONE);
        } else if (interCityCarOrdersInfoResult.status == 1) { // 待支付
            // A stopped class overrides the countdown. The order is shown as cancelled, with the
            // customer service phone appended to the string resource.
            if (interCityCarOrdersInfoResult.isStopClasses()) { // 已停运
                tv_order_status.setText("已取消");
                tv_order_status_tips.setText(getString(R.string.intercitycar_orders_info_text3) + SystemConfigManager.getInstance().getCustomerServicePhone());
                iv_order_status_cancel_img.setImageResource(R.mipmap.icon_tcubus_order_info_cancel);
                ll_pay_countdown.setVisibility(View.GONE);
                ll_cancel.setVisibility(View.VISIBLE);
                ll_success.setVisibility(View.GONE);
            } else {
                // While pay time remains, any earlier timer is cancelled before a new one is
                // created. Without that, repeated reloads from onResume would leave several timers
                // writing into the same countdown views.
                if (!interCityCarOrdersInfoResult.isOverTime()) {
                    cancelCountDownTimer();
                    createPayCountDownTime(interCityCarOrdersInfoResult.pay_over_time);
                    ll_pay_countdown.setVisibility(View.VISIBLE);
                    ll_cancel.setVisibility(View.GONE);
                    ll_success.setVisibility(View.GONE);
                } else {
                    // The pay time had already run out before this load. The cancelled header
                    // takes its tip from getCancelTips, the same text a status 6 order shows.
                    tv_order_status.setText("已取消");
                    tv_order_status_tips.setText(getCancelTips(interCityCarOrdersInfoResult));
                    iv_order_status_cancel_img.setImageResource(R.mipmap.icon_tcubus_order_info_cancel);
                    ll_pay_countdown.setVisibility(View.GONE);
                    ll_cancel.setVisibility(View.VISIBLE);
                    ll_success.setVisibility(View.GONE);
                }
            }
        } else if (interCityCarOrdersInfoResult.status == 2) { // 待发车
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            // Status 2 shows the issued-ticket header with the completed mark and a red reminder
            // to wait for the departure time.
            tv_order_success_status_show.setText("出票成功");
            iv_order_success_complete.setVisibility(View.VISIBLE);
            tv_order_success_tips.setText("未到发车时间，请根据发车时间做好出行准备");
            tv_order_success_tips.setTextColor(Color.parseColor("#FF5250"));
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 3) { // 待出行
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            // The title switches to the not-boarded text only when every passenger has
            // riding_status 2. For example, 3 of 3 switches it, while 2 of 3 keeps the waiting
            // title.
            if (interCityCarOrdersInfoResult.passenger_list != null && interCityCarOrdersInfoResult.passenger_list.size() > 0 && getWsc() == interCityCarOrdersInfoResult.passenger_list.size()) {
                tv_order_success_status_show.setText("未上车");
            } else {
                tv_order_success_status_show.setText("待出行");
            }
            iv_order_success_complete.setVisibility(View.GONE);
            // Tips are chosen in priority order. Any not-boarded passenger comes first, then
            // driver task_status 1, then the arrival check below. getWsc reads the stored order
            // again on each of its calls here.
            if (getWsc() > 0) {
                tv_order_success_tips.setText("车辆已离站，订单中有 " + getWsc() + " 位乘客未上车。");
            } else {
                if (interCityCarOrdersInfoResult.driver_info != null && interCityCarOrdersInfoResult.driver_info.task_status == 1) {
                    tv_order_success_tips.setText("班次已发车，请及时前往预定站点，做好乘车准备。");
                } else {
                    // The arrival tip needs a driver with a task_status other than 0, and a
                    // current_site_name equal to the boarding address. A missing driver,
                    // task_status 0, an empty site name or any other site gives the
                    // about-to-depart tip instead.
                    if (interCityCarOrdersInfoResult.driver_info == null || interCityCarOrdersInfoResult.driver_info.task_status == 0 || TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.current_site_name) || !interCityCarOrdersInfoResult.driver_info.current_site_name.equals(interCityCarOrdersInfoResult.address_info.get_on_address)) {
                        tv_order_success_tips.setText("班次即将发车，请及时前往预定站点，做好乘车准备。");
                    } else {
                        tv_order_success_tips.setText("车辆已到站，请及时前往预定站点验票乘车。");
                    }
                }
            }
            tv_order_success_tips.setTextColor(Color.parseColor("#FF5250"));
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_info_success_code);
            iv_check_code.setVisibility(View.VISIBLE);
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 4) { // 行程中
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            iv_order_success_complete.setVisibility(View.GONE);
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_info_success_code);
            iv_check_code.setVisibility(View.VISIBLE);
            // The title is decided again just below from the not-boarded count, so the title set
            // in this branch is replaced. The check-code icon made visible above is hidden again
            // once isCheckComplete returns true.
            if (getWsc() > 0) {
                tv_order_success_tips.setText("车辆已离站，订单中有 " + getWsc() + " 位乘客未上车。");
            } else {
                tv_order_success_tips.setText("车辆行驶中，请系好安全带！下车时请携带好随身物品！");
                tv_order_success_status_show.setText("行程中");
            }
            if (interCityCarOrdersInfoResult.passenger_list != null && interCityCarOrdersInfoResult.passenger_list.size() > 0 && getWsc() == interCityCarOrdersInfoResult.passenger_list.size()) {
                tv_order_success_status_show.setText("未上车");
            } else {
                tv_order_success_status_show.setText("行程中");
            }
            if (isCheckComplete()) {
                iv_check_code.setVisibility(View.GONE);
            } else {
                iv_check_code.setVisibility(View.VISIBLE);
            }
            tv_order_success_tips.setTextColor(Color.parseColor("#FF5250"));
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 5) { // 已完成
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("已完成");
            tv_order_success_tips.setText("感谢您乘坐，我们将竭诚为您服务！");
            tv_order_success_tips.setTextColor(Color.parseColor("#000000"));
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_status_completed);
            // When is_electronic_invoice is 1, the invoice tip keeps whatever text the view
            // already holds. Otherwise it is replaced by the paper-invoice message. The tip is
            // visible in both cases.
            if (interCityCarOrdersInfoResult.is_electronic_invoice == 1) {
                tv_is_electronic_invoice_tips.setVisibility(View.VISIBLE);
            } else {
                tv_is_electronic_invoice_tips.setText("本线路暂不支持电子发票，请向驾驶员索取纸质发票！");
                tv_is_electronic_invoice_tips.setVisibility(View.VISIBLE);
            }
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 6) { // 已取消
            tv_order_status.setText("已取消");
            tv_order_status_tips.setText(getCancelTips(interCityCarOrdersInfoResult));
            iv_order_status_cancel_img.setImageResource(R.mipmap.icon_tcubus_order_info_cancel);
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.VISIBLE);
            ll_success.setVisibility(View.GONE);
        } else if (interCityCarOrdersInfoResult.status == 7) { // 待退款
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("待退款");
            // Statuses 7 and 9 take their tip text from the server's status_show rather than a
            // fixed string.
            tv_order_success_tips.setText(interCityCarOrdersInfoResult.status_show);
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_status_dtk);
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 8) { // 已退款
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("已退款");
            iv_order_success_complete.setVisibility(View.GONE);
            tv_order_success_tips.setText("您的订单已退款成功，请在原支付账户查看！");
            tv_order_success_tips.setTextColor(Color.parseColor("#FF5250"));
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_status_completed);
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 9) { // 退款失败
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("退款失败");
            iv_order_success_complete.setVisibility(View.GONE);
            tv_order_success_tips.setText(interCityCarOrdersInfoResult.status_show);
            iv_check_code.setImageResource(R.mipmap.icon_invoice_shbtz);
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 11) { // 出票中
            // Ticketing in progress uses the cancel-style header with a fixed waiting message and
            // an in-progress icon.
            tv_order_status.setText("出票中");
            tv_order_status_tips.setText("请耐心等待，10分钟内未出票或出票失败我们将为您自动退款");
            iv_order_status_cancel_img.setImageResource(R.mipmap.icon_open_invoice_status_ing);
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.VISIBLE);
            ll_success.setVisibility(View.GONE);
        } else if (interCityCarOrdersInfoResult.status == 12) { // 出票失败
            tv_order_status.setText("出票失败");
            tv_order_status_tips.setText("抱歉，订单出票失败，我们将尽快退款给您！");
            iv_order_status_cancel_img.setImageResource(R.mipmap.icon_invoice_yqgb);
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.VISIBLE);
            ll_success.setVisibility(View.GONE);
        }else if (getRidingStatus(interCityCarOrdersInfoResult)) { // 未上车
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("未上车");
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_info_success_code);
            iv_check_code.setVisibility(View.VISIBLE);
            iv_order_success_complete.setVisibility(View.GONE);
            tv_order_success_tips.setVisibility(View.GONE);
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else {
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            ll_success.setVisibility(View.GONE);
        }
        // Car details appear only with a driver that has a plate number, on an order that is not
        // closed and not in status 1, 5 or 6.
        if (interCityCarOrdersInfoResult.driver_info != null && !TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.plate_num)
                && interCityCarOrdersInfoResult.is_close != 1 && interCityCarOrdersInfoResult.status != 5 && interCityCarOrdersInfoResult.status != 6
                && interCityCarOrdersInfoResult.status != 1) {
            // Built from the parts that are present, separated by spaces. Example: plate P, colour
            // C and a driver name give "P C X师傅", where X is the first character of the name.
            // Without a colour the text is "P X师傅".
            String car_info = "";
            if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.plate_num)) {
                car_info += interCityCarOrdersInfoResult.driver_info.plate_num;
            }
            if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.vehicle_color)) {
                car_info += " " + interCityCarOrdersInfoResult.driver_info.vehicle_color;

            }
            if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.driver_name)) {
                car_info += " " + interCityCarOrdersInfoResult.driver_info.driver_name.substring(0, 1) + "师傅";
            }
            tv_plate_num.setText(car_info);
            // The car status text is blank once the order's check_status is 2 or the order is in
            // status 4. Otherwise driver task_status 0 to 3 maps to one of four labels, and any
            // other value blanks the text.
            if (interCityCarOrdersInfoResult.check_status == 2 || interCityCarOrdersInfoResult.is_close == 1 || interCityCarOrdersInfoResult.status == 4) {
                tv_car_status.setText("");
            } else {
                if (interCityCarOrdersInfoResult.driver_info.task_status == 0) {
                    tv_car_status.setText("待发车");
                } else if (interCityCarOrdersInfoResult.driver_info.task_status == 1) {
                    tv_car_status.setText("已发车");
                } else if (interCityCarOrdersInfoResult.driver_info.task_status == 2) {
                    tv_car_status.setText("已完成");
                } else if (interCityCarOrdersInfoResult.driver_info.task_status == 3) {
                    tv_car_status.setText("已报班");
                } else {
                    tv_car_status.setText("");
                }
            }
            if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.current_site_name)) {
                tv_current_site_name.setText("已到站：" + interCityCarOrdersInfoResult.driver_info.current_site_name);
            } else {
                tv_current_site_name.setText("");
            }
            if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.next_site_name)) {
                tv_next_site_name.setText("下一站：" + interCityCarOrdersInfoResult.driver_info.next_site_name);
            } else {
                tv_next_site_name.setText("");
            }
            // The site row is hidden only when both the current and the next site names are empty.
            // A single name keeps the row, with the other line left blank.
            if (TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.current_site_name) &&
                    TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.next_site_name)) {
                ll_site_info.setVisibility(View.GONE);
            } else {
                ll_site_info.setVisibility(View.VISIBLE);
            }
            ll_carInfo.setVisibility(View.VISIBLE);
        } else {
            ll_carInfo.setVisibility(View.GONE);
        }

        // The order is expected to carry address_info at this point, because it is dereferenced
        // here without a check.
        tv_start_address.setText(interCityCarOrdersInfoResult.address_info.get_on_address);
        tv_end_address.setText(interCityCarOrdersInfoResult.address_info.get_down_address);
        String send_timestamp = "";
        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.send_date)) {
            send_timestamp = interCityCarOrdersInfoResult.send_date;
        }
        // Date and time are joined by a space. An empty send_date leaves the text starting with
        // that space.
        send_timestamp += " " + interCityCarOrdersInfoResult.send_time;
        tv_send_timestamp.setText(send_timestamp);
        // The contact name is blanked when it is empty or identical to the phone number, so the
        // same number is not shown twice.
        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.contacts)) {
            if (!interCityCarOrdersInfoResult.contacts_phone.equals(interCityCarOrdersInfoResult.contacts)) {
                tv_contacts_name.setText(interCityCarOrdersInfoResult.contacts);
            } else {
                tv_contacts_name.setText("");
            }
        } else {
            tv_contacts_name.setText("");
        }
        tv_contacts_phone.setText(interCityCarOrdersInfoResult.contacts_phone);
        // When the remark is empty, the remark view keeps the text it already holds.
        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.remark)) {
            tv_remark.setText(interCityCarOrdersInfoResult.remark);
        }

        if (interCityCarOrdersInfoResult.status == 1 || interCityCarOrdersInfoResult.status == 6) { // 待支付&已取消
            rl_orders_info_pay_type.setVisibility(View.GONE);
        } else {
            if (interCityCarOrdersInfoResult.pay_type_show != null && !("").equals(interCityCarOrdersInfoResult.pay_type_show)) {
                rl_orders_info_pay_type.setVisibility(View.GONE);
                tv_orders_info_pay_type_text.setText(interCityCarOrdersInfoResult.pay_type_show);
                tv_orders_info_really_price.setText(getString(R.string.money_symbol) + interCityCarOrdersInfoResult.actual_amount);
            } else {
                rl_orders_info_pay_type.setVisibility(View.GONE);
            }
        }

        // The seat-change entry follows is_edit_seat_no_show, independently of the order status.
        if (interCityCarOrdersInfoResult.is_edit_seat_no_show == 1) {
            ll_ghzw.setVisibility(View.VISIBLE);
        } else {
            ll_ghzw.setVisibility(View.GONE);
        }

        // Within the action row, each entry is enabled only when its flag allows it, and shows a
        // dark or greyed icon and text to match. A disabled view does not deliver taps, so onClick
        // is never reached for a greyed entry.
        if ((interCityCarOrdersInfoResult.status == 2 || interCityCarOrdersInfoResult.status == 3
                || interCityCarOrdersInfoResult.status == 4) && (interCityCarOrdersInfoResult.is_close != 1 )) {
            if (interCityCarOrdersInfoResult.can_rebook == 1) {
                iv_gq_tb.setImageResource(R.mipmap.icon_ticket_changing);
                tv_gq_wz.setTextColor(Color.parseColor("#2D2E33"));
                ll_gq.setEnabled(true);
            } else {
                iv_gq_tb.setImageResource(R.mipmap.icon_ticket_changing_bky);
                tv_gq_wz.setTextColor(Color.parseColor("#C5C8CB"));
                ll_gq.setEnabled(false);
            }

            if (interCityCarOrdersInfoResult.is_refund_btn_show == 1) {
                iv_td_tb.setImageResource(R.mipmap.icon_tcubus_order_info_td);
                tv_td_wz.setTextColor(Color.parseColor("#2D2E33"));
                ll_td.setEnabled(true);
            } else {
                iv_td_tb.setImageResource(R.mipmap.icon_tcubus_order_info_td_bky);
                tv_td_wz.setTextColor(Color.parseColor("#C5C8CB"));
                ll_td.setEnabled(false);
            }

            // supplier_type is compared as the string "1" with the literal first, so a null value
            // simply disables the route entry.
            if ("1".equals(interCityCarOrdersInfoResult.supplier_type)) {
                iv_clwz_img.setImageResource(R.mipmap.icon_tcu_bus_route_fill);
                tv_clwz_txt.setTextColor(Color.parseColor("#2D2E33"));
                ll_xlsk.setEnabled(true);
            } else {
                iv_clwz_img.setImageResource(R.mipmap.icon_tcu_bus_route_fill_j);
                tv_clwz_txt.setTextColor(Color.parseColor("#C5C8CB"));
                ll_xlsk.setEnabled(false);
            }
            ll_action_btn_item.setVisibility(View.VISIBLE);
        } else {
            ll_action_btn_item.setVisibility(View.GONE);
        }

        // The coupon line shows the amount with a minus sign and yuan symbol, and is hidden when
        // the amount string is empty.
        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.coupon_deduction_amount)) {
            tv_coupon_deduction_amount.setText("-￥" + interCityCarOrdersInfoResult.coupon_deduction_amount);
            rl_coupon_deduction_amount.setVisibility(View.VISIBLE);
        } else {
            rl_coupon_deduction_amount.setVisibility(View.GONE);
        }

        // Scans activity_list for type 2 and type 1 entries. When several entries share a type,
        // the last one in the list is shown. Each line needs both a name and a deduction amount,
        // or it stays hidden.
        CanJoinActivityResult activity_mj = null;
        CanJoinActivityResult activity_lj = null;
        if (interCityCarOrdersInfoResult.activity_list != null && interCityCarOrdersInfoResult.activity_list.size() > 0) {
            for (CanJoinActivityResult canJoinActivityResult : interCityCarOrdersInfoResult.activity_list) {
                if (canJoinActivityResult.activity_type == 2) { // 满减
                    activity_mj = canJoinActivityResult;
                }
                if (canJoinActivityResult.activity_type == 1) { // 立减
                    activity_lj = canJoinActivityResult;
                }
            }
        }
        if (activity_mj != null) {
            if (activity_mj.activity_name != null && activity_mj.activity_deduction_amount != null) {
                tv_mj_activity_name.setText(activity_mj.activity_name);
                tv_mj_activity_des.setText("-¥" + activity_mj.activity_deduction_amount);
                re_mjyh.setVisibility(View.VISIBLE);
            } else {
                re_mjyh.setVisibility(View.GONE);
            }
        } else {
            re_mjyh.setVisibility(View.GONE);
        }
        if (activity_lj != null) {
            if (activity_lj.activity_name != null && activity_lj.activity_deduction_amount != null) {
                tv_ljyh_name.setText(activity_lj.activity_name);
                tv_ljyh_des.setText("-¥" + activity_lj.activity_deduction_amount);
                rl_ljyh.setVisibility(View.VISIBLE);
            } else {
                rl_ljyh.setVisibility(View.GONE);
            }
        } else {
            rl_ljyh.setVisibility(View.GONE);
        }

        // For an unpaid, cancelled or timed-out order, the label shows the paid wording only if
        // getRefundStatus finds a refunded passenger, and the payable wording otherwise. All other
        // orders show the paid wording.
        if (mInterCityCarOrdersInfoResult.status == 1 || mInterCityCarOrdersInfoResult.status == 6 || mInterCityCarOrdersInfoResult.isOverTime()) {
            if (getRefundStatus(interCityCarOrdersInfoResult)) {
                tv_pay_price_lable.setText("支付金额");
            } else {
                tv_pay_price_lable.setText("应付金额");
            }
        } else {
            tv_pay_price_lable.setText("支付金额");
        }

        tv_original_price.setText("￥" + interCityCarOrdersInfoResult.actual_amount);
        // Counts type 1 as adults and type 0 as children; any other type counts as neither.
        // Example: two adults with adult_price 45 give "￥45*2", and with no children the child row
        // is hidden.
        if (interCityCarOrdersInfoResult.passenger_list != null && interCityCarOrdersInfoResult.passenger_list.size() > 0) {
            int adultSum = 0;
            int childSum = 0;
            for (OrderPassengerResult orderPassengerResult : interCityCarOrdersInfoResult.passenger_list) {
                if (orderPassengerResult.type == 1) {
                    adultSum += 1;
                    String adultPrice = orderPassengerResult.ticket_price;
                } else if (orderPassengerResult.type == 0) {
                    childSum += 1;
                    String childPrice = orderPassengerResult.ticket_price;
                }
            }
            if (adultSum > 0) {
                tv_orders_info_adult_price.setText("￥" + interCityCarOrdersInfoResult.adult_price + "*" + adultSum);
                rl_adult_item.setVisibility(View.VISIBLE);
            } else {
                rl_adult_item.setVisibility(View.GONE);
            }

            if (childSum > 0) {
                tv_orders_info_children_price.setText("￥" + interCityCarOrdersInfoResult.children_price + "*" + childSum);
                rl_orders_info_children_price_root.setVisibility(View.VISIBLE);
            } else {
                rl_orders_info_children_price_root.setVisibility(View.GONE);
            }
        } else {
            rl_adult_item.setVisibility(View.GONE);
        }
        ll_price_detail.setVisibility(View.VISIBLE);

        // The refund block is hidden while there is no refund_amount, as on the standard screen.
        if (TextUtils.isEmpty(interCityCarOrdersInfoResult.refund_amount)) { //待退款&已退款
            ll_order_info_refund.setVisibility(View.GONE);
        } else {
            ll_order_info_refund.setVisibility(View.VISIBLE);
            tv_actual_amount.setText("￥" + interCityCarOrdersInfoResult.actual_amount);
            if (Utils.toDouble(interCityCarOrdersInfoResult.service_amount) > 0) {
                tv_service_price.setText("￥" + interCityCarOrdersInfoResult.service_amount);
                tv_service_price.setTag(interCityCarOrdersInfoResult.service_amount);
            }
            tv_order_info_refund_money.setText("￥" + interCityCarOrdersInfoResult.refund_amount);
        }

        if (interCityCarOrdersInfoResult.passenger_list != null && interCityCarOrdersInfoResult.passenger_list.size() > 0) {
            // Rows are removed before rebuilding because this runs on every reload. Without the
            // removal, each resume would append another copy of every passenger.
            ll_passengers.removeAllViews();
            for (int i = 0; i < interCityCarOrdersInfoResult.passenger_list.size(); i++) {
                final OrderPassengerResult passengerResult = interCityCarOrdersInfoResult.passenger_list.get(i);
                // Inflated with no parent, so the root element's layout_ attributes are not
                // applied. addView below gives the row the container's default parameters instead.
                View view = LayoutInflater.from(this).inflate(R.layout.include_order_detail_passenger_item_care_mode, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                tv_name.setText(passengerResult.name);
                TextView tv_audlt_type = view.findViewById(R.id.tv_audlt_type);
                TextView tv_baby_ck = view.findViewById(R.id.tv_baby_ck);
                if (passengerResult.type == 1) {
                    tv_audlt_type.setText("成人");
                    tv_audlt_type.setVisibility(View.VISIBLE);
                } else if (passengerResult.type == 0) {
                    tv_audlt_type.setText("儿童");
                    tv_audlt_type.setVisibility(View.VISIBLE);
                } else {
                    tv_audlt_type.setVisibility(View.GONE);
                }
                if (passengerResult.is_carry_baby == 1){
                    tv_baby_ck.setVisibility(View.VISIBLE);
                } else {
                    tv_baby_ck.setVisibility(View.GONE);
                }
                TextView tv_item_seat_no = view.findViewById(R.id.tv_item_seat_no);
                if (passengerResult.seat_no != null) {
                    String seat = passengerResult.seat_no + "号座";
                    tv_item_seat_no.setText(seat);
                    tv_item_seat_no.setVisibility(View.VISIBLE);
                    tv_item_seat_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog receives every seated passenger's seat joined by commas
                            // (seats 3 and 5 give "3,5"), not just the tapped one. The list is read
                            // from the field at tap time.
                            if (interCityCarOrdersInfoResult == null) {
                                return;
                            }
                            String seat_no = "";
                            if (mInterCityCarOrdersInfoResult != null && mInterCityCarOrdersInfoResult.passenger_list != null) {
                                for (OrderPassengerResult passengerResult : mInterCityCarOrdersInfoResult.passenger_list) {
                                    if (TextUtils.isEmpty(passengerResult.seat_no)) {
                                        continue;
                                    }
                                    if ("".equals(seat_no)) {
                                        seat_no = passengerResult.seat_no;
                                    } else {
                                        seat_no += ("," + passengerResult.seat_no);
                                    }
                                }
                            }
                            // The dialog opens only when at least one seat number was collected
                            // and the order carries seat_info.
                            if (!TextUtils.isEmpty(seat_no) && interCityCarOrdersInfoResult.seat_info != null) {
                                new CarSeatSelectedDialog(TcuBusOrdersInfoCareModeActivity.this, interCityCarOrdersInfoResult.seat_info, seat_no).show();
                            }
                        }
                    });
                } else {
                    tv_item_seat_no.setVisibility(View.GONE);
                }
                TextView tv_idcard = view.findViewById(R.id.tv_idcard);
                if (passengerResult.id_card != null) {
                    // The id number is passed through StringUtils.encryptionID with "*" before
                    // display, and prefixed with id_type_show.
                    String tv_idcard_value = passengerResult.id_type_show + "：" + StringUtils.encryptionID("*", passengerResult.id_card);
                    tv_idcard.setText(tv_idcard_value);
                    tv_idcard.setVisibility(View.VISIBLE);
                } else {
                    tv_idcard.setVisibility(View.GONE);
                }
                TextView tv_insurance_msg = view.findViewById(R.id.tv_insurance_msg);
                // The insurance line is always hidden, so the ll_idcard container disappears
                // exactly when the passenger has no id_card.
                tv_insurance_msg.setVisibility(View.GONE);
                if (tv_idcard.getVisibility() == View.GONE && tv_insurance_msg.getVisibility() == View.GONE) {
                    view.findViewById(R.id.ll_idcard).setVisibility(View.GONE);
                }

                TextView tv_refund = view.findViewById(R.id.tv_refund);
                // order_detail_status 1 marks a passenger with no refund link. Any other value
                // greys the name and id text and adds a link to RefundDetailActivity carrying this
                // passenger and the order's refund_protocol.
                if (passengerResult.order_detail_status == 1) {
                    tv_refund.setVisibility(View.GONE);
                } else {
                    tv_name.setTextColor(Color.parseColor("#C5C8CB"));
                    tv_idcard.setTextColor(Color.parseColor("#C5C8CB"));
                    tv_refund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(TcuBusOrdersInfoCareModeActivity.this, RefundDetailActivity.class);
                            intent.putExtra("refund_info", passengerResult);
                            intent.putExtra("refund_protocol", interCityCarOrdersInfoResult.refund_protocol);
                            startActivityWithAnim(intent, false);
                        }
                    });
                    tv_refund.setVisibility(View.VISIBLE);
                }

                View view_style = view.findViewById(R.id.view_style);
                // The last row's separator is made INVISIBLE rather than GONE, so it keeps its
                // space but draws nothing.
                if (i == interCityCarOrdersInfoResult.passenger_list.size() - 1) {
                    view_style.setVisibility(View.INVISIBLE);
                } else {
                    view_style.setVisibility(View.VISIBLE);
                }
                ll_passengers.addView(view);
            }

            ll_passengers.setVisibility(View.VISIBLE);
        } else {
            ll_passengers.setVisibility(View.GONE);
        }

        // Reassigned on every render so that the closure holds the latest order. It opens
        // AddRemarkActivity in view mode when a remark already exists or can_add_remark is not 1,
        // and in add mode with order_id otherwise. business_type is 3 in both modes.
        ll_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TcuBusOrdersInfoCareModeActivity.this, AddRemarkActivity.class);
                if ((interCityCarOrdersInfoResult.remark != null && !"".equals(interCityCarOrdersInfoResult.remark)) || interCityCarOrdersInfoResult.can_add_remark != 1) {
                    intent.putExtra("isAdd", false);
                    intent.putExtra("remark", interCityCarOrdersInfoResult.remark);
                    intent.putExtra("business_type", 3);
                } else {
                    intent.putExtra("isAdd", true);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("business_type", 3);
                }
                startActivityWithAnim(intent, false);
            }
        });

        // Provider lines are shown only when their names are non-empty; the vehicle company line
        // also needs driver_info.
        if (interCityCarOrdersInfoResult.driver_info != null && !TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.vehicle_company_name)) {
            String vehicle_company = "运力提供企业：" + interCityCarOrdersInfoResult.driver_info.vehicle_company_name;
            tv_vehicle_company_name.setText(vehicle_company);
            tv_vehicle_company_name.setVisibility(View.VISIBLE);
        } else {
            tv_vehicle_company_name.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.supplier_name)) {
            String supplier_name = "车票服务提供方：" + interCityCarOrdersInfoResult.supplier_name;
            tv_supplier_name.setText(supplier_name);
            tv_supplier_name.setVisibility(View.VISIBLE);
        } else {
            tv_supplier_name.setVisibility(View.GONE);
        }

        // A closed order, other than status 5, gets only the customer service button. Every other
        // order goes through showBottomBtn.
        if (interCityCarOrdersInfoResult.is_close == 1 && interCityCarOrdersInfoResult.status != 5) { // 已关闭
            ll_more.setVisibility(View.GONE);
            ll_single.setVisibility(View.VISIBLE);
            btn_cxxd.setVisibility(View.GONE);
            btn_fcp.setVisibility(View.GONE);
            btn_lxkf.setVisibility(View.VISIBLE);
        } else {
            showBottomBtn(interCityCarOrdersInfoResult.status);
        }

        // The refund button is added on top of whatever showBottomBtn chose, and this step forces
        // ll_single and the bar visible. If exactly one child of ll_single is visible, btn_td
        // takes the gradient background and white text. With two or more visible children it keeps
        // its layout styling.
        if (mInterCityCarOrdersInfoResult.is_refund_btn_show == 1) {
            btn_td.setVisibility(View.VISIBLE);
            ll_single.setVisibility(View.VISIBLE);
            ll_bottom_layout.setVisibility(View.VISIBLE);
            int childCount = ll_single.getChildCount();
            if (childCount > 0) {
                int total = 0;
                for (int i = 0; i < childCount; i++) {
                    View childAt = ll_single.getChildAt(i);
                    if (childAt.getVisibility() == View.VISIBLE) {
                        total++;
                    }
                }
                if (total == 1) {
                    btn_td.setBackground(GlobalData.getInstance().getGradientDrawable());
                    btn_td.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        } else {
            btn_td.setVisibility(View.GONE);
        }
        // For round-trip orders, the refund and return-ticket buttons are always removed. When
        // ll_more is showing, the method returns at once. Otherwise the whole bar is hidden if no
        // child of ll_single is still visible. This step must stay last, because it reads the
        // visibilities set by the steps above and its return skips anything placed after it.
        if (mInterCityCarOrdersInfoResult.real_trip_type == 2) {
            btn_td.setVisibility(View.GONE);
            btn_fcp.setVisibility(View.GONE);
            if (ll_more.getVisibility() == View.VISIBLE) {
                return;
            } else {
                boolean show = false;
                for (int i = 0; i < ll_single.getChildCount(); i++) {
                    View childAt = ll_single.getChildAt(i);
                    if (childAt.getVisibility() == View.VISIBLE) {
                        show = true;
                        break;
                    }
                }
                if (!show) {
                    ll_bottom_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 显示底部按钮
     *
     * @param status
     */
    private void showBottomBtn(int status) {
        // Each case sets ll_more, ll_single and ll_bottom_layout. Every case except the in-time
        // branch of case 1 also sets the three single buttons. Statuses 3 and 4 fall to the
        // default case and hide the whole bar, which the refund step in initOrderUI may show
        // again.
        switch (status) {
            case 2: //待发车
                // Both branches hide btn_cxxd. The refund flag only adds a 20 dp left margin to
                // btn_fcp; initOrderUI reads the same flag to show btn_td.
                if (mInterCityCarOrdersInfoResult.is_refund_btn_show == 1) {
                    btn_cxxd.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn_fcp.getLayoutParams();
                    layoutParams.setMargins(DisplayUtil.dip2px(this, 20), 0, 0, 0);
                    btn_fcp.setLayoutParams(layoutParams);
                } else {
                    btn_cxxd.setVisibility(View.GONE);
                }
                btn_fcp.setVisibility(View.VISIBLE);
                btn_lxkf.setVisibility(View.GONE);
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;
            case 5: //已完成
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                btn_cxxd.setVisibility(View.GONE);
                btn_fcp.setVisibility(View.VISIBLE);
                btn_lxkf.setVisibility(View.GONE);
                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;

            case 6://已取消
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                btn_cxxd.setVisibility(View.VISIBLE);
                btn_fcp.setVisibility(View.GONE);
                btn_lxkf.setVisibility(View.GONE);
                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;

            case 7://待退款
            case 8://已退款
            case 9://退款失败
            case 12: //出票失败
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                btn_cxxd.setVisibility(View.GONE);
                btn_fcp.setVisibility(View.GONE);
                btn_lxkf.setVisibility(View.VISIBLE);
                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;

            // An unpaid order whose class stopped or whose time ran out offers only reordering.
            // One still within its time shows ll_more, with btn_cancel following
            // is_cancel_btn_show.
            case 1://待支付
                if (mInterCityCarOrdersInfoResult.isStopClasses() || mInterCityCarOrdersInfoResult.isOverTime()) {
                    ll_more.setVisibility(View.GONE);
                    ll_single.setVisibility(View.VISIBLE);
                    btn_cxxd.setVisibility(View.VISIBLE);
                    btn_fcp.setVisibility(View.GONE);
                    btn_lxkf.setVisibility(View.GONE);
                } else {
                    if (mInterCityCarOrdersInfoResult.is_cancel_btn_show != 1) {
                        btn_cancel.setVisibility(View.GONE);
                    } else {
                        btn_cancel.setVisibility(View.VISIBLE);
                    }
                    ll_more.setVisibility(View.VISIBLE);
                    ll_single.setVisibility(View.GONE);
                }
                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;
            case 11: //出票中
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                btn_cxxd.setVisibility(View.GONE);
                btn_fcp.setVisibility(View.GONE);
                btn_lxkf.setVisibility(View.VISIBLE);
                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;
            // Any status without a case hides every button and the bar itself.
            default:
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.GONE);
                btn_cxxd.setVisibility(View.GONE);
                btn_fcp.setVisibility(View.GONE);
                btn_lxkf.setVisibility(View.GONE);
                ll_bottom_layout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Dispatches by view id. Most cases read mInterCityCarOrdersInfoResult, which is filled only
     * after the first successful load, and several cases return early when it or its address data
     * is null.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_pay, R.id.ll_pay_price_layout, R.id.rl_order_info_refund_money, R.id.tv_nav,
            R.id.ll_yjbj, R.id.ll_ghzw, R.id.iv_check_code, R.id.tv_refund_rule,
            R.id.ll_gq, R.id.btn_td, R.id.ll_td, R.id.btn_cxxd, R.id.btn_fcp, R.id.ll_xlsk, R.id.btn_lxkf})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cxxd:
                // Without a loaded order and a start area id, no search is started.
                if (mInterCityCarOrdersInfoResult == null || mInterCityCarOrdersInfoResult.address_info == null || mInterCityCarOrdersInfoResult.address_info.start_area_id == null) {
                    return;
                }
                SelectCityResult selectCityResult1 = new SelectCityResult();
                selectCityResult1.name = mInterCityCarOrdersInfoResult.address_info.start_area_name;
                selectCityResult1.id = mInterCityCarOrdersInfoResult.address_info.start_area_id;
                SelectCityResult selectCityResult2 = new SelectCityResult();
                selectCityResult2.name = mInterCityCarOrdersInfoResult.address_info.arrive_area_name;
                selectCityResult2.id = mInterCityCarOrdersInfoResult.address_info.arrive_area_id;
                // A round-trip order first resets the shared RoundTripBookingHolder singleton and
                // then fills it. The search starts on the current date with a two-month window
                // from modifyMaxDate, and round.type.key 1 is passed.
                if (mInterCityCarOrdersInfoResult.real_trip_type == 2) {
                    RoundTripBookingHolder.reset();
                    RoundTripBookingHolder roundTripBookingHolder = RoundTripBookingHolder.getInstance();
                    roundTripBookingHolder.tripType = 2;
                    roundTripBookingHolder.startArea = selectCityResult1;
                    roundTripBookingHolder.endArea = selectCityResult2;
                    roundTripBookingHolder.goDate = DateSynchronizationManager.getCurrentDate();
                    roundTripBookingHolder.minDate = roundTripBookingHolder.goDate;
                    roundTripBookingHolder.maxDate = modifyMaxDate(roundTripBookingHolder.goDate);
                    Intent intent = null;
                    intent = new Intent(this, TcuBusRoundClassesListActivity.class);
                    intent.putExtra("start.data.key", selectCityResult1);
                    intent.putExtra("end.data.key", selectCityResult2);
                    intent.putExtra("date.data.key", roundTripBookingHolder.goDate);
                    intent.putExtra("date.min.key", roundTripBookingHolder.minDate);
                    intent.putExtra("date.max.key", roundTripBookingHolder.maxDate);
                    intent.putExtra("round.type.key", 1);
                    startActivity(intent);
                    return;
                }

                // One-way reorder opens the class list in the same direction, with mOrderId and a
                // window from the current date to two months later.
                Intent intent = new Intent(this, TcuBusClassesListActivity.class);
                intent.putExtra("start.data.key", selectCityResult1);
                intent.putExtra("end.data.key", selectCityResult2);
                intent.putExtra("mOrderId", order_id);
                intent.putExtra("date.data.key", DateSynchronizationManager.getCurrentDate());
                intent.putExtra("date.min.key", DateSynchronizationManager.getCurrentDate());
                intent.putExtra("date.max.key", modifyMaxDate(DateSynchronizationManager.getCurrentDate()));
                startActivity(intent);
                break;
            // Books the opposite direction: the arrival area becomes the start and the start area
            // becomes the end.
            case R.id.btn_fcp:
                if (mInterCityCarOrdersInfoResult == null || mInterCityCarOrdersInfoResult.address_info == null || mInterCityCarOrdersInfoResult.address_info.start_area_id == null) {
                    return;
                }
                SelectCityResult fcpRegionStart = new SelectCityResult();
                fcpRegionStart.name = mInterCityCarOrdersInfoResult.address_info.arrive_area_name;
                fcpRegionStart.id = mInterCityCarOrdersInfoResult.address_info.arrive_area_id;
                SelectCityResult fcpRegionEnd = new SelectCityResult();
                fcpRegionEnd.name = mInterCityCarOrdersInfoResult.address_info.start_area_name;
                fcpRegionEnd.id = mInterCityCarOrdersInfoResult.address_info.start_area_id;

                Intent fcpIntent = new Intent(this, TcuBusClassesListActivity.class);
                fcpIntent.putExtra("start.data.key", fcpRegionStart);
                fcpIntent.putExtra("end.data.key", fcpRegionEnd);
                fcpIntent.putExtra("date.data.key", DateSynchronizationManager.getCurrentDate());
                fcpIntent.putExtra("date.min.key", DateSynchronizationManager.getCurrentDate());
                fcpIntent.putExtra("date.max.key", modifyMaxDate(DateSynchronizationManager.getCurrentDate()));
                startActivity(fcpIntent);
                break;
            case R.id.btn_lxkf:
                String customerServicePhone = SystemConfigManager.getInstance().getCustomerServicePhone();
                // A null service phone leaves the tap without effect.
                if (customerServicePhone == null) {
                    return;
                }
                startPhoneActivity(customerServicePhone);
                break;
            case R.id.iv_check_code:
                if (mInterCityCarOrdersInfoResult == null) {
                    return;
                }
                // Only statuses 2, 3 and 4, or an order with riding_status 2, open the check-code
                // screen. GlobalData's display mode picks the care-mode or the standard version.
                if (mInterCityCarOrdersInfoResult.status == 2 || mInterCityCarOrdersInfoResult.status == 3
                        || mInterCityCarOrdersInfoResult.status == 4 || mInterCityCarOrdersInfoResult.riding_status == 2) {
                    Intent intent2 = null;
                    if(GlobalData.getInstance().getDisplayMode()){
                        intent2 = new Intent(this, CheckCodeInfoCareModeActivity.class);
                    }else {
                        intent2 = new Intent(this, CheckCodeInfoActivity.class);
                    }
                    intent2.putExtra("order_id", order_id);
                    startActivityWithAnim(intent2, false);
                }
                break;
            case R.id.ll_gq:
                // The class search starts only after the dialog's confirm callback fires. The
                // callback reads the stored order at confirm time.
                EndorseConfirmDialog dialog = new EndorseConfirmDialog(this, mInterCityCarOrdersInfoResult);
                dialog.show();
                dialog.setConfirmDialogAction(new EndorseConfirmDialog.EndorseConfirmDialogAction() {
                    @Override
                    public void callback() {
                        SelectCityResult gqRegionStart = new SelectCityResult();
                        gqRegionStart.id = mInterCityCarOrdersInfoResult.address_info.start_area_id;
                        gqRegionStart.name = mInterCityCarOrdersInfoResult.address_info.start_area_name;
                        SelectCityResult gqRegionEnd = new SelectCityResult();
                        gqRegionEnd.id = mInterCityCarOrdersInfoResult.address_info.arrive_area_id;
                        gqRegionEnd.name = mInterCityCarOrdersInfoResult.address_info.arrive_area_name;
                        String dateToday = DateSynchronizationManager.getCurrentDate();
                        // Strings are compared lexicographically, which orders dates correctly
                        // only while both use the same zero-padded year-month-day form. An order
                        // dated later than the current date keeps its own date. An order dated on
                        // or before it searches from the current date.
                        String send_date = dateToday;
                        if (!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.send_date)) {
                            if (mInterCityCarOrdersInfoResult.send_date.compareTo(dateToday) > 0) {
                                send_date = mInterCityCarOrdersInfoResult.send_date;
                            }
                        }
                        Intent intent1 = new Intent(getActivity(), TcuBusClassesListActivity.class);
                        intent1.putExtra("start.data.key", gqRegionStart);
                        intent1.putExtra("end.data.key", gqRegionEnd);
                        intent1.putExtra("date.data.key", send_date);
                        intent1.putExtra("date.min.key", DateSynchronizationManager.getCurrentDate());
                        intent1.putExtra("date.max.key", modifyMaxDate(DateSynchronizationManager.getCurrentDate()));
                        intent1.putExtra("line_sub_id", mInterCityCarOrdersInfoResult.line_sub_id);
                        intent1.putExtra("rebook_order_id", order_id);
                        intent1.putExtra("mRemark", mInterCityCarOrdersInfoResult.remark);
                        startActivityWithAnim(intent1, false);
                    }
                });
                break;
            case R.id.ll_td:
            case R.id.btn_td:
                // ll_td and btn_td share this case, and both build the refund screen intent with
                // TcuBusRefundActivity.jump2Me.
                Intent refundIntent = TcuBusRefundActivity.jump2Me(getActivity(), order_id);
                startActivityWithAnim(refundIntent, false);
                break;
            case R.id.btn_pay:
                // The timeout check uses the timestamp handed back by getServerTimestamp, not the
                // device clock. An expired order shows a toast and no pay dialog.
                getServerTimestamp(new ServerDateCallback() {
                    @Override
                    public void callback(long timestamp) {
                        if (CommonUtils.isPayOverTime(timestamp, mInterCityCarOrdersInfoResult.pay_over_time)) {
                            showToast("支付已超时，该订单已取消，请您重新下单");
                            return;
                        }
                        new SelectPayMethodDialog(TcuBusOrdersInfoCareModeActivity.this, 3, new PayLayout.PayCallback() {

                            @Override
                            public void onStartRequest() {
                                showProgressDialog();
                            }

                            @Override
                            public void onErrorRequest(ResponseException e, int id) {
                                showToast(e.getResult_msg());
                            }

                            @Override
                            public void onFinishRequest() {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onPaySuccess() {
                                // Success is not rendered here. The message is handled one second
                                // later in handleMessage, which stops the countdown and reloads
                                // the order.
                                mHandler.sendEmptyMessageDelayed(WHAT_PAY_SUCCESS, 1000);
                            }

                            @Override
                            public void onPayFail(String result_msg) {
                                showToast(result_msg);
                            }

                        }).showPayDialog(order_id, mInterCityCarOrdersInfoResult.actual_amount);
                    }
                });
                break;
            case R.id.btn_cancel:
                DelBtnDialog btnDialog = new DelBtnDialog(getActivity());
                btnDialog.setSubmitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing true suppresses both the success and the error toast in
                        // cancelOrderRequest. The order is reloaded on success only.
                        cancelOrderRequest(order_id, true);
                    }
                });
                btnDialog.setContent("确认要取消该订单么？");
                btnDialog.setBtnText("暂不取消", "确认取消");
                btnDialog.show();
                break;
            case R.id.ll_yjbj:
                // Dials the number "110" through CallPhone, with no check of the order.
                CallPhone("110");
                break;
            case R.id.ll_xlsk:
                Intent xlskIntent = new Intent(this, TcuBusClassesSitePreviewActivity.class);
                xlskIntent.putExtra("order_id", order_id);
                startActivity(xlskIntent);
                break;
            case R.id.ll_ghzw:
                Intent ghzwIntent = new Intent(this, EditSeatNoActivity.class);
                ghzwIntent.putExtra("order_id", order_id);
                startActivity(ghzwIntent);
                break;
            case R.id.ll_pay_price_layout:
                // Toggles the price detail and swaps the arrow icon to match its new state.
                if (ll_item_detail.getVisibility() == View.VISIBLE) {
                    ll_item_detail.setVisibility(View.GONE);
                    iv_price_up.setImageResource(R.mipmap.new_icon_down);
                } else {
                    ll_item_detail.setVisibility(View.VISIBLE);
                    iv_price_up.setImageResource(R.mipmap.new_icon_up);
                }
                break;

            case R.id.rl_order_info_refund_money:
                // Collapsing hides both the payment and the service rows. Expanding reveals the
                // service row only when tv_service_price was tagged during rendering.
                if (rr_payment_amount.getVisibility() == View.VISIBLE) {
                    ll_refund_service.setVisibility(View.GONE);
                    rr_payment_amount.setVisibility(View.GONE);
                    iv_price_up_refund.setImageResource(R.mipmap.new_icon_down);
                } else {
                    rr_payment_amount.setVisibility(View.VISIBLE);
                    if (tv_service_price.getTag() != null) {
                        ll_refund_service.setVisibility(View.VISIBLE);
                    }
                    iv_price_up_refund.setImageResource(R.mipmap.new_icon_up);
                }
                break;

            case R.id.tv_nav:
                Intent to_nav = new Intent(this, TcuBusSiteNavActivity.class);
                // Navigation starts only when a boarding address exists. The site passed on
                // carries the boarding name, its real address, send_time, the type 1 images only,
                // and "longitude,latitude" when a longitude exists. Example: images of types 1, 2
                // and 1 pass two images.
                if (mInterCityCarOrdersInfoResult.address_info != null && !TextUtils.isEmpty(mInterCityCarOrdersInfoResult.address_info.get_on_address)) {
                    SiteResult siteResult = new SiteResult();
                    siteResult.site_name = mInterCityCarOrdersInfoResult.address_info.get_on_address;
                    siteResult.site_address = mInterCityCarOrdersInfoResult.address_info.get_on_real_address;
                    siteResult.site_time = mInterCityCarOrdersInfoResult.send_time;
                    if (mInterCityCarOrdersInfoResult.site_images != null && mInterCityCarOrdersInfoResult.site_images.size() > 0) {
                        List<ImageResult> list = new ArrayList<>();
                        for (InterCityCarOrdersInfoResult.SiteImages siteImages : mInterCityCarOrdersInfoResult.site_images) {
                            if (siteImages.type == 1) {
                                ImageResult imageResult = new ImageResult();
                                imageResult.media_type = siteImages.media_type;
                                imageResult.type = siteImages.type;
                                imageResult.image_url = siteImages.image_url;
                                list.add(imageResult);
                            }
                        }
                        siteResult.site_images = list;
                    }
                    if (!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.address_info.get_on_longitude)) {
                        siteResult.site_lonlat = mInterCityCarOrdersInfoResult.address_info.get_on_longitude + "," + mInterCityCarOrdersInfoResult.address_info.get_on_latitude;
                    }
                    to_nav.putExtra("mSiteResult", siteResult);
                    startActivity(to_nav);
                } else {
                    return;
                }
                break;

            case R.id.tv_refund_rule:
                if (mInterCityCarOrdersInfoResult == null) {
                    return;
                }
                String refund_protocol = mInterCityCarOrdersInfoResult.refund_protocol;
                if (refund_protocol != null && !"".equals(refund_protocol)) {
                    // The protocol URL gets "&terminal=3&platform=tfx" appended directly, so it is
                    // expected to already contain a query string.
                    toWebActivityWithAnim("退改签规则", refund_protocol + "&terminal=3&platform=tfx");
                } else {
                    return;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Only WHAT_PAY_SUCCESS is handled. It cancels the countdown before reloading, so a reload
     * that no longer sees status 1 leaves no timer running.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case WHAT_PAY_SUCCESS://支付成功
                cancelCountDownTimer();
                showToast("支付成功!");
                getOrderInfo(order_id);
                break;
        }
    }

    /**
     * At most one timer is kept. createPayCountDownTime overwrites this field, which is why
     * callers cancel first.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * CommonUtils builds the timer from the pay_over_time string. The callback below only writes
     * the countdown views and switches the page to cancelled when the time ends.
     */
    private void createPayCountDownTime(String time) {
        mCountDownTimer = CommonUtils.createPayCountDownTime(time, new CommonUtils.CountDownTimerCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining milliseconds are formatted as mm:ss in UTC so the device's zone offset
                // does not shift the value. Example: 125000 ms gives "02:05", putting 02 in
                // tv_hours and 05 in tv_minutes.
                SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                String t = sdf.format(new Date(millisUntilFinished));
                String time[] = t.split(":");
                tv_hours.setText(time[0]);
                tv_minutes.setText(time[1]);
            }

            @Override
            public void onFinish() {
                // When the pay window ends while the screen is open, the views switch to the
                // cancelled state locally and show the reorder button. No reload is requested
                // here, so the server state is fetched again only on the next resume or action.
                tv_hours.setText("00");
                tv_minutes.setText("00");
                ll_pay_countdown.setVisibility(View.GONE);
                ll_success.setVisibility(View.GONE);
                tv_order_status.setText("已取消");
                tv_order_status_tips.setText("支付已超时，订单已取消");
                iv_order_status_cancel_img.setImageResource(R.mipmap.icon_tcubus_order_info_cancel);
                ll_cancel.setVisibility(View.VISIBLE);
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                btn_cxxd.setVisibility(View.VISIBLE);
                btn_fcp.setVisibility(View.GONE);
                btn_lxkf.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Cancels and clears the timer. A second call does nothing, so initOrderUI, handleMessage and
     * onDestroy can call it in any order.
     */
    private void cancelCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Sends the cancel request. Toasts appear only when isShow is false, and the single caller
     * passes true. A successful cancel reloads the order so the new state is rendered from the
     * server.
     */
    private void cancelOrderRequest(final String order_id, final boolean isShow) {
        new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName()).interCityOrderCancel(order_id, new ResponseCallback<BaseResponse>() {
            @Override
            public void onStart(int id) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponse result, int id) {
                if (!isShow) {
                    showToast("取消订单成功");
                }
                getOrderInfo(order_id);
            }

            @Override
            public void onError(ResponseException e, int id) {
                if (!isShow) {
                    showToast(e.getResult_msg());
                }
            }

        });
    }


    /**
     * Adds two calendar months to a yyyy-MM-dd string. Calendar clamps the day when the target
     * month is shorter, so the 31st becomes the 30th when the target month has 30 days. Input that
     * cannot be parsed is logged and returned unchanged, so the search window then ends on its
     * start date.
     */
    private String modifyMaxDate(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(date));
            cal.add(Calendar.MONTH, 2);
            return sdf.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Stops the countdown so it no longer writes into views after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDownTimer();
    }

    /**
     * Returns the refund-started text when any passenger is not both order_detail_status 1 and
     * order_detail_ticket_status 1. Otherwise, and for an empty list, it returns the plain
     * cancelled, reorder text. Example: two passengers, one with order_detail_status 2, give the
     * refund-started text.
     */
    private String getCancelTips(InterCityCarOrdersInfoResult result) {
        if (result == null) {
            return "";
        }
        if (result.passenger_list != null && result.passenger_list.size() > 0) {
            boolean isAllTk = true;
            for (OrderPassengerResult passengerResult : result.passenger_list) {
                if (passengerResult.order_detail_status == 1 && passengerResult.order_detail_ticket_status == 1) { //未退-已出票
                    //待出行
                } else {
                    //退款失败、其他
                    isAllTk = false;
                }
            }
            if (!isAllTk) {
                return "发起退票，订单已取消";
            } else {
                return "订单已取消，您可以重新下单";
            }
        } else {
            return "订单已取消，您可以重新下单";
        }
    }

    /**
     * 获取退款状态
     *
     * @param result
     * @return 是否有乘客已退款
     */
    private boolean getRefundStatus(InterCityCarOrdersInfoResult result) {
        // Stops at the first passenger whose order_detail_status is not 1. A null order or an
        // empty list gives false.
        if (result == null) {
            return false;
        }
        boolean hasRefund = false;
        if (result.passenger_list != null && result.passenger_list.size() > 0) {
            for (OrderPassengerResult passengerResult : result.passenger_list) {
                if (passengerResult.order_detail_status != 1) { //已退
                    hasRefund = true;
                    break;
                }
            }
        }
        return hasRefund;
    }

    /**
     * Care-mode layout, which must contain every view id bound above and the passenger row's
     * parent ids.
     */
    @Override
    public int getLayoutId() {
        return R.layout.actiity_tcubus_order_info_care_mode;
    }

    /**
     * Returns a colour resource id, not a colour value.
     */
    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }
}
