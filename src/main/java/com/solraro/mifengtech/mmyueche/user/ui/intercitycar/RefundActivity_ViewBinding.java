/*
 * Binds the views of RefundActivity: the agree control and its text, the submit button, the
 * explanation input, money and discount text rows, the passenger list, and several layouts for
 * line items and passenger prices. Three views (cb_refund_agree, tv_refund_agree_text and
 * ll_check_all) are also clickable and call the activity's OnClick. Each is found once, cast and
 * kept for unbind. Every other view is stored as a field only. All lookups are required, so the
 * constructor throws on the first id that is missing or of the wrong class. unbind, allowed once,
 * nulls all thirty-two fields and removes the three listeners.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.AutoLineFeedLinearLayout;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class RefundActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null here means the bindings were already released.
   */
  private RefundActivity target;

  /**
   * The three View fields exist only so unbind can remove the click listeners it attached.
   */
  private View view2131558659;

  private View view2131558660;

  private View view2131559724;

  public RefundActivity_ViewBinding(RefundActivity target) {
    // Uses the window's decor view as root, so call after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    View view;
    // The handler invoked is OnClick, with a capital O, so the activity must declare a method of
    // exactly that name taking a View.
    view = Utils.findRequiredView(source, R.id.cb_refund_agree, "field 'mAgreeCb' and method 'OnClick'");
    // Cast as ImageView; the layout element must be an ImageView or a subclass, or castView
    // throws.
    target.mAgreeCb = Utils.castView(view, R.id.cb_refund_agree, "field 'mAgreeCb'", ImageView.class);
    view2131558659 = view;
    // Both agree views share one OnClick, so the activity tells them apart by the view passed in.
    // Debouncing ignores further taps until a re-enable posted to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund_agree_text, "field 'mAgreeTextTv' and method 'OnClick'");
    target.mAgreeTextTv = Utils.castView(view, R.id.tv_refund_agree_text, "field 'mAgreeTextTv'", TextView.class);
    view2131558660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // No listener is attached to the submit button in this binding; it is stored as a field only.
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.btn_refund_submit, "field 'mSubmitBtn'", Button.class);
    target.mRefundExplainEt = Utils.findRequiredViewAsType(source, R.id.et_refund_refund_explain, "field 'mRefundExplainEt'", EditText.class);
    target.mTotalMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_total_money, "field 'mTotalMoneyTv'", TextView.class);
    target.mDiscountTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_discount, "field 'mDiscountTv'", TextView.class);
    target.mPaymentTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_payment_type, "field 'mPaymentTypeTv'", TextView.class);
    target.mRealMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_real_money, "field 'mRealMoneyTv'", TextView.class);
    target.mServiceAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_service_amount, "field 'mServiceAmountTv'", TextView.class);
    target.mRefundAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_refund_amount, "field 'mRefundAmountTv'", TextView.class);
    // Custom view classes are required too: if the id resolves to a different class, the cast
    // fails and binding throws.
    target.mRefundNoData = Utils.findRequiredViewAsType(source, R.id.crv_refund_no_data, "field 'mRefundNoData'", CommonRemindView.class);
    target.mRefundRuleTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_rule, "field 'mRefundRuleTv'", TextView.class);
    // The RecyclerView is bound only as a view here; its adapter and layout manager are not set by
    // this code.
    target.recyclerviewPassenger = Utils.findRequiredViewAsType(source, R.id.recyclerviewPassenger, "field 'recyclerviewPassenger'", RecyclerView.class);
    target.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
    // ll_check_all is the third and last clickable view, routed to the same OnClick as the two
    // agree views.
    view = Utils.findRequiredView(source, R.id.ll_check_all, "field 'll_check_all' and method 'OnClick'");
    target.ll_check_all = Utils.castView(view, R.id.ll_check_all, "field 'll_check_all'", LinearLayout.class);
    view2131559724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Every line-item and price view from here down is required, so a layout without any one of
    // these ids stops binding, even for rows that are not shown.
    target.rl_yhj = Utils.findRequiredViewAsType(source, R.id.rl_yhj, "field 'rl_yhj'", RelativeLayout.class);
    target.tv_mjts = Utils.findRequiredViewAsType(source, R.id.tv_mjts, "field 'tv_mjts'", TextView.class);
    target.auto_refund_cause = Utils.findRequiredViewAsType(source, R.id.auto_refund_cause, "field 'auto_refund_cause'", AutoLineFeedLinearLayout.class);
    target.rl_ljyh = Utils.findRequiredViewAsType(source, R.id.rl_ljyh, "field 'rl_ljyh'", RelativeLayout.class);
    target.tv_ljyh_name = Utils.findRequiredViewAsType(source, R.id.tv_ljyh_name, "field 'tv_ljyh_name'", TextView.class);
    target.tv_ljyh_des = Utils.findRequiredViewAsType(source, R.id.tv_ljyh_des, "field 'tv_ljyh_des'", TextView.class);
    target.rl_insurance_detail = Utils.findRequiredViewAsType(source, R.id.rl_insurance_detail, "field 'rl_insurance_detail'", RelativeLayout.class);
    target.tv_insurance_price = Utils.findRequiredViewAsType(source, R.id.tv_insurance_price, "field 'tv_insurance_price'", TextView.class);
    target.ll_passengers_layout = Utils.findRequiredViewAsType(source, R.id.ll_passengers_layout, "field 'll_passengers_layout'", LinearLayout.class);
    target.tv_refund_insurance_amount = Utils.findRequiredViewAsType(source, R.id.tv_refund_insurance_amount, "field 'tv_refund_insurance_amount'", TextView.class);
    target.rl_mjyh = Utils.findRequiredViewAsType(source, R.id.rl_mjyh, "field 'rl_mjyh'", RelativeLayout.class);
    target.tv_mjyh_name = Utils.findRequiredViewAsType(source, R.id.tv_mjyh_name, "field 'tv_mjyh_name'", TextView.class);
    target.tv_mjyh_des = Utils.findRequiredViewAsType(source, R.id.tv_mjyh_des, "field 'tv_mjyh_des'", TextView.class);
    target.ll_passengers = Utils.findRequiredViewAsType(source, R.id.ll_passengers, "field 'll_passengers'", LinearLayout.class);
    target.ll_adult_price_item = Utils.findRequiredViewAsType(source, R.id.ll_adult_price_item, "field 'll_adult_price_item'", LinearLayout.class);
    target.ll_child_price_item = Utils.findRequiredViewAsType(source, R.id.ll_child_price_item, "field 'll_child_price_item'", LinearLayout.class);
    target.ll_children_price_layout = Utils.findRequiredViewAsType(source, R.id.ll_children_price_layout, "field 'll_children_price_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local so the field can be cleared first and a repeated unbind detected
    // by the null check.
    RefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were bound; the activity must not touch these views
    // after unbind.
    target.mAgreeCb = null;
    target.mAgreeTextTv = null;
    target.mSubmitBtn = null;
    target.mRefundExplainEt = null;
    target.mTotalMoneyTv = null;
    target.mDiscountTv = null;
    target.mPaymentTypeTv = null;
    target.mRealMoneyTv = null;
    target.mServiceAmountTv = null;
    target.mRefundAmountTv = null;
    target.mRefundNoData = null;
    target.mRefundRuleTv = null;
    target.recyclerviewPassenger = null;
    target.iv_selected = null;
    target.ll_check_all = null;
    target.rl_yhj = null;
    target.tv_mjts = null;
    target.auto_refund_cause = null;
    target.rl_ljyh = null;
    target.tv_ljyh_name = null;
    target.tv_ljyh_des = null;
    target.rl_insurance_detail = null;
    target.tv_insurance_price = null;
    target.ll_passengers_layout = null;
    target.tv_refund_insurance_amount = null;
    target.rl_mjyh = null;
    target.tv_mjyh_name = null;
    target.tv_mjyh_des = null;
    target.ll_passengers = null;
    target.ll_adult_price_item = null;
    target.ll_child_price_item = null;
    target.ll_children_price_layout = null;

    // Each listener captured target, so it is detached before its reference is dropped to keep the
    // view from holding the activity.
    view2131558659.setOnClickListener(null);
    view2131558659 = null;
    view2131558660.setOnClickListener(null);
    view2131558660 = null;
    view2131559724.setOnClickListener(null);
    view2131559724 = null;
  }
}
