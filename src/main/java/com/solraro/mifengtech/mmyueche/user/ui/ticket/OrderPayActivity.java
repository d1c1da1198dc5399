/*
 * Shows the order-payment screen: initLoad sets the title and reads the created order passed in
 * the launching intent under EXTRA_ORDERINFO.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.OrderInfoCreateResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

/**
 * @ClassName OrderPayActivity
 * @Description 订单支付
 */
public class OrderPayActivity extends DefaultActivity {
    /**
     * Intent key under which callers put the serialized OrderInfoCreateResult.
     */
    public static final String EXTRA_ORDERINFO="orderInfo";

    OrderInfoCreateResult orderInfoCreateResult=null;

    @BindView(R.id.tv_order_sn)
    TextView tv_order_sn;

    @BindView(R.id.tv_start_station)
    TextView tv_start_station;

    @BindView(R.id.tv_end_station)
    TextView tv_end_station;

    @BindView(R.id.tv_send_timestamp)
    TextView tv_send_timestamp;

    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.tr_weixin_pay)
    TableRow tr_weixin_pay;

    @BindView(R.id.tr_alipay)
    TableRow tr_alipay;

    @Override
    public void initLoad() {

        showNavTitleDefault("支付订单");
        // The cast expects a Serializable OrderInfoCreateResult; a missing extra yields null,
        // which the next line handles.
        orderInfoCreateResult= (OrderInfoCreateResult) getIntent().getSerializableExtra(EXTRA_ORDERINFO);
        // Without an order there is nothing to pay, so the screen is closed right away.
        if(orderInfoCreateResult==null) finishActivity();

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay;
    }

}
