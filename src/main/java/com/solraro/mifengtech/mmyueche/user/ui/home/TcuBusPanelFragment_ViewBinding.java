/*
 * Wires a TcuBusPanelFragment to its view tree. The constructor finds each required view in source
 * and stores it on the fragment's fields. For the nine clickable views it also installs a
 * debouncing listener that forwards to the fragment's single onClick(View). Those nine views are
 * kept in this object's own fields so unbind can detach their listeners later. unbind may run only
 * once: it nulls the fifteen fragment fields, then removes each listener and drops the saved view.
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

public class TcuBusPanelFragment_ViewBinding implements Unbinder {
  private TcuBusPanelFragment target;

  /**
   * Each of these view fields holds one clickable view found in the constructor; unbind uses them
   * to clear listeners, because by then the fragment fields are already null.
   */
  private View view2131296577;

  private View view2131296593;

  private View view2131296591;

  private View view2131296579;

  private View view2131296576;

  private View view2131296581;

  private View view2131296387;

  private View view2131296626;

  private View view2131296480;

  /**
   * target is final because every anonymous listener captures it; one onClick serves all nine
   * clickable views and receives the tapped view as its argument.
   */
  public TcuBusPanelFragment_ViewBinding(final TcuBusPanelFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView comes first because the untyped View is needed both for the listener and
    // for the saved field; castView then checks that it is an ImageView. The string names the
    // field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.btn_intercitycar_switch, "field 'btn_intercitycar_switch' and method 'onClick'");
    target.btn_intercitycar_switch = Utils.castView(view, R.id.btn_intercitycar_switch, "field 'btn_intercitycar_switch'", ImageView.class);
    view2131296577 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which passes
    // the tapped view on to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This field is looked up by the id mRecyclerViewCommonlyLine but must be a TagLayout; it gets
    // no click listener here.
    target.mWarpCommonlyLine = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewCommonlyLine, "field 'mWarpCommonlyLine'", TagLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_selectedDate, "field 'tv_selectedDate' and method 'onClick'");
    target.tv_selectedDate = Utils.castView(view, R.id.tv_selectedDate, "field 'tv_selectedDate'", TextView.class);
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mSelectWeek, "field 'tv_mSelectWeek' and method 'onClick'");
    target.tv_mSelectWeek = Utils.castView(view, R.id.tv_mSelectWeek, "field 'tv_mSelectWeek'", TextView.class);
    view2131296591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_area, "field 'tv_start_area' and method 'onClick'");
    target.tv_start_area = Utils.castView(view, R.id.tv_start_area, "field 'tv_start_area'", TextView.class);
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_area, "field 'tv_end_area' and method 'onClick'");
    target.tv_end_area = Utils.castView(view, R.id.tv_end_area, "field 'tv_end_area'", TextView.class);
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131296581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The trip labels have no listener of their own; taps are handled on the ll_trip_single and
    // ll_trip_round containers bound next.
    target.tv_trip_single = Utils.findRequiredViewAsType(source, R.id.tv_trip_single, "field 'tv_trip_single'", TextView.class);
    target.tv_trip_round = Utils.findRequiredViewAsType(source, R.id.tv_trip_round, "field 'tv_trip_round'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_trip_single, "field 'll_trip_single' and method 'onClick'");
    target.ll_trip_single = Utils.castView(view, R.id.ll_trip_single, "field 'll_trip_single'", LinearLayout.class);
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_trip_round, "field 'll_trip_round' and method 'onClick'");
    target.ll_trip_round = Utils.castView(view, R.id.ll_trip_round, "field 'll_trip_round'", LinearLayout.class);
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view_single_indicator is kept as a plain View, so no type check is made.
    target.view_single_indicator = Utils.findRequiredView(source, R.id.view_single_indicator, "field 'view_single_indicator'");
    // These two are display only; taps for the return date go through ll_back_date below.
    target.tv_back_date = Utils.findRequiredViewAsType(source, R.id.tv_back_date, "field 'tv_back_date'", TextView.class);
    target.iv_back_date = Utils.findRequiredViewAsType(source, R.id.iv_back_date, "field 'iv_back_date'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back_date, "field 'll_back_date' and method 'onClick'");
    target.ll_back_date = Utils.castView(view, R.id.ll_back_date, "field 'll_back_date'", LinearLayout.class);
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind releases the fragment's view references and listeners, and it may be called at most
   * once.
   */
  @Override
  public void unbind() {
    TcuBusPanelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Listeners are removed through the saved views because the fragment fields were nulled above;
    // each listener captures target, so clearing it stops the views from holding the fragment.
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296581.setOnClickListener(null);
    view2131296581 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
  }
}
