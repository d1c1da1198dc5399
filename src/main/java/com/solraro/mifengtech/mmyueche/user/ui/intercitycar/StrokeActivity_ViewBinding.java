/*
 * Connects StrokeActivity's annotated fields and its onClick method to the views of its layout.
 * The constructor finds each view by id under the source view and casts it into the matching
 * field. For the seven clickable views it installs a DebouncingOnClickListener that forwards to
 * target.onClick, and it keeps those views in fields. unbind reverses this by clearing the
 * activity fields and removing the listeners, and it may be called only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class StrokeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings are already released.
   */
  private StrokeActivity target;

  /**
   * Each of these fields keeps one clicked view so unbind can detach its listener.
   */
  private View view7f090f81;

  private View view7f090f76;

  private View view7f090f83;

  private View view7f090f85;

  private View view7f090f67;

  private View view7f090464;

  private View view7f090458;

  @UiThread
  public StrokeActivity_ViewBinding(StrokeActivity target) {
    // Uses the window's decor view as the root where all ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrokeActivity_ViewBinding(final StrokeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed forms fail with the quoted description when the id is absent
    // from the layout, so every id listed here must exist.
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.layout_stroke_calendar, "field 'mCalendarLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_stroke_previous_day, "field 'mPreviousDayTv' and method 'onClick'");
    target.mPreviousDayTv = Utils.castView(view, R.id.tv_stroke_previous_day, "field 'mPreviousDayTv'", TextView.class);
    view7f090f81 = view;
    // Forwards to onClick while suppressing taps repeated in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stroke_next_day, "field 'mNextDayTv' and method 'onClick'");
    target.mNextDayTv = Utils.castView(view, R.id.tv_stroke_next_day, "field 'mNextDayTv'", TextView.class);
    view7f090f76 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stroke_selected_date, "field 'mSelectedDateTv' and method 'onClick'");
    target.mSelectedDateTv = Utils.castView(view, R.id.tv_stroke_selected_date, "field 'mSelectedDateTv'", TextView.class);
    view7f090f83 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_xrv_stroke_viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_stroke_start_city, "field 'mStartCityTv' and method 'onClick'");
    target.mStartCityTv = Utils.castView(view, R.id.tv_stroke_start_city, "field 'mStartCityTv'", TextView.class);
    view7f090f85 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stroke_end_city, "field 'mEndCityTv' and method 'onClick'");
    target.mEndCityTv = Utils.castView(view, R.id.tv_stroke_end_city, "field 'mEndCityTv'", TextView.class);
    view7f090f67 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The line and back views have no field in the activity; they are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.iv_stroke_line, "method 'onClick'");
    view7f090464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stroke_back, "method 'onClick'");
    view7f090458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StrokeActivity target = this.target;
    // A second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from reaching its views through them after unbind.
    target.mCalendarLayout = null;
    target.mPreviousDayTv = null;
    target.mNextDayTv = null;
    target.mSelectedDateTv = null;
    target.mViewPager = null;
    target.mStartCityTv = null;
    target.mEndCityTv = null;

    // Removing each listener drops the reference it holds to the activity.
    view7f090f81.setOnClickListener(null);
    view7f090f81 = null;
    view7f090f76.setOnClickListener(null);
    view7f090f76 = null;
    view7f090f83.setOnClickListener(null);
    view7f090f83 = null;
    view7f090f85.setOnClickListener(null);
    view7f090f85 = null;
    view7f090f67.setOnClickListener(null);
    view7f090f67 = null;
    view7f090464.setOnClickListener(null);
    view7f090464 = null;
    view7f090458.setOnClickListener(null);
    view7f090458 = null;
  }
}
