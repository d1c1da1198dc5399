/*
 * Single-button notice dialog with a title, content, a close icon and one confirm button, widened
 * to the full screen width. Like the two-button confirm dialog, it keeps one layout and applies
 * the display-mode text sizes, bold text and close icon in initLoad. The title hides itself for
 * null or empty text, and the content can be shown as HTML or as raw text. A click on confirm
 * dismisses before calling the optional callback, while the close icon only dismisses.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

public class DialogConfirmOneBtn extends DefaultDialog {


    @BindView(R.id.cv_stroke_child_notice_close)
    ImageView mCloseView;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_content)
    TextView mContentTv;

    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    private DialogConfirmCallback dialogConfirmCallback;

    public DialogConfirmOneBtn(Context context) {
        super(context);
    }

    @Override
    protected void initLoad() {
        super.initLoad();


        btn_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());

        boolean isCareMode = GlobalData.getInstance().getDisplayMode();
        if (isCareMode) {
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tv_title.getPaint().setFakeBoldText(true);

            mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mContentTv.getPaint().setFakeBoldText(true);

            mCloseView.setImageResource(R.mipmap.icon_care_mode_dialog_close);
        }
    }

    public void setTitle(String title) {

        // TextUtils.isEmpty is true for both null and "", so either one hides the title instead of
        // being passed to Html.fromHtml.
        if(TextUtils.isEmpty(title)){
            tv_title.setVisibility(View.GONE);
        }else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(Html.fromHtml(title));
        }

    }

    public void hideTitle() {
        tv_title.setVisibility(View.GONE);
    }

    public void setContent(String msg) {
        mContentTv.setText(Html.fromHtml(msg));
    }

    public void setContent(String msg,boolean isShowHtml) {
        // With isShowHtml false the string is shown as written, so '<b>Hi</b>' shows its tags;
        // with true it shows a bold 'Hi'. The one-argument setContent always parses HTML.
        if(!isShowHtml){
            mContentTv.setText(msg);
        }else {
            mContentTv.setText(Html.fromHtml(msg));
        }

    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams attributes) {
        super.onUpdateWindowLayoutParams(attributes);
        attributes.width = ScreenUtils.getScreenWidth(getContext());
    }

    @OnClick({R.id.cv_stroke_child_notice_close, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_stroke_child_notice_close:
                dismiss();
                break;
            case R.id.btn_confirm:
                dismiss();
                // Dismissal comes first, so the dialog closes even when no callback is set.
                if (dialogConfirmCallback != null) dialogConfirmCallback.confirm();
                break;
        }
    }


    public void setBtn_confirm(String txt) {
        if (btn_confirm != null) btn_confirm.setText(txt);
    }

    public void setbtn_confirmColor(String colop) {
        if (btn_confirm != null) btn_confirm.setTextColor(Color.parseColor(colop));
    }

    public void setDialogConfirmCallback(DialogConfirmCallback dialogConfirmCallback) {
        this.dialogConfirmCallback = dialogConfirmCallback;
    }

    /**
     * There is only confirm here: the dialog has no cancel button, and the close icon calls
     * nothing.
     */
    public interface DialogConfirmCallback {
        void confirm();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm_one_btn;
    }
}
