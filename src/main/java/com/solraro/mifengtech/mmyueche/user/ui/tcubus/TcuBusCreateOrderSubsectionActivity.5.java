package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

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
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import java.util.ArrayList;
import java.util.List;

public class TcuBusCreateOrderSubsectionActivity extends DefaultActivity {
    /**
     * This is static, so it is shared by every instance of this screen. A non-empty value selects
     * the rebooking branch in showClassesInfo.
     */
    private static String mRebook_order_id;

    @BindView(R.id.tv_actual_lable)
    TextView tv_actual_lable;
    @BindView(R.id.tv_actual_tips)
    TextView tv_actual_tips;
    @BindView(R.id.tv_child_tips)
    TextView tv_child_tips;
    @BindView(R.id.tv_baby_tips)
    TextView tv_baby_tips;
    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;
    @BindView(R.id.rl_child)
    RelativeLayout rl_child;

    @BindView(R.id.ll_authentication)
    LinearLayout ll_authentication;
    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;
    @BindView(R.id.tv_add_relevance)
    TextView tv_add_relevance;
    @BindView(R.id.ll_unauthentication)
    LinearLayout ll_unauthentication;

    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;

    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;
    @BindView(R.id.tv_seat_tips)
    TextView tv_seat_tips;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    /**
     * 提示文
     */
    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;


    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;


    private int mChildrenCount;
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    private String mSelectScrollTimeDuration;
    private ClassesInfoResult mCurrentBean;
    private String mTotalMoney = "0.00";
    private String mCouponAmount;
    /**
     * One adult is counted from the start, so the default total uses one adult ticket.
     */
    private int mAdultCount = 1;
    private String mAdultPrice = "";
    private String mChildrenPrice = "";
    private int belong_type = 1;
    SiteResult mEndSite;

