package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.common.core.manager.AppManager;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateInterCityOrderParams;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateOrderV4Params;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult2;
import com.solraro.mifengtech.mmyueche.user.model.response.CreateOrderV4Result;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.order.TcuBusOrdersInfoCareModeActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DialogConfirmOneBtn;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.TcuBusEndorseConfirmActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.TcuBusOrdersInfoActivity;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Collects the passenger counts, seats, contacts, coupon and stops for a bus class. It builds one
 * order request from them and then either asks for a rebooking quote or creates a new order.
 */
public class TcuBusCreateOrderSubsectionActivity extends DefaultActivity {

    private ClassesInfoResult mCurrentBean;
    private String site_time = "";
    private CouponResult mCurrentCoupon;
    private Location mCurrentLocation;
    SiteResult mStartSite;
    SiteResult mEndSite;
    private String mSelectScrollTimeDuration;
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();

    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;

    @BindView(R.id.tv_children_count)
    TextView tv_children_count;

    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;

    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;

    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;

    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    private String mTotalMoney = "0.00";
    private int mAdultCount = 1;
    private int mChildrenCount;
    private String mAdultPrice  = "";
    private String mChildrenPrice = "";
    private String mClassesId;
    private String mj_activity_id = null;
    private int belong_type = 1;
    /**
     * Static fields keep their values across instances of this activity.
     */
    private static String mRebook_order_id;
    private static int mTripType = 1;

    private void createOrder() {
        // The counts start from the text fields. In real-name mode they are rebuilt further down.
        mChildrenCount = Utils.toInt(tv_children_count.getText().toString());
        mAdultCount = Utils.toInt(tv_adult_count.getText().toString());

        UserInfoResult user = GlobalData.getInstance().getLoginUserInfo();
        if (user == null) {
            showToast("请您先登录!");
            return;
        }

        // Real-name classes need at least one linked passenger.
        if (mCurrentBean.isAuthAutoNym()) {
            if (selectedPassenger == null || selectedPassenger.size() == 0) {
                showToast("请您添加乘车人!");
                return;
            }
        }

        if (!mCurrentBean.isAuthAutoNym()) {
            // 判断是否添加了成人或者儿童乘车人
            if (mAdultCount <= 0 && mChildrenCount <= 0 && mCurrentBean.business_mode == 1) {
                showToast("请您添加乘车人数量!");
                return;
            }
        }

        // 余票不足时提示
        if (mChildrenCount + mAdultCount > mEndSite.sell_num) {
            showToast("当前班次余票不足，可购票" + mEndSite.sell_num + "张");
            return;
        }
        String passengerTel = mContactsName.getText().toString().trim();
        String passengerName = mContactsPhone.getText().toString().trim();

        if (TextUtils.isEmpty(passengerTel) && !TextUtils.isEmpty(passengerName)) {
            passengerTel = passengerName;
        }

        if (TextUtils.isEmpty(passengerName) && !TextUtils.isEmpty(passengerTel)) {
            passengerName = passengerTel;
        }

        if (TextUtils.isEmpty(passengerName)) {
            showToast("您还未完善乘车人信息！请完善后提交！");
            return;
        }

        // When the class has a seat layout, exactly one seat must be picked for each counted
        // passenger.
        if (getSumCount() != selectedList.size() && hasSeatLayout(mCurrentBean)) {
            showToast("请选择" + getSumCount() + "个座位");
            return;
        }

        int temlBaby = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            // In real-name mode the counts typed into the text fields are discarded and rebuilt
            // from the selected passengers. Type 1 counts as an adult and type 0 as a child. A
            // passenger with a null or other type counts as neither. Every passenger with
            // is_carry_baby == 1 adds one carried infant.
            mChildrenCount = mAdultCount = 0;
            for (CustomerPassengerGetListResult passengerResult : selectedPassenger) {
                if (passengerResult.type != null && passengerResult.type == 1) {
                    mAdultCount += 1;
                } else if (passengerResult.type != null && passengerResult.type == 0) {
                    mChildrenCount += 1;
                }
                if (passengerResult.is_carry_baby == 1) temlBaby++;
            }
        } else {
            temlBaby = Utils.toInt(tv_baby_count.getText().toString());
        }

