package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;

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
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.EndorseConfirmActivity;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class CityCreateOrderCareModeActivity extends DefaultActivity {
    private int mAdultCount;
    private int mChildrenCount;
    private String mAdultPrice;
    private String mChildrenPrice;
    private String mj_activity_id;
    CanJoinActivityResult canJoinActivityResult;

    private static String mRebook_order_id;
    private String mCouponAmount;
    private List<CustomerPassengerGetListResult> selectedPassenger;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;

    private ClassesInfoResult mCurrentBean;

    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;

    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;

    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;


    private String mTotalMoney;
    private String mClassesId;
    private Location mCurrentLocation;
    private String site_time;

    @BindView(R.id.tv_stroke_confirm_coupon)
    TextView mCouponTv;
    @BindView(R.id.tv_wtx)
    TextView tv_wtx;
    @BindView(R.id.tv_airport_message)
    TextView tv_airport_message;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    private int belong_type;
    private String mSelectScrollTimeDuration;
    private static int mTransport_pud_mode = -1;
    private static int mBooking_mode = 1;

    public int seatTotalPrice;
    private List<SeatInfoMatrixResult> selectedList;

    SiteResult mStartSite;
    SiteResult mEndSite;

    /**
     * Recomputes the displayed total from mTotalMoney, the coupon, insurance and seat fees. It
     * does nothing until mCurrentBean is set. In real-name mode selectedPassenger must be
     * non-null.
     */
    private void calculationTotalPriceByCoupon() {
        if (null == mCurrentBean) return;
        double priceTotal = 0;
        int totalbaby;
        // In real-name mode the adult and child counts are rebuilt from the checked passengers.
        // Type 1 counts as an adult and type 0 as a child; a null or other type counts as neither,
        // but its carried baby still counts.
        if (mCurrentBean.isAuthAutoNym()) {//用实名制的就用勾选的人来计算孩子个数
            mAdultCount = 0;
            mChildrenCount = 0;
            totalbaby = 0;
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type == 1)
                    mAdultCount += 1;
                else if (result.type != null && result.type == 0)
                    mChildrenCount += 1;
                if (result.is_carry_baby == 1)
                    totalbaby += 1;
            }
        } else
            totalbaby = Utils.toInt(tv_baby_count.getText().toString());
        // Carried babies are included in the insurance head count, so each one adds a premium even
        // though they are not in the adult or child counts.
        int passenger_peopleNum = mAdultCount +  mChildrenCount + totalbaby;
        if (passenger_peopleNum > 0) {
            if (MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_price != null)
                priceTotal = passenger_peopleNum * MmApplication.getInstance().selectedInsurance.insurance_product_price;//保险这一堆
        }
        // The coupon branch applies only when the amount is non-empty, is not "0.00" and the
        // coupon label is not the "无可用" placeholder. Example: total "100.00", coupon "20.00", two
        // people at insurance 5 gives 100 - 20 + 10 = 90, plus seatTotalPrice 3 = 93.
        if (!TextUtils.isEmpty(mCouponAmount) &&//优惠券金额不为空不为0  且  选中的优惠券不为0元优惠券
                !"0.00".equals(mCouponAmount) && !"无可用".equals(mCouponTv.getText().toString().trim())) {
            String totalPrice;
            // For belong_type 2 the total is only mTotalMoney times enterprise_discount, with no
            // coupon or insurance. This matches createOrder, which sends no coupon for that type.
            if (null != mCurrentBean && belong_type == 2)
                totalPrice = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);//总价*0.xx
            else totalPrice = MoneyCalculateUtils.addition(MoneyCalculateUtils.subtract(
                    mTotalMoney, mCouponAmount), priceTotal + "");
            String s;
            totalPrice = MoneyCalculateUtils.addition(totalPrice, seatTotalPrice + "");
            // Only this coupon branch clamps a negative result to "0.00". The no-coupon path below
            // never goes under mTotalMoney plus seat fees.
            if (MoneyCalculateUtils.compareTo(totalPrice, "0.00") > 0) {//逻辑判断后最终总价大于0，那就显示计算后的总价，否则显示0.00
                s = totalPrice;
            } else s = "0.00";
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), s));
            deleteSeat();
            return;
        }
        String totalValue;
        if (null != mCurrentBean && belong_type == 2)
            totalValue = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
        else {
            totalValue = MoneyCalculateUtils.addition(mTotalMoney, priceTotal + "");
        }
        totalValue = MoneyCalculateUtils.addition(totalValue, seatTotalPrice + "");
        mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), totalValue));
        deleteSeat();
    }


    private CouponResult mCurrentCoupon;
    private void createOrder() {
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null) {
            showToast("请您先登录!");
            return;
        }
        // The checks run in this order so the user sees the first missing input. mEndSite must be
        // checked before its sell_num and baby_sell_num are read below.
        if (mCurrentBean.isAuthAutoNym() && (selectedPassenger == null || selectedPassenger.size() == 0)){
            showToast("请您添加乘车人!");
            return;
        }

        // Without real-name mode, an empty passenger count blocks the order only for business_mode
        // 1.
        if (!mCurrentBean.isAuthAutoNym() && mAdultCount <= 0 && mChildrenCount <= 0 // 没有实名制  判断没有乘车人的逻辑
                && mCurrentBean.business_mode == 1) {
            showToast("请您添加乘车人数量!");
            return;
        }
        //刷新座位逻辑，判断余票还是否足够
        if (mEndSite == null){
            showToast("请先选择下车点");
            return;
        }
        // Babies are not part of this ticket count; they are limited separately by baby_sell_num
        // further down.
        int numCount = mChildrenCount + mAdultCount;
        if (numCount > mEndSite.sell_num){
            showToast("当前班次余票不足，可购票" + mEndSite.sell_num + "张");
            return;
        }
        String contactName = mContactsName.getText().toString().trim();
        String contactPhone = mContactsPhone.getText().toString().trim();
        // Either contact field fills the other when only one is given, so the order fails only
        // when both are empty.
        if (TextUtils.isEmpty(contactName) && !TextUtils.isEmpty(contactPhone))
            contactName = contactPhone;
        if (TextUtils.isEmpty(contactPhone) && !TextUtils.isEmpty(contactName))
            contactPhone = contactName;
        if (TextUtils.isEmpty(contactPhone)) {
            showToast("您还未完善乘车人信息！请完善后提交！");
            return;
        }
        // When the class uses seat choice, the number of chosen seats must equal getSumCount().
        // selectedList is iterated below in every case, so it must be non-null even when seat
        // choice is off.
        if (getSumCount() !=  selectedList.size() && mCurrentBean.is_choose_seat == 1){
            showToast("请选择" + getSumCount()+ "个座位");
            return;
        }
        int baby_peopleNum;
        // The counts are rebuilt from the checked passengers before the baby rules run. This way
        // adult_num and children_num in the request match the passenger list, whatever an earlier
        // price calculation left.
        if (mCurrentBean.isAuthAutoNym()) {//用实名制的就用勾选的人来计算孩子个数
            baby_peopleNum = 0;
            mAdultCount = 0;
            mChildrenCount = 0;
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type == 1){
                    mAdultCount += 1;
                }else if (result.type != null && result.type == 0){
                    mChildrenCount += 1;
                }
                if (result.is_carry_baby == 1)
                    baby_peopleNum += 1;
            }
        }else
            baby_peopleNum = Utils.toInt(tv_baby_count.getText().toString());
        // Each carried baby needs an adult: two adults with three babies is rejected.
        if (mAdultCount < baby_peopleNum){
            showToast("携童数不能大于成人数！");
            return;
        }
        if (baby_peopleNum > mEndSite.baby_sell_num){
            showToast("超过可售携童数量");
            return;
        }
        if (mChildrenCount == 0 && mAdultCount == 0 && mCurrentBean.business_mode == 1) {
            showToast("请您添加乘车人");
            return;
        }
        // No request can be built without a total amount, and this return shows no message.
        if (TextUtils.isEmpty(mTotalMoney)) {
            return;
        }

        CreateInterCityOrderParams mCreateInterCityOrderParams = new CreateInterCityOrderParams();
        String seat_nos = "";
        for (SeatInfoMatrixResult result : selectedList){
            // The first seat replaces the initial empty literal and later seats are appended after
            // a comma. For example, seats 3 and 5 give "3,5", and an empty list gives "".
            if (seat_nos == ""){
                seat_nos = result.no;
            }else {
                seat_nos += "," + result.no;
            }
        }
        if (canJoinActivityResult != null)
            mCreateInterCityOrderParams.activity_id = canJoinActivityResult.activity_id;
        mCreateInterCityOrderParams.rebook_order_id = mRebook_order_id;
        mCreateInterCityOrderParams.seat_no = seat_nos;
        mCreateInterCityOrderParams.user_id = loginUserInfo.user_id;
        mCreateInterCityOrderParams.classes_id = mClassesId;
        mCreateInterCityOrderParams.contacts = contactName;
        mCreateInterCityOrderParams.contacts_phone = contactPhone;
        mCreateInterCityOrderParams.order_amount = mTotalMoney;
        mCreateInterCityOrderParams.adult_num = String.valueOf(mAdultCount);
        mCreateInterCityOrderParams.adult_price = mAdultPrice;
        mCreateInterCityOrderParams.children_num = String.valueOf(mChildrenCount);
        mCreateInterCityOrderParams.children_price = mChildrenPrice;
        mCreateInterCityOrderParams.baby_num = String.valueOf(baby_peopleNum);
        mCreateInterCityOrderParams.belong_type = belong_type;
        // The flight number and date come from view tags, not the visible text. An empty or
        // missing tag leaves the field unset.
        if(tv_wtx.getTag() != null && !"".equals(tv_wtx.getTag().toString()))
            mCreateInterCityOrderParams.flight_no = tv_wtx.getTag().toString();
        if(tv_airport_message.getTag() != null && !"".equals(tv_airport_message.getTag().toString()))
            mCreateInterCityOrderParams.flight_date = tv_airport_message.getTag().toString();
        mCreateInterCityOrderParams.remark = tv_remark.getText().toString();

        if (MmApplication.getInstance().selectedInsurance != null){
            if (MmApplication.getInstance().selectedInsurance.insurance_product_id != null && !"".equals(MmApplication.getInstance().selectedInsurance.insurance_product_id))
                mCreateInterCityOrderParams.insurance_product_id = MmApplication.getInstance().selectedInsurance.insurance_product_id;
        }
        // Without a location fix, the call fields are still filled from fixed values so the
        // request is never sent without them.
        if (mCurrentLocation == null) {
            mCreateInterCityOrderParams.call_address = "示例省示例市示例区示例路1号";
            mCreateInterCityOrderParams.call_latitude = "30.000000";
            mCreateInterCityOrderParams.call_longitude = "104.000000";
        } else {
            mCreateInterCityOrderParams.call_address = mCurrentLocation.getAddress();
            mCreateInterCityOrderParams.call_latitude = String.valueOf(mCurrentLocation.getLatitude());
            mCreateInterCityOrderParams.call_longitude = String.valueOf(mCurrentLocation.getLongitude());
        }

        if (mStartSite != null) {
            mCreateInterCityOrderParams.get_on_site_id = mStartSite.site_id;
            mCreateInterCityOrderParams.get_on_address = mStartSite.site_name;
            mCreateInterCityOrderParams.get_on_latitude = mStartSite.site_latitude;
            mCreateInterCityOrderParams.get_on_longitude = mStartSite.site_longitude;
        }

        if (mEndSite != null) {
            mCreateInterCityOrderParams.get_down_site_id = mEndSite.site_id;
            mCreateInterCityOrderParams.get_down_address = mEndSite.site_name;
            mCreateInterCityOrderParams.get_down_latitude = mEndSite.site_latitude;
            mCreateInterCityOrderParams.get_down_longitude = mEndSite.site_longitude;
        }
        mCreateInterCityOrderParams.passengerInfolist = selectedPassenger;
        // Only real-name orders carry passenger_list. Each entry is priced by type: type 1 gets
        // the adult price, and any other type, including null, gets the child price.
        if (mCurrentBean.isAuthAutoNym()) {
            List<CreateInterCityOrderParams.VerificationPassenger> list = new ArrayList<>();
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                CreateInterCityOrderParams.VerificationPassenger verificationPassenger = new CreateInterCityOrderParams.VerificationPassenger();
                verificationPassenger.id = result.id;
                verificationPassenger.is_carry_baby = result.is_carry_baby + "";
                if (result.type != null && result.type == 1)
                    verificationPassenger.price = mAdultPrice;
                else
                    verificationPassenger.price = mChildrenPrice;

                verificationPassenger.name = result.name;
                verificationPassenger.type = result.type;
                verificationPassenger.id_card = result.id_card;
                verificationPassenger.id_type = result.id_type;
                list.add(verificationPassenger);
            }
            mCreateInterCityOrderParams.passenger_list = list;
        }
        // The coupon is sent only outside belong_type 2, where the enterprise discount replaces
        // it.
        if (null != mCurrentCoupon && belong_type != 2) {
            mCreateInterCityOrderParams.coupon_sn = mCurrentCoupon.coupon_sn;
            mCreateInterCityOrderParams.coupon_io_type = mCurrentCoupon.coupon_io_type;
            mCreateInterCityOrderParams.pc_sn = mCurrentCoupon.pc_sn;
            mCreateInterCityOrderParams.channel = mCurrentCoupon.channel;
            mCreateInterCityOrderParams.coupon_deduction_amount = mCouponAmount;
        }
        // The booking window is sent only for classes_type 2, and only when one has been picked.
        if (mCurrentBean.classes_type == 2 && !TextUtils.isEmpty(mSelectScrollTimeDuration)) {// 预约时间（如9:00-9:30）
            mCreateInterCityOrderParams.booking_go_time = mSelectScrollTimeDuration;
        }
        mCreateInterCityOrderParams.is_join_fr_activity = mj_activity_id != null ? 1 : 0;
        mCreateInterCityOrderParams.travel_mode = 1;
        // A non-null mRebook_order_id turns this into a rebook. It goes through the rebook amount
        // query instead of a direct order.
        if (mRebook_order_id != null) {
            //如果是改签的订单，直接判断有没有保险，再判断是否修改
            boolean have_no_insurance = false;
            // The hint appears only when the class offers insurance and no selection with a
            // non-empty price exists.
            if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size()>0) {
                if (MmApplication.getInstance().selectedInsurance == null || MmApplication.getInstance().selectedInsurance.insurance_product_price == null || MmApplication.getInstance().selectedInsurance.insurance_product_price.equals(""))
                    have_no_insurance = true;
            }
            if (have_no_insurance && belong_type!=2) {
                InsuranceHintDialog hintDialog = new InsuranceHintDialog(this, mCurrentBean.insurance_notice_url);
                hintDialog.setDialogCallback(new InsuranceHintDialog.DialogCallback() {
                    @Override
                    public void confirm() {
                        if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size()>0){
                            InsuranceResult insuranceResult = null;
                            for (int i = 0; i< mCurrentBean.insurance_product_info.size();i++){
                                if (insuranceResult == null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null)
                                    insuranceResult = mCurrentBean.insurance_product_info.get(i);
                                if (insuranceResult != null && insuranceResult.insurance_product_price != null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null){
                                    if (insuranceResult.insurance_product_price > mCurrentBean.insurance_product_info.get(i).insurance_product_price)
                                        insuranceResult = mCurrentBean.insurance_product_info.get(i);
                                }
                            }
                            MmApplication.getInstance().selectedInsurance = insuranceResult;
                            Intent intent = new Intent("android.broadcastreceiver.my.insurance");
                            sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void cancel() {
                        httpEndorseOrder(mCreateInterCityOrderParams);
                    }
                });
                // While the activity is finishing, the dialog is not shown and nothing is
                // submitted.
                if (!isFinishing())
                    hintDialog.show();
            }else {
                httpEndorseOrder(mCreateInterCityOrderParams);
            }
        } else {
            createOrderHttp(mCreateInterCityOrderParams);
        }
    }

    /**
     * 改签订单之前 先判断补差额是多少 然后跳转到改签确认页 显示金额
     */
    private void httpEndorseOrder(final CreateInterCityOrderParams mCreateInterCityOrderParams) {
        OrderServiceTask mOrderServiceTask = new OrderServiceTask(CityCreateOrderCareModeActivity.class.getSimpleName());
        mOrderServiceTask.createInterCityRebookAmount(mCreateInterCityOrderParams, new ProgressResponseCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> mBaseResponse, int flag) {
                if (mBaseResponse != null) {
                    try {
                        // The first element of result must be a JSON object string. getInt throws
                        // when need_pay is missing or not an int; the catch below then only logs,
                        // and no page opens.
                        String data = mBaseResponse.result.get(0);
                        JSONObject object = new JSONObject(data);
                        mCreateInterCityOrderParams.refund_amound = object.optString("refund_amound");
                        mCreateInterCityOrderParams.actual_amount = object.optString("actual_amount");
                        mCreateInterCityOrderParams.rebook_explain = object.optString("rebook_explain");
                        mCreateInterCityOrderParams.need_pay = object.getInt("need_pay");

                        Intent mIntent = new Intent(CityCreateOrderCareModeActivity.this, EndorseConfirmActivity.class);
                        mIntent.putExtra("mCreateInterCityOrderParams", mCreateInterCityOrderParams);
                        mIntent.putExtra("mClassesInfoResult", mCurrentBean);
                        mIntent.putExtra("mArrivedArea", mArrivedArea);
                        mIntent.putExtra("mStartArea", mStartArea);
                        // insurance_num is the adult, child and baby total, matching the insurance
                        // head count in the price calculation. It is set only when an insurance id
                        // other than "-1" is present.
                        if (!"-1".equals(mCreateInterCityOrderParams.insurance_product_id) && mCreateInterCityOrderParams.insurance_product_id != null){
                            int insurance_num = Utils.toInt(mCreateInterCityOrderParams.adult_num) +  Utils.toInt(mCreateInterCityOrderParams.children_num) +
                                    Utils.toInt(mCreateInterCityOrderParams.baby_num); // 后台人数
                            mIntent.putExtra("insurance_num", insurance_num);
                        }
                        mIntent.putExtra("site_time", site_time);
                        mIntent.putExtra("remark", tv_remark.getText().toString());
                        mIntent.putExtra("mSelectScrollTimeDuration", mSelectScrollTimeDuration);
                        mIntent.putExtra("businessType", businessType);
                        mIntent.putExtra("trip_type", getIntent().getIntExtra("trip_type", 1));

                        // The class list is closed before the confirm page opens, so going back
                        // does not return to a stale class list.
                        AppManager.getAppManager().finishActivity(ClassesListActivity.class);
                        startActivityWithAnim(mIntent, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The booking and transport modes are static, so they are shared by every instance of this
     * activity. transport_pud_mode is sent only when it is not -1, which means unset.
     */
    private void createOrderHttp(final CreateInterCityOrderParams mCreateInterCityOrderParams) {
        mCreateInterCityOrderParams.booking_mode = mBooking_mode;
        if (mTransport_pud_mode != -1)
            mCreateInterCityOrderParams.transport_pud_mode = mTransport_pud_mode;
        boolean have_no_insurance = false;
        // This is the same insurance hint rule as the rebook path. Confirming only changes the
        // selection, and cancelling submits the order without insurance.
        if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size()>0) {
            if (MmApplication.getInstance().selectedInsurance == null || MmApplication.getInstance().selectedInsurance.insurance_product_price == null || MmApplication.getInstance().selectedInsurance.insurance_product_price.equals(""))
                have_no_insurance = true;
        }
        if (have_no_insurance && belong_type!=2) {
            InsuranceHintDialog hintDialog = new InsuranceHintDialog(this, mCurrentBean.insurance_notice_url);
            hintDialog.setDialogCallback(new InsuranceHintDialog.DialogCallback() {
                @Override
                public void confirm() {
                    if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size()>0){
                        InsuranceResult insuranceResult = null;
                        for (int i = 0; i< mCurrentBean.insurance_product_info.size();i++){
                            if (insuranceResult == null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null)
                                insuranceResult = mCurrentBean.insurance_product_info.get(i);
                            if (insuranceResult != null && insuranceResult.insurance_product_price != null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null){
                                if (insuranceResult.insurance_product_price > mCurrentBean.insurance_product_info.get(i).insurance_product_price)
                                    insuranceResult = mCurrentBean.insurance_product_info.get(i);
                            }
                        }
                        MmApplication.getInstance().selectedInsurance = insuranceResult;
                        Intent intent = new Intent("android.broadcastreceiver.my.insurance");
                        sendBroadcast(intent);
                    }
                }

                @Override
                public void cancel() {
                    createOrderHttpCode(mCreateInterCityOrderParams);
                }
            });
            if (!isFinishing())
                hintDialog.show();
        }else {
            createOrderHttpCode(mCreateInterCityOrderParams);
        }
    }
    /**
     * These static fields are shared across instances and are forwarded to EndorseConfirmActivity
     * on the rebook path.
     */
    private static int businessType = 1;
    private static SelectCityResult mArrivedArea;
    private static SelectCityResult mStartArea;
}
