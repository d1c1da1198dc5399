/*
 * Binds TcuBusTabFragment's fields to views in a given layout and sends clicks from five of those
 * views to its onClick method. The constructor looks up each view by id; a missing view or wrong
 * type fails through ButterKnife's required-view helpers. Each clickable view is also kept in a
 * field here, so that unbind can detach its listener. unbind nulls the fragment's view fields and
 * listeners, and may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode;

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

public class TcuBusTabFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; cleared by unbind, which uses it to detect a second call.
   */
  private TcuBusTabFragment target;

  /**
   * Clickable views are held here only so unbind can remove their listeners.
   */
  private View switchView;

  private View selectedDateView;

  private View startAreaView;

  private View endAreaView;

  private View submitView;

  public TcuBusTabFragment_ViewBinding(final TcuBusTabFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_intercitycar_switch, "field 'btn_intercitycar_switch' and method 'onClick'");
    target.btn_intercitycar_switch = Utils.castView(view, R.id.btn_intercitycar_switch, "field 'btn_intercitycar_switch'", ImageView.class);
    switchView = view;
    // ButterKnife's debouncing listener suppresses repeated clicks that arrive together, then
    // forwards the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views with no click handler are only looked up and cast into the fragment's fields.
    target.mWarpCommonlyLine = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewCommonlyLine, "field 'mWarpCommonlyLine'", TagLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_selectedDate, "field 'tv_selectedDate' and method 'onClick'");
    target.tv_selectedDate = Utils.castView(view, R.id.tv_selectedDate, "field 'tv_selectedDate'", TextView.class);
    selectedDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_area, "field 'tv_start_area' and method 'onClick'");
    target.tv_start_area = Utils.castView(view, R.id.tv_start_area, "field 'tv_start_area'", TextView.class);
    startAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_area, "field 'tv_end_area' and method 'onClick'");
    target.tv_end_area = Utils.castView(view, R.id.tv_end_area, "field 'tv_end_area'", TextView.class);
    endAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ll_city = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'll_city'", LinearLayout.class);
    target.ll_history_line = Utils.findRequiredViewAsType(source, R.id.ll_history_line, "field 'll_history_line'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TcuBusTabFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the views be released after unbinding; the fragment
    // must not touch them afterwards.
    target.btn_intercitycar_switch = null;
    target.mWarpCommonlyLine = null;
    target.tv_selectedDate = null;
    target.tv_start_area = null;
    target.tv_end_area = null;
    target.btn_submit = null;
    target.ll_city = null;
    target.ll_history_line = null;

    // Detaching listeners stops clicks from reaching a fragment that is no longer bound.
    switchView.setOnClickListener(null);
    switchView = null;
    selectedDateView.setOnClickListener(null);
    selectedDateView = null;
    startAreaView.setOnClickListener(null);
    startAreaView = null;
    endAreaView.setOnClickListener(null);
    endAreaView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
