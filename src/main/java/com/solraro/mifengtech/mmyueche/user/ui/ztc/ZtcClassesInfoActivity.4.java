package com.solraro.mifengtech.mmyueche.user.ui.ztc;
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
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.PriceUtils;
import java.util.List;
import java.util.Map;

public class ZtcClassesInfoActivity extends DefaultActivity {
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_remark)
    TextView tv_remark ;

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;   //协议Checkbox
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;  //联系人姓名
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone; //联系人电话
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;     //总价
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv; // 重新选择出发时间
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend; //上车推荐点外景view
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend; //下车推荐点外景view

    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh; //满减活动
    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh; //满减活动
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg; //满减活动文字

    SiteResult mStartSite;
    SiteResult mEndSite;
    private ClassesInfoResult mCurrentBean;
    private String mTotalMoney;
    private boolean mIsSelectCoupon = false; //优惠券是否是自己选的
    private boolean mNotUseCoupon = false; // 不使用优惠券
    private CouponResult mCurrentCoupon;

    private List<CustomerPassengerGetListResult> selectedPassenger;

    private int mAdultCount;
    private int mChildrenCount;
    private String mSelectScrollTimeDuration;//拼车选择的时间

    private String site_time;

    private String mAdultPrice; //成人价 上车+下车点加价后
    private String mChildrenPrice;  //儿童价 上车+下车点加价后 * 儿童服务费

    private boolean mj_use;//满减活动 是否使用
    private boolean mj_can_use_coupon;//满减活动和优惠券是否同时出现
    private boolean lj_can_use_coupon;//零散减价 和优惠券是否同时出现

    CanJoinActivityResult canJoinActivityResult;

    private String mj_activity_id;//满减活动id
    private String mj_uuid;//满减活动uuid
    private int belong_type;
    private boolean isLjsingleton;


    private void gotPay(){
        if("".equals(tv_start_address.getText().toString())){
            showToast("请您先选择上车点!");
            return ;
        }
        if("".equals(tv_end_address.getText().toString())){
            showToast("请您先选择下车点!");
            return ;
        }
        // Only classes_type 2 requires a departure time to be picked; if it is missing the time
        // label shakes and checkout stops here.
        if (mCurrentBean.classes_type == 2) {

            //是否有选择时间
            if (TextUtils.isEmpty(mSelectScrollTimeDuration)) {
                //Shake
                float center_x = mSelectTimeShowTv.getWidth() / 2.0f;
                float center_y = mSelectTimeShowTv.getHeight() / 2.0f;

                // Shrinks the label to 80% about its own centre (a 200 px wide label pivots at x =
                // 100) over 140 ms, then pops it to 120% over 80 ms once the shrink ends.
                Animation scaleStep0 = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, center_x, center_y);
                scaleStep0.setDuration(140);
                scaleStep0.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        final Animation scaleStep1 = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, center_x, center_y);
                        scaleStep1.setDuration(80);
                        mSelectTimeShowTv.startAnimation(scaleStep1);
                    }
                });
                mSelectTimeShowTv.startAnimation(scaleStep0);
                return;
            }
        }
        if (!mAgreeIv.isSelected()) {
            showToast("请阅读并同意协议");
            return;
        }
        LoginUtil.clear();
        // Order creation runs from the login callback rather than directly.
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

        // The remark and passenger checks are independent ifs; the contact, coupon and site codes
        // below form a single else-if chain.
        if (requestCode == 20008 && resultCode == RESULT_OK) {
            tv_remark.setText(data.getStringExtra("remark"));
        }
        if(requestCode == 20001&&resultCode==RESULT_OK){
            Map<Integer,CustomerPassengerGetListResult>map=(Map<Integer, CustomerPassengerGetListResult>) data.getSerializableExtra("selectedMap");
            // The list is rebuilt from the returned map's values; a null map leaves it empty, and
            // CalculatePrice then resets the price under real-name mode.
            selectedPassenger.clear();
            if (map != null) {
                for (Map.Entry<Integer, CustomerPassengerGetListResult> entry : map.entrySet()) {
                    selectedPassenger.add(entry.getValue());
                }
            }
            changePassenter();
        }
        if(requestCode==1010&&resultCode==RESULT_OK){
            String result = data.getStringExtra("data.key");
            if (!TextUtils.isEmpty(result)) {
                try {
                    // Expects "name,phone". Without a comma, index 1 throws, the catch logs it,
                    // and the contact fields keep their old values.
                    String name = result.split(",")[0];
                    String phone = result.split(",")[1];

                    // When name and phone are the same string, only the phone is shown.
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
        }
        else if (requestCode == 1030
                && resultCode == RESULT_OK) {
            CouponResult result = (CouponResult) data.getSerializableExtra("data.key");
            if (result == null) {
                mNotUseCoupon = true;
                setCouponData(null, "不使用");
            } else {
                // mIsSelectCoupon makes the next CalculatePrice keep the user's coupon instead of
                // picking the best one.
                mNotUseCoupon = false;
                mIsSelectCoupon = true;
                setCouponData(result, "");
            }
        } else if (requestCode == 1040 && resultCode == RESULT_OK) {
            SiteResult data1 = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
            mStartSite = data1;
            if (data1 != null) {
                site_time=data1.site_time;
                if(mStartSite.site_time_suffix!=null){
                    // The suffix is appended after a space, e.g. "08:30" becomes "08:30 " plus the
                    // suffix.
                    site_time=site_time+" "+mStartSite.site_time_suffix;
                }
                tv_start_address.setText(mStartSite.site_name);
                tv_start_address.setVisibility(View.VISIBLE);
                setIsRestSite(1);

                setTimeTips(mStartSite);
                if(ll_up_recommend.getVisibility()!=View.GONE){
                    ll_up_recommend.setVisibility(View.GONE);}
            }
        } else if (requestCode == 1050 && resultCode == RESULT_OK) {
            SiteResult data1 = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
            mEndSite = data1;
            if (data1 != null) {
                tv_end_address.setText(data1.site_name);
                tv_end_address.setVisibility(View.VISIBLE);
                setIsRestSite(2);
                if(ll_down_recommend.getVisibility()!=View.GONE){
                    ll_down_recommend.setVisibility(View.GONE);
                }
            }
        }

        // Any successful result, including remark and contact, triggers a full price
        // recalculation.
        if (resultCode == RESULT_OK) {
            CalculatePrice();
        }

    }

    // 重置 订单总额和优惠券
    private void resetPrice() {
        mTotalMoney = "0.00";
        mTotalPrice.setText("¥ 0.00");
        setCouponData(null, "");
    }

    private void CalculatePrice() {
        // Cleared on every run so a free-seat flag from an earlier calculation cannot leak into
        // getFreeAmount.
        isLjsingleton=false;
        if (mCurrentBean.isAuthAutoNym()) {
            if (selectedPassenger == null || selectedPassenger.size() == 0) {
                resetPrice();
                return;
            }
        }

        if (null == tv_start_address.getText() || "".equals(tv_start_address.getText().toString())) {
            resetPrice();
            return;
        }
        if (null == tv_end_address.getText() || "".equals(tv_end_address.getText().toString())) {
            resetPrice();
            return;
        }

        String price = mCurrentBean.price; // 基础原价
        int adultCount;
        int childrenCount;
        if (mCurrentBean.isAuthAutoNym()) {
            adultCount = 0;
            childrenCount = 0;
            // Type 0 counts as a child and type 1 as an adult; passengers with a null or other
            // type are not priced.
            for (CustomerPassengerGetListResult passenger : selectedPassenger) {
                if (passenger.type != null && passenger.type.intValue() == 0) {
                    childrenCount += 1;
                } else if (passenger.type != null && passenger.type.intValue() == 1) {
                    adultCount += 1;
                }
            }
        } else {
            adultCount = Utils.toInt(tv_adult_count.getText().toString()); // 成人数量
            childrenCount = Utils.toInt(tv_children_count.getText().toString()); // 儿童数量
        }
        // 上车+下车点加价之后的价格 成人价加价
        String adultPrice = MoneyCalculateUtils.addition(price, mStartSite.add_price);
        adultPrice = MoneyCalculateUtils.addition(adultPrice, mEndSite.add_price);
        // 儿童价加价
        // 是否售卖儿童票 1是 其他否
        String childrenPrice;
        // Without child tickets, a child pays the marked-up adult fare; otherwise the fare is
        // scaled by children_price_scale.
        if (mCurrentBean.is_sell_children_ticket != 1) {
            childrenPrice = MoneyCalculateUtils.addition(price, mStartSite.add_price);
            childrenPrice = MoneyCalculateUtils.addition(childrenPrice, mEndSite.add_price);
        } else {
            //上车+下车点加价后的价格 * 儿童服务费
            childrenPrice = MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price);
            childrenPrice = MoneyCalculateUtils.addition(childrenPrice, mEndSite.add_price);
            childrenPrice = MoneyCalculateUtils.multiply(childrenPrice, mCurrentBean.children_price_scale);

        }

        mAdultPrice = adultPrice;
        // Only the child fare is rounded up to a whole unit, e.g. (50 + 5 + 5) × 0.56 = 33.6
        // becomes "34.0"; the adult fare keeps its decimals.
        mChildrenPrice = "" + Math.ceil(new Double(childrenPrice));

        adultPrice = MoneyCalculateUtils.multiply(adultPrice, String.valueOf(adultCount));
        childrenPrice = MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(childrenCount));
        // Pre-discount total, e.g. 2 adults at 60 plus 1 child at 34.0 gives 154.0.
        mTotalMoney = MoneyCalculateUtils.addition(adultPrice, childrenPrice); // 原价

        boolean isIrActivity=false;

        // 满减活动
        if (canJoinActivityResult != null
                && canJoinActivityResult.fr_rule != null
                && canJoinActivityResult.fr_rule.size() > 0
                && belong_type == 1) {
            // Cleared first so an activity matched in an earlier run does not survive when no rule
            // matches now.
            mj_activity_id = null;
            mj_uuid = null;
            String mj_amount = "0";
            // This local shadows the field; inside this block the field is reached only through
            // this.canJoinActivityResult.
            CanJoinActivityResult canJoinActivityResult = PriceUtils.getMjActivityId(getNumberPassengers(),
                    Utils.toDouble(mTotalMoney), this.canJoinActivityResult.fr_rule);

            if (canJoinActivityResult != null) {
                mj_activity_id = canJoinActivityResult.activity_id;//满减活动id
                mj_uuid = canJoinActivityResult.uuid;
                mj_amount = canJoinActivityResult.discounts_amount;
            }

            if (mj_activity_id == null) {
                layout_mjyh.setVisibility(View.GONE);
            } else {
                //满减活动减价
                if (mj_use) {
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mj_amount);
                } else {
                    // A matching activity that the user has not opted into is dropped, so the
                    // coupon check below treats it as absent.
                    mj_activity_id = null;
                }
                layout_mjyh.setVisibility(View.VISIBLE);
            }
        } else {
            layout_mjyh.setVisibility(View.GONE);
        }

        // 零散减价
        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null
                && canJoinActivityResult.ir_rule.size() > 0 && belong_type == 1) {
            //减价规则 1金额优惠 2乘车优惠 3包车优惠
            isIrActivity=true;
            // Only the first scattered rule is applied. Type 1 subtracts a fixed amount, type 2
            // waives one seat, adult before child, and type 3 makes the order free.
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
        }

        // Discounts can push the total below zero, e.g. 30 minus 50; it is clamped to "0.00".
        if (Utils.toDouble(mTotalMoney) <= 0.0) {
            mTotalMoney = "0.00";
        }

        // Coupons are allowed only when each active activity permits stacking with them; an unused
        // full-reduction counts as inactive.
        if ((mj_activity_id == null || mj_can_use_coupon) && (!isIrActivity || lj_can_use_coupon)) {
            //可用
            if (mNotUseCoupon) {
                // 不使用优惠券
                setCouponData(null, "不使用");
            } else {
                if (mIsSelectCoupon) {
                    // The user's choice is honoured once; the next recalculation goes back to the
                    // best coupon unless another coupon is picked.
                    mIsSelectCoupon = false;
                    setCouponData(mCurrentCoupon, null);
                } else {
                    getBestCoupon(mTotalMoney);
                }
            }
        } else {
            //不可用
            setCouponData(null, "不可用");
        }

        setPayBtnEnabled();
        setMjXS();

    }

    /**
     * Relies on mAdultPrice and mChildrenPrice set by CalculatePrice, so it must run after it. It
     * matches the activity against the total before discounts, the same input CalculatePrice used.
     */
    private void setMjXS() {
        if (mj_use) {
            if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null) {
                CanJoinActivityResult canJoinActivityResult;
                int adultCount;
                int childrenCount;
                if (mCurrentBean.isAuthAutoNym()) {
                    adultCount = 0;
                    childrenCount = 0;
                    for (CustomerPassengerGetListResult passenger : selectedPassenger) {
                        if (passenger.type != null && passenger.type.intValue() == 0) {
                            childrenCount += 1;
                        } else if (passenger.type != null && passenger.type.intValue() == 1) {
                            adultCount += 1;
                        }
                    }
                } else {
                    adultCount = Utils.toInt(tv_adult_count.getText().toString()); // 成人数量
                    childrenCount = Utils.toInt(tv_children_count.getText().toString()); // 儿童数量
                }
                String adultPrice = MoneyCalculateUtils.multiply(mAdultPrice, String.valueOf(adultCount));
                String childrenPrice = MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(childrenCount));
                String total = MoneyCalculateUtils.addition(adultPrice, childrenPrice);

                String name = "";
                String descName = "";

                if (this.canJoinActivityResult.fr_rule != null) {
                    canJoinActivityResult = PriceUtils.getMjActivityId(getNumberPassengers(),
                            Utils.toDouble(total), this.canJoinActivityResult.fr_rule);
                    if (canJoinActivityResult != null) {
                        name = canJoinActivityResult.activity_name;
                        descName = canJoinActivityResult.activity_desc;
                        mj_activity_id = canJoinActivityResult.activity_id;//满减活动id
                        mj_uuid = canJoinActivityResult.uuid;
                    }
                }


                // The banner stays hidden for belong_type 2 or an activity without a name.
                if (mj_activity_id == null || name == null || "".equals(name) || belong_type == 2) {
                    tv_mjyh_jg.setText("");
                    layout_mjyh.setVisibility(View.GONE);
                } else {
                    tv_mjyh.setText(name);
                    tv_mjyh_jg.setText(descName);
                    layout_mjyh.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Works out the value of one waived seat and overwrites mAdultPrice and mChildrenPrice as a
     * side effect.
     */
    private String getFreeAmount() {
        String adultPrice = MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price);
        // Here the child scale is applied even when child tickets are not sold: (price + start) ×
        // scale + end × scale, then rounded up.
        String childrenPrice = MoneyCalculateUtils.multiply(
                MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price),
                mCurrentBean.children_price_scale);

        adultPrice = MoneyCalculateUtils.addition(adultPrice, mEndSite.add_price);
        String childrenPrice2 = MoneyCalculateUtils.multiply(mEndSite.add_price, mCurrentBean.children_price_scale);
        childrenPrice = MoneyCalculateUtils.addition(childrenPrice, childrenPrice2);
        mAdultPrice = adultPrice;
        mChildrenPrice = "" + Math.ceil(new Double(childrenPrice));
        // Uses the mAdultCount and mChildrenCount fields, not the counts computed in
        // CalculatePrice. With exactly one adult whose seat was waived, the child fare is
        // returned.
        if (mAdultCount == 1 && isLjsingleton) {
            return mChildrenPrice;
        } else if (mAdultCount > 0 && Utils.toDouble(mAdultPrice) > 0) {
            return mAdultPrice;
        } else if (mChildrenCount > 0 && Utils.toDouble(mChildrenPrice) > 0) {
            return mChildrenPrice;
        } else {
            return "0";
        }
    }
}
