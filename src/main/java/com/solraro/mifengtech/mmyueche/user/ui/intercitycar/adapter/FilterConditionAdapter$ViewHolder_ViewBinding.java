/*
 * Connects a FilterConditionAdapter.ViewHolder to its row layout. The constructor finds the row
 * container, the name TextView and the check ImageView by id and stores them in the holder,
 * failing if any is missing or has another type. unbind sets all three back to null.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class FilterConditionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterConditionAdapter.ViewHolder target;

  public FilterConditionAdapter$ViewHolder_ViewBinding(FilterConditionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
  }

  @Override
  public void unbind() {
    FilterConditionAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_item = null;
    target.tv_name = null;
    target.iv_selected = null;
  }
}
