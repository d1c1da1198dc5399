/*
 * Connects InterCityCarOrdersFragment's annotated fields and click handler to views in the
 * inflated layout, on top of what the base class binds. The constructor finds each required view,
 * casts it into the fragment's fields and routes all three click targets to onClick, and unbind
 * reverses this.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment_ViewBinding;

public class InterCityCarOrdersFragment_ViewBinding extends SimpleListFragment_ViewBinding {
  /**
   * Held so that unbind can clear the fragment's fields; set to null to mark the binding as
   * released.
   */
  private InterCityCarOrdersFragment target;

  /**
   * The three views with click listeners are kept so unbind can detach their listeners.
   */
  private View view7f090ee7;

  private View view7f09079a;

  private View view7f09079b;

  public InterCityCarOrdersFragment_ViewBinding(final InterCityCarOrdersFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing view makes findRequiredView throw, and the message names the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.tv_selected_date, "field 'tv_selected_date' and method 'onClick'");
    target.tv_selected_date = Utils.castView(view, R.id.tv_selected_date, "field 'tv_selected_date'", TextView.class);
    view7f090ee7 = view;
    // The debouncing listener drops a click that comes right after another, so a double tap does
    // not open two month dialogs or send two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_sgy = Utils.findRequiredViewAsType(source, R.id.iv_sgy, "field 'iv_sgy'", ImageView.class);
    target.iv_sgyh = Utils.findRequiredViewAsType(source, R.id.iv_sgyh, "field 'iv_sgyh'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_sgy, "method 'onClick'");
    view7f09079a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sgyh, "method 'onClick'");
    view7f09079b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InterCityCarOrdersFragment target = this.target;
    // A second unbind fails here because target was already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_selected_date = null;
    target.iv_sgy = null;
    target.iv_sgyh = null;

    view7f090ee7.setOnClickListener(null);
    view7f090ee7 = null;
    view7f09079a.setOnClickListener(null);
    view7f09079a = null;
    view7f09079b.setOnClickListener(null);
    view7f09079b = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
