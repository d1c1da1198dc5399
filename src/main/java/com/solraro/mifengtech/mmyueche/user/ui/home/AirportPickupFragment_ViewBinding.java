/*
 * Connects an AirportPickupFragment's fields to views in its layout and routes their clicks.
 * Fifteen views are stored on the fragment and also get a debounced click listener; nine are only
 * stored; two tab containers get a listener but no field. Every listener calls the fragment's
 * single onClick, so that method must tell the views apart by id. unbind clears the twenty-four
 * fields and then removes the seventeen listeners, and it may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solraro.mifengtech.mmyueche.user.R;

public class AirportPickupFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind. A null value marks the bindings as cleared.
   */
  private AirportPickupFragment target;

  /**
   * One reference per clickable view, kept so unbind can remove the listeners after the fragment's
   * fields are nulled.
   */
  private View view_tv_jj;
  private View view_tv_sj;
  private View view_tv_jj2;
  private View view_tv_sj2;
  private View view_tv_start_area;
  private View view_tv_end_area;
  private View view_tv_add_point;
  private View view_btn_submit;
  private View view_tv_selectedDate;
  private View view_tv_mSelectWeek;
  private View view_tv_reserved;
  private View view_tv_shared_seats;
  private View view_tv_send_date;
  private View view_ll_pass_point_text;
  private View view_iv_pass_point_action;
  /**
   * These two tab containers are reachable only through these references, since the fragment has
   * no fields for them.
   */
  private View view_ll_jj_tab;
  private View view_ll_sj_tab;

  /**
   * Lookups run in the order written. If one throws because its id is missing, the fields bound
   * before it stay set and the later ones stay unset.
   */
  public AirportPickupFragment_ViewBinding(final AirportPickupFragment target, View source) {
    this.target = target;

    View view;
    // Each clickable view follows the same four steps: find it, cast it into the fragment field,
    // keep a reference here, and attach a listener.
    view = Utils.findRequiredView(source, R.id.tv_jj, "field 'tv_jj' and method 'onClick'");
    // castView throws when the view is not a TextView, and its message uses the field description.
    target.tv_jj = Utils.castView(view, R.id.tv_jj, "field 'tv_jj'", TextView.class);
    view_tv_jj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sj, "field 'tv_sj' and method 'onClick'");
    target.tv_sj = Utils.castView(view, R.id.tv_sj, "field 'tv_sj'", TextView.class);
    view_tv_sj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two indicators are stored as plain View with no cast, so any view type in the layout is
    // accepted. They get no listener.
    target.tab_indicator1 = Utils.findRequiredView(source, R.id.tab_indicator1, "field 'tab_indicator1'");
    target.tab_indicator2 = Utils.findRequiredView(source, R.id.tab_indicator2, "field 'tab_indicator2'");
    // The second pair of tabs is bound exactly like the first and shares the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_jj2, "field 'tv_jj2' and method 'onClick'");
    target.tv_jj2 = Utils.castView(view, R.id.tv_jj2, "field 'tv_jj2'", TextView.class);
    view_tv_jj2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sj2, "field 'tv_sj2' and method 'onClick'");
    target.tv_sj2 = Utils.castView(view, R.id.tv_sj2, "field 'tv_sj2'", TextView.class);
    view_tv_sj2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_area, "field 'tv_start_area' and method 'onClick'");
    target.tv_start_area = Utils.castView(view, R.id.tv_start_area, "field 'tv_start_area'", TextView.class);
    view_tv_start_area = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_area, "field 'tv_end_area' and method 'onClick'");
    target.tv_end_area = Utils.castView(view, R.id.tv_end_area, "field 'tv_end_area'", TextView.class);
    view_tv_end_area = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_point, "field 'tv_add_point' and method 'onClick'");
    target.tv_add_point = Utils.castView(view, R.id.tv_add_point, "field 'tv_add_point'", TextView.class);
    view_tv_add_point = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit view must be a Button. It goes to onClick like every other listener here.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view_btn_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step. It is used for views that
    // only need a field.
    target.mRecyclerViewCommonlyLine = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewCommonlyLine, "field 'mRecyclerViewCommonlyLine'", RecyclerView.class);
    target.mRecyclerViewCommonlyLine2 = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewCommonlyLine2, "field 'mRecyclerViewCommonlyLine2'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_selectedDate, "field 'tv_selectedDate' and method 'onClick'");
    target.tv_selectedDate = Utils.castView(view, R.id.tv_selectedDate, "field 'tv_selectedDate'", TextView.class);
    view_tv_selectedDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mSelectWeek, "field 'tv_mSelectWeek' and method 'onClick'");
    target.tv_mSelectWeek = Utils.castView(view, R.id.tv_mSelectWeek, "field 'tv_mSelectWeek'", TextView.class);
    view_tv_mSelectWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three layouts are stored only; taps on them are not routed to onClick.
    target.ll_pass_point_layout = Utils.findRequiredViewAsType(source, R.id.ll_pass_point_layout, "field 'll_pass_point_layout'", LinearLayout.class);
    target.ll_mode_style01 = Utils.findRequiredViewAsType(source, R.id.ll_mode_style01, "field 'll_mode_style01'", LinearLayout.class);
    target.ll_mode_style02 = Utils.findRequiredViewAsType(source, R.id.ll_mode_style02, "field 'll_mode_style02'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reserved, "field 'tv_reserved' and method 'onClick'");
    target.tv_reserved = Utils.castView(view, R.id.tv_reserved, "field 'tv_reserved'", TextView.class);
    view_tv_reserved = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shared_seats, "field 'tv_shared_seats' and method 'onClick'");
    target.tv_shared_seats = Utils.castView(view, R.id.tv_shared_seats, "field 'tv_shared_seats'", TextView.class);
    view_tv_shared_seats = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_date, "field 'tv_send_date' and method 'onClick'");
    target.tv_send_date = Utils.castView(view, R.id.tv_send_date, "field 'tv_send_date'", TextView.class);
    view_tv_send_date = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row is a clickable LinearLayout, while tv_pass_point inside the same area is bound
    // without a listener.
    view = Utils.findRequiredView(source, R.id.ll_pass_point_text, "field 'll_pass_point_text' and method 'onClick'");
    target.ll_pass_point_text = Utils.castView(view, R.id.ll_pass_point_text, "field 'll_pass_point_text'", LinearLayout.class);
    view_ll_pass_point_text = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only stored; clicks on this text are not forwarded.
    target.tv_pass_point = Utils.findRequiredViewAsType(source, R.id.tv_pass_point, "field 'tv_pass_point'", TextView.class);
    target.ll_VehicleType2 = Utils.findRequiredViewAsType(source, R.id.ll_VehicleType2, "field 'll_VehicleType2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pass_point_action, "field 'iv_pass_point_action' and method 'onClick'");
    target.iv_pass_point_action = Utils.castView(view, R.id.iv_pass_point_action, "field 'iv_pass_point_action'", ImageView.class);
    view_iv_pass_point_action = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names only the method because this view has no field. A missing id still
    // throws.
    view = Utils.findRequiredView(source, R.id.ll_jj_tab, "method 'onClick'");
    view_ll_jj_tab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The second tab container works the same way: it gets a listener and a kept reference but no
    // fragment field.
    view = Utils.findRequiredView(source, R.id.ll_sj_tab, "method 'onClick'");
    view_ll_sj_tab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Taken into a local variable so the fields can still be cleared after this.target is nulled.
    AirportPickupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second call fails at the guard even if a later step here
    // throws.
    this.target = null;

    // After this point the fragment must not read any of these view fields, because each one is
    // null.
    target.tv_jj = null;
    target.tv_sj = null;
    target.tab_indicator1 = null;
    target.tab_indicator2 = null;
    target.tv_jj2 = null;
    target.tv_sj2 = null;
    target.tv_start_area = null;
    target.tv_end_area = null;
    target.tv_add_point = null;
    target.btn_submit = null;
    target.mRecyclerViewCommonlyLine = null;
    target.mRecyclerViewCommonlyLine2 = null;
    target.tv_selectedDate = null;
    target.tv_mSelectWeek = null;
    target.ll_pass_point_layout = null;
    target.ll_mode_style01 = null;
    target.ll_mode_style02 = null;
    target.tv_reserved = null;
    target.tv_shared_seats = null;
    target.tv_send_date = null;
    target.ll_pass_point_text = null;
    target.tv_pass_point = null;
    target.ll_VehicleType2 = null;
    target.iv_pass_point_action = null;

    // The kept references are needed here because the fragment's fields are already null. Removing
    // each listener drops that view's reference to the fragment.
    view_tv_jj.setOnClickListener(null);
    view_tv_jj = null;

    view_tv_sj.setOnClickListener(null);
    view_tv_sj = null;

    view_tv_jj2.setOnClickListener(null);
    view_tv_jj2 = null;

    view_tv_sj2.setOnClickListener(null);
    view_tv_sj2 = null;

    view_tv_start_area.setOnClickListener(null);
    view_tv_start_area = null;

    view_tv_end_area.setOnClickListener(null);
    view_tv_end_area = null;

    view_tv_add_point.setOnClickListener(null);
    view_tv_add_point = null;

    view_btn_submit.setOnClickListener(null);
    view_btn_submit = null;

    view_tv_selectedDate.setOnClickListener(null);
    view_tv_selectedDate = null;

    view_tv_mSelectWeek.setOnClickListener(null);
    view_tv_mSelectWeek = null;

    view_tv_reserved.setOnClickListener(null);
    view_tv_reserved = null;

    view_tv_shared_seats.setOnClickListener(null);
    view_tv_shared_seats = null;

    view_tv_send_date.setOnClickListener(null);
    view_tv_send_date = null;

    view_ll_pass_point_text.setOnClickListener(null);
    view_ll_pass_point_text = null;

    view_iv_pass_point_action.setOnClickListener(null);
    view_iv_pass_point_action = null;

    // The two tab containers are released only here, since the fragment never held them.
    view_ll_jj_tab.setOnClickListener(null);
    view_ll_jj_tab = null;

    view_ll_sj_tab.setOnClickListener(null);
    view_ll_sj_tab = null;
  }
}
