/*
 * Connects CityTabFragment to its layout. The constructor looks up each annotated view by id,
 * casts it into the fragment's field, and attaches a DebouncingOnClickListener to the five
 * clickable views so their taps reach the fragment's onClick. unbind reverses this: it nulls the
 * fragment's fields and detaches the listeners, and it may be called only once.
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

/**
 * Holds the target and the clickable views so unbind can detach exactly the listeners set here.
 */
public class CityTabFragment_ViewBinding implements Unbinder {
  private CityTabFragment target;

  private View btnIntercitycarSwitchView;

  private View tvSelectedDateView;

  private View tvStartAreaView;

  private View tvEndAreaView;

  private View btnSubmitView;

  public CityTabFragment_ViewBinding(final CityTabFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The message names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.btn_intercitycar_switch, "field 'btn_intercitycar_switch' and method 'onClick'");
    target.btn_intercitycar_switch = Utils.castView(view, R.id.btn_intercitycar_switch, "field 'btn_intercitycar_switch'", ImageView.class);
    btnIntercitycarSwitchView = view;
    // The debouncing listener drops taps that arrive in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The TagLayout and the two LinearLayouts get no listener, so they are only assigned.
    target.mWarpCommonlyLine = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewCommonlyLine, "field 'mWarpCommonlyLine'", TagLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_selectedDate, "field 'tv_selectedDate' and method 'onClick'");
    target.tv_selectedDate = Utils.castView(view, R.id.tv_selectedDate, "field 'tv_selectedDate'", TextView.class);
    tvSelectedDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_area, "field 'tv_start_area' and method 'onClick'");
    target.tv_start_area = Utils.castView(view, R.id.tv_start_area, "field 'tv_start_area'", TextView.class);
    tvStartAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_area, "field 'tv_end_area' and method 'onClick'");
    target.tv_end_area = Utils.castView(view, R.id.tv_end_area, "field 'tv_end_area'", TextView.class);
    tvEndAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_city = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'll_city'", LinearLayout.class);
    target.ll_history_line = Utils.findRequiredViewAsType(source, R.id.ll_history_line, "field 'll_history_line'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CityTabFragment target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_intercitycar_switch = null;
    target.mWarpCommonlyLine = null;
    target.tv_selectedDate = null;
    target.tv_start_area = null;
    target.tv_end_area = null;
    target.btn_submit = null;
    target.ll_city = null;
    target.ll_history_line = null;

    // Removing the listeners stops the views from calling back into the fragment after unbinding.
    btnIntercitycarSwitchView.setOnClickListener(null);
    btnIntercitycarSwitchView = null;
    tvSelectedDateView.setOnClickListener(null);
    tvSelectedDateView = null;
    tvStartAreaView.setOnClickListener(null);
    tvStartAreaView = null;
    tvEndAreaView.setOnClickListener(null);
    tvEndAreaView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
