/*
 * Footer row shown while a list loads more items. It inflates a layout with a progress slot and a
 * hint text, and setState switches the text and spinner between the loading and no-more states.
 * Visibility is tracked in mIsVisible and enforced in onMeasure by forcing a zero height, so hide
 * and setVisible only request a new layout when the flag changes.
 */
package com.common.core.widget.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.core.R;
import com.common.core.widget.xrecyclerview.progressindicator.AVLoadingIndicatorView;

/**
 * 加载更多的footer
 *
 */
public class LoadingMoreFooter extends LinearLayout {
    /**
     * State codes accepted by setState; other values are ignored.
     */
    public final static int STATE_LOADING = 0;
    public final static int STATE_COMPLETE = 1;
    public final static int STATE_NOMORE = 2;

    private View mContentView;
    private SimpleViewSwithcer mProgressBar;
    private TextView mHintView;
    private boolean mIsVisible = true;
    private Context mContext;


    public LoadingMoreFooter(Context context) {
        super(context);
        initView(context);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContext = context;
        // Inflated without attaching, then added explicitly; its params are replaced right after
        // with match-parent width and wrap-content height.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.listview_footer, this, false);

        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mContentView = moreView.findViewById(R.id.listview_footer_content);
        mProgressBar = (SimpleViewSwithcer) moreView.findViewById(R.id.listview_footer_progressbar);
        mHintView = (TextView) moreView.findViewById(R.id.listview_footer_hint_textview);
        // Starts with the platform spinner; setProgressStyle can swap it later.
        mProgressBar.setView(new ProgressBar(mContext, null, android.R.attr.progressBarStyle));
    }

    public void setProgressStyle(int style) {
        // SysProgress (-1) selects the platform spinner; any other value is passed as the
        // indicator id of a grey AVLoadingIndicatorView.
        if(style == ProgressStyle.SysProgress){
            mProgressBar.setView(new ProgressBar(mContext, null, android.R.attr.progressBarStyle));
        } else {
            AVLoadingIndicatorView progressView =  new AVLoadingIndicatorView(getContext());
            progressView.setIndicatorColor(0xffB5B5B5);
            progressView.setIndicatorId(style);
            mProgressBar.setView(progressView);
        }
    }

    public void setState(int state) {
        switch(state) {
            case STATE_LOADING:
                mProgressBar.setVisibility(View.VISIBLE);
                mHintView.setText(mContext.getText(R.string.listview_footer_loading));

                break;
            case STATE_COMPLETE:
                // Completion only resets the text and leaves the spinner's visibility as it was.
                mHintView.setText(mContext.getText(R.string.listview_footer_loading));

                break;
            case STATE_NOMORE:
                mHintView.setText(mContext.getText(R.string.listview_footer_nomore_loading));
                mProgressBar.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored; the cast needs the content view to have LinearLayout
        // params.
        if (height < 0) return ;
        LayoutParams lp = (LayoutParams)mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When hidden, an exact zero height collapses the footer while it stays in the list.
        heightMeasureSpec = !mIsVisible ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams)mContentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * 显示footer
     */
    public void setVisible() {
        if (!mIsVisible) {
            // Layout is requested only on a real change, because onMeasure reads the flag on the
            // next pass.
            requestLayout();
        }
        mIsVisible = true;
    }

    /**
     * 隐藏footer
     */
    public void hide(){
        if (mIsVisible) {
            requestLayout();
        }
        mIsVisible = false;
    }

}
