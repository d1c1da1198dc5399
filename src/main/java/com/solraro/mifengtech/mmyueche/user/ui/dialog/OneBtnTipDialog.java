/*
 * Single-button tip dialog: the caller sets the title, content and button text, and registers
 * optional listeners that run after the dialog closes. Views are bound by
 * OneBtnTipDialog_ViewBinding, which also routes the close and submit clicks to onClick. The
 * layout and the button background follow GlobalData's display mode and gradient.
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

/**
 * 提示dialog
 */
public class OneBtnTipDialog extends DefaultDialog {

    @BindView(R.id.cv_two_btn_tip_close)
    ImageView mCloseCv;
    @BindView(R.id.tv_two_btn_tip_content)
    TextView mcontentTv;
    @BindView(R.id.btn_two_btn_tip_submit)
    Button mSubmitBtn;
    @BindView(R.id.tv_two_btn_tip_title)
    TextView tv_two_btn_tip_title;

    private View.OnClickListener mCancelListener;
    private View.OnClickListener mSubmitListener;

    public OneBtnTipDialog(Context context) {
        super(context);
    }

    /**
     * This overload also makes the title visible; the content-only overload leaves the title's
     * visibility as the layout set it.
     */
    public void setContent(String title, String  content) {
        this.tv_two_btn_tip_title.setText(title);
        tv_two_btn_tip_title.setVisibility(View.VISIBLE);
        mcontentTv.setText(content);
    }

    public void setContent(String content) {
        mcontentTv.setText(content);
    }

    public void setBtnText(String text) {
        mSubmitBtn.setText(text);
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        mCancelListener = cancelListener;
    }

    public void setSubmitListener(View.OnClickListener submitListener) {
        mSubmitListener = submitListener;
    }

    /**
     * Gives the submit button GlobalData's shared gradient after the base class has finished
     * loading.
     */
    protected void initLoad(){
        super.initLoad();
        mSubmitBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
    }

    @Override
    protected int getLayoutId() {
        // Care mode picks a separate layout, and both layouts must contain every id bound here or
        // binding throws.
        return GlobalData.getInstance().getDisplayMode() ? R.layout.dialog_one_btn_tip_care_mode : R.layout.dialog_one_btn_tip;
    }

    @OnClick({R.id.cv_two_btn_tip_close, R.id.btn_two_btn_tip_submit})
    public void onClick(View view) {
        // A null listener means the click only closes the dialog.
        switch (view.getId()) {
            case R.id.cv_two_btn_tip_close:
                dismiss();
                if (mCancelListener != null) {
                    mCancelListener.onClick(view);
                }
                break;
            case R.id.btn_two_btn_tip_submit:
                // Dismisses before calling the listener, so the listener runs while the dialog is
                // already closing. The close button likewise calls the cancel listener.
                dismiss();
                if (mSubmitListener != null) {
                    mSubmitListener.onClick(view);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Null-checked because the view is set only once binding has run.
     */
    public void setCloseVisible(boolean flag) {
        if (mCloseCv != null) {
            mCloseCv.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }
}
