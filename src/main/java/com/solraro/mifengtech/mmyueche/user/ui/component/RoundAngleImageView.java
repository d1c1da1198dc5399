/*
 * Only forwards its three constructors to RoundImageView, so it gets the same default corners and
 * setBorderRadiusPx. Change corner behaviour in that class or in CircleImageView.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片, as RoundImageView.
 */
public class RoundAngleImageView extends RoundImageView {

    public RoundAngleImageView(Context context) {
        super(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
