/*
 * Connects AccountingRulesActivity's view fields to views found inside a source view and routes
 * clicks on iv_detai to its OnClick method. The constructor looks up each required view by id and
 * fails if one is missing or has the wrong type. unbind clears the same fields and the click
 * listener, and may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.aboutcar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class AccountingRulesActivity_ViewBinding implements Unbinder {
  private AccountingRulesActivity target;

  private View ivDetaiView;

  public AccountingRulesActivity_ViewBinding(AccountingRulesActivity target) {
    // The one-argument form uses the window's decor view as the source, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AccountingRulesActivity_ViewBinding(final AccountingRulesActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_detai, "field 'iv_detai' and method 'OnClick'");
    target.iv_detai = Utils.castView(view, R.id.iv_detai, "field 'iv_detai'", ImageView.class);
    ivDetaiView = view;
    // ButterKnife's debouncing listener swallows taps that come in rapid succession before
    // forwarding one to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_cartype = Utils.findRequiredViewAsType(source, R.id.tv_cartype, "field 'tv_cartype'", TextView.class);
    target.tv_detai = Utils.findRequiredViewAsType(source, R.id.tv_detai, "field 'tv_detai'", TextView.class);
    target.tv_explain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tv_explain'", TextView.class);
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AccountingRulesActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_detai = null;
    target.tv_cartype = null;
    target.tv_detai = null;
    target.tv_explain = null;
    target.ll_page = null;

    // The listener is removed through the kept ivDetaiView reference, since the activity's
    // iv_detai field was already nulled above.
    ivDetaiView.setOnClickListener(null);
    ivDetaiView = null;
  }
}
