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
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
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
import org.json.JSONObject;

public class ClassesInfoActivity extends DefaultActivity {

    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.tv_wtx)
    TextView tv_wtx;
    @BindView(R.id.tv_airport_message)
    TextView tv_airport_message;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;
    @BindView(R.id.tv_stroke_confirm_coupon)
    TextView mCouponTv;

    /**
     * These statics are shared by every instance of this screen, not reset per launch.
     */
    private static SelectCityResult mStartArea;
    private static SelectCityResult mArrivedArea;
    private String mClassesId;
    private ClassesInfoResult mCurrentBean;
    private Location mCurrentLocation;
    private CouponResult mCurrentCoupon;
    private String mTotalMoney;

    private String mCouponAmount;
    SiteResult mStartSite;//选择的起始站
    SiteResult mEndSite;//选择的结束站
    private int mAdultCount;
    private int mChildrenCount;
    private String mAdultPrice;
    private String mChildrenPrice;
    private List<CustomerPassengerGetListResult> selectedPassenger;
    /**
     * Static, so a value set by one launch persists into later ones and keeps them in the rebook
     * flow.
     */
    private static String mRebook_order_id;
    private String mj_activity_id;
    private String site_time;
    private static int businessType = 1;
    private String mSelectScrollTimeDuration;
    private int belong_type;

    /**
     * Added to both total branches after the coupon and enterprise discount, so seat fees are
     * never discounted.
     */
    public int seatTotalPrice;
    private List<SeatInfoMatrixResult> selectedList;
    private boolean mj_use; //fr_rule中的选择价格是否选择

    CanJoinActivityResult canJoinActivityResult;

    /**
     * Sums every discount from the joined activity as a money string, starting from "0.00".
     * Without an activity result it returns "0.00", so callers never get null.
     */
    private String getActivityPrice(CouponResult mCurrentCoupon) {
        if (canJoinActivityResult == null) {
            return "0.00";
        }
        String totalPrice = "0.00";
        /* 满减优惠 */
        if (canJoinActivityResult.fr_rule != null && mj_use && isSetAddress()) {
            String total_order_price = getTotalMoney();
            CanJoinActivityResult result = PriceUtils.getMjActivityId(getNumberPassengers(),
                    Utils.toDouble(total_order_price), canJoinActivityResult.fr_rule);
            totalPrice = MoneyCalculateUtils.addition(totalPrice, result != null ? result.discounts_amount : "0");
        }
        // Only the first ir_rule entry is read, so a non-null ir_rule must hold at least one
        // entry.
        if (canJoinActivityResult.ir_rule != null && isSetAddress()) {
            // Type 1 adds a fixed amount. Type 2 adds one unit fare, the adult fare if any adult
            // is booked and otherwise the child fare. Type 3 replaces the sum with the whole order
            // total, so the fr_rule discount added above is dropped.
            if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                totalPrice = MoneyCalculateUtils.addition(totalPrice, canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                /*固定优惠（单价抵扣）*/
                if (getAdultCount() > 0) {
                    totalPrice = MoneyCalculateUtils.addition(totalPrice, mAdultPrice);
                } else if (childrenCount() > 0) {
                    totalPrice = MoneyCalculateUtils.addition(totalPrice, mChildrenPrice);
                }
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                totalPrice = getTotalMoney();
            }
        }
        return totalPrice;
    }

    /**
     * 计算费用总价格
     */
    private void calculationTotalPriceByCoupon() {
        if (mCurrentBean == null) {
            return;
        }
        int babyCount = 0;
        // In real-name mode the counts come from the chosen passengers, with type 1 as adult and
        // type 0 as child. Any other type is counted in neither, though its baby flag still
        // counts.
        if (mCurrentBean.isAuthAutoNym()) {
            mAdultCount = 0;
            mChildrenCount = 0;
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type == 1) {
                    mAdultCount++;
                } else if (result.type != null && result.type == 0) {
                    mChildrenCount++;
                }
                if (result.is_carry_baby == 1) {
                    babyCount++;
                }
            }
        } else {
            babyCount = Utils.toInt(tv_baby_count.getText().toString());
        }
        int buyInsurance = 0;//购买保险份数
        if (MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_price != null) {
            // One policy covers each adult, child and carried baby. For example, 2 adults, 1 child
            // and 1 baby at 10.0 each give 40.0.
            buyInsurance = mAdultCount + mChildrenCount + babyCount;
        }
        double insurancePrice = 0;//总保险价格
        if (buyInsurance > 0) {
            insurancePrice = buyInsurance * MmApplication.getInstance().selectedInsurance.insurance_product_price;
        }
        // The coupon is applied only when its amount is non-empty, is not "0.00", and the coupon
        // label does not read "不可用".
        if (!TextUtils.isEmpty(mCouponAmount) && !"0.00".equals(mCouponAmount) && !"不可用".equals(mCouponTv.getText().toString().trim())) {
            String total = "0.00";
            if (mCurrentBean != null && belong_type == 2) {
                // For belong_type 2 the fare is mTotalMoney times enterprise_discount, and neither
                // the coupon nor insurance is applied.
                total = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
            } else {
                // For example, 100.00 minus a 20.00 coupon plus 10.0 insurance plus 5 seat fee
                // shows 95.00.
                total = MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
                total = MoneyCalculateUtils.addition(total, insurancePrice + "");
            }
            total = MoneyCalculateUtils.addition(total, seatTotalPrice + "");
            // A coupon larger than the fare floors the shown total at "0.00".
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), MoneyCalculateUtils.compareTo(total, "0.00") > 0 ? total : "0.00"));
            deleteSeat();
        } else {
            String total = "0.00";
            if (mCurrentBean != null && belong_type == 2) {
                total = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
            } else {
                total = MoneyCalculateUtils.addition(mTotalMoney, insurancePrice + "");
            }
            total = MoneyCalculateUtils.addition(total, seatTotalPrice + "");
            // No coupon is subtracted here, so the total is shown without a floor at zero.
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), total));
            deleteSeat();
        }
    }

    /**
     * The checks run in order and stop at the first failure with a toast. Login comes first, then
     * passenger count, seats left at the end site, contact, chosen seats, and finally babies.
     */
    private void createOrder() {
        //验证登录
        UserInfoResult user = GlobalData.getInstance().getLoginUserInfo();
        if (user == null) {
            showToast("请您先登录!");
            return;
        }

        //验证人数
        if (mCurrentBean.isAuthAutoNym() && (selectedPassenger == null || selectedPassenger.size() == 0)) {
            showToast("请您添加乘车人!");
            return;
        }
        if (!mCurrentBean.isAuthAutoNym()) {
            if (mAdultCount <= 0 && mChildrenCount <= 0) {
                if(mCurrentBean.business_mode == 1){
                    showToast("请您添加乘车人数量!");
                    return;
                }
            }
        }

        if (mChildrenCount + mAdultCount > mEndSite.sell_num) {
            showToast("当前班次余票不足，可购票" + mEndSite.sell_num + "张");
            return;
        }

        //验证联系人
        String contractName = mContactsName.getText().toString().trim();
        String contractPhone = mContactsPhone.getText().toString().trim();
        // The name and phone stand in for each other. Only when both are empty does the order
        // stop.
        if (TextUtils.isEmpty(contractName) && !TextUtils.isEmpty(contractPhone)) {//名字为空，电话不为空，将电话赋给名字
            contractName = contractPhone;
        }
        if (TextUtils.isEmpty(contractPhone) && !TextUtils.isEmpty(contractName)) {//名字不为空，电话为空，将名字赋给电话
            contractPhone = contractName;
        }
        if (TextUtils.isEmpty(contractPhone)) {
            showToast("您还未完善乘车人信息！请完善后提交！");
            return;
        }

        // When the class requires seat choice, the number of picked seats must equal the passenger
        // count.
        if (getSumCount() != selectedList.size() && mCurrentBean.is_choose_seat == 1) {
            showToast("请选择" + getSumCount() + "个座位");
            return;
        }

        //验证携童
        int babyCount = 0;
        // The counts are rebuilt from the passenger list the same way as in
        // calculationTotalPriceByCoupon, so the submitted numbers match the displayed total.
        if (mCurrentBean.isAuthAutoNym()) {
            mAdultCount = 0;
            mChildrenCount = 0;
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type == 1) {
                    mAdultCount++;
                } else if (result.type != null && result.type == 0) {
                    mChildrenCount++;
                }
                if (result.is_carry_baby == 1) {
                    babyCount++;
                }
            }
        } else {
            babyCount = Utils.toInt(tv_baby_count.getText().toString());
        }
        // Each carried baby needs an adult, so 2 adults allow at most 2 babies.
        if (mAdultCount < babyCount) {
            showToast("携童数不能大于成人数！");
            return;
        }

        if (babyCount > mEndSite.baby_sell_num) {
            showToast("超过可售携童数量");
            return;
        }

        if (mChildrenCount == 0 && mAdultCount == 0) {
            if(mCurrentBean.business_mode == 1){
                showToast("请您添加乘车人");
                return;
            }
        }

        if (TextUtils.isEmpty(mTotalMoney)) {
            return;
        }

        String seatNos = "";
        for (SeatInfoMatrixResult bean : selectedList) {
            // This joins seat numbers with commas, for example "3,4,7". It is left "" when no seat
            // is picked.
            if (seatNos == "") {
                seatNos = bean.no;
            } else {
                seatNos += "," + bean.no;
            }
        }

        CreateInterCityOrderParams params = new CreateInterCityOrderParams();

        if (canJoinActivityResult != null) {
            //优惠活动id
            params.activity_id = canJoinActivityResult.activity_id;
        }

        /* 改签订单id*/
        params.rebook_order_id = mRebook_order_id;
        // 座位号
        params.seat_no = seatNos;
        //用户id
        params.user_id = user.user_id;
        params.classes_id = mClassesId;
        //联系人
        params.contacts = contractName;
        //联系人电话
        params.contacts_phone = contractPhone;
        //订单总金额
        params.order_amount = mTotalMoney;

        /*
         * 成人数
         */
        params.adult_num = String.valueOf(mAdultCount);
        /*
        * 成人票价
        */
        params.adult_price = mAdultPrice;
        /*
        * 儿童数
        */
        params.children_num = String.valueOf(mChildrenCount);
        /*
        * 儿童票价
        */
        params.children_price = mChildrenPrice;

        /*携童数*/
        params.baby_num = String.valueOf(babyCount);

        /* 所属渠道 */
        params.belong_type = belong_type;

        if (tv_wtx.getTag() != null && !"".equals(tv_wtx.getTag().toString())) {
            params.flight_no = tv_wtx.getTag().toString();
        }

        if (tv_airport_message.getTag() != null && !"".equals(tv_airport_message.getTag().toString())) {
            params.flight_date = tv_airport_message.getTag().toString();
        }

        params.remark = tv_remark.getText().toString();

        /*保险id*/
        if (MmApplication.getInstance().selectedInsurance != null) {
            if (MmApplication.getInstance().selectedInsurance.insurance_product_id != null && !"".equals(MmApplication.getInstance().selectedInsurance.insurance_product_id)) {
                params.insurance_product_id = MmApplication.getInstance().selectedInsurance.insurance_product_id;
            }
        }
        // Without a location fix, a fixed address and coordinates are sent so the call fields are
        // always filled.
        if (mCurrentLocation == null) {
            params.call_address = "示例省示例市示例区示例路1号";
            params.call_latitude = "30.000000";
            params.call_longitude = "104.000000";
        } else {
            /*发布地址*/
            params.call_address = mCurrentLocation.getAddress();
            /*发布经纬度*/
            params.call_latitude = String.valueOf(mCurrentLocation.getLatitude());
            params.call_longitude = String.valueOf(mCurrentLocation.getLongitude());
        }

        /*上车地*/
        if (mStartSite != null) {
            params.get_on_site_id = mStartSite.site_id;
            params.get_on_address = mStartSite.site_name;
            params.get_on_latitude = mStartSite.site_latitude;
            params.get_on_longitude = mStartSite.site_longitude;
        }
        /*下车地*/
        if (mEndSite != null) {
            params.get_down_site_id = mEndSite.site_id;
            params.get_down_address = mEndSite.site_name;
            params.get_down_latitude = mEndSite.site_latitude;
            params.get_down_longitude = mEndSite.site_longitude;
        }
        /*乘车人信息*/
        params.passengerInfolist = selectedPassenger;
        if (mCurrentBean.isAuthAutoNym()) {
            List<CreateInterCityOrderParams.VerificationPassenger> passengerList = new ArrayList<>();
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                CreateInterCityOrderParams.VerificationPassenger VerificationPassenger = new CreateInterCityOrderParams.VerificationPassenger();
                VerificationPassenger.id = result.id;
                VerificationPassenger.is_carry_baby = result.is_carry_baby + "";
                // Any passenger not typed 1, including a null type, is priced at the child fare.
                if (result.type == null || result.type != 1) {
                    VerificationPassenger.price = mChildrenPrice;
                } else {
                    VerificationPassenger.price = mAdultPrice;
                }
                VerificationPassenger.name = result.name;
                VerificationPassenger.type = result.type;
                VerificationPassenger.id_card = result.id_card;
                VerificationPassenger.id_type = result.id_type;
                passengerList.add(VerificationPassenger);
            }
            params.passenger_list = passengerList;
        }

        // 是否有可用代金券
        if (mCurrentCoupon != null && belong_type != 2) {
            params.coupon_sn = mCurrentCoupon.coupon_sn;
            params.coupon_io_type = mCurrentCoupon.coupon_io_type;
            params.pc_sn = mCurrentCoupon.pc_sn;
            params.channel = mCurrentCoupon.channel;
            params.coupon_deduction_amount = mCouponAmount;
        }

        if (mCurrentBean.classes_type == 2 && !TextUtils.isEmpty(mSelectScrollTimeDuration)) {
            params.booking_go_time = mSelectScrollTimeDuration;
        }

        /*是否参加满减活动*/
        params.is_join_fr_activity = mj_activity_id == null ? 0 : 1;

        params.travel_mode = 1;

        // A non-null mRebook_order_id routes the submission to the rebook quote instead of
        // creating a new order.
        if (mRebook_order_id != null) {
            // The rebook can proceed without a prompt when the class offers no insurance or a
            // priced product is already selected. Enterprise orders skip the prompt too.
            boolean price = mCurrentBean.insurance_product_info == null || mCurrentBean.insurance_product_info.size() <= 0
                    || (MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_price != null && !MmApplication.getInstance().selectedInsurance.insurance_product_price.equals(""));
            if (price || belong_type == 2) {
                httpEndorseOrder(params);
            } else {
                InsuranceHintDialog dialog = new InsuranceHintDialog(this, mCurrentBean.insurance_notice_url);
                dialog.setDialogCallback(new InsuranceHintDialog.DialogCallback() {
                    @Override
                    public void confirm() {
                        // Confirming does not submit. It selects insurance and notifies listeners,
                        // and the user must submit again. Cancelling submits without insurance.
                        if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0) {
                            InsuranceResult insuranceResult = null;
                            // Picks the cheapest product that has a price, so prices 5, null and 3
                            // select the one at 3. It stays null if none is priced.
                            for (int i = 0; i < mCurrentBean.insurance_product_info.size(); i++) {
                                if (insuranceResult == null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null) {
                                    insuranceResult = mCurrentBean.insurance_product_info.get(i);
                                }
                                if (insuranceResult != null && insuranceResult.insurance_product_price != null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null && insuranceResult.insurance_product_price > mCurrentBean.insurance_product_info.get(i).insurance_product_price) {
                                    insuranceResult = mCurrentBean.insurance_product_info.get(i);
                                }
                            }
                            MmApplication.getInstance().selectedInsurance = insuranceResult;

                            // Receivers registered for this action refresh after the shared
                            // insurance selection changes.
                            Intent broadcast = new Intent("android.broadcastreceiver.my.insurance");
                            sendBroadcast(broadcast);
                        }
                    }

                    @Override
                    public void cancel() {
                        httpEndorseOrder(params);
                    }
                });

                // Showing a dialog on a finishing activity would fail for lack of a valid window.
                if (!isFinishing()) {
                    dialog.show();
                }

            }
        } else {
            createOrderHttp(params);
        }
    }

    /**
     * Requests the rebook quote and opens the rebook confirmation with the quote merged into
     * params.
     */
    private void httpEndorseOrder(CreateInterCityOrderParams params) {
        new OrderServiceTask(ClassesInfoActivity.class.getSimpleName())
                .createInterCityRebookAmount(params, new ProgressResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> result, int doTag) {
                        if (result != null) {
                            try {
                                // The first result element is a JSON object string. Missing text
                                // fields read as "", but a missing need_pay throws, which is
                                // caught and leaves the user on this screen.
                                String endorse = result.result.get(0);
                                JSONObject jsonObject = new JSONObject(endorse);
                                params.refund_amound = jsonObject.optString("refund_amound");//退款金额
                                params.actual_amount = jsonObject.optString("actual_amount");//实付金额
                                params.rebook_explain = jsonObject.optString("rebook_explain");//改签说明
                                params.need_pay = jsonObject.getInt("need_pay");
                                Intent intent = new Intent(ClassesInfoActivity.this, EndorseConfirmActivity.class);
                                intent.putExtra("mCreateInterCityOrderParams", params);
                                intent.putExtra("mClassesInfoResult", mCurrentBean);
                                intent.putExtra("mArrivedArea", mArrivedArea);
                                intent.putExtra("mStartArea", mStartArea);
                                // The policy count is passed only when an insurance id is set that
                                // is not "-1". It is the sum of adults, children and babies.
                                if (params.insurance_product_id != null && !"-1".equals(params.insurance_product_id)) {
                                    intent.putExtra("insurance_num", Utils.toInt(params.adult_num) + Utils.toInt(params.children_num) + Utils.toInt(params.baby_num));
                                }
                                intent.putExtra("site_time", site_time);
                                intent.putExtra("remark", tv_remark.getText().toString());
                                intent.putExtra("mSelectScrollTimeDuration", mSelectScrollTimeDuration);
                                intent.putExtra("businessType", businessType);
                                intent.putExtra("trip_type", getIntent().getIntExtra("trip_type", 1));
                                // Closing the class list first means backing out of the
                                // confirmation does not return to a stale list.
                                AppManager.getAppManager().finishActivity(ClassesListActivity.class);
                                startActivityWithAnim(intent, true);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
    }
}
