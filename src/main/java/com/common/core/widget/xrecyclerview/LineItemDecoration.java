/*
 * Adds gaps above or below RecyclerView items and paints divider bars in them with a drawable, a
 * solid color, or both when both are set. The constructors choose the bar source and thickness. A
 * DecorationParam limits the bars to a position range and picks start, middle and end bars by
 * flag. getItemOffsets reserves the space and onDraw paints into it, and each works out the same
 * range from the item count, so the two must be changed together. Without a DecorationParam every
 * item gets a bottom gap, while drawing skips the first and last two adapter positions.
 */
package com.common.core.widget.xrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LineItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Theme attribute that every constructor reads as the default divider drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable mDivider;
    private int mOrientation;

    /**
     * Bar thickness and gap size in pixels; it stays 2 unless a constructor sets it.
     */
    private int mDividerHeight = 2;

    private DecorationParam mDecorationParam;
    /**
     * Set only when a color is given. When mDivider is also set, both are drawn over the same
     * bounds, with the paint last.
     */
    private Paint mPaint;


    /**
     * Options for the last constructor, built by chaining the setters that return this.
     */
    public static class DecorationParam {
        /**
         * Bit flags combined with | for setFlags. FLAG_START adds a bar above the range's first
         * item, FLAG_MIDDLE adds one below each item in range but the last, and FLAG_END adds one
         * below the last.
         */
        public static final int FLAG_START = 1;
        public static final int FLAG_MIDDLE = 1 << 4;
        public static final int FLAG_END = 1 << 8;

        int startOffset;   //起始偏移量 ，（也可理解为开始位置的 position）
        int endOffset;     //终止偏移量
        int dividerHeight; //分割线高度
        int dividerColor;  //分割线颜色
        int drawableId;   //图片
        int mFlags;
        /**
         * Added to the middle bar's bounds side by side. Right is added, not subtracted, so a
         * negative right insets the bar.
         */
        Rect mMiddleMargin;

        // start  表示从第一个item开始 算偏移量
        public DecorationParam(int start, int end) {
            this.startOffset = start;
            this.endOffset = end;
        }

        public DecorationParam setDividerColorAndHeight(int dividerColor, int dividerHeight) {
            this.dividerHeight = dividerHeight;
            this.dividerColor = dividerColor;
            return this;
        }

        public DecorationParam setDrawableId(int drawableId) {
            this.drawableId = drawableId;
            return this;
        }

        // decorator 具体进行那个方向的绘制， 开始 结尾 还是中间
        public DecorationParam setFlags(int flags) {
            this.mFlags = flags;
            return this;
        }

        public DecorationParam setMiddleMargin(Rect middleMargin) {
            mMiddleMargin = middleMargin;
            return this;
        }
    }


    public LineItemDecoration(Context context, int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;

        // The theme divider stays in use unless a later constructor replaces it.
        final TypedArray ta = context.obtainStyledAttributes(ATTRS);
        mDivider = ta.getDrawable(0);
        ta.recycle();
    }

    public LineItemDecoration(Context context, int orientation, @DrawableRes int drawableId) {
        this(context, orientation);

        mDivider = ContextCompat.getDrawable(context, drawableId);
        mDividerHeight = mDivider.getIntrinsicHeight();

        // A drawable with no intrinsic height, such as a color drawable reporting -1, falls back
        // to 30 pixels.
        if (mDividerHeight <= 0) {
            mDividerHeight = 30;
        }
    }

    public LineItemDecoration(Context context, int orientation, int dividerHeight, @ColorInt int dividerColor) {
        // The theme divider from the chained constructor is kept, so it is drawn under the colored
        // rectangle.
        this(context, orientation);
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }


    public LineItemDecoration(Context context, int orientation, DecorationParam decorationParam) {
        this(context, orientation);
        // dividerHeight is 0 unless setDividerColorAndHeight was called, which leaves no gap or
        // bar unless the drawable supplies a height.
        mDividerHeight = decorationParam.dividerHeight;
        // A color of 0 counts as unset, so a fully transparent color creates no paint.
        if (decorationParam.dividerColor != 0) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(decorationParam.dividerColor);
            mPaint.setStyle(Paint.Style.FILL);
        }
        if (decorationParam.drawableId != 0) {
            mDivider = ContextCompat.getDrawable(context, decorationParam.drawableId);
            // The drawable's intrinsic height replaces dividerHeight only when it is positive.
            if (mDivider.getIntrinsicHeight() > 0) {
                mDividerHeight = mDivider.getIntrinsicHeight();
            }
        }

        mDecorationParam = decorationParam;
    }


    /**
     * @param outRect 控制绘制范围
     * @param view    view
     * @param parent  RecyclerView
     * @param state   RecyclerView的状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int hTop = 0;
        int vBottom = 0;

        if (mDecorationParam != null) {
            int startPosition = mDecorationParam.startOffset;
            // Example: with 10 items, startOffset 1 and endOffset 2 give the range 1 to 7.
            // FLAG_START gives item 1 a top gap, FLAG_MIDDLE gives items 1 to 6 a bottom gap, and
            // FLAG_END gives item 7 a bottom gap.
            int endPosition = state.getItemCount() - mDecorationParam.endOffset - 1;

            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            int currentPosition = manager.getPosition(view);

            hTop = (mDecorationParam.mFlags & DecorationParam.FLAG_START) == DecorationParam.FLAG_START &&
                    currentPosition == startPosition ? mDividerHeight : 0;

            vBottom = (mDecorationParam.mFlags & DecorationParam.FLAG_END) == DecorationParam.FLAG_END &&
                    currentPosition == endPosition ? mDividerHeight : 0;

            if ((mDecorationParam.mFlags & DecorationParam.FLAG_MIDDLE) == DecorationParam.FLAG_MIDDLE &&
                    currentPosition >= startPosition && currentPosition < endPosition) {
                vBottom = mDividerHeight;
            }
        } else {
            // Without params every item gets the bottom gap, including the ones drawing skips.
            // Offsets here are only ever top and bottom, even when vertical bars are drawn.
            vBottom = mDividerHeight;
        }

        outRect.set(0, hTop, 0, vBottom);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The constructor allows only two values, so anything but VERTICAL draws horizontal bars.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent, state);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Horizontal bars span the RecyclerView's content width.
            final int left = parent.getPaddingLeft();
            final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // 如果是头布局或者是尾布局 就不绘制分隔线; with a DecorationParam its range alone decides.
            if (mDecorationParam == null && (isHeaderView(parent, position) || isFooterView(parent, position))) {
                continue;
            }

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            if (mDecorationParam != null) {
                int startPosition = mDecorationParam.startOffset;
                // Uses the same range as getItemOffsets; items outside it get no bars.
                int endPosition = state.getItemCount() - mDecorationParam.endOffset - 1;

                RecyclerView.LayoutManager manager = parent.getLayoutManager();
                int currentPosition = manager.getPosition(child);

                if (currentPosition < startPosition || currentPosition > endPosition) {
                    continue;
                }

                // The start bar fills the top gap just above the child's top margin.
                int drawTopHorizontalTop = child.getTop() - params.topMargin - mDividerHeight;
                int drawTopHorizontalBottom = drawTopHorizontalTop + mDividerHeight;
                if ((mDecorationParam.mFlags & DecorationParam.FLAG_START) == DecorationParam.FLAG_START
                        && currentPosition == startPosition) {
                    drawDivider(c, left, drawTopHorizontalTop, right, drawTopHorizontalBottom);
                }

                // End and middle bars fill the bottom gap just below the child's bottom margin.
                int drawBottomHorizontalTop = child.getBottom() + params.bottomMargin;
                int drawBottomHorizontalBottom = drawBottomHorizontalTop + mDividerHeight;
                if ((mDecorationParam.mFlags & DecorationParam.FLAG_END) == DecorationParam.FLAG_END
                        && currentPosition == endPosition) {
                    drawDivider(c, left, drawBottomHorizontalTop, right, drawBottomHorizontalBottom);
                }

                if ((mDecorationParam.mFlags & DecorationParam.FLAG_MIDDLE) == DecorationParam.FLAG_MIDDLE
                        && currentPosition >= startPosition && currentPosition < endPosition) {

                    // Example: a middle margin of (16, 0, -16, 0) on a span from 0 to 360 draws
                    // the bar from 16 to 344.
                    if (mDecorationParam.mMiddleMargin != null) {
                        drawDivider(
                                c,
                                left + mDecorationParam.mMiddleMargin.left,
                                drawBottomHorizontalTop + mDecorationParam.mMiddleMargin.top,
                                right + mDecorationParam.mMiddleMargin.right,
                                drawBottomHorizontalBottom + mDecorationParam.mMiddleMargin.bottom);
                    } else {
                        drawDivider(c, left, drawBottomHorizontalTop, right, drawBottomHorizontalBottom);
                    }
                }
            } else {
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mDividerHeight;
                if (mDivider != null) {
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
                if (mPaint != null) {
                    c.drawRect(left, top, right, bottom, mPaint);
                }
            }
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        // Vertical bars span the content height and start after the child's right margin.
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerHeight;

            int position = parent.getChildAdapterPosition(child);
            // 如果是头布局或者是尾布局 就不绘制分隔线
            if (isHeaderView(parent, position) || isFooterView(parent, position)) {
                continue;
            }

            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }


    /**
     * itemView是否尾部
     */
    private boolean isFooterView(RecyclerView parent, int position) {
        // The last two adapter positions count as footer. With one item this also matches -1, the
        // NO_POSITION RecyclerView reports for a child with no adapter position.
        return position == parent.getAdapter().getItemCount() - 1 || position == parent.getAdapter().getItemCount() - 2;
    }

    /**
     * Paints the drawable, then the paint rectangle, into the same bounds; with neither set,
     * nothing is drawn.
     */
    private void drawDivider(Canvas canvas, int left, int top, int right, int bottom) {
        if (mDivider != null) {
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        if (mPaint != null) {
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }

    /**
     * itemView是否头部
     */
    private boolean isHeaderView(RecyclerView parent, int position) {
        // Only adapter position 0 counts as header.
        return position == 0;
    }
}
