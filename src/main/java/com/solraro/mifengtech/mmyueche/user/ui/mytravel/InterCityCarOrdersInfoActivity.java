/*
 * Shows the detail page of one intercity car order and starts the follow-up actions on it: paying,
 * cancelling, refunding, rebooking, booking the return trip, reordering, sharing, evaluating and
 * opening maps. Each onResume calls getOrderInfo, which stores the server result in
 * mInterCityCarOrdersInfoResult and hands it to initOrderUI. initOrderUI rebuilds visibility,
 * texts and dynamic rows from scratch on every load. Click handlers read that shared field, so
 * many of them return early while it is still null. Two CountDownTimers, one for the payment
 * countdown and one for the pickup waiting time, are cancelled before each re-render and in
 * onDestroy, and mHandler messages carry payment success and a ready share thumbnail back to
 * handleMessage.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.common.core.utils.DateUtils;
import com.common.core.utils.GlideUtils;
import com.common.core.utils.ImageUtils;
import com.common.core.utils.MoneyCalculateUtils;
import com.common.core.utils.StringUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.UMengUtils;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.ServerDateCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CommentInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.PudBaseResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ShareInfoResult;
import com.solraro.mifengtech.mmyueche.user.oss.OssManager;
import com.solraro.mifengtech.mmyueche.user.ui.InterCityCarFragment;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.bc.BcMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CarSeatSelectedDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.EndorseConfirmDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.EvaluateDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InsuranceItemDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectPayMethodDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.AirPortClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.AddRemarkActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivityBc;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.MapCarLocationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.MapNavOrderInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.RefundActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.RefundDetailActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SubmitEvaluationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.UpdateAddressActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip.InterCityRoundClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip.InterCityRoundTripHolder;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.CheckCodeInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadDataActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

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
import java.util.UUID;

import org.json.JSONObject;

/**
 * 城际专车订单详情
 */
