/*
 * A bottom-sheet dialog that holds a row of WheelView pickers with cancel and confirm buttons.
 * initView finds the container and the two buttons in the dialog layout and wires the clicks.
 * Confirm hands the full wheel list to the listener and then dismisses, so callers read each
 * wheel's selection inside onConfirm. Wheels go into an internal list and are attached to the
 * container only once initView has found it. configureWindow and onUpdateWindowLayoutParams make
 * the window full width, anchored to the bottom, transparent behind the layout, and dimmed behind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component.wheel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.core.dialog.SimpleDialog;

import java.util.ArrayList;
import java.util.List;

public class WheelDialog extends SimpleDialog {
    public interface OnConfirmListener {
        void onConfirm(List<WheelView> wheelViews);
    }

    private final List<WheelView> wheelViews = new ArrayList<>();
    private LinearLayout wheelContainer;
    private TextView tvCancel;
    private TextView tvConfirm;
    private OnConfirmListener confirmListener;

    public WheelDialog(Context context) {
        super(context, com.solraro.mifengtech.mmyueche.user.R.style.Theme_Dialog_Bottom);
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
        wheelContainer = findViewById(com.solraro.mifengtech.mmyueche.user.R.id.wheelContainer);
        tvCancel = findViewById(com.solraro.mifengtech.mmyueche.user.R.id.tvCancel);
        tvConfirm = findViewById(com.solraro.mifengtech.mmyueche.user.R.id.tvConfirm);
        // Cancel only dismisses and never calls the confirm listener.
        tvCancel.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm(wheelViews);
            }
            dismiss();
        });
        configureWindow();
    }

    /**
     * Before initView has run, wheelContainer is null, so the wheel is kept in the list but is not
     * added to the screen by this call.
     */
    public void addWheelView(WheelView wheelView) {
        wheelViews.add(wheelView);
        if (wheelContainer != null) {
            // Width 0 with weight 1 splits the container's free width evenly, so three wheels each
            // get a third.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            wheelContainer.addView(wheelView, params);
        }
    }

    /**
     * Returns null for an out-of-range index, for example 2 when only two wheels exist.
     */
    public WheelView getWheelView(int index) {
        return index >= 0 && index < wheelViews.size() ? wheelViews.get(index) : null;
    }

    /**
     * Returns the backing list itself, so changes made through it also change what onConfirm
     * receives.
     */
    public List<WheelView> getWheelViews() {
        return wheelViews;
    }

    /**
     * Does nothing until initView has found the button, so it must be called after that.
     */
    public void setConfirmText(String text) {
        if (tvConfirm != null) {
            tvConfirm.setText(text);
        }
    }

    public void setCancelText(String text) {
        if (tvCancel != null) {
            tvCancel.setText(text);
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    private void configureWindow() {
        Window window = getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        // The dim amount only takes effect together with FLAG_DIM_BEHIND, which configureWindow
        // adds.
        params.dimAmount = 0.62f;
    }

    @Override
    public int getLayoutId() {
        return com.solraro.mifengtech.mmyueche.user.R.layout.dialog_wheel;
    }

    @Override
    protected int getWindowAnimations() {
        return com.solraro.mifengtech.mmyueche.user.R.style.Animation_DialogFragmentTranslate;
    }
}
