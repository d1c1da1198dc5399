/*
 * Persists per-user choices for the inter-city car and ticket screens in one SharedPreferences
 * file named by SP_NAME: contact info, last chosen start and arrival places, search history lists,
 * reminder flags and travel-reminder cities. Objects and lists are turned into JSON strings with
 * JsonUtils on save and parsed back on read. Every key built by getKey is prefixed with the
 * current customer ID and an underscore, or with invalid_ when there is no ID, so each logged-in
 * customer has a separate set of entries. Object and list readers return null when nothing is
 * stored, except the line-notice reader, which returns an empty list, and string readers return an
 * empty string. The userId overloads read the same entries for a given user without depending on
 * who is currently logged in.
 */
package com.solraro.mifengtech.mmyueche.user.manager;

import android.text.TextUtils;

import com.common.core.utils.JsonUtils;
import com.common.core.utils.SharedPreferencesUtils;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.LineNotifyResult;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketCityBaseResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户相关的部分SP记录类, 如果与用户无关, 则不放在此类内
 */
public final class AccountSpManager {


    /**
     * All reads and writes here go through get(), which opens the preferences file by this name;
     * it is public, so code elsewhere can address the same file.
     */
    public static final String SP_NAME = "tfx_common_config_sp";

    /**
     * These constants are only key suffixes; they are never stored as keys on their own but are
     * combined with the user prefix by getKey, or with an explicit userId and underscore in the
     * userId overloads.
     */
    private static final String KEY_BOOKING_CONTACT_INFO = "booking_contact_info"; // 记录下用户的通知联系人信息
    private static final String KEY_TICKET_BOOKING_CONTACT_INFO = "ticket_booking_contact_info"; // 记录下用户的票务业务通知联系人信息

    /**
     * The plain, _CJSS and _CJGJ variants are kept under separate keys, so saving one variant
     * never overwrites another.
     */
    private static final String KEY_INTER_CITY_START_HISTORY = "inter_city_car_start_history";// 出发地搜索的历史记录
    private static final String KEY_INTER_CITY_START_HISTORY_CJSS = "inter_city_car_start_history_cjss";// 出发地搜索的历史记录
    private static final String KEY_INTER_CITY_START_HISTORY_CJGJ = "inter_city_car_start_history_cjgj";// 出发地搜索的历史记录

    private static final String KEY_INTER_CITY_ARRIVED_HISTORY = "inter_city_car_arrived_history";// 目的地搜索的历史记录
    private static final String KEY_INTER_CITY_ARRIVED_HISTORY_CJSS = "inter_city_car_arrived_history_cjss";// 目的地搜索的历史记录
    private static final String KEY_INTER_CITY_ARRIVED_HISTORY_CJGJ = "inter_city_car_arrived_history_cjgj";// 目的地搜索的历史记录

    private static final String KEY_INTER_CITY_START_CITY = "inter_city_car_start_city";// 选择的出发地
    private static final String KEY_INTER_CITY_START_CITY_CJSS = "inter_city_car_start_city_cjss";
    private static final String KEY_INTER_CITY_START_CITY_CJGJ = "inter_city_car_start_city_cjgj";// 选择的出发地

    private static final String KEY_INTER_CITY_ARRIVED_CITY = "inter_city_car_arrived_city";// 选择的目的地
    private static final String KEY_INTER_CITY_ARRIVED_CITY_CJSS = "inter_city_car_arrived_city_cjss";// 选择的目的地
    private static final String KEY_INTER_CITY_ARRIVED_CITY_CJGJ = "inter_city_car_arrived_city_cjgj";// 选择的目的地

    /**
     * The class notice flag is stored as a plain string, while the line notice entry holds a JSON
     * list of LineNotifyResult.
     */
    private static final String KEY_INTER_CITY_CAR_CLASS_INFO_NOTICE = "inter_city_car_classes_info_notice_flag";// 班次提醒的记录
    private static final String KEY_INTER_CITY_CAR_CLASS_INFO_LINE_NOTICE = "inter_city_car_classes_info_line_notice_flag";// 线路班次提醒的记录

