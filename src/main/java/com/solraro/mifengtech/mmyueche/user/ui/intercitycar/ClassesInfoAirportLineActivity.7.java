package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.manager.AppManager;
import com.common.core.utils.CmLog;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.LocationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateInterCityOrderParams;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateOrderV4Params;
import com.solraro.mifengtech.mmyueche.user.model.response.AirportModeLineInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.InterCityCarOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.IDCardUtil;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约单界面
 */
public class ClassesInfoAirportLineActivity extends DefaultActivity implements LocationManager.LocationListener {

    /**
     * These fields are static, so they are shared by every instance of this screen and keep their
     * values after it is destroyed.
     */
    private static SelectCityResult mArrivedArea;
    private static int mBusiness_mode;
    private static String mRebook_order_id;
    public static int mSpecial_offer_status;
    private static SelectCityResult mStartArea;
    private static String mStartDate;

    private String mClassesId;
    ClassesInfoResult mCurrentBean;

    private List<CustomerPassengerGetListResult> selectedPassenger;

    //适时点定位
    private Location mCurrentLocation;

    private int mAdultCount;
    private boolean lj_can_use_coupon;
    private boolean mj_can_use_coupon;
    private int duration;
    CanJoinActivityResult canJoinActivityResult;
    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;
    //立减优惠活动id
    private String lj_activity_id;
    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;

    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;
    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;

    private MyBroadcastReceiver myBroadcastReceiver;

    private int belong_type;
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;

    private void createOrderHttp(CreateInterCityOrderParams createInterCityOrderParams) {
        // Only an insurance product whose price is set passes this check; the order is created
        // either way.
        if(mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0 && MmApplication.getInstance().selectedInsurance != null
        && MmApplication.getInstance().selectedInsurance.insurance_product_price != null){
            MmApplication.getInstance().selectedInsurance.insurance_product_price.equals("");
        }
        createOrderHttpCode(createInterCityOrderParams);
    }

