/*
 * Connects SelectPassengerActivity's annotated fields and its onClick handler to views in the
 * layout. The constructor finds each required view by id, casts it to the field's type, and routes
 * clicks on the submit button and the add row through debouncing listeners to the activity's
 * onClick. unbind undoes all of it and may run only once.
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

public class SelectPassengerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private SelectPassengerActivity target;

  /**
   * Click views are kept so unbind can remove their listeners.
   */
  private View view7f0900c8;

  private View view7f0904e7;

  public SelectPassengerActivity_ViewBinding(SelectPassengerActivity target) {
    // Searches from the window's decor view, so it must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectPassengerActivity_ViewBinding(final SelectPassengerActivity target, View source) {
    this.target = target;

    View view;
    target.tv_children_choose_tips = Utils.findRequiredViewAsType(source, R.id.tv_children_choose_tips, "field 'tv_children_choose_tips'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.crv_frequent_contact_no_data = Utils.findRequiredViewAsType(source, R.id.crv_frequent_contact_no_data, "field 'crv_frequent_contact_no_data'", CommonRemindView.class);
    // One lookup serves both the field and the click handler; the description string names both
    // for the error when the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_frequent_contact_select_submit, "field 'btn_frequent_contact_select_submit' and method 'onClick'");
    target.btn_frequent_contact_select_submit = Utils.castView(view, R.id.btn_frequent_contact_select_submit, "field 'btn_frequent_contact_select_submit'", Button.class);
    view7f0900c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_frequent_contact_add, "method 'onClick'");
    view7f0904e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectPassengerActivity target = this.target;
    // A second unbind throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_children_choose_tips = null;
    target.recyclerview = null;
    target.crv_frequent_contact_no_data = null;
    target.btn_frequent_contact_select_submit = null;

    // Removing the listeners drops their references to the activity.
    view7f0900c8.setOnClickListener(null);
    view7f0900c8 = null;
    view7f0904e7.setOnClickListener(null);
    view7f0904e7 = null;
  }
}
