package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.core.activity.ImageViewerActivity;
import com.common.core.model.PhotoModel;
import com.common.core.utils.CmLog;
import com.common.core.utils.GlideUtils;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.UMengUtils;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.manager.LocationManager;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ImageResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.PriceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Booking screen for an airport line: the user picks boarding and drop-off sites, passengers and a
 * coupon, and the total is recomputed after each change. It also listens for location updates.
 */
public class ClassesInfoAirportLineActivity extends DefaultActivity implements LocationManager.LocationListener {

    CanJoinActivityResult canJoinActivityResult;
    @BindView(R.id.layout_stroke_confirm_coupon_select)
    LinearLayout layout_stroke_confirm_coupon_select;/*优惠券*/
    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;/*上车点推荐*/
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;    /*下车点推荐*/
    @BindView(R.id.ll_pay_type_selected)
    LinearLayout ll_pay_type_selected;
    @BindView(R.id.iv_start_yz)
    ImageView iv_start_yz;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;    //出发地点
    @BindView(R.id.iv_end_yz)
    ImageView iv_end_yz;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;    //目的地点
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;    //乘车人数
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;    //小孩数量
    @BindView(R.id.tv_remark)
    TextView tv_remark;    //备注
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;    //总价
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;    //是否同意预约协议
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;    //联系人姓名
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;    //联系人电话
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;//满减优惠
    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;//满减优惠
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;//满减优惠
    /*选择的出行时间信息*/
    ClassesInfoResult mCurrentBean;
    /**
     * Filled only from the passenger picker result. CalculatePrice reads it only when the selected
     * class requires named passengers.
     */
    private List<CustomerPassengerGetListResult> selectedPassenger;
    private int mAdultCount;
    private int mChildrenCount;
    private boolean mIsSelectCoupon;
    private String site_time;
    private String mTotalMoney;
    private boolean mj_use;
    private boolean mj_can_use_coupon;
    private boolean lj_can_use_coupon;
    private String mj_activity_id;
    private String mj_uuid;
    private int belong_type;

    /*创建订单*/
    private void gotPay() {
        String status1 = tv_start_address.getText().toString();
        if ("".equals(status1)) {
            showToast("请您先选择上车点!");
            return;
        }

        String status2 = tv_end_address.getText().toString();
        if ("".equals(status2)) {
            showToast("请您先选择下车点!");
            return;
        }


        if (mCurrentBean == null) {
            showToast("请您先选择出行时间段!");
            return;
        }

        if (!mAgreeIv.isSelected()) {
            showToast("请阅读并同意协议");
            return;
        }
        // The old callback is cleared before a new one is registered. createOrder then runs only
        // from the login callback.
        LoginUtil.clear();
        LoginUtil.setIlogin(new LoginUtil.ILogin() {
            @Override
            public void onlogin() {
                createOrder();
            }
        }, this);

    }


    /**
     * These are static, so the values are shared by every instance of this screen and stay set
     * after the screen is recreated in the same process.
     */
    private static String mGet_on_site_id;
    private static String mGet_down_site_id;
    private SiteResult mStartSite;
    private SiteResult mEndSite;
    private String mClassesId;


