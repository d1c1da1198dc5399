package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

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
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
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

public class TcuBusCreateOrderActivity extends DefaultActivity {

    /**
     * Static, so its value is shared by every instance of this activity.
     */
    private static String mRebook_order_id;
    private boolean mj_can_use_coupon = true;
    private boolean mj_use = true;
    private boolean lj_can_use_coupon = true;
    private boolean isLjsingleton=false;
    private String mj_activity_id=null;
    private String mj_uuid="";
    private String site_time = "";
    private String mCouponAmount;
    private boolean mNotUseCoupon = false;
    // 2为企业员工，1为普通用户
    private int belong_type = 1;
    private boolean isChoose=false;
    private String mTotalMoney = "0.00";
    private String mAdultPrice = "";
    private String mChildrenPrice = "";
    private String mSelectScrollTimeDuration;
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;

    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;

    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    private ClassesInfoResult mCurrentBean;

    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;

    private String mClassesId;

    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;

    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;

    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_relevance_tips)
    TextView tv_relevance_tips;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_seat_no_tips)
    TextView tv_seat_no_tips;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;

    CanJoinActivityResult canJoinActivityResult;

    SiteResult mStartSite;

    SiteResult mEndSite;

    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();

    /**
     * Moves the view 25 px down and back over 100 ms, played 4 times in total. The hint colour
     * turns red and is not reset here.
     */
    private void startShakeAndRedAnimation(final TextView target) {

        TranslateAnimation mShowAction = new TranslateAnimation(
                0, 0,//平移动画的x轴移动的范围 参数1是开始x坐标，参数2是结束的时候的x坐标
                0, 25//平移动画的y轴移动的范围
        );
        mShowAction.setDuration(100);
        //设置动画的重复次数
        mShowAction.setRepeatCount(3);
        //设置动画的重复模式  REVERSE表示 重复的时候 是反转的模式
        mShowAction.setRepeatMode(TranslateAnimation.REVERSE);
        //动画的监听
        mShowAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                //改变控件的文字颜色为红色
                target.setHintTextColor(Color.RED);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });

        target.startAnimation(mShowAction);
    }

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Checks run in order: boarding site, drop-off site, duration for classes_type 2, agreement.
     * The first failure stops the rest. The order is created only from the login callback.
     */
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

        if (mCurrentBean.classes_type == 2
                && TextUtils.isEmpty(mSelectScrollTimeDuration)) { //未选时长

            // Pivots at half the width and height so the text shrinks to 0.8 around its centre.
            // The second animation then scales from 1.0 up to 1.2.
            final float toXValue = mSelectTimeShowTv.getWidth() / 2.0f;
            final float toYValue = mSelectTimeShowTv.getHeight() / 2.0f;


            ScaleAnimation scaleAnimationShow = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, toXValue, toYValue);
            scaleAnimationShow.setDuration(140);
            scaleAnimationShow.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ScaleAnimation scaleAnimationHidden = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, toXValue, toYValue);
                    scaleAnimationHidden.setDuration(80);
                    mSelectTimeShowTv.startAnimation(scaleAnimationHidden);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mSelectTimeShowTv.startAnimation(scaleAnimationShow);
            return;
        } else if (!(mAgreeIv).isSelected()) {
            showToast("请阅读并同意协议");
            return;
        } else {
            LoginUtil.clear();
            LoginUtil.setIlogin(new LoginUtil.ILogin() {
                @Override
                public void onlogin() {
                    createOrder();
                }
            }, this);

        }

    }

    /**
     * Adults are passengers of type 1; every other type, including null, counts as a child.
     * Example: 2 adults and 1 child required, 1 adult selected gives "还需选择1位成人 1位儿童". If only
     * children are missing, the text starts with a space.
     */
    private void setAssociationTips() {
        if (selectedPassenger != null && selectedPassenger.size() > 0) {
            int adult = getAdultCount();
            int children = childrenCount();
            int adultCount = 0;
            int childrenCount = 0;

            for (CustomerPassengerGetListResult item : selectedPassenger) {
                if (item.type != null && item.type == 1) {
                    adultCount += 1;
                } else {
                    childrenCount += 1;
                }
            }

            String tips = "";
            if (adult > adultCount) {
                tips = (adult - adultCount) + "位成人";
            }
            if (children > childrenCount) {
                tips = tips + " " + (children - childrenCount) + "位儿童";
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


    /**
     * Request codes: 20008 remark, 20001/20002 passengers, 1010 contact, 1050 boarding and
     * drop-off sites, 1030 coupon. Any RESULT_OK result, including a remark, ends with a price
     * recalculation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //备注
        if (requestCode == 20008 && resultCode == RESULT_OK) {
            tv_remark.setText(data.getStringExtra("remark"));
        }
        if ((requestCode == 20001 || requestCode == 20002) && resultCode == RESULT_OK) {

            // The passenger list is rebuilt from the map values, so removed passengers disappear.
            // A null map leaves the list empty.
            Map<String, CustomerPassengerGetListResult> selectedMap =
                    (Map<String, CustomerPassengerGetListResult>)
                            data.getSerializableExtra("selectedMap");

            selectedPassenger.clear();
            if (selectedMap != null) {
                for (Map.Entry<String, CustomerPassengerGetListResult> map : selectedMap.entrySet()) {
                    selectedPassenger.add(map.getValue());
                }
            }

            // Only 20002 refreshes the "still need to select" tips.
            if (requestCode == 20002) {
                setAssociationTips();
            }

            changePassenter(requestCode);
        }

        if (requestCode == 1010 && resultCode == RESULT_OK) {
            String key = data.getStringExtra("data.key");
            if (!TextUtils.isEmpty(key)) {
                try {
                    // The key is "name,phone". A key without a comma throws, which is caught and
                    // only logged. When name equals phone, only the phone is shown.
                    String name = key.split(",")[0];
                    String phone = key.split(",")[1];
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


        } else if (requestCode == 1050 && resultCode == RESULT_OK) {
            mStartSite = (SiteResult) data.getSerializableExtra("data.start.key");
            mEndSite = (SiteResult) data.getSerializableExtra("data.end.key");
            if (mStartSite != null) {
                // A new boarding site fetches that site's rebook and refund info, and builds
                // site_time with an optional suffix.
                getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                site_time = mStartSite.site_time;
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
                if (ll_down_recommend.getVisibility() != View.GONE) {
                    ll_down_recommend.setVisibility(View.GONE);
                }
            }

        }else if (requestCode == 1030 && resultCode == RESULT_OK){
            CouponResult result= (CouponResult) data.getSerializableExtra("data.key");

            // A null coupon means "do not use": the amount becomes 0.00 and later runs show "不使用"
            // until another coupon is picked.
            if (result==null){
                mNotUseCoupon=true;

                tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                tv_coupon_price.setTag(null);
                tv_coupon_price.setText("不使用");
                mCouponAmount="0.00";

                mDisCountTextTv.setText("");
                mDisCountTextTv.setVisibility(View.GONE);
            } else {
                mNotUseCoupon = false;
                isChoose=true;
                // Wraps the single picked coupon as a one-item detail list so setCouponData gets
                // the same shape as a best-coupon result.
                CouponResult2 result2=new CouponResult2();
                result2.amount=result.amount;
                result2.discount=result.discount;
                result2.discount_amount=result.discount_amount;
                result2.coupon_type=result.coupon_type;
                result2.coupon_sn=result.coupon_sn;
                result2.coupon_channel=result.channel;
                List<CouponResult> list=new ArrayList<>();
                list.add(result);
                result2.detail=list;
                setCouponData(result2);
            }
        }

        if (resultCode == RESULT_OK) {
            CalculatePrice();
        }
    }

    private void resetPrice() {
        mTotalMoney="0.00";
        mTotalPrice.setText("¥ 0.00");
        mDisCountTextTv.setText("");
        mDisCountTextTv.setVisibility(View.GONE);
    }

    /**
     * Recomputes the total in a fixed order: ticket prices, then the full-reduction activity, then
     * the instant-reduction activity, a floor at 0.00, and last the coupon or enterprise discount.
     * Moving a step changes which discount sees which base amount.
     */
    private void CalculatePrice() {
        isLjsingleton=false;
        if (mCurrentBean.isAuthAutoNym()) { //实名制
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

        String price = mCurrentBean.price;
        // Assumes mStartSite and mEndSite are non-null once both address texts are filled.
        String add_price_up = mStartSite.add_price;
        String add_price_down = mEndSite.add_price;

        int adult_count = 0;
        int children_count = 0;
        // In real-name mode the counts come from the selected passengers: type 0 is a child, type
        // 1 is an adult, and any other type is not counted. Otherwise the counts are read from the
        // two count fields.
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult item : selectedPassenger) {
                if (item.type != null && item.type == 0) {
                    children_count += 1;
                } else if (item.type != null && item.type == 1) {
                    adult_count += 1;
                }
            }

        } else {
            adult_count = Utils.toInt(tv_adult_count.getText().toString());
            children_count = Utils.toInt(tv_children_count.getText().toString());
        }

        String adultPrice = MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(price, add_price_up), add_price_down);

        // Children pay the adult price unless is_sell_children_ticket is 1. If it is 1 and
        // supplier_type is "2", the fixed children_price plus both site surcharges is used.
        // Otherwise adultPrice is scaled by children_price_scale.
        String childrenPrice = (mCurrentBean.is_sell_children_ticket != 1) ? MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(price, add_price_up), add_price_down) : (!TextUtils.isEmpty(mCurrentBean.supplier_type) && "2".equals(mCurrentBean.supplier_type)) ? MoneyCalculateUtils.addition(mCurrentBean.children_price, MoneyCalculateUtils.addition(add_price_up, add_price_down)) : MoneyCalculateUtils.multiply3(adultPrice, mCurrentBean.children_price_scale);

        mAdultPrice = adultPrice;
        mChildrenPrice = childrenPrice;

        // Example with supplier_type "2": price 30, up surcharge 2 and down surcharge 1 give an
        // adult price of 33. A children_price of 15 gives 15+2+1 = 18. Two adults and one child
        // cost 33*2 + 18 = 84.
        mTotalMoney = MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(adultPrice, String.valueOf(adult_count)), MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(children_count)));

        //满减活动
        if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0 && belong_type==1) {
            // Both ids are cleared before the best rule is picked, so an activity from an earlier
            // run is not kept when no rule matches.
            mj_activity_id = null;
            mj_uuid = null;
            CanJoinActivityResult bestResult = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(mTotalMoney), canJoinActivityResult.fr_rule);
            String mj_activity_min = "0";
            if (bestResult != null) {
                mj_activity_id = bestResult.activity_id;
                mj_uuid = bestResult.uuid;
                mj_activity_min = bestResult.discounts_amount;
            }
            if (null == mj_activity_id) { //无符合条件的活动
                layout_mjyh.setVisibility(View.GONE);
            } else {

                // With mj_use off, the layout still shows but nothing is subtracted.
                // mj_activity_id is cleared, so the coupon check below does not treat the activity
                // as applied.
                if (mj_use) {
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mj_activity_min);
                } else {
                    mj_activity_id = null;
                }
                layout_mjyh.setVisibility(View.VISIBLE);

            }
        } else {
            layout_mjyh.setVisibility(View.GONE);
        }

        //立减活动
        boolean hasIr;
        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && belong_type==1) {
            hasIr = true;
            // Only the first instant-reduction rule is used. Type 1 subtracts a fixed amount. Type
            // 2 subtracts one ticket, preferring an adult one. Type 3 makes the order free.
            if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, canJoinActivityResult.ir_rule.get(0).discounts_amount);

            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                if (getAdultCount() > 0) {
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mAdultPrice);
                    // Set only when an adult ticket was removed, and reset at the start of every
                    // run.
                    isLjsingleton=true;
                } else if (childrenCount() > 0) {
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mChildrenPrice);
                }
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                mTotalMoney = "0.00";

            }
        } else {
            hasIr = false;
        }


        // Discounts can push the total below zero, so it is floored at 0.00 before any coupon
        // logic.
        if (Utils.toDouble(mTotalMoney) <= 0) {
            mTotalMoney = "0.00";

        }

        // Coupons are dropped when an applied full-reduction activity forbids them, or when any
        // instant-reduction rule exists and forbids them.
        if ((mj_activity_id != null && !mj_can_use_coupon)||(hasIr&&!lj_can_use_coupon)) {  //使用了满减或立减活动并且不能使用抵扣券
            setCouponData(null);
            getCouponPrice();
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
        }else if (mNotUseCoupon){
            setCouponData(null);
            tv_coupon_price.setText("不使用");
            tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
        }else {

            // Enterprise staff (belong_type 2) get neither activities nor coupons; the total is
            // multiplied by enterprise_discount instead.
            if (mCurrentBean != null && belong_type==2) {
                mTotalMoney = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
                mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
            } else {
                //这里发起查询是否抵扣券
                if (Utils.toDouble(mTotalMoney) <= 0) {
                    setCouponData(null);
                    setDk();
                    mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
                } else if (!isChoose) {
                    // With no coupon chosen yet, the best coupon for the current total is
                    // requested and the total text is not set in this branch.
                    getUserBestCoupon(mTotalMoney);
                }else {
                    getCouponPrice();
                    // Subtracts the coupon the user picked from the already discounted total.
                    mTotalMoney=MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
                    mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
                }

            }
        }


        setPayBtnEnabled();

        if (hasSeatLayout(mCurrentBean)) {
            int seats = adult_count + children_count;
            if (seats <= 0) {
                tv_seat_no_tips.setText("");
            } else {
                tv_seat_no_tips.setText("请选择" + (seats) + "个座位");
            }
        }

        setMjXS();
    }

    /**
     * The shown deduction is capped at the total: an activity discount of 50 on a total of 30
     * shows 30. Never shown for enterprise staff.
     */
    private void setDk() {
        String discount_amount = getActivityPrice();
         if (belong_type!=2 &&Utils.toDouble(discount_amount) > 0) {
            if (Utils.toDouble(discount_amount) > Utils.toDouble(getTotalMoney())) {
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
            } else {
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + discount_amount + "</font>元"));
            }

            mDisCountTextTv.setVisibility(View.VISIBLE);
        } else {

            mDisCountTextTv.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;

    private void getClassesSiteReissueInfo(String classesId, String siteId) {
        // Both views are hidden before the request so info from the previous site does not stay
        // visible. On error they stay hidden.
        tv_can_rebook.setVisibility(View.GONE);
        tv_latest_refund_rule.setVisibility(View.GONE);
        TcuBusCarTask task = new TcuBusCarTask(TcuBusCreateOrderActivity.class.getSimpleName());
        task.getClassesSiteReissueInfo(classesId, siteId, new ResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestCode) {
                ClassesInfoResult data = response.getResult();
                if (data != null) {
                    // Rebook and refund texts show only when this is not a rebooking, that is when
                    // mRebook_order_id is null.
                    if (data.can_rebook==1 && mRebook_order_id == null) {
                        tv_can_rebook.setVisibility(View.VISIBLE);
                    }else {
                        tv_can_rebook.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(data.latest_refund_rule) && mRebook_order_id == null) {
                        tv_latest_refund_rule.setText(data.latest_refund_rule);
                        tv_latest_refund_rule.setVisibility(View.VISIBLE);
                    }else {
                        tv_latest_refund_rule.setVisibility(View.GONE);
                    }

                } else {
                    tv_can_rebook.setVisibility(View.GONE);
                    tv_latest_refund_rule.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                ToastUtils.show(TcuBusCreateOrderActivity.this.getActivity(), e.getResult_msg());
            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }



}
