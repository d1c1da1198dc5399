/*
 * Connects MessageAlertDialog's views to its fields and click handler. Each required view is
 * looked up by id and cast to its field type. The acknowledge button and the close icon get
 * debounced listeners that both forward to target.onClick, which tells them apart by id. unbind
 * undoes this exactly once.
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

public class MessageAlertDialog_ViewBinding implements Unbinder {
  private MessageAlertDialog target;

  /**
   * The raw views are kept here so unbind can detach their listeners after the dialog's fields are
   * nulled.
   */
  private View mKnowBtnView;

  private View mCloseViewView;

  public MessageAlertDialog_ViewBinding(MessageAlertDialog target) {
    // Searches the dialog's decor view, so the dialog's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MessageAlertDialog_ViewBinding(final MessageAlertDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_child_notice_content, "field 'mContentTv'", TextView.class);
    View view;
    // These views are required, so both the normal and the care-mode layout must contain every
    // bound id. If one is missing, the failure names the field and method instead of leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.btn_stroke_child_notice_know, "field 'mKnowBtn' and method 'onClick'");
    target.mKnowBtn = Utils.castView(view, R.id.btn_stroke_child_notice_know, "field 'mKnowBtn'", Button.class);
    mKnowBtnView = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so a
    // double tap cannot dismiss twice or fire the callback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_stroke_child_notice_close, "field 'mCloseView' and method 'onClick'");
    target.mCloseView = Utils.castView(view, R.id.cv_stroke_child_notice_close, "field 'mCloseView'", ImageView.class);
    mCloseViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageAlertDialog target = this.target;
    // target is cleared first, so a second unbind reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mContentTv = null;
    target.mKnowBtn = null;
    target.mCloseView = null;

    // Removing the listeners drops the anonymous classes' references to the dialog.
    mKnowBtnView.setOnClickListener(null);
    mKnowBtnView = null;
    mCloseViewView.setOnClickListener(null);
    mCloseViewView = null;
  }
}
