/*
 * Lets the user pick a daily time range by dragging two thumbs along a track that spans 0 to 1440
 * minutes, snapping to whole hours and keeping at least 60 minutes between the ends. onSizeChanged
 * sets the track geometry that minutesToX and xToMinutes convert through, so drawing and touch
 * handling rely on it having run. onTouchEvent picks a thumb on ACTION_DOWN, moves startMinutes or
 * endMinutes on each move, notifies the listener and redraws. onDraw renders the track, the
 * selected segment, the thumbs and the time bubbles from those same two fields, and
 * setCurrentRange sets them without calling the listener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.waitlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;

import java.util.Locale;

/**
 * 两个拖动判定点定义候补时间区间：横轴为每天 00:00-24:00，步长 1 小时。
 */
public class WaitlistTimeRangeView extends View {

    /**
     * Receives minutes since midnight; it is called on every ACTION_MOVE of a drag, never from
     * setCurrentRange.
     */
    public interface OnRangeChangedListener {
        void onRangeChanged(int startMinutes, int endMinutes);
    }

    /**
     * Package-visible; both the drag clamps and setCurrentRange keep end minus start at or above
     * this.
     */
    static final int MIN_INTERVAL_MINUTES = 60;
    private static final int MINUTES_PER_DAY = 24 * 60;
    private static final int STEP_MINUTES = 60;
    private static final float THUMB_RADIUS_DP = 14f;

    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bubbleRect = new RectF();
    private final Path bubbleArrow = new Path();

    private OnRangeChangedListener rangeChangedListener;
    /**
     * Default range 9:00 to 12:00, that is 540 to 720 minutes.
     */
    private int startMinutes = 9 * 60;
    private int endMinutes = 12 * 60;

    /**
     * Pixel values filled in by initPaints and onSizeChanged; at most one of the two dragging
     * flags is true at a time.
     */
    private float thumbRadius;
    private float touchRadius;
    private float trackStartX;
    private float trackEndX;
    private float trackY;
    private boolean draggingStart;
    private boolean draggingEnd;

    public WaitlistTimeRangeView(Context context) {
        this(context, null);
    }

    public WaitlistTimeRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        float density = getResources().getDisplayMetrics().density;
        // With density 3 the thumb radius is 42px and the grab radius is 84px.
        thumbRadius = THUMB_RADIUS_DP * density;
        touchRadius = thumbRadius * 2f;

        inactivePaint.setColor(0xFFE0E2E6);
        inactivePaint.setStrokeWidth(2f * density);

        activePaint.setStrokeWidth(2f * density);
        int themeColor = 0xFF246BEB;
        // If the theme color string fails to parse, the fallback blue above is kept.
        try {
            themeColor = Color.parseColor(GlobalData.getInstance().getThemeColor());
        } catch (Exception ignored) {
        }
        activePaint.setColor(themeColor);

        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(5f * density, 0f, 0f, 0x80000000);

        bubblePaint.setColor(0xFF343264);

        bubbleTextPaint.setColor(Color.WHITE);
        bubbleTextPaint.setTextAlign(Paint.Align.CENTER);
        // WaitlistUi.sp adds 4 in care mode, so 13 becomes 17 before it is scaled to pixels.
        bubbleTextPaint.setTextSize(WaitlistUi.sp(13f) * getResources().getDisplayMetrics().scaledDensity);

        // thumb 阴影需要软件绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        float density = getResources().getDisplayMetrics().density;
        // 轨道左右各留 20dp
        trackStartX = 20f * density;
        trackEndX = width - trackStartX;
        // 轨道位于底部上方 24dp，上方留给时间气泡
        trackY = height - 24f * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        // Real positions come straight from the minute values; the thumbs may be drawn elsewhere
        // below, but the segment and bubbles use these.
        float realStartX = minutesToX(startMinutes);
        float realEndX = minutesToX(endMinutes);

        // 灰色底轨永远是完整的 00:00-24:00
        canvas.drawLine(trackStartX, trackY, trackEndX, trackY, inactivePaint);
        // 主题色选中段跟随真实拖动值
        canvas.drawLine(realStartX, trackY, realEndX, trackY, activePaint);

        // 短区间时两圆点按最小间距围绕中点展开，并限制在轨道范围内
        float visualMinGap = thumbRadius * 2f + 4f * density;
        float startX = realStartX;
        float endX = realEndX;
        // Example with width 1080 and density 3: the track runs from 60 to 1020, which is 40px per
        // hour, and the minimum gap is 84 + 12 = 96px. For 9:00 to 10:00 the real span is 420 to
        // 460, so the thumbs spread to 392 and 488 around 440.
        if (endX - startX < visualMinGap) {
            float center = (startX + endX) / 2f;
            startX = center - visualMinGap / 2f;
            endX = center + visualMinGap / 2f;
            // For 0:00 to 1:00 the centre is 80, so startX would be 32; the start thumb is pinned
            // to 60 and the end thumb to 156.
            if (startX < trackStartX) {
                startX = trackStartX;
                endX = trackStartX + visualMinGap;
            } else if (endX > trackEndX) {
                endX = trackEndX;
                startX = trackEndX - visualMinGap;
            }
        }

        // 绘制两个可拖动圆点
        drawThumb(canvas, startX);
        drawThumb(canvas, endX);

