/*
 * Asks the user whether to leave payment. It shows the caller's text and two buttons, next-pay and
 * continue-pay, and each button forwards its click to a listener the caller sets. Neither button
 * dismisses the dialog here, so closing is left to the listeners.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

/**
 * 提示dialog
 */
public class PayExitTipDialog extends DefaultDialog {

    @BindView(R.id.tv_content)
    TextView tv_content;

    private View.OnClickListener mNextPayListener;
    private View.OnClickListener mContinuePayListener;

    public PayExitTipDialog(Context context) {
        super(context);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setNextPayListener(View.OnClickListener nextPayListener) {
        mNextPayListener = nextPayListener;
    }

    public void setContinuePayListener(View.OnClickListener continuePayListener) {
        mContinuePayListener = continuePayListener;
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.dialog_pay_exit_tip;
    }

    @OnClick({R.id.btn_next_pay, R.id.btn_continue_pay})
    public void onClick(View view) {
        // A button with no listener set does nothing when clicked.
        switch (view.getId()) {
            case R.id.btn_next_pay:
                if (mNextPayListener != null) {
                    mNextPayListener.onClick(view);
                }
                break;

            case R.id.btn_continue_pay:
                if (mContinuePayListener != null) {
                    mContinuePayListener.onClick(view);
                }
                break;

            default:
                break;
        }
    }
}
