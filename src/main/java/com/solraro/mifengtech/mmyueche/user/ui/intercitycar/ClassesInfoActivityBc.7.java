package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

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

public class ClassesInfoActivityBc extends DefaultActivity {
    private int belong_type;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_wtx)
    TextView tv_wtx;
    @BindView(R.id.tv_airport_message)
    TextView tv_airport_message;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView     mTotalPrice;
    @BindView(R.id.tv_stroke_confirm_coupon)
    TextView     mCouponTv;            //优惠券字段

    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView     mContactsName;        // 联系人
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView     mContactsPhone;       // 联系人手机号码
    private Location             mCurrentLocation;                // 当前位置的实体类
    private ClassesInfoResult    mCurrentBean;                    // 当前班次
    private String               mClassesId;                      // 班次Id
    private String               mTotalMoney;                     // 总价
    private String               mCouponAmount;                   //优惠价格
    private String               mAdultPrice;                     // 成人票价格
    private String               mChildrenPrice;                  // 儿童票价格
    private List<SeatInfoMatrixResult> selectedList;         // 已选座位集合
    private int                  mAdultCount;                     // 成人数量
    private int                  mChildrenCount;                  // 儿童数量
    private CouponResult         mCurrentCoupon;                  // 当前优惠券的实体类
    /**
     * This field is static, so the rebook id is shared by every instance and stays set after this
     * screen closes until something overwrites it.
     */
    private static String        mRebook_order_id;                        // 改签订单id
    SiteResult                   mStartSite;
    SiteResult                   mEndSite;
    private String mj_activity_id;
    private String mSelectScrollTimeDuration;                    //选中的滑动时间
    private List<CustomerPassengerGetListResult> selectedPassenger;          //选择的乘车人

    private boolean mj_use; // 说否使用满减满返
    private String mj_uuid; // 满减id
    CanJoinActivityResult canJoinActivityResult;

    /**
     * The full-reduction discount is taken from the fr_rule entry whose uuid equals mj_uuid. The
     * first-order discount is then applied on top. The result is "0.0" when neither applies.
     */
    private String getLjMLPrice() {
        String money = "0.0";

        //满减满返
        if (mj_use && mj_uuid != null && canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0) {
            for (CanJoinActivityResult result : canJoinActivityResult.fr_rule) {
                if (mj_uuid.equals(result.uuid)) {
                    money = result.discounts_amount;
                    break;
                }
            }
        }

        //首单
        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null) {
            if (isSetAddress()) {
                // Only the first ir_rule entry is read, so a non-null ir_rule must hold at least
                // one element. Type 1 adds a fixed amount. Type 2 adds one adult fare, or one
                // child fare when there are no adults.
                if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                    money = MoneyCalculateUtils.addition(money, canJoinActivityResult.ir_rule.get(0).discounts_amount);
                } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                    if (getAdultCount() > 0) {
                        money = MoneyCalculateUtils.addition(money, mAdultPrice);
                    } else if (childrenCount() > 0) {
                        money = MoneyCalculateUtils.addition(money, mChildrenPrice);
                    }
                } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                    // Type 3 replaces the accumulated amount with the whole fare, so any
                    // full-reduction discount found above is dropped, not added.
                    money = getTotalMoney();
                }
            }
        }

        return money;
    }

    /**
     * Babies are not charged. Example: 2 adults at 30 plus 1 child at 15 gives 75.
     */
    private String getTotalMoney() {
        String count = MoneyCalculateUtils.multiply(mAdultCount+"",mAdultPrice);
        String count2 = MoneyCalculateUtils.multiply(mChildrenCount+"",mChildrenPrice);
        String total = MoneyCalculateUtils.addition(count,count2);
        return total;
    }

    public int getNumberPassengers() {
        int adultCount = 0;
        int childrenCount = 0;
        // In business_mode 2 the seat count comes from the class itself. Passenger lists and
        // counters are ignored.
        if(mCurrentBean != null && mCurrentBean.business_mode == 2){
            return Utils.toInt(mCurrentBean.passenger_seats);
        }else {
            if(mCurrentBean != null && mCurrentBean.isAuthAutoNym()){
                // selectedPassenger must be non-null in real-name mode. Type 1 counts as an adult
                // and type 0 as a child; any other or null type is not counted.
                for(CustomerPassengerGetListResult select : selectedPassenger){
                    if(select.type != null && select.type == 0){
                        childrenCount ++;
                    }else if(select.type != null && select.type == 1){
                        adultCount ++;
                    }
                }
            }else {
                childrenCount = Utils.toInt(tv_children_count.getText().toString());
                adultCount = Utils.toInt(tv_adult_count.getText().toString());
            }


            return adultCount + childrenCount;
        }
    }

    /**
     * Both the start and end address views must show text before any activity discount applies.
     */
    private boolean isSetAddress() {
        if ("".equals(tv_start_address.getText().toString())) {
            return false;
        } else if ("".equals(tv_end_address.getText().toString())) {
            return false;
        } else {
            return true;
        }
    }

    // 满减与首单活动的优惠金额
    private String getActivityPrice(CouponResult couponResult) {
        // With no activity result, no discount is given.
        if (canJoinActivityResult == null) {
            return "0.00";
        }

        String activityPrice = "0.00";

        if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null) {
            if (mj_use && isSetAddress()) {
                String price = this.getTotalMoney();
                // The full-reduction rule is chosen here from passenger count and fare total,
                // while getLjMLPrice matches by mj_uuid, so the two methods can pick different
                // rules.
                CanJoinActivityResult result = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(price), canJoinActivityResult.fr_rule);
                String MjActivityPrice = "0";
                if (result != null) {
                    MjActivityPrice = result.discounts_amount;
                }
                activityPrice = MoneyCalculateUtils.addition(activityPrice, MjActivityPrice);
            }
        }

        //首单
        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null) {
            if (isSetAddress()) {
                if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                    activityPrice = MoneyCalculateUtils.addition(activityPrice, canJoinActivityResult.ir_rule.get(0).discounts_amount);
                } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                    if (getAdultCount() > 0) {
                        activityPrice = MoneyCalculateUtils.addition(activityPrice, mAdultPrice);
                    } else if (childrenCount() > 0) {
                        activityPrice = MoneyCalculateUtils.addition(activityPrice, mChildrenPrice);
                    }
                } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                    // As in getLjMLPrice, type 3 overwrites the running sum with the full fare.
                    activityPrice = getTotalMoney();
                }
            }
        }

        return activityPrice;
    }

    // 优惠券相关
    private void calculationTotalPriceByCoupon() {

        if (mCurrentBean == null) {
            return;
        }

        int mAbby = 0;
        // In real-name mode the adult and child counts are rebuilt from the chosen passengers.
        // Otherwise they keep their current values, and only the baby count is read from the view.
        if (mCurrentBean.isAuthAutoNym()) {
            mAdultCount = 0;
            mChildrenCount = 0;
            for(CustomerPassengerGetListResult select : selectedPassenger){
                if(select.type != null && select.type == 1){
                    mAdultCount ++;
                }else if(select.type != null && select.type == 0){
                    mChildrenCount ++;
                }

                if(select.is_carry_baby == 1){
                    mAbby ++;
                }
            }
        } else {
            mAbby = Utils.toInt(tv_baby_count.getText().toString());
        }
        // Insurance is charged per head, babies included. Example: 2 adults, 1 child and 1 baby at
        // 5.0 each gives 20.0.
        int psgCounts = mAdultCount + mChildrenCount + mAbby;
        double totalInsurance = 0.00;
        if (psgCounts > 0 && MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_price != null) {
            totalInsurance = psgCounts * MmApplication.getInstance().selectedInsurance.insurance_product_price;
        }

        // The coupon path needs a non-empty amount other than "0.00", and the coupon label must
        // not read "无可用".
        if (!TextUtils.isEmpty(mCouponAmount) && !"0.00".equals(mCouponAmount)
                && !"无可用".equals(mCouponTv.getText().toString().trim())) {
            String price;
            // Enterprise bookings are priced as total times enterprise_discount, with no coupon
            // and no insurance.
            if (mCurrentBean != null && belong_type == 2) {
                price = MoneyCalculateUtils.multiply(mTotalMoney,mCurrentBean.enterprise_discount);
            } else {
                price = MoneyCalculateUtils.addition(MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount), "" + totalInsurance);
            }
            // A coupon larger than the fare shows 0.00 instead of a negative price.
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), MoneyCalculateUtils.compareTo(price,"0.00") > 0 ? price :"0.00"));
            deleteSeat();
            return;
        }

        // 为空时，总价根据人数
        String price;
        if(mCurrentBean != null && belong_type == 2){
            price = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
        }else{
            price = MoneyCalculateUtils.addition(mTotalMoney, "" + totalInsurance);
        }
        // This path adds insurance to the fare with no lower bound applied.
        mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), price));
        deleteSeat();
    }

    /**
     * The checks run in order, and the first failure shows a toast and stops. Login, passengers,
     * remaining tickets, contacts, seats and the baby limits must all pass before submission.
     */
    private void createOrder() {
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null) {
            showToast("请您先登录!");
            return;
        }

        if (mCurrentBean.isAuthAutoNym()){
            if(selectedPassenger == null || selectedPassenger.size() == 0){
                showToast("请您添加乘车人!");
                return;
            }
        }

        if (!mCurrentBean.isAuthAutoNym()) {
            // A zero passenger count is allowed here unless business_mode is 1.
            if (mAdultCount <= 0 && mChildrenCount <= 0 && mCurrentBean.business_mode == 1) {
                showToast("请您添加乘车人数量!");
                return;
            }
        }

        // Babies do not count against sell_num; they are limited separately by baby_sell_num
        // below.
        if ((mAdultCount + mChildrenCount) > (mCurrentBean.sell_num)) {
            showToast("当前班次余票不足，可购票" + mCurrentBean.sell_num + "张");
            return;
        }

        String contactsName = mContactsName.getText().toString().trim();
        String contactsPhone = mContactsPhone.getText().toString().trim();
        // Either field fills the other when that one is empty, so the order is refused only when
        // both are empty.
        if (TextUtils.isEmpty(contactsName) && !TextUtils.isEmpty(contactsPhone)) {
            contactsName = contactsPhone;
        }
        if (TextUtils.isEmpty(contactsPhone) && !TextUtils.isEmpty(contactsName)) {
            contactsPhone = contactsName;
        }

        if (TextUtils.isEmpty(contactsPhone)) {
            showToast("您还未完善乘车人信息！请完善后提交！");
            return;
        }

        //是否需要选择座位
        if(getSumCount() != selectedList.size() && mCurrentBean.is_choose_seat == 1){
            showToast("请选择"+getSumCount() + "个座位");
            return;
        }

        int mAbby;
        // The counts are rebuilt here so the baby checks and the submitted numbers match the
        // current passenger list.
        if(mCurrentBean != null && mCurrentBean.isAuthAutoNym()){
            mAdultCount = 0;
            mChildrenCount = 0;
            mAbby = 0;
            for(CustomerPassengerGetListResult select : selectedPassenger){
                if(select.type != null && select.type == 1){
                    mAdultCount ++;
                }else if(select.type != null && select.type == 0){
                    mChildrenCount ++;
                }
                if(select.is_carry_baby == 1) {
                    mAbby++;
                }
            }
        }else{
            mAbby = Utils.toInt(tv_baby_count.getText().toString());
        }

        // Each baby must be carried by an adult, so babies may not outnumber adults.
        if(mAdultCount < mAbby){
            showToast("携童数不能大于成人数！");
            return;
        }

        if (mAbby > mCurrentBean.baby_sell_num){
            showToast("超过可售携童数量");
            return;
        }

        if (mChildrenCount == 0 && mAdultCount == 0 && mCurrentBean.business_mode == 1) {
            showToast("请您添加乘车人");
            return;
        }

        // 最后一关,提交数据
        if (!TextUtils.isEmpty(mTotalMoney)) {
            final CreateInterCityOrderParams params = new CreateInterCityOrderParams();

            String seatNo= "";
            // The seat numbers are joined with commas. Example: seats 3 and 4 give "3,4".
            for(SeatInfoMatrixResult select: selectedList) {

                if(seatNo == ""){
                    seatNo = select.no;
                }else{
                    seatNo += "," + select.no;
                }
            }
            if(canJoinActivityResult != null){
                params.activity_id = canJoinActivityResult.activity_id;
            }
            params.rebook_order_id = mRebook_order_id;
            params.seat_no = seatNo;
            params.user_id = loginUserInfo.user_id;
            params.classes_id = mClassesId;
            params.contacts = contactsName;
            params.contacts_phone = contactsPhone;
            params.order_amount = mTotalMoney;  // 订单总金额
            params.adult_num = String.valueOf(mAdultCount);
            params.adult_price = mAdultPrice;
            params.children_num = String.valueOf(mChildrenCount);
            params.children_price = mChildrenPrice;
            params.baby_num = String.valueOf(mAbby);
            params.belong_type = belong_type;
            // The flight number and flight time are read from the views' tags, not their displayed
            // text.
            if(tv_wtx.getTag() != null && !"".equals(tv_wtx.getTag().toString())){
                params.flight_no = tv_wtx.getTag().toString();//获取航班号
            }
            if(tv_airport_message.getTag() != null && !"".equals(tv_airport_message.getTag().toString())){
                params.flight_date = tv_airport_message.getTag().toString();//接机时间
            }
            params.remark = tv_remark.getText().toString();//备注

            if (MmApplication.getInstance().selectedInsurance !=null && MmApplication.getInstance().selectedInsurance.insurance_product_id!=null && !"".equals(MmApplication.getInstance().selectedInsurance.insurance_product_id)){
                params.insurance_product_id = MmApplication.getInstance().selectedInsurance.insurance_product_id; //选中的保险id
            }

            // Without a location fix, a fixed address and fixed coordinates are sent so the call
            // fields are never empty.
            if (mCurrentLocation == null) {
                params.call_address = "示例省示例市示例区示例路1号";
                params.call_latitude ="30.000000";
                params.call_longitude = "104.000000";
            } else {
                params.call_address = mCurrentLocation.getAddress(); // 当前位置地址
                params.call_latitude = String.valueOf(mCurrentLocation.getLatitude()); // 当前位置纬度
                params.call_longitude = String.valueOf(mCurrentLocation.getLongitude()); // 当前位置经度
            }

            if (mStartSite != null) {
                params.get_on_site_id = mStartSite.site_id; // 上车站点id
                params.get_on_address = mStartSite.site_name; // 上车站点名字
                params.get_on_latitude = mStartSite.site_latitude; // 上车站点纬度
                params.get_on_longitude = mStartSite.site_longitude; // 上车站点经度
            }

            if (mEndSite != null) {
                params.get_down_site_id = mEndSite.site_id; // 下车站点id
                params.get_down_address = mEndSite.site_name; // 下车站点名字
                params.get_down_latitude = mEndSite.site_latitude; // 下车站点纬度
                params.get_down_longitude = mEndSite.site_longitude; // 下车站点经度
            }
            params.passengerInfolist = selectedPassenger;
            // In real-name mode each passenger is sent with its own fare. Any type other than 1 is
            // charged the child fare.
            if(mCurrentBean != null && mCurrentBean.isAuthAutoNym()){
                List<CreateInterCityOrderParams.VerificationPassenger> passengers = new ArrayList<>();
                for(CustomerPassengerGetListResult select : selectedPassenger){
                    CreateInterCityOrderParams.VerificationPassenger verificationPassenger = new CreateInterCityOrderParams.VerificationPassenger();
                    verificationPassenger.id = select.id;
                    verificationPassenger.is_carry_baby = ""+select.is_carry_baby;
                    if(select.type != null && select.type == 1){
                        verificationPassenger.price = mAdultPrice;
                    }else{
                        verificationPassenger.price = mChildrenPrice;
                    }
                    passengers.add(verificationPassenger);
                }
                params.passenger_list = passengers;
            }

            // Coupon fields are left out for enterprise bookings, which matches the price shown,
            // since that price ignores the coupon.
            if (mCurrentCoupon != null && belong_type != 2) {
                params.coupon_sn = mCurrentCoupon.coupon_sn;//coupon_sn
                params.coupon_io_type = mCurrentCoupon.coupon_io_type; // 优惠卷类型
                params.pc_sn = mCurrentCoupon.pc_sn;  //pc_sn
                params.channel = mCurrentCoupon.channel;//channel
                params.coupon_deduction_amount = mCouponAmount; // 优惠券的优惠总额
            }
            // booking_go_time is sent only for classes_type 2, and only once a time has been
            // picked.
            if(mCurrentBean.classes_type == 2 && !TextUtils.isEmpty(mSelectScrollTimeDuration)){
                    params.booking_go_time = mSelectScrollTimeDuration;
            }

            // This flag depends only on mj_activity_id being set, not on mj_use.
            params.is_join_fr_activity = mj_activity_id != null ? 1:0;

            params.travel_mode = 1;

            // A non-null rebook id sends the order through the endorse call instead of creating a
            // new order.
            if(mRebook_order_id != null) {
                // 班次有保险而未选保险时提示
                boolean showHint = true;
                // The hint appears only when this class offers insurance and no priced insurance
                // has been selected. Enterprise bookings (belong_type 2) skip the hint and submit
                // directly.
                if(mCurrentBean.insurance_product_info == null || mCurrentBean.insurance_product_info.size() <= 0
                        || (MmApplication.getInstance().selectedInsurance != null
                        && MmApplication.getInstance().selectedInsurance.insurance_product_price != null
                        && !MmApplication.getInstance().selectedInsurance.insurance_product_price.equals(""))){
                    showHint = false;
                }
                if (showHint && belong_type != 2){
                    InsuranceHintDialog dialog = new InsuranceHintDialog(this,mCurrentBean.insurance_notice_url);
                    dialog.setDialogCallback(new InsuranceHintDialog.DialogCallback(){
                        @Override
                        public void confirm() {
                            if(mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0){
                                // 选出价格最低的保险
                                InsuranceResult max = null;
                                for(int index = 0; index < mCurrentBean.insurance_product_info.size(); index++){
                                    if(max == null && mCurrentBean.insurance_product_info.get(index).insurance_product_price != null){
                                        max = mCurrentBean.insurance_product_info.get(index);
                                    }
                                    if(max != null && max.insurance_product_price != null && mCurrentBean.insurance_product_info.get(index).insurance_product_price != null) {
                                        // The variable named max ends up holding the lowest-priced
                                        // product. Entries with a null price are skipped, so if
                                        // every price is null, selectedInsurance is set to null.
                                        if(max.insurance_product_price > mCurrentBean.insurance_product_info.get(index).insurance_product_price){
                                            max = mCurrentBean.insurance_product_info.get(index);
                                        }
                                    }
                                }
                                MmApplication.getInstance().selectedInsurance = max;
                                Intent intent = new Intent("android.broadcastreceiver.my.insurance");
                                sendBroadcast(intent);
                            }
                        }

                        @Override
                        public void cancel() {
                            httpEndorseOrder(params);
                        }
                    });

                    if (!isFinishing()) {
                        dialog.show();
                    }


                }else{
                    httpEndorseOrder(params);
                }
            } else {
                createOrderHttp(params);
            }
        }
    }
}
