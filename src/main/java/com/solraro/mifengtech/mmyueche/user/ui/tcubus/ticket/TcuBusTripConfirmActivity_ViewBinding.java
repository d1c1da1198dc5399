/*
 * Connects a trip confirmation activity to the views of its layout, and later disconnects it. The
 * second constructor finds every required view under a root view and stores it in a field of the
 * activity. It also attaches click listeners to four views, and each one calls the activity's
 * single OnClick method. The first constructor uses the window's decor view as that root, so it
 * must run after the activity's content view is set. unbind() reverses all of this exactly once,
 * and a second call throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class TcuBusTripConfirmActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. It is null after unbind, and that null is what marks the
   * bindings as cleared.
   */
  private TcuBusTripConfirmActivity target;

  /**
   * Keeps the four clickable views so that unbind can detach their listeners. Only tv_pay is also
   * stored on the activity; tv_modify_1, tv_modify_2 and tv_detail exist only here.
   */
  private View tvPayView;
  private View modify1View;
  private View modify2View;
  private View detailView;

  @Override
  public void unbind() {
    TcuBusTripConfirmActivity target = this.target;
    // The activity is copied to a local and the field is nulled at once, so calling unbind a
    // second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_top_bar_1 = null;
    target.view_top_bar_2 = null;
    target.tv_tag_1 = null;
    target.tv_tag_2 = null;
    target.tv_route_1 = null;
    target.tv_route_2 = null;
    target.tv_time_1 = null;
    target.tv_time_2 = null;
    target.tv_geton_1 = null;
    target.tv_geton_2 = null;
    target.tv_getdown_1 = null;
    target.tv_getdown_2 = null;
    target.ll_passengers_1 = null;
    target.ll_passengers_2 = null;
    target.tv_contacts_name_1 = null;
    target.tv_contacts_phone_1 = null;
    target.tv_contacts_name_2 = null;
    target.tv_contacts_phone_2 = null;
    target.tv_remark_1 = null;
    target.tv_remark_2 = null;
    target.tv_total_price = null;
    target.tv_discount = null;
    target.tv_pay = null;
    target.ll_bottom_layout = null;

    // Each anonymous listener holds the final target. Leaving a listener attached would keep the
    // activity reachable through its view after unbind.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    modify1View.setOnClickListener(null);
    modify1View = null;
    modify2View.setOnClickListener(null);
    modify2View = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }

  public TcuBusTripConfirmActivity_ViewBinding(TcuBusTripConfirmActivity target) {
    // The decor view contains the layout only once setContentView has run. If this runs earlier,
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public TcuBusTripConfirmActivity_ViewBinding(final TcuBusTripConfirmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source. The quoted
    // text is used only to name the field in that message.
    target.view_top_bar_1 = Utils.findRequiredView(source, R.id.view_top_bar_1, "field 'view_top_bar_1'");
    target.view_top_bar_2 = Utils.findRequiredView(source, R.id.view_top_bar_2, "field 'view_top_bar_2'");
    // findRequiredViewAsType also casts the view, so a view of another class in the layout fails
    // with a descriptive error.
    target.tv_tag_1 = Utils.findRequiredViewAsType(source, R.id.tv_tag_1, "field 'tv_tag_1'", TextView.class);
    target.tv_tag_2 = Utils.findRequiredViewAsType(source, R.id.tv_tag_2, "field 'tv_tag_2'", TextView.class);
    target.tv_route_1 = Utils.findRequiredViewAsType(source, R.id.tv_route_1, "field 'tv_route_1'", TextView.class);
    target.tv_route_2 = Utils.findRequiredViewAsType(source, R.id.tv_route_2, "field 'tv_route_2'", TextView.class);
    target.tv_time_1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tv_time_1'", TextView.class);
    target.tv_time_2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'tv_time_2'", TextView.class);
    target.tv_geton_1 = Utils.findRequiredViewAsType(source, R.id.tv_geton_1, "field 'tv_geton_1'", TextView.class);
    target.tv_geton_2 = Utils.findRequiredViewAsType(source, R.id.tv_geton_2, "field 'tv_geton_2'", TextView.class);
    target.tv_getdown_1 = Utils.findRequiredViewAsType(source, R.id.tv_getdown_1, "field 'tv_getdown_1'", TextView.class);
    target.tv_getdown_2 = Utils.findRequiredViewAsType(source, R.id.tv_getdown_2, "field 'tv_getdown_2'", TextView.class);
    target.ll_passengers_1 = Utils.findRequiredViewAsType(source,
        R.id.ll_passengers_1, "field 'll_passengers_1'", LinearLayout.class);
    target.ll_passengers_2 = Utils.findRequiredViewAsType(source,
        R.id.ll_passengers_2, "field 'll_passengers_2'", LinearLayout.class);
    target.tv_contacts_name_1 = Utils.findRequiredViewAsType(source,
        R.id.tv_contacts_name_1, "field 'tv_contacts_name_1'", TextView.class);
    target.tv_contacts_phone_1 = Utils.findRequiredViewAsType(source,
        R.id.tv_contacts_phone_1, "field 'tv_contacts_phone_1'", TextView.class);
    target.tv_contacts_name_2 = Utils.findRequiredViewAsType(source,
        R.id.tv_contacts_name_2, "field 'tv_contacts_name_2'", TextView.class);
    target.tv_contacts_phone_2 = Utils.findRequiredViewAsType(source,
        R.id.tv_contacts_phone_2, "field 'tv_contacts_phone_2'", TextView.class);
    target.tv_remark_1 = Utils.findRequiredViewAsType(source, R.id.tv_remark_1, "field 'tv_remark_1'", TextView.class);
    target.tv_remark_2 = Utils.findRequiredViewAsType(source, R.id.tv_remark_2, "field 'tv_remark_2'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source,
        R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    // tv_pay is looked up once as a plain View. That single instance then serves as the typed
    // field through castView and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'OnClick'");
    target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    tvPayView = view;
    // DebouncingOnClickListener ignores a repeat click until the main thread re-enables it, so a
    // fast double tap reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_bottom_layout = Utils.findRequiredViewAsType(source,
        R.id.ll_bottom_layout, "field 'll_bottom_layout'", LinearLayout.class);
    // No field is set for tv_modify_1; it only gets a listener. All four listeners call the same
    // OnClick, so that method must tell them apart by the view it is passed.
    view = Utils.findRequiredView(source, R.id.tv_modify_1, "method 'OnClick'");
    modify1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_2, "method 'OnClick'");
    modify2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This is the last lookup. Once the constructor finishes, all four stored views are non-null,
    // and unbind relies on that when it clears their listeners.
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'OnClick'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }
}
