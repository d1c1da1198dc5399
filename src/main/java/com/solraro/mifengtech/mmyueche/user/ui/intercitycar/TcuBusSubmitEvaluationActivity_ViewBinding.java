/*
 * Fills the evaluation-submit activity's view fields from a root view. It also sends clicks on
 * eight of those views (the submit button, five star images, iv_01 and iv_02) to the activity's
 * single onClick(View) method. All binding happens in a constructor. unbind must then be called
 * once: it nulls the activity's fields and removes the eight listeners, and a second call throws.
 * The eight private View fields hold the clickable views only so that unbind can reach them again.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.recyclerview.widget.RecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;

public class TcuBusSubmitEvaluationActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null before anything else, and finding it
   * already null is how a repeated unbind is detected.
   */
  private TcuBusSubmitEvaluationActivity target;

  /**
   * Each of these eight fields holds the same object as one clickable view field on the activity.
   * It is kept here so unbind can still remove that view's listener after the activity's fields
   * are nulled.
   */
  private View view7f0915bf;
  private View view7f091020;
  private View view7f091021;
  private View view7f091022;
  private View view7f091023;
  private View view7f091024;
  private View view7f09109f;
  private View view7f0915c5;

  /**
   * Searches the window's decor view, so this must run after the activity's layout has been set;
   * otherwise the first required lookup throws.
   */
  public TcuBusSubmitEvaluationActivity_ViewBinding(TcuBusSubmitEvaluationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing view or a wrong view type throws IllegalStateException naming the field from its
   * description string. Views bound before the failing one stay assigned on the activity.
   */
  public TcuBusSubmitEvaluationActivity_ViewBinding(final TcuBusSubmitEvaluationActivity target, View source) {
    this.target = target;

    View view;
    target.mCommentLabelRootRv = Utils.findRequiredViewAsType(source, R.id.rv_intercitycar_order_comment_label_root, "field 'mCommentLabelRootRv'", RecyclerView.class);
    target.mWriteLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitycar_order_comment_write, "field 'mWriteLayout'", LinearLayout.class);
    target.mResultLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitycar_order_comment_result, "field 'mResultLayout'", LinearLayout.class);
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_order_comment_prompt, "field 'mPromptTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.et_intercitycar_order_comment_input, "field 'mInputEt'", EditText.class);
    // Clickable views are found as plain Views and cast in a separate step, because the uncast
    // reference is the one stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_intercitycar_order_comment_submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_intercitycar_order_comment_submit, "field 'mSubmitBtn'", Button.class);
    view7f0915bf = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. After a tap on
    // any of these eight views, further taps are dropped until the main thread runs the re-enable
    // post, so a fast double tap on submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick, so that method has to tell the eight views
        // apart by the id of p0.
        target.onClick(p0);
      }
    });
    // The star layout ids count from 1 and the fields count from 0: star1 binds to mStarIv0, and
    // so on up to star5, which binds to mStarIv4.
    view = Utils.findRequiredView(source, R.id.iv_intercitycar_orders_comment_star1, "field 'mStarIv0' and method 'onClick'");
    target.mStarIv0 = Utils.castView(view, R.id.iv_intercitycar_orders_comment_star1, "field 'mStarIv0'", ImageView.class);
    view7f091020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_intercitycar_orders_comment_star2, "field 'mStarIv1' and method 'onClick'");
    target.mStarIv1 = Utils.castView(view, R.id.iv_intercitycar_orders_comment_star2, "field 'mStarIv1'", ImageView.class);
    view7f091021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_intercitycar_orders_comment_star3, "field 'mStarIv2' and method 'onClick'");
    target.mStarIv2 = Utils.castView(view, R.id.iv_intercitycar_orders_comment_star3, "field 'mStarIv2'", ImageView.class);
    view7f091022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_intercitycar_orders_comment_star4, "field 'mStarIv3' and method 'onClick'");
    target.mStarIv3 = Utils.castView(view, R.id.iv_intercitycar_orders_comment_star4, "field 'mStarIv3'", ImageView.class);
    view7f091023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_intercitycar_orders_comment_star5, "field 'mStarIv4' and method 'onClick'");
    target.mStarIv4 = Utils.castView(view, R.id.iv_intercitycar_orders_comment_star5, "field 'mStarIv4'", ImageView.class);
    view7f091024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_tpsp is only looked up, with no listener. unbind nulls its field but has no holder to
    // detach, and the same holds for tv_reply_content and ll_reply_layout at the end.
    target.ll_tpsp = Utils.findRequiredViewAsType(source, R.id.ll_tpsp, "field 'll_tpsp'", LinearLayout.class);
    // iv_01 and iv_02 reach onClick just like the stars and submit, so adding a case for them
    // means matching their ids there.
    view = Utils.findRequiredView(source, R.id.iv_01, "field 'iv_01' and method 'onClick'");
    target.iv_01 = Utils.castView(view, R.id.iv_01, "field 'iv_01'", ImageView.class);
    view7f09109f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_02, "field 'iv_02' and method 'onClick'");
    target.iv_02 = Utils.castView(view, R.id.iv_02, "field 'iv_02'", ImageView.class);
    view7f0915c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tv_reply_content'", TextView.class);
    target.ll_reply_layout = Utils.findRequiredViewAsType(source, R.id.ll_reply_layout, "field 'll_reply_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local first lets the method null the field before it clears the
    // activity's views.
    TcuBusSubmitEvaluationActivity target = this.target;
    // A second call finds target null and throws here, before touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order the constructor assigned them. Afterwards the activity
    // must not read any of these sixteen fields.
    target.mCommentLabelRootRv = null;
    target.mWriteLayout = null;
    target.mResultLayout = null;
    target.mPromptTv = null;
    target.mInputEt = null;
    target.mSubmitBtn = null;
    target.mStarIv0 = null;
    target.mStarIv1 = null;
    target.mStarIv2 = null;
    target.mStarIv3 = null;
    target.mStarIv4 = null;
    target.ll_tpsp = null;
    target.iv_01 = null;
    target.iv_02 = null;
    target.tv_reply_content = null;
    target.ll_reply_layout = null;

    // Each anonymous listener captured target, so removing it breaks the reference from the view
    // back to the activity. The holder is then nulled so this binding no longer refers to the view
    // either.
    view7f0915bf.setOnClickListener(null);
    view7f0915bf = null;

    view7f091020.setOnClickListener(null);
    view7f091020 = null;

    view7f091021.setOnClickListener(null);
    view7f091021 = null;

    view7f091022.setOnClickListener(null);
    view7f091022 = null;

    view7f091023.setOnClickListener(null);
    view7f091023 = null;

    view7f091024.setOnClickListener(null);
    view7f091024 = null;

    view7f09109f.setOnClickListener(null);
    view7f09109f = null;

    view7f0915c5.setOnClickListener(null);
    view7f0915c5 = null;
  }
}
