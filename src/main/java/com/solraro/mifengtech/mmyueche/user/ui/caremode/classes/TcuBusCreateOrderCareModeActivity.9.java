package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.PriceUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TcuBusCreateOrderCareModeActivity extends DefaultActivity {
    /**
     * Static, so the rebook order id is shared by every instance of this screen and is sent with
     * the activity request.
     */
    private static String mRebook_order_id;

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count; //成人数量

    @BindView(R.id.tv_children_count)
    TextView tv_children_count; //儿童数量

    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count; //携童数量

    /**
     * Starts at one adult, and at zero children.
     */
    private int mAdultCount = 1; //成人数量

    private int mChildrenCount; //儿童数量

    /**
     * Prices are kept as strings for MoneyCalculateUtils.
     */
    private String mAdultPrice = ""; //成人单价

    private String mChildrenPrice = ""; //儿童单价

    private String mClassesId; //班次ID

    private ClassesInfoResult mCurrentBean;

    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh; //立减优惠
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh; //满减优惠

    private boolean mj_use = true;
    private boolean mj_can_use_coupon = true;//是否能用优惠券
    private boolean lj_can_use_coupon = true;//是否能用优惠券
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;//满减优惠金额
    /**
     * 优惠活动ID
     */
    private String mj_activity_id = null, mj_uuid = "";

    private String lj_activity_id;

    private int belong_type = 1;


    @BindView(R.id.tv_start_address)
    TextView tv_start_address;

    @BindView(R.id.tv_end_address)
    TextView tv_end_address;

    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName; //联系人

    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone; //联系人电话

    CanJoinActivityResult canJoinActivityResult; //活动

    @BindView(R.id.tv_remark)
    TextView tv_remark;//备注

    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;//满减优惠
    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;
    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;//立减优惠金额


    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>(); //已选乘客


    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }
    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    /**
     * Fills the form from an existing order. A null order changes nothing. mCurrentBean must
     * already be set, because it is read without a null check.
     */
    private void initOrderInfo(InterCityCarOrdersInfoResult orderInfo) {
        if (orderInfo == null) {
            return;
        }
        if (orderInfo.passenger_list != null && orderInfo.passenger_list.size() > 0) {
            selectedPassenger.clear();
            for (OrderPassengerResult itemBean : orderInfo.passenger_list) {
                if (TextUtils.isEmpty(itemBean.id_card)) { //过滤无效乘客
                    continue;
                }
                CustomerPassengerGetListResult item = new CustomerPassengerGetListResult();
                item.name = itemBean.name;
                item.phone = itemBean.phone;
                item.id_card = itemBean.id_card;
                item.type = itemBean.type;
                item.is_carry_baby = itemBean.is_carry_baby;
                item.id_type = itemBean.id_type;
                selectedPassenger.add(item);
            }
            //实名制班次与非实名制班次使用不同的乘客展示方式
            if (mCurrentBean.isAuthAutoNym()) {
                changePassenter(20001);
            }else {
                changePassenter(20002);
            }
        }

        // Non-real-name classes take their counts from the order. These counts include passengers
        // skipped above for an empty id_card, so they can exceed selectedPassenger. For example,
        // types [1 carrying a baby, 1, 0] give 2 adults, 1 child and 1 baby.
        if (!mCurrentBean.isAuthAutoNym()){
            int adultCount = 0;
            int childrenCount = 0;
            int babyCount = 0;
            if (orderInfo.passenger_list != null && orderInfo.passenger_list.size() > 0) {
                for (OrderPassengerResult itemBean : orderInfo.passenger_list) {
                    if (itemBean.type == 1) {//成人
                        adultCount++;
                        if (itemBean.is_carry_baby == 1) {
                            babyCount++;
                        }
                    } else {//儿童
                        childrenCount++;
                    }
                }
            }
            mChildrenCount = childrenCount;
            mAdultCount = adultCount;
            tv_adult_count.setText(adultCount + "");
            tv_children_count.setText(childrenCount + "");
            tv_baby_count.setText(babyCount + "");
        }
        String contactsName = orderInfo.contacts; //联系人姓名
        String contactsPhone = orderInfo.contacts_phone;//联系人电话
        mContactsName.setText(contactsName); //设置联系人姓名
        mContactsPhone.setText(contactsPhone); //设置联系人电话
        tv_remark.setText(orderInfo.remark);
        // Called last so the price uses the counts and passengers set above.
        CalculatePrice();
    }

    /*************************************************满减优惠券***************************************************************/

    private void getCanJoinActivity(ClassesInfoActivity.CanJoinActivityCallback canJoinActivityCallback) {
        // When no user is logged in, nothing is requested and the callback is never called.
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        if (userInfo == null) {
            return;
        }
        // Cleared before the request so an earlier 立减 id is not kept when the new response has no
        // ir_rule.
        lj_activity_id = null;
        TcuBusCarTask tcuBusCarTask = new TcuBusCarTask(ClassesInfoActivity.class.getSimpleName());
        tcuBusCarTask.getCanJoinActivity(userInfo.user_id, mClassesId, mRebook_order_id, new SimpleCallback<BaseResponse<CanJoinActivityResult>>() {
            @Override
            public void onSuccess(BaseResponse<CanJoinActivityResult> simpleResponse, int id) {
                canJoinActivityResult = simpleResponse.getResult();
                // Only the first ir_rule is used. belong_type 2 hides both activity rows.
                if(canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && belong_type != 2){
                    lj_can_use_coupon = canJoinActivityResult.ir_rule.get(0).can_use_coupon == 1;
                    tv_ljyh.setText(canJoinActivityResult.ir_rule.get(0).activity_name);
                    lj_activity_id = canJoinActivityResult.ir_rule.get(0).activity_id;
                    tv_ljyh_jg.setText(canJoinActivityResult.ir_rule.get(0).activity_desc);
                    layout_ljyh.setVisibility(View.VISIBLE);
                } else {
                    layout_ljyh.setVisibility(View.GONE);
                }
                // Every response gives each fr_rule entry a new random uuid, so an mj_uuid copied
                // from an earlier response will not match these rules.
                if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0 && belong_type != 2) {
                    mj_can_use_coupon = canJoinActivityResult.fr_rule.get(0).can_use_coupon == 1;
                    for (CanJoinActivityResult bean : canJoinActivityResult.fr_rule) {
                        bean.uuid = UUID.randomUUID().toString();
                    }
                } else {
                    layout_mjyh.setVisibility(View.GONE);
                }
                // The callback is only reached when the request succeeds.
                if (canJoinActivityCallback != null)
                    canJoinActivityCallback.httpComplete();
            }
        });
    }

    /**
     * Shows the 满减 row for the current subtotal. For example, adult price "50.00" with 2 adults
     * plus child price "25.00" with 1 child gives 125.00, which is passed to
     * PriceUtils.getMjActivityId.
     */
    private void setMjXS() {
        if(!mj_use){
            return;
        }
        if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null) {
            int adultCount = 0;
            int childCount = 0;
            // Real-name mode counts the selected passengers. Passengers whose type is null or not
            // 0/1 are ignored. Other modes read the counts shown on screen.
            if (mCurrentBean.isAuthAutoNym()) {
                for (CustomerPassengerGetListResult result : selectedPassenger) {
                    if (result.type != null && result.type == 0) {
                        childCount++;
                    } else if (result.type != null && result.type == 1) {
                        adultCount++;
                    }
                }
            } else {
                adultCount = Utils.toInt(tv_adult_count.getText().toString());
                childCount = Utils.toInt(tv_children_count.getText().toString());
            }
            String str = MoneyCalculateUtils.multiply(mAdultPrice, String.valueOf(adultCount));
            str = MoneyCalculateUtils.addition(str, MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(childCount)));
            CanJoinActivityResult fr_rule;
            String name = "";
            String tag = "";
            if (canJoinActivityResult.fr_rule != null) {
                fr_rule = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(str), canJoinActivityResult.fr_rule);
                if (fr_rule != null) {
                    name = fr_rule.activity_name;
                    tag = fr_rule.activity_desc;
                    // mj_activity_id is only overwritten when a rule matches. When none matches it
                    // keeps the earlier id, but name stays "" so the check below still hides the
                    // 满减 row.
                    mj_activity_id = fr_rule.activity_id;
                    mj_uuid = fr_rule.uuid;
                }
            }
            if (mj_activity_id != null && name != null && !"".equals(name) && belong_type != 2) {
                tv_mjyh.setText(name);
                tv_mjyh_jg.setText(tag);
                layout_mjyh.setVisibility(View.VISIBLE);
            } else {
                tv_mjyh_jg.setText("");
                layout_mjyh.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取优惠活动价格
     * @return
     */
    private String getActivityPrice(){
        if(canJoinActivityResult == null){
            return "0.00";
        }
        String activityMoney = "0.00";
        if (canJoinActivityResult.fr_rule != null && mj_use && isSetAddress()) {
            String money = getTotalMoney();
            // The 满减 rule here is matched against getTotalMoney(), whereas setMjXS matches against
            // the subtotal it builds itself.
            CanJoinActivityResult canJoinActivityResult = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(money), this.canJoinActivityResult.fr_rule);
            activityMoney = MoneyCalculateUtils.addition(activityMoney,canJoinActivityResult != null ? canJoinActivityResult.discounts_amount : "0");
        }

        if (canJoinActivityResult.ir_rule != null && !canJoinActivityResult.ir_rule.isEmpty() && isSetAddress()) {
            if(canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {//按金额减免
                activityMoney = MoneyCalculateUtils.addition(activityMoney,canJoinActivityResult.ir_rule.get(0).discounts_amount);
            }else if(canJoinActivityResult.ir_rule.get(0).discounts_type == 2){//减免一张票价
                // One-ticket remission takes the adult price when there is an adult, otherwise the
                // child price. With neither, it adds nothing.
                if(getAdultCount() > 0){
                    activityMoney = MoneyCalculateUtils.addition(activityMoney,mAdultPrice);
                }else if(childrenCount() > 0){
                    activityMoney = MoneyCalculateUtils.addition(activityMoney,mChildrenPrice);
                }
            }else if(canJoinActivityResult.ir_rule.get(0).discounts_type == 3){//全额减免
                // Full remission replaces the running sum rather than adding to it, so any 满减
                // amount added above is not part of the result.
                activityMoney = getTotalMoney();
            }
        }
        return activityMoney;
    }

    /**
     * 判断是否设置起点和终点
     * @return true:设置  false:没设置
     */
    private boolean isSetAddress(){
        if ("".equals(tv_start_address.getText().toString())){
            return false;
        }

        if ("".equals(tv_end_address.getText().toString())){
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.actiity_tcu_bus_create_order_care_mode;
    }

    /**
     * Recalculates the total whenever the coupon broadcast arrives.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            calculationTotalPriceByCoupon();
        }
    }

    /**
     * type is the display mode passed back to changePassenter. imageView is only set by the
     * three-argument constructor, and the baby toggle reads it, so the two-argument form suits
     * only the delete button.
     */
    class MyPassengerListener implements View.OnClickListener {
        CustomerPassengerGetListResult item;

        private int type;

        ImageView imageView; //选择标志ImageView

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
                case R.id.iv_delete: {
                    selectedPassenger.remove(item);
                    // The list is redrawn before the price is recalculated and the association
                    // tips are refreshed.
                    changePassenter(type);
                    CalculatePrice();
                    setAssociationTips();
                    break;
                }
                case R.id.iv_baby_ck:
                case R.id.tv_baby_ck: {
                    if (imageView.isSelected()) {//取消
                        imageView.setSelected(false);
                        item.is_carry_baby = 0;
                    } else {//选中
                        // The limit is checked only when selecting. Deselecting is always allowed.
                        // Toggling a baby does not recalculate the price.
                        if (babyCount() >= mCurrentBean.baby_sell_num) {
                            showToast("超过可售携童数量");
                            return;
                        }
                        imageView.setSelected(true);
                        item.is_carry_baby = 1;
                    }
                    break;
                }
            }
        }
    }
    private void setIsRestSite(int isRestSite){

    }
}
