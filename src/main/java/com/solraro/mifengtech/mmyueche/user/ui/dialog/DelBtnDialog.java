/*
 * Two-button prompt dialog with a close icon, a message, and cancel and submit buttons; its layout
 * is chosen from the global display mode. Callers set the message, the button labels and optional
 * listeners. Every click on the bound views then goes through onClick, which dismisses the dialog
 * first and then forwards the click to the matching listener, if one is set. The close icon only
 * dismisses and never reaches either listener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

public class DelBtnDialog extends DefaultDialog {
    @BindView(R.id.cv_two_btn_tip_close)
    ImageView mCloseCv;
    @BindView(R.id.tv_two_btn_tip_content)
    TextView mcontentTv;
    @BindView(R.id.btn_two_btn_tip_submit)
    Button mSubmitBtn;
    @BindView(R.id.btn_two_btn_tip_cancel)
    Button mCancelBtn;
    private View.OnClickListener mSubmitListener;
    private View.OnClickListener mCancelListener;

    public DelBtnDialog(Context context) {
        super(context);
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        // Only the cancel button gets the shared gradient background; the submit button keeps
        // whatever the layout gives it.
        mCancelBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
    }

    public void setContent(String content) {
        mcontentTv.setText(content);
    }

    public void setBtnText(String cancelContent, String submitContent) {
        mCancelBtn.setText(cancelContent);
        mSubmitBtn.setText(submitContent);
    }

    public void setCancelListener(View.OnClickListener listener) {
        mCancelListener = listener;
    }

    public void setSubmitListener(View.OnClickListener listener) {
        mSubmitListener = listener;
    }

    @Override
    protected int getLayoutId() {
        // When display mode is true the care-mode layout is used. Both layouts must contain all
        // four bound ids, or binding throws.
        return GlobalData.getInstance().getDisplayMode() ? R.layout.dialog_del_btn_care_mode : R.layout.dialog_del_btn;
    }

    @OnClick({R.id.cv_two_btn_tip_close, R.id.btn_two_btn_tip_cancel, R.id.btn_two_btn_tip_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_two_btn_tip_close:
                dismiss();
                break;
            case R.id.btn_two_btn_tip_cancel:
                // The dialog is dismissed before the listener is called, so it closes even when no
                // listener was set.
                dismiss();
                if (mCancelListener != null) {
                    mCancelListener.onClick(view);
                }
                break;
            case R.id.btn_two_btn_tip_submit:
                dismiss();
                if (mSubmitListener != null) {
                    mSubmitListener.onClick(view);
                }
                break;
        }
    }
}
