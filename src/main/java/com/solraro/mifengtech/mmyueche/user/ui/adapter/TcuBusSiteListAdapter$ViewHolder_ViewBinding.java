/*
 * Binds the row's single site-name TextView into TcuBusSiteListAdapter.ViewHolder and clears it
 * again on unbind().
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class TcuBusSiteListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TcuBusSiteListAdapter.ViewHolder target;

  public TcuBusSiteListAdapter$ViewHolder_ViewBinding(TcuBusSiteListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_site_name = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tv_site_name'", TextView.class);
  }

  @Override
  public void unbind() {
    TcuBusSiteListAdapter.ViewHolder target = this.target;
    // A second unbind() throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_site_name = null;
  }
}
