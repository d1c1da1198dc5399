/*
 * Shows one bus-ticket order, identified by the order_id intent extra, and offers the actions its
 * state allows. On every onResume, and again after a payment, a comment reply or a cancel,
 * getOrderInfo fetches the order and stores it in mInterCityCarOrdersInfoResult. It then hands the
 * order to initOrderUI, which picks the header, car, price, passenger, evaluation and
 * bottom-button views from status, is_close and per-passenger fields. The single @OnClick
 * dispatcher and several helpers read the stored field rather than a parameter. The pay countdown
 * is held in mCountDownTimer and is cancelled before it is replaced, after a payment succeeds and
 * in onDestroy.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.common.core.utils.CmLog;
import com.common.core.utils.GlideUtils;
import com.common.core.utils.StringUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.ImageUtils;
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
import com.solraro.mifengtech.mmyueche.user.model.response.CommentInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ImageResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.oss.OssManager;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CarSeatSelectedDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DelBtnDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.EndorseConfirmDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.EvaluateDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectPayMethodDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.AddRemarkActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.RefundDetailActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.TcuBusRefundActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.TcuBusSubmitEvaluationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.CheckCodeInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.EditSeatNoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusClassesSitePreviewActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusSiteNavActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket.RoundTripBookingHolder;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket.TcuBusRoundClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TcuBusOrdersInfoActivity extends DefaultActivity {

    /**
     * Page container that getOrderInfo makes visible only after a load returns a non-null order.
     */
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    /**
     * Header block for closed, cancelled, ticketing and ticketing-failed states. Every branch of
     * initOrderUI makes at most one of ll_cancel, ll_pay_countdown and ll_success visible, and the
     * countdown's onFinish switches from the countdown to this block.
     */
    @BindView(R.id.ll_cancel)
    LinearLayout ll_cancel;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_order_status_tips)
    TextView tv_order_status_tips;
    @BindView(R.id.iv_order_status_cancel_img)
    ImageView iv_order_status_cancel_img;
    /**
     * Countdown block shown only for a status-1 order that is neither stopped nor overtime. It is
     * hidden again when the timer finishes.
     */
    @BindView(R.id.ll_pay_countdown)
    LinearLayout ll_pay_countdown;
    /**
     * Receives the first part of the mm:ss text built in onTick, which is the minutes.
     */
    @BindView(R.id.tv_hours)
    TextView tv_hours;
    /**
     * Receives the second part of the mm:ss text built in onTick, which is the seconds.
     */
    @BindView(R.id.tv_minutes)
    TextView tv_minutes;
    /**
     * Header block for issued, travelling, completed and refund states. Its tips, image and
     * invoice line are filled per status in initOrderUI.
     */
    @BindView(R.id.ll_success)
    LinearLayout ll_success;
    @BindView(R.id.iv_order_success_complete)
    ImageView iv_order_success_complete;
    @BindView(R.id.tv_order_success_status_show)
    TextView tv_order_success_status_show;
    @BindView(R.id.tv_order_success_tips)
    TextView tv_order_success_tips;
    @BindView(R.id.tv_is_electronic_invoice_tips)
    TextView tv_is_electronic_invoice_tips;
    /**
     * Its image changes with status. A tap opens CheckCodeInfoActivity only when the stored order
     * has status 2, 3 or 4, or an order-level riding_status of 2.
     */
    @BindView(R.id.iv_check_code)
    ImageView iv_check_code;
    /**
     * Car block, reset to GONE at the start of each initOrderUI. It is shown again only when a
     * plate number exists and the order is open and not in status 1, 5 or 6.
     */
    @BindView(R.id.ll_carInfo)
    LinearLayout ll_carInfo;
    @BindView(R.id.tv_plate_num)
    TextView tv_plate_num;
    @BindView(R.id.tv_car_status)
    TextView tv_car_status;
    @BindView(R.id.tv_current_site_name)
    TextView tv_current_site_name;
    @BindView(R.id.tv_next_site_name)
    TextView tv_next_site_name;
    @BindView(R.id.ll_site_info)
    LinearLayout ll_site_info;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_send_timestamp)
    TextView tv_send_timestamp;
    @BindView(R.id.tv_contacts_name)
    TextView tv_contacts_name;
    @BindView(R.id.tv_contacts_phone)
    TextView tv_contacts_phone;
    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_vehicle_company_name)
    TextView tv_vehicle_company_name;
    @BindView(R.id.tv_supplier_name)
    TextView tv_supplier_name;
    /**
     * Visible only when the order's can_rebook equals 1.
     */
    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;
    @BindView(R.id.ll_evaluate_layout)
    LinearLayout ll_evaluate_layout;
    /**
     * Reply entry inside the evaluation block. It is visible when can_reply is 1, and a tap opens
     * EvaluateDialog, whose chosen label is posted through httpComment.
     */
    @BindView(R.id.tv_recover)
    TextView tv_recover;
    /**
     * Cleared and refilled by initEvaluate with one TextView per comma-separated entry of
     * tag_value.
     */
    @BindView(R.id.tagLayout)
    TagLayout tagLayout;
    @BindView(R.id.ll_list_layout)
    LinearLayout ll_list_layout;
    /**
     * Holds the video thumbnail tile and the picture tiles of the first comment. initEvaluate
     * clears it before adding tiles.
     */
    @BindView(R.id.ll_multimedia_item)
    LinearLayout ll_multimedia_item;
    /**
     * Shows latest_refund_rule text when it is non-empty and is hidden otherwise.
     */
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;

    /**
     * First of the five action cells that initLoad gives equal weight. A tap dials 110 through
     * CallPhone.
     */
    @BindView(R.id.ll_yjbj)
    LinearLayout ll_yjbj;
    /**
     * Enabled only when supplier_type is the string "1" and the action row is shown. A tap opens
     * TcuBusClassesSitePreviewActivity for this order.
     */
    @BindView(R.id.ll_xlsk)
    LinearLayout ll_xlsk;
    /**
     * Visible only when is_edit_seat_no_show equals 1. A tap opens EditSeatNoActivity with the
     * order id.
     */
    @BindView(R.id.ll_ghzw)
    LinearLayout ll_ghzw;
    /**
     * Enabled, with the dark icon and text, only when can_rebook is 1. A tap shows
     * EndorseConfirmDialog before moving to the classes list.
     */
    @BindView(R.id.ll_gq)
    LinearLayout ll_gq;
    /**
     * Enabled only when is_refund_btn_show is 1. A tap opens the same refund screen as btn_td.
     */
    @BindView(R.id.ll_td)
    LinearLayout ll_td;
    /**
     * Shown together with line_refund_rule only for status 1, 2 or 3 on an order that is not
     * closed.
     */
    @BindView(R.id.ll_refund_rule)
    LinearLayout ll_refund_rule;


    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    /**
     * Row holding the five action cells. It is visible only for status 2, 3 or 4 on an order whose
     * is_close is not 1.
     */
    @BindView(R.id.ll_action_btn_item)
    LinearLayout ll_action_btn_item;
    @BindView(R.id.iv_gq_tb)
    ImageView iv_gq_tb;
    @BindView(R.id.tv_gq_wz)
    TextView tv_gq_wz;
    @BindView(R.id.iv_td_tb)
    ImageView iv_td_tb;
    @BindView(R.id.tv_td_wz)
    TextView tv_td_wz;


    @BindView(R.id.iv_clwz_img)
    ImageView iv_clwz_img;
    @BindView(R.id.tv_clwz_txt)
    TextView tv_clwz_txt;


    @BindView(R.id.ll_remark)
    LinearLayout ll_remark;

    //实际支付
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.iv_price_up)
    ImageView iv_price_up;
    /**
     * Price breakdown that ll_pay_price_layout taps toggle, flipping iv_price_up between the down
     * and up icons.
     */
    @BindView(R.id.ll_item_detail)
    LinearLayout ll_item_detail;
    @BindView(R.id.ll_price_detail)
    LinearLayout ll_price_detail;
    @BindView(R.id.tv_orders_info_adult_price)
    TextView tv_orders_info_adult_price;
    @BindView(R.id.tv_orders_info_children_price)
    TextView tv_orders_info_children_price;

    //订单已退票
    @BindView(R.id.ll_order_info_refund)
    LinearLayout ll_order_info_refund;
    @BindView(R.id.tv_actual_amount)
    TextView tv_actual_amount;
    @BindView(R.id.tv_service_price)
    TextView tv_service_price;
    @BindView(R.id.tv_order_info_refund_money)
    TextView tv_order_info_refund_money;
    @BindView(R.id.rl_order_info_refund_money)
    RelativeLayout rl_order_info_refund_money;
    /**
     * One of two bottom bars. After the buttons are set, its visible children are counted to
     * decide whether btn_td gets the filled style and whether the whole bottom layout is hidden
     * for round trips.
     */
    @BindView(R.id.ll_single)
    LinearLayout ll_single;
    @BindView(R.id.btn_cxxd)
    Button btn_cxxd;
    @BindView(R.id.btn_fcp)
    Button btn_fcp;
    /**
     * Other bottom bar. showBottomBtn shows it instead of ll_single only for a status-1 order that
     * is neither stopped nor overtime.
     */
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_pay)
    Button btn_pay;

    //退款信息
    @BindView(R.id.ll_refund_service)
    RelativeLayout ll_refund_service;
    //应付金额
    @BindView(R.id.rr_payment_amount)
    RelativeLayout rr_payment_amount;

    //红包抵扣
    @BindView(R.id.rl_coupon_deduction_amount)
    RelativeLayout rl_coupon_deduction_amount;
    @BindView(R.id.tv_coupon_deduction_amount)
    TextView tv_coupon_deduction_amount;

    /**
     * Arrow of the refund breakdown that rl_order_info_refund_money taps flip between the down and
     * up icons.
     */
    @BindView(R.id.iv_price_up_refund)
    ImageView iv_price_up_refund;

    @BindView(R.id.ll_sendtime)
    LinearLayout ll_sendtime;
    /**
     * Reads "应付金额" or "支付金额", chosen near the end of initOrderUI from status, overtime and
     * passenger refund state.
     */
    @BindView(R.id.tv_pay_price_lable)
    TextView tv_pay_price_lable;

    @BindView(R.id.btn_lxkf)
    Button btn_lxkf;

    /**
     * Shown when is_refund_btn_show is 1 and always hidden for round-trip orders. A tap opens
     * TcuBusRefundActivity.
     */
    @BindView(R.id.btn_td)
    Button btn_td;

    /**
     * Whole bottom area. showBottomBtn hides it in its default case, and it is re-shown only by
     * the refund-button check.
     */
    @BindView(R.id.ll_bottom_layout)
    LinearLayout ll_bottom_layout;

    @BindView(R.id.ll_no_evaluate)
    LinearLayout ll_no_evaluate;

    @BindView(R.id.ll_evaluate_info)
    LinearLayout ll_evaluate_info;

    @BindView(R.id.tv_commentcontent)
    TextView tv_commentcontent;

    @BindView(R.id.tv_intercitycar_order_comment_prompt)
    TextView tv_intercitycar_order_comment_prompt;

    @BindView(R.id.rl_adult_item)
    RelativeLayout rl_adult_item;


    /**
     * The five star images mStarIv0 to mStarIv4. For a service score N from 1 to 5, initEvaluate
     * selects the first N of them.
     */
    @BindView(R.id.iv_intercitycar_orders_comment_star1)
    ImageView mStarIv0;

    @BindView(R.id.iv_intercitycar_orders_comment_star2)
    ImageView mStarIv1;

    @BindView(R.id.iv_intercitycar_orders_comment_star3)
    ImageView mStarIv2;

    @BindView(R.id.iv_intercitycar_orders_comment_star4)
    ImageView mStarIv3;

    @BindView(R.id.iv_intercitycar_orders_comment_star5)
    ImageView mStarIv4;

    /**
     * Row for the activity whose activity_type is 2.
     */
    @BindView(R.id.re_mjyh)
    RelativeLayout re_mjyh;
    /**
     * Row for the activity whose activity_type is 1.
     */
    @BindView(R.id.rl_ljyh)
    RelativeLayout rl_ljyh;

    @BindView(R.id.tv_mj_activity_name)
    TextView tv_mj_activity_name;
    @BindView(R.id.tv_mj_activity_des)
    TextView tv_mj_activity_des;
    @BindView(R.id.tv_ljyh_name)
    TextView tv_ljyh_name;
    @BindView(R.id.tv_ljyh_des)
    TextView tv_ljyh_des;
    @BindView(R.id.rl_orders_info_children_price_root)
    RelativeLayout rl_orders_info_children_price_root;

    @BindView(R.id.rl_orders_info_pay_type)
    RelativeLayout rl_orders_info_pay_type;
    @BindView(R.id.tv_orders_info_pay_type_text)
    TextView tv_orders_info_pay_type_text;
    @BindView(R.id.tv_orders_info_really_price)
    TextView tv_orders_info_really_price;
    /**
     * Divider that is always toggled together with ll_refund_rule.
     */
    @BindView(R.id.line_refund_rule)
    View line_refund_rule;
    /**
     * Bound as an ImageView despite its name. A tap opens TcuBusSiteNavActivity for the boarding
     * site.
     */
    @BindView(R.id.tv_nav)
    ImageView tv_nav;
    /**
     * A tap opens TcuBusSubmitEvaluationActivity with the order id.
     */
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;

    /**
     * Current pay countdown, or null. createPayCountDownTime cancels any previous timer before
     * storing a new one, so at most one is held. It is also cancelled after a payment succeeds and
     * in onDestroy.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Last non-null order returned by getOrderInfo. It stays null until the first successful load,
     * and a null result never overwrites it.
     */
    private InterCityCarOrdersInfoResult mInterCityCarOrdersInfoResult;
    /**
     * Order id read from the launching intent. Every request uses it and it is passed on to child
     * screens.
     */
    private String order_id;
    // 是否是从订单生成之后跳转过来的
    private boolean isCreateOrder = false;
    /**
     * Message code for the refresh posted one second after a payment succeeds. handleMessage
     * matches on it.
     */
    private final int WHAT_PAY_SUCCESS = 200;

    /**
     * Supplies the layout resource for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.actiity_tcubus_order_info;
    }

    /**
     * Only reads the extras here. Loading is done in onResume, so the order is fetched again
     * whenever the screen returns to the foreground, for example when a refund or rebook screen
     * closes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        order_id = intent.getStringExtra("order_id");
        // Defaults to false when the extra is missing, which makes back navigation simply finish
        // the activity.
        isCreateOrder = intent.getBooleanExtra("isCreateOrder", false);
    }

    /**
     * Shared back handler for the title-bar back action and the hardware back key. Right after
     * order creation it opens HomePageActivity with fragment_index 1 and businessType 2 instead of
     * finishing; otherwise it finishes with the activity's animation.
     */
    private void returnOrderPage() {
        if (isCreateOrder) {
            Intent intent = new Intent(TcuBusOrdersInfoActivity.this,
                    HomePageActivity.class);
            intent.putExtra("fragment_index", 1);
            intent.putExtra("businessType", 2);
            startActivityWithAnim(intent, true);
        } else {
            finishWithAnim();
        }
    }

    /**
     * Sets the title with a back action routed through returnOrderPage. It also gives the five
     * action cells equal layout weight and gives four primary buttons the shared gradient
     * background.
     */
    @Override
    public void initLoad() {
        showNavTitleDefault("订单详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnOrderPage();
            }
        });
        // The value is (screen width − 44dp) / 5 and is used only as a weight. Because all five
        // cells get the same weight, they split the row equally whatever the number is. Example: a
        // 1080px screen at density 3 gives (1080 − 132) / 5 = 189.
        int width = (DisplayUtil.getDisplayWidth(this) - DisplayUtil.dip2px(this, 44)) / 5;
        // A single LayoutParams instance is shared by all five cells, so a later change to it
        // would apply to every cell.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = width;
        ll_yjbj.setLayoutParams(layoutParams);
        ll_xlsk.setLayoutParams(layoutParams);
        ll_ghzw.setLayoutParams(layoutParams);
        ll_gq.setLayoutParams(layoutParams);
        ll_td.setLayoutParams(layoutParams);
        btn_pay.setBackground(GlobalData.getInstance().getGradientDrawable());
        btn_cxxd.setBackground(GlobalData.getInstance().getGradientDrawable());
        btn_fcp.setBackground(GlobalData.getInstance().getGradientDrawable());
        btn_lxkf.setBackground(GlobalData.getInstance().getGradientDrawable());
    }

    /**
     * The back key is consumed by returning true, so the default finish does not run and
     * returnOrderPage decides where to go. All other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听到用户按下返回键
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            returnOrderPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reloads on every resume. Each load shows and then dismisses the progress dialog through the
     * request callbacks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getOrderInfo(order_id);
    }

    /**
     * 获取城际拼车订单详情
     *
     * @param order_id
     */
    private void getOrderInfo(final String order_id) {
        TcuBusCarTask task = new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName());
        task.getInterCityOrderInfo(order_id, 1,
                new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {

                    @Override
                    public void onStart(int request_id) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int request_id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException exception, int request_id) {
                        // Errors only show a toast. Whatever order was rendered before stays on
                        // screen, and ll_page stays hidden if nothing has loaded yet.
                        showToast(exception.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> result, int request_id) {
                        // This local shadows the field of the same name, which is why the
                        // assignment below qualifies the field with TcuBusOrdersInfoActivity.this.
                        InterCityCarOrdersInfoResult mInterCityCarOrdersInfoResult = result.getResult();
                        if (mInterCityCarOrdersInfoResult == null) {
                            return;
                        }
                        // Must come before initOrderUI. Otherwise the helpers would read the
                        // previous order, or null on the first load.
                        TcuBusOrdersInfoActivity.this.mInterCityCarOrdersInfoResult = mInterCityCarOrdersInfoResult;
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
                        // The refund-rule row shows only for status 1, 2 or 3 on an open order.
                        // For example, status 4 hides it even though the action row is still shown
                        // for that status.
                        if (mInterCityCarOrdersInfoResult.status > 0 && mInterCityCarOrdersInfoResult.status < 4 && mInterCityCarOrdersInfoResult.is_close != 1) {
                            line_refund_rule.setVisibility(View.VISIBLE);
                            ll_refund_rule.setVisibility(View.VISIBLE);
                        } else {
                            line_refund_rule.setVisibility(View.GONE);
                            ll_refund_rule.setVisibility(View.GONE);
                        }
                        initOrderUI(mInterCityCarOrdersInfoResult);
                        ll_page.setVisibility(View.VISIBLE);

                    }
                });
    }

    /**
     * 判断是否所有乘客的乘车状态都为2（未上车）
     *
     * @param interCityCarOrdersInfoResult
     */
    private boolean getRidingStatus(InterCityCarOrdersInfoResult interCityCarOrdersInfoResult) {
        boolean isWsc = true;
        if (interCityCarOrdersInfoResult.passenger_list != null && interCityCarOrdersInfoResult.passenger_list.size() > 0) {
            for (OrderPassengerResult opr : interCityCarOrdersInfoResult.passenger_list) {
                // 乘客乘车状态不等于2
                if (opr.riding_status != 2) {
                    isWsc = false;
                }
            }
        }
        return isWsc;
    }

    /**
     * Counts passengers with riding_status 2 on the stored field, returning 0 for a null or empty
     * list. Example: riding statuses 2, 1, 2 give 2.
     */
    private int getWsc() {
        int i = 0;
        if (mInterCityCarOrdersInfoResult.passenger_list != null && mInterCityCarOrdersInfoResult.passenger_list.size() > 0) {
            for (OrderPassengerResult opr : mInterCityCarOrdersInfoResult.passenger_list) {
                // 如果乘客乘车状态等于2 记次数
                if (opr.riding_status == 2) {
                    i++;
                }
            }
        }
        return i;
    }

    /**
     * Returns false as soon as any still-valid passenger (order_detail_status 1) has a
     * check_status other than 2. Passengers with any other order_detail_status are ignored, and a
     * null or empty list counts as complete. Example: (check 2, detail 1) and (check 0, detail 3)
     * give true.
     */
    private boolean isCheckComplete() {
        boolean isWc = true;
        if (mInterCityCarOrdersInfoResult.passenger_list != null && mInterCityCarOrdersInfoResult.passenger_list.size() > 0) {
            for (OrderPassengerResult opr : mInterCityCarOrdersInfoResult.passenger_list) {
                // 如果乘客验票状态不等于2 并且是有效的 说明未验票完成
                if (opr.check_status != 2 && opr.order_detail_status == 1) {
                    isWc = false;
                }
            }
        }
        return isWc;
    }

    /**
     * 初始化界面
     *
     * @param interCityCarOrdersInfoResult
     */
    @SuppressLint("RestrictedApi")
    private void initOrderUI(final InterCityCarOrdersInfoResult interCityCarOrdersInfoResult) {
        if (interCityCarOrdersInfoResult == null)
            return;
        // Both blocks are reset first, and only the later car-info and status-5 checks show them
        // again. Without this reset, a block shown by an earlier load would remain.
        ll_carInfo.setVisibility(View.GONE);
        ll_evaluate_layout.setVisibility(View.GONE);
        // Resets the tips colour each time because the closed branch turns it red.
        tv_order_status_tips.setTextColor(Color.parseColor("#000000"));
        // A closed flag takes precedence over every status except 5. Example: is_close 1 with
        // status 3 shows the closed header, not the status-3 one.
        if (interCityCarOrdersInfoResult.is_close == 1 && interCityCarOrdersInfoResult.status != 5) {
            ll_pay_countdown.setVisibility(View.GONE);
            tv_order_status.setText("已关闭");
            ll_cancel.setVisibility(View.VISIBLE);
            tv_order_status_tips.setText("如需了解详情，请联系客服" + SystemConfigManager.getInstance().getCustomerServicePhone());
            tv_order_status_tips.setTextColor(Color.parseColor("#FF5250"));
            iv_order_status_cancel_img.setImageResource(R.mipmap.icon_invoice_shbtz);
            ll_success.setVisibility(View.GONE);
        } else if (interCityCarOrdersInfoResult.status == 1) {
            if (interCityCarOrdersInfoResult.isStopClasses()) {
                tv_order_status.setText("已取消");
                tv_order_status_tips.setText(getString(R.string.intercitycar_orders_info_text3)
                        + SystemConfigManager.getInstance().getCustomerServicePhone());
                iv_order_status_cancel_img.setImageResource(R.mipmap.icon_tcubus_order_info_cancel);
                ll_pay_countdown.setVisibility(View.GONE);
                ll_cancel.setVisibility(View.VISIBLE);
                ll_success.setVisibility(View.GONE);
            } else if (interCityCarOrdersInfoResult.isOverTime()) {
                tv_order_status.setText("已取消");
                tv_order_status_tips.setText(getCancelTips(interCityCarOrdersInfoResult));
                iv_order_status_cancel_img.setImageResource(R.mipmap.icon_tcubus_order_info_cancel);
                ll_pay_countdown.setVisibility(View.GONE);
                ll_cancel.setVisibility(View.VISIBLE);
                ll_success.setVisibility(View.GONE);
            } else {
                // The countdown is built from pay_over_time. Its parsing and remaining-time
                // calculation are done by CommonUtils.createPayCountDownTime.
                createPayCountDownTime(interCityCarOrdersInfoResult.pay_over_time);
                ll_pay_countdown.setVisibility(View.VISIBLE);
                ll_cancel.setVisibility(View.GONE);
                ll_success.setVisibility(View.GONE);
            }
        } else if (interCityCarOrdersInfoResult.status == 2) {
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("出票成功");
            iv_order_success_complete.setVisibility(View.VISIBLE);
            tv_order_success_tips.setText("未到发车时间，请根据发车时间做好出行准备");
            tv_order_success_tips.setTextColor(Color.parseColor("#FF5250"));
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 3) {
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            // Shows "未上车" only when every passenger has riding_status 2. getWsc reads the field,
            // which getOrderInfo set to this same order just before.
            if (interCityCarOrdersInfoResult.passenger_list != null && interCityCarOrdersInfoResult.passenger_list.size() > 0 && getWsc() == interCityCarOrdersInfoResult.passenger_list.size()) {
                tv_order_success_status_show.setText("未上车");
            } else {
                tv_order_success_status_show.setText("待出行");
            }
            iv_order_success_complete.setVisibility(View.GONE);
            // If some passengers have riding_status 2, the tip gives their count, e.g. 1 of 3
            // gives "有 1 位乘客未上车". Otherwise driver task_status 1 gives the departed tip; a
            // non-zero status whose current site equals the boarding address gives the arrived
            // tip; anything else gives the about-to-depart tip.
            if (getWsc() > 0) {
                tv_order_success_tips.setText("车辆已离站，订单中有 " + getWsc() + " 位乘客未上车。");
            } else {
                if (interCityCarOrdersInfoResult.driver_info != null && interCityCarOrdersInfoResult.driver_info.task_status == 1) {
                    tv_order_success_tips.setText("班次已发车，请及时前往预定站点，做好乘车准备。");
                } else if (interCityCarOrdersInfoResult.driver_info != null && interCityCarOrdersInfoResult.driver_info.task_status != 0 && !TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.current_site_name) && interCityCarOrdersInfoResult.driver_info.current_site_name.equals(interCityCarOrdersInfoResult.address_info.get_on_address)) {
                    tv_order_success_tips.setText("车辆已到站，请及时前往预定站点验票乘车。");
                } else {
                    tv_order_success_tips.setText("班次即将发车，请及时前往预定站点，做好乘车准备。");
                }
            }
            tv_order_success_tips.setTextColor(Color.parseColor("#FF5250"));
            // The status-3 check-code image is always shown here, unlike status 4, which hides it
            // once checking is complete.
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_info_success_code);
            iv_check_code.setVisibility(View.VISIBLE);
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 4) {
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            iv_order_success_complete.setVisibility(View.GONE);
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_info_success_code);
            iv_check_code.setVisibility(View.VISIBLE);
            if (getWsc() > 0) {
                tv_order_success_tips.setText("车辆已离站，订单中有 " + getWsc() + " 位乘客未上车。");
            } else {
                tv_order_success_tips.setText("车辆行驶中，请系好安全带！下车时请携带好随身物品！");
                tv_order_success_status_show.setText("行程中");
            }
            // The label actually shown for status 4 is decided here: "未上车" when every passenger
            // has riding_status 2, otherwise "行程中".
            if (interCityCarOrdersInfoResult.passenger_list != null && interCityCarOrdersInfoResult.passenger_list.size() > 0 && getWsc() == interCityCarOrdersInfoResult.passenger_list.size()) {
                tv_order_success_status_show.setText("未上车");
            } else {
                tv_order_success_status_show.setText("行程中");
            }
            // Hides the check-code image once every still-valid passenger has check_status 2.
            if (isCheckComplete()) {
                iv_check_code.setVisibility(View.GONE);
            } else {
                iv_check_code.setVisibility(View.VISIBLE);
            }
            tv_order_success_tips.setTextColor(Color.parseColor("#FF5250"));
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 5) {
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("已完成");
            tv_order_success_tips.setText("感谢您乘坐，我们将竭诚为您服务！");
            tv_order_success_tips.setTextColor(Color.parseColor("#000000"));
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_status_completed);
            // The invoice line is visible for status 5 either way. For is_electronic_invoice 1 it
            // keeps its existing text; otherwise its text is replaced with the paper-invoice
            // notice.
            if (interCityCarOrdersInfoResult.is_electronic_invoice == 1) {
                tv_is_electronic_invoice_tips.setVisibility(View.VISIBLE);
            } else {
                tv_is_electronic_invoice_tips.setText("本线路暂不支持电子发票，请向驾驶员索取纸质发票！");
                tv_is_electronic_invoice_tips.setVisibility(View.VISIBLE);
            }
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 6) {
            tv_order_status.setText("已取消");
            tv_order_status_tips.setText(getCancelTips(interCityCarOrdersInfoResult));
            iv_order_status_cancel_img.setImageResource(R.mipmap.icon_tcubus_order_info_cancel);
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.VISIBLE);
            ll_success.setVisibility(View.GONE);
        } else if (interCityCarOrdersInfoResult.status == 7) {
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("待退款");
            // Statuses 7 and 9 show the server-provided status_show text as the tip instead of a
            // fixed string.
            tv_order_success_tips.setText(interCityCarOrdersInfoResult.status_show);
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_status_dtk);
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 8) {
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("已退款");
            iv_order_success_complete.setVisibility(View.GONE);
            tv_order_success_tips.setText("您的订单已退款成功，请在原支付账户查看！");
            tv_order_success_tips.setTextColor(Color.parseColor("#FF5250"));
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_status_completed);
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 9) {
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("退款失败");
            iv_order_success_complete.setVisibility(View.GONE);
            tv_order_success_tips.setText(interCityCarOrdersInfoResult.status_show);
            iv_check_code.setImageResource(R.mipmap.icon_invoice_shbtz);
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 11) {
            tv_order_status.setText("出票中");
            tv_order_status_tips.setText("请耐心等待，10分钟内未出票或出票失败我们将为您自动退款");
            iv_order_status_cancel_img.setImageResource(R.mipmap.icon_open_invoice_status_ing);
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.VISIBLE);
            ll_success.setVisibility(View.GONE);
        } else if (interCityCarOrdersInfoResult.status == 12) {
            tv_order_status.setText("出票失败");
            tv_order_status_tips.setText("抱歉，订单出票失败，我们将尽快退款给您！");
            iv_order_status_cancel_img.setImageResource(R.mipmap.icon_invoice_yqgb);
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.VISIBLE);
            ll_success.setVisibility(View.GONE);
        } else if (getRidingStatus(interCityCarOrdersInfoResult)) {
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

        // Car info requires a non-empty plate and an order that is open and not in status 1, 5 or
        // 6. Example: status 3 with a plate shows it, status 5 with a plate does not.
        if (interCityCarOrdersInfoResult.driver_info != null && !TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.plate_num) &&
                interCityCarOrdersInfoResult.is_close != 1 &&
                interCityCarOrdersInfoResult.status != 5 &&
                interCityCarOrdersInfoResult.status != 6 &&
                interCityCarOrdersInfoResult.status != 1) {
            String plate_num = "";
            if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.plate_num)) {
                plate_num = interCityCarOrdersInfoResult.driver_info.plate_num;
            }
            if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.vehicle_color)) {
                plate_num = plate_num + " " + interCityCarOrdersInfoResult.driver_info.vehicle_color;
            }

            // Appends the first character of the driver name plus "师傅". A plate, a colour and a
            // name together read "<plate> <colour> <first char>师傅".
            if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.driver_name)
            ) {
                plate_num = plate_num + " " + interCityCarOrdersInfoResult.driver_info.driver_name.substring(0, 1) + "师傅";
            }
            tv_plate_num.setText(plate_num);
            // The car status text is blank when the order's check_status is 2 or its status is 4.
            // Otherwise driver task_status 0 to 3 maps to a fixed label, and any other value gives
            // blank.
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
            // Hides the site row only when both the current and next site names are empty.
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

        tv_start_address.setText(interCityCarOrdersInfoResult.address_info.get_on_address);
        tv_end_address.setText(interCityCarOrdersInfoResult.address_info.get_down_address);

        // The date is optional and the time is always appended after a space. With an empty
        // send_date the text therefore starts with a space.
        String send_timestamp = "";
        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.send_date)) {
            send_timestamp = interCityCarOrdersInfoResult.send_date;
        }
        send_timestamp = send_timestamp + " " + interCityCarOrdersInfoResult.send_time;
        tv_send_timestamp.setText(send_timestamp);
        // The contact name is shown only when it is non-empty and differs from the phone string.
        // This comparison needs contacts_phone to be non-null whenever contacts is non-empty.
        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.contacts) && !interCityCarOrdersInfoResult.contacts_phone.equals(interCityCarOrdersInfoResult.contacts)) {
            tv_contacts_name.setText(interCityCarOrdersInfoResult.contacts);
        } else {
            tv_contacts_name.setText("");
        }
        tv_contacts_phone.setText(interCityCarOrdersInfoResult.contacts_phone);
        // The remark text is set only when the remark is non-empty. Otherwise the view keeps its
        // existing text.
        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.remark)) {
            tv_remark.setText(interCityCarOrdersInfoResult.remark);
        }

        if (interCityCarOrdersInfoResult.status == 1 || interCityCarOrdersInfoResult.status == 6) {
            rl_orders_info_pay_type.setVisibility(View.GONE);
        } else {
            if (interCityCarOrdersInfoResult.pay_type_show == null || "".equals(interCityCarOrdersInfoResult.pay_type_show)) {
                rl_orders_info_pay_type.setVisibility(View.GONE);
            } else {
                rl_orders_info_pay_type.setVisibility(View.GONE);
                tv_orders_info_pay_type_text.setText(interCityCarOrdersInfoResult.pay_type_show);
                tv_orders_info_really_price.setText(getString(R.string.money_symbol) + interCityCarOrdersInfoResult.actual_amount);
            }
        }

        // The seat-change cell depends only on is_edit_seat_no_show, not on status. It sits inside
        // the action row, which the next block may hide.
        if (interCityCarOrdersInfoResult.is_edit_seat_no_show == 1) {
            ll_ghzw.setVisibility(View.VISIBLE);
        } else {
            ll_ghzw.setVisibility(View.GONE);
        }

        // For status 2 to 4 on an open order, the rebook, refund and route cells each switch
        // between an enabled dark look and a disabled grey one. Every other status hides the whole
        // row.
        if ((interCityCarOrdersInfoResult.status == 2
                || interCityCarOrdersInfoResult.status == 3
                || interCityCarOrdersInfoResult.status == 4) && interCityCarOrdersInfoResult.is_close != 1) {
            if (interCityCarOrdersInfoResult.can_rebook == 1) {
                iv_gq_tb.setImageResource(R.mipmap.icon_ticket_changing);
                tv_gq_wz.setTextColor(Color.parseColor("#2D2E33"));
                ll_gq.setEnabled(true);
            } else {
                iv_gq_tb.setImageResource(R.mipmap.icon_ticket_changing_bky);
                tv_gq_wz.setTextColor(Color.parseColor("#C5C8CB"));
                ll_gq.setEnabled(false);
            }
            //不可退时显示灰色
            if (interCityCarOrdersInfoResult.is_refund_btn_show == 1) {
                iv_td_tb.setImageResource(R.mipmap.icon_tcubus_order_info_td);
                tv_td_wz.setTextColor(Color.parseColor("#2D2E33"));
                ll_td.setEnabled(true);
            } else {
                iv_td_tb.setImageResource(R.mipmap.icon_tcubus_order_info_td_bky);
                tv_td_wz.setTextColor(Color.parseColor("#C5C8CB"));
                ll_td.setEnabled(false);
            }

            // supplier_type is compared as the string "1", so a null value takes the disabled
            // branch without error.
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

        // Shows the coupon deduction as "-￥<amount>" when the amount string is non-empty.
        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.coupon_deduction_amount)) {
            tv_coupon_deduction_amount.setText("-￥" + interCityCarOrdersInfoResult.coupon_deduction_amount);
            rl_coupon_deduction_amount.setVisibility(View.VISIBLE);
        } else {
            rl_coupon_deduction_amount.setVisibility(View.GONE);
        }

        // When several activities share a type, the last one in the list wins. A row shows only
        // when its activity has both a name and a deduction amount.
        CanJoinActivityResult mjActivity = null;
        CanJoinActivityResult ljActivity = null;
        // 按活动类型取出两种优惠活动
        if (interCityCarOrdersInfoResult.activity_list != null && interCityCarOrdersInfoResult.activity_list.size() > 0) {
            for (CanJoinActivityResult canJoinActivityResult : interCityCarOrdersInfoResult.activity_list) {
                if (canJoinActivityResult.activity_type == 2)
                    mjActivity = canJoinActivityResult;
                if (canJoinActivityResult.activity_type == 1)
                    ljActivity = canJoinActivityResult;
            }
        }
        if (mjActivity != null && mjActivity.activity_name != null && mjActivity.activity_deduction_amount != null) {
            tv_mj_activity_name.setText(mjActivity.activity_name);
            tv_mj_activity_des.setText("-¥" + mjActivity.activity_deduction_amount);
            re_mjyh.setVisibility(View.VISIBLE);
        } else {
            re_mjyh.setVisibility(View.GONE);
        }

        if (ljActivity != null && ljActivity.activity_name != null && ljActivity.activity_deduction_amount != null) {
            tv_ljyh_name.setText(ljActivity.activity_name);
            tv_ljyh_des.setText("-¥" + ljActivity.activity_deduction_amount);
            rl_ljyh.setVisibility(View.VISIBLE);

        } else {
            rl_ljyh.setVisibility(View.GONE);
        }

        // Shows "应付金额" when the status is 1 or 6 or the order is overtime and no passenger has an
        // order_detail_status other than 1. Example: status 6 with one refunded passenger shows
        // "支付金额".
        if ((mInterCityCarOrdersInfoResult.status == 1 || mInterCityCarOrdersInfoResult.status == 6 || mInterCityCarOrdersInfoResult.isOverTime()) && !getRefundStatus(interCityCarOrdersInfoResult))
            tv_pay_price_lable.setText("应付金额");
        else
            tv_pay_price_lable.setText("支付金额");

        tv_original_price.setText("￥" + interCityCarOrdersInfoResult.actual_amount);

        // Counts adults (type 1) and children (type 0); other types are ignored. Each line shows
        // the order-level price times the count, e.g. adult_price 30 with 2 adults gives "￥30*2".
        if (interCityCarOrdersInfoResult.passenger_list != null && interCityCarOrdersInfoResult.passenger_list.size() > 0) {
            int cs_count = 0;
            int et_count = 0;
            for (OrderPassengerResult opr : interCityCarOrdersInfoResult.passenger_list) {
                if (opr.type == 1) {
                    cs_count++;
                    String cs_price = opr.ticket_price;
                } else if (opr.type == 0) {
                    et_count++;
                    String et_price = opr.ticket_price;
                }
            }
            if (cs_count > 0) {
                tv_orders_info_adult_price.setText("￥" + interCityCarOrdersInfoResult.adult_price + "*" + cs_count);
                rl_adult_item.setVisibility(View.VISIBLE);
            } else {
                rl_adult_item.setVisibility(View.GONE);
            }
            if (et_count > 0) {
                tv_orders_info_children_price.setText("￥" + interCityCarOrdersInfoResult.children_price + "*" + et_count);
                rl_orders_info_children_price_root.setVisibility(View.VISIBLE);
            } else {
                rl_orders_info_children_price_root.setVisibility(View.GONE);
            }
        } else {
            rl_adult_item.setVisibility(View.GONE);
        }

        ll_price_detail.setVisibility(View.VISIBLE);

        // The refund breakdown shows when refund_amount is non-empty. The service amount is shown
        // and stored as a tag only when it parses above 0, and that tag later decides whether the
        // refund toggle reveals ll_refund_service.
        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.refund_amount)) {
            ll_order_info_refund.setVisibility(View.VISIBLE);
            tv_actual_amount.setText("￥" + interCityCarOrdersInfoResult.actual_amount);
            if (Utils.toDouble(interCityCarOrdersInfoResult.service_amount) > 0) {
                tv_service_price.setText("￥" + interCityCarOrdersInfoResult.service_amount);
                tv_service_price.setTag(interCityCarOrdersInfoResult.service_amount);
            }
            tv_order_info_refund_money.setText("￥" + interCityCarOrdersInfoResult.refund_amount);
        } else {
            ll_order_info_refund.setVisibility(View.GONE);
        }

        // Passenger rows are cleared and rebuilt, one inflated item per passenger in list order.
        if (interCityCarOrdersInfoResult.passenger_list != null && interCityCarOrdersInfoResult.passenger_list.size() > 0) {
            ll_passengers.removeAllViews();
            for (int t = 0; t < interCityCarOrdersInfoResult.passenger_list.size(); t++) {
                final OrderPassengerResult opr = interCityCarOrdersInfoResult.passenger_list.get(t);
                // Inflating with a null parent means the item root's own layout_ attributes are
                // not applied.
                View include_item_passenger = LayoutInflater.from(this).inflate(R.layout.include_order_detail_passenger_item, null);
                TextView tv_name = include_item_passenger.findViewById(R.id.tv_name);
                tv_name.setText(opr.name);
                TextView tv_audlt_type = include_item_passenger.findViewById(R.id.tv_audlt_type);
                TextView tv_baby_ck = include_item_passenger.findViewById(R.id.tv_baby_ck);
                if (opr.type == 1) {
                    tv_audlt_type.setText("成人");
                    tv_audlt_type.setVisibility(View.VISIBLE);
                } else if (opr.type == 0) {
                    tv_audlt_type.setText("儿童");
                    tv_audlt_type.setVisibility(View.VISIBLE);
                } else {
                    tv_audlt_type.setVisibility(View.GONE);
                }
                if (opr.is_carry_baby == 1) {
                    tv_baby_ck.setVisibility(View.VISIBLE);
                } else {
                    tv_baby_ck.setVisibility(View.GONE);
                }
                TextView tv_item_seat_no = include_item_passenger.findViewById(R.id.tv_item_seat_no);
                // A tap on a seat number joins the non-empty seat numbers of all passengers in the
                // stored field at click time, e.g. "3", "", "5" give "3,5". The seat dialog opens
                // only if that string is non-empty and seat_info exists.
                if (opr.seat_no != null) {
                    tv_item_seat_no.setText(opr.seat_no + "号座");
                    tv_item_seat_no.setVisibility(View.VISIBLE);
                    tv_item_seat_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (interCityCarOrdersInfoResult == null)
                                return;
                            String seat_nos = "";
                            if (mInterCityCarOrdersInfoResult != null && mInterCityCarOrdersInfoResult.passenger_list != null) {
                                for (OrderPassengerResult result : mInterCityCarOrdersInfoResult.passenger_list) {
                                    if (TextUtils.isEmpty(result.seat_no)) {
                                        continue;
                                    }
                                    if ("".equals(seat_nos)) {
                                        seat_nos = result.seat_no;
                                    } else {
                                        seat_nos = seat_nos + "," + result.seat_no;
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(seat_nos) && interCityCarOrdersInfoResult.seat_info != null) {
                                CarSeatSelectedDialog dialog = new CarSeatSelectedDialog(TcuBusOrdersInfoActivity.this, interCityCarOrdersInfoResult.seat_info, seat_nos);
                                dialog.show();
                            }
                        }
                    });
                } else {
                    tv_item_seat_no.setVisibility(View.GONE);
                }
                TextView tv_idcard = include_item_passenger.findViewById(R.id.tv_idcard);
                // The id card goes through StringUtils.encryptionID with "*" before display,
                // prefixed by id_type_show.
                if (opr.id_card != null) {
                    tv_idcard.setText(opr.id_type_show + "：" + StringUtils.encryptionID("*", opr.id_card));
                    tv_idcard.setVisibility(View.VISIBLE);
                } else {
                    tv_idcard.setVisibility(View.GONE);
                }
                // The insurance line is always hidden here, so the whole id row hides whenever
                // id_card is null.
                TextView tv_insurance_msg = include_item_passenger.findViewById(R.id.tv_insurance_msg);
                tv_insurance_msg.setVisibility(View.GONE);
                if (tv_idcard.getVisibility() == View.GONE && tv_insurance_msg.getVisibility() == View.GONE) {
                    include_item_passenger.findViewById(R.id.ll_idcard).setVisibility(View.GONE);
                }

                TextView tv_refund = include_item_passenger.findViewById(R.id.tv_refund);
                // Passengers whose order_detail_status is not 1 get grey text and a tv_refund
                // link. The link opens RefundDetailActivity with that passenger and the order's
                // refund_protocol.
                if (opr.order_detail_status == 1) {
                    tv_refund.setVisibility(View.GONE);
                } else {
                    tv_name.setTextColor(Color.parseColor("#C5C8CB"));
                    tv_idcard.setTextColor(Color.parseColor("#C5C8CB"));
                    tv_refund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(TcuBusOrdersInfoActivity.this, RefundDetailActivity.class);
                            intent.putExtra("refund_info", opr);
                            intent.putExtra("refund_protocol", interCityCarOrdersInfoResult.refund_protocol);
                            startActivityWithAnim(intent, false);
                        }
                    });
                    tv_refund.setVisibility(View.VISIBLE);
                }

                View view_style = include_item_passenger.findViewById(R.id.view_style);
                // The last row's divider is INVISIBLE rather than GONE, so it keeps its space.
                if (t == interCityCarOrdersInfoResult.passenger_list.size() - 1) {
                    view_style.setVisibility(View.INVISIBLE);
                } else {
                    view_style.setVisibility(View.VISIBLE);
                }
                ll_passengers.addView(include_item_passenger);
            }
            ll_passengers.setVisibility(View.VISIBLE);
        } else {
            ll_passengers.setVisibility(View.GONE);
        }

        // An existing remark opens AddRemarkActivity read-only with that remark. With no remark
        // and can_add_remark 1 it opens in add mode with the order id, and otherwise it opens
        // read-only with the empty remark.
        ll_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TcuBusOrdersInfoActivity.this, AddRemarkActivity.class);
                if (interCityCarOrdersInfoResult.remark != null && !"".equals(interCityCarOrdersInfoResult.remark)) {
                    intent.putExtra("isAdd", false);
                    intent.putExtra("remark", interCityCarOrdersInfoResult.remark);
                    intent.putExtra("business_type", 3);
                } else if (interCityCarOrdersInfoResult.can_add_remark == 1) {
                    intent.putExtra("isAdd", true);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("business_type", 3);
                } else {
                    intent.putExtra("isAdd", false);
                    intent.putExtra("remark", interCityCarOrdersInfoResult.remark);
                    intent.putExtra("business_type", 3);
                }
                startActivityWithAnim(intent, false);
            }
        });


        // The evaluation section applies only to status 5. A commented order shows its details
        // through initEvaluate; otherwise the "no evaluation" view shows.
        if (interCityCarOrdersInfoResult.status == 5) {
            if (interCityCarOrdersInfoResult.isComment()) {
                initEvaluate(interCityCarOrdersInfoResult);
                ll_no_evaluate.setVisibility(View.GONE);
                ll_evaluate_info.setVisibility(View.VISIBLE);
                ll_evaluate_layout.setVisibility(View.VISIBLE);
            } else {
                ll_evaluate_info.setVisibility(View.GONE);
                ll_no_evaluate.setVisibility(View.VISIBLE);
                ll_evaluate_layout.setVisibility(View.VISIBLE);
            }
        }

        if (interCityCarOrdersInfoResult.driver_info != null && !TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.vehicle_company_name)) {
            tv_vehicle_company_name.setText("运力提供企业：" + interCityCarOrdersInfoResult.driver_info.vehicle_company_name);
            tv_vehicle_company_name.setVisibility(View.VISIBLE);
        } else {
            tv_vehicle_company_name.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.supplier_name)) {
            tv_supplier_name.setText("车票服务提供方：" + interCityCarOrdersInfoResult.supplier_name);
            tv_supplier_name.setVisibility(View.VISIBLE);
        } else {
            tv_supplier_name.setVisibility(View.GONE);
        }

        // A closed order that is not status 5 shows only btn_lxkf in the single bar and skips
        // showBottomBtn.
        if (interCityCarOrdersInfoResult.is_close == 1 && interCityCarOrdersInfoResult.status != 5) {
            ll_more.setVisibility(View.GONE);
            ll_single.setVisibility(View.VISIBLE);
            btn_cxxd.setVisibility(View.GONE);
            btn_fcp.setVisibility(View.GONE);
            btn_lxkf.setVisibility(View.VISIBLE);
        } else {
            showBottomBtn(interCityCarOrdersInfoResult.status);
        }

        // Runs after showBottomBtn so that it sees the final button visibility. When exactly one
        // child of ll_single is visible after btn_td is shown, btn_td gets the gradient background
        // and white text.
        if (mInterCityCarOrdersInfoResult.is_refund_btn_show == 1) {
            btn_td.setVisibility(View.VISIBLE);
            ll_single.setVisibility(View.VISIBLE);
            ll_bottom_layout.setVisibility(View.VISIBLE);
            int childCount = ll_single.getChildCount();
            if (childCount > 0) {
                int show_btn_count = 0;
                for (int i = 0; i < childCount; i++) {
                    if (ll_single.getChildAt(i).getVisibility() == View.VISIBLE) {
                        show_btn_count += 1;
                    }
                }
                if (show_btn_count == 1) {
                    btn_td.setBackground(GlobalData.getInstance().getGradientDrawable());
                    btn_td.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        } else {
            btn_td.setVisibility(View.GONE);
        }

        // Round-trip orders (real_trip_type 2) never show btn_td or btn_fcp. If ll_more is also
        // hidden and no ll_single child is still visible, the whole bottom area is hidden.
        if (mInterCityCarOrdersInfoResult.real_trip_type == 2) {
            btn_td.setVisibility(View.GONE);
            btn_fcp.setVisibility(View.GONE);
            if (ll_more.getVisibility() != View.VISIBLE) {
                boolean isShowAble = false;
                for (int i = 0; i < ll_single.getChildCount(); i++) {
                    int visibility = ll_single.getChildAt(i).getVisibility();
                    if (visibility == View.VISIBLE) {
                        isShowAble = true;
                        break;
                    }
                }
                if (!isShowAble) {
                    ll_bottom_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sets the bottom bars for one status, reading the stored field for the status-1 and status-2
     * flags. Statuses 3 and 4 fall to the default, which hides everything, so only the
     * refund-button check can bring the bar back.
     */
    private void showBottomBtn(int status) {
        switch (status) {
            //待支付
            case 1:
                // A stopped or overtime status-1 order offers only btn_cxxd. A payable one shows
                // ll_more, with btn_cancel depending on is_cancel_btn_show.
                if (mInterCityCarOrdersInfoResult.isStopClasses() || mInterCityCarOrdersInfoResult.isOverTime()) {
                    ll_more.setVisibility(View.GONE);
                    ll_single.setVisibility(View.VISIBLE);
                    btn_cxxd.setVisibility(View.VISIBLE);
                    btn_fcp.setVisibility(View.GONE);
                    btn_lxkf.setVisibility(View.GONE);
                } else {
                    if (mInterCityCarOrdersInfoResult.is_cancel_btn_show == 1) {
                        btn_cancel.setVisibility(View.VISIBLE);
                    } else {
                        btn_cancel.setVisibility(View.GONE);
                    }
                    ll_more.setVisibility(View.VISIBLE);
                    ll_single.setVisibility(View.GONE);
                }
                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;

            //已出票
            case 2:
                // Both branches hide btn_cxxd. When refunds are shown, btn_fcp also gets a 20dp
                // left margin, and because its existing LayoutParams object is modified, that
                // margin persists on later refreshes.
                if (mInterCityCarOrdersInfoResult.is_refund_btn_show == 1) {
                    btn_cxxd.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParamsLikel = (LinearLayout.LayoutParams) btn_fcp.getLayoutParams();
                    layoutParamsLikel.setMargins(DisplayUtil.dip2px(this, 20), 0, 0, 0);
                    btn_fcp.setLayoutParams(layoutParamsLikel);
                } else {
                    btn_cxxd.setVisibility(View.GONE);
                }
                btn_fcp.setVisibility(View.VISIBLE);
                btn_lxkf.setVisibility(View.GONE);
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;
            //待退款 已退款 退款失败 出票失败
            case 7:
            case 8:
            case 9:
            case 12:
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                btn_cxxd.setVisibility(View.GONE);
                btn_fcp.setVisibility(View.GONE);
                btn_lxkf.setVisibility(View.VISIBLE);
                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;
            //出票中
            case 11:
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                btn_cxxd.setVisibility(View.GONE);
                btn_fcp.setVisibility(View.GONE);
                btn_lxkf.setVisibility(View.VISIBLE);
                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;
            //已完成
            case 5:
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                btn_cxxd.setVisibility(View.GONE);
                btn_fcp.setVisibility(View.VISIBLE);
                btn_lxkf.setVisibility(View.GONE);
                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;
            case 6:
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                btn_cxxd.setVisibility(View.VISIBLE);
                btn_fcp.setVisibility(View.GONE);
                btn_lxkf.setVisibility(View.GONE);
                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;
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
     * Single dispatcher for all bound clicks. Several branches read mInterCityCarOrdersInfoResult
     * directly, so they depend on a load having already succeeded.
     */
    @OnClick({R.id.btn_pay, R.id.iv_check_code, R.id.tv_evaluate, R.id.tv_nav,
            R.id.btn_cxxd, R.id.btn_fcp, R.id.btn_cancel, R.id.btn_lxkf, R.id.btn_td,
            R.id.ll_gq, R.id.ll_td, R.id.ll_ghzw, R.id.ll_yjbj, R.id.ll_xlsk, R.id.ll_pay_price_layout,
            R.id.rl_order_info_refund_money, R.id.tv_refund_rule, R.id.tv_recover})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Confirming the dialog calls cancelOrderRequest with isShow true, which
                // suppresses its toasts. The page is then refreshed on success.
                DelBtnDialog delBtnDialog = new DelBtnDialog(getActivity());
                delBtnDialog.setSubmitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelOrderRequest(order_id, true);
                    }
                });
                delBtnDialog.setContent("确认要取消该订单么？");
                delBtnDialog.setBtnText("暂不取消", "确认取消");
                delBtnDialog.show();
                break;

            case R.id.ll_pay_price_layout:
                if (ll_item_detail.getVisibility() == View.VISIBLE) {
                    ll_item_detail.setVisibility(View.GONE);
                    iv_price_up.setImageResource(R.mipmap.new_icon_down);
                } else {
                    ll_item_detail.setVisibility(View.VISIBLE);
                    iv_price_up.setImageResource(R.mipmap.new_icon_up);
                }
                break;

            case R.id.iv_check_code:
                // The check code opens only for status 2, 3 or 4, or for an order-level
                // riding_status of 2. Other taps do nothing.
                if (mInterCityCarOrdersInfoResult != null && (
                        mInterCityCarOrdersInfoResult.status == 2
                                || mInterCityCarOrdersInfoResult.status == 3
                                || mInterCityCarOrdersInfoResult.status == 4
                                || mInterCityCarOrdersInfoResult.riding_status == 2)) {
                    Intent intent = new Intent(TcuBusOrdersInfoActivity.this, CheckCodeInfoActivity.class);
                    intent.putExtra("order_id", order_id);
                    startActivityWithAnim(intent, false);
                }
                break;

            case R.id.btn_pay:
                // Before the pay dialog opens, the deadline is checked against the time delivered
                // by getServerTimestamp. An expired order only gets a toast.
                getServerTimestamp(new ServerDateCallback() {
                    @Override
                    public void callback(long servertime) {
                        if (CommonUtils.isPayOverTime(servertime, mInterCityCarOrdersInfoResult.pay_over_time)) {
                            showToast("支付已超时，该订单已取消，请您重新下单");
                            return;
                        }
                        SelectPayMethodDialog payDialog = new SelectPayMethodDialog(TcuBusOrdersInfoActivity.this, 3, new PayLayout.PayCallback() {
                            @Override
                            public void onStartRequest() {
                                showProgressDialog();
                            }

                            @Override
                            public void onErrorRequest(ResponseException exception, int request_id) {
                                showToast(exception.getResult_msg());
                            }

                            @Override
                            public void onFinishRequest() {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onPaySuccess() {
                                // Refreshing is delayed by one second through the handler.
                                // handleMessage then cancels the countdown and reloads the order.
                                mHandler.sendEmptyMessageDelayed(WHAT_PAY_SUCCESS, 1000);
                            }

                            @Override
                            public void onPayFail(String msg) {
                                showToast(msg);
                            }

                        });
                        payDialog.showPayDialog(order_id, mInterCityCarOrdersInfoResult.actual_amount);
                    }
                });
                break;
            case R.id.btn_cxxd:
                // Needs address_info with a start_area_id; otherwise the return leaves onClick
                // with nothing opened.
                if (mInterCityCarOrdersInfoResult == null || mInterCityCarOrdersInfoResult.address_info == null || mInterCityCarOrdersInfoResult.address_info.start_area_id == null) {
                    return;
                }
                SelectCityResult mstartSelectCityResult = new SelectCityResult();
                mstartSelectCityResult.name = mInterCityCarOrdersInfoResult.address_info.start_area_name;
                mstartSelectCityResult.id = mInterCityCarOrdersInfoResult.address_info.start_area_id;

                SelectCityResult mendSelectCityResult = new SelectCityResult();
                mendSelectCityResult.name = mInterCityCarOrdersInfoResult.address_info.arrive_area_name;
                mendSelectCityResult.id = mInterCityCarOrdersInfoResult.address_info.arrive_area_id;

                Intent intent = null;
                // 往返班次进入往返班次列表
                if (mInterCityCarOrdersInfoResult.real_trip_type == 2) {
                    RoundTripBookingHolder.reset();
                    int trip_type = 1;
                    RoundTripBookingHolder holder = RoundTripBookingHolder.getInstance();
                    holder.tripType = 2;
                    holder.startArea = mstartSelectCityResult;
                    holder.endArea = mendSelectCityResult;

                    holder.goDate = DateSynchronizationManager.getCurrentDate();
                    holder.minDate = holder.goDate;
                    // The selectable window runs from today's synchronized date to two months
                    // later, computed by modifyMaxDate.
                    holder.maxDate = modifyMaxDate(holder.goDate);

                    intent = new Intent(TcuBusOrdersInfoActivity.this, TcuBusRoundClassesListActivity.class);
                    intent.putExtra("start.data.key", mstartSelectCityResult);
                    intent.putExtra("end.data.key", mendSelectCityResult);
                    intent.putExtra("date.data.key", holder.goDate);
                    intent.putExtra("date.min.key", holder.minDate);
                    intent.putExtra("date.max.key", holder.maxDate);
                    intent.putExtra("round.type.key", trip_type);
                } else {
                    intent = new Intent(TcuBusOrdersInfoActivity.this, TcuBusClassesListActivity.class);
                    intent.putExtra("start.data.key", mstartSelectCityResult);
                    intent.putExtra("end.data.key", mendSelectCityResult);
                    // The one-way list keeps the same direction as this order and also receives
                    // the order id as mOrderId.
                    intent.putExtra("mOrderId", order_id);
                    intent.putExtra("date.data.key", DateSynchronizationManager.getCurrentDate());
                    intent.putExtra("date.min.key", DateSynchronizationManager.getCurrentDate());
                    intent.putExtra("date.max.key", modifyMaxDate(DateSynchronizationManager.getCurrentDate()));
                }
                startActivity(intent);
                break;

            // Uses the same guard as btn_cxxd but swaps the ends. An order from A to B opens the
            // classes list from B to A.
            case R.id.btn_fcp:
                if (mInterCityCarOrdersInfoResult == null || mInterCityCarOrdersInfoResult.address_info == null || mInterCityCarOrdersInfoResult.address_info.start_area_id == null) {
                    return;
                }
                SelectCityResult mfcp_startSelectCityResult = new SelectCityResult();
                mfcp_startSelectCityResult.name = mInterCityCarOrdersInfoResult.address_info.arrive_area_name;
                mfcp_startSelectCityResult.id = mInterCityCarOrdersInfoResult.address_info.arrive_area_id;

                SelectCityResult mfcp_endSelectCityResult = new SelectCityResult();
                mfcp_endSelectCityResult.name = mInterCityCarOrdersInfoResult.address_info.start_area_name;
                mfcp_endSelectCityResult.id = mInterCityCarOrdersInfoResult.address_info.start_area_id;

                Intent fcpIntent = new Intent(TcuBusOrdersInfoActivity.this, TcuBusClassesListActivity.class);
                fcpIntent.putExtra("start.data.key", mfcp_startSelectCityResult);
                fcpIntent.putExtra("end.data.key", mfcp_endSelectCityResult);
                fcpIntent.putExtra("date.data.key", DateSynchronizationManager.getCurrentDate());
                fcpIntent.putExtra("date.min.key", DateSynchronizationManager.getCurrentDate());
                fcpIntent.putExtra("date.max.key", modifyMaxDate(DateSynchronizationManager.getCurrentDate()));
                startActivity(fcpIntent);
                break;

            // Both the bottom button and the action cell open the same refund screen for this
            // order.
            case R.id.btn_td:
            case R.id.ll_td:
                Intent tdIntent = TcuBusRefundActivity.jump2Me(getActivity(), order_id);
                startActivityWithAnim(tdIntent, false);
                break;

            case R.id.ll_ghzw:
                Intent ghzw = new Intent(TcuBusOrdersInfoActivity.this, EditSeatNoActivity.class);
                ghzw.putExtra("order_id", order_id);
                startActivity(ghzw);
                break;

            case R.id.ll_gq:
                // The class list opens only from the dialog's confirm callback. It carries
                // line_sub_id, the order id as rebook_order_id and the current remark.
                final EndorseConfirmDialog endorseConfirmDialog = new EndorseConfirmDialog(this, mInterCityCarOrdersInfoResult);
                endorseConfirmDialog.show();
                endorseConfirmDialog.setConfirmDialogAction(new EndorseConfirmDialog.EndorseConfirmDialogAction() {
                    @Override
                    public void callback() {
                        SelectCityResult mstart_SelectCityResult = new SelectCityResult();
                        mstart_SelectCityResult.id = mInterCityCarOrdersInfoResult.address_info.start_area_id;
                        mstart_SelectCityResult.name = mInterCityCarOrdersInfoResult.address_info.start_area_name;

                        SelectCityResult mend_SelectCityResult = new SelectCityResult();
                        mend_SelectCityResult.id = mInterCityCarOrdersInfoResult.address_info.arrive_area_id;
                        mend_SelectCityResult.name = mInterCityCarOrdersInfoResult.address_info.arrive_area_name;

                        Intent gqIntent = new Intent(getActivity(), TcuBusClassesListActivity.class);
                        gqIntent.putExtra("start.data.key", mstart_SelectCityResult);
                        gqIntent.putExtra("end.data.key", mend_SelectCityResult);
                        gqIntent.putExtra("date.data.key", DateSynchronizationManager.getCurrentDate());
                        gqIntent.putExtra("date.min.key", DateSynchronizationManager.getCurrentDate());
                        gqIntent.putExtra("date.max.key", modifyMaxDate(DateSynchronizationManager.getCurrentDate()));
                        gqIntent.putExtra("line_sub_id", mInterCityCarOrdersInfoResult.line_sub_id);
                        gqIntent.putExtra("rebook_order_id", order_id);
                        gqIntent.putExtra("mRemark", mInterCityCarOrdersInfoResult.remark);
                        startActivityWithAnim(gqIntent, false);
                    }
                });
                break;

            case R.id.ll_xlsk:
                Intent xlskIntent = new Intent(this, TcuBusClassesSitePreviewActivity.class);
                xlskIntent.putExtra("order_id", order_id);
                startActivity(xlskIntent);
                break;

            case R.id.ll_yjbj:
                //110报警电话调起系统拨打电话界面
                String phone = "110";
                CallPhone(phone);
                break;

            // Toggles the refund breakdown. The service-fee row reappears only when initOrderUI
            // stored a positive service amount as the tag on tv_service_price.
            case R.id.rl_order_info_refund_money:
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

            // Reuses the intent local declared in the btn_cxxd case, which stays in scope for the
            // rest of the switch block. Nothing opens without a boarding address.
            case R.id.tv_nav:
                // 跳转到导航界面
                intent = new Intent(TcuBusOrdersInfoActivity.this, TcuBusSiteNavActivity.class);
                if (mInterCityCarOrdersInfoResult.address_info == null || TextUtils.isEmpty(mInterCityCarOrdersInfoResult.address_info.get_on_address)) {
                    return;
                }
                SiteResult result = new SiteResult();
                result.site_name = mInterCityCarOrdersInfoResult.address_info.get_on_address;
                result.site_address = mInterCityCarOrdersInfoResult.address_info.get_on_real_address;
                result.site_time = mInterCityCarOrdersInfoResult.send_time;
                if (mInterCityCarOrdersInfoResult.site_images != null && mInterCityCarOrdersInfoResult.site_images.size() > 0) {
                    List<ImageResult> list = new ArrayList<>();
                    // Only site images with type 1 are copied into the SiteResult.
                    for (InterCityCarOrdersInfoResult.SiteImages result2 : mInterCityCarOrdersInfoResult.site_images) {
                        if (result2.type == 1) {
                            ImageResult siteImages = new ImageResult();
                            siteImages.media_type = result2.media_type;
                            siteImages.type = result2.type;
                            siteImages.image_url = result2.image_url;
                            list.add(siteImages);
                        }
                    }
                    result.site_images = list;
                }
                // Coordinates are passed as "longitude,latitude", and only when the longitude
                // string is non-empty.
                if (!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.address_info.get_on_longitude)) {
                    result.site_lonlat = mInterCityCarOrdersInfoResult.address_info.get_on_longitude + "," + mInterCityCarOrdersInfoResult.address_info.get_on_latitude;
                }
                intent.putExtra("mSiteResult", result);
                startActivity(intent);
                break;

            case R.id.btn_lxkf:
                String phoneNum = SystemConfigManager.getInstance().getCustomerServicePhone();
                // Without a configured customer-service number the tap does nothing.
                if (phoneNum == null) {
                    return;
                }
                startPhoneActivity(phoneNum);
                break;

            case R.id.tv_evaluate:
                Intent intent_evaluate = new Intent(this, TcuBusSubmitEvaluationActivity.class);
                intent_evaluate.putExtra("mOrderId", order_id);
                startActivityWithAnim(intent_evaluate, false);
                break;

            case R.id.tv_recover:
                EvaluateDialog evaluateDialog = new EvaluateDialog(getActivity());
                evaluateDialog.setmEvaluateDialogListener(new EvaluateDialog.EvaluateDialogListener() {

                    @Override
                    public void selectedVal(String label) {
                        // The isFastClick guard decides whether the chosen label is sent. A
                        // successful reply reloads the order.
                        if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                            httpComment(label);
                        }
                    }
                });
                evaluateDialog.show();
                break;

            case R.id.tv_refund_rule:
                if (mInterCityCarOrdersInfoResult == null) {
                    return;
                }
                String refund_protocol = mInterCityCarOrdersInfoResult.refund_protocol;
                if (refund_protocol == null || "".equals(refund_protocol)) {
                    return;
                }
                // The extra parameters are appended with "&", so the protocol URL must already
                // contain a query string.
                toWebActivityWithAnim("退改签规则", refund_protocol + "&terminal=3&platform=tfx");
                break;
        }
    }

    /**
     * Handles the delayed pay-success message: it stops the countdown so that onFinish cannot mark
     * the order cancelled, confirms with a toast and reloads the order.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case WHAT_PAY_SUCCESS:
                cancelCountDownTimer();
                showToast("支付成功!");
                getOrderInfo(order_id);
                break;
        }
    }

    /**
     * 订单支付倒计时间
     */
    private void createPayCountDownTime(String timeStr) {
        cancelCountDownTimer();
        mCountDownTimer = CommonUtils.createPayCountDownTime(timeStr, new CommonUtils.CountDownTimerCallback() {

            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTick(long millisUntilFinished) {
                // Formatting in UTC treats the millis as a plain duration with no zone offset.
                // Example: 754000 ms gives "12:34", so tv_hours shows "12" and tv_minutes "34". A
                // duration of an hour or more wraps, so 3660000 ms shows "01:00".
                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                String[] time = formatter.format(new Date(millisUntilFinished)).split(":");
                tv_hours.setText(time[0]);
                tv_minutes.setText(time[1]);
            }

            @Override
            public void onFinish() {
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
     * Safe to call repeatedly: it cancels only when a timer exists and then clears the field.
     */
    private void cancelCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }


    /**
     * 初始化评论界面
     */
    private void initEvaluate(final InterCityCarOrdersInfoResult result) {
        if (result.service_score != null && !"".equals(result.service_score)) {
            int score = Utils.toInt(result.service_score);
            switch (score) {
                case 1:
                    mStarIv0.setSelected(true);
                    break;
                case 2:
                    mStarIv0.setSelected(true);
                    mStarIv1.setSelected(true);
                    break;
                case 3:
                    mStarIv0.setSelected(true);
                    mStarIv1.setSelected(true);
                    mStarIv2.setSelected(true);
                    break;
                case 4:
                    mStarIv0.setSelected(true);
                    mStarIv1.setSelected(true);
                    mStarIv2.setSelected(true);
                    mStarIv3.setSelected(true);
                    break;
                case 5:
                    mStarIv0.setSelected(true);
                    mStarIv1.setSelected(true);
                    mStarIv2.setSelected(true);
                    mStarIv3.setSelected(true);
                    mStarIv4.setSelected(true);
                    break;
            }
        }
        // can_reply is an object type, so it is null-checked before comparing with 1.
        if (result.can_reply != null && result.can_reply == 1) {
            tv_recover.setVisibility(View.VISIBLE);
        } else {
            tv_recover.setVisibility(View.GONE);
        }
        tv_intercitycar_order_comment_prompt.setText(result.score_detail);
        if (result.comment_info != null && result.comment_info.size() > 0) {
            tv_commentcontent.setText(result.comment_info.get(0).comment_content);
            tv_commentcontent.setVisibility(View.VISIBLE);
        } else {
            tv_commentcontent.setVisibility(View.GONE);
        }
        String tag_value = result.tag_value;
        // Tags are cleared first so that a refresh does not duplicate them. The margins of 10 are
        // in pixels.
        tagLayout.removeAllViews();
        if (tag_value != null && !"".equals(tag_value)) {
            String[] tag_labels = tag_value.split(",");
            if (tag_labels == null || tag_labels.length == 0) return;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 10, 10, 10);
            for (int t = 0; t < tag_labels.length; t++) {
                String label = tag_labels[t];
                TextView textView = new TextView(this);
                textView.setText(label);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setLayoutParams(layoutParams);
                tagLayout.addView(textView);
            }
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        // The reply list skips index 0, which is the main comment already shown above.
        if (result.comment_info != null && result.comment_info.size() > 0) {
            ll_list_layout.removeAllViews();
            List<CommentInfoResult> comment_list = new ArrayList<>();
            for (int t = 0; t < result.comment_info.size(); t++) {
                if (t == 0)
                    continue;
                CommentInfoResult commentInfoResult = result.comment_info.get(t);
                comment_list.add(commentInfoResult);
            }
            for (CommentInfoResult commentInfoResult : comment_list) {
                LinearLayout include_comments_item = (LinearLayout) LayoutInflater.from(this)
                        .inflate(R.layout.include_comments_item, null);
                TextView tv_title = include_comments_item.findViewById(R.id.tv_title);
                TextView tv_content = include_comments_item.findViewById(R.id.tv_content);
                tv_title.setVisibility(View.GONE);
                tv_content.setBackground(null);
                // Type 2 entries are left-aligned with a "客服：" prefix and type 1 entries are
                // right-aligned with "我：". Entries of any other type are not added. Titles stay
                // hidden in both cases.
                if (commentInfoResult.type != null && commentInfoResult.type.intValue() == 2) {
                    tv_title.setText("客服");
                    if (commentInfoResult.comment_content != null && !"".equals(commentInfoResult.comment_content)) {
                        tv_content.setTextColor(getResources().getColor(R.color.black));
                        tv_content.setText("客服：" + commentInfoResult.comment_content);
                        tv_content.setVisibility(View.VISIBLE);
                    } else {
                        tv_content.setVisibility(View.GONE);
                    }
                    ll_list_layout.addView(include_comments_item);
                    include_comments_item.setGravity(Gravity.LEFT);
                } else if (commentInfoResult.type != null && commentInfoResult.type.intValue() == 1) {
                    tv_title.setText(commentInfoResult.comment_person);
                    if (commentInfoResult.comment_content != null && !"".equals(commentInfoResult.comment_content)) {
                        tv_content.setTextColor(getResources().getColor(R.color.black));
                        tv_content.setText("我：" + commentInfoResult.comment_content);
                        tv_content.setVisibility(View.VISIBLE);
                    } else {
                        tv_content.setVisibility(View.GONE);
                    }
                    ll_list_layout.addView(include_comments_item);
                    include_comments_item.setGravity(Gravity.RIGHT);
                }
            }
            ll_list_layout.setVisibility(View.VISIBLE);
        } else {
            ll_list_layout.setVisibility(View.GONE);
        }

        //显示视频和图片
        ll_multimedia_item.removeAllViews();
        if (result.comment_info != null && result.comment_info.size() > 0) {
            if (result.comment_info.get(0).comment_video != null) {
                FrameLayout layout = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pictureselector_item, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
                layout.setLayoutParams(layoutParams);
                int margin = DisplayUtil.dip2px(getActivity(), 10);
                layoutParams.setMargins(margin, margin, margin, margin);
                final CircleImageView circleImageView = layout.findViewById(R.id.civ_pic);
                circleImageView.setRectAdius(20);
                circleImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toWebActivityWithAnim("视频播放", result.comment_info.get(0).comment_video);
                    }
                });
                ImageView play_video_iv = layout.findViewById(R.id.iv_play);
                play_video_iv.setVisibility(View.VISIBLE);
                getThumbUrl(result.comment_info.get(0).comment_video, circleImageView);
                ll_multimedia_item.addView(layout);
            }
        }
        if (result.comment_info != null && result.comment_info.size() > 0) {
            // Picture paths come from a comma-separated list and empty entries are skipped, e.g.
            // "a.jpg,,b.jpg" gives two tiles. Each tile opens a single-image preview.
            if (result.comment_info.get(0).comment_pics == null) return;
            String[] image_url_list = result.comment_info.get(0).comment_pics.split(",");
            for (int t = 0; t < image_url_list.length; t++) {
                final String path = image_url_list[t];
                if ("".equals(path)) continue;
                FrameLayout layout = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pictureselector_item, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
                layout.setLayoutParams(layoutParams);
                int margin = DisplayUtil.dip2px(getActivity(), 10);
                layoutParams.setMargins(margin, margin, margin, margin);
                final CircleImageView circleImageView = layout.findViewById(R.id.civ_pic);
                circleImageView.setRectAdius(20);
                circleImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageUtils.SinglePreview(TcuBusOrdersInfoActivity.this, path);
                    }
                });
                GlideUtils.loadImageOss(getActivity(), path, circleImageView);
                ll_multimedia_item.addView(layout);
            }
        }
    }


    //异步方式获取缩略图
    private void getThumbUrl(final String videoUrl, final CircleImageView circleImageView) {
        if (MmApplication.getInstance().mOssConfigResult == null) return;

        //腾讯云直接加载视频缩略图
        if (OssManager.isTencentProvider()) {
            OssManager.loadVideoThumb(videoUrl, circleImageView);
        } else {
            OSS oss = (OSS) OssManager.getInstance().getOss();
            if (oss == null) return;
            String temp = videoUrl.replace(MmApplication.getInstance().mOssConfigResult.endpoint + "/", "");
            int queryIndex = temp.indexOf("?");
            String videoPath = queryIndex >= 0 ? temp.substring(0, queryIndex) : temp;
            String bucketName = MmApplication.getInstance().mOssConfigResult.bucketName;
            GetObjectRequest getObjectRequest = new GetObjectRequest(bucketName, videoPath);
            getObjectRequest.setxOssProcess("video/snapshot,t_1000,f_jpg,w_500,h_500");
            oss.asyncGetObject(getObjectRequest, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                @Override
                public void onSuccess(GetObjectRequest request, final GetObjectResult result) {
                    // The bytes are read and decoded inside the OSS callback, and only setting the
                    // bitmap is posted to the UI thread. An empty or undecodable body gives a null
                    // bitmap.
                    final byte[] bytes = readInputStream(result.getObjectContent());
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            circleImageView.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // Logs the service error code when there is one, otherwise the client
                    // exception.
                    CmLog.e("日志", "获取视频图片失败" + (serviceException != null ? serviceException.getErrorCode() : clientException));
                }
            });
        }
    }


    /**
     * Reads the whole stream into memory in 1024-byte chunks and closes it. A null stream gives an
     * empty array, and an IOException returns whatever bytes were read before the failure.
     */
    public static byte[] readInputStream(InputStream inputStream) {
        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
        byte[] buff = new byte[1024]; //buff用于存放循环读取的临时数据
        int rc = 0;
        try {
            if (null != inputStream) {
                while ((rc = inputStream.read(buff)) != -1) {
                    swapStream.write(buff, 0, rc);
                }
            }
            swapStream.close();
            if (null != inputStream) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (null != inputStream) {
                    inputStream.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }
        }
        return swapStream.toByteArray();
    }

    /**
     * 评论
     *
     * @param tag_value
     */
    private void httpComment(String tag_value) {
        TcuBusCarTask task = new TcuBusCarTask(TcuBusOrdersInfoActivity.this);
        task.createInterCityOrderComment(order_id, null, null, tag_value, null, null,
                new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onStart(int request_id) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int request_id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException exception, int request_id) {
                        showToast(exception.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse result, int request_id) {
                        getOrderInfo(order_id);
                    }
                });
    }

    /**
     * 取消订单
     */
    private void cancelOrderRequest(final String order_id, final boolean isShow) {
        TcuBusCarTask task = new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName());
        task.interCityOrderCancel(order_id, new ResponseCallback<BaseResponse>() {
            @Override
            public void onStart(int request_id) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int request_id) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int request_id) {
                if (!isShow) {
                    showToast(exception.getResult_msg());
                }
            }

            @Override
            public void onSuccess(BaseResponse result, int request_id) {
                if (!isShow) {
                    showToast("取消订单成功");
                }
                getOrderInfo(order_id);
            }
        });
    }

    /**
     * Adds two calendar months to a yyyy-MM-dd date. Calendar clamps a day that does not exist in
     * the target month to that month's last day, and a parse failure returns the input unchanged.
     */
    private String modifyMaxDate(String date) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(formatter.parse(date));
            calendar.add(Calendar.MONTH, 2);
            return formatter.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * Cancelling here stops further onTick or onFinish calls from touching views after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDownTimer();
    }

    /**
     * Returns the refund-initiated text when any passenger's order_detail_status or
     * order_detail_ticket_status is not 1, and the re-order text otherwise. A null or empty list
     * uses the re-order text, and a null order returns "".
     */
    private String getCancelTips(InterCityCarOrdersInfoResult result) {
        if (result == null) return "";
        if (result.passenger_list != null && result.passenger_list.size() > 0) {
            boolean isAll = true;
            for (OrderPassengerResult opr : result.passenger_list) {
                if (opr.order_detail_status != 1 || opr.order_detail_ticket_status != 1) {
                    isAll = false;
                }
            }
            if (!isAll) return "发起退票，订单已取消";
        }
        return "订单已取消，您可以重新下单";
    }

    /**
     * True as soon as one passenger has an order_detail_status other than 1. A null order or an
     * empty list gives false.
     */
    private boolean getRefundStatus(InterCityCarOrdersInfoResult result) {
        if (result == null) return false;
        boolean isAll = false;
        if (result.passenger_list != null && result.passenger_list.size() > 0) {
            for (OrderPassengerResult opr : result.passenger_list) {
                if (opr.order_detail_status != 1) {
                    isAll = true;
                    break;
                }
            }
        }
        return isAll;
    }
}
