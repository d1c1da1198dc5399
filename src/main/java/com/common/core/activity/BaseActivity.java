package com.common.core.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.common.core.R;
import com.common.core.manager.AppManager;

/**
 * Root of every screen. It registers itself with AppManager while alive, owns a main-thread
 * Handler whose messages arrive in handleMessage, forwards permission results to one callback,
 * and starts or closes screens with the slide transitions.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Posts to the main thread; every message sent to it is passed to handleMessage.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseActivity.this.handleMessage(msg);
        }
    };

    private OnRequestPermissionCallback mOnRequestPermissionCallback;

    /**
     * Slide direction of a transition: LEFT_TO_RIGHT moves the screens to the right (closing),
     * RIGHT_TO_LEFT moves them to the left (opening).
     */
    public enum AnimationDirection {
        LEFT_TO_RIGHT, RIGHT_TO_LEFT
    }

    public interface OnRequestPermissionCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Pending messages and posts would otherwise run against a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Receives the messages of mHandler; subclasses override it.
     */
    public void handleMessage(Message msg) {
    }

    public BaseActivity getActivity() {
        return this;
    }

    public void setOnRequestPermissionCallback(OnRequestPermissionCallback callback) {
        mOnRequestPermissionCallback = callback;
    }

    public void removeOnRequestPermissionCallback() {
        mOnRequestPermissionCallback = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mOnRequestPermissionCallback != null) {
            mOnRequestPermissionCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Lays the content out under a transparent status bar when true; false restores the normal
     * bar.
     */
    public void setFullscreen(boolean fullscreen) {
        Window window = getWindow();
        View decorView = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (fullscreen) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
        } else {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
        }
    }

    public void setFullscreen() {
        setFullscreen(true);
    }

    /**
     * Shortcuts to mHandler: empty messages by what.
     */
    public void sendEmptyMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void sendMessageDelayed(int what, long delayMillis) {
        sendEmptyMessageDelayed(what, delayMillis);
    }

    public void removeMessages(int what) {
        mHandler.removeMessages(what);
    }

    /**
     * Plays the transition of the given direction for the activity change just made.
     */
    protected void overrideAnimation(AnimationDirection direction) {
        if (direction == AnimationDirection.LEFT_TO_RIGHT) {
            overridePendingTransition(R.anim.ac_slide_left_in, R.anim.ac_slide_right_out);
        } else {
            overridePendingTransition(R.anim.ac_slide_right_in, R.anim.ac_slide_left_out);
        }
    }

    /**
     * Starts the intent with the opening slide. With clearTop, an instance of the target already
     * in the back stack is brought to the front (the screens above it close) and gets the intent in
     * onNewIntent.
     */
    public void startActivityWithAnim(Intent intent, boolean clearTop) {
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(intent);
        overrideAnimation(AnimationDirection.RIGHT_TO_LEFT);
    }

    public void startActivityForResultWithAnim(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overrideAnimation(AnimationDirection.RIGHT_TO_LEFT);
    }

    public void toActivity(Class<?> cls) {
        toActivity(cls, false, false);
    }

    /**
     * Opens cls; finish closes this screen afterwards, anim plays the opening slide.
     */
    public void toActivity(Class<?> cls, boolean finish, boolean anim) {
        startActivity(new Intent(this, cls));
        if (anim) {
            overrideAnimation(AnimationDirection.RIGHT_TO_LEFT);
        }
        if (finish) {
            finish();
        }
    }

    public void toActivityWithAnim(Class<?> cls) {
        toActivity(cls, false, true);
    }

    public void toActivityForResultWithAnim(Class<?> cls, int requestCode) {
        startActivityForResultWithAnim(new Intent(this, cls), requestCode);
    }

    public void openActivity(Class<?> cls) {
        toActivity(cls);
    }

    public void openActivity(Intent intent, boolean clearTop) {
        startActivityWithAnim(intent, clearTop);
    }

    /**
     * Closes the screen without a transition.
     */
    public void finishActivity() {
        finish();
    }

    public void finishActivity(AnimationDirection direction) {
        finish();
        overrideAnimation(direction);
    }

    /**
     * Sets the result and closes the screen with the closing slide.
     */
    public void finishActivity(int resultCode, Intent data) {
        setResult(resultCode, data);
        finishWithAnim();
    }

    public void finishWithAnim() {
        finishActivity(AnimationDirection.LEFT_TO_RIGHT);
    }
}