        // 绘制时间气泡：区间过短无法同时放下两个完整气泡时，改显示中点处一个综合区间气泡
        String startText = formatTime(startMinutes);
        String endText = formatTime(endMinutes);
        // Uses real positions, so one merged bubble appears whenever the two half-widths plus 6dp
        // do not fit between the true ends.
        float minPairedBubbleGap = bubbleHalfWidth(startText) + bubbleHalfWidth(endText) + 6f * density;
        if (realEndX - realStartX < minPairedBubbleGap) {
            drawTimeBubble(canvas, (realStartX + realEndX) / 2f, startText + "–" + endText);
        } else {
            drawTimeBubble(canvas, realStartX, startText);
            drawTimeBubble(canvas, realEndX, endText);
        }
    }

    private void drawThumb(Canvas canvas, float x) {
        canvas.drawCircle(x, trackY, thumbRadius, thumbPaint);
    }

    private float bubbleHalfWidth(String text) {
        float density = getResources().getDisplayMetrics().density;
        // Half of the text width plus 8dp of side padding.
        return bubbleTextPaint.measureText(text) / 2f + 8f * density;
    }

    private void drawTimeBubble(Canvas canvas, float centerX, String text) {
        float density = getResources().getDisplayMetrics().density;
        float bubbleWidth = bubbleHalfWidth(text) * 2f;
        float bubbleHeight = 26f * density;
        // Keeps the bubble within the view horizontally; if the bubble is wider than the view, it
        // starts at 0.
        float left = Math.max(0, Math.min(centerX - bubbleWidth / 2f, getWidth() - bubbleWidth));
        bubbleRect.set(left, 0, left + bubbleWidth, bubbleHeight);
        canvas.drawRoundRect(bubbleRect, 5f * density, 5f * density, bubblePaint);

        // 小三角形箭头，水平位置限制在气泡范围内
        float arrowX = Math.max(left + 8f * density, Math.min(centerX, bubbleRect.right - 8f * density));
        bubbleArrow.reset();
        bubbleArrow.moveTo(arrowX - 5f * density, bubbleHeight);
        bubbleArrow.lineTo(arrowX + 5f * density, bubbleHeight);
        bubbleArrow.lineTo(arrowX, bubbleHeight + 5f * density);
        bubbleArrow.close();
        canvas.drawPath(bubbleArrow, bubblePaint);

        Paint.FontMetrics metrics = bubbleTextPaint.getFontMetrics();
        // Ascent is negative, so this puts the text baseline where the glyphs sit centred on the
        // bubble's middle.
        float textY = bubbleHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, bubbleRect.centerX(), textY, bubbleTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Stops a scrolling parent from taking over the drag; this is released again on UP
                // or CANCEL.
                getParent().requestDisallowInterceptTouchEvent(true);
                float startDistance = Math.abs(x - minutesToX(startMinutes));
                float endDistance = Math.abs(x - minutesToX(endMinutes));
                // 抓取更近且在触摸半径内的圆点，距离相同时优先起始点
                draggingStart = startDistance <= endDistance && startDistance <= touchRadius;
                draggingEnd = !draggingStart && endDistance <= touchRadius;
                // Returning false when no thumb is grabbed means this view gets no further events
                // for the gesture.
                return draggingStart || draggingEnd;
            }
            case MotionEvent.ACTION_MOVE:
                if (draggingStart) {
                    // Example: with end at 720, dragging the start past it stops at 660.
                    startMinutes = Math.max(0, Math.min(xToMinutes(x), endMinutes - MIN_INTERVAL_MINUTES));
                } else if (draggingEnd) {
                    endMinutes = Math.min(MINUTES_PER_DAY, Math.max(xToMinutes(x), startMinutes + MIN_INTERVAL_MINUTES));
                } else {
                    return false;
                }
                // Fires on each move event even when the snapped value did not change.
                notifyRangeChanged();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggingStart = false;
                draggingEnd = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void setCurrentRange(int startMinutes, int endMinutes) {
        // Each value is rounded to the nearest hour and clamped to 0..1440.
        this.startMinutes = clampToStep(startMinutes);
        this.endMinutes = clampToStep(endMinutes);
        // Example: (1440, 1440) gives end 1440 and start 1380; (600, 590) rounds to (600, 600) and
        // becomes 600 to 660.
        if (this.endMinutes - this.startMinutes < MIN_INTERVAL_MINUTES) {
            this.endMinutes = Math.min(MINUTES_PER_DAY, this.startMinutes + MIN_INTERVAL_MINUTES);
            this.startMinutes = Math.max(0, this.endMinutes - MIN_INTERVAL_MINUTES);
        }
        invalidate();
    }

    public int getStartMinutes() {
        return startMinutes;
    }

    public int getEndMinutes() {
        return endMinutes;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener rangeChangedListener) {
        this.rangeChangedListener = rangeChangedListener;
    }

    private float minutesToX(int minutes) {
        // Linear map from minutes to the track; 720 lands at its midpoint.
        return trackStartX + (trackEndX - trackStartX) * minutes / (float) MINUTES_PER_DAY;
    }

    private int xToMinutes(float x) {
        // Positions outside the track are clamped first, so the result stays within 0..1440 before
        // snapping.
        x = Math.max(trackStartX, Math.min(trackEndX, x));
        int minutes = Math.round((x - trackStartX) * MINUTES_PER_DAY / (trackEndX - trackStartX));
        return clampToStep(minutes);
    }

    private int clampToStep(int minutes) {
        // Rounds half up: 90 becomes 120, and 29 becomes 0.
        return Math.max(0, Math.min(MINUTES_PER_DAY, Math.round(minutes / (float) STEP_MINUTES) * STEP_MINUTES));
    }

    private void notifyRangeChanged() {
        if (rangeChangedListener != null) {
            rangeChangedListener.onRangeChanged(startMinutes, endMinutes);
        }
    }

    static String formatTime(int minutes) {
        // 540 gives "9:00" and 1440 gives "24:00"; a fixed locale keeps the digits ASCII.
        minutes = Math.max(0, Math.min(MINUTES_PER_DAY, minutes));
        return String.format(Locale.CHINA, "%d:%02d", minutes / 60, minutes % 60);
    }
}
