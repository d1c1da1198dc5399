package com.solraro.mifengtech.mmyueche.user.ui.tcubus;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.PriceUtils;
import java.util.ArrayList;
import java.util.List;

public class TcuBusCreateOrderActivity extends DefaultActivity {
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    private String mAdultPrice = "";
    private String mChildrenPrice = "";
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;

    private ClassesInfoResult mCurrentBean;
    private boolean mj_use = true;
    CanJoinActivityResult canJoinActivityResult;

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.actiity_tcu_bus_create_order;
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any received broadcast triggers a full coupon recalculation.
            calculationTotalPriceByCoupon();
        }
    }

    private String getActivityPrice() {
        // Without activity data the discount is always "0.00".
        if (canJoinActivityResult == null) return "0.00";
        String res = "0.00";
        //满减：fr_rule
        if (canJoinActivityResult.fr_rule != null && mj_use && isSetAddress()) {
            String totalMoney = getTotalMoney();
            // The local result shadows the field; the field is reached through this. The matched
            // rule may be null, which counts as zero.
            CanJoinActivityResult canJoinActivityResult = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(totalMoney), this.canJoinActivityResult.fr_rule);
            res = MoneyCalculateUtils.addition(res, (canJoinActivityResult != null) ? canJoinActivityResult.discounts_amount : "0");
        }
        if (canJoinActivityResult.ir_rule != null && isSetAddress()) {
            // Only the first ir_rule entry is read; an empty list throws here.
            if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                res = MoneyCalculateUtils.addition(res, canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                // Type 2 waives one fare: an adult price if any adult is booked, otherwise one
                // child price, otherwise nothing.
                if (getAdultCount() > 0)
                    res = MoneyCalculateUtils.addition(res, mAdultPrice);
                else if (childrenCount() > 0) {
                    res = MoneyCalculateUtils.addition(res, mChildrenPrice);
                }
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                // Type 3 replaces the running result instead of adding to it, so the discount
                // equals the whole total and any full-reduction amount from above is dropped.
                res = getTotalMoney();
            }
        }
        return res;
    }

    private void setIsRestSite(int num) {
    }

    private boolean isSetAddress() {
        if ("".equals(tv_start_address.getText().toString())) return false;
        if ("".equals(tv_end_address.getText().toString())) return false;
        return true;
    }

    class MyPassengerListener implements View.OnClickListener {
        CustomerPassengerGetListResult item;
        private int type;
        ImageView imageView;

        public MyPassengerListener(CustomerPassengerGetListResult item, int type) {
            this.item = item;
            this.type = type;
        }

        public MyPassengerListener(CustomerPassengerGetListResult item, ImageView imageView, int type) {
            this.item = item;
            this.imageView = imageView;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_baby_ck:
                case R.id.iv_baby_ck:
                    // Baby toggles use imageView, which only the three-argument constructor sets.
                    if (imageView.isSelected()) {
                        imageView.setSelected(false);
                        item.is_carry_baby = 0;
                    } else {
                        // The sale limit is checked only when selecting; clearing a baby is never
                        // blocked.
                        if (babyCount() >= mCurrentBean.baby_sell_num) {
                            showToast("超过可售携童数量");
                            return;
                        }
                        imageView.setSelected(true);
                        item.is_carry_baby = 1;
                    }
                    break;
                case R.id.iv_delete:
                    // The passenger is removed before price and tips are recomputed so both
                    // reflect the shorter list.
                    selectedPassenger.remove(item);
                    changePassenter(type);
                    CalculatePrice();
                    setAssociationTips();
                    break;
            }
        }
    }
}
