/*
 * Shows a horizontally scrolling strip with one tappable item per day from a start date to an end
 * date, and keeps one item highlighted as the selected day. Each initCalendarNav overload rebuilds
 * the strip inside a single LinearLayout child, labels every item, and highlights the item that
 * matches the given current date. A tap, or a call to scrollXByDate, moves the highlight and then
 * scrolls so the chosen item sits near the left edge. The selection is held in currentLayout,
 * crrentTv_date, crrentTv_week and selectedIndex, which the click listeners, scrollXByDate,
 * scrollX and applyDateSelectableStyle all share. A tap also passes the chosen day to the
 * registered CalendarNavViewAction, and setDateSelectable can switch tapping off.
 */
package com.common.core.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.core.R;
import com.common.core.utils.CustomDateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements Handler.Callback so that the delayed message sent at the end of each initCalendarNav
 * reaches handleMessage, which then performs the first scroll.
 */
public class CalendarNavView extends HorizontalScrollView implements Handler.Callback{

    /**
     * Set by initCalendarNav. minDate is the base date: item i shows minDate plus i, and a tap
     * reports minDate plus the item's index.
     */
    Date minDate;
    Date maxDate;
    Date currentDate;
    /**
     * The container and the two texts of the item that is highlighted now. Every selection path
     * clears these before it highlights the new item, so at most one item shows the highlight
     * through those paths.
     */
    LinearLayout currentLayout;
    TextView crrentTv_date;
    TextView crrentTv_week;
    private Context mContext;
    /**
     * Built with this view as its callback and no explicit Looper, so it is bound to the looper of
     * the thread that constructs the view, and handleMessage runs there.
     */
    Handler handler = new Handler(this);
    /**
     * Child index of the selected item inside the strip. scrollX reads it, so it must be set
     * before scrollX is called.
     */
    int selectedIndex = 0;
    /**
     * Item width plus right gap, in dp, that scrollX uses per item.
     */
    private int mItemPitchDp = 60;
    /**
     * When false, taps do nothing, and unselected dates are drawn in hintColor instead of black.
     */
    private boolean mDateSelectable = true;
    public CalendarNavView(Context context) {
        super(context);
        this.mContext = context;
    }
    public CalendarNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public CalendarNavView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    /**
     * 初始化CalendarNav
     * @param minDate yyyy-MM-dd
     * @param maxDate yyyy-MM-dd
     * @param currentDate yyyy-MM-dd
     */
    public void initCalendarNav(String minDate, String maxDate, String currentDate, boolean trailingSpacers, GradientDrawable shape) {
        // HorizontalScrollView holds one child, so the old strip is removed first and each call
        // replaces it.
        this.removeAllViews();
        // Resets the pitch so that an earlier large-mode call does not leave the 75 dp pitch in
        // place for normal-sized items.
        mItemPitchDp = 60;
        final GradientDrawable fshape = shape;
        // The yyyy-MM-dd format parses the inputs and builds the item tags. The MM/dd format
        // builds only the visible date text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM/dd");

        try {
            // If any of the three strings fails to parse, control jumps to the catch block. The
            // strip is added only after the loop finishes, so the view is left empty, yet the
            // delayed scroll below still runs.
            this.minDate = simpleDateFormat.parse(minDate);
            this.maxDate = simpleDateFormat.parse(maxDate);
            this.currentDate = simpleDateFormat.parse(currentDate);

            // The loop bound is inclusive, so the strip holds distance + 1 day items. For example,
            // a distance of 6 gives seven items with indices 0 to 6.
            long  distance = CustomDateUtils.getTimeDistance(this.minDate,this.maxDate);

            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            for(long i = 0; i <= distance; i++ ){
                View view = LayoutInflater.from(mContext).inflate(R.layout.calendarnav_item_layout, null);
                final LinearLayout ll_item = (LinearLayout)view.findViewById(R.id.ll_item);
                final TextView tv_date = (TextView)view.findViewById(R.id.tv_date);
                final TextView tv_week = (TextView)view.findViewById(R.id.tv_week);
                // Copies the loop index into an int so the click listener can capture it. The copy
                // also serves as the item's index among the strip's children.
                final int fi = (int) i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap while selection is off changes no state and fires no callback.
                        if (!mDateSelectable) {
                            return;
                        }
                        selectedIndex = fi;
                        // Takes the highlight off the previous item. A tap only gets here when
                        // selection is on, so black is the correct unselected colour for the date.
                        if(currentLayout != null){
                            currentLayout.setBackground(null);
                            crrentTv_date.setTextColor(mContext.getResources().getColor(R.color.black));
                            crrentTv_week.setTextColor(mContext.getResources().getColor(R.color.hintColor));
                        }
                        currentLayout = ll_item;
                        crrentTv_date = tv_date;
                        crrentTv_week = tv_week;
                        ll_item.setBackground(fshape);
                        tv_date.setTextColor(mContext.getResources().getColor(R.color.white));
                        tv_week.setTextColor(mContext.getResources().getColor(R.color.white));
                        // Scrolls first and then notifies the listener. The date is computed from
                        // the minDate field at tap time, plus this item's index.
                        scrollX();
                        if(calendarNavViewAction != null){
                            calendarNavViewAction.itemOnClick(CustomDateUtils.dateAddSubtract(CalendarNavView.this.minDate,fi));
                        }
                    }
                });

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_item.getLayoutParams();
                // Every real item except the last gets a 13 dp right gap. At density 2, dip2px(13)
                // is 26 px.
                if(i != distance){
                    lp.setMargins(0, 0, dip2px(13), 0);
                    ll_item.setLayoutParams(lp);
                }

