/*
 * Connects NewMainTicketActivity's view fields and its onClick method to views in the inflated
 * layout. The constructor finds each view by id, casts it to the field's type, and stores it on
 * the target. The three text views, the date week view, the submit button and iv_left all route
 * clicks through DebouncingOnClickListener to target.onClick, which switches on the view id.
 * unbind clears every field and listener and can run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.banner.Banner;
import com.solraro.mifengtech.mmyueche.user.R;

public class NewMainTicketActivity_ViewBinding implements Unbinder {
  private NewMainTicketActivity target;

  /**
   * Each of these fields keeps one view that received a click listener, so unbind can detach it
   * later.
   */
  private View view7f090fe3;

  private View view7f090fe2;

  private View view7f0900f8;

  private View view7f090d90;

  private View view7f0900f9;

  private View view7f0903d9;

  public NewMainTicketActivity_ViewBinding(NewMainTicketActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NewMainTicketActivity_ViewBinding(final NewMainTicketActivity target, View source) {
    this.target = target;

    View view;
    target.rl_nav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rl_nav'", RelativeLayout.class);
    target.mBannerV = Utils.findRequiredViewAsType(source, R.id.banner_ticket, "field 'mBannerV'", Banner.class);
    // The view is looked up once, then cast for the field and kept for unbinding; the message
    // names both the field and the method it feeds.
    view = Utils.findRequiredView(source, R.id.tv_ticketmain_setout, "field 'mSetOutTv' and method 'onClick'");
    target.mSetOutTv = Utils.castView(view, R.id.tv_ticketmain_setout, "field 'mSetOutTv'", TextView.class);
    view7f090fe3 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ticketmain_arrived, "field 'mArrivedTv' and method 'onClick'");
    target.mArrivedTv = Utils.castView(view, R.id.tv_ticketmain_arrived, "field 'mArrivedTv'", TextView.class);
    view7f090fe2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ticketmain_select_date, "field 'mSelectDateTv' and method 'onClick'");
    target.mSelectDateTv = Utils.castView(view, R.id.btn_ticketmain_select_date, "field 'mSelectDateTv'", TextView.class);
    view7f0900f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mSelectWeek, "field 'tv_mSelectWeek' and method 'onClick'");
    target.tv_mSelectWeek = Utils.castView(view, R.id.tv_mSelectWeek, "field 'tv_mSelectWeek'", TextView.class);
    view7f090d90 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ticketmain_submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_ticketmain_submit, "field 'mSubmitBtn'", Button.class);
    view7f0900f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_intercity_home_bg = Utils.findRequiredViewAsType(source, R.id.iv_intercity_home_bg, "field 'iv_intercity_home_bg'", ImageView.class);
    // iv_left has no field on the target; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view7f0903d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewMainTicketActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_nav = null;
    target.mBannerV = null;
    target.mSetOutTv = null;
    target.mArrivedTv = null;
    target.mSelectDateTv = null;
    target.tv_mSelectWeek = null;
    target.mSubmitBtn = null;
    target.iv_intercity_home_bg = null;

    // Removing each listener drops the anonymous listeners' references to the activity along with
    // the stored views.
    view7f090fe3.setOnClickListener(null);
    view7f090fe3 = null;
    view7f090fe2.setOnClickListener(null);
    view7f090fe2 = null;
    view7f0900f8.setOnClickListener(null);
    view7f0900f8 = null;
    view7f090d90.setOnClickListener(null);
    view7f090d90 = null;
    view7f0900f9.setOnClickListener(null);
    view7f0900f9 = null;
    view7f0903d9.setOnClickListener(null);
    view7f0903d9 = null;
  }
}
