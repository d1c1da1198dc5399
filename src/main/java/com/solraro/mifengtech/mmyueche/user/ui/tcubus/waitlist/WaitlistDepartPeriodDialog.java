/*
 * Shows a bottom sheet where the user picks one or more hourly departure periods, drawn as a grid
 * of toggleable chips. Two parallel arrays, selectedSlots and slotViews, are indexed by position
 * in the periods list, not by period_index. The grid is built once, when periodGrid exists. At
 * that point the initial selection comes from the caller's comma-separated period indices. If none
 * of those match, the period nearest the earliest trip time is selected, and failing that the
 * first period. Confirming with nothing selected shows a toast and keeps the sheet open. Otherwise
 * the listener receives comma-joined period indices and labels, both in list order.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.waitlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.core.dialog.SimpleDialog;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;

import java.util.List;
import java.util.Locale;

/**
 * 候补单出发时段选择弹窗
 * <p>
 * 支持多选。时段网格：
 * <ul>
 *   <li>固定 4 列，每行由独立 {@link LinearLayout} 手动构成</li>
 *   <li>最后一行不足列数时，末尾用 {@code layout_weight=1} 的空 {@link View} 补齐
 *       （{@code LinearLayout.LayoutParams(0, dp36, 1f)}），保证格子宽度一致</li>
 *   <li>每个格子 {@code LayoutParams(0, dp36, 1f)} + 左边距 {@code dp8} 间隔</li>
 * </ul>
 */
public class WaitlistDepartPeriodDialog extends SimpleDialog {

    private static final int GRID_COLUMNS = 4;
    /**
     * Both minute constants are used only by initSelectedSlots to round the earliest trip time to
     * an hour.
     */
    private static final int MINUTES_PER_DAY = 24 * 60;
    private static final int STEP_MINUTES = 60;

    /** 最早班次时间未知 */
    public static final int UNKNOWN_EARLIEST_MINUTES = -1;

    public interface OnPeriodSelectedListener {
        void onPeriodSelected(String departPeriods, String departPeriodsShow);
    }

    private final String departDate;
    private final List<TcuBusCarTask.WaitlistDepartPeriodResult> periods;
    /**
     * Comma-separated period_index values; parts that don't parse or don't match a period are
     * ignored.
     */
    private final String initialIndices;
    private final int earliestTripMinutes;
    private final OnPeriodSelectedListener selectedListener;

    // periodGrid 在 initView 之后才有，构造时与 initLoad 各尝试一次，网格只建一次
    private boolean gridInitialized = false;

    private LinearLayout periodGrid;
    private TextView dateView;
    /**
     * Replaced in the constructor by resolveThemeColor, which falls back to this same blue.
     */
    private int themeColor = 0xFF246BEB;

    private TextView[] slotViews;
    private boolean[] selectedSlots;

    public WaitlistDepartPeriodDialog(Context context,
                                      String departDate,
                                      List<TcuBusCarTask.WaitlistDepartPeriodResult> periods,
                                      String initialIndices,
                                      int earliestTripMinutes,
                                      OnPeriodSelectedListener selectedListener) {
        super(context, R.style.Theme_Dialog_Bottom);
        this.departDate = departDate;
        this.periods = periods;
        this.initialIndices = initialIndices;
        this.earliestTripMinutes = earliestTripMinutes;
        this.selectedListener = selectedListener;
        // The theme color is resolved before the grid is built, so refreshSlotStyle styles the
        // initial chips with it.
        this.themeColor = resolveThemeColor();
        initPeriodGrid();
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(false);
        periodGrid = findViewById(R.id.layoutWaitlistPeriodGrid);
        dateView = findViewById(R.id.tvWaitlistDepartDate);
        TextView confirmView = findViewById(R.id.btnWaitlistPeriodConfirm);
        View closeView = findViewById(R.id.ivWaitlistPeriodClose);

        confirmView.setBackground(GlobalData.getInstance().getGradientDrawable());

        closeView.setOnClickListener(v -> dismiss());
        confirmView.setOnClickListener(v -> {
            String indices = buildSelectedIndices();
            if (TextUtils.isEmpty(indices)) {
                Toast.makeText(getContext(), "请至少选择一个出发时段", Toast.LENGTH_SHORT).show();
                return;
            }
            dismiss();
            selectedListener.onPeriodSelected(indices, buildSelectedShows());
        });

        configureWindow();
        // 对弹窗根视图统一应用关怀模式字号
        WaitlistUi.applyCareModeTextSize(periodGrid.getRootView());
    }