        // Each carried infant needs an adult. For example, 2 adults carrying 3 infants is
        // rejected.
        if (mAdultCount < temlBaby) {
            showToast("携童数不能大于成人数！");
            return;
        }

        // Carried infants have their own sale limit, baby_sell_num.
        if (mEndSite != null && temlBaby > mEndSite.baby_sell_num) {
            showToast("超过可售携童数量");
            return;
        }

        // This is checked again after the real-name recount, because passengers with a null or
        // unknown type can leave both counts at zero.
        if (mChildrenCount == 0 && mAdultCount == 0 && mCurrentBean.business_mode == 1) {
            showToast("请您添加乘车人");
            return;
        }

        // An empty total stops submission without a message.
        if (TextUtils.isEmpty(mTotalMoney)) return;
        CreateInterCityOrderParams params = new CreateInterCityOrderParams();
        // Seat numbers are sent comma-joined in selection order, for example "3,4,7". The value
        // stays empty when no seats were picked.
        String seat_nos = "";
        for (SeatInfoMatrixResult seatInfoMatrixResult : selectedList) {
            if (seat_nos == "") {
                seat_nos = seatInfoMatrixResult.no;
            } else {
                seat_nos += "," + seatInfoMatrixResult.no;
            }
        }
        // The chosen coupon is carried as the tag of the price view, and only its first detail
        // entry is sent.
        if (tv_coupon_price.getTag() != null) {
            CouponResult2 couponResult = (CouponResult2) tv_coupon_price.getTag();
            if (couponResult != null && couponResult.detail != null && couponResult.detail.size() > 0) {
                params.coupon_sn = couponResult.detail.get(0).coupon_sn;
                params.coupon_channel = couponResult.coupon_channel;
                params.coupon_io_type = couponResult.detail.get(0).coupon_io_type;
            }
        }
        params.baby_num = temlBaby + "";
        params.rebook_order_id = mRebook_order_id;
        params.seat_no = seat_nos;
        params.user_id = user.user_id;
        params.classes_id = mClassesId;
        params.contacts = passengerTel;
        params.contacts_phone = passengerName;
        params.order_amount = mTotalMoney;
        params.adult_num = String.valueOf(mAdultCount);
        params.adult_price = mAdultPrice;
        params.children_num = String.valueOf(mChildrenCount);
        params.children_price = mChildrenPrice;
        params.belong_type = belong_type;
        params.remark = tv_remark.getText().toString();

        // When no location is known, a fixed call address and coordinates are sent.
        if (mCurrentLocation == null) {
            params.call_address = "示例省示例市示例区示例路1号";
            params.call_latitude = "30.635338";
            params.call_longitude = "103.995791";
        } else {
            params.call_address = mCurrentLocation.getAddress();
            params.call_latitude = String.valueOf(mCurrentLocation.getLatitude());
            params.call_longitude = String.valueOf(mCurrentLocation.getLongitude());
        }

        if (mStartSite != null) {
            params.get_on_site_id = mStartSite.site_id;
            params.get_on_address = mStartSite.site_name;
            params.get_on_latitude = mStartSite.site_latitude;
            params.get_on_longitude = mStartSite.site_longitude;
        }

