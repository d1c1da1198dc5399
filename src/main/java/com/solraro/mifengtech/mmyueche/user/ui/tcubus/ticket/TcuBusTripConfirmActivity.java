/*
 * Shows the confirmation page for a round-trip bus booking and submits both legs as one order. All
 * booking data lives in the shared RoundTripBookingHolder: onResume redraws both leg cards and the
 * price from it, and the edit buttons open TcuBusTripBookingActivity to change a leg, so the page
 * shows those changes when it comes back. Paying goes through LoginUtil to createOrder, which
 * fills in missing contact details, builds one ticket per leg and opens either the order-info page
 * or the pay page, depending on need_pay. Backing out asks for confirmation, reopens the class
 * list and closes every activity registered with the holder.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.manager.AppManager;
import com.common.core.utils.SystemToolUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateInterCityOrderParams;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateOrderV4Params;
import com.solraro.mifengtech.mmyueche.user.model.response.CreateOrderV4Result;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TwoBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarUtils;
import com.solraro.mifengtech.mmyueche.user.utils.IDCardUtil;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 往返预定确认订单页
 */
public class TcuBusTripConfirmActivity extends DefaultActivity {

	/**
	 * Theme colours for the cards: green for the outbound leg (also used for the seat tag), orange
	 * for the return leg, and the colour of the deducted amount in the price bar.
	 */
	private static final String COLOR_GREEN = "#3FBB74";
	private static final String COLOR_ORANGE = "#FF8220";
	private static final String COLOR_PRICE = "#E61873";

	@BindView(R.id.tv_pay)
	TextView tv_pay;
	@BindView(R.id.tv_total_price)
	TextView tv_total_price;
	@BindView(R.id.tv_discount)
	TextView tv_discount;

	// 去程
	@BindView(R.id.view_top_bar_1)
	View view_top_bar_1;
	@BindView(R.id.tv_tag_1)
	TextView tv_tag_1;
	@BindView(R.id.tv_route_1)
	TextView tv_route_1;
	@BindView(R.id.tv_time_1)
	TextView tv_time_1;
	@BindView(R.id.tv_geton_1)
	TextView tv_geton_1;
	@BindView(R.id.tv_getdown_1)
	TextView tv_getdown_1;
	@BindView(R.id.ll_passengers_1)
	LinearLayout ll_passengers_1;
	@BindView(R.id.tv_remark_1)
	TextView tv_remark_1;
	@BindView(R.id.tv_contacts_name_1)
	TextView tv_contacts_name_1;
	@BindView(R.id.tv_contacts_phone_1)
	TextView tv_contacts_phone_1;
	// 返程
	@BindView(R.id.view_top_bar_2)
	View view_top_bar_2;
	@BindView(R.id.tv_tag_2)
	TextView tv_tag_2;
	@BindView(R.id.tv_route_2)
	TextView tv_route_2;
	@BindView(R.id.tv_time_2)
	TextView tv_time_2;
	@BindView(R.id.tv_geton_2)
	TextView tv_geton_2;
	@BindView(R.id.tv_getdown_2)
	TextView tv_getdown_2;
	@BindView(R.id.ll_passengers_2)
	LinearLayout ll_passengers_2;
	@BindView(R.id.tv_remark_2)
	TextView tv_remark_2;
	@BindView(R.id.tv_contacts_name_2)
	TextView tv_contacts_name_2;
	@BindView(R.id.tv_contacts_phone_2)
	TextView tv_contacts_phone_2;
	@BindView(R.id.ll_bottom_layout)
	LinearLayout ll_bottom_layout;
	/**
	 * Shared booking state for both legs, taken from the holder singleton in initLoad; every card,
	 * price and order field is read from it.
	 */
	private RoundTripBookingHolder holder;
	/**
	 * Kept so that a second tap on the detail button closes the open dialog instead of stacking a
	 * new one.
	 */
	private TripExpenseDetailDialog mExpenseDetailDialog;
	/**
	 * Holds the total of the coupon and activity deductions for both legs, recomputed by every
	 * refreshPrice call.
	 */
	private double mCouponDeduction;

