package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;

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
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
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
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusRoutePayActivity;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

// Care-mode activity that validates passengers, seats and contacts and
// submits either a rebook inquiry or a new bus order.
public class TcuBusCreateOrderCareModeActivity extends DefaultActivity {


    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    private String site_time = "";

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    /**
     * 儿童数量
     */
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;

    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;


    private ClassesInfoResult mCurrentBean;


    private String mTotalMoney = "0.00";


    private int mAdultCount = 1;
    private int mChildrenCount;
    private String mAdultPrice = "";
    private String mChildrenPrice = "";
    private static String mRebook_order_id;
    private static SelectCityResult mStartArea;
    private static SelectCityResult mArrivedArea;
    private String mj_activity_id = null;


    SiteResult mStartSite;
    SiteResult mEndSite;
    private Location mCurrentLocation;

    private CouponResult mCurrentCoupon;

    private int belong_type = 1;

    private String mSelectScrollTimeDuration; // 选中滚动时间段

    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;

    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();

    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();

    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;

    private String mClassesId;


    /**
     * Runs the checks in order and stops at the first failure with a toast. If all pass, it builds
     * the request and sends a rebook inquiry when a rebook order id is set, otherwise it creates a
     * new order.
     */
    private void createOrder() {
        mChildrenCount = Utils.toInt(tv_children_count.getText().toString());
        mAdultCount = Utils.toInt(tv_adult_count.getText().toString());

        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        if (userInfo == null) {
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
            // Zero adults and zero children only block the order when business_mode is 1.
            if (mAdultCount <= 0 && mChildrenCount <= 0 && mCurrentBean.business_mode == 1) {
                showToast("请您添加乘车人数量!");
                return;
            }
        }


        // For example, with sell_num 3, 2 adults and 2 children make 4 and the order is refused.
        if (mChildrenCount + mAdultCount > mCurrentBean.sell_num) {
            showToast("当前班次余票不足，可购票" + mCurrentBean.sell_num + "张");
            return;
        }

        String name = mContactsName.getText().toString().trim();
        String phone = mContactsPhone.getText().toString().trim();

        // If only one of name and phone is filled, it is copied into the other. Only when both are
        // blank does the user get the toast.
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)) {
            name = phone;
        }
        if (TextUtils.isEmpty(phone) && !TextUtils.isEmpty(name)) {
            phone = name;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("您还未完善乘车人信息！请完善后提交！");
            return;
        }


        // A seat count mismatch only blocks the order when the class has a seat layout.
        if (getSumCount() != selectedList.size()) {
            if (hasSeatLayout(mCurrentBean)) {
                showToast("请选择" + getSumCount() + "个座位");
                return;
            }
        }

        int adultCount;
        int childrenCount;
        int babyCount = 0;
        // For real-name classes the counts come from the chosen passengers and overwrite the
        // values read from the views, so the later checks and the request use them. Type 1 is an
        // adult, type 0 a child, and a null or other type is neither. For example, types [1, 1, 0]
        // with one passenger carrying a baby give 2 adults, 1 child and 1 baby.
        if (mCurrentBean.isAuthAutoNym()) {
            adultCount = 0;
            childrenCount = 0;
            for (CustomerPassengerGetListResult bean : selectedPassenger) {
                if (bean.type != null && bean.type == 1) {
                    adultCount += 1;
                } else if (bean.type != null && bean.type == 0) {
                    childrenCount += 1;
                }

                if (bean.is_carry_baby == 1) {
                    babyCount += 1;
                }

            }
            mAdultCount = adultCount;
            mChildrenCount = childrenCount;
        } else {
            babyCount = Utils.toInt(tv_baby_count.getText().toString());
        }

        // Each carried baby needs an adult, so babies may not outnumber adults.
        if (mAdultCount < babyCount) {
            showToast("携童数不能大于成人数！");
            return;
        }

        if (babyCount > mCurrentBean.baby_sell_num) {
            showToast("超过可售携童数量");
            return;
        }

        //添加成人校验
        if (mChildrenCount == 0 && mAdultCount == 0 && mCurrentBean.business_mode == 1) {
            showToast("请您添加乘车人");
            return;
        }

        // An empty total stops the order silently, with no toast.
        if (TextUtils.isEmpty(mTotalMoney)) {
            return;
        }
        CreateInterCityOrderParams createOrderParams = new CreateInterCityOrderParams();


        // Joins the seat numbers with commas, so seats "3" and "4" become "3,4".
        String seatIdString = "";
        for (SeatInfoMatrixResult result : selectedList) {
            if (seatIdString == "") {
                seatIdString = result.no;
            } else {
                seatIdString += "," + result.no;
            }
        }

        // The coupon is read from the view's tag and cast to CouponResult2. Only the first detail
        // entry is sent.
        Object cp2 = tv_coupon_price.getTag();
        if (cp2 != null) {
            CouponResult2 couponResult2 = (CouponResult2) cp2;
            if (couponResult2 != null && couponResult2.detail != null && couponResult2.detail.size() > 0) {
                createOrderParams.coupon_sn = couponResult2.detail.get(0).coupon_sn;
                createOrderParams.coupon_channel = couponResult2.coupon_channel;
                createOrderParams.coupon_io_type = couponResult2.detail.get(0).coupon_io_type;

            }
        }


        // A non-null rebook order id also picks the rebook path at the end of this method.
        createOrderParams.rebook_order_id = mRebook_order_id;
        createOrderParams.seat_no = seatIdString;
        createOrderParams.user_id = userInfo.user_id;
        createOrderParams.classes_id = mClassesId;
        createOrderParams.contacts = name;
        createOrderParams.contacts_phone = phone;
        createOrderParams.order_amount = mTotalMoney;
        createOrderParams.adult_num = String.valueOf(mAdultCount);
        createOrderParams.adult_price = mAdultPrice;
        createOrderParams.children_num = String.valueOf(mChildrenCount);
        createOrderParams.children_price = mChildrenPrice;
        createOrderParams.baby_num = String.valueOf(babyCount);
        createOrderParams.belong_type = belong_type;
        createOrderParams.remark = tv_remark.getText().toString();

        // Without a current location, a fixed fallback address and coordinates are sent.
        if (mCurrentLocation == null) {
            createOrderParams.call_address = "示例地址";
            createOrderParams.call_latitude = "30.635338";
            createOrderParams.call_longitude = "103.995791";
        } else {
            createOrderParams.call_address = mCurrentLocation.getAddress();
            createOrderParams.call_latitude = String.valueOf(mCurrentLocation.getLatitude());
            createOrderParams.call_longitude = String.valueOf(mCurrentLocation.getLongitude());
        }
        // The boarding and alighting fields are only filled for sites that were chosen; otherwise
        // they keep the defaults of the params object.
        if (mStartSite != null) {
            createOrderParams.get_on_site_id = mStartSite.site_id;
            createOrderParams.get_on_address = mStartSite.site_name;
            createOrderParams.get_on_latitude = mStartSite.site_latitude;
            createOrderParams.get_on_longitude = mStartSite.site_longitude;
        }

        if (mEndSite != null) {
            createOrderParams.get_down_site_id = mEndSite.site_id;
            createOrderParams.get_down_address = mEndSite.site_name;
            createOrderParams.get_down_latitude = mEndSite.site_latitude;
            createOrderParams.get_down_longitude = mEndSite.site_longitude;
        }

        if (selectedPassenger != null && selectedPassenger.size() > 0) {
            List<CreateInterCityOrderParams.VerificationPassenger> passengers = new ArrayList<>();
            for (CustomerPassengerGetListResult bean : selectedPassenger) {
                CreateInterCityOrderParams.VerificationPassenger passenger = new CreateInterCityOrderParams.VerificationPassenger();
                passenger.is_carry_baby = bean.is_carry_baby + "";
                passenger.passenger_name = bean.name;
                passenger.passenger_type = bean.type;
                passenger.id_card = bean.id_card;
                passenger.id_type = bean.id_type;
                passengers.add(passenger);
            }
            createOrderParams.passenger_list = passengers;
            // 关联乘车人与所选人数、类型须一致
            if (mCurrentBean.is_auth_autonym == 0) {
                // Only for classes without real-name auth that have linked passengers: their
                // number must equal the adult plus child counts. The request params are already
                // partly filled, but nothing is sent if this check fails.
                if (selectedPassenger.size() != getAdultCount() + childrenCount()) {
                    showToast("关联人数与乘车人数量不匹配");
                    return;
                }
                int newAdultCount = 0;
                int newChildrenCount = 0;
                // Unlike the real-name tally above, any type other than 1, null included, counts
                // as a child here. For example, types [1, null] give 1 adult and 1 child.
                for (CustomerPassengerGetListResult bean : selectedPassenger) {
                    if (bean.type != null && bean.type == 1) {
                        newAdultCount++;
                    } else {
                        newChildrenCount++;
                    }
                }

                if (newAdultCount != getAdultCount() || newChildrenCount != childrenCount()) {
                    showToast("关联人类型和乘车人类型不匹配");
                    return;
                }
            }
        }

        // The coupon id is left out when belong_type is 2.
        if (mCurrentCoupon != null && belong_type != 2) {
            createOrderParams.coupon_id = mCurrentCoupon.coupon_id;
        }

        /**
         * 选择滚动时间段
         */
        if (mCurrentBean.classes_type == 2) {
            // A scroll time slot is only sent for classes_type 2 and only when one was selected.
            if (!TextUtils.isEmpty(mSelectScrollTimeDuration)) {
                createOrderParams.booking_go_time = mSelectScrollTimeDuration;
            }
        }


        // Any non-null activity id, an empty one too, marks the order as joining the activity.
        createOrderParams.is_join_fr_activity = mj_activity_id != null ? 1 : 0;


        createOrderParams.travel_mode = 1;


        // Only id, name and code are copied, so the saved route carries just those three fields.
        if (mStartArea != null && mArrivedArea != null) {
            SelectCityResult start = new SelectCityResult();
            start.id = mStartArea.id;
            start.name = mStartArea.name;
            start.code = mStartArea.code;
            SelectCityResult end = new SelectCityResult();
            end.id = mArrivedArea.id;
            end.name = mArrivedArea.name;
            end.code = mArrivedArea.code;
            //保存线路
            GlobalData.getInstance().saveCommonlyLineTcuBus(start, end);
        }

        if (mRebook_order_id != null) {
            httpEndorseOrder(createOrderParams);
        } else {

            createOrderHttpCode(createOrderParams);
        }

    }

    /**
     * 改签询价
     */
    private void httpEndorseOrder(final CreateInterCityOrderParams params) {

        TcuBusCarTask tcuBusCarTask = new TcuBusCarTask(TcuBusCreateOrderCareModeActivity.class.getSimpleName());
        tcuBusCarTask.createInterCityRebookAmount(params, new ProgressResponseCallback<BaseResponse<String>>() {

            @Override
            public void onSuccess(BaseResponse<String> result, int flag) {
                if (result != null) {
                    try {
                        // Expects the first result element to be a JSON string. A missing element
                        // or a missing "need_pay" throws, and the catch only logs it, so the user
                        // stays on this screen with no message.
                        String json = result.result.get(0);

                        JSONObject jsonObject = new JSONObject(json);
                        params.refund_amound = jsonObject.optString("refund_amound");
                        params.actual_amount = jsonObject.optString("actual_amount");
                        params.rebook_explain = jsonObject.optString("rebook_explain");
                        params.need_pay = jsonObject.getInt("need_pay");
                        Intent intent = new Intent(TcuBusCreateOrderCareModeActivity.this,
                                TcuBusEndorseConfirmActivity.class);
                        intent.putExtra("mCreateInterCityOrderParams", params);
                        intent.putExtra("mClassesInfoResult", mCurrentBean);

                        intent.putExtra("mArrivedArea", mArrivedArea);
                        intent.putExtra("mStartArea", mStartArea);

                        if (params.insurance_product_id != null && !"-1".equals(params.insurance_product_id)) {
                            // The insurance count covers every traveller, babies included. For
                            // example, 2 adults, 1 child and 1 baby give 4. It is only passed when
                            // a product id is set and is not "-1".
                            int insuranceNum = Utils.toInt(params.adult_num) + Utils.toInt(params.children_num)
                                    + Utils.toInt(params.baby_num);
                            intent.putExtra("insurance_num", insuranceNum);
                        }
                        intent.putExtra("site_time", site_time);
                        intent.putExtra("remark", tv_remark.getText().toString());
                        intent.putExtra("mSelectScrollTimeDuration", mSelectScrollTimeDuration);

                        // Closes the class list before opening the rebook confirm screen.
                        AppManager.getAppManager().finishActivity(ClassesListActivity.class);
                        startActivityWithAnim(intent, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }


            @Override
            public void onStart(int flag) {
                // The confirm button stays disabled while the request is in flight, so it cannot
                // be submitted twice.
                mConfirmTv.setEnabled(false);
            }

            @Override
            public void onFinish(int flag) {
                mConfirmTv.setEnabled(true);

            }

            @Override
            public void onError(ResponseException error, int flag) {
                // Server errors are shown in a one-button dialog with the server's message.
                DialogConfirmOneBtn dialog = new DialogConfirmOneBtn(TcuBusCreateOrderCareModeActivity.this);
                dialog.setBtn_confirm("确定");
                dialog.setTitle("");
                dialog.setContent(error.getResult_msg(), false);
                dialog.show();
            }

        });
    }

    /**
     * 创建订单
     */
    private void createOrderHttpCode(CreateInterCityOrderParams params) {
        TcuBusCarTask tcuBusCarTask = new TcuBusCarTask(this);
        tcuBusCarTask.createOrderV4(CreateOrderV4Params.fromV3Params(params),
                new ProgressResponseCallback<BaseResponse<CreateOrderV4Result>>() {

                    @Override
                    public void onSuccess(BaseResponse<CreateOrderV4Result> result, int flag) {

                        if (result != null) {
                            if (result.result != null && !result.result.isEmpty()) {
                                CreateOrderV4Result createOrderResult = result.result.get(0);
                                String orderId = createOrderResult.order_id;
                                // Here need_pay is compared as the string "0", while the rebook
                                // reply reads it as an int. "0" opens the order details screen;
                                // any other value opens the payment screen.
                                if ("0".equals(createOrderResult.need_pay)) {
                                    // An order that needs no payment closes both the order details
                                    // and class list screens before opening the care-mode details.
                                    AppManager.getAppManager().finishActivity(TcuBusOrdersInfoActivity.class);
                                    AppManager.getAppManager().finishActivity(TcuBusClassesListActivity.class);
                                    Intent intent = new Intent(getActivity(),
                                            TcuBusOrdersInfoCareModeActivity.class);
                                    intent.putExtra("order_id", orderId);
                                    startActivityWithAnim(intent, true);
                                } else {
                                    AppManager.getAppManager().finishActivity(TcuBusClassesListActivity.class);
                                    startActivityWithAnim(TcuBusRoutePayActivity.jump2Me(TcuBusCreateOrderCareModeActivity.this, orderId, mCurrentBean.is_electronic_invoice), true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onStart(int flag) {
                        mConfirmTv.setEnabled(false);
                    }

                    @Override
                    public void onFinish(int flag) {
                        super.onFinish(flag);
                        mConfirmTv.setEnabled(true);
                    }

                    @Override
                    public void onError(ResponseException error, int flag) {
                        DialogConfirmOneBtn dialog = new DialogConfirmOneBtn(TcuBusCreateOrderCareModeActivity.this);
                        dialog.setBtn_confirm("确定");
                        dialog.setTitle("");
                        dialog.setContent(error.getResult_msg(), false);
                        dialog.show();
                    }
                });

    }

    /**
     * Each string is used as both the name and the object of a wheel item. A null or empty input
     * gives an empty list, never null.
     */
    private List<WheelSingleBean> convert2WheelSingleList(List<String> stringList) {
        List<WheelSingleBean> singleBeans = new ArrayList<>();

        if (stringList != null && stringList.size() > 0) {
            for (String res : stringList) {
                WheelSingleBean singleBean = new WheelSingleBean();
                singleBean.setName(res);
                singleBean.setObj(res);
                singleBeans.add(singleBean);
            }
        }

        return singleBeans;
    }

}
