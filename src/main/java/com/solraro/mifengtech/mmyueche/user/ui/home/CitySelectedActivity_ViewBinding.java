/*
 * Connects CitySelectedActivity's annotated fields and click handler to the views of its layout.
 * The constructor looks up each view by id under the source view, failing when a required one is
 * missing or of the wrong type, and routes taps on the cancel text and back icon to target.onClick
 * through debouncing listeners. unbind reverses this by clearing the fields and listeners, and it
 * can run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.SideBar;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class CitySelectedActivity_ViewBinding implements Unbinder {
    private CitySelectedActivity target;

    private View tvCancelClickView;
    private View ivStrokeBackView;

    public CitySelectedActivity_ViewBinding(CitySelectedActivity target) {
        // Binds against the activity's window decor view, so the activity's layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public CitySelectedActivity_ViewBinding(final CitySelectedActivity target, View source) {
        this.target = target;

        View view;
        target.mCommonRemindView = Utils.findRequiredViewAsType(source, R.id.crv_city_select_no_data, "field 'mCommonRemindView'", CommonRemindView.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.layout_city_select_main, "field 'mMainLayout'", FrameLayout.class);
        target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
        // tv_cancel is both a field and a click source; the view is also kept in tvCancelClickView
        // so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
        target.tv_cancel = view;
        tvCancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_location_layout = Utils.findRequiredViewAsType(source, R.id.ll_location_layout, "field 'll_location_layout'", LinearLayout.class);
        target.tv_location_city = Utils.findRequiredViewAsType(source, R.id.tv_location_city, "field 'tv_location_city'", TextView.class);
        // The back icon has no field; only its click is bound, through the view saved in
        // ivStrokeBackView.
        view = Utils.findRequiredView(source, R.id.iv_stroke_back, "method 'onClick'");
        ivStrokeBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CitySelectedActivity target = this.target;
        // A null target marks the bindings as cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonRemindView = null;
        target.mMainLayout = null;
        target.et_search_content = null;
        target.recycler_view = null;
        target.sideBar = null;
        target.tv_cancel = null;
        target.tv_title = null;
        target.ll_location_layout = null;
        target.tv_location_city = null;

        // Removing the listeners drops their references to the activity.
        tvCancelClickView.setOnClickListener(null);
        tvCancelClickView = null;
        ivStrokeBackView.setOnClickListener(null);
        ivStrokeBackView = null;
    }
}