        if (mEndSite != null) {
            params.get_down_site_id = mEndSite.site_id;
            params.get_down_address = mEndSite.site_name;
            params.get_down_latitude = mEndSite.site_latitude;
            params.get_down_longitude = mEndSite.site_longitude;
        }
        if (selectedPassenger != null && selectedPassenger.size() > 0) {
            List<CreateInterCityOrderParams.VerificationPassenger> list = new ArrayList<>();
            for (CustomerPassengerGetListResult data : selectedPassenger) {
                CreateInterCityOrderParams.VerificationPassenger passenger = new CreateInterCityOrderParams.VerificationPassenger();
                passenger.is_carry_baby = "" + data.is_carry_baby;
                passenger.passenger_name = data.name;
                passenger.passenger_type = data.type;
                passenger.id_card = data.id_card;
                passenger.id_type = data.id_type;
                list.add(passenger);
            }
            params.passenger_list = list;
            // When is_auth_autonym is 0 but passengers were still linked, they must match the
            // entered counts both in total and by type. Type 1 is an adult and anything else,
            // including null, is a child. For example, 2 adults and 1 child need exactly 3 linked
            // passengers, two of them type 1.
            if (mCurrentBean.is_auth_autonym == 0) {
                if (selectedPassenger.size() != (getAdultCount() + childrenCount())) {
                    showToast("关联人数与乘车人数量不匹配");
                    return;
                }
                int tem1 = 0;
                int tem2 = 0;
                for (CustomerPassengerGetListResult data : selectedPassenger) {
                    if (data.type != null && data.type == 1) {
                        tem1++;
                    } else {
                        tem2++;
                    }
                }
                if (tem1 != getAdultCount() || tem2 != childrenCount()) {
                    showToast("关联人类型和乘车人类型不匹配");
                    return;
                }
            }
        }
        // The coupon id is sent only when belong_type is not 2.
        if (mCurrentCoupon != null && belong_type != 2) {
            params.coupon_id = mCurrentCoupon.coupon_id;
        }
        // booking_go_time is sent only for classes_type 2, and only when a time was picked.
        if (mCurrentBean.classes_type == 2) {
            if (!TextUtils.isEmpty(mSelectScrollTimeDuration)) {
                params.booking_go_time = mSelectScrollTimeDuration;
            }
        }
        // Activity participation is flagged 1 only when an activity id is set.
        params.is_join_fr_activity = mj_activity_id != null ? 1 : 0;
        params.travel_mode = 1;

