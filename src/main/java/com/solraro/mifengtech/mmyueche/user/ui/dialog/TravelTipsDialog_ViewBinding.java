/*
 * Wires the tips dialog's two buttons into its fields and sends taps on both buttons and on the
 * close icon to its OnClick method. The three clickable views are kept here so unbind can later
 * remove their listeners. unbind may be called only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class TravelTipsDialog_ViewBinding implements Unbinder {
  private TravelTipsDialog target;

  private View view2131296454;

  private View view2131296466;

  private View view2131296577;

  public TravelTipsDialog_ViewBinding(TravelTipsDialog target) {
    // Looks views up under the window's decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TravelTipsDialog_ViewBinding(final TravelTipsDialog target, View source) {
    this.target = target;

    View view;
    // Looked up untyped first, so the same view can be cast into the field and also given a
    // listener; castView throws if it is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_enterstroke, "field 'btn_enterstroke' and method 'OnClick'");
    target.btn_enterstroke = Utils.castView(view, R.id.btn_enterstroke, "field 'btn_enterstroke'", Button.class);
    view2131296454 = view;
    // The debouncing listener drops a second tap that arrives before its posted re-enable, so one
    // fast double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_latersay, "field 'btn_latersay' and method 'OnClick'");
    target.btn_latersay = Utils.castView(view, R.id.btn_latersay, "field 'btn_latersay'", Button.class);
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The close icon is bound for clicks only; the dialog has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TravelTipsDialog target = this.target;
    // A repeated unbind fails here rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_enterstroke = null;
    target.btn_latersay = null;

    // Removes each listener so these views stop calling back into the dialog.
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
  }
}