                // The tag stores the full yyyy-MM-dd string. scrollXByDate matches on this tag to
                // find an item, because the visible MM/dd text drops the year.
                tv_date.setText(simpleDateFormat2.format(CustomDateUtils.dateAddSubtract(this.minDate,(int)i)));
                tv_date.setTag(simpleDateFormat.format(CustomDateUtils.dateAddSubtract(this.minDate,(int)i)));
                String descriptiveData = CustomDateUtils.descriptiveData(CustomDateUtils.dateAddSubtract(this.minDate, (int) i).getTime());
                // A non-empty descriptive label from CustomDateUtils takes the place of the
                // weekday name. A null or empty result falls back to the weekday.
                if (descriptiveData == null || "".equals(descriptiveData)) {
                    tv_week.setText(CustomDateUtils.getDayofWeek(CustomDateUtils.dateAddSubtract(this.minDate, (int)i)));
                }else{
                    tv_week.setText(descriptiveData);
                }
                tv_week.setTag((int) i);

                // currentDate here is the String parameter, which hides the Date field of the same
                // name. An item is highlighted only when the input text equals the formatted date
                // exactly, so text without zero padding parses correctly but highlights nothing.
                if(currentDate.equals(simpleDateFormat.format(CustomDateUtils.dateAddSubtract(this.minDate,(int)i)))){
                	selectedIndex = (int) i;
                    ll_item.setBackground(shape);
                    tv_date.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv_week.setTextColor(mContext.getResources().getColor(R.color.white));
                    currentLayout = ll_item;
                    crrentTv_date = tv_date;
                    crrentTv_week = tv_week;
                }else{
                    ll_item.setBackground(null);
                    tv_date.setTextColor(mContext.getResources().getColor(R.color.black));
                    tv_week.setTextColor(mContext.getResources().getColor(R.color.hintColor));
                }

