/*
 * The picture is drawn with base times supp: the base matrix fits the drawable into the view, and
 * the supp matrix carries the user's zoom and pan. updateBaseMatrix rebuilds the base and clears
 * the supp whenever the frame or drawable changes. Pinch, double tap and drag only post changes
 * onto the supp and then call applyMatrix. applyMatrix corrects the translation and hands the
 * product to setImageMatrix. getScale reads the supp alone, so 1 always means the fitted size.
 */
package com.common.core.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Zoomable image: the picture starts fitted to the view; pinch zooms (1x to 3x), double tap
 * toggles 2x, and a zoomed picture can be dragged within its bounds. A single tap calls the
 * interval click listener, at most once per CLICK_INTERVAL. setScaled(false) turns zooming off and
 * keeps the scale type set on the view.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Scales are relative to the fitted picture, not to its intrinsic pixels.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;
    private static final long CLICK_INTERVAL = 500;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Reused for each product so no matrix is allocated per gesture event.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Scratch array filled by getScale.
     */
    private final float[] mMatrixValues = new float[9];

    private boolean mScaled = true;
    private ScaleType mScaleTypeWhenUnscaled;
    private OnClickListener mIntervalClickListener;
    private long mLastClickTime;

    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView's constructor can call the overridden setScaleType with an XML scale type
        // before this line runs. That value survives because the field has no initializer, so
        // FIT_CENTER is only the fallback.
        if (mScaleTypeWhenUnscaled == null) {
            mScaleTypeWhenUnscaled = ScaleType.FIT_CENTER;
        }
        // Calls super directly so the override does not record MATRIX as the unscaled type.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Lets a pinch act only while growing below the maximum or shrinking above the
                // minimum.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                    // Clamps so the result lands exactly on a limit. Example: at scale 2.8 a
                    // factor of 1.2 becomes 3 / 2.8 ≈ 1.07, ending at 3.
                    factor = Math.max(MIN_SCALE / scale, Math.min(factor, MAX_SCALE / scale));
                    mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                long now = SystemClock.uptimeMillis();
                // Example: taps confirmed at 1000 ms and 1300 ms report only the first; a tap at
                // 1500 ms reports again.
                if (mIntervalClickListener != null && now - mLastClickTime >= CLICK_INTERVAL) {
                    mLastClickTime = now;
                    mIntervalClickListener.onClick(PhotoView.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x it zooms to 2x; at 2x or above it returns to 1x. Example: from 3x the
                // factor is 1/3, around the tap point.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                float factor = target / getScale();
                mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x the picture already fits, so drags are ignored and left to the parent.
                if (getScale() > MIN_SCALE) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    public void setIntervalClickListener(OnClickListener listener) {
        mIntervalClickListener = listener;
    }

    /**
     * false turns zooming off; the picture is then placed by the scale type last set.
     */
    public void setScaled(boolean scaled) {
        mScaled = scaled;
        if (scaled) {
            super.setScaleType(ScaleType.MATRIX);
            // Rebuilding the base also resets any zoom to 1x.
            updateBaseMatrix();
        } else {
            // No base matrix is kept here; ImageView places the picture by the remembered scale
            // type.
            super.setScaleType(mScaleTypeWhenUnscaled);
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // MATRIX is never remembered, so it never becomes the unscaled type. While zooming is on,
        // the call is only recorded.
        if (scaleType != ScaleType.MATRIX) {
            mScaleTypeWhenUnscaled = scaleType;
        }
        if (!mScaled) {
            super.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor may set an XML drawable before the matrices exist.
        if (mSuppMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // A new size or position changes the fit, so the base is rebuilt and the zoom reset.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            updateBaseMatrix();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mScaled) {
            // With a listener, only the detector sees the events, so ImageView's own click
            // handling is bypassed.
            if (mIntervalClickListener != null) {
                mGestureDetector.onTouchEvent(event);
                return true;
            }
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed the picture takes the drag, so a pager does not turn the page.
        if (getParent() != null) {
            // Also blocks the parent while a second finger is down, so a pinch starting at 1x is
            // not taken over as a page swipe.
            getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
        }
        return true;
    }

    private float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        // The supp matrix only ever gets uniform scales and translations, so its x scale is the
        // zoom.
        return mMatrixValues[Matrix.MSCALE_X];
    }

    /**
     * Fits the drawable into the view, centred, and drops any zoom.
     */
    private void updateBaseMatrix() {
        // Both are reset even on the early return, so an unlaid or unscaled view keeps identity
        // matrices.
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (!mScaled || drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        // Keeps the aspect ratio and centres the picture. Example: 2000x1000 into a 1000x1000 view
        // scales by 0.5 to 1000x500, offset 250 down.
        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    /**
     * Keeps a zoomed picture covering the view (or centred on an axis where it is smaller), then
     * shows it.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            mDrawMatrix.set(mBaseMatrix);
            // The base is applied first, then the supp, so the zoom and pan act in view
            // coordinates, matching the gesture focus points.
            mDrawMatrix.postConcat(mSuppMatrix);
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mDrawMatrix.mapRect(rect);
            float dx = fixTranslation(rect.left, rect.right, getWidth() - getPaddingLeft() - getPaddingRight());
            float dy = fixTranslation(rect.top, rect.bottom, getHeight() - getPaddingTop() - getPaddingBottom());
            mSuppMatrix.postTranslate(dx, dy);
        }
        // Recomputed because the supp matrix was just corrected.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    private static float fixTranslation(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            // A picture no larger than the view is centred. Example: size 500 in a 1000 view with
            // start 100 gives 250 - 100 = 150, so the start moves to 250.
            return (viewSize - size) / 2 - start;
        }
        if (start > 0) {
            // A larger picture with a gap before it is pulled back to the start edge: start 40
            // gives -40.
            return -start;
        }
        if (end < viewSize) {
            // Example: end 950 in a 1000 view gives +50, closing the gap after the picture.
            return viewSize - end;
        }
        return 0;
    }
}
