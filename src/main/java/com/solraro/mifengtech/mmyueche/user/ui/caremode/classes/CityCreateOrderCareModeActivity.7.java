package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.DeviceInfo;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.manager.AccountSpManager;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.SeatPriceDetailParam;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.LineNotifyResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarUtils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

public class CityCreateOrderCareModeActivity extends DefaultActivity {

    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;
    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;
    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;//竖着的布局
    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;//横着的布局
    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;//成人数
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;//婴儿 数
    @BindView(R.id.tv_children_count)
    TextView tv_children_count; //儿童数
    @BindView(R.id.tv_seat_tips)
    TextView tv_seat_tips;

    private String site_time;
    private List<CustomerPassengerGetListResult> selectedPassenger;
    private ClassesInfoResult mCurrentBean;


    /**
     * Returns false when either key is null and true when no flags are stored. It returns false
     * only when a stored record with the same line_id and notify_id was tagged less than one
     * calendar month before today.
     */
    private boolean isShowLineNotice(String lineId, String timeKey) {
        if (lineId == null || timeKey == null) return false;
        List<LineNotifyResult> list = AccountSpManager.getInterCityCarClassesInfoLineNoticeFlag();
        if (list == null || list.size() == 0) return true;
        for (LineNotifyResult result : list) {
            // Records without a line_id never hide the notice.
            if (result.line_id != null) {
                if (!result.line_id.equals(lineId)) continue;

                if (!result.notify_id.equals(timeKey)) continue;
                String currentDate = DateSynchronizationManager.getCurrentDate();
                DateTime currentDateTime = new DateTime(currentDate);
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(sf.parse(result.tagDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The notice stays hidden for one calendar month after tagDate. A record tagged on
                // the 10th hides it until the 10th of the next month.
                calendar.add(Calendar.MONTH, 1);
                DateTime resultDateTime = new DateTime(sf.format(calendar.getTime()));
                // Only a current date strictly before that deadline hides the notice; on the
                // deadline day it shows again.
                int number = currentDateTime.compareTo(resultDateTime);
                //currentDateTime < resultDateTime
                if (number == -1) return false;
            }
        }
        return true;
    }

    /**
     * The name is hidden when empty. When it equals the phone number, its visibility is left as
     * is, so the number is not shown twice. The pay button is re-evaluated only after the phone is
     * set.
     */
    private void setContactsInfo() {
        InterCityCarUtils.searchBookingContactInfo((linkman, tel) -> {
            if (TextUtils.isEmpty(linkman)) {
                mContactsName.setVisibility(View.GONE);
            } else if (!linkman.equals(tel)) {
                mContactsName.setVisibility(View.VISIBLE);
                mContactsName.setText(linkman);
            }
            mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
            mContactsPhone.setText(tel);
            setPayBtnEnabled();
        });
    }

    /**
     * Without a fixed site_time, the time already shown is kept. The title stays visible unless
     * the class type is 2, and the prompt is hidden when no time is shown. With a fixed time, the
     * start date is prefixed.
     */
    private void setTimeTips(SiteResult result) {
        mPromptTv.setText(result.site_tips);
        mPromptTv.setVisibility(View.VISIBLE);
        if (result.site_time == null) {
            site_time = mSelectTimeShowTv.getText().toString();
            if (site_time == null || "".equals(site_time)) {
                mPromptTv.setVisibility(View.GONE);
            } else {
                if (mCurrentBean != null && mCurrentBean.classes_type != 2) {
                    mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                } else {
                    mPromptTv.setVisibility(View.GONE);
                }
            }
        } else {
            site_time = getStartDate() + result.site_time;
            mSelectTimeTitleTv.setVisibility(View.GONE);
        }
        String timeShowTmp = site_time;
        // The suffix is wrapped in a font tag, which is why the text goes through Html.fromHtml.
        if (result.site_time_suffix != null) {
            timeShowTmp += "  <font size='18'>" + result.site_time_suffix + "</font>";
        }
        if (timeShowTmp == null) return;
        mSelectTimeShowTv.setText(Html.fromHtml(timeShowTmp));
        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
    }

    //计算总票数
    private int getSumCount() {
        int allCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            int adultCount = 0;
            int childCount = 0;
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type == 0) childCount++;
                else if (result.type != null && result.type == 1) adultCount++;
            }
            allCount = adultCount + childCount;
        } else {
            allCount = Utils.toInt(tv_adult_count.getText().toString()) + Utils.toInt(tv_children_count.getText().toString());
        }
        return allCount;
    }

    //计算成人总个数
    private int getAdultCount() {
        int adultCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type == 0) continue;
                else if (result.type != null && result.type == 1) adultCount++;
            }
        } else {
            adultCount = Utils.toInt(tv_adult_count.getText().toString());
        }
        return adultCount;
    }

    //计算儿童总个数
    private int childrenCount() {
        int childCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type == 0) childCount++;
            }
        } else {
            childCount = Utils.toInt(tv_children_count.getText().toString());
        }
        return childCount;
    }

    //计算携童数总个数
    private int babyCount() {
        // In real-name mode, only adults with is_carry_baby == 1 count, one baby each.
        int babyCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type == 1 && result.is_carry_baby == 1) {
                    babyCount++;
                }
            }
        } else {
            babyCount = Utils.toInt(tv_baby_count.getText().toString());
        }
        return babyCount;
    }

    //如果票数减少，删除多余的座位
    private void deleteSeat() {
        int selectSumCount = getSumCount();
        if (selectSumCount < selectedList.size()) {
            List<SeatInfoMatrixResult> newlist = new ArrayList<>();
            for (int i = 1; i <= selectedList.size(); i++) {
                if (i > selectSumCount) {
                    SeatInfoMatrixResult seatInfoMatrixResult = selectedList.get(i - 1);
                    if (seatInfoMatrixResult != null) {
                        ImageView imageView;
                        TextView tv_num;
                        TextView tv_price;
                        // Uses the same x > 3 and y > 4 rule as createSeatLayout to find which
                        // container holds the seat views. The tags looked up are "x,y", "x,y_num"
                        // and "x,y_price".
                        if (mCurrentBean.seat_info.rage.x > 3 && mCurrentBean.seat_info.rage.y > 4) {
                            imageView = ll_lengthways_layout.findViewWithTag(seatInfoMatrixResult.x + "," + seatInfoMatrixResult.y);
                            tv_num = ll_lengthways_layout.findViewWithTag(seatInfoMatrixResult.x + "," + seatInfoMatrixResult.y + "_num");
                            tv_price = ll_lengthways_layout.findViewWithTag(seatInfoMatrixResult.x + "," + seatInfoMatrixResult.y + "_price");
                        } else {
                            imageView = ll_transverse_layout.findViewWithTag(seatInfoMatrixResult.x + "," + seatInfoMatrixResult.y);
                            tv_num = ll_transverse_layout.findViewWithTag(seatInfoMatrixResult.x + "," + seatInfoMatrixResult.y + "_num");
                            tv_price = ll_transverse_layout.findViewWithTag(seatInfoMatrixResult.x + "," + seatInfoMatrixResult.y + "_price");
                        }
                        if (imageView != null)
                            imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
                        if (tv_num != null)
                            tv_num.setBackgroundResource(R.drawable.oval_fill_c5c8cb);
                        if (tv_price != null)
                            tv_price.setTextColor(Color.parseColor("#595959"));

                        seatTotalPrice = Utils.toInt(MoneyCalculateUtils.subtract("" + seatTotalPrice, seatInfoMatrixResult.add_price));
                    }
                } else {
                    newlist.add(selectedList.get(i - 1));
                }
            }
            String seatPrice = seatPriceDetailParam.removeLastSeat();
            if (Utils.toDouble(seatPrice) > 0) {
                // The shown total is stripped of the half-width "¥" before subtracting.
                String total = mTotalPrice.getText().toString().replace("¥", "");
                String result = MoneyCalculateUtils.subtract(total, seatPrice);
                // The result is clamped, so the shown total never drops below 0.00.
                mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), MoneyCalculateUtils.compareTo(result, "0.00") > 0 ? result : "0.00"));
            }
            selectedList.clear();
            selectedList.addAll(newlist);
        }
        setSeatTips();
    }

    /**
     * 计算可用车位
     */
    private int getAvailableSeats() {
        int allCount = 0;
        if (mCurrentBean.seat_info == null || mCurrentBean.seat_info.matrix == null) {
            return allCount;
        }
        List<SeatInfoMatrixResult> seatInfoMatrixResults = mCurrentBean.seat_info.matrix;
        if (seatInfoMatrixResults == null || seatInfoMatrixResults.size() == 0)
            return allCount;
        for (SeatInfoMatrixResult result : seatInfoMatrixResults) {
            if (result.sell_status == 1) allCount++;
        }


        return allCount;

    }

    /**
     * Holds seats in the order they were picked; deleteSeat depends on this to drop the latest
     * picks first. It must be non-null before createSeatLayout runs, because that method clears it
     * first.
     */
    private List<SeatInfoMatrixResult> selectedList;//保存选中的座位
    public int seatTotalPrice;
    public SeatPriceDetailParam seatPriceDetailParam;

    /**
     * 选择座位
     *
     * @param imageView 座位图标
     * @param tv_num    座位号
     * @param tv_price  座位价格
     */
    private void chooseSeat(ClassesInfoResult bean, ImageView imageView, TextView tv_num, TextView tv_price) {
        // Toggles one seat. The seat is identified by its "x,y" tag, so selection, lookup and
        // deselection all depend on the tag scheme set in createSeatLayout. The price text is
        // parsed after stripping "+" and the full-width "￥".
        SeatInfoMatrixResult item = getSeatInfoByXy(imageView.getTag().toString(), bean);
        String add_price = tv_price.getText().toString().replace("+", "").replace("￥", "");
        String noStr = tv_num.getText().toString();
        if (isExist(item)) {
            selectedList.removeIf(selectItem -> (selectItem.x + "," + selectItem.y).equals(item.x + "," + item.y));
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
            } else {
                imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
            }
            tv_num.setBackgroundResource(R.drawable.oval_fill_c5c8cb);
            tv_price.setTextColor(Color.parseColor("#595959"));
            // Subtracts only when the running total covers the price, so the total never goes
            // below zero.
            if (seatTotalPrice >= Utils.toDouble(add_price)) {
                seatTotalPrice -= Utils.toDouble(add_price);
            }

            seatPriceDetailParam.removeSeat(Utils.toInt(noStr), add_price);
        } else {
            // Selection is capped at the passenger count from getSumCount, so babies never claim a
            // seat of their own.
            if (selectedList.size() >= getSumCount()) {
                showToast("所选座位数不能大于乘车人数量");
                return;
            }
            //儿童不能座副驾
            if (childrenCount() > 0 && item.type != null && item.type == 1) {
                showToast("儿童不能坐副驾!");
            }

            //携童不能坐副驾
            if (Utils.toInt(tv_baby_count.getText().toString()) > 0 && item.type != null && item.type == 1) {
                showToast("携童不能坐副驾!");
            }
            if (childrenCount() > 0 && item.type != null && item.type == 1 &&
                    Utils.toInt(tv_baby_count.getText().toString()) > 0) {
                showToast("儿童和携童不能坐副驾!");
            }


            selectedList.add(item);
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                imageView.setImageResource(R.mipmap.icon_car_seat_yxz_s);
            } else {
                imageView.setImageResource(R.mipmap.icon_car_seat_yxz);
            }
            tv_num.setBackgroundResource(R.drawable.oval_fill_383866);
            tv_price.setTextColor(Color.parseColor("#ED008C"));
            // seatTotalPrice is an int, so the compound assignment narrows the sum back to int: 10
            // + 2.5 stores 12.
            seatTotalPrice += Utils.toDouble(add_price);

            seatPriceDetailParam.addSeat(Utils.toInt(noStr), add_price);
        }
        CalculatePrice();
        //座位号tip
        setSeatTips();
    }

    //座位号tip
    private void setSeatTips() {
        if (selectedList != null && selectedList.size() > 0) {
            //座位号tips
            String tmpNums = "";
            for (SeatInfoMatrixResult item : selectedList) {
                if (tmpNums == "") {
                    tmpNums = item.no + "号";
                } else {
                    tmpNums += "," + item.no + "号";
                }
            }
            // Seat numbers are listed in the order they were picked.
            String str = "您已选<font color='#FF5250'>" + tmpNums + "</font>座位，请上车时对号入座!";
            tv_seat_tips.setText(Html.fromHtml(str));
            tv_seat_tips.setVisibility(View.VISIBLE);
        } else {
            tv_seat_tips.setVisibility(View.GONE);
        }
    }

    /**
     * 当前座位是否已经被选中
     */
    private boolean isExist(SeatInfoMatrixResult item) {
        if (selectedList == null || selectedList.size() == 0) return false;
        for (SeatInfoMatrixResult selectedItem : selectedList) {
            if ((selectedItem.x + "," + selectedItem.y).equals(item.x + "," + item.y)) {
                return true;
            }

        }
        return false;
    }

    /**
     * 布局
     */
    private void createSeatLayout(ClassesInfoResult bean) {
        selectedList.clear();
        if (bean.seat_info == null) return;
        if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
            ll_transverse_layout.setVisibility(View.GONE);
            ll_lengthways_layout.setVisibility(View.VISIBLE);
            int itemWidth = 0;
            if (bean.seat_info.rage.y > 4) {
                // Inside this branch y is always above 4, so columns take 60% of the screen
                // divided by 5. A 1080 px screen gives 648 / 5 = 129 px.
                itemWidth = (int) (DeviceInfo.getScreenWidth(CityCreateOrderCareModeActivity.this) * 0.6) / 5;
            } else {
                itemWidth = (int) (DeviceInfo.getScreenWidth(CityCreateOrderCareModeActivity.this) * 0.6) / 4;
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 37), DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 37), 17);
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 38), DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 45));
            // These margins are raw pixels, while the sizes above are converted from dp.
            lp2.setMargins(0, 20, 0, 0);
            FrameLayout.LayoutParams tv_num_lp = new FrameLayout.LayoutParams(DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 15), DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 15));
            lp1.setMargins(0, 20, 0, 20);
            for (int i = 0; i < bean.seat_info.rage.x; i++) {
                LinearLayout linearLayout = new LinearLayout(CityCreateOrderCareModeActivity.this);
                linearLayout.setLayoutParams(lp);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                for (int j = 0; j < bean.seat_info.rage.y; j++) {
                    FrameLayout frameLayout = new FrameLayout(CityCreateOrderCareModeActivity.this);
                    frameLayout.setLayoutParams(lp2);
                    //标识已选座位号
                    final TextView tv_num = new TextView(CityCreateOrderCareModeActivity.this);
                    tv_num.setLayoutParams(tv_num_lp);
                    tv_num.setBackgroundResource(R.drawable.oval_fill_c5c8cb);
                    tv_num.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    tv_num.setGravity(Gravity.CENTER);
                    tv_num.setTag((i + 1) + "," + (j + 1) + "_num");

                    //座位价格
                    final TextView tv_price = new TextView(CityCreateOrderCareModeActivity.this);
                    FrameLayout.LayoutParams tv_price_lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                    tv_price.setLayoutParams(tv_price_lp);
                    tv_price.setTextColor(Color.parseColor("#595959"));
                    tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    tv_price.setGravity(Gravity.CENTER);
                    tv_price.setTag((i + 1) + "," + (j + 1) + "_price");

                    final ImageView imageView = new ImageView(CityCreateOrderCareModeActivity.this);
                    imageView.setLayoutParams(lp1);
                    // Seats start disabled, so taps are ignored until a seat is enabled.
                    imageView.setEnabled(false);
                    imageView.setTag((i + 1) + "," + (j + 1));
                    // The listener captures this seat's own three views, so a tap recolours only
                    // them.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chooseSeat(bean, imageView, tv_num, tv_price);
                        }
                    });
                    // The image is added first, so the number and price are drawn on top of it.
                    frameLayout.addView(imageView);
                    frameLayout.addView(tv_num);
                    frameLayout.addView(tv_price);

                    linearLayout.addView(frameLayout);
                }
                ll_lengthways_layout.addView(linearLayout);
            }

        } else {

            int translationWidth = 0;
            if (bean.seat_info.rage.x <= 2) {
                // Two or fewer rows share 60% of the screen in thirds, otherwise in fifths: 216 px
                // or 129 px on a 1080 px screen.
                translationWidth = (int) (DeviceInfo.getScreenWidth(CityCreateOrderCareModeActivity.this) * 0.6) / 3;
            } else {
                translationWidth = (int) (DeviceInfo.getScreenWidth(CityCreateOrderCareModeActivity.this) * 0.6) / 5;
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(translationWidth, DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 150));
            //y 不超过 3 行时每列加宽 60，否则高度取 200dp
            if (bean.seat_info.rage.y <= 3) {
                lp = new LinearLayout.LayoutParams(translationWidth + 60, DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 150));

            } else {
                lp = new LinearLayout.LayoutParams(translationWidth, DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 200));

            }
            ll_transverse_layout.setVisibility(View.VISIBLE);
            ll_lengthways_layout.setVisibility(View.GONE);
            FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 45), DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 45));
            lp1.setMargins(0, DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 5), 0, 0);
            FrameLayout.LayoutParams tv_num_lp = new FrameLayout.LayoutParams(DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 15), DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 15));


            for (int i = 0; i < bean.seat_info.rage.y; i++) {
                LinearLayout linearLayout = new LinearLayout(CityCreateOrderCareModeActivity.this);
                linearLayout.setLayoutParams(lp);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                // Counts x down to 1, so the highest x sits at the top of each column. The tag
                // still uses the real x.
                for (int j = bean.seat_info.rage.x; j > 0; j--) {
                    FrameLayout frameLayout = new FrameLayout(CityCreateOrderCareModeActivity.this);
                    frameLayout.setLayoutParams(lp1);

                    //座位标记号
                    final TextView tv_num = new TextView(CityCreateOrderCareModeActivity.this);
                    tv_num.setLayoutParams(tv_num_lp);
                    tv_num.setBackgroundResource(R.drawable.oval_fill_c5c8cb);

                    tv_num.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    tv_num.setGravity(Gravity.CENTER);
                    tv_num.setTag(j + "," + (i + 1) + "_num");

                    //座位价格
                    final TextView tv_price = new TextView(CityCreateOrderCareModeActivity.this);
                    FrameLayout.LayoutParams tv_price_lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                    tv_price.setLayoutParams(tv_price_lp);
                    tv_price.setTextColor(Color.parseColor("#595959"));
                    tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    tv_price.setGravity(Gravity.CENTER);
                    tv_price.setTag(j + "," + (i + 1) + "_price");

                    final ImageView imageView = new ImageView(CityCreateOrderCareModeActivity.this);
                    FrameLayout.LayoutParams imageViewLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chooseSeat(bean, imageView, tv_num, tv_price);
                        }
                    });
                    imageView.setLayoutParams(imageViewLp);
                    imageView.setEnabled(false);
                    imageView.setTag(j + "," + (i + 1));
                    frameLayout.addView(imageView);
                    frameLayout.addView(tv_num);
                    frameLayout.addView(tv_price);
                    linearLayout.addView(frameLayout);
                }
                ll_seat_layout.addView(linearLayout);
            }
        }
        // The container passed here follows the same layout rule as the branches above.
        setSeatImg(bean, bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4 ? ll_lengthways_layout : ll_seat_layout);
    }
}
