/*
 * Injects the views of OrderPayActivity: the constructor looks up eight views by id in a source
 * view and assigns them to the activity's fields with their declared types, and unbind nulls the
 * same eight fields so the activity no longer holds the view tree.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  /**
   * Uses the window's decor view as the search root, so it must be called after the activity's
   * content view is set, or the required lookups fail.
   */
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderPayActivity_ViewBinding(OrderPayActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type raises an
    // IllegalStateException whose message names the field from the description string.
    target.tv_order_sn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tv_order_sn'", TextView.class);
    target.tv_start_station = Utils.findRequiredViewAsType(source, R.id.tv_start_station, "field 'tv_start_station'", TextView.class);
    target.tv_end_station = Utils.findRequiredViewAsType(source, R.id.tv_end_station, "field 'tv_end_station'", TextView.class);
    target.tv_send_timestamp = Utils.findRequiredViewAsType(source, R.id.tv_send_timestamp, "field 'tv_send_timestamp'", TextView.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.tr_weixin_pay = Utils.findRequiredViewAsType(source, R.id.tr_weixin_pay, "field 'tr_weixin_pay'", TableRow.class);
    target.tr_alipay = Utils.findRequiredViewAsType(source, R.id.tr_alipay, "field 'tr_alipay'", TableRow.class);
  }

  @Override
  public void unbind() {
    OrderPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_order_sn = null;
    target.tv_start_station = null;
    target.tv_end_station = null;
    target.tv_send_timestamp = null;
    target.tv_total_amount = null;
    target.btn_submit = null;
    target.tr_weixin_pay = null;
    target.tr_alipay = null;
  }
}
