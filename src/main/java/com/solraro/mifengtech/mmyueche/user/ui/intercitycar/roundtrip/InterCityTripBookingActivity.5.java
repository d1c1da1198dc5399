package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.core.utils.CmLog;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult2;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.PriceUtils;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Booking screen for round-trip intercity rides: passenger selection, contact handling,
 * site and coupon results, and price calculation.
 */
public class InterCityTripBookingActivity extends DefaultActivity {

    CanJoinActivityResult canJoinActivityResult;

    //选择位置
    SiteResult mStartSite, mEndSite;

    private boolean mHasUserSelectedSite;

    private String site_time = "";


    private InterCityRoundTripHolder mHolder;
    private InterCityRoundTripHolder.LegBooking mLeg;
    private int mRoundType = 1;


    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();

    private String mTotalMoney = "0.00";  //总金额
    private String mCouponAmount;
    private String mAdultPrice = "";//成人票单价
    private String mChildrenPrice = "";//儿童票单价

    //优惠券金额
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;

    //优惠抵扣文本
    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;


    //总价
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;

    //成人数量
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    //儿童数量
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;

    //起点地址
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    //终点地址
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    //乘客关联数显示提示
    @BindView(R.id.tv_relevance_tips)
    TextView tv_relevance_tips;

    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;

    //联系人电话
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;

    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;

    //备注
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    private String mClassesId;

    private ClassesInfoResult mCurrentBean;

    @BindView(R.id.tv_seat_no_tips)
    TextView tv_seat_no_tips;

    @BindView(R.id.tv_sell_num)
    TextView tv_sell_num; // 余座

    private boolean mj_use = true;
    private boolean mj_can_use_coupon = true;
    private boolean lj_can_use_coupon = true;
    private String mj_activity_id = null;
    private String mj_uuid = "";

    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;

    private boolean mNotUseCoupon = false;//标记不使用优惠券,则显示不使用

    private int belong_type = 1;//1:个人 2:企业

    private boolean isLjsingleton = false;

    // 是否已手动选择优惠券
    private boolean isChoose = false;

    /**
     * 带入到第二程
     */
    private void carryToSecondLeg() {
        InterCityRoundTripHolder.LegBooking leg = mHolder.secondLeg;
        // Contacts are copied only when the second leg has no phone yet, so a contact already
        // entered there is kept.
        if (TextUtils.isEmpty(leg.contactsPhone)) {
            leg.contacts = mLeg.contacts;
            leg.contactsPhone = mLeg.contactsPhone;
        }


        // Each passenger is copied rather than shared, so editing passengers on one leg does not
        // change the other. LinkedHashMap keeps the selection order, and null entries stay null.
        LinkedHashMap<String, CustomerPassengerGetListResult> map = new LinkedHashMap<>();

        if (mLeg.selectedPassengers != null) {
            for (Map.Entry<String, CustomerPassengerGetListResult> entry : mLeg.selectedPassengers.entrySet()) {
                // 深拷贝
                CustomerPassengerGetListResult newBean =
                        entry.getValue() == null ? null : entry.getValue().copy();

                map.put(entry.getKey(), newBean);
            }
        }

        leg.selectedPassengers = map;

        leg.adultNum = mLeg.adultNum;
        leg.childrenNum = mLeg.childrenNum;
        leg.babyNum = mLeg.babyNum;


        leg.authAutonym = mLeg.authAutonym;

        leg.sellChildrenTicket = mLeg.sellChildrenTicket;
        leg.sellBabyTicket = mLeg.sellBabyTicket;

        // Marks the second leg as pre-filled from this leg.
        leg.filled = true;
    }

    private String getOtherLegCouponSn() {
        // The other leg is 2 when this is leg 1; any other round type maps to leg 1.
        int legType = mRoundType == 1 ? 2 : 1;
        InterCityRoundTripHolder.LegBooking leg = mHolder.getLeg(legType);
        if (leg != null && leg.coupon != null) {
            return leg.coupon.coupon_sn;
        }
        return null;
    }

