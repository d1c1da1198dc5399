/*
 * Shows the payment screen for a waitlist order and drives it from a local placeholder state to a
 * server-backed one. initData copies the intent extras into fields, and initLoad binds the views
 * and renders zero-priced placeholder rows. If an order number is present, initLoad then fetches
 * the order detail. applyOrderInfo replaces the counts, schedules and deadline with server values,
 * re-renders, and either disables payment or starts a local countdown. The confirm button asks the
 * server for payment parameters and hands them to PaymentHelper; every payment outcome leads to
 * the order detail screen. The schedule list, the expansion flag, the height animator and the
 * countdown timer are shared between methods, and onDestroy cancels the animator and the timer.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.waitlist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.core.manager.AppManager;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.PaymentHelper;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderPayResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusClassesListActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 候补确认支付。
 */
public class WaitlistPayActivity extends DefaultActivity {

    /**
     * Keys read in initData. openOrderDetail puts the order number under the same literal string
     * as EXTRA_ORDER_SN when it starts the detail screen.
     */
    public static final String EXTRA_SCHEDULES = "waitlist.schedules";
    public static final String EXTRA_ACCEPT_OTHER = "waitlist.accept.other";
    public static final String EXTRA_ADULT_COUNT = "waitlist.adult.count";
    public static final String EXTRA_CHILD_COUNT = "waitlist.child.count";
    public static final String EXTRA_BABY_COUNT = "waitlist.baby.count";
    public static final String EXTRA_ORDER_SN = "waitlist.order.sn";
    public static final String EXTRA_PAY_OVER_TIME = "waitlist.pay.over.time";

    /**
     * Each entry is time text and route text joined by a newline, and renderSchedules splits it on
     * the first newline. The list is filled from the intent first and replaced with formatSchedule
     * output once the order detail arrives.
     */
    private final List<String> schedules = new ArrayList<>();

    private boolean acceptOther;
    /**
     * These are the field defaults. initData clamps the adult count to at least 1 and the child
     * and baby counts to at least 0. applyOrderInfo later overwrites all three with the server
     * values as they are.
     */
    private int adultCount = 1;
    private int childCount = 1;
    private int babyCount = 0;
    private String orderSn;
    private String payOverTime;

    private TextView couponSwitch;
    private LinearLayout scheduleContainer;
    /**
     * renderSchedules creates this only when there are two or more schedules and sets it to null
     * otherwise. toggleScheduleExpand and animateExtraSchedules check for that null.
     */
    private LinearLayout extraScheduleContainer;
    private ImageView scheduleToggle;
    private View scheduleToggleWrap;
    /**
     * Survives re-renders, so when applyOrderInfo rebuilds the list, renderSchedules restores the
     * same expanded or collapsed state.
     */
    private boolean schedulesExpanded;
    /**
     * The height animation in progress, if any. It is cleared by cancelScheduleAnimator, or by the
     * animation's own end listener while it is still the current one.
     */
    private ValueAnimator scheduleAnimator;
    private TextView countdownView;
    private TextView acceptView;
    private TextView departPeriodView;
    private TextView deadlineView;
    private TextView amountView;
    private TextView confirmButton;
    private View rowAdultPrice;
    private View rowChildPrice;
    private View rowBabyPrice;
    private TextView tvAdultPrice;
    private TextView tvChildPrice;
    private TextView tvBabyPrice;
    private View payMethodWx;
    private View payMethodZfb;
    private ImageView ivPayWxSelect;
    private ImageView ivPayZfbSelect;
    /**
     * true picks the weixinPay path ("9") and false the alipay path ("8").
     * renderPayMethodSelection mirrors it onto the two select icons as opposite selected states.
     */
    private boolean payWxSelected = true;

