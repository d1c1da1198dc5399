/*
 * Lets the user drag this ScrollView to change its own height, not just its scroll offset. It
 * starts at half the screen, or at the content height if that is smaller. It grows toward the full
 * screen height on upward drags and shrinks back on downward ones. onInterceptTouchEvent decides,
 * once per gesture, whether a move resizes the view or scrolls its content. onTouchEvent then
 * writes the new height into mCurrentHeight and the layout params, and onMeasure forces that value
 * as an exact height. Lifting the finger, or calling expand, collapse or toggle, starts a Scroller
 * animation of the height that computeScroll steps frame by frame.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

public class SiteCustomScrollView extends ScrollView {

    private Context mContext;
    // 屏幕高度和最大高度
    private int mScreenHeight;
    /**
     * Upper height bound; init sets it to the full screen height and no shown code changes it.
     */
    private int mMaxHeight;
    /**
     * Height of the first child, read in the layout listeners; it stays 0 until the first global
     * layout after a child exists.
     */
    private int mContentHeight;
    /**
     * Collapsed height; the floor used everywhere is the smaller of this and mContentHeight.
     */
    private int mHalfScreenHeight;

    // 触摸事件相关变量
    private float mLastY;
    /**
     * A move must exceed this many pixels before the intercept logic claims the gesture.
     */
    private int mTouchSlop;
    private int mMinimumVelocity;
    /**
     * Caps the velocity measured in handleFling, which in turn bounds the extra animation time.
     */
    private int mMaximumVelocity;
    /**
     * Set when the intercept logic claims a gesture for resizing; cleared on ACTION_DOWN and on
     * ACTION_UP/ACTION_CANCEL.
     */
    private boolean mIsAdjustingHeight = false;
    /**
     * While true, onTouchEvent hands every event to ScrollView; it is reset only on the next
     * ACTION_DOWN in onInterceptTouchEvent.
     */
    private boolean mIsScrollingContent = false;
    /**
     * Together with mIsScrollingDown, records the direction of the last height change; handleFling
     * uses it to choose the settle target.
     */
    private boolean mIsScrollingUp = false;
    private boolean mIsScrollingDown = false;

    // 速度追踪器和滚动器
    private VelocityTracker mVelocityTracker;
    /**
     * Animates a height, not a scroll offset: the y coordinate given to startScroll is read back
     * as the view height.
     */
    private Scroller mScroller;

    // 当前高度和状态
    private int mCurrentHeight;
    /**
     * True while the panel sits at its floor; only height-changing drag moves update it, and
     * toggle reads it.
     */
    private boolean mIsAtBottom = true;

    /**
     * 构造函数
     */
    public SiteCustomScrollView(Context context) {
        super(context);
        init(context);
    }

    public SiteCustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SiteCustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化控件
     */
    private void init(Context context) {
        mContext = context;
        // Example: a 2000 px tall display gives 1000 px as the collapsed height and 2000 px as the
        // maximum.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenHeight = dm.heightPixels;
        mHalfScreenHeight = mScreenHeight / 2;
        mMaxHeight = mScreenHeight;

        // 初始化滚动器
        mScroller = new Scroller(context, new DecelerateInterpolator());

        // 读取触摸和惯性滑动的阈值
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinimumVelocity = vc.getScaledMinimumFlingVelocity();
        mMaximumVelocity = vc.getScaledMaximumFlingVelocity();

        // 禁用过度滚动
        setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);

        // 监听内容布局变化
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // mCurrentHeight is 0 until this runs, so onMeasure gives the view zero height on
                // its first pass.
                if (getChildCount() > 0) {
                    View contentView = getChildAt(0);
                    mContentHeight = contentView.getHeight();

                    // 根据内容高度设置当前高度
                    setInitialHeight();
                }

                // 移除监听器以避免重复调用
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // The listener is removed in both branches even when there is no child, so the
                    // initial height is set only if a child existed at that first layout.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }


    /**
     * 根据内容高度设置初始高度
     */
    private void setInitialHeight() {
        // 设置初始高度为内容但不超过半屏
        mCurrentHeight = mHalfScreenHeight;
        // Example with a half height of 1000: content of 600 px gives 600, and content of 1500 px
        // gives 1000.
        if (mContentHeight < mHalfScreenHeight) {
            mCurrentHeight = mContentHeight;
        }

        // 应用当前高度
        getLayoutParams().height = mCurrentHeight;
        // Needed so that onMeasure runs again with the new mCurrentHeight.
        requestLayout();
    }

    /**
     * 测量控件高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 使用当前控制的高度进行测量
        int heightMeasureSpecToUse = MeasureSpec.makeMeasureSpec(mCurrentHeight, MeasureSpec.EXACTLY);
        // Ignores the height the parent offered; the view always measures to mCurrentHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpecToUse);
    }

    /**
     * 拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float y = ev.getY();

        // Uses the unmasked action, so multi-touch pointer actions fall through to ScrollView's
        // default handling.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                mIsAdjustingHeight = false;
                mIsScrollingContent = false;
                // 停止任何已经开始的高度动画
                if (!mScroller.isFinished()) {
                    // Lets a finger catch the panel mid-animation; mCurrentHeight keeps the last
                    // animated value.
                    mScroller.abortAnimation();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Measured from the down position, because mLastY is not updated during intercept
                // moves; a negative value means the finger moved up.
                final float deltaY = y - mLastY;

                // 如果用户在上下滚动
                if (Math.abs(deltaY) > mTouchSlop) {
                    // 未达到最大高度且向上滑动时调整高度
                    if (mCurrentHeight < mMaxHeight && deltaY < 0) {
                        // Example: height 1000, max 2000, finger 20 px up with a slop of 8: the
                        // gesture grows the panel.
                        mIsAdjustingHeight = true;
                        return true;
                    } else if (mCurrentHeight >= mMaxHeight && ((deltaY > 0 && getScrollY() > 0) ||
                            (deltaY < 0 && getScrollY() < (mContentHeight - mCurrentHeight)))) {
                        // 已达到最大高度且内容可以滚动，让内容滚动
                        mIsScrollingContent = true;
                        // At full height, content that can still scroll in the drag direction
                        // keeps the gesture. That means scrollY above 0 for a downward drag, or
                        // below mContentHeight minus mCurrentHeight for an upward one. ScrollView
                        // then applies its own intercept rules.
                        return super.onInterceptTouchEvent(ev);
                    } else {
                        // 其他情况调整高度
                        mIsAdjustingHeight = true;
                        // Covers any downward drag below full height, and any drag at full height
                        // where the content is already at its end in that direction.
                        return true;
                    }
                }
                // Moves within the touch slop are left to ScrollView.
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 处理触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 如果在滚动内容，交给ScrollView处理
        if (mIsScrollingContent) {
            return super.onTouchEvent(ev);
        }

        // 如果在调整高度
        if (mIsAdjustingHeight) {
            // The tracker is created lazily for each resize gesture and recycled at its end.
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            // Every event is added, so the velocity read at ACTION_UP covers the whole drag.
            mVelocityTracker.addMovement(ev);

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = ev.getY();
                    // 停止任何已经开始的滚动
                    if (!mScroller.isFinished()) {
                        mScroller.abortAnimation();
                    }
                    mIsScrollingUp = false;
                    mIsScrollingDown = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    final float y = ev.getY();
                    // Incremental, because mLastY is updated after each move; the first move after
                    // interception still includes the distance travelled since the down event.
                    final float deltaY = y - mLastY;

                    // 计算新的高度并应用
                    int newHeight = (int) (mCurrentHeight - deltaY);

                    // 根据内容高度调整最小高度
                    int adjustedMinHeight = mHalfScreenHeight;
                    // Uses the same floor as setInitialHeight, so a drag can never shrink the
                    // panel below its starting height.
                    if (mContentHeight < mHalfScreenHeight) {
                        adjustedMinHeight = mContentHeight;
                    }

                    // Example: at 1100 with the finger 300 px down, 800 is clamped up to a floor
                    // of 1000; at 1000 with the finger 150 px up, the height becomes 1150.
                    newHeight = Math.max(adjustedMinHeight, Math.min(newHeight, mMaxHeight));

                    // 如果高度有变化，更新布局
                    if (newHeight != mCurrentHeight) {
                        mCurrentHeight = newHeight;
                        getLayoutParams().height = mCurrentHeight;
                        requestLayout();

                        // 更新状态
                        if (deltaY > 0) {
                            // Shrinking marks the panel as at the bottom only when the clamp hit
                            // the floor exactly.
                            mIsScrollingDown = true;
                            mIsScrollingUp = false;
                            mIsAtBottom = (newHeight == adjustedMinHeight);
                        } else if (deltaY < 0) {
                            mIsScrollingUp = true;
                            mIsScrollingDown = false;
                            mIsAtBottom = false;
                        }
                    }

                    // Resets the reference point so that the next move yields only the new
                    // distance.
                    mLastY = y;
                    return true;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 处理惯性滑动
                    handleFling();

                    // 释放速度追踪器
                    if (mVelocityTracker != null) {
                        // Recycled only after handleFling has read the velocity; reversing the
                        // order would make handleFling use a released tracker.
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }

                    // mIsScrollingContent is not touched here; it keeps its value until the next
                    // down event.
                    mIsAdjustingHeight = false;
                    return true;
            }

            // Consumes every other action while resizing, so ScrollView never scrolls during that
            // gesture.
            return true;
        }

        // If the gesture is neither resizing nor scrolling content, the default ScrollView
        // behaviour applies.
        return super.onTouchEvent(ev);
    }

    /**
     * 处理惯性滑动
     */
    private void handleFling() {
        // 计算滑动速度
        mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
        // Pixels per second (units of 1000 ms), capped at mMaximumVelocity. Only the size of this
        // value changes the animation duration; the direction comes from the flags. If neither
        // flag is set, no animation starts.
        int velocityY = (int) mVelocityTracker.getYVelocity();

        // 根据滑动方向决定目标高度
        if (mIsScrollingUp) {
            // 向上滑动，展开到最大高度
            flingToHeight(mMaxHeight, velocityY);
        } else if (mIsScrollingDown) {
            // 向下滑动，收起到半屏
            // 根据内容高度调整目标高度
            int targetHeight = mHalfScreenHeight;
            // A downward settle returns to the same floor used by the drag clamp.
            if (mContentHeight < mHalfScreenHeight) {
                targetHeight = mContentHeight;
            }
            flingToHeight(targetHeight, velocityY);
        }
    }

    /**
     * 滑动到指定高度
     */
    private void flingToHeight(int targetHeight, int velocityY) {
        final int startHeight = mCurrentHeight;
        final int deltaHeight = targetHeight - startHeight;

        // 如果目标高度没有变化，不需要动画
        if (deltaHeight == 0) {
            // Also covers a release that already sits exactly on the target.
            return;
        }

        // 计算动画时长
        final int duration = calculateDuration(Math.abs(deltaHeight), Math.abs(velocityY));

        // 使用滚动器实现动画效果
        mScroller.startScroll(0, startHeight, 0, deltaHeight, duration);
        // Schedules computeScroll for the next frame, which drives the animation.
        postInvalidateOnAnimation();
    }

    /**
     * 计算动画时长
     */
    private int calculateDuration(int distance, int velocity) {
        // 基础时长
        int baseDuration = 300;
        // 根据距离和速度调整时长
        int distanceFactor = Math.min(distance / 300, 2); // 距离因子
        // Both factors use integer division capped at 2, so durations range from 300 to 700 ms.
        // Example: 700 px at 2500 px/s gives 2 + 2, so 700 ms; 250 px at velocity 0 gives 300 ms.
        int velocityFactor = Math.min(velocity / 1000, 2); // 速度因子

        return baseDuration + (distanceFactor + velocityFactor) * 100;
    }

    /**
     * 计算滚动
     */
    @Override
    public void computeScroll() {
        // Keeps ScrollView's own scroll animation running alongside the height animation.
        super.computeScroll();
        // Returns true while the height animation runs; each frame applies the interpolated height
        // and asks for another frame until the animation ends.
        if (mScroller.computeScrollOffset()) {
            // 更新当前高度
            mCurrentHeight = mScroller.getCurrY();
            getLayoutParams().height = mCurrentHeight;
            requestLayout();

            postInvalidateOnAnimation();
        }
    }

    /**
     * 添加子视图
     */
    public void addChildView(View childView) {
        // Does nothing when there is no child; the existing child must be a LinearLayout or the
        // cast fails.
        if (getChildCount() > 0) {
            final LinearLayout container = (LinearLayout) getChildAt(0);
            container.addView(childView);

            // 监听容器内容变化，确保正确测量高度
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Updates only the content height; the current height stays as it is until the
                    // next drag, fling or expand/collapse call.
                    mContentHeight = container.getHeight();

                    // 移除监听器以避免重复调用
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

    /**
     * 展开到最大高度
     */
    public void expand() {
        // Example: with content of 1200 px on a 2000 px screen, the panel expands only to 1200. An
        // upward drag release, by contrast, always targets mMaxHeight.
        int targetHeight = mMaxHeight;
        // 如果内容高度小于最大高度，则使用内容高度
        if (mContentHeight < mMaxHeight) {
            targetHeight = mContentHeight;
        }
        // A velocity of 0 makes the duration 300 ms plus 100 ms per 300 px of distance, up to 500
        // ms.
        flingToHeight(targetHeight, 0);
    }

    /**
     * 收起到半屏高度或跟随内容
     */
    public void collapse() {
        // Uses the same floor as the drag clamp and the downward settle.
        int targetHeight = mHalfScreenHeight;
        // 如果内容高度小于半屏高度，则使用内容高度
        if (mContentHeight < mHalfScreenHeight) {
            targetHeight = mContentHeight;
        }
        flingToHeight(targetHeight, 0);
    }

    /**
     * 切换展开/收起状态
     */
    public void toggle() {
        // Reads the flag last set by a drag move; expand and collapse do not change it.
        if (mIsAtBottom) {
            expand();
        } else {
            collapse();
        }
    }

    /**
     * 获取内容高度
     */
    public int getContentHeight() {
        return mContentHeight;
    }

    /**
     * 获取当前高度
     */
    public int getCurrentHeight() {
        return mCurrentHeight;
    }

    /**
     * 判断是否在底部
     */
    public boolean isAtBottom() {
        return mIsAtBottom;
    }
}
