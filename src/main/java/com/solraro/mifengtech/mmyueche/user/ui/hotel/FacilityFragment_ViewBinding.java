/*
 * Looks up the required recyclerView in the source view and assigns it to the fragment's field;
 * unbind clears that field and the stored target.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.travel.CustomStaggeredRecyclerView;

/**
 * Binds the fragment's facility grid into its field.
 */
public class FacilityFragment_ViewBinding implements Unbinder {
  private FacilityFragment target;

  public FacilityFragment_ViewBinding(FacilityFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomStaggeredRecyclerView.class);
  }

  @Override
  public void unbind() {
    FacilityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw instead of touching the fragment
    // again.
    this.target = null;

    target.recyclerView = null;
  }
}
