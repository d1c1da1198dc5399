/*
 * Gives every item the same four offsets, copied from the Rect passed in. The field keeps a
 * reference, so later changes to that Rect apply on the next layout.
 */
package com.common.core.widget.xrecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 在decoration里设置Item的间隔
 */
public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {

    private Rect mRect;

    /**
     * @param context
     * @param rect 每个item的四周间距
     */
    public SpaceItemDecoration2(Context context, Rect rect) {
        this.mRect = rect;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.set(mRect);
    }
}
