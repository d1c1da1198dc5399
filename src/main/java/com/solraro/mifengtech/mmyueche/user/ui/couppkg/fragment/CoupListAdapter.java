/*
 * Adapts a list of CoupPkgList items to rows that show a picture, a name, a price, comma-separated
 * tags, the contained coupon lines and a sale button. onCreateViewHolder inflates each row, and
 * ViewHolder binds its views through ButterKnife. bindItemViewData then rebuilds the row's dynamic
 * children from one item each time a row is bound. The only outward path is buyCoup on the
 * listener set by setCoupListAdapterListener, fired when a row's is_sale is 1 and its button is
 * tapped.
 */
package com.solraro.mifengtech.mmyueche.user.ui.couppkg.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.model.CoupPkgList;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;

import java.util.List;

public class CoupListAdapter extends MmRecyclerBaseAdapter<CoupPkgList, CoupListAdapter.ViewHolder> {
    /**
     * Stored by the three-argument constructor; the other two constructors leave it at 1.
     */
    private int coupType=1;
    /**
     * Null until setCoupListAdapterListener is called; the sale button checks it at click time, so
     * a listener set after binding still takes effect.
     */
    private CoupListAdapterListener coupListAdapterListener;

    public CoupListAdapter(Context context) {
        super(context);
    }

    public CoupListAdapter(Context context, List<CoupPkgList> list) {
        super(context, list);

    }
    public CoupListAdapter(Context context, List<CoupPkgList> list,int coupType) {
        super(context, list);
        this.coupType=coupType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_coup_pkg_coup_list, parent,
                false));
    }

    @Override
    protected void bindItemViewData(final ViewHolder holder, final CoupPkgList item) {
        // Rows are recycled, so tag and detail views added for an earlier item must be removed
        // before this item's are added, or they would pile up.
        holder.ll_coup_details.removeAllViews();   holder.tagLayout.removeAllViews();
        // Resetting to the placeholder first keeps a recycled row from showing the previous item's
        // picture when this item has no URL or while Glide is still loading.
        holder.iv_primary_img_url.setImageResource(R.drawable.rounded_e2e3e5_bg_5);
        if (!TextUtils.isEmpty(item.primary_img_url))
        GlideUtils.loadImage(mContext,item.primary_img_url,holder.iv_primary_img_url,R.drawable.rounded_e2e3e5_bg_5);
        holder.tv_coup_pkg_name.setText(item.coup_pkg_name);
        holder.tv_coup_pkg_price.setText(item.coup_pkg_price);
        if (!TextUtils.isEmpty(item.tags)){
            // Each comma-separated piece becomes one bordered tag view; for example "new,hot"
            // yields two tags, and an empty piece between two commas yields an empty tag.
            String[] taglist = item.tags.split(",");
            holder.tagLayout.setHorizontal_Space(DisplayUtil.dip2px(mContext, 5));
            holder.tagLayout.setVertical_Space(DisplayUtil.dip2px(mContext, 5));
            for (String tagName :taglist ) {
                TextView tv=new TextView(mContext);
                tv.setPadding(DisplayUtil.dip2px(mContext, 7),DisplayUtil.dip2px(mContext, 2),
                        DisplayUtil.dip2px(mContext, 7),DisplayUtil.dip2px(mContext, 2));
                tv.setBackground(mContext.getResources().getDrawable(R.drawable.border_ff5250_2));
                tv.setTextColor(Color.parseColor("#FF5250"));
                tv.setText(tagName);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                holder.tagLayout.addView(tv);
            }
        }
        if (item.coup_details!=null&&item.coup_details.size()>0){
            for (CoupPkgList coupDetail : item.coup_details) {
                TextView tv=new TextView(mContext);
                tv.setTextColor(Color.parseColor("#FF5250"));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setBackgroundResource(R.drawable.rounded_ff5250_bg_13);
                tv.setPadding(DisplayUtil.dip2px(mContext, 14),DisplayUtil.dip2px(mContext, 3),
                        DisplayUtil.dip2px(mContext, 7),DisplayUtil.dip2px(mContext, 5));
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0,DisplayUtil.dip2px(mContext, 5),0,0);
                tv.setLayoutParams(layoutParams);
                SpannableStringBuilder sb=new SpannableStringBuilder();
                sb.append(coupDetail.coup_name)
                        .append(" X ")
                        .append(coupDetail.coup_num+"")
                        .append(coupDetail.coup_unit);
                // start and end bracket only the count digits, which become bold and 20dp; for
                // example, name "Taxi" (4 chars) gives start 4+3=7, and count 12 gives end 7+2=9,
                // covering "12".
                int start=coupDetail.coup_name.length()+" X ".length();
                int end=String.valueOf(coupDetail.coup_num).length()+start;
                sb.setSpan(new StyleSpan(Typeface.BOLD),start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new AbsoluteSizeSpan(20,true),start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(sb);
                holder.ll_coup_details.addView(tv);
            }
        }
        //item.is_sale  1 抢购  2 暂不可订 其他 售罄
        //只要是抢购 ,卡包和优惠券包都一样的逻辑
        if (item.is_sale==1){
            holder.tv_is_sale.setText("抢购");
            // Each bind with is_sale 1 replaces the previous listener with one that captures this
            // item.
            holder.tv_is_sale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (coupListAdapterListener!=null)
                        coupListAdapterListener.buyCoup(item);
                }
            });
            holder.tv_is_sale.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tv_is_sale.setEnabled(true);
        }else {
            if (item.is_sale==2){
                holder.tv_is_sale.setText("暂不可订");
            }else {
                holder.tv_is_sale.setText("售罄");
            }
            holder.tv_is_sale.setTextColor(Color.parseColor("#595959"));
            // A disabled button does not deliver taps, so the listener left from a time when the
            // row showed a buyable item cannot fire.
            holder.tv_is_sale.setEnabled(false);
        }
    }

    public void setCoupListAdapterListener(CoupListAdapterListener coupListAdapterListener) {
        this.coupListAdapterListener = coupListAdapterListener;
    }

    /**
     * Callback for the sale button; it receives the bound item when that item's is_sale is 1.
     */
    public interface CoupListAdapterListener {
        void buyCoup(CoupPkgList coupPkgList);
    }

    /**
     * Holds the six views of one row; ButterKnife.bind in the constructor fills the annotated
     * fields, which therefore must not be private.
     */
    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        @BindView(R.id.iv_primary_img_url)
        ImageView iv_primary_img_url;
        @BindView(R.id.tv_coup_pkg_name)
        TextView tv_coup_pkg_name;
        @BindView(R.id.tv_coup_pkg_price)
        TextView tv_coup_pkg_price;
        @BindView(R.id.tagLayout)
        WarpLinearLayout tagLayout;
        @BindView(R.id.tv_is_sale)
        TextView tv_is_sale;
        @BindView(R.id.ll_coup_details)
        LinearLayout ll_coup_details;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
