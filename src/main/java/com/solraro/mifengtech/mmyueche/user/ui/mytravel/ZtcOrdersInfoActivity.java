/*
 * Shows one order's detail screen and handles every action the passenger can start from it. Each
 * time the screen resumes, getOrderInfo requests the order using the order_id and trip_type from
 * the launching intent. It stores the reply in mInterCityCarOrdersInfoResult and passes it to
 * initOrderUI, which picks one status branch for the header and then fills the driver, route,
 * price, passenger, evaluation and bottom-button areas. onClick reads that stored order to start
 * payment, refund, rebooking, reordering, return-ticket search, seat, address and remark screens.
 * Payment, cancellation and follow-up comments end by calling getOrderInfo again, so the page is
 * redrawn from the server's reply.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CommentInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.oss.OssManager;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CarSeatSelectedDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DelBtnDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.EndorseConfirmDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.EvaluateDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectPayMethodDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.AddRemarkActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.MapCarLocationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.MapNavOrderInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.RefundActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.RefundDetailActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.TcuBusSubmitEvaluationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.UpdateAddressActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.CheckCodeInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.EditSeatNoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadDataActivity;
import com.solraro.mifengtech.mmyueche.user.ui.ztc.ZtcClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;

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

public class ZtcOrdersInfoActivity extends DefaultActivity {

    /**
     * Message code posted after a successful payment. handleMessage matches it to stop the
     * countdown, show a toast and reload the order.
     */
    private final int WHAT_PAY_SUCCESS = 200;

    @BindView(R.id.ll_yjbj)
    LinearLayout ll_yjbj;
    @BindView(R.id.ll_xlsk)
    LinearLayout ll_xlsk;
    @BindView(R.id.ll_ghzw)
    LinearLayout ll_ghzw;
    @BindView(R.id.ll_gq)
    LinearLayout ll_gq;
    @BindView(R.id.ll_td)
    LinearLayout ll_td;
    @BindView(R.id.ll_cczn)
    LinearLayout ll_cczn;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.tv_group_status)
    TextView tv_group_status;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_order_status_tips)
    TextView tv_order_status_tips;
    @BindView(R.id.tv_order_success_status_show)
    TextView tv_order_success_status_show;
    @BindView(R.id.tv_order_success_tips)
    TextView tv_order_success_tips;
    @BindView(R.id.iv_check_code)
    ImageView iv_check_code;
    @BindView(R.id.tv_is_electronic_invoice_tips)
    TextView tv_is_electronic_invoice_tips;
    @BindView(R.id.ll_driver_info)
    LinearLayout ll_driver_info;
    @BindView(R.id.tv_driver_name1)
    TextView tv_driver_name1;
    @BindView(R.id.tv_platenumber1)
    TextView tv_platenumber1;
    @BindView(R.id.tv_car_info)
    TextView tv_car_info;
    @BindView(R.id.tv_driver_score)
    TextView tv_driver_score;

    @BindView(R.id.iv_order_status_cancel_img)
    ImageView iv_order_status_cancel_img;
    @BindView(R.id.tv_hours)
    TextView tv_hours;
    @BindView(R.id.tv_minutes)
    TextView tv_minutes;

    /**
     * Countdown for the pending-payment state. createPayCountDownTime cancels the previous
     * instance before making a new one, so at most one timer from this field is active. The timer
     * is also cancelled after payment in handleMessage and in onDestroy, so no ticks reach the
     * views of a destroyed screen.
     */
    private CountDownTimer mCountDownTimer;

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
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.tv_current_site_name)
    TextView tv_current_site_name;
    @BindView(R.id.tv_next_site_name)
    TextView tv_next_site_name;

    @BindView(R.id.rl_orders_info_pay_type)
    RelativeLayout rl_orders_info_pay_type;
    @BindView(R.id.tv_orders_info_pay_type_text)
    TextView tv_orders_info_pay_type_text;
    @BindView(R.id.tv_orders_info_really_price)
    TextView tv_orders_info_really_price;

    @BindView(R.id.rl_adult_item)
    RelativeLayout rl_adult_item;
    @BindView(R.id.tv_orders_info_adult_price)
    TextView tv_orders_info_adult_price;
    @BindView(R.id.rl_orders_info_children_price_root)
    RelativeLayout rl_orders_info_children_price_root;
    @BindView(R.id.tv_orders_info_children_price)
    TextView tv_orders_info_children_price;

    @BindView(R.id.ll_order_info_refund)
    LinearLayout ll_order_info_refund;
    @BindView(R.id.tv_actual_amount)
    TextView tv_actual_amount;
    @BindView(R.id.tv_service_price)
    TextView tv_service_price;
    @BindView(R.id.tv_order_info_refund_money)
    TextView tv_order_info_refund_money;

    @BindView(R.id.ll_refund_service)
    RelativeLayout ll_refund_service;
    @BindView(R.id.rr_payment_amount)
    RelativeLayout rr_payment_amount;

    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;

    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.ll_single)
    LinearLayout ll_single;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;

    @BindView(R.id.btn_cxxd)
    Button btn_cxxd;
    @BindView(R.id.btn_fcp)
    Button btn_fcp;
    @BindView(R.id.btn_lxkf)
    Button btn_lxkf;

    @BindView(R.id.ll_pay_countdown)
    LinearLayout ll_pay_countdown;
    @BindView(R.id.ll_cancel)
    LinearLayout ll_cancel;
    @BindView(R.id.ll_success)
    LinearLayout ll_success;

    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.btn_td)
    Button btn_td;

    @BindView(R.id.iv_order_success_complete)
    ImageView iv_order_success_complete;

    @BindView(R.id.ll_remark)
    LinearLayout ll_remark;

    /**
     * Order id read from the "order_id" extra in onCreate. Every request and every screen launched
     * from here identifies the order by this value.
     */
    private String order_id;
    /**
     * Latest order returned by getOrderInfo, or null until the first successful reply. onClick and
     * helpers such as getWsc read it directly, so the handlers that skip a null check assume a
     * load has already completed.
     */
    private InterCityCarOrdersInfoResult mInterCityCarOrdersInfoResult;

    @BindView(R.id.v_refund_rules)
    View v_refund_rules;
    @BindView(R.id.ll_refund_rules)
    LinearLayout ll_refund_rules;

    @BindView(R.id.ll_xgxx)
    LinearLayout ll_xgxx;
    @BindView(R.id.iv_xgxx_tb)
    ImageView iv_xgxx_tb;
    @BindView(R.id.tv_xgxx_wz)
    TextView tv_xgxx_wz;

    @BindView(R.id.ll_action_btn_item)
    WarpLinearLayout ll_action_btn_item;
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

    @BindView(R.id.rl_ljyh)
    RelativeLayout rl_ljyh;
    @BindView(R.id.tv_ljyh_name)
    TextView tv_ljyh_name;
    @BindView(R.id.tv_ljyh_des)
    TextView tv_ljyh_des;

    @BindView(R.id.re_mjyh)
    RelativeLayout re_mjyh;
    @BindView(R.id.tv_mj_activity_name)
    TextView tv_mj_activity_name;
    @BindView(R.id.tv_mj_activity_des)
    TextView tv_mj_activity_des;

    @BindView(R.id.rl_coupon_deduction_amount)
    RelativeLayout rl_coupon_deduction_amount;
    @BindView(R.id.tv_coupon_deduction_amount)
    TextView tv_coupon_deduction_amount;

    @BindView(R.id.tv_vehicle_company_name)
    TextView tv_vehicle_company_name;
    @BindView(R.id.tv_supplier_name)
    TextView tv_supplier_name;

    @BindView(R.id.ll_price_detail)
    LinearLayout ll_price_detail;
    @BindView(R.id.ll_item_detail)
    LinearLayout ll_item_detail;
    @BindView(R.id.iv_price_up)
    ImageView iv_price_up;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.tv_pay_price_lable)
    TextView tv_pay_price_lable;

    @BindView(R.id.rl_order_info_refund_money)
    RelativeLayout rl_order_info_refund_money;
    @BindView(R.id.iv_price_up_refund)
    ImageView iv_price_up_refund;

    @BindView(R.id.tv_nav)
    ImageView tv_nav;
    @BindView(R.id.tv_query)
    TextView tv_query;

    @BindView(R.id.ll_bottom_layout)
    LinearLayout ll_bottom_layout;
    @BindView(R.id.ll_sendtime)
    LinearLayout ll_sendtime;

    @BindView(R.id.ll_site_info)
    LinearLayout ll_site_info;
    @BindView(R.id.ll_multimedia_item)
    LinearLayout ll_multimedia_item;

    @BindView(R.id.ll_carInfo)
    LinearLayout ll_carInfo;

    @BindView(R.id.ll_evaluate_layout)
    LinearLayout ll_evaluate_layout;

    @BindView(R.id.ll_no_evaluate)
    LinearLayout ll_no_evaluate;

    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;

    @BindView(R.id.ll_evaluate_info)
    LinearLayout ll_evaluate_info;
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

    @BindView(R.id.tv_commentcontent)
    TextView tv_commentcontent;

    @BindView(R.id.tagLayout)
    TagLayout tagLayout;

    @BindView(R.id.ll_list_layout)
    LinearLayout ll_list_layout;

    @BindView(R.id.tv_recover)
    TextView tv_recover;

    /**
     * Set from the "isCreateOrder" extra. returnOrderPage uses it to choose between opening the
     * home page and simply finishing.
     */
    private boolean isCreateOrder = false;

    /**
     * Trip type from the "trip_type" extra, defaulting to 1 when the extra is absent. It is passed
     * unchanged to the order-detail request.
     */
    private int trip_type = 1;

    /**
     * Gives this screen a white status bar through the DefaultActivity hook.
     */
    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the intent extras are read here. The first request runs in onResume, which the
        // platform calls after onCreate, so order_id is already set when getOrderInfo first uses
        // it.
        super.onCreate(savedInstanceState);
        order_id = getIntent().getStringExtra("order_id");
        isCreateOrder = getIntent().getBooleanExtra("isCreateOrder", false);
        trip_type = getIntent().getIntExtra("trip_type",1);
    }

    /**
     * Back handling shared by the title-bar arrow and the hardware back key. When the screen was
     * opened right after creating an order, it starts HomePageActivity with fragment_index 1 and
     * businessType 3 instead of just finishing.
     */
    private void returnOrderPage() {
        if (isCreateOrder) {
            Intent intent = new Intent(this, HomePageActivity.class);
            intent.putExtra("fragment_index", 1);
            intent.putExtra("businessType", 3);
            startActivityWithAnim(intent, true);
        } else {
            finishWithAnim();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.actiity_ztc_order_info;
    }

    /**
     * Runs the layout setup that does not depend on order data: the title bar with its back
     * listener, the equal widths of the action items, and the themed button backgrounds.
     */
    @Override
    public void initLoad() {
        showNavTitleDefault("订单详情",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        returnOrderPage();
                    }
                });
        // Splits the screen width, minus 44dp of padding, into five equal item widths using
        // integer division. For example, if the screen is 1080 pixels wide and dip2px returns 132
        // for 44dp, each item is (1080 − 132) / 5 = 189 pixels.
        int itemWidth = (DisplayUtil.getDisplayWidth(this) - DisplayUtil.dip2px(this, 44)) / 5;

        // A single LayoutParams object is assigned to all seven action items. Changing this object
        // later would change every one of them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = itemWidth;

        ll_yjbj.setLayoutParams(params);
        ll_xlsk.setLayoutParams(params);
        ll_ghzw.setLayoutParams(params);
        ll_gq.setLayoutParams(params);
        ll_xgxx.setLayoutParams(params);
        ll_td.setLayoutParams(params);
        ll_cczn.setLayoutParams(params);

        // The pay, reorder, return-ticket and customer-service buttons all take the theme gradient
        // from GlobalData. btn_td gets it later in initOrderUI, and only when it is the single
        // visible button.
        btn_pay.setBackground(GlobalData.getInstance().getGradientDrawable());
        btn_cxxd.setBackground(GlobalData.getInstance().getGradientDrawable());
        btn_fcp.setBackground(GlobalData.getInstance().getGradientDrawable());
        btn_lxkf.setBackground(GlobalData.getInstance().getGradientDrawable());
    }

    /**
     * Back is routed through returnOrderPage. Returning true consumes the key, so the default back
     * behaviour does not also finish the activity.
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
     * Reloads on every resume, not only the first. Refund, seat change, remark, address edit and
     * evaluation screens return here, and their results appear without any extra wiring.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getOrderInfo(order_id);
    }

    /**
     * Requests the order with a progress dialog shown from onStart to onFinish. On success it
     * stores the result before rendering, because helpers such as getWsc and showBottomBtn read
     * the stored field rather than a parameter. ll_page becomes visible only after a successful
     * render, so the page stays hidden until data arrives.
     */
    private void getOrderInfo(String order_id) {
        new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName()).getInterCityOrderInfo(order_id,trip_type,
                new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
                    @Override
                    public void onStart(int method) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int method) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException exception, int method) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> result, int method) {
                        InterCityCarOrdersInfoResult interCityCarOrdersInfoResult = result.getResult();
                        mInterCityCarOrdersInfoResult = interCityCarOrdersInfoResult;
                        initOrderUI(interCityCarOrdersInfoResult);
                        ll_page.setVisibility(View.VISIBLE);
                    }
                });
    }

    //检查整车的乘车状态
    private boolean getRidingStatus(InterCityCarOrdersInfoResult orderInfo) {
        boolean res = true;
        if (orderInfo.passenger_list != null && orderInfo.passenger_list.size() > 0) {
            for (OrderPassengerResult item : orderInfo.passenger_list) {
                if (item.riding_status != 2) {
                    res = false;
                }
            }
        }
        return res;
    }

    //查看未上车的数量
    private int getWsc() {
        int WsCount = 0;
        if (mInterCityCarOrdersInfoResult.passenger_list != null
                && mInterCityCarOrdersInfoResult.passenger_list.size() > 0) {
            for (OrderPassengerResult item : mInterCityCarOrdersInfoResult.passenger_list) {
                if (item.riding_status == 2) {
                    WsCount++;
                }
            }
        }
        return WsCount;
    }

    //是否已核销
    private boolean isCheckComplete() {
        if (mInterCityCarOrdersInfoResult.check_status != 1) {
            return true;
        } else {
            return false;
        }
    }


    //等待时长
    private void WscCheck(InterCityCarOrdersInfoResult orderInfo) {
        if (orderInfo.riding_status == 2) {
            tv_order_success_status_show.setText("未上车");
            tv_order_success_tips.setText("驾驶员已驶离，您未上车。");
            tv_order_success_tips.setTextColor(Color.parseColor("#FF5250"));
            if (!TextUtils.isEmpty(orderInfo.waiting_times)) {
                long wrchTime = Utils.toLong(orderInfo.waiting_times) * 1000;
                tv_order_success_tips.setText(tv_order_success_tips.getText() + "等待时长：" + DateUtils.formatDuring(wrchTime) + "。");
            }
            tv_order_success_tips.setVisibility(View.VISIBLE);
        }
    }

    //初始化订单状态。
    private void initOrderUI(InterCityCarOrdersInfoResult interCityCarOrdersInfoResult) {
        // A null order returns before any view is touched, leaving the previous render on screen.
        if (interCityCarOrdersInfoResult == null) return;

        // Views that only some branches turn on are reset first. Otherwise a value from the
        // previous load would linger after onResume reloads.
        tv_group_status.setVisibility(View.GONE);
        ll_carInfo.setVisibility(View.GONE);

        ll_evaluate_layout.setVisibility(View.GONE);
        // Black is the default tip colour. The closed branch below switches it to red.
        tv_order_status_tips.setTextColor(Color.parseColor("#000000"));
        //已关闭
        if (interCityCarOrdersInfoResult.is_close == 1 && interCityCarOrdersInfoResult.status != 5) {
            ll_pay_countdown.setVisibility(View.GONE);
            tv_order_status.setText("已关闭");
            ll_cancel.setVisibility(View.VISIBLE);
            tv_order_status_tips.setText("如需了解详情，请联系客服" + SystemConfigManager.getInstance().getCustomerServicePhone());
            tv_order_status_tips.setTextColor(Color.parseColor("#FF5250"));
            iv_order_status_cancel_img.setImageResource(R.mipmap.icon_invoice_shbtz);
            ll_success.setVisibility(View.GONE);
        } else if (interCityCarOrdersInfoResult.status == 1) {//待付款

            // Even while the server still reports status 1, a stopped service or an expired
            // payment window is shown as cancelled, and the countdown is not started.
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
                // Restarts the countdown from the server's pay_over_time on every render.
                // Reloading therefore never leaves two timers running.
                createPayCountDownTime(interCityCarOrdersInfoResult.pay_over_time);
                ll_pay_countdown.setVisibility(View.VISIBLE);
                ll_cancel.setVisibility(View.GONE);
                ll_success.setVisibility(View.GONE);
            }
        } else if (interCityCarOrdersInfoResult.status == 2) {//待出行
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            iv_order_success_complete.setVisibility(View.GONE);

            tv_order_success_tips.setTextColor(Color.parseColor("#FF5250"));
            // Group mode 1 has three cases: group_status 1 (group forming), group_status 2 (group
            // succeeded), and any other value, which shows the plain ticket-issued text.
            if (interCityCarOrdersInfoResult.group_mode == 1 && interCityCarOrdersInfoResult.group_status == 1) {
                //拼团中逻辑
                String str = "出票成功(拼团中)";
                SpannableStringBuilder style = new SpannableStringBuilder(str);
                // The first four characters (ticket issued) are sized at 20sp and the rest at
                // 14sp. "出票成功(拼团中)" is 4 + 5 = 9 characters, so the second span is 4..9.
                style.setSpan(new AbsoluteSizeSpan(20, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new AbsoluteSizeSpan(14, true), 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_order_success_status_show.setText(style);
                tv_order_success_tips.setTextColor(Color.parseColor("#000000"));
                // group_end_datetime is inserted inside a red font tag, and Html.fromHtml turns
                // the markup into a Spanned with only that date coloured.
                Spanned spanned = Html.fromHtml("拼团正在进行中，有效期至<font color='#FF5250'>"
                        + interCityCarOrdersInfoResult.group_end_datetime + "</font>，超时未成团将退款");
                tv_order_success_tips.setText(spanned);
            } else if (interCityCarOrdersInfoResult.group_mode == 1 && interCityCarOrdersInfoResult.group_status == 2) {
                //拼团成功逻辑
                String str = "出票成功(拼团成功)";
                SpannableStringBuilder style = new SpannableStringBuilder(str);
                iv_order_success_complete.setVisibility(View.VISIBLE);
                style.setSpan(new AbsoluteSizeSpan(20, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // "出票成功(拼团成功)" is 4 + 6 = 10 characters, so the smaller span here ends at 10
                // instead of 9.
                style.setSpan(new AbsoluteSizeSpan(14, true), 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_order_success_status_show.setText(style);

                tv_order_success_tips.setTextColor(Color.parseColor("#000000"));
                tv_order_success_tips.setText("班次拼团已成功，请根据发车时间做好出行准备");
            } else {
                tv_order_success_status_show.setText("出票成功");
                tv_order_success_tips.setTextColor(Color.parseColor("#000000"));
                tv_order_success_tips.setText("未到发车时间，请根据发车时间做好出行准备");
            }

            v_refund_rules.setVisibility(View.VISIBLE);
            ll_refund_rules.setVisibility(View.VISIBLE);

            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 3) { //待出行
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);

            // An order-level riding_status of 2 replaces the awaiting-travel text with WscCheck's
            // not-boarded message and waiting time.
            if (interCityCarOrdersInfoResult.riding_status == 2) {//整车中等待行程
                WscCheck(interCityCarOrdersInfoResult);
            } else {
                tv_order_success_status_show.setText("待出行");
                // get_on_site_arrive_status selects the tip. 0 means the service has departed and
                // the passenger should go to the boarding site. 1 means the vehicle has arrived at
                // the site. Any other value shows the in-transit safety tip.
                if (interCityCarOrdersInfoResult.get_on_site_arrive_status == 0) {
                    tv_order_success_tips.setText("班次已发车,请及时前往预订站点,做好乘车准备。");
                } else if (interCityCarOrdersInfoResult.get_on_site_arrive_status == 1) {
                    tv_order_success_tips.setText("车辆已到站,请及时前往预订站点验票乘车。");
                } else if (interCityCarOrdersInfoResult.get_on_site_arrive_status != 0
                        && interCityCarOrdersInfoResult.get_on_site_arrive_status != 1) {
                    tv_order_success_tips.setText("车辆行驶中,请系好安全带!下车时请携带好随身物品！");
                } else {
                    tv_order_success_tips.setVisibility(View.GONE);
                }
            }

            tv_order_success_tips.setTextColor(Color.parseColor("#FF5250"));
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_info_success_code);
            iv_check_code.setVisibility(View.VISIBLE);

            v_refund_rules.setVisibility(View.VISIBLE);
            ll_refund_rules.setVisibility(View.VISIBLE);

            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 4) {//待核销


            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            iv_order_success_complete.setVisibility(View.GONE);

            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_info_success_code);
            iv_check_code.setVisibility(View.VISIBLE);

            //有乘客未上车时显示未上车人数，否则显示行程中。
            if (getWsc() > 0) {
                tv_order_success_tips.setText("车辆已离站，订单中有 " + getWsc() + " 位乘客未上车。");
            } else {
                tv_order_success_tips.setText("车辆行驶中，请系好安全带！下车时请携带好随身物品！");
                tv_order_success_status_show.setText("行程中");
            }

            //判断是否所有乘客都未上车
            if (interCityCarOrdersInfoResult.passenger_list != null && interCityCarOrdersInfoResult.passenger_list.size() > 0
                    && getWsc() == interCityCarOrdersInfoResult.passenger_list.size()) {
                tv_order_success_status_show.setText("未上车");
            } else {
                tv_order_success_status_show.setText("行程中");
            }

            //判断是否已核销
            if (isCheckComplete()) {
                iv_check_code.setVisibility(View.GONE);
            } else {
                iv_check_code.setVisibility(View.VISIBLE);
            }

            tv_order_success_tips.setTextColor(Color.parseColor("#FF5250"));

            v_refund_rules.setVisibility(View.GONE);
            ll_refund_rules.setVisibility(View.GONE);

            //电子发票
            tv_is_electronic_invoice_tips.setVisibility(View.GONE);

            ll_success.setVisibility(View.VISIBLE);

        } else if (interCityCarOrdersInfoResult.status == 5) {//已完成
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("已完成");
            tv_order_success_tips.setText("感谢您乘坐，我们将竭诚为您服务！");
            tv_order_success_tips.setTextColor(Color.parseColor("#000000"));
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_status_completed);

            // With is_electronic_invoice 1, the tip view is shown with the text it already has.
            // Otherwise the text is replaced with the notice that only paper invoices are
            // available from the driver.
            if (interCityCarOrdersInfoResult.is_electronic_invoice == 1) {
                tv_is_electronic_invoice_tips.setVisibility(View.VISIBLE);
            } else {
                tv_is_electronic_invoice_tips.setText("本线路暂不支持电子发票，请向驾驶员索取纸质发票！");
                tv_is_electronic_invoice_tips.setVisibility(View.VISIBLE);
            }
            // On a completed order where the passenger did not board, the not-boarded message is
            // shown and the check-code image is hidden.
            if (interCityCarOrdersInfoResult.riding_status == 2) {//整车中等待行程
                WscCheck(interCityCarOrdersInfoResult);
                iv_check_code.setVisibility(View.GONE);
            }
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 6) {//已取消
            tv_order_status.setText("已取消");

            // A cancelled order whose group failed (group_mode 1, group_status 0) gets the
            // group-failure refund message and the extra group label from getGroupStatus. Other
            // cancellations use getCancelTips.
            if (interCityCarOrdersInfoResult.group_mode == 1 && interCityCarOrdersInfoResult.group_status == 0) {
                tv_order_status_tips.setText("班次拼团失败，订单已自动取消，退款金额将原路 退回！");

                tv_group_status.setText(getGroupStatus(interCityCarOrdersInfoResult.group_status));
                tv_group_status.setVisibility(View.VISIBLE);
            } else {
                tv_order_status_tips.setText(getCancelTips(interCityCarOrdersInfoResult));
            }

            iv_order_status_cancel_img.setImageResource(R.mipmap.icon_tcubus_order_info_cancel);
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.VISIBLE);
            ll_success.setVisibility(View.GONE);
        } else if (interCityCarOrdersInfoResult.status == 7) {//待退款
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("待退款");
            // The tip text for a pending refund comes straight from the server's status_show
            // field.
            tv_order_success_tips.setText(interCityCarOrdersInfoResult.status_show);
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_status_dtk);
            v_refund_rules.setVisibility(View.VISIBLE);
            ll_refund_rules.setVisibility(View.VISIBLE);

            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 8) {//已退款
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("已退款");
            iv_order_success_complete.setVisibility(View.GONE);
            tv_order_success_tips.setText("您的订单已退款成功，请在原支付账户查看！");
            tv_order_success_tips.setTextColor(Color.parseColor("#FF5250"));
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_status_completed);
            v_refund_rules.setVisibility(View.VISIBLE);
            ll_refund_rules.setVisibility(View.VISIBLE);

            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if (interCityCarOrdersInfoResult.status == 9) {
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("退款失败");
            iv_order_success_complete.setVisibility(View.GONE);
            tv_order_success_tips.setText(interCityCarOrdersInfoResult.status_show);
            iv_check_code.setImageResource(R.mipmap.icon_invoice_shbtz);
            v_refund_rules.setVisibility(View.VISIBLE);
            ll_refund_rules.setVisibility(View.VISIBLE);

            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else if(interCityCarOrdersInfoResult.status == 11){
            tv_order_status.setText("出票中");
            tv_order_status_tips.setText("请耐心等待，10分钟内未出票或出票失败我们将为您自动退款");
            iv_order_status_cancel_img.setImageResource(R.mipmap.icon_open_invoice_status_ing);
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.VISIBLE);
            ll_success.setVisibility(View.GONE);
        } else if(interCityCarOrdersInfoResult.status == 12) {
            tv_order_status.setText("出票失败");
            tv_order_status_tips.setText("抱歉，订单出票失败，我们将尽快退款给您！");
            iv_order_status_cancel_img.setImageResource(R.mipmap.icon_invoice_yqgb);
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.VISIBLE);
            ll_success.setVisibility(View.GONE);
        }else if (getRidingStatus(interCityCarOrdersInfoResult)) {
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            tv_order_success_status_show.setText("未上车");
            iv_check_code.setImageResource(R.mipmap.icon_tcubus_order_info_success_code);
            iv_check_code.setVisibility(View.VISIBLE);
            iv_order_success_complete.setVisibility(View.GONE);
            tv_order_success_tips.setVisibility(View.GONE);

            v_refund_rules.setVisibility(View.VISIBLE);
            ll_refund_rules.setVisibility(View.VISIBLE);

            tv_is_electronic_invoice_tips.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        } else {
            ll_pay_countdown.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
            ll_success.setVisibility(View.GONE);
        }


        // 车辆信息
        if (interCityCarOrdersInfoResult.driver_info != null && interCityCarOrdersInfoResult.driver_info.driver_name != null
                && interCityCarOrdersInfoResult.driver_info.driver_name.length() > 0) {
            tv_driver_name1.setText(interCityCarOrdersInfoResult.driver_info.driver_name.substring(0, 1) + "师傅");
            // The phone number is stored as the view's tag for the tv_driver_name1 click handler.
            // A phone icon is added only for statuses 2 or 3 on an order that is not closed.
            if (interCityCarOrdersInfoResult.driver_info.driver_phone != null &&
                    (interCityCarOrdersInfoResult.status == 2 || interCityCarOrdersInfoResult.status == 3) && interCityCarOrdersInfoResult.is_close != 1) {//待出行且未关闭时可拨打驾驶员电话
                tv_driver_name1.setTag(interCityCarOrdersInfoResult.driver_info.driver_phone);
                Drawable drawable = getResources().getDrawable(R.mipmap.phone);
                // setCompoundDrawables uses the drawable's own bounds, unlike the
                // WithIntrinsicBounds variant. Without setBounds the icon would not appear. Bounds
                // from 1 to 100 give a 99 by 99 pixel icon.
                drawable.setBounds(1, 1, 100, 100);
                tv_driver_name1.setCompoundDrawables(null, drawable, null, null);
            } else {
                tv_driver_name1.setCompoundDrawables(null, null, null, null);
            }
        } else {
            tv_driver_name1.setText("");
        }
        // 车牌号
        if (interCityCarOrdersInfoResult.driver_info != null && interCityCarOrdersInfoResult.driver_info.plate_num != null) {
            tv_platenumber1.setText(interCityCarOrdersInfoResult.driver_info.plate_num);
        }
        // 车辆颜色、品牌、级别
        String str = "";
        if (interCityCarOrdersInfoResult.driver_info != null &&
                interCityCarOrdersInfoResult.driver_info.vehicle_color != null) {
            str = interCityCarOrdersInfoResult.driver_info.vehicle_color;
        }
        if (interCityCarOrdersInfoResult.driver_info != null &&
                interCityCarOrdersInfoResult.driver_info.brand_name != null) {
            str = str + "  " + interCityCarOrdersInfoResult.driver_info.brand_name;
        }
        if (interCityCarOrdersInfoResult.driver_info != null &&
                interCityCarOrdersInfoResult.driver_info.vehicle_level != null) {
            str = str + "  " + interCityCarOrdersInfoResult.driver_info.vehicle_level;
        }
        tv_car_info.setText(str);
        //驾驶员评分
        if (interCityCarOrdersInfoResult.driver_info != null && interCityCarOrdersInfoResult.driver_info.plate_num != null &&
                (interCityCarOrdersInfoResult.status == 4 || interCityCarOrdersInfoResult.status == 3 || interCityCarOrdersInfoResult.status == 2)
                && interCityCarOrdersInfoResult.check_status != 3) {
            tv_driver_score.setText(interCityCarOrdersInfoResult.driver_info.driver_score);
            ll_driver_info.setVisibility(View.VISIBLE);
        }

        // 起始、目的地
        tv_start_address.setText(interCityCarOrdersInfoResult.address_info.get_on_address);
        tv_end_address.setText(interCityCarOrdersInfoResult.address_info.get_down_address);

        //用车时间
        String send_timestamp = "";
        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.send_date)) {
            send_timestamp = interCityCarOrdersInfoResult.send_date;
        }
        send_timestamp = send_timestamp + " " + interCityCarOrdersInfoResult.send_time;
        tv_send_timestamp.setText(send_timestamp);

        // 联系人
        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.contacts) &&
                !interCityCarOrdersInfoResult.contacts_phone.equals(interCityCarOrdersInfoResult.contacts)) {
            tv_contacts_name.setText(interCityCarOrdersInfoResult.contacts);
        } else {
            tv_contacts_name.setText("");
        }
        tv_contacts_phone.setText(interCityCarOrdersInfoResult.contacts_phone);
        // 备注
        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.remark)) {
            tv_remark.setText(interCityCarOrdersInfoResult.remark);
        }

        //支付金额
        if (interCityCarOrdersInfoResult.status == 1 || interCityCarOrdersInfoResult.status == 6) {//待付款、已取消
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


        // 更换座位
        if (interCityCarOrdersInfoResult.is_edit_seat_no_show == 1) {
            ll_ghzw.setVisibility(View.VISIBLE);
        } else {
            ll_ghzw.setVisibility(View.GONE);
        }


        // 待出行2、待出行3、待核销4且未关闭时显示操作按钮
        if ((interCityCarOrdersInfoResult.status == 2 || interCityCarOrdersInfoResult.status == 3 ||
                interCityCarOrdersInfoResult.status == 4) && interCityCarOrdersInfoResult.is_close != 1) {

            //改签
            if (interCityCarOrdersInfoResult.can_rebook == 1 &&
                    !"2".equals(interCityCarOrdersInfoResult.supplier_type)) {
                iv_gq_tb.setImageResource(R.mipmap.icon_ticket_changing);
                tv_gq_wz.setTextColor(Color.parseColor("#2D2E33"));
                ll_gq.setEnabled(true);
            } else {
                iv_gq_tb.setImageResource(R.mipmap.icon_ticket_changing_bky);
                tv_gq_wz.setTextColor(Color.parseColor("#C5C8CB"));
            }
            //退订
            if (interCityCarOrdersInfoResult.is_refund_btn_show == 1) {
                iv_td_tb.setImageResource(R.mipmap.icon_tcubus_order_info_td);
                tv_td_wz.setTextColor(Color.parseColor("#2D2E33"));
                ll_td.setEnabled(true);
            } else {
                iv_td_tb.setImageResource(R.mipmap.icon_tcubus_order_info_td_bky);
                tv_td_wz.setTextColor(Color.parseColor("#C5C8CB"));
                ll_td.setEnabled(true);
            }
            //车辆位置
            if ("2".equals(interCityCarOrdersInfoResult.supplier_type)) {
                iv_clwz_img.setImageResource(R.mipmap.new_icon_orderinfo_location);
                tv_clwz_txt.setTextColor(Color.parseColor("#C5C8CB"));
                ll_xlsk.setEnabled(false);
            } else {
                iv_clwz_img.setImageResource(R.mipmap.new_icon_orderinfo_location);
                tv_clwz_txt.setTextColor(Color.parseColor("#2D2E33"));
                ll_xlsk.setEnabled(true);
            }


            //修改信息
            if (interCityCarOrdersInfoResult.can_edit_info == 1) {
                iv_xgxx_tb.setImageResource(R.mipmap.icon_order_detail_update_info);
                tv_xgxx_wz.setTextColor(Color.parseColor("#2D2E33"));
                ll_xgxx.setVisibility(View.VISIBLE);
                ll_xgxx.setEnabled(true);
            } else {
                iv_xgxx_tb.setImageResource(R.mipmap.icon_city_ccrwk);
                tv_xgxx_wz.setTextColor(Color.parseColor("#C5C8CB"));
                ll_xgxx.setVisibility(View.VISIBLE);
                ll_xgxx.setEnabled(false);
            }


            // The boarding guide is shown for statuses 2 and 3 and hidden for 4.
            if (interCityCarOrdersInfoResult.status == 2 || interCityCarOrdersInfoResult.status == 3) {
                ll_cczn.setVisibility(View.VISIBLE);
            } else {
                ll_cczn.setVisibility(View.GONE);
            }

            ll_action_btn_item.setVisibility(View.VISIBLE);
        } else {
            ll_action_btn_item.setVisibility(View.GONE);
        }

        //优惠券抵扣金额
        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.coupon_deduction_amount)) {
            tv_coupon_deduction_amount.setText("-￥" + interCityCarOrdersInfoResult.coupon_deduction_amount);
            rl_coupon_deduction_amount.setVisibility(View.VISIBLE);
        } else {
            rl_coupon_deduction_amount.setVisibility(View.GONE);
        }

        //满减活动(类型2)与立减活动(类型1)
        CanJoinActivityResult mjActivity = null;
        CanJoinActivityResult ljActivity = null;
        if (interCityCarOrdersInfoResult.activity_list != null && interCityCarOrdersInfoResult.activity_list.size() > 0) {
            for (CanJoinActivityResult activity : interCityCarOrdersInfoResult.activity_list) {
                if (activity.activity_type == 2) {
                    mjActivity = activity;
                }
                if (activity.activity_type == 1) {
                    ljActivity = activity;
                }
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

        // 金额标签
        if ((mInterCityCarOrdersInfoResult.status != 1 && mInterCityCarOrdersInfoResult.status != 6
                && !mInterCityCarOrdersInfoResult.isOverTime()) || getRefundStatus(interCityCarOrdersInfoResult)) {
            tv_pay_price_lable.setText("支付金额");
        } else {
            tv_pay_price_lable.setText("应付金额");
        }

        // 成人票和儿童票
        tv_original_price.setText("￥" + interCityCarOrdersInfoResult.actual_amount);
        // Passengers are counted by type, where 1 is adult and 0 is child. Each row is shown as
        // the order-level unit price times the count. For example, an adult_price of 50.00 with
        // two adults shows "￥50.00*2".
        if (interCityCarOrdersInfoResult.passenger_list != null && interCityCarOrdersInfoResult.passenger_list.size() > 0) {
            int adult_count = 0;
            int children_count = 0;
            String adult_price = "0.00";
            String children_price = "0.00";
            //0儿童，1成人
            for (OrderPassengerResult item : interCityCarOrdersInfoResult.passenger_list) {
                if (item.type == 1) {//成人票
                    ++adult_count;
                    adult_price = item.ticket_price;
                }
                if (item.type == 0) {
                    ++children_count;
                    children_price = item.ticket_price;
                }
            }
            if (adult_count > 0) {
                tv_orders_info_adult_price.setText("￥" + interCityCarOrdersInfoResult.adult_price + "*" + adult_count);
                rl_orders_info_children_price_root.setVisibility(View.VISIBLE);
            } else {
                rl_adult_item.setVisibility(View.GONE);
            }
            if (children_count > 0) {
                tv_orders_info_children_price.setText("￥" + interCityCarOrdersInfoResult.children_price + "*" + children_count);
                rl_orders_info_children_price_root.setVisibility(View.VISIBLE);
            } else {
                rl_orders_info_children_price_root.setVisibility(View.GONE);
            }
        } else {
            rl_adult_item.setVisibility(View.GONE);
        }

        ll_price_detail.setVisibility(View.VISIBLE);

        // The refund breakdown appears only when refund_amount is non-empty. It lists the actual
        // amount, the optional service fee and the refund.
        if (!TextUtils.isEmpty(interCityCarOrdersInfoResult.refund_amount)) {//有退款金额时显示退款明细
            ll_order_info_refund.setVisibility(View.VISIBLE);
            //实际金额
            tv_actual_amount.setText("￥" + interCityCarOrdersInfoResult.actual_amount);

            //手续费不等于0才显示
            if (Utils.toDouble(interCityCarOrdersInfoResult.service_amount) > 0) {
                tv_service_price.setText("￥" + interCityCarOrdersInfoResult.service_amount);
                tv_service_price.setTag(interCityCarOrdersInfoResult.service_amount);
            }

            //退款金额
            tv_order_info_refund_money.setText("￥" + interCityCarOrdersInfoResult.refund_amount);

        } else {
            ll_order_info_refund.setVisibility(View.GONE);
        }


        //显示多个乘客详情
        if (interCityCarOrdersInfoResult.passenger_list != null && interCityCarOrdersInfoResult.passenger_list.size() > 0) {
            ll_passengers.removeAllViews();
            for (int i = 0; i < interCityCarOrdersInfoResult.passenger_list.size(); i++) {
                final OrderPassengerResult opr = interCityCarOrdersInfoResult.passenger_list.get(i);
                // Inflating with a null parent means the item's root layout parameters are not
                // applied until it is added to ll_passengers.
                View itemView = LayoutInflater.from(this).inflate(R.layout.include_order_detail_passenger_item, null);
                //乘客姓名
                TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_name.setText(opr.name);
                //0儿童，1成人
                TextView tv_audlt_type = (TextView) itemView.findViewById(R.id.tv_audlt_type);
                TextView tv_baby_ck = (TextView) itemView.findViewById(R.id.tv_baby_ck);
                if (opr.type == 1) {//成人票
                    tv_audlt_type.setText("成人");
                    tv_audlt_type.setVisibility(View.VISIBLE);
                } else if (opr.type == 0) {
                    tv_audlt_type.setText("儿童");
                    tv_audlt_type.setVisibility(View.VISIBLE);
                } else {
                    tv_audlt_type.setVisibility(View.GONE);
                }
                if (opr.is_carry_baby == 1) {//携带婴儿
                    tv_baby_ck.setVisibility(View.VISIBLE);
                } else {
                    tv_baby_ck.setVisibility(View.GONE);
                }
                //座位号
                final TextView tv_item_seat_no = (TextView) itemView.findViewById(R.id.tv_item_seat_no);
                if (opr.seat_no != null) {
                    tv_item_seat_no.setText(opr.seat_no + "号座");
                    tv_item_seat_no.setVisibility(View.VISIBLE);
                    // Tapping any seat number opens the seat map with every passenger's seat
                    // highlighted, not only this one. Seats are joined with commas and empty ones
                    // skipped. For example, seats "3", "" and "5" give "3,5".
                    tv_item_seat_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (interCityCarOrdersInfoResult == null) {
                                return;
                            }
                            String allChoice = "";//座位图中选中的座位，用英文逗号分隔
                            if (mInterCityCarOrdersInfoResult != null) {
                                if (mInterCityCarOrdersInfoResult.passenger_list != null) {
                                    allChoice = "";
                                    for (OrderPassengerResult oprInner : mInterCityCarOrdersInfoResult.passenger_list) {
                                        if (TextUtils.isEmpty(oprInner.seat_no)) {
                                            continue;
                                        }
                                        if ("".equals(allChoice)) {
                                            allChoice = oprInner.seat_no;
                                        } else {
                                            allChoice = allChoice + "," + oprInner.seat_no;
                                        }
                                    }
                                }
                            }
                            // With no seat numbers at all, the dialog is not opened. It also needs
                            // the order's seat_info for the map.
                            if (TextUtils.isEmpty(allChoice)) {
                                return;
                            }
                            if (interCityCarOrdersInfoResult.seat_info != null) {
                                CarSeatSelectedDialog carSelectedDialog = new CarSeatSelectedDialog(ZtcOrdersInfoActivity.this,
                                        interCityCarOrdersInfoResult.seat_info, allChoice);
                                carSelectedDialog.show();
                            }
                        }
                    });
                } else {
                    tv_item_seat_no.setVisibility(View.GONE);
                }

                //身份证号码
                TextView tv_idcard = (TextView) itemView.findViewById(R.id.tv_idcard);
                // The ID number is passed through StringUtils.encryptionID with "*" and prefixed
                // by the ID type label. The row is hidden when id_card is null.
                if (opr.id_card != null) {
                    tv_idcard.setText(opr.id_type_show + "：" + StringUtils.encryptionID("*", opr.id_card));
                    tv_idcard.setVisibility(View.VISIBLE);
                } else {
                    tv_idcard.setVisibility(View.GONE);
                }
                //保险信息
                TextView tv_insurance_msg = (TextView) itemView.findViewById(R.id.tv_insurance_msg);
                // The insurance line is always hidden here, so the whole ID block is hidden
                // exactly when the passenger has no id_card.
                tv_insurance_msg.setVisibility(View.GONE);
                if (tv_idcard.getVisibility() == View.GONE && tv_insurance_msg.getVisibility() == View.GONE) {
                    itemView.findViewById(R.id.ll_idcard).setVisibility(View.GONE);
                }

                //退款标签
                TextView tv_refund = (TextView) itemView.findViewById(R.id.tv_refund);
                // An order_detail_status of 1 marks a normal ticket. Any other value greys the
                // name and ID and shows a refund label that opens RefundDetailActivity with this
                // passenger and the order's refund_protocol.
                if (opr.order_detail_status == 1) {
                    tv_refund.setVisibility(View.GONE);
                } else {
                    tv_name.setTextColor(Color.parseColor("#C5C8CB"));
                    tv_idcard.setTextColor(Color.parseColor("#C5C8CB"));

                    tv_refund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ZtcOrdersInfoActivity.this, RefundDetailActivity.class);
                            intent.putExtra("refund_info", opr);
                            intent.putExtra("refund_protocol", interCityCarOrdersInfoResult.refund_protocol);
                            startActivityWithAnim(intent, false);
                        }
                    });

                    tv_refund.setVisibility(View.VISIBLE);
                }

                View view_style = itemView.findViewById(R.id.view_style);
                // The divider under the last row is set INVISIBLE rather than GONE, so that row
                // keeps the same height as the others.
                if (i == interCityCarOrdersInfoResult.passenger_list.size() - 1) {
                    view_style.setVisibility(View.INVISIBLE);
                } else {
                    view_style.setVisibility(View.VISIBLE);
                }
                ll_passengers.addView(itemView);
            }
            ll_passengers.setVisibility(View.VISIBLE);
        } else {
            ll_passengers.setVisibility(View.GONE);
        }

        // The listener is set again on each render so that it captures the newest order object.
        // The screen opens read-only when a remark already exists or can_add_remark is not 1.
        // Otherwise it opens in add mode with the order id.
        ll_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZtcOrdersInfoActivity.this, AddRemarkActivity.class);
                if ((interCityCarOrdersInfoResult.remark != null && !"".equals(interCityCarOrdersInfoResult.remark))
                        || interCityCarOrdersInfoResult.can_add_remark != 1) {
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

        // Only completed orders show the evaluation area. An existing comment is drawn by
        // initEvaluate; otherwise the prompt to evaluate is shown.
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


        // The operating-company and ticket-provider lines are each shown only when their name is
        // non-empty.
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


        // A closed order that is not completed gets only the customer-service button. Every other
        // order gets its buttons from showBottomBtn.
        if (interCityCarOrdersInfoResult.is_close == 1 && interCityCarOrdersInfoResult.status != 5) {
            ll_more.setVisibility(View.GONE);
            ll_single.setVisibility(View.VISIBLE);
            btn_cxxd.setVisibility(View.GONE);
            btn_fcp.setVisibility(View.GONE);
            btn_lxkf.setVisibility(View.VISIBLE);
        } else {
            showBottomBtn(interCityCarOrdersInfoResult.status);
        }
        // Runs after the buttons are chosen and overrides them. Whenever refund is allowed, the
        // single-button row and the bottom bar are forced visible with the refund button added,
        // even for statuses whose default branch hid them.
        if (mInterCityCarOrdersInfoResult.is_refund_btn_show == 1) {
            btn_td.setVisibility(View.VISIBLE);
            ll_single.setVisibility(View.VISIBLE);
            ll_bottom_layout.setVisibility(View.VISIBLE);
            //单按钮区只有一个按钮可见时，退订按钮使用主题背景色
            int total_count = ll_single.getChildCount();
            if (total_count > 0) {
                int visble_count = 0;
                for (int i = 0; i < total_count; i++) {
                    View childSingle = ll_single.getChildAt(i);
                    if (childSingle.getVisibility() == View.VISIBLE) {
                        ++visble_count;
                    }
                }
                if (visble_count == 1) {
                    btn_td.setBackground(GlobalData.getInstance().getGradientDrawable());
                    btn_td.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        } else {
            btn_td.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the bottom buttons for a status. ll_more is the row used for an unpaid order, and
     * ll_single is the one-button row. Several branches read mInterCityCarOrdersInfoResult, which
     * must already hold the order being rendered.
     */
    private void showBottomBtn(int status) {
        switch (status) {
            case 1://待付款

                // An unpaid order whose service stopped or whose payment window expired is treated
                // like a cancelled one and offers only reorder.
                if (mInterCityCarOrdersInfoResult.isStopClasses() || mInterCityCarOrdersInfoResult.isOverTime()) {
                    ll_more.setVisibility(View.GONE);
                    ll_single.setVisibility(View.VISIBLE);
                    btn_cxxd.setVisibility(View.VISIBLE);
                    btn_fcp.setVisibility(View.GONE);
                    btn_lxkf.setVisibility(View.GONE);
                } else {
                    // In the unpaid row, the cancel button depends on the server flag
                    // is_cancel_btn_show.
                    if (mInterCityCarOrdersInfoResult.is_cancel_btn_show == 1) {//取消按钮有展示
                        btn_cancel.setVisibility(View.VISIBLE);
                    } else {
                        btn_cancel.setVisibility(View.GONE);
                    }
                    ll_more.setVisibility(View.VISIBLE);
                    ll_single.setVisibility(View.GONE);
                }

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
            case 6://已取消
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                btn_cxxd.setVisibility(View.VISIBLE);
                btn_fcp.setVisibility(View.GONE);
                btn_lxkf.setVisibility(View.GONE);
                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;
            case 2://待出行
                // When refund will also be shown, the return-ticket button gets a 20dp left margin
                // to separate it from the refund button. The reorder button is hidden in both
                // cases.
                if (mInterCityCarOrdersInfoResult.is_refund_btn_show == 1) {
                    btn_cxxd.setVisibility(View.GONE);
                    //重新设置返程票按钮的左边距
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn_fcp.getLayoutParams();
                    params.setMargins(DisplayUtil.dip2px(this, 20), 0, 0, 0);
                    btn_fcp.setLayoutParams(params);
                } else {
                    btn_cxxd.setVisibility(View.GONE);
                }
                btn_fcp.setVisibility(View.VISIBLE);
                btn_lxkf.setVisibility(View.GONE);
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);

                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;
            // Pending refund, refunded, refund failed and issue failed all fall through to the
            // same customer-service-only layout.
            case 7://待退款
            case 8://已退款
            case 9://退款失败
            case 12://出票失败
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                btn_cxxd.setVisibility(View.GONE);
                btn_fcp.setVisibility(View.GONE);
                btn_lxkf.setVisibility(View.VISIBLE);
                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;
            case 11://出票中
                ll_more.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                btn_cxxd.setVisibility(View.GONE);
                btn_fcp.setVisibility(View.GONE);
                btn_lxkf.setVisibility(View.VISIBLE);
                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;
            // Any other status hides the whole bottom bar, for example statuses 3 and 4. The
            // refund overlay in initOrderUI can still bring the bar back.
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
     * ButterKnife routes clicks on every listed id to this method. Some ids, such as
     * ll_pay_price_layout, have no bound field and are only handled here.
     */
    @OnClick({R.id.ll_yjbj, R.id.ll_xlsk, R.id.ll_ghzw,
            R.id.ll_gq, R.id.ll_xgxx, R.id.ll_td,
            R.id.ll_cczn, R.id.tv_driver_name1,
            R.id.btn_cancel, R.id.btn_pay, R.id.btn_td,
            R.id.ll_pay_price_layout, R.id.rl_order_info_refund_money, R.id.tv_nav,
            R.id.btn_cxxd, R.id.btn_fcp, R.id.btn_lxkf,
            R.id.ll_refund_rules, R.id.tv_recover, R.id.tv_evaluate, R.id.iv_check_code})
    public void onClick(View v) {
        switch (v.getId()) {
            // The check-code screen opens only for statuses 2, 3 or 4, or when the order-level
            // riding_status is 2. Taps in any other state do nothing.
            case R.id.iv_check_code: {
                if (mInterCityCarOrdersInfoResult != null && (mInterCityCarOrdersInfoResult.status == 2 ||
                        mInterCityCarOrdersInfoResult.status == 3 ||
                        mInterCityCarOrdersInfoResult.status == 4 ||
                        mInterCityCarOrdersInfoResult.riding_status == 2)) {
                    Intent intent = new Intent(this, CheckCodeInfoActivity.class);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("order_type", 2);
                    startActivityWithAnim(intent, false);
                }
            }
            break;
            case R.id.ll_cczn: {
                // The guide image URL is wrapped in a minimal HTML page that draws it at full
                // width. WebPageLoadDataActivity receives that markup under the "url" key. An
                // empty sketch_map does nothing.
                String sketch_map = mInterCityCarOrdersInfoResult.sketch_map;
                if (sketch_map == null || "".equals(sketch_map)) {
                    return;
                }
                String url = "<html><body> <Img src='" + sketch_map + "' width='100%' /></body></html>";
                Intent intent = new Intent(this, WebPageLoadDataActivity.class);
                intent.putExtra("title", "乘车指南");
                intent.putExtra("url", url);
                startActivityWithAnim(intent, false);
            }
            break;
            case R.id.ll_ghzw://更换座位
                // Seat change opens with a plain startActivity, and the new seat appears after the
                // onResume reload.
                Intent intent = new Intent(this, EditSeatNoActivity.class);
                intent.putExtra("order_id", order_id);
                startActivity(intent);
                break;
            case R.id.btn_cancel: {
                // Confirming the dialog calls cancelOrderRequest with flag true, so neither the
                // success nor the error toast appears. The reload in its success path redraws the
                // cancelled order.
                DelBtnDialog dialog = new DelBtnDialog(getActivity());
                dialog.setSubmitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrderRequest(order_id, true);
                    }
                });
                dialog.setContent("确认要取消该订单么？");
                dialog.setBtnText("暂不取消", "确认取消");
                dialog.show();
            }
            break;
            case R.id.ll_td:
            case R.id.btn_td: {
                // Both the strip item and the bottom button share this guard, because the strip
                // item stays enabled even when refund is not allowed.
                if (mInterCityCarOrdersInfoResult.is_refund_btn_show != 1) {
                    showToast("当前订单不能退订,如需其他帮助请联系客服");
                    return;
                }
                startActivityWithAnim(RefundActivity.jump2Me(getActivity(), order_id), false);
            }
            break;
            case R.id.btn_pay: {
                // Payment first asks for the server time, and CommonUtils.isPayOverTime compares
                // it with pay_over_time. The deadline check therefore does not depend on the
                // device clock. An expired order only gets a toast.
                getServerTimestamp(new ServerDateCallback() {
                    @Override
                    public void callback(long serverDate) {
                        boolean isTimeOut = CommonUtils.isPayOverTime(serverDate,
                                mInterCityCarOrdersInfoResult.pay_over_time);
                        if (isTimeOut) {
                            showToast("支付已超时，该订单已取消，请您重新下单");
                        } else {
                            // 3 is passed as the business type to the pay dialog, the same value
                            // used for business_type in the remark screen.
                            SelectPayMethodDialog dialog = new SelectPayMethodDialog(ZtcOrdersInfoActivity.this,
                                    3, new PayLayout.PayCallback() {
                                @Override
                                public void onStartRequest() {
                                    showProgressDialog();
                                }

                                @Override
                                public void onErrorRequest(ResponseException exception, int method) {
                                    showToast(exception.getResult_msg());
                                }

                                @Override
                                public void onFinishRequest() {
                                    dismissProgressDialog();
                                }

                                @Override
                                public void onPaySuccess() {
                                    // After a successful payment, WHAT_PAY_SUCCESS is posted with
                                    // a one-second delay. handleMessage then stops the countdown
                                    // and reloads the order.
                                    mHandler.sendEmptyMessageDelayed(WHAT_PAY_SUCCESS, 1000);
                                }

                                @Override
                                public void onPayFail(String error) {
                                    showToast(error);
                                }
                            });
                            // The amount charged is actual_amount from the loaded order.
                            dialog.showPayDialog(order_id, mInterCityCarOrdersInfoResult.actual_amount);
                        }
                    }
                });
            }
            break;
            case R.id.ll_yjbj:
                CallPhone("110");
                break;
            case R.id.ll_xlsk:
                Intent lsintent = MapCarLocationActivity.jump2Me(getActivity(), order_id);
                startActivityWithAnim(lsintent, false);
                break;
            case R.id.btn_cxxd: {
                // Reordering needs a start area id. It opens the class search for the same
                // direction, from the start area and boarding site to the arrival area and
                // alighting site, with this order's id as mOrderId.
                if (mInterCityCarOrdersInfoResult == null || mInterCityCarOrdersInfoResult.address_info == null
                        || mInterCityCarOrdersInfoResult.address_info.start_area_id == null) {
                    return;
                }
                SelectCityResult mStartArea = new SelectCityResult();
                mStartArea.name = mInterCityCarOrdersInfoResult.address_info.start_area_name;
                mStartArea.id = mInterCityCarOrdersInfoResult.address_info.start_area_id;

                SelectCityResult mEndArea = new SelectCityResult();
                mEndArea.name = mInterCityCarOrdersInfoResult.address_info.arrive_area_name;
                mEndArea.id = mInterCityCarOrdersInfoResult.address_info.arrive_area_id;

                Intent intent0 = new Intent(getActivity(), ZtcClassesListActivity.class);
                intent0.putExtra("mStartArea", mStartArea);
                intent0.putExtra("mEndArea", mEndArea);

                SiteResult startSite0 = new SiteResult();
                startSite0.site_id = mInterCityCarOrdersInfoResult.address_info.get_on_site_id;
                startSite0.site_name = mInterCityCarOrdersInfoResult.address_info.get_on_address;

                SiteResult endSite0 = new SiteResult();
                endSite0.site_id = mInterCityCarOrdersInfoResult.address_info.get_down_site_id;
                endSite0.site_name = mInterCityCarOrdersInfoResult.address_info.get_down_address;

                intent0.putExtra("startSite", startSite0);
                intent0.putExtra("endSite", endSite0);

                //设置出发地点、到达地点
                intent0.putExtra("start.data.key", mStartArea);
                intent0.putExtra("end.data.key", mEndArea);

                //重新购买
                intent0.putExtra("mOrderId", order_id);
                // The search dates run from the synchronized current date to two months later,
                // computed by modifyMaxDate.
                intent0.putExtra("date.data.key",
                        DateSynchronizationManager.getCurrentDate());
                intent0.putExtra("date.min.key",
                        DateSynchronizationManager.getCurrentDate());
                intent0.putExtra("date.max.key", modifyMaxDate(
                        DateSynchronizationManager.getCurrentDate()));
                startActivity(intent0);
            }
            break;
            // The return ticket swaps both ends: the arrival area and alighting site become the
            // start, and the start area and boarding site become the end. The date range is the
            // same as for reordering.
            case R.id.btn_fcp: {
                if (mInterCityCarOrdersInfoResult == null || mInterCityCarOrdersInfoResult.address_info == null
                        || mInterCityCarOrdersInfoResult.address_info.start_area_id == null) {
                    return;
                }
                SelectCityResult mStartArea = new SelectCityResult();
                mStartArea.name = mInterCityCarOrdersInfoResult.address_info.arrive_area_name;
                mStartArea.id = mInterCityCarOrdersInfoResult.address_info.arrive_area_id;

                SelectCityResult mEndArea = new SelectCityResult();
                mEndArea.name = mInterCityCarOrdersInfoResult.address_info.start_area_name;
                mEndArea.id = mInterCityCarOrdersInfoResult.address_info.start_area_id;

                Intent intent1 = new Intent(this, ZtcClassesListActivity.class);
                intent1.putExtra("start.data.key", mStartArea);
                intent1.putExtra("end.data.key", mEndArea);

                SiteResult startSite1 = new SiteResult();
                startSite1.site_name = mInterCityCarOrdersInfoResult.address_info.get_down_address;
                startSite1.site_id = mInterCityCarOrdersInfoResult.address_info.get_down_site_id;

                SiteResult endSite1 = new SiteResult();
                endSite1.site_name = mInterCityCarOrdersInfoResult.address_info.get_on_address;
                endSite1.site_id = mInterCityCarOrdersInfoResult.address_info.get_on_site_id;

                //设置出发地点、到达地点
                intent1.putExtra("mStartArea", mStartArea);
                intent1.putExtra("mEndArea", mEndArea);
                intent1.putExtra("startSite", startSite1);
                intent1.putExtra("endSite", endSite1);
                intent1.putExtra("date.data.key",
                        DateSynchronizationManager.getCurrentDate());
                //设置最小时间
                intent1.putExtra("date.min.key",
                        DateSynchronizationManager.getCurrentDate());
                intent1.putExtra("date.max.key",
                        modifyMaxDate(DateSynchronizationManager.getCurrentDate()));
                startActivity(intent1);
            }
            break;
            case R.id.btn_lxkf:
                // No dial is attempted when the configured customer-service phone is null.
                String customerService = SystemConfigManager.getInstance().getCustomerServicePhone();
                if (customerService == null) return;
                startPhoneActivity(customerService);
                break;
            case R.id.ll_xgxx:
                // Address editing opens only when the order is loaded and can_edit_info is 1. It
                // passes the whole order object along with the contact fields.
                if (mInterCityCarOrdersInfoResult == null) return;
                if (mInterCityCarOrdersInfoResult.can_edit_info != 1) {
                    return;
                } else {
                    Intent intentNew = new Intent(this, UpdateAddressActivity.class);
                    intentNew.putExtra("order_id", order_id);
                    intentNew.putExtra("classes_id", mInterCityCarOrdersInfoResult.classes_id);
                    intentNew.putExtra("contacts", mInterCityCarOrdersInfoResult.contacts);
                    intentNew.putExtra("contacts_phone", mInterCityCarOrdersInfoResult.contacts_phone);
                    intentNew.putExtra("mInterCityCarOrdersInfoResult", mInterCityCarOrdersInfoResult);
                    startActivityWithAnim(intentNew, false);
                }
                break;
            case R.id.rl_order_info_refund_money: {
                // The visibility of rr_payment_amount serves as the expanded state. Expanding
                // shows the fee row only when the tv_service_price tag was set, which happens only
                // for a fee above 0.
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
            }
            break;
            case R.id.ll_pay_price_layout: {
                // Toggles the price breakdown and flips the arrow icon between its up and down
                // images.
                if (ll_item_detail.getVisibility() == View.VISIBLE) {
                    ll_item_detail.setVisibility(View.GONE);
                    iv_price_up.setImageResource(R.mipmap.new_icon_down);
                } else {
                    ll_item_detail.setVisibility(View.VISIBLE);
                    iv_price_up.setImageResource(R.mipmap.new_icon_up);
                }
            }
            break;
            case R.id.tv_driver_name1: {
                // The tag exists only when initOrderUI allowed calls to the driver, so otherwise
                // the tap does nothing.
                if (tv_driver_name1.getTag() == null) {
                    return;
                }
                CallPhone((String) tv_driver_name1.getTag());
            }
            break;
            case R.id.tv_nav: {
                // The callback is registered before the permission request is made, so it is in
                // place when the result arrives. A denial runs checkErrorTodo, which does nothing.
                // On success the whole order is passed to the map screen as a Serializable.
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {
                        Intent navTestIntent = new Intent(ZtcOrdersInfoActivity.this, MapNavOrderInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("InterCityCarOrdersInfoResult", mInterCityCarOrdersInfoResult);
                        navTestIntent.putExtras(bundle);
                        startActivityWithAnim(navTestIntent, false);
                    }

                    @Override
                    public void checkErrorTodo() {
                    }
                });
                PermissionCheck.PermissionCheckCallback(1,
                        ZtcOrdersInfoActivity.this,
                        "\"快途\"请求获取\"位置\"权限，是否同意？用于查看订单上车位置。");
            }
            break;
            case R.id.ll_refund_rules:
                // The rules page opens only when rebook_explain is non-empty; its value is loaded
                // as the page URL.
                if (TextUtils.isEmpty(mInterCityCarOrdersInfoResult.rebook_explain)) {
                    return;
                }
                Intent intent0 = new Intent(this, WebPageActivity.class);
                // 退改签规则
                intent0.putExtra("title", "退改签规则");
                intent0.putExtra("url", mInterCityCarOrdersInfoResult.rebook_explain);
                startActivity(intent0);
                break;
            case R.id.ll_gq://改签
                // The confirm dialog is shown before its action is attached. The action runs only
                // when the user confirms, and it reads the order stored at that moment.
                if (mInterCityCarOrdersInfoResult.can_rebook == 1
                        && !"2".equals(mInterCityCarOrdersInfoResult.supplier_type)) {
                    final EndorseConfirmDialog dialog = new EndorseConfirmDialog(this,
                            mInterCityCarOrdersInfoResult, 2);
                    dialog.show();
                    dialog.setConfirmDialogAction(new EndorseConfirmDialog.EndorseConfirmDialogAction() {
                        @Override
                        public void callback() {
                            // The rebook search uses the same direction and sites as the current
                            // order. It adds line_sub_id, this order's id as rebook_order_id, and
                            // the remark so the new booking can carry it over.
                            SelectCityResult mStartArea = new SelectCityResult();
                            mStartArea.id = mInterCityCarOrdersInfoResult.address_info.start_area_id;
                            mStartArea.name = mInterCityCarOrdersInfoResult.address_info.start_area_name;

                            SelectCityResult mEndArea = new SelectCityResult();
                            mEndArea.id = mInterCityCarOrdersInfoResult.address_info.arrive_area_id;
                            mEndArea.name = mInterCityCarOrdersInfoResult.address_info.arrive_area_name;

                            Intent intent0 = new Intent(getActivity(), ZtcClassesListActivity.class);
                            //出发地点
                            intent0.putExtra("mStartArea", mStartArea);
                            //到达地点
                            intent0.putExtra("mEndArea", mEndArea);


                            SiteResult startSite0 = new SiteResult();
                            startSite0.site_id = mInterCityCarOrdersInfoResult.address_info.get_on_site_id;
                            startSite0.site_name = mInterCityCarOrdersInfoResult.address_info.get_on_address;

                            SiteResult endSite0 = new SiteResult();
                            endSite0.site_id = mInterCityCarOrdersInfoResult.address_info.get_down_site_id;
                            endSite0.site_name = mInterCityCarOrdersInfoResult.address_info.get_down_address;

                            intent0.putExtra("startSite", startSite0);
                            intent0.putExtra("endSite", endSite0);

                            //改签日期
                            intent0.putExtra("date.data.key",
                                    DateSynchronizationManager.getCurrentDate());
                            //设置最小时间
                            intent0.putExtra("date.min.key",
                                    DateSynchronizationManager.getCurrentDate());
                            intent0.putExtra("date.max.key",
                                    modifyMaxDate(DateSynchronizationManager.getCurrentDate()));
                            //线路ID
                            intent0.putExtra("line_sub_id", mInterCityCarOrdersInfoResult.line_sub_id);
                            //改签rebook_order_id
                            intent0.putExtra("rebook_order_id", order_id);
                            intent0.putExtra("mRemark", mInterCityCarOrdersInfoResult.remark);
                            startActivityWithAnim(intent0, false);
                        }
                    });
                } else {
                    showToast("该订单已不能申请改签,如需其他帮助请联系客服");
                }
                break;
            case R.id.tv_evaluate:
                // Opens the evaluation screen. The new comment appears through the onResume
                // reload.
                Intent mIntent = new Intent(this, TcuBusSubmitEvaluationActivity.class);
                mIntent.putExtra("mOrderId", order_id);
                startActivityWithAnim(mIntent, false);
                break;
            case R.id.tv_recover:
                // Each selected follow-up text is sent only when Utils.isFastClick allows it,
                // which keeps repeated taps from sending duplicate comments.
                EvaluateDialog evd = new EvaluateDialog(getActivity());
                evd.setmEvaluateDialogListener(new EvaluateDialog.EvaluateDialogListener() {
                    @Override
                    public void selectedVal(String val) {
                        if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                            httpComment(val);
                        }
                    }
                });
                evd.show();
                break;
        }
    }

    /**
     * The base class handles the message first. The payment code then stops the countdown before
     * reloading, so the finished timer cannot switch the page to cancelled while the reload is
     * running.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == WHAT_PAY_SUCCESS) {
            cancelCountDownTimer();
            showToast("支付成功!");
            getOrderInfo(order_id);
        }
    }

    /**
     * Wraps CommonUtils.createPayCountDownTime. Any running timer is cancelled first, and the new
     * one is kept in mCountDownTimer so later calls and onDestroy can stop it.
     */
    private void createPayCountDownTime(String pay_over_times) {
        cancelCountDownTimer();
        mCountDownTimer = CommonUtils.createPayCountDownTime(pay_over_times,
                new CommonUtils.CountDownTimerCallback() {
                    @Override
                    public void onTick(long l) {
                        // Formats the remaining milliseconds as mm:ss in UTC, so the time zone
                        // adds no offset. tv_hours gets the minutes and tv_minutes gets the
                        // seconds. For example, 754000 ms gives "12:34". A value of an hour or
                        // more loses its hours, so 3661000 ms shows "01:01".
                        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                        String tmp = formatter.format(new Date(l));
                        String[] ss_arry = tmp.split(":");
                        tv_hours.setText(ss_arry[0]);
                        tv_minutes.setText(ss_arry[1]);
                    }

                    @Override
                    public void onFinish() {
                        //已取消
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
     * Setting the field to null after cancelling makes later calls do nothing.
     */
    private void cancelCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }


    /**
     * Fills the existing-evaluation view: the star rating, the follow-up button, the score text,
     * the main comment, its tags, the replies, and any video or pictures attached to the first
     * comment.
     */
    private void initEvaluate(final InterCityCarOrdersInfoResult interCityCarOrdersInfoResult) {


        if (interCityCarOrdersInfoResult.service_score != null && !"".equals(interCityCarOrdersInfoResult.service_score)) {
            int service_score = Utils.toInt(interCityCarOrdersInfoResult.service_score);
            // Selects as many stars as service_score, counting from the first. Values outside 1 to
            // 5 select none.
            switch (service_score) {
                case 1://1星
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

        //是否可以追评
        if (interCityCarOrdersInfoResult.can_reply != null && interCityCarOrdersInfoResult.can_reply == 1) {
            tv_recover.setVisibility(View.VISIBLE);
        } else {
            tv_recover.setVisibility(View.GONE);
        }

        tv_intercitycar_order_comment_prompt.setText(interCityCarOrdersInfoResult.score_detail);

        // The first comment_info entry is the main comment shown here. The reply list below skips
        // it.
        if (interCityCarOrdersInfoResult.comment_info != null && interCityCarOrdersInfoResult.comment_info.size() > 0) {
            tv_commentcontent.setText(interCityCarOrdersInfoResult.comment_info.get(0).comment_content);
            tv_commentcontent.setVisibility(View.VISIBLE);
        } else {
            tv_commentcontent.setVisibility(View.GONE);
        }


        String tag_value = interCityCarOrdersInfoResult.tag_value;
        // Tags are rebuilt from the comma-separated tag_value, one TextView each, so "a,b" gives
        // two tags. The layout is cleared first so reloads do not duplicate them.
        tagLayout.removeAllViews();
        if (tag_value != null && !"".equals(tag_value)) {
            String[] mTagsArray = tag_value.split(",");
            if (mTagsArray == null || mTagsArray.length == 0) {
                return;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so each tag gets a 10 pixel margin on every side, not 10dp.
            params.setMargins(10, 10, 10, 10);
            for (int i = 0; i < mTagsArray.length; i++) {
                TextView mTvTag = new TextView(this);
                mTvTag.setText(mTagsArray[i]);
                mTvTag.setTextColor(getResources().getColor(R.color.black));
                mTvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                mTvTag.setLayoutParams(params);
                tagLayout.addView(mTvTag);

            }
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
        // 评论回复列表
        if (interCityCarOrdersInfoResult.comment_info != null && interCityCarOrdersInfoResult.comment_info.size() > 0) {
            // Replies are every comment_info entry after the first. Type 2 is drawn left-aligned
            // with the customer-service prefix, and type 1 is drawn right-aligned with the "me"
            // prefix. Entries with another or a null type are skipped.
            ll_list_layout.removeAllViews();
            List<CommentInfoResult> cirList = new ArrayList<CommentInfoResult>();
            for (int i = 0; i < interCityCarOrdersInfoResult.comment_info.size(); i++) {
                // i等于0时，是目前界面已显示出来的数据
                if (i == 0) {
                    continue;
                }
                cirList.add(interCityCarOrdersInfoResult.comment_info.get(i));
            }

            for (CommentInfoResult cir : cirList) {
                LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.include_comments_item, null);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_title.setVisibility(View.GONE);
                tv_content.setBackground(null);
                //客服回复信息
                if (cir.type != null && cir.type == 2) {
                    tv_title.setText("客服");
                    if (cir.comment_content != null && !"".equals(cir.comment_content)) {
                        tv_content.setTextColor(getResources().getColor(R.color.black));
                        tv_content.setText("客服：" + cir.comment_content);
                        tv_content.setVisibility(View.VISIBLE);
                    } else {
                        tv_content.setVisibility(View.GONE);
                    }
                    ll_list_layout.addView(view);
                    view.setGravity(Gravity.LEFT);
                } else if (cir.type != null && cir.type == 1) {    // 用户追评内容
                    tv_title.setText(cir.comment_person);
                    if (cir.comment_content != null && !"".equals(cir.comment_content)) {
                        tv_content.setTextColor(getResources().getColor(R.color.black));
                        tv_content.setText("我：" + cir.comment_content);
                        tv_content.setVisibility(View.VISIBLE);
                    } else {
                        tv_content.setVisibility(View.GONE);
                    }
                    ll_list_layout.addView(view);
                    view.setGravity(Gravity.RIGHT);
                }
            }
            ll_list_layout.setVisibility(View.VISIBLE);
        } else {
            ll_list_layout.setVisibility(View.GONE);
        }
        // 添加评论视频或图片等信息
        ll_multimedia_item.removeAllViews();

        if (interCityCarOrdersInfoResult.comment_info != null &&
                interCityCarOrdersInfoResult.comment_info.size() > 0 &&
                interCityCarOrdersInfoResult.comment_info.get(0).comment_video != null) {
            FrameLayout view = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pictureselector_item, null);
            // Each tile is 60dp square with a 10dp margin. The margin is set after setLayoutParams
            // but on the same object, so it still applies.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
            view.setLayoutParams(params);
            int marginSize = DisplayUtil.dip2px(getActivity(), 10);
            params.setMargins(marginSize, marginSize, marginSize, marginSize); // 控制间距
            CircleImageView civ_pic = (CircleImageView) view.findViewById(R.id.civ_pic);
            civ_pic.setRectAdius(20);
            civ_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toWebActivityWithAnim("视频播放", interCityCarOrdersInfoResult.comment_info.get(0).comment_video);
                }
            });
            ImageView iv_play = (ImageView) view.findViewById(R.id.iv_play);
            iv_play.setVisibility(View.VISIBLE);

            // 异步加载视频缩略图
            getThumbUrl(interCityCarOrdersInfoResult.comment_info.get(0).comment_video, civ_pic);
            ll_multimedia_item.addView(view);
        }
        if (interCityCarOrdersInfoResult.comment_info != null && interCityCarOrdersInfoResult.comment_info.size() > 0) {
            if (interCityCarOrdersInfoResult.comment_info.get(0).comment_pics != null) {
                // comment_pics is split on commas and empty entries are skipped. For example,
                // "a.jpg,,b.jpg" gives two tiles. Each tile previews its own path when tapped.
                final String[] picturAarry = interCityCarOrdersInfoResult.comment_info.get(0).comment_pics.split(",");
                for (int i = 0; i < picturAarry.length; i++) {
                    final String path = picturAarry[i];
                    if ("".equals(path)) {
                        continue;
                    }
                    FrameLayout view = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pictureselector_item, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
                    view.setLayoutParams(params);
                    int marginSize = DisplayUtil.dip2px(getActivity(), 10);
                    params.setMargins(marginSize, marginSize, marginSize, marginSize); // 控制间距
                    CircleImageView civ_pic = (CircleImageView) view.findViewById(R.id.civ_pic);
                    civ_pic.setRectAdius(20);
                    civ_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageUtils.SinglePreview(ZtcOrdersInfoActivity.this, path);
                        }
                    });
                    GlideUtils.loadImageOss(getActivity(), path, civ_pic);
                    ll_multimedia_item.addView(view);
                }
            }
        }
    }

    /**
     * 通过对象存储获取视频缩略图。
     */
    private void getThumbUrl(final String video_url, final CircleImageView circle) {
        if (MmApplication.getInstance().mOssConfigResult == null) return;
        // When OssManager.isTencentProvider() is true, OssManager.loadVideoThumb does the whole
        // job. Otherwise the configured OSS client fetches a snapshot frame directly.
        if (OssManager.isTencentProvider()) {
            OssManager.loadVideoThumb(video_url, circle);
        } else {
            OSS oss = (OSS) OssManager.getInstance().getOss();
            if (oss == null) return;
            // The object key is the video URL with the "endpoint/" prefix removed and everything
            // from the first "?" cut off. For example, with endpoint E, the URL "E/a/b.mp4?x=1"
            // gives the key "a/b.mp4". A URL without a "?" is used as it is.
            String replace_str1 = MmApplication.getInstance().mOssConfigResult.endpoint + "/";
            String temp_str = video_url.replace(replace_str1, "");
            // The cut is made at the first "?" only when one is present, so a URL without a query
            // keeps its full path.
            int query_index = temp_str.indexOf("?");
            if (query_index >= 0) {
                temp_str = temp_str.substring(0, query_index);
            }
            // The bucket name comes from the same configuration that supplied the endpoint.
            String bucket_key = MmApplication.getInstance().mOssConfigResult.bucketName;
            // 第一个参数是 BUCKET名称，第二个是对象路径
            GetObjectRequest get = new GetObjectRequest(bucket_key, temp_str);

            // 视频截帧
            get.setxOssProcess("video/snapshot,t_1000,f_jpg,w_500,h_500");
            oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                @Override
                public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                    byte[] data = readInputStream(result.getObjectContent());
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            circle.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    if (serviceException != null) {
                        // 服务异常
                        CmLog.e("日志", "获取视频图片失败" + serviceException.getErrorCode());
                    }
                }
            });
        }
    }

    /**
     * 从输入流中获取字节数组
     */
    public static byte[] readInputStream(InputStream inputStream) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            if (inputStream != null) {
                while ((len = inputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
            }
            // Closing a ByteArrayOutputStream has no effect on its data, so toByteArray still
            // works after it.
            outStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return outStream.toByteArray();
    }

    /**
     * Sends the follow-up text as an order comment with every other field null. On success it
     * reloads, so the new reply appears in the list built by initEvaluate.
     */
    private void httpComment(String content) {
        new TcuBusCarTask(this).createInterCityOrderComment(order_id, null, null,
                content, null, null, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onStart(int method) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int method) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException exception, int method) {
                        showToast(exception.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse result, int method) {
                        getOrderInfo(order_id);
                    }
                });
    }

    /**
     * 取消订单
     *
     * @param order_id
     * @param flag     为true时不提示结果信息
     */
    private void cancelOrderRequest(final String order_id, final boolean flag) {
        new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName())
                .interCityOrderCancel(order_id, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onStart(int method) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int method) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException exception, int method) {
                        // Failures leave the page as it was, with no reload.
                        if (!flag) {
                            showToast(exception.getResult_msg());
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse result, int method) {
                        if (!flag) {
                            showToast("取消订单成功");
                        }
                        getOrderInfo(order_id);
                    }
                });
    }

    /**
     * Returns the given yyyy-MM-dd date plus two calendar months. Calendar clamps the day, so the
     * 31st moves to the last day of a shorter target month. If parsing fails, the input is
     * returned unchanged and the search range collapses to a single day.
     */
    private String modifyMaxDate(String currentDate) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(simpleDateFormat.parse(currentDate));
            calendar.add(Calendar.MONTH, 2);
            String newDate = simpleDateFormat.format(calendar.getTime());
            return newDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentDate;
    }

    /**
     * Cancelling here keeps the countdown from ticking into the views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDownTimer();
    }

    /**
     * Returns "发起退票，订单已取消" (refund started, order cancelled) when any passenger's ticket is not
     * normal, that is, when order_detail_status or order_detail_ticket_status is not 1. For
     * example, statuses (1,1) and (1,2) give this message. A null order returns "". An empty list,
     * or all tickets normal, gives the plain cancelled-you-can-reorder message.
     */
    private String getCancelTips(InterCityCarOrdersInfoResult orderInfoResult) {
        if (orderInfoResult == null) return "";
        boolean isCompleteRefund = true;
        if (orderInfoResult.passenger_list != null && orderInfoResult.passenger_list.size() > 0) {
            for (OrderPassengerResult item : orderInfoResult.passenger_list) {
                if (item.order_detail_status == 1 && item.order_detail_ticket_status == 1) {
                    //正常的车票，继续循环判断。
                } else {
                    isCompleteRefund = false;
                }
            }
            if (!isCompleteRefund) {
                return "发起退票，订单已取消";
            }
        }
        return "订单已取消，您可以重新下单";
    }

    //是否有车票处于非正常状态（退款中或已退款等）
    private boolean getRefundStatus(InterCityCarOrdersInfoResult orderInfoResult) {
        if (orderInfoResult == null) return false;
        if (orderInfoResult.passenger_list != null && orderInfoResult.passenger_list.size() > 0) {
            for (OrderPassengerResult item : orderInfoResult.passenger_list) {
                if (item.order_detail_status != 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps group_status to the bracketed label shown under a cancelled order: 0 is failed, 1 is
     * forming, 2 is succeeded. Any other value gives an empty string.
     */
    private String getGroupStatus(int group_status) {
        switch (group_status) {
            case 0:
                return "(拼团失败)";
            case 1:
                return "(拼团中)";
            case 2:
                return "(拼团成功)";
            default:
                return "";
        }
    }
}
