package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.FlightInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.SeatPriceDetailParam;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult2;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.InsuranceFragment;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageMenuPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InsuranceHintDialog;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Booking form for one leg of an intercity trip. It validates input, writes the choices into mLeg,
 * and then routes to the next step.
 */
public class InterCityTripBookingActivity extends DefaultActivity {

    private ClassesInfoResult mCurrentBean;
    SiteResult mStartSite;
    SiteResult mEndSite;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    private String mSelectScrollTimeDuration;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;
    @BindView(R.id.viewPager)
    MainPageViewPager viewPager;
    @BindView(R.id.ll_page_index_layout)
    LinearLayout ll_page_index_layout;
    @BindView(R.id.tv_insurance_notice)
    TextView tv_insurance_notice;


    /**
     * 选中的乘客
     */
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    private String mTotalMoney = "0.00";
    private String mCouponAmount;
    private String mj_activity_id = null;
    private String lj_activity_id;
    private boolean mNotUseCoupon = false;
    private int belong_type = 1;
    private int mRoundType = 1;
    private InterCityRoundTripHolder.LegBooking mLeg;
    private boolean mFromConfirm;
    private FlightInfoResult mFlightInfo;
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();

    /**
     * Checks run in order: boarding point, drop-off point, time for classes_type 2, passengers or
     * headcount, then seats. Each failure stops at the first problem, and only a full pass reaches
     * the login gate.
     */
    private void gotPay() {
        //判空判断
        if ("".equals(tv_start_address.getText().toString())) {
            scrollView.scrollTo(0, 0);
            showToast("请您先选择上车点!");
            startShakeAndRedAnimation(tv_start_address);
            return;
        }
        if ("".equals(tv_end_address.getText().toString())) {
            scrollView.scrollTo(0, 0);
            showToast("请您先选择下车点!");
            startShakeAndRedAnimation(tv_end_address);
            return;
        }
        //线路类型
        if (mCurrentBean.classes_type == 2) {
            if (TextUtils.isEmpty(mSelectScrollTimeDuration)) {
                // The pivot is taken from the current view size, so the shrink is centred on the
                // view.
                float pivotX = mSelectTimeShowTv.getWidth() / 2f;
                float pivotY = mSelectTimeShowTv.getHeight() / 2f;
                //初始大小1.0, 缩小到0.8， 缩小发生在按钮的中心位置
                Animation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, pivotX, pivotY);
                scaleAnimation.setDuration(140);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The second step grows from the same pivot. Neither step keeps its end
                        // state, so the view returns to normal size afterwards.
                        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, pivotX, pivotY);
                        scaleAnimation.setDuration(80);
                        mSelectTimeShowTv.startAnimation(scaleAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mSelectTimeShowTv.startAnimation(scaleAnimation);
                return;
            }
        }
        //四:判断人数
        if (mCurrentBean.isAuthAutoNym()) {//实名乘车，需选择乘车人
            // Real-name lines need chosen passengers. Other lines only need at least one adult or
            // child.
            if (selectedPassenger == null || selectedPassenger.size() == 0) {
                showToast("请您先选择乘车人!");
                return;
            }
        } else {
            if (getAdultCount() + childrenCount() <= 0) {
                showToast("成人或儿童至少选择1人!");
                return;
            }
        }
        if (mCurrentBean.is_choose_seat == 1) {
            // The number of chosen seats must equal getSumCount() exactly, with neither fewer nor
            // more.
            if (selectedList.size() != getSumCount()) {
                showToast("请选择" + getSumCount() + "个座位");
                return;
            }
        }

