/*
 * Looks up the start and end TextViews of a recommended-line row in the given view and stores them
 * on the holder. unbind clears them, and a second unbind call throws because the first one nulls
 * target.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class MainPageRecommendedLineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainPageRecommendedLineAdapter.ViewHolder target;

  public MainPageRecommendedLineAdapter$ViewHolder_ViewBinding(
      MainPageRecommendedLineAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing from the row or the view found is not a TextView; the quoted
    // field name goes into the error message.
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
  }

  @Override
  public void unbind() {
    MainPageRecommendedLineAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_start = null;
    target.tv_end = null;
  }
}
