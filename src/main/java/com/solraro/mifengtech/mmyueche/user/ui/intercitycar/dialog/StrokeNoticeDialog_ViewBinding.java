/*
 * Connects a StrokeNoticeDialog to the views of its layout: each required view is looked up by id
 * in a source view, cast to its field type and stored on the dialog. Six of these views get click
 * listeners, and all six forward to the dialog's single onClick(View). The clickable views are
 * also kept in private fields so that unbind() can detach their listeners later. The constructor
 * must run after the dialog's content is in place, and unbind() may be called only once, since a
 * second call throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class StrokeNoticeDialog_ViewBinding implements Unbinder {
    private StrokeNoticeDialog target;

    /**
     * Each of these six fields holds one clickable view, only so that unbind() can remove its
     * listener and drop the reference.
     */
    private View view7f0900f1;

    private View view7f0900f2;

    private View view7f090f7f;

    private View view7f09052a;

    private View view7f090361;

    private View view7f0906e5;

    /**
     * Uses the dialog window's decor view as the lookup root, so the window must already exist and
     * hold the inflated content when this runs.
     */
    @UiThread
    public StrokeNoticeDialog_ViewBinding(StrokeNoticeDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StrokeNoticeDialog_ViewBinding(final StrokeNoticeDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is missing from source, and
        // the given text names the field and method in the message. castView throws in the same
        // way when the view is not a Button.
        view = Utils.findRequiredView(source, R.id.btn_stroke_notice_know, "field 'mKonwBtn' and method 'onClick'");
        target.mKonwBtn = Utils.castView(view, R.id.btn_stroke_notice_know, "field 'mKonwBtn'", Button.class);
        view7f0900f1 = view;
        // Every click listener forwards to target.onClick, so that method must tell the views
        // apart by id. The debouncing listener suppresses rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_stroke_notice_know2, "field 'btn_stroke_notice_know2' and method 'onClick'");
        target.btn_stroke_notice_know2 = Utils.castView(view, R.id.btn_stroke_notice_know2, "field 'btn_stroke_notice_know2'", Button.class);
        view7f0900f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_stroke_notice_look_info, "field 'mLookInfoTv' and method 'onClick'");
        target.mLookInfoTv = Utils.castView(view, R.id.tv_stroke_notice_look_info, "field 'mLookInfoTv'", TextView.class);
        view7f090f7f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_stroke_notice_agree_root, "field 'mAgreeRootLayout' and method 'onClick'");
        target.mAgreeRootLayout = Utils.castView(view, R.id.layout_stroke_notice_agree_root, "field 'mAgreeRootLayout'", LinearLayout.class);
        view7f09052a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // These views get no listener and need no tracking field, so unbind() only clears the
        // dialog's references to them.
        target.mNoticeAgreeIv = Utils.findRequiredViewAsType(source, R.id.iv_stroke_notice_agree, "field 'mNoticeAgreeIv'", ImageView.class);
        target.ll_businformation = Utils.findRequiredViewAsType(source, R.id.ll_businformation, "field 'll_businformation'", LinearLayout.class);
        target.ll_notice_layout = Utils.findRequiredViewAsType(source, R.id.ll_notice_layout, "field 'll_notice_layout'", LinearLayout.class);
        target.tv_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tv_notice_title'", TextView.class);
        target.iv_notice_tips = Utils.findRequiredViewAsType(source, R.id.iv_notice_tips, "field 'iv_notice_tips'", ImageView.class);
        target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
        target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.hh_ScrollView, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.tv_stroke_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_stroke_notice_title, "field 'tv_stroke_notice_title'", TextView.class);
        target.ll_booking_popup_img_layout = Utils.findRequiredViewAsType(source, R.id.ll_booking_popup_img_layout, "field 'll_booking_popup_img_layout'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.iv_booking_popup_img, "field 'iv_booking_popup_img' and method 'onClick'");
        target.iv_booking_popup_img = Utils.castView(view, R.id.iv_booking_popup_img, "field 'iv_booking_popup_img'", ImageView.class);
        view7f090361 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // This view is bound for its click alone: the dialog gets no field for it, only the
        // listener and the tracking field below.
        view = Utils.findRequiredView(source, R.id.ll_notice_not_tips, "method 'onClick'");
        view7f0906e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears every view field that the constructor set on the dialog and removes all six click
     * listeners, so the views no longer hold a path back to the dialog.
     */
    @Override
    public void unbind() {
        StrokeNoticeDialog target = this.target;
        // Nulling target right after this check makes a second unbind() fail fast instead of
        // touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mKonwBtn = null;
        target.btn_stroke_notice_know2 = null;
        target.mLookInfoTv = null;
        target.mAgreeRootLayout = null;
        target.mNoticeAgreeIv = null;
        target.ll_businformation = null;
        target.ll_notice_layout = null;
        target.tv_notice_title = null;
        target.iv_notice_tips = null;
        target.ll_container = null;
        target.mHorizontalScrollView = null;
        target.webview = null;
        target.tv_stroke_notice_title = null;
        target.ll_booking_popup_img_layout = null;
        target.iv_booking_popup_img = null;

        // Removing each listener before dropping the view reference means a click arriving after
        // unbind() no longer calls into the dialog.
        view7f0900f1.setOnClickListener(null);
        view7f0900f1 = null;
        view7f0900f2.setOnClickListener(null);
        view7f0900f2 = null;
        view7f090f7f.setOnClickListener(null);
        view7f090f7f = null;
        view7f09052a.setOnClickListener(null);
        view7f09052a = null;
        view7f090361.setOnClickListener(null);
        view7f090361 = null;
        view7f0906e5.setOnClickListener(null);
        view7f0906e5 = null;
    }
}
