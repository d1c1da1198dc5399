/*
 * Connects the comment dialog's fields to views in its layout by id, and sends clicks from the
 * submit, close and five star views to the dialog's single onClick method. Each clickable view is
 * also kept in its own field, so unbind can detach its listener. Unbind clears every bound field
 * on the dialog and then releases those kept views; calling it a second time throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class InterCityCarOrderCommentDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private InterCityCarOrderCommentDialog target;

  /**
   * This field and the six after it keep the clickable views only so unbind can remove their
   * listeners.
   */
  private View view7f0900cd;

  private View view7f0903c7;

  private View view7f0903c8;

  private View view7f0903c9;

  private View view7f0903ca;

  private View view7f0903cb;

  private View view7f0900fb;

  public InterCityCarOrderCommentDialog_ViewBinding(InterCityCarOrderCommentDialog target) {
    // Uses the dialog window's decor view as the root for every id lookup, so the layout must
    // already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public InterCityCarOrderCommentDialog_ViewBinding(final InterCityCarOrderCommentDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description text names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_intercitycar_order_comment_submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_intercitycar_order_comment_submit, "field 'mSubmitBtn'", Button.class);
    view7f0900cd = view;
    // The debouncing listener drops a click that comes too soon after another, so a quick double
    // tap on submit reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.et_intercitycar_order_comment_input, "field 'mInputEt'", EditText.class);
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_order_comment_prompt, "field 'mPromptTv'", TextView.class);
    target.mWriteLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitycar_order_comment_write, "field 'mWriteLayout'", LinearLayout.class);
    target.mResultLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitycar_order_comment_result, "field 'mResultLayout'", LinearLayout.class);
    target.ll_reply_layout = Utils.findRequiredViewAsType(source, R.id.ll_reply_layout, "field 'll_reply_layout'", LinearLayout.class);
    target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tv_reply_content'", TextView.class);
    target.mCommentLabelRootRv = Utils.findRequiredViewAsType(source, R.id.rv_intercitycar_order_comment_label_root, "field 'mCommentLabelRootRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_intercitycar_orders_comment_star1, "field 'mStarIv0' and method 'onClick'");
    target.mStarIv0 = Utils.castView(view, R.id.iv_intercitycar_orders_comment_star1, "field 'mStarIv0'", ImageView.class);
    view7f0903c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_intercitycar_orders_comment_star2, "field 'mStarIv1' and method 'onClick'");
    target.mStarIv1 = Utils.castView(view, R.id.iv_intercitycar_orders_comment_star2, "field 'mStarIv1'", ImageView.class);
    view7f0903c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_intercitycar_orders_comment_star3, "field 'mStarIv2' and method 'onClick'");
    target.mStarIv2 = Utils.castView(view, R.id.iv_intercitycar_orders_comment_star3, "field 'mStarIv2'", ImageView.class);
    view7f0903c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_intercitycar_orders_comment_star4, "field 'mStarIv3' and method 'onClick'");
    target.mStarIv3 = Utils.castView(view, R.id.iv_intercitycar_orders_comment_star4, "field 'mStarIv3'", ImageView.class);
    view7f0903ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_intercitycar_orders_comment_star5, "field 'mStarIv4' and method 'onClick'");
    target.mStarIv4 = Utils.castView(view, R.id.iv_intercitycar_orders_comment_star5, "field 'mStarIv4'", ImageView.class);
    view7f0903cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The close button is found for its click only; no dialog field holds it.
    view = Utils.findRequiredView(source, R.id.btn_tip_close, "method 'onClick'");
    view7f0900fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InterCityCarOrderCommentDialog target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the dialog's view fields so the dialog no longer holds the views after unbinding.
    target.mSubmitBtn = null;
    target.mInputEt = null;
    target.mPromptTv = null;
    target.mWriteLayout = null;
    target.mResultLayout = null;
    target.ll_reply_layout = null;
    target.tv_reply_content = null;
    target.mCommentLabelRootRv = null;
    target.mStarIv0 = null;
    target.mStarIv1 = null;
    target.mStarIv2 = null;
    target.mStarIv3 = null;
    target.mStarIv4 = null;

    // Each kept view has its click listener removed before it is released, so stale clicks no
    // longer reach the dialog.
    view7f0900cd.setOnClickListener(null);
    view7f0900cd = null;
    view7f0903c7.setOnClickListener(null);
    view7f0903c7 = null;
    view7f0903c8.setOnClickListener(null);
    view7f0903c8 = null;
    view7f0903c9.setOnClickListener(null);
    view7f0903c9 = null;
    view7f0903ca.setOnClickListener(null);
    view7f0903ca = null;
    view7f0903cb.setOnClickListener(null);
    view7f0903cb = null;
    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
  }
}
