/*
 * Wires the address search screen's views into the fields of an AddressSearchActivity and forwards
 * clicks on six of them to its OnClick method. The constructor looks up each required view under a
 * root view, casts it to the field's type and stores it on the target. Clickable views get a
 * debounced listener and are also kept in this object. unbind later nulls the target's fields and
 * detaches those listeners, so it must run only once, after construction.
 */
package com.solraro.mifengtech.mmyueche.user.ui.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solraro.mifengtech.mmyueche.user.R;

public class AddressSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value here is how unbind detects a
   * second call.
   */
  private AddressSearchActivity target;

  /**
   * Each clickable view is also kept here, not only in the target's field, so unbind can still
   * detach its listener after the target's fields are nulled.
   */
  private View view_iv_location;
  private View view_tv_location;
  private View view_iv_close;
  private View view_ll_home;
  private View view_ll_company;
  private View view_tv_close;

  public AddressSearchActivity_ViewBinding(AddressSearchActivity target) {
    // Binds against the window's decor view, so the content layout must already be set, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public AddressSearchActivity_ViewBinding(final AddressSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is not under source. The view is
    // then cast, stored for unbind and given a debounced listener that forwards to OnClick. The
    // next clickable views repeat this pattern.
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'iv_location' and method 'OnClick'");
    target.iv_location = Utils.castView(view, R.id.iv_location, "field 'iv_location'", ImageView.class);
    view_iv_location = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tv_location' and method 'OnClick'");
    target.tv_location = Utils.castView(view, R.id.tv_location, "field 'tv_location'", TextView.class);
    view_tv_location = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // et_key needs only a field, so it is found and cast in one call and gets no listener.
    target.et_key = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'et_key'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'OnClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    view_iv_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'OnClick'");
    target.ll_home = Utils.castView(view, R.id.ll_home, "field 'll_home'", LinearLayout.class);
    view_ll_home = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'll_company' and method 'OnClick'");
    target.ll_company = Utils.castView(view, R.id.ll_company, "field 'll_company'", LinearLayout.class);
    view_ll_company = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'OnClick'");
    target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", TextView.class);
    view_tv_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These four views are bound as fields only, like et_key, and get no listener.
    target.tv_addresstip = Utils.findRequiredViewAsType(source, R.id.tv_addresstip, "field 'tv_addresstip'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddressSearchActivity target = this.target;
    // A second unbind fails here rather than touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops the activity's references to the bound views once binding
    // ends.
    target.iv_location = null;
    target.tv_location = null;
    target.et_key = null;
    target.iv_close = null;
    target.ll_home = null;
    target.ll_company = null;
    target.tv_close = null;
    target.tv_addresstip = null;
    target.tv_company = null;
    target.tv_home = null;
    target.recycler_view = null;

    // Clearing each listener removes the anonymous listener, which holds a reference to target,
    // from the view.
    view_iv_location.setOnClickListener(null);
    view_iv_location = null;

    view_tv_location.setOnClickListener(null);
    view_tv_location = null;

    view_iv_close.setOnClickListener(null);
    view_iv_close = null;

    view_ll_home.setOnClickListener(null);
    view_ll_home = null;

    view_ll_company.setOnClickListener(null);
    view_ll_company = null;

    view_tv_close.setOnClickListener(null);
    view_tv_close = null;
  }
}
