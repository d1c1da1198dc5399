/*
 * Shows a bottom dialog with two wheels for choosing a small-parcel delivery slot. The date wheel
 * holds today, tomorrow and the day after, and the hour wheel holds one-hour slots from 08:00 to
 * 18:00. onCreateView reads the saved date and slot from the arguments, wires the buttons, finds
 * both wheels and then calls initDateTimeViews, which fills the lists and restores the saved
 * choice. Moving the date wheel rebuilds the hour list through updateHourListByDate, and for today
 * only slots starting after the current hour remain. Confirm passes the chosen yyyy-MM-dd date and
 * slot text to the listener and closes the dialog.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.common.core.utils.ResourceUtils;
import com.common.core.widget.whellview.OnWheelChangedListener;
import com.common.core.widget.whellview.WheelView;
import com.common.core.widget.whellview.adapters.AbstractWheelTextListAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.model.DayBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 小件物流时间段选择弹窗
 */
public class SmallExpressTimeSelectionFragment extends DialogFragment {
    /**
     * Both wheels are looked up in onCreateView before initDateTimeViews runs, and the confirm
     * handler reads their current items only at click time.
     */
    WheelView wheelview_date;
    WheelView wheelview_hour;

    // 回调接口
    public interface OnTimeSelectedListener {
        /**
         * date is a yyyy-MM-dd string, and timePeriod is a slot text such as 09:00-10:00.
         */
        void onTimeSelected(String date, String timePeriod);
    }

    /**
     * Kept only as a field, not in the arguments, so a fragment rebuilt by the system has no
     * listener until the setter is called again.
     */
    private OnTimeSelectedListener mListener;
    /**
     * Read from the arguments in onCreateView and used only to preselect the wheels: the date by
     * matching its yyyy-MM-dd text, and the slot by exact hourStr text.
     */
    private String mSelectedDate;
    private String mSelectedTimePeriod;

    private AbstractWheelTextListAdapter<DayBean> mDateAdapter;
    private AbstractWheelTextListAdapter<DayBean.HourBean> mHourAdapter;

    /**
     * mDateList holds the three days, mAllHourList all ten slots, and mHourList the slots shown
     * for the current date; mHourList is cleared and refilled on each date change, and the confirm
     * handler indexes into it.
     */
    List<DayBean> mDateList = new ArrayList<DayBean>();
    List<DayBean.HourBean> mAllHourList = new ArrayList<DayBean.HourBean>();
    List<DayBean.HourBean> mHourList = new ArrayList<DayBean.HourBean>();

    /**
     * Taken once in initDateTimeViews, so the today filter uses the hour at which the dialog was
     * opened.
     */
    private int mCurrentHour; // 当前小时

    /**
     * 创建弹窗实例
     *
     * @param selectedDate 已选日期
     * @param selectedTimePeriod 已选时间段
     * @return 弹窗实例
     */
    public static SmallExpressTimeSelectionFragment newInstance(String selectedDate, String selectedTimePeriod) {
        // The values go into the arguments bundle so they survive the fragment being recreated;
        // null or empty values leave both wheels at index 0.
        SmallExpressTimeSelectionFragment fragment = new SmallExpressTimeSelectionFragment();
        Bundle args = new Bundle();
        args.putString("selected_date", selectedDate);
        args.putString("selected_time_period", selectedTimePeriod);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置时间选择回调
     *
     * @param listener 回调监听器
     */
    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // Full-size window anchored to the bottom; onStart sets the width, gravity and
            // animation again once the dialog is shown.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);  // 显示在底部
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            mSelectedDate = getArguments().getString("selected_date");
            mSelectedTimePeriod = getArguments().getString("selected_time_period");
        }

        // 获取屏幕尺寸
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // 加载布局
        View rootView = inflater.inflate(R.layout.dialog_small_express_time_selection, container, false);

        TextView tv_can_cancel = (TextView) rootView.findViewById(R.id.tv_can_cancel);
        //关闭
        ImageView iv_close = rootView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_can_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        TextView tv_confirm = (TextView) rootView.findViewById(R.id.tv_confirm);
        //确认
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A wheel index outside its list, such as any hour index while mHourList is empty,
                // skips the callback but still dismisses.
                int dateIndex = wheelview_date.getCurrentItem();
                int hourIndex = wheelview_hour.getCurrentItem();

