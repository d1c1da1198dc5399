/*
 * Shows a yes/no confirmation with one message and a close icon. Width is capped at 300dp, or 80%
 * of the screen when the screen is narrower. The window is lifted by half the status bar plus the
 * close view height. Every tap dismisses the dialog. If an OnMessageConfirmListener is set, yes
 * calls onMessageConfirm and no calls onMessageCancel, while the close icon reports nothing.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

public class MessageConfirmDialog extends DefaultDialog {

   @BindView(R.id.tv_content)
    TextView tv_content;
    /**
     * Public and also set through setOnMessageConfirmListener; while it is null, taps only
     * dismiss.
     */
    public OnMessageConfirmListener mOnMessageConfirmListener;

    public MessageConfirmDialog(Context context) {
        super(context);
    }
    public MessageConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    public MessageConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 更新窗口布局参数
     */
    @Override
    protected void onUpdateWindowLayoutParams(final WindowManager.LayoutParams lp) {

        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int designWidth = DisplayUtil.dip2px(getContext(),300);
        // 300dp converted to pixels is the cap. At density 3 the cap is 900px, so a 720px screen
        // gets 576px. At density 2 the cap is 600px, so a 1080px screen gets exactly 600px.
        if(screenWidth <= designWidth){
            lp.width = (int) (screenWidth*0.8);
        }else {
            lp.width = designWidth;
        }

        // Same lift as MessageAlertDialog: with a 60px status bar, a 120px close view and a 2000px
        // screen, verticalMargin is -0.045.
        int statusHeight = ScreenUtils.getStatusHeight(getContext());
        float closeViewHeight = getContext().getResources().getDimension(R.dimen.close_view_height);
        float closeViewTop = statusHeight + closeViewHeight;
        float dialogOffset = closeViewTop / 2;
        lp.verticalMargin = -(dialogOffset) / ScreenUtils.getScreenHeight(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_messageconfirm;
    }

    public void setContent(String content){
        // Calls made before tv_content is bound are dropped instead of failing, so that text never
        // appears.
        if(tv_content == null){
            return;
        }
        tv_content.setText(content);
    }

    @Override
    public void initView() {
        //设置dialog的宽
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Both this and onUpdateWindowLayoutParams set the window width; which value is kept
        // depends on the order DefaultDialog calls them in.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @OnClick({R.id.iv_close,R.id.btn_n,R.id.btn_y})
    public void onClick(View view){
        // Dismisses before the listener check, so all three views close the dialog even with no
        // listener.
        dismiss();
        if (mOnMessageConfirmListener == null) {
            return;
        }
       // iv_close falls to default, so closing reports neither confirm nor cancel.
       switch (view.getId()){
           case R.id.btn_n:
               mOnMessageConfirmListener.onMessageCancel();
               break;
           case R.id.btn_y:
              mOnMessageConfirmListener.onMessageConfirm();
              break;
           default:
               break;
       }
    }

    public interface OnMessageConfirmListener{
        void onMessageConfirm();
        void onMessageCancel();
    }

    public void setOnMessageConfirmListener(OnMessageConfirmListener listener) {
        mOnMessageConfirmListener = listener;
    }
}
