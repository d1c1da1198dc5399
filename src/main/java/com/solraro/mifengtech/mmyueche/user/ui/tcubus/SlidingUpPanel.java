/*
 * A ScrollView that follows vertical finger drags by shifting its own translationY and springs
 * back to zero when the shifted panel would run past the content height. A touch on the configured
 * button rectangle is left to the children. Other gestures are taken over once they move more than
 * 10 px or are held for at least 200 ms. onInterceptTouchEvent and onTouchEvent share initialY,
 * and each translation change is reported to the optional slide listener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;

/**
 * 可上下滑动回弹的ScrollView
 */
public class SlidingUpPanel extends ScrollView {

    private Context mContext;
    /**
     * Stays zero until setContentActualHeight is called, and any value of zero or less turns the
     * rebound off.
     */
    private int contentActualHeight;  // 内容的实际高度（用于判断是否需要回弹）
    /**
     * Read once in init from the system's scaled touch slop.
     */
    private int touchSlop;  // 触摸滑动阈值
    /**
     * Written on DOWN by both onInterceptTouchEvent and onTouchEvent, then read as the drag origin
     * in onTouchEvent's MOVE.
     */
    private float initialY;  // 触摸起始Y坐标
    /**
     * Kept so that a new DOWN or a new rebound can cancel an animation that is still running.
     */
    private ValueAnimator animator;  // 回弹动画
    private OnPanelSlideListener slideListener;  // 滑动监听回调
    /**
     * Tested against getRawX/getRawY, so the rectangle is read in screen coordinates.
     */
    private Rect actionBtnRect;  // 按钮区域的矩形（用于判断触摸点是否在按钮上）

    // 拦截事件相关
    private float initialX;          // 触摸起始X坐标
    /**
     * Wall-clock time, used only to measure the press length on UP.
     */
    private long downTime;           // ACTION_DOWN发生的时间


    public SlidingUpPanel(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SlidingUpPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SlidingUpPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // 获取系统定义的触摸滑动阈值
        touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
    }

    /**
     * 拦截触摸事件：判断是否在按钮上，若在则不拦截，交给子View处理
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 1. 若设置了按钮区域，且触摸点在按钮内，不拦截事件
        if (actionBtnRect != null && isPointInRect(ev.getRawX(), ev.getRawY(), actionBtnRect)) {
            // This holds for every action, so a gesture inside the rectangle is never intercepted
            // here.
            return false;
        }

        // 2. 记录 DOWN 时的位置和时间
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            initialX = ev.getX();
            initialY = ev.getY();
            downTime = System.currentTimeMillis();  // 记录按下的时间
            // 不立即拦截，让子 View 有机会处理
            return false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // 3. 在 MOVE 中判断是否发生“足够距离的移动”
            float moveX = ev.getX();
            float moveY = ev.getY();
            float distanceX = Math.abs(moveX - initialX);
            float distanceY = Math.abs(moveY - initialY);

            // 移动超过 10 像素才拦截
            if (distanceX > 10 || distanceY > 10) {
                return true;
            }
            return false;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // 4. 按下时长判断是否拦截 (200ms)
            long pressTime = System.currentTimeMillis() - downTime;
            // For example, a press held 250 ms is intercepted on UP, while a 120 ms tap reaches
            // the child as a click.
            if (pressTime >= 200) {
                // 按下达到 200 毫秒，拦截
                return true;
            } else {
                // 少于 200 毫秒，视为点击，不拦截，由子 View 处理
                return false;
            }
        }
        // CANCEL and multi-pointer actions fall back to the ScrollView default.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 处理触摸滑动事件（核心逻辑）
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 1. 若触摸点在按钮内，不处理（让按钮自己响应点击）
        if ((actionBtnRect != null) && isPointInRect(ev.getRawX(), ev.getRawY(), actionBtnRect)) {
            return false;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的Y轴坐标（初始位置）
                initialY = ev.getY();
                // 取消可能正在执行的回弹动画
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }
                // Without this, the view would not receive the MOVE and UP events of a gesture
                // that no child consumed.
                return true;  // 消费DOWN事件，确保后续MOVE/UP能接收

            case MotionEvent.ACTION_MOVE:
                // 计算Y轴滑动位移
                float deltaY = ev.getY() - initialY;

                // 动态修改上拉幅度
                float newTranslationY = getTranslationY() + deltaY;
                // initialY keeps its DOWN value, so each MOVE adds the whole distance since DOWN
                // to the existing translation.
                setTranslationY(newTranslationY);
                // 回调滑动位置变化
                if (slideListener != null) {
                    slideListener.onSlide(newTranslationY, getHeight());
                }
                return true;  // 消费滑动事件

            case MotionEvent.ACTION_UP:
            // A cancelled gesture is treated like a release, so the panel is never left shifted
            // without a rebound check.
            case MotionEvent.ACTION_CANCEL:
                // 手指抬起或事件取消时，检查是否需要回弹
                checkAndStartRebound();
                return true;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * 检查是否需要回弹（判断条件）
     */
    private void checkAndStartRebound() {
        // 若内容实际高度无效（≤0），不回弹
        if (contentActualHeight <= 0) return;

        // 若视图高度与上拉偏移量（绝对值）之和超过内容实际高度，则触发回弹
        if (getHeight() + Math.abs(getTranslationY()) > contentActualHeight) {
            startReboundAnimation();
        }
    }

    /**
     * 启动回弹动画（从当前上拉位置回到初始位置）
     */
    private void startReboundAnimation() {
        // 取消已有的回弹动画
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        // 生成回弹动画（从当前上拉位置→0，即回到初始位置）
        animator = ValueAnimator.ofFloat(getTranslationY(),0 );
        animator.setDuration(300);  // 动画时长300ms
        animator.setInterpolator(new DecelerateInterpolator(1.5f));  // 减速插值器
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // 更新上拉偏移量，驱动滑动
            setTranslationY(value);
            // 回调滑动位置变化
            if (slideListener != null) {
                slideListener.onSlide(value, getHeight());
            }
        });
        animator.start();
    }

    /**
     * 设置内容的实际高度
     */
    public void setContentActualHeight(int actualHeight) {
        // Must be positive to enable the rebound in checkAndStartRebound.
        this.contentActualHeight = actualHeight;
    }

    /**
     * 设置滑动位置监听器
     */
    public void setOnPanelSlideListener(OnPanelSlideListener listener) {
        this.slideListener = listener;
    }

    /**
     * 设置按钮区域（用于判断触摸点是否在按钮上）
     */
    public void setActionBtnRect(Rect rect) {
        // Passing null turns the button test off in both touch handlers.
        this.actionBtnRect = rect;
    }

    // 工具方法：判断触摸点是否在指定矩形内
    private boolean isPointInRect(float x, float y, Rect rect) {
        // The edges are inclusive, so a point on the border counts as inside.
        return x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom;
    }

    // 滑动监听接口
    public interface OnPanelSlideListener {
        /**
         * @param slideY 当前滑动位置（translationY值）
         * @param panelHeight 滑动面板高度（等于视图高度）
         */
        void onSlide(float slideY, int panelHeight);
    }
}
