package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.PriceUtils;
import java.util.List;

/**
 * Care-mode order screen for an intercity class. Prices and amounts are kept as decimal strings
 * and combined through MoneyCalculateUtils, and parsed to double only for comparisons.
 */
public class CityCreateOrderCareModeActivity extends DefaultActivity {

    @BindView(R.id.ll_unauthentication)
    LinearLayout ll_unauthentication;
    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;
    @BindView(R.id.rl_child)
    RelativeLayout rl_child;
    @BindView(R.id.tv_child_tips)
    TextView tv_child_tips;
    @BindView(R.id.tv_actual_lable)
    TextView tv_actual_lable;
    @BindView(R.id.tv_actual_tips)
    TextView tv_actual_tips;

    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;
    @BindView(R.id.ll_contact_layout)
    LinearLayout ll_contact_layout;

    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;
    @BindView(R.id.tv_stroke_confirm_coupon)
    TextView mCouponTv;
    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;

    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;

    @BindView(R.id.layout_stroke_confirm_coupon_select)
    LinearLayout layout_stroke_confirm_coupon_select;

    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;
    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;

    private int mAdultCount;
    private int mChildrenCount;

    private String mClassesId;
    private ClassesInfoResult mCurrentBean;
    private String mCouponAmount;
    private CouponResult mCurrentCoupon;
    private String mTotalMoney;
    private String mAdultPrice;
    private String mChildrenPrice;

    private String mSelectScrollTimeDuration;
    private boolean mj_use;
    private String mj_uuid;
    CanJoinActivityResult canJoinActivityResult;
    private int belong_type;
    private String mj_activity_id;
    private String lj_activity_id;
    /**
     * Static, so this value is shared by every instance of the activity and outlives any one of
     * them.
     */
    private static String mRebook_order_id;
    private List<CustomerPassengerGetListResult> selectedPassenger;

    private void setSeatImg(ClassesInfoResult bean, LinearLayout ll_direction) {
        if(bean == null){
            return;
        }
        if(bean.seat_info == null){
            return;
        }
        if(bean.seat_info.matrix == null){
            return;
        }
        for(SeatInfoMatrixResult result:bean.seat_info.matrix){
            ImageView img_seat = ll_direction.findViewWithTag(result.x+","+result.y);
            TextView tv_no = ll_direction.findViewWithTag(result.x+","+result.y+"_num");
            TextView tv_price = ll_direction.findViewWithTag(result.x+","+result.y+"_price");
            // The labels are set before the image null check, so a cell with no image view still
            // gets its number and price updated. Type 0 cells never show either label.
            if(null!=result.type && result.type==0){
                tv_no.setVisibility(View.GONE);
                tv_price.setVisibility(View.GONE);
            }else{
                if(!TextUtils.isEmpty(result.no)){
                    tv_no.setText(result.no+"");
                    tv_no.setVisibility(View.VISIBLE);
                }else{
                    tv_no.setVisibility(View.GONE);
                }
                // The surcharge appears only when add_price parses above zero, e.g. "5" shows as
                // "+5￥".
                if(com.solraro.mifengtech.mmyueche.user.common.utils.Utils.toDouble(result.add_price)>0){
                    tv_price.setText("+"+result.add_price+"￥");
                    tv_price.setVisibility(View.VISIBLE);
                }else{
                    tv_price.setVisibility(View.GONE);
                }
            }
            if(img_seat==null){
                continue;
            }
            if(null!=result.type && result.type==0){
                img_seat.setImageResource(R.mipmap.icon_car_eat_jsw);


                // The type 0 image is rotated only on grids where rage.x <= 3 or rage.y <= 4, the
                // same grids that use the images without the _s suffix.
                if(bean.seat_info.rage.x<=3 || bean.seat_info.rage.y<=4){
                    img_seat.setRotation(-90);
                }

                continue;
            }

            // Status 1 makes the seat selectable. Status 2 only swaps the image and leaves the
            // enabled state as it was. Other statuses leave the image untouched.
            if(result.sell_status==1){
                if(bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4){
                    img_seat.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                }else {
                    img_seat.setImageResource(R.mipmap.icon_car_seat_wxz);
                }
                img_seat.setEnabled(true);
                continue;
            }

            if(result.sell_status==2){
                if(bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4){
                    img_seat.setImageResource(R.mipmap.icon_car_seat_fj_s);
                }else{
                    img_seat.setImageResource(R.mipmap.icon_car_seat_fj);
                }
            }
        }
    }

