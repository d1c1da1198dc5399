/*
 * Connects the intercity open-invoice screen's views to the fields of an
 * InterCityCarOpenInvoiceActivity, and sends clicks on four of those views to its OnClick method.
 * The constructor looks up each view under a source view. It casts a view whenever the field has a
 * narrower type, and it throws if a required view is missing or has the wrong type. The four
 * clickable views are also kept in this object's own fields, so unbind can detach their listeners
 * later. unbind works once: it nulls the activity's fields and removes the listeners, and a second
 * call throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class InterCityCarOpenInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null here means the bindings have already been
   * released.
   */
  private InterCityCarOpenInvoiceActivity target;

  /**
   * Holds the submit button so unbind can take its listener off. The three View fields below do
   * the same for the other-info layout, the continue button and the history button.
   */
  private View view2131296440;

  private View view2131296541;

  private View view2131296513;

  private View view2131296510;

  /**
   * Looks up views from the activity's whole window decor view, so the activity's window must
   * exist when this runs.
   */
  public InterCityCarOpenInvoiceActivity_ViewBinding(InterCityCarOpenInvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it. Every click calls
   * target.OnClick with the clicked view, so the activity must tell the four views apart by id.
   */
  public InterCityCarOpenInvoiceActivity_ViewBinding(final InterCityCarOpenInvoiceActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the view is missing, naming both
    // the field and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.btn_intercitycar_ipen_invoice_submit, "field 'mSubmitBtn' and method 'OnClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_intercitycar_ipen_invoice_submit, "field 'mSubmitBtn'", Button.class);
    view2131296440 = view;
    // DebouncingOnClickListener drops a click that comes in while an earlier debounced click is
    // still pending in the same frame, so a quick double tap on submit reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTitleGroup = Utils.findRequiredViewAsType(source, R.id.rg_intercitycar_open_invoice_title_group, "field 'mTitleGroup'", RadioGroup.class);
    target.mCompanyRb = Utils.findRequiredViewAsType(source, R.id.rb_intercitycar_open_invoice_company, "field 'mCompanyRb'", RadioButton.class);
    target.mPersonalRb = Utils.findRequiredViewAsType(source, R.id.rb_intercitycar_open_invoice_personal, "field 'mPersonalRb'", RadioButton.class);
    target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.et_intercitycar_ipen_invoice_title, "field 'mTitleEt'", EditText.class);
    target.mTaxNumEt = Utils.findRequiredViewAsType(source, R.id.et_intercitycar_ipen_invoice_tax_num, "field 'mTaxNumEt'", EditText.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_ipen_invoice_amount, "field 'mAmountTv'", TextView.class);
    target.mContactsNameEt = Utils.findRequiredViewAsType(source, R.id.et_intercitycar_ipen_invoice_contacts_name, "field 'mContactsNameEt'", EditText.class);
    target.mContactsPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_intercitycar_ipen_invoice_contacts_phone, "field 'mContactsPhoneEt'", EditText.class);
    target.mContactsEmailEt = Utils.findRequiredViewAsType(source, R.id.et_intercitycar_ipen_invoice_contacts_email, "field 'mContactsEmailEt'", EditText.class);
    target.mContactsAddress = Utils.findRequiredViewAsType(source, R.id.et_intercitycar_ipen_invoice_contacts_address, "field 'mContactsAddress'", EditText.class);
    target.mTaxLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitycar_ipen_invoice_tax, "field 'mTaxLayout'", LinearLayout.class);
    // mTaxLine is bound without a type check, like mEmailLine and mOtherLineView below, so those
    // fields only need to be of type View.
    target.mTaxLine = Utils.findRequiredView(source, R.id.et_intercitycar_ipen_invoice_tax_line, "field 'mTaxLine'");
    target.mAddressRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitycar_ipen_invoice_contacts_address_root, "field 'mAddressRootLayout'", LinearLayout.class);
    target.mEmailRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitycar_ipen_invoice_contacts_email_root, "field 'mEmailRootLayout'", LinearLayout.class);
    target.mPeopleRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitycar_ipen_invoice_contacts_people_root, "field 'mPeopleRootLayout'", LinearLayout.class);
    target.mEmailLine = Utils.findRequiredView(source, R.id.view_intercitycar_ipen_invoice_contacts_email_line, "field 'mEmailLine'");
    target.mMainRootLayout = Utils.findRequiredViewAsType(source, R.id.sv_intercitycar_open_invoice_main_root, "field 'mMainRootLayout'", ScrollView.class);
    target.mSuccessRootLayout = Utils.findRequiredViewAsType(source, R.id.sv_intercitycar_open_invoice_success_root, "field 'mSuccessRootLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_intercitycar_ipen_invoice_other, "field 'mOtherLayout' and method 'OnClick'");
    target.mOtherLayout = Utils.castView(view, R.id.layout_intercitycar_ipen_invoice_other, "field 'mOtherLayout'", LinearLayout.class);
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mOtherLineView = Utils.findRequiredView(source, R.id.view_intercitycar_ipen_invoice_other_line, "field 'mOtherLineView'");
    // The continue and history buttons are bound for their clicks only. No activity field holds
    // them, so the fields of this object are the only references kept here.
    view = Utils.findRequiredView(source, R.id.btn_intercitycar_open_invoice_goon, "method 'OnClick'");
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_intercitycar_open_invoice_history, "method 'OnClick'");
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InterCityCarOpenInvoiceActivity target = this.target;
    // The guard makes a second unbind fail loudly instead of quietly running over fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the guard trips on any later call even if something below
    // throws.
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so the view tree is not
    // kept alive through the activity.
    target.mSubmitBtn = null;
    target.mTitleGroup = null;
    target.mCompanyRb = null;
    target.mPersonalRb = null;
    target.mTitleEt = null;
    target.mTaxNumEt = null;
    target.mAmountTv = null;
    target.mContactsNameEt = null;
    target.mContactsPhoneEt = null;
    target.mContactsEmailEt = null;
    target.mContactsAddress = null;
    target.mTaxLayout = null;
    target.mTaxLine = null;
    target.mAddressRootLayout = null;
    target.mEmailRootLayout = null;
    target.mPeopleRootLayout = null;
    target.mEmailLine = null;
    target.mMainRootLayout = null;
    target.mSuccessRootLayout = null;
    target.mOtherLayout = null;
    target.mOtherLineView = null;

    // Listeners come off before the references are dropped. Each anonymous listener captures the
    // activity, so a listener left attached would keep the activity reachable from its view.
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
  }
}
