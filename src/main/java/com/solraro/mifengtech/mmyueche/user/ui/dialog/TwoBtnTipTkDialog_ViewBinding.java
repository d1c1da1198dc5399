/*
 * Connects a TwoBtnTipTkDialog to its views. The constructor finds each required view by id under
 * a source view, casts it into the dialog's field, and sends clicks of the close icon and both
 * buttons to the dialog's onClick through DebouncingOnClickListener. The three clickable views are
 * also kept here so unbind can detach their listeners. unbind clears every dialog field and can
 * succeed only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class TwoBtnTipTkDialog_ViewBinding implements Unbinder {
  private TwoBtnTipTkDialog target;

  private View view2131296738;

  private View view2131296509;

  private View view2131296508;

  public TwoBtnTipTkDialog_ViewBinding(TwoBtnTipTkDialog target) {
    // Without an explicit source the search starts at the dialog window's decor view, so the
    // dialog's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TwoBtnTipTkDialog_ViewBinding(final TwoBtnTipTkDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.cv_two_btn_tip_close, "field 'mCloseCv' and method 'onClick'");
    target.mCloseCv = Utils.castView(view, R.id.cv_two_btn_tip_close, "field 'mCloseCv'", ImageView.class);
    view2131296738 = view;
    // DebouncingOnClickListener ignores clicks that arrive before an earlier click has finished
    // being handled, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mcontentTv = Utils.findRequiredViewAsType(source, R.id.tv_two_btn_tip_content, "field 'mcontentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_two_btn_tip_submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_two_btn_tip_submit, "field 'mSubmitBtn'", Button.class);
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two_btn_tip_cancel, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.btn_two_btn_tip_cancel, "field 'mCancelBtn'", Button.class);
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These text views carry no click handler, so they are only looked up and cast to TextView.
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.tv_route_pay_amount = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_amount, "field 'tv_route_pay_amount'", TextView.class);
    target.tv_fwf_amount = Utils.findRequiredViewAsType(source, R.id.tv_fwf_amount, "field 'tv_fwf_amount'", TextView.class);
    target.tv_refund_refund_amount = Utils.findRequiredViewAsType(source, R.id.tv_refund_refund_amount, "field 'tv_refund_refund_amount'", TextView.class);
  }

  @Override
  public void unbind() {
    TwoBtnTipTkDialog target = this.target;
    // Because target is cleared right after this guard, a second unbind call throws
    // IllegalStateException instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseCv = null;
    target.mcontentTv = null;
    target.mSubmitBtn = null;
    target.mCancelBtn = null;
    target.tv_pay_type = null;
    target.tv_route_pay_amount = null;
    target.tv_fwf_amount = null;
    target.tv_refund_refund_amount = null;

    // Removing the listeners drops the anonymous classes' references to the dialog along with the
    // stored views.
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
  }
}
