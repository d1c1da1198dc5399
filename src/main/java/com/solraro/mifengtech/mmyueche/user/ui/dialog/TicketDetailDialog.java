/*
 * Shows a popup that breaks down a ticket order's cost: adult fare, child fare, per-person service
 * fee, optional insurance and a computed total. The constructor counts adults and children from
 * the passenger list and reads the insurance unit price from the application-wide selected
 * insurance. It also sizes the popup to full width and nearly full height. initLoad then fills the
 * bound views from the shift and those counts. Tapping pay closes the popup and forwards to the
 * TicketDetailDialogAction given to setAction.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.dialog.SimplePopupWindow;
import com.common.core.utils.ResourceUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.OrderInfoCreateParam;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketClassInfo;

import java.util.List;

public class TicketDetailDialog extends SimplePopupWindow {
    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.tv_price_service)
    TextView tv_price_service;

    @BindView(R.id.tv_price_security)
    TextView tv_price_security;

    @BindView(R.id.tv_price_ticket)
    TextView tv_price_ticket;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.tv_price_count)
    TextView tv_price_count;

    @BindView(R.id.tv_price_service_count)
    TextView tv_price_service_count;


    @BindView(R.id.tv_child_price)
    TextView tv_child_price;

    @BindView(R.id.tv_child_price_count)
    TextView tv_child_price_count;

    @BindView(R.id.ll_child)
    LinearLayout ll_child;

    @BindView(R.id.line_child)
    View line_child;

    @BindView(R.id.ll_adult)
    LinearLayout ll_adult;

    @BindView(R.id.line_adult)
    View line_adult;

    @BindView(R.id.tv_service)
    TextView tv_service;

    @BindView(R.id.ll_insurance)
    LinearLayout ll_insurance;

    @BindView(R.id.v_insurance)
    View v_insurance;

    @BindView(R.id.tv_security_count)
    TextView tv_security_count;

    @BindView(R.id.ll_root)
    LinearLayout ll_root;


    /**
     * Passenger counts are set once in the constructor, and initLoad multiplies the unit prices by
     * them.
     */
    private int adult_count = 0;
    private int child_count = 0;
    private int baby_count = 0;
    /**
     * Insurance unit price as a string, "0.00" when none is selected; a value of zero or less
     * hides the insurance rows.
     */
    private String insurancePrice;

    /**
     * Null when the popup is built through the view-style constructors, in which case initLoad
     * leaves every view as the layout defines it.
     */
    TicketClassInfo shift = null;
    private TicketDetailDialogAction action;

    public TicketDetailDialog(Context context) {
        super(context);
    }

    public TicketDetailDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TicketDetailDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TicketDetailDialog(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Each passenger whose type is exactly "1" counts as a child, and any other type, including
     * null, counts as an adult; types "0", "1" and null give two adults and one child. mList must
     * not be null, since it is iterated directly.
     */
    public TicketDetailDialog(Context context, TicketClassInfo shift, List<OrderInfoCreateParam.Passenger> mList,
                              int baby_count) {
        super(context);

        this.shift = shift;
        this.baby_count = baby_count;

        for (OrderInfoCreateParam.Passenger passenger : mList) {
            if ("1".equals(passenger.type)) {
                child_count++;
            } else {
                adult_count++;
            }
        }
        // The insurance price is captured here, so a later change to the application's selected
        // insurance does not reach this popup.
        insurancePrice = getInsurancePrice();
        setFullScreenWidth();
        // The height leaves 55dp of the screen uncovered; on devices that are not all-screen,
        // DisplayUtil.getDaoHangHeight is subtracted as well.
        if (DisplayUtil.isAllScreenDevice(getContext())) {
            super.setHeight(DisplayUtil.getDisplayHeight(context) - ResourceUtils.dipToPx(getContext(), 55.0F));
        } else {
            super.setHeight(DisplayUtil.getDisplayHeight(context) - ResourceUtils.dipToPx(getContext(), 55.0F) - DisplayUtil.getDaoHangHeight(context));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ticket_detail;
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        //底部上拉
        if (shift != null) {

            tv_service.setText("");
            // The fare row multiplies by adults only, while the service-fee and insurance rows
            // multiply by adults plus children.
            tv_price_count.setText(" * " + adult_count + "人");
            tv_price_service_count.setText(" * " + (adult_count + child_count) + "人");
            if (shift.price != null) {
                tv_price.setText("￥" + shift.price);
            }
            if (shift.service_price != null) {
                tv_price_service.setText("￥" + shift.service_price);
            }

            if (Utils.toDouble(insurancePrice) > 0) {
                tv_price_security.setText("￥" + insurancePrice);
                tv_security_count.setText(" * " + (adult_count + child_count) + "人");
                ll_insurance.setVisibility(View.VISIBLE);
                v_insurance.setVisibility(View.VISIBLE);
            } else {
                ll_insurance.setVisibility(View.GONE);
                v_insurance.setVisibility(View.GONE);
            }
            if (shift.children_price != null) {
                tv_child_price.setText("￥" + shift.children_price);
            }
            tv_child_price_count.setText("x" + child_count + "人");
            // The total is computed only when an adult price exists. Example: price 50,
            // children_price 25, service_price 5 and insurance 3 with 2 adults and 1 child give
            // 50*2 + 25*1 + 5*3 + 3*3 = 149, which is passed through Utils.toBigDecimal for
            // display.
            if (shift.price != null) {
                double testPrice = Utils.toDouble(shift.price) * adult_count +
                        Utils.toDouble(shift.children_price) * child_count +
                        Utils.toDouble(shift.service_price) * (adult_count + child_count)
                        + Utils.toDouble(insurancePrice) * (adult_count + child_count);
                tv_price_ticket.setText("￥" + Utils.toBigDecimal(Double.valueOf(testPrice)));
            }

            // The child row and its divider appear only when at least one child passenger was
            // counted.
            if (child_count > 0) {
                ll_child.setVisibility(View.VISIBLE);
                line_child.setVisibility(View.VISIBLE);
            } else {
                ll_child.setVisibility(View.GONE);
                line_child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The root layout and the detail label both just close the popup.
     */
    @OnClick({R.id.ll_root, R.id.btn_pay, R.id.tv_detail})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_root:
            case R.id.tv_detail:
                dismiss();
                break;

            case R.id.btn_pay:
                // Dismiss is requested before goPay runs; with no action set, the pay tap only
                // closes the popup.
                dismiss();
                if (action != null) {
                    action.goPay();
                }
                break;
        }
    }

    /**
     * Reads the selected insurance from the MmApplication singleton. A missing selection or a null
     * product price both yield "0.00"; otherwise the price is turned into a string by
     * concatenation.
     */
    private String getInsurancePrice() {
        if (MmApplication.getInstance().selectedInsurance == null
                || MmApplication.getInstance().selectedInsurance.insurance_product_price == null) {
            return "0.00";
        } else {
            return MmApplication.getInstance().selectedInsurance.insurance_product_price + "";
        }
    }

    public void setAction(TicketDetailDialogAction action) {
        this.action = action;
    }

    /**
     * Callback for the pay button; a null action, the default, makes the pay tap only dismiss.
     */
    public interface TicketDetailDialogAction {
        void goPay();
    }

    /**
     * Returns the PopupWindowBottomIn2 style as the popup's animation style.
     */
    @Override
    public int getAnimationStyle() {
        return R.style.PopupWindowBottomIn2;
    }
}
