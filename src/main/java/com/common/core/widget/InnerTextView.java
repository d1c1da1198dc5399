/*
 * A TextView subclass whose two constructors and its onDraw and setText overrides only pass
 * through to TextView, so it draws and sets text the same way a plain TextView does.
 */
package com.common.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class InnerTextView extends TextView{

	public InnerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InnerTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
	}
}
