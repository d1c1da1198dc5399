/*
 * Wires IntercityPanelFragment's views from an inflated layout into the fragment's fields and
 * routes clicks on nine of them to the fragment's single onClick method. The constructor looks up
 * each view by id with ButterKnife's Utils, which throws if a view is missing or has the wrong
 * type. It also keeps the nine clickable views in the view7f... fields so unbind can detach their
 * listeners later. unbind clears the fragment's fields and the listeners, and a second call throws
 * IllegalStateException.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;

public class IntercityPanelFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bound views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private IntercityPanelFragment target;

  /**
   * The clickable views are held here, apart from the target's fields, so their listeners can
   * still be removed after unbind has nulled those fields.
   */
  private View view7f0900d1;

  private View view7f090ee5;

  private View view7f090d90;

  private View view7f090f30;

  private View view7f090c83;

  private View view7f0900f3;

  private View view7f0907ef;

  private View view7f0907ee;

  private View view7f0905b9;

  public IntercityPanelFragment_ViewBinding(final IntercityPanelFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no view with this id; the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.btn_intercitycar_switch, "field 'btn_intercitycar_switch' and method 'onClick'");
    // castView throws if the found view is not an ImageView, so a change of widget type in the
    // layout fails at bind time rather than at first use.
    target.btn_intercitycar_switch = Utils.castView(view, R.id.btn_intercitycar_switch, "field 'btn_intercitycar_switch'", ImageView.class);
    view7f0900d1 = view;
    // The debouncing listener drops a click that arrives right after one it accepted, then
    // forwards to doClick; passing the clicked view lets the one shared onClick tell the sources
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound as a field only; no click listener is attached, so it has no matching view7f... field.
    target.mWarpCommonlyLine = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewCommonlyLine, "field 'mWarpCommonlyLine'", TagLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_selectedDate, "field 'tv_selectedDate' and method 'onClick'");
    target.tv_selectedDate = Utils.castView(view, R.id.tv_selectedDate, "field 'tv_selectedDate'", TextView.class);
    view7f090ee5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mSelectWeek, "field 'tv_mSelectWeek' and method 'onClick'");
    target.tv_mSelectWeek = Utils.castView(view, R.id.tv_mSelectWeek, "field 'tv_mSelectWeek'", TextView.class);
    view7f090d90 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_area, "field 'tv_start_area' and method 'onClick'");
    target.tv_start_area = Utils.castView(view, R.id.tv_start_area, "field 'tv_start_area'", TextView.class);
    view7f090f30 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_area, "field 'tv_end_area' and method 'onClick'");
    target.tv_end_area = Utils.castView(view, R.id.tv_end_area, "field 'tv_end_area'", TextView.class);
    view7f090c83 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view7f0900f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These two labels get no listener; clicks for single and round trips come from ll_trip_single
    // and ll_trip_round instead.
    target.tv_trip_single = Utils.findRequiredViewAsType(source, R.id.tv_trip_single, "field 'tv_trip_single'", TextView.class);
    target.tv_trip_round = Utils.findRequiredViewAsType(source, R.id.tv_trip_round, "field 'tv_trip_round'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_trip_single, "field 'll_trip_single' and method 'onClick'");
    target.ll_trip_single = Utils.castView(view, R.id.ll_trip_single, "field 'll_trip_single'", LinearLayout.class);
    view7f0907ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_trip_round, "field 'll_trip_round' and method 'onClick'");
    target.ll_trip_round = Utils.castView(view, R.id.ll_trip_round, "field 'll_trip_round'", LinearLayout.class);
    view7f0907ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound as a plain View through findRequiredView without castView, so any view type at this id
    // is accepted.
    target.view_single_indicator = Utils.findRequiredView(source, R.id.view_single_indicator, "field 'view_single_indicator'");
    target.tv_back_date = Utils.findRequiredViewAsType(source, R.id.tv_back_date, "field 'tv_back_date'", TextView.class);
    target.iv_back_date = Utils.findRequiredViewAsType(source, R.id.iv_back_date, "field 'iv_back_date'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back_date, "field 'll_back_date' and method 'onClick'");
    target.ll_back_date = Utils.castView(view, R.id.ll_back_date, "field 'll_back_date'", LinearLayout.class);
    view7f0905b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    IntercityPanelFragment target = this.target;
    // A null target means unbind has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to its views so they are not kept alive through the fragment
    // after unbind.
    target.btn_intercitycar_switch = null;
    target.mWarpCommonlyLine = null;
    target.tv_selectedDate = null;
    target.tv_mSelectWeek = null;
    target.tv_start_area = null;
    target.tv_end_area = null;
    target.btn_submit = null;
    target.tv_trip_single = null;
    target.tv_trip_round = null;
    target.ll_trip_single = null;
    target.ll_trip_round = null;
    target.view_single_indicator = null;
    target.tv_back_date = null;
    target.iv_back_date = null;
    target.ll_back_date = null;

    // Each anonymous listener captured the final target parameter, so clearing the listeners is
    // what releases the fragment from the views as well.
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
    view7f090ee5.setOnClickListener(null);
    view7f090ee5 = null;
    view7f090d90.setOnClickListener(null);
    view7f090d90 = null;
    view7f090f30.setOnClickListener(null);
    view7f090f30 = null;
    view7f090c83.setOnClickListener(null);
    view7f090c83 = null;
    view7f0900f3.setOnClickListener(null);
    view7f0900f3 = null;
    view7f0907ef.setOnClickListener(null);
    view7f0907ef = null;
    view7f0907ee.setOnClickListener(null);
    view7f0907ee = null;
    view7f0905b9.setOnClickListener(null);
    view7f0905b9 = null;
  }
}
