/*
 * Finds the required city text view in the source layout and stores it on the holder, and unbind
 * clears that reference; a second call to unbind throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class CitySelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CitySelectAdapter.ViewHolder target;

  public CitySelectAdapter$ViewHolder_ViewBinding(CitySelectAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
  }

  @Override
  public void unbind() {
    CitySelectAdapter.ViewHolder target = this.target;
    // The target is nulled before its field, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_city = null;
  }
}
