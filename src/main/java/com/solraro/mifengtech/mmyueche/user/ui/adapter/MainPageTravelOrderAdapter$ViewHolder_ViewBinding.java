/*
 * Connects a travel order holder to its four text views. The constructor resolves each id under
 * the source view with findRequiredViewAsType, which throws, naming the field, if the view is
 * missing or has another type. unbind drops all four references and clears target, so a second
 * call throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class MainPageTravelOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainPageTravelOrderAdapter.ViewHolder target;

  public MainPageTravelOrderAdapter$ViewHolder_ViewBinding(MainPageTravelOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_start_area_name = Utils.findRequiredViewAsType(source, R.id.tv_start_area_name, "field 'tv_start_area_name'", TextView.class);
    target.tv_arrive_area_name = Utils.findRequiredViewAsType(source, R.id.tv_arrive_area_name, "field 'tv_arrive_area_name'", TextView.class);
    target.tv_sendtime = Utils.findRequiredViewAsType(source, R.id.tv_sendtime, "field 'tv_sendtime'", TextView.class);
    target.tv_check_order = Utils.findRequiredViewAsType(source, R.id.tv_check_order, "field 'tv_check_order'", TextView.class);
  }

  @Override
  public void unbind() {
    MainPageTravelOrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as spent; the local copy still lets the fields be
    // nulled below.
    this.target = null;

    target.tv_start_area_name = null;
    target.tv_arrive_area_name = null;
    target.tv_sendtime = null;
    target.tv_check_order = null;
  }
}
