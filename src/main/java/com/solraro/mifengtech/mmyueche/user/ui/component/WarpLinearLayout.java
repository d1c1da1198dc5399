/*
 * Adds setters for the two gap fields that TagLayout reads when placing children. Each stores the
 * pixel value and asks for a new layout, because TagLayout uses the gaps when it measures and
 * again when it positions. The gaps go only between items and between lines, never at the outer
 * edges.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 自动换行布局, with settable gaps between items and between lines.
 */
public class WarpLinearLayout extends TagLayout {

    public WarpLinearLayout(Context context) {
        super(context);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param space 同一行内相邻子view的间距(px)
     */
    public void setHorizontal_Space(int space) {
        mHorizontalSpace = space;
        requestLayout();
    }

    /**
     * @param space 行间距(px)
     */
    public void setVertical_Space(int space) {
        mVerticalSpace = space;
        requestLayout();
    }
}
