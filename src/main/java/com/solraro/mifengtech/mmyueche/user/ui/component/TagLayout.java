package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签布局: lays its children out left to right and wraps to a new line when a child does not fit.
 * Children keep their margins; lines beyond setMaxLines are not shown.
 */
public class TagLayout extends ViewGroup {

    private int mMaxLines = Integer.MAX_VALUE;
    /**
     * Gaps in pixels between neighbours on a line and between lines.
     */
    protected int mHorizontalSpace;
    protected int mVerticalSpace;

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        requestLayout();
    }

    /**
     * 清空标签
     */
    public void clearView() {
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        Point size = placeChildren(maxWidth, false);
        setMeasuredDimension(resolveSize(size.x + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size.y + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Breaks the children into lines of at most maxWidth. With layout true the children are also
     * positioned; those past the last allowed line get an empty frame. Returns the used width and
     * height, padding excluded.
     */
    private Point placeChildren(int maxWidth, boolean layout) {
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int line = 1;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child wider than the whole line still gets a line of its own.
            if (x > 0 && x + childWidth > maxWidth) {
                if (line >= mMaxLines) {
                    full = true;
                } else {
                    line++;
                    x = 0;
                    y += lineHeight + mVerticalSpace;
                    lineHeight = 0;
                }
            }
            if (full) {
                if (layout) {
                    child.layout(0, 0, 0, 0);
                }
                continue;
            }
            if (layout) {
                int left = getPaddingLeft() + x + lp.leftMargin;
                int top = getPaddingTop() + y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            usedWidth = Math.max(usedWidth, x + childWidth);
            x += childWidth + mHorizontalSpace;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        return new Point(usedWidth, y + lineHeight);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
