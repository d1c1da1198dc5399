/*
 * Butter Knife binding for MemberFragment. It looks up thirteen views in the fragment's inflated
 * layout and assigns them to the fragment's fields, and it registers no click listeners. unbind
 * clears target and then nulls every field, so later access to those views in the fragment sees
 * null.
 */
package com.solraro.mifengtech.mmyueche.user.ui.membercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class MemberFragment_ViewBinding implements Unbinder {
    private MemberFragment target;

    /**
     * The caller supplies the inflated layout root as source, and every lookup searches only
     * within it.
     */
    public MemberFragment_ViewBinding(MemberFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the layout lacks the id or the view has the
        // wrong type, so fragment_member_info must contain all thirteen.
        target.ll_next_border = Utils.findRequiredViewAsType(source, R.id.ll_next_border, "field 'll_next_border'", LinearLayout.class);
        target.ll_previous_border = Utils.findRequiredViewAsType(source, R.id.ll_previous_border, "field 'll_previous_border'", LinearLayout.class);
        target.progress_bar_level = Utils.findRequiredViewAsType(source, R.id.progress_bar_level, "field 'progress_bar_level'", ProgressBar.class);
        target.iv_img_path = Utils.findRequiredViewAsType(source, R.id.iv_img_path, "field 'iv_img_path'", ImageView.class);
        target.tv_growth = Utils.findRequiredViewAsType(source, R.id.tv_growth, "field 'tv_growth'", TextView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_growth_num = Utils.findRequiredViewAsType(source, R.id.tv_growth_num, "field 'tv_growth_num'", TextView.class);
        target.tv_next_name = Utils.findRequiredViewAsType(source, R.id.tv_next_name, "field 'tv_next_name'", TextView.class);
        target.tv_growth_num_start = Utils.findRequiredViewAsType(source, R.id.tv_growth_num_start, "field 'tv_growth_num_start'", TextView.class);
        target.tv_growth_num_end = Utils.findRequiredViewAsType(source, R.id.tv_growth_num_end, "field 'tv_growth_num_end'", TextView.class);
        target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.ll_growth_num_layout = Utils.findRequiredViewAsType(source, R.id.ll_growth_num_layout, "field 'll_growth_num_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Unbinding works once; a second call throws because target is already null.
        MemberFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the view hierarchy be released while the fragment instance lives
        // on.
        target.ll_next_border = null;
        target.ll_previous_border = null;
        target.progress_bar_level = null;
        target.iv_img_path = null;
        target.tv_growth = null;
        target.tv_user_name = null;
        target.tv_growth_num = null;
        target.tv_next_name = null;
        target.tv_growth_num_start = null;
        target.tv_growth_num_end = null;
        target.iv_status = null;
        target.tv_status = null;
        target.ll_growth_num_layout = null;
    }
}
