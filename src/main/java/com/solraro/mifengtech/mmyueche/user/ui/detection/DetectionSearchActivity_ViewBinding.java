/*
 * Binds the views of a DetectionSearchActivity layout into that activity's fields, and later
 * clears them. The constructor looks up each id under a root view and assigns the result to a
 * field. A missing view, or one of the wrong type, makes the lookup throw. unbind nulls the same
 * six fields and may run only once per binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.detection;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class DetectionSearchActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private DetectionSearchActivity target;

    public DetectionSearchActivity_ViewBinding(DetectionSearchActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public DetectionSearchActivity_ViewBinding(DetectionSearchActivity target, View source) {
        this.target = target;
        // The quoted text only names the field in the exception raised when the view is missing;
        // the field mRecyclerView is fed from id xrv_stroke_show.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_stroke_show, "field 'mRecyclerView'", XRecyclerView.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.et_key = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'et_key'", EditText.class);
        target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
        target.mCommonRemindView = Utils.findRequiredViewAsType(source, R.id.crv_city_select_no_data, "field 'mCommonRemindView'", CommonRemindView.class);
    }

    @Override
    public void unbind() {
        DetectionSearchActivity target = this.target;
        // A second unbind call throws instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.ll_search = null;
        target.tv_city = null;
        target.et_key = null;
        target.v_line = null;
        target.mCommonRemindView = null;
    }
}
