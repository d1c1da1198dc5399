/*
 * Puts a ViewPager and a bottom row of dots in one FrameLayout. With n > 1 images the adapter
 * exposes n + 2 pages, and toRealPosition turns any page into an image index for loading, clicks,
 * dots and the caller's listeners. An internal page-change listener tracks mCurrentItem and, once
 * scrolling stops on a repeated end page, jumps without animation to the page it repeats. A
 * main-looper Handler posts mAutoPlayTask, which reposts itself; setData, touches and attaching
 * remove any pending post before posting again, and detaching removes it. setImageLoader belongs
 * before start, because images load only when pages are created.
 */
package com.common.core.widget.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.core.utils.ScreenUtils;
import com.common.core.widget.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Looping image carousel. update gives the images (any objects the ImageLoader understands);
 * start shows them and turns the page every DELAY_TIME ms while there is more than one and the
 * user is not touching it. Page positions reported to listeners are image indexes.
 */
public class Banner extends FrameLayout {

    /**
     * setBannerStyle values: no indicator, or a row of dots.
     */
    private static final int NOT_INDICATOR = 0;
    private static final int CIRCLE_INDICATOR = 1;
    /**
     * setIndicatorGravity values; anything else centres the dots.
     */
    private static final int LEFT = 5;
    private static final int RIGHT = 7;

