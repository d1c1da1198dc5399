/*
 * Connects the invoice activity's five view fields to their layout views by id and routes clicks
 * on the next button to the activity's onClick; unbind reverses both.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class InterCityCarInvoiceActivity_ViewBinding implements Unbinder {
  private InterCityCarInvoiceActivity target;

  private View view7f090d2f;

  public InterCityCarInvoiceActivity_ViewBinding(InterCityCarInvoiceActivity target) {
    // Binds against the window's decor view, so the activity's content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public InterCityCarInvoiceActivity_ViewBinding(final InterCityCarInvoiceActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and names the field
    // in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_intercitycar_invoice_show, "field 'mRecyclerView'", XRecyclerView.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_invoice_count, "field 'mCountTv'", TextView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_invoice_amount, "field 'mAmountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_intercitycar_invoice_next, "field 'mNextTv' and method 'onClick'");
    target.mNextTv = Utils.castView(view, R.id.tv_intercitycar_invoice_next, "field 'mNextTv'", TextView.class);
    // Keeps the next button so that unbind can remove its click listener.
    view7f090d2f = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, then calls onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCommonRemindView = Utils.findRequiredViewAsType(source, R.id.crv_interciar_invoice_no_data, "field 'mCommonRemindView'", CommonRemindView.class);
  }

  @Override
  public void unbind() {
    InterCityCarInvoiceActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCountTv = null;
    target.mAmountTv = null;
    target.mNextTv = null;
    target.mCommonRemindView = null;

    view7f090d2f.setOnClickListener(null);
    view7f090d2f = null;
  }
}
