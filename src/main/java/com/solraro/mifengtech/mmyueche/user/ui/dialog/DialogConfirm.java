/*
 * Confirm dialog with an optional HTML-formatted title, HTML content, a close icon and cancel and
 * confirm buttons, stretched to the full screen width. It uses one layout in every display mode.
 * When the global display mode is on, initLoad instead enlarges and bolds the text and swaps the
 * close icon. Clicks on the three views reach onClick, which always dismisses and then, for the
 * two buttons only, notifies the registered DialogConfirmCallback.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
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

public class DialogConfirm extends DefaultDialog {


    @BindView(R.id.cv_stroke_child_notice_close)
    ImageView mCloseView;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_content)
    TextView mContentTv;

    @BindView(R.id.btn_cancel)
    Button btn_cancel;

    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    private DialogConfirmCallback dialogConfirmCallback;

    public DialogConfirm(Context context) {
        super(context);
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        // The confirm button takes the shared gradient drawable whatever the display mode.
        btn_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());

        boolean isCareMode = GlobalData.getInstance().getDisplayMode();
        if (isCareMode) {
            // Care-mode sizes are in scaled pixels: 20sp for the title and 18sp for the content,
            // both drawn fake-bold because the typeface itself is unchanged.
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tv_title.getPaint().setFakeBoldText(true);

            mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mContentTv.getPaint().setFakeBoldText(true);

            mCloseView.setImageResource(R.mipmap.icon_care_mode_dialog_close);
        }
    }

    public void setTitle(String title) {
        // The title is parsed as HTML, so '<b>Note</b>' shows a bold 'Note'. Setting VISIBLE here
        // also undoes an earlier hideTitle.
        tv_title.setText(Html.fromHtml(title));
        tv_title.setVisibility(View.VISIBLE);
    }

    public void hideTitle() {
        tv_title.setVisibility(View.GONE);
    }

    public void setContent(String msg) {
        mContentTv.setText(Html.fromHtml(msg));
    }


    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams attributes) {
        super.onUpdateWindowLayoutParams(attributes);
        // Only the width is overridden, to the full screen width in pixels; other attributes stay
        // as the super call left them.
        attributes.width = ScreenUtils.getScreenWidth(getContext());
    }

    @OnClick({R.id.cv_stroke_child_notice_close,R.id.btn_cancel, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing with the icon calls neither confirm nor cancel.
            case R.id.cv_stroke_child_notice_close:
                dismiss();
                break;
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

    public void setBtn_cancel(String txt) {
        if (btn_cancel != null) btn_cancel.setText(txt);
    }

    public void setBtn_cancelColor(String colop) {
        // The colour string goes to Color.parseColor, which accepts forms such as '#RRGGBB' or
        // '#AARRGGBB' and throws IllegalArgumentException on anything it cannot parse. If the
        // button is not bound, nothing happens.
        if (btn_cancel != null) btn_cancel.setTextColor(Color.parseColor(colop));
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
     * Receives the button choice after the dialog has been dismissed; the close icon triggers
     * neither method.
     */
    public interface DialogConfirmCallback {
        void confirm();

        void cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm;
    }
}
