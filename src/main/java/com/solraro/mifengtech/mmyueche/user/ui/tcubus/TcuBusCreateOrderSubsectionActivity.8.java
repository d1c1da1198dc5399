package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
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
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult2;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

// Ordering a segment of a bus trip: coupon selection and pricing, loading order details,
// and filling in passengers, sites and activity rules.
public class TcuBusCreateOrderSubsectionActivity extends DefaultActivity {

    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;

    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;

    @BindView(R.id.tv_start_address)
    TextView tv_start_address;

    @BindView(R.id.tv_end_address)
    TextView tv_end_address;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;

    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;

    @BindView(R.id.tv_children_count)
    TextView tv_children_count;

    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;

    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;

    @BindView(R.id.ll_coupon_select)
    LinearLayout ll_coupon_select;

    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;

    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;

    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;

    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;

    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;

    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;

    private String mClassesId;
    /**
     * Static, so its value is shared by every instance of this screen.
     */
    private static String mRebook_order_id;
    private String site_time = "";
    private String mCouponAmount;
    private int mChildrenCount;
    private ClassesInfoResult mCurrentBean;

    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    InterCityCarOrdersInfoResult interCityCarOrdersInfoResult;
    CanJoinActivityResult canJoinActivityResult;

    SiteResult mStartSite;
    SiteResult mEndSite;

