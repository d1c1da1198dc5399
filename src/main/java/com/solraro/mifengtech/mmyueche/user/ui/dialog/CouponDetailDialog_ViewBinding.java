/*
 * Binds CouponDetailDialog's thirteen display views to its fields through ButterKnife. It also
 * wires the close icon to the dialog's OnClick method. Only the close icon is kept in a binding
 * field, because it is the only view given a listener; the other views exist only as dialog
 * fields. unbind clears all of these and may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class CouponDetailDialog_ViewBinding implements Unbinder {
  private CouponDetailDialog target;

  private View view7f09037e;

  public CouponDetailDialog_ViewBinding(CouponDetailDialog target) {
    // The lookup root is the window's decor view, so the dialog's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public CouponDetailDialog_ViewBinding(final CouponDetailDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has a
    // different type.
    target.tv_unit1 = Utils.findRequiredViewAsType(source, R.id.tv_unit1, "field 'tv_unit1'", TextView.class);
    target.tv_unit2 = Utils.findRequiredViewAsType(source, R.id.tv_unit2, "field 'tv_unit2'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.tv_time1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tv_time1'", TextView.class);
    target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
    target.tv_ky = Utils.findRequiredViewAsType(source, R.id.tv_ky, "field 'tv_ky'", TextView.class);
    target.tv_coupon_type = Utils.findRequiredViewAsType(source, R.id.tv_coupon_type, "field 'tv_coupon_type'", TextView.class);
    target.tv_cx = Utils.findRequiredViewAsType(source, R.id.tv_cx, "field 'tv_cx'", TextView.class);
    // ll_cx is bound as a LinearLayout because the dialog hides the whole vehicle-type row through
    // it.
    target.ll_cx = Utils.findRequiredViewAsType(source, R.id.ll_cx, "field 'll_cx'", LinearLayout.class);
    target.tv_pcbc = Utils.findRequiredViewAsType(source, R.id.tv_pcbc, "field 'tv_pcbc'", TextView.class);
    target.tv_bh = Utils.findRequiredViewAsType(source, R.id.tv_bh, "field 'tv_bh'", TextView.class);
    target.tv_xzcs = Utils.findRequiredViewAsType(source, R.id.tv_xzcs, "field 'tv_xzcs'", TextView.class);
    // The close icon has no field in the dialog. The error text therefore names only the method.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    // This is the only reference to the close icon, and unbind needs it to detach the listener.
    view7f09037e = view;
    // Rapid repeat clicks are debounced, so OnClick is not called twice in a row for one double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CouponDetailDialog target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the dialog from holding on to views after unbind.
    target.tv_unit1 = null;
    target.tv_unit2 = null;
    target.tv_price = null;
    target.tv_des = null;
    target.tv_time1 = null;
    target.tv_time2 = null;
    target.tv_ky = null;
    target.tv_coupon_type = null;
    target.tv_cx = null;
    target.ll_cx = null;
    target.tv_pcbc = null;
    target.tv_bh = null;
    target.tv_xzcs = null;

    // The listener is removed through the kept reference; no dialog field points at the close
    // icon.
    view7f09037e.setOnClickListener(null);
    view7f09037e = null;
  }
}
