/*
 * Shows a bottom-sheet wheel of waitlist deadline options and reports the chosen option to a
 * listener. The wheel adapter is installed at most once, only when the wheel view exists and the
 * option list is non-empty. On confirm, the options are re-filtered with the synchronized clock
 * against the earliest schedule time. If the chosen hour still passes, the dialog closes and
 * notifies the listener; if nothing passes, it closes with a toast. Otherwise the shared option
 * list is replaced by the surviving subset, the wheel is rebuilt, and the dialog stays open.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.waitlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.common.core.dialog.SimpleDialog;
import com.common.core.widget.whellview.OnWheelChangedListener;
import com.common.core.widget.whellview.WheelView;
import com.common.core.widget.whellview.adapters.AbstractWheelTextListAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 候补截止时间选择弹窗
 * <p>
 * 滚轮选择截止兑现时间，确认时按最早班次时间重新校验可选档位。
 */
public class WaitlistDeadlineDialog extends SimpleDialog {

    /**
     * One hour in milliseconds (3,600,000), used to turn a possibly fractional deadline_hour into
     * a time offset.
     */
    private static final long HOUR_MILLIS = 60L * 60L * 1000L;

    /**
     * Holds the caller's own list, not a copy, so the confirm handler's clear and addAll also
     * change the caller's list.
     */
    private final List<TcuBusCarTask.WaitlistDeadlineOptionResult> options;
    /**
     * Option to preselect, matched exactly with Double.compare; if no option matches, the last
     * option is selected.
     */
    private final double initialHour;
    //班次最早发车时间（毫秒时间戳）。>0 时用来把「当前时间+约定时长」超过它的档位滤掉
    private final long earliestScheduleMillis;
    //适配器只设置一次
    private boolean adapterInitialized;

    private WheelView wheelView;

    private final OnDeadlineSelectedListener selectedListener;

    //按最早班次时间滤掉过近的截止时长，保留 当前时间+截止时长 ≤ 最早班次时间 的档位
    public static List<TcuBusCarTask.WaitlistDeadlineOptionResult> filterAvailableHours(
            List<TcuBusCarTask.WaitlistDeadlineOptionResult> options,
            long earliestScheduleMillis,
            long realNowMillis) {
        // Always returns a new list and leaves the input alone; null input gives an empty list,
        // and null or non-positive entries are dropped even when the earliest time is unknown.
        List<TcuBusCarTask.WaitlistDeadlineOptionResult> result = new ArrayList<>();
        if (options == null) return result;
        for (TcuBusCarTask.WaitlistDeadlineOptionResult o : options) {
            if (o == null) continue;
            if (o.deadline_hour <= 0) continue;
            //最早班次时间未知时全部保留
            if (earliestScheduleMillis <= 0) {
                result.add(o);
                continue;
            }
            // The cast truncates sub-millisecond parts; e.g. now = T and earliest = T + 3h keeps
            // 2h (T+2h) and 3h (exactly T+3h) but drops 3.5h (T+3.5h).
            long minAcceptableMillis = realNowMillis + (long) (o.deadline_hour * HOUR_MILLIS);
            //恰好等于最早班次时间的档位仍可选
            if (minAcceptableMillis <= earliestScheduleMillis) {
                result.add(o);
            }
        }
        return result;
    }

    /**
     * Exact match only: Double.compare treats 2.0 and 2.0000001 as different, so callers must pass
     * the same hour value the list carries.
     */
    public static boolean containsHour(
            List<TcuBusCarTask.WaitlistDeadlineOptionResult> options, double hour) {
        if (options == null) return false;
        for (TcuBusCarTask.WaitlistDeadlineOptionResult o : options) {
            if (o != null && Double.compare(o.deadline_hour, hour) == 0) return true;
        }
        return false;
    }

    private static class DeadlineAdapter extends AbstractWheelTextListAdapter<TcuBusCarTask.WaitlistDeadlineOptionResult> {

        private final Context context;
        private final WheelView wheelView;

        DeadlineAdapter(Context context,
                        List<TcuBusCarTask.WaitlistDeadlineOptionResult> items,
                        WheelView wheelView) {
            super(context, items);
            this.context = context;
            this.wheelView = wheelView;
            // Unselected rows start light grey; getItem below recolors each row on every bind.
            setTextSize(Math.round(WaitlistUi.sp(17f)));
            setTextColor(0xFFD3D6DC);
        }

        @Override
        protected CharSequence getItemText(TcuBusCarTask.WaitlistDeadlineOptionResult item) {
            return displayOf(item);
        }

