/*
 * Wires CJSSPayActivity's layout to its fields and click handler. The constructor looks up each
 * required view by id, casts it to the field's declared type and stores it on the activity. It
 * attaches a debouncing listener to five clickable views, and each listener forwards the click to
 * the activity's single onClick(View). Those five views are also kept in this binder so that
 * unbind can detach their listeners. unbind then clears the activity's view fields, and it may run
 * only once per binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.express;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;

public class CJSSPayActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private CJSSPayActivity target;

  /**
   * These view references exist only so unbind can remove their click listeners; the back icon has
   * no activity field, so backIconView is its only reference here.
   */
  private View payBtnView;
  private View orderDetailBtnView;
  private View shareBtnView;
  private View repeatBtnView;
  private View backIconView;

  /**
   * Uses the window's decor view as the search root, so every id is searched across the whole
   * window; call this only after the activity's content view is set, or the required lookups fail.
   */
  public CJSSPayActivity_ViewBinding(CJSSPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CJSSPayActivity_ViewBinding(final CJSSPayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another class, so a layout that drops one of these ids fails here
    // rather than later with a NullPointerException.
    target.mOrderSnTv = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_order_sn, "field 'mOrderSnTv'", TextView.class);
    target.goods_info = Utils.findRequiredViewAsType(source, R.id.goods_info, "field 'goods_info'", TextView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_amount, "field 'mAmountTv'", TextView.class);
    target.mChildrenPriceRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_route_pay_children_price_root, "field 'mChildrenPriceRootLayout'", RelativeLayout.class);
    target.collection_time = Utils.findRequiredViewAsType(source, R.id.collection_time, "field 'collection_time'", TextView.class);
    target.tv_goods_info_weight = Utils.findRequiredViewAsType(source, R.id.tv_goods_info_weight, "field 'tv_goods_info_weight'", TextView.class);
    target.mTitleTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_title_time, "field 'mTitleTimeTv'", TextView.class);
    View view;
    // One lookup serves both the field and the listener: findRequiredView fetches the view,
    // castView narrows it to Button, and the same object is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mPayBtn' and method 'onClick'");
    target.mPayBtn = Utils.castView(view, R.id.btn_pay, "field 'mPayBtn'", Button.class);
    payBtnView = view;
    // The debouncing listener filters out rapid repeat taps, so a quick double tap on pay is not
    // forwarded twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler calls the same onClick, so the activity must tell the buttons apart from
        // the view passed in.
        target.onClick(p0);
      }
    });
    target.mMainSv = Utils.findRequiredViewAsType(source, R.id.sv_route_pay_main, "field 'mMainSv'", ScrollView.class);
    target.mPayMethodRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_route_pay_method_root, "field 'mPayMethodRootLayout'", LinearLayout.class);
    target.mPaySelectLayout = Utils.findRequiredViewAsType(source, R.id.layout_route_pay_select_layout, "field 'mPaySelectLayout'", PayLayout.class);
    target.tv_base_price = Utils.findRequiredViewAsType(source, R.id.tv_base_price, "field 'tv_base_price'", TextView.class);
    target.tv_weight_add_price = Utils.findRequiredViewAsType(source, R.id.tv_weight_add_price, "field 'tv_weight_add_price'", TextView.class);
    target.tv_jjr = Utils.findRequiredViewAsType(source, R.id.tv_jjr, "field 'tv_jjr'", TextView.class);
    target.tv_jjr_dh = Utils.findRequiredViewAsType(source, R.id.tv_jjr_dh, "field 'tv_jjr_dh'", TextView.class);
    target.tv_jjr_dz = Utils.findRequiredViewAsType(source, R.id.tv_jjr_dz, "field 'tv_jjr_dz'", TextView.class);
    target.tv_sjr = Utils.findRequiredViewAsType(source, R.id.tv_sjr, "field 'tv_sjr'", TextView.class);
    target.tv_sjr_dh = Utils.findRequiredViewAsType(source, R.id.tv_sjr_dh, "field 'tv_sjr_dh'", TextView.class);
    target.tv_sjr_dz = Utils.findRequiredViewAsType(source, R.id.tv_sjr_dz, "field 'tv_sjr_dz'", TextView.class);
    target.ll_pay_success = Utils.findRequiredViewAsType(source, R.id.ll_pay_success, "field 'll_pay_success'", LinearLayout.class);
    target.tv_qjsj = Utils.findRequiredViewAsType(source, R.id.tv_qjsj, "field 'tv_qjsj'", TextView.class);
    target.ll_pay_success_action = Utils.findRequiredViewAsType(source, R.id.ll_pay_success_action, "field 'll_pay_success_action'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_order_detail, "field 'btn_order_detail' and method 'onClick'");
    target.btn_order_detail = Utils.castView(view, R.id.btn_order_detail, "field 'btn_order_detail'", Button.class);
    orderDetailBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onClick'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", Button.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_repeat, "field 'btn_repeat' and method 'onClick'");
    target.btn_repeat = Utils.castView(view, R.id.btn_repeat, "field 'btn_repeat'", Button.class);
    repeatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon is bound for its click only; the description names just the method because no
    // field receives the view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the lines below can still
    // clear the activity while a second unbind call sees null and throws.
    CJSSPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the view hierarchy once binding
    // ends.
    target.mOrderSnTv = null;
    target.goods_info = null;
    target.mAmountTv = null;
    target.mChildrenPriceRootLayout = null;
    target.collection_time = null;
    target.tv_goods_info_weight = null;
    target.mTitleTimeTv = null;
    target.mPayBtn = null;
    target.mMainSv = null;
    target.mPayMethodRootLayout = null;
    target.mPaySelectLayout = null;
    target.tv_base_price = null;
    target.tv_weight_add_price = null;
    target.tv_jjr = null;
    target.tv_jjr_dh = null;
    target.tv_jjr_dz = null;
    target.tv_sjr = null;
    target.tv_sjr_dh = null;
    target.tv_sjr_dz = null;
    target.ll_pay_success = null;
    target.tv_qjsj = null;
    target.ll_pay_success_action = null;
    target.btn_order_detail = null;
    target.btn_share = null;
    target.btn_repeat = null;

    // Each anonymous listener captures the activity, so listeners are removed before the
    // references are dropped; otherwise a view that outlives the activity would keep it reachable.
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    orderDetailBtnView.setOnClickListener(null);
    orderDetailBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    repeatBtnView.setOnClickListener(null);
    repeatBtnView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