    /**
     * 判断优惠券 sn 是否被另一程使用了
     */
    private boolean isOtherLegCoupon(String couponSn) {
        String otherSn = getOtherLegCouponSn();
        // An empty sn never counts as taken, and a null sn on the other leg never matches.
        return !TextUtils.isEmpty(couponSn) && couponSn.equals(otherSn);
    }

    /**
     * 前往第二程班次列表
     */
    private void goSecondLegClassesList() {
        Intent intent = new Intent(getActivity(), InterCityRoundClassesListActivity.class);
        intent.putExtra("start.data.key", mHolder.endArea);
        intent.putExtra("end.data.key", mHolder.startArea);
        // The return leg swaps the start and end areas. It uses the go date when no back date is
        // set.
        intent.putExtra("date.data.key", TextUtils.isEmpty(mHolder.backDate) ? mHolder.goDate : mHolder.backDate);
        intent.putExtra("date.min.key", mHolder.minDate);
        intent.putExtra("date.max.key", mHolder.maxDate);
        intent.putExtra("round.type.key", 2);
        startActivityWithAnim(intent, false);
    }

    /**
     * 提示关联乘客数
     */
    private void setAssociationTips() {

        if (selectedPassenger != null && selectedPassenger.size() > 0) {

            int needAdultCount = getAdultCount(); // 选择的成人
            int needChildrenCount = childrenCount(); // 选择的儿童
            int hasAdultCount = 0;
            int hasChildrenCount = 0;

            for (CustomerPassengerGetListResult bean : selectedPassenger) {
                // Passengers whose type is null or not 1 count as children here.
                if (bean.type != null && bean.type == 1) {
                    hasAdultCount++;
                } else {
                    hasChildrenCount++;
                }
            }

            String adult = "";
            String children = "";

            if (needAdultCount > hasAdultCount) {
                adult = (needAdultCount - hasAdultCount) + "位成人";
            }

            if (needChildrenCount > hasChildrenCount) {
                children = " " + (needChildrenCount - hasChildrenCount) + "位儿童";
            }

            String str = adult + children;
            if (!TextUtils.isEmpty(str)) {
                tv_relevance_tips.setText("还需选择" + str);
                tv_relevance_tips.setVisibility(View.VISIBLE);
            } else {
                tv_relevance_tips.setVisibility(View.INVISIBLE);
            }
        } else {
            tv_relevance_tips.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20008 && resultCode == RESULT_OK) {
            tv_remark.setText(data.getStringExtra("remark"));
        }
        if ((requestCode == 20001 || requestCode == 20002) && resultCode == RESULT_OK) {
            //20001: 乘客列表返回, 20002: 添加乘客返回
            Map<String, CustomerPassengerGetListResult> selectedPassenger = (Map<String, CustomerPassengerGetListResult>) data.getSerializableExtra("selectedMap");
            this.selectedPassenger.clear();
            if (selectedPassenger != null) {
                for (Map.Entry<String, CustomerPassengerGetListResult> entry : selectedPassenger.entrySet()) {
                    this.selectedPassenger.add(entry.getValue());
                }
            }
            // For charter classes with real-name checks, children are dropped first and then the
            // list is cut to one entry. With this order the kept passenger is the first adult, not
            // the first one selected.
            if (mCurrentBean != null && mCurrentBean.business_mode == 2 && mCurrentBean.isAuthAutoNym()) {

                //将选择的乘客中的儿童票去掉。
                List<CustomerPassengerGetListResult> list = new ArrayList<>();

                for (CustomerPassengerGetListResult bean : this.selectedPassenger) {
                    if (bean != null) {
                        if (bean.type != null && bean.type == 1) {
                            list.add(bean);
                        }
                    }
                }

                if (list.size() != this.selectedPassenger.size()) {
                    this.selectedPassenger.clear();
                    this.selectedPassenger.addAll(list);

                    showToast("包车班次只能添加成人乘车人");

                }

                if (this.selectedPassenger.size() > 1) {
                    CustomerPassengerGetListResult bean = this.selectedPassenger.get(0);
                    this.selectedPassenger.clear();
                    this.selectedPassenger.add(bean);
                    showToast("包车班次只能添加1位乘车人");
                }
            }
            // The missing-passenger tip is refreshed only after adding a passenger, not after
            // returning from the list.
            if (requestCode == 20002) {
                setAssociationTips();
            }
            changePassenter(requestCode);
        }
        if (requestCode == 1010
                && resultCode == RESULT_OK) {
            String contactPhone = data.getStringExtra("data.key");
            if (!TextUtils.isEmpty(contactPhone)) {
                try {
                    // The result is expected as "name,phone". Without a comma the index lookup
                    // throws and the catch leaves both fields unchanged. A name equal to the phone
                    // means there is no separate name, so the name view is hidden.
                    String contactName = contactPhone.split(",")[0];
                    String phone = contactPhone.split(",")[1];
                    if (!contactName.equals(phone)) {
                        mContactsName.setText(contactName);
                        mContactsName.setVisibility(View.VISIBLE);
                    } else {
                        mContactsName.setText("");
                        mContactsName.setVisibility(View.GONE);
                    }
                    mContactsPhone.setText(phone);
                } catch (Exception e) {
                    CmLog.e("异常", e.getMessage());
                }
            }
        } else if (requestCode == 1040 && resultCode == RESULT_OK) {
            mStartSite = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
            if (mStartSite != null) {
                mHasUserSelectedSite = true;
                // The suffix is added after a space only when present.
                site_time = mStartSite.site_time;
                if (mStartSite.site_time_suffix != null) {
                    site_time += " " + mStartSite.site_time_suffix;
                }

                tv_start_address.setText(mStartSite.site_name);
                // Reissue info is fetched for the newly picked boarding site.
                getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);

                tv_start_address.setVisibility(View.VISIBLE);
                setIsRestSite(1);
                setTimeTips(mStartSite);
                if (ll_up_recommend.getVisibility() != View.GONE) {
                    ll_up_recommend.setVisibility(View.GONE);
                }

                // Drop-off sites depend on the boarding site, so they are reloaded after it
                // changes.
                getArriveSiteInfo(mClassesId, mStartSite.site_id, false);
            }
        } else if (requestCode == 1050 && resultCode == RESULT_OK) {
            mEndSite = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
            if (mEndSite != null) {
                mHasUserSelectedSite = true;
                tv_end_address.setText(mEndSite.site_name);
                tv_end_address.setVisibility(View.VISIBLE);
                setIsRestSite(2);

                if (ll_down_recommend.getVisibility() != View.GONE) {
                    ll_down_recommend.setVisibility(View.GONE);
                }

                // Charter classes hide the remaining-seat count.
                if (this.mCurrentBean != null && this.mCurrentBean.is_charter == 1) {
                    // 包车不显示剩余数量
                    tv_sell_num.setVisibility(View.GONE);
                } else {
                    // 显示剩余座位
                    tv_sell_num.setText("余 " + mEndSite.sell_num);
                    tv_sell_num.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == 1030 && resultCode == RESULT_OK) {
            CouponResult coupon = (CouponResult) data.getSerializableExtra("data.key");
            // A null coupon means the user chose not to use one. The amount becomes "0.00" so
            // later subtraction leaves the total unchanged.
            if (coupon == null) {
                //代表不使用优惠券
                mNotUseCoupon = true;
                tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                tv_coupon_price.setTag(null);
                tv_coupon_price.setText("不使用");
                mCouponAmount = "0.00";
                mDisCountTextTv.setText("");
                mDisCountTextTv.setVisibility(View.GONE);
            } else {
                // 正常选择优惠券


                if (isOtherLegCoupon(coupon.coupon_sn)) {
                    // 如果另一程已使用, 则不能选择
                    showToast("该优惠券已在另一程使用, 请重新选择");
                    // Returning here also skips the recalculation at the end, so the previous
                    // coupon and total stay shown.
                    return;
                }

                mNotUseCoupon = false;
                // Marks a hand-picked coupon, so recalculation does not replace it with the best
                // coupon.
                isChoose = true;
                CouponResult2 result2 = new CouponResult2();
                // 因为两个model类的 字段差不多是一样的,所以放进去。
                result2.amount = coupon.amount;
                result2.discount = coupon.discount;
                result2.discount_amount = coupon.discount_amount;
                result2.coupon_type = coupon.coupon_type;
                result2.coupon_sn = coupon.coupon_sn;
                result2.coupon_channel = coupon.channel;
                List<CouponResult> detail = new ArrayList<>();
                detail.add(coupon);
                result2.detail = detail;

                setCouponData(result2);
            }
        }
        // 重新计算总价
        if (resultCode == RESULT_OK) {
            // Runs after any successful result, including remark and contact results that do not
            // change the price.
            CalculatePrice();
        }
    }

    private void resetPrice() {
        mTotalMoney = "0.00";
        mTotalPrice.setText("¥ 0.00");
        mDisCountTextTv.setText("");
        mDisCountTextTv.setVisibility(View.GONE);
    }

    /**
     * The order is base fare, then full reduction, then instant reduction, then clamp at zero,
     * then coupon or enterprise discount. mCurrentBean must be set before this is called. mEndSite
     * must be set whenever the end address text is not empty.
     */
    private void CalculatePrice() {
        isLjsingleton = false;

        if (mCurrentBean.isAuthAutoNym()) {
            // 选择真实姓名认证字段的情况下
            if (selectedPassenger == null || selectedPassenger.size() == 0) {
                // 必须选择乘客
                resetPrice();
                return;
            }
        }

        // The visible address text is used as the check that a site was picked.
        if (tv_start_address.getText() == null || "".equals(tv_start_address.getText().toString())) {
            // 必须选择上车地
            resetPrice();
            return;
        }

        if (tv_end_address.getText() == null || "".equals(tv_end_address.getText().toString())) {
            // 必须选择下车地
            resetPrice();
            return;
        }

        String adultPrice = mEndSite.adult_price;
        String babyPrice = mEndSite.baby_price;

        // 计算成人数量以及儿童数量
        int adultCount = 0;
        int babyCount = 0;


        if (mCurrentBean.isAuthAutoNym()) {
            // 实名模式下, 判断是成人还是儿童, 然后算好数量
            for (CustomerPassengerGetListResult p : selectedPassenger) {
                // In real-name mode type 0 is counted as a child and type 1 as an adult. Other or
                // null types add to neither count.
                if (p.type != null && p.type.intValue() == 0) {
                    babyCount++;
                } else if (p.type != null && p.type.intValue() == 1) {
                    adultCount++;
                }
            }
        } else {
            // 否则, 自行判断即可
            adultCount = Utils.toInt(tv_adult_count.getText().toString());
            babyCount = Utils.toInt(tv_children_count.getText().toString());
        }


        mAdultPrice = adultPrice;
        mChildrenPrice = babyPrice;

        // Example: adult "50.00" × 2 plus child "25.00" × 1 gives "125.00".
        mTotalMoney = MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(adultPrice, String.valueOf(adultCount)),
                MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(babyCount)));

