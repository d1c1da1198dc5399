/*
 * Links a StrokeAdapter.ViewHolder's fields to the views in its inflated row, and lets them be
 * cleared later. The constructor looks up each required view by id in the source view and casts it
 * to the field's type. unbind hands those fields back as null and can run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;

public class StrokeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StrokeAdapter.ViewHolder target;

  /**
   * ButterKnife's findRequiredViewAsType throws if the id is missing or the view has a different
   * class, so the layout must contain all eight ids.
   */
  public StrokeAdapter$ViewHolder_ViewBinding(StrokeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.layout_stroke_item_content, "field 'mContentLayout'", LinearLayout.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_item_count, "field 'mCountTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_item_price, "field 'mPriceTv'", TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_stroke_item_root, "field 'mRootLayout'", LinearLayout.class);
    target.mBookingTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_item_booking, "field 'mBookingTv'", TextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.iv_fold = Utils.findRequiredViewAsType(source, R.id.iv_fold, "field 'iv_fold'", ImageView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagLayout.class);
  }

  @Override
  public void unbind() {
    StrokeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared, so a second unbind call hits the check
    // above and throws instead of clearing twice.
    this.target = null;

    target.mContentLayout = null;
    target.mCountTv = null;
    target.mPriceTv = null;
    target.mRootLayout = null;
    target.mBookingTv = null;
    target.tv_original_price = null;
    target.iv_fold = null;
    target.tagLayout = null;
  }
}
