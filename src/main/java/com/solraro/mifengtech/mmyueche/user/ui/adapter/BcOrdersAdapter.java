/*
 * Fills each row of a RecyclerView list of BcOrderInfoResult orders from the status, quote,
 * payment and refund fields on the item. onCreateViewHolder inflates the row, and the
 * bindItemViewData override sets texts, colors and button visibility. Delete, cancel, appraise and
 * rebook clicks hand the bound item to an optional BcOrdersAdapterListener set with setmListener,
 * while the pay button opens BcOrderInfoActivity itself. Rows are recycled, so the visibility of
 * every optional view is set on both branches of each check.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.response.BcOrderInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.bc.BcOrderInfoActivity;

import java.util.List;

public class BcOrdersAdapter extends MmRecyclerBaseAdapter<BcOrderInfoResult, BcOrdersAdapter.ViewHolder> {

    /**
     * Optional receiver for delete, cancel, appraise and rebook clicks. Each handler checks it for
     * null at click time, so it can be set after binding.
     */
    private BcOrdersAdapterListener mListener;

    public BcOrdersAdapter(Context context) {
        super(context);
    }

    public BcOrdersAdapter(Context context, List<BcOrderInfoResult> mList) {
        super(context, mList);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, BcOrderInfoResult item) {
        // 订单时间
        holder.tv_order_datetime.setText(item.sent_date_time);
        // 订单状态
        holder.tv_status.setText(item.status_show);

        holder.tv_get_on_address.setText(item.get_on_address);
        holder.tv_get_down_address.setText(item.get_down_address);
        // Starts empty, so a null or empty product_name leaves only the vehicle count, or nothing
        // at all.
        String productName = "";
        if (!TextUtils.isEmpty(item.product_name)) {
            productName = item.product_name;
        }

        // When Utils.toInt gives a value above zero, the raw total_num text is appended with the 辆
        // unit. For example, product_name "X" with total_num "3" shows "X (3辆)".
        if (Utils.toInt(item.total_num) > 0) {
            productName += " (" + item.total_num + "辆)";
        }
        holder.tv_product_name.setText(productName);

        // Any is_price_quote other than 1 counts as unpriced, so the amount reads 暂无报价 (no quote
        // yet). The tip appears only when status is not 0, and tells the user a price comes after
        // customer service makes contact.
        if (item.is_price_quote != 1) {
            holder.tv_order_amount.setText("暂无报价");

            if (item.status != 0) {
                holder.tv_amount_tips.setText("(客服联系后报价)");
                holder.tv_amount_tips.setVisibility(View.VISIBLE);
            } else {
                holder.tv_amount_tips.setVisibility(View.GONE);
            }

        } else {
            // 总金额
            holder.tv_order_amount.setText("￥" + item.total_amount);

            // For quoted orders, is_need_reimburse picks the tip: 1 means a top-up is needed, 2
            // means the top-up is paid, and any other value hides the tip.
            if (item.is_need_reimburse == 1) {
                holder.tv_amount_tips.setText("(需补款)");
                holder.tv_amount_tips.setVisibility(View.VISIBLE);
            } else if (item.is_need_reimburse == 2) {
                holder.tv_amount_tips.setText("(已补款)");
                holder.tv_amount_tips.setVisibility(View.VISIBLE);
            } else {
                holder.tv_amount_tips.setVisibility(View.GONE);
            }
        }
        // The highlight is chosen by comparing the display text, not the numeric status.
        // Color.parseColor throws IllegalArgumentException if the configured secondary color
        // string is malformed.
        if ("待支付".equals(item.status_show) || "待结算".equals(item.status_show)) {
            holder.tv_status.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        } else {
            holder.tv_status.setTextColor(Color.parseColor("#000000"));
        }
        // 总金额颜色值，取决于用户类型
        if (MmApplication.getInstance().bc_user_type == 1) {
            // bc_user_type 1, and any value other than 2, gives gray. Only type 2 uses the
            // configured secondary color.
            holder.tv_order_amount.setTextColor(Color.parseColor("#595959"));
        } else if (MmApplication.getInstance().bc_user_type == 2) {
            holder.tv_order_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        } else {
            holder.tv_order_amount.setTextColor(Color.parseColor("#595959"));
        }

        // Reset before the branches so a recycled row does not keep the red color or text of a
        // previously bound item.
        holder.tv_refund_amount.setVisibility(View.GONE);
        holder.tv_refund_amount.setTextColor(Color.parseColor("#595959"));

        // Status above 2, together with an unpaid flag or a needed top-up, shows a red payment
        // label. order_type 1 reads 待支付 (to pay) and any other type reads 待结算 (to settle). For
        // example, status 3, pay_status 1 and order_type 2 give a red 待结算.
        if (item.status > 2 && (item.pay_status == 1 || item.is_need_reimburse == 1)) {
            if (item.order_type == 1) {
                holder.tv_refund_amount.setText("待支付");
            } else {
                holder.tv_refund_amount.setText("待结算");
            }
            holder.tv_refund_amount.setTextColor(Color.parseColor("#FF5250"));
            holder.tv_refund_amount.setVisibility(View.VISIBLE);
        } else if ((item.status > 2 && (item.pay_status == 1 || item.is_need_reimburse == 1)) || item.refund_status != 2) {
            holder.tv_refund_amount.setVisibility(View.GONE);
        } else {
            holder.tv_refund_amount.setText("已退款");
            holder.tv_refund_amount.setVisibility(View.VISIBLE);
        }

        // The listener is attached only when the button is shown. The handler captures this row's
        // item, so the callback receives the order bound at that moment.
        if (item.is_delete_btn_show == 1) {
            holder.btn_delete.setVisibility(View.VISIBLE);
            holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.delete(item);
                    }
                }
            });
        } else {
            holder.btn_delete.setVisibility(View.GONE);
        }

        if (item.is_cancel_btn_show == 1) {
            holder.btn_cancel.setVisibility(View.VISIBLE);
            holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.cancel(item);
                    }
                }
            });
        } else {
            holder.btn_cancel.setVisibility(View.GONE);
        }

        if (item.is_pay_btn_show == 1) {
            // The same button serves a top-up: is_need_reimburse 1 labels it 去补缴 (pay the
            // balance), and any other value labels it 去支付 (pay).
            if (item.is_need_reimburse == 1) {
                holder.btn_pay.setText("去补缴");
            } else {
                holder.btn_pay.setText("去支付");
            }

            holder.btn_pay.setBackground(GlobalData.getInstance().getGradientDrawable());
            holder.btn_pay.setVisibility(View.VISIBLE);
            holder.btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pay does not go through mListener. It opens the order detail screen and
                    // passes the order number under the key order_sn.
                    Intent intent = new Intent(mContext, BcOrderInfoActivity.class);
                    intent.putExtra("order_sn", item.order_sn);
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder.btn_pay.setVisibility(View.GONE);
        }

        // Appraise is offered only for status 6 orders not yet commented on (is_comment 0), with
        // no server show flag involved.
        if (item.is_comment == 0 && item.status == 6) {
            holder.btn_appraise.setBackground(GlobalData.getInstance().getGradientDrawable());
            holder.btn_appraise.setTextColor(Color.parseColor("#FFFFFF"));
            holder.btn_appraise.setVisibility(View.VISIBLE);
            holder.btn_appraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.appraise(item);
                    }
                }
            });
        } else {
            holder.btn_appraise.setVisibility(View.GONE);
        }

        // Status 0 is the only state that offers rebooking.
        if (item.status == 0) {
            holder.btn_rebook.setBackground(GlobalData.getInstance().getGradientDrawable());
            holder.btn_rebook.setVisibility(View.VISIBLE);
            holder.btn_rebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.rebook(item);
                    }
                }
            });
        } else {
            holder.btn_rebook.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView, not the inflater, adds the row to
        // parent.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_bc_orders_item, parent, false));
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        @BindView(R.id.tv_order_datetime)
        TextView tv_order_datetime;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_get_on_address)
        TextView tv_get_on_address;
        @BindView(R.id.tv_get_down_address)
        TextView tv_get_down_address;
        @BindView(R.id.tv_product_name)
        TextView tv_product_name;
        @BindView(R.id.tv_order_amount)
        TextView tv_order_amount;
        @BindView(R.id.btn_cancel)
        Button btn_cancel;
        @BindView(R.id.btn_delete)
        Button btn_delete;
        @BindView(R.id.btn_appraise)
        Button btn_appraise;
        @BindView(R.id.btn_pay)
        Button btn_pay;
        @BindView(R.id.btn_rebook)
        Button btn_rebook;
        @BindView(R.id.tv_refund_amount)
        TextView tv_refund_amount;
        @BindView(R.id.tv_amount_tips)
        TextView tv_amount_tips;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the matching _ViewBinding class for this holder and runs its
            // constructor, so every field is set before the holder is used.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface BcOrdersAdapterListener {

        void delete(BcOrderInfoResult order);

        void cancel(BcOrderInfoResult order);

        void appraise(BcOrderInfoResult order);

        void pay(BcOrderInfoResult order, String tag);

        void rebook(BcOrderInfoResult order);
    }

    /**
     * Replaces any earlier listener. Passing null makes delete, cancel, appraise and rebook clicks
     * do nothing.
     */
    public void setmListener(BcOrdersAdapterListener mListener) {
        this.mListener = mListener;
    }
}
