/*
 * Binds ZtcSiteSelectedActivity's view fields and click handlers by id against a root view, and
 * releases them in unbind. The three clickable views (close icon, city row, back arrow) each
 * forward to target.onClick through a DebouncingOnClickListener. Those views are kept in fields so
 * that unbind can detach their listeners.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ztc;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class ZtcSiteSelectedActivity_ViewBinding implements Unbinder {
  private ZtcSiteSelectedActivity target;
  private View closeView;
  private View cityView;
  private View backView;

  @UiThread public ZtcSiteSelectedActivity_ViewBinding(ZtcSiteSelectedActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZtcSiteSelectedActivity_ViewBinding(final ZtcSiteSelectedActivity target, View source) {
    this.target = target;

    // The required lookups fail with an exception if the id is missing from the layout or the view
    // has another type.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    View view;
    // iv_close is both a field and a click source, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_city, "method 'onClick'");
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stroke_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZtcSiteSelectedActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.ll_content = null;
    target.et_search_content = null;
    target.iv_close = null;
    target.tv_city = null;

    // Removing the listeners drops their references to the activity before the views are released.
    closeView.setOnClickListener(null);
    closeView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
