/*
 * Butter Knife binding that finds the confirm button and the two text fields in a view tree and
 * assigns them to the activity's fields. It routes the button's clicks to OnClick, and unbind
 * later clears those references and the listener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class AddPeopleInformationActivity_ViewBinding implements Unbinder {
  private AddPeopleInformationActivity target;

  private View btnConfirmAddView;

  public AddPeopleInformationActivity_ViewBinding(AddPeopleInformationActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddPeopleInformationActivity_ViewBinding(final AddPeopleInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_confirm_add, "field 'btn_confirm_add' and method 'OnClick'");
    target.btn_confirm_add = Utils.castView(view, R.id.btn_confirm_add, "field 'btn_confirm_add'", Button.class);
    btnConfirmAddView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_id_num = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'et_id_num'", EditText.class);
  }

  @Override
  public void unbind() {
    AddPeopleInformationActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_confirm_add = null;
    target.et_name = null;
    target.et_id_num = null;

    // The listener is detached so the retained button no longer calls back into the released
    // activity.
    btnConfirmAddView.setOnClickListener(null);
    btnConfirmAddView = null;
  }
}
