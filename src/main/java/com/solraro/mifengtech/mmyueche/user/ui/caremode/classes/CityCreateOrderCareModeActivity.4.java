package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;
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

public class CityCreateOrderCareModeActivity extends DefaultActivity {

    //开关判断是否使用过优惠券
    private boolean mIsSelectCoupon;
    private boolean mj_can_use_coupon;
    private boolean lj_can_use_coupon;
    private int belong_type;
    private String site_time;

    private static String mRebook_order_id;

    SiteResult mStartSite;
    SiteResult mEndSite;
    private boolean mHasUserSelectedSite;

    private CouponResult mCurrentCoupon;
    private boolean mNotUseCoupon;
    private ClassesInfoResult mCurrentBean;

    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;

    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;

    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;

    //选择区间时间
    private String mSelectScrollTimeDuration;

    //购票人信息
    private List<CustomerPassengerGetListResult> selectedPassenger;
    //班次id
    private String mClassesId;

    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.tv_sell_num)
    TextView tv_sell_num;

    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;

    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;

    // 选择显示在的时间
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;

    private String mTotalMoney;
    private int mAdultCount;
    private int mChildrenCount;
    private String mAdultPrice;
    private String mChildrenPrice;

    private String mj_activity_id;//满减活动id
    private String mj_uuid;
    private boolean mj_use;

    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;

    CanJoinActivityResult canJoinActivityResult;
    private boolean isLjsingleton;

    /**
     * Checks run in a fixed order (pickup, drop-off, time slot, agreement) and stop at the first
     * failure, so only one prompt shows at a time. The order is created only after the login
     * callback fires.
     */
    private void gotPay() {
        //请选择上车点
        if ("".equals(tv_start_address.getText().toString())) {
            showToast("请您先选择上车点!");
            return;
        }
        //请选择下车点
        if ("".equals(tv_end_address.getText().toString())) {
            showToast("请您先选择下车点!");
            return;
        }
        //选择时间
        if (mCurrentBean.classes_type == 2 && TextUtils.isEmpty(mSelectScrollTimeDuration)) {
            final float width = mSelectTimeShowTv.getWidth() / 2.0f;
            final float height = mSelectTimeShowTv.getHeight() / 2.0f;
            Animation bigAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, width, height);
            bigAnimation.setDuration(140);
            bigAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation bigAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, width, height);
                    bigAnimation.setDuration(80);
                    mSelectTimeShowTv.startAnimation(bigAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mSelectTimeShowTv.startAnimation(bigAnimation);
            return;
        }
        //协议
        if (!mAgreeIv.isSelected()) {
            showToast("请阅读并同意协议");
            return;
        }

        LoginUtil.clear();
        // createOrder is not called directly here; it runs from onlogin, so an unfinished login
        // creates no order.
        LoginUtil.setIlogin(new LoginUtil.ILogin() {
            @Override
            public void onlogin() {
                createOrder();
            }
        }, this);
    }

    /**
     * Returns the first passenger with a matching id, or null when the list or the id is null.
     */
    private CustomerPassengerGetListResult findPassengerById(List<CustomerPassengerGetListResult> list, String passengerId) {
        if (list == null || passengerId == null) {
            return null;
        }
        for (CustomerPassengerGetListResult tmp : list) {
            if (passengerId.equals(tmp.id)) {
                return tmp;
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20008 && resultCode == RESULT_OK) {
            tv_remark.setText(data.getStringExtra("remark"));
        }

        if (requestCode == 20001 && resultCode == RESULT_OK) {
            // Passengers the user had already selected are kept as their existing objects, so any
            // data on them is preserved. Newly picked ones are taken from the result. The order
            // follows the map's iteration order.
            Map<String, CustomerPassengerGetListResult> selectedMap = (Map<String, CustomerPassengerGetListResult>) data.getSerializableExtra("selectedMap");
            List<CustomerPassengerGetListResult> newSelectedList = new ArrayList<>();
            if (selectedMap != null) {
                for (CustomerPassengerGetListResult selected : selectedMap.values()) {
                    CustomerPassengerGetListResult origin = findPassengerById(selectedPassenger, selected.id);
                    if (origin != null) {
                        newSelectedList.add(origin);
                    } else {
                        newSelectedList.add(selected);
                    }
                }
            }
            // selectedPassenger is cleared and refilled in place, so it must already be non-null
            // here.
            selectedPassenger.clear();
            selectedPassenger.addAll(newSelectedList);

            // For business_mode 2 with real-name booking, only the first selected passenger is
            // kept.
            if (mCurrentBean != null && mCurrentBean.business_mode == 2 && mCurrentBean.isAuthAutoNym() && selectedPassenger.size() > 1) {
                CustomerPassengerGetListResult customer = selectedPassenger.get(0);

                selectedPassenger.clear();
                selectedPassenger.add(customer);

                showToast("包车班次只能添加1位乘车人");
            }
            changePassenter();
        }
        //1.如果联系人改变了，则从Activity回调后，刷新
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            String value = data.getStringExtra("data.key");

            if (!TextUtils.isEmpty(value)) {
                try {
                    // The extra is expected as "name,phone". Without a comma, reading index 1
                    // throws. The exception is caught, so the contact fields stay unchanged. When
                    // name equals phone, only the phone is shown.
                    String name = value.split(",")[0];
                    String phone = value.split(",")[1];
                    if (!name.equals(phone)) {
                        mContactsName.setText(name);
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

        } else if (requestCode == 1030 && resultCode == RESULT_OK) { //2.改变优惠劵后,重新获得值,刷新
            CouponResult result = (CouponResult) data.getSerializableExtra("data.key");

            // A null coupon means the user chose "no coupon". mIsSelectCoupon is left as it was,
            // but CalculatePrice checks mNotUseCoupon first.
            if (result == null) {
                mNotUseCoupon = true;
                setCouponData(null, "不使用");
            } else {
                mNotUseCoupon = false;
                mIsSelectCoupon = true;
                setCouponData(result, "");
            }
        } else if (requestCode == 1040 && resultCode == RESULT_OK) {    //修改上车点
            SiteResult result = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
            mStartSite = result;
            if (result != null) {
                mHasUserSelectedSite = true;
                // The suffix is joined with a space, e.g. site_time "08:30" and suffix "前" give
                // "08:30 前".
                site_time = mStartSite.site_time;
                if (mStartSite.site_time_suffix != null) {
                    site_time = site_time + " " + mStartSite.site_time_suffix;
                }
                tv_start_address.setText(mStartSite.site_name);

                // Changing the pickup point reloads the rebook/refund hints and the reachable
                // drop-off points for that site.
                getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);

                tv_start_address.setVisibility(View.VISIBLE);

                setIsRestSite(1);

                setTimeTips(mStartSite);

                if (ll_up_recommend.getVisibility() != View.GONE) {
                    ll_up_recommend.setVisibility(View.GONE);
                }

                getArriveSiteInfo(mClassesId, mStartSite.site_id, false);
            }
        } else if (requestCode == 1050 && resultCode == RESULT_OK) {   //修改下车点
            SiteResult result = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
            mEndSite = result;
            if (result != null) {
                mHasUserSelectedSite = true;
                tv_end_address.setText(result.site_name);
                tv_end_address.setVisibility(View.VISIBLE);

                setIsRestSite(2);

                if (ll_down_recommend.getVisibility() != View.GONE) {
                    ll_down_recommend.setVisibility(View.GONE);
                }

                // Remaining seats are hidden for charter classes.
                if (mCurrentBean != null && mCurrentBean.is_charter == 1) {
                    tv_sell_num.setVisibility(View.GONE);
                } else {
                    tv_sell_num.setText("余 " + mEndSite.sell_num);
                    tv_sell_num.setVisibility(View.VISIBLE);
                }
            }
        }

        // Any successful result, including the remark and contact screens, triggers a full price
        // recalculation.
        if (resultCode == RESULT_OK) {
            CalculatePrice();
        }
    }

    /**
     * Used whenever the price cannot be computed yet. It shows ¥ 0.00 and clears the coupon row.
     */
    private void resetPrice() {
        mTotalMoney = "0.00";
        mTotalPrice.setText("¥ " + mTotalMoney);

        setCouponData(null, "");
    }

    /**
     * The order of steps matters. First the base fare, then the full-reduction discount, then the
     * instant-reduction discount, then the clamp to zero, and only then the coupon choice. The
     * coupon lookup therefore sees the already discounted total.
     */
    private void CalculatePrice() {
        // 是否参与了立减活动
        boolean lj_used = false;
        isLjsingleton = false;
        if (mCurrentBean.isAuthAutoNym()) {
            // With real-name booking and no passengers there is nothing to price.
            if (selectedPassenger == null || selectedPassenger.size() == 0) {
                resetPrice();
                return;
            }
        }
        if (tv_start_address.getText() == null || "".equals(tv_start_address.getText().toString())) {
            resetPrice();
            return;
        }
        if (tv_end_address.getText() == null || "".equals(tv_end_address.getText().toString())) {
            resetPrice();
            return;
        }

        // mEndSite is assumed non-null once the drop-off text is filled in.
        String adultPrice = mEndSite.adult_price;
        String childPrice = mEndSite.baby_price;

        int tmpAdult = 0;
        int tmpChild = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            // type 0 为儿童, 1 为成人
            for (CustomerPassengerGetListResult passenger : selectedPassenger) {
                if (passenger.type != null && passenger.type == 0) {
                    tmpChild = tmpChild + 1;
                } else if (passenger.type != null && passenger.type == 1) {
                    tmpAdult = tmpAdult + 1;
                }
            }
        } else {
            tmpAdult = Utils.toInt(tv_adult_count.getText().toString());
            tmpChild = Utils.toInt(tv_children_count.getText().toString());
        }

        mAdultPrice = adultPrice;
        mChildrenPrice = childPrice;
        // Example: adult 50, child 25, 2 adults and 1 child gives 50×2 + 25×1 = 125.
        String aduItem = MoneyCalculateUtils.multiply(adultPrice, String.valueOf(tmpAdult));
        String chiItem = MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(tmpChild));
        mTotalMoney = MoneyCalculateUtils.addition(aduItem, chiItem);

        //计算满减优惠活动
        String mj_price = "0";

        if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0) {

            if (belong_type == 1) {


                mj_activity_id = null;
                mj_uuid = null;
                // The full-reduction rule is chosen from the passenger count and the undiscounted
                // total. Discounts apply only when belong_type is 1.
                CanJoinActivityResult mj_result_rule = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(mTotalMoney), canJoinActivityResult.fr_rule);

                if (mj_result_rule != null) {
                    mj_activity_id = mj_result_rule.activity_id;
                    mj_uuid = mj_result_rule.uuid;
                    mj_price = mj_result_rule.discounts_amount;
                }

                if (mj_activity_id == null) {
                    layout_mjyh.setVisibility(View.GONE);
                } else {
                    if (mj_use) {
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mj_price);
                    } else {
                        // When full reduction is switched off, the id is cleared, so the coupon
                        // rule below does not treat the activity as used.
                        mj_activity_id = null;
                    }
                    layout_mjyh.setVisibility(View.VISIBLE);
                }

            } else {
                layout_mjyh.setVisibility(View.GONE);
            }

        } else {
            layout_mjyh.setVisibility(View.GONE);
        }

        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0) {
            if (belong_type == 1) {
                // Only the first instant-reduction rule is applied. Type 1 subtracts a fixed
                // amount. Type 2 makes one ticket free, an adult if there is one, otherwise a
                // child. Type 3 makes the order free. Continuing the example, 10 off by full
                // reduction and then type 2 gives 125 − 10 − 50 = 65.
                if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, canJoinActivityResult.ir_rule.get(0).discounts_amount);
                } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                    if (getAdultCount() > 0) {
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mAdultPrice);
                        isLjsingleton = true;
                    } else if (childrenCount() > 0) {
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mChildrenPrice);
                    }
                } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                    mTotalMoney = "0.00";
                }
                lj_used = true;
            }
        }

        // Stacked discounts can push the total below zero, so it is floored at "0.00".
        if (Utils.toDouble(mTotalMoney) <= 0) mTotalMoney = "0.00";

        // Coupon priority: blocked by a used activity, then explicitly declined, then the user's
        // pick, else the best coupon for the discounted total.
        if ((mj_activity_id != null && !mj_can_use_coupon) || (lj_used && !lj_can_use_coupon)) {//活动用了，并且不能用优惠券

            setCouponData(null, "不可用");

        } else if (mNotUseCoupon) {//不使用优惠券

            setCouponData(null, "不使用");

        } else if (mIsSelectCoupon) {//使用已选优惠券

            setCouponData(mCurrentCoupon, null);

        } else {

            getBestCoupon(mTotalMoney);

        }

        setPayBtnEnabled();

        setMjXS();
    }

    /**
     * Refreshes the full-reduction banner. It recomputes the undiscounted total with the same
     * passenger-counting rules as CalculatePrice, so a rule is chosen on the same basis. It relies
     * on mAdultPrice and mChildrenPrice already set there.
     */
    private void setMjXS() {
        //保存满减xs
        if (mj_use) {
            if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null) {

                int tmpAdult = 0;
                int tmpChild = 0;
                if (mCurrentBean.isAuthAutoNym()) {
                    for (CustomerPassengerGetListResult passenger : selectedPassenger) {
                        if (passenger.type != null && passenger.type == 0) {
                            tmpChild = tmpChild + 1;
                        } else if (passenger.type != null && passenger.type == 1) {
                            tmpAdult = tmpAdult + 1;
                        }
                    }
                } else {
                    tmpAdult = Utils.toInt(tv_adult_count.getText().toString());
                    tmpChild = Utils.toInt(tv_children_count.getText().toString());
                }


                String aduItem = MoneyCalculateUtils.multiply(mAdultPrice, String.valueOf(tmpAdult));
                String chiItem = MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(tmpChild));
                String mj_total_price = MoneyCalculateUtils.addition(aduItem, chiItem);

                String mj_name = "";
                String mj_desc = "";

                if (canJoinActivityResult.fr_rule != null) {
                    CanJoinActivityResult mj_result_rule = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(mj_total_price), canJoinActivityResult.fr_rule);
                    if (mj_result_rule != null) {
                        mj_name = mj_result_rule.activity_name;
                        mj_desc = mj_result_rule.activity_desc;
                        mj_activity_id = mj_result_rule.activity_id;
                        mj_uuid = mj_result_rule.uuid;
                    }
                }


                if (mj_activity_id == null || mj_name == null || "".equals(mj_name)) {
                    tv_mjyh_jg.setText("");
                    layout_mjyh.setVisibility(View.GONE);
                } else {
                    // The banner is hidden for belong_type 2 even when a rule matches.
                    if (belong_type != 2) {
                        tv_mjyh.setText(mj_name);
                        tv_mjyh_jg.setText(mj_desc);

                        layout_mjyh.setVisibility(View.VISIBLE);
                    } else {
                        tv_mjyh_jg.setText("");
                        layout_mjyh.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Adult fare is the base price plus the start and end surcharges. The child fare scales both
     * parts and rounds up. Example: price 40, surcharges 5 and 5, scale 0.5 give adult 50 and
     * child 22.5 + 2.5 = 25, returned as "25.0". This also overwrites mAdultPrice and
     * mChildrenPrice.
     */
    private String getFreeAmount() {
        String startDue = MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price);
        String childstartDue = MoneyCalculateUtils.multiply(MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price), mCurrentBean.children_price_scale);
        String toArriveEndDue = MoneyCalculateUtils.addition(startDue, mEndSite.add_price);
        String childendDue = MoneyCalculateUtils.addition(childstartDue, MoneyCalculateUtils.multiply(mEndSite.add_price, mCurrentBean.children_price_scale));
        String free = null;
        mAdultPrice = toArriveEndDue;
        mChildrenPrice = Math.ceil(new Double(childendDue)) + "";
        // With a single adult whose ticket was already made free, the free amount is the child
        // fare. Otherwise it is an adult fare if there are adults, else a child fare, else "0".
        if (mAdultCount == 1 && isLjsingleton) {
            free = mChildrenPrice;
        } else if (mAdultCount > 0 && Utils.toDouble(toArriveEndDue) > 0) {
            free = toArriveEndDue;
        } else if (mChildrenCount > 0 && Utils.toDouble(mChildrenPrice) > 0) {
            free = mChildrenPrice;
        } else {
            free = "0";
        }
        return free;
    }

    //获取改签信息
    private void getClassesSiteReissueInfo(String classes_guid, String site_guid) {
        // Both hints are hidden before the request so the previous site's hints do not linger. A
        // failed request leaves them hidden.
        tv_can_rebook.setVisibility(View.GONE);
        tv_latest_refund_rule.setVisibility(View.GONE);

        InterCityCarTask task = new InterCityCarTask(CityCreateOrderCareModeActivity.class.getSimpleName());
        task.getClassesSiteReissueInfo(classes_guid, site_guid, new ResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int code) {
                ClassesInfoResult result = response.getResult();

                if (result != null) {
                    // Rebook and refund hints are shown only when not rebooking, that is when
                    // mRebook_order_id is null. That field is static, so every instance of this
                    // screen sees the same value.
                    if (result.can_rebook == 1 && mRebook_order_id == null) {
                        tv_can_rebook.setVisibility(View.VISIBLE);
                    } else {
                        tv_can_rebook.setVisibility(View.GONE);
                    }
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
            public void onError(ResponseException error, int code) {
            }

            @Override
            public void onFinish(int code) {
            }

            @Override
            public void onStart(int code) {
            }
        });
    }
}
