/*
 * Finds each row view of an order list item by its id inside the source view, casts it to the
 * declared type and stores it in the matching ViewHolder field. Butter Knife's Utils throws if a
 * required view is missing or has another type. unbind() later clears every one of those fields.
 * The binding is one-shot: it must be made before the holder is used, and it may be unbound only
 * once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class SmallExpressOrdersAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. It is set to null in unbind(), which marks the bindings as
   * cleared.
   */
  private SmallExpressOrdersAdapter.ViewHolder target;

  public SmallExpressOrdersAdapter$ViewHolder_ViewBinding(SmallExpressOrdersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_order_sn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tv_order_sn'", TextView.class);
    target.tv_start_area = Utils.findRequiredViewAsType(source, R.id.tv_start_area, "field 'tv_start_area'", TextView.class);
    target.tv_start_user = Utils.findRequiredViewAsType(source, R.id.tv_start_user, "field 'tv_start_user'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_end_area = Utils.findRequiredViewAsType(source, R.id.tv_end_area, "field 'tv_end_area'", TextView.class);
    target.tv_end_user = Utils.findRequiredViewAsType(source, R.id.tv_end_user, "field 'tv_end_user'", TextView.class);
    target.tv_order_datetime = Utils.findRequiredViewAsType(source, R.id.tv_order_datetime, "field 'tv_order_datetime'", TextView.class);
    target.tv_collection_time = Utils.findRequiredViewAsType(source, R.id.tv_collection_time, "field 'tv_collection_time'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // The divider is bound as a plain View with findRequiredView, so no cast is needed.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
  }

  @Override
  public void unbind() {
    // The holder is copied to a local and the field is set to null before the views are cleared,
    // so a second unbind() finds null and throws instead of clearing twice.
    SmallExpressOrdersAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the holder's references to the row's views once the
    // bindings are released.
    target.tv_order_sn = null;
    target.tv_start_area = null;
    target.tv_start_user = null;
    target.tv_status = null;
    target.tv_end_area = null;
    target.tv_end_user = null;
    target.tv_order_datetime = null;
    target.tv_collection_time = null;
    target.tv_delete = null;
    target.tv_cancel = null;
    target.tv_pay = null;
    target.tv_share = null;
    target.ll_bottom = null;
    target.v_line = null;
  }
}
