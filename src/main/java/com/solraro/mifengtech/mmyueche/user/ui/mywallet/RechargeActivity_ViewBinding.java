/*
 * Connects the recharge screen's layout views to fields on RechargeActivity and sends clicks on
 * six views to the activity's single onClick method, using ButterKnife's lookup helpers. The
 * constructor does every lookup and sets every listener in one pass. unbind later reverses this,
 * clearing the activity's view fields and detaching every listener it attached. The View fields
 * exist only so unbind can reach the clicked views again, including the four that have no matching
 * field on the activity.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mywallet;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class RechargeActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind runs; a null value marks the bindings as already cleared.
     */
    private RechargeActivity target;
    private View viewTvMmRechargeAgreement;
    private View viewBtnRecharge;
    private View viewTrAlipay;
    private View viewTrWeixinPay;
    private View viewLlBalance;
    private View viewTvAgreeLabel;

    /**
     * Binds against the window's decor view, so the layout must already be inflated into the
     * window or the required lookups below throw.
     */
    public RechargeActivity_ViewBinding(RechargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: a missing id or a view of the wrong type throws, and the
     * quoted description names the field or method in the error message.
     */
    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;
        target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.et_recharge_money = Utils.findRequiredViewAsType(source, R.id.et_recharge_money, "field 'et_recharge_money'", EditText.class);
        target.cb_weixin = Utils.findRequiredViewAsType(source, R.id.cb_weixin, "field 'cb_weixin'", CheckBox.class);
        target.cb_alipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cb_alipay'", CheckBox.class);
        target.cb_agree_recharge = Utils.findRequiredViewAsType(source, R.id.cb_agree_recharge, "field 'cb_agree_recharge'", CheckBox.class);
        // Reused for each clickable view: it is found once, cast into a target field where one
        // exists, kept in its own field for unbind, then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_mm_recharge_agreement, "field 'tv_mm_recharge_agreement' and method 'onClick'");
        target.tv_mm_recharge_agreement = Utils.castView(view, R.id.tv_mm_recharge_agreement, "field 'tv_mm_recharge_agreement'", TextView.class);
        viewTvMmRechargeAgreement = view;
        // DebouncingOnClickListener ignores clicks on any debounced view until the main thread has
        // run after the current click, so a quick double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btn_recharge' and method 'onClick'");
        target.btn_recharge = Utils.castView(view, R.id.btn_recharge, "field 'btn_recharge'", Button.class);
        viewBtnRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The payment rows, the balance row and the agreement label are only click sources with no
        // field on the activity, so onClick can tell them apart only through the clicked view
        // passed in.
        view = Utils.findRequiredView(source, R.id.tr_alipay, "method 'onClick'");
        viewTrAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tr_weixin_pay, "method 'onClick'");
        viewTrWeixinPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_balance, "method 'onClick'");
        viewLlBalance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agree_label, "method 'onClick'");
        viewTvAgreeLabel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        RechargeActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so the check above catches any later call.
        this.target = null;
        target.tv_balance = null;
        target.recycler_view = null;
        target.et_recharge_money = null;
        target.cb_weixin = null;
        target.cb_alipay = null;
        target.cb_agree_recharge = null;
        target.tv_mm_recharge_agreement = null;
        target.btn_recharge = null;
        // Removing each listener stops the views from holding anonymous classes that reference the
        // activity.
        viewTvMmRechargeAgreement.setOnClickListener(null);
        viewTvMmRechargeAgreement = null;
        viewBtnRecharge.setOnClickListener(null);
        viewBtnRecharge = null;
        viewTrAlipay.setOnClickListener(null);
        viewTrAlipay = null;
        viewTrWeixinPay.setOnClickListener(null);
        viewTrWeixinPay = null;
        viewLlBalance.setOnClickListener(null);
        viewLlBalance = null;
        viewTvAgreeLabel.setOnClickListener(null);
        viewTvAgreeLabel = null;
    }
}
