/*
 * Binds the fragment's list, empty-state container, tip text, image and message text fields to
 * views found by id in the given source view, and unbind clears them. There is only the
 * constructor that takes an explicit source view. findRequiredViewAsType throws when an id is
 * missing or its view has another type, so the layout must contain all five ids.
 */
package com.solraro.mifengtech.mmyueche.user.ui.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class CityStationSelectFragment_ViewBinding implements Unbinder {
  private CityStationSelectFragment target;

  public CityStationSelectFragment_ViewBinding(CityStationSelectFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
    target.tv_null_tips = Utils.findRequiredViewAsType(source, R.id.tv_null_tips, "field 'tv_null_tips'", TextView.class);
    target.iv_bee = Utils.findRequiredViewAsType(source, R.id.iv_bee, "field 'iv_bee'", ImageView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
  }

  @Override
  public void unbind() {
    CityStationSelectFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.ll_null = null;
    target.tv_null_tips = null;
    target.iv_bee = null;
    target.tv_msg = null;
  }
}
