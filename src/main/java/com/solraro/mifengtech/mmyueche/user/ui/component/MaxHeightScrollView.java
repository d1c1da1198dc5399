/*
 * A scroll view whose height is capped at maxHeight pixels, taken from the maxHeight XML attribute
 * or set later through setMaxHeight. onMeasure replaces the parent's height limit with the smaller
 * of that limit and maxHeight before measuring as usual.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.solraro.mifengtech.mmyueche.user.R;

public class MaxHeightScrollView extends ScrollView {

    private int maxHeight;

	/**
	 * This constructor skips init, so maxHeight stays 0 and onMeasure applies no cap until
	 * setMaxHeight is called.
	 */
	public MaxHeightScrollView(Context context) {
		super(context);
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            // Without the attribute the cap is 550 dp in pixels, for example 1100 at density 2;
            // with no attributes at all it is 300 dp.
            maxHeight = ta.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight, (int) (550 * context.getResources().getDisplayMetrics().density));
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
            // A size of 0, as an unspecified spec can give, falls back to maxHeight alone; AT_MOST
            // lets the view end shorter than the cap when its content is shorter.
            int _maxHeight = MeasureSpec.getSize(heightMeasureSpec);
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
