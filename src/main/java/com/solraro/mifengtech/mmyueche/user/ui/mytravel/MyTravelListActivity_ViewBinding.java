/*
 * Finds MyTravelListActivity's right button, pager, tab strip and service layout under a root view
 * and assigns them to the activity's fields. Clicks on the right button and the left container go
 * to the activity's onClick. unbind clears the fields and listeners and can be called only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.ScrollViewPager;

public class MyTravelListActivity_ViewBinding implements Unbinder {
  private MyTravelListActivity target;

  /**
   * Kept so unbind can detach the listeners; the left container has no activity field, so this is
   * its only reference.
   */
  private View rightBtnListenerView;
  private View leftContainerListenerView;

  public MyTravelListActivity_ViewBinding(MyTravelListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyTravelListActivity_ViewBinding(final MyTravelListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if right_btn is missing under source or is not a Button.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'right_btn' and method 'onClick'");
    target.right_btn = Utils.castView(view, R.id.right_btn, "field 'right_btn'", Button.class);
    rightBtnListenerView = view;
    // Both listeners pass the tapped view, letting onClick branch on its id; the debouncing
    // wrapper drops quick repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ScrollViewPager.class);
    target.mTabsPts = Utils.findRequiredViewAsType(source, R.id.pt_my_travel_tabs, "field 'mTabsPts'", PagerSlidingTabStrip.class);
    target.rl_service = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'rl_service'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.left_container_layout, "method 'onClick'");
    leftContainerListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyTravelListActivity target = this.target;
    // Fails on a second call, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right_btn = null;
    target.viewpager = null;
    target.mTabsPts = null;
    target.rl_service = null;

    rightBtnListenerView.setOnClickListener(null);
    rightBtnListenerView = null;
    leftContainerListenerView.setOnClickListener(null);
    leftContainerListenerView = null;
  }
}
