/*
 * Lets the user pick a birth date on three wheels (year, month and day) and passes the chosen
 * zero-padded item names to a listener when confirm is pressed. The constructor fills the three
 * lists. initView builds one adapter per wheel over those lists, and show pushes the current lists
 * into any adapters that already exist. Scrolling the month wheel, or the year wheel while
 * February is selected, rebuilds mDayList and rebinds the day wheel through initWheelDay. The
 * lists are shared state: the confirm handler and the leap check read names from them at the
 * wheels' current indices, so each list must match what its wheel shows.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.dialog.SimpleDialog;
import com.common.core.utils.ResourceUtils;
import com.common.core.utils.ScreenUtils;
import com.common.core.widget.whellview.OnWheelChangedListener;
import com.common.core.widget.whellview.OnWheelScrollListener;
import com.common.core.widget.whellview.WheelView;
import com.common.core.widget.whellview.adapters.AbstractWheelTextListAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description 出生日期选择
 */
public class BirthdayWheelSelectDialog extends SimpleDialog {

    /**
     * The default number of visible items
     */
    private static final int SIZE_VISIBLE_ITEMS = 5;

    /**
     * Receives the picked year, month and day item names, e.g. a four-digit year, "03" and "07".
     * It is called only from the confirm button, after the dialog is dismissed.
     */
    public interface WheelSingleSelectListener {
        void selectedValue(String years, String month, String dayOfMonth);
    }

    /**
     * Optional; when it is null, confirm just closes the dialog.
     */
    private WheelSingleSelectListener mWheelSingleSelectListener;
    /**
     * The confirm handler and isSelectedYearLeap index these fields directly, so any reassignment
     * must be followed by replaceAllItems on the matching adapter.
     */
    private List<WheelSingleBean> mYearList = new ArrayList<>();
    private List<WheelSingleBean> mMonthList = new ArrayList<>();
    private List<WheelSingleBean> mDayList = new ArrayList<>();

    @BindView(R.id.wv_birthday_wheel_select_a)
    WheelView wheelViewYear;
    @BindView(R.id.wv_birthday_wheel_select_b)
    WheelView wheelViewMonth;
    @BindView(R.id.wv_birthday_wheel_select_c)
    WheelView wheelViewDay;
    /**
     * Created on the first init of each wheel; a null adapter means that wheel is not set up yet,
     * which show and the scroll listeners check.
     */
    private AbstractWheelSingleListAdapter<WheelSingleBean> mAdapterYear;
    private AbstractWheelSingleListAdapter<WheelSingleBean> mAdapterMonth;
    private AbstractWheelSingleListAdapter<WheelSingleBean> mAdapterDay;

    public BirthdayWheelSelectDialog(Context context) {
        this(context, R.style.AppDialog_Full);
    }