	/**
	 * Builds a plain intent with no extras, because this page reads everything from
	 * RoundTripBookingHolder.
	 */
	public static Intent jump2Me(Activity activity) {
		return new Intent(activity, TcuBusTripConfirmActivity.class);
	}

	@Override
	public int getLayoutId() {
		// Care display mode picks a separate layout, so both layouts must define every view id
		// bound above.
		return GlobalData.getInstance().getDisplayMode() ? R.layout.activity_tcubus_trip_confirm_layout_care_mode
				: R.layout.activity_tcubus_trip_confirm_layout;
	}

	@Override
	public void initLoad() {
		// Registering lets RoundTripBookingHolder.finishAllFlowActivities close this page along
		// with the rest of the booking flow.
		RoundTripBookingHolder.registerFlowActivity(this);
		holder = RoundTripBookingHolder.getInstance();
		// The title-bar back arrow goes through the same confirmation as the hardware back key.
		showNavTitleDefault("预定信息", v -> showBackToFirstLegDialog());
		tv_pay.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
		// Runs once per creation, not in onResume, so the contact lookup is requested once even
		// after returning from an edit.
		initContactsInfo();
		Log.e("CONFIRM_DBG", "initLoad layoutId=" + getLayoutId()
				+ " displayMode=" + GlobalData.getInstance().getDisplayMode());
		final View dbgRoot = getWindow().getDecorView();
		// Logs the navigation bar and status bar heights once after the first layout pass. The
		// listener removes itself first, so it doesn't run again on later layouts.
		dbgRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				dbgRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				android.view.View nav = findViewById(R.id.ll_nav);
				android.view.View sb = findViewById(R.id.view_statusbarheight);
				Log.e("CONFIRM_DBG", "ll_nav h=" + (nav != null ? nav.getHeight() : -1)
						+ " statusbarView h=" + (sb != null ? sb.getHeight() : -1)
						+ " tv_pay null?" + (tv_pay == null));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both cards and the price are rebuilt on every resume so that edits made on the booking
		// page for either leg appear here.
		initLegCard(1);
		initLegCard(2);
		refreshPrice();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so that a later finishAllFlowActivities call no longer reaches this
		// destroyed instance, and clears whatever LoginUtil holds from the pay click.
		RoundTripBookingHolder.unregisterFlowActivity(this);
		LoginUtil.clear();
	}

	@Override
	public void onBackPressed() {
		showBackToFirstLegDialog();
	}

	/**
	 * Skipped while finishing, so a back press during the switch to another page can't attach a
	 * dialog to a dying window.
	 */
	private void showBackToFirstLegDialog() {
		if (isFinishing()) {
			return;
		}
		TwoBtnTipDialog dialog = new TwoBtnTipDialog(getActivity());
		dialog.setContent("本操作将取消当前预定信息，返回班次列表页重新选择");
		dialog.setBtnText("取消", "确认返回");
		dialog.setSubmitListener(v -> backToFirstLegClassesList());
		dialog.show();
	}

	/**
	 * Reopens the class list with the outbound search (areas, date and date limits) and round type
	 * 1, then closes every registered flow activity, this page included. Starting the list first
	 * means the task never runs out of activities in between.
	 */
	private void backToFirstLegClassesList() {
		Intent intent = new Intent(getActivity(), TcuBusRoundClassesListActivity.class);
		intent.putExtra("start.data.key", holder.startArea);
		intent.putExtra("end.data.key", holder.endArea);
		intent.putExtra("date.data.key", holder.goDate);
		intent.putExtra("date.min.key", holder.minDate);
		intent.putExtra("date.max.key", holder.maxDate);
		intent.putExtra("round.type.key", 1);
		startActivityWithAnim(intent, false);
		RoundTripBookingHolder.finishAllFlowActivities();
	}

