/*
 * Holds the state shared by the pages of a round-trip intercity booking: the two cities, the
 * dates, and one LegBooking per leg, all kept in a single lazily created instance. getLeg maps a
 * leg number to firstLeg or secondLeg, and reset swaps in a fresh instance. Pages add themselves
 * to a static list with registerFlowActivity, so finishAllFlowActivities can close them together.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;

import android.app.Activity;

import com.solraro.mifengtech.mmyueche.user.model.FlightInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.SeatPriceDetailParam;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.StrokeBean;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 城际往返流程中各页面共享的数据
 */
public class InterCityRoundTripHolder {
    /**
     * The ROUND_TYPE values pick a leg in getLeg, where only ROUND_TYPE_SECOND is tested.
     */
    public static final int TRIP_TYPE_ROUND = 2;
    public static final int ROUND_TYPE_FIRST = 1;
    public static final int ROUND_TYPE_SECOND = 2;

    /**
     * Created on the first getInstance call, with no locking.
     */
    private static InterCityRoundTripHolder sInstance;
    /**
     * Static and separate from sInstance, so reset does not clear the registered pages.
     */
    private static final List<Activity> sFlowActivities = new ArrayList<>();

    public int tripType;

    /**
     * 起点城市
     */
    public SelectCityResult startArea;

    /**
     * 终点城市
     */
    public SelectCityResult endArea;

    /**
     * 第一程预订信息
     */
    public LegBooking firstLeg = new LegBooking();

    /**
     * 第二程预订信息
     */
    public LegBooking secondLeg = new LegBooking();

    /**
     * 去程日期
     */
    public String goDate;

    /**
     * 返程日期
     */
    public String backDate;

    /**
     * 最小日期
     */
    public String minDate;

    /**
     * 最大日期
     */
    public String maxDate;


    public static InterCityRoundTripHolder getInstance() {
        if (sInstance == null) {
            sInstance = new InterCityRoundTripHolder();
        }
        return sInstance;
    }

    /**
     * Callers that kept the old instance still see its data. Only later getInstance calls get the
     * new, empty one.
     */
    public static void reset() {
        sInstance = new InterCityRoundTripHolder();
    }

    /**
     * 登记本次往返流程中的页面。
     */
    public static void registerFlowActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Registering the same activity twice keeps one entry, so finish is called on it only
        // once.
        if (!sFlowActivities.contains(activity)) {
            sFlowActivities.add(activity);
        }
    }

    public static void unregisterFlowActivity(Activity activity) {
        // Removing an activity that was never registered leaves the list unchanged.
        sFlowActivities.remove(activity);
    }

    /**
     * 关闭本次往返流程中登记的页面。
     */
    public static void finishAllFlowActivities() {
        // Iterates over a copy because finishing an activity may lead to unregisterFlowActivity,
        // which would otherwise change the list during the loop. The list itself is not emptied
        // here.
        for (Activity activity : new ArrayList<>(sFlowActivities)) {
            activity.finish();
        }
    }

    public LegBooking getLeg(int roundtripType) {
        // Any value other than 2 returns firstLeg. For example, both 0 and 1 give the first leg.
        return roundtripType == ROUND_TYPE_SECOND ? secondLeg : firstLeg;
    }

    /**
     * 清除两程的站点、座位及乘车时间数据。
     */
    public void clearLegSiteData() {
        clearLegSiteData(firstLeg);
        clearLegSiteData(secondLeg);
    }

    /**
     * Leaves the class, passengers, contacts and all pricing fields other than the seat ones
     * untouched. seatAddAmount goes back to its default "0" rather than to null.
     */
    private static void clearLegSiteData(LegBooking leg) {
        if (leg == null) {
            return;
        }
        leg.getOnSite = null;
        leg.getDownSite = null;
        leg.bookingGoTime = null;
        leg.seatNo = null;
        leg.seatAddAmount = "0";
        leg.seatPriceDetail = null;
    }

    public static class LegBooking implements Serializable {
        public StrokeBean classesBean;
        public boolean filled;
        public String startDate;
        public String classesId;
        public String startAreaId;
        public String startAreaName;
        public String arriveAreaId;
        public String arriveAreaName;
        public SiteResult getOnSite;
        public SiteResult getDownSite;
        public String seatNo;
        public String bookingGoTime;
        public String contacts;
        public String contactsPhone;
        public String remark;
        /**
         * Starts at one adult, while the child and baby counts start at zero.
         */
        public int adultNum = 1;
        public int childrenNum;
        public int babyNum;
        public Integer sellChildrenTicket;
        public Integer sellBabyTicket;
        public Integer authAutonym;
        public String ticketAmount;
        public String insuranceAmount;
        public String insuranceProductId;
        /** 座位加价金额。 */
        public String seatAddAmount = "0";
        /** 座位价格明细。 */
        public SeatPriceDetailParam seatPriceDetail;
        public FlightInfoResult flightInfo;
        public String couponAmount;
        /** 满减活动抵扣金额。 */
        public String mjDeduction = "0";
        /**
         * Like mjDeduction, this defaults to the string "0" rather than null.
         */
        public String ljDeduction = "0";
        public String mjActivityId;
        public String ljActivityId;
        public CouponResult coupon;
        public boolean notUseCoupon;
        /**
         * LinkedHashMap keeps the passengers in the order they were added.
         */
        public LinkedHashMap<String, CustomerPassengerGetListResult> selectedPassengers;
    }
}
