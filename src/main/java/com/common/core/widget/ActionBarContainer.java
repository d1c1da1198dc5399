/*
 * Builds a title bar entirely in code: at least 48 dp tall, with an icon button pinned to the left
 * and a single-line title centred over the whole bar. Both child views are created once in the
 * constructor, and setTitle only changes the title text.
 */
package com.common.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.core.utils.ResourceUtils;

/**
 * Title bar: a left icon button and a centred title.
 */
public class ActionBarContainer extends RelativeLayout {

    private static final int BAR_HEIGHT_DP = 48;
    private static final int TITLE_TEXT_SIZE_SP = 17;

    private final ImageView mLeftButton;
    private final TextView mTitleView;

    public ActionBarContainer(Context context) {
        this(context, null);
    }

    public ActionBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is only a minimum, so taller content or layout params can make the bar taller.
        setMinimumHeight(ResourceUtils.dipToPx(context, BAR_HEIGHT_DP));

        mLeftButton = new ImageView(context);
        int padding = ResourceUtils.dipToPx(context, 12);
        mLeftButton.setPadding(padding, padding, padding, padding);
        // The button starts GONE and takes no space, and the title is centred on the bar either
        // way.
        mLeftButton.setVisibility(GONE);
        // The button spans the full bar height, so with its padding the tap area is as tall as the
        // bar.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftButton, leftParams);

        mTitleView = new TextView(context);
        // setTextSize(float) takes sp, so the title scales with the user's font setting.
        mTitleView.setTextSize(TITLE_TEXT_SIZE_SP);
        mTitleView.setTextColor(0xFF2D2E33);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine();
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleView, titleParams);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }
}