                linearLayout.addView(view);
            }
            // Appends three invisible items after the last day. INVISIBLE keeps their layout
            // space, so the scrollable width grows by three item slots. These items have no click
            // listener and no date tag.
            if (trailingSpacers) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.calendarnav_item_layout, null);
                final LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
                ll_item.setVisibility(View.INVISIBLE);
                linearLayout.addView(view);
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.calendarnav_item_layout, null);
                final LinearLayout ll_item1 = (LinearLayout) view1.findViewById(R.id.ll_item);
                ll_item1.setVisibility(View.INVISIBLE);
                linearLayout.addView(view1);

                View view2 = LayoutInflater.from(mContext).inflate(R.layout.calendarnav_item_layout, null);
                final LinearLayout ll_item2 = (LinearLayout) view2.findViewById(R.id.ll_item);
                ll_item2.setVisibility(View.INVISIBLE);
                linearLayout.addView(view2);
            }
            this.addView(linearLayout);
            // Runs after addView because it reads the strip through getChildAt(0). It recolours
            // the new unselected dates to match the current selectable flag.
            applyDateSelectableStyle();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // Sleeps 300 ms on a background thread, then sends message 1. The handler runs scrollX
        // with the selectedIndex set by the loop, so the first scroll happens after this method
        // has returned.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(300);
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 初始化CalendarNav
     * @param minDate yyyy-MM-dd
     * @param maxDate yyyy-MM-dd
     * @param currentDate yyyy-MM-dd
     */
    public void initCalendarNav(String minDate, String maxDate, String currentDate, boolean trailingSpacers, GradientDrawable shape, boolean largeMode) {
        this.removeAllViews();
        // In large mode the pitch is the item width plus its gap: 65 + 10 = 75 dp. At density 2
        // that is 150 px per item, compared with 120 px at the normal 60 dp.
        mItemPitchDp = largeMode ? 65 + 10 : 60;
        final GradientDrawable fshape = shape;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM/dd");

        try {
            this.minDate = simpleDateFormat.parse(minDate);
            this.maxDate = simpleDateFormat.parse(maxDate);
            this.currentDate = simpleDateFormat.parse(currentDate);

            long  distance = CustomDateUtils.getTimeDistance(this.minDate,this.maxDate);

            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            for(long i = 0; i <= distance; i++ ){
                View view = LayoutInflater.from(mContext).inflate(R.layout.calendarnav_item_layout, null);
                final LinearLayout ll_item = (LinearLayout)view.findViewById(R.id.ll_item);
                final TextView tv_date = (TextView)view.findViewById(R.id.tv_date);
                final TextView tv_week = (TextView)view.findViewById(R.id.tv_week);
                // Large mode makes each item 65 by 55 dp and sets its text sizes to 20 sp and 18
                // sp. The 65 dp width matches the 65 used in the pitch above.
                if (largeMode) {
                    ViewGroup.LayoutParams params = ll_item.getLayoutParams();
                    params.width = dip2px(65);
                    params.height = dip2px(55);
                    ll_item.setLayoutParams(params);
                    tv_date.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                    tv_week.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                }
                final int fi = (int) i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mDateSelectable) {
                            return;
                        }
                        selectedIndex = fi;
                        if(currentLayout != null){
                            currentLayout.setBackground(null);
                            crrentTv_date.setTextColor(mContext.getResources().getColor(R.color.black));
                            crrentTv_week.setTextColor(mContext.getResources().getColor(R.color.hintColor));
                        }
                        currentLayout = ll_item;
                        crrentTv_date = tv_date;
                        crrentTv_week = tv_week;
                        ll_item.setBackground(fshape);
                        tv_date.setTextColor(mContext.getResources().getColor(R.color.white));
                        tv_week.setTextColor(mContext.getResources().getColor(R.color.white));
                        scrollX();
                        if(calendarNavViewAction != null){
                            calendarNavViewAction.itemOnClick(CustomDateUtils.dateAddSubtract(CalendarNavView.this.minDate,fi));
                        }
                    }
                });

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_item.getLayoutParams();
                if(i != distance){
                    // The gap shrinks to 10 dp in large mode, which keeps the width plus gap equal
                    // to the 75 dp pitch set at the start.
                    if (largeMode) {
                        lp.setMargins(0, 0, dip2px(10), 0);
                    } else {
                        lp.setMargins(0, 0, dip2px(13), 0);
                    }
                    ll_item.setLayoutParams(lp);
                }

                tv_date.setText(simpleDateFormat2.format(CustomDateUtils.dateAddSubtract(this.minDate,(int)i)));
                tv_date.setTag(simpleDateFormat.format(CustomDateUtils.dateAddSubtract(this.minDate,(int)i)));
                String descriptiveData = CustomDateUtils.descriptiveData(CustomDateUtils.dateAddSubtract(this.minDate, (int) i).getTime());
                if (descriptiveData == null || "".equals(descriptiveData)) {
                    tv_week.setText(CustomDateUtils.getDayofWeek(CustomDateUtils.dateAddSubtract(this.minDate, (int)i)));
                }else{
                    tv_week.setText(descriptiveData);
                }
                tv_week.setTag((int) i);

                if(currentDate.equals(simpleDateFormat.format(CustomDateUtils.dateAddSubtract(this.minDate,(int)i)))){
                	selectedIndex = (int) i;
                    ll_item.setBackground(shape);
                    tv_date.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv_week.setTextColor(mContext.getResources().getColor(R.color.white));
                    currentLayout = ll_item;
                    crrentTv_date = tv_date;
                    crrentTv_week = tv_week;
                }else{
                    ll_item.setBackground(null);
                    tv_date.setTextColor(mContext.getResources().getColor(R.color.black));
                    tv_week.setTextColor(mContext.getResources().getColor(R.color.hintColor));
                }

                linearLayout.addView(view);
            }
            if (trailingSpacers) {
            	 View view = LayoutInflater.from(mContext).inflate(R.layout.calendarnav_item_layout, null);
                 final LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
                 ll_item.setVisibility(View.INVISIBLE);
                 linearLayout.addView(view);
                 View view1 = LayoutInflater.from(mContext).inflate(R.layout.calendarnav_item_layout, null);
                 final LinearLayout ll_item1 = (LinearLayout) view1.findViewById(R.id.ll_item);
                 ll_item1.setVisibility(View.INVISIBLE);
                 linearLayout.addView(view1);

                 View view2 = LayoutInflater.from(mContext).inflate(R.layout.calendarnav_item_layout, null);
                 final LinearLayout ll_item2 = (LinearLayout) view2.findViewById(R.id.ll_item);
                 ll_item2.setVisibility(View.INVISIBLE);
                 linearLayout.addView(view2);
            }
            this.addView(linearLayout);
            applyDateSelectableStyle();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(300);
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Builds the strip the same way as the shaped overload in normal size. Here the highlight,
     * both at build time and on tap, is the calender_item_bg mipmap instead of a given
     * GradientDrawable.
     */
    public void initCalendarNav(String minDate, String maxDate, String currentDate, boolean trailingSpacers) {
        this.removeAllViews();
        mItemPitchDp = 60;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM/dd");

        try {
            this.minDate = simpleDateFormat.parse(minDate);
            this.maxDate = simpleDateFormat.parse(maxDate);
            this.currentDate = simpleDateFormat.parse(currentDate);

            long  distance = CustomDateUtils.getTimeDistance(this.minDate,this.maxDate);

            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            for(long i = 0; i <= distance; i++ ){
                View view = LayoutInflater.from(mContext).inflate(R.layout.calendarnav_item_layout, null);
                final LinearLayout ll_item = (LinearLayout)view.findViewById(R.id.ll_item);
                final TextView tv_date = (TextView)view.findViewById(R.id.tv_date);
                final TextView tv_week = (TextView)view.findViewById(R.id.tv_week);

                final int fi = (int) i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mDateSelectable) {
                            return;
                        }
                        selectedIndex = fi;
                        if(currentLayout != null){
                            currentLayout.setBackground(null);
                            crrentTv_date.setTextColor(mContext.getResources().getColor(R.color.black));
                            crrentTv_week.setTextColor(mContext.getResources().getColor(R.color.hintColor));
                        }
                        currentLayout = ll_item;
                        crrentTv_date = tv_date;
                        crrentTv_week = tv_week;
                        ll_item.setBackgroundResource(R.mipmap.calender_item_bg);
                        tv_date.setTextColor(mContext.getResources().getColor(R.color.white));
                        tv_week.setTextColor(mContext.getResources().getColor(R.color.white));
                        scrollX();
                        if(calendarNavViewAction != null){
                            calendarNavViewAction.itemOnClick(CustomDateUtils.dateAddSubtract(CalendarNavView.this.minDate,fi));
                        }
                    }
                });

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_item.getLayoutParams();
                if(i != distance){
                    lp.setMargins(0, 0, dip2px(13), 0);
                    ll_item.setLayoutParams(lp);
                }

                tv_date.setText(simpleDateFormat2.format(CustomDateUtils.dateAddSubtract(this.minDate,(int)i)));
                tv_date.setTag(simpleDateFormat.format(CustomDateUtils.dateAddSubtract(this.minDate,(int)i)));
                String descriptiveData = CustomDateUtils.descriptiveData(CustomDateUtils.dateAddSubtract(this.minDate, (int) i).getTime());
                if (descriptiveData == null || "".equals(descriptiveData)) {
                    tv_week.setText(CustomDateUtils.getDayofWeek(CustomDateUtils.dateAddSubtract(this.minDate, (int)i)));
                }else{
                    tv_week.setText(descriptiveData);
                }
                tv_week.setTag((int) i);

                if(currentDate.equals(simpleDateFormat.format(CustomDateUtils.dateAddSubtract(this.minDate,(int)i)))){
                	selectedIndex = (int) i;
                    ll_item.setBackgroundResource(R.mipmap.calender_item_bg);
                    tv_date.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv_week.setTextColor(mContext.getResources().getColor(R.color.white));
                    currentLayout = ll_item;
                    crrentTv_date = tv_date;
                    crrentTv_week = tv_week;
                }else{
                    ll_item.setBackground(null);
                    tv_date.setTextColor(mContext.getResources().getColor(R.color.black));
                    tv_week.setTextColor(mContext.getResources().getColor(R.color.hintColor));
                }

                linearLayout.addView(view);
            }

            if (trailingSpacers) {
            	 View view = LayoutInflater.from(mContext).inflate(R.layout.calendarnav_item_layout, null);
                 final LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
                 ll_item.setVisibility(View.INVISIBLE);
                 linearLayout.addView(view);
                 View view1 = LayoutInflater.from(mContext).inflate(R.layout.calendarnav_item_layout, null);
                 final LinearLayout ll_item1 = (LinearLayout) view1.findViewById(R.id.ll_item);
                 ll_item1.setVisibility(View.INVISIBLE);
                 linearLayout.addView(view1);

                 View view2 = LayoutInflater.from(mContext).inflate(R.layout.calendarnav_item_layout, null);
                 final LinearLayout ll_item2 = (LinearLayout) view2.findViewById(R.id.ll_item);
                 ll_item2.setVisibility(View.INVISIBLE);
                 linearLayout.addView(view2);
            }


            this.addView(linearLayout);
            applyDateSelectableStyle();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(300);
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Called after a tap, after scrollXByDate, and from the delayed message. The offset depends
     * only on selectedIndex and mItemPitchDp.
     */
    private void scrollX(){
       // Uses mItemPitchDp per item, not the measured item width. From index 3 on, two items'
       // worth is subtracted so the selected item sits third from the left. For example, at
       // density 2 and index 5: 120 * 5 - 240 = 360 px.
       int offset = dip2px(mItemPitchDp) * selectedIndex;
       if(selectedIndex > 2){
           offset = offset - dip2px(mItemPitchDp) * 2;
           this.setScrollX(offset);
       }else{
           this.setScrollX(0);
       }
    }

    /**
     * 选中某一天
     * @param date
     */
    public void scrollXByDate(Date date, GradientDrawable shape) {
        // Formats the requested Date in the same yyyy-MM-dd form as the item tags, so only the
        // calendar day matters and the time of day is ignored.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String d = simpleDateFormat.format(date);
        // The strip must already exist. Before any initCalendarNav call there is no child here,
        // and the next line would fail.
        LinearLayout linearLayout = (LinearLayout) this.getChildAt(0);
        int childCount = linearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The cast assumes the root view of calendarnav_item_layout is a LinearLayout.
            LinearLayout child = (LinearLayout) linearLayout.getChildAt(i);
            LinearLayout ll_item = (LinearLayout) child.findViewById(R.id.ll_item);
            final TextView tv_date = (TextView)ll_item.findViewById(R.id.tv_date);
            final TextView tv_week = (TextView)ll_item.findViewById(R.id.tv_week);
            // The trailing spacers were never tagged, so they are skipped here.
            if (tv_date.getTag() == null) {
                continue;
            }
            String td = tv_date.getTag().toString();
            if (td != null && td.equals(d)) {
                if (currentLayout != null) {
                    currentLayout.setBackground(null);
                    // The date colour of the previously selected item follows the selectable flag,
                    // in line with what applyDateSelectableStyle uses.
                    crrentTv_date.setTextColor(mContext.getResources().getColor(mDateSelectable ? R.color.black : R.color.hintColor));
                    crrentTv_week.setTextColor(mContext.getResources().getColor(R.color.hintColor));
                }
                currentLayout = ll_item;
                crrentTv_date = tv_date;
                crrentTv_week = tv_week;
                ll_item.setBackground(shape);
                tv_date.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_week.setTextColor(mContext.getResources().getColor(R.color.white));
                // The child index equals the day index, because the spacers come only after the
                // days.
                selectedIndex = i;
                // Only the highlight and the scroll change. The listener is not called, so only
                // taps report a date. When no tag matches the date, nothing changes at all.
                scrollX();
                break;
            }
        }
    }
    /**
     * 选中某一天
     * @param date
     */
    public void scrollXByDate(Date date) {
        // Works the same way as the overload above, but highlights with the calender_item_bg
        // mipmap instead of a given shape.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String d = simpleDateFormat.format(date);
        LinearLayout linearLayout = (LinearLayout) this.getChildAt(0);
        int childCount = linearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout child = (LinearLayout) linearLayout.getChildAt(i);
            LinearLayout ll_item = (LinearLayout) child.findViewById(R.id.ll_item);
            final TextView tv_date = (TextView)ll_item.findViewById(R.id.tv_date);
            final TextView tv_week = (TextView)ll_item.findViewById(R.id.tv_week);
            if (tv_date.getTag() == null) {
                continue;
            }
            String td = tv_date.getTag().toString();
            if (td != null && td.equals(d)) {
                if (currentLayout != null) {
                    currentLayout.setBackground(null);
                    crrentTv_date.setTextColor(mContext.getResources().getColor(mDateSelectable ? R.color.black : R.color.hintColor));
                    crrentTv_week.setTextColor(mContext.getResources().getColor(R.color.hintColor));
                }
                currentLayout = ll_item;
                crrentTv_date = tv_date;
                crrentTv_week = tv_week;
                ll_item.setBackgroundResource(R.mipmap.calender_item_bg);
                tv_date.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_week.setTextColor(mContext.getResources().getColor(R.color.white));
                selectedIndex = i;
                scrollX();
                break;
            }
        }
    }
    /**
     * Rounds to the nearest pixel. At density 1.5, 13 dp gives 19.5 + 0.5 = 20 px, and 60 dp gives
     * 90 px.
     */
    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置日期是否可选
     * @param selectable 是否可选
     */
    public void setDateSelectable(boolean selectable) {
        // Stores the flag first, because applyDateSelectableStyle and the click listeners read it.
        mDateSelectable = selectable;
        applyDateSelectableStyle();
    }

    private void applyDateSelectableStyle() {
        // Does nothing before the first initCalendarNav call, or after a failed parse has left the
        // view without a child.
        if (getChildCount() == 0) {
            return;
        }

        View firstChild = getChildAt(0);
        if (!(firstChild instanceof LinearLayout)) {
            return;
        }

        LinearLayout linearLayout = (LinearLayout) firstChild;
        // Only the date texts change colour. The weekday texts keep their hintColor either way.
        int color = mContext.getResources().getColor(mDateSelectable ? R.color.black : R.color.hintColor);
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            TextView textView = (TextView) child.findViewById(R.id.tv_date);
            // Skips the selected item so that its date stays white.
            if (textView != null && textView != crrentTv_date) {
                textView.setTextColor(color);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 is the only message sent to this handler, and it comes from the threads
        // started by initCalendarNav.
        if(msg.what == 1){
            scrollX();
        }
        // Returns false, so the Handler's own handleMessage is still called after this callback.
        return false;
    }

    /**
     * When this listener is null, a tap only moves the highlight and scrolls.
     */
    private CalendarNavViewAction calendarNavViewAction;
    /**
     * Gets the date of the tapped item: minDate plus the item's index.
     */
    public interface CalendarNavViewAction{
        public void itemOnClick(Date date);
    }

    /**
     * Replaces any listener set before. Passing null stops the tap notifications.
     */
    public void setCalendarNavViewAction(CalendarNavViewAction calendarNavViewAction) {
        this.calendarNavViewAction = calendarNavViewAction;
    }

}
