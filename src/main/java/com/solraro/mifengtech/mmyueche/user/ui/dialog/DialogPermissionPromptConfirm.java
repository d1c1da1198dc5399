/*
 * Prompt dialog with text and cancel and confirm buttons. It picks its layout from the global
 * display mode and sizes its window to the screen width minus a side margin. One setContent call
 * fills the text and both labels. Each button dismisses the dialog before notifying the optional
 * DialogConfirmCallback. Unlike the other confirm dialogs it has no title or close icon, so cancel
 * and confirm are the only clicks onClick handles.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

public class DialogPermissionPromptConfirm extends DefaultDialog {


    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.btn_cancel)
    Button btn_cancel;

    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    private DialogConfirmCallback dialogConfirmCallback;

    public DialogPermissionPromptConfirm(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // Both layouts must hold tv_content, btn_cancel and btn_confirm, since each one is a
        // required binding.
        if(GlobalData.getInstance().getDisplayMode()) {
            return R.layout.dialog_permission_prompt_care_mode;
        } else {
            return R.layout.dialog_permission_prompt;
        }
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        btn_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());
    }

    /**
     * All three strings are applied as plain text; none is parsed as HTML.
     */
    public void setContent(String content, String Cancel, String confirm) {
        tv_content.setText(content);
        btn_cancel.setText(Cancel);
        btn_confirm.setText(confirm);
    }


    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams attributes) {
        super.onUpdateWindowLayoutParams(attributes);
        // The width is the screen width minus DisplayUtil.dip2px(context, 50). For example, a
        // 1080-pixel screen where that call returns 150 gives a width of 930.
        attributes.width = ScreenUtils.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 50);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                if (dialogConfirmCallback != null) dialogConfirmCallback.cancel();
                break;
            case R.id.btn_confirm:
                dismiss();
                if (dialogConfirmCallback != null) dialogConfirmCallback.confirm();
                break;
        }
    }


    public void setDialogConfirmCallback(DialogConfirmCallback dialogConfirmCallback) {
        this.dialogConfirmCallback = dialogConfirmCallback;
    }

    public interface DialogConfirmCallback {
        void confirm();

        void cancel();
    }
}