    public BirthdayWheelSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        // Full screen width, height fitted to the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        //默认数据
        mYearList = getYearWheelList();
        mMonthList = getMonthWheelList();
        // Type 0 gives 31 days, matching the first month "01".
        mDayList = getDayWheelList(0);
    }


    @Override
    public void show() {
        // Adapters are null until initView has built them, so these refreshes are skipped until
        // then.
        if (mAdapterYear != null) {
            mAdapterYear.replaceAllItems(mYearList);
        }
        if (mAdapterMonth != null) {
            mAdapterMonth.replaceAllItems(mMonthList);
        }
        if (mAdapterDay != null) {
            mAdapterDay.replaceAllItems(mDayList);
        }
        super.show();
    }

    @Override
    public void initView() {
        // Tapping outside does not close the dialog; the cancel and confirm buttons call dismiss.
        setCanceledOnTouchOutside(false);
        initDataViews();
    }

    /**
     * 初始化数据
     */
    private void initDataViews() {
        initWheelYear();
        initWheelMonth();
        initWheelDay();
    }

    /**
     * 年份
     */
    private void initWheelYear() {
        if (mAdapterYear == null) {
            if (mYearList == null) {
                mYearList = new ArrayList<>();
            }
            mAdapterYear = new AbstractWheelSingleListAdapter<WheelSingleBean>(getContext(), mYearList, wheelViewYear) {
                @Override
                protected CharSequence getItemText(WheelSingleBean item) {
                    return item.getName();
                }
            };
        } else {
            mAdapterYear.replaceAllItems(mYearList);
        }
        wheelViewYear.setViewAdapter(mAdapterYear);
        setWheelAdapterItem(mAdapterYear);
        setWheelView(wheelViewYear);
        wheelViewYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        wheelViewYear.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheelView) {

            }

            @Override
            public void onScrollingFinished(WheelView wheelView) {
                // Index 1 is "02"; only February depends on the year.
                if (mAdapterDay == null || wheelViewMonth.getCurrentItem() != 1) {
                    return;
                }
                // Rebuilds February for the newly selected year: a year divisible by 4 but not by
                // 100 gives max 30, which is 29 days.
                mDayList = getDayWheelList(2);
                initWheelDay();
            }
        });
        // Index 0 is the current year.
        wheelViewYear.setCurrentItem(0);
    }

    /**
     * 月份
     */
    private void initWheelMonth() {
        if (mAdapterMonth == null) {
            if (mMonthList == null) {
                mMonthList = new ArrayList<>();
            }
            mAdapterMonth = new AbstractWheelSingleListAdapter<WheelSingleBean>(getContext(), mMonthList, wheelViewMonth) {
                @Override
                protected CharSequence getItemText(WheelSingleBean item) {
                    return item.getName();
                }
            };
        } else {
            mAdapterMonth.replaceAllItems(mMonthList);
        }
        wheelViewMonth.setViewAdapter(mAdapterMonth);
        setWheelAdapterItem(mAdapterMonth);
        setWheelView(wheelViewMonth);
        wheelViewMonth.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        wheelViewMonth.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheelView) {

            }

            @Override
            public void onScrollingFinished(WheelView wheelView) {
                if (mAdapterDay == null) {
                    return;
                }
                // Parses the month name, e.g. "04" becomes 4, type 1 and 30 days; "02" becomes
                // type 2; every other month keeps type 0 and 31 days.
                int currentMonth = Integer
                        .valueOf(mMonthList.get(wheelView.getCurrentItem()).getName());
                int monthType = 0;
                switch (currentMonth) {
                    case 2:
                        monthType = 2;
                        break;
                    case 4:
                    case 6:
                    case 9:
                    case 11:
                        monthType = 1;
                        break;
                    default:
                        break;
                }
                mDayList = getDayWheelList(monthType);
                initWheelDay();
            }
        });
        wheelViewMonth.setCurrentItem(0);
    }

    /**
     * 日期
     */
    private void initWheelDay() {
        // firstInit stops setWheelView and its listeners from being added again each time a month
        // or year scroll rebuilds the day wheel.
        boolean firstInit = mAdapterDay == null;
        if (mAdapterDay == null) {
            if (mDayList == null) {
                mDayList = new ArrayList<>();
            }
            mAdapterDay = new AbstractWheelSingleListAdapter<WheelSingleBean>(getContext(), mDayList, wheelViewDay) {
                @Override
                protected CharSequence getItemText(WheelSingleBean item) {
                    return item.getName();
                }
            };
        } else {
            mAdapterDay.replaceAllItems(mDayList);
        }
        wheelViewDay.setViewAdapter(mAdapterDay);
        setWheelAdapterItem(mAdapterDay);
        if (firstInit) {
            setWheelView(wheelViewDay);
            wheelViewDay.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                }
            });
        }
        // The day returns to "01" after every rebuild, so a day picked earlier is not kept. This
        // also keeps the index inside a shorter list, e.g. day 31 when switching to a 30-day
        // month.
        wheelViewDay.setCurrentItem(0);
    }

    /**
     * wheel adapter
     */
    private void setWheelAdapterItem(AbstractWheelTextListAdapter wheelAdapter) {
        // Defaults for every row; the adapter's getItem recolours only the current row.
        wheelAdapter.setTextSize(18);
        wheelAdapter.setTextColor(ResourceUtils.getColor(getContext(), R.color.color_c9c9c9));
    }

    /**
     * wheel lines
     */
    private void setWheelView(WheelView wheelView) {
        wheelView.setLineHeight(DisplayUtil.dip2px(getContext(), 1));
        wheelView.setLineColor(ResourceUtils.getColor(getContext(), R.color.color_f7f7f7));
        wheelView.setVisibleItems(SIZE_VISIBLE_ITEMS);
        // Redraws the wheel on each selection change so getItem applies the highlight colour to
        // the new current row.
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                wheel.invalidateWheel(false);
            }
        });
    }

    /**
     * 调整 Dialog 的位置
     */
    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
        // Sets the vertical offset to the full screen height in pixels.
        params.y = ScreenUtils.getScreenHeight(getContext());
    }


    @OnClick({R.id.btn_birthday_wheel_select_cancel, R.id.btn_birthday_wheel_select_confirm})
    public void onClick(View view) {
        // Both buttons close the dialog first; only confirm reports a value.
        dismiss();
        int i = view.getId();
        if (i == R.id.btn_birthday_wheel_select_confirm) {
            if (mWheelSingleSelectListener != null) {
                // Reads each name at its wheel's current index; initWheelDay keeps mDayList equal
                // to the list bound to the day wheel.
                mWheelSingleSelectListener.selectedValue(
                        mYearList.get(wheelViewYear.getCurrentItem()).getName(),
                        mMonthList.get(wheelViewMonth.getCurrentItem()).getName(),
                        mDayList.get(wheelViewDay.getCurrentItem()).getName());
            }
        }
    }


    public void setWheelSingleSelectListener(
            WheelSingleSelectListener wheelSingleSelectListener) {
        this.mWheelSingleSelectListener = wheelSingleSelectListener;
    }

    /**
     * Builds 151 year names, newest first: index k holds the current year minus k, so the last
     * entry is 150 years back.
     */
    public List<WheelSingleBean> getYearWheelList() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        List<WheelSingleBean> yearList = new ArrayList<>();
        for (int i = 0; i < 151; i++) {
            if (i != 0) {
                c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 1);
            }
            String year = format.format(c.getTime());
            WheelSingleBean mUser1 = new WheelSingleBean();
            mUser1.setName(year);
            yearList.add(mUser1);
        }
        return yearList;
    }


    public List<WheelSingleBean> getMonthWheelList() {
        List<WheelSingleBean> monthList = new ArrayList<>();
        // Produces "01" to "12"; index i holds month i+1.
        for (int i = 1; i < 13; i++) {
            WheelSingleBean mUser1 = new WheelSingleBean();
            if (i < 10)
                mUser1.setName("0" + i);
            else
                mUser1.setName("" + i);
            monthList.add(mUser1);
        }
        return monthList;
    }

    /**
     * @param monthType  0 大月 ， 1 小月，2 2月份
     */
    public List<WheelSingleBean> getDayWheelList(int monthType) {
        List<WheelSingleBean> dayList = new ArrayList<>();
        // max is exclusive in the loop below, so 32 gives days 1 to 31, 31 gives 1 to 30, and
        // February gets 29 or 28 days. Any other monthType falls back to 31 days.
        int max = 32;
        switch (monthType) {
            case 0:
                max = 32;
                break;
            case 1:
                max = 31;
                break;
            case 2:
                max = isSelectedYearLeap() ? 30 : 29;
                break;
        }
        for (int i = 1; i < max; i++) {
            WheelSingleBean mUser1 = new WheelSingleBean();
            // Zero-pads single digits, e.g. 7 becomes "07".
            if (i < 10)
                mUser1.setName("0" + i);
            else
                mUser1.setName("" + i);
            dayList.add(mUser1);
        }
        return dayList;
    }

    private boolean isSelectedYearLeap() {
        // Before the views are bound, or with no years, February is treated as non-leap, giving 28
        // days.
        if (wheelViewYear == null || mYearList == null || mYearList.isEmpty()) {
            return false;
        }
        int year = Integer.valueOf(mYearList.get(wheelViewYear.getCurrentItem()).getName());
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400; a year divisible by
        // 100 but not by 400 is not leap.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * Text adapter that adds vertical padding and highlights the row at its wheel's current index.
     */
    public abstract class AbstractWheelSingleListAdapter<T> extends AbstractWheelTextListAdapter<T> {

        private WheelView mWheelView;

        protected AbstractWheelSingleListAdapter(Context context, List<T> list, WheelView wheelView) {
            super(context, list);
            mWheelView = wheelView;
        }


        @Override
        public View getItem(int index, int type, View convertView, ViewGroup parent) {
            View view = super.getItem(index, type, convertView, parent);
            // Padding is set only on newly created rows; recycled rows already have it.
            if (convertView == null) {
                int padding = DisplayUtil.dip2px(BirthdayWheelSelectDialog.this.getContext(), 5);
                view.setPadding(0, padding, 0, padding);
            }
            // Only the selected row gets the default text colour; other rows keep the grey set in
            // setWheelAdapterItem.
            if (index == mWheelView.getCurrentItem()) {
                ((TextView) view)
                        .setTextColor(ResourceUtils.getColor(BirthdayWheelSelectDialog.this.getContext(), R.color.color_txt_default));
            }
            return view;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_birthday_wheel_select;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }
}
