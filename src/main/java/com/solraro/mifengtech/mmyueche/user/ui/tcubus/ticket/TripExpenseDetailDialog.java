/*
 * Builds and shows a price breakdown for a two-leg booking held in a RoundTripBookingHolder, then
 * lets the user dismiss it or go on to payment. Each call to show rebuilds everything through
 * initData. It clears the item containers and adds one row per passenger type with a positive
 * count on each leg. It then sums the coupon, mj and lj deductions per leg and shows each section
 * only when its sum is positive. Rows are built in code by addPriceItem and the addAmountItem
 * overloads, which share one row layout. The pay button dismisses the dialog and hands control to
 * the DialogCallback set by the caller.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.solraro.mifengtech.mmyueche.user.ui.component.MaxHeightScrollView;

/**
 * 往返行程订单费用明细弹框
 */
public class TripExpenseDetailDialog extends SimpleDialog{

    @BindView(R.id.tv_detail_title)
    TextView tv_detail_title;

    @BindView(R.id.tv_detail_total)
    TextView tv_detail_total;

    @BindView(R.id.ll_detail_items)
    LinearLayout ll_detail_items;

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
     * Source of both legs and may be null. With no holder, no rows are added, every sum stays 0,
     * the deduction sections are hidden and the amount due shows 0.
     */
    private RoundTripBookingHolder mHolder;
    /**
     * Optional. When it is unset, tapping pay only dismisses the dialog.
     */
    private DialogCallback dialogCallback;

    private static final String COLOR_GREEN = "#3FBB74"; // 去程颜色
    private static final String COLOR_ORANGE = "#FF8220"; // 返程颜色
    private static final String COLOR_PRICE = "#E61873"; // 折扣金额颜色

    /**
     * The holder is stored but not read here. Its legs are read only when show calls initData, so
     * changes made to the holder before show are picked up.
     */
    public TripExpenseDetailDialog(Context context, RoundTripBookingHolder holder) {
        this(context, R.style.AppDialog_Full);
        // Makes the window span the full screen width and take only the height of its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mHolder = holder;
    }

