package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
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
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult2;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CustomBanner;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Order-confirmation screen for one class in mCurrentBean. It handles boarding and alighting
 * sites, passenger counts, coupons and the protocol notice before payment.
 */
public class TcuBusCreateOrderActivity extends DefaultActivity {

    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;

    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;

    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;

    @BindView(R.id.customBanner)
    CustomBanner customBanner;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;

    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;

    @BindView(R.id.tv_children_count)
    TextView tv_children_count;

    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;

    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;

    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;

    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;//总计

    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;//选择时间

    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;//选择时间

    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;//上车日期时间

    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;//协议

    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;//支付按钮

    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;//优惠券

    /**
     * Kept as a string for MoneyCalculateUtils, and it starts at "0.00".
     */
    private String mTotalMoney = "0.00";//总额度
    private String mCouponAmount;//优惠券抵扣金额
    private String mSelectScrollTimeDuration;//上车日期选择的时间
    private String mClassesId;
    /**
     * One adult is assumed until the counter changes it.
     */
    private int mAdultCount = 1;
    private int mChildrenCount;//儿童购买数量
    private String mj_activity_id = null;//满减活动
    private String lj_activity_id;//立减活动
    private ClassesInfoResult mCurrentBean;
    private int duration = 1;

    SiteResult mStartSite, mEndSite;

    /**
     * These are static, so they are shared by every instance of this screen and outlive it. A
     * value set for one visit is still there on the next unless it is reassigned.
     */
    private static String mRebook_order_id, mGet_on_site_id, mGet_down_site_id, mSend_time;

    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Value 2 switches the coupon total to the enterprise_discount rate.
     */
    private int belong_type = 1;

    /**
     * Steps one counter and applies the limits. textView is the counter being changed and type
     * tells which counter it is.
     */
    private void setCountTextVal(TextView textView, int num, int type) {
        String tempNumString = textView.getText().toString();
        // num 1 means one up and any other value one down. Going down never passes below 0, and an
        // adult count of 0 is allowed.
        if (num == 1) {
            tempNumString = (Utils.toInt(tempNumString) + 1) + "";
            int countTempNum1 = Utils.toInt(tv_adult_count.getText().toString());
            int countTempNum2 = Utils.toInt(tv_children_count.getText().toString());

            // Only adult and child steps are checked against seats, tickets and the per-order cap.
            // Babies skip all three limits.
            if (type == 1 || type == 2) {
                if (hasSeatLayout(mCurrentBean)) {
                    // Each limit compares the count before this increment, so ">=" blocks the step
                    // that would go over. With sell_num 3 and two adults plus one child, adding
                    // one more is refused.
                    if ((countTempNum1 + countTempNum2) >= getAvailableSeats()) {
                        showToast("不能超过可售座位数" + getAvailableSeats());
                        return;
                    }
                }

                int countNum = (countTempNum1 + countTempNum2);

                if (countNum >= mCurrentBean.sell_num) {
                    showToast("不能超过可售票数" + mCurrentBean.sell_num);
                    return;
                }
                if (mCurrentBean.rolling_max_passenger_num <= countNum) {
                    showToast("一个订单最多只能订购" + mCurrentBean.rolling_max_passenger_num + "个座位!");
                    return;
                }
            }

        } else if (Utils.toInt(tempNumString) > 0) {
            tempNumString = (Utils.toInt(tempNumString) - 1) + "";
        }

        textView.setText(tempNumString);

        // Each minus button is disabled exactly when its own count reads "0".
        if ("0".equals(tv_adult_count.getText().toString())) {
            iv_adult_minus.setEnabled(false);
        } else {
            iv_adult_minus.setEnabled(true);
        }

        if ("0".equals(tv_baby_count.getText().toString())) {
            iv_baby_minus.setEnabled(false);
        } else {
            iv_baby_minus.setEnabled(true);
        }

        if ("0".equals(tv_children_count.getText().toString())) {
            iv_children_minus.setEnabled(false);
        } else {
            iv_children_minus.setEnabled(true);
        }

        mChildrenCount = Utils.toInt(tv_children_count.getText().toString());
        mAdultCount = Utils.toInt(tv_adult_count.getText().toString());

        int mBabyCount = Utils.toInt(tv_baby_count.getText().toString());

        // 婴儿数不能超过成人数
        if (mBabyCount >= mAdultCount) {
            tv_baby_count.setText(mAdultCount + "");
        }

        // The price is recomputed after every change, including a refused decrement that left the
        // text as it was.
        CalculatePrice();
    }

