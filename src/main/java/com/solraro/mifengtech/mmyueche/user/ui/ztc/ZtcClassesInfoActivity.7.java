package com.solraro.mifengtech.mmyueche.user.ui.ztc;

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
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivity;
import java.util.List;

/**
 * Trip detail screen: builds the seat map and works out the coupon and activity discount shown
 * against the total. Seat views and seat-matrix entries are linked only by the tag string "x,y".
 */
public class ZtcClassesInfoActivity extends DefaultActivity {

    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;

    @BindView(R.id.tv_actual_lable)
    TextView tv_actual_lable;

    @BindView(R.id.tv_child_tips)
    TextView tv_child_tips;

    @BindView(R.id.tv_seat_tips)
    TextView tv_seat_tips;

    @BindView(R.id.tv_actual_tips)
    TextView tv_actual_tips;

    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;

    @BindView(R.id.rl_child)
    RelativeLayout rl_child;

    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;

    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;

    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;

    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;

    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;

    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;

    @BindView(R.id.ll_unauthentication)
    LinearLayout ll_unauthentication;

    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;

    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;

    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;

    @BindView(R.id.tv_stroke_confirm_coupon)
    TextView mCouponTv;

    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;

    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;

    @BindView(R.id.layout_stroke_confirm_coupon_select)
    LinearLayout layout_stroke_confirm_coupon_select;

    private static String mRebook_order_id;


    private ClassesInfoResult mCurrentBean;

    private CouponResult mCurrentCoupon;

    private int belong_type;

    private String mClassesId;

    private String lj_activity_id;

    private String mj_activity_id;

    private String mSelectScrollTimeDuration;

    private String mCouponAmount;

    private String mTotalMoney;

    private List<SeatInfoMatrixResult> selectedList = null;

    private void chooseSeat(final ClassesInfoResult bean, ImageView v) {
        // The tag holds "x,y", matching item.x + "," + item.y in the matrix. The lookup returns
        // null when no matrix entry has those coordinates.
        SeatInfoMatrixResult seatInfo = getSeatInfoByXy(v.getTag().toString(), bean);
        // Seats are compared by coordinates, so tapping a seat that is already selected deselects
        // it.
        if (this.isExist(seatInfo)) {
            //如果存在
            this.selectedList.remove(seatInfo);
            // The rage.x > 3 && rage.y > 4 test picks the horizontal layout with the "_s" icon
            // set. Every icon choice uses this same test so the icons stay consistent.
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {//横向1~4
                v.setImageResource(R.mipmap.icon_car_seat_wxz_s);
            } else {//纵向1~3
                v.setImageResource(R.mipmap.icon_car_seat_wxz);
            }

        } else {
            // The number of selected seats never exceeds getSumCount(). Deselecting is not
            // limited.
            if (this.selectedList.size() >= getSumCount()) {
                showToast("所选座位数不能大于乘车人数量");
                return;
            }
            // Type 1 is the seat the toast text calls the front passenger seat. These checks only
            // show a toast, and the seat is still added below.
            if (this.childrenCount() > 0 && seatInfo.type != null && seatInfo.type == 1) {
                showToast("儿童不能坐副驾!");
            }
            if (Utils.toInt(tv_baby_count.getText().toString()) > 0 && seatInfo.type != null && seatInfo.type == 1) {
                showToast("携童不能坐副驾!");
            }
            // With both children and babies, all three toasts are shown one after another.
            if (this.childrenCount() > 0 && seatInfo.type != null && seatInfo.type == 1 && Utils.toInt(tv_baby_count.getText().toString()) > 0) {
                showToast("儿童和携童不能坐副驾!");
            }
            this.selectedList.add(seatInfo);
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {//横向1~4
                v.setImageResource(R.mipmap.icon_car_seat_yxz_s);
            } else {//纵向1~3
                v.setImageResource(R.mipmap.icon_car_seat_yxz);
            }

        }
        setSeatTips();
    }


