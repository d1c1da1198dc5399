/*
 * Binds ClassesInfoVerificationFragment's passenger container and add-passenger row to views under
 * a root view. Clicks on the add row go through a debouncing listener to the fragment's onClick,
 * and unbind clears both fields and removes that listener once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class ClassesInfoVerificationFragment_ViewBinding implements Unbinder {
  private ClassesInfoVerificationFragment target;

  /**
   * Keeps the add-passenger view so unbind can remove its listener after the fragment's field is
   * cleared.
   */
  private View view2131296310;

  public ClassesInfoVerificationFragment_ViewBinding(final ClassesInfoVerificationFragment target,
      View source) {
    this.target = target;

    View view;
    target.mPassengerLayout = Utils
        .findRequiredViewAsType(source, R.id.layout_stroke_confirm_verification_passenger, "field 'mPassengerLayout'", LinearLayout.class);
    view = Utils
        .findRequiredView(source, R.id.layout_stroke_confirm_verification_add_passenger, "field 'mAddPassengerLayout' and method 'onClick'");
    target.mAddPassengerLayout = Utils
        .castView(view, R.id.layout_stroke_confirm_verification_add_passenger, "field 'mAddPassengerLayout'", LinearLayout.class);
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClassesInfoVerificationFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPassengerLayout = null;
    target.mAddPassengerLayout = null;

    view2131296310.setOnClickListener(null);
    view2131296310 = null;
  }
}
