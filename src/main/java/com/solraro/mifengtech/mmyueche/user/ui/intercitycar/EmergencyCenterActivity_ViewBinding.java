/*
 * Wires EmergencyCenterActivity's views and clicks with ButterKnife. The constructor looks up
 * required views by id and assigns ten fields on the activity. It also attaches debouncing click
 * listeners to eight views, all forwarding to the single target.onClick, which must tell them
 * apart by the clicked view. unbind undoes both steps and may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;

/**
 * Binds the emergency center's views and routes its call, tab and search clicks to onClick.
 */
public class EmergencyCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private EmergencyCenterActivity target;

  /**
   * Click-only views are kept here, even those with no field on the activity, so unbind can detach
   * their listeners.
   */
  private View ivBackView;

  private View ll110View;

  private View ll120View;

  private View ll122View;

  private View ivPtServicePhoneView;

  private View btnCjView;

  private View btnBmkbView;

  private View ivCleanView;

  public EmergencyCenterActivity_ViewBinding(EmergencyCenterActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public EmergencyCenterActivity_ViewBinding(final EmergencyCenterActivity target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, the lookup throws with a message naming both the field and the
    // onClick method.
    view = Utils.findRequiredView(source, R.id.btn_bmkb, "field 'btn_bmkb' and method 'onClick'");
    target.btn_bmkb = Utils.castView(view, R.id.btn_bmkb, "field 'btn_bmkb'", Button.class);
    btnBmkbView = view;
    // The debouncing listener ignores rapid repeat clicks before calling doClick, which passes the
    // clicked view on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cj, "field 'btn_cj' and method 'onClick'");
    target.btn_cj = Utils.castView(view, R.id.btn_cj, "field 'btn_cj'", Button.class);
    btnCjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only stored on the activity and get no click listener. Lookup and cast
    // happen in one call.
    target.ll_pt_layout = Utils.findRequiredViewAsType(source, R.id.ll_pt_layout, "field 'll_pt_layout'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'iv_clean' and method 'onClick'");
    target.iv_clean = Utils.castView(view, R.id.iv_clean, "field 'iv_clean'", ImageView.class);
    ivCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_data_null = Utils.findRequiredViewAsType(source, R.id.ll_data_null, "field 'll_data_null'", LinearLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
    target.ll_header_bg = Utils.findRequiredViewAsType(source, R.id.ll_header_bg, "field 'll_header_bg'", LinearLayout.class);
    target.tv_phone_number = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tv_phone_number'", TextView.class);
    target.tv_center_name = Utils.findRequiredViewAsType(source, R.id.tv_center_name, "field 'tv_center_name'", TextView.class);
    // The back icon is bound only for clicks and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three emergency-number rows each get their own listener, all leading to the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.ll_110, "method 'onClick'");
    ll110View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_120, "method 'onClick'");
    ll120View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_122, "method 'onClick'");
    ll122View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pt_service_phone, "method 'onClick'");
    ivPtServicePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EmergencyCenterActivity target = this.target;
    // A second unbind throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so it no longer holds onto the views.
    target.btn_bmkb = null;
    target.btn_cj = null;
    target.ll_pt_layout = null;
    target.et_search = null;
    target.iv_clean = null;
    target.ll_data_null = null;
    target.recycler_view = null;
    target.ll_header_bg = null;
    target.tv_phone_number = null;
    target.tv_center_name = null;

    // Each listener is removed before the view reference is dropped, so no further clicks reach
    // the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ll110View.setOnClickListener(null);
    ll110View = null;
    ll120View.setOnClickListener(null);
    ll120View = null;
    ll122View.setOnClickListener(null);
    ll122View = null;
    ivPtServicePhoneView.setOnClickListener(null);
    ivPtServicePhoneView = null;
    btnCjView.setOnClickListener(null);
    btnCjView = null;
    btnBmkbView.setOnClickListener(null);
    btnBmkbView = null;
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;
  }
}
