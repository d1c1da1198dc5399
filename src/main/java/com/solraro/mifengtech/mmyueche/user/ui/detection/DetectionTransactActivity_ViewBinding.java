/*
 * Binds the views of DetectionTransactActivity's layout into that activity's fields and routes
 * clicks on fourteen of them to its onClick(View). The constructor looks up each id under a root
 * view and fails at once if any is absent. Where the activity has a field of a specific type, it
 * casts the view to that type, and it keeps a private reference to every view that gets a
 * listener. unbind reverses this: it clears the activity's view fields and detaches every
 * listener, and it can succeed only once per binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.detection;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class DetectionTransactActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being populated. unbind sets it to null, and that null also marks the
   * bindings as already cleared.
   */
  private DetectionTransactActivity target;

  /**
   * These references exist only so unbind can remove the click listeners. Views such as iv_left
   * have no field on the activity, so these are the only handle to them here.
   */
  private View tvSmblView;
  private View tvZxdzView;
  private View llHcdzView;
  private View tvLjblView;
  private View ivLeftView;
  private View llCartypeView;
  private View llYysjView;
  private View llJjView;
  private View llSfbzView;
  private View llYwxzView;
  private View llDhView;
  private View llDzView;
  private View tvQhView;
  private View llZcrqView;

  /**
   * Binds against the window's decor view, so the activity must have set its content view before
   * this runs, or the required lookups fail.
   */
  @UiThread
  public DetectionTransactActivity_ViewBinding(DetectionTransactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetectionTransactActivity_ViewBinding(final DetectionTransactActivity target, View source) {
    this.target = target;

    // Plain fields are found and cast in one step. A view of a different class fails the cast,
    // with the same description in the message.
    target.tv_pick_up_address = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_address, "field 'tv_pick_up_address'", TextView.class);
    target.tv_jcz = Utils.findRequiredViewAsType(source, R.id.tv_jcz, "field 'tv_jcz'", TextView.class);
    // Reused holder for each clickable view. The view is found once, cast into the activity's
    // field where one exists, stored for unbind, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_smbl, "field 'tv_smbl' and method 'onClick'");
    target.tv_smbl = Utils.castView(view, R.id.tv_smbl, "field 'tv_smbl'", TextView.class);
    tvSmblView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier accepted click is
    // still pending, so a rapid double tap reaches onClick once. The anonymous listener captures
    // target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_smdb = Utils.findRequiredViewAsType(source, R.id.iv_smdb, "field 'iv_smdb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_zxdz, "field 'tv_zxdz' and method 'onClick'");
    target.tv_zxdz = Utils.castView(view, R.id.tv_zxdz, "field 'tv_zxdz'", TextView.class);
    tvZxdzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_zxdz = Utils.findRequiredViewAsType(source, R.id.iv_zxdz, "field 'iv_zxdz'", ImageView.class);
    target.tv_sjfs_ts = Utils.findRequiredViewAsType(source, R.id.tv_sjfs_ts, "field 'tv_sjfs_ts'", TextView.class);
    target.tv_vehicle_type = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'tv_vehicle_type'", TextView.class);
    target.tv_company_business_hours_desc = Utils.findRequiredViewAsType(source, R.id.tv_company_business_hours_desc, "field 'tv_company_business_hours_desc'", TextView.class);
    target.tv_booking_time = Utils.findRequiredViewAsType(source, R.id.tv_booking_time, "field 'tv_booking_time'", TextView.class);
    target.et_plate_num = Utils.findRequiredViewAsType(source, R.id.et_plate_num, "field 'et_plate_num'", EditText.class);
    target.edt_contacts = Utils.findRequiredViewAsType(source, R.id.edt_contacts, "field 'edt_contacts'", EditText.class);
    target.et_contact_phone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'et_contact_phone'", EditText.class);
    target.ll_01 = Utils.findRequiredViewAsType(source, R.id.ll_01, "field 'll_01'", LinearLayout.class);
    target.ll_02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll_02'", LinearLayout.class);
    // v_hcdz is bound as a plain View with no cast, so any view class in the layout satisfies it.
    target.v_hcdz = Utils.findRequiredView(source, R.id.v_hcdz, "field 'v_hcdz'");
    view = Utils.findRequiredView(source, R.id.ll_hcdz, "field 'll_hcdz' and method 'onClick'");
    target.ll_hcdz = Utils.castView(view, R.id.ll_hcdz, "field 'll_hcdz'", LinearLayout.class);
    llHcdzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ljbl, "field 'tv_ljbl' and method 'onClick'");
    target.tv_ljbl = Utils.castView(view, R.id.tv_ljbl, "field 'tv_ljbl'", TextView.class);
    tvLjblView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are wired only for clicks. The activity gets no field for them and sees
    // them only as the argument passed to onClick.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cartype, "method 'onClick'");
    llCartypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yysj, "method 'onClick'");
    llYysjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jj, "method 'onClick'");
    llJjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sfbz, "method 'onClick'");
    llSfbzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ywxz, "method 'onClick'");
    llYwxzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dh, "method 'onClick'");
    llDhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dz, "method 'onClick'");
    llDzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qh, "method 'onClick'");
    tvQhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zcrq, "method 'onClick'");
    llZcrqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Runs at most once. A second call finds target already null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    DetectionTransactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so from this point any further unbind call is rejected.
    this.target = null;

    // Nulls exactly the eighteen fields the constructor assigned, so the activity no longer
    // references the bound views.
    target.tv_pick_up_address = null;
    target.tv_jcz = null;
    target.tv_smbl = null;
    target.iv_smdb = null;
    target.tv_zxdz = null;
    target.iv_zxdz = null;
    target.tv_sjfs_ts = null;
    target.tv_vehicle_type = null;
    target.tv_company_business_hours_desc = null;
    target.tv_booking_time = null;
    target.et_plate_num = null;
    target.edt_contacts = null;
    target.et_contact_phone = null;
    target.ll_01 = null;
    target.ll_02 = null;
    target.v_hcdz = null;
    target.ll_hcdz = null;
    target.tv_ljbl = null;

    // Removing each listener drops the anonymous class that captured the activity, and then the
    // view reference itself is released.
    tvSmblView.setOnClickListener(null);
    tvSmblView = null;
    tvZxdzView.setOnClickListener(null);
    tvZxdzView = null;
    llHcdzView.setOnClickListener(null);
    llHcdzView = null;
    tvLjblView.setOnClickListener(null);
    tvLjblView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    llCartypeView.setOnClickListener(null);
    llCartypeView = null;
    llYysjView.setOnClickListener(null);
    llYysjView = null;
    llJjView.setOnClickListener(null);
    llJjView = null;
    llSfbzView.setOnClickListener(null);
    llSfbzView = null;
    llYwxzView.setOnClickListener(null);
    llYwxzView = null;
    llDhView.setOnClickListener(null);
    llDhView = null;
    llDzView.setOnClickListener(null);
    llDzView = null;
    tvQhView.setOnClickListener(null);
    tvQhView = null;
    llZcrqView.setOnClickListener(null);
    llZcrqView = null;
  }
}
