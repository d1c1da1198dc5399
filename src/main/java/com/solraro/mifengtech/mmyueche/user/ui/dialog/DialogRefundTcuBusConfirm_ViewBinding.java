/*
 * Binds the views of a DialogRefundTcuBusConfirm to its fields and routes clicks on five of them
 * to its onClick. The constructor looks up each view by id under a root view and fails fast if a
 * required view is absent or of the wrong type. It keeps the five clickable views so unbind can
 * detach their listeners. unbind reverses the work once: it clears the target's fields, removes
 * the listeners, and refuses a second call.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class DialogRefundTcuBusConfirm_ViewBinding implements Unbinder {
  /**
   * Set on construction and cleared by unbind; null here marks the binding as already released.
   */
  private DialogRefundTcuBusConfirm target;

  /**
   * The views that get click listeners, kept only so unbind can remove those listeners again.
   */
  private View cancelClickView;
  private View confirmClickView;
  private View closeClickView;
  private View yesClickView;
  private View noClickView;

  /**
   * Uses the dialog window's decor view as the search root, so the dialog must already have a
   * window whose content holds every required id.
   */
  public DialogRefundTcuBusConfirm_ViewBinding(DialogRefundTcuBusConfirm target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogRefundTcuBusConfirm_ViewBinding(final DialogRefundTcuBusConfirm target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    // Looked up once as a plain View and then cast for the field, because the same view also
    // receives the click listener; the description string only feeds the error message if the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    cancelClickView = view;
    // ButterKnife's debouncing listener drops repeat taps that arrive in quick succession. Every
    // clickable view passes itself to the same target.onClick, which can tell them apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_stroke_child_notice_close, "field 'mCloseView' and method 'onClick'");
    target.mCloseView = Utils.castView(view, R.id.cv_stroke_child_notice_close, "field 'mCloseView'", ImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yes, "field 'll_yes' and method 'onClick'");
    target.ll_yes = Utils.castView(view, R.id.ll_yes, "field 'll_yes'", LinearLayout.class);
    yesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    noClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views are only assigned to fields and get no listener.
    target.iv_yes = Utils.findRequiredViewAsType(source, R.id.iv_yes, "field 'iv_yes'", ImageView.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.tv_route_pay_amount = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_amount, "field 'tv_route_pay_amount'", TextView.class);
    target.tv_fwf_amount = Utils.findRequiredViewAsType(source, R.id.tv_fwf_amount, "field 'tv_fwf_amount'", TextView.class);
    target.tv_refund_refund_amount = Utils.findRequiredViewAsType(source, R.id.tv_refund_refund_amount, "field 'tv_refund_refund_amount'", TextView.class);
    target.ll_zy = Utils.findRequiredViewAsType(source, R.id.ll_zy, "field 'll_zy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DialogRefundTcuBusConfirm target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mContentTv = null;
    target.btn_cancel = null;
    target.btn_confirm = null;
    target.mCloseView = null;
    target.ll_yes = null;
    target.ll_no = null;
    target.iv_yes = null;
    target.iv_no = null;
    target.tv_pay_type = null;
    target.tv_route_pay_amount = null;
    target.tv_fwf_amount = null;
    target.tv_refund_refund_amount = null;
    target.ll_zy = null;

    // Each anonymous listener holds the target, so removing it stops the views from keeping the
    // dialog reachable after unbind.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    yesClickView.setOnClickListener(null);
    yesClickView = null;
    noClickView.setOnClickListener(null);
    noClickView = null;
  }
}