    private void setSeatTips() {
        if (this.selectedList != null && this.selectedList.size() > 0) {
            // Example: selected seats numbered 3 and 5 give "3号,5号".
            String seats = "";
            for (SeatInfoMatrixResult item : this.selectedList) {
                if (seats == "") {
                    seats += item.no + "号";
                } else {
                    seats += "," + item.no + "号";
                }
            }
            tv_seat_tips.setText(Html.fromHtml("您已选<font color='#FF5250'>" + seats + "</font>座位，请上车时对号入座!"));
            tv_seat_tips.setVisibility(View.VISIBLE);
        } else {
            tv_seat_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Matching is done on the "x,y" string, so two entries with the same coordinates count as one
     * seat.
     */
    private boolean isExist(SeatInfoMatrixResult seatInfo) {
        boolean isExist = false;
        if (this.selectedList == null || this.selectedList.size() == 0) {
            return isExist;
        }
        for (SeatInfoMatrixResult item : this.selectedList) {
            if ((item.x + "," + item.y).equals(seatInfo.x + "," + seatInfo.y)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }


    /**
     * 生成座位布局
     */
    private void createSeatLayout(final ClassesInfoResult bean) {
        // Earlier selections are dropped before the map is rebuilt for this bean.
        this.selectedList.clear();
        if (bean.seat_info == null) {
            return;
        }
        // Horizontal layout: there are rage.x columns, each stacking rage.y seats. Tags run from
        // "1,1" to "rage.x,rage.y".
        if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {//横向1~4
            this.ll_transverse_layout.setVisibility(View.GONE);
            this.ll_lengthways_layout.setVisibility(View.VISIBLE);
            // The map uses 60% of the screen width. Example: 1080 px gives 648, and 648 / 5 = 129
            // px per column.
            int width = (int) (DeviceInfo.getScreenWidth(this) * 0.6);
            int weight = width / 4;
            if (bean.seat_info.rage.y > 4)
                weight = width / 5;
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(weight, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 25), DisplayUtil.dip2px(this, 25));
            // These margins are raw pixels, not dp.
            param2.setMargins(0, 20, 0, 20);

            for (int i = 0; i < bean.seat_info.rage.x; i++) {
                LinearLayout itemLayout = new LinearLayout(this);
                itemLayout.setLayoutParams(param1);
                itemLayout.setOrientation(LinearLayout.VERTICAL);
                itemLayout.setGravity(Gravity.CENTER);
                for (int j = 0; j < bean.seat_info.rage.y; j++) {
                    final ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(param2);
                    // Disabled views do not fire clicks. Only seats that setSeatImg finds with
                    // sell_status 1 are enabled, so only those react.
                    imageView.setEnabled(false);
                    imageView.setTag((i + 1) + "," + (j + 1));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseSeat(bean, imageView);
                        }
                    });
                    itemLayout.addView(imageView);
                }
                ll_lengthways_layout.addView(itemLayout);
            }
            this.setSeatImg(bean, this.ll_lengthways_layout);

        } else {//纵向1~3
            int width = 0;
            // Vertical layout: up to 2 rows split 60% of the width into 3 parts, more rows into 5.
            // Example: 1080 px gives 216 or 129 px.
            if (bean.seat_info.rage.x <= 2) {
                width = (int) (DeviceInfo.getScreenWidth(this) * 0.6);
                width = width / 3;
            } else {
                width = (int) (DeviceInfo.getScreenWidth(this) * 0.6);
                width = width / 5;
            }
            LinearLayout.LayoutParams paramLevel = new LinearLayout.LayoutParams(width, DisplayUtil.dip2px(this, 110));
            LinearLayout.LayoutParams param = null;
            // More than 3 rows switches to smaller 20dp seats with tighter margins.
            if (bean.seat_info.rage.x > 3) {
                param = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 20), DisplayUtil.dip2px(this, 20));
                param.setMargins(0, 10, 0, 10);
            } else {
                param = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 25), DisplayUtil.dip2px(this, 25));
                param.setMargins(0, 20, 0, 20);

                if (bean.seat_info.rage.y <= 3) {
                    // 列数少时加宽每列
                    width = width + 60;
                    paramLevel = new LinearLayout.LayoutParams(width, DisplayUtil.dip2px(this, 110));
                } else {
                    paramLevel = new LinearLayout.LayoutParams(width, DisplayUtil.dip2px(this, 110));
                }
            }

            ll_transverse_layout.setVisibility(View.VISIBLE);
            ll_lengthways_layout.setVisibility(View.GONE);

            for (int i = 0; i < bean.seat_info.rage.y; i++) {
                LinearLayout itemLayout = new LinearLayout(this);
                itemLayout.setLayoutParams(paramLevel);
                itemLayout.setOrientation(LinearLayout.VERTICAL);
                itemLayout.setGravity(Gravity.CENTER);
                // Counting j down from rage.x puts the highest x row at the top of each column.
                // The tag is "row,column".
                for (int j = bean.seat_info.rage.x; j > 0; j--) {

                    final ImageView imageView = new ImageView(this);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseSeat(bean, imageView);
                        }
                    });
                    imageView.setLayoutParams(param);
                    imageView.setEnabled(false);
                    imageView.setTag(j + "," + (i + 1));
                    itemLayout.addView(imageView);
                }
                ll_seat_layout.addView(itemLayout);
            }

            setSeatImg(bean, this.ll_seat_layout);
        }
    }

    /**
     * 为指定布局加载座位图片
     */
    private void setSeatImg(ClassesInfoResult bean, LinearLayout container) {
        // With no seat_info or matrix, seats get no image and stay disabled.
        if (bean == null || bean.seat_info == null || bean.seat_info.matrix == null) {
            return;
        }
        for (SeatInfoMatrixResult item : bean.seat_info.matrix) {
            ImageView currentImg = (ImageView) container.findViewWithTag(item.x + "," + item.y);
            if (currentImg != null) {
                // Type 0 takes a fixed icon and stays disabled. It is rotated -90 in the vertical
                // layout to match that orientation.
                if (item.type != null && item.type == 0) {
                    currentImg.setImageResource(R.mipmap.icon_car_eat_jsw);
                    if (!(bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4)) {//纵向1~3布局
                        currentImg.setRotation(-90);
                    }
                } else if (item.sell_status == 1) {//未售
                    if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {//横向1~4
                        currentImg.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                    } else {//纵向1~3
                        currentImg.setImageResource(R.mipmap.icon_car_seat_wxz);
                    }
                    currentImg.setEnabled(true);
                } else if (item.sell_status == 2) {//已售
                    if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {//横向1~4
                        currentImg.setImageResource(R.mipmap.icon_car_seat_fj_s);
                    } else {//纵向1~3
                        currentImg.setImageResource(R.mipmap.icon_car_seat_fj);
                    }
                }
            }
        }
    }

    /**
     * Linear scan of the matrix. Returns null when nothing matches.
     */
    private SeatInfoMatrixResult getSeatInfoByXy(String xy, ClassesInfoResult bean) {
        for (SeatInfoMatrixResult item : bean.seat_info.matrix) {
            if (xy.equals(item.x + "," + item.y)) {//相同说明能找到
                return item;
            }
        }
        return null;
    }


    private void showClassesInfo(final ClassesInfoResult bean) {
        this.tv_child_tips.setText(bean.children_choose_tips);
        //是否显示选坐
        if (bean.is_choose_seat == 1) {
            // The seat map is built before the stop check, so a stopped trip still builds it
            // before the screen closes.
            this.createSeatLayout(bean);
            this.ll_seat.setVisibility(View.VISIBLE);
        } else {
            this.ll_seat.setVisibility(View.GONE);
        }
        // A stopped trip closes the screen, and the rest of the setup is skipped.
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
        // 只有一个时间信息则默认展示当前日期对应的时间信息
        if (spans != null && spans.size() == 1) {
            mSelectScrollTimeDuration = spans.get(0).booking_time_begin + "-" + spans.get(0).booking_time_end;
            mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            if (bean.classes_type != 2) {
                mSelectTimeTitleTv.setVisibility(View.VISIBLE);
            }
        }

        if (bean.isAuthAutoNym()) {//是否展示自助实名认证
            this.ll_authentication_root.setVisibility(View.VISIBLE);
            this.ll_unauthentication.setVisibility(View.GONE);
        } else {
            this.ll_authentication_root.setVisibility(View.GONE);
            this.ll_unauthentication.setVisibility(View.VISIBLE);

            //儿童 携童几类显示
            //rl_baby 携童
            if (bean.isSellBabyTicket() && bean.baby_sell_num > 0) {//是否出售携童
                this.rl_baby.setVisibility(View.VISIBLE);
            } else
                this.rl_baby.setVisibility(View.GONE);

            if (bean.isSellChildrenTicket() || bean.isSellBabyTicket()) {
                this.tv_child_tips.setVisibility(View.VISIBLE);
                this.tv_actual_lable.setText("成人");
                this.tv_actual_tips.setVisibility(View.GONE);
                if (bean.isSellChildrenTicket()) {//是否出售儿童/学生
                    this.rl_child.setVisibility(View.VISIBLE);
                } else
                    this.rl_child.setVisibility(View.GONE);
            } else {
                this.tv_child_tips.setVisibility(View.GONE);
                this.rl_child.setVisibility(View.GONE);
                this.tv_actual_lable.setText("票数");
                this.tv_actual_tips.setVisibility(View.VISIBLE);
            }
        }
        // Business mode 2 overrides the earlier choices and hides the ticket counts and the seat
        // map even when is_choose_seat is 1.
        if (bean.business_mode == 2) {
            this.ll_unauthentication.setVisibility(View.GONE);
            this.ll_seat.setVisibility(View.GONE);
        }
        if (bean.classes_type == 2 && !TextUtils.isEmpty(bean.send_start_time) && !TextUtils.isEmpty(bean.send_end_time)) {
            mSelectTimeLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(bean.subscribe_advance_time))
                mPromptTv.setTextSize(12);
        }
    }


    private void getBestCoupon(String totalMoney) {
        // Only an empty string or exactly "0.00" skips the request and clears the coupon. "0" or
        // "0.0" still sends it.
        if (TextUtils.isEmpty(totalMoney) || "0.00".equals(totalMoney)) {
            setCouponData(null, "");
            return;
        }
        UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        // Without a logged-in user nothing is updated.
        if (userInfoResult == null) {
            return;
        }


        // The request tag uses ClassesInfoActivity's simple name, not this class's.
        new InterCityCarTask(ClassesInfoActivity.class.getSimpleName()).getUserBestCoupon(userInfoResult.user_id, totalMoney,
                this.mClassesId, this.mRebook_order_id, this.lj_activity_id, this.mj_activity_id, new SimpleCallback<BaseResponse<CouponResult>>() {
                    @Override
                    public void onFinish(int code) {
                        super.onFinish(code);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart(int code) {
                        super.onStart(code);
                        showProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException responseException, int code) {
                        // On a failed request the coupon area shows "无可用".
                        setCouponData(null, "无可用");
                    }

                    @Override
                    public void onSuccess(BaseResponse<CouponResult> response, int code) {
                        if (response != null) {
                            CouponResult couponResult = response.getResult();
                            // response.getResult() is read without a null check.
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
     * Applies a coupon (or none, when data is null) and refreshes the coupon text, discount text
     * and total. For belong_type 2 the price is the total times enterprise_discount, never below
     * 0.00. Example: 100.00 × 0.8 gives 80.00.
     */
    private void setCouponData(CouponResult data, String amount) {
        if (mCurrentBean == null)
            return;
        if (this.belong_type == 2) {
            //单位班
            this.mDisCountTextTv.setVisibility(View.GONE);
            this.layout_stroke_confirm_coupon_select.setVisibility(View.GONE);
            String totalPrice = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
            this.mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), MoneyCalculateUtils.compareTo(totalPrice, "0.00") > 0 ? totalPrice : "0.00"));
            return;
        }
        if (data != null) {
            //1=抵用卷；2=折扣；3=免单
            if (1 == data.coupon_type) {
                this.mCouponAmount = data.amount;
            } else if (2 == data.coupon_type) {//折扣
                if (TextUtils.isEmpty(data.discount)) {
                    this.mCouponAmount = data.amount;
                } else {
                    // Example: total 100.00 at discount 0.85 pays 85.00, so the coupon is worth
                    // 15.00.
                    String adultTotal = this.mTotalMoney;
                    String couponPrice = MoneyCalculateUtils.multiply3(adultTotal, data.discount);
                    // 折扣金额
                    this.mCouponAmount = MoneyCalculateUtils.subtract(adultTotal, couponPrice);

                    // 不超过最高优惠金额
                    if (!"0.00".equals(data.discount_amount)
                            && Double.valueOf(this.mCouponAmount) > Double.valueOf(data.discount_amount)) {
                        // A discount_amount of "0.00" means no cap. Otherwise, with a cap of
                        // 10.00, the 15.00 above becomes 10.00.
                        this.mCouponAmount = data.discount_amount;
                    }
                }
            } else if (3 == data.coupon_type) {//免单
                this.mCouponAmount = this.getFreeAmount();
            } else {
                this.mCouponAmount = "";
            }
            String totalDis;
            // Coupon plus activity discount, capped at the total. Example: 15.00 + 5.00 on a 12.00
            // total gives 12.00.
            totalDis = MoneyCalculateUtils.addition(this.mCouponAmount,getActivityPrice(data));
            if (Utils.toDouble(totalDis) > Utils.toDouble(getTotalMoney())) {
                totalDis = getTotalMoney();
            }

            // A zero or empty coupon value counts as no coupon. data is set to null, so
            // mCurrentCoupon ends up null.
            if (TextUtils.isEmpty(this.mCouponAmount) || "0.00".equals(this.mCouponAmount)) {
                this.mCouponTv.setText("无可用");
                this.mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
                this.mDisCountTextTv.setText("");
                this.mDisCountTextTv.setVisibility(View.GONE);
                data = null;
                this.mCouponAmount = "";
            } else {
                if (amount != null && "无可用".equals(amount)) {
                    this.mCouponTv.setText("无可用");
                    this.mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
                }
                if (amount != null && "不使用".equals(amount)) {
                    this.mCouponTv.setText("不使用");
                    mCouponTv.setTextColor(Color.parseColor("#000000"));
                } else {
                    // The shown deduction is totalDis minus getLjMLPrice(), shown as 0.00 when
                    // negative.
                    String payPrice = MoneyCalculateUtils.subtract(totalDis, getLjMLPrice());
                    if (Utils.toDouble(payPrice) < 0) {
                        mCouponTv.setText("-" + this.getString(R.string.money_symbol) + "0.00");
                    } else {
                        mCouponTv.setText("-" + this.getString(R.string.money_symbol) + payPrice);
                    }
                    mCouponTv.setTextColor(Color.parseColor("#000000"));
                }
                // 单位班
                if (this.belong_type != 2) {
                    if (Utils.toDouble(totalDis) > Utils.toDouble(getTotalMoney())) {
                        this.mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
                    } else {
                        this.mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + totalDis + "</font>元"));
                    }
                    this.mDisCountTextTv.setVisibility(View.VISIBLE);
                } else {
                    this.mDisCountTextTv.setVisibility(View.GONE);
                }
            }
        } else {
            // Without a coupon, only an activity discount above 0 is shown, and only when there
            // are adult or child passengers. It is capped at the total.
            String priceMarketDis = this.getActivityPrice(null);
            if ((this.getAdultCount() > 0 || this.childrenCount() > 0) && Utils.toDouble(priceMarketDis) > 0 && this.belong_type != 2) {
                if (Utils.toDouble(priceMarketDis) > Utils.toDouble(getTotalMoney())) {
                    this.mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
                } else {
                    this.mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + priceMarketDis + "</font>元"));
                }
                this.mDisCountTextTv.setVisibility(View.VISIBLE);
            } else {
                this.mDisCountTextTv.setText("");
                this.mDisCountTextTv.setVisibility(View.GONE);
            }
            this.mCouponTv.setText("无可用");
            this.mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
            this.mCouponAmount = "";
        }
        // Set before the total is recalculated so calculationTotalPriceByCoupon uses the coupon
        // just chosen.
        mCurrentCoupon = data;
        this.calculationTotalPriceByCoupon();
    }

}
