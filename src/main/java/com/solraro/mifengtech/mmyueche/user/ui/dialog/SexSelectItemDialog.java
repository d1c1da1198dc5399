/*
 * Bottom sheet with a cancel entry and two selections that report 1 (tv_m) or 0 (tv_wm) to the
 * registered PicSelectDialogAction. Every click dismisses the dialog first, and cancel reports
 * nothing.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.common.core.dialog.SimpleDialog;
import com.solraro.mifengtech.mmyueche.user.R;

public class SexSelectItemDialog extends SimpleDialog implements View.OnClickListener {

    public interface PicSelectDialogAction {
        void selectVal(int sex);
    }

    private PicSelectDialogAction action;

    public SexSelectItemDialog(Context context) {
        super(context);
    }

    public SexSelectItemDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SexSelectItemDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sexselectitem;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }



    @Override
    public void initView() {
        // The window fills the screen in both directions with its content pulled to the bottom.
        // super.initView() is not called.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);

    }


    @OnClick({R.id.tv_cancel,R.id.tv_wm, R.id.tv_m})
    @Override
    public void onClick(View view) {
        // Ids not listed fall through with no effect.
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_m:
                dismiss();
                // The callback runs after dismiss(), and only if an action was set through
                // setAction().
                if (action != null) action.selectVal(1);
                break;
            case R.id.tv_wm:
                dismiss();
                if (action != null) action.selectVal(0);
                break;
        }
    }

    public void setAction(PicSelectDialogAction action) {
        this.action = action;
    }
}
