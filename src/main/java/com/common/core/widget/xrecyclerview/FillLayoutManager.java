/*
 * Places items in rows from left to right and starts a new row when the next item would pass the
 * content width. onMeasure measures every adapter item, picks its row, left and top, and stores
 * them in mMeasures. onLayoutChildren reads them back, so a layout shows only what the last
 * measure recorded. Item widths include margins, the RecyclerView's own decoration insets and the
 * offsets of decorations added to this manager. onMeasure reads padding through mRecyclerView,
 * which is set only once the manager is attached to a window.
 */
package com.common.core.widget.xrecyclerview;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FillLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Holds three ints per adapter position, read at index i*3: the row number starting at 1, then
     * left and top in pixels.
     */
    private List<Integer> mMeasures = new ArrayList<>();

    /**
     * Kept apart from the RecyclerView's own decorations. Their offsets reach item placement only
     * through onMeasure, and changing this list does not request a layout.
     */
    private List<RecyclerView.ItemDecoration> mItemDecorations = new ArrayList<>();
    private RecyclerView mRecyclerView;

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.mRecyclerView = view;
    }

    /**
     * 添加ItemDecoration 并且layoutManager有处理其间距的能力
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        mItemDecorations.add(decor);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration decor) {
        mItemDecorations.remove(decor);
    }


    /**
     * 得到所有item边距+分割线的宽度。以此来影响item布局
     */
    private Rect getItemDecorationRect(View child, RecyclerView.State state) {
        Rect mTmpRect = new Rect();
        if (mRecyclerView == null) return mTmpRect;

        for (int i = 0; i < mItemDecorations.size(); i++) {
            RecyclerView.ItemDecoration decorItem = mItemDecorations.get(i);
            Rect rect = new Rect();
            decorItem.getItemOffsets(rect, child, mRecyclerView, state);
            mTmpRect.left += rect.left;
            mTmpRect.right += rect.right;
            mTmpRect.top += rect.top;
            mTmpRect.bottom += rect.bottom;
        }
        return mTmpRect;
    }


    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthModel = View.MeasureSpec.getMode(widthSpec);
        int heightModel = View.MeasureSpec.getMode(heightSpec);
        int lineTotleWidth = View.MeasureSpec.getSize(widthSpec) - mRecyclerView.getPaddingLeft() - mRecyclerView.getPaddingRight();
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int paddingLeft = mRecyclerView.getPaddingLeft();

        // height is the top of the current row and starts below the top padding; usedTop is the
        // height of the previous row's first item.
        int measureHeight = 0, widthUsed = 0, lineBlockCount = 0, nextLeft = 0, usedTop = 0, width, height = mRecyclerView.getPaddingTop();

        // 每次测量重新记录 每个item 的 行号、left、top
        mMeasures.clear();

        int childCount = state.getItemCount();

        for (int i = 0; i < childCount; i++) {
            int[] position = new int[2];
            try {
                // 注意这里是for循环，需要注意复用的问题
                measureScrapChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            View childAt = recycler.getViewForPosition(i);
            // A gone item takes no room: it gets the current row, the next free left and the row
            // top, and widthUsed does not grow.
            if (childAt.getVisibility() == View.GONE) {
                mMeasures.add(lineBlockCount);
                mMeasures.add(nextLeft);
                mMeasures.add(height);
                continue;
            }

            Rect rect = getItemDecorationRect(childAt, state);
            int temWidth = rect.left + rect.right + position[0];
            widthUsed = widthUsed + temWidth;
            // lineBlockCount is 0 only before the first visible item, so that item always opens
            // row 1.
            if (widthUsed <= lineTotleWidth && lineBlockCount != 0) {
                // 当前行放得下，接在上一个item后面
                width = nextLeft + rect.left;
            } else {
                // 换行
                lineBlockCount = lineBlockCount + 1;
                width = paddingLeft + rect.left;
                // Row height comes from the row's first item only. Example: content width 300,
                // left padding 10, no offsets, widths 120, 150, 100, heights 40. Item 0 opens row
                // 1 at (10, 0); item 1 fits (270 <= 300) at (130, 0); item 2 reaches 370, so it
                // opens row 2 at (10, 40) and measureHeight becomes 80.
                measureHeight = measureHeight + position[1];
                height = height + usedTop;
                usedTop = position[1];
                widthUsed = temWidth;
            }
            mMeasures.add(lineBlockCount);
            mMeasures.add(width);
            mMeasures.add(height);

            nextLeft = width + position[0] + rect.right;
        }
        // Unless the height spec is exact, the height is the sum of each row's first-item height,
        // without padding.
        int realyHeight = heightModel == View.MeasureSpec.EXACTLY ? heightSize : measureHeight;
        setMeasuredDimension(widthSpec, realyHeight);
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int childCount = getItemCount();
        int lastBlockCount = 0;
        // The i * 3 bound skips items added since the last measure, because they have no recorded
        // slot.
        for (int i = 0; i < childCount && i * 3 < mMeasures.size(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            // These sizes include only the RecyclerView's own decoration insets; this manager's
            // offsets went into left and top.
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int blockCount = mMeasures.get(i * 3);
            int left = mMeasures.get(i * 3 + 1);
            int top = mMeasures.get(i * 3 + 2);
            if (lastBlockCount != blockCount) {
                lastBlockCount = blockCount;
            }
            int right = width + left;
            int bottom = top + height;
            Log.i("sdfsdfsdf",left+" "+top+" "+right+" "+bottom);
            layoutDecorated(view, left, top, right, bottom);
        }
    }


    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // In an exact-width RecyclerView, an item keeping these params measures to the full
        // content width and fills a row alone.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 对子view测量
     *
     * @param position   int[0] 该view的总宽度，测量宽度+margin+分割线
     *                   int[1] 该view的总高度，测量高度+margin+分割线
     */
    private void measureScrapChild(RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec, int[] position) {
        View view = recycler.getViewForPosition(i);
        if (view.getVisibility() == View.GONE) {
            return;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height);
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), lp.width);
        view.measure(childWidthSpec, childHeightSpec);
        Rect decorInsets = new Rect();
        calculateItemDecorationsForChild(view, decorInsets);
        position[0] = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + decorInsets.left + decorInsets.right;
        position[1] = view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin + decorInsets.top + decorInsets.bottom;
    }
}
