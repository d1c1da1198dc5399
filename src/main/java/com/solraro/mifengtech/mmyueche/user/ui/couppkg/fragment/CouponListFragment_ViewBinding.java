/*
 * Connects CouponListFragment's layout views to its fields and routes clicks on the rules and
 * exchange rows to its onClick, once the base binding has run. unbind reverses this: it clears the
 * fields, detaches both click listeners and then lets the base binding clean up.
 */
package com.solraro.mifengtech.mmyueche.user.ui.couppkg.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment_ViewBinding;

public class CouponListFragment_ViewBinding extends SimpleListFragment_ViewBinding {
  private CouponListFragment target;

  /**
   * The clicked views are kept so unbind can detach their listeners; rl_qdh has no field on the
   * fragment, so this is its only reference.
   */
  private View rlRulesView;
  private View rlQdhView;

  public CouponListFragment_ViewBinding(final CouponListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.fgt_simple_list_root, "field 'mRootLayout'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    View rl_rules = Utils.findRequiredView(source, R.id.rl_rules, "field 'rl_rules' and method 'onClick'");
    target.rl_rules = Utils.castView(rl_rules, R.id.rl_rules, "field 'rl_rules'", RelativeLayout.class);
    rlRulesView = rl_rules;
    // DebouncingOnClickListener drops a tap that follows too soon after an earlier one, so a
    // double tap does not open a screen twice.
    rl_rules.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_qdh = Utils.findRequiredViewAsType(source, R.id.tv_qdh, "field 'tv_qdh'", TextView.class);
    View rl_qdh = Utils.findRequiredView(source, R.id.rl_qdh, "method 'onClick'");
    rlQdhView = rl_qdh;
    rl_qdh.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CouponListFragment target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mRecyclerView = null;
    target.rl_rules = null;
    target.tv_qdh = null;

    rlRulesView.setOnClickListener(null);
    rlRulesView = null;
    rlQdhView.setOnClickListener(null);
    rlQdhView = null;

    super.unbind();
  }
}
