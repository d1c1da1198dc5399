package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.core.manager.AppManager;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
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
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.TcuBusEndorseConfirmActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.TcuBusOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.IDCardUtil;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * 填写订单信息
 */

public class TcuBusCreateOrderActivity extends DefaultActivity {

    @BindView(R.id.ll_passenger_list)
    LinearLayout ll_passenger_list;
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;             //儿童数量
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;                //成人数量
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;                 //婴儿数量

    private int mChildrenCount;
    private int mAdultCount = 1;
    private String mClassesId;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;

    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;

    SiteResult mStartSite;
    SiteResult mEndSite;
    private CouponResult mCurrentCoupon;
    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;
    private String site_time = "";
    private String mSelectScrollTimeDuration;                   //摇摇车预约时间
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    private String mTotalMoney = "0.00";
    private ClassesInfoResult mCurrentBean;
    private Location mCurrentLocation;//当前地址信息
    private String mAdultPrice = "";//成人票价
    private String mChildrenPrice = "";//儿童票价
    private String mj_activity_id = null;
    private static String mRebook_order_id;        //改签
    private int belong_type = 1;
    //多选信息
    private boolean isChoose = false;
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();
    private static SelectCityResult mStartArea;          //起点
    private static SelectCityResult mArrivedArea;       //终点

    private void createOrder() {
        mChildrenCount = Utils.toInt(tv_children_count.getText().toString());
        mAdultCount = Utils.toInt(tv_adult_count.getText().toString());
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null) {
            showToast("请您先登录!");
            return;
        }
        if (mCurrentBean.isAuthAutoNym()) {
            if (selectedPassenger == null || selectedPassenger.size() == 0) {
                showToast("请您添加乘车人!");
                return;
            }
        }

        if (!mCurrentBean.isAuthAutoNym() && mAdultCount <= 0 && mChildrenCount <= 0 && mCurrentBean.business_mode == 1) {
            showToast("请您添加乘车人数量!");
            return;
        }

        // This stock check runs before the real-name recount below, so it uses the counts from the
        // text fields, not from the selected passengers.
        if ((mChildrenCount + mAdultCount) > mCurrentBean.sell_num) {
            showToast("当前班次余票不足，可购票" + mCurrentBean.sell_num + "张");
            return;
        }
        String name = mContactsName.getText().toString().trim();
        String phone = mContactsPhone.getText().toString().trim();
        // Name and phone fill in for each other, so a single filled field is enough. The order is
        // refused only when both are empty.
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
        // The seat check applies only when the class has a seat layout. The number of picked seats
        // must then equal the passenger total.
        if (getSumCount() != selectedList.size() && hasSeatLayout(mCurrentBean)) {
            showToast("请选择" + getSumCount() + "个座位");
            return;
        }
        int babyNumber = 0;
        // In real-name mode the adult and child counts typed into the form are discarded and
        // recounted from the selected passengers: type 1 is an adult, type 0 a child, and a null
        // type counts as neither. Any passenger with is_carry_baby 1 adds a baby, whatever their
        // type.
        if (mCurrentBean.isAuthAutoNym()) {
            mAdultCount = 0;
            mChildrenCount = 0;
            for (CustomerPassengerGetListResult customerPassengerGetListResult : selectedPassenger) {
                if (customerPassengerGetListResult.type != null && customerPassengerGetListResult.type == 1) {
                    mAdultCount++;
                } else if (customerPassengerGetListResult.type != null && customerPassengerGetListResult.type == 0) {
                    mChildrenCount++;
                }
                if (customerPassengerGetListResult.is_carry_baby == 1) {
                    babyNumber++;
                }
            }
        } else {
            babyNumber = Utils.toInt(tv_baby_count.getText().toString());
        }
        if (mAdultCount < babyNumber) {
            showToast("携童数不能大于成人数！");
            return;
        }
        if (babyNumber > mCurrentBean.baby_sell_num) {
            showToast("超过可售携童数量");
            return;
        }
        if (mChildrenCount == 0 && mAdultCount == 0 && mCurrentBean.business_mode == 1) {
            showToast("请您添加乘车人");
            return;
        }

        // An empty total ends the submission with no toast shown.
        if (TextUtils.isEmpty(mTotalMoney)) {
            return;
        }

        CreateInterCityOrderParams params = new CreateInterCityOrderParams();
        String seat_no = "";
        // Seat numbers are joined with commas in the order they were selected, e.g. seats 3 and 5
        // give "3,5".
        for (SeatInfoMatrixResult temp : selectedList) {
            if (seat_no == "") {
                seat_no = temp.no;

            } else {
                seat_no += "," + temp.no;

            }
        }