    private static final String KEY_TICKET_CLASS_INFO_NOTICE = "ticket_classes_info_notice_flag";// 票务班次提醒的记录

    private static final String KEY_TRAVELSECURITY_START_CITY = "travelsecurity_start_city";// 行程提醒选择出发地

    private static final String KEY_TRAVELSECURITY_END_CITY = "travelsecurity_end_city";// 行程提醒选择到达地

    private AccountSpManager() {

    }

    /**
     * Overwrites any earlier value for the current user; the string is stored as given, with no
     * JSON conversion.
     */
    public static void saveBookingContactInfo(String contactInfo) {
        get().putString(getKey(KEY_BOOKING_CONTACT_INFO), contactInfo);
    }

    public static String getBookingContactInfo() {
        // Returns an empty string, not null, when no contact has been saved for this user.
        return get().getString(getKey(KEY_BOOKING_CONTACT_INFO), "");
    }

    public static void saveTicketBookingContactInfo(String contactInfo) {
        get().putString(getKey(KEY_TICKET_BOOKING_CONTACT_INFO), contactInfo);
    }

    public static String getTicketBookingContactInfo() {
        return get().getString(getKey(KEY_TICKET_BOOKING_CONTACT_INFO), "");
    }

    // 获取上一次选择的出发地条件

    public static SelectCityResult getInterCityCarLastSelectStartCity() {
        // With customer ID 42 this reads key 42_inter_city_car_start_city; a missing or empty
        // entry yields null instead of being parsed.
        String cache = get().getString(getKey(KEY_INTER_CITY_START_CITY), "");
        if (!TextUtils.isEmpty(cache)) {
            return JsonUtils.jsonToObject(cache, SelectCityResult.class);
        }
        return null;
    }

    public static SelectCityResult getInterCityCarLastSelectStartCityCJGJ() {
        String cache = get().getString(getKey(KEY_INTER_CITY_START_CITY_CJGJ), "");
        if (!TextUtils.isEmpty(cache)) {
            return JsonUtils.jsonToObject(cache, SelectCityResult.class);
        }
        return null;
    }

    // 保存一次选择的出发地
    public static void saveInterCityCarSelectStartCity(SelectCityResult city) {
        get().putString(getKey(KEY_INTER_CITY_START_CITY), JsonUtils.objectToStr(city));
    }

    /**
     * Takes AreaInfoResult rather than SelectCityResult, the same type the CJSS history lists are
     * stored as.
     */
    public static void saveInterCityCarSelectStartCityCJSS(AreaInfoResult city) {
        get().putString(getKey(KEY_INTER_CITY_START_CITY_CJSS), JsonUtils.objectToStr(city));
    }

    public static void saveInterCityCarSelectStartCityCJGJ(SelectCityResult city) {
        get().putString(getKey(KEY_INTER_CITY_START_CITY_CJGJ), JsonUtils.objectToStr(city));
    }


    // 获取上一次选择的目的地条件

    public static SelectCityResult getInterCityCarLastSelectArrivedCity() {
        // Same pattern as the start city: the user-prefixed entry is parsed only when it is
        // non-empty, otherwise null is returned.
        String cache = get().getString(getKey(KEY_INTER_CITY_ARRIVED_CITY), "");
        if (!TextUtils.isEmpty(cache)) {
            return JsonUtils.jsonToObject(cache, SelectCityResult.class);
        }
        return null;
    }

    public static SelectCityResult getInterCityCarLastSelectArrivedCityCJGJ() {
        String cache = get().getString(getKey(KEY_INTER_CITY_ARRIVED_CITY_CJGJ), "");
        if (!TextUtils.isEmpty(cache)) {
            return JsonUtils.jsonToObject(cache, SelectCityResult.class);
        }
        return null;
    }

    // 保存一次选择的目的地
    public static void saveInterCityCarSelectArrivedCity(SelectCityResult city) {
        get().putString(getKey(KEY_INTER_CITY_ARRIVED_CITY), JsonUtils.objectToStr(city));
    }

