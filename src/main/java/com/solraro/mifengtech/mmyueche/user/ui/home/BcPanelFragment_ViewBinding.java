/*
 * Connects the views of an inflated panel layout to fields of a BcPanelFragment and sends their
 * clicks to that fragment's single onClick method, following ButterKnife's Unbinder contract. The
 * constructor does all the work in one pass. For each required id under the given root view, it
 * looks the view up, casts it to the field's declared type and assigns it to the fragment. For
 * clickable ids it also installs a debouncing listener and keeps the view in a private field.
 * unbind may be called at most once; afterwards the fragment's view fields are null and each
 * listener installed here has been removed.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

/**
 * Each instance serves one fragment and one inflated view tree. Once unbound it cannot be reused,
 * so a fresh inflation of the layout needs a new instance.
 */
public class BcPanelFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; a null value marks the binding as already
   * cleared.
   */
  private BcPanelFragment target;

  /**
   * This and the other private View fields below keep each clickable view only so that unbind can
   * detach its listener. Several of them, such as the address, time and site rows further down,
   * have no matching field on the fragment at all.
   */
  private View addPointView;

  private View sendDateView;

  private View queryView;

  private View serviceCompanyView;

  private View passPointActionView;

  private View passPointTextView;

  private View tabOrdinaryView;

  private View tabCompanyView;

  private View tabCustomizedView;

  private View tabSpecialView;

  private View xzlxView;

  private View selectedContactView;

  private View selectedServiceProviderView;

  private View llCustomizedStartAddressView;

  private View llCustomizedEndAddressView;

  private View llCustomizedTimeView;

  private View llBcgwPhoneView;

  private View llStartSiteView;

  private View llEndSiteView;

  /**
   * Lookups run in layout order. A missing id, or a view of the wrong class, makes ButterKnife's
   * Utils throw IllegalStateException, with a message built from the description string, so the
   * layout ids and these calls must stay in step. Lookups search only under source, so it must be
   * the fragment's inflated root.
   */
  public BcPanelFragment_ViewBinding(BcPanelFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable id, holding the raw view between lookup, cast and
    // listener setup.
    View view;
    // findRequiredViewAsType does lookup and cast in one call, for views that need a field but no
    // click handling.
    target.ll_bc_panel_container = Utils.findRequiredViewAsType(source, R.id.ll_bc_panel_container, "field 'll_bc_panel_container'", LinearLayout.class);
    target.tv_start_site = Utils.findRequiredViewAsType(source, R.id.tv_start_site, "field 'tv_start_site'", TextView.class);
    // Clickable views are first fetched untyped so that the same View object can be cast into the
    // fragment field and also stored for later listener removal. The description names both the
    // field and onClick, so a failure message points to either use.
    view = Utils.findRequiredView(source, R.id.tv_add_point, "field 'tv_add_point' and method 'onClick'");
    target.tv_add_point = Utils.castView(view, R.id.tv_add_point, "field 'tv_add_point'", TextView.class);
    addPointView = view;
    // Every listener in this constructor forwards to the same target.onClick, so the fragment must
    // tell the sources apart by the clicked view's id. ButterKnife's DebouncingOnClickListener
    // ignores further clicks until a re-enable step posted to the main thread has run. That guard
    // is shared by all such listeners, so a quick second tap on any of these views is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This uses the captured constructor parameter, not this.target, so the call would still
        // reach the fragment after unbind clears the field; that is why unbind also detaches the
        // listeners.
        target.onClick(v);
      }
    });
    target.tv_end_site = Utils.findRequiredViewAsType(source, R.id.tv_end_site, "field 'tv_end_site'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_date, "field 'tv_send_date' and method 'onClick'");
    target.tv_send_date = Utils.castView(view, R.id.tv_send_date, "field 'tv_send_date'", TextView.class);
    sendDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_company_name = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'et_company_name'", EditText.class);
    // Bound with TextView.class, so the fragment field must be declared as TextView or a supertype
    // for this assignment to compile.
    target.et_service_name = Utils.findRequiredViewAsType(source, R.id.et_service_name, "field 'et_service_name'", TextView.class);
    target.et_contact_name = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'et_contact_name'", EditText.class);
    target.et_contact_phone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'et_contact_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_query, "field 'tv_query' and method 'onClick'");
    target.tv_query = Utils.castView(view, R.id.tv_query, "field 'tv_query'", TextView.class);
    queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_company_info = Utils.findRequiredViewAsType(source, R.id.ll_company_info, "field 'll_company_info'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_service_company, "field 'll_service_company' and method 'onClick'");
    target.ll_service_company = Utils.castView(view, R.id.ll_service_company, "field 'll_service_company'", LinearLayout.class);
    serviceCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_service_company_name = Utils.findRequiredViewAsType(source, R.id.tv_service_company_name, "field 'tv_service_company_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pass_point_action, "field 'iv_pass_point_action' and method 'onClick'");
    target.iv_pass_point_action = Utils.castView(view, R.id.iv_pass_point_action, "field 'iv_pass_point_action'", ImageView.class);
    passPointActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_pass_point_layout = Utils.findRequiredViewAsType(source, R.id.ll_pass_point_layout, "field 'll_pass_point_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_pass_point_text, "field 'll_pass_point_text' and method 'onClick'");
    target.ll_pass_point_text = Utils.castView(view, R.id.ll_pass_point_text, "field 'll_pass_point_text'", LinearLayout.class);
    passPointTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_pass_point = Utils.findRequiredViewAsType(source, R.id.tv_pass_point, "field 'tv_pass_point'", TextView.class);
    target.ll_service_layout = Utils.findRequiredViewAsType(source, R.id.ll_service_layout, "field 'll_service_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_ordinary, "field 'll_tab_ordinary' and method 'onClick'");
    target.ll_tab_ordinary = Utils.castView(view, R.id.ll_tab_ordinary, "field 'll_tab_ordinary'", LinearLayout.class);
    tabOrdinaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_ordinary = Utils.findRequiredViewAsType(source, R.id.tv_ordinary, "field 'tv_ordinary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_company, "field 'll_tab_company' and method 'onClick'");
    target.ll_tab_company = Utils.castView(view, R.id.ll_tab_company, "field 'll_tab_company'", LinearLayout.class);
    tabCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_company_tab = Utils.findRequiredViewAsType(source, R.id.tv_company_tab, "field 'tv_company_tab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_customized, "field 'll_tab_customized' and method 'onClick'");
    target.ll_tab_customized = Utils.castView(view, R.id.ll_tab_customized, "field 'll_tab_customized'", LinearLayout.class);
    tabCustomizedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_customized = Utils.findRequiredViewAsType(source, R.id.tv_customized, "field 'tv_customized'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_special, "field 'll_tab_special' and method 'onClick'");
    target.ll_tab_special = Utils.castView(view, R.id.ll_tab_special, "field 'll_tab_special'", LinearLayout.class);
    tabSpecialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_special = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'tv_special'", TextView.class);
    // Taken as a plain View with no cast, so any view class is accepted for this id.
    target.v_primary_indicator = Utils.findRequiredView(source, R.id.v_primary_indicator, "field 'v_primary_indicator'");
    target.ll_ordinary_layout = Utils.findRequiredViewAsType(source, R.id.ll_ordinary_layout, "field 'll_ordinary_layout'", LinearLayout.class);
    target.ll_customized_layout = Utils.findRequiredViewAsType(source, R.id.ll_customized_layout, "field 'll_customized_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_xzlxr, "field 'll_xzlxr' and method 'onClick'");
    target.ll_xzlxr = Utils.castView(view, R.id.ll_xzlxr, "field 'll_xzlxr'", LinearLayout.class);
    xzlxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selected_contact, "field 'tv_selected_contact' and method 'onClick'");
    target.tv_selected_contact = Utils.castView(view, R.id.tv_selected_contact, "field 'tv_selected_contact'", TextView.class);
    selectedContactView = view;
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
    selectedServiceProviderView = view;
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
    // From here on the rows are bound only for click handling: nothing is stored on the fragment.
    // The description names just the onClick method, so a missing id reports that method rather
    // than a field.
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
  }

  /**
   * Reverses the constructor. It first clears the fragment's view fields, then detaches each
   * listener and drops the stored views, so neither the fragment nor this object keeps the old
   * view tree reachable through them.
   */
  @Override
  public void unbind() {
    BcPanelFragment target = this.target;
    // A second call finds target already null and fails at once with IllegalStateException instead
    // of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so if a later step throws, a retry still reports the binding
    // as already cleared.
    this.target = null;

    // The fragment must not read any of these fields after this point until a new binding is made.
    target.ll_bc_panel_container = null;
    target.tv_start_site = null;
    target.tv_add_point = null;
    target.tv_end_site = null;
    target.tv_send_date = null;
    target.et_company_name = null;
    target.et_service_name = null;
    target.et_contact_name = null;
    target.et_contact_phone = null;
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
    target.ll_tab_company = null;
    target.tv_company_tab = null;
    target.ll_tab_customized = null;
    target.tv_customized = null;
    target.ll_tab_special = null;
    target.tv_special = null;
    target.v_primary_indicator = null;
    target.ll_ordinary_layout = null;
    target.ll_customized_layout = null;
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

    // Removing the listener is what actually stops target.onClick from firing, since each
    // anonymous listener holds the fragment directly. Each stored view is non-null here, because
    // otherwise the constructor would have thrown.
    addPointView.setOnClickListener(null);
    addPointView = null;
    sendDateView.setOnClickListener(null);
    sendDateView = null;
    queryView.setOnClickListener(null);
    queryView = null;
    serviceCompanyView.setOnClickListener(null);
    serviceCompanyView = null;
    passPointActionView.setOnClickListener(null);
    passPointActionView = null;
    passPointTextView.setOnClickListener(null);
    passPointTextView = null;
    tabOrdinaryView.setOnClickListener(null);
    tabOrdinaryView = null;
    tabCompanyView.setOnClickListener(null);
    tabCompanyView = null;
    tabCustomizedView.setOnClickListener(null);
    tabCustomizedView = null;
    tabSpecialView.setOnClickListener(null);
    tabSpecialView = null;
    xzlxView.setOnClickListener(null);
    xzlxView = null;
    selectedContactView.setOnClickListener(null);
    selectedContactView = null;
    selectedServiceProviderView.setOnClickListener(null);
    selectedServiceProviderView = null;
    llCustomizedStartAddressView.setOnClickListener(null);
    llCustomizedStartAddressView = null;
    llCustomizedEndAddressView.setOnClickListener(null);
    llCustomizedEndAddressView = null;
    llCustomizedTimeView.setOnClickListener(null);
    llCustomizedTimeView = null;
    llBcgwPhoneView.setOnClickListener(null);
    llBcgwPhoneView = null;
    llStartSiteView.setOnClickListener(null);
    llStartSiteView = null;
    llEndSiteView.setOnClickListener(null);
    llEndSiteView = null;
  }
}
