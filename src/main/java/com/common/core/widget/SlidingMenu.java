/*
 * Two-child container in which the first child is a menu, revealed from the left as the second
 * child, the content, slides, shrinks and shifts to the right. A slide may start only near the
 * left edge or while the menu is partly open. onInterceptTouchEvent and onTouchEvent track the
 * finger, and both feed positions into onScrollChanged, which clamps the offset, fires the
 * listener and applies every transform. openMenu, closeMenu and toggle start a Scroller animation
 * that computeScroll drives frame by frame through that same method. The position lives in the
 * content's translationX, from 0 when closed to the menu width when open.
 */
package com.common.core.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.common.core.utils.CmLog;
import com.common.core.utils.ResourceUtils;
import com.nineoldandroids.view.ViewHelper;

/**
 * Description: <br>
 * 侧边栏(左侧滑)
 */
public class SlidingMenu extends ViewGroup {

    /**
     * 是清理点击关闭菜单
     */
    private boolean mIsClickCloseWhenOpen;
    /**
     * 是否允许滑动
     */
    private boolean mIsSlidingMenu = true;
    /**
     * 上次滑动事件按住的坐标x坐标
     */
    private int mLastMotionX;
    /**
     * 上次滑动事件按住的坐标y坐标
     */
    private int mLastMotionY;
    /**
     * 是正在拖动
     */
    private boolean mIsBeingDragged;
    /**
     * 目标父容器
     */
    private ViewGroup mParent;
    /**
     * 滚轮
     */
    private Scroller mScroller;

    /**
     * 菜单View
     */
    private View mMenu;

    /**
     * 内容区域view
     */
    private View mContent;

    /**
     * 菜单View的宽度
     */
    private int mMenuWidth;
    /**
     * 菜单View的1/2宽度
     */
    private int mHalfMenuWidth;
    /**
     * 系统能识别的最小距离
     */
    private int mTouchSlop;
    /**
     * 菜单打开关闭事件
     */
    private OnSlidingMenuListener mOnSlidingMenuListener;

    /**
     * Wraps the first child; its intercept flag is on while the menu is closed and off once it is
     * fully open.
     */
    private EventFrameLayout mEventFrameLayout;

    /**
     * Width of the left edge strip, 40dp, in which a touch may start a slide while the menu is
     * closed, e.g. 80 px at a density of 2.
     */
    private int mBoundSize;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    /**
     * 点击关闭菜单
     *
     * @param clickSelectCloseSlide true:打开菜单时候点击其他区域可以关闭菜单
     */
    public void setClickCloseWhenOpen(boolean clickSelectCloseSlide) {
        this.mIsClickCloseWhenOpen = clickSelectCloseSlide;
    }

    public void setOnSlidingMenuListener(OnSlidingMenuListener listener) {
        this.mOnSlidingMenuListener = listener;
    }

    /**
     * 设置菜单能否被滑动操作，获取控制
     *
     * @param slidingMenu true:能被滑动，false：不能滑动，默认相对SlidingMenu的View可以滑动
     */
    public void setSlidingMenu(boolean slidingMenu) {
        this.mIsSlidingMenu = slidingMenu;
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Minimum finger travel before a horizontal move counts as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);

        mBoundSize = ResourceUtils.dipToPx(getContext(), 40);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With exactly two children, the first is moved into a new EventFrameLayout at the same
        // index and with its layout params, so later code finds the wrapper as child 0. With any
        // other count nothing is wrapped, and onMeasure throws.
        if (getChildCount() == 2) {
            View content = getChildAt(0);
            EventFrameLayout frameLayout = new EventFrameLayout(getContext());
            frameLayout.setLayoutParams(content.getLayoutParams());
            removeView(content);
            frameLayout.addView(content);
            addView(frameLayout, 0);
            mEventFrameLayout = frameLayout;
            // Starts in the closed state, matching what onScrollChanged sets at offset 0.
            frameLayout.setInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If neither a child nor this view's onTouchEvent claimed the event but it lies in the
        // slide region, onTouchEvent runs once more; the original result is still returned.
        boolean isDispatch = super.dispatchTouchEvent(ev);
        if (!isDispatch && isHandEvent(ev)) {
            onTouchEvent(ev);
        }
        return isDispatch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mIsSlidingMenu) {
            return false;
        }
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                //大于一个手指滑动无效
                if (ev.getPointerCount() > 1) {
                    // Extra fingers neither start nor end a drag; the current state is kept.
                    return mIsBeingDragged;
                }
                final int x = (int) ev.getX();
                final int xDiff = Math.abs(x - mLastMotionX);
                // Outside the slide region nothing is intercepted, and the child keeps the
                // gesture.
                if (!isHandEvent(ev)) {
                    return false;
                }
                // Only horizontal travel counts: with a slop of 16 px, a 20 px sideways move
                // starts the drag and takes the gesture from the children.
                if (xDiff > mTouchSlop) {
                    mIsBeingDragged = true;
                    mLastMotionX = x;
                    mLastMotionY = (int) ev.getY();

                    //通知父类不要拦截事件
                    if (mParent != null) {
                        // Keeps an enclosing scrolling parent from taking over the gesture once
                        // the drag has started.
                        mParent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                //停止滚动
                mScroller.abortAnimation();
                final float actionDownX = ev.getX();
                if (!isHandEvent(ev)) {
                    return false;
                }
                mLastMotionX = (int) actionDownX;
                mLastMotionY = (int) ev.getY();
                mIsBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                //点击关闭菜单
                if (mIsClickCloseWhenOpen && isOpen()) {
                    if (ev.getX() > mContent.getX() && ev.getX() < mContent.getRight() && ev.getY() > mContent.getY() && ev.getY() < mContent.getBottom()) {
                        closeMenu();
                        mIsBeingDragged = true;
                    }
                } else {
                    //判断是打开or关闭,依据是向打开菜单位置1/2的位置为界限
                    if (Math.abs(mContent.getTranslationX()) > mHalfMenuWidth) {
                        openMenu();
                    } else {
                        closeMenu();
                    }
                }
                break;
        }
        return mIsBeingDragged;
    }

