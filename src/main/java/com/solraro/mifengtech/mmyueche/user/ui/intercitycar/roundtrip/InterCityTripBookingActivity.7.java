package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.DeviceInfo;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import java.util.ArrayList;
import java.util.List;

/**
 * Booking screen for one intercity class. When the class allows seat choice, it builds a seat grid
 * from seat_info and keeps the picked seats in selectedList. The number of picked seats is capped
 * by getSumCount().
 */
public class InterCityTripBookingActivity extends DefaultActivity {

    @BindView(R.id.ll_seat_layout) LinearLayout ll_seat_layout;
    @BindView(R.id.ll_transverse_layout) LinearLayout ll_transverse_layout;
    @BindView(R.id.ll_lengthways_layout) LinearLayout ll_lengthways_layout;
    @BindView(R.id.ll_seat) LinearLayout ll_seat;
    @BindView(R.id.tv_seat_tips) TextView tv_seat_tips;
    @BindView(R.id.tv_child_tips) TextView tv_child_tips;
    @BindView(R.id.rl_child) RelativeLayout rl_child;
    @BindView(R.id.tv_actual_lable) TextView tv_actual_lable;
    @BindView(R.id.tv_actual_tips) TextView tv_actual_tips;
    @BindView(R.id.rl_baby) RelativeLayout rl_baby;
    @BindView(R.id.tv_baby_tips) TextView tv_baby_tips;
    @BindView(R.id.tv_baby_count) TextView tv_baby_count;
    @BindView(R.id.ll_contact_layout) LinearLayout ll_contact_layout;
    @BindView(R.id.ll_authentication_root) LinearLayout ll_authentication_root;
    @BindView(R.id.ll_unauthentication) LinearLayout ll_unauthentication;
    @BindView(R.id.layout_stroke_confirm_changed_time_root) LinearLayout mSelectTimeLayout;
    @BindView(R.id.tv_stroke_confirm_changed_time_show) TextView mSelectTimeShowTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_title) TextView mSelectTimeTitleTv;
    @BindView(R.id.tv_stroke_prompt) TextView mPromptTv;

    private ClassesInfoResult mCurrentBean;
    /**
     * Holds "begin-end". It is set only when booking_time_span has exactly one entry.
     */
    private String mSelectScrollTimeDuration;
    /**
     * Order follows the order of picking. deleteSeat trims from the end of this list and
     * setSeatTips lists the seats in this order.
     */
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();


    private void deleteSeat() {
        if(mCurrentBean != null && mCurrentBean.is_choose_seat == 1 && mCurrentBean.seat_info != null && mCurrentBean.seat_info.rage != null) {
            int sumCount = getSumCount();
            if(sumCount < selectedList.size()) {
                // The test rage.x>3 && rage.y>4 picks the lengthways grid and its "_s" icons;
                // every other size uses the transverse grid. The same test is repeated in
                // chooseSeat, createSeatLayout and setSeatImg. All copies must agree, or
                // findViewWithTag searches the wrong container and gets null.
                LinearLayout view = (mCurrentBean.seat_info.rage.x>3 && mCurrentBean.seat_info.rage.y>4)?ll_lengthways_layout:ll_transverse_layout;
                List<SeatInfoMatrixResult> selectedList2 = new ArrayList<>();
                // The first sumCount picks, in the order they were made, are kept; the rest are
                // reset to the unselected look. For example, with 4 picked and sumCount 2, entries
                // 3 and 4 are reset.
                for(int i = 1;i<=selectedList.size();i++) {
                    if(i>sumCount) {
                        SeatInfoMatrixResult seatInfoMatrixResult = selectedList.get(i-1);
                        if(seatInfoMatrixResult != null) {
                            ImageView iv = (ImageView)view.findViewWithTag(seatInfoMatrixResult.x+","+seatInfoMatrixResult.y);
                            if(iv != null) {
                                if(mCurrentBean.seat_info.rage.x>3 && mCurrentBean.seat_info.rage.y>4) {
                                    iv.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                                } else {
                                    iv.setImageResource(R.mipmap.icon_car_seat_wxz);
                                }
                            }
                            TextView tv_ = (TextView)view.findViewWithTag(seatInfoMatrixResult.x+","+seatInfoMatrixResult.y+"_num");
                            if(tv_ != null) {
                                tv_.setBackgroundResource(R.drawable.oval_fill_c5c8cb);
                            }
                            TextView tv_price = (TextView)view.findViewWithTag(seatInfoMatrixResult.x+","+seatInfoMatrixResult.y+"_price");
                            if(tv_price != null) {
                                tv_price.setTextColor(Color.parseColor("#595959"));
                            }
                        }
                    } else {
                        selectedList2.add(selectedList.get(i-1));
                    }
                }
                // The list is rebuilt rather than edited in place, so the loop indexes above stay
                // valid while it runs.
                selectedList.clear();
                selectedList.addAll(selectedList2);
            }
            setSeatTips();
        }
    }
    /**
     * Counts only entries with sell_status 1, and returns 0 when there is no matrix. mCurrentBean
     * must be non-null.
     */
    private int getAvailableSeats() {
        int count = 0;
        if(mCurrentBean.seat_info != null && mCurrentBean.seat_info.matrix != null) {
            List<SeatInfoMatrixResult> list = mCurrentBean.seat_info.matrix;
            if(list != null && list.size() != 0) {
                for(SeatInfoMatrixResult value:list) {
                    if(value.sell_status == 1) {
                        count++;
                    }
                }
            }
        }
        return count;
    }
    /**
     * Only matrix seats with sell_status 1 are ever enabled by setSeatImg, so the tag of a clicked
     * view always has a matching matrix entry.
     */
    private void chooseSeat(final ClassesInfoResult bean,final ImageView iv) {
        SeatInfoMatrixResult seatInfoMatrixResult = getSeatInfoByXy(iv.getTag().toString(),bean);
        LinearLayout view = (bean.seat_info.rage.x>3 && bean.seat_info.rage.y>4)?ll_lengthways_layout:ll_transverse_layout;
        TextView tv_ = (TextView)view.findViewWithTag(seatInfoMatrixResult.x+","+seatInfoMatrixResult.y+"_num");
        TextView tv_price = (TextView)view.findViewWithTag(seatInfoMatrixResult.x+","+seatInfoMatrixResult.y+"_price");
        // isExist matches by coordinates, but remove() matches the object itself. This works
        // because both the added and the removed entry come from getSeatInfoByXy over the same
        // matrix.
        if(isExist(seatInfoMatrixResult)) {
            selectedList.remove(seatInfoMatrixResult);
            if(bean.seat_info.rage.x>3 && bean.seat_info.rage.y>4) {
                iv.setImageResource(R.mipmap.icon_car_seat_wxz_s);
            } else {
                iv.setImageResource(R.mipmap.icon_car_seat_wxz);
            }
            if(tv_ != null) {
                tv_.setBackgroundResource(R.drawable.oval_fill_c5c8cb);
            }
            if(tv_price != null) {
                tv_price.setTextColor(Color.parseColor("#595959"));
            }
        } else {
            // New picks are refused once the count reaches the passenger total. Deselecting is
            // always allowed.
            if (selectedList.size() >= getSumCount()) {
                showToast("所选座位数不能大于乘车人数量");
                return;
            }
            // These three checks only warn; the type 1 seat is still added below. When there is
            // both a child and a carried child, all three toasts are shown in a row.
            if(childrenCount() > 0 && seatInfoMatrixResult.type != null && seatInfoMatrixResult.type == 1) {
                showToast("儿童不能坐副驾!");
            }
            if(Utils.toInt(tv_baby_count.getText().toString()) > 0 && seatInfoMatrixResult.type != null && seatInfoMatrixResult.type == 1) {
                showToast("携童不能坐副驾!");
            }
            if(childrenCount() > 0 && seatInfoMatrixResult.type != null && seatInfoMatrixResult.type == 1 && Utils.toInt(tv_baby_count.getText().toString()) > 0) {
                showToast("儿童和携童不能坐副驾!");
            }

            selectedList.add(seatInfoMatrixResult);
            if(bean.seat_info.rage.x>3 && bean.seat_info.rage.y>4) {
                iv.setImageResource(R.mipmap.icon_car_seat_yxz_s);
            } else {
                iv.setImageResource(R.mipmap.icon_car_seat_yxz);
            }

            if(tv_ != null)
                tv_.setBackgroundResource(R.drawable.oval_fill_383866);
            if(tv_price != null) {
                tv_price.setTextColor(Color.parseColor("#ED008C"));
            }
        }
        // The price is recalculated first, then the tip line is refreshed, on both select and
        // deselect.
        CalculatePrice();
        setSeatTips();
    }
    private void setSeatTips(){
        String str = "";
        if(selectedList != null && selectedList.size() > 0) {
            for(SeatInfoMatrixResult result:selectedList) {
                // The first seat gets no leading comma. For example, picking seat 3 and then seat
                // 5 gives "3号,5号".
                if (str == "") {
                    str = result.no + "号";
                } else {
                    str += ","+result.no + "号";
                }
            }
            this.tv_seat_tips.setText(Html.fromHtml("您已选<font color='#FF5250'>" + str + "</font>座位，请上车时对号入座!"));
            this.tv_seat_tips.setVisibility(View.VISIBLE);
        } else {
            this.tv_seat_tips.setVisibility(View.GONE);
        }

    }
    private boolean isExist(SeatInfoMatrixResult bean) {
        boolean isExist = false;
        if(selectedList != null && selectedList.size() != 0) {
            for(SeatInfoMatrixResult seatInfoMatrixResult:selectedList) {
                if((seatInfoMatrixResult.x+","+seatInfoMatrixResult.y).equals(bean.x+","+bean.y)) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }
    /**
     * Every view is tagged "x,y", "x,y_num" or "x,y_price" in 1-based matrix coordinates. Later
     * lookups depend on these tags, so both grids must tag the same way.
     */
    private void createSeatLayout(final ClassesInfoResult bean) {
        // Old picks are dropped because they belong to the previous grid.
        selectedList.clear();
        if (bean.seat_info != null) {
            if(bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                ll_transverse_layout.setVisibility(View.GONE);
                ll_lengthways_layout.setVisibility(View.VISIBLE);
                // Inside this branch rage.y is always above 4, so the width is always 60% of the
                // screen divided by 5. For example, a 1080 px screen gives (int)648.0/5 = 129 px
                // per column.
                int imgWidth = bean.seat_info.rage.y > 4 ? (int)(DeviceInfo.getScreenWidth(this) * 0.6)/5 : (int)(DeviceInfo.getScreenWidth(this) * 0.6)/4;
                LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(imgWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 37.f),DisplayUtil.dip2px(this, 37.f), Gravity.CENTER);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(this, 38.f),DisplayUtil.dip2px(this, 45.f));
                FrameLayout.LayoutParams tvSeatParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(this,15.f),DisplayUtil.dip2px(this,15.f));
                // These margins are raw pixels, not dp.
                layoutParams.setMargins(0, 20, 0, 20);
                ivParams.setMargins(0, 20, 0, 20);
                // Each matrix x becomes one vertical column, holding y from 1 to rage.y top to
                // bottom.
                for (int x = 0; x < bean.seat_info.rage.x ; x++) {
                    LinearLayout rowLayout = new LinearLayout(this);
                    rowLayout.setLayoutParams(rowLayoutParams);
                    rowLayout.setOrientation(LinearLayout.VERTICAL);
                    rowLayout.setGravity(Gravity.CENTER);
                    for(int y = 0; y < bean.seat_info.rage.y ; y++) {
                        FrameLayout frameLayout = new FrameLayout(this);
                        frameLayout.setLayoutParams(layoutParams);
                        TextView tv_no = new TextView(this);
                        tv_no.setLayoutParams(tvSeatParams);
                        tv_no.setBackgroundResource(R.drawable.oval_fill_c5c8cb);
                        tv_no.setTextColor(Color.parseColor("#FFFFFF"));
                        tv_no.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.f);
                        tv_no.setGravity(Gravity.CENTER);
                        tv_no.setTag((x+1)+","+(y+1)+"_num");
                        TextView tv_price = new TextView(this);
                        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                        tv_price.setLayoutParams(layoutParams2);
                        tv_price.setTextColor(Color.parseColor("#595959"));
                        tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.f);
                        tv_price.setGravity(Gravity.CENTER);
                        tv_price.setTag((x+1)+","+(y+1)+"_price");
                        final ImageView imageView = new ImageView(this);
                        imageView.setLayoutParams(ivParams);
                        // Seats start disabled; setSeatImg enables only sellable ones.
                        imageView.setEnabled(false);
                        imageView.setTag((x+1)+","+(y+1));
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chooseSeat(bean,imageView);
                            }
                        });
                        frameLayout.addView(imageView);
                        frameLayout.addView(tv_no);
                        frameLayout.addView(tv_price);
                        rowLayout.addView(frameLayout);
                    }
                    ll_lengthways_layout.addView(rowLayout);
                }
                setSeatImg(bean,ll_lengthways_layout);
            } else {
                int imgWidth;
                // For example, on a 1080 px screen rage.x <= 2 gives 648/3 = 216 px and wider rows
                // give 129 px. If rage.y <= 3, 60 px more is added (216 becomes 276) and the
                // height is 150dp; otherwise the height is 200dp.
                if(bean.seat_info.rage.x <= 2) {
                    imgWidth = (int)(DeviceInfo.getScreenWidth(this) * 0.6)/3;
                } else {
                    imgWidth = (int)(DeviceInfo.getScreenWidth(this) * 0.6)/5;
                }
                LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(imgWidth, DisplayUtil.dip2px(this, 150.f));
                if(bean.seat_info.rage.y <= 3) {
                    imgWidth += 60;
                    rowLayoutParams = new LinearLayout.LayoutParams(imgWidth, DisplayUtil.dip2px(this, 150.f));
                } else {
                    rowLayoutParams = new LinearLayout.LayoutParams(imgWidth, DisplayUtil.dip2px(this, 200.f));
                }
                ll_transverse_layout.setVisibility(View.VISIBLE);
                ll_lengthways_layout.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(this, 45.f),DisplayUtil.dip2px(this, 45.f));
                layoutParams.setMargins(0, DisplayUtil.dip2px(this, 5.f), 0, 0);
                FrameLayout.LayoutParams tvSeatParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(this,15.f),DisplayUtil.dip2px(this,15.f));
                // The axes are swapped here. The outer loop walks matrix y and each column stacks
                // matrix x from rage.x down to 1, so the highest x is on top. The tags still read
                // "x,y" in matrix order.
                for (int x = 0; x < bean.seat_info.rage.y; x++) {
                    LinearLayout rowLayout = new LinearLayout(this);
                    rowLayout.setLayoutParams(rowLayoutParams);
                    rowLayout.setOrientation(LinearLayout.VERTICAL);
                    rowLayout.setGravity(Gravity.CENTER);
                    for(int y = bean.seat_info.rage.x;y > 0;y--) {
                        FrameLayout frameLayout = new FrameLayout(this);
                        frameLayout.setLayoutParams(layoutParams);
                        TextView tv_no = new TextView(this);
                        tv_no.setLayoutParams(tvSeatParams);
                        tv_no.setBackgroundResource(R.drawable.oval_fill_c5c8cb);
                        tv_no.setTextColor(Color.parseColor("#FFFFFF"));
                        tv_no.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.f);
                        tv_no.setGravity(Gravity.CENTER);
                        tv_no.setTag(y+","+(x+1)+"_num");
                        TextView tv_price = new TextView(this);
                        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                        tv_price.setLayoutParams(layoutParams2);
                        tv_price.setTextColor(Color.parseColor("#595959"));
                        tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.f);
                        tv_price.setGravity(Gravity.CENTER);
                        tv_price.setTag(y+","+(x+1)+"_price");
                        final ImageView imageView = new ImageView(this);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chooseSeat(bean,imageView);
                            }
                        });
                        imageView.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                        imageView.setEnabled(false);
                        imageView.setTag(y+","+(x+1));
                        frameLayout.addView(imageView);
                        frameLayout.addView(tv_no);
                        frameLayout.addView(tv_price);
                        rowLayout.addView(frameLayout);
                    }
                    ll_seat_layout.addView(rowLayout);
                }
                setSeatImg(bean,ll_seat_layout);
            }
        }
    }
    /**
     * This pass only touches cells that have a matrix entry. Cells without one keep their initial
     * disabled state and blank image.
     */
    private void setSeatImg(ClassesInfoResult bean,LinearLayout linearLayout) {
        if(bean != null && bean.seat_info != null && bean.seat_info.matrix != null) {
            for(SeatInfoMatrixResult seatInfoMatrixResult :bean.seat_info.matrix) {
                ImageView iv = (ImageView)linearLayout.findViewWithTag(seatInfoMatrixResult.x+","+seatInfoMatrixResult.y);
                TextView tv_ = (TextView)linearLayout.findViewWithTag(seatInfoMatrixResult.x+","+seatInfoMatrixResult.y+"_num");
                TextView tv_price = (TextView)linearLayout.findViewWithTag(seatInfoMatrixResult.x+","+seatInfoMatrixResult.y+"_price");
                // Type 0 gets the icon_car_eat_jsw image, no number and no price, and is never
                // enabled. On the transverse grid it is turned -90 degrees.
                if(seatInfoMatrixResult.type != null && seatInfoMatrixResult.type == 0) {
                    if(tv_ != null) {
                        tv_.setVisibility(View.GONE);
                    }
                    if(tv_price != null) {
                        tv_price.setVisibility(View.GONE);
                    }
                } else {
                    if(tv_ != null) {
                        if(! TextUtils.isEmpty(seatInfoMatrixResult.no)) {
                            tv_.setText(""+seatInfoMatrixResult.no);
                            tv_.setVisibility(View.VISIBLE);
                        } else {
                            tv_.setVisibility(View.GONE);
                        }
                    }
                    if(tv_price != null) {
                        // An extra charge is shown as "+<add_price>￥" only when it parses above
                        // zero.
                        if(Utils.toDouble(seatInfoMatrixResult.add_price) > 0) {
                            tv_price.setText("+" + seatInfoMatrixResult.add_price + "￥");
                            tv_price.setVisibility(View.VISIBLE);
                        } else {
                            tv_price.setVisibility(View.GONE);
                        }
                    }
                }
                if(iv != null) {
                    if (seatInfoMatrixResult.type != null && seatInfoMatrixResult.type == 0) {
                        iv.setImageResource(R.mipmap.icon_car_eat_jsw);
                        if(bean.seat_info.rage.x>3 && bean.seat_info.rage.y>4) {
                        } else{
                            iv.setRotation(-90);
                        }
                    } else if (seatInfoMatrixResult.sell_status == 1) {
                        if(bean.seat_info.rage.x>3 && bean.seat_info.rage.y>4) {
                            iv.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                        } else {
                            iv.setImageResource(R.mipmap.icon_car_seat_wxz);
                        }
                        iv.setEnabled(true);
                    } else if (seatInfoMatrixResult.sell_status == 2) {
                        if(bean.seat_info.rage.x>3 && bean.seat_info.rage.y>4) {
                            iv.setImageResource(R.mipmap.icon_car_seat_fj_s);
                        } else {
                            iv.setImageResource(R.mipmap.icon_car_seat_fj);
                        }
                    }
                }
            }
        }
    }
    /**
     * Returns null when no matrix entry has these coordinates. seat_info.matrix must be non-null.
     */
    private SeatInfoMatrixResult getSeatInfoByXy(String xy,ClassesInfoResult bean) {
        SeatInfoMatrixResult seatInfoMatrixResult = null;
        for(SeatInfoMatrixResult seatInfoMatrixResult1:bean.seat_info.matrix) {
            if(xy.equals(seatInfoMatrixResult1.x+","+seatInfoMatrixResult1.y)) {
                seatInfoMatrixResult = seatInfoMatrixResult1;
                break;
            }
        }
        return seatInfoMatrixResult;
    }

    /**
     * The order here matters. Later blocks override visibility set by earlier ones: business_mode
     * 2 hides the seat and passenger sections that were just shown, and the classes_type 2 block
     * at the end shows the time picker again.
     */
    private void showClassesInfo(ClassesInfoResult data) {
        this.tv_child_tips.setText(data.children_choose_tips);
        // The seat grid is built before the stop check, so a stopped class still builds it just
        // before the screen closes.
        if(data.is_choose_seat == 1) {
            createSeatLayout(data);
            ll_seat.setVisibility(View.VISIBLE);
        } else {
            ll_seat.setVisibility(View.GONE);
        }
        if(data.isStopClasses()) {
            showToast("该班次已停班，请您选择其它班次");
            finishWithAnim();
            return;
        }
        if (data.classes_type == 2) {
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            mSelectTimeTitleTv.setVisibility(View.GONE);
            mSelectTimeLayout.setVisibility(View.VISIBLE);
        }

        List<ClassesInfoResult.BookIngTimeSpan> bookingTimeSpanList = data.booking_time_span;
        // With no span, or with several spans, the time text and mSelectScrollTimeDuration are
        // left unchanged.
        if(bookingTimeSpanList!= null && bookingTimeSpanList.size()== 1){
            this.mSelectScrollTimeDuration = bookingTimeSpanList.get(0).booking_time_begin + "-" + bookingTimeSpanList.get(0).booking_time_end;
            this.mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
            this.mSelectTimeShowTv.setVisibility(View.VISIBLE);
            if (data.classes_type != 2){
                mSelectTimeTitleTv.setVisibility(View.VISIBLE);
            }
        }

        if(data.isAuthAutoNym()) {
            ll_authentication_root.setVisibility(View.VISIBLE);
            ll_unauthentication.setVisibility(View.GONE);
        } else {
            ll_authentication_root.setVisibility(View.GONE);
            ll_unauthentication.setVisibility(View.VISIBLE);
            if(data.isSellBabyTicket()) {
                rl_baby.setVisibility(View.VISIBLE);
                tv_baby_tips.setVisibility(View.VISIBLE);
            } else {
                rl_baby.setVisibility(View.GONE);
                tv_baby_tips.setVisibility(View.GONE);
            }
            // If child or baby tickets are sold, the count row is labelled as adults. Otherwise it
            // is labelled as the total ticket count and its tip is shown.
            if(data.isSellChildrenTicket() || data.isSellBabyTicket()) {
                tv_child_tips.setVisibility(View.VISIBLE);
                tv_actual_lable.setText("成人");
                tv_actual_tips.setVisibility(View.GONE);
                if(data.isSellChildrenTicket()) {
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

        if(data.business_mode == 2) {
            ll_unauthentication.setVisibility(View.GONE);
            ll_seat.setVisibility(View.GONE);
            // The contact section is hidden only for classes that are not real-name; real-name
            // classes keep it.
            if(!data.isAuthAutoNym()) {
                ll_contact_layout.setVisibility(View.GONE);
            }
        }

        if (data.classes_type == 2 && !TextUtils.isEmpty(data.send_start_time) && !TextUtils.isEmpty(data.send_end_time) ) {
            this.mSelectTimeLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.subscribe_advance_time)){
                mPromptTv.setTextSize(12);
            }
        }
    }

}
