package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.CmLog;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.PriceUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassesInfoActivity extends DefaultActivity {
    /**
     * Static, so it is shared by every instance of this screen and outlives any one of them.
     * Non-null means the booking is a rebook, which hides the rebook and refund hints.
     */
    private static String mRebook_order_id; //改签原订单号
    private String mClassesId;
    // 上车点
    SiteResult mStartSite;
    // 下车点
    SiteResult mEndSite;
    private String mAdultPrice;
    private String mChildrenPrice;
    // 当前价格显示
    private String mTotalMoney;
    // 是否有用户手动选择站点
    private boolean mHasUserSelectedSite;
    // 是否不使用优惠券
    private boolean mNotUseCoupon;
    private boolean mIsSelectCoupon;
    private CouponResult mCurrentCoupon;
    private int mChildrenCount;
    private int mAdultCount;


    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    @BindView(R.id.tv_sell_num)
    TextView tv_sell_num;
    // 联系人名
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    // 联系人电话
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    // 同意协议
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;
    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    // 上车点时间
    private String site_time;
    // 选择的最终时间
    private String mSelectScrollTimeDuration;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;
    private List<CustomerPassengerGetListResult> selectedPassenger;
    // 当前班次内容
    private ClassesInfoResult mCurrentBean;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    CanJoinActivityResult canJoinActivityResult;//活动规则
    private boolean mj_use;//是否使用满减活动
    private boolean mj_can_use_coupon;//满减活动是否可同时使用优惠券
    private boolean lj_can_use_coupon;//立减活动是否可同时使用优惠券
    private String mj_activity_id;
    private String mj_uuid;
    private int belong_type;//活动类型
    private boolean isLjsingleton;

    /**
     * Checks run in order: boarding site, alighting site, a chosen time for classes_type 2, then
     * agreement. The order is created only from the login callback.
     */
    private void gotPay() {
        if ("".equals(tv_start_address.getText().toString())) {

            showToast("请您先选择上车点!");
            return;
        }
        if ("".equals(tv_end_address.getText().toString())) {

            showToast("请您先选择下车点!");
            return;
        }
        // Instead of a toast, the time view pulses. It shrinks to 0.8 over 140 ms, then scales 1.0
        // to 1.2 over 80 ms. Neither animation keeps its end state, so the view returns to normal
        // size. The pivot is the centre, e.g. a 200 px wide view scales about x = 100.
        if (((ClassesInfoResult) mCurrentBean).classes_type == 2 && TextUtils.isEmpty(mSelectScrollTimeDuration)) {
            final float px = ((float) this.mSelectTimeShowTv.getWidth()) / 2.0f;
            final float py = ((float) this.mSelectTimeShowTv.getHeight()) / 2.0f;
            Animation animation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, px, py);
            animation.setDuration(140);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    Animation animation1 = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, px, py);
                    animation1.setDuration(80);
                    mSelectTimeShowTv.startAnimation(animation1);
                }
            });
            this.mSelectTimeShowTv.startAnimation(animation);
            return;
        }
        if (!this.mAgreeIv.isSelected()) {
            showToast("请阅读并同意协议");
            return;
        }
        LoginUtil.clear();
        LoginUtil.setIlogin(new LoginUtil.ILogin() {
            @Override
            public void onlogin() {
                createOrder();
            }
        }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //备注
        if (requestCode == 20008 && resultCode == RESULT_OK) {
            tv_remark.setText(data.getStringExtra("remark"));
        }


        if (requestCode == 20001 && resultCode == RESULT_OK) { //乘车人

            // The list is rebuilt from the returned map, but an entry whose id is already in
            // selectedPassenger keeps that existing object. A null map empties the selection.
            Map<String, CustomerPassengerGetListResult> selectedMap = (Map<String, CustomerPassengerGetListResult>) data.getSerializableExtra("selectedMap");
            List<CustomerPassengerGetListResult> selectlistnew = new ArrayList<>();
            if (selectedMap != null) {
                for (CustomerPassengerGetListResult c : selectedMap.values()) {
                    CustomerPassengerGetListResult ct = findPassengerById(selectedPassenger, c.id);
                    if (ct != null) {
                        c = ct;
                    }
                    selectlistnew.add(c);
                }
            }
            selectedPassenger.clear();
            selectedPassenger.addAll(selectlistnew);
            // For business_mode 2 with real-name passengers, only type 1 passengers are kept, then
            // only the first of them. Both toasts can appear in one pass.
            if (mCurrentBean != null && mCurrentBean.business_mode == 2 && mCurrentBean.isAuthAutoNym()) {
                List<CustomerPassengerGetListResult> childlist = new ArrayList<>();
                for (CustomerPassengerGetListResult cus : selectedPassenger) {
                    if (cus != null && cus.type != null && cus.type == 1) {
                        childlist.add(cus);
                    }
                }
                if (childlist.size() != selectedPassenger.size()) {
                    selectedPassenger.clear();
                    selectedPassenger.addAll(childlist);
                    showToast("包车班次只能添加成人乘车人");
                }
                if (selectedPassenger.size() > 1) {
                    CustomerPassengerGetListResult cus = selectedPassenger.get(0);
                    selectedPassenger.clear();
                    selectedPassenger.add(cus);
                    showToast("包车班次只能添加1位乘车人");
                }
            }

            changePassenter();
        } else if (requestCode == 1010 && resultCode == RESULT_OK) { //联系人
            String keyowrd = data.getStringExtra("data.key");
            if (!TextUtils.isEmpty(keyowrd)) {
                try {
                    // Expects "name,phone". Text with no comma, or an empty part after it, has no
                    // index 1; the exception is caught and logged and the contact stays unchanged.
                    String toname = keyowrd.split(",")[0];
                    String tophone = keyowrd.split(",")[1];
                    // When the name equals the phone, the contact has no real name, so the name
                    // view is hidden.
                    if (!toname.equals(tophone)) {
                        mContactsName.setText(toname);
                        mContactsName.setVisibility(View.VISIBLE);
                    } else {
                        mContactsName.setText("");
                        mContactsName.setVisibility(View.GONE);
                    }
                    mContactsPhone.setText(tophone);
                } catch (Exception e) {
                    CmLog.e("异常", e.getMessage());
                }

            }
        } else if (requestCode == 1030 && resultCode == RESULT_OK) { // 优惠券
            CouponResult currentCoupon = (CouponResult) data.getSerializableExtra("data.key");
            // A null coupon means the user chose none. mNotUseCoupon is checked before
            // mIsSelectCoupon in CalculatePrice, so it wins even though mIsSelectCoupon is left
            // set.
            if (currentCoupon == null) {
                this.mNotUseCoupon = true;
                setCouponData(null, "不使用");
            } else {
                this.mNotUseCoupon = false;
                this.mIsSelectCoupon = true;
                setCouponData(currentCoupon, "");
            }
        } else if (requestCode == 1040 && resultCode == RESULT_OK) { // 上车点
            mStartSite = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
            if (mStartSite != null) {
                mHasUserSelectedSite = true;
                // The suffix, when present, is appended after a space.
                site_time = mStartSite.site_time;
                if (mStartSite.site_time_suffix != null) {
                    site_time = site_time + " " + mStartSite.site_time_suffix;
                }
                tv_start_address.setText(mStartSite.site_name);
                // The rebook and refund hints and the alighting site list depend on the boarding
                // site, so both are reloaded.
                getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                tv_start_address.setVisibility(View.VISIBLE);
                setIsRestSite(1);
                setTimeTips(mStartSite);
                //上车点推荐
                if (ll_up_recommend.getVisibility() != View.GONE) {
                    ll_up_recommend.setVisibility(View.GONE);
                }
                getArriveSiteInfo(mClassesId, mStartSite.site_id, false);
            }

        } else if (requestCode == 1050 && resultCode == RESULT_OK) { // 下车点
            mEndSite = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
            if (mEndSite != null) {
                mHasUserSelectedSite = true;
                tv_end_address.setText(mEndSite.site_name);
                tv_end_address.setVisibility(View.VISIBLE);
                setIsRestSite(2);
                if (ll_down_recommend.getVisibility() != View.GONE) {
                    ll_down_recommend.setVisibility(View.GONE);
                }
                //如果当前是包车班次 不显示余票
                if (mCurrentBean != null && mCurrentBean.is_charter == 1) {
                    tv_sell_num.setVisibility(View.GONE);
                } else {
                    tv_sell_num.setText("余 " + mEndSite.sell_num);
                    tv_sell_num.setVisibility(View.VISIBLE);
                }
            }
        }

        //价格重新计算
        if (resultCode == RESULT_OK) {
            CalculatePrice();
        }
    }



    /**
     * Clears the price and the coupon row whenever a site or passenger needed for pricing is
     * missing.
     */
    private void resetPrice() {
        mTotalMoney = "0.00";
        mTotalPrice.setText("¥ 0.00");
        setCouponData(null, "");
    }

    /**
     * 计算总价
     */

    private void CalculatePrice() {
        //没有选择目的地时
        if (mEndSite == null) {
            return;
        }
        isLjsingleton = false;
        if (mCurrentBean.isAuthAutoNym()) {
            if (selectedPassenger == null || selectedPassenger.size() == 0) {
                resetPrice();
                return;
            }
        }
        //已选择上车点
        if (tv_start_address.getText() != null && !"".equals(tv_start_address.getText().toString())) {
            //已选择下车点
            if (tv_end_address.getText() != null && !"".equals(tv_end_address.getText().toString())) {
                String adult_price = mEndSite.adult_price;
                String baby_price = mEndSite.baby_price;
                int adultCount = 0;
                int childCount = 0;
                // With real-name passengers, type 0 counts as a child and type 1 as an adult;
                // other or null types are not charged. Otherwise the counts come from the counter
                // views.
                if (mCurrentBean.isAuthAutoNym()) {
                    for (CustomerPassengerGetListResult c : selectedPassenger) {
                        if (c.type != null && c.type == 0) {
                            childCount++;
                        } else if (c.type != null && c.type == 1) {
                            adultCount++;
                        }
                    }
                } else {
                    adultCount = Utils.toInt(tv_adult_count.getText().toString());
                    childCount = Utils.toInt(tv_children_count.getText().toString());
                }
                mAdultPrice = adult_price;
                mChildrenPrice = baby_price;
                // For example, adult 50.00 x 2 + child 25.00 x 1 = 125.00.
                mTotalMoney = MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(adult_price, String.valueOf(adultCount)), MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(childCount)));

                //满减活动
                if (canJoinActivityResult == null || canJoinActivityResult.fr_rule == null || canJoinActivityResult.fr_rule.size() <= 0 || belong_type != 1) {
                    layout_mjyh.setVisibility(View.GONE);
                } else {

                    mj_activity_id = null;
                    mj_uuid = null;
                    String discounts_amount = "0";
                    CanJoinActivityResult c = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(mTotalMoney), canJoinActivityResult.fr_rule);
                    if (c != null) {
                        mj_activity_id = c.activity_id;
                        mj_uuid = c.uuid;
                        discounts_amount = c.discounts_amount;
                    }

                    if (mj_activity_id == null) {
                        layout_mjyh.setVisibility(View.GONE);
                    } else {
                        if (mj_use) {
                            // The full-reduction discount is taken off before the
                            // instant-reduction below, so the instant-reduction applies to the
                            // already reduced total, e.g. 125.00 - 20.00 = 105.00, then minus the
                            // next cut.
                            mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, discounts_amount);
                        } else {
                            // A rule matched but the user has turned the offer off. The id is
                            // cleared so the coupon check below does not block coupons, yet the
                            // row stays visible so the offer can be switched back on.
                            mj_activity_id = null;
                        }
                        layout_mjyh.setVisibility(View.VISIBLE);
                    }
                }

                boolean ljuse = false;
                //立减金活动
                if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && belong_type == 1) {
                    // Only the first ir_rule entry is used; type 1 takes a fixed amount off, 2
                    // waives one ticket, 3 makes the trip free.
                    int ljtype = canJoinActivityResult.ir_rule.get(0).discounts_type;
                    if (ljtype == 1) {
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, canJoinActivityResult.ir_rule.get(0).discounts_amount);

                    } else if (ljtype == 2) {
                        // A type 2 rule waives one ticket: an adult fare if any adult is booked,
                        // otherwise a child fare. isLjsingleton records that the waived ticket was
                        // an adult one.
                        if (getAdultCount() > 0) {
                            mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mAdultPrice);
                            isLjsingleton = true;
                        } else if (childrenCount() > 0) {
                            mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mChildrenPrice);
                        }
                    } else if (ljtype == 3) {
                        mTotalMoney = "0.00";
                    }

                    ljuse = true;
                }

                // Discounts can go past zero, e.g. 30.00 - 50.00, so the total is clamped to
                // "0.00".
                if (Utils.toDouble(mTotalMoney) <= 0.0) {
                    mTotalMoney = "0.00";
                }

                // The order sets precedence. An activity that forbids coupons wins over the user's
                // choice, opting out wins over a picked coupon, and only with no choice at all is
                // the best coupon fetched for the discounted total.
                if ((mj_activity_id != null && !mj_can_use_coupon) || (ljuse && !lj_can_use_coupon)) {
                    setCouponData(null, "不可用");
                } else if (this.mNotUseCoupon) {
                    setCouponData(null, "不使用");
                } else if (mIsSelectCoupon) {
                    setCouponData(mCurrentCoupon, null);
                } else {
                    getBestCoupon(mTotalMoney);
                }

                setPayBtnEnabled();
                setMjXS();
            } else { //未选择下车点
                resetPrice();
            }
        } else { //未选择上车点
            resetPrice();
        }
    }

    //满减显示
    private void setMjXS() {
        if (mj_use) { //启用满减
            if (canJoinActivityResult == null || canJoinActivityResult.fr_rule == null) {
                return;
            }

            int adultCount = 0;
            int childCount = 0;
            if (mCurrentBean.isAuthAutoNym()) {
                for (CustomerPassengerGetListResult c : selectedPassenger) {
                    if (c.type != null && c.type == 0) {
                        childCount++;
                    } else if (c.type != null && c.type == 1) {
                        adultCount++;
                    }
                }
            } else {
                adultCount = Utils.toInt(tv_adult_count.getText().toString());
                childCount = Utils.toInt(tv_children_count.getText().toString());
            }
            // This rebuilds the undiscounted total because mTotalMoney already has the discounts
            // taken off, and the rule lookup must see the same amount CalculatePrice matched
            // against.
            String f = MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(mAdultPrice, String.valueOf(adultCount)), MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(childCount)));

            String activity_name = "";
            String activity_desc = "";
            if (canJoinActivityResult.fr_rule != null) {
                CanJoinActivityResult c = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(f), canJoinActivityResult.fr_rule);
                if (c != null) {
                    activity_name = c.activity_name;
                    activity_desc = c.activity_desc;
                    mj_activity_id = c.activity_id;
                    mj_uuid = c.uuid;
                }
            }

            // With belong_type 2 the offer row is hidden even when a rule matches.
            if (mj_activity_id != null && activity_name != null && !"".equals(activity_name) && belong_type != 2) {
                tv_mjyh.setText(activity_name);
                tv_mjyh_jg.setText(activity_desc);
                layout_mjyh.setVisibility(View.VISIBLE);
            } else {
                tv_mjyh_jg.setText("");
                layout_mjyh.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null with no alighting site and "0" when no positive fare applies. It also
     * overwrites both cached prices from mEndSite.
     */
    private String getFreeAmount() {
        if (mEndSite == null) {
            return null;
        }
        mAdultPrice = mEndSite.adult_price;
        mChildrenPrice = mEndSite.baby_price;
        // With exactly one adult whose ticket is already waived by the instant-reduction, the next
        // free amount is a child fare. This reads the mAdultCount and mChildrenCount fields, not
        // the counts worked out in CalculatePrice.
        if (mAdultCount == 1 && isLjsingleton) {
            return mChildrenPrice;
        } else if (mAdultCount > 0 && Utils.toDouble(mAdultPrice) > 0) {
            return mAdultPrice;
        } else if (mChildrenCount > 0 && Utils.toDouble(mChildrenPrice) > 0) {
            return mChildrenPrice;
        }
        return "0";
    }

    private void getClassesSiteReissueInfo(String classes_id, String site_id) {
        // Both hints are hidden before the request so the previous site's values never show. On
        // error they stay hidden.
        tv_can_rebook.setVisibility(View.GONE);
        tv_latest_refund_rule.setVisibility(View.GONE);

        InterCityCarTask interCityCarTask = new InterCityCarTask(ClassesInfoActivity.class.getSimpleName());
        interCityCarTask.getClassesSiteReissueInfo(classes_id, site_id, new ResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onStart(int id) {

            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int id) {
                ClassesInfoResult result = response.getResult();
                if (result != null) {
                    //当前班次是否可用改签，改签下单时不显示
                    if (result.can_rebook == 1 && mRebook_order_id == null) {
                        tv_can_rebook.setVisibility(View.VISIBLE);
                    } else {
                        tv_can_rebook.setVisibility(View.GONE);
                    }
                    //最晚退票规则，改签下单时不显示
                    if (!TextUtils.isEmpty(result.latest_refund_rule) && mRebook_order_id == null) {
                        tv_latest_refund_rule.setText(result.latest_refund_rule);
                        tv_latest_refund_rule.setVisibility(View.VISIBLE);
                    } else {
                        tv_latest_refund_rule.setVisibility(View.GONE);
                    }
                } else {
                    tv_can_rebook.setVisibility(View.GONE);
                    tv_latest_refund_rule.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ResponseException e, int id) {

            }

            @Override
            public void onFinish(int id) {

            }
        });
    }
}
