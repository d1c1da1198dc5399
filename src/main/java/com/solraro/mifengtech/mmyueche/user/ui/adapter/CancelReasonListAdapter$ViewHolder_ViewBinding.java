/*
 * Connects a cancel-reason row holder to its single text view: the constructor finds the required
 * view in the source layout and stores it on the holder, and unbind clears that reference.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class CancelReasonListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CancelReasonListAdapter.ViewHolder target;

  public CancelReasonListAdapter$ViewHolder_ViewBinding(CancelReasonListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    CancelReasonListAdapter.ViewHolder target = this.target;
    // Calling unbind a second time finds the target already null and throws, so each binding is
    // released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}
