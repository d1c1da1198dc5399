/*
 * Wraps a VideoView with a play button overlay and reports duration and playback position to one
 * listener. setVideoUrl loads a source and installs the prepare, tap, completion and error
 * handlers; preparation reports the duration and starts playback on its own. start, pause and
 * resume toggle the button and start or stop a main-thread timer that reports the position once a
 * second while the video plays. release stops playback and the timer.
 */
package com.solraro.mifengtech.mmyueche.user.ui.travel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.solraro.mifengtech.mmyueche.user.R;

public class VideoPlayerView extends LinearLayout {

    private VideoView mVideoView;
    private ImageView btnPlay;
    /**
     * Bound to the main looper so the progress task can read the VideoView and call the listener
     * on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mProgressUpdateRunnable;
    /**
     * Length in milliseconds from the prepared player; it stays 0 until preparation finishes and
     * is reported again as the maximum on completion or error.
     */
    private int mDuration = 0;

    private OnVideoPlayerListener onVideoPlayerListener;

    public VideoPlayerView(Context context) {
        this(context,null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_player_view, this, true);
        mVideoView = findViewById(R.id.video_view);
        btnPlay = findViewById(R.id.btn_play);
        setupListeners();
    }

    private void setupListeners() {
        // 播放/暂停按钮
        btnPlay.setOnClickListener(v -> {
            if (mVideoView != null) {
                if (mVideoView.isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });
    }

    public void seekTo(int msec) {
        if (mVideoView != null) {
            mVideoView.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        if(mVideoView!= null){
            return mVideoView.isPlaying();
        }
        return false;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoView.setVideoPath(videoUrl);

        // Playback starts as soon as the source is prepared, and the listener receives the
        // duration first so that its maximum is set before progress updates arrive.
        mVideoView.setOnPreparedListener(mp -> {
            mDuration = mp.getDuration(); // 设置视频总时长
            if (onVideoPlayerListener != null) {
                onVideoPlayerListener.setMax(mDuration);
            }
            start();
        });

        mVideoView.setOnClickListener(v -> {
            if (mVideoView.isPlaying()) {
                pause();
            } else {
                start();
            }
        });

        // On completion the timer stops and the button comes back; the maximum is sent again so
        // the listener can show the end state.
        mVideoView.setOnCompletionListener(mp -> {
            stopProgressUpdate();
            btnPlay.setVisibility(VISIBLE);
            if (onVideoPlayerListener != null) {
                onVideoPlayerListener.setMax(mDuration);
            }
        });

        mVideoView.setOnErrorListener((mp, what, extra) -> {
            // 处理播放错误
            stopProgressUpdate();
            btnPlay.setVisibility(VISIBLE);
            if (onVideoPlayerListener != null) {
                onVideoPlayerListener.setMax(mDuration);
            }
            // Returning true marks the error as handled, so VideoView skips its own error dialog
            // and does not go on to call the completion listener.
            return true;
        });
    }

    /**
     * Does nothing while already playing, which keeps a second timer from starting.
     */
    public void start() {
        if (mVideoView != null && !mVideoView.isPlaying()) {
            btnPlay.setVisibility(GONE);
            mVideoView.start();
            startProgressUpdate();
        }
    }

    public void pause() {
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            btnPlay.setVisibility(VISIBLE);
            stopProgressUpdate();
        }
    }

    public void resume() {
        if (mVideoView != null && !mVideoView.isPlaying()) {
            mVideoView.start();
            btnPlay.setVisibility(GONE);
            startProgressUpdate();
        }
    }

    /**
     * Stops the timer as well so that no delayed task keeps reposting itself after playback ends.
     */
    public void release() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        stopProgressUpdate();
    }

    private void startProgressUpdate() {
        // Removing the previous task first means at most one task chain is pending on the handler.
        stopProgressUpdate(); // 防止重复添加Runnable
        mProgressUpdateRunnable = new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null && mVideoView.isPlaying()) {
                    final int currentPosition = mVideoView.getCurrentPosition();
                    if (onVideoPlayerListener != null) {
                        onVideoPlayerListener.setProgress(currentPosition);
                    }
                }
                // The task reposts itself even while paused, but only reports a position while the
                // video is playing; only stopProgressUpdate ends the chain.
                mHandler.postDelayed(this, 1000); // 1秒更新一次
            }
        };
        mHandler.post(mProgressUpdateRunnable); // 立即执行一次
    }

    private void stopProgressUpdate() {
        mHandler.removeCallbacks(mProgressUpdateRunnable);
    }

    public interface OnVideoPlayerListener {
        void setProgress(int progress);
        void setMax(int max);
    }

    public void setOnVideoPlayerListener(OnVideoPlayerListener listener) {
        this.onVideoPlayerListener = listener;
    }

}
