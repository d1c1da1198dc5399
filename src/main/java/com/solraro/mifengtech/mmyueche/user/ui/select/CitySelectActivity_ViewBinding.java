/*
 * Wires CitySelectActivity's bound views and click handler. The constructor looks up each id in
 * the source view, which defaults to the window's decor view, and fails when a view is missing or
 * of the wrong type. It gives the cancel text and the back icon debouncing click listeners that
 * both call target.onClick. unbind nulls those fields, removes both listeners and may run only
 * once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.select;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.SideBar;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class CitySelectActivity_ViewBinding implements Unbinder {
  private CitySelectActivity target;

  /**
   * Kept so unbind can take the listener off the cancel view; the next field does the same for the
   * back icon.
   */
  private View view7f090b90;

  private View view7f090458;

  public CitySelectActivity_ViewBinding(CitySelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CitySelectActivity_ViewBinding(final CitySelectActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonRemindView = Utils.findRequiredViewAsType(source, R.id.crv_city_select_no_data, "field 'mCommonRemindView'", CommonRemindView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.layout_city_select_main, "field 'mMainLayout'", FrameLayout.class);
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = view;
    view7f090b90 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The back icon has no field; it is looked up only to attach the click listener.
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
    CitySelectActivity target = this.target;
    // A second unbind throws IllegalStateException, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonRemindView = null;
    target.mMainLayout = null;
    target.et_search_content = null;
    target.recycler_view = null;
    target.sideBar = null;
    target.tv_cancel = null;
    target.tv_title = null;

    view7f090b90.setOnClickListener(null);
    view7f090b90 = null;
    view7f090458.setOnClickListener(null);
    view7f090458 = null;
  }
}
