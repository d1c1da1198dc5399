package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;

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
 * Care-mode order screen for a bus class. It holds the passenger counts, the optional seat map and
 * the amount to pay.
 */
public class TcuBusCreateOrderCareModeActivity extends DefaultActivity {

    // 对号入座提示
    @BindView(R.id.tv_seat_tips)
    TextView tv_seat_tips;

    // 是否购买儿童票提示
    @BindView(R.id.tv_child_tips)
    TextView tv_child_tips;

    // 横行布局父布局
    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;
    // 竖行布局父布局
    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;

    // 实际付款
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;
    // 用户认证
    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;

    // 用户未认证
    @BindView(R.id.ll_unauthentication)
    LinearLayout ll_unauthentication;

    // 行程提示
    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;

    // 选中的乘车人
    private List<CustomerPassengerGetListResult> selectedPassenger
            = new ArrayList<>();

    // 总共支付多少,不包括优惠的价格
    private String mTotalMoney = "0.00";

    // 显示儿童票的套餐
    @BindView(R.id.rl_child)
    RelativeLayout rl_child;
    // 成人实际标签
    @BindView(R.id.tv_actual_lable)
    TextView tv_actual_lable;

    // 婴儿票tips
    @BindView(R.id.tv_baby_tips)
    TextView tv_baby_tips;

    // 实际tips
    @BindView(R.id.tv_actual_tips)
    TextView tv_actual_tips;


    // 婴儿标签
    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;
    // 选座布局
    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;


    // 儿童数量
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    // 成人数量
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    // 婴儿数量
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;


    // 儿童人数
    private int mChildrenCount;

    // 选中的滚动时段
    private String mSelectScrollTimeDuration;


    // 选择时间布局
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;
    // 班车，选择的时间段
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;

    // 选中的优惠券金额
    private String mCouponAmount;


    private ClassesInfoResult mCurrentBean;



    // 儿童数量
    private int childrenCount() {
        // In auto-authenticated mode the count comes from the selected passengers, where type 0 is
        // a child. Otherwise it is read from the on-screen counter.
        if (mCurrentBean.isAuthAutoNym()) {
            int childNum = 0;
            for (CustomerPassengerGetListResult item : selectedPassenger) {
                if (item.type != null && item.type == 0) {
                    childNum++;
                }
            }
            return childNum;
        }
        return Utils.toInt(tv_children_count.getText().toString());
    }
    // 婴儿数量
    private int babyCount() {
        if (mCurrentBean.isAuthAutoNym()) {
            int babyCount = 0;
            for (CustomerPassengerGetListResult item : selectedPassenger) {
                // An adult (type 1) carrying a baby counts as one baby.
                if (item.type != null
                        && item.type == 1
                        && item.is_carry_baby == 1) {
                    babyCount++;
                }
            }
            return babyCount;
        }
        return Utils.toInt(tv_baby_count.getText().toString());
    }



