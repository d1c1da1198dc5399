/*
 * Connects ExpressMainActivity to its layout. The constructors look up each required view inside a
 * source view, store it in the activity's fields, and attach click handlers that all forward to
 * the activity's single onClick(View). The seven clickable views are also kept here so that
 * unbind() can detach their listeners. unbind() then clears every stored reference and may run
 * only once per instance.
 */
package com.solraro.mifengtech.mmyueche.user.ui.express;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class ExpressMainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value marks this binding as already
   * released.
   */
  private ExpressMainActivity target;

  /**
   * Clickable views are kept in these fields only so unbind() can remove their listeners; views
   * bound without a click handler are not kept here.
   */
  private View viewStartAddress;

  private View viewEndAddress;

  private View viewXd;

  private View viewKjxy;

  private View viewWpxx;

  private View viewMx;

  private View viewArea;

  public ExpressMainActivity_ViewBinding(ExpressMainActivity target) {
    // Binding against the window's decor view searches the whole activity layout, so the content
    // view must already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ExpressMainActivity_ViewBinding(final ExpressMainActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an exception naming the quoted field or method when the id is
    // absent or the view has another type, so the layout must contain every id listed here.
    target.tv_start_area_tips = Utils.findRequiredViewAsType(source, R.id.tv_start_area_tips, "field 'tv_start_area_tips'", TextView.class);
    target.tv_end_area_tips = Utils.findRequiredViewAsType(source, R.id.tv_end_area_tips, "field 'tv_end_area_tips'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast for the field, so the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_start_address, "field 'tv_start_address' and method 'onClick'");
    target.tv_start_address = Utils.castView(view, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
    viewStartAddress = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap does not run onClick twice; the tapped view is passed on, and
    // the activity tells the handlers apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_address, "field 'tv_end_address' and method 'onClick'");
    target.tv_end_address = Utils.castView(view, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
    viewEndAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_jjr = Utils.findRequiredViewAsType(source, R.id.tv_jjr, "field 'tv_jjr'", TextView.class);
    target.tv_jjr_dh = Utils.findRequiredViewAsType(source, R.id.tv_jjr_dh, "field 'tv_jjr_dh'", TextView.class);
    target.tv_jjr_dz = Utils.findRequiredViewAsType(source, R.id.tv_jjr_dz, "field 'tv_jjr_dz'", TextView.class);
    target.tv_sjr = Utils.findRequiredViewAsType(source, R.id.tv_sjr, "field 'tv_sjr'", TextView.class);
    target.tv_sjr_dh = Utils.findRequiredViewAsType(source, R.id.tv_sjr_dh, "field 'tv_sjr_dh'", TextView.class);
    target.tv_sjr_dz = Utils.findRequiredViewAsType(source, R.id.tv_sjr_dz, "field 'tv_sjr_dz'", TextView.class);
    target.tv_wpxx = Utils.findRequiredViewAsType(source, R.id.tv_wpxx, "field 'tv_wpxx'", TextView.class);
    target.tv_booking_collection_time = Utils.findRequiredViewAsType(source, R.id.tv_booking_collection_time, "field 'tv_booking_collection_time'", TextView.class);
    target.ll_start_user_info = Utils.findRequiredViewAsType(source, R.id.ll_start_user_info, "field 'll_start_user_info'", LinearLayout.class);
    target.ll_end_user_info = Utils.findRequiredViewAsType(source, R.id.ll_end_user_info, "field 'll_end_user_info'", LinearLayout.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_xd, "field 'tv_xd' and method 'onClick'");
    target.tv_xd = Utils.castView(view, R.id.tv_xd, "field 'tv_xd'", TextView.class);
    viewXd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_total_amount_symbol = Utils.findRequiredViewAsType(source, R.id.tv_total_amount_symbol, "field 'tv_total_amount_symbol'", TextView.class);
    // tv_kjxy, ll_wpxx, tv_mx and ll_area are only click targets with no activity field, so only
    // the local view reference is stored.
    view = Utils.findRequiredView(source, R.id.tv_kjxy, "method 'onClick'");
    viewKjxy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wpxx, "method 'onClick'");
    viewWpxx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mx, "method 'onClick'");
    viewMx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_area, "method 'onClick'");
    viewArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read and cleared before anything else, so a second call finds null and throws
    // instead of touching the activity again.
    ExpressMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references into the released view tree.
    target.tv_start_area_tips = null;
    target.tv_end_area_tips = null;
    target.tv_start_address = null;
    target.tv_end_address = null;
    target.tv_jjr = null;
    target.tv_jjr_dh = null;
    target.tv_jjr_dz = null;
    target.tv_sjr = null;
    target.tv_sjr_dh = null;
    target.tv_sjr_dz = null;
    target.tv_wpxx = null;
    target.tv_booking_collection_time = null;
    target.ll_start_user_info = null;
    target.ll_end_user_info = null;
    target.tv_total_amount = null;
    target.tv_xd = null;
    target.tv_total_amount_symbol = null;

    // Removing each listener breaks the link from the view back to the activity that runs through
    // the anonymous listener.
    viewStartAddress.setOnClickListener(null);
    viewStartAddress = null;
    viewEndAddress.setOnClickListener(null);
    viewEndAddress = null;
    viewXd.setOnClickListener(null);
    viewXd = null;
    viewKjxy.setOnClickListener(null);
    viewKjxy = null;
    viewWpxx.setOnClickListener(null);
    viewWpxx = null;
    viewMx.setOnClickListener(null);
    viewMx = null;
    viewArea.setOnClickListener(null);
    viewArea = null;
  }
}
