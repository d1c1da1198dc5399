/*
 * A message alert with a title, content, a single button and a close icon. The caller fills these
 * through the setters. The button dismisses the dialog and calls AlertCallback. The close icon
 * only dismisses it. The window is moved by the same vertical margin formula as the upgrade
 * prompt.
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
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

public class RefundTipsAlertDialog extends DefaultDialog {

    @BindView(R.id.cv_stroke_child_notice_close)
    Button cv_stroke_child_notice_close;

    @BindView(R.id.iv_close)
    View iv_close;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_content)
    TextView tv_content;

    public interface AlertCallback {
        void onAlertClick();
    }

    /**
     * If this is null, the button just closes the dialog.
     */
    private AlertCallback mAlertCallback;

    public void setAlertCallback(AlertCallback callback) {
        mAlertCallback = callback;
    }

    public RefundTipsAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_message_alert;
    }

    /**
     * Writes into the layout's tv_title instead of calling the Dialog implementation, so it needs
     * bound views.
     */
    @Override
    public void setTitle(CharSequence title) {
        tv_title.setText(title);
    }

    public void setContent(CharSequence content) {
        tv_content.setText(content);
    }

    /**
     * GONE removes the view from the layout as well as hiding it.
     */
    public void setCloseVisible(boolean visible) {
        iv_close.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    public void setContentVisible(boolean visible) {
        tv_content.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setButtonText(CharSequence text) {
        cv_stroke_child_notice_close.setText(text);
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams lp) {
        super.onUpdateWindowLayoutParams(lp);
        // Half of the status bar height plus close_view_height, taken as a negative fraction of
        // the screen height. Example: (60 + 90) / 2 = 75, and 75 / 1920 gives a margin of about
        // -0.039.
        float verticalMargin = (ScreenUtils.getStatusHeight(getContext()) + getContext().getResources().getDimension(R.dimen.close_view_height))/2;
        lp.verticalMargin = -verticalMargin / ScreenUtils.getScreenHeight(getContext());
    }

    @OnClick({R.id.cv_stroke_child_notice_close, R.id.iv_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_stroke_child_notice_close:
                dismiss();
                if (mAlertCallback != null) {
                    mAlertCallback.onAlertClick();
                }
                break;
            // Closing through the icon does not call the callback.
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
