package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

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
import java.util.List;

public class ClassesInfoActivity extends DefaultActivity {

    private ClassesInfoResult mCurrentBean;

    private List<CustomerPassengerGetListResult> selectedPassenger;

    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;

    @BindView(R.id.layout_stroke_confirm_coupon_select)
    LinearLayout layout_stroke_confirm_coupon_select;


    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;

    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;

    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;

    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;

    @BindView(R.id.tv_start_address)
    TextView tv_start_address;

    @BindView(R.id.tv_end_address)
    TextView tv_end_address;

    @BindView(R.id.tv_child_tips)
    TextView tv_child_tips;

    @BindView(R.id.tv_stroke_confirm_coupon)
    TextView mCouponTv;

    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;

    private String mClassesId;

    private String mSelectScrollTimeDuration;

    /**
     * Static, so the value is shared by every instance of this activity and outlives any single
     * one of them.
     */
    private static String mRebook_order_id;

    private String mCouponAmount;

    private CouponResult mCurrentCoupon;

    private String mTotalMoney;
    private String lj_activity_id;
    CanJoinActivityResult canJoinActivityResult;
    private String mj_uuid;
    private boolean mj_use;
    private String mj_activity_id;
    private String mAdultPrice;
    private String mChildrenPrice;

    private int mAdultCount;
    private int mChildrenCount;
    /**
     * A value of 2 switches pricing to enterprise_discount and hides all coupon views.
     */
    private int belong_type;

    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;

    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;

    @BindView(R.id.ll_unauthentication)
    LinearLayout ll_unauthentication;

    @BindView(R.id.ll_contact_layout)
    LinearLayout ll_contact_layout;

    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;

    @BindView(R.id.rl_child)
    RelativeLayout rl_child;

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;

    @BindView(R.id.tv_children_count)
    TextView tv_children_count;

    @BindView(R.id.tv_actual_lable)
    TextView tv_actual_lable;

    @BindView(R.id.tv_actual_tips)
    TextView tv_actual_tips;

