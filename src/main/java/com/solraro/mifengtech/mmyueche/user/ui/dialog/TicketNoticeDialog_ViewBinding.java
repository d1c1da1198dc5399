/*
 * Binds a TicketNoticeDialog's agreement image and notice text, and attaches debouncing click
 * listeners to the acknowledge button, agree row, look-info label and close icon. Each listener
 * routes to TicketNoticeDialog.onClick. unbind releases the fields and listeners and may run only
 * once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class TicketNoticeDialog_ViewBinding implements Unbinder {
    private TicketNoticeDialog target;

    private View btnKnowView;
    private View agreeRootView;
    private View lookInfoView;
    private View closeView;

    /**
     * Uses the dialog window's decor view as the search root, so any view in the window's
     * hierarchy can be found; getWindow must not return null here.
     */
    public TicketNoticeDialog_ViewBinding(TicketNoticeDialog dialog) {
        this(dialog, dialog.getWindow().getDecorView());
    }

    public TicketNoticeDialog_ViewBinding(TicketNoticeDialog target, View source) {
        this.target = target;


        // A missing view, or a view of another type, fails here with an IllegalStateException
        // naming the field.
        target.mNoticeAgreeIv = Utils.findRequiredViewAsType(source, R.id.iv_ticket_class_info_notice_agree, "field 'mNoticeAgreeIv'", ImageView.class);
        target.tv_ticket_notice = Utils.findRequiredViewAsType(source, R.id.tv_ticket_notice, "field 'tv_ticket_notice'", TextView.class);

        // None of the four click targets is a field of the dialog, so each view is kept here only
        // so that unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.btn_ticket_class_info_notice_know, "method 'onClick'");
        btnKnowView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap on the agree row cannot toggle the selection twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_ticket_class_info_notice_agree_root, "method 'onClick'");
        agreeRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_ticket_class_info_notice_look_info, "method 'onClick'");
        lookInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TicketNoticeDialog target = this.target;
        // A second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNoticeAgreeIv = null;
        target.tv_ticket_notice = null;

        // Removing the listeners drops the views' references back to the dialog.
        btnKnowView.setOnClickListener(null);
        btnKnowView = null;
        agreeRootView.setOnClickListener(null);
        agreeRootView = null;
        lookInfoView.setOnClickListener(null);
        lookInfoView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
