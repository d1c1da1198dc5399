/*
 * Binds the eight view fields of a LineListAdapter.ViewHolder to views in an inflated row by
 * resource id, and clears them on unbind. All lookups happen in the constructor. The row layout
 * must therefore contain every id with a matching view type, or creating the holder fails.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class LineListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. It is set to null on unbind so a repeated call can be detected.
   */
  private LineListAdapter.ViewHolder target;

  public LineListAdapter$ViewHolder_ViewBinding(LineListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong class, naming the
    // field in the message.
    target.tv_start_area_name = Utils.findRequiredViewAsType(source, R.id.tv_start_area_name, "field 'tv_start_area_name'", TextView.class);
    target.tv_nearest_classes_send_time = Utils.findRequiredViewAsType(source, R.id.tv_nearest_classes_send_time, "field 'tv_nearest_classes_send_time'", TextView.class);
    target.tv_nearest_classes_price = Utils.findRequiredViewAsType(source, R.id.tv_nearest_classes_price, "field 'tv_nearest_classes_price'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_q = Utils.findRequiredViewAsType(source, R.id.tv_q, "field 'tv_q'", TextView.class);
    target.ll_tips_layout = Utils.findRequiredViewAsType(source, R.id.ll_tips_layout, "field 'll_tips_layout'", LinearLayout.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.tv_fh = Utils.findRequiredViewAsType(source, R.id.tv_fh, "field 'tv_fh'", TextView.class);
  }

  @Override
  public void unbind() {
    LineListAdapter.ViewHolder target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_start_area_name = null;
    target.tv_nearest_classes_send_time = null;
    target.tv_nearest_classes_price = null;
    target.tv_tips = null;
    target.tv_q = null;
    target.ll_tips_layout = null;
    target.ll_price = null;
    target.tv_fh = null;
  }
}
