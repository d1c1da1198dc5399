/*
 * Wires the calling screen's views into a CallingFragment in one pass of lookups on an already
 * inflated source view, and undoes it in unbind. The constructor must run after inflation and
 * before target reads any bound field. unbind may be called once; after it, target's view fields
 * are null and no bound view calls back into it.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.ShapeImageView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.RoundAngleImageView;

/**
 * Binds the views of CallingFragment's layout onto its fields and sends five of them to
 * target.onClick. Every id is required: a missing view, or one of another class, makes the
 * constructor throw with the field name in the message.
 */
public class CallingFragment_ViewBinding<T extends CallingFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared last in unbind; a null value is how unbind detects a second
   * call.
   */
  protected T target;

  /**
   * The five clickable views are kept so unbind can detach their listeners, which capture target.
   */
  private View tvTipsView;

  private View tvMoney01View;

  private View tvMoney02View;

  private View rivAdView;

  private View tvCallcarBackView;

  /**
   * Ids are looked up in order, so a throw part way through leaves target with only the fields
   * assigned before it and listeners on only the views reached so far.
   */
  public CallingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.siv_01 = Utils.findRequiredViewAsType(source, R.id.siv_01, "field 'siv_01'", ShapeImageView.class);
    target.siv_02 = Utils.findRequiredViewAsType(source, R.id.siv_02, "field 'siv_02'", ShapeImageView.class);
    target.siv_03 = Utils.findRequiredViewAsType(source, R.id.siv_03, "field 'siv_03'", ShapeImageView.class);
    target.siv_04 = Utils.findRequiredViewAsType(source, R.id.siv_04, "field 'siv_04'", ShapeImageView.class);
    target.siv_05 = Utils.findRequiredViewAsType(source, R.id.siv_05, "field 'siv_05'", ShapeImageView.class);
    // A clickable view is looked up once untyped, kept for unbind, then cast for the field; the
    // message names both the field and the method, so a failure points at either use.
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tv_tips' and method 'onClick'");
    target.tv_tips = Utils.castView(view, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    tvTipsView = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its next posted
    // task, so a fast double tap reaches onClick once; all five views call the same onClick, which
    // has to tell them apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money01, "field 'tv_money01' and method 'onClick'");
    target.tv_money01 = Utils.castView(view, R.id.tv_money01, "field 'tv_money01'", TextView.class);
    tvMoney01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money02, "field 'tv_money02' and method 'onClick'");
    target.tv_money02 = Utils.castView(view, R.id.tv_money02, "field 'tv_money02'", TextView.class);
    tvMoney02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four views are only shown or read, so they get a typed lookup and no listener.
    target.tv_money_calling = Utils.findRequiredViewAsType(source, R.id.tv_money_calling, "field 'tv_money_calling'", TextView.class);
    target.tv_callcarInfo = Utils.findRequiredViewAsType(source, R.id.tv_callcarInfo, "field 'tv_callcarInfo'", TextView.class);
    target.fl_tip = Utils.findRequiredViewAsType(source, R.id.fl_tip, "field 'fl_tip'", FrameLayout.class);
    target.ll_money = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.riv_ad, "field 'riv_ad' and method 'onClick'");
    target.riv_ad = Utils.castView(view, R.id.riv_ad, "field 'riv_ad'", RoundAngleImageView.class);
    rivAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_callcar_back gets a listener but no field on target, so the fragment sees it only as the
    // v passed to onClick.
    view = Utils.findRequiredView(source, R.id.tv_callcar_back, "method 'onClick'");
    tvCallcarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws here instead of reaching the views that were already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops target from holding the view hierarchy; code in target must not use
    // them after this point.
    target.siv_01 = null;
    target.siv_02 = null;
    target.siv_03 = null;
    target.siv_04 = null;
    target.siv_05 = null;
    target.tv_tips = null;
    target.tv_money01 = null;
    target.tv_money02 = null;
    target.tv_money_calling = null;
    target.tv_callcarInfo = null;
    target.fl_tip = null;
    target.ll_money = null;
    target.riv_ad = null;

    // Each listener comes off before its reference is dropped, so a click on a view that survives
    // unbind no longer calls onClick on the fragment.
    tvTipsView.setOnClickListener(null);
    tvTipsView = null;
    tvMoney01View.setOnClickListener(null);
    tvMoney01View = null;
    tvMoney02View.setOnClickListener(null);
    tvMoney02View = null;
    rivAdView.setOnClickListener(null);
    rivAdView = null;
    tvCallcarBackView.setOnClickListener(null);
    tvCallcarBackView = null;

    // Cleared last so the guard at the top fails on any later call.
    this.target = null;
  }
}
