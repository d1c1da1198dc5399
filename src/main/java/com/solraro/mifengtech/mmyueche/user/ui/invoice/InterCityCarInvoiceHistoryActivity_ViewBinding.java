/*
 * Looks up the history activity's list view and empty-state view by id when binding, and clears
 * both fields on unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class InterCityCarInvoiceHistoryActivity_ViewBinding implements Unbinder {
  private InterCityCarInvoiceHistoryActivity target;

  public InterCityCarInvoiceHistoryActivity_ViewBinding(InterCityCarInvoiceHistoryActivity target) {
    // Binds against the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public InterCityCarInvoiceHistoryActivity_ViewBinding(InterCityCarInvoiceHistoryActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_intercitycar_invoice_history_show, "field 'mRecyclerView'", XRecyclerView.class);
    target.mCommonRemindView = Utils.findRequiredViewAsType(source, R.id.crv_interciar_invoice_history_no_data, "field 'mCommonRemindView'", CommonRemindView.class);
  }

  @Override
  public void unbind() {
    InterCityCarInvoiceHistoryActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCommonRemindView = null;
  }
}
