/*
 * Binds CouponCenterActivity's status bar spacer, back arrow, title, tab strip and pager fields,
 * using ButterKnife's Utils. It attaches a debounced click listener that forwards back arrow
 * clicks to the activity's onClick. unbind clears the fields and that listener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.couppkg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.ScrollViewPager;

public class CouponCenterActivity_ViewBinding implements Unbinder {
  private CouponCenterActivity target;

  private View ivBackView;

  /**
   * Uses the decor view as the search root, so setContentView must have run first.
   */
  public CouponCenterActivity_ViewBinding(CouponCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponCenterActivity_ViewBinding(final CouponCenterActivity target, View source) {
    this.target = target;

    View view;
    // lightStatus is declared as a plain View, so it needs no type cast.
    target.lightStatus = Utils.findRequiredView(source, R.id.lightStatus, "field 'lightStatus'");
    // One lookup provides both the iv_back field and the view that gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.pt_coup_type_tabs = Utils.findRequiredViewAsType(source, R.id.pt_coup_type_tabs, "field 'pt_coup_type_tabs'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ScrollViewPager.class);
  }

  @Override
  public void unbind() {
    CouponCenterActivity target = this.target;
    // A second unbind call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lightStatus = null;
    target.iv_back = null;
    target.tv_title = null;
    target.pt_coup_type_tabs = null;
    target.viewpager = null;

    // Removing the listener drops its captured reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
