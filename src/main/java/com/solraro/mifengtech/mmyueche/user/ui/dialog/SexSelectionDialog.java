/*
 * Sex picker whose two image options report 0 (iv_wm) or 1 (iv_m) to the SexSelectionDialogAction.
 * The dialog stays open after a choice, so closing it is left to the caller or the user.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.dialog.SimpleDialog;
import com.solraro.mifengtech.mmyueche.user.R;

public class SexSelectionDialog extends SimpleDialog  {

    public interface SexSelectionDialogAction {
        void selectVal(int sex);
    }

    /**
     * Public, and also set by setAction(). It may be null, in which case clicks do nothing.
     */
    public SexSelectionDialogAction action;

    public SexSelectionDialog(Context context) {
        super(context);
    }

    public SexSelectionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SexSelectionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @BindView(R.id.iv_m)
    ImageView iv_m;
    @BindView(R.id.iv_wm)
    ImageView iv_wm;


    @Override
    public void initView(){
        // Only the width is set to MATCH_PARENT. Height and gravity are left unchanged here.
        Window view = getWindow();
        WindowManager.LayoutParams lp = view.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        view.setAttributes(lp);
    }



    @OnClick({R.id.iv_m, R.id.iv_wm})
    public void OnClik(View view) {
        switch (view.getId()) {
            case R.id.iv_wm:
                // 0 goes with iv_wm and 1 with iv_m, the same mapping SexSelectItemDialog uses.
                if (action != null) action.selectVal(0);
                break;
            case R.id.iv_m:
                if (action != null) action.selectVal(1);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sexselection;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    public void setAction(SexSelectionDialogAction action) {
        this.action = action;
    }
}
