package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.CustomDateUtils;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult2;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CustomBanner;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Round-trip intercity booking screen: protocol links, coupon selection and
 * price display, and loading of order information.
 */
public class InterCityTripBookingActivity extends DefaultActivity {
  /** Rebooking interface order ID */
  private static String mRebook_order_id;
  @BindView(R.id.customBanner) CustomBanner customBanner;
  @BindView(R.id.ll_coupon_select) LinearLayout ll_coupon_select;
  @BindView(R.id.tv_coupon_price) TextView tv_coupon_price;
  @BindView(R.id.tv_stroke_confirm_discount_text) TextView mDisCountTextTv;
  @BindView(R.id.tv_stroke_confirm_protocol) TextView mProtocolTv;
  private int mRoundType = 1;
  private String mTotalMoney = "0.00";
  InterCityCarOrdersInfoResult interCityCarOrdersInfoResult;
  private int mAdultCount = 1;
  private int mChildrenCount;
  private MyBroadcastReceiver myBroadcastReceiver;
  private String mAdultPrice = "";
  private String mChildrenPrice = "";
  private String mClassesId;
  private String mj_activity_id = null;
  private String mCouponAmount;
  private boolean mNotUseCoupon = false;
  /**
   * Dwell time *
   */
  private int duration = 1;
  SiteResult mEndSite;
  private InterCityRoundTripHolder.LegBooking mLeg;
  private int belong_type = 1;
  private ClassesInfoResult mCurrentBean;

  private boolean isLjsingleton = false;

  private boolean isChoose = false;

  private String lj_activity_id;

  @Override protected void onDestroy() {
    super.onDestroy();
    InterCityRoundTripHolder.unregisterFlowActivity(this);
    LoginUtil.clear();
    MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
    // Without this, the self-rescheduling 2000 message would keep firing after the activity is
    // gone.
    removeMessages(2000);
    // The receiver may never have been registered, and unregistering an unregistered receiver
    // throws.
    if (myBroadcastReceiver != null) {
      getActivity().unregisterReceiver(myBroadcastReceiver);
    }
    if (customBanner != null) {
      customBanner.stopLoopTask();
    }
  }

