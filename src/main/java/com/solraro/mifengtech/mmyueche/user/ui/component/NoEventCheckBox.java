/*
 * A CheckBox whose dispatchTouchEvent returns false without calling super, so it never handles
 * touches and its checked state changes only when code sets it.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CheckBox;

public class NoEventCheckBox extends CheckBox {
    public NoEventCheckBox(Context context) {
        super(context);
    }

    public NoEventCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoEventCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
