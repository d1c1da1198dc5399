package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;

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
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import java.util.ArrayList;
import java.util.List;

public class TcuBusTripBookingActivity extends DefaultActivity {
    private String mCouponAmount;
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    @BindView(R.id.rl_child)
    RelativeLayout rl_child;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;
    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;
    @BindView(R.id.tv_child_tips)
    TextView tv_child_tips;
    @BindView(R.id.tv_baby_tips)
    TextView tv_baby_tips;
    @BindView(R.id.tv_actual_lable)
    TextView tv_actual_lable;
    @BindView(R.id.tv_actual_tips)
    TextView tv_actual_tips;
    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;
    @BindView(R.id.ll_unauthentication)
    LinearLayout ll_unauthentication;
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    private String mTotalMoney = "0.00";
    private int mAdultCount = 1;
    private String mAdultPrice = "";
    private String mChildrenPrice = "";
    private ClassesInfoResult mCurrentBean;
    private int mChildrenCount;
    private int belong_type = 1;
    private String mSelectScrollTimeDuration;
    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;
    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;
    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;
    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;
    @BindView(R.id.tv_seat_tips)
    TextView tv_seat_tips;
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();

    /**
     * Handles a tap on a seat. The tag is the "x,y" key that getSeatInfoByXy looks up in the
     * matrix. A selected seat is deselected, and a free seat is added only while the selection is
     * below getSumCount().
     */
    private void chooseSeat(ClassesInfoResult bean, ImageView imageView) {
        SeatInfoMatrixResult seatInfo = getSeatInfoByXy(imageView.getTag().toString(), bean);
        if (isExist(seatInfo)) {
            selectedList.remove(seatInfo);
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
            } else {
                imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
            }
        } else {
            if (selectedList.size() >= getSumCount()) {
                showToast("所选座位数不能大于乘车人数量");
                return;
            } else {
                // These passenger-seat messages only warn. The seat is still added below, and with
                // both children and babies all three toasts are shown.
                if (childrenCount() > 0 && seatInfo.type != null && seatInfo.type == 1) {
                    showToast("儿童不能坐副驾!");
                }
                if (Utils.toInt(tv_baby_count.getText().toString()) > 0 && seatInfo.type != null && seatInfo.type == 1) {
                    showToast("携童不能坐副驾!");
                }
                if (childrenCount() > 0 && seatInfo.type != null && seatInfo.type == 1
                        && Utils.toInt(tv_baby_count.getText().toString()) > 0) {
                    showToast("儿童和携童不能坐副驾!");
                }
                selectedList.add(seatInfo);
                // Pick the "_s" icon with the same rage test that createSeatLayout uses for the
                // lengthways grid, so the icons match the chosen orientation.
                if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                    imageView.setImageResource(R.mipmap.icon_car_seat_yxz_s);
                } else {
                    imageView.setImageResource(R.mipmap.icon_car_seat_yxz);
                }
            }
        }
        // Runs after both adding and removing, so the hint always shows the current selection.
        setSeatTips();
    }

    private void setSeatTips() {
        String str = "";
        if (selectedList != null && selectedList.size() > 0) {
            for (SeatInfoMatrixResult bean : selectedList) {
                // Seat numbers are joined with commas, e.g. seats 3 and 5 give "3号,5号". The row is
                // hidden when nothing is selected.
                if (str == "") {
                    str = bean.no + "号";
                } else {
                    str = str + "," + bean.no + "号";
                }
            }
            tv_seat_tips.setText(Html.fromHtml("您已选<font color='#FF5250'>" + str + "</font>座位，请上车时对号入座!"));
            tv_seat_tips.setVisibility(View.VISIBLE);
        } else {
            tv_seat_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Matches by coordinates rather than by object, so a seat counts as selected when a list entry
     * has the same x and y.
     */
    private boolean isExist(SeatInfoMatrixResult seatInfo) {
        boolean isFlag = false;
        if (selectedList != null && selectedList.size() != 0) {
            for (SeatInfoMatrixResult bean : selectedList) {
                if ((bean.x + "," + bean.y).equals(seatInfo.x + "," + seatInfo.y)) {
                    isFlag = true;
                }
            }
        }
        return isFlag;
    }

    /**
     * Builds one ImageView per grid cell. Every view is tagged "x,y" with both values 1-based, the
     * same form as the matrix entries. setSeatImg and getSeatInfoByXy find seats only through this
     * tag, so the format must stay the same in all three places.
     */
    private void createSeatLayout(ClassesInfoResult bean) {
        // Any earlier selection is dropped when the grid is rebuilt.
        selectedList.clear();
        if (bean.seat_info != null) {
            // 判断车辆类型展示
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                ll_transverse_layout.setVisibility(View.GONE);
                ll_lengthways_layout.setVisibility(View.VISIBLE);
                int w;
                if (bean.seat_info.rage.y > 4) {
                    // Each column takes a share of 60% of the screen width, e.g. on a 1080 px
                    // screen 1080 * 0.6 = 648 and 648 / 5 = 129 px.
                    w = ((int) (DeviceInfo.getScreenWidth(this) * 0.6)) / 5;
                } else {
                    w = ((int) (DeviceInfo.getScreenWidth(this) * 0.6)) / 4;
                }
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 25), DisplayUtil.dip2px(this, 25));
                imageViewLayoutParams.setMargins(0, 20, 0, 20);
                for (int x = 0; x < bean.seat_info.rage.x; x++) {
                    LinearLayout layout = new LinearLayout(this);
                    layout.setLayoutParams(linearLayoutParams);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setGravity(Gravity.CENTER);
                    for (int y = 0; y < bean.seat_info.rage.y; y++) {
                        ImageView imageView = new ImageView(this);
                        imageView.setLayoutParams(imageViewLayoutParams);
                        // Cells start disabled. setSeatImg enables only seats with sell_status 1,
                        // so empty cells, the driver seat and sold seats cannot be tapped.
                        imageView.setEnabled(false);
                        imageView.setTag((x + 1) + "," + (y + 1));
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chooseSeat(bean, imageView);
                            }
                        });
                        layout.addView(imageView);
                    }
                    ll_lengthways_layout.addView(layout);
                }
                setSeatImg(bean, ll_lengthways_layout);
            } else {
                int w;
                if (bean.seat_info.rage.x <= 2) {
                    // With rage.x <= 2, 648 / 3 = 216 px per column on a 1080 px screen. Otherwise
                    // the width is 648 / 5 = 129 px.
                    w = ((int) (DeviceInfo.getScreenWidth(this) * 0.6)) / 3;
                } else {
                    w = ((int) (DeviceInfo.getScreenWidth(this) * 0.6)) / 5;
                }
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(w, DisplayUtil.dip2px(this, 110));
                LinearLayout.LayoutParams imageViewLayoutParams;
                if (bean.seat_info.rage.x > 3) {
                    imageViewLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 20), DisplayUtil.dip2px(this, 20));
                    imageViewLayoutParams.setMargins(0, 10, 0, 10);
                } else {
                    imageViewLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 25), DisplayUtil.dip2px(this, 25));
                    imageViewLayoutParams.setMargins(0, 20, 0, 20);
                    if (bean.seat_info.rage.y <= 3) {
                        // With rage.x <= 3 and rage.y <= 3, each column is widened by 60 px, e.g.
                        // 129 + 60 = 189.
                        w += 60;
                        linearLayoutParams = new LinearLayout.LayoutParams(w, DisplayUtil.dip2px(this, 110));
                    } else {
                        linearLayoutParams = new LinearLayout.LayoutParams(w, DisplayUtil.dip2px(this, 110));
                    }
                }
                ll_transverse_layout.setVisibility(View.VISIBLE);
                ll_lengthways_layout.setVisibility(View.GONE);
                for (int y = 0; y < bean.seat_info.rage.y; y++) {
                    LinearLayout layout = new LinearLayout(this);
                    layout.setLayoutParams(linearLayoutParams);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setGravity(Gravity.CENTER);
                    // x counts down, so the highest x is at the top of each transverse column. The
                    // tag still holds the true x.
                    for (int x = bean.seat_info.rage.x; x > 0; x--) {
                        ImageView imageView = new ImageView(this);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chooseSeat(bean, imageView);
                            }
                        });
                        imageView.setLayoutParams(imageViewLayoutParams);
                        imageView.setEnabled(false);
                        imageView.setTag(x + "," + (y + 1));
                        layout.addView(imageView);
                    }
                    ll_seat_layout.addView(layout);
                }
                setSeatImg(bean, ll_seat_layout);
            }
        }
    }

    private void setSeatImg(ClassesInfoResult bean, LinearLayout linearLayout) {
        if (bean == null || bean.seat_info == null || bean.seat_info.matrix != null) {
            for (SeatInfoMatrixResult result : bean.seat_info.matrix) {
                ImageView imageView = linearLayout.findViewWithTag(result.x + "," + result.y);
                if (imageView != null) {
                    // A type 0 seat gets the driver icon and stays disabled. On the transverse
                    // grid it is turned -90 degrees to match that orientation.
                    if (result.type != null && result.type == 0) {
                        imageView.setImageResource(R.mipmap.icon_car_eat_jsw);
                        if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                        } else {
                            imageView.setRotation(-90);
                        }
                    } else if (result.sell_status == 1) {
                        if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                            imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                        } else {
                            imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
                        }
                        imageView.setEnabled(true);
                    } else if (result.sell_status == 2) {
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
     * Returns null when no matrix entry has these coordinates.
     */
    private SeatInfoMatrixResult getSeatInfoByXy(String seatStr, ClassesInfoResult bean) {
        SeatInfoMatrixResult result = null;
        for (SeatInfoMatrixResult resultBean : bean.seat_info.matrix) {
            if (seatStr.equals(resultBean.x + "," + resultBean.y)) {
                result = resultBean;
                break;
            }
        }
        return result;
    }

    private boolean hasSeatLayout(ClassesInfoResult bean) {
        // createSeatLayout and setSeatImg read rage and matrix directly, so the grid is built only
        // when seat choice is on and both are present and non-empty.
        return bean != null && (bean.is_choose_seat == 1 && bean.seat_info != null && bean.seat_info.rage != null && bean.seat_info.matrix != null && !bean.seat_info.matrix.isEmpty());
    }

    private void showClassesInfo(ClassesInfoResult bean) {
        tv_child_tips.setText(bean.children_choose_tips);
        // The seat grid is built before the stop check below, so a stopped trip still builds it
        // before the screen closes.
        if (hasSeatLayout(bean)) {
            createSeatLayout(bean);
            ll_seat.setVisibility(View.VISIBLE);
        } else {
            ll_seat.setVisibility(View.GONE);
        }
        //判断是否停班，如果停班，则不允许申请
        if (bean.isStopClasses()) {
            this.showToast("该班次已停班，请您选择其它班次");
            finishWithAnim();
            return;
        }
        if (bean.classes_type == 2) {
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            mSelectTimeTitleTv.setVisibility(View.GONE);
            mSelectTimeLayout.setVisibility(View.VISIBLE);
        }
        // A time span is shown only when there is exactly one booking span. Zero or several leave
        // the time text unchanged.
        List<ClassesInfoResult.BookIngTimeSpan> bookingSpanList = bean.booking_time_span;
        if (bookingSpanList != null && bookingSpanList.size() == 1) {
            mSelectScrollTimeDuration = bookingSpanList.get(0).booking_time_begin + "-" + bookingSpanList.get(0).booking_time_end;
            mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            if (bean.classes_type != 2) {
                mSelectTimeTitleTv.setVisibility(View.VISIBLE);
            }
        }
        // Real-name trips hide the passenger counters. The children and baby rows apply only to
        // the counter form.
        if (bean.isAuthAutoNym()) {
            ll_authentication_root.setVisibility(View.VISIBLE);
            ll_unauthentication.setVisibility(View.GONE);
        } else {
            ll_authentication_root.setVisibility(View.GONE);
            ll_unauthentication.setVisibility(View.VISIBLE);
            if (bean.isSellBabyTicket()) {
                rl_baby.setVisibility(View.VISIBLE);
                tv_baby_tips.setVisibility(View.VISIBLE);
            } else {
                rl_baby.setVisibility(View.GONE);
                tv_baby_tips.setVisibility(View.GONE);
            }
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
        // Mode 2 overrides the visibility set above, so it must stay after that block. It hides
        // the seat grid and the child and baby rows, fixes the counts at one adult, and disables
        // all counter buttons.
        if (bean.business_mode == 2) {
            ll_unauthentication.setVisibility(View.VISIBLE);
            ll_seat.setVisibility(View.GONE);
            tv_child_tips.setVisibility(View.GONE);
            rl_child.setVisibility(View.GONE);
            rl_baby.setVisibility(View.GONE);
            tv_baby_tips.setVisibility(View.GONE);
            tv_actual_lable.setText("票数");
            tv_actual_tips.setVisibility(View.GONE);
            tv_adult_count.setText("1");
            tv_children_count.setText("0");
            tv_baby_count.setText("0");
            mAdultCount = 1;
            mChildrenCount = 0;
            iv_adult_minus.setEnabled(false);
            iv_children_minus.setEnabled(false);
            iv_baby_minus.setEnabled(false);
            findViewById(R.id.iv_adult_add).setEnabled(false);
            findViewById(R.id.iv_children_add).setEnabled(false);
            findViewById(R.id.iv_baby_add).setEnabled(false);
        }
        if (bean.classes_type == 2 && !TextUtils.isEmpty(bean.send_start_time)
                && !TextUtils.isEmpty(bean.send_end_time)) {
            mSelectTimeLayout.setVisibility(View.VISIBLE);
            boolean advanceTime = !TextUtils.isEmpty(bean.subscribe_advance_time);
            if (advanceTime) {
                mPromptTv.setTextSize(12);
            }
        }
    }

    /**
     * Adult count times adult price plus child count times child price, e.g. 2 × "30.00" + 1 ×
     * "15.00" = "75.00". Babies are not priced here.
     */
    private String getTotalMoney() {
        return MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply("" + mAdultCount, mAdultPrice), MoneyCalculateUtils.multiply("" + mChildrenCount, mChildrenPrice));
    }

    public int getNumberPassengers() {
        int adultCount = 0;
        int childrenCount = 0;
        // In mode 2 the passenger count comes from the trip's passenger_seats, not from the
        // counters or the passenger list.
        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
            return Utils.toInt(mCurrentBean.passenger_seats);
        }
        // In real-name mode the count comes from the selected passengers: type 0 counts as a child
        // and type 1 as an adult. Entries with any other or a null type are not counted.
        if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult bean : selectedPassenger) {
                if (bean.type != null && bean.type == 0) {
                    childrenCount++;
                } else if (bean.type != null && bean.type == 1) {
                    adultCount++;
                }
            }
        } else {
            adultCount = Utils.toInt(tv_adult_count.getText().toString());
            childrenCount = Utils.toInt(tv_children_count.getText().toString());
        }
        return adultCount + childrenCount;
    }

    private void calculationTotalPriceByCoupon() {
        if (mCurrentBean == null) return;
        String totalPrice;
        // An enterprise booking (belong_type 2) multiplies the total by the enterprise discount
        // and ignores the coupon. Any other booking subtracts the coupon amount.
        if (mCurrentBean != null && belong_type == 2) {
            totalPrice = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
        } else {
            totalPrice = MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
        }
        mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), totalPrice));
        // Runs after every price update.
        deleteSeat();
    }

    //将数据转化为单列数据
    private List<WheelSingleBean> convert2WheelSingleList(List<String> oriList) {
        // Null or empty input gives an empty list. Each string is used as both the display name
        // and the stored object.
        List<WheelSingleBean> list = new ArrayList<>();
        if (oriList != null && oriList.size() > 0) {

            for (String str : oriList) {
                WheelSingleBean wheelSingleBean = new WheelSingleBean();
                wheelSingleBean.setName(str);
                wheelSingleBean.setObj(str);
                list.add(wheelSingleBean);
            }
        }
        return list;
    }
}
