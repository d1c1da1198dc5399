package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult2;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TcuBusTripBookingActivity extends DefaultActivity {

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;

    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @BindView(R.id.tv_relevance_tips)
    TextView tv_relevance_tips;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)//选择时间Text
            TextView mSelectTimeShowTv;
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();//座位列表

    private int mRoundType = 1;
    private String mSelectScrollTimeDuration;
    private RoundTripBookingHolder mHolder;
    private RoundTripBookingHolder.LegBooking mLeg;

    SiteResult mStartSite;
    SiteResult mEndSite;

    private ClassesInfoResult mCurrentBean;
    private boolean mFromConfirm;

    private String mCouponAmount;//优惠后总优惠券金额
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    private String mj_activity_id = null;
    private String lj_activity_id;
    private boolean mNotUseCoupon = false;

    private void startShakeAndRedAnimation(TextView mTextView) {
        // Moves the view 25 px down and back, 100 ms per pass, for four passes in all because of
        // the reverse repeat. The red hint colour is not reset when the animation ends.
        Animation translateAnimation = new TranslateAnimation(0, 0, 0, 25);
        translateAnimation.setDuration(100);
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mTextView.setHintTextColor(Color.RED);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mTextView.startAnimation(translateAnimation);
    }

    private void gotPay() {
        if ("".equals(tv_start_address.getText().toString())) {
            scrollView.scrollTo(0, 0);
            showToast("请您先选择上车点!");
            startShakeAndRedAnimation(tv_start_address);
            return;
        }
        if ("".equals(tv_end_address.getText().toString())) {
            scrollView.scrollTo(0, 0);
            showToast("请您先选择下车点!");
            startShakeAndRedAnimation(tv_end_address);
            return;
        }
        // For classes_type 2 a departure time must be picked. The time text shrinks to 0.8 around
        // its centre and then springs to 1.2, and booking stops.
        if (mCurrentBean.classes_type == 2) {
            if (TextUtils.isEmpty(mSelectScrollTimeDuration)) {//未选择出发时间
                final float pivotX = mSelectTimeShowTv.getWidth() / 2f;
                final float pivotY = mSelectTimeShowTv.getHeight() / 2f;
                Animation animation = new ScaleAnimation(1, 0.8f, 1, 0.8f, pivotX, pivotY);
                animation.setDuration(140);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Animation animation2 = new ScaleAnimation(1, 1.2f, 1, 1.2f, pivotX, pivotY);
                        animation2.setDuration(80);
                        mSelectTimeShowTv.startAnimation(animation2);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mSelectTimeShowTv.startAnimation(animation);
                return;
            }
        }

        if (mCurrentBean.isAuthAutoNym()) {//如果实名发车
            if (this.selectedPassenger == null || this.selectedPassenger.size() == 0) {
                showToast("请您先选择乘车人!");
                return;
            }
        } else {
            if (getAdultCount() + childrenCount() <= 0) {
                showToast("成人或儿童至少选择1人!");
                return;
            }
        }

        // Stock limits are checked only when business_mode is not 2. Adults and children are each
        // checked on their own and then combined against sell_num. Babies have their own limit.
        if (mCurrentBean.business_mode != 2) {

            if (getAdultCount() > mCurrentBean.sell_num) {
                showToast("可售成人票数不足, 仅剩" + mCurrentBean.sell_num + "张, 请减少成人");
                return;
            }

            if (childrenCount() > mCurrentBean.sell_num) {
                showToast("可售儿童票数不足, 仅剩" + mCurrentBean.sell_num + "张, 请减少儿童");
                return;
            }

            if ((getAdultCount() + childrenCount()) > mCurrentBean.sell_num) {
                showToast("本班次可售票数不足, 仅剩" + mCurrentBean.sell_num + "张, 请减少乘车人");
                return;
            }

            if (babyCount() > mCurrentBean.baby_sell_num) {
                showToast("超过可售携童数量" + mCurrentBean.baby_sell_num + "张, 请减少携童");
                return;
            }
        }

        // Fewer seats than passengers blocks booking. Selecting more seats than passengers is not
        // rejected here.
        if (hasSeatLayout(mCurrentBean) && selectedList.size() < getSumCount()) {
            showToast("请选择" + (getSumCount()) + "个座位!");
            return;
        }

        // The listener is cleared before a new one is set, so after login only this screen's
        // callback runs writeBackAndNext.
        LoginUtil.clear();
        LoginUtil.setIlogin(new LoginUtil.ILogin() {//判断登录
            @Override
            public void onlogin() {
                writeBackAndNext();
            }
        }, TcuBusTripBookingActivity.this);
    }

    //保存信息，并跳转下一页面
    private void writeBackAndNext() {
        mLeg.getOnSite = mStartSite;
        mLeg.getDownSite = mEndSite;
        // A scroll-picked time is used only for classes_type 2. Otherwise the boarding site's time
        // is used, and the old value is kept when no start site is set.
        if (mCurrentBean.classes_type == 2 && !TextUtils.isEmpty(mSelectScrollTimeDuration)) {
            mLeg.bookingGoTime = mSelectScrollTimeDuration;
        } else if (mStartSite != null) {
            mLeg.bookingGoTime = mStartSite.site_time;
        }

        mLeg.adultNum = getAdultCount();
        mLeg.childrenNum = childrenCount();
        mLeg.babyNum = babyCount();

        mLeg.authAutonym = mCurrentBean.is_auth_autonym;
        mLeg.sellChildrenTicket = mCurrentBean.is_sell_children_ticket;
        mLeg.sellBabyTicket = mCurrentBean.is_sell_baby_ticket;

        // Passengers are keyed by id, so duplicates collapse to one entry and passengers with a
        // null id are dropped. LinkedHashMap keeps the order in which they were selected.
        LinkedHashMap<String, CustomerPassengerGetListResult> passengers = new LinkedHashMap<>();
        if (selectedPassenger != null) {
            for (CustomerPassengerGetListResult p : selectedPassenger) {
                if (p != null && p.id != null) {
                    passengers.put(p.id, p);
                }
            }
        }
        mLeg.selectedPassengers = passengers;
        String selectSeat = "";
        // Joins the seat numbers with commas, for example seats 3 and 5 become "3,5". An empty
        // selection leaves an empty string.
        for (SeatInfoMatrixResult result : this.selectedList) {
            if ("".equals(selectSeat)) {
                selectSeat = result.no;
            } else {
                selectSeat = selectSeat + "," + result.no;
            }
        }
        mLeg.seatNo = selectSeat;

        // The coupon is cleared first so an earlier choice does not survive once the tag has been
        // removed.
        mLeg.coupon = null;
        mLeg.notUseCoupon = mNotUseCoupon;

        //保存券
        if (tv_coupon_price.getTag() != null) {
            CouponResult2 couponResult = (CouponResult2) tv_coupon_price.getTag();
            if (couponResult != null && couponResult.detail != null && couponResult.detail.size() > 0) {

                // Only the first detail entry is used. Any of its fields left empty or -1 are
                // filled from the parent result.
                mLeg.coupon = couponResult.detail.get(0);
                if (mLeg.coupon != null) {
                    if (mLeg.coupon.coupon_type == null || mLeg.coupon.coupon_type == -1) {
                        mLeg.coupon.coupon_type = couponResult.coupon_type;
                    }

                    if (TextUtils.isEmpty(mLeg.coupon.amount)) {
                        mLeg.coupon.amount = couponResult.amount;
                    }

                    if (TextUtils.isEmpty(mLeg.coupon.discount)) {
                        mLeg.coupon.discount = couponResult.discount;
                    }

                    if (TextUtils.isEmpty(mLeg.coupon.discount_amount)) {
                        mLeg.coupon.discount_amount = couponResult.discount_amount;
                    }
                }

            }
        }

        if (mLeg.coupon != null) {
            // Returning here leaves everything already written to mLeg above in place, including
            // the sites, counts, passengers, seats and coupon.
            if (isOtherLegCoupon(mLeg.coupon.coupon_sn)) {//如果使用了另一程的券
                showToast("该优惠券已在另一程使用, 请重新选择");
                return;
            }
        }

        String mjDeduction = getMjDeduction();
        String ljDeduction = getLjDeduction();
        String couponAmount = this.mCouponAmount;

        double total = Utils.toDouble(getTotalMoney());

        // Clamp each deduction in turn so the combined deductions never exceed the total
        if (total > 0) {

            // Example: total 50, full-reduction 20, other reduction 40, coupon 15 gives 20, then
            // min(40, 30) = 30, then min(15, 0) = 0. The full-reduction deduction takes priority,
            // then the other reduction, and the coupon gets whatever is left.
            double mj = Utils.toDouble(mjDeduction);
            mj = Math.min(mj, total);

            double lj = Utils.toDouble(ljDeduction);
            lj = Math.min(lj, total - mj);

            double coupon = Utils.toDouble(couponAmount);
            coupon = Math.min(coupon, total - mj - lj);
            // A negative coupon amount is floored to 0 here.
            coupon = Math.max(coupon, 0);

            mjDeduction = Utils.decimalFormat(mj);
            ljDeduction = Utils.decimalFormat(lj);
            couponAmount = Utils.decimalFormat(coupon);
        }

        mLeg.couponAmount = couponAmount;

        mLeg.mjActivityId = mj_activity_id;
        mLeg.ljActivityId = lj_activity_id;
        mLeg.mjDeduction = mjDeduction;
        mLeg.ljDeduction = ljDeduction;

        //联系人
        mLeg.filled = true;
        mLeg.contacts = mContactsName.getText().toString().trim();
        mLeg.contactsPhone = mContactsPhone.getText().toString().trim();

        mLeg.remark = tv_remark.getText().toString();

        if (mFromConfirm) {//只修改
            finishActivity();
        } else {
            if (mRoundType == 1) {//第一程
                //执行填充
                carryToSecondLeg();//去第二程
                goSecondLegClassesList();//第二程班车
            } else {
                startActivityWithAnim(TcuBusTripConfirmActivity.jump2Me(getActivity()), false);
            }
        }
    }

    //携带信息到第二段
    private void carryToSecondLeg() {
        RoundTripBookingHolder.LegBooking secondLeg = mHolder.secondLeg;
        // The first leg's contact is copied only while the second leg has no phone, so a contact
        // already entered for the return trip is kept.
        if (TextUtils.isEmpty(secondLeg.contactsPhone)) {//没填联系人
            secondLeg.contacts = mLeg.contacts;//填联系人
            secondLeg.contactsPhone = mLeg.contactsPhone;
        }

        LinkedHashMap<String, CustomerPassengerGetListResult> passengers2nd = new LinkedHashMap<>();
        if (mLeg.selectedPassengers != null) {
            for (Map.Entry<String, CustomerPassengerGetListResult> entry : mLeg.selectedPassengers.entrySet()) {
                // Each passenger goes through copy(), so the second leg does not share the first
                // leg's objects. Null entries stay null under the same key.
                CustomerPassengerGetListResult value2 = entry.getValue() == null ? null : entry.getValue().copy();
                passengers2nd.put(entry.getKey(), value2);
            }
        }
        secondLeg.selectedPassengers = passengers2nd;

        // Only contacts, passengers, counts and ticket flags carry over. Sites, seats, coupon and
        // time are left to the second leg.
        secondLeg.adultNum = mLeg.adultNum;
        secondLeg.childrenNum = mLeg.childrenNum;
        secondLeg.babyNum = mLeg.babyNum;

        secondLeg.authAutonym = mLeg.authAutonym;
        secondLeg.sellChildrenTicket = mLeg.sellChildrenTicket;
        secondLeg.sellBabyTicket = mLeg.sellBabyTicket;

        secondLeg.filled = true;
    }

    private String getOtherLegCouponSn() {
        // Round type 1 looks at leg 2, and any other value looks at leg 1.
        int otherLegType = mRoundType == 1 ? 2 : 1;
        RoundTripBookingHolder.LegBooking leg = mHolder.getLeg(otherLegType);
        if (leg != null && leg.coupon != null) {
            return leg.coupon.coupon_sn;
        }
        return null;
    }

    private boolean isOtherLegCoupon(String whichCoupon) {
        String otherLegCouponSn = getOtherLegCouponSn();
        // An empty or null serial never counts as a clash.
        return !TextUtils.isEmpty(whichCoupon) && whichCoupon.equals(otherLegCouponSn);
    }

    //去第二程班车
    private void goSecondLegClassesList() {
        Intent intent = new Intent(getActivity(), TcuBusRoundClassesListActivity.class);

        //第二程数据
        intent.putExtra("start.data.key", mHolder.endArea);//终点站
        intent.putExtra("end.data.key", mHolder.startArea);//起点站

        // Falls back to the outbound date when no return date is set.
        intent.putExtra("date.data.key",
                !TextUtils.isEmpty(mHolder.backDate) ? mHolder.backDate : mHolder.goDate);
        intent.putExtra("date.min.key", mHolder.minDate);
        intent.putExtra("date.max.key", mHolder.maxDate);

        intent.putExtra("round.type.key", 2);

        startActivityWithAnim(intent, false);
    }

    private void removeExtraAssociatedPassenger(int passengerType) {
        if (mCurrentBean == null) {
            return;
        }
        // This step is skipped on real-name classes, where the passenger list itself is the count.
        if (mCurrentBean.isAuthAutoNym()) {
            return;
        }
        if (selectedPassenger == null || selectedPassenger.isEmpty()) {
            return;
        }
        final int newCount = passengerType == 1 ? getAdultCount() : childrenCount();
        // 1 for adults, 0 for everyone else
        final int wantedType = passengerType == 1 ? 1 : 0;

        int oldCount = 0;
        for (CustomerPassengerGetListResult p : selectedPassenger) {
            // A null or non-1 type counts as a child, which matches how getAdultCount and
            // childrenCount are compared here.
            int type2 = p.type != null && p.type == 1 ? 1 : 0;
            if (wantedType == type2) {
                oldCount++;
            }
        }

        if (oldCount <= newCount) {
            return;
        }

        // Walks backwards so that removing an entry does not shift the ones still to be visited,
        // and the most recently added matches go first. Example: 3 adults selected and the count
        // lowered to 1 removes the last two adults.
        for (int i = selectedPassenger.size() - 1; (i >= 0 && oldCount > newCount); i--) {
            CustomerPassengerGetListResult p = selectedPassenger.get(i);
            int type2 = p.type != null && p.type == 1 ? 1 : 0;
            if (wantedType == type2) {
                selectedPassenger.remove(i);
                oldCount--;
            }
        }

        changePassenter(20002);

    }

    private void setAssociationTips() {
        if (selectedPassenger != null && selectedPassenger.size() > 0) {
            final int newAdultNum = getAdultCount();
            final int newChildNum = childrenCount();

            int adultNum = 0;
            int childNum = 0;
            for (CustomerPassengerGetListResult p : selectedPassenger) {
                if (p.type != null && p.type == 1) {
                    adultNum++;
                } else {
                    childNum++;
                }
            }

            String tips = "";
            // Example: 3 adults counted but 1 linked gives "还需选择2位成人". With only a child shortfall
            // the tip starts with a space. A surplus is never shown.
            if (newAdultNum > adultNum) {
                tips = (newAdultNum - adultNum) + "位成人";
            }

            if (newChildNum > childNum) {
                tips += " " + (newChildNum - childNum) + "位儿童";
            }

            if (!TextUtils.isEmpty(tips)) {
                tv_relevance_tips.setText("还需选择" + tips);
                tv_relevance_tips.setVisibility(View.VISIBLE);
            } else {
                tv_relevance_tips.setVisibility(View.INVISIBLE);
            }

        } else {
            tv_relevance_tips.setVisibility(View.INVISIBLE);
        }
    }
}
