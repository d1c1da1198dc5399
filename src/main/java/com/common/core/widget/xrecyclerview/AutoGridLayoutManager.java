/*
 * Makes a grid RecyclerView size itself to its content when a dimension is not EXACTLY
 * constrained. onAttachedToWindow keeps the RecyclerView and looks up its hidden decoration-inset
 * method by reflection. onMeasure then measures every item, groups the items into rows of
 * getSpanCount() items, and sums the row heights. Each row's width is the sum of its item widths.
 */
package com.common.core.widget.xrecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;

public class AutoGridLayoutManager extends GridLayoutManager {
	/**
	 * Stays null if the reflective lookup fails; getRect then yields an empty Rect.
	 */
	private Method getItemDecorInsetsForChild;
	private RecyclerView mRecyclerView;

	public AutoGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
								 int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public AutoGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	public AutoGridLayoutManager(Context context, int spanCount, int orientation,
								 boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
	}

	@Override
	public void onAttachedToWindow(RecyclerView view) {
		this.mRecyclerView = view;

		try {
			// 为了获取Rect，控制高度
			Method declaredMethod = RecyclerView.class.getDeclaredMethod("getItemDecorInsetsForChild",
					new Class[]{View.class});
			declaredMethod.setAccessible(true);
			getItemDecorInsetsForChild = declaredMethod;
		} catch (Exception e) {
		}
		super.onAttachedToWindow(view);
	}

	/**
	 * Any failure, including a null Method, is caught, so the inset height counts as zero.
	 */
	private Rect getRect(RecyclerView.Recycler recycler, int i) {
		try {
			return (Rect) getItemDecorInsetsForChild.invoke(mRecyclerView, recycler.getViewForPosition(i));
		} catch (Exception e) {
			return new Rect();
		}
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

		int column = getSpanCount();
		int tempHeight = 0;
		int tempWidth = 0;
		// Starts at -1 so the first item always opens row 0.
		int rowIndex = -1;

		for (int i = 0; i < itemCount; i++) {
			int[] sizes = new int[2];

			getItemViewType(recycler.getViewForPosition(i));
			int childWidthSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
			int childHeightSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);

			measureScrapChild(recycler, i, childWidthSpec, childHeightSpec, sizes);

			// Example with 2 columns, a zero inset and items of size 5x10, 5x20 and 5x30. Item 0
			// opens row 0 with tempHeight 10 and tempWidth 5. Item 1 raises these to 20 and 10.
			// Item 2 opens row 1: height becomes 20, width becomes 10, tempHeight becomes 30 and
			// tempWidth becomes 5.
			if (i / column > rowIndex) {
				rowIndex++;
				height += tempHeight;
				// The decoration inset is added only for the item that opens a row. A taller item
				// later in the row replaces tempHeight without adding the inset.
				tempHeight = sizes[1] + getRect(recycler, i).height();
				width = tempWidth > width ? tempWidth : width;
				tempWidth = sizes[0];
			} else {
				tempWidth += sizes[0];
				if (tempHeight < sizes[1]) {
					tempHeight = sizes[1];
				}
			}
		}

		// The last row is still held in tempWidth and tempHeight, so it is folded in here. In the
		// example the result is width 10 and height 50.
		int resultWidth = widthMode == View.MeasureSpec.EXACTLY ? widthSize : (tempWidth > width ? tempWidth : width);
		int resultHeight = heightMode == View.MeasureSpec.EXACTLY ? heightSize : (height + tempHeight);

		setMeasuredDimension(resultWidth, resultHeight);
	}

	private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] sizes) {
		View view = recycler.getViewForPosition(position);
		if (view.getVisibility() == View.GONE) {
			return;
		}
		if (view != null) {
			RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
			int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
			view.measure(widthSpec, childHeightSpec);
			Rect rect = new Rect();
			calculateItemDecorationsForChild(view, rect);
			// Margins and item-decoration insets are included so that each slot's size matches the
			// space it takes up in layout.
			sizes[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin + rect.left + rect.right;
			sizes[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin + rect.top + rect.bottom;
		}
	}
}
