/*
 * Binds the three TextViews and the complaint ImageView of a feedback row to the holder's fields.
 * Each view is looked up by id and must exist with the stated type; unbind clears them and rejects
 * a second call.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class FeedbackListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedbackListAdapter.ViewHolder target;

  public FeedbackListAdapter$ViewHolder_ViewBinding(FeedbackListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Id names match field names here, so renaming a layout id has to be done in both the holder
    // and this lookup.
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_complain = Utils.findRequiredViewAsType(source, R.id.iv_complain, "field 'iv_complain'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedbackListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.tv_status = null;
    target.tv_content = null;
    target.iv_complain = null;
  }
}
