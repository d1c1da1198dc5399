/*
 * Binds FilterConditionFragment's recyclerview field to the required recyclerview view found under
 * the root view passed in, and clears the field on unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;

/**
 * Binds the filter page's list.
 */
public class FilterConditionFragment_ViewBinding implements Unbinder {
  private FilterConditionFragment target;

  /**
   * There is no single-argument constructor, so the caller must pass the root view the fragment
   * inflated.
   */
  public FilterConditionFragment_ViewBinding(final FilterConditionFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    FilterConditionFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
