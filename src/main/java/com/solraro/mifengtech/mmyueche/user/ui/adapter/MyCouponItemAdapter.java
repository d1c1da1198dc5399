/*
 * Turns a list of CouponResult objects into coupon cards. onCreateViewHolder inflates
 * adapter_coupon_intercitycar, and its ViewHolder binds the row's views through Butter Knife.
 * bindItemViewData then writes name, validity, amount or discount, scope, class dates, selection
 * and active or greyed colours into each holder. Holders are reused across rows, so per-coupon
 * state lives in the adapter: unfoldList records which cards have an expanded scope section, and
 * mSelectedCouponId marks the selected card.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券适配器
 *
 */
public class MyCouponItemAdapter extends MmRecyclerBaseAdapter<CouponResult,
        MyCouponItemAdapter.ViewHolder> {

    /**
     * Holds the coupon_id of each card whose scope description is expanded. The click handler adds
     * or removes IDs, and every bind reads this list back, so a reused holder shows the right
     * state.
     */
    private List<String> unfoldList = new ArrayList<>();
    /**
     * Compared with coupon_id on every bind. A null or empty value means no card is selected.
     */
    private String mSelectedCouponId;


    public MyCouponItemAdapter(Context context) {
        super(context);
    }

    public MyCouponItemAdapter(Context context, List<CouponResult> data) {
        super(context, data);
    }

    /**
     * Only stores the ID; cards show the new selection the next time they are bound.
     */
    public void setSelectedCouponId(String id) {
        mSelectedCouponId = id;
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, final CouponResult item) {

        holder.mCouponNameTv.setText(" " + item.coupon_name);
        //优惠券时间段
        holder.mValidityPeriodTv.setText(String
                .format(mContext.getResources().getString(R.string.coupon_validity_period),
                        item.start_time, item.end_time));

        //优惠券优惠金额
        if (1 == item.coupon_type) {
            // Type 1 shows the amount as written and hides the unit. The threshold line appears
            // only when astrict is non-empty and not "0.00". For example, "50.00" gives
            // "限满50.00元".
            holder.mVouchersTextTv.setText(!TextUtils.isEmpty(item.astrict) &&
                    !"0.00".equals(item.astrict) ? "限满" + item.astrict + "元" : "");
            holder.mAmountTv.setText(item.amount);
            holder.tv_coupon_intercitycar_amount_unit.setVisibility(View.GONE);
        } else if (2 == item.coupon_type) {
            // Type 2 shows the converted discount with the unit "折". The cap line appears only
            // when discount_amount is non-empty and not "0.00".
            holder.mVouchersTextTv.setText(!TextUtils.isEmpty(item.discount_amount) &&
                    !"0.00".equals(item.discount_amount) ? "最多折扣" + item.discount_amount + "元" : "");
            holder.mAmountTv.setText(getDiscountStr(item));
            holder.tv_coupon_intercitycar_amount_unit.setText("折");
            holder.tv_coupon_intercitycar_amount_unit.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(item.restrictions)) {
            holder.mLimitTextTv.setVisibility(View.GONE);
            holder.mLimitTextTv.setText(item.restrictions.replaceAll(",", " "));
        } else {
            holder.mLimitTextTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.application_scope)) {
            holder.mRangeTextTv.setText(item.getNewlineApplicationScope());
            holder.ll_scope.setVisibility(View.VISIBLE);
            // A fresh listener is set on each bind so it captures this row's holder and item. It
            // toggles the description open or closed from its current visibility and keeps
            // unfoldList in step.
            holder.ll_scope.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.ll_description.isShown()) {
                        holder.iv_scope.setImageResource(R.mipmap.new_icon_down);
                        holder.ll_description.setVisibility(View.GONE);
                        unfoldList.remove(item.coupon_id);
                    } else {
                        holder.iv_scope.setImageResource(R.mipmap.new_icon_up);
                        holder.ll_description.setVisibility(View.VISIBLE);
                        unfoldList.add(item.coupon_id);
                    }
                }
            });
        } else {
            holder.ll_scope.setVisibility(View.GONE);
            holder.ll_description.setVisibility(View.GONE);
        }

        // Runs after the scope branch and overrides the description visibility it set, restoring
        // the expanded or collapsed state recorded for this coupon.
        if (unfoldList.contains(item.coupon_id)) {
            holder.iv_scope.setImageResource(R.mipmap.new_icon_up);
            holder.ll_description.setVisibility(View.VISIBLE);
        } else {
            holder.iv_scope.setImageResource(R.mipmap.new_icon_down);
            holder.ll_description.setVisibility(View.GONE);
        }


        // Setting selected on ll_coupon lets a state-based background show the chosen card. Every
        // other card is set back to unselected, since holders are reused.
        if (!TextUtils.isEmpty(mSelectedCouponId) && mSelectedCouponId.equals(item.coupon_id)) {
            holder.ll_coupon.setSelected(true);
        } else {
            holder.ll_coupon.setSelected(false);
        }


        // Builds the class-date range. With only a start date it shows that date, with only an end
        // date it shows the end date, and with both ("A" and "B") it shows "A至B". When neither is
        // set the string stays empty and the line is hidden.
        String classes_start_date = item.classes_start_date != null ? item.classes_start_date : "";
        classes_start_date = item.classes_end_date != null ? (classes_start_date.equals("") ?
                item.classes_end_date : classes_start_date + "至" + item.classes_end_date) : classes_start_date;
        if (classes_start_date != null && !classes_start_date.equals("")) {
            holder.tv_class_datep.setText("适用班次日期 " + classes_start_date);
            holder.tv_class_datep.setVisibility(View.VISIBLE);
        } else {
            holder.tv_class_datep.setVisibility(View.GONE);
        }
        // 状态为 0 时正常显示，否则置灰
        if (item.status == 0) {
            holder.ll_item_layout.setBackgroundResource(R.mipmap.new_icon_coupn_item_bg);
            holder.tv_symbols.setTextColor(Color.parseColor("#FF56B3"));
            holder.mAmountTv.setTextColor(Color.parseColor("#FF56B3"));
            holder.tv_coupon_intercitycar_amount_unit.setTextColor(Color.parseColor("#FF56B3"));
            holder.mValidityPeriodTv.setTextColor(Color.parseColor("#6F747D"));
            holder.tv_class_datep.setTextColor(Color.parseColor("#2D2E33"));
            holder.mVouchersTextTv.setTextColor(Color.parseColor("#6F747D"));
            holder.mCouponNameTv.setTextColor(Color.parseColor("#2D2E33"));
        } else {
            holder.ll_item_layout.setBackgroundResource(R.mipmap.new_icon_coupn_item_bg_d);
            holder.tv_symbols.setTextColor(Color.parseColor("#6F747D"));
            holder.mAmountTv.setTextColor(Color.parseColor("#6F747D"));
            holder.tv_coupon_intercitycar_amount_unit.setTextColor(Color.parseColor("#6F747D"));
            holder.mValidityPeriodTv.setTextColor(Color.parseColor("#AAB1B8"));
            holder.tv_class_datep.setTextColor(Color.parseColor("#6F747D"));
            holder.mVouchersTextTv.setTextColor(Color.parseColor("#AAB1B8"));
            holder.mCouponNameTv.setTextColor(Color.parseColor("#6F747D"));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new ViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.adapter_coupon_intercitycar,
                        parent, false));
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        @BindView(R.id.tv_coupon_intercitycar_name)
        TextView mCouponNameTv;
        @BindView(R.id.tv_coupon_intercitycar_validity_period)
        TextView mValidityPeriodTv;
        @BindView(R.id.tv_coupon_intercitycar_amount)
        TextView mAmountTv;
        @BindView(R.id.tv_coupon_intercitycar_vouchers_text)
        TextView mVouchersTextTv;
        @BindView(R.id.tv_coupon_intercitycar_limit_text)
        TextView mLimitTextTv;
        @BindView(R.id.tv_coupon_intercitycar_range_text)
        TextView mRangeTextTv;
        @BindView(R.id.tv_coupon_intercitycar_amount_unit)
        TextView tv_coupon_intercitycar_amount_unit;
        @BindView(R.id.ll_description)
        LinearLayout ll_description;
        @BindView(R.id.tv_class_date)
        TextView tv_class_datep;
        @BindView(R.id.ll_coupon)
        LinearLayout ll_coupon;
        @BindView(R.id.ll_scope)
        LinearLayout ll_scope;
        @BindView(R.id.iv_scope)
        ImageView iv_scope;
        @BindView(R.id.ll_item_layout)
        LinearLayout ll_item_layout;
        @BindView(R.id.tv_symbols)
        TextView tv_symbols;

        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields from this view through the matching binding class.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 折扣计算
     */
    private String getDiscountStr(CouponResult item) {
        // Scales the discount fraction by ten and trims the result. If the product is "9.00", the
        // first '0' is at index 2, so only "9" is kept. If it is "8.50", the first '0' is at index
        // 3, so only the last character is dropped, giving "8.5".
        String discount = MoneyCalculateUtils.multiply(item.discount, "10.00");
        return discount.indexOf("0") == 2
                ? discount.substring(0, 1) : discount.substring(0, discount.length() - 1);
    }

}
