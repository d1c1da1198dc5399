/*
 * Connects an InterCityCarFragment's widgets from the inflated layout to its fields and routes six
 * of them to the fragment's single onClick method. The constructor looks up each view by id, casts
 * it and stores it in the fragment. For each clickable view it also keeps its own reference, so
 * unbind can later detach the listener. unbind clears every bound field, then removes the six
 * click listeners, and may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.banner.Banner;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.ScrollViewListener;

public class InterCityCarFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; that null is what makes a second unbind call throw.
   */
  private InterCityCarFragment target;

  /**
   * Each view field below exists only so unbind can remove its click listener after the fragment's
   * fields are cleared.
   */
  private View viewSwap;

  private View viewSetOut;

  private View viewArrived;

  private View viewSelectDate;

  private View viewSubmit;

  private View viewActivity;

  public InterCityCarFragment_ViewBinding(final InterCityCarFragment target, View source) {
    this.target = target;

    // Reused for every clickable view, because it must be found as a plain View first, then cast
    // and given a listener.
    View view;
    // Throws at bind time if the id is missing or the view is not a ScrollViewListener, so a
    // broken layout fails early.
    target.scrollViewListener = Utils.findRequiredViewAsType(source, R.id.scrollViewListener, "field 'scrollViewListener'", ScrollViewListener.class);
    view = Utils.findRequiredView(source, R.id.btn_intercitycar_swap, "field 'mSwapIv' and method 'onClick'");
    target.mSwapIv = Utils.castView(view, R.id.btn_intercitycar_swap, "field 'mSwapIv'", ImageView.class);
    viewSwap = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views call the same onClick, so the fragment must tell them apart by
        // the view it receives.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_intercitycar_setout, "field 'mSetOutTv' and method 'onClick'");
    target.mSetOutTv = Utils.castView(view, R.id.tv_intercitycar_setout, "field 'mSetOutTv'", TextView.class);
    viewSetOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_intercitycar_arrived, "field 'mArrivedTv' and method 'onClick'");
    target.mArrivedTv = Utils.castView(view, R.id.tv_intercitycar_arrived, "field 'mArrivedTv'", TextView.class);
    viewArrived = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_intercitycar_select_date, "field 'mSelectDateTv' and method 'onClick'");
    target.mSelectDateTv = Utils.castView(view, R.id.btn_intercitycar_select_date, "field 'mSelectDateTv'", TextView.class);
    viewSelectDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_intercitycar_submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_intercitycar_submit, "field 'mSubmitBtn'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The next five views are bound without click handlers, so unbind only nulls their fields.
    target.mBannerV = Utils.findRequiredViewAsType(source, R.id.linear_intercitycar_banner, "field 'mBannerV'", Banner.class);
    target.ll_line_root = Utils.findRequiredViewAsType(source, R.id.ll_line_root, "field 'll_line_root'", LinearLayout.class);
    target.iv_bee = Utils.findRequiredViewAsType(source, R.id.iv_bee, "field 'iv_bee'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ll_travel_order_item = Utils.findRequiredViewAsType(source, R.id.ll_travel_order_item, "field 'll_travel_order_item'", LinearLayout.class);
    // iv_activity is the only clickable view bound after the plain fields. Like the others, it is
    // kept in a field for unbind.
    view = Utils.findRequiredView(source, R.id.iv_activity, "field 'iv_activity' and method 'onClick'");
    target.iv_activity = Utils.castView(view, R.id.iv_activity, "field 'iv_activity'", ImageView.class);
    viewActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_ads_layout = Utils.findRequiredViewAsType(source, R.id.ll_ads_layout, "field 'll_ads_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before nulling the field, so the fragment's references can still
    // be cleared afterwards.
    InterCityCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every widget field set by the constructor, so the fragment holds no views from the
    // discarded layout.
    target.scrollViewListener = null;
    target.mSwapIv = null;
    target.mSetOutTv = null;
    target.mArrivedTv = null;
    target.mSelectDateTv = null;
    target.mSubmitBtn = null;
    target.mBannerV = null;
    target.ll_line_root = null;
    target.iv_bee = null;
    target.recyclerview = null;
    target.ll_travel_order_item = null;
    target.iv_activity = null;
    target.ll_ads_layout = null;

    // Detaches each listener and then drops the view, so the stored views no longer keep the
    // fragment reachable through their callbacks.
    viewSwap.setOnClickListener(null);
    viewSwap = null;
    viewSetOut.setOnClickListener(null);
    viewSetOut = null;
    viewArrived.setOnClickListener(null);
    viewArrived = null;
    viewSelectDate.setOnClickListener(null);
    viewSelectDate = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewActivity.setOnClickListener(null);
    viewActivity = null;
  }
}
