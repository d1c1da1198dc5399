/*
 * Binds StrokeNoticeDialog3's annotated fields to views in its layout and routes clicks on the
 * popup image, the second know button and the don't-remind row to the dialog's onClick. The
 * constructor looks each id up once, and binding fails right away if a required view is absent.
 * unbind reverses every assignment, detaches the three listeners and may be called only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class StrokeNoticeDialog3_ViewBinding implements Unbinder {
  private StrokeNoticeDialog3 target;

  /**
   * The three click targets are kept so that unbind can remove their listeners.
   */
  private View viewBookingPopupImg;

  private View viewBtnStrokeNoticeKnow2;

  private View viewLlNoticeNotTips;

  public StrokeNoticeDialog3_ViewBinding(StrokeNoticeDialog3 target) {
    // Without an explicit root, views are searched from the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public StrokeNoticeDialog3_ViewBinding(final StrokeNoticeDialog3 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type, using the quoted description
    // in the message; tv_notice_content is not bound here, because the dialog finds it itself.
    target.ll_businformation = Utils.findRequiredViewAsType(source, R.id.ll_businformation, "field 'll_businformation'", LinearLayout.class);
    target.ll_notice_layout = Utils.findRequiredViewAsType(source, R.id.ll_notice_layout, "field 'll_notice_layout'", LinearLayout.class);
    target.tv_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tv_notice_title'", TextView.class);
    target.iv_notice_tips = Utils.findRequiredViewAsType(source, R.id.iv_notice_tips, "field 'iv_notice_tips'", ImageView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_booking_popup_img, "field 'iv_booking_popup_img' and method 'onClick'");
    target.iv_booking_popup_img = Utils.castView(view, R.id.iv_booking_popup_img, "field 'iv_booking_popup_img'", ImageView.class);
    viewBookingPopupImg = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_not_tips = Utils.findRequiredViewAsType(source, R.id.tv_not_tips, "field 'tv_not_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_stroke_notice_know2, "field 'btn_stroke_notice_know2' and method 'onClick'");
    target.btn_stroke_notice_know2 = Utils.castView(view, R.id.btn_stroke_notice_know2, "field 'btn_stroke_notice_know2'", Button.class);
    viewBtnStrokeNoticeKnow2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row has no field, only a click handler, so only the view reference is kept.
    view = Utils.findRequiredView(source, R.id.ll_notice_not_tips, "method 'onClick'");
    viewLlNoticeNotTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StrokeNoticeDialog3 target = this.target;
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_businformation = null;
    target.ll_notice_layout = null;
    target.tv_notice_title = null;
    target.iv_notice_tips = null;
    target.ll_container = null;
    target.iv_booking_popup_img = null;
    target.tv_not_tips = null;
    target.btn_stroke_notice_know2 = null;

    // Detaching listeners stops the views from holding the dialog after unbind.
    viewBookingPopupImg.setOnClickListener(null);
    viewBookingPopupImg = null;
    viewBtnStrokeNoticeKnow2.setOnClickListener(null);
    viewBtnStrokeNoticeKnow2 = null;
    viewLlNoticeNotTips.setOnClickListener(null);
    viewLlNoticeNotTips = null;
  }
}
