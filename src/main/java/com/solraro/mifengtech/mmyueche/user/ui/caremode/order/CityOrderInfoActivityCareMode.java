/*
 * Shows the detail page for one intercity car order in a care-mode layout. The page fetches the
 * order by id on every resume, and initOrderUI then turns the order's status, close flag, riding
 * status, price fields and refund fields into which panels, texts, price rows, passenger rows and
 * bottom buttons are visible. The latest fetched order is kept in mInterCityCarOrdersInfoResult,
 * and the click handler and the navigation helpers (rebook, return trip, reorder, pay, share) act
 * on that object. Two CountDownTimers, one for the payment countdown and one for the
 * driver-arrival waiting counter, are rebuilt on each render and cancelled in onDestroy. A local
 * broadcast listener registered in initLoad refetches the order after a refund.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.order;

import android.app.Activity;
import android.content.Intent;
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.DateUtils;
import com.common.core.utils.ImageUtils;
import com.common.core.utils.MoneyCalculateUtils;
import com.common.core.utils.StringUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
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
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.PudBaseResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ShareInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.InterCityCarFragment;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.bc.BcMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.CareModeMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.classes.CityClassesListCareModeActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CarSeatSelectedDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.EndorseConfirmDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InsuranceItemDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectPayMethodDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.AirPortClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.AddRemarkActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivityBc;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.MapCarLocationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.MapNavOrderInfoActivity;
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

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

/**
 * @des 订单详情
 */
public class CityOrderInfoActivityCareMode extends DefaultActivity {

    /**
     * Intent extra key for the order id. Both Jump2Me overloads write it and onCreate reads it
     * back, so all three must use this same constant.
     */
    private static final String DATA_KEY = "data.key";
    /**
     * Root content container. It is made visible only in getOrderInfo's success callback, after
     * initOrderUI has filled in the order.
     */
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    /**
     * Row of middle action items (ll_gq, ll_cczn, ll_xlsk, ll_share and others). initOrderUI shows
     * it only for status 2, 3 or 4 when the order is not closed.
     */
    @BindView(R.id.ll_action_btn_item)
    LinearLayout ll_action_btn_item;
    //订单状态
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;//订单状态
    @BindView(R.id.tv_order_status_tips)
    TextView tv_order_status_tips;//订单状态提示语
    @BindView(R.id.iv_order_status_cancel_img)
    ImageView iv_order_status_cancel_img;//已取消（订单状态）图标
    /**
     * Hidden at the start of every render. For a status 3 order with riding_status 2 it shows a
     * fixed value taken from the server. When the driver has arrived at the station it is updated
     * once per second by startWaitingTimer.
     */
    @BindView(R.id.tv_waiting_times)
    TextView tv_waiting_times;//等待时长
    //支付倒计时，订单详情展示页面
    @BindView(R.id.ll_pay_countdown)
    LinearLayout ll_pay_countdown;//订单支付倒计时
    /**
     * Gets the first part of the "mm:ss" payment countdown string, which is the minutes field, not
     * hours. onFinish also resets it to "00".
     */
    @BindView(R.id.tv_hours)
    TextView tv_hours;
    /**
     * Gets the second part of the "mm:ss" payment countdown string, which is the seconds field.
     */
    @BindView(R.id.tv_minutes)
    TextView tv_minutes;
    //订单已取消
    @BindView(R.id.ll_cancel)
    LinearLayout ll_cancel;
    //订单发车成功后展示界面
    @BindView(R.id.ll_success)
    LinearLayout ll_success;//订单成功，订单详情		展示页面

    @BindView(R.id.iv_order_success_complete)
    ImageView iv_order_success_complete;//订单状态成功的√;订单发车成功提示图标
    @BindView(R.id.tv_order_success_status_show)
    TextView tv_order_success_status_show;//订单已完成/已出票
    @BindView(R.id.tv_order_success_tips)
    TextView tv_order_success_tips;//订单状态提示(您已上车，欢迎乘坐！)
    /**
     * Its image changes with the status (check code, completed, refund). A click opens the
     * check-code page only for status 2, 3 or 4, or when riding_status is 2.
     */
    @BindView(R.id.iv_check_code)
    ImageView iv_check_code;//查看/二维码
    @BindView(R.id.tv_is_electronic_invoice_tips)
    TextView tv_is_electronic_invoice_tips;//电子发票提示

    //底部操作按钮区域（取消 重新下单、联系客服、查看详情、申请退款）
    @BindView(R.id.ll_more)
    LinearLayout ll_more;//多按钮区域
    /**
     * Visible inside ll_more only when the order is unpaid and is_cancel_btn_show is 1. A click
     * asks for confirmation, then calls cancelOrderRequest.
     */
    @BindView(R.id.btn_cancel)
    Button btn_cancel;//取消订单
    @BindView(R.id.btn_pay)
    Button btn_pay;//去支付
    /**
     * After a render, initOrderUI counts the visible children of this container. The count decides
     * btn_td's styling and whether a round-trip order hides ll_bottom_layout altogether.
     */
    @BindView(R.id.ll_single)
    LinearLayout ll_single;//单个按钮
    @BindView(R.id.btn_cxxd)
    Button btn_cxxd;//重新下单
    @BindView(R.id.btn_fcp)
    Button btn_fcp;//预定返程票
    @BindView(R.id.btn_lxkf)
    Button btn_lxkf;//联系客服
    /**
     * Visible only when is_refund_btn_show is 1 and the status is 2 or 3. A click opens
     * CityRefundActivity for this order.
     */
    @BindView(R.id.btn_td)
    Button btn_td;//申请退改签
    /**
     * Bottom bar. showBottomBtn sets it per status, the refund-button branch forces it visible,
     * and the round-trip branch can hide it again when no button is left visible.
     */
    @BindView(R.id.ll_bottom_layout)
    LinearLayout ll_bottom_layout;//底部操作按钮区域（取消 重新下单、联系客服、查看详情、申请退款）


    //车辆信息
    @BindView(R.id.ll_driver_info)
    LinearLayout ll_driver_info;
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;//专车师傅
    /**
     * Its tag holds the driver's phone number, or null when there is none. The click handler reads
     * the tag instead of the text, so a null tag means nothing is dialled.
     */
    @BindView(R.id.tv_driver_name1)
    TextView tv_driver_name1;//拨打司机电话
    @BindView(R.id.tv_driver_score)
    TextView tv_driver_score;//评分
    @BindView(R.id.tv_platenumber1)
    TextView tv_platenumber1;//车牌号
    @BindView(R.id.tv_car_info)
    TextView tv_car_info;//车辆信息
    //订单信息
    @BindView(R.id.ll_order_num)
    LinearLayout ll_order_num;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;//上车地址
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;//下车地址
    /**
     * A click opens MapNavOrderInfoActivity after a location permission check. The order must
     * already have a non-empty boarding address.
     */
    @BindView(R.id.tv_nav)
    ImageView tv_nav;
    @BindView(R.id.tv_send_timestamp)
    TextView tv_send_timestamp;//出发时间
    //联系人信息
    @BindView(R.id.tv_contacts_name)
    TextView tv_contacts_name;//名字
    @BindView(R.id.tv_contacts_phone)
    TextView tv_contacts_phone;//电话
    //备注信息
    @BindView(R.id.ll_remark)
    LinearLayout ll_remark;
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    //价格信息
    @BindView(R.id.tv_orders_info_pay_type_text)
    TextView tv_orders_info_pay_type_text;//支付方式
    @BindView(R.id.tv_orders_info_really_price)
    TextView tv_orders_info_really_price;//实付
    /**
     * initOrderUI hides this row in every branch. The text fields inside it are still filled
     * whenever pay_type_show is non-empty.
     */
    @BindView(R.id.rl_orders_info_pay_type)
    RelativeLayout rl_orders_info_pay_type;//支付方式区域
    /**
     * Shown instead of ll_price_detail when refund_amount is present and the status is 7, 8 or 9.
     */
    @BindView(R.id.ll_order_info_refund)
    LinearLayout ll_order_info_refund;//新增退款金额区域
    @BindView(R.id.rl_order_info_refund_money)
    RelativeLayout rl_order_info_refund_money;
    @BindView(R.id.tv_order_info_refund_money)
    TextView tv_order_info_refund_money;//退款金额
    @BindView(R.id.rr_payment_amount)
    RelativeLayout rr_payment_amount;//实付金额
    @BindView(R.id.tv_actual_amount)
    TextView tv_actual_amount;
    @BindView(R.id.ll_refund_service)
    RelativeLayout ll_refund_service;//退款详情服务费
    @BindView(R.id.tv_service_price)
    TextView tv_service_price;//服务费价格
    @BindView(R.id.rl_insurance_amount)
    RelativeLayout rl_insurance_amount;//退款详情保险
    @BindView(R.id.tv_insurance_amount)
    TextView tv_insurance_amount;//保险价格
    @BindView(R.id.iv_price_up_refund)
    ImageView iv_price_up_refund;
    //支付 价格明细
    @BindView(R.id.ll_price_detail)
    LinearLayout ll_price_detail;//支付 价格明细
    @BindView(R.id.rl_insurance_detail)
    RelativeLayout rl_insurance_detail;
    @BindView(R.id.tv_insurance_price)
    TextView tv_insurance_price;
    @BindView(R.id.tv_pay_price_lable)
    TextView tv_pay_price_lable;//支付金额
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;//支付金额=实付金额
    @BindView(R.id.iv_price_up)
    ImageView iv_price_up;
    /**
     * A click on ll_pay_price_layout shows or hides this section and swaps the arrow image in
     * iv_price_up to match.
     */
    @BindView(R.id.ll_item_detail)
    LinearLayout ll_item_detail;//以前的支付 价格明细
    /**
     * Holds either one generated TextView per mixed-price seat entry, added by fillMixPriceGroup,
     * or the bound tv_orders_info_adult_price, put back by resetMixPriceGroup.
     */
    @BindView(R.id.ll_adult_price_group)
    LinearLayout ll_adult_price_group;
    @BindView(R.id.tv_orders_info_adult_price)
    TextView tv_orders_info_adult_price;//成人票
    @BindView(R.id.rl_adult_item)
    RelativeLayout rl_adult_item;
    /**
     * Children counterpart of ll_adult_price_group, filled by the same two helpers.
     */
    @BindView(R.id.ll_children_price_group)
    LinearLayout ll_children_price_group;
    @BindView(R.id.tv_orders_info_children_price)
    TextView tv_orders_info_children_price;//儿童票
    @BindView(R.id.rl_orders_info_children_price_root)
    RelativeLayout rl_orders_info_children_price_root;
    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;//订单总额
    @BindView(R.id.rl_total_amount)
    RelativeLayout rl_total_amount;
    @BindView(R.id.tv_mj_activity_name)
    TextView tv_mj_activity_name;
    @BindView(R.id.tv_mj_activity_des)
    TextView tv_mj_activity_des;
    /**
     * Row for the activity whose activity_type is 2. It is shown only when that activity has both
     * a name and a deduction amount.
     */
    @BindView(R.id.re_mjyh)
    RelativeLayout re_mjyh;
    @BindView(R.id.tv_ljyh_name)
    TextView tv_ljyh_name;
    @BindView(R.id.tv_ljyh_des)
    TextView tv_ljyh_des;
    /**
     * Row for the activity whose activity_type is 1. It follows the same rule as re_mjyh.
     */
    @BindView(R.id.rl_ljyh)
    RelativeLayout rl_ljyh;
    @BindView(R.id.rl_coupon_deduction_amount)
    RelativeLayout rl_coupon_deduction_amount;
    @BindView(R.id.tv_coupon_deduction_amount)
    TextView tv_coupon_deduction_amount;