    public static void saveInterCityCarSelectArrivedCityCJSS(AreaInfoResult city) {
        get().putString(getKey(KEY_INTER_CITY_ARRIVED_CITY_CJSS), JsonUtils.objectToStr(city));
    }

    public static void saveInterCityCarSelectArrivedCityCJGJ(SelectCityResult city) {
        get().putString(getKey(KEY_INTER_CITY_ARRIVED_CITY_CJGJ), JsonUtils.objectToStr(city));
    }

    // 行程提醒选择出发地
    public static void saveTravelSecurityStartCity(TicketCityBaseResult city) {
        get().putString(getKey(KEY_TRAVELSECURITY_START_CITY), JsonUtils.objectToStr(city));
    }

    // 行程提醒选择到达地
    public static void saveTravelSecurityEndCity(TicketCityBaseResult city) {
        get().putString(getKey(KEY_TRAVELSECURITY_END_CITY), JsonUtils.objectToStr(city));
    }

    // 保存一次出发地搜索历史的记录
    public static void saveInterCityCarStartAreaHistoryList(List<SelectCityResult> history) {
        // A null or empty list leaves the previously stored history unchanged rather than clearing
        // it.
        if (history != null && history.size() > 0) {
            get().putString(getKey(KEY_INTER_CITY_START_HISTORY), JsonUtils.objectToStr(history));
        }
    }

    public static void saveInterCityCarStartAreaHistoryListCJSS(List<AreaInfoResult> history) {
        if (history != null && history.size() > 0) {
            get().putString(getKey(KEY_INTER_CITY_START_HISTORY_CJSS), JsonUtils.objectToStr(history));
        }
    }

    public static List<SelectCityResult> getInterCityCarStartAreaHistoryList() {
        String cache = get().getString(getKey(KEY_INTER_CITY_START_HISTORY), "");
        if (!TextUtils.isEmpty(cache)) {
            // The whole history is kept as one JSON array string, and the list returned is
            // whatever JsonUtils.jsonToList parses from it.
            return JsonUtils.jsonToList(cache, SelectCityResult.class);
        }
        return null;
    }

    public static List<AreaInfoResult> getInterCityCarStartAreaHistoryListCJSS() {
        String cache = get().getString(getKey(KEY_INTER_CITY_START_HISTORY_CJSS), "");
        if (!TextUtils.isEmpty(cache)) {
            return JsonUtils.jsonToList(cache, AreaInfoResult.class);
        }
        return null;
    }

    public static List<SelectCityResult> getInterCityCarStartAreaHistoryListCJGJ() {
        String cache = get().getString(getKey(KEY_INTER_CITY_START_HISTORY_CJGJ), "");
        if (!TextUtils.isEmpty(cache)) {
            return JsonUtils.jsonToList(cache, SelectCityResult.class);
        }
        return null;
    }

    public static void saveInterCityCarStartAreaHistoryListCJGJ(List<SelectCityResult> history) {
        if (history != null && history.size() > 0) {
            get().putString(getKey(KEY_INTER_CITY_START_HISTORY_CJGJ), JsonUtils.objectToStr(history));
        }
    }

    /**
     * Writing an empty string is enough to clear the entry, because the CJGJ start-history reader
     * treats an empty string as absent and returns null.
     */
    public static void removeStartAreaHistoryListCJGJ() {
        get().putString(getKey(KEY_INTER_CITY_START_HISTORY_CJGJ), "");
    }

    /**
     * As with the start history, the empty string makes getInterCityCarArrivedAreaHistoryListCJGJ
     * return null afterwards.
     */
    public static void removeEndAreaHistoryListCJGJ() {
        get().putString(getKey(KEY_INTER_CITY_ARRIVED_HISTORY_CJGJ), "");
    }

    // 保存一次目的地搜索历史的记录
    public static void saveInterCityCarArrivedAreaHistoryList(List<SelectCityResult> history) {
        if (history != null && history.size() > 0) {
            get().putString(getKey(KEY_INTER_CITY_ARRIVED_HISTORY), JsonUtils.objectToStr(history));
        }
    }

