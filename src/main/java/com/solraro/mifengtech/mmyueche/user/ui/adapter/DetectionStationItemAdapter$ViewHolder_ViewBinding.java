/*
 * Fills the DetectionStationItemAdapter.ViewHolder fields from an item view and clears them on
 * unbind. Each view is looked up by id and cast to the declared type. The Butterknife utility
 * throws if a view is missing or of the wrong type.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.RoundImageView;

public class DetectionStationItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DetectionStationItemAdapter.ViewHolder target;

    /**
     * All five fields are assigned here, before the holder is used.
     */
    public DetectionStationItemAdapter$ViewHolder_ViewBinding(DetectionStationItemAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
        target.tv_company_business_hours_desc = Utils.findRequiredViewAsType(source, R.id.tv_company_business_hours_desc, "field 'tv_company_business_hours_desc'", TextView.class);
        target.tv_company_address = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tv_company_address'", TextView.class);
        target.tv_jl = Utils.findRequiredViewAsType(source, R.id.tv_jl, "field 'tv_jl'", TextView.class);
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", RoundImageView.class);
    }

    @Override
    public void unbind() {
        DetectionStationItemAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first one has already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_company_name = null;
        target.tv_company_business_hours_desc = null;
        target.tv_company_address = null;
        target.tv_jl = null;
        target.iv_img = null;
    }
}