        // Only the first coupon detail in the tag is sent, together with the channel of the tag's
        // coupon bean.
        if (tv_coupon_price.getTag() != null) {
            CouponResult2 bean = (CouponResult2) tv_coupon_price.getTag();
            if (bean != null && bean.detail != null && bean.detail.size() > 0) {
                params.coupon_sn = bean.detail.get(0).coupon_sn;
                params.coupon_channel = bean.coupon_channel;
                params.coupon_io_type = bean.detail.get(0).coupon_io_type;
            }
        }
        params.rebook_order_id = mRebook_order_id;
        params.seat_no = seat_no;
        params.user_id = loginUserInfo.user_id;
        params.classes_id = mClassesId;
        params.contacts = name;
        params.contacts_phone = phone;
        params.order_amount = mTotalMoney;
        params.adult_num = String.valueOf(mAdultCount);
        params.adult_price = mAdultPrice;
        params.children_num = String.valueOf(mChildrenCount);
        params.children_price = mChildrenPrice;
        params.baby_num = String.valueOf(babyNumber);
        params.belong_type = belong_type;

        params.remark = tv_remark.getText().toString();

        // When no current location is known, a fixed address and coordinates are sent as the
        // caller position.
        if (mCurrentLocation == null) {
            //当前地址为空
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
            for (CustomerPassengerGetListResult passenger : selectedPassenger) {
                CreateInterCityOrderParams.VerificationPassenger temp = new CreateInterCityOrderParams.VerificationPassenger();
                temp.is_carry_baby = "" + passenger.is_carry_baby;
                temp.passenger_name = passenger.name;
                temp.passenger_type = passenger.type;
                temp.id_card = passenger.id_card;
                temp.id_type = passenger.id_type;
                list.add(temp);
            }

            params.passenger_list = list;
            if (mCurrentBean.is_auth_autonym == 0) {
                if (selectedPassenger.size() != getAdultCount() + childrenCount()) {
                    showToast("关联人数与乘车人数量不匹配");
                    return;
                }
                int adultCount = 0;
                int childrenCount = 0;
                // Unlike the real-name recount above, a null type counts as a child here. The
                // non-real-name order goes ahead only if both the total and the adult/child split
                // match getAdultCount() and childrenCount().
                for (CustomerPassengerGetListResult selectPassenger : selectedPassenger) {
                    if (selectPassenger.type != null && selectPassenger.type == 1) {
                        adultCount++;
                    } else {
                        childrenCount++;
                    }
                }
                if (adultCount != getAdultCount() || childrenCount != childrenCount()) {
                    showToast("关联人类型和乘车人类型不匹配");
                    return;
                }
            }
        }

        // coupon_id is sent only when belong_type is not 2.
        if (mCurrentCoupon != null && belong_type != 2) {
            //优惠券
            params.coupon_id = mCurrentCoupon.coupon_id;
        }
        //处理摇摇车 预约时间
        if (((ClassesInfoResult) mCurrentBean).classes_type == 2) {
            if (!TextUtils.isEmpty(mSelectScrollTimeDuration)) {
                params.booking_go_time = mSelectScrollTimeDuration;
            }
        }
        // The activity flag is 1 whenever mj_activity_id is set, whatever its value.
        params.is_join_fr_activity = mj_activity_id != null ? 1 : 0;
        params.travel_mode = 1;

