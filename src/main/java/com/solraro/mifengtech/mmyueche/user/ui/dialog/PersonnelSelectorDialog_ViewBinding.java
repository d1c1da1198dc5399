/*
 * This ButterKnife binding finds PersonnelSelectorDialog's three bound views by id under source
 * and assigns them to its fields. It also attaches debounced click listeners to the confirm,
 * cancel and address-book views, each of which forwards to the dialog's onClick. unbind clears the
 * fields and listeners and may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class PersonnelSelectorDialog_ViewBinding implements Unbinder {
  private PersonnelSelectorDialog target;

  /**
   * The click views are kept only so that unbind can detach their listeners.
   */
  private View view2131296441;

  private View view2131296436;

  private View view2131299128;

  public PersonnelSelectorDialog_ViewBinding(PersonnelSelectorDialog target) {
    // Uses the window's decor view as the root, so the layout must already be in the window, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PersonnelSelectorDialog_ViewBinding(final PersonnelSelectorDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.gv_history = Utils.findRequiredViewAsType(source, R.id.gv_history, "field 'gv_history'", GridView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view2131296441 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addressbook, "method 'onClick'");
    view2131299128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonnelSelectorDialog target = this.target;
    // A second unbind throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the dialog's fields so that it no longer holds on to the views.
    target.gv_history = null;
    target.et_name = null;
    target.et_phone = null;

    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131299128.setOnClickListener(null);
    view2131299128 = null;
  }
}
