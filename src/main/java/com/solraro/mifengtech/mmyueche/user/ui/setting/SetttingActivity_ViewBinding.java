/*
 * Connects SetttingActivity to its layout. Each bound view is looked up in the source view, cast
 * to its field type and stored on the target, and each clickable view gets a debouncing listener
 * that forwards to target.OnClick. The numbered View fields hold the clickable views only so that
 * unbind can detach their listeners. unbind works once: it nulls the target's view fields and
 * every stored view reference, and a second call throws IllegalStateException.
 */
package com.solraro.mifengtech.mmyueche.user.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class SetttingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private SetttingActivity target;

  private View view2131298296;

  private View view2131298105;

  private View view2131296469;

  private View view2131298300;

  private View view2131297683;

  private View view2131297702;

  private View view2131297680;

  private View view2131298078;

  private View view2131297992;

  private View view2131297307;

  private View view2131298170;

  public SetttingActivity_ViewBinding(SetttingActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public SetttingActivity_ViewBinding(final SetttingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the inflated layout, so both layouts from
    // getLayoutId need every id used here. The message string names the field and method for that
    // failure.
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'll_account' and method 'OnClick'");
    target.ll_account = Utils.castView(view, R.id.ll_account, "field 'll_account'", LinearLayout.class);
    view2131298296 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // OnClick once. Each listener passes the clicked view on so OnClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'll_about' and method 'OnClick'");
    target.ll_about = Utils.castView(view, R.id.ll_about, "field 'll_about'", LinearLayout.class);
    view2131298105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address_setting, "field 'll_address_setting' and method 'OnClick'");
    target.ll_address_setting = Utils.castView(view, R.id.ll_address_setting, "field 'll_address_setting'", LinearLayout.class);
    view2131298300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version, "field 'll_version' and method 'OnClick'");
    target.ll_version = Utils.castView(view, R.id.ll_version, "field 'll_version'", LinearLayout.class);
    view2131297992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_version, iv_new and v_version have no click handler, so only their fields are set and no
    // view reference is kept for them.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'OnClick'");
    target.btn_logout = Utils.castView(view, R.id.btn_logout, "field 'btn_logout'", Button.class);
    view2131296469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.iv_new = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'iv_new'", ImageView.class);
    target.v_version = Utils.findRequiredView(source, R.id.v_version, "field 'v_version'");
    view = Utils.findRequiredView(source, R.id.iv_push, "field 'iv_push' and method 'OnClick'");
    target.iv_push = Utils.castView(view, R.id.iv_push, "field 'iv_push'", ImageView.class);
    view2131298078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The remaining five rows have click handlers but no fields on the activity, so only the view
    // reference is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.ll_user_protocol, "method 'OnClick'");
    view2131298170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacypolicy, "method 'OnClick'");
    view2131297683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_list, "method 'OnClick'");
    view2131297702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sdk_list, "method 'OnClick'");
    view2131297680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permissions, "method 'OnClick'");
    view2131297307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetttingActivity target = this.target;
    // Guards against a second unbind; because target is nulled right after, any later call fails
    // the same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code running after unbind must
    // not use them.
    target.ll_account = null;
    target.ll_about = null;
    target.ll_address_setting = null;
    target.ll_version = null;
    target.tv_version = null;
    target.btn_logout = null;
    target.iv_new = null;
    target.v_version = null;
    target.iv_push = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // the final target parameter, so a listener left on a view would keep the activity reachable.
    view2131298296.setOnClickListener(null);
    view2131298296 = null;
    view2131298105.setOnClickListener(null);
    view2131298105 = null;
    view2131298300.setOnClickListener(null);
    view2131298300 = null;
    view2131297992.setOnClickListener(null);
    view2131297992 = null;
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
    view2131298078.setOnClickListener(null);
    view2131298078 = null;
    view2131298170.setOnClickListener(null);
    view2131298170 = null;
    view2131297683.setOnClickListener(null);
    view2131297683 = null;
    view2131297702.setOnClickListener(null);
    view2131297702 = null;
    view2131297680.setOnClickListener(null);
    view2131297680 = null;
    view2131297307.setOnClickListener(null);
    view2131297307 = null;
  }
}
