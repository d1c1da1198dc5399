/*
 * Fills product rows of a RecyclerView list from ProductResult items. onCreateViewHolder inflates
 * the row layout and ViewHolder binds its views; bindItemViewData then writes one item into a
 * holder. It sets the cover image and its zoom handlers, the text fields, a price display chosen
 * by pricing method, colors from GlobalData and a tag list built as TextViews. Because holders are
 * reused across items, each branch sets a view's state both ways rather than only when a condition
 * holds. Tapping the cover or the magnify label opens ImageActivity with the item's detail images
 * through imagePreview.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;
import com.solraro.mifengtech.mmyueche.user.model.response.ProductResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.component.RoundImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;
import com.solraro.mifengtech.mmyueche.user.ui.image.ImageActivity;

import java.util.ArrayList;
import java.util.List;

public class BcProductListAdapter extends MmRecyclerBaseAdapter<ProductResult, BcProductListAdapter.ViewHolder> {


    public BcProductListAdapter(Context context) {
        super(context);
    }

    public BcProductListAdapter(Context context, List<ProductResult> items) {
        super(context, items);
    }

    /**
     * Called per item with a possibly reused holder; the item's fields are read directly, so it
     * must be non-null.
     */
    @Override
    protected void bindItemViewData(BcProductListAdapter.ViewHolder viewHolder, ProductResult item) {
        //产品图片放大
        if (item.product_img_detail != null && item.product_img_detail.length > 0) {
            // Both the cover and the magnify label build an ImageUnit list from product_img_detail
            // at click time, one unit per URL in array order, and open the preview at the first
            // image. For example, three URLs give three units and the preview starts on the first.
            viewHolder.iv_hotel_cover_img_url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<ImageUnit> list = new ArrayList<ImageUnit>();
                    for (String img : item.product_img_detail) {
                        ImageUnit unit = new ImageUnit();
                        unit.url = img;
                        list.add(unit);
                    }
                    if (list.size() > 0) {
                        imagePreview(list, 0);
                    }
                }
            });
            viewHolder.tv_magnify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<ImageUnit> list = new ArrayList<ImageUnit>();
                    for (String img : item.product_img_detail) {
                        ImageUnit unit = new ImageUnit();
                        unit.url = img;
                        list.add(unit);
                    }
                    if (list.size() > 0) {
                        imagePreview(list, 0);
                    }
                }
            });
            viewHolder.tv_magnify.setVisibility(View.VISIBLE);
        } else {
            // With no detail images the listener is removed and the cover made unclickable, since
            // a reused holder may still carry the previous item's listener. The magnify label is
            // set to GONE, so it receives no clicks.
            viewHolder.iv_hotel_cover_img_url.setOnClickListener(null);
            viewHolder.iv_hotel_cover_img_url.setClickable(false);
            viewHolder.tv_magnify.setVisibility(View.GONE);
        }
        if (item.product_icon_url != null) {
            GlideUtils.loadImage(mContext, item.product_icon_url, viewHolder.iv_hotel_cover_img_url);
        } else {
            // Clearing the drawable keeps a reused holder from showing the previous item's cover;
            // the rounded background resource then fills the slot.
            viewHolder.iv_hotel_cover_img_url.setImageDrawable(null);
            viewHolder.iv_hotel_cover_img_url.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
        }
        viewHolder.tv_service_company_name.setText(item.service_company_name);
        viewHolder.tv_product_name.setText(item.product_name);
        viewHolder.tv_product_description.setText(item.product_description);
        viewHolder.tv_product_type.setText(item.categoryNme);
        //预约后报价处理
        if (item.pricing_method == 5) {
            viewHolder.tv_price.setText("预约后报价");
            viewHolder.tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            viewHolder.tv_yuan.setVisibility(View.GONE);
            viewHolder.tv_price_start.setVisibility(View.GONE);
            viewHolder.iv_yykj.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            viewHolder.tv_price.setText(item.price);
            viewHolder.tv_yuan.setVisibility(View.VISIBLE);
            viewHolder.tv_price_start.setVisibility(View.VISIBLE);
            viewHolder.iv_yykj.setVisibility(View.GONE);
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // getSecondaryColorOne must return a color string such as #RRGGBB.
        viewHolder.tv_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        viewHolder.tv_yuan.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        viewHolder.tv_price_start.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));

        // Clear the previous item's tags first; without this a reused holder would pile up tag
        // views from every item it has shown.
        viewHolder.tagLayout.removeAllViews();
        if (!TextUtils.isEmpty(item.tags)) {
            // Each comma-separated piece becomes one tag view; for example, "A,B" gives two.
            // String.split drops trailing empty pieces, so "A," gives one, but a leading comma
            // still yields an empty first tag.
            String[] tags = item.tags.split(",");
            for (int i = 0; i < tags.length; i++) {
                TextView textView = new TextView(mContext);
                textView.setText(tags[i]);
                textView.setTextSize(12);
                textView.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.rounded_2168be_bg_5_rectangle);
                // Uses 5dp horizontal padding, a fixed 20dp height and 5dp top and 10dp right
                // margins, each converted to pixels for the current density.
                textView.setPadding(DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 5), 0);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 20));
                layoutParams.setMargins(0, DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 10), 0);
                viewHolder.tagLayout.addView(textView, layoutParams);
            }
            viewHolder.tagLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tagLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public BcProductListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; passing
        // parent still lets the row's layout params resolve.
        BcProductListAdapter.ViewHolder viewHolder = new BcProductListAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_bc_product_item, parent, false));
        return viewHolder;
    }


    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        @BindView(R.id.iv_hotel_cover_img_url)
        RoundImageView iv_hotel_cover_img_url;
        @BindView(R.id.tv_product_name)
        TextView tv_product_name;
        @BindView(R.id.tv_product_description)
        TextView tv_product_description;
        @BindView(R.id.tagLayout)
        TagLayout tagLayout;
        @BindView(R.id.tv_service_company_name)
        TextView tv_service_company_name;
        @BindView(R.id.tv_product_type)
        TextView tv_product_type;
        @BindView(R.id.tv_yuan)
        TextView tv_yuan;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_price_start)
        TextView tv_price_start;
        @BindView(R.id.ll_product_item)
        LinearLayout ll_product_item;
        @BindView(R.id.iv_yykj)
        ImageView iv_yykj;
        @BindView(R.id.tv_magnify)
        TextView tv_magnify;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    //查看大图
    private void imagePreview(ArrayList<ImageUnit> list, int position) {
        // The index extra is position + 1, so the first image (position 0) is sent as 1. The
        // boolean extras are sent as isSaveImage false and hide_delete and hide_back true.
        Intent intent = new Intent(mContext, ImageActivity.class);
        intent.putExtra("imageunits", list);
        intent.putExtra("index", position + 1);
        intent.putExtra("isSaveImage", false);
        intent.putExtra("hide_delete", true);
        intent.putExtra("hide_back", true);
        mContext.startActivity(intent);
    }

}
