/*
 * Builds a draggable ImageView, adds it to a RelativeLayout and, after each drag, snaps it to the
 * nearer side edge. A static factory creates a private instance, which builds the view, sets its
 * first layout params and installs a touch listener. While dragging, the listener moves the view
 * with View.layout; on release it turns the position into margins and calls setImageViewNearEdge,
 * which animates the view to the left or right edge. Screen size and the last snapped position
 * live in static fields that all instances share. Only the overload taking width and height tags
 * the view, and it returns an existing tagged child instead of adding a duplicate.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.app.Activity;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

/**
 * 描述：可拖拽的float view
 */
public class FloatDragView2 {
	/**
	 * Static, so shared by every instance; each constructor resets it to {0,0}, and the snap
	 * animations store the snapped left and top in px.
	 */
	private static int[] lastPosition; // 缓存最近一次松手时的位置
	/**
	 * Screen size in px, refreshed by setScreenHW. -1 means not yet measured.
	 */
	private static int mScreenWidth = -1;
	private static int mScreenHeight = -1;
	private Activity context;
	private ImageView mImageView;
	/**
	 * Raw screen coordinates of ACTION_DOWN, used on ACTION_UP to tell a tap from a drag.
	 */
	private int startDownX, startDownY;
	/**
	 * Raw coordinates of the previous touch event; each ACTION_MOVE shifts the view by the
	 * difference from these.
	 */
	private int relativeMoveX, relativeMoveY;
	/**
	 * Returned from onTouch: true after a drag of more than 5px, which consumes ACTION_UP so the
	 * click listener does not fire.
	 */
	private boolean isIntercept = false;
	private InitialPosition initialPosition = InitialPosition.RIGHT; // 设置初始化位置
	/**
	 * In dp; converted with DisplayUtil.dip2px before it is used as the top margin.
	 */
	private int initialVerticalOffset = 300; // 控件在垂直方向的初始距离
	/**
	 * In dp; 0 or less falls back to 50dp everywhere the size is set.
	 */
	private int imageWidth = -1; //图片宽
	private int imageHeight = -1; //图片高
	//初始化位置
	public enum InitialPosition{
		LEFT,
		RIGHT
	}

	public static ImageView addFloatDragView(Activity context, RelativeLayout layout, View.OnClickListener listener) {
		FloatDragView2 floatDragView = new FloatDragView2(context);
		ImageView imageView = floatDragView.getFloatDragView(listener);
		layout.addView(imageView);

		return imageView;
	}

	public static ImageView addFloatDragView(Activity context, RelativeLayout layout, View.OnClickListener listener, int resourceId) {
		FloatDragView2 floatDragView = new FloatDragView2(context);
		ImageView imageView = floatDragView.getFloatDragView(listener, resourceId);
		layout.addView(imageView);

		return imageView;
	}

	public static ImageView addFloatDragView(Activity context, RelativeLayout layout, View.OnClickListener listener, int resourceId, InitialPosition initialPosition) {
		FloatDragView2 floatDragView = new FloatDragView2(context, initialPosition);
		ImageView imageView = floatDragView.getFloatDragView(listener, resourceId);
		layout.addView(imageView);

		return imageView;
	}

	public static ImageView addFloatDragView(Activity context, RelativeLayout layout, View.OnClickListener listener, int resourceId, InitialPosition initialPosition, int initialVerticalOffset) {
		FloatDragView2 floatDragView = new FloatDragView2(context, initialPosition, initialVerticalOffset);
		ImageView imageView = floatDragView.getFloatDragView(listener, resourceId);
		layout.addView(imageView);

		return imageView;
	}

	public static ImageView addFloatDragView(Activity context, RelativeLayout layout, View.OnClickListener listener, int resourceId, InitialPosition initialPosition, int initialVerticalOffset, int width, int height) {
		
		
		// Key for reuse: the same resource id and vertical offset in the same layout share one
		// view, whatever listener, side or size is passed.
		String tag = resourceId+"_"+ initialVerticalOffset;
		
		ImageView existingView = findExistingFloatView(layout, tag);
		if (existingView != null) {
			return existingView;
		}
		
		
		FloatDragView2 floatDragView = new FloatDragView2(context, initialPosition, initialVerticalOffset, width, height);
		ImageView imageView = floatDragView.getFloatDragView(listener, resourceId,tag);
		layout.addView(imageView);

		return imageView;
	}

