package com.common.core.widget.whellview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.common.core.widget.whellview.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Vertical picker wheel. It shows visibleItems rows of the adapter's item views with the current
 * item in the middle between two lines; dragging and flinging move it, and it always comes to
 * rest on a whole item. Listeners hear every change of the current item and the start and end of
 * each scroll.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int SCROLLING_DURATION = 400;
    /**
     * Offsets smaller than this (px) are dropped instead of animated back.
     */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;

    private WheelViewAdapter mViewAdapter;
    private int mCurrentItem = 0;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    private int mItemHeight = 0;

    /**
     * How far (px) the items are moved down from their rest position.
     */
    private int mScrollingOffset;
    private boolean mIsScrollingPerformed;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLineHeight = 1;

    /**
     * Holds the item views of one frame so they can be measured, laid out and drawn.
     */
    private LinearLayout mItemsLayout;
    private final List<View> mItemCache = new ArrayList<>();
    private final List<View> mEmptyCache = new ArrayList<>();
    private final List<View> mBlankCache = new ArrayList<>();

    private final GestureDetector mGestureDetector;
    private final Scroller mScroller;
    private int mLastScrollY;
    private float mLastTouchedY;

    private final List<OnWheelChangedListener> mChangingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new LinkedList<>();

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLinePaint.setColor(0xFFDDDDDD);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging is handled from the raw move events in onTouchEvent.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mLastScrollY = 0;
                mScroller.fling(0, mLastScrollY, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                postInvalidateOnAnimation();
                return true;
            }
        });
        mGestureDetector.setIsLongpressEnabled(false);
        mScroller = new Scroller(context, new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                // decelerate
                return 1 - (1 - t) * (1 - t);
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        invalidateWheel(true);
    }

    public WheelViewAdapter getViewAdapter() {
        return mViewAdapter;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Selects an item (clamped to the adapter's range) and tells the changing listeners.
     */
    public void setCurrentItem(int index) {
        if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = mViewAdapter.getItemsCount();
        index = Math.max(0, Math.min(index, count - 1));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            notifyChangingListeners(old, mCurrentItem);
            invalidate();
        }
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setLineColor(int color) {
        mLinePaint.setColor(color);
        invalidate();
    }

    /**
     * Thickness (px) of the two lines around the current item.
     */
    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /**
     * Redraws the items from the adapter; clearCaches also drops the recycled item views. The
     * current item is pulled back into range when the item count shrank.
     */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            mItemCache.clear();
            mEmptyCache.clear();
            mItemHeight = 0;
            mScrollingOffset = 0;
        }
        int count = mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
        if (count > 0 && mCurrentItem >= count) {
            setCurrentItem(count - 1);
        }
        requestLayout();
        invalidate();
    }

    private int getItemHeight() {
        if (mItemHeight == 0) {
            buildItems(MeasureSpec.makeMeasureSpec(getWidth(), getWidth() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED));
        }
        return mItemHeight > 0 ? mItemHeight : Math.max(1, getHeight() / Math.max(1, mVisibleItems));
    }

    /**
     * First item index drawn in this frame: the visible rows plus the row the offset uncovers.
     */
    private int getFirstIndex() {
        int extra = mItemHeight > 0 ? Math.abs(mScrollingOffset) / mItemHeight + 1 : 1;
        return mCurrentItem - mVisibleItems / 2 - extra;
    }

    /**
     * Fills mItemsLayout with the item views of the rows around the current item and measures
     * it with the given width spec. Rows outside the adapter get its empty item or a blank view.
     */
    private void buildItems(int widthSpec) {
        if (mItemsLayout == null) {
            mItemsLayout = new LinearLayout(getContext());
            mItemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        mItemsLayout.removeAllViews();
        if (mViewAdapter == null) {
            return;
        }
        int count = mViewAdapter.getItemsCount();
        int first = getFirstIndex();
        int last = mCurrentItem + (mCurrentItem - first);
        int itemsUsed = 0;
        int emptyUsed = 0;
        int blankUsed = 0;
        for (int index = first; index <= last; index++) {
            View view;
            // Item views and empty views are recycled separately, so an adapter only ever gets
            // back a view it made for the same kind of row.
            if (index >= 0 && index < count) {
                view = mViewAdapter.getItem(index, mCurrentItem, getCached(mItemCache, itemsUsed), mItemsLayout);
                putCached(mItemCache, itemsUsed++, view);
            } else {
                view = mViewAdapter.getEmptyItem(getCached(mEmptyCache, emptyUsed), mItemsLayout);
                putCached(mEmptyCache, emptyUsed++, view);
            }
            if (view == null) {
                view = getCached(mBlankCache, blankUsed);
                if (view == null) {
                    view = new View(getContext());
                }
                putCached(mBlankCache, blankUsed++, view);
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mItemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    view.getLayoutParams() != null && view.getLayoutParams().height > 0
                            ? view.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mItemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The row height comes from the first real item, so blank rows take the same space.
        int itemHeight = 0;
        for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
            int index = first + i;
            if (index >= 0 && index < count) {
                itemHeight = mItemsLayout.getChildAt(i).getMeasuredHeight();
                break;
            }
        }
        if (itemHeight > 0) {
            mItemHeight = itemHeight;
            for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
                mItemsLayout.getChildAt(i).getLayoutParams().height = itemHeight;
            }
            mItemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    private static View getCached(List<View> cache, int position) {
        return position < cache.size() ? cache.get(position) : null;
    }

    private static void putCached(List<View> cache, int position, View view) {
        if (view == null) {
            return;
        }
        if (position < cache.size()) {
            cache.set(position, view);
        } else {
            cache.add(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        buildItems(widthMode == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.max(mItemsLayout.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        buildItems(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
        mItemsLayout.layout(0, 0, width, mItemsLayout.getMeasuredHeight());
        int itemHeight = getItemHeight();
        int center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        // Row i of the layout holds item getFirstIndex() + i; the current item is centred.
        int top = center - itemHeight / 2 - (mCurrentItem - getFirstIndex()) * itemHeight + mScrollingOffset;
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.translate(getPaddingLeft(), top);
        mItemsLayout.draw(canvas);
        canvas.restore();

        float lineTop = center - itemHeight / 2f;
        float lineBottom = center + itemHeight / 2f;
        canvas.drawRect(0, lineTop - mLineHeight, getWidth(), lineTop, mLinePaint);
        canvas.drawRect(0, lineBottom, getWidth(), lineBottom + mLineHeight, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchedY = event.getY();
                mScroller.forceFinished(true);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int distance = (int) (event.getY() - mLastTouchedY);
                if (distance != 0) {
                    startScrolling();
                    doScroll(distance);
                    mLastTouchedY = event.getY();
                }
                break;
            default:
                break;
        }
        if (!mGestureDetector.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_UP) {
            if (mScroller.isFinished()) {
                justify();
            }
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int currY = mScroller.getCurrY();
            int delta = mLastScrollY - currY;
            mLastScrollY = currY;
            if (delta != 0) {
                startScrolling();
                doScroll(delta);
            }
            // A fling that reached an end stops there instead of running on.
            if (isAtEnd(delta)) {
                mScroller.forceFinished(true);
            }
            if (mScroller.isFinished()) {
                justify();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private boolean isAtEnd(int delta) {
        int count = mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
        return (delta > 0 && mCurrentItem == 0 && mScrollingOffset > getItemHeight() / 2)
                || (delta < 0 && mCurrentItem == count - 1 && mScrollingOffset < -getItemHeight() / 2);
    }

    private void startScrolling() {
        if (!mIsScrollingPerformed) {
            mIsScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (mIsScrollingPerformed) {
            mIsScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /**
     * Moves the items down by delta px; every whole row passed changes the current item. At the
     * ends the current item stops and the offset is kept, so justify moves the items back.
     */
    private void doScroll(int delta) {
        mScrollingOffset += delta;
        int itemHeight = getItemHeight();
        int count = mViewAdapter.getItemsCount();
        int rows = mScrollingOffset / itemHeight;
        int pos = mCurrentItem - rows;
        if (pos < 0) {
            rows = mCurrentItem;
            pos = 0;
        } else if (pos >= count) {
            rows = mCurrentItem - count + 1;
            pos = count - 1;
        }
        int offset = mScrollingOffset;
        if (pos != mCurrentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }
        mScrollingOffset = offset - rows * itemHeight;
        // Dragging far past an end keeps the items within one wheel height.
        if (getHeight() > 0 && Math.abs(mScrollingOffset) > getHeight()) {
            mScrollingOffset = Math.max(-getHeight(), Math.min(getHeight(), mScrollingOffset));
        }
    }

    /**
     * Animates the items to rest on the nearest whole item: past half a row it moves on to the
     * next item, if there is one.
     */
    private void justify() {
        if (mViewAdapter == null) {
            return;
        }
        int offset = mScrollingOffset;
        int itemHeight = getItemHeight();
        int count = mViewAdapter.getItemsCount();
        boolean canMove = offset > 0 ? mCurrentItem > 0 : mCurrentItem < count - 1;
        if (canMove && Math.abs(offset) > itemHeight / 2f) {
            offset += offset < 0 ? itemHeight : -itemHeight;
        }
        if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
            mLastScrollY = 0;
            mScroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
            postInvalidateOnAnimation();
        } else {
            int moved = offset != mScrollingOffset ? (mScrollingOffset > 0 ? -1 : 1) : 0;
            mScrollingOffset = 0;
            setCurrentItem(mCurrentItem + moved);
            finishScrolling();
        }
    }
}