    /**
     * A type of 1 means the boarding site. Any other value means the drop-off site. If that site
     * has not been chosen yet, nothing changes.
     */
    private void setIsRestSite(int type) {
        if (type == 1) {
            if (mStartSite == null) {
                return;
            }
            if (mStartSite.is_rest_site != null && mStartSite.is_rest_site == 1) {
                GlideUtils.loadImageGif(getActivity(), R.drawable.iv_yz_gif, iv_start_yz);
                // The listener reads mStartSite when it is clicked, not when it is set, so it
                // shows the images of whatever site is selected at that moment.
                iv_start_yz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UMengUtils.UMengEventClick("出发驿站", "预定页面", "顶部");
                        if (mStartSite.rest_site_images == null || mStartSite.rest_site_images.size() == 0) {
                            showToast("暂无驿站图片");
                            return;
                        }
                        List<PhotoModel> photos = new ArrayList<>();
                        for (ImageResult mPhotoData : mStartSite.rest_site_images) {
                            PhotoModel ph = new PhotoModel();
                            ph.url = mPhotoData.image_url;
                            photos.add(ph);
                        }
                        Intent intent1 = new Intent(ClassesInfoAirportLineActivity.this, ImageViewerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("images", (Serializable) photos);
                        intent1.putExtras(bundle);
                        intent1.putExtra("title", "驿站图片");
                        startActivity(intent1);
                    }
                });
                iv_start_yz.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the icon keeps its space and the address row does
                // not shift.
                iv_start_yz.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mEndSite == null) {
                return;
            }
            if (mEndSite.is_rest_site != null && mEndSite.is_rest_site == 1) {
                GlideUtils.loadImageGif(getActivity(), R.drawable.iv_yz_gif, iv_end_yz);
                iv_end_yz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UMengUtils.UMengEventClick("目的驿站", "预定页面", "顶部");
                        if (mEndSite.rest_site_images == null || mEndSite.rest_site_images.size() == 0) {
                            showToast("暂无驿站图片");
                            return;
                        }
                        List<PhotoModel> photos = new ArrayList<>();
                        for (ImageResult mPhotoData : mEndSite.rest_site_images) {
                            PhotoModel ph = new PhotoModel();
                            ph.url = mPhotoData.image_url;
                            photos.add(ph);
                        }
                        Intent intent1 = new Intent(ClassesInfoAirportLineActivity.this, ImageViewerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("images", (Serializable) photos);
                        intent1.putExtras(bundle);
                        intent1.putExtra("title", "驿站图片");
                        startActivity(intent1);
                    }
                });
                iv_end_yz.setVisibility(View.VISIBLE);
            } else {
                iv_end_yz.setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20008 && resultCode == RESULT_OK) {
            tv_remark.setText(data.getStringExtra("remark"));
        }
        if (requestCode == 20001 && resultCode == RESULT_OK) {
            Map<String, CustomerPassengerGetListResult> mNormalPassengerMap = (Map<String, CustomerPassengerGetListResult>) data.getSerializableExtra("selectedMap");
            // The old selection is dropped first. A null map leaves the list empty. The new order
            // follows the map's own iteration order.
            selectedPassenger.clear();
            if (mNormalPassengerMap != null) {
                Iterator iter = mNormalPassengerMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    CustomerPassengerGetListResult val = (CustomerPassengerGetListResult) entry.getValue();
                    selectedPassenger.add(val);
                }
            }
            changePassenter();
        }
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            String value = data.getStringExtra("data.key");
            if (!TextUtils.isEmpty(value)) {
                try {
                    // The expected form is "name,phone". If there is no comma, index 1 throws, the
                    // exception is logged, and the contact fields stay unchanged.
                    String mName = value.split(",")[0];
                    String mPhone = value.split(",")[1];
                    // When the name equals the phone, the picker had no separate name, so the name
                    // row is hidden.
                    if (!mName.equals(mPhone)) {
                        mContactsName.setText(mName);
                        mContactsName.setVisibility(View.VISIBLE);
                    } else {
                        mContactsName.setText("");
                        mContactsName.setVisibility(View.GONE);
                    }
                    mContactsPhone.setText(mPhone);
                } catch (Exception e) {
                    CmLog.e("异常", e.getMessage());
                }
            }
        } else if (requestCode == 1030 && resultCode == RESULT_OK) {
            CouponResult result = (CouponResult) data.getSerializableExtra("data.key");
            if (result == null) {
                // This flag stays set across recalculations until the user picks a coupon again.
                mNotUseCoupon = true;
                setCouponData(null, "不使用");
            } else {
                mNotUseCoupon = false;
                // A one-shot flag: the next CalculatePrice keeps this coupon instead of fetching
                // the best one.
                mIsSelectCoupon = true;
                setCouponData(result, "");
            }
        } else if (requestCode == 1040 && resultCode == RESULT_OK) {
            mStartSite = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
            if (mStartSite != null) {
                mGet_on_site_id = mStartSite.site_id;
                site_time = mStartSite.site_time;
                if (mStartSite.site_time_suffix != null) {
                    // For example, a site_time of "08:30" and a suffix of "次日" give "08:30 次日".
                    site_time += " " + mStartSite.site_time_suffix;
                }
                tv_start_address.setText(mStartSite.site_name);
                getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                tv_start_address.setVisibility(View.VISIBLE);
                setIsRestSite(1);
                setTimeTips(mStartSite);
                if (ll_up_recommend.getVisibility() != View.GONE) {
                    ll_up_recommend.setVisibility(View.GONE);
                }
                // A new boarding site resets the activity scope to 1 and hides payment, insurance
                // and coupon sections before the drop-off sites are reloaded for this boarding
                // site.
                belong_type = 1;
                ll_pay_type_selected.setVisibility(View.GONE);
                ll_insurance_layout.setVisibility(View.GONE);
                layout_stroke_confirm_coupon_select.setVisibility(View.GONE);
                resetSiteInfo(1);
                resetOrderInfo();

                httpairportModeLineGetDownSites();
            }
        } else if (requestCode == 1050 && resultCode == RESULT_OK) {
            mEndSite = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
            if (mEndSite != null) {
                mGet_down_site_id = mEndSite.site_id;
                tv_end_address.setText(mEndSite.site_name);
                tv_end_address.setVisibility(View.VISIBLE);
                belong_type = 1;
                ll_pay_type_selected.setVisibility(View.GONE);
                ll_insurance_layout.setVisibility(View.GONE);
                layout_stroke_confirm_coupon_select.setVisibility(View.GONE);
                setIsRestSite(2);
                if (ll_down_recommend.getVisibility() != View.GONE) {
                    ll_down_recommend.setVisibility(View.GONE);
                }
                resetOrderInfo();
            }
        }
        // This runs after any successful result, including a remark change, so the total is always
        // rebuilt from the current selection.
        if (resultCode == RESULT_OK) {
            CalculatePrice();
        }
    }

    /**
     * 重置费用信息
     */
    private void resetPrice() {
        // Kept as the string "0.00" because the money helpers take string amounts.
        mTotalMoney = "0.00";
        mTotalPrice.setText("¥ 0.00");
        setCouponData(null, "");
    }

    private String mAdultPrice;
    private String mChildrenPrice;


    private boolean isLjsingleton;
    private boolean mNotUseCoupon;
    /*计算价格*/
    private void CalculatePrice() {
        if (mCurrentBean == null) {
            return;
        }
        isLjsingleton = false;
        if (mCurrentBean.isAuthAutoNym()) {
            // Named-passenger classes need at least one selected passenger before any price is
            // shown.
            if (selectedPassenger == null || selectedPassenger.size() == 0) {
                resetPrice();
                return;
            }
        }
        if (tv_start_address.getText() != null && !"".equals(tv_start_address.getText().toString())) {
            if (tv_end_address.getText() == null || "".equals(tv_end_address.getText().toString())) {
                resetPrice();
                return;
            }
        } else {
            resetPrice();
            return;
        }
        String amount = mCurrentBean.price;
        int adultNum = 0;
        int childNum = 0;

        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult bean : selectedPassenger) {
                // Type 0 counts as a child and type 1 as an adult. A null or any other type is not
                // charged.
                if (bean.type != null && bean.type == 0) {
                    childNum += 1;
                } else if (bean.type != null && bean.type == 1) {
                    adultNum += 1;
                }
            }

        } else {
            adultNum = Utils.toInt(tv_adult_count.getText().toString());
            childNum = Utils.toInt(tv_children_count.getText().toString());
        }
        if (mCurrentBean != null && mCurrentBean.site_list != null) {
            // Copies the class-specific surcharge onto the chosen sites. Site_type 1 entries match
            // the boarding site and site_type 2 entries match the drop-off site.
            for (SiteResult bean : mCurrentBean.site_list) {
                if (bean.site_type == 1 && mStartSite.site_id.equals(bean.site_id)) {
                    mStartSite.add_price = bean.add_price;
                }
                if (bean.site_type == 2 && mEndSite.site_id.equals(bean.site_id)) {
                    mEndSite.add_price = bean.add_price;
                }
            }
        }
        mAdultPrice = MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(amount, mStartSite.add_price), mEndSite.add_price);
        String child_price;
        // The child fare is the full fare times the scale, for example (50 + 5 + 0) × 0.75 =
        // 41.25. When child tickets are not sold, children pay the adult fare.
        if (mCurrentBean.is_sell_children_ticket == 1) {
            child_price = MoneyCalculateUtils.multiply(MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price), mEndSite.add_price), mCurrentBean.children_price_scale);
        } else {
            child_price = MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(amount, mStartSite.add_price), mEndSite.add_price);
        }
        // Rounds up to a whole unit, and the string keeps the double form: 41.25 gives "42.0".
        mChildrenPrice = Math.ceil(new Double(child_price)) + "";
        mAdultCount = adultNum;
        mChildrenCount = childNum;
        // 计算金额
        mTotalMoney = MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(mAdultPrice, String.valueOf(adultNum)), MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(childNum)));

        boolean lj_use = false;

        //计算满减折扣

        if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0) {//设置满减数据
            if (belong_type == 1) {//包含满减
                // Both are cleared first so a rule matched in an earlier pass does not carry over.
                mj_activity_id = null;
                mj_uuid = null;
                double skjg = Utils.toDouble(mTotalMoney);
                CanJoinActivityResult cjResult = PriceUtils.getMjActivityId(getNumberPassengers(), skjg, canJoinActivityResult.fr_rule);
                String discounts_amount = "0";
                if (cjResult != null) {
                    mj_activity_id = cjResult.activity_id;
                    mj_uuid = cjResult.uuid;
                    discounts_amount = cjResult.discounts_amount;
                }
                if (this.mj_activity_id == null) {
                    layout_mjyh.setVisibility(View.GONE);
                } else {
                    if (mj_use) {
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, discounts_amount);
                    } else {
                        // A rule matched but the discount is not applied, so no activity id is
                        // kept.
                        mj_activity_id = null;
                    }
                    layout_mjyh.setVisibility(View.VISIBLE);
                }

            } else {//不包含满减
                layout_mjyh.setVisibility(View.GONE);
            }
        } else {
            layout_mjyh.setVisibility(View.GONE);
        }


        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0) {//设置立减数据
            if (belong_type == 1) {//包含立减
                lj_use = true;
                // Only the first ir_rule is used. Type 1 subtracts a fixed amount, type 2 removes
                // one fare, and type 3 makes the trip free.
                if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, canJoinActivityResult.ir_rule.get(0).discounts_amount);
                } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                    // An adult fare is removed when there is an adult, otherwise a child fare.
                    // isLjsingleton is set only in the adult case, and getFreeAmount reads it.
                    if (this.getAdultCount() > 0) {
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mAdultPrice);
                        isLjsingleton = true;
                    } else if (childrenCount() > 0) {
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mChildrenPrice);
                    }
                } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {//全免
                    mTotalMoney = "0.00";
                }

            }
        }
        // Discounts can push the total below zero, so any result at or below zero is shown as
        // 0.00.
        if (Utils.toDouble(mTotalMoney) <= 0) {
            mTotalMoney = "0.00";
        }

        // && binds tighter than ||, so coupons are blocked when an fr activity is kept and it
        // disallows coupons, or when an ir activity applies and it disallows coupons.
        if (mj_activity_id != null && !mj_can_use_coupon || lj_use && !lj_can_use_coupon) {//不可用
            setCouponData(null, "不可用");

        } else {
            if (mNotUseCoupon) {//不使用
                setCouponData(null, "不使用");
            } else {
                if (mIsSelectCoupon) {
                    // The flag is consumed here, so the next recalculation goes back to picking
                    // the best coupon.
                    mIsSelectCoupon = false;
                } else {
                    getBestCoupon(mTotalMoney);
                }
            }
        }

        setPayBtnEnabled();
        setMjXS();


    }

    /*设置满减优惠*/
    private void setMjXS() {
        if (mj_use) {
            if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && belong_type == 1) {
                int adult_count = 0;
                int children_count = 0;
                if (mCurrentBean.isAuthAutoNym()) {
                    for (CustomerPassengerGetListResult bean : selectedPassenger) {
                        if (bean.type != null && bean.type == 0) {
                            children_count += 1;
                        } else if (bean.type != null && bean.type == 1) {
                            adult_count += 1;
                        }
                    }
                } else {
                    adult_count = Utils.toInt(tv_adult_count.getText().toString());
                    children_count = Utils.toInt(tv_children_count.getText().toString());
                }
                String fr_countSkjg = MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(mAdultPrice, String.valueOf(adult_count)), MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(children_count)));
                String mj_str = "";
                String mj_subhead = "";
                if (canJoinActivityResult.fr_rule != null) {
                    CanJoinActivityResult cjResult = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(fr_countSkjg), canJoinActivityResult.fr_rule);
                    if (cjResult != null) {
                        mj_str = cjResult.activity_name;
                        mj_subhead = cjResult.activity_desc;
                        mj_activity_id = cjResult.activity_id;
                        mj_uuid = cjResult.uuid;
                    }
                }
                if (mj_activity_id != null && mj_str != null && !"".equals(mj_str)) {
                    tv_mjyh.setText(mj_str);
                    tv_mjyh_jg.setText(mj_subhead);
                    layout_mjyh.setVisibility(View.VISIBLE);

                } else {
                    tv_mjyh_jg.setText("");
                    layout_mjyh.setVisibility(View.GONE);
                }
            }
        }
    }

    /*返回免费支付金额*/
    private String getFreeAmount() {
        String adultPriceAndup = MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price);
        String childPriceAndup = MoneyCalculateUtils.multiply(MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price),
                mCurrentBean.children_price_scale);

        String adultPriceAndlint = MoneyCalculateUtils.addition(adultPriceAndup, mEndSite.add_price);
        // Scaling each part gives the same value as scaling the sum: (50 + 5) × 0.75 + 0 × 0.75 =
        // 41.25, which becomes "42.0".
        String childPriceAndlint = MoneyCalculateUtils.addition(childPriceAndup, MoneyCalculateUtils.multiply(mEndSite.add_price,
                mCurrentBean.children_price_scale));

        mAdultPrice = adultPriceAndlint;
        mChildrenPrice = Math.ceil(new Double(childPriceAndlint)) + "";

        // With one adult whose fare was removed by a type-2 ir rule, the child fare is returned.
        // Otherwise the adult fare is returned if there is a paying adult, then the child fare,
        // and "0" if there is neither.
        if (mAdultCount==1&&isLjsingleton) {
            return mChildrenPrice;
        } else {
            if (mAdultCount > 0 && Utils.toDouble(mAdultPrice) > 0) {
                return mAdultPrice;
            } else
            if (mChildrenCount > 0 && Utils.toDouble(mChildrenPrice) > 0) {
                return mChildrenPrice;
            } else {
                return "0";
            }
        }
    }


}
