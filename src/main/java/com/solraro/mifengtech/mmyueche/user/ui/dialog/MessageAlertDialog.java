/*
 * Shows an alert with a title, a message and one acknowledge button, sized and positioned relative
 * to the screen. When GlobalData's display mode flag is on, getLayoutId picks a separate care-mode
 * layout and initLoad enlarges the title and content text. Callers fill the dialog with setTitle,
 * setContent and setButtonText, and may hide the button with setmKnowBtnShow.
 * MessageAlertDialog_ViewBinding fills the view fields and sends both clicks to onClick. Only the
 * acknowledge button runs the optional AlertCallback; the close icon only dismisses.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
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

public class MessageAlertDialog extends DefaultDialog {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_stroke_child_notice_content)
    TextView mContentTv;
    @BindView(R.id.btn_stroke_child_notice_know)
    Button mKnowBtn;
    @BindView(R.id.cv_stroke_child_notice_close)
    ImageView mCloseView;
    public MessageAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        // The button takes its background from the shared GlobalData gradient instead of a fixed
        // drawable from the layout.
        mKnowBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
        // Care mode sets a 25sp title and 20sp content, replacing whatever sizes the layout
        // declares.
        if(GlobalData.getInstance().getDisplayMode()){
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,25f);
            mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,20f);
        }
    }

    @Override
    protected int getLayoutId() {
        // Reads the same flag as initLoad, so the chosen layout and the text-size override always
        // agree.
        if(GlobalData.getInstance().getDisplayMode()){
            return R.layout.dialog_message_alert_care_mode;
        }
        return R.layout.dialog_message_alert;
    }

    @Override
    public void setTitle(CharSequence str){
        // tv_title must already be bound when this runs, because it is dereferenced without a null
        // check.
        tv_title.setText(str);
        // Forces the title visible, so a title the layout hides still appears once one is set.
        tv_title.setVisibility(View.VISIBLE);
    }

    public void setContent(CharSequence str){
        mContentTv.setText(str);
    }

    public void setButtonText(CharSequence str){
        mKnowBtn.setText(str);
    }

    public void setmKnowBtnShow(boolean isShow){
        if(isShow){
            mKnowBtn.setVisibility(View.VISIBLE);
        }else {
            // GONE rather than INVISIBLE, so the hidden button also gives up its space in the
            // layout.
            mKnowBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onUpdateWindowLayoutParams(final WindowManager.LayoutParams lp) {
        super.onUpdateWindowLayoutParams(lp);

        // The offset below is half the status bar plus the close view height. With a 60px status
        // bar, a 120px close view and a 2000px screen, the offset is 90px and verticalMargin is
        // -0.045.
        int statusHeight = ScreenUtils.getStatusHeight(getContext());
        float closeViewHeight = getContext().getResources().getDimension(R.dimen.close_view_height);
        float closeViewTop = statusHeight + closeViewHeight;
        float dialogOffset = closeViewTop / 2;
        // verticalMargin is a fraction of the container height, so the pixel offset is divided by
        // the screen height and negated to shift the window upward.
        lp.verticalMargin = -(dialogOffset) / ScreenUtils.getScreenHeight(getContext());

        // 90% of the screen width, truncated to int: a 1080px screen gives 972px.
        lp.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.9);
    }

    @OnClick({R.id.btn_stroke_child_notice_know, R.id.cv_stroke_child_notice_close})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_stroke_child_notice_know:
                // The dialog is dismissed before the callback runs, so the callback sees a closing
                // dialog.
                dismiss();
                if(mAlertCallback != null){
                    mAlertCallback.onAlertClick();
                }
                break;
            case R.id.cv_stroke_child_notice_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface AlertCallback{
        void onAlertClick();
    }

    /**
     * Null until setAlertCallback is called; onClick checks for null before invoking it.
     */
    private AlertCallback mAlertCallback;

    public void setAlertCallback(AlertCallback callback){
        mAlertCallback = callback;
    }
}