	@OnClick({R.id.tv_detail, R.id.tv_modify_1, R.id.tv_modify_2, R.id.tv_pay})
	public void OnClick(View v) {
		switch (v.getId()) {
			case R.id.tv_detail:
				showExpenseDetailDialog();
				break;
			case R.id.tv_modify_1:
				TcuBusTripBookingActivity.jump2Me(getActivity(), 1, true);
				break;
			case R.id.tv_modify_2:
				TcuBusTripBookingActivity.jump2Me(getActivity(), 2, true);
				break;
			case R.id.tv_pay:
				// Clearing first discards any callback left by an earlier tap before createOrder
				// is handed to LoginUtil; createOrder still checks the logged-in user itself.
				LoginUtil.clear();
				LoginUtil.setIlogin(this::createOrder, this);
				break;
		default:
				break;
		}
	}

	/** 联系人兜底：任一程缺联系电话时调 searchBookingContactInfo */
	private void initContactsInfo() {
		// The lookup runs only when at least one leg has no phone. The callback still redraws both
		// legs, but fills only the legs without a phone.
		if (!TextUtils.isEmpty(holder.firstLeg.contactsPhone)
				&& !TextUtils.isEmpty(holder.secondLeg.contactsPhone)) {
			return;
		}
		InterCityCarUtils.searchBookingContactInfo((tourName, mobile) -> {
			fillLegContactsIfEmpty(holder.firstLeg, tourName, mobile);
			fillLegContactsIfEmpty(holder.secondLeg, tourName, mobile);
			refreshContacts(1);
			refreshContacts(2);
		});
	}

	/**
	 * A leg that already has a phone keeps its own contact, even when its name is empty, so the
	 * looked-up pair never overwrites a leg the user filled in.
	 */
	private void fillLegContactsIfEmpty(RoundTripBookingHolder.LegBooking leg,
			String contacts, String phone) {
		if (leg == null || !TextUtils.isEmpty(leg.contactsPhone)) {
			return;
		}
		leg.contacts = contacts;
		leg.contactsPhone = phone;
	}

	private void fillLegContactsFallback(RoundTripBookingHolder.LegBooking leg) {
		if (leg == null) {
			return;
		}
		// The phone fills in a missing name. The name fills in a missing phone only when it is a
		// phone number itself; a leg still without a phone is stopped by the phone check in
		// createOrder.
		if (TextUtils.isEmpty(leg.contacts) && !TextUtils.isEmpty(leg.contactsPhone)) {
			// Runs before the phone step, so a leg that had only a phone ends with name equal to
			// phone, and the second step is then skipped.
			leg.contacts = leg.contactsPhone;
		}
		if (TextUtils.isEmpty(leg.contactsPhone) && SystemToolUtils.isPhoneNumber(leg.contacts)) {
			leg.contactsPhone = leg.contacts;
		}
	}

	private void refreshContacts(int legType) {
		RoundTripBookingHolder.LegBooking leg = holder.getLeg(legType);
		boolean outbound = legType == 1;
		TextView tvName = outbound ? tv_contacts_name_1 : tv_contacts_name_2;
		TextView tvPhone = outbound ? tv_contacts_phone_1 : tv_contacts_phone_2;
		String contacts = leg.contacts;
		String phone = leg.contactsPhone;
		// The name is hidden when it equals the phone, which happens after fillLegContactsFallback
		// copied one into the other, so the number isn't shown twice.
		if (TextUtils.isEmpty(contacts) || contacts.equals(phone)) {
			tvName.setText("");
			tvName.setVisibility(View.GONE);
		} else {
			tvName.setText(contacts);
			tvName.setVisibility(View.VISIBLE);
		}
		tvPhone.setText(TextUtils.isEmpty(phone) ? "" : phone);
	}

