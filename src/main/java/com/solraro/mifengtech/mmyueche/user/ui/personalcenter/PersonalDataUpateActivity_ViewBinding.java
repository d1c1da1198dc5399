/*
 * Finds et_val and iv_delete under a root view, routes clicks on iv_delete to the activity's
 * OnClick, and clears all of this in unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class PersonalDataUpateActivity_ViewBinding implements Unbinder {
  private PersonalDataUpateActivity target;

  private View ivDeleteView;

  public PersonalDataUpateActivity_ViewBinding(PersonalDataUpateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalDataUpateActivity_ViewBinding(final PersonalDataUpateActivity target,
      View source) {
    this.target = target;

    target.et_val = Utils.findRequiredViewAsType(source, R.id.et_val, "field 'et_val'", EditText.class);
    View view;
    // One lookup serves both the field and the click binding; castView then checks that the view
    // really is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'OnClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalDataUpateActivity target = this.target;
    // target is nulled first, so a repeated unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_val = null;
    target.iv_delete = null;

    // Detaching the listener stops the delete button from holding a reference to the activity.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
