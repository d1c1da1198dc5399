/*
 * Shows each StrokeBean of a list as one row inflated from activity_ztc_classeslist_item_layout.
 * onCreateViewHolder inflates the row, and the ViewHolder binds its views through ButterKnife.
 * bindItemViewData then fills in the send time, prices, group-buy state, footer tag and the first
 * and last site names. Last, it recolours the whole row depending on whether the item is sold out
 * or its group buy failed. A tap on the row goes to the listener given to
 * setmZtcOnItemClickListener; that field is read at tap time, so it may be set before or after
 * rows are bound.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ztc;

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
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.StrokeBean;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

/**
 * 班次列表适配器
 */
public class ZtcClassesListAdapter extends MmRecyclerBaseAdapter<StrokeBean, ZtcClassesListAdapter.ViewHolder> {

    /**
     * Stays null until setmZtcOnItemClickListener is called; row taps are ignored while it is
     * null.
     */
    private ZtcOnItemClickListener mZtcOnItemClickListener ;

    public ZtcClassesListAdapter (Context context) {
        super(context) ;
    }

    public ZtcClassesListAdapter (Context context, List<StrokeBean> dataList) {
        super(context, dataList) ;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, parent only supplies the layout params; the inflated row is not
        // added to it here.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_ztc_classeslist_item_layout, parent, false));
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, final StrokeBean item) {
        holder.tv_send_time.setText(item.send_time);
        holder.tv_price.setText(item.price);

        //原价非空且不等于售价时显示原价
        if (!TextUtils.isEmpty(item.original_price) && !item.price.equals(item.original_price)) {
            holder.tv_original_price.setText("￥" + item.original_price);
            // ORs the strike-through flag into the existing paint flags, so the view's other flags
            // are kept.
            holder.tv_original_price.setPaintFlags(holder.tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.ll_original_price.setVisibility(View.VISIBLE);
        } else {
            holder.ll_original_price.setVisibility(View.INVISIBLE);
        }

        if (item.groupbuy_mode == 1) {      //参与了拼团活动
            holder.tv_groupbuy_status.setText(getGroupBuyStatus(item.groupbuy_status));
            holder.tv_groupbuy_status.setVisibility(View.VISIBLE);
            // The count starts hidden. Only status 1 with a positive count, or status 2, shows it
            // again. Any other status leaves the count hidden and the label empty, because
            // getGroupBuyStatus returns "" for it.
            holder.tv_groupbuy_num.setVisibility(View.GONE);

            if (item.groupbuy_status == 0) {    //0拼团失败
                holder.tv_groupbuy_num.setText("");
                holder.tv_groupbuy_num.setVisibility(View.GONE);
            } else if (item.groupbuy_status == 1) {     //1拼团中
                // For example, groupbuy_num 3 shows "还差3人成团"; 0 or a negative count keeps the line
                // hidden.
                if (item.groupbuy_num <= 0) {
                    holder.tv_groupbuy_num.setVisibility(View.GONE);
                } else {
					holder.tv_groupbuy_num.setText("还差" + item.groupbuy_num + "人成团");
					holder.tv_groupbuy_num.setTextColor(Color.parseColor("#FF5250"));

                    holder.tv_groupbuy_num.setVisibility(View.VISIBLE);
                }
            } else if (item.groupbuy_status == 2) {     //2拼团成功
                // When is_sell_out is 1, the sold-out text replaces sell_num_show even though the
                // group buy succeeded.
                if (item.is_sell_out == 1) {
                    holder.tv_groupbuy_num.setText("已售罄");
                    holder.tv_groupbuy_num.setTextColor(Color.parseColor("#000000"));   // 售罄文字颜色为黑色
                } else {
                    holder.tv_groupbuy_num.setText(item.sell_num_show);
                    holder.tv_groupbuy_num.setTextColor(Color.parseColor("#FF5250"));
                }

                holder.tv_groupbuy_num.setVisibility(View.VISIBLE);
            }

        } else {//未参与拼团
            holder.tv_groupbuy_num.setText(item.sell_num_show);
            holder.tv_groupbuy_num.setTextColor(Color.parseColor("#000000"));
            holder.tv_groupbuy_num.setVisibility(View.VISIBLE);
            // Outside group buy the status label is INVISIBLE rather than GONE, so it still takes
            // up its space.
            holder.tv_groupbuy_status.setVisibility(View.INVISIBLE);
        }

        // The tag shows only for a non-null, non-empty footer_tag; otherwise the whole
        // ll_btn_layout is GONE. If tag_color fails to parse, the exception is printed and the
        // default colour stays.
        if (item.footer_tag!=null&&!"".equals(item.footer_tag)){
            holder.tv_tags.setText(item.footer_tag);
            holder.tv_tags.setTextColor(Color.parseColor("#AAB1B8"));
            try {
                if(item.tag_color!=null){
                    holder.tv_tags.setTextColor(Color.parseColor(item.tag_color));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            holder.tv_tags.setVisibility(View.VISIBLE);
            holder.ll_btn_layout.setVisibility(View.VISIBLE);
        }else{
            holder.ll_btn_layout.setVisibility(View.GONE);
        }


        // Needs at least two sites: the first is the start and the last is the end. With zero or
        // one site, both labels are blanked.
        if (item.site_list != null && item.site_list.size() > 1) {
            holder.tv_start_site.setText(item.site_list.get(0).site_name);
            holder.tv_end_site.setText(item.site_list.get(item.site_list.size() - 1).site_name);
        } else {
            holder.tv_start_site.setText("");
            holder.tv_end_site.setText("");
        }

        // Each bind makes a new listener that captures this item, so a reused row reports the item
        // it was bound to most recently.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mZtcOnItemClickListener != null)
                    mZtcOnItemClickListener.onItemClick(item);
            }
        });

        /**
         * 判断当前班次是否可售或者可预约
         */
        if (item.is_sell_out == 1 || (item.groupbuy_mode == 1 && item.groupbuy_status == 0)) {
            holder.tv_send_time.setTextColor(Color.parseColor("#C5C8CB"));
            holder.tv_fc.setTextColor(Color.parseColor("#C5C8CB"));
            holder.tv_q.setTextColor(Color.parseColor("#C5C8CB"));
            holder.tv_price.setTextColor(Color.parseColor("#C5C8CB"));
            holder.tv_fh.setTextColor(Color.parseColor("#C5C8CB"));
            holder.tv_start_site.setTextColor(Color.parseColor("#C5C8CB"));
            holder.tv_end_site.setTextColor(Color.parseColor("#C5C8CB"));
            holder.tv_original_price.setTextColor(Color.parseColor("#C5C8CB"));
            holder.tv_yj.setTextColor(Color.parseColor("#C5C8CB"));
            holder.tv_groupbuy_status.setTextColor(Color.parseColor("#C5C8CB"));
            holder.tv_groupbuy_status.setBackgroundResource(R.drawable.rounded_c5c8cb_bg_5);
            holder.tv_groupbuy_num.setTextColor(Color.parseColor("#C5C8CB"));
            holder.tv_tags.setTextColor(Color.parseColor("#C5C8CB"));
            holder.ll_item.setBackgroundResource(R.drawable.rounded_white_bg);
        } else {
            holder.tv_send_time.setTextColor(Color.parseColor("#000000"));
            holder.tv_fc.setTextColor(Color.parseColor("#000000"));
            // The colour string from GlobalData goes through Color.parseColor, which throws if the
            // string is not a colour format it accepts.
            holder.tv_q.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            holder.tv_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            holder.tv_fh.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            holder.tv_start_site.setTextColor(Color.parseColor("#000000"));
            holder.tv_end_site.setTextColor(Color.parseColor("#000000"));
            holder.tv_original_price.setTextColor(Color.parseColor("#000000"));
            holder.tv_yj.setTextColor(Color.parseColor("#000000"));
            holder.tv_groupbuy_status.setTextColor(Color.parseColor("#FF5250"));
            holder.tv_groupbuy_status.setBackgroundResource(R.drawable.rounded_ff5250_bg_5);
            // In the active state the count colour follows groupbuy_mode, matching the colours
            // chosen earlier in this method.
            if(item.groupbuy_mode ==1){
				holder.tv_groupbuy_num.setTextColor(Color.parseColor("#FF5250"));
			}else{
				holder.tv_groupbuy_num.setTextColor(Color.parseColor("#000000"));
			}
            // An empty or null tag_color, or one that fails to parse, falls back to #000000.
            if(item.tag_color!=null&&!"".equals(item.tag_color)) {
                try {
                    holder.tv_tags.setTextColor(Color.parseColor(item.tag_color));
                } catch (IllegalArgumentException e) {
                    holder.tv_tags.setTextColor(Color.parseColor("#000000"));
                }
            }else{
                holder.tv_tags.setTextColor(Color.parseColor("#000000"));
            }
            holder.ll_item.setBackgroundResource(R.drawable.rounded_white_bg);
        }
    }

