/*
 * Shows one upcoming trip on the home page. newInstance stores an OrderListResult under
 * "mOrderListResult"; initLoad styles the button with the theme color, reads the order back and
 * fills in route, time and status. Orders with custom_order_type 2 get their own icon, the label
 * "验票码" and open CheckCodeInfoActivity. Any other type gets the label "查看" and opens the details
 * screen built by InterCityCarOrdersInfoActivity.Jump2Me.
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

import com.common.core.utils.CmLog;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.OrderListResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.InterCityCarOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.CheckCodeInfoActivity;

/**
 * 首页待出行订单
 */
public class MainPageOrderFragment extends DefaultFragment {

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

        // The button is styled before the order is read, so it keeps the theme look even when no
        // order was passed.
        tv_check_order.setBackground(GlobalData.getInstance().createRoundedDrawable(20));
        tv_check_order.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));


        if (getArguments() != null && getArguments().getSerializable("mOrderListResult") != null) {
            mOrderListResult = (OrderListResult) getArguments().getSerializable("mOrderListResult");
        }

        // Without an order the texts keep their layout defaults, and onClick also ignores taps.
        if (mOrderListResult == null) {
            return;
        }


        tv_start_area_name.setText(mOrderListResult.start_area_name);
        tv_arrive_area_name.setText(mOrderListResult.arrive_area_name);


        // Type 2 sets its icon and appends status only when non-empty: send_time "08:30" with
        // empty status_view shows "08:30"; with "Waiting" it shows "08:30 Waiting".
        if (mOrderListResult.custom_order_type == 2) { //微公交

            iv_business_type.setImageResource(R.mipmap.icon_cjgj_home_dcxdd);

            if (!TextUtils.isEmpty(mOrderListResult.status_view)) {
                tv_sendtime.setText(mOrderListResult.send_time + " " + mOrderListResult.status_view);
            } else {
                tv_sendtime.setText(mOrderListResult.send_time);
            }
            tv_check_order.setText("验票码");


        } else {

            // Other types keep the icon from the layout, and status_view is appended without the
            // empty check used for type 2.
            tv_check_order.setText("查看");
            tv_sendtime.setText(mOrderListResult.send_time + " " + mOrderListResult.status_view);
        }

        CmLog.e("日志", "============待出行订单===========");
    }

    public static MainPageOrderFragment newInstance(OrderListResult mOrderListResult) {
        MainPageOrderFragment myFragment = new MainPageOrderFragment();
        Bundle args = new Bundle();
        // putSerializable needs OrderListResult to be Serializable, and initLoad casts it back
        // from the same key.
        args.putSerializable("mOrderListResult", mOrderListResult);
        myFragment.setArguments(args);
        return myFragment;
    }


    /**
     * The binding calls this through a debouncing listener; only tv_check_order is wired to it.
     */
    @OnClick({R.id.tv_check_order})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_check_order: {

                if (mOrderListResult == null) {
                    return;
                }

                // This branch must match the custom_order_type check in initLoad so the label
                // agrees with the screen that opens.
                if (mOrderListResult.custom_order_type == 2) {//微公交（验票码）
                    Intent intent4 = new Intent(getActivity(), CheckCodeInfoActivity.class);
                    intent4.putExtra("order_id", mOrderListResult.order_id);
                    startActivityWithAnim(intent4, false);
                } else {//其它
                    // Jump2Me builds the details intent from the order id.
                    startActivityWithAnim(InterCityCarOrdersInfoActivity.Jump2Me(getActivity(), mOrderListResult.order_id), false);
                }

                break;
            }


            default:
                break;

        }

    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.include_travel_order_item;
    }

    @Override
    protected boolean isUserVisibleHint() {
        return true;
    }

}
