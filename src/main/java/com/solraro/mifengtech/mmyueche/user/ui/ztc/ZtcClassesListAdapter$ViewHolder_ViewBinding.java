/*
 * Fills the fifteen view fields of ZtcClassesListAdapter.ViewHolder from an inflated row view, and
 * can clear them again. ButterKnife.bind in the ViewHolder constructor builds an instance of this
 * class from the holder and its item view. The constructor must run before any of those fields are
 * read, and unbind may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ztc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class ZtcClassesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are being filled. unbind sets this to null, which is how it detects a
   * second call.
   */
  private ZtcClassesListAdapter.ViewHolder target;

  public ZtcClassesListAdapter$ViewHolder_ViewBinding(ZtcClassesListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view in source by id and casts it to the given class. ButterKnife
    // throws when the id is missing, and puts the quoted field name in the error message. A row
    // layout that lacks one of these ids therefore fails here, when the holder is created, rather
    // than later in bindItemViewData.
    target.tv_yj = Utils.findRequiredViewAsType(source, R.id.tv_yj, "field 'tv_yj'", TextView.class);
    target.tv_fh = Utils.findRequiredViewAsType(source, R.id.tv_fh, "field 'tv_fh'", TextView.class);
    target.tv_fc = Utils.findRequiredViewAsType(source, R.id.tv_fc, "field 'tv_fc'", TextView.class);
    target.tv_q = Utils.findRequiredViewAsType(source, R.id.tv_q, "field 'tv_q'", TextView.class);
    target.tv_send_time = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tv_send_time'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_start_site = Utils.findRequiredViewAsType(source, R.id.tv_start_site, "field 'tv_start_site'", TextView.class);
    target.tv_end_site = Utils.findRequiredViewAsType(source, R.id.tv_end_site, "field 'tv_end_site'", TextView.class);
    target.ll_original_price = Utils.findRequiredViewAsType(source, R.id.ll_original_price, "field 'll_original_price'", LinearLayout.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_groupbuy_status = Utils.findRequiredViewAsType(source, R.id.tv_groupbuy_status, "field 'tv_groupbuy_status'", TextView.class);
    target.tv_groupbuy_num = Utils.findRequiredViewAsType(source, R.id.tv_groupbuy_num, "field 'tv_groupbuy_num'", TextView.class);
    target.ll_btn_layout = Utils.findRequiredViewAsType(source, R.id.ll_btn_layout, "field 'll_btn_layout'", LinearLayout.class);
    target.tv_tags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tv_tags'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the holder in hand while this.target is cleared, before its fields are
    // nulled.
    ZtcClassesListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the holder no longer points at the row's views.
    target.tv_yj = null;
    target.tv_fh = null;
    target.tv_fc = null;
    target.tv_q = null;
    target.tv_send_time = null;
    target.tv_price = null;
    target.tv_start_site = null;
    target.tv_end_site = null;
    target.ll_original_price = null;
    target.tv_original_price = null;
    target.tv_groupbuy_status = null;
    target.tv_groupbuy_num = null;
    target.ll_btn_layout = null;
    target.tv_tags = null;
    target.ll_item = null;
  }
}
