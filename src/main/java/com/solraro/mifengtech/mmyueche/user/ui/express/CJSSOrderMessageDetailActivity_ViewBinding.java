/*
 * Binds the views of the express order message detail screen to the fields of
 * CJSSOrderMessageDetailActivity and routes taps on the back icon to the activity's onClick,
 * following ButterKnife's Unbinder contract. The constructor finds each required id under a root
 * view and assigns the cast view to the activity field of the same name. unbind clears the target,
 * nulls those fields, and removes the one listener. Calling unbind a second time throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.express;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class CJSSOrderMessageDetailActivity_ViewBinding implements Unbinder {
  /**
   * This field is non-null only between construction and unbind. Nulling it in unbind marks the
   * bindings as cleared.
   */
  private CJSSOrderMessageDetailActivity target;

  /**
   * Holds the back icon's view only so that unbind can remove its click listener.
   */
  private View viewStrokeBack;

  public CJSSOrderMessageDetailActivity_ViewBinding(CJSSOrderMessageDetailActivity target) {
    // Searches from the window's decor view, so every bound id must already be in the activity's
    // hierarchy when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CJSSOrderMessageDetailActivity_ViewBinding(final CJSSOrderMessageDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the requested class, and the
    // quoted text names the field in that error.
    target.tv_jjr = Utils.findRequiredViewAsType(source, R.id.tv_jjr, "field 'tv_jjr'", TextView.class);
    target.tv_jjr_dh = Utils.findRequiredViewAsType(source, R.id.tv_jjr_dh, "field 'tv_jjr_dh'", TextView.class);
    target.tv_jjr_dz = Utils.findRequiredViewAsType(source, R.id.tv_jjr_dz, "field 'tv_jjr_dz'", TextView.class);
    target.tv_sjr = Utils.findRequiredViewAsType(source, R.id.tv_sjr, "field 'tv_sjr'", TextView.class);
    target.tv_sjr_dh = Utils.findRequiredViewAsType(source, R.id.tv_sjr_dh, "field 'tv_sjr_dh'", TextView.class);
    target.tv_sjr_dz = Utils.findRequiredViewAsType(source, R.id.tv_sjr_dz, "field 'tv_sjr_dz'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_order_datetime = Utils.findRequiredViewAsType(source, R.id.tv_order_datetime, "field 'tv_order_datetime'", TextView.class);
    target.tv_goods_info = Utils.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'tv_goods_info'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_collection_time = Utils.findRequiredViewAsType(source, R.id.tv_collection_time, "field 'tv_collection_time'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_weight_add_price = Utils.findRequiredViewAsType(source, R.id.tv_weight_add_price, "field 'tv_weight_add_price'", TextView.class);
    target.tv_actual_amount = Utils.findRequiredViewAsType(source, R.id.tv_actual_amount, "field 'tv_actual_amount'", TextView.class);
    target.iv_goods_img_path = Utils.findRequiredViewAsType(source, R.id.iv_goods_img_path, "field 'iv_goods_img_path'", ImageView.class);
    target.ll_refund_info = Utils.findRequiredViewAsType(source, R.id.ll_refund_info, "field 'll_refund_info'", LinearLayout.class);
    target.tv_refund_datetime = Utils.findRequiredViewAsType(source, R.id.tv_refund_datetime, "field 'tv_refund_datetime'", TextView.class);
    target.tv_refund_status = Utils.findRequiredViewAsType(source, R.id.tv_refund_status, "field 'tv_refund_status'", TextView.class);
    target.tv_service_amount = Utils.findRequiredViewAsType(source, R.id.tv_service_amount, "field 'tv_service_amount'", TextView.class);
    target.tv_refund_amount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tv_refund_amount'", TextView.class);
    target.ll_goods_img = Utils.findRequiredViewAsType(source, R.id.ll_goods_img, "field 'll_goods_img'", LinearLayout.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    // The back icon gets a click handler but fills no field, so the message text mentions only the
    // method.
    view = Utils.findRequiredView(source, R.id.iv_stroke_back, "method 'onClick'");
    viewStrokeBack = view;
    // The debouncing listener drops rapid repeat taps before forwarding the view to
    // target.onClick, which matches on the back icon's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CJSSOrderMessageDetailActivity target = this.target;
    // this.target is nulled right after this check, so a second unbind throws
    // IllegalStateException instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to its views, and later reads of
    // these fields return null.
    target.tv_jjr = null;
    target.tv_jjr_dh = null;
    target.tv_jjr_dz = null;
    target.tv_sjr = null;
    target.tv_sjr_dh = null;
    target.tv_sjr_dz = null;
    target.tv_order_no = null;
    target.tv_order_datetime = null;
    target.tv_goods_info = null;
    target.tv_weight = null;
    target.tv_remark = null;
    target.tv_collection_time = null;
    target.tv_price = null;
    target.tv_weight_add_price = null;
    target.tv_actual_amount = null;
    target.iv_goods_img_path = null;
    target.ll_refund_info = null;
    target.tv_refund_datetime = null;
    target.tv_refund_status = null;
    target.tv_service_amount = null;
    target.tv_refund_amount = null;
    target.ll_goods_img = null;
    target.ll_remark = null;

    // The listener captures the final target, so it is detached here to stop the view from keeping
    // the activity reachable.
    viewStrokeBack.setOnClickListener(null);
    viewStrokeBack = null;
  }
}
