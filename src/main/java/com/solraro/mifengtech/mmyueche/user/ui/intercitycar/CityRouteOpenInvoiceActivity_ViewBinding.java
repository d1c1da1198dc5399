/*
 * Binds the views of the invoice screen in CityRouteOpenInvoiceActivity to that activity's fields,
 * sends their taps to its single onClick method, and undoes all of it on unbind. The constructor
 * finds each view by resource id under a root view and casts it to the type the field needs. For
 * clickable views it also installs a ButterKnife DebouncingOnClickListener that passes the tapped
 * View to target.onClick. Views that got a listener are kept in fields of this class so unbind can
 * detach those listeners. The binding works once: after unbind clears the target, a second unbind
 * throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class CityRouteOpenInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and set to null by unbind, which uses
   * that null to detect a repeated unbind.
   */
  private CityRouteOpenInvoiceActivity target;

  /**
   * Each of the eleven View fields from here down holds a view that received a click listener,
   * kept only so unbind can remove it. Views that only fill activity fields are not stored here.
   */
  private View tvPersonalView;

  private View tvCompanyView;

  private View tvTypeUpdateView;

  private View tvTypeResetView;

  private View tvExampleView;

  private View ivInvoiceMenuView;

  private View tvUseDefaultRemarkView;

  private View ivTitleDeleteView;

  private View btnSubmitView;

  private View llAddPeopleInformationView;

  private View ivCloseView;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched across the whole
   * window. The activity's content layout must already be set, or the first required lookup
   * throws.
   */
  public CityRouteOpenInvoiceActivity_ViewBinding(CityRouteOpenInvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are bound in the order of the statements below. The first missing or wrongly typed view
   * makes ButterKnife's Utils throw IllegalStateException, and every field after it stays
   * unassigned. The quoted description string, such as "field 'll_company'", only feeds that
   * exception's message.
   */
  public CityRouteOpenInvoiceActivity_ViewBinding(final CityRouteOpenInvoiceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one call. It is used for views that only need a
    // field and get no listener.
    target.ll_company = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'll_company'", LinearLayout.class);
    // Clickable views are looked up and cast in two steps. The uncast View can then be stored in
    // tvPersonalView and given the listener, while the field gets the TextView cast.
    view = Utils.findRequiredView(source, R.id.tv_personal, "field 'tv_personal' and method 'onClick'");
    target.tv_personal = Utils.castView(view, R.id.tv_personal, "field 'tv_personal'", TextView.class);
    tvPersonalView = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled on the
    // main thread, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class calls the same target.onClick with the tapped view, so the
        // activity can tell the controls apart only through the view it receives. The anonymous
        // listener also captures target, so the view keeps the activity referenced until unbind
        // removes it.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company, "field 'tv_company' and method 'onClick'");
    target.tv_company = Utils.castView(view, R.id.tv_company, "field 'tv_company'", TextView.class);
    tvCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_email = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'll_email'", LinearLayout.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.ll_recipient = Utils.findRequiredViewAsType(source, R.id.ll_recipient, "field 'll_recipient'", LinearLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_recipient = Utils.findRequiredViewAsType(source, R.id.et_recipient, "field 'et_recipient'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // et_title is cast to AutoCompleteTextView, so a plain EditText under this id in the layout
    // would fail the cast and throw.
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", AutoCompleteTextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // tv_tax_no is cast to EditText, so the layout must hold an EditText or a subclass under this
    // id.
    target.tv_tax_no = Utils.findRequiredViewAsType(source, R.id.tv_tax_no, "field 'tv_tax_no'", EditText.class);
    target.ll_voicetips = Utils.findRequiredViewAsType(source, R.id.ll_voicetips, "field 'll_voicetips'", LinearLayout.class);
    target.et_company_address = Utils.findRequiredViewAsType(source, R.id.et_company_address, "field 'et_company_address'", EditText.class);
    target.et_company_phone = Utils.findRequiredViewAsType(source, R.id.et_company_phone, "field 'et_company_phone'", EditText.class);
    target.et_cons_bank_account = Utils.findRequiredViewAsType(source, R.id.et_cons_bank_account, "field 'et_cons_bank_account'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.ll_more_layout = Utils.findRequiredViewAsType(source, R.id.ll_more_layout, "field 'll_more_layout'", LinearLayout.class);
    target.ll_tips_01 = Utils.findRequiredViewAsType(source, R.id.ll_tips_01, "field 'll_tips_01'", LinearLayout.class);
    target.ll_tips_02 = Utils.findRequiredViewAsType(source, R.id.ll_tips_02, "field 'll_tips_02'", LinearLayout.class);
    target.ll_tips_03 = Utils.findRequiredViewAsType(source, R.id.ll_tips_03, "field 'll_tips_03'", LinearLayout.class);
    target.ll_reset_open_layout = Utils.findRequiredViewAsType(source, R.id.ll_reset_open_layout, "field 'll_reset_open_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_type_update, "field 'tv_type_update' and method 'onClick'");
    target.tv_type_update = Utils.castView(view, R.id.tv_type_update, "field 'tv_type_update'", TextView.class);
    tvTypeUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_reset, "field 'tv_type_reset' and method 'onClick'");
    target.tv_type_reset = Utils.castView(view, R.id.tv_type_reset, "field 'tv_type_reset'", TextView.class);
    tvTypeResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_example, "field 'tv_example' and method 'onClick'");
    target.tv_example = Utils.castView(view, R.id.tv_example, "field 'tv_example'", TextView.class);
    tvExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_invoice_content = Utils.findRequiredViewAsType(source, R.id.ll_invoice_content, "field 'll_invoice_content'", LinearLayout.class);
    // view_line is looked up without a cast, so any View type is accepted for this id.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.tv_more_msg = Utils.findRequiredViewAsType(source, R.id.tv_more_msg, "field 'tv_more_msg'", TextView.class);
    target.ll_order_layout = Utils.findRequiredViewAsType(source, R.id.ll_order_layout, "field 'll_order_layout'", LinearLayout.class);
    target.tv_invoice_type = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'tv_invoice_type'", TextView.class);
    target.ll_invoice_type = Utils.findRequiredViewAsType(source, R.id.ll_invoice_type, "field 'll_invoice_type'", LinearLayout.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    // iv_invoice_menu and, further down, iv_title_delete are ImageViews. The shared onClick
    // therefore receives image views as well as text views and the submit Button.
    view = Utils.findRequiredView(source, R.id.iv_invoice_menu, "field 'iv_invoice_menu' and method 'onClick'");
    target.iv_invoice_menu = Utils.castView(view, R.id.iv_invoice_menu, "field 'iv_invoice_menu'", ImageView.class);
    ivInvoiceMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_default_remark, "field 'tv_use_default_remark' and method 'onClick'");
    target.tv_use_default_remark = Utils.castView(view, R.id.tv_use_default_remark, "field 'tv_use_default_remark'", TextView.class);
    tvUseDefaultRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_remark_layout = Utils.findRequiredViewAsType(source, R.id.ll_remark_layout, "field 'll_remark_layout'", LinearLayout.class);
    target.ll_emailLayout = Utils.findRequiredViewAsType(source, R.id.ll_emailLayout, "field 'll_emailLayout'", LinearLayout.class);
    target.ll_zz_layout = Utils.findRequiredViewAsType(source, R.id.ll_zz_layout, "field 'll_zz_layout'", LinearLayout.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_title_delete, "field 'iv_title_delete' and method 'onClick'");
    target.iv_title_delete = Utils.castView(view, R.id.iv_title_delete, "field 'iv_title_delete'", ImageView.class);
    ivTitleDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_submit is the only control cast to Button. Like the others, its taps go through the same
    // debounced path to target.onClick.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field ll_passengersl is bound to the id R.id.ll_passengers. Renaming either one must
    // keep this pairing.
    target.ll_passengersl = Utils.findRequiredViewAsType(source, R.id.ll_passengers, "field 'll_passengersl'", LinearLayout.class);
    target.ll_people_layout = Utils.findRequiredViewAsType(source, R.id.ll_people_layout, "field 'll_people_layout'", LinearLayout.class);
    target.ll_invoice_info_layout = Utils.findRequiredViewAsType(source, R.id.ll_invoice_info_layout, "field 'll_invoice_info_layout'", LinearLayout.class);
    target.tv_invoice_zz_tips = Utils.findRequiredViewAsType(source, R.id.tv_invoice_zz_tips, "field 'tv_invoice_zz_tips'", TextView.class);
    // ll_vxts is the only layout field cast to RelativeLayout. The other ll_ fields bound here are
    // LinearLayouts.
    target.ll_vxts = Utils.findRequiredViewAsType(source, R.id.ll_vxts, "field 'll_vxts'", RelativeLayout.class);
    target.tv_tips01_03 = Utils.findRequiredViewAsType(source, R.id.tv_tips01_03, "field 'tv_tips01_03'", TextView.class);
    // ll_add_people_information is bound for its click only. The activity has no field for it, so
    // the description names just the method, and the View is held only in
    // llAddPeopleInformationView.
    view = Utils.findRequiredView(source, R.id.ll_add_people_information, "method 'onClick'");
    llAddPeopleInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_close is likewise bound for its click only, with no activity field.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases everything the constructor bound. It may be called at most once, once the activity's
   * views are being torn down, so that the activity stops pointing at them.
   */
  @Override
  public void unbind() {
    CityRouteOpenInvoiceActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's own reference is cleared first. The local copy is used for the field resets
    // below.
    this.target = null;

    // Every activity field the constructor assigned is reset to null, clickable ones included. The
    // click-only views ll_add_people_information and iv_close have no field and appear only in the
    // listener section below.
    target.ll_company = null;
    target.tv_personal = null;
    target.tv_company = null;
    target.ll_email = null;
    target.ll_phone = null;
    target.ll_recipient = null;
    target.ll_address = null;
    target.et_address = null;
    target.et_recipient = null;
    target.et_phone = null;
    target.et_email = null;
    target.tv_price = null;
    target.et_title = null;
    target.tv_content = null;
    target.tv_tax_no = null;
    target.ll_voicetips = null;
    target.et_company_address = null;
    target.et_company_phone = null;
    target.et_cons_bank_account = null;
    target.et_remark = null;
    target.tv_count = null;
    target.ll_more_layout = null;
    target.ll_tips_01 = null;
    target.ll_tips_02 = null;
    target.ll_tips_03 = null;
    target.ll_reset_open_layout = null;
    target.tv_type_update = null;
    target.tv_type_reset = null;
    target.tv_example = null;
    target.ll_content = null;
    target.ll_invoice_content = null;
    target.view_line = null;
    target.tv_more_msg = null;
    target.ll_order_layout = null;
    target.tv_invoice_type = null;
    target.ll_invoice_type = null;
    target.ll_price = null;
    target.iv_invoice_menu = null;
    target.tv_use_default_remark = null;
    target.ll_remark_layout = null;
    target.ll_emailLayout = null;
    target.ll_zz_layout = null;
    target.ll_remark = null;
    target.iv_title_delete = null;
    target.btn_submit = null;
    target.ll_passengersl = null;
    target.ll_people_layout = null;
    target.ll_invoice_info_layout = null;
    target.tv_invoice_zz_tips = null;
    target.ll_vxts = null;
    target.tv_tips01_03 = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener that holds target, so
    // the views stop referencing the activity; the saved View is then cleared. After a completed
    // constructor these fields are never null, because each required lookup either returned a view
    // or threw.
    tvPersonalView.setOnClickListener(null);
    tvPersonalView = null;
    tvCompanyView.setOnClickListener(null);
    tvCompanyView = null;
    tvTypeUpdateView.setOnClickListener(null);
    tvTypeUpdateView = null;
    tvTypeResetView.setOnClickListener(null);
    tvTypeResetView = null;
    tvExampleView.setOnClickListener(null);
    tvExampleView = null;
    ivInvoiceMenuView.setOnClickListener(null);
    ivInvoiceMenuView = null;
    tvUseDefaultRemarkView.setOnClickListener(null);
    tvUseDefaultRemarkView = null;
    ivTitleDeleteView.setOnClickListener(null);
    ivTitleDeleteView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    llAddPeopleInformationView.setOnClickListener(null);
    llAddPeopleInformationView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
