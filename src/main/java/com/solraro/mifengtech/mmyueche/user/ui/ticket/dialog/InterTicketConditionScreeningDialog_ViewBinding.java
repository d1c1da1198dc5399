/*
 * Binds the dialog's tabs and viewPager fields to the views with ids pagerSlidingTabStrip and
 * viewPager under a source view, and nulls them in unbind. A lookup throws if a view is missing or
 * has another class.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.ScrollViewPager;

public class InterTicketConditionScreeningDialog_ViewBinding implements Unbinder {
  private InterTicketConditionScreeningDialog target;

  public InterTicketConditionScreeningDialog_ViewBinding(
      InterTicketConditionScreeningDialog target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.pagerSlidingTabStrip, "field 'tabs'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ScrollViewPager.class);
  }

  @Override
  public void unbind() {
    InterTicketConditionScreeningDialog target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;
  }
}
