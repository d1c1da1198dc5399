/*
 * Looks up the holder's three TextViews by id in the row view and assigns them to its fields;
 * findRequiredViewAsType fails at construction if an id is missing or is not a TextView. unbind
 * clears those fields and the stored target.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class SiteAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SiteAddressAdapter.ViewHolder target;

  public SiteAddressAdapter$ViewHolder_ViewBinding(SiteAddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_context = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tv_context'", TextView.class);
    target.tv_datetime = Utils.findRequiredViewAsType(source, R.id.tv_datetime, "field 'tv_datetime'", TextView.class);
  }

  @Override
  public void unbind() {
    SiteAddressAdapter.ViewHolder target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_context = null;
    target.tv_datetime = null;
  }
}
