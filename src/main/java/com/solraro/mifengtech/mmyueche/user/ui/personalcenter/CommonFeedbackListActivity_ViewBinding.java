/*
 * Binds the list activity's remind view and recycler view by id and clears them again. The
 * one-argument constructor searches the activity window's decor view. unbind nulls both fields and
 * throws if it is called a second time.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class CommonFeedbackListActivity_ViewBinding implements Unbinder {
    private CommonFeedbackListActivity target;

    public CommonFeedbackListActivity_ViewBinding(CommonFeedbackListActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    public CommonFeedbackListActivity_ViewBinding(CommonFeedbackListActivity target, View source) {
        this.target = target;

        target.mCommonRemindView = Utils.findRequiredViewAsType(source, R.id.crv_common_feedback_list_no_data, "field 'mCommonRemindView'", CommonRemindView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_common_feedback_list_show, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        CommonFeedbackListActivity target = this.target;
        // Guards against a second unbind on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonRemindView = null;
        target.mRecyclerView = null;
    }
}