    //乘车人
    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;
    /**
     * Visible when is_edit_seat_no_show is 1 and seat_info is present. A click opens
     * CarSeatSelectedDialog using the order-level seat_no.
     */
    @BindView(R.id.ll_ghzw)
    LinearLayout ll_ghzw;
    /**
     * Visible only when can_edit_info is 1. A click opens UpdateAddressActivity, and the click
     * handler checks can_edit_info again.
     */
    @BindView(R.id.ll_xgxx)
    LinearLayout ll_xgxx;
    @BindView(R.id.iv_xgxx_tb)
    ImageView iv_xgxx_tb;
    @BindView(R.id.tv_xgxx_wz)
    TextView tv_xgxx_wz;
    /**
     * Always enabled when the action row is shown. Its icon and text turn grey when can_rebook is
     * not 1, and in that case the click handler only shows a toast.
     */
    @BindView(R.id.ll_gq)
    LinearLayout ll_gq;
    @BindView(R.id.iv_gq_tb)
    ImageView iv_gq_tb;
    @BindView(R.id.tv_gq_wz)
    TextView tv_gq_wz;
    /**
     * Visible when can_share is 1 and riding_status is not 2. A click fetches the share info and
     * then sends the share through the WeChat SDK.
     */
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    /**
     * Visible only for status 2 or 3 when sketch_map is non-empty. A click shows that image in
     * WebPageLoadDataActivity.
     */
    @BindView(R.id.ll_cczn)
    LinearLayout ll_cczn;
    @BindView(R.id.iv_cczn_img)
    ImageView iv_cczn_img;
    @BindView(R.id.tv_cczn_txt)
    TextView tv_cczn_txt;
    /**
     * A click opens MapCarLocationActivity for this order after a location permission check.
     */
    @BindView(R.id.ll_xlsk)
    LinearLayout ll_xlsk;

    //车辆位置
    @BindView(R.id.iv_clwz_img)
    ImageView iv_clwz_img;
    @BindView(R.id.tv_clwz_txt)
    TextView tv_clwz_txt;
    /**
     * A click passes a fixed number to CallPhone.
     */
    @BindView(R.id.ll_yjbj)
    LinearLayout ll_yjbj;

    @BindView(R.id.tv_order_type_tag)
    TextView tv_order_type_tag;

    /**
     * Visible only when the fetched order has can_rebook equal to 1.
     */
    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;
    @BindView(R.id.tv_vehicle_company_name)
    TextView tv_vehicle_company_name;
    @BindView(R.id.tv_supplier_name)
    TextView tv_supplier_name;
    @BindView(R.id.ll_sendtime)
    LinearLayout ll_sendtime;

    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;//退改签规则按钮
    /**
     * Visible only when the status is 1, 2 or 3 and the order is not closed. For example, status
     * 4, or status 2 with is_close 1, hides it.
     */
    @BindView(R.id.ll_refund_rule)
    LinearLayout ll_refund_rule;
    /**
     * Shows latest_refund_rule text when the server sends it, and is hidden otherwise.
     */
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;

    /**
     * Order id read from the intent. Every request and every navigation that refers to this order
     * uses it. It is null if the activity was started without the DATA_KEY extra.
     */
    private String order_id;
    /**
     * Key used both to register and to unregister the LocalBroadcast listener. The two calls must
     * pass the same value, or the listener is never removed.
     */
    private final String mAtyName = CityOrderInfoActivityCareMode.class.getSimpleName();
    /**
     * Latest order returned by getOrderInfo. It is null until the first fetch succeeds, which is
     * why several click branches return early on null. initOrderUI's helpers read this field
     * instead of their parameter.
     */
    private InterCityCarOrdersInfoResult mInterCityCarOrdersInfoResult;
    /**
     * Start and end areas for the rebook class list. getClassesTimeTemp sets them just before
     * calling toClassesListActivity, which reads them.
     */
    private SelectCityResult mStartArea;
    private SelectCityResult mEndArea;
    /**
     * Date range bounds as strings. They come from the server's class-time answer, from the 30-day
     * fallback or from setDefaultDate. toClassesListActivity always overwrites mMinDate with
     * today's date.
     */
    private String mMinDate;
    private String mMaxDate;
    /**
     * Set in httpGetShareInfo's success callback before the thumbnail thread starts. shareOrder
     * reads it when message 1001 arrives.
     */
    private ShareInfoResult shareInfoResult;//分享对象
    /**
     * When true, back navigation opens CareModeMainActivity instead of simply finishing.
     */
    private boolean isCreateOrder = false;//是否刚创建订单
    /**
     * Thumbnail bytes written by the background download thread. Message 1001 is sent only after
     * the write, so shareOrder sees the downloaded image.
     */
    private byte[] thumb;
    /**
     * Business type from the intent, default 0. It is only passed back to CareModeMainActivity by
     * returnOrderPage.
     */
    private int businessType = 0;//业务类型

    /**
     * Builds an intent that carries only the order id. isCreateOrder then defaults to false, so
     * pressing back just finishes the page.
     */
    public static Intent Jump2Me(Activity activity, String orderId) {
        Intent intent = new Intent(activity, CityOrderInfoActivityCareMode.class);
        intent.putExtra(DATA_KEY, orderId);
        return intent;
    }

    /**
     * Builds an intent for a newly created order. A true mIsCreateOrder sends back navigation to
     * CareModeMainActivity on tab index 1, passing businessType along.
     */
    public static Intent Jump2Me(Activity activity, String orderId, boolean mIsCreateOrder,int businessType) {
        Intent intent = new Intent(activity, CityOrderInfoActivityCareMode.class);
        intent.putExtra(DATA_KEY, orderId);
        intent.putExtra("isCreateOrder", mIsCreateOrder);
        intent.putExtra("businessType", businessType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to null, false and 0.
        order_id = getIntent().getStringExtra(DATA_KEY);
        isCreateOrder = getIntent().getBooleanExtra("isCreateOrder",false);
        businessType = getIntent().getIntExtra("businessType",0);
    }

    /**
     * Handles both the toolbar back arrow and the hardware back key. A newly created order returns
     * to CareModeMainActivity with fragment_index 1 and the saved businessType. Any other order
     * just finishes with the exit animation.
     */
    private void returnOrderPage(){
        if (isCreateOrder){
            Intent intent = new Intent(CityOrderInfoActivityCareMode.this, CareModeMainActivity.class);
            intent.putExtra("fragment_index",1);
            intent.putExtra("businessType",businessType);
            startActivityWithAnim(intent,true);
        }else {
            finishWithAnim();
        }
    }

    /**
     * Sets the title, sizes the action row items, applies the theme gradient to the main buttons
     * and registers the refund-refresh listener.
     */
    @Override
    public void initLoad() {
        showNavTitleDefault("订单详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnOrderPage();
            }
        });

        // Screen width minus 44dp, divided by five, is used as a layout weight, not as a width.
        // For example, 1080px wide at density 3 gives (1080 - 132) / 5 = 189. All seven items
        // share this one params object and so get the same weight, which makes them split the row
        // equally whatever the exact value is.
        int width = (DisplayUtil.getDisplayWidth(this) - DisplayUtil.dip2px(this, 44)) / 5;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = width;
        ll_yjbj.setLayoutParams(params);

        ll_cczn.setLayoutParams(params);
        ll_xlsk.setLayoutParams(params);
        ll_ghzw.setLayoutParams(params);
        ll_xgxx.setLayoutParams(params);
        ll_gq.setLayoutParams(params);
        ll_share.setLayoutParams(params);

        // Each button gets the theme gradient through its own getGradientDrawable call.
        btn_pay.setBackground(GlobalData.getInstance().getGradientDrawable());
        btn_cxxd.setBackground(GlobalData.getInstance().getGradientDrawable());
        btn_fcp.setBackground(GlobalData.getInstance().getGradientDrawable());
        btn_lxkf.setBackground(GlobalData.getInstance().getGradientDrawable());

