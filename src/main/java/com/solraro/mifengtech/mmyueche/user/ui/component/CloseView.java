/*
 * Builds a vertical, horizontally centred strip with a close icon above a 1dp white line. init
 * runs from every constructor, so the icon exists before onMeasure or setOnClickListener use it.
 * Clicks come from the icon alone and reach callers as clicks on the whole view.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;

public class CloseView extends LinearLayout {
    /**
     * Pixel height from the close_view_height dimension, used by onMeasure when the height is
     * wrap_content.
     */
    private int height;
    private ImageView mCloseView;


    public CloseView(Context context) {
        this(context, null);
    }

    public CloseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        height = (int) getContext().getResources().getDimension(R.dimen.close_view_height);
        int width = DisplayUtil.dip2px(getContext(), 1);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.mipmap.btn_float_close_android);
        imageView.setLayoutParams(lp);
        mCloseView = imageView;
        // The 1dp line takes the parent's full height; because it is added after the icon in a
        // vertical layout, it sits below it.
        LayoutParams lineParams = new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        View lineView = new View(getContext());
        lineView.setBackgroundColor(0xffffffff);
        lineView.setLayoutParams(lineParams);
        addView(imageView);
        addView(lineView);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first, which mCloseView.getMeasuredWidth() below relies on.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h_mod = MeasureSpec.getMode(heightMeasureSpec);
        int w_mod = MeasureSpec.getMode(widthMeasureSpec);
        int height = heightMeasureSpec;
        int width = widthMeasureSpec;
        if(h_mod==MeasureSpec.AT_MOST){//wrap_content
            // UNSPECIFIED has zero mode bits, so this spec equals the plain pixel size; a 120px
            // dimension gives a measured height of 120.
            height = MeasureSpec.makeMeasureSpec(this.height,MeasureSpec.UNSPECIFIED);
        }else{
            height = heightMeasureSpec;
        }
        if(w_mod==MeasureSpec.AT_MOST){
            // Width shrinks to the icon's measured width, so the centred line sits under it.
            width = MeasureSpec.makeMeasureSpec(mCloseView.getMeasuredWidth(), MeasureSpec.UNSPECIFIED);
        }else{
            width = widthMeasureSpec;
        }
        setMeasuredDimension(width,height);
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        mCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (l != null) {
                    l.onClick(CloseView.this);
                }
            }
        });
    }


}
