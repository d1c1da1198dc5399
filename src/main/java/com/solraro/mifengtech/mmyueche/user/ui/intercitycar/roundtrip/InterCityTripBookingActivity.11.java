package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;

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
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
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

public class InterCityTripBookingActivity extends DefaultActivity {

    /**
     * Static, so the value is shared by every instance of this activity.
     */
    private static String mRebook_order_id;

    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;//上车点推荐
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;//下车点推荐
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.tv_remark)
    TextView tv_remark;//订单备注
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;//联系人姓名
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;//联系人电话

    @BindView(R.id.tv_start_address)
    TextView tv_start_address;//上车点
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;//下车点

    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;

    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;
    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;
    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;

    private String mClassesId;//班次id
    private String site_time = "";


    /*数据*/
    private InterCityRoundTripHolder mHolder;//班次数据

    /**
     * 1 or 2. Type 2 is the return leg, which sends the first leg's activity id.
     */
    private int mRoundType = 1;//一程or 往返
    private ClassesInfoResult mCurrentBean;

    private int mAdultCount = 1;//成人
    private int mChildrenCount;//儿童
    SiteResult mStartSite;
    SiteResult mEndSite;
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();//乘车人
    private String mAdultPrice = "";//成人价
    private String mChildrenPrice = "";//儿童价

    private boolean mj_use = true;
    private boolean mj_can_use_coupon = true;
    private boolean lj_can_use_coupon = true;
    CanJoinActivityResult canJoinActivityResult;

    private String mj_activity_id = null;
    private String lj_activity_id;
    /**
     * Identifies which full-reduction rule was picked. It is valid only for the current rule list,
     * because uuids are regenerated on each fetch.
     */
    private String mj_uuid = "";


    /**
     * Type 2 disables both activity kinds, and the deduction getters require type 1.
     */
    private int belong_type = 1;//班次类型

    /**
     * Rebuilds passengers, counts, sites and price from an existing order. mCurrentBean must
     * already be set, since it is read without a null check.
     */
    private void initOrderInfo(InterCityCarOrdersInfoResult result) {
        if (result == null) {
            return;
        }
        if (result.passenger_list != null && result.passenger_list.size() > 0) {
            selectedPassenger.clear();
            for (OrderPassengerResult orderPassengerResult : result.passenger_list) {
                // Passengers without an ID card number are left out of the selected list, but they
                // are still counted below when the trip is not real-name.
                if (TextUtils.isEmpty(orderPassengerResult.id_card)) {
                    continue;
                }
                CustomerPassengerGetListResult customerPassengerGetListResult = new CustomerPassengerGetListResult();
                customerPassengerGetListResult.name = orderPassengerResult.name;
                customerPassengerGetListResult.phone = orderPassengerResult.phone;
                customerPassengerGetListResult.id_card = orderPassengerResult.id_card;
                customerPassengerGetListResult.type = orderPassengerResult.type;
                customerPassengerGetListResult.is_carry_baby = orderPassengerResult.is_carry_baby;
                customerPassengerGetListResult.id_type = orderPassengerResult.id_type;
                selectedPassenger.add(customerPassengerGetListResult);
            }
            // Runs only after selectedPassenger has been refilled, so the passenger view is
            // redrawn from the order's passengers.
            if (mCurrentBean.isAuthAutoNym()) {
                changePassenter(20001);
            } else {
                changePassenter(20002);
            }

        }
        // Counts are rebuilt only when passengers are not picked by name. Type 1 is an adult and
        // any other type is a child. A baby is counted only when an adult carries it, e.g. two
        // adults, one carrying a baby, plus one type 0 gives 2 / 1 / 1.
        if (!mCurrentBean.isAuthAutoNym()) {
            int adult = 0, children = 0, baby = 0;
            if (result.passenger_list != null && result.passenger_list.size() > 0) {
                for (OrderPassengerResult orderPassengerResult : result.passenger_list) {
                    if (orderPassengerResult.type == 1) {
                        adult++;
                        if (orderPassengerResult.is_carry_baby == 1) {
                            baby++;
                        }
                    } else {
                        children++;
                    }
                }
            }
            mChildrenCount = children;
            mAdultCount = adult;
            tv_adult_count.setText(adult + "");
            tv_children_count.setText(children + "");

            tv_baby_count.setText(baby + "");

        }
        String contacts = result.contacts;
        String contacts_phone = result.contacts_phone;

        mContactsName.setText(contacts);
        mContactsPhone.setText(contacts_phone);

        tv_remark.setText(result.remark);

        if (result.address_info != null && mCurrentBean.site_list != null && mCurrentBean.site_list.size() > 0) {
            for (SiteResult siteResult : mCurrentBean.site_list) {
                // Only sites with buy_status 1 can match. Site type 1 is matched against the
                // order's boarding site id and type 2 against its drop-off site id.
                if (siteResult.buy_status == 1 && siteResult.site_type == 1) {
                    if (siteResult.site_id.equals(result.address_info.get_on_site_id)) {
                        mStartSite = siteResult;
                    }
                } else if (siteResult.buy_status == 1 && siteResult.site_type == 2) {
                    if (siteResult.site_id.equals(result.address_info.get_down_site_id)) {
                        mEndSite = siteResult;
                    }
                }
            }
        }

        if (mStartSite != null) {
            getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
            site_time = mStartSite.site_time;
            if (mStartSite.site_time_suffix != null) {
                // The suffix is joined with one space, e.g. "08:30" and "am" give "08:30 am".
                site_time = site_time + " " + mStartSite.site_time_suffix;
            }


            // The address text must be filled before CalculatePrice runs, because isSetAddress
            // reads these text views to decide whether any discount applies.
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
            if (ll_down_recommend.getVisibility() != View.GONE) {
                ll_down_recommend.setVisibility(View.GONE);
            }
        }
        CalculatePrice();

    }

    private void getCanJoinActivity(final ClassesInfoActivity.CanJoinActivityCallback canJoinActivityCallback) {

        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null) {
            // With no logged-in user the request is skipped and the callback is never called.
            return;
        }
        // Cleared before the request so an id from an earlier response is not kept when the new
        // response has no individual rule.
        lj_activity_id = null;
        String join_activity_id = null;
        // On a return leg (round type 2), the first leg's activity id is sent so the server can
        // take it into account.
        if (mRoundType == 2 && mHolder.firstLeg != null) {//往返用户 并且 有填写一程数据
            join_activity_id = mHolder.firstLeg.ljActivityId;    //活动id
        }
        new InterCityCarTask(ClassesInfoActivity.class.getSimpleName()).getCanJoinActivity(loginUserInfo.user_id, mClassesId, mRebook_order_id, join_activity_id, new SimpleCallback<BaseResponse<CanJoinActivityResult>>() {
            @Override
            public void onSuccess(BaseResponse<CanJoinActivityResult> result, int request_id) {
                canJoinActivityResult = result.getResult();
                // Only the first individual rule is used. Belong type 2 hides activities entirely.
                if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && belong_type != 2) {//个人活动
                    lj_can_use_coupon = canJoinActivityResult.ir_rule.get(0).can_use_coupon == 1;
                    tv_ljyh.setText(canJoinActivityResult.ir_rule.get(0).activity_name);
                    lj_activity_id = canJoinActivityResult.ir_rule.get(0).activity_id;
                    tv_ljyh_jg.setText(canJoinActivityResult.ir_rule.get(0).activity_desc);
                    layout_ljyh.setVisibility(View.VISIBLE);

                } else {
                    layout_ljyh.setVisibility(View.GONE);
                }

                if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0 && belong_type != 2) {//全员满减活动
                    mj_can_use_coupon = canJoinActivityResult.fr_rule.get(0).can_use_coupon == 1;
                    // Every full-reduction rule gets a fresh random uuid on each fetch, so mj_uuid
                    // only matches rules from the latest response.
                    for (CanJoinActivityResult canJoinActivityResult1 : canJoinActivityResult.fr_rule) {
                        canJoinActivityResult1.uuid = UUID.randomUUID().toString();
                    }
                } else {
                    layout_mjyh.setVisibility(View.GONE);
                }

                // Runs after both rule lists are applied, so the caller sees the updated activity
                // state.
                if (canJoinActivityCallback != null) {
                    canJoinActivityCallback.httpComplete();
                }
            }
        });
    }

    /**
     * 设置满减 现显(注意：人数优惠)
     */
    private void setMjXS() {
        if (mj_use) {
            if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null) {
                String activity_name = "";
                String activity_desc = "";
                int adult = 0, children = 0;
                // In real-name mode counts come from the selected passengers (type 0 child, type 1
                // adult, null or other types ignored). Otherwise they come from the counter text.
                if (mCurrentBean.isAuthAutoNym()) {
                    for (CustomerPassengerGetListResult passengerGetListResult : selectedPassenger) {
                        if (passengerGetListResult.type != null && passengerGetListResult.type == 0) {//儿童
                            children++;
                        } else if (passengerGetListResult.type != null && passengerGetListResult.type == 1) {
                            adult++;
                        }
                    }
                } else {
                    adult = Utils.toInt(tv_adult_count.getText().toString());
                    children = Utils.toInt(tv_children_count.getText().toString());
                }
                String adult_price = MoneyCalculateUtils.multiply(mAdultPrice, String.valueOf(adult));
                String children_price = MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(children));
                // Total before discounts, e.g. 2 adults at 50.00 and 1 child at 25.00 give 125.00.
                String totalMoney = MoneyCalculateUtils.addition(adult_price, children_price);//总价

                // 获取满减活动
                CanJoinActivityResult canJoinActivityResult1;
                if (canJoinActivityResult.fr_rule != null && (canJoinActivityResult1 = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(totalMoney), canJoinActivityResult.fr_rule)) != null) {
                    activity_name = canJoinActivityResult1.activity_name;
                    activity_desc = canJoinActivityResult1.activity_desc;
                    mj_activity_id = canJoinActivityResult1.activity_id;
                    mj_uuid = canJoinActivityResult1.uuid;
                }
                // activity_name stays empty when no rule matches this total. That hides the row
                // even if mj_activity_id still holds an id from an earlier match.
                if (mj_activity_id == null || activity_name == null || "".equals(activity_name) || belong_type == 2) {
                    tv_mjyh_jg.setText("");
                    layout_mjyh.setVisibility(View.GONE);
                } else {
                    tv_mjyh.setText(activity_name);
                    tv_mjyh_jg.setText(activity_desc);
                    layout_mjyh.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Sums the full-reduction amount and the first individual rule's amount. Both need start and
     * end addresses set. Returns "0.00" when there is no activity data.
     */
    private String getActivityPrice() {
        String deductionPrice = "0.00";
        if (canJoinActivityResult == null) return deductionPrice;
        if (canJoinActivityResult.fr_rule != null && mj_use) {
            if (isSetAddress()) {
                String totalPrice = getTotalMoney();
                CanJoinActivityResult value = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(totalPrice), canJoinActivityResult.fr_rule);
                deductionPrice = MoneyCalculateUtils.addition(deductionPrice, value == null ? "0" : value.discounts_amount);

            }
        }
        if (canJoinActivityResult.ir_rule != null && !canJoinActivityResult.ir_rule.isEmpty() && isSetAddress()) {
            // Type 1 is a fixed amount, e.g. full-reduction 10 plus fixed 5 gives 15. Type 2
            // waives one ticket: an adult fare if any adult is present, else a child fare.
            if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                deductionPrice = MoneyCalculateUtils.addition(deductionPrice, canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                if (getAdultCount() > 0) {
                    deductionPrice = MoneyCalculateUtils.addition(deductionPrice, mAdultPrice);
                } else if (childrenCount() > 0) {
                    deductionPrice = MoneyCalculateUtils.addition(deductionPrice, mChildrenPrice);
                }
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                // Type 3 replaces the running sum with the whole total instead of adding to it, so
                // any full-reduction amount is dropped.
                deductionPrice = getTotalMoney();
            }
        }
        return deductionPrice;
    }

    private String getMjDeduction() {
        if (canJoinActivityResult == null) return "0";
        // Unlike getActivityPrice, this applies only to belong type 1. An empty amount yields "0".
        if (canJoinActivityResult.fr_rule != null && mj_use && isSetAddress() && belong_type == 1) {
            CanJoinActivityResult value = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(getTotalMoney()), canJoinActivityResult.fr_rule);
            if (value != null && !TextUtils.isEmpty(value.discounts_amount)) {
                return value.discounts_amount;
            }
        }
        return "0";
    }

    private String getLjDeduction() {
        if (canJoinActivityResult == null) return "0";
        // Uses the same type 1/2/3 rules as getActivityPrice, but only for belong type 1. Empty
        // prices yield "0".
        if (canJoinActivityResult.ir_rule != null && !canJoinActivityResult.ir_rule.isEmpty() && isSetAddress() && belong_type == 1) {
            CanJoinActivityResult activityResult = canJoinActivityResult.ir_rule.get(0);
            if (activityResult.discounts_type == 1) {
                return !TextUtils.isEmpty(activityResult.discounts_amount) ? activityResult.discounts_amount : "0";
            } else if (activityResult.discounts_type == 2) {
                if (getAdultCount() > 0) {
                    return !TextUtils.isEmpty(mAdultPrice) ? mAdultPrice : "0";
                } else if (childrenCount() > 0) {
                    return !TextUtils.isEmpty(mChildrenPrice) ? mChildrenPrice : "0";
                }
            } else if (activityResult.discounts_type == 3) {
                return getTotalMoney();
            }
        }
        return "0";
    }

    /**
     * True only when both the start and end address texts are non-empty.
     */
    private boolean isSetAddress() {
        if ("".equals(tv_start_address.getText().toString())) {
            return false;
        }
        return !"".equals(tv_end_address.getText().toString());
    }

    private void setIsRestSite(int address_type) {

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    /**
     * Recalculates for any received intent. The intent's contents are not read.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            calculationTotalPriceByCoupon();
        }
    }

    class MyPassengerListener implements View.OnClickListener {
        CustomerPassengerGetListResult item;
        ImageView imageView;
        private int type;

        public MyPassengerListener(CustomerPassengerGetListResult item, ImageView imageView, int type) {
            this.item = item;
            this.imageView = imageView;
            this.type = type;
        }

        /**
         * Leaves imageView null, so a listener built this way must not be attached to the baby
         * toggle views.
         */
        public MyPassengerListener(CustomerPassengerGetListResult item, int type) {
            this.item = item;
            this.type = type;

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_baby_ck:
                case R.id.iv_baby_ck:
                    // Unticking is always allowed. Ticking is refused once the baby count reaches
                    // baby_sell_num.
                    if (imageView.isSelected()) {
                        imageView.setSelected(false);
                        item.is_carry_baby = 0;
                    } else {
                        if (babyCount() >= mCurrentBean.baby_sell_num) {
                            showToast("超过可售携童数量");
                        } else {
                            imageView.setSelected(true);
                            item.is_carry_baby = 1;
                        }
                    }
                    break;
                case R.id.iv_delete:
                    // The passenger is removed first so seat, passenger view, price and tips are
                    // all recomputed from the shortened list.
                    selectedPassenger.remove(item);
                    deleteSeat();
                    changePassenter(type);
                    CalculatePrice();
                    setAssociationTips();

                    break;
            }
        }
    }
}
