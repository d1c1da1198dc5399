/*
 * Base dialog that sets its window width from the screen width and offers a progress dialog to
 * subclasses. The progress dialog is created on first show and kept after dismiss, so later shows
 * reuse the same instance.
 */
package com.solraro.mifengtech.mmyueche.user.ui.base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.common.core.dialog.CommonProgressDialog;
import com.common.core.dialog.SimpleDialog;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;

/**
 * 默认的dialog基类.
 */
public abstract class DefaultDialog extends SimpleDialog {

    private CommonProgressDialog mCommonProgressDialog;

    /**
     * 默认构造函数.
     *
     * @param context
     */
    public DefaultDialog(Context context) {
        super(context);
    }

    /**
     * 完整值得构造函数.
     *
     * @param context
     * @param theme
     */
    public DefaultDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param cancelable
     * @param cancelListener
     */
    public DefaultDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected void showProgressDialog() {
        showProgressDialog("", "加载中...");
    }

    protected void showProgressDialog(String title, String msg) {
        if (mCommonProgressDialog == null) {
            mCommonProgressDialog = new CommonProgressDialog(getContext());
        }
        if (!mCommonProgressDialog.isShowing()) {
            mCommonProgressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (mCommonProgressDialog != null) {
            mCommonProgressDialog.dismiss();
        }
    }

    /**
     * The width is 300dp when the screen width minus a 40dp margin exceeds 300dp, otherwise 80% of
     * the screen width; for example 1080px at density 3 gives 960 > 900, so 900px, while 480px at
     * density 1.5 gives 420 ≤ 450, so 384px. Only the width is changed.
     */
    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
        // 屏幕的宽度
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // dialog的margin属性
        int margin = DisplayUtil.dip2px(getContext(), 40);
        // dialog的最大的宽度
        int maxDialogWidth = DisplayUtil.dip2px(getContext(), 300);
        // 实际使用dialog的class宽度，如果实际宽度>dialog的最大宽度，则使用最大宽度
        int dialogWidth = screenWidth - margin > maxDialogWidth ? maxDialogWidth : (int) (screenWidth * 0.8);
        params.width = dialogWidth;
    }

}
