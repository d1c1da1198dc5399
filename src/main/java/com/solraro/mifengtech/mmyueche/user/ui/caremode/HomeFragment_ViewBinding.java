package com.solraro.mifengtech.mmyueche.user.ui.caremode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.home.viewager2.WaitOrderBanner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds HomeFragment's views from the inflated layout and sends clicks on four rows to
 * target.onClick. unbind undoes both.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The click-bearing views are kept here so that unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View llBusiness01View;

  private View llBusiness02View;

  private View llServiceView;

  private View llModeSwitchView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type. The quoted
    // text names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
    target.ll_header_bg = Utils.findRequiredViewAsType(source, R.id.ll_header_bg, "field 'll_header_bg'", LinearLayout.class);
    target.rl_tab_layout = Utils.findRequiredViewAsType(source, R.id.rl_tab_layout, "field 'rl_tab_layout'", RelativeLayout.class);
    // ll_business_01 is both a field and a click source. It is looked up once, cast, stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_business_01, "field 'll_business_01' and method 'onClick'");
    target.ll_business_01 = Utils.castView(view, R.id.ll_business_01, "field 'll_business_01'", LinearLayout.class);
    llBusiness01View = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled on the
    // main thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_business_01 = Utils.findRequiredViewAsType(source, R.id.iv_business_01, "field 'iv_business_01'", ImageView.class);
    target.tv_business_01 = Utils.findRequiredViewAsType(source, R.id.tv_business_01, "field 'tv_business_01'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_business_02, "field 'll_business_02' and method 'onClick'");
    target.ll_business_02 = Utils.castView(view, R.id.ll_business_02, "field 'll_business_02'", LinearLayout.class);
    llBusiness02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_business_02 = Utils.findRequiredViewAsType(source, R.id.iv_business_02, "field 'iv_business_02'", ImageView.class);
    target.tv_business_02 = Utils.findRequiredViewAsType(source, R.id.tv_business_02, "field 'tv_business_02'", TextView.class);
    target.ll_business_content = Utils.findRequiredViewAsType(source, R.id.ll_business_content, "field 'll_business_content'", LinearLayout.class);
    target.ff_order = Utils.findRequiredViewAsType(source, R.id.ff_order, "field 'ff_order'", FrameLayout.class);
    target.ll_order_index_layout = Utils.findRequiredViewAsType(source, R.id.ll_order_index_layout, "field 'll_order_index_layout'", LinearLayout.class);
    target.waitOrderBanner = Utils.findRequiredViewAsType(source, R.id.waitOrderBanner, "field 'waitOrderBanner'", WaitOrderBanner.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.iv_indicator01 = Utils.findRequiredViewAsType(source, R.id.iv_indicator01, "field 'iv_indicator01'", ImageView.class);
    target.iv_indicator02 = Utils.findRequiredViewAsType(source, R.id.iv_indicator02, "field 'iv_indicator02'", ImageView.class);
    target.fl_page = Utils.findRequiredViewAsType(source, R.id.fl_page, "field 'fl_page'", FrameLayout.class);
    // ll_service and ll_mode_switch only carry a click listener, so no field on the target
    // receives them.
    view = Utils.findRequiredView(source, R.id.ll_service, "method 'onClick'");
    llServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mode_switch, "method 'onClick'");
    llModeSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind a second time throws instead of doing nothing. Clearing target first is what
    // lets a later call reach this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ll_page = null;
    target.ll_header_bg = null;
    target.rl_tab_layout = null;
    target.ll_business_01 = null;
    target.iv_business_01 = null;
    target.tv_business_01 = null;
    target.ll_business_02 = null;
    target.iv_business_02 = null;
    target.tv_business_02 = null;
    target.ll_business_content = null;
    target.ff_order = null;
    target.ll_order_index_layout = null;
    target.waitOrderBanner = null;
    target.scrollView = null;
    target.iv_indicator01 = null;
    target.iv_indicator02 = null;
    target.fl_page = null;

    // The listeners capture the fragment, so they are removed from views that may outlive this
    // binding.
    llBusiness01View.setOnClickListener(null);
    llBusiness01View = null;
    llBusiness02View.setOnClickListener(null);
    llBusiness02View = null;
    llServiceView.setOnClickListener(null);
    llServiceView = null;
    llModeSwitchView.setOnClickListener(null);
    llModeSwitchView = null;
  }
}
