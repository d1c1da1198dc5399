/*
 * Shows the refund details of one passenger's order, taken from the launching intent, and opens
 * the refund rules page when its link is tapped. initLoad reads the "refund_info"
 * OrderPassengerResult and the "refund_protocol" URL, fills the bound text views from the record,
 * and keeps the URL for onClick. getStatus turns the numeric detail status into a label.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.order;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

public class CityRefundDetailActivityCareMode extends DefaultActivity {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_service_amount)
    TextView tv_service_amount;
    @BindView(R.id.tv_refund_amount)
    TextView tv_refund_amount;
    @BindView(R.id.tv_refund_datetime)
    TextView tv_refund_datetime;
    @BindView(R.id.tv_order_detail_status)
    TextView tv_order_detail_status;
    @BindView(R.id.tv_refund_cause)
    TextView tv_refund_cause;
    @BindView(R.id.tv_refund_explain)
    TextView tv_refund_explain;
    @BindView(R.id.tv_refund_protocol)
    TextView tv_refund_protocol;

    /**
     * Set only in initLoad, after the extra is found; it stays null if the screen finished early.
     */
    private OrderPassengerResult mOrderPassengerResult;

    private String refund_protocol;

    @Override
    public void initLoad() {
        showNavTitleDefault("退款详情");
        // Without the passenger record there is nothing to display, so the screen closes before
        // any view is filled or the URL is read.
        if(getIntent().getSerializableExtra("refund_info") == null){
            finishWithAnim();
            return;
        }
        // Color.parseColor throws IllegalArgumentException if the configured color string cannot
        // be parsed.
        tv_refund_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        refund_protocol = getIntent().getStringExtra("refund_protocol");
        mOrderPassengerResult = (OrderPassengerResult) getIntent().getSerializableExtra("refund_info");
        tv_name.setText(mOrderPassengerResult.name);
        tv_price.setText("￥"+ mOrderPassengerResult.ticket_price);
        tv_service_amount.setText("￥"+ mOrderPassengerResult.service_amount);
        // The insurance part is added only when the amount is present, non-empty and parses above
        // zero. For example, refund 50 with insurance 5 gives "￥50(含保险5元)", while insurance "0"
        // gives "￥50".
        if(mOrderPassengerResult.refund_insurance_amount != null && !"".equals(mOrderPassengerResult.refund_insurance_amount)
                && Utils.toDouble(mOrderPassengerResult.refund_insurance_amount) > 0){
            tv_refund_amount.setText("￥"+ mOrderPassengerResult.refund_amount
                    + "(含保险" + mOrderPassengerResult.refund_insurance_amount + "元)");
        }else {
            tv_refund_amount.setText("￥"+ mOrderPassengerResult.refund_amount);
        }
        tv_refund_datetime.setText(mOrderPassengerResult.refund_datetime);
        tv_order_detail_status.setText(getStatus(mOrderPassengerResult.order_detail_status));
        tv_refund_cause.setText(mOrderPassengerResult.refund_cause);
        // An absent or empty explanation still shows the label, with nothing after it.
        tv_refund_explain.setText("退款说明："+ (!TextUtils.isEmpty(mOrderPassengerResult.refund_explain) ?
                mOrderPassengerResult.refund_explain : ""));
    }

    @OnClick({R.id.tv_refund_protocol})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refund_protocol:
                // The fixed parameters are joined with '&', so they are appended to the query of
                // the stored URL.
                toWebActivityWithAnim("退改签规则", refund_protocol + "&terminal=3&platform=tfx");
                break;
        }
    }

    /**
     * Codes 1 to 4 map to labels that end with a space, so 3 gives "已退款 ". Any other code gives an
     * empty string.
     */
    private String getStatus(int order_detail_status) {
        String status = "";
        switch (order_detail_status) {
            case 1:
                status = "正常 ";
                break;
            case 2:
                status = "退款中 ";
                break;
            case 3:
                status = "已退款 ";
                break;
            case 4:
                status = "退款失败 ";
                break;
        }

        return status;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_detail_care_mode;
    }
}
