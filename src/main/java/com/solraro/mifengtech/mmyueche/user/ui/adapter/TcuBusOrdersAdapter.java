/*
 * Shows a list of bus orders as rows, one layout for single trips and another for round trips
 * chosen by each item's trip_type. At bind time the item's status flags decide which action
 * buttons appear; pay, cancel, refund, check-code, delete, evaluate and locate clicks are
 * forwarded to an ActionListener set by the host. Rebook and transfer clicks go through
 * requestOrdersInfo instead, which fetches the order details and then opens the class list screen
 * with prefilled stations and date limits. Holders are recycled, so every branch sets both the
 * visible and the hidden state.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersBean;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.EndorseConfirmDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusClassesListActivity;
import com.m7.imkfsdk.utils.ToastUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Row data is InterCityCarOrdersBean; when no listener has been set, clicks that rely on it do
 * nothing.
 */
public class TcuBusOrdersAdapter
		extends MmRecyclerBaseAdapter<InterCityCarOrdersBean, TcuBusOrdersAdapter.ViewHolder> {

	/**
	 * Null until setActionListener is called; every click handler checks it before use.
	 */
	private ActionListener mActionListener;
	private String mSpan = "1";
	/**
	 * View type constants returned by getItemViewType and read by onCreateViewHolder to choose the
	 * row layout.
	 */
	private static final int VIEW_TYPE_SINGLE = 0;

	private static final int VIEW_TYPE_ROUND = 1;

	public TcuBusOrdersAdapter(Context context) {
		super(context);
	}

	public TcuBusOrdersAdapter(Context context, List<InterCityCarOrdersBean> tData) {
		super(context, tData);
	}

	@Override
	public int getItemViewType(int position) {
		// position must be a valid index into the current list; trip_type 2 means round trip, and
		// every other value is treated as a single trip.
		InterCityCarOrdersBean item = getList().get(position);
		return item.trip_type == 2 ? VIEW_TYPE_ROUND : VIEW_TYPE_SINGLE;
	}

	@Override protected void bindItemViewData(ViewHolder holder, final InterCityCarOrdersBean item) {
		// The round layout is the one that contains tv_leg1_time, because that optional lookup
		// gives null in the single layout. The early return keeps the single-trip logic below from
		// running on round rows.
		if (holder.tv_leg1_time != null) {
			bindRoundItemViewData(holder, item);
			return;
		}
		// The check-code button appears only for status 2, 3 or 4 when the order is not closed and
		// check_status is 1.
		if ((item.status == 2 || item.status == 3 || item.status == 4)
				&& item.is_close == 0 && item.check_status == 1) {
			holder.tc_checkcode.setVisibility(View.VISIBLE);
			holder.tc_checkcode.setBackground(GlobalData.getInstance().getGradientDrawable());
			holder.tc_checkcode.setOnClickListener(new View.OnClickListener() {//订单验证码
				@Override public void onClick(View v) {
					if (mActionListener != null) {
						mActionListener.checkCode(item);
					}
				}
			});
		} else {
			// Recycled holders keep the previous row's visibility, so the hidden state has to be
			// set explicitly. A GONE view takes no clicks, so the old listener left on it does no
			// harm.
			holder.tc_checkcode.setVisibility(View.GONE);
		}
		if (item.belong_type == 2) {
			holder.icon_order_type_company.setVisibility(View.VISIBLE);
		} else {
			holder.icon_order_type_company.setVisibility(View.GONE);
		}

		//改签
		if (item.can_rebook == 1) {
			holder.tv_can_rebook.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					// Rebook does not go to the listener; it fetches order info with action type
					// 1.
					requestOrdersInfo(item.order_id, 1, item.trip_type);
				}
			});
			holder.tv_can_rebook.setBackground(GlobalData.getInstance().getGradientDrawable());
			holder.tv_can_rebook.setVisibility(View.VISIBLE);
		} else {
			holder.tv_can_rebook.setVisibility(View.GONE);
		}

		holder.mSetOutTv.setText(item.get_on_address);
		holder.mArrivedTv.setText(item.get_down_address);
		// Both price views get the same text, for example actual_amount "35.5" gives "¥35.5元"; the
		// button count further down decides which one stays visible.
		holder.mPriceTv.setText("¥" + item.actual_amount + "元");
		holder.tv_price2.setText("¥" + item.actual_amount + "元");
		// The suffix is cleared first so a recycled row does not show an old suffix when this item
		// has none or uses the classes_type 2 format.
		holder.tv_send_time_suffix.setText("");
		// classes_type is null-checked before the comparison unboxes it; type 2 shows the date,
		// then a space, then 约 followed by the time.
		if (item.classes_type != null && item.classes_type == 2) {
			holder.mSendTimeTv.setText(item.send_date + " 约" + item.send_time);
		} else {

			String mSendTime = item.send_date;
			if (item.send_time != null) {
				mSendTime = mSendTime + " " + item.send_time;
			}
			holder.mSendTimeTv.setText(Html.fromHtml(mSendTime));
			if (item.send_time_suffix != null) {
				holder.tv_send_time_suffix.setText(item.send_time_suffix);
			}
		}

		// This status text can be replaced further down by the riding_status 2 label.
		holder.mStatusTv.setText(item.status_show);

		//取消订单
		if (item.status == 1) {
			holder.tv_btn_cancel.setVisibility(View.VISIBLE);
			holder.tv_btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					if (mActionListener != null) {
						mActionListener.cancelOrder(item);
					}
				}
			});
		} else {
			holder.tv_btn_cancel.setVisibility(View.GONE);
		}

		//去支付
		if (item.status == 1) {
			holder.tv_btn_pay.setVisibility(View.VISIBLE);
			holder.tv_btn_pay.setBackground(GlobalData.getInstance().getGradientDrawable());
			holder.tv_btn_pay.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					if (mActionListener != null) {
						mActionListener.payOrder(item);
					}
				}
			});
		} else {
			holder.tv_btn_pay.setVisibility(View.GONE);
		}

		//退单
		if (item.is_refund_btn_show == 1) {
			holder.tv_btn_td.setVisibility(View.VISIBLE);
			holder.tv_btn_td.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					if (mActionListener != null) {
						mActionListener.requestRefund(item);
					}
				}
			});
		} else {
			holder.tv_btn_td.setVisibility(View.GONE);
		}

		//定位
		if (item.is_close != 1 && (item.status == 2 || item.status == 3 || item.status == 4)
				&& "1".equals(item.supplier_type)) {
			holder.tv_btn_location.setVisibility(View.VISIBLE);
			holder.tv_btn_location.setBackground(
					GlobalData.getInstance().getGradientDrawable());
			holder.tv_btn_location.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					if (mActionListener != null) {
						mActionListener.checkLocation(item);
					}
				}
			});
		} else {
			holder.tv_btn_location.setVisibility(View.GONE);
		}
		//点评
		if ((item.is_close == 1 || item.status == 5) && item.is_comment == 0) {
			holder.tv_btn_pj.setVisibility(View.VISIBLE);
			holder.tv_btn_pj.setBackground(GlobalData.getInstance().getGradientDrawable());
			holder.tv_btn_pj.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					if (mActionListener != null) {
						mActionListener.evaluation(item);
					}
				}
			});
		} else {
			holder.tv_btn_pj.setVisibility(View.GONE);
		}

		//删除
		if (item.trip_type == 1) {
			if (item.status == 5 || item.status == 6 || item.status == 8) {
				holder.tv_btn_delete.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						if (mActionListener != null) {
							mActionListener.delOrder(item);
						}
					}
				});
				holder.tv_btn_delete.setVisibility(View.VISIBLE);
			} else {
				holder.tv_btn_delete.setVisibility(View.GONE);
			}
		} else {
			if (item.is_delete_btn_show == 1) {
				holder.tv_btn_delete.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						if (mActionListener != null) {
							mActionListener.delOrder(item);
						}
					}
				});
				holder.tv_btn_delete.setVisibility(View.VISIBLE);
			} else {
				holder.tv_btn_delete.setVisibility(View.GONE);
			}
		}

		// A closed order takes precedence: an order that is both closed and rebooked shows only
		// the closed label.
		if (item.is_close == 1) {
			holder.tv_isclose.setText("(已关闭)");
			holder.tv_isclose.setVisibility(View.VISIBLE);
		} else if (item.rebook_status != null && item.rebook_status == 1) {
			holder.tv_isclose.setText("(已改签)");
			holder.tv_isclose.setVisibility(View.VISIBLE);
		} else {
			holder.tv_isclose.setVisibility(View.GONE);
		}
		// riding_status 2 overrides the status text and forces the status view visible.
		if (item.riding_status == 2) {
			holder.mStatusTv.setText("未上车");
			holder.mStatusTv.setVisibility(View.VISIBLE);
		}

		//按钮超过3个时改用第二个价格控件
		int count = 0;
		// This has to run after the button visibility decisions above. For example, with four
		// visible children the count is 4, which is more than 3, so tv_price2 shows and mPriceTv
		// hides; with three children mPriceTv stays.
		int childCount = holder.mOrderActionLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View tv = holder.mOrderActionLayout.getChildAt(i);
			if(tv.getVisibility() == View.VISIBLE) {
				count = count + 1;
			}
		}
		if (count > 3) {
			holder.tv_price2.setVisibility(View.VISIBLE);
			holder.mPriceTv.setVisibility(View.GONE);
		}else {
			holder.tv_price2.setVisibility(View.GONE);
			holder.mPriceTv.setVisibility(View.VISIBLE);
		}
		//转乘
		if (item.status == 5 || item.status == 6 || item.is_close == 1) {
			holder.tv_zlyd.setBackground(GlobalData.getInstance().getGradientDrawable());
			holder.tv_zlyd.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					requestOrdersInfo(item.order_id, 2, item.trip_type);
				}
			});
			holder.tv_zlyd.setVisibility(View.VISIBLE);
		} else {
			holder.tv_zlyd.setVisibility(View.GONE);
		}

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The layout follows getItemViewType, and the single layout is the fallback for any other
		// viewType value.
		if (viewType == VIEW_TYPE_ROUND) {
			return new ViewHolder(
					LayoutInflater.from(mContext).inflate(R.layout.fragment_tcubus_orders_item_round,
							parent, false));
		}
		return new ViewHolder(
				LayoutInflater.from(mContext).inflate(R.layout.fragment_tcubus_orders_item, parent,
						false));
	}

	private void bindRoundItemViewData(ViewHolder holder, final InterCityCarOrdersBean item) {
		// The round price is the sum of both legs, shown without the 元 suffix and coloured with
		// the global secondary colour. Color.parseColor throws if that string is not a valid
		// colour.
		holder.mPriceTv.setText("¥" + getRoundTotalAmount(item));
		holder.mPriceTv.setTextColor(Color.parseColor(
				GlobalData.getInstance().getSecondaryColorOne()));
		holder.icon_order_type_company.setVisibility(
				item.belong_type == 2 ? View.VISIBLE : View.GONE);
		//leg 1
		bindRoundLeg(holder.tv_leg1_time, holder.tv_leg1_route, holder.tv_leg1_geton,
				holder.tv_leg1_getdown, holder.tv_leg1_status, holder.tv_leg1_isclose, item);
		//leg 2
		InterCityCarOrdersBean leg2 = item.roundSecondLeg;
		// Rows without a second leg hide the second-leg block instead of leaving a recycled row's
		// old leg showing.
		if (leg2 != null) {
			holder.ll_leg2.setVisibility(View.VISIBLE);
			bindRoundLeg(holder.tv_leg2_time, holder.tv_leg2_route, holder.tv_leg2_geton,
					holder.tv_leg2_getdown, holder.tv_leg2_status, holder.tv_leg2_isclose, leg2);
		} else {
			holder.ll_leg2.setVisibility(View.GONE);
		}
		//code
		holder.tc_checkcode.setVisibility(View.GONE);
		//改签
		holder.tv_can_rebook.setVisibility(View.GONE);
		//取消
		if (item.status == 1) {
			holder.tv_btn_cancel.setVisibility(View.VISIBLE);
			holder.tv_btn_cancel.setOnClickListener(view -> {
				if (mActionListener != null) {
					mActionListener.cancelOrder(item);
				}
			});
		} else {
			holder.tv_btn_cancel.setVisibility(View.GONE);
		}
		//支付
		if (item.status == 1) {
			holder.tv_btn_pay.setVisibility(View.VISIBLE);
			holder.tv_btn_pay.setBackground(GlobalData.getInstance().getGradientDrawable());
			holder.tv_btn_pay.setOnClickListener(view -> {
				if (mActionListener != null) {
					mActionListener.payOrder(item);
				}
			});
		} else {
			holder.tv_btn_pay.setVisibility(View.GONE);
		}
		//退单
		holder.tv_btn_td.setVisibility(View.GONE);
		//点评
		holder.tv_btn_pj.setVisibility(View.GONE);
		//删除
		if (item.is_delete_btn_show == 1) {
			holder.tv_btn_delete.setVisibility(View.VISIBLE);
			holder.tv_btn_delete.setOnClickListener(view -> {
				if (mActionListener != null) {
					mActionListener.delOrder(item);
				}
			});
		} else {
			holder.tv_btn_delete.setVisibility(View.GONE);
		}
		//定位
		holder.tc_checkcode.setVisibility(View.GONE);
		holder.tv_btn_location.setVisibility(View.GONE);
		//转乘信息
		holder.tv_zlyd.setVisibility(View.GONE);
	}

	private void bindRoundLeg(TextView tvTime, TextView tvRoute, TextView tvGeton, TextView tvGetdown,
			TextView tvStatus, TextView tvClose, InterCityCarOrdersBean leg) {
		// The same time rules as single rows apply, but the suffix is appended into one string.
		// For example, date D, time T and no suffix give "D T"; a null date becomes empty.
		if (leg.classes_type != null && leg.classes_type == 2) {
			tvTime.setText(leg.send_date + " 约" + leg.send_time);
		} else {
			String time = getNotNull(leg.send_date);
			if (leg.send_time != null) {
				time += " " + leg.send_time;
			}
			if (leg.send_time_suffix != null) {
				time += " " + leg.send_time_suffix;
			}
			tvTime.setText(time);
		}
		// Null area names become empty strings, so a leg with only a start area named A shows
		// "A-".
		tvRoute.setText(getNotNull(leg.start_area_name) + "-" + getNotNull(leg.arrive_area_name));
		tvGeton.setText(getNotNull(leg.get_on_address));
		tvGetdown.setText(getNotNull(leg.get_down_address));
		tvStatus.setText(leg.riding_status == 2 ? "未上车"
				: getNotNull(leg.status_show));
		// tvClose may be null because its lookup is optional.
		if (tvClose != null) {
			tvClose.setVisibility(leg.is_close == 1 ? View.VISIBLE : View.GONE);
		}
	}

	private String getRoundTotalAmount(InterCityCarOrdersBean item) {
		try {
			// BigDecimal keeps the sum exact: "35.5" plus "20" gives "55.5", and toPlainString
			// avoids exponent notation. A null or unparsable first amount lands in the catch,
			// which returns the raw value. An unparsable second amount also lands there, so only
			// the first leg's amount is shown.
			BigDecimal idecimal = new BigDecimal(item.actual_amount);
			BigDecimal decimal = idecimal;
			if (item.roundSecondLeg != null
					&& !TextUtils.isEmpty(item.roundSecondLeg.actual_amount)) {
				decimal = decimal.add(new BigDecimal(item.roundSecondLeg.actual_amount));
			}

			return decimal.toPlainString();
		} catch (Exception e) {
			return item.actual_amount;
		}
	}

	public void setActionListener(ActionListener listener) {
		// Replaces any previous listener; passing null turns the listener-backed buttons into
		// no-ops.
		this.mActionListener = listener;
	}

	/**
	 * 获取订单信息
	 **/
	private void requestOrdersInfo(final String mOrderId, final int action_type, final int tripType) {
		// Fetches one order's details; on error the server message is shown as a toast.
		// action_type 1 opens the rebook dialog and action_type 2 goes straight to the class list,
		// so any other value only completes the request.
		new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName()).getInterCityOrderInfo(
				mOrderId, tripType, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
					@Override public void onError(ResponseException exception, int code) {
						ToastUtils.showShort(mContext, exception.getResult_msg());
					}

					@Override public void onFinish(int code) {
					}

					@Override public void onStart(int code) {
					}

					@Override public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response,
							int code) {
						// A null response is dropped without any feedback to the user.
						if (response == null) return;

						InterCityCarOrdersInfoResult mCurrentBean = response.getResult();
						// Rebook first asks for confirmation, and the class list opens only when
						// the dialog's callback fires.
						if (action_type == 1) {  //改签
							EndorseConfirmDialog mEndorseConfirmDialog = new EndorseConfirmDialog(
									mContext, mCurrentBean);
							mEndorseConfirmDialog.show();
							mEndorseConfirmDialog.setConfirmDialogAction(
									new EndorseConfirmDialog.EndorseConfirmDialogAction() {
										@Override public void callback() {
											//设置起点
											SelectCityResult mStartCity = new SelectCityResult();
											mStartCity.id = mCurrentBean.address_info.start_area_id;
											mStartCity.name = mCurrentBean.address_info.start_area_name;

											SelectCityResult mEndCity = new SelectCityResult();
											mEndCity.id = mCurrentBean.address_info.arrive_area_id;
											mEndCity.name = mCurrentBean.address_info.arrive_area_name;

											// The minimum date comes from
											// DateSynchronizationManager, but the two-month
											// maximum is computed from the device calendar.
											String currentData = DateSynchronizationManager.getCurrentDate();
											Calendar mCalendar = Calendar.getInstance();
											mCalendar.add(Calendar.MONTH, 2);
											SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
											String mMaxDate = format.format(mCalendar.getTime());

											Intent intent = new Intent(mContext,
													TcuBusClassesListActivity.class);
											intent.putExtra("start.data.key", mStartCity);
											intent.putExtra("end.data.key", mEndCity);
											// The order's own send date is preselected when
											// present, otherwise the current date.
											intent.putExtra("date.data.key",
													!TextUtils.isEmpty(mCurrentBean.send_date) ?
															mCurrentBean.send_date : currentData);
											intent.putExtra("date.min.key", currentData);
											intent.putExtra("date.max.key", mMaxDate);
											intent.putExtra("line_sub_id",
													mCurrentBean.line_sub_id);
											// Rebook passes the order id under rebook_order_id,
											// whereas transfer uses mOrderId; the two flows differ
											// only in these extras and the date range.
											intent.putExtra("rebook_order_id", mOrderId);
											intent.putExtra("mRemark", mCurrentBean.remark);
											mContext.startActivity(intent);
										}
									});
						} else if (action_type == 2) { //转乘
							//设置起点
							SelectCityResult mStartCity = new SelectCityResult();
							mStartCity.id = mCurrentBean.address_info.start_area_id;
							mStartCity.name = mCurrentBean.address_info.start_area_name;
							SelectCityResult mEndCity = new SelectCityResult();
							mEndCity.id = mCurrentBean.address_info.arrive_area_id;
							mEndCity.name = mCurrentBean.address_info.arrive_area_name;
							Intent intent = new Intent(mContext, TcuBusClassesListActivity.class);
							intent.putExtra("start.data.key", mStartCity);
							intent.putExtra("end.data.key", mEndCity);
							// Transfer always starts at the current synchronized date and allows
							// up to six months after it.
							intent.putExtra("date.data.key",
									DateSynchronizationManager.getCurrentDate());
							intent.putExtra("date.min.key",
									DateSynchronizationManager.getCurrentDate());
							intent.putExtra("date.max.key",
									modifyMaxDate(DateSynchronizationManager.getCurrentDate()));
							intent.putExtra("mOrderId", mOrderId);
							intent.putExtra("mRemark", mCurrentBean.remark);
							mContext.startActivity(intent);
						}
					}
				});
	}

	public void setSpan(String span) {
		// Only stores the value; nothing in this adapter reads mSpan.
		this.mSpan = span;
	}

	/**
	 * The fields are filled by ButterKnife from whichever layout was inflated; fields whose ids
	 * are missing from that layout stay null.
	 */
	class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

		@BindView(R.id.tv_intercitycar_orders_item_setout)
		TextView mSetOutTv;
		@BindView(R.id.tv_intercitycar_orders_item_arrived)
		TextView mArrivedTv;
		@BindView(R.id.tv_intercitycar_orders_item_time)
		TextView mSendTimeTv;
		@BindView(R.id.tv_intercitycar_orders_item_price)
		TextView mPriceTv;
		@BindView(R.id.tv_intercitycar_orders_item_status)
		TextView mStatusTv;
		@BindView(R.id.layout_intercitycar_orders_action)
		LinearLayout mOrderActionLayout;
		//支付
		@BindView(R.id.tv_btn_pay)
		TextView tv_btn_pay;
		//退单
		@BindView(R.id.tv_btn_td)
		TextView tv_btn_td;
		//取消订单
		@BindView(R.id.tv_btn_cancel)
		TextView tv_btn_cancel;

		@BindView(R.id.tv_can_rebook)
		TextView tv_can_rebook;//改签

		@BindView(R.id.tv_btn_delete)
		TextView tv_btn_delete;//删除

		@BindView(R.id.tv_btn_location)
		TextView tv_btn_location;//定位

		@BindView(R.id.tv_btn_pj)
		TextView tv_btn_pj;//点评

		@BindView(R.id.tv_send_time_suffix)
		TextView tv_send_time_suffix;
		@BindView(R.id.tv_isclose)
		TextView tv_isclose;//关闭

		@BindView(R.id.tc_checkcode)
		TextView tc_checkcode;//订单验证码
		@BindView(R.id.tv_price2)
		TextView tv_price2;
		@BindView(R.id.icon_order_type_company) ImageView icon_order_type_company; //是否为企业订单

		@BindView(R.id.tv_zlyd)
		TextView tv_zlyd;  //转乘信息

		@BindView(R.id.tv_leg1_time)
		TextView tv_leg1_time;
		@BindView(R.id.tv_leg1_route)
		TextView tv_leg1_route;
		@BindView(R.id.tv_leg1_geton)
		TextView tv_leg1_geton;
		@BindView(R.id.tv_leg1_getdown)
		TextView tv_leg1_getdown;
		@BindView(R.id.tv_leg1_status)
		TextView tv_leg1_status;
		@BindView(R.id.tv_leg1_isclose)
		TextView tv_leg1_isclose;

		@BindView(R.id.tv_leg2_time)
		TextView tv_leg2_time;
		@BindView(R.id.tv_leg2_route)
		TextView tv_leg2_route;
		@BindView(R.id.tv_leg2_geton)
		TextView tv_leg2_geton;
		@BindView(R.id.tv_leg2_getdown)
		TextView tv_leg2_getdown;
		@BindView(R.id.tv_leg2_status)
		TextView tv_leg2_status;
		@BindView(R.id.tv_leg2_isclose)
		TextView tv_leg2_isclose;
		@BindView(R.id.ll_leg2)
		LinearLayout ll_leg2;

		public ViewHolder(View convertView) {
			super(convertView);
			ButterKnife.bind(this, convertView);
		}
	}

	/**
	 * 时间加6个月
	 */
	private String modifyMaxDate(String mCurrentDate) {
		// If parsing fails the calendar keeps the device's current time, so the result is six
		// months from now. Adding months clamps the day: a 31st whose target month has 30 days
		// becomes the 30th.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar mCalendar = Calendar.getInstance();
		try {
			mCalendar.setTime(format.parse(mCurrentDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		mCalendar.add(Calendar.MONTH, 6);
		return format.format(mCalendar.getTime());
	}

	/**
	 * Implemented by the host screen; each callback receives the bean of the row whose button was
	 * tapped.
	 */
	public interface ActionListener {
		void cancelOrder(InterCityCarOrdersBean item);

		void payOrder(InterCityCarOrdersBean item);

		void requestRefund(InterCityCarOrdersBean item);

		void checkCode(InterCityCarOrdersBean item);

		void delOrder(InterCityCarOrdersBean item);

		void evaluation(InterCityCarOrdersBean item);

		void checkLocation(InterCityCarOrdersBean item);
	}

	/**
	 * Turns null into an empty string so text concatenation never shows the word "null".
	 */
	private String getNotNull(String src) {
		if (src == null) return "";
		return src;
	}
}
