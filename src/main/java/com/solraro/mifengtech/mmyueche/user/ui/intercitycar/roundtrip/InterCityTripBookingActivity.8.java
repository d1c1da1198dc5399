package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult2;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.IDCardUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Booking screen for one leg of an inter-city trip; mLeg holds the values saved for that leg, and
 * fillLegData copies them back into the views and fields.
 */
public class InterCityTripBookingActivity extends DefaultActivity {

    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;

    @BindView(R.id.tv_children_count)
    TextView tv_children_count;

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;

    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;

    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;

    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;

    @BindView(R.id.ll_passenger_list)
    LinearLayout ll_passenger_list;

    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;

    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;

    @BindView(R.id.ll_coupon_select)
    LinearLayout ll_coupon_select;

    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;

    @BindView(R.id.ll_flight_no_layout)
    LinearLayout ll_flight_no_layout;

    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;

    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;

    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;

    /**
     * Static, so the value is shared by every instance of this activity rather than held per
     * screen.
     */
    private static String mRebook_order_id;

    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();

    private int mChildrenCount;

    private String mTotalMoney = "0.00";

    private int mAdultCount = 1;

    private String mAdultPrice = "";

    private String mChildrenPrice = "";

    private String mCouponAmount;

    private boolean mNotUseCoupon = false;

    private ClassesInfoResult mCurrentBean;

    private InterCityRoundTripHolder.LegBooking mLeg;

    private int belong_type = 1; // 为 2 时按企业折扣计价

    private boolean isChoose = false;

    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();

    /**
     * Fare before coupon, discount and seat surcharges. With 2 adults at "50.00" and 1 child at
     * "25.00", the result is "125.00".
     */
    private String getTotalMoney() {
        String ticketPrice = MoneyCalculateUtils.multiply("" + mAdultCount, mAdultPrice);
        String childPrice = MoneyCalculateUtils.multiply("" + mChildrenCount, mChildrenPrice);
        String total_price = MoneyCalculateUtils.addition(ticketPrice, childPrice);
        return total_price;
    }

    /**
     * Returns "0" when no seat is selected. Null entries and seats with an empty add_price add
     * nothing.
     */
    private String getSeatAddTotal() {
        String addPrice = "0";
        for (SeatInfoMatrixResult item : selectedList) {
            if (item != null && !TextUtils.isEmpty(item.add_price)) {
                addPrice = MoneyCalculateUtils.addition(addPrice, item.add_price);
            }
        }
        return addPrice;
    }

