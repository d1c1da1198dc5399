/*
 * Connects the care-mode order fragment to its layout: it finds the date label and the two tab
 * icons and assigns them to the fragment. The date label and the two tab containers send their
 * clicks to the fragment's onClick through a DebouncingOnClickListener. unbind reverses this: it
 * clears the fields, detaches the three listeners and then unbinds the base class.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment_ViewBinding;

public class TcuBusOrdersFragmentCareMode_ViewBinding extends SimpleListFragment_ViewBinding {
  private TcuBusOrdersFragmentCareMode target;

  /**
   * Holds the clickable views so that unbind can detach their listeners.
   */
  private View view7f090ee7;

  private View view7f09079a;

  private View view7f09079b;

  public TcuBusOrdersFragmentCareMode_ViewBinding(final TcuBusOrdersFragmentCareMode target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id, and the message names the field and
    // the method that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_selected_date, "field 'tv_selected_date' and method 'onClick'");
    target.tv_selected_date = Utils.castView(view, R.id.tv_selected_date, "field 'tv_selected_date'", TextView.class);
    view7f090ee7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_sgy = Utils.findRequiredViewAsType(source, R.id.iv_sgy, "field 'iv_sgy'", ImageView.class);
    target.iv_sgyh = Utils.findRequiredViewAsType(source, R.id.iv_sgyh, "field 'iv_sgyh'", ImageView.class);
    // The tab containers are used only for clicks and are not stored on the fragment.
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
    TcuBusOrdersFragmentCareMode target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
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

    // The base class is unbound last, after this class has released its own views.
    super.unbind();
  }
}
