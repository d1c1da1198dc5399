package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.DeviceInfo;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import java.util.List;

/**
 * 新城际-确认行程
 */

public class ClassesInfoActivityBc extends DefaultActivity {

    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;

    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;

    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;

    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;

    @BindView(R.id.layout_stroke_confirm_coupon_select)
    LinearLayout layout_stroke_confirm_coupon_select;

    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;
    @BindView(R.id.tv_stroke_confirm_coupon)
    TextView mCouponTv;

    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;

    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;

    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;

    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;
    @BindView(R.id.ll_unauthentication)
    LinearLayout ll_unauthentication;
    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.rl_child)
    RelativeLayout rl_child;
    @BindView(R.id.tv_seat_tips)
    TextView tv_seat_tips;
    @BindView(R.id.tv_child_tips)
    TextView tv_child_tips;
    @BindView(R.id.tv_actual_lable)
    TextView tv_actual_lable;
    @BindView(R.id.tv_actual_tips)
    TextView tv_actual_tips;

    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;

    /* 班次 ID*/
    private String mClassesId;
    /*选择的时间*/
    private String mSelectScrollTimeDuration;
    /* 班次信息 */
    private ClassesInfoResult mCurrentBean;
    /**
     * 更多优惠 ID
     */
    private String mj_activity_id;
    /**
     * 立减优惠 ID
     */
    private String lj_activity_id;
    /**
     * 总金额
     */
    private String mTotalMoney;
    private String mCouponAmount;
    /**
     * 重新改签的，原订单ID
     */
    private static String mRebook_order_id;
    private CouponResult mCurrentCoupon;
    private int belong_type;

    private List<SeatInfoMatrixResult> selectedList;

    /**
     * Only enabled seat images reach here, and setSeatImg enables only matrix entries with
     * sell_status 1, so the lookup by tag finds an entry. A second tap on a selected seat
     * deselects it. The "_s" icons belong to the lengthways layout, chosen by the same x > 3 && y
     * > 4 test as createSeatLayout, so these tests must stay in step.
     */
    private void chooseSeat(final ClassesInfoResult bean, final ImageView imageView) {
        SeatInfoMatrixResult seatInfoMatrixResult = getSeatInfoByXy(imageView.getTag().toString(), bean);
        if (isExist(seatInfoMatrixResult)) {
            selectedList.remove(seatInfoMatrixResult);
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
            } else {
                imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
            }
        } else {
            // Checked before adding, so the selection stops at exactly getSumCount() seats.
            if (selectedList.size() >= getSumCount()) {
                showToast("所选座位数不能大于乘车人数量");
                return;
            }
            // Type 1 seats only raise warnings for children or babies; the seat is still added.
            // With both present, all three toasts are shown in turn.
            if (childrenCount() > 0 && seatInfoMatrixResult.type != null && seatInfoMatrixResult.type == 1) {
                showToast("儿童不能坐副驾!");
            }
            if (Utils.toInt(tv_baby_count.getText().toString()) > 0 && seatInfoMatrixResult.type != null && seatInfoMatrixResult.type == 1) {
                showToast("携童不能坐副驾!");
            }
            if (childrenCount() > 0 && seatInfoMatrixResult.type != null && seatInfoMatrixResult.type == 1) {
                if (Utils.toInt(tv_baby_count.getText().toString()) > 0) {
                    showToast("儿童和携童不能坐副驾!");
                }
            }
            selectedList.add(seatInfoMatrixResult);
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                imageView.setImageResource(R.mipmap.icon_car_seat_yxz_s);
            } else {
                imageView.setImageResource(R.mipmap.icon_car_seat_yxz);
            }
        }
        // Runs after every change, including a deselect that empties the list, so the tip hides
        // again.
        setSeatTips();
    }

    /**
     * Lists the selected seat numbers in tap order; seats 3 then 1 give "3号,1号". The tip is hidden
     * when nothing is selected.
     */
    private void setSeatTips() {
        if (selectedList != null && selectedList.size() > 0) {
            String selectTips = "";
            for (SeatInfoMatrixResult seatInfoMatrixResult : selectedList) {
                // This reference comparison is true only while selectTips still holds the initial
                // literal, so only the first seat goes without a leading comma.
                if (selectTips == "") {
                    selectTips = seatInfoMatrixResult.no + "号";
                } else {
                    selectTips += "," + seatInfoMatrixResult.no + "号";
                }
            }
            tv_seat_tips.setText(Html.fromHtml("您已选<font color='#FF5250'>" + selectTips + "</font>座位，请上车时对号入座!"));
            tv_seat_tips.setVisibility(View.VISIBLE);
        } else {
            tv_seat_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Matches by "x,y" coordinates rather than by object, so an equal seat from another list
     * instance still counts as selected.
     */
    private boolean isExist(SeatInfoMatrixResult name) {
        boolean value = false;
        if (selectedList == null || selectedList.size() == 0) {
            return value;
        } else {
            for (SeatInfoMatrixResult seatInfoMatrixResult : selectedList) {
                if ((seatInfoMatrixResult.x + "," + seatInfoMatrixResult.y).equals(name.x + "," + name.y)) {
                    value = true;
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Builds one ImageView per grid cell, tagged "x,y" with 1-based values. setSeatImg and
     * chooseSeat find seats only through these tags, so the tag format must match
     * SeatInfoMatrixResult coordinates. The selection is cleared first because earlier seat
     * objects no longer belong to this grid.
     */
    private void createSeatLayout(final ClassesInfoResult bean) {
        selectedList.clear();
        if (bean.seat_info == null) {
            return;
        }
        // Grids with more than 3 x and more than 4 y use the lengthways layout: one vertical
        // column per x, with cells ordered by y.
        if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
            ll_transverse_layout.setVisibility(View.GONE);
            ll_lengthways_layout.setVisibility(View.VISIBLE);
            int width;
            if (bean.seat_info.rage.y > 4) {
                // 60% of the screen split into five columns; a 1080 px screen gives 648 / 5 = 129
                // px per column.
                width = (int) (DeviceInfo.getScreenWidth(this) * 0.6) / 5;
            } else {
                width = (int) (DeviceInfo.getScreenWidth(this) * 0.6) / 4;
            }
            LinearLayout.LayoutParams params; //需要用到LayoutPrams的类，都需要导这个包，不是layoutInflater的
            params = new LinearLayout.LayoutParams(
                    width, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams params1;
            params1 = new LinearLayout.LayoutParams(
                    DisplayUtil.dip2px(this, 25), DisplayUtil.dip2px(this, 25));
            // These margins are raw pixels, while the icon size is in dp.
            params1.setMargins(0, 20, 0, 20);
            for (int j = 0; j < bean.seat_info.rage.x; j++) {
                final LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(params);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                for (int i = 0; i < bean.seat_info.rage.y; i++) {
                    final ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(params1);
                    // Every cell starts disabled. setSeatImg enables only sellable seats, so empty
                    // cells and unsellable seats ignore taps.
                    imageView.setEnabled(false);
                    imageView.setTag(j + 1 + "," + (i + 1));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseSeat(bean, imageView);
                        }
                    });
                    linearLayout.addView(imageView);
                }
                ll_lengthways_layout.addView(linearLayout);
            }

            setSeatImg(bean, ll_lengthways_layout);
        } else {
            // Transverse layout: one vertical column per y, with x running from rage.x down to 1
            // from top to bottom.
            int width;
            if (bean.seat_info.rage.x <= 2) {
                // On a 1080 px screen this is 648 / 3 = 216 px for at most two x values, and 648 /
                // 5 = 129 px otherwise.
                width = (int) (DeviceInfo.getScreenWidth(this) * 0.6) / 3;
            } else {
                width = (int) (DeviceInfo.getScreenWidth(this) * 0.6) / 5;
            }
            LinearLayout.LayoutParams params; //需要用到LayoutPrams的类，都需要导这个包，不是layoutInflater的
            params = new LinearLayout.LayoutParams(
                    width, DisplayUtil.dip2px(this, 110));
            LinearLayout.LayoutParams params1;
            // More than three x values shrink the icons to 20 dp with 10 px margins, to fit the
            // fixed 110 dp column height.
            if ( bean.seat_info.rage.x > 3) {
                params1 = new LinearLayout.LayoutParams(
                        DisplayUtil.dip2px(this, 20), DisplayUtil.dip2px(this, 20));
                params1.setMargins(0, 10, 0, 10);
            } else {
                params1 = new LinearLayout.LayoutParams(
                        DisplayUtil.dip2px(this, 25), DisplayUtil.dip2px(this, 25));
                params1.setMargins(0, 20, 0, 20);//需要用到LayoutPrams的类，都需要导这个包，不是layoutInflater的
                if (bean.seat_info.rage.y <= 3) {
                    // Small grids, with x and y both at most 3, get 60 extra pixels per column.
                    width += 60;
                    params = new LinearLayout.LayoutParams(
                            width, DisplayUtil.dip2px(this, 110));
                } else {
                    params = new LinearLayout.LayoutParams(
                            width, DisplayUtil.dip2px(this, 110));
                }

            }

            ll_transverse_layout.setVisibility(View.VISIBLE);
            ll_lengthways_layout.setVisibility(View.GONE);
            for (int j = 0; j < bean.seat_info.rage.y; j++) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(params);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                for (int i = bean.seat_info.rage.x; i > 0; i--) {
                    final ImageView imageView = new ImageView(this);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseSeat(bean, imageView);
                        }
                    });
                    imageView.setLayoutParams(params1);
                    imageView.setEnabled(false);

                    // The tag stays "x,y" even though the loop roles swap here: i is x and j + 1
                    // is y.
                    imageView.setTag(i + "," + (j + 1));
                    linearLayout.addView(imageView);
                }
                ll_seat_layout.addView(linearLayout);
            }

            setSeatImg(bean, ll_seat_layout);
        }
    }

    /**
     * Paints each matrix seat into the grid found by tag. Entries without a matching cell are
     * skipped. Type 0 gets a fixed icon and stays disabled; in the transverse layout it is also
     * rotated -90 degrees. Only sell_status 1 enables a seat, while status 2 shows another icon
     * and stays disabled.
     */
    private void setSeatImg(ClassesInfoResult bean, LinearLayout mlinearLayout) {
        if (bean == null || bean.seat_info == null || bean.seat_info.matrix == null) {
            return;
        }
        for (SeatInfoMatrixResult seatInfoMatrixResult : bean.seat_info.matrix) {
            ImageView imageView = (ImageView) mlinearLayout.findViewWithTag(seatInfoMatrixResult.x + "," + seatInfoMatrixResult.y);
            if (imageView != null) {
                if (seatInfoMatrixResult.type != null && seatInfoMatrixResult.type == 0) {
                    imageView.setImageResource(R.mipmap.icon_car_eat_jsw);
                    if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {

                    } else {
                        imageView.setRotation(-90);
                    }
                } else {
                    if (seatInfoMatrixResult.sell_status == 1) {
                        if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                            imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                        } else {
                            imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
                        }
                        imageView.setEnabled(true);
                    } else if (seatInfoMatrixResult.sell_status == 2) {
                        if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                            imageView.setImageResource(R.mipmap.icon_car_seat_fj_s);
                        } else {
                            imageView.setImageResource(R.mipmap.icon_car_seat_fj);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when no matrix entry has the given "x,y". Reads seat_info.matrix without a null
     * check, so callers need seat_info set.
     */
    private SeatInfoMatrixResult getSeatInfoByXy(String no, ClassesInfoResult bean) {
        SeatInfoMatrixResult seatInfoMatrixResult = null;
        for (SeatInfoMatrixResult innerseatInfoMatrixResult : bean.seat_info.matrix) {
            if (no.equals(innerseatInfoMatrixResult.x + "," + innerseatInfoMatrixResult.y)) {
                seatInfoMatrixResult = innerseatInfoMatrixResult;
                break;
            }
        }
        return seatInfoMatrixResult;
    }

    /**
     * The order matters here. The seat grid is built before the stop check, and business_mode 2
     * later hides sections whatever the earlier branches set.
     */
    private void showClassesInfo(ClassesInfoResult bean) {
        tv_child_tips.setText(bean.children_choose_tips);
        //显示座位选择布局
        if (bean.is_choose_seat == 1) {
            createSeatLayout(bean);
            ll_seat.setVisibility(View.VISIBLE);
        } else {
            ll_seat.setVisibility(View.GONE);
        }
        // A stopped service closes the screen and skips the rest of the setup.
        if (bean.isStopClasses()) {
            this.showToast("该班次已停班，请您选择其它班次");
            this.finishWithAnim();
            return;
        }
        if (bean.classes_type == 2) {//弹性班次
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            mSelectTimeTitleTv.setVisibility(View.GONE);
            mSelectTimeLayout.setVisibility(View.VISIBLE);
        }
        List<ClassesInfoResult.BookIngTimeSpan> booking_time_span = bean.booking_time_span;
        // With exactly one time span, it is preselected as "begin-end".
        if (booking_time_span != null && booking_time_span.size() == 1) {//只有一个时间段可选择
            mSelectScrollTimeDuration = booking_time_span.get(0).booking_time_begin + "-" + booking_time_span.get(0).booking_time_end;
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            if (bean.classes_type == 2) {
            }
        }
        // Real-name bookings hide the baby and child ticket rows entirely.
        if (bean.isAuthAutoNym()) {
            ll_authentication_root.setVisibility(View.VISIBLE);
            ll_unauthentication.setVisibility(View.GONE);
        } else {
            ll_authentication_root.setVisibility(View.GONE);
            ll_unauthentication.setVisibility(View.VISIBLE);
            //出售婴儿票
            if (bean.isSellBabyTicket() && bean.baby_sell_num > 0) {
                rl_baby.setVisibility(View.VISIBLE);
            } else {
                rl_baby.setVisibility(View.GONE);
            }
            // When child or baby tickets are sold, the main counter is relabelled as adults and
            // its tip is hidden.
            if (bean.isSellChildrenTicket() || bean.isSellBabyTicket()) {
                tv_child_tips.setVisibility(View.VISIBLE);
                tv_actual_lable.setText("成人");
                tv_actual_tips.setVisibility(View.GONE);
                if (bean.isSellChildrenTicket()) {
                    rl_child.setVisibility(View.VISIBLE);
                } else {
                    rl_child.setVisibility(View.GONE);
                }
            } else {
                tv_child_tips.setVisibility(View.GONE);
                rl_child.setVisibility(View.GONE);
                tv_actual_lable.setText("票数");
                tv_actual_tips.setVisibility(View.VISIBLE);
            }
        }
        // Overrides the visibility set above, even though the seat grid may already be built.
        if (bean.business_mode == 2) {
            ll_unauthentication.setVisibility(View.GONE);//婴儿票以及儿童票
            ll_seat.setVisibility(View.GONE);//选座
        }
        //弹性班次默认选择这个
        if (bean.classes_type == 2 && !TextUtils.isEmpty(bean.send_start_time) && !TextUtils.isEmpty(bean.send_end_time)) {
            mSelectTimeLayout.setVisibility(View.VISIBLE);
            //开售时间不为空
            if (!TextUtils.isEmpty(bean.subscribe_advance_time)) {
                mPromptTv.setTextSize(12);
            }
        }
    }

    /**
     * Asks the server for the best coupon for this amount. An empty amount or exactly "0.00" skips
     * the request and shows no coupon, but other spellings of zero such as "0" still send it.
     * Without a logged-in user, nothing is requested or changed.
     */
    private void getBestCoupon(final String preferentialAmount) {
        if (TextUtils.isEmpty(preferentialAmount) || "0.00".equals(preferentialAmount)) {
            setCouponData(null, "");
            return;
        }

        final UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        if (userInfoResult == null) return;

        InterCityCarTask task = new InterCityCarTask(ClassesInfoActivityBc.class.getSimpleName());
        task.getUserBestCoupon(userInfoResult.user_id, preferentialAmount, mClassesId, mRebook_order_id, lj_activity_id, mj_activity_id
                , new SimpleCallback<BaseResponse<CouponResult>>() {
                    @Override
                    public void onFinish(int responseCode) {
                        super.onFinish(responseCode);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart(int requestCode) {
                        super.onStart(requestCode);
                        showProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException exception, int requestCode) {
                        // A failed request is shown as "无可用" with no coupon applied.
                        setCouponData(null, "无可用");
                    }

                    @Override
                    public void onSuccess(BaseResponse<CouponResult> data, int requestCode) {
                        if (data != null) {
                            CouponResult couponResult = data.getResult();
                            // Enterprise bookings hide coupon selection even when the server
                            // returns a coupon.
                            setCouponData(couponResult.detail, couponResult.amount);
                            if (belong_type == 2) {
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
     * Applies a coupon, or none, and recomputes the payable total. value is a display label, and
     * "不使用" replaces the amount text. Does nothing until mCurrentBean is loaded.
     */
    private void setCouponData(CouponResult couponResult, String value) {
        if (mCurrentBean == null) return;
        if (belong_type == 2) {
            mDisCountTextTv.setVisibility(View.GONE);
            layout_stroke_confirm_coupon_select.setVisibility(View.GONE);
            // Enterprise path: total × enterprise_discount, floored at 0.00; 100.00 × 0.9 gives
            // 90.00. It returns before mCurrentCoupon is updated and before
            // calculationTotalPriceByCoupon runs.
            String priceenterprise = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
            priceenterprise = MoneyCalculateUtils.compareTo(priceenterprise, "0.00") > 0 ? priceenterprise : "0.00";
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), priceenterprise));
            return;
        }

        if (couponResult != null) {
            if (1 == couponResult.coupon_type) {// 1. 金额券/定额券
                mCouponAmount = couponResult.amount;

            } else if (2 == couponResult.coupon_type) {// 2. 折扣券
                if (TextUtils.isEmpty(couponResult.discount)) {//没有折扣 按金额算
                    mCouponAmount = couponResult.amount;
                } else {
                    //计算打折促销
                    String upgradePrice = MoneyCalculateUtils.subtract(mTotalMoney,
                            MoneyCalculateUtils.multiply3(mTotalMoney, couponResult.discount));
                    // Saving = total − total × discount, capped by discount_amount unless that is
                    // exactly "0.00". With total 50.00 and discount 0.8: 50.00 − 40.00 = 10.00,
                    // and with discount_amount 8.00 the saving becomes 8.00.
                    if (!"0.00".equals(couponResult.discount_amount) && (Double.valueOf(upgradePrice) > Double.valueOf(couponResult.discount_amount))) {
                        mCouponAmount = couponResult.discount_amount;
                    } else {
                        mCouponAmount = upgradePrice;
                    }
                }
            } else if (3 == couponResult.coupon_type) {
                mCouponAmount = getFreeAmount();
            } else {
                mCouponAmount = "";
            }
            // Coupon saving plus activity discount, capped at the total so the deduction never
            // exceeds the fare.
            String mjPrice = MoneyCalculateUtils.addition(mCouponAmount, getActivityPrice(couponResult));
            if (Utils.toDouble(mjPrice) > Utils.toDouble(getTotalMoney())) {
                mjPrice = getTotalMoney();
            }
            // A coupon worth nothing is handled like no coupon; couponResult is nulled so
            // mCurrentCoupon ends null.
            if (!TextUtils.isEmpty(mCouponAmount) && !"0.00".equals(mCouponAmount)) {
                if (value != null && "无可用".equals(value)) {
                    mCouponTv.setText(value);
                    mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
                }
                if (value != null && "不使用".equals(value)) {
                    mCouponTv.setText(value);
                    mCouponTv.setTextColor(Color.parseColor("#000000"));
                } else {
                    // The coupon text shows the combined deduction minus getLjMLPrice(), shown as
                    // 0.00 when that is negative.
                    String ljPrice = MoneyCalculateUtils.subtract(mjPrice, getLjMLPrice());
                    if (Utils.toDouble(ljPrice) < 0) {
                        mCouponTv.setText("-" + getString(R.string.money_symbol) + "0.00");
                    } else {
                        mCouponTv.setText("-" + getString(R.string.money_symbol) + (ljPrice));
                    }
                    mCouponTv.setTextColor(Color.parseColor("#000000"));
                }

                if (belong_type != 2) {
                    if (Utils.toDouble(mjPrice) > Utils.toDouble(getTotalMoney())) {
                        mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
                    } else {
                        mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + mjPrice + "</font>元"));
                    }
                    mDisCountTextTv.setVisibility(View.VISIBLE);
                } else {
                    mDisCountTextTv.setVisibility(View.GONE);
                }
            } else {
                mCouponTv.setText("无可用");
                mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
                mDisCountTextTv.setText("");
                mDisCountTextTv.setVisibility(View.GONE);
                mCouponAmount = "";//初始化金額
                couponResult = null;
            }
        } else {//无可用优惠卷
            // Without a coupon, only the activity discount can apply. It is shown only with at
            // least one adult or child, a positive amount and a non-enterprise booking.
            String mjPrice = getActivityPrice(null);
            if ((getAdultCount() > 0 || childrenCount() > 0) && Utils.toDouble(mjPrice) > 0 && belong_type != 2) {//优惠券为空,则显示立减/满减优惠金额
                if (Utils.toDouble(mjPrice) > Utils.toDouble(getTotalMoney())) {
                    mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
                } else {
                    mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + mjPrice + "</font>元"));
                }
                mDisCountTextTv.setVisibility(View.VISIBLE);
            } else {
                mDisCountTextTv.setText("");
                mDisCountTextTv.setVisibility(View.GONE);
            }
            mCouponTv.setText("无可用");
            mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
            mCouponAmount = "";//初始化金額
        }
        // Stored last, so the recalculation below runs with the coupon just chosen in place.
        mCurrentCoupon = couponResult;
        calculationTotalPriceByCoupon();
    }

}
