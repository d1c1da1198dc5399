/*
 * Shows one pending order as a card in the care-mode layout and decides where its two buttons
 * lead. newInstance stores the order in the argument bundle, onCreate reads it back, and
 * onCreateView inflates the layout and calls updateData, which can also be called again later with
 * a new order. updateData fills the card only after both the order and the inflated view exist.
 * custom_order_type (2, 3 or anything else) and line_type choose the icon, the texts, which header
 * views are visible, whether the location button shows, and which dialog or screen the check
 * button opens. Both click handlers read mOrderListResult when tapped, so they always act on the
 * most recently stored order.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home.viewager2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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
import com.solraro.mifengtech.mmyueche.user.ui.caremode.order.CheckCodeDialogFragmentCareMode;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.order.CheckCodeDialogFragmentCityCareMode;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.MapCarLocationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.InterCityCarOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.waitlist.WaitlistOrderDetailActivity;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;

/**
 * 等待派单
 */

public class WaitOrderCareModeFragment extends Fragment {
    /**
     * Root of the inflated layout; it is null until onCreateView runs, and updateData returns
     * early while it is null.
     */
    private View view;
    /**
     * Bundle key for the serialized order; newInstance writes it and onCreate reads it back.
     */
    private static final String ORDERLISTRESULT = "mOrderListResult";
    private OrderListResult mOrderListResult;
    /**
     * Last check-code dialog opened for a type 2 order that is not on the waitlist; kept so that a
     * second tap while it is visible does not open another one.
     */
    private CheckCodeDialogFragmentCareMode checkCodeDialogFragmentCareMode;
    /**
     * Last city-mode check-code dialog, opened for line_type "3" orders or when display mode is
     * on; kept for the same duplicate-tap check.
     */
    private CheckCodeDialogFragmentCityCareMode checkCodeDialogFragmentCityCareMode;