        LoginUtil.clear();
        LoginUtil.setIlogin(new LoginUtil.ILogin() {
            @Override
            public void onlogin() {
                // The insurance check and write-back run only through this login callback.
                checkInsuranceAndNext();
            }
        }, this);
    }

    private void startShakeAndRedAnimation(TextView view) {
        // 抖动动画
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 25);
        animation.setDuration(100);
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 抖动同时变红
                view.setHintTextColor(0xFFFF0000);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    //未选保险时提示投保
    private void checkInsuranceAndNext() {
        // isSetInsurance set to true means "prompt needed": products exist but no selected
        // insurance carries a non-empty price. With no products there is never a prompt.
        boolean isSetInsurance = true;
        if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0) {
            if (MmApplication.getInstance().selectedInsurance != null) {
                if (MmApplication.getInstance().selectedInsurance.insurance_product_price != null &&
                        !MmApplication.getInstance().selectedInsurance.insurance_product_price.equals("")) {
                    isSetInsurance = false;
                }
            }
        } else {
            isSetInsurance = false;
        }

        // belong_type 2 never gets the insurance prompt.
        if (isSetInsurance && belong_type != 2) //未设置保险
        {
            InsuranceHintDialog insuranceHintDialog = new InsuranceHintDialog(InterCityTripBookingActivity.this, mCurrentBean.insurance_notice_url);
            insuranceHintDialog.setDialogCallback(new InsuranceHintDialog.DialogCallback() {
                @Override
                public void confirm() {
                    // Picks the cheapest product that has a non-null price. The first priced entry
                    // is the seed, and a strictly lower price replaces it, so ties keep the
                    // earlier one. For example, prices [null, 5, 3] select 3. Confirm does not
                    // continue to writeBackAndNext, so the user has to submit again.
                    if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0) {
                        InsuranceResult selectedInsurance = null;
                        for (int i = 0; i < mCurrentBean.insurance_product_info.size(); i++) {
                            if (selectedInsurance == null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null) {
                                selectedInsurance = mCurrentBean.insurance_product_info.get(i);
                            }
                            if (selectedInsurance != null
                                    && (selectedInsurance.insurance_product_price != null)
                                    && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null
                                    && selectedInsurance.insurance_product_price > mCurrentBean.insurance_product_info.get(i).insurance_product_price) {
                                selectedInsurance = mCurrentBean.insurance_product_info.get(i);
                            }
                        }
                        MmApplication.getInstance().selectedInsurance = selectedInsurance;

                        Intent intent = new Intent("android.broadcastreceiver.my.insurance");
                        sendBroadcast(intent);
                    }
                }

                @Override
                public void cancel() {
                    writeBackAndNext();
                }
            });
            // Showing a dialog on a finishing activity would fail, so it is skipped then and the
            // method still returns.
            if (!isFinishing()) {
                insuranceHintDialog.show();
            }
            return;
        }
        writeBackAndNext();
    }


    /**
     * 回写本程信息并进入下一步
     *
     */
    private void writeBackAndNext() {
        // All fields are written into mLeg in place. If the coupon check below returns early, the
        // assignments made before it stay, and filled is not set to true.
        mLeg.getOnSite = mStartSite;
        mLeg.getDownSite = mEndSite;
        // classes_type 2 uses the time the user scrolled to. Otherwise the boarding site's time is
        // used. If mStartSite is null, the previous bookingGoTime is kept.
        if (((ClassesInfoResult) mCurrentBean).classes_type == 2
                && !TextUtils.isEmpty(mSelectScrollTimeDuration)) {
            mLeg.bookingGoTime = mSelectScrollTimeDuration;
        } else {
            if (mStartSite != null) {
                mLeg.bookingGoTime = mStartSite.site_time;
            }
        }
        mLeg.adultNum = getAdultCount();
        mLeg.childrenNum = childrenCount();
        mLeg.babyNum = babyCount();
        mLeg.authAutonym = mCurrentBean.is_auth_autonym;
        mLeg.sellChildrenTicket = mCurrentBean.is_sell_children_ticket;
        mLeg.sellBabyTicket = mCurrentBean.is_sell_baby_ticket;

        // Keyed by passenger id, so entries with a null id are dropped. A repeated id keeps its
        // first position but takes the later value, and insertion order is preserved.
        LinkedHashMap<String, CustomerPassengerGetListResult> selectedPassengers = new LinkedHashMap<>();
        if (selectedPassenger != null) {
            for (CustomerPassengerGetListResult item : selectedPassenger) {
                if (item != null && item.id != null) {
                    selectedPassengers.put(item.id, item);
                }
            }
        }
        mLeg.selectedPassengers = selectedPassengers;

        // Seat numbers are joined with commas in selection order, for example "3,4".
        String seatNo = "";
        for (SeatInfoMatrixResult seat : selectedList) {
            if ("".equals(seatNo)) {
                seatNo = seat.no;
            } else {
                seatNo = seatNo + "," + seat.no;
            }
        }
        mLeg.seatNo = seatNo;
        mLeg.seatAddAmount = getSeatAddTotal();

        //座位加价明细
        SeatPriceDetailParam detail = new SeatPriceDetailParam();
        // Only seats with add_price above 0 go into the detail, keyed by the seat number parsed as
        // an int.
        for (SeatInfoMatrixResult seatInfoMatrixResult : selectedList) {
            if (seatInfoMatrixResult != null) {
                if (Utils.toDouble(seatInfoMatrixResult.add_price) > 0) {
                    detail.addSeat(Utils.toInt(seatInfoMatrixResult.no), seatInfoMatrixResult.add_price);
                }
            }
        }
        mLeg.seatPriceDetail = detail;
        // Reset on every pass so a coupon from an earlier pass does not stick when the tag no
        // longer holds one.
        mLeg.coupon = null;
        mLeg.notUseCoupon = mNotUseCoupon;
        //优惠卷
        if (tv_coupon_price.getTag() != null) {
            CouponResult2 couponResult2 = (CouponResult2) tv_coupon_price.getTag();
            if (couponResult2 != null && couponResult2.detail != null && couponResult2.detail.size() > 0) {
                mLeg.coupon = couponResult2.detail.get(0);
                if (mLeg.coupon != null) {
                    // Fields missing on the detail coupon are filled from the wrapper: coupon_type
                    // when null or -1, and amount, discount and discount_amount when empty.
                    if (mLeg.coupon.coupon_type == null || mLeg.coupon.coupon_type == -1) {
                        mLeg.coupon.coupon_type = couponResult2.coupon_type;
                    }
                    if (TextUtils.isEmpty(mLeg.coupon.amount)) {
                        mLeg.coupon.amount = couponResult2.amount;
                    }
                    if (TextUtils.isEmpty(mLeg.coupon.discount)) {
                        mLeg.coupon.discount = couponResult2.discount;
                    }
                    if (TextUtils.isEmpty(mLeg.coupon.discount_amount)) {
                        mLeg.coupon.discount_amount = couponResult2.discount_amount;
                    }
                }
            }
        }
        if (mLeg.coupon != null) {
            //判断往返优惠券
            boolean isOtherLegCoupon = isOtherLegCoupon(mLeg.coupon.coupon_sn);
            if (isOtherLegCoupon) {
                showToast("该优惠券已在另一程使用, 请重新选择");
                return;
            }
        }

        mLeg.mjActivityId = mj_activity_id;
        mLeg.ljActivityId = lj_activity_id;
        String mjAmount = getMjDeduction();
        String ljAmount = getLjDeduction();
        // Activity discounts are capped by getTotalMoney(): mj is taken first up to that total,
        // and lj only gets what is left. For example, with a total of 30, mj 20 and lj 15, the
        // results are mj 20.00 and lj 10.00. If the total is 0 or less, both amounts are kept as
        // returned.
        double totalActivityDeduction = Utils.toDouble(getTotalMoney());
        if (totalActivityDeduction > 0) {
            double necessaryMjAmount = Math.min(Utils.toDouble(mjAmount), totalActivityDeduction);
            double necessaryLjAmount = Math.min(Utils.toDouble(ljAmount),
                    totalActivityDeduction - necessaryMjAmount);
            mjAmount = Utils.decimalFormat(necessaryMjAmount);
            ljAmount = Utils.decimalFormat(necessaryLjAmount);
        }
        mLeg.mjDeduction = mjAmount;
        mLeg.ljDeduction = ljAmount;
        mLeg.ticketAmount = mTotalMoney;
        mLeg.couponAmount = mCouponAmount;
        mLeg.insuranceAmount = getInsuranceAmount();
        // Set to null when no insurance is selected or its id is empty.
        if (MmApplication.getInstance().selectedInsurance == null || TextUtils.isEmpty(MmApplication.getInstance().selectedInsurance.insurance_product_id)) {
            mLeg.insuranceProductId = null;
        } else {
            mLeg.insuranceProductId = MmApplication.getInstance().selectedInsurance.insurance_product_id;
        }
        mLeg.flightInfo = mFlightInfo;

        mLeg.filled = true;
        mLeg.contacts = mContactsName.getText().toString().trim();
        mLeg.contactsPhone = mContactsPhone.getText().toString().trim();
        mLeg.remark = tv_remark.getText().toString();
        // Coming from the confirm screen just returns there. With mRoundType 1 the flow moves to
        // choosing the second leg's class. Otherwise it goes on to confirmation.
        if (mFromConfirm) {
            finishActivity();
        } else {
            if (mRoundType == 1) {
                carryToSecondLeg();
                goSecondLegClassesList();
            } else {
                startActivityWithAnim(InterCityTripConfirmActivity.jump2Me(getActivity()), false);
            }
        }
    }


    private String getInsuranceAmount() {
        if (MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_price != null) {
            // Babies count toward the insurance cost even though the seat checks do not include
            // them. For example, price 3 with 2 adults and 1 baby is 3 × 3. With zero people the
            // result is "0".
            int totalNum = getAdultCount() + childrenCount() + babyCount();
            if (totalNum <= 0) return "0";
            return MoneyCalculateUtils.multiply(String.valueOf(MmApplication.getInstance().selectedInsurance.insurance_product_price), String.valueOf(totalNum));
        } else {
            return "0";
        }
    }

    /**
     * Splits products into pages of three, with one indicator dot per page. For example, 7
     * products give pages of 3, 3 and 1, and three dots with the first one highlighted. An empty
     * list clears the dots and returns without changing the layout's visibility.
     */
    private void initInsurance(List<InsuranceResult> insuranceList) {
        ll_page_index_layout.removeAllViews();
        if (insuranceList == null || insuranceList.size() == 0) return;
        List<Fragment> fragmentList = new ArrayList<>();
        ArrayList<InsuranceResult> childList = null;
        InsuranceResult insuranceResultForChoose = null;//初始化选中的保险
        for (int i = 0; i < insuranceList.size(); i++) {
            if (childList == null) {
                childList = new ArrayList<>();
            }
            childList.add(insuranceList.get(i));
            if (childList.size() == 3 || i == insuranceList.size() - 1) {
                fragmentList.add(InsuranceFragment.newInstance(childList));
                // The dot is 20×20 pixels with 10-pixel side margins. LayoutParams values are raw
                // pixels, not dp.
                View view = new View(getApplication());
                if (fragmentList.size() == 1) {
                    view.setBackgroundResource(R.drawable.circle_gray);
                } else {
                    view.setBackgroundResource(R.drawable.circle_f2f2f2);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                params.setMargins(10, 0, 10, 0);
                view.setLayoutParams(params);
                ll_page_index_layout.addView(view);
                childList = null;
            }
            // The product with id "-1" is pre-selected. If several match, the last one wins.
            if ("-1".equals(insuranceList.get(i).insurance_product_id))//初始化选中的保险
            {
                insuranceResultForChoose = insuranceList.get(i);
            }
        }
        if (insuranceResultForChoose != null) {
            MmApplication.getInstance().selectedInsurance = insuranceResultForChoose;
            Intent intent = new Intent("android.broadcastreceiver.my.insurance");
            sendBroadcast(intent);
        }
        MainPageMenuPagerAdapter pagerAdapter = new
                MainPageMenuPagerAdapter(getSupportFragmentManager(), fragmentList.toArray(new Fragment[0]));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Each dot is recoloured by index, so the dot count must match the page count built above.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                int count = ll_page_index_layout.getChildCount();
                for (int i = 0; i < count; i++) {
                    if (i == position) {
                        ll_page_index_layout.getChildAt(i).setBackgroundResource(R.drawable.circle_gray);
                    } else {
                        ll_page_index_layout.getChildAt(i).setBackgroundResource(R.drawable.circle_f2f2f2);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        ll_insurance_layout.setVisibility(View.VISIBLE);
        getInsuranceNotice();
    }

    private void getInsuranceNotice() {
        CustomerLoginTask customerLoginTask = new CustomerLoginTask(this);
        // Protocol type "11" is used both for this request and for the web page opened from the
        // title link.
        customerLoginTask.getProtocols("11", new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> model, int method) {
                ProtocolsResult result = model.getResult();
                // A null result leaves the notice text as it was.
                if (result == null) return;

                String text = "本模块为保险投保页面，请仔细阅读《" + result.title + "》内容，并知晓承保 保险公司和产品条款内容，为保障你的权益，我们将安全记录你的操作。如有保险开票及其他保险相关问题，请致电平安保险全国服务热线95511";
                SpannableString spannableString = new SpannableString(text);
                // indexOf finds the first "《" and "》". The span ends at titleEnd + 1, so both
                // brackets are included in the link.
                int titleStart = spannableString.toString().indexOf("《");
                int titleEnd = spannableString.toString().indexOf("》");
                int phoneStart = spannableString.toString().indexOf("95511");

                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(getActivity(), WebPageLoadProtocolActivity.class);
                        intent.putExtra("protocol_types", "11");
                        startActivityWithAnim(intent, false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // The colour is read from the theme on every draw, and the underline is
                        // removed.
                        ds.setColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                        ds.setUnderlineText(false);
                    }

                }, titleStart, titleEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        CallPhone("95511");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                        ds.setUnderlineText(false);
                    }

                }, phoneStart, phoneStart + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_insurance_notice.setText(spannableString);
                // Without LinkMovementMethod the ClickableSpans would not receive taps.
                tv_insurance_notice.setMovementMethod(LinkMovementMethod.getInstance());
            }

            @Override
            public void onError(ResponseException e, int method) {
                super.onError(e, method);
                showToast(e.getResult_msg());
            }
        });
    }
}
