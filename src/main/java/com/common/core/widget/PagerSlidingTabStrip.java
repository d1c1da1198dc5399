/*
 * Keeps a horizontal strip of TextView tabs in step with a ViewPager. setViewPager registers
 * mPageListener and rebuilds the tabs from the adapter. From then on, pager scroll callbacks store
 * the current page and fraction, and onDraw turns those into the indicator rectangle. Page
 * selection and taps go through selectedIndex, which restyles every tab through updateTabStyles.
 * Style setters change a field and re-run updateTabStyles so existing tabs pick the change up.
 * Tabs are created only by setViewPager, so the strip stays empty without it.
 */
package com.common.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.core.utils.ResourceUtils;

/**
 * Row of tabs, one per page of a ViewPager (its page titles), sharing the width equally. The
 * indicator line under the current tab follows the pager while it scrolls; the current tab's text
 * is drawn in the indicator colour. Tapping a tab tells the OnTabPageClickListener first, then
 * turns the pager to it unless setSwitch(false) was called.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Default colour of both the indicator line and the current tab's text; setIndicatorColor
     * replaces it.
     */
    private static final int DEFAULT_INDICATOR_COLOR = 0xFF5F67EC;
    private static final int TEXT_COLOR = 0xFF666666;
    private static final int TAB_TEXT_SIZE_SP = 14;
    /**
     * How much larger (sp) the current tab's text is, unless setTabTextSize(false).
     */
    private static final int SELECTED_TEXT_EXTRA_SP = 2;
    private static final int INDICATOR_HEIGHT_DP = 2;

    public interface OnTabPageClickListener {
        void onTabPageClick(int position);
    }

    /**
     * Holds the tabs in pager order, so a child index equals a page index, and every lookup by
     * position relies on that.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until setViewPager is called.
     */
    private ViewPager mPager;
    private OnTabPageClickListener mOnTabPageClickListener;

    /**
     * The tab styled as current; only selectedIndex sets it.
     */
    private int mSelectedPosition;
    /**
     * The page at the indicator's left end; with mCurrentPositionOffset (0 to 1, how far the pager
     * has scrolled toward the next page), onDraw interpolates between two tabs.
     */
    private int mCurrentPosition;
    private float mCurrentPositionOffset;

    /**
     * 0 means the line spans the whole tab.
     */
    private int mIndicatorWidth;
    private final int mIndicatorHeight;
    private int mTabPadding;
    private boolean mSelectedTextLarger = true;
    private boolean mSwitch = true;
    private Typeface mTypeface;
    private int mTypefaceStyle = Typeface.NORMAL;

    /**
     * setViewPager registers this on the pager and removes it again when another pager replaces
     * that one.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentPositionOffset = positionOffset;
            View tab = mTabsContainer.getChildAt(position);
            if (tab != null) {
                // Keeps the current tab centred, shifted by the same fraction of its width as the
                // pager has scrolled: an offset of 0.5 on a 120 px tab adds 60 px.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            // Redraws so onDraw moves the indicator to the new offset.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // selectedIndex never turns the pager, so this cannot loop back into the pager.
            selectedIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the tab container to the strip's width, so the equally weighted tabs divide
        // the visible width between them.
        setFillViewport(true);
        // Makes sure onDraw runs, since the indicator is painted there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Converted from dp once; the indicator height cannot be changed later.
        mIndicatorHeight = ResourceUtils.dipToPx(context, INDICATOR_HEIGHT_DP);
        mIndicatorPaint.setStyle(Paint.Style.FILL);
        mIndicatorPaint.setColor(DEFAULT_INDICATOR_COLOR);
    }

    /**
     * Builds one tab per page from the adapter's page titles and follows the pager from now on.
     */
    public void setViewPager(ViewPager pager) {
        // Unhooks the previous pager so it no longer moves this strip.
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        pager.addOnPageChangeListener(mPageListener);
        // Tabs come only from this call, so the pager needs its adapter before setViewPager; an
        // adapter set later is not picked up.
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // Rebuilds from scratch, discarding the old tabs and their click listeners.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null page title becomes an empty tab, so tab indexes stay aligned with page
            // indexes.
            addTab(i, title == null ? "" : title);
        }
        // Starts the indicator on the pager's own current page with no offset.
        mCurrentPosition = mPager.getCurrentItem();
        mCurrentPositionOffset = 0;
        selectedIndex(mCurrentPosition);
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        // position is captured per tab, so it must equal the tab's child index.
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the pager turns, so it can call setSwitch(false) to
                // keep the pager where it is.
                if (mOnTabPageClickListener != null) {
                    mOnTabPageClickListener.onTabPageClick(position);
                }
                if (mSwitch && mPager != null) {
                    mPager.setCurrentItem(position);
                }
            }
        });
        // Width 0 with weight 1 gives every tab an equal share of the container, whatever its text
        // length.
        mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    /**
     * Marks the tab at index as current (text style and indicator) without turning the pager.
     */
    public void selectedIndex(int index) {
        mSelectedPosition = index;
        // If the pager already shows index, the pager's scroll callbacks own the position and
        // offset, and they are left alone. Otherwise the line snaps to index with no offset:
        // selectedIndex(3) while the pager shows page 1 moves the line to tab 3 at once.
        if (mPager == null || mPager.getCurrentItem() != index) {
            mCurrentPosition = index;
            mCurrentPositionOffset = 0;
        }
        updateTabStyles();
        // An out-of-range index still restyles (no tab matches it, so none looks current) but does
        // not scroll.
        if (index >= 0 && index < mTabsContainer.getChildCount()) {
            scrollToChild(index, 0);
        }
        invalidate();
    }

    /**
     * The one place where tab styles are applied. It resets padding, typeface, size and colour on
     * every tab, so each setter calls it to reach the tabs that already exist.
     */
    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == mSelectedPosition;
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setTypeface(mTypeface, mTypefaceStyle);
            // The current tab gets 14 + 2 = 16 sp when mSelectedTextLarger is set; every other tab
            // gets 14 sp.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    selected && mSelectedTextLarger ? TAB_TEXT_SIZE_SP + SELECTED_TEXT_EXTRA_SP : TAB_TEXT_SIZE_SP);
            // The current tab's text reads the paint colour, which is why setIndicatorColor
            // restyles the tabs.
            tab.setTextColor(selected ? mIndicatorPaint.getColor() : TEXT_COLOR);
        }
    }

    private void scrollToChild(int position, int offset) {
        View child = mTabsContainer.getChildAt(position);
        if (child != null) {
            // Centres the tab, moved by offset px: x = left + offset − (stripWidth − tabWidth) /
            // 2. With a 360 px strip and a 120 px tab at left 240, x = 240 − 120 = 120.
            scrollTo(child.getLeft() + offset - (getWidth() - child.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing in the layout editor, with no tabs, or when the stored position lies past
        // the last tab.
        if (isInEditMode() || mTabsContainer.getChildCount() == 0 || mCurrentPosition >= mTabsContainer.getChildCount()) {
            return;
        }
        // The line slides from the current tab towards the next one with the scroll offset.
        View currentTab = mTabsContainer.getChildAt(mCurrentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // Edges are interpolated only while moving toward a tab that exists. An offset of 0.25
        // from a tab at 0–100 toward one at 100–200 gives 25–125.
        if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabsContainer.getChildCount() - 1) {
            View nextTab = mTabsContainer.getChildAt(mCurrentPosition + 1);
            left = mCurrentPositionOffset * nextTab.getLeft() + (1f - mCurrentPositionOffset) * left;
            right = mCurrentPositionOffset * nextTab.getRight() + (1f - mCurrentPositionOffset) * right;
        }
        // A fixed width is centred on the interpolated span: a span of 25–125 with width 40 gives
        // a line from 55 to 95.
        if (mIndicatorWidth > 0) {
            float center = (left + right) / 2;
            left = center - mIndicatorWidth / 2f;
            right = center + mIndicatorWidth / 2f;
        }
        int height = getHeight();
        // Drawn along the bottom mIndicatorHeight px, in the tabs' content coordinates. The canvas
        // is already shifted by the scroll, so the line stays under its tab.
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
    }

    public void setOnTabPageClickListener(OnTabPageClickListener listener) {
        mOnTabPageClickListener = listener;
    }

    /**
     * Whether the tab being tapped turns the pager; the click listener may set it before that.
     */
    public void setSwitch(boolean isSwitch) {
        mSwitch = isSwitch;
    }

    public void setIndicatorColor(int indicatorColor) {
        // Changing the paint also changes the current tab's text colour, which is reapplied next.
        mIndicatorPaint.setColor(indicatorColor);
        updateTabStyles();
        invalidate();
    }

    /**
     * A fixed indicator width (px), centred under the tab; 0 spans the tab.
     */
    public void setIndicatorWidth(int indicatorWidth) {
        mIndicatorWidth = indicatorWidth;
        invalidate();
    }

    /**
     * Left and right padding (px) of each tab.
     */
    public void setTabPaddingLeftRight(int paddingPx) {
        // Applied to existing tabs now, and to rebuilt ones through selectedIndex.
        mTabPadding = paddingPx;
        updateTabStyles();
    }

    /**
     * Whether the current tab's text is drawn larger than the others.
     */
    public void setTabTextSize(boolean selectedTextLarger) {
        mSelectedTextLarger = selectedTextLarger;
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        // The typeface and style are passed together to TextView.setTypeface on every tab; a null
        // typeface keeps the default family with the given style.
        mTypeface = typeface;
        mTypefaceStyle = style;
        updateTabStyles();
    }
}