    public WaitOrderCareModeFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the order as a Serializable argument so that a fragment the system recreates through
     * the empty constructor still gets the same order in onCreate.
     */
    public static WaitOrderCareModeFragment newInstance(OrderListResult orderListResult) {
        WaitOrderCareModeFragment fragment = new WaitOrderCareModeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ORDERLISTRESULT, orderListResult);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If no arguments were set, the field stays null and the first updateData call from
            // onCreateView leaves the card unfilled.
            mOrderListResult = (OrderListResult) getArguments().getSerializable(ORDERLISTRESULT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.include_travel_order_item_care_mode, container, false);
        TextView orderTipsTextView = view.findViewById(R.id.tv_order_tips);
        // Color.parseColor needs a color string such as "#RRGGBB" and throws
        // IllegalArgumentException for any other format.
        orderTipsTextView.setTextColor(Color.parseColor(GlobalData.getInstance().getClientThemeColor()));
        // view is assigned just above, so updateData gets past its null-view check on this call.
        updateData(mOrderListResult);
        return view;
    }

    /**
     * The order is stored even when the view does not exist yet, so a call made before
     * onCreateView is still shown once the layout is inflated.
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


        orderCheckButton.setBackground(GlobalData.getInstance().getGradientDrawable(10,10,10,10,
                GlobalData.getInstance().getClientThemeColor()));
        //班次车辆才显示位置信息，包车不显示，订车(含动车订单)判断条件：排车后（已排车、发车、行程中）未关闭位置共享(0未关闭 1已关闭)未停开
        boolean isLayout = !(mOrderListResult.custom_order_type == 2 || mOrderListResult.custom_order_type == 3 ||
                mOrderListResult.line_type != null && "3".equals(mOrderListResult.line_type));
        // isLayout is false for custom_order_type 2 or 3 and for line_type "3". Example: type 1,
        // line_type "1", status 3, is_close "0", is_stop_classes "0" gives a visible button, while
        // the same order with status 5 hides it.
        boolean isShowLocation = isLayout && (mOrderListResult.status == 2
                || mOrderListResult.status == 3
                || mOrderListResult.status == 4) && !"1".equals(mOrderListResult.is_close)
                && !"1".equals(mOrderListResult.is_stop_classes);
        if (isShowLocation) { //排车后（已排车、发车、行程中）才可以
            mapLocation.setVisibility(View.VISIBLE);
            mapLocation.setBackground(GlobalData.getInstance().getGradientDrawable(10,10,10,10,
                    GlobalData.getInstance().getClientThemeColor()));
            mapLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast below needs the host activity to be a BaseActivity.
                    if (getActivity() == null) return;
                    BaseActivity activity = ((BaseActivity) getActivity());
                    // The success callback is registered before the request on the next statement,
                    // so a granted permission opens the car-location map for the current order_id.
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
                    // The message explains the location prompt to the user; checkErrorTodo is
                    // empty, so a refusal does nothing further.
                    PermissionCheck.PermissionCheckCallback(1, activity, "\"天府行\"请求获取\"位置\"权限，是否同意？用于查看班次车辆位置信息。");
                }
            });
        } else {
            // GONE also removes the button's space, and a listener from an earlier call cannot
            // fire while the button is hidden.
            mapLocation.setVisibility(View.GONE);
        }
        orderCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderListResult == null) {
                    return;
                }
                // The order of these checks matches the display branches below: type 2 first, then
                // type 3, then line_type "3", then every other order.
                if (mOrderListResult.custom_order_type == 2) {//是定车的订单，不是班次订单
                    if (mOrderListResult.trip_type == 4) {//候补订单待排车跳候补订单详情页
                        Intent intent = new Intent(getActivity(), WaitlistOrderDetailActivity.class);
                        intent.putExtra("waitlist.order.sn", mOrderListResult.order_sn);
                        startActivity(intent);
                    } else {
                        // If the dialog from an earlier tap is still visible, the tap is ignored
                        // so dialogs do not stack up.
                        if(null != checkCodeDialogFragmentCareMode&&checkCodeDialogFragmentCareMode.isVisible()){
                            return;
                        }
                        checkCodeDialogFragmentCareMode = new CheckCodeDialogFragmentCareMode(getActivity(),mOrderListResult.order_id);
                        checkCodeDialogFragmentCareMode.show(getActivity().getSupportFragmentManager(),"checkCodeDialogFragmentCareMode");
                    }
                } else if (mOrderListResult.custom_order_type == 3) {
                    Intent intent1 = new Intent(getActivity(), BcOrderInfoActivity.class);
                    intent1.putExtra("order_sn", mOrderListResult.order_sn);
                    intent1.putExtra("isCreate", false);
                    startActivity(intent1);
                } else if(mOrderListResult.line_type != null && "3".equals(mOrderListResult.line_type)){
                    if(null != checkCodeDialogFragmentCityCareMode&&checkCodeDialogFragmentCityCareMode.isVisible()){
                        return;
                    }
                    checkCodeDialogFragmentCityCareMode = new CheckCodeDialogFragmentCityCareMode(getActivity(),mOrderListResult.order_id);
                    checkCodeDialogFragmentCityCareMode.show(getActivity().getSupportFragmentManager(),"checkCodeDialogFragmentCityCareMode");
                }else {//否则是线路  市内车 班次  高端车 班次   动车班次
                    // When display mode is on, other line orders get the same city-mode check-code
                    // dialog as line_type "3". When it is off, they open the intercity order
                    // detail screen.
                    if (GlobalData.getInstance().getDisplayMode()) {
                        if(null != checkCodeDialogFragmentCityCareMode&&checkCodeDialogFragmentCityCareMode.isVisible()){
                            return;
                        }
                        checkCodeDialogFragmentCityCareMode = new CheckCodeDialogFragmentCityCareMode(getActivity(), mOrderListResult.order_id);
                        checkCodeDialogFragmentCityCareMode.show(getActivity().getSupportFragmentManager(), "checkCodeDialogFragmentCityCareMode");
                    } else {
                        getActivity().startActivity(InterCityCarOrdersInfoActivity.Jump2Me(getActivity(), mOrderListResult.order_id));
                    }
                }
            }
        });
        // Area names are set for every type, but the type 3 branch hides both views.
        startArea.setText(mOrderListResult.start_area_name);
        arriveArea.setText(mOrderListResult.arrive_area_name);
        if (mOrderListResult.custom_order_type == 2) {//是定车的订单，不是班次订单
            businessType.setImageResource(R.mipmap.icon_cjgj_home_dcxdd_care_mode);
            startArea.setVisibility(View.VISIBLE);
            arriveArea.setVisibility(View.VISIBLE);
            fg.setVisibility(View.VISIBLE);
            // status_view is added after the send time inside an HTML font tag in the theme color.
            // For example, "08:00", "#FF6600" and "已排车" give "08:00 <font
            // color='#FF6600'>已排车</font>".
            if (!TextUtils.isEmpty(mOrderListResult.status_view)) {
                startTime.setText(Html.fromHtml(mOrderListResult.send_time
                        + " <font color='"
                        + GlobalData.getInstance().getClientThemeColor()
                        + "'>"
                        + mOrderListResult.status_view
                        + "</font>"));
            } else {
                startTime.setText(mOrderListResult.send_time);
            }
            // Both sub-branches replace the icon set at the top of this branch. On the waitlist
            // path, the expiry time also replaces the start-time text set just above.
            if (mOrderListResult.trip_type == 4) {//是候补订单
                orderCheckButton.setText("查看");
                orderTipsTextView.setText("候补中，匹配成功后将第一时间通知您");
                businessType.setImageResource(R.mipmap.icon_home_hb_subscribe);
                startTime.setText(mOrderListResult.waitlist_expired_time);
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
            // Keeps the first 10 characters and adds "...", so a 12-character name shows 10
            // characters plus the ellipsis. A null name is concatenated as the text "null".
            if (productName != null && productName.length() > 10) {
                productName = productName.substring(0, 10) + "...";
            }
            startTime.setText(productName + "  已报价￥" + mOrderListResult.amount);
        } else {//否则是线路  市内车 班次  高端车 班次   动车班次
            orderCheckButton.setText("查看");
            businessType.setImageResource(R.mipmap.icon_cj_home_dcxdd);
            startArea.setVisibility(View.VISIBLE);
            arriveArea.setVisibility(View.VISIBLE);
            fg.setVisibility(View.VISIBLE);
            orderTipsTextView.setText("你有一个订单即将出行...");
            // status_view is not checked for empty here, so a null value shows as the text "null"
            // after the send time.
            startTime.setText(mOrderListResult.send_time + " " + mOrderListResult.status_view);
        }
    }
}
