/*
 * Shows a bottom-sheet breakdown of what a round-trip intercity booking costs, with one row per
 * leg for each charge and discount, and lets the user dismiss it or go on to pay. Passenger
 * counts, unit prices and insurance per round come from the OrderAmountV2Result. Ticket, seat,
 * coupon and mj/lj amounts per leg come from the InterCityRoundTripHolder. Each show() rebuilds
 * all rows from both objects before the window appears, so callers can change them between shows.
 * Only the pay button reaches the caller, through the optional DialogCallback.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.dialog.SimpleDialog;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.response.OrderAmountV2Result;
import com.solraro.mifengtech.mmyueche.user.ui.component.MaxHeightScrollView;

/**
 * Sections and rows are hidden or skipped whenever their amount is not positive, so a one-leg
 * booking shows only first-leg rows.
 */
public class InterCityTripExpenseDetailDialog extends SimpleDialog {
    /**
     * The three colour constants must stay strings that Color.parseColor accepts. Green tints the
     * first-leg suffix of a row label, orange the second-leg suffix, and COLOR_PRICE the deducted
     * sum in tv_discount.
     */
    private static final String COLOR_GREEN = "#3FBB74";
    private static final String COLOR_ORANGE = "#FF8220";
    private static final String COLOR_PRICE = "#E61873";

    /**
     * Either mResult or mHolder may be null; initData then treats the missing amounts as zero and
     * adds no rows for them.
     */
    private OrderAmountV2Result mResult;
    /**
     * Optional; when it is null, the pay button only dismisses the dialog.
     */
    private DialogCallback dialogCallback;
    private InterCityRoundTripHolder mHolder;

