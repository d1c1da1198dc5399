/*
 * Draws a 1dp light grey dashed vertical line down the horizontal centre of the view, from top to
 * bottom. Only the two-argument constructor exists, so the view is built from layout XML or with
 * attributes. onLayout records the bounds that onDraw turns into line coordinates.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class DashedLine extends View {

    private Context mContext;

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private Paint mDashPaint;

    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Uses a software layer on API 11 and up, so the dash path effect is drawn by the
            // software canvas.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);
        float dashWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics);
        float dashGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics);
        mDashPaint = new Paint();
        mDashPaint.setColor(Color.parseColor("#D8D8D8"));
        mDashPaint.setStyle(Paint.Style.STROKE);
        mDashPaint.setStrokeWidth(strokeWidth);
        mDashPaint.setAntiAlias(true);
        // Even entries are drawn and odd ones skipped, so each 3dp dash is followed by a 3dp gap.
        mDashPaint.setPathEffect(new DashPathEffect(new float[]{dashGap, dashWidth}, 0));
        mRect = new Rect();
    }

    private Rect mRect;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // These bounds are in the parent's coordinates; onDraw uses only their differences.
        mRect.left = left;
        mRect.top = top;
        mRect.right = right;
        mRect.bottom = bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centrelY = 0;
        float startY = centrelY;
        // Converts to local coordinates. Bounds left 10, top 20, right 14, bottom 80 give a line
        // at x=2 from y=0 to y=60.
        float endY = mRect.bottom + centrelY - mRect.top;
        float startX = (mRect.right - mRect.left) / 2f;
        float endX = (mRect.right - mRect.left) / 2f;
        canvas.drawLine(startX, startY, endX, endY, mDashPaint);
    }
}
