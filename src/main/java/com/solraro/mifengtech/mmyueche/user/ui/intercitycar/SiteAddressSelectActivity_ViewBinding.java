/*
 * Binds the five view fields the activity declares by looking up each required view by id under a
 * root view and checking its type. The one-argument constructor uses the window's decor view as
 * that root. unbind nulls every field and can run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class SiteAddressSelectActivity_ViewBinding implements Unbinder {
  private SiteAddressSelectActivity target;

  public SiteAddressSelectActivity_ViewBinding(SiteAddressSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SiteAddressSelectActivity_ViewBinding(SiteAddressSelectActivity target, View source) {
    this.target = target;

    // A view that is absent, or not of the stated class, makes binding fail with a message naming
    // the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_stroke_show, "field 'mRecyclerView'", XRecyclerView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.et_key = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'et_key'", EditText.class);
    target.mCommonRemindView = Utils.findRequiredViewAsType(source, R.id.crv_city_select_no_data, "field 'mCommonRemindView'", CommonRemindView.class);
  }

  @Override
  public void unbind() {
    SiteAddressSelectActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ll_search = null;
    target.tv_city = null;
    target.et_key = null;
    target.mCommonRemindView = null;
  }
}
