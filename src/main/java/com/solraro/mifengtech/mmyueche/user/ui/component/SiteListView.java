/*
 * Draws two stop lists straight onto the canvas, mListStart above mListEnd, each stop as a
 * coloured dot, a name and a grey connector. init fills both lists through setSiteList and then
 * builds the paints, and onDraw reads the lists and the fold flag on every pass. While folded,
 * only the first entry of each list is drawn. When the two lists hold more than two entries
 * together, an arrow and label toggle is painted between the rows. onTouchEvent measures the label
 * that onDraw last chose and logs the touch point, consuming every event.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.common.core.utils.CmLog;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义布局
 */
public class SiteListView extends View {
    private Paint pointPaint;
    private Paint txtPaint;
    private Paint linePaint;
    /**
     * Dot radius in pixels; the connector offsets below use pointRadius / 2, which is 6 by integer
     * division.
     */
    private int pointRadius = 12;

    /**
     * Y of the first dot's centre, in pixels from the view's top.
     */
    private int topPadding = 60;
    /**
     * Vertical pixels between consecutive rows; row i of the start list is centred at siteSpace *
     * i + topPadding.
     */
    private int siteSpace = 200;

    /**
     * When true, onDraw shows only index 0 of each list and the toggle draws the downward arrow
     * with the first label.
     */
    private boolean isFold = true;

    private Paint foldPaint;
    private Paint foldTxtPaint;
    private String foldTxt = "途经站点";

    /**
     * Shared by both branches of the toggle drawing in onDraw.
     */
    private Path path;

    public SiteListView(Context context) {
        super(context);
        init();
    }

    public SiteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SiteListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Runs before the paints are created, so both lists are already filled when the first
        // onDraw happens.
        setSiteList();

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);

        txtPaint = new Paint();
        txtPaint.setAntiAlias(true);
        txtPaint.setTextSize(36);
        //字体颜色
        txtPaint.setColor(Color.parseColor("#2D2E33"));

        //灰色线
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(1f);
        linePaint.setColor(Color.parseColor("#AAB1B8"));

        //箭头
        foldPaint = new Paint();
        foldPaint.setAntiAlias(true);
        foldPaint.setStrokeWidth(4f);
        foldPaint.setColor(Color.parseColor("#AAB1B8"));
        foldPaint.setStyle(Paint.Style.STROKE);

        foldTxtPaint = new Paint();
        foldTxtPaint.setAntiAlias(true);
        foldTxtPaint.setTextSize(28);
        foldTxtPaint.setColor(Color.parseColor("#AAB1B8"));

        path = new Path();
    }

    private Rect textBounds = new Rect();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //圆要画上车站点即x点等于 100、
        //线段开始的点的y位置是圆的y+radius/2，对应线段的结束点是开始点+divider的高度
        for (int i = 0; i < mListStart.size(); i++) {
            if (isFold && i > 0) {

            } else {
                pointPaint.setColor(Color.parseColor("#5F67EC"));
                canvas.drawCircle(100, siteSpace * i + topPadding, pointRadius, pointPaint);

                // Text starts 24 px right of the dot centre at x 100, with its baseline 14 px
                // below the centre so the 36 px text sits level with the dot.
                canvas.drawText(mListStart.get(i).site_name, pointRadius * 2 + 100, siteSpace * i + 14 + topPadding, txtPaint);

                // Each start row draws a connector from 6 px below its centre down a full
                // siteSpace, so the last start row's line reaches the first end row.
                canvas.drawLine(100, siteSpace * i + topPadding + pointRadius / 2, 100, siteSpace * i + topPadding + siteSpace + pointRadius / 2, linePaint);
            }
        }

        // Y of the first end row: folded it is one row below the first start dot (60 + 200 = 260);
        // unfolded with two start stops it is 60 + 2 * 200 = 460.
        int foldHeight = topPadding;
        if (isFold) {
            foldHeight += siteSpace;
        } else {
            foldHeight += mListStart.size() * siteSpace;
        }

        for (int i = 0; i < mListEnd.size(); i++) {
            if (isFold && i > 0) {

            } else {
                pointPaint.setColor(Color.parseColor("#FF56B3"));
                canvas.drawCircle(100, siteSpace * i + foldHeight, pointRadius, pointPaint);

                canvas.drawText(mListEnd.get(i).site_name, pointRadius * 2 + 100, siteSpace * i + 14 + foldHeight, txtPaint);

                // End rows connect only to each other and only when unfolded; the last end row has
                // no line below it.
                if (i < mListEnd.size() - 1 && !isFold) {
                    canvas.drawLine(100, siteSpace * i + foldHeight + pointRadius / 2, 100, siteSpace * i + foldHeight + siteSpace + pointRadius / 2, linePaint);
                }
            }
        }

        //如果有途经点那么就绘制折叠按钮
        if ((mListStart.size() + mListEnd.size()) > 2) {
            // The toggle sits at y 160, halfway between the folded rows at 60 and 260. Folded, it
            // draws a downward chevron from (120,160) through (135,175) to (150,160); unfolded, it
            // draws an upward one from y 175 to y 160.
            if (isFold) {
                //路径
                path.moveTo(120, topPadding + siteSpace / 2);// 此点为多边形的起点
                path.lineTo(135, topPadding + siteSpace / 2 + 15);
                path.lineTo(150, topPadding + siteSpace / 2);

                canvas.drawPath(path, foldPaint);

                // foldTxt is stored here because onTouchEvent measures whichever label was drawn
                // last.
                foldTxt = "途经站点";
                canvas.drawText(foldTxt, 165, topPadding + siteSpace / 2 + 15, foldTxtPaint);
            } else {
                path.moveTo(120, topPadding + siteSpace / 2 + 15);// 此点为多边形的起点
                path.lineTo(135, topPadding + siteSpace / 2 + 15 - 15);
                path.lineTo(150, topPadding + siteSpace / 2 + 15);

                canvas.drawPath(path, foldPaint);

                foldTxt = "隐藏途经站点";
                canvas.drawText(foldTxt, 165, topPadding + siteSpace / 2 + 15, foldTxtPaint);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {


            // Measures the current label at the 28 px toggle text size into the shared textBounds
            // rect.
            foldTxtPaint.getTextBounds(foldTxt, 0, foldTxt.length(), textBounds);

            float xx = event.getX();
            float y = event.getY();

            CmLog.e("日志", "y===" + y + ",getHeight==" + getHeight());


            CmLog.e("日志", "点击事件textBounds.width()=" + textBounds.width() + ",xx==" + xx);

            // The horizontal test spans from the left edge to the label width plus 100 px.
            if (xx > 0 && xx < (textBounds.width() + 100)) {
                if (y > 0 && y < getHeight()) {
                }
            }
        }
        // Returning true for every action keeps this view as the target for the rest of each
        // gesture.
        return true;
    }

    /**
     * Rows drawn above the toggle; onDraw uses this list's size to place the end list when
     * unfolded.
     */
    List<SiteResult> mListStart = new ArrayList<>();
    List<SiteResult> mListEnd = new ArrayList<>();

    /**
     * Clears only mListStart, then appends two start entries and three end entries, so the default
     * total of five turns the toggle on.
     */
    public void setSiteList() {
        mListStart.clear();

        for (int i = 0; i < 2; i++) {
            SiteResult site = new SiteResult();
            site.site_name = "上车点" + i;

            mListStart.add(site);
        }

        for (int i = 0; i < 3; i++) {
            SiteResult site = new SiteResult();
            site.site_name = "下车点" + i;

            mListEnd.add(site);
        }
    }
}
