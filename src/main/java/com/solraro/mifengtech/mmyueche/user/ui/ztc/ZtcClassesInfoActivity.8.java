package com.solraro.mifengtech.mmyueche.user.ui.ztc;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateInterCityOrderParams;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InsuranceHintDialog;
import com.solraro.mifengtech.mmyueche.user.utils.PriceUtils;
import java.util.ArrayList;
import java.util.List;

public class ZtcClassesInfoActivity extends DefaultActivity {
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;

    @BindView(R.id.tv_children_count)
    TextView tv_children_count;

    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;
    @BindView(R.id.tv_stroke_confirm_coupon)
    TextView mCouponTv;

    private int mAdultCount;
    private int mChildrenCount;

    private String mTotalMoney;

    private String mAdultPrice;
    private String mChildrenPrice;
    private String mSelectScrollTimeDuration;

    private Location mCurrentLocation;
    private ClassesInfoResult mCurrentBean;
    private List<SeatInfoMatrixResult> selectedList;
    private List<CustomerPassengerGetListResult> selectedPassenger;
    private int belong_type;

    private CouponResult mCurrentCoupon;
    private String mCouponAmount;
    private String mClassesId;
    SiteResult mStartSite;
    SiteResult mEndSite;
    private boolean mj_use;
    private String mj_activity_id;
    private String mj_uuid;
    /**
     * Being static, this value is shared by every instance of this screen and outlives any single
     * one.
     */
    private static String mRebook_order_id;
    CanJoinActivityResult canJoinActivityResult;

