/*
 * Binds the activity's views by resource id using ButterKnife utilities. The constructor looks up
 * each required view, casts it to its field type and assigns it, and attaches a debounced click
 * listener to ll_like that calls target.onClick. unbind clears every view field and the click
 * listener, so those views no longer reference the activity. unbind may run only once; a second
 * call throws IllegalStateException.
 */
package com.solraro.mifengtech.mmyueche.user.ui.travel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class TravelDetailVideoActivity_ViewBinding implements Unbinder {
  private TravelDetailVideoActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View view7f0906b2;

  public TravelDetailVideoActivity_ViewBinding(TravelDetailVideoActivity target) {
    // The single-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TravelDetailVideoActivity_ViewBinding(final TravelDetailVideoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with a message naming the field, when no view with that id
    // exists in the source.
    target.tv_publish_time = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tv_publish_time'", TextView.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    target.iv_view = Utils.findRequiredViewAsType(source, R.id.iv_view, "field 'iv_view'", ImageView.class);
    target.tv_view = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tv_view'", TextView.class);
    // ll_like is looked up and cast in two steps because the same view also receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_like, "field 'll_like' and method 'onClick'");
    target.ll_like = Utils.castView(view, R.id.ll_like, "field 'll_like'", LinearLayout.class);
    view7f0906b2 = view;
    // The debounced listener drops rapid repeat clicks before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.ll_bottom_layout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'll_bottom_layout'", LinearLayout.class);
    target.video_player = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'video_player'", VideoPlayerView.class);
    target.travelDetailWebView = Utils.findRequiredViewAsType(source, R.id.travelDetailWebView, "field 'travelDetailWebView'", MaxWebView.class);
    target.ff_goods = Utils.findRequiredViewAsType(source, R.id.ff_goods, "field 'ff_goods'", FrameLayout.class);
    target.tv_goods_num = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tv_goods_num'", TextView.class);
    target.ll_location = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'll_location'", LinearLayout.class);
    target.tv_destination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tv_destination'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    TravelDetailVideoActivity target = this.target;
    // Bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_publish_time = null;
    target.ll_view = null;
    target.iv_view = null;
    target.tv_view = null;
    target.ll_like = null;
    target.iv_like = null;
    target.tv_like = null;
    target.ll_bottom_layout = null;
    target.video_player = null;
    target.travelDetailWebView = null;
    target.ff_goods = null;
    target.tv_goods_num = null;
    target.ll_location = null;
    target.tv_destination = null;
    target.mSeekBar = null;

    // Detaches the listener so the view no longer references the activity through it.
    view7f0906b2.setOnClickListener(null);
    view7f0906b2 = null;
  }
}
