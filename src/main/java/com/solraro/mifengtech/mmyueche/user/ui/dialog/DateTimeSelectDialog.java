/*
 * Shows a dialog with three linked wheels for picking a day, hour and minute, and reports the pick
 * through OnDateTimeSelectListener. getDefaultDayBeans builds the whole tree from network time:
 * one DayBean per dayStrs label, each holding HourBeans that hold five-minute MinuteBeans, with
 * today's first slot at least thirty minutes ahead. initView attaches three adapters to the wheels
 * and chains change listeners, so a day change reloads the hours and an hour change reloads the
 * minutes. show rebuilds the day list each time, confirm turns the selected indices into a
 * Calendar, and cancel sends the no-argument callback.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.dialog.SimpleDialog;
import com.common.core.utils.DateUtils;
import com.common.core.utils.ResourceUtils;
import com.common.core.utils.ScreenUtils;
import com.common.core.widget.whellview.OnWheelChangedListener;
import com.common.core.widget.whellview.WheelView;
import com.common.core.widget.whellview.adapters.AbstractWheelTextListAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.model.DayBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateTimeSelectDialog extends SimpleDialog {
    @BindView(R.id.wheelview_day)
    WheelView wheelview_day;
    @BindView(R.id.wheelview_hour)
    WheelView wheelview_hour;
    @BindView(R.id.wheelview_minute)
    WheelView wheelview_minute;
    /**
     * The number of labels sets how many DayBeans getDefaultDayBeans builds. An index into this
     * array also serves as the day offset added in onClick and as the label printed by getTimeStr.
     */
    private static String dayStrs[] = new String[]{
            "今天","明天","后天"
    };

    /**
     * The hour and minute adapters hold only the children of the currently selected day or hour;
     * the listeners in initDateTimeViews swap their lists.
     */
    private AbstractWheelTextListAdapter<DayBean> mDayAdapter;
    private AbstractWheelTextListAdapter<DayBean.HourBean> mHourAdapter;
    private AbstractWheelTextListAdapter<DayBean.MinuteBean> mMinuteAdapter;
    private OnDateTimeSelectListener mOnDateTimeSelectListener;
    private final static int SIZE_VISIBLE_ITEMS = 5;

    public void setOnDateTimeSelectListener(OnDateTimeSelectListener onDateTimeSelectListener) {
        this.mOnDateTimeSelectListener = onDateTimeSelectListener;
    }

    public DateTimeSelectDialog(Context context) {
        // Only this constructor sets the window to full width with wrapped height; the other two
        // keep whatever layout the theme gives.
        this(context, R.style.AppDialog_Full);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setLayout(width, height);
    }

    public DateTimeSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DateTimeSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // This block is skipped until initView has built the adapters. After that, each show
        // rebuilds the day list from fresh network time, so today's first slot moves with the
        // clock.
        if (mDayAdapter != null) {
            mDayAdapter.replaceAllItems(getDefaultDayBeans());
            wheelview_hour.invalidateWheel(true);
            wheelview_minute.invalidateWheel(true);
            // The hour wheel goes to item 1 and back to 0, and the minute wheel ends at 0. The
            // hour and minute adapters get no new list here; their contents change only through
            // the wheels' change listeners.
            wheelview_hour.setCurrentItem(1);
            wheelview_minute.setCurrentItem(0);
            wheelview_hour.setCurrentItem(0);
            wheelview_minute.setCurrentItem(0);
        }
        super.show();
    }

    /**
     * Joins the day label with the selected hour and minute. A zero part is written as "00", so
     * hour 14 and minute 0 give "14:00"; when neither part is zero, both go through %2d, so 14 and
     * 35 give "14:35".
     */
    public String getTimeStr() {
        int h = mHourAdapter.getList().get(wheelview_hour.getCurrentItem()).hour;
        int m = mMinuteAdapter.getList().get(wheelview_minute.getCurrentItem()).minute;
        if (h == 0 || m == 0) {
            String hourStr = h + "";
            String minuteStr = m + "";
            if (h == 0) {
                hourStr = "00";
            }
            if (m == 0) {
                minuteStr = "00";
            }

            return dayStrs[wheelview_day.getCurrentItem()] + " " + hourStr + ":" + minuteStr;
        }
        return dayStrs[wheelview_day.getCurrentItem()] + " " + String.format("%2d:%2d", h, m);
    }

    @Override
    public void initView() {
        // Taps outside the window do not close the dialog. The beans are built from network time
        // at this moment.
        setCanceledOnTouchOutside(false);
        initDateTimeViews(getDefaultDayBeans());
    }

    /**
     * The order here matters. The adapters exist before they are attached and before the listeners
     * that read their lists, and the linked listeners are added after setWheelView's redraw
     * listener. The hour and minute adapters start with empty lists and are filled at the end from
     * the first day's first hour.
     */
    private void initDateTimeViews(List<DayBean> defaultBeanList) {
        mDayAdapter = new AbstractDateTimeListAdapter<DayBean>(getContext(), defaultBeanList, wheelview_day) {
            @Override
            protected CharSequence getItemText(DayBean item) {
                return item.dayStr;
            }
        };
        mHourAdapter = new AbstractDateTimeListAdapter<DayBean.HourBean>(getContext(), new ArrayList<DayBean.HourBean>(), wheelview_hour) {
            @Override
            protected CharSequence getItemText(DayBean.HourBean item) {
                return item.hourStr;
            }
        };
        mMinuteAdapter = new AbstractDateTimeListAdapter<DayBean.MinuteBean>(getContext(), new ArrayList<DayBean.MinuteBean>(), wheelview_minute) {
            @Override
            protected CharSequence getItemText(DayBean.MinuteBean item) {
                return item.minuteStr;
            }
        };
        wheelview_day.setViewAdapter(mDayAdapter);
        wheelview_hour.setViewAdapter(mHourAdapter);
        wheelview_minute.setViewAdapter(mMinuteAdapter);
        setWheelAdapterItem(mDayAdapter);
        setWheelAdapterItem(mHourAdapter);
        setWheelAdapterItem(mMinuteAdapter);
        setWheelView(wheelview_day);
        setWheelView(wheelview_hour);
        setWheelView(wheelview_minute);

        wheelview_day.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A day change puts in that day's hours and selects the first one, then loads that
                // hour's minutes. The get(0) call expects every day to have at least one hour.
                mHourAdapter.replaceAllItems(mDayAdapter.getList().get(newValue).hourBeanList);
                wheelview_hour.invalidateWheel(true);
                wheelview_hour.setCurrentItem(0);//滚动 重置
                mMinuteAdapter.replaceAllItems(mHourAdapter.getList().get(0).minuteBeanList);
                wheelview_minute.invalidateWheel(true);
                wheelview_minute.setCurrentItem(0);
            }
        });
        wheelview_hour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // An hour change reloads only the minutes and starts again at the first
                // five-minute slot.
                mMinuteAdapter.replaceAllItems(mHourAdapter.getList().get(newValue).minuteBeanList);
                wheelview_minute.invalidateWheel(true);

                wheelview_minute.setCurrentItem(0);
            }
        });

        // The first day's hours and minutes are loaded directly below, so this step does not
        // depend on the day listener firing for this call.
        wheelview_day.setCurrentItem(0);
        //预防NullPointException
        if (mDayAdapter.getList().get(wheelview_day.getCurrentItem()) != null &&
                mDayAdapter.getList().get(wheelview_day.getCurrentItem()).hourBeanList != null &&
                mDayAdapter.getList().get(wheelview_day.getCurrentItem()).hourBeanList.size() != 0) {
            mHourAdapter.replaceAllItems(mDayAdapter.getList().get(wheelview_day.getCurrentItem()).hourBeanList);
            wheelview_hour.setCurrentItem(0);

            mMinuteAdapter.replaceAllItems(mHourAdapter.getList().get(wheelview_hour.getCurrentItem()).minuteBeanList);
            wheelview_minute.setCurrentItem(0);
        }
    }

    private void setWheelAdapterItem(AbstractWheelTextListAdapter adapter) {
        // Sets the base size and grey colour for every item; getItem recolours only the current
        // position.
        adapter.setTextSize(18);
        adapter.setTextColor(ResourceUtils.getColor(getContext(), R.color.color_c9c9c9));
    }

    private void setWheelView(WheelView wheelView) {
        wheelView.setLineHeight(DisplayUtil.dip2px(getContext(),1));
        wheelView.setLineColor(ResourceUtils.getColor(getContext(), R.color.color_f7f7f7));
        wheelView.setVisibleItems(SIZE_VISIBLE_ITEMS);
        // Redraws the wheel on every change, so the highlight applied in getItem can follow the
        // new current item.
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                wheel.invalidateWheel(false);
            }
        });
    }

    /**
     * Keeps its own WheelView so getItem can compare each position with the wheel's current item.
     * Subclasses only supply the text for an item.
     */
    public abstract class AbstractDateTimeListAdapter<T> extends AbstractWheelTextListAdapter<T> {
        private WheelView mWheelView;

        protected AbstractDateTimeListAdapter(Context context, List<T> list, WheelView wheelView) {
            super(context, list);
            mWheelView = wheelView;
        }

        @Override
        public View getItem(int position, int index, View convertView, ViewGroup parent) {
            View dateView = super.getItem(position, index, convertView, parent);
            // Padding is added only to a newly created view; a recycled convertView keeps the
            // padding it already has.
            if (convertView == null) {
                int temp_padding = DisplayUtil.dip2px(DateTimeSelectDialog.this.getContext(), 5);
                dateView.setPadding(0, temp_padding, 0, temp_padding);//设置内边距不会因为字体大小添加top和bottom 偏移
            }
            // Only the current position is recoloured to color_txt_default; this method leaves the
            // other positions' colour alone.
            if (position == mWheelView.getCurrentItem()) {//设置当前项高亮
                TextView textView = (TextView) dateView;
                textView.setTextColor(ResourceUtils.getColor(DateTimeSelectDialog.this.getContext(), R.color.color_txt_default));
            }
            return dateView;
        }
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
        // Sets only the vertical offset, to the full screen height, and does not call the base
        // implementation.
        params.y = ScreenUtils.getScreenHeight(getContext());
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onClick(View view) {
        // Either button dismisses the dialog first and then notifies. Cancel uses the same
        // no-argument callback as the immediate-start label, so that callback alone does not tell
        // the two apart.
        dismiss();
        switch (view.getId()) {
            case R.id.btn_cancel: {
                if (mOnDateTimeSelectListener != null) {
                    mOnDateTimeSelectListener.onDateTimeSelect();
                }
                break;
            }
            case R.id.btn_confirm: {
                if (mOnDateTimeSelectListener != null) {
                    // Compares the selected day's label with the one getCurrentTime builds; only a
                    // day with that label takes the no-argument path.
                    boolean right = "即刻出发".equals(mDayAdapter.getList().get(wheelview_day.getCurrentItem()).dayStr);
                    if (right) {//点击--即刻出发--
                        mOnDateTimeSelectListener.onDateTimeSelect();
                    } else {
                        // Starts from network time, moves ahead by the day wheel index (0, 1 or
                        // 2), and takes the hour and minute from the selected beans. Seconds stay
                        // as read and milliseconds are zeroed, so index 1, hour 15 and minute 20
                        // give tomorrow at 15:20.
                        Calendar netCalendar = DateUtils.getNetWorkCalendar();//网络时间
                        netCalendar.add(Calendar.DAY_OF_YEAR, wheelview_day.getCurrentItem());
                        netCalendar.set(Calendar.HOUR_OF_DAY, mHourAdapter.getList().get(wheelview_hour.getCurrentItem()).hour);
                        netCalendar.set(Calendar.MINUTE, mMinuteAdapter.getList().get(wheelview_minute.getCurrentItem()).minute);
                        netCalendar.set(Calendar.MILLISECOND,0);
                        mOnDateTimeSelectListener.onDateTimeSelect(netCalendar);
                    }
                }
                break;
            }
        }
    }

    /**
     * 返回日期控件的 DateBean bean来自网络
     * @return
     */
    public static List<DayBean> getDefaultDayBeans() {
        // Rebuilds the whole tree from a single network time read on each call. Later days list
        // hours 0 to 23 with minutes 0 to 55 in steps of 5, and only today is trimmed to start at
        // least thirty minutes ahead.
        List<DayBean> dayBeans = new ArrayList<>();
        Calendar netCalendar = DateUtils.getNetWorkCalendar();
        int currentDay = netCalendar.get(Calendar.DAY_OF_YEAR);
        //计算日期相关
        DayBean dayBean;
        int currentHour = netCalendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = netCalendar.get(Calendar.MINUTE);
        for (int dayIndex = 0; dayIndex < dayStrs.length; dayIndex++) {
            // currentDay is fixed before the loop, so each pass sets an absolute day of year
            // instead of adding to the last one. The DayBean takes the day of month that results.
            netCalendar.set(Calendar.DAY_OF_YEAR, currentDay + dayIndex);
            String dayStr = dayStrs[dayIndex];
            dayBean = new DayBean(netCalendar.get(Calendar.DAY_OF_MONTH), dayStr);
            if (dayIndex == 0) {//当天时间
                // Today's hours start at the current hour. Only that first pass adjusts the
                // minute; every later hour starts from 0.
                for (int hourIndex = currentHour; hourIndex < 24; hourIndex++) {
                    if (currentHour == hourIndex) {
                        // 当前小时: 起始时间推后30分钟并取整到5分钟
                        currentMinute += 30;
                        // Past the hour, the code moves to the next hour, rounds up to a multiple
                        // of 5 and subtracts 60. At 14:47 the sum is 77, rounded to 80, so the
                        // first slot is 15:20 and hour 14 is not listed.
                        if (currentMinute > 60) {
                            hourIndex++;
                            int temp_5 = currentMinute % 5;
                            if (temp_5 > 0) {
                                currentMinute += 5;
                                currentMinute -= temp_5;
                            }
                            currentMinute -= 60;
                        } else if (currentMinute != 60) {
                            int temp_5 = currentMinute % 5;
                            if (temp_5 > 0) {
                                currentMinute += 5;
                                currentMinute -= temp_5;
                            }
                            if (currentMinute == 60) {
                                hourIndex++;
                                currentMinute = 0;
                            }
                        } else {
                            hourIndex++;
                            currentMinute = 0;
                        }
                    } else {
                        currentMinute = 0;
                    }
                    DayBean.HourBean hourBean = new DayBean.HourBean(hourIndex, String.format("%02d点", hourIndex));
                    // Five-minute slots run from the start minute up to 55, so a start of 20 gives
                    // 20, 25 and so on to 55.
                    for (int j = currentMinute; j < 60; j += 5) {
                        DayBean.MinuteBean minuteBean = new DayBean.MinuteBean(j, String.format("%02d分", j));
                        hourBean.minuteBeanList.add(minuteBean);
                    }
                    dayBean.hourBeanList.add(hourBean);
                }
            } else {
                for (int hourIndex = 0; hourIndex < 24; hourIndex++) {
                    DayBean.HourBean hourBean = new DayBean.HourBean(hourIndex, String.format("%02d点", hourIndex));
                    for (int j = 0; j < 60; j += 5) {
                        DayBean.MinuteBean minuteBean = new DayBean.MinuteBean(j, String.format("%02d分", j));
                        hourBean.minuteBeanList.add(minuteBean);
                    }
                    dayBean.hourBeanList.add(hourBean);
                }
            }
            dayBeans.add(dayBean);
        }
        return dayBeans;
    }

    /**
     * 即刻出发
     * 返回日期控件的 DateBean bean来自网络
     *
     * @return
     */
    private static DayBean getCurrentTime() {
        // Builds a day with a single slot, labelled with the string onClick checks for. It holds
        // the current hour and minute from network time, with empty display text.
        DayBean dayBean;
        Calendar netCalendar = DateUtils.getNetWorkCalendar();
        String dayStr = "即刻出发";
        dayBean = new DayBean(netCalendar.get(Calendar.DAY_OF_MONTH), dayStr);
        int hourIndex = netCalendar.get(Calendar.HOUR_OF_DAY);
        DayBean.HourBean hourBean = new DayBean.HourBean(hourIndex, "");
        int minute = netCalendar.get(Calendar.MINUTE);
        DayBean.MinuteBean minuteBean = new DayBean.MinuteBean(minute, "");
        hourBean.minuteBeanList.add(minuteBean);
        dayBean.hourBeanList.add(hourBean);
        return dayBean;
    }

    public void reset() {
        // Selects the first day and reloads its hours with the first hour selected; the minute
        // adapter gets no new list here.
        wheelview_day.setCurrentItem(0);
        mHourAdapter.replaceAllItems(mDayAdapter.getList().get(0).hourBeanList);
        wheelview_hour.invalidateWheel(true);
        wheelview_hour.setCurrentItem(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_datetime_select;
    }

    public interface OnDateTimeSelectListener {
        /**
         * Sent on cancel and for the immediate-start label; the Calendar overload carries a chosen
         * day and time.
         */
        void onDateTimeSelect();

        void onDateTimeSelect(Calendar calendar);
    }
    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }
}
