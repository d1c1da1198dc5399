/*
 * Wires MessageConfirmDialog by binding tv_content and attaching debounced listeners to the yes,
 * no and close views. All three listeners forward to target.onClick, which tells them apart by id.
 * Only tv_content is stored on the dialog; the button views are kept here just so unbind can
 * detach their listeners.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class MessageConfirmDialog_ViewBinding implements Unbinder {
  private MessageConfirmDialog target;

  private View btnYView;

  private View btnNView;

  private View ivCloseView;

  public MessageConfirmDialog_ViewBinding(MessageConfirmDialog target) {
    // Uses the dialog's decor view as the search root, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MessageConfirmDialog_ViewBinding(final MessageConfirmDialog target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    View view;
    // Required lookups: a layout lacking btn_y, btn_n or iv_close fails here, with a message
    // naming onClick.
    view = Utils.findRequiredView(source, R.id.btn_y, "method 'onClick'");
    btnYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_n, "method 'onClick'");
    btnNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageConfirmDialog target = this.target;
    // The field is cleared before cleanup, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;

    // Detaching listeners releases the anonymous classes' hold on the dialog.
    btnYView.setOnClickListener(null);
    btnYView = null;
    btnNView.setOnClickListener(null);
    btnNView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
