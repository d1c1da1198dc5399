package com.solraro.mifengtech.mmyueche.user.ui.caremode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;

/**
 * Binds ProfileFragment's six views and routes clicks on six rows to OnClick.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View llCareModeView;

  private View llMessageView;

  private View llSettingView;

  private View llPersonalView;

  private View llUsuallyContactsView;

  private View llMywalletView;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // lightStatus is bound as a plain View, so only its presence is checked, not its type.
    target.lightStatus = Utils.findRequiredView(source, R.id.lightStatus, "field 'lightStatus'");
    target.civ_pic = Utils.findRequiredViewAsType(source, R.id.civ_pic, "field 'civ_pic'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.iv_header_bg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'iv_header_bg'", ImageView.class);
    target.iv_msg_red = Utils.findRequiredViewAsType(source, R.id.iv_msg_red, "field 'iv_msg_red'", ImageView.class);
    // The clickable rows get no field on the target. The fields above keep them only so unbind can
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.ll_care_mode, "method 'OnClick'");
    llCareModeView = view;
    // The debouncing listener lets a rapid double tap reach OnClick once, so a screen is not
    // opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "method 'OnClick'");
    llMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'OnClick'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal, "method 'OnClick'");
    llPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_usually_contacts, "method 'OnClick'");
    llUsuallyContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mywallet, "method 'OnClick'");
    llMywalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // Unbinding twice throws. target is cleared before anything else so that a repeat call hits
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lightStatus = null;
    target.civ_pic = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.iv_header_bg = null;
    target.iv_msg_red = null;

    // Listeners that capture the fragment are removed, so views that outlive the binding stop
    // referencing it.
    llCareModeView.setOnClickListener(null);
    llCareModeView = null;
    llMessageView.setOnClickListener(null);
    llMessageView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    llPersonalView.setOnClickListener(null);
    llPersonalView = null;
    llUsuallyContactsView.setOnClickListener(null);
    llUsuallyContactsView = null;
    llMywalletView.setOnClickListener(null);
    llMywalletView = null;
  }
}
