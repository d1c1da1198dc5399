/*
 * A vertical picker view that draws adapter items in a column and keeps the chosen one in the
 * center row. The live position is offsetY in pixels, where offsetY = index * itemHeight centers
 * that item. While a finger is down, touch moves change offsetY directly. On release, an
 * OverScroller fling carries it on, stepped by computeScroll, which then snaps to the nearest row,
 * commits selectedIndex and notifies listeners. onMeasure and onSizeChanged derive itemHeight from
 * visibleItemCount and re-center offsetY on the selected index.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import com.solraro.mifengtech.mmyueche.user.R;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int position, Object item, String text);
    }

    /**
     * In IDLE nothing moves. In TRACKING the finger drives offsetY and computeScroll ignores the
     * scroller. In SETTLING the scroller (a fling or a snap) drives offsetY until computeScroll
     * commits.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_TRACKING = 1;
    private static final int STATE_SETTLING = 2;

    private WheelAdapter<?> adapter;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final List<OnItemSelectedListener> listeners = new ArrayList<>();
    private final OverScroller scroller;

    private VelocityTracker velocityTracker;
    private int scrollState = STATE_IDLE;
    private int itemCount;
    /**
     * The committed selection, changed only when a scroll settles, by setSelectedIndex, or reset
     * by setAdapter; offsetY may point between rows while it moves.
     */
    private int selectedIndex;
    /**
     * The row last centered when a tick was played, so a tick fires once per row crossed and not
     * on every frame.
     */
    private int lastHapticIndex = -1;
    private int selectedIndexWhenDown;
    /**
     * Kept within [0, (itemCount - 1) * itemHeight] by clampOffset, so the first and last items
     * can reach the center but no further.
     */
    private float offsetY;
    private float lastY;
    private int itemHeight;
    private int visibleItemCount = 7;
    private float textSize;
    private int textColor = 0xFF999999;
    private boolean textBold = false;
    private float selectedTextSize;
    private int selectedTextColor = 0xFF1890FF;
    private boolean selectedTextBold = true;
    private int dividerColor = 0xFFE0E0E0;
    private int dividerHeight = 1;
    private boolean useGradientMask = true;
    private int gradientMaskColor = 0xFFFFFFFF;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The same scroller runs the release fling and the snap and animated scrolls started with
        // startScroll.
        scroller = new OverScroller(context, new DecelerateInterpolator(1.5f));
        initAttrs(context, attrs);

        dividerPaint.setStyle(Paint.Style.FILL);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // The defaults are 14dp and 18dp converted to pixels, for example 42px and 54px at density
        // 3; XML attributes override them.
        float density = context.getResources().getDisplayMetrics().density;
        textSize = density * 14f;
        selectedTextSize = density * 18f;

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    com.solraro.mifengtech.mmyueche.user.R.styleable.WheelView);
            // Indices into R.styleable.WheelView
            textSize = ta.getDimension(R.styleable.WheelView_wheelTextSize, textSize);
            textColor = ta.getColor(R.styleable.WheelView_textColor, textColor);
            textBold = ta.getBoolean(R.styleable.WheelView_textBold, textBold);
            selectedTextSize = ta.getDimension(R.styleable.WheelView_selectedTextSize, selectedTextSize);
            selectedTextColor = ta.getColor(R.styleable.WheelView_selectedTextColor, selectedTextColor);
            selectedTextBold = ta.getBoolean(R.styleable.WheelView_selectedTextBold, selectedTextBold);
            dividerColor = ta.getColor(R.styleable.WheelView_dividerColor, dividerColor);
            dividerHeight = ta.getDimensionPixelSize(R.styleable.WheelView_dividerHeight, dividerHeight);
            visibleItemCount = ta.getInt(R.styleable.WheelView_visibleItemCount, visibleItemCount);
            useGradientMask = ta.getBoolean(R.styleable.WheelView_useGradientMask, useGradientMask);
            gradientMaskColor = ta.getColor(R.styleable.WheelView_gradientMaskColor, gradientMaskColor);
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int defaultItemHeight = (int) (getResources().getDisplayMetrics().density * 40);
        int preferredHeight = visibleItemCount * defaultItemHeight;
        // An exact width spec is used as is; otherwise the width is the widest item text plus
        // horizontal padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.max(getSuggestedMinimumWidth(), measureContentWidth());

        int height = preferredHeight;
        int oldItemHeight = itemHeight;
        // With an exact height, rows divide it with integer division, so 500px over 7 rows gives
        // 71px rows and 3px spare. Otherwise rows keep the 40dp default even when AT_MOST caps the
        // height.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
            itemHeight = height / visibleItemCount;
        } else {
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(preferredHeight, heightSize);
            }
            itemHeight = defaultItemHeight;
        }
        // offsetY is in pixels, so a new row height would point it at a different row; recomputing
        // it from selectedIndex keeps the selection centered.
        if (itemHeight != oldItemHeight && adapter != null && itemCount > 0) {
            offsetY = selectedIndex * itemHeight;
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private int measureContentWidth() {
        if (adapter == null) {
            return 0;
        }
        // Measures at the larger size and bold if either style is bold, so text fits in both the
        // selected and the normal style.
        textPaint.setTextSize(Math.max(textSize, selectedTextSize));
        textPaint.setFakeBoldText(textBold || selectedTextBold);
        float max = 0f;
        for (int i = 0; i < itemCount; i++) {
            String text = adapter.getItemText(i);
            if (text != null) {
                max = Math.max(max, textPaint.measureText(text));
            }
        }
        return (int) Math.ceil(max) + getPaddingLeft() + getPaddingRight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Falls back to splitting the new height into rows if measurement left itemHeight unset.
        if (itemHeight <= 0 && h > 0) {
            itemHeight = h / visibleItemCount;
        }
        if (adapter != null && itemCount > 0) {
            offsetY = selectedIndex * itemHeight;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until there are items and rows have a height.
        if (adapter == null || itemCount == 0 || itemHeight <= 0) {
            return;
        }

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int center = viewHeight / 2;
        // Draws half the visible count plus two rows on each side of the centered row, so 7
        // visible rows draw up to 11 and partly scrolled edge rows still appear.
        int drawRange = visibleItemCount / 2 + 2;
        // Despite its name, this is the index of the row nearest the center, not the first row
        // drawn.
        int firstItem = Math.round(offsetY / itemHeight);

        for (int i = firstItem - drawRange; i <= firstItem + drawRange; i++) {
            if (i < 0 || i >= itemCount) {
                continue;
            }
            drawItem(canvas, i, center, viewWidth);
        }

        if (useGradientMask) {
            drawGradientMasks(canvas, center);
        }
    }

    /**
     * Dividers are drawn here so they sit on top of the gradient masks that onDraw paints.
     */
    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        if (adapter == null || itemCount == 0 || itemHeight <= 0) {
            return;
        }
        drawDividers(canvas, getHeight() / 2, getWidth());
    }

    private void drawItem(Canvas canvas, int index, int center, int viewWidth) {
        // y is the row's vertical center. With center 280, itemHeight 80 and offsetY 100, item 2
        // gets y = 340, distance 60, and 60 is not under 40, so it uses the normal style.
        float y = center + index * itemHeight - offsetY;
        float distance = Math.abs(y - center);
        boolean selected = distance < itemHeight / 2f;
        float size = selected ? selectedTextSize : textSize;
        int color = selected ? selectedTextColor : textColor;
        boolean bold = selected ? selectedTextBold : textBold;

        // normalized reaches 1 two rows from the center. Size shrinks by up to 8% and alpha falls
        // to 60%, so distance 60 over 160 gives 0.375: size times 0.97 and alpha 216.
        float normalized = Math.min(distance / (itemHeight * 2f), 1f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(size * (1f - normalized * 0.08f));
        textPaint.setColor(color);
        textPaint.setFakeBoldText(bold);
        // setColor also sets alpha from the color, so the fade must be applied after it.
        textPaint.setAlpha((int) ((1f - normalized * 0.4f) * 255));

        String text = adapter.getItemText(index);
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        // Puts the middle of the measured glyph bounds on y: with bounds top T and bottom B,
        // baseline = y - (T + B) / 2.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float baseline = y + textBounds.height() / 2f - textBounds.bottom;
        canvas.drawText(text, viewWidth / 2f, baseline, textPaint);
    }

    private void drawDividers(Canvas canvas, int center, int viewWidth) {
        if (dividerHeight <= 0) {
            return;
        }
        // The two bars mark the top and bottom edges of the center row, each raised by half its
        // thickness to straddle the edge. Center 280, row 80 and thickness 2 give bars at 239 to
        // 241 and 319 to 321.
        int top = center - itemHeight / 2 - dividerHeight / 2;
        int bottom = center + itemHeight / 2 - dividerHeight / 2;
        dividerPaint.setColor(dividerColor);
        canvas.drawRect(0, top, viewWidth, top + dividerHeight, dividerPaint);
        canvas.drawRect(0, bottom, viewWidth, bottom + dividerHeight, dividerPaint);
    }

    private void drawGradientMasks(Canvas canvas, int center) {
        int width = getWidth();
        int height = getHeight();
        // The masks run from the view's top edge down to the center row and from the center row
        // down to the bottom edge. Each fades from the mask color at the outer edge to transparent
        // near the center.
        int selectedHalf = itemHeight / 2;

        GradientDrawable top = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{gradientMaskColor, 0x00FFFFFF});
        top.setBounds(0, 0, width, Math.max(0, center - selectedHalf));
        top.draw(canvas);

        GradientDrawable bottom = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{gradientMaskColor, 0x00FFFFFF});
        bottom.setBounds(0, center + selectedHalf, width, height);
        bottom.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches are not consumed, so the gesture can go to other views.
        if (adapter == null || itemCount == 0) {
            return false;
        }

        // The tracker is created lazily for each gesture and released on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any running fling or snap so the finger takes over from the
                // current offset.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                scrollState = STATE_TRACKING;
                selectedIndexWhenDown = selectedIndex;
                lastY = y;
                lastHapticIndex = selectedIndex;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrollState == STATE_TRACKING) {
                    // A downward drag gives a positive dy and lowers offsetY, moving toward
                    // earlier items.
                    float dy = y - lastY;
                    lastY = y;
                    offsetY -= dy;
                    clampOffset();
                    checkHapticFeedback();
                    invalidate();
                    return true;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollState == STATE_TRACKING) {
                    scrollState = STATE_SETTLING;
                    // The velocity is in pixels per second. It is negated because offsetY moves
                    // against the finger, and the fling is bounded to the same range clampOffset
                    // enforces.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getYVelocity();
                    int minY = 0;
                    int maxY = Math.max(0, (itemCount - 1) * itemHeight);
                    int startY = (int) offsetY;
                    int velocityY = (int) -velocity;
                    scroller.fling(0, startY, 0, velocityY, 0, 0, minY, maxY);
                    invalidate();
                }
                recycleVelocityTracker();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void computeScroll() {
        // While tracking, touch events own offsetY, so any scroller value is ignored.
        if (scrollState == STATE_TRACKING) {
            return;
        }

        // Each frame copies the scroller position into offsetY; invalidate asks for another frame,
        // which keeps computeScroll running until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            offsetY = scroller.getCurrY();
            clampOffset();
            checkHapticFeedback();
            invalidate();
            return;
        }

        // After the scroller stops, snap to the nearest row. With itemHeight 80 and offsetY 130,
        // target is round(1.625) = 2, so it scrolls 30px over 150ms, or 280ms if more than one row
        // away. The next pass finds the offset exact and commits.
        if (scrollState == STATE_SETTLING && itemHeight > 0 && itemCount > 0) {
            int target = Math.round(offsetY / itemHeight);
            target = Math.max(0, Math.min(target, itemCount - 1));
            float finalOffset = target * itemHeight;
            if (Math.abs(offsetY - finalOffset) >= 0.5f) {
                int distance = (int) (finalOffset - offsetY);
                int duration = Math.abs(distance) > itemHeight ? 280 : 150;
                scroller.startScroll(0, (int) offsetY, 0, distance, duration);
                invalidate();
            } else {
                scrollState = STATE_IDLE;
                int newSelected = clampIndex(target);
                // Listeners hear only real changes; settling back on the same row stays silent.
                if (newSelected != selectedIndex) {
                    selectedIndex = newSelected;
                    lastHapticIndex = newSelected;
                    notifySelected(newSelected);
                }
            }
        }
    }

    private void clampOffset() {
        // Math.max keeps the range at [0, 0] when the list is empty.
        float maxOffset = Math.max(0, itemCount - 1) * itemHeight;
        offsetY = Math.max(0f, Math.min(offsetY, maxOffset));
    }

    /**
     * An empty list yields 0 rather than -1 because the outer max applies last.
     */
    private int clampIndex(int index) {
        return Math.max(0, Math.min(index, itemCount - 1));
    }

    private void checkHapticFeedback() {
        // Ticks whenever the row nearest the center changes, during both the drag and the scroller
        // motion.
        int current = clampIndex(Math.round(offsetY / itemHeight));
        if (current != lastHapticIndex) {
            lastHapticIndex = current;
            performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        // The item count is cached, so later adapter changes are not seen until setAdapter is
        // called again.
        itemCount = adapter == null ? 0 : adapter.getItemCount();
        // Resets to the first item without notifying listeners; requestLayout is needed because
        // the content width depends on the item texts.
        selectedIndex = 0;
        offsetY = 0f;
        lastHapticIndex = 0;
        requestLayout();
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Returns an empty string when there is no adapter or no valid selection.
     */
    public String getSelectedText() {
        if (adapter != null && selectedIndex >= 0 && selectedIndex < itemCount) {
            return adapter.getItemText(selectedIndex);
        }
        return "";
    }

    @SuppressWarnings("unchecked")
    public <T> T getSelectedItem() {
        if (adapter != null && selectedIndex >= 0 && selectedIndex < itemCount) {
            return (T) adapter.getItem(selectedIndex);
        }
        return null;
    }

    public void setSelectedIndex(int index) {
        setSelectedIndex(index, false);
    }

    /**
     * The index is clamped, so -3 selects 0 and 99 in a 10-item list selects 9. Before measurement
     * itemHeight is 0, so the jump path is taken and onMeasure or onSizeChanged later re-centers
     * the view.
     */
    public void setSelectedIndex(int index, boolean animate) {
        if (itemCount <= 0) {
            return;
        }
        int target = clampIndex(index);
        int oldIndex = selectedIndex;
        // selectedIndex changes at once in both paths. An animated call therefore settles onto an
        // index that is already committed, and its settle produces no listener call.
        selectedIndex = target;
        if (animate && itemHeight > 0) {
            scrollState = STATE_SETTLING;
            scroller.startScroll(0, (int) offsetY, 0, (int) (target * itemHeight - offsetY), 200);
            invalidate();
        } else {
            scroller.forceFinished(true);
            scrollState = STATE_IDLE;
            offsetY = target * itemHeight;
            lastHapticIndex = target;
            invalidate();
            if (oldIndex != target) {
                notifySelected(target);
            }
        }
    }

    /**
     * Takes pixels, not dp or sp, and only redraws.
     */
    public void setTextSize(float textSizePx) {
        textSize = textSizePx;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setTextBold(boolean bold) {
        textBold = bold;
        invalidate();
    }

    public void setSelectedTextSize(float textSizePx) {
        selectedTextSize = textSizePx;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setSelectedTextBold(boolean bold) {
        selectedTextBold = bold;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerHeight(int dividerHeightPx) {
        dividerHeight = dividerHeightPx;
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        // At least one row, so onMeasure never divides the height by zero from this setter;
        // requestLayout is needed because the height and row size derive from it.
        visibleItemCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setUseGradientMask(boolean use) {
        useGradientMask = use;
        invalidate();
    }

    public void setGradientMaskColor(int color) {
        gradientMaskColor = color;
        invalidate();
    }

    public void addOnItemSelectedListener(OnItemSelectedListener listener) {
        // A null or already-registered listener is ignored; listeners run in the order they were
        // added.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnItemSelectedListener(OnItemSelectedListener listener) {
        listeners.remove(listener);
    }

    private void notifySelected(int position) {
        for (OnItemSelectedListener listener : listeners) {
            // Looks up the item and text from the adapter at call time, so listeners get the
            // current adapter contents.
            listener.onItemSelected(position,
                    adapter == null ? null : adapter.getItem(position),
                    adapter == null ? "" : adapter.getItemText(position));
        }
    }
}
