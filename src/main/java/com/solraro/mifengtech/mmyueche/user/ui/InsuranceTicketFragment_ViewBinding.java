/*
 * Connects an InsuranceTicketFragment to its grid RecyclerView and removes that reference on
 * unbind. The binding must be built after inflation, and unbind may be called only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class InsuranceTicketFragment_ViewBinding implements Unbinder {
  private InsuranceTicketFragment target;

  public InsuranceTicketFragment_ViewBinding(InsuranceTicketFragment target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing from the layout or is not a RecyclerView.
    target.mRecyclerViewShortcutMenu = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewShortcutMenu, "field 'mRecyclerViewShortcutMenu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InsuranceTicketFragment target = this.target;
    // A repeated unbind throws, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewShortcutMenu = null;
  }
}
