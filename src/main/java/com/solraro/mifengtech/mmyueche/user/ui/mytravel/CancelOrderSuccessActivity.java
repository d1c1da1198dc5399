/*
 * Shows a cancelled order's driver photo, name, gender icon and plate, and who cancelled it; the
 * user can call the driver or open a complaint screen. initLoad reads the order id from the
 * "order_id" extra, and each onResume requests the order info again. initPage copies the complaint
 * flags and driver phone into fields before filling the views and revealing the page. The nav-bar
 * action reads those fields, so it follows the latest successful response; before one arrives the
 * int flags are 0 and it opens FeedbackActivity.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ImageLoaderUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerOrderGetorderinfo;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerOrderGetwaitpayinfo;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderGetorderinfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderGetwaitpayinfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.ComplainTimeoutActivity;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.FeedbackActivity;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.FeedbackDetailActivity;

public class CancelOrderSuccessActivity extends DefaultActivity {
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.civ_pic)
    CircleImageView civ_pic;
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;
    @BindView(R.id.iv_driver_sex)
    ImageView iv_driver_sex;
    @BindView(R.id.tv_car_card)
    TextView tv_car_card;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    /**
     * 是否已经投诉过
     */
    public int is_complain;
    /**
     * 是否投诉超时
     */
    public int complain_exceed;
    /**
     * 投诉id
     */
    public String fb_id;

    /**
     * Stays null until the order info loads; while null or blank, tapping the phone icon does
     * nothing.
     */
    private String phone = null;
    /**
     * Replaced in initLoad by the intent extra, which is null if the extra is absent.
     */
    private String order_id = "";

    @Override
    public void initLoad() {
        order_id = getIntent().getStringExtra("order_id");
        // An existing complaint (is_complain 1) wins over complain_exceed. With both set to 1 it
        // opens the detail screen for fb_id; with only complain_exceed 1 it opens the timeout
        // screen; otherwise it opens a new feedback form with type 2 and this order id.
        showNavTitleDefault("订单详情", "投诉", view -> {
            if (is_complain == 1) {
                Intent intent = new Intent();
                intent.putExtra("fb_id", fb_id);
                intent.setClass(CancelOrderSuccessActivity.this, FeedbackDetailActivity.class);
                startActivityWithAnim(intent, false);

            } else if (complain_exceed == 1) {

                toActivityWithAnim(ComplainTimeoutActivity.class);

            } else {
                Intent intent = new Intent();
                intent.putExtra("request_feedback_type", 2);
                intent.putExtra("request_order_id", order_id);
                intent.setClass(CancelOrderSuccessActivity.this, FeedbackActivity.class);
                startActivityWithAnim(intent, false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that, after returning from a complaint screen, the flags
        // and views reflect the server's latest answer.
        httpCustomerOrderGetOrderInfo();
    }

    @OnClick({R.id.iv_phone, R.id.btn_recharge})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phone:
                // trim makes a whitespace-only number count as missing.
                if (phone == null || "".equals(phone.trim())) {
                    return;
                }
                startPhoneActivity(phone);
                break;
            case R.id.btn_recharge:
                break;
            default:
                break;
        }
    }

    /**
     * fb_id is set only when is_complain is 1, so a later response with 0 leaves the earlier fb_id
     * in place; the nav action then ignores it.
     */
    private void initPage(CustomerOrderGetorderinfoResult result) {
        is_complain = result.is_complain;
        if (is_complain == 1) {
            fb_id = result.fb_id;
        }
        complain_exceed = result.complain_exceed;
        phone = result.driverphone;
        tv_driver_name.setText(result.name);
        tv_car_card.setText(result.platenumber);
        ImageLoaderUtils.displayImage(result.headimage, civ_pic);
        // sex 1 shows the male icon and 0 the female icon; any other value leaves the image
        // unchanged.
        if (result.sex == 1) {
            iv_driver_sex.setImageResource(R.mipmap.icon_male);
        } else if (result.sex == 0) {
            iv_driver_sex.setImageResource(R.mipmap.icon_female);
        }
        // cancelstatus 1, 2 and 3 pick the message that the user, the driver or the system
        // cancelled the order; other values leave tv_tip unchanged.
        if (result.cancelstatus == 1) {
            tv_tip.setText("您取消了订单");
        } else if (result.cancelstatus == 2) {
            tv_tip.setText("司机取消了订单");
        } else if (result.cancelstatus == 3) {
            tv_tip.setText("系统取消了订单");
        }
        // The page container becomes visible only after a successful load has filled the views.
        ll_page.setVisibility(View.VISIBLE);
    }

    public void httpCustomerOrderGetOrderInfo() {
        CustomerOrderGetorderinfo request = new CustomerOrderGetorderinfo();
        request.orderid = order_id;

        MainPageTask task = new MainPageTask(this);
        task.customer_order_getorderinfo(request, 1, new SimpleCallback<BaseResponse<CustomerOrderGetorderinfoResult>>() {

            @Override
            public void onSuccess(BaseResponse<CustomerOrderGetorderinfoResult> baseResponse, int reqCode) {
                // A missing response or result changes nothing, so on the first load the page
                // stays as the layout left it.
                if (baseResponse != null && baseResponse.result != null) {
                    CustomerOrderGetorderinfoResult result = baseResponse.getResult();
                    if (result != null) {
                        initPage(result);
                    }
                }
            }

            @Override
            public void onError(ResponseException e, int reqCode) {
                showToast(e.getResult_msg());
            }
        });
    }

    /**
     * Reads the order id straight from the intent rather than from the order_id field; errors are
     * shown as a toast.
     */
    public void httpCustomerOrderGetWaitpayinfo() {
        CustomerOrderGetwaitpayinfo request = new CustomerOrderGetwaitpayinfo();
        request.order_id = getIntent().getStringExtra("order_id");

        MainPageTask task = new MainPageTask(this);
        task.customer_order_getwaitpayinfo(request, 1, new SimpleCallback<BaseResponse<CustomerOrderGetwaitpayinfoResult>>() {

            @Override
            public void onSuccess(BaseResponse<CustomerOrderGetwaitpayinfoResult> baseResponse, int reqCode) {
                if (baseResponse != null && baseResponse.result != null) {
                    CustomerOrderGetwaitpayinfoResult result = baseResponse.getResult();
                }
            }

            @Override
            public void onError(ResponseException e, int reqCode) {
                showToast(e.getResult_msg());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_travel_order;
    }
}
