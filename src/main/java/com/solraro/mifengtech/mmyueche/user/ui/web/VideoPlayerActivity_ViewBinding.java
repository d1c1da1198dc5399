/*
 * Butter Knife binding for VideoPlayerActivity. The constructor assigns the required
 * PLVideoTextureView to mVideoView and iv_play to its ImageView field, and attaches a
 * DebouncingOnClickListener to iv_play that forwards clicks to target.OnClick. It keeps the
 * clicked view in ivPlayClickView so that unbind can detach the listener after clearing the fields
 * and the target.
 */
package com.solraro.mifengtech.mmyueche.user.ui.web;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was attached to.
   */
  private View ivPlayClickView;

  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.PLVideoTextureView, "field 'mVideoView'", PLVideoTextureView.class);
    View view;
    // The error description names both the field and the click method, since this one view serves
    // both bindings.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'OnClick'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    ivPlayClickView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.iv_play = null;

    // Removing the listener drops the anonymous listener's reference to the activity, so the view
    // no longer holds it.
    ivPlayClickView.setOnClickListener(null);
    ivPlayClickView = null;
  }
}
