/*
 * Wires the six views of one coupon-package row into a CoupListAdapter.ViewHolder and later clears
 * them again. The constructor fills the holder's fields from the row view, and unbind drops those
 * references. The two must run in that order, with at most one unbind per binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.couppkg.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;

public class CoupListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CoupListAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is absent from source or the view is not of the requested class,
   * so the row layout must contain all six ids.
   */
  public CoupListAdapter$ViewHolder_ViewBinding(CoupListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_coup_pkg_name = Utils.findRequiredViewAsType(source, R.id.tv_coup_pkg_name, "field 'tv_coup_pkg_name'", TextView.class);
    target.tv_coup_pkg_price = Utils.findRequiredViewAsType(source, R.id.tv_coup_pkg_price, "field 'tv_coup_pkg_price'", TextView.class);
    target.iv_primary_img_url = Utils.findRequiredViewAsType(source, R.id.iv_primary_img_url, "field 'iv_primary_img_url'", ImageView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", WarpLinearLayout.class);
    target.tv_is_sale = Utils.findRequiredViewAsType(source, R.id.tv_is_sale, "field 'tv_is_sale'", TextView.class);
    target.ll_coup_details = Utils.findRequiredViewAsType(source, R.id.ll_coup_details, "field 'll_coup_details'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CoupListAdapter.ViewHolder target = this.target;
    // A second unbind is refused rather than ignored, because target was set to null by the first
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_coup_pkg_name = null;
    target.tv_coup_pkg_price = null;
    target.iv_primary_img_url = null;
    target.tagLayout = null;
    target.tv_is_sale = null;
    target.ll_coup_details = null;
  }
}
