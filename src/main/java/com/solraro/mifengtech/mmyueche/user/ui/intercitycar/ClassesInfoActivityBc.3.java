package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.text.Html;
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
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.PriceUtils;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Booking confirmation for one intercity class. The total is built from the class base price plus
 * the start and end site surcharges, then reduced by a full-reduction activity, an
 * instant-reduction activity or a coupon, in that order.
 */
public class ClassesInfoActivityBc extends DefaultActivity {
    SiteResult mStartSite;
    SiteResult mEndSite;
    CanJoinActivityResult canJoinActivityResult;

    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_sendtime_tips)
    TextView tv_sendtime_tips;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;

    private int mAdultCount;
    private int mChildrenCount;

    private String mClassesId;

    private ClassesInfoResult mCurrentBean;
    private CouponResult mCurrentCoupon;

    private List<CustomerPassengerGetListResult> selectedPassenger;
    private String mTotalMoney;
    private String mAdultPrice;
    private String mChildrenPrice;
    private boolean mIsSelectCoupon;

    private String mSelectScrollTimeDuration;
    private boolean mNotUseCoupon;
    private boolean mj_use;
    private boolean mj_can_use_coupon;
    private boolean lj_can_use_coupon;
    private String mj_activity_id;
    private String mj_uuid;
    private int belong_type;

    private String site_time;

    private void onTimeSelected(WheelSingleBean item) {

        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        // The time title is shown only for classes_type 1.
        if (mCurrentBean.classes_type == 1) {
            mSelectTimeTitleTv.setVisibility(View.VISIBLE);
        }
        mSelectScrollTimeDuration = item.getName();
        setPayBtnEnabled();
    }

    /**
     * The checks run in order, and the first one that fails stops the payment: pickup site,
     * drop-off site, a chosen time for classes_type 2, then agreement to the terms.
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
        if (mCurrentBean.classes_type == 2 && TextUtils.isEmpty(mSelectScrollTimeDuration)) {
            // The pivot is the view centre. It shrinks to 0.8 and then grows to 1.2 as a prompt.
            // Neither animation keeps its end state, so the view returns to normal size.
            final float pivotX = mSelectTimeShowTv.getWidth() / 2f;
            final float pivotY = mSelectTimeShowTv.getHeight() / 2f;
            Animation animation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, pivotX, pivotY);
            animation.setDuration(140);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation anim2 = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, pivotX, pivotY);
                    anim2.setDuration(80);
                    mSelectTimeShowTv.startAnimation(anim2);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mSelectTimeShowTv.startAnimation(animation);
            return;
        }

        if (!mAgreeIv.isSelected()) {
            showToast("请阅读并同意协议");
            return;
        }


        // The order is created only from the login callback, so an order is never placed without a
        // login.
        LoginUtil.clear();
        LoginUtil.setIlogin(new LoginUtil.ILogin() {
            @Override
            public void onlogin() {
                //点击支付后逻辑
                createOrder();
            }
        },this);
    }

    //选择上车点 返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20008) {
            if (resultCode == RESULT_OK) {
                String remark = data.getStringExtra("remark");
                tv_remark.setText(remark);
            }
        }
        if (requestCode == 20001) {
            if (resultCode == RESULT_OK) {
                // Passengers are replaced, not merged. A null map leaves the list empty.
                Map<Integer, CustomerPassengerGetListResult> restult = (Map<Integer, CustomerPassengerGetListResult>) data.getSerializableExtra("selectedMap");
                selectedPassenger.clear();
                if(restult != null){
                    Iterator iter = restult.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        CustomerPassengerGetListResult val = (CustomerPassengerGetListResult) entry.getValue();
                        selectedPassenger.add(val);
                    }
                }
                changePassenter();
            }
        }

        if(requestCode == 1010) {
            if (resultCode == RESULT_OK) {

                String userPhone = data.getStringExtra("data.key");
                if(!TextUtils.isEmpty(userPhone)){
                    try {
                        // Expects "name,phone". A value without a comma makes index 1 throw, and
                        // the catch below logs it, leaving the contact unchanged.
                        String username = userPhone.split(",")[0];
                        String phone = userPhone.split(",")[1];
                        // When the name is just the phone number again, the name view is hidden.
                        if(!username.equals(phone)){
                            mContactsName.setText(username);
                            mContactsName.setVisibility(View.VISIBLE);
                        }else {
                            mContactsName.setText("");
                            mContactsName.setVisibility(View.GONE);
                        }
                        mContactsPhone.setText(phone);
                    } catch (Exception e) {
                        CmLog.e("异常", e.getMessage());
                    }
                }
            }
        }else if(requestCode == 1030){
            if(resultCode == RESULT_OK){
                CouponResult couponResult = (CouponResult) data.getSerializableExtra("data.key");
                // A null coupon means the user picked "do not use". A non-null one is marked as
                // picked for the next price pass.
                if(couponResult == null){
                    mNotUseCoupon = true;
                    setCouponData(null, "不使用");
                }else {
                    mNotUseCoupon = false;
                    mIsSelectCoupon = true;
                    setCouponData(couponResult, "");
                }

            }
        }else if(requestCode == 1040){
            if(resultCode == RESULT_OK){
                SiteResult siteResult = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
                mStartSite = siteResult;
                if(siteResult != null){
                    site_time = mStartSite.site_time;
                    if(mStartSite.site_time_suffix!=null){
                        // The suffix is appended after a space. The arrival tip below shows
                        // site_time without the suffix.
                        site_time += " "+mStartSite.site_time_suffix;
                    }
                    tv_start_address.setText(mStartSite.site_name);
                    tv_start_address.setVisibility(View.VISIBLE);
                    setIsRestSite(1);

                    setTimeTips(mStartSite);

                    if(ll_up_recommend.getVisibility() != View.GONE) ll_up_recommend.setVisibility(View.GONE);
                    if (mStartSite != null && !TextUtils.isEmpty(mStartSite.site_time)) {
                        tv_sendtime_tips.setText(Html.fromHtml("请在<font color='#FF5250'>" + mStartSite.site_time + "</font>前到达上车点候车"));
                        tv_sendtime_tips.setVisibility(View.VISIBLE);
                    } else {
                        if (this.mSelectScrollTimeDuration == null) tv_sendtime_tips.setVisibility(View.GONE);
                    }
                    getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                }
            }
        }else if(requestCode == 1050){
            if(resultCode == RESULT_OK){
                SiteResult siteResult = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
                mEndSite = siteResult;
                if(siteResult != null){
                    tv_end_address.setText(mEndSite.site_name);
                    tv_end_address.setVisibility(View.VISIBLE);
                    setIsRestSite(2);
                    if(ll_down_recommend.getVisibility() != View.GONE) ll_down_recommend.setVisibility(View.GONE);
                }
            }
        }
        // Any successful result recalculates the price, whatever the request code.
        if (resultCode == RESULT_OK) {
            CalculatePrice();
        }
    }

    private void resetPrice(){
        // Zero total with the coupon cleared, used while passengers or sites are missing.
        mTotalMoney ="0.00";
        mTotalPrice.setText("¥ 0.00");
        setCouponData(null, "");
    }

    private void CalculatePrice() {
        // Cleared first so getFreeAmount never sees a single-spec instant reduction left over from
        // an earlier pass.
        isLjsingleton = false;
        if (mCurrentBean == null) return;
        if(mCurrentBean.isAuthAutoNym()){
            if(selectedPassenger==null || selectedPassenger.size()==0){
                resetPrice();
                return;
            }
        }
        // Non-empty address text is taken to mean a site was picked. mStartSite and mEndSite are
        // dereferenced below without null checks.
        if (tv_start_address.getText() == null ||
                "".equals(tv_start_address.getText().toString())) {
            resetPrice();
            return;
        }
        if (tv_end_address.getText() == null ||
                "".equals(tv_end_address.getText().toString())) {
            resetPrice();
            return;
        }
        String piceAll = mCurrentBean.price;//机构的基础价格
        String piceChildrenAll = "";

        int adultCount = 0;
        int childrenCount = 0;

        if (mCurrentBean.isAuthAutoNym()) {

            for(CustomerPassengerGetListResult info : selectedPassenger){
                // Type 0 counts as a child and type 1 as an adult. Passengers with a null or other
                // type add nothing to the price.
                if(info.type!=null && info.type == 0) childrenCount ++;
                else if(info.type!=null && info.type == 1) adultCount ++;
            }

        } else {
            adultCount = Utils.toInt(tv_adult_count.getText().toString());
            childrenCount = Utils.toInt(tv_children_count.getText().toString());
        }


        piceAll = MoneyCalculateUtils.addition(piceAll, mStartSite.add_price);
        piceAll = MoneyCalculateUtils.addition(piceAll, mEndSite.add_price);// 基础价格 +起点站加价 + 终点站加价

        // Unless is_sell_children_ticket is 1, the child fare equals the full adult fare, with no
        // scale applied.
        piceChildrenAll = MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price);
        piceChildrenAll = MoneyCalculateUtils.addition(piceChildrenAll, mEndSite.add_price);// 基础价格 + 起点站加价 + 终点站加价

        if (mCurrentBean.is_sell_children_ticket == 1) {
            piceChildrenAll = MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price);
            piceChildrenAll = MoneyCalculateUtils.addition(piceChildrenAll, mEndSite.add_price);// 基础价格 + 起点站和终点站的加价
            piceChildrenAll = MoneyCalculateUtils.multiply(piceChildrenAll, mCurrentBean.children_price_scale);// 然后乘以 儿童占比
        }

        mAdultPrice = piceAll;

        // Only the child fare is rounded up to a whole unit, and it is kept as a double string.
        // Example: price 50, surcharges 5 and 0, scale 0.7 gives 55 × 0.7 = 38.5, so the child
        // fare is "39.0". The adult fare stays "55".
        mChildrenPrice = "" + Math.ceil(new Double(piceChildrenAll));
        // Total = adult fare × adults + child fare × children. Example: 2 adults and 1 child give
        // 110 + 39 = 149.
        mTotalMoney = MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(piceAll, String.valueOf(adultCount)), MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(childrenCount)));

        boolean is_lj = false;

        //满减
        if(canJoinActivityResult != null && canJoinActivityResult.fr_rule!=null && canJoinActivityResult.fr_rule.size()>0 && belong_type == 1){
            // Cleared on every pass so an activity matched for an earlier passenger count or total
            // cannot stick.
            mj_activity_id = null;
            mj_uuid = null;
            CanJoinActivityResult activityResult = PriceUtils.getMjActivityId(getNumberPassengers(),Utils.toDouble(mTotalMoney),canJoinActivityResult.fr_rule);
            if(activityResult != null){
                mj_activity_id = activityResult.activity_id;
                mj_uuid = activityResult.uuid;
                String discounts_amount = activityResult.discounts_amount;
                if(mj_activity_id == null){//不满足满减活动
                    layout_mjyh.setVisibility(View.GONE);
                }else{
                    if(mj_use){//用户点击使用满减活动
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney,discounts_amount);
                    }else{//用户点击不使用满减活动
                        // When the user declines, the id is dropped so the order carries no
                        // activity, but the banner stays visible so the user can switch it back
                        // on.
                        mj_activity_id = null;
                    }
                    layout_mjyh.setVisibility(View.VISIBLE);
                }
            }else{
                layout_mjyh.setVisibility(View.GONE);
            }
        }else{
            layout_mjyh.setVisibility(View.GONE);
        }

        //立减
        if(canJoinActivityResult != null && canJoinActivityResult.ir_rule!=null && canJoinActivityResult.ir_rule.size()>0 && belong_type == 1){
            is_lj = true;
            // Only the first instant-reduction rule is applied. It runs after the full reduction,
            // so both discounts can stack.
            if(canJoinActivityResult.ir_rule.get(0).discounts_type == 1){//统一金额减免
                mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney,canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if(canJoinActivityResult.ir_rule.get(0).discounts_type == 2){//单规格金额减免（成人）
                // Takes off one whole fare: an adult fare if there is any adult, otherwise a child
                // fare. isLjsingleton is set only in the adult case.
                if(getAdultCount() > 0){
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney,mAdultPrice);//如果有成人乘车人，则减1份成人价格
                    isLjsingleton = true;
                }else if(childrenCount() > 0){
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney,mChildrenPrice);
                }
            }else if(canJoinActivityResult.ir_rule.get(0).discounts_type == 3){//免费
                mTotalMoney = "0.00";
            }
        }

        // Stacked discounts can drive the total below zero, so it is clamped to "0.00".
        if(Utils.toDouble(mTotalMoney) <= 0){
            mTotalMoney = "0.00";
        }

        // mj_activity_id is non-null here only when a full reduction matched and the user chose to
        // use it. A declined activity does not block coupons.
        if((!mj_can_use_coupon && mj_activity_id != null) || (!lj_can_use_coupon && is_lj)){//满足满减或者立减活动的 不能使用优惠券
            setCouponData(null, "不可用");
        }else{
            if (mNotUseCoupon) {
                setCouponData(null, "不使用");
            } else if (mIsSelectCoupon) {
                // A coupon the user picked is applied once. Later recalculations go back to the
                // best coupon unless "不使用" was chosen.
                mIsSelectCoupon = false;
                setCouponData(mCurrentCoupon, null);
            } else {
                getBestCoupon(mTotalMoney);
            }
        }
        setPayBtnEnabled();

        setMjXS();
    }

    /**
     * Runs only while the full reduction is in use. It re-matches the rule on the gross fare
     * total, because mTotalMoney has already been discounted by this point.
     */
    private void setMjXS(){
        if(mj_use){//用户点击使用满减活动
            if(canJoinActivityResult != null && canJoinActivityResult.fr_rule != null){
                int adult = 0;
                int children  = 0;
                if(mCurrentBean.isAuthAutoNym()) {
                    for(CustomerPassengerGetListResult info : selectedPassenger){
                        if(info.type!=null && info.type == 0) children++;
                        else if (info.type!=null && info.type == 1) adult++;
                    }
                } else{
                    adult = Utils.toInt(tv_adult_count.getText().toString());
                    children = Utils.toInt(tv_children_count.getText().toString());
                }
                String totalPrice = MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(mAdultPrice, String.valueOf(adult)), MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(children)));

                String title ="";
                String desc = "";

                if(canJoinActivityResult.fr_rule != null){
                    CanJoinActivityResult activityResult = PriceUtils.getMjActivityId(getNumberPassengers(),Utils.toDouble(totalPrice),canJoinActivityResult.fr_rule);
                    if(activityResult != null){
                        title = activityResult.activity_name;
                        desc = activityResult.activity_desc;
                        // Overwrites the ids set in CalculatePrice only when a rule matches.
                        // Otherwise the earlier values stay.
                        mj_activity_id = activityResult.activity_id;
                        mj_uuid = activityResult.uuid;
                    }
                }

                if(mj_activity_id != null && title != null && !"".equals(title) && belong_type != 2){
                    tv_mjyh.setText(title);
                    tv_mjyh_jg.setText(desc);
                    layout_mjyh.setVisibility(View.VISIBLE);
                }else{
                    tv_mjyh_jg.setText("");
                    layout_mjyh.setVisibility(View.GONE);
                }
            }
        }
    }

    private boolean isLjsingleton;//立减 单规格金额减免（成人）是否成人优惠

    /**
     *优惠金额 如果有成人则优惠一个成人的价格
     */
    private String getFreeAmount(){
        String piceAll = MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price);// 基础价格 + 起点站加价
        String piceChildrenAll = MoneyCalculateUtils.multiply(MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price), mCurrentBean.children_price_scale);// (基础价格 + 起点站加价) * 儿童占比

        piceAll = MoneyCalculateUtils.addition(piceAll, mEndSite.add_price);// 基础价格 +起点站加价 + 终点站加价
        piceChildrenAll = MoneyCalculateUtils.addition(piceChildrenAll, MoneyCalculateUtils.multiply(mEndSite.add_price, mCurrentBean.children_price_scale));// (基础价格 + 起点站加价) * 儿童占比 + 终点站加价 * 儿童占比

        // In business_mode 2 the adult count is forced to 1.
        if(mCurrentBean.business_mode == 2) mAdultCount = 1;
        mAdultPrice = piceAll;

        mChildrenPrice = "" + Math.ceil(new Double(piceChildrenAll));
        // When the one adult fare was already taken off by the instant reduction, the free amount
        // falls back to the child fare.
        if(mAdultCount==1 && isLjsingleton){//成人数量为1且立减单规格减免已生效时,直接返回儿童价格
            return mChildrenPrice;
        }
        if(mAdultCount > 0 && Utils.toDouble(mAdultPrice)>0){
            return mAdultPrice;
        }
        if(mChildrenCount > 0 && Utils.toDouble(mChildrenPrice)>0){
            return mChildrenPrice;
        }
        return "0";
    }

}
