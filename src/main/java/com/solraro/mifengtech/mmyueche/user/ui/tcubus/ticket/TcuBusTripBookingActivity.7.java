package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult2;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.IDCardUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Booking screen for one trip leg: head counts or named passengers, boarding and alighting sites,
 * seats and coupon. Earlier choices can be restored from mLeg.
 */
public class TcuBusTripBookingActivity extends DefaultActivity {

    
    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;
    
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    
    private RoundTripBookingHolder.LegBooking mLeg;
    private String mClassesId;
    
    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;
    
    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;
    
    SiteResult mStartSite;
    SiteResult mEndSite;
    
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;
    
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;
    
    
    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;
    
    @BindView(R.id.ll_passenger_list)
    LinearLayout ll_passenger_list;
    
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    /**
     * The site ids, rebook order id and send time are static, so they are shared by every instance
     * and outlive this one. Whatever an earlier screen set here still applies.
     */
    private static String mGet_on_site_id;
    private static String mRebook_order_id;
    
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    private static String mGet_down_site_id;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    private String mSelectScrollTimeDuration;
    private static String mSend_time;
    
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    
    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;
    private ClassesInfoResult mCurrentBean;
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    @BindView(R.id.ll_coupon_select)
    LinearLayout ll_coupon_select;



    /**
     * Starts at one adult with no children. fillLegData and changePassenter overwrite both counts.
     */
    private int mAdultCount = 1;
    private int mChildrenCount;

    private String mCouponAmount;
    private boolean mNotUseCoupon =false;
    private boolean isChoose = false;
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();

