/*
 * Binds the activity's annotated view fields and click handler to views in its layout, and clears
 * them on unbind. The constructor looks up each view by id under the source view, fails if a
 * required view is missing or of the wrong type, and sends clicks on the cancel text and back icon
 * to target.onClick through debouncing listeners. unbind nulls the fields and detaches the
 * listeners; it may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.SideBar;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class ParcelCitySelectActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the already-cleared marker.
     */
    private ParcelCitySelectActivity target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View tvCancelView;
    private View ivStrokeBackView;

    public ParcelCitySelectActivity_ViewBinding(ParcelCitySelectActivity target) {
        // Uses the window's decor view as the lookup root, so ids are searched across the
        // activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    public ParcelCitySelectActivity_ViewBinding(final ParcelCitySelectActivity target, View source) {
        this.target = target;

        // Throws with the quoted field description when the id is absent or the view is of another
        // type.
        target.mCommonRemindView = Utils.findRequiredViewAsType(source, R.id.crv_city_select_no_data, "field 'mCommonRemindView'", CommonRemindView.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.layout_city_select_main, "field 'mMainLayout'", FrameLayout.class);
        target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
        target.tv_cancel = view;
        tvCancelView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The back icon has no field, only the click handler, so its view is stored just for
        // unbind.
        view = Utils.findRequiredView(source, R.id.iv_stroke_back, "method 'onClick'");
        ivStrokeBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ParcelCitySelectActivity target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonRemindView = null;
        target.mMainLayout = null;
        target.et_search_content = null;
        target.recycler_view = null;
        target.sideBar = null;
        target.tv_cancel = null;
        target.tv_title = null;

        // The listeners capture target, so removing them stops the views from holding on to the
        // activity.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        ivStrokeBackView.setOnClickListener(null);
        ivStrokeBackView = null;
    }
}
