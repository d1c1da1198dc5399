/*
 * Holds the shared state of a round-trip booking flow as one process-wide instance, with the
 * trip's global parameters and a separate LegBooking for each leg. Pages read and write a leg
 * through getLeg, which maps a round type to firstLeg or secondLeg. Each leg works out its own
 * ticket amount from its drop-off site's prices. A static list of registered activities lets the
 * flow close all of its pages at once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;

import android.app.Activity;
import android.text.TextUtils;

import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.StrokeBean;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 往返票流程共享状态持有者；
 * 统一持有往返两段数据。
 */
public class RoundTripBookingHolder {

    public static final int TRIP_TYPE_ROUND = 2;
    /**
     * getLeg compares only against ROUND_TYPE_SECOND, so ROUND_TYPE_FIRST or any other value
     * selects firstLeg.
     */
    public static final int ROUND_TYPE_FIRST = 1;
    public static final int ROUND_TYPE_SECOND = 2;

    /**
     * Created lazily on the first getInstance call and replaced by reset.
     */
    private static RoundTripBookingHolder sInstance;
    /**
     * Holds the flow's pages in registration order, with no nulls or duplicates. It is kept apart
     * from sInstance, so reset leaves it untouched.
     */
    private static final List<Activity> sFlowActivities = new ArrayList<>();

    // 全局参数
    public String minDate;
    public String maxDate;
    public int tripType;
    public SelectCityResult startArea;
    public SelectCityResult endArea;
    public String goDate;
    public String backDate;

    // 两段班次独立存储
    public LegBooking firstLeg = new LegBooking();
    public LegBooking secondLeg = new LegBooking();

    public static RoundTripBookingHolder getInstance() {
        if (sInstance == null) {
            sInstance = new RoundTripBookingHolder();
        }
        return sInstance;
    }

    /**
     * Swaps in a fresh holder with new empty legs. Code still holding the previous instance keeps
     * seeing the old data, so it must call getInstance again after this.
     */
    public static void reset() {
        sInstance = new RoundTripBookingHolder();
    }

    /**
     * Skips null and activities already listed, so registering the same page twice adds it once.
     */
    public static void registerFlowActivity(Activity activity) {
        if (activity == null || sFlowActivities.contains(activity)) {
            return;
        }
        sFlowActivities.add(activity);
    }

    /**
     * Without this call the static list keeps its reference to the page, and
     * finishAllFlowActivities would call finish on it again.
     */
    public static void unregisterFlowActivity(Activity activity) {
        sFlowActivities.remove(activity);
    }

    /**
     * 仅关闭已登记的往返票流程页面。
     */
    public static void finishAllFlowActivities() {
        // Iterates over a copy, so registering or unregistering during the loop cannot change the
        // list being walked. The list is not cleared here and shrinks only through
        // unregisterFlowActivity.
        for (Activity activity : new ArrayList<>(sFlowActivities)) {
            activity.finish();
        }
    }

    /**
     * 获取指定的段
     */
    public LegBooking getLeg(int roundType) {
        // Any roundType other than 2 returns firstLeg, e.g. 1 or 0.
        return roundType == ROUND_TYPE_SECOND ? secondLeg : firstLeg;
    }

    /**
     * 单段预订数据
     */
    public static class LegBooking implements Serializable {
        // 班次
        public StrokeBean classesBean;
        public SiteResult getOnSite;
        public SiteResult getDownSite;
        public String startDate;
        public String bookingGoTime;
        public String classesId;
        public String startAreaId;
        public String startAreaName;
        public String arriveAreaId;
        public String arriveAreaName;

        // 选票
        public int adultNum = 1;
        public int childrenNum;
        public int babyNum;
        public String contacts;
        public String contactsPhone;
        public String remark;
        public String couponAmount;
        public CouponResult coupon;
        public String mjActivityId;
        public String ljActivityId;
        /**
         * Both deductions start as the string "0" rather than null.
         */
        public String mjDeduction = "0";
        public String ljDeduction = "0";
        public boolean notUseCoupon;
        public Integer sellBabyTicket;
        public Integer sellChildrenTicket;
        public Integer authAutonym;
        public LinkedHashMap<String, CustomerPassengerGetListResult> selectedPassengers;

        // 是否已填写
        public boolean filled;
        public String seatNo;

        /**
         * Both price getters read the drop-off site and return "0" when it is null or its price
         * field is empty, so getTicketAmount never receives null.
         */
        public String getAdultUnitPrice() {
            if (getDownSite == null || TextUtils.isEmpty(getDownSite.adult_price)) {
                return "0";
            }
            return getDownSite.adult_price;
        }

        public String getChildrenUnitPrice() {
            if (getDownSite == null || TextUtils.isEmpty(getDownSite.baby_price)) {
                return "0";
            }
            return getDownSite.baby_price;
        }

        /**
         * Multiplies each unit price by its passenger count and adds the two products. For
         * example, adult price "50" with adultNum 2 and child price "30" with childrenNum 1 give
         * 100 plus 30, which is 130. babyNum does not enter the sum.
         */
        public String getTicketAmount() {
            String adultAmount = MoneyCalculateUtils.multiply(getAdultUnitPrice(), String.valueOf(adultNum));
            String childrenAmount = MoneyCalculateUtils.multiply(getChildrenUnitPrice(), String.valueOf(childrenNum));
            return MoneyCalculateUtils.addition(adultAmount, childrenAmount);
        }
    }
}
