package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.manager.AppManager;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.LocationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.FlightInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateInterCityOrderParams;
import com.solraro.mifengtech.mmyueche.user.model.response.AirportModeLineInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.PriceUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class ClassesInfoAirportLineActivity extends DefaultActivity implements LocationManager.LocationListener {
    ClassesInfoResult mCurrentBean;

    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;//订单总金额
    @BindView(R.id.tv_stroke_confirm_coupon)
    TextView mCouponTv;//优惠券
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;//成人数量
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;//儿童数量
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;//带婴儿数量
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;//乘车人
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;//乘车人手机号
    @BindView(R.id.tv_remark)
    TextView tv_remark;//行程备注
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;//起点名称
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;//终点名称
    @BindView(R.id.tv_booking_time_span)
    TextView tv_booking_time_span;//预约时间
    @BindView(R.id.tv_flight_no)
    TextView tv_flight_no;//航班号

    private Location mCurrentLocation;
    //出发时间段
    private String mSelectScrollTimeDuration;
    //出发站点
    private SiteResult mStartSite;
    //到达站点
    private SiteResult mEndSite;

    private boolean mj_use;// 是否启用满减
    private String mj_uuid;// 满减uuid
    private String mj_activity_id; // 满减使用的活动id
    CanJoinActivityResult canJoinActivityResult;
    private String site_time;//出发时间
    private int mAdultCount;//成人数
    private int mChildrenCount;//儿童数量
    private String mAdultPrice;//成人票价
    private String mChildrenPrice;//儿童票价
    private String mTotalMoney;
    private int belong_type;//企业通勤账户类型
    private String mClassesId;
    private String mCouponAmount;
    private CouponResult mCurrentCoupon;
    private static String mRebook_order_id; // 修改订单运行传入订单id
    private static SelectCityResult mArrivedArea;
    private static SelectCityResult mStartArea;
    private List<SeatInfoMatrixResult> selectedList;
    private List<CustomerPassengerGetListResult> selectedPassenger;

    /**
     * Returns the discount as a money string, starting from "0.0". The full-reduction part is the
     * fr_rule entry whose uuid equals mj_uuid. It applies only when mj_use is set and the account
     * is not enterprise commuting (belong_type 2). For example, a matching fr_rule of 5 plus a
     * type 2 first-order rule with an adult price of 30 gives "35".
     */
    private String getLjMLPrice() {
        String discount = "0.0";
        if (mj_use && mj_uuid != null && canJoinActivityResult != null && canJoinActivityResult.fr_rule != null &&
                canJoinActivityResult.fr_rule.size() > 0 && belong_type != 2)
            for (CanJoinActivityResult mCanJoinActivityResult : canJoinActivityResult.fr_rule) {
                if (mj_uuid.equals(mCanJoinActivityResult.uuid)) {
                    discount = mCanJoinActivityResult.discounts_amount;
                    break;
                }
            }
        //首单优惠:discounts_type为3时，立减订单总价；discounts_type为1时，立减discounts_amount元；discounts_type为2时，立减一张票价。
        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && belong_type != 2) {
            // Only the first ir_rule entry is read, so the list must be non-empty whenever it is
            // non-null.
            if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                discount = MoneyCalculateUtils.addition(discount, canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                // Type 2 takes off one ticket, using the adult price if any adult is counted and
                // the child price otherwise.
                if (mAdultCount > 0) {
                    discount = MoneyCalculateUtils.addition(discount, mAdultPrice);
                } else if (mChildrenCount > 0) {
                    discount = MoneyCalculateUtils.addition(discount, mChildrenPrice);
                }
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                // Type 3 overwrites instead of adding, so any full-reduction amount found above is
                // dropped and the discount equals the whole order total.
                discount = mTotalMoney;
            }
        }
        return discount;
    }

    /**
     * Adults times adult price plus children times child price, for example 2×30 + 1×15 = 75.
     * Babies add nothing.
     */
    private String getTotalMoney() {
        return MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(mAdultCount + "", mAdultPrice),
                MoneyCalculateUtils.multiply(mChildrenCount + "", mChildrenPrice));
    }

    /**
     * In business_mode 2 the count comes straight from passenger_seats. Otherwise, real-name
     * classes count selected passengers by type (1 adult, 0 child; other or null types are
     * skipped), and the rest read the counter views. The locals shadow the fields, so the fields
     * are left unchanged.
     */
    public int getNumberPassengers() {
        if (mCurrentBean != null && mCurrentBean.business_mode == 2)
            return Utils.toInt(mCurrentBean.passenger_seats);

        int mAdultCount = 0;
        int mChildrenCount = 0;

        // selectedPassenger must be non-null on this path.
        if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult bean : selectedPassenger) {
                if (bean.type != null && bean.type == 0) {
                    mChildrenCount++;
                } else if (bean.type != null && bean.type == 1) {
                    mAdultCount++;
                }
            }
        } else {
            mAdultCount = Utils.toInt(tv_adult_count.getText().toString());
            mChildrenCount = Utils.toInt(tv_children_count.getText().toString());
        }
        return mAdultCount + mChildrenCount;
    }

    /**
     * True only when both the start and end address views have text.
     */
    private boolean isSetAddress() {
        return !("".equals(tv_start_address.getText().toString()) ||
                "".equals(tv_end_address.getText().toString()));
    }

    /**
     * Unlike getLjMLPrice, the full-reduction rule here is picked by PriceUtils from the passenger
     * count and total, not by mj_uuid. There is no belong_type check, and both parts apply only
     * once both addresses are set. Returns "0.00" when there is no activity result.
     */
    private String getActivityPrice(CouponResult mCouponResult) {
        String money = "0.00";
        if (canJoinActivityResult == null) return money;
        //***********满减********************************
        if (canJoinActivityResult.fr_rule != null && mj_use && isSetAddress()) {
            String totalMoney = getTotalMoney();
            CanJoinActivityResult mFullReduction = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(totalMoney), canJoinActivityResult.fr_rule);
            money = MoneyCalculateUtils.addition(money, mFullReduction != null ? mFullReduction.discounts_amount : "0");
        }

        //*************首单优惠******************************
        //首单优惠:discounts_type为3时，立减订单总价；discounts_type为1时，立减discounts_amount元；discounts_type为2时，立减一张票价。
        if (canJoinActivityResult.ir_rule != null && isSetAddress())
            if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                money = MoneyCalculateUtils.addition(money, canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                if (getAdultCount() > 0) {
                    money = MoneyCalculateUtils.addition(money, mAdultPrice);
                } else if (childrenCount() > 0) {
                    money = MoneyCalculateUtils.addition(money, mChildrenPrice);
                }
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                money = getTotalMoney();
            }
        return money;
    }

    /**
     * In real-name mode this rewrites the mAdultCount and mChildrenCount fields from the selected
     * passengers, which createOrder later sends. Babies come from is_carry_baby == 1 per
     * passenger, or from the baby counter view otherwise.
     */
    private void calculationTotalPriceByCoupon() {
        int mBabyCount = 0;

        if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
            mAdultCount = 0;
            mChildrenCount = 0;
            for (CustomerPassengerGetListResult bean : selectedPassenger) {

                if (bean.type != null && bean.type == 1) {
                    mAdultCount++;
                } else if (bean.type != null && bean.type == 0) {
                    mChildrenCount++;
                }

                if (bean.is_carry_baby == 1) {
                    mBabyCount++;
                }
            }
        } else {
            mBabyCount = Utils.toInt(tv_baby_count.getText().toString());
        }

        // Insurance is charged per head including babies. For example, 2 adults + 1 child + 1 baby
        // at a price of 5 gives 20.
        int numberPassengers = mAdultCount + mChildrenCount + mBabyCount;
       //计算保险费
      double insurance_money=0;
       if (numberPassengers>0&&MmApplication.getInstance().selectedInsurance!=null
               &&MmApplication.getInstance().selectedInsurance.insurance_product_price!=null){
           insurance_money=numberPassengers* MmApplication.getInstance().selectedInsurance.insurance_product_price;
       }

        // The no-coupon path is taken when the amount is empty, is "0.00", or the coupon label
        // reads "无可用".
        if (TextUtils.isEmpty(mCouponAmount) || "0.00".equals(mCouponAmount) || "无可用".equals(mCouponTv.getText().toString().trim()))
        {
            String listTotalMoney;
            ///企业通勤价格打折
            if (mCurrentBean != null && belong_type == 2){
                listTotalMoney = MoneyCalculateUtils.multiply(mTotalMoney,mCurrentBean.enterprise_discount);
            }
            else {
                listTotalMoney= MoneyCalculateUtils.addition(mTotalMoney,insurance_money+"");
            }
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), listTotalMoney));
            return;
        }


        String listTotalPrice;//订单总金额
        // Enterprise accounts get the same discounted price even when a coupon amount is set,
        // because the coupon is only subtracted for other accounts.
        if (mCurrentBean != null && belong_type == 2) {
            listTotalPrice = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
        } else {
            listTotalPrice = MoneyCalculateUtils.addition(MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount),insurance_money+"");
        }

        // A negative result is shown as 0.00. For example, a total of 20 with a coupon of 30 and
        // no insurance would be -10.
        mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), MoneyCalculateUtils.compareTo(listTotalPrice,"0.00")>0?listTotalPrice:"0.00"));

    }


    /**
     * Checks run in this order before anything is sent: class chosen, login, passengers, remaining
     * tickets, contact, time span, babies against adults.
     */
    private void createOrder() {
       if(mCurrentBean==null){
           showToast("请选择出发时间段");
           return;
       }

        UserInfoResult mUserInfoResult = GlobalData.getInstance().getLoginUserInfo();
        if (mUserInfoResult == null) {
            showToast("请您先登录!");
            return;
        }
        if (mCurrentBean.isAuthAutoNym()) {
            if (selectedPassenger == null || selectedPassenger.size() == 0) {
                showToast("请您添加乘车人!");
                return;
            }
        }

        if (!mCurrentBean.isAuthAutoNym()) {
            if (mAdultCount <= 0 && mChildrenCount <= 0 && mCurrentBean.business_mode == 1) {
                showToast("请您添加乘车人数量!");
                return;
            }
        }

        // This compares the counts as last stored in the fields. The real-name recount happens
        // further down.
        if ((mChildrenCount + mAdultCount) > mCurrentBean.sell_num) {
            showToast("当前班次余票不足，可购票" + mCurrentBean.sell_num + "张");
            return;
        }
        String contacts = mContactsName.getText().toString().trim();
        String contactsPhone = mContactsPhone.getText().toString().trim();

        // Name and phone fill in for each other, so either one alone is enough. The order stops
        // only when both are empty.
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

        if (tv_booking_time_span.getTag() == null) {
            showToast("请选择出发时间段!");
            return;
        }


        int mBabyCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            mAdultCount = 0;
            mChildrenCount = 0;
            for (CustomerPassengerGetListResult bean : selectedPassenger) {

                if (bean.type != null && bean.type == 1) {
                    mAdultCount++;
                } else if (bean.type != null && bean.type == 0) {
                    mChildrenCount++;
                }
                if (bean.is_carry_baby == 1) {
                    mBabyCount++;
                }
            }

        } else {
            mBabyCount = Utils.toInt(tv_baby_count.getText().toString());
        }
        // Every carried baby needs an adult. For example, 1 adult with 2 babies is rejected.
        if (mAdultCount < mBabyCount) {
            showToast("携童数不能大于成人数！");
            return;
        }
        if (mChildrenCount == 0 && mAdultCount == 0 && mCurrentBean.business_mode == 1) {
            showToast("请您添加乘车人");
            return;
        }

        // An empty total stops the order without a message.
        if (TextUtils.isEmpty(mTotalMoney)) return;


        CreateInterCityOrderParams bean = new CreateInterCityOrderParams();

        // Seat numbers are joined with commas, for example "3,4". selectedList must be non-null.
        String seat_no = "";
        for (SeatInfoMatrixResult bean1 : selectedList) {
            if (seat_no == "")
                seat_no = bean1.no;
            else
                seat_no = seat_no + "," + bean1.no;
        }
        if (canJoinActivityResult != null)
            bean.activity_id = canJoinActivityResult.activity_id;

        // 修改订单
        bean.rebook_order_id = mRebook_order_id;

        bean.seat_no = seat_no;
        bean.user_id = mUserInfoResult.user_id;
        bean.classes_id = mClassesId;
        bean.contacts = contacts;
        bean.contacts_phone = contactsPhone;
        bean.order_amount = mTotalMoney;
        bean.adult_num = mAdultCount + "";
        bean.adult_price = mAdultPrice;
        bean.children_num = mChildrenCount + "";
        bean.children_price = mChildrenPrice;
        bean.baby_num = mBabyCount + "";
        bean.belong_type = belong_type;
        bean.trip_type = 1;
        bean.remark = tv_remark.getText().toString();
        if (MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_id != null
                && !"".equals(MmApplication.getInstance().selectedInsurance.insurance_product_id)) {
            bean.insurance_product_id = MmApplication.getInstance().selectedInsurance.insurance_product_id;
        }


        if (mCurrentLocation == null) {
            bean.call_address = "示例省示例市示例区示例大道1号";
            bean.call_latitude = "30.635338";
            bean.call_longitude = "103.995791";
        } else {
            bean.call_address = mCurrentLocation.getAddress();
            bean.call_latitude = "" + mCurrentLocation.getLatitude();
            bean.call_longitude = "" + mCurrentLocation.getLongitude();
        }

        if (mStartSite != null) {
            bean.get_on_site_id = mStartSite.site_id;
            bean.get_on_address = mStartSite.site_name;
            bean.get_on_latitude = mStartSite.site_latitude;
            bean.get_on_longitude = mStartSite.site_longitude;
        }
        if (mEndSite != null) {
            bean.get_down_site_id = mEndSite.site_id;
            bean.get_down_address = mEndSite.site_name;
            bean.get_down_latitude = mEndSite.site_latitude;
            bean.get_down_longitude = mEndSite.site_longitude;
        }

        bean.passengerInfolist = selectedPassenger;
        if (mCurrentBean.isAuthAutoNym()) {
            List<CreateInterCityOrderParams.VerificationPassenger> passenger_list = new ArrayList<>();
            for (CustomerPassengerGetListResult beans : selectedPassenger) {
                CreateInterCityOrderParams.VerificationPassenger mVerificationPassenger = new CreateInterCityOrderParams.VerificationPassenger();
                mVerificationPassenger.id = beans.id;
                mVerificationPassenger.is_carry_baby = "" + beans.is_carry_baby;
                // A passenger whose type is null is priced as an adult.
                if (beans.type == null || beans.type == 1) {
                    mVerificationPassenger.price = mAdultPrice;
                } else {
                    mVerificationPassenger.price = mChildrenPrice;
                }
                passenger_list.add(mVerificationPassenger);
            }
            bean.passenger_list = passenger_list;
        }
        //优惠券
        if (mCurrentCoupon != null && belong_type != 2) {
            bean.coupon_sn = mCurrentCoupon.coupon_sn;
            bean.coupon_io_type = mCurrentCoupon.coupon_io_type;
            bean.pc_sn = mCurrentCoupon.pc_sn;
            bean.channel = mCurrentCoupon.channel;
            bean.coupon_deduction_amount = mCouponAmount;
        }

        // The tag holds the chosen AirportModeLineInfoResult. Its time span is sent both as
        // booking_go_time and as airport_mode_booking_time.
        if (tv_booking_time_span.getTag() != null) {
            AirportModeLineInfoResult mAirportModeLineInfoResult = (AirportModeLineInfoResult) tv_booking_time_span.getTag();
            if (mAirportModeLineInfoResult != null) {
                bean.booking_go_time = mAirportModeLineInfoResult.booking_time_spans;
                bean.airport_mode_booking_time = mAirportModeLineInfoResult.booking_time_spans;
            }
        }
        bean.travel_mode = 1;


        // This flag is 1 whenever mj_activity_id is non-null, whatever the value of mj_use.
        bean.is_join_fr_activity = mj_activity_id == null ? 0 : 1;
        // The flight view's tag, when set, holds a FlightInfoResult.
        if (tv_flight_no.getTag() != null) {
            FlightInfoResult mFlightInfoResult = (FlightInfoResult) tv_flight_no.getTag();
            bean.flight_no = mFlightInfoResult.flight_no;
            bean.flight_date = mFlightInfoResult.flight_date;
        }
        bean.booking_mode = 2;


        // A non-null mRebook_order_id turns the submission into a rebook quote instead of a new
        // order. Being static, it keeps its value across instances of this screen.
        if (mRebook_order_id != null) {


            if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0) {
                if (MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_price != null)
                    if (MmApplication.getInstance().selectedInsurance.insurance_product_price.equals("")) {
                    }
            }

            httpEndorseOrder(bean);
        } else {
            createOrderHttp(bean);
        }

    }


    /**
     * 修改订单
     *
     * @param bean
     */
    final void httpEndorseOrder(final CreateInterCityOrderParams bean) {
        // The first result string is parsed as JSON. getInt throws when need_pay is missing or not
        // a number; the catch then leaves the user on this screen.
        new OrderServiceTask(ClassesInfoActivity.class.getSimpleName()).createInterCityRebookAmount(bean,
                new ProgressResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(final BaseResponse<String> response, int position) {

                        if (response != null) {
                            try {


                                String result = response.result.get(0);
                                JSONObject object = new JSONObject(result);

                                bean.refund_amound = object.optString("refund_amound");
                                bean.actual_amount = object.optString("actual_amount");
                                bean.rebook_explain = object.optString("rebook_explain");
                                bean.need_pay = object.getInt("need_pay");

                                Intent it = new Intent(ClassesInfoAirportLineActivity.this, EndorseConfirmActivity.class);
                                it.putExtra("mCreateInterCityOrderParams", bean);
                                it.putExtra("mClassesInfoResult", mCurrentBean);
                                it.putExtra("mArrivedArea", mArrivedArea);
                                it.putExtra("mStartArea", mStartArea);
                                // 保险传递 数量
                                if (bean.insurance_product_id!=null&&!"-1".equals(bean.insurance_product_id)){
                                    int iinsurance_num = Utils.toInt(bean.adult_num) +
                                            Utils.toInt(bean.children_num) + Utils.toInt(bean.baby_num);
                                    it.putExtra("insurance_num", iinsurance_num);
                                }

                                it.putExtra("site_time", site_time);
                                it.putExtra("remark", tv_remark.getText().toString());
                                it.putExtra("mSelectScrollTimeDuration", mSelectScrollTimeDuration);

                                // The class list screen is closed before the rebook confirmation
                                // screen starts.
                                AppManager.getAppManager().finishActivity(ClassesListActivity.class);
                                startActivityWithAnim(it, true);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                });
    }


}
