/*
 * Links PriceRangeAdapter.ViewHolder's tv_name field to the R.id.tv_name TextView found under the
 * row's root view, and clears that field again on unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel.adpater;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class PriceRangeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PriceRangeAdapter.ViewHolder target;

  public PriceRangeAdapter$ViewHolder_ViewBinding(PriceRangeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    PriceRangeAdapter.ViewHolder target = this.target;
    // The first unbind drops the target reference, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}
