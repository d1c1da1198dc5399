/*
 * Wires ComplaintActivity's views and clicks in the ButterKnife style. The constructor finds each
 * required view under the given root, assigns it to the activity's field, and sends clicks on five
 * views to the activity's onClick through debouncing listeners. The clickable views are also kept
 * here so unbind can detach their listeners. unbind clears the activity's fields and those
 * listeners, and may run only once; a second call throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class ComplaintActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private ComplaintActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners.
   */
  private View tvYjfkView;

  private View ivPicView;

  private View llSelectOrderView;

  private View llSelectQuestionView;

  private View tvSubmitView;

  /**
   * Binds against the activity's window decor view, so views are found anywhere in its content.
   */
  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, with the quoted description, if the id is absent from the layout;
    // the description names the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.tv_yjfk, "field 'tv_yjfk' and method 'onClick'");
    target.tv_yjfk = Utils.castView(view, R.id.tv_yjfk, "field 'tv_yjfk'", TextView.class);
    tvYjfkView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so rapid taps reach
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_order_more = Utils.findRequiredViewAsType(source, R.id.tv_order_more, "field 'tv_order_more'", TextView.class);
    target.ll_order_info = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'll_order_info'", LinearLayout.class);
    target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_geton_address = Utils.findRequiredViewAsType(source, R.id.tv_geton_address, "field 'tv_geton_address'", TextView.class);
    target.tv_get_down_address = Utils.findRequiredViewAsType(source, R.id.tv_get_down_address, "field 'tv_get_down_address'", TextView.class);
    target.tv_selectquestion = Utils.findRequiredViewAsType(source, R.id.tv_selectquestion, "field 'tv_selectquestion'", TextView.class);
    target.et_common_feedback_content = Utils.findRequiredViewAsType(source, R.id.et_common_feedback_content, "field 'et_common_feedback_content'", EditText.class);
    target.tv_common_feedback_count = Utils.findRequiredViewAsType(source, R.id.tv_common_feedback_count, "field 'tv_common_feedback_count'", TextView.class);
    target.ll_tpsp = Utils.findRequiredViewAsType(source, R.id.ll_tpsp, "field 'll_tpsp'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_01, "field 'iv_01' and method 'onClick'");
    target.iv_01 = Utils.castView(view, R.id.iv_01, "field 'iv_01'", ImageView.class);
    ivPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views have no field in the activity and are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.ll_selectOrder, "method 'onClick'");
    llSelectOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_selectquestion, "method 'onClick'");
    llSelectQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ComplaintActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_yjfk = null;
    target.tv_order_more = null;
    target.ll_order_info = null;
    target.tv_order_type = null;
    target.tv_date = null;
    target.tv_geton_address = null;
    target.tv_get_down_address = null;
    target.tv_selectquestion = null;
    target.et_common_feedback_content = null;
    target.tv_common_feedback_count = null;
    target.ll_tpsp = null;
    target.iv_01 = null;

    // Detaching the listeners means the views no longer reference the activity through them.
    tvYjfkView.setOnClickListener(null);
    tvYjfkView = null;
    ivPicView.setOnClickListener(null);
    ivPicView = null;
    llSelectOrderView.setOnClickListener(null);
    llSelectOrderView = null;
    llSelectQuestionView.setOnClickListener(null);
    llSelectQuestionView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
