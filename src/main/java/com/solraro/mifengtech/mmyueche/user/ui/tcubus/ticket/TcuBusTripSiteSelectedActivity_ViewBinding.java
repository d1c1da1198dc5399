/*
 * Connects the stop-selection activity to the views of its layout, and later disconnects it. The
 * second constructor finds each required view under a root and assigns it to a field of the
 * activity, including a Tencent map view and a height-limited scroll view. It attaches debounced
 * click listeners to five views: three filter icons, the submit button and iv_dialog_onoff. Every
 * one of those listeners calls the activity's onClick. unbind() nulls the fields and detaches
 * those listeners, and it can succeed only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.MaxHeightScrollView;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class TcuBusTripSiteSelectedActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  private TcuBusTripSiteSelectedActivity target;

  /**
   * Holds the five clickable views so that unbind can remove their listeners. iv_dialog_onoff has
   * no field on the activity and is reachable only through dialogOnOffView.
   */
  private View filterAllView;
  private View filterStartView;
  private View filterEndView;
  private View submitView;
  private View dialogOnOffView;

  @Override
  public void unbind() {
    TcuBusTripSiteSelectedActivity target = this.target;
    // A second unbind finds target already null and throws, instead of dereferencing views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the reference to the map view is dropped here; the binding calls none of the map's own
    // lifecycle methods.
    target.mMapView = null;
    target.iv_site_filter_all = null;
    target.iv_site_filter_start = null;
    target.iv_site_filter_end = null;
    target.ll_site_layout = null;
    target.ll_selected_onSite_tips = null;
    target.ll_site_item_on = null;
    target.tv_on_selectedprompt = null;
    target.tv_on_expand = null;
    target.ll_site_item_on_selected = null;
    target.ll_selected_offSite_tips = null;
    target.ll_site_item_off = null;
    target.ll_site_item_off_selected = null;
    target.tv_off_expand = null;
    target.tv_off_selectedprompt = null;
    target.btn_submit = null;
    target.scrollView = null;

    // The listeners capture the activity, so they are detached to keep the views from holding it
    // after unbind.
    filterAllView.setOnClickListener(null);
    filterAllView = null;
    filterStartView.setOnClickListener(null);
    filterStartView = null;
    filterEndView.setOnClickListener(null);
    filterEndView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    dialogOnOffView.setOnClickListener(null);
    dialogOnOffView = null;
  }

  public TcuBusTripSiteSelectedActivity_ViewBinding(TcuBusTripSiteSelectedActivity target) {
    // The decor view is used as the search root, which needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  public TcuBusTripSiteSelectedActivity_ViewBinding(final TcuBusTripSiteSelectedActivity target,
                                                    View source) {
    this.target = target;

    // The layout id is mapView while the field is mMapView. The field name appears only in the
    // error text if the lookup or the cast to the map SDK's MapView fails.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'",
        MapView.class);
    // The view is found once and reused for both the typed ImageView field and the listener. The
    // description text names both roles for error messages.
    View iv_site_filter_all = Utils.findRequiredView(source, R.id.iv_site_filter_all,
        "field 'iv_site_filter_all' and method 'onClick'");
    target.iv_site_filter_all = Utils.castView(iv_site_filter_all, R.id.iv_site_filter_all,
        "field 'iv_site_filter_all'", ImageView.class);
    filterAllView = iv_site_filter_all;
    // The debouncing listener blocks a second click until the main thread re-enables clicks, so
    // one tap cannot run onClick twice.
    iv_site_filter_all.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View iv_site_filter_start = Utils.findRequiredView(source,
        R.id.iv_site_filter_start, "field 'iv_site_filter_start' and method 'onClick'");
    target.iv_site_filter_start = Utils.castView(iv_site_filter_start,
        R.id.iv_site_filter_start, "field 'iv_site_filter_start'", ImageView.class);
    filterStartView = iv_site_filter_start;
    iv_site_filter_start.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View iv_site_filter_end = Utils.findRequiredView(source,
        R.id.iv_site_filter_end, "field 'iv_site_filter_end' and method 'onClick'");
    target.iv_site_filter_end = Utils.castView(iv_site_filter_end,
        R.id.iv_site_filter_end, "field 'iv_site_filter_end'", ImageView.class);
    filterEndView = iv_site_filter_end;
    iv_site_filter_end.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views carry no listeners; they only need to exist in the layout with the expected
    // class, or construction throws.
    target.ll_site_layout = Utils.findRequiredViewAsType(source,
        R.id.ll_site_layout, "field 'll_site_layout'", LinearLayout.class);
    target.ll_selected_onSite_tips = Utils.findRequiredViewAsType(source,
        R.id.ll_selected_onSite_tips, "field 'll_selected_onSite_tips'", LinearLayout.class);
    target.ll_site_item_on = Utils.findRequiredViewAsType(source,
        R.id.ll_site_item_on, "field 'll_site_item_on'", LinearLayout.class);
    target.tv_on_selectedprompt = Utils.findRequiredViewAsType(source,
        R.id.tv_on_selectedprompt, "field 'tv_on_selectedprompt'", TextView.class);
    target.tv_on_expand = Utils.findRequiredViewAsType(source,
        R.id.tv_on_expand, "field 'tv_on_expand'", TextView.class);
    target.ll_site_item_on_selected = Utils.findRequiredViewAsType(source,
        R.id.ll_site_item_on_selected, "field 'll_site_item_on_selected'", LinearLayout.class);
    target.ll_selected_offSite_tips = Utils.findRequiredViewAsType(source,
        R.id.ll_selected_offSite_tips, "field 'll_selected_offSite_tips'", LinearLayout.class);
    target.ll_site_item_off = Utils.findRequiredViewAsType(source,
        R.id.ll_site_item_off, "field 'll_site_item_off'", LinearLayout.class);
    target.ll_site_item_off_selected =
        Utils.findRequiredViewAsType(source, R.id.ll_site_item_off_selected,
            "field 'll_site_item_off_selected'", LinearLayout.class);
    target.tv_off_expand = Utils.findRequiredViewAsType(source,
        R.id.tv_off_expand, "field 'tv_off_expand'", TextView.class);
    target.tv_off_selectedprompt = Utils.findRequiredViewAsType(source,
        R.id.tv_off_selectedprompt, "field 'tv_off_selectedprompt'", TextView.class);
    // btn_submit must be a Button in the layout, because castView rejects any other class.
    View btn_submit = Utils.findRequiredView(source, R.id.btn_submit,
        "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(btn_submit,
        R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitView = btn_submit;
    btn_submit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The scroll view must be the custom MaxHeightScrollView; a plain ScrollView with this id
    // would fail the typed lookup.
    target.scrollView = Utils.findRequiredViewAsType(source,
        R.id.scrollView, "field 'scrollView'", MaxHeightScrollView.class);
    // Only a listener is bound here and no activity field is set, so onClick must recognise this
    // view from the View argument alone.
    View iv_dialog_onoff = Utils.findRequiredView(source,
        R.id.iv_dialog_onoff, "method 'onClick'");
    dialogOnOffView = iv_dialog_onoff;
    iv_dialog_onoff.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
