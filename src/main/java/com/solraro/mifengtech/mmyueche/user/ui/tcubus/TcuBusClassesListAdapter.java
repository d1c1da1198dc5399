/*
 * Turns a list of StrokeBean bus classes into rows and reports taps on a row back to a caller
 * through a callback interface. onCreateViewHolder picks one of two row layouts from the global
 * display-mode flag. bindItemViewData then fills each row from its item: departure time, class
 * type, stock badge, first and last stop, price and discount block, footer tag and a waitlist
 * button. A set of class ids marks rows as already waitlisted; setWaitlistedClassIds replaces that
 * set and rebinds every row. Rows are recycled, so the bind sets text, colour and visibility in
 * each branch rather than relying on the view's previous state.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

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

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TcuBusClassesListAdapter extends MmRecyclerBaseAdapter<StrokeBean, TcuBusClassesListAdapter.ViewHolder> {
    /**
     * Optional listener; every click handler checks it for null, so taps do nothing until a
     * callback is set.
     */
    private TcuBusClassesListAdapterCallback mTcuBusClassesListAdapterCallback;
    /**
     * Ids of classes shown in the selected waitlist state; it is changed only through
     * setWaitlistedClassIds.
     */
    private final Set<String> waitlistedClassIds = new HashSet<>();

    public TcuBusClassesListAdapter(Context context) {
        super(context);
    }

    public TcuBusClassesListAdapter(Context context, List<StrokeBean> data) {
        super(context, data);
    }

    /**
     * Replaces the set rather than merging into it, so passing null or an empty collection clears
     * every mark. Any row's waitlist button may change, which is why all rows are rebound.
     */
    public void setWaitlistedClassIds(Collection<String> classIds) {
        waitlistedClassIds.clear();
        if (classIds != null) {
            waitlistedClassIds.addAll(classIds);
        }
        notifyDataSetChanged();
    }

    /**
     * A null item or a null classes_id counts as not waitlisted instead of throwing.
     */
    private boolean isWaitlistedClass(StrokeBean item) {
        return item != null && item.classes_id != null && waitlistedClassIds.contains(item.classes_id);
    }

    @Override
    public void addList(List<StrokeBean> mData) {
        super.addList(mData);
    }

    @Override
    protected void bindItemViewData(final ViewHolder holder, final StrokeBean item) {
        // These are default price colours taken from the global secondary colour; the sold-out
        // branch further down overrides them. Color.parseColor throws on a malformed colour
        // string.
        holder.tv_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        holder.tv_pirce_y.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        holder.tv_qi.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));

        holder.tv_send_time.setText(item.send_time);
        // classes_type 1 selects the first label; any other value, including 0, selects the
        // second.
        if (item.classes_type==1){
            holder.tv_classes_type.setText("发车");
        }else{
            holder.tv_classes_type.setText("滚动发车");
        }
        // Sold-out takes priority over the sell_num_show text. Otherwise, text containing the
        // substring "充足" gets the green style, any other non-empty text gets the red style, and
        // empty text hides the badge.
        if (item.is_sell_out==1){
            holder.sell_num_show.setText("已售罄");
            holder.sell_num_show.setTextColor(Color.parseColor("#000000"));
            holder.sell_num_show.setBackgroundResource(R.drawable.border_000000);
            holder.sell_num_show.setVisibility(View.VISIBLE);

        }else {
            if (!TextUtils.isEmpty(item.sell_num_show)) {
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
            }else{
                holder.sell_num_show.setVisibility(View.GONE);

            }
        }

        holder.tv_price.setText(item.price);

        // Start and end names need at least two stops. For example, stops [A, B, C] show A and C,
        // and intermediate stops are not shown here. With fewer than two stops, both names are
        // cleared.
        if (item.site_list.size()>=2){
            holder.tv_start_site_name.setText(item.site_list.get(0).site_name);
            holder.tv_arrive_site_name.setText(item.site_list.get(item.site_list.size()-1).site_name);
        }else{
            holder.tv_start_site_name.setText("");
            holder.tv_arrive_site_name.setText("");
        }
        holder.ll_list_site.setVisibility(View.VISIBLE);
        // The listener captures this item and is replaced on every bind, so a recycled row always
        // reports the item it was last bound to.
        holder.ll_list_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTcuBusClassesListAdapterCallback != null) {
                    mTcuBusClassesListAdapterCallback.sitePreview(item);
                }
            }
        });
        holder.tv_original_price.setText(item.original_price);
        // OR adds the strike-through bit while keeping the other paint flags. The flag lives on
        // the view's Paint and survives recycling, which is why the discount branch below clears
        // it explicitly.
        holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        if(!TextUtils.isEmpty(item.task_status_show)){
            holder.tv_task_status_show.setText(item.task_status_show);
            holder.tv_task_status_show.setVisibility(View.VISIBLE);
        }else{
            holder.tv_task_status_show.setVisibility(View.GONE);
        }
        // The tag starts grey and then takes tag_color when one is given. A malformed tag_color
        // throws inside parseColor, the exception is caught, and the grey stays.
        if(item.footer_tag!=null&&!"".equals(item.footer_tag)){
            holder.tv_tags.setText(item.footer_tag);
            holder.tv_tags.setTextColor(Color.parseColor("#AAB1B8"));
            try {
                if (item.tag_color!=null){
                    holder.tv_tags.setTextColor(Color.parseColor(item.tag_color));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            holder.tv_tags.setVisibility(View.VISIBLE);
        }else{
            holder.tv_tags.setText("");
            holder.tv_tags.setVisibility(View.GONE);
        }

        // With no deduction, the block shows the struck-through original price, and hides that
        // price and its label when price_model is 2. The tv_qi visibility set in either branch is
        // later overridden by the price_suffix check.
        if (TextUtils.isEmpty(item.coupon_deduction_amount)&&TextUtils.isEmpty(item.activity_deduction_amount)){
            holder.tv_original_price_lable.setText("原价");
            holder.tv_original_price.setText(item.original_price);
            holder.tv_original_price_lable.setTextColor(Color.parseColor("#000000"));
            holder.tv_original_price.setTextColor(Color.parseColor("#000000"));
            holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_qi.setVisibility(View.GONE);
            if(item.price_model==2){
                holder.tv_original_price_lable.setVisibility(View.GONE);
                holder.tv_original_price.setVisibility(View.GONE);
            }else{
                holder.tv_original_price_lable.setVisibility(View.VISIBLE);
                holder.tv_original_price.setVisibility(View.VISIBLE);
            }
        }else{
            holder.tv_qi.setVisibility(View.VISIBLE);
            // Both deductions present: the two amount strings are summed by
            // MoneyCalculateUtils.addition and shown under the coupon label. A coupon-only item
            // uses the same label. An activity-only item uses the other label.
            if (!TextUtils.isEmpty(item.coupon_deduction_amount)&&!TextUtils.isEmpty(item.activity_deduction_amount)){
                String deduction = MoneyCalculateUtils.addition(item.coupon_deduction_amount,item.activity_deduction_amount);
                holder.tv_original_price_lable.setText("优惠");
                holder.tv_original_price.setText("\u00A5"+deduction);
            }else if (!TextUtils.isEmpty(item.coupon_deduction_amount)){
                holder.tv_original_price_lable.setText("优惠");
                holder.tv_original_price.setText("\u00A5"+item.coupon_deduction_amount);
            }else if (!TextUtils.isEmpty(item.activity_deduction_amount)){
                holder.tv_original_price_lable.setText("立减");
                holder.tv_original_price.setText("\u00A5"+item.activity_deduction_amount);
            }
            holder.tv_original_price_lable.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            holder.tv_original_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            holder.tv_original_price.setVisibility(View.VISIBLE);
            holder.tv_original_price_lable.setVisibility(View.VISIBLE);
            // AND with the complement clears only the strike-through bit, so a discount amount on
            // a recycled row is not shown crossed out.
            holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags()&(~Paint.STRIKE_THRU_TEXT_FLAG)); //中划线
        }

        if(!TextUtils.isEmpty(item.price_suffix)){
            holder.tv_qi.setText(item.price_suffix);
            holder.tv_qi.setVisibility(View.VISIBLE);
        }else{
            holder.tv_qi.setVisibility(View.GONE);
        }


        // Sold-out rows show the waitlist button in one of two states. If the class is already
        // waitlisted, it shows the selected state with its click removed. Otherwise it offers
        // waitlisting, but only when allow_waitlist_view is 1 and the display-mode flag is false;
        // in all other cases it is hidden.
        if (item.is_sell_out==1){
            if (isWaitlistedClass(item)) {
                holder.tv_waitlist.setText("已选择");
                holder.tv_waitlist.setTextColor(Color.parseColor("#3FBB74"));
                holder.tv_waitlist.setBackgroundResource(R.drawable.border_3fbb74);
                holder.tv_waitlist.setOnClickListener(null);
                holder.tv_waitlist.setVisibility(View.VISIBLE);
            } else if (item.allow_waitlist_view == 1 && !GlobalData.getInstance().getDisplayMode()) {
                holder.tv_waitlist.setText("+候补");
                holder.tv_waitlist.setTextColor(Color.parseColor("#3FBB74"));
                holder.tv_waitlist.setBackgroundResource(R.drawable.border_3fbb74);
                holder.tv_waitlist.setVisibility(View.VISIBLE);
                holder.tv_waitlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTcuBusClassesListAdapterCallback != null) {
                            mTcuBusClassesListAdapterCallback.waitlist(item);
                        }
                    }
                });
            } else {
                holder.tv_waitlist.setVisibility(View.GONE);
            }

            //设置文字颜色
            String strColorGray = "#C5C8CB";
            // The grey is applied after the price block, so it overrides the colours set there,
            // including the discount label and amount.
            holder.tv_send_time.setTextColor(Color.parseColor(strColorGray));
            holder.tv_classes_type.setTextColor(Color.parseColor(strColorGray));
            holder.tv_pirce_y.setTextColor(Color.parseColor(strColorGray));
            holder.tv_qi.setTextColor(Color.parseColor(strColorGray));
            holder.tv_price.setTextColor(Color.parseColor(strColorGray));
            holder.tv_start_site_name.setTextColor(Color.parseColor(strColorGray));
            holder.tv_arrive_site_name.setTextColor(Color.parseColor(strColorGray));
            holder.tv_original_price_lable.setTextColor(Color.parseColor(strColorGray));
            holder.tv_original_price.setTextColor(Color.parseColor(strColorGray));
        }else {
            // Rows that are not sold out never offer waitlisting; they can only show the selected
            // state.
            if (isWaitlistedClass(item)) {
                holder.tv_waitlist.setText("已选择");
                holder.tv_waitlist.setTextColor(Color.parseColor("#3FBB74"));
                holder.tv_waitlist.setBackgroundResource(R.drawable.border_3fbb74);
                holder.tv_waitlist.setOnClickListener(null);
                holder.tv_waitlist.setVisibility(View.VISIBLE);
            } else {
                holder.tv_waitlist.setVisibility(View.GONE);
            }

            String strColorBlack = "#000000";

            //设置文字颜色
            holder.tv_send_time.setTextColor(Color.parseColor(strColorBlack));
            holder.tv_classes_type.setTextColor(Color.parseColor(strColorBlack));
            // Restores the price colours because this recycled row may have been greyed as sold
            // out. The original-price label colours need no reset, since the price block set them
            // earlier in this call.
            holder.tv_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            holder.tv_pirce_y.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            holder.tv_qi.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            holder.tv_start_site_name.setTextColor(Color.parseColor(strColorBlack));
            holder.tv_arrive_site_name.setTextColor(Color.parseColor(strColorBlack));
        }

        // The original/discount row is hidden only when all three values are empty. For example,
        // price_model 2 with a non-empty original_price keeps ll_original visible even though both
        // of its children are gone.
        if(TextUtils.isEmpty(item.original_price)
                &&TextUtils.isEmpty(item.coupon_deduction_amount)
                &&TextUtils.isEmpty(item.activity_deduction_amount)
                ){
            holder.ll_original.setVisibility(View.GONE);
        }else{
            holder.ll_original.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When the display-mode flag is true, the care-mode layout is inflated. Both layouts must
        // contain every id the holder binds, or binding throws.
        if (GlobalData.getInstance().getDisplayMode()) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tcubus_adpater_classeslist_item_layout_care_mode, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tcubus_adpater_classeslist_item_layout, parent, false));
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor; each annotated id must exist
     * in the inflated row with the field's type.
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
        @BindView(R.id.tv_waitlist)
        TextView tv_waitlist;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Click handlers read this field when a tap happens, not at bind time, so a callback set or
     * changed later applies to rows that are already on screen.
     */
    public void setmTcuBusClassesListAdapterCallback(TcuBusClassesListAdapterCallback mTcuBusClassesListAdapterCallback) {
        this.mTcuBusClassesListAdapterCallback = mTcuBusClassesListAdapterCallback;
    }

    //接口回调
    public static interface TcuBusClassesListAdapterCallback {
        /**
         * Receives the bound item when its stop area is tapped.
         */
        public void sitePreview(StrokeBean item);
        /**
         * Fires only from the offer state of the waitlist button: sold out, not already
         * waitlisted, allow_waitlist_view 1 and display-mode flag false.
         */
        public void waitlist(StrokeBean item);
    }
}