    /**
     * Returns the first cell whose "x,y" key matches, or null. bean.seat_info.matrix must be
     * non-null here.
     */
    private SeatInfoMatrixResult getSeatInfoByXy(String xy, ClassesInfoResult bean){
        SeatInfoMatrixResult result = null;
        for(SeatInfoMatrixResult temp:bean.seat_info.matrix){
            if(xy.equals(temp.x+","+temp.y)){
                result = temp;
                break;
            }
        }
        return result;
    }

    /**
     * The seat layout is built before the stopped-class check, so a stopped class still builds it
     * and then finishes the screen.
     */
    private void showClassesInfo(final ClassesInfoResult bean) {
        tv_child_tips.setText(bean.children_choose_tips);

        if(bean.is_choose_seat == 1){
            createSeatLayout(bean);
            ll_seat.setVisibility(View.VISIBLE);
        }else{
            ll_seat.setVisibility(View.GONE);
        }

        if (bean.isStopClasses()) {
            showToast("该班次已停班，请您选择其它班次");
            finishWithAnim();
            return;
        }

        if (bean.classes_type == 2) {
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            mSelectTimeTitleTv.setVisibility(View.GONE);
            mSelectTimeLayout.setVisibility(View.VISIBLE);
        }

        List<ClassesInfoResult.BookIngTimeSpan> spans = bean.booking_time_span;
        // A duration string is built only when there is exactly one booking span. With zero or
        // several spans, mSelectScrollTimeDuration keeps its previous value.
        if (spans != null && spans.size() == 1) {
            mSelectScrollTimeDuration = spans.get(0).booking_time_begin + "-" + spans.get(0).booking_time_end;
            mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            if (bean.classes_type != 2) {
                mSelectTimeTitleTv.setVisibility(View.VISIBLE);
            }
        }
        mSelectTimeShowTv.setText(getStartDate());
        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);

        if(bean.isAuthAutoNym()){//有认证
            ll_authentication_root.setVisibility(View.VISIBLE);
            ll_unauthentication.setVisibility(View.GONE);
        }else{//无认证
            ll_authentication_root.setVisibility(View.GONE);
            ll_unauthentication.setVisibility(View.VISIBLE);

            //婴儿常显
            rl_baby.setVisibility(View.VISIBLE);
            if(!bean.isSellChildrenTicket() && !bean.isSellBabyTicket()){//不售儿童票也不售婴儿票
                tv_child_tips.setVisibility(View.GONE);
                rl_child.setVisibility(View.GONE);
                tv_actual_lable.setText("票数");
                tv_actual_tips.setVisibility(View.VISIBLE);
            }else{
                tv_child_tips.setVisibility(View.VISIBLE);
                tv_actual_lable.setText("成人");
                tv_actual_tips.setVisibility(View.GONE);
                if(!bean.isSellChildrenTicket()){//不售儿童票
                    rl_child.setVisibility(View.GONE);
                }else{
                    rl_child.setVisibility(View.VISIBLE);
                }
            }
        }

        // This must run after the authentication block. It hides views that the block may just
        // have shown, whatever the authentication state.
        if(bean.business_mode == 2){
            ll_unauthentication.setVisibility(View.GONE);
            ll_seat.setVisibility(View.GONE);
            if(!bean.isAuthAutoNym()){
                ll_contact_layout.setVisibility(View.GONE);
            }
        }

