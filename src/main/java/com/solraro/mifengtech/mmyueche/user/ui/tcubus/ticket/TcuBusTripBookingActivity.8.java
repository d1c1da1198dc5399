package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;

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
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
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

public class TcuBusTripBookingActivity extends DefaultActivity {

    /**
     * This is static, so the value is shared by every instance of this activity and outlives any
     * single one.
     */
    private static String mRebook_order_id;

    @BindView(R.id.customBanner)
    CustomBanner customBanner;

    @BindView(R.id.tv_sell_num)
    TextView tv_sell_num;           //剩余

    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;       //优惠券

    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;           //总金额

    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;           //协议

    @BindView(R.id.ll_coupon_select)
    LinearLayout ll_coupon_select;  //优惠券选择

    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;        //提示：已抵扣 **

    SiteResult mEndSite;

    private void refreshSellNum() {

        // Price loading runs only when an end site is chosen. Without one, the remaining-seat
        // count is hidden.
        if (mEndSite != null) {

            tv_sell_num.setText("余 " + mEndSite.sell_num);
            tv_sell_num.setVisibility(View.VISIBLE);

            loadEndSitePrice();
        } else {
            tv_sell_num.setVisibility(View.GONE);
        }

    }

    /**
     * Only the value 2 changes behaviour here: it adds the other leg's coupon to the best-coupon
     * request.
     */
    private int mRoundType = 1; //是否往返票，1： 单程票 2：往返票


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RoundTripBookingHolder.unregisterFlowActivity(this);
        LoginUtil.clear();

        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
        // This stops the self-rescheduling timer so it does not keep posting after destroy.
        removeMessages(2000);
        // The receiver is unregistered only if it was created, since unregistering one that was
        // never registered would throw.
        if(myBroadcastReceiver != null){
            getActivity().unregisterReceiver(myBroadcastReceiver);
        }
        if (customBanner != null) {
            customBanner.stopLoopTask();
        }
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // The message re-posts itself every 1000 ms, so duration counts seconds from 1. Only
        // removeMessages(2000) stops it.
        if (message.what == 2000) {// 每秒累加一次计时
            duration++;
            mHandler.sendEmptyMessageDelayed(2000, 1000);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private MyBroadcastReceiver myBroadcastReceiver;

    private ClassesInfoResult mCurrentBean;

    private String getStartDate() {
        String desc = "";
        try {
            if (mCurrentBean != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat format2 = new SimpleDateFormat("MM月dd日");
                String time1 = CustomDateUtils.descriptiveData(
                        format.parse(mCurrentBean.send_date).getTime());
                // descriptiveData may return null, and then the parenthesised label is omitted. A
                // send_date that is not yyyy-MM-dd falls through to the catch, which returns "".
                if (time1 != null) {
                    desc = format2.format(format.parse(mCurrentBean.send_date))
                            + " (" + time1 + ") ";
                } else {
                    desc = format2.format(format.parse(mCurrentBean.send_date))
                            + " ";
                }
            }
            return desc;
        } catch (Exception e) {
            e.getMessage();
        }
        return desc;
    }


    /**
     * 获取协议
     */
    private void getProtocols(String protocol_types) {
        final CustomerLoginTask task = new CustomerLoginTask(this);

        task.getProtocols(protocol_types, new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int code) {
                List<ProtocolsResult> listResult = response.result;
                String str = "点击支付表示已阅读并同意";
                String protocol_title = "";
                if (listResult != null) {

                    for (ProtocolsResult protocol : listResult) {
                        // Only protocols of type "14" are linked. If several match, each title is
                        // appended but only the last one gets a span.
                        if (protocol.protocol_type.equals("14")) {
                            protocol_title = "《" + protocol.title + "》";
                            str = str + "《" + protocol.title + "》";
                        }
                    }
                }
                String order_notice_title = "";
                if (mCurrentBean != null && mCurrentBean.passenger_notice_url != null &&
                        !"".equals(mCurrentBean.passenger_notice_url)) {
                    str = str + " " + "《乘客须知》";
                    order_notice_title = "《乘客须知》";
                }
                String refund_protocol_title = "";
                if (mCurrentBean != null && mCurrentBean.refund_protocol != null &&
                        !"".equals(mCurrentBean.refund_protocol)) {
                    str = str + " " + "《退改签规则》";
                    refund_protocol_title = "《退改签规则》";
                }
                // If nothing was appended there are no links, and the protocol view is left
                // untouched.
                if (!str.equals("点击支付表示已阅读并同意")) {
                    SpannableString spannableString = new SpannableString(str);

                    // 查找协议
                    if (!protocol_title.equals("")) {
                        // Each span is found with lastIndexOf on the text just built. The titles
                        // are appended in order, so the last match is the one just added.
                        int start = str.lastIndexOf(protocol_title);
                        int end = start + protocol_title.length();
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(TcuBusTripBookingActivity.this, WebPageLoadProtocolActivity.class);
                                intent.putExtra("protocol_types", protocol_types);
                                startActivityWithAnim(intent, false);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000"));
                                ds.setUnderlineText(false);
                                ds.setFakeBoldText(true);
                            }
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // 查找乘客须知
                    if (!order_notice_title.equals("")) {
                        int start = str.lastIndexOf(order_notice_title);
                        int end = start + order_notice_title.length();
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // mCurrentBean is read at click time, not when the span was built,
                                // so the link follows whatever bean is current then.
                                if (mCurrentBean == null)
                                    return;

                                toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000"));
                                ds.setUnderlineText(false);
                                ds.setFakeBoldText(true);
                            }
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // 查找退改签规则
                    if (!refund_protocol_title.equals("")) {
                        int start = str.lastIndexOf(refund_protocol_title);
                        int end = start + refund_protocol_title.length();
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (mCurrentBean == null)
                                    return;
                                String refund_protocol = mCurrentBean.refund_protocol;
                                if (refund_protocol != null && !"".equals(refund_protocol)) {
                                    // The query parameters are appended with a leading "&"
                                    // directly onto refund_protocol as given.
                                    toWebActivityWithAnim("退改签规则", refund_protocol + "&terminal=3&platform=tfx");

                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000"));
                                ds.setUnderlineText(false);
                                ds.setFakeBoldText(true);
                            }
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    mProtocolTv.setText(spannableString);
                    // ClickableSpan only receives taps when LinkMovementMethod is set.
                    mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
                    mProtocolTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ResponseException e, int code) {
                super.onError(e, code);
            }
        });
    }

    private int duration = 1;
    private String mCouponAmount;
    private int mChildrenCount;
    /**
     * 班次编号
     */
    private String mClassesId;
    /**
     * 1 标准班次 2 企业定制班次
     */
    private int belong_type = 1;

    private boolean isLjsingleton = false;

    private boolean isChoose = false;
    private boolean mNotUseCoupon = false;
    private String lj_activity_id;
    private String mj_activity_id = null;

    /**
     * 获取最合适优惠券
     *
     * @param start_site_id 起点站点id
     */
    public void getUserBestCoupon(String start_site_id) {
        TcuBusCarTask usercouponlistTask = new TcuBusCarTask(this);
        String other_leg_coupon_sn = null;
        // For round trips the other leg's coupon is sent, so the server can take it into account
        // when choosing this leg's coupon.
        if (mRoundType == 2) {
            other_leg_coupon_sn = getOtherLegCouponSn();
        }
        // This requires a logged-in user, because user_id is read with no null check.
        usercouponlistTask.getUserBestCoupon(GlobalData.getInstance().getLoginUserInfo().user_id,
                start_site_id, mClassesId, mRebook_order_id, lj_activity_id, mj_activity_id, other_leg_coupon_sn,
                new ResponseCallback<BaseResponse<CouponResult2>>() {
                    @Override
                    public void onStart(int tag) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<CouponResult2> bean, int tag) {
                        // Once the user has picked a coupon or opted out, a late best-coupon
                        // response is ignored so it cannot overwrite that choice.
                        if (!isChoose && !mNotUseCoupon) {
                            CouponResult2 coupon = bean.getResult();
                            // With no best coupon, the coupon state is cleared, the row shows
                            // "不可用", and the undiscounted total is displayed.
                            if (coupon == null) {
                                getCouponPrice();
                                setCouponData(null);
                                tv_coupon_price.setTag(null);
                                mTotalPrice.setText(String.format(
                                        getString(R.string.money_symbol_placeholder), mTotalMoney));
                                return;
                            }

                            // Only the first detail entry supplies the discount rate and cap.
                            if (coupon.detail != null) {
                                coupon.discount = coupon.detail.get(0).discount;
                                coupon.discount_amount = coupon.detail.get(0).discount_amount;
                            }
                            tv_coupon_price.setTag(null);
                            setCouponData(coupon);
                            // Enterprise-custom trips (belong_type 2) price as total times
                            // enterprise_discount and ignore the coupon, e.g. 50.00 × 0.8 = 40.00.
                            // Other trips subtract the coupon, e.g. 50.00 − 10.00 = 40.00.
                            String totalMoney = (mCurrentBean != null && belong_type == 2) ?
                                    MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount) :
                                    MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
                            mTotalPrice.setText(String.format(
                                    getString(R.string.money_symbol_placeholder), totalMoney));
                        }
                    }

                    @Override
                    public void onError(ResponseException e, int tag) {
                    }

                    @Override
                    public void onFinish(int tag) {
                    }
                });
    }

    /**
     * 是否未选择乘车人
     */
    private boolean isNoPassengerSelected() {
        // For business_mode 2 this never reports "no passenger", so coupons stay usable without a
        // passenger count.
        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
            return false;
        } else {
            return getNumberPassengers() == 0;
        }
    }


    /**
     * 获取优惠价格金额
     */
    private void getCouponPrice() {
        if (tv_coupon_price != null && tv_coupon_price.getTag() != null) {
            CouponResult2 coupon = (CouponResult2) tv_coupon_price.getTag();
            if (1 == coupon.coupon_type) { //金额优惠券
                //如果优惠金额大于订单金额 默认优惠金额等于订单金额
                if (Utils.toDouble(coupon.amount) > Utils.toDouble(mTotalMoney)) {
                    mCouponAmount = mTotalMoney;
                } else {
                    mCouponAmount = coupon.amount;
                }
            } else if (2 == coupon.coupon_type) { //折扣券
                // Same discount rule as setCouponData: (1 − discount) × total, capped by
                // discount_amount unless it is empty or "0.00".
                String discountvalue = MoneyCalculateUtils.subtract("1", coupon.discount);//获取1元折扣掉多少
                String discountAmount = MoneyCalculateUtils.multiply3(mTotalMoney, discountvalue); //获取折扣掉的金额
                if (!TextUtils.isEmpty(coupon.discount_amount) && !"0.00".equals(coupon.discount_amount) &&
                        Double.valueOf(discountAmount) > Double.valueOf(coupon.discount_amount)) {
                    mCouponAmount = coupon.discount_amount;
                } else {
                    mCouponAmount = discountAmount;
                }
            } else if (3 == coupon.coupon_type) { //免费券
                // Same free-ticket cap as setCouponData: at most total minus activity price.
                mCouponAmount = getFreeAmount();
                if (Utils.toDouble(MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice())) < Utils.toDouble(mCouponAmount)) {
                    mCouponAmount = MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice());
                }
            }

            if (!TextUtils.isEmpty(mCouponAmount) && !isNoPassengerSelected()) {

                //如果选择不使用优惠券
                if (mNotUseCoupon) {
                    tv_coupon_price.setText("不使用");
                    tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                } else {
                    if (Utils.toDouble(mCouponAmount) < 0) {
                        tv_coupon_price.setText("-" + getString(R.string.money_symbol) + "0.00");
                    } else {
                        tv_coupon_price.setText("-" + getString(R.string.money_symbol) + mCouponAmount);
                    }
                    // Re-stores the coupon so later recalculations still find it. The "不可用" and
                    // "不使用" paths do not restore it.
                    tv_coupon_price.setTag(coupon);
                    tv_coupon_price.setTextColor(Color.parseColor("#000000"));
                }
            } else {
                tv_coupon_price.setText("不可用");
                tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                mDisCountTextTv.setText("");
                mDisCountTextTv.setVisibility(View.GONE);
            }
            // Same "已抵扣" rule as setCouponData: coupon plus activity price, never above the total.
            String d = MoneyCalculateUtils.addition(mCouponAmount, getActivityPrice());
            if (Utils.toDouble(d) > Utils.toDouble(getTotalMoney())) {
                d = getTotalMoney();
            }
            //企业定制不展示已抵扣
            if (belong_type != 2 && Utils.toDouble(d) > 0) {
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + d + "</font>元"));
                mDisCountTextTv.setVisibility(View.VISIBLE);
            } else {
                mDisCountTextTv.setVisibility(View.GONE);
            }
        } else {
            setDk();
        }
    }

    /**
     * 设置优惠券并计算优惠金额
     */
    private void setCouponData(CouponResult2 coupon) {
        // State is reset first, so a null coupon or an unknown coupon_type leaves no amount or tag
        // from an earlier coupon.
        mCouponAmount = null;
        tv_coupon_price.setTag(null);
        if (coupon != null && 1 == coupon.coupon_type) { //金额优惠券
            //如果优惠金额大于订单金额 默认优惠金额等于订单金额
            if (Utils.toDouble(coupon.amount) > Utils.toDouble(mTotalMoney)) {
                mCouponAmount = mTotalMoney;
            } else {
                mCouponAmount = coupon.amount;
            }
        } else if (coupon != null && 2 == coupon.coupon_type) { //折扣券
            // A discount coupon saves (1 − discount) of the total, e.g. discount 0.8 on 50.00
            // saves 10.00. A non-empty discount_amount other than "0.00" caps that saving, so a
            // cap of 5.00 yields 5.00. "0.00" means no cap.
            String discountvalue = MoneyCalculateUtils.subtract("1", coupon.discount);//获取1元折扣掉多少
            String discountAmount = MoneyCalculateUtils.multiply3(mTotalMoney, discountvalue); //获取折扣掉的金额
            if (!TextUtils.isEmpty(coupon.discount_amount) && !"0.00".equals(coupon.discount_amount) &&
                    Double.valueOf(discountAmount) > Double.valueOf(coupon.discount_amount)) {
                mCouponAmount = coupon.discount_amount;
            } else {
                mCouponAmount = discountAmount;
            }
        } else if (coupon != null && 3 == coupon.coupon_type) { //免费券
            // A free coupon is worth one ticket (see getFreeAmount), capped at total minus
            // activity price, e.g. ticket 30, total 50, activity 25 gives 25.
            mCouponAmount = getFreeAmount();
            if (Utils.toDouble(MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice())) < Utils.toDouble(mCouponAmount)) {
                mCouponAmount = MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice());
            }
        }

        if (!TextUtils.isEmpty(mCouponAmount) && !isNoPassengerSelected()) {

            //如果选择不使用优惠券
            if (mNotUseCoupon) {
                tv_coupon_price.setText("不使用");
                tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
            } else {
                // A negative amount is displayed as 0.00, but mCouponAmount itself keeps the
                // negative value.
                if (Utils.toDouble(mCouponAmount) < 0) {
                    tv_coupon_price.setText("-" + getString(R.string.money_symbol) + "0.00");
                } else {
                    tv_coupon_price.setText("-" + getString(R.string.money_symbol) + mCouponAmount);
                }

                // The tag is set only when a coupon is actually applied. While it stays null,
                // getCouponPrice takes the setDk branch instead of recomputing.
                tv_coupon_price.setTag(coupon);
                tv_coupon_price.setTextColor(Color.parseColor("#000000"));
            }
        } else {
            tv_coupon_price.setText("不可用");
            tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
            mDisCountTextTv.setText("");
            mDisCountTextTv.setVisibility(View.GONE);
        }
        ll_coupon_select.setVisibility(View.VISIBLE);
        // The "已抵扣" figure is coupon plus activity price, capped at the order total, e.g. 10 + 5 =
        // 15 shown as 12 when the total is 12.
        String d = MoneyCalculateUtils.addition(mCouponAmount, getActivityPrice());
        if (Utils.toDouble(d) > Utils.toDouble(getTotalMoney())) {
            d = getTotalMoney();
        }
        //企业定制不展示已抵扣
        if (belong_type != 2 && Utils.toDouble(d) > 0) {
            mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + d + "</font>元"));
            mDisCountTextTv.setVisibility(View.VISIBLE);
        } else {
            mDisCountTextTv.setVisibility(View.GONE);
        }
    }


    private String getFreeAmount() {
        if (mEndSite == null) {
            return null;
        }
        // This also overwrites mAdultPrice and mChildrenPrice with the end site's current prices.
        mAdultPrice = mEndSite.adult_price;
        mChildrenPrice = mEndSite.baby_price;
        // A single adult with isLjsingleton uses the child price. Otherwise the adult price is
        // used when there is an adult and it is positive, then the child price. The result is "0"
        // when neither applies and null when there is no end site.
        if (mAdultCount == 1 && isLjsingleton) {
            return mChildrenPrice;
        } else if (mAdultCount > 0 && Utils.toDouble(mAdultPrice) > 0) {
            return mAdultPrice;
        } else if (mChildrenCount > 0 && Utils.toDouble(mChildrenPrice)> 0) {
            return mChildrenPrice;
        }
        return "0";
    }

    /**
     * Money values are decimal strings handled by MoneyCalculateUtils, not doubles.
     */
    private String mTotalMoney = "0.00";
    private int mAdultCount = 1;
    //成人价格
    private String mAdultPrice = "";

    //儿童价格
    private String mChildrenPrice = "";

    InterCityCarOrdersInfoResult interCityCarOrdersInfoResult;

    private void getOrderInfo(String orderId) {
        TcuBusCarTask userTask = new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName());

        userTask.getInterCityOrderInfo(orderId,1,new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {

            @Override
            public void onStart(int tag) {
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response,int tag) {
                interCityCarOrdersInfoResult = response.getResult();
                initOrderInfo(interCityCarOrdersInfoResult);
            }

            @Override
            public void onFinish(int tag) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e,int tag) {
            }
        });
    }

}