    /**
     * 切换乘车人
     */
    private void changePassenter(int mode){
        isChoose = false;
        ll_passengers.removeAllViews();
        ll_passenger_list.removeAllViews();
        CalculatePrice();

        if (selectedPassenger != null && selectedPassenger.size() != 0){
            // Babies from the counter go to adult passengers in list order, one each. For example,
            // with 2 babies and passengers [adult, child, adult, adult], the first two adults get
            // the baby box ticked and the third does not.
            int tempBabyCount = Utils.toInt(tv_baby_count.getText().toString());
            int temAdultCount = 0;
            int tempChildrenCount = 0;
            for (CustomerPassengerGetListResult bean : selectedPassenger){
                View child ;
                if (GlobalData.getInstance().getDisplayMode()) {
                    child = View.inflate(this,R.layout.layout_passenger_item_tcubus_care_mode,null);
                } else {
                    child = View.inflate(this,R.layout.layout_passenger_item_tcubus,null);
                }
                
                ImageView iv_withchildren = (ImageView) child.findViewById(R.id.iv_withchildren_wh);
                // Only type 1 counts as an adult. Every other type value counts as a child.
                if (bean.type == 1){
                    temAdultCount += 1;
                    iv_withchildren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000))
                                return;
                            //点击携客弹窗
                            showXtToast();
                        }
                    });
                    iv_withchildren.setVisibility(View.VISIBLE);
                }else{
                    tempChildrenCount += 1;
                    iv_withchildren.setVisibility(View.GONE);
                }
                ((TextView)child.findViewById(R.id.tv_name)).setText(bean.name);
                ImageView iv_baby_ck = (ImageView)child.findViewById(R.id.iv_baby_ck);
                TextView tv_baby_ck = (TextView)child.findViewById(R.id.tv_baby_ck);
                if (mCurrentBean.is_sell_baby_ticket.intValue() == 1){
                    if (tempBabyCount > 0 && bean.type == 1 && mode != 20001){
                        iv_baby_ck.setSelected(true);
                        iv_baby_ck.setVisibility(View.VISIBLE);
                        tv_baby_ck.setVisibility(View.VISIBLE);
                        iv_withchildren.setVisibility(View.VISIBLE);
                        tempBabyCount --;
                    }else if (mCurrentBean.is_auth_autonym.intValue() == 1){
                        if (bean.type == 1 && mode != 20001){
                            if (bean.is_carry_baby == 1){
                                iv_baby_ck.setSelected(true);
                            }
                            iv_baby_ck.setOnClickListener(new MyPassengerListener(bean, iv_baby_ck,mode));
                            tv_baby_ck.setOnClickListener(new MyPassengerListener(bean, iv_baby_ck,mode));
                            iv_baby_ck.setVisibility(View.VISIBLE);
                            tv_baby_ck.setVisibility(View.VISIBLE);
                            iv_withchildren.setVisibility(View.VISIBLE);
                        }else{
                            iv_baby_ck.setVisibility(View.GONE);
                            tv_baby_ck.setVisibility(View.GONE);
                            iv_withchildren.setVisibility(View.GONE);
                        }
                    }else{
                        iv_baby_ck.setVisibility(View.GONE);
                        tv_baby_ck.setVisibility(View.GONE);
                        iv_withchildren.setVisibility(View.GONE);
                    }
                }else{
                    if (mCurrentBean.is_auth_autonym.intValue() == 1){
                        if (bean.type == 1 && mode != 20001){
                            if (bean.is_carry_baby == 1){
                                iv_baby_ck.setSelected(true);
                            }
                            iv_baby_ck.setOnClickListener(new MyPassengerListener(bean, iv_baby_ck,mode));
                            tv_baby_ck.setOnClickListener(new MyPassengerListener(bean, iv_baby_ck,mode));
                            iv_baby_ck.setVisibility(View.VISIBLE);
                            tv_baby_ck.setVisibility(View.VISIBLE);
                            iv_withchildren.setVisibility(View.VISIBLE);
                        }else{
                            iv_baby_ck.setVisibility(View.GONE);
                            tv_baby_ck.setVisibility(View.GONE);
                            iv_withchildren.setVisibility(View.GONE);
                        }
                    }else{
                        iv_baby_ck.setVisibility(View.GONE);
                        tv_baby_ck.setVisibility(View.GONE);
                        iv_withchildren.setVisibility(View.GONE);
                    }
                }
                
                //删除
                ((ImageView)child.findViewById(R.id.iv_delete)).setOnClickListener(new MyPassengerListener(bean,mode));
                ((TextView)child.findViewById(R.id.tv_idcard)).setText(IDCardUtil.hiddenIdCard32(bean.id_card));
                // The visibility blocks run in order and each later one overrides the earlier
                // ones. That order is the type 0 check, then the rebook check, then the mode
                // check. The mode check always wins, so baby controls can only show in mode 20001.
                ImageView iv_type = (ImageView)child.findViewById(R.id.iv_type);
                if (bean.type != null && bean.type == 0){
                    iv_type.setImageResource(R.mipmap.icon_adult_gray);
                    iv_baby_ck.setVisibility(View.GONE);
                    tv_baby_ck.setVisibility(View.GONE);
                }else{
                    iv_type.setImageResource(R.mipmap.icon_adult);
                    if (mCurrentBean.is_sell_baby_ticket.intValue() == 1 && (mCurrentBean.baby_sell_num != null && mCurrentBean.baby_sell_num > 0  )){
                        if (mode == 20001){
                            iv_baby_ck.setSelected(bean.is_carry_baby == 1);
                        }
                        iv_baby_ck.setVisibility(View.VISIBLE);
                        tv_baby_ck.setVisibility(View.VISIBLE);
                        iv_withchildren.setVisibility(View.VISIBLE);
                        iv_baby_ck.setOnClickListener(new MyPassengerListener(bean, iv_baby_ck,mode));
                        tv_baby_ck.setOnClickListener(new MyPassengerListener(bean, iv_baby_ck,mode));
                    }else{
                        iv_baby_ck.setVisibility(View.GONE);
                        tv_baby_ck.setVisibility(View.GONE);
                        iv_withchildren.setVisibility(View.GONE);
                    }
                }

                // When rebooking, baby and carry controls show only if the trip is real-name.
                if (mRebook_order_id != null){
                    if (!mCurrentBean.isAuthAutoNym()){
                        iv_baby_ck.setVisibility(View.GONE);
                        tv_baby_ck.setVisibility(View.GONE);
                        iv_withchildren.setVisibility(View.GONE);
                    }
                }
                if (mode == 20001){
                    ll_passengers.addView(child);
                }else{
                    iv_baby_ck.setVisibility(View.GONE);
                    tv_baby_ck.setVisibility(View.GONE);
                    iv_withchildren.setVisibility(View.GONE);
                    ll_passenger_list.addView(child);
                }
                CalculatePrice();
            }
            // The tallies from the list replace the counter-based counts. The counts are written
            // back only after the loop.
            mAdultCount = temAdultCount;
            mChildrenCount = tempChildrenCount;
        }
    }

    /**
     * A count of 1 adds one to tv. Any other count subtracts one but never goes below 0. The seat,
     * ticket and per-order caps apply only to flags 1 and 2.
     */
    private void setCountTextVal(TextView tv, int count, int flags) {
        String val = tv.getText().toString();
        if (count == 1) {
            val = Utils.toInt(val) + 1 + "";
            int adultCount = Utils.toInt(tv_adult_count.getText().toString());
            int childrenCount = Utils.toInt(tv_children_count.getText().toString());
            if (flags == 1 || flags == 2) {
                if (hasSeatLayout(mCurrentBean)) {
                    // Each cap is checked against the total before the increment, with >=, so the
                    // new total never goes past the cap. For example, with sell_num 5 and 4 adults
                    // plus 1 child, 5 >= 5 rejects the increment and tv is left unchanged.
                    if (adultCount + childrenCount >= getAvailableSeats()) {
                        showToast("不能超过可售座位数" + getAvailableSeats());
                        return;
                    }
                }
                if (childrenCount + adultCount >= mCurrentBean.sell_num) {
                    showToast("不能超过可售票数" + mCurrentBean.sell_num);
                    return;
                }
                if (mCurrentBean.rolling_max_passenger_num <= (childrenCount + adultCount)) {
                    showToast("一个订单最多只能订购" + mCurrentBean.rolling_max_passenger_num + "个座位!");
                    return;
                }
            }
        } else {
            if (Utils.toInt(val) > 0) {
                val = Utils.toInt(val) - 1 + "";
            }
        }

        tv.setText(val);
        // Each minus button is disabled exactly when its counter shows "0".
        if ("0".equals(tv_adult_count.getText().toString()))
            iv_adult_minus.setEnabled(false);
        else
            iv_adult_minus.setEnabled(true);

        if ("0".equals(tv_baby_count.getText().toString()))
            iv_baby_minus.setEnabled(false);
        else
            iv_baby_minus.setEnabled(true);

        if ("0".equals(tv_children_count.getText().toString()))
            iv_children_minus.setEnabled(false);
        else
            iv_children_minus.setEnabled(true);

        mChildrenCount = Utils.toInt(tv_children_count.getText().toString());
        mAdultCount = Utils.toInt(tv_adult_count.getText().toString());
        // Babies may not outnumber adults. For example, if adults drop from 2 to 1 while 2 babies
        // are set, the baby counter becomes 1.
        if (Utils.toInt(tv_baby_count.getText().toString()) >= mAdultCount){
            tv_baby_count.setText(mAdultCount+"");
        }
        CalculatePrice();
    }
    
    private void setPayBtnEnabled() {
        mConfirmTv.setEnabled(true);
    }

    /**
     * Restores the saved leg state onto the current trip. It does nothing unless mLeg is filled
     * and mCurrentBean is set.
     */
    private void fillLegData() {
        if (mLeg == null || !mLeg.filled || mCurrentBean == null)
            return;

        // If the real-name, child-ticket or baby-ticket settings differ from when the leg was
        // saved, counts go back to 1/0/0, and passengers and seats are dropped.
        if (!isLegConditionMatched()) {
            // 班次配置与上一次不一致，不恢复人数、座位、乘车人
            mLeg.selectedPassengers = null;
            mLeg.adultNum = 1;
            mLeg.childrenNum = 0;
            mLeg.babyNum = 0;
            mLeg.seatNo = null;
        }

        // Head counts are restored only for trips that are not real-name and whose business_mode
        // is not 2.
        if (!mCurrentBean.isAuthAutoNym() && mCurrentBean.business_mode != 2) {
            mAdultCount = mLeg.adultNum;
            mChildrenCount = mLeg.childrenNum;
            tv_adult_count.setText(String.valueOf(mLeg.adultNum));
            tv_children_count.setText(String.valueOf(mLeg.childrenNum));
            tv_baby_count.setText(String.valueOf(mLeg.babyNum));
            iv_adult_minus.setEnabled(mLeg.adultNum > 0);
            iv_children_minus.setEnabled(mLeg.childrenNum > 0);
            iv_baby_minus.setEnabled(mLeg.babyNum > 0);
        }
        if (mLeg.selectedPassengers != null && mLeg.selectedPassengers.size() > 0) {
            selectedPassenger.clear();
            selectedPassenger.addAll(mLeg.selectedPassengers.values());
            // This overwrites mAdultCount and mChildrenCount with tallies taken from the restored
            // passengers.
            changePassenter(mCurrentBean.isAuthAutoNym() ? 20001 : 20002);
        }

        mNotUseCoupon = mLeg.notUseCoupon;
        Integer couponType = mLeg.coupon == null ? null : mLeg.coupon.coupon_type;
        // Only coupon types 1, 2 and 3 are restored. Any other type falls through to the "not
        // used" branch when mNotUseCoupon is set, and otherwise leaves the coupon alone.
        boolean hasCoupon = couponType != null && (couponType == 1 || couponType == 2 || couponType == 3);

        if (mLeg.coupon != null && hasCoupon) {
            isChoose = true;
            CouponResult couponResult = mLeg.coupon;
            // The saved coupon is wrapped as a CouponResult2 whose detail list holds that single
            // coupon.
            CouponResult2 couponResult2 = new CouponResult2();
            couponResult2.amount = couponResult.amount;
            couponResult2.discount = couponResult.discount;
            couponResult2.discount_amount = couponResult.discount_amount;
            couponResult2.coupon_type = couponResult.coupon_type;
            couponResult2.coupon_sn = couponResult.coupon_sn;
            couponResult2.coupon_channel = couponResult.channel;
            List<CouponResult> detail = new ArrayList<>();
            detail.add(couponResult);
            couponResult2.detail = detail;
            setCouponData(couponResult2);
            // The saved amount is used only when setCouponData left mCouponAmount empty.
            if (TextUtils.isEmpty(mCouponAmount) && !TextUtils.isEmpty(mLeg.couponAmount)) {
                mCouponAmount = mLeg.couponAmount;
                tv_coupon_price.setText("-" + getString(R.string.money_symbol) + (mCouponAmount));
                tv_coupon_price.setTextColor(Color.parseColor("#000000"));
                tv_coupon_price.setTag(couponResult2);
            }
        } else if (mNotUseCoupon) {
            isChoose = true;
            tv_coupon_price.setTag(null);
            tv_coupon_price.setText("不使用");
            tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
            ll_coupon_select.setVisibility(View.VISIBLE);
        }

        // Seats are restored after the counts and passengers because getSumCount limits how many
        // seats can be reselected. The price is calculated last so it includes everything
        // restored.
        restoreSelectedSeats();
        CalculatePrice();
    }

    /**
     * Reselects seats listed in mLeg.seatNo, but only on trips that allow seat choice and have a
     * seat matrix.
     */
    private void restoreSelectedSeats() {
        if (mLeg == null || TextUtils.isEmpty(mLeg.seatNo))
            return;
        if (mCurrentBean == null || mCurrentBean.is_choose_seat != 1 || mCurrentBean.seat_info == null || mCurrentBean.seat_info.rage == null || mCurrentBean.seat_info.matrix == null)
            return;

        // A grid wider than 3 and taller than 4 uses the lengthways layout. Seat images in either
        // layout are looked up by the tag "x,y".
        boolean hasAisle = mCurrentBean.seat_info.rage.x > 3 && mCurrentBean.seat_info.rage.y > 4;
        LinearLayout vLayout = hasAisle ? ll_lengthways_layout : ll_transverse_layout;

        // seatNo is comma-separated, for example "3,,5" gives "3", "" and "5". Empty entries are
        // skipped, and split drops trailing empty strings.
        String[] seatNos = mLeg.seatNo.split(",");
        for (String seatNo : seatNos) {
            if (TextUtils.isEmpty(seatNo))
                continue;
            if (selectedList.size() >= getSumCount())
                break;
            for (SeatInfoMatrixResult item : mCurrentBean.seat_info.matrix) {
                // A seat is reselected only if it is still on sale (sell_status 1) and is not
                // already in selectedList, so a repeated number is taken once.
                if (seatNo.equals(item.no) && item.sell_status == 1 && !isExist(item)) {
                    selectedList.add(item);
                    ImageView image = (ImageView) vLayout.findViewWithTag(item.x + "," + item.y);
                    if (image != null) {
                        image.setImageResource(hasAisle ? R.mipmap.icon_car_seat_yxz_s : R.mipmap.icon_car_seat_yxz);
                    }
                    break;
                }
            }
        }
        setSeatTips();
    }

    /**
     * If any saved flag is null, the leg is treated as matching. The flags are compared with
     * equals, not ==.
     */
    private boolean isLegConditionMatched() {
        if (mLeg == null || mCurrentBean == null ||
                mLeg.authAutonym == null || mLeg.sellChildrenTicket == null || mLeg.sellBabyTicket == null)
            return true;
        return mLeg.authAutonym.equals(mCurrentBean.is_auth_autonym) &&
                mLeg.sellChildrenTicket.equals(mCurrentBean.is_sell_children_ticket) &&
                mLeg.sellBabyTicket.equals(mCurrentBean.is_sell_baby_ticket);
    }
    /**
     * Picks the boarding and alighting sites and the departure time. It requires non-null
     * mCurrentBean and mLeg.
     */
    private void initOnorOffAddress() {
        List<SiteResult> siteList = mCurrentBean.site_list;
        if (siteList == null || siteList.size() <= 0) {
            return;
        }
        List<SiteResult> startSiteList = new ArrayList<>();
        List<SiteResult> endSiteList = new ArrayList<>();
        for (SiteResult siteResult : siteList) {
            // site_type 1 is boarding and 2 is alighting. If several sites are marked default, the
            // last one in the list wins.
            if (siteResult.site_type == 1) {
                if (siteResult.is_default_choose == 1)
                    mStartSite = siteResult;
                startSiteList.add(siteResult);
            } else if (siteResult.site_type == 2) {
                if (siteResult.is_default_choose == 1)
                    mEndSite = siteResult;
                endSiteList.add(siteResult);
            }
        }

        // 默认上车
        if (mStartSite != null) {

            // mSend_time is only filled when null. Because it is static, an earlier value takes
            // priority over this trip's site time.
            if (mSend_time == null) {
                mSend_time = mStartSite.site_time;
            }

            // A default site is shown only when its site_model and buy_status are both 1.
            if (mStartSite != null && mStartSite.site_model == 1 && mStartSite.buy_status == 1) {
                if (mStartSite.site_name != null && !"".equals(mStartSite.site_name)) {
                    tv_start_address.setText(mStartSite.site_name);
                } else {
                    tv_start_address.setText(mStartSite.site_address);
                }
                getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
            }
            setIsRestSite(1);

        }

        // 默认下车
        if (mEndSite != null) {

            if (mEndSite != null && mEndSite.site_model == 1 && mEndSite.buy_status == 1) {
                if (mEndSite.site_name != null && !"".equals(mEndSite.site_name)) {
                    tv_end_address.setText(mEndSite.site_name);
                } else {
                    tv_end_address.setText(mEndSite.site_address);
                }
            }
            setIsRestSite(2);
        }

        boolean startSet = false;
        // Boarding site priority: the site matching mGet_on_site_id, then the leg's saved site,
        // then the default. An id with no matching site falls through to the next option.
        if (mGet_on_site_id != null) {
            for (SiteResult siteResult : startSiteList) {
                if (!siteResult.site_id.equals(mGet_on_site_id))
                    continue;
                mStartSite = siteResult;
                startSet = true;
                break;
            }
        }
        if (!startSet && mLeg.getOnSite != null) {
            mStartSite = mLeg.getOnSite;
            startSet = true;
        }

        if (startSet && mStartSite != null) {
            if (mStartSite.site_name != null && !"".equals(mStartSite.site_name)) {
                tv_start_address.setText(mStartSite.site_name);
            } else {
                tv_start_address.setText(mStartSite.site_address);
            }
            getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
            if (mSend_time == null) {
                mSend_time = mStartSite.site_time;
            }
            ll_up_recommend.setVisibility(View.GONE);
            ll_down_recommend.setVisibility(View.GONE);
            setIsRestSite(1);
        }

        boolean endSet = false;
        // Same priority for the alighting site: mGet_down_site_id, then the leg's saved site, then
        // the default.
        if (mGet_down_site_id != null) {
            for (SiteResult siteResult : endSiteList) {
                if (!siteResult.site_id.equals(mGet_down_site_id))
                    continue;
                mEndSite = siteResult;
                endSet = true;
                break;
            }
        }
        if (!endSet && mLeg.getDownSite != null) {
            mEndSite = mLeg.getDownSite;
            endSet = true;
        }

        if (endSet && mEndSite != null) {

            if (mEndSite.site_name != null && !"".equals(mEndSite.site_name)) {
                tv_end_address.setText(mEndSite.site_name);
            } else {
                tv_end_address.setText(mEndSite.site_address);
            }
            ll_up_recommend.setVisibility(View.GONE);
            ll_down_recommend.setVisibility(View.GONE);
            setIsRestSite(2);
        }
        

        if (mSend_time != null ) {
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            // The net result is that classes_type 1 ends with the title hidden, and other types
            // leave the title's visibility unchanged.
            if (mCurrentBean.classes_type == 1) {
                mSelectTimeTitleTv.setVisibility(View.VISIBLE);
            }
            mSelectTimeLayout.setVisibility(View.VISIBLE);
            if (mCurrentBean.classes_type == 1) {
                mSelectTimeTitleTv.setVisibility(View.GONE);
            }
            mSelectScrollTimeDuration = mSend_time;
            mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
        }

        // The price is calculated only once both ends are known.
        if (mStartSite != null && mEndSite != null) {
            ll_up_recommend.setVisibility(View.GONE);
            ll_down_recommend.setVisibility(View.GONE);
            CalculatePrice();
        }
        if (mStartSite != null) {
            setTimeTips(mStartSite);
        }

        refreshSellNum();
    }
}
