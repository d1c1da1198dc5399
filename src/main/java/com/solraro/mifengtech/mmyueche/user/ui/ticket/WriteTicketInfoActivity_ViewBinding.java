/*
 * Binds WriteTicketInfoActivity's view fields to views looked up by id under a source view, and
 * routes clicks on nine of those views to the activity's single onClick(View), which gets the
 * clicked view as its argument. The constructor must run before the activity reads its fields.
 * Each lookup throws if its id is missing, so a layout that drops a view fails here rather than
 * later. The nine clicked views are kept in fields of this class so that unbind can null every
 * activity field, detach their listeners, and then refuse to run a second time.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.component.NoticlistTextView;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class WriteTicketInfoActivity_ViewBinding implements Unbinder {
	/**
	 * Activity whose fields are set; it is null after unbind, which is how a second unbind is
	 * detected.
	 */
	private WriteTicketInfoActivity target;

	/**
	 * Each of these nine fields holds one view that has a click listener, kept so unbind can
	 * remove that listener; five of these views are never stored on the activity.
	 */
	private View view2131755527;

	private View view2131755536;

	private View view2131755539;

	private View view2131755541;

	private View view2131755544;

	private View view2131755287;

	private View view2131755191;

	private View view2131755286;

	private View view2131755285;

	/**
	 * Searches the whole window by using the decor view as the source.
	 */
	public WriteTicketInfoActivity_ViewBinding(WriteTicketInfoActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * target is final because the anonymous listeners below capture it and call its onClick.
	 */
	public WriteTicketInfoActivity_ViewBinding(final WriteTicketInfoActivity target, View source) {
		this.target = target;

		View view;
		// The description string names the field and the method and appears in the exception
		// message if R.id.btn_pay is absent; castView then throws if the view it finds is not a
		// Button.
		view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
		target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
		view2131755527 = view;
		// The debouncing listener drops a click that arrives while an earlier debounced click is
		// still pending, so a fast double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tv_runtype = Utils
			.findRequiredViewAsType(source, R.id.tv_runtype, "field 'tv_runtype'", TextView.class);
		target.ll_runtype = Utils
			.findRequiredViewAsType(source, R.id.ll_runtype, "field 'll_runtype'", LinearLayout.class);
		target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
		target.tv_date_tips = Utils
			.findRequiredViewAsType(source, R.id.tv_date_tips, "field 'tv_date_tips'", TextView.class);
		target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
		target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
		target.tv_start_station_address = Utils
			.findRequiredViewAsType(source, R.id.tv_start_station_address, "field 'tv_start_station_address'",
				TextView.class);
		target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
		target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
		target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
		// Bound without a type, so the activity field is a plain View.
		target.ll_message_tip = Utils.findRequiredView(source, R.id.ll_message_tip, "field 'll_message_tip'");
		target.tv_message_tip = Utils
			.findRequiredViewAsType(source, R.id.tv_message_tip, "field 'tv_message_tip'", NoticlistTextView.class);
		target.ll_footer = Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'll_footer'", LinearLayout.class);
		target.mPassengerLayoutRoot = Utils
			.findRequiredViewAsType(source, R.id.layout_write_ticket_info_passenger_root,
				"field 'mPassengerLayoutRoot'",
				LinearLayout.class);
		// The checkbox image, the agreement text and the protocol text are each stored on the
		// activity and wired to onClick, with the same lookup, cast and listener steps as btn_pay.
		view = Utils.findRequiredView(source, R.id.iv_write_ticket_info_checkbox_operation,
			"field 'mCheckboxOperationIv' and method 'onClick'");
		target.mCheckboxOperationIv = Utils.castView(view, R.id.iv_write_ticket_info_checkbox_operation,
			"field 'mCheckboxOperationIv'", ImageView.class);
		view2131755536 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_write_ticket_info_agreement,
			"field 'mAgreementTv' and method 'onClick'");
		target.mAgreementTv = Utils.castView(view, R.id.tv_write_ticket_info_agreement, "field 'mAgreementTv'",
			TextView.class);
		view2131755539 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_write_ticket_info_protocol,
			"field 'mProtocolTv' and method 'onClick'");
		target.mProtocolTv = Utils.castView(view, R.id.tv_write_ticket_info_protocol, "field 'mProtocolTv'",
			TextView.class);
		view2131755541 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mLineView = Utils.findRequiredView(source, R.id.v_aty_write_ticket_info_line, "field 'mLineView'");
		target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.crv_ticket_write_info_no_data, "field 'mNoDataView'", CommonRemindView.class);
		target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
		target.tv_start_city = Utils.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tv_start_city'", TextView.class);
		target.tv_end_city = Utils.findRequiredViewAsType(source, R.id.tv_end_city, "field 'tv_end_city'", TextView.class);
		
		
		//出行保障
		target.ll_insurance_layout = Utils.findRequiredViewAsType(source, R.id.ll_insurance_layout, "field 'll_insurance_layout'", LinearLayout.class);
		// The view with this id must be a MainPageViewPager in the layout, or the typed lookup
		// throws.
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MainPageViewPager.class);
		target.ll_page_index_layout = Utils.findRequiredViewAsType(source, R.id.ll_page_index_layout, "field 'll_page_index_layout'", LinearLayout.class);
		target.tv_insurance_tips = Utils.findRequiredViewAsType(source, R.id.tv_insurance_tips, "field 'tv_insurance_tips'", TextView.class);
		target.tv_insurance_notice = Utils.findRequiredViewAsType(source, R.id.tv_insurance_notice, "field 'tv_insurance_notice'", TextView.class);

		// Both child tip layouts are required, so a missing id throws here like any other lookup.
		target.ll_child_tips01  = Utils.findRequiredViewAsType(source, R.id.ll_child_tips01, "field 'll_child_tips01'", LinearLayout.class);
		target.ll_child_tips02  = Utils.findRequiredViewAsType(source, R.id.ll_child_tips02, "field 'll_child_tips02'", LinearLayout.class);




		// From here on the views get only a click listener and no activity field. The local view
		// is reassigned each time, so the listener-holding fields are the only reference unbind
		// can use.
		view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
		view2131755287 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_phone, "method 'onClick'");
		view2131755191 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_refund_instructions, "method 'onClick'");
		view2131755286 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onClick'");
		view2131755285 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source,
			R.id.layout_write_ticket_info_add_contact, "method 'onClick'");
		view2131755544 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * First clears the activity fields, then removes each listener and drops the view references,
	 * so the views no longer hold listeners that capture the activity.
	 */
	@Override
	public void unbind() {
		WriteTicketInfoActivity target = this.target;
		// Calling unbind twice throws; target is nulled before any field is touched, so the check
		// still holds even if a later step fails.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Every activity field set in the constructor is nulled here, so a field added to the
		// binding above needs a matching line in this list.
		target.btn_pay = null;
		target.tv_runtype = null;
		target.ll_runtype = null;
		target.tv_date = null;
		target.tv_date_tips = null;
		target.tv_start = null;
		target.tv_end = null;
		target.tv_start_station_address = null;
		target.et_phone = null;
		target.tv_price = null;
		target.tv_count = null;
		target.ll_message_tip = null;
		target.tv_message_tip = null;
		target.ll_footer = null;
		target.mPassengerLayoutRoot = null;
		target.mCheckboxOperationIv = null;
		target.mAgreementTv = null;
		target.mProtocolTv = null;
		target.mLineView = null;
		target.mNoDataView = null;
		target.ll_root = null;
		target.tv_start_city = null;
		target.tv_end_city = null;
		
		
		target.ll_insurance_layout= null;
		target.viewPager= null;
		target.ll_page_index_layout= null;
		target.tv_insurance_tips= null;
		target.tv_insurance_notice = null;
		
		
		target.ll_child_tips01 = null;
		target.ll_child_tips02 = null;
		

		// Each listener field is non-null here because the constructor throws on any missing view,
		// so these calls need no null checks.
		view2131755527.setOnClickListener(null);
		view2131755527 = null;
		view2131755536.setOnClickListener(null);
		view2131755536 = null;
		view2131755539.setOnClickListener(null);
		view2131755539 = null;
		view2131755541.setOnClickListener(null);
		view2131755541 = null;
		view2131755287.setOnClickListener(null);
		view2131755287 = null;
		view2131755191.setOnClickListener(null);
		view2131755191 = null;
		view2131755286.setOnClickListener(null);
		view2131755286 = null;
		view2131755285.setOnClickListener(null);
		view2131755285 = null;
		view2131755544.setOnClickListener(null);
		view2131755544 = null;
	}
}
