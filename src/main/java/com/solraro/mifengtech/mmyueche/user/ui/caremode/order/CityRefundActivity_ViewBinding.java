/*
 * Connects the views of a refund screen's window to the fields of a CityRefundActivity as a
 * ButterKnife Unbinder, and wires three of those views to the activity's OnClick handler. The
 * constructor looks up each required view by resource id, casts it to the field's type and stores
 * it on the activity. It also keeps its own references to the three clickable views. Calling
 * unbind later clears every field on the activity and detaches the three listeners, and it may run
 * only once per binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.order;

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

public class CityRefundActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. Unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    private CityRefundActivity target;

    /**
     * The three views that get click listeners are held here so unbind can remove those listeners;
     * views bound without a listener need no such reference.
     */
    private View viewAgreeCb;
    private View viewAgreeText;
    private View viewCheckAll;

    /**
     * Searches the activity's whole window starting from its decor view, so the content layout
     * must already be set before this runs; otherwise the first required lookup fails.
     */
    public CityRefundActivity_ViewBinding(CityRefundActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any root view. Every lookup is required, so a view missing from the layout, or
     * one of another type, stops the binding with an IllegalStateException whose message names the
     * field from the description string.
     */
    public CityRefundActivity_ViewBinding(final CityRefundActivity target, View source) {
        this.target = target;

        View view;
        // Clickable views are first fetched as a plain View and then cast, because the same
        // reference is also needed for the listener and for unbind.
        view = Utils.findRequiredView(source, R.id.cb_refund_agree, "field 'mAgreeCb' and method 'OnClick'");
        target.mAgreeCb = Utils.castView(view, R.id.cb_refund_agree, "field 'mAgreeCb'", ImageView.class);
        viewAgreeCb = view;
        // The debouncing listener drops taps that follow one another too quickly, so a burst of
        // rapid taps is not delivered to OnClick one for one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three clickable views funnel into the same OnClick, which has to tell them
                // apart by the clicked view's id.
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_refund_agree_text, "field 'mAgreeTextTv' and method 'OnClick'");
        target.mAgreeTextTv = Utils.castView(view, R.id.tv_refund_agree_text, "field 'mAgreeTextTv'", TextView.class);
        viewAgreeText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The submit button is bound without a listener, so this binding gives it no click
        // handling.
        target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.btn_refund_submit, "field 'mSubmitBtn'", Button.class);
        target.mRefundExplainEt = Utils.findRequiredViewAsType(source, R.id.et_refund_refund_explain, "field 'mRefundExplainEt'", EditText.class);
        target.mTotalMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_total_money, "field 'mTotalMoneyTv'", TextView.class);
        target.mDiscountTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_discount, "field 'mDiscountTv'", TextView.class);
        target.mPaymentTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_payment_type, "field 'mPaymentTypeTv'", TextView.class);
        target.mRealMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_real_money, "field 'mRealMoneyTv'", TextView.class);
        target.mServiceAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_service_amount, "field 'mServiceAmountTv'", TextView.class);
        target.mRefundAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_refund_amount, "field 'mRefundAmountTv'", TextView.class);
        target.mRefundNoData = Utils.findRequiredViewAsType(source, R.id.crv_refund_no_data, "field 'mRefundNoData'", CommonRemindView.class);
        target.mRefundRuleTv = Utils.findRequiredViewAsType(source, R.id.tv_refund_rule, "field 'mRefundRuleTv'", TextView.class);
        target.recyclerviewPassenger = Utils.findRequiredViewAsType(source, R.id.recyclerviewPassenger, "field 'recyclerviewPassenger'", RecyclerView.class);
        target.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
        // The check-all row is the third clickable view. Its field is typed LinearLayout, while
        // the listener and the stored reference use the plain view.
        view = Utils.findRequiredView(source, R.id.ll_check_all, "field 'll_check_all' and method 'OnClick'");
        target.ll_check_all = Utils.castView(view, R.id.ll_check_all, "field 'll_check_all'", LinearLayout.class);
        viewCheckAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // From here on each lookup is a single find-and-cast step with no listener. The order of
        // lookups only decides which missing view is reported first.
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
        CityRefundActivity target = this.target;
        // Unbinding twice is an error: the cleared target marks the first call, so the second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so this binding stops holding the activity
        // as soon as unbinding begins.
        this.target = null;

        // Nulling each field releases the activity's hold on the views. A later use of any of them
        // fails with a NullPointerException instead of touching a detached view.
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

        // Each anonymous listener captures the activity, so removing it stops these views from
        // keeping the activity reachable; the views are then dropped as well.
        viewAgreeCb.setOnClickListener(null);
        viewAgreeCb = null;
        viewAgreeText.setOnClickListener(null);
        viewAgreeText = null;
        viewCheckAll.setOnClickListener(null);
        viewCheckAll = null;
    }
}
