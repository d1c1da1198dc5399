/*
 * Connects FrequentContactActivity's four view fields to views looked up by id in a given tree,
 * and forwards clicks on the add-contact layout to the activity's onClick. unbind reverses this:
 * it nulls the fields and detaches the click listener. It can only be called once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class FrequentContactActivity_ViewBinding implements Unbinder {
  private FrequentContactActivity target;

  /**
   * Keeps the clicked view so that unbind can remove its listener after the activity's fields are
   * cleared.
   */
  private View view7f0904e7;

  @UiThread
  public FrequentContactActivity_ViewBinding(FrequentContactActivity target) {
    // With no explicit root, the window's decor view is searched, so the layout must already be
    // set; a missing required id throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FrequentContactActivity_ViewBinding(final FrequentContactActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // The view is looked up once and then cast, so the same instance serves both the btn_add field
    // and the click binding.
    view = Utils.findRequiredView(source, R.id.layout_frequent_contact_add, "field 'btn_add' and method 'onClick'");
    target.btn_add = Utils.castView(view, R.id.layout_frequent_contact_add, "field 'btn_add'", RelativeLayout.class);
    view7f0904e7 = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before forwarding the view
    // to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCommonRemindView = Utils.findRequiredViewAsType(source, R.id.crv_frequent_contact_no_data, "field 'mCommonRemindView'", CommonRemindView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    FrequentContactActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.btn_add = null;
    target.mCommonRemindView = null;
    target.tv_tips = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the activity.
    view7f0904e7.setOnClickListener(null);
    view7f0904e7 = null;
  }
}
