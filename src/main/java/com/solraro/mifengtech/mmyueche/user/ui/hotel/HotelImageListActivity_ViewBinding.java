/*
 * Binds a HotelImageListActivity to its layout. ButterKnife's Utils lookups fill
 * ll_hotel_image_nav and recyclerView, and a click on iv_left is passed, debounced, to the
 * activity's onClick. unbind reverses both steps. Each lookup throws if the id is missing or the
 * view has the wrong type.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class HotelImageListActivity_ViewBinding implements Unbinder {
  private HotelImageListActivity target;

  private View view7f0903d9;

  public HotelImageListActivity_ViewBinding(HotelImageListActivity target) {
    // Searches the activity window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public HotelImageListActivity_ViewBinding(final HotelImageListActivity target, View source) {
    this.target = target;

    View view;
    target.ll_hotel_image_nav = Utils.findRequiredViewAsType(source, R.id.ll_hotel_image_nav, "field 'll_hotel_image_nav'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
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
    HotelImageListActivity target = this.target;
    // A second unbind call fails here, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_hotel_image_nav = null;
    target.recyclerView = null;

    view7f0903d9.setOnClickListener(null);
    view7f0903d9 = null;
  }
}
