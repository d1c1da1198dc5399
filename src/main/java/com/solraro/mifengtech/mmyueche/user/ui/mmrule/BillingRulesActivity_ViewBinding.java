/*
 * Binds BillingRulesActivity's two text views in Butter Knife style. The constructor finds each
 * required view by id in the source view, the decor view by default, and stores it in the
 * activity's fields. unbind nulls those fields, and a second call throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mmrule;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class BillingRulesActivity_ViewBinding implements Unbinder{
    private BillingRulesActivity target;

    public BillingRulesActivity_ViewBinding(BillingRulesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BillingRulesActivity_ViewBinding(BillingRulesActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if either id is missing or is not a TextView.
        target.tv_car_type = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tv_car_type'", TextView.class);
        target.tv_billing = Utils.findRequiredViewAsType(source, R.id.tv_billing, "field 'tv_billing'", TextView.class);
    }

    @Override
    public void unbind() {
        BillingRulesActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_car_type =  null;
        target.tv_billing =  null;
    }
}