        // The line is saved as a commonly used route only when both areas are known. Only id, name
        // and code are copied into new objects.
        if (mStartArea != null && mArrivedArea != null) {
            SelectCityResult city = new SelectCityResult();
            city.id = mStartArea.id;
            city.name = mStartArea.name;
            city.code = mStartArea.code;
            SelectCityResult arrived_city = new SelectCityResult();
            arrived_city.id = mArrivedArea.id;
            arrived_city.name = mArrivedArea.name;
            arrived_city.code = mArrivedArea.code;
            GlobalData.getInstance().saveCommonlyLineTcuBus(city, arrived_city);
        }
        // A non-null mRebook_order_id sends the order to the rebook quote instead of order
        // creation. The field is static, so its value outlives this activity instance.
        if (mRebook_order_id != null) {
            //改签
            httpEndorseOrder(params);
        } else {
            createOrderHttpCode(params);
        }
    }

    //改签
    private void httpEndorseOrder(final CreateInterCityOrderParams params) {
        TcuBusCarTask busCarTask = new TcuBusCarTask(TcuBusCreateOrderActivity.class.getSimpleName());
        busCarTask.createInterCityRebookAmount(params, new ProgressResponseCallback<BaseResponse<String>>() {

            @Override
            public void onStart(int caseId) {
                // The confirm button stays disabled for the whole request, which blocks repeat
                // submissions until onFinish.
                mConfirmTv.setEnabled(false);
            }

            @Override
            public void onFinish(int caseId) {
                mConfirmTv.setEnabled(true);
            }

            @Override
            public void onSuccess(BaseResponse<String> response, int caseId) {
                if (response != null) {
                    try {
                        String result = response.result.get(0);
                        JSONObject json = new JSONObject(result);
                        params.refund_amound = json.optString("refund_amound");
                        params.actual_amount = json.optString("actual_amount");
                        params.rebook_explain = json.optString("rebook_explain");
                        // getInt throws when need_pay is missing or not a number. The catch below
                        // then swallows it, and the confirm page does not open. An empty result
                        // list ends the same way.
                        params.need_pay = json.getInt("need_pay");
                        Intent intent = new Intent(TcuBusCreateOrderActivity.this, TcuBusEndorseConfirmActivity.class);
                        intent.putExtra("mCreateInterCityOrderParams", params);
                        intent.putExtra("mClassesInfoResult", mCurrentBean);
                        intent.putExtra("mArrivedArea", mArrivedArea);
                        intent.putExtra("mStartArea", mStartArea);
                        // The insured head count is the sum of adults, children and babies, e.g. 2
                        // + 1 + 1 = 4. It is passed only when an insurance product other than "-1"
                        // is set.
                        if (params.insurance_product_id != null && !"-1".equals(params.insurance_product_id)) {
                            intent.putExtra("insurance_num", Utils.toInt(params.adult_num) + Utils.toInt(params.children_num) + Utils.toInt(params.baby_num));  //选择保险的人数
                        }
                        intent.putExtra("site_time", site_time);
                        intent.putExtra("remark", tv_remark.getText().toString());
                        intent.putExtra("mSelectScrollTimeDuration", mSelectScrollTimeDuration);
                        AppManager.getAppManager().finishActivity(ClassesListActivity.class);
                        startActivityWithAnim(intent, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * 创建订单
     *
     * @param params
     */
    private void createOrderHttpCode(final CreateInterCityOrderParams params) {
        TcuBusCarTask busCarTask = new TcuBusCarTask(this);
        // The V3 parameters built in createOrder are converted into the V4 request here.
        busCarTask.createOrderV4(CreateOrderV4Params.fromV3Params(params), new ProgressResponseCallback<BaseResponse<CreateOrderV4Result>>() {

            @Override
            public void onStart(int caseId) {
                mConfirmTv.setEnabled(false);
            }

            @Override
            public void onFinish(int caseId) {
                super.onFinish(caseId);
                mConfirmTv.setEnabled(true);
            }

            @Override
            public void onSuccess(BaseResponse<CreateOrderV4Result> response, int caseId) {
                if (response != null && response.result != null && !response.result.isEmpty()) {
                    CreateOrderV4Result bean = response.result.get(0);
                    String order_id = bean.order_id;
                    // When nothing is to be paid, any open order details page is closed first, so
                    // only the new order's page remains. Otherwise the flow goes to the payment
                    // page.
                    if ("0".equals(bean.need_pay)) {
                        AppManager.getAppManager().finishActivity(TcuBusOrdersInfoActivity.class);  //关闭订单详情页面
                        AppManager.getAppManager().finishActivity(TcuBusClassesListActivity.class);
                        Intent intent = new Intent(TcuBusCreateOrderActivity.this.getActivity(), TcuBusOrdersInfoActivity.class);
                        intent.putExtra("order_id", order_id);
                        startActivityWithAnim(intent, true);
                    } else {
                        AppManager.getAppManager().finishActivity(TcuBusClassesListActivity.class);
                        startActivityWithAnim(TcuBusRoutePayActivity.jump2Me(TcuBusCreateOrderActivity.this, order_id, mCurrentBean.is_electronic_invoice), true);  //跳转到支付页
                    }

                }
            }
        });

    }

    /**
     * Each string serves as both the label and the payload. A null or empty list gives an empty
     * result.
     */
    private List<WheelSingleBean> convert2WheelSingleList(List<String> list) {
        List<WheelSingleBean> singleBeans = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (String name : list) {
                WheelSingleBean temp = new WheelSingleBean();
                temp.setName(name);
                temp.setObj(name);
                singleBeans.add(temp);
            }
        }
        return singleBeans;
    }


    //选择乘车人
    private void changePassenter(final int belongType) {
        // Clearing both containers first makes this a full rebuild. Calling it again never leaves
        // duplicate rows.
        isChoose = false;//选择人员回到单选
        ll_passengers.removeAllViews();
        ll_passenger_list.removeAllViews();
        // The price is recalculated before the empty check, so removing the last passenger still
        // updates the total.
        CalculatePrice();
        if (selectedPassenger == null || selectedPassenger.size() == 0) {
            return;
        }

        // The baby count comes from the text field and is used up row by row below.
        int baby = Utils.toInt(tv_baby_count.getText().toString());
        int childre = 0;
        int adult = 0;
        for (CustomerPassengerGetListResult passenger : selectedPassenger) {
            View v = View.inflate(TcuBusCreateOrderActivity.this, R.layout.layout_passenger_item_tcubus, null);
            ImageView withChildren = (ImageView) v.findViewById(R.id.iv_withchildren_wh);
            //成人、儿童小红点
            if (passenger.type == 1) {
                adult++;
                withChildren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on the badge are throttled through isFastClick with a 2000 ms
                        // window.
                        if (!com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                            return;
                        }
                        showXtToast();
                    }
                });
                withChildren.setVisibility(View.VISIBLE);
            } else {
                childre++;
                withChildren.setVisibility(View.GONE);
            }
            TextView name = (TextView) v.findViewById(R.id.tv_name);
            name.setText(passenger.name);
            //携童是否选择按钮
            final ImageView iv_baby_ck = (ImageView) v.findViewById(R.id.iv_baby_ck);
            final TextView tv_baby_ck = (TextView) v.findViewById(R.id.tv_baby_ck);
            // 20001: 编辑状态
            if (mCurrentBean.is_sell_baby_ticket == 1 && baby > 0 && passenger.type == 1 && belongType != 20001) {
                baby--;
                iv_baby_ck.setSelected(true);
                iv_baby_ck.setVisibility(View.VISIBLE);
                tv_baby_ck.setVisibility(View.VISIBLE);
                withChildren.setVisibility(View.VISIBLE);
            } else if (mCurrentBean.is_auth_autonym == 1 && passenger.type == 1 && belongType != 20001) {
                if (passenger.is_carry_baby == 1) {
                    iv_baby_ck.setSelected(true);
                }
                iv_baby_ck.setOnClickListener(new MyPassengerListener(passenger, iv_baby_ck, belongType));
                tv_baby_ck.setOnClickListener(new MyPassengerListener(passenger, iv_baby_ck, belongType));
                iv_baby_ck.setVisibility(View.VISIBLE);
                tv_baby_ck.setVisibility(View.VISIBLE);
                withChildren.setVisibility(View.VISIBLE);
            } else {
                iv_baby_ck.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
                withChildren.setVisibility(View.GONE);
            }
            //删除按钮
            ImageView delete = (ImageView) v.findViewById(R.id.iv_delete);
            delete.setOnClickListener(new MyPassengerListener(passenger, belongType));
            TextView idcard = (TextView) v.findViewById(R.id.tv_idcard);
            // Only a masked form of the ID number is shown.
            idcard.setText(IDCardUtil.hiddenIdCard32(passenger.id_card));
            ImageView iv_type = (ImageView) v.findViewById(R.id.iv_type);
            //儿童是否显示可携带婴童
            if (passenger.type != null && passenger.type == 0) {
                iv_type.setImageResource(R.mipmap.icon_adult_gray);
                iv_baby_ck.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
            } else {
                iv_type.setImageResource(R.mipmap.icon_adult);
                if (mCurrentBean.is_sell_baby_ticket == 1 && mCurrentBean.baby_sell_num != null && mCurrentBean.baby_sell_num > 0) {
                    iv_baby_ck.setVisibility(View.VISIBLE);
                    tv_baby_ck.setVisibility(View.VISIBLE);
                    withChildren.setVisibility(View.VISIBLE);

                    iv_baby_ck.setOnClickListener(new MyPassengerListener(passenger, iv_baby_ck, belongType));
                    tv_baby_ck.setOnClickListener(new MyPassengerListener(passenger, iv_baby_ck, belongType));
                } else {
                    iv_baby_ck.setVisibility(View.GONE);
                    tv_baby_ck.setVisibility(View.GONE);
                    withChildren.setVisibility(View.GONE);
                }
            }

            if (mRebook_order_id != null) {
                if (!mCurrentBean.isAuthAutoNym()) {
                    iv_baby_ck.setVisibility(View.GONE);
                    tv_baby_ck.setVisibility(View.GONE);
                    withChildren.setVisibility(View.GONE);
                }
            }

            // Only edit mode (20001) keeps the baby controls and fills ll_passengers. Every other
            // mode hides them and fills ll_passenger_list.
            if (belongType == 20001) {
                ll_passengers.addView(v);
            } else {
                iv_baby_ck.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
                withChildren.setVisibility(View.GONE);
                ll_passenger_list.addView(v);
            }
            CalculatePrice();
        }

        // The counts from this loop replace the form counts. A passenger whose type is not 1
        // counts as a child.
        mAdultCount = adult;
        mChildrenCount = childre;
    }
}
