/*
 * Makes a linear RecyclerView wrap its content when a dimension is not EXACTLY constrained.
 * onMeasure measures the items one by one, optionally only the first mMaxCount of them. Along the
 * orientation it sums their sizes; across it, it takes the first item's size.
 */
package com.common.core.widget.xrecyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoLinearLayoutManager extends LinearLayoutManager {
	/**
	 * -1 means no limit; any other value caps how many items are measured.
	 */
	private int mMaxCount = -1;

	public AutoLinearLayoutManager(Context context) {
		super(context);
	}

	public AutoLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	public AutoLinearLayoutManager(Context context, int orientation, int maxCount) {
		this(context, orientation, false);
		this.mMaxCount = maxCount;
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		int width = 0;
		int height = 0;

		int widthMode = View.MeasureSpec.getMode(widthSpec);
		int heightMode = View.MeasureSpec.getMode(heightSpec);

		int widthSize = View.MeasureSpec.getSize(widthSpec);
		int heightSize = View.MeasureSpec.getSize(heightSpec);

		int itemCount = state.getItemCount();
		if (mMaxCount != -1 && itemCount > mMaxCount) {
			itemCount = mMaxCount;
		}

		for (int i = 0; i < itemCount; i++) {
			int[] sizes = new int[2];

			try {
				// If fetching the view fails with IndexOutOfBoundsException, sizes stays {0, 0}
				// and the item adds nothing.
				measureScrapChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), sizes);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}

			// Example, horizontal, with items 30, 40 and 50 wide: width becomes 120, and height
			// comes from item 0 alone, even if a later item is taller.
			if (getOrientation() == RecyclerView.HORIZONTAL) {
				width = width + sizes[0];
				if (i == 0) {
					height = sizes[1];
				}
			} else {
				height = height + sizes[1];
				if (i == 0) {
					width = sizes[0];
				}
			}
		}

		int resultWidth = widthMode == View.MeasureSpec.EXACTLY ? widthSize : width;
		int resultHeight = heightMode == View.MeasureSpec.EXACTLY ? heightSize : height;

		setMeasuredDimension(resultWidth, resultHeight);
	}

	private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] sizes) {
		View view = recycler.getViewForPosition(position);
		// A GONE item returns before writing sizes, so it adds zero in both directions.
		if (view.getVisibility() == View.GONE) {
			return;
		}
		if (view != null) {
			RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
			int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
			view.measure(widthSpec, childHeightSpec);
			// Margins are included, but item-decoration insets are not, unlike in the grid
			// manager.
			sizes[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
			sizes[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
		}
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		super.onLayoutChildren(recycler, state);
	}
}
