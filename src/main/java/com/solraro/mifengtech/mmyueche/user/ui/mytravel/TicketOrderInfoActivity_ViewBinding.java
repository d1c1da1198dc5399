/*
 * Looks up the ticket-order screen's views by resource ID inside a source view and stores them in
 * a TicketOrderInfoActivity's fields. It also sends clicks on eight of those views to the
 * activity's single onClick method. The constructor does every lookup at once, so a layout missing
 * any listed ID, or holding a view of another type, fails at construction rather than later. The
 * eight clickable views are also kept in this object's own fields. This lets unbind, which must
 * run at most once, clear the activity's fields and then still reach those views to detach their
 * listeners.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class TicketOrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. After that it is null, and unbind reads that null
   * as the sign that the bindings were already cleared.
   */
  private TicketOrderInfoActivity target;

  /**
   * Kept here as well as in the activity's mGetCodeLayout because unbind nulls the activity's
   * fields first and still needs this view afterwards to remove its click listener; the other
   * seven View fields below exist for the same reason.
   */
  private View getCodeLayoutView;

  private View passengerRootLayoutView;

  private View amountRootLayoutView;

  private View refundAmountRootLayoutView;

  private View insuranceRootLayoutView;

  private View refundTimeLayoutView;

  private View payRenewTvView;

  private View cancelUnsubscribeTvView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs, or every required lookup fails.
   */
  public TicketOrderInfoActivity_ViewBinding(TicketOrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The quoted label passed with each lookup only feeds the error message, naming the field or
   * method whose view could not be found or cast.
   */
  public TicketOrderInfoActivity_ViewBinding(final TicketOrderInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which must stay available as a plain View after the cast so
    // it can be stored and given a listener.
    View view;
    // ButterKnife's findRequiredViewAsType throws IllegalStateException when the ID is absent from
    // the source tree or the found view is not the given class. One bad ID therefore aborts the
    // whole constructor, and the fields after it stay unset.
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.sv_ticket_order_info_main, "field 'mMainLayout'", ScrollView.class);
    target.mDownTimeLayout = Utils.findRequiredViewAsType(source, R.id.layout_ticket_order_info_down_time, "field 'mDownTimeLayout'", RelativeLayout.class);
    target.mDownTimeSpeakerTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_info_down_time_speaker_text, "field 'mDownTimeSpeakerTv'", TextView.class);
    target.mClassTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_info_class_type, "field 'mClassTypeTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_info_date, "field 'mDateTv'", TextView.class);
    target.mStartPlaceTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_info_start_city, "field 'mStartPlaceTv'", TextView.class);
    target.mEndPlaceTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_info_end_city, "field 'mEndPlaceTv'", TextView.class);
    target.mOrderIdTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_info_order_id, "field 'mOrderIdTv'", TextView.class);
    target.mOrderCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_info_create_time, "field 'mOrderCreateTimeTv'", TextView.class);
    target.mOrderDetailsLayout = Utils.findRequiredViewAsType(source, R.id.layout_ticket_order_info_order_details, "field 'mOrderDetailsLayout'", LinearLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_ticket_order_info_loading, "field 'mLoadingLayout'", LinearLayout.class);
    target.mLoadingIv = Utils.findRequiredViewAsType(source, R.id.iv_ticket_order_info_loading, "field 'mLoadingIv'", ImageView.class);
    target.mStartAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_start_address, "field 'mStartAddressTv'", TextView.class);
    // Lookup and cast are split here, unlike the plain fields, so the uncast View can be kept in
    // getCodeLayoutView. The label names both the field and onClick so an error says the click
    // binding failed too.
    view = Utils.findRequiredView(source, R.id.layout_ticket_order_info_get_code, "field 'mGetCodeLayout' and method 'onClick'");
    target.mGetCodeLayout = Utils.castView(view, R.id.layout_ticket_order_info_get_code, "field 'mGetCodeLayout'", RelativeLayout.class);
    getCodeLayoutView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has finished being dispatched. Rapid repeated taps on this view therefore reach onClick once
    // rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All eight listeners call the same target.onClick with the clicked view, so the activity
        // has to tell them apart by that view's ID. The captured final target also keeps the
        // activity reachable from the view while the listener is attached.
        target.onClick(clicked);
      }
    });
    target.mGetCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_info_get_code, "field 'mGetCodeTv'", TextView.class);
    target.mBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_ticket_order_info_bar, "field 'mBarLayout'", RelativeLayout.class);
    target.mBarCodeVp = Utils.findRequiredViewAsType(source, R.id.vp_ticket_order_info_bar_code, "field 'mBarCodeVp'", ViewPager.class);
    target.mBarCodeCountTv = Utils.findRequiredViewAsType(source, R.id.iv_ticket_order_info_bar_code_item_count, "field 'mBarCodeCountTv'", TextView.class);
    target.mBarCodePreviousTv = Utils.findRequiredViewAsType(source, R.id.iv_ticket_order_info_bar_code_item_previous, "field 'mBarCodePreviousTv'", TextView.class);
    target.mBarCodeNextTv = Utils.findRequiredViewAsType(source, R.id.iv_ticket_order_info_bar_code_item_next, "field 'mBarCodeNextTv'", TextView.class);
    // Same lookup, store and listener steps as the get-code layout; only the ID, field and stored
    // View differ.
    view = Utils.findRequiredView(source, R.id.layout_ticket_order_info_passenger_root, "field 'mPassengerRootLayout' and method 'onClick'");
    target.mPassengerRootLayout = Utils.castView(view, R.id.layout_ticket_order_info_passenger_root, "field 'mPassengerRootLayout'", LinearLayout.class);
    passengerRootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mPassengerTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_info_passenger, "field 'mPassengerTv'", TextView.class);
    target.mPassengerArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_ticket_order_info_passenger_arrow, "field 'mPassengerArrowIv'", ImageView.class);
    // The amount row is bound like the passenger row, and its taps go to the same onClick.
    view = Utils.findRequiredView(source, R.id.layout_ticket_order_info_amount_root, "field 'mAmountRootLayout' and method 'onClick'");
    target.mAmountRootLayout = Utils.castView(view, R.id.layout_ticket_order_info_amount_root, "field 'mAmountRootLayout'", LinearLayout.class);
    amountRootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_info_amount, "field 'mAmountTv'", TextView.class);
    target.mAmountArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_ticket_order_info_amount_arrow, "field 'mAmountArrowIv'", ImageView.class);
    // The refund-amount row follows the same pattern; its text and arrow views below are bound
    // without listeners.
    view = Utils.findRequiredView(source, R.id.layout_ticket_order_info_refund_amount_root, "field 'mRefundAmountRootLayout' and method 'onClick'");
    target.mRefundAmountRootLayout = Utils.castView(view, R.id.layout_ticket_order_info_refund_amount_root, "field 'mRefundAmountRootLayout'", LinearLayout.class);
    refundAmountRootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRefundAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_info_refund_amount, "field 'mRefundAmountTv'", TextView.class);
    target.mRefundAmountArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_ticket_order_info_refund_amount_arrow, "field 'mRefundAmountArrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_ticket_order_info_insurance_root, "field 'mInsuranceRootLayout' and method 'onClick'");
    target.mInsuranceRootLayout = Utils.castView(view, R.id.layout_ticket_order_info_insurance_root, "field 'mInsuranceRootLayout'", LinearLayout.class);
    insuranceRootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mInsuranceTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_info_insurance, "field 'mInsuranceTv'", TextView.class);
    target.mInsuranceArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_ticket_order_info_insurance_arrow, "field 'mInsuranceArrowIv'", ImageView.class);
    // The refund-time row is cast to RelativeLayout rather than LinearLayout, so the layout must
    // declare that type for this ID.
    view = Utils.findRequiredView(source, R.id.layout_ticket_order_info_refund_time, "field 'mRefundTimeLayout' and method 'onClick'");
    target.mRefundTimeLayout = Utils.castView(view, R.id.layout_ticket_order_info_refund_time, "field 'mRefundTimeLayout'", RelativeLayout.class);
    refundTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRefundTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_info_refund_time, "field 'mRefundTimeTv'", TextView.class);
    // Here the clickable view is the TextView itself, not a container row, so the click target and
    // the text field are one view.
    view = Utils.findRequiredView(source, R.id.tv_ticket_order_info_pay_renew, "field 'mPayRenewTv' and method 'onClick'");
    target.mPayRenewTv = Utils.castView(view, R.id.tv_ticket_order_info_pay_renew, "field 'mPayRenewTv'", TextView.class);
    payRenewTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Last clickable view. Every later lookup in the constructor binds a field only, with no
    // listener and no stored View.
    view = Utils.findRequiredView(source, R.id.tv_ticket_order_info_cancel_unsubscribe, "field 'mCancelUnsubscribeTv' and method 'onClick'");
    target.mCancelUnsubscribeTv = Utils.castView(view, R.id.tv_ticket_order_info_cancel_unsubscribe, "field 'mCancelUnsubscribeTv'", TextView.class);
    cancelUnsubscribeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mMidLayout = Utils.findRequiredViewAsType(source, R.id.layout_ticket_order_info_mid, "field 'mMidLayout'", LinearLayout.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.crv_ticket_order_info_no_data, "field 'mNoDataView'", CommonRemindView.class);
    // These snake_case fields are bound the same way. The label repeats the field name as written,
    // so error messages match the activity's declarations.
    target.layout_ticket_order_info_top = Utils.findRequiredViewAsType(source, R.id.layout_ticket_order_info_top, "field 'layout_ticket_order_info_top'", FrameLayout.class);
    target.rl_service = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'rl_service'", RelativeLayout.class);
    target.tv_is_electronic_invoice = Utils.findRequiredViewAsType(source, R.id.tv_is_electronic_invoice, "field 'tv_is_electronic_invoice'", TextView.class);
    target.tv_start_city = Utils.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tv_start_city'", TextView.class);
    target.tv_end_city = Utils.findRequiredViewAsType(source, R.id.tv_end_city, "field 'tv_end_city'", TextView.class);
    target.tv_common_people_phone = Utils.findRequiredViewAsType(source, R.id.tv_common_people_phone, "field 'tv_common_people_phone'", TextView.class);
    target.iv_order_status = Utils.findRequiredViewAsType(source, R.id.iv_order_status, "field 'iv_order_status'", ImageView.class);
    target.ll_Refundtips = Utils.findRequiredViewAsType(source, R.id.ll_Refundtips, "field 'll_Refundtips'", LinearLayout.class);
    target.ll_menubtn_layout = Utils.findRequiredViewAsType(source, R.id.ll_menubtn_layout, "field 'll_menubtn_layout'", LinearLayout.class);
  }

  /**
   * Releases the views and listeners bound by the constructor. Calling it a second time on the
   * same object throws instead of doing nothing.
   */
  @Override
  public void unbind() {
    TicketOrderInfoActivity target = this.target;
    // The null check comes before any field is touched, so a repeated call fails fast without
    // partly clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second call is already rejected even while this
    // one is running.
    this.target = null;

    // Drops the activity's references to all bound views, including the eight clickable ones.
    // Those eight stay reachable through this object's own fields for the listener removal below.
    target.mMainLayout = null;
    target.mDownTimeLayout = null;
    target.mDownTimeSpeakerTv = null;
    target.mClassTypeTv = null;
    target.mDateTv = null;
    target.mStartPlaceTv = null;
    target.mEndPlaceTv = null;
    target.mOrderIdTv = null;
    target.mOrderCreateTimeTv = null;
    target.mOrderDetailsLayout = null;
    target.mLoadingLayout = null;
    target.mLoadingIv = null;
    target.mStartAddressTv = null;
    target.mGetCodeLayout = null;
    target.mGetCodeTv = null;
    target.mBarLayout = null;
    target.mBarCodeVp = null;
    target.mBarCodeCountTv = null;
    target.mBarCodePreviousTv = null;
    target.mBarCodeNextTv = null;
    target.mPassengerRootLayout = null;
    target.mPassengerTv = null;
    target.mPassengerArrowIv = null;
    target.mAmountRootLayout = null;
    target.mAmountTv = null;
    target.mAmountArrowIv = null;
    target.mRefundAmountRootLayout = null;
    target.mRefundAmountTv = null;
    target.mRefundAmountArrowIv = null;
    target.mInsuranceRootLayout = null;
    target.mInsuranceTv = null;
    target.mInsuranceArrowIv = null;
    target.mRefundTimeLayout = null;
    target.mRefundTimeTv = null;
    target.mPayRenewTv = null;
    target.mCancelUnsubscribeTv = null;
    target.mMidLayout = null;
    target.mNoDataView = null;
    target.layout_ticket_order_info_top = null;
    target.rl_service = null;
    target.tv_is_electronic_invoice = null;
    target.tv_start_city = null;
    target.tv_end_city = null;
    target.tv_common_people_phone = null;
    target.iv_order_status = null;
    target.ll_Refundtips = null;
    target.ll_menubtn_layout = null;

    // Removing each listener breaks the view-to-listener-to-activity chain made by the captured
    // target, so a view that outlives the activity no longer holds it. The fields are nulled only
    // after their listener is removed, because nulling first would leave no handle to call
    // setOnClickListener on.
    getCodeLayoutView.setOnClickListener(null);
    getCodeLayoutView = null;
    passengerRootLayoutView.setOnClickListener(null);
    passengerRootLayoutView = null;
    amountRootLayoutView.setOnClickListener(null);
    amountRootLayoutView = null;
    refundAmountRootLayoutView.setOnClickListener(null);
    refundAmountRootLayoutView = null;
    insuranceRootLayoutView.setOnClickListener(null);
    insuranceRootLayoutView = null;
    refundTimeLayoutView.setOnClickListener(null);
    refundTimeLayoutView = null;
    payRenewTvView.setOnClickListener(null);
    payRenewTvView = null;
    cancelUnsubscribeTvView.setOnClickListener(null);
    cancelUnsubscribeTvView = null;
  }
}
