/*
 * Binds the views of PointFenceMapSelectCarSiteActivity: the map, the selected-point and search
 * layouts, a scroll view, the confirm button, the centre-point and arrow images, and several text
 * prompts. It routes seven clickable views to the activity's single onClick. Four of those are
 * also fields (tv_search_key, ll_address_beyond_tips_layout, btn_confirm,
 * layout_map_select_custom_icon_top), so each is found once and cast. The other three are
 * listener-only. Every lookup is required, so the constructor throws on the first id missing from
 * the layout or of the wrong type. unbind, allowed once, nulls the sixteen fields and detaches all
 * seven listeners.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class PointFenceMapSelectCarSiteActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to reject a second
   * call.
   */
  private PointFenceMapSelectCarSiteActivity target;

  /**
   * The seven View fields below exist only so unbind can reach each clickable view and remove its
   * listener.
   */
  private View view2131559682;

  private View view2131558704;

  private View view2131559683;

  private View view2131558676;

  private View view2131558675;

  private View view2131558681;

  private View view2131558680;

  public PointFenceMapSelectCarSiteActivity_ViewBinding(
      PointFenceMapSelectCarSiteActivity target) {
    // The decor view of the activity's window is the search root, so the layout must be inflated
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PointFenceMapSelectCarSiteActivity_ViewBinding(
      final PointFenceMapSelectCarSiteActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in a fixed order, so when several ids are missing the error names the first in
    // this sequence.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.ll_pointSelected_layout = Utils.findRequiredViewAsType(source, R.id.ll_pointSelected_layout, "field 'll_pointSelected_layout'", LinearLayout.class);
    // Found once for both the field and the click handler, so the field and the clickable view are
    // guaranteed to be the same object.
    view = Utils.findRequiredView(source, R.id.tv_search_key, "field 'tv_search_key' and method 'onClick'");
    target.tv_search_key = Utils.castView(view, R.id.tv_search_key, "field 'tv_search_key'", TextView.class);
    view2131559682 = view;
    // Every listener forwards to the one onClick, so adding a clickable view means the activity's
    // onClick must handle its id too. Debouncing ignores taps until the re-enable posted to the
    // main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_carsite_text = Utils.findRequiredViewAsType(source, R.id.tv_carsite_text, "field 'tv_carsite_text'", TextView.class);
    target.ll_site_tips_layout = Utils.findRequiredViewAsType(source, R.id.ll_site_tips_layout, "field 'll_site_tips_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_address_beyond_tips_layout, "field 'll_address_beyond_tips_layout' and method 'onClick'");
    target.ll_address_beyond_tips_layout = Utils.castView(view, R.id.ll_address_beyond_tips_layout, "field 'll_address_beyond_tips_layout'", LinearLayout.class);
    view2131558704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_address_info_layout = Utils.findRequiredViewAsType(source, R.id.ll_address_info_layout, "field 'll_address_info_layout'", LinearLayout.class);
    target.ll_search_layout = Utils.findRequiredViewAsType(source, R.id.ll_search_layout, "field 'll_search_layout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // btn_confirm gets both its field and a click route through onClick; castView throws unless
    // the view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    view2131559683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_center_point = Utils.findRequiredViewAsType(source, R.id.iv_center_point, "field 'iv_center_point'", ImageView.class);
    target.tv_service_phone = Utils.findRequiredViewAsType(source, R.id.tv_service_phone, "field 'tv_service_phone'", TextView.class);
    // This view is cast to LinearLayout, so the layout must declare it as that class or a
    // subclass, or binding fails here.
    view = Utils.findRequiredView(source, R.id.layout_map_select_custom_icon_top, "field 'layout_map_select_custom_icon_top' and method 'onClick'");
    target.layout_map_select_custom_icon_top = Utils.castView(view, R.id.layout_map_select_custom_icon_top, "field 'layout_map_select_custom_icon_top'", LinearLayout.class);
    view2131558676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_map_select_custom_icon_text = Utils.findRequiredViewAsType(source, R.id.tv_map_select_custom_icon_text, "field 'tv_map_select_custom_icon_text'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.tv_operation_prompt = Utils.findRequiredViewAsType(source, R.id.tv_operation_prompt, "field 'tv_operation_prompt'", TextView.class);
    // The final three clickable views keep no activity field; the stored View is their only handle
    // and is used only by unbind.
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    view2131558675 = view;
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
    // Copying target to a local lets this method clear the field first and still null out the
    // activity's views.
    PointFenceMapSelectCarSiteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views once unbound; later use of them in
    // the activity will meet null.
    target.mMapView = null;
    target.ll_pointSelected_layout = null;
    target.tv_search_key = null;
    target.tv_carsite_text = null;
    target.ll_site_tips_layout = null;
    target.ll_address_beyond_tips_layout = null;
    target.ll_address_info_layout = null;
    target.ll_search_layout = null;
    target.scrollView = null;
    target.btn_confirm = null;
    target.iv_center_point = null;
    target.tv_service_phone = null;
    target.layout_map_select_custom_icon_top = null;
    target.tv_map_select_custom_icon_text = null;
    target.iv_arrow = null;
    target.tv_operation_prompt = null;

    // Listeners are removed in the order they were added; each captured target, so leaving one
    // attached would keep the activity reachable from its view.
    view2131559682.setOnClickListener(null);
    view2131559682 = null;
    view2131558704.setOnClickListener(null);
    view2131558704 = null;
    view2131559683.setOnClickListener(null);
    view2131559683 = null;
    view2131558676.setOnClickListener(null);
    view2131558676 = null;
    view2131558675.setOnClickListener(null);
    view2131558675 = null;
    view2131558681.setOnClickListener(null);
    view2131558681 = null;
    view2131558680.setOnClickListener(null);
    view2131558680 = null;
  }
}
