/*
 * Binds the fragment's date TextView and its two ImageViews from the inflated view, and sends
 * clicks on the date text and on the ll_sgy and ll_sgyh rows to the fragment's onClick. The
 * clickable views are kept in fields only so that unbind can remove their listeners. unbind then
 * clears the fragment fields and finally calls the base binding's unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment_ViewBinding;

public class InterCityCarOrdersFragmentCareMode_ViewBinding extends SimpleListFragment_ViewBinding {
  private InterCityCarOrdersFragmentCareMode target;

  private View selectedDateView;

  private View sgyView;

  private View sgyhView;

  public InterCityCarOrdersFragmentCareMode_ViewBinding(InterCityCarOrdersFragmentCareMode target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is absent from source, and the description string is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_selected_date, "field 'tv_selected_date' and method 'onClick'");
    target.tv_selected_date = Utils.castView(view, R.id.tv_selected_date, "field 'tv_selected_date'", TextView.class);
    selectedDateView = view;
    // The debouncing listener drops rapid repeat clicks before doClick forwards the view to
    // onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_sgy = Utils.findRequiredViewAsType(source, R.id.iv_sgy, "field 'iv_sgy'", ImageView.class);
    target.iv_sgyh = Utils.findRequiredViewAsType(source, R.id.iv_sgyh, "field 'iv_sgyh'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_sgy, "method 'onClick'");
    sgyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sgyh, "method 'onClick'");
    sgyhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InterCityCarOrdersFragmentCareMode target = this.target;
    // target is nulled first, so a second unbind call fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_selected_date = null;
    target.iv_sgy = null;
    target.iv_sgyh = null;

    selectedDateView.setOnClickListener(null);
    selectedDateView = null;
    sgyView.setOnClickListener(null);
    sgyView = null;
    sgyhView.setOnClickListener(null);
    sgyhView = null;

    // The base binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
