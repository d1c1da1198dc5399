/*
 * Shows the charging rules for one order. initData reads the order id from the launching intent:
 * with no intent the screen closes, and with an empty id a toast is shown and false is returned.
 * Otherwise initLoad sets the title and requests order_charging_rule for that id. On success, a
 * null result closes the screen; otherwise the car type is shown and the price fields are joined
 * into one text.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mmrule;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.OrderChargingRule;
import com.solraro.mifengtech.mmyueche.user.model.response.OrderChargingRuleResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

/**
 * 计费规则
 */

public class BillingRulesActivity extends DefaultActivity {

    /**
     * Intent extra key that callers must set to a non-empty order id.
     */
    public static final String EXTRA_ORDER_ID = "order_id";
    private String mOrderId;
    @BindView(R.id.tv_car_type)
    TextView tv_car_type;
    @BindView(R.id.tv_billing)
    TextView tv_billing;

    @Override
    public boolean initData() {
        if (getIntent() == null) {
            finishWithAnim();
            return false;
        }

        mOrderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        if (TextUtils.isEmpty(mOrderId)) {
            showToast("订单id不存在");
            // Unlike the missing-intent case, this path shows a message but does not finish the
            // screen itself.
            return false;
        }
        return super.initData();
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("计费规则");
        httpOrder_charging_rule();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_billing_rules;
    }

    private void httpOrder_charging_rule() {
        OrderChargingRule request = new OrderChargingRule();
        // The only request field set is the id validated in initData.
        request.order_id = mOrderId;
        new MainPageTask(this).order_charging_rule(request, -1, new ProgressResponseCallback<BaseResponse<OrderChargingRuleResult>>() {
            @Override
            public void onSuccess(BaseResponse<OrderChargingRuleResult> response, int method) {
                OrderChargingRuleResult result = response.getResult();
                // A null result closes the screen, so a blank rules page is never left open.
                if (result == null) {
                    finishWithAnim();
                    return;
                }
                tv_car_type.setText(result.car_type);

                // start_price seeds the builder and must be non-null, because StringBuilder's
                // String constructor throws on null. The later appends print a null value as the
                // text "null". The parts follow in a fixed order: start price, per-kilometre
                // price, per-minute price, then minimum charge.
                StringBuilder builder = new StringBuilder(result.start_price);
                builder.append("元起步\\n")
                        .append(result.mileage_price).append("元/公里\\n")
                        .append(result.time_price).append("元每分钟\\n")
                        .append(result.min_price).append("元最低消费");
            }
        });
    }
}