    /**
     * Null until requestOrderInfo succeeds. renderAcceptState and renderDeadline treat null as
     * having no data to show.
     */
    private WaitlistOrderBean orderInfo;
    /**
     * At most one timer is kept, because startCountdown cancels the previous one before creating
     * another. onDestroy cancels it as well.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_waitlist_pay;
    }

    @Override
    public boolean initData() {
        // A missing extra leaves the list empty, and renderSchedules then shows a single
        // placeholder row.
        ArrayList<String> list = getIntent().getStringArrayListExtra(EXTRA_SCHEDULES);
        if (list != null) {
            schedules.addAll(list);
        }
        // renderAcceptState runs later in initLoad and replaces this value with one derived from
        // orderInfo. While orderInfo is still null, that makes it false.
        acceptOther = getIntent().getBooleanExtra(EXTRA_ACCEPT_OTHER, true);
        // Clamping example: an adult extra of 0 becomes 1, and a child extra of -2 becomes 0.
        adultCount = Math.max(1, getIntent().getIntExtra(EXTRA_ADULT_COUNT, 1));
        childCount = Math.max(0, getIntent().getIntExtra(EXTRA_CHILD_COUNT, 1));
        babyCount = Math.max(0, getIntent().getIntExtra(EXTRA_BABY_COUNT, 0));
        orderSn = getIntent().getStringExtra(EXTRA_ORDER_SN);
        payOverTime = getIntent().getStringExtra(EXTRA_PAY_OVER_TIME);
        return true;
    }

    @Override
    public void initLoad() {
        // The navigation bar's back action uses the same exit path as the hardware back key in
        // onBackPressed.
        showNavTitleDefault("支付", v -> exitToOrderDetail());

        couponSwitch = findViewById(R.id.couponSwitch);
        scheduleContainer = findViewById(R.id.scheduleContainer);
        scheduleToggle = findViewById(R.id.scheduleToggle);
        scheduleToggleWrap = findViewById(R.id.scheduleToggleWrap);
        countdownView = findViewById(R.id.tvCountdown);
        acceptView = findViewById(R.id.acceptSwitch);
        departPeriodView = findViewById(R.id.tvDepartPeriod);
        deadlineView = findViewById(R.id.tvDeadline);
        amountView = findViewById(R.id.tvTotalAmount);
        confirmButton = findViewById(R.id.btnConfirmPay);
        confirmButton.setBackground(GlobalData.getInstance().getGradientDrawable());
        rowAdultPrice = findViewById(R.id.rowAdultPrice);
        rowChildPrice = findViewById(R.id.rowChildPrice);
        rowBabyPrice = findViewById(R.id.rowBabyPrice);
        tvAdultPrice = findViewById(R.id.tvAdultPrice);
        tvChildPrice = findViewById(R.id.tvChildPrice);
        tvBabyPrice = findViewById(R.id.tvBabyPrice);
        payMethodWx = findViewById(R.id.payMethodWx);
        payMethodZfb = findViewById(R.id.payMethodZfb);
        ivPayWxSelect = findViewById(R.id.ivPayWxSelect);
        ivPayZfbSelect = findViewById(R.id.ivPayZfbSelect);

        // Each listener reads the current field state when it fires, so later changes to the
        // schedules or the payment choice take effect without rebinding.
        confirmButton.setOnClickListener(v -> requestPayment());
        scheduleToggleWrap.setOnClickListener(v -> toggleScheduleExpand());
        payMethodWx.setOnClickListener(v -> selectPayMethod(true));
        payMethodZfb.setOnClickListener(v -> selectPayMethod(false));

        // The local render steps run before any network call. That way the screen is filled even
        // when the order number is missing or the request fails.
        renderPayMethodSelection();
        renderSchedules();
        renderAcceptState();
        renderInitialAmounts();
        // Applies the care-mode text size to the whole content tree once the first rows exist.
        // renderSchedules reapplies it to scheduleContainer each time it rebuilds the rows.
        WaitlistUi.applyCareModeTextSize(findViewById(android.R.id.content));

        // Without an order number nothing can be fetched or paid. The button is disabled, and the
        // message goes into the countdown line and a toast.
        if (TextUtils.isEmpty(orderSn)) {
            disablePayment("缺少候补订单号");
            return;
        }
        requestOrderInfo();
    }

    private void renderInitialAmounts() {
        // Placeholder pricing: each visible row and the total show 0.00 until applyOrderInfo
        // replaces them. For example, adultCount 2 gives "¥0.00 x2", and a count of 0 hides its
        // row.
        double price = 0;
        if (adultCount > 0) {
            rowAdultPrice.setVisibility(View.VISIBLE);
            tvAdultPrice.setText(String.format(Locale.CHINA, "¥%.2f x%d", price, adultCount));
        } else {
            rowAdultPrice.setVisibility(View.GONE);
        }
        if (childCount > 0) {
            rowChildPrice.setVisibility(View.VISIBLE);
            tvChildPrice.setText(String.format(Locale.CHINA, "¥%.2f x%d", price, childCount));
        } else {
            rowChildPrice.setVisibility(View.GONE);
        }
        if (babyCount > 0) {
            rowBabyPrice.setVisibility(View.VISIBLE);
            tvBabyPrice.setText(String.format(Locale.CHINA, "¥%.2f x%d", price, babyCount));
        } else {
            rowBabyPrice.setVisibility(View.GONE);
        }
        amountView.setText(String.format(Locale.CHINA, "¥%.2f", price));
        confirmButton.setText(String.format(Locale.CHINA, "确认支付 ¥%.2f", price));
    }

    private void renderSchedules() {
        // Stops any running height animation before the views are removed. Its update listener
        // holds the old container and would otherwise keep resizing it.
        cancelScheduleAnimator();
        scheduleContainer.removeAllViews();
        // Dropped so that toggleScheduleExpand cannot act on a container that has been detached.
        extraScheduleContainer = null;
        // With no schedules, one row reads "no schedule info" with the route and delete icon
        // hidden, and the expand toggle is hidden.
        if (schedules.isEmpty()) {
            schedulesExpanded = false;
            View empty = LayoutInflater.from(this).inflate(R.layout.item_waitlist_schedule, scheduleContainer, false);
            ((TextView) empty.findViewById(R.id.tvScheduleTime)).setText("暂无班次信息");
            empty.findViewById(R.id.tvScheduleRoute).setVisibility(View.GONE);
            empty.findViewById(R.id.ivDeleteSchedule).setVisibility(View.GONE);
            scheduleContainer.addView(empty);
            scheduleToggleWrap.setVisibility(View.GONE);
            updateScheduleToggle();
            WaitlistUi.applyCareModeTextSize(scheduleContainer);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);

        // 第一个班次始终在主容器中（即使只有一个班次也需要展示）
        View first = inflater.inflate(R.layout.item_waitlist_schedule, scheduleContainer, false);
        // The split limit of 2 keeps any further newlines inside the route part: "T\nA\nB" gives
        // time "T" and route "A\nB". A null entry gives no parts, and a string without a newline
        // gives one part, so each missing piece falls back to its placeholder label.
        String[] firstParts = schedules.get(0) == null ? new String[0] : schedules.get(0).split("\\n", 2);
        TextView ftv = first.findViewById(R.id.tvScheduleTime);
        TextView froute = first.findViewById(R.id.tvScheduleRoute);
        ftv.setText(firstParts.length > 0 ? formatScheduleTime(firstParts[0]) : "班次时间待定");
        froute.setText(firstParts.length > 1 ? firstParts[1] : "候补班次");
        // The delete icon from the shared item layout is hidden on every row this screen builds.
        first.findViewById(R.id.ivDeleteSchedule).setVisibility(View.GONE);
        scheduleContainer.addView(first);

        // 只有一个班次时，不显示折叠/展开区域
        if (schedules.size() == 1) {
            schedulesExpanded = false;
            scheduleToggleWrap.setVisibility(View.GONE);
            updateScheduleToggle();
            WaitlistUi.applyCareModeTextSize(scheduleContainer);
            return;
        }

        // 多个班次时，第2个及之后的班次放入折叠/展开区域
        scheduleToggleWrap.setVisibility(View.VISIBLE);
        // 创建折叠容器并添加到主容器底部
        extraScheduleContainer = new LinearLayout(this);
        extraScheduleContainer.setOrientation(LinearLayout.VERTICAL);
        scheduleContainer.addView(extraScheduleContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        for (int i = 1; i < schedules.size(); i++) {
            View item = inflater.inflate(R.layout.item_waitlist_schedule, extraScheduleContainer, false);
            String[] parts = schedules.get(i) == null ? new String[0] : schedules.get(i).split("\\n", 2);
            TextView tv = item.findViewById(R.id.tvScheduleTime);
            TextView route = item.findViewById(R.id.tvScheduleRoute);
            tv.setText(parts.length > 0 ? formatScheduleTime(parts[0]) : "班次时间待定");
            route.setText(parts.length > 1 ? parts[1] : "候补班次");
            item.findViewById(R.id.ivDeleteSchedule).setVisibility(View.GONE);

            // 折叠区域内班次之间添加分割线
            android.view.View divider = new android.view.View(this);
            divider.setBackgroundColor(0xFFE7E8EA);
            LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            dp.setMargins(0, 9, 0, 0);
            extraScheduleContainer.addView(divider, dp);
            extraScheduleContainer.addView(item);
        }

        // Matches the new container to schedulesExpanded. Collapsed means GONE, alpha 0 and height
        // 0, so a later expand animation starts from zero height.
        if (schedulesExpanded) {
            extraScheduleContainer.setVisibility(View.VISIBLE);
            extraScheduleContainer.setAlpha(1f);
            extraScheduleContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            extraScheduleContainer.setVisibility(View.GONE);
            extraScheduleContainer.setAlpha(0f);
            extraScheduleContainer.getLayoutParams().height = 0;
        }
        updateScheduleToggle();
        WaitlistUi.applyCareModeTextSize(scheduleContainer);
    }

    private String formatScheduleTime(String raw) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(raw)) return raw;
        try {
            // Parses the trimmed text as year-month-day hour:minute and rewrites it as month/day
            // plus time. Text that fails to parse, such as a placeholder label, is returned as it
            // was.
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            java.util.Date date = parser.parse(raw.trim());
            if (date == null) return raw;

            SimpleDateFormat formatter = new SimpleDateFormat("MM\u6708dd\u65e5 HH:mm", Locale.getDefault());
            return formatter.format(date);

        } catch (ParseException e) {
            return raw;
        }
    }
    private void toggleScheduleExpand() {
        // A tap does nothing when there is no collapsible container, for example with a single
        // schedule.
        if (extraScheduleContainer == null || schedules.size() <= 1) {
            return;
        }
        // The flag is flipped before animating, so the icon and any rebuild by renderSchedules use
        // the target state.
        schedulesExpanded = !schedulesExpanded;
        animateExtraSchedules(schedulesExpanded);
        updateScheduleToggleIcon(true);
    }

    private void animateExtraSchedules(final boolean expand) {
        cancelScheduleAnimator();
        final LinearLayout container = extraScheduleContainer;
        if (container == null) return;

        // Starting height. An explicit pixel height is used when set: 0 when collapsed, or a
        // mid-animation value. WRAP_CONTENT is negative (-2), so when the container is fully
        // expanded its laid-out height is used. For example, an expanded height of 180 animates
        // 180 → 0.
        final int start = container.getLayoutParams().height >= 0
                ? container.getLayoutParams().height
                : container.getHeight();

        // 精确测量展开后的目标高度
        int target;
        final float startAlpha;
        final float endAlpha;
        if (expand) {
            container.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            container.setLayoutParams(lp);
            // Temporarily switches to WRAP_CONTENT and measures at scheduleContainer's exact width
            // (at least 1px) with unbounded height to get the full expanded height. lp.height is
            // then set back to start so the first frame does not jump.
            container.measure(
                    View.MeasureSpec.makeMeasureSpec(Math.max(1, scheduleContainer.getWidth()), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            target = container.getMeasuredHeight();
            lp.height = start;
            container.setLayoutParams(lp);
            // Starting from fully collapsed forces alpha to 0 so the fade begins from invisible.
            // An interrupted expand instead keeps its current alpha.
            if (start == 0) container.setAlpha(0f);
            startAlpha = container.getAlpha();
            endAlpha = 1f;
        } else {
            target = 0;
            startAlpha = container.getAlpha();
            endAlpha = 0f;
        }

        // Animates the height from start to target: 280 ms to expand, 220 ms to collapse.
        ValueAnimator animator = ValueAnimator.ofInt(start, target);
        scheduleAnimator = animator;
        animator.setDuration(expand ? 280 : 220);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each frame sets an explicit pixel height and blends alpha by the interpolated fraction,
        // so the fade follows the same easing. Halfway through a fade-in from 0, alpha is 0.5.
        animator.addUpdateListener(a -> {
            int value = (int) a.getAnimatedValue();
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) container.getLayoutParams();
            lp.height = value;
            container.setLayoutParams(lp);
            float p = a.getAnimatedFraction();
            container.setAlpha(startAlpha + (endAlpha - startAlpha) * p);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also fires after a cancel. This flag stops a cancelled run from
            // snapping to its final state, leaving that to the newer animation or to
            // renderSchedules.
            private boolean cancelled;
            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    LinearLayout.LayoutParams lp =
                            (LinearLayout.LayoutParams) container.getLayoutParams();
                    // After a natural end, the last pixel height is replaced with WRAP_CONTENT on
                    // expand so the container can follow content changes. On collapse it becomes 0
                    // and GONE.
                    lp.height = expand ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
                    container.setLayoutParams(lp);
                    container.setAlpha(expand ? 1f : 0f);
                    container.setVisibility(expand ? View.VISIBLE : View.GONE);
                }
                // Clears the field only if it still points to this animator, so a newer animator
                // started in the meantime is not forgotten.
                if (scheduleAnimator == animation) scheduleAnimator = null;
            }
        });
        animator.start();
    }

    private void updateScheduleToggle() {
        // Sets the icon without the fade. Used when the list is rebuilt rather than toggled by the
        // user.
        updateScheduleToggleIcon(false);
    }

    private void updateScheduleToggleIcon(boolean animateChange) {
        int iconRes = schedulesExpanded ? R.mipmap.new_icon_up : R.mipmap.new_icon_down;
        scheduleToggle.setContentDescription(schedulesExpanded ? "收起班次" : "展开班次");
        // Cancelling the pending fade also drops its end action. Rapid taps therefore cannot let
        // an older fade swap in a stale icon after a newer one.
        scheduleToggle.animate().cancel();
        if (!animateChange) {
            scheduleToggle.setAlpha(1f);
            scheduleToggle.setImageResource(iconRes);
            return;
        }
        // Fades out over 100 ms, swaps the icon, then fades back in over 100 ms.
        scheduleToggle.animate()
                .alpha(0f)
                .setDuration(100)
                .withEndAction(() -> {
                    scheduleToggle.setImageResource(iconRes);
                    scheduleToggle.animate().alpha(1f).setDuration(100).start();
                })
                .start();
    }

    private void cancelScheduleAnimator() {
        if (scheduleAnimator != null) {
            scheduleAnimator.cancel();
            scheduleAnimator = null;
        }
    }

    private void renderAcceptState() {
        if (acceptView == null) {
            return;
        }
        // The depart-periods text alone decides the accept label, acceptOther and the period row.
        // With no orderInfo or empty text, the label reads "否" and the period row is hidden.
        String periodsText = orderInfo == null ? "" : orderInfo.getDepartPeriodsText();
        boolean hasDeparturePeriods = !TextUtils.isEmpty(periodsText);
        acceptOther = hasDeparturePeriods;
        acceptView.setText(hasDeparturePeriods ? "是" : "否");
        if (departPeriodView == null) {
            return;
        }
        departPeriodView.setVisibility(hasDeparturePeriods ? View.VISIBLE : View.GONE);
        if (hasDeparturePeriods) {
            String departDate = formatDepartDate(orderInfo.depart_date);
            // The reformatted departure date is followed by two spaces and the periods text. An
            // empty date leaves only the prefix and the periods.
            departPeriodView.setText("出发时段：" + (TextUtils.isEmpty(departDate) ? "" : departDate + "  ")
                    + periodsText);
        }
    }

    private String formatDepartDate(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        try {
            // Reformats a year-month-day date as month/day. Text that cannot be parsed is shown as
            // given.
            java.util.Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(raw);
            return date == null ? raw : new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date);
        } catch (ParseException ignored) {
            return raw;
        }
    }

    private void renderDeadline() {
        // With no orderInfo or a non-positive hour count, deadlineView keeps whatever text the
        // layout gave it.
        if (deadlineView == null || orderInfo == null || orderInfo.exchange_deadline_hour <= 0) {
            return;
        }
        String hours = String.valueOf(orderInfo.exchange_deadline_hour);
        String text = "开车前 " + hours + "小时";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The prefix contains no digits, so indexOf finds the hour number itself. For example,
        // "开车前 24小时" colours only "24" in the theme colour.
        int start = text.indexOf(hours);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(GlobalData.getInstance().getThemeColor())),
                start, start + hours.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        deadlineView.setText(builder);
    }

    private void selectPayMethod(boolean wx) {
        payWxSelected = wx;
        renderPayMethodSelection();
    }

    private void renderPayMethodSelection() {
        if (ivPayWxSelect != null) {
            ivPayWxSelect.setSelected(payWxSelected);
        }
        if (ivPayZfbSelect != null) {
            ivPayZfbSelect.setSelected(!payWxSelected);
        }
    }

    /**
     * A running timer is cancelled before the new one replaces it, so only one ever ticks.
     */
    private void startCountdown(long millis) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division per tick: 125,400 ms → 125 s → "02分05秒". That time substring is
                // coloured red inside the sentence.
                long totalSeconds = millisUntilFinished / 1000;
                long minutes = totalSeconds / 60;
                long seconds = totalSeconds % 60;
                String timeText = String.format(Locale.CHINA, "%02d分%02d秒", minutes, seconds);
                String fullText = "请在" + timeText + "内支付，超时订单会自动取消！";
                SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
                int timeStart = fullText.indexOf(timeText);
                if (timeStart >= 0) {
                    builder.setSpan(new ForegroundColorSpan(0xFFFF5252),
                            timeStart, timeStart + timeText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                countdownView.setText(builder);
            }

            @Override
            public void onFinish() {
                countdownView.setText("支付时间已结束，订单已自动取消");
                confirmButton.setEnabled(false);
                confirmButton.setAlpha(0.45f);
            }
        }.start();
    }

    private void requestOrderInfo() {
        // With no logged-in user, payment is disabled before any request is made.
        UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        if (userInfoResult == null) {
            disablePayment("请先登录");
            return;
        }
        TcuBusCarTask carTask = new TcuBusCarTask(WaitlistPayActivity.class.getSimpleName());
        carTask.getWaitlistOrderInfo(userInfoResult.user_id, orderSn,
                new ResponseCallback<BaseResponse<WaitlistOrderBean>>() {
                    @Override
                    public void onStart(int requestCode) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException e, int requestCode) {
                        // A request failure disables payment and shows the server's message.
                        e.printStackTrace();
                        disablePayment(e.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse<WaitlistOrderBean> response, int requestCode) {
                        // A null response and a null result are handled the same way.
                        orderInfo = response == null ? null : response.getResult();
                        if (orderInfo == null) {
                            disablePayment("未获取到候补订单详情");
                            return;
                        }
                        applyOrderInfo();
                    }
                });
    }

    private void applyOrderInfo() {
        // use_coupon 1 shows "是", and any other value shows "否".
        if (orderInfo.use_coupon == 1) {
            couponSwitch.setText("是");
        } else {
            couponSwitch.setText("否");
        }
        // The server counts and payment deadline replace the values taken from the intent.
        adultCount = orderInfo.adult_num;
        childCount = orderInfo.children_num;
        babyCount = orderInfo.baby_num;
        payOverTime = orderInfo.pay_over_time;
        // Rebuilds the schedule list from the server's classes. A null list leaves it empty, so
        // the placeholder row is shown.
        schedules.clear();
        if (orderInfo.classes_list != null) {
            for (WaitlistOrderBean.Schedule schedule : orderInfo.classes_list) {
                schedules.add(formatSchedule(schedule));
            }
        }
        renderSchedules();
        renderAcceptState();
        renderDeadline();
        // Unlike the placeholders, these amounts are the server's strings shown as given, with
        // empty values shown as "0.00". The baby row is fixed at 0.00 per passenger.
        if (adultCount > 0) {
            rowAdultPrice.setVisibility(View.VISIBLE);
            tvAdultPrice.setText("¥" + amountText(orderInfo.price) + " x" + adultCount);
        } else {
            rowAdultPrice.setVisibility(View.GONE);
        }
        if (childCount > 0) {
            rowChildPrice.setVisibility(View.VISIBLE);
            tvChildPrice.setText("¥" + amountText(orderInfo.children_price) + " x" + childCount);
        } else {
            rowChildPrice.setVisibility(View.GONE);
        }
        if (babyCount > 0) {
            rowBabyPrice.setVisibility(View.VISIBLE);
            tvBabyPrice.setText(String.format(Locale.CHINA, "¥0.00 x%d", babyCount));
        } else {
            rowBabyPrice.setVisibility(View.GONE);
        }
        // actual_amount is shown both as the total and on the confirm button.
        amountView.setText("¥" + amountText(orderInfo.actual_amount));
        confirmButton.setText("确认支付 ¥" + amountText(orderInfo.actual_amount));

        // 状态 1 为待支付
        if (orderInfo.status != 1) {
            disablePayment("当前订单状态为" + orderInfo.getStatusText() + "，无法支付");
            return;
        }
        // The countdown starts only for status 1 with a deadline still ahead. For example, a
        // deadline 90 s away gives 90,000 ms.
        long millis = remainingPaymentMillis(payOverTime);
        if (millis <= 0) {
            disablePayment("订单支付时间已结束");
            return;
        }
        startCountdown(millis);
    }

    /**
     * Confirm-button handler. The server returns the parameters that the chosen payment SDK path
     * needs.
     */
    private void requestPayment() {
        UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        if (userInfoResult == null) {
            showToast("请先登录");
            return;
        }
        // 9：微信，8：支付宝
        String payWayId = payWxSelected ? "9" : "8";
        TcuBusCarTask carTask = new TcuBusCarTask(WaitlistPayActivity.class.getSimpleName());
        carTask.payWaitlistOrder(userInfoResult.user_id, orderSn, payWayId,
                new ResponseCallback<BaseResponse<CustomerOrderPayResult>>() {
                    @Override
                    public void onStart(int requestCode) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException e, int requestCode) {
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse<CustomerOrderPayResult> response, int requestCode) {
                        CustomerOrderPayResult payResult = response == null ? null : response.getResult();
                        // detail must be non-empty even on the weixinPay path, which itself passes
                        // packageBag on.
                        if (payResult == null || TextUtils.isEmpty(payResult.detail)) {
                            showToast("支付请求异常，请稍后重试");
                            return;
                        }
                        startThirdPartyPayment(payResult);
                    }
                });
    }

    private void startThirdPartyPayment(CustomerOrderPayResult payResult) {
        // The path is chosen from payWxSelected at the moment the server responds.
        String payWayId = payWxSelected ? "9" : "8";
        if (payWayId.equals("8")) {
            PaymentHelper.alipay(this, payResult.detail, orderSn,
                    new PaymentHelper.OnAlipayCallback() {
                        @Override
                        public void onAlipaySuccess(String orderSn) {
                            openOrderDetail();
                        }

                        @Override
                        public void onAlipayFail(String orderSn, String memo, String result) {
                            openOrderDetail();
                        }
                    });
        } else if (payWayId.equals("9")) {
            PaymentHelper.weixinPay(this, payResult.packageBag, orderSn,
                    new PaymentHelper.OnWeixinCallback() {
                        @Override
                        public void onWeixinSuccess(String orderSn) {
                            openOrderDetail();
                        }

                        @Override
                        public void onWeixinFail(String orderSn, int code, String message) {
                            openOrderDetail();
                        }
                    });
        } else {
            showToast("暂不支持该支付方式");
        }
    }

    /**
     * Parses the deadline strictly as year-month-day hour:minute:second and subtracts the device
     * clock. A missing or malformed value returns 0, which applyOrderInfo treats as already
     * expired.
     */
    private long remainingPaymentMillis(String payOverTime) {
        if (TextUtils.isEmpty(payOverTime)) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        sdf.setLenient(false);
        try {
            java.util.Date date = sdf.parse(payOverTime);
            return date == null ? 0 : date.getTime() - System.currentTimeMillis();
        } catch (ParseException ignored) {
            return 0;
        }
    }

    /**
     * A missing time uses a placeholder label, and null site names become empty. For example, a
     * null drop-off name gives "T\nA → ".
     */
    private String formatSchedule(WaitlistOrderBean.Schedule schedule) {
        String time = TextUtils.isEmpty(schedule.send_datetime) ? "班次时间待定" : schedule.send_datetime;
        String route = safe(schedule.get_on_site_name) + " → " + safe(schedule.get_down_site_name);
        return time + "\n" + route;
    }

    /**
     * Dims the button to 45% alpha, disables it, and writes the message into the countdown line. A
     * toast appears only when the message is non-empty.
     */
    private void disablePayment(String message) {
        confirmButton.setEnabled(false);
        confirmButton.setAlpha(0.45f);
        countdownView.setText(message);
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
    }

    /**
     * Shows an empty amount as "0.00"; any other value is used verbatim.
     */
    private String amountText(String value) {
        return TextUtils.isEmpty(value) ? "0.00" : value;
    }

    /**
     * Closes the schedule list and reservation screens through AppManager so that back does not
     * lead there. It then opens the order detail with CLEAR_TOP and finishes this screen.
     */
    private void openOrderDetail() {
        AppManager.getAppManager().finishActivity(TcuBusClassesListActivity.class);
        AppManager.getAppManager().finishActivity(WaitlistReservationActivity.class);
        Intent intent = new Intent(this, WaitlistOrderDetailActivity.class);
        intent.putExtra("waitlist.order.sn", orderSn);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Without an order number there is no detail to open, so the screen just closes.
     */
    private void exitToOrderDetail() {
        if (TextUtils.isEmpty(orderSn)) {
            finishWithAnim();
        } else {
            openOrderDetail();
        }
    }

    @Override
    public void onBackPressed() {
        exitToOrderDetail();
    }

    /**
     * Rounds dp times the screen density: 9 dp at density 3 gives 27 px.
     */
    private int dpToPx(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDestroy() {
        cancelScheduleAnimator();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Turns null into an empty string so route text never contains "null".
     */
    private String safe(String value) {
        return value == null ? "" : value;
    }
}
