/*
 * Connects `SecurityCenterActivity` to its layout in ButterKnife style. The constructor looks up
 * each required view by id, fills the activity's four `LinearLayout` fields and attaches a
 * debouncing click listener to seven views, each forwarding to `target.OnClick`. Each clickable
 * view is also kept in a field here so `unbind` can detach its listener later. `unbind` clears the
 * activity's fields and these references, and it may be called only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class SecurityCenterActivity_ViewBinding implements Unbinder {
  private SecurityCenterActivity target;

  private View click110;

  private View clickHotline;

  private View clickAccidentReport;

  private View clickShare;

  private View clickSafetyInstructions;

  private View clickLocation;

  private View clickPhone;

  public SecurityCenterActivity_ViewBinding(SecurityCenterActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SecurityCenterActivity_ViewBinding(final SecurityCenterActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` fails when the id is absent, and the description string names the field
    // and method that needed it in that error.
    view = Utils.findRequiredView(source, R.id.ll_110, "field 'll_110' and method 'OnClick'");
    target.ll_110 = Utils.castView(view, R.id.ll_110, "field 'll_110'", LinearLayout.class);
    click110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hotline, "field 'll_hotline' and method 'OnClick'");
    target.ll_hotline = Utils.castView(view, R.id.ll_hotline, "field 'll_hotline'", LinearLayout.class);
    clickHotline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_accident_report, "field 'll_accident_report' and method 'OnClick'");
    target.ll_accident_report = Utils.castView(view, R.id.ll_accident_report, "field 'll_accident_report'", LinearLayout.class);
    clickAccidentReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // `ll_action` only needs a reference and gets no click listener, because `OnClick` does not
    // list it.
    target.ll_action = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'll_action'", LinearLayout.class);
    // These four views have no field on the activity; they are kept only in this class so their
    // listeners can be removed.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'OnClick'");
    clickShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_safetyinstructions, "method 'OnClick'");
    clickSafetyInstructions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'OnClick'");
    clickLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'OnClick'");
    clickPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecurityCenterActivity target = this.target;
    // A second call finds `target` already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields and detaching every listener drops the references between
    // the views, this binding and the activity.
    target.ll_110 = null;
    target.ll_hotline = null;
    target.ll_accident_report = null;
    target.ll_action = null;

    click110.setOnClickListener(null);
    click110 = null;
    clickHotline.setOnClickListener(null);
    clickHotline = null;
    clickAccidentReport.setOnClickListener(null);
    clickAccidentReport = null;
    clickShare.setOnClickListener(null);
    clickShare = null;
    clickSafetyInstructions.setOnClickListener(null);
    clickSafetyInstructions = null;
    clickLocation.setOnClickListener(null);
    clickLocation = null;
    clickPhone.setOnClickListener(null);
    clickPhone = null;
  }
}
