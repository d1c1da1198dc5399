/*
 * Binds ticket-class results to rows of a RecyclerView list. onCreateViewHolder inflates one row
 * layout per holder, and bindItemViewData then fills it from one TicketClassResult. The row has
 * two looks: normal colours when tickets remain, and grey with a "sold out" label when none do.
 * Because holders are reused across items, each branch sets every colour, icon and visibility it
 * touches. That way a recycled row never keeps the look of the item it showed before.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.core.utils.ResourceUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketClassResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

/**
 * The base adapter holds the context (mContext) and the item list, and calls bindItemViewData for
 * each position.
 */
public class TicketClassListAdapter extends MmRecyclerBaseAdapter<TicketClassResult, TicketClassListAdapter.ViewHolder>{

    public TicketClassListAdapter(Context context) {
        super(context);
    }

    public TicketClassListAdapter(Context context, List<TicketClassResult> list) {
        super(context, list);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, TicketClassResult item) {
        holder.tv_time.setText(item.send_time);
        // Prefixes the yuan sign, so a price of 35 is shown as "¥35".
        holder.tv_picker_price.setText("¥" + item.price);
        // The sold-out branch clears the type label's background. The layout's original drawable
        // is captured once, on the first bind, so a reused holder can restore it when it later
        // shows an item that still has tickets.
        if(!holder.typeBackgroundSaved){
            holder.typeBackground = holder.tv_picker_type.getBackground();
            holder.typeBackgroundSaved = true;
        }
        // A ticketnum of zero or below is treated as sold out.
        if(item.ticketnum > 0){
            holder.tv_picker_type.setBackgroundDrawable(holder.typeBackground);
            // Only classes_type 1 shows the type label. Any other value still sets the text but
            // hides the view.
            if(item.classes_type == 1){
                holder.tv_picker_type.setVisibility(View.VISIBLE);
                holder.tv_picker_type.setText("前滚动");
                holder.tv_picker_type.setTextColor(Color.BLACK);
            } else {
                holder.tv_picker_type.setVisibility(View.GONE);
                holder.tv_picker_type.setText("固定班");
                holder.tv_picker_type.setTextColor(ResourceUtils.getColor(mContext,R.color.black));
            }
            // With 3 tickets left this reads "余3张".
            holder.tv_picker_number.setText("余"+item.ticketnum+"张");
            holder.shape_start_position.setImageResource(R.mipmap.icon_stroke_dots_green);
            holder.shape_end_position.setImageResource(R.mipmap.icon_stroke_dots_orange);
            holder.tv_line.setBackgroundColor(ResourceUtils.getColor(mContext,R.color.color_gray));
            holder.tv_time.setTextColor(ResourceUtils.getColor(mContext,R.color.black));
            holder.tv_startaaddress.setTextColor(ResourceUtils.getColor(mContext,R.color.black));
            holder.tv_endaddress.setTextColor(ResourceUtils.getColor(mContext,R.color.black));
            holder.tv_picker_price.setTextColor(ResourceUtils.getColor(mContext,R.color.new_text_color));
        } else {
            // Removes the badge background so the grey label reads as disabled. It is restored
            // from typeBackground on the next in-stock bind.
            holder.tv_picker_type.setBackgroundDrawable(null);
            if(item.classes_type == 1){
                holder.tv_picker_type.setVisibility(View.VISIBLE);
                holder.tv_picker_type.setText("前滚动");
            } else {
                holder.tv_picker_type.setVisibility(View.GONE);
                holder.tv_picker_type.setText("固定班");
            }
            holder.tv_picker_type.setTextColor(ResourceUtils.getColor(mContext,R.color.color_c1c1c1));
            holder.tv_picker_number.setText("售罄");
            holder.shape_start_position.setImageResource(R.drawable.circle_919598);
            holder.shape_end_position.setImageResource(R.drawable.circle_919598);
            holder.tv_line.setBackgroundColor(ResourceUtils.getColor(mContext,R.color.color_c1c1c1));
            holder.tv_time.setTextColor(ResourceUtils.getColor(mContext,R.color.color_c1c1c1));
            holder.tv_startaaddress.setTextColor(ResourceUtils.getColor(mContext,R.color.color_c1c1c1));
            holder.tv_endaddress.setTextColor(ResourceUtils.getColor(mContext,R.color.color_c1c1c1));
            holder.tv_picker_price.setTextColor(ResourceUtils.getColor(mContext,R.color.color_c1c1c1));
        }
        // Only status 1 shows the child icon. Any other value hides it, so a recycled row cannot
        // keep it showing.
        if(item.ticket_c_child_status == 1){
            holder.iv_child.setVisibility(View.VISIBLE);
        } else {
            holder.iv_child.setVisibility(View.GONE);
        }

        // Joins the time tip and the distance with "/". For example, "约2小时" and "120km" give
        // "约2小时/120km", and if only one is present it is shown alone. Blank-only strings count as
        // absent, but values that are present are appended untrimmed.
        StringBuffer bu = new StringBuffer();
        if(item.time_tips != null && !"".equals(item.time_tips.trim())) {
            bu.append(item.time_tips);
        }
        if(item.duration_distance != null && !"".equals(item.duration_distance.trim())) {
            if(bu.length() <= 0) {
                bu.append(item.duration_distance);
            } else {
                bu.append("/" + item.duration_distance);
            }

        }
        // The view is hidden when both parts are absent, and its text is also cleared so no stale
        // text remains.
        if(bu.length() > 0) {
            holder.tv_time_distance.setText(bu.toString());
            holder.tv_time_distance.setVisibility(View.VISIBLE);
        } else {
            holder.tv_time_distance.setText("");
            holder.tv_time_distance.setVisibility(View.GONE);
        }

        // A null or blank car type hides the view. Otherwise a leading space is added before the
        // text.
        if(item.car_type == null || "".equals(item.car_type.trim())) {
            holder.tv_car_type.setText("");
            holder.tv_car_type.setVisibility(View.GONE);
        } else {
            holder.tv_car_type.setText(" " + item.car_type);
            holder.tv_car_type.setVisibility(View.VISIBLE);
        }
        holder.tv_startaaddress.setText(item.start_station_name);
        holder.tv_endaddress.setText(item.end_site_name);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout's size parameters apply.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_picker_select_list, parent,
                false));
    }

    /**
     * View fields are filled by Butter Knife through
     * TicketClassListAdapter$ViewHolder_ViewBinding. The last two fields are per-holder state that
     * outlives a single bind.
     */
    class ViewHolder extends MmBindViewHolder {
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_picker_type)
        TextView tv_picker_type;
        @BindView(R.id.shape_start_position)
        ImageView shape_start_position;
        @BindView(R.id.tv_line)
        TextView tv_line;
        @BindView(R.id.shape_end_position)
        ImageView shape_end_position;
        @BindView(R.id.tv_startaaddress)
        TextView tv_startaaddress;
        @BindView(R.id.tv_endaddress)
        TextView tv_endaddress;
        @BindView(R.id.tv_picker_price)
        TextView tv_picker_price;
        @BindView(R.id.tv_picker_number)
        TextView tv_picker_number;
        @BindView(R.id.iv_picker_select_list_carry_baby)
        ImageView iv_child;
        @BindView(R.id.tv_time_distance)
        TextView tv_time_distance;
        @BindView(R.id.tv_car_type)
        TextView tv_car_type;
        /**
         * The type label's background as inflated from the layout. It is kept so it can be
         * restored after a sold-out bind clears it.
         */
        Drawable typeBackground;
        /**
         * A separate flag is needed because the saved drawable itself may be null, so null cannot
         * mean "not yet saved".
         */
        boolean typeBackgroundSaved;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