    private void setPayBtnEnabled() {
        mConfirmTv.setEnabled(true);
    }

    private void initOnorOffAddress() {

        List<SiteResult> siteList = mCurrentBean.site_list;
        if (siteList != null && siteList.size() > 0) {

            List<SiteResult> startSiteList = new ArrayList<>();//上车点列表
            List<SiteResult> endSiteList = new ArrayList<>();

            // Type 1 sites are boarding points and type 2 are alighting points. If several are
            // flagged as default, the last one in the list wins.
            for (SiteResult site : siteList) {
                if (site.site_type == 1) {
                    if (site.is_default_choose == 1) {//1默认
                        mStartSite = site;
                    }
                    startSiteList.add(site);
                } else if (site.site_type == 2) {
                    if (site.is_default_choose == 1) {
                        mEndSite = site;
                    }
                    endSiteList.add(site);


                }
            }

            //起点
            if (mStartSite != null) {
                // The departure time always comes from the default boarding site, even when a
                // preset boarding site replaces it below.
                mSend_time = mStartSite.site_time;

                // The address is shown only for site_model 1 with buy_status 1. The name is used,
                // and the address when the name is empty.
                if (mStartSite != null && mStartSite.site_model == 1 && mStartSite.buy_status == 1) {
                    if (mStartSite.site_name != null && !"".equals(mStartSite.site_name)) {
                        tv_start_address.setText(mStartSite.site_name);

                    } else {
                        tv_start_address.setText(mStartSite.site_address);

                    }
                    getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                }
                // Runs for any default site, whether or not its address was shown.
                setIsRestSite(1);
            }
            //终点
            if (mEndSite != null) {
                if (mEndSite != null && mEndSite.site_model == 1 && mEndSite.buy_status == 1) {
                    if (mEndSite.site_name != null && !"".equals(mEndSite.site_name)) {
                        tv_end_address.setText(mEndSite.site_name);

                    } else {
                        tv_end_address.setText(mEndSite.site_address);
                    }
                }
                setIsRestSite(2);
            }

            // A preset boarding site overrides the default only for start_area_type 1 and only if
            // its id is in the list. With no match, the default stays.
            if (mGet_on_site_id != null) {
                //指定了上车点时选中该上车点,不再显示推荐上下车点
                if (mCurrentBean.start_area_type.intValue() == 1 && startSiteList.size() > 0) {
                    SiteResult selectedSite = null;
                    for (SiteResult site : startSiteList) {
                        if (site.site_id.equals(mGet_on_site_id)) {
                            selectedSite = site;
                            break;
                        }
                    }

                    if (selectedSite != null) {
                        mStartSite = selectedSite;
                        if (mStartSite.site_name != null && !"".equals(mStartSite.site_name)) {
                            tv_start_address.setText(mStartSite.site_name);
                        } else {
                            tv_start_address.setText(mStartSite.site_address);
                        }
                        getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                        ll_up_recommend.setVisibility(View.GONE);
                        ll_down_recommend.setVisibility(View.GONE);
                    }
                }
            }
            if (mGet_down_site_id != null) {
                if (mCurrentBean.end_area_type.intValue() == 1 && endSiteList.size() > 0) {
                    SiteResult selectedSite = null;
                    for (SiteResult site : endSiteList) {
                        if (site.site_id.equals(mGet_down_site_id)) {
                            selectedSite = site;
                            break;
                        }
                    }

                    if (selectedSite != null) {
                        mEndSite = selectedSite;
                        if (mEndSite.site_name != null && !"".equals(mEndSite.site_name)) {
                            tv_end_address.setText(mEndSite.site_name);
                        } else {
                            tv_end_address.setText(mEndSite.site_address);
                        }
                        ll_up_recommend.setVisibility(View.GONE);
                        ll_down_recommend.setVisibility(View.GONE);
                    }
                }
            }
            if (mSend_time != null) {
                mSelectTimeShowTv.setVisibility(View.VISIBLE);
                // After these two steps the title is hidden for classes_type 1. For any other type
                // it ends up visible.
                if (mCurrentBean.classes_type == 1) {
                    mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                }
                mSelectTimeLayout.setVisibility(View.VISIBLE);
                if (mCurrentBean.classes_type == 1) {
                    mSelectTimeTitleTv.setVisibility(View.GONE);
                }

                mSelectScrollTimeDuration = mSend_time;
                mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);//出发日期
            }

            // A price is computed only once both ends are known. Until then the recommendation
            // rows stay as they were.
            if (mStartSite != null && mEndSite != null) {//如果上下车点都选好，不要在推荐上下车点
                ll_up_recommend.setVisibility(View.GONE);
                ll_down_recommend.setVisibility(View.GONE);
                CalculatePrice();
            }
            if (mStartSite != null) {
                setTimeTips(mStartSite);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginUtil.clear();
        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
        // The timer message re-posts itself every second, so it has to be removed here or it keeps
        // firing after the screen is gone.
        removeMessages(2000);
        if (myBroadcastReceiver != null) {
            getActivity().unregisterReceiver(myBroadcastReceiver);
        }
        if (customBanner != null) {
            customBanner.stopLoopTask();
        }
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 每秒计时
        if (msg.what == 2000) {
            // duration starts at 1 and grows by one per tick while message 2000 keeps re-posting
            // itself.
            duration++;
            mHandler.sendEmptyMessageDelayed(2000, 1000);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }


    private String getStartDate() {

        String startDate = "";
        SimpleDateFormat formatter;
        try {
            if (mCurrentBean != null) {
                formatter = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat formatter2 = new SimpleDateFormat("MM月dd日");
                // send_date must be in yyyy-MM-dd form. Month 3, day 5 comes out as "03月05日
                // (label) ", and the trailing space separates it from the appended time.
                String day_diff = CustomDateUtils.descriptiveData(formatter.parse(mCurrentBean.send_date).getTime());
                if (day_diff != null) {
                    startDate = formatter2.format(formatter.parse(mCurrentBean.send_date)) + " (" + day_diff + ") ";
                } else {
                    startDate = formatter2.format(formatter.parse(mCurrentBean.send_date)) + " ";
                }

            }

        } catch (Exception e) {
            e.getMessage();
            return "";
        }
        return startDate;
    }

    /**
     * [获取协议列表]
     */
    private void getProtocols(String protocol_types) {
        new CustomerLoginTask(this).getProtocols(protocol_types, new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(final BaseResponse<ProtocolsResult> response, int code) {
                String tips = "点击支付表示已阅读并同意";
                String clickText = "";
                List<ProtocolsResult> list = response.result;
                if (list != null) {
                    for (ProtocolsResult item : list) {
                        // Every type "14" title is appended, but only the last one becomes a link,
                        // because clickText keeps only the final match.
                        if (item.protocol_type.equals("14")) {
                            clickText = "《" + item.title + "》";
                            tips += clickText;
                        }
                    }
                }
                String clickText1 = "";
                //乘客须知
                if (mCurrentBean != null && mCurrentBean.passenger_notice_url != null && !"".equals(mCurrentBean.passenger_notice_url)) {
                    clickText1 = "《乘客须知》";
                    tips += " " + clickText1;
                }
                //退改签规则
                String clickText2 = "";
                if (mCurrentBean != null && mCurrentBean.refund_protocol != null && !"".equals(mCurrentBean.refund_protocol)) {
                    clickText2 = "《退改签规则》";
                    tips += " " + clickText2;
                }
                // If nothing was appended the protocol line is not updated or made visible.
                if (!tips.equals("点击支付表示已阅读并同意")) {
                    SpannableString spannableString = new SpannableString(tips);

                    if (!clickText.equals("")) {
                        // Span positions are found with lastIndexOf on the finished text, so each
                        // link covers the last copy of its own label.
                        int index = tips.lastIndexOf(clickText);
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(TcuBusCreateOrderActivity.this, WebPageLoadProtocolActivity.class);
                                // The link passes on the whole protocol_types argument, not only
                                // type "14".
                                intent.putExtra("protocol_types", protocol_types);
                                startActivityWithAnim(intent, false);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000")); //设置文字颜色
                                ds.setUnderlineText(false);  //不显示下划线
                                ds.setFakeBoldText(true);
                            }

                        }, index, (index + clickText.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (!clickText1.equals("")) {
                        int index = tips.lastIndexOf(clickText1);
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                if (mCurrentBean == null) return;

                                toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000")); //设置文字颜色
                                ds.setUnderlineText(false);  //不显示下划线
                                ds.setFakeBoldText(true);
                            }

                        }, index, (index + clickText1.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (!clickText2.equals("")) {
                        int index = tips.lastIndexOf(clickText2);
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                if (mCurrentBean == null) return;
                                String url = mCurrentBean.refund_protocol;
                                if (url != null && !"".equals(url)) {
                                    // The extra parameters start with "&", so the refund URL is
                                    // expected to already carry a query string.
                                    String appHeight = "&terminal=3&platform=tfx";
                                    url += appHeight;
                                    toWebActivityWithAnim("退改签规则", url);
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000")); //设置文字颜色
                                ds.setUnderlineText(false);  //不显示下划线
                                ds.setFakeBoldText(true);
                            }

                        }, index, (index + clickText2.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mProtocolTv.setText(spannableString);
                    // A LinkMovementMethod is needed for the ClickableSpans to receive taps.
                    mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
                    mProtocolTv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(ResponseException e, int actionId) {
                super.onError(e, actionId);
            }
        });
    }

    public void getUserBestCoupon(String mCity_code) {
        TcuBusCarTask busCarTask = new TcuBusCarTask(this);
        // Needs a logged-in user, because user_id is read without a null check.
        busCarTask.getUserBestCoupon(GlobalData.getInstance().getLoginUserInfo().user_id, mCity_code, mClassesId, mRebook_order_id, lj_activity_id,
                mj_activity_id, new ResponseCallback<BaseResponse<CouponResult2>>() {
                    @Override
                    public void onStart(int actionId) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<CouponResult2> response, int actionId) {
                        CouponResult2 couponResult = response.getResult();
                        // No best coupon means the coupon view is reset and the full total is
                        // shown.
                        if (couponResult == null) {
                            getCouponPrice();
                            setCouponData(null);
                            tv_coupon_price.setTag(null);
                            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
                        } else {

                            // The first detail entry's discount values are copied onto the
                            // top-level fields before they are displayed.
                            if (couponResult.detail != null && !couponResult.detail.isEmpty()) {
                                couponResult.discount = couponResult.detail.get(0).discount;
                                couponResult.discount_amount = couponResult.detail.get(0).discount_amount;
                            }

                            tv_coupon_price.setTag(null);
                            setCouponData(couponResult);
                            String prizeAll;
                            // For belong_type 2 the total is scaled by enterprise_discount and the
                            // coupon amount is not subtracted.
                            if (mCurrentBean != null && belong_type == 2) {
                                prizeAll = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
                            } else {
                                // The total minus mCouponAmount: a total of 50.00 with 5.00 off
                                // shows 45.00.
                                prizeAll = MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
                            }
                            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), prizeAll));

                        }
                    }

                    // Errors are ignored, so the total shown earlier stays on screen.
                    @Override
                    public void onError(ResponseException e, int actionId) {
                    }

                    @Override
                    public void onFinish(int actionId) {

                    }
                });

    }


}
