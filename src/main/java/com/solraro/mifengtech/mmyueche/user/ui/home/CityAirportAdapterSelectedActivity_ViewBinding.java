/*
 * Binds the activity's view fields to views in its layout, then clears them. The constructor looks
 * up each id in a source view, the window's decor view by default, and assigns the cast view to
 * the matching field; a missing view or one of the wrong type makes the lookup fail. unbind sets
 * all seven fields back to null, and the binding can be used once only.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class CityAirportAdapterSelectedActivity_ViewBinding implements Unbinder {
    private CityAirportAdapterSelectedActivity target;

    public CityAirportAdapterSelectedActivity_ViewBinding(CityAirportAdapterSelectedActivity target) {
        // With no source given, lookups search the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CityAirportAdapterSelectedActivity_ViewBinding(CityAirportAdapterSelectedActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommendRecyclerView, "field 'recommendRecyclerView'", RecyclerView.class);
        target.ll_group_name_layout = Utils.findRequiredViewAsType(source, R.id.ll_group_name_layout, "field 'll_group_name_layout'", LinearLayout.class);
        target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
        target.scroll_search = Utils.findRequiredViewAsType(source, R.id.scroll_search, "field 'scroll_search'", ScrollView.class);
        target.ll_search_item = Utils.findRequiredViewAsType(source, R.id.ll_search_item, "field 'll_search_item'", LinearLayout.class);
        target.ll_location_layout = Utils.findRequiredViewAsType(source, R.id.ll_location_layout, "field 'll_location_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CityAirportAdapterSelectedActivity target = this.target;
        // A second unbind call throws because target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.recommendRecyclerView = null;
        target.ll_group_name_layout = null;
        target.et_search_content = null;
        target.scroll_search = null;
        target.ll_search_item = null;
        target.ll_location_layout = null;
    }
}
