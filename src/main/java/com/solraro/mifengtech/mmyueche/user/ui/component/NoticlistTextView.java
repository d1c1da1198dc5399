/*
 * Shows one notice title at a time and, when there are two or more notices, scrolls it upward
 * every five seconds to reveal the next one in a loop. updateNoticList shows the first notice. In
 * the still state, onDraw draws the current title and schedules runnable 5000 ms later. runnable
 * sets isChangeNotic and animates mOffsetY from 0 to the view height. While that flag is set,
 * onDraw draws the current title moving up with the next title below it, and redraws continuously.
 * When the animation ends or is cancelled, nextNoticlist moves to the following notice and clears
 * the flag. A click passes the notice currently shown to the listener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.common.core.utils.ResourceUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.callback.OnOperationClickListener;
import com.solraro.mifengtech.mmyueche.user.model.response.ServerNoticeGetinfoResult;

import java.util.List;

public class NoticlistTextView extends View {
    private ServerNoticeGetinfoResult mNoticlist;
    private List<ServerNoticeGetinfoResult> mNoticlists;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private float mOffsetX;
    private float mOffsetY;
    private boolean isChangeNotic;
    private int rightToLeftCount;
    private OnOperationClickListener<ServerNoticeGetinfoResult> mOnOperationClickListener;

    /**
     * Starts one scroll step. The animator's end and cancel handlers both advance the list, so
     * each started step moves forward exactly one notice.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isChangeNotic = true;
            rightToLeftCount = 0;
            // Runs from 0 up to the full view height, so the current title leaves from the top
            // while the next one, drawn one height lower, takes its place.
            ValueAnimator animator = ValueAnimator.ofInt(0, getMeasuredHeight());
            animator.setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mOffsetY = (Integer) animation.getAnimatedValue();
                    postInvalidate();
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    nextNoticlist();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    nextNoticlist();
                }
            });

            animator.start();
        }
    };


    public void setOnOperationClickListener(OnOperationClickListener<ServerNoticeGetinfoResult> onOperationClickListener) {
        mOnOperationClickListener = onOperationClickListener;
    }

    public NoticlistTextView(Context context) {
        this(context, null);
    }

    public NoticlistTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticlistTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(ResourceUtils.getColor(getContext(), R.color.color_636363));
        mPaint.setTextSize(ResourceUtils.spToPx(getContext(), 16));
        
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOperationClickListener != null) {
                    mOnOperationClickListener.onOperationItemClick(mNoticlist);
                }
            }
        });
    }

    public void updateNoticList(List<ServerNoticeGetinfoResult> noticlists) {
        // A null or empty list is ignored, and the previous notices keep showing.
        if(noticlists == null || noticlists.size() == 0){
            return;
        }

        mNoticlist = noticlists.get(0);
        mNoticlists = noticlists;
        // Returns to the still state with no offset, so the next onDraw restarts the five-second
        // countdown from the first notice.
        isChangeNotic = false;
        mOffsetY = 0;
        invalidate();
    }

    private void nextNoticlist() {
        // indexOf finds the current notice by equals. If it is not found, the view falls back to
        // the first notice. The modulo wraps the last notice back to the first: with 3 notices,
        // index 2 leads to index 0.
        int index = mNoticlists.indexOf(mNoticlist);
        if (index == -1) {
            mNoticlist = mNoticlists.get(0);
        } else {
            mNoticlist = mNoticlists.get((index + 1) % mNoticlists.size());
        }
        isChangeNotic = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(mNoticlist == null || mNoticlists == null || mNoticlists.size() == 0){
            return;
        }

        // Sets the baseline to half the view height plus half the text height (descent minus
        // ascent), then moves it up by 10 px.
        float dy = getMeasuredHeight() / 2 + (mPaint.descent() - mPaint.ascent()) / 2-10;
        float avaliableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        String text1 = mNoticlist.title;
        float text1Width = mPaint.measureText(text1);

        // Truncation keeps a share of characters equal to the width ratio. With 300 px available,
        // a 400 px title of 20 characters keeps 15 characters and then adds "...".
        if(text1Width > avaliableWidth){
            text1 = text1.substring(0, (int) ((avaliableWidth / text1Width) * text1.length())) + "...";
        }

        if (isChangeNotic) {
            mOffsetX = 0;
            canvas.drawText(text1, getPaddingLeft(), dy - mOffsetY, mPaint);
            if (mNoticlists.size() > 1) {
                int index = mNoticlists.indexOf(mNoticlist);
                ServerNoticeGetinfoResult resut = null;
                if (index == -1) {
                    resut = mNoticlists.get(0);
                } else {
                    resut = mNoticlists.get((index + 1) % mNoticlists.size());
                }

                String text2 = resut.title;
                float textWidth = mPaint.measureText(text2);
                if (textWidth > avaliableWidth) {
                    text2 = text2.substring(0, (int) ((avaliableWidth / textWidth) * text2.length())) + "...";
                }
                canvas.drawText(text2, getPaddingLeft(), dy - mOffsetY + getMeasuredHeight(), mPaint);
            }

            // Asks for another frame while the flag is set, so drawing continues throughout the
            // animation alongside the animator's postInvalidate calls.
            invalidate();
        } else {
            canvas.drawText(text1, getPaddingLeft(), dy, mPaint);
            // Removes any pending runnable before posting, so repeated still-state draws do not
            // queue more than one step. Each such draw restarts the 5000 ms delay.
            removeCallbacks(runnable);
            if (mNoticlists.size() > 1) {
                postDelayed(runnable, 5000);
            }
        }
    }


}