public class InterCityCarOrdersInfoActivity extends DefaultActivity {
    /**
     * Intent extra key for the order id; both Jump2Me overloads write it and onCreate reads it
     * back into order_id.
     */
    private static final String DATA_KEY = "data.key";
    /**
     * Receives the first field of the mm:ss payment countdown in onTick, which is the minutes,
     * while tv_minutes receives the seconds; onFinish sets both to "00".
     */
    @BindView(R.id.tv_hours)
    TextView tv_hours;
    @BindView(R.id.tv_minutes)
    TextView tv_minutes;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_order_type_tag)
    TextView tv_order_type_tag;
    /**
     * Its image is swapped per order status in initOrderUI, and a click opens
     * CheckCodeInfoActivity only when status is 2, 3 or 4 or riding_status is 2.
     */
    @BindView(R.id.iv_check_code)
    ImageView iv_check_code;
    @BindView(R.id.iv_order_success_complete)
    ImageView iv_order_success_complete;
    @BindView(R.id.iv_order_status_cancel_img)
    ImageView iv_order_status_cancel_img;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_order_status_tips)
    TextView tv_order_status_tips;
    @BindView(R.id.tv_order_success_status_show)
    TextView tv_order_success_status_show;
    @BindView(R.id.tv_order_success_tips)
    TextView tv_order_success_tips;
    @BindView(R.id.tv_is_electronic_invoice_tips)
    TextView tv_is_electronic_invoice_tips;
    @BindView(R.id.ll_no_evaluate)
    LinearLayout ll_no_evaluate;
    @BindView(R.id.ll_evaluate_info)
    LinearLayout ll_evaluate_info;
    @BindView(R.id.ll_evaluate_layout)
    LinearLayout ll_evaluate_layout;

    //评价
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
    @BindView(R.id.tv_intercitycar_order_comment_prompt)
    TextView tv_intercitycar_order_comment_prompt;
    @BindView(R.id.tagLayout)
    TagLayout tagLayout;
    @BindView(R.id.tv_commentcontent)
    TextView tv_commentcontent;
    @BindView(R.id.ll_list_layout)
    LinearLayout ll_list_layout;
    @BindView(R.id.ll_multimedia_item)
    LinearLayout ll_multimedia_item;
    @BindView(R.id.tv_recover)
    TextView tv_recover;
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;

    //司机师傅信息
    @BindView(R.id.tv_supplier_name)
    TextView tv_supplier_name;
    @BindView(R.id.tv_car_info)
    TextView tv_car_info;
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;
    /**
     * Carries the driver's phone as its view tag when initOrderUI has one; the click handler calls
     * only when that tag is non-null, so clearing the tag is what turns calling off.
     */
    @BindView(R.id.tv_driver_name1)
    TextView tv_driver_name1;
    @BindView(R.id.tv_platenumber1)
    TextView tv_platenumber1;
    @BindView(R.id.tv_driver_score)
    TextView tv_driver_score;
    @BindView(R.id.tv_vehicle_company_name)
    TextView tv_vehicle_company_name;

    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.ll_sendtime)
    LinearLayout ll_sendtime;
    @BindView(R.id.tv_send_timestamp)
    TextView tv_send_timestamp;
    @BindView(R.id.tv_contacts_name)
    TextView tv_contacts_name;
    @BindView(R.id.tv_contacts_phone)
    TextView tv_contacts_phone;
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    //退改签
    @BindView(R.id.ll_order_info_refund)
    LinearLayout ll_order_info_refund;
    @BindView(R.id.rl_order_info_refund_money)
    RelativeLayout rl_order_info_refund_money;
    @BindView(R.id.rr_payment_amount)
    RelativeLayout rr_payment_amount;
    @BindView(R.id.rl_insurance_amount)
    RelativeLayout rl_insurance_amount;
    @BindView(R.id.tv_actual_amount)
    TextView tv_actual_amount;
    @BindView(R.id.ll_refund_service)
    RelativeLayout ll_refund_service;
    @BindView(R.id.tv_service_price)
    TextView tv_service_price;
    @BindView(R.id.tv_insurance_amount)
    TextView tv_insurance_amount;
    @BindView(R.id.tv_order_info_refund_money)
    TextView tv_order_info_refund_money;

    @BindView(R.id.rl_orders_info_pay_type)
    RelativeLayout rl_orders_info_pay_type;
    @BindView(R.id.tv_orders_info_pay_type_text)
    TextView tv_orders_info_pay_type_text;
    @BindView(R.id.tv_orders_info_really_price)
    TextView tv_orders_info_really_price;
    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;

    @BindView(R.id.ll_remark)
    LinearLayout ll_remark;

    //状态tips
    @BindView(R.id.ll_pay_countdown)
    LinearLayout ll_pay_countdown;
    @BindView(R.id.ll_success)
    LinearLayout ll_success;
    @BindView(R.id.ll_cancel)
    LinearLayout ll_cancel;
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.btn_cxxd)
    Button btn_cxxd;
    @BindView(R.id.btn_fcp)
    Button btn_fcp;
    @BindView(R.id.btn_lxkf)
    Button btn_lxkf;
    @BindView(R.id.btn_td)
    Button btn_td;
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.ll_single)
    LinearLayout ll_single;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.ll_driver_info)
    LinearLayout ll_driver_info;
    @BindView(R.id.ll_xgxx)
    LinearLayout ll_xgxx;
    @BindView(R.id.ll_gq)
    LinearLayout ll_gq;
    @BindView(R.id.ll_cczn)
    LinearLayout ll_cczn;
    @BindView(R.id.ll_xlsk)
    LinearLayout ll_xlsk;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.ll_yjbj)
    LinearLayout ll_yjbj;
    @BindView(R.id.ll_ghzw)
    LinearLayout ll_ghzw;
    @BindView(R.id.ll_action_btn_item)
    LinearLayout ll_action_btn_item;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout ll_bottom_layout;
    @BindView(R.id.iv_xgxx_tb)
    ImageView iv_xgxx_tb;
    @BindView(R.id.tv_xgxx_wz)
    TextView tv_xgxx_wz;
    @BindView(R.id.iv_price_up_refund)
    ImageView iv_price_up_refund;
    @BindView(R.id.iv_price_up)
    ImageView iv_price_up;
    @BindView(R.id.ll_item_detail)
    LinearLayout ll_item_detail;
    @BindView(R.id.iv_gq_tb)
    ImageView iv_gq_tb;
    @BindView(R.id.iv_cczn_img)
    ImageView iv_cczn_img;
    @BindView(R.id.tv_cczn_txt)
    TextView tv_cczn_txt;
    @BindView(R.id.tv_gq_wz)
    TextView tv_gq_wz;
    @BindView(R.id.iv_clwz_img)
    ImageView iv_clwz_img;
    @BindView(R.id.tv_clwz_txt)
    TextView tv_clwz_txt;
    @BindView(R.id.tv_nav)
    ImageView tv_nav;
    @BindView(R.id.tv_pay_price_lable)
    TextView tv_pay_price_lable;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.tv_coupon_deduction_amount)
    TextView tv_coupon_deduction_amount;
    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.rl_coupon_deduction_amount)
    RelativeLayout rl_coupon_deduction_amount;
    @BindView(R.id.rl_total_amount)
    RelativeLayout rl_total_amount;
    @BindView(R.id.rl_insurance_detail)
    RelativeLayout rl_insurance_detail;
    @BindView(R.id.tv_insurance_price)
    TextView tv_insurance_price;
    @BindView(R.id.tv_waiting_times)
    TextView tv_waiting_times;
    @BindView(R.id.re_mjyh)
    RelativeLayout re_mjyh;
    @BindView(R.id.tv_mj_activity_name)
    TextView tv_mj_activity_name;
    @BindView(R.id.tv_mj_activity_des)
    TextView tv_mj_activity_des;
    @BindView(R.id.rl_ljyh)
    RelativeLayout rl_ljyh;
    @BindView(R.id.tv_ljyh_name)
    TextView tv_ljyh_name;
    @BindView(R.id.tv_ljyh_des)
    TextView tv_ljyh_des;
    @BindView(R.id.ll_price_detail)
    LinearLayout ll_price_detail;
    @BindView(R.id.ll_adult_price_group)
    LinearLayout ll_adult_price_group;
    @BindView(R.id.ll_children_price_group)
    LinearLayout ll_children_price_group;
    @BindView(R.id.rl_adult_item)
    RelativeLayout rl_adult_item;
    @BindView(R.id.rl_orders_info_children_price_root)
    RelativeLayout rl_orders_info_children_price_root;
    @BindView(R.id.tv_orders_info_adult_price)
    TextView tv_orders_info_adult_price;
    @BindView(R.id.tv_orders_info_children_price)
    TextView tv_orders_info_children_price;
    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;
    @BindView(R.id.ll_order_num)
    LinearLayout ll_order_num;
    @BindView(R.id.ll_refund_rule)
    LinearLayout ll_refund_rule;
    /**
     * Key under which initLoad registers the local broadcast listener and onDestroy unregisters
     * it, so the two calls must use the same string.
     */
    private final String mAtyName = InterCityCarOrdersInfoActivity.class.getSimpleName();
    /**
     * Order id from the launch intent; it is sent with the detail, share, cancel, comment and
     * insurance requests and forwarded to most pages opened from here.
     */
    private String order_id;   //订单号
    /**
     * Filled by httpGetShareInfo before its download thread starts, then read by shareOrder once
     * the thumbnail message arrives.
     */
    private ShareInfoResult shareInfoResult;    //微信分享对象
    /**
     * Written on the background thread in httpGetShareInfo; the SHARE_WECHAT_ORDER message is sent
     * only after the write, so shareOrder runs after the bytes are in place.
     */
    private byte[] thumb;   //微信分享图片

    /**
     * Payment countdown; getOrderInfo and createPayCountDownTime both call cancelCountDownTimer
     * before a new timer can be made, so at most one runs.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Latest order from getOrderInfo; null until the first successful load and replaced whole on
     * each reload, so an in-place change such as the flipped transport_pud_mode in the
     * return-ticket click lasts only until the next load.
     */
    private InterCityCarOrdersInfoResult mInterCityCarOrdersInfoResult;

    /**
     * Set together by getClassesTimeTemp just before toClassesListActivity, which is their only
     * reader.
     */
    private SelectCityResult mStartArea;
    private SelectCityResult mEndArea;
    /**
     * mMaxDate is set by getClassesTimeTemp or setDefaultDate and sent as the upper date bound for
     * rebooking; mMinDate is overwritten with the current date by toClassesListActivity before it
     * is sent.
     */
    private String mMaxDate;
    private String mMinDate;

    //判断当前页面是否是创建订单后跳转过来的--用于返回时返回首页
    private boolean isCreateOrder = false;
    /**
     * Passed on to HomePageActivity by returnOrderPage, only on the path where isCreateOrder is
     * true.
     */
    private int businessType = 0;

    /**
     * Builds an intent with only the order id; without the flag extra, onCreate leaves
     * isCreateOrder false and back simply finishes this page.
     */
    public static Intent Jump2Me(Activity activity, String orderId) {
        Intent intent = new Intent(activity, InterCityCarOrdersInfoActivity.class);
        intent.putExtra(DATA_KEY, orderId);
        return intent;
    }

    /**
     * @param b 判断当前页面是否是创建订单后跳转过来的--用于返回时返回首页
     */
    public static Intent Jump2Me(Activity activity, String orderId, boolean b,int type) {
        // The extra names used here must match the ones read in onCreate; type is stored under
        // businessType and handed back to the home page on back.
        Intent intent = new Intent(activity, InterCityCarOrdersInfoActivity.class);
        intent.putExtra(DATA_KEY, orderId);
        intent.putExtra("isCreateOrder", b);
        intent.putExtra("businessType", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the launch extras into fields; a missing order id leaves order_id null, and that
        // value is then passed unchanged to getOrderInfo from onResume.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        order_id = intent.getStringExtra(DATA_KEY);
        isCreateOrder = intent.getBooleanExtra("isCreateOrder", false);
        businessType = intent.getIntExtra("businessType", 0);
    }

    @Override
    public void onBackPressed() {
        // Takes the same route as the title back arrow and the back key in onKeyDown, so all three
        // exits behave alike.
        returnOrderPage();
    }

    private void returnOrderPage() {
        // After creating an order the page goes to HomePageActivity with fragment_index 1 and the
        // saved businessType instead of returning to the screen below it; otherwise it just
        // finishes with the animation.
        if (isCreateOrder) {
            Intent intent = new Intent(this, HomePageActivity.class);
            intent.putExtra("fragment_index", 1);
            intent.putExtra("businessType", businessType);
            startActivityWithAnim(intent, true);
        } else {
            finishWithAnim();
        }
    }

    @Override
    public void initLoad() {
        // The title's back arrow also goes through returnOrderPage.
        showNavTitleDefault("订单详情", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnOrderPage();
            }
        });

        // The value becomes the layout weight of the action items. For example, a 1080 px display
        // where dip2px gives 132 px for 44 dp yields (1080 - 132) / 5 = 189 with integer division.
        int maxwidth = DisplayUtil.getDisplayWidth(this) - DisplayUtil.dip2px(this, 44);
        int settingLayout = maxwidth / 5;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // One LayoutParams object is shared by all seven items; since each gets the same weight,
        // the visible ones split the row equally whatever that number is.
        layoutParams.weight = settingLayout;
        ll_yjbj.setLayoutParams(layoutParams);
        ll_cczn.setLayoutParams(layoutParams);
        ll_xlsk.setLayoutParams(layoutParams);
        ll_ghzw.setLayoutParams(layoutParams);
        ll_xgxx.setLayoutParams(layoutParams);
        ll_gq.setLayoutParams(layoutParams);
        ll_share.setLayoutParams(layoutParams);

        btn_pay.setBackground(GlobalData.getInstance().getGradientDrawable());
        btn_cxxd.setBackground(GlobalData.getInstance().getGradientDrawable());
        btn_fcp.setBackground(GlobalData.getInstance().getGradientDrawable());
        btn_lxkf.setBackground(GlobalData.getInstance().getGradientDrawable());
        // Another page can ask for a reload by sending this action; the listener refetches the
        // current order_id.
        LocalBroadcast.getInstance().register(mAtyName, (action, data) -> {
            if ("refresh.intercitycar.order.refund".equals(action)) {
                getOrderInfo(order_id);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so super.onKeyDown does not run its own back
        // handling as well.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                returnOrderPage();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intercitycar_order_info;
    }

    @OnClick({R.id.iv_check_code, R.id.btn_cancel, R.id.btn_pay,R.id.tv_driver_name1, R.id.tv_nav, R.id.btn_td, R.id.btn_cxxd, R.id.btn_fcp, R.id.btn_lxkf, R.id.ll_cczn, R.id.ll_xlsk, R.id.ll_gq, R.id.ll_yjbj, R.id.ll_xgxx, R.id.ll_share, R.id.ll_ghzw, R.id.ll_pay_price_layout, R.id.tv_refund_rule, R.id.ll_remark, R.id.tv_evaluate, R.id.tv_recover})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:  //支付
                // The payment timeout is checked against the server's timestamp, so the check does
                // not depend on the device clock; an expired order only gets a toast.
                getServerTimestamp(new ServerDateCallback() {
                    @Override
                    public void callback(long serverTimestamp) {

                        // 判断是否超时
                        if (CommonUtils.isPayOverTime(serverTimestamp, mInterCityCarOrdersInfoResult.pay_over_time)) {
                            showToast("支付已超时，该订单已取消，请您重新下单");
                            return;
                        }
                        // The pay-method dialog opens only while the order is inside its pay
                        // window, for order_id and the order's actual_amount.
                        new SelectPayMethodDialog(InterCityCarOrdersInfoActivity.this,0, new PayLayout.PayCallback() {
                            @Override
                            public void onStartRequest() {
                                showProgressDialog();
                            }

                            @Override
                            public void onErrorRequest(ResponseException e, int code) {
                                showToast(e.getResult_msg());
                            }

                            @Override
                            public void onFinishRequest() {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onPaySuccess() {
                                // The reload is posted 1000 ms later as WHAT_PAY_SUCCESS;
                                // handleMessage stops the countdown, shows a toast and calls
                                // getOrderInfo.
                                mHandler.sendEmptyMessageDelayed(WHAT_PAY_SUCCESS, 1000);
                            }

                            @Override
                            public void onPayFail(String msg) {
                                showToast(msg);
                            }
                        }).showPayDialog(order_id, mInterCityCarOrdersInfoResult.actual_amount);
                    }
                });
                break;
            case R.id.tv_driver_name1:
                // No tag means initOrderUI found no driver phone, so the tap does nothing.
                if(tv_driver_name1.getTag()==null){
                    return;
                }
                String phone = (String)tv_driver_name1.getTag();
                CallPhone(phone);
                break;
            case R.id.btn_cancel://取消
                // The dialog's confirm handler cancels with isShow false, so the request's error
                // or success toasts are shown.
                CommonUtils.createCancelOrderDialog(this, v -> cancelOrderRequest(order_id, false));
                break;
            case R.id.btn_cxxd://重新下单
                reOrder();
                break;
            case R.id.btn_fcp://返程票
                // The return ticket needs the loaded order and its start area id; without them the
                // tap is ignored.
                if (mInterCityCarOrdersInfoResult == null || mInterCityCarOrdersInfoResult.address_info == null || mInterCityCarOrdersInfoResult.address_info.start_area_id == null) {
                    return;
                }
                UMengUtils.UMengEventClick("预定返程票","订单详情页面","中部");
                // The travel date starts from the order's send_date but is never earlier than
                // today. An order dated in the past becomes today; an order for today parses to
                // midnight, which is before now, and so also yields today's date; a future order
                // keeps its date; an unparseable date falls back to today.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date returned_date = null;
                String send_date;
                try {
                    returned_date = simpleDateFormat.parse(mInterCityCarOrdersInfoResult.send_date);
                    if (new Date().getTime() > returned_date.getTime()) {
                        send_date = simpleDateFormat.format(new Date());
                    } else {
                        send_date = mInterCityCarOrdersInfoResult.send_date;
                    }
                    simpleDateFormat.format(new Date(returned_date.getTime() + -813934592L));
                } catch (Exception e) {
                    send_date = simpleDateFormat.format(new Date());
                }
                // Mode 0 is a plain city-to-city order, so the return search swaps its areas: the
                // order's arrival area becomes the start and its start area the end, with a
                // six-month date window from the current date.
                if (mInterCityCarOrdersInfoResult.transport_pud_mode == 0) {
                    Intent intent1 = new Intent(getActivity(), ClassesListActivity.class);
                    SelectCityResult startArea = new SelectCityResult();
                    startArea.name = mInterCityCarOrdersInfoResult.address_info.arrive_area_name;
                    startArea.id = mInterCityCarOrdersInfoResult.address_info.arrive_area_id;
                    SelectCityResult endArea = new SelectCityResult();
                    endArea.name = mInterCityCarOrdersInfoResult.address_info.start_area_name;
                    endArea.id = mInterCityCarOrdersInfoResult.address_info.start_area_id;
                    intent1.putExtra("start.data.key", startArea);     // 起点
                    intent1.putExtra("end.data.key", endArea);     // 终点
                    intent1.putExtra("date.data.key", send_date);
                    intent1.putExtra("date.min.key", DateSynchronizationManager.getCurrentDate());
                    intent1.putExtra("date.max.key", modifyMaxDate(DateSynchronizationManager.getCurrentDate()));
                    startActivityWithAnim(intent1, false);
                } else {
                    // For the hub modes the direction is reversed by pairing 1 with 2 and 3 with
                    // 4. For example, mode 1 with start area A, arrival area B and hub H searches
                    // from B to H as mode 2. The new mode is written into the order object because
                    // pudClassesDivision and the intents it builds read transport_pud_mode from
                    // there.
                    String division_start_name = "";
                    String division_start_id = "";
                    String division_end_name = "";
                    if (mInterCityCarOrdersInfoResult.transport_pud_mode == 1) {
                        division_start_name = mInterCityCarOrdersInfoResult.address_info.arrive_area_name;
                        division_start_id = mInterCityCarOrdersInfoResult.address_info.arrive_area_id;
                        division_end_name = mInterCityCarOrdersInfoResult.transport_hub_name;
                        mInterCityCarOrdersInfoResult.transport_pud_mode = 2;
                    } else if (mInterCityCarOrdersInfoResult.transport_pud_mode == 2) {
                        division_start_name = mInterCityCarOrdersInfoResult.transport_hub_name;
                        division_start_id = mInterCityCarOrdersInfoResult.address_info.start_area_id;
                        division_end_name = mInterCityCarOrdersInfoResult.address_info.start_area_name;
                        mInterCityCarOrdersInfoResult.transport_pud_mode = 1;
                    } else if (mInterCityCarOrdersInfoResult.transport_pud_mode == 3) {
                        division_start_name = mInterCityCarOrdersInfoResult.address_info.arrive_area_name;
                        division_start_id = mInterCityCarOrdersInfoResult.address_info.arrive_area_id;
                        division_end_name = mInterCityCarOrdersInfoResult.transport_hub_name;
                        mInterCityCarOrdersInfoResult.transport_pud_mode = 4;
                    } else if (mInterCityCarOrdersInfoResult.transport_pud_mode == 4) {
                        division_start_name = mInterCityCarOrdersInfoResult.transport_hub_name;
                        division_start_id = mInterCityCarOrdersInfoResult.address_info.start_area_id;
                        division_end_name = mInterCityCarOrdersInfoResult.address_info.start_area_name;
                        mInterCityCarOrdersInfoResult.transport_pud_mode = 3;
                    }
                    // Besides the flipped mode, the request carries the hub number, the area id on
                    // the city side of the trip and the adjusted date; the two names only label
                    // the next page.
                    pudClassesDivision(mInterCityCarOrdersInfoResult.transport_pud_mode, mInterCityCarOrdersInfoResult.transport_hub_sn
                            , division_start_id, send_date, division_start_name, division_end_name);
                }
                break;
            case R.id.btn_lxkf://联系客服
                // With no customer service number configured the button does nothing.
                String phoneNubmer = SystemConfigManager.getInstance().getCustomerServicePhone();
                if (phoneNubmer == null) {
                    return;
                }
                startPhoneActivity(phoneNubmer);
                break;
            case R.id.btn_td:   //退单
                Intent refundIntent = RefundActivity.jump2Me(getActivity(), order_id);
                startActivityWithAnim(refundIntent, false);
                break;
            case R.id.iv_check_code:    //验证码
                // The code page opens only for statuses 2, 3 and 4, or when the passenger is
                // marked not boarded with riding_status 2; other taps are ignored.
                if (mInterCityCarOrdersInfoResult == null || !(mInterCityCarOrdersInfoResult.status == 2 || mInterCityCarOrdersInfoResult.status == 3 || mInterCityCarOrdersInfoResult.status == 4 || mInterCityCarOrdersInfoResult.riding_status == 2)) {
                    return;
                }

                Intent intent = new Intent(this, CheckCodeInfoActivity.class);
                intent.putExtra("order_id", order_id);
                intent.putExtra("order_type", 2);
                startActivityWithAnim(intent, false);
                break;
            case R.id.ll_share:     //车次分享
                httpGetShareInfo(order_id);
                break;
            case R.id.ll_cczn://乘车指南
                // The sketch map image URL is wrapped in a minimal HTML page with a full-width img
                // tag and handed over as the "url" extra, so the web page shows the picture scaled
                // to its width.
                if (mInterCityCarOrdersInfoResult == null || TextUtils.isEmpty(mInterCityCarOrdersInfoResult.sketch_map)) {
                    return;
                }
                String sketchMapUrl = "<html><body> <Img src='"+mInterCityCarOrdersInfoResult.sketch_map+"' width='100%' /></body></html>";
                Intent intent2 = new Intent(this, WebPageLoadDataActivity.class);
                intent2.putExtra("title","乘车指南");
                intent2.putExtra("url",sketchMapUrl);
                startActivityWithAnim(intent2, false);
                break;
            case R.id.ll_gq://改签
                if (mInterCityCarOrdersInfoResult == null) {
                    return;
                }

                // When can_rebook is not 1 the rebook item can still be tapped, because
                // initOrderUI only greys it, and this toast explains why nothing opens.
                if (mInterCityCarOrdersInfoResult.can_rebook != 1) {
                    showToast("该订单已不能申请改签，如需其他帮助请联系客服");
                    return;
                }
                UMengUtils.UMengEventClick("改签","订单详情页面","中部");

                // The dialog receives the whole order; the rebooking search runs only from the
                // confirm action attached below.
                EndorseConfirmDialog endorseConfirmDialog = new EndorseConfirmDialog(InterCityCarOrdersInfoActivity.this, mInterCityCarOrdersInfoResult);
                endorseConfirmDialog.show();
                endorseConfirmDialog.setConfirmDialogAction(new EndorseConfirmDialog.EndorseConfirmDialogAction() {
                    @Override
                    public void callback() {
                        String topName = "";
                        String bottomName = "";
                        String bottom_id = "";
                        // Unlike the return ticket, rebooking keeps the original direction. Mode 0
                        // first fetches the line's bookable dates through getClassesTimeTemp.
                        // Modes 1 and 3 show the hub as the top name and the arrival area below;
                        // modes 2 and 4 show the start area on top and the hub below, and
                        // bottom_id is the city-side area id in both cases.
                        if (mInterCityCarOrdersInfoResult.transport_pud_mode == 0) {
                            // These locals shadow the fields of the same names; getClassesTimeTemp
                            // copies them into the fields before opening the class list.
                            SelectCityResult mStartArea = new SelectCityResult();
                            mStartArea.id = mInterCityCarOrdersInfoResult.address_info.start_area_id;
                            mStartArea.name = mInterCityCarOrdersInfoResult.address_info.start_area_name;
                            SelectCityResult mEndArea = new SelectCityResult();
                            mEndArea.id = mInterCityCarOrdersInfoResult.address_info.arrive_area_id;
                            mEndArea.name = mInterCityCarOrdersInfoResult.address_info.arrive_area_name;
                            getClassesTimeTemp(mStartArea, mEndArea);
                        } else {
                            if (mInterCityCarOrdersInfoResult.transport_pud_mode == 1
                                    || mInterCityCarOrdersInfoResult.transport_pud_mode == 3) {
                                topName = mInterCityCarOrdersInfoResult.transport_hub_name;
                                bottomName = mInterCityCarOrdersInfoResult.address_info.arrive_area_name;
                                bottom_id = mInterCityCarOrdersInfoResult.address_info.arrive_area_id;
                            } else if (mInterCityCarOrdersInfoResult.transport_pud_mode == 2
                                    || mInterCityCarOrdersInfoResult.transport_pud_mode == 4) {
                                topName = mInterCityCarOrdersInfoResult.address_info.start_area_name;
                                bottomName = mInterCityCarOrdersInfoResult.transport_hub_name;
                                bottom_id = mInterCityCarOrdersInfoResult.address_info.start_area_id;
                            }
                            // Orders with business_mode 2 that are not special offers rebook
                            // through the BC class page, which gets the remark, the order id and
                            // the line_sub_id; other hub orders use the airport class list with
                            // rebook_order_id.
                            if (mInterCityCarOrdersInfoResult.business_mode == 2 && mInterCityCarOrdersInfoResult.special_offer_status != 1) {
                                SelectCityResult taxi_start_area_Result = new SelectCityResult();
                                taxi_start_area_Result.name = topName;
                                SelectCityResult taxi_end_area_Result = new SelectCityResult();
                                taxi_end_area_Result.name = bottomName;
                                startActivity(ClassesInfoActivityBc.getJumpIntentBc(mInterCityCarOrdersInfoResult.remark, order_id, InterCityCarOrdersInfoActivity.this, taxi_start_area_Result, taxi_end_area_Result
                                        , mInterCityCarOrdersInfoResult.transport_hub_sn, bottom_id, 1, 3, mInterCityCarOrdersInfoResult.transport_pud_mode, mInterCityCarOrdersInfoResult.send_date, mInterCityCarOrdersInfoResult.line_sub_id));
                            } else {
                                Intent intent = new Intent(InterCityCarOrdersInfoActivity.this, AirPortClassesListActivity.class);
                                intent.putExtra("modeType", mInterCityCarOrdersInfoResult.transport_pud_mode);
                                intent.putExtra("transport_hub_sn", mInterCityCarOrdersInfoResult.transport_hub_sn);
                                intent.putExtra("area_id", bottom_id);
                                intent.putExtra("rebook_order_id", order_id);
                                intent.putExtra("line_sub_id",mInterCityCarOrdersInfoResult.line_sub_id);
                                intent.putExtra("mCurrentDate",mInterCityCarOrdersInfoResult.send_date);
                                // The selectable dates run from the synchronized current date to
                                // six months after it, as computed by modifyMaxDate.
                                String currentDate = DateSynchronizationManager.getCurrentDate();
                                String maxDate = modifyMaxDate(currentDate);
                                intent.putExtra("mMinData", currentDate);
                                intent.putExtra("mMaxData", maxDate);
                                intent.putExtra("start_name", topName);
                                intent.putExtra("end_name", bottomName);
                                startActivity(intent);
                            }
                        }
                    }
                });
                break;
            case R.id.ll_pay_price_layout://价格详情
                // Toggles the price breakdown and flips the arrow icon to match its new state.
                if (ll_item_detail.getVisibility() == View.VISIBLE) {
                    ll_item_detail.setVisibility(View.GONE);
                    iv_price_up.setImageResource(R.mipmap.new_icon_down);
                } else {
                    ll_item_detail.setVisibility(View.VISIBLE);
                    iv_price_up.setImageResource(R.mipmap.new_icon_up);
                }
                break;
            case R.id.ll_xgxx://修改信息
                // Editing is allowed only when the server sets can_edit_info to 1; initOrderUI
                // hides the item otherwise, and this guard also covers taps before the first load.
                if (mInterCityCarOrdersInfoResult == null || mInterCityCarOrdersInfoResult.can_edit_info != 1) {
                    return;
                }

                Intent intent3 = new Intent(this, UpdateAddressActivity.class);
                intent3.putExtra("order_id", order_id);
                intent3.putExtra("classes_id", mInterCityCarOrdersInfoResult.classes_id);
                intent3.putExtra("contacts", mInterCityCarOrdersInfoResult.contacts);
                intent3.putExtra("contacts_phone", mInterCityCarOrdersInfoResult.contacts_phone);
                intent3.putExtra("mInterCityCarOrdersInfoResult",mInterCityCarOrdersInfoResult);
                startActivityWithAnim(intent3, false);
                break;
            case R.id.ll_xlsk://地图定位线路示意
                // The success callback is stored first and then the location permission check is
                // started; checkSuccessTodo opens the car position map, and a refusal does
                // nothing.
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {
                        UMengUtils.UMengEventClick("车辆位置","订单详情页面","中部");
                        startActivityWithAnim(MapCarLocationActivity.jump2Me(getActivity(), order_id), false);
                    }

                    @Override
                    public void checkErrorTodo() {

                    }
                });
                PermissionCheck.PermissionCheckCallback(1, InterCityCarOrdersInfoActivity.this, "\"云程\"请求获取\"位置\"权限，是否同意？用于查看班次车辆位置信息。");
                break;
            case R.id.ll_yjbj://一键报警
                // Passes a fixed number to CallPhone; it needs no order data, so it works even
                // before the first load.
                CallPhone("110");
                break;
            case R.id.ll_ghzw://改签座位
                if (mInterCityCarOrdersInfoResult == null) {
                    return;
                }
                // The seat dialog needs both the seat layout and the order's seat number;
                // otherwise nothing opens.
                if (mInterCityCarOrdersInfoResult.seat_info != null && !TextUtils.isEmpty(mInterCityCarOrdersInfoResult.seat_no)) {
                    new CarSeatSelectedDialog(InterCityCarOrdersInfoActivity.this, mInterCityCarOrdersInfoResult.seat_info, mInterCityCarOrdersInfoResult.seat_no).show();
                }
                break;
            case R.id.tv_nav:
                // Same permission pattern as the car-position item; on success the whole order
                // object goes to MapNavOrderInfoActivity as a Serializable extra.
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {
                        Intent intent = new Intent(InterCityCarOrdersInfoActivity.this, MapNavOrderInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("InterCityCarOrdersInfoResult", mInterCityCarOrdersInfoResult);
                        intent.putExtras(bundle);
                        startActivityWithAnim(intent, false);
                    }

                    @Override
                    public void checkErrorTodo() {

                    }
                });
                PermissionCheck.PermissionCheckCallback(1, InterCityCarOrdersInfoActivity.this, "\"云程\"请求获取\"位置\"权限，是否同意？用于查看订单上车位置。");
                break;
            case R.id.tv_evaluate:  //评价
                Intent evaluationInfoIntent = new Intent(InterCityCarOrdersInfoActivity.this, SubmitEvaluationActivity.class);
                evaluationInfoIntent.putExtra("mOrderId", order_id);
                startActivityWithAnim(evaluationInfoIntent, false);
                break;
            case R.id.tv_recover:   //回复评价
                // The reply text is sent through httpComment only when Utils.isFastClick returns
                // true for this tap.
                EvaluateDialog mEvaluateDialog = new EvaluateDialog(getActivity());
                mEvaluateDialog.setmEvaluateDialogListener(new EvaluateDialog.EvaluateDialogListener() {
                    @Override
                    public void selectedVal(String s) {
                        if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                            httpComment(s);
                        }
                    }
                });
                mEvaluateDialog.show();
                break;
            case R.id.tv_refund_rule:    //退改签规则
                if (mInterCityCarOrdersInfoResult == null) {
                    return;
                }
                // Nothing opens when the order carries no refund_protocol. The extra parameters
                // are appended with '&', so the stored address is expected to already contain a
                // query string.
                String refund_protocol = mInterCityCarOrdersInfoResult.refund_protocol;
                if (refund_protocol == null || "".equals(refund_protocol)) {
                    return;
                }
                toWebActivityWithAnim("退改签规则", refund_protocol + "&terminal=3&platform=tfx");
                break;
        }
    }

    /**
     * 订单详情
     */
    private void getOrderInfo(String orderId) {
        // The old payment countdown is stopped before the request so it cannot keep writing to the
        // views while the new order loads; initOrderUI creates a fresh one if the order is still
        // payable.
        cancelCountDownTimer();
        // The request is tagged with the order list fragment's simple name rather than this
        // activity's.
        OrderServiceTask orderServiceTask = new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName());
        orderServiceTask.getInterCityOrderInfo(orderId, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onStart(int whichRequest) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int whichRequest) {
                dismissProgressDialog();
            }

            // Errors show the server message. ll_page becomes visible only on success, so a failed
            // first load leaves the page content hidden.
            @Override
            public void onError(ResponseException exception, int whichRequest) {
                showToast(exception.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> baseResponse, int whichRequest) {
                // The result is stored in the field before any rendering, because click handlers
                // and helpers such as isCheckComplete and showBottomBtn read the field, not the
                // parameter.
                InterCityCarOrdersInfoResult result = baseResponse.getResult();
                mInterCityCarOrdersInfoResult = result;

                // The rebook hint shows whenever can_rebook is 1, independent of the status checks
                // that decide the rebook item in initOrderUI.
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
                // The refund rule row shows for statuses 1 to 3, 7, 8 and 9 on orders that are not
                // closed. For example, status 2 with is_close 0 shows it, while status 4, 5 or 6,
                // or any closed order, hides it.
                if (((mInterCityCarOrdersInfoResult.status > 0 && mInterCityCarOrdersInfoResult.status < 4) || mInterCityCarOrdersInfoResult.status == 7 || mInterCityCarOrdersInfoResult.status == 8 || mInterCityCarOrdersInfoResult.status == 9) && mInterCityCarOrdersInfoResult.is_close != 1) {
                    ll_refund_rule.setVisibility(View.VISIBLE);
                } else {
                    ll_refund_rule.setVisibility(View.GONE);
                }
                initOrderUI(result);
                ll_page.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns true when every passenger has riding_status 2. A null or empty passenger list also
     * returns true, and one passenger with any other riding_status makes it false. initOrderUI
     * uses it only for statuses that none of its earlier branches handle.
     */
    private boolean getRidingStatus(final InterCityCarOrdersInfoResult interCityCarOrdersInfoResult) {
        boolean riding_status = true;
        if (interCityCarOrdersInfoResult.passenger_list != null && interCityCarOrdersInfoResult.passenger_list.size() > 0) {
            for (final OrderPassengerResult orderPassengerResult : interCityCarOrdersInfoResult.passenger_list) {
                if (orderPassengerResult.riding_status != 2) {
                    riding_status = false;
                }
            }
        }
        return riding_status;
    }

    /**
     * Reads the field, not a parameter, so it reflects the last loaded order; check_status 2
     * counts as checked and hides the code icon for trips in progress.
     */
    private boolean isCheckComplete(){
        return mInterCityCarOrdersInfoResult.check_status==2;
    }

    /**
     * Rebuilds the whole page from one order in a fixed sequence: the status header, then driver,
     * route, contacts, action row, prices, refund breakdown, passengers, evaluation, suppliers and
     * finally the bottom buttons. Later steps override earlier ones, so the refund-button and
     * round-trip steps must stay after showBottomBtn, and adjustLxkfMargin must stay last.
     */
    private void initOrderUI(final InterCityCarOrdersInfoResult interCityCarOrdersInfoResult) {
        // A null order leaves the page as it was.
        if (interCityCarOrdersInfoResult == null) {
            return;
        }

        // These parts are hidden or reset on every call because the same views are reused across
        // reloads; the waiting timer is stopped so only the arrived-at-stop branch below restarts
        // it.
        ll_driver_info.setVisibility(View.GONE);
        ll_evaluate_layout.setVisibility(View.GONE);
        tv_waiting_times.setVisibility(View.GONE);
        cancelWaitingTimer();
        tv_order_status_tips.setTextColor(Color.parseColor("#000000"));
        // A closed order shows the closed header with the service phone whatever its status,
        // except a completed order with status 5, which keeps the completed layout.
        if (interCityCarOrdersInfoResult.is_close == 1 && interCityCarOrdersInfoResult.status != 5) {
            //表示订单已关闭
            ll_pay_countdown.setVisibility(View.GONE);
            tv_order_status.setText("已关闭");
            ll_cancel.setVisibility(View.VISIBLE);
            tv_order_status_tips.setText("如需了解详情，请联系客服" + SystemConfigManager.getInstance().getCustomerServicePhone());
            tv_order_status_tips.setTextColor(Color.parseColor("#FF5250"));
            iv_order_status_cancel_img.setImageResource(R.mipmap.icon_invoice_shbtz);
            ll_success.setVisibility(View.GONE);
        } else if (interCityCarOrdersInfoResult.status == 1) {
            //待支付, 分为 待支付   已停班   已取消 三种

            if (interCityCarOrdersInfoResult.isStopClasses()) {
                // Status 1 on a stopped class is shown as cancelled; the refund message appears
                // only when it was paid (pay_status 2) and is_stop_classes is 1, otherwise the
                // generic text with the service phone.
                tv_order_status.setText("已取消");
                if (interCityCarOrdersInfoResult.pay_status == 2 && interCityCarOrdersInfoResult.is_stop_classes == 1) {
                    tv_order_status_tips.setText("抱歉，该班次已停班，我们将尽快退款给您！");
                } else {
                    tv_order_status_tips.setText(getString(R.string.intercitycar_orders_info_text3) + SystemConfigManager.getInstance().getCustomerServicePhone());
                }
                iv_order_status_cancel_img.setImageResource(R.mipmap.icon_tcubus_order_info_cancel);
                ll_pay_countdown.setVisibility(View.GONE);
                ll_cancel.setVisibility(View.VISIBLE);
                ll_success.setVisibility(View.GONE);

            } else if (!interCityCarOrdersInfoResult.isOverTime()) {
                //支付时间倒计时
                createPayCountDownTime(interCityCarOrdersInfoResult.pay_over_time);
                // While the pay window is open the countdown block replaces both the cancel and
                // success blocks; the timer's onFinish later switches the page to the cancelled
                // state by itself, without a reload.
                ll_pay_countdown.setVisibility(View.VISIBLE);
                ll_cancel.setVisibility(View.GONE);
                ll_success.setVisibility(View.GONE);
            } else {
                // An unpaid order past its pay time is shown as cancelled, with the tip chosen by
                // getCancelTips from the passengers' refund state.
                tv_order_status.setText("已取消");
                tv_order_status_tips.setText(getCancelTips(interCityCarOrdersInfoResult));
                iv_order_status_cancel_img.setImageResource(R.mipmap.icon_tcubus_order_info_cancel);
                ll_pay_countdown.setVisibility(View.GONE);
                ll_cancel.setVisibility(View.VISIBLE);
                ll_success.setVisibility(View.GONE);
            }
        } else if (interCityCarOrdersInfoResult.status == 2) {
            //待出行 出票成功
            ll_pay_countdown.setVisibility(View.GONE);
            // Status 2, ticket issued: the success block with the completed mark and the
            // preparation tip, and the invoice tip hidden.
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("出票成功");
            iv_order_success_complete.setVisibility(View.VISIBLE);
            tv_order_success_tips.setText("驾驶员将在预定的时间到达站点与您联系并接驾请做好出行准备！");
            tv_order_success_tips.setTextColor(Color.parseColor("#FF5250"));
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 3) {
            //待接驾,未上车
            ll_pay_countdown.setVisibility(View.GONE);
            // Status 3 splits on riding_status: 2 means the passenger missed the car, with a
            // closed-order variant and an optional waiting time; any other value is waiting for
            // pickup, where arrival at the stop starts the live waiting timer.
            ll_cancel.setVisibility(View.GONE);
            if (interCityCarOrdersInfoResult.riding_status == 2) {
                tv_order_success_status_show.setText("未上车");
                if (interCityCarOrdersInfoResult.is_close == 1) {
                    tv_order_success_tips.setText("订单已关闭，您未上车！如需了解详情，请联系客服" + SystemConfigManager.getInstance().getCustomerServicePhone());
                } else {
                    tv_order_success_tips.setText("驾驶员已驶离，您未上车！");
                }
                if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.waiting_times)) {
                    // The server's waiting_times string is converted with Utils.toLong and
                    // formatted by Utils.formatMmSs; an empty value leaves the row hidden from the
                    // reset at the top.
                    tv_waiting_times.setText("等待时长："+Utils.formatMmSs(Utils.toLong(interCityCarOrdersInfoResult.waiting_times)));
                    tv_waiting_times.setVisibility(View.VISIBLE);
                }
            } else {
                tv_order_success_status_show.setText("待接驾");
                // get_on_site_arrive_status 1 means the driver is at the stop; the waiting timer
                // then counts up from get_on_site_enter_datetime, and without that time no timer
                // runs.
                if(interCityCarOrdersInfoResult.get_on_site_arrive_status==1){   //到站
                    tv_order_success_tips.setText("司机已到站，请上车出发！");
                    if(!TextUtils.isEmpty(interCityCarOrdersInfoResult.get_on_site_enter_datetime)){   //等待时长
                        startWaitingTimer(interCityCarOrdersInfoResult.get_on_site_enter_datetime);
                    }
                }else {
                    // A known plate number is taken as the sign that the car has set off; without
                    // one the generic preparation tip shows.
                    if (interCityCarOrdersInfoResult.driver_info!=null && !TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.plate_num)) {     //发车了
                        tv_order_success_tips.setText("司机已发车，等待接驾！！");
                    }else {
                        tv_order_success_tips.setText("驾驶员将在预定的时间到达站点与您联系并接驾请做好出行准备");
                    }
                }
                tv_order_success_tips.setVisibility(View.VISIBLE);
            }
            iv_order_success_complete.setVisibility(View.GONE);
            tv_order_success_tips.setTextColor(Color.parseColor("#FF5250"));
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_info_success_code);
            iv_check_code.setVisibility(View.VISIBLE);

            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 4) {
            //行程中
            ll_pay_countdown.setVisibility(View.GONE);
            // Status 4, trip in progress; once isCheckComplete reports the check as done the code
            // icon is hidden, otherwise it stays visible.
            ll_cancel.setVisibility(View.GONE);
            iv_order_success_complete.setVisibility(View.GONE);
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_info_success_code);
            iv_check_code.setVisibility(View.VISIBLE);
            if (interCityCarOrdersInfoResult.riding_status == 2) {
                tv_order_success_status_show.setText("未上车");
                tv_order_success_tips.setText("驾驶员已驶离，您未上车！");
                tv_order_success_tips.setTextColor(Color.parseColor("#FF5250"));
            } else {
                tv_order_success_status_show.setText("行程中");
                tv_order_success_tips.setText("欢迎乘坐云程城际专车！请系好安全带，以防发生意外！下车时请携带好随身物品，以免遗失！");
                tv_order_success_tips.setTextColor(Color.parseColor("#000000"));
            }
            if(isCheckComplete()){
                iv_check_code.setVisibility(View.GONE);
            }else {
                iv_check_code.setVisibility(View.VISIBLE);
            }
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 5) {
            //已完成
            ll_pay_countdown.setVisibility(View.GONE);
            // Status 5, completed; a passenger who never boarded (riding_status 2) gets the
            // not-boarded texts and no code icon. The invoice tip is visible either way: with
            // electronic invoices it keeps its layout text, without them it shows the
            // paper-invoice message.
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("已完成");
            tv_order_success_tips.setText("感谢您乘坐，我们将竭诚为您服务！");
            tv_order_success_tips.setTextColor(Color.parseColor("#000000"));
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_status_completed);
            iv_check_code.setVisibility(View.VISIBLE);
            if (interCityCarOrdersInfoResult.riding_status == 2) {
                tv_order_success_status_show.setText("未上车");
                tv_order_success_tips.setTextColor(Color.parseColor("#FF5250"));
                tv_order_success_tips.setText("该行程已结束，您未上车！");
                iv_check_code.setVisibility(View.GONE);
            }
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
            //待退款
            ll_pay_countdown.setVisibility(View.GONE);
            // Statuses 7 and 9 show the server's status_show text as the tip, while status 8 uses
            // a fixed refunded message.
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("待退款");
            tv_order_success_tips.setText(interCityCarOrdersInfoResult.status_show);
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_status_dtk);
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 8) {
            //已退款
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
            //退款失败
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("退款失败");
            iv_order_success_complete.setVisibility(View.GONE);
            tv_order_success_tips.setText(interCityCarOrdersInfoResult.status_show);
            iv_check_code.setImageResource(R.mipmap.icon_invoice_shbtz);
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 11) {
            // Status 11, ticket being issued, and status 12, issue failed, reuse the cancel block
            // with their own icons and texts.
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
            //全部未上车
            ll_pay_countdown.setVisibility(View.GONE);
            // Reached only for statuses not handled above, for example 0 or 10. When no passenger
            // is listed or all have riding_status 2, the not-boarded success block shows;
            // otherwise the final branch hides all three status blocks.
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
        //司机、乘客信息
        if (interCityCarOrdersInfoResult.driver_info != null && !TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.plate_num)
                && interCityCarOrdersInfoResult.is_close!=1
                && interCityCarOrdersInfoResult.status!=5
                && interCityCarOrdersInfoResult.status!=6
                && interCityCarOrdersInfoResult.status!=1
                ) {
            // The driver block needs a plate number and is skipped for closed, unpaid, completed
            // and cancelled orders. The name shows only its first character followed by 师傅, so a
            // name starting with X reads as X师傅.
            if(!TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.driver_name)){
                tv_driver_name.setText(interCityCarOrdersInfoResult.driver_info.driver_name.substring(0, 1) + "师傅");
                if(!TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.driver_phone)){
                    tv_driver_name1.setTag(interCityCarOrdersInfoResult.driver_info.driver_phone);
                    Drawable drawable = getResources().getDrawable(R.mipmap.phone);
                    // setCompoundDrawables uses the drawable's own bounds, so the bounds must be
                    // set first; the phone icon is drawn above the text in a 1 to 100 px box.
                    drawable.setBounds(1, 1, 100, 100);
                    tv_driver_name1.setCompoundDrawables(null, drawable, null, null);
                }else {
                    tv_driver_name1.setTag(null);
                    tv_driver_name1.setCompoundDrawables(null, null, null, null);
                }
            }else {
                tv_driver_name.setText("");
                tv_driver_name1.setText("");
                tv_driver_name1.setTag(null);
                tv_driver_name1.setCompoundDrawables(null, null, null, null);
            }

            tv_platenumber1.setText(interCityCarOrdersInfoResult.driver_info.plate_num);
            // Vehicle details are joined with two spaces and each empty part is skipped. For
            // example, color C, brand B and level L give "C  B  L", while no color and brand B
            // give "  B" with leading spaces.
            String car_desc = "";
            if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.vehicle_color)) {
                car_desc = interCityCarOrdersInfoResult.driver_info.vehicle_color;
            }
            if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.brand_name)) {
                car_desc = car_desc + "  " + interCityCarOrdersInfoResult.driver_info.brand_name;
            }
            if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.vehicle_level)) {
                car_desc = car_desc + "  " + interCityCarOrdersInfoResult.driver_info.vehicle_level;
            }
            tv_car_info.setText(car_desc);
            tv_driver_score.setText(TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.driver_score) ? "" : interCityCarOrdersInfoResult.driver_info.driver_score);
            ll_driver_info.setVisibility(View.VISIBLE);
        } else {
            ll_driver_info.setVisibility(View.GONE);
        }

        // address_info is dereferenced without a check, so it must be present for this render to
        // complete.
        tv_start_address.setText(interCityCarOrdersInfoResult.address_info.get_on_address);
        tv_end_address.setText(interCityCarOrdersInfoResult.address_info.get_down_address);

        // Example: send_date D, send_time T and suffix S give "D T S"; an empty send_date gives "
        // T", and an empty suffix drops the last part.
        String sendTime = "";
        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.send_date)) {
            sendTime = interCityCarOrdersInfoResult.send_date;
        }
        sendTime += " " + interCityCarOrdersInfoResult.send_time;

        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.send_time_suffix)) {
            sendTime += " " + interCityCarOrdersInfoResult.send_time_suffix;
        }

        tv_send_timestamp.setText(sendTime);

        // The order number row shows only with a non-empty order_sn; within it, type 2 adds the
        // order type tag.
        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.order_sn)) {
            tv_order_num.setText(interCityCarOrdersInfoResult.order_sn);
            if (interCityCarOrdersInfoResult.type == 2) {
                tv_order_type_tag.setVisibility(View.VISIBLE);
            } else {
                tv_order_type_tag.setVisibility(View.GONE);
            }
            ll_order_num.setVisibility(View.VISIBLE);
        } else {
            ll_order_num.setVisibility(View.GONE);
        }

        // The contact name shows only when set and different from the phone number, so an order
        // whose contact equals its phone shows the phone alone; contacts_phone must be non-null
        // for the comparison.
        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.contacts) && !interCityCarOrdersInfoResult.contacts_phone.equals(interCityCarOrdersInfoResult.contacts)) {
            tv_contacts_name.setText(interCityCarOrdersInfoResult.contacts);
        } else {
            tv_contacts_name.setText("");
        }
        tv_contacts_phone.setText(interCityCarOrdersInfoResult.contacts_phone);

        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.remark)) {
            tv_remark.setText(interCityCarOrdersInfoResult.remark);
        }

        //实际支付
        if (interCityCarOrdersInfoResult.status == 1
                || interCityCarOrdersInfoResult.status == 6) {
            rl_orders_info_pay_type.setVisibility(View.GONE);
        } else {
            if (interCityCarOrdersInfoResult.pay_type_show != null && !"".equals(interCityCarOrdersInfoResult.pay_type_show)) {
                rl_orders_info_pay_type.setVisibility(View.GONE);
                tv_orders_info_pay_type_text.setText(interCityCarOrdersInfoResult.pay_type_show);
                tv_orders_info_really_price.setText(getString(R.string.money_symbol) + interCityCarOrdersInfoResult.actual_amount);
            } else {
                rl_orders_info_pay_type.setVisibility(View.GONE);
            }
        }

        // The change-seat item needs both the server flag and a seat layout to show.
        if (interCityCarOrdersInfoResult.is_edit_seat_no_show == 1 && interCityCarOrdersInfoResult.seat_info != null) {
            ll_ghzw.setVisibility(View.VISIBLE);
        } else {
            ll_ghzw.setVisibility(View.GONE);
        }

        //修改信息
        if (interCityCarOrdersInfoResult.can_edit_info == 1) {
            // Editing is offered only with can_edit_info 1; its icon and text color are set here
            // as well.
            iv_xgxx_tb.setImageResource(R.mipmap.icon_order_detail_update_info);
            tv_xgxx_wz.setTextColor(Color.parseColor("#2D2E33"));
            ll_xgxx.setVisibility(View.VISIBLE);
            ll_xgxx.setEnabled(true);
        } else {
            ll_xgxx.setVisibility(View.GONE);
        }

        //初始化“改签”按钮
        if ((interCityCarOrdersInfoResult.status == 2 || interCityCarOrdersInfoResult.status == 3 || interCityCarOrdersInfoResult.status == 4) && interCityCarOrdersInfoResult.is_close != 1) {

            // The action row exists only for statuses 2, 3 and 4 on open orders. Inside it the
            // rebook item stays enabled even when can_rebook is not 1; it is only greyed, so the
            // click can explain the refusal.
            if(interCityCarOrdersInfoResult.can_rebook == 1){
                iv_gq_tb.setImageResource(R.mipmap.icon_ticket_changing);
                tv_gq_wz.setTextColor(Color.parseColor("#2D2E33"));
            }else {
                iv_gq_tb.setImageResource(R.mipmap.icon_ticket_changing_bky);
                tv_gq_wz.setTextColor(Color.parseColor("#C5C8CB"));
            }
            ll_gq.setEnabled(true);

            if ((interCityCarOrdersInfoResult.status == 2 ||
                    interCityCarOrdersInfoResult.status == 3) && !TextUtils.isEmpty(interCityCarOrdersInfoResult.sketch_map)) {
                // The boarding guide item needs status 2 or 3 and a sketch_map; otherwise it is
                // hidden.
                iv_cczn_img.setAlpha(1f);
                tv_cczn_txt.setTextColor(Color.parseColor("#2D2E33"));
                ll_cczn.setEnabled(true);
                ll_cczn.setVisibility(View.VISIBLE);
            } else {
                //当没有乘车指南时隐藏乘车指南
                ll_cczn.setVisibility(View.GONE);
            }


            if (("" + interCityCarOrdersInfoResult.status).equals("2") ||
                    ("" + interCityCarOrdersInfoResult.status).equals("3") ||
                    ("" + interCityCarOrdersInfoResult.status).equals("4") && !"1".equals(interCityCarOrdersInfoResult.is_close)) {
                iv_clwz_img.setImageResource(R.mipmap.icon_tcu_bus_route_fill);
                tv_clwz_txt.setTextColor(Color.parseColor("#2D2E33"));
                ll_xlsk.setEnabled(true);
                ll_xlsk.setVisibility(View.VISIBLE);
            } else {
                ll_xlsk.setVisibility(View.GONE);
            }

            // Sharing needs the server's can_share flag and a passenger who is not marked as not
            // boarded.
            ll_share.setVisibility(interCityCarOrdersInfoResult.can_share == 1 && interCityCarOrdersInfoResult.riding_status != 2 ? View.VISIBLE : View.GONE);

            ll_action_btn_item.setVisibility(View.VISIBLE);
        } else {
            ll_action_btn_item.setVisibility(View.GONE);
        }

        //优惠券抵用
        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.coupon_deduction_amount)) {
            // Example: a deduction "5" shows "-￥5"; an empty value hides the row.
            tv_coupon_deduction_amount.setText("-" + '￥' + interCityCarOrdersInfoResult.coupon_deduction_amount);
            rl_coupon_deduction_amount.setVisibility(View.VISIBLE);
        } else {
            rl_coupon_deduction_amount.setVisibility(View.GONE);
        }

        //总金额
        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.amount)) {
            // Adding the char to the String amount concatenates, so "88" shows "￥88"; the color
            // comes from the current theme.
            tv_total_amount.setText('￥' + interCityCarOrdersInfoResult.amount);
            tv_total_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            rl_total_amount.setVisibility(View.VISIBLE);
        } else {
            rl_total_amount.setVisibility(View.GONE);
        }
        //活动
        CanJoinActivityResult mj_activity=null;
        // When activity_list holds several entries of one type, the last one wins; type 2 fills
        // the mj rows and type 1 the lj rows.
        CanJoinActivityResult lj_activity=null;
        if(interCityCarOrdersInfoResult.activity_list!=null && interCityCarOrdersInfoResult.activity_list.size()>0){
            for(CanJoinActivityResult canJoinActivityResult:interCityCarOrdersInfoResult.activity_list){
                if(canJoinActivityResult.activity_type==2){
                    mj_activity = canJoinActivityResult;
                }
                if(canJoinActivityResult.activity_type==1){
                    lj_activity = canJoinActivityResult;
                }
            }
        }
        //保险
        if(interCityCarOrdersInfoResult.insurance_price!=null && interCityCarOrdersInfoResult.insurance_num>0){
            // Insurance shows unit price times count, for example price "2" and count 3 give
            // "￥2*3"; a null price or a count of 0 hides it.
            tv_insurance_price.setText("￥" + interCityCarOrdersInfoResult.insurance_price+"*"+interCityCarOrdersInfoResult.insurance_num);
            rl_insurance_detail.setVisibility(View.VISIBLE);
        }else {
            rl_insurance_detail.setVisibility(View.GONE);
        }
        // A discount row needs an activity with both a name and a deduction amount.
        if(mj_activity!=null && mj_activity.activity_name!=null && mj_activity.activity_deduction_amount!=null ){
            tv_mj_activity_name.setText(mj_activity.activity_name);
            tv_mj_activity_des.setText("-\u00A5" + mj_activity.activity_deduction_amount);
            re_mjyh.setVisibility(View.VISIBLE);
        }else {
            re_mjyh.setVisibility(View.GONE);
        }
        if(lj_activity!=null && lj_activity.activity_name!=null && lj_activity.activity_deduction_amount!=null ){
            tv_ljyh_name.setText(lj_activity.activity_name);
            tv_ljyh_des.setText("-\u00A5" + lj_activity.activity_deduction_amount);
            rl_ljyh.setVisibility(View.VISIBLE);
        }else {
            rl_ljyh.setVisibility(View.GONE);
        }

        // Unpaid, cancelled and timed-out orders label the amount as due, others as paid. The
        // check reads the field, which getOrderInfo has set to this same object.
        if(mInterCityCarOrdersInfoResult.status==1 || mInterCityCarOrdersInfoResult.status==6 || mInterCityCarOrdersInfoResult.isOverTime() ){
            tv_pay_price_lable.setText("应付金额");
        }else {
            tv_pay_price_lable.setText("支付金额");
        }
        tv_original_price.setText("￥"+interCityCarOrdersInfoResult.actual_amount);

        //成人支付
        if (interCityCarOrdersInfoResult.adult_mix_price_group != null && !interCityCarOrdersInfoResult.adult_mix_price_group.isEmpty()) {
            // A non-empty mixed price group replaces the row contents with one line per seat
            // price; otherwise resetMixPriceGroup restores the single price TextView that an
            // earlier fill may have removed.
            fillMixPriceGroup(ll_adult_price_group, interCityCarOrdersInfoResult.adult_mix_price_group);
            rl_adult_item.setVisibility(View.VISIBLE);
        } else {
            if (Utils.toInt(interCityCarOrdersInfoResult.adult_num) > 0) {
                resetMixPriceGroup(ll_adult_price_group, tv_orders_info_adult_price);

                // Example: adult_price "50" and adult_num "2" give "￥50*2"; adult_num is parsed by
                // Utils.toInt, and a count of 0 or less hides the row.
                tv_orders_info_adult_price.setText("￥"+interCityCarOrdersInfoResult.adult_price+"*"+interCityCarOrdersInfoResult.adult_num);
                rl_adult_item.setVisibility(View.VISIBLE);
            } else {
                rl_adult_item.setVisibility(View.GONE);
            }
        }

        if (interCityCarOrdersInfoResult.children_mix_price_group != null && !interCityCarOrdersInfoResult.children_mix_price_group.isEmpty()) {
            fillMixPriceGroup(ll_children_price_group, interCityCarOrdersInfoResult.children_mix_price_group);
            rl_orders_info_children_price_root.setVisibility(View.VISIBLE);
        } else {
            if (Utils.toInt(interCityCarOrdersInfoResult.children_num) > 0) {
                resetMixPriceGroup(ll_children_price_group, tv_orders_info_children_price);
                // Children follow the same rules as adults, using their own group, price and
                // count.
                tv_orders_info_children_price.setText("￥"+interCityCarOrdersInfoResult.children_price+"*"+interCityCarOrdersInfoResult.children_num);
                rl_orders_info_children_price_root.setVisibility(View.VISIBLE);
            } else {
                rl_orders_info_children_price_root.setVisibility(View.GONE);
            }
        }

        // Shown here by default; the refund block below may hide it again.
        ll_price_detail.setVisibility(View.VISIBLE);


        //退款状态下显示退款信息
        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.refund_amount) && (
                Utils.toInt(interCityCarOrdersInfoResult.status) == 7 ||
                        Utils.toInt(interCityCarOrdersInfoResult.status) == 8 ||
                        Utils.toInt(interCityCarOrdersInfoResult.status) == 9
        )) {
            // For statuses 7, 8 and 9 with a refund_amount, the refund breakdown replaces the
            // price detail: paid amount, then service fee and insurance rows only when their
            // parsed values exceed 0, then the refund amount.
            ll_price_detail.setVisibility(View.GONE);
            ll_order_info_refund.setVisibility(View.VISIBLE);
            tv_actual_amount.setText('￥' + interCityCarOrdersInfoResult.actual_amount);
            rr_payment_amount.setVisibility(View.VISIBLE);
            if (Utils.toDouble(interCityCarOrdersInfoResult.service_amount) > 0) {
                tv_service_price.setText('￥' + interCityCarOrdersInfoResult.service_amount);
                ll_refund_service.setVisibility(View.VISIBLE);
            } else {
                ll_refund_service.setVisibility(View.GONE);
            }
            if (Utils.toDouble(interCityCarOrdersInfoResult.insurance_amount) > 0) {
                tv_insurance_amount.setText('￥' + interCityCarOrdersInfoResult.insurance_amount);
                rl_insurance_amount.setVisibility(View.VISIBLE);
            } else {
                rl_insurance_amount.setVisibility(View.GONE);
            }
            tv_order_info_refund_money.setText('￥' + interCityCarOrdersInfoResult.refund_amount);
        } else {
            ll_order_info_refund.setVisibility(View.GONE);
        }

        if (interCityCarOrdersInfoResult.passenger_list != null && interCityCarOrdersInfoResult.passenger_list.size() > 0) {
            // Rows are cleared first so each reload rebuilds the list instead of appending
            // duplicates.
            ll_passengers.removeAllViews();
            for (int i = 0; i < interCityCarOrdersInfoResult.passenger_list.size(); i++) {
                final OrderPassengerResult opr = interCityCarOrdersInfoResult.passenger_list.get(i);
                View mPassengerItem = LayoutInflater.from(this).inflate(R.layout.include_order_detail_passenger_item, null);
                TextView tv_name = (TextView) mPassengerItem.findViewById(R.id.tv_name);
                tv_name.setText(opr.name);

                TextView tv_item_seat_no =(TextView)mPassengerItem.findViewById(R.id.tv_audlt_type);
                TextView tv_baby_ck =(TextView)mPassengerItem.findViewById(R.id.tv_baby_ck);
                // Passenger type 1 is labelled adult and 0 child; any other value hides the label.
                if(opr.type==1){
                    tv_item_seat_no.setText("成人");
                    tv_item_seat_no.setVisibility(View.VISIBLE);
                }else if(opr.type==0){
                    tv_item_seat_no.setText("儿童");
                    tv_item_seat_no.setVisibility(View.VISIBLE);
                }else {
                    tv_item_seat_no.setVisibility(View.GONE);
                }
                if(opr.is_carry_baby==1){

                    tv_baby_ck.setVisibility(View.VISIBLE);
                }else {
                    tv_baby_ck.setVisibility(View.GONE);
                }

                TextView tv_item_seat_no1 = (TextView) mPassengerItem.findViewById(R.id.tv_item_seat_no);
                if (opr.seat_no != null) {
                    tv_item_seat_no1.setText(opr.seat_no + "号座");
                    tv_item_seat_no1.setVisibility(View.VISIBLE);
                    // The seat click rebuilds the seat list from the field rather than this row.
                    // For example, passengers with seats "3", "" and "5" give "3,5", and the
                    // dialog opens only when that list and the seat layout are present.
                    tv_item_seat_no1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (interCityCarOrdersInfoResult == null) {
                                return;
                            }

                            String seat_no = "";
                            if (mInterCityCarOrdersInfoResult != null && mInterCityCarOrdersInfoResult.passenger_list != null) {
                                for (OrderPassengerResult orderPassengerResult : mInterCityCarOrdersInfoResult.passenger_list) {
                                    if (TextUtils.isEmpty(orderPassengerResult.seat_no)) {
                                        continue;
                                    }
                                    if ("".equals(seat_no)) {
                                        seat_no = orderPassengerResult.seat_no;
                                    } else {
                                        seat_no = seat_no + "," + orderPassengerResult.seat_no;
                                    }
                                }
                            }
                            if (TextUtils.isEmpty(seat_no) || interCityCarOrdersInfoResult.seat_info == null) {
                                return;
                            }

                            new CarSeatSelectedDialog(InterCityCarOrdersInfoActivity.this, interCityCarOrdersInfoResult.seat_info, seat_no).show();
                        }
                    });
                } else {
                    tv_item_seat_no1.setVisibility(View.GONE);
                }

                TextView tv_idcard = (TextView) mPassengerItem.findViewById(R.id.tv_idcard);
                if (opr.id_card != null) {
                    // The id number is masked by StringUtils.encryptionID with "*" and prefixed by
                    // its id type.
                    tv_idcard.setText(opr.id_type_show + "：" + StringUtils.encryptionID("*", opr.id_card));
                    tv_idcard.setVisibility(View.VISIBLE);
                } else {
                    tv_idcard.setVisibility(View.GONE);
                }

                //是否购买保险
                TextView tv_insurance_msg = (TextView) mPassengerItem.findViewById(R.id.tv_insurance_msg);
                if (tv_idcard.getVisibility() == View.GONE && tv_insurance_msg.getVisibility() == View.GONE) {
                    mPassengerItem.findViewById(R.id.ll_idcard).setVisibility(View.GONE);
                }

                if (interCityCarOrdersInfoResult.is_buy_insurance == 1) {
                    // Each row's click fetches insurance for its own order_detail_id, captured
                    // through the final opr.
                    tv_insurance_msg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            orderDetailInsuranceList(order_id,opr.order_detail_id);
                        }
                    });
                    tv_insurance_msg.setVisibility(View.VISIBLE);
                } else {
                    tv_insurance_msg.setVisibility(View.GONE);
                }

                // The id-and-insurance line is hidden when both of its texts are hidden, now that
                // the insurance visibility is settled.
                if (tv_idcard.getVisibility() == View.GONE && tv_insurance_msg.getVisibility() == View.GONE) {
                    mPassengerItem.findViewById(R.id.ll_idcard).setVisibility(View.GONE);
                }

                TextView tc = (TextView) mPassengerItem.findViewById(R.id.tv_refund);
                // order_detail_status 1 hides the refund link; any other status greys the name and
                // id and links to RefundDetailActivity with this passenger and the refund
                // protocol.
                if (opr.order_detail_status == 1) {
                    tc.setVisibility(View.GONE);
                } else {
                    tv_name.setTextColor(Color.parseColor("#C5C8CB"));
                    tv_idcard.setTextColor(Color.parseColor("#C5C8CB"));
                    tc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(InterCityCarOrdersInfoActivity.this, RefundDetailActivity.class);
                            intent.putExtra("refund_info", opr);
                            intent.putExtra("refund_protocol", interCityCarOrdersInfoResult.refund_protocol);
                            startActivityWithAnim(intent, false);
                        }
                    });
                    tc.setVisibility(View.VISIBLE);
                }
                View viewStyle = mPassengerItem.findViewById(R.id.view_style);
                // The last row's divider is INVISIBLE rather than GONE, so every row keeps the
                // same height.
                if (i == interCityCarOrdersInfoResult.passenger_list.size() - 1) {
                    viewStyle.setVisibility(View.INVISIBLE);
                } else {
                    viewStyle.setVisibility(View.VISIBLE);
                }
                ll_passengers.addView(mPassengerItem);

                ll_passengers.setVisibility(View.VISIBLE);
            }
        } else {
            ll_passengers.setVisibility(View.GONE);
        }

        // The listener is set on every render so it refers to the newest order. Add mode is used
        // only when there is no remark yet and can_add_remark is 1; otherwise isAdd is false and
        // the existing remark is passed.
        ll_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent remarkIntent = new Intent(InterCityCarOrdersInfoActivity.this, AddRemarkActivity.class);
                if ((interCityCarOrdersInfoResult.remark == null || "".equals(interCityCarOrdersInfoResult.remark)) && interCityCarOrdersInfoResult.can_add_remark == 1) {
                    remarkIntent.putExtra("isAdd", true);
                    remarkIntent.putExtra("order_id", order_id);
                } else {
                    remarkIntent.putExtra("isAdd", false);
                    remarkIntent.putExtra("remark", interCityCarOrdersInfoResult.remark);
                }
                startActivityWithAnim(remarkIntent, false);
            }
        });

        // Evaluation appears only on completed orders: either the saved evaluation through
        // initEvaluate or the invite to evaluate, depending on isComment.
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

        // The transport company line needs driver_info with a company name; the supplier line
        // below needs supplier_name.
        if(interCityCarOrdersInfoResult.driver_info != null && !TextUtils.isEmpty(interCityCarOrdersInfoResult.driver_info.vehicle_company_name)){
            tv_vehicle_company_name.setText("运力提供企业：" + interCityCarOrdersInfoResult.driver_info.vehicle_company_name);
            tv_vehicle_company_name.setVisibility(View.VISIBLE);
        }else {
            tv_vehicle_company_name.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(interCityCarOrdersInfoResult.supplier_name)){
            tv_supplier_name.setText("车票服务提供方："+interCityCarOrdersInfoResult.supplier_name);
            tv_supplier_name.setVisibility(View.VISIBLE);
        }else {
            tv_supplier_name.setVisibility(View.GONE);
        }


        // A closed order that is not completed offers only the customer service button; other
        // orders get their buttons from showBottomBtn.
        if (interCityCarOrdersInfoResult.is_close == 1 && interCityCarOrdersInfoResult.status != 5) {
            ll_more.setVisibility(View.GONE);
            ll_single.setVisibility(View.VISIBLE);
            btn_cxxd.setVisibility(View.GONE);
            btn_fcp.setVisibility(View.GONE);
            btn_lxkf.setVisibility(View.VISIBLE);
        } else {
            showBottomBtn(interCityCarOrdersInfoResult.status);
        }


        // For statuses 2 and 3 with the server's refund flag, the refund button is added after
        // showBottomBtn has run. If exactly one child of ll_single is visible, for example when
        // the refund button is the only one showing, that button gets the theme gradient and white
        // text.
        if (mInterCityCarOrdersInfoResult.is_refund_btn_show == 1 && (mInterCityCarOrdersInfoResult.status == 2 || mInterCityCarOrdersInfoResult.status == 3)) {
            btn_td.setVisibility(View.VISIBLE);
            ll_single.setVisibility(View.VISIBLE);
            ll_bottom_layout.setVisibility(View.VISIBLE);

            int count = ll_single.getChildCount();

            if(count>0){
                int showViewCount = 0;
                for(int i=0;i<count;i++){
                    if(ll_single.getChildAt(i).getVisibility()==View.VISIBLE){
                        showViewCount++;
                    }
                }
                if(showViewCount==1){
                    btn_td.setBackground(GlobalData.getInstance().getGradientDrawable());
                    btn_td.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        } else {
            btn_td.setVisibility(View.GONE);
        }

        // Round-trip orders never offer a return ticket. When ll_more is hidden and no child of
        // ll_single remains visible, the whole bottom bar is hidden so no empty bar remains.
        if(mInterCityCarOrdersInfoResult.real_trip_type==2){    //往返程  隐藏返程票
            btn_fcp.setVisibility(View.GONE);
            if(ll_more.getVisibility()!=View.VISIBLE){
                boolean isShowLL = false;
                for(int i=0;i<ll_single.getChildCount();i++){
                    if(ll_single.getChildAt(i).getVisibility()==View.VISIBLE){
                        isShowLL = true;
                        break;
                    }
                }
                if(!isShowLL){
                    ll_bottom_layout.setVisibility(View.GONE);
                }
            }
        }

        // Runs last because it depends on the final visibility of the contact, reorder,
        // return-ticket and refund buttons.
        adjustLxkfMargin();
    }

    /**
     * Each seat price becomes one bold, theme-colored line: base, site and seat prices are
     * combined by MoneyCalculateUtils.addition, then the count is appended. If addition returns
     * the sum, base "40", site "5", seat "3" and num 2 give "￥48*2". Tapping a line toasts the
     * parts, listing site and seat only when non-empty.
     */
    private void fillMixPriceGroup(LinearLayout linearLayout,List<SeatInfoResult> list){
        linearLayout.removeAllViews();
        for(int i=0;i<list.size();i++){
            final SeatInfoResult seatInfoResult = list.get(i);
            String priceText = "";
            String addition = MoneyCalculateUtils.addition(seatInfoResult.base_price, seatInfoResult.add_site_price);
            addition = MoneyCalculateUtils.addition(addition, seatInfoResult.add_seat_price);
            priceText = "￥" + addition + "*" + seatInfoResult.num;

            TextView mTextView = new TextView(getActivity());
            mTextView.setText(priceText);
            mTextView.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
            mTextView.setGravity(Gravity.CENTER_VERTICAL);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String seatPriceLabel = "基础价¥" + seatInfoResult.base_price;
                    if (!TextUtils.isEmpty(seatInfoResult.add_site_price)) {
                        seatPriceLabel = seatPriceLabel + " + 站点加价¥" + seatInfoResult.add_site_price;
                    }
                    if (!TextUtils.isEmpty(seatInfoResult.add_seat_price)) {
                        seatPriceLabel = seatPriceLabel + " + 座位加价¥" + seatInfoResult.add_seat_price;
                    }
                    ToastUtils.show(getActivity(), seatPriceLabel);
                }
            });
            linearLayout.addView(mTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Clearing first detaches the price TextView when this group is its parent, since addView
     * fails for a view that already has a parent; the TextView then becomes the group's only
     * child.
     */
    private void resetMixPriceGroup(LinearLayout adultPriceGroup, TextView tv_orders_info_adult_price) {
        adultPriceGroup.removeAllViews();
        adultPriceGroup.addView(tv_orders_info_adult_price, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The contact button gets no left margin when it is the only visible one among contact,
     * reorder, return ticket and refund; otherwise it gets 10 dp.
     */
    private void adjustLxkfMargin() {
        boolean isOneButton = btn_lxkf.getVisibility() == View.VISIBLE;
        isOneButton = isOneButton && btn_cxxd.getVisibility() != View.VISIBLE;
        isOneButton = isOneButton && btn_fcp.getVisibility() != View.VISIBLE;
        isOneButton = isOneButton && btn_td.getVisibility() != View.VISIBLE;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn_lxkf.getLayoutParams();
        layoutParams.leftMargin = isOneButton ? 0 : DisplayUtil.dip2px(this, 10);
        btn_lxkf.setLayoutParams(layoutParams);
    }

    /**
     * Chooses the bottom buttons from the status alone: unpaid shows ll_more or, when expired or
     * stopped, reorder; cancelled shows reorder; issued and completed show the return ticket;
     * refund states, failed and issuing show customer service; anything else, including 3 and 4,
     * hides the bar.
     */
    private void showBottomBtn(int orderStatus) {
        switch (orderStatus) {
            case 1:
                // Stopped or timed-out unpaid orders offer reordering only; a payable one shows
                // ll_more, with the cancel button only when the server sets is_cancel_btn_show to
                // 1.
                if (mInterCityCarOrdersInfoResult.isStopClasses() || mInterCityCarOrdersInfoResult.isOverTime()) {
                    //已停班或已超时
                    ll_more.setVisibility(View.GONE);
                    ll_single.setVisibility(View.VISIBLE);
                    btn_cxxd.setVisibility(View.VISIBLE);
                    btn_fcp.setVisibility(View.GONE);
                    btn_lxkf.setVisibility(View.GONE);
                } else {
                    //待支付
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
            // Cancelled orders offer only reordering.
            case 6:
                //已取消 显示再次下单
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                btn_cxxd.setVisibility(View.VISIBLE);
                btn_fcp.setVisibility(View.GONE);
                btn_lxkf.setVisibility(View.GONE);
                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;
            case 2:
                // With a refund button to come, the return ticket button gets a 20 dp left margin;
                // reorder is hidden in both cases.
                if (mInterCityCarOrdersInfoResult.is_refund_btn_show == 1) {
                    //可退单时调整返程票按钮边距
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
            // Completed orders offer only the return ticket.
            case 5:
                //已完成  显示返程票
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                btn_cxxd.setVisibility(View.GONE);
                btn_fcp.setVisibility(View.VISIBLE);
                btn_lxkf.setVisibility(View.GONE);
                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;
            // Refund states and a failed ticket issue offer only customer service.
            case 8:
            case 7:
            case 9:
            case 12:
                //退款相关或出票失败 联系客服
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                btn_cxxd.setVisibility(View.GONE);
                btn_fcp.setVisibility(View.GONE);
                btn_lxkf.setVisibility(View.VISIBLE);
                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;
            // While the ticket is being issued only customer service is offered.
            case 11:
                //出票中
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                btn_cxxd.setVisibility(View.GONE);
                btn_fcp.setVisibility(View.GONE);
                btn_lxkf.setVisibility(View.VISIBLE);
                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;
            // Statuses without their own case hide the bar completely; for status 3 the refund
            // step in initOrderUI can show it again.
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
     * Message code for a completed payment, posted with a 1000 ms delay from the pay dialog
     * callback.
     */
    private final int WHAT_PAY_SUCCESS = 200;

    /**
     * Handles the two codes this page posts to mHandler; the super call runs first so the base
     * class still receives every message.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case WHAT_PAY_SUCCESS:  //支付成功
                // The countdown is stopped at once, ahead of the reload, so it cannot switch the
                // page to its timeout state.
                cancelCountDownTimer();
                showToast("支付成功!");
                getOrderInfo(order_id);
                break;
            // The thumbnail has been downloaded on a background thread; sharing starts here.
            case SHARE_WECHAT_ORDER:  //分享图片已加载
                shareOrder();
                break;
        }
    }

    /**
     * Message code sent by the download thread once the share thumbnail bytes are stored.
     */
    private static final int SHARE_WECHAT_ORDER = 1001;

    /**
     * 车次分享
     */
    private void httpGetShareInfo(String orderId) {
        // The progress dialog is shown here rather than in onStart and hidden in onFinish; request
        // errors end without any message.
        showProgressDialog();
        CommonServiceTask commonServiceTask = new CommonServiceTask(this);
        commonServiceTask.getOrderShareInfo(orderId, new ResponseCallback<BaseResponse<ShareInfoResult>>() {

            @Override
            public void onStart(int whichRequest) {

            }

            @Override
            public void onFinish(int whichRequest) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int whichRequest) {

            }

            @Override
            public void onSuccess(final BaseResponse<ShareInfoResult> result, int whichRequest) {

                if (result != null && result.getResult() != null) {
                    shareInfoResult = result.getResult();
                    // The cover image is fetched off the main thread; on IOException no message is
                    // sent, so nothing is shared and no toast appears.
                    new Thread(() -> {
                        try {
                            thumb = ImageUtils.toByteArray(ImageUtils.getImageViewInputStream(result.getResult().cover_img_url));
                            mHandler.sendEmptyMessage(SHARE_WECHAT_ORDER);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }).start();
                } else {
                    showToast("分享失败");
                }
            }
        });

    }

    /**
     * Builds a WeChat mini-program card from the stored share info and thumb and sends it to a
     * chat session; any exception ends in a failure toast.
     */
    private void shareOrder() {
        try {
            String appID = shareInfoResult.app_id;

            IWXAPI wxapi = WXAPIFactory.createWXAPI(this, appID);

            // When the installed WeChat reports a lower API level than the fixed threshold, the
            // user is asked to upgrade and nothing is sent.
            int wxSdkVersion = wxapi.getWXAppSupportAPI();
            //需要微信7.0.13及以上版本
            if (wxSdkVersion < 654314752) {
                showToast("请将微信版本升级到7.0.13及以上");
                return;
            }

            WXMiniProgramObject appBrand = new WXMiniProgramObject();
            appBrand.webpageUrl = "http://www.qq.com";
            appBrand.miniprogramType = shareInfoResult.miniprogram_type;
            //小程序原始id
            appBrand.userName = shareInfoResult.user_name;
            //小程序页面路径
            appBrand.path = shareInfoResult.path;
            WXMediaMessage msg = new WXMediaMessage(appBrand);
            msg.title = shareInfoResult.title;
            msg.description = shareInfoResult.description;
            msg.thumbData = thumb;
            //分享到会话
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A random UUID gives each request its own transaction id.
            req.transaction = UUID.randomUUID().toString();
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxapi.sendReq(req);

        } catch (Exception e) {
            e.printStackTrace();
            showToast("分享失败!");
        }

    }

    /**
     * 支付倒计时
     */
    private void createPayCountDownTime(String payOverTime) {
        // The previous timer is cancelled first so two timers never write the same views.
        cancelCountDownTimer();
        mCountDownTimer = CommonUtils.createPayCountDownTime(payOverTime, new CommonUtils.CountDownTimerCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining milliseconds are formatted as mm:ss in UTC so no time zone offset
                // is added. For example, 125000 ms gives "02:05", split into "02" and "05"; an
                // hour or more loses its hour part because only minutes and seconds are formatted.
                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                String dateString = formatter.format(new Date(millisUntilFinished));
                String[] currentTime = dateString.split(":");
                tv_hours.setText(currentTime[0]);
                tv_minutes.setText(currentTime[1]);
            }

            @Override
            public void onFinish() {
                // The page switches itself to the cancelled state with the same buttons
                // showBottomBtn shows for an expired order, without asking the server.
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
     * 取消支付倒计时
     */
    private void cancelCountDownTimer() {
        // Does nothing when no timer exists; the field is nulled after cancelling so the next
        // check sees no timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Counts how long the passenger has waited since the car reached the stop; only initOrderUI's
     * arrived branch starts it.
     */
    private CountDownTimer mWaitingTimer;
    /**
     * The first value is the seconds already elapsed since get_on_site_enter_datetime, and each
     * tick adds one. The one-element array lets the anonymous timer change the count. A duration
     * of Integer.MAX_VALUE ms, about 24.8 days, keeps the timer running until it is cancelled.
     */
    private void startWaitingTimer(String get_on_site_enter_datetime) {
        cancelWaitingTimer();
        tv_waiting_times.setVisibility(View.VISIBLE);
        final long[] seconds = new long[]{Utils.elapsedSecondsFrom(get_on_site_enter_datetime)};
        tv_waiting_times.setText("等待时长："+Utils.formatMmSs(seconds[0]));
        mWaitingTimer = new CountDownTimer(Integer.MAX_VALUE,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                seconds[0] = seconds[0] +1;
                tv_waiting_times.setText("等待时长："+Utils.formatMmSs(seconds[0]));
            }

            @Override
            public void onFinish() {

            }
        };
        mWaitingTimer.start();
    }

    /**
     * Called at the start of each render and in onDestroy.
     */
    private void cancelWaitingTimer() {
        if (mWaitingTimer != null) {
            mWaitingTimer.cancel();
            mWaitingTimer = null;
        }
    }

    /**
     * 初始化评价
     */
    private void initEvaluate(InterCityCarOrdersInfoResult interCityCarOrdersInfoResult) {

        // A score of 1 to 5 selects the first that many stars in order; other values, or an empty
        // score, select none.
        if (interCityCarOrdersInfoResult.service_score != null && !"".equals(interCityCarOrdersInfoResult.service_score)) {
            switch (Utils.toInt(interCityCarOrdersInfoResult.service_score)) {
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

        // can_reply is an Integer, so the null check comes first to avoid unboxing a null.
        if (interCityCarOrdersInfoResult.can_reply != null && interCityCarOrdersInfoResult.can_reply == 1)
            tv_recover.setVisibility(View.VISIBLE);
        else
            tv_recover.setVisibility(View.GONE);

        tv_intercitycar_order_comment_prompt.setText(interCityCarOrdersInfoResult.score_detail);

        // The first comment entry is the user's own evaluation and fills tv_commentcontent;
        // entries from index 1 become the reply list below.
        if (interCityCarOrdersInfoResult.comment_info != null && interCityCarOrdersInfoResult.comment_info.size() > 0) {
            tv_commentcontent.setText(interCityCarOrdersInfoResult.comment_info.get(0).comment_content);
            tv_commentcontent.setVisibility(View.VISIBLE);

        } else {
            tv_commentcontent.setVisibility(View.GONE);
        }

        // Tags are comma separated, for example "a,b" gives two TextViews sharing one LayoutParams
        // with 10 px margins. A value made only of commas splits to an empty array and returns
        // from this method before the replies and media are built.
        final String tag_value = interCityCarOrdersInfoResult.tag_value;
        tagLayout.removeAllViews();
        if (tag_value != null && !"".equals(tag_value)) {
            String[] values = tag_value.split(",");
            if (values == null || values.length == 0) {
                return;
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10,10,10,10);
            for (int i = 0; i < values.length; i++) {
                TextView mTextView = new TextView(this);
                mTextView.setText(values[i]);
                mTextView.setTextColor(getResources().getColor(R.color.black));
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                mTextView.setLayoutParams(layoutParams);
                tagLayout.addView(mTextView);
            }
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        // Replies of type 2 are shown left-aligned with a service prefix and type 1 right-aligned
        // with a "me" prefix; other types are skipped, and the title view stays hidden for all.
        if (interCityCarOrdersInfoResult.comment_info != null && interCityCarOrdersInfoResult.comment_info.size() > 0) {
            ll_list_layout.removeAllViews();
            List<CommentInfoResult> listCommentInfo = new ArrayList<>();
            for (int i = 0; i < interCityCarOrdersInfoResult.comment_info.size(); i++) {
                if (i == 0) {
                    continue;
                }
                listCommentInfo.add(interCityCarOrdersInfoResult.comment_info.get(i));
            }
            for (CommentInfoResult comment : listCommentInfo) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.include_comments_item, null);
                final TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
                final TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);
                tv_title.setVisibility(View.GONE);

                tv_content.setBackground(null);

                if (comment.type != null && comment.type == 2) {
                    tv_title.setText("客服");
                    if (comment.comment_content != null && !"".equals(comment.comment_content)) {
                        tv_content.setTextColor(getResources().getColor(R.color.black));
                        tv_content.setText("客服：" + comment.comment_content);
                        tv_content.setVisibility(View.VISIBLE);
                    } else {
                        tv_content.setVisibility(View.GONE);
                    }
                    ll_list_layout.addView(layout);
                    layout.setGravity(Gravity.LEFT);
                } else if (comment.type != null && comment.type == 1) {
                    tv_title.setText(comment.comment_person);
                    if (comment.comment_content != null && !"".equals(comment.comment_content)) {
                        tv_content.setTextColor(getResources().getColor(R.color.black));
                        tv_content.setText("我：" + comment.comment_content);
                        tv_content.setVisibility(View.VISIBLE);
                    } else {
                        tv_content.setVisibility(View.GONE);
                    }
                    ll_list_layout.addView(layout);
                    layout.setGravity(Gravity.RIGHT);
                }
            }
            ll_list_layout.setVisibility(View.VISIBLE);
        } else {
            ll_list_layout.setVisibility(View.GONE);
        }

        //视频
        ll_multimedia_item.removeAllViews();
        // A video on the first comment becomes a 60 dp square with 10 dp margins; tapping it opens
        // the video in the web page and getThumbUrl loads its thumbnail. Margins set after
        // setLayoutParams still apply because the same params object is changed.
        if (interCityCarOrdersInfoResult.comment_info != null && interCityCarOrdersInfoResult.comment_info.size() > 0 && interCityCarOrdersInfoResult.comment_info.get(0).comment_video != null) {
            FrameLayout layout = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pictureselector_item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
            layout.setLayoutParams(layoutParams);
            int margin = DisplayUtil.dip2px(getActivity(), 10);
            layoutParams.setMargins(margin, margin, margin, margin);

            final CircleImageView thumb = (CircleImageView) layout.findViewById(R.id.civ_pic);
            thumb.setRectAdius(20);
            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toWebActivityWithAnim("视频播放", interCityCarOrdersInfoResult.comment_info.get(0).comment_video);
                }
            });

            ImageView iv_play = (ImageView) layout.findViewById(R.id.iv_play);
            iv_play.setVisibility(View.VISIBLE);
            getThumbUrl(interCityCarOrdersInfoResult.comment_info.get(0).comment_video, thumb);
            ll_multimedia_item.addView(layout);
        }

        //图片
        if (interCityCarOrdersInfoResult.comment_info != null && interCityCarOrdersInfoResult.comment_info.size() > 0) {

            // Without pictures the method ends here; this is its last step, so nothing else is
            // skipped.
            if (interCityCarOrdersInfoResult.comment_info.get(0).comment_pics == null) {
                return;
            }


            String image_pics = interCityCarOrdersInfoResult.comment_info.get(0).comment_pics;
            // Empty entries are skipped, so "u1,,u2" gives two tiles; each tile opens a
            // single-image preview and loads its picture through GlideUtils.loadImageOss.
            String[] image_urls = image_pics.split(",");
            for (int i = 0; i < image_urls.length; i++) {
                final String image_url = image_urls[i];
                if ("".equals(image_url)) {
                    continue;
                }
                FrameLayout layout = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pictureselector_item, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
                layout.setLayoutParams(layoutParams);
                int margin = DisplayUtil.dip2px(getActivity(), 10);
                layoutParams.setMargins(margin, margin, margin, margin);

                final CircleImageView mCircleImageView = (CircleImageView) layout.findViewById(R.id.civ_pic);
                mCircleImageView.setRectAdius(20);
                mCircleImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.solraro.mifengtech.mmyueche.user.common.utils.ImageUtils.SinglePreview(InterCityCarOrdersInfoActivity.this, image_url);
                    }
                });
                GlideUtils.loadImageOss(getActivity(), image_url, mCircleImageView);
                ll_multimedia_item.addView(layout);
            }
        }
    }


    /**
     * 获取缩略图
     */
    private void getThumbUrl(String videoUrl, final CircleImageView imageView) {
        // No OSS config means no thumbnail. The Tencent provider loads thumbnails itself;
        // otherwise the object key is derived from the URL and OSS is asked for a processed
        // snapshot of the video.
        if (MmApplication.mOssConfigResult == null) {
            return;
        }

        if (OssManager.isTencentProvider()) {
            OssManager.loadVideoThumb(videoUrl, imageView);
            return;
        }

        OSS oss = (OSS) OssManager.getInstance().getOss();
        if (oss == null) {
            return;
        }
        // The object key is the URL with the endpoint prefix removed and cut at the first '?'. For
        // example, the endpoint, then "/v/1.mp4?x=1", gives the key "v/1.mp4". A URL without a
        // query string is used whole.
        String head = MmApplication.mOssConfigResult.endpoint + "/";
        String replace = videoUrl.replace(head, "");
        int queryIndex = replace.indexOf("?");
        String s = queryIndex >= 0 ? replace.substring(0, queryIndex) : replace;
        // The request uses the configured bucket and an x-oss-process parameter asking the service
        // to return a still image of the video instead of the video itself.
        GetObjectRequest get = new GetObjectRequest(MmApplication.mOssConfigResult.bucketName, s);
        get.setxOssProcess("video/snapshot,t_1000,f_jpg,w_500,h_500");
        oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // The callback reads the whole body into memory and decodes it there; only the
                // view update is moved to the UI thread through runOnUiThread.
                byte[] sss = readInputStream(result.getObjectContent());
                final Bitmap bitmap = BitmapFactory.decodeByteArray(sss, 0, sss.length);
                //显示图片
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Failures are only logged, with the service error code when present and otherwise
                // the client exception.
                CmLog.e("日志", "获取视频图片失败" + (serviceException != null ? serviceException.getErrorCode() : String.valueOf(clientExcepion)));
            }
        });
    }

    /*
     * 从流中读取数据
     * @param inStream 输入流。
     * @return byte[] 数据。
     */
    public static byte[] readInputStream(InputStream inStream) {
        // Copies the stream in 1024-byte chunks. A null stream gives an empty array, and an
        // IOException returns whatever was read before it; the input stream is closed in finally
        // in both cases.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        try {
            if (inStream != null) {
                while ((len = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
            }
            outStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return outStream.toByteArray();
    }

    /**
     * Sends the reply text as the only filled comment field; on success the order is reloaded so
     * the new reply appears in the list.
     */
    private void httpComment(String orderComment) {
        OrderServiceTask orderServiceTask = new OrderServiceTask(this);
        orderServiceTask.createInterCityOrderComment(order_id, null, null, orderComment, null, null, new ResponseCallback<BaseResponse>() {
            @Override
            public void onStart(int whichRequest) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int whichRequest) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int whichRequest) {
                showToast(exception.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse result, int whichRequest) {
                getOrderInfo(order_id);
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrderRequest(String orderId, final boolean isShow) {
        // isShow true suppresses both toasts; the only caller here passes false. Success reloads
        // the order so the cancelled state renders.
        OrderServiceTask orderServiceTask = new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName());
        orderServiceTask.interCityOrderCancel(orderId, new ResponseCallback<BaseResponse>() {

            @Override
            public void onStart(int whichRequest) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int whichRequest) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int whichRequest) {
                if (!isShow) {
                    showToast(exception.getResult_msg());
                }
            }

            @Override
            public void onSuccess(BaseResponse result, int whichRequest) {
                if (!isShow) {
                    showToast("取消订单成功");
                }
                getOrderInfo(orderId);
            }
        });
    }

    /**
     * 设置默认的当前时间和最大时间
     */
    public void setDefaultDate() {
        // Fallback date window: from the synchronized current date to six months later.
        mMinDate = DateSynchronizationManager.getCurrentDate();
        mMaxDate = modifyMaxDate(mMinDate);
    }

    /**
     * Returns the date six months after minDate as yyyy-MM-dd. Calendar.add clamps the day, so the
     * 31st maps to the last day of a shorter target month; if minDate cannot be parsed the
     * calendar keeps the current time and the result is six months from now.
     */
    private String modifyMaxDate(String minDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        //获取6个月后的日期
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(formatter.parse(minDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.MONTH, 6);
        String dayAfter = formatter.format(calendar.getTime());
        return dayAfter;
    }

    /**
     * Loads the bookable date range for the two areas and then opens the class list for rebooking.
     * Only the first list item is used, parsed as a JSON object whose min_date and max_date fill
     * the fields. An empty list uses today to 30 days ahead, a parse failure keeps or defaults
     * mMaxDate and still navigates, and a request error only sets defaults without navigating.
     */
    private void getClassesTimeTemp(SelectCityResult startArea, SelectCityResult arriveArea) {
        InterCityCarTask task = new InterCityCarTask(InterCityCarFragment.class.getSimpleName());
        task.getClassesTime(startArea.id, arriveArea.id, new ResponseCallback<BaseResponse<String>>() {

            @Override
            public void onStart(int whichRequest) {
            }

            @Override
            public void onFinish(int whichRequest) {
            }

            @Override
            public void onError(ResponseException exception, int whichRequest) {
                setDefaultDate();
            }

            @Override
            public void onSuccess(BaseResponse<String> result, int whichRequest) {
                List<String> list = result == null ? null : result.result;
                if (list != null && list.size() > 0) {
                    String minDateItem = list.get(0);
                    SimpleDateFormat simpleDateFormat;
                    String minDate;
                    JSONObject minJsonObject;
                    try {
                        minJsonObject = new JSONObject(minDateItem);
                        minDate = minJsonObject.optString("min_date");
                        mMinDate = minDate;
                        String maxDate = minJsonObject.optString("max_date");
                        mMaxDate = maxDate;
                        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date dt1 = simpleDateFormat.parse(minDate);
                        if (new Date().getTime() > dt1.getTime()) {
                            minDate = simpleDateFormat.format(new Date());
                        }

                        mStartArea = startArea;
                        mEndArea = arriveArea;

                        toClassesListActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (TextUtils.isEmpty(mMaxDate)) {
                            setDefaultDate();
                        }
                        mStartArea = startArea;
                        mEndArea = arriveArea;
                        toClassesListActivity();
                    }
                } else {
                    mMinDate = DateSynchronizationManager.getCurrentDate();

                    Calendar instance = Calendar.getInstance();
                    instance.setTime(new Date());
                    instance.add(Calendar.DATE, 30);
                    mMaxDate = DateUtils.getyyMMdd(instance.getTime());

                    mStartArea = startArea;
                    mEndArea = arriveArea;
                    toClassesListActivity();

                }
            }
        });
    }

    /**
     * Opens the class list in rebooking mode with the stored areas. The chosen date is the order's
     * send_date or today when that is empty, and the lower bound is reset to today, so only
     * mMaxDate reaches the next page as getClassesTimeTemp left it.
     */
    private void toClassesListActivity() {
        Intent intent = new Intent(getActivity(), ClassesListActivity.class);
        intent.putExtra("start.data.key", mStartArea);     // 起点
        intent.putExtra("end.data.key", mEndArea);     // 终点

        String send_date = mInterCityCarOrdersInfoResult.send_date;
        if (TextUtils.isEmpty(send_date)) {
            send_date = DateSynchronizationManager.getCurrentDate();
        }
        mMinDate = DateSynchronizationManager.getCurrentDate();
        intent.putExtra("date.data.key", send_date);
        intent.putExtra("date.min.key", mMinDate);
        intent.putExtra("date.max.key", mMaxDate);
        intent.putExtra("line_sub_id", mInterCityCarOrdersInfoResult.line_sub_id);
        intent.putExtra("rebook_order_id", order_id);
        intent.putExtra("mRemark", mInterCityCarOrdersInfoResult.remark);

        startActivityWithAnim(intent, false);
    }

    /**
     * Asks the server how this hub trip is divided. A single result with division 2 goes to the BC
     * flow: bc_mode 2 opens BcMainActivity with the service company, otherwise
     * ClassesInfoActivityBc. Every other result, including an empty list, opens the airport class
     * list with a six-month window. Request errors are ignored.
     */
    private void pudClassesDivision(final int taxi_mode, String hub_sn, final String area_id, final String mSelectedDate, final String start_name, final String end_name) {
        InterCityCarTask task = new InterCityCarTask(InterCityCarFragment.class.getSimpleName());
        task.pudClassesDivision(taxi_mode, hub_sn, area_id, mSelectedDate, null, new ResponseCallback<BaseResponse<PudBaseResult>>() {

            @Override
            public void onStart(int whichRequest) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int whichRequest) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int whichRequest) {

            }

            @Override
            public void onSuccess(BaseResponse<PudBaseResult> result, int whichRequest) {
                List<PudBaseResult> list = result.result;
                if (list != null && list.size() > 0) {
                    if (list.size() == 1 && list.get(0).division == 2) {
                        //去BC
                        if (list.size() == 1 && list.get(0).bc_mode == 2) {
                            Intent intent6 = new Intent(getActivity(), BcMainActivity.class);
                            intent6.putExtra("serviceCompanySn", list.get(0).service_company_sn);
                            startActivityWithAnim(intent6, true);
                        } else {
                            SelectCityResult startArea1 = new SelectCityResult();
                            startArea1.name = start_name;
                            SelectCityResult endArea1 = new SelectCityResult();
                            endArea1.name = end_name;
                            startActivityWithAnim(ClassesInfoActivityBc.getJumpIntentBc(null, null, getActivity(), startArea1, endArea1
                                    , mInterCityCarOrdersInfoResult.transport_hub_sn, area_id, 1, 3, mInterCityCarOrdersInfoResult.transport_pud_mode
                                    , mSelectedDate, null), false);
                        }

                    } else
                        //走摆渡逻辑
                    {
                        Intent intent = new Intent(getActivity(), AirPortClassesListActivity.class);
                        intent.putExtra("modeType", mInterCityCarOrdersInfoResult.transport_pud_mode);
                        intent.putExtra("transport_hub_sn", mInterCityCarOrdersInfoResult.transport_hub_sn);
                        intent.putExtra("area_id", area_id);
                        intent.putExtra("mCurrentDate", mSelectedDate);
                        intent.putExtra("mMinData", DateSynchronizationManager.getCurrentDate());
                        intent.putExtra("mMaxData", modifyMaxDate(DateSynchronizationManager.getCurrentDate()));
                        intent.putExtra("start_name", start_name);
                        intent.putExtra("end_name", end_name);
                        startActivityWithAnim(intent, false);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), AirPortClassesListActivity.class);
                    intent.putExtra("modeType", mInterCityCarOrdersInfoResult.transport_pud_mode);
                    intent.putExtra("transport_hub_sn", mInterCityCarOrdersInfoResult.transport_hub_sn);
                    intent.putExtra("area_id", area_id);
                    intent.putExtra("mCurrentDate", mSelectedDate);
                    intent.putExtra("mMinData", DateSynchronizationManager.getCurrentDate());
                    intent.putExtra("mMaxData", modifyMaxDate(DateSynchronizationManager.getCurrentDate()));
                    intent.putExtra("start_name", start_name);
                    intent.putExtra("end_name", end_name);
                    startActivityWithAnim(intent, false);
                }
            }
        });
    }

    /**
     * Orders that are not round trips, or lack a start area, go back to the home page tab 0 with
     * their transport mode. Round trips reset the shared InterCityRoundTripHolder and fill it with
     * the order's start and arrival areas in their original direction, today as the outbound date
     * and a six-month window, then open the round-trip class list with round type 1.
     */
    private void reOrder() {
        if (mInterCityCarOrdersInfoResult == null || mInterCityCarOrdersInfoResult.real_trip_type != 2
                || mInterCityCarOrdersInfoResult.address_info==null
                || mInterCityCarOrdersInfoResult.address_info.start_area_id==null) {
            Intent intent = new Intent(this, HomePageActivity.class);
            intent.putExtra("fragment_index", 0);
            intent.putExtra("transport_pud_mode", mInterCityCarOrdersInfoResult.transport_pud_mode);
            startActivityWithAnim(intent, true);
            return;
        }

        InterCityRoundTripHolder.reset();

        InterCityRoundTripHolder holder = InterCityRoundTripHolder.getInstance();
        holder.tripType = 2;
        SelectCityResult arrive_area_Result = new SelectCityResult();
        arrive_area_Result.id = mInterCityCarOrdersInfoResult.address_info.start_area_id;
        arrive_area_Result.name = mInterCityCarOrdersInfoResult.address_info.start_area_name;
        holder.startArea = arrive_area_Result;

        SelectCityResult start_area_Result = new SelectCityResult();
        start_area_Result.id = mInterCityCarOrdersInfoResult.address_info.arrive_area_id;
        start_area_Result.name = mInterCityCarOrdersInfoResult.address_info.arrive_area_name;
        holder.endArea = start_area_Result;

        String now_date = DateSynchronizationManager.getCurrentDate();
        holder.goDate = now_date;
        holder.minDate = now_date;
        holder.maxDate = modifyMaxDate(now_date);

        Intent intent = new Intent(getActivity(), InterCityRoundClassesListActivity.class);
        intent.putExtra("start.data.key", arrive_area_Result);
        intent.putExtra("end.data.key", start_area_Result);
        intent.putExtra("date.data.key", now_date);
        intent.putExtra("date.min.key", now_date);
        intent.putExtra("date.max.key", holder.maxDate);
        intent.putExtra("round.type.key", 1);
        startActivityWithAnim(intent, true);
    }

    /**
     * Reloading on every resume means changes made on pages opened from here, such as refunds,
     * edited info or a new evaluation, show once the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getOrderInfo(order_id);
    }

    /**
     * Stops both timers, asks the order list to refresh through the local broadcast, and removes
     * this page's listener registered under mAtyName.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDownTimer();
        cancelWaitingTimer();
        LocalBroadcast.getInstance().SendBroadcastMsg("refresh.intercitycar.order.list");
        LocalBroadcast.getInstance().unregister(mAtyName);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }


    /**
     * Chooses the cancellation tip. If any passenger has an order_detail_status other than 1, or
     * status 1 with a ticket status other than 1, the refund text is returned; for example two
     * passengers with detail status 1 and ticket statuses 1 and 2 give the refund text. A null or
     * empty passenger list gives the plain reorder text.
     */
    private String getCancelTips(final InterCityCarOrdersInfoResult interCityCarOrdersInfoResult){
        if (null == interCityCarOrdersInfoResult) {
            return "";
        }
        boolean isPass = true;
        if (interCityCarOrdersInfoResult.passenger_list != null && interCityCarOrdersInfoResult.passenger_list.size() > 0) {
            for (final OrderPassengerResult order : interCityCarOrdersInfoResult.passenger_list) {
                if(order.order_detail_status==1){
                    if(order.order_detail_ticket_status==1){
                    }else {
                        isPass = false;
                    }
                }else {
                    isPass = false;
                }
            }

            if(!isPass){
                return "发起退票，订单已取消";
            }
        }

        return "订单已取消，您可以重新下单";
    }

    private boolean getRefundStatus(final InterCityCarOrdersInfoResult interCityCarOrdersInfoResult){
        if (null == interCityCarOrdersInfoResult){
            return false;
        }
        boolean b = false;
        if (interCityCarOrdersInfoResult.passenger_list != null && interCityCarOrdersInfoResult.passenger_list.size() > 0) {
            for (final OrderPassengerResult order : interCityCarOrdersInfoResult.passenger_list) {
                if (order.order_detail_status == 1) {
                    continue;
                }
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * Loads the insurance records for one passenger of the order and shows them in
     * InsuranceItemDialog when the result is non-null; the super calls in onStart and onFinish
     * keep SimpleCallback's own handling before the progress dialog changes.
     */
    private void orderDetailInsuranceList(String orderId, String order_detail_id){
        CommonServiceTask task = new CommonServiceTask(this);
        task.orderDetailInsuranceList(orderId, order_detail_id, new SimpleCallback<BaseResponse<InsuranceResult>>() {
            @Override
            public void onSuccess(BaseResponse<InsuranceResult> result, int whichRequest) {
                if(result.result!=null){
                    new InsuranceItemDialog(getActivity(),result.result).show();
                }
            }

            @Override
            public void onStart(int whichRequest) {
                super.onStart(whichRequest);
                showProgressDialog();
            }

            @Override
            public void onFinish(int whichRequest) {
                super.onFinish(whichRequest);
                dismissProgressDialog();
            }
        });
    }

}
