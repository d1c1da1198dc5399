/*
 * Displays a list of bus trips (StrokeBean) in a RecyclerView and reports taps on a trip's
 * intermediate-stop area through an optional callback. onCreateViewHolder picks one of two row
 * layouts from the global display mode, and ViewHolder binds the row's views by id.
 * bindItemViewData then fills one row from one StrokeBean: departure time, trip type, seat
 * availability, price, end station names, tag, and either the original price or a discount amount.
 * Rows are recycled, so every display property that one item changes is set again for the next
 * item. Later steps in bindItemViewData also override colours and visibility chosen by earlier
 * ones.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.StrokeBean;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class TcuBusRoundClassesListAdapter extends MmRecyclerBaseAdapter<StrokeBean, TcuBusRoundClassesListAdapter.ViewHolder> {
    /**
     * Stays null until the setter is called; until then taps on the stop area do nothing.
     */
    private TcuBusRoundClassesListAdapterCallback mTcuBusRoundClassesListAdapterCallback;

    /**
     * Implemented by the screen that shows the full stop list for one trip.
     */
    public interface TcuBusRoundClassesListAdapterCallback {
        /***
         * 经停站预览
         * @param strokeBean
         */
        void sitePreview(StrokeBean strokeBean);
    }

    public TcuBusRoundClassesListAdapter(Context context) {
        super(context);
    }

    public TcuBusRoundClassesListAdapter(Context context, List<StrokeBean> list) {
        super(context, list);
    }

    /**
     * Only delegates to the base class; it adds no behaviour of its own.
     */
    @Override
    public void addList(List<StrokeBean> list) {
        super.addList(list);
    }

    /**
     * Every branch sets both the shown and the hidden state of the views it touches, because a
     * recycled holder still carries the previous item's text, colours, visibility and paint flags.
     * The order of the blocks matters: the sold-out colour block near the end overrides colours
     * set above, and the price_suffix block decides tv_qi's final visibility.
     */
    @Override
    protected void bindItemViewData(ViewHolder holder, StrokeBean item) {
        // The colour block near the end sets these three colours again in either sold-out case, so
        // these calls only give a starting value.
        holder.tv_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        holder.tv_pirce_y.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        holder.tv_qi.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        //班次
        holder.tv_send_time.setText(item.send_time);

        // Only classes_type 1 gets the first label; every other value, including 0, gets the
        // rolling-departure label.
        if (item.classes_type == 1) {
            holder.tv_classes_type.setText("发车");
        } else {
            holder.tv_classes_type.setText("滚动发车");
        }

        // 已售罄
        if (item.is_sell_out == 1) {
            // A sold-out trip (is_sell_out == 1) shows the fixed label with a fixed colour and
            // border, whatever sell_num_show holds.
            holder.sell_num_show.setText("已售罄");
            holder.sell_num_show.setTextColor(Color.parseColor("#000000"));
            holder.sell_num_show.setBackgroundResource(R.drawable.border_000000);
            holder.sell_num_show.setVisibility(View.VISIBLE);
        } else {
            // 剩余座位
            if (!TextUtils.isEmpty(item.sell_num_show)) {
                // The colour and border depend only on whether the text contains that word. For
                // example, text containing it gets the first style, while any other non-empty
                // text, such as a seat count, gets the second.
                if (item.sell_num_show.contains("充足")) {
                    holder.sell_num_show.setText(item.sell_num_show);
                    holder.sell_num_show.setTextColor(Color.parseColor("#3FBB74"));
                    holder.sell_num_show.setBackgroundResource(R.drawable.border_3fbb74);
                } else {
                    holder.sell_num_show.setText(item.sell_num_show);
                    holder.sell_num_show.setTextColor(Color.parseColor("#FF5250"));
                    holder.sell_num_show.setBackgroundResource(R.drawable.border_ff5250);
                }
                holder.sell_num_show.setVisibility(View.VISIBLE);
            } else {
                holder.sell_num_show.setVisibility(View.GONE);
            }
        }

        //价格
        holder.tv_price.setText(item.price);

        //始发站和目的站
        if (item.site_list.size() >= 2) {
            // The first and last entries of site_list are the start and arrival stations; with
            // zero or one entry both names are cleared. A null site_list throws a
            // NullPointerException at the size check.
            holder.tv_start_site_name.setText(item.site_list.get(0).site_name);
            holder.tv_arrive_site_name.setText(item.site_list.get(item.site_list.size() - 1).site_name);
        } else {
            holder.tv_start_site_name.setText("");
            holder.tv_arrive_site_name.setText("");
        }

        //经停站
        final StrokeBean finalItem = item;
        // More than two sites means at least one intermediate stop; for example, three sites give
        // one stop. finalItem is the final copy that the anonymous listener captures.
        if (item.site_list.size() > 2) {
            holder.ll_list_site.setVisibility(View.VISIBLE);

            holder.ll_list_site.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes this row's item so the callback can show its stops.
                    if (mTcuBusRoundClassesListAdapterCallback != null) {
                        mTcuBusRoundClassesListAdapterCallback.sitePreview(finalItem);
                    }
                }
            });
        } else {
            // INVISIBLE keeps the area's space, so the row layout does not shift between trips
            // with and without stops.
            holder.ll_list_site.setVisibility(View.INVISIBLE);
        }

        //原价
        holder.tv_original_price.setText(item.original_price);
        // Strike-through is added to the paint's existing flags rather than replacing them. The
        // discount branches below remove strike-through again.
        holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //资格认证
        if (!TextUtils.isEmpty(item.task_status_show)) {
            // An empty or null status text hides the view completely.
            holder.tv_task_status_show.setText(item.task_status_show);
            holder.tv_task_status_show.setVisibility(View.VISIBLE);
        } else {
            holder.tv_task_status_show.setVisibility(View.GONE);
        }


        //车次标签
        if (item.footer_tag == null || "".equals(item.footer_tag)) {
            // A null or empty footer_tag hides the tag and clears its text.
            holder.tv_tags.setText("");
            holder.tv_tags.setVisibility(View.GONE);
        } else {
            holder.tv_tags.setText(item.footer_tag);
            // The default colour is set first, so it stays in place when tag_color is null, or
            // when Color.parseColor throws on a value it cannot parse and the exception is caught
            // below.
            holder.tv_tags.setTextColor(Color.parseColor("#AAB1B8"));
            try {
                if (item.tag_color != null) {
                    holder.tv_tags.setTextColor(Color.parseColor(item.tag_color));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_tags.setVisibility(View.VISIBLE);

        }


        // Exactly one of four branches runs, chosen by which discount fields are non-empty. With
        // neither, the original price is shown struck through under its label. With both, their
        // sum from MoneyCalculateUtils.addition is shown. With only one, that amount is shown with
        // its own label. The last three branches remove strike-through, because a recycled row may
        // still have it.
        if (TextUtils.isEmpty(item.coupon_deduction_amount) && TextUtils.isEmpty(item.activity_deduction_amount)) {
            holder.tv_original_price_lable.setText("原价");
            holder.tv_original_price.setText(item.original_price);
            holder.tv_original_price_lable.setTextColor(Color.parseColor("#000000"));
            holder.tv_original_price.setTextColor(Color.parseColor("#000000"));
            // Strike-through is added again here because an earlier item bound to this holder may
            // have removed it in a discount branch.
            holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_qi.setVisibility(View.GONE);
            // price_model 2 hides the original price and its label even when no discount applies.
            if (item.price_model == 2) {
                holder.tv_original_price_lable.setVisibility(View.GONE);
                holder.tv_original_price.setVisibility(View.GONE);

            } else {
                holder.tv_original_price_lable.setVisibility(View.VISIBLE);
                holder.tv_original_price.setVisibility(View.VISIBLE);

            }
        } else if (!TextUtils.isEmpty(item.coupon_deduction_amount) && !TextUtils.isEmpty(item.activity_deduction_amount)) {
            // tv_qi visibility set here and in the next two branches is replaced by the
            // price_suffix check further down.
            holder.tv_qi.setVisibility(View.VISIBLE);
            String deductionAmount = MoneyCalculateUtils.addition(item.coupon_deduction_amount, item.activity_deduction_amount);
            holder.tv_original_price_lable.setText("优惠");
            holder.tv_original_price.setText("¥" + deductionAmount);
            holder.tv_original_price_lable.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            holder.tv_original_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            holder.tv_original_price.setVisibility(View.VISIBLE);
            holder.tv_original_price_lable.setVisibility(View.VISIBLE);
            // AND with the inverted flag clears only the strike-through bit and keeps the paint's
            // other flags.
            holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        } else if (!TextUtils.isEmpty(item.coupon_deduction_amount)) {
            holder.tv_qi.setVisibility(View.VISIBLE);
            holder.tv_original_price_lable.setText("优惠");
            holder.tv_original_price.setText("¥" + item.coupon_deduction_amount);
            String deductionAmount = item.coupon_deduction_amount;
            holder.tv_original_price_lable.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            holder.tv_original_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            holder.tv_original_price.setVisibility(View.VISIBLE);
            holder.tv_original_price_lable.setVisibility(View.VISIBLE);
            holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        } else if (!TextUtils.isEmpty(item.activity_deduction_amount)) {
            holder.tv_qi.setVisibility(View.VISIBLE);
            holder.tv_original_price_lable.setText("立减");
            holder.tv_original_price.setText("¥" + item.activity_deduction_amount);
            String deductionAmount = item.activity_deduction_amount;
            holder.tv_original_price_lable.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            holder.tv_original_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            holder.tv_original_price.setVisibility(View.VISIBLE);
            holder.tv_original_price_lable.setVisibility(View.VISIBLE);
            holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }


        // This check alone decides whether tv_qi is finally shown, whatever a discount branch set
        // above.
        if (!TextUtils.isEmpty(item.price_suffix)) {
            holder.tv_qi.setText(item.price_suffix);
            holder.tv_qi.setVisibility(View.VISIBLE);
        } else {
            holder.tv_qi.setVisibility(View.GONE);
        }

        // Runs after the discount branches, so on a sold-out trip it greys out the price and
        // discount texts they coloured. The other branch does not reset the two original-price
        // views, leaving the colours the discount block chose; tv_tags and tv_task_status_show
        // keep their own colours in both cases.
        if (item.is_sell_out == 1) {
            holder.tv_send_time.setTextColor(Color.parseColor("#C5C8CB"));
            holder.tv_classes_type.setTextColor(Color.parseColor("#C5C8CB"));
            holder.tv_pirce_y.setTextColor(Color.parseColor("#C5C8CB"));
            holder.tv_qi.setTextColor(Color.parseColor("#C5C8CB"));
            holder.tv_price.setTextColor(Color.parseColor("#C5C8CB"));
            holder.tv_start_site_name.setTextColor(Color.parseColor("#C5C8CB"));
            holder.tv_arrive_site_name.setTextColor(Color.parseColor("#C5C8CB"));
            holder.tv_original_price_lable.setTextColor(Color.parseColor("#C5C8CB"));
            holder.tv_original_price.setTextColor(Color.parseColor("#C5C8CB"));
        } else {
            holder.tv_send_time.setTextColor(Color.parseColor("#000000"));
            holder.tv_classes_type.setTextColor(Color.parseColor("#000000"));
            holder.tv_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            holder.tv_pirce_y.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            holder.tv_qi.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            holder.tv_start_site_name.setTextColor(Color.parseColor("#000000"));
            holder.tv_arrive_site_name.setTextColor(Color.parseColor("#000000"));
        }

        // The whole original-price area hides only when the original price and both discount
        // amounts are all empty.
        if (TextUtils.isEmpty(item.original_price) && TextUtils.isEmpty(item.coupon_deduction_amount) && TextUtils.isEmpty(item.activity_deduction_amount)) {
            holder.ll_original.setVisibility(View.GONE);
        } else {
            holder.ll_original.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Both row layouts must contain every view id bound in ViewHolder, because each binding is
     * required and fails when the id is missing.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(GlobalData.getInstance().getDisplayMode()){
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tcubus_round_classeslist_item_layout_care_mode, parent, false));
        }else{
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tcubus_round_classeslist_item_layout, parent, false));
        }
    }

    /**
     * Can be called before or after items are bound, because the click listeners read the field
     * only when a tap happens.
     */
    public void setmTcuBusRoundClassesListAdapterCallback(TcuBusRoundClassesListAdapterCallback mTcuBusRoundClassesListAdapterCallback) {
        this.mTcuBusRoundClassesListAdapterCallback = mTcuBusRoundClassesListAdapterCallback;
    }

    /**
     * sell_num_show is bound to the view id tv_sell_num_show; the other fields share their id's
     * name.
     */
    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        @BindView(R.id.tv_send_time)
        TextView tv_send_time;

        @BindView(R.id.tv_sell_num_show)
        TextView sell_num_show;

        @BindView(R.id.tv_classes_type)
        TextView tv_classes_type;

        @BindView(R.id.tv_price)
        TextView tv_price;

        @BindView(R.id.tv_start_site_name)
        TextView tv_start_site_name;

        @BindView(R.id.tv_arrive_site_name)
        TextView tv_arrive_site_name;

        @BindView(R.id.ll_list_site)
        LinearLayout ll_list_site;

        @BindView(R.id.tv_original_price)
        TextView tv_original_price;

        @BindView(R.id.tv_task_status_show)
        TextView tv_task_status_show;

        @BindView(R.id.tv_tags)
        TextView tv_tags;

        @BindView(R.id.tv_pirce_y)
        TextView tv_pirce_y;

        @BindView(R.id.tv_qi)
        TextView tv_qi;
        @BindView(R.id.tv_original_price_lable)
        TextView tv_original_price_lable;
        @BindView(R.id.ll_original)
        LinearLayout ll_original;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; after this returns, bindItemViewData can
            // use any of them.
            ButterKnife.bind(this, itemView);
        }
    }
}
