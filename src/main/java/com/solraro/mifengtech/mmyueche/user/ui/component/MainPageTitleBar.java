/*
 * A FrameLayout title bar holding references to two side buttons, a center icon, a title and a
 * cancel-order label. The fields are filled only by its ButterKnife binding class and stay null
 * until that binding runs.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.mifengtech.mmyueche.user.R;

public class MainPageTitleBar extends FrameLayout {
    @BindView(R.id.iv_leftbtn)
    ImageView iv_leftbtn;
    @BindView(R.id.iv_center_icon)
    ImageView iv_center_icon;
    @BindView(R.id.iv_rightbtn)
    ImageView iv_rightbtn;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_cancel_callorder)
    TextView tv_cancel_callorder;

    /**
     * Only the XML-inflation constructors exist, and neither inflates a layout nor binds the
     * annotated fields.
     */
    public MainPageTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainPageTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
