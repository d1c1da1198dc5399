/*
 * Finds the map, fixed-point, site-text and tips views under a root view and stores them in
 * NewMapSelectCarSiteActivity fields. It then hooks three clickable views so each tap calls the
 * activity's onClick. Binding happens once in the constructor, and unbind undoes it.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class NewMapSelectCarSiteActivity_ViewBinding implements Unbinder {
  /**
   * This is null only after unbind has run, which is how a second unbind is detected.
   */
  private NewMapSelectCarSiteActivity target;

  /**
   * Kept so unbind can detach this view's listener; views that are only stored as fields need no
   * such reference.
   */
  private View view2131558675;

  private View view2131558681;

  private View view2131558680;

  public NewMapSelectCarSiteActivity_ViewBinding(NewMapSelectCarSiteActivity target) {
    // Searches from the window's decor view, so the content view must already be set or every
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public NewMapSelectCarSiteActivity_ViewBinding(final NewMapSelectCarSiteActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source or the view is not a MapView; the quoted text only
    // names the field in that error.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.ll_fixed_point = Utils.findRequiredViewAsType(source, R.id.ll_fixed_point, "field 'll_fixed_point'", LinearLayout.class);
    target.tv_carsite_text = Utils.findRequiredViewAsType(source, R.id.tv_carsite_text, "field 'tv_carsite_text'", TextView.class);
    target.ll_site_tips_layout = Utils.findRequiredViewAsType(source, R.id.ll_site_tips_layout, "field 'll_site_tips_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    view2131558675 = view;
    // All three listeners call the same onClick, so the activity must tell taps apart by the view
    // it receives. The debouncing wrapper ignores further taps until a re-enable posted to the
    // main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tips_close, "method 'onClick'");
    view2131558681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ff_link, "method 'onClick'");
    view2131558680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewMapSelectCarSiteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.ll_fixed_point = null;
    target.tv_carsite_text = null;
    target.ll_site_tips_layout = null;

    // The anonymous listener captures target, so leaving it attached would keep the activity
    // reachable from the view.
    view2131558675.setOnClickListener(null);
    view2131558675 = null;
    view2131558681.setOnClickListener(null);
    view2131558681 = null;
    view2131558680.setOnClickListener(null);
    view2131558680 = null;
  }
}
