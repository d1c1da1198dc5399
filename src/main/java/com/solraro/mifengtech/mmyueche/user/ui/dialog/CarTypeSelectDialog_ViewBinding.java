/*
 * Connects CarTypeSelectDialog to its layout. It puts the list view into the dialog's listview
 * field and routes clicks on the cancel and confirm buttons to the dialog's onClick through Butter
 * Knife's debouncing listeners. Both button views are kept, so unbind can detach their listeners
 * and release the dialog.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class CarTypeSelectDialog_ViewBinding implements Unbinder {
  private CarTypeSelectDialog target;

  private View view2131296441;

  private View view2131296436;

  public CarTypeSelectDialog_ViewBinding(CarTypeSelectDialog target) {
    // Looks the views up under the dialog window's decor view; findRequiredView throws if an id is
    // missing there.
    this(target, target.getWindow().getDecorView());
  }

  public CarTypeSelectDialog_ViewBinding(final CarTypeSelectDialog target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view2131296441 = view;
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
  }

  @Override
  public void unbind() {
    CarTypeSelectDialog target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;

    // Detaching the listeners stops the buttons from calling back into the released dialog.
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
  }
}
