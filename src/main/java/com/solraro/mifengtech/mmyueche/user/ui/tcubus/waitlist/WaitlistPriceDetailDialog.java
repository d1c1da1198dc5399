/*
 * A bottom-sheet dialog that lists labelled price lines and a highlighted total. Its pay button
 * closes the dialog and then calls the caller's confirm callback. initView looks up the row
 * container, total text and pay button and sets up the window. initLoad then builds one row per
 * DetailRow, with dividers between rows, and formats the total. initLoad relies on the views that
 * initView assigned.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.waitlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.core.dialog.SimpleDialog;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;

import java.util.List;
import java.util.Locale;

public class WaitlistPriceDetailDialog extends SimpleDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static class DetailRow {
        public final String label;
        public final String value;

        public DetailRow(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }

    /**
     * Rows are shown in list order, with the label on the left and the bold value on the right.
     */
    private final List<DetailRow> detailRows;
    private final double totalAmount;
    private final OnConfirmListener confirmListener;
    /**
     * Both are assigned in initView and used by initLoad, so initView must have run before
     * initLoad.
     */
    private LinearLayout container;
    private TextView totalView;

    public WaitlistPriceDetailDialog(Context context, List<DetailRow> rows, double totalAmount, OnConfirmListener confirmListener) {
        super(context, R.style.Theme_Dialog_Bottom);
        this.detailRows = rows;
        this.totalAmount = totalAmount;
        this.confirmListener = confirmListener;
    }

    @Override
    protected void initLoad() {
        Context context = getContext();
        LinearLayout detailBox = WaitlistUi.vertical(context);
        detailBox.setBackground(WaitlistUi.background(Color.WHITE, 4, context));
        // A divider is added only between rows, so 3 rows get 2 dividers and a single row gets
        // none.
        for (int i = 0; i < detailRows.size(); i++) {
            DetailRow row = detailRows.get(i);
            LinearLayout detailRow = WaitlistUi.horizontal(context);
            detailRow.setPadding(WaitlistUi.dp(context, 13), 0, WaitlistUi.dp(context, 13), 0);
            TextView label = WaitlistUi.text(context, row.label, 14, WaitlistUi.SUBTEXT);
            TextView value = WaitlistUi.boldText(context, row.value, 14, WaitlistUi.TEXT);
            value.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            // The label takes all spare width with weight 1. This pushes the value, at its wrapped
            // width, to the right edge. Both are 45dp tall.
            detailRow.addView(label, new LinearLayout.LayoutParams(0, WaitlistUi.dp(context, 45), 1));
            detailRow.addView(value, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, WaitlistUi.dp(context, 45)));
            detailBox.addView(detailRow);
            if (i < detailRows.size() - 1) {
                detailBox.addView(WaitlistUi.divider(context));
            }
        }
        container.addView(detailBox);
        // A negative total is shown as ¥0.00. Two decimals are always printed, so 12.5 becomes
        // ¥12.50.
        String price = String.format(Locale.CHINA, "¥%.2f", Math.max(0, totalAmount));
        String fullText = "总价  " + price;
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        // Only the price part, measured back from the end of the text, is coloured. The "总价" label
        // keeps the default colour.
        builder.setSpan(new ForegroundColorSpan(0xFFED008C), fullText.length() - price.length(), fullText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalView.setText(builder);
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
        container = findViewById(R.id.llPriceDetailRows);
        totalView = findViewById(R.id.tvDialogTotal);
        TextView payButton = findViewById(R.id.btnDialogPay);
        payButton.setBackground(GlobalData.getInstance().getGradientDrawable());
        // The dialog closes before the callback runs. A null listener just closes the dialog.
        payButton.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
        configureWindow();
        WaitlistUi.applyCareModeTextSize(container.getRootView());
    }

    private void configureWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams lpWindow) {
        // Full width, content height and pinned to the bottom, with a 0.62 dim behind it.
        lpWindow.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lpWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lpWindow.gravity = Gravity.BOTTOM;
        lpWindow.dimAmount = 0.62F;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_waitlist_price_detail;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }
}
