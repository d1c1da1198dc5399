/*
 * Binds the address search screen's views to AddressSearchActivity fields by id, and routes clicks
 * on the clear button to the activity's onClick. Every lookup is required, so a missing id or a
 * view of another type throws IllegalStateException during binding. unbind empties the fields and
 * removes the one listener; it may run once only, and a second call throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.reporting;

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
  private AddressSearchActivity target;

  /**
   * Kept only so unbind can remove the clear button's listener.
   */
  private View ivClearView;

  /**
   * The decor view is the lookup root, so the activity's content view must already be set before
   * this runs.
   */
  public AddressSearchActivity_ViewBinding(AddressSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressSearchActivity_ViewBinding(final AddressSearchActivity target, View source) {
    this.target = target;

    View view;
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
    ivClearView = view;
    // Repeated quick taps are debounced before they reach onClick, so one tap clears the field
    // once.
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
    // Clearing target before the fields makes a repeated unbind throw rather than run again.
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

    ivClearView.setOnClickListener(null);
    ivClearView = null;
  }
}
