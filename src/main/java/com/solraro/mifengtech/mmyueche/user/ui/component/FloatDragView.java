/*
 * Adds a floating, draggable 50dp ImageView to a RelativeLayout and returns it. Each static
 * factory builds a new instance, gives the view its image and starting layout, and attaches the
 * caller's click listener plus a touch listener. While dragging, the touch listener moves the view
 * directly with layout(), clamped to the cached screen size. On release it saves the position as
 * top/left margins and animates the view to the nearer side edge. Screen size and the last snapped
 * position are static, so all instances share them, and the constructor resets the position.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.app.Activity;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

/**
 * Description : 悬浮Button
 */
public class FloatDragView {
    /**
     * Cached screen width in pixels; -1 until the first constructor call fills it through
     * setScreenHW.
     */
    private static int mScreenWidth = -1;
    /**
     * Cached usable height: screen height minus status bar height. The -1 sentinel makes
     * setScreenHW measure only once per process.
     */
    private static int mScreenHeight = -1;
    /**
     * Static {left, top} of the last edge-snapped position, written when the snap animation ends.
     * {0, 0} selects the default bottom-right placement in the params methods.
     */
    private static int[] lastPosition;
    private ImageView mImageView;
    private Activity context;
    private int startDownY;
    /**
     * Value returned from onTouch. True on ACTION_UP after a real drag, so the view's own touch
     * handling is skipped and the click listener does not fire.
     */
    private boolean isIntercept = false;
    private int startDownX;
    /**
     * Raw screen coordinates of the previous accepted touch point. Each ACTION_MOVE is applied as
     * an offset from this point, not from the down point.
     */
    private int relativeMoveX;
    private int relativeMoveY;

    private FloatDragView(Activity context) {
        setScreenHW(context);
        this.context = context;
        // Reassigning the static array discards any position saved by an earlier instance before
        // this view's params are built.
        lastPosition = new int[]{0, 0};
    }

    public static ImageView addFloatDragView(Activity context,
                                             RelativeLayout rootView, View.OnClickListener listener) {
        // Each call builds a new instance, so mImageView is still null and the view is always
        // created fresh.
        FloatDragView iView = new FloatDragView(context);
        ImageView button = iView.getFloatDragView(listener);
        rootView.addView(button);
        return button;
    }

    public static ImageView addFloatDragView(Activity context,
                                             RelativeLayout rootView, View.OnClickListener listener, int imgId) {
        FloatDragView iView = new FloatDragView(context);
        ImageView button = iView.getFloatDragView(listener, imgId);
        rootView.addView(button);
        return button;
    }
    /**
     * Same as the image-id overload, but starts higher: 500px above the bottom instead of 300px.
     */
    public static ImageView addFloatDragView2(Activity context,
                                             RelativeLayout rootView, View.OnClickListener listener, int imgId) {
        FloatDragView iView = new FloatDragView(context);
        ImageView button = iView.getFloatDragView2(listener, imgId);
        rootView.addView(button);
        return button;
    }




    /**
     * 获取一个拖动的控件
     *
     * @return 可以拖动的控件
     */
    private ImageView getFloatDragView(View.OnClickListener listener) {
        // The view is built once per instance; later calls return the same view, whatever listener
        // is passed.
        if (mImageView != null) {
            return mImageView;
        }
        mImageView = new ImageView(context);
        // 控件的点击事件
        mImageView.setClickable(true);
        mImageView.setFocusable(true);
        mImageView.setImageResource(R.mipmap.icon_zhinan);
        // 生成layout params对象
        setFloatDragViewParams(mImageView);
        // 设置按钮的点击事件
        mImageView.setOnClickListener(listener);
        // The touch listener is set after the click listener so both are attached. onTouch runs
        // first and decides whether the click can fire.
        setFloatDragViewTouch(mImageView);
        return mImageView;
    }


    private ImageView getFloatDragView(View.OnClickListener listener, int imgId) {
        if (mImageView != null) {
            return mImageView;
        }
        mImageView = new ImageView(context);
        // 控件的点击事件
        mImageView.setClickable(true);
        mImageView.setFocusable(true);
        mImageView.setImageResource(imgId);
        // 生成layout params对象
        setFloatDragViewParams(mImageView);
        // 设置按钮的点击事件
        mImageView.setOnClickListener(listener);
        setFloatDragViewTouch(mImageView);
        return mImageView;
    }




