/*
 * Attaches SelectContactPassengerActivity's view fields to views in a layout and sends clicks on
 * the submit button and the add-contact row to the activity's onClick. The one-argument
 * constructor searches the activity window's decor view; the two-argument one does the lookups and
 * fails if a required view is missing or has the wrong type. unbind clears the fields and
 * listeners and may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

/** @noinspection ALL*/
public class SelectContactPassengerActivity_ViewBinding implements Unbinder {
  private SelectContactPassengerActivity target;

  private View view7f0900c8;

  private View view7f0904e7;

  public SelectContactPassengerActivity_ViewBinding(SelectContactPassengerActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SelectContactPassengerActivity_ViewBinding(final SelectContactPassengerActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_children_choose_tips = Utils.findRequiredViewAsType(source, R.id.tv_children_choose_tips, "field 'tv_children_choose_tips'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.crv_frequent_contact_no_data = Utils.findRequiredViewAsType(source, R.id.crv_frequent_contact_no_data, "field 'crv_frequent_contact_no_data'", CommonRemindView.class);
    // The submit button is kept both in the activity field and in view7f0900c8, so unbind can
    // remove its listener after the field is cleared.
    view = Utils.findRequiredView(source, R.id.btn_frequent_contact_select_submit, "field 'btn_frequent_contact_select_submit' and method 'onClick'");
    target.btn_frequent_contact_select_submit = Utils.castView(view, R.id.btn_frequent_contact_select_submit, "field 'btn_frequent_contact_select_submit'", Button.class);
    view7f0900c8 = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
    // The add row has no activity field; only its listener is set, and view7f0904e7 holds it for
    // unbind.
    view = Utils.findRequiredView(source, R.id.layout_frequent_contact_add, "method 'onClick'");
    view7f0904e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectContactPassengerActivity target = this.target;
    // target is set to null below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_children_choose_tips = null;
    target.recyclerview = null;
    target.crv_frequent_contact_no_data = null;
    target.btn_frequent_contact_select_submit = null;
    target.tv_add = null;

    // Removing the listeners drops their references to the activity before the view references are
    // released.
    view7f0900c8.setOnClickListener(null);
    view7f0900c8 = null;
    view7f0904e7.setOnClickListener(null);
    view7f0904e7 = null;
  }
}
