/*
 * Looks up the five views of CJSSAddressSearchActivity by id and assigns them to its fields, then
 * clears them again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails when a view is missing or has another type, and the field name in
 * its message identifies which one.
 */
package com.solraro.mifengtech.mmyueche.user.ui.express;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class CJSSAddressSearchActivity_ViewBinding implements Unbinder {
    private CJSSAddressSearchActivity target;


    public CJSSAddressSearchActivity_ViewBinding(CJSSAddressSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CJSSAddressSearchActivity_ViewBinding(CJSSAddressSearchActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_stroke_show, "field 'mRecyclerView'", XRecyclerView.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.et_key = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'et_key'", EditText.class);
        target.mCommonRemindView = Utils.findRequiredViewAsType(source, R.id.crv_city_select_no_data, "field 'mCommonRemindView'", CommonRemindView.class);
    }

    @Override
    public void unbind() {
        CJSSAddressSearchActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from keeping its views after unbinding.
        target.mRecyclerView = null;
        target.ll_search = null;
        target.tv_city = null;
        target.et_key = null;
        target.mCommonRemindView = null;
    }
}
