/*
 * Connects the refund screen's views to its fields and to its onClick handler. The one-argument
 * constructor uses the activity window's decor view as the root. The other constructor looks up
 * each required view, casts it where a field exists, and gives four views debounced click
 * listeners. The rule link and the agreement label have no field, so this class holds the only
 * reference to them for unbind. unbind clears the fields and listeners, and it throws if called
 * twice.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class TicketOrderRefundActivity_ViewBinding implements Unbinder {
  private TicketOrderRefundActivity target;

  private View submitClickView;
  private View agreementClickView;
  private View ruleClickView;
  private View agreementTextClickView;

  public TicketOrderRefundActivity_ViewBinding(TicketOrderRefundActivity target) {
    // The root is the whole window, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public TicketOrderRefundActivity_ViewBinding(final TicketOrderRefundActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view throws here rather than leaving a field null.
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.layout_ticket_order_refund_content, "field 'mContentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ticket_order_refund_submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_ticket_order_refund_submit, "field 'mSubmitBtn'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ticket_order_refund_agreement, "field 'mAgreementIv' and method 'onClick'");
    target.mAgreementIv = Utils.castView(view, R.id.iv_ticket_order_refund_agreement, "field 'mAgreementIv'", ImageView.class);
    agreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.layout_ticket_order_refund_main, "field 'mMainLayout'", LinearLayout.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.crv_ticket_order_refund_no_data, "field 'mNoDataView'", CommonRemindView.class);
    // Only a listener is bound here; the view stays reachable for unbind through ruleClickView.
    view = Utils.findRequiredView(source, R.id.tv_ticket_order_refund_rule, "method 'onClick'");
    ruleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ticket_order_refund_agreement_text, "method 'onClick'");
    agreementTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TicketOrderRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so a second unbind fails at the check above.
    this.target = null;

    target.mContentLayout = null;
    target.mSubmitBtn = null;
    target.mAgreementIv = null;
    target.mMainLayout = null;
    target.mNoDataView = null;

    // All four listeners are dropped so the views no longer call back into the activity.
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    agreementClickView.setOnClickListener(null);
    agreementClickView = null;
    ruleClickView.setOnClickListener(null);
    ruleClickView = null;
    agreementTextClickView.setOnClickListener(null);
    agreementTextClickView = null;
  }
}