    public void setmZtcOnItemClickListener(ZtcOnItemClickListener mZtcOnItemClickListener) {
        this.mZtcOnItemClickListener = mZtcOnItemClickListener;
    }

    /**
     * Its fields are filled by ButterKnife.bind through
     * ZtcClassesListAdapter$ViewHolder_ViewBinding as soon as the holder is built.
     */
    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        @BindView(R.id.tv_yj)
        TextView tv_yj;
        @BindView(R.id.tv_fh)
        TextView tv_fh;
        @BindView(R.id.tv_fc)
        TextView tv_fc;
        @BindView(R.id.tv_q)
        TextView tv_q;
        @BindView(R.id.tv_send_time)
        TextView tv_send_time;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_start_site)
        TextView tv_start_site;
        @BindView(R.id.tv_end_site)
        TextView tv_end_site;
        @BindView(R.id.ll_original_price)
        LinearLayout ll_original_price;
        @BindView(R.id.tv_original_price)
        TextView tv_original_price;
        @BindView(R.id.tv_groupbuy_status)
        TextView tv_groupbuy_status;
        @BindView(R.id.tv_groupbuy_num)
        TextView tv_groupbuy_num;
        @BindView(R.id.ll_btn_layout)
        LinearLayout ll_btn_layout;
        @BindView(R.id.tv_tags)
        TextView tv_tags;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Maps 0, 1 and 2 to the failed, in-progress and succeeded labels; any other value gives "".
     */
    private String getGroupBuyStatus(int status) {
        if (status == 0) {
            return "拼团失败";
        } else if (status == 1) {
            return "拼团中";
        } else if (status == 2) {
            return "拼团成功";
        }

        return "";
    }

    /**
     * Receives the StrokeBean of the row that was tapped.
     */
    public interface ZtcOnItemClickListener{
        void onItemClick(StrokeBean strokeBean);
    }
}
