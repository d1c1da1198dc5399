/*
 * A linear layout whose width is pinned to maxWidth whenever the parent offers more, with maxWidth
 * read from an XML attribute.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solraro.mifengtech.mmyueche.user.R;

public class MaxWidthLinearLayout extends LinearLayout {

    /**
     * Stays 0 when the layout is built without attributes, and is Integer.MAX_VALUE when the
     * attribute is omitted; in both cases onMeasure never narrows the layout.
     */
    private int maxWidth;

    public MaxWidthLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public MaxWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaxWidthLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxWidthLinearLayout);
            maxWidth = ta.getDimensionPixelSize(R.styleable.MaxWidthLinearLayout_maxWidth, Integer.MAX_VALUE);
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Example with maxWidth 600: an offer of 1080 becomes EXACTLY 600 whatever the parent's
        // mode, while an offer of 500 passes through unchanged.
        if (maxWidth > 0 && widthSize > maxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        setMeasuredDimension(width, height);
    }
}
