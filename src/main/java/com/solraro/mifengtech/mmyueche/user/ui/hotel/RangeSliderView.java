/*
 * Draws a horizontal two-thumb slider that picks an integer range between minValue and maxValue,
 * and lets the user drag either thumb. Values map linearly to pixels along a track whose ends are
 * inset by the widths of the min and max labels. onSizeChanged sets the track ends, and positions
 * computed before layout are recomputed there. Dragged values snap to multiples of 50, and a move
 * is refused if it would bring the thumbs closer than sliderDiameter pixels. Each accepted drag
 * redraws the view and reports both values to the listener; setRange and setCurrentRange change
 * values without calling it.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;

public class RangeSliderView extends View {
  private Paint linePaint;
  private Paint activeRangePaint;
  private Paint sliderPaint;
  private Paint textPaint;
  private Paint sliderShadowPaint;

  private int sliderRadius;
  private int sliderTouchRadius;
  private int lineHeight;

  /**
   * These are in value units, not pixels. The defaults apply until setRange and setCurrentRange
   * are called.
   */
  private int minValue = 0;
  private int maxValue = 1500;
  private int leftValue = 0;
  private int rightValue = 200;

  /**
   * Pixel geometry derived from the value fields. All of it stays 0 until onSizeChanged runs.
   */
  private float lineStartX, lineEndX, lineY;
  private float leftSliderX, rightSliderX;

  /**
   * ACTION_DOWN sets one of these flags, and ACTION_UP or ACTION_CANCEL clears both.
   */
  private boolean isLeftSliderDragging = false;
  private boolean isRightSliderDragging = false;

  private OnRangeChangedListener listener;
  private int calculatedRightPadding;
  private int calculatedLeftPadding;
  /**
   * Minimum pixel gap allowed between the two thumb centres. init sets it to one sliderRadius.
   */
  private int sliderDiameter;
  /**
   * Scratch rectangle shared by calculateTextPadding and onDraw. Each getTextBounds call
   * overwrites it.
   */
  private Rect textBounds = new Rect();

  public interface OnRangeChangedListener {
    void onRangeChanged(int leftValue, int rightValue);
  }

  public RangeSliderView(Context context) {
    super(context);
    init();
  }

  public RangeSliderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    sliderRadius = DisplayUtil.dip2px(getContext(), 10);
    sliderTouchRadius = DisplayUtil.dip2px(getContext(), 10);
    lineHeight = DisplayUtil.dip2px(getContext(), 4);
    sliderDiameter = sliderRadius * 1;

    linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    linePaint.setColor(0xFFCCCCCC);
    linePaint.setStrokeWidth(lineHeight);
    linePaint.setStrokeCap(Paint.Cap.ROUND);

    activeRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    activeRangePaint.setColor(0xFF2196F3);
    activeRangePaint.setStrokeWidth(lineHeight);
    activeRangePaint.setStrokeCap(Paint.Cap.ROUND);

    sliderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    sliderPaint.setColor(0xFFFFFFFF);

    sliderShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    sliderShadowPaint.setColor(0x66000000);
    sliderShadowPaint.setStyle(Paint.Style.FILL);

    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setColor(0xFF333333);
    textPaint.setTextSize(DisplayUtil.dip2px(getContext(),14));

    calculateTextPadding();
  }

  /**
   * Insets the track so the labels fit. The right inset is the max value's text width; the left
   * inset is the min value's text width plus one slider radius.
   */
  private void calculateTextPadding() {
    String maxText = String.valueOf(maxValue);
    textPaint.getTextBounds(maxText, 0, maxText.length(), textBounds);
    calculatedRightPadding = textBounds.width();

    String minText = String.valueOf(minValue);
    textPaint.getTextBounds(minText, 0, minText.length(), textBounds);
    calculatedLeftPadding = textBounds.width()+sliderRadius;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The track is centred vertically. For example, a width of 340 with both insets at 20 gives a
    // track from 20 to 320.
    lineY = h / 2f;
    lineStartX = calculatedLeftPadding;
    lineEndX = w - calculatedRightPadding;

    updateSliderPositions();
  }

  private void updateSliderPositions() {
    leftSliderX = valueToX(leftValue);
    rightSliderX = valueToX(rightValue);
  }

  private float valueToX(int value) {
    // Guards the division when the range is empty; every value then sits at the track start.
    // Otherwise the mapping is linear: with range 0..1500 and track 20..320, value 200 maps to 20
    // + 200/1500 × 300 = 60.
    if (maxValue == minValue) return lineStartX;
    return lineStartX + (float) (value - minValue) / (maxValue - minValue) * (lineEndX - lineStartX);
  }

  private int xToValue(float x) {
    float clampedX = Math.max(lineStartX, Math.min(x, lineEndX));
    float ratio = (clampedX - lineStartX) / (lineEndX - lineStartX);
    // Snap to the nearest multiple of the step
    int step = 50;
    // With range 0..1500 and track 20..320, x = 175 gives ratio 155/300 ≈ 0.517 and raw 775. Then
    // 775/50 = 15.5, which rounds to 16, giving 800. The clamp below catches rounding past a min
    // or max that is not a multiple of 50.
    int rawValue = Math.round((minValue + ratio * (maxValue - minValue)) / step) * step;
    return Math.max(minValue, Math.min(rawValue, maxValue));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Drawn in order: the grey track, then the selected segment, then the thumbs on top.
    canvas.drawLine(lineStartX, lineY, lineEndX, lineY,linePaint);
    canvas.drawLine(leftSliderX, lineY, rightSliderX, lineY,activeRangePaint);
    drawSliderWithShadow(canvas, leftSliderX, lineY, sliderRadius);
    drawSliderWithShadow(canvas, rightSliderX, lineY, sliderRadius);

    String leftText = String.valueOf(leftValue);
    textPaint.getTextBounds(leftText, 0, leftText.length(), textBounds);
    // Adding the text height puts the label's lower edge 10 dp below the track centre.
    float leftTextY = lineY + DisplayUtil.dip2px(getContext(),10 ) + textBounds.height();
    // Read now because the next getTextBounds call overwrites textBounds.
    int leftTextBottom = textBounds.bottom;
    float leftTextX = Math.max(leftSliderX - textBounds.width() / 2f, 0);

    String rightText = String.valueOf(rightValue);
    textPaint.getTextBounds(rightText, 0, rightText.length(), textBounds);
    // Centred under the right thumb, but the label's centre goes no further right than half the
    // right inset from the view's edge.
    float rightTextX = Math.min(rightSliderX - textBounds.width() / 2f,
      getWidth()-calculatedRightPadding/2f  - textBounds.width() /2f);
    float rightTextY = lineY + DisplayUtil.dip2px(getContext(),10 ) + textBounds.height();
    int rightTextBottom = textBounds.bottom;

    // Subtracting the bounds' bottom lifts the baseline by whatever part of the glyphs falls below
    // it.
    canvas.drawText(leftText, leftTextX, leftTextY - leftTextBottom, textPaint);
    canvas.drawText(rightText, rightTextX, rightTextY - rightTextBottom, textPaint);
  }

  private void drawSliderWithShadow(Canvas canvas, float cx, float cy, float radius) {
    int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);

    Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    shadowPaint.setColor(0x66000000);
    shadowPaint.setStyle(Paint.Style.FILL);
    shadowPaint.setMaskFilter(new android.graphics.BlurMaskFilter(
      DisplayUtil.dip2px(getContext(), 5), android.graphics.BlurMaskFilter.Blur.NORMAL));

    // The shadow has the same radius as the white thumb drawn over it, so only the blur spreading
    // past the edge stays visible. The layer keeps this blending apart from earlier drawing until
    // restoreToCount.
    canvas.drawCircle(cx, cy, radius, shadowPaint);
    canvas.drawCircle(cx, cy, radius, sliderPaint);

    canvas.restoreToCount(layerId);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();

    switch (event.getAction())
    {
      case MotionEvent.ACTION_DOWN:
        // The left thumb is tested first, so when both thumbs are within reach, the left one is
        // dragged. Returning true claims the gesture so MOVE events keep arriving. A touch away
        // from both thumbs goes to super.
        if (getDistance(x, y, leftSliderX, lineY) < sliderTouchRadius)
        {
          isLeftSliderDragging = true;
          return true;
        }
        else if (getDistance(x, y, rightSliderX, lineY) < sliderTouchRadius)
        {
          isRightSliderDragging = true;
          return true;
        }
        break;

      case MotionEvent.ACTION_MOVE:
        if (isLeftSliderDragging)
        {
          int newValue = xToValue(x);
          float newX = valueToX(newValue);
          // The snapped candidate is accepted only if it leaves at least sliderDiameter pixels to
          // the right thumb. Otherwise nothing changes and no callback fires, but the event is
          // still consumed.
          if (rightSliderX - newX >= sliderDiameter)
          {
            leftValue = newValue;
            leftSliderX = valueToX(leftValue);
            invalidate();
            if (listener != null) listener.onRangeChanged(leftValue, rightValue);
          }
          return true;
        }
        else if (isRightSliderDragging)
        {
          int newValue = xToValue(x);
          float newX = valueToX(newValue);
          // Mirrors the left case: the right thumb may not come within sliderDiameter pixels of
          // the left one.
          if (newX - leftSliderX >= sliderDiameter)
          {
            rightValue = newValue;
            rightSliderX = valueToX(rightValue);
            invalidate();
            if (listener != null)
              listener.onRangeChanged(leftValue, rightValue);
          }
          return true;
        }
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        isLeftSliderDragging = false;
        isRightSliderDragging = false;
        break;

    }
    return super.onTouchEvent(event);
  }

  private float getDistance(float x1, float y1, float x2, float y2) {
    float dx = x1 - x2;
    float dy = y1 - y2;
    return (float) Math.sqrt(dx * dx + dy * dy);
  }

  public void setRange(int min, int max) {
    this.minValue = min;
    this.maxValue = max;
    calculateTextPadding();
    updateSliderPositions();
    invalidate();
  }

  /**
   * Both values are clamped into min..max before the gap check.
   */
  public void setCurrentRange(int leftVal, int rightVal) {
    this.leftValue = Math.max(minValue, Math.min(leftVal, maxValue));
    this.rightValue = Math.max(minValue, Math.min(rightVal, maxValue));
    float requiredWidth = valueToX(rightValue) - valueToX(leftValue);
    // Pushes leftValue to the snapped value one gap left of the right thumb. With track 20..320,
    // range 0..1500 and a 30 px gap, right value 720 sits at 164, so left becomes xToValue(134) =
    // 550. The check is skipped before layout, when the track has no length.
    if (lineEndX > lineStartX && requiredWidth < sliderDiameter) leftValue = xToValue(valueToX(rightValue) - sliderDiameter);
    updateSliderPositions();
    invalidate();
  }

  /**
   * Only changes which touches start a drag; the drawn thumb size stays the same.
   */
  public void setSliderTouchRadius(int sliderTouchRadius) {
    this.sliderTouchRadius = sliderTouchRadius;
  }

  public void setOnRangeChangedListener(OnRangeChangedListener listener) {
    this.listener = listener;
  }
}
