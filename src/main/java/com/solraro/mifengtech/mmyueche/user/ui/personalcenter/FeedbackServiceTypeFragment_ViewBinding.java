/*
 * Connects FeedbackServiceTypeFragment's three @BindView fields to views found by id under source,
 * failing fast if any is missing or of the wrong type. unbind clears those fields and may run only
 * once: a second call throws because target is already null.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class FeedbackServiceTypeFragment_ViewBinding implements Unbinder {
    private FeedbackServiceTypeFragment target;

    public FeedbackServiceTypeFragment_ViewBinding(FeedbackServiceTypeFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view isn't of the given class; the quoted
        // name appears in that error.
        target.mCommonClassificationShowLv = Utils.findRequiredViewAsType(source, R.id.lv_feedback_service_type_show, "field 'mCommonClassificationShowLv'", ListView.class);
        target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.crv_feedback_service_type_no_data, "field 'mNoDataLayout'", CommonRemindView.class);
        target.mFeedbackServiceTypeTextTv = Utils.findRequiredViewAsType(source, R.id.tv_feedback_service_type_text, "field 'mFeedbackServiceTypeTextTv'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedbackServiceTypeFragment target = this.target;
        // A null target means unbind already ran, so a repeat call fails loudly instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonClassificationShowLv = null;
        target.mNoDataLayout = null;
        target.mFeedbackServiceTypeTextTv = null;
    }
}
