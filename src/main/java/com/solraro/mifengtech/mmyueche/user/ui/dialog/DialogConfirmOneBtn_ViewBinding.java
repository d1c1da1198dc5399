/*
 * Binds a DialogConfirmOneBtn's title, content, confirm button and close icon from a root view
 * with ButterKnife helpers, writing them straight into the dialog's fields. Both clickable views
 * get debouncing listeners that forward to the dialog's onClick, which tells them apart by view
 * id. unbind clears the fields and detaches those listeners, and a second call throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class DialogConfirmOneBtn_ViewBinding implements Unbinder {
  private DialogConfirmOneBtn target;

  private View btnConfirmView;

  private View cvCloseView;

  public DialogConfirmOneBtn_ViewBinding(DialogConfirmOneBtn target) {
    // The decor view of the dialog's window is the default search root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public DialogConfirmOneBtn_ViewBinding(final DialogConfirmOneBtn target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before forwarding one to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_stroke_child_notice_close, "field 'mCloseView' and method 'onClick'");
    target.mCloseView = Utils.castView(view, R.id.cv_stroke_child_notice_close, "field 'mCloseView'", ImageView.class);
    cvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogConfirmOneBtn target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mContentTv = null;
    target.btn_confirm = null;
    target.mCloseView = null;

    // Detaching the listeners releases the dialog they capture; the fields were nulled first.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    cvCloseView.setOnClickListener(null);
    cvCloseView = null;
  }
}
