/*
 * Shows the coupons that can be applied to an order and highlights the one the caller marked as
 * chosen. For each CustomerCouponGetByOrderlistResult, bindItemViewData fills in the name, amount
 * and validity, and builds a restriction line from the non-blank describe entries. It also
 * collapses the description area and sets the background's selected state by comparing ids with
 * mSelectedCouponId. setSelectedCouponId only stores the id, so rows change only when they are
 * next bound and the caller has to refresh the list after setting it.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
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
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerCouponGetByOrderlistResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class FastCarSelectCouponAdapter extends MmRecyclerBaseAdapter<CustomerCouponGetByOrderlistResult, FastCarSelectCouponAdapter.ViewHolder> {
    /**
     * Null or empty means no row is selected.
     */
    private String mSelectedCouponId;

    public FastCarSelectCouponAdapter(Context context, List<CustomerCouponGetByOrderlistResult> dataList) {
        super(context, dataList);
    }

    public void setSelectedCouponId(String selectedCouponId) {
        mSelectedCouponId = selectedCouponId;
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, CustomerCouponGetByOrderlistResult result) {
        holder.mCouponNameTv.setText(result.name);
        // The amount is prefixed with the yuan sign and printed as the money field's string form.
        holder.mAmountTv.setText("￥" + result.money);
        holder.mValidityPeriodTv.setText(result.validity);
        // Null or blank explain texts are skipped and the rest are joined with commas, then every
        // comma is turned into a space; for explains "A", " " and "B" the line reads "A B". A
        // non-empty list whose entries are all blank still shows the line, with empty text.
        if (result.describe != null && result.describe.size() > 0) {
            String des = "";
            for (int i = 0; i < result.describe.size(); i++) {
                if (result.describe.get(i).explain != null && !"".equals(result.describe.get(i).explain.trim())) {
                    if ("".equals(des)) {
                        des = result.describe.get(i).explain;
                    } else {
                        des = des + "," + result.describe.get(i).explain;
                    }
                }
            }
            holder.mLimitTextTv.setVisibility(View.VISIBLE);
            holder.mLimitTextTv.setText(des.replaceAll(",", " "));
        } else {
            holder.mLimitTextTv.setVisibility(View.GONE);
        }
        // The fold icon and description are reset on every bind so a recycled row never keeps an
        // expanded state from another coupon.
        holder.iv_fold.setVisibility(View.GONE);
        holder.iv_fold.setImageResource(R.mipmap.icon_dropdown2);
        holder.ll_description.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mSelectedCouponId)
                && mSelectedCouponId.equals(result.id)) {
            holder.mBgLayout.setSelected(true);
        } else {
            holder.mBgLayout.setSelected(false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_coupon_intercitycar, parent, false));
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

        @BindView(R.id.ll_description)
        LinearLayout ll_description;

        @BindView(R.id.iv_fold)
        ImageView iv_fold;

        @BindView(R.id.layout_coupon_bg)
        LinearLayout mBgLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
