/*
 * RecyclerView that measures itself to the full height of its content and never intercepts
 * touches, so an enclosing scrolling parent can show every item.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 没有滚动事件的RecyclerView，全部展开
 */
public class FullHeightRecyclerView extends RecyclerView {

    public FullHeightRecyclerView(Context context) {
        super(context);
    }

    public FullHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 重写这个方法使MeasureSpec.UNSPECIFIED不被使用
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 gives a near-unlimited height that still fits the
        // 30-bit size field of a MeasureSpec, whose top two bits hold the mode; this lets every
        // item be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // An AT_MOST width is made EXACTLY so the list fills the available width.
        if (MeasureSpec.getMode(widthSpec) == MeasureSpec.AT_MOST) {
            widthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthSpec), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthSpec, expandSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Never intercepts, so touches reach the item views instead of starting a scroll here.
        return false;
    }
}
