/*
 * Binds the cancel-account dialog's title, message, confirm button and cancel button to its
 * fields, and sends clicks on those two buttons and on the close icon to the dialog's one onClick
 * method. The constructor looks up each view by id under the given root view and fails if a
 * required view is missing. It keeps the three clickable views so that unbind can remove their
 * listeners later. unbind clears everything once, and a second call throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class CancelAccountDialog_ViewBinding implements Unbinder {
  private CancelAccountDialog target;

  private View btnConfirmView;

  private View btnCancelView;

  private View ivCloseView;

  /**
   * Uses the dialog window's decor view as the lookup root, so the dialog's window and content
   * must already exist when this binding is created.
   */
  public CancelAccountDialog_ViewBinding(CancelAccountDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CancelAccountDialog_ViewBinding(final CancelAccountDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_meesage = Utils.findRequiredViewAsType(source, R.id.tv_meesage, "field 'tv_meesage'", TextView.class);
    // The confirm view is stored twice: as a typed Button on the dialog and as a plain View here.
    // unbind can then still remove its listener after it has nulled the dialog's field.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // is handled, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close icon has no field on the dialog. Only its view is kept here, so that unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CancelAccountDialog target = this.target;
    // target is nulled before anything else, which makes unbind one-shot: any later call stops at
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_meesage = null;
    target.btn_confirm = null;
    target.btn_cancel = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
