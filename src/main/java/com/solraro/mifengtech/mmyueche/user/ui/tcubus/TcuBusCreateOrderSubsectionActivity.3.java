package com.solraro.mifengtech.mmyueche.user.ui.tcubus;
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

public class TcuBusCreateOrderSubsectionActivity extends DefaultActivity {

    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;


    /**
     * Static, so shared by every instance. While it is non-null, the rebook and latest-refund
     * hints stay hidden.
     */
    private static String mRebook_order_id = null;

    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;

    @BindView(R.id.tv_sell_num)
    TextView tv_sell_num;
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    SiteResult mStartSite;
    SiteResult mEndSite;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_relevance_tips)
    TextView tv_relevance_tips;
    CanJoinActivityResult canJoinActivityResult;


    @BindView(R.id.tv_start_address)
    TextView tv_start_address;

    @BindView(R.id.tv_end_address)
    TextView tv_end_address;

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
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @BindView(R.id.tv_seat_no_tips)
    TextView tv_seat_no_tips;

    private String mClassesId;
    private String mCouponAmount;
    private ClassesInfoResult mCurrentBean;
    private String mSelectScrollTimeDuration;

    private String site_time = "";

    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();

    private String mTotalMoney = "0.00", mAdultPrice = "", mChildrenPrice = "";
    private boolean mj_use = true;
    private boolean mj_can_use_coupon = true;
    private boolean lj_can_use_coupon = true;
    private String mj_activity_id = null;
    private String mj_uuid = "";
    private boolean mNotUseCoupon = false;
    private int belong_type = 1;
    private boolean isLjsingleton = false;

    private boolean isChoose = false;

    private void startShakeAndRedAnimation(final TextView textView) {
        // Moves 25 px down and back, 100 ms per pass with 3 reverse repeats, so about 400 ms in
        // total. The red hint colour is not restored afterwards.
        Animation mTranslateAnim = new TranslateAnimation(0, 0, 0, 25);
        mTranslateAnim.setDuration(100);
        mTranslateAnim.setRepeatCount(3);
        //动画的重复模式Animation.REVERSE（来回动画）
        mTranslateAnim.setRepeatMode(Animation.REVERSE);
        mTranslateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation mAnimation) {
                textView.setHintTextColor(Color.RED);
            }

            @Override
            public void onAnimationRepeat(Animation mAnimation) {
            }

            @Override
            public void onAnimationEnd(Animation mAnimation) {
            }
        });
        textView.startAnimation(mTranslateAnim);

    }

    /**
     * Checks run in order: boarding site, alighting site, departure time for classes_type 2, then
     * agreement. The first failure returns, and createOrder only runs from the login callback.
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

        if (mCurrentBean.classes_type == 2 && TextUtils.isEmpty(mSelectScrollTimeDuration)) {
            final float px = mSelectTimeShowTv.getWidth() / 2f;
            final float py = mSelectTimeShowTv.getHeight() / 2f;
            // Shrinks to 0.8 around the centre in 140 ms, then the end listener plays a 1.2 scale
            // over 80 ms as a pulse.
            Animation animation = new ScaleAnimation(1, 0.8f, 1, 0.8f, px, py);
            animation.setDuration(140);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation animation2 = new ScaleAnimation(1, 1.2f, 1, 1.2f, px, py);
                    animation2.setDuration(80);
                    mSelectTimeShowTv.startAnimation(animation2);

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

        // The login listener is cleared before a new one is registered, so only this callback
        // calls createOrder.
        LoginUtil.clear();
        LoginUtil.setIlogin(new LoginUtil.ILogin() {
            @Override
            public void onlogin() {
                createOrder();

            }
        }, this);

    }


    private void setAssociationTips() {


        if (selectedPassenger == null || selectedPassenger.size() <= 0) {
            tv_relevance_tips.setVisibility(View.INVISIBLE);
            return;
        }

        int adultCount = getAdultCount();
        int childrenCount = childrenCount();

        int adult = 0;
        int children = 0;

        for (CustomerPassengerGetListResult bean : selectedPassenger) {
            // type 乘客类型：0-儿童，1-成人
            if (bean.type != null && bean.type == 1) {
                adult++;
            } else {
                children++;
            }
        }

        String tips = "";

        // With 2 adults and 1 child required but only 1 adult selected, the tip reads "还需选择1位成人
        // 1位儿童".
        if (adultCount > adult) {
            tips += (adultCount - adult) + "位成人";
        }

        if (childrenCount > children) {
            tips += " " + (childrenCount - children) + "位儿童";
        }


        if (!TextUtils.isEmpty(tips)) {
            tv_relevance_tips.setText("还需选择" + tips);
            tv_relevance_tips.setVisibility(View.VISIBLE);
        } else {
            tv_relevance_tips.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 备注
        if (requestCode == 20008 && resultCode == Activity.RESULT_OK) {
            tv_remark.setText(data.getStringExtra("remark"));
        }


        // 新增或选择乘车人
        if ((requestCode == 20001 || requestCode == 20002) && resultCode == Activity.RESULT_OK) {

            // The passenger list is rebuilt from the returned map's values, in map iteration
            // order. A null map leaves it empty.
            Map<String, CustomerPassengerGetListResult> selectedMap = (Map<String, CustomerPassengerGetListResult>) data.getSerializableExtra("selectedMap");

            selectedPassenger.clear();
            if (selectedMap != null) {

                for (Map.Entry<String, CustomerPassengerGetListResult> entry : selectedMap.entrySet()) {
                    CustomerPassengerGetListResult customerPassengerGetListResult = entry.getValue();
                    selectedPassenger.add(customerPassengerGetListResult);
                }
            }

            // The missing-passenger tip is refreshed only for request 20002.
            if (requestCode == 20002) {
                setAssociationTips();
            }

            changePassenter(requestCode);
        }


        // 联系人
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            String strLoc = data.getStringExtra("data.key");
            if (!TextUtils.isEmpty(strLoc)) {
                try {
                    // Expects "name,phone". With no comma, index 1 throws, the error is logged and
                    // the contact fields keep their old text. A name equal to the phone is hidden.
                    String address = strLoc.split(",")[0];
                    String phone = strLoc.split(",")[1];

                    if (!address.equals(phone)) {
                        mContactsName.setText(address);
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
        }  else if (requestCode == 1050) {
            // 上下车站点

            if (resultCode == Activity.RESULT_OK) {
                // Either site may come back null; each one updates only its own views.
                mStartSite = (SiteResult) data.getSerializableExtra("data.start.key");
                mEndSite = (SiteResult) data.getSerializableExtra("data.end.key");

                if (mStartSite != null) {
                    //获取上车点退改签规则
                    getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);

                    // Departure time is the site time plus an optional suffix after a space, e.g.
                    // "08:30" plus " " and the suffix.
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
                    tv_sell_num.setText("余 " + mEndSite.sell_num);
                }
            }

        } else if (requestCode == 1030) {
            // 优惠券，返回空表示不使用优惠券
            if (resultCode == Activity.RESULT_OK) {

                CouponResult bean = (CouponResult) data.getSerializableExtra("data.key");
                // A null coupon means "do not use". mNotUseCoupon stays set, so later
                // recalculations keep showing "不使用".
                if (bean == null) {
                    mNotUseCoupon = true;
                    tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                    tv_coupon_price.setTag(null);
                    tv_coupon_price.setText("不使用");
                    this.mCouponAmount = "0.00";
                    mDisCountTextTv.setText("");
                    mDisCountTextTv.setVisibility(View.GONE);

                } else {
                    mNotUseCoupon = false;
                    // Marks the coupon as user-chosen, so recalculation applies this coupon
                    // instead of fetching the best one.
                    isChoose = true;
                    CouponResult2 coupon = new CouponResult2();
                    coupon.amount = bean.amount;
                    coupon.discount = bean.discount;
                    coupon.discount_amount = bean.discount_amount;
                    coupon.coupon_type = bean.coupon_type;
                    coupon.coupon_sn = bean.coupon_sn;
                    coupon.coupon_channel = bean.channel;
                    List<CouponResult> liCoupons = new ArrayList<>();
                    liCoupons.add(bean);
                    coupon.detail = liCoupons;
                    this.setCouponData(coupon);

                }


            }
        }

        // Any RESULT_OK, including remark and contact results, triggers a full price
        // recalculation.
        if (resultCode == Activity.RESULT_OK) {

            CalculatePrice();
        }

    }

    private void resetPrice() {
        mTotalMoney = "0.00";
        mTotalPrice.setText("¥ 0.00");
        mDisCountTextTv.setText("");
        mDisCountTextTv.setVisibility(View.GONE);
    }

    private void CalculatePrice() {

        // Prices come from the alighting site, so nothing is calculated until one is chosen.
        if (mEndSite == null) {
            return;
        }

        // Reset on every pass; it is set again only when a type 2 rule takes off an adult fare.
        isLjsingleton = false;

        //实名制时必须选择乘车人后才可以计算价格
        if (mCurrentBean.isAuthAutoNym() && (selectedPassenger == null || selectedPassenger.size() == 0)) {
            resetPrice();
            return;
        }


        if (tv_start_address.getText() == null || "".equals(tv_start_address.getText().toString())) {
            resetPrice();
            return;
        }

        if (tv_end_address.getText() == null || "".equals(tv_end_address.getText().toString())) {
            resetPrice();
            return;
        }


        String adultPrice = mEndSite.adult_price, childrenPrice = mEndSite.baby_price;
        int adultCount = 0, childrenCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {

            for (CustomerPassengerGetListResult customerPassengerGetListResult : selectedPassenger) {
                // Passengers with a null or other type count as neither adult nor child here.
                if (customerPassengerGetListResult.type != null && customerPassengerGetListResult.type == 0) {
                    childrenCount++;
                } else if (customerPassengerGetListResult.type != null && customerPassengerGetListResult.type == 1) {
                    adultCount++;
                }
            }

        } else {

            adultCount = Utils.toInt(tv_adult_count.getText().toString());
            childrenCount = Utils.toInt(tv_children_count.getText().toString());
        }

        mAdultPrice = adultPrice;
        mChildrenPrice = childrenPrice;

        // Base fare is adult price times adult count plus child price times child count. For
        // example, 30.00 x 2 + 15.00 x 1 = 75.00. mChildrenPrice was set from childrenPrice just
        // above, so both names hold the same value here.
        mTotalMoney = MoneyCalculateUtils.addition(
                MoneyCalculateUtils.multiply(adultPrice, String.valueOf(adultCount)),
                MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(childrenCount)));


        if (canJoinActivityResult != null &&
                canJoinActivityResult.fr_rule != null &&
                canJoinActivityResult.fr_rule.size() > 0 && belong_type == 1) {
            //可以参加满减

            mj_activity_id = null;
            mj_uuid = null;
            String mj_money = "0";
            // The full-reduction tier is picked from the passenger count and the current total. A
            // null result means no tier is reached, so no activity id is kept and the reduction
            // row is hidden.
            CanJoinActivityResult fr_rule = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(mTotalMoney), canJoinActivityResult.fr_rule);
            if (fr_rule != null) {
                mj_activity_id = fr_rule.activity_id;
                mj_uuid = fr_rule.uuid;
                mj_money = fr_rule.discounts_amount;
            }

            if (mj_activity_id == null) {
                layout_mjyh.setVisibility(View.GONE);
            } else {
                // When mj_use is off the row stays visible but the id is cleared. The coupon check
                // below then treats the order as having no full-reduction.
                if (mj_use) {
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mj_money);
                } else {
                    mj_activity_id = null;
                }
                layout_mjyh.setVisibility(View.VISIBLE);
            }
        } else {
            layout_mjyh.setVisibility(View.GONE);
        }

        boolean isLjsg = false;
        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && belong_type == 1) {

            // Only the first ir_rule entry is applied. Type 1 subtracts a fixed amount. Type 2
            // takes off one ticket, an adult fare if any adult is counted, else a child fare. Type
            // 3 makes the order free. With 2 adults at 30.00 and type 2, 60.00 becomes 30.00.
            if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else {
                if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                    if (getAdultCount() > 0) {
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mAdultPrice);
                        isLjsingleton = true;
                    } else {
                        if (childrenCount() > 0) {
                            mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mChildrenPrice);
                        }
                    }

                } else {
                    if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                        mTotalMoney = "0.00";
                    }
                }
            }
            isLjsg = true;


        }

        // A reduction larger than the fare would leave a negative total, so it is floored to
        // "0.00".
        if (Utils.toDouble(mTotalMoney) <= 0) {
            mTotalMoney = "0.00";
        }

        // If an applied full-reduction or first-ride rule forbids coupons, the coupon is dropped
        // whatever the user picked.
        if ((mj_activity_id != null && !mj_can_use_coupon) || (isLjsg && !lj_can_use_coupon)) {
            //不可使用优惠券

            setCouponData(null);
            getCouponPrice();
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));

        } else {
            if (mNotUseCoupon) {
                setCouponData(null);
                tv_coupon_price.setText("不使用");
                tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
            } else {

                // The enterprise discount only applies when belong_type is 2. Both activity blocks
                // above require belong_type 1, so they never stack with it. A discount of 0.9
                // turns 75.00 into 67.50.
                if (mCurrentBean != null && belong_type == 2) {
                    //企业专车
                    mTotalMoney = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
                    mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
                } else {
                    if (Utils.toDouble(mTotalMoney) <= 0) {
                        setCouponData(null);
                        setDk();
                        mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
                    } else {
                        // With no coupon chosen by the user, the best one is fetched for this
                        // total. This branch does not set the total text itself.
                        if (!isChoose) {
                            getUserBestCoupon(mTotalMoney);
                        } else {
                            getCouponPrice();
                            mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
                            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
                        }
                    }
                }
            }
        }


        setPayBtnEnabled();  //设置支付按钮是否可用


        if (hasSeatLayout(mCurrentBean)) {
            // The seat prompt asks for one seat per counted passenger and is blank when the count
            // is zero.
            int total = adultCount + childrenCount;
            if (total <= 0) {
                tv_seat_no_tips.setText("");
            } else {
                tv_seat_no_tips.setText("请选择" + total + "个座位");
            }

        }
        setMjXS();

    }

    //显示已抵扣金额
    private void setDk() {

        String discount_amount = getActivityPrice();

        // The displayed amount is capped at the order total, and the line is hidden for enterprise
        // orders or a zero amount.
        if (Utils.toDouble(discount_amount) > Utils.toDouble(getTotalMoney())) {
            discount_amount = getTotalMoney();
        }

        if (belong_type != 2 && Utils.toDouble(discount_amount) > 0) {
            String discomm = "  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + discount_amount + "</font>" + "元";
            mDisCountTextTv.setText(Html.fromHtml(discomm));
            mDisCountTextTv.setVisibility(View.VISIBLE);
        } else {
            mDisCountTextTv.setVisibility(View.GONE);
        }


    }

    private void getClassesSiteReissueInfo(String classes_id, String site_id) {

        // The previous site's hints are hidden before the request. On error they stay hidden and
        // only a toast is shown.
        tv_can_rebook.setVisibility(View.GONE);
        tv_latest_refund_rule.setVisibility(View.GONE);
        new TcuBusCarTask(TcuBusCreateOrderSubsectionActivity.class.getSimpleName()).getClassesSiteReissueInfo(classes_id, site_id, new ResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onError(ResponseException error, int requestCode) {
                ToastUtils.show(getActivity(), error.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestCode) {
                ClassesInfoResult bean = response.getResult();
                if (bean != null) {
                    if (bean.can_rebook == 1 && mRebook_order_id == null) {
                        tv_can_rebook.setVisibility(View.VISIBLE);
                    } else {
                        tv_can_rebook.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(bean.latest_refund_rule) && mRebook_order_id == null) {
                        tv_latest_refund_rule.setText(bean.latest_refund_rule);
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
            public void onFinish(int requestCode) {

            }
        });
    }

}
