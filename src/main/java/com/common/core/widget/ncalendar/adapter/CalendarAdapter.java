/*
 * Base PagerAdapter for calendar pages. The constructor fixes the page count, the index of the
 * current page and the date that page shows. Each page object is the page's view itself.
 */
package com.common.core.widget.ncalendar.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.joda.time.DateTime;

/**
 * Pager of calendar pages: count pages, page curr showing dateTime. Subclasses build a page per
 * position and keep it in mCalendarViews.
 */
public abstract class CalendarAdapter extends PagerAdapter {

    protected Context mContext;
    protected int mCount;
    protected int mCurr;
    protected DateTime mDateTime;
    protected SparseArray<View> mCalendarViews = new SparseArray<>();

    public CalendarAdapter(Context context, int count, int curr, DateTime dateTime) {
        mContext = context;
        mCount = count;
        mCurr = curr;
        mDateTime = dateTime;
    }

    @Override
    public int getCount() {
        // Fixed at construction; nothing here changes it.
        return mCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A subclass's instantiateItem must return the same view it adds to the container, because
        // pages are matched by identity.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view from the pager; any entry kept for it in mCalendarViews stays.
        container.removeView((View) object);
    }
}