    // 需要删除的座位
    private void deleteSeat(){
        // 选中的座位个数大于了乘车人数,需要删除
        int amount = getSumCount();
        // Keeps the seats chosen first and resets the icons of the rest. For example, with 3 seats
        // selected and getSumCount() at 2, the third seat goes back to unselected.
        if (amount < selectedList.size()){
            // 需要保留的座位
            List<SeatInfoMatrixResult> result = new ArrayList<>();
            for (int i = 1; i <= selectedList.size(); i++){
                if (i > amount){
                    SeatInfoMatrixResult seat =
                            selectedList.get(i-1);
                    if (seat != null){
                        // 竖
                        if ((mCurrentBean.seat_info.rage.x > 3)
                                && (mCurrentBean.seat_info.rage.y > 4)){
                            ImageView seatView = ll_lengthways_layout.findViewWithTag(seat.x + "," + seat.y);
                            if (seatView != null) {
                                seatView.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                        }else{
                            // 横
                            ImageView seatView =  ll_transverse_layout.findViewWithTag(seat.x + "," + seat.y);
                            if (seatView != null) {
                                seatView.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                        }
                    }
                }else{
                    result.add(selectedList.get(i-1));
                }
            }
            selectedList.clear();
            selectedList.addAll(result);
        }
        setSeatTips();
    }




    private int getAvailableSeats() {
        if (mCurrentBean.seat_info == null || mCurrentBean.seat_info.matrix == null) {
            // Without seat info there are zero available seats. Only seats with sell_status 1 are
            // counted.
            return 0;
        }
        int amount = 0;
        List<SeatInfoMatrixResult> list = mCurrentBean.seat_info.matrix;
        if (list != null && list.size() != 0) {
            for (SeatInfoMatrixResult item : list) {
                if (item.sell_status == 1) {
                    amount++;
                }
            }
        }
        return amount;
    }

    // 选中的座位点击事件
    private void chooseSeat(final ClassesInfoResult bean, final ImageView imageView) {
        // 需要选座位
        SeatInfoMatrixResult seatInfoByXy = getSeatInfoByXy(imageView.getTag().toString(), bean);
        // 判断是已经选中的状态
        if (isExist(seatInfoByXy)) {
            // 改为未选中的状态
            selectedList.remove(seatInfoByXy);
            if (bean.seat_info.rage.x > 3
                    && bean.seat_info.rage.y > 4) {
                imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
            }else{
                imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
            }
        } else {
            // 当前选中的座位数等于 乘车人数
            if (selectedList.size() >= getSumCount()) {
                showToast("所选座位数不能大于乘车人数量");
                return;
            }
            // 儿童数不为0， 且类型为副驾驶
            if (childrenCount() > 0 && seatInfoByXy.type != null && seatInfoByXy.type == 1) {
                showToast("儿童不能坐副驾驶!");
            }

            // 婴儿
            if (Utils.toInt(tv_baby_count.getText().toString()) > 0 &&
                    seatInfoByXy.type != null && seatInfoByXy.type == 1) {
                showToast("携童不能坐副驾驶!");
            }
            // 儿童和婴儿都不为0，且座位类型为副驾驶
            if (childrenCount() > 0 &&
                    seatInfoByXy.type != null
                    && seatInfoByXy.type == 1 &&
                    Utils.toInt(tv_baby_count.getText().toString()) > 0) {
                showToast("儿童和携童不能坐副驾驶!");
            }
            // 加入改为已选中的状态
            selectedList.add(seatInfoByXy);
            if (bean.seat_info.rage.x > 3
                    && bean.seat_info.rage.y > 4) {
                imageView.setImageResource(R.mipmap.icon_car_seat_yxz_s);
            }else{
                imageView.setImageResource(R.mipmap.icon_car_seat_yxz);
            }
        }
        setSeatTips();
    }

    private void setSeatTips() {
        if (selectedList != null && selectedList.size() > 0) {
            // For example, seats 3 and 5 give "3号,5号", shown in red inside the tip.
            String seatStr = "";
            for (SeatInfoMatrixResult item : selectedList) {
                if (seatStr == "") {
                    seatStr = item.no + "号";
                } else {
                    seatStr = seatStr + "," + item.no + "号";
                }
            }
            tv_seat_tips.setText(Html.fromHtml("您已选<font color='#FF5250'>" + seatStr + "</font>座位，请上车时对号入座!"));
            tv_seat_tips.setVisibility(View.VISIBLE);
        } else {
            tv_seat_tips.setVisibility(View.GONE);
        }
    }


    private boolean isExist(SeatInfoMatrixResult seatInfoByXy) {
        boolean isHas = false;
        if (selectedList == null || selectedList.size() == 0) {
            return isHas;
        }
        for (SeatInfoMatrixResult item : selectedList) {
            String itemXyStr = item.x + "," + item.y;
            String newXyStr = seatInfoByXy.x + "," + seatInfoByXy.y;
            // Matches by coordinates rather than by instance, and keeps scanning after a match.
            if (itemXyStr.equals(newXyStr)) {
                isHas = true;
            }
        }
        return isHas;
    }



    // 横排座位布局
    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;

    // 选中的座位
    private List<SeatInfoMatrixResult> selectedList
            = new ArrayList<>();

    // 创建座位布局
    private void createSeatLayout(final ClassesInfoResult bean) {
        // 清空选中的座位
        selectedList.clear();
        // Only seat_info is null-checked here, and rage is used directly. Callers must check rage
        // first, as showClassesInfo does through hasSeatLayout.
        if (bean.seat_info  == null){
            return;
        }

        // 竖排
        if ((bean.seat_info.rage.x > 3)
                && (bean.seat_info.rage.y > 4)) {
            ll_transverse_layout.setVisibility(View.GONE);
            ll_lengthways_layout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams margingLayoutParams;
            int imageWidth = (int)(DeviceInfo.getScreenWidth(this) * 0.6) / 4;
            if (bean.seat_info.rage.y  > 4){
                // Column width is 60% of the screen split five ways. For example, a 1080 px screen
                // gives (int)648 / 5 = 129 px.
                imageWidth  = (int)(DeviceInfo.getScreenWidth(this) * 0.6) / 5;
                margingLayoutParams = new LinearLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }else{
                imageWidth  = (int)(DeviceInfo.getScreenWidth(this) * 0.6) / 4;
                margingLayoutParams = new LinearLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 25), DisplayUtil.dip2px(this, 25));
            // Margins are raw pixels, unlike the 25 dp icon size.
            imageLayoutParams.setMargins(0, 20, 0, 20);



            for (int i = 0; i < bean.seat_info.rage.x; i++) {
                // 竖行的layout
                LinearLayout layout = new LinearLayout(this);
                layout.setLayoutParams(margingLayoutParams);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                ll_lengthways_layout.addView(layout);
                for (int j = 0; j < bean.seat_info.rage.y; j++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(imageLayoutParams);
                    // Seats start disabled, so the click listener does nothing. setSeatImg enables
                    // only seats with sell_status 1, so sold seats and the driver seat stay
                    // unclickable.
                    imageView.setEnabled(false);
                    // The tag "x,y" must match the matrix entry's x and y text. setSeatImg,
                    // getSeatInfoByXy, isExist and deleteSeat all look seats up by this string.
                    imageView.setTag((i + 1) + "," + (j + 1));
                    final ImageView finalImageView = imageView;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseSeat(bean, finalImageView);
                        }
                    });
                    // 竖行渲染
                    layout.addView(imageView);
                }
            }
            // 设置座位
            setSeatImg(bean, ll_lengthways_layout);
        } else {
            int amount = 3;
            if (bean.seat_info.rage.x <= 2) {
                amount = 3;
                // Strip width is 60% of the screen split three ways for up to two rows, and five
                // ways otherwise. For example, 1080 px gives 216 px or 129 px.
                amount = (int)(DeviceInfo.getScreenWidth(this) * 0.6) / amount;
            }else {
                amount = 5;
                amount = (int)(DeviceInfo.getScreenWidth(this) * 0.6) / amount;
            }
            // 竖行的layout
            LinearLayout.LayoutParams margingLayoutParams = new LinearLayout.LayoutParams(amount, DisplayUtil.dip2px(this, 110));

            LinearLayout.LayoutParams imageLayoutParams = null;
            // 行数大于3时减小座位图标
            if (bean.seat_info.rage.x > 3) {
                imageLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 20), DisplayUtil.dip2px(this, 20));
                imageLayoutParams.setMargins(0, 10, 0, 10);
            } else {
                imageLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 25), DisplayUtil.dip2px(this, 25));
                imageLayoutParams.setMargins(0, 20, 0, 20);
                // 列数不超过3时加宽
                if (bean.seat_info.rage.y <= 3) {
                    // With at most three columns, each strip gets 60 extra raw pixels.
                    margingLayoutParams = new LinearLayout.LayoutParams(amount + 60, DisplayUtil.dip2px(this, 110));
                } else {
                    margingLayoutParams = new LinearLayout.LayoutParams(amount, DisplayUtil.dip2px(this, 110));
                }
            }
            ll_transverse_layout.setVisibility(View.VISIBLE);
            ll_lengthways_layout.setVisibility(View.GONE);
            // 循环 座位的列数
            for (int i = 0; i < bean.seat_info.rage.y; i++) {
                // 竖行的layout
                LinearLayout layout = new LinearLayout(this);
                layout.setLayoutParams(margingLayoutParams);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                ll_seat_layout.addView(layout);

                // 循环 座位的行数  最后一行开始渲染
                for (int j = bean.seat_info.rage.x; j > 0; j--) {
                    ImageView imageView = new ImageView(this);
                    final ImageView finalImageView = imageView;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseSeat(bean, finalImageView);
                        }
                    });
                    imageView.setLayoutParams(imageLayoutParams);
                    // Starts disabled. setSeatImg enables it only for an unsold seat, and only
                    // then can the click listener fire.
                    imageView.setEnabled(false);
                    // The tag is "x,y" with x counted from rage.x down to 1. Each vertical strip
                    // holds one y value, with the last row at the top. Keep the same format as the
                    // matrix lookups.
                    String tag = j + "," + (i + 1);
                    imageView.setTag(tag);
                    // 横行渲染
                    layout.addView(imageView);
                }
            }
            setSeatImg(bean, ll_seat_layout);
        }
    }

    /**
     * 渲染座位图标
     *
     * @param bean
     * @param layout
     */
    private void setSeatImg(ClassesInfoResult bean, LinearLayout layout) {
        // 有座位矩阵信息
        if (bean != null && bean.seat_info != null &&
                bean.seat_info.matrix != null) {
            for (SeatInfoMatrixResult item : bean.seat_info.matrix) {
                String tag = item.x + "," + item.y;
                ImageView imageView = layout.findViewWithTag(tag);
                if (imageView != null) {
                    if (item.type != null && item.type == 0) {
                        imageView.setImageResource(R.mipmap.icon_car_eat_jsw);
                        // 是否翻转90度
                        if ((bean.seat_info.rage.x > 3)
                                && (bean.seat_info.rage.y > 4)){
                            continue;
                        }
                        // The driver icon is rotated only in the horizontal layout. The vertical
                        // layout uses it as is.
                        imageView.setRotation(-90);
                    } else {
                        // 未售出
                        if (item.sell_status == 1) {
                            if ((bean.seat_info.rage.x > 3)
                                    && (bean.seat_info.rage.y > 4)) {
                                imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                            }else {
                                imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                            imageView.setEnabled(true);
                        }
                        // 已售出
                        else if (item.sell_status == 2) {
                            if ((bean.seat_info.rage.x > 3)
                                    && (bean.seat_info.rage.y > 4)) {
                                imageView.setImageResource(R.mipmap.icon_car_seat_fj_s);
                            } else {
                                imageView.setImageResource(R.mipmap.icon_car_seat_fj);
                            }
                        }
                    }
                }
            }
        }
    }

    private SeatInfoMatrixResult getSeatInfoByXy(String s, ClassesInfoResult bean) {
        for (SeatInfoMatrixResult item : bean.seat_info.matrix) {
            String newStr = item.x + "," + item.y;
            if (s.equals(newStr)) {
                return item;
            }
        }
        // Returns null when no matrix entry has this "x,y".
        return null;
    }

    private boolean hasSeatLayout(ClassesInfoResult bean) {
        if (bean == null) {
            return false;
        }
        // A seat map needs seat choice enabled (is_choose_seat 1), a rage and a non-empty matrix.
        if (bean.is_choose_seat == 1
                && bean.seat_info != null
                && bean.seat_info.rage != null
                && bean.seat_info.matrix != null
                && (!bean.seat_info.matrix.isEmpty())) {
            return true;
        }
        return false;
    }

    private void showClassesInfo(final ClassesInfoResult bean) {

        tv_child_tips.setText(bean.children_choose_tips);

        // 存在座位布局图
        if (hasSeatLayout(bean)) {
            // 创建座位布局
            createSeatLayout(bean);
            ll_seat.setVisibility(View.VISIBLE);
        } else {
            ll_seat.setVisibility(View.GONE);
        }
        // 班车已停售
        if (bean.isStopClasses()) {
            // The seat layout is already built at this point. A stopped class closes the screen
            // and skips the rest of the setup.
            showToast("该班次已停班，请您选择其它班次");
            finishWithAnim();
            return;
        }

        // ScrollTime 滚动时间调度
        if (bean.classes_type == 2) {
            mSelectTimeShowTv.setHint("请选择出行时段，并确保该时段内随时可乘车");
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            mSelectTimeLayout.setVisibility(View.VISIBLE);
        }


        List<ClassesInfoResult.BookIngTimeSpan> bookingTimeSpans = bean.booking_time_span;


        // 只有一种时间段
        if (bookingTimeSpans != null && bookingTimeSpans.size() == 1) {
            // A single booking span is preselected as "begin-end", so the user does not have to
            // pick one.
            ClassesInfoResult.BookIngTimeSpan item = bookingTimeSpans.get(0);
            mSelectScrollTimeDuration = item.booking_time_begin + "-" + item.booking_time_end;
            mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
            mSelectTimeShowTv.setVisibility(View.VISIBLE);

            // 滚动时间
            if (bean.classes_type == 2) {
            }

        }

        //  自动认证
        if (bean.isAuthAutoNym()) {
            ll_authentication_root.setVisibility(View.VISIBLE);
            ll_unauthentication.setVisibility(View.GONE);
        } else {
            ll_authentication_root.setVisibility(View.GONE);
            ll_unauthentication.setVisibility(View.VISIBLE);
            // 出售婴儿票
            if (bean.isSellBabyTicket()) {
                rl_baby.setVisibility(View.VISIBLE);
                tv_baby_tips.setVisibility(View.VISIBLE);
            }else{
                rl_baby.setVisibility(View.GONE);
                tv_baby_tips.setVisibility(View.GONE);
            }

            if (bean.isSellChildrenTicket()
                    || bean.isSellBabyTicket()
                    ) {
                tv_child_tips.setVisibility(View.VISIBLE);
            }else{
                tv_child_tips.setVisibility(View.GONE);
            }


            // The label reads 成人 only when child or baby tickets are on sale. Otherwise the
            // counter is a plain ticket count and the extra tip is shown.
            if (bean.isSellChildrenTicket() || bean.isSellBabyTicket()){
                tv_actual_lable.setText("成人");
                tv_actual_tips.setVisibility(View.GONE);
            }else{
                tv_actual_lable.setText("票数");
                tv_actual_tips.setVisibility(View.VISIBLE);
            }

            // 卖儿童票
            if (bean.isSellChildrenTicket()) {
                rl_child.setVisibility(View.VISIBLE);
            } else {
                rl_child.setVisibility(View.GONE);
            }

        }


        // Must come after the authentication and seat blocks above, because it overrides the
        // visibility they set.
        if (bean.business_mode == 2){
            ll_unauthentication.setVisibility(View.GONE);
            ll_seat.setVisibility(View.GONE);
        }

        if (bean.classes_type == 2) {
            if (!TextUtils.isEmpty(bean.send_start_time)
                    &&  !TextUtils.isEmpty(bean.send_end_time)) {
                mSelectTimeLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.subscribe_advance_time)){
                    // The one-argument setTextSize is in sp.
                    mPromptTv.setTextSize(12);
                }
            }
        }
    }




    // 拼车成人价格
    private String mAdultPrice = "";
    // 拼车儿童价格
    private String mChildrenPrice = "";


   private String getTotalMoney() {
        // The total uses the mAdultCount and mChildrenCount fields, not the counted passengers.
        // For example, 2 adults at 30.00 and 1 child at 15.00 give 75.00.
        String adultMoney = MoneyCalculateUtils.multiply(mAdultCount + "", mAdultPrice);
        String childrenMoney = MoneyCalculateUtils.multiply(mChildrenCount + "", mChildrenPrice);
        return MoneyCalculateUtils.addition(adultMoney, childrenMoney);
    }

    // 乘车人数(成人+儿童)
    public int getNumberPassengers() {
        // Business mode 2 takes the count from passenger_seats and ignores the selected passengers
        // and the counters.
        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
            return Utils.toInt(mCurrentBean.passenger_seats);
        }
        int adultNum;
        int childNum;
        if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
            adultNum = 0;
            childNum = 0;
            // Babies are not counted. Passengers whose type is null or other than 0 or 1 are
            // skipped.
            for (CustomerPassengerGetListResult item : selectedPassenger) {
                if (item.type != null && item.type == 0) {
                    childNum++;
                } else if (item.type != null && item.type == 1) {
                    adultNum++;
                }
            }
        } else {
            adultNum = Utils.toInt(tv_adult_count.getText().toString());
            childNum = Utils.toInt(tv_children_count.getText().toString());
        }
        return adultNum + childNum;
    }




    // 成人数量
    private int mAdultCount = 1;

    private void calculationTotalPriceByCoupon() {
        // 计算票价
        if (mCurrentBean == null) {
            return;
        }
        String actualMoney = "";
        // 企业支付
        if (mCurrentBean != null && belong_type == 2) {
            // 企业支付,总价乘以企业折扣
            String moneyTotal = mTotalMoney;
            actualMoney = MoneyCalculateUtils.multiply(moneyTotal, mCurrentBean.enterprise_discount);
            // 个人支付,需要减掉优惠金额
        } else {
            String totalMoney = mTotalMoney;
            actualMoney = MoneyCalculateUtils.subtract(totalMoney, mCouponAmount);
        }
        mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), actualMoney));
        // Runs on every price update, so seats beyond getSumCount() are released here.
        deleteSeat();
    }

    // 支付方  1-个人  2-企业
    private int belong_type = 1;

}
