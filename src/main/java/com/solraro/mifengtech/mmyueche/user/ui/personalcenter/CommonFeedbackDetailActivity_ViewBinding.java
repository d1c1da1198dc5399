/*
 * Binds the detail activity's thirteen view fields to views found by id and clears them again. The
 * one-argument constructor searches the activity window's decor view; the two-argument one
 * searches any given root. unbind nulls every field and may run only once per binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.ImageGridShowLayout;

public class CommonFeedbackDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks this binding as already cleared.
     */
    private CommonFeedbackDetailActivity target;

    public CommonFeedbackDetailActivity_ViewBinding(CommonFeedbackDetailActivity target) {
        // The decor view holds the whole window, so the activity's layout must be set before this
        // runs or the lookups fail.
        this(target,target.getWindow().getDecorView());
    }

    public CommonFeedbackDetailActivity_ViewBinding(CommonFeedbackDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type; the quoted field
        // name goes into that error message.
        target.ll_service = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'll_service'", LinearLayout.class);
        target.tv_re_content = Utils.findRequiredViewAsType(source, R.id.tv_re_content, "field 'tv_re_content'", TextView.class);
        target.civ_pic = Utils.findRequiredViewAsType(source, R.id.civ_pic, "field 'civ_pic'", CircleImageView.class);
        target.tv_re_time = Utils.findRequiredViewAsType(source, R.id.tv_re_time, "field 'tv_re_time'", TextView.class);
        target.tv_fb_time = Utils.findRequiredViewAsType(source, R.id.tv_fb_time, "field 'tv_fb_time'", TextView.class);
        target.tv_fb_content = Utils.findRequiredViewAsType(source, R.id.tv_fb_content, "field 'tv_fb_content'", TextView.class);
        target.ig_imgs = Utils.findRequiredViewAsType(source, R.id.ig_imgs, "field 'ig_imgs'", ImageGridShowLayout.class);
        target.tv_travel_time = Utils.findRequiredViewAsType(source, R.id.tv_travel_time, "field 'tv_travel_time'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_start_position = Utils.findRequiredViewAsType(source, R.id.tv_start_position, "field 'tv_start_position'", TextView.class);
        target.tv_destination_position = Utils.findRequiredViewAsType(source, R.id.tv_destination_position, "field 'tv_destination_position'", TextView.class);
        target.iv_yuyue_image = Utils.findRequiredViewAsType(source, R.id.iv_yuyue_image, "field 'iv_yuyue_image'", ImageView.class);
        target.rl_orderinfo = Utils.findRequiredViewAsType(source, R.id.rl_orderinfo, "field 'rl_orderinfo'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CommonFeedbackDetailActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind sees the cleared state.
        this.target = null;

        // Dropping the view references stops the activity from holding its views after it is
        // unbound.
        target.ll_service = null;
        target.tv_re_content = null;
        target.civ_pic = null;
        target.tv_re_time = null;
        target.tv_fb_time = null;
        target.tv_fb_content = null;
        target.ig_imgs = null;
        target.tv_travel_time = null;
        target.tv_status = null;
        target.tv_start_position = null;
        target.tv_destination_position = null;
        target.iv_yuyue_image = null;
        target.rl_orderinfo = null;
    }
}
