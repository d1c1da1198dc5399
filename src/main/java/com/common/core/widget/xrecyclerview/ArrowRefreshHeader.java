/*
 * Shows and hides the refresh row by changing the layout height of one inner container, which
 * holds a progress bar and a status text. onMove grows or shrinks that height as the finger drags,
 * and switches the text between pull and release once the height passes the container's natural
 * height, measured once in the constructor. releaseAction then either starts a refresh and settles
 * at that height or collapses to zero. refreshComplate shows the done text, then collapses and
 * returns to the normal state after a short delay. States below STATE_REFRESHING count as pull
 * states in every comparison.
 */
package com.common.core.widget.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.core.R;

/**
 * Pull-to-refresh header of XRecyclerView: its visible height follows the pull, and a status
 * line tells whether releasing will refresh. It is always the list's first row and takes no space
 * while idle.
 */
class ArrowRefreshHeader extends LinearLayout implements BaseRefreshHeader {

    /**
     * Length in milliseconds of each height animation.
     */
    private static final int ANIMATION_DURATION = 300;
    /**
     * Milliseconds the done text stays on screen before the header collapses.
     */
    private static final int DONE_DELAY = 200;

    private final LinearLayout mContainer;
    private final ProgressBar mProgressBar;
    private final TextView mStatusTextView;
    private int mState = STATE_NORMAL;
    /**
     * Full height of the content; pulling past it arms the refresh.
     */
    private int mMeasuredHeight;

    ArrowRefreshHeader(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        mContainer.setPadding(0, padding, 0, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        mContainer.addView(mProgressBar);
        mStatusTextView = new TextView(context);
        mStatusTextView.setText(R.string.core_refresh_pull);
        mStatusTextView.setPadding(padding / 2, 0, 0, 0);
        mContainer.addView(mStatusTextView);
        // The container starts at height 0, so the header takes no space while idle; bottom
        // gravity keeps the content against the header's lower edge as it opens.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);

        // The container is measured with an unspecified spec, which ignores its own 0 layout
        // height, so mMeasuredHeight is its natural height: the text plus 15dp of padding above
        // and below.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mContainer.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mMeasuredHeight = mContainer.getMeasuredHeight();
    }

    public int getState() {
        return mState;
    }

    private void setState(int state) {
        // Move events call this over and over, so an unchanged state returns at once and the text
        // is not reset each time.
        if (state == mState) {
            return;
        }
        // The spinner shows only while refreshing.
        mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                mStatusTextView.setText(R.string.core_refresh_release);
                break;
            case STATE_REFRESHING:
                mStatusTextView.setText(R.string.core_refresh_loading);
                break;
            case STATE_DONE:
                mStatusTextView.setText(R.string.core_refresh_done);
                break;
            default:
                mStatusTextView.setText(R.string.core_refresh_pull);
                break;
        }
        mState = state;
    }

    public int getVisibleHeight() {
        // Reads the layout height rather than the measured height, so the value just set is seen
        // before the next layout pass.
        return mContainer.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        // Clamped at 0, so pushing up past fully hidden keeps the header hidden instead of giving
        // a negative height.
        lp.height = Math.max(0, height);
        mContainer.setLayoutParams(lp);
    }

    @Override
    public void onMove(float delta) {
        // A hidden header opens only on downward motion. Example: hidden with delta -5 does
        // nothing; visible at 40 with delta -10 shrinks to 30.
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            // Once refreshing or done, pulling changes only the height and not the state. Example:
            // natural height 60, new height 61 gives release-to-refresh, 60 gives normal.
            if (mState <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /**
     * Called when the finger lifts: returns true when this starts a refresh. The header then
     * stays at full height until refreshComplate; otherwise it slides away.
     */
    @Override
    public boolean releaseAction() {
        boolean isOnRefresh = false;
        int height = getVisibleHeight();
        // A new refresh starts only when the header is pulled past its natural height and no
        // refresh is running.
        if (height > mMeasuredHeight && mState < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            isOnRefresh = true;
        }
        // While refreshing, whether just started or already running, the header settles at its
        // natural height; otherwise it slides to 0. Example: already refreshing and pulled to 100,
        // it animates back to 60 and returns false, so no second onRefresh is sent.
        smoothScrollTo(mState == STATE_REFRESHING ? mMeasuredHeight : 0);
        return isOnRefresh;
    }

    @Override
    public void refreshComplate() {
        // Shows the done text at once; the collapse waits DONE_DELAY.
        setState(STATE_DONE);
        // Not the view's own postDelayed: that waits until the header is on screen again, and
        // until then the list takes no load-more.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The collapse animation starts and the state goes back to normal straight away,
                // so the pull text is restored while the header is still closing.
                smoothScrollTo(0);
                setState(STATE_NORMAL);
            }
        }, DONE_DELAY);
    }

    private void smoothScrollTo(int destHeight) {
        // Starts from the current height, so a release from partway down animates only the
        // remaining distance.
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
