/*
 * Connects EvaluationTcuBusActivity to its layout by finding each annotated view by id and
 * assigning it to the matching field. A missing view or wrong type fails at bind time through
 * findRequiredViewAsType, naming the field in the error. The submit button gets a
 * DebouncingOnClickListener that forwards clicks to the activity's onClick. unbind reverses all of
 * this: it nulls every field and detaches the button listener so the views stop pointing back at
 * the activity.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;

public class EvaluationTcuBusActivity_ViewBinding implements Unbinder {
  private EvaluationTcuBusActivity target;

  private View btnSubmitView;

  /**
   * Uses the window's decor view as the search root, so every id must sit somewhere in the
   * activity's content.
   */
  public EvaluationTcuBusActivity_ViewBinding(EvaluationTcuBusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The message strings label each lookup so a missing view reports which field or method needed
   * it.
   */
  public EvaluationTcuBusActivity_ViewBinding(final EvaluationTcuBusActivity target, View source) {
    this.target = target;

    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.mStarIv0 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star1, "field 'mStarIv0'", ImageView.class);
    target.mStarIv1 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star2, "field 'mStarIv1'", ImageView.class);
    target.mStarIv2 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star3, "field 'mStarIv2'", ImageView.class);
    target.mStarIv3 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star4, "field 'mStarIv3'", ImageView.class);
    target.mStarIv4 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star5, "field 'mStarIv4'", ImageView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagLayout.class);
    target.ll_sb_menu = Utils.findRequiredViewAsType(source, R.id.ll_sb_menu, "field 'll_sb_menu'", LinearLayout.class);
    target.tv_intercitycar_order_comment_prompt = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_order_comment_prompt, "field 'tv_intercitycar_order_comment_prompt'", TextView.class);
    target.tv_commentcontent = Utils.findRequiredViewAsType(source, R.id.tv_commentcontent, "field 'tv_commentcontent'", TextView.class);
    target.ll_list_layout = Utils.findRequiredViewAsType(source, R.id.ll_list_layout, "field 'll_list_layout'", LinearLayout.class);
    target.et_intercitycar_order_comment_input = Utils.findRequiredViewAsType(source, R.id.et_intercitycar_order_comment_input, "field 'et_intercitycar_order_comment_input'", EditText.class);
    target.ll_multimedia_item = Utils.findRequiredViewAsType(source, R.id.ll_multimedia_item, "field 'll_multimedia_item'", LinearLayout.class);
    View view;
    // The button view is kept in a field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    EvaluationTcuBusActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_root = null;
    target.mStarIv0 = null;
    target.mStarIv1 = null;
    target.mStarIv2 = null;
    target.mStarIv3 = null;
    target.mStarIv4 = null;
    target.tagLayout = null;
    target.ll_sb_menu = null;
    target.tv_intercitycar_order_comment_prompt = null;
    target.tv_commentcontent = null;
    target.ll_list_layout = null;
    target.et_intercitycar_order_comment_input = null;
    target.ll_multimedia_item = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