    @BindView(R.id.tv_wtx)
    TextView tv_wtx;
    @BindView(R.id.tv_airport_message)
    TextView tv_airport_message;

    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    /**
     * Starts with the discount of the fr_rule entry whose uuid equals mj_uuid. Only the first
     * ir_rule entry is read, and only when both address labels are filled. With no
     * canJoinActivityResult or no ir_rule, the fr_rule amount alone is returned.
     */
    private String getLjMLPrice() {
        String actMax = "0.0";
        if (mj_use && mj_uuid != null && this.canJoinActivityResult != null && this.canJoinActivityResult.fr_rule != null && this.canJoinActivityResult.fr_rule.size() > 0) {
            for (CanJoinActivityResult mcanJoinActivityResult : this.canJoinActivityResult.fr_rule) {
                if (mj_uuid.equals(mcanJoinActivityResult.uuid)) {
                    actMax = mcanJoinActivityResult.discounts_amount;
                    break;
                }
            }
        }
        if (this.canJoinActivityResult == null || this.canJoinActivityResult.ir_rule == null) {
            return actMax;
        }
        if (isSetAddress()) {
            if (this.canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                actMax = MoneyCalculateUtils.addition(actMax, this.canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if (this.canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                // Type 2 frees one fare: an adult fare if any adult is counted, otherwise a child
                // fare, otherwise nothing.
                if (getAdultCount() > 0) {
                    actMax = MoneyCalculateUtils.addition(actMax, mAdultPrice);
                } else if (childrenCount() > 0) {
                    actMax = MoneyCalculateUtils.addition(actMax, mChildrenPrice);
                }
            } else if (this.canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                // Type 3 replaces the running amount instead of adding to it, so any fr_rule
                // amount found above is dropped. For example, 5.00 from fr_rule with a fare total
                // of 60.00 returns 60.00.
                actMax = getTotalMoney();
            }
        }
        return actMax;
    }

    /**
     * Amounts are decimal strings passed through MoneyCalculateUtils. For example, 2 adults at
     * "30.00" plus 1 child at "15.00" gives 75.00. Babies add nothing here.
     */
    private String getTotalMoney() {
        return MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(mAdultCount + "", mAdultPrice), MoneyCalculateUtils.multiply(mChildrenCount + "", mChildrenPrice));
    }

    /****
     * 计算优惠券抵扣金额
     ****/
    private void calculationTotalPriceByCoupon() {
        if (mCurrentBean == null) {
            return;
        }
        double totalInsurancePrice = 0.0;
        int babyCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            mAdultCount = 0;
            mChildrenCount = 0;
            for (CustomerPassengerGetListResult passenger : selectedPassenger) {
                // Type 1 counts as an adult and type 0 as a child. A null or other type is counted
                // as neither, but its carried baby still counts.
                if (passenger.type != null && passenger.type == 1) {
                    mAdultCount = mAdultCount + 1;
                } else if (passenger.type != null && passenger.type == 0) {
                    mChildrenCount = mChildrenCount + 1;
                }
                if (passenger.is_carry_baby == 1) {
                    babyCount = babyCount + 1;
                }
            }
        } else {
            babyCount = Utils.toInt(tv_baby_count.getText().toString());
        }

        int totalPassenger = mAdultCount + mChildrenCount + babyCount;
        if (totalPassenger > 0 && MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_price != null) {
            totalInsurancePrice = totalPassenger * MmApplication.getInstance().selectedInsurance.insurance_product_price.doubleValue();
        }
        // No coupon applies when the amount is empty, "0.00", or the label shows the no-coupon
        // text. This branch adds insurance but does not clamp at zero.
        if (TextUtils.isEmpty(mCouponAmount) || "0.00".equals(mCouponAmount) || "无可用".equals(mCouponTv.getText().toString().trim())) {
            String total = "";
            // For belong_type 2 the payable total is the fare total times enterprise_discount,
            // with neither insurance nor coupon added.
            if (mCurrentBean != null && belong_type == 2) {
                //员包金额优惠后实际应付总额 (定价总额)*（折扣）
                total = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
            } else {
                total = MoneyCalculateUtils.addition(mTotalMoney, totalInsurancePrice + "");
            }
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), total));

            deleteSeat();
            return;
        }

        String total = "";
        if (mCurrentBean != null && belong_type == 2) {
            //员包金额优惠后实际应付总额 (定价总额)*（折扣）
            total = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
        } else {
            total = MoneyCalculateUtils.addition(MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount), totalInsurancePrice + "");
        }

        // The coupon may exceed the fare. For example, 20.00 minus a 25.00 coupon with no
        // insurance gives -5.00, which is shown as 0.00.
        mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), MoneyCalculateUtils.compareTo(total, "0.00") > 0 ? total : "0.00"));

        deleteSeat();
    }

    private void createOrder() {
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        if (userInfo == null) {
            showToast("请您先登录!");
            return;
        }

        if (mCurrentBean.isAuthAutoNym() && ((selectedPassenger == null || selectedPassenger.size() == 0))) {
            showToast("请您添加乘车人!");
            return;
        }

        if (!mCurrentBean.isAuthAutoNym() && mAdultCount <= 0 && mChildrenCount <= 0 && mCurrentBean.business_mode == 1) {
            showToast("请您添加乘车人数量!");
            return;
        }

        // This uses the counts as they stand before the passenger recount further down.
        if (mChildrenCount + mAdultCount > mCurrentBean.sell_num) {
            showToast("当前班次余票不足，可购票" + mCurrentBean.sell_num + "张");
            return;
        }

        String contacts = mContactsName.getText().toString().trim();
        String contactsPhone = mContactsPhone.getText().toString().trim();

        // Name and phone each fall back to the other, so only both being empty is rejected.
        if (TextUtils.isEmpty(contacts) && !TextUtils.isEmpty(contactsPhone)) {
            contacts = contactsPhone;
        }

        if (TextUtils.isEmpty(contactsPhone) && !TextUtils.isEmpty(contacts)) {
            contactsPhone = contacts;
        }

        if (TextUtils.isEmpty(contactsPhone)) {
            showToast("您还未完善乘车人信息！请完善后提交！");
            return;
        }

        // The seat count must match the passenger total only when the class lets the user choose
        // seats.
        if (getSumCount() != selectedList.size() && mCurrentBean.is_choose_seat == 1) {
            showToast("请选择" + getSumCount() + "个座位");
            return;
        }

        // Builds a comma-joined list of seat numbers, for example "3,4". It stays empty when no
        // seats are selected.
        String seatNumber = "";
        for (SeatInfoMatrixResult seat : selectedList) {
            if (seatNumber == "") {
                seatNumber = seat.no;
            } else {
                seatNumber = seatNumber + "," + seat.no;
            }
        }

        int babyCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            mAdultCount = 0;
            mChildrenCount = 0;
            for (CustomerPassengerGetListResult passenger : this.selectedPassenger) {
                if (passenger.type != null && passenger.type == 1) {
                    mAdultCount = mAdultCount + 1;
                } else if (passenger.type != null && passenger.type == 0) {
                    mChildrenCount = mChildrenCount + 1;
                }
                if (passenger.is_carry_baby == 1) {
                    babyCount = babyCount + 1;
                }
            }
        } else {
            babyCount = Utils.toInt(tv_baby_count.getText().toString());
        }

        // Every carried baby needs an adult, and the total may not exceed the class's baby
        // allowance.
        if (mAdultCount < babyCount) {
            showToast("携童数不能大于成人数！");
            return;
        }

        if (babyCount > mCurrentBean.baby_sell_num) {
            showToast("超过可售携童数量");
            return;
        }

        if (mChildrenCount == 0 && mAdultCount == 0 && mCurrentBean.business_mode == 1) {
            showToast("请您添加乘车人");
            return;
        }
        // An empty fare total stops here with no message.
        if (TextUtils.isEmpty(mTotalMoney)) {
            return;
        }

        CreateInterCityOrderParams createInterCityOrderParams = new CreateInterCityOrderParams();
        if (canJoinActivityResult != null) {
            createInterCityOrderParams.activity_id = canJoinActivityResult.activity_id;
        }
        createInterCityOrderParams.rebook_order_id = mRebook_order_id;
        createInterCityOrderParams.seat_no = seatNumber;
        createInterCityOrderParams.user_id = userInfo.user_id;
        createInterCityOrderParams.classes_id = mClassesId;
        createInterCityOrderParams.contacts = contacts;
        createInterCityOrderParams.contacts_phone = contactsPhone;
        // order_amount is the undiscounted fare total. The coupon deduction is sent in its own
        // field below.
        createInterCityOrderParams.order_amount = mTotalMoney;

        createInterCityOrderParams.adult_num = String.valueOf(mAdultCount);
        createInterCityOrderParams.adult_price = mAdultPrice;
        createInterCityOrderParams.children_num = String.valueOf(mChildrenCount);
        createInterCityOrderParams.children_price = mChildrenPrice;
        createInterCityOrderParams.baby_num = String.valueOf(babyCount);
        createInterCityOrderParams.belong_type = belong_type;

        // The flight number and date are carried in view tags. An absent or empty tag leaves the
        // field unset.
        if (tv_wtx.getTag() != null && !"".equals(tv_wtx.getTag().toString())) {
            createInterCityOrderParams.flight_no = tv_wtx.getTag().toString();
        }

        if (tv_airport_message.getTag() != null && !"".equals(tv_airport_message.getTag().toString())) {
            createInterCityOrderParams.flight_date = tv_airport_message.getTag().toString();
        }
        createInterCityOrderParams.remark = tv_remark.getText().toString();

        //保险
        if (MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_id != null && !"".equals(MmApplication.getInstance().selectedInsurance.insurance_product_id)) {
            createInterCityOrderParams.insurance_product_id = MmApplication.getInstance().selectedInsurance.insurance_product_id;
        }

        // Without a current location, a fixed address and coordinates are sent so the call fields
        // are always filled.
        if (mCurrentLocation == null) {
            createInterCityOrderParams.call_address = "示例省示例市示例区示例路1号";
            createInterCityOrderParams.call_latitude = 30.635338 + "";
            createInterCityOrderParams.call_longitude = 103.995791 + "";
        } else {
            createInterCityOrderParams.call_address = mCurrentLocation.getAddress();
            createInterCityOrderParams.call_latitude = mCurrentLocation.getLatitude() + "";
            createInterCityOrderParams.call_longitude = mCurrentLocation.getLongitude() + "";
        }

        if (mStartSite != null) {
            createInterCityOrderParams.get_on_site_id = mStartSite.site_id;
            createInterCityOrderParams.get_on_address = mStartSite.site_name;
            createInterCityOrderParams.get_on_latitude = mStartSite.site_latitude;
            createInterCityOrderParams.get_on_longitude = mStartSite.site_longitude;
        }
        if (mEndSite != null) {
            createInterCityOrderParams.get_down_site_id = mEndSite.site_id;
            createInterCityOrderParams.get_down_address = mEndSite.site_name;
            createInterCityOrderParams.get_down_latitude = mEndSite.site_latitude;
            createInterCityOrderParams.get_down_longitude = mEndSite.site_longitude;
        }

        createInterCityOrderParams.passengerInfolist = this.selectedPassenger;

        // The passenger list with per-passenger price is built only in real-name mode. Any type
        // other than 1 gets the child price.
        if (mCurrentBean.isAuthAutoNym()) {
            List<CreateInterCityOrderParams.VerificationPassenger> passengerList = new ArrayList<>();
            for (CustomerPassengerGetListResult passengerBean : selectedPassenger) {
                CreateInterCityOrderParams.VerificationPassenger verificationPassenger = new CreateInterCityOrderParams.VerificationPassenger();
                verificationPassenger.id = passengerBean.id;
                verificationPassenger.is_carry_baby = passengerBean.is_carry_baby + "";
                if (passengerBean.type != null && passengerBean.type == 1) {
                    verificationPassenger.price = mAdultPrice;
                } else {
                    verificationPassenger.price = mChildrenPrice;
                }
                passengerList.add(verificationPassenger);
            }
            createInterCityOrderParams.passenger_list = passengerList;
        }

        // Coupon fields are never sent for belong_type 2.
        if (mCurrentCoupon != null && belong_type != 2) {
            createInterCityOrderParams.coupon_sn = mCurrentCoupon.coupon_sn;
            createInterCityOrderParams.coupon_io_type = mCurrentCoupon.coupon_io_type;
            createInterCityOrderParams.pc_sn = mCurrentCoupon.pc_sn;
            createInterCityOrderParams.channel = mCurrentCoupon.channel;
            createInterCityOrderParams.coupon_deduction_amount = mCouponAmount;
        }

        // A booking time is sent only for classes_type 2 when one was picked.
        if (mCurrentBean.classes_type == 2 && !TextUtils.isEmpty(mSelectScrollTimeDuration)) {
            createInterCityOrderParams.booking_go_time = mSelectScrollTimeDuration;
        }

        createInterCityOrderParams.travel_mode = 1;
        createInterCityOrderParams.is_join_fr_activity = mj_activity_id != null ? 1 : 0;
        // Only a rebooking can show the insurance prompt. A new order is submitted directly.
        if (mRebook_order_id != null) {
            boolean isInsurance = false;
            // Counts as insured when the class offers no insurance products or a selected
            // insurance carries a price.
            if ((mCurrentBean.insurance_product_info == null || mCurrentBean.insurance_product_info.size() <= 0) || (MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_price != null && !MmApplication.getInstance().selectedInsurance.insurance_product_price.equals(""))) {
                isInsurance = true;
            }
            if (!isInsurance && belong_type != 2) {
                InsuranceHintDialog sdialog = new InsuranceHintDialog(ZtcClassesInfoActivity.this, mCurrentBean.insurance_notice_url);
                sdialog.setDialogCallback(new InsuranceHintDialog.DialogCallback() {
                    // Confirming only selects the cheapest insurance and broadcasts the change.
                    // The order is not submitted here, so the user must submit again.
                    @Override
                    public void confirm() {//选择价格最低的保险
                        if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0) {
                            InsuranceResult itemBeans = null;
                            for (int i = 0; i < mCurrentBean.insurance_product_info.size(); i++) {
                                // Entries without a price are skipped. On equal prices the earlier
                                // entry is kept, so prices 5, 3, 3 select the first 3.
                                if (itemBeans == null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null) {
                                    itemBeans = mCurrentBean.insurance_product_info.get(i);
                                }
                                if (itemBeans != null && itemBeans.insurance_product_price != null) {
                                    if (mCurrentBean.insurance_product_info.get(i).insurance_product_price != null && itemBeans.insurance_product_price > mCurrentBean.insurance_product_info.get(i).insurance_product_price) {
                                        itemBeans = mCurrentBean.insurance_product_info.get(i);
                                    }
                                }
                            }
                            MmApplication.getInstance().selectedInsurance = itemBeans;

                            Intent intent = new Intent("android.broadcastreceiver.my.insurance");
                            sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void cancel() {//不包含保险
                        // Declining insurance submits the rebooking as it is.
                        httpEndorseOrder(createInterCityOrderParams);
                    }
                });
                // Showing a dialog on a finishing activity can fail because its window is going
                // away.
                if (!isFinishing()) {
                    sdialog.show();
                }
            } else {
                httpEndorseOrder(createInterCityOrderParams);
            }
        } else {
            createOrderHttp(createInterCityOrderParams);
        }
    }

    /**
     * Activity discounts apply only when both the start and end address labels are non-empty.
     */
    private boolean isSetAddress() {
        if ("".equals(tv_start_address.getText().toString())) {
            return false;
        }
        if ("".equals(tv_end_address.getText().toString())) {
            return false;
        }
        return true;
    }

    /**
     * Unlike getLjMLPrice, the fr_rule discount here is chosen by PriceUtils from the passenger
     * count and fare total, not by mj_uuid. ir_rule is handled the same way, and type 3 again
     * replaces the sum.
     */
    private String getActivityPrice(CouponResult mCurrentCoupon) {
        String actMax = "0.00";
        if (this.canJoinActivityResult == null) return actMax;
        if (this.canJoinActivityResult.fr_rule != null && mj_use && isSetAddress()) {
            String PerPrice = getTotalMoney();
            CanJoinActivityResult mcanJoinActivityResult = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(PerPrice), this.canJoinActivityResult.fr_rule);
            actMax = MoneyCalculateUtils.addition(actMax, mcanJoinActivityResult != null ? mcanJoinActivityResult.discounts_amount : "0");

        }
        if (this.canJoinActivityResult.ir_rule != null && isSetAddress()) {
            if (this.canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                actMax = MoneyCalculateUtils.addition(actMax, this.canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if (this.canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                if (getAdultCount() > 0) {
                    actMax = MoneyCalculateUtils.addition(actMax, mAdultPrice);
                } else if (childrenCount() > 0) {
                    actMax = MoneyCalculateUtils.addition(actMax, mChildrenPrice);
                }
            } else if (this.canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                actMax = getTotalMoney();
            }
        }

        return actMax;
    }

    /**
     * In business_mode 2 the class's passenger_seats value is returned regardless of selection.
     * Otherwise adults and children are counted, never babies.
     */
    public int getNumberPassengers() {
        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
            return Utils.toInt(mCurrentBean.passenger_seats);
        }
        int adultNum = 0, childrenNum = 0;
        if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type == 0) {
                    childrenNum++;
                } else if (result.type != null && result.type == 1) {
                    adultNum++;
                }
            }
        } else {
            adultNum = Utils.toInt(tv_adult_count.getText().toString());
            childrenNum = Utils.toInt(tv_children_count.getText().toString());
        }
        return adultNum + childrenNum;
    }

}
