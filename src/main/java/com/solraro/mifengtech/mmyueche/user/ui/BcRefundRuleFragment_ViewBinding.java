/*
 * Links the fragment's tv_refund_rule field to the TextView with that id in the given view and
 * fails if it is absent or of another type. unbind clears the field and the stored target.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class BcRefundRuleFragment_ViewBinding implements Unbinder {
    private BcRefundRuleFragment target;

    public BcRefundRuleFragment_ViewBinding(BcRefundRuleFragment target, View source) {
        this.target = target;

        target.tv_refund_rule = Utils.findRequiredViewAsType(source, R.id.tv_refund_rule, "field 'tv_refund_rule'", TextView.class);
    }

    @Override
    public void unbind() {
        BcRefundRuleFragment target = this.target;
        // Because the first unbind nulls target, a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_refund_rule = null;
    }
}
