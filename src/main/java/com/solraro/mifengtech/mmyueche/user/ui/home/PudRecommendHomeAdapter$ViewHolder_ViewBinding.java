/*
 * Connects a PudRecommendHomeAdapter.ViewHolder to its row: the constructor finds the airport_name
 * TextView in source and stores it on the holder, and unbind clears that field.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class PudRecommendHomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PudRecommendHomeAdapter.ViewHolder target;

  public PudRecommendHomeAdapter$ViewHolder_ViewBinding(PudRecommendHomeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.airport_name = Utils.findRequiredViewAsType(source, R.id.airport_name, "field 'airport_name'", TextView.class);
  }

  @Override
  public void unbind() {
    PudRecommendHomeAdapter.ViewHolder target = this.target;
    // Clearing this.target comes first, so any later unbind call fails this null check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.airport_name = null;
  }
}
