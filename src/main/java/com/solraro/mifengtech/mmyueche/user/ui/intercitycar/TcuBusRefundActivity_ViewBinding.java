/*
 * Fills TcuBusRefundActivity's fields for the refund form: totals, per-type prices, discount and
 * insurance rows, the passenger list, the refund causes and the explanation input. Three views,
 * the agreement text, the agreement box and the check-all row, get debounced listeners that all
 * call OnClick with the tapped view. Every id is required and type-checked, so a layout missing
 * one throws IllegalStateException at construction. unbind nulls the fields, then detaches those
 * three listeners, and can run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.recyclerview.widget.RecyclerView;
import com.solraro.mifengtech.mmyueche.user.ui.component.AutoLineFeedLinearLayout;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.R;

public class TcuBusRefundActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null here marks the bindings as already released.
   */
  private TcuBusRefundActivity target;

  /**
   * These three hold, in order, the agreement text, the agreement box and the check-all row. They
   * are kept only so unbind can detach their listeners.
   */
  private View view7f09156f;
  private View view7f09156e;
  private View view7f09155d;

  /**
   * Uses the decor view as the root, so the activity must have set its content view first.
   */
  public TcuBusRefundActivity_ViewBinding(TcuBusRefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TcuBusRefundActivity_ViewBinding(final TcuBusRefundActivity target, View source) {
    this.target = target;

    View view;
    // The quoted field text is used only in the exception message when a lookup or class check
    // fails.
    target.tv_insurance_price = Utils.findRequiredViewAsType(source, R.id.tv_insurance_price, "field 'tv_insurance_price'", TextView.class);
    target.rl_insurance_detail = Utils.findRequiredViewAsType(source, R.id.rl_insurance_detail, "field 'rl_insurance_detail'", RelativeLayout.class);
    target.mTotalMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_total_money, "field 'mTotalMoneyTv'", TextView.class);
    target.mAdultPriceCountTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_adult_price_count, "field 'mAdultPriceCountTv'", TextView.class);
    target.mChildrenPriceCountRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_refund_children_price_count_root, "field 'mChildrenPriceCountRootLayout'", RelativeLayout.class);
    target.mChildrenPriceCountTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_children_price_count, "field 'mChildrenPriceCountTv'", TextView.class);
    target.mRealMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_real_money, "field 'mRealMoneyTv'", TextView.class);
    target.mPaymentTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_payment_type, "field 'mPaymentTypeTv'", TextView.class);
    target.mRefundNoData = Utils.findRequiredViewAsType(source, R.id.crv_refund_no_data, "field 'mRefundNoData'", CommonRemindView.class);
    target.mRefundExplainEt = Utils.findRequiredViewAsType(source, R.id.et_refund_refund_explain, "field 'mRefundExplainEt'", EditText.class);
    // The agreement text and the agreement box both call OnClick, each passing the view that was
    // tapped.
    view = Utils.findRequiredView(source, R.id.tv_refund_agree_text, "field 'mAgreeTextTv' and method 'OnClick'");
    target.mAgreeTextTv = Utils.castView(view, R.id.tv_refund_agree_text, "field 'mAgreeTextTv'", TextView.class);
    view7f09156f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler's name begins with a capital O, and all three listeners call it by that
        // name.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_refund_agree, "field 'mAgreeCb' and method 'OnClick'");
    // The cb_refund_agree view is cast to ImageView, so in the layout that id must be an ImageView
    // or a subclass of it.
    target.mAgreeCb = Utils.castView(view, R.id.cb_refund_agree, "field 'mAgreeCb'", ImageView.class);
    view7f09156e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The submit button is bound as a field only, and no listener is attached to it in this class.
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.btn_refund_submit, "field 'mSubmitBtn'", Button.class);
    target.mRefundAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_refund_amount, "field 'mRefundAmountTv'", TextView.class);
    target.mServiceAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_service_amount, "field 'mServiceAmountTv'", TextView.class);
    target.ll_passengers = Utils.findRequiredViewAsType(source, R.id.ll_passengers, "field 'll_passengers'", LinearLayout.class);
    target.ll_passengers_layout = Utils.findRequiredViewAsType(source, R.id.ll_passengers_layout, "field 'll_passengers_layout'", LinearLayout.class);
    // RecyclerView and AutoLineFeedLinearLayout are class-checked the same way as the plain
    // widgets.
    target.recyclerviewPassenger = Utils.findRequiredViewAsType(source, R.id.recyclerviewPassenger, "field 'recyclerviewPassenger'", RecyclerView.class);
    target.auto_refund_cause = Utils.findRequiredViewAsType(source, R.id.auto_refund_cause, "field 'auto_refund_cause'", AutoLineFeedLinearLayout.class);
    target.rl_yhj = Utils.findRequiredViewAsType(source, R.id.rl_yhj, "field 'rl_yhj'", RelativeLayout.class);
    target.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
    // The check-all row is both a field and a click target, so it is cast after the plain lookup.
    view = Utils.findRequiredView(source, R.id.ll_check_all, "field 'll_check_all' and method 'OnClick'");
    target.ll_check_all = Utils.castView(view, R.id.ll_check_all, "field 'll_check_all'", LinearLayout.class);
    view7f09155d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rl_ljyh = Utils.findRequiredViewAsType(source, R.id.rl_ljyh, "field 'rl_ljyh'", RelativeLayout.class);
    target.rl_mjyh = Utils.findRequiredViewAsType(source, R.id.rl_mjyh, "field 'rl_mjyh'", RelativeLayout.class);
    target.tv_ljyh_name = Utils.findRequiredViewAsType(source, R.id.tv_ljyh_name, "field 'tv_ljyh_name'", TextView.class);
    target.tv_ljyh_des = Utils.findRequiredViewAsType(source, R.id.tv_ljyh_des, "field 'tv_ljyh_des'", TextView.class);
    target.tv_mjyh_name = Utils.findRequiredViewAsType(source, R.id.tv_mjyh_name, "field 'tv_mjyh_name'", TextView.class);
    target.tv_mjyh_des = Utils.findRequiredViewAsType(source, R.id.tv_mjyh_des, "field 'tv_mjyh_des'", TextView.class);
    target.tv_mjts = Utils.findRequiredViewAsType(source, R.id.tv_mjts, "field 'tv_mjts'", TextView.class);
    target.mRefundRuleTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_rule, "field 'mRefundRuleTv'", TextView.class);
    target.mDiscountTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_discount, "field 'mDiscountTv'", TextView.class);
    target.tv_refund_insurance_amount = Utils.findRequiredViewAsType(source, R.id.tv_refund_insurance_amount, "field 'tv_refund_insurance_amount'", TextView.class);
  }

  /**
   * Fields are cleared before listeners, and target is nulled first so that a second call throws.
   */
  @Override
  public void unbind() {
    TcuBusRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_insurance_price = null;
    target.rl_insurance_detail = null;
    target.mTotalMoneyTv = null;
    target.mAdultPriceCountTv = null;
    target.mChildrenPriceCountRootLayout = null;
    target.mChildrenPriceCountTv = null;
    target.mRealMoneyTv = null;
    target.mPaymentTypeTv = null;
    target.mRefundNoData = null;
    target.mRefundExplainEt = null;
    target.mAgreeTextTv = null;
    target.mAgreeCb = null;
    target.mSubmitBtn = null;
    target.mRefundAmountTv = null;
    target.mServiceAmountTv = null;
    target.ll_passengers = null;
    target.ll_passengers_layout = null;
    target.recyclerviewPassenger = null;
    target.auto_refund_cause = null;
    target.rl_yhj = null;
    target.iv_selected = null;
    target.ll_check_all = null;
    target.rl_ljyh = null;
    target.rl_mjyh = null;
    target.tv_ljyh_name = null;
    target.tv_ljyh_des = null;
    target.tv_mjyh_name = null;
    target.tv_mjyh_des = null;
    target.tv_mjts = null;
    target.mRefundRuleTv = null;
    target.mDiscountTv = null;
    target.tv_refund_insurance_amount = null;

    // Each listener captured the activity, so removing it and dropping the view reference releases
    // both.
    view7f09156f.setOnClickListener(null);
    view7f09156f = null;

    view7f09156e.setOnClickListener(null);
    view7f09156e = null;

    view7f09155d.setOnClickListener(null);
    view7f09155d = null;
  }
}
