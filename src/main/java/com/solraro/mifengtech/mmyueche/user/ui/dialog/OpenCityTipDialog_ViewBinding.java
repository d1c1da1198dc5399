/*
 * Binds OpenCityTipDialog's content text and other-city button, and routes both that button and
 * the close icon to its OnClick through debouncing listeners. The close icon is looked up only to
 * attach its listener and is not stored on the dialog. unbind undoes all of this, once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class OpenCityTipDialog_ViewBinding implements Unbinder {
  private OpenCityTipDialog target;

  private View view2131296479;

  private View view2131297150;

  @UiThread
  public OpenCityTipDialog_ViewBinding(OpenCityTipDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenCityTipDialog_ViewBinding(final OpenCityTipDialog target, View source) {
    this.target = target;

    View view;
    // Throws if btn_other_city is missing, naming the field and the method in the message.
    view = Utils.findRequiredView(source, R.id.btn_other_city, "field 'btn_other_city' and method 'OnClick'");
    target.btn_other_city = Utils.castView(view, R.id.btn_other_city, "field 'btn_other_city'", Button.class);
    view2131296479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // Found only to attach the click handler; the dialog has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    view2131297150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenCityTipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_other_city = null;
    target.tv_content = null;

    // Both listeners are removed so the views stop referencing the dialog.
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
  }
}
