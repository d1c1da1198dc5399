/*
 * Payment dialog. showPayDialog() stores the order id and amount, labels the submit button and
 * shows the dialog. The PayLayout inside lets the user pick a method, and each pick relabels the
 * button. Closing reports a cancelled payment to the PayCallback. Submitting passes the order,
 * business type and bill type to the PayLayout's requestPay.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;

public class SelectPayMethodDialog extends DefaultDialog {

    private Context mContent;
    @BindView(R.id.cv_select_pay_method_close)
    ImageView mCloseCv;
    @BindView(R.id.btn_select_pay_method_submit)
    Button mSubmitBtn;
    @BindView(R.id.layout_select_pay_method_select_layout)
    PayLayout mPayMethodSelectLayout;

    private String mOrderId;
    private String mMoney;
    private int mBusinessType;
    private PayLayout.PayCallback mCallback;
    /**
     * Defaults to 1 unless the four-argument constructor supplies another value. It is passed
     * unchanged to requestPay.
     */
    private int bill_type = 1;


    public SelectPayMethodDialog(Context context, int businessType, PayLayout.PayCallback callback) {
        super(context);
        mContent = context;
        mBusinessType = businessType;
        mCallback = callback;
    }
    public SelectPayMethodDialog(Context context, int businessType, PayLayout.PayCallback callback,int bill_type) {
        super(context);
        mContent = context;
        mBusinessType = businessType;
        mCallback = callback;
        this.bill_type = bill_type;
    }

    public void showPayDialog(String orderId, String money) {
        mOrderId = orderId;
        mMoney = money;
        // Runs before show(), so mSubmitBtn must already be bound. For money "25" the label is a
        // fixed prefix followed by "¥25".
        mSubmitBtn.setText(String.format("%1$s%2$s", "微信支付", "¥"+money));
        mMoney = money;
        show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_pay_method;
    }


    @Override
    protected void initLoad() {
        mSubmitBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
        mPayMethodSelectLayout.setSelectedCallback(new PayLayout.SelectedCallback() {
            @Override
            public void selectedPayType(String payStr) {
                // Reads mMoney when a method is selected, so the label uses the amount from the
                // latest showPayDialog() call.
                mSubmitBtn.setText(String.format("%1$s%2$s",payStr, "¥"+mMoney));
            }
        });

    }

    @OnClick({R.id.cv_select_pay_method_close, R.id.btn_select_pay_method_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_select_pay_method_close:
                //关闭
                dismiss();
                // Closing is reported to the caller through onPayFail, not as a separate cancel
                // event.
                if (mCallback != null) mCallback.onPayFail("取消支付!");
                break;
            case R.id.btn_select_pay_method_submit:
                //确定支付
                dismiss();
                if (mCallback != null) {
                    // The cast requires the dialog's Context to be an Activity. Any other Context
                    // throws ClassCastException here.
                    mPayMethodSelectLayout.requestPay((Activity) mContent, mBusinessType, mOrderId, mCallback,bill_type);
                }
                break;
        }

    }

}
