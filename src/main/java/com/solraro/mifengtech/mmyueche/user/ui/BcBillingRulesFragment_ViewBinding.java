/*
 * Wires BcBillingRulesFragment to its inflated view. The constructor looks up each required id in
 * the source view and stores it, type-checked, in the matching package-visible field. unbind
 * clears those fields again, and the description strings name the field in the error raised when
 * an id is missing or has the wrong type.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class BcBillingRulesFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null here marks the bindings as already cleared.
   */
  private BcBillingRulesFragment target;

  public BcBillingRulesFragment_ViewBinding(BcBillingRulesFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. A layout that
    // drops any of these ids therefore fails at bind time, not later with a null field.
    target.tv_pricing_method = Utils.findRequiredViewAsType(source, R.id.tv_pricing_method, "field 'tv_pricing_method'", TextView.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.data_table, "field 'tableLayout'", TableLayout.class);
    target.ll_price_rule_once_fee = Utils.findRequiredViewAsType(source, R.id.ll_price_rule_once_fee, "field 'll_price_rule_once_fee'", LinearLayout.class);
    target.table_price_rule_once_fee = Utils.findRequiredViewAsType(source, R.id.table_price_rule_once_fee, "field 'table_price_rule_once_fee'", TableLayout.class);
    target.ll_exceed_price_rule = Utils.findRequiredViewAsType(source, R.id.ll_exceed_price_rule, "field 'll_exceed_price_rule'", LinearLayout.class);
    target.tv_exceed_day_price = Utils.findRequiredViewAsType(source, R.id.tv_exceed_day_price, "field 'tv_exceed_day_price'", TextView.class);
    target.tv_exceed_mileage_price = Utils.findRequiredViewAsType(source, R.id.tv_exceed_mileage_price, "field 'tv_exceed_mileage_price'", TextView.class);
    target.tv_start_site_name = Utils.findRequiredViewAsType(source, R.id.tv_start_site_name, "field 'tv_start_site_name'", TextView.class);
    target.tv_end_site_name = Utils.findRequiredViewAsType(source, R.id.tv_end_site_name, "field 'tv_end_site_name'", TextView.class);
    target.tv_rgbj = Utils.findRequiredViewAsType(source, R.id.tv_rgbj, "field 'tv_rgbj'", TextView.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.tv_other_fee_remark = Utils.findRequiredViewAsType(source, R.id.tv_other_fee_remark, "field 'tv_other_fee_remark'", TextView.class);
    target.ll_other_free = Utils.findRequiredViewAsType(source, R.id.ll_other_free, "field 'll_other_free'", LinearLayout.class);
    target.tv_ycsc = Utils.findRequiredViewAsType(source, R.id.tv_ycsc, "field 'tv_ycsc'", TextView.class);
  }

  @Override
  public void unbind() {
    BcBillingRulesFragment target = this.target;
    // A second unbind call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old view tree. Any code touching
    // these fields after unbind will see null.
    target.tv_pricing_method = null;
    target.tableLayout = null;
    target.ll_price_rule_once_fee = null;
    target.table_price_rule_once_fee = null;
    target.ll_exceed_price_rule = null;
    target.tv_exceed_day_price = null;
    target.tv_exceed_mileage_price = null;
    target.tv_start_site_name = null;
    target.tv_end_site_name = null;
    target.tv_rgbj = null;
    target.ll_price = null;
    target.tv_other_fee_remark = null;
    target.ll_other_free = null;
    target.tv_ycsc = null;
  }
}