    final void createOrderHttpCode(CreateInterCityOrderParams createInterCityOrderParams) {
        CreateOrderV4Params createOrderV4 = new CreateOrderV4Params();
        createOrderV4.user_id = createInterCityOrderParams.user_id;
        // Each order is sent as trip_type 1 with a single-ticket list built from the passed
        // parameters.
        createOrderV4.trip_type = 1;
        createOrderV4.source_platform = "android";
        CreateOrderV4Params.TicketBean ticketBean = new CreateOrderV4Params.TicketBean();
        ticketBean.class_id = createInterCityOrderParams.classes_id;
        ticketBean.travel_mode = String.valueOf(createInterCityOrderParams.travel_mode);
        ticketBean.belong_type = createInterCityOrderParams.belong_type;
        ticketBean.order_amount = createInterCityOrderParams.order_amount;
        ticketBean.adult_num = createInterCityOrderParams.adult_num;
        ticketBean.adult_price = createInterCityOrderParams.adult_price;
        ticketBean.children_num = createInterCityOrderParams.children_num;
        ticketBean.children_price = createInterCityOrderParams.children_price;
        ticketBean.baby_num = createInterCityOrderParams.baby_num;
        ticketBean.contacts = createInterCityOrderParams.contacts;
        ticketBean.contacts_phone = createInterCityOrderParams.contacts_phone;
        ticketBean.remark = createInterCityOrderParams.remark;
        ticketBean.seat_no = createInterCityOrderParams.seat_no;
        ticketBean.rebook_order_id = createInterCityOrderParams.rebook_order_id;
        ticketBean.activity_id = createInterCityOrderParams.activity_id;
        ticketBean.insurance_product_id = createInterCityOrderParams.insurance_product_id;
        ticketBean.flight_no = createInterCityOrderParams.flight_no;
        ticketBean.flight_date = createInterCityOrderParams.flight_date;
        ticketBean.call_address = createInterCityOrderParams.call_address;
        ticketBean.call_latitude = createInterCityOrderParams.call_latitude;
        ticketBean.call_longitude = createInterCityOrderParams.call_longitude;
        ticketBean.get_on_site_id = createInterCityOrderParams.get_on_site_id;
        ticketBean.get_on_address = createInterCityOrderParams.get_on_address;
        ticketBean.get_on_latitude = createInterCityOrderParams.get_on_latitude;
        ticketBean.get_on_longitude = createInterCityOrderParams.get_on_longitude;
        ticketBean.get_down_site_id = createInterCityOrderParams.get_down_site_id;
        ticketBean.get_down_address = createInterCityOrderParams.get_down_address;
        ticketBean.get_down_latitude = createInterCityOrderParams.get_down_latitude;
        ticketBean.get_down_longitude = createInterCityOrderParams.get_down_longitude;
        ticketBean.booking_go_time = createInterCityOrderParams.booking_go_time;
        ticketBean.is_join_fr_activity = String.valueOf(createInterCityOrderParams.is_join_fr_activity);
        ticketBean.coupon_sn = createInterCityOrderParams.coupon_sn;
        ticketBean.coupon_io_type = createInterCityOrderParams.coupon_io_type;
        ticketBean.pc_sn = createInterCityOrderParams.pc_sn;
        ticketBean.channel = createInterCityOrderParams.channel;
        ticketBean.coupon_deduction_amount = createInterCityOrderParams.coupon_deduction_amount;
        ticketBean.passenger_list = createInterCityOrderParams.passenger_list;
        ticketBean.passengerInfolist = createInterCityOrderParams.passengerInfolist;
        ticketBean.booking_mode = createInterCityOrderParams.booking_mode;
        ticketBean.airport_mode_booking_time = createInterCityOrderParams.airport_mode_booking_time;
       List<CreateOrderV4Params.TicketBean> list = new ArrayList<>();
        list.add(ticketBean);
        createOrderV4.ticket_list = list;
        new OrderServiceTask(this).createInterCityOrder(createOrderV4, new ProgressResponseCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> stringBaseResponse, int errCode) {
                // A null response ends here with no navigation and nothing saved.
                if (stringBaseResponse == null) return;
                // product_id is copied into the params before they are stored as the recommended
                // address, so the saved entry carries it.
                if (mCurrentBean != null && mCurrentBean.product_id != null) {
                    createInterCityOrderParams.product_id = mCurrentBean.product_id;
                    GlobalData.getInstance().saveRecommendAddress(createInterCityOrderParams);
                }
                GlobalData.getInstance().saveLastPhone(createInterCityOrderParams.contacts, createInterCityOrderParams.contacts_phone);
                // Expects the result list to hold at least one JSON string with the order fields.
                String orderString = stringBaseResponse.result.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(orderString);
                    String order_id = jsonObject.optString("order_id");
                    String order_sn = jsonObject.optString("order_sn");
                    String endTime = jsonObject.optString("pay_over_time");
                    // getInt throws when need_pay is missing; the catch below then skips
                    // navigation and the common-line save, while the phone and address saved above
                    // remain.
                    int need_pay = jsonObject.getInt("need_pay");
                    // The class list screen is closed before moving on, so going back does not
                    // return to it.
                    AppManager.getAppManager().finishActivity(ClassesListActivity.class);
                    // need_pay 0 means nothing to pay: listeners are told to refresh via the
                    // broadcast and the order details open directly.
                    if (need_pay == 0) {//////跳转订单详情(不用支付)
                        sendBroadcast(new Intent("broadcast_update_login"));
                        startActivityWithAnim(InterCityCarOrdersInfoActivity.Jump2Me(ClassesInfoAirportLineActivity.this, order_id), true);
                    } else {//跳转支付界面
                        startActivityWithAnim(RoutePayActivity.jump2Me(ClassesInfoAirportLineActivity.this, order_id, mCurrentBean.is_electronic_invoice), true);
                    }
                    // Saved only after need_pay was read successfully.
                    GlobalData.getInstance().saveCommonlyLine(mStartArea, mArrivedArea);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 监听位置
     */
    @Override
    public void onLocationChanged(Location location) {
        // A null location is still stored, but the city code is saved only for a non-null one.
        this.mCurrentLocation = location;
        if (null != mCurrentLocation) {
            GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getAdCode());
        }
    }

    /**
     * 转换为单级wheelList
     */
    private List<WheelSingleBean> convert2WheelSingleList(List<String> oList) {
        // Never returns null; null or empty input gives an empty list. Each string serves as both
        // the display name and the payload.
        List<WheelSingleBean> list = new ArrayList<>();
        if (oList != null && oList.size() > 0) {
            for (String deptBenaList : oList) {
                WheelSingleBean wheelSingleBean = new WheelSingleBean();
                wheelSingleBean.setName(deptBenaList);
                wheelSingleBean.setObj(deptBenaList);
                list.add(wheelSingleBean);
            }
        }
        return list;
    }

    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;

    /**
     * 改变乘客信息
     */
    private void changePassenter() {
        // All rows are removed first so each call rebuilds the list from selectedPassenger without
        // duplicates.
        ll_passengers.removeAllViews();
        // With no passengers the order info is reset and the activity query is skipped.
        if (selectedPassenger == null || selectedPassenger.size() == 0) {
            resetOrderInfo();
            return;
        }
        for (CustomerPassengerGetListResult passengerInfo : selectedPassenger) {
            View view = View.inflate(this, R.layout.layout_passenger_item, null);
            ImageView iv_withchildren_wh = view.findViewById(R.id.iv_withchildren_wh);
            if (passengerInfo.type == 1) {
                iv_withchildren_wh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores repeated taps within 2000 ms so the toast is not stacked.
                        if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                            showXtToast();
                        }
                    }
                });
                iv_withchildren_wh.setVisibility(View.GONE);
            } else {
                iv_withchildren_wh.setVisibility(View.GONE);
            }
            TextView tv_name = view.findViewById(R.id.tv_name);
            tv_name.setText(passengerInfo.name);

            //婴儿
            ImageView ivBaby = view.findViewById(R.id.iv_baby_ck);
            ivBaby.setOnClickListener(new MyPassengerListener(passengerInfo, ivBaby));
            if (passengerInfo.is_carry_baby == 1) {
                ivBaby.setSelected(true);
            }
            TextView tvBaby = view.findViewById(R.id.tv_baby_ck);
            // The text and the icon share one listener bound to ivBaby, so tapping either toggles
            // the same selection state.
            tvBaby.setOnClickListener(new MyPassengerListener(passengerInfo, ivBaby));

            ImageView iv_delete = view.findViewById(R.id.iv_delete);
            iv_delete.setOnClickListener(new MyPassengerListener(passengerInfo));

            TextView tv_idcard = view.findViewById(R.id.tv_idcard);
            tv_idcard.setText(IDCardUtil.hiddenIdCard32(passengerInfo.id_card));

            ImageView iv_type = view.findViewById(R.id.iv_type);
            if (passengerInfo.type != null && passengerInfo.type == 0) {
                if (mCurrentBean != null && (mCurrentBean.is_sell_children_ticket == 1)) {
                    iv_type.setImageResource(R.mipmap.icon_adult_gray);//成人
                } else {
                    iv_type.setImageResource(R.mipmap.icon_adult);//成人
                    // When the class sells no children tickets, a type-0 passenger is rewritten to
                    // type 1 in the shared selectedPassenger list. Later code then sees that
                    // passenger as an adult, not only this row.
                    passengerInfo.type = 1;
                }
                ivBaby.setVisibility(View.GONE);
                tvBaby.setVisibility(View.GONE);
            } else {
                iv_type.setImageResource(R.mipmap.icon_adult);//成人
                if (mCurrentBean != null && (mCurrentBean.baby_sell_num != null && mCurrentBean.baby_sell_num > 0)) {
                    ivBaby.setVisibility(View.GONE);
                    tvBaby.setVisibility(View.GONE);
                } else {
                    ivBaby.setVisibility(View.GONE);
                    tvBaby.setVisibility(View.GONE);
                    iv_withchildren_wh.setVisibility(View.GONE);
                }
            }
            ll_passengers.addView(view);
        }
        getCanJoinActivity2();
    }
    private void setCountTextVal(TextView textView, int action, int three) {
        String countStr = textView.getText().toString();
        String newCountStr = countStr;
        if (action == 1) {//添加
            int sum = Utils.toInt(countStr) + 1;
            newCountStr = sum + "";

            int adult_count = Utils.toInt(tv_adult_count.getText().toString());
            int children_count = Utils.toInt(tv_children_count.getText().toString());
            //判断总和是否超限
            if ( three == 1 ||  three == 2) {
                if (mAirportModeLineInfoResult != null && adult_count + children_count >= mAirportModeLineInfoResult.rolling_max_passenger_num) {
                    showToast("不能超过可售座位数" + mAirportModeLineInfoResult.rolling_max_passenger_num);
                    return;
                }
            }
        } else {//减少
            // Decrement floors at zero; a count of 0 stays "0" rather than going negative.
            if (Utils.toInt(countStr) > 0) {
                int sum = Utils.toInt(countStr) - 1;
                newCountStr = sum + "";
            }
        }
        textView.setText(newCountStr);
        // Each minus button is disabled exactly when its count reads "0", so the user cannot
        // decrement past zero.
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
        //儿童数量
        mChildrenCount = Utils.toInt(tv_children_count.getText().toString());
        mAdultCount = Utils.toInt(tv_adult_count.getText().toString());
        //婴儿不能超过成人数量
        int baby_count = Utils.toInt(tv_baby_count.getText().toString());
        // Babies are capped at the adult count after every change. Dropping adults from 2 to 1
        // with 2 babies sets the babies to 1. When the counts are already equal, the same value is
        // written back.
        if (baby_count >= mAdultCount) {
            tv_baby_count.setText(mAdultCount + "");
        }
        getCanJoinActivity2();
    }

    /**
     * 保险提示语
     */
    @BindView(R.id.tv_insurance_tips)
    TextView tv_insurance_tips;

    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;
    @BindView(R.id.ll_unauthentication)
    LinearLayout ll_unauthentication;
    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    /**
     * 获取可参加活动
     */
    private void getCanJoinActivity2() {
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null || null == mClassesId) {
            return;
        }
        // Cleared before the request, so a response without ir_rule leaves no stale discount id
        // from an earlier call.
        lj_activity_id = null;
        new InterCityCarTask(ClassesInfoAirportLineActivity.class.getSimpleName()).getCanJoinActivity(loginUserInfo.user_id, mClassesId, mRebook_order_id, new SimpleCallback<BaseResponse<CanJoinActivityResult>>() {
            @Override
            public void onSuccess(BaseResponse<CanJoinActivityResult> canJoinActivityResultBaseResponse, int errCode) {
                canJoinActivityResult = canJoinActivityResultBaseResponse.getResult();
                // Both discount kinds are shown only when belong_type is not 2; the first rule of
                // each list is the one applied.
                if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && belong_type != 2) {
                    lj_can_use_coupon = canJoinActivityResult.ir_rule.get(0).can_use_coupon == 1;
                    tv_ljyh.setText(canJoinActivityResult.ir_rule.get(0).activity_name);
                    lj_activity_id = canJoinActivityResult.ir_rule.get(0).activity_id;
                    tv_ljyh_jg.setText(canJoinActivityResult.ir_rule.get(0).activity_desc);
                    layout_ljyh.setVisibility(View.VISIBLE);
                } else {
                    layout_ljyh.setVisibility(View.GONE);
                }
                if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0 && belong_type != 2) {
                    mj_can_use_coupon = canJoinActivityResult.fr_rule.get(0).can_use_coupon == 1;
                    for (CanJoinActivityResult joinActivityResult : canJoinActivityResult.fr_rule) {
                        // Every response gives the fr_rule entries fresh random uuids, so ids from
                        // an earlier response never match these.
                        joinActivityResult.uuid = UUID.randomUUID().toString();
                    }
                } else {
                    layout_mjyh.setVisibility(View.GONE);
                }
                // Price is recalculated only after the coupon flags and activity id above are set,
                // since it may read them.
                CalculatePrice();
            }

            @Override
            public void onError(ResponseException exception, int errCode) {
                super.onError(exception, errCode);
            }
        });
    }

    /**
     * 设置支付按钮状态
     */
    private void setPayBtnEnabled() {
        // Always enables the button; no state is checked here.
        mConfirmTv.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmLog.e("日志", "执行回收");
        LoginUtil.clear();
        // The listener is removed before the location manager is destroyed, so no callback reaches
        // this finished screen.
        MmApplication.getInstance().getLocationManager().removeLocationListener(this);
        MmApplication.getInstance().getLocationManager().onDestroy();
        // Stops the once-per-second timer in handleMessage; otherwise it would keep rescheduling
        // itself.
        removeMessages(2000);
        // Unregistered only when a receiver was created.
        if (myBroadcastReceiver != null) getActivity().unregisterReceiver(myBroadcastReceiver);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Message 2000 reschedules itself every 1000 ms, so duration counts elapsed seconds
            // until onDestroy removes it.
            case 2000://间隔一秒计时
                duration++;
                mHandler.sendEmptyMessageDelayed(2000, 1000);
                break;
        }
    }

    public void setInsuranceTips(String result_tips, int status) {
        // Null when called before the views are bound; the tip is then dropped.
        if (tv_insurance_tips != null) {
            tv_insurance_tips.setText(result_tips);
            // Status 1 uses the normal text color; any other status uses the highlight color.
            if (status == 1) {
                tv_insurance_tips.setTextColor(getResources().getColor(R.color.new_text_color));
            } else {
                tv_insurance_tips.setTextColor(getResources().getColor(R.color.color_new_5f67ec));
            }
        }
    }

    /**
     * 机场接送信息
     */
    private AirportModeLineInfoResult mAirportModeLineInfoResult;

    private void httpAirportModeLineInfo() {
        UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        // Without a logged-in user no line info is requested. mStartArea and mArrivedArea must
        // already be set.
        if (userInfoResult == null) return;
        new OrderServiceTask(ClassesInfoAirportLineActivity.class.getSimpleName()).airportModeLineInfo(userInfoResult.user_id, mStartArea.id, mArrivedArea.id, mStartDate, mBusiness_mode,mSpecial_offer_status, new SimpleCallback<BaseResponse<AirportModeLineInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<AirportModeLineInfoResult> airportModeLineInfoResultBaseResponse, int errCode) {
                // The result is stored before the null check, so a null result also clears the
                // seat limit used in setCountTextVal.
                mAirportModeLineInfoResult = airportModeLineInfoResultBaseResponse.getResult();
                if (mAirportModeLineInfoResult == null) return;
                if (mAirportModeLineInfoResult.is_required_flight_no == 1) {
                    ll_flight_no_val.setVisibility(View.VISIBLE);
                } else {
                    ll_flight_no_val.setVisibility(View.GONE);
                }
                // Business mode 2 is a charter: the charter block with the seat count replaces the
                // passenger block.
                if (mBusiness_mode == 2) {//包车
                    ll_charter.setVisibility(View.VISIBLE);
                    ll_unauthentication.setVisibility(View.GONE);
                    tv_charter_count.setText(mAirportModeLineInfoResult.passenger_seats + "");
                } else {
                    ll_charter.setVisibility(View.GONE);
                    ll_unauthentication.setVisibility(View.VISIBLE);
                }
                // The notice and recommendations follow only a non-null result.
                showNoticeDialog();
                loadRecommend(mAirportModeLineInfoResult);
            }
        });
    }

    @BindView(R.id.ll_flight_no_val)
    LinearLayout ll_flight_no_val;

    private int mChildrenCount;
}
