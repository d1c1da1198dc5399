/*
 * Fills a RecyclerView with one row per order for a single order type, showing the type label,
 * send date, pickup and drop-off addresses, and then either a five-star score or a control to
 * evaluate. The context, list and orderType are fixed by the constructor for the adapter's life.
 * onBindViewHolder reads is_comment to choose between the two row states. Clicks start an activity
 * chosen by orderType, passing the order id as the "mOrderId" extra. Each holder looks up its
 * views once when it is created, and every bind reuses them.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.OrderListResult;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.EvaluationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.EvaluationTcuBusActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SubmitEvaluationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.TcuBusSubmitEvaluationActivity;

import java.util.List;

public class ServiceEvaluateAdapter extends RecyclerView.Adapter<ServiceEvaluateAdapter.ServiceProcessingViewHolder> {

    private List<OrderListResult> items;
    private Context mContext;
    /**
     * Applied to every row: 1 and 2 get their own labels and target screens, and any other value
     * gets the fallback label.
     */
    private int orderType;

    /**
     * The list reference is kept as given, so rows reflect whatever the caller's list holds at
     * bind time.
     */
    public ServiceEvaluateAdapter(Context context, List<OrderListResult> items, int orderType) {
        this.mContext = context;
        this.items = items;
        this.orderType = orderType;
    }

    @NonNull
    @Override
    public ServiceProcessingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself while the parent's layout
        // params are still applied to the inflated view.
        return new ServiceProcessingViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_service_evaluate_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceProcessingViewHolder holder, final int position) {
        if (orderType == 1) {
            holder.tv_order_type.setText("城际快车");
        } else if (orderType == 2) {
            holder.tv_order_type.setText("便民快巴");
        } else {
            holder.tv_order_type.setText("其他");
        }
        // Both click listeners below capture this bind-time position and read items at it only
        // when tapped.
        final int finalPosition = position;
        holder.tv_send_date.setText(items.get(finalPosition).send_date);
        holder.tv_get_on_address.setText(items.get(finalPosition).get_on_address);
        holder.tv_get_down_address.setText(items.get(finalPosition).get_down_address);
        // An is_comment of 1 marks an already evaluated order; any other value, including 0, shows
        // the evaluate control instead.
        if (items.get(finalPosition).is_comment == 1) {
            holder.ll_ypj.setVisibility(View.VISIBLE);
            holder.ll_ypj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Type 2 opens EvaluationTcuBusActivity, and every other type, including 1,
                    // opens EvaluationActivity; orderType also travels as an extra.
                    if (orderType == 2) {
                        intent = new Intent(mContext, EvaluationTcuBusActivity.class);
                    } else {
                        intent = new Intent(mContext, EvaluationActivity.class);
                    }
                    intent.putExtra("mOrderId", items.get(finalPosition).order_id);
                    intent.putExtra("orderType", orderType);
                    mContext.startActivity(intent);
                }
            });
            // Hiding tv_pj here, and hiding ll_ypj in the other branch, keeps exactly one of the
            // two controls visible in a recycled holder.
            holder.tv_pj.setVisibility(View.GONE);

            // Holders are recycled, so all five stars are cleared first; otherwise a score-2 row
            // bound into a holder that last showed a score of 5 would keep stars three to five
            // lit.
            holder.iv_intercitycar_orders_comment_star1.setSelected(false);
            holder.iv_intercitycar_orders_comment_star2.setSelected(false);
            holder.iv_intercitycar_orders_comment_star3.setSelected(false);
            holder.iv_intercitycar_orders_comment_star4.setSelected(false);
            holder.iv_intercitycar_orders_comment_star5.setSelected(false);
            // The score lights that many stars from the left, so 3 selects stars one to three; any
            // value outside 1 to 5 falls to default and leaves all five unselected.
            switch (items.get(finalPosition).service_score) {
                case 5:
                    holder.iv_intercitycar_orders_comment_star1.setSelected(true);
                    holder.iv_intercitycar_orders_comment_star2.setSelected(true);
                    holder.iv_intercitycar_orders_comment_star3.setSelected(true);
                    holder.iv_intercitycar_orders_comment_star4.setSelected(true);
                    holder.iv_intercitycar_orders_comment_star5.setSelected(true);
                    break;
                case 4:
                    holder.iv_intercitycar_orders_comment_star1.setSelected(true);
                    holder.iv_intercitycar_orders_comment_star2.setSelected(true);
                    holder.iv_intercitycar_orders_comment_star3.setSelected(true);
                    holder.iv_intercitycar_orders_comment_star4.setSelected(true);
                    break;
                case 3:
                    holder.iv_intercitycar_orders_comment_star1.setSelected(true);
                    holder.iv_intercitycar_orders_comment_star2.setSelected(true);
                    holder.iv_intercitycar_orders_comment_star3.setSelected(true);
                    break;
                case 2:
                    holder.iv_intercitycar_orders_comment_star1.setSelected(true);
                    holder.iv_intercitycar_orders_comment_star2.setSelected(true);
                    break;
                case 1:
                    holder.iv_intercitycar_orders_comment_star1.setSelected(true);
                    break;
                default:
                    break;
            }

        } else {
            // For an unevaluated order the ll_ypj listener from an earlier bind may remain
            // attached, but the view is hidden, so it cannot be tapped.
            holder.ll_ypj.setVisibility(View.GONE);
            holder.tv_pj.setVisibility(View.VISIBLE);
            holder.tv_pj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only types 1 and 2 have a submit screen; for any other orderType the tap
                    // does nothing. Unlike the evaluated branch, no orderType extra is sent.
                    if (orderType == 1) {
                        Intent intent = new Intent(mContext, SubmitEvaluationActivity.class);
                        intent.putExtra("mOrderId", items.get(finalPosition).order_id);
                        mContext.startActivity(intent);
                    } else if (orderType == 2) {
                        Intent intent = new Intent(mContext, TcuBusSubmitEvaluationActivity.class);
                        intent.putExtra("mOrderId", items.get(finalPosition).order_id);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count always follows the current size of the list given to the constructor.
        return items.size();
    }

    /**
     * Fields are filled once per inflated row, and onBindViewHolder only changes their content and
     * visibility.
     */
    static class ServiceProcessingViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_order_type, tv_send_date, tv_get_on_address, tv_get_down_address;
        private TextView tv_pj;
        private View v_ypj;
        private LinearLayout ll_ypj;
        private ImageView iv_intercitycar_orders_comment_star1, iv_intercitycar_orders_comment_star2, iv_intercitycar_orders_comment_star3, iv_intercitycar_orders_comment_star4, iv_intercitycar_orders_comment_star5;

        public ServiceProcessingViewHolder(View itemView) {
            super(itemView);
            tv_order_type = (TextView) itemView.findViewById(R.id.tv_order_type);
            tv_send_date = (TextView) itemView.findViewById(R.id.tv_send_date);
            tv_get_on_address = (TextView) itemView.findViewById(R.id.tv_get_on_address);
            tv_get_down_address = (TextView) itemView.findViewById(R.id.tv_get_down_address);
            tv_pj = (TextView) itemView.findViewById(R.id.tv_pj);
            v_ypj = itemView.findViewById(R.id.v_ypj);
            ll_ypj = (LinearLayout) itemView.findViewById(R.id.ll_ypj);
            iv_intercitycar_orders_comment_star1 = (ImageView) itemView.findViewById(R.id.iv_intercitycar_orders_comment_star1);
            iv_intercitycar_orders_comment_star2 = (ImageView) itemView.findViewById(R.id.iv_intercitycar_orders_comment_star2);
            iv_intercitycar_orders_comment_star3 = (ImageView) itemView.findViewById(R.id.iv_intercitycar_orders_comment_star3);
            iv_intercitycar_orders_comment_star4 = (ImageView) itemView.findViewById(R.id.iv_intercitycar_orders_comment_star4);
            iv_intercitycar_orders_comment_star5 = (ImageView) itemView.findViewById(R.id.iv_intercitycar_orders_comment_star5);
        }
    }

}