    @BindView(R.id.tv_detail_title)
    TextView tv_detail_title;
    @BindView(R.id.tv_detail_total)
    TextView tv_detail_total;
    @BindView(R.id.ll_detail_items)
    LinearLayout ll_detail_items;
    @BindView(R.id.ll_seat_section)
    LinearLayout ll_seat_section;
    @BindView(R.id.tv_seat_total)
    TextView tv_seat_total;
    @BindView(R.id.ll_seat_items)
    LinearLayout ll_seat_items;
    @BindView(R.id.ll_insurance_section)
    LinearLayout ll_insurance_section;
    @BindView(R.id.tv_insurance_total)
    TextView tv_insurance_total;
    @BindView(R.id.ll_insurance_items)
    LinearLayout ll_insurance_items;
    @BindView(R.id.ll_coupon_section)
    LinearLayout ll_coupon_section;
    @BindView(R.id.tv_coupon_total)
    TextView tv_coupon_total;
    @BindView(R.id.ll_coupon_items)
    LinearLayout ll_coupon_items;
    @BindView(R.id.ll_mj_section)
    LinearLayout ll_mj_section;
    @BindView(R.id.tv_mj_total)
    TextView tv_mj_total;
    @BindView(R.id.ll_mj_items)
    LinearLayout ll_mj_items;
    @BindView(R.id.ll_lj_section)
    LinearLayout ll_lj_section;
    @BindView(R.id.tv_lj_total)
    TextView tv_lj_total;
    @BindView(R.id.ll_lj_items)
    LinearLayout ll_lj_items;
    @BindView(R.id.tv_detail_amount)
    TextView tv_detail_amount;
    @BindView(R.id.ll_pay_amount)
    LinearLayout ll_pay_amount;
    @BindView(R.id.tv_pay_amount)
    TextView tv_pay_amount;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_discount)
    TextView tv_discount;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.sv_detail_content)
    MaxHeightScrollView sv_detail_content;
    @BindView(R.id.ll_bottom_bar)
    LinearLayout ll_bottom_bar;

    /**
     * Takes a theme only and leaves mResult and mHolder null, so a dialog built this way shows
     * zero totals until the fields are set.
     */
    public InterCityTripExpenseDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Uses the full-screen dialog theme but sizes the window to the full width and its content
     * height; the arguments are only stored here and are read on every show().
     */
    public InterCityTripExpenseDetailDialog(Context context, OrderAmountV2Result result,
            InterCityRoundTripHolder holder) {
        this(context, R.style.AppDialog_Full);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mResult = result;
        this.mHolder = holder;
    }

    /**
     * initData must run before super.show() so the window first appears with the rows and totals
     * already filled in.
     */
    @Override
    public void show() {
        initData();
        super.show();
    }

    /**
     * When the global display mode is on, a care-mode layout is used. Both layouts must define
     * every id bound to this dialog, because binding fails on a missing view.
     */
    @Override
    public int getLayoutId() {
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.dialog_intercity_trip_expense_detail_care_mode;
        } else {
            return R.layout.dialog_intercity_trip_expense_detail;
        }
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
    }

    /**
     * Sets the window's vertical offset to the full screen height.
     */
    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams lp) {
        lp.y = ScreenUtils.getScreenHeight(getContext());
    }

    /**
     * All three clickable views close the dialog; only tv_pay also notifies the callback, after
     * the dismiss.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.ll_pay_amount, R.id.tv_detail, R.id.tv_pay})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_pay_amount:
                dismiss();
                break;
            case R.id.tv_detail:
                dismiss();
                break;
            case R.id.tv_pay:
                dismiss();
                if (null != dialogCallback) {
                    dialogCallback.pay();
                }
                break;
        }
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    /**
     * Measures the bottom bar at the exact screen width before layout, so its height is known
     * while the dialog is not yet shown. The scroll area is then capped so that content and bar
     * together take two thirds of the screen: on a 1920 px screen with a 150 px bar, the cap is
     * 1280 − 150 = 1130 px.
     */
    private void initData() {
        ll_bottom_bar.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(getContext()),
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        sv_detail_content.setMaxHeight(
                ScreenUtils.getScreenHeight(getContext()) * 2 / 3 - ll_bottom_bar.getMeasuredHeight());
        tv_detail_title.setText("车票费（往返）");

        // Clears every row container first, so a second show() does not append duplicate rows.
        ll_detail_items.removeAllViews();
        ll_seat_items.removeAllViews();
        ll_insurance_items.removeAllViews();
        ll_coupon_items.removeAllViews();
        ll_mj_items.removeAllViews();
        ll_lj_items.removeAllViews();

        InterCityRoundTripHolder.LegBooking firstLeg = null == mHolder ? null : mHolder.firstLeg;
        InterCityRoundTripHolder.LegBooking secondLeg = null == mHolder ? null : mHolder.secondLeg;

        double firstMjDeduction = null == firstLeg ? 0 : Utils.toDouble(firstLeg.mjDeduction);
        double firstLjDeduction = null == firstLeg ? 0 : Utils.toDouble(firstLeg.ljDeduction);
        double secondMjDeduction = null == secondLeg ? 0 : Utils.toDouble(secondLeg.mjDeduction);
        double secondLjDeduction = null == secondLeg ? 0 : Utils.toDouble(secondLeg.ljDeduction);
        double firstSeatTotal = null == firstLeg ? 0 : Utils.toDouble(firstLeg.seatAddAmount);
        double secondSeatTotal = null == secondLeg ? 0 : Utils.toDouble(secondLeg.seatAddAmount);

        // The ticket section total adds each leg's ticketAmount to that leg's mj and lj deductions
        // and is clamped at zero. For example, a ticket of 80 with mj 10 and lj 5 gives 95.
        double detailTotal = (null == firstLeg ? 0 : Utils.toDouble(firstLeg.ticketAmount))
                + firstMjDeduction
                + firstLjDeduction
                + (null == secondLeg ? 0 : Utils.toDouble(secondLeg.ticketAmount))
                + secondMjDeduction
                + secondLjDeduction;
        if (detailTotal < 0) {
            detailTotal = 0;
        }

        // Ticket rows come from the round-order info, not the holder, so without it the section
        // shows its total but no rows.
        OrderAmountV2Result.RoundOrderInfo round = null == mResult ? null : mResult.round_order_info;
        if (null != round) {
            addTicketItems("（去程）", COLOR_GREEN,
                    round.round_1_adult_unit_price, round.round_1_adult_num,
                    round.round_1_children_unit_price, round.round_1_children_num);
            // Baby rows are always priced "0" and appear only when the count is positive.
            addPriceItem("携童", "（去程）", COLOR_GREEN, "0", round.round_1_baby_num);

            addTicketItems("（返程）", COLOR_ORANGE,
                    round.round_2_adult_unit_price, round.round_2_adult_num,
                    round.round_2_children_unit_price, round.round_2_children_num);
            addPriceItem("携童", "（返程）", COLOR_ORANGE, "0", round.round_2_baby_num);
        }

        tv_detail_total.setText(Utils.decimalFormat(detailTotal));

        // The seat section appears when either leg has a seat surcharge. Each per-leg row is still
        // skipped when its own amount is zero.
        double seatTotal = firstSeatTotal + secondSeatTotal;
        if (seatTotal > 0) {
            tv_seat_total.setText(Utils.decimalFormat(seatTotal));
            addAmountItem(ll_seat_items, "座位加价", "（去程）", COLOR_GREEN, firstSeatTotal, false);
            addAmountItem(ll_seat_items, "座位加价", "（返程）", COLOR_ORANGE, secondSeatTotal, false);
            ll_seat_section.setVisibility(View.VISIBLE);
        } else {
            ll_seat_section.setVisibility(View.GONE);
        }

        // Insurance comes from round_1/round_2 of the result, while the per-passenger split in
        // addInsuranceItem uses the holder's counts.
        double firstInsurance = null == round ? 0 : Utils.toDouble(round.round_1_insurance_amount);
        double secondInsurance = null == round ? 0 : Utils.toDouble(round.round_2_insurance_amount);
        double insuranceTotal = firstInsurance + secondInsurance;
        if (insuranceTotal > 0) {
            tv_insurance_total.setText(Utils.decimalFormat(insuranceTotal));
            addInsuranceItem("（去程）", COLOR_GREEN, firstInsurance, firstLeg);
            addInsuranceItem("（返程）", COLOR_ORANGE, secondInsurance, secondLeg);
            ll_insurance_section.setVisibility(View.VISIBLE);
        } else {
            ll_insurance_section.setVisibility(View.GONE);
        }

        // The mj and lj sections show totals with a leading minus, and the rows use minus = true
        // for the "-¥" prefix.
        double mjTotal = firstMjDeduction + secondMjDeduction;
        if (mjTotal > 0) {
            tv_mj_total.setText("-" + Utils.decimalFormat(mjTotal));
            addAmountItem(ll_mj_items, "满减活动", "（去程）", COLOR_GREEN, firstMjDeduction, true);
            addAmountItem(ll_mj_items, "满减活动", "（返程）", COLOR_ORANGE, secondMjDeduction, true);
            ll_mj_section.setVisibility(View.VISIBLE);
        } else {
            ll_mj_section.setVisibility(View.GONE);
        }

        double ljTotal = firstLjDeduction + secondLjDeduction;
        if (ljTotal > 0) {
            tv_lj_total.setText("-" + Utils.decimalFormat(ljTotal));
            addAmountItem(ll_lj_items, "立减优惠", "（去程）", COLOR_GREEN, firstLjDeduction, true);
            addAmountItem(ll_lj_items, "立减优惠", "（返程）", COLOR_ORANGE, secondLjDeduction, true);
            ll_lj_section.setVisibility(View.VISIBLE);
        } else {
            ll_lj_section.setVisibility(View.GONE);
        }

        // activityTotal joins mj and lj so they count toward the deducted sum alongside coupons.
        double activityTotal = mjTotal + ljTotal;
        double firstCouponDeduction = getCouponDeduction(firstLeg);
        double secondCouponDeduction = getCouponDeduction(secondLeg);
        double couponTotal = firstCouponDeduction + secondCouponDeduction;
        if (couponTotal > 0) {
            tv_coupon_total.setText("-" + Utils.decimalFormat(couponTotal));
            addAmountItem(ll_coupon_items, "优惠券", "（去程）", COLOR_GREEN, firstCouponDeduction, true);
            addAmountItem(ll_coupon_items, "优惠券", "（返程）", COLOR_ORANGE, secondCouponDeduction, true);
            ll_coupon_section.setVisibility(View.VISIBLE);
        } else {
            ll_coupon_section.setVisibility(View.GONE);
        }

        // The detail amount adds the ticket, insurance and seat section totals and does not
        // subtract coupons.
        double detailAmount = detailTotal + insuranceTotal + seatTotal;
        tv_detail_amount.setText("¥" + Utils.decimalFormat(Math.max(detailAmount, 0)));

        // The payable amount is rebuilt per leg by getLegTotal, not from the section totals shown
        // above, and the same figure is written to two views.
        double totalAmount = getLegTotal(firstLeg) + getLegTotal(secondLeg);
        tv_pay_amount.setText("¥" + Utils.decimalFormat(totalAmount));
        tv_total_price.setText(Utils.decimalFormat(totalAmount));
        tv_pay.setBackground(GlobalData.getInstance().createSelectorDrawable(getContext()));

        // tv_discount is hidden when coupons, mj and lj add up to zero or less. Otherwise the sum
        // is rendered through Html.fromHtml so only the number takes COLOR_PRICE.
        double discountTotal = couponTotal + activityTotal;
        if (discountTotal > 0) {
            tv_discount.setText(Html.fromHtml("已抵扣<font color='" + COLOR_PRICE + "'>"
                    + Utils.decimalFormat(discountTotal) + "</font>元"));
            tv_discount.setVisibility(View.VISIBLE);
        } else {
            tv_discount.setVisibility(View.GONE);
        }
    }

    /**
     * couponAmount takes precedence when it is non-empty; otherwise the attached coupon's amount
     * is used, and 0 when the leg has neither.
     */
    private double getCouponDeduction(InterCityRoundTripHolder.LegBooking leg) {
        if (null == leg) {
            return 0;
        }
        if (!TextUtils.isEmpty(leg.couponAmount)) {
            return Utils.toDouble(leg.couponAmount);
        }
        return null == leg.coupon ? 0 : Utils.toDouble(leg.coupon.amount);
    }

    /**
     * Clamps ticket plus insurance minus coupon at zero before adding the seat surcharge, so seat
     * fees are never eaten by a coupon. For example, ticket 50, insurance 3, coupon 60 and seat 5
     * gives max(−7, 0) + 5 = 5.
     */
    private double getLegTotal(InterCityRoundTripHolder.LegBooking leg) {
        if (null == leg) {
            return 0;
        }
        return Math.max(Utils.toDouble(leg.ticketAmount)
                + Utils.toDouble(leg.insuranceAmount)
                - getCouponDeduction(leg), 0)
                + Utils.toDouble(leg.seatAddAmount);
    }

    /**
     * With a known passenger count, the row splits the premium evenly, and 6.0 for 3 passengers
     * shows as "¥" + decimalFormat(2.0) + " * 3". With no leg or a zero count, it falls back to
     * the plain total.
     */
    private void addInsuranceItem(String legName, String color, double insuranceAmount,
            InterCityRoundTripHolder.LegBooking leg) {
        if (insuranceAmount <= 0) {
            return;
        }
        // Babies are counted here, although their ticket rows are priced 0.
        int passengerNum = null == leg ? 0 : leg.adultNum + leg.childrenNum + leg.babyNum;
        if (passengerNum <= 0) {
            addAmountItem(ll_insurance_items, "保险费", legName, color, insuranceAmount, false);
        } else {
            addAmountItem(ll_insurance_items, "保险费", legName, color,
                    "¥" + Utils.decimalFormat(insuranceAmount / passengerNum) + " * " + passengerNum);
        }
    }

    private void addTicketItems(String legName, String color,
            String adultPrice, int adultNum, String childPrice, int childNum) {
        addPriceItem("成人", legName, color, adultPrice, adultNum);
        addPriceItem("儿童", legName, color, childPrice, childNum);
    }

    /**
     * Rows with a zero or negative count are skipped. The price string is formatted as given,
     * without multiplying by the count.
     */
    private void addPriceItem(String type, String legName, String color, String price, int num) {
        if (num <= 0) {
            return;
        }
        addAmountItem(ll_detail_items, type, legName, color, "¥" + Utils.decimalFormat(price) + " * " + num);
    }

    /**
     * Skips zero and negative amounts, so a leg with nothing to charge or deduct adds no row.
     */
    private void addAmountItem(LinearLayout parent, String label, String legName, String color,
            double amount, boolean minus) {
        if (amount <= 0) {
            return;
        }
        addAmountItem(parent, label, legName, color, (minus ? "-¥" : "¥") + Utils.decimalFormat(amount));
    }

    /**
     * Builds one 40 dp-high row with 15 dp side padding. The label takes all free width through
     * weight 1, which pushes the value to the right edge.
     */
    private void addAmountItem(LinearLayout parent, String label, String legName, String color, String value) {
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(LinearLayout.HORIZONTAL);
        int padding = DisplayUtil.dip2px(getContext(), 15.0F);
        line.setPadding(padding, 0, padding, 0);
        line.setGravity(Gravity.CENTER_VERTICAL);

        // Text is larger (19 vs 15 sp) in the same display mode that selects the care-mode layout.
        int textSize = GlobalData.getInstance().getDisplayMode() ? 19 : 15;

        TextView labelView = new TextView(getContext());
        String fullLabel = label + legName;
        SpannableString spannableString = new SpannableString(fullLabel);
        // The span covers only the appended leg suffix, so the label text keeps the grey set by
        // setTextColor while the suffix takes the leg colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), label.length(), fullLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        labelView.setText(spannableString);
        labelView.setTextColor(Color.parseColor("#666666"));
        labelView.setTextSize(textSize);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
        line.addView(labelView, labelParams);

        TextView amountView = new TextView(getContext());
        amountView.setText(value);
        amountView.setTextColor(Color.parseColor("#2D2E33"));
        amountView.setTextSize(textSize);
        LinearLayout.LayoutParams amountParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        line.addView(amountView, amountParams);

        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 40.0F));
        parent.addView(line, lineParams);
    }

    /**
     * Uses a translate animation for the window's enter and exit.
     */
    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    /**
     * Implemented by the caller that opens this dialog; pay() fires after the dialog has been
     * dismissed.
     */
    public interface DialogCallback {
        void pay();
    }
}
