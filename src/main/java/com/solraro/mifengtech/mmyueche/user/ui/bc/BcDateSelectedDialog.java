/*
 * Shows a full-width dialog anchored to the bottom of the screen where the user picks a day on a
 * calendar and a time on hour and minute wheels, then passes both as strings to a listener. When
 * the calendar finishes loading, its callback works out the range of days that can be picked and
 * moves the preset date into it if needed. Tapping a day overwrites mCurrentDate. The wheels are
 * filled in initDateTimeViews and start on the preset time. Confirm reads the current wheel
 * positions, builds an "HH:mm" string and notifies the listener, while the close icon and cancel
 * text only dismiss.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.common.core.utils.DateUtils;
import com.common.core.utils.ResourceUtils;
import com.common.core.widget.CustomCalendarView;
import com.common.core.widget.whellview.OnWheelChangedListener;
import com.common.core.widget.whellview.WheelView;
import com.common.core.widget.whellview.adapters.AbstractWheelTextListAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.DayBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BcDateSelectedDialog extends DialogFragment {
    WheelView wheelview_hour;
    WheelView wheelview_minute;
    private CustomCalendarView customCalendarView;
    private AbstractWheelTextListAdapter<DayBean.HourBean> mHourAdapter;
    private AbstractWheelTextListAdapter<DayBean.MinuteBean> mMinuteAdapter;
    List<DayBean.HourBean> mHourList = new ArrayList<>();
    List<DayBean.MinuteBean> mMinuteList = new ArrayList<>();

    /**
     * mCurrentDate is a yyyy-MM-dd string compared as text against formatted calendar dates. A
     * non-null mCurrentTime must have at least five characters, because the hour is read from
     * characters 0–1 and the minute from characters 3–4.
     */
    private String mCurrentDate, mCurrentTime;
    private OnDateSelectedListener mOnDateSelectedListener;

    public BcDateSelectedDialog() {
    }

    /**
     * Either value may be null. A null date becomes the range start when the calendar loads, and a
     * null time leaves both wheels on their first item.
     */
    public BcDateSelectedDialog(String date, String time) {
        this.mCurrentDate = date;
        this.mCurrentTime = time;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Makes the dialog window fill its parent and gravitate to the bottom before any content
        // is inflated.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = inflater.inflate(R.layout.dialog_bc_date_selected, container, false);

        TextView tvCanCancel = (TextView) view.findViewById(R.id.tv_can_cancel);
        ImageView backImg = (ImageView) view.findViewById(R.id.iv_close);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvCanCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The wheel positions index the same lists the adapters were filled from, so a
                // position maps straight to its bean. For example, hour position 9 and minute
                // position 1 give "09:30".
                DayBean.HourBean hourBean = mHourList.get(wheelview_hour.getCurrentItem());
                DayBean.MinuteBean minuteBean = mMinuteList.get(wheelview_minute.getCurrentItem());

                // The dismiss call sits inside the null check, so confirming with no listener set
                // leaves the dialog open.
                if (mOnDateSelectedListener != null) {
                    mOnDateSelectedListener.onDateSelected(mCurrentDate, hourBean.hourStr + ":" + minuteBean.minuteStr);
                    dismiss();
                }
            }
        });

        wheelview_hour = view.findViewById(R.id.wheelview_hour);
        wheelview_minute = view.findViewById(R.id.wheelview_minute);
        customCalendarView = (CustomCalendarView) view.findViewById(R.id.customCalendarView);

        /** 设置监听 */
        customCalendarView.setCalendarViewAction(new CustomCalendarView.CalendarViewAction() {
            @Override
            public void itemOnClick(Date date) {
                // The tapped day replaces mCurrentDate, and confirm sends whatever value is
                // current at that moment.
                mCurrentDate = DateUtils.formatDateYYYYMMMdd(date);
            }


            @Override
            public void loadComplete() {
                try {
                    // The first day of the current month always sorts at or before today as a
                    // yyyy-MM-dd string, so startDate ends up as today.
                    int activeMonthCount = 2;
                    String todayStr;
                    String startDate;
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");
                    todayStr = sft.format(calendar.getTime());
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    startDate = sft.format(calendar.getTime());
                    if (startDate.compareTo(todayStr) < 0) {
                        startDate = todayStr;
                    }
                    // Parsing the formatted string back resets the calendar to midnight of the
                    // start day.
                    calendar.setTime(sft.parse(startDate));

                    // Months are added before the day is set, so the day is clamped into the
                    // target month first. The last-day step then lands on the month's end: a start
                    // in month M gives an end on the last day of month M+2.
                    calendar.add(Calendar.MONTH, activeMonthCount);
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    String endDate = sft.format(calendar.getTime());

                    // A preset date earlier than the start is raised to the start. A later date is
                    // passed through unchanged.
                    if (mCurrentDate != null) {
                        if (mCurrentDate.compareTo(startDate) < 0) {
                            mCurrentDate = startDate;
                        }
                        customCalendarView.initCalendar(startDate, endDate, mCurrentDate, GlobalData.getInstance().getThemeColor());
                    } else {
                        mCurrentDate = startDate;
                        customCalendarView.initCalendar(startDate, endDate, startDate, GlobalData.getInstance().getThemeColor());
                    }

                } catch (Exception e) {
                    // If parsing or initialisation fails, the stack trace is printed and the
                    // calendar is left uninitialised.
                    e.printStackTrace();
                }
            }
        });

        // This must run after the wheel views are looked up, because it configures and fills them.
        initDateTimeViews();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        android.view.Window window = getDialog().getWindow();
        if (window != null) {
            // Clearing the decor view's padding and setting MATCH_PARENT width lets the sheet span
            // the screen. The custom animation style is applied to the attributes before they are
            // written back.
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            getActivity().getWindowManager().getDefaultDisplay();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.getDecorView().setPadding(0, 0, 0, 0);// 在此处调用后来宽度才能撑满屏幕,否则左右有边界
            params.windowAnimations = R.style.Animation_DialogFragmentTranslate;  //设置窗口出现和消失的动画
            window.setAttributes(params);
        }
    }

    private void initDateTimeViews() {
        // Both adapters start with empty lists and receive their items later through
        // replaceAllItems. Each one keeps a reference to its wheel so it can highlight the
        // selected row.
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

        wheelview_hour.setViewAdapter(mHourAdapter);
        wheelview_minute.setViewAdapter(mMinuteAdapter);

        setWheelAdapterItem(mHourAdapter);
        setWheelAdapterItem(mMinuteAdapter);

        setWheelView(wheelview_hour);
        setWheelView(wheelview_minute);
        wheelview_hour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

            }
        });

        int startHour = 0;
        for (int i = 0; i < 24; i++) {
            // The label is replaced with a zero-padded two-digit string so it can match the first
            // two characters of mCurrentTime. For "09:30", "09" matches at i = 9, so startHour is
            // 9.
            DayBean.HourBean hour = new DayBean.HourBean(i * 2, i + "");
            hour.hourStr = String.format("%02d", i);
            if (mCurrentTime != null && hour.hourStr.equals(mCurrentTime.substring(0, 2))) {
                startHour = i;
            }

            mHourList.add(hour);
        }

        int startMinute = 0;
        // The minute wheel offers only two choices, "00" and "30".
        DayBean.MinuteBean minute = new DayBean.MinuteBean(0, "00");
        mMinuteList.add(minute);

        minute = new DayBean.MinuteBean(0, "30");
        mMinuteList.add(minute);

        // Any minute other than "00" or "30" leaves the minute wheel on "00".
        if (mCurrentTime != null) {
            if ("00".equals(mCurrentTime.substring(3, 5))) {
                startMinute = 0;
            } else if ("30".equals(mCurrentTime.substring(3, 5))) {
                startMinute = 1;
            }
        }

        // The items are loaded before the current positions are set, so the start positions are
        // valid indexes into the filled lists.
        mHourAdapter.replaceAllItems(mHourList);
        wheelview_hour.setCurrentItem(startHour);

        mMinuteAdapter.replaceAllItems(mMinuteList);
        wheelview_minute.setCurrentItem(startMinute);
    }

    /**
     * Both adapters share the same 18-size text and grey colour. The adapter subclass later
     * overrides the colour for the selected row only.
     */
    private void setWheelAdapterItem(AbstractWheelTextListAdapter wheelAdapter) {
        wheelAdapter.setTextSize(18);
        wheelAdapter.setTextColor(ResourceUtils.getColor(getContext(), R.color.color_c9c9c9));
    }

    private void setWheelView(WheelView wheelView) {
        wheelView.setLineHeight(DisplayUtil.dip2px(getContext(), 1.0F));
        wheelView.setLineColor(ResourceUtils.getColor(getContext(), R.color.color_f7f7f7));
        wheelView.setVisibleItems(3);
        // Redrawing on every change makes getItem run again, so the highlight follows the new
        // current item.
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                wheel.invalidateWheel(false);
            }
        });
    }

    /**
     * This must be called before the user confirms, otherwise confirm has no effect.
     */
    public void setmOnDateSelectedListener(OnDateSelectedListener listener) {
        this.mOnDateSelectedListener = listener;
    }

    public interface OnDateSelectedListener {
        /**
         * The date is in the yyyy-MM-dd form built by the calendar callback, and the time is the
         * "HH:mm" string built on confirm.
         */
        void onDateSelected(String date, String time);
    }

    /**
     * Wheel adapter that highlights the currently selected item
     */
    public abstract class AbstractDateTimeListAdapter<T> extends AbstractWheelTextListAdapter<T> {
        private WheelView mWheelView;

        protected AbstractDateTimeListAdapter(Context context, List<T> list, WheelView wheelView) {
            super(context, list);
            this.mWheelView = wheelView;
        }

        @Override
        public View getItem(int index, int itemsCount, View convertView, ViewGroup parent) {
            // Vertical padding is added only when a view is newly created, since a recycled
            // convertView already carries it. The selected row then gets the default text colour,
            // which contrasts with the grey set on every row.
            View item = super.getItem(index, itemsCount, convertView, parent);
            if (convertView == null) {
                int padding = DisplayUtil.dip2px(BcDateSelectedDialog.this.getContext(), 5.0F);
                item.setPadding(0, padding, 0, padding);
            }

            if (index == mWheelView.getCurrentItem()) {
                TextView tv = (TextView) item;
                tv.setTextColor(ResourceUtils.getColor(BcDateSelectedDialog.this.getContext(), R.color.color_txt_default));
            }

            return item;
        }
    }
}
