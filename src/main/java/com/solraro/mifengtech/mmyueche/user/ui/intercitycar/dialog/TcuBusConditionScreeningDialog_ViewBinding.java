/*
 * Assigns the dialog's tabs and viewPager fields from a source view by id and type, and clears
 * them again in unbind().
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;

public class TcuBusConditionScreeningDialog_ViewBinding implements Unbinder {
    private TcuBusConditionScreeningDialog target;

    /**
     * Each lookup throws when the id is missing or the view has another type.
     */
    @UiThread
    public TcuBusConditionScreeningDialog_ViewBinding(TcuBusConditionScreeningDialog target, View source) {
        this.target = target;

        target.tabs = Utils.findRequiredViewAsType(source, R.id.pagerSlidingTabStrip, "field 'tabs'", PagerSlidingTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        TcuBusConditionScreeningDialog target = this.target;
        // A second unbind() throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabs = null;
        target.viewPager = null;
    }
}