	private void refreshRemark(int legType) {
		RoundTripBookingHolder.LegBooking leg = holder.getLeg(legType);
		TextView tv = legType == 1 ? tv_remark_1 : tv_remark_2;
		// An empty remark shows a placeholder instead of a blank line; the remark sent with the
		// order stays empty.
		tv.setText(TextUtils.isEmpty(leg.remark) ? "无备注" : leg.remark);
	}

	private void initLegCard(int legType) {
		RoundTripBookingHolder.LegBooking leg = holder.getLeg(legType);
		// Only legType 1 counts as outbound; any other value selects the return-leg views and
		// colours.
		boolean outbound = legType == 1;

		TextView tvTag = outbound ? tv_tag_1 : tv_tag_2;
		TextView tvRoute = outbound ? tv_route_1 : tv_route_2;
		TextView tvTime = outbound ? tv_time_1 : tv_time_2;
		TextView tvGetOn = outbound ? tv_geton_1 : tv_geton_2;
		TextView tvGetDown = outbound ? tv_getdown_1 : tv_getdown_2;
		View topBar = outbound ? view_top_bar_1 : view_top_bar_2;
		LinearLayout llPassengers = outbound ? ll_passengers_1 : ll_passengers_2;

		String themeColor;
		if (outbound) {
			tvTag.setText("去程");
			tvTag.setBackgroundResource(R.drawable.tcubus_trip_tag_green);
			themeColor = COLOR_GREEN;
		} else {
			tvTag.setText("返程");
			tvTag.setBackgroundResource(R.drawable.tcubus_trip_tag_orange);
			themeColor = COLOR_ORANGE;
		}
		topBar.setBackground(createTopBarDrawable(themeColor));

		tvRoute.setText(getNotNull(leg.startAreaName) + "-" + getNotNull(leg.arriveAreaName));
		String time = leg.bookingGoTime;
		// When no booking time was chosen, the class's scheduled send time is shown instead, but
		// only on screen: buildOrderTicket still sends the empty bookingGoTime.
		if (TextUtils.isEmpty(time) && leg.classesBean != null) {
			time = leg.classesBean.send_time;
		}
		// The date goes through formatStartDate, so a yyyy-MM-dd value shows as month and day, and
		// anything else shows unchanged.
		tvTime.setText(formatStartDate(leg.startDate) + " " + getNotNull(time));
		tvGetOn.setText(leg.getOnSite != null ? getNotNull(leg.getOnSite.site_name) : "");
		tvGetDown.setText(leg.getDownSite != null ? getNotNull(leg.getDownSite.site_name) : "");
		buildPassengers(llPassengers, leg);
		refreshContacts(legType);
		refreshRemark(legType);
	}

	/** 动态组装乘车人（姓名/类型/携童/已选座）及证件号子行 */
	private void buildPassengers(LinearLayout container, RoundTripBookingHolder.LegBooking leg) {
		// Required because onResume rebuilds the card each time; without it the passenger rows
		// would pile up on every return.
		container.removeAllViews();
		// seatNo is a comma-separated list, so "5,6" gives 2; the first seatCount rows get the
		// seat tag, in row order and not by any per-passenger seat.
		int seatCount = TextUtils.isEmpty(leg.seatNo) ? 0 : leg.seatNo.split(",").length;
		if (leg.selectedPassengers == null || leg.selectedPassengers.isEmpty()) {
			// With no saved passengers, numbered placeholder rows are made, adults first and then
			// children. For example, 2 adults, 1 child, 1 baby and seatNo "5,6" give 乘客1 成人 携童
			// 已选座, 乘客2 成人 已选座 and 乘客3 儿童.
			int seatIndex = 1;
			for (int i = 0; i < leg.adultNum; i++, seatIndex++) {
				container.addView(createPassengerView("乘客" + seatIndex, "成人",
						i < leg.babyNum, seatIndex <= seatCount, "", ""));
			}
			for (int i = 0; i < leg.childrenNum; i++, seatIndex++) {
				container.addView(createPassengerView("乘客" + seatIndex, "儿童",
						false, seatIndex <= seatCount, "", ""));
			}
			return;
		}
		int remainingBabies = leg.babyNum;
		int index = 0;
		for (Map.Entry<String, CustomerPassengerGetListResult> entry : leg.selectedPassengers.entrySet()) {
			CustomerPassengerGetListResult p = entry.getValue();
			// Type 0 means child, and anything else, null included, shows as adult, the same
			// default that buildOrderTicket sends.
			String typeText = (p.type != null && p.type == 0) ? "儿童" : "成人";
			// Passengers flagged as carrying a baby use up babyNum first. Any babies left are
			// given, in map order, to unflagged passengers of type exactly 1, so with babyNum 2
			// and one flagged passenger the next type-1 passenger also shows 携童. If more
			// passengers are flagged than babyNum, the count goes negative and no extra tags are
			// given.
			boolean isCarryBaby = p.is_carry_baby == 1;
			if (isCarryBaby) {
				remainingBabies--;
			} else if (remainingBabies > 0 && p.type != null && p.type == 1) {
				isCarryBaby = true;
				remainingBabies--;
			}
			index++;
			container.addView(createPassengerView(getNotNull(p.name), typeText, isCarryBaby,
					index <= seatCount, getNotNull(p.id_type_show), getNotNull(p.id_card)));
		}
	}