    /**
     * Seat surcharges are added after the coupon or discount, so they are never reduced by it.
     */
    private void showTotalPrice(String total_price) {
        String totalAmt = MoneyCalculateUtils.addition(total_price, getSeatAddTotal());
        mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), totalAmt));
    }

    public int getNumberPassengers() {
        // For business_mode 2 the count is the passenger_seats figure, whatever passengers or
        // counters are set.
        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
            return Utils.toInt(mCurrentBean.passenger_seats);
        }
        int position; // 成人
        int position1; // 儿童
        // In this mode the count comes from the chosen passengers, not the counters. Passengers
        // whose type is null or other than 0 or 1 are not counted.
        if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
            position = 0;
            position1 = 0;
            for (CustomerPassengerGetListResult item : selectedPassenger) {
                if (item.type != null && item.type.intValue() == 0) {
                    position1++;
                } else if (item.type != null && item.type.intValue() == 1) {
                    position++;
                }
            }
        } else {
            position = Utils.toInt(tv_adult_count.getText().toString());
            position1 = Utils.toInt(tv_children_count.getText().toString());
        }
        return position + position1;
    }

    private void calculationTotalPriceByCoupon() {
        if (mCurrentBean == null) {
            return;
        }
        // 切换优惠券后，座位清空
        deleteSeat();
        String total_price = null;
        // When belong_type is 2, the enterprise discount replaces the coupon, and mCouponAmount is
        // ignored.
        if (mCurrentBean != null && belong_type == 2) {
            total_price = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
        } else {
            total_price = MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
        }
        showTotalPrice(total_price);
    }

    /**
     * 转化为 WheelSingleBean 集合，name 与 obj 均为原字符串
     */
    private List<WheelSingleBean> convert2WheelSingleList(List<String> list) {
        ArrayList<WheelSingleBean> wheelSingleList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (String str : list) {
                WheelSingleBean bean = new WheelSingleBean();
                bean.setName(str);
                bean.setObj(str);
                wheelSingleList.add(bean);
            }
        }
        return wheelSingleList;
    }

    /**
     * 20001 fills ll_passengers and keeps the baby checkbox. Any other value fills
     * ll_passenger_list, and the baby controls on every row are hidden.
     */
    private void changePassenter(int type) {
        isChoose = false;
        ll_passengers.removeAllViews();
        ll_passenger_list.removeAllViews();
        CalculatePrice();
        if (selectedPassenger == null || selectedPassenger.size() == 0) {
            return;
        }
        // This is a budget. The first baby_count passengers of type 1 get their baby checkbox
        // preselected, and it is decremented for each one.
        int baby_count = Utils.toInt(tv_baby_count.getText().toString());
        int type1 = 0;
        int type0 = 0;
        for (final CustomerPassengerGetListResult item : selectedPassenger) {
            View passengerItem = null;
            if (GlobalData.getInstance().getDisplayMode()) {
                passengerItem = View.inflate(this, R.layout.layout_passenger_item_tcubus_care_mode, null);
            } else {
                passengerItem = View.inflate(this, R.layout.layout_passenger_item_tcubus, null);
            }
            ImageView withChildrenIcon = passengerItem.findViewById(R.id.iv_withchildren_wh);
            if (item.type == 1) {
                type1++;
                withChildrenIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                            showXtToast();
                        }
                    }
                });
                withChildrenIcon.setVisibility(View.VISIBLE);
            } else {
                type0++;
                withChildrenIcon.setVisibility(View.GONE);
            }
            TextView name = passengerItem.findViewById(R.id.tv_name);
            name.setText(item.name);

            ImageView ck = passengerItem.findViewById(R.id.iv_baby_ck);
            TextView ckText = passengerItem.findViewById(R.id.tv_baby_ck);
            //婴儿
            if (mCurrentBean.is_sell_baby_ticket == 1 && baby_count > 0 && item.type == 1 && type != 20001) {
                ck.setSelected(true);
                ck.setVisibility(View.VISIBLE);
                ckText.setVisibility(View.VISIBLE);
                withChildrenIcon.setVisibility(View.VISIBLE);
                baby_count--;
            } else if (mCurrentBean.is_auth_autonym == 1 && item.type == 1 && type != 20001) {
                if (item.is_carry_baby == 1) {
                    ck.setSelected(true);
                }
                ck.setOnClickListener(new MyPassengerListener(item, ck, type));
                ckText.setOnClickListener(new MyPassengerListener(item, ck, type));
                ck.setVisibility(View.VISIBLE);
                ckText.setVisibility(View.VISIBLE);
                withChildrenIcon.setVisibility(View.VISIBLE);
            } else {
                ck.setVisibility(View.GONE);
                ckText.setVisibility(View.GONE);
                withChildrenIcon.setVisibility(View.GONE);
            }

            ImageView delete = passengerItem.findViewById(R.id.iv_delete);
            MyPassengerListener listener = new MyPassengerListener(item, type);
            delete.setOnClickListener(listener);

            TextView idcard = passengerItem.findViewById(R.id.tv_idcard);
            idcard.setText(IDCardUtil.hiddenIdCard32(item.id_card));

            ImageView type_tv = passengerItem.findViewById(R.id.iv_type);
            if (item.type != null && item.type == 0) {
                type_tv.setImageResource(R.mipmap.icon_adult_gray);
                ck.setVisibility(View.GONE);
                ckText.setVisibility(View.GONE);
            } else {
                type_tv.setImageResource(R.mipmap.icon_adult);
                //婴儿
                if (mCurrentBean.is_sell_baby_ticket == 1 && mCurrentBean.baby_sell_num != null && mCurrentBean.baby_sell_num > 0) {
                    if (type == 20001) {
                        ck.setSelected(item.is_carry_baby == 1);
                    }
                    ck.setVisibility(View.VISIBLE);
                    ckText.setVisibility(View.VISIBLE);
                    withChildrenIcon.setVisibility(View.VISIBLE);
                    ck.setOnClickListener(new MyPassengerListener(item, ck, type));
                    ckText.setOnClickListener(new MyPassengerListener(item, ck, type));
                } else {
                    ck.setVisibility(View.GONE);
                    ckText.setVisibility(View.GONE);
                    withChildrenIcon.setVisibility(View.GONE);
                }
            }


            //改签订单的话，婴儿不需要选择
            if (mRebook_order_id != null && !mCurrentBean.isAuthAutoNym()) {
                ck.setVisibility(View.GONE);
                ckText.setVisibility(View.GONE);
                withChildrenIcon.setVisibility(View.GONE);
            }

            if (type == 20001) {
                ll_passengers.addView(passengerItem);
            } else {
                ck.setVisibility(View.GONE);
                ckText.setVisibility(View.GONE);
                withChildrenIcon.setVisibility(View.GONE);
                ll_passenger_list.addView(passengerItem);
            }
            CalculatePrice();
        }
        // Type 1 passengers count as adults. Every other passenger, including type 0, counts as a
        // child.
        mAdultCount = type1;
        mChildrenCount = type0;
    }

    /**
     * 删除与成人儿童超出当前数量的联程乘车人
     *
     * @param type     1:成人  2:儿童
     * @param maxCount 最大限制数量
     */
    private void trimLinkedPassengers(int type, int maxCount) {
        // An empty or null selection leaves nothing to trim.
        if (selectedPassenger == null || selectedPassenger.isEmpty()) {
            return;
        }

        // 计算该类型当前总人数
        int typeCount = 0;
        for (CustomerPassengerGetListResult item : selectedPassenger) {
            boolean isAdult = item.type != null && item.type == 1;
            // When type is 1, this counts passengers of type 1. When type is 2, it counts every
            // passenger whose type is not 1, including a null type.
            boolean isChildren = type == 1;
            if (isChildren == isAdult) {
                typeCount++;
            }
        }

        // 如果超出最大限制，从后往前删除
        for (int i = selectedPassenger.size() - 1; i >= 0 && typeCount > maxCount; i--) {
            CustomerPassengerGetListResult item = selectedPassenger.get(i);
            boolean isAdult = item.type != null && item.type == 1;
            boolean isChildren = type == 1;
            if (isChildren == isAdult) {
                selectedPassenger.remove(i);
                typeCount--;
            }
        }
    }

    private void setCountTextVal(TextView textView, int method, int type) {
        String str = textView.getText().toString();

        // method 1 adds one. Any other value subtracts one, and the count never goes below 0.
        if (method == 1) {
            str = Utils.toInt(str) + 1 + "";
            // 得到成人以及儿童的值
            int adult = Utils.toInt(tv_adult_count.getText().toString());
            int children = Utils.toInt(tv_children_count.getText().toString());
            // Limits are checked only for adults (1) and children (2), against the total before
            // adding. With sell_num 4 and 3 adults plus 1 child, the next add is refused. A
            // refused add returns before the text, counts or price change.
            if (type == 1 || type == 2) {
                if (mCurrentBean.business_mode == 2 && Utils.toInt(mCurrentBean.passenger_seats) > 0
                        && (adult + children) >= (Utils.toInt(mCurrentBean.passenger_seats))) {
                    showToast("\u5305\u8f66\u73ed\u6b21\u6700\u591a\u53ef\u8ba2" + mCurrentBean.passenger_seats + "\u4eba");
                    return;
                }
                if (mCurrentBean.is_choose_seat == 1
                        && (adult + children) >= getAvailableSeats()) {
                    showToast("\u4e0d\u80fd\u8d85\u8fc7\u53ef\u552e\u5ea7\u4f4d\u6570" + getAvailableSeats());
                    return;
                }
                if ((adult + children) >= (mCurrentBean.sell_num).intValue()) {
                    showToast("\u4e0d\u80fd\u8d85\u8fc7\u53ef\u552e\u7968\u6570" + mCurrentBean.sell_num);
                    return;
                }
                if ((mCurrentBean.rolling_max_passenger_num).intValue() <= (adult + children)) {
                    showToast("\u4e00\u4e2a\u8ba2\u5355\u6700\u591a\u53ea\u80fd\u8ba2\u8d2d" + mCurrentBean.rolling_max_passenger_num + "\u4e2a\u5ea7\u4f4d!");
                    return;
                }
            }
        } else {
            if (Utils.toInt(str) > 0) {
                str = Utils.toInt(str) - 1 + "";
            }
        }
        textView.setText(str);
        // Each minus button is disabled while its counter shows "0".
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
        mChildrenCount = Utils.toInt(tv_children_count.getText().toString());
        mAdultCount = Utils.toInt(tv_adult_count.getText().toString());

        // 婴儿的数量不能超过成人的数量
        int babyNum = Utils.toInt(tv_baby_count.getText().toString());
        // Keeps babies at or below adults. With 2 adults and 3 babies, the baby counter becomes 2.
        // Baby increments pass no seat check and rely on this clamp.
        if (babyNum >= mAdultCount) {
            tv_baby_count
                    .setText(mAdultCount + "");
        }

        // 当成人或儿童数量减少时，删除该类型超出数量的联程乘车人
        if (method != 1 && (type == 1 || type == 2)) {
            // 成人数量限制成人乘车人，儿童数量限制儿童乘车人
            int maxCount = (type == 1) ? mAdultCount : mChildrenCount;
            trimLinkedPassengers(type, maxCount);
            // 刷新联程乘车人列表显示
            changePassenter(mCurrentBean.isAuthAutoNym() ? 20001 : 20002);
        }

        CalculatePrice();
    }

    /**
     * 设置支付按钮可用
     */
    private void setPayBtnEnabled() {
        mConfirmTv.setEnabled(true);
    }

    /**
     * 填充保存的联程数据到当前页面
     */
    private void fillLegData() {
        if (mLeg == null || !mLeg.filled || mCurrentBean == null) {
            return;
        }

        // 确保 mCurrentBean 的车次不匹配(与上一个车次)时，不自带入之前的车次数据
        if (!isLegConditionMatched()) {
            mLeg.selectedPassengers = null;
            mLeg.adultNum = 1;
            mLeg.childrenNum = 0;
            mLeg.babyNum = 0;
        }

        // 填充人数（非自动带入模式下）
        if (!mCurrentBean.isAuthAutoNym()) {
            mAdultCount = mLeg.adultNum;
            mChildrenCount = mLeg.childrenNum;
            tv_adult_count.setText(String.valueOf(mLeg.adultNum));
            tv_children_count.setText(String.valueOf(mLeg.childrenNum));
            tv_baby_count.setText(String.valueOf(mLeg.babyNum));
            // 同步减号按钮状态
            iv_adult_minus.setEnabled(mLeg.adultNum > 0);
            iv_children_minus.setEnabled(mLeg.childrenNum > 0);
            iv_baby_minus.setEnabled(mLeg.babyNum > 0);
        }

        // 填充选中乘车人
        if (mLeg.selectedPassengers != null && mLeg.selectedPassengers.size() > 0) {
            selectedPassenger.clear();
            selectedPassenger.addAll(mLeg.selectedPassengers.values());
            changePassenter(mCurrentBean.isAuthAutoNym() ? 20001 : 20002);
        }

        // 填充优惠券
        mNotUseCoupon = mLeg.notUseCoupon;
        Integer couponType = mLeg.coupon == null ? null : mLeg.coupon.coupon_type;
        // Only coupon_type 1, 2 or 3 is restored. Any other type falls through to the "not used"
        // branch or leaves the coupon row unchanged.
        boolean isValidCouponType = couponType != null && (couponType == 1 || couponType == 2 || couponType == 3);
        if (mLeg.coupon != null && isValidCouponType) {
            isChoose = true;
            CouponResult couponResult = mLeg.coupon;

            // setCouponData takes a CouponResult2, so the saved CouponResult is wrapped with
            // itself as the only detail entry.
            CouponResult2 couponResult2 = new CouponResult2();
            couponResult2.amount = couponResult.amount;
            couponResult2.discount = couponResult.discount;
            couponResult2.discount_amount = couponResult.discount_amount;
            couponResult2.coupon_type = couponResult.coupon_type;
            couponResult2.coupon_sn = couponResult.coupon_sn;
            couponResult2.coupon_channel = couponResult.channel;
            List<CouponResult> detailList = new ArrayList<>();
            detailList.add(couponResult);
            couponResult2.detail = detailList;

            setCouponData(couponResult2);
            // 优惠金额仍为空时，使用已保存的优惠金额
            if (TextUtils.isEmpty(mCouponAmount) && !TextUtils.isEmpty(mLeg.couponAmount)) {
                mCouponAmount = mLeg.couponAmount;
                tv_coupon_price.setText("-" + getString(R.string.money_symbol) + mCouponAmount);
                tv_coupon_price.setTextColor(Color.parseColor("#000000"));
                tv_coupon_price.setTag(couponResult2);
            }
        } else if (mNotUseCoupon) {
            isChoose = true;
            tv_coupon_price.setTag(null);
            tv_coupon_price.setText("\u4e0d\u4f7f\u7528");
            tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
            ll_coupon_select.setVisibility(View.VISIBLE);
        }

        // 填充座位
        restoreSelectedSeats();

        // 填充航班信息
        if (mLeg.flightInfo != null && ll_flight_no_layout.getVisibility() == View.VISIBLE) {
            fillFlightInfo(mLeg.flightInfo);
        }

        // 填充保险信息
        if (!TextUtils.isEmpty(mLeg.insuranceProductId) && mCurrentBean.insurance_product_info != null) {
            // The saved insurance is reselected by product id and announced by broadcast. An id
            // missing from the current trip leaves the selection unchanged.
            for (InsuranceResult insurance : mCurrentBean.insurance_product_info) {
                if (mLeg.insuranceProductId.equals(insurance.insurance_product_id)) {
                    MmApplication.getInstance().selectedInsurance = insurance;
                    sendBroadcast(new Intent("android.broadcastreceiver.my.insurance"));
                    break;
                }
            }
        }

        // 重新计算价格
        CalculatePrice();
    }

    /**
     * 填充保存的座位信息
     */
    private void restoreSelectedSeats() {
        // Returns without restoring when the trip has no seat choice, no seat matrix, no saved
        // leg, or an empty saved seat list.
        if (mCurrentBean == null || mCurrentBean.is_choose_seat != 1
                || mCurrentBean.seat_info == null || mCurrentBean.seat_info.matrix == null
                || mLeg == null || TextUtils.isEmpty(mLeg.seatNo)) {
            return;
        }

        // A grid wider than 3 and deeper than 4 uses the lengthways layout and its smaller
        // selected-seat icon.
        boolean isLengthways = mCurrentBean.seat_info.rage.x > 3 && mCurrentBean.seat_info.rage.y > 4 ? true : false;
        LinearLayout seatLayout = isLengthways ? ll_lengthways_layout : ll_seat_layout;

        // 解析保存的座位号
        String[] seatNos = mLeg.seatNo.split(",");
        for (String seatNo : seatNos) {
            for (SeatInfoMatrixResult seatInfo : mCurrentBean.seat_info.matrix) {
                // A saved seat is restored only if it is still on sale (sell_status 1) and its
                // type is not 0.
                if (seatNo.equals(seatInfo.no) && seatInfo.sell_status == 1
                        && !(seatInfo.type != null && seatInfo.type == 0)) {
                    // 选中这个座位
                    ImageView imageView = (ImageView) seatLayout.findViewWithTag(seatInfo.x + "," + seatInfo.y);
                    if (imageView != null) {
                        imageView.setImageResource(isLengthways ? R.mipmap.icon_car_seat_yxz_s : R.mipmap.icon_car_seat_yxz);
                    }
                    TextView layout_num = (TextView) seatLayout.findViewWithTag(seatInfo.x + "," + seatInfo.y + "_num");
                    if (layout_num != null) {
                        layout_num.setBackgroundResource(R.drawable.oval_fill_383866);
                    }
                    TextView textView = (TextView) seatLayout.findViewWithTag(seatInfo.x + "," + seatInfo.y + "_price");
                    if (textView != null) {
                        textView.setTextColor(Color.parseColor("#ED008C"));
                    }
                    // 添加到选中列表
                    if (!isExist(seatInfo)) {
                        selectedList.add(seatInfo);
                    }
                    break;
                }
            }
        }
        setSeatTips();
    }

    /**
     * 判定联程信息与 mCurrentBean 中的车次信息是否一致
     *
     * @return 如果不一致，返回false
     */
    private boolean isLegConditionMatched() {
        // Missing leg data or trip data counts as a match, so nothing is reset.
        if (mLeg == null
                || mCurrentBean == null
                || mLeg.authAutonym == null
                || mLeg.sellChildrenTicket == null
                || mLeg.sellBabyTicket == null) {
            return true;
        }
        boolean authAutonymMatched = mLeg.authAutonym.equals(mCurrentBean.is_auth_autonym);
        boolean sellChildrenTicketMatched = mLeg.sellChildrenTicket.equals(mCurrentBean.is_sell_children_ticket);
        boolean sellBabyTicketMatched = mLeg.sellBabyTicket.equals(mCurrentBean.is_sell_baby_ticket);
        return authAutonymMatched && sellChildrenTicketMatched && sellBabyTicketMatched;
    }
}