        @Override
        public View getItem(int index, int cycledIndex, View convertView, ViewGroup parent) {
            View item = super.getItem(index, cycledIndex, convertView, parent);
            // Every row is forced to 40dp tall, creating params when the recycled view has none,
            // so rows have equal height regardless of the base adapter's layout.
            ViewGroup.LayoutParams lp = item.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 40));
            } else {
                lp.height = dpToPx(context, 40);
            }
            item.setLayoutParams(lp);
            if (item instanceof TextView) {
                TextView tv = (TextView) item;
                // The row whose index equals the wheel's current item is drawn black and bold; the
                // changing listener in initView invalidates the wheel so this styling follows
                // scrolling.
                boolean selected = index == wheelView.getCurrentItem();
                tv.setTextColor(selected ? 0xFF000000 : 0xFFD3D6DC);
                tv.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
                tv.setGravity(Gravity.CENTER);
            }
            return item;
        }
    }

    public interface OnDeadlineSelectedListener {
        void onDeadlineSelected(TcuBusCarTask.WaitlistDeadlineOptionResult selected);
    }

    public WaitlistDeadlineDialog(Context context,
                                  double initialHour,
                                  long earliestScheduleMillis,
                                  List<TcuBusCarTask.WaitlistDeadlineOptionResult> options,
                                  OnDeadlineSelectedListener selectedListener) {
        super(context, R.style.Theme_Dialog_Bottom);
        this.initialHour = initialHour;
        this.earliestScheduleMillis = earliestScheduleMillis;
        this.options = options;
        this.selectedListener = selectedListener;
        applyAdapter();
    }

    //wheelView 在 initView 之后才有，构造时与 initLoad 各尝试一次
    private void applyAdapter() {
        // Setting the flag before installing the adapter means a second call (constructor, then
        // initLoad) never replaces an adapter that is already in place.
        if (adapterInitialized || wheelView == null || options == null || options.isEmpty()) return;
        adapterInitialized = true;
        wheelView.setViewAdapter(new DeadlineAdapter(getContext(), options, wheelView));
        // With options {1, 2, 4} and initialHour 3, no option matches, so index 2 (the last
        // option) is selected.
        wheelView.setCurrentItem(indexOfInitialHour());
    }

    @Override
    protected void initLoad() {
        applyAdapter();
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(false);
        wheelView = findViewById(R.id.waitlistDeadlineWheel);
        TextView confirmView = findViewById(R.id.btnWaitlistDeadlineConfirm);
        View cancelView = findViewById(R.id.btnWaitlistDeadlineCancel);
        View closeView = findViewById(R.id.ivWaitlistDeadlineClose);

        wheelView.setVisibleItems(5);
        wheelView.setLineHeight(1f);
        wheelView.setLineColor(0xFFE8E8E8);
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                wheel.invalidateWheel(false);
            }
        });

        confirmView.setBackground(GlobalData.getInstance().getGradientDrawable());

        closeView.setOnClickListener(v -> dismiss());
        cancelView.setOnClickListener(v -> dismiss());
        confirmView.setOnClickListener(v -> {
            // The current wheel index is read before re-filtering, so it indexes the list as shown
            // to the user.
            TcuBusCarTask.WaitlistDeadlineOptionResult selected =
                    options.get(wheelView.getCurrentItem());
            // The check is repeated here because time has passed since the list was built. An
            // option that fit when the dialog opened may now end after the earliest schedule.
            long now = DateSynchronizationManager.getRealTime();
            List<TcuBusCarTask.WaitlistDeadlineOptionResult> refreshed =
                    filterAvailableHours(options, earliestScheduleMillis, now);
            if (containsHour(refreshed, selected.deadline_hour)) {
                dismiss();
                selectedListener.onDeadlineSelected(selected);
                return;
            }
            if (refreshed.isEmpty()) {
                dismiss();
                Toast.makeText(getContext(), "距最早班次时间过近，无可选的截止兑现时间", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(getContext(), "所选兑现时间已超出最早班次可选范围，请重新选择", Toast.LENGTH_SHORT).show();
            // The list is refilled in place before the adapter is rebuilt, so the new adapter and
            // later confirm clicks index the same shrunk list.
            options.clear();
            options.addAll(refreshed);
            wheelView.setViewAdapter(new DeadlineAdapter(getContext(), options, wheelView));
            // The last entry of the refreshed list is selected, matching the fallback used for the
            // initial selection.
            wheelView.setCurrentItem(options.size() - 1);
        });

        configureWindow();
        // 复用 WheelView 自身的 View（wheelView.getRootView() 即 Dialog 的 decor）统一应用关怀模式
        WaitlistUi.applyCareModeTextSize(wheelView.getRootView());
    }

    //按 initialHour 定位初始选中项，找不到时选最后一项
    private int indexOfInitialHour() {
        // Linear scan with exact double equality; returns -1 only for an empty list, which
        // applyAdapter rules out before calling.
        for (int i = 0; i < options.size(); i++) {
            TcuBusCarTask.WaitlistDeadlineOptionResult o = options.get(i);
            if (o != null && Double.compare(o.deadline_hour, initialHour) == 0) return i;
        }
        return options.size() - 1;
    }

    private static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel, e.g. 40dp at density 2.75 gives 110px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private void configureWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // A transparent background lets the layout's own background show, and zero decor padding
        // lets the full-width params below reach the screen edges.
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
        // Full-width sheet pinned to the bottom, with the area behind dimmed to 62%.
        layoutParams.dimAmount = 0.62f;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_waitlist_deadline;
    }

    //小时数去掉多余的小数零后输出
    public static String formatHour(double hour) {
        // BigDecimal.valueOf goes through the double's decimal text, so 2.0 gives "2" and 1.50
        // gives "1.5"; toPlainString keeps 10.0 as "10" rather than "1E+1".
        BigDecimal decimal = BigDecimal.valueOf(hour).stripTrailingZeros();
        return decimal.toPlainString();
    }

    //优先后端的 deadline_hour_display，为空时按 deadline_hour 拼接
    public static String displayOf(TcuBusCarTask.WaitlistDeadlineOptionResult item) {
        if (item == null) return "";
        if (!TextUtils.isEmpty(item.deadline_hour_display)) return item.deadline_hour_display;
        // Without server text, an option of 1.5 hours reads "班次时间前 1.5 小时".
        return "班次时间前 " + formatHour(item.deadline_hour) + " 小时";
    }
}
