/*
 * Draws a slider for choosing a car model type. onDraw splits the width into one equal slot per
 * ModeType, tiles a bar across the slot centres, draws a dot and a name for each slot, and paints
 * a car bitmap at mCarLeftPositon. onTouchEvent lets the user drag the car or tap a dot. It then
 * animates the car to the chosen slot through scrollToTargetPosition and reports the new type
 * through OnModeChangeListener. mUnitWidth and mCarTopPosition are set only in onDraw, and the
 * touch code reads them, so a draw must happen before touches give sensible slots.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.common.core.utils.ResourceUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaCarModelResult;

import java.util.List;

public class CarModeSelectView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);

    private Bitmap mCircleBitmap;
    private Bitmap mScrollBarBitmap;
    private Bitmap mCarBitmap;

    /**
     * Slot width in px, computed as width / length on each draw.
     */
    private int mUnitWidth;
    private int length;
    private int mSelectTextColor;
    private int mUnSelectTextColor;

    private OnModeChangeListener mOnModeChangeListener;
    private List<AreaCarModelResult.ModeType> mModeTypes;
    private AreaCarModelResult.ModeType mModeType;
    private int mCarWidth;
    private int mCarHeight;
    private ValueAnimator mAnimator;

    /**
     * Left x of the car in px. The value -1 means not placed yet, and onDraw turns it into the
     * centred position of the first slot.
     */
    private int mCarLeftPositon = -1;
    private boolean isMove;
    private float mPreviousX;
    /**
     * Minimum horizontal distance between move events before a drag moves the car.
     */
    private float scaledTouchSlop;
    private int mCarTopPosition;
    private boolean isScrolled;
    private int mCircleTopPosition;

    public CarModeSelectView(Context context) {
        this(context, null);
    }

    public void setOnModeChangeListener(OnModeChangeListener onModeChangeListener) {
        mOnModeChangeListener = onModeChangeListener;
    }

    public void setModeTypes(List<AreaCarModelResult.ModeType> ModeTypes) {
        mModeTypes = ModeTypes;
        if(ModeTypes != null && ModeTypes.size() > 0) {
            mModeType = mModeTypes.get(0);
            length = mModeTypes.size();
        }else {
            length = 0;
        }
        // Reset so that the next draw parks the car on the first slot, which matches mModeType
        // being set to the first entry.
        mCarLeftPositon = -1;
        postInvalidate();
    }

    public AreaCarModelResult.ModeType getCurrentModeType() {
        return mModeType;
    }

    public void setCurrentModeType(AreaCarModelResult.ModeType type) {
        mModeType = type;
    }

    public CarModeSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarModeSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void init() {
        scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mPaint.setTextSize(ResourceUtils.spToPx(getContext(), 14.0f));
        mPaint.setColor(ResourceUtils.getColor(getContext(), R.color.color_c1c1c1));
        mCircleBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_scrollbar_middle);
        mScrollBarBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.bg_scrollbar);
        mCarBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.btn_economica);
        mSelectTextColor = ResourceUtils.getColor(getContext(), R.color.color_636363);
        mUnSelectTextColor = ResourceUtils.getColor(getContext(), R.color.color_c9c9c9);

        // 图标太大，按比例缩小
        int width = mCarBitmap.getWidth();
        int height = mCarBitmap.getHeight();
        // The car is shrunk only when it is larger than the dot in some dimension. Its scale
        // becomes 2.5 / rateMax. For example, a 100x60 car and a 20x20 dot give rates 5 and 3, so
        // the scale is 0.5 and the car becomes 50x30.
        float widthRate = (float) width / (float) mCircleBitmap.getWidth();
        float heightRate = (float) height / (float) mCircleBitmap.getHeight();
        float rateMax = Math.max(widthRate, heightRate);
        if(rateMax > 1f) {
            Matrix matrix = new Matrix();
            float widthScale = (float) width / rateMax * 2.5f / (float) width;
            float heightScale = (float) height / rateMax * 2.5f / (float) height;
            matrix.setScale(widthScale, heightScale);

            Bitmap scaledBitmap = Bitmap.createBitmap(mCarBitmap, 0, 0, width, height, matrix, true);
            // The unscaled bitmap is freed once the scaled copy replaces it.
            mCarBitmap.recycle();
            mCarBitmap = scaledBitmap;
        }
        mCarWidth = mCarBitmap.getWidth();
        mCarHeight = mCarBitmap.getHeight();
    }

    private void changeModeType(AreaCarModelResult.ModeType modeType) {
        // The listener fires only when a different instance is chosen. The comparison is by
        // reference, so an equal but distinct object still counts as a change.
        if(modeType != mModeType &&
                mOnModeChangeListener != null) {
            mOnModeChangeListener.onModeChange(modeType);
        }
        mModeType = modeType;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hit box for starting a drag: the car bounds widened by 10 px on the left and right and
        // shifted 10 px down.
        int left = mCarLeftPositon - 10;
        int right = mCarLeftPositon + 10 + mCarWidth;
        int top = mCarTopPosition + 10;
        int bottom = mCarTopPosition + mCarHeight + 10;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(x >= left && x <= right &&
                        y >= top && y <= bottom) {
                    isMove = true;
                    mPreviousX = x;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(isMove) {
                    // The distance is measured from the previous move event, not from the down
                    // point. When it passes the slop, the car's left edge jumps to the finger x.
                    if(Math.abs(x - mPreviousX) >= scaledTouchSlop) {
                        isScrolled = true;
                        int position =  (int) x;
                        mCarLeftPositon = position;
                        invalidate();
                    }
                    mPreviousX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(isScrolled) {
                    if(isMove) {
                        // On releasing a drag, the finger's slot is clamped to 0..length-1 and the
                        // car is centred in it. With a unit of 200 and a car width of 40, x = 450
                        // gives slot 2 and targetX = 400 + 100 - 20 = 480.
                        int size = Math.max(0, Math.min((int) (x / mUnitWidth), length - 1));
                        int targetX = size * mUnitWidth +
                                mUnitWidth / 2 - mCarWidth / 2;
                        if(mModeTypes != null && size < mModeTypes.size()) {
                            scrollToTargetPosition(mCarLeftPositon, targetX);
                            changeModeType(mModeTypes.get(size));
                        }
                    }
                } else {
                    // A tap is located in half-slot steps, where dot centres sit on the odd
                    // multiples of unitWidth. With a slot of 200 (half-slot 100) and a 20 px dot,
                    // x = 295 gives l = (295 + 10 + 10) / 100 = 3. That is odd, so middle = 300,
                    // the hit range is 280..320, and slot (3 + 1) / 2 - 1 = 1 is chosen.
                    int unitWidth = mUnitWidth / 2;
                    int l = (int) ((x + mCircleBitmap.getWidth() / 2 + 10) / unitWidth);
                    if(l % 2 > 0) {
                        int middle = unitWidth * l;
                        int circleLeft = middle - mCircleBitmap.getWidth() / 2 - 10;
                        int circleRight = middle + mCircleBitmap.getWidth() / 2 + 10;
                        if(x >= circleLeft && x <= circleRight) {
                            int tap = (l + 1) / 2 - 1;
                            if(mModeTypes != null && tap < mModeTypes.size()) {
                                scrollToTargetPosition(mCarLeftPositon, (middle - mCarWidth / 2));
                                changeModeType(mModeTypes.get(tap));
                            }
                        }
                    }
                }

                isMove = false;
                isScrolled = false;
                break;
            default:
                break;
        }
        // Always consumes the event, so later MOVE and UP events of the same gesture keep arriving
        // here.
        return true;
    }

    private void scrollToTargetPosition(int start, int end) {
        // Cancelling first stops an older animation from writing mCarLeftPositon while the new one
        // runs.
        if(mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(start, end);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCarLeftPositon = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        // 只有一个选项时可滑动范围为0
        int range = getMeasuredWidth() - mUnitWidth;
        // Duration scales with distance: crossing the whole travel range takes 500 ms. For
        // example, a width of 600 with 3 slots gives a range of 400, so moving 200 px takes 250
        // ms.
        mAnimator.setDuration(range > 0 ? Math.abs(end - start) * 500 / range : 0);
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(length == 0) {
            // 没有数据不绘制
            return;
        }

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        int circleHeight = mCircleBitmap.getHeight();
        // Integer division, so a width of 601 with 3 types gives slots of 200 and leaves 1 px
        // unused on the right.
        int unitWidth = width / length;
        mUnitWidth = unitWidth;
        int paddingLeft = unitWidth / 2;

        // 绘制bar
        canvas.save();
        // The clip keeps the tiled bar between the first and last slot centres and as tall as the
        // dot, cutting off the partial last tile.
        canvas.clipRect(paddingLeft, height / 2, width - paddingLeft, height / 2 + circleHeight);
        for(int i = paddingLeft; i <= width - paddingLeft; i += mScrollBarBitmap.getWidth()) {
            canvas.drawBitmap(mScrollBarBitmap, i, height / 2, mPaint);
        }
        canvas.restore();

        // 绘制选项
        // 圆点left修正值
        int correct = (unitWidth - mCircleBitmap.getWidth()) / 2;
        int circleTop = (height + mScrollBarBitmap.getHeight() - mCircleBitmap.getHeight()) / 2;
        mCircleTopPosition = circleTop;
        int carTopCorrect;
        int left = mCarLeftPositon;
        int carWidth = mCarWidth;
        int carCorrect = (unitWidth - carWidth) / 2;
        // Left edge that centres the car on the last slot; the car is never drawn further right
        // than this.
        int carLastLeft = paddingLeft + (length - 1) * unitWidth - carWidth / 2;
        if (left == -1) {
            carTopCorrect = carCorrect;
            left = carTopCorrect;
        } else if (left < carCorrect) {
            carTopCorrect = carCorrect;
            left = carTopCorrect;
        }
        if (left > carLastLeft) {
            carTopCorrect = carLastLeft;
            left = carTopCorrect;
        }
        // Written back so that the touch hit box and the next animation start from the clamped
        // position, not the raw finger x.
        mCarLeftPositon = left;
        for (int i = 0; i < length; i++) {
            float textLeft;
            int calculate = correct + i * unitWidth;
            canvas.drawBitmap(mCircleBitmap, calculate, circleTop, mPaint);
            // The name of a slot is highlighted when its dot's left edge is within 50 px of the
            // car's left edge.
            if(Math.abs(calculate - left) < 50) {
                mPaint.setColor(mSelectTextColor);
            } else {
                mPaint.setColor(mUnSelectTextColor);
            }
            if(mModeTypes.size() > i) {
                String name = mModeTypes.get(i).name;
                int calWidth = (int) (paddingLeft + i * unitWidth - mPaint.measureText(name) / 2);
                textLeft = calWidth;
                // The text baseline sits above the dot by half the height difference between car
                // and dot, plus 20 px, so it clears the car drawn over the bar.
                canvas.drawText(name, (int) textLeft,  circleTop - (mCarHeight - mCircleBitmap.getHeight()) / 2 - 20, mPaint);
            }
        }

        // 绘制车
        // 车的top位置
        int carTop = (height + mScrollBarBitmap.getHeight() - mCarHeight) / 2;
        mCarTopPosition = carTop;
        canvas.drawBitmap(mCarBitmap, mCarLeftPositon, carTop, mPaint);

    }

    public interface OnModeChangeListener {
        void onModeChange(AreaCarModelResult.ModeType modeType);
    }
}