        if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0) {//符合满减活动
            if (belong_type == 1) {//非企业
                mj_activity_id = null;
                mj_uuid = null;

                String mj_activity_amount = "0";
                // The activity is picked from the passenger count and the fare before any
                // discount.
                CanJoinActivityResult fr_resule = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(mTotalMoney), canJoinActivityResult.fr_rule);
                if (fr_resule != null) {
                    mj_activity_id = fr_resule.activity_id;
                    mj_uuid = fr_resule.uuid;
                    mj_activity_amount = fr_resule.discounts_amount;
                }

                if (mj_activity_id == null) {
                    layout_mjyh.setVisibility(View.GONE);
                } else {//有满减行程,修改总价
                    // With the switch off the id is cleared but the row stays visible, so the user
                    // can turn it back on.
                    if (mj_use) {//满减开关打开
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mj_activity_amount);
                    } else {
                        mj_activity_id = null;
                    }
                    layout_mjyh.setVisibility(View.VISIBLE);
                }
            } else {//企业则不可用满减
                layout_mjyh.setVisibility(View.GONE);
            }
        } else {//不符合满减活动
            layout_mjyh.setVisibility(View.GONE);
        }

        boolean is_lj = false;
        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0) {
            if (belong_type == 1) {//企业则不可用立减
                // Only the first instant-reduction rule is used. is_lj becomes true for any
                // personal booking with a rule, even when its discount type matches none of the
                // branches.
                if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                    //按固定金额优惠
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, canJoinActivityResult.ir_rule.get(0).discounts_amount);
                } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                    //按成人票优惠
                    if (getAdultCount() > 0) {//有成人票,已成人票优惠
                        // Waives one adult fare, or one child fare when there are no adults.
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mAdultPrice);
                        isLjsingleton = true;
                    } else if (childrenCount() > 0) {//如果没有成人票有儿童票,则用儿童票优惠
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mChildrenPrice);
                    }
                } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                    //全免
                    mTotalMoney = "0.00";
                }
                is_lj = true;
            }
        }
        // A discount larger than the fare is floored. Example: 20.00 minus a fixed 30 gives -10,
        // which shows as "0.00".
        if (Utils.toDouble(mTotalMoney) <= 0) {
            mTotalMoney = "0.00";
        }

        // && binds tighter than ||, so coupons are cleared when a full-reduction activity is
        // applied and forbids coupons, or when an instant-reduction rule is applied and forbids
        // coupons. A full-reduction activity that is switched off has a null id here, so it never
        // blocks coupons.
        if (mj_activity_id != null && !mj_can_use_coupon || is_lj && !lj_can_use_coupon) {
            //已有不可用优惠券 的活动生效
            //清空优惠卷
            setCouponData(null);
            getCouponPrice();
            // 计算总价
            showTotalPrice(mTotalMoney);
        } else {

            if (mNotUseCoupon) {
                // 说明不使用优惠券
                setCouponData(null);
                tv_coupon_price.setText("不使用");
                tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                showTotalPrice(mTotalMoney);
            } else {
                // Enterprise bookings skip coupons. The total is multiplied by enterprise_discount
                // as stored.
                if (mCurrentBean != null && belong_type == 2) {//是企业则不刷新优惠券,直接计算企业折扣价即可
                    mTotalMoney = MoneyCalculateUtils.multiply(mTotalMoney,mCurrentBean.enterprise_discount);
                    // 计算总价
                    showTotalPrice(mTotalMoney);
                } else {
                    // When the total is already zero no best coupon is fetched. A coupon the user
                    // picked by hand is kept.
                    if (Utils.toDouble(mTotalMoney) <= 0) {
                        if (!isChoose) {
                            setCouponData(null);
                        }
                        setDk();
                        showTotalPrice(mTotalMoney);
                    } else {
                        if (!isChoose) {
                            // 未手动选券时获取最优惠券
                            getUserBestCoupon(mTotalMoney);
                        } else {
                            getCouponPrice();
                            // Only the displayed price has the coupon taken off. mTotalMoney stays
                            // the pre-coupon total.
                            showTotalPrice(MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount));
                        }
                    }
                }
            }
        }

        // 判断按钮是否可用
        setPayBtnEnabled();

        if (mCurrentBean.is_choose_seat == 1) {
            // 需要选择座位
            int number = adultCount + babyCount;
            if (number <= 0) {
                tv_seat_no_tips.setText("");
            } else {
                tv_seat_no_tips.setText("请选择" + number + "个座位");
            }
        }

        setMjXS();
    }

    /**
     * 更改抵扣文本
     */
    private void setDk() {
        String money = getActivityPrice();
        if (belong_type != 2 && Utils.toDouble(money) > 0) {

            // The deduction shown never exceeds the total. Example: activity amount 30 against a
            // total of 20 shows "已抵扣20元".
            if (Utils.toDouble(money) > Utils.toDouble(getTotalMoney())) {
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
            } else {
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + money + "</font>元"));
            }
            mDisCountTextTv.setVisibility(View.VISIBLE);
        } else {
            //企业或无活动抵扣金额时隐藏抵扣文本
            mDisCountTextTv.setVisibility(View.GONE);
        }
    }

}
