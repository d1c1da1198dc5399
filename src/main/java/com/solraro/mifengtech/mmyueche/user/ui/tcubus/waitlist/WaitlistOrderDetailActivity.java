/*
 * Loads one waitlist order by its order number and shows it. initLoad binds the views and click
 * handlers, requestOrderInfo fetches the order for the logged-in user, and renderOrder redraws
 * every card from the shared orderInfo field. The order status drives the header, the bottom
 * buttons and the primary action. Status 1 also runs a payment countdown; when it runs out, or is
 * already past, the order is reloaded once. The schedule and amount cards expand and collapse
 * through one shared height-and-alpha animator builder, and a failed load replaces the content
 * with a message that retries when tapped.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.waitlist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TwoBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.TcuBusOrdersInfoActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 候补订单详情。
 */
public class WaitlistOrderDetailActivity extends DefaultActivity {

    /**
     * Intent keys read in initData: callers put the order number and an optional cjgj order id
     * under these.
     */
    public static final String EXTRA_ORDER_SN = "waitlist.order.sn";
    public static final String EXTRA_CJGJ_ORDER_ID = "waitlist.cjgj.order.id";

    /**
     * Used as the expand duration of the height animator, not by the payment countdown; a collapse
     * uses 220 ms instead.
     */
    private static final long COUNTDOWN_ANIMATION_DURATION = 280L;