	/**
	 * Scans only the layout's direct children for an ImageView whose tag under
	 * R.id.float_drag_view_tag equals the key; a null layout or no match gives null.
	 */
	private static ImageView findExistingFloatView(RelativeLayout layout, String tag) {
		if (layout == null) {
			return null;
		}
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child instanceof ImageView) {
				ImageView imageView = (ImageView) child;
				Object viewTag = imageView.getTag(R.id.float_drag_view_tag);
				if (viewTag != null && viewTag.equals(tag)) {
					return imageView;
				}
			}
		}
		return null;
	}

	private FloatDragView2(Activity context){
		setScreenHW(context);
		this.context = context;
		lastPosition = new int[]{0,0};
	}

	private FloatDragView2(Activity context, InitialPosition initialPosition){
		this(context);
		this.initialPosition = initialPosition;
	}

	private FloatDragView2(Activity context, InitialPosition initialPosition, int initialVerticalOffset){
		this(context, initialPosition);
		this.initialVerticalOffset = initialVerticalOffset;
	}

	private FloatDragView2(Activity context, InitialPosition initialPosition, int initialVerticalOffset, int imageWidth, int imageHeight){
		this(context, initialPosition, initialVerticalOffset);
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}


	/**
	 * @param listener
	 * @return
	 */
	private ImageView getFloatDragView(View.OnClickListener listener) {
		// Returns the view this instance already built rather than creating a second one.
		if (mImageView != null) {
			return mImageView;
		}

		mImageView = new ImageView(context);
		mImageView.setClickable(true);
		mImageView.setFocusable(true);
		mImageView.setImageResource(R.mipmap.icon_zhinan);
		mImageView.setScaleType(ImageView.ScaleType.FIT_START);
		setFloatDragViewParams(mImageView);

		mImageView.setOnClickListener(listener);
		// Both listeners are set: the touch listener's return value decides whether the click
		// listener gets the tap.
		setFloatDragViewTouch(mImageView);

		return mImageView;
	}

	private ImageView getFloatDragView(View.OnClickListener listener, int resourceId) {
		if (mImageView != null) {
			return mImageView;
		}

		mImageView = new ImageView(context);
		mImageView.setClickable(true);
		mImageView.setFocusable(true);
		mImageView.setImageResource(resourceId);
		mImageView.setScaleType(ImageView.ScaleType.FIT_START);
		setFloatDragViewParams(mImageView);

		mImageView.setOnClickListener(listener);
		setFloatDragViewTouch(mImageView);

		return mImageView;
	}

	private ImageView getFloatDragView(View.OnClickListener listener, int resourceId, String tag) {
		if (mImageView != null) {
			return mImageView;
		}

		mImageView = new ImageView(context);
		mImageView.setClickable(true);
		mImageView.setFocusable(true);
		mImageView.setImageResource(resourceId);
		mImageView.setScaleType(ImageView.ScaleType.FIT_START);
		
		// Keyed tag so findExistingFloatView can recognize this view on a later call.
		mImageView.setTag(R.id.float_drag_view_tag, tag);
		setFloatDragViewParams(mImageView);

		mImageView.setOnClickListener(listener);
		setFloatDragViewTouch(mImageView);

		return mImageView;
	}

	/**
	 * 给FloatDragView设置参数
	 *
	 * @param view
	 */
	private void setFloatDragViewParams(View view) {
		// {0,0} means no cached snap position; the view is then pinned to the top and to the
		// chosen side, with a 10px side margin and a dp-converted top margin, e.g. an offset of
		// 300 becomes dip2px(300) px.
		if (lastPosition[0] == 0 && lastPosition[1] == 0) {
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			if (initialPosition == InitialPosition.LEFT) {
				layoutParams.setMargins(10, DisplayUtil.dip2px(context, initialVerticalOffset), 0, 0);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			}else {
				layoutParams.setMargins(0, DisplayUtil.dip2px(context, initialVerticalOffset), 10, 0);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}

			// Width and height default to 50dp when they are not given as positive dp values.
			if (imageWidth > 0){
				layoutParams.width = DisplayUtil.dip2px(context,imageWidth);
			} else {
				layoutParams.width = DisplayUtil.dip2px(context,50);
			}

			if (imageHeight > 0){
				layoutParams.height = DisplayUtil.dip2px(context,imageHeight);
			} else {
				layoutParams.height = DisplayUtil.dip2px(context,50);
			}

			view.setLayoutParams(layoutParams);
		} else {
			// With a cached position the view gets zero margins and no alignment rules.
			LayoutParams lastPamars = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lastPamars.setMargins(0, 0, 0, 0);

			if (imageWidth > 0){
				lastPamars.width = DisplayUtil.dip2px(context,imageWidth);
			} else {
				lastPamars.width = DisplayUtil.dip2px(context,50);
			}

			if (imageHeight > 0){
				lastPamars.height = DisplayUtil.dip2px(context,imageHeight);
			} else {
				lastPamars.height = DisplayUtil.dip2px(context,50);
			}

			view.setLayoutParams(lastPamars);
		}
	}

	private void setFloatDragViewTouch(final ImageView view) {
		/**
		 * 设置触摸事件
		 */
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// A new gesture starts as a possible tap, and the screen size is read
						// again in case it changed.
						isIntercept = false;
						setScreenHW(context);
						startDownX = relativeMoveX = (int) event.getRawX();
						startDownY = relativeMoveY = (int) event.getRawY();
						break;
					case MotionEvent.ACTION_MOVE:
						// Moves whose raw Y lies within DisplayUtil.getDaoHangHeight plus 25dp of
						// the top or bottom of the display are ignored, so the view does not
						// follow the finger into those bands.
						if (event.getRawY() < DisplayUtil.getDaoHangHeight(context)
								+ DisplayUtil.dip2px(context, 25) ||
								event.getRawY() > DisplayUtil.getDisplayHeight(context)
										- (DisplayUtil.getDaoHangHeight(context)
										+ DisplayUtil.dip2px(context, 25))) {
							return isIntercept;
						}

						int rawX = (int) event.getRawX();
						int rawY = (int) event.getRawY();
						// Delta since the previous event, applied to the view's current bounds.
						int dx = rawX - relativeMoveX;
						int dy = rawY - relativeMoveY;
						int left = v.getLeft() + dx;
						int top = v.getTop() + dy;
						int right = v.getRight() + dx;
						int bottom = v.getBottom() + dy;
						// Clamp to the screen while keeping the size: e.g. width 150, mScreenWidth
						// 1080 and a new left of 1000 give right 1150, so right becomes 1080 and
						// left 930.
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
						// Moves the view for now without a layout pass; the margins set on
						// ACTION_UP make the position last.
						v.layout(left, top, right, bottom);
						// Taken from the finger, not the clamped view, so the next delta is
						// measured from where the finger is now.
						relativeMoveX = (int) event.getRawX();
						relativeMoveY = (int) event.getRawY();
						break;
					case MotionEvent.ACTION_UP:
						int upScrollDistanceX = Math.abs((int) event.getRawX() - startDownX);
						int upScrollDistanceY = Math.abs((int) event.getRawY() - startDownY);
						// More than 5px on either axis counts as a drag: returning true consumes
						// the up event so no click fires; returning false lets the view's own
						// touch handling deliver the click.
						if (5 < upScrollDistanceX || 5 < upScrollDistanceY) {
							isIntercept = true;
						} else {
							isIntercept = false;
						}

						LayoutParams lastPamars =
								new LayoutParams(LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
						// Margins from the current left and top keep the dragged position through
						// the next layout pass; with no alignment rules they are relative to the
						// parent's top-left.
						lastPamars.setMargins(v.getLeft(), v.getTop(), 0, 0);
						if (imageWidth > 0){
							lastPamars.width = DisplayUtil.dip2px(context,imageWidth);
						} else {
							lastPamars.width = DisplayUtil.dip2px(context,50);
						}

						if (imageHeight > 0){
							lastPamars.height = DisplayUtil.dip2px(context,imageHeight);
						} else {
							lastPamars.height = DisplayUtil.dip2px(context,50);
						}

						v.setLayoutParams(lastPamars);
						setImageViewNearEdge(v);
						break;
				}
				return isIntercept;
			}
		});
	}

	/**
	 * 拖动停止时，按着坐标位置缩回到最近的边缘
	 *
	 * @param v
	 */
	private void setImageViewNearEdge(final View v) {
		// Compares the view's horizontal center with half the screen width: e.g. left 200 and
		// width 150 on a 1080px screen give 275 < 540, so the view slides left by 200px.
		if (v.getLeft() + v.getWidth() / 2 < Utils.getScreenSize(context).x / 2) {
			TranslateAnimation animation = new TranslateAnimation(0, -v.getLeft(), 0, 0);
			animation.setDuration(300);
			animation.setRepeatCount(0);
			// fillAfter keeps the view drawn at the end point until onAnimationEnd commits that
			// point as a margin.
			animation.setFillAfter(true);
			animation.setRepeatMode(0);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The animation only moved the drawing; clearing it and setting margins makes
					// the new position real.
					v.clearAnimation();
					// 重新定义位置
					LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params.setMargins(0, v.getTop(), 0, 0);
					if (imageWidth > 0){
						params.width = DisplayUtil.dip2px(context,imageWidth);
					} else {
						params.width = DisplayUtil.dip2px(context,50);
					}

					if (imageHeight > 0){
						params.height = DisplayUtil.dip2px(context,imageHeight);
					} else {
						params.height = DisplayUtil.dip2px(context,50);
					}

					// The final size is the view's current size, replacing the dp values computed
					// just above.
					params.height = v.getHeight();
					params.width = v.getWidth();
					v.setLayoutParams(params);
					v.postInvalidateOnAnimation();
					// 缓存位置
					lastPosition[0] = 0;
					lastPosition[1] = v.getTop();
				}
			});

			v.startAnimation(animation);


		} else {
			// Offset that puts the right edge at the screen edge: e.g. left 800, width 150 and
			// screen 1080 give 130px.
			TranslateAnimation translateAnimation = new TranslateAnimation(0,
					Utils.getScreenSize(context).x - v.getLeft() - v.getWidth(), 0, 0);
			translateAnimation.setDuration(300);
			translateAnimation.setRepeatCount(0);
			translateAnimation.setRepeatMode(0);
			translateAnimation.setFillAfter(true);
			translateAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					v.clearAnimation();
					// 重新定义位置
					LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					// The left margin puts the view flush with the right edge of the screen.
					params.setMargins(Utils.getScreenSize(context).x - v.getWidth(), v.getTop(), 0, 0);

					if (imageWidth > 0){
						params.width = DisplayUtil.dip2px(context,imageWidth);
					} else {
						params.width = DisplayUtil.dip2px(context,50);
					}

					if (imageHeight > 0){
						params.height = DisplayUtil.dip2px(context,imageHeight);
					} else {
						params.height = DisplayUtil.dip2px(context,50);
					}

					params.width = v.getWidth();
					params.height = v.getHeight();
					v.setLayoutParams(params);
					v.postInvalidateOnAnimation();
					// 缓存位置
					lastPosition[0] = Utils.getScreenSize(context).x - v.getWidth();
					lastPosition[1] = v.getTop();
				}
			});

			v.startAnimation(translateAnimation);
		}
	}

	/**
	 * 设置屏幕高宽px
	 */
	private void setScreenHW(Activity context) {
		// Measured on each construction and each touch down, so rotation is picked up.
		Point size = Utils.getScreenSize(context);
		mScreenWidth = size.x;
		// Height excludes the status bar, so the vertical clamp while dragging stops that far
		// above the screen bottom.
		mScreenHeight = size.y - Utils.getStatusBarHeight(context);
	}
}
