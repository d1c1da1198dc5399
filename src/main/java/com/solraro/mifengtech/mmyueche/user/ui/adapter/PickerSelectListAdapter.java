/*
 * Fills each row of the shift-selection list from a CustomerClassesGetlistResult.Shift.
 * onCreateViewHolder inflates adapter_picker_select_list into a ViewHolder. bindItemViewData,
 * which overrides MmRecyclerBaseAdapter's binding hook, sets the time, price, ticket count,
 * stations, tips and car type. Rows with ticketnum above zero are drawn in normal colours.
 * Sold-out rows are greyed and the type label loses its background, which the holder keeps in
 * typeBackground so a reused holder can restore it for a later row that has tickets.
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
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerClassesGetlistResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

/**
 * @Description 乘客选班适配器
 */
public class PickerSelectListAdapter extends MmRecyclerBaseAdapter<CustomerClassesGetlistResult.Shift, PickerSelectListAdapter.ViewHolder> {

    public PickerSelectListAdapter(Context context, List<CustomerClassesGetlistResult.Shift> itemDataList) {
        super(context, itemDataList);
    }

    /**
     * Holders are reused, so both ticket branches set every view they touch. A row first bound as
     * sold out is then fully reset when it is rebound with an available shift.
     */
    @Override
    protected void bindItemViewData(ViewHolder holder, CustomerClassesGetlistResult.Shift item) {
        holder.tv_time.setText(item.current_time);
        holder.tv_picker_price.setText("¥" + item.price);

        // A ticketnum of zero or less counts as sold out. For example, 3 shows "余3张" in the normal
        // colours, while 0 shows "售罄" in grey.
        if(item.ticketnum > 0){
            // typeBackground is non-null only after this holder was once bound as sold out, and in
            // that case the saved background is put back. A holder never bound as sold out still
            // has its layout background, so nothing is set.
            if(holder.typeBackground != null){
                holder.tv_picker_type.setBackgroundDrawable(holder.typeBackground);
            }
            // A runtype of 1 shows the "前滚动" label. Any other value hides the label, though its
            // text is still set.
            if(item.runtype == 1){
                holder.tv_picker_type.setVisibility(View.VISIBLE);
                holder.tv_picker_type.setText("前滚动");
                holder.tv_picker_type.setTextColor(Color.BLACK);
            }else{//固定班
                holder.tv_picker_type.setVisibility(View.GONE);
                holder.tv_picker_type.setText("固定班");
                holder.tv_picker_type.setTextColor(ResourceUtils.getColor(mContext, R.color.black));
            }

            holder.tv_picker_number.setText("余" + item.ticketnum + "张");

            holder.shape_start_position.setImageResource(R.mipmap.icon_stroke_dots_green);
            holder.shape_end_position.setImageResource(R.mipmap.icon_stroke_dots_orange);
            //线的颜色
            holder.tv_line.setBackgroundColor(ResourceUtils.getColor(mContext, R.color.color_gray));
            //文字颜色
            holder.tv_time.setTextColor(ResourceUtils.getColor(mContext, R.color.black));
            holder.tv_startaaddress.setTextColor(ResourceUtils.getColor(mContext, R.color.black));
            holder.tv_endaddress.setTextColor(ResourceUtils.getColor(mContext, R.color.black));
            holder.tv_picker_price.setTextColor(ResourceUtils.getColor(mContext, R.color.color_f2699c));
        }else {

            // The layout's original background is saved only on the first sold-out bind, before
            // the next line clears it. Saving it after that point would capture null.
            if(holder.typeBackground == null){
                holder.typeBackground = holder.tv_picker_type.getBackground();
            }
            holder.tv_picker_type.setBackgroundDrawable(null);
            if(item.runtype == 1){
                holder.tv_picker_type.setVisibility(View.VISIBLE);
                holder.tv_picker_type.setText("前滚动");
            }else{//固定班
                holder.tv_picker_type.setVisibility(View.GONE);
                holder.tv_picker_type.setText("固定班");
            }
            holder.tv_picker_type.setTextColor(ResourceUtils.getColor(mContext, R.color.color_c1c1c1));
            holder.tv_picker_number.setText("售罄");

            holder.shape_start_position.setImageResource(R.drawable.circle_919598);
            holder.shape_end_position.setImageResource(R.drawable.circle_919598);
            holder.tv_line.setBackgroundColor(ResourceUtils.getColor(mContext, R.color.color_c1c1c1));
            holder.tv_time.setTextColor(ResourceUtils.getColor(mContext, R.color.color_c1c1c1));
            holder.tv_startaaddress.setTextColor(ResourceUtils.getColor(mContext, R.color.color_c1c1c1));
            holder.tv_endaddress.setTextColor(ResourceUtils.getColor(mContext, R.color.color_c1c1c1));
            holder.tv_picker_price.setTextColor(ResourceUtils.getColor(mContext, R.color.color_c1c1c1));
        }

        // A null ticket_c_child_status hides the icon, the same as any value other than 1.
        if(item.ticket_c_child_status != null){//1时代表该班次可携带儿童
            if(item.ticket_c_child_status == 1){
                holder.iv_child.setVisibility(View.VISIBLE);
            }else{
                holder.iv_child.setVisibility(View.GONE);
            }
        }else{
            holder.iv_child.setVisibility(View.GONE);
        }

        // Joins the non-blank time_tips and duration_distance with "/". For example, "A" and "B"
        // give "A/B", and only "B" gives "B". When both are blank, the view is cleared and hidden.
        StringBuffer timeAndDistance = new StringBuffer();
        if(item.time_tips != null && !"".equals(item.time_tips.trim())) {
            timeAndDistance.append(item.time_tips);
        }
        if(item.duration_distance != null && !"".equals(item.duration_distance.trim())){
            if(timeAndDistance.length() <= 0) {
                timeAndDistance.append(item.duration_distance);
            }else{
                timeAndDistance.append("/"+item.duration_distance);
            }
        }

        if(timeAndDistance.length() > 0){
            holder.tv_time_distance.setText(timeAndDistance.toString());
            holder.tv_time_distance.setVisibility(View.VISIBLE);
        }else{
            holder.tv_time_distance.setText("");
            holder.tv_time_distance.setVisibility(View.GONE);
        }

        // A non-blank car_type is shown with a leading space; otherwise the view is emptied and
        // hidden.
        if(item.car_type != null && !"".equals(item.car_type.trim())){
            holder.tv_car_type.setText(" " + item.car_type);
            holder.tv_car_type.setVisibility(View.VISIBLE);
        }else{
            holder.tv_car_type.setText("");
            holder.tv_car_type.setVisibility(View.GONE);
        }
        holder.tv_startaaddress.setText(item.start_station_name);
        holder.tv_endaddress.setText(item.arrive_station_name);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent and attachToRoot set to false gives the row the parent's layout
        // params without adding it, because RecyclerView adds rows itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_picker_select_list, parent, false));
    }

    /**
     * PickerSelectListAdapter$ViewHolder_ViewBinding fills the annotated fields from the row view.
     * The fields are non-final and package-visible so that class can assign them.
     */
    class ViewHolder extends MmRecyclerBaseAdapter.MmBindViewHolder {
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
         * Background of tv_picker_type, saved from the layout on the first sold-out bind and null
         * until then.
         */
        Drawable typeBackground;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
