package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult2;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.utils.PriceUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TcuBusCreateOrderActivity extends DefaultActivity {

    /**
     * Static, so the value is shared by every instance of this activity and outlives any one of
     * them.
     */
    private static String mRebook_order_id;

    // 乘车/下车
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;

    SiteResult mStartSite;
    SiteResult mEndSite;

    private String mClassesId;
    private ClassesInfoResult mCurrentBean;
    InterCityCarOrdersInfoResult interCityCarOrdersInfoResult;

    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;

    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;

    @BindView(R.id.tv_remark)
    TextView tv_remark;
    private String site_time = "";
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<CustomerPassengerGetListResult>();

    //金额支付
    private String mTotalMoney = "0.00";
    //成人人数
    private int mAdultCount = 1;
    //小孩人数
    private int mChildrenCount = 0;

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;

    private String mAdultPrice = "";
    private String mChildrenPrice = "";

    CanJoinActivityResult canJoinActivityResult;
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;
    private boolean mj_use = true;//满减优惠是否可用
    private boolean mj_can_use_coupon = true;//满减活动是否可与优惠券同用
    private boolean lj_can_use_coupon = true;//拉减活动是否可与优惠券同用
    private String mj_activity_id = null;//活动id
    private String mj_uuid = "";//满减优惠的uuid主要是拿来在接口中判断使用的是哪一个活动用

    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @BindView(R.id.ll_coupon_select)
    LinearLayout ll_coupon_select;
    private String mCouponAmount;
    //是否不使用优惠券
    private boolean mNotUseCoupon = false;

    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;

    private int belong_type = 1;

    /**
     * When true and there is exactly one adult, a free-ride coupon covers only the child fare.
     */
    private boolean isLjsingleton = false;

    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;
    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;
    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;

    //拉减ID
    private String lj_activity_id;

    /**
     * Recomputes the deduction of the coupon held in tv_coupon_price's tag against the current
     * totals. Without a tag it falls back to setDk.
     */
    private void getCouponPrice() {
        if (tv_coupon_price == null || tv_coupon_price.getTag() == null) {
            setDk();
            return;
        }

        CouponResult2 couponResult2 = (CouponResult2) tv_coupon_price.getTag();//当前选中的优惠券

        if (1 == couponResult2.coupon_type) {//满减优惠不能大于总价
            // With amount 30 and total 25 the deduction becomes 25.
            if (Utils.toDouble(couponResult2.amount) > Utils.toDouble(mTotalMoney)) {
                mCouponAmount = mTotalMoney;
            } else {
                mCouponAmount = couponResult2.amount;
            }
        }else if (2 == couponResult2.coupon_type) {//折扣
            String discount = MoneyCalculateUtils.subtract("1", couponResult2.discount);
            String amount = MoneyCalculateUtils.multiply3(mTotalMoney, discount);
            // The deduction is capped at discount_amount, and an empty or "0.00" cap means no cap.
            // With total 50 and discount 0.8 the deduction is 50 × 0.2 = 10; with a cap of 5 it
            // becomes 5.
            if(TextUtils.isEmpty(couponResult2.discount_amount) || "0.00".equals(couponResult2.discount_amount) || Double.valueOf(amount) <= Double.valueOf(couponResult2.discount_amount)) {//折扣券最高优惠金额额度不超过discount_amount,最高优惠金额为0则不限制额度
                mCouponAmount = amount;
            }else{
                mCouponAmount = couponResult2.discount_amount;
            }
        } else if (3 == couponResult2.coupon_type) {
            mCouponAmount = getFreeAmount();

            // A free-ride coupon may not exceed what remains after the activity reduction. With
            // fare 40, total 60 and activity 30, the deduction drops from 40 to 30.
            if(Utils.toDouble(MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice())) < Utils.toDouble(mCouponAmount)) {
                mCouponAmount = MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice());//如果免费金额大于订单金额，则免费只能按订单金额的最大值
            }
        }

        // An empty amount here means the coupon type is not 1, 2 or 3, so the row reads as
        // unavailable.
        if (TextUtils.isEmpty(mCouponAmount)){
            tv_coupon_price.setText("不可用");
            tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
            mDisCountTextTv.setText("");
            mDisCountTextTv.setVisibility(View.GONE);
        }else {
            if (mNotUseCoupon){
                tv_coupon_price.setText("不使用");
                tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
            }else {
                // Only the label is clamped to 0.00; mCouponAmount keeps its value for the sum
                // below.
                if (Utils.toDouble(mCouponAmount) < 0){//优惠金额不能低于0
                    tv_coupon_price.setText("-" + getString(R.string.money_symbol) + "0.00");
                }else {
                    tv_coupon_price.setText("-" + getString(R.string.money_symbol) + mCouponAmount);
                }
                // The tag is written back so the next call to getCouponPrice can recompute from
                // the same coupon.
                tv_coupon_price.setTag(couponResult2);
                tv_coupon_price.setTextColor(Color.parseColor("#000000"));
            }
        }

        // The shown reduction is the coupon plus the activity amount. It is capped at the order
        // total in the label: coupon 30 plus activity 20 against a total of 40 shows 40.
        String priceReduce = MoneyCalculateUtils.addition(mCouponAmount,getActivityPrice());

        // belong_type 2 never shows a reduction line; see the enterprise note in setMjXS.
        if (belong_type == 2 || Utils.toDouble(priceReduce) <= 0){//无优惠金额
            mDisCountTextTv.setVisibility(View.GONE);
        }else {
            if (Utils.toDouble(priceReduce) > Utils.toDouble(getTotalMoney())){
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='"+ GlobalData.getInstance().getSecondaryColorOne()+"'>"+getTotalMoney()+"</font>元"));
            }else {
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" +GlobalData.getInstance().getSecondaryColorOne() + "'>" + priceReduce + "</font>元"));
            }
            mDisCountTextTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Amount and tag are cleared first, so a null coupon or an unknown type ends as unavailable.
     * When mNotUseCoupon is set the tag stays null, so a later getCouponPrice takes the setDk
     * path.
     */
    private void setCouponData(CouponResult2 couponResult2) {
        mCouponAmount = null;
        tv_coupon_price.setTag(null);
        if (couponResult2 != null && 1 == couponResult2.coupon_type) {//满减优惠不能大于总价
            if (Utils.toDouble(couponResult2.amount) > Utils.toDouble(mTotalMoney)) {
                mCouponAmount = mTotalMoney;
            } else {
                mCouponAmount = couponResult2.amount;
            }
        }else if (couponResult2 != null && 2 == couponResult2.coupon_type) {//折扣
            String discount = MoneyCalculateUtils.subtract("1", couponResult2.discount);
            String amount = MoneyCalculateUtils.multiply3(mTotalMoney, discount);
            if(TextUtils.isEmpty(couponResult2.discount_amount) || "0.00".equals(couponResult2.discount_amount) || Double.valueOf(amount) <= Double.valueOf(couponResult2.discount_amount)) {//折扣券最高优惠金额额度不超过discount_amount,最高优惠金额为0则不限制额度
                mCouponAmount = amount;
            }else{
                mCouponAmount = couponResult2.discount_amount;
            }
        } else if (couponResult2 != null && 3 == couponResult2.coupon_type) {
            mCouponAmount = getFreeAmount();

            if(Utils.toDouble(MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice())) < Utils.toDouble(mCouponAmount)) {
                mCouponAmount = MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice());//如果免费金额大于订单金额，则免费只能按订单金额的最大值
            }
        }

        if (TextUtils.isEmpty(mCouponAmount)){
            tv_coupon_price.setText("不可用");
            tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
            mDisCountTextTv.setText("");
            mDisCountTextTv.setVisibility(View.GONE);
        }else {
            if (mNotUseCoupon){
                tv_coupon_price.setText("不使用");
                tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
            }else {
                if (Utils.toDouble(mCouponAmount) < 0){//优惠金额不能低于0
                    tv_coupon_price.setText("-" + getString(R.string.money_symbol) + "0.00");
                }else {
                    tv_coupon_price.setText("-" + getString(R.string.money_symbol) + mCouponAmount);
                }
                tv_coupon_price.setTag(couponResult2);
                tv_coupon_price.setTextColor(Color.parseColor("#000000"));
            }
        }
        // The coupon row is shown in every case once a result has been applied.
        ll_coupon_select.setVisibility(View.VISIBLE);

        String priceReduce = MoneyCalculateUtils.addition(mCouponAmount,getActivityPrice());

        if (belong_type == 2 || Utils.toDouble(priceReduce) <= 0){//无优惠金额
            mDisCountTextTv.setVisibility(View.GONE);
        }else {
            if (Utils.toDouble(priceReduce) > Utils.toDouble(getTotalMoney())){
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='"+ GlobalData.getInstance().getSecondaryColorOne()+"'>"+getTotalMoney()+"</font>元"));
            }else {
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" +GlobalData.getInstance().getSecondaryColorOne() + "'>" + priceReduce + "</font>元"));
            }
            mDisCountTextTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取免费价格
     */
    private String getFreeAmount() {
        // Adult fare = base price + boarding-stop surcharge + alighting-stop surcharge. Child fare
        // applies children_price_scale to both the base-plus-boarding part and the alighting
        // surcharge. With price 50, boarding +5, alighting +3 and scale 0.5: adult 58, child 27.5
        // + 1.5 = 29. mCurrentBean, mStartSite and mEndSite must all be set first.
        String adultPrice = MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price);
        //儿童单价 (上车站加价后的单价*儿童单价折扣比)
        String childPrice = MoneyCalculateUtils.multiply(MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price), mCurrentBean.children_price_scale);

        adultPrice = MoneyCalculateUtils.addition(adultPrice, mEndSite.add_price);//成人车票单价 (加上下车站加价)
        childPrice = MoneyCalculateUtils.addition(childPrice, MoneyCalculateUtils.multiply(mEndSite.add_price, mCurrentBean.children_price_scale));//儿童车票单价 (加上下车站加价*儿童单价折扣比)

        // These two fields are kept as a side effect. setMjXS multiplies them by passenger counts,
        // so getFreeAmount must run before it or the totals start from empty strings.
        mAdultPrice = adultPrice;
        mChildrenPrice = childPrice;
        // Order matters. A lone adult under the rebate activity is freed only the child fare.
        // Otherwise the adult fare wins if there is any adult, then the child fare. With no
        // positive fare the result is "0".
        if(mAdultCount == 1 && isLjsingleton){//当只有一个人的时候免费单价按拉减的处理
            return childPrice;
        }
        if (mAdultCount > 0 && Utils.toDouble(mAdultPrice) > 0) {
            return mAdultPrice;
        }
        if (mChildrenCount > 0 && Utils.toDouble(mChildrenPrice) > 0) {
            return mChildrenPrice;
        }
        return "0";
    }

    private void getOrderInfo(String orderId) {
        new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName())
                .getInterCityOrderInfo(orderId, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {

                    @Override
                    public void onStart(int requestCode) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int requestCode) {
                        interCityCarOrdersInfoResult = response.getResult();
                        initOrderInfo(interCityCarOrdersInfoResult);
                    }

                    // Errors are ignored, so the screen keeps whatever it showed before.
                    @Override
                    public void onError(ResponseException error, int requestCode) {

                    }

                });
    }

    /**
     * Copies a previous order's passengers, contact, remark and stops onto this screen. Prices are
     * recomputed at the end because they depend on the stops and counts set here.
     */
    private void initOrderInfo(InterCityCarOrdersInfoResult order) {
        if (order == null) {
            return;
        }


        // The stored passenger list is replaced only when the order carries passengers. Passengers
        // without an id_card are dropped.
        if (order.passenger_list != null && order.passenger_list.size() > 0) {
            selectedPassenger.clear();
            for (OrderPassengerResult passengerResult : order.passenger_list) {
                if (!TextUtils.isEmpty(passengerResult.id_card)) {
                    CustomerPassengerGetListResult customerPassenger = new CustomerPassengerGetListResult();

                    customerPassenger.name = passengerResult.name;
                    customerPassenger.phone = passengerResult.phone;
                    customerPassenger.id_card = passengerResult.id_card;
                    customerPassenger.type = passengerResult.type;
                    customerPassenger.is_carry_baby = passengerResult.is_carry_baby;
                    customerPassenger.id_type = passengerResult.id_type;

                    selectedPassenger.add(customerPassenger);
                }

            }
            if (mCurrentBean.isAuthAutoNym()) {
                changePassenter(20001);
            }else {
                changePassenter(20002);
            }
        }

        // Without real-name mode only the counts are restored. Type 1 counts as adult and any
        // other type as child. Babies are counted among adults with is_carry_baby 1 and only
        // shown, never added to mAdultCount or mChildrenCount.
        if (!mCurrentBean.isAuthAutoNym()){
            //乘客人数设置
            int aduText = 0;
            int carText = 0;
            int childerText = 0;
            if (order.passenger_list != null && order.passenger_list.size() > 0) {
                for (OrderPassengerResult passengerResult : order.passenger_list) {
                    if (passengerResult.type == 1) {
                        aduText++;
                        if (passengerResult.is_carry_baby == 1) {
                            carText++;
                        }
                    } else {
                        childerText++;
                    }
                }
            }

            mChildrenCount = childerText;
            mAdultCount = aduText;

            tv_adult_count.setText("" + aduText);
            tv_children_count.setText("" + childerText);
            tv_baby_count.setText("" + carText);
        }



        String contacts_phone = order.contacts_phone;
        String contacts = order.contacts;

        mContactsName.setText(contacts);
        mContactsPhone.setText(contacts_phone);

        tv_remark.setText(order.remark);

        // A stop is taken only if buy_status is 1 and it is a boarding stop (site_type 1) or
        // alighting stop (site_type 2) with a matching id. If nothing matches, the previous
        // mStartSite or mEndSite stays.
        if (order.address_info != null && mCurrentBean.site_list != null && mCurrentBean.site_list.size() > 0) {
            for (SiteResult siteResult : mCurrentBean.site_list) {
                if (siteResult.buy_status == 1 && (siteResult.site_type == 1) && siteResult.site_id.equals(order.address_info.get_on_site_id)) {
                    mStartSite = siteResult;
                } else if (siteResult.buy_status == 1 && (siteResult.site_type == 2) && siteResult.site_id.equals(order.address_info.get_down_site_id)) {
                    mEndSite = siteResult;
                }
            }
        }

        if (mStartSite != null){
            getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
            site_time = mStartSite.site_time;

            // The suffix is appended after a space only when present.
            if (mStartSite.site_time_suffix != null){
                site_time = site_time + " " + mStartSite.site_time_suffix;
            }

            tv_start_address.setText(mStartSite.site_name);
            tv_start_address.setVisibility(View.VISIBLE);
            setIsRestSite(1);
            setTimeTips(mStartSite);

            if (ll_up_recommend.getVisibility() != View.GONE){
                ll_up_recommend.setVisibility(View.GONE);
            }
        }


        if (mEndSite != null){
            tv_end_address.setText(mEndSite.site_name);

            tv_end_address.setVisibility(View.VISIBLE);
            setIsRestSite(2);

            if (ll_down_recommend.getVisibility() != View.GONE){
                ll_down_recommend.setVisibility(View.GONE);
            }
        }

        // This runs last so prices use the stops and passenger counts restored above.
        CalculatePrice();

    }

    /**
     * 获取可以参与活动的接口
     */
    private void getCanJoinActivity(final ClassesInfoActivity.CanJoinActivityCallback canJoinActivityCallback){
        // With no logged-in user the request is not sent and the callback never fires.
        UserInfoResult user = GlobalData.getInstance().getLoginUserInfo();
        if (user == null){
            return;
        }
        // This is reset before the request so a response without a rebate rule leaves no earlier
        // id behind.
        lj_activity_id = null;
        new TcuBusCarTask(ClassesInfoActivity.class.getSimpleName()).getCanJoinActivity(user.user_id,mClassesId,mRebook_order_id, new SimpleCallback<BaseResponse<CanJoinActivityResult>>() {

            @Override
            public void onSuccess(BaseResponse<CanJoinActivityResult> response, int requestCode) {
                canJoinActivityResult = response.getResult();

                // Only the first rebate rule is used. belong_type 2 never shows it.
                if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && belong_type != 2) {//拉减：返利活动
                    lj_can_use_coupon = canJoinActivityResult.ir_rule.get(0).can_use_coupon == 1;
                    tv_ljyh.setText(canJoinActivityResult.ir_rule.get(0).activity_name);
                    lj_activity_id = canJoinActivityResult.ir_rule.get(0).activity_id;
                    tv_ljyh_jg.setText(canJoinActivityResult.ir_rule.get(0).activity_desc);
                    layout_ljyh.setVisibility(View.VISIBLE);
                } else {
                    layout_ljyh.setVisibility(View.GONE);
                }


                // The full-reduction row is not made visible here; setMjXS does that once counts
                // and totals are known.
                if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0 && belong_type != 2) {//满减：满人减钱活动
                    mj_can_use_coupon = canJoinActivityResult.fr_rule.get(0).can_use_coupon == 1;
                    //为每一个满减的活动规则设置了一个唯一的uuid，用于每次计算当使人数和金额改变的时候来判断要显示哪个活动要什么
                    for(CanJoinActivityResult joinActivityResult : canJoinActivityResult.fr_rule){
                        // Fresh ids are assigned on every response, so an mj_uuid from an earlier
                        // response matches none of these rules.
                        joinActivityResult.uuid = UUID.randomUUID().toString();
                    }
                } else {
                    layout_mjyh.setVisibility(View.GONE);
                }

                // The callback is only invoked on success.
                if (canJoinActivityCallback != null){
                    canJoinActivityCallback.httpComplete();
                }
            }

        });
    }

    /**
     * 展示当前适用的满减活动
     */
    private void setMjXS() {

        // Picks the full-reduction rule that fits the current head count and fare total and shows
        // it.
        if (!mj_use) {
            return;
        }

        if (canJoinActivityResult == null || canJoinActivityResult.fr_rule == null) {
            return;
        }

        int adultCount = 0;
        int childrenCount = 0;
        // In real-name mode the selected passengers are counted and entries with a null type are
        // skipped. Otherwise the count labels are parsed.
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult selectedPassengerBean : selectedPassenger) {
                if (selectedPassengerBean.type != null && selectedPassengerBean.type == 0) {//儿童
                    childrenCount++;
                } else if (selectedPassengerBean.type != null && selectedPassengerBean.type == 1) {//成人
                    adultCount++;
                }
            }

        } else {
            adultCount = Utils.toInt(tv_adult_count.getText().toString());
            childrenCount = Utils.toInt(tv_children_count.getText().toString());
        }
        // With adult 58 × 2 and child 29 × 1 the total is 145.
        String adultAmount = MoneyCalculateUtils.multiply(mAdultPrice, String.valueOf(adultCount));
        String childrenAmount = MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(childrenCount));
        String totalAmount = MoneyCalculateUtils.addition(adultAmount, childrenAmount);

        String mjName = "";
        String rule = "";

        CanJoinActivityResult activityResult = null;
        if (canJoinActivityResult.fr_rule != null && (activityResult = PriceUtils.getMjActivityId(getNumberPassengers(),//获取当前适合的活动
                Utils.toDouble(totalAmount), canJoinActivityResult.fr_rule)) != null) {
            mjName = activityResult.activity_name;
            rule = activityResult.activity_desc;
            mj_activity_id = activityResult.activity_id;
            mj_uuid = activityResult.uuid;
        }
        //企业用户不展示满减活动
        if (mj_activity_id != null && mjName != null && !"".equals(mjName) && belong_type != 2) {
            tv_mjyh.setText(mjName);
            tv_mjyh_jg.setText(rule);
            layout_mjyh.setVisibility(View.VISIBLE);
        } else {
            tv_mjyh_jg.setText("");
            layout_mjyh.setVisibility(View.GONE);
        }
    }

}
