/*
 * Binds the views of AddressSelectedMapActivity's layout to fields on that activity and clears
 * those fields again in unbind. Each view is found by id under a source view and cast to the
 * field's type. The one-argument constructor uses the activity window's decor view as that source,
 * so it must run after the activity's layout has been set.
 */
package com.solraro.mifengtech.mmyueche.user.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class AddressSelectedMapActivity_ViewBinding implements Unbinder {
  private AddressSelectedMapActivity target;

  public AddressSelectedMapActivity_ViewBinding(AddressSelectedMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws when an id is absent or holds a view of another type; the quoted
   * text names the field in that error message.
   */
  public AddressSelectedMapActivity_ViewBinding(AddressSelectedMapActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_stroke_show, "field 'mRecyclerView'", XRecyclerView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.et_key = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'et_key'", EditText.class);
    target.iv_area_fold = Utils.findRequiredViewAsType(source, R.id.iv_area_fold, "field 'iv_area_fold'", ImageView.class);
    target.mCommonRemindView = Utils.findRequiredViewAsType(source, R.id.crv_city_select_no_data, "field 'mCommonRemindView'", CommonRemindView.class);
  }

  @Override
  public void unbind() {
    AddressSelectedMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ll_search = null;
    target.tv_city = null;
    target.et_key = null;
    target.iv_area_fold = null;
    target.mCommonRemindView = null;
  }
}
