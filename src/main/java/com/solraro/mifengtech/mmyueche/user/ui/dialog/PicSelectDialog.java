/*
 * A photo-source dialog offering cancel, album and take-photo options. Every tap dismisses it, and
 * the album and camera taps then call album() or take() on the PicSelectDialogAction given to
 * setAction. The window spans the full screen width, and onUpdateWindowLayoutParams also sets its
 * vertical offset.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import butterknife.OnClick;

import com.common.core.dialog.SimpleDialog;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;

public class PicSelectDialog extends SimpleDialog {
    /**
     * If this is null, the two source buttons only close the dialog.
     */
    private PicSelectDialogAction action;

    public PicSelectDialog(Context context) {
        super(context);

    }

    public PicSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PicSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    public void setAction(PicSelectDialogAction action) {
        this.action = action;
    }

    @OnClick({R.id.btn_cancel,
            R.id.tv_photo, R.id.tv_take})
    public void onClick(View view) {
        // Dismissing before the switch means every bound button closes the dialog, whatever the
        // case below does.
        dismiss();
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            // tv_photo leads to album(), and tv_take leads to take().
            case R.id.tv_photo:
                dismiss();
                if (action != null) {
                    action.album();
                }
                break;
            case R.id.tv_take:
                dismiss();

                if (action != null) {
                    action.take();
                }
        }
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams lp) {
        // Sets the vertical offset to the full screen height in pixels as reported by ScreenUtils.
        // Where that places the window depends on the gravity the base class applies.
        lp.y = ScreenUtils.getScreenHeight(getContext());
        setFullScreenWidth();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_picselect;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    /**
     * The caller implements this to receive the user's choice of camera or album.
     */
    public interface PicSelectDialogAction {
        void take();

        void album();
    }

}