    private void initPeriodGrid() {
        if (gridInitialized || periodGrid == null) return;
        gridInitialized = true;
        // Both arrays are sized to the periods list and indexed by list position.
        selectedSlots = new boolean[periods.size()];
        slotViews = new TextView[periods.size()];
        initSelectedSlots();
        buildGrid();
    }

    private void initSelectedSlots() {
        if (!TextUtils.isEmpty(initialIndices)) {
            // Duplicate parts just mark the same slot twice; if no part maps to a slot, the code
            // falls through to the defaults below.
            String[] parts = initialIndices.split(",");
            for (String part : parts) {
                int target = parseIndex(part);
                int slot = positionOfPeriod(target);
                if (slot >= 0) selectedSlots[slot] = true;
            }
            if (hasSelection()) return;
        }
        if (earliestTripMinutes != UNKNOWN_EARLIEST_MINUTES) {
            int hour = earliestTripMinutes / STEP_MINUTES;
            int min = earliestTripMinutes % STEP_MINUTES;
            // Rounds to the nearest hour: 460 minutes (7:40) gives 8, and 1425 minutes (23:45)
            // gives 24, which the clamp reduces to 23.
            int target = min >= STEP_MINUTES / 2 ? hour + 1 : hour;
            target = Math.min(target, 23);
            int slot = positionOfPeriod(target);
            // If no period carries the rounded index, the first slot is selected instead.
            if (slot >= 0) {
                selectedSlots[slot] = true;
                return;
            }
        }
        if (selectedSlots.length > 0) {
            selectedSlots[0] = true;
        }
    }

    //时段索引到网格位置映射
    private int positionOfPeriod(int targetPeriodIndex) {
        // Returns the first list position whose period_index matches; -1 for negative targets,
        // null entries or no match.
        if (targetPeriodIndex < 0) return -1;
        for (int slot = 0; slot < periods.size(); slot++) {
            TcuBusCarTask.WaitlistDepartPeriodResult p = periods.get(slot);
            if (p != null && p.period_index == targetPeriodIndex) return slot;
        }
        return -1;
    }

    private int parseIndex(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (Exception ignored) {
            return -1;
        }
    }

    private boolean hasSelection() {
        for (boolean v : selectedSlots) if (v) return true;
        return false;
    }

    /**
     * 按 4 列逐行构建，每行用独立 {@link LinearLayout}，末尾用 {@code weight=1} 空 View 补齐。
     */
    private void buildGrid() {
        Context context = getContext();
        int gapPx = WaitlistUi.dp(context, 8f);
        //向上取整
        int rowCount = (periods.size() + GRID_COLUMNS - 1) / GRID_COLUMNS;

        for (int row = 0; row < rowCount; row++) {
            LinearLayout rowLayout = WaitlistUi.horizontal(context);
            for (int col = 0; col < GRID_COLUMNS; col++) {
                int slot = row * GRID_COLUMNS + col;
                if (slot >= periods.size()) {
                    View empty = new View(context);
                    LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(
                            0, WaitlistUi.dp(context, 36f), 1);
                    // Fillers get the same weight, height and left gap as chips, so the last row's
                    // cells line up with full rows.
                    if (col > 0) emptyParams.leftMargin = gapPx;
                    rowLayout.addView(empty, emptyParams);
                    continue;
                }
                TcuBusCarTask.WaitlistDepartPeriodResult period = periods.get(slot);
                TextView chip = new TextView(context);
                chip.setText(labelOf(period));
                chip.setTextSize(WaitlistUi.sp(13f));
                chip.setGravity(Gravity.CENTER);
                chip.setIncludeFontPadding(false);
                // Each loop iteration declares slot afresh, so every click listener toggles its
                // own chip.
                chip.setOnClickListener(v -> toggleSlot(slot));

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        0, WaitlistUi.dp(context, 36f), 1);
                if (col > 0) lp.leftMargin = gapPx;
                rowLayout.addView(chip, lp);

                slotViews[slot] = chip;
            }
            LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (row > 0) rowLp.topMargin = gapPx;
            periodGrid.addView(rowLayout, rowLp);
        }

