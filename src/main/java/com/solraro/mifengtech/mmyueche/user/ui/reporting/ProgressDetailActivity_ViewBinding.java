/*
 * Connects ProgressDetailActivity's view fields to the views in its layout and releases them
 * again. Construction looks up each field's view by id under a root view and casts it to the
 * field's type. It fails at once if a view is missing or has another type. unbind nulls the same
 * fields and then cannot be called again.
 */
package com.solraro.mifengtech.mmyueche.user.ui.reporting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.travel.CustomStaggeredRecyclerView;

public class ProgressDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. It is set to null by unbind, which marks the bindings as cleared.
     */
    private ProgressDetailActivity target;

    public ProgressDetailActivity_ViewBinding(ProgressDetailActivity target) {
        // Uses the window's decor view as the root, so the whole window is searched. The content
        // view must already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any root view, for example an inflated layout that is not yet attached to the
     * window.
     */
    public ProgressDetailActivity_ViewBinding(ProgressDetailActivity target, View source) {
        this.target = target;

        // Each call finds the view by id and checks its type, naming the field in the error if the
        // view is absent or mismatched.
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.tv_create_datetime = Utils.findRequiredViewAsType(source, R.id.tv_create_datetime, "field 'tv_create_datetime'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_business_type = Utils.findRequiredViewAsType(source, R.id.tv_business_type, "field 'tv_business_type'", TextView.class);
        target.tv_send_datetime = Utils.findRequiredViewAsType(source, R.id.tv_send_datetime, "field 'tv_send_datetime'", TextView.class);
        target.tv_start_area_name = Utils.findRequiredViewAsType(source, R.id.tv_start_area_name, "field 'tv_start_area_name'", TextView.class);
        target.tv_end_area_name = Utils.findRequiredViewAsType(source, R.id.tv_end_area_name, "field 'tv_end_area_name'", TextView.class);
        target.iv_checked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'iv_checked'", ImageView.class);
        target.ll_step = Utils.findRequiredViewAsType(source, R.id.ll_step, "field 'll_step'", LinearLayout.class);
        target.scroll_layout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scroll_layout'", ScrollView.class);
        target.ll_order_info = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'll_order_info'", LinearLayout.class);
        // Bound here as well, although initLoad looks the same id up again and overwrites this
        // reference.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomStaggeredRecyclerView.class);
    }

    @Override
    public void unbind() {
        ProgressDetailActivity target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the instance counts as unbound even while
        // the nulling below is still in progress.
        this.target = null;

        // Drops the activity's references to its views so they are not kept alive past unbinding.
        target.tv_type = null;
        target.tv_create_datetime = null;
        target.tv_address = null;
        target.tv_status = null;
        target.tv_business_type = null;
        target.tv_send_datetime = null;
        target.tv_start_area_name = null;
        target.tv_end_area_name = null;
        target.iv_checked = null;
        target.ll_step = null;
        target.scroll_layout = null;
        target.ll_order_info = null;
        target.recyclerView = null;
    }
}
