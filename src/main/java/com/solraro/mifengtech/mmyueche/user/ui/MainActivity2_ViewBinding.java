/*
 * Connects MainActivity2's annotated views and click handler, and later detaches them. The
 * two-argument constructor looks up each required view under source, sets the activity's fields,
 * and sends clicks on tv_notice, iv_left and iv_right through debouncing listeners to
 * target.onClick. Those three views are kept in fields so that unbind can detach their listeners.
 * unbind clears the fields and listeners and can succeed only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class MainActivity2_ViewBinding implements Unbinder {
  private MainActivity2 target;

  private View view7f0906cb;

  private View view7f090231;

  private View view7f090252;

  @UiThread
  public MainActivity2_ViewBinding(MainActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity2_ViewBinding(final MainActivity2 target, View source) {
    this.target = target;

    View view;
    target.iv_intercity_home_bg = Utils.findRequiredViewAsType(source, R.id.iv_intercity_home_bg, "field 'iv_intercity_home_bg'", ImageView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rl_nav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rl_nav'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_security = Utils.findRequiredViewAsType(source, R.id.rl_security, "field 'rl_security'", RelativeLayout.class);
    target.rl_service = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'rl_service'", RelativeLayout.class);
    // tv_notice is both a field and a click source, so it is found once, cast for the field and
    // stored for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tv_notice' and method 'onClick'");
    target.tv_notice = Utils.castView(view, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    view7f0906cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view7f090231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    view7f090252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity2 target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_intercity_home_bg = null;
    target.ll_content = null;
    target.rl_nav = null;
    target.tv_title = null;
    target.rl_security = null;
    target.rl_service = null;
    target.tv_notice = null;

    // Removing the listeners drops the views' references to the target's click handler.
    view7f0906cb.setOnClickListener(null);
    view7f0906cb = null;
    view7f090231.setOnClickListener(null);
    view7f090231 = null;
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
  }
}
