/*
 * Butter Knife binding for the evaluation screen: it assigns sixteen views to the activity's
 * fields and sends clicks from eight of them to onClick. Those eight are the submit button, five
 * star icons and the iv_01 and iv_02 images. Because every clickable view shares that one handler,
 * onClick must tell them apart by view id. Each clickable view is also kept in a private field so
 * unbind can remove its listener after clearing the activity's references.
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

public class BcSubmitEvaluationActivity_ViewBinding implements Unbinder {
  private BcSubmitEvaluationActivity target;

  /**
   * The eight View fields below hold the clickable views only for unbind to detach their
   * listeners; the activity itself receives the typed fields.
   */
  private View mSubmitBtnView;

  private View mStarIv0View;

  private View mStarIv1View;

  private View mStarIv2View;

  private View mStarIv3View;

  private View mStarIv4View;

  private View ivO1View;

  private View ivO2View;

  public BcSubmitEvaluationActivity_ViewBinding(BcSubmitEvaluationActivity target) {
    // Binding from the decor view requires the activity's content view to be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  public BcSubmitEvaluationActivity_ViewBinding(final BcSubmitEvaluationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in the message;
    // castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.btn_intercitycar_order_comment_submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_intercitycar_order_comment_submit, "field 'mSubmitBtn'", Button.class);
    mSubmitBtnView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap on submit triggers
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are found and type-checked in a single call, and no reference
    // to them is kept here.
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.et_intercitycar_order_comment_input, "field 'mInputEt'", EditText.class);
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_order_comment_prompt, "field 'mPromptTv'", TextView.class);
    target.mWriteLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitycar_order_comment_write, "field 'mWriteLayout'", LinearLayout.class);
    target.mResultLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitycar_order_comment_result, "field 'mResultLayout'", LinearLayout.class);
    target.ll_reply_layout = Utils.findRequiredViewAsType(source, R.id.ll_reply_layout, "field 'll_reply_layout'", LinearLayout.class);
    target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tv_reply_content'", TextView.class);
    target.mCommentLabelRootRv = Utils.findRequiredViewAsType(source, R.id.rv_intercitycar_order_comment_label_root, "field 'mCommentLabelRootRv'", RecyclerView.class);
    // The star layout ids count from 1 while the fields count from 0: star1 binds to mStarIv0, up
    // to star5 bound to mStarIv4.
    view = Utils.findRequiredView(source, R.id.iv_intercitycar_orders_comment_star1, "field 'mStarIv0' and method 'onClick'");
    target.mStarIv0 = Utils.castView(view, R.id.iv_intercitycar_orders_comment_star1, "field 'mStarIv0'", ImageView.class);
    mStarIv0View = view;
    // All five stars forward to the same onClick as the submit button, so rating logic must branch
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_intercitycar_orders_comment_star2, "field 'mStarIv1' and method 'onClick'");
    target.mStarIv1 = Utils.castView(view, R.id.iv_intercitycar_orders_comment_star2, "field 'mStarIv1'", ImageView.class);
    mStarIv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_intercitycar_orders_comment_star3, "field 'mStarIv2' and method 'onClick'");
    target.mStarIv2 = Utils.castView(view, R.id.iv_intercitycar_orders_comment_star3, "field 'mStarIv2'", ImageView.class);
    mStarIv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_intercitycar_orders_comment_star4, "field 'mStarIv3' and method 'onClick'");
    target.mStarIv3 = Utils.castView(view, R.id.iv_intercitycar_orders_comment_star4, "field 'mStarIv3'", ImageView.class);
    mStarIv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_intercitycar_orders_comment_star5, "field 'mStarIv4' and method 'onClick'");
    target.mStarIv4 = Utils.castView(view, R.id.iv_intercitycar_orders_comment_star5, "field 'mStarIv4'", ImageView.class);
    mStarIv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_tpsp = Utils.findRequiredViewAsType(source, R.id.ll_tpsp, "field 'll_tpsp'", LinearLayout.class);
    // iv_01 and iv_02 are bound like the stars: kept in ivO1View and ivO2View and forwarded to the
    // shared onClick.
    view = Utils.findRequiredView(source, R.id.iv_01, "field 'iv_01' and method 'onClick'");
    target.iv_01 = Utils.castView(view, R.id.iv_01, "field 'iv_01'", ImageView.class);
    ivO1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_02, "field 'iv_02' and method 'onClick'");
    target.iv_02 = Utils.castView(view, R.id.iv_02, "field 'iv_02'", ImageView.class);
    ivO2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BcSubmitEvaluationActivity target = this.target;
    // unbind can run once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer points at the released views.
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

    // Each stored clickable view drops its listener, so the debouncing callbacks no longer reach
    // the released activity.
    mSubmitBtnView.setOnClickListener(null);
    mSubmitBtnView = null;
    mStarIv0View.setOnClickListener(null);
    mStarIv0View = null;
    mStarIv1View.setOnClickListener(null);
    mStarIv1View = null;
    mStarIv2View.setOnClickListener(null);
    mStarIv2View = null;
    mStarIv3View.setOnClickListener(null);
    mStarIv3View = null;
    mStarIv4View.setOnClickListener(null);
    mStarIv4View = null;
    ivO1View.setOnClickListener(null);
    ivO1View = null;
    ivO2View.setOnClickListener(null);
    ivO2View = null;
  }
}
