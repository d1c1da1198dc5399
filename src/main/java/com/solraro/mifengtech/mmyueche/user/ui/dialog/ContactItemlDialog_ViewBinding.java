/*
 * Binds ContactItemlDialog's views to its fields through ButterKnife. Clicks on the cancel button,
 * the confirm button and the add text all go to the dialog's single onClick. The constructor finds
 * each view by resource id under a root view and casts it where the field needs a concrete type.
 * It also keeps the three clickable views in fields of its own, so that unbind can detach their
 * listeners after the dialog's fields are cleared. Unbind may run only once per binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class ContactItemlDialog_ViewBinding implements Unbinder {
  private ContactItemlDialog target;

  private View view7f0900b4;

  private View view7f0900b9;

  private View view7f090b2b;

  public ContactItemlDialog_ViewBinding(ContactItemlDialog target) {
    // This form uses the dialog window's decor view as the lookup root. The dialog's content must
    // already be in place, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ContactItemlDialog_ViewBinding(final ContactItemlDialog target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    View view;
    // The error text names both the field and the method, because this one view feeds both.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    // This reference stays valid after unbind nulls btn_cancel, so unbind can still reach the view
    // to remove its listener.
    view7f0900b4 = view;
    // The debouncing listener ignores a click that comes right after one it has just handled, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    view7f0900b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onClick'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
    view7f090b2b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view only fills a field; it gets no click listener.
    target.tv_children_choose_tips = Utils.findRequiredViewAsType(source, R.id.tv_children_choose_tips, "field 'tv_children_choose_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactItemlDialog target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.btn_cancel = null;
    target.btn_confirm = null;
    target.tv_add = null;
    target.tv_children_choose_tips = null;

    // The listeners are removed through the kept view references, since the dialog's fields were
    // nulled just above.
    view7f0900b4.setOnClickListener(null);
    view7f0900b4 = null;
    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
    view7f090b2b.setOnClickListener(null);
    view7f090b2b = null;
  }
}
