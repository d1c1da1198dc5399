package com.solraro.mifengtech.mmyueche.user.ui.caremode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.ScrollViewPager;

/**
 * Binds the pager and the tab strip. A missing or wrongly typed view throws while this object is
 * being constructed.
 */
public class OrdersFragment_ViewBinding implements Unbinder {
  private OrdersFragment target;

  public OrdersFragment_ViewBinding(OrdersFragment target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ScrollViewPager.class);
    target.mTabsPts = Utils.findRequiredViewAsType(source, R.id.pt_my_travel_tabs, "field 'mTabsPts'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    OrdersFragment target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.mTabsPts = null;
  }
}
