/*
 * Shows one pending order as a card in the standard layout, using the same flow as the care-mode
 * card. newInstance and onCreate carry the order through the argument bundle, and onCreateView
 * inflates the layout and calls updateData, which can also be called again with a new order.
 * Compared with the care-mode card, the check button here gets a rounded themed background and
 * themed text color on each update. A line_type "3" order opens ZtcOrdersInfoActivity, every other
 * line order opens the intercity detail screen, and the status is shown as plain text.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home.viewager2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.common.core.activity.BaseActivity;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.OrderListResult;
import com.solraro.mifengtech.mmyueche.user.ui.bc.BcOrderInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.home.CheckCodeDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.MapCarLocationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.InterCityCarOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.ZtcOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.waitlist.WaitlistOrderDetailActivity;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;

/**
 * 等待派单
 */
public class WaitOrderFragment extends Fragment {
    /**
     * Null until onCreateView inflates the layout; updateData returns without drawing while it is
     * null.
     */
    private View view;
    /**
     * Bundle key shared by newInstance when writing and onCreate when reading.
     */
    private static final String ORDERLISTRESULT = "mOrderListResult";
    private OrderListResult mOrderListResult;
    /**
     * Last check-code dialog, kept so that a repeated tap while it is showing does not open a
     * second copy.
     */
    private CheckCodeDialogFragment checkCodeDialogFragment;

    public WaitOrderFragment() {
        // Required empty public constructor
    }

    /**
     * The order travels as a Serializable argument, so a fragment recreated by the system keeps
     * it.
     */
    public static WaitOrderFragment newInstance(OrderListResult orderListResult) {
        WaitOrderFragment fragment = new WaitOrderFragment();
        Bundle args = new Bundle();
        args.putSerializable(ORDERLISTRESULT, orderListResult);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the field stays null, and updateData then leaves the card empty.
            mOrderListResult = (OrderListResult) getArguments().getSerializable(ORDERLISTRESULT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.include_travel_order_item, container, false);
        // view was assigned on the line above, so this call draws the card.
        updateData(mOrderListResult);

        return view;
    }

