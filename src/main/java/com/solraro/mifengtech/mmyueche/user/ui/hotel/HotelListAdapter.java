/*
 * Turns a list of HotelResult records into RecyclerView rows. onCreateViewHolder inflates
 * list_hotel_item, and bindItemViewData fills each holder with the cover image, name, star icons,
 * price, an optional struck-through original price, the distance text and up to three amenity
 * tags. Holders are reused, so every bind first resets what it may change, such as star visibility
 * and tag views. An optional Address, set by a constructor or setAddress, names the reference
 * point for distances; without it the text measures from the current position.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.hotel.HotelResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;

import java.util.List;

public class HotelListAdapter extends MmRecyclerBaseAdapter<HotelResult, HotelListAdapter.ViewHolder> {

  public HotelListAdapter(Context context) {
    super(context);
  }

  /**
   * The place named in the distance text. When it is null, the current position is used.
   */
  private String Address;

  public void setAddress(String address) {
    Address = address;
  }

  public HotelListAdapter(Context context, String address) {
    super(context);
    Address = address;
  }

  /**
   * Leaves Address null, so distances read from the current position.
   */
  public HotelListAdapter(Context context, List<HotelResult> hotelResultList) {
    super(context, hotelResultList);
  }

  @Override
  protected void bindItemViewData(ViewHolder holder, HotelResult hotelResult) {

    // All three price texts use GlobalData's secondary colour, parsed again on every bind.
    // Color.parseColor throws IllegalArgumentException if that string is not a valid colour.
    holder.tv_yuan.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));holder.tv_price_start.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));holder.tv_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
    // The placeholder is set first because a recycled holder may still show the previous hotel's
    // cover. With a null URL the placeholder stays.
    holder.iv_hotel_cover_img_url.setImageResource(R.drawable.rounded_e2e3e5_bg_5);
    if (hotelResult.hotel_cover_img_url != null)
      GlideUtils.loadImage(mContext, hotelResult.hotel_cover_img_url, holder.iv_hotel_cover_img_url);
    holder.tv_hotel_name.setText(hotelResult.hotel_name);
    // All five stars are hidden and then the first hotel_star_level of them are shown, so level 3
    // shows iv01 to iv03. Any level outside 1 to 5 leaves all of them hidden. INVISIBLE keeps
    // their space in the layout.
    holder.iv01.setVisibility(View.INVISIBLE);
    holder.iv02.setVisibility(View.INVISIBLE);
    holder.iv03.setVisibility(View.INVISIBLE);
    holder.iv04.setVisibility(View.INVISIBLE);
    holder.iv05.setVisibility(View.INVISIBLE);
    if (hotelResult.hotel_star_level == 1) {
      holder.iv01.setVisibility(View.VISIBLE);
    } else if (hotelResult.hotel_star_level == 2) {
      holder.iv01.setVisibility(View.VISIBLE);
      holder.iv02.setVisibility(View.VISIBLE);
    } else if (hotelResult.hotel_star_level == 3) {
      holder.iv01.setVisibility(View.VISIBLE);
      holder.iv02.setVisibility(View.VISIBLE);
      holder.iv03.setVisibility(View.VISIBLE);
    } else if (hotelResult.hotel_star_level == 4) {
      holder.iv01.setVisibility(View.VISIBLE);
      holder.iv02.setVisibility(View.VISIBLE);
      holder.iv03.setVisibility(View.VISIBLE);
      holder.iv04.setVisibility(View.VISIBLE);
    } else if (hotelResult.hotel_star_level == 5) {
      holder.iv01.setVisibility(View.VISIBLE);
      holder.iv02.setVisibility(View.VISIBLE);
      holder.iv03.setVisibility(View.VISIBLE);
      holder.iv04.setVisibility(View.VISIBLE);
      holder.iv05.setVisibility(View.VISIBLE);
    }
    holder.tv_price.setText(hotelResult.price);
    // The original price appears only when it is non-empty and differs from price. For example,
    // price 199 with original 259 shows ￥259 struck through; equal values hide it with GONE.
    if (!TextUtils.isEmpty(hotelResult.original_price) && !hotelResult.original_price.equals(hotelResult.price)) {
      holder.tv_original_price.setText("￥"+hotelResult.original_price);
      holder.tv_original_price.setPaintFlags(holder.tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      holder.tv_original_price.setVisibility(View.VISIBLE);
    } else {
      holder.tv_original_price.setVisibility(View.GONE);
    }
    // A distance of zero or less clears the text. Otherwise it reads 距 plus Address, or 距当前位置,
    // followed by getDistance.
    if (hotelResult.distance > 0) {
      if (Address != null) {
        holder.tv_distance.setText("距" + Address + getDistance(hotelResult.distance));
      } else {
        holder.tv_distance.setText("距当前位置" + getDistance(hotelResult.distance));
      }
    } else {
      holder.tv_distance.setText("");
    }
    // Removes the tags from the previous bind before new ones are added.
    holder.tagLayout.removeAllViews();
    if (!TextUtils.isEmpty(hotelResult.hotel_popular_amenities)) {
      String[] tagList = hotelResult.hotel_popular_amenities.split(",");
      for (int i = 0; i < tagList.length; i++) {
        // The loop breaks at index 3, so at most three tags are shown: amenities "a,b,c,d" give a,
        // b and c.
        if (i != 3) {
          TextView tv = new TextView(mContext);
          tv.setText(tagList[i]);
          tv.setTextSize(12);
          tv.setTextColor(mContext.getResources().getColor(R.color.black));
          tv.setGravity(Gravity.CENTER);
          tv.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
          tv.setPadding(DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 5), 0);
          ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 20));
          lp.setMargins(0, DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 10), 0);
          holder.tagLayout.addView(tv, lp);
        } else {
          break;
        }
      }
    }
  }

  /**
   * Formats metres. Values above 1000 become kilometres with one decimal, so 1500 gives 1.5公里 and
   * 1000 gives 1000米. String.format uses the default locale, which can change the decimal
   * separator.
   */
  private String getDistance(int x) {
    if (x > 1000) {
      return String.format("%.1f", (x / 1000.0)) + "公里";
    } else {
      return x + "米";
    }

  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView adds the row itself.
    return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_hotel_item, parent, false));
  }

  class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

    @BindView(R.id.tagLayout)
    TagLayout tagLayout;
    @BindView(R.id.iv_hotel_cover_img_url)
    ImageView iv_hotel_cover_img_url;
    @BindView(R.id.tv_hotel_name)
    TextView tv_hotel_name;
    @BindView(R.id.iv01)
    ImageView iv01;
    @BindView(R.id.iv02)
    ImageView iv02;
    @BindView(R.id.iv03)
    ImageView iv03;
    @BindView(R.id.iv04)
    ImageView iv04;
    @BindView(R.id.iv05)
    ImageView iv05;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.tv_yuan)
    TextView tv_yuan;

    @BindView(R.id.tv_price_start)
    TextView tv_price_start;

    public ViewHolder(View itemView) {
      super(itemView);
      // ButterKnife.bind fills the @BindView fields through
      // HotelListAdapter$ViewHolder_ViewBinding.
      ButterKnife.bind(this, itemView);
    }
  }
}
