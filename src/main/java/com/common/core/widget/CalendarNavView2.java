/*
 * Builds a horizontal strip of date items running from a minimum date to a maximum date,
 * highlights one item, and scrolls the strip so the highlighted item sits near the left edge.
 * initCalendarNav parses the dates and rebuilds the single row of items. Tapping an item or
 * calling scrollXByDate moves the highlight and reports or reflects the chosen date. The fields
 * currentLayout, crrentTv_date and crrentTv_week remember the highlighted item so the next
 * selection can reset its colors, and selectedIndex drives the scroll offset. scrollXByDate reads
 * the row that initCalendarNav creates, so initCalendarNav must run first.
 */
package com.common.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.core.R;
import com.common.core.utils.CustomDateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarNavView2 extends HorizontalScrollView implements Handler.Callback {
    private Context mContext;

    /**
     * The handler is bound to the looper of the thread that constructs the view, so scrollX runs
     * there when the delayed message arrives.
     */
    Handler handler = new Handler(this);

    public CalendarNavView2(Context context) {
        super(context);
        mContext = context;
    }

    public CalendarNavView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CalendarNavView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * The position of the highlighted item in the row. scrollX turns it into a scroll offset.
     */
    int selectedIndex = 0;
    String selectedColor = "#5F67EC";

    /**
     * Null or empty input is ignored. The color is read when items are built and when they are
     * selected, so it should be set before initCalendarNav to affect the first highlight. Any
     * value set must be accepted by Color.parseColor.
     */
    public void setSelectedColor(String selectedColor) {
        if (selectedColor != null && !"".equals(selectedColor)) {
            this.selectedColor = selectedColor;
        }
    }

    Date minDate;
    Date maxDate;
    Date currentDate;

    LinearLayout currentLayout;
    TextView crrentTv_date;
    TextView crrentTv_week;

    /**
     * All three strings must be in yyyy-MM-dd form. If any fails to parse, the row is not rebuilt,
     * but the delayed scroll below still runs.
     */
    public void initCalendarNav(String min, String max, String currentDate) {
        SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat MMdd = new SimpleDateFormat("MM/dd");
        try {
            minDate = yyyyMMdd.parse(min);
            maxDate = yyyyMMdd.parse(max);
            this.currentDate = yyyyMMdd.parse(currentDate);
            long distance = CustomDateUtils.getTimeDistance(minDate, maxDate);
            // HorizontalScrollView holds only one direct child, so the previous row goes first.
            this.removeAllViews();
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Builds distance + 1 items. Item i shows minDate offset by i through dateAddSubtract.
            for (int i = 0; i <= distance; i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.calendarnav_item_layout2, null);
                LinearLayout ll_item = view.findViewById(R.id.ll_item);

                TextView tv_date = view.findViewById(R.id.tv_date);

                TextView tv_week = view.findViewById(R.id.tv_week);

                // The loop counter is copied so each click listener keeps its own item position.
                int index = i;

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedIndex = index;
                        // Before highlighting the tapped item, the previously highlighted item is
                        // restored to black and hint colors.
                        if (currentLayout != null) {
                            currentLayout.setBackground(null);
                            crrentTv_date.setTextColor(mContext.getResources().getColor(R.color.black));
                            crrentTv_week.setTextColor(mContext.getResources().getColor(R.color.hintColor));
                        }
                        currentLayout = ll_item;
                        crrentTv_date = tv_date;
                        crrentTv_week = tv_week;
                        tv_date.setTextColor(Color.parseColor(selectedColor));
                        tv_week.setTextColor(Color.parseColor(selectedColor));
                        scrollX();
                        if (calendarNavViewAction != null) {
                            // The listener receives the tapped item's date, computed again from
                            // minDate and the item position.
                            calendarNavViewAction.itemOnClick(CustomDateUtils.dateAddSubtract(minDate, index));
                        }
                    }
                });

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_item.getLayoutParams();
                // Every item except the last gets a 13dp right margin, so the row does not end
                // with extra space.
                if (distance != i) {
                    params.setMargins(0, 0, dip2px(13), 0);
                    ll_item.setLayoutParams(params);
                }
                tv_date.setText(MMdd.format(CustomDateUtils.dateAddSubtract(minDate, i)));
                // The full yyyy-MM-dd string is stored as a tag so scrollXByDate can find the item
                // by date.
                tv_date.setTag(yyyyMMdd.format(CustomDateUtils.dateAddSubtract(minDate, i)));
                String descriptiveDate = CustomDateUtils.descriptiveData(CustomDateUtils.dateAddSubtract(minDate, i).getTime());
                if (descriptiveDate != null && !"".equals(descriptiveDate)) {
                    tv_week.setText(descriptiveDate);
                } else {
                    tv_week.setText(CustomDateUtils.getDayofWeek(CustomDateUtils.dateAddSubtract(minDate, i)));
                }
                tv_week.setTag(i);
                // Here currentDate is the String parameter, which hides the Date field of the same
                // name, so the comparison is between two formatted strings.
                if (currentDate.equals(yyyyMMdd.format(CustomDateUtils.dateAddSubtract(minDate, i)))) {
                    selectedIndex = i;
                    tv_date.setTextColor(Color.parseColor(selectedColor));
                    tv_week.setTextColor(Color.parseColor(selectedColor));

                    this.currentLayout = ll_item;
                    this.crrentTv_date = tv_date;
                    this.crrentTv_week = tv_week;
                } else {
                    ll_item.setBackground(null);
                    tv_date.setTextColor(mContext.getResources().getColor(R.color.black));
                    tv_week.setTextColor(mContext.getResources().getColor(R.color.hintColor));
                }
                linearLayout.addView(view);
            }
            this.addView(linearLayout);


        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The scroll is posted after a 300 ms delay on a background thread and then handed back
        // through the handler. This gives the newly added row time to be laid out before it
        // scrolls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300L);
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Treats each item as 60dp wide and keeps two items visible to the left of the selection. For
     * example, with density 2 and selectedIndex 5, the offset is 5*120 - 240 = 360 px. Any index
     * of 2 or less scrolls back to 0.
     */
    private void scrollX() {
        int item = dip2px(60);
        int index = selectedIndex * item;
        if (selectedIndex > 2) {
            setScrollX(index - dip2px(60) * 2);
        } else {
            this.setScrollX(0);
        }
    }

    /**
     * 日历跳转的时候
     */
    public void scrollXByDate(Date date) {
        SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = yyyyMMdd.format(date);
        // Expects the single row built by initCalendarNav to be the first child. Items with no
        // date tag are skipped.
        LinearLayout linearLayout = (LinearLayout) getChildAt(0);
        int count = linearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            LinearLayout childView = (LinearLayout) linearLayout.getChildAt(i);
            LinearLayout itemLayout = childView.findViewById(R.id.ll_item);
            TextView tv_date = itemLayout.findViewById(R.id.tv_date);
            TextView tv_week = itemLayout.findViewById(R.id.tv_week);
            if (tv_date.getTag() == null) {
                continue;
            }
            String itemDate = tv_date.getTag().toString();
            // Only the first matching item is highlighted. If no item matches, the selection and
            // the scroll position stay unchanged, and no listener is notified.
            if (itemDate != null && itemDate.equals(currentDate)) {
                if (currentLayout != null) {
                    currentLayout.setBackground(null);
                    crrentTv_date.setTextColor(mContext.getResources().getColor(R.color.black));
                    crrentTv_week.setTextColor(mContext.getResources().getColor(R.color.hintColor));
                }
                currentLayout = itemLayout;
                crrentTv_date = tv_date;
                crrentTv_week = tv_week;
                tv_date.setTextColor(Color.parseColor(selectedColor));
                tv_week.setTextColor(Color.parseColor(selectedColor));
                selectedIndex = i;
                scrollX();
                return;
            }
        }
    }

    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 13dp at density
        // 2.75 gives 35.75 + 0.5 = 36.25, which truncates to 36.
        return (int) (dpValue * scale + 0.5f);
    }

    public interface CalendarNavViewAction {
        void itemOnClick(Date target);
    }

    private CalendarNavViewAction calendarNavViewAction;

    public void setCalendarNavViewAction(CalendarNavViewAction action) {
        this.calendarNavViewAction = action;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message code 1, which initCalendarNav sends, triggers a scroll.
        if (msg.what == 1) {
            scrollX();
        }
        return false;
    }

}
