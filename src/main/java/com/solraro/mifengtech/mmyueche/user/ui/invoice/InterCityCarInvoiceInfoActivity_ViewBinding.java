/*
 * Binds InterCityCarInvoiceInfoActivity's views for ButterKnife. The constructor looks up each
 * view by id under a source view, by default the window's decor view, and assigns it to the
 * matching field of the activity. It also attaches a debouncing click listener to the resend view
 * that forwards to the activity's onClick. unbind clears those fields and the listener and may run
 * only once, because the target is nulled on the first call and a second call throws
 * IllegalStateException.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class InterCityCarInvoiceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set in the constructor and nulled in unbind, which is how a
   * repeated unbind is detected.
   */
  private InterCityCarInvoiceInfoActivity target;

  /**
   * Holds the resend view so unbind can detach its click listener without looking the view up
   * again.
   */
  private View view2131299605;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public InterCityCarInvoiceInfoActivity_ViewBinding(InterCityCarInvoiceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InterCityCarInvoiceInfoActivity_ViewBinding(final InterCityCarInvoiceInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type throws an exception that
    // quotes the field description, so the layout and these fields must stay in step.
    target.mCommonRemindView = Utils.findRequiredViewAsType(source, R.id.crv_intercitrcar_invoice_info_no_data, "field 'mCommonRemindView'", CommonRemindView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitrcar_invoice_info_status, "field 'mStatusTv'", TextView.class);
    target.mStatusExplainTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_invoice_info_status_explain, "field 'mStatusExplainTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitycar_invoice_info_date, "field 'mDateTv'", TextView.class);
    target.mEmailRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitrcar_invoice_info_email_root, "field 'mEmailRootLayout'", LinearLayout.class);
    target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitrcar_invoice_info_email, "field 'mEmailTv'", TextView.class);
    target.mConsigneeRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitrcar_invoice_info_consignee_root, "field 'mConsigneeRootLayout'", LinearLayout.class);
    target.mConsigneeTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitrcar_invoice_info_consignee, "field 'mConsigneeTv'", TextView.class);
    target.mConsigneePhoneRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitrcar_invoice_info_consignee_phone_root, "field 'mConsigneePhoneRootLayout'", LinearLayout.class);
    target.mConsigneePhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitrcar_invoice_info_consignee_phone, "field 'mConsigneePhoneTv'", TextView.class);
    target.mAddressRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitrcar_invoice_info_address_root, "field 'mAddressRootLayout'", LinearLayout.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitrcar_invoice_info_address, "field 'mAddressTv'", TextView.class);
    target.mExpressRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitrcar_invoice_info_express_root, "field 'mExpressRootLayout'", LinearLayout.class);
    target.mExpressTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitrcar_invoice_info_express, "field 'mExpressTv'", TextView.class);
    target.mNumberRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitrcar_invoice_info_number_root, "field 'mNumberRootLayout'", LinearLayout.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitrcar_invoice_info_number, "field 'mNumberTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitrcar_invoice_info_title, "field 'mTitleTv'", TextView.class);
    target.TaxMumRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercitrcar_invoice_info_tax_num_root, "field 'TaxMumRootLayout'", LinearLayout.class);
    target.mTaxNum = Utils.findRequiredViewAsType(source, R.id.tv_intercitrcar_invoice_info_tax_num, "field 'mTaxNum'", TextView.class);
    target.mTaxContentTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitrcar_invoice_info_tax_content, "field 'mTaxContentTv'", TextView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitrcar_invoice_info_amount, "field 'mAmountTv'", TextView.class);
    target.mCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitrcar_invoice_info_create_time, "field 'mCreateTimeTv'", TextView.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.tv_intercitrcar_invoice_info_count, "field 'mCountTv'", TextView.class);
    // The resend view is found once as a plain View because it serves both the mResendBtn field
    // and the onClick method; it is then cast to Button for the field.
    view = Utils.findRequiredView(source, R.id.tv_intercitrcar_invoice_info_resend, "field 'mResendBtn' and method 'onClick'");
    target.mResendBtn = Utils.castView(view, R.id.tv_intercitrcar_invoice_info_resend, "field 'mResendBtn'", Button.class);
    view2131299605 = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled before clearing, so a second unbind
    // reaches the throw above.
    InterCityCarInvoiceInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views once they are no
    // longer needed.
    target.mCommonRemindView = null;
    target.mStatusTv = null;
    target.mStatusExplainTv = null;
    target.mDateTv = null;
    target.mEmailRootLayout = null;
    target.mEmailTv = null;
    target.mConsigneeRootLayout = null;
    target.mConsigneeTv = null;
    target.mConsigneePhoneRootLayout = null;
    target.mConsigneePhoneTv = null;
    target.mAddressRootLayout = null;
    target.mAddressTv = null;
    target.mExpressRootLayout = null;
    target.mExpressTv = null;
    target.mNumberRootLayout = null;
    target.mNumberTv = null;
    target.mTitleTv = null;
    target.TaxMumRootLayout = null;
    target.mTaxNum = null;
    target.mTaxContentTv = null;
    target.mAmountTv = null;
    target.mCreateTimeTv = null;
    target.mCountTv = null;
    target.mResendBtn = null;

    // Detaches the listener, which holds the target, so the resend view no longer refers to the
    // activity.
    view2131299605.setOnClickListener(null);
    view2131299605 = null;
  }
}
