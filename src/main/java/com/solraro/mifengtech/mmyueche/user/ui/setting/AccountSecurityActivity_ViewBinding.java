/*
 * Binds the view fields of AccountSecurityActivity and routes clicks on the mobile, authentication
 * and cancel rows to its OnClick method through DebouncingOnClickListener. The three clickable
 * views are kept in fields so unbind can remove their listeners. unbind also nulls the activity's
 * fields and may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  /**
   * These three fields hold the clickable views so unbind can detach their listeners; the cancel
   * row has no activity field, so its field here is the only reference.
   */
  private View view7f0906cf;

  private View view7f0905b2;

  private View view7f0905e0;

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once, cast to its field type,
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.ll_mobile, "field 'll_mobile' and method 'OnClick'");
    target.ll_mobile = Utils.castView(view, R.id.ll_mobile, "field 'll_mobile'", LinearLayout.class);
    view7f0906cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_authentication, "field 'll_authentication' and method 'OnClick'");
    target.ll_authentication = Utils.castView(view, R.id.ll_authentication, "field 'll_authentication'", LinearLayout.class);
    view7f0905b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_authentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'tv_authentication'", TextView.class);
    // ll_cancel is required but bound only as a click target, since the activity declares no field
    // for it.
    view = Utils.findRequiredView(source, R.id.ll_cancel, "method 'OnClick'");
    view7f0905e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // Clearing target right after this check is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_page = null;
    target.ll_mobile = null;
    target.tv_mobile = null;
    target.iv_arrow = null;
    target.ll_authentication = null;
    target.tv_authentication = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    view7f0906cf.setOnClickListener(null);
    view7f0906cf = null;
    view7f0905b2.setOnClickListener(null);
    view7f0905b2 = null;
    view7f0905e0.setOnClickListener(null);
    view7f0905e0 = null;
  }
}
