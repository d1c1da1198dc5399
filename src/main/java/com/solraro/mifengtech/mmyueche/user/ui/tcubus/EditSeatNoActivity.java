/*
 * Shows the seat map for one intercity order and lets the rider pick seats again. initLoad reads
 * the order_id extra and fetches the order. On success, the order's seat_info drives
 * createSeatLayout, which builds a grid of ImageViews tagged "x,y" and lets setSeatImg paint each
 * seat and preload seats with sell_status 2 into selectedList. Each tap goes through chooseSeat,
 * which toggles the seat in selectedList up to getSumCount seats and refreshes the tip text with
 * setSeatTips. The confirm button sends the chosen seat numbers with the order_sn to
 * editOrderSeatNo, and the screen closes when the server accepts.
 */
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
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditSeatNoActivity extends DefaultActivity {
    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;
    /**
     * Receives one vertical LinearLayout per y value when the map is drawn sideways, which is the
     * else branch of createSeatLayout.
     */
    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;
    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;
    /**
     * Receives one vertical LinearLayout per x value, used only when rage.x > 3 and rage.y > 4;
     * createSeatLayout shows either this or ll_transverse_layout, never both.
     */
    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;
    @BindView(R.id.tv_seat_tips)
    TextView tv_seat_tips;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    /**
     * createSeatLayout makes this visible at its end, and also on its early return when seat_info
     * is null.
     */
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.rl_nav)
    RelativeLayout rl_nav;

    /**
     * Order detail from getOrderInfo; it stays null until the response arrives, and the passenger
     * count helpers return 0 for null.
     */
    private InterCityCarOrdersInfoResult mInterCityCarOrdersInfoResult;

    /**
     * 已选择座位
     */
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // A true display mode selects the alternate layout, which must define every id the view
        // binding requires.
        if (GlobalData.getInstance().getDisplayMode()){
            return R.layout.actiity_tcubus_edit_seat_no_care_mode;
        }
        return R.layout.actiity_tcubus_edit_seat_no;
    }

    @Override
    public void initLoad() {
        // Hidden until the order response arrives, because getOrderInfo sets the title from the
        // order's areas before showing it.
        rl_nav.setVisibility(View.INVISIBLE);
        String order_id = getIntent().getStringExtra("order_id");
        getOrderInfo(order_id);

        tv_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedList == null || selectedList.size() == 0){
                    showToast("请选择座位号");
                    return;
                }
                // The selection must match the passenger count exactly, not just stay under it: 2
                // adults and 1 child need exactly 3 seats.
                if (getSumCount() != selectedList.size()){
                    showToast("请选择座位号数量与乘车人数量不匹配");
                    return;
                }
                // Without the loaded order there is no order_sn to send, so the tap does nothing.
                if (mInterCityCarOrdersInfoResult == null){
                    return;
                }

                // Joins seat numbers in list order, e.g. seats 3 then 5 give "3,5"; preselected
                // seats come first, in matrix order, then tapped ones.
                String seatnos = "";
                for (SeatInfoMatrixResult bean : selectedList){
                    if (TextUtils.isEmpty(seatnos)){
                        seatnos = bean.no;
                    } else {
                        seatnos = seatnos + ","+bean.no;
                    }
                }
                editOrderSeatNo(mInterCityCarOrdersInfoResult.order_sn, seatnos);

            }
        });
    }

    /**
     * 创建座位图
     */
    private void createSeatLayout(ClassesInfoResult bean) {

        // setSeatImg adds the order's sell_status 2 seats back into the list, so any earlier
        // selection must go first.
        selectedList.clear();

        if (bean.seat_info == null) {
            ll_page.setVisibility(View.VISIBLE);
            return;
        }

        // Matrices more than 3 across and more than 4 deep are drawn upright with one column per
        // x; anything smaller is drawn sideways with one column per y.
        if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
            // 竖状
            ll_transverse_layout.setVisibility(View.GONE);
            ll_lengthways_layout.setVisibility(View.VISIBLE);

            // Each column gets a fifth of 60% of the screen width: on a 1080 px screen that is 648
            // / 5 = 129 px.
            int width = (int) (DeviceInfo.getScreenWidth(this) * 0.6) / 5;
            if (bean.seat_info.rage.y > 4) {
                width = (int) (DeviceInfo.getScreenWidth(this) * 0.6) / 5;
            } else {
                width = (int) (DeviceInfo.getScreenWidth(this) * 0.6) / 4;
            }
            LinearLayout.LayoutParams mLLParent = new LinearLayout.LayoutParams(width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Icons are 25dp squares; the margins given to setMargins are raw pixels, not dp.
            LinearLayout.LayoutParams iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 25),
                    DisplayUtil.dip2px(this, 25));
            iv.setMargins(0, 20, 0, 20);

            for (int x = 0; x < bean.seat_info.rage.x; x++) {
                LinearLayout linear = new LinearLayout(this);
                linear.setLayoutParams(mLLParent);
                linear.setOrientation(LinearLayout.VERTICAL);
                linear.setGravity(Gravity.CENTER);
                for (int y = 0; y < bean.seat_info.rage.y; y++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(iv);
                    imageView.setEnabled(false);
                    // Tags are 1-based "x,y" strings, the format that getSeatInfoByXy and
                    // setSeatImg match against the matrix; within each x column, y runs from 1 at
                    // the top.
                    imageView.setTag((x + 1) + "," + (y + 1));
                    // The icon starts disabled, so it reacts to taps only after setSeatImg enables
                    // it.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chooseSeat(bean, imageView);
                        }
                    });
                    linear.addView(imageView);
                }
                ll_lengthways_layout.addView(linear);
            }
            // setSeatImg finds icons by tag inside this container, so it must run after every icon
            // is added.
            setSeatImg(bean, ll_lengthways_layout);
            setSeatTips();
        } else {
            // 横状
            int width = (int) (DeviceInfo.getScreenWidth(this) * 0.6) / 5;
            // With at most 2 seats across, columns take a third of 60% of the screen (216 px on a
            // 1080 px screen); otherwise they take a fifth (129 px).
            if (bean.seat_info.rage.x <= 2) {
                width = (int) (DeviceInfo.getScreenWidth(this) * 0.6) / 3;
            } else {
                width = (int) (DeviceInfo.getScreenWidth(this) * 0.6) / 5;
            }
            LinearLayout.LayoutParams mLLParent = new LinearLayout.LayoutParams(width,
                    DisplayUtil.dip2px(this, 110));

            LinearLayout.LayoutParams iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 25),
                    DisplayUtil.dip2px(this, 25));
            iv.setMargins(0, 20, 0, 20);

            // Matrices more than 3 across get 20dp icons with 10 px margins. Smaller ones get 25dp
            // icons with 20 px margins, and when they are also at most 3 deep each column is 60 px
            // wider.
            if (bean.seat_info.rage.x > 3) {
                iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 20),
                        DisplayUtil.dip2px(this, 20));
                iv.setMargins(0, 10, 0, 10);
            } else {
                iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 25),
                        DisplayUtil.dip2px(this, 25));
                iv.setMargins(0, 20, 0, 20);
                if (bean.seat_info.rage.y <= 3) {
                    mLLParent = new LinearLayout.LayoutParams(width + 60,
                            DisplayUtil.dip2px(this, 110));
                } else {
                    mLLParent = new LinearLayout.LayoutParams(width,
                            DisplayUtil.dip2px(this, 110));
                }
            }
            ll_transverse_layout.setVisibility(View.VISIBLE);
            ll_lengthways_layout.setVisibility(View.GONE);

            // 遍历
            for (int i = 0; i < bean.seat_info.rage.y; i++) {
                LinearLayout linear = new LinearLayout(this);
                linear.setLayoutParams(mLLParent);
                linear.setOrientation(LinearLayout.VERTICAL);
                linear.setGravity(Gravity.CENTER);
                for (int j = bean.seat_info.rage.x; j > 0; j--) {
                    ImageView imageView = new ImageView(this);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chooseSeat(bean, imageView);
                        }
                    });
                    imageView.setLayoutParams(iv);
                    imageView.setEnabled(false);
                    imageView.setTag(j + "," + (i + 1));
                    linear.addView(imageView);
                }
                ll_seat_layout.addView(linear);
            }
            // Runs after all columns exist so that tag lookups find every icon.
            setSeatImg(bean, ll_seat_layout);
            setSeatTips();
        }

        ll_page.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles the seat behind a tapped icon: the seat is looked up in the matrix by the icon's tag
     * and checked against the selection by its coordinates. Icons use the _s image set for the
     * upright map, as setSeatImg does.
     */
    private void chooseSeat(ClassesInfoResult bean, ImageView imageView) {
        SeatInfoMatrixResult seat = getSeatInfoByXy(imageView.getTag().toString(), bean);
        // 判断是否已选择
        boolean isExist = isExist(seat);
        // 存在则删除并修改座位为未选状态
        if (isExist) {
            selectedList.remove(seat);
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
            } else {
                imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
            }
        } else {
            // 选择的座位数是否大于预约的乘车人数量
            if (selectedList.size() >= getSumCount()) {
                showToast("所选座位数不能大于乘车人数量");
                return;
            }

            // type为1：副驾驶
            if (childrenCount() > 0 && seat.type != null && seat.type.intValue() == 1) {
                showToast("儿童不能坐副驾!");
            }
            if (babyCount() > 0 && seat.type != null && seat.type.intValue() == 1) {
                showToast("携童不能坐副驾!");
            }
            if (childrenCount() > 0 && seat.type != null && seat.type.intValue() == 1 && babyCount() > 0) {
                showToast("儿童和携童不能坐副驾!");
            }

            // 添加的list
            selectedList.add(seat);
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                imageView.setImageResource(R.mipmap.icon_car_seat_yxz_s);
            } else {
                imageView.setImageResource(R.mipmap.icon_car_seat_yxz);
            }
        }
        // Refreshes the tip after every toggle so that it lists the current selection.
        setSeatTips();
    }

    /**
     * 设定文字提示信息
     */
    private void setSeatTips() {
        // Builds text like "3号,5号" in list order; an empty list hides the tip.
        if (selectedList != null && selectedList.size() > 0) {
            String seat = "";
            Iterator<SeatInfoMatrixResult> iterator = selectedList.iterator();
            while (iterator.hasNext()) {
                SeatInfoMatrixResult result = iterator.next();
                if (seat == "") {
                    seat = result.no + "号";
                } else {
                    seat = seat + "," + result.no + "号";
                }
            }
            // Html.fromHtml turns the font markup into styled text, so the seat list shows in a
            // different color from the rest of the sentence.
            tv_seat_tips.setText(Html.fromHtml("您已选<font color='#FF5250'>" + seat + "</font>座位，请上车时对号入座!"));
            tv_seat_tips.setVisibility(View.VISIBLE);
        } else {
            tv_seat_tips.setVisibility(View.GONE);
        }

    }

    /**
     * 判断座位是否已选择
     *
     * @param seat
     */
    private boolean isExist(SeatInfoMatrixResult seat) {
        // Matches on the "x,y" string, so any seat object with the same coordinates counts as
        // already selected.
        boolean isExist = false;
        if (selectedList != null && selectedList.size() != 0) {
            Iterator<SeatInfoMatrixResult> iterator = selectedList.iterator();
            while (iterator.hasNext()) {
                SeatInfoMatrixResult result = iterator.next();
                if ((result.x + "," + result.y).equals(seat.x + "," + seat.y)) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }


    /**
     * 根据x,y获取座位信息
     *
     * @param tag
     */
    private SeatInfoMatrixResult getSeatInfoByXy(String tag, ClassesInfoResult bean) {
        // Returns the first matrix entry whose coordinates equal the tag, or null when none does.
        Iterator<SeatInfoMatrixResult> iterator = bean.seat_info.matrix.iterator();
        while (iterator.hasNext()) {
            SeatInfoMatrixResult result = iterator.next();
            if (tag.equals(result.x + "," + result.y)) {
                return result;
            }
        }
        return null;
    }

    /**
     * 给座位图赋值
     */
    private void setSeatImg(ClassesInfoResult bean, LinearLayout v) {
        // Paints each matrix seat that has an icon with the same tag in v; icons with no matrix
        // entry keep no image and stay disabled.
        if (bean != null && bean.seat_info != null && bean.seat_info.matrix != null) {
            for (SeatInfoMatrixResult seat : bean.seat_info.matrix) {
                ImageView imageView = v.findViewWithTag(seat.x + "," + seat.y);
                if (imageView != null) {
                    // Type 0 marks the driver's seat; it never becomes tappable, and on the
                    // sideways map it is rotated -90 degrees.
                    if (seat.type != null && seat.type == 0) {
                        // 驾驶位
                        imageView.setImageResource(R.mipmap.icon_car_eat_jsw);
                        if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                        } else {
                            imageView.setRotation(-90);
                        }
                    } else {
                        // 状态1、2可点选，2为已选中
                        if (seat.sell_status == 1 || seat.sell_status == 2) {
                            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                                if (seat.sell_status == 2) {
                                    imageView.setImageResource(R.mipmap.icon_car_seat_yxz_s);
                                    selectedList.add(seat);
                                } else {
                                    imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                                }
                            } else {
                                if (seat.sell_status == 2) {
                                    imageView.setImageResource(R.mipmap.icon_car_seat_yxz);
                                    selectedList.add(seat);
                                } else {
                                    imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
                                }
                            }
                            imageView.setEnabled(true);

                        } else if (seat.sell_status == 4) {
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
    }

    /**
     * 获取订单信息
     *
     * @param orderid
     */
    private void getOrderInfo(String orderid) {
        // A progress dialog spans the request; an error only shows its message, so the map stays
        // empty.
        new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName()).getInterCityOrderInfo(orderid,
                1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
                    @Override
                    public void onStart(int url) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int url) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException e, int url) {
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int url) {
                        mInterCityCarOrdersInfoResult = response.getResult();

                        // The title is set only when address_info is present, as "start-arrive".
                        if (mInterCityCarOrdersInfoResult.address_info != null){
                            showNavTitleDefault(mInterCityCarOrdersInfoResult.address_info.start_area_name+"-"+mInterCityCarOrdersInfoResult.address_info.arrive_area_name);
                        }

                        rl_nav.setVisibility(View.VISIBLE);

                        // createSeatLayout reads seats from a ClassesInfoResult, so the order's
                        // seat_info is wrapped in a new one.
                        ClassesInfoResult result = new ClassesInfoResult();
                        result.seat_info = mInterCityCarOrdersInfoResult.seat_info;
                        createSeatLayout(result);
                    }
                });

    }

    /**
     * 修改订单座位
     */
    private void editOrderSeatNo(String order_sn, String seatnos) {
        // On success the screen closes; an error shows its message and keeps the current selection
        // for another try.
        new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName()).editOrderSeatNo(order_sn,seatnos,
                new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
                    @Override
                    public void onStart(int url) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int url) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException e, int url) {
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int url) {
                        showToast("修改成功!");
                        finishActivity();
                    }
                });

    }

    /**
     * Counts the seats the order needs. With is_auth_autonym 1 it counts passenger_list entries of
     * type 0 (child) and type 1 (adult) and ignores other types; otherwise it parses adult_num and
     * children_num, so "2" and "1" give 3.
     */
    private int getSumCount() {
        if (mInterCityCarOrdersInfoResult == null) {
            return 0;
        }
        int adultCount = 0;
        int childrenCount = 0;

        if (mInterCityCarOrdersInfoResult.is_auth_autonym == 1) {
            for (OrderPassengerResult bean : mInterCityCarOrdersInfoResult.passenger_list) {
                // 0:儿童,1:成人
                if (bean.type == 0) {
                    childrenCount += 1;
                } else if (bean.type == 1) {
                    adultCount += 1;
                }
            }
        } else {
            adultCount = Utils.toInt(mInterCityCarOrdersInfoResult.adult_num);
            childrenCount = Utils.toInt(mInterCityCarOrdersInfoResult.children_num);
        }
        return adultCount + childrenCount;
    }

    /**
     * Uses the same two sources as getSumCount but counts adults only.
     */
    private int getAdultCount() {
        if (mInterCityCarOrdersInfoResult == null) {
            return 0;
        }
        int adultCount = 0;
        if (mInterCityCarOrdersInfoResult.is_auth_autonym == 1) {
            for (OrderPassengerResult bean : mInterCityCarOrdersInfoResult.passenger_list) {
                // 0:儿童,1:成人
                if (bean.type == 0) {
                } else if (bean.type == 1) {
                    adultCount += 1;
                }
            }
        } else {
            adultCount = Utils.toInt(mInterCityCarOrdersInfoResult.adult_num);
        }
        return adultCount;
    }

    /**
     * Gives a positive count that makes chooseSeat warn when a front passenger seat is picked.
     */
    private int childrenCount() {
        if (mInterCityCarOrdersInfoResult == null) {
            return 0;
        }
        int childrenCount = 0;
        if (mInterCityCarOrdersInfoResult.is_auth_autonym == 1) {
            for (OrderPassengerResult bean : mInterCityCarOrdersInfoResult.passenger_list) {
                // 0:儿童
                if (bean.type == 0) {
                    childrenCount += 1;
                }
            }
        } else {
            childrenCount = Utils.toInt(mInterCityCarOrdersInfoResult.children_num);
        }
        return childrenCount;
    }

    /**
     * Counts adults flagged is_carry_baby on real-name orders, otherwise parses baby_num; these
     * adults are already among the adults in getSumCount.
     */
    private int babyCount() {
        if (mInterCityCarOrdersInfoResult == null) {
            return 0;
        }
        int babyCount = 0;
        if (mInterCityCarOrdersInfoResult.is_auth_autonym == 1) {
            for (OrderPassengerResult bean : mInterCityCarOrdersInfoResult.passenger_list) {
                // 携童的成人
                if (bean.type == 1 && bean.is_carry_baby == 1) {
                    babyCount += 1;
                }
            }
        } else {
            babyCount = Utils.toInt(mInterCityCarOrdersInfoResult.baby_num);
        }
        return babyCount;
    }
}
