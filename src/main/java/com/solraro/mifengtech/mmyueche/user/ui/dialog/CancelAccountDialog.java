/*
 * A confirm/cancel dialog whose title, message and button texts the caller sets, and which reports
 * a confirm tap through CancelAccountDialogAction; the close icon and the cancel button only
 * dismiss it.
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
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

public class CancelAccountDialog extends DefaultDialog {

    public void setAction(CancelAccountDialogAction action) {
        this.action = action;
    }

    private CancelAccountDialogAction action;

    public CancelAccountDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // Care display mode picks a separate layout, and each of the two layouts needs every id
        // bound below for the bindings to resolve.
        if (GlobalData.getInstance().getDisplayMode())
            return R.layout.dialog_cancel_account_confirm_care_mode;
        else
            return R.layout.dialog_cancel_account_confirm;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.btn_cancel:
                dismiss();
                break;
            // Dismisses before calling the action, so the action runs after dismiss has been
            // called; with no action set, confirm only closes the dialog.
            case R.id.btn_confirm:
                dismiss();
                if (action != null)
                    action.btnConfirm();
                break;
        }
    }

    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    @BindView(R.id.btn_cancel)
    Button btn_cancel;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_meesage)
    TextView tv_meesage;

    public interface CancelAccountDialogAction {
        void btnConfirm();
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        // Only the cancel button gets the global gradient background.
        btn_cancel.setBackground(GlobalData.getInstance().getGradientDrawable());
    }

    @Override
    protected void initView() {
        super.initView();
    }

    public void setMsg(String title, String message, String confirmText, String cancelText) {
        tv_title.setText(title);
        tv_meesage.setText(message);
        btn_confirm.setText(confirmText);
        btn_cancel.setText(cancelText);
    }

    public void setMessage(String message) {
        tv_meesage.setText(message);
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
        super.onUpdateWindowLayoutParams(params);
        // Width is 90% of the screen width, truncated, e.g. 1080 px gives 972.
        params.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.9);
    }
}
