/*
 * Connects the activity's annotated view fields to views found by id under a root view, which is
 * the window's decor view when only the activity is given. The clear button's clicks are forwarded
 * to the activity's onClick through a debouncing listener. unbind reverses this: it nulls every
 * bound field and detaches that listener. Binding must happen after the layout is set, or the
 * required lookups fail.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class AddressSearchActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind then throws instead of clearing twice.
   */
  private AddressSearchActivity target;

  /**
   * Kept only so unbind can remove the click listener from the clear button.
   */
  private View view2131297149;

  public AddressSearchActivity_ViewBinding(AddressSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressSearchActivity_ViewBinding(final AddressSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is absent or the view
    // has the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_stroke_show, "field 'mRecyclerView'", XRecyclerView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.et_key = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'et_key'", EditText.class);
    target.iv_area_type = Utils.findRequiredViewAsType(source, R.id.iv_area_type, "field 'iv_area_type'", ImageView.class);
    target.iv_area_fold = Utils.findRequiredViewAsType(source, R.id.iv_area_fold, "field 'iv_area_fold'", ImageView.class);
    target.ll_hot_city = Utils.findRequiredViewAsType(source, R.id.ll_hot_city, "field 'll_hot_city'", LinearLayout.class);
    target.warpLayout = Utils.findRequiredViewAsType(source, R.id.warpLayout, "field 'warpLayout'", WarpLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClick'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    view2131297149 = view;
    // The debouncing listener drops rapid repeat taps before they reach the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCommonRemindView = Utils.findRequiredViewAsType(source, R.id.crv_city_select_no_data, "field 'mCommonRemindView'", CommonRemindView.class);
  }

  @Override
  public void unbind() {
    AddressSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ll_search = null;
    target.tv_city = null;
    target.et_key = null;
    target.iv_area_type = null;
    target.iv_area_fold = null;
    target.ll_hot_city = null;
    target.warpLayout = null;
    target.iv_clear = null;
    target.mCommonRemindView = null;

    // Detaching the listener drops its reference to the activity, which the listener captured.
    view2131297149.setOnClickListener(null);
    view2131297149 = null;
  }
}
