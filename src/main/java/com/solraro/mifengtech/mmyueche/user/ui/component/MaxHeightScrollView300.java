/*
 * A scroll view capped at maxHeight pixels. It reads the same maxHeight attribute as
 * MaxHeightScrollView but defaults to 300 dp when a layout omits it. onMeasure swaps the parent's
 * height limit for an AT_MOST limit no taller than maxHeight.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.solraro.mifengtech.mmyueche.user.R;

public class MaxHeightScrollView300 extends ScrollView {

    private int maxHeight;

	/**
	 * No init here, so maxHeight is 0 and no cap applies until setMaxHeight is called.
	 */
	public MaxHeightScrollView300(Context context) {
		super(context);
	}

	public MaxHeightScrollView300(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MaxHeightScrollView300(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            // At density 3 the default becomes 900 px.
            maxHeight = ta.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight, (int) (300 * context.getResources().getDisplayMetrics().density));
            ta.recycle();
        } else {
            maxHeight = (int) (300 * context.getResources().getDisplayMetrics().density);
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int _maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            // Example with a 900 px cap: a parent offering 1200 yields AT_MOST 900, one offering
            // 600 yields AT_MOST 600, and one offering 0 yields AT_MOST 900.
            if (_maxHeight > 0) {
                _maxHeight = Math.min(_maxHeight, maxHeight);
            }
            else {
                _maxHeight = maxHeight;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(_maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
