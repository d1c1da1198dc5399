/*
 * Binding for the address picking screen, created against a root view, by default the activity's
 * decor view. Two views become both activity fields and click targets. Four are fields only, and
 * three are click targets with no field. Every click target gets a debounced listener that calls
 * the activity's onClick with the clicked view. unbind undoes this exactly once: it nulls the
 * activity's fields and strips the listeners from the views stored here.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

/**
 * Binds the activity's views into its fields and routes the clicks of iv_left, tv_search_key,
 * ll_site_layout, iv_location and btn_confirm to its onClick.
 */
public class AddressSelectedActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to reject a second call.
   */
  private AddressSelectedActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners. iv_left, iv_location and
   * btn_confirm have no field in the activity and are held only here.
   */
  private View viewIvLeft;

  private View viewTvSearchKey;

  private View viewLlSiteLayout;

  private View viewIvLocation;

  private View viewBtnConfirm;

  public AddressSelectedActivity_ViewBinding(AddressSelectedActivity target) {
    // Uses the decor view as the root, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public AddressSelectedActivity_ViewBinding(final AddressSelectedActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up as required, cast to the field type, stored for unbind and given a
    // debounced listener. A missing id fails with the description string.
    view = Utils.findRequiredView(source, R.id.ll_site_layout, "field 'll_site_layout' and method 'onClick'");
    target.ll_site_layout = Utils.castView(view, R.id.ll_site_layout, "field 'll_site_layout'", LinearLayout.class);
    viewLlSiteLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The following four views are fields only and get no click handling.
    target.tv_site_name = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tv_site_name'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.ll_pointSelected_layout = Utils.findRequiredViewAsType(source, R.id.ll_pointSelected_layout, "field 'll_pointSelected_layout'", LinearLayout.class);
    target.tv_operation_prompt = Utils.findRequiredViewAsType(source, R.id.tv_operation_prompt, "field 'tv_operation_prompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_key, "field 'tv_search_key' and method 'onClick'");
    target.tv_search_key = Utils.castView(view, R.id.tv_search_key, "field 'tv_search_key'", TextView.class);
    viewTvSearchKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These are listener-only bindings: no cast and no activity field, just a stored view and a
    // forward to onClick.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    viewIvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressSelectedActivity target = this.target;
    // A second call fails here instead of dereferencing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are released first, then the listeners on the views held by this
    // binding.
    target.ll_site_layout = null;
    target.tv_site_name = null;
    target.mMapView = null;
    target.ll_pointSelected_layout = null;
    target.tv_operation_prompt = null;
    target.tv_search_key = null;

    // Each listener captures target, so clearing it keeps the view from holding the activity after
    // unbinding.
    viewLlSiteLayout.setOnClickListener(null);
    viewLlSiteLayout = null;
    viewTvSearchKey.setOnClickListener(null);
    viewTvSearchKey = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewIvLocation.setOnClickListener(null);
    viewIvLocation = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
