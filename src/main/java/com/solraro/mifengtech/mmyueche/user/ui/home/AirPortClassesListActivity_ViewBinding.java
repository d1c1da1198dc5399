/*
 * Uses ButterKnife to attach AirPortClassesListActivity's view fields and click handlers to its
 * layout, then detaches them again. A constructor looks up each required view under a root view,
 * assigns it to the matching activity field and sends clicks on six views to the activity's single
 * onClick(View). The view7f… fields keep those six clickable views so unbind can remove their
 * listeners. Binding must happen after the activity's layout is set, and unbind may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.CalendarNavView;
import com.common.core.widget.xrecyclerview.XRecyclerViewInterCity;
import com.solraro.mifengtech.mmyueche.user.R;

public class AirPortClassesListActivity_ViewBinding implements Unbinder {
    private AirPortClassesListActivity target;

    private View view7f0905dd;
    private View view7f090464;
    private View view7f090458;
    private View view7f0907ac;
    private View view7f090648;
    private View view7f0907d2;

    public AirPortClassesListActivity_ViewBinding(AirPortClassesListActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public AirPortClassesListActivity_ViewBinding(final AirPortClassesListActivity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType throws IllegalStateException when the id is missing or the
        // view has the wrong type; the quoted text only feeds that error message.
        target.mStartCityTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_start_city, "field 'mStartCityTv'", TextView.class);
        target.mEndCityTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_end_city, "field 'mEndCityTv'", TextView.class);
        // A view that is both a field and a click target is looked up first as a plain View, then
        // cast, so the same reference can be kept for unbind.
        view = Utils.findRequiredView(source, R.id.ll_calendar_layout, "field 'll_calendar_layout' and method 'onClick'");
        target.ll_calendar_layout = Utils.castView(view, R.id.ll_calendar_layout, "field 'll_calendar_layout'", LinearLayout.class);
        view7f0905dd = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same target.onClick(v), which has to tell the views
                // apart by v.
                target.onClick(v);
            }
        });
        target.iv_calendar_indicate = Utils.findRequiredViewAsType(source, R.id.iv_calendar_indicate, "field 'iv_calendar_indicate'", ImageView.class);
        target.mCalendarNavView = Utils.findRequiredViewAsType(source, R.id.mCalendarNavView, "field 'mCalendarNavView'", CalendarNavView.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        target.iv_dian_start = Utils.findRequiredViewAsType(source, R.id.iv_dian_start, "field 'iv_dian_start'", ImageView.class);
        target.iv_dian_end = Utils.findRequiredViewAsType(source, R.id.iv_dian_end, "field 'iv_dian_end'", ImageView.class);
        target.iv_dian_time = Utils.findRequiredViewAsType(source, R.id.iv_dian_time, "field 'iv_dian_time'", ImageView.class);
        target.ll_where = Utils.findRequiredViewAsType(source, R.id.ll_where, "field 'll_where'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerViewInterCity.class);
        target.rl_nav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rl_nav'", RelativeLayout.class);
        target.ff_calendar = Utils.findRequiredViewAsType(source, R.id.ff_calendar, "field 'ff_calendar'", FrameLayout.class);
        target.ll_mode_type = Utils.findRequiredViewAsType(source, R.id.ll_mode_type, "field 'll_mode_type'", LinearLayout.class);
        target.ll_business = Utils.findRequiredViewAsType(source, R.id.ll_business, "field 'll_business'", LinearLayout.class);
        target.ll_cjss = Utils.findRequiredViewAsType(source, R.id.ll_cjss, "field 'll_cjss'", LinearLayout.class);
        target.iv_cjss_logo = Utils.findRequiredViewAsType(source, R.id.iv_cjss_logo, "field 'iv_cjss_logo'", ImageView.class);
        target.ll_charter = Utils.findRequiredViewAsType(source, R.id.ll_charter, "field 'll_charter'", FrameLayout.class);
        target.iv_charter_bg = Utils.findRequiredViewAsType(source, R.id.iv_charter_bg, "field 'iv_charter_bg'", ImageView.class);
        target.ll_ll_charter_l = Utils.findRequiredViewAsType(source, R.id.ll_ll_charter_l, "field 'll_ll_charter_l'", LinearLayout.class);
        target.tv_charter_phone = Utils.findRequiredViewAsType(source, R.id.tv_charter_phone, "field 'tv_charter_phone'", TextView.class);
        target.tv_stroke_endorse = Utils.findRequiredViewAsType(source, R.id.tv_stroke_endorse, "field 'tv_stroke_endorse'", TextView.class);
        // Same field-plus-click pattern as the calendar layout, here for iv_stroke_line.
        view7f090464 = Utils.findRequiredView(source, R.id.iv_stroke_line, "field 'iv_stroke_line' and method 'onClick'");
        target.iv_stroke_line = Utils.castView(view7f090464, R.id.iv_stroke_line, "field 'iv_stroke_line'", ImageView.class);
        view7f090464.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on the views only get a click listener; the activity has no field for them, so
        // only the view7f… field here keeps them.
        view7f090458 = Utils.findRequiredView(source, R.id.iv_stroke_back, "method 'onClick'");
        view7f090458.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view7f0907ac = Utils.findRequiredView(source, R.id.ll_start_layout, "method 'onClick'");
        view7f0907ac.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view7f090648 = Utils.findRequiredView(source, R.id.ll_end_layout, "method 'onClick'");
        view7f090648.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view7f0907d2 = Utils.findRequiredView(source, R.id.ll_time_layout, "method 'onClick'");
        view7f0907d2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AirPortClassesListActivity target = this.target;
        // A second call throws because target was nulled by the first, so callers must unbind
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields below so the binding no longer refers to the activity even if
        // a later step throws.
        this.target = null;

        // Nulling each bound field stops the activity from holding views past its own teardown.
        target.mStartCityTv = null;
        target.mEndCityTv = null;
        target.ll_calendar_layout = null;
        target.iv_calendar_indicate = null;
        target.mCalendarNavView = null;
        target.ll_empty = null;
        target.iv_dian_start = null;
        target.iv_dian_end = null;
        target.iv_dian_time = null;
        target.ll_where = null;
        target.mRecyclerView = null;
        target.rl_nav = null;
        target.ff_calendar = null;
        target.ll_mode_type = null;
        target.ll_business = null;
        target.ll_cjss = null;
        target.iv_cjss_logo = null;
        target.ll_charter = null;
        target.iv_charter_bg = null;
        target.ll_ll_charter_l = null;
        target.tv_charter_phone = null;
        target.tv_stroke_endorse = null;
        target.iv_stroke_line = null;

        // Listeners are removed before each reference is dropped, since each listener refers to
        // the activity and would keep it reachable from the view.
        view7f0905dd.setOnClickListener(null);
        view7f0905dd = null;
        view7f090464.setOnClickListener(null);
        view7f090464 = null;
        view7f090458.setOnClickListener(null);
        view7f090458 = null;
        view7f0907ac.setOnClickListener(null);
        view7f0907ac = null;
        view7f090648.setOnClickListener(null);
        view7f090648 = null;
        view7f0907d2.setOnClickListener(null);
        view7f0907d2 = null;
    }
}
