/*
 * Shows a dialog pinned to the bottom of the screen with two wheels and reports the chosen pair to
 * a listener as strings. One wheel lists the current year and the 150 years before it, and the
 * other lists the months "01" to "12". The constructor fills both lists, and the initView override
 * wraps each list in an adapter, styles its wheel and selects the first row. show reloads the
 * lists into any adapters that already exist. Confirm dismisses the dialog and passes the names at
 * both wheels' current positions to the listener; cancel only dismisses it.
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

public class YearMonthWheelSelectDialog extends SimpleDialog {
    /**
     * Number of rows shown at once on each wheel, applied in setWheelView.
     */
    private static final int SIZE_VISIBLE_ITEMS = 5;
    @BindView(R.id.wv_birthday_wheel_select_a)
    WheelView wheelViewYear;
    @BindView(R.id.wv_birthday_wheel_select_b)
    WheelView wheelViewMonth;

    /**
     * These adapters stay null until initWheelYear and initWheelMonth create them, so show and the
     * init methods check for null before reusing them.
     */
    private AbstractWheelSingleListAdapter<WheelSingleBean> mAdapterYear;
    private AbstractWheelSingleListAdapter<WheelSingleBean> mAdapterMonth;
    private WheelSingleSelectListener mWheelSingleSelectListener;
    /**
     * onClick indexes these lists with the wheels' current items, so they must hold the same
     * entries the adapters display.
     */
    private List<WheelSingleBean> mYearList = new ArrayList<>();
    private List<WheelSingleBean> mMonthList = new ArrayList<>();
    private Context mContext;

    /**
     * init runs right after the base constructor, so the window layout is set and both lists are
     * filled before the dialog can be shown.
     */
    public YearMonthWheelSelectDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    public YearMonthWheelSelectDialog(Context context) {
        this(context, R.style.AppDialog_Full);
        mContext = context;
    }

    private void init() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mYearList = getYearWheelList();
        mMonthList = getMonthWheelList();
    }

    @Override
    public void show() {
        // This sets the divider colour again on every show and replaces the colour that
        // setWheelView applied.
        wheelViewYear.setLineColor(mContext.getResources().getColor(R.color.color_f2699c));
        wheelViewMonth.setLineColor(mContext.getResources().getColor(R.color.color_f2699c));
        if (mAdapterYear != null) {
            mAdapterYear.replaceAllItems(mYearList);
        }
        if (mAdapterMonth != null) {
            mAdapterMonth.replaceAllItems(mMonthList);

        }
        super.show();
    }

    @Override
    public void initView() {
        // Touches outside the dialog do not dismiss it, so only the two buttons close it.
        setCanceledOnTouchOutside(false);
        initDataViews();
    }

    private void initDataViews() {
        initWheelYear();
        initWheelMonth();
    }

    private void initWheelYear() {
        // The first call builds an adapter over mYearList that labels each row with the bean's
        // name, and later calls only reload the list.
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
        // The adapter is attached first and then styled, the wheel is styled, and the first row is
        // selected last.
        wheelViewYear.setViewAdapter(mAdapterYear);
        setWheelAdapterItem(mAdapterYear);
        setWheelView(wheelViewYear);
        wheelViewYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        // Index 0 is the current year because getYearWheelList builds the list newest first.
        wheelViewYear.setCurrentItem(0);

    }

    private void initWheelMonth() {
        if (mAdapterMonth == null) {
            if (null == mMonthList) {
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
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
            }
        });
        // Index 0 is "01".
        wheelViewMonth.setCurrentItem(0);
    }

    /**
     * The index is zero-based, so 0 selects "01" and 11 selects "12"; any exception from
     * setCurrentItem is printed and not rethrown.
     */
    public void setCurrentMonth(int currentItem) {
        try {
            wheelViewMonth.setCurrentItem(currentItem);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setWheelAdapterItem(AbstractWheelTextListAdapter wheelTextListAdapter) {
        // These settings apply to every row; getItem in the inner adapter recolours only the
        // current row.
        wheelTextListAdapter.setTextSize(18);
        wheelTextListAdapter.setTextColor(ResourceUtils.getColor(getContext(), R.color.color_c9c9c9));
    }

    private void setWheelView(WheelView wheelView) {
        // The divider is 1dp tall, converted to pixels.
        wheelView.setLineHeight(DisplayUtil.dip2px(getContext(), 1));
        wheelView.setLineColor(ResourceUtils.getColor(getContext(), R.color.color_f7f7f7));
        wheelView.setVisibleItems(SIZE_VISIBLE_ITEMS);

        // Invalidates the wheel on every position change so its rows are redrawn for the new
        // current item.
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                wheel.invalidateWheel(false);
            }
        });
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams windowParams) {
        // Sets the window's y offset to the full screen height to push the dialog down to the
        // bottom edge.
        windowParams.y = ScreenUtils.getScreenHeight(getContext());
    }

    @OnClick({R.id.btn_birthday_wheel_select_cancel, R.id.btn_birthday_wheel_select_confirm})
    public void onClick(View view) {
        // Both buttons dismiss the dialog first, and only confirm goes on to report a value.
        dismiss();
        if (view.getId() == R.id.btn_birthday_wheel_select_confirm) {
            if (mWheelSingleSelectListener != null) {
                // For example, with the year wheel at index 2 and the month wheel at index 4, the
                // listener gets the year two before the current one and "05".
                mWheelSingleSelectListener.selectedValue(mYearList.get(wheelViewYear.getCurrentItem()).getName(), mMonthList.get(wheelViewMonth.getCurrentItem()).getName());

            }
        }
    }

    /**
     * Receives the year name first and the month name second, as shown on the wheels.
     */
    public interface WheelSingleSelectListener {
        void selectedValue(String t, String b);
    }

    public void setWheelSingleSelectListener(WheelSingleSelectListener mWheelSingleSelectListener) {
        this.mWheelSingleSelectListener = mWheelSingleSelectListener;
    }

    /**
     * 获取Year数据集合（从今年起往前共151年）
     */
    public List<WheelSingleBean> getYearWheelList() {
        // The Calendar starts at the current moment, and each pass after the first moves YEAR back
        // by one. So i = 0 gives this year and i = 150 gives the year 150 before it, for 151
        // entries in descending order.
        Calendar calendar = Calendar.getInstance();
        // The "yyyy" pattern formats only the year number, padded to at least four digits.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        List<WheelSingleBean> yearList = new ArrayList<>();
        for (int i = 0; i < 151; i++) {
            if (i != 0) {
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
            }
            String formattedDate = formatter.format(calendar.getTime());
            WheelSingleBean wheelSingleBean = new WheelSingleBean();
            wheelSingleBean.setName(formattedDate);
            yearList.add(wheelSingleBean);
        }
        return yearList;
    }

    /**
     * 获取Month列表集合
     *
     * @return List集合
     */
    public List<WheelSingleBean> getMonthWheelList() {

        List<WheelSingleBean> monthList = new ArrayList<>();
        // i runs from 1 to 12, and single digits get a leading zero so every label has two
        // characters, for example 3 becomes "03" and 11 stays "11".
        for (int i = 1; i < 13; i++) {
            WheelSingleBean wheelSingleBean = new WheelSingleBean();
            if (i < 10) {
                wheelSingleBean.setName("0" + i);
            } else {
                wheelSingleBean.setName("" + i);
            }

            monthList.add(wheelSingleBean);
        }
        return monthList;
    }

    /**
     * 获取Day列表集合
     *
     * @param type 1 30天 2 28天 其他 31天
     * @return list集合
     */
    public List<WheelSingleBean> getDayWheelList(int type) {

        List<WheelSingleBean> dayList = new ArrayList<>();
        // dayCount is the loop's exclusive upper bound, one more than the number of days. Type 1
        // gives 31, producing days 01 to 30. Type 2 gives 29, producing 01 to 28. Any other type
        // keeps 32, producing 01 to 31.
        int dayCount = 32;

        //31天
        if (type == 0) {
            dayCount = 32;
        }
        //30天
        else if (type == 1) {
            dayCount = 31;
        }
        //28天
        else if (type == 2) {
            dayCount = 29;
        }
        for (int i = 1; i < dayCount; i++) {
            WheelSingleBean wheelSingleBean = new WheelSingleBean();
            if (i < 10) {
                wheelSingleBean.setName("0" + i);
            } else {
                wheelSingleBean.setName("" + i);
            }
            dayList.add(wheelSingleBean);
        }

        return dayList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_yearmonth_wheel_select;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    /**
     * 自定义滚动适配器
     **/
    public abstract class AbstractWheelSingleListAdapter<T> extends AbstractWheelTextListAdapter<T> {

        private WheelView mWheelView;

        /**
         * Keeps the wheel so that getItem can compare each row index with the wheel's current
         * item.
         */
        protected AbstractWheelSingleListAdapter(Context context, List<T> items, WheelView wheelView) {
            super(context, items);

            this.mWheelView = wheelView;
        }

        @Override
        public View getItem(int index, int position, View convertView, ViewGroup parent) {
            View view = super.getItem(index, position, convertView, parent);
            // The 5dp top and bottom padding is applied only when no convertView is passed in for
            // reuse.
            if (convertView == null) {
                int padding = DisplayUtil.dip2px(YearMonthWheelSelectDialog.this.getContext(), 5);
                view.setPadding(0, padding, 0, padding);
            }
            // The current row gets the default text colour, and other rows keep the grey set in
            // setWheelAdapterItem.
            if (index == mWheelView.getCurrentItem()) {
                ((TextView) view).setTextColor(ResourceUtils.getColor(YearMonthWheelSelectDialog.this.getContext(), R.color.color_txt_default));
            }
            return view;
        }

    }
}
