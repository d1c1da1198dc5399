/*
 * Connects AddressSettingActivity to its layout: it finds each view by id under a source view,
 * stores it in the activity's field, and attaches click listeners that all forward to the
 * activity's single OnClick method. Every view that receives a listener is also kept in a field
 * here, so unbind can detach the listener as well as null the activity's fields. The one-argument
 * constructor takes the window's decor view, so the layout must already be set. unbind may run
 * once; a second call throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class AddressSettingActivity_ViewBinding implements Unbinder {
  private AddressSettingActivity target;

  /**
   * These fields hold the views that carry listeners, only so that unbind can remove them; iv_back
   * has one here but no matching activity field.
   */
  private View view2131297878;

  private View view2131297793;

  private View view2131297182;

  private View view2131297166;

  private View view2131297184;

  private View view2131297167;

  private View view2131297115;

  public AddressSettingActivity_ViewBinding(AddressSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressSettingActivity_ViewBinding(final AddressSettingActivity target, View source) {
    this.target = target;

    View view;
    // For each clickable view, the view is looked up once, cast into the activity field, stored
    // here, and then given its listener. The quoted text names both the field and the method in
    // the error message for a missing id.
    view = Utils.findRequiredView(source, R.id.ll_family, "field 'll_family' and method 'OnClick'");
    target.ll_family = Utils.castView(view, R.id.ll_family, "field 'll_family'", LinearLayout.class);
    view2131297878 = view;
    // DebouncingOnClickListener drops a click that arrives while the previous one is still being
    // handled, so a quick double tap opens one picker or one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'll_company' and method 'OnClick'");
    target.ll_company = Utils.castView(view, R.id.ll_company, "field 'll_company'", LinearLayout.class);
    view2131297793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The two address TextViews receive no listener, so they are only found and cast.
    target.tv_home_address = Utils.findRequiredViewAsType(source, R.id.tv_home_address, "field 'tv_home_address'", TextView.class);
    target.tv_company_address = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tv_company_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'OnClick'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    view2131297182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'OnClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view2131297166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_company, "field 'iv_edit_company' and method 'OnClick'");
    target.iv_edit_company = Utils.castView(view, R.id.iv_edit_company, "field 'iv_edit_company'", ImageView.class);
    view2131297184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_company, "field 'iv_delete_company' and method 'OnClick'");
    target.iv_delete_company = Utils.castView(view, R.id.iv_delete_company, "field 'iv_delete_company'", ImageView.class);
    view2131297167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The back button is bound only for its click, which OnClick turns into finishActivity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view2131297115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_family = null;
    target.ll_company = null;
    target.tv_home_address = null;
    target.tv_company_address = null;
    target.iv_edit = null;
    target.iv_delete = null;
    target.iv_edit_company = null;
    target.iv_delete_company = null;

    // Removing each listener drops the reference to the activity that its anonymous class holds
    // through target.
    view2131297878.setOnClickListener(null);
    view2131297878 = null;
    view2131297793.setOnClickListener(null);
    view2131297793 = null;
    view2131297182.setOnClickListener(null);
    view2131297182 = null;
    view2131297166.setOnClickListener(null);
    view2131297166 = null;
    view2131297184.setOnClickListener(null);
    view2131297184 = null;
    view2131297167.setOnClickListener(null);
    view2131297167 = null;
    view2131297115.setOnClickListener(null);
    view2131297115 = null;
  }
}
