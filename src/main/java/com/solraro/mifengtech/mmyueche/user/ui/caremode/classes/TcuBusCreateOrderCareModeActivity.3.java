package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.PriceUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Care-mode order screen for a bus class. Price depends on the chosen sites, the passengers, the
 * full-reduction and discount activities in canJoinActivityResult, and the coupon state. Most
 * results from other screens end in CalculatePrice.
 */
public class TcuBusCreateOrderCareModeActivity extends DefaultActivity {

    CanJoinActivityResult canJoinActivityResult;

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_relevance_tips)
    TextView tv_relevance_tips;
    @BindView(R.id.tv_seat_no_tips)
    TextView tv_seat_no_tips;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;


    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;

    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;

    private String mClassesId;
    private String mCouponAmount;
    private ClassesInfoResult mCurrentBean;
    private String mSelectScrollTimeDuration;
    private String site_time = "";

    /**
     * 已选择的 乘车人
     */
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    private String mTotalMoney = "0.00";//总价
    /**
     * 成人的费用
     */
    private String mAdultPrice = "";
    /**
     * 儿童的费用
     */
    private String mChildrenPrice = "";
    private boolean mj_use = true;//满减默认使用
    private boolean mj_can_use_coupon = true;//满减是否可以使用优惠券，默认可用
    private boolean lj_can_use_coupon = true;//折扣是否可以使用优惠券
    private String mj_activity_id = null;//满减活动id
    private String mj_uuid = "";//满减活动uuid
    private boolean mNotUseCoupon = false;//是否不使用优惠券
    private int belong_type = 1;//1C端，2B端
    private boolean isLjsingleton = false;//是否对特惠班次成人单只使用D/E券
    private boolean isChoose = false;//手动选过优惠券

    /**
     * 抖动提示控件，并将提示文字变为红色
     */
    private void startShakeAndRedAnimation(final TextView textView) {
        // Moves the view 25px down and back. With repeat count 3 and REVERSE mode there are four
        // 100 ms passes (down, up, down, up), about 400 ms in all, so the view ends where it
        // started.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 25.0f);
        animation.setDuration(100);
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Only the hint color changes. Callers use this when the text is empty, so the
                // hint is what shows. Nothing resets it to its first color when the animation
                // ends.
                textView.setHintTextColor(Color.RED);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        textView.startAnimation(animation);
    }

    /**
     * Checks run in this order: boarding site, alighting site, chosen time for classes_type 2,
     * agreement. The first failing check shows its prompt and returns. The order is only created
     * from the login callback.
     */
    private  void gotPay(){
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

        // The pivot is the view's center, measured when this runs. It shrinks to 0.8 in 140 ms,
        // then scales up to 1.2 in 80 ms. Neither animation keeps its end state, so the view
        // returns to normal size.
        if (mCurrentBean.classes_type == 2 && TextUtils.isEmpty(mSelectScrollTimeDuration)) {
            final float cx = mSelectTimeShowTv.getWidth() / 2.0f;
            final float cy = mSelectTimeShowTv.getHeight() / 2.0f;
            ScaleAnimation animation1 = new ScaleAnimation(1.0f, (float) 0.8, 1.0f, (float) 0.8, cx, cy);
            animation1.setDuration(140);
            animation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ScaleAnimation animation1 = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, cx, cy);
                    animation1.setDuration(80);
                    mSelectTimeShowTv.startAnimation(animation1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mSelectTimeShowTv.startAnimation(animation1);
            return;
        }

        if (!mAgreeIv.isSelected()) {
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

    /**
     * 根据已选乘车人与所需人数，提示还需选择的成人和儿童数量
     */
    private void setAssociationTips() {
        // Any passenger whose type is not 1, null included, counts as a child here. Example: 2
        // adults and 1 child needed with 1 adult selected gives "还需选择1位成人 1位儿童". If only children
        // are missing, the text starts with a space.
        if (selectedPassenger != null && selectedPassenger.size() > 0) {
            int adult_count = getAdultCount();
            int children_count = childrenCount();
            int selected_adult_count = 0, selected_children_count = 0;
            for (CustomerPassengerGetListResult bean : selectedPassenger) {
                if (bean.type != null && bean.type.intValue() == 1) {
                    selected_adult_count += 1;
                } else {
                    selected_children_count += 1;
                }
            }
            String tips = "";
            if (adult_count > selected_adult_count) {
                tips = (adult_count - selected_adult_count) + "位成人";
            }
            if (children_count > selected_children_count) {
                tips = tips + " " + (children_count - selected_children_count) + "位儿童";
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

    SiteResult mStartSite,mEndSite;
    /**
     * 这里是需要的 乘车人  和联系人
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 备注
        if (requestCode == 20008 &&
                resultCode == Activity.RESULT_OK){
            tv_remark.setText(data.getStringExtra("remark"));
        }

        // 乘车人
        if ((requestCode == 20001
                ||requestCode == 20002
        ) &&
                resultCode == Activity.RESULT_OK)
        {

            // The list is cleared first, so it holds only the latest selection, in the map's
            // iteration order. A missing map leaves it empty.
            Map<String, CustomerPassengerGetListResult> selectedMap  =
                    (Map<String, CustomerPassengerGetListResult>)
                            data.getSerializableExtra("selectedMap");
            selectedPassenger.clear();
            if(selectedMap != null){
                for (Map.Entry<String, CustomerPassengerGetListResult> entry : selectedMap.entrySet()) {
                    selectedPassenger.add(entry.getValue());
                }
            }
            // The missing-passenger tips are refreshed only for 20002. Both request codes reach
            // changePassenter.
            if(requestCode == 20002){
                setAssociationTips();
            }

            changePassenter(requestCode);
        }

        // 联系人
        if (requestCode == 1010 &&
                resultCode == Activity.RESULT_OK) {
            String data1 = data.getStringExtra("data.key");
            if (!TextUtils.isEmpty(data1)) {

                try {
                    // Expects "name,phone". Without a comma, the [1] index throws before any view
                    // changes, so the contact views keep their old values. A name equal to the
                    // phone hides the name view.
                    String contacts_name = data1.split(",")[0];
                    String contacts_phone = data1.split(",")[1];
                    if (!contacts_name.equals(contacts_phone)) {
                        mContactsName.setText(contacts_name);
                        mContactsName.setVisibility(View.VISIBLE);
                    } else {
                        mContactsName.setText("");
                        mContactsName.setVisibility(View.GONE);
                    }
                    mContactsPhone.setText(contacts_phone);
                } catch (Exception e) {
                    CmLog.e("异常", e.getMessage());
                }
            }
        }

        if(requestCode == 1050 &&
                resultCode == Activity.RESULT_OK){
            // Both site fields are replaced, even when an extra is absent. The address texts
            // change only for non-null sites.
            this.mStartSite = (SiteResult) data.getSerializableExtra("data.start.key");
            this.mEndSite = (SiteResult) data.getSerializableExtra("data.end.key");
            if (mStartSite != null) {
                getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                // The time is followed by a space and the suffix when a suffix is present.
                site_time = mStartSite.site_time;
                if (mStartSite.site_time_suffix != null)
                    site_time += " " + mStartSite.site_time_suffix;
                tv_start_address.setText(mStartSite.site_name);
                tv_start_address.setVisibility(View.VISIBLE);
                setIsRestSite(1);
                setTimeTips(mStartSite);
                if(ll_up_recommend.getVisibility()!=View.GONE){
                    ll_up_recommend.setVisibility(View.GONE);
                }
            }

            if (mEndSite != null) {
                tv_end_address.setText(mEndSite.site_name);
                tv_end_address.setVisibility(View.VISIBLE);
                setIsRestSite(2);
                if(ll_down_recommend.getVisibility()!=View.GONE){
                    ll_down_recommend.setVisibility(View.GONE);
                }
            }
        }
        if (requestCode == 1030 &&
                resultCode == Activity.RESULT_OK) {
            // A null coupon means the user chose no coupon. mNotUseCoupon stays true until a
            // coupon is picked, and CalculatePrice then skips every coupon.
            CouponResult bean = (CouponResult) data.getSerializableExtra("data.key");
            if (bean == null) {
                mNotUseCoupon = true;
                tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                tv_coupon_price.setTag(null);
                tv_coupon_price.setText("不使用");
                mCouponAmount = "0.00";
                mDisCountTextTv.setText("");
                mDisCountTextTv.setVisibility(View.GONE);
            } else {
                mNotUseCoupon = false;
                // Once a coupon is picked by hand, CalculatePrice stops looking up the best coupon
                // and subtracts mCouponAmount.
                isChoose = true;
                // Wraps the single coupon as a CouponResult2 with a one-element detail list.
                // setCouponData gets the same shape either way.
                CouponResult2 mCouponResult2 = new CouponResult2();
                mCouponResult2.amount = bean.amount;
                mCouponResult2.discount = bean.discount;
                mCouponResult2.discount_amount = bean.discount_amount;
                mCouponResult2.coupon_type = bean.coupon_type;
                mCouponResult2.coupon_sn = bean.coupon_sn;
                mCouponResult2.coupon_channel = bean.channel;
                List<CouponResult> detail = new ArrayList<>();
                detail.add(bean);
                mCouponResult2.detail = detail;
                setCouponData(mCouponResult2);
            }
        }
        // Runs after every branch above, for any RESULT_OK result including remark and contact. It
        // must stay last so it sees the updated sites, passengers and coupon.
        if (resultCode == Activity.RESULT_OK) {
            CalculatePrice();
        }
    }


    /**
     * Clears only the shown total and the discount text. Coupon and activity state are left as
     * they are.
     */
    private void resetPrice() {
        mTotalMoney = "0.00";
        mTotalPrice.setText("¥ " + "0.00");
        mDisCountTextTv.setText("");
        mDisCountTextTv.setVisibility(View.GONE);
    }

    /**
     * 费用的计算方法：
     * 1、成人单价 A = 车票 + 上车点加价 + 下车点加价
     * <p>
     * 2、儿童单价 B
     * <p>
     * 3、总价 C = A * 成人数 + B * 儿童数
     * <p>
     * 4、依次扣除满减、折扣活动，再按优惠券计算需要支付的费用
     */
    private void CalculatePrice() {

        //还原成人单只特价D/E券标记
        isLjsingleton = false;

        // Real-name classes count passengers from the selected list, so an empty list shows a zero
        // price.
        if(mCurrentBean.isAuthAutoNym()){
            if(selectedPassenger==null||selectedPassenger.size()==0){
                resetPrice();
                return;
            }
        }

        // Both address texts must be set before the code below reads add_price from mStartSite and
        // mEndSite.
        if (tv_start_address.getText() == null || "".equals(tv_start_address.getText().toString())) {
            resetPrice();
            return;
        }
        if (tv_end_address.getText() == null || "".equals(tv_end_address.getText().toString())) {
            resetPrice();
            return;
        }
        String price = mCurrentBean.price;
        // 默认的第一个 成人 价格
        int passenger_adult_count = 0,passenger_children_count = 0;
        if(mCurrentBean.isAuthAutoNym()){
            for (CustomerPassengerGetListResult bean : selectedPassenger) {
                // Type 0 is a child and type 1 an adult. Other or null types are counted in
                // neither, unlike setAssociationTips.
                if(bean.type!=null&&bean.type.intValue()==0){
                    passenger_children_count+=1;
                }else if(bean.type!=null&&bean.type.intValue()==1){
                    passenger_adult_count+=1;
                }
            }
        }else{
            passenger_adult_count = Utils.toInt(tv_adult_count.getText().toString());
            passenger_children_count = Utils.toInt(tv_children_count.getText().toString());
        }

        /**1、把 加上定制后的 加价 + 车票  == A*/
        String adult_price = MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(price, mStartSite.add_price), mEndSite.add_price);

        /**
         * 2、 儿童 == B
         */
        String children_price;
        // Without child tickets, children pay the adult fare. Otherwise, when supplier_type is not
        // "2", B = (price + both add prices) × children_price_scale. Example: price 30 with adds 2
        // and 3 gives A = 35, and scale 0.5 gives B ≈ 17.5. For supplier "2", B = children_price +
        // both adds, e.g. 20 + 5 = 25.
        if (mCurrentBean.is_sell_children_ticket == 1) {
            /**
             * 2B、如果供货商类型不是 2  那么  儿童计算方式为 车票 * 折扣
             * 如果供货商类型是  2  那么  儿童计算方式 为 儿童定价 + 定制费用
             */
            if (TextUtils.isEmpty(mCurrentBean.supplier_type) || !"2".equals(mCurrentBean.supplier_type)) {
                String mValue = MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(price, mStartSite.add_price), mEndSite.add_price);
                children_price = MoneyCalculateUtils.multiply3(mValue, mCurrentBean.children_price_scale);
            } else {
                String mAdd = MoneyCalculateUtils.addition(mStartSite.add_price, mEndSite.add_price);

                children_price = MoneyCalculateUtils.addition(mCurrentBean.children_price, mAdd);
            }
        } else {
            children_price = MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(price, mStartSite.add_price), mEndSite.add_price);
        }


        mAdultPrice = adult_price;//成人价格
        mChildrenPrice = children_price;//儿童价格


        /**
         * 3、 最终费用  == C
         */
        String mAdultPriceString = MoneyCalculateUtils.multiply(adult_price,""+passenger_adult_count);
        String mChildrenPriceString = MoneyCalculateUtils.multiply(children_price,""+passenger_children_count);
        // Example: 2 adults at 35 and 1 child at 17.5 give 87.5.
        mTotalMoney = MoneyCalculateUtils.addition(mAdultPriceString,mChildrenPriceString);


        /**
         * 如果满足条件，计算出满减的优惠
         */
        CanJoinActivityResult current_fr_activity = null;

        // Full reduction applies only to belong_type 1. The ids are reset on every run so a rule
        // that no longer matches is dropped. The match depends on passenger count and the total so
        // far.
        if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null
                &&canJoinActivityResult.fr_rule.size() > 0) {
            //根据乘车人数和总价匹配满减规则
            if(belong_type == 1){
                mj_activity_id = null;
                mj_uuid = null;

                current_fr_activity = PriceUtils.getMjActivityId(
                        getNumberPassengers(),Utils.toDouble(mTotalMoney),
                        canJoinActivityResult.fr_rule);//校验满减
                String amount = "0";//优惠金额
                if (current_fr_activity != null) {
                    mj_activity_id = current_fr_activity.activity_id;
                    mj_uuid = current_fr_activity.uuid;
                    amount = current_fr_activity.discounts_amount;
                }
                if (mj_activity_id != null) {
                    if(mj_use){
                        //使用满减
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney,amount);
                    }else{
                        // When the user turns full reduction off, the id is cleared but the row
                        // stays visible, so it can be turned back on.
                        mj_activity_id = null;
                    }
                    layout_mjyh.setVisibility(View.VISIBLE);
                } else {
                    layout_mjyh.setVisibility(View.GONE);
                }
            }else{
                layout_mjyh.setVisibility(View.GONE);
            }

        } else {
            layout_mjyh.setVisibility(View.GONE);
        }



        CanJoinActivityResult current_ir_activity = null;
        boolean zx_flag = false;
        // Only the first ir_rule is used, and it applies to the total after full reduction. Type 1
        // subtracts a fixed amount. Type 2 subtracts one adult fare, or one child fare if there
        // are no adults. Type 3 makes the trip free. Example: 87.5 − 10 full reduction − 35 adult
        // fare = 42.5.
        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null
                && canJoinActivityResult.ir_rule.size() > 0) {
            if(belong_type == 1){
                //折扣活动
                current_ir_activity = canJoinActivityResult;
                zx_flag = true;
                if (current_ir_activity.ir_rule.get(0).discounts_type == 1) {
                    //抵扣
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, current_ir_activity.ir_rule.get(0).discounts_amount);
                } else if (current_ir_activity.ir_rule.get(0).discounts_type == 2) {
                    //特价: 优先减去一位成人的票价，没有成人则减去一位儿童的票价
                    if(getAdultCount()>0){
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mAdultPrice);
                        isLjsingleton = true;
                    }else if(childrenCount()>0){
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mChildrenPrice);
                    }
                } else if (current_ir_activity.ir_rule.get(0).discounts_type == 3) {
                    //免费
                    mTotalMoney = "0.00";
                }
            }
        }



        // Activity discounts can push the total below zero, so it is clamped to "0.00".
        if (Utils.toDouble(mTotalMoney) <= 0.0) {
            mTotalMoney = "0.00";
        }

        /**
         * 满减或折扣活动不能叠加优惠券时，不使用优惠券
         */
        if ((mj_activity_id != null && !mj_can_use_coupon) || (zx_flag && !lj_can_use_coupon)) {
            //满减不能使用优惠券
            setCouponData(null);
            // In this branch the total is shown without subtracting any coupon.
            getCouponPrice();
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
        } else {
            // Branch order matters. An explicit "no coupon" wins. B-side orders get only the
            // enterprise discount. A zero total gets no coupon. Only then is a coupon applied.
            if (mNotUseCoupon) {
                setCouponData(null);
                tv_coupon_price.setText("不使用");
                tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
            } else if (mCurrentBean != null && belong_type == 2) {
                //B端按企业折扣计算
                mTotalMoney = MoneyCalculateUtils.multiply(mTotalMoney,mCurrentBean.enterprise_discount);
                // The total has been multiplied by enterprise_discount, e.g. 100 × 0.9 = 90.
                mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
            } else if (Utils.toDouble(mTotalMoney) <= 0.0) {
                //没有车票价格则不使用优惠券
                setCouponData(null);
                setDk();
                mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
            } else {
                if (!isChoose) {
                    // Until the user picks a coupon by hand, the best coupon is looked up for the
                    // total after activities. The total label is not set here.
                    getUserBestCoupon(mTotalMoney);
                } else {
                    getCouponPrice();
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
                    mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
                }
            }
        }

        setPayBtnEnabled();

        // The seat prompt uses the same passenger counts as the price.
        if (hasSeatLayout(mCurrentBean)) {
            //有座位
            int passenger_count = passenger_adult_count + passenger_children_count;
            if (passenger_count <= 0) {
                tv_seat_no_tips.setText("");
            } else {
                tv_seat_no_tips.setText("请选择" + passenger_count + "个座位");
            }
        }

        setMjXS();
    }

    /**
     * 显示活动已抵扣的金额，不超过总价
     */
    private void setDk() {
        // Shows the activity amount capped at the total. Example: 50 off a 30 total shows 30. The
        // text is hidden for belong_type 2 or when the amount is not positive.
        String dk = getActivityPrice();
        if (belong_type != 2 && Utils.toDouble(dk) > 0.0) {
            if (Utils.toDouble(dk) > Utils.toDouble(getTotalMoney())) {
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣"+"<font color='"+ GlobalData.getInstance().getSecondaryColorOne() +"'>"+getTotalMoney()+"</font>元"));
            } else {
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣"+"<font color='"+ GlobalData.getInstance().getSecondaryColorOne() +"'>"+dk+"</font>元"));
            }
            mDisCountTextTv.setVisibility(View.VISIBLE);
        } else {
            mDisCountTextTv.setVisibility(View.GONE);
        }
    }

}
