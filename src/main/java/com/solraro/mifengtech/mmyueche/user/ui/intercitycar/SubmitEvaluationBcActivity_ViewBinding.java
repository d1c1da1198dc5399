/*
 * Binds SubmitEvaluationBcActivity to its views the same way: the constructor looks up every
 * required id, assigns the activity's fields and routes clicks from eight views through debounced
 * listeners into the one target.onClick(View), which tells them apart by the view argument. unbind
 * is allowed once, after a constructor that finished, and undoes all of it by nulling the fields
 * and detaching the listeners.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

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

public class SubmitEvaluationBcActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind; a null value means the bindings were
   * already cleared.
   */
  private SubmitEvaluationBcActivity target;

  /**
   * References to every clickable view, held here because the activity's own fields are nulled
   * first during unbind while the listeners still have to be removed.
   */
  private View submitBtnClick;
  private View starClick0;
  private View starClick1;
  private View starClick2;
  private View starClick3;
  private View starClick4;
  private View ivClick01;
  private View ivClick02;

  public SubmitEvaluationBcActivity_ViewBinding(SubmitEvaluationBcActivity target) {
    // The decor view is the search root, so setContentView must already have run or the lookups
    // find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitEvaluationBcActivity_ViewBinding(final SubmitEvaluationBcActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw IllegalStateException with this text, and a
    // non-Button view makes castView throw. Any failure aborts the constructor after some fields
    // were set.
    view = Utils.findRequiredView(source, R.id.btn_intercitycar_order_comment_submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_intercitycar_order_comment_submit, "field 'mSubmitBtn'", Button.class);
    submitBtnClick = view;
    // Clicks on debounced views are dropped until the main thread runs the re-enable posted after
    // the previous click, so one fast double tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Non-clickable views use the combined find-and-cast call and get no private reference.
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.et_intercitycar_order_comment_input, "field 'mInputEt'", EditText.class);
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_order_comment_prompt, "field 'mPromptTv'", TextView.class);
    target.mWriteLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitycar_order_comment_write, "field 'mWriteLayout'", LinearLayout.class);
    target.mResultLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitycar_order_comment_result, "field 'mResultLayout'", LinearLayout.class);
    target.ll_reply_layout = Utils.findRequiredViewAsType(source, R.id.ll_reply_layout, "field 'll_reply_layout'", LinearLayout.class);
    target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tv_reply_content'", TextView.class);
    target.mCommentLabelRootRv = Utils.findRequiredViewAsType(source, R.id.rv_intercitycar_order_comment_label_root, "field 'mCommentLabelRootRv'", RecyclerView.class);
    // The numbering shifts by one: the star1 id fills mStarIv0, and the star5 id fills mStarIv4.
    view = Utils.findRequiredView(source, R.id.iv_intercitycar_orders_comment_star1, "field 'mStarIv0' and method 'onClick'");
    target.mStarIv0 = Utils.castView(view, R.id.iv_intercitycar_orders_comment_star1, "field 'mStarIv0'", ImageView.class);
    starClick0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_intercitycar_orders_comment_star2, "field 'mStarIv1' and method 'onClick'");
    target.mStarIv1 = Utils.castView(view, R.id.iv_intercitycar_orders_comment_star2, "field 'mStarIv1'", ImageView.class);
    starClick1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_intercitycar_orders_comment_star3, "field 'mStarIv2' and method 'onClick'");
    target.mStarIv2 = Utils.castView(view, R.id.iv_intercitycar_orders_comment_star3, "field 'mStarIv2'", ImageView.class);
    starClick2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_intercitycar_orders_comment_star4, "field 'mStarIv3' and method 'onClick'");
    target.mStarIv3 = Utils.castView(view, R.id.iv_intercitycar_orders_comment_star4, "field 'mStarIv3'", ImageView.class);
    starClick3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_intercitycar_orders_comment_star5, "field 'mStarIv4' and method 'onClick'");
    target.mStarIv4 = Utils.castView(view, R.id.iv_intercitycar_orders_comment_star5, "field 'mStarIv4'", ImageView.class);
    starClick4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_tpsp = Utils.findRequiredViewAsType(source, R.id.ll_tpsp, "field 'll_tpsp'", LinearLayout.class);
    // iv_01 and iv_02 share the single onClick with the submit button and the stars.
    view = Utils.findRequiredView(source, R.id.iv_01, "field 'iv_01' and method 'onClick'");
    target.iv_01 = Utils.castView(view, R.id.iv_01, "field 'iv_01'", ImageView.class);
    ivClick01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_02, "field 'iv_02' and method 'onClick'");
    target.iv_02 = Utils.castView(view, R.id.iv_02, "field 'iv_02'", ImageView.class);
    ivClick02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitEvaluationBcActivity target = this.target;
    // Taking target into a local and nulling the field first turns a second call into an exception
    // rather than a repeated cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields read null from here on, so activity code that runs afterwards
    // must not use them.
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
    target.ll_tpsp = null;
    target.iv_01 = null;
    target.iv_02 = null;

    // Clearing each listener removes the captured reference to the activity held by the view, and
    // the private copy is released after that.
    submitBtnClick.setOnClickListener(null);
    submitBtnClick = null;
    starClick0.setOnClickListener(null);
    starClick0 = null;
    starClick1.setOnClickListener(null);
    starClick1 = null;
    starClick2.setOnClickListener(null);
    starClick2 = null;
    starClick3.setOnClickListener(null);
    starClick3 = null;
    starClick4.setOnClickListener(null);
    starClick4 = null;
    ivClick01.setOnClickListener(null);
    ivClick01 = null;
    ivClick02.setOnClickListener(null);
    ivClick02 = null;
  }
}
