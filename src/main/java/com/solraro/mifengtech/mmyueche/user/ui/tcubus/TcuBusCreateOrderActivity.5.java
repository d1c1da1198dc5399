package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import java.util.ArrayList;
import java.util.List;

/**
 * Order-creation screen for the bus booking flow.
 */
public class TcuBusCreateOrderActivity extends DefaultActivity {

    private ClassesInfoResult mCurrentBean;     //车次数据/小班的数据

    //选中的乘车人
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();

    //成人/儿童信息
    private String mTotalMoney = "0.00";           //总价格
    /**
     * The adult count starts at 1, so a fresh order is priced for one adult.
     */
    private int mAdultCount = 1;                   //成人数量
    private int mChildrenCount;                    //儿童数量
    private String mAdultPrice = "";               //成人价格
    private String mChildrenPrice = "";            //儿童价格
    private String mCouponAmount;                  //优惠金额
    /**
     * The value 2 switches calculationTotalPriceByCoupon to enterprise-discount pricing.
     */
    private int belong_type = 1;
    private String mSelectScrollTimeDuration;      //出发时间段

    @BindView(R.id.rl_child)
    RelativeLayout rl_child;
    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;
    @BindView(R.id.tv_actual_lable)
    TextView tv_actual_lable;
    @BindView(R.id.tv_actual_tips)
    TextView tv_actual_tips;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.tv_baby_tips)
    TextView tv_baby_tips;
    @BindView(R.id.tv_child_tips)
    TextView tv_child_tips;

    @BindView(R.id.layout_stroke_confirm_changed_time_root)   //选择时间的布局
            LinearLayout mSelectTimeLayout;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)     //下单时间标题
            TextView mSelectTimeTitleTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)     //下单时间
            TextView mSelectTimeShowTv;

    @BindView(R.id.tv_stroke_confirm_total_price)         //总价
            TextView mTotalPrice;
    @BindView(R.id.tv_stroke_prompt)        //提示
            TextView mPromptTv;
    @BindView(R.id.tv_seat_tips)        //提示
            TextView tv_seat_tips;

    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();        //已经选中的列表

    /**
     * 选择座位
     */
    private void chooseSeat(final ClassesInfoResult seat, final ImageView iv) {
        // The tag holds "x,y" in the same format as the matrix coordinates. The lookup returns the
        // matrix entry itself, so the same object is later added to and removed from selectedList.
        SeatInfoMatrixResult view = getSeatInfoByXy(iv.getTag().toString(), seat);
        if (isExist(view)) {
            selectedList.remove(view);
            // Seat maps with more than 3 columns and more than 4 rows use the "_s" icon set. This
            // same test appears in createSeatLayout and setSeatImg, and all three must stay in
            // step.
            if (seat.seat_info.rage.x > 3 && seat.seat_info.rage.y > 4) {
                iv.setImageResource(R.mipmap.icon_car_seat_wxz_s);
            } else {
                iv.setImageResource(R.mipmap.icon_car_seat_wxz);
            }
        } else {
            // The cap is checked only when adding, so deselecting always works. The number of
            // selected seats never exceeds getSumCount().
            if (selectedList.size() >= getSumCount()) {
                showToast("所选座位数不能大于乘车人数量");
                return;
            }
            // These toasts only warn. The front-passenger seat (type 1) is still added below even
            // when the order has children or carried infants.
            if (childrenCount() > 0 && view.type != null && view.type == 1) {
                showToast("儿童不能坐副驾!");
            }
            if (Utils.toInt(tv_baby_count.getText().toString()) > 0 && view.type != null && view.type == 1) {
                showToast("携童不能坐副驾!");
            }
            if (childrenCount() > 0 && view.type != null && view.type == 1
                    && Utils.toInt(tv_baby_count.getText().toString()) > 0) {
                showToast("儿童和携童不能坐副驾!");
            }

            selectedList.add(view);
            if (seat.seat_info.rage.x > 3 && seat.seat_info.rage.y > 4) {
                iv.setImageResource(R.mipmap.icon_car_seat_yxz_s);
            } else {
                iv.setImageResource(R.mipmap.icon_car_seat_yxz);
            }
        }
        //提示信息
        setSeatTips();
    }

    private void setSeatTips() {
        String no = "";
        if (this.selectedList != null && this.selectedList.size() > 0) {
            for (SeatInfoMatrixResult result : selectedList) {
                // The reference comparison is true only on the first pass, while no is still the
                // literal it was initialised with; every append makes a new String. For example,
                // seats 3 and 5 give "3号,5号".
                if (no == "") {
                    no = result.no + "号";
                } else {
                    no = no + "," + result.no + "号";
                }
            }
            tv_seat_tips.setText(Html.fromHtml("您已选<font color='#FF5250'>" + no + "</font>座位，请上车时对号入座!"));
            tv_seat_tips.setVisibility(View.VISIBLE);
        } else {
            tv_seat_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Seats match by x,y coordinates, not by object identity.
     */
    private boolean isExist(SeatInfoMatrixResult view) {
        if (this.selectedList == null || this.selectedList.size() == 0) {
            return false;
        }
        for (final SeatInfoMatrixResult result : this.selectedList) {
            if ((result.x + "," + result.y).equals(view.x + "," + view.y)) {
                return true;
            }
        }
        return false;
    }

    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;
    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;
    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;
    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;
    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;
    @BindView(R.id.ll_unauthentication)
    LinearLayout ll_unauthentication;

    /**
     * 创建车辆图
     */
    private void createSeatLayout(final ClassesInfoResult data) {
        // Clears choices from an earlier bean, so they are not counted against the seat cap in
        // chooseSeat.
        selectedList.clear();

        if (data.seat_info == null) {
            return;
        }
        // Large vehicles get one vertical strip per x column, with that column's y seats stacked
        // inside it.
        if (data.seat_info.rage.x > 3 && data.seat_info.rage.y > 4) {
            ll_transverse_layout.setVisibility(View.GONE);
            ll_lengthways_layout.setVisibility(View.VISIBLE);
            // On a 1080px-wide screen this is 648/5 = 129px per strip. The enclosing check already
            // ensures y > 4 here.
            int a = (int) (DeviceInfo.getScreenWidth(this) * 0.6) / 4;
            if (data.seat_info.rage.y > 4) {
                a = (int) (DeviceInfo.getScreenWidth(this) * 0.6) / 5;
            }
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(a, ViewGroup.LayoutParams.WRAP_CONTENT);   //加载座位

            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 25), DisplayUtil.dip2px(this, 25));   //加载座位图标
            // The margins are raw pixels, while the icon size is converted from dp.
            param2.setMargins(0, 20, 0, 20);

            for (int i = 0; i < data.seat_info.rage.x; i++) {
                LinearLayout ll = new LinearLayout(this);
                ll.setLayoutParams(param1);
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setGravity(Gravity.CENTER);

                for (int j = 0; j < data.seat_info.rage.y; j++) {
                    final ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(param2);
                    // Every seat starts disabled, so it gets no clicks. setSeatImg enables only
                    // seats with sell_status 1, which means only those ever reach chooseSeat.
                    imageView.setEnabled(false);
                    // The 1-based "x,y" tag must match seat.x + "," + seat.y for findViewWithTag
                    // and getSeatInfoByXy.
                    imageView.setTag((i + 1) + "," + (j + 1));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chooseSeat(data, imageView);
                        }
                    });
                    ll.addView(imageView);
                }
                ll_lengthways_layout.addView(ll);
            }
            setSeatImg(data, ll_lengthways_layout);
            return;
        }

        // On a 1080px screen this is 648/5 = 129px per strip, or 648/3 = 216px when there are at
        // most 2 columns.
        int a = (int) (DeviceInfo.getScreenWidth(this) * 0.6) / 5;
        if (data.seat_info.rage.x <= 2) {
            a = (int) (DeviceInfo.getScreenWidth(this) * 0.6) / 3;
        }
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(a, DisplayUtil.dip2px(this, 110));   //加载座位
        LinearLayout.LayoutParams param2;   //加载座位图标
        if (data.seat_info.rage.x > 3) {   //大于三列
            param2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 20), DisplayUtil.dip2px(this, 20));   //加载座位图标
            param2.setMargins(0, 10, 0, 10);
        } else {
            param2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 25), DisplayUtil.dip2px(this, 25));   //加载座位图标
            param2.setMargins(0, 20, 0, 20);
            if (data.seat_info.rage.y <= 3) {
                // Layouts with at most 3 columns and at most 3 rows get 60 extra pixels per strip,
                // e.g. 216 becomes 276.
                a = a + 60;
                param1 = new LinearLayout.LayoutParams(a, DisplayUtil.dip2px(this, 110));   //加载座位
            } else {
                param1 = new LinearLayout.LayoutParams(a, DisplayUtil.dip2px(this, 110));   //加载座位
            }
        }
        ll_transverse_layout.setVisibility(View.VISIBLE);
        ll_lengthways_layout.setVisibility(View.GONE);

        // In the transverse layout there is one strip per y row. x counts down inside each strip,
        // so the highest x is drawn at the top.
        for (int i = 0; i < data.seat_info.rage.y; i++) {
            LinearLayout ll = new LinearLayout(this);
            ll.setLayoutParams(param1);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setGravity(Gravity.CENTER);

            for (int j = data.seat_info.rage.x; j > 0; j--) {
                final ImageView imageView = new ImageView(this);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        chooseSeat(data, imageView);
                    }
                });
                imageView.setLayoutParams(param2);
                imageView.setEnabled(false);
                imageView.setTag(j + "," + (i + 1));
                ll.addView(imageView);
            }
            ll_seat_layout.addView(ll);
        }
        setSeatImg(data, ll_seat_layout);
    }

    private void setSeatImg(ClassesInfoResult data, LinearLayout linearLayout) {
        if (data == null || data.seat_info == null || data.seat_info.matrix == null) {
            return;
        }
        for (SeatInfoMatrixResult seat : data.seat_info.matrix) {
            ImageView imageView = (ImageView) linearLayout.findViewWithTag(seat.x + "," + seat.y);
            if (imageView != null) {

                // Type 0 is shown with its own icon but is never enabled, so it can't be chosen.
                // In the transverse layout it is rotated -90 degrees.
                if (seat.type != null && seat.type == 0) {
                    imageView.setImageResource(R.mipmap.icon_car_eat_jsw);
                    if (data.seat_info.rage.x > 3 && data.seat_info.rage.y > 4) {
                    } else {
                        imageView.setRotation(-90);
                    }
                } else {
                    // Seats with sell_status 2 get their own icon and stay disabled. Any other
                    // status keeps the blank image and stays disabled.
                    if (seat.sell_status == 1) {
                        if (data.seat_info.rage.x > 3 && data.seat_info.rage.y > 4) {
                            imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                        } else {
                            imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
                        }
                        imageView.setEnabled(true);
                    } else if (seat.sell_status == 2) {
                        if (data.seat_info.rage.x > 3 && data.seat_info.rage.y > 4) {
                            imageView.setImageResource(R.mipmap.icon_car_seat_fj_s);
                        } else {
                            imageView.setImageResource(R.mipmap.icon_car_seat_fj);
                        }
                    }
                }
            }
        }
    }


    private SeatInfoMatrixResult getSeatInfoByXy(String tag, ClassesInfoResult data) {
        for (SeatInfoMatrixResult seat : data.seat_info.matrix) {
            if (tag.equals(seat.x + "," + seat.y)) {
                return seat;
            }
        }
        // Returns null when no matrix entry has that tag.
        return null;
    }

    /**
     * 是否存在车辆图
     */
    private boolean hasSeatLayout(ClassesInfoResult data) {
        // Each check guards a later dereference: rage is needed to size the layout, and matrix is
        // needed for setSeatImg and getSeatInfoByXy.
        return data != null
                && data.is_choose_seat == 1
                && data.seat_info != null
                && data.seat_info.rage != null
                && data.seat_info.matrix != null
                && !data.seat_info.matrix.isEmpty();
    }

    /**
     * 展示班次/小班信息
     */
    private void showClassesInfo(ClassesInfoResult data) {
        //成人和儿童提示文案
        tv_child_tips.setText(data.children_choose_tips);
        // 是否有车辆选座
        if (hasSeatLayout(data)) {
            // The seat map is built before the stopped check. For a stopped class the screen
            // closes and all setup below is skipped.
            createSeatLayout(data);
            ll_seat.setVisibility(View.VISIBLE);
        } else {
            ll_seat.setVisibility(View.GONE);
        }
        // 班次是否停用
        if (data.isStopClasses()) {
            showToast("该班次已停班，请您选择其它班次");
            finishWithAnim();
            return;
        }
        //如果是小班的下单
        if (data.classes_type == 2) {
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            mSelectTimeTitleTv.setVisibility(View.GONE);
            mSelectTimeLayout.setVisibility(View.VISIBLE);
        }
        //出发时间
        if (data.booking_time_span != null && data.booking_time_span.size() == 1) {
            // A start time is filled in automatically only when there is exactly one span, shown
            // as "begin-end" after the start date.
            mSelectScrollTimeDuration = data.booking_time_span.get(0).booking_time_begin + "-" +
                    data.booking_time_span.get(0).booking_time_end;
            mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            if (data.classes_type != 2) {
                mSelectTimeTitleTv.setVisibility(View.VISIBLE);
            }
        }

        if (data.isAuthAutoNym()) {
            //实名制班次展示
            ll_authentication_root.setVisibility(View.VISIBLE);
            ll_unauthentication.setVisibility(View.GONE);
        } else {
            ll_authentication_root.setVisibility(View.GONE);
            ll_unauthentication.setVisibility(View.VISIBLE);
            //是否售卖携童票
            if (data.isSellBabyTicket()) {
                rl_baby.setVisibility(View.VISIBLE);
                tv_baby_tips.setVisibility(View.VISIBLE);
            } else {
                rl_baby.setVisibility(View.GONE);
                tv_baby_tips.setVisibility(View.GONE);
            }
            if (data.isSellChildrenTicket() || data.isSellBabyTicket()) {
                tv_child_tips.setVisibility(View.VISIBLE);
                tv_actual_lable.setText("成人");
                tv_actual_tips.setVisibility(View.GONE);
                if (!data.isSellChildrenTicket()) {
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
        // This must stay after the branches above. business_mode 2 hides the ticket counters and
        // the seat map even if they were just shown.
        if (data.business_mode == 2) {
            ll_unauthentication.setVisibility(View.GONE);
            ll_seat.setVisibility(View.GONE);
        }
        if (data.classes_type == 2 && !TextUtils.isEmpty(data.send_start_time)
                && !TextUtils.isEmpty(data.send_end_time)) {
            mSelectTimeLayout.setVisibility(View.VISIBLE);
            //预售时间
            if (!TextUtils.isEmpty(data.subscribe_advance_time)) {
                mPromptTv.setTextSize(12);
            }
        }
    }

    /**
     * 计算总价
     */
    private String getTotalMoney() {
        String a, b;
        // The counts are turned into strings because the money helpers take string operands. For
        // example, 2 adults at 30.00 and 1 child at 15.00 give 60 + 15 = 75.
        a = "" + mAdultCount;
        b = "" + mChildrenCount;
        return MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(a, mAdultPrice),
                MoneyCalculateUtils.multiply(b, mChildrenPrice));
    }

    public int getNumberPassengers() {
        // The passenger count comes from three sources, depending on the class: passenger_seats
        // for business_mode 2, the selected passengers for real-name classes, and the on-screen
        // counters otherwise.
        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
            return Utils.toInt(mCurrentBean.passenger_seats);
        } else if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
            int adult = 0;
            int child = 0;
            for (CustomerPassengerGetListResult temp : selectedPassenger) {
                // Type 0 counts as a child and type 1 as an adult. Passengers with a null or any
                // other type are not counted.
                if (temp.type != null && temp.type == 0) {
                    child += 1;
                } else if (temp.type != null && temp.type == 1) {
                    adult += 1;
                }

            }
            return child + adult;
        } else {
            // Reads the adult and child counters as displayed. Text that Utils.toInt can't parse
            // counts as whatever it returns.
            return Utils.toInt(tv_adult_count.getText().toString()) + Utils.toInt(tv_children_count.getText().toString());
        }
    }

    /**
     * 计算优惠后的总额
     */
    private void calculationTotalPriceByCoupon() {
        if (mCurrentBean == null) {
            return;
        }
        String totalPrice = "";
        // With belong_type 2 the total is multiplied by enterprise_discount and the coupon amount
        // is not applied. Otherwise the coupon amount is subtracted.
        if (mCurrentBean != null && belong_type == 2) {
            totalPrice = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
        } else {
            totalPrice = MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
        }
        mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), totalPrice));
        // Runs only after the price text has been updated.
        deleteSeat();
    }
}
