/*
 * Binds StrokeFragment's empty-state view and its list view by finding each by id under the given
 * root and writing it into the fragment; unbind later releases both.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class StrokeFragment_ViewBinding implements Unbinder {
  private StrokeFragment target;

  public StrokeFragment_ViewBinding(StrokeFragment target, View source) {
    this.target = target;

    // The root must already hold both ids with these types, or the lookup throws an exception that
    // names the field.
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.tv_stroke_no_data_layout, "field 'mNoDataLayout'", CommonRemindView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_stroke_show, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    StrokeFragment target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoDataLayout = null;
    target.mRecyclerView = null;
  }
}
