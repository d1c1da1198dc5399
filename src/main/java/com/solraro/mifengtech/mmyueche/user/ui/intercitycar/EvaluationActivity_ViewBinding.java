/*
 * Connects EvaluationActivity's annotated fields and its submit handler to real views. The
 * constructor looks up each view by id under source, which defaults to the window's decor view. It
 * assigns each view to the activity's field, then wraps the submit button's click in a
 * DebouncingOnClickListener that forwards to target.onClick. unbind reverses all of this: it nulls
 * every field and detaches the listener. It may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;

public class EvaluationActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private EvaluationActivity target;

    /**
     * Kept only so unbind can detach the submit listener.
     */
    private View viewBtnSubmit;

    public EvaluationActivity_ViewBinding(EvaluationActivity target) {
        // The decor view contains the whole window, so any id in the activity's content layout is
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    public EvaluationActivity_ViewBinding(final EvaluationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // description string names the field in that error.
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.mStarIv0 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star1, "field 'mStarIv0'", ImageView.class);
        target.mStarIv1 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star2, "field 'mStarIv1'", ImageView.class);
        target.mStarIv2 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star3, "field 'mStarIv2'", ImageView.class);
        target.mStarIv3 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star4, "field 'mStarIv3'", ImageView.class);
        target.mStarIv4 = Utils.findRequiredViewAsType(source, R.id.iv_intercitycar_orders_comment_star5, "field 'mStarIv4'", ImageView.class);
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagLayout.class);
        target.ll_sb_menu = Utils.findRequiredViewAsType(source, R.id.ll_sb_menu, "field 'll_sb_menu'", LinearLayout.class);
        target.tv_intercitycar_order_comment_prompt = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_order_comment_prompt, "field 'tv_intercitycar_order_comment_prompt'", TextView.class);
        target.tv_commentcontent = Utils.findRequiredViewAsType(source, R.id.tv_commentcontent, "field 'tv_commentcontent'", TextView.class);
        target.ll_list_layout = Utils.findRequiredViewAsType(source, R.id.ll_list_layout, "field 'll_list_layout'", LinearLayout.class);
        target.et_intercitycar_order_comment_input = Utils.findRequiredViewAsType(source, R.id.et_intercitycar_order_comment_input, "field 'et_intercitycar_order_comment_input'", EditText.class);
        target.ll_multimedia_item = Utils.findRequiredViewAsType(source, R.id.ll_multimedia_item, "field 'll_multimedia_item'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        viewBtnSubmit = view;
        // The debouncing listener filters rapid repeat taps before they reach the activity's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EvaluationActivity target = this.target;
        // A second unbind call fails here instead of silently repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_root = null;
        target.mStarIv0 = null;
        target.mStarIv1 = null;
        target.mStarIv2 = null;
        target.mStarIv3 = null;
        target.mStarIv4 = null;
        target.tagLayout = null;
        target.ll_sb_menu = null;
        target.tv_intercitycar_order_comment_prompt = null;
        target.tv_commentcontent = null;
        target.ll_list_layout = null;
        target.et_intercitycar_order_comment_input = null;
        target.ll_multimedia_item = null;

        // Removing the listener drops its captured reference to the activity.
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
    }
}
