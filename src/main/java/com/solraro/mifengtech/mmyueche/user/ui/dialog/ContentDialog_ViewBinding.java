/*
 * Binds ContentDialog's message text, button and close icon to its fields through ButterKnife. It
 * routes clicks on the button and on the icon to the dialog's onClick. The binding keeps its own
 * references to the two clickable views, so unbind can remove their listeners after it clears the
 * dialog's fields. A second unbind throws.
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

public class ContentDialog_ViewBinding implements Unbinder {
  private ContentDialog target;

  private View view7f0900f0;

  private View view7f0901e1;

  public ContentDialog_ViewBinding(ContentDialog target) {
    // This form looks views up under the window's decor view, so the dialog's layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ContentDialog_ViewBinding(final ContentDialog target, View source) {
    this.target = target;

    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_child_notice_content, "field 'mContentTv'", TextView.class);
    View view;
    // The button is required: if it is missing from the layout, the lookup throws with this field
    // and method named.
    view = Utils.findRequiredView(source, R.id.btn_stroke_child_notice_know, "field 'mKnowBtn' and method 'onClick'");
    target.mKnowBtn = Utils.castView(view, R.id.btn_stroke_child_notice_know, "field 'mKnowBtn'", Button.class);
    view7f0900f0 = view;
    // The debouncing listener lets only the first of several rapid clicks through to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close icon is cast to ImageView to match mCloseView. A different view type in the layout
    // makes the cast throw.
    view = Utils.findRequiredView(source, R.id.cv_stroke_child_notice_close, "field 'mCloseView' and method 'onClick'");
    target.mCloseView = Utils.castView(view, R.id.cv_stroke_child_notice_close, "field 'mCloseView'", ImageView.class);
    view7f0901e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContentDialog target = this.target;
    // target is nulled below, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTv = null;
    target.mKnowBtn = null;
    target.mCloseView = null;

    // The kept references are used because mKnowBtn and mCloseView were just set to null.
    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
    view7f0901e1.setOnClickListener(null);
    view7f0901e1 = null;
  }
}
