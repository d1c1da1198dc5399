/*
 * Butter Knife binding that assigns the remark screen's six views to the activity's fields and
 * wires the confirm button to onClick. It keeps the button in btnConfirmView so unbind can detach
 * that listener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class AddRemarkActivity_ViewBinding implements Unbinder {
  private AddRemarkActivity target;

  private View btnConfirmView;

  public AddRemarkActivity_ViewBinding(AddRemarkActivity target) {
    // The decor view is used as the root, so this only works after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AddRemarkActivity_ViewBinding(final AddRemarkActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent, which means both layouts chosen by getLayoutId must
    // contain all six ids.
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.tv_remark_count = Utils.findRequiredViewAsType(source, R.id.tv_remark_count, "field 'tv_remark_count'", TextView.class);
    target.ll_count = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'll_count'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    // Rapid repeat taps are dropped, so a double tap does not submit the remark twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    AddRemarkActivity target = this.target;
    // Calling unbind twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_remark = null;
    target.tv_remark_count = null;
    target.ll_count = null;
    target.btn_confirm = null;
    target.ll_empty = null;
    target.scrollView = null;

    // Detaches the listener so the button no longer calls into the released activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