	/** 单个乘客行：姓名/类型/携童/已选座 + 证件号子行 */
	private View createPassengerView(String name, String typeText, boolean isCarryBaby,
			boolean hasSeat, String idTypeShow, String idCard) {
		// Each passenger is a vertical wrapper holding a 40dp main row and an optional 20dp ID row
		// beneath it.
		LinearLayout rowWrap = new LinearLayout(getActivity());
		rowWrap.setOrientation(LinearLayout.VERTICAL);
		rowWrap.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout row = new LinearLayout(getActivity());
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);

		TextView tvName = new TextView(getActivity());
		tvName.setText(name);
		tvName.setTextColor(Color.parseColor("#2D2E33"));
		tvName.setTextSize(15);
		tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		row.addView(tvName, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView tvType = new TextView(getActivity());
		tvType.setText(typeText);
		tvType.setTextColor(Color.parseColor("#999999"));
		tvType.setTextSize(11);
		tvType.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_50);
		int tagPadH = DisplayUtil.dip2px(getActivity(), 8);
		int tagPadV = DisplayUtil.dip2px(getActivity(), 1);
		tvType.setPadding(tagPadH, tagPadV, tagPadH, tagPadV);
		LinearLayout.LayoutParams typeParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		typeParams.leftMargin = DisplayUtil.dip2px(getActivity(), 8);
		row.addView(tvType, typeParams);

		if (isCarryBaby) {
			TextView tvBaby = new TextView(getActivity());
			tvBaby.setText("携童");
			tvBaby.setTextColor(Color.WHITE);
			tvBaby.setTextSize(11);
			tvBaby.setBackgroundResource(R.drawable.rounded_66000000_bg_50);
			tvBaby.setPadding(tagPadH, tagPadV, tagPadH, tagPadV);
			LinearLayout.LayoutParams babyParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			babyParams.leftMargin = DisplayUtil.dip2px(getActivity(), 6);
			row.addView(tvBaby, babyParams);
		}

		// 弹性空列，把"已选座"顶到行尾
		View spaceView = new View(getActivity());
		// Zero width with weight 1 makes the spacer take all leftover width in the row.
		row.addView(spaceView, new LinearLayout.LayoutParams(0,
				1, 1.0f));

