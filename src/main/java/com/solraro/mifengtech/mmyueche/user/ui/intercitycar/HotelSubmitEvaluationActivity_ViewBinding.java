/*
 * Looks up every view of the evaluation screen by id, stores each one in the matching field of
 * HotelSubmitEvaluationActivity, and sends taps on the submit button, the five star images, iv_01
 * and iv_02 to that activity's single onClick. A missing id, or a view of the wrong class, makes
 * construction throw IllegalStateException naming the field, so the layout must contain all of
 * them. The clickable views are also kept here, so unbind can detach their listeners after
 * clearing the activity's fields. unbind may run only once.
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

public class HotelSubmitEvaluationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, and that null is how a
   * second unbind is detected.
   */
  private HotelSubmitEvaluationActivity target;

  /**
   * This is the same view as target.mSubmitBtn, kept here because unbind clears the activity field
   * before it removes the listener. The star and iv fields below are kept for the same reason.
   */
  private View mSubmitBtnView;

  private View mStarIv0View;

  private View mStarIv1View;

  private View mStarIv2View;

  private View mStarIv3View;

  private View mStarIv4View;

  private View iv01View;

  private View iv02View;

  /**
   * Uses the window's decor view as the search root, so views are found only after the activity
   * has set its content view.
   */
  public HotelSubmitEvaluationActivity_ViewBinding(HotelSubmitEvaluationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HotelSubmitEvaluationActivity_ViewBinding(final HotelSubmitEvaluationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks the id up and also checks the view's class. The quoted text is
    // used only in the exception message when either check fails.
    target.mCommentLabelRootRv = Utils.findRequiredViewAsType(source, R.id.rv_intercitycar_order_comment_label_root, "field 'mCommentLabelRootRv'", RecyclerView.class);
    target.ll_reply_layout = Utils.findRequiredViewAsType(source, R.id.ll_reply_layout, "field 'll_reply_layout'", LinearLayout.class);
    target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tv_reply_content'", TextView.class);
    target.mWriteLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitycar_order_comment_write, "field 'mWriteLayout'", LinearLayout.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.et_intercitycar_order_comment_input, "field 'mInputEt'", EditText.class);
    // A clickable view is first fetched as a plain View, so one reference can be cast into the
    // field, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_intercitycar_order_comment_submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_intercitycar_order_comment_submit, "field 'mSubmitBtn'", Button.class);
    mSubmitBtnView = view;
    // ButterKnife's DebouncingOnClickListener ignores further debounced clicks, on any bound view,
    // until the current one has been handled and a posted runnable re-enables them. A quick double
    // tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_order_comment_prompt, "field 'mPromptTv'", TextView.class);
    target.mResultLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitycar_order_comment_result, "field 'mResultLayout'", LinearLayout.class);
    // Field indexes start at 0 while ids start at 1: mStarIv0 is bound to star1, and so on up to
    // mStarIv4 on star5. All five stars call the same onClick, which receives the tapped view as
    // its argument.
    view = Utils.findRequiredView(source, R.id.iv_intercitycar_orders_comment_star1, "field 'mStarIv0' and method 'onClick'");
    target.mStarIv0 = Utils.castView(view, R.id.iv_intercitycar_orders_comment_star1, "field 'mStarIv0'", ImageView.class);
    mStarIv0View = view;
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
    // iv_01 and iv_02 also route to the same onClick as the stars and the submit button.
    view = Utils.findRequiredView(source, R.id.iv_01, "field 'iv_01' and method 'onClick'");
    target.iv_01 = Utils.castView(view, R.id.iv_01, "field 'iv_01'", ImageView.class);
    iv01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_02, "field 'iv_02' and method 'onClick'");
    target.iv_02 = Utils.castView(view, R.id.iv_02, "field 'iv_02'", ImageView.class);
    iv02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HotelSubmitEvaluationActivity target = this.target;
    // target was cleared on the first call, so any later call stops here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity keeps no view references after
    // unbind.
    target.mCommentLabelRootRv = null;
    target.ll_reply_layout = null;
    target.tv_reply_content = null;
    target.mWriteLayout = null;
    target.mInputEt = null;
    target.mSubmitBtn = null;
    target.mPromptTv = null;
    target.mResultLayout = null;
    target.mStarIv0 = null;
    target.mStarIv1 = null;
    target.mStarIv2 = null;
    target.mStarIv3 = null;
    target.mStarIv4 = null;
    target.ll_tpsp = null;
    target.iv_01 = null;
    target.iv_02 = null;

    // Listeners are removed through the references kept in this class, because the activity's
    // copies were just cleared. Each listener captured the activity, so removing it and dropping
    // the view reference releases both.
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
    iv01View.setOnClickListener(null);
    iv01View = null;
    iv02View.setOnClickListener(null);
    iv02View = null;
  }
}