    public static void saveInterCityCarArrivedAreaHistoryListCJSS(List<AreaInfoResult> history) {
        if (history != null && history.size() > 0) {
            get().putString(getKey(KEY_INTER_CITY_ARRIVED_HISTORY_CJSS), JsonUtils.objectToStr(history));
        }
    }

    public static void saveInterCityCarArrivedAreaHistoryListCJGJ(List<SelectCityResult> history) {
        if (history != null && history.size() > 0) {
            get().putString(getKey(KEY_INTER_CITY_ARRIVED_HISTORY_CJGJ), JsonUtils.objectToStr(history));
        }
    }

    public static List<SelectCityResult> getInterCityCarArrivedAreaHistoryList() {
        String cache = get().getString(getKey(KEY_INTER_CITY_ARRIVED_HISTORY), "");
        if (!TextUtils.isEmpty(cache)) {
            return JsonUtils.jsonToList(cache, SelectCityResult.class);
        }
        return null;
    }

    public static List<AreaInfoResult> getInterCityCarArrivedAreaHistoryListCJSS() {
        String cache = get().getString(getKey(KEY_INTER_CITY_ARRIVED_HISTORY_CJSS), "");
        if (!TextUtils.isEmpty(cache)) {
            return JsonUtils.jsonToList(cache, AreaInfoResult.class);
        }
        return null;
    }


    public static List<SelectCityResult> getInterCityCarArrivedAreaHistoryListCJGJ() {
        String cache = get().getString(getKey(KEY_INTER_CITY_ARRIVED_HISTORY_CJGJ), "");
        if (!TextUtils.isEmpty(cache)) {
            return JsonUtils.jsonToList(cache, SelectCityResult.class);
        }
        return null;
    }

    // 获取一次行程提醒选择的出发地
    public static TicketCityBaseResult getTravelSecurityStartCity() {
        String cache = get().getString(getKey(KEY_TRAVELSECURITY_START_CITY), "");
        // Besides being non-empty, the cached JSON must contain the text type somewhere; otherwise
        // null is returned without parsing.
        if (!TextUtils.isEmpty(cache) && cache.contains("type")) {
            return JsonUtils.jsonToObject(cache, TicketCityBaseResult.class);
        }
        return null;
    }

    // 获取一次行程提醒选择的到达地

    public static TicketCityBaseResult getTravelSecurityEndCity() {
        String cache = get().getString(getKey(KEY_TRAVELSECURITY_END_CITY), "");
        if (!TextUtils.isEmpty(cache) && cache.contains("type")) {
            return JsonUtils.jsonToObject(cache, TicketCityBaseResult.class);
        }
        return null;
    }

    // 获取某个用户的目的地记录

    public static List<SelectCityResult> getInterCityCarArrivedAreaHistoryList(String userId) {
        // The key is built by hand in the same form getKey produces, so for userId 42 this reads
        // 42_inter_city_car_arrived_history, the entry saveInterCityCarArrivedAreaHistoryList
        // wrote while customer 42 was the current user.
        String cache = get().getString(userId + "_" + KEY_INTER_CITY_ARRIVED_HISTORY, "");
        if (!TextUtils.isEmpty(cache)) {
            return JsonUtils.jsonToList(cache, SelectCityResult.class);
        }
        return null;
    }

    // 获取某个用户的出发地记录

    public static List<SelectCityResult> getInterCityCarStartAreaHistoryList(String userId) {
        // Reads 42_inter_city_car_start_history for userId 42, matching what
        // saveInterCityCarStartAreaHistoryList wrote for that customer.
        String cache = get().getString(userId + "_" + KEY_INTER_CITY_START_HISTORY, "");
        if (!TextUtils.isEmpty(cache)) {
            return JsonUtils.jsonToList(cache, SelectCityResult.class);
        }
        return null;
    }

    /**
     * 获取某个用户上一次选择的出发地条件
     */