    /**
     * The order is stored before the view check, so a call made before inflation is still shown
     * later when onCreateView calls this method.
     */
    public void updateData(OrderListResult orderListResult) {
        mOrderListResult = orderListResult;
        if (mOrderListResult == null) {
            return;
        }
        if (view == null) {
            return;
        }
        //底部button
        TextView orderCheckButton = view.findViewById(R.id.tv_check_order);
        TextView mapLocation = view.findViewById(R.id.tv_btn_location);
        //头部data
        TextView startArea = view.findViewById(R.id.tv_start_area_name);
        TextView arriveArea = view.findViewById(R.id.tv_arrive_area_name);
        ImageView businessType = view.findViewById(R.id.iv_business_type);
        TextView startTime = view.findViewById(R.id.tv_sendtime);
        TextView orderTipsTextView = view.findViewById(R.id.tv_order_tips);
        ImageView fg = view.findViewById(R.id.iv_fg);

        // Both the background and the text color come from the client theme color and are set
        // again on every update.
        orderCheckButton.setBackground(GlobalData.getInstance().createRoundedDrawable(20,
                GlobalData.getInstance().getClientThemeColor()));
        orderCheckButton.setTextColor(Color.parseColor(GlobalData.getInstance().getClientThemeColor()));

        //班次车辆才显示位置信息，包车不显示，订车(含动车订单)判断条件：排车后（已排车、发车、行程中）未关闭位置共享(0未关闭 1已关闭)未停开
        boolean isLayout = !(mOrderListResult.custom_order_type == 2 || mOrderListResult.custom_order_type == 3 ||
                mOrderListResult.line_type != null && "3".equals(mOrderListResult.line_type));
        // Location is offered only for line orders that are not type 2, type 3 or line_type "3",
        // with status 2, 3 or 4 and with neither is_close nor is_stop_classes equal to "1".
        // Example: type 1, status 4, is_close "1" hides the button.
        boolean isShowLocation = isLayout && (mOrderListResult.status == 2
                || mOrderListResult.status == 3
                || mOrderListResult.status == 4) && !"1".equals(mOrderListResult.is_close)
                && !"1".equals(mOrderListResult.is_stop_classes);
        if (isShowLocation) { //排车后（已排车、发车、行程中）才可以
            mapLocation.setVisibility(View.VISIBLE);
            mapLocation.setBackground(GlobalData.getInstance().getGradientDrawable());
            mapLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() == null) return;
                    // The host activity must be a BaseActivity for this cast to succeed.
                    BaseActivity activity = ((BaseActivity) getActivity());
                    // The callback is set before the request below, so a granted permission opens
                    // the map for the order current at tap time.
                    PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                        @Override
                        public void checkSuccessTodo() {
                            //请求权限成功
                            startActivity(MapCarLocationActivity.jump2Me(getActivity(), mOrderListResult.order_id));
                        }

                        @Override
                        public void checkErrorTodo() {
                        }
                    });
                    // checkErrorTodo is empty, so a refusal leaves the screen unchanged.
                    PermissionCheck.PermissionCheckCallback(1, activity, "\"天府行\"请求获取\"位置\"权限，是否同意？用于查看班次车辆位置信息。");
                }
            });
        } else {
            // The listener from an earlier call stays attached but cannot fire while the button is
            // GONE.
            mapLocation.setVisibility(View.GONE);
        }
        orderCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderListResult == null) {
                    return;
                }
                // Type 2 orders on the waitlist (trip_type 4) open the waitlist detail screen;
                // other type 2 orders show the check-code dialog.
                if (mOrderListResult.custom_order_type == 2) {//是定车的订单，不是班次订单
                    if (mOrderListResult.trip_type == 4) {//候补订单待排车跳候补订单详情页
                        Intent intent = new Intent(getActivity(), WaitlistOrderDetailActivity.class);
                        intent.putExtra("waitlist.order.sn", mOrderListResult.order_sn);
                        startActivity(intent);
                    } else {
                        // Ignores the tap while the previous dialog is still visible.
                        if (null != checkCodeDialogFragment && checkCodeDialogFragment.isVisible()) {
                            return;
                        }
                        checkCodeDialogFragment = new CheckCodeDialogFragment(getActivity(), mOrderListResult.order_id);
                        checkCodeDialogFragment.show(getActivity().getSupportFragmentManager(), "CheckCodeDialogFragment");
                    }
                } else if (mOrderListResult.custom_order_type == 3) {

                    Intent intent1 = new Intent(getActivity(), BcOrderInfoActivity.class);
                    intent1.putExtra("order_sn", mOrderListResult.order_sn);
                    intent1.putExtra("isCreate", false);
                    startActivity(intent1);
                } else if (mOrderListResult.line_type != null && "3".equals(mOrderListResult.line_type)) {
                    // line_type "3" orders open their detail screen by order_id instead of showing
                    // a dialog.
                    Intent intent = new Intent(getActivity(), ZtcOrdersInfoActivity.class);
                    intent.putExtra("order_id", mOrderListResult.order_id);
                    startActivity(intent);
                } else {

                    getActivity().startActivity(InterCityCarOrdersInfoActivity.Jump2Me(getActivity(), mOrderListResult.order_id));

                }
            }
        });
        startArea.setText(mOrderListResult.start_area_name);
        arriveArea.setText(mOrderListResult.arrive_area_name);
        if (mOrderListResult.custom_order_type == 2) {
            startArea.setVisibility(View.VISIBLE);
            arriveArea.setVisibility(View.VISIBLE);
            fg.setVisibility(View.VISIBLE);
            businessType.setImageResource(R.mipmap.icon_cjgj_home_dcxdd);
            // The status text is added after the send time only when it is not empty.
            if (!TextUtils.isEmpty(mOrderListResult.status_view)) {
                startTime.setText(mOrderListResult.send_time + " " + mOrderListResult.status_view);
            } else {
                startTime.setText(mOrderListResult.send_time);
            }
            // Waitlist orders replace the start-time text set above with the waitlist expiry time.
            // Both sub-branches also replace the icon set at the top of this branch.
            if (mOrderListResult.trip_type == 4) {//是候补订单
                orderTipsTextView.setText("候补中，匹配成功后将第一时间通知您");
                orderCheckButton.setText("查看");
                startTime.setText(mOrderListResult.waitlist_expired_time);
                businessType.setImageResource(R.mipmap.icon_home_hb_subscribe);
            } else {//是实时订单
                orderCheckButton.setText("验票码");
                businessType.setImageResource(R.mipmap.icon_cj_home_dcxdd);
                orderTipsTextView.setText("你有一个订单即将出行...");
            }
        } else if (mOrderListResult.custom_order_type == 3) {
            orderCheckButton.setText("查看");
            businessType.setImageResource(R.mipmap.icon_bc_home_dcxdd);
            orderTipsTextView.setText("您有一个包车订单已报价");
            fg.setVisibility(View.GONE);
            startArea.setVisibility(View.GONE);
            arriveArea.setVisibility(View.GONE);
            String productName = mOrderListResult.product_name;//商品名称
            // Names longer than 10 characters are cut to 10 characters plus "...". A null name
            // appears as the text "null".
            if (productName != null && productName.length() > 10) {
                productName = productName.substring(0, 10) + "...";
            }
            startTime.setText(productName + "  已报价￥" + mOrderListResult.amount);
        } else {
            orderCheckButton.setText("查看");
            businessType.setImageResource(R.mipmap.icon_cj_home_dcxdd);
            orderTipsTextView.setText("你有一个订单即将出行...");
            startArea.setVisibility(View.VISIBLE);
            arriveArea.setVisibility(View.VISIBLE);
            fg.setVisibility(View.VISIBLE);
            // status_view is not checked here, so a null value shows as "null" after the send
            // time.
            startTime.setText(mOrderListResult.send_time + " " + mOrderListResult.status_view);

        }

    }
}
