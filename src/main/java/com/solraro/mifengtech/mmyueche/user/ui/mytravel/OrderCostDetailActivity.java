/*
 * Shows the fare breakdown of one order whose id comes in as an intent extra. Loading requests the
 * order's confirmed cost. The callback fills in the start and end addresses, a large total amount,
 * and two tables of rows built at run time: one for the charges and one for extra amounts. A link
 * opens the accounting rules screen for the same order.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ResourceUtils;
import com.common.core.utils.SpannableUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.OrderConfirmorderSelectParam;
import com.solraro.mifengtech.mmyueche.user.model.response.OrderConfirmorderSelectResult;
import com.solraro.mifengtech.mmyueche.user.ui.aboutcar.AccountingRulesActivity;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

/**
 * 订单费用详情
 *
 */
public class OrderCostDetailActivity extends DefaultActivity {

    /**
     * Intent extra key under which callers pass the order id; a null or empty value stops
     * initData.
     */
    public static final String EXTRA_ORDER_ID = "order_id";

    @BindView(R.id.tv_total_money)
    TextView tv_total_money;
    @BindView(R.id.tv_startaddres)
    TextView tv_startaddres;
    @BindView(R.id.tv_endaddress)
    TextView tv_endaddress;
    @BindView(R.id.tl_cost_layout)
    TableLayout tl_cost_layout;
    @BindView(R.id.tl_other_amount)
    TableLayout tl_other_amount;

    private String mOrderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_cost_detail;
    }

    @Override
    public boolean initData() {
        // Without an intent there is no id to load, so the screen closes and returns false instead
        // of calling the base implementation.
        if (getIntent() == null) {
            finishWithAnim();
            return false;
        }

        mOrderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        // isEmpty covers both a missing extra (null) and an empty string; either case shows a
        // toast and returns false.
        if (TextUtils.isEmpty(mOrderId)) {
            showToast("订单id不存在");
            return false;
        }

        return super.initData();
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("收费明细");
        httpOrder_confirmorder_select();
    }

    @OnClick({R.id.tv_charge_detail})
    public void onClick(View view) {
        // Forwards the same order id, so the rules screen refers to this order.
        if (view.getId() == R.id.tv_charge_detail) {
            Intent intent = new Intent(this, AccountingRulesActivity.class);
            intent.putExtra("order_id", mOrderId);
            startActivityWithAnim(intent, false);
        }
    }

    private void httpOrder_confirmorder_select() {
        OrderConfirmorderSelectParam param = new OrderConfirmorderSelectParam();
        param.order_id = mOrderId;
        MainPageTask task = new MainPageTask(this);
        // The handler runs only when the result is non-null; otherwise a toast is shown and the
        // tables stay empty.
        task.order_confirmorder_select(param, new ProgressResponseCallback<BaseResponse<OrderConfirmorderSelectResult>>() {
            @Override
            public void onSuccess(BaseResponse<OrderConfirmorderSelectResult> response, int way) {
                if (response.result == null || response.getResult() == null) {
                    showToast("订单信息出出现异常");
                } else {
                    handOrder_confirmorder_select(response.getResult());
                }
            }
        });
    }

    private void handOrder_confirmorder_select(OrderConfirmorderSelectResult cost) {
        // Any status other than 5 closes the screen before any view is filled.
        if (cost.order_status != 5) {
            finishWithAnim();
            return;
        }

        tv_startaddres.setText(cost.start_place);
        tv_endaddress.setText(cost.end_place);
        String totalStr = "\u00A5" + cost.amount;
        // The span is given the range 1 to the end with 46sp converted to pixels; for an amount of
        // 23.5 the text is "¥23.5", and the range 1 to 5 covers "23.5" but not the sign.
        tv_total_money.setText(SpannableUtils.getSizeSpannable(totalStr, 1, totalStr.length(), DisplayUtil.sp2px(this, 46)));

        // Each optional charge gets a row only when its field is non-null, and rows are appended
        // in this fixed order: start fare, mileage, excess mileage, night service, then overtime
        // waiting.
        if (cost.start_amount != null) {
            TableRow row = getItemTableRow("起步价", cost.start_amount + "元");
            tl_cost_layout.addView(row);
        }
        if (cost.mileage_amount != null) {
            TableRow row = getItemTableRow("里程费" + "(" + cost.kilometeers + "公里)", cost.mileage_amount + "元");
            tl_cost_layout.addView(row);
        }
        if (cost.exceed_amount != null) {
            TableRow row = getItemTableRow("超里程费", cost.exceed_amount + "元");
            tl_cost_layout.addView(row);
        }
        if (cost.night_mileage_amount != null) {
            TableRow row = getItemTableRow("夜间服务费" + "(" + cost.kilometeers + "公里)", cost.night_mileage_amount + "元");
            tl_cost_layout.addView(row);
        }
        if (cost.exceed_waite_amount != null) {
            TableRow row = getItemTableRow("超时等候附加费", cost.exceed_waite_amount + "元");
            tl_cost_layout.addView(row);
        }
        // The duration row and the two rows of the second table have no null check, so they are
        // added for every order that reaches this point.
        TableRow row = getItemTableRow("时长费" + "(" + cost.journey_time + "分钟)", cost.time_amount + "元");
        tl_cost_layout.addView(row);

        row = getItemTableRow("小费", cost.service_amount + "元");
        tl_other_amount.addView(row);

        row = getItemTableRow("路桥费", cost.road_brige_amount + "元");
        tl_other_amount.addView(row);
    }

    /**
     * Builds one two-cell row with the label on the left and the amount on the right, both 16sp
     * with a 5dp top margin.
     */
    private TableRow getItemTableRow(String key, String value) {
        // Width 0 with weight 1 makes the label cell take whatever width the value cell leaves,
        // which pushes the amount to the right edge.
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.topMargin = ResourceUtils.dipToPx(this, 5);
        TextView tvKey = new TextView(this);
        tvKey.setLayoutParams(layoutParams);
        tvKey.setText(key);
        tvKey.setTextSize(16);

        // A new params object is needed here; reusing the first would give the value cell the same
        // zero width and weight, splitting the row in half.
        layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ResourceUtils.dipToPx(this, 5);
        TextView tvValue = new TextView(this);
        tvValue.setLayoutParams(layoutParams);
        tvValue.setText(value);
        tvValue.setTextColor(ResourceUtils.getColor(this, R.color.color_1e1e1e));
        tvValue.setTextSize(16);

        TableRow tableRow = new TableRow(this);
        tableRow.addView(tvKey);
        tableRow.addView(tvValue);

        return tableRow;
    }
}