        if(bean.classes_type == 2 && !TextUtils.isEmpty(bean.send_start_time) && !TextUtils.isEmpty(bean.send_end_time)){
            mSelectTimeLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(bean.subscribe_advance_time)){
                mPromptTv.setTextSize(12);
            }
        }
    }

    /**
     * Only an empty string or exactly "0.00" skips the request. Other spellings of zero, such as
     * "0" or "0.0", are still sent. With no logged-in user, nothing is requested or cleared.
     */
    private void getBestCoupon(String totalAmount) {
        if (TextUtils.isEmpty(totalAmount) || "0.00".equals(totalAmount)) {
            setCouponData(null, "");
            return;
        }
        final UserInfoResult currentUser = GlobalData.getInstance().getLoginUserInfo();
        if (currentUser == null) {
            return;
        }
        new InterCityCarTask(CityCreateOrderCareModeActivity.class.getSimpleName()).getUserBestCoupon(currentUser.user_id, totalAmount, mClassesId, mRebook_order_id, lj_activity_id, mj_activity_id, new SimpleCallback<BaseResponse<CouponResult>>() {
            @Override
            public void onFinish(int id) {
                super.onFinish(id);
                dismissProgressDialog();
            }

            @Override
            public void onStart(int id) {
                super.onStart(id);
                showProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int id) {
                // A failed request is shown to the user as "no coupon available".
                setCouponData(null, "无可用");
            }

            @Override
            public void onSuccess(BaseResponse<CouponResult> response, int id) {
                if (response != null) {
                    CouponResult result = response.getResult();
                    if (result != null) {
                        setCouponData(result.detail, result.amount);
                    } else {
                        setCouponData(null, null);
                    }
                  // Company rides hide the coupon row on every success, whether or not a coupon
                  // came back.
                  if (belong_type == 2) {//单位用车
                        mDisCountTextTv.setVisibility(View.GONE);
                        layout_stroke_confirm_coupon_select.setVisibility(View.GONE);
                    } else {
                        layout_stroke_confirm_coupon_select.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Does nothing until mCurrentBean is set. For company rides (belong_type 2), the coupon is
     * ignored and mCurrentCoupon and the total recalculation are not touched.
     */
    private void setCouponData(CouponResult coupon, String amount) {
        if (mCurrentBean == null) {
            return;
        }
        double couponAndActivityDouble = 0.00;
        String couponAndActivity = "0.00";
        if (belong_type == 2) {//单位用车
            mDisCountTextTv.setVisibility(View.GONE);
            layout_stroke_confirm_coupon_select.setVisibility(View.GONE);
            //享受企业折扣后的价格
            String discountPrice = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
            // The discounted price is floored at 0.00, e.g. total 100 × enterprise_discount 0.9 =
            // 90.
            couponAndActivity = MoneyCalculateUtils.compareTo(discountPrice, "0.00") > 0 ? discountPrice : "0.00";
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), couponAndActivity));
        }else {
            if (coupon != null) {
                if (1 == coupon.coupon_type) {
                    mCouponAmount = coupon.amount;
                } else if (2 == coupon.coupon_type) {
                    if (TextUtils.isEmpty(coupon.discount)) {
                        mCouponAmount = coupon.amount;
                    } else {
                        //实际抵扣金额
                        String deductionAmount = MoneyCalculateUtils.subtract(mTotalMoney, MoneyCalculateUtils.multiply3(mTotalMoney, coupon.discount));
                        if (!"0.00".equals(coupon.discount_amount) && Double.valueOf(deductionAmount) > Double.valueOf(coupon.discount_amount)) {
                            mCouponAmount = coupon.discount_amount;
                        } else {
                            mCouponAmount = deductionAmount;
                        }
                    }
                } else if (3 == coupon.coupon_type) {
                    mCouponAmount = getFreeAmount();
                } else {
                    mCouponAmount = "";
                }
                //优惠券和活动和
                couponAndActivity = MoneyCalculateUtils.addition(mCouponAmount,getActivityPrice(coupon));
                couponAndActivityDouble = Utils.toDouble(couponAndActivity);
                if (couponAndActivityDouble > Utils.toDouble(getTotalMoney())) {
                    couponAndActivity = getTotalMoney();
                    couponAndActivityDouble = Utils.toDouble(getTotalMoney());
                }
                if (!TextUtils.isEmpty(mCouponAmount) && !"0.00".equals(mCouponAmount)) {
                    if (amount != null && "无可用".equals(amount)) {
                        mCouponTv.setText("无可用");
                        mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
                    }
                    if (amount != null && "不使用".equals(amount)) {
                        mCouponTv.setText("不使用");
                        mCouponTv.setTextColor(Color.parseColor("#000000"));
                    } else {
                        // The coupon row shows the combined deduction minus the activity part from
                        // getLjMLPrice, and displays 0.00 when that is negative.
                        String  odersAmount =  MoneyCalculateUtils.subtract(couponAndActivity,getLjMLPrice());
                        if(Utils.toDouble(odersAmount)<0){
                            mCouponTv.setText("-" + getString(R.string.money_symbol) + "0.00");
                        }else{
                            mCouponTv.setText("-" + getString(R.string.money_symbol) + odersAmount);
                        }
                        mCouponTv.setTextColor(Color.parseColor("#000000"));
                    }
                    if(belong_type==2){
                        mDisCountTextTv.setVisibility(View.GONE);
                    }else{
                        if (couponAndActivityDouble > Utils.toDouble(getTotalMoney())) {
                            mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
                        } else {
                            mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + couponAndActivity + "</font>元"));
                        }
                        mDisCountTextTv.setVisibility(View.VISIBLE);
                    }

                } else {
                    mCouponTv.setText("无可用");
                    mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
                    mDisCountTextTv.setText("");
                    mDisCountTextTv.setVisibility(View.GONE);
                    // A coupon with an empty or "0.00" amount is dropped, so mCurrentCoupon is
                    // cleared below.
                    coupon = null;
                    mCouponAmount = "";
                }

            } else {
                // With no coupon, only the activity discount is shown, and only when at least one
                // passenger is counted.
                couponAndActivity = getActivityPrice(null);
                if((getAdultCount()>0 || childrenCount()>0) && Utils.toDouble(couponAndActivity)>0 && belong_type!=2) {
                    if (Utils.toDouble(couponAndActivity) > Utils.toDouble(getTotalMoney())) {
                        mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
                    } else {
                        mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + couponAndActivity + "</font>元"));
                    }
                    mDisCountTextTv.setVisibility(View.VISIBLE);
                }else{
                    mDisCountTextTv.setText("");
                    mDisCountTextTv.setVisibility(View.GONE);
                }
                mCouponTv.setText("无可用");
                mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
                mCouponAmount = "";
            }


            mCurrentCoupon = coupon;
            calculationTotalPriceByCoupon();
        }

    }

    /**
     * Unlike getActivityPrice, the mj amount here comes from the rule whose uuid matches mj_uuid,
     * not from the passenger and price thresholds.
     */
    private String getLjMLPrice(){
        String priceDouble = "0.0";
        if(mj_use && mj_uuid!=null && canJoinActivityResult!=null && canJoinActivityResult.fr_rule!=null && canJoinActivityResult.fr_rule.size()>0){
            for(CanJoinActivityResult temp: canJoinActivityResult.fr_rule){
                if(mj_uuid.equals(temp.uuid)){
                    priceDouble = temp.discounts_amount;
                    break;
                }
            }
        }

        // Only the first ir_rule entry is read, and only once both addresses are set. Type 1 adds
        // a fixed amount. Type 2 adds one ticket price, the adult price if any adult is counted,
        // otherwise the child price. Type 3 replaces the whole running sum with the order total.
        if(canJoinActivityResult!=null && canJoinActivityResult.ir_rule!=null && isSetAddress()){
            if(canJoinActivityResult.ir_rule.get(0).discounts_type==1){
                priceDouble = MoneyCalculateUtils.addition(priceDouble,canJoinActivityResult.ir_rule.get(0).discounts_amount);
            }else if(canJoinActivityResult.ir_rule.get(0).discounts_type==2){
                if(getAdultCount()>0){
                    priceDouble = MoneyCalculateUtils.addition(priceDouble,mAdultPrice);
                }else if(childrenCount()>0){
                    priceDouble = MoneyCalculateUtils.addition(priceDouble,mChildrenPrice);
                }
            }else if(canJoinActivityResult.ir_rule.get(0).discounts_type==3){
                priceDouble = getTotalMoney();
            }
        }
        return priceDouble;
    }

    /**
     * Adults × adult price + children × child price, e.g. 2 × 50 + 1 × 25 = 125.
     */
    private String getTotalMoney(){
        return MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(mAdultCount+"",mAdultPrice),MoneyCalculateUtils.multiply(mChildrenCount + "",mChildrenPrice));
    }

    /**
     * business_mode 2 uses the class's passenger_seats. Authenticated classes count the selected
     * passengers: type 0 is a child, type 1 an adult, and any other type is not counted.
     * selectedPassenger must be non-null in that branch. Otherwise the counts come from the two
     * count text views.
     */
    public int getNumberPassengers() {
        int passengers;
        if(mCurrentBean!=null && mCurrentBean.business_mode==2){
            passengers = Utils.toInt( mCurrentBean.passenger_seats);
        }else if(mCurrentBean!=null && mCurrentBean.isAuthAutoNym()){
            int adult_count = 0;
            int children_count = 0;
            for(CustomerPassengerGetListResult temp:selectedPassenger){
                if(temp.type!=null && temp.type==0){
                    children_count =children_count+1;
                }else if(temp.type!=null && temp.type==1){
                    adult_count =adult_count+1;
                }
            }
            passengers = adult_count + children_count;
        }else {
            int adult_count =  Utils.toInt( tv_adult_count.getText().toString());
            int children_count =  Utils.toInt( tv_children_count.getText().toString());
            passengers = adult_count + children_count;
        }
        return passengers;
    }

    /**
     * True only when both the start and end address views have non-empty text.
     */
    private boolean isSetAddress(){
        if ("".equals(tv_start_address.getText().toString())) {
            return false;
        }
        if ("".equals(tv_end_address.getText().toString())) {
            return false;
        }
        return true;
    }

    /**
     * Returns "0.00" when no activity data has loaded. The mj discount is picked by PriceUtils
     * from the passenger count and order total, and applies only when mj_use is set and both
     * addresses are filled.
     */
    private String getActivityPrice(CouponResult coupon){
        CanJoinActivityResult reslut = canJoinActivityResult;
        String price = "0.00";
        if(reslut == null){
            return price;
        }

        if(reslut.fr_rule!= null && mj_use && isSetAddress()){
            List<CanJoinActivityResult> list = reslut.fr_rule;
            double total_price = Utils.toDouble(getTotalMoney());
            CanJoinActivityResult canJoinMjResult = PriceUtils.getMjActivityId(getNumberPassengers(), total_price, list);
            price =  MoneyCalculateUtils.addition(price,null != canJoinMjResult ? canJoinMjResult.discounts_amount : "0");
        }

        if(reslut.ir_rule!= null && isSetAddress()){
            if(reslut.ir_rule.get(0).discounts_type==1){
                price = MoneyCalculateUtils.addition(price,reslut.ir_rule.get(0).discounts_amount);
            }else if(reslut.ir_rule.get(0).discounts_type==2){
                if(getAdultCount()>0){
                    price = MoneyCalculateUtils.addition(price,mAdultPrice);
                }else if(childrenCount()>0){
                    price = MoneyCalculateUtils.addition(price,mChildrenPrice);
                }
            }else if(reslut.ir_rule.get(0).discounts_type==3){
                // Type 3 overwrites any mj amount added above rather than adding to it.
                price = getTotalMoney();
            }
        }
        return price;
    }
}
