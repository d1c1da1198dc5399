/*
 * Connects MyCouponCenterActivity to its tab strip and pager. The constructor finds both required
 * views in the source, which by default is the window's decor view, and fails if either is missing
 * or has the wrong type. unbind clears both fields and throws if it is called a second time.
 */
package com.solraro.mifengtech.mmyueche.user.ui.couppkg;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.ScrollViewPager;

public class MyCouponCenterActivity_ViewBinding implements Unbinder {
  private MyCouponCenterActivity target;

  public MyCouponCenterActivity_ViewBinding(MyCouponCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCouponCenterActivity_ViewBinding(MyCouponCenterActivity target, View source) {
    this.target = target;

    target.pt_coup_type_tabs = Utils.findRequiredViewAsType(source, R.id.pt_coup_type_tabs, "field 'pt_coup_type_tabs'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MyCouponCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pt_coup_type_tabs = null;
    target.viewpager = null;
  }
}