        // When another screen sends the refund action, the order is fetched again so the status
        // and refund panels update. onDestroy removes this listener under the same mAtyName key.
        LocalBroadcast.getInstance().register(mAtyName, (action, bundle) -> {
            if ("refresh.intercitycar.order.refund".equals(action)) {
                getOrderInfo(order_id);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intercitycar_order_info_care_mode;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * Returns true for the back key so the default finish does not run, and returnOrderPage
     * decides where to go. All other keys go to the superclass.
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
     * Fetches the order every time the page comes to the front. This way, returning from the
     * payment, refund, remark or address pages shows current data without any result callback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getOrderInfo(order_id);
    }

    /**
     * The request is tagged with InterCityCarOrdersFragment's simple name, and a progress dialog
     * covers it from start to finish. Only a successful response changes any view, so the page
     * keeps its last render when the request fails.
     */
    private void getOrderInfo(String order_id) {
        new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName()).getInterCityOrderInfo(order_id, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onStart(int requestCode) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int requestCode) {

            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> result, int requestCode) {
                InterCityCarOrdersInfoResult infoResult = result.getResult();
                // The field must be set before initOrderUI runs, because isCheckComplete,
                // showBottomBtn, the pay label check and the click handlers all read the field and
                // not the infoResult parameter.
                mInterCityCarOrdersInfoResult = infoResult;
                if (mInterCityCarOrdersInfoResult.can_rebook == 1) {
                    tv_can_rebook.setVisibility(View.VISIBLE);
                } else {
                    tv_can_rebook.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.latest_refund_rule)) {//退改规则提示文案
                    tv_latest_refund_rule.setText(mInterCityCarOrdersInfoResult.latest_refund_rule);
                    tv_latest_refund_rule.setVisibility(View.VISIBLE);
                } else {
                    tv_latest_refund_rule.setVisibility(View.GONE);
                }
                //隐藏退改签规则按钮
                if (mInterCityCarOrdersInfoResult.status > 0 && mInterCityCarOrdersInfoResult.status < 4 && mInterCityCarOrdersInfoResult.is_close != 1) {
                    ll_refund_rule.setVisibility(View.VISIBLE);
                } else {
                    ll_refund_rule.setVisibility(View.GONE);
                }
                initOrderUI(infoResult);
                ll_page.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 乘客是否全部未上车
     *
     * @return
     */
    private boolean getRidingStatus(InterCityCarOrdersInfoResult infoResult) {
        boolean mRidingStatus = true;

        if (infoResult.passenger_list != null && infoResult.passenger_list.size() > 0) {
            for (OrderPassengerResult passengerResult : infoResult.passenger_list) {
                if (2 != passengerResult.riding_status) {
                    mRidingStatus = false;
                }
            }
        }

        return mRidingStatus;
    }

    /**
     * Counts the passengers whose riding_status is 2. It returns 0 when the passenger list is null
     * or empty.
     */
    private int getWsc() {
        int wsc = 0;
        if (mInterCityCarOrdersInfoResult.passenger_list != null && mInterCityCarOrdersInfoResult.passenger_list.size() > 0) {
            for (OrderPassengerResult passengerResult : mInterCityCarOrdersInfoResult.passenger_list) {
                if (2 == passengerResult.riding_status) {
                    wsc++;
                }
            }
        }
        return wsc;
    }

    /**
     * True when check_status is 2. The status 4 branch of initOrderUI uses it to hide
     * iv_check_code.
     */
    private boolean isCheckComplete() {
        return mInterCityCarOrdersInfoResult.check_status == 2;
    }

    /**
     * Renders the whole page from one order in a fixed order: the status panels, driver info,
     * addresses and time, order number, contacts, action items, amounts and activities, the refund
     * panel, passenger rows, the remark click, providers and finally the bottom buttons. Later
     * steps read visibilities set by earlier ones, for example btn_td's styling and
     * adjustLxkfMargin, so the order matters.
     */
    private void initOrderUI(final InterCityCarOrdersInfoResult infoResult) {

        if (infoResult == null) {
            return;
        }
        // Reset before choosing a status branch. Without this, a waiting timer from the previous
        // render would keep ticking after the driver is no longer at the station.
        tv_waiting_times.setVisibility(View.GONE);
        cancelWaitingTimer();

        // Some branches turn the tip red, so the color goes back to black first. Otherwise a
        // refetched order would keep the previous render's color.
        tv_order_status_tips.setTextColor(Color.parseColor("#000000"));

        // A closed order takes priority over every status except 5. For example, is_close 1 with
        // status 3 shows the closed panel, while is_close 1 with status 5 still reaches the
        // completed branch.
        if (infoResult.is_close == 1 && infoResult.status != 5) { //订单关闭
            ll_pay_countdown.setVisibility(View.GONE);
            tv_order_status.setText("已关闭");
            ll_cancel.setVisibility(View.VISIBLE);
            tv_order_status_tips.setText("如需了解详情，请联系客服" + SystemConfigManager.getInstance().getCustomerServicePhone());
            tv_order_status_tips.setTextColor(Color.parseColor("#FF5250"));

            iv_order_status_cancel_img.setImageResource(R.mipmap.icon_invoice_shbtz);
            ll_success.setVisibility(View.GONE);
        } else if (infoResult.status == 1) {
            //等待支付
            if (infoResult.isStopClasses()) {
                tv_order_status.setText("已取消");
                if (infoResult.pay_status == 2 && infoResult.is_stop_classes == 1) {
                    tv_order_status_tips.setText("抱歉，该班次已停班，我们将尽快退款给您！");
                } else {
                    tv_order_status_tips.setText(getString(R.string.intercitycar_orders_info_text3) + SystemConfigManager.getInstance().getCustomerServicePhone());
                }
                iv_order_status_cancel_img.setImageResource(R.mipmap.icon_tcubus_order_info_cancel);
                ll_pay_countdown.setVisibility(View.GONE);
                ll_cancel.setVisibility(View.VISIBLE);
                ll_success.setVisibility(View.GONE);
            } else if (!infoResult.isOverTime()) {
                createPayCountDownTime(infoResult.pay_over_time);
                ll_pay_countdown.setVisibility(View.VISIBLE);
                ll_cancel.setVisibility(View.GONE);
                ll_success.setVisibility(View.GONE);
            } else {
                tv_order_status.setText("已取消");
                tv_order_status_tips.setText(getCancelTips(infoResult));
                iv_order_status_cancel_img.setImageResource(R.mipmap.icon_tcubus_order_info_cancel);
                ll_pay_countdown.setVisibility(View.GONE);
                ll_cancel.setVisibility(View.VISIBLE);
                ll_success.setVisibility(View.GONE);
            }
        } else if (infoResult.status == 2) {
            //已付款
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("出票成功");
            iv_order_success_complete.setVisibility(View.VISIBLE);
            tv_order_success_tips.setText("驾驶员将在预定的时间到达站点与您联系并接驾请做好出行准备！");
            tv_order_success_tips.setTextColor(Color.parseColor("#FF5250"));
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (infoResult.status == 3) {//状态是待接驾
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);

            //未上车
            if (infoResult.riding_status == 2) {
                tv_order_success_status_show.setText("未上车");
                if (infoResult.is_close == 1) {
                    tv_order_success_tips.setText("订单已关闭，您未上车！如需了解详情，请联系客服" + SystemConfigManager.getInstance().getCustomerServicePhone());
                } else {
                    tv_order_success_tips.setText("驾驶员已驶离，您未上车！");
                }
                // The server's waiting_times string is converted with Utils.toLong and formatted
                // by Utils.formatMmSs. In this branch it is shown as a fixed value and does not
                // tick.
                if (!TextUtils.isEmpty(infoResult.waiting_times)) {
                    tv_waiting_times.setText("等待时长：" + Utils.formatMmSs(Utils.toLong(infoResult.waiting_times).longValue()));
                    tv_waiting_times.setVisibility(View.VISIBLE);
                }
            } else {

                tv_order_success_status_show.setText("待接驾");
                if (infoResult.get_on_site_arrive_status == 1) {//司机已到站
                    tv_order_success_tips.setText("司机已到站，请上车出发！");
                    // When the station arrival time is known, the counter runs on from the time
                    // already elapsed since the driver arrived.
                    if (!TextUtils.isEmpty(infoResult.get_on_site_enter_datetime)) {
                        startWaitingTimer(infoResult.get_on_site_enter_datetime);
                    }
                } else if (infoResult.driver_info != null && !TextUtils.isEmpty(infoResult.driver_info.plate_num)) {
                    tv_order_success_tips.setText("司机已发车，等待接驾！！");
                } else {
                    tv_order_success_tips.setText("驾驶员将在预定的时间到达站点与您联系并接驾请做好出行准备");
                }
                tv_order_success_tips.setVisibility(View.VISIBLE);
            }

            iv_order_success_complete.setVisibility(View.GONE);
            tv_order_success_tips.setTextColor(Color.parseColor("#FF5250"));

            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_info_success_code);
            iv_check_code.setVisibility(View.VISIBLE);
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (infoResult.status == 4) {//上车成功
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            iv_order_success_complete.setVisibility(View.GONE);
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_info_success_code);
            iv_check_code.setVisibility(View.VISIBLE);
            if (infoResult.riding_status == 2) {
                tv_order_success_status_show.setText("未上车");
                tv_order_success_tips.setText("驾驶员已驶离，您未上车！");
                tv_order_success_tips.setTextColor(Color.parseColor("#FF5250"));
            } else {
                tv_order_success_status_show.setText("行程中");
                tv_order_success_tips.setText("欢迎乘坐天府行城际专车！请系好安全带，以防发生意外！下车时请携带好随身物品，以免遗失！");
                tv_order_success_tips.setTextColor(Color.parseColor("#000000"));
            }
            //查看是否有需要签到
            if (isCheckComplete()) {
                iv_check_code.setVisibility(View.GONE);
            } else {
                iv_check_code.setVisibility(View.VISIBLE);
            }
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);

        } else if (infoResult.status == 5) {
            //已完成
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("已完成");
            tv_order_success_tips.setText("感谢您乘坐，我们将竭诚为您服务！");
            tv_order_success_tips.setTextColor(Color.parseColor("#000000"));
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_status_completed);
            iv_check_code.setVisibility(View.VISIBLE);

            if (infoResult.riding_status == 2) {
                tv_order_success_status_show.setText("未上车");
                tv_order_success_tips.setTextColor(Color.parseColor("#FF5250"));
                tv_order_success_tips.setText("该行程已结束，您未上车！");
                iv_check_code.setVisibility(View.GONE);
            }

            // The invoice tip is visible in both cases. When is_electronic_invoice is not 1, its
            // text is replaced with the paper-invoice notice.
            if (infoResult.is_electronic_invoice == 1) {//电子发票
                tv_is_electronic_invoice_tips.setVisibility(View.VISIBLE);
            } else {
                tv_is_electronic_invoice_tips.setText("本线路暂不支持电子发票，请向驾驶员索取纸质发票！");
                tv_is_electronic_invoice_tips.setVisibility(View.VISIBLE);
            }

            ll_success.setVisibility(View.VISIBLE);
        } else if (infoResult.status == 6) {//用户取消订单
            tv_order_status.setText("已取消");
            tv_order_status_tips.setText(getCancelTips(infoResult));
            iv_order_status_cancel_img.setImageResource(R.mipmap.icon_tcubus_order_info_cancel);
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.VISIBLE);
            ll_success.setVisibility(View.GONE);
        } else if (infoResult.status == 7) {//退款中 待退款
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("待退款");
            tv_order_success_tips.setText(infoResult.status_show);
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_status_dtk);
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (infoResult.status == 8) {//已退款(退款成功)
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("已退款");
            iv_order_success_complete.setVisibility(View.GONE);
            tv_order_success_tips.setText("您的订单已退款成功，请在原支付账户查看！");
            tv_order_success_tips.setTextColor(Color.parseColor("#FF5250"));
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_status_completed);
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (infoResult.status == 9) {//退款失败
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("退款失败");
            iv_order_success_complete.setVisibility(View.GONE);
            tv_order_success_tips.setText(infoResult.status_show);
            iv_check_code.setImageResource(R.mipmap.icon_invoice_shbtz);
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (infoResult.status == 11) {//订单状态为出票中
            tv_order_status.setText("出票中");
            tv_order_status_tips.setText("请耐心等待，10分钟内未出票或出票失败我们将为您自动退款");
            iv_order_status_cancel_img.setImageResource(R.mipmap.icon_open_invoice_status_ing);
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.VISIBLE);
            ll_success.setVisibility(View.GONE);
        } else if (infoResult.status == 12) {//订单状态为出票失败
            tv_order_status.setText("出票失败");
            tv_order_status_tips.setText("抱歉，订单出票失败，我们将尽快退款给您！");
            iv_order_status_cancel_img.setImageResource(R.mipmap.icon_invoice_yqgb);
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.VISIBLE);
            ll_success.setVisibility(View.GONE);
        } else if (getRidingStatus(infoResult)) {//以上都不是，且订单中乘车人为全部未上车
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

        //车辆信息
        if (infoResult.driver_info != null && !TextUtils.isEmpty(infoResult.driver_info.plate_num)
                && infoResult.is_close != 1 //订单没有被关闭
                && (infoResult.status != 5  //订单没有完成（已完成）
                && infoResult.status != 6 && infoResult.status != 1 //待支付和已取消都不显示司机
                )) {

            if (!TextUtils.isEmpty(infoResult.driver_info.driver_name)) {
                // Only the first character of the driver's name is kept, followed by the fixed
                // suffix.
                tv_driver_name.setText(infoResult.driver_info.driver_name.substring(0, 1) + "师傅");
                if (!TextUtils.isEmpty(infoResult.driver_info.driver_phone)) {
                    // The phone number goes into the view's tag, where the tv_driver_name1 click
                    // handler reads it.
                    tv_driver_name1.setTag(infoResult.driver_info.driver_phone);
                    Drawable drawable = getResources().getDrawable(R.mipmap.phone);
                    // setCompoundDrawables uses the drawable's own bounds, so they must be set
                    // first. Here the icon spans pixels 1 to 100 and sits above the text.
                    drawable.setBounds(1, 1, 100, 100);
                    tv_driver_name1.setCompoundDrawables(null, drawable, null, null);
                } else {
                    tv_driver_name1.setTag(null);
                    tv_driver_name1.setCompoundDrawables(null, null, null, null);
                }
            } else {
                tv_driver_name.setText("");
                tv_driver_name1.setText("");
                tv_driver_name1.setTag(null);
                tv_driver_name1.setCompoundDrawables(null, null, null, null);
            }

            tv_platenumber1.setText(infoResult.driver_info.plate_num);
            // The car description joins color, brand and level with two spaces, skipping empty
            // parts. For example, color "Red" and brand "B" with no level give "Red  B". If the
            // color is empty, the text starts with the two spaces.
            String car_des = "";
            if (!TextUtils.isEmpty(infoResult.driver_info.vehicle_color)) {
                car_des = car_des + infoResult.driver_info.vehicle_color;
            }
            if (!TextUtils.isEmpty(infoResult.driver_info.brand_name)) {
                car_des = car_des + "  " + infoResult.driver_info.brand_name;
            }
            if (!TextUtils.isEmpty(infoResult.driver_info.vehicle_level)) {
                car_des = car_des + "  " + infoResult.driver_info.vehicle_level;
            }
            tv_car_info.setText(car_des);

            tv_driver_score.setText(TextUtils.isEmpty(infoResult.driver_info.driver_score) ? "" : infoResult.driver_info.driver_score);
            ll_driver_info.setVisibility(View.VISIBLE);
        } else {
            ll_driver_info.setVisibility(View.GONE);
        }
        tv_start_address.setText(infoResult.address_info.get_on_address);
        tv_end_address.setText(infoResult.address_info.get_down_address);

        // Builds the departure text as date, space, time and an optional suffix. For example, an
        // empty send_date with send_time "08:30" gives " 08:30".
        String send_timestamp = "";
        if (!TextUtils.isEmpty(infoResult.send_date)) {
            send_timestamp = infoResult.send_date;
        }
        send_timestamp = send_timestamp + " " + infoResult.send_time;
        if (!TextUtils.isEmpty(infoResult.send_time_suffix)) {
            send_timestamp = send_timestamp + " " + infoResult.send_time_suffix;
        }
        tv_send_timestamp.setText(send_timestamp);

        //订单号
        if (!TextUtils.isEmpty(infoResult.order_sn)) {
            tv_order_num.setText(infoResult.order_sn);
            if (infoResult.type == 2) {
                tv_order_type_tag.setVisibility(View.VISIBLE);
            } else {
                tv_order_type_tag.setVisibility(View.GONE);
            }
            ll_order_num.setVisibility(View.VISIBLE);
        } else {
            ll_order_num.setVisibility(View.GONE);
        }
        //乘车人信息
        if (!TextUtils.isEmpty(infoResult.contacts) && !infoResult.contacts_phone.equals(infoResult.contacts)) {
            tv_contacts_name.setText(infoResult.contacts);
        } else {
            tv_contacts_name.setText("");
        }
        tv_contacts_phone.setText(infoResult.contacts_phone);
        // The remark text is written only when the order has a remark.
        if (!TextUtils.isEmpty(infoResult.remark)) {
            tv_remark.setText(infoResult.remark);
        }

        //订单状态为未支付时
        if (infoResult.status == 1 || infoResult.status == 6) {
            rl_orders_info_pay_type.setVisibility(View.GONE);
        } else {
            if (infoResult.pay_type_show != null && !"".equals(infoResult.pay_type_show)) {
                rl_orders_info_pay_type.setVisibility(View.GONE);//屏蔽支付方式
                tv_orders_info_pay_type_text.setText(infoResult.pay_type_show);
                tv_orders_info_really_price.setText(getString(R.string.money_symbol) + infoResult.actual_amount);
            } else {
                rl_orders_info_pay_type.setVisibility(View.GONE);
            }

        }

        // Seat change needs both the server flag set to 1 and seat_info present, because the
        // dialog opened from this item needs seat_info.
        if (infoResult.is_edit_seat_no_show == 1 && infoResult.seat_info != null) {
            ll_ghzw.setVisibility(View.VISIBLE);
        } else {
            ll_ghzw.setVisibility(View.GONE);
        }


        if (infoResult.can_edit_info == 1) {
            iv_xgxx_tb.setImageResource(R.mipmap.icon_order_detail_update_info);
            tv_xgxx_wz.setTextColor(Color.parseColor("#2D2E33"));
            ll_xgxx.setVisibility(View.VISIBLE);
            ll_xgxx.setEnabled(true);
        } else {
            ll_xgxx.setVisibility(View.GONE);
        }
        // && binds tighter than ||, so this reads as (status is not 2, 3 or 4) || closed. For
        // example, status 3 with is_close 1 hides the row, and status 4 with is_close 0 shows it.
        if (infoResult.status != 2 && infoResult.status != 3 && infoResult.status != 4 || infoResult.is_close == 1) {//是否显示操作按钮
            ll_action_btn_item.setVisibility(View.GONE);
        } else {
            // When can_rebook is not 1, the item stays enabled with a grey icon and text. The
            // click handler then shows a toast instead of starting the rebook flow.
            if (infoResult.can_rebook == 1 ) {
                iv_gq_tb.setImageResource(R.mipmap.icon_ticket_changing);
                tv_gq_wz.setTextColor(Color.parseColor("#2D2E33"));
            } else {
                iv_gq_tb.setImageResource(R.mipmap.icon_ticket_changing_bky);
                tv_gq_wz.setTextColor(Color.parseColor("#C5C8CB"));
            }
            ll_gq.setEnabled(true);
            if ((infoResult.status == 2 || infoResult.status == 3) && !TextUtils.isEmpty(infoResult.sketch_map)) {
                iv_cczn_img.setAlpha(1.0F);
                tv_cczn_txt.setTextColor(Color.parseColor("#2D2E33"));
                ll_cczn.setEnabled(true);
                ll_cczn.setVisibility(View.VISIBLE);
            } else {
                ll_cczn.setVisibility(View.GONE);

            }


            // The vehicle-location item always uses the active icon and is always enabled whenever
            // the action row is shown.
            iv_clwz_img.setImageResource(R.mipmap.icon_tcu_bus_route_fill);
            tv_clwz_txt.setTextColor(Color.parseColor("#2D2E33"));
            ll_xlsk.setEnabled(true);

            if (infoResult.can_share == 1 && infoResult.riding_status != 2) {
                ll_share.setVisibility(View.VISIBLE);//分享
            } else {
                ll_share.setVisibility(View.GONE);
            }

            ll_action_btn_item.setVisibility(View.VISIBLE);
        }

        // The coupon row shows the deduction with a leading minus sign, only when
        // coupon_deduction_amount is non-empty.
        if (!TextUtils.isEmpty(infoResult.coupon_deduction_amount)) {
            tv_coupon_deduction_amount.setText("-￥" + infoResult.coupon_deduction_amount);
            rl_coupon_deduction_amount.setVisibility(View.VISIBLE);
        } else {
            rl_coupon_deduction_amount.setVisibility(View.GONE);
        }
        // The total amount is drawn in GlobalData's secondary color, which is parsed as a color
        // string.
        if (!TextUtils.isEmpty(infoResult.amount)) {
            tv_total_amount.setText("￥" + infoResult.amount);
            tv_total_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            rl_total_amount.setVisibility(View.VISIBLE);
        } else {
            rl_total_amount.setVisibility(View.GONE);
        }

        //处理活动
        CanJoinActivityResult manJianActivity = null;
        CanJoinActivityResult liJianActivity = null;
        if (infoResult.activity_list != null && infoResult.activity_list.size() > 0) {
            for (CanJoinActivityResult canJoinActivityResult : infoResult.activity_list) {
                //满减活动
                if (canJoinActivityResult.activity_type == 2) {
                    manJianActivity = canJoinActivityResult;
                }
                //立减
                if (canJoinActivityResult.activity_type == 1) {

                    liJianActivity = canJoinActivityResult;
                }
            }
        }
        //保险 新增
        if (infoResult.insurance_price != null && infoResult.insurance_num > 0) {
            tv_insurance_price.setText("￥" + infoResult.insurance_price + "*" + infoResult.insurance_num);
            rl_insurance_detail.setVisibility(View.VISIBLE);
        } else {
            rl_insurance_detail.setVisibility(View.GONE);
        }

        if (manJianActivity != null && manJianActivity.activity_name != null && manJianActivity.activity_deduction_amount != null) {
            tv_mj_activity_name.setText(manJianActivity.activity_name);
            tv_mj_activity_des.setText("-¥" + manJianActivity.activity_deduction_amount);
            re_mjyh.setVisibility(View.VISIBLE);
        } else {
            re_mjyh.setVisibility(View.GONE);
        }
        if (liJianActivity != null && liJianActivity.activity_name != null && liJianActivity.activity_deduction_amount != null) {
            tv_ljyh_name.setText(liJianActivity.activity_name);
            tv_ljyh_des.setText("-¥" + liJianActivity.activity_deduction_amount);
            rl_ljyh.setVisibility(View.VISIBLE);
        } else {
            rl_ljyh.setVisibility(View.GONE);
        }

        // Grouped as (status not 1 and not 6 and not overtime) || getRefundStatus. For example, a
        // paid status 2 order gets the first label, and an unpaid status 1 order gets the second
        // label unless some passenger's order_detail_status is not 1. The field and infoResult are
        // the same object here, because getOrderInfo assigns the field before calling this method.
        if (mInterCityCarOrdersInfoResult.status != 1
                && mInterCityCarOrdersInfoResult.status != 6
                && !mInterCityCarOrdersInfoResult.isOverTime()
                || getRefundStatus(infoResult)) {
            tv_pay_price_lable.setText("支付金额");
        } else {
            tv_pay_price_lable.setText("应付金额");
        }
        tv_original_price.setText("￥" + infoResult.actual_amount);//实付金额

        // A mixed price group takes priority over the flat adult price. For example, an empty
        // group with adult_num "2" and adult_price "30" shows "￥30*2".
        if (infoResult.adult_mix_price_group != null && !infoResult.adult_mix_price_group.isEmpty()) {
            fillMixPriceGroup(ll_adult_price_group, infoResult.adult_mix_price_group);
            tv_orders_info_adult_price.setVisibility(View.VISIBLE);
            rl_adult_item.setVisibility(View.VISIBLE);
        } else {
            if (Utils.toInt(infoResult.adult_num) > 0) {//成人
                // fillMixPriceGroup on an earlier render may have removed the bound text view from
                // this group. resetMixPriceGroup clears the group and adds that view back before
                // it is reused.
                resetMixPriceGroup(ll_adult_price_group, tv_orders_info_adult_price);
                tv_orders_info_adult_price.setText("￥" + infoResult.adult_price + "*" + infoResult.adult_num);
                tv_orders_info_adult_price.setVisibility(View.VISIBLE);
                rl_adult_item.setVisibility(View.VISIBLE);
            } else {
                rl_adult_item.setVisibility(View.GONE);
            }
        }

        // Children prices follow the same rule as the adult prices, with their own row.
        if (infoResult.children_mix_price_group != null && !infoResult.children_mix_price_group.isEmpty()) {
            fillMixPriceGroup(ll_children_price_group, infoResult.children_mix_price_group);
            rl_orders_info_children_price_root.setVisibility(View.VISIBLE);
        } else {
            if (Utils.toInt(infoResult.children_num) > 0) {
                resetMixPriceGroup(ll_children_price_group, tv_orders_info_children_price);
                tv_orders_info_children_price.setText("￥" + infoResult.children_price + "*" + infoResult.children_num);//儿童
                rl_orders_info_children_price_root.setVisibility(View.VISIBLE);
            } else {
                rl_orders_info_children_price_root.setVisibility(View.GONE);
            }
        }

        ll_price_detail.setVisibility(View.VISIBLE);
        // The refund panel replaces the price detail only when refund_amount is non-empty and the
        // status is 7, 8 or 9. Service fee and insurance rows inside it appear only for amounts
        // above 0.
        if (!TextUtils.isEmpty(infoResult.refund_amount) && (Utils.toInt(infoResult.status) == 7
                || Utils.toInt(infoResult.status) == 8
                || Utils.toInt(infoResult.status) == 9)) {

            ll_price_detail.setVisibility(View.GONE);
            ll_order_info_refund.setVisibility(View.VISIBLE);
            tv_actual_amount.setText("￥" + infoResult.actual_amount);
            rr_payment_amount.setVisibility(View.VISIBLE);
            if (Utils.toDouble(infoResult.service_amount) > 0) {
                tv_service_price.setText("￥" + infoResult.service_amount);
                ll_refund_service.setVisibility(View.VISIBLE);
            } else {
                ll_refund_service.setVisibility(View.GONE);
            }
            if (Utils.toDouble(infoResult.insurance_amount) > 0) {
                tv_insurance_amount.setText("￥" + infoResult.insurance_amount);
                rl_insurance_amount.setVisibility(View.VISIBLE);
            } else {
                rl_insurance_amount.setVisibility(View.GONE);
            }

            tv_order_info_refund_money.setText("￥" + infoResult.refund_amount);
        } else {
            ll_order_info_refund.setVisibility(View.GONE);
        }
        // The passenger rows are rebuilt from scratch on each render. removeAllViews first stops
        // repeated fetches from stacking duplicate rows.
        if (infoResult.passenger_list != null && infoResult.passenger_list.size() > 0) {
            ll_passengers.removeAllViews();
            for (int i = 0; i < infoResult.passenger_list.size(); i++) {
                final OrderPassengerResult opr = infoResult.passenger_list.get(i);
                LayoutInflater inflater = LayoutInflater.from(this);
                // Inflating with a null parent ignores the item root's layout_ attributes. addView
                // then gives the row the container's default layout params.
                View include_order_detail_passenger_item_car_module1 = inflater.inflate(R.layout.include_order_detail_passenger_item_care_mode, null);

                TextView tv_name = (TextView) include_order_detail_passenger_item_car_module1.findViewById(R.id.tv_name);
                tv_name.setText(opr.name);
                TextView tv_type = (TextView) include_order_detail_passenger_item_car_module1.findViewById(R.id.tv_audlt_type);//成人或者儿童
                TextView tv_baby_ck = (TextView) include_order_detail_passenger_item_car_module1.findViewById(R.id.tv_baby_ck);//携带婴幼儿
                // Type 1 shows the adult label, type 0 the child label, and any other type hides
                // it.
                if (opr.type == 1) {
                    tv_type.setText("成人");
                    tv_type.setVisibility(View.VISIBLE);
                } else if (opr.type == 0) {
                    tv_type.setText("儿童");
                    tv_type.setVisibility(View.VISIBLE);
                } else {
                    tv_type.setVisibility(View.GONE);
                }
                if (opr.is_carry_baby == 1) {
                    tv_baby_ck.setVisibility(View.VISIBLE);
                } else {
                    tv_baby_ck.setVisibility(View.GONE);
                }

                TextView tv_item_seat_no = (TextView) include_order_detail_passenger_item_car_module1.findViewById(R.id.tv_item_seat_no);
                // Tapping a seat number opens the seat dialog with every passenger's seat, joined
                // by getSeatNos, not only this row's seat.
                if (opr.seat_no != null) {
                    tv_item_seat_no.setText(opr.seat_no + "号座");
                    tv_item_seat_no.setVisibility(View.VISIBLE);
                    //滚动座位查看
                    tv_item_seat_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mInterCityCarOrdersInfoResult != null && mInterCityCarOrdersInfoResult.seat_info != null) {
                                new CarSeatSelectedDialog(CityOrderInfoActivityCareMode.this, mInterCityCarOrdersInfoResult.seat_info, getSeatNos()).show();
                            }
                        }
                    });
                } else {
                    tv_item_seat_no.setVisibility(View.GONE);
                }

                TextView tv_idcard = (TextView) include_order_detail_passenger_item_car_module1.findViewById(R.id.tv_idcard);
                if (opr.id_card != null) {
                    // The id number is masked by StringUtils.encryptionID with "*" and prefixed
                    // with the server's id_type_show label.
                    tv_idcard.setText(opr.id_type_show + "：" + StringUtils.encryptionID("*", opr.id_card));
                    tv_idcard.setVisibility(View.VISIBLE);
                } else {
                    tv_idcard.setVisibility(View.GONE);
                }


                TextView tv_insurance_msg = (TextView) include_order_detail_passenger_item_car_module1.findViewById(R.id.tv_insurance_msg);

                if (tv_idcard.getVisibility() == View.GONE && tv_insurance_msg.getVisibility() == View.GONE) {
                    include_order_detail_passenger_item_car_module1.findViewById(R.id.ll_idcard).setVisibility(View.GONE);
                }
                //保险单
                if (infoResult.is_buy_insurance == 1) {
                    tv_insurance_msg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderDetailInsuranceList(order_id, opr.order_detail_id);
                        }
                    });
                    tv_insurance_msg.setVisibility(View.VISIBLE);
                } else {
                    tv_insurance_msg.setVisibility(View.GONE);
                }
                // The id row container is hidden when neither the id text nor the insurance link
                // is visible.
                if (tv_idcard.getVisibility() == View.GONE && tv_insurance_msg.getVisibility() == View.GONE) {
                    include_order_detail_passenger_item_car_module1.findViewById(R.id.ll_idcard).setVisibility(View.GONE);
                }

                TextView tv_refund = (TextView) include_order_detail_passenger_item_car_module1.findViewById(R.id.tv_refund);
                // Any order_detail_status other than 1 greys out the passenger's name and id. It
                // also shows a refund-detail link that opens CityRefundDetailActivityCareMode with
                // this passenger object and the order's refund_protocol.
                if (opr.order_detail_status == 1) {//详情处于正常状态
                    tv_refund.setVisibility(View.GONE);
                } else {
                    tv_name.setTextColor(Color.parseColor("#C5C8CB"));
                    tv_idcard.setTextColor(Color.parseColor("#C5C8CB"));
                    tv_refund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CityOrderInfoActivityCareMode.this, CityRefundDetailActivityCareMode.class);
                            intent.putExtra("refund_info", opr);
                            intent.putExtra("refund_protocol", infoResult.refund_protocol);
                            startActivityWithAnim(intent, false);
                        }
                    });
                    tv_refund.setVisibility(View.VISIBLE);
                }
                View view_style = include_order_detail_passenger_item_car_module1.findViewById(R.id.view_style);
                // The divider of the last row is made INVISIBLE, so it keeps its space but draws
                // nothing. For example, with three passengers, row index 2 has no visible divider.
                if (i == infoResult.passenger_list.size() - 1) {
                    view_style.setVisibility(View.INVISIBLE);
                } else {
                    view_style.setVisibility(View.VISIBLE);
                }

                ll_passengers.addView(include_order_detail_passenger_item_car_module1);
            }


            ll_passengers.setVisibility(View.VISIBLE);
        } else {
            ll_passengers.setVisibility(View.GONE);
        }

        //备注
        ll_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CityOrderInfoActivityCareMode.this, AddRemarkActivity.class);
                if ((infoResult.remark == null || "".equals(infoResult.remark)) && infoResult.can_add_remark == 1) {
                    intent.putExtra("isAdd", true);
                    intent.putExtra("order_id", order_id);
                } else {
                    intent.putExtra("isAdd", false);
                    intent.putExtra("remark", infoResult.remark);
                }
                startActivityWithAnim(intent, false);
            }
        });

        //运力提供企业
        if (infoResult.driver_info != null && !TextUtils.isEmpty(infoResult.driver_info.vehicle_company_name)) {
            tv_vehicle_company_name.setText("运力提供企业：" + infoResult.driver_info.vehicle_company_name);
            tv_vehicle_company_name.setVisibility(View.VISIBLE);
        } else {
            tv_vehicle_company_name.setVisibility(View.GONE);
        }
        //车票服务提供方
        if (!TextUtils.isEmpty(infoResult.supplier_name)) {
            tv_supplier_name.setText("车票服务提供方：" + infoResult.supplier_name);
            tv_supplier_name.setVisibility(View.VISIBLE);
        } else {
            tv_supplier_name.setVisibility(View.GONE);
        }

        // A closed order that is not completed shows only btn_lxkf in ll_single. Every other order
        // gets its buttons from showBottomBtn.
        if (infoResult.is_close == 1 && infoResult.status != 5) {
            ll_more.setVisibility(View.GONE);
            ll_single.setVisibility(View.VISIBLE);
            btn_cxxd.setVisibility(View.GONE);
            btn_fcp.setVisibility(View.GONE);
            btn_lxkf.setVisibility(View.VISIBLE);
        } else {
            showBottomBtn(infoResult.status);
        }
        //退改按钮显示
        if (mInterCityCarOrdersInfoResult.is_refund_btn_show == 1 && (mInterCityCarOrdersInfoResult.status == 2 || mInterCityCarOrdersInfoResult.status == 3)) {
            btn_td.setVisibility(View.VISIBLE);
            ll_single.setVisibility(View.VISIBLE);
            ll_bottom_layout.setVisibility(View.VISIBLE);
            // If btn_td turns out to be the only visible child of ll_single (vc equals 1), it
            // takes the primary gradient and white text. With two or more visible children, for
            // example with btn_fcp shown for status 2, its style is left unchanged.
            int count = ll_single.getChildCount();
            if (count > 0) {
                int vc = 0;
                for (int i = 0; i < count; i++) {
                    if (ll_single.getChildAt(i).getVisibility() == View.VISIBLE) {
                        vc++;
                    }
                }
                if (vc == 1) {
                    btn_td.setBackground(GlobalData.getInstance().getGradientDrawable());
                    btn_td.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }

        } else {
            btn_td.setVisibility(View.GONE);
        }
        //往返行程不显示预定返程票，无可见按钮时隐藏底部区域
        if (mInterCityCarOrdersInfoResult.real_trip_type == 2) {
            btn_fcp.setVisibility(View.GONE);
            if (ll_more.getVisibility() != View.VISIBLE) {
                boolean cz = false;
                for (int i = 0; i < ll_single.getChildCount(); i++) {
                    if (ll_single.getChildAt(i).getVisibility() == View.VISIBLE) {
                        cz = true;
                        break;
                    }
                }
                if (!cz) {
                    ll_bottom_layout.setVisibility(View.GONE);
                }
            }

        }
        // Runs last because it reads the final visibility of all four single-row buttons.
        adjustLxkfMargin();
    }


    /**
     * Replaces the group's children with one bold 20sp TextView per seat entry. Each shows base,
     * site and seat prices added with MoneyCalculateUtils, followed by "*" and the seat count. For
     * example, base "50", site "5", seat "3" and num 2 show a total of 58 followed by "*2".
     * Tapping an entry shows a toast that breaks the total into its parts.
     */
    private void fillMixPriceGroup(LinearLayout parent, List<SeatInfoResult> list) {
        parent.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final SeatInfoResult seatInfoResult = list.get(i);
            TextView textView = new TextView(getActivity());
            String total = "" + MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(seatInfoResult.base_price, seatInfoResult.add_site_price), seatInfoResult.add_seat_price);
            textView.setText("￥" + total + "*" + seatInfoResult.num);
            textView.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = "基础价¥" + seatInfoResult.base_price;
                    // Site and seat surcharges appear in the toast only when they are non-empty.
                    // The base price is always listed.
                    if (!TextUtils.isEmpty(seatInfoResult.add_site_price)) {
                        content = content + " + 站点加价¥" + seatInfoResult.add_site_price;
                    }
                    if (!TextUtils.isEmpty(seatInfoResult.add_seat_price)) {
                        content = content + " + 座位加价¥" + seatInfoResult.add_seat_price;
                    }
                    ToastUtils.show(getActivity(), content);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            parent.addView(textView, params);
        }
    }

    /**
     * Clears the group and adds the given bound text view back as its only child, with
     * wrap-content params.
     */
    private void resetMixPriceGroup(LinearLayout parent, TextView textView) {
        parent.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(textView, params);
    }


    /**
     * btn_lxkf gets a 0 left margin when it is the only visible one of btn_lxkf, btn_cxxd, btn_fcp
     * and btn_td, and 10dp when any of the others is visible. For example, status 7 shows only
     * btn_lxkf and gets margin 0.
     */
    private void adjustLxkfMargin() {
        boolean justLxkf = btn_lxkf.getVisibility() == View.VISIBLE &&
                btn_cxxd.getVisibility() != View.VISIBLE &&
                btn_fcp.getVisibility() != View.VISIBLE &&
                btn_td.getVisibility() != View.VISIBLE;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn_lxkf.getLayoutParams();
        layoutParams.leftMargin = justLxkf ? 0 : DisplayUtil.dip2px(this, 10);
        btn_lxkf.setLayoutParams(layoutParams);
    }


    /**
     * Sets the bottom bar for an order that is not closed. Statuses without a case, such as 3 and
     * 4, go to default and hide everything. The refund-button and round-trip steps in initOrderUI
     * run afterwards and can change the result.
     */
    private void showBottomBtn(int status) {
        switch (status) {
            default:
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.GONE);
                btn_cxxd.setVisibility(View.GONE);
                btn_fcp.setVisibility(View.GONE);
                btn_lxkf.setVisibility(View.GONE);

                ll_bottom_layout.setVisibility(View.GONE);
                break;
            case 1://待支付
                //停班或支付超时的订单不显示在更多那里，只显示重新下单按钮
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
            // btn_cxxd is hidden in both branches. When the refund button will also be shown,
            // btn_fcp gets a 20dp left margin so the two buttons are spaced apart.
            case 2://已付款
                if (mInterCityCarOrdersInfoResult.is_refund_btn_show == 1) {
                    btn_cxxd.setVisibility(View.GONE);
                    //预定返程按钮和申请退款按钮位置
                    LinearLayout.LayoutParams ivfcpLp = (LinearLayout.LayoutParams) btn_fcp.getLayoutParams();
                    ivfcpLp.setMargins(DisplayUtil.dip2px(this, 20), 0, 0, 0);
                    btn_fcp.setLayoutParams(ivfcpLp);
                } else {
                    btn_cxxd.setVisibility(View.GONE);
                }
                btn_fcp.setVisibility(View.VISIBLE);
                btn_lxkf.setVisibility(View.GONE);
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;
            case 5://已完成
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                btn_cxxd.setVisibility(View.GONE);
                btn_fcp.setVisibility(View.VISIBLE);
                btn_lxkf.setVisibility(View.GONE);
                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;
            // User-cancelled orders show only btn_cxxd.
            case 6:
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                btn_cxxd.setVisibility(View.VISIBLE);
                btn_fcp.setVisibility(View.GONE);
                btn_lxkf.setVisibility(View.GONE);

                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;
            // Refund states and ticketing failure show only btn_lxkf.
            case 7: //待退款
            case 8: //已退款
            case 9: //退款失败
            case 12: //( 出票失败 )
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                btn_cxxd.setVisibility(View.GONE);
                btn_fcp.setVisibility(View.GONE);
                btn_lxkf.setVisibility(View.VISIBLE);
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
        }
    }


    /**
     * Butter Knife sends clicks on every listed id to this one method. Ids without a case, such as
     * rl_order_info_refund_money, do nothing.
     */
    @OnClick({R.id.btn_fcp, R.id.tv_driver_name1, R.id.tv_nav, R.id.ll_yjbj, R.id.iv_check_code,
            R.id.btn_cxxd, R.id.btn_pay, R.id.btn_td, R.id.ll_gq, R.id.btn_cancel,
            R.id.ll_xgxx, R.id.btn_lxkf, R.id.ll_cczn, R.id.tv_refund_rule, R.id.ll_share, R.id.ll_xlsk, R.id.ll_ghzw, R.id.ll_pay_price_layout,
            R.id.rl_order_info_refund_money})
    public void onClick(View view) {
        switch (view.getId()) {
            // Rebook flow. It needs a fetched order with can_rebook equal to 1, and it continues
            // only after the EndorseConfirmDialog callback fires.
            case R.id.ll_gq://改签
                if (mInterCityCarOrdersInfoResult == null) {
                    return;
                }
                if (mInterCityCarOrdersInfoResult.can_rebook != 1) {
                    showToast("该订单已不能申请改签，如需其他帮助请联系客服");
                    return;
                }
                UMengUtils.UMengEventClick("改签", "订单详情页面", "中部");
                EndorseConfirmDialog dialog = new EndorseConfirmDialog(this, mInterCityCarOrdersInfoResult);
                dialog.show();
                dialog.setConfirmDialogAction(new EndorseConfirmDialog.EndorseConfirmDialogAction() {
                    @Override
                    public void callback() {

                        //动态赋值 start end 地址
                        if (mInterCityCarOrdersInfoResult.transport_pud_mode == 0) {
                            SelectCityResult startCityResult = new SelectCityResult();
                            startCityResult.id = mInterCityCarOrdersInfoResult.address_info.start_area_id;
                            startCityResult.name = mInterCityCarOrdersInfoResult.address_info.start_area_name;
                            SelectCityResult endCityResult = new SelectCityResult();
                            endCityResult.id = mInterCityCarOrdersInfoResult.address_info.arrive_area_id;
                            endCityResult.name = mInterCityCarOrdersInfoResult.address_info.arrive_area_name;
                            getClassesTimeTemp(startCityResult, endCityResult);

                        } else {
                            String start_name = "";
                            String end_name = "";
                            String area_id = "";
                            // Modes 2 and 4 go from the start area to the transport hub. Modes 1
                            // and 3 go from the hub to the arrival area. For example, mode 1 gives
                            // start_name the hub name, end_name the arrival area and area_id the
                            // arrival area id. Other modes keep empty strings.
                            if (mInterCityCarOrdersInfoResult.transport_pud_mode == 2 ||
                                    mInterCityCarOrdersInfoResult.transport_pud_mode == 4) {
                                start_name = mInterCityCarOrdersInfoResult.address_info.start_area_name;
                                area_id = mInterCityCarOrdersInfoResult.address_info.start_area_id;
                                end_name = mInterCityCarOrdersInfoResult.transport_hub_name;
                            } else if (mInterCityCarOrdersInfoResult.transport_pud_mode == 1 || mInterCityCarOrdersInfoResult.transport_pud_mode == 3) {
                                start_name = mInterCityCarOrdersInfoResult.transport_hub_name;
                                end_name = mInterCityCarOrdersInfoResult.address_info.arrive_area_name;
                                area_id = mInterCityCarOrdersInfoResult.address_info.arrive_area_id;
                            }
                            // business_mode 2 without special_offer_status 1 goes to
                            // ClassesInfoActivityBc with the rebook order id. Every other case
                            // opens AirPortClassesListActivity with rebook_order_id and a date
                            // window from today to six months later.
                            if (mInterCityCarOrdersInfoResult.business_mode == 2 && mInterCityCarOrdersInfoResult.special_offer_status != 1) {
                                SelectCityResult fromSite = new SelectCityResult();
                                fromSite.name = start_name;
                                SelectCityResult toSite = new SelectCityResult();
                                toSite.name = end_name;
                                startActivity(ClassesInfoActivityBc.getJumpIntentBc(mInterCityCarOrdersInfoResult.remark, order_id, CityOrderInfoActivityCareMode.this, fromSite, toSite, mInterCityCarOrdersInfoResult.transport_hub_sn, area_id, 1, 3, mInterCityCarOrdersInfoResult.transport_pud_mode, mInterCityCarOrdersInfoResult.send_date ,mInterCityCarOrdersInfoResult.line_sub_id));

                            } else {
                                Intent toPUDClassDivision = new Intent(CityOrderInfoActivityCareMode.this, AirPortClassesListActivity.class);
                                toPUDClassDivision.putExtra("modeType", mInterCityCarOrdersInfoResult.transport_pud_mode);
                                toPUDClassDivision.putExtra("transport_hub_sn", mInterCityCarOrdersInfoResult.transport_hub_sn);
                                toPUDClassDivision.putExtra("area_id", area_id);
                                toPUDClassDivision.putExtra("rebook_order_id", order_id);
                                toPUDClassDivision.putExtra("line_sub_id",mInterCityCarOrdersInfoResult.line_sub_id);
                                toPUDClassDivision.putExtra("mCurrentDate", mInterCityCarOrdersInfoResult.send_date);
                                String currentDate = DateSynchronizationManager.getCurrentDate();
                                String max_date = modifyMaxDate(currentDate);
                                toPUDClassDivision.putExtra("mMinData", currentDate);
                                toPUDClassDivision.putExtra("mMaxData", max_date);
                                toPUDClassDivision.putExtra("start_name", start_name);
                                toPUDClassDivision.putExtra("end_name", end_name);
                                startActivity(toPUDClassDivision);
                            }
                        }
                    }
                });
                break;
            case R.id.ll_share://分享
                httpGetShareInfo(order_id);
                break;
            case R.id.ll_xgxx://修改信息
                if (mInterCityCarOrdersInfoResult == null || mInterCityCarOrdersInfoResult.can_edit_info != 1) {
                    return;
                }
                Intent toUpdateAddress = new Intent(CityOrderInfoActivityCareMode.this, UpdateAddressActivity.class);
                toUpdateAddress.putExtra("order_id", order_id);
                toUpdateAddress.putExtra("classes_id", mInterCityCarOrdersInfoResult.classes_id);
                toUpdateAddress.putExtra("contacts", mInterCityCarOrdersInfoResult.contacts);
                toUpdateAddress.putExtra("contacts_phone", mInterCityCarOrdersInfoResult.contacts_phone);
                toUpdateAddress.putExtra("mInterCityCarOrdersInfoResult", mInterCityCarOrdersInfoResult);
                startActivityWithAnim(toUpdateAddress, false);
                break;
            case R.id.ll_xlsk://车辆位置
                // The callback must be stored before PermissionCheckCallback runs, because the
                // check reports its result through the stored callback. A denied permission does
                // nothing.
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {
                        UMengUtils.UMengEventClick("车辆位置", "订单详情页面", "中部");
                        Intent toMapCarLocation = MapCarLocationActivity.jump2Me(getActivity(), order_id);
                        startActivityWithAnim(toMapCarLocation, false);
                    }

                    @Override
                    public void checkErrorTodo() {

                    }
                });
                // Request code 1 and a rationale text are passed to the permission check.
                PermissionCheck.PermissionCheckCallback(
                        1,
                        CityOrderInfoActivityCareMode.this,
                        "\"天府行\"请求获取\"位置\"权限，是否同意？" +
                                "用于查看班次车辆位置信息。");
                break;
            case R.id.ll_pay_price_layout://支付明细
                if (ll_item_detail.getVisibility() == View.VISIBLE) {
                    ll_item_detail.setVisibility(View.GONE);
                    iv_price_up.setImageResource(R.mipmap.new_icon_down);
                } else {
                    ll_item_detail.setVisibility(View.VISIBLE);
                    iv_price_up.setImageResource(R.mipmap.new_icon_up);
                }
                break;
            case R.id.btn_lxkf://联系客服
                // Nothing is dialled when no customer service number is configured.
                String customerServicePhone = SystemConfigManager.getInstance().getCustomerServicePhone();
                if (customerServicePhone == null) {
                    return;
                }
                startPhoneActivity(customerServicePhone);
                break;
            case R.id.ll_yjbj://一键报警
                CallPhone("110");
                break;
            case R.id.ll_cczn://乘车指南
                if (mInterCityCarOrdersInfoResult != null && !TextUtils.isEmpty(mInterCityCarOrdersInfoResult.sketch_map)) {
                    // Wraps the sketch_map image URL in a small HTML page at full width. The
                    // markup itself is passed as the "url" extra.
                    String st = "<html><body> <Img src='" + mInterCityCarOrdersInfoResult.sketch_map + "' width='100%' /></body></html>";
                    Intent ti = new Intent(this, WebPageLoadDataActivity.class);
                    ti.putExtra("title", "乘车指南");
                    ti.putExtra("url", st);
                    startActivityWithAnim(ti, false);
                }
                break;
            case R.id.ll_ghzw://改签选座
                if (mInterCityCarOrdersInfoResult != null && mInterCityCarOrdersInfoResult.seat_info != null) {
                    // Uses the order-level seat_no, while the per-passenger seat click passes the
                    // joined list from getSeatNos.
                    new CarSeatSelectedDialog(CityOrderInfoActivityCareMode.this, mInterCityCarOrdersInfoResult.seat_info, mInterCityCarOrdersInfoResult.seat_no).show();
                }
                break;
            case R.id.btn_td: {
                Intent ti = CityRefundActivity.jump2Me(getActivity(), order_id);
                startActivityWithAnim(ti, false);
                break;
            }
            case R.id.btn_pay://去支付
                // The server timestamp is fetched first, so the overtime check compares
                // pay_over_time with server time and not the device clock.
                getServerTimestamp(new ServerDateCallback() {
                    @Override
                    public void callback(long time) {
                        if (CommonUtils.isPayOverTime(time, mInterCityCarOrdersInfoResult.pay_over_time)) {
                            showToast("支付已超时，该订单已取消，请您重新下单");
                            return;
                        }

                        SelectPayMethodDialog selectPayMethodDialog = new SelectPayMethodDialog(
                                CityOrderInfoActivityCareMode.this,
                                0,
                                new PayLayout.PayCallback() {
                                    @Override
                                    public void onStartRequest() {
                                        showProgressDialog();
                                    }

                                    @Override
                                    public void onErrorRequest(ResponseException e, int requestCode) {
                                        showToast(e.getResult_msg());
                                    }

                                    @Override
                                    public void onFinishRequest() {
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onPaySuccess() {
                                        // Payment success waits 1000 ms and then posts
                                        // WHAT_PAY_SUCCESS. handleMessage then stops the countdown
                                        // and fetches the order again.
                                        mHandler.sendEmptyMessageDelayed(WHAT_PAY_SUCCESS, 1000);
                                    }

                                    @Override
                                    public void onPayFail(String msg) {
                                        showToast(msg);
                                    }
                                });
                        selectPayMethodDialog.showPayDialog(order_id,
                                mInterCityCarOrdersInfoResult.actual_amount);
                    }
                });
                break;
            case R.id.btn_cancel:
                // Passing false for showProgress turns on both the success toast and the error
                // toast in cancelOrderRequest.
                CommonUtils.createCancelOrderDialog(this, v -> {
                    cancelOrderRequest(order_id, false);
                });
                break;
            case R.id.tv_driver_name1:
                // The tag set in initOrderUI is null when the driver has no phone or no name, and
                // then the click returns without dialling.
                String driver_sjh = (String) tv_driver_name1.getTag();
                if (driver_sjh == null) {
                    return;
                }
                CallPhone(driver_sjh);
                break;
            case R.id.btn_cxxd://重新下单
                reOrder();
                break;
            case R.id.btn_fcp: {//预定返程票
                bookReturnTrip();
                break;
            }
            case R.id.iv_check_code://查看签到码界面
                // The check-code page opens only for status 2, 3 or 4, or for a passenger who did
                // not board (riding_status 2). Clicks in other states do nothing.
                if (mInterCityCarOrdersInfoResult != null &&
                        (mInterCityCarOrdersInfoResult.status == 2
                                || mInterCityCarOrdersInfoResult.status == 3
                                || mInterCityCarOrdersInfoResult.status == 4
                                || mInterCityCarOrdersInfoResult.riding_status == 2)) {
                    Intent toCheckView = new Intent(this, CheckCodeInfoActivity.class);
                    toCheckView.putExtra("order_id", order_id);
                    toCheckView.putExtra("order_type", 2);
                    startActivityWithAnim(toCheckView, false);
                }
                break;
            case R.id.tv_nav:
                if (mInterCityCarOrdersInfoResult == null ||
                        mInterCityCarOrdersInfoResult.address_info == null ||
                        TextUtils.isEmpty(mInterCityCarOrdersInfoResult.address_info.get_on_address)) {
                    return;
                }
                // The callback is stored before the permission check for the same reason as
                // ll_xlsk. On success the whole order is passed as a Serializable extra.
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {
                        Intent goToLocationActivity = new Intent(CityOrderInfoActivityCareMode.this, MapNavOrderInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("InterCityCarOrdersInfoResult", mInterCityCarOrdersInfoResult);
                        goToLocationActivity.putExtras(bundle);
                        startActivityWithAnim(goToLocationActivity, false);
                    }

                    @Override
                    public void checkErrorTodo() {
                    }
                });
                PermissionCheck.PermissionCheckCallback(
                        1,
                        CityOrderInfoActivityCareMode.this,
                        "\"天府行\"请求获取\"位置\"权限，是否同意？" +
                                "用于查看订单上车位置。");
                break;

            case R.id.tv_refund_rule: {//退改签规则
                if (mInterCityCarOrdersInfoResult == null) {
                    return;
                }
                String pro = mInterCityCarOrdersInfoResult.refund_protocol;
                if (pro != null && !"".equals(pro)) {
                    // Appends two fixed query parameters that start with "&", so refund_protocol
                    // is expected to already carry a query string. An empty or null protocol opens
                    // nothing.
                    String endPro = pro + "&terminal=3&platform=tfx";
                    String refund_guide = "退改签规则";
                    toWebActivityWithAnim(refund_guide, endPro);
                }

                break;
            }

        }

    }

    /**
     * Message id for a delayed refresh after payment. Message 1001, handled below, is posted after
     * the share thumbnail is ready.
     */
    private final int WHAT_PAY_SUCCESS = 200;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case WHAT_PAY_SUCCESS:
                cancelCountDownTimer();
                showToast("支付成功!");
                getOrderInfo(order_id);
                break;
            case 1001:
                shareOrder();
                break;
        }
    }

    /**
     * The progress dialog shows before the request, because onStart is empty here, and onFinish
     * closes it. On success the cover image is read on a new thread. The bytes go into thumb and
     * message 1001 is posted, so shareOrder runs through the handler. A failed read only prints
     * the stack trace and nothing is shared.
     */
    private void httpGetShareInfo(String orderId) {

        showProgressDialog();
        new CommonServiceTask(this).getOrderShareInfo(orderId, new ResponseCallback<BaseResponse<ShareInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<ShareInfoResult> result, int requestCode) {
                if (result == null || result.getResult() == null) {
                    showToast("分享失败");
                    return;
                }
                shareInfoResult = result.getResult();
                new Thread(() -> {
                    try {
                        thumb = ImageUtils.toByteArray(ImageUtils.getImageViewInputStream(result.getResult().cover_img_url));
                        mHandler.sendEmptyMessage(1001);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }).start();
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
            }

            @Override
            public void onStart(int requestCode) {
            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Sends a mini-program card to a chat session through the WeChat SDK, using the app id, type,
     * user name, path, title and description from shareInfoResult and the downloaded thumb. If the
     * installed client's supported API level is below a fixed threshold, it shows a toast and
     * stops. Any exception shows a failure toast.
     */
    private void shareOrder() {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(CityOrderInfoActivityCareMode.this, shareInfoResult.app_id);
            int wxSdkVersion = api.getWXAppSupportAPI();
            if (wxSdkVersion < 0x27000D00) {
                showToast("请将微信版本升级到7.0.13及以上");
                return;
            }

            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.webpageUrl = "http://www.qq.com";//低版本兼容
            miniProgram.miniprogramType = shareInfoResult.miniprogram_type;
            miniProgram.userName = shareInfoResult.user_name;
            miniProgram.path = shareInfoResult.path;
            WXMediaMessage wxMediaMessage = new WXMediaMessage(miniProgram);
            wxMediaMessage.title = shareInfoResult.title;
            wxMediaMessage.description = shareInfoResult.description;
            wxMediaMessage.thumbData = thumb;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Each request gets a fresh random transaction id.
            req.transaction = UUID.randomUUID().toString();
            req.message = wxMediaMessage;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("分享失败!");
        }
    }

    //----------分享结束-----------

    //----------支付倒计时----------
    private CountDownTimer mCountDownTimer;

    /**
     * Any running countdown is cancelled before a new one is created, so each re-render has only
     * one timer updating the two text views.
     */
    private void createPayCountDownTime(String endTime) {
        cancelCountDownTimer();
        mCountDownTimer = CommonUtils.createPayCountDownTime(endTime, new CommonUtils.CountDownTimerCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining milliseconds are formatted as "mm:ss" in UTC, so the device time
                // zone does not shift the value. For example, 754000 ms gives "12:34", so tv_hours
                // shows "12" and tv_minutes shows "34".
                DateFormat dateFormat = new SimpleDateFormat("mm:ss");
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = new Date(millisUntilFinished);
                String dateTime = dateFormat.format(date);
                String[] arrayTime = dateTime.split(":");
                tv_hours.setText(arrayTime[0]);
                tv_minutes.setText(arrayTime[1]);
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
     * Also clears the reference, so repeated calls are harmless and a new timer can be created.
     */
    private void cancelCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    //司机到站后的等待计时
    private CountDownTimer mWaitingTimer;

    /**
     * Starts from the seconds already elapsed since the given time, via Utils.elapsedSecondsFrom,
     * and adds 1 on each 1000 ms tick. For example, a starting count of 125 becomes 126 after the
     * first tick.
     */
    private void startWaitingTimer(String time) {
        cancelWaitingTimer();
        tv_waiting_times.setVisibility(View.VISIBLE);

        //秒
        final long[] count = {Utils.elapsedSecondsFrom(time)};

        tv_waiting_times.setText("等待时长：" + Utils.formatMmSs(count[0]));
        //每秒累加的计时
        mWaitingTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long l) {
                count[0] += 1;
                tv_waiting_times.setText("等待时长：" + Utils.formatMmSs(count[0]));
            }

            @Override
            public void onFinish() {
            }
        };
        mWaitingTimer.start();
    }

    /**
     * 取消计时
     */
    private void cancelWaitingTimer() {
        if (mWaitingTimer != null) {
            mWaitingTimer.cancel();
            mWaitingTimer = null;
        }
    }


    /**
     * On success, the order is fetched again so the page shows the cancelled state. The
     * showProgress flag only controls the toasts: false shows them.
     */
    private void cancelOrderRequest(String orderId, boolean showProgress) {
        new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName()).interCityOrderCancel(orderId, new ResponseCallback<BaseResponse>() {
            @Override
            public void onStart(int requestCode) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                if (!showProgress) {
                    showToast(e.getResult_msg());
                }
            }

            @Override
            public void onSuccess(BaseResponse result, int requestCode) {
                if (!showProgress) {
                    showToast("取消订单成功");
                }
                getOrderInfo(orderId);
            }

        });
    }

    /**
     * Sets the date window to today through six months from today.
     */
    public void setDefaultDate() {
        mMinDate = DateSynchronizationManager.getCurrentDate();
        mMaxDate = modifyMaxDate(mMinDate);
    }

    /**
     * Parses a "yyyy-MM-dd" date, adds six months and formats it back. Calendar clamps the day, so
     * the 31st of a month becomes the last day of a shorter target month. If parsing fails, the
     * calendar keeps the current time, so the result is six months from now.
     */
    private String modifyMaxDate(String startDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); //日期时间格式化简写
        Calendar ca = Calendar.getInstance();
        try {
            ca.setTime(sdf.parse(startDate));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        ca.add(Calendar.MONTH, +6); //返回n月后的时间
        return sdf.format(ca.getTime()); //date转string
    }

    /**
     * The first result string is read as JSON with min_date and max_date. When the result is
     * empty, the window falls back to today through 30 days ahead. Both paths then open the class
     * list. A JSON or date parse error is only printed and does not navigate. A request error only
     * resets the dates with setDefaultDate and does not navigate.
     */
    private void getClassesTimeTemp(SelectCityResult start, SelectCityResult end) {
        new InterCityCarTask(InterCityCarFragment.class.getSimpleName()).getClassesTime(start.id, end.id, new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> result, int requestCode) {
                if (null != result && null != result.result && result.result.size() > 0) {
                    String dateStr = result.result.get(0);
                    try {
                        JSONObject jsonObject = new JSONObject(dateStr);
                        String min_date = jsonObject.optString("min_date");
                        mMinDate = min_date;
                        String max_date = jsonObject.optString("max_date");
                        mMaxDate = max_date;
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date max = simpleDateFormat.parse(min_date);
                        Date now = new Date();
                        Date curr = (now.getTime() > max.getTime() ? now : max);
                        String currentDate = simpleDateFormat.format(curr);
                        mStartArea = start;
                        mEndArea = end;
                        toClassesListActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mMinDate = DateSynchronizationManager.getCurrentDate();
                    Calendar c = Calendar.getInstance();
                    c.setTime(new Date());
                    // The fallback upper bound is 30 days from now, formatted by
                    // DateUtils.getyyMMdd.
                    c.add(Calendar.DAY_OF_MONTH, 30);
                    mMaxDate = DateUtils.getyyMMdd(c.getTime());

                    mStartArea = start;
                    mEndArea = end;
                    toClassesListActivity();
                }
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                setDefaultDate();
            }

            @Override
            public void onFinish(int requestCode) {
            }

            @Override
            public void onStart(int requestCode) {
            }
        });
    }

    /**
     * Opens the care-mode class list for rebooking. The order's send_date is preselected, or today
     * when it is empty. mMinDate is always replaced with today's date, while mMaxDate keeps the
     * value set by the caller.
     */
    private void toClassesListActivity() {
        Intent intent = new Intent(getActivity(), CityClassesListCareModeActivity.class);
        intent.putExtra("start.data.key", mStartArea);
        intent.putExtra("end.data.key", mEndArea);
        String send_date = mInterCityCarOrdersInfoResult.send_date;
        send_date = TextUtils.isEmpty(send_date) ? DateSynchronizationManager.getCurrentDate() : send_date;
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
     * 预定返程票
     */
    private void bookReturnTrip() {
        if (mInterCityCarOrdersInfoResult == null ||
                mInterCityCarOrdersInfoResult.address_info == null
                || mInterCityCarOrdersInfoResult.address_info.start_area_id == null) {
            return;
        }
        UMengUtils.UMengEventClick("预定返程票", "订单详情页面", "中部");

        //小于当前时间则显示当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = null;
        try {
            Date date = sdf.parse(mInterCityCarOrdersInfoResult.send_date);
            Date now = new Date();
            //判断开始时间是否小于当前时间，小于改为当前时间
            boolean isStart = now.getTime() > date.getTime();
            currentDate = isStart ? sdf.format(new Date()) : mInterCityCarOrdersInfoResult.send_date;
        } catch (Exception e) {
            currentDate = sdf.format(new Date());
        }

        // Without transport_pud_mode the two areas are swapped: the arrival area becomes the
        // start, and the start area becomes the destination.
        if (mInterCityCarOrdersInfoResult.transport_pud_mode == 0) { //不带pud的城际
            Intent toClassesListCareModeActivity = new Intent(getActivity(), CityClassesListCareModeActivity.class);
            SelectCityResult endStartCityResult = new SelectCityResult();
            endStartCityResult.name = mInterCityCarOrdersInfoResult.address_info.arrive_area_name;
            endStartCityResult.id = mInterCityCarOrdersInfoResult.address_info.arrive_area_id;
            SelectCityResult destCityResult = new SelectCityResult();
            destCityResult.name = mInterCityCarOrdersInfoResult.address_info.start_area_name;
            destCityResult.id = mInterCityCarOrdersInfoResult.address_info.start_area_id;
            toClassesListCareModeActivity.putExtra("start.data.key", endStartCityResult);
            toClassesListCareModeActivity.putExtra("end.data.key", destCityResult);
            toClassesListCareModeActivity.putExtra("date.data.key", currentDate);
            toClassesListCareModeActivity.putExtra("date.min.key", DateSynchronizationManager.getCurrentDate());
            toClassesListCareModeActivity.putExtra("date.max.key", modifyMaxDate(DateSynchronizationManager.getCurrentDate()));
            startActivityWithAnim(toClassesListCareModeActivity, false);

        } else { // 带有PUD的，按返程方向换算模式
            String start_name;
            String end_name = "";
            String area_id;
            int mode_type = 4;
            if (mInterCityCarOrdersInfoResult.transport_pud_mode == 1) {
                start_name = mInterCityCarOrdersInfoResult.address_info.arrive_area_name;
                area_id = mInterCityCarOrdersInfoResult.address_info.arrive_area_id;
                end_name = mInterCityCarOrdersInfoResult.transport_hub_name;
                mode_type = 2;
            } else if (mInterCityCarOrdersInfoResult.transport_pud_mode == 2) {
                start_name = mInterCityCarOrdersInfoResult.transport_hub_name;
                area_id = mInterCityCarOrdersInfoResult.address_info.start_area_id;
                end_name = mInterCityCarOrdersInfoResult.address_info.start_area_name;
                mode_type = 1;
            } else if (mInterCityCarOrdersInfoResult.transport_pud_mode == 3) {
                start_name = mInterCityCarOrdersInfoResult.address_info.arrive_area_name;
                area_id = mInterCityCarOrdersInfoResult.address_info.arrive_area_id;
                end_name = mInterCityCarOrdersInfoResult.transport_hub_name;
            } else if (mInterCityCarOrdersInfoResult.transport_pud_mode == 4) {
                start_name = mInterCityCarOrdersInfoResult.transport_hub_name;
                area_id = mInterCityCarOrdersInfoResult.address_info.start_area_id;
                end_name = mInterCityCarOrdersInfoResult.address_info.start_area_name;
                mode_type = 3;
            } else {
                mode_type = mInterCityCarOrdersInfoResult.transport_pud_mode;
                area_id = "";
                start_name = "";
            }
            pudClassesDivision(mode_type, mInterCityCarOrdersInfoResult.transport_hub_sn, area_id, currentDate, start_name, end_name);
        }

    }

    /**
     * 预定返程票
     */
    private void pudClassesDivision(int modeType, String hubId, String area_id, String mStartDate, String start_name, String end_name) {
        new InterCityCarTask(InterCityCarFragment.class.getSimpleName()).pudClassesDivision(modeType, hubId, area_id, mStartDate, null, new ResponseCallback<BaseResponse<PudBaseResult>>() {
            @Override
            public void onStart(int requestCode) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
            }

            @Override
            public void onSuccess(BaseResponse<PudBaseResult> result, int requestCode) {
                List<PudBaseResult> list = result.result;
                if (null != list && list.size() > 0) {
                    if (list.size() == 1 && list.get(0).division == 2) {
                        if (list.size() == 1 && list.get(0).bc_mode == 2) {//BC项目
                            Intent toBc = new Intent(getActivity(), BcMainActivity.class);
                            toBc.putExtra("serviceCompanySn", list.get(0).service_company_sn);
                            startActivityWithAnim(toBc, true);
                        } else {
                            SelectCityResult mFromSiteSelect = new SelectCityResult();
                            mFromSiteSelect.name = start_name;

                            SelectCityResult mToSiteSelect = new SelectCityResult();
                            mToSiteSelect.name = end_name;
                            startActivityWithAnim(ClassesInfoActivityBc.getJumpIntentBc(null, null, getActivity(), mFromSiteSelect, mToSiteSelect, mInterCityCarOrdersInfoResult.transport_hub_sn, area_id, 1, 3, modeType, mStartDate,null), false);
                        }
                    } else { //方案不同汇总显示
                        Intent toPUDClassDivision = new Intent(getActivity(), AirPortClassesListActivity.class);
                        toPUDClassDivision.putExtra("modeType", modeType);
                        toPUDClassDivision.putExtra("transport_hub_sn", mInterCityCarOrdersInfoResult.transport_hub_sn);
                        toPUDClassDivision.putExtra("area_id", area_id);
                        toPUDClassDivision.putExtra("mCurrentDate", mStartDate);
                        String currentDate = DateSynchronizationManager.getCurrentDate();
                        String max_date = modifyMaxDate(currentDate);
                        toPUDClassDivision.putExtra("mMinData", currentDate);
                        toPUDClassDivision.putExtra("mMaxData", max_date);
                        toPUDClassDivision.putExtra("start_name", start_name);
                        toPUDClassDivision.putExtra("end_name", end_name);
                        startActivityWithAnim(toPUDClassDivision, false);
                    }
                } else {//无方案 执行系统兼容 进行汇总显示
                    Intent toPUDClassDivision = new Intent(getActivity(), AirPortClassesListActivity.class);
                    toPUDClassDivision.putExtra("modeType", modeType);
                    toPUDClassDivision.putExtra("transport_hub_sn", mInterCityCarOrdersInfoResult.transport_hub_sn);
                    toPUDClassDivision.putExtra("area_id", area_id);
                    toPUDClassDivision.putExtra("mCurrentDate", mStartDate);
                    String currentDate = DateSynchronizationManager.getCurrentDate();
                    String max_date = modifyMaxDate(currentDate);
                    toPUDClassDivision.putExtra("mMinData", currentDate);
                    toPUDClassDivision.putExtra("mMaxData", max_date);
                    toPUDClassDivision.putExtra("start_name", start_name);
                    toPUDClassDivision.putExtra("end_name", end_name);
                    startActivityWithAnim(toPUDClassDivision, false);
                }
            }

        });
    }

    /**
     * 重新下单按钮
     */
    private void reOrder() {
        if (mInterCityCarOrdersInfoResult == null) {
            return;
        }
        //往返行程，跳到往返界面
        if (mInterCityCarOrdersInfoResult.real_trip_type == 2 &&
                mInterCityCarOrdersInfoResult.address_info != null
                && mInterCityCarOrdersInfoResult.address_info.start_area_id != null) {
            // The shared holder is reset before getInstance, so nothing from an earlier round-trip
            // flow leaks into this one. It then gets trip type 2, both areas and
            // today-to-six-months dates.
            InterCityRoundTripHolder.reset();
            InterCityRoundTripHolder holder = InterCityRoundTripHolder.getInstance();
            holder.tripType = 2;
            SelectCityResult startArea = new SelectCityResult();
            startArea.id = mInterCityCarOrdersInfoResult.address_info.start_area_id;
            startArea.name = mInterCityCarOrdersInfoResult.address_info.start_area_name;
            holder.startArea = startArea;

            SelectCityResult endArea = new SelectCityResult();
            endArea.id = mInterCityCarOrdersInfoResult.address_info.arrive_area_id;
            endArea.name = mInterCityCarOrdersInfoResult.address_info.arrive_area_name;
            holder.endArea = endArea;

            String date = DateSynchronizationManager.getCurrentDate();
            holder.goDate = date;
            holder.minDate = date;
            holder.maxDate = modifyMaxDate(date);

            Intent i = new Intent(getActivity(), InterCityRoundClassesListActivity.class);
            i.putExtra("start.data.key", startArea);
            i.putExtra("end.data.key", endArea);
            i.putExtra("date.data.key", date);
            i.putExtra("date.min.key", date);
            i.putExtra("date.max.key", holder.maxDate);
            i.putExtra("round.type.key", 1);
            startActivityWithAnim(i, true);
        } else {
            Intent intent = new Intent(CityOrderInfoActivityCareMode.this, CareModeMainActivity.class);
            intent.putExtra("fragment_index", 0);
            intent.putExtra("transport_pud_mode",mInterCityCarOrdersInfoResult.transport_pud_mode);
            startActivityWithAnim(intent, true);
        }
    }

    /**
     * Cancels both timers so their ticks stop writing to views after destruction. It also
     * broadcasts an order-list refresh so the list shows changes made here, and unregisters the
     * refund listener under the same mAtyName key.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDownTimer();
        cancelWaitingTimer();
        LocalBroadcast.getInstance().SendBroadcastMsg("refresh.intercitycar.order.list");
        LocalBroadcast.getInstance().unregister(mAtyName);
    }

    /**
     * Returns the "can reorder" message only when every passenger has order_detail_status 1 and
     * order_detail_ticket_status 1. Any other passenger gives the "refund started" message. For
     * example, detail/ticket pairs (1,1) and (1,2) give the refund message. A null order gives an
     * empty string, and an empty passenger list gives the reorder message.
     */
    private String getCancelTips(InterCityCarOrdersInfoResult orderInfo) {
        if (orderInfo == null) {
            return "";
        }
        if (orderInfo.passenger_list != null && orderInfo.passenger_list.size() > 0) {
            boolean has_refund = true;
            for (OrderPassengerResult item : orderInfo.passenger_list) {
                if (!(item.order_detail_status == 1 && item.order_detail_ticket_status == 1)) {
                    has_refund = false;
                }
            }
            return !has_refund ? "发起退票，订单已取消" : "订单已取消，您可以重新下单";
        } else {
            return "订单已取消，您可以重新下单";
        }
    }


    /**
     * True when at least one passenger has order_detail_status other than 1. For example, statuses
     * [1, 3] give true and [1, 1] give false. A null order or an empty list gives false.
     */
    private boolean getRefundStatus(InterCityCarOrdersInfoResult orderInfo) {
        if (orderInfo == null) {
            return false;
        }
        if (orderInfo.passenger_list != null && orderInfo.passenger_list.size() > 0) {
            boolean has_refund = false;
            for (OrderPassengerResult item : orderInfo.passenger_list) {
                if (item.order_detail_status != 1) {
                    has_refund = true;
                }
            }
            return has_refund;
        } else {
            return false;
        }
    }


    /**
     * 获取保险单列表
     */
    private void orderDetailInsuranceList(String order_id, String order_detail_id) {

        new CommonServiceTask(this).orderDetailInsuranceList(order_id, order_detail_id, new SimpleCallback<BaseResponse<InsuranceResult>>() {
            @Override
            public void onStart(int requestCode) {
                super.onStart(requestCode);
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestCode) {
                super.onFinish(requestCode);
                dismissProgressDialog();

            }

            @Override
            public void onSuccess(BaseResponse<InsuranceResult> result, int requestCode) {


                if (result.result != null) {
                    InsuranceItemDialog dialog = new InsuranceItemDialog(getActivity(), result.result);
                    dialog.show();

                }

            }

        });

    }

    /**
     * Joins the non-empty seat numbers of all passengers with commas, in list order. For example,
     * seats "3", null and "5" give "3,5". It returns an empty string when there is no order or no
     * passenger list.
     */
    private String getSeatNos() {
        String seat_nos = "";
        if (mInterCityCarOrdersInfoResult != null && mInterCityCarOrdersInfoResult.passenger_list != null) {
            for (int i = 0; i < mInterCityCarOrdersInfoResult.passenger_list.size(); i++) {
                OrderPassengerResult passengerResult = mInterCityCarOrdersInfoResult.passenger_list.get(i);
                if (!TextUtils.isEmpty(passengerResult.seat_no)) {
                    if (TextUtils.isEmpty(seat_nos)) {
                        seat_nos = passengerResult.seat_no;
                    } else {
                        seat_nos = seat_nos + "," + passengerResult.seat_no;
                    }
                }
            }
        }
        return seat_nos;
    }

}
