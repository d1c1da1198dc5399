/*
 * Shows a ticket notice dialog with an agreement toggle. Tapping the agree row flips the selected
 * state of the agreement image, which isSelected reports to callers. The acknowledge button closes
 * the dialog and then calls the listener from setOnClickListenerForButton. The look-info label
 * calls the listener from setOnClickListenerForLook without closing, and the close icon only
 * dismisses.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

public class TicketNoticeDialog extends DefaultDialog {

    @BindView(R.id.iv_ticket_class_info_notice_agree)
    ImageView mNoticeAgreeIv;

    @BindView(R.id.tv_ticket_notice)
    TextView tv_ticket_notice;

    private View.OnClickListener mBtnListener;
    private View.OnClickListener mLookListener;

    public TicketNoticeDialog(Context context) {
        super(context);
    }

    public TicketNoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TicketNoticeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnClickListenerForButton(View.OnClickListener listener) {
        this.mBtnListener = listener;
    }

    public void setOnClickListenerForLook(View.OnClickListener listener) {
        this.mLookListener = listener;
    }

    //是否勾选了
    public boolean isSelected() {

        // Reads the agreement image's selected state, which changes only through taps on the agree
        // row. The views must already be bound for this to work.
        return mNoticeAgreeIv.isSelected();
    }

    @Override
    protected void initLoad() {
        super.initLoad();
    }

    @OnClick({R.id.btn_ticket_class_info_notice_know,
            R.id.layout_ticket_class_info_notice_agree_root,
            R.id.tv_ticket_class_info_notice_look_info,
            R.id.iv_close})
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismiss runs before the listener, so the listener can still read isSelected after
            // the dialog has been asked to close; with no listener set, the button only closes.
            case R.id.btn_ticket_class_info_notice_know:
                dismiss();
                if (mBtnListener != null) {
                    mBtnListener.onClick(v);
                }
                break;
            // The image's selected state is the only record of agreement, so each tap inverts it.
            case R.id.layout_ticket_class_info_notice_agree_root:
                if (mNoticeAgreeIv.isSelected()) {//选中的
                    mNoticeAgreeIv.setSelected(false);
                } else {//没选中的
                    mNoticeAgreeIv.setSelected(true);
                }
                break;
            // The look-info tap keeps the dialog open and does nothing when no listener is set.
            case R.id.tv_ticket_class_info_notice_look_info:
                if (mLookListener != null) {
                    mLookListener.onClick(v);
                }
                break;

            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ticket_notice;
    }
}
