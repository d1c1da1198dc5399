/*
 * A frame layout whose interception of its children's touch events is switched on and off through
 * setFlags.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class  EventFrameLayout extends FrameLayout {
   /**
    * False by default, so children receive touches normally.
    */
   private boolean flags=false;
    public void setFlags(boolean flag) {
        this.flags=flag;
    }
    public EventFrameLayout(Context context){
        super(context);
    }
    public EventFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true takes the gesture from the children and sends further events to this layout's
     * own onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //判断是否设置了允许拦截事件
        return flags;
    }
}
