package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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
import com.solraro.mifengtech.mmyueche.user.utils.PriceUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TcuBusTripBookingActivity extends DefaultActivity {

    /**
     * This is static, so it is shared by every instance. While it is set, the rebook and refund
     * hints stay hidden.
     */
    private static String mRebook_order_id;

    @BindView(R.id.tv_seat_no_tips)
    TextView tv_seat_no_tips;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;

    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;

    SiteResult mStartSite;
    SiteResult mEndSite;

    private String site_time = "";

    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;

    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();

    private String mClassesId;
    private String mTotalMoney = "0.00";
    private String mAdultPrice = "";
    private String mChildrenPrice = "";
    CanJoinActivityResult canJoinActivityResult;

    private String mArriveSitePriceQueryKey;
    private boolean mj_use = true;

    private boolean mj_can_use_coupon = true;
    private boolean lj_can_use_coupon = true;
    private String mj_activity_id = null;
    private String mj_uuid = "";

    private boolean mNotUseCoupon = false;

    private int belong_type = 1;
    private boolean isLjsingleton = false;
    private boolean isChoose = false;

    private ClassesInfoResult mCurrentBean;//当前行程
    private String mCouponAmount;
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;

    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 20008://备注

                if (resultCode == RESULT_OK) {
                    tv_remark.setText(data.getStringExtra("remark"));
                }

                break;
            case 20001:
            case 20002:

                if (resultCode == RESULT_OK) {
                    Map<String, CustomerPassengerGetListResult> selectedMap = (Map<String, CustomerPassengerGetListResult>) data.getSerializableExtra("selectedMap");

                    // The list is cleared first so that deselected passengers drop out. With a
                    // null map it stays empty.
                    selectedPassenger.clear();

                    if (selectedMap != null) {
                        Iterator iter = selectedMap.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();

                            selectedPassenger.add((CustomerPassengerGetListResult) entry.getValue());
                        }
                    }

                    if (requestCode == 20002) {
                        setAssociationTips();
                    }

                    changePassenter(requestCode);
                }

                break;
            case 1010://手机号码
                if (requestCode == 1010 && resultCode == RESULT_OK) {
                    String data_key = data.getStringExtra("data.key");

                    if (!TextUtils.isEmpty(data_key)) {
                        try {
                            // The key is expected as "name,mobile". Without a comma, indexing [1]
                            // throws and is caught below, leaving the contact unchanged. If the
                            // name equals the number, the name row is hidden.
                            String contactsName = data_key.split(",")[0];
                            String mobile = data_key.split(",")[1];

                            if (!contactsName.equals(mobile)) {
                                mContactsName.setText(contactsName);
                                mContactsName.setVisibility(View.VISIBLE);
                            } else {
                                mContactsName.setText("");
                                mContactsName.setVisibility(View.GONE);
                            }

                            mContactsPhone.setText(mobile);

                        } catch (Exception e) {
                            CmLog.e("异常", e.getMessage());
                        }
                    }
                }
                break;
            case 1050://上下车点
                if (requestCode == 1050 && resultCode == RESULT_OK) {
                    // Either site may be missing, and each is handled on its own.
                    mStartSite = (SiteResult) data.getSerializableExtra("data.start.key");
                    mEndSite = (SiteResult) data.getSerializableExtra("data.end.key");

                    if (mStartSite != null) {
                        getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);

                        // Example: "08:30" with a suffix becomes "08:30 " followed by the suffix.
                        site_time = mStartSite.site_time;
                        if (mStartSite.site_time_suffix != null) {
                            site_time = site_time + " " + mStartSite.site_time_suffix;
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

                }
                break;
            case 1030://优惠券
                if (resultCode == RESULT_OK) {
                    CouponResult couponResult = (CouponResult) data.getSerializableExtra("data.key");

                    if (couponResult != null) {
                        // Returning here skips the recalculation at the end and keeps the previous
                        // coupon state.
                        if (isOtherLegCoupon(couponResult.coupon_sn)) {
                            showToast("该优惠券已在另一程使用, 请重新选择");
                            return;
                        }
                        mNotUseCoupon = false;
                        isChoose = true;

                        // The single picked coupon is wrapped so that its detail list holds just
                        // that coupon.
                        CouponResult2 couponResult2 = new CouponResult2();
                        couponResult2.amount = couponResult.amount;
                        couponResult2.discount = couponResult.discount;
                        couponResult2.discount_amount = couponResult.discount_amount;
                        couponResult2.coupon_type = couponResult.coupon_type;
                        couponResult2.coupon_sn = couponResult.coupon_sn;
                        couponResult2.coupon_channel = couponResult.channel;

                        List<CouponResult> detailList = new ArrayList<>();
                        detailList.add(couponResult);
                        couponResult2.detail = detailList;

                        setCouponData(couponResult2);
                    } else {
                        // RESULT_OK with no coupon means the user chose none. The flag sends
                        // CalculatePrice into the "不使用" branch.
                        mNotUseCoupon = true;
                        tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                        tv_coupon_price.setTag(null);
                        tv_coupon_price.setText("不使用");
                        // Zero, so any later subtraction of the coupon amount changes nothing.
                        mCouponAmount = "0.00";

                        mDisCountTextTv.setText("");
                        mDisCountTextTv.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;

        }

        // Every successful result reprices, except the rejected coupon above.
        if (resultCode == RESULT_OK) {
            CalculatePrice();
        }

    }

    private void resetPrice() {
        mTotalMoney = "0.00";
        mTotalPrice.setText("¥ 0.00");

        mDisCountTextTv.setText("");
        mDisCountTextTv.setVisibility(View.GONE);
    }

    /**
     * 计算价格
     */
    private void CalculatePrice() {
        if (mEndSite == null) {
            return;
        }

        // This runs before every early return below, so it happens on each recalculation once an
        // end site exists.
        deleteSeat();

        // This is set again only when a type 2 rule frees an adult ticket.
        isLjsingleton = false;

        if (mCurrentBean.isAuthAutoNym()) {
            if (selectedPassenger == null || selectedPassenger.size() == 0) {
                //如果是需要实名制的线路,但是没有乘车人，需要重置总价
                resetPrice();
                return;
            }

        }

        //如果没有选择上下车点
        if (tv_start_address.getText() == null || "".equals(tv_start_address.getText().toString())) {
            resetPrice();
            return;
        }

        if (tv_end_address.getText() == null || "".equals(tv_end_address.getText().toString())) {
            resetPrice();
            return;
        }

        //查询到达站详情和购买成功的最新余票
        if (TextUtils.isEmpty(mEndSite.adult_price)) {
            //加载数据中，等待结果返回再计算
            if (loadEndSitePrice()) {
                return;
            }
        }

        String adult_price = mEndSite.adult_price;
        String baby_price = mEndSite.baby_price;

        int num_adult = 0;
        int num_baby = 0;

        if (mCurrentBean.isAuthAutoNym()) {
            // Type 0 counts as a child and type 1 as an adult. A null or any other type is counted
            // as neither.
            for (CustomerPassengerGetListResult bean : selectedPassenger) {
                if (bean.type != null && bean.type == 0) {
                    num_baby++;
                } else if (bean.type != null && bean.type == 1) {
                    num_adult++;
                }
            }
        } else {
            // Routes without real-name checks take the counts from the counter fields.
            num_adult = Utils.toInt(tv_adult_count.getText().toString());
            num_baby = Utils.toInt(tv_children_count.getText().toString());
        }

        mAdultPrice = adult_price;
        mChildrenPrice = baby_price;
        // Base price is adult price times adults plus child price times children. Example: 30.00 ×
        // 2 + 15.00 × 1 = 75.00.
        mTotalMoney = MoneyCalculateUtils.addition(
                MoneyCalculateUtils.multiply(adult_price, String.valueOf(num_adult)),
                MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(num_baby)));


        // 设置满减优惠活动信息
        if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null
                && canJoinActivityResult.fr_rule.size() > 0 && belong_type == 1) {
            // These are cleared on every pass so that a full-reduction whose threshold is no
            // longer met does not stay applied.
            mj_activity_id = null;
            mj_uuid = null;
            CanJoinActivityResult can_join_bean = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(mTotalMoney), canJoinActivityResult.fr_rule);
            String discounts_amount = "0";
            if (can_join_bean != null) {
                mj_activity_id = can_join_bean.activity_id;
                mj_uuid = can_join_bean.uuid;
                discounts_amount = can_join_bean.discounts_amount;
            }
            if (mj_activity_id == null) {
                layout_mjyh.setVisibility(View.GONE);
            } else {
                // When the user turns the full-reduction off, the row stays visible but the id is
                // cleared, so the coupon check below ignores it.
                if (mj_use) {
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, discounts_amount);
                } else {
                    mj_activity_id = null;
                }
                layout_mjyh.setVisibility(View.VISIBLE);
            }
        } else {
            layout_mjyh.setVisibility(View.GONE);
        }

        boolean canJoinLjy = false;
        //添加立减优惠活动
        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && belong_type == 1) {
            canJoinLjy = true;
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

        //总价不能小于0
        if (Utils.toDouble(mTotalMoney) <= 0) {
            mTotalMoney = "0.00";
        }
        // Coupon branches are checked in this order. An applied full-reduction or
        // instant-reduction activity that forbids coupons clears the coupon. mj_activity_id is
        // non-null here only if the full-reduction was actually applied.
        if ((mj_activity_id != null && !mj_can_use_coupon) || (canJoinLjy && !lj_can_use_coupon)) {
            setCouponData(null);
            //如果都不能使用优惠券
            getCouponPrice();
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
        } else if (mNotUseCoupon) {
            setCouponData(null);
            tv_coupon_price.setText("不使用");
            tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
            //不使用优惠券
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
        } else if (mCurrentBean != null && belong_type == 2) {
            //如果是企业用户
            mTotalMoney = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
        } else if (Utils.toDouble(mTotalMoney) <= 0) {
            if (!isChoose) {
                setCouponData(null);
            }
            setDk();
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
        } else if (!isChoose) {
            //如果用户没有选择优惠券，查询最优惠的优惠券数据
            getUserBestCoupon(mTotalMoney);
        } else {
            //查询已经选择的优惠券
            getCouponPrice();
            // mCouponAmount must hold the chosen coupon's amount by this point.
            mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
        }

        setPayBtnEnabled();

        if (hasSeatLayout(mCurrentBean)) {
            // The seat prompt asks for one seat per counted passenger.
            int total = num_adult + num_baby;
            if (total <= 0) {
                tv_seat_no_tips.setText("");
            } else {
                tv_seat_no_tips.setText("请选择" + total + "个座位");
            }
        }

        setMjXS();
    }

    /**
     * The shown deduction is capped at the total. Example: an activity worth 50 on a 30.00 total
     * shows 30. It is hidden for enterprise users and when it is zero.
     */
    private void setDk() {
        String dk = getActivityPrice();
        if (Utils.toDouble(dk) > Utils.toDouble(getTotalMoney())) {
            dk = getTotalMoney();
        }

        if (belong_type != 2 && Utils.toDouble(dk) > 0) {
            mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='"
                    + GlobalData.getInstance().getSecondaryColorOne() + "'>" + dk + "</font>元"));
            mDisCountTextTv.setVisibility(View.VISIBLE);
        } else {
            mDisCountTextTv.setVisibility(View.GONE);
        }
    }

    /**
     * 加载到达站信息
     */
    private boolean loadEndSitePrice() {
        if (mCurrentBean == null || mStartSite == null || mEndSite == null
                || TextUtils.isEmpty(mStartSite.site_id)
                || TextUtils.isEmpty(mEndSite.site_id)
                ) {
            return false;
        }
        //如果查询过最新的价格，则不再去查询
        String stempKey = mStartSite.site_id + "_" + mEndSite.site_id;
        if (stempKey.equals(mArriveSitePriceQueryKey)) {
            return false;
        }

        mArriveSitePriceQueryKey = stempKey;
        new TcuBusCarTask(TcuBusTripBookingActivity.class.getSimpleName()).getArriveSiteInfo(mClassesId, mStartSite.site_id, null,
                new ResponseCallback<BaseResponse<ClassesInfoResult>>() {

                    @Override
                    public void onStart(int requestCode) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestCode) {
                        ClassesInfoResult result = response.getResult();
                        if (result == null || result.site_list == null) {
                            return;
                        }

                        // The arrive list for the trip is replaced whenever the reply has one.
                        mCurrentBean.arrive_site_list = result.site_list;

                        //更新价格信息
                        if (mEndSite != null) {
                            // Only the matching end site takes the new prices and seat count. If
                            // it is not in the list, its values stay as they were.
                            for (SiteResult siteResult : result.site_list) {
                                if (mEndSite.site_id != null && mEndSite.site_id.equals(siteResult.site_id)) {
                                    mEndSite.adult_price = siteResult.adult_price;
                                    mEndSite.baby_price = siteResult.baby_price;
                                    mEndSite.child_price = siteResult.child_price;

                                    mEndSite.sell_num = siteResult.sell_num;
                                    break;
                                }
                            }

                            refreshSellNum();
                        }

                        CalculatePrice();

                    }

                    @Override
                    public void onError(ResponseException e, int requestCode) {

                    }

                    @Override
                    public void onFinish(int requestCode) {

                    }
                });


        return true;

    }

    /**
     * 获取改签说明
     */
    private void getClassesSiteReissueInfo(String classes_id, String start_site_id) {

        // Both hints are hidden first, so stale ones do not show while the request runs or after
        // it fails.
        tv_can_rebook.setVisibility(View.GONE);
        tv_latest_refund_rule.setVisibility(View.GONE);

        new TcuBusCarTask(TcuBusTripBookingActivity.class.getSimpleName()).getClassesSiteReissueInfo(classes_id, start_site_id,
                new ResponseCallback<BaseResponse<ClassesInfoResult>>() {
                    @Override
                    public void onStart(int requestCode) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestCode) {
                        ClassesInfoResult classesInfoResult = response.getResult();

                        if (classesInfoResult != null) {
                            //显示：可改签
                            if (classesInfoResult.can_rebook == 1 && mRebook_order_id == null) {
                                tv_can_rebook.setVisibility(View.VISIBLE);
                            } else {
                                tv_can_rebook.setVisibility(View.GONE);
                            }


                            if (!TextUtils.isEmpty(classesInfoResult.latest_refund_rule) && mRebook_order_id == null) {
                                tv_latest_refund_rule.setText(classesInfoResult.latest_refund_rule);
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
                    public void onError(ResponseException e, int requestCode) {
                        ToastUtils.show(TcuBusTripBookingActivity.this.getActivity(), e.getResult_msg());
                    }

                    @Override
                    public void onFinish(int requestCode) {

                    }
                });
    }


}