    public TripExpenseDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // Fills every view before the dialog becomes visible, so each show reflects the holder's
        // current state. This relies on the bound view fields already being set.
        initData();
        super.show();
    }

    @Override
    public int getLayoutId() {
        // Picks the layout by display mode. Both layouts must contain every view id the binding
        // class looks up, because each lookup is required and a missing id makes binding fail.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.dialog_trip_expense_detail_care_mode;
        }
        return R.layout.dialog_trip_expense_detail;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
    }

    /**
     * Sets the window's y offset to the full screen height.
     */
    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams wl) {
        wl.y = ScreenUtils.getScreenHeight(getContext());
    }

    /**
     * The summary row and tv_detail only close the dialog. tv_pay closes it first and then calls
     * the callback, so pay runs after dismiss has been requested.
     */
    @OnClick({R.id.ll_pay_amount, R.id.tv_detail, R.id.tv_pay})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_pay_amount:
            case R.id.tv_detail:
                dismiss();
                break;
            case R.id.tv_pay:
                dismiss();
                if (dialogCallback != null) {
                    dialogCallback.pay();
                }
                break;
        }
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    private void initData() {
        // Measures the bottom bar at exactly the screen width with unlimited height, so its height
        // is known before any layout pass and the scroll area's limit can be worked out up front.
        ll_bottom_bar.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(getContext()), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Caps the scroll area so that it and the bar fit in two thirds of the screen. For
        // example, a 1920 px screen and a 150 px bar give 1920 * 2 / 3 - 150 = 1130 px.
        sv_detail_content.setMaxHeight(ScreenUtils.getScreenHeight(getContext()) * 2 / 3 - ll_bottom_bar.getMeasuredHeight());

        tv_detail_title.setText("车票费（往返）");
        // Clearing first stops rows from piling up when the same dialog is shown more than once.
        ll_detail_items.removeAllViews();
        ll_insurance_items.removeAllViews();
        ll_coupon_items.removeAllViews();
        ll_mj_items.removeAllViews();
        ll_lj_items.removeAllViews();

        // A missing holder or a missing leg is treated as an empty leg, and each later step checks
        // for null.
        RoundTripBookingHolder.LegBooking firstLeg = mHolder == null ? null : mHolder.firstLeg;
        RoundTripBookingHolder.LegBooking secondLeg = mHolder == null ? null : mHolder.secondLeg;

        // Summed from each leg's own ticket amount. The rows below only list unit prices and
        // counts and do not feed this total.
        double totalAmount = 0;
        if (firstLeg != null) {
            totalAmount += Utils.toDouble(firstLeg.getTicketAmount());
            addPriceItem("成人", "（去程）", COLOR_GREEN, firstLeg.getAdultUnitPrice(), firstLeg.adultNum);
            addPriceItem("儿童", "（去程）", COLOR_GREEN, firstLeg.getChildrenUnitPrice(), firstLeg.childrenNum);
            // This passenger type is always listed at a price of "0", and only when babyNum is
            // positive.
            addPriceItem("携童", "（去程）", COLOR_GREEN, "0", firstLeg.babyNum);
        }
        if (secondLeg != null) {
            totalAmount += Utils.toDouble(secondLeg.getTicketAmount());
            addPriceItem("成人", "（返程）", COLOR_ORANGE, secondLeg.getAdultUnitPrice(), secondLeg.adultNum);
            addPriceItem("儿童", "（返程）", COLOR_ORANGE, secondLeg.getChildrenUnitPrice(), secondLeg.childrenNum);
            addPriceItem("携童", "（返程）", COLOR_ORANGE, "0", secondLeg.babyNum);
        }
        tv_detail_total.setText(Utils.decimalFormat(totalAmount));

        ll_insurance_section.setVisibility(View.GONE);

        // getCouponDeduction is called again per leg for the rows. A leg whose coupon amount is 0
        // gets no row, because addAmountItem skips amounts of 0 or less.
        double totalCouponAmount = getCouponDeduction(firstLeg) + getCouponDeduction(secondLeg);
        if (totalCouponAmount > 0) {
            tv_coupon_total.setText("-" + Utils.decimalFormat(totalCouponAmount));
            addAmountItem(ll_coupon_items, "优惠券", "（去程）", COLOR_GREEN, getCouponDeduction(firstLeg), true);
            addAmountItem(ll_coupon_items, "优惠券", "（返程）", COLOR_ORANGE, getCouponDeduction(secondLeg), true);
            ll_coupon_section.setVisibility(View.VISIBLE);
        } else {
            ll_coupon_section.setVisibility(View.GONE);
        }

        // Same pattern as the coupons, using each leg's mjDeduction, with a missing leg counting
        // as 0. The lj block below repeats it with ljDeduction.
        double totalMjAmount = (firstLeg == null ? 0 : Utils.toDouble(firstLeg.mjDeduction))
                + (secondLeg == null ? 0 : Utils.toDouble(secondLeg.mjDeduction));
        if (totalMjAmount > 0) {
            tv_mj_total.setText("-" + Utils.decimalFormat(totalMjAmount));
            addAmountItem(ll_mj_items, "满减活动", "（去程）", COLOR_GREEN, firstLeg == null ? 0 : Utils.toDouble(firstLeg.mjDeduction), true);
            addAmountItem(ll_mj_items, "满减活动", "（返程）", COLOR_ORANGE, secondLeg == null ? 0 : Utils.toDouble(secondLeg.mjDeduction), true);
            ll_mj_section.setVisibility(View.VISIBLE);
        } else {
            ll_mj_section.setVisibility(View.GONE);
        }

        double totalLjAmount = (firstLeg == null ? 0 : Utils.toDouble(firstLeg.ljDeduction))
                + (secondLeg == null ? 0 : Utils.toDouble(secondLeg.ljDeduction));
        if (totalLjAmount > 0) {
            tv_lj_total.setText("-" + Utils.decimalFormat(totalLjAmount));
            addAmountItem(ll_lj_items, "立减优惠", "（去程）", COLOR_GREEN, firstLeg == null ? 0 : Utils.toDouble(firstLeg.ljDeduction), true);
            addAmountItem(ll_lj_items, "立减优惠", "（返程）", COLOR_ORANGE, secondLeg == null ? 0 : Utils.toDouble(secondLeg.ljDeduction), true);
            ll_lj_section.setVisibility(View.VISIBLE);
        } else {
            ll_lj_section.setVisibility(View.GONE);
        }

        double totalPerks = totalCouponAmount + totalMjAmount + totalLjAmount;
        tv_detail_amount.setText("¥" + Utils.decimalFormat(totalAmount));
        // Amount due is the ticket total minus all deductions. For example, a total of 200 with
        // coupon 20, mj 10 and lj 0 gives perks of 30 and a pay amount of 170.
        double payAmount = totalAmount - totalPerks;
        tv_pay_amount.setText("¥" + Utils.decimalFormat(payAmount));
        tv_total_price.setText(Utils.decimalFormat(payAmount));
        tv_pay.setBackground(GlobalData.getInstance().createSelectorDrawable(getContext()));

        // The deducted-total line appears only when some deduction is positive, and its number is
        // coloured through an HTML font tag.
        if (totalPerks > 0) {
            tv_discount.setText(Html.fromHtml("已抵扣<font color='" + COLOR_PRICE + "'>" + Utils.decimalFormat(totalPerks) + "</font>元"));
            tv_discount.setVisibility(View.VISIBLE);
        } else {
            tv_discount.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty couponAmount string takes priority. Only when it is null or empty does the
     * coupon object's amount apply, and a missing leg or coupon yields 0.
     */
    private double getCouponDeduction(RoundTripBookingHolder.LegBooking leg) {
        if (leg == null) {
            return 0;
        }
        if (!TextUtils.isEmpty(leg.couponAmount)) {
            return Utils.toDouble(leg.couponAmount);
        }
        return leg.coupon == null ? 0 : Utils.toDouble(leg.coupon.amount);
    }

    /**
     * Skips zero or negative counts. For price "50" and count 2, the amount text is "¥", then the
     * formatted price, then " * 2".
     */
    private void addPriceItem(String junior, String part, String color, String price, int count) {
        if (count <= 0) {
            return;
        }
        addAmountItem(ll_detail_items, junior, part, color, "¥" + Utils.decimalFormat(price) + " * " + count);
    }

    /**
     * Drops amounts of 0 or less so that a leg without a deduction gets no row. Discounts get a
     * minus sign in front of the currency sign.
     */
    private void addAmountItem(LinearLayout parent, String junior, String part, String color, double amount, boolean isDiscount) {
        if (amount <= 0) {
            return;
        }
        addAmountItem(parent, junior, part, color, (isDiscount ? "-¥" : "¥") + Utils.decimalFormat(amount));
    }

    /**
     * Builds one row from a weighted label that takes the spare width and a wrap-content amount on
     * the right. The row has 15 dp side padding, is 40 dp high and uses a larger font in display
     * mode.
     */
    private void addAmountItem(LinearLayout parent, String junior, String part, String color, String amount) {
        LinearLayout itemView = new LinearLayout(getContext());
        itemView.setOrientation(LinearLayout.HORIZONTAL);
        int padding = DisplayUtil.dip2px(getContext(), 15);
        itemView.setPadding(padding, 0, padding, 0);
        itemView.setGravity(Gravity.CENTER_VERTICAL);

        int fontSize = GlobalData.getInstance().getDisplayMode() ? 19 : 15;
        TextView tvName = new TextView(getContext());
        String content = junior + part;
        SpannableString spannableString = new SpannableString(content);
        // Only the part text is coloured. For example, junior "成人" (2 chars) with part "（去程）"
        // colours indices 2 to 6, and the junior text keeps the grey set below.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), junior.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvName.setText(spannableString);
        tvName.setTextColor(Color.parseColor("#666666"));
        tvName.setTextSize(fontSize);
        itemView.addView(tvName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView tvAmount = new TextView(getContext());
        tvAmount.setText(amount);
        tvAmount.setTextColor(Color.parseColor("#2D2E33"));
        tvAmount.setTextSize(fontSize);
        itemView.addView(tvAmount, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        parent.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 40)));
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    /**
     * The caller implements this to continue to payment. pay is invoked only from the tv_pay
     * click.
     */
    public interface DialogCallback {
        void pay();
    }
}
