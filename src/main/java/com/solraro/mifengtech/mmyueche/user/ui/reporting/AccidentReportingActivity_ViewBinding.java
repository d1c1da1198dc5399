/*
 * Binds the views of the accident reporting screen to AccidentReportingActivity fields and wires
 * its clickable views to the activity's single onClick. The constructor looks up each view by id
 * under a root view and stores it on the target. For each clickable view it also keeps a private
 * reference, so unbind can later detach the listener. Nine views send their clicks to that one
 * onClick, so it has to tell them apart by view id. unbind may run once: it empties the target's
 * fields and the listeners, and a second call throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.reporting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;

public class AccidentReportingActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. It is null afterwards, which is how unbind detects
   * a repeated call.
   */
  private AccidentReportingActivity target;

  /**
   * Each of these View fields keeps one clickable view so unbind can remove its listener. Three of
   * them (ivCloseView, tvProgressView, llGetOrderView) have no matching field on the activity.
   */
  private View tvGetLocationView;

  private View tvAddressView;

  private View tvGetOrderView;

  private View llOrderInfoView;

  private View ivO1View;

  private View tvSubmitView;

  private View ivCloseView;

  private View tvProgressView;

  private View llGetOrderView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public AccidentReportingActivity_ViewBinding(AccidentReportingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws IllegalStateException when an id is absent, and castView throws it
   * when the view is not of the requested type. A layout change that drops or retypes one of these
   * ids therefore fails here, at bind time, rather than later.
   */
  public AccidentReportingActivity_ViewBinding(final AccidentReportingActivity target, View source) {
    this.target = target;

    View view;
    target.ll_accident_type = Utils.findRequiredViewAsType(source, R.id.ll_accident_type, "field 'll_accident_type'", WarpLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_location, "field 'tv_get_location' and method 'onClick'");
    target.tv_get_location = Utils.castView(view, R.id.tv_get_location, "field 'tv_get_location'", TextView.class);
    tvGetLocationView = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until a posted
    // re-enable step has run on the main thread. This keeps a quick double tap from running
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onClick'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_order, "field 'tv_get_order' and method 'onClick'");
    target.tv_get_order = Utils.castView(view, R.id.tv_get_order, "field 'tv_get_order'", TextView.class);
    tvGetOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_info, "field 'll_order_info' and method 'onClick'");
    target.ll_order_info = Utils.castView(view, R.id.ll_order_info, "field 'll_order_info'", LinearLayout.class);
    llOrderInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_order_info = Utils.findRequiredViewAsType(source, R.id.tv_order_info, "field 'tv_order_info'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.warpLinearLayout = Utils.findRequiredViewAsType(source, R.id.warpLinearLayout, "field 'warpLinearLayout'", WarpLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_01, "field 'iv_01' and method 'onClick'");
    target.iv_01 = Utils.castView(view, R.id.iv_01, "field 'iv_01'", ImageView.class);
    ivO1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the next two are bound for clicks only. The activity has no field for them, so
    // the found view is kept only here.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_progress, "method 'onClick'");
    tvProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_get_order, "method 'onClick'");
    llGetOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccidentReportingActivity target = this.target;
    // Reading and then nulling target first makes a second unbind fail fast instead of nulling
    // fields on an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_accident_type = null;
    target.tv_get_location = null;
    target.tv_address = null;
    target.tv_get_order = null;
    target.ll_order_info = null;
    target.tv_order_info = null;
    target.et_content = null;
    target.warpLinearLayout = null;
    target.iv_01 = null;
    target.tv_count = null;
    target.tv_submit = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so these
    // views no longer keep it reachable through their callbacks.
    tvGetLocationView.setOnClickListener(null);
    tvGetLocationView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvGetOrderView.setOnClickListener(null);
    tvGetOrderView = null;
    llOrderInfoView.setOnClickListener(null);
    llOrderInfoView = null;
    ivO1View.setOnClickListener(null);
    ivO1View = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvProgressView.setOnClickListener(null);
    tvProgressView = null;
    llGetOrderView.setOnClickListener(null);
    llGetOrderView = null;
  }
}
