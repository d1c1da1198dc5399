/*
 * Shows waitlist orders in a RecyclerView, with one card per order that is built entirely in code
 * through WaitlistUi helpers. onCreateViewHolder builds each card's view tree once and gives the
 * views that change to OrderHolder. onBindViewHolder fills them through four bind helpers, and
 * each helper first clears or resets its section because holders are recycled between orders. The
 * schedule list collapses to a fixed number of rows. The expanded flag lives on the order bean
 * itself, so rebinding shows the same state, and toggleSchedules animates rows in and out without
 * asking the adapter to rebind. The card tap and the action buttons all go through one optional
 * ActionListener, and taps do nothing while it is unset.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.waitlist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.mifengtech.mmyueche.user.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WaitlistOrdersAdapter extends RecyclerView.Adapter<WaitlistOrdersAdapter.OrderHolder> {

    /**
     * Callbacks for the card tap and the three action buttons. Each receives the order object that
     * was bound to the tapped card.
     */
    public interface ActionListener {
        void openDetail(WaitlistOrderBean order);
        void cancel(WaitlistOrderBean order);
        void pay(WaitlistOrderBean order);
        void viewTicket(WaitlistOrderBean order);
    }

    /**
     * Number of schedule rows shown while collapsed, and also the threshold for the toggle. For
     * example, 7 schedules show 5 rows plus the toggle, while exactly 5 show all rows and no
     * toggle.
     */
    private static final int COLLAPSED_SCHEDULE_COUNT = 5;

    private final Context context;
    /**
     * Owned by the adapter: setItems and addItems copy the caller's elements into it, so later
     * changes to the caller's list are not seen. The bean objects are shared, though, and
     * toggleSchedules writes to them.
     */
    private final java.util.List<WaitlistOrderBean> items = new ArrayList<>();
    /**
     * May stay null; every dispatch path checks it before calling.
     */
    private ActionListener actionListener;

    public WaitlistOrdersAdapter(Context context) {
        this.context = context;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * A null list empties the adapter; any list triggers a full refresh.
     */
    public void setItems(java.util.List<WaitlistOrderBean> waitlistOrders) {
        items.clear();
        if (waitlistOrders != null) items.addAll(waitlistOrders);
        notifyDataSetChanged();
    }

    /**
     * start is read before addAll so only the new range is announced. For example, 10 existing
     * items plus 5 new ones notify an insertion at index 10 with a count of 5.
     */
    public void addItems(java.util.List<WaitlistOrderBean> waitlistOrders) {
        if (waitlistOrders == null || waitlistOrders.isEmpty()) return;
        int start = items.size();
        items.addAll(waitlistOrders);
        notifyItemRangeInserted(start, waitlistOrders.size());
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The order of the addView calls below sets the card's layout from top to bottom: header
        // row, schedule title, schedule rows, toggle, passenger title, passenger rows, then the
        // amount and action bar.
        LinearLayout card = WaitlistUi.card(context);
        card.setPadding(WaitlistUi.dp(context, 13), WaitlistUi.dp(context, 12),
                WaitlistUi.dp(context, 13), WaitlistUi.dp(context, 12));
        // RecyclerView.LayoutParams is used because the card is a direct child of the
        // RecyclerView. The bottom margin is 0, so the gap between cards comes only from each
        // card's 10dp top margin.
        RecyclerView.LayoutParams cardParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cardParams.setMargins(WaitlistUi.dp(context, 10), WaitlistUi.dp(context, 10),
                WaitlistUi.dp(context, 10), 0);
        card.setLayoutParams(cardParams);

        LinearLayout top = WaitlistUi.horizontal(context);
        TextView orderNumber = WaitlistUi.boldText(context, "", 14, WaitlistUi.TEXT);
        orderNumber.setSingleLine(true);
        orderNumber.setEllipsize(TextUtils.TruncateAt.END);
        orderNumber.setGravity(Gravity.CENTER_VERTICAL);
        TextView status = WaitlistUi.text(context, "", 14, WaitlistUi.TEXT);
        status.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        status.setSingleLine(true);
        // The order number takes the leftover width and ellipsizes, while the status wraps its
        // content.
        top.addView(orderNumber, new LinearLayout.LayoutParams(0,
                WaitlistUi.dp(context, 28), 1));
        top.addView(status, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, WaitlistUi.dp(context, 28)));
        card.addView(top);

        TextView classesTitle = WaitlistUi.boldText(context, "候补班次", 16, WaitlistUi.TEXT);
        classesTitle.setTextColor(Color.BLACK);
        classesTitle.setGravity(Gravity.CENTER_VERTICAL);
        classesTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_wait_list_classes, 0, 0, 0);
        classesTitle.setCompoundDrawablePadding(WaitlistUi.dp(context, 6));
        card.addView(classesTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WaitlistUi.dp(context, 30)));
        LinearLayout schedules = WaitlistUi.vertical(context);
        schedules.setPadding(WaitlistUi.dp(context, 24), 0, 0, 0);
        card.addView(schedules);
        TextView scheduleToggle = WaitlistUi.boldText(context, "", 14, WaitlistUi.TEXT);
        scheduleToggle.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        scheduleToggle.setCompoundDrawablePadding(WaitlistUi.dp(context, 4));
        card.addView(scheduleToggle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WaitlistUi.dp(context, 32)));

        TextView passengerTitle = WaitlistUi.boldText(context, "乘车人员", 16, WaitlistUi.TEXT);
        passengerTitle.setTextColor(Color.BLACK);
        passengerTitle.setGravity(Gravity.CENTER_VERTICAL);
        passengerTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_wait_list_people, 0, 0, 0);
        passengerTitle.setCompoundDrawablePadding(WaitlistUi.dp(context, 6));
        card.addView(passengerTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WaitlistUi.dp(context, 30)));
        LinearLayout passengers = WaitlistUi.vertical(context);
        passengers.setPadding(WaitlistUi.dp(context, 24), 0, 0, 0);
        card.addView(passengers);

        // In the bottom bar, the amount box takes the leftover width and the actions box wraps its
        // buttons at the right edge.
        LinearLayout bottom = WaitlistUi.horizontal(context);
        bottom.setPadding(0, WaitlistUi.dp(context, 10), 0, 0);
        LinearLayout amountBox = WaitlistUi.vertical(context);
        TextView amount = WaitlistUi.text(context, "", 14, WaitlistUi.SUBTEXT);
        TextView refund = WaitlistUi.text(context, "", 11, WaitlistUi.RED);
        amountBox.addView(amount);
        amountBox.addView(refund);
        bottom.addView(amountBox, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout actions = WaitlistUi.horizontal(context);
        actions.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        bottom.addView(actions, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, WaitlistUi.dp(context, 42)));
        card.addView(bottom);

        // The holder keeps direct references, so binding never has to search the view tree.
        return new OrderHolder(card, orderNumber, status, schedules, scheduleToggle,
                passengerTitle, passengers, amount, refund, actions);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        // The click lambda captures this order object, not the position, so a tap reports
        // whichever order was bound when the card was last filled.
        WaitlistOrderBean order = items.get(position);
        holder.orderNumber.setText("候补单号：" + safe(order.waitlist_order_sn));
        holder.status.setText(order.getStatusText() + "  ›");

        bindSchedules(holder, order);
        bindPassengers(holder, order);
        bindAmount(holder, order);
        bindActions(holder, order);

        holder.itemView.setOnClickListener(v -> {
            if (actionListener != null) actionListener.openDetail(order);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The container is cleared first because a recycled holder may still hold rows from a
     * different order.
     */
    private void bindSchedules(@NonNull OrderHolder holder, WaitlistOrderBean order) {
        holder.schedules.removeAllViews();
        List<WaitlistOrderBean.Schedule> schedules = order.classes_list;
        if (schedules == null || schedules.isEmpty()) {
            holder.schedules.addView(WaitlistUi.text(context, "暂无班次信息", 14, WaitlistUi.SUBTEXT));
            holder.scheduleToggle.setVisibility(View.GONE);
            return;
        }

        // For example, 8 schedules show 5 rows when collapsed and all 8 when expanded.
        int visibleCount = order.schedules_expanded
                ? schedules.size()
                : Math.min(schedules.size(), COLLAPSED_SCHEDULE_COUNT);
        for (int i = 0; i < visibleCount; i++) {
            holder.schedules.addView(createScheduleLine(schedules.get(i)));
        }

        // When the toggle is hidden, its listener is also cleared so that a recycled holder cannot
        // toggle an order it no longer shows.
        if (schedules.size() > COLLAPSED_SCHEDULE_COUNT) {
            holder.scheduleToggle.setVisibility(View.VISIBLE);
            holder.scheduleToggle.setText(order.schedules_expanded ? "收起" : "查看更多");
            holder.scheduleToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    order.schedules_expanded ? R.mipmap.icon_hotel_room_zc_s : R.mipmap.icon_hotel_room_zc_x, 0);
            holder.scheduleToggle.setOnClickListener(v -> toggleSchedules(holder, order));
        } else {
            holder.scheduleToggle.setVisibility(View.GONE);
            holder.scheduleToggle.setOnClickListener(null);
        }
    }

    /**
     * Works directly on the visible views. Expanding appends rows from index 5 to the end after
     * the five already present. Collapsing fades out the children from index 5 onward and removes
     * each one when its fade ends. This depends on the collapsed holder showing exactly the first
     * COLLAPSED_SCHEDULE_COUNT schedules, as bindSchedules leaves it.
     */
    private void toggleSchedules(@NonNull OrderHolder holder, WaitlistOrderBean order) {
        List<WaitlistOrderBean.Schedule> schedules = order.classes_list;
        // Toggling is refused when the toggle would not have been shown, so the flag cannot flip
        // for short lists.
        if (schedules == null || schedules.size() <= COLLAPSED_SCHEDULE_COUNT) return;

        order.schedules_expanded = !order.schedules_expanded;
        holder.scheduleToggle.setText(order.schedules_expanded ? "收起" : "查看更多");
        holder.scheduleToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                order.schedules_expanded ? R.mipmap.icon_hotel_room_zc_s : R.mipmap.icon_hotel_room_zc_x, 0);
        holder.scheduleToggle.setContentDescription(order.schedules_expanded ? "收起班次" : "查看更多班次");

        // Rows slide from or to 6dp above their resting place; the negative value means upward.
        float offset = -WaitlistUi.dp(context, 6);
        if (order.schedules_expanded) {
            for (int i = COLLAPSED_SCHEDULE_COUNT; i < schedules.size(); i++) {
                View line = createScheduleLine(schedules.get(i));
                line.setAlpha(0f);
                line.setTranslationY(offset);
                holder.schedules.addView(line);
                line.animate()
                        .alpha(1f)
                        .translationY(0f)
                        .setDuration(280)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .start();
            }
            return;
        }

        // getChildCount stays steady during this loop because views are removed only when their
        // animation ends, not while the loop runs.
        for (int i = COLLAPSED_SCHEDULE_COUNT; i < holder.schedules.getChildCount(); i++) {
            View line = holder.schedules.getChildAt(i);
            line.animate()
                    .alpha(0f)
                    .translationY(offset)
                    .setDuration(220)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // After the view leaves the container, its alpha and offset are
                            // restored so it is not left transparent and shifted.
                            holder.schedules.removeView(line);
                            line.setAlpha(1f);
                            line.setTranslationY(0f);
                        }
                    })
                    .start();
        }
    }

    /**
     * Builds one row in the form "MM月dd日 HH:mm boarding → alighting". Long station names are cut
     * with an ellipsis so the row keeps its fixed 25dp height.
     */
    private View createScheduleLine(WaitlistOrderBean.Schedule schedule) {
        TextView line = WaitlistUi.text(context,
                formatDate(schedule.send_datetime) + " " + formatTime(schedule.send_datetime)
                        + " " + safe(schedule.get_on_site_name)
                        + " → " + safe(schedule.get_down_site_name),
                14, WaitlistUi.SUBTEXT);
        line.setSingleLine(true);
        line.setEllipsize(TextUtils.TruncateAt.END);
        line.setGravity(Gravity.CENTER_VERTICAL);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WaitlistUi.dp(context, 25)));
        return line;
    }

    /**
     * The whole section is hidden unless at least one passenger has type "1". Once it is shown,
     * every passenger in the list gets a row, including those with other types.
     */
    private void bindPassengers(@NonNull OrderHolder holder, WaitlistOrderBean order) {
        holder.passengers.removeAllViews();
        if (!hasAdultPassenger(order)) {
            holder.passengerTitle.setVisibility(View.GONE);
            holder.passengers.setVisibility(View.GONE);
            return;
        }

        holder.passengerTitle.setVisibility(View.VISIBLE);
        holder.passengers.setVisibility(View.VISIBLE);
        for (WaitlistOrderBean.Passenger passenger : order.passenger_list) {
            LinearLayout row = WaitlistUi.horizontal(context);
            row.addView(WaitlistUi.boldText(context, truncateName(passenger.passenger_name),
                    15, WaitlistUi.TEXT));
            // Only type "0" is labelled as a child; any other value, including null, is labelled
            // as an adult.
            row.addView(WaitlistUi.tag(context, "0".equals(passenger.passenger_type) ? "儿童" : "成人",
                    Color.rgb(190, 192, 196)));
            TextView idCard = WaitlistUi.text(context, maskIdCard(passenger.id_card), 14,
                    WaitlistUi.SUBTEXT);
            LinearLayout.LayoutParams idParams = new LinearLayout.LayoutParams(0,
                    WaitlistUi.dp(context, 28), 1);
            idParams.setMargins(WaitlistUi.dp(context, 8), 0, 0, 0);
            row.addView(idCard, idParams);
            // The extra tag appears only when is_carry_baby is exactly "1".
            if ("1".equals(passenger.is_carry_baby)) {
                row.addView(WaitlistUi.tag(context, "携童", Color.rgb(91, 91, 91)));
            }
            holder.passengers.addView(row);
        }
    }

    /**
     * A null or empty list gives false.
     */
    private boolean hasAdultPassenger(WaitlistOrderBean order) {
        if (order.passenger_list == null) return false;
        for (WaitlistOrderBean.Passenger passenger : order.passenger_list) {
            if ("1".equals(passenger.passenger_type)) return true;
        }
        return false;
    }

    private void bindAmount(@NonNull OrderHolder holder, WaitlistOrderBean order) {
        // A null or empty amount shows as 0.00; any other value is shown as the raw string without
        // reformatting.
        holder.amount.setText("¥" + (TextUtils.isEmpty(order.actual_amount) ? "0.00" : order.actual_amount));
        // The refund line is shown only when the value parses to more than zero. An unparseable
        // value counts as 0, so the line stays hidden.
        if (parseAmount(order.refund_amount) > 0) {
            holder.refund.setVisibility(View.VISIBLE);
            holder.refund.setText("已退款 ¥" + order.refund_amount);
        } else {
            holder.refund.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 for null, empty or non-numeric text instead of throwing.
     */
    private double parseAmount(String amount) {
        if (TextUtils.isEmpty(amount)) return 0;
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Status 1 and 2 get a cancel button. Status 1 also gets a pay button while the payment
     * deadline is still ahead. Status 3 gets a view-ticket button, and any other status gets no
     * buttons. Cancel is added first, so it sits left of the primary button.
     */
    private void bindActions(@NonNull OrderHolder holder, WaitlistOrderBean order) {
        holder.actions.removeAllViews();
        if (order.status == 1 || order.status == 2) {
            holder.actions.addView(actionButton("取消", false, v -> dispatchCancel(order)));
        }
        if (order.status == 1) {
            if (isPayable(order)) {
                holder.actions.addView(actionButton("支付", true, v -> dispatchPay(order)));
            }
        } else if (order.status == 3) {
            holder.actions.addView(actionButton("查看车票", true, v -> dispatchTicket(order)));
        }
    }

    /**
     * Parses pay_over_time strictly as "yyyy-MM-dd HH:mm:ss" in the device's default time zone. It
     * returns true only when that moment is later than now, so a missing or malformed deadline
     * hides the pay button.
     */
    private boolean isPayable(WaitlistOrderBean order) {
        if (TextUtils.isEmpty(order.pay_over_time)) return false;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            format.setLenient(false);
            Date expireTime = format.parse(order.pay_over_time);
            return expireTime != null && expireTime.getTime() > System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * A primary button is blue with white text, and a secondary one is light grey with normal
     * text. Both are fixed at 70×30dp with a 10dp left margin, which spaces the buttons apart.
     */
    private TextView actionButton(String text, boolean primary, View.OnClickListener listener) {
        TextView button = WaitlistUi.boldText(context, text, 14,
                primary ? Color.WHITE : WaitlistUi.TEXT);
        button.setGravity(Gravity.CENTER);
        button.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        button.setBackground(WaitlistUi.background(primary ? WaitlistUi.BLUE : Color.rgb(242, 244, 247), 5, context));
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                WaitlistUi.dp(context, 70), WaitlistUi.dp(context, 30));
        params.setMargins(WaitlistUi.dp(context, 10), 0, 0, 0);
        button.setLayoutParams(params);
        return button;
    }

    /**
     * Each dispatch method does nothing while no listener is set.
     */
    private void dispatchCancel(WaitlistOrderBean order) {
        if (actionListener != null) actionListener.cancel(order);
    }

    private void dispatchPay(WaitlistOrderBean order) {
        if (actionListener != null) actionListener.pay(order);
    }

    private void dispatchTicket(WaitlistOrderBean order) {
        if (actionListener != null) actionListener.viewTicket(order);
    }

    /**
     * Expects a "yyyy-MM-dd..." prefix and takes the characters at indexes 5–6 as the month and
     * 8–9 as the day. Input shorter than 10 characters gives a placeholder instead of an index
     * error.
     */
    private String formatDate(String datetime) {
        if (TextUtils.isEmpty(datetime) || datetime.length() < 10) return "--月--日";
        return datetime.substring(5, 7) + "月" + datetime.substring(8, 10) + "日";
    }

    /**
     * Takes the characters at indexes 11–15, which is "HH:mm" in a "yyyy-MM-dd HH:mm..." string,
     * and needs at least 16 characters.
     */
    private String formatTime(String datetime) {
        if (TextUtils.isEmpty(datetime) || datetime.length() < 16) return "--:--";
        return datetime.substring(11, 16);
    }

    /**
     * Keeps the first 3 and last 2 characters with six stars between them, whatever the length.
     * For example, an 18-character number becomes 11 characters. Values of 5 characters or fewer
     * are shown unmasked, and null becomes an empty string.
     */
    private String maskIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard) || idCard.length() <= 5) return safe(idCard);
        return idCard.substring(0, 3) + "******" + idCard.substring(idCard.length() - 2);
    }

    /**
     * Names longer than 6 characters keep their first 6 followed by "...". For example, an
     * 8-character name shows as 9 characters.
     */
    private String truncateName(String name) {
        name = safe(name);
        return name.length() > 6 ? name.substring(0, 6) + "..." : name;
    }

    /**
     * Turns null into an empty string so concatenation never prints "null".
     */
    private String safe(String value) {
        return value == null ? "" : value;
    }

    /**
     * Holds the views created in onCreateViewHolder that binding changes. They are final because
     * one card's view tree is reused for every order the holder shows.
     */
    static class OrderHolder extends RecyclerView.ViewHolder {
        final TextView orderNumber;
        final TextView status;
        final LinearLayout schedules;
        final TextView scheduleToggle;
        final TextView passengerTitle;
        final LinearLayout passengers;
        final TextView amount;
        final TextView refund;
        final LinearLayout actions;

        OrderHolder(@NonNull View itemView, TextView orderNumber, TextView status,
                    LinearLayout schedules, TextView scheduleToggle, TextView passengerTitle,
                    LinearLayout passengers, TextView amount, TextView refund,
                    LinearLayout actions) {
            super(itemView);
            this.orderNumber = orderNumber;
            this.status = status;
            this.schedules = schedules;
            this.scheduleToggle = scheduleToggle;
            this.passengerTitle = passengerTitle;
            this.passengers = passengers;
            this.amount = amount;
            this.refund = refund;
            this.actions = actions;
        }
    }
}
