/*
 * Connects AreaSelectActivity's fields to views in its layout and sends clicks on the cancel text
 * and the back icon to its onClick through debouncing listeners. The constructor does all lookups
 * at once, and unbind undoes them; unbind may only be called once per binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.express;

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

public class AreaSelectActivity_ViewBinding implements Unbinder {
  private AreaSelectActivity target;

  private View tvCancelView;
  private View ivStrokeBackView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public AreaSelectActivity_ViewBinding(AreaSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AreaSelectActivity_ViewBinding(final AreaSelectActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once, naming the field, if the view is missing or of another
    // type.
    target.mCommonRemindView = Utils.findRequiredViewAsType(source, R.id.crv_city_select_no_data, "field 'mCommonRemindView'", CommonRemindView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.layout_city_select_main, "field 'mMainLayout'", FrameLayout.class);
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
    // The cancel view is both stored on the activity and kept here, so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = view;
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The back icon is only a click source and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_stroke_back, "method 'onClick'");
    ivStrokeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AreaSelectActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonRemindView = null;
    target.mMainLayout = null;
    target.et_search_content = null;
    target.recycler_view = null;
    target.sideBar = null;
    target.tv_cancel = null;
    target.tv_title = null;

    // Detaching the listeners stops the views from calling back into the cleared activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ivStrokeBackView.setOnClickListener(null);
    ivStrokeBackView = null;
  }
}