        // A non-null rebook order id sends the request to the rebooking quote instead of creating
        // a new order. The id is static, so it is shared by every instance of this screen.
        if (mRebook_order_id != null) {
            httpEndorseOrder(params);
        } else {
            // 新下单
            createOrderHttpCode(params);
        }
    }

    private void httpEndorseOrder(CreateInterCityOrderParams params) {
        // baby_num defaults to "0" so the request always carries a number.
        if (TextUtils.isEmpty(params.baby_num)) params.baby_num = "0";
        TcuBusCarTask task = new TcuBusCarTask(TcuBusCreateOrderSubsectionActivity.class.getSimpleName());
        task.createInterCityRebookAmount(params, new DefaultActivity.ProgressResponseCallback<BaseResponse<String>>() {

            @Override
            public void onError(ResponseException e, int what) {
                DialogConfirmOneBtn dialogConfirmOneBtn = new DialogConfirmOneBtn(TcuBusCreateOrderSubsectionActivity.this);
                dialogConfirmOneBtn.setBtn_confirm("确定");
                dialogConfirmOneBtn.setTitle("");
                dialogConfirmOneBtn.setContent(e.getResult_msg(), false);
                dialogConfirmOneBtn.show();
            }

            @Override
            public void onFinish(int what) {
                mConfirmTv.setEnabled(true);
                dismissProgressDialog();
            }

            @Override
            public void onStart(int what) {
                // The confirm button stays disabled while the request runs, so a second tap cannot
                // submit twice. onFinish enables it again.
                mConfirmTv.setEnabled(false);
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponse<String> response, int what) {
                // A null response leaves the screen unchanged.
                if (response == null)
                    return;
                try {
                    // Only the first result string is read, and it is parsed as JSON. getInt
                    // throws when need_pay is missing or not numeric. The catch below then
                    // swallows that, and no navigation happens.
                    String login_info = response.result.get(0);
                    JSONObject jsonObject = new JSONObject(login_info);
                    params.refund_amound = jsonObject.optString("refund_amound");
                    params.actual_amount = jsonObject.optString("actual_amount");
                    params.rebook_explain = jsonObject.optString("rebook_explain");
                    params.need_pay = jsonObject.getInt("need_pay");
                    Intent intent = new Intent(TcuBusCreateOrderSubsectionActivity.this, TcuBusEndorseConfirmActivity.class);
                    intent.putExtra("mCreateInterCityOrderParams", params);
                    intent.putExtra("mClassesInfoResult", mCurrentBean);
                    // One insurance unit is counted per traveller, including infants, for example
                    // 2 + 1 + 1 = 4. This happens only when an insurance product is set and is not
                    // "-1".
                    if (params.insurance_product_id != null && !"-1".equals(params.insurance_product_id)) {
                        intent.putExtra("insurance_num", (Utils.toInt(params.adult_num) + Utils.toInt(params.children_num) + Utils.toInt(params.baby_num)));
                    }
                    intent.putExtra("site_time", site_time);
                    intent.putExtra("remark", tv_remark.getText().toString());
                    intent.putExtra("mSelectScrollTimeDuration", mSelectScrollTimeDuration);
                    intent.putExtra("trip_type", mTripType);
                    // The class list is closed before the confirm screen opens, so going back
                    // skips it.
                    AppManager.getAppManager().finishActivity(ClassesListActivity.class);
                    startActivityWithAnim(intent, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void createOrderHttpCode(CreateInterCityOrderParams params) {
        if (TextUtils.isEmpty(params.baby_num)) params.baby_num = "0";

        TcuBusCarTask task = new TcuBusCarTask(this);
        task.createOrderV4(CreateOrderV4Params.fromV3Params(params),
                new ProgressResponseCallback<BaseResponse<CreateOrderV4Result>>() {

                    @Override
                    public void onError(ResponseException e, int what) {
                        DialogConfirmOneBtn dialogConfirmOneBtn = new DialogConfirmOneBtn(TcuBusCreateOrderSubsectionActivity.this);
                        dialogConfirmOneBtn.setBtn_confirm("确定");
                        dialogConfirmOneBtn.setTitle("");
                        dialogConfirmOneBtn.setContent(e.getResult_msg(), false);
                        dialogConfirmOneBtn.show();
                    }

                    @Override
                    public void onStart(int what) {
                        // The confirm button stays disabled until onFinish, which prevents a
                        // duplicate order.
                        mConfirmTv.setEnabled(false);
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int what) {
                        super.onFinish(what);
                        mConfirmTv.setEnabled(true);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponse<CreateOrderV4Result> response, int what) {
                        if (response != null && response.result != null && !response.result.isEmpty()) {
                            CreateOrderV4Result resucccreateOrderResultlt = response.result.get(0);
                            String order_id = resucccreateOrderResultlt.order_id;
                            // need_pay is compared as the string "0". Any other value, including
                            // null, goes to payment.
                            if ("0".equals(resucccreateOrderResultlt.need_pay)) {
                                // 无需支付，直接进入订单详情
                                AppManager.getAppManager().finishActivity(TcuBusOrdersInfoActivity.class);
                                AppManager.getAppManager().finishActivity(TcuBusClassesListActivity.class);
                                Intent intent;
                                // Display mode picks which detail screen opens, the care-mode one
                                // or the standard one.
                                if (GlobalData.getInstance().getDisplayMode()) {
                                    intent = new Intent(getActivity(), TcuBusOrdersInfoCareModeActivity.class);
                                } else {
                                    intent = new Intent(getActivity(), TcuBusOrdersInfoActivity.class);
                                }
                                intent.putExtra("order_id", order_id);
                                startActivityWithAnim(intent, true);
                            } else {
                                AppManager.getAppManager().finishActivity(TcuBusClassesListActivity.class);
                                startActivityWithAnim(TcuBusRoutePayActivity.jump2Me(TcuBusCreateOrderSubsectionActivity.this, order_id, mCurrentBean.is_electronic_invoice), true);
                            }
                        }
                    }
                });
    }

    /**
     * Each string becomes both the display name and the payload of a wheel item. A null or empty
     * input gives an empty list.
     */
    private List<WheelSingleBean> convert2WheelSingleList(List<String> strings) {
        List<WheelSingleBean> singleBeens = new ArrayList<>();
        if (strings != null && strings.size() > 0) {
            for (String s : strings) {
                WheelSingleBean wheelSingleBean = new WheelSingleBean();
                wheelSingleBean.setName(s);
                wheelSingleBean.setObj(s);
                singleBeens.add(wheelSingleBean);
            }
        }

        return singleBeens;
    }
}
