/*
 * Fills the dialog's tabs and viewPager fields from a view by id, and nulls them again in unbind.
 * findRequiredViewAsType fails if either view is missing or has the wrong type.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;

public class InterCityConditionScreeningAirportDialog_ViewBinding implements Unbinder {
  private InterCityConditionScreeningAirportDialog target;

  public InterCityConditionScreeningAirportDialog_ViewBinding(
      InterCityConditionScreeningAirportDialog target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.pagerSlidingTabStrip, "field 'tabs'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    InterCityConditionScreeningAirportDialog target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;
  }
}
