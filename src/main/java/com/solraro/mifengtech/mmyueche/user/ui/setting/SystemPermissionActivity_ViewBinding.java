/*
 * Finds the permission screen's eight status and description text views and seven permission rows
 * in a view tree, and attaches them to a SystemPermissionActivity. The text views go into the
 * activity's fields. Each row gets a click listener that passes the clicked view to the activity's
 * OnClick. The row views are also kept here, so that unbind can detach their listeners and then
 * clear every reference on both sides. Call unbind once, after the last use of those fields.
 */
package com.solraro.mifengtech.mmyueche.user.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class SystemPermissionActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. Nulling this in unbind is what marks the bindings as cleared, so a
   * second unbind call fails.
   */
  private SystemPermissionActivity target;

  /**
   * Each of these seven fields holds one clickable permission row, kept only so unbind can remove
   * that row's listener.
   */
  private View view2131298072;

  private View view2131298071;

  private View view2131298074;

  private View view2131298076;

  private View view2131298075;

  private View view2131298073;

  private View view2131298077;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must be set
   * before this runs, or the required lookups below will fail.
   */
  public SystemPermissionActivity_ViewBinding(SystemPermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemPermissionActivity_ViewBinding(final SystemPermissionActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the tree or the view is not a TextView. The quoted text
    // names the field in that error.
    target.tv_permission_desc = Utils.findRequiredViewAsType(source, R.id.tv_permission_desc, "field 'tv_permission_desc'", TextView.class);
    target.tv_status_camera = Utils.findRequiredViewAsType(source, R.id.tv_status_camera, "field 'tv_status_camera'", TextView.class);
    target.tv_status_album = Utils.findRequiredViewAsType(source, R.id.tv_status_album, "field 'tv_status_album'", TextView.class);
    target.tv_status_location = Utils.findRequiredViewAsType(source, R.id.tv_status_location, "field 'tv_status_location'", TextView.class);
    target.tv_status_notification = Utils.findRequiredViewAsType(source, R.id.tv_status_notification, "field 'tv_status_notification'", TextView.class);
    target.tv_status_microphone = Utils.findRequiredViewAsType(source, R.id.tv_status_microphone, "field 'tv_status_microphone'", TextView.class);
    target.tv_status_contacts = Utils.findRequiredViewAsType(source, R.id.tv_status_contacts, "field 'tv_status_contacts'", TextView.class);
    target.tv_status_phone = Utils.findRequiredViewAsType(source, R.id.tv_status_phone, "field 'tv_status_phone'", TextView.class);
    // All seven rows forward to the same OnClick, so the activity must tell rows apart by the view
    // it receives, for example by its id.
    view = Utils.findRequiredView(source, R.id.ll_permission_camera, "method 'OnClick'");
    view2131298072 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a fast double tap does not run
    // OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permission_album, "method 'OnClick'");
    view2131298071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permission_location, "method 'OnClick'");
    view2131298074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permission_notification, "method 'OnClick'");
    view2131298076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permission_microphone, "method 'OnClick'");
    view2131298075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permission_contacts, "method 'OnClick'");
    view2131298073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permission_phone, "method 'OnClick'");
    view2131298077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Reads and nulls target before clearing anything. Calling unbind again then throws
   * IllegalStateException instead of touching released views.
   */
  @Override
  public void unbind() {
    SystemPermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_permission_desc = null;
    target.tv_status_camera = null;
    target.tv_status_album = null;
    target.tv_status_location = null;
    target.tv_status_notification = null;
    target.tv_status_microphone = null;
    target.tv_status_contacts = null;
    target.tv_status_phone = null;

    // The listeners capture the final target from the constructor. Removing them stops the views
    // from keeping the activity reachable.
    view2131298072.setOnClickListener(null);
    view2131298072 = null;
    view2131298071.setOnClickListener(null);
    view2131298071 = null;
    view2131298074.setOnClickListener(null);
    view2131298074 = null;
    view2131298076.setOnClickListener(null);
    view2131298076 = null;
    view2131298075.setOnClickListener(null);
    view2131298075 = null;
    view2131298073.setOnClickListener(null);
    view2131298073 = null;
    view2131298077.setOnClickListener(null);
    view2131298077 = null;
  }
}