  @Override public void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (msg.what == 2000) {
      // 每隔一秒刷新
      duration++;
      // Message 2000 reschedules itself, so duration grows by one every second until the messages
      // are removed in onDestroy.
      mHandler.sendEmptyMessageDelayed(2000, 1000);
    }
  }

  @Override protected void onRestart() {
    super.onRestart();
  }

  /**
   * Returns "" when there is no current bean or send_date fails to parse as yyyy-MM-dd. Otherwise
   * it returns the MM月dd日 form, followed by the descriptive label in parentheses when one exists.
   */
  private String getStartDate() {
    String mStrokeTimeStr = "";
    try {
      if (mCurrentBean != null) {
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat mDateFormat1 = new SimpleDateFormat("MM月dd日");
        String data = CustomDateUtils.descriptiveData(
            mDateFormat.parse(mCurrentBean.send_date).getTime());
        if (data != null) {
          mStrokeTimeStr =
              mDateFormat1.format(mDateFormat.parse(mCurrentBean.send_date)) + " (" + data + ") ";
        } else {
          mStrokeTimeStr = mDateFormat1.format(mDateFormat.parse(mCurrentBean.send_date)) + " ";
        }
      }
    } catch (Exception e) {
      e.getMessage();
    }
    return mStrokeTimeStr;
  }

  //查询协议
  private void getProtocols(final String protocol_types) {
    new CustomerLoginTask(this).getProtocols(protocol_types,
        new SimpleCallback<BaseResponse<ProtocolsResult>>() {
          @Override
          public void onSuccess(BaseResponse<ProtocolsResult> response, int code) {
            final List<ProtocolsResult> protocolsList = response.result;
            String protocolsMsg = "点击支付表示已阅读并同意";
            String protocolsTitle = "";
            if (protocolsList != null) {
              for (ProtocolsResult result : protocolsList) {
                // Only protocol_type "3" is listed. If several match, each title is appended, but
                // only the last one becomes clickable.
                if (result.protocol_type.equals("3")) {
                  protocolsTitle = "《" + result.title + "》";
                  protocolsMsg += "《" + result.title + "》";
                }
              }
            }
            String passengerNoticeUrl = "";
            if (mCurrentBean != null
                && mCurrentBean.passenger_notice_url != null
                && !"".equals(mCurrentBean.passenger_notice_url)) {
              passengerNoticeUrl = "《乘客须知》";
              protocolsMsg += " " + passengerNoticeUrl;
            }
            String stroke_confirm_changing_protocol = "";
            if (mCurrentBean != null
                && mCurrentBean.refund_protocol != null
                && !"".equals(mCurrentBean.refund_protocol)) {
              stroke_confirm_changing_protocol = "《退改签规则》";
              protocolsMsg += " " + stroke_confirm_changing_protocol;
            }

            // Anything appended to the fixed prefix means at least one link exists. Otherwise the
            // protocol text view keeps its current visibility.
            if (!protocolsMsg.equals("点击支付表示已阅读并同意")) {
              SpannableString spannableString = new SpannableString(protocolsMsg);
              if (!protocolsTitle.equals("")) {
                // Span positions are found by searching the finished message for each bracketed
                // title, so the bracketed text here must match what was appended above.
                int start = protocolsMsg.lastIndexOf(protocolsTitle);
                int end = start + protocolsTitle.length();
                ClickableSpan clickableSpan = new ClickableSpan() {
                  @Override
                  public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#000000"));
                    ds.setUnderlineText(false);
                    ds.setFakeBoldText(true);
                  }

                  @Override
                  public void onClick(View widget) {
                    Intent intent = new Intent(InterCityTripBookingActivity.this,
                        WebPageLoadProtocolActivity.class);
                    intent.putExtra("protocol_types", protocol_types);
                    startActivityWithAnim(intent, false);
                  }
                };
                spannableString.setSpan(clickableSpan, start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              }

              if (!passengerNoticeUrl.equals("")) {
                int start = protocolsMsg.lastIndexOf(passengerNoticeUrl);
                int end = start + passengerNoticeUrl.length();
                ClickableSpan clickableSpan = new ClickableSpan() {
                  @Override
                  public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#000000"));
                    ds.setUnderlineText(false);
                    ds.setFakeBoldText(true);
                  }

                  @Override
                  public void onClick(View widget) {
                    // The click can happen long after the span was built, so the current bean is
                    // checked again.
                    if (mCurrentBean == null) return;
                    toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);
                  }
                };
                spannableString.setSpan(clickableSpan, start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              }

              if (!stroke_confirm_changing_protocol.equals("")) {
                int start = protocolsMsg.lastIndexOf(stroke_confirm_changing_protocol);
                int end = start + stroke_confirm_changing_protocol.length();
                ClickableSpan clickableSpan = new ClickableSpan() {
                  @Override
                  public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#000000"));
                    ds.setUnderlineText(false);
                    ds.setFakeBoldText(true);
                  }

                  @Override
                  public void onClick(View widget) {
                    if (mCurrentBean == null) return;
                    String url = mCurrentBean.refund_protocol;
                    if (url != null && !"".equals(url)) {
                      // The suffix begins with "&", so it joins a query string that
                      // refund_protocol is expected to already contain.
                      url += "&terminal=3&platform=tfx";
                      toWebActivityWithAnim("退改签规则", url);
                    }
                  }
                };
                spannableString.setSpan(clickableSpan, start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              }

              mProtocolTv.setText(spannableString);
              mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
              mProtocolTv.setVisibility(View.VISIBLE);
            }
          }

          @Override public void onError(ResponseException e, int code) {
            super.onError(e, code);
          }
        });
  }

  public void getUserBestCoupon(String code) {
    InterCityCarTask mTask = new InterCityCarTask(this);
    /**
     * 往返优惠券sn
     */
    String coupon_sn_two = null;
    // In a round trip the other leg's coupon sn is sent so the server can weigh both legs
    // together. For one-way it stays null.
    if (mRoundType == 2) {
      coupon_sn_two = getOtherLegCouponSn();
    }
    mTask.getUserBestCoupon(
        GlobalData.getInstance().getLoginUserInfo().user_id,//用户中心id
        code,//优惠券sn
        mClassesId,//班次id
        mRebook_order_id,//改签订单id
        lj_activity_id,// 零金活动 id。
        mj_activity_id,//抵扣券活动id
        coupon_sn_two,//往返优惠券sn
        new ResponseCallback<BaseResponse<CouponResult2>>() {
          @Override public void onStart(int what) {

          }

          @Override
          public void onSuccess(BaseResponse<CouponResult2> response, int what) {
            // A coupon the user picked by hand, or an explicit choice of no coupon, outranks this
            // server suggestion, so a reply that arrives after the user has chosen is dropped and
            // the display is left unchanged.
            if (isChoose) {
              return;
            }
            if (mNotUseCoupon) {
              return;
            }
            final CouponResult2 beans = response.getResult();
            if (beans == null) {
              getCouponPrice();
              setCouponData(null);
              tv_coupon_price.setTag(null);
              showTotalPrice(mTotalMoney);
            } else {
              // Only the first entry of detail supplies discount and discount_amount, which
              // replace the top-level values before setCouponData reads them.
              if (beans.detail != null) {
                //设置最优优惠券
                beans.discount = beans.detail.get(0).discount;
                beans.discount_amount = beans.detail.get(0).discount_amount;
              }
              tv_coupon_price.setTag(null);
              setCouponData(beans);
              String subtract = "";
              // For belong_type 2 the shown price is the total multiplied by the enterprise
              // discount, and any coupon amount is ignored. Every other case subtracts
              // mCouponAmount from the total.
              if (mCurrentBean != null
                  && belong_type == 2) {
                //企业优惠
                subtract =
                    MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
              } else {
                //优惠券
                subtract = MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
              }
              showTotalPrice(subtract);
            }
          }

          @Override public void onError(ResponseException e, int what) {

          }

          @Override public void onFinish(int what) {
          }
        });
  }

  /**
   * 获取优惠券金额
   */
  private void getCouponPrice() {
    // The coupon now in use is kept as the tag of tv_coupon_price. With no tag, nothing is
    // recalculated here and setDk() runs instead.
    if (tv_coupon_price != null && tv_coupon_price.getTag() != null) {
      CouponResult2 building = (CouponResult2) tv_coupon_price.getTag();
      if (1 == building.coupon_type) {//抵扣券
        // A voucher's deduction is capped at the order total. For example, an amount of 30 on a
        // total of 25 deducts 25.
        if (Utils.toDouble(building.amount) > Utils.toDouble(mTotalMoney)) {
          mCouponAmount = mTotalMoney;
        } else {
          mCouponAmount = building.amount;
        }
      } else if (2 == building.coupon_type) {//折扣券
        // The deduction is total × (1 − discount). For example, a total of 100 with a discount of
        // 0.8 gives 20. It is capped by discount_amount unless that field is empty or "0.00", so a
        // cap of 15 would give 15.
        String mDiscountPrice = MoneyCalculateUtils.subtract("1", building.discount);
        String couponAmount = MoneyCalculateUtils.multiply3(mTotalMoney, mDiscountPrice);

        if ((!TextUtils.isEmpty(building.discount_amount)) && !"0.00".equals(
            building.discount_amount) && (Double.valueOf(couponAmount) > Double.valueOf(
            building.discount_amount))) {
          mCouponAmount = building.discount_amount;
        } else {
          mCouponAmount = couponAmount;
        }
      } else if (3 == building.coupon_type) {//换乘券
        // A transfer coupon is worth one seat fare. When an end site is known, it is capped at the
        // total minus the activity price.
        mCouponAmount = getFreeAmount();
        if (mEndSite != null) {
          if (Utils.toDouble(MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice()))
              < Utils.toDouble(mCouponAmount)) {
            mCouponAmount = MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice());
          }
        }
      }
      if (TextUtils.isEmpty(mCouponAmount)) {
        tv_coupon_price.setText("不可用");
        tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
        mDisCountTextTv.setText("");
        mDisCountTextTv.setVisibility(View.GONE);
      } else {
        if (mNotUseCoupon) {
          tv_coupon_price.setText("不使用");
          tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
        } else {
          // A negative amount, which is possible when the activity price exceeds the total, is
          // shown as 0.00. The stored value keeps its sign.
          if (Utils.toDouble(mCouponAmount) < 0) {
            tv_coupon_price.setText("-" + getString(R.string.money_symbol) + "0.00");
          } else {
            tv_coupon_price.setText("-" + getString(R.string.money_symbol) + mCouponAmount);
          }
          tv_coupon_price.setTag(building);
          tv_coupon_price.setTextColor(Color.parseColor("#000000"));
        }
      }
      // 优惠券与活动合计抵扣金额
      String disCount = MoneyCalculateUtils.addition(mCouponAmount, getActivityPrice());
      // The "已抵扣" line never shows a figure above the total and is always hidden for belong_type
      // 2.
      if (belong_type != 2 && Utils.toDouble(disCount) > 0) {
        if (Utils.toDouble(disCount) > Utils.toDouble(getTotalMoney())) {
          mDisCountTextTv.setText(Html.fromHtml(
              "  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>"
                  + getTotalMoney() + "</font>元"));
        } else {
          mDisCountTextTv.setText(Html.fromHtml(
              "  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>"
                  + disCount + "</font>元"));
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
   * Recomputes the coupon amount from scratch for the given coupon. A null coupon, or an unknown
   * coupon_type, leaves mCouponAmount null, which shows "不可用".
   */
  private void setCouponData(CouponResult2 coupon) {
    // Cleared first so that a previous coupon's amount or tag cannot carry over when the new one
    // yields nothing.
    mCouponAmount = null;
    tv_coupon_price.setTag(null);
    if (coupon != null && 1 == coupon.coupon_type) {//抵扣券
      if (Utils.toDouble(coupon.amount) > Utils.toDouble(mTotalMoney)) {
        mCouponAmount = mTotalMoney;
      } else {
        mCouponAmount = coupon.amount;
      }
    } else if (coupon != null && 2 == coupon.coupon_type) {//折扣券
      String disCountPrice = MoneyCalculateUtils.subtract("1", coupon.discount);
      String couponAmount = MoneyCalculateUtils.multiply3(mTotalMoney, disCountPrice);

      if (!TextUtils.isEmpty(coupon.discount_amount) && !"0.00".equals(coupon.discount_amount)
          && Double.valueOf(couponAmount) > Double.valueOf(coupon.discount_amount)) {
        mCouponAmount = coupon.discount_amount;
      } else {
        mCouponAmount = couponAmount;
      }
    } else if (coupon != null && 3 == coupon.coupon_type) {//换乘券
      mCouponAmount = getFreeAmount();
      if (mEndSite != null) {
        if (Utils.toDouble(MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice()))
            < Utils.toDouble(mCouponAmount)) {
          mCouponAmount = MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice());
        }
      }
    }
    if (TextUtils.isEmpty(mCouponAmount)) {
      tv_coupon_price.setText("不可用");
      tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
      mDisCountTextTv.setText("");
      mDisCountTextTv.setVisibility(View.GONE);
    } else {
      if (mNotUseCoupon) {
        tv_coupon_price.setText("不使用");
        tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
      } else {
        if (Utils.toDouble(mCouponAmount) < 0) {
          tv_coupon_price.setText("-" + getString(R.string.money_symbol) + "0.00");
        } else {
          tv_coupon_price.setText("-" + getString(R.string.money_symbol) + mCouponAmount);
        }
        // The tag is set only while the coupon is applied. With mNotUseCoupon it stays null, so
        // getCouponPrice later falls through to setDk().
        tv_coupon_price.setTag(coupon);
        tv_coupon_price.setTextColor(Color.parseColor("#000000"));
      }
    }
    // The coupon row is shown even when no coupon is usable.
    ll_coupon_select.setVisibility(View.VISIBLE);

    String disCount = MoneyCalculateUtils.addition(mCouponAmount, getActivityPrice());
    if (belong_type != 2 && Utils.toDouble(disCount) > 0) {
      if (Utils.toDouble(disCount) > Utils.toDouble(getTotalMoney())) {
        mDisCountTextTv.setText(Html.fromHtml(
            "  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>"
                + getTotalMoney() + "</font>元"));
      } else {
        mDisCountTextTv.setText(Html.fromHtml(
            "  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>"
                + disCount + "</font>元"));
      }
      mDisCountTextTv.setVisibility(View.VISIBLE);
    } else {
      mDisCountTextTv.setVisibility(View.GONE);
    }
  }

  /**
   * Returns the amount a transfer coupon covers. An empty string means not usable. Side effect:
   * mAdultPrice and mChildrenPrice are overwritten from mEndSite.
   */
  private String getFreeAmount() {
    if (mEndSite == null) {
      // Without an end site, only the leg's stored coupon amount can be used.
      if (mLeg != null && !TextUtils.isEmpty(mLeg.couponAmount)) {
        return mLeg.couponAmount;
      }
      return "";
    } else {
      mAdultPrice = mEndSite.adult_price;
      mChildrenPrice = mEndSite.baby_price;
      // Order matters. A single adult in the 零金 case gets the child fare before the adult fare is
      // considered. After that, a positive adult fare wins over a positive child fare, and "0" is
      // returned when neither applies.
      if (mAdultCount == 1 && isLjsingleton) {//零金单乘车人
        return mChildrenPrice;
      }
      if (mAdultCount > 0 && Utils.toDouble(mAdultPrice) > 0) {
        return mAdultPrice;
      }
      if (mChildrenCount > 0 && Utils.toDouble(mChildrenPrice) > 0) {
        return mChildrenPrice;
      }
      return "0";
    }
  }

  /**
   * 市际通行订单详情
   */
  private void getOrderInfo(String orderid) {
    // Errors are ignored, and only onFinish hides the progress dialog, so the dialog is dismissed
    // on both success and failure.
    new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName()).getInterCityOrderInfo(
        orderid, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {

          @Override public void onStart(int what) {
            showProgressDialog();
          }

          @Override public void onFinish(int what) {
            dismissProgressDialog();
          }

          @Override
          public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int what) {
            interCityCarOrdersInfoResult = response.getResult();
            initOrderInfo(interCityCarOrdersInfoResult);
          }

          @Override public void onError(ResponseException exception, int what) {

          }
        });
  }
}
