/*
 * Connects HotelRoomImgActivity to its views: the constructor looks up four views by id and stores
 * them in the activity's fields, and sends clicks on iv_left through a debouncing listener to the
 * activity's onClick. unbind clears these fields and the listener, and may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.banner.Banner;
import com.solraro.mifengtech.mmyueche.user.R;

public class HotelRoomImgActivity_ViewBinding implements Unbinder {
  private HotelRoomImgActivity target;

  private View view7f0903d9;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public HotelRoomImgActivity_ViewBinding(HotelRoomImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HotelRoomImgActivity_ViewBinding(final HotelRoomImgActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type.
    target.mBannerV = Utils.findRequiredViewAsType(source, R.id.hotelImg, "field 'mBannerV'", Banner.class);
    target.tv_room_type_name = Utils.findRequiredViewAsType(source, R.id.tv_room_type_name, "field 'tv_room_type_name'", TextView.class);
    target.tv_bed_type = Utils.findRequiredViewAsType(source, R.id.tv_bed_type, "field 'tv_bed_type'", TextView.class);
    target.ll_room_item = Utils.findRequiredViewAsType(source, R.id.ll_room_item, "field 'll_room_item'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    // Kept so unbind can remove the click listener.
    view7f0903d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HotelRoomImgActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerV = null;
    target.tv_room_type_name = null;
    target.tv_bed_type = null;
    target.ll_room_item = null;

    view7f0903d9.setOnClickListener(null);
    view7f0903d9 = null;
  }
}
