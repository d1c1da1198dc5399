/*
 * Adds no behaviour of its own: each constructor passes its arguments straight to TagLayout, so
 * wrapping, gaps and the line limit all come from that class.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 自动换行的布局, as TagLayout.
 */
public class AutoLineFeedLinearLayout extends TagLayout {

    public AutoLineFeedLinearLayout(Context context) {
        super(context);
    }

    public AutoLineFeedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLineFeedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
