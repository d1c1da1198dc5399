/*
 * Connects TravelDetailActivity's view fields to views under a given root, and Utils fails fast
 * when a required id is missing or has the wrong type. Clicks on ll_like go to the activity's
 * onClick through a debouncing listener. unbind undoes this by clearing every bound field and the
 * click listener, and it can run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.travel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class TravelDetailActivity_ViewBinding implements Unbinder {
  private TravelDetailActivity target;

  /**
   * Keeps the ll_like view so unbind can remove its click listener after the field itself is set
   * to null.
   */
  private View view2131297970;

  public TravelDetailActivity_ViewBinding(TravelDetailActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TravelDetailActivity_ViewBinding(final TravelDetailActivity target, View source) {
    this.target = target;

    View view;
    target.travelDetailBanner = Utils.findRequiredViewAsType(source, R.id.travelBanner, "field 'travelDetailBanner'", TravelDetailBanner.class);
    target.tv_publish_time = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tv_publish_time'", TextView.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    target.iv_view = Utils.findRequiredViewAsType(source, R.id.iv_view, "field 'iv_view'", ImageView.class);
    target.tv_view = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tv_view'", TextView.class);
    // ll_like is looked up once and used both for the field cast and for the listener.
    view = Utils.findRequiredView(source, R.id.ll_like, "field 'll_like' and method 'onClick'");
    target.ll_like = Utils.castView(view, R.id.ll_like, "field 'll_like'", LinearLayout.class);
    view2131297970 = view;
    // DebouncingOnClickListener filters rapid repeat taps before passing the click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.ll_recommend_goods_layout = Utils.findRequiredViewAsType(source, R.id.ll_recommend_goods_layout, "field 'll_recommend_goods_layout'", LinearLayout.class);
    target.ll_circle_layout = Utils.findRequiredViewAsType(source, R.id.ll_circle_layout, "field 'll_circle_layout'", LinearLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    TravelDetailActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.travelDetailBanner = null;
    target.tv_publish_time = null;
    target.ll_view = null;
    target.iv_view = null;
    target.tv_view = null;
    target.ll_like = null;
    target.iv_like = null;
    target.tv_like = null;
    target.ll_recommend_goods_layout = null;
    target.ll_circle_layout = null;
    target.tv_content = null;

    view2131297970.setOnClickListener(null);
    view2131297970 = null;
  }
}
