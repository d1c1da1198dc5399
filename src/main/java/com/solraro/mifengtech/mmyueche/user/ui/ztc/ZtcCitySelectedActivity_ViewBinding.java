/*
 * Wires ZtcCitySelectedActivity to its layout: it looks up each annotated view by id, stores it in
 * the activity's fields, and forwards taps on the cancel text and back icon to the activity's
 * onClick. unbind reverses this by clearing the fields and both click listeners. It can run only
 * once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ztc;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.SideBar;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

/**
 * Holds the two clickable views so unbind can detach their listeners after the activity's fields
 * are cleared.
 */
public class ZtcCitySelectedActivity_ViewBinding implements Unbinder {
  private ZtcCitySelectedActivity target;

  private View view7f090b90;

  private View view7f090458;

  /**
   * Uses the window's decor view as the root, so every id is searched in the activity's whole view
   * tree.
   */
  public ZtcCitySelectedActivity_ViewBinding(ZtcCitySelectedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZtcCitySelectedActivity_ViewBinding(final ZtcCitySelectedActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing or has the wrong type; the quoted
    // text names the field in that failure.
    target.mCommonRemindView = Utils.findRequiredViewAsType(source, R.id.crv_city_select_no_data, "field 'mCommonRemindView'", CommonRemindView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.layout_city_select_main, "field 'mMainLayout'", FrameLayout.class);
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
    // tv_cancel is both stored as a field and given a click listener, so the same view is kept in
    // view7f090b90 for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = view;
    view7f090b90 = view;
    // The debouncing listener ignores rapid repeat taps and passes the view to onClick, which
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_current_city = Utils.findRequiredViewAsType(source, R.id.ll_current_city, "field 'll_current_city'", LinearLayout.class);
    target.tv_location_city = Utils.findRequiredViewAsType(source, R.id.tv_location_city, "field 'tv_location_city'", TextView.class);
    // The back icon is not stored in the activity; it only gets a click listener, kept in
    // view7f090458.
    view = Utils.findRequiredView(source, R.id.iv_stroke_back, "method 'onClick'");
    view7f090458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZtcCitySelectedActivity target = this.target;
    // A second unbind call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonRemindView = null;
    target.mMainLayout = null;
    target.et_search_content = null;
    target.recycler_view = null;
    target.sideBar = null;
    target.tv_cancel = null;
    target.tv_title = null;
    target.ll_current_city = null;
    target.tv_location_city = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    view7f090b90.setOnClickListener(null);
    view7f090b90 = null;
    view7f090458.setOnClickListener(null);
    view7f090458 = null;
  }
}