    private ImageView getFloatDragView2(View.OnClickListener listener, int imgId) {
        if (mImageView != null) {
            return mImageView;
        }
        mImageView = new ImageView(context);
        // 控件的点击事件
        mImageView.setClickable(true);
        mImageView.setFocusable(true);
        mImageView.setImageResource(imgId);
        // 生成layout params对象
        setFloatDragViewParams2(mImageView);
        // 设置按钮的点击事件
        mImageView.setOnClickListener(listener);
        setFloatDragViewTouch(mImageView);
        return mImageView;
    }

    /**
     * 设置浮动写符位置
     *
     * @param view 浮动符
     */
    private void setFloatDragViewParams(View view) {
        // Starting placement is chosen from the saved static position. The exact pair {0, 0} means
        // "no position", so a view snapped to the top-left corner would also get the default.
        int x = lastPosition[0];
        int y = lastPosition[1];
        if (x == 0 && y == 0) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, not dp. Right 10 and bottom 300 combine with the two
            // parent-align rules to pin the view near the bottom-right corner.
            lp.setMargins(0, 0, 10, 300);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            lp.width = DisplayUtil.dip2px(context,50);
            lp.height = DisplayUtil.dip2px(context,50);
            view.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Without align rules or margins, RelativeLayout draws the view at the parent's
            // top-left corner.
            lp.setMargins(0,0,0,0);
            lp.width = DisplayUtil.dip2px(context,50);
            lp.height = DisplayUtil.dip2px(context,50);
            view.setLayoutParams(lp);
        }
    }


    private void setFloatDragViewParams2(View view) {
        int x = lastPosition[0];
        int y = lastPosition[1];
        // Same decision as setFloatDragViewParams. The default bottom margin is 500px so this
        // variant starts above the first one.
        if (x == 0 && y == 0) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 10, 500);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            lp.width = DisplayUtil.dip2px(context,50);
            lp.height = DisplayUtil.dip2px(context,50);
            view.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0,0,0,0);
            lp.width = DisplayUtil.dip2px(context,50);
            lp.height = DisplayUtil.dip2px(context,50);
            view.setLayoutParams(lp);
        }
    }

    /**
     * 设置拖动事件
     *
     * @param button 拖动符
     */
    private void setFloatDragViewTouch(ImageView button) {
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new gesture starts as a possible click. Returning false here lets the
                        // view's own handler see ACTION_DOWN and track the press.
                        isIntercept = false;
                        relativeMoveX = (int) ev.getRawX();
                        relativeMoveY = (int) ev.getRawY();
                        startDownX = relativeMoveX;
                        startDownY = relativeMoveY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves whose raw Y is within 25dp plus getDaoHangHeight of the top or
                        // bottom edge are ignored. relativeMove is not updated, so the next
                        // accepted move applies the whole accumulated offset at once.
                        if (ev.getRawY() < (DisplayUtil.dip2px(context, 25) + DisplayUtil.getDaoHangHeight(context))) {
                            break;
                        }
                        if (ev.getRawY() > (DisplayUtil.getDisplayHeight(context) - (DisplayUtil.dip2px(context, 25) + DisplayUtil.getDaoHangHeight(context)))) {
                            break;
                        }
                        int offX, offY;
                        int left, right, top, bottom;
                        // Offset from the last accepted point. For example, previous (400, 900)
                        // and current (430, 880) give offX=30 and offY=-20, and all four edges
                        // shift by that amount.
                        offX = (int) ev.getRawX() - relativeMoveX;
                        offY = (int) ev.getRawY() - relativeMoveY;
                        left = v.getLeft() + offX;
                        top = v.getTop() + offY;
                        right = v.getRight() + offX;
                        bottom = v.getBottom() + offY;
                        // 对超界进行特殊处理
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        if (right > mScreenWidth) {
                            right = mScreenWidth;
                            left = right - v.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }
                        if (bottom > mScreenHeight) {
                            bottom = mScreenHeight;
                            top = bottom - v.getHeight();
                        }

                        // 按钮迁移
                        v.layout(left, top, right, bottom);

                        // Both are updated only after a move is applied, so the next offset is
                        // measured from where the view now sits.
                        relativeMoveX = (int) ev.getRawX();
                        relativeMoveY = (int) ev.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release within 5px of the down point on both axes counts as a tap. For
                        // example, dx=3 and dy=4 return false and the click fires; dx=6 returns
                        // true and the click is suppressed.
                        int dx = Math.abs((int) ev.getRawX() - startDownX);
                        int dy = Math.abs((int) ev.getRawY() - startDownY);
                        if (MINIMUM_MOVE_DISTANCE >= dx && MINIMUM_MOVE_DISTANCE >= dy) {
                            isIntercept = false;
                        } else {
                            isIntercept = true;
                        }
                        // The dragged position becomes left/top margins on new params without
                        // align rules, so the next layout pass keeps the view where it was
                        // dropped.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        lp.setMargins(v.getLeft(), v.getTop(), 0, 0);
                        lp.width = DisplayUtil.dip2px(context,50);
                        lp.height = DisplayUtil.dip2px(context,50);
                        v.setLayoutParams(lp);
                        // Called after the margins are set so the snap animation starts from the
                        // dropped position.
                        setImageViewNearEdge(v);
                        break;
                }
                return isIntercept;
            }
        });
    }

    /**
     * 设置TouchImageView自动缩边
     */
    private void setImageViewNearEdge(final View v) {
        // Snaps to the nearer side by comparing the view's left edge with half the screen width.
        // For example, on a 1080px screen left=300 goes left and left=700 goes right.
        if (v.getLeft() < Utils.getScreenSize(context).x / 2) {
            TranslateAnimation mHiddenAction = new TranslateAnimation(
                    0, -v.getLeft(),
                    0, 0);
            mHiddenAction.setDuration(300);   //动画时间
            mHiddenAction.setRepeatCount(0);
            // fillAfter keeps the view drawn at the end offset until onAnimationEnd clears the
            // animation and replaces it with real margins.
            mHiddenAction.setFillAfter(true);
            mHiddenAction.setRepeatMode(0);
            mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The animation must be cleared before the new params are set; otherwise the
                    // translation would be drawn on top of the new left margin.
                    v.clearAnimation();
                    ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    ((RelativeLayout.LayoutParams) lp).setMargins(0, v.getTop(), 0, 0);
                    lp.height = v.getHeight();
                    lp.width = v.getWidth();
                    v.setLayoutParams(lp);
                    v.postInvalidateOnAnimation();
                    // The left snap is saved as x=0. A view snapped left at top 0 is saved as {0,
                    // 0}, the same value as "no saved position".
                    lastPosition[0] = 0;
                    lastPosition[1] = v.getTop();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            v.startAnimation(mHiddenAction);
        } else {
            // The shift puts the right edge at the screen edge. For example, screen 1080, left 700
            // and width 150 give 1080-700-150 = 230px.
            TranslateAnimation mHiddenAction = new TranslateAnimation(
                    0, Utils.getScreenSize(context).x - v.getLeft() - v.getWidth(),
                    0, 0);
            mHiddenAction.setDuration(300);   //动画时间
            mHiddenAction.setRepeatCount(0);
            mHiddenAction.setRepeatMode(0);
            mHiddenAction.setFillAfter(true);
            mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    v.clearAnimation();
                    ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    ((RelativeLayout.LayoutParams) lp).setMargins(Utils.getScreenSize(context).x - v.getWidth(), v.getTop(), 0, 0);
                    lp.width = v.getWidth();
                    lp.height = v.getHeight();
                    v.setLayoutParams(lp);
                    v.postInvalidateOnAnimation();
                    lastPosition[0] = (Utils.getScreenSize(context).x - v.getWidth());
                    lastPosition[1] = v.getTop();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            v.startAnimation(mHiddenAction);
        }
    }

    /**
     * 获取屏幕尺寸
     *
     * @param activity 当前页面
     */
    private void setScreenHW(Activity activity) {
        // Only the first instance measures the screen; later Activities reuse the cached static
        // values.
        if (mScreenHeight < 0) {
            Point point = Utils.getScreenSize(activity);
            mScreenWidth = point.x;
            mScreenHeight = point.y - Utils.getStatusBarHeight(activity);
        }
    }

    /**
     * Tap tolerance in raw pixels for each axis, compared with the down-to-up distance in
     * ACTION_UP.
     */
    private static final int MINIMUM_MOVE_DISTANCE = 5;
}
