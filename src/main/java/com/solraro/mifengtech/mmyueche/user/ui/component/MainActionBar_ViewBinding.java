/*
 * Connects a MainActionBar to the views inside a source view. It looks up each child by id, stores
 * it in the bar's matching field, and hooks the three tappable children to the bar's onClick. It
 * keeps its own references to those three views so that unbind can detach their listeners, and
 * unbind clears every field so the bar no longer holds its children.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class MainActionBar_ViewBinding implements Unbinder {
  private MainActionBar target;

  private View llLeftView;

  private View llRightView;

  private View tvCancelCallorderView;

  public MainActionBar_ViewBinding(MainActionBar target) {
    // Uses the bar itself as the source, which works because the bar inflates its layout into
    // itself.
    this(target, target);
  }

  public MainActionBar_ViewBinding(final MainActionBar target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing from source; the quoted text names the field
    // and the method for that error.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'll_left' and method 'onClick'");
    target.ll_left = Utils.castView(view, R.id.ll_left, "field 'll_left'", FrameLayout.class);
    llLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view on, and onClick uses its id to choose the callback.
        target.onClick(clicked);
      }
    });
    target.iv_leftbtn = Utils.findRequiredViewAsType(source, R.id.iv_leftbtn, "field 'iv_leftbtn'", ImageView.class);
    target.iv_title_logo = Utils.findRequiredViewAsType(source, R.id.iv_title_logo, "field 'iv_title_logo'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'll_right' and method 'onClick'");
    target.ll_right = Utils.castView(view, R.id.ll_right, "field 'll_right'", FrameLayout.class);
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_callorder, "field 'tv_cancel_callorder' and method 'onClick'");
    target.tv_cancel_callorder = Utils.castView(view, R.id.tv_cancel_callorder, "field 'tv_cancel_callorder'", TextView.class);
    tvCancelCallorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActionBar target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_left = null;
    target.iv_leftbtn = null;
    target.iv_title_logo = null;
    target.tv_title = null;
    target.ll_right = null;
    target.tv_cancel_callorder = null;

    llLeftView.setOnClickListener(null);
    llLeftView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
    tvCancelCallorderView.setOnClickListener(null);
    tvCancelCallorderView = null;
  }
}
