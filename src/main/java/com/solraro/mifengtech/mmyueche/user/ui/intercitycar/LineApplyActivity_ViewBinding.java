/*
 * Connects LineApplyActivity's view fields to views found under a root view and routes clicks on
 * seven views to its onClick. Each click passes through a DebouncingOnClickListener, and each
 * clickable view is also kept in a field of its own so unbind can detach its listener. unbind
 * clears the target's view fields and these listeners, and can run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class LineApplyActivity_ViewBinding implements Unbinder {
  private LineApplyActivity target;

  /**
   * Each holds one clickable view so unbind can remove its listener.
   */
  private View view2131296500;
  private View view2131297102;
  private View view2131297101;
  private View view2131299458;
  private View view2131297561;
  private View view2131297560;
  private View view2131300143;

  /**
   * Uses the activity window's decor view as the root, so every bound id must be inside the
   * activity's content.
   */
  public LineApplyActivity_ViewBinding(LineApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType fail when the id is missing under source or has
   * the wrong type; the quoted text names the field or method in that error.
   */
  public LineApplyActivity_ViewBinding(final LineApplyActivity target, View source) {
    this.target = target;

    View view;
    target.mContactsName = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_name, "field 'mContactsName'", TextView.class);
    target.mContactsPhone = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_phone, "field 'mContactsPhone'", TextView.class);
    target.mChangedContactsTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_contacts_change, "field 'mChangedContactsTv'", TextView.class);
    // A view that is both a field and a click target is found once, cast into the field, stored
    // for unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_adult_minus, "field 'iv_adult_minus' and method 'onClick'");
    target.iv_adult_minus = Utils.castView(view, R.id.iv_adult_minus, "field 'iv_adult_minus'", ImageView.class);
    view2131297102 = view;
    // The debouncing listener drops a click that follows right after another accepted one, then
    // forwards the view to onClick, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_adult_add, "field 'iv_adult_add' and method 'onClick'");
    target.iv_adult_add = Utils.castView(view, R.id.iv_adult_add, "field 'iv_adult_add'", ImageView.class);
    view2131297101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_adult_count = Utils.findRequiredViewAsType(source, R.id.tv_adult_count, "field 'tv_adult_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_changed_time_root, "field 'mSelectTimeLayout' and method 'onClick'");
    target.mSelectTimeLayout = Utils.castView(view, R.id.layout_stroke_confirm_changed_time_root, "field 'mSelectTimeLayout'", RelativeLayout.class);
    view2131297560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSelectTimeShowTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_changed_time_show, "field 'mSelectTimeShowTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_address, "field 'tv_start_address' and method 'onClick'");
    target.tv_start_address = Utils.castView(view, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
    view2131300143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_address, "field 'tv_end_address' and method 'onClick'");
    target.tv_end_address = Utils.castView(view, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
    view2131299458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_apply, "field 'btn_submit_apply' and method 'onClick'");
    target.btn_submit_apply = Utils.castView(view, R.id.btn_submit_apply, "field 'btn_submit_apply'", Button.class);
    view2131296500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The contacts-change layout has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.layout_stroke_confirm_contacts_change_root, "method 'onClick'");
    view2131297561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LineApplyActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactsName = null;
    target.mContactsPhone = null;
    target.mChangedContactsTv = null;
    target.iv_adult_minus = null;
    target.iv_adult_add = null;
    target.tv_adult_count = null;
    target.mSelectTimeLayout = null;
    target.mSelectTimeShowTv = null;
    target.tv_start_address = null;
    target.tv_end_address = null;
    target.btn_submit_apply = null;

    // Removing the listeners drops the anonymous listeners, each holding target, from the views.
    view2131297102.setOnClickListener(null);
    view2131297102 = null;
    view2131297101.setOnClickListener(null);
    view2131297101 = null;
    view2131297560.setOnClickListener(null);
    view2131297560 = null;
    view2131300143.setOnClickListener(null);
    view2131300143 = null;
    view2131299458.setOnClickListener(null);
    view2131299458 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
    view2131297561.setOnClickListener(null);
    view2131297561 = null;
  }
}
