package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.PriceUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 班车车票预定界面
 */
public class TcuBusTripBookingActivity extends DefaultActivity {
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;
    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;
    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;
    private ClassesInfoResult mCurrentBean;
    private RoundTripBookingHolder mHolder;
    SiteResult mStartSite;
    SiteResult mEndSite;
    private String site_time = "";
    /**
     * Being static, this one value is shared by every instance of the activity.
     */
    private static String mRebook_order_id;
    private int mChildrenCount;
    private int mRoundType = 1;
    private String mClassesId;
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    private int mAdultCount = 1;
    private String mAdultPrice = "";
    private String mChildrenPrice = "";
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    CanJoinActivityResult canJoinActivityResult;
    /**
     * Gates every full-reduction calculation and display.
     */
    private boolean mj_use = true;
    private boolean mj_can_use_coupon = true;
    private boolean lj_can_use_coupon = true;
    private String mj_activity_id = null;
    private String mj_uuid = "";
    /**
     * Any value other than 1 zeroes both deductions, and value 2 also hides both activity rows.
     */
    private int belong_type = 1;
    private String lj_activity_id;

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    /**
     * Fills the form from an existing order and does nothing for a null order. mCurrentBean must
     * already be set, since it is dereferenced throughout.
     */
    private void initOrderInfo(InterCityCarOrdersInfoResult result) {
        if (result == null) {
            return;
        }
        /*联系人 乘客名称 乘客联系电话*/
        if (result.passenger_list != null && result.passenger_list.size() > 0) {
            // The current selection is replaced only when the order has passengers; otherwise it
            // is kept.
            selectedPassenger.clear();
            for (OrderPassengerResult opr : result.passenger_list) {
                // Passengers without an id card are not copied into the selection.
                if(TextUtils.isEmpty(opr.id_card))
                    continue;
                CustomerPassengerGetListResult cpr = new CustomerPassengerGetListResult();
                cpr.name = opr.name;
                cpr.phone = opr.phone;
                cpr.id_card = opr.id_card;
                cpr.type = opr.type;
                cpr.is_carry_baby = opr.is_carry_baby;
                cpr.id_type = opr.id_type;
                selectedPassenger.add(cpr);
            }
            if (mCurrentBean.isAuthAutoNym())
                changePassenter(20001);
            else
                changePassenter(20002);
        }

        // The counters are filled only when booking is not real-name and business_mode is not 2.
        // Every passenger in the order is counted here, including those skipped above for lacking
        // an id card. Any type other than 1 counts as a child, and babies are counted only for
        // adults carrying one.
        if (!mCurrentBean.isAuthAutoNym() && mCurrentBean.business_mode != 2) {
            /*成人 儿童 婴儿*/
            int adultCount = 0, childrenCount = 0, babyCount = 0;
            if (result.passenger_list != null && result.passenger_list.size() > 0) {
                for (OrderPassengerResult oInfo : result.passenger_list) {
                    if (oInfo.type == 1) {// 成人
                        adultCount++;
                        if (oInfo.is_carry_baby == 1)
                            babyCount++;
                    } else// 儿童
                        childrenCount++;
                }
            }

            // An order with no passengers sets both counts to 0.
            mChildrenCount = childrenCount;
            mAdultCount = adultCount;

            tv_adult_count.setText(adultCount + "");
            tv_children_count.setText(childrenCount + "");
            tv_baby_count.setText(babyCount + "");
        }

        String customerName = result.contacts;
        String customerPhone = result.contacts_phone;
        mContactsName.setText(customerName);
        mContactsPhone.setText(customerPhone);

        tv_remark.setText(result.remark);

        if (result.address_info != null) {
            // 地址
            if (mCurrentBean.site_list != null && mCurrentBean.site_list.size() > 0) {
                // Only sites with buy_status 1 match, with site_type 1 for boarding and 2 for
                // alighting, compared by id. If several sites match, the last one wins. If none
                // match, the earlier site is kept.
                for (SiteResult sr : mCurrentBean.site_list) {
                    // 上车地址设置
                    if (sr.buy_status == 1 && sr.site_type == 1 && sr.site_id.equals(result.address_info.get_on_site_id)) {
                        mStartSite = sr;
                        // 下车地址设置
                    } else if (sr.buy_status == 1 && sr.site_type == 2 && sr.site_id.equals(result.address_info.get_down_site_id)) {
                        mEndSite = sr;
                    }
                }
            }
        }
        if (mStartSite != null) {
            getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);

            site_time = mStartSite.site_time;

            // A null suffix leaves the time alone; otherwise the suffix is joined on after one
            // space.
            if (mStartSite.site_time_suffix != null) {
                site_time += " " + mStartSite.site_time_suffix;
            }
            tv_start_address.setText(mStartSite.site_name);
            tv_start_address.setVisibility(View.VISIBLE);
            setIsRestSite(1);
            setTimeTips(mStartSite);
            if (ll_up_recommend.getVisibility() != View.GONE) {
                ll_up_recommend.setVisibility(View.GONE);
            }
        }