    public void getUserBestCoupon(String remark) {
        // Needs a logged-in user, since its user_id is read directly.
        final UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        new TcuBusCarTask(this).getUserBestCoupon(
                userInfoResult.user_id, remark, mClassesId,
                mRebook_order_id, lj_activity_id,
                mj_activity_id, new ResponseCallback<BaseResponse<CouponResult2>>() {
            @Override
            public void onStart(int id) {
            }

            @Override
            public void onSuccess(BaseResponse<CouponResult2> response, int id) {
                // With no coupon returned, getCouponPrice reprices any coupon still in the tag,
                // then setCouponData(null) clears it, so the full total is shown.
                CouponResult2 result = response.getResult();
                if (result == null) {
                    getCouponPrice();
                    setCouponData(null);
                    tv_coupon_price.setTag(null);
                    mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
                    return;
                }
                // Copies the first detail's rate and cap to the top level, where the type 2
                // calculation reads them.
                if (result.detail != null && !result.detail.isEmpty()) {
                    result.discount = result.detail.get(0).discount;
                    result.discount_amount = result.detail.get(0).discount_amount;
                }
                tv_coupon_price.setTag(null);
                setCouponData(result);
                // When mCurrentBean is set, belong_type 2 orders are priced with
                // enterprise_discount, and the coupon is then ignored.
                String total = mCurrentBean != null && belong_type == 2 ? MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount) : MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
                mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), total));
            }

            @Override
            public void onError(ResponseException e, int id) {

            }

            @Override
            public void onFinish(int id) {
            }
        });
    }

    private void getCouponPrice() {
        if (tv_coupon_price != null && tv_coupon_price.getTag() != null) {
            CouponResult2 result = (CouponResult2) tv_coupon_price.getTag();
            // The tag holds the coupon last applied by setCouponData or this method; it is null
            // when none is applied, and then only setDk runs. Type 1 is a fixed amount capped at
            // the order total: a 30.00 coupon on a 20.00 order takes off 20.00.
            if (1 == result.coupon_type.intValue()) {
                if (Utils.toDouble(result.amount) > Utils.toDouble(mTotalMoney)) {
                    mCouponAmount = mTotalMoney;
                } else {
                    mCouponAmount = result.amount;
                }
            } else if (2 == result.coupon_type.intValue()) {
                // Type 2 is a rate: the reduction is total × (1 − discount), capped by
                // discount_amount unless that is empty or "0.00". A 100.00 order at discount 0.8
                // gives 20.00, or 15.00 if discount_amount is 15.00.
                String discount = MoneyCalculateUtils.subtract("1", result.discount);
                String coupon_order_mide = MoneyCalculateUtils.multiply3(mTotalMoney, discount);

                if (!TextUtils.isEmpty(result.discount_amount) && !"0.00".equals(result.discount_amount)) {
                    if (Double.valueOf(coupon_order_mide) > Double.valueOf(result.discount_amount)) {
                        mCouponAmount = result.discount_amount;
                    } else {
                        mCouponAmount = coupon_order_mide;
                    }
                } else {
                    mCouponAmount = coupon_order_mide;
                }
            } else if (3 == result.coupon_type.intValue()) {
                // Type 3 takes off one ticket price from getFreeAmount. When the total minus the
                // activity reduction is below it, the activity reduction is subtracted from that
                // price.
                mCouponAmount = getFreeAmount();
                if (Utils.toDouble(MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice())) < Utils.toDouble(mCouponAmount)) {
                    mCouponAmount = MoneyCalculateUtils.subtract(mCouponAmount, getActivityPrice());
                }
            }

            if (TextUtils.isEmpty(mCouponAmount) || isNoPassengerSelected()) {
                tv_coupon_price.setText("不可用");
                tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                mDisCountTextTv.setText("");
                mDisCountTextTv.setVisibility(View.GONE);
            } else {
                if (mNotUseCoupon) {
                    tv_coupon_price.setText("不使用");
                    tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                } else {
                    // A negative computed amount is shown as 0.00 but stays negative in
                    // mCouponAmount.
                    if (Utils.toDouble(mCouponAmount) < 0) {
                        tv_coupon_price.setText("-" + getString(R.string.money_symbol) + "0.00");
                    } else {
                        tv_coupon_price.setText("-" + getString(R.string.money_symbol) + mCouponAmount);
                    }
                    tv_coupon_price.setTag(result);
                    tv_coupon_price.setTextColor(Color.parseColor("#000000"));
                }
            }

            // The deduction shown is coupon plus activity reduction, never above the total: 20.00
            // + 10.00 on a 25.00 order shows 25.00. It is hidden for belong_type 2 and when
            // nothing is deducted.
            String discount_price = MoneyCalculateUtils.addition(mCouponAmount, getActivityPrice());
            if (Utils.toDouble(discount_price) > Utils.toDouble(getTotalMoney())) {
                discount_price = getTotalMoney();
            }
            if (belong_type != 2 && Utils.toDouble(discount_price) > 0) {
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne()
                        + "'>" + discount_price + "</font>元"));
                mDisCountTextTv.setVisibility(View.VISIBLE);
            } else {
                mDisCountTextTv.setVisibility(View.GONE);
            }
        } else {
            setDk();
        }
    }

    private void setCouponData(CouponResult2 result) {
        // Cleared first so that a null result or an unknown coupon_type leaves the amount empty
        // and shows "不可用".
        mCouponAmount = null;
        tv_coupon_price.setTag(null);
        if (result != null && 1 == result.coupon_type.intValue()) {
            if (Utils.toDouble(result.amount) > Utils.toDouble(mTotalMoney)) {
                mCouponAmount = mTotalMoney;
            } else {
                mCouponAmount = result.amount;
            }
        } else if (result != null && 2 == result.coupon_type.intValue()) {
            String discount = MoneyCalculateUtils.subtract("1", result.discount);
            String coupon_order_mide = MoneyCalculateUtils.multiply3(mTotalMoney, discount);

            if (!TextUtils.isEmpty(result.discount_amount) && !"0.00".equals(result.discount_amount)) {
                if (Double.valueOf(coupon_order_mide) > Double.valueOf(result.discount_amount)) {
                    mCouponAmount = result.discount_amount;
                } else {
                    mCouponAmount = coupon_order_mide;
                }
            } else {
                mCouponAmount = coupon_order_mide;
            }
        } else if (result != null && 3 == result.coupon_type.intValue()) {
            // Unlike getCouponPrice, this caps the free-ticket amount at the total minus the
            // activity reduction.
            mCouponAmount = getFreeAmount();
            if (Utils.toDouble(MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice())) < Utils.toDouble(mCouponAmount)) {
                mCouponAmount = MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice());
            }
        }

        if (TextUtils.isEmpty(mCouponAmount) || isNoPassengerSelected()) {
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
                // The tag is set only when a coupon is actually applied, so getCouponPrice can
                // tell an applied coupon from "不使用" or "不可用".
                tv_coupon_price.setTag(result);
                tv_coupon_price.setTextColor(Color.parseColor("#000000"));
            }
        }

        // The coupon row is shown whether or not a coupon applies.
        ll_coupon_select.setVisibility(View.VISIBLE);
        String discount_price = MoneyCalculateUtils.addition(mCouponAmount, getActivityPrice());
        if (Utils.toDouble(discount_price) > Utils.toDouble(getTotalMoney())) {
            discount_price = getTotalMoney();
        }
        if (belong_type != 2 && Utils.toDouble(discount_price) > 0) {
            mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne()
                    + "'>" + discount_price + "</font>元"));
            mDisCountTextTv.setVisibility(View.VISIBLE);
        } else {
            mDisCountTextTv.setVisibility(View.GONE);
        }
    }

    private String mTotalMoney = "0.00";
    private int mAdultCount = 1;
    private String mAdultPrice = "";
    private String mChildrenPrice = "";
    private boolean mj_can_use_coupon = true;
    private boolean lj_can_use_coupon = true;
    private String lj_activity_id;
    private String mj_activity_id = null;
    private boolean mNotUseCoupon = false;
    private int belong_type = 1;
    private boolean isLjsingleton = false;

    /**
     * Returns the price of one ticket, or null with no end site. It also overwrites mAdultPrice,
     * and mChildrenPrice with the site's baby_price.
     */
    private String getFreeAmount() {
        if (mEndSite == null) {
            return null;
        }

        mAdultPrice = mEndSite.adult_price;
        mChildrenPrice = mEndSite.baby_price;
        // A single adult with isLjsingleton set gets the child price instead of the adult price.
        if (mAdultCount == 1 && isLjsingleton) {
            return mChildrenPrice;
        }
        if (mAdultCount > 0 && Utils.toDouble(mAdultPrice) > 0) {
            return mAdultPrice;
        }
        if (mChildrenCount > 0 && Utils.toDouble(mChildrenPrice) > 0) {
            return mChildrenPrice;
        }
        // "0" when no adult or child has a positive price.
        return "0";
    }

    private void getOrderInfo(String orderid) {
        // The progress dialog opens in onStart and closes in onFinish, so it closes on error too.
        // Errors are otherwise ignored.
        new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName()).getInterCityOrderInfo(orderid, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onStart(int id) {
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int id) {
                interCityCarOrdersInfoResult = response.getResult();
                initOrderInfo(interCityCarOrdersInfoResult);
            }

            @Override
            public void onError(ResponseException e, int id) {

            }

            @Override
            public void onFinish(int id) {
                dismissProgressDialog();
            }
        });
    }

    private void initOrderInfo(InterCityCarOrdersInfoResult result) {
        if (result == null) {
            return;
        }

        // The selection is rebuilt only when the order lists passengers; otherwise the current
        // selection stays. Only passengers with an id_card and ticket status 1 are kept.
        if (result.passenger_list != null && result.passenger_list.size() > 0) {
            selectedPassenger.clear();
            for (OrderPassengerResult passenger : result.passenger_list) {
                if (!TextUtils.isEmpty(passenger.id_card) && passenger.order_detail_ticket_status == 1) {
                    CustomerPassengerGetListResult customerPassengerGetListResult = new CustomerPassengerGetListResult();
                    customerPassengerGetListResult.name = passenger.name;
                    customerPassengerGetListResult.phone = passenger.phone;
                    customerPassengerGetListResult.id_card = passenger.id_card;
                    customerPassengerGetListResult.type = passenger.type;
                    customerPassengerGetListResult.is_carry_baby = passenger.is_carry_baby;
                    customerPassengerGetListResult.id_type = passenger.id_type;
                    selectedPassenger.add(customerPassengerGetListResult);
                }
            }
            // mCurrentBean must already be loaded; it is dereferenced here and below.
            if (mCurrentBean.isAuthAutoNym()) {
                changePassenter(20001);
            } else {
                changePassenter(20002);
            }
        }

        // Without real-name passengers, counts come from status-1 tickets. Type 1 is an adult, a
        // baby is an adult carrying one, and every other type is a child.
        if (!mCurrentBean.isAuthAutoNym()) {
            int adultCount = 0;
            int childrenCount = 0;
            int babyCount = 0;
            if (result.passenger_list != null && result.passenger_list.size() > 0) {
                for (OrderPassengerResult passenger : result.passenger_list) {
                    if (passenger.order_detail_ticket_status != 1) {
                        continue;
                    }
                    if (passenger.type == 1) {
                        adultCount += 1;
                        if (passenger.is_carry_baby == 1) {
                            babyCount += 1;
                        }
                    } else {
                        childrenCount += 1;
                    }
                }
            }
            mChildrenCount = childrenCount;
            // Replaces the default of one adult, and can set it to zero.
            mAdultCount = adultCount;
            tv_adult_count.setText("" + adultCount);
            tv_children_count.setText("" + childrenCount);
            tv_baby_count.setText("" + babyCount);
        }
        String contacts = result.contacts;
        String contacts_phone = result.contacts_phone;
        //联系人姓名与手机号相同时只显示一次
        if (contacts_phone != null && contacts_phone.equals(contacts)) {
            mContactsName.setText(contacts_phone);
            mContactsPhone.setText("");
        } else {
            mContactsName.setText(contacts);
            mContactsPhone.setText(contacts_phone);
        }

        mContactsName.setVisibility(View.VISIBLE);
        mContactsPhone.setVisibility(View.VISIBLE);
        tv_remark.setText(result.remark);

        if (mStartSite != null) {
            getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
            // The time suffix, when present, is appended after a space.
            site_time = mStartSite.site_time;
            if (mStartSite.site_time_suffix != null) {
                site_time += " " + mStartSite.site_time_suffix;
            }
            tv_start_address.setText(mStartSite.site_name);
            tv_start_address.setVisibility(View.VISIBLE);
            setIsRestSite(1);
            setTimeTips(mStartSite);
            if (ll_up_recommend.getVisibility() != View.GONE) {
                ll_up_recommend.setVisibility(View.GONE);
            }
        }
        if (mEndSite != null) {
            tv_end_address.setText(mEndSite.site_name);
            tv_end_address.setVisibility(View.VISIBLE);
            setIsRestSite(2);
            if (ll_down_recommend.getVisibility() != View.GONE) {
                ll_down_recommend.setVisibility(View.GONE);
            }
        }

        // Runs last so the price uses the counts and sites set above.
        CalculatePrice();
    }

    private void getCanJoinActivity(final ClassesInfoActivity.CanJoinActivityCallback canJoinActivityCallback) {
        final UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        // Without a logged-in user nothing is requested and the callback never runs.
        if (userInfoResult == null) {
            return;
        }
        // Cleared before the request so that no earlier activity id is sent with getUserBestCoupon
        // when no rule comes back.
        lj_activity_id = null;
        new TcuBusCarTask(ClassesInfoActivity.class.getSimpleName()).getCanJoinActivity(
                userInfoResult.user_id, mClassesId, mRebook_order_id,
                new SimpleCallback<BaseResponse<CanJoinActivityResult>>() {

                    @Override
                    public void onSuccess(BaseResponse<CanJoinActivityResult> response, int
                            id) {
                        canJoinActivityResult = response.getResult();
                        // Only the first rule is used, and it is shown only when belong_type is
                        // not 2.
                        if (canJoinActivityResult != null &&
                                canJoinActivityResult.ir_rule != null && canJoinActivityResult
                                .ir_rule.size() > 0 && belong_type != 2) {
                            lj_can_use_coupon = (canJoinActivityResult.ir_rule.get(0)
                                    .can_use_coupon == 1) ? true : false;
                            tv_ljyh.setText(canJoinActivityResult.ir_rule.get(0)
                                    .activity_name);
                            lj_activity_id = canJoinActivityResult.ir_rule.get(0).activity_id;
                            tv_ljyh_jg.setText(canJoinActivityResult.ir_rule.get(0)
                                    .activity_desc);

                            layout_ljyh.setVisibility(View.VISIBLE);
                        } else {
                            layout_ljyh.setVisibility(View.GONE);
                        }
                        if (canJoinActivityResult != null &&
                                canJoinActivityResult.fr_rule != null && canJoinActivityResult
                                .fr_rule.size() > 0 && belong_type != 2) {
                            // Each rule gets a fresh random uuid on every load. This method only
                            // hides the layout and never shows it.
                            mj_can_use_coupon = (canJoinActivityResult.fr_rule.get(0)
                                    .can_use_coupon == 1) ? true : false;
                            for (CanJoinActivityResult rule : canJoinActivityResult.fr_rule) {
                                rule.uuid = UUID.randomUUID().toString();
                            }
                        } else {
                            layout_mjyh.setVisibility(View.GONE);
                        }
                        // The callback runs only on success.
                        if (canJoinActivityCallback != null) {
                            canJoinActivityCallback.httpComplete();
                        }
                    }
                });
    }
}
