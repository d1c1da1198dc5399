/*
 * Wires the fragment's wheelview field to the R.id.wheelview view in the inflated layout, failing
 * at bind time if that view is missing or is not a WheelView. unbind clears the field and the
 * target, and throws IllegalStateException if it is called a second time.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.core.widget.whellview.WheelView;
import com.solraro.mifengtech.mmyueche.user.R;

public class TicketFilterConditionTimeFragment_ViewBinding implements Unbinder {
  private TicketFilterConditionTimeFragment target;

  public TicketFilterConditionTimeFragment_ViewBinding(TicketFilterConditionTimeFragment target,
      View source) {
    this.target = target;

    target.wheelview = Utils.findRequiredViewAsType(source, R.id.wheelview, "field 'wheelview'", WheelView.class);
  }

  @Override
  public void unbind() {
    TicketFilterConditionTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelview = null;
  }
}