		if (hasSeat) {
			LinearLayout seatRow = new LinearLayout(getActivity());
			seatRow.setOrientation(LinearLayout.HORIZONTAL);
			seatRow.setGravity(Gravity.CENTER_VERTICAL);
			ImageView ivSeat = new ImageView(getActivity());
			ivSeat.setImageResource(R.mipmap.icon_tcubus_edit_seatno_g);
			ivSeat.setColorFilter(Color.parseColor(COLOR_GREEN));
			int iconSize = DisplayUtil.dip2px(getActivity(), 13);
			seatRow.addView(ivSeat, new LinearLayout.LayoutParams(iconSize, iconSize));
			TextView tvSeat = new TextView(getActivity());
			tvSeat.setText("已选座");
			tvSeat.setTextColor(Color.parseColor(COLOR_GREEN));
			tvSeat.setTextSize(12);
			LinearLayout.LayoutParams seatTextParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			seatTextParams.leftMargin = DisplayUtil.dip2px(getActivity(), 4);
			seatRow.addView(tvSeat, seatTextParams);
			row.addView(seatRow, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		row.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 40)));
		rowWrap.addView(row);

		// 证件号子行，证件类型和证件号都为空时不添加
		if (!TextUtils.isEmpty(idTypeShow) || !TextUtils.isEmpty(idCard)) {
			LinearLayout idRow = new LinearLayout(getActivity());
			idRow.setOrientation(LinearLayout.HORIZONTAL);
			StringBuilder idText = new StringBuilder();
			if (!TextUtils.isEmpty(idTypeShow)) {
				idText.append(idTypeShow);
			}
			if (!TextUtils.isEmpty(idCard)) {
				if (idText.length() > 0) {
					idText.append(" ");
				}
				idText.append(IDCardUtil.hiddenIdCard32(idCard));
			}
			TextView tvIdCard = new TextView(getActivity());
			tvIdCard.setText(idText.toString());
			tvIdCard.setTextColor(Color.parseColor("#999999"));
			tvIdCard.setTextSize(12);
			tvIdCard.setSingleLine(true);
			idRow.addView(tvIdCard, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			int idRowHeight = DisplayUtil.dip2px(getActivity(), 20);
			int idRowPaddingLeft = DisplayUtil.dip2px(getActivity(), 0);
			idRow.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, idRowHeight));
			idRow.setPadding(idRowPaddingLeft, 0, 0, 0);
			rowWrap.addView(idRow);
		}
		rowWrap.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return rowWrap;
	}

	/** 底部总价 + 已抵扣（优惠券 + 活动抵扣） */
	private void refreshPrice() {
		// Payable equals both ticket amounts minus all coupon and activity deductions, floored at
		// zero. For example, tickets of 50 and 40 with a 10 coupon and a 5 activity deduction give
		// 75, with 已抵扣15元 shown.
		double first = Utils.toDouble(holder.firstLeg.getTicketAmount());
		double second = Utils.toDouble(holder.secondLeg.getTicketAmount());
		mCouponDeduction = getCouponDeduction(holder.firstLeg) + getCouponDeduction(holder.secondLeg)
				+ getActivityDeduction(holder.firstLeg) + getActivityDeduction(holder.secondLeg);
		double payable = first + second - mCouponDeduction;
		if (payable < 0) {
			payable = 0;
		}
		tv_total_price.setText(Utils.decimalFormat(Double.valueOf(payable)));
		if (mCouponDeduction > 0) {
			tv_discount.setText(Html.fromHtml("已抵扣<font color='" + COLOR_PRICE + "'>"
					+ formatMoney(mCouponDeduction) + "</font>元"));
			tv_discount.setVisibility(View.VISIBLE);
		} else {
			tv_discount.setVisibility(View.GONE);
		}
	}

	/**
	 * A coupon amount string stored on the leg takes priority; the selected coupon object's amount
	 * is used only when that string is empty.
	 */
	private double getCouponDeduction(RoundTripBookingHolder.LegBooking leg) {
		if (leg == null) {
			return 0;
		}
		if (!TextUtils.isEmpty(leg.couponAmount)) {
			return Utils.toDouble(leg.couponAmount);
		}
		if (leg.coupon == null) {
			return 0;
		}
		return Utils.toDouble(leg.coupon.amount);
	}

	private double getActivityDeduction(RoundTripBookingHolder.LegBooking leg) {
		if (leg == null) {
			return 0;
		}
		return Utils.toDouble(leg.mjDeduction) + Utils.toDouble(leg.ljDeduction);
	}

	private void showExpenseDetailDialog() {
		// Works as a toggle: tapping while the dialog is open closes it and returns without
		// rebuilding it.
		if (mExpenseDetailDialog != null && mExpenseDetailDialog.isShowing()) {
			mExpenseDetailDialog.dismiss();
			return;
		}
		mExpenseDetailDialog = new TripExpenseDetailDialog(getActivity(), holder);
		// Confirming from the dialog follows the same LoginUtil path as the pay button.
		mExpenseDetailDialog.setDialogCallback(() -> {
			LoginUtil.clear();
			LoginUtil.setIlogin(this::createOrder, this);
		});
		mExpenseDetailDialog.show();
	}

	// ================== v4 下单 ==================

	final void createOrder() {
		// Rechecked here because this method can also be reached from the detail dialog's
		// callback.
		UserInfoResult user = GlobalData.getInstance().getLoginUserInfo();
		if (user == null) {
			showToast("请您先登录!");
			return;
		}
		// 创建订单前兜底：两个 leg 的 contacts/contactsPhone 互补
		fillLegContactsFallback(holder.firstLeg);
		fillLegContactsFallback(holder.secondLeg);
		if (TextUtils.isEmpty(holder.firstLeg.contactsPhone)
				|| TextUtils.isEmpty(holder.secondLeg.contactsPhone)) {
			showToast("您还未完善乘车人信息！请完善后提交！");
			return;
		}
		CreateOrderV4Params params = new CreateOrderV4Params();
		params.user_id = user.user_id;
		// The trip type comes from the holder, and each leg becomes one ticket: outbound first
		// with round type 1, then return with round type 2.
		params.trip_type = holder.tripType;
		params.travel_mode = "1";
		params.source_platform = "android";
		List<CreateOrderV4Params.TicketBean> ticketList = new ArrayList<>();
		ticketList.add(buildOrderTicket(holder.firstLeg, 1));
		ticketList.add(buildOrderTicket(holder.secondLeg, 2));
		params.ticket_list = ticketList;
		new TcuBusCarTask(this).createOrderV4(params,
				new ProgressResponseCallback<BaseResponse<CreateOrderV4Result>>() {
					@Override
					public void onStart(int taskId) {
						super.onStart(taskId);
						// The pay button stays disabled from request start to finish, so repeated
						// taps can't submit duplicate orders while one is in flight.
						tv_pay.setEnabled(false);
					}

					@Override
					public void onFinish(int taskId) {
						super.onFinish(taskId);
						tv_pay.setEnabled(true);
					}

					@Override
					public void onSuccess(BaseResponse<CreateOrderV4Result> result, int reqId) {
						// An empty result returns without a message or navigation; only the first
						// entry of the result list is used.
						if (result == null || result.result == null || result.result.isEmpty()) {
							return;
						}
						CreateOrderV4Result order = result.result.get(0);
						// need_pay "0" means nothing is left to pay, so the order-info page opens
						// directly. Any open order-info page is finished first, so only one stays
						// in the stack. Every other value opens the pay page, and both paths close
						// this page.
						if ("0".equals(order.need_pay)) {
							AppManager.getAppManager().finishActivity(TcuBusTripOrderInfoActivity.class);
							startActivityWithAnim(TcuBusTripOrderInfoActivity.jump2Me(
									getActivity(), order.order_id, true, holder.tripType), true);
							finishActivity();
						} else {
							startActivityWithAnim(TcuBusTripPayActivity.jump2Me(
									getActivity(), order.order_id, RoundTripBookingHolder.getInstance().tripType,true), true);
							finishActivity();
						}
					}
				});
	}

	/**
	 * Passenger counts are sent as strings; site id, name and coordinates are filled only when
	 * that site was chosen.
	 */
	private CreateOrderV4Params.TicketBean buildOrderTicket(RoundTripBookingHolder.LegBooking leg, int roundType) {
		CreateOrderV4Params.TicketBean t = new CreateOrderV4Params.TicketBean();
		t.class_id = leg.classesId;
		t.round_type = roundType;
		t.adult_num = String.valueOf(leg.adultNum);
		t.children_num = String.valueOf(leg.childrenNum);
		t.baby_num = String.valueOf(leg.babyNum);
		if (leg.getOnSite != null) {
			t.get_on_site_id = leg.getOnSite.site_id;
			t.get_on_address = leg.getOnSite.site_name;
			t.get_on_longitude = leg.getOnSite.site_longitude;
			t.get_on_latitude = leg.getOnSite.site_latitude;
		}
		if (leg.getDownSite != null) {
			t.get_down_site_id = leg.getDownSite.site_id;
			t.get_down_address = leg.getDownSite.site_name;
			t.get_down_longitude = leg.getDownSite.site_longitude;
			t.get_down_latitude = leg.getDownSite.site_latitude;
		}
		t.booking_go_time = leg.bookingGoTime;
		t.contacts = leg.contacts;
		t.contacts_phone = leg.contactsPhone;
		t.seat_no = leg.seatNo;
		t.remark = leg.remark;
		// 有活动 id 时传 1，否则传 0
		t.is_join_fr_activity = TextUtils.isEmpty(leg.mjActivityId) ? "0" : "1";
		if (leg.coupon != null) {
			t.coupon_sn = leg.coupon.coupon_sn;
			t.coupon_channel = leg.coupon.channel;
			t.coupon_io_type = leg.coupon.coupon_io_type;
		}
		// The passenger list goes only with saved passengers. Each passenger's own is_carry_baby
		// flag is sent, so the extra 携童 tags given in buildPassengers appear only on screen, while
		// baby_num carries the total count.
		if (leg.selectedPassengers != null && !leg.selectedPassengers.isEmpty()) {
			List<CreateInterCityOrderParams.VerificationPassenger> list = new ArrayList<>();
			for (Map.Entry<String, CustomerPassengerGetListResult> entry : leg.selectedPassengers.entrySet()) {
				CustomerPassengerGetListResult p = entry.getValue();
				CreateInterCityOrderParams.VerificationPassenger vp =
						new CreateInterCityOrderParams.VerificationPassenger();
				vp.is_carry_baby = p.is_carry_baby + "";
				vp.passenger_name = p.name;
				// A null type is sent as 1, so an untyped passenger goes out as the adult type, as
				// it shows on screen.
				vp.passenger_type = p.type == null ? 1 : p.type;
				vp.id_card = p.id_card;
				vp.id_type = p.id_type;
				list.add(vp);
			}
			t.passenger_list = list;
		}
		return t;
	}

	// ================== 工具 ==================

	private GradientDrawable createTopBarDrawable(String color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.parseColor(color));
		float radius = DisplayUtil.dip2px(getActivity(), 5);
		// The radii go in pairs clockwise from top-left, so the top two corners are rounded by 5dp
		// and the bottom two stay square, fitting the bar to the top of the card.
		drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
		return drawable;
	}

	/** 格式化为中文日期，如"4月7日" */
	private String formatStartDate(String raw) {
		if (TextUtils.isEmpty(raw)) {
			return "";
		}
		try {
			// Month and day come out without leading zeros in the M月d日 pattern. Text that can't be
			// parsed is returned unchanged, so the card never goes blank because of an odd value.
			Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(raw);
			return new SimpleDateFormat("M月d日", Locale.getDefault()).format(date);
		} catch (ParseException e) {
			return raw;
		}
	}

	private String formatMoney(double value) {
		// A whole amount drops its decimals, so 15.0 shows as 15; other amounts use
		// Utils.decimalFormat.
		if (value == Math.floor(value)) {
			return String.valueOf((long) value);
		}
		return Utils.decimalFormat(value);
	}

	private String getNotNull(String value) {
		return value == null ? "" : value;
	}

}