    /**
     * 是满足位移事件
     * 1.菜单打开的时候触发
     * 2.完全关闭的车厢点击的位置在能滑动的范围内
     */
    private boolean isHandEvent(MotionEvent ev) {
        if (!mIsSlidingMenu) {
            return false;
        }
        // True while the content is shifted right at all, or when the touch lies within mBoundSize
        // of the left edge.
        return mContent.getTranslationX() > 0 || ev.getX() < mBoundSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() != 2) {
            throw new RuntimeException("child count is not 2");
        }
        int widthSpec = MeasureSpec.getSize(widthMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpec = MeasureSpec.getSize(heightMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // measureChild ignores margins, so they are added afterwards; the result is the
            // largest child plus its margins unless the spec is EXACTLY.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            if (childWidth > width) {
                width = childWidth;
            }
            if (childHeight > height) {
                height = childHeight;
            }
        }
        setMeasuredDimension((widthModel == MeasureSpec.EXACTLY) ? widthSpec : width, (heightModel == MeasureSpec.EXACTLY) ? heightSpec : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child 0 is the menu, that is the wrapper from onFinishInflate, and child 1 the content;
        // the widths are refreshed on every layout because the touch and animation math depend on
        // them.
        mMenu = getChildAt(0);
        mContent = getChildAt(1);
        mMenuWidth = mMenu.getMeasuredWidth();
        mHalfMenuWidth = mMenuWidth / 2;
        mParent = (ViewGroup) getParent();

        int left = 0;
        int top = 0;

        MarginLayoutParams lp = (MarginLayoutParams) mMenu.getLayoutParams();
        left += lp.leftMargin + mHalfMenuWidth;
        top += lp.topMargin;
        // The menu is placed half its width to the right of its margin, and onScrollChanged shifts
        // it back: a 300 px menu laid out at 150 ends at 0 when fully open.
        mMenu.layout(left, top, left + mMenuWidth, b - t);

        lp = (MarginLayoutParams) mContent.getLayoutParams();
        left = 0;
        top = 0;
        left += lp.leftMargin;
        top += lp.topMargin;
        // The content fills the container from its own margins.
        mContent.layout(left, top, r - l, b - t);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsSlidingMenu) {
            return false;
        }
        final int action = event.getAction();
        // Read before this event is handled, so a release decides with the offset the last move
        // left.
        int translationX = (int) mContent.getTranslationX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //停止滚动事件
                mScroller.abortAnimation();
                mLastMotionX = (int) event.getX();
                mLastMotionY = (int) event.getY();
                // Returning false here leaves the rest of the gesture unclaimed.
                if (!isHandEvent(event)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaX is positive when the finger moves left. The last position updates only
                // when a scroll is applied, so small moves add up until they exceed the slop.
                if (event.getPointerCount() == 1) {
                    int deltaX = (int) event.getX();
                    // deltaX is last minus current: with the finger going from 100 to 130 at a
                    // content offset of 50, deltaX is -30 and the value passed on is -80, which
                    // moves the content to 80.
                    deltaX = mLastMotionX - deltaX;
                    //判断是横向滑动还是纵向滑动
                    boolean isHSlide = Math.abs((int) (mLastMotionY - event.getY())) < Math.abs(deltaX);
                    //横向滑动
                    if (isHSlide && Math.abs(deltaX) > mTouchSlop) {
                        mIsBeingDragged = true;
                        onScrollChanged(-(int) mContent.getTranslationX() + deltaX, (int) mContent.getTranslationY());
                        mLastMotionX = (int) event.getX();
                        mLastMotionY = (int) event.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //点击关闭菜单
                if (mIsClickCloseWhenOpen && isOpen() && !mIsBeingDragged) {
                    closeMenu();
                } else if (Math.abs(translationX) > mHalfMenuWidth) {
                    openMenu();
                } else {
                    closeMenu();
                }
                break;
        }
        // Every other event is claimed, so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * 打开菜单，当前滚动距离x为负数,内容额外右移
     */
    public void openMenu() {
        int translationX = (int) mContent.getTranslationX();
        //额外向右移动30个像素
        int offsetX = 30;
        // Aims 30 px past fully open, which onScrollChanged clamps: with a 300 px menu from offset
        // 0, scrollX is -330 and the target x is -330, clamped to -300.
        int scrollX = translationX - mMenuWidth - offsetX;
        //执行动画,耗时
        mScroller.startScroll(-translationX, 0, scrollX, 0, (int) ((float) -scrollX / mMenuWidth * 1000));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The posted redraw leads to computeScroll, which plays the animation.
            postInvalidateOnAnimation();
        } else {
            postInvalidate();
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        int translationX = (int) mContent.getTranslationX();
        //额外向左移动30个像素
        int offsetX = 30;
        // Aims 30 px past closed: from offset 300 the target x is 30, clamped to 0, over 330 / 300
        // * 1000 = 1100 ms.
        int scrollX = translationX + offsetX;
        //执行动画
        mScroller.startScroll(-translationX, 0, scrollX, 0, (int) ((float) scrollX / mMenuWidth * 1000));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postInvalidateOnAnimation();
        } else {
            postInvalidate();
        }
    }

    /**
     * @return 当前是否为打开状态的菜单
     */
    public boolean isOpen() {
        // Only a fully open menu counts; a partly open one is neither open nor closed by isClose.
        return mContent.getTranslationX() >= mMenuWidth;
    }

    /**
     * 菜单栏是否全部关闭
     */
    public boolean isClose() {
        return mContent.getTranslationX() <= 0;
    }

    /**
     * 如果关闭菜单，则打开
     * 如果打开这菜则关闭
     */
    public void toggle() {
        //关闭操作
        if (mContent.getTranslationX() >= (mMenuWidth - 1)) {
            closeMenu();
        } else {
            //打开操作
            openMenu();
        }
    }

    @Override
    public void computeScroll() {
        CmLog.e("computeScroll", "" + mScroller.getCurrX());
        // Each frame applies the scroller's x, the negated content offset, and asks for another
        // frame until the scroller finishes.
        if (mScroller.computeScrollOffset() && !mScroller.isFinished()) {
            onScrollChanged(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    protected void onScrollChanged(int x, int y) {

        // The position is clamped to -mMenuWidth, fully open, through 0, fully closed.
        if (x < -mMenuWidth) {
            x = -mMenuWidth;
        } else if (x > 0) {
            x = 0;
        }

        // The callbacks fire on every call that lands on a limit, such as each animation frame
        // after clamping, not once per open or close.
        if (x == -mMenuWidth) {
            if (mOnSlidingMenuListener != null) {
                mOnSlidingMenuListener.onOpenMenu();
            }
            if (mEventFrameLayout != null) {
                mEventFrameLayout.setInterceptTouchEvent(false);
            }
        } else if (x == 0) {
            if (mOnSlidingMenuListener != null) {
                mOnSlidingMenuListener.onCloseMenu();
            }
            if (mEventFrameLayout != null) {
                mEventFrameLayout.setInterceptTouchEvent(true);
            }

        } else {
            if (mOnSlidingMenuListener != null) {
                mOnSlidingMenuListener.onScrollMenu(x, y);
            }
        }


        // 1 when closed and 0 when open: with a 300 px menu at x = -150 it is 0.5.
        float leftScale = Math.abs(mMenuWidth + x) * 1.0f / mMenuWidth;

        // The content shrinks from full size to 0.8 as the menu opens, 0.9 halfway.
        float rightScale = 0.8f + leftScale * 0.2f;

        // Menu alpha rises from 0.6 closed to 1.0 open, 0.8 halfway.
        ViewHelper.setAlpha(mMenu, 0.6f + (1 - leftScale) * 0.4f);

        // The menu moves left by up to half its width, -75 at x = -150, undoing the half-width
        // offset from onLayout.
        ViewHelper.setTranslationX(mMenu, x / (float) mMenuWidth * mHalfMenuWidth);

        // Scaling about the left edge at mid-height keeps the content's left side in place while
        // it shrinks.
        ViewHelper.setPivotX(mContent, 0);
        ViewHelper.setPivotY(mContent, mContent.getHeight()/2);
        ViewHelper.setScaleX(mContent, rightScale);
        // The content's translationX is the stored position that every other method reads.
        ViewHelper.setTranslationX(mContent, -x);
        ViewHelper.setScaleY(mContent, rightScale);
    }

    /**
     * onScrollMenu gets the clamped x, the negated content offset, for positions strictly between
     * closed and open.
     */
    public interface OnSlidingMenuListener {

        void onOpenMenu();

        void onCloseMenu();

        void onScrollMenu(int scrollX, int scrollY);
    }
}
