/*
 * Connects BcMainActivity to its inflated layout by looking up each view by resource id, storing
 * it in a field on the activity, and routing clicks on 24 views to the activity's single
 * onClick(View). Construction does all the lookups and listener setup in one pass; unbind later
 * reverses it by nulling the activity's view fields, detaching every listener and dropping its own
 * references. The activity is shared state: both methods write to its fields directly, so they
 * must run in that order, and unbind may run only once per instance. A missing or wrongly typed
 * view makes construction throw, leaving the activity partly populated.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

/**
 * Implements the ButterKnife Unbinder contract. The instance keeps the activity plus one private
 * reference for each clickable view, because unbind needs those views to remove their listeners
 * after the activity's own fields have been nulled.
 */
public class BcMainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; unbind uses a null here as the
   * marker that bindings were already released.
   */
  private BcMainActivity target;

  /**
   * Each private View field below pairs with one clickable id and exists only so unbind can call
   * setOnClickListener(null) on it. Several share their view with a field on the activity, but
   * unbind nulls the activity's fields before it detaches listeners, so it needs its own copy.
   */
  private View tvAddPointView;

  private View tvSendDateView;

  private View tvQueryView;

  private View llServiceCompanyView;

  private View ivPassPointActionView;

  private View llPassPointTextView;

  private View llServiceLayoutView;

  private View llTabOrdinaryView;

  private View llTabCompanyView;

  private View llTabCustomizedView;

  private View llTabSpecialView;

  private View llXzlxrView;

  private View tvSelectedContactView;

  private View tvSelectedServiceProviderView;

  /**
   * From here to tvBcddView the views are bound for clicks only and get no field on the activity,
   * so this private reference is the only handle that unbind can use to detach their listeners.
   */
  private View llCustomizedStartAddressView;

  private View llCustomizedEndAddressView;

  private View llCustomizedTimeView;

  private View llBcgwPhoneView;

  private View tvYdxzView;

  private View tvCjwtView;

  private View llStartSiteView;

  private View llEndSiteView;

  private View ivLeftView;

  private View tvBcddView;

  /**
   * Binds against the window's decor view, so every id below must resolve somewhere in the
   * activity's whole window hierarchy. getWindow().getDecorView() requires the activity to have a
   * window, so this is normally called after setContentView.
   */
  public BcMainActivity_ViewBinding(BcMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in a fixed order: plain fields are looked up directly, while clickable fields are found
   * once, cast into the activity's field, cached in a private field and given a listener. The
   * first id that cannot be found or cast throws, and this stops construction partway, so the
   * views bound before it stay assigned on the activity and their listeners stay attached with no
   * Unbinder to undo them.
   */
  public BcMainActivity_ViewBinding(final BcMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts it; the quoted string only
    // names the field in the exception message when the id is absent or the view has another type.
    target.ll_bc_panel_container = Utils.findRequiredViewAsType(source, R.id.ll_bc_panel_container, "field 'll_bc_panel_container'", LinearLayout.class);
    target.fl_primary_tabs = Utils.findRequiredViewAsType(source, R.id.fl_primary_tabs, "field 'fl_primary_tabs'", FrameLayout.class);
    target.v_primary_tab_slider = Utils.findRequiredView(source, R.id.v_primary_tab_slider, "field 'v_primary_tab_slider'");
    target.tv_start_site = Utils.findRequiredViewAsType(source, R.id.tv_start_site, "field 'tv_start_site'", TextView.class);
    // Reused scratch variable: each clickable view is looked up once into it, then both cast into
    // the activity's field and kept for unbind, avoiding a second lookup of the same id.
    View view;
    // The description names both the field and the method so that a missing id reports both
    // bindings that depend on it. castView then checks the type separately because
    // findRequiredView returns a plain View.
    view = Utils.findRequiredView(source, R.id.tv_add_point, "field 'tv_add_point' and method 'onClick'");
    target.tv_add_point = Utils.castView(view, R.id.tv_add_point, "field 'tv_add_point'", TextView.class);
    tvAddPointView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled. In ButterKnife that gate is shared by all debounced listeners, so quick
    // taps on two different views here may produce only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor forwards to the same target.onClick, so the activity
        // has to tell the views apart by the id of v. The inner class captures the final
        // constructor parameter rather than this.target, so only removing the listener in unbind
        // stops it from calling into the activity.
        target.onClick(v);
      }
    });
    target.tv_end_site = Utils.findRequiredViewAsType(source, R.id.tv_end_site, "field 'tv_end_site'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_date, "field 'tv_send_date' and method 'onClick'");
    target.tv_send_date = Utils.castView(view, R.id.tv_send_date, "field 'tv_send_date'", TextView.class);
    tvSendDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The text field is bound without a listener; the activity reads what the user typed when it
    // needs it.
    target.et_company_name = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'et_company_name'", EditText.class);
    target.et_service_name = Utils.findRequiredViewAsType(source, R.id.et_service_name, "field 'et_service_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_query, "field 'tv_query' and method 'onClick'");
    target.tv_query = Utils.castView(view, R.id.tv_query, "field 'tv_query'", TextView.class);
    tvQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_company_info = Utils.findRequiredViewAsType(source, R.id.ll_company_info, "field 'll_company_info'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_service_company, "field 'll_service_company' and method 'onClick'");
    target.ll_service_company = Utils.castView(view, R.id.ll_service_company, "field 'll_service_company'", LinearLayout.class);
    llServiceCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_service_company_name = Utils.findRequiredViewAsType(source, R.id.tv_service_company_name, "field 'tv_service_company_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pass_point_action, "field 'iv_pass_point_action' and method 'onClick'");
    target.iv_pass_point_action = Utils.castView(view, R.id.iv_pass_point_action, "field 'iv_pass_point_action'", ImageView.class);
    ivPassPointActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_pass_point_layout = Utils.findRequiredViewAsType(source, R.id.ll_pass_point_layout, "field 'll_pass_point_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_pass_point_text, "field 'll_pass_point_text' and method 'onClick'");
    target.ll_pass_point_text = Utils.castView(view, R.id.ll_pass_point_text, "field 'll_pass_point_text'", LinearLayout.class);
    llPassPointTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_pass_point = Utils.findRequiredViewAsType(source, R.id.tv_pass_point, "field 'tv_pass_point'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_service_layout, "field 'll_service_layout' and method 'onClick'");
    target.ll_service_layout = Utils.castView(view, R.id.ll_service_layout, "field 'll_service_layout'", LinearLayout.class);
    llServiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four tab containers (ordinary, company, customized, special) all use the shared onClick,
    // and each has its own label TextView bound right after it. Only the ordinary tab also gets an
    // indicator view bound here.
    view = Utils.findRequiredView(source, R.id.ll_tab_ordinary, "field 'll_tab_ordinary' and method 'onClick'");
    target.ll_tab_ordinary = Utils.castView(view, R.id.ll_tab_ordinary, "field 'll_tab_ordinary'", LinearLayout.class);
    llTabOrdinaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // v_indicator_ordinary is bound with findRequiredView and no type, so the activity's field can
    // only count on View methods.
    target.tv_ordinary = Utils.findRequiredViewAsType(source, R.id.tv_ordinary, "field 'tv_ordinary'", TextView.class);
    target.v_indicator_ordinary = Utils.findRequiredView(source, R.id.v_indicator_ordinary, "field 'v_indicator_ordinary'");
    view = Utils.findRequiredView(source, R.id.ll_tab_company, "field 'll_tab_company' and method 'onClick'");
    target.ll_tab_company = Utils.castView(view, R.id.ll_tab_company, "field 'll_tab_company'", LinearLayout.class);
    llTabCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_company_tab = Utils.findRequiredViewAsType(source, R.id.tv_company_tab, "field 'tv_company_tab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_customized, "field 'll_tab_customized' and method 'onClick'");
    target.ll_tab_customized = Utils.castView(view, R.id.ll_tab_customized, "field 'll_tab_customized'", LinearLayout.class);
    llTabCustomizedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_customized = Utils.findRequiredViewAsType(source, R.id.tv_customized, "field 'tv_customized'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_special, "field 'll_tab_special' and method 'onClick'");
    target.ll_tab_special = Utils.castView(view, R.id.ll_tab_special, "field 'll_tab_special'", LinearLayout.class);
    llTabSpecialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_special = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'tv_special'", TextView.class);
    target.ll_ordinary_layout = Utils.findRequiredViewAsType(source, R.id.ll_ordinary_layout, "field 'll_ordinary_layout'", LinearLayout.class);
    target.ll_customized_layout = Utils.findRequiredViewAsType(source, R.id.ll_customized_layout, "field 'll_customized_layout'", LinearLayout.class);
    // iv_intercity_home_bg and iv_process are ImageViews bound for display only, with no click
    // handling.
    target.iv_intercity_home_bg = Utils.findRequiredViewAsType(source, R.id.iv_intercity_home_bg, "field 'iv_intercity_home_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_xzlxr, "field 'll_xzlxr' and method 'onClick'");
    target.ll_xzlxr = Utils.castView(view, R.id.ll_xzlxr, "field 'll_xzlxr'", LinearLayout.class);
    llXzlxrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selected_contact, "field 'tv_selected_contact' and method 'onClick'");
    target.tv_selected_contact = Utils.castView(view, R.id.tv_selected_contact, "field 'tv_selected_contact'", TextView.class);
    tvSelectedContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_contact_phone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tv_contact_phone'", TextView.class);
    target.tv_edit_contact = Utils.findRequiredViewAsType(source, R.id.tv_edit_contact, "field 'tv_edit_contact'", TextView.class);
    target.ll_address_layout = Utils.findRequiredViewAsType(source, R.id.ll_address_layout, "field 'll_address_layout'", LinearLayout.class);
    target.et_requirement = Utils.findRequiredViewAsType(source, R.id.et_requirement, "field 'et_requirement'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_selected_service_provider, "field 'tv_selected_service_provider' and method 'onClick'");
    target.tv_selected_service_provider = Utils.castView(view, R.id.tv_selected_service_provider, "field 'tv_selected_service_provider'", TextView.class);
    tvSelectedServiceProviderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_customized_time = Utils.findRequiredViewAsType(source, R.id.tv_customized_time, "field 'tv_customized_time'", TextView.class);
    target.tv_customized_start_address = Utils.findRequiredViewAsType(source, R.id.tv_customized_start_address, "field 'tv_customized_start_address'", TextView.class);
    target.tv_customized_end_address = Utils.findRequiredViewAsType(source, R.id.tv_customized_end_address, "field 'tv_customized_end_address'", TextView.class);
    target.tv_slogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'tv_slogan'", TextView.class);
    target.iv_process = Utils.findRequiredViewAsType(source, R.id.iv_process, "field 'iv_process'", ImageView.class);
    // The description mentions only the method because this id has no field on the activity. If
    // the id is missing, the exception names onClick alone.
    view = Utils.findRequiredView(source, R.id.ll_customized_start_address, "method 'onClick'");
    llCustomizedStartAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customized_end_address, "method 'onClick'");
    llCustomizedEndAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customized_time, "method 'onClick'");
    llCustomizedTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bcgw_phone, "method 'onClick'");
    llBcgwPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ydxz, "method 'onClick'");
    tvYdxzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cjwt, "method 'onClick'");
    tvCjwtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_site, "method 'onClick'");
    llStartSiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_site, "method 'onClick'");
    llEndSiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_bcdd is the last lookup, so any earlier missing id leaves this listener and all listeners
    // after the failing id unset.
    view = Utils.findRequiredView(source, R.id.tv_bcdd, "method 'onClick'");
    tvBcddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases the activity's views so that a binding held past the view's lifetime keeps nothing
   * alive. After it returns, every view field set in the constructor is null on the activity, and
   * a second call throws instead of doing nothing.
   */
  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the nulling below even though the field is
    // cleared two lines later.
    BcMainActivity target = this.target;
    // A second call finds null here and throws IllegalStateException, so callers must pair exactly
    // one unbind with each construction.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so that a repeat call is rejected even if the
    // activity work below throws.
    this.target = null;

    // Each activity field assigned in the constructor is set back to null here, plain and
    // clickable alike. Code in the activity that runs after unbind, such as a pending callback,
    // will get a NullPointerException if it touches these fields.
    target.ll_bc_panel_container = null;
    target.fl_primary_tabs = null;
    target.v_primary_tab_slider = null;
    target.tv_start_site = null;
    target.tv_add_point = null;
    target.tv_end_site = null;
    target.tv_send_date = null;
    target.et_company_name = null;
    target.et_service_name = null;
    target.tv_query = null;
    target.ll_company_info = null;
    target.ll_service_company = null;
    target.tv_service_company_name = null;
    target.iv_pass_point_action = null;
    target.ll_pass_point_layout = null;
    target.ll_pass_point_text = null;
    target.tv_pass_point = null;
    target.ll_service_layout = null;
    target.ll_tab_ordinary = null;
    target.tv_ordinary = null;
    target.v_indicator_ordinary = null;
    target.ll_tab_company = null;
    target.tv_company_tab = null;
    target.ll_tab_customized = null;
    target.tv_customized = null;
    target.ll_tab_special = null;
    target.tv_special = null;
    target.ll_ordinary_layout = null;
    target.ll_customized_layout = null;
    target.iv_intercity_home_bg = null;
    target.ll_xzlxr = null;
    target.tv_selected_contact = null;
    target.tv_contact_phone = null;
    target.tv_edit_contact = null;
    target.ll_address_layout = null;
    target.et_requirement = null;
    target.tv_selected_service_provider = null;
    target.tv_customized_time = null;
    target.tv_customized_start_address = null;
    target.tv_customized_end_address = null;
    target.tv_slogan = null;
    target.iv_process = null;

    // Detaching the listener matters as much as dropping the field: the view would otherwise keep
    // holding a listener that refers to the activity. Each pair detaches first and then clears the
    // private reference.
    tvAddPointView.setOnClickListener(null);
    tvAddPointView = null;
    tvSendDateView.setOnClickListener(null);
    tvSendDateView = null;
    tvQueryView.setOnClickListener(null);
    tvQueryView = null;
    llServiceCompanyView.setOnClickListener(null);
    llServiceCompanyView = null;
    ivPassPointActionView.setOnClickListener(null);
    ivPassPointActionView = null;
    llPassPointTextView.setOnClickListener(null);
    llPassPointTextView = null;
    llServiceLayoutView.setOnClickListener(null);
    llServiceLayoutView = null;
    llTabOrdinaryView.setOnClickListener(null);
    llTabOrdinaryView = null;
    llTabCompanyView.setOnClickListener(null);
    llTabCompanyView = null;
    llTabCustomizedView.setOnClickListener(null);
    llTabCustomizedView = null;
    llTabSpecialView.setOnClickListener(null);
    llTabSpecialView = null;
    llXzlxrView.setOnClickListener(null);
    llXzlxrView = null;
    tvSelectedContactView.setOnClickListener(null);
    tvSelectedContactView = null;
    tvSelectedServiceProviderView.setOnClickListener(null);
    tvSelectedServiceProviderView = null;
    // These views never had an activity field, so the listener removal here is the only release
    // they get.
    llCustomizedStartAddressView.setOnClickListener(null);
    llCustomizedStartAddressView = null;
    llCustomizedEndAddressView.setOnClickListener(null);
    llCustomizedEndAddressView = null;
    llCustomizedTimeView.setOnClickListener(null);
    llCustomizedTimeView = null;
    llBcgwPhoneView.setOnClickListener(null);
    llBcgwPhoneView = null;
    tvYdxzView.setOnClickListener(null);
    tvYdxzView = null;
    tvCjwtView.setOnClickListener(null);
    tvCjwtView = null;
    llStartSiteView.setOnClickListener(null);
    llStartSiteView = null;
    llEndSiteView.setOnClickListener(null);
    llEndSiteView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    // The last pair mirrors the last lookup in the constructor. After this line the binding holds
    // no view and no activity, and it cannot be reused.
    tvBcddView.setOnClickListener(null);
    tvBcddView = null;
  }
}
