/*
 * Shows one upcoming ticket-code trip on the home page. newInstance stores an OrderListResult
 * under "mOrderListResult"; initLoad sets the fixed label "验票码", the icon and the theme-colored
 * button, then fills route and time from the order. Tapping the button opens CheckCodeInfoActivity
 * with the order's id.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.OrderListResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.CheckCodeInfoActivity;

/**
 * tcubus首页订单
 */
public class MainPageOrderTcuBusFragment extends DefaultFragment {

    @BindView(R.id.tv_start_area_name)
    TextView tv_start_area_name;
    @BindView(R.id.tv_arrive_area_name)
    TextView tv_arrive_area_name;
    @BindView(R.id.tv_sendtime)
    TextView tv_sendtime;
    @BindView(R.id.tv_check_order)
    TextView tv_check_order;
    @BindView(R.id.iv_business_type)
    ImageView iv_business_type;

    private OrderListResult mOrderListResult;

    @Override
    protected void initLoad() {

        // Label and icon are set before the order is read, so they show even when no order was
        // passed.
        tv_check_order.setText("验票码");
        iv_business_type.setImageResource(R.mipmap.icon_cjgj_home_dcxdd);
        // This uses the no-argument createRoundedDrawable, unlike the radius-20 form used by
        // MainPageOrderFragment.
        tv_check_order.setBackground(GlobalData.getInstance().createRoundedDrawable());
        tv_check_order.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));


        if (getArguments() != null && getArguments().getSerializable("mOrderListResult") != null) {
            mOrderListResult = (OrderListResult) getArguments().getSerializable("mOrderListResult");
        }

        // Without an order, route and time keep their layout text and onClick ignores taps.
        if (mOrderListResult == null) {
            return;
        }

        tv_start_area_name.setText(mOrderListResult.start_area_name);
        tv_arrive_area_name.setText(mOrderListResult.arrive_area_name);


        // send_time "08:30" with status_view "Waiting" shows "08:30 Waiting"; with null or empty
        // status it shows "08:30".
        if (!TextUtils.isEmpty(mOrderListResult.status_view)) {
            tv_sendtime.setText(mOrderListResult.send_time + " " + mOrderListResult.status_view);
        } else {
            tv_sendtime.setText(mOrderListResult.send_time);
        }

    }

    public static MainPageOrderTcuBusFragment newInstance(OrderListResult mOrderListResult) {
        MainPageOrderTcuBusFragment myFragment = new MainPageOrderTcuBusFragment();
        Bundle args = new Bundle();
        // initLoad reads the order back from this same key and casts it to OrderListResult.
        args.putSerializable("mOrderListResult", mOrderListResult);
        myFragment.setArguments(args);
        return myFragment;
    }


    @OnClick({R.id.tv_check_order})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_check_order: {

                // This mirrors the null return in initLoad, so a card without an order does
                // nothing when tapped.
                if (mOrderListResult == null) {
                    return;
                }

                Intent intent4 = new Intent(getActivity(), CheckCodeInfoActivity.class);
                // The order's id is passed under the extra key "order_id".
                intent4.putExtra("order_id", mOrderListResult.order_id);
                startActivityWithAnim(intent4, false);

                break;
            }

            default:
                break;

        }

    }

    @Override
    public int getFragmentLayoutId() {
        // Shares its layout with MainPageOrderFragment, which is why both bind the same view ids.
        return R.layout.include_travel_order_item;
    }

    @Override
    protected boolean isUserVisibleHint() {
        return true;
    }

}
