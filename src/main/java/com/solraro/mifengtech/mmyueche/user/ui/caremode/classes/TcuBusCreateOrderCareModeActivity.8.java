package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult2;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import java.util.List;

/**
 * 创建订单 TcuBusCreateOrderCareModeActivity.java
 */
public class TcuBusCreateOrderCareModeActivity extends DefaultActivity{

	@BindView(R.id.tv_coupon_price)
	TextView tv_coupon_price;

	@BindView(R.id.ll_coupon_select)
	LinearLayout ll_coupon_select;

	@BindView(R.id.tv_stroke_confirm_discount_text)
	TextView mDisCountTextTv;

	@BindView(R.id.tv_stroke_confirm_protocol)
	TextView mProtocolTv;

	/**
	 * 总费用
	 */
	@BindView(R.id.tv_stroke_confirm_total_price)
	TextView mTotalPrice;

	/**
	 * Base amount for all coupon and discount arithmetic, kept as a two-decimal string.
	 */
	private String mTotalMoney = "0.00";

	/**
	 * 重新预定订单ID
	 */
	private static String mRebook_order_id;

	SiteResult mStartSite;
	SiteResult mEndSite;

	private ClassesInfoResult mCurrentBean;
	/**
	 * 成人数量
	 */
	private int mAdultCount = 1;
	InterCityCarOrdersInfoResult interCityCarOrdersInfoResult;

	/**
	 * 成人价格
	 */
	private String mAdultPrice = "";
	/**
	 * 儿童数量
	 */
	private int mChildrenCount;
	/**
	 * 儿童价格
	 */
	private String mChildrenPrice = "";

	private String mCouponAmount;

	/**
	 * 班次的id
	 */
	private String mClassesId;

	private String mj_activity_id = null;



	/**
	 * When set, a valid coupon is shown as "不使用" and is not stored on the tag.
	 */
	private boolean mNotUseCoupon = false;
	/**
	 * A value of 2 marks an enterprise user: the enterprise discount replaces coupons and the
	 * deduction line is hidden.
	 */
	private int belong_type = 1;
	private boolean isLjsingleton = false;
	private String lj_activity_id ;