    /**
     * Cells are found by view tags of the form "x,y", "x,y_num" and "x,y_price". Only the image
     * view may be missing; the number and price views must exist for every matrix cell. Null seat
     * data leaves the layout untouched.
     */
    private void setSeatImg(final ClassesInfoResult ClassesInfoResult, LinearLayout ll_seat) {
        if (ClassesInfoResult == null || ClassesInfoResult.seat_info == null || ClassesInfoResult.seat_info.matrix == null) {
            return;
        }
        for (SeatInfoMatrixResult result : ClassesInfoResult.seat_info.matrix) {
            ImageView seatIv = (ImageView) ll_seat.findViewWithTag(result.x + "," + result.y);
            TextView seatNumIv = (TextView) ll_seat.findViewWithTag(result.x + "," + result.y + "_num");
            TextView seatPriceIv = (TextView) ll_seat.findViewWithTag(result.x + "," + result.y + "_price");
            // Type 0 cells never show a number or surcharge.
            if (result.type != null && result.type == 0) {
                seatNumIv.setVisibility(View.GONE);
                seatPriceIv.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(result.no)) {
                    seatNumIv.setText("" + result.no);
                    seatNumIv.setVisibility(View.VISIBLE);
                } else {
                    seatNumIv.setVisibility(View.GONE);
                }

                // A surcharge label appears only for a strictly positive add_price, e.g. "+5￥".
                if (Utils.toDouble(result.add_price) > 0) {
                    seatPriceIv.setText("+" + result.add_price + "￥");
                    seatPriceIv.setVisibility(View.VISIBLE);
                } else {
                    seatPriceIv.setVisibility(View.GONE);
                }
            }

            if (seatIv != null) {
                if (result.type != null && result.type == 0) {
                    seatIv.setImageResource(R.mipmap.icon_car_eat_jsw);
                    if (ClassesInfoResult.seat_info.rage.x > 3 && ClassesInfoResult.seat_info.rage.y > 4) {
                        // large layouts keep the driver seat unrotated
                    } else {
                        // Smaller layouts, those with rage.x <= 3 or rage.y <= 4, turn the type 0
                        // image a quarter turn counter-clockwise.
                        seatIv.setRotation(-90);
                    }
                } else {
                    // Only sell_status 1 enables the seat. Status 2 changes just the image, and
                    // any other status leaves both the image and the enabled state unchanged.
                    if (result.sell_status == 1) {
                        if (ClassesInfoResult.seat_info.rage.x > 3 && ClassesInfoResult.seat_info.rage.y > 4) {
                            seatIv.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                        } else {
                            seatIv.setImageResource(R.mipmap.icon_car_seat_wxz);
                        }

                        seatIv.setEnabled(true);
                    } else if (result.sell_status == 2) {
                        if (ClassesInfoResult.seat_info.rage.x > 3 && ClassesInfoResult.seat_info.rage.y > 4) {
                            seatIv.setImageResource(R.mipmap.icon_car_seat_fj_s);
                        } else {
                            seatIv.setImageResource(R.mipmap.icon_car_seat_fj);
                        }
                    }
                }
            }
        }

    }

    /**
     * Keys use the same "x,y" form as the view tags, and the first match is returned, or null if
     * there is none. Seat_info and its matrix must be non-null.
     */
    private SeatInfoMatrixResult getSeatInfoByXy(String XuuidY, ClassesInfoResult ClassesDetailBean) {
        for (SeatInfoMatrixResult result : ClassesDetailBean.seat_info.matrix) {
            if (XuuidY.equals(result.x + "," + result.y)) {
                return result;
            }
        }
        return null;
    }

    /**
     * The seat layout is built before the stop check, so a stopped class still builds its seats
     * before the screen closes. The return keeps the remaining views from being configured for a
     * class that cannot be booked.
     */
    private void showClassesInfo(ClassesInfoResult result) {
        tv_child_tips.setText(result.children_choose_tips);
        if (result.is_choose_seat == 1) {
            createSeatLayout(result);
            ll_seat.setVisibility(View.VISIBLE);
        } else {
            ll_seat.setVisibility(View.GONE);
        }
        if (result.isStopClasses()) {
            showToast("该班次已停班，请您选择其它班次");
            finishWithAnim();
            return;
        }

        if (result.classes_type == 2) {
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            mSelectTimeTitleTv.setVisibility(View.GONE);
            mSelectTimeLayout.setVisibility(View.VISIBLE);
        }
        List<ClassesInfoResult.BookIngTimeSpan> booking_time_span = result.booking_time_span;
        // The time text is composed as "begin-end" only when exactly one span exists. With none or
        // several, mSelectScrollTimeDuration keeps its previous value.
        if (booking_time_span != null && booking_time_span.size() == 1) {
            mSelectScrollTimeDuration = booking_time_span.get(0).booking_time_begin + "-" + booking_time_span.get(0).booking_time_end;
            mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            if (result.classes_type != 2) {
                mSelectTimeTitleTv.setVisibility(View.VISIBLE);
            }
        }

        // These run for every class type, so the time row is always visible once this point is
        // reached, whatever the branches above did.
        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);

        if (result.isAuthAutoNym()) {
            ll_authentication_root.setVisibility(View.VISIBLE);
            ll_unauthentication.setVisibility(View.GONE);
        } else {
            ll_authentication_root.setVisibility(View.GONE);
            ll_unauthentication.setVisibility(View.VISIBLE);
            if (result.isSellBabyTicket()) {
                rl_baby.setVisibility(View.VISIBLE);
            } else {
                rl_baby.setVisibility(View.GONE);
            }
            if (!result.isSellChildrenTicket() && !result.isSellBabyTicket()) {
                tv_child_tips.setVisibility(View.GONE);
                rl_child.setVisibility(View.GONE);
                tv_actual_lable.setText("票数");
                tv_actual_tips.setVisibility(View.VISIBLE);
            } else {
                tv_child_tips.setVisibility(View.VISIBLE);
                tv_actual_lable.setText("成人");
                tv_actual_tips.setVisibility(View.GONE);
                if (!result.isSellChildrenTicket()) {
                    rl_child.setVisibility(View.GONE);
                } else {
                    rl_child.setVisibility(View.VISIBLE);
                }
            }
        }
        // Must stay after the real-name block, because business_mode 2 overrides the visibility
        // set there and also hides the seat map shown earlier.
        if (result.business_mode == 2) {
            ll_unauthentication.setVisibility(View.GONE);
            ll_seat.setVisibility(View.GONE);
            if (!result.isAuthAutoNym()) {
                ll_contact_layout.setVisibility(View.GONE);
            }
        }

        if (result.classes_type == 2 && !TextUtils.isEmpty(result.send_start_time)
                && !TextUtils.isEmpty(result.send_end_time)) {
            mSelectTimeLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(result.subscribe_advance_time)) {
                mPromptTv.setTextSize(12);
            }
        }
    }

    private void getBestCoupon(String pay_amount) {
        // The check is a string comparison, so only an empty amount or exactly "0.00" skips the
        // request; "0" or "0.0" still goes to the server.
        if (TextUtils.isEmpty(pay_amount) || "0.00".equals(pay_amount)) {
            setCouponData(null, "不可用");
            return;
        }

        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        // With no logged-in user, nothing is requested and the coupon views keep whatever they
        // showed before.
        if (loginUserInfo == null) {
            return;
        }

        InterCityCarTask mTask = new InterCityCarTask(ClassesInfoActivity.class.getSimpleName());
        mTask.getUserBestCoupon(loginUserInfo.user_id, pay_amount, mClassesId, mRebook_order_id, lj_activity_id, mj_activity_id, new SimpleCallback<BaseResponse<CouponResult>>() {

            @Override
            public void onFinish(int taskId) {
                super.onFinish(taskId);
                dismissProgressDialog();
            }

            @Override
            public void onStart(int taskId) {
                super.onStart(taskId);
                showProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int taskId) {
                setCouponData(null, "不可用");
            }

            @Override
            public void onSuccess(BaseResponse<CouponResult> response, int taskId) {
                // A null response leaves all coupon state and views unchanged.
                if (response == null) {
                    return;
                }

                CouponResult result = response.getResult();
                if (result != null) {
                    setCouponData(result.detail, result.amount);
                } else {
                    setCouponData(null, "不可用");
                }

                // Repeats the belong_type 2 hiding after setCouponData, which has already hidden
                // both views on that path.
                if (belong_type == 2) {
                    mDisCountTextTv.setVisibility(View.GONE);
                    layout_stroke_confirm_coupon_select.setVisibility(View.GONE);
                } else {
                    layout_stroke_confirm_coupon_select.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * With belong_type 2 no coupon applies: the price is the total times enterprise_discount,
     * floored at 0.00, and the method returns before mCurrentCoupon is stored or the total is
     * recalculated. Example: total 100 with enterprise_discount 0.8 gives 80.
     */
    private void setCouponData(CouponResult result, String tips) {
        if (mCurrentBean == null) {
            return;
        }

        if (belong_type == 2) {
            mDisCountTextTv.setVisibility(View.GONE);
            layout_stroke_confirm_coupon_select.setVisibility(View.GONE);

            String enterprise_total_price = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder),
                    (MoneyCalculateUtils.compareTo(enterprise_total_price, "0.00") > 0 ? enterprise_total_price : "0.00")));
            return;
        }

        layout_stroke_confirm_coupon_select.setVisibility(View.VISIBLE);
        if (result != null) {
            if (1 == result.coupon_type) {

                mCouponAmount = result.amount;

            } else if (2 == result.coupon_type) {

                // Without a discount rate, the coupon's flat amount is used. With one, the saving
                // is the total minus the discounted total, capped by discount_amount unless that
                // is exactly "0.00". Example: total 50 at 0.9 saves 5, and a discount_amount of 3
                // lowers it to 3.
                if (TextUtils.isEmpty(result.discount)) {
                    mCouponAmount = result.amount;
                } else {
                    //计算折扣后的金额
                    String discountAfterTotalPrice = MoneyCalculateUtils.multiply3(mTotalMoney, result.discount);
                    String actualPrice = MoneyCalculateUtils.subtract(mTotalMoney, discountAfterTotalPrice);
                    if (!"0.00".equals(result.discount_amount) && Double.valueOf(actualPrice) > Double.valueOf(result.discount_amount)) {
                        mCouponAmount = result.discount_amount;
                    } else {
                        mCouponAmount = actualPrice;
                    }
                }

            } else if (3 == result.coupon_type) {

                //计算免费金额
                mCouponAmount = getFreeAmount();

            } else {
                mCouponAmount = "";
            }
            // The coupon value plus the activity discount is capped at the order total, so the
            // deduction shown can never exceed what is owed.
            String _coupon = MoneyCalculateUtils.addition(mCouponAmount, getActivityPrice(result));
            if (Utils.toDouble(_coupon) > Utils.toDouble(getTotalMoney())) {
                _coupon = getTotalMoney();
            }

            if (!TextUtils.isEmpty(mCouponAmount) && !"0.00".equals(mCouponAmount)) {
                if (tips != null && "无可用".equals(tips)) {
                    mCouponTv.setText("不可用");
                    mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
                }
                if (tips != null && "不使用".equals(tips)) {
                    mCouponTv.setText("不使用");
                    mCouponTv.setTextColor(Color.parseColor("#000000"));
                } else {
                    // The coupon label shows the combined deduction minus the activity rules from
                    // getLjMLPrice, and a negative result is shown as 0.00.
                    String couponAmount = MoneyCalculateUtils.subtract(_coupon, getLjMLPrice());
                    if (Utils.toDouble(couponAmount) < 0) {
                        mCouponTv.setText("-" + getString(R.string.money_symbol) + "0.00");
                    } else {
                        mCouponTv.setText("-" + getString(R.string.money_symbol) + couponAmount);
                    }
                    mCouponTv.setTextColor(Color.parseColor("#000000"));
                }
				    if (belong_type!=2){
                        if (Utils.toDouble(_coupon) > Utils.toDouble(getTotalMoney())) {
                            mDisCountTextTv.setText(Html.fromHtml(
                                    "  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
                        } else {
                            mDisCountTextTv.setText(Html.fromHtml(
                                    "  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + (_coupon) + "</font>元"));
                        }
                        mDisCountTextTv.setVisibility(View.VISIBLE);
                    }else {
				        mDisCountTextTv.setVisibility(View.GONE);
                    }

            } else {

                mCouponTv.setText("不可用");
                mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
                mDisCountTextTv.setText("");
                mDisCountTextTv.setVisibility(View.GONE);
                result = null;
                mCouponAmount = "";
            }
        } else {
            // Even without a coupon, the activity discount is still shown, but only when at least
            // one ticket is counted and belong_type is not 2.
            String _coupon = getActivityPrice(null);
            if (((getAdultCount() > 0 || childrenCount() > 0)) && (Utils.toDouble(_coupon) > 0) && belong_type !=2) {
                if (Utils.toDouble(_coupon) > Utils.toDouble(getTotalMoney())) {
                    mDisCountTextTv.setText(Html.fromHtml(
                            "  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
                } else {
                    mDisCountTextTv.setText(Html.fromHtml(
                            "  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + (_coupon) + "</font>元"));
                }
                mDisCountTextTv.setVisibility(View.VISIBLE);
            } else {
                mDisCountTextTv.setText("");
                mDisCountTextTv.setVisibility(View.GONE);
            }

            mCouponTv.setText(tips);

            if ("不可用".equals(tips)) {
                mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
            } else {
                mCouponTv.setTextColor(Color.parseColor("#000000"));
            }
            mCouponAmount = "";
        }

        mCurrentCoupon = result;
        calculationTotalPriceByCoupon();
    }

    /**
     * Returns a money string built from two independent parts. A matched full-reduction rule
     * counts only when mj_use is set, and the first fr_rule whose uuid equals mj_uuid wins. The
     * ir_rule part counts only when both addresses are filled in. Example: fr_rule 5, then type 2
     * with adult price 30, gives 35.
     */
    private String getLjMLPrice() {
        String discounts_amount = "0.0";
        if (mj_use && mj_uuid != null && (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0)) {
            for (CanJoinActivityResult Fr : canJoinActivityResult.fr_rule) {
                if (mj_uuid.equals(Fr.uuid)) {
                    discounts_amount = Fr.discounts_amount;
                    break;
                }
            }
        }

        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && isSetAddress()) {
            // Only the first ir_rule entry is read, so a non-null ir_rule must hold at least one
            // entry. Type 1 adds a fixed amount. Type 2 adds one adult fare, or one child fare
            // when there are no adults. Type 3 replaces the running sum with the whole total
            // instead of adding to it.
            if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                discounts_amount = MoneyCalculateUtils.addition(discounts_amount, canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                if (getAdultCount() > 0) {
                    discounts_amount = MoneyCalculateUtils.addition(discounts_amount, mAdultPrice);
                } else if (childrenCount() > 0) {
                    discounts_amount = MoneyCalculateUtils.addition(discounts_amount, mChildrenPrice);
                }
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                discounts_amount = getTotalMoney();
            }
        }

        return discounts_amount;
    }


    /*获取总金额*/
    private String getTotalMoney() {
        // Adult count times adult fare plus child count times child fare. Example: 2 × 30 + 1 × 15
        // = 75.
        return MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply("" + mAdultCount, mAdultPrice), MoneyCalculateUtils.multiply("" + mChildrenCount, mChildrenPrice));
    }


    /**
     * business_mode 2 uses the class's passenger_seats. Real-name classes count selected
     * passengers of type 0 as children and type 1 as adults, ignore other types, and require
     * selectedPassenger to be non-null. Otherwise the on-screen counters are parsed.
     */
    public int getNumberPassengers() {

        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
            return Utils.toInt(mCurrentBean.passenger_seats);
        } else {
            int adultCount = 0;
            int childCount = 0;
            if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
                for (CustomerPassengerGetListResult item : selectedPassenger) {
                    if (item.type != null && item.type == 0) {
                        childCount++;
                    } else if (item.type != null && item.type == 1) {
                        adultCount++;
                    }
                }
            } else {
                adultCount = Utils.toInt(tv_adult_count.getText().toString());
                childCount = Utils.toInt(tv_children_count.getText().toString());
            }
            return adultCount + childCount;

        }
    }

    /**
     * True only when both the start and end address texts are non-empty.
     */
    private boolean isSetAddress() {
        if (!"".equals(tv_start_address.getText().toString())) {
            if (!"".equals(tv_end_address.getText().toString())) {
                return true;
            } else
                return false;
        } else {
            return false;
        }
    }
}
