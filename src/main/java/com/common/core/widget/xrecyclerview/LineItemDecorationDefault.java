/*
 * Adds divider lines to a RecyclerView. getItemOffsets reserves room for each line, and onDraw
 * paints into that room. It paints with a drawable (the theme's list divider by default, or a
 * given resource) and, when a color is set, a filled Paint rectangle drawn over the same bounds.
 * Without a DecorationParam every item gets a line below it; with one, the flag bits and the start
 * and end offsets decide which items get a line above or below. The constructors set mDivider,
 * mPaint and mDividerHeight once, and the drawing methods only read them.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LineItemDecorationDefault extends RecyclerView.ItemDecoration {
    /**
     * Single-entry attribute array, so obtainStyledAttributes returns the theme's list divider at
     * index 0.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Drawn first when non-null; it stays null if the theme defines no list divider and no
     * resource is given.
     */
    private Drawable mDivider;

    /**
     * Created only by the color constructors; when present it fills the same rectangle after the
     * drawable, so both can show together.
     */
    private Paint mPaint;

    /**
     * 分割线高度
     */
    private int mDividerHeight = 2;

    /**
     * 列表的方向：LinearLayoutManager.VERTICAL或LinearLayoutManager.HORIZONTAL
     */
    private int mOrientation;

    /*-----------------头布局尾布局参数--------------*/

    /**
     * 影响范围
     */
    private DecorationParam mDecorationParam;

    /**
     * 默认分割线：高度为2px
     *
     * @param context
     * @param orientation 列表的方向：LinearLayoutManager.VERTICAL或LinearLayoutManager.HORIZONTAL
     */
    public LineItemDecorationDefault(Context context, int orientation) {
        // Any value other than the two LinearLayoutManager constants is rejected before any field
        // is set.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }

        mOrientation = orientation;

        // The drawable is read out before the TypedArray is recycled, since the array must not be
        // used after recycle.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * 自定义分割线
     *
     * @param context
     * @param orientation 列表的方向：LinearLayoutManager.VERTICAL或LinearLayoutManager.HORIZONTAL
     * @param drawableId  分割线图片
     */
    public LineItemDecorationDefault(Context context, int orientation, int drawableId) {
        this(context, orientation);
        // Replaces the theme divider set by the delegated constructor.
        mDivider = ContextCompat.getDrawable(context, drawableId);
        // Thickness follows the drawable, so a 1px-tall shape gives a 1px line; a drawable with no
        // intrinsic size reports -1 and falls back to 30px below.
        mDividerHeight = mDivider.getIntrinsicHeight();
        //图片没有固有高度时使用默认高度
        if (mDividerHeight <= 0) {
            mDividerHeight = 30;
        }
    }


    /**
     * 自定义分割线(可配置颜色、尺寸)
     *
     * @param context
     * @param orientation   列表的方向：LinearLayoutManager.VERTICAL或LinearLayoutManager.HORIZONTAL
     * @param dividerHeight 分隔线高度
     * @param dividerColor  分隔线颜色
     */
    public LineItemDecorationDefault(Context context, int orientation, int dividerHeight,
                                     @ColorInt int dividerColor) {
        this(context, orientation);
        mDividerHeight = dividerHeight;
        // The theme divider from the delegated constructor is kept, so both it and this colored
        // rectangle are drawn, the paint last.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Starts from the theme divider. A nonzero color adds a paint, and a nonzero drawableId
     * replaces the drawable and sets the thickness to its intrinsic height, overriding
     * dividerHeight when that height is positive.
     */
    public LineItemDecorationDefault(Context context, int orientation, DecorationParam decorationParam) {
        this(context, orientation);
        mDividerHeight = decorationParam.dividerHeight;
        // A zero color means no paint, so a fully transparent color cannot be requested this way.
        if (decorationParam.dividerColor != 0) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(decorationParam.dividerColor);
            mPaint.setStyle(Paint.Style.FILL);
        }
        if (decorationParam.drawableId != 0) {
            mDivider = ContextCompat.getDrawable(context, decorationParam.drawableId);
            // When the drawable has no intrinsic height the height from decorationParam is kept,
            // unlike the drawable-only constructor, which falls back to 30.
            if (mDivider.getIntrinsicHeight() > 0) {
                mDividerHeight = mDivider.getIntrinsicHeight();
            }
        }
        // Storing the param switches getItemOffsets and drawHorizontal from the every-item rule to
        // the flag rules.
        mDecorationParam = decorationParam;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only top and bottom offsets are ever set, whatever the orientation; outRect.set zeroes
        // left and right.
        int topHeight = 0, bottomHeight = 0;
        if (mDecorationParam != null) {
            int startPosition = mDecorationParam.startOffset;
            // endPosition is the last item before the trailing endOffset items. With 10 items,
            // startOffset 1 and endOffset 1, start is 1 and end is 8. With all three flags, item 1
            // gets top and bottom offsets, items 2 to 7 a bottom one, item 8 a bottom one from
            // FLAG_END, and items 0 and 9 none.
            int endPosition = state.getItemCount() - mDecorationParam.endOffset - 1;
            // getPosition gives the layout position of the view, while the helper checks below use
            // the adapter position.
            int curPosition = parent.getLayoutManager().getPosition(view);// 获取到当先item的position
            if ((mDecorationParam.mFlags & DecorationParam.FLAG_START) == DecorationParam.FLAG_START && curPosition == startPosition) {
                topHeight = mDividerHeight;
            }
            if ((mDecorationParam.mFlags & DecorationParam.FLAG_END) == DecorationParam.FLAG_END && curPosition == endPosition) {
                bottomHeight = mDividerHeight;
            }
            // Middle items stop one short of endPosition, so the last decorated item is covered
            // only by FLAG_END; with mFlags left at 0 no item gets any offset.
            if ((mDecorationParam.mFlags & DecorationParam.FLAG_MIDDLE) == DecorationParam.FLAG_MIDDLE
                    && curPosition >= startPosition && curPosition < endPosition) {
                bottomHeight = mDividerHeight;
            }
        } else {
            // Without a param every item, including the last, reserves room below it, although
            // drawHorizontal draws nothing under the last one.
            bottomHeight = mDividerHeight;
        }
        outRect.set(0, topHeight, 0, bottomHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // VERTICAL draws upright bars to the right of each child; any other orientation draws
        // horizontal bars above or below children.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent, state);
        }
    }

    /**
     * 画横向的分割线
     *
     * @param c
     * @param parent
     */
    private void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so lines are drawn for on-screen items only.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int mLeft = parent.getPaddingLeft();
            int mRight = parent.getMeasuredWidth() - parent.getPaddingRight();
            int adapterPosition = parent.getChildAdapterPosition(child);
            //最后一行不画分割线
            if (mDecorationParam == null && isFooterView(parent, adapterPosition)) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            if (mDecorationParam != null) {
                int startPosition = mDecorationParam.startOffset;
                int endPosition = state.getItemCount() - mDecorationParam.endOffset - 1;
                int curPosition = parent.getLayoutManager().getPosition(child);
                // Items outside startPosition..endPosition draw nothing, even if getItemOffsets
                // gave them space.
                if (curPosition < startPosition || curPosition > endPosition) {
                    continue;
                }
                int mTop = child.getTop() - params.topMargin;
                int mBottom = mTop;
                if ((mDecorationParam.mFlags & DecorationParam.FLAG_START) == DecorationParam.FLAG_START && curPosition == startPosition) {
                    // The start line ends at the child's top edge minus its top margin, so it
                    // fills the top offset reserved in getItemOffsets.
                    drawDivider(c, mLeft, mBottom - mDividerHeight, mRight, mBottom);
                }
                // From here mTop and mBottom describe the strip just below the child's bottom
                // margin, shared by the end and middle lines.
                mTop = child.getBottom() + params.bottomMargin;
                mBottom = mTop + mDividerHeight;
                if ((mDecorationParam.mFlags & DecorationParam.FLAG_END) == DecorationParam.FLAG_END && curPosition == endPosition) {
                    drawDivider(c, mLeft, mTop, mRight, mBottom);
                }
                if ((mDecorationParam.mFlags & DecorationParam.FLAG_MIDDLE) == DecorationParam.FLAG_MIDDLE
                        && curPosition >= startPosition && curPosition < endPosition) {
                    int mLeftTmp = mLeft, mRightTmp = mRight;
                    // Each margin value is added to its edge, so a positive right value pushes the
                    // right end further right, and top and bottom shift the strip; a null Rect
                    // keeps the full padded width.
                    if (mDecorationParam.mMiddleMargin != null) {
                        mLeftTmp += mDecorationParam.mMiddleMargin.left;
                        mTop += mDecorationParam.mMiddleMargin.top;
                        mBottom += mDecorationParam.mMiddleMargin.bottom;
                        mRightTmp += mDecorationParam.mMiddleMargin.right;
                    }
                    drawDivider(c, mLeftTmp, mTop, mRightTmp, mBottom);
                }
            } else {
                // Same strip below the child as in the param mode, drawn inline with the drawable
                // first and the paint over it.
                int mTop = child.getBottom() + params.bottomMargin;
                int mBottom = mTop + mDividerHeight;

                if (mDivider != null) {
                    mDivider.setBounds(mLeft, mTop, mRight, mBottom);
                    mDivider.draw(c);
                }
                if (mPaint != null) {
                    c.drawRect(mLeft, mTop, mRight, mBottom, mPaint);
                }
            }
        }
    }

    /**
     * 画竖向的分割线
     *
     * @param c
     * @param parent
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        // Every vertical bar spans the parent's padded height, not the child's height.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int mLeft = child.getRight() + params.rightMargin;
            // The bar is mDividerHeight wide and starts just right of the child's right margin.
            final int mRight = mLeft + mDividerHeight;
            int position = parent.getChildAdapterPosition(child);

            //头布局和尾布局不画分割线
            if (isHeaderView(parent, position) || isFooterView(parent, position)) {
                continue;
            }

            if (mDivider != null) {
                mDivider.setBounds(mLeft, top, mRight, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(mLeft, top, mRight, bottom, mPaint);
            }
        }
    }

    /**
     * 判断当前位置是不是头布局
     *
     * @param parent
     * @param position
     * @return
     */
    private boolean isHeaderView(RecyclerView parent, int position) {
        // Decides from the position alone; parent is not consulted.
        return position == 0;
    }

    /**
     * 判断当前位置是不是尾布局
     *
     * @param parent
     * @param position
     * @return
     */
    private boolean isFooterView(RecyclerView parent, int position) {
        // Compares against the adapter's count, whereas getItemOffsets uses state.getItemCount();
        // getAdapter() must be non-null here.
        return position == parent.getAdapter().getItemCount() - 1;
    }

    /**
     * Draws the drawable, then the paint, into the same rectangle; either may be absent.
     */
    private void drawDivider(Canvas c, int mLeft, int mTop, int mRight, int mBottom) {
        if (mDivider != null) {
            mDivider.setBounds(mLeft, mTop, mRight, mBottom);
            mDivider.draw(c);
        }
        if (mPaint != null) {
            c.drawRect(mLeft, mTop, mRight, mBottom, mPaint);
        }
    }

    /**
     * Settings for the param-based constructor; the decoration reads the fields directly, and each
     * setter returns this for chaining.
     */
    public static class DecorationParam {
        /**
         * The flags use separate bits (1, 16, 256) and are combined with |; for example FLAG_START
         * | FLAG_END = 257 decorates only the two boundary items.
         */
        public static final int FLAG_START = 1;               // 头布局为item布局
        public static final int FLAG_MIDDLE = FLAG_START << 4;// 中间布局为item布局
        public static final int FLAG_END = FLAG_START << 8;   // 尾布局为item布局

        int startOffset;// 默认为0
        int endOffset;// 默认为0

        int dividerHeight;// 分割线高度
        int dividerColor;// 分割线颜色
        int drawableId;

        int mFlags;// 分割线显示位置，默认为不显示

        Rect mMiddleMargin;// 中间分割线的左、上、下、右边距

        /**
         * @param startOffset 头布局item个数  默认为0
         * @param endOffset   尾布局item个数  默认为0
         */
        public DecorationParam(int startOffset, int endOffset) {
            this.startOffset = startOffset;
            this.endOffset = endOffset;
        }

        /**
         * @param dividerColor  颜色
         * @param dividerHeight 高度
         * @return
         */
        public DecorationParam setDividerColorAndHeight(@ColorInt int dividerColor, int dividerHeight) {
            // The constructor uses this height unless a drawable with a positive intrinsic height
            // is also set.
            this.dividerHeight = dividerHeight;
            this.dividerColor = dividerColor;
            return this;
        }

        public DecorationParam setDrawableId(int drawableId) {
            this.drawableId = drawableId;
            return this;
        }

        /**
         * Replaces any flags set earlier instead of adding to them.
         */
        public DecorationParam setFlags(int flags) {
            this.mFlags = flags;
            return this;
        }

        /**
         * @param middleMargin 中间分割线的左、上、下、右边距
         * @return
         */
        public DecorationParam setMiddleMargin(Rect middleMargin) {
            this.mMiddleMargin = middleMargin;
            return this;
        }
    }
}
