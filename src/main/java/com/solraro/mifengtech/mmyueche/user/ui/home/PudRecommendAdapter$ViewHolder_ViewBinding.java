/*
 * Connects a PudRecommendAdapter.ViewHolder to its row: the constructor finds the airport_name
 * TextView in source and stores it on the holder, and unbind clears that field again.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class PudRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PudRecommendAdapter.ViewHolder target;

  public PudRecommendAdapter$ViewHolder_ViewBinding(PudRecommendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.airport_name = Utils.findRequiredViewAsType(source, R.id.airport_name, "field 'airport_name'", TextView.class);
  }

  @Override
  public void unbind() {
    PudRecommendAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.airport_name = null;
  }
}