	private void getProtocols(String protocol_types) {
		new CustomerLoginTask(this).getProtocols(protocol_types, new SimpleCallback<BaseResponse<ProtocolsResult>>() {
			@Override
			public void onSuccess(BaseResponse<ProtocolsResult> response, int requestId) {
				String str = "点击支付表示已阅读并同意";
				List<ProtocolsResult> results = response.result;
				String bb = "";
				if (results != null) {
					for (ProtocolsResult bean : results) {
						if (bean.protocol_type.equals("14")) {
							bb = "《" + bean.title + "》";
							str += "《" + bean.title + "》";
						}
					}
				}

				String cc = "";
				if (mCurrentBean != null
						&& mCurrentBean.passenger_notice_url != null && !"".equals(mCurrentBean.passenger_notice_url)) {
					str += " 《乘客须知》";
					cc = "《乘客须知》";
				}
				int start = 0;
				int end = 0;

				String dd = "";
				if(mCurrentBean!=null && mCurrentBean.refund_protocol!=null && !"".equals(mCurrentBean.refund_protocol))
				{
					str += " 《退改签规则》";
					dd = "《退改签规则》";
				}

				// Nothing was appended, so the protocol text view is left untouched and keeps its
				// current visibility.
				if (!str.equals("点击支付表示已阅读并同意")) {
					SpannableString spannableString = new SpannableString(str);
					if (!bb.equals("")) {
						// 第一行协议
						start = str.lastIndexOf(bb);
						end = bb.length() + start;
						spannableString.setSpan(new ClickableSpan() {
							@Override
							public void onClick(View view) {

								Intent intent = new Intent(
										TcuBusCreateOrderCareModeActivity.this,
										WebPageLoadProtocolActivity.class);
								// Opens the page with the same protocol_types string this request
								// was made with.
								intent.putExtra("protocol_types", protocol_types);
								startActivityWithAnim(intent, false);
							}

							@Override
							public void updateDrawState(TextPaint ds) {
								super.updateDrawState(ds);
								ds.setColor(Color.parseColor("#000000"));//设置颜色
								ds.setUnderlineText(false);      //去掉下划线
								ds.setFakeBoldText(true);
							}
						}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

					// 第二行协议
					if (!cc.equals("")) {
						start = str.lastIndexOf(cc);
						end = cc.length() + start;
						spannableString.setSpan(new ClickableSpan() {
							@Override
							public void onClick(View view) {
								// Checked again at click time, since the span outlives the moment
								// it was built.
								if (mCurrentBean == null) {
									return;
								}
								toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);
							}

							@Override
							public void updateDrawState(TextPaint ds) {
								super.updateDrawState(ds);
								ds.setColor(Color.parseColor("#000000"));//设置颜色
								ds.setUnderlineText(false);      //去掉下划线
								ds.setFakeBoldText(true);

							}
						}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

					// 第三行协议
					if (!dd.equals("")) {
						start = str.lastIndexOf(dd);
						end = dd.length() + start;
						spannableString.setSpan(new ClickableSpan() {
							@Override
							public void onClick(View view) {
								if (mCurrentBean == null) {
									return;
								}
								String url = mCurrentBean.refund_protocol;
								if(url!=null && !"".equals(url)){
									// Parameters are joined with "&", so refund_protocol is
									// expected to already carry a query string.
									toWebActivityWithAnim("退改签规则", url+"&terminal=3&platform=tfx");
								}
							}

							@Override
							public void updateDrawState(TextPaint ds) {
								super.updateDrawState(ds);
								ds.setColor(Color.parseColor("#000000"));//设置颜色
								ds.setUnderlineText(false);      //去掉下划线
								ds.setFakeBoldText(true);

							}
						}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					mProtocolTv.setText(spannableString);
					mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
					mProtocolTv.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onError(ResponseException exception, int requestId) {
				super.onError(exception, requestId);
			}
		});
	}



	/**
	 * 通过乘车人查询最佳优惠券
	 */
	public void getUserBestCoupon(String couponRequestParam){
		// Requires a logged-in user, because user_id is read without a check.
		new TcuBusCarTask(this).getUserBestCoupon(GlobalData.getInstance().getLoginUserInfo().user_id,
				couponRequestParam,
				mClassesId,
				mRebook_order_id,
				lj_activity_id,
				mj_activity_id,
				new ResponseCallback<BaseResponse<CouponResult2>>() {
					@Override
					public void onStart(int requestId) {
					}

					@Override
					public void onFinish(int requestId) {
					}

					@Override
					public void onSuccess(BaseResponse<CouponResult2> response, int requestId) {
						CouponResult2 bestCouponResult2 = response.getResult();
						if (null == bestCouponResult2) {
							// getCouponPrice runs first, while the previous coupon is still on the
							// tag. setCouponData(null) then clears mCouponAmount and the tag and
							// shows "不可用". The total is shown undiscounted.
							getCouponPrice();
							setCouponData(null);
							tv_coupon_price.setTag(null);
							mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder),
									mTotalMoney));
						} else {
							if (null != bestCouponResult2.detail) {
								// When detail is present, its first entry's discount and
								// discount_amount replace the top-level ones, and setCouponData
								// reads those for type 2.
								bestCouponResult2.discount = bestCouponResult2.detail.get(0).discount;
								bestCouponResult2.discount_amount = bestCouponResult2.detail.get(0).discount_amount;
							}
							tv_coupon_price.setTag(null);
							setCouponData(bestCouponResult2);

							String price ="";
                            // 企业用户按企业折扣计算，其他用户减去优惠券金额
                            if (mCurrentBean != null && belong_type == 2) {
                                price = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
                            }else {
                                price = MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
                            }

							mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder),
									price));
						}

					}

					// Errors are dropped, so the coupon row and total keep whatever they showed
					// before.
					@Override
					public void onError(ResponseException exception, int requestId) {
					}
				});
	}

	/**
	 * 优化优惠金额
	 */
	// 用于判断是否重新设置可使用优惠券
	private void getCouponPrice() {

		if (tv_coupon_price != null && tv_coupon_price.getTag() != null) {
			CouponResult2 couponBean = (CouponResult2) tv_coupon_price.getTag();
			if (1 == couponBean.coupon_type) {
				// 优惠券类型 1= 优惠券
				// 1.判断优惠券金额与总金额的关系，如果优惠券金额大于总金额，则返回总金额
				// 2.判断优惠券金额与总金额的关系，如果优惠券金额小于总金额，则返回优惠券金额
				if (Utils.toDouble(couponBean.amount) > Utils.toDouble(mTotalMoney)) {
					mCouponAmount = mTotalMoney;
				} else {
					mCouponAmount = couponBean.amount;
				}
			} else if (2 == couponBean.coupon_type) {
				// 优惠券类型 2 = 优惠券
				String discount = MoneyCalculateUtils.subtract("1",
						couponBean.discount);
				String couponMomey = MoneyCalculateUtils.multiply3(mTotalMoney,
						discount);
				if (!TextUtils.isEmpty(couponBean.discount_amount) && !"0.00".equals(couponBean.discount_amount) && Double.valueOf(couponMomey) > Double.valueOf(couponBean.discount_amount)) {
					couponMomey = couponBean.discount_amount;
				}
				mCouponAmount = couponMomey;
			} else if (3 == couponBean.coupon_type) {
				// Type 3 waives one fare. If total minus activity price is below that fare, the
				// activity price is taken off the fare instead. Example: fare 30, total 40,
				// activity 15 gives 25 < 30, so the amount is 15.
				mCouponAmount =getFreeAmount();

				if (Utils.toDouble(MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice())) < Utils.toDouble(mCouponAmount)) {
					mCouponAmount = MoneyCalculateUtils.subtract(mCouponAmount, getActivityPrice());

				}
			}
			// An empty amount means the coupon type matched none of 1, 2 or 3.
			if (TextUtils.isEmpty(mCouponAmount)) {
				tv_coupon_price.setText("不可用");
				tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
				mDisCountTextTv.setText("");
				mDisCountTextTv.setVisibility(View.GONE);
			} else {
				if(mNotUseCoupon) {
					tv_coupon_price.setText("不使用");
					tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
				} else {
					// Negative amounts are displayed as 0.00, but the raw value stays in
					// mCouponAmount and still feeds disCount below.
					if (Utils.toDouble(mCouponAmount) < 0) {
						tv_coupon_price.setText("-" + getString(R.string.money_symbol) + "0.00");
					} else {
						tv_coupon_price.setText("-" + getString(R.string.money_symbol) + mCouponAmount);
					}
					// The tag holds the coupon only when it is in use. With mNotUseCoupon set,
					// this method leaves the earlier tag as it was, while setCouponData leaves it
					// null.
					tv_coupon_price.setTag(couponBean);
					tv_coupon_price.setTextColor(Color.parseColor("#000000"));
				}
			}
			// The deduction shown is coupon plus activity price, capped at the total. It is hidden
			// for enterprise users and when the sum is not positive.
			String disCount =MoneyCalculateUtils.addition(mCouponAmount,getActivityPrice());
			if (belong_type != 2 && Utils.toDouble(disCount) > 0) {
				if(Utils.toDouble(disCount) > Utils.toDouble(getTotalMoney())){
					mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance()
							.getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
				}else{
                    mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance()
                            .getSecondaryColorOne() + "'>" + disCount + "</font>元"));
                }
				mDisCountTextTv.setVisibility(View.VISIBLE);
			} else {
				mDisCountTextTv.setVisibility(View.GONE);
			}
		} else {
			setDk();
		}
	}


	/**
	 * 设置优惠券信息 TcuBusCreateOrderCareModeActivity.java
	 *
	 * @param couponInfo
	 */
	private void setCouponData(CouponResult2 couponInfo) {
		mCouponAmount = null;
		tv_coupon_price.setTag(null);
		if (null != couponInfo && 1 == couponInfo.coupon_type) {
			// 优惠券类型 1= 优惠券
			// 1.判断优惠券金额与总金额的关系，如果优惠券金额大于总金额，则返回总金额
			// 2.判断优惠券金额与总金额的关系，如果优惠券金额小于总金额，则返回优惠券金额
			if (Utils.toDouble(couponInfo.amount) > Utils.toDouble(mTotalMoney)) {
				mCouponAmount = mTotalMoney;
			} else {
				mCouponAmount = couponInfo.amount;
			}
		} else if (null != couponInfo && 2 == couponInfo.coupon_type) {
			// 优惠券类型 2 = 优惠券
			String discount = MoneyCalculateUtils.subtract("1",
					couponInfo.discount);
			String couponMomey = MoneyCalculateUtils.multiply3(mTotalMoney, discount);
			if (!TextUtils.isEmpty(couponInfo.discount_amount) && !"0.00".equals(couponInfo.discount_amount) && Double.valueOf(couponMomey) > Double.valueOf(couponInfo.discount_amount)) {
				couponMomey = couponInfo.discount_amount;
			}
			mCouponAmount = couponMomey;
		} else if (null != couponInfo && 3 == couponInfo.coupon_type) {
			mCouponAmount = getFreeAmount();

			if (Utils.toDouble(MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice())) < Utils.toDouble(mCouponAmount)) {
				mCouponAmount = MoneyCalculateUtils.subtract(mCouponAmount, getActivityPrice());

			}
		}
		if (TextUtils.isEmpty(mCouponAmount)) {
			tv_coupon_price.setText("不可用");
			tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
			mDisCountTextTv.setText("");
			mDisCountTextTv.setVisibility(View.GONE);

		} else {
			if(mNotUseCoupon) {
				tv_coupon_price.setText("不使用");
				tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
			} else{

				if (Utils.toDouble(mCouponAmount) < 0) {
					tv_coupon_price.setText("-" + getString(R.string.money_symbol) + "0.00");
				} else {
					tv_coupon_price.setText("-" + getString(R.string.money_symbol) + mCouponAmount);
				}
				tv_coupon_price.setTag(couponInfo);
				tv_coupon_price.setTextColor(Color.parseColor("#000000"));
			}
		}
		ll_coupon_select.setVisibility(View.VISIBLE);
		String disCount =MoneyCalculateUtils.addition(mCouponAmount,getActivityPrice());
		if (belong_type != 2 && Utils.toDouble(disCount) > 0) {
			if(Utils.toDouble(disCount) > Utils.toDouble(getTotalMoney())){
				mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance()
						.getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
			}else{
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance()
                        .getSecondaryColorOne() + "'>" + disCount + "</font>元"));
            }
			mDisCountTextTv.setVisibility(View.VISIBLE);
		} else {
			mDisCountTextTv.setVisibility(View.GONE);
		}

	}

	/**
	 * 计算免费券的减免金额，同时记录成人价格和儿童价格
	 */
	private String getFreeAmount() {
		String adultPrice = MoneyCalculateUtils.addition(mCurrentBean.price,mStartSite.add_price);
		String adultPriceNoDiscount =MoneyCalculateUtils.multiply(MoneyCalculateUtils.addition(mCurrentBean.price,mStartSite.add_price) ,mCurrentBean.children_price_scale);
		String adultPrice1 = MoneyCalculateUtils.addition(adultPrice,mEndSite.add_price); //当前站点成人标准价
		String adultPriceNoDiscount1 = MoneyCalculateUtils.addition(adultPriceNoDiscount,MoneyCalculateUtils.multiply(mEndSite.add_price,mCurrentBean.children_price_scale)); //当前站点小孩标准价


		mAdultPrice = adultPrice1;
		mChildrenPrice=adultPriceNoDiscount1;
		// With exactly one adult and isLjsingleton set, the child fare is waived. Otherwise the
		// adult fare is used, then the child fare, then "0" when no positive fare applies.
		if(mAdultCount ==1 && isLjsingleton){

			return adultPriceNoDiscount1;
		}else if(mAdultCount >0 && Utils.toDouble(mAdultPrice)>0) {
            return mAdultPrice;
        }else if (mChildrenCount>0 && Utils.toDouble(mChildrenPrice)>0){

            return mChildrenPrice;

        }else {
            return "0";
        }
	}

	private void getOrderInfo(String orderId){

		new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName()).getInterCityOrderInfo(orderId,1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
			@Override
			public void onStart(int requestId) {
				showProgressDialog();
			}

			@Override
			public void onFinish(int requestId) {
				dismissProgressDialog();
			}

			@Override
			public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int requestId) {
				interCityCarOrdersInfoResult = response.getResult();
				initOrderInfo(interCityCarOrdersInfoResult);

			}

			@Override
			public void onError(ResponseException exception, int requestId) {

			}
		});
	}

}
