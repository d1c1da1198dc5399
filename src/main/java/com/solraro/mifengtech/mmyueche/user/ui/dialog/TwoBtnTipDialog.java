/*
 * A confirmation dialog with an optional title, a content text, a close icon, and caller-supplied
 * listeners for submit and cancel. Callers fill the text with setContent and setBtnText and
 * register the listeners. The bound views must exist before those setters run. Every button and
 * the close icon dismiss the dialog, and submit and cancel then pass the click on.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

public class TwoBtnTipDialog extends DefaultDialog{

    @BindView(R.id.cv_two_btn_tip_close)
    ImageView mCloseCv;
    @BindView(R.id.tv_two_btn_tip_title)
    TextView mTitleTv;
    @BindView(R.id.tv_two_btn_tip_content)
    TextView mcontentTv;
    @BindView(R.id.btn_two_btn_tip_submit)
    Button mSubmitBtn;
    @BindView(R.id.btn_two_btn_tip_cancel)
    Button mCancelBtn;

    /**
     * Optional; when a listener is null its button only dismisses.
     */
    private View.OnClickListener mCancelListener;
    private View.OnClickListener mSubmitListener;

    public TwoBtnTipDialog(Context context) {
        super(context);
    }

    public void setContent(String content){
        // Plain text; the title keeps whatever the layout gives it.
        mcontentTv.setText(content);

    }public void setContent(String title, String content){
        // Title overload: makes the title visible and renders content as HTML, so markup in it is
        // interpreted, not shown.
        mTitleTv.setText(title);
        mTitleTv.setVisibility(View.VISIBLE);
        mcontentTv.setText(Html.fromHtml(content));
    }

    public void setBtnText(String cancelText, String submitText){
        mCancelBtn.setText(cancelText);
        mSubmitBtn.setText(submitText);
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.mCancelListener = cancelListener;
    }

    public void setSubmitListener(View.OnClickListener submitListener) {
        this.mSubmitListener = submitListener;
    }

    @Override
    protected void initLoad() {
        super.initLoad();

        // Submit gets the shared gradient from GlobalData so it follows the app theme.
        mSubmitBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
    }

    @Override
    protected int getLayoutId() {
        // Care mode swaps the layout, so both layouts must contain every bound id, since the
        // required lookups throw when one is missing.
        return GlobalData.getInstance().getDisplayMode() ? R.layout.dialog_two_btn_tip_care_mode :R.layout.dialog_two_btn_tip;
    }

    @OnClick({R.id.cv_two_btn_tip_close, R.id.btn_two_btn_tip_submit, R.id.btn_two_btn_tip_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_two_btn_tip_close:
                // The close icon only dismisses; neither listener is called.
                dismiss();
                break;
            case R.id.btn_two_btn_tip_submit:
                // Dismiss runs before the listener, which then receives the clicked button view.
                dismiss();
                if (mSubmitListener != null){
                    mSubmitListener.onClick(view);
                }
                break;
            case R.id.btn_two_btn_tip_cancel:
                dismiss();
                if (mCancelListener != null){
                    mCancelListener.onClick(view);
                }
                break;
        }
    }
}