        // Styles are applied after all chips exist, which shows the initial selection from
        // initSelectedSlots.
        for (int i = 0; i < periods.size(); i++) refreshSlotStyle(i);
    }

    private String labelOf(TcuBusCarTask.WaitlistDepartPeriodResult period) {
        if (period != null && !TextUtils.isEmpty(period.period_show)) return period.period_show;
        int hour = period == null ? 0 : period.period_index;
        // Without server text, period_index 9 gives "09:00–10:00"; a null period is labeled as
        // index 0.
        return String.format(Locale.CHINA, "%02d:00–%02d:00", hour, hour + 1);
    }

    private void toggleSlot(int slot) {
        selectedSlots[slot] = !selectedSlots[slot];
        refreshSlotStyle(slot);
    }

    private void refreshSlotStyle(int slot) {
        // Guards against a slot that has no chip view, returning without restyling it.
        TextView chip = slotViews[slot];
        if (chip == null) return;
        Context context = getContext();
        if (selectedSlots[slot]) {
            // A selected chip gets the theme color at alpha 26 (about 10% opacity) as its fill,
            // with the full theme color for text.
            chip.setBackground(WaitlistUi.background(withAlpha(themeColor, 26),
                    4f, context));
            chip.setTextColor(themeColor);
        } else {
            chip.setBackground(WaitlistUi.background(0xFFF5F6F7,
                    4f, context));
            chip.setTextColor(0xFF161616);
        }
    }

    private String buildSelectedIndices() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < periods.size(); i++) {
            // Null periods are skipped even when marked selected; indices follow list order, so
            // periods 8 and 14 give "8,14" whatever order they were tapped in.
            if (!selectedSlots[i] || periods.get(i) == null) continue;
            if (sb.length() > 0) sb.append(",");
            sb.append(periods.get(i).period_index);
        }
        return sb.toString();
    }

    private String buildSelectedShows() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < periods.size(); i++) {
            if (!selectedSlots[i] || periods.get(i) == null) continue;
            if (sb.length() > 0) sb.append(",");
            // Uses the same labels as the chips and the same skip rule as buildSelectedIndices, so
            // both strings list the same periods in the same order.
            sb.append(labelOf(periods.get(i)));
        }
        return sb.toString();
    }

    private int resolveThemeColor() {
        try {
            // Any exception from reading or parsing the global color falls back to the default
            // blue.
            return Color.parseColor(GlobalData.getInstance().getThemeColor());
        } catch (Exception ignored) {
            return 0xFF246BEB;
        }
    }

    @Override
    protected void initLoad() {
        // dateView is assigned in initView, so this runs only after initView has found it.
        dateView.setText(formatDate(departDate));
        initPeriodGrid();
    }

    private String formatDate(String date) {
        if (TextUtils.isEmpty(date)) return "出发日期";
        try {
            String[] parts = date.split("-");
            // Takes the second and third dash-separated parts as month and day, e.g. parts "03"
            // and "07" give "3月7日". Any parse failure or missing part returns the raw text.
            return Integer.parseInt(parts[1]) + "月" + Integer.parseInt(parts[2]) + "日";
        } catch (Exception e) {
            return date;
        }
    }

    private void configureWindow() {
        Window window = getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams layoutParams) {
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.dimAmount = 0.62f;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    private static int withAlpha(int color, int alpha) {
        // Replaces the top byte of the color, e.g. 0xFF246BEB with alpha 26 becomes 0x1A246BEB.
        return (alpha << 24) | (color & 0x00FFFFFF);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_waitlist_depart_period;
    }
}
