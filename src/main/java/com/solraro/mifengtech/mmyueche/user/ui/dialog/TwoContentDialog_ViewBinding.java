/*
 * Binds TwoContentDialog's four views by id from a source view. It sends clicks of the action
 * button and the close view to the dialog's onClick through DebouncingOnClickListener. The two
 * clickable views are kept here so unbind can remove their listeners after clearing the dialog's
 * fields, while the title and body views are only looked up and cast.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.CloseView;

public class TwoContentDialog_ViewBinding implements Unbinder {
  private TwoContentDialog target;

  private View view2131296453;

  private View view2131296737;

  public TwoContentDialog_ViewBinding(TwoContentDialog target) {
    // The search root defaults to the window's decor view, which requires the dialog's content to
    // be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  public TwoContentDialog_ViewBinding(final TwoContentDialog target, View source) {
    this.target = target;

    View view;
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_two_content_notice_content, "field 'mContentTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_two_content_notice_title, "field 'mTitleTv'", TextView.class);
    // The view is looked up once and reused for both the field cast and the click listener, so the
    // field and the click source are the same object.
    view = Utils.findRequiredView(source, R.id.btn_dialog_two_content_notice_know, "field 'mKnowBtn' and method 'onClick'");
    target.mKnowBtn = Utils.castView(view, R.id.btn_dialog_two_content_notice_know, "field 'mKnowBtn'", Button.class);
    view2131296453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_stroke_child_notice_close, "field 'mCloseView' and method 'onClick'");
    // castView throws when the view under this id is not a CloseView.
    target.mCloseView = Utils.castView(view, R.id.cv_stroke_child_notice_close, "field 'mCloseView'", CloseView.class);
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TwoContentDialog target = this.target;
    // A repeated unbind throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTv = null;
    target.mTitleTv = null;
    target.mKnowBtn = null;
    target.mCloseView = null;

    view2131296453.setOnClickListener(null);
    view2131296453 = null;
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
  }
}
