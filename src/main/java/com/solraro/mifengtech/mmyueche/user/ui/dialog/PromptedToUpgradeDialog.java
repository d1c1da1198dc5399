/*
 * An upgrade prompt whose title and content the caller sets through setTitle and setContent, with
 * a close button the caller can hide. initLoad gives the upgrade button the gradient from
 * GlobalData. onUpdateWindowLayoutParams moves the window by a computed vertical margin. Every
 * bound click dismisses the dialog before it reports onUpgrade or onClose to the listener. The
 * setters write straight into bound views, so they need the binding to have run.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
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

public class PromptedToUpgradeDialog extends DefaultDialog {

    @BindView(R.id.btn_close)
    Button btn_close;

    @BindView(R.id.btn_upgrade)
    Button btn_upgrade;

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_content)
    TextView tv_content;

    /**
     * If this is null, a click only dismisses the dialog.
     */
    private OnUpgradeListener mOnUpgradeListener;

    
    /**
     * tv_title is null until binding, so calling this earlier fails.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    
    public void setContent(String content) {
        tv_content.setText(content);
    }

    
    /**
     * GONE also frees the button's space in the layout. iv_close is not affected, so the user can
     * still close the dialog through it.
     */
    public void setCloseBtnVisible(boolean visible) {
        btn_close.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnUpgradeListener(OnUpgradeListener listener) {
        mOnUpgradeListener = listener;
    }

    public interface OnUpgradeListener {
        void onClose();

        void onUpgrade();
    }

    public PromptedToUpgradeDialog(Context context) {
        super(context);

    }

    public PromptedToUpgradeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PromptedToUpgradeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_promptedtoupgrade;
    }

    @Override
    public void initView() {
        setFullScreenWidth();
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        // The background is taken from GlobalData each time initLoad runs.
        btn_upgrade.setBackground(GlobalData.getInstance().getGradientDrawable());
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams lp) {
        super.onUpdateWindowLayoutParams(lp);
        // Half of the status bar plus close_view_height becomes a negative fraction of the screen
        // height. Example: (60 + 90) / 2 = 75 px, and on a 1920 px screen lp.verticalMargin = -75
        // / 1920 ≈ -0.039.
        float verticalMargin = (ScreenUtils.getStatusHeight(getContext()) + getContext().getResources().getDimension(R.dimen.close_view_height)) / 2;
        lp.verticalMargin = -verticalMargin / ScreenUtils.getScreenHeight(getContext());
    }

    @OnClick({R.id.btn_close, R.id.btn_upgrade, R.id.iv_close})
    public void onClick(View view) {
        // Dismisses first, so every bound view closes the dialog. iv_close and btn_close both
        // report onClose, and no other id calls the listener.
        dismiss();
        switch (view.getId()) {
            case R.id.btn_upgrade:
                if (null != mOnUpgradeListener) {
                    mOnUpgradeListener.onUpgrade();
                }
                break;
            case R.id.iv_close:
            case R.id.btn_close:
                if (null != mOnUpgradeListener) {
                    mOnUpgradeListener.onClose();
                }
                break;
            default:
                break;
        }
    }
}
