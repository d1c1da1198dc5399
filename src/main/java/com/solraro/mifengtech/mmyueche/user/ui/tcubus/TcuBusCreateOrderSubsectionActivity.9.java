package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.PriceUtils;
import java.util.ArrayList;
import java.util.List;

public class TcuBusCreateOrderSubsectionActivity extends DefaultActivity {
    private ClassesInfoResult mCurrentBean;

    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;
    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;

    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();


    private String mAdultPrice = "";
    private String mChildrenPrice = "";

    SiteResult mEndSite;

    /*满减优惠*/
    private boolean mj_use = true;
    private String mj_activity_id = null;
    CanJoinActivityResult canJoinActivityResult;
    private String mj_uuid = "";
    private int belong_type = 1;


    /**
     * Shows the full-reduction offer only when it is enabled and a rule set exists. If no rule
     * matches, mj_activity_id and mj_uuid keep their earlier values, but activity_name stays "" so
     * the panel is hidden.
     */
    private void setMjXS() {
        if (mj_use && canJoinActivityResult != null && canJoinActivityResult.fr_rule != null) {
            String activity_name = "";
            String activity_desc = "";
            int adultCount = 0;
            int childrenCount = 0;
            // Real-name classes count the selected passengers by type: 0 is a child, 1 is an
            // adult. A passenger with a null or other type is counted as neither.
            if (mCurrentBean.isAuthAutoNym()) {
                // 乘客类型：0-儿童，1-成人
                for (CustomerPassengerGetListResult item : selectedPassenger) {
                    if (item.type != null && item.type == 0) {
                        childrenCount++;
                    } else if (item.type != null && item.type == 1) {
                        adultCount++;
                    }
                }
            } else {
                // Other classes read the counts from the counter views.
                adultCount = Utils.toInt(tv_adult_count.getText().toString());
                childrenCount = Utils.toInt(tv_children_count.getText().toString());
            }
            String adultPrice = MoneyCalculateUtils.multiply(mAdultPrice, String.valueOf(adultCount));
            String children = MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(childrenCount));
            // For example, adult 30.00 × 2 plus child 15.00 × 1 gives a total of 75.00.
            String totalPrice = MoneyCalculateUtils.addition(adultPrice, children);

            if (canJoinActivityResult.fr_rule != null) {
                CanJoinActivityResult result = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(totalPrice), canJoinActivityResult.fr_rule);
                if (result != null) {
                    activity_name = result.activity_name;
                    activity_desc = result.activity_desc;
                    mj_activity_id = result.activity_id;
                    mj_uuid = result.uuid;
                }
            }

            // belong_type 2 always hides the offer, even when a rule matched.
            if (mj_activity_id == null || activity_name == null || "".equals(activity_name) || belong_type == 2) {
                tv_mjyh_jg.setText("");
                layout_mjyh.setVisibility(View.GONE);
            } else {
                tv_mjyh.setText(activity_name);
                tv_mjyh_jg.setText(activity_desc);
                layout_mjyh.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds the full-reduction and gift discounts, starting from "0.00". It returns "0.00" when
     * there is no activity result or when either address is unset.
     */
    private String getActivityPrice() {
        String discounts = "0.00";
        if (canJoinActivityResult == null) {
            return discounts;
        }
        //满减优惠
        if (canJoinActivityResult.fr_rule != null && mj_use && isSetAddress()) {
            String totalMoney = getTotalMoney();
            // This local shadows the field, so the field is reached through this.
            CanJoinActivityResult canJoinActivityResult = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(totalMoney), this.canJoinActivityResult.fr_rule);
            discounts = MoneyCalculateUtils.addition(discounts, canJoinActivityResult != null ? canJoinActivityResult.discounts_amount : "0");
        }
        //礼包优惠
        if (canJoinActivityResult.ir_rule != null && isSetAddress()) {
            // Only the first gift rule is read. An empty ir_rule list throws here.
            if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {//优惠方式(1-减免现金，2-减免一张全价票，3-全免)
                discounts = MoneyCalculateUtils.addition(discounts, canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                // Waives one full ticket: an adult's if any adult is present, otherwise a child's.
                if (getAdultCount() > 0) {
                    discounts = MoneyCalculateUtils.addition(discounts, mAdultPrice);
                } else if (childrenCount() > 0) {
                    discounts = MoneyCalculateUtils.addition(discounts, mChildrenPrice);
                }
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                // This replaces the running total, so a full waiver overrides any full-reduction
                // amount added above.
                discounts = getTotalMoney();
            }
        }
        return discounts;
    }

    private void setIsRestSite(int map_site_flag) {
    }

    /**
     * imageView is set only by the three-argument constructor, and the baby toggle needs it.
     */
    class MyPassengerListener implements View.OnClickListener {
        CustomerPassengerGetListResult item;
        private int type;
        ImageView imageView;
        public MyPassengerListener(CustomerPassengerGetListResult item, int type) {
            this.item = item;
            this.type=type;
        }
        public MyPassengerListener(CustomerPassengerGetListResult item, ImageView imageView, int type) {
            this.item = item;
            this.imageView=imageView;
            this.type=type;
        }
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_baby_ck:
                case R.id.iv_baby_ck:
                    /*带娃数量受可售携童数量约束*/
                    if (imageView.isSelected()) {
                        imageView.setSelected(false);
                        item.is_carry_baby = 0;
                    } else {
                        // Unselecting is always allowed. Selecting is refused once the
                        // carried-baby count reaches the end site's sellable limit.
                        if (babyCount() >= mEndSite.baby_sell_num) {
                            showToast("超过可售携童数量");
                            return;
                        }
                        imageView.setSelected(true);
                        item.is_carry_baby = 1;
                    }
                    break;
                case R.id.iv_delete:
                    // The passenger list is refreshed first, then the price, then the tips,
                    // because the later steps read the updated list.
                    selectedPassenger.remove(item);
                    changePassenter(type);
                    CalculatePrice();
                    setAssociationTips();
                    break;
            }
        }
    }

    /**
     * Counts an address as set only when both the start and end texts are non-empty.
     */
    private boolean isSetAddress() {
        if ("".equals(tv_start_address.getText().toString()))
            return false;
        if ("".equals(tv_end_address.getText().toString()))
            return false;
        return true;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast delivered here recalculates the coupon price, whatever the intent
            // holds.
            calculationTotalPriceByCoupon();
        }
    }


}
