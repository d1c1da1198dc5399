/*
 * Binds InsuranceHintDialog's notice text and submit button to views found under the dialog
 * window, and routes taps on submit and cancel to its OnClick method through debouncing listeners.
 * Both clicked views are kept so that unbind can clear their listeners. unbind nulls the dialog's
 * bound fields and throws IllegalStateException if it is called a second time.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class InsuranceHintDialog_ViewBinding implements Unbinder {
  private InsuranceHintDialog target;

  private View btnSubmitClickView;
  private View btnCancelClickView;

  public InsuranceHintDialog_ViewBinding(InsuranceHintDialog target) {
    // Searches from the window's decor view, so the dialog's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public InsuranceHintDialog_ViewBinding(final InsuranceHintDialog target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a TextView.
    target.tv_insurance_notice = Utils.findRequiredViewAsType(source, R.id.tv_insurance_notice, "field 'tv_insurance_notice'", TextView.class);
    View view;
    // One lookup serves both the field and the click binding for the submit button.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'OnClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Cancel has no field in the dialog; only its listener is bound here.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'OnClick'");
    btnCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InsuranceHintDialog target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_insurance_notice = null;
    target.btn_submit = null;

    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;
    btnCancelClickView.setOnClickListener(null);
    btnCancelClickView = null;
  }
}
