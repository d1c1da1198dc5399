/*
 * Pager adapter in which each position is a day, offset from the anchor position mIndex that shows
 * mCurrentDate. getItem builds a StrokeFragment for that position's date and the two areas, and
 * records the fragment's id by position in idMap for getFragmentIdByPosition. getItemPosition
 * returns POSITION_NONE, so after setDate and a data change every page is rebuilt for the new
 * date.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.StrokeFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期线路列表
 */
public class StrokeFgtAdapter extends FragmentStatePagerAdapter {

    /**
     * This is the middle of the default 500 pages. Position 0 is 250 days before the anchor date
     * and position 499 is 249 days after.
     */
    public static final int INIT_INDEX = 250;

    private static final int MAX_SIZE = 500;

    private String mCurrentDate;

    private SelectCityResult mStartArea, mArrivedArea;

    private int mIndex;

    private int mSize;

    /**
     * Holds the id of the last fragment created at each position. Entries are overwritten when a
     * page is rebuilt and are never removed.
     */
    private ArrayMap<Integer, String> idMap;

    public StrokeFgtAdapter(final FragmentManager fm, String mCurrentDate, final int index, SelectCityResult mStartArea, SelectCityResult mArrivedArea, final int size) {
        super(fm);
        this.mCurrentDate = mCurrentDate;
        this.mStartArea = mStartArea;
        this.mArrivedArea = mArrivedArea;
        // An index of -1 selects INIT_INDEX, and a size of zero or less selects MAX_SIZE.
        mIndex = index == -1 ? INIT_INDEX : index;
        mSize = size > 0 ? size : MAX_SIZE;

        idMap = new ArrayMap<>();
    }

    public void setDate(String mCurrentDate) {
        this.mCurrentDate = mCurrentDate;
    }

    public String getFragmentIdByPosition(int position) {
        return idMap.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        StrokeFragment fragment = null;
        if (mIndex == position) {
            fragment = StrokeFragment.newInstance(mCurrentDate, mStartArea, mArrivedArea);
        } else {
            // The offset is the distance from the anchor. With mIndex 250, position 253 is 3 days
            // after mCurrentDate and position 248 is 2 days before.
            fragment = StrokeFragment.newInstance(getBeforeNextDay(position - mIndex), mStartArea, mArrivedArea);
        }
        idMap.put(position, fragment.getFragmentId());
        return fragment;
    }

    @Override
    public int getCount() {
        return mSize;
    }

    /**
     * 获取基于当前日期偏移天数的日期
     *
     * @param days 天数
     * @return 日期（yyyy-MM-dd）
     */
    private String getBeforeNextDay(final int days) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式

        Calendar calendar = Calendar.getInstance();
        try {
            // mCurrentDate must be in yyyy-MM-dd form. If parsing fails, the stack trace is
            // printed and the calendar keeps the current time, so the offset is counted from
            // today.
            calendar.setTime(sdf.parse(mCurrentDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar.add carries into months and years, so adding 1 to the last day of a month gives
        // the first day of the next month.
        calendar.add(Calendar.DATE, days);//把日期偏移n天
        return sdf.format(calendar.getTime());
    }

    @Override
    public int getItemPosition(final Object object) {
        // Telling the pager that no page keeps its position makes it recreate every page on
        // notifyDataSetChanged instead of reusing fragments that hold the old dates.
        return POSITION_NONE;
    }


}
