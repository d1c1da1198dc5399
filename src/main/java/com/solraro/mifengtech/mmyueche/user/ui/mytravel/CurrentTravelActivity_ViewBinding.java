/*
 * Looks up the views of CurrentTravelActivity's layout under a root view, stores each one in the
 * matching activity field, and routes clicks on five of them to the activity's OnClick method. The
 * constructor does all lookups and listener wiring at once, so the activity's fields are usable
 * only after it returns. unbind reverses both steps and may be called only once. The listener
 * views are held here apart from the activity fields, so unbind can still detach the listeners
 * after it has nulled those fields.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.SwapLinearLayout;

public class CurrentTravelActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private CurrentTravelActivity target;

  /**
   * Views that received click listeners, kept so unbind can remove them; iv_location has no
   * activity field, so this is the only reference to it.
   */
  private View btnCallListenerView;
  private View ivAdListenerView;
  private View ivPhoneListenerView;
  private View ivOpenListenerView;
  private View ivLocationListenerView;

  public CurrentTravelActivity_ViewBinding(CurrentTravelActivity target) {
    // Uses the activity window's decor view as the search root, so every id below must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public CurrentTravelActivity_ViewBinding(final CurrentTravelActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is not found under source, and the typed variants also
    // throw if the view is not of the given class; the quoted text names the field in that error
    // message.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.ll_footer = Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'll_footer'", SwapLinearLayout.class);
    View view;
    // The view is looked up once and then cast, since the same instance serves both as the field
    // value and as the click target.
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btn_call' and method 'OnClick'");
    target.btn_call = Utils.castView(view, R.id.btn_call, "field 'btn_call'", Button.class);
    btnCallListenerView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run the re-enable it posts, so a rapid double tap reaches OnClick once; the tapped view
    // is passed on so OnClick can tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // rl_avatar and line_footer are kept as plain View, so no cast check is made for them.
    target.rl_avatar = Utils.findRequiredView(source, R.id.rl_avatar, "field 'rl_avatar'");
    target.tv_driver_car_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_car_name, "field 'tv_driver_car_name'", TextView.class);
    target.ll_contact_driver = Utils.findRequiredViewAsType(source, R.id.ll_contact_driver, "field 'll_contact_driver'", LinearLayout.class);
    target.tv_driver_time_tip = Utils.findRequiredViewAsType(source, R.id.tv_driver_time_tip, "field 'tv_driver_time_tip'", TextView.class);
    target.tv_status_tip = Utils.findRequiredViewAsType(source, R.id.tv_status_tip, "field 'tv_status_tip'", TextView.class);
    target.civ_pic = Utils.findRequiredViewAsType(source, R.id.civ_pic, "field 'civ_pic'", CircleImageView.class);
    target.iv_sugar = Utils.findRequiredViewAsType(source, R.id.iv_sugar, "field 'iv_sugar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'iv_ad' and method 'OnClick'");
    target.iv_ad = Utils.castView(view, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    ivAdListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.iv_auth_tip = Utils.findRequiredViewAsType(source, R.id.iv_auth_tip, "field 'iv_auth_tip'", ImageView.class);
    target.line_footer = Utils.findRequiredView(source, R.id.line_footer, "field 'line_footer'");
    target.iv_headportrait = Utils.findRequiredViewAsType(source, R.id.iv_headportrait, "field 'iv_headportrait'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_phone, "field 'iv_phone' and method 'OnClick'");
    target.iv_phone = Utils.castView(view, R.id.iv_phone, "field 'iv_phone'", ImageView.class);
    ivPhoneListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_driver_info = Utils.findRequiredViewAsType(source, R.id.tv_driver_info, "field 'tv_driver_info'", TextView.class);
    target.rl_driver = Utils.findRequiredViewAsType(source, R.id.rl_driver, "field 'rl_driver'", LinearLayout.class);
    target.ff_newfooter = Utils.findRequiredViewAsType(source, R.id.ff_newfooter, "field 'ff_newfooter'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_open, "field 'iv_open' and method 'OnClick'");
    target.iv_open = Utils.castView(view, R.id.iv_open, "field 'iv_open'", ImageView.class);
    ivOpenListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_txt = Utils.findRequiredViewAsType(source, R.id.ll_txt, "field 'll_txt'", LinearLayout.class);
    target.ff_driver_icon = Utils.findRequiredViewAsType(source, R.id.ff_driver_icon, "field 'ff_driver_icon'", FrameLayout.class);
    target.iv_auth_sex = Utils.findRequiredViewAsType(source, R.id.iv_auth_sex, "field 'iv_auth_sex'", ImageView.class);
    // iv_location is bound only for its click; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'OnClick'");
    ivLocationListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CurrentTravelActivity target = this.target;
    // A second call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree; any later use of them
    // in the activity sees null.
    target.mapView = null;
    target.ll_footer = null;
    target.btn_call = null;
    target.rl_avatar = null;
    target.tv_driver_car_name = null;
    target.ll_contact_driver = null;
    target.tv_driver_time_tip = null;
    target.tv_status_tip = null;
    target.civ_pic = null;
    target.iv_sugar = null;
    target.iv_ad = null;
    target.iv_auth_tip = null;
    target.line_footer = null;
    target.iv_headportrait = null;
    target.iv_phone = null;
    target.tv_driver_info = null;
    target.rl_driver = null;
    target.ff_newfooter = null;
    target.iv_open = null;
    target.ll_txt = null;
    target.ff_driver_icon = null;
    target.iv_auth_sex = null;

    // Listeners are removed from the views kept above, not through the activity fields, since
    // those were just cleared.
    btnCallListenerView.setOnClickListener(null);
    btnCallListenerView = null;
    ivAdListenerView.setOnClickListener(null);
    ivAdListenerView = null;
    ivPhoneListenerView.setOnClickListener(null);
    ivPhoneListenerView = null;
    ivOpenListenerView.setOnClickListener(null);
    ivOpenListenerView = null;
    ivLocationListenerView.setOnClickListener(null);
    ivLocationListenerView = null;
  }
}
