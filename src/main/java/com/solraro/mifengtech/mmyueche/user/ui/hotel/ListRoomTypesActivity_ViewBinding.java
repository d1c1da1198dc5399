/*
 * Connects ListRoomTypesActivity to its layout through ButterKnife. The constructor looks up
 * twenty views by id and stores them in the activity's fields. It then finds seven clickable views
 * and attaches debounced listeners to them, all forwarding to the activity's single onClick. The
 * clickable views are kept in this object so unbind can detach their listeners. unbind may run
 * only once, and it leaves the activity's view fields null.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.banner.Banner;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;
import com.solraro.mifengtech.mmyueche.user.ui.travel.CustomStaggeredRecyclerView;

/**
 * Holds the link between one activity instance and its views. A null target marks the binding as
 * already released.
 */
public class ListRoomTypesActivity_ViewBinding implements Unbinder {
  private ListRoomTypesActivity target;

  /**
   * These seven fields keep the clickable views found in the constructor so unbind can remove
   * their listeners. Each is set once and nulled in unbind.
   */
  private View view7f0903d9;

  private View view7f090dc6;

  private View view7f09067d;

  private View view7f0906c3;

  private View view7f090721;

  private View view7f090628;

  private View view7f09076a;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs, or the required lookups throw.
   */
  public ListRoomTypesActivity_ViewBinding(ListRoomTypesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view to search. target is final because the anonymous click listeners below
   * capture it.
   */
  public ListRoomTypesActivity_ViewBinding(final ListRoomTypesActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from source
    // or the view is not of the given class. A layout that drops or retypes one of these ids
    // therefore fails here, at binding time.
    target.mBannerV = Utils.findRequiredViewAsType(source, R.id.hotelImg, "field 'mBannerV'", Banner.class);
    target.tv_hotel_name = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tv_hotel_name'", TextView.class);
    target.iv01 = Utils.findRequiredViewAsType(source, R.id.iv01, "field 'iv01'", ImageView.class);
    target.iv02 = Utils.findRequiredViewAsType(source, R.id.iv02, "field 'iv02'", ImageView.class);
    target.iv03 = Utils.findRequiredViewAsType(source, R.id.iv03, "field 'iv03'", ImageView.class);
    target.iv04 = Utils.findRequiredViewAsType(source, R.id.iv04, "field 'iv04'", ImageView.class);
    target.iv05 = Utils.findRequiredViewAsType(source, R.id.iv05, "field 'iv05'", ImageView.class);
    target.tv_hotel_address = Utils.findRequiredViewAsType(source, R.id.tv_hotel_address, "field 'tv_hotel_address'", TextView.class);
    target.facilityLayout = Utils.findRequiredViewAsType(source, R.id.facilityLayout, "field 'facilityLayout'", TagLayout.class);
    target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
    target.tv_start_week = Utils.findRequiredViewAsType(source, R.id.tv_start_week, "field 'tv_start_week'", TextView.class);
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
    target.tv_end_week = Utils.findRequiredViewAsType(source, R.id.tv_end_week, "field 'tv_end_week'", TextView.class);
    target.tv_rooms = Utils.findRequiredViewAsType(source, R.id.tv_rooms, "field 'tv_rooms'", TextView.class);
    target.tv_daterange_count = Utils.findRequiredViewAsType(source, R.id.tv_daterange_count, "field 'tv_daterange_count'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomStaggeredRecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_data_null = Utils.findRequiredViewAsType(source, R.id.ll_data_null, "field 'll_data_null'", LinearLayout.class);
    target.ll_hotel_info = Utils.findRequiredViewAsType(source, R.id.ll_hotel_info, "field 'll_hotel_info'", LinearLayout.class);
    // The view variable is reused for each clickable view: find it, keep it in its field, then
    // attach a listener.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view7f0903d9 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onClick once. All seven listeners call the same target.onClick,
    // which must tell the views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
    view7f090dc6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hotel_detail, "method 'onClick'");
    view7f09067d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_map, "method 'onClick'");
    view7f0906c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onClick'");
    view7f090721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onClick'");
    view7f090628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_room, "method 'onClick'");
    view7f09076a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method still reaches the
    // activity.
    ListRoomTypesActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerV = null;
    target.tv_hotel_name = null;
    target.iv01 = null;
    target.iv02 = null;
    target.iv03 = null;
    target.iv04 = null;
    target.iv05 = null;
    target.tv_hotel_address = null;
    target.facilityLayout = null;
    target.tv_start_date = null;
    target.tv_start_week = null;
    target.tv_end_date = null;
    target.tv_end_week = null;
    target.tv_rooms = null;
    target.tv_daterange_count = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.tv_title = null;
    target.ll_data_null = null;
    target.ll_hotel_info = null;

    // The listeners capture target, so removing them drops the views' references back to the
    // activity. Each field is non-null here, because the constructor fills all seven or throws.
    view7f0903d9.setOnClickListener(null);
    view7f0903d9 = null;
    view7f090dc6.setOnClickListener(null);
    view7f090dc6 = null;
    view7f09067d.setOnClickListener(null);
    view7f09067d = null;
    view7f0906c3.setOnClickListener(null);
    view7f0906c3 = null;
    view7f090721.setOnClickListener(null);
    view7f090721 = null;
    view7f090628.setOnClickListener(null);
    view7f090628 = null;
    view7f09076a.setOnClickListener(null);
    view7f09076a = null;
  }
}