                // 检查索引有效性
                if (dateIndex >= 0 && dateIndex < mDateList.size() &&
                    hourIndex >= 0 && hourIndex < mHourList.size()) {

                    // 获取选中的日期和时间
                    DayBean dayBean = mDateList.get(dateIndex);
                    DayBean.HourBean hourBean = mHourList.get(hourIndex);

                    // 回调给调用方
                    if (mListener != null) {
                        mListener.onTimeSelected(dayBean.date, hourBean.hourStr);
                    }
                }

                dismiss();
            }
        });

        // These must be found before initDateTimeViews, which binds adapters and listeners to
        // them.
        wheelview_date = (WheelView) rootView.findViewById(R.id.wheelview_date);
        wheelview_hour = (WheelView) rootView.findViewById(R.id.wheelview_hour);

        // 初始化日期和时间选择器
        initDateTimeViews();

        return rootView;
    }

    /**
     * Builds empty adapters, styles both wheels, adds the change listeners, fills the three days
     * and ten slots, then restores the saved date and slot.
     */
    private void initDateTimeViews() {
        // 初始化日期和小时的适配器
        mDateAdapter = new AbstractDateTimeListAdapter<DayBean>(getContext(), new ArrayList<>(), wheelview_date) {
            @Override
            protected CharSequence getItemText(DayBean item) {
                return item.dayStr;
            }
        };
        mHourAdapter = new AbstractDateTimeListAdapter<DayBean.HourBean>(getContext(), new ArrayList<>(), wheelview_hour) {
            @Override
            protected CharSequence getItemText(DayBean.HourBean item) {
                return item.hourStr;
            }
        };

        // 绑定适配器
        wheelview_date.setViewAdapter(mDateAdapter);
        // These first adapters start empty; the date one is filled below, and the hour one is
        // replaced by updateHourListByDateWithEcho.
        wheelview_hour.setViewAdapter(mHourAdapter);

        // 设置每个item的属性
        setWheelAdapterItem(mDateAdapter);
        setWheelAdapterItem(mHourAdapter);

        // 设置WheelView的属性
        setWheelView(wheelview_date);
        setWheelView(wheelview_hour);

        // 监听小时选择变化
        wheelview_hour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

            }
        });

        // 监听日期选择变化，更新可选小时列表
        wheelview_date.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Rebuilds the hour wheel for the new day and resets it to its first slot, which
                // drops any restored choice.
                updateHourListByDate(newValue);
            }
        });

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Captured before the calendar is advanced below, so it is today's hour.
        mCurrentHour = calendar.get(Calendar.HOUR_OF_DAY);

        // 生成日期数据
        String date = sdf.format(calendar.getTime());
        // Each entry keeps the label shown on the wheel plus a yyyy-MM-dd date from the same
        // calendar, which is moved one day forward between entries; Calendar.add carries the
        // change over month and year ends.
        mDateList.add(new DayBean(0, "今天"));
        mDateList.get(mDateList.size() - 1).date = date;

        calendar.add(Calendar.DAY_OF_MONTH, 1); // 加一天
        date = sdf.format(calendar.getTime());
        mDateList.add(new DayBean(1, "明天"));
        mDateList.get(mDateList.size() - 1).date = date;

        calendar.add(Calendar.DAY_OF_MONTH, 1); // 再加一天
        date = sdf.format(calendar.getTime());
        mDateList.add(new DayBean(2, "后天"));
        mDateList.get(mDateList.size() - 1).date = date;

        // 定义可选的时间段列表，时间段 8点 - 18点
        for (int i = 8; i <= 17; i++) {
            // i runs from 8 to 17 and gives ten slots; for example, i = 8 yields "08:00-09:00" and
            // i = 17 yields "17:00-18:00", each tagged with its start hour for the today filter.
            String hour = String.format("%02d:00-%02d:00", i, (i + 1));
            mAllHourList.add(new DayBean.HourBean(i, hour));
        }

        // 设置日期列表数据
        mDateAdapter.replaceAllItems(mDateList);

        // 确定选中的索引
        int selectedIndex = 0;
        // A saved date that is not one of the three days, or no saved date at all, leaves index 0,
        // which is today.
        if (mSelectedDate != null && !mSelectedDate.isEmpty()) {
            for (int i = 0; i < mDateList.size(); i++) {
                if (mSelectedDate.equals(mDateList.get(i).date)) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        // 设置当前选中的日期
        wheelview_date.setCurrentItem(selectedIndex >= 0 ? selectedIndex : 0);

        // Runs last so the hour wheel ends with the restored slot, even if moving the date wheel
        // above already rebuilt the list through the change listener.
        updateHourListByDateWithEcho(selectedIndex);
    }

    /**
     * 根据选中的日期更新可选的小时列表，
     * 初始加载时回显已保存的时间段
     *
     * @param dateIndex 日期索引
     */
    private void updateHourListByDateWithEcho(int dateIndex) {
        // 清空小时列表
        mHourList.clear();

        // Stays 0, the first slot shown, unless the saved period is found in the rebuilt list.
        int selectedHourIndex = 0;

        // 如果是今天，只显示当前小时后的时间段
        if (dateIndex == 0) {
            // 今天的话，只显示比当前小时大的选项
            int startHour = Math.max(mCurrentHour + 1, mAllHourList.get(0).hour);

            // startHour is the next full hour but never earlier than the first slot. At 14:20,
            // mCurrentHour 14 gives max(15, 8) = 15, leaving 15:00-16:00, 16:00-17:00 and
            // 17:00-18:00. At 06:10 it gives 8 and all ten slots. From 17:00 on it gives 18 and no
            // slots.
            for (int i = 0; i < mAllHourList.size(); i++) {
                if (mAllHourList.get(i).hour >= startHour) {
                    mHourList.add(mAllHourList.get(i));
                }
            }

            // 如果当前时间已经没有可选项，默认显示明天
            if (mHourList.isEmpty() && mDateList.size() > 1) {
                // With no slot left today, this moves the date wheel to tomorrow and recurses with
                // index 1, which takes the full-list branch, then returns so this call builds no
                // adapter from the empty list.
                wheelview_date.setCurrentItem(1);
                updateHourListByDateWithEcho(1);
                return;
            }
        } else {
            // 不是今天的话，显示所有时间段
            mHourList.addAll(mAllHourList);
        }

        // 更新小时列表适配器
        mHourAdapter = new AbstractDateTimeListAdapter<DayBean.HourBean>(getContext(), new ArrayList<>(), wheelview_hour) {
            @Override
            protected CharSequence getItemText(DayBean.HourBean item) {
                return item.hourStr;
            }
        };
        // A fresh adapter starts with default text styling, so size and colour are applied again
        // before it is bound and filled.
        setWheelAdapterItem(mHourAdapter);
        wheelview_hour.setViewAdapter(mHourAdapter);
        // The confirm handler indexes mHourList with the wheel's index, so the adapter must list
        // the same slots in the same order.
        mHourAdapter.replaceAllItems(mHourList);

        // 查找已选时间段在哪个索引
        if (mSelectedTimePeriod != null && !mSelectedTimePeriod.isEmpty()) {
            // Matches by exact slot text; for example, a saved "10:00-11:00" is selected only if
            // that slot is still listed for this day.
            for (int i = 0; i < mHourList.size(); i++) {
                if (mSelectedTimePeriod.equals(mHourList.get(i).hourStr)) {
                    selectedHourIndex = i;
                    break;
                }
            }
        }

        // 如果是今天且有可选时间
        if (dateIndex == 0 && !mHourList.isEmpty()) {
            // 确保已选时间段仍然可用（比当前时间晚），否则选择第一个可用时间段
            if (selectedHourIndex < 0 || mHourList.get(selectedHourIndex).hour <= mCurrentHour) {
                selectedHourIndex = 0;
            }
        }

        // 设置选中的小时
        if (!mHourList.isEmpty()) {
            wheelview_hour.setCurrentItem(selectedHourIndex);
        }
    }

    /**
     * 根据选中的日期更新可选的小时列表
     *
     * @param dateIndex 日期索引
     */
    private void updateHourListByDate(int dateIndex) {
        // 清空小时列表
        mHourList.clear();

        // 如果是今天，只显示当前小时后的时间段
        if (dateIndex == 0) {
            // 今天的话，只显示比当前小时大的选项
            int startHour = Math.max(mCurrentHour + 1, mAllHourList.get(0).hour);

            // Same filter as in updateHourListByDateWithEcho: startHour = max(mCurrentHour + 1,
            // 8), so at 09:30 the list starts with 10:00-11:00.
            for (int i = 0; i < mAllHourList.size(); i++) {
                if (mAllHourList.get(i).hour >= startHour) {
                    mHourList.add(mAllHourList.get(i));
                }
            }

            // 如果当前时间已经没有可选项，默认显示明天
            if (mHourList.isEmpty() && mDateList.size() > 1) {
                // Moves the date wheel to tomorrow and returns without binding a new adapter;
                // mHourList stays empty until a later date change rebuilds it.
                wheelview_date.setCurrentItem(1);
                return;
            }
        } else {
            // 不是今天的话，显示所有时间段
            mHourList.addAll(mAllHourList);
        }

        // 更新小时列表适配器
        mHourAdapter = new AbstractDateTimeListAdapter<DayBean.HourBean>(getContext(), new ArrayList<>(), wheelview_hour) {
            @Override
            protected CharSequence getItemText(DayBean.HourBean item) {
                return item.hourStr;
            }
        };
        setWheelAdapterItem(mHourAdapter);
        wheelview_hour.setViewAdapter(mHourAdapter);
        // Fills the new adapter, then the wheel is reset to index 0, so any slot picked for the
        // previous day is dropped.
        mHourAdapter.replaceAllItems(mHourList);

        // 设置选中的小时为第一个
        wheelview_hour.setCurrentItem(0);
    }

    /**
     * Base style for every item is text size 18 in grey; getItem in the adapter recolours only the
     * current item.
     */
    private void setWheelAdapterItem(AbstractWheelTextListAdapter wheelAdapter) {
        wheelAdapter.setTextSize(18);
        wheelAdapter.setTextColor(ResourceUtils.getColor(getContext(), R.color.color_c9c9c9));
    }

    private void setWheelView(WheelView wheelView) {
        // The divider is 1dp converted to pixels for the screen density, and three items are
        // visible at once.
        wheelView.setLineHeight(DisplayUtil.dip2px(getContext(), 1.0F));
        wheelView.setLineColor(ResourceUtils.getColor(getContext(), R.color.color_f7f7f7));
        wheelView.setVisibleItems(3);

        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Redraws the items on each change so the highlight colour set in getItem moves to
                // the new current item.
                wheel.invalidateWheel(false);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start sets a black background, bottom gravity, full width, no decor padding and the
        // slide animation style.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            layoutParams.windowAnimations = R.style.Animation_DialogFragmentTranslate;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Wheel adapter that holds the wheel it feeds so getItem can tell which index is current; it
     * is an inner class because it reads the fragment's context.
     */
    public abstract class AbstractDateTimeListAdapter<T> extends AbstractWheelTextListAdapter<T> {
        private WheelView mWheelView;

        protected AbstractDateTimeListAdapter(Context context, List<T> list, WheelView wheelView) {
            super(context, list);
            this.mWheelView = wheelView;
        }

        @Override
        public View getItem(int index, int position, View convertView, ViewGroup parent) {
            View view = super.getItem(index, position, convertView, parent);

            // The 5dp top and bottom padding goes only on newly created views; reused views keep
            // the padding they got when first made.
            if (convertView == null) {
                view.setPadding(0, DisplayUtil.dip2px(SmallExpressTimeSelectionFragment.this.getContext(), 5.0F), 0,
                        DisplayUtil.dip2px(SmallExpressTimeSelectionFragment.this.getContext(), 5.0F));
            }

            // Only the current item gets the default text colour; the others keep the grey set by
            // setWheelAdapterItem.
            if (index == mWheelView.getCurrentItem()) {
                TextView tv = (TextView) view;
                tv.setTextColor(ResourceUtils.getColor(SmallExpressTimeSelectionFragment.this.getContext(), R.color.color_txt_default));
            }

            return view;
        }
    }
}
