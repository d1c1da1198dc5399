/*
 * A bottom confirmation dialog that makes the user wait a short reading period before the pay
 * button works. Each show starts a countdown that disables the button and displays the remaining
 * seconds. When the countdown ends, the button is enabled with its pay text. Confirming closes the
 * dialog and then calls the listener. Close, cancel and dismiss all stop any running countdown, so
 * the timer cannot change the button after the dialog is gone.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.waitlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.core.dialog.SimpleDialog;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;

public class WaitlistPurchaseConfirmDialog extends SimpleDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Length of the forced reading period before the confirm button is enabled.
     */
    private static final long READ_DURATION_MILLIS = 3000;

    private final OnConfirmListener confirmListener;
    private TextView confirmButton;
    private CountDownTimer readTimer;

    public WaitlistPurchaseConfirmDialog(Context context, OnConfirmListener confirmListener) {
        super(context, R.style.Theme_Dialog_Bottom);
        this.confirmListener = confirmListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_waitlist_purchase_confirm;
    }

    @Override
    public void initView() {
        // A touch outside does not close the dialog, so the user must use close, cancel or
        // confirm.
        setCanceledOnTouchOutside(false);
        confirmButton = findViewById(R.id.btnWaitlistConfirmPay);
        confirmButton.setBackground(GlobalData.getInstance().createSelectorDrawable(getContext()));
        View close = findViewById(R.id.ivWaitlistConfirmClose);
        View cancel = findViewById(R.id.tvWaitlistCancelPay);
        close.setOnClickListener(v -> dismiss());
        cancel.setOnClickListener(v -> dismiss());
        confirmButton.setOnClickListener(v -> {
            // Ignores taps while the countdown still has the button disabled.
            if (!confirmButton.isEnabled()) {
                return;
            }
            dismiss();
            // The listener is called without a null check, so callers must pass one.
            confirmListener.onConfirm();
        });

        // The window is set full width at the bottom with dim and slide animation here.
        // onUpdateWindowLayoutParams applies the same width, height, gravity and dim values.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.62F;
            params.windowAnimations = R.style.Animation_DialogFragmentTranslate;
            window.setAttributes(params);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        WaitlistUi.applyCareModeTextSize(confirmButton.getRootView());
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams lpWindow) {
        lpWindow.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lpWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lpWindow.gravity = Gravity.BOTTOM;
        lpWindow.dimAmount = 0.62F;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    @Override
    public void show() {
        super.show();
        // The countdown starts after the dialog is shown, so every show, including a reshow,
        // restarts the reading period.
        startReadCountdown();
    }

    private void startReadCountdown() {
        // Any earlier timer is stopped first, so two countdowns never update the button together.
        cancelReadCountdown();
        confirmButton.setEnabled(false);
        confirmButton.setBackgroundResource(R.drawable.bg_waitlist_confirm_button_disabled);
        readTimer = new CountDownTimer(READ_DURATION_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds and never shows 0. 2400 ms remaining gives (2400 +
                // 999) / 1000 = 3, and 1500 ms gives 2.
                long seconds = Math.max(1, (millisUntilFinished + 999) / 1000);
                confirmButton.setText("请阅读 " + seconds + "秒");
            }

            @Override
            public void onFinish() {
                // Only here does the button become usable, with the gradient background and the
                // pay text.
                confirmButton.setText("我已知晓，继续支付");
                confirmButton.setBackground(GlobalData.getInstance().getGradientDrawable());
                confirmButton.setEnabled(true);
                readTimer = null;
            }
        }.start();
    }

    private void cancelReadCountdown() {
        if (readTimer != null) {
            readTimer.cancel();
            readTimer = null;
        }
    }

    @Override
    public void dismiss() {
        // Stops the countdown before closing, so onTick/onFinish cannot change the button
        // afterwards.
        cancelReadCountdown();
        super.dismiss();
    }
}
