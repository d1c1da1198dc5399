/*
 * A WebView meant to sit inside another layout without scrolling on its own. It measures with an
 * AT_MOST height, hides both scroll bars on every draw, and consumes every touch event without
 * passing it to WebView, so the page can be neither scrolled nor tapped.
 */
package com.solraro.mifengtech.mmyueche.user.ui.travel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NonScrollableWebView extends WebView {
    public NonScrollableWebView(Context context) {
        super(context);
    }

    public NonScrollableWebView(Context context, AttributeSet attrs) {
      super(context, attrs);
    }

    public NonScrollableWebView(Context context, AttributeSet attrs,
      int defStyle) {
      super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The parent's offered height is kept but the mode becomes AT_MOST, so the view may be
      // shorter than offered but not taller.
      int expandSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
      super.onMeasure(widthMeasureSpec, expandSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
      setVerticalScrollBarEnabled(false); // 垂直
        setHorizontalScrollBarEnabled(false);
        super.onDraw(canvas);
    }
    /** 禁止滚动 **/
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true without calling super marks each touch as handled, so the WebView never
        // receives drags, taps or link clicks.
        return true;
    }
}