        if (mEndSite != null) {
            tv_end_address.setText(mEndSite.site_name);
            tv_end_address.setVisibility(View.VISIBLE);
            setIsRestSite(2);
            refreshSellNum();
            if (ll_down_recommend.getVisibility() != View.GONE) {
                ll_down_recommend.setVisibility(View.GONE);
            }
        }
        // Runs last, after both labels are filled, because the deductions depend on isSetAddress.
        CalculatePrice();
    }

    private void getCanJoinActivity(ClassesInfoActivity.CanJoinActivityCallback callback) {
        UserInfoResult user = GlobalData.getInstance().getLoginUserInfo();
        // With no logged-in user this returns without calling the callback.
        if (user == null) {
            return;
        }
        // Cleared before the request, so it stays null when the response carries no ir_rule.
        lj_activity_id = null;
        String activity_id = null;
        // When mRoundType is 2, the first leg's activity id is sent along with the request.
        if (mRoundType == 2 && mHolder.firstLeg != null) {
            activity_id = mHolder.firstLeg.ljActivityId;
        }
        new TcuBusCarTask(ClassesInfoActivity.class.getSimpleName()).getCanJoinActivity(user.user_id,
                mClassesId,
                mRebook_order_id,
                activity_id,
                new SimpleCallback<BaseResponse<CanJoinActivityResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<CanJoinActivityResult> responseBody, int requstCode) {
                        canJoinActivityResult = responseBody.getResult();
                        // Only the first ir_rule is used. A null result or belong_type 2 hides the
                        // row.
                        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0
                                && belong_type != 2) {
                            lj_can_use_coupon = canJoinActivityResult.ir_rule.get(0).can_use_coupon == 1 ? true : false;
                            tv_ljyh.setText(canJoinActivityResult.ir_rule.get(0).activity_name);
                            lj_activity_id = canJoinActivityResult.ir_rule.get(0).activity_id;
                            tv_ljyh_jg.setText(canJoinActivityResult.ir_rule.get(0).activity_desc);
                            layout_ljyh.setVisibility(View.VISIBLE);
                        } else {
                            layout_ljyh.setVisibility(View.GONE);
                        }
                        if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0
                                && belong_type != 2) {
                            // Only the first fr_rule decides coupon use. Every rule gets a fresh
                            // uuid so the chosen candidate can be matched later through mj_uuid.
                            // The row itself is shown only by setMjXS.
                            mj_can_use_coupon = canJoinActivityResult.fr_rule.get(0).can_use_coupon == 1 ? true : false;
                            for (CanJoinActivityResult mj : canJoinActivityResult.fr_rule) {
                                mj.uuid = UUID.randomUUID().toString();
                            }
                        } else {
                            layout_mjyh.setVisibility(View.GONE);
                        }
                        if (callback != null) {
                            callback.httpComplete();
                        }
                    }
                });
    }

    /**
     * Picks the best full-reduction rule for the current party and shows it. With real-name
     * booking the party comes from selectedPassenger, and a type other than 0 or 1, or null, is
     * not counted. Otherwise it comes from the count labels.
     */
    private void setMjXS() {
        if (mj_use) {
            if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null) {
                int adult, children;
                if (mCurrentBean.isAuthAutoNym()) {
                    adult = children = 0;
                    for (CustomerPassengerGetListResult cp : selectedPassenger) {
                        if (cp.type != null && cp.type == 0) {
                            children++;
                        } else if (cp.type != null && cp.type == 1) {
                            adult++;
                        }
                    }
                } else {
                    adult = Utils.toInt(tv_adult_count.getText().toString());
                    children = Utils.toInt(tv_children_count.getText().toString());
                }
                // Pre-discount total, for example 50.00 × 2 adults + 25.00 × 1 child = 125.00.
                String totalPrice = MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(mAdultPrice, String.valueOf(adult)),
                        MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(children)));
                String name = "";
                String desc = "";
                if (canJoinActivityResult.fr_rule != null) {
                    CanJoinActivityResult candidate = PriceUtils.getMjActivityId(getNumberPassengers(),
                            Utils.toDouble(totalPrice),
                            canJoinActivityResult.fr_rule);
                    if (candidate != null) {
                        name = candidate.activity_name;
                        desc = candidate.activity_desc;
                        mj_activity_id = candidate.activity_id;
                        mj_uuid = candidate.uuid;
                    }
                }
                // The row is hidden when no candidate name is found or when belong_type is 2, even
                // if a rule list exists.
                if (mj_activity_id == null || name == null || "".equals(name)
                        || belong_type == 2) {
                    tv_mjyh_jg.setText("");
                    layout_mjyh.setVisibility(View.GONE);
                } else {
                    tv_mjyh.setText(name);
                    tv_mjyh_jg.setText(desc);
                    layout_mjyh.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Total discount shown for the trip: the best full-reduction rule plus the first ir_rule. Both
     * parts need both addresses set. It returns "0.00" until an activity response has arrived.
     */
    private String getActivityPrice() {
        if (canJoinActivityResult == null) {
            return "0.00";
        }
        String dis_amount = "0.00";
        if (canJoinActivityResult.fr_rule != null && mj_use && isSetAddress()) {
            String totalPrice = getTotalMoney();
            CanJoinActivityResult candidate = PriceUtils.getMjActivityId(getNumberPassengers(),
                    Utils.toDouble(totalPrice),
                    canJoinActivityResult.fr_rule);
            dis_amount = MoneyCalculateUtils.addition(dis_amount, candidate != null ? candidate.discounts_amount : "0");
        }
        if (canJoinActivityResult.ir_rule != null && !canJoinActivityResult.ir_rule.isEmpty() && isSetAddress()) {
            if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {// 优惠
                dis_amount = MoneyCalculateUtils.addition(dis_amount, canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {// 优惠价
                // Discount type 2 takes off exactly one ticket: an adult fare if there is any
                // adult, otherwise a child fare, otherwise nothing.
                if (getAdultCount() > 0) {
                    dis_amount = MoneyCalculateUtils.addition(dis_amount, mAdultPrice);
                } else if (childrenCount() > 0) {
                    dis_amount = MoneyCalculateUtils.addition(dis_amount, mChildrenPrice);
                }
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {// 免单
                // Free order: this replaces the running sum instead of adding to it, so any
                // full-reduction amount computed above is dropped and the discount equals the
                // whole total.
                dis_amount = getTotalMoney();
            }
        }
        return dis_amount;
    }

    /**
     * A full-reduction amount applies only to belong_type 1; every other case gives "0".
     */
    private String getMjDeduction() {
        if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && mj_use && isSetAddress()) {
            if (belong_type == 1) {
                CanJoinActivityResult candidate = PriceUtils.getMjActivityId(getNumberPassengers(),
                        Utils.toDouble(getTotalMoney()),
                        canJoinActivityResult.fr_rule);
                if (candidate != null && !TextUtils.isEmpty(candidate.discounts_amount)) {
                    return candidate.discounts_amount;
                } else {
                    return "0";
                }
            } else {
                return "0";
            }
        } else
            return "0";
    }

    /**
     * Discount type 2 with no adults or children, or an unknown type, falls through to "0".
     */
    private String getLjDeduction() {
        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && !canJoinActivityResult.ir_rule.isEmpty() && isSetAddress()) {
            if (belong_type == 1) {
                CanJoinActivityResult ljObj = canJoinActivityResult.ir_rule.get(0);
                if (ljObj.discounts_type == 1) {// 优惠
                    return !TextUtils.isEmpty(ljObj.discounts_amount) ? ljObj.discounts_amount : "0";
                } else if (ljObj.discounts_type == 2) {// 优惠价
                    if (getAdultCount() > 0) {
                        return !TextUtils.isEmpty(mAdultPrice) ? mAdultPrice : "0";
                    } else if (childrenCount() > 0) {
                        return !TextUtils.isEmpty(mChildrenPrice) ? mChildrenPrice : "0";
                    }
                } else if (ljObj.discounts_type == 3) {// 免单
                    return getTotalMoney();
                }
            } else {
                return "0";
            }
        }
        return "0";
    }

    /**
     * The address labels, not mStartSite or mEndSite, decide whether both ends are chosen.
     */
    private boolean isSetAddress() {
        if ("".equals(tv_start_address.getText().toString())) {
            return false;
        } else if ("".equals(tv_end_address.getText().toString())) {
            return false;
        } else {
            return true;
        }
    }
    private void setIsRestSite(int state) {
    }

    /**
     * Any broadcast this receives triggers a recalculation of the coupon-adjusted total.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            calculationTotalPriceByCoupon();
        }
    }

    /**
     * imageView is set only by the three-argument constructor, and the baby toggle needs it.
     */
    class MyPassengerListener implements View.OnClickListener {
        CustomerPassengerGetListResult item;
        ImageView imageView;
        private int type;

        public MyPassengerListener(CustomerPassengerGetListResult item, int type) {
            this.item = item;
            this.type = type;
        }

        public MyPassengerListener(CustomerPassengerGetListResult item, ImageView imageView, int type) {
            this.item = item;
            this.imageView = imageView;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_delete:
                    // Price and tips are recomputed after removal so the totals follow the new
                    // party.
                    selectedPassenger.remove(item);
                    changePassenter(type);
                    CalculatePrice();
                    setAssociationTips();
                    break;
                case R.id.iv_baby_ck:
                case R.id.tv_baby_ck:
                    if (imageView.isSelected()) {
                        imageView.setSelected(false);
                        item.is_carry_baby = 0;
                    } else {
                        // Only adding a baby is limited by baby_sell_num; clearing one is always
                        // allowed.
                        if (babyCount() >= mCurrentBean.baby_sell_num) {
                            showToast("超过可售携童数量");
                            return;
                        }
                        imageView.setSelected(true);
                        item.is_carry_baby = 1;
                    }
                    break;
            }
        }
    }


}
