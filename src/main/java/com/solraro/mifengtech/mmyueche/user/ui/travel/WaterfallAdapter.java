/*
 * Binds travel guide articles into a staggered grid of cards: a cover scaled to half the screen
 * width, title, author, like count, pinned label and video badge. The list passed to the
 * constructor is used in place, so its owner changes it and then calls a notify method. Card taps
 * and like taps are passed to one OnItemClickListener; the like icon's tag carries the current
 * like state for the listener to read. updateData merges like counts and states from another list
 * by article_sn and then empties that list.
 */
package com.solraro.mifengtech.mmyueche.user.ui.travel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.model.response.travel.GuideListResult;

import java.util.List;

public class WaterfallAdapter extends RecyclerView.Adapter<WaterfallAdapter.WaterfallViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied; the list's owner must call a notify method after changing it.
     */
    private List<GuideListResult> items;
    private OnItemClickListener mOnItemClickListener;

    public WaterfallAdapter(Context context, List<GuideListResult> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public WaterfallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_waterfall, parent, false);
        return new WaterfallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WaterfallViewHolder holder, int position) {
        final GuideListResult item = items.get(position);

        // The card click is wired only if a listener was set before this item was bound.
        if (mOnItemClickListener != null) {
            holder.ff_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(item);
                }
            });
        }

        // 设置图片的宽度为每个Item的一半，并保持宽高比
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Total horizontal margin: 20dp on each side converted to pixels.
        int dp40 = DisplayUtil.dip2px(context,20)*2;
        int spaceWidth = 0;
        // For example, a 1080px screen at density 3 gives a 120px margin, so each cover is (1080 -
        // 0 - 120) / 2 = 480px wide.
        int imageWidth = (screenWidth - spaceWidth - dp40) / 2;

        // Height follows the cover's own aspect ratio: a 800x1200 cover gives 1200/800 = 1.5, so
        // 480px wide becomes 720px high.
        double width_height_scale = (double) item.cover_image_height/item.cover_image_width;
        int imageHeight = (int)(width_height_scale*imageWidth);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth,imageHeight);
        holder.iv_cover_image_url.setLayoutParams(layoutParams);

        // The text and images are cleared to defaults for a missing item so that a recycled card
        // does not show the previous article.
        if(items.get(position) != null){
            GlideUtils.loadImageWithCorner(context,items.get(position).cover_image_url,holder.iv_cover_image_url);
            GlideUtils.loadImageCircle(context,items.get(position).author_avatar_url,holder.iv_author_avatar_url);
            holder.tv_title.setText(items.get(position).title);
            holder.tv_author_nick_name.setText(items.get(position).author_nick_name);
            holder.tv_like_num.setText(""+items.get(position).like_num);
        }else {
            holder.iv_cover_image_url.setImageResource(R.mipmap.ic_launcher);
            holder.iv_author_avatar_url.setImageResource(R.mipmap.ic_launcher);
            holder.tv_author_nick_name.setText("");
            holder.tv_like_num.setText("0");
            holder.tv_title.setText("");
        }

        if(item.is_like == 1){
            holder.iv_like.setImageResource(R.mipmap.icon_like_true);
        }else {
            holder.iv_like.setImageResource(R.mipmap.icon_like_false);
        }
        // The tag stores the like state shown here; TravelFragment reads it to decide between
        // liking and unliking, and its likeArticle updates both the icon and the tag after
        // success.
        holder.iv_like.setTag(item.is_like);//0：未点赞，1：点赞

        if(item.is_top == 1){
            holder.tv_is_top.setVisibility(View.VISIBLE);
        }else {
            holder.tv_is_top.setVisibility(View.GONE);
        }

        if(item.type == 1){//文章类型：1:视频，2：图文
            holder.iv_is_video.setVisibility(View.VISIBLE);
        }else {
            holder.iv_is_video.setVisibility(View.GONE);
        }

        // Unlike the card click, this checks for a listener at click time and passes the card's
        // own count and icon views so they can be updated in place.
        holder.ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.giveUp(item,holder.tv_like_num,holder.iv_like);
                }
            }
        });
    }

    static class WaterfallViewHolder extends RecyclerView.ViewHolder {
        FrameLayout ff_item;
        ImageView iv_cover_image_url,iv_author_avatar_url,iv_like,iv_is_video;
        TextView tv_author_nick_name,tv_is_top,tv_like_num,tv_title;
        LinearLayout ll_like;

        public WaterfallViewHolder(View itemView) {
            super(itemView);
            ff_item = itemView.findViewById(R.id.ff_item);
            iv_cover_image_url = itemView.findViewById(R.id.iv_cover_image_url);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_author_avatar_url = itemView.findViewById(R.id.iv_author_avatar_url);
            tv_author_nick_name = itemView.findViewById(R.id.tv_author_nick_name);
            iv_like = itemView.findViewById(R.id.iv_like);
            tv_like_num = itemView.findViewById(R.id.tv_like_num);
            tv_is_top = itemView.findViewById(R.id.tv_is_top);
            iv_is_video = itemView.findViewById(R.id.iv_is_video);
            ll_like = itemView.findViewById(R.id.ll_like);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Implemented by TravelFragment: onItemClick opens the detail screen and giveUp toggles the
     * like.
     */
    public interface OnItemClickListener {
        void onItemClick(GuideListResult data);//点击详细页面跳转函数接口
        void giveUp(GuideListResult data,TextView textView,ImageView iv_like);//点赞对应数据的函数接口
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 详细页面返回更新点赞数据
     * @param list
     */
    public void updateData(List<GuideListResult> list){
        // Each item is matched against the incoming list by article_sn, only the first match is
        // used, and only matching items are redrawn; an empty or null list leaves everything as it
        // is.
        if(list!=null && list.size()>0){
            for(int i = 0; i < items.size(); i++){
                for(int j = 0; j<list.size(); j++){
                    if(items.get(i).article_sn.equals(list.get(j).article_sn)){//如果对应类型有该点赞数据更新该类型适配器
                        items.get(i).like_num = list.get(j).like_num;
                        items.get(i).is_like = list.get(j).is_like;
                        notifyItemChanged(i);//对指定条目数据进行修改
                        break;
                    }
                }
            }
            // The incoming list is emptied after the merge, so a caller that keeps the same list
            // sees it empty and does not apply it twice.
            list.clear();
        }
    }
}
