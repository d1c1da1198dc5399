/*
 * Connects an AirportSiteFragment to the views of its layout and sends clicks on seventeen of them
 * to the fragment's single onClick(View) method. The constructor looks up each view by resource id
 * in the given root. It casts the view into the matching fragment field, and for each clickable
 * view it keeps a private reference and attaches a click listener. Calling unbind reverses this:
 * it clears the twenty-four fragment fields, detaches every listener and drops the fragment
 * reference. It is meant to run exactly once per instance, and a second call throws.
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

/**
 * Holds the only state needed to undo the binding: the fragment, plus one reference to each view
 * that received a click listener.
 */
public class AirportSiteFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect that the
   * bindings were already cleared.
   */
  private AirportSiteFragment target;

  /**
   * Kept here, apart from target.tv_start_area, because unbind nulls the fragment fields before
   * detaching listeners and still needs a handle on the view.
   */
  private View startAreaView;

  private View endAreaView;

  private View selectedDateView;

  private View selectWeekView;

  private View submitView;

  private View jjView;

  private View sjView;

  private View jj2View;

  private View sj2View;

  private View reservedView;

  private View sharedSeatsView;

  private View passPointActionView;

  private View passPointTextView;

  private View addPointView;

  private View sendDateView;

  private View jzTabView;

  private View szTabView;

  /**
   * Every id looked up here must exist under source; findRequiredView throws IllegalStateException
   * if one is missing, and castView throws if the view is not of the requested type, so a layout
   * change can fail the whole binding at the first bad id.
   */
  public AirportSiteFragment_ViewBinding(final AirportSiteFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only to build the error message when the lookup or cast
    // fails, naming the field and the method that needed this view.
    view = Utils.findRequiredView(source, R.id.tv_start_area, "field 'tv_start_area' and method 'onClick'");
    target.tv_start_area = Utils.castView(view, R.id.tv_start_area, "field 'tv_start_area'", TextView.class);
    startAreaView = view;
    // DebouncingOnClickListener ignores a click that arrives before its re-enable step, posted
    // after the previous click, has run on the main thread, so a fast double tap calls onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor forwards to the same method, so the fragment's
        // onClick must tell the views apart, for example by v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_area, "field 'tv_end_area' and method 'onClick'");
    target.tv_end_area = Utils.castView(view, R.id.tv_end_area, "field 'tv_end_area'", TextView.class);
    endAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selectedDate, "field 'tv_selectedDate' and method 'onClick'");
    target.tv_selectedDate = Utils.castView(view, R.id.tv_selectedDate, "field 'tv_selectedDate'", TextView.class);
    selectedDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mSelectWeek, "field 'tv_mSelectWeek' and method 'onClick'");
    target.tv_mSelectWeek = Utils.castView(view, R.id.tv_mSelectWeek, "field 'tv_mSelectWeek'", TextView.class);
    selectWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which looks up and casts in one
    // call; no private reference is kept because unbind has no listener to remove from them.
    target.mRecyclerViewCommonlyLine = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewCommonlyLine, "field 'mRecyclerViewCommonlyLine'", RecyclerView.class);
    target.mRecyclerViewCommonlyLine2 = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewCommonlyLine2, "field 'mRecyclerViewCommonlyLine2'", RecyclerView.class);
    // The submit button follows the same pattern as the text views; the cast target is Button, so
    // a layout that changes its type fails here.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_mode_style01 = Utils.findRequiredViewAsType(source, R.id.ll_mode_style01, "field 'll_mode_style01'", LinearLayout.class);
    target.ll_mode_style02 = Utils.findRequiredViewAsType(source, R.id.ll_mode_style02, "field 'll_mode_style02'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_jj, "field 'tv_jj' and method 'onClick'");
    target.tv_jj = Utils.castView(view, R.id.tv_jj, "field 'tv_jj'", TextView.class);
    jjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sj, "field 'tv_sj' and method 'onClick'");
    target.tv_sj = Utils.castView(view, R.id.tv_sj, "field 'tv_sj'", TextView.class);
    sjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The indicator fields are declared as plain View, so no cast step is needed, and they get no
    // listener.
    target.tab_indicator1 = Utils.findRequiredView(source, R.id.tab_indicator1, "field 'tab_indicator1'");
    target.tab_indicator2 = Utils.findRequiredView(source, R.id.tab_indicator2, "field 'tab_indicator2'");
    view = Utils.findRequiredView(source, R.id.tv_jj2, "field 'tv_jj2' and method 'onClick'");
    target.tv_jj2 = Utils.castView(view, R.id.tv_jj2, "field 'tv_jj2'", TextView.class);
    jj2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sj2, "field 'tv_sj2' and method 'onClick'");
    target.tv_sj2 = Utils.castView(view, R.id.tv_sj2, "field 'tv_sj2'", TextView.class);
    sj2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reserved, "field 'tv_reserved' and method 'onClick'");
    target.tv_reserved = Utils.castView(view, R.id.tv_reserved, "field 'tv_reserved'", TextView.class);
    reservedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shared_seats, "field 'tv_shared_seats' and method 'onClick'");
    target.tv_shared_seats = Utils.castView(view, R.id.tv_shared_seats, "field 'tv_shared_seats'", TextView.class);
    sharedSeatsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The pass-point action is an ImageView and the pass-point text is a LinearLayout; both are
    // clickable in the same way as the text views.
    view = Utils.findRequiredView(source, R.id.iv_pass_point_action, "field 'iv_pass_point_action' and method 'onClick'");
    target.iv_pass_point_action = Utils.castView(view, R.id.iv_pass_point_action, "field 'iv_pass_point_action'", ImageView.class);
    passPointActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_pass_point_layout = Utils.findRequiredViewAsType(source, R.id.ll_pass_point_layout, "field 'll_pass_point_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_pass_point_text, "field 'll_pass_point_text' and method 'onClick'");
    target.ll_pass_point_text = Utils.castView(view, R.id.ll_pass_point_text, "field 'll_pass_point_text'", LinearLayout.class);
    passPointTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_pass_point = Utils.findRequiredViewAsType(source, R.id.tv_pass_point, "field 'tv_pass_point'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_point, "field 'tv_add_point' and method 'onClick'");
    target.tv_add_point = Utils.castView(view, R.id.tv_add_point, "field 'tv_add_point'", TextView.class);
    addPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_date, "field 'tv_send_date' and method 'onClick'");
    target.tv_send_date = Utils.castView(view, R.id.tv_send_date, "field 'tv_send_date'", TextView.class);
    sendDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_VehicleType2 = Utils.findRequiredViewAsType(source, R.id.ll_VehicleType2, "field 'll_VehicleType2'", LinearLayout.class);
    // These two tabs are bound for clicks only and have no fragment field, so jzTabView and
    // szTabView are the only references through which their listeners can later be removed.
    view = Utils.findRequiredView(source, R.id.ll_jz_tab, "method 'onClick'");
    jzTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sz_tab, "method 'onClick'");
    szTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must be called once after construction; it leaves both the fragment and its views without
   * references to each other through this binding.
   */
  @Override
  public void unbind() {
    // Copies the fragment to a local so the field can be cleared before the individual fields are
    // nulled.
    AirportSiteFragment target = this.target;
    // A second unbind, or one made after a failed clear, throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields means the fragment no longer holds the view hierarchy, so
    // the views can be collected even while the fragment object lives on.
    target.tv_start_area = null;
    target.tv_end_area = null;
    target.tv_selectedDate = null;
    target.tv_mSelectWeek = null;
    target.mRecyclerViewCommonlyLine = null;
    target.mRecyclerViewCommonlyLine2 = null;
    target.btn_submit = null;
    target.ll_mode_style01 = null;
    target.ll_mode_style02 = null;
    target.tv_jj = null;
    target.tv_sj = null;
    target.tab_indicator1 = null;
    target.tab_indicator2 = null;
    target.tv_jj2 = null;
    target.tv_sj2 = null;
    target.tv_reserved = null;
    target.tv_shared_seats = null;
    target.iv_pass_point_action = null;
    target.ll_pass_point_layout = null;
    target.ll_pass_point_text = null;
    target.tv_pass_point = null;
    target.tv_add_point = null;
    target.tv_send_date = null;
    target.ll_VehicleType2 = null;

    // Each anonymous listener captured the final target parameter, so removing the listeners stops
    // the views from holding the fragment; the views were only reachable here through the private
    // fields, which is why they are nulled after.
    startAreaView.setOnClickListener(null);
    startAreaView = null;
    endAreaView.setOnClickListener(null);
    endAreaView = null;
    selectedDateView.setOnClickListener(null);
    selectedDateView = null;
    selectWeekView.setOnClickListener(null);
    selectWeekView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    jjView.setOnClickListener(null);
    jjView = null;
    sjView.setOnClickListener(null);
    sjView = null;
    jj2View.setOnClickListener(null);
    jj2View = null;
    sj2View.setOnClickListener(null);
    sj2View = null;
    reservedView.setOnClickListener(null);
    reservedView = null;
    sharedSeatsView.setOnClickListener(null);
    sharedSeatsView = null;
    passPointActionView.setOnClickListener(null);
    passPointActionView = null;
    passPointTextView.setOnClickListener(null);
    passPointTextView = null;
    addPointView.setOnClickListener(null);
    addPointView = null;
    sendDateView.setOnClickListener(null);
    sendDateView = null;
    // The tab listeners can only be detached through these private fields, since the fragment
    // never had fields for them.
    jzTabView.setOnClickListener(null);
    jzTabView = null;
    szTabView.setOnClickListener(null);
    szTabView = null;
  }
}
