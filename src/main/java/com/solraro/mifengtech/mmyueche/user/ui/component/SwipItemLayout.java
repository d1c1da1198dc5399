/*
 * Shows a row whose second child is revealed by scrolling the layout's content sideways by that
 * child's width. onMeasure demands exactly two children. openSwipLayout and closeSwipLayout jump
 * the scroll position without animation and record the state that isOpenSwip reports.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 侧滑 回弹布局
 */

public class SwipItemLayout extends LinearLayout {
    private boolean isOpenSwip;
    public SwipItemLayout(Context context) {
        super(context);
    }

    public SwipItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Checked after measuring, so any other child count throws on the first measure pass.
        if (getChildCount() != 2)
            throw new RuntimeException("childCount must 2");

    }

    public void openSwipLayout(){
        isOpenSwip = true;
        View swipLayout = getChildAt(1);
        int swipWidth;
        int innerWidth = swipLayout.getLayoutParams().width;
        // A layout width of 0 or a negative sentinel (wrap-content, match-parent) falls back to the
        // measured width; any positive value is used as given.
        if (innerWidth <= 0)
            swipWidth = swipLayout.getMeasuredWidth();
        else
            swipWidth = innerWidth;

        // A positive x scroll shifts the content left by the second child's width, bringing that
        // child into view from beyond the right edge of the default horizontal row.
        scrollTo(swipWidth,0);
    }

    public void closeSwipLayout(){
        isOpenSwip = false;
        scrollTo(0,0);
    }

    public boolean isOpenSwip(){
        return isOpenSwip;
    }
}
