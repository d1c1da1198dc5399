/*
 * Binds the city select screen's views into its activity fields and sends clicks on the cancel and
 * back views to the activity's onClick. unbind reverses this by nulling the target fields and
 * removing both listeners, and a second unbind throws. Both listeners are debouncing ButterKnife
 * listeners, so a rapid repeat tap is dropped.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.ui.component.SideBar;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.R;

public class TcuBusCitySelectActivity_ViewBinding implements Unbinder {
  private TcuBusCitySelectActivity target;

  private View view7f0910ee;
  private View view7f0910f0;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole activity layout.
   */
  public TcuBusCitySelectActivity_ViewBinding(TcuBusCitySelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TcuBusCitySelectActivity_ViewBinding(final TcuBusCitySelectActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the quoted field, when the id is missing or the view has a different type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = view;
    // Kept so unbind can remove this view's listener later.
    view7f0910ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
    target.mCommonRemindView = Utils.findRequiredViewAsType(source, R.id.crv_city_select_no_data, "field 'mCommonRemindView'", CommonRemindView.class);
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.layout_city_select_main, "field 'mMainLayout'", FrameLayout.class);
    // The back view gets only a click binding and no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_stroke_back, "method 'onClick'");
    view7f0910f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TcuBusCitySelectActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.recycler_view = null;
    target.tv_cancel = null;
    target.sideBar = null;
    target.mCommonRemindView = null;
    target.et_search_content = null;
    target.mMainLayout = null;

    // Removing the listeners drops their references to the activity held by the views.
    view7f0910ee.setOnClickListener(null);
    view7f0910ee = null;

    view7f0910f0.setOnClickListener(null);
    view7f0910f0 = null;
  }
}
