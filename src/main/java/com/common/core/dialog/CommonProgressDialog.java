/*
 * Loading dialog with a tip text and an image spun by a rotation animation. Each show builds a
 * fresh animation and starts it before the dialog appears, while dismiss and cancel stop and reset
 * it, so a reopened dialog starts spinning from zero. Shows are skipped when the host activity is
 * finishing or the dialog is already up, and any exception during showing is swallowed. An int
 * flag set at show time lets callers tag which request opened it.
 */
package com.common.core.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.core.R;
import com.common.core.activity.BaseActivity;

public class CommonProgressDialog extends SimpleDialog {

    private Context mContext;
    private TextView contentTv;
    private ImageView progressBar;
    private int mFlag;
    private RotateAnimation animation;


    public CommonProgressDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_progress;
    }

    @Override
    public void initView() {
        contentTv = (TextView) findTViewById(R.id.loading_tip);
        progressBar = (ImageView) findTViewById(R.id.progressBar);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        mFlag = 0;
    }

    private void initProgressAnimation() {
        // Rotates one full turn about the view's centre (pivot 0.5 of its own width and height)
        // every 1000 ms at constant speed, repeating forever.
        animation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);//设置动画持续时间
        animation.setInterpolator(new LinearInterpolator());//不停顿
        //动画重复模式
        animation.setRepeatMode(RotateAnimation.RESTART);
        //动画重复次数
        animation.setRepeatCount(RotateAnimation.INFINITE);
        progressBar.setAnimation(animation);
    }

    @Override
    public void show() {
        show(0);
    }

    public void show(int flag) {
        try {
            // Requires the constructor's context to be a BaseActivity; otherwise the cast throws
            // inside the try and nothing is shown.
            if (((BaseActivity) mContext).isFinishing() || isShowing()) {
                return;
            }
            mFlag = flag;
            initProgressAnimation();
            animation.startNow();
            super.show();
        } catch (Exception e) {
        }

    }

    /**
     * Same steps as show(int), but checks the given activity instead of casting the stored
     * context.
     */
    public void showByGrabOrder(int flag, Activity activity) {
        try {
            if (activity.isFinishing() || isShowing()) {
                return;
            }
            mFlag = flag;
            initProgressAnimation();
            animation.startNow();
            super.show();
        } catch (Exception e) {
        }

    }

    @Override
    public void dismiss() {
        if (null != animation) {
            animation.cancel();
            animation.reset();
        }
        super.dismiss();

    }

    @Override
    public void cancel() {
        if (null != animation) {
            animation.cancel();
            animation.reset();
        }
        super.cancel();

    }

    public void setContent(String text) {
        contentTv.setText(text);
    }

    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        this.mFlag = flag;
    }

}
