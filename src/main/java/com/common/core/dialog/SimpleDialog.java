package com.common.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.common.core.R;
import com.common.core.utils.ScreenUtils;

/**
 * Dialog template. The constructor sets the getLayoutId content, binds it with ButterKnife and
 * runs initView, so a subclass's own fields are still unset there. On the first show, onCreate
 * applies getWindowAnimations and onUpdateWindowLayoutParams to the window and runs initLoad.
 */
public abstract class SimpleDialog extends Dialog {

    public SimpleDialog(Context context) {
        this(context, R.style.AppDialog);
    }

    public SimpleDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    public SimpleDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initLoad() {
    }

    /**
     * Window animation style; 0 or -1 keeps the theme's animation.
     */
    protected int getWindowAnimations() {
        return 0;
    }

    /**
     * Lets subclasses size and place the window before it is first shown.
     */
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
    }

    private void init() {
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        int animations = getWindowAnimations();
        if (animations != 0 && animations != -1) {
            window.setWindowAnimations(animations);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        onUpdateWindowLayoutParams(params);
        window.setAttributes(params);
        initLoad();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findTViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Makes the window as wide as the screen.
     */
    public void setFullScreenWidth() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth(getContext());
        window.setAttributes(params);
    }
}
