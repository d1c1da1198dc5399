/*
 * A confirmation dialog with two buttons and a close icon. Callers set the HTML message, the
 * button labels, and optional cancel and submit listeners. Each button closes the dialog before it
 * runs its listener. The submit button gets the shared gradient background from GlobalData on load
 * and again whenever the labels change.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

public class ConfirmDialog extends DefaultDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    @BindView(R.id.tv_two_btn_tip_content)
    TextView mcontentTv;

    @BindView(R.id.btn_two_btn_tip_cancel)
    Button mCancelBtn;
    @BindView(R.id.btn_two_btn_tip_submit)
    Button mSubmitBtn;

    @BindView(R.id.cv_two_btn_tip_close)
    ImageView mCloseCv;

    private View.OnClickListener mSubmitListener;
    private View.OnClickListener mCancelListener;


    public void setContent(String content) {
        // A null content keeps the previous text. Any other text is parsed as HTML, so its tags
        // format the message instead of showing as text.
        if (content == null) {
            return;
        }
        mcontentTv.setText(Html.fromHtml(content));
    }

    public void setBtnText(String cancelText, String submitText) {
        mCancelBtn.setText(cancelText);
        mSubmitBtn.setText(submitText);
        mSubmitBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
    }

    public void setCancelListener(View.OnClickListener mCancelListener) {
        this.mCancelListener = mCancelListener;
    }

    public void setSubmitListener(View.OnClickListener mSubmitListener) {
        this.mSubmitListener = mSubmitListener;
    }


    @Override
    protected void initLoad() {
        super.initLoad();
        mSubmitBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
    }




    @OnClick({R.id.btn_two_btn_tip_cancel, R.id.btn_two_btn_tip_submit,R.id.cv_two_btn_tip_close})
    public void onClick(View view) {
        // dismiss runs before the listener, so a listener that touches this dialog acts on an
        // already dismissed one. The close icon runs neither listener.
        switch (view.getId()) {
            case R.id.btn_two_btn_tip_cancel:
                dismiss();
                if (mCancelListener!=null) {
                    mCancelListener.onClick(view);
                }
                break;
            case R.id.btn_two_btn_tip_submit:
                dismiss();
                if (mSubmitListener!=null) {
                    mSubmitListener.onClick(view);
                }
                break;
            case R.id.cv_two_btn_tip_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams layoutParams) {
        // Width is the screen width less dip2px of 20. For example, if dip2px returns 60 on a
        // 1080-pixel screen, the dialog is 1020 pixels wide.
        layoutParams.width = ScreenUtils.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 20);
    }



    @Override
    protected int getLayoutId() {
        // The four bound views must exist in this layout under the ids named in the @BindView
        // annotations.
        return R.layout.dialog_confirm_btn;
    }




}
