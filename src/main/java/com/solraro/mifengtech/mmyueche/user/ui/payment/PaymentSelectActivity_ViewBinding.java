/*
 * Connects a PaymentSelectActivity to its layout. The constructor finds each required view by id,
 * stores fourteen of them in the activity's fields, and gives six views a click listener. Every
 * listener forwards to the activity's single OnClick, which tells the views apart by id. btn_pay
 * and ll_coupon are both fields and click targets, while iv_telphone and the three tr_ views are
 * click targets only. Each clickable view is also kept here so unbind, which may run once, can
 * remove its listener after clearing the activity's fields.
 */
package com.solraro.mifengtech.mmyueche.user.ui.payment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;

public class PaymentSelectActivity_ViewBinding implements Unbinder {
  private PaymentSelectActivity target;

  /**
   * These six fields exist only so unbind can reach each clickable view again and detach its
   * listener.
   */
  private View view7f0900cc;

  private View view7f090324;

  private View view7f0905cd;

  private View view7f090878;

  private View view7f09087a;

  private View view7f090879;

  public PaymentSelectActivity_ViewBinding(PaymentSelectActivity target) {
    // Searches the whole window's decor view for every id.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentSelectActivity_ViewBinding(final PaymentSelectActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws IllegalStateException naming the field, so the
    // activity's layout must contain every view listed here.
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
    target.civ_pic = Utils.findRequiredViewAsType(source, R.id.civ_pic, "field 'civ_pic'", CircleImageView.class);
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
    target.tv_car_card = Utils.findRequiredViewAsType(source, R.id.tv_car_card, "field 'tv_car_card'", TextView.class);
    target.iv_driver_sex = Utils.findRequiredViewAsType(source, R.id.iv_driver_sex, "field 'iv_driver_sex'", ImageView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.cb_balance = Utils.findRequiredViewAsType(source, R.id.cb_balance, "field 'cb_balance'", CheckBox.class);
    target.cb_weixin = Utils.findRequiredViewAsType(source, R.id.cb_weixin, "field 'cb_weixin'", CheckBox.class);
    target.cb_alipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cb_alipay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'OnClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    view7f0900cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_isenough = Utils.findRequiredViewAsType(source, R.id.tv_isenough, "field 'tv_isenough'", TextView.class);
    target.tv_rechangetip = Utils.findRequiredViewAsType(source, R.id.tv_rechangetip, "field 'tv_rechangetip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'll_coupon' and method 'OnClick'");
    target.ll_coupon = Utils.castView(view, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    view7f090324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    // The phone icon and the three pay-option views have no field in the activity, so the view is
    // held only here and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_telphone, "method 'OnClick'");
    view7f0905cd = view;
    // Every listener calls the same OnClick, so the id switch there routes the phone, pay-option,
    // pay and coupon taps. The debouncing base class drops a click that arrives while an earlier
    // one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_alipay, "method 'OnClick'");
    view7f090878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_weixin_pay, "method 'OnClick'");
    view7f09087a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_balance_pay, "method 'OnClick'");
    view7f090879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentSelectActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind throws here rather than running
    // on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_page = null;
    target.civ_pic = null;
    target.tv_driver_name = null;
    target.tv_car_card = null;
    target.iv_driver_sex = null;
    target.tv_money = null;
    target.cb_balance = null;
    target.cb_weixin = null;
    target.cb_alipay = null;
    target.btn_pay = null;
    target.tv_isenough = null;
    target.tv_rechangetip = null;
    target.ll_coupon = null;
    target.tv_coupon = null;

    // Detaching the listeners removes their hold on the captured activity, since each anonymous
    // listener refers to target.
    view7f0900cc.setOnClickListener(null);
    view7f0900cc = null;
    view7f090324.setOnClickListener(null);
    view7f090324 = null;
    view7f0905cd.setOnClickListener(null);
    view7f0905cd = null;
    view7f090878.setOnClickListener(null);
    view7f090878 = null;
    view7f09087a.setOnClickListener(null);
    view7f09087a = null;
    view7f090879.setOnClickListener(null);
    view7f090879 = null;
  }
}
