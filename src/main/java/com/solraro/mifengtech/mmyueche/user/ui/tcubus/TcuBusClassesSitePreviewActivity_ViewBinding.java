/*
 * Attaches the views of a TcuBusClassesSitePreviewActivity to its fields and routes clicks on six
 * of them to the activity's onClick, then reverses both in unbind. The one-argument constructor
 * uses the window's decor view as the lookup root. The two-argument constructor resolves every id
 * under the given source view, and Utils throws if a required view is missing. Each clickable view
 * is also kept in a private field, so unbind can detach its listener. Calling unbind a second time
 * throws IllegalStateException, because the first call already cleared target.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class TcuBusClassesSitePreviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its marker that the bindings are
   * already cleared.
   */
  private TcuBusClassesSitePreviewActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners after the activity's
   * own fields have been nulled.
   */
  private View view7f090443;

  private View view7f090445;

  private View view7f090444;

  private View view7f0900b1;

  private View view7f0907a7;

  private View view7f090bd7;

  public TcuBusClassesSitePreviewActivity_ViewBinding(TcuBusClassesSitePreviewActivity target) {
    // The decor view includes the activity's content, so the activity's layout must already be set
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public TcuBusClassesSitePreviewActivity_ViewBinding(TcuBusClassesSitePreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it in one step; the quoted text only names
    // the field in the error thrown when the id is absent or the type does not match.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.ll_site_layout = Utils.findRequiredViewAsType(source, R.id.ll_site_layout, "field 'll_site_layout'", LinearLayout.class);
    target.ll_site_name_layout = Utils.findRequiredViewAsType(source, R.id.ll_site_name_layout, "field 'll_site_name_layout'", LinearLayout.class);
    target.ff_site_car = Utils.findRequiredViewAsType(source, R.id.ff_site_car, "field 'ff_site_car'", FrameLayout.class);
    target.ll_site_item_fx = Utils.findRequiredViewAsType(source, R.id.ll_site_item_fx, "field 'll_site_item_fx'", LinearLayout.class);
    target.ff_current_site_selected = Utils.findRequiredViewAsType(source, R.id.ff_current_site_selected, "field 'ff_current_site_selected'", FrameLayout.class);
    target.iv_selected_site_type_img = Utils.findRequiredViewAsType(source, R.id.iv_selected_site_type_img, "field 'iv_selected_site_type_img'", ImageView.class);
    target.tv_selected_site_name = Utils.findRequiredViewAsType(source, R.id.tv_selected_site_name, "field 'tv_selected_site_name'", TextView.class);
    target.tv_current_ct_name = Utils.findRequiredViewAsType(source, R.id.tv_current_ct_name, "field 'tv_current_ct_name'", TextView.class);
    // Clickable views are fetched with findRequiredView and cast separately, so the same uncast
    // View can be stored for listener removal and given the click handler.
    view = Utils.findRequiredView(source, R.id.iv_site_filter_all, "field 'iv_site_filter_all' and method 'onClick'");
    target.iv_site_filter_all = Utils.castView(view, R.id.iv_site_filter_all, "field 'iv_site_filter_all'", ImageView.class);
    view7f090443 = view;
    // All six listeners forward to the same target.onClick, so the activity has to tell the source
    // apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_site_filter_start, "field 'iv_site_filter_start' and method 'onClick'");
    target.iv_site_filter_start = Utils.castView(view, R.id.iv_site_filter_start, "field 'iv_site_filter_start'", ImageView.class);
    view7f090445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_site_filter_end, "field 'iv_site_filter_end' and method 'onClick'");
    target.iv_site_filter_end = Utils.castView(view, R.id.iv_site_filter_end, "field 'iv_site_filter_end'", ImageView.class);
    view7f090444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_repeat = Utils.findRequiredViewAsType(source, R.id.ll_repeat, "field 'll_repeat'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_buy_tickets, "field 'btn_buy_tickets' and method 'onClick'");
    target.btn_buy_tickets = Utils.castView(view, R.id.btn_buy_tickets, "field 'btn_buy_tickets'", Button.class);
    view7f0900b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_site_scroll, "field 'll_site_scroll' and method 'onClick'");
    target.ll_site_scroll = Utils.castView(view, R.id.ll_site_scroll, "field 'll_site_scroll'", LinearLayout.class);
    view7f0907a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_site_scroll = Utils.findRequiredViewAsType(source, R.id.tv_site_scroll, "field 'tv_site_scroll'", TextView.class);
    target.hh_ScrollView = Utils.findRequiredViewAsType(source, R.id.hh_ScrollView, "field 'hh_ScrollView'", HorizontalScrollView.class);
    target.ll_bottom_layout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'll_bottom_layout'", LinearLayout.class);
    target.iv_site_scroll = Utils.findRequiredViewAsType(source, R.id.iv_site_scroll, "field 'iv_site_scroll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_classes_date, "field 'tv_classes_date' and method 'onClick'");
    target.tv_classes_date = Utils.castView(view, R.id.tv_classes_date, "field 'tv_classes_date'", TextView.class);
    view7f090bd7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TcuBusClassesSitePreviewActivity target = this.target;
    // Guards against a double unbind, which would otherwise call setOnClickListener on view fields
    // that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails at the guard instead of partway through
    // the field nulling.
    this.target = null;

    // Nulling the activity's view fields stops it from holding the view hierarchy after unbind.
    target.mMapView = null;
    target.ll_site_layout = null;
    target.ll_site_name_layout = null;
    target.ff_site_car = null;
    target.ll_site_item_fx = null;
    target.ff_current_site_selected = null;
    target.iv_selected_site_type_img = null;
    target.tv_selected_site_name = null;
    target.tv_current_ct_name = null;
    target.iv_site_filter_all = null;
    target.iv_site_filter_start = null;
    target.iv_site_filter_end = null;
    target.ll_repeat = null;
    target.btn_buy_tickets = null;
    target.ll_site_scroll = null;
    target.tv_site_scroll = null;
    target.hh_ScrollView = null;
    target.ll_bottom_layout = null;
    target.iv_site_scroll = null;
    target.tv_classes_date = null;

    // Removing each listener drops the anonymous listener's reference to the activity from views
    // that may outlive it.
    view7f090443.setOnClickListener(null);
    view7f090443 = null;
    view7f090445.setOnClickListener(null);
    view7f090445 = null;
    view7f090444.setOnClickListener(null);
    view7f090444 = null;
    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
    view7f0907a7.setOnClickListener(null);
    view7f0907a7 = null;
    view7f090bd7.setOnClickListener(null);
    view7f090bd7 = null;
  }
}