    public static SelectCityResult getInterCityCarLastSelectStartCity(String userId) {
        // Matches the key saveInterCityCarSelectStartCity used for this user, so another user's
        // last start place can be read without switching login.
        String cache = get().getString(userId + "_" + KEY_INTER_CITY_START_CITY, "");
        if (!TextUtils.isEmpty(cache)) {
            return JsonUtils.jsonToObject(cache, SelectCityResult.class);
        }
        return null;
    }

    /**
     * 获取某个用户上一次选择的目的地条件
     */

    public static SelectCityResult getInterCityCarLastSelectArrivedCity(String userId) {
        String cache = get().getString(userId + "_" + KEY_INTER_CITY_ARRIVED_CITY, "");
        if (!TextUtils.isEmpty(cache)) {
            return JsonUtils.jsonToObject(cache, SelectCityResult.class);
        }
        return null;
    }

    /**
     * 保存班次提醒标志
     */

    public static void saveInterCityCarClassesInfoNoticeFlag(String flag) {
        get().putString(getKey(KEY_INTER_CITY_CAR_CLASS_INFO_NOTICE), flag);
    }

    /**
     * 获取班次提醒标志
     */
    public static String getInterCityCarClassesInfoNoticeFlag() {
        return get().getString(getKey(KEY_INTER_CITY_CAR_CLASS_INFO_NOTICE), "");
    }

    /**
     * 保存线路班次提醒标志
     */

    public static void saveInterCityCarClassesInfoLineNoticeFlag(List<LineNotifyResult> flag) {
        // A null or empty list is not written, so the previously stored line flags remain.
        if (flag != null && flag.size() != 0) {
            String powerCost = JsonUtils.objectToStr(flag);
            get().putString(getKey(KEY_INTER_CITY_CAR_CLASS_INFO_LINE_NOTICE), powerCost);
        }

    }

    /**
     * 获取线路班次提醒标志
     */
    public static List<LineNotifyResult> getInterCityCarClassesInfoLineNoticeFlag() {
        String infoLineFlag = get().getString(getKey(KEY_INTER_CITY_CAR_CLASS_INFO_LINE_NOTICE), "");
        if (infoLineFlag != null && !"".equals(infoLineFlag)) {
            // A TypeToken keeps the generic type List<LineNotifyResult> so the JSON array is
            // parsed into LineNotifyResult items; the result is then cast to that list type.
            Type type = new TypeToken<List<LineNotifyResult>>() {
            }.getType();
            return (List<LineNotifyResult>) JsonUtils.jsonToObject(infoLineFlag, type);
        }
        // Unlike the other list readers, an absent entry gives a new empty ArrayList, so callers
        // can iterate the result without a null check.
        return new ArrayList<>();

    }


    /**
     * 保存票务班次提醒标志
     */

    public static void saveTicketClassesInfoNoticeFlag(String flag) {
        get().putString(getKey(KEY_TICKET_CLASS_INFO_NOTICE), flag);
    }

    /**
     * 获取票务班次提醒标志
     */
    public static String getTicketClassesInfoNoticeFlag() {
        return get().getString(getKey(KEY_TICKET_CLASS_INFO_NOTICE), "");
    }

    /**
     * Produces the key prefix with its trailing underscore: customer ID 42 gives 42_, and a null
     * ID gives invalid_, so every session without an ID shares one set of entries.
     */
    private static String getUserId() {
        Long id = GlobalData.getInstance().getCustomID();
        if (id == null) {
            return "invalid_";
        } else {
            return id + "_";
        }
    }

    /**
     * A SharedPreferencesUtils is obtained on every call with the application instance as context,
     * so these static methods need no Context from the caller.
     */
    private static SharedPreferencesUtils get() {
        return SharedPreferencesUtils.get(MmApplication.getInstance(), SP_NAME);
    }

    /**
     * The prefix is computed on each call, so once GlobalData holds a different customer ID, all
     * later reads and writes move to that user's entries.
     */
    private static String getKey(String key) {
        return getUserId() + key;
    }
}
