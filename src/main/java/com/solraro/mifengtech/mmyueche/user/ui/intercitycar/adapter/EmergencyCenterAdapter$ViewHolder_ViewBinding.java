/*
 * Connects an EmergencyCenterAdapter.ViewHolder to its row layout. The constructor looks up the
 * phone-number and line-name TextViews by id and stores them in the holder, failing if either is
 * missing or has another type; unbind clears both again.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class EmergencyCenterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EmergencyCenterAdapter.ViewHolder target;

  public EmergencyCenterAdapter$ViewHolder_ViewBinding(EmergencyCenterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_phone_number = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tv_phone_number'", TextView.class);
    target.tv_line_name = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'tv_line_name'", TextView.class);
  }

  @Override
  public void unbind() {
    EmergencyCenterAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone_number = null;
    target.tv_line_name = null;
  }
}