    /**
     * Real-name trips count adult passengers (type 1) flagged is_carry_baby = 1. Other trips read
     * the baby count field. mCurrentBean must be non-null.
     */
    private int babyCount() {
        int babyCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult bean : selectedPassenger) {
                if (bean.type != null && bean.type == 1 && bean.is_carry_baby == 1) {
                    babyCount++;
                }
            }
        } else {
            babyCount = Utils.toInt(tv_baby_count.getText().toString());
        }
        return babyCount;
    }

    /**
     * Trims the seat selection to the passenger count: the first getSumCount() seats, in selection
     * order, stay selected, and every later one gets the unselected icon back. Example: 3 seats
     * picked and a count of 1 keeps the first seat and resets the other two. The tip is refreshed
     * even when nothing is removed.
     */
    private void deleteSeat() {
        int sumCount = getSumCount();
        if (sumCount < selectedList.size()) {
            List<SeatInfoMatrixResult> deleteSeats = new ArrayList<>();
            // i is 1-based here, so i <= sumCount marks the entries that stay; deleteSeats
            // collects those kept entries.
            for (int i = 1; i <= selectedList.size(); i++) {
                if (i > sumCount) {
                    SeatInfoMatrixResult bean = selectedList.get(i - 1);
                    if (bean != null) {
                        // This is the same rage test that chose the grid in createSeatLayout, so
                        // the icon is looked up in the container that was actually filled.
                        if (mCurrentBean.seat_info.rage.x > 3 && mCurrentBean.seat_info.rage.y > 4) {
                            ImageView img = ll_lengthways_layout.findViewWithTag(bean.x + "," + bean.y);
                            if (img != null) {
                                img.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                        } else {
                            ImageView img = ll_transverse_layout.findViewWithTag(bean.x + "," + bean.y);
                            if (img != null) {
                                img.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                        }
                    }
                } else {
                    deleteSeats.add(selectedList.get(i - 1));
                }
            }
            // The list is refilled in place, because the click handlers and setSeatTips read this
            // same list instance.
            selectedList.clear();
            selectedList.addAll(deleteSeats);
        }
        setSeatTips();
    }

    private int getAvailableSeats() {
        if (mEndSite != null) {
            return mEndSite.sell_num;
        }
        return 0;
    }

    /**
     * Toggles one seat. The image tag "x,y" is mapped back to its matrix entry. A full selection
     * (size >= getSumCount()) refuses new seats. The lengthways grid uses the "_s" icon set.
     */
    private void chooseSeat(final ClassesInfoResult bean, final ImageView img) {
        SeatInfoMatrixResult seatInfoMatrix = getSeatInfoByXy(img.getTag().toString(), bean);
        if (isExist(seatInfoMatrix)) {
            selectedList.remove(seatInfoMatrix);
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                img.setImageResource(R.mipmap.icon_car_seat_wxz_s);
            } else {
                img.setImageResource(R.mipmap.icon_car_seat_wxz);
            }
        } else {//选中状态
            if (selectedList.size() >= getSumCount()) {
                showToast("所选座位数不能大于乘车人数量");
                return;
            }
            // These checks on seat type 1 only show a toast; the seat is still added below.
            if (childrenCount() > 0 && seatInfoMatrix.type != null && seatInfoMatrix.type == 1) {
                showToast("儿童不能坐副驾!");
            }

            if (Utils.toInt(tv_baby_count.getText().toString()) > 0 && seatInfoMatrix.type != null && seatInfoMatrix.type == 1) {
                showToast("携童不能坐副驾!");
            }

            if (childrenCount() > 0 && seatInfoMatrix.type != null && seatInfoMatrix.type == 1 && Utils.toInt(tv_baby_count.getText().toString()) > 0) {
                showToast("儿童和携童不能坐副驾!");
            }

            selectedList.add(seatInfoMatrix);
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                img.setImageResource(R.mipmap.icon_car_seat_yxz_s);
            } else {
                img.setImageResource(R.mipmap.icon_car_seat_yxz);
            }
        }
        setSeatTips();
    }

    /**
     * 设置选择座位提示
     */
    private void setSeatTips() {
        // Lists seat numbers in selection order. Example: seats numbered 2 and 5 give "2号,5号". The
        // tip is hidden when nothing is selected.
        if (selectedList != null && selectedList.size() > 0) {
            String seats = "";
            for (SeatInfoMatrixResult bean : selectedList) {
                if (seats == "") {
                    seats = bean.no + "号";
                } else {
                    seats = seats + "," + bean.no + "号";
                }
            }
            tv_seat_tips.setText(Html.fromHtml("您已选<font color='#FF5250'>" + seats + "</font>座位，请上车时对号入座!"));
            tv_seat_tips.setVisibility(View.VISIBLE);
        } else {
            tv_seat_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Seats are matched by their "x,y" coordinates, not by object. An empty or null list gives
     * false.
     */
    private boolean isExist(SeatInfoMatrixResult seatInfoMatrix) {
        boolean isExist = false;
        if (selectedList != null && selectedList.size() != 0) {
            for (SeatInfoMatrixResult bean : selectedList) {
                if ((bean.x + "," + bean.y).equals(seatInfoMatrix.x + "," + seatInfoMatrix.y)) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;//横向布局
    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;//纵向布局
    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();

    /**
     * Builds one of two grids. The lengthways grid (rage.x > 3 and rage.y > 4) has one vertical
     * column per x, holding y seats tagged "(i+1),(j+1)". The transverse grid has one column per
     * y, holding seats from x down to 1, tagged "j,(i+1)". Every tag must keep the "x,y" form that
     * setSeatImg, getSeatInfoByXy, isExist and deleteSeat build from the matrix. Previously
     * selected seats are dropped because a new grid is built.
     */
    private void createSeatLayout(final ClassesInfoResult bean) {
        selectedList.clear();
        if (bean.seat_info != null) {
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                ll_transverse_layout.setVisibility(View.GONE);
                ll_lengthways_layout.setVisibility(View.VISIBLE);
                //纵向布局
                int layoutWidth = 0;
                if (bean.seat_info.rage.y > 4) {
                    // Column width is 60% of the screen split five ways. Example: 1080 px wide
                    // gives 648 / 5 = 129 px.
                    layoutWidth = (int) (DeviceInfo.getScreenWidth(TcuBusCreateOrderSubsectionActivity.this) * 0.6) / 5;
                } else {
                    layoutWidth = (int) (DeviceInfo.getScreenWidth(TcuBusCreateOrderSubsectionActivity.this) * 0.6) / 4;
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams seatParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 25), DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 25));
                // setMargins takes raw pixels, while the seat size above is converted from dp.
                seatParams.setMargins(0, 20, 0, 20);
                for (int i = 0; i < bean.seat_info.rage.x; i++) {
                    LinearLayout seatLayout = new LinearLayout(TcuBusCreateOrderSubsectionActivity.this);
                    seatLayout.setLayoutParams(layoutParams);
                    seatLayout.setOrientation(LinearLayout.VERTICAL);
                    seatLayout.setGravity(Gravity.CENTER);
                    for (int j = 0; j < bean.seat_info.rage.y; j++) {
                        final ImageView imageView = new ImageView(TcuBusCreateOrderSubsectionActivity.this);
                        imageView.setLayoutParams(seatParams);
                        // Every seat starts disabled, and a disabled view gets no clicks. Only
                        // seats that setSeatImg enables can reach chooseSeat.
                        imageView.setEnabled(false);
                        imageView.setTag((i + 1) + "," + (j + 1));
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chooseSeat(bean, imageView);
                            }
                        });
                        seatLayout.addView(imageView);
                    }
                    ll_lengthways_layout.addView(seatLayout);
                }
                setSeatImg(bean, ll_lengthways_layout);
            } else {
                int layoutWidth = 0;
                // With two or fewer rows, each column is 60% of the screen split three ways.
                // Otherwise it is split five ways. Example: 1080 px gives 216 px or 129 px.
                if (bean.seat_info.rage.x <= 2) {
                    layoutWidth = (int) (DeviceInfo.getScreenWidth(TcuBusCreateOrderSubsectionActivity.this) * 0.6) / 3;
                } else {
                    layoutWidth = (int) (DeviceInfo.getScreenWidth(TcuBusCreateOrderSubsectionActivity.this) * 0.6) / 5;
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layoutWidth, DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 110));

                LinearLayout.LayoutParams seatParams = null;

                // Grids wider than 3 in x use 20 dp seats with 10 px margins. Smaller ones use 25
                // dp seats with 20 px margins. When y <= 3, their columns are also 60 px wider.
                // Column height is 110 dp in every case.
                if (bean.seat_info.rage.x > 3) {
                    seatParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 20), DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 20));
                    seatParams.setMargins(0, 10, 0, 10);
                } else {
                    seatParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 25), DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 25));
                    seatParams.setMargins(0, 20, 0, 20);
                    if (bean.seat_info.rage.y <= 3) {
                        layoutWidth += 60;
                        layoutParams = new LinearLayout.LayoutParams(layoutWidth, DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 110));

                    } else {
                        layoutParams = new LinearLayout.LayoutParams(layoutWidth, DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 110));
                    }
                }
                ll_transverse_layout.setVisibility(View.VISIBLE);
                ll_lengthways_layout.setVisibility(View.GONE);
                for (int i = 0; i < bean.seat_info.rage.y; i++) {
                    LinearLayout seatLayout = new LinearLayout(TcuBusCreateOrderSubsectionActivity.this);
                    seatLayout.setLayoutParams(layoutParams);
                    seatLayout.setOrientation(LinearLayout.VERTICAL);
                    seatLayout.setGravity(Gravity.CENTER);
                    // j counts down, so the highest x sits at the top of each column.
                    for (int j = bean.seat_info.rage.x; j > 0; j--) {
                        final ImageView imageView = new ImageView(TcuBusCreateOrderSubsectionActivity.this);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chooseSeat(bean, imageView);
                            }
                        });
                        imageView.setLayoutParams(seatParams);
                        imageView.setEnabled(false);
                        imageView.setTag(j + "," + (i + 1));
                        seatLayout.addView(imageView);
                    }
                    ll_seat_layout.addView(seatLayout);
                }
                setSeatImg(bean, ll_seat_layout);
            }
        }
    }


    /**
     * Paints the seats from the matrix. Type 0 gets the jsw icon, which is rotated -90 degrees
     * outside the lengthways grid. A null type counts as a normal seat. sell_status 1 gets the
     * unselected icon and is the only status that enables the seat. Status 2 gets the fj icon and
     * stays disabled. Any other status leaves the image empty. Matrix entries with no matching tag
     * are skipped.
     */
    private void setSeatImg(ClassesInfoResult bean, LinearLayout seat_layout) {
        if (bean == null || bean.seat_info == null || bean.seat_info.matrix == null) {
            return;
        }
        for (SeatInfoMatrixResult seatInfoMatrix : bean.seat_info.matrix) {
            ImageView img = seat_layout.findViewWithTag(seatInfoMatrix.x + "," + seatInfoMatrix.y);
            if (img == null) {
                continue;
            }
            if (seatInfoMatrix.type == null || seatInfoMatrix.type != 0) {
                if (seatInfoMatrix.sell_status == 1) {//可售
                    if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                        img.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                    } else {
                        img.setImageResource(R.mipmap.icon_car_seat_wxz);
                    }
                    img.setEnabled(true);
                } else if (seatInfoMatrix.sell_status == 2) {
                    if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                        img.setImageResource(R.mipmap.icon_car_seat_fj_s);
                    } else {
                        img.setImageResource(R.mipmap.icon_car_seat_fj);
                    }
                }
            } else {
                img.setImageResource(R.mipmap.icon_car_eat_jsw);
                if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                } else {
                    img.setRotation(-90);//设置旋转角度
                }
            }
        }
    }

    /**
     * Returns null when no matrix entry has the tag's coordinates.
     */
    private SeatInfoMatrixResult getSeatInfoByXy(String tag, ClassesInfoResult bean) {
        for (SeatInfoMatrixResult seatInfoMatrix : bean.seat_info.matrix) {
            String xy = seatInfoMatrix.x + "," + seatInfoMatrix.y;
            if (tag.equals(xy)) {
                return seatInfoMatrix;
            }
        }
        return null;
    }

    /**
     * createSeatLayout reads rage and matrix without null checks, so this test must pass before it
     * runs.
     */
    private boolean hasSeatLayout(ClassesInfoResult classesInfo) {
        return (classesInfo != null
                && classesInfo.is_choose_seat == 1
                && classesInfo.seat_info != null
                && classesInfo.seat_info.rage != null && classesInfo.seat_info.matrix != null && !classesInfo.seat_info.matrix.isEmpty());
    }

    /**
     * The order of steps matters. The seat grid is built before the stop check. The business_mode
     * 2 block comes after the ticket rows, so it overrides them and hides both the count rows and
     * the seats.
     */
    private void showClassesInfo(ClassesInfoResult classesInfo) {
        tv_child_tips.setText(classesInfo.children_choose_tips);
        if (hasSeatLayout(classesInfo)) {
            createSeatLayout(classesInfo);
            ll_seat.setVisibility(View.VISIBLE);
        } else {
            ll_seat.setVisibility(View.GONE);
        }
        // A stopped trip closes the screen and skips all remaining setup.
        if (classesInfo.isStopClasses()) {
            showToast("该班次已停班，请您选择其它班次");
            finishWithAnim();
            return;
        }

        if (classesInfo.classes_type == 2) {
            mSelectTimeShowTv.setHint("请选择出行时段，并确保该时段内随时可乘车");
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            mSelectTimeLayout.setVisibility(View.VISIBLE);
        } else {
            mSelectTimeShowTv.setHint("");
        }

        // Only a single booking span fills in the time text, as the start date followed by
        // "begin-end".
        if (classesInfo.booking_time_span != null && classesInfo.booking_time_span.size() == 1) {
            mSelectScrollTimeDuration = classesInfo.booking_time_span.get(0).booking_time_begin + "-" + classesInfo.booking_time_span.get(0).booking_time_end;
            mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            if (classesInfo.classes_type == 3) {
            } else {
            }
        }
        // A non-empty mRebook_order_id selects the rebooking layout. It differs from a new booking
        // only in also hiding ll_authentication for real-name trips, and tv_add_relevance
        // otherwise.
        if (!TextUtils.isEmpty(mRebook_order_id)) {//改签的情况
            if (classesInfo.isAuthAutoNym()) {
                ll_authentication.setVisibility(View.GONE);
                ll_authentication_root.setVisibility(View.VISIBLE);
                ll_unauthentication.setVisibility(View.GONE);
            } else {
                ll_authentication_root.setVisibility(View.GONE);
                ll_unauthentication.setVisibility(View.VISIBLE);
                tv_add_relevance.setVisibility(View.GONE);
                if (classesInfo.isSellBabyTicket()) {
                    rl_baby.setVisibility(View.VISIBLE);
                    tv_baby_tips.setVisibility(View.VISIBLE);
                } else {
                    rl_baby.setVisibility(View.GONE);
                    tv_baby_tips.setVisibility(View.GONE);
                }
                // If child or baby tickets are sold, the first count row is labelled 成人. Otherwise
                // a single 票数 row is shown with its tip.
                if (classesInfo.isSellChildrenTicket() || classesInfo.isSellBabyTicket()) {
                    tv_child_tips.setVisibility(View.VISIBLE);
                    tv_actual_lable.setText("成人");
                    tv_actual_tips.setVisibility(View.GONE);
                    if (!classesInfo.isSellChildrenTicket()) {
                        rl_child.setVisibility(View.GONE);
                    } else {
                        rl_child.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_child_tips.setVisibility(View.GONE);
                    rl_child.setVisibility(View.GONE);
                    tv_actual_lable.setText("票数");
                    tv_actual_tips.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (classesInfo.isAuthAutoNym()) {
                ll_authentication_root.setVisibility(View.VISIBLE);
                ll_unauthentication.setVisibility(View.GONE);
            } else {
                ll_authentication_root.setVisibility(View.GONE);
                ll_unauthentication.setVisibility(View.VISIBLE);
                if (classesInfo.isSellBabyTicket()) {
                    rl_baby.setVisibility(View.VISIBLE);
                    tv_baby_tips.setVisibility(View.VISIBLE);
                } else {
                    rl_baby.setVisibility(View.GONE);
                    tv_baby_tips.setVisibility(View.GONE);
                }
                if (classesInfo.isSellChildrenTicket() || classesInfo.isSellBabyTicket()) {
                    tv_child_tips.setVisibility(View.VISIBLE);
                    tv_actual_lable.setText("成人");
                    tv_actual_tips.setVisibility(View.GONE);
                    if (!classesInfo.isSellChildrenTicket()) {
                        rl_child.setVisibility(View.GONE);
                    } else {
                        rl_child.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_child_tips.setVisibility(View.GONE);
                    rl_child.setVisibility(View.GONE);
                    tv_actual_lable.setText("票数");
                    tv_actual_tips.setVisibility(View.VISIBLE);
                }
            }
        }
        if (classesInfo.business_mode == 2) {
            ll_unauthentication.setVisibility(View.GONE);
            ll_seat.setVisibility(View.GONE);
        }

        if (classesInfo.classes_type == 2 && !TextUtils.isEmpty(classesInfo.send_start_time) && !TextUtils.isEmpty(classesInfo.send_end_time)) {
            mSelectTimeLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(classesInfo.subscribe_advance_time)) {
                // The smaller prompt text is used only when an advance-booking time is present.
                mPromptTv.setTextSize(12);
            }
        }
    }

    /**
     * Total = adults × adult price + children × child price, computed on decimal strings. Example:
     * 2 × 30 + 1 × 15 = 75. Babies add nothing here.
     */
    private String getTotalMoney() {
        return MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(mAdultCount + "", mAdultPrice), MoneyCalculateUtils.multiply(mChildrenCount + "", mChildrenPrice));
    }

    /**
     * business_mode 2 never counts as having no passengers.
     */
    private boolean isNoPassengerSelected() {
        boolean isNoPas = false;
        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
            return isNoPas;
        }
        isNoPas = getNumberPassengers() == 0 ? true : false;
        return isNoPas;
    }

    /**
     * 返回乘车人数（成人与儿童之和）
     */
    public int getNumberPassengers() {
        // business_mode 2 takes the count from passenger_seats. Real-name trips count selected
        // passengers of type 0 as children and type 1 as adults, and ignore any other type.
        // Otherwise the two count fields are read. Carried babies are never counted.
        int adultCount = 0;
        int childrenCount = 0;
        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
            return Utils.toInt(mCurrentBean.passenger_seats);
        }
        if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {//实名制购票情况
            for (final CustomerPassengerGetListResult bean : selectedPassenger) {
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

    /**
     * 计算应付金额并显示，再按乘车人数调整已选座位
     */
    private void calculationTotalPriceByCoupon() {
        // belong_type 2 applies the enterprise discount as a multiplier, and other types subtract
        // the coupon. Example: a total of 100 becomes 80 with a discount of 0.8, or 90 with a
        // coupon of 10. deleteSeat runs last so the seats match the current passenger count.
        if (mCurrentBean == null) {
            return;
        }
        String payPrice = "";
        if (mCurrentBean != null && belong_type == 2) {//企业优惠
            payPrice = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
        } else {

            payPrice = MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
        }
        mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), payPrice));
        deleteSeat();
    }

}
