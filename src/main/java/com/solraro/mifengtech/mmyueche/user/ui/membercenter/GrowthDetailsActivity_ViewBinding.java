/*
 * Binds GrowthDetailsActivity's annotated fields to their views and connects the back button to
 * its onclick handler. The one-argument constructor looks views up under the activity's decor
 * view; the two-argument one accepts any root view. Each lookup throws if the id is missing or the
 * view has the wrong type, naming the field in the message. unbind detaches the click listener and
 * nulls every bound field, and may be called only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.membercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;

public class GrowthDetailsActivity_ViewBinding implements Unbinder {
    private GrowthDetailsActivity target;

    /**
     * Kept so unbind can remove the click listener installed on it.
     */
    private View view2131297115;

    public GrowthDetailsActivity_ViewBinding(GrowthDetailsActivity growthDetailsActivity) {
        this(growthDetailsActivity, growthDetailsActivity.getWindow().getDecorView());
    }

    public GrowthDetailsActivity_ViewBinding(final GrowthDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
        target.ll_level_name = Utils.findRequiredViewAsType(source, R.id.ll_level_name, "field 'll_level_name'", LinearLayout.class);
        target.ll_v = Utils.findRequiredViewAsType(source, R.id.ll_v, "field 'll_v'", LinearLayout.class);
        target.iv_img_path = Utils.findRequiredViewAsType(source, R.id.iv_img_path, "field 'iv_img_path'", ImageView.class);
        target.tv_growth_num_start = Utils.findRequiredViewAsType(source, R.id.tv_growth_num_start, "field 'tv_growth_num_start'", TextView.class);
        target.tv_growth_num_end = Utils.findRequiredViewAsType(source, R.id.tv_growth_num_end, "field 'tv_growth_num_end'", TextView.class);
        target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.progress_bar_level = Utils.findRequiredViewAsType(source, R.id.progress_bar_level, "field 'progress_bar_level'", ProgressBar.class);
        target.tv_growth = Utils.findRequiredViewAsType(source, R.id.tv_growth, "field 'tv_growth'", TextView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_growth_num = Utils.findRequiredViewAsType(source, R.id.tv_growth_num, "field 'tv_growth_num'", TextView.class);
        target.tv_next_name = Utils.findRequiredViewAsType(source, R.id.tv_next_name, "field 'tv_next_name'", TextView.class);
        target.tv_member_level_name = Utils.findRequiredViewAsType(source, R.id.tv_member_level_name, "field 'tv_member_level_name'", TextView.class);
        target.ll_growth_num_layout = Utils.findRequiredViewAsType(source, R.id.ll_growth_num_layout, "field 'll_growth_num_layout'", LinearLayout.class);

        // The back view is looked up without a type, since only its click is needed.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
        view2131297115 = view;
        // DebouncingOnClickListener forwards taps to the activity's onclick while filtering out
        // rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GrowthDetailsActivity target = this.target;
        // A second call finds target already null and throws, so the bindings can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, mRecyclerView is null, which the activity's request callback checks before
        // ending the list's loading states.
        target.mRecyclerView = null;
        target.ll_level_name = null;
        target.ll_v = null;
        target.iv_img_path = null;
        target.tv_growth_num_start = null;
        target.tv_growth_num_end = null;
        target.iv_status = null;
        target.tv_status = null;
        target.progress_bar_level = null;
        target.tv_growth = null;
        target.tv_user_name = null;
        target.tv_growth_num = null;
        target.tv_next_name = null;
        target.tv_member_level_name = null;
        target.ll_growth_num_layout = null;

        // Removing the listener stops the view from calling back into the released activity.
        view2131297115.setOnClickListener(null);
        view2131297115 = null;
    }
}
