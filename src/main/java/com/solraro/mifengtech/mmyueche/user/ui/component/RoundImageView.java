/*
 * Each constructor calls the parent first and then sets a corner radius, so CircleImageView clips
 * to a rounded rectangle from the start rather than a circle. setBorderRadiusPx passes its pixel
 * value straight on.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;

/**
 * 圆角图片, 8dp corners unless setBorderRadiusPx sets others.
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context) {
        super(context);
        // Converts 8dp to pixels for this screen's density.
        setRectAdius(DisplayUtil.dip2px(context, 8));
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRectAdius(DisplayUtil.dip2px(context, 8));
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRectAdius(DisplayUtil.dip2px(context, 8));
    }

    public void setBorderRadiusPx(int radius) {
        setRectAdius(radius);
    }
}