    private LinearLayout content;
    private LinearLayout scheduleContainer;
    private ImageView scheduleToggle;
    private View scheduleToggleWrap;
    private LinearLayout extraScheduleContainer;
    private View countdownContainer;
    private TextView countdownMinuteView;
    private TextView countdownSecondView;
    private ImageView statusIcon;
    private TextView statusTitle;
    private TextView statusDesc;
    private LinearLayout cardPassengers;
    private LinearLayout passengerContainer;
    private TextView tvContactInfo;
    private View rowAdultPrice;
    private View rowChildPrice;
    private View rowBabyPrice;
    private View rowRefundAmount;
    private TextView tvAdultPrice;
    private TextView tvChildPrice;
    private TextView tvBabyPrice;
    private TextView tvRefundAmount;
    private TextView tvTotalAmount;
    private LinearLayout amountDetailContainer;
    private View rowTotalAmount;
    private ImageView ivAmountToggle;
    private LinearLayout cardAcceptOther;
    private View rowAcceptOther;
    private View dividerAcceptOther;
    private View rowDeadline;
    private TextView tvAcceptOtherValue;
    private TextView tvDepartPeriodDetail;
    private TextView tvDeadline;
    private LinearLayout bottomBar;
    private TextView btnSecondary;
    private TextView btnPrimary;
    private TextView loadErrorView;
    /**
     * The live payment countdown. It is non-null only between startCountdown and either its
     * onFinish or stopCountdown.
     */
    private CountDownTimer countDownTimer;
    /**
     * Running animators are kept so that a new toggle, a re-render or onDestroy can cancel them
     * before anything else touches the same container.
     */
    private ValueAnimator scheduleAnimator;
    private ValueAnimator amountAnimator;
    /**
     * Each entry is a display string of the form time, newline, route, built by collectSchedules;
     * renderSchedules splits it back at the first newline.
     */
    private final List<String> schedules = new ArrayList<>();
    private String orderSn;
    private String cjgjOrderId;
    /**
     * The last loaded order. It stays null until the first successful load, and the action
     * handlers return early while it is null.
     */
    private WaitlistOrderBean orderInfo;
    /**
     * These flags survive reloads: renderSchedules and applyAmountExpandState restore each card to
     * the remembered state without animating.
     */
    private boolean schedulesExpanded;
    private boolean amountExpanded;
    /**
     * Stays false until the first onResume, so the resume that follows creation does not load the
     * order a second time.
     */
    private boolean hasResumed;
    /**
     * Set once the reload for an expired payment has been issued, so that reload happens at most
     * once per activity instance.
     */
    private boolean expiredStatusRefreshed;
    /**
     * Label beside the total amount; its text is chosen per status in the load callback.
     */
    private TextView tv_price_lable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_waitlist_order_detail;
    }

    @Override
    public boolean initData() {
        // Either extra may be null. A missing order number is handled in initLoad; a missing cjgj
        // id only matters for status 3.
        orderSn = getIntent().getStringExtra(EXTRA_ORDER_SN);
        cjgjOrderId = getIntent().getStringExtra(EXTRA_CJGJ_ORDER_ID);
        return true;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("订单详情");
        content = (LinearLayout) findViewById(R.id.content);
        scheduleContainer = findViewById(R.id.scheduleContainer);
        scheduleToggle = findViewById(R.id.scheduleToggle);
        scheduleToggleWrap = findViewById(R.id.scheduleToggleWrap);
        countdownContainer = findViewById(R.id.llPayCountdown);
        countdownMinuteView = findViewById(R.id.tvCountdownMinute);
        countdownSecondView = findViewById(R.id.tvCountdownSecond);
        statusIcon = findViewById(R.id.ivStatusIcon);
        statusTitle = findViewById(R.id.tvStatusTitle);
        statusDesc = findViewById(R.id.tvStatusDesc);
        cardPassengers = findViewById(R.id.cardPassengers);
        passengerContainer = findViewById(R.id.passengerContainer);
        tvContactInfo = findViewById(R.id.tvContactInfo);
        rowAdultPrice = findViewById(R.id.rowAdultPrice);
        rowChildPrice = findViewById(R.id.rowChildPrice);
        rowBabyPrice = findViewById(R.id.rowBabyPrice);
        rowRefundAmount = findViewById(R.id.rowRefundAmount);
        tvAdultPrice = findViewById(R.id.tvAdultPrice);
        tvChildPrice = findViewById(R.id.tvChildPrice);
        tvBabyPrice = findViewById(R.id.tvBabyPrice);
        tvRefundAmount = findViewById(R.id.tvRefundAmount);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        amountDetailContainer = findViewById(R.id.amountDetailContainer);
        rowTotalAmount = findViewById(R.id.rowTotalAmount);
        ivAmountToggle = findViewById(R.id.ivAmountToggle);
        cardAcceptOther = findViewById(R.id.cardAcceptOther);
        rowAcceptOther = findViewById(R.id.rowAcceptOther);
        dividerAcceptOther = findViewById(R.id.dividerAcceptOther);
        rowDeadline = findViewById(R.id.rowDeadline);
        tvAcceptOtherValue = findViewById(R.id.tvAcceptOtherValue);
        tvDepartPeriodDetail = findViewById(R.id.tvDepartPeriodDetail);
        tvDeadline = findViewById(R.id.tvDeadline);
        bottomBar = findViewById(R.id.bottomBar);
        btnSecondary = findViewById(R.id.btnSecondary);
        // This gradient is replaced in renderBottomButtonStyles whenever the button is made
        // visible.
        btnSecondary.setBackground(GlobalData.getInstance().getGradientDrawable());
        btnPrimary = findViewById(R.id.btnPrimary);
        btnPrimary.setBackground(GlobalData.getInstance().getGradientDrawable());
        tv_price_lable = findViewById(R.id.tv_price_lable);
        // Handlers are wired before the order-number check, so they exist even on the error path.
        // The order actions and the toggles each guard their own preconditions.
        scheduleToggleWrap.setOnClickListener(view -> toggleScheduleExpand());
        rowTotalAmount.setOnClickListener(view -> toggleAmountExpand());
        btnSecondary.setOnClickListener(view -> confirmCancelOrder());
        btnPrimary.setOnClickListener(view -> performPrimaryAction());

        // Without an order number no request is made, and the content area is replaced by the
        // error text.
        if (TextUtils.isEmpty(orderSn)) {
            showLoadError("缺少候补订单号");
            return;
        }
        // Care-mode text sizing runs once over the whole window here. Rows created later are
        // resized again by renderSchedules and renderPassengers.
        WaitlistUi.applyCareModeTextSize(findViewById(android.R.id.content));
        requestOrderInfo();
    }

    private void requestOrderInfo() {
        // The login is read on every call, so a tap on the error view after logging in can
        // succeed.
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        if (userInfo == null) {
            showLoadError("请先登录后查看候补订单");
            return;
        }

        TcuBusCarTask task = new TcuBusCarTask(WaitlistOrderDetailActivity.class.getSimpleName());
        task.getWaitlistOrderInfo(
                userInfo.user_id,
                orderSn,
                new ResponseCallback<BaseResponse<WaitlistOrderBean>>() {
                    @Override
                    public void onStart(int taskId) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int taskId) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException exception, int taskId) {
                        // The server message becomes both the error view text and a toast. An
                        // empty message falls back to the generic retry text and shows no toast.
                        showLoadError(exception.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse<WaitlistOrderBean> data, int taskId) {
                        // A null response or a null result counts as a failure and shows the error
                        // view instead of rendering.
                        WaitlistOrderDetailActivity.this.orderInfo = data == null ? null : data.getResult();
                        if (WaitlistOrderDetailActivity.this.orderInfo == null) {
                            showLoadError("未获取到候补订单详情");
                            return;
                        }
                        // The cjgj id from the intent is used only when the server leaves the
                        // field empty, so the status-3 ticket button and openTicket can still use
                        // it.
                        if (TextUtils.isEmpty(WaitlistOrderDetailActivity.this.orderInfo.cjgj_order_id)) {
                            WaitlistOrderDetailActivity.this.orderInfo.cjgj_order_id = cjgjOrderId;
                        }
                        // Statuses above 1, or any positive refund, show the paid-amount label;
                        // otherwise the amount-due label is shown. For example, status 1 with
                        // refund_amount "0" shows the amount-due label, while status 0 with refund
                        // "12.00" shows the paid label.
                        if (WaitlistOrderDetailActivity.this.orderInfo.status>1){
                            tv_price_lable.setText("支付金额");
                        }else{
                            if (Utils.toDouble(WaitlistOrderDetailActivity.this.orderInfo.refund_amount)>0){
                                tv_price_lable.setText("支付金额");
                            }else{
                                tv_price_lable.setText("应付金额");
                            }
                        }
                        renderOrder();
                    }
                });
    }

    /**
     * The order of steps matters. Content is first un-hidden in case an earlier error hid it. Any
     * running countdown is cancelled before a new one may start. Schedules are collected before
     * renderSchedules reads them. The countdown check comes last because it may override the title
     * set by renderStatusHeader.
     */
    private void renderOrder() {
        restoreContentViews();
        stopCountdown();
        collectSchedules();
        renderStatusHeader();
        renderSchedules();
        renderAcceptOtherCard();
        renderPassengers();
        renderContactRow();
        renderAmountCard();
        updateBottomActions();
        // Only status 1 has a countdown; every other status keeps the header set by
        // renderStatusHeader.
        if (orderInfo.status == 1) {
            // Example: a pay_over_time ten minutes ahead gives about 600000 ms and starts a 10:00
            // countdown. A past, empty or unparsable time gives 0 or less, which marks the order
            // cancelled on screen and reloads once so the server's status can replace it.
            long payOverMillis = remainingPaymentMillis(orderInfo.pay_over_time);
            if (payOverMillis > 0) {
                startCountdown(payOverMillis);
            } else {
                statusTitle.setText("已取消");
                refreshOnceAfterExpired();
            }
        }
    }

    /**
     * The flag means that if the server still reports status 1 with an expired time, the next
     * render does not request again; without it, each render would trigger another request.
     */
    private void refreshOnceAfterExpired() {
        if (expiredStatusRefreshed) {
            return;
        }
        expiredStatusRefreshed = true;
        requestOrderInfo();
    }

    private void renderStatusHeader() {
        // Shared header state is reset first, because the same views are reused across reloads
        // that may carry different statuses.
        statusIcon.clearColorFilter();
        statusTitle.setVisibility(View.VISIBLE);
        countdownContainer.setVisibility(View.GONE);
        switch (orderInfo.status) {
            // While payment time remains, status 1 shows the countdown in place of the title. Its
            // title text is set only by renderOrder or by the timer's onFinish, once the time has
            // expired.
            case 1:
                statusDesc.setText("超时未支付，订单会自动取消");
                statusIcon.setImageResource(isPayExpired()
                ? R.mipmap.icon_tcubus_order_info_cancel : R.mipmap.icon_tcubus_order_info_pay_countdown);
                if (isPayExpired()) {
                    statusTitle.setVisibility(View.VISIBLE);
                    countdownContainer.setVisibility(View.GONE);
                }else{
                    statusTitle.setVisibility(View.GONE);
                    countdownContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                statusTitle.setText("候补中");
                statusDesc.setText("候补中，请耐心等待，超过候补截止兑现时间将为您自动退款");
                statusIcon.setImageResource(R.mipmap.icon_open_invoice_status_ing);
                break;
            case 3:
                statusTitle.setText("候补成功");
                statusDesc.setText("候补成功，请到便民快巴订单列表查看出行订单");
                statusIcon.setImageResource(R.mipmap.icon_tcubus_order_status_completed);
                break;
            case 4:
                statusTitle.setText("已过期");
                statusDesc.setText("订单超时未候补成功，退款金额将原路退回到支付账户");
                statusIcon.setImageResource(R.mipmap.icon_tcubus_order_info_cancel);
                break;
            case 0:
                statusTitle.setText("已取消");
                // A positive refund separates a cancellation after payment from an unpaid timeout.
                if(parseAmount(orderInfo.refund_amount)>0){
                    statusDesc.setText("订单已取消，退款金额将原路退回到支付账户。");
                }else{
                    statusDesc.setText("超时未支付，订单已自动取消");
                }
                statusIcon.setImageResource(R.mipmap.icon_tcubus_order_info_cancel);
                break;
            // Unknown statuses show the bean's own status text with an empty description, and keep
            // whatever icon was set before.
            default:
                statusTitle.setText(orderInfo.getStatusText());
                statusDesc.setText("");
                break;
        }
    }

    private void renderSchedules() {
        // Re-rendering discards any running animation and the previous container for extra rows; a
        // new container is built from schedules.
        cancelScheduleAnimator();
        scheduleContainer.removeAllViews();
        extraScheduleContainer = null;

        // With no schedules, a single placeholder row is shown with the route and delete icon
        // hidden, and there is no toggle.
        if (schedules.isEmpty()) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.item_waitlist_schedule,
                    scheduleContainer,
                    false);
            ((TextView) view.findViewById(R.id.tvScheduleTime)).setText("暂无班次信息");
            view.findViewById(R.id.tvScheduleRoute).setVisibility(View.GONE);
            view.findViewById(R.id.ivDeleteSchedule).setVisibility(View.GONE);
            scheduleContainer.addView(view);
            scheduleToggleWrap.setVisibility(View.GONE);
            WaitlistUi.applyCareModeTextSize(scheduleContainer);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.item_waitlist_schedule, scheduleContainer, false);
        // split with a limit of 2 puts everything after the first newline into the route part. A
        // null entry gives an empty array, so both placeholder texts are shown.
        String[] firstParts = schedules.get(0) == null ? new String[0] : schedules.get(0).split("\\n", 2);
        ((TextView) view.findViewById(R.id.tvScheduleTime)).setText(
                firstParts.length > 0 ? firstParts[0] : "班次时间待定"
        );
        TextView tvScheduleRoute = view.findViewById(R.id.tvScheduleRoute);
        tvScheduleRoute.setText(firstParts.length > 1 ? firstParts[1] : "候补班次");
        view.findViewById(R.id.ivDeleteSchedule).setVisibility(View.GONE);
        scheduleContainer.addView(view);

        // A single schedule needs no toggle. The expand flag is reset so that a later load with
        // more schedules starts collapsed.
        if (schedules.size() == 1) {
            schedulesExpanded = false;
            scheduleToggleWrap.setVisibility(View.GONE);
            updateScheduleToggleIcon(false);
            WaitlistUi.applyCareModeTextSize(scheduleContainer);
            return;
        }

        // Schedules after the first go into one extra container, so they animate as a block
        // beneath the first row.
        scheduleToggleWrap.setVisibility(View.VISIBLE);
        extraScheduleContainer = new LinearLayout(this);
        extraScheduleContainer.setOrientation(LinearLayout.VERTICAL);
        scheduleContainer.addView(extraScheduleContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));

        for (int i = 1; i < schedules.size(); i++) {
            View extraView = inflater.inflate(R.layout.item_waitlist_schedule, extraScheduleContainer, false);
            String[] parts = schedules.get(i) == null ? new String[0] : schedules.get(i).split("\\n", 2);
            ((TextView) extraView.findViewById(R.id.tvScheduleTime)).setText(
                    parts.length > 0 ? parts[0] : "班次时间待定"
            );
            TextView extraRoute = extraView.findViewById(R.id.tvScheduleRoute);
            extraRoute.setText(parts.length > 1 ? parts[1] : "候补班次");
            extraView.findViewById(R.id.ivDeleteSchedule).setVisibility(View.GONE);
            // Each extra row is preceded by a 1-pixel divider with a 9-pixel top margin; these are
            // raw pixels, not dp.
            View divider = new View(this);
            divider.setBackgroundColor(0xffe7e8ea);
            LinearLayout.LayoutParams divider_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            divider_lp.setMargins(0,9,0,0);
            extraScheduleContainer.addView(divider,divider_lp);
            extraScheduleContainer.addView(extraView);
        }

        // Restores the remembered state without animating. Collapsed means GONE, transparent and
        // height 0, which is the starting point createExpandCollapseAnimator expects for an
        // expand.
        if (schedulesExpanded) {
            extraScheduleContainer.setVisibility(View.VISIBLE);
            extraScheduleContainer.setAlpha(1f);
            extraScheduleContainer.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            extraScheduleContainer.setVisibility(View.GONE);
            extraScheduleContainer.setAlpha(0f);
            extraScheduleContainer.getLayoutParams().height = 0;
        }
        updateScheduleToggleIcon(false);
        WaitlistUi.applyCareModeTextSize(scheduleContainer);
    }

    private void toggleScheduleExpand() {
        // Taps are ignored when there is no extra container, which covers both the zero-schedule
        // and one-schedule layouts.
        if (extraScheduleContainer == null || schedules.size() <= 1) {
            return;
        }
        schedulesExpanded = !schedulesExpanded;
        animateExtraSchedules(schedulesExpanded);
        updateScheduleToggleIcon(true);
    }

    /**
     * With animate false the icon swaps at once. With true, it fades out over 100 ms, swaps, then
     * fades back in. Any fade still running is cancelled first, so rapid taps end on the icon for
     * the latest state.
     */
    private void updateScheduleToggleIcon(boolean animate) {
        int iconRes = schedulesExpanded
                ? R.mipmap.new_icon_up
                : R.mipmap.new_icon_down;
        scheduleToggle.setContentDescription(schedulesExpanded ? "收起班次" : "展开班次");
        scheduleToggle.animate().cancel();
        if (!animate) {
            scheduleToggle.setAlpha(1f);
            scheduleToggle.setImageResource(iconRes);
            return;
        }
        scheduleToggle.animate()
                .alpha(0f)
                .setDuration(100L)
                .withEndAction(() -> {
                    scheduleToggle.setImageResource(iconRes);
                    scheduleToggle.animate()
                            .alpha(1f)
                            .setDuration(100L)
                            .start();
                })
                .start();
    }

    /**
     * Cancelling the old animator makes its end listener skip the final state, so the new one
     * starts from whatever height and alpha the old one had reached.
     */
    private void animateExtraSchedules(boolean expand) {
        cancelScheduleAnimator();
        if (extraScheduleContainer == null) {
            return;
        }

        scheduleAnimator = createExpandCollapseAnimator(
                extraScheduleContainer,
                scheduleContainer,
                expand
        );
        scheduleAnimator.start();
    }

    /**
     * Animates height and alpha together. For an expand, the target height is found by briefly
     * setting WRAP_CONTENT and measuring at the width source's width, then restoring the start
     * height before animating. A collapse targets height 0 and alpha 0.
     */
    private ValueAnimator createExpandCollapseAnimator(
            LinearLayout container,
            View widthSource,
            boolean expand) {
        int startHeight = container.getLayoutParams().height;
        // WRAP_CONTENT is stored as a negative constant, so a negative value means the container
        // is fully expanded and its current drawn height is the real starting height.
        if (startHeight < 0) {
            startHeight = container.getHeight();
        }
        float startAlpha = container.getAlpha();
        int targetHeight = 0;
        float endAlpha = 0f;
        if (expand) {
            container.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            container.setLayoutParams(layoutParams);
            // Width is fixed to the width source's width, with a minimum of 1 px so a view not yet
            // laid out can still be measured. Height is unbounded, so the full content height is
            // reported.
            container.measure(
                    View.MeasureSpec.makeMeasureSpec(Math.max(1, widthSource.getWidth()), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
            targetHeight = container.getMeasuredHeight();
            layoutParams.height = startHeight;
            container.setLayoutParams(layoutParams);
            // When starting from fully collapsed, the fade also starts from 0 even if alpha was
            // left at another value.
            if (startHeight == 0) {
                container.setAlpha(0f);
                startAlpha = 0f;
            }
            endAlpha = 1f;
        }

        // Example: expanding from 0 to a measured 180 px over 280 ms. Each frame sets the height
        // to the animated value and alpha to the same interpolated fraction. At the halfway time
        // the accelerate-decelerate curve gives a fraction of 0.5, so the height is 90 px and
        // alpha is 0.5.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, targetHeight);
        valueAnimator.setDuration(expand ? COUNTDOWN_ANIMATION_DURATION : 220L);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        float fromAlpha = startAlpha;
        float toAlpha = endAlpha;
        valueAnimator.addUpdateListener(animation -> {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
            layoutParams.height = (Integer) animation.getAnimatedValue();
            container.setLayoutParams(layoutParams);
            container.setAlpha(fromAlpha + (toAlpha - fromAlpha) * animation.getAnimatedFraction());
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            // Each animator has its own flag. Cancelling is followed by onAnimationEnd, so the
            // final state is applied only when the run completed.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                // On completion, an expanded container returns to WRAP_CONTENT so later content
                // changes can resize it, and a collapsed one becomes GONE.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
                layoutParams.height = expand
                        ? LinearLayout.LayoutParams.WRAP_CONTENT
                        : 0;
                container.setLayoutParams(layoutParams);
                container.setAlpha(expand ? 1f : 0f);
                container.setVisibility(expand ? View.VISIBLE : View.GONE);
            }
        });
        return valueAnimator;
    }

    private void cancelScheduleAnimator() {
        if (scheduleAnimator != null) {
            scheduleAnimator.cancel();
            scheduleAnimator = null;
        }
    }

    private void renderAcceptOtherCard() {
        // The card appears when either departure periods or a positive deadline exist; each of its
        // two parts hides independently.
        boolean hasDepartPeriods = !TextUtils.isEmpty(orderInfo.getDepartPeriodsText());
        boolean hasDeadline = orderInfo.exchange_deadline_hour > 0;
        cardAcceptOther.setVisibility(hasDepartPeriods || hasDeadline ? View.VISIBLE : View.GONE);
        tvAcceptOtherValue.setText(hasDepartPeriods ? "是" : "否");
        tvDepartPeriodDetail.setVisibility(hasDepartPeriods ? View.VISIBLE : View.GONE);
        if (hasDepartPeriods) {
            // The date prefix is added only when the depart date is present. An unparsable date is
            // shown exactly as received.
            String departDate = formatDepartDate(orderInfo.depart_date);
            tvDepartPeriodDetail.setText("出发时段："
                    + (TextUtils.isEmpty(departDate) ? "" : departDate + "  ")
                    + orderInfo.getDepartPeriodsText());
        }
        dividerAcceptOther.setVisibility(hasDeadline ? View.VISIBLE : View.GONE);
        rowDeadline.setVisibility(hasDeadline ? View.VISIBLE : View.GONE);
        if (hasDeadline) {
            String hourText = String.valueOf(orderInfo.exchange_deadline_hour);
            String value = "开车前 " + hourText + "小时";
            SpannableStringBuilder builder = new SpannableStringBuilder(value);
            // Only the hour digits are coloured with the theme colour. indexOf finds the first
            // match, which is the number, because the fixed prefix has no digits. For example, 3
            // hours colours only the "3".
            int start = value.indexOf(hourText);
            builder.setSpan(
                    new ForegroundColorSpan(Color.parseColor(GlobalData.getInstance().getThemeColor())),
                    start,
                    start + hourText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            tvDeadline.setText(builder);
        }
    }

    private void renderPassengers() {
        // Rows are rebuilt from scratch on every render. A null or empty list hides the whole
        // passenger card.
        passengerContainer.removeAllViews();
        if (orderInfo.passenger_list == null || orderInfo.passenger_list.isEmpty()) {
            cardPassengers.setVisibility(View.GONE);
            return;
        }
        cardPassengers.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < orderInfo.passenger_list.size(); i++) {
            WaitlistOrderBean.Passenger passenger = orderInfo.passenger_list.get(i);
            View itemView = inflater.inflate(R.layout.item_waitlist_detail_passenger, passengerContainer, false);
            ((TextView) itemView.findViewById(R.id.tvPassengerName)).setText(safe(passenger.passenger_name));
            TextView typeTag = itemView.findViewById(R.id.tvPassengerTypeTag);
            // 乘客类型：0 儿童，其他按成人显示
            if("0".equals(passenger.passenger_type)){
                typeTag.setText("儿童");
            }else{
                typeTag.setText("成人");
            }
            TextView babyTag = itemView.findViewById(R.id.tvBabyTag);
            // 乘客是否携带婴儿（0：否，1：是）
            if("1".equals(passenger.is_carry_baby)){
                babyTag.setVisibility(View.VISIBLE);
            }else{
                babyTag.setVisibility(View.GONE);
            }

            TextView idCardView = itemView.findViewById(R.id.tvIdCard);
            if (!TextUtils.isEmpty(passenger.id_card)) {
                idCardView.setVisibility(View.VISIBLE);
                // Only the masked form of the id number is shown; see maskIdCard for how much is
                // kept.
                idCardView.setText("证件号码：" + maskIdCard(passenger.id_card));
            } else {
                idCardView.setVisibility(View.GONE);
            }
            passengerContainer.addView(itemView);
            // Separators go only between passengers: a 12-pixel space, a 1-pixel divider, then
            // another 12-pixel space, all in raw pixels. Nothing follows the last passenger.
            if (i < orderInfo.passenger_list.size() - 1) {
                View spaceView = new View(this);
                spaceView.setLayoutParams(new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT,12));
                passengerContainer.addView(spaceView);
                View divider = new View(this);
                divider.setBackgroundColor(0xffe7e8ea);
                LinearLayout.LayoutParams divider_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                passengerContainer.addView(divider,divider_lp);
                View spaceView2 = new View(this);
                spaceView2.setLayoutParams(new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT,12));
                passengerContainer.addView(spaceView2);
            }
        }
        WaitlistUi.applyCareModeTextSize(passengerContainer);
    }

    private void renderContactRow() {
        if (tvContactInfo == null) {
            return;
        }
        // Shows the name and phone separated by two spaces and trimmed, or just the phone when the
        // two are equal. For example, name "A" and phone "B" give "A  B"; an empty name with phone
        // "B" gives "B" after trimming.
        String name = safe(orderInfo.contacts);
        String phone = safe(orderInfo.contacts_phone);
        String value = TextUtils.isEmpty(phone) || !phone.equals(name)
                ? (name + "  " + phone).trim()
                : phone;
        tvContactInfo.setText(value);
    }

    private void renderAmountCard() {
        // Each price row shows the unit price times the count and is hidden when the count is
        // zero. Infant rows are listed at a fixed price of zero.
        if (orderInfo.adult_num > 0) {
            rowAdultPrice.setVisibility(View.VISIBLE);
            tvAdultPrice.setText("¥" + amountText(orderInfo.price) + " x" + orderInfo.adult_num);
        } else {
            rowAdultPrice.setVisibility(View.GONE);
        }
        if (orderInfo.children_num > 0) {
            rowChildPrice.setVisibility(View.VISIBLE);
            tvChildPrice.setText("¥" + amountText(orderInfo.children_price) + " x" + orderInfo.children_num);
        } else {
            rowChildPrice.setVisibility(View.GONE);
        }
        if (orderInfo.baby_num > 0) {
            rowBabyPrice.setVisibility(View.VISIBLE);
            tvBabyPrice.setText("¥0.00 x" + orderInfo.baby_num);
        } else {
            rowBabyPrice.setVisibility(View.GONE);
        }
        // The refund row appears only when refund_amount parses to a positive number; unparsable
        // text counts as zero.
        if (parseAmount(orderInfo.refund_amount) > 0) {
            rowRefundAmount.setVisibility(View.VISIBLE);
            tvRefundAmount.setText("¥" + amountText(orderInfo.refund_amount));
        } else {
            rowRefundAmount.setVisibility(View.GONE);
        }
        // The total shows actual_amount as received, or 0.00 when it is empty; it is not computed
        // from the rows above.
        tvTotalAmount.setText("¥" + amountText(orderInfo.actual_amount));

        // With no detail rows, the toggle is hidden and the card is forced to collapse. Because
        // toggleAmountExpand checks the toggle's visibility, taps on the total row then do
        // nothing.
        boolean hasDetails = orderInfo.adult_num > 0
                || orderInfo.children_num > 0
                || orderInfo.baby_num > 0
                || parseAmount(orderInfo.refund_amount) > 0;
        ivAmountToggle.setVisibility(hasDetails ? View.VISIBLE : View.GONE);
        if (!hasDetails) {
            amountExpanded = false;
        }
        applyAmountExpandState();
    }

    /**
     * Applies the remembered state instantly after cancelling any animation, leaving the start
     * state that createExpandCollapseAnimator expects.
     */
    private void applyAmountExpandState() {
        cancelAmountAnimator();
        if (amountDetailContainer == null) {
            return;
        }
        if (amountExpanded) {
            amountDetailContainer.setVisibility(View.VISIBLE);
            amountDetailContainer.setAlpha(1f);
            amountDetailContainer.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            amountDetailContainer.setVisibility(View.GONE);
            amountDetailContainer.setAlpha(0f);
            amountDetailContainer.getLayoutParams().height = 0;
        }
        updateAmountToggleIcon(false);
    }

    private void toggleAmountExpand() {
        if (amountDetailContainer == null || ivAmountToggle.getVisibility() != View.VISIBLE) {
            return;
        }
        amountExpanded = !amountExpanded;
        animateAmountDetails(amountExpanded);
        updateAmountToggleIcon(true);
    }

    private void updateAmountToggleIcon(boolean animate) {
        int iconRes = amountExpanded
                ? R.mipmap.new_icon_up
                : R.mipmap.new_icon_down;
        ivAmountToggle.setContentDescription(amountExpanded ? "收起金额明细" : "展开金额明细");
        ivAmountToggle.animate().cancel();
        if (!animate) {
            ivAmountToggle.setAlpha(1f);
            ivAmountToggle.setImageResource(iconRes);
            return;
        }
        ivAmountToggle.animate()
                .alpha(0f)
                .setDuration(100L)
                .withEndAction(() -> {
                    ivAmountToggle.setImageResource(iconRes);
                    ivAmountToggle.animate()
                            .alpha(1f)
                            .setDuration(100L)
                            .start();
                })
                .start();
    }

    private void animateAmountDetails(boolean expand) {
        cancelAmountAnimator();
        if (amountDetailContainer == null) {
            return;
        }

        // The total row's width is used to measure the detail block when it expands.
        amountAnimator = createExpandCollapseAnimator(amountDetailContainer, rowTotalAmount, expand);
        amountAnimator.start();
    }

    private void cancelAmountAnimator() {
        if (amountAnimator != null) {
            amountAnimator.cancel();
            amountAnimator = null;
        }
    }

    /**
     * Amounts are shown as the server's string; only an empty value becomes 0.00, with no rounding
     * or reformatting.
     */
    private String amountText(String amount) {
        return TextUtils.isEmpty(amount) ? "0.00" : amount;
    }

    /**
     * An empty, unparsable or past pay_over_time all count as expired, because
     * remainingPaymentMillis returns 0 for the first two.
     */
    private boolean isPayExpired() {
        return remainingPaymentMillis(orderInfo.pay_over_time) <= 0;
    }

    /**
     * Used for display decisions: empty or non-numeric text gives 0, so such refunds are treated
     * as none.
     */
    private double parseAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return 0d;
        }
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * Everything is hidden first, so each status turns on only what it needs. Status 1 shows both
     * buttons while payment time remains. Status 2 shows the cancel button alone. Status 3 shows
     * the ticket button, with its margins cleared, only when a cjgj id exists. Any other status
     * shows no bar.
     */
    private void updateBottomActions() {
        bottomBar.setVisibility(View.GONE);
        btnSecondary.setVisibility(View.GONE);
        btnPrimary.setVisibility(View.GONE);
        if (orderInfo == null) {
            return;
        }
        switch (orderInfo.status) {
            case 1:
                if (!isPayExpired()) {
                    bottomBar.setVisibility(View.VISIBLE);
                    btnSecondary.setVisibility(View.VISIBLE);
                    btnPrimary.setVisibility(View.VISIBLE);
                    btnPrimary.setText("去支付");
                }
                break;
            case 2:
                bottomBar.setVisibility(View.VISIBLE);
                btnSecondary.setVisibility(View.VISIBLE);
                break;
            case 3:
                bottomBar.setVisibility(View.VISIBLE);
                btnSecondary.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(orderInfo.cjgj_order_id)) {
                    btnPrimary.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params =
                            (LinearLayout.LayoutParams) btnPrimary.getLayoutParams();
                    // The margins are zeroed on the button's own layout params, so the change
                    // stays in place for later renders.
                    params.setMargins(0, 0, 0, 0);
                    btnPrimary.setLayoutParams(params);
                    btnPrimary.setText("查看车票详情");
                }
                break;
            default:
                break;
        }
        // The styles depend on the visibility just set, so this call must run after the switch.
        renderBottomButtonStyles();
    }

    private void renderBottomButtonStyles() {
        if (btnPrimary.getVisibility() == View.VISIBLE) {
            btnPrimary.setBackground(WaitlistUi.background(WaitlistUi.BLUE, 5f, this));
            btnPrimary.setTextColor(Color.WHITE);
        }
        if (btnSecondary.getVisibility() == View.VISIBLE) {
            // When the cancel button stands alone, as in status 2, it takes the blue style, white
            // text and the short label. Beside the pay button it is grey with the longer label.
            boolean secondaryOnly = btnPrimary.getVisibility() != View.VISIBLE;
            btnSecondary.setText(secondaryOnly ? "取消" : "取消订单");
            btnSecondary.setBackground(WaitlistUi.background(secondaryOnly ? WaitlistUi.BLUE : Color.rgb(242, 244, 247), 5f, this));
            btnSecondary.setTextColor(secondaryOnly ? Color.WHITE : WaitlistUi.TEXT);
        }
    }

    /**
     * Routes the primary button by status: 1 opens payment, 2 asks to confirm cancelling, and 3
     * opens the ticket. Any other status does nothing.
     */
    private void performPrimaryAction() {
        if (orderInfo == null) {
            return;
        }
        if (orderInfo.status == 1) {
            openPayment();
        } else if (orderInfo.status == 2) {
            confirmCancelOrder();
        } else if (orderInfo.status == 3) {
            openTicket();
        }
    }

    /**
     * Cancelling goes through a confirmation dialog; only its submit button calls cancelOrder.
     */
    private void confirmCancelOrder() {
        if (orderInfo == null) {
            return;
        }
        TwoBtnTipDialog dialog = new TwoBtnTipDialog(this);
        dialog.setContent("确定要取消该候补订单吗？");
        dialog.setBtnText("暂不取消", "确定取消");
        dialog.setSubmitListener(view -> cancelOrder());
        dialog.show();
    }

    private void cancelOrder() {
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        if (userInfo == null) {
            showToast("请先登录");
            return;
        }
        TcuBusCarTask task = new TcuBusCarTask(WaitlistOrderDetailActivity.class.getSimpleName());
        // On success the order is reloaded so the screen reflects the server's new status. Errors
        // only show a toast and keep the current view.
        task.cancelWaitlistOrder(userInfo.user_id, orderSn, new ResponseCallback<BaseResponse>() {
            @Override
            public void onStart(int taskId) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int taskId) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int taskId) {
                showToast(exception.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse data, int taskId) {
                showToast("候补订单已取消");
                requestOrderInfo();
            }
        });
    }

    /**
     * Passes the order number and the raw deadline string. The keys are literal strings, and the
     * first one equals EXTRA_ORDER_SN.
     */
    private void openPayment() {
        Intent intent = new Intent(this, WaitlistPayActivity.class);
        intent.putExtra("waitlist.order.sn", orderSn);
        intent.putExtra("waitlist.pay.over.time", orderInfo.pay_over_time);
        startActivity(intent);
    }

    private void openTicket() {
        // Covers the case where neither the server nor the intent supplied a cjgj id.
        if (TextUtils.isEmpty(orderInfo.cjgj_order_id)) {
            showToast("暂未生成车票信息");
            return;
        }
        Intent intent = new Intent(this, TcuBusOrdersInfoActivity.class);
        intent.putExtra("order_id", orderInfo.cjgj_order_id);
        startActivity(intent);
    }

    /**
     * Ticks once a second. Example: 125400 ms left gives 125 whole seconds, shown as 02 and 05.
     * Any previous timer is stopped first, so two timers never run at once.
     */
    private void startCountdown(long millis) {
        stopCountdown();
        countDownTimer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                long totalSeconds = millisUntilFinished / 1000L;
                long minute = totalSeconds / 60L;
                long second = totalSeconds % 60L;
                countdownMinuteView.setText(String.format(Locale.CHINA, "%02d", minute));
                countdownSecondView.setText(String.format(Locale.CHINA, "%02d", second));
            }

            // At zero, the countdown gives way to the cancelled title and the pay button is
            // hidden. The order is then reloaded once to pick up the server's status.
            @Override
            public void onFinish() {
                countDownTimer = null;
                countdownContainer.setVisibility(View.GONE);
                statusTitle.setVisibility(View.VISIBLE);
                statusTitle.setText("已取消");
                btnPrimary.setVisibility(View.GONE);
                refreshOnceAfterExpired();
            }
        }.start();
    }

    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Builds one display string per schedule. A missing departure time becomes the pending-time
     * text, and missing site names become empty. A null list leaves schedules empty, which
     * renderSchedules shows as a placeholder.
     */
    private void collectSchedules() {
        schedules.clear();
        if (orderInfo.classes_list == null) {
            return;
        }
        for (WaitlistOrderBean.Schedule schedule : orderInfo.classes_list) {
            schedules.add(
                    (TextUtils.isEmpty(schedule.send_datetime) ? "班次时间待定" : formatDateTime(schedule.send_datetime))
                            + "\n"
                            + safe(schedule.get_on_site_name)
                            + " → "
                            + safe(schedule.get_down_site_name)
            );
        }
    }

    /**
     * Reformats a "yyyy-MM-dd HH:mm:ss" string into month, day and hour:minute. Empty input gives
     * the pending-time text, and text that fails to parse is returned unchanged.
     */
    private String formatDateTime(String value) {
        if (TextUtils.isEmpty(value)) {
            return "班次时间待定";
        }
        try {
            // Parsing reads from the start of the string and stops at the end of the pattern, so
            // trailing text is ignored. This parser is lenient, unlike the one in
            // remainingPaymentMillis.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date = format.parse(value);
            if (date != null) {
                return new SimpleDateFormat("MM月dd日  HH:mm", Locale.CHINA).format(date);
            }
        } catch (ParseException ignored) {
        }
        return value;
    }

    /**
     * Handles date-only values the same way. Empty input gives an empty string, so the caller can
     * skip the date prefix.
     */
    private String formatDepartDate(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date date = fromFormat.parse(value);
            if (date != null) {
                return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date);
            }
        } catch (ParseException ignored) {
        }
        return value;
    }

    /**
     * Returns the deadline, read in the device's default time zone, minus the current device time;
     * the result goes negative once the deadline has passed. Strict parsing makes out-of-range
     * fields such as month 13 fail, and those, like empty or malformed strings, give 0.
     */
    private long remainingPaymentMillis(String payOverTime) {
        if (TextUtils.isEmpty(payOverTime)) {
            return 0L;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            format.setLenient(false);
            Date overTime = format.parse(payOverTime);
            if (overTime == null) {
                return 0L;
            }
            return overTime.getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /**
     * Reuses a single error view, created on the first failure and appended to content. Every
     * other child of content is hidden, and restoreContentViews reverses this on the next render.
     * Tapping the error view retries the load.
     */
    private void showLoadError(String message) {
        stopCountdown();
        if (content != null) {
            if (loadErrorView == null) {
                loadErrorView = new TextView(this);
                loadErrorView.setTextSize(15f);
                loadErrorView.setTextColor(0xff999999);
                loadErrorView.setGravity(Gravity.CENTER);
                loadErrorView.setOnClickListener(view -> requestOrderInfo());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        dpToPx(180f)
                );
                content.addView(loadErrorView, params);
            }
            // An empty message shows the generic retry text but skips the toast.
            loadErrorView.setText(TextUtils.isEmpty(message) ? "候补订单加载失败，点击重试" : message);
            loadErrorView.setVisibility(View.VISIBLE);
            for (int i = 0; i < content.getChildCount(); i++) {
                View child = content.getChildAt(i);
                if (child == loadErrorView) {
                    continue;
                }
                child.setVisibility(View.GONE);
            }
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
    }

    /**
     * Makes every direct child of content visible except the error view. It must run before the
     * render steps that hide individual cards again.
     */
    private void restoreContentViews() {
        if (content == null) {
            return;
        }
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            child.setVisibility(child == loadErrorView ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Masks the middle of an id. Lengths 1 or 2 become all stars. Lengths 3 to 8 keep one
     * character at each end, and longer ids keep four. For example, an 18-character id becomes 4
     * characters, 10 stars, then 4 characters; a 3-character id keeps 1, masks 1 and keeps 1.
     */
    private String maskIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return "";
        }
        if (idCard.length() <= 2) {
            StringBuilder shortMask = new StringBuilder(idCard.length());
            for (int i = 0; i < idCard.length(); i++) {
                shortMask.append('*');
            }
            return shortMask.toString();
        }

        int prefixLength = idCard.length() > 8 ? 4 : 1;
        int suffixLength = prefixLength;
        // The max with 1 guarantees at least one star, whatever the length.
        int maskLength = Math.max(1, idCard.length() - prefixLength - suffixLength);
        StringBuilder builder = new StringBuilder(idCard.length());
        builder.append(idCard, 0, Math.min(prefixLength, idCard.length()));
        for (int i = 0; i < maskLength; i++) {
            builder.append('*');
        }
        if (idCard.length() > suffixLength) {
            builder.append(idCard.substring(idCard.length() - suffixLength));
        }
        return builder.toString();
    }

    /**
     * Converts dp to pixels using the display density and rounds to the nearest pixel; at density
     * 3, 180 dp gives 540 px.
     */
    private int dpToPx(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Cancels both animators and the countdown before the activity is torn down, so no further
     * tick or frame update reaches its views.
     */
    @Override
    protected void onDestroy() {
        cancelScheduleAnimator();
        cancelAmountAnimator();
        stopCountdown();
        super.onDestroy();
    }

    /**
     * The first resume follows initLoad, which has already issued a request, so it is skipped.
     * Later resumes, such as returning from payment or the ticket page, reload the order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!hasResumed) {
            hasResumed = true;
            return;
        }
        // Without an order number or a loaded order there is nothing to refresh; a failed first
        // load is retried only by tapping the error view.
        if (!TextUtils.isEmpty(orderSn) && orderInfo != null) {
            requestOrderInfo();
        }
    }

    /**
     * Turns null into an empty string for every optional text field before display.
     */
    private String safe(String content) {
        return content == null ? "" : content;
    }
}
