/*
 * Wires a SiteSelectedSubsectionActivity to its views in the same way: the same ids, field names
 * and types as the non-subsection screen. Each required view is looked up with ButterKnife's
 * Utils, which throw when an id is missing or the view is of another type. Five views forward
 * clicks through DebouncingOnClickListener to the activity's single onClick method. unbind
 * reverses every assignment and detaches those listeners, using the view fields kept for that
 * purpose.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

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

public class SiteSelectedSubsectionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks a binding that is already cleared.
   */
  private SiteSelectedSubsectionActivity target;

  /**
   * Kept only so that unbind can reach this view and remove its click listener, like the next four
   * fields.
   */
  private View view7f090443;

  private View view7f090445;

  private View view7f090444;

  private View view7f0900f3;

  private View view7f090394;

  public SiteSelectedSubsectionActivity_ViewBinding(SiteSelectedSubsectionActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SiteSelectedSubsectionActivity_ViewBinding(final SiteSelectedSubsectionActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string only appears in the error raised when the view is missing or of the
    // wrong type.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_site_filter_all, "field 'iv_site_filter_all' and method 'onClick'");
    // Reuses the view already found instead of performing a second lookup by id.
    target.iv_site_filter_all = Utils.castView(view, R.id.iv_site_filter_all, "field 'iv_site_filter_all'", ImageView.class);
    view7f090443 = view;
    // Each listener captures target, which stays reachable through the view until unbind removes
    // the listener.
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
    // These views receive fields but no click handling.
    target.ll_site_layout = Utils.findRequiredViewAsType(source, R.id.ll_site_layout, "field 'll_site_layout'", LinearLayout.class);
    target.ll_selected_onSite_tips = Utils.findRequiredViewAsType(source, R.id.ll_selected_onSite_tips, "field 'll_selected_onSite_tips'", LinearLayout.class);
    target.ll_site_item_on = Utils.findRequiredViewAsType(source, R.id.ll_site_item_on, "field 'll_site_item_on'", LinearLayout.class);
    target.tv_on_selectedprompt = Utils.findRequiredViewAsType(source, R.id.tv_on_selectedprompt, "field 'tv_on_selectedprompt'", TextView.class);
    target.tv_on_expand = Utils.findRequiredViewAsType(source, R.id.tv_on_expand, "field 'tv_on_expand'", TextView.class);
    target.ll_site_item_on_selected = Utils.findRequiredViewAsType(source, R.id.ll_site_item_on_selected, "field 'll_site_item_on_selected'", LinearLayout.class);
    target.ll_selected_offSite_tips = Utils.findRequiredViewAsType(source, R.id.ll_selected_offSite_tips, "field 'll_selected_offSite_tips'", LinearLayout.class);
    target.ll_site_item_off = Utils.findRequiredViewAsType(source, R.id.ll_site_item_off, "field 'll_site_item_off'", LinearLayout.class);
    target.ll_site_item_off_selected = Utils.findRequiredViewAsType(source, R.id.ll_site_item_off_selected, "field 'll_site_item_off_selected'", LinearLayout.class);
    target.tv_off_expand = Utils.findRequiredViewAsType(source, R.id.tv_off_expand, "field 'tv_off_expand'", TextView.class);
    target.tv_off_selectedprompt = Utils.findRequiredViewAsType(source, R.id.tv_off_selectedprompt, "field 'tv_off_selectedprompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view7f0900f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The scrollView id must resolve to a MaxHeightScrollView, or the binding fails at this line.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MaxHeightScrollView.class);
    // This view is looked up only for its click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_dialog_onoff, "method 'onClick'");
    view7f090394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SiteSelectedSubsectionActivity target = this.target;
    // Prevents a second unbind from running on a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding cleared before the rest of the teardown runs.
    this.target = null;

    // Nulls every field the constructor set, so the activity no longer points at its views.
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

    // Removing each listener also drops the listener's hold on the activity; the view field is
    // then cleared.
    view7f090443.setOnClickListener(null);
    view7f090443 = null;
    view7f090445.setOnClickListener(null);
    view7f090445 = null;
    view7f090444.setOnClickListener(null);
    view7f090444 = null;
    view7f0900f3.setOnClickListener(null);
    view7f0900f3 = null;
    view7f090394.setOnClickListener(null);
    view7f090394 = null;
  }
}
