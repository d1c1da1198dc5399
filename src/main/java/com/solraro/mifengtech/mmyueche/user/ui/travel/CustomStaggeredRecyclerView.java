/*
 * Measures a RecyclerView as tall as all of its content: onMeasure replaces the parent's height
 * constraint with a very large AT_MOST bound, so the list reports its full height instead of the
 * height it was offered.
 */
package com.solraro.mifengtech.mmyueche.user.ui.travel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CustomStaggeredRecyclerView extends RecyclerView {
    public CustomStaggeredRecyclerView(Context context) {
        super(context);
    }

    public CustomStaggeredRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomStaggeredRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size part of a MeasureSpec holds only 30 bits, so Integer.MAX_VALUE >> 2 (536870911)
        // is the largest bound that does not spill into the mode bits.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
