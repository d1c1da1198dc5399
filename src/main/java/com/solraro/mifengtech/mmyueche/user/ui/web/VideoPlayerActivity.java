/*
 * Plays the video named by the videoPath extra in a PLVideoTextureView. Playback starts as soon as
 * initLoad runs. When it completes, the play overlay appears, and tapping the overlay hides it and
 * starts playback again. onDestroy pauses and stops playback so the player is released with the
 * screen.
 */
package com.solraro.mifengtech.mmyueche.user.ui.web;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class VideoPlayerActivity extends DefaultActivity implements PLOnCompletionListener {

    @BindView(R.id.PLVideoTextureView)
    PLVideoTextureView mVideoView;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    /**
     * Replaced in initLoad by the extra, which is null when the intent lacks videoPath.
     */
    private String videoPath = "";

    /**
     * Wired by the generated binding through a debouncing click listener, so only iv_play reaches
     * here.
     */
    @OnClick({R.id.iv_play})
    public void OnClick(View view) {
        if (view.getId() == R.id.iv_play) {
            iv_play.setVisibility(View.GONE);
            mVideoView.start();
        }
    }


    @Override
    public void initLoad() {
        showNavTitleDefault("播放视频");
        videoPath = getIntent().getStringExtra("videoPath");
        mVideoView.setDisplayAspectRatio(1);
        mVideoView.setVideoPath(videoPath);
        mVideoView.setOnCompletionListener(this);
        mVideoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses and stops playback only when the view is still set.
        if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.stopPlayback();
        }
    }

    /**
     * Called by the player when the video ends; shows the overlay that lets the user replay.
     */
    @Override
    public void onCompletion() {
        iv_play.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.actiity_videoplayer;
    }


}
