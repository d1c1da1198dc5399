/*
 * Shows a full-width fare breakdown dialog for a booking: adult, child and baby lines, insurance,
 * coupon, two kinds of activity discount and, when seat data is given, extra rows that group
 * surcharged seats by price. The constructors only store values. show() runs initData() to fill
 * the bound views and then displays the dialog, so the @BindView fields must already be populated
 * when show() is called. The insurance choice is read from the MmApplication singleton and colours
 * from GlobalData. The confirm button closes the dialog and hands control back through
 * DialogCallback.pay().
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.dialog.SimpleDialog;
import com.common.core.utils.MoneyCalculateUtils;
import com.common.core.utils.ScreenUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.SeatPriceDetailParam;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 费用明细弹框
 */
public class ExpenseDetailDialog extends SimpleDialog {

    @BindView(R.id.tv_mj_activity_name)
    TextView tv_mj_activity_name;
    @BindView(R.id.tv_mj_activity_price)
    TextView tv_mj_activity_price;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.tv_stroke_confirm)
    TextView tv_stroke_confirm;
    @BindView(R.id.rl_insurance)
    RelativeLayout rl_insurance;
    @BindView(R.id.rl_coupon)
    RelativeLayout rl_coupon;
    @BindView(R.id.mj_activity_layout)
    RelativeLayout mj_activity_layout;
    @BindView(R.id.activity_layout)
    RelativeLayout activity_layout;
    @BindView(R.id.rl_add_price)
    RelativeLayout rl_add_price;
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView tv_stroke_confirm_total_price;
    @BindView(R.id.tv_activity_name)
    TextView tv_activity_name;
    @BindView(R.id.tv_activity_price)
    TextView tv_activity_price;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.tv_insurance)
    TextView tv_insurance;
    @BindView(R.id.tv_child)
    TextView tv_child;
    @BindView(R.id.tv_baby)
    TextView tv_baby;

    @BindView(R.id.tv_adult)
    TextView tv_adult;

    @BindView(R.id.tv_add_price)
    TextView tv_add_price;

    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;

    @BindView(R.id.rl_child)
    LinearLayout rl_child;

    @BindView(R.id.rl_adult)
    LinearLayout rl_adult;

    @BindView(R.id.line_insurance)
    View line_insurance;
    @BindView(R.id.line_child)
    View line_child;
    @BindView(R.id.line_baby)
    View line_baby;

    @BindView(R.id.line_adult)
    View line_adult;

    @BindView(R.id.line_add_price)
    View line_add_price;

    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView tv_stroke_confirm_discount_text;
    @BindView(R.id.tv_adult_label)
    TextView tv_adult_label;
    @BindView(R.id.line_activity)
    View line_activity;
    @BindView(R.id.line_activity_mj)
    View line_activity_mj;
    @BindView(R.id.tv_detail)
    TextView tv_detail;

    /**
     * Containers for the runtime-built seat price rows. initData empties them before adding rows,
     * so calling show() again does not duplicate rows.
     */
    @BindView(R.id.ll_adult_price_item)
    LinearLayout ll_adult_price_item;
    @BindView(R.id.ll_child_price_item)
    LinearLayout ll_child_price_item;

    /**
     * Shown in the total field exactly as passed in; it is not recomputed from the counts and
     * prices.
     */
    private String mTotalMoney;
    private String original_price;
    private int babyCount;
    /**
     * May arrive as "-¥5.00", null or empty. initData turns null or empty into "-¥0.00" and then
     * strips the "-¥" prefix in this field, leaving "5.00" or "0.00".
     */
    private String couponPice;
    /**
     * Public field. When it contains "抵扣", initData replaces it with an HTML fragment. The text
     * must contain a "元" after "抵扣", or substring throws StringIndexOutOfBoundsException.
     */
    public String couponStr;
    private int mAdultCount, mChildrenCount;
    private String mAdultPrice, mChildrenPrice;
    private boolean payBtnEnabled = true;
    private CanJoinActivityResult canJoinActivityResult;
    /**
     * Value 1 means child tickets are sold separately. Any other value merges children into the
     * adult line.
     */
    private int mIs_sell_children_ticket;
    private String mj_activity_id;
    /**
     * Value 2 hides insurance, both activity rows, the coupon row and the discount text.
     */
    private int belong_type = 1;
    private boolean mj_use;

    // 座位费
    private int seatTotalPrice;
    /**
     * Source of the surcharged-seat rows. When it is null, only the plain adult and child lines
     * are shown.
     */
    private SeatPriceDetailParam seatPriceDetailParam;
    /**
     * The seat-aware constructors set this to "0", and it is the value added into every computed
     * price. It stays null with the other constructors.
     */
    private String siteAddPrice;
    /**
     * Full-reduction discount amount. initData fills it from the matching fr_rule before the
     * activity block runs, because getLjPrice type 3 subtracts it; without a match it stays "0".
     */
    String mjPrice = "0";
    /**
     * Used only in the toast breakdown text; the computed prices use siteAddPrice instead.
     */
    private String siteAddPriceShow = "0";// 界面展示的站点加价
    private String childrenPriceScale;

    /**
     * Read only by the seat row tap toasts; only the last full constructor sets it.
     */
    private String toastBasePrice;

    public ExpenseDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Basic form with no activities or seats: belong_type stays 1, and mIs_sell_children_ticket
     * stays 0, so initData shows children inside the adult line.
     */
    public ExpenseDetailDialog(Context context, boolean payBtnEnabled, int mAdultCount, int mChildrenCount, String mTotalMoney, String mAdultPrice, String mChildrenPrice, String couponPice, int babyCount, String couponStr, String original_price) {
        this(context, R.style.AppDialog_Full);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.payBtnEnabled = payBtnEnabled;
        this.mAdultCount = mAdultCount;
        this.mChildrenCount = mChildrenCount;
        this.mTotalMoney = mTotalMoney;
        this.mAdultPrice = mAdultPrice;
        this.mChildrenPrice = mChildrenPrice;
        this.couponPice = couponPice;
        this.babyCount = babyCount;
        this.couponStr = couponStr;
        this.original_price = original_price;
    }

    /**
     * Adds activity data. When child tickets are not sold, children are counted as adults using
     * the parameter values, e.g. 2 adults, 1 child, flag 0 gives 3 adults and 0 children.
     */
    public ExpenseDetailDialog(Context context, boolean payBtnEnabled, int mAdultCount, int mChildrenCount, String mTotalMoney, String mAdultPrice, String mChildrenPrice, String couponPice, int babyCount, String couponStr, String original_price, CanJoinActivityResult canJoinActivityResult, int mIs_sell_children_ticket, boolean mj_use, String mj_activity_id, int belong_type) {
        this(context, R.style.AppDialog_Full);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        this.canJoinActivityResult = canJoinActivityResult;
        this.payBtnEnabled = payBtnEnabled;
        this.mAdultCount = mAdultCount;
        this.mChildrenCount = mChildrenCount;
        this.mTotalMoney = mTotalMoney;
        this.mAdultPrice = mAdultPrice;
        this.mChildrenPrice = mChildrenPrice;
        this.couponPice = couponPice;
        this.babyCount = babyCount;
        this.couponStr = couponStr;
        this.original_price = original_price;
        this.mIs_sell_children_ticket = mIs_sell_children_ticket;
        this.mj_use = mj_use;
        this.mj_activity_id = mj_activity_id;
        this.belong_type = belong_type;

        if (mIs_sell_children_ticket != 1 && mChildrenCount > 0) {
            this.mAdultCount = mAdultCount + mChildrenCount;
            this.mChildrenCount = 0;
        }
    }

    /**
     * Adds seat surcharge data and the shown site surcharge; siteAddPrice is fixed at "0", so only
     * seat surcharges change the per-seat prices.
     */
    public ExpenseDetailDialog(Context context, boolean payBtnEnabled, int mAdultCount, int mChildrenCount, String mTotalMoney, String mAdultPrice, String mChildrenPrice, String couponPice, int babyCount, String couponStr, String original_price, CanJoinActivityResult canJoinActivityResult, int mIs_sell_children_ticket, boolean mj_use, String mj_activity_id, int belong_type, int seatTotalPrice, SeatPriceDetailParam seatPriceDetailParam, String siteAddPriceShow, String childrenPriceScale) {
        this(context, R.style.AppDialog_Full);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        this.canJoinActivityResult = canJoinActivityResult;
        this.payBtnEnabled = payBtnEnabled;
        this.mAdultCount = mAdultCount;
        this.mChildrenCount = mChildrenCount;
        this.mTotalMoney = mTotalMoney;
        this.mAdultPrice = mAdultPrice;
        this.mChildrenPrice = mChildrenPrice;
        this.couponPice = couponPice;
        this.babyCount = babyCount;
        this.couponStr = couponStr;
        this.original_price = original_price;
        this.mIs_sell_children_ticket = mIs_sell_children_ticket;
        this.mj_use = mj_use;
        this.mj_activity_id = mj_activity_id;
        this.belong_type = belong_type;

        if (mIs_sell_children_ticket != 1 && mChildrenCount > 0) {
            this.mAdultCount = mAdultCount + mChildrenCount;
            this.mChildrenCount = 0;
        }

        // 座位费
        this.seatTotalPrice = seatTotalPrice;
        this.seatPriceDetailParam = seatPriceDetailParam;
        this.siteAddPrice = "0";

        this.siteAddPriceShow = siteAddPriceShow;
        this.childrenPriceScale = childrenPriceScale;
    }

    /**
     * Same as the previous constructor plus toastBasePrice, which the seat row toasts show as the
     * base price.
     */
    public ExpenseDetailDialog(Context context, boolean payBtnEnabled,
                               int mAdultCount, int mChildrenCount, String mTotalMoney,
                               String mAdultPrice, String mChildrenPrice, String couponPice,
                               int babyCount, String couponStr, String original_price,
                               CanJoinActivityResult canJoinActivityResult,
                               int mIs_sell_children_ticket, boolean mj_use, String mj_activity_id,
                               int belong_type, int seatTotalPrice, SeatPriceDetailParam seatPriceDetailParam,
                               String siteAddPriceShow, String childrenPriceScale, String toastBasePrice) {
        this(context, R.style.AppDialog_Full);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        this.canJoinActivityResult = canJoinActivityResult;
        this.payBtnEnabled = payBtnEnabled;
        this.mAdultCount = mAdultCount;
        this.mChildrenCount = mChildrenCount;
        this.mTotalMoney = mTotalMoney;
        this.mAdultPrice = mAdultPrice;
        this.mChildrenPrice = mChildrenPrice;
        this.couponPice = couponPice;
        this.babyCount = babyCount;
        this.couponStr = couponStr;
        this.original_price = original_price;
        this.mIs_sell_children_ticket = mIs_sell_children_ticket;
        this.mj_use = mj_use;
        this.mj_activity_id = mj_activity_id;
        this.belong_type = belong_type;

        if (mIs_sell_children_ticket != 1 && mChildrenCount > 0) {
            this.mAdultCount = mAdultCount + mChildrenCount;
            this.mChildrenCount = 0;
        }

        // 座位费
        this.seatTotalPrice = seatTotalPrice;
        this.seatPriceDetailParam = seatPriceDetailParam;
        this.siteAddPrice = "0";

        this.siteAddPriceShow = siteAddPriceShow;
        this.childrenPriceScale = childrenPriceScale;
        this.toastBasePrice = toastBasePrice;
    }

    /**
     * Leaves every fare field at its default; the caller has to supply any data initData needs.
     */
    public ExpenseDetailDialog(Context context) {
        this(context, R.style.AppDialog_Full);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * initData runs before super.show() so the content is in place when the dialog appears. It
     * runs again on every show().
     */
    @Override
    public void show() {
        initData();
        super.show();
    }

    /**
     * The care display mode swaps in a different layout, which must contain every id bound above,
     * because initData writes to all of them.
     */
    @Override
    public int getLayoutId() {
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.dialog_expense_detail_care_mode;
        }
        return R.layout.dialog_expense_detail;
    }

    /**
     * The detail link only closes the dialog. Confirm closes it first and then calls pay() if a
     * callback is set; without one it only closes.
     */
    @OnClick({R.id.tv_detail, R.id.tv_stroke_confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_detail:
                dismiss();
                break;

            case R.id.tv_stroke_confirm:
                dismiss();
                if (null != dialogCallback) {
                    dialogCallback.pay();
                }
                break;

            default:
                break;
        }
    }

    /**
     * A tap outside the dialog cancels it; initDataViews is empty, so all content is filled later
     * in initData.
     */
    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
        initDataViews();
    }

    /**
     * Relabels the adult row. It needs the views bound, and initData does not reset this label, so
     * it persists across later shows.
     */
    public void setBc() {
        tv_adult_label.setText("车辆");
    }

    /**
     * Fills every section in a fixed order; some rows, such as child and insurance, are set twice
     * and the later block decides.
     */
    private void initData() {
        tv_stroke_confirm.setBackground(GlobalData.getInstance().createSelectorDrawable(getContext()));
        // The insurance line shown here is set again near the end of this method. The tv_adult
        // text written here is replaced by the fare line below.
        if (MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_price != null && belong_type != 2) {
            tv_adult.setText("¥" + Utils.decimalFormat(MmApplication.getInstance().selectedInsurance.insurance_product_price) + " * " + Utils.toInt(mAdultCount + mChildrenCount + babyCount));
            rl_insurance.setVisibility(View.VISIBLE);
            line_insurance.setVisibility(View.VISIBLE);
        } else {
            line_insurance.setVisibility(View.GONE);
            rl_insurance.setVisibility(View.GONE);
        }

        // The full-reduction row appears only when mj_use is set, fr_rule is non-empty,
        // belong_type is not 2 and an activity id is given. If no rule's uuid matches, the row
        // still shows the layout's own text and mjPrice stays "0".
        if (mj_use) {
            if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0 && belong_type != 2) {
                if (mj_activity_id != null) {
                    for (CanJoinActivityResult result : canJoinActivityResult.fr_rule) {
                        if (mj_activity_id.equals(result.uuid)) {
                            tv_mj_activity_name.setText(result.activity_name);
                            tv_mj_activity_price.setText("-¥" + result.discounts_amount);
                            mjPrice = result.discounts_amount;
                            break;
                        }
                    }
                    mj_activity_layout.setVisibility(View.VISIBLE);
                    line_activity_mj.setVisibility(View.VISIBLE);
                } else {
                    mj_activity_layout.setVisibility(View.GONE);
                    line_activity_mj.setVisibility(View.GONE);
                }
            } else {
                mj_activity_layout.setVisibility(View.GONE);
                line_activity_mj.setVisibility(View.GONE);
            }
        } else {
            mj_activity_layout.setVisibility(View.GONE);
            line_activity_mj.setVisibility(View.GONE);
        }
        tv_stroke_confirm.setEnabled(payBtnEnabled);
        // Adult unit price is mAdultPrice plus siteAddPrice, e.g. "30" + "0" gives 30.
        String addPrice = MoneyCalculateUtils.addition(mAdultPrice, siteAddPrice);
        // When child tickets are not sold, one adult line carries adults plus children. Otherwise
        // the child unit price adds siteAddPrice scaled by childrenPriceScale, e.g. 15 + 4 × 0.5 =
        // 17.
        if (mIs_sell_children_ticket != 1) {
            tv_adult.setText("¥" + Utils.decimalFormat(addPrice) + " * " + (Utils.toInt(mAdultCount) + Utils.toInt(mChildrenCount)));
        } else {
            String scaleChange = MoneyCalculateUtils.multiply(siteAddPrice, childrenPriceScale);
            String addPriceTwo = MoneyCalculateUtils.addition(mChildrenPrice, scaleChange);
            tv_adult.setText("¥" + Utils.decimalFormat(addPrice) + " * " + Utils.toInt(mAdultCount));
            tv_child.setText("¥" + Utils.decimalFormat(addPriceTwo) + " * " + Utils.toInt(mChildrenCount));
        }

        // Builds one row per distinct seat surcharge for adults and children, then one row for any
        // passengers left on unsurcharged seats.
        if (seatPriceDetailParam != null) {
            List<SeatPriceDetailParam.PriceGroupInfo> priceGroupStatistics = seatPriceDetailParam.getPriceGroupStatistics();
            if (priceGroupStatistics != null && !priceGroupStatistics.isEmpty()) {
                ll_adult_price_item.removeAllViews();
                ll_child_price_item.removeAllViews();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtil.dip2px(getContext(), 35));
                // 按座位加价分组统计成人、儿童座位数
                List<SeatPriceDetailParam> seatsList = seatPriceDetailParam.getSeatList();
                // A null or empty seat list returns from initData here, so the child, coupon,
                // baby, total, insurance and activity rows below are left as they were on that
                // path.
                if (seatsList == null || seatsList.isEmpty()) return;
                int tempAdultCount = mAdultCount;
                int tempChildCount = mChildrenCount;

                // LinkedHashMap keeps groups in the order each price first appears. Keys are the
                // raw strings, so "5" and "5.00" form separate groups.
                Map<String, Integer> adultSeatAddPriceMap = new LinkedHashMap<>();
                Map<String, Integer> childSeatAddPriceMap = new LinkedHashMap<>();

                // Surcharged seats fill adults first, then children, in list order; seats with a
                // null or non-positive surcharge are skipped without using up a passenger.
                // Example: 2 adults, 1 child, surcharges "5","0","5","8" give adult {"5":2} and
                // child {"8":1}.
                for (SeatPriceDetailParam seatPriceDetailParam1 : seatsList) {
                    String addPriceFor = seatPriceDetailParam1.addPrice;
                    if (addPriceFor == null || Utils.toDouble(addPriceFor) <= 0) {
                        continue;
                    }
                    if (tempAdultCount > 0) {
                        // Map.getOrDefault needs Android API 24 or higher.
                        adultSeatAddPriceMap.put(addPriceFor, adultSeatAddPriceMap.getOrDefault(addPriceFor, 0) + 1);
                        tempAdultCount--;
                    } else if (tempChildCount > 0) {
                        childSeatAddPriceMap.put(addPriceFor, childSeatAddPriceMap.getOrDefault(addPriceFor, 0) + 1);
                        tempChildCount--;
                    }
                }

                for (Map.Entry<String, Integer> entry : adultSeatAddPriceMap.entrySet()) {
                    // Each row's unit price is adult price plus siteAddPrice plus the group's seat
                    // surcharge, e.g. 30 + 0 + 5 gives "¥35 x 2". The decimal format comes from
                    // MoneyCalculateUtils.
                    String priceSum = MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(mAdultPrice, siteAddPrice), entry.getKey());
                    String temp = priceSum + " x " + entry.getValue();
                    TextView priceItemTextView = createPriceItemTextView("¥" + temp);
                    // A per-row copy of the surcharge is captured for the listener, so each toast
                    // names its own group's surcharge.
                    String addPrice1 = entry.getKey();
                    priceItemTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String temp = "";
                            temp += "基础价¥" + toastBasePrice;
                            // The site surcharge part is added to the toast only when the shown
                            // value is non-zero in absolute terms.
                            if (Utils.toDoubleAbsolute(siteAddPriceShow) > 0) {
                                temp += " + 站点加价¥" + siteAddPriceShow;
                            }
                            temp += " + 座位加价¥" + addPrice1;
                            ToastUtils.show(getContext(), temp);
                        }
                    });
                    ll_adult_price_item.addView(priceItemTextView, layoutParams);
                }
                for (Map.Entry<String, Integer> entry : childSeatAddPriceMap.entrySet()) {
                    // The child row price is rounded up to a whole yuan and printed through
                    // Double, e.g. 15 + 0 + 2.5 = 17.5 gives "¥18.0 x 1". priceSum must parse as a
                    // number, or the Double constructor throws.
                    String scale = MoneyCalculateUtils.multiply(siteAddPrice, childrenPriceScale);
                    String priceSum = MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(mChildrenPrice, scale), entry.getKey());
                    String priceSumStr = Math.ceil(new Double(priceSum)) + "";
                    String temp = priceSumStr + " x " + entry.getValue();
                    TextView priceItemTextViewForChild = createPriceItemTextView("¥" + temp);
                    String addPrice1 = entry.getKey();
                    priceItemTextViewForChild.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String temp = "";
                            // The parentheses show that the child scale applies to the base and
                            // site prices but not to the seat surcharge.
                            temp += "(基础价¥" + toastBasePrice;
                            if (Utils.toDoubleAbsolute(siteAddPriceShow) > 0) {
                                temp += " + 站点加价¥" + siteAddPriceShow + ")x" + childrenPriceScale;
                            } else {
                                temp += ")x" + childrenPriceScale;
                            }

                            temp += " + 座位加价¥" + addPrice1;
                            ToastUtils.show(getContext(), temp);
                        }
                    });
                    ll_child_price_item.addView(priceItemTextViewForChild, layoutParams);
                }

                // Adults left without a surcharged seat share one base-price row, e.g. 3 adults
                // with one surcharged seat leave "¥30 x 2" here.
                if (tempAdultCount > 0) {
                    String priceSum = MoneyCalculateUtils.addition(mAdultPrice, siteAddPrice);
                    String temp = "¥" + priceSum + " x " + tempAdultCount;
                    TextView priceItemTextView = createPriceItemTextView(temp);
                    priceItemTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String temp = "";
                            if (Utils.toDoubleAbsolute(siteAddPriceShow) > 0) {
                                temp += "基础价¥" + toastBasePrice + " + 站点加价¥" + siteAddPriceShow;
                            } else {
                                temp += "基础价¥" + toastBasePrice;
                            }
                            ToastUtils.show(getContext(), temp);
                        }
                    });
                    ll_adult_price_item.addView(priceItemTextView, layoutParams);
                }
                // Remaining children get the scaled child price, rounded up the same way as the
                // grouped child rows.
                if (tempChildCount > 0) {
                    String scale = MoneyCalculateUtils.multiply(siteAddPrice, childrenPriceScale);
                    String priceSum = MoneyCalculateUtils.addition(mChildrenPrice, scale);
                    String priceSumStr = Math.ceil(new Double(priceSum)) + "";
                    String temp = "¥" + priceSumStr + " x " + tempChildCount;
                    TextView priceItemTextViewForChild = createPriceItemTextView(temp);
                    priceItemTextViewForChild.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String temp = "";
                            if (Utils.toDoubleAbsolute(siteAddPriceShow) > 0) {
                                temp += "(基础价¥" + toastBasePrice + " + 站点加价¥" + siteAddPriceShow + ")x" + childrenPriceScale;
                            } else {
                                temp += "(基础价¥" + toastBasePrice + ")x" + childrenPriceScale;
                            }
                            ToastUtils.show(getContext(), temp);
                        }
                    });
                    ll_child_price_item.addView(priceItemTextViewForChild, layoutParams);
                }
            }
        }

        // Provisional; the child check further down also requires the child ticket flag and sets
        // the final visibility.
        if (mChildrenCount > 0) {
            line_child.setVisibility(View.VISIBLE);
            rl_child.setVisibility(View.VISIBLE);
        } else {
            line_child.setVisibility(View.GONE);
            rl_child.setVisibility(View.GONE);
        }

        if (couponPice == null || "".equals(couponPice)) {
            couponPice = "-¥0.00";
        }
        // The adult row is only ever hidden here, never shown again, so it stays hidden on a later
        // show().
        if (mAdultCount <= 0) {
            rl_adult.setVisibility(View.GONE);
            line_adult.setVisibility(View.GONE);
        }
        // Must follow the default above so that the stripped value is always numeric text, e.g.
        // "-¥5.00" becomes "5.00".
        couponPice = couponPice.replace("-¥", "");
        getTotalMoney();
        tv_coupon.setText("-¥" + Utils.decimalFormat(couponPice));
        // Babies are always listed as free, with only their count varying.
        tv_baby.setText("¥0.00" + " * " + babyCount);
        tv_stroke_confirm_total_price.setText(mTotalMoney);

        tv_stroke_confirm_total_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));

        // Pulls the amount between "抵扣" and the last "元" and colours it, e.g. "已抵扣5元" yields "5"
        // wrapped in a font tag.
        if (couponStr != null && couponStr.contains("抵扣") && belong_type != 2) {
            couponStr = "已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + couponStr.substring(couponStr.indexOf("抵扣") + 2, couponStr.lastIndexOf("元")) + "</font>元";

            tv_stroke_confirm_discount_text.setText(Html.fromHtml(couponStr));
            tv_stroke_confirm_discount_text.setVisibility(View.VISIBLE);
        } else {
            tv_stroke_confirm_discount_text.setVisibility(View.GONE);
        }

        if (mChildrenCount > 0 && mIs_sell_children_ticket == 1) {
            rl_child.setVisibility(View.VISIBLE);
            line_child.setVisibility(View.VISIBLE);
        } else {
            rl_child.setVisibility(View.GONE);
            line_child.setVisibility(View.GONE);
        }

        if (babyCount <= 0) {
            rl_baby.setVisibility(View.GONE);
            line_baby.setVisibility(View.GONE);
        } else {
            rl_baby.setVisibility(View.VISIBLE);
            line_baby.setVisibility(View.VISIBLE);
        }

        // The coupon row shows only for a positive amount and never when belong_type is 2.
        if (Utils.toDouble(couponPice) <= 0 || belong_type == 2) {
            rl_coupon.setVisibility(View.GONE);
        } else {
            rl_coupon.setVisibility(View.VISIBLE);
        }

        if (seatTotalPrice > 0) {
            tv_add_price.setText("￥" + seatTotalPrice);
            rl_add_price.setVisibility(View.GONE);
            line_add_price.setVisibility(View.GONE);
        } else {
            rl_add_price.setVisibility(View.GONE);
            line_add_price.setVisibility(View.GONE);
        }

        // The insurance count includes babies, e.g. 1 adult, 1 child and 1 baby gives "*3". An
        // empty price string also hides the row here.
        if (MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_price != null && !"".equals(MmApplication.getInstance().selectedInsurance.insurance_product_price) && belong_type != 2) {
            tv_insurance.setText("￥" + Utils.decimalFormat(MmApplication.getInstance().selectedInsurance.insurance_product_price) + "*" + (mAdultCount + mChildrenCount + babyCount));
            rl_insurance.setVisibility(View.VISIBLE);
            line_insurance.setVisibility(View.VISIBLE);
        } else {
            rl_insurance.setVisibility(View.GONE);
            line_insurance.setVisibility(View.GONE);
        }

        // The divider shows whenever activity data exists and belong_type is not 2, even when
        // ir_rule is empty and the activity row itself is hidden. Only the first ir_rule is
        // displayed.
        if (canJoinActivityResult != null && belong_type != 2) {
            line_activity.setVisibility(View.VISIBLE);
            if (canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0) {
                tv_activity_name.setText(canJoinActivityResult.ir_rule.get(0).activity_name);
                tv_activity_price.setText("-¥" + getLjPrice());
                activity_layout.setVisibility(View.VISIBLE);
            } else {
                activity_layout.setVisibility(View.GONE);
            }
        } else {
            activity_layout.setVisibility(View.GONE);
            line_activity.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one seat price row in the theme colour, bold 16sp and vertically centred; the caller
     * supplies the 35dp row height through its layout params.
     */
    private TextView createPriceItemTextView(String temp) {
        TextView priceItemTextView = new TextView(getContext());
        priceItemTextView.setText(temp);
        priceItemTextView.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        priceItemTextView.setGravity(Gravity.CENTER_VERTICAL);
        priceItemTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        priceItemTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        return priceItemTextView;
    }

    /**
     * Works out the instant-reduction amount from the first ir_rule. Type 1 uses the rule's fixed
     * amount. Type 2 waives one ticket, the adult price if any adult is booked and otherwise the
     * child price. Type 3 is the fare total minus mjPrice, e.g. 75 − 10 = 65. Other types give "".
     * ir_rule must be non-empty because of get(0), which the only caller checks.
     */
    private String getLjPrice() {
        if (canJoinActivityResult.ir_rule != null) {
            String ljPrice = "";
            if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                ljPrice = MoneyCalculateUtils.addition("", canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                if (mAdultCount > 0) {
                    ljPrice = MoneyCalculateUtils.addition("", mAdultPrice);
                } else if (mChildrenCount > 0) {
                    ljPrice = MoneyCalculateUtils.addition("", mChildrenPrice);
                }
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                ljPrice = MoneyCalculateUtils.subtract(getTotalMoney(), mjPrice);
            }
            return ljPrice;
        } else {
            return "";
        }
    }

    /**
     * Sets the window's y offset to the full screen height; where this places the window depends
     * on the gravity the base dialog applies.
     */
    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
        params.y = ScreenUtils.getScreenHeight(getContext());
    }

    @Override
    protected int getWindowAnimations() {
        // Slide-in style used for the enter and exit animations.
        return R.style.Animation_DialogFragmentTranslate;
    }

    /**
     * Optional listener; when it is null, confirm only closes the dialog.
     */
    private DialogCallback dialogCallback;

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public interface DialogCallback {
        void pay();
    }

    /**
     * Counts times unit prices only, e.g. 2 × 30 + 1 × 15 = 75; babies, insurance and site or seat
     * surcharges are not included.
     */
    private String getTotalMoney() {
        String priceSum = MoneyCalculateUtils.multiply(mAdultCount + "", mAdultPrice);
        String priceSumTwo = MoneyCalculateUtils.multiply(mChildrenCount + "", mChildrenPrice);
        String totalMoney = MoneyCalculateUtils.addition(priceSum, priceSumTwo);
        return totalMoney;
    }

    /**
     * Called from initView and has no body, so all view content is set in initData when show()
     * runs.
     */
    private void initDataViews() {
    }
}