    /**
     * The gap in ms between automatic turns, and also the wait after a touch ends before turns
     * resume.
     */
    private static final int DELAY_TIME = 3000;
    /**
     * A fully opaque dot colour marks the shown image; a partly transparent one marks the rest.
     */
    private static final int INDICATOR_SELECTED_COLOR = 0xFFFFFFFF;
    private static final int INDICATOR_UNSELECTED_COLOR = 0x88FFFFFF;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    /**
     * Copy of the list given to update; the adapter and the dots read it by image index.
     */
    private final List<Object> mImageUrls = new ArrayList<>();
    /**
     * Runs posted turns on the main thread, where the pager is changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageLoader mImageLoader;
    private OnBannerListener mOnBannerListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private int mBannerStyle = CIRCLE_INDICATOR;
    /**
     * Set by start; until then update only stores the images.
     */
    private boolean mStarted;
    /**
     * Pager position: with several images, page 0 repeats the last image and the page after the
     * last repeats the first, so turning past either end wraps around.
     */
    private int mCurrentItem;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            // Ends the chain once there are no longer several images; a later setData or touch
            // starts it again.
            if (getImageCount() > 1) {
                // A smooth turn to the next page. From the last image this lands on the repeated
                // first page, which the idle handler then swaps for the real one.
                mViewPager.setCurrentItem(mCurrentItem + 1);
                mHandler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public interface OnBannerListener {
        void onBannerClick(int position);
    }

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mIndicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Keeps mCurrentItem and the dots in step with the pager, and forwards each event to the
        // caller's listener with image indexes.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Stored before the dots are updated, because updateIndicator reads it.
                mCurrentItem = position;
                updateIndicator();
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Settled on a repeated end page: jump to the page it repeats.
                int count = getImageCount();
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                    // With 3 images the pages run 0..4: settling on page 0 jumps to page 3 (the
                    // last image), and settling on page 4 jumps to page 1 (the first). Passing
                    // false skips the animation, so the swap is not visible.
                    if (mCurrentItem == 0) {
                        mViewPager.setCurrentItem(count, false);
                    } else if (mCurrentItem == count + 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        // This only hides or shows the row. Dots are built in setData, so switching back to dots
        // after start shows them from the next start or update.
        mIndicatorLayout.setVisibility(bannerStyle == NOT_INDICATOR ? GONE : VISIBLE);
    }

    public void setIndicatorGravity(int type) {
        LayoutParams lp = (LayoutParams) mIndicatorLayout.getLayoutParams();
        // The row always stays at the bottom; only its horizontal alignment changes. The params
        // cast here are the FrameLayout ones set in the constructor.
        int horizontal = type == LEFT ? Gravity.LEFT : type == RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        lp.gravity = Gravity.BOTTOM | horizontal;
        mIndicatorLayout.setLayoutParams(lp);
    }

    public void setIndicatorMargin(int left, int top, int right, int bottom) {
        LayoutParams lp = (LayoutParams) mIndicatorLayout.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        mIndicatorLayout.setLayoutParams(lp);
    }

    /**
     * Pages created while no loader is set stay blank.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    /**
     * The listener receives the image index of the tapped page, never the padded pager position.
     */
    public void setOnBannerListener(OnBannerListener listener) {
        mOnBannerListener = listener;
    }

    /**
     * Holds a single listener, so a later call replaces it. Positions it receives are image
     * indexes, and scroll-state changes pass through unchanged.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * Shows the images given by update (none yet is fine) and starts turning pages.
     */
    public void start() {
        // Set before setData so that later update calls refresh the pager.
        mStarted = true;
        setData();
    }

    /**
     * Replaces the images; the banner restarts at the first one.
     */
    public void update(List<?> imageUrls) {
        // The caller's list is copied, so later changes to it have no effect until the next
        // update; null empties the banner.
        mImageUrls.clear();
        if (imageUrls != null) {
            mImageUrls.addAll(imageUrls);
        }
        if (mStarted) {
            setData();
        }
    }

    private int getImageCount() {
        return mImageUrls.size();
    }

    /**
     * Maps a pager page to an image index. With 3 images, page 0 gives ((−1 % 3) + 3) % 3 = 2,
     * page 1 gives 0, and page 4 gives 0. Adding count keeps Java's negative remainder in range.
     * With zero images or one image, every page maps to 0.
     */
    private int toRealPosition(int position) {
        int count = getImageCount();
        if (count <= 1) {
            return 0;
        }
        return ((position - 1) % count + count) % count;
    }

    private void setData() {
        // Resets the banner from mImageUrls. It cancels any pending turn first, so at most one
        // auto-play post is ever queued.
        mHandler.removeCallbacks(mAutoPlayTask);
        createIndicator();
        // A new adapter each time makes the pager rebuild all its pages.
        mViewPager.setAdapter(new BannerPagerAdapter());
        // Starts on the first image: page 1 when the pages are padded, page 0 otherwise. Passing
        // false avoids animating there.
        mCurrentItem = getImageCount() > 1 ? 1 : 0;
        mViewPager.setCurrentItem(mCurrentItem, false);
        // Colours the dots directly instead of waiting for a page-selected callback.
        updateIndicator();
        // Auto-play runs only with more than one image.
        if (getImageCount() > 1) {
            mHandler.postDelayed(mAutoPlayTask, DELAY_TIME);
        }
    }

    private void createIndicator() {
        mIndicatorLayout.removeAllViews();
        // No dots are built for one image or none, and updateIndicator then has nothing to colour.
        if (mBannerStyle == NOT_INDICATOR || getImageCount() <= 1) {
            return;
        }
        int size = ScreenUtils.dip2px(getContext(), 6);
        int margin = ScreenUtils.dip2px(getContext(), 4);
        for (int i = 0; i < getImageCount(); i++) {
            View dot = new View(getContext());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // Each dot gets its own GradientDrawable; updateIndicator casts and recolours it in
            // place, so every child of the row must have one.
            dot.setBackground(drawable);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Half the margin on each side adds up to the full margin between neighbouring dots.
            lp.setMargins(margin / 2, 0, margin / 2, 0);
            mIndicatorLayout.addView(dot, lp);
        }
    }

    private void updateIndicator() {
        int selected = toRealPosition(mCurrentItem);
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            GradientDrawable drawable = (GradientDrawable) mIndicatorLayout.getChildAt(i).getBackground();
            drawable.setColor(i == selected ? INDICATOR_SELECTED_COLOR : INDICATOR_UNSELECTED_COLOR);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // No page turns while the user holds the banner.
        int action = ev.getAction();
        // Every touch reaches this point before the pager. A down cancels the pending turn; an up
        // or cancel schedules a fresh full delay. The event is always passed on, so swipes and
        // taps still work.
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mAutoPlayTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getImageCount() > 1) {
            mHandler.removeCallbacks(mAutoPlayTask);
            mHandler.postDelayed(mAutoPlayTask, DELAY_TIME);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes turning after the banner is attached again, but only once start has been called
        // and there are several images.
        if (mStarted && getImageCount() > 1) {
            mHandler.removeCallbacks(mAutoPlayTask);
            mHandler.postDelayed(mAutoPlayTask, DELAY_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops page turns while the banner is off the window; onAttachedToWindow resumes them.
        mHandler.removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = getImageCount();
            // Two extra pages wrap the images when there are several; one image gives one page,
            // and none gives zero.
            return count > 1 ? count + 2 : count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The image index is computed once, so the loader and the click listener use the same
            // value. A repeated end page loads the same image as the page it repeats.
            final int realPosition = toRealPosition(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImageUrls.get(realPosition), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBannerListener != null) {
                        mOnBannerListener.onBannerClick(realPosition);
                    }
                }
            });
            // The view itself is the page object: isViewFromObject compares it by identity and
            // destroyItem removes it.
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
