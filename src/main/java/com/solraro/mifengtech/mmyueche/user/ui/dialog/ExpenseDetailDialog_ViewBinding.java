/*
 * Connects an ExpenseDetailDialog's view fields to the views of its layout, looking each one up by
 * resource id and checking its type. Clicks on the detail and confirm views are forwarded to the
 * dialog's OnClick. The constructor fills every field in one pass. unbind() later clears all of
 * them and detaches the two click listeners. Binding must happen after the dialog's content view
 * exists, because every lookup is required and fails if the id is absent. unbind() may run only
 * once, since a second call throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class ExpenseDetailDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound. It is set to null by unbind(), and that null serves as the "already
   * cleared" flag checked there.
   */
  private ExpenseDetailDialog target;

  /**
   * Kept only so unbind() can remove the click listener from the detail view. The field on the
   * dialog itself is cleared separately.
   */
  private View tvDetailView;

  private View tvStrokeConfirmView;

  /**
   * Uses the window's decor view as the search root, so the dialog's content must already be set.
   * Otherwise the first required lookup throws.
   */
  public ExpenseDetailDialog_ViewBinding(ExpenseDetailDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils.findRequiredView call throws IllegalStateException if the id is missing from
   * source. The description string passed along names the field or method, so the error shows
   * which binding failed.
   */
  public ExpenseDetailDialog_ViewBinding(final ExpenseDetailDialog target, View source) {
    this.target = target;

    View view;
    // tv_detail is fetched as a plain View first because it serves two roles: the typed field, and
    // the view that receives the click listener.
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tv_detail' and method 'OnClick'");
    target.tv_detail = Utils.castView(view, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    tvDetailView = view;
    // The debouncing listener suppresses repeated clicks that arrive in quick succession, so a
    // double tap reaches OnClick once. Both click views route to the same OnClick, which tells
    // them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The remaining lookups only fill fields; no listeners are attached to them.
    // findRequiredViewAsType fails if the view is not an instance of the given class.
    target.tv_adult = Utils.findRequiredViewAsType(source, R.id.tv_adult, "field 'tv_adult'", TextView.class);
    target.tv_child = Utils.findRequiredViewAsType(source, R.id.tv_child, "field 'tv_child'", TextView.class);
    target.tv_baby = Utils.findRequiredViewAsType(source, R.id.tv_baby, "field 'tv_baby'", TextView.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_stroke_confirm, "field 'tv_stroke_confirm' and method 'OnClick'");
    target.tv_stroke_confirm = Utils.castView(view, R.id.tv_stroke_confirm, "field 'tv_stroke_confirm'", TextView.class);
    tvStrokeConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_stroke_confirm_total_price = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_total_price, "field 'tv_stroke_confirm_total_price'", TextView.class);
    target.tv_stroke_confirm_discount_text = Utils.findRequiredViewAsType(source, R.id.tv_stroke_confirm_discount_text, "field 'tv_stroke_confirm_discount_text'", TextView.class);
    // rl_child and rl_adult are cast to LinearLayout while the other rl_ rows use RelativeLayout.
    // The layout must use exactly these types or binding throws.
    target.rl_child = Utils.findRequiredViewAsType(source, R.id.rl_child, "field 'rl_child'", LinearLayout.class);
    // The line_ views are bound as plain View with no cast, so any view type in the layout is
    // accepted.
    target.line_child = Utils.findRequiredView(source, R.id.line_child, "field 'line_child'");
    target.rl_baby = Utils.findRequiredViewAsType(source, R.id.rl_baby, "field 'rl_baby'", RelativeLayout.class);
    target.line_baby = Utils.findRequiredView(source, R.id.line_baby, "field 'line_baby'");
    target.rl_coupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rl_coupon'", RelativeLayout.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.activity_layout = Utils.findRequiredViewAsType(source, R.id.activity_layout, "field 'activity_layout'", RelativeLayout.class);
    target.tv_activity_name = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tv_activity_name'", TextView.class);
    target.tv_activity_price = Utils.findRequiredViewAsType(source, R.id.tv_activity_price, "field 'tv_activity_price'", TextView.class);
    target.line_activity = Utils.findRequiredView(source, R.id.line_activity, "field 'line_activity'");
    target.rl_insurance = Utils.findRequiredViewAsType(source, R.id.rl_insurance, "field 'rl_insurance'", RelativeLayout.class);
    target.line_insurance = Utils.findRequiredView(source, R.id.line_insurance, "field 'line_insurance'");
    target.tv_insurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'tv_insurance'", TextView.class);
    target.line_activity_mj = Utils.findRequiredView(source, R.id.line_activity_mj, "field 'line_activity_mj'");
    target.mj_activity_layout = Utils.findRequiredViewAsType(source, R.id.mj_activity_layout, "field 'mj_activity_layout'", RelativeLayout.class);
    target.tv_mj_activity_name = Utils.findRequiredViewAsType(source, R.id.tv_mj_activity_name, "field 'tv_mj_activity_name'", TextView.class);
    target.tv_mj_activity_price = Utils.findRequiredViewAsType(source, R.id.tv_mj_activity_price, "field 'tv_mj_activity_price'", TextView.class);
    target.rl_adult = Utils.findRequiredViewAsType(source, R.id.rl_adult, "field 'rl_adult'", LinearLayout.class);
    target.line_adult = Utils.findRequiredView(source, R.id.line_adult, "field 'line_adult'");
    target.tv_adult_label = Utils.findRequiredViewAsType(source, R.id.tv_adult_label, "field 'tv_adult_label'", TextView.class);
    target.line_add_price = Utils.findRequiredView(source, R.id.line_add_price, "field 'line_add_price'");
    target.rl_add_price = Utils.findRequiredViewAsType(source, R.id.rl_add_price, "field 'rl_add_price'", RelativeLayout.class);
    target.tv_add_price = Utils.findRequiredViewAsType(source, R.id.tv_add_price, "field 'tv_add_price'", TextView.class);
    target.ll_adult_price_item = Utils.findRequiredViewAsType(source, R.id.ll_adult_price_item, "field 'll_adult_price_item'", LinearLayout.class);
    target.ll_child_price_item = Utils.findRequiredViewAsType(source, R.id.ll_child_price_item, "field 'll_child_price_item'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExpenseDetailDialog target = this.target;
    // Guards against a second unbind(), which would otherwise reach the listener calls below on
    // views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer points at the dialog even
    // while this method is still running.
    this.target = null;

    target.tv_detail = null;
    target.tv_adult = null;
    target.tv_child = null;
    target.tv_baby = null;
    target.tv_coupon = null;
    target.tv_stroke_confirm = null;
    target.tv_stroke_confirm_total_price = null;
    target.tv_stroke_confirm_discount_text = null;
    target.rl_child = null;
    target.line_child = null;
    target.rl_baby = null;
    target.line_baby = null;
    target.rl_coupon = null;
    target.tv_original_price = null;
    target.activity_layout = null;
    target.tv_activity_name = null;
    target.tv_activity_price = null;
    target.line_activity = null;
    target.rl_insurance = null;
    target.line_insurance = null;
    target.tv_insurance = null;
    target.line_activity_mj = null;
    target.mj_activity_layout = null;
    target.tv_mj_activity_name = null;
    target.tv_mj_activity_price = null;
    target.rl_adult = null;
    target.line_adult = null;
    target.tv_adult_label = null;
    target.line_add_price = null;
    target.rl_add_price = null;
    target.tv_add_price = null;
    target.ll_adult_price_item = null;
    target.ll_child_price_item = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the dialog reachable.
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    tvStrokeConfirmView.setOnClickListener(null);
    tvStrokeConfirmView = null;
  }
}
