/*
 * Binds the fragment's views for ButterKnife. The constructor looks up each required view in the
 * source view, casts it, stores it in the fragment's field, and attaches a debouncing click
 * listener that forwards to TicketPanelFragment.onClick. Every view except ff_tab is also kept
 * locally, so unbind can null the fragment's fields, detach those listeners and drop its own
 * references. A binding can be cleared only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class TicketPanelFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind is detected.
     */
    private TicketPanelFragment target;

    /**
     * Kept separately from the fragment's fields so their listeners can still be removed after
     * those fields are nulled.
     */
    private View intercitycarSwitchView;
    private View selectedDateView;
    private View selectWeekView;
    private View startAreaView;
    private View endAreaView;
    private View submitView;

    public TicketPanelFragment_ViewBinding(final TicketPanelFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, naming the field and
        // method in the message.
        view = Utils.findRequiredView(source, R.id.btn_intercitycar_switch, "field 'btn_intercitycar_switch' and method 'onClick'");
        target.btn_intercitycar_switch = Utils.castView(view, R.id.btn_intercitycar_switch, "field 'btn_intercitycar_switch'", ImageView.class);
        intercitycarSwitchView = view;
        // The ButterKnife debouncing listener ignores further clicks until the current one is
        // handled, and only then calls onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_selectedDate, "field 'tv_selectedDate' and method 'onClick'");
        target.tv_selectedDate = Utils.castView(view, R.id.tv_selectedDate, "field 'tv_selectedDate'", TextView.class);
        selectedDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mSelectWeek, "field 'tv_mSelectWeek' and method 'onClick'");
        target.tv_mSelectWeek = Utils.castView(view, R.id.tv_mSelectWeek, "field 'tv_mSelectWeek'", TextView.class);
        selectWeekView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_area, "field 'tv_start_area' and method 'onClick'");
        target.tv_start_area = Utils.castView(view, R.id.tv_start_area, "field 'tv_start_area'", TextView.class);
        startAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_area, "field 'tv_end_area' and method 'onClick'");
        target.tv_end_area = Utils.castView(view, R.id.tv_end_area, "field 'tv_end_area'", TextView.class);
        endAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ff_tab has no click handler, so only the field is bound and no local view is kept.
        target.ff_tab = Utils.findRequiredViewAsType(source, R.id.ff_tab, "field 'ff_tab'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        TicketPanelFragment target = this.target;
        // Calling unbind a second time throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.btn_intercitycar_switch = null;
        target.tv_selectedDate = null;
        target.tv_mSelectWeek = null;
        target.tv_start_area = null;
        target.tv_end_area = null;
        target.btn_submit = null;
        target.ff_tab = null;
        // Listeners are removed so the views no longer hold the fragment through the anonymous
        // classes.
        intercitycarSwitchView.setOnClickListener(null);
        intercitycarSwitchView = null;
        selectedDateView.setOnClickListener(null);
        selectedDateView = null;
        selectWeekView.setOnClickListener(null);
        selectWeekView = null;
        startAreaView.setOnClickListener(null);
        startAreaView = null;
        endAreaView.setOnClickListener(null);
        endAreaView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
