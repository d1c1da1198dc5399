/*
 * Keeps the app's locally persisted state in the default SharedPreferences and builds Drawables
 * tinted from stored color settings. Nearly every value is turned into a JSON string by JsonUtils
 * on save and parsed back on read, each under its own fixed key, and each read goes back to
 * preferences and parses again. Login data lives in two records: getLoginInfo prefers the
 * UserInfoResult saved by saveLoginUserInfo, converted to CustomerInfoLoginResult, and falls back
 * to the record saved by saveLoginInfo. The history lists (login phones, searches, start and end
 * addresses, lines, hotel keys) each skip duplicates and cap their size, and differ in whether the
 * newest entry goes first or last. The drawable builders take the primary color from the saved
 * client theme or the saved system color, and fall back to a fixed hex string when neither has
 * one.
 */
package com.solraro.mifengtech.mmyueche.user.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.common.core.utils.JsonUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.model.AddressItemEntity;
import com.solraro.mifengtech.mmyueche.user.model.AdsShowCount;
import com.solraro.mifengtech.mmyueche.user.model.BcSiteHistory;
import com.solraro.mifengtech.mmyueche.user.model.HistoryAddressModel;
import com.solraro.mifengtech.mmyueche.user.model.PermissionsModel;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.TencentConfigResult;
import com.solraro.mifengtech.mmyueche.user.model.ZtcLastSiteModel;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateInterCityOrderParams;
import com.solraro.mifengtech.mmyueche.user.model.hotel.KeySearchResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClientTheme;
import com.solraro.mifengtech.mmyueche.user.model.response.ColorResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CompanyInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerInfoLoginResult;
import com.solraro.mifengtech.mmyueche.user.model.response.GetAreaAllResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ImagesConfigResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 存储全局参数信息
 */
public class GlobalData {
    /**
     * Created on the first getInstance call and then reused, so every caller shares one instance
     * and the same application context.
     */
    private static GlobalData mInstance;
    /**
     * Context for every PreferenceManager.getDefaultSharedPreferences call in this class, taken
     * from MmApplication when the singleton is built.
     */
    private final MmApplication mApplication;
    /**
     * Key for the UserInfoResult record written by saveLoginUserInfo; it is separate from the
     * "LoginInfo" key used by saveLoginInfo, and getLoginInfo checks this one first.
     */
    private static final String LOGIN_USER_INFO_KEY = "LoginUserInfo";

    private GlobalData() {
        mApplication = MmApplication.getInstance();
    }

    /**
     * Lazy creation: the constructor runs once, on the first call, and every later call returns
     * the same object.
     */
    public static GlobalData getInstance() {
        if (mInstance == null) {
            mInstance = new GlobalData();
        }
        return mInstance;
    }

    /**
     * Phone number from getLoginInfo, so it follows the same precedence between the two stored
     * login records; null when neither record yields an object.
     */
    public String getAccount() {
        CustomerInfoLoginResult result = getLoginInfo();
        if (result != null) {
            return result.getPhone();
        }
        return null;
    }

    /**
     * 获取客户编号
     *
     * @return
     */
    public String getCustomSn() {
        // When a LoginUserInfo record exists, the serial number here is that record's user_sn as
        // copied by convert; otherwise it comes from the LoginInfo record.
        CustomerInfoLoginResult result = getLoginInfo();
        if (result != null) {
            return result.getSn();
        }
        return null;
    }

    /**
     * 获取客户 ID
     *
     * @return
     */
    public Long getCustomID() {
        // With a LoginUserInfo record this is user_id parsed by Long.valueOf in convert, so a
        // non-numeric user_id throws NumberFormatException out of this call.
        CustomerInfoLoginResult result = getLoginInfo();
        if (result != null) {
            return result.getCustomer_id();
        }
        return null;
    }

    /**
     * 获取登录凭证
     *
     * @return
     */
    public String getPassword() {
        // convert copies no key, so once a LoginUserInfo record is stored the key held in the
        // LoginInfo record is not consulted by this method.
        CustomerInfoLoginResult result = getLoginInfo();
        if (result != null) {
            return result.getKey();
        }
        return null;
    }

    /**
     * 获取发送短信时间
     *
     * @return
     */
    public Long getCodeTime() {
        // Returns 0 when saveCodeTime has never run, so callers can treat 0 as no code sent yet.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        return sharedPreferences.getLong("code_get_time", 0);
    }

    /**
     * 保存短信发送时间
     *
     * @param time
     */
    public void saveCodeTime(Long time) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // The Long parameter is unboxed for putLong, so a null time throws NullPointerException;
        // commit writes synchronously and its result is ignored here.
        sharedPreferences.edit().putLong("code_get_time", time).commit();
    }

    /**
     * 保存用户登录的详细数据
     *
     * @param userInfo
     */
    public void saveLoginInfo(CustomerInfoLoginResult userInfo) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // This record is only read by getLoginInfo when the LoginUserInfo record does not yield an
        // object, so saving here does not override a stored UserInfoResult.
        sharedPreferences.edit().putString("LoginInfo", JsonUtils.objectToStr(userInfo)).commit();
    }

    /**
     * 获取用户登录的详细数据
     *
     * @return
     */
    public CustomerInfoLoginResult getLoginInfo() {
        // Precedence: the UserInfoResult under LoginUserInfo wins whenever it parses to an object;
        // the LoginInfo record is the fallback. No exception is caught here, so a
        // NumberFormatException from convert reaches the caller.
        CustomerInfoLoginResult result = convert(getLoginUserInfo());
        if (result == null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
            String jsonString = sharedPreferences.getString("LoginInfo", "");
            return JsonUtils.jsonToObject(jsonString, CustomerInfoLoginResult.class);
        } else {
            return result;
        }
    }

    /**
     * Copies the fields the two login types share into a new CustomerInfoLoginResult; a null input
     * returns null, which is what makes getLoginInfo fall back to the LoginInfo record.
     */
    private CustomerInfoLoginResult convert(UserInfoResult userInfo) {
        CustomerInfoLoginResult customerInfoLoginResult = null;
        if (userInfo != null) {
            customerInfoLoginResult = new CustomerInfoLoginResult();
            // Long.valueOf parses user_id as a decimal string, for example "1024" becomes 1024L; a
            // null or non-numeric id throws NumberFormatException.
            customerInfoLoginResult.setCustomer_id(Long.valueOf(userInfo.user_id));
            customerInfoLoginResult.setNickname(userInfo.nickname);
            customerInfoLoginResult.setEmail(userInfo.email);
            customerInfoLoginResult.setPhone(userInfo.phone);
            // An empty or null sex maps to -1; otherwise it is parsed, so "1" becomes 1 and a
            // non-numeric value such as "m" throws NumberFormatException.
            customerInfoLoginResult.setSex(TextUtils.isEmpty(userInfo.sex) ? -1 : Integer.valueOf(userInfo.sex));
            customerInfoLoginResult.setHead_image(userInfo.head_pic);
            customerInfoLoginResult.setSn(userInfo.user_sn);
        }
        return customerInfoLoginResult;
    }

    /**
     * 获取登录历史数据
     *
     * @return
     */
    public List<CustomerInfoLoginResult> getHistory() {
        // Any exception from reading or parsing the "history" key is printed and turned into a
        // null return, so callers must handle null as well as an empty list.
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
            String jsonString = sharedPreferences.getString("history", "");
            List<CustomerInfoLoginResult> historyList = JsonUtils.jsonToObject(jsonString, new TypeToken<List<CustomerInfoLoginResult>>() {
            }.getType());
            return historyList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存登录历史数据
     *
     * @param customerInfoLoginResult
     */
    public void saveHistory(CustomerInfoLoginResult customerInfoLoginResult) {
        // A phone equal to the currently logged-in account's phone is not added, so the active
        // account never enters this list through this method. Both phones are compared with
        // equals, so the stored login's phone must be non-null.
        CustomerInfoLoginResult result = getInstance().getLoginInfo();
        if (result != null && result.getPhone().equals(customerInfoLoginResult.getPhone())) {
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Three cases follow: no parsed list starts a new one with the entry, a non-empty list
        // gets the dedupe-and-cap treatment, and an empty list just gets the entry appended.
        List<CustomerInfoLoginResult> list = getHistory();
        if (list == null) {
            list = new ArrayList<>();
            list.add(customerInfoLoginResult);
        } else if (list.size() != 0) {
            boolean isExist = false;
            for (CustomerInfoLoginResult rst : list) {
                // Duplicates are found by phone only; other fields of an existing entry are not
                // updated when the same phone is saved again.
                if (rst.getPhone().equals(customerInfoLoginResult.getPhone())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                // The list holds at most 4 entries. Below the cap a new phone is inserted at the
                // front. At the cap, index 3 is dropped and the new phone goes to the front.
                // Example: [A,B,C,D] plus E gives [E,A,B,C]. A phone already present is left where
                // it is.
                if (list.size() < 4) {
                    list.add(0, customerInfoLoginResult);
                } else {
                    list.remove(3);
                    list.add(0, customerInfoLoginResult);
                }
            }
        } else {
            list.add(customerInfoLoginResult);
        }
        // The whole list is written back as one JSON string, replacing the previous value under
        // "history".
        sharedPreferences.edit().putString("history", JsonUtils.objectToStr(list)).commit();
    }

    /**
     * 获取当前城市,通过code查找
     *
     * @param code
     * @return
     */
    public GetAreaAllResult getCurrentCity(String code) {
        // Searches the list saved by saveAreaAll, not the single city saved by saveCurrentCity.
        // Returns null when that list is missing or empty or when no entry matches.
        List<GetAreaAllResult> areaAllResults = getGetAreaAll();
        if (areaAllResults == null || areaAllResults.size() == 0) {
            return null;
        }
        // Linear scan in stored order; the first entry whose code equals the argument is returned,
        // so a later duplicate code is never reached.
        for (int i = 0; i < areaAllResults.size(); i++) {
            GetAreaAllResult result = areaAllResults.get(i);
            if (result.code.equals(code)) {
                return result;
            }
        }
        return null;
    }

    /**
     * 获取当前城市ID
     *
     * @return
     */
    public String getCurrentCityId() {
        // "-1" stands for no saved city or a saved city with a null or empty id. Each
        // getCurrentCity() call here reads and parses preferences again.
        if (getCurrentCity() == null) {
            return "-1";
        }
        if (getCurrentCity().id != null && !"".equals(getCurrentCity().id)) {
            return getCurrentCity().id;
        } else {
            return "-1";
        }
    }

    /**
     * Fallback order: the code of the city saved by saveCurrentCity, then the adCode of the
     * location manager's last location, then the fixed code "510100".
     */
    public String getCurrentCityCode() {
        if (getCurrentCity() != null && getCurrentCity().code != null) {
            return getCurrentCity().code;
        } else if (MmApplication.getInstance().getLocationManager() != null
                && MmApplication.getInstance().getLocationManager().getLastLocation() != null) {
            return MmApplication.getInstance().getLocationManager().getLastLocation().getAdCode();
        } else {
            return "510100";
        }
    }

    /**
     * Reads the single city saved under "CurrentCity"; unlike getCurrentCity(String) it does not
     * consult the full area list.
     */
    public GetAreaAllResult getCurrentCity() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String jsonString = sharedPreferences.getString("CurrentCity", "");
        return JsonUtils.jsonToObject(jsonString, GetAreaAllResult.class);
    }

    /**
     * 保存当前城市
     *
     * @param getAreaAllResult
     */
    public void saveCurrentCity(GetAreaAllResult getAreaAllResult) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        sharedPreferences.edit().putString("CurrentCity", JsonUtils.objectToStr(getAreaAllResult)).commit();
    }

    /**
     * Returns the list saved by saveAreaAll; any exception while parsing is printed and yields
     * null.
     */
    public List<GetAreaAllResult> getGetAreaAll() {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
            String jsonString = sharedPreferences.getString("GetAreaAll", "");
            List<GetAreaAllResult> getAreaAllResult = JsonUtils.jsonToObject(jsonString, new TypeToken<List<GetAreaAllResult>>() {
            }.getType());
            return getAreaAllResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 包含了IDs信息的
     *
     * @param list
     */
    public void saveAreaAll(List<GetAreaAllResult> list) {
        // This list is what getCurrentCity(String) scans when matching a city code.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        sharedPreferences.edit().putString("GetAreaAll", JsonUtils.objectToStr(list)).commit();
    }

    /**
     * 保存初次登陆教程显示标志
     *
     * @param isGuide
     */
    public void saveGuideFlags(boolean isGuide) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // getGuideFlags reads this flag with a default of true, so the guide counts as pending
        // until false is saved here.
        sharedPreferences.edit().putBoolean("isGuide", isGuide).commit();
    }

    /**
     * Keeps at most 10 entries with the newest first, and entries are deduplicated by title.
     * Example: a full list [t1..t10] plus a new title n becomes [n, t1..t9]; saving t3 again
     * leaves the list as it is.
     */
    public void saveSearchHistory(AddressItemEntity addressItemEntity) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        List<AddressItemEntity> entityList = getSearchHistory();
        if (entityList == null) {
            entityList = new ArrayList<>();
            entityList.add(addressItemEntity);
        } else if (entityList.size() != 0) {
            boolean isExist = false;
            for (AddressItemEntity entity : entityList) {
                // Only the title is compared, so two addresses with the same title but different
                // details count as one, and the first one saved stays.
                if (entity.getTitle().equals(addressItemEntity.getTitle())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                if (entityList.size() < 10) {
                    entityList.add(0, addressItemEntity);
                } else {
                    // At the cap, index 9, the oldest entry, is dropped before the new entry is
                    // inserted at index 0, so the size stays at 10.
                    entityList.remove(9);
                    entityList.add(0, addressItemEntity);
                }
            }
        } else {
            entityList.add(addressItemEntity);
        }
        // Written under "SearchHistoryItem", the key getSearchHistory reads back with jsonToList.
        sharedPreferences.edit().putString("SearchHistoryItem", JsonUtils.objectToStr(entityList)).commit();
    }

    public List<AddressItemEntity> getSearchHistory() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String jsonString = sharedPreferences.getString("SearchHistoryItem", "");
        // Parsed with JsonUtils.jsonToList and the element class, rather than the TypeToken style
        // used by the other list getters.
        return JsonUtils.jsonToList(jsonString, AddressItemEntity.class);
    }

    /**
     * 获取初次登陆标志位
     *
     * @return true 初次登陆，提示教程 false 不提示
     */
    public boolean getGuideFlags() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Defaults to true, so a fresh install reports that the guide should be shown.
        return sharedPreferences.getBoolean("isGuide", true);
    }

    /**
     * 保存城际初次登陆教程显示标志
     *
     * @param isGuide
     */
    public void saveIntercityGuideFlags(boolean isGuide) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Stored under its own key, so the intercity guide flag is independent of the flag kept by
        // saveGuideFlags.
        sharedPreferences.edit().putBoolean("IntercityIsGuide", isGuide).commit();
    }

    /**
     * 获取城际初次登陆标志位
     *
     * @return true 初次登陆，提示教程 false 不提示
     */
    public boolean getIntercityGuideFlags() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Defaults to true until saveIntercityGuideFlags(false) is called.
        return sharedPreferences.getBoolean("IntercityIsGuide", true);
    }

    /**
     * 获取定位城市 Code
     *
     * @return
     */
    public String getLocationCityCode() {
        // Same location fallback as getCurrentCityCode but without checking the saved city: the
        // last location's adCode if available, otherwise "510100".
        if (MmApplication.getInstance().getLocationManager() != null
                && MmApplication.getInstance().getLocationManager().getLastLocation() != null) {
            return MmApplication.getInstance().getLocationManager().getLastLocation().getAdCode();
        } else {
            return "510100";
        }
    }

    /**
     * The record saved here wins over the LoginInfo record in getLoginInfo and is the only source
     * for getUserId and for the per-user keys used by saveLastPhone.
     */
    public void saveLoginUserInfo(UserInfoResult userInfo) {
        SharedPreferences mPreference = PreferenceManager.getDefaultSharedPreferences(mApplication);
        mPreference.edit().putString(LOGIN_USER_INFO_KEY, JsonUtils.objectToStr(userInfo)).commit();
    }

    /**
     * Reads only the LoginUserInfo record; there is no fallback to the LoginInfo record here,
     * unlike getLoginInfo.
     */
    public String getUserId() {
        UserInfoResult userInfo = getLoginUserInfo();
        if (userInfo == null) {
            return null;
        }
        return userInfo.user_id;
    }

    /**
     * Any exception during read or parse is printed and returns null, so callers treat a damaged
     * record the same as a missing one.
     */
    public UserInfoResult getLoginUserInfo() {
        try {
            SharedPreferences mPreference = PreferenceManager.getDefaultSharedPreferences(mApplication);
            String jsonStr = mPreference.getString(LOGIN_USER_INFO_KEY, "");
            UserInfoResult userInfo = JsonUtils.jsonToObject(jsonStr, UserInfoResult.class);

            return userInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取到某条线路的默认上下车点，线路ID：classesId
     *
     * @param classesId
     * @return
     */
    public CreateInterCityOrderParams getRecommendAddress(String classesId) {
        // Matches on both the logged-in user's id and the line id. With no LoginUserInfo record,
        // getLoginUserInfo() returns null and the following dereference throws, which the catch
        // turns into a null return.
        try {
            List<CreateInterCityOrderParams> list = getRecommendAddressList();
            if (list != null && list.size() != 0) {
                String user_id = getLoginUserInfo().user_id;
                for (CreateInterCityOrderParams params : list) {
                    // The first entry matching both ids is returned; saveRecommendAddress keeps at
                    // most one such entry per user and line when it writes the list.
                    if (params.user_id.equals(user_id) && params.classes_id.equals(classesId)) {
                        return params;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<CreateInterCityOrderParams> getRecommendAddressList() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String jsonString = sharedPreferences.getString("CreateInterCityOrderParams", "");
        // Unlike getHistory or getGetAreaAll there is no try/catch here, so a parse failure in
        // JsonUtils propagates to the caller.
        List<CreateInterCityOrderParams> list = JsonUtils.jsonToObject(jsonString, new TypeToken<List<CreateInterCityOrderParams>>() {
        }.getType());
        return list;
    }

    /**
     * 保存城际推荐上下车地址
     * 同一用户同一线路只保留一条
     *
     * @param params
     */
    public void saveRecommendAddress(CreateInterCityOrderParams params) {
        // Rebuilds the list: an entry with the same user_id and classes_id is replaced in place by
        // params, and params is appended at the end when none matched. Example: [u1/c1, u1/c2]
        // saving u1/c2' gives [u1/c1, u1/c2']; saving u1/c3 gives [u1/c1, u1/c2, u1/c3].
        List<CreateInterCityOrderParams> list = getRecommendAddressList();
        List<CreateInterCityOrderParams> array = new ArrayList<>();
        if (list == null) {
            list = new ArrayList<>();
        }
        boolean isExist = false;
        // Requires a stored LoginUserInfo record; there is no try/catch here, so without one the
        // dereference throws NullPointerException.
        String user_id = getLoginUserInfo().user_id;
        if (list.size() > 0) {
            for (CreateInterCityOrderParams item : list) {
                // The loop does not break, so every stored entry matching this user and line is
                // replaced by params.
                if (item.user_id.equals(user_id) && item.classes_id.equals(params.classes_id)) {
                    isExist = true;
                    array.add(params);
                } else {
                    array.add(item);
                }
            }
            if (!isExist) {
                array.add(params);
            }
        } else {
            array.add(params);
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        sharedPreferences.edit().putString("CreateInterCityOrderParams",
                JsonUtils.objectToStr(array)).commit();
    }

    /**
     * Both cities must be non-null with a non-empty id, otherwise nothing is saved.
     */
    public void saveCommonlyLine(SelectCityResult selectCity1, SelectCityResult selectCity2) {
        if (selectCity1 == null || selectCity2 == null) {
            return;
        }
        if (TextUtils.isEmpty(selectCity1.id) || TextUtils.isEmpty(selectCity2.id)) {
            return;
        }
        // Each line is encoded as "id,name;id,name", for example "1,A;2,B"; the string is the
        // identity used for deduplication, so the same pair in reverse order counts as a different
        // line.
        String str = selectCity1.id + "," + selectCity1.name + ";" + selectCity2.id + "," + selectCity2.name;
        List<String> sourceLst = getCommonlyLine();
        List<String> list = new ArrayList<>();
        // Copies every stored line except one equal to the new string, so saving an existing line
        // moves it to the end instead of duplicating it.
        if (sourceLst != null && sourceLst.size() > 0) {
            for (String address : sourceLst) {
                if (!str.equals(address)) {
                    list.add(address);
                }
            }
        }
        // At most 3 lines are kept with the newest last: index 0, the oldest, is dropped first.
        // Example: [A,B,C] plus D gives [B,C,D]; [A,B,C] plus B gives [A,C,B].
        int listSize = 3;
        if (list.size() >= listSize) {
            list.remove(0);
        }
        list.add(str);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        sharedPreferences.edit().putString("CommonlyLine", JsonUtils.objectToStr(list)).commit();
    }

    /**
     * 保存推车专线历史点
     *
     * @param address1
     * @param address2
     */
    public void saveCommonlyLineTcuBus(SelectCityResult address1, SelectCityResult address2) {
        // Same rules as saveCommonlyLine, under the separate "CommonlyLineTcuBus" key.
        if (address1 == null || address2 == null) {
            return;
        }
        if (TextUtils.isEmpty(address1.id) || TextUtils.isEmpty(address2.id)) {
            return;
        }
        // Adds each city's code to the encoding, "id,name,code;id,name,code", so two entries that
        // differ only in code are kept as separate lines.
        String str = address1.id + "," + address1.name + "," + address1.code + ";" + address2.id + "," + address2.name + "," + address2.code;
        List<String> sourceLst = getCommonlyLineTcuBus();
        List<String> list = new ArrayList<>();
        if (sourceLst != null && sourceLst.size() > 0) {
            for (String address : sourceLst) {
                if (!str.equals(address)) {
                    list.add(address);
                }
            }
        }
        // Cap of 3 with the oldest at index 0 removed, as in saveCommonlyLine; the newest line is
        // always last.
        int listSize = 3;
        if (list.size() >= listSize) {
            list.remove(0);
        }
        list.add(str);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        sharedPreferences.edit().putString("CommonlyLineTcuBus", JsonUtils.objectToStr(list)).commit();
    }

    /**
     * 获取常用的线路
     *
     * @return
     */
    public List<String> getCommonlyLine() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String jsonString = sharedPreferences.getString("CommonlyLine", "");
        // Entries come back in save order with the newest last; each is the "id,name;id,name"
        // string built by saveCommonlyLine.
        List<String> list = JsonUtils.jsonToObject(jsonString, new TypeToken<List<String>>() {
        }.getType());
        return list;
    }

    /**
     * 获取推车专线上次搜索的线路
     *
     * @return
     */
    public List<String> getCommonlyLineTcuBus() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String jsonString = sharedPreferences.getString("CommonlyLineTcuBus", "");
        // Entries are the three-field strings built by saveCommonlyLineTcuBus, newest last.
        List<String> list = JsonUtils.jsonToObject(jsonString, new TypeToken<List<String>>() {
        }.getType());
        return list;
    }

    /**
     * 获取主题，未保存颜色时使用SystemColor中的主色
     *
     * @return
     */
    public ClientTheme getClientTheme() {
        // Color precedence: the saved ClientTheme's color if non-empty, then SystemColor's
        // primary_color if non-empty, then "#5F67EC". The fallback is a new ClientTheme, so only
        // color is set on it; any other field the stored theme had is not carried over.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String jsonString = sharedPreferences.getString("ClientTheme", "");
        ClientTheme clientTheme = JsonUtils.jsonToObject(jsonString, ClientTheme.class);
        if (clientTheme == null || clientTheme.color == null || "".equals(clientTheme.color)) {
            clientTheme = new ClientTheme();
            ColorResult colorResult = getSystemColor();
            if (colorResult == null || colorResult.primary_color == null || "".equals(colorResult.primary_color)) {
                clientTheme.color = "#5F67EC";
            } else {
                clientTheme.color = colorResult.primary_color;
            }
        }
        return clientTheme;
    }

    /**
     * Same precedence as getClientTheme but returns just the color string;
     * createSelectorDrawableTheme and getIndicator use it for Color.parseColor.
     */
    public String getClientThemeColor() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String jsonString = sharedPreferences.getString("ClientTheme", "");
        ClientTheme clientTheme = JsonUtils.jsonToObject(jsonString, ClientTheme.class);
        if (clientTheme == null || clientTheme.color == null || "".equals(clientTheme.color)) {
            clientTheme = new ClientTheme();
            ColorResult colorResult = getSystemColor();
            if (colorResult == null || colorResult.primary_color == null || "".equals(colorResult.primary_color)) {
                clientTheme.color = "#5F67EC";
            } else {
                clientTheme.color = colorResult.primary_color;
            }
        }
        return clientTheme.color;
    }

    /**
     * 获取白色按钮文本
     *
     * @return
     */
    public String getSecondaryColorOne() {
        // Falls back to "#FF56B3" when SystemColor or its secondary_color_one is missing or empty.
        ColorResult colorResult = getSystemColor();
        if (colorResult == null || colorResult.secondary_color_one == null || "".equals(colorResult.secondary_color_one)) {
            return "#FF56B3";
        } else {
            return colorResult.secondary_color_one;
        }
    }

    /**
     * 获取背景
     *
     * @return
     */
    public GradientDrawable getGradientDrawable() {
        // Fill comes from SystemColor's primary_color, not from the client theme, with a 5dp
        // corner radius converted to pixels by DisplayUtil.dip2px.
        GradientDrawable gradientDrawable = new GradientDrawable();
        ColorResult colorResult = getSystemColor();
        if (colorResult == null || colorResult.primary_color == null || "".equals(colorResult.primary_color)) {
            gradientDrawable.setColor(Color.parseColor("#5F67EC"));
        } else {
            gradientDrawable.setColor(Color.parseColor(colorResult.primary_color));
        }
        gradientDrawable.setCornerRadius(DisplayUtil.dip2px(MmApplication.getInstance(), 5));
        return gradientDrawable;
    }

    /**
     * 获取背景
     *
     * @return
     */
    public GradientDrawable getGradientDrawableTheme() {
        // Fill comes from getClientTheme, so a saved theme color takes precedence over the system
        // primary color; corners are 5dp.
        GradientDrawable gradientDrawable = new GradientDrawable();
        ClientTheme clientTheme = getClientTheme();
        if (clientTheme == null || clientTheme.color == null || "".equals(clientTheme.color)) {
            gradientDrawable.setColor(Color.parseColor("#5F67EC"));
        } else {
            gradientDrawable.setColor(Color.parseColor(clientTheme.color));
        }
        gradientDrawable.setCornerRadius(DisplayUtil.dip2px(MmApplication.getInstance(), 5));
        return gradientDrawable;
    }

    /**
     * Each radius argument is in dp and converted to pixels; Color.parseColor throws
     * IllegalArgumentException if color is not a parseable color string.
     */
    public GradientDrawable getGradientDrawable(int TopLeftRadius, int TopRightRadius, int BottomRightRadius, int BottomLeftRadius, String color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // shape
        gradientDrawable.setColor(Color.parseColor(color));
        // round Corners
        int TopLeftRadiusInt;
        int TopRightRadiusInt;
        int BottomRightRadiusInt;
        int BottomLeftRadiusInt;
        TopLeftRadiusInt = DisplayUtil.dip2px(MmApplication.getInstance(), TopLeftRadius);
        TopRightRadiusInt = DisplayUtil.dip2px(MmApplication.getInstance(), TopRightRadius);
        BottomRightRadiusInt = DisplayUtil.dip2px(MmApplication.getInstance(), BottomRightRadius);
        BottomLeftRadiusInt = DisplayUtil.dip2px(MmApplication.getInstance(), BottomLeftRadius);
        // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so each radius is repeated to give circular corners.
        gradientDrawable.setCornerRadii(new float[]{TopLeftRadiusInt, TopLeftRadiusInt, TopRightRadiusInt, TopRightRadiusInt, BottomRightRadiusInt, BottomRightRadiusInt, BottomLeftRadiusInt, BottomLeftRadiusInt});
        return gradientDrawable;
    }

    /**
     * 获取白色背景和主体框颜色
     *
     * @return
     */
    public GradientDrawable getGradientBorderDrawable(int TopLeftRadius, int TopRightRadius, int BottomRightRadius, int BottomLeftRadius, String color) {
        // Border-only variant: no fill color is set, only a stroke of the given color around the
        // per-corner dp radii.
        GradientDrawable gradientDrawable = new GradientDrawable();
        // round Corners
        int TopLeftRadiusInt;
        int TopRightRadiusInt;
        int BottomRightRadiusInt;
        int BottomLeftRadiusInt;
        TopLeftRadiusInt = DisplayUtil.dip2px(MmApplication.getInstance(), TopLeftRadius);
        TopRightRadiusInt = DisplayUtil.dip2px(MmApplication.getInstance(), TopRightRadius);
        BottomRightRadiusInt = DisplayUtil.dip2px(MmApplication.getInstance(), BottomRightRadius);
        BottomLeftRadiusInt = DisplayUtil.dip2px(MmApplication.getInstance(), BottomLeftRadius);
        gradientDrawable.setCornerRadii(new float[]{TopLeftRadiusInt, TopLeftRadiusInt, TopRightRadiusInt, TopRightRadiusInt, BottomRightRadiusInt, BottomRightRadiusInt, BottomLeftRadiusInt, BottomLeftRadiusInt});
        // setStroke takes its width in pixels, so this is a 1px line regardless of screen density,
        // while the radii are scaled from dp.
        int strw = 1;
        gradientDrawable.setStroke(strw, Color.parseColor(color));
        return gradientDrawable;
    }

    /**
     * 获取边框的Drawable
     *
     * @return
     */
    public Drawable createRoundedDrawable() {
        // White fill with a 1px border in SystemColor's primary_color or "#5F67EC", and 5dp
        // corners.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        int borderWidth = 1;
        ColorResult colorResult = getSystemColor();
        if (colorResult == null || colorResult.primary_color == null || "".equals(colorResult.primary_color)) {
            gradientDrawable.setStroke(borderWidth, Color.parseColor("#5F67EC"));
        } else {
            gradientDrawable.setStroke(borderWidth, Color.parseColor(colorResult.primary_color));
        }
        gradientDrawable.setCornerRadius(DisplayUtil.dip2px(MmApplication.getInstance(), 5));
        return gradientDrawable;
    }

    /**
     * @param color
     * @return
     */
    public Drawable createRoundedDrawable(String color) {
        // White fill with a 1px border in the given color and 5dp corners; the color must be
        // parseable by Color.parseColor.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        int borderWidth = 1;
        ColorResult colorResult = getSystemColor();
        gradientDrawable.setStroke(borderWidth, Color.parseColor(color));
        gradientDrawable.setCornerRadius(DisplayUtil.dip2px(MmApplication.getInstance(), 5));
        return gradientDrawable;
    }

    /**
     * 获取边框的Drawable
     *
     * @return
     */
    public Drawable createRoundedDrawable(int radius) {
        // Same as createRoundedDrawable() but the corner radius argument is in dp.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        int borderWidth = 1;
        ColorResult colorResult = getSystemColor();
        if (colorResult == null || colorResult.primary_color == null || "".equals(colorResult.primary_color)) {
            gradientDrawable.setStroke(borderWidth, Color.parseColor("#5F67EC"));
        } else {
            gradientDrawable.setStroke(borderWidth, Color.parseColor(colorResult.primary_color));
        }
        gradientDrawable.setCornerRadius(DisplayUtil.dip2px(MmApplication.getInstance(), radius));
        return gradientDrawable;
    }

    /**
     * 获取边框的Drawable
     *
     * @param radius
     * @param color
     * @return
     */
    public Drawable createRoundedDrawable(int radius, String color) {
        // White fill, 1px border in the given color, corner radius given in dp.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        int borderWidth = 1;
        ColorResult colorResult = getSystemColor();
        gradientDrawable.setStroke(borderWidth, Color.parseColor(color));
        gradientDrawable.setCornerRadius(DisplayUtil.dip2px(MmApplication.getInstance(), radius));
        return gradientDrawable;
    }

    /**
     * 获取背景颜色的定义
     *
     * @return
     */
    public Drawable createSelectorDrawable(Context context) {
        // Two states: not enabled shows the color_d4d4d4 resource, enabled shows SystemColor's
        // primary_color or "#5F67EC"; both have 5dp corners.
        StateListDrawable selectorDrawable = new StateListDrawable();
        GradientDrawable shapeDrawableDisabled = new GradientDrawable();
        int color = context.getResources().getColor(R.color.color_d4d4d4);
        shapeDrawableDisabled.setColor(color);
        shapeDrawableDisabled.setCornerRadius(DisplayUtil.dip2px(MmApplication.getInstance(), 5));
        GradientDrawable shapeDrawableEnable = new GradientDrawable();
        ColorResult colorResult = getSystemColor();
        if (colorResult == null || colorResult.primary_color == null || "".equals(colorResult.primary_color)) {
            shapeDrawableEnable.setColor(Color.parseColor("#5F67EC"));
        } else {
            shapeDrawableEnable.setColor(Color.parseColor(colorResult.primary_color));
        }
        shapeDrawableEnable.setCornerRadius(DisplayUtil.dip2px(MmApplication.getInstance(), 5));
        // StateListDrawable uses the first added state set that matches; a negative attribute
        // means the state must be absent, so the two entries cover enabled and not enabled.
        selectorDrawable.addState(new int[]{-android.R.attr.state_enabled}, shapeDrawableDisabled);
        selectorDrawable.addState(new int[]{android.R.attr.state_enabled}, shapeDrawableEnable);
        return selectorDrawable;
    }

    /**
     * 获取背景颜色的定义
     *
     * @return
     */
    public Drawable createSelectorDrawableTheme(Context context) {
        // Like createSelectorDrawable but the enabled fill comes from getClientThemeColor, so a
        // saved client theme color is used first.
        StateListDrawable selectorDrawable = new StateListDrawable();
        GradientDrawable shapeDrawableDisabled = new GradientDrawable();
        shapeDrawableDisabled.setColor(context.getResources().getColor(R.color.color_d4d4d4));
        shapeDrawableDisabled.setCornerRadius(DisplayUtil.dip2px(MmApplication.getInstance(), 5));
        GradientDrawable shapeDrawableEnable = new GradientDrawable();
        shapeDrawableEnable.setColor(Color.parseColor(getClientThemeColor()));
        shapeDrawableEnable.setCornerRadius(DisplayUtil.dip2px(MmApplication.getInstance(), 5));
        selectorDrawable.addState(new int[]{-android.R.attr.state_enabled}, shapeDrawableDisabled);
        selectorDrawable.addState(new int[]{android.R.attr.state_enabled}, shapeDrawableEnable);
        return selectorDrawable;
    }

    /**
     * 获取背景颜色的定义
     *
     * @return
     */
    public Drawable createSelectorDrawableOne(Context context) {
        // The disabled state is a plain white fill; the enabled state is white with a 1px border
        // in secondary_color_one, and when that is missing the border uses "#5F67EC" rather than
        // the "#FF56B3" of getSecondaryColorOne.
        StateListDrawable selectorDrawable = new StateListDrawable();
        GradientDrawable shapeDrawableDisabled = new GradientDrawable();
        shapeDrawableDisabled.setColor(context.getResources().getColor(R.color.white));
        shapeDrawableDisabled.setCornerRadius(DisplayUtil.dip2px(MmApplication.getInstance(), 5));
        GradientDrawable shapeDrawableEnable = new GradientDrawable();
        ColorResult colorResult = getSystemColor();
        if (colorResult == null || colorResult.secondary_color_one == null ||
                "".equals(colorResult.secondary_color_one)) {
            shapeDrawableEnable.setColor(Color.parseColor("#FFFFFF"));
            shapeDrawableEnable.setStroke(1, Color.parseColor("#5F67EC"));
        } else {
            shapeDrawableEnable.setColor(Color.parseColor("#FFFFFF"));
            shapeDrawableEnable.setStroke(1, Color.parseColor(colorResult.secondary_color_one));
        }
        shapeDrawableEnable.setCornerRadius(DisplayUtil.dip2px(MmApplication.getInstance(), 5));
        selectorDrawable.addState(new int[]{-android.R.attr.state_enabled}, shapeDrawableDisabled);
        selectorDrawable.addState(new int[]{android.R.attr.state_enabled}, shapeDrawableEnable);
        return selectorDrawable;
    }

    /**
     * 获取背景颜色的定义，圆角为10
     *
     * @return
     */
    public Drawable createSelectorDrawableOne10(Context context) {
        // Same states and colors as createSelectorDrawableOne, with 10dp corners instead of 5dp on
        // both shapes.
        StateListDrawable selectorDrawable = new StateListDrawable();
        GradientDrawable shapeDrawableDisabled = new GradientDrawable();
        shapeDrawableDisabled.setColor(context.getResources().getColor(R.color.white));
        shapeDrawableDisabled.setCornerRadius(DisplayUtil.dip2px(MmApplication.getInstance(), 10));
        GradientDrawable shapeDrawableEnable = new GradientDrawable();
        ColorResult colorResult = getSystemColor();
        if (colorResult == null || colorResult.secondary_color_one == null ||
                "".equals(colorResult.secondary_color_one)) {
            shapeDrawableEnable.setColor(Color.parseColor("#FFFFFF"));
            shapeDrawableEnable.setStroke(1, Color.parseColor("#5F67EC"));
        } else {
            shapeDrawableEnable.setColor(Color.parseColor("#FFFFFF"));
            shapeDrawableEnable.setStroke(1, Color.parseColor(colorResult.secondary_color_one));
        }
        shapeDrawableEnable.setCornerRadius(DisplayUtil.dip2px(MmApplication.getInstance(), 10));
        selectorDrawable.addState(new int[]{-android.R.attr.state_enabled}, shapeDrawableDisabled);
        selectorDrawable.addState(new int[]{android.R.attr.state_enabled}, shapeDrawableEnable);
        return selectorDrawable;
    }

    /**
     * SystemColor's primary_color or "#5F67EC"; unlike getClientThemeColor it ignores any saved
     * ClientTheme.
     */
    public String getThemeColor() {
        ColorResult colorResult = getSystemColor();
        if (colorResult == null || colorResult.primary_color == null || "".equals(colorResult.primary_color)) {
            return "#5F67EC";
        } else {
            return colorResult.primary_color;
        }
    }

    /**
     * 选中与未选中状态的标签背景
     *
     * @param context
     * @return
     */
    public Drawable createSelectorDrawableTag(Context context) {
        // Selected shows a fill in SystemColor's primary_color or "#5F67EC"; unselected shows
        // white with a 1px "#E2E3E5" border; both have 5dp corners.
        StateListDrawable selector = new StateListDrawable();
        GradientDrawable shapeDrawableDisabled = new GradientDrawable();
        shapeDrawableDisabled.setColor(Color.WHITE);
        shapeDrawableDisabled.setCornerRadius(DisplayUtil.dip2px(MmApplication.getInstance(), 5));
        shapeDrawableDisabled.setStroke(1, Color.parseColor("#E2E3E5"));

        GradientDrawable shapeDrawableEnable = new GradientDrawable();
        ColorResult colorResult = getSystemColor();
        if (colorResult == null || colorResult.primary_color == null || "".equals(colorResult.primary_color)) {
            shapeDrawableEnable.setColor(Color.parseColor("#5F67EC"));
        } else {
            shapeDrawableEnable.setColor(Color.parseColor(colorResult.primary_color));
        }
        shapeDrawableEnable.setCornerRadius(DisplayUtil.dip2px(MmApplication.getInstance(), 5));

        // Selected is added first, and the negated entry covers the unselected case, so each view
        // state matches exactly one of the two shapes.
        selector.addState(new int[]{android.R.attr.state_selected}, shapeDrawableEnable);
        selector.addState(new int[]{-android.R.attr.state_selected}, shapeDrawableDisabled);
        return selector;
    }

    /**
     * Fill in the client theme color from getClientThemeColor with 3dp corners.
     */
    public GradientDrawable getIndicator() {
        GradientDrawable indicatorDrawable = new GradientDrawable();
        indicatorDrawable.setColor(Color.parseColor(getClientThemeColor()));
        indicatorDrawable.setCornerRadius(DisplayUtil.dip2px(MmApplication.getInstance(), 3));
        return indicatorDrawable;
    }

    /**
     * 保存背景颜色对象
     *
     * @param clientTheme
     */
    public void saveClientTheme(ClientTheme clientTheme) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Read back by getClientTheme and getClientThemeColor; a saved theme with a non-empty
        // color overrides SystemColor's primary color in those methods.
        sharedPreferences.edit().putString("ClientTheme", JsonUtils.objectToStr(clientTheme)).commit();
    }

    /**
     * 保存公共页面配置信息,在背景样式中使用
     *
     * @param userInfoResult
     */
    public void saveCommonPage(UserInfoResult userInfoResult) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Stored under "CommonPage", separate from the login records, so saving here does not
        // change what getLoginInfo or getUserId return.
        sharedPreferences.edit().putString("CommonPage", JsonUtils.objectToStr(userInfoResult)).commit();
    }

    /**
     * Returns the UserInfoResult saved by saveCommonPage, parsed again on each call.
     */
    public UserInfoResult getCommonPage() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String jsonString = sharedPreferences.getString("CommonPage", "");
        UserInfoResult userInfoResult = JsonUtils.jsonToObject(jsonString, UserInfoResult.class);
        return userInfoResult;
    }

    /**
     * 保存顶级域名的后台系统配置颜色信息
     *
     * @param colorResult
     */
    public void saveSystemColor(ColorResult colorResult) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Read by almost every drawable builder and by getClientTheme's fallback, so newly saved
        // colors apply to drawables built after this commit.
        sharedPreferences.edit().putString("SystemColor", JsonUtils.objectToStr(colorResult)).commit();
    }

    /**
     * 获取顶级域名的后台系统配置颜色信息
     *
     * @return
     */
    public ColorResult getSystemColor() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String jsonString = sharedPreferences.getString("SystemColor", "");
        // Called again by each color getter and drawable builder, so every drawable re-reads and
        // re-parses this record.
        ColorResult colorResult = JsonUtils.jsonToObject(jsonString, ColorResult.class);
        return colorResult;
    }

    /**
     * 保存顶级域名的后台系统配置图片
     *
     * @param imagesConfigResult
     */
    public void saveSystemImage(ImagesConfigResult imagesConfigResult) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Stored under "ImagesConfig", which getSystemImage reads back.
        sharedPreferences.edit().putString("ImagesConfig", JsonUtils.objectToStr(imagesConfigResult)).commit();
    }

    /**
     * 获取顶级域名的后台系统配置图片
     *
     * @return
     */
    public ImagesConfigResult getSystemImage() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String jsonString = sharedPreferences.getString("ImagesConfig", "");
        ImagesConfigResult imagesConfigResult = JsonUtils.jsonToObject(jsonString, ImagesConfigResult.class);
        return imagesConfigResult;
    }

    /**
     * 保存授权失败的权限
     *
     * @param permissions
     */
    public void saveRefusedNum(String permissions) {
        // Keeps one PermissionsModel per permission string with a refusal count. The first refusal
        // of a permission adds it with number 1; each later refusal adds 1 to that entry.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String jsonString = sharedPreferences.getString("RefusedPermission", "");
        List<PermissionsModel> list = JsonUtils.jsonToObject(jsonString, new TypeToken<List<PermissionsModel>>() {
        }.getType());
        if (list == null || list.size() == 0) {
            PermissionsModel permissionsModel = new PermissionsModel();
            permissionsModel.permissions = permissions;
            permissionsModel.number = 1;
            list = new ArrayList<>();
            list.add(permissionsModel);
            sharedPreferences.edit().putString("RefusedPermission", JsonUtils.objectToStr(list)).commit();
        } else {
            boolean isExist = false;
            for (PermissionsModel item : list) {
                // Exact string match on the permission; the first matching entry is incremented
                // and the loop stops.
                if (item.permissions.equals(permissions)) {
                    isExist = true;
                    item.number = item.number + 1;
                    break;
                }
            }
            if (!isExist) {
                PermissionsModel model = new PermissionsModel();
                model.permissions = permissions;
                model.number = 1;
                list.add(model);
            }
            sharedPreferences.edit().putString("RefusedPermission", JsonUtils.objectToStr(list)).commit();
        }
    }

    /**
     * Writes back every entry except the matching one; when nothing is stored or the list is
     * empty, nothing is written.
     */
    public void removeRefused(String permissions) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String jsonString = sharedPreferences.getString("RefusedPermission", "");
        List<PermissionsModel> list = JsonUtils.jsonToObject(jsonString, new TypeToken<List<PermissionsModel>>() {
        }.getType());
        List<PermissionsModel> newArray = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (PermissionsModel item : list) {
                if (!item.permissions.equals(permissions)) {
                    newArray.add(item);
                }
            }
            sharedPreferences.edit().putString("RefusedPermission", JsonUtils.objectToStr(newArray)).commit();
        }
    }

    /**
     * 获取授权失败的权限次数
     *
     * @param permissions
     */
    public int getRefusedNum(String permissions) {
        // Returns 0 for a permission never refused, for no stored record, and for an empty stored
        // string.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String jsonString = sharedPreferences.getString("RefusedPermission", "");
        int refusedNum = 0; // 授权失败的次数
        // An empty stored string is checked before parsing, so JsonUtils is only called on a
        // non-empty value.
        if (!"".equals(jsonString)) {
            List<PermissionsModel> list = JsonUtils.jsonToObject(jsonString, new TypeToken<List<PermissionsModel>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (PermissionsModel item : list) {
                    if (item.permissions.equals(permissions)) {
                        refusedNum = item.number;
                        break;
                    }
                }
            }
        }
        return refusedNum;
    }

    /**
     * 确认用户隐私协议
     */
    public void saveProtocolStatus() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Writes true only; no method shown here sets it back to false.
        sharedPreferences.edit().putBoolean("ProtocolStatus", true).commit();
    }

    /**
     * 获取用户是否接受隐私协议
     *
     * @return
     */
    public boolean getProtocolStatus() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Defaults to false, so the agreement counts as not accepted until saveProtocolStatus has
        // run.
        return sharedPreferences.getBoolean("ProtocolStatus", false);
    }

    /**
     * Returns the start-address history, newest first, as written by saveStartAddress.
     */
    public List<HistoryAddressModel> getStartAddress() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String jsonString = sharedPreferences.getString("StartHistoryItemAddress", "");
        List<HistoryAddressModel> list = JsonUtils.jsonToObject(jsonString, new TypeToken<List<HistoryAddressModel>>() {
        }.getType());
        return list;
    }

    /**
     * Keeps at most 3 start addresses with the newest first; an entry whose id and address both
     * match a stored one is not saved again. Example: [A,B,C] plus D gives [D,A,B].
     */
    public void saveStartAddress(HistoryAddressModel addressModel) {
        boolean isExist = false;
        List<HistoryAddressModel> list = getStartAddress();
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list != null && list.size() > 0) {
            for (HistoryAddressModel historyAddressModel : list) {
                // Both id and address must be equal to count as a duplicate, so the same id with a
                // different address is stored as a separate entry.
                if (historyAddressModel.id.equals(addressModel.id) && historyAddressModel.address.equals(addressModel.address)) {
                    isExist = true;
                    break;
                }
            }
        }
        if (isExist) {
            return;
        }
        // A new random UUID is written onto the caller's object before it is stored, so the
        // passed-in model is changed by this call.
        addressModel.uuid = UUID.randomUUID().toString();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        if (list.size() < 3) {
            list.add(0, addressModel);
            sharedPreferences.edit().putString("StartHistoryItemAddress", JsonUtils.objectToStr(list)).commit();
        } else {
            // At the cap a new list is built with the new entry first and only the first two old
            // entries, i.e. indices 0 and 1, dropping the oldest.
            List<HistoryAddressModel> newArray = new ArrayList<>();
            newArray.add(addressModel);
            for (int i = 0; i < list.size(); i++) {
                if (i < 2) {
                    newArray.add(list.get(i));
                }
            }
            sharedPreferences.edit().putString("StartHistoryItemAddress", JsonUtils.objectToStr(newArray)).commit();
        }
    }

    /**
     * Returns the end-address history, newest first, as written by saveEndAddress.
     */
    public List<HistoryAddressModel> getEndAddress() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String jsonString = sharedPreferences.getString("EndHistoryItemAddress", "");
        List<HistoryAddressModel> list = JsonUtils.jsonToObject(jsonString, new TypeToken<List<HistoryAddressModel>>() {
        }.getType());
        return list;
    }

    /**
     * Same rules as saveStartAddress under the "EndHistoryItemAddress" key: duplicates by id and
     * address are skipped, a fresh UUID is set, at most 3 entries, newest first.
     */
    public void saveEndAddress(HistoryAddressModel addressModel) {
        boolean isExist = false;
        List<HistoryAddressModel> list = getEndAddress();
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list != null && list.size() > 0) {
            for (HistoryAddressModel historyAddressModel : list) {
                if (historyAddressModel.id.equals(addressModel.id) && historyAddressModel.address.equals(addressModel.address)) {
                    isExist = true;
                    break;
                }
            }
        }
        if (isExist) {
            return;
        }
        addressModel.uuid = UUID.randomUUID().toString();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        if (list.size() < 3) {
            list.add(0, addressModel);
            sharedPreferences.edit().putString("EndHistoryItemAddress", JsonUtils.objectToStr(list)).commit();
        } else {
            List<HistoryAddressModel> newArray = new ArrayList<>();
            newArray.add(addressModel);
            for (int i = 0; i < list.size(); i++) {
                if (i < 2) {
                    newArray.add(list.get(i));
                }
            }
            sharedPreferences.edit().putString("EndHistoryItemAddress", JsonUtils.objectToStr(newArray)).commit();
        }
    }

    /**
     * Putting a null string through SharedPreferences.Editor removes the key, so getStartAddress
     * afterwards reads its default.
     */
    public void clearStartAddress() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        sharedPreferences.edit().putString("StartHistoryItemAddress", null).commit();
    }

    /**
     * Null removes the "EndHistoryItemAddress" key, the same way clearStartAddress clears the
     * start history.
     */
    public void clearEndAddress() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        sharedPreferences.edit().putString("EndHistoryItemAddress", null).commit();
    }

    /**
     * 保存广告显示的时间
     */
    public void saveHomeDialogAdsShowTime() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Stores the current epoch time in milliseconds, which getHomeDialogAdsIsShow compares
        // against.
        sharedPreferences.edit().putLong("AdsShowTime", System.currentTimeMillis()).commit();
    }

    /**
     * 判断当前广告是否应该显示，当前提示为1天只显示一次
     *
     * @return
     */
    public boolean getHomeDialogAdsIsShow() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        long adsTime = sharedPreferences.getLong("AdsShowTime", 0);
        // A stored time of 0 or less means the ad has never been recorded, so it may be shown.
        if (adsTime <= 0) {
            return true;
        } else {
            long currentTime = new Date().getTime();
            // 1*24*60*60*1000 is 86,400,000 ms, which fits in an int. Example: shown at T, checked
            // at T+86,400,001 gives true, and at exactly T+86,400,000 gives false.
            if (currentTime - adsTime > 1 * 24 * 60 * 60 * 1000) {
                return true;
            }
            return false;
        }
    }

    /**
     * 获取选中的检测对象
     *
     * @return
     */
    public CompanyInfoResult getSelectedDetection() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String jsonString = sharedPreferences.getString("DefaultDetection", "");
        // Returns the CompanyInfoResult saved by saveSelectedDetection, parsed again on each call.
        CompanyInfoResult companyInfoResult = JsonUtils.jsonToObject(jsonString, CompanyInfoResult.class);
        return companyInfoResult;
    }

    /**
     * 保存选择的检测对象
     *
     * @param companyInfoResult
     */
    public void saveSelectedDetection(CompanyInfoResult companyInfoResult) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        sharedPreferences.edit().putString("DefaultDetection", JsonUtils.objectToStr(companyInfoResult)).commit();
    }

    /**
     * 获取上次使用的城市编码
     *
     * @return
     */
    public String getLastCityCode() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Defaults to "510100" when saveLastCityCode has never run, the same fixed code used by
        // getCurrentCityCode and getLocationCityCode.
        return sharedPreferences.getString("LastCityCode", "510100");
    }

    /**
     * 保存上次选中的城市，用于登录后的更新操作
     *
     * @param cityCode
     */
    public void saveLastCityCode(String cityCode) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        sharedPreferences.edit().putString("LastCityCode", cityCode).commit();
    }

    /**
     * 保存上次登录的手机号码,针对于一个用户保持一个数据
     *
     * @param phone
     */
    public void saveLastPhone(String real_name, String phone) {
        // Does nothing unless a LoginUserInfo record exists, because the key is built from that
        // record's user_id.
        if (getLoginUserInfo() == null) {
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        UserInfoResult userInfoResult = new UserInfoResult();
        userInfoResult.phone = phone;
        userInfoResult.real_name = real_name;
        // Each user gets their own "LastPhone_<user_id>" key, so switching accounts keeps separate
        // values; only phone and real_name are set on the stored object.
        sharedPreferences.edit().putString("LastPhone_" + getLoginUserInfo().user_id, JsonUtils.objectToStr(userInfoResult)).commit();
    }

    /**
     * Returns null when there is no logged-in user record; otherwise reads the key for the current
     * user_id.
     */
    public UserInfoResult getLastPhone() {
        if (getLoginUserInfo() == null) {
            return null;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String jsonString = sharedPreferences.getString("LastPhone_" + getLoginUserInfo().user_id, "");
        return JsonUtils.jsonToObject(jsonString, UserInfoResult.class);
    }

    /**
     * 保存机场接机历史记录
     *
     * @param value
     */
    public void saveAirportJJHistory(String value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // The value is stored as a raw string with no JSON conversion, and getAirportJJHistory
        // returns it unchanged.
        sharedPreferences.edit().putString("AirportJJHistory", value).commit();
    }

    /**
     * 获取机场接机历史记录
     *
     * @return
     */
    public String getAirportJJHistory() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Returns "" when nothing was saved.
        return sharedPreferences.getString("AirportJJHistory", "");
    }

    /**
     * 保存机场送机历史记录
     *
     * @param value
     */
    public void saveAirportSJHistory(String value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Each pair of save and get methods for airport and station history shares its own key;
        // this one uses "saveAirportSJHistory".
        sharedPreferences.edit().putString("saveAirportSJHistory", value).commit();
    }

    /**
     * 获取机场送机历史记录
     *
     * @return
     */
    public String getAirportSJHistory() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        return sharedPreferences.getString("saveAirportSJHistory", "");
    }

    /**
     * 保存机场接站历史记录
     *
     * @param value
     */
    public void saveAirportJZHistory(String value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Raw string under "saveAirportJZHistory", read back by getAirportJZHistory.
        sharedPreferences.edit().putString("saveAirportJZHistory", value).commit();
    }

    /**
     * 获取机场接站历史记录
     *
     * @return
     */
    public String getAirportJZHistory() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        return sharedPreferences.getString("saveAirportJZHistory", "");
    }

    /**
     * 保存机场送站历史记录
     *
     * @param value
     */
    public void saveAirportSZHistory(String value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Raw string under "saveAirportSZHistory", read back by getAirportSZHistory.
        sharedPreferences.edit().putString("saveAirportSZHistory", value).commit();
    }

    /**
     * 获取机场送站历史记录
     *
     * @return
     */
    public String getAirportSZHistory() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        return sharedPreferences.getString("saveAirportSZHistory", "");
    }

    /**
     * Serialized to JSON and stored under "setLastZtcSite", which getLastZtcSite reads.
     */
    public void setLastZtcSite(ZtcLastSiteModel lastSiteModel) {
        String lastSite = JsonUtils.objectToStr(lastSiteModel);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        sharedPreferences.edit().putString("setLastZtcSite", lastSite).commit();
    }

    /**
     * 获取上次选择的站点
     *
     * @return
     */
    public ZtcLastSiteModel getLastZtcSite() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String lastSite = sharedPreferences.getString("setLastZtcSite", "");
        ZtcLastSiteModel siteModel = JsonUtils.jsonToObject(lastSite, ZtcLastSiteModel.class);
        return siteModel;
    }

    /**
     * 获取酒店搜索历史记录
     *
     * @return
     */
    public List<KeySearchResult> getHistorySearchKey() {
        // Returns the hotel search history, newest first, as written by saveHistorySearchKey.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String list = sharedPreferences.getString("HotelHistorySearchKey", "");
        List<KeySearchResult> siteModel = JsonUtils.jsonToObject(list, new TypeToken<List<KeySearchResult>>() {
        }.getType());
        return siteModel;
    }

    /**
     * 清除酒店历史记录
     */
    public void clearHistorySearchKey() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Stores an empty string instead of removing the key.
        sharedPreferences.edit().putString("HotelHistorySearchKey", "").commit();
    }

    /**
     * 保存酒店搜索历史记录
     *
     * @param siteModel
     */
    public void saveHistorySearchKey(KeySearchResult siteModel) {
        // Keeps at most 10 entries with the newest first, deduplicated by lon_lat. Example: a full
        // list [k1..k10] plus n gives [n, k1..k9]; a key whose lon_lat is already stored is not
        // saved.
        List<KeySearchResult> list = getHistorySearchKey();
        if (list == null) {
            list = new ArrayList<>();
        }
        boolean isExist = false;
        if (list != null && list.size() > 0) {
            for (KeySearchResult keySearchResult : list) {
                // The argument's lon_lat is the receiver of equals, so it must be non-null
                // whenever the stored list is non-empty.
                if (siteModel.lon_lat.equals(keySearchResult.lon_lat)) {
                    isExist = true;
                    break;
                }
            }
        }
        if (isExist) {
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        if (list.size() < 10) {
            list.add(0, siteModel);
            sharedPreferences.edit().putString("HotelHistorySearchKey", JsonUtils.objectToStr(list)).commit();
        } else {
            // At the cap the new list is the new key followed by old indices 0 to 8, which drops
            // the oldest entry at index 9.
            List<KeySearchResult> newArray = new ArrayList<>();
            newArray.add(siteModel);
            for (int i = 0; i < list.size(); i++) {
                if (i < 9) {
                    newArray.add(list.get(i));
                }
            }
            sharedPreferences.edit().putString("HotelHistorySearchKey", JsonUtils.objectToStr(newArray)).commit();
        }
    }

    /**
     * 存储酒店当前选择的城市
     *
     * @param city
     */
    public void saveHotelLastCity(String city) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Stored as a raw string; getHotelLastCity returns "" when nothing was saved.
        sharedPreferences.edit().putString("saveHotelLastCity", city).commit();
    }

    /**
     * 存储酒店当前选择的地址
     *
     * @param city
     */
    public void saveHotelLastAddress(KeySearchResult city) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // A null address stores an empty string under the key instead of JSON.
        if (city == null) {
            sharedPreferences.edit().putString("saveHotelLastAddress", "").commit();
            return;
        }
        sharedPreferences.edit().putString("saveHotelLastAddress", JsonUtils.objectToStr(city)).commit();
    }

    /**
     * 获取上次选中的城市
     *
     * @return
     */
    public String getHotelLastCity() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String city = sharedPreferences.getString("saveHotelLastCity", "");
        return city;
    }

    /**
     * 获取上次选中的地址
     *
     * @return
     */
    public KeySearchResult getHotelLastAddress() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String city = sharedPreferences.getString("saveHotelLastAddress", "");
        return JsonUtils.jsonToObject(city, KeySearchResult.class);
    }

    /**
     * 保存班车的最近一次访问点
     *
     * @param bcSiteHistory
     */
    public void saveBcLastAddress(BcSiteHistory bcSiteHistory) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // A null site stores an empty string under the key instead of JSON.
        if (bcSiteHistory == null) {
            sharedPreferences.edit().putString("saveBcLastAddress", "").commit();
            return;
        }
        sharedPreferences.edit().putString("saveBcLastAddress", JsonUtils.objectToStr(bcSiteHistory)).commit();
    }

    /**
     * @return true 精确模式 false 简洁模式
     */
    public boolean getDisplayMode() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Defaults to 1; only a stored 2 returns true, and any other value, including 1, returns
        // false.
        int displayMode = sharedPreferences.getInt("display_mode", 1);
        return displayMode == 2;
    }

    public void saveDisplayMode(int displayMode) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // getDisplayMode returns true only after 2 is saved here.
        sharedPreferences.edit().putInt("display_mode", displayMode).commit();
    }

    /**
     * 获取班车的最近一次访问点
     *
     * @return
     */
    public BcSiteHistory getBcLastAddress() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String site = sharedPreferences.getString("saveBcLastAddress", "");
        return JsonUtils.jsonToObject(site, BcSiteHistory.class);
    }

    /**
     * 获取本地广告记录
     *
     * @return
     */
    public List<AdsShowCount> getAdsList() {
        // Per-place, per-day show records as last written by saveAdsShowCount.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String site = sharedPreferences.getString("AdsShowCount", "");
        return JsonUtils.jsonToObject(site, new TypeToken<List<AdsShowCount>>() {
        }.getType());
    }

    /**
     * @param adsPlace           广告ID
     * @param adsIntervalSeconds 广告间隔时间
     * @param adsMaxCount        同一天重复次数限制,-1不限制次数
     * @return
     */
    public boolean getAdsIsShow(int adsPlace, int adsIntervalSeconds, int adsMaxCount) {
        // Returns false when a stored record for this place was shown less than adsIntervalSeconds
        // ago, or has reached adsMaxCount (unless that is -1). Example: interval 60, shown 30 s
        // ago gives false. adsIntervalSeconds * 1000 is int arithmetic, so values above 2,147,483
        // wrap.
        List<AdsShowCount> adsList = getAdsList();
        if (adsList != null && adsList.size() != 0) {
            for (AdsShowCount adsShowCount : adsList) {
                if (adsShowCount.adsPlace == adsPlace) {
                    // Entries are not filtered by date here; saveAdsShowCount is what drops
                    // records from earlier days.
                    long lastClickTime = adsShowCount.showTime;
                    if (System.currentTimeMillis() - lastClickTime < adsIntervalSeconds * 1000) {
                        return false;
                    }
                    if (adsMaxCount != -1 && adsShowCount.showCount >= adsMaxCount) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 保存广告当天的显示次数
     */
    public boolean saveAdsShowCount(int adsPlace) {
        // Dates are compared as "yyyy-MM-dd" strings in the default locale's formatting, so a
        // record only counts as today's when the formatted strings are equal.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String todayDate = simpleDateFormat.format(new Date());
        List<AdsShowCount> adsList = getAdsList();
        List<AdsShowCount> newList = new ArrayList<>();
        if (adsList == null) {
            adsList = newList;
        }
        // Only today's records are copied into newList, so saving removes every record from
        // earlier days for all places.
        for (AdsShowCount adsShowCount : adsList) {
            if (adsShowCount.date != null && adsShowCount.date.equals(todayDate)) {
                newList.add(adsShowCount);
            }
        }
        boolean isExist = false;
        // The first record for this place has its time set to now and its count raised by one; if
        // there is none, a new record with count 1 is added.
        for (AdsShowCount adsShowCount : newList) {
            if (adsShowCount.adsPlace == adsPlace) {
                if (adsShowCount.date != null && adsShowCount.date.equals(todayDate)) {
                    isExist = true;
                    adsShowCount.showTime = System.currentTimeMillis();
                    adsShowCount.showCount = adsShowCount.showCount + 1;
                    break;
                }
            }
        }
        if (!isExist) {
            AdsShowCount adsShowCount = new AdsShowCount();
            adsShowCount.adsPlace = adsPlace;
            adsShowCount.date = todayDate;
            adsShowCount.showTime = System.currentTimeMillis();
            adsShowCount.showCount = 1;
            newList.add(adsShowCount);
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Returns the commit result, so the caller learns whether the write reached storage.
        return sharedPreferences.edit().putString("AdsShowCount", JsonUtils.objectToStr(newList)).commit();
    }

    /**
     * 存储入点活动的媒体链接
     *
     * @param mediaUrlResult
     */
    public void saveQuestionResult(ActivityResult mediaUrlResult) {
        // A null result stores an empty string under "QuestionActivityResult" instead of JSON.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        if (mediaUrlResult == null) {
            sharedPreferences.edit().putString("QuestionActivityResult", "").commit();
            return;
        }
        sharedPreferences.edit().putString("QuestionActivityResult", JsonUtils.objectToStr(mediaUrlResult)).commit();
    }

    /**
     * 获取本地存储的入点活动媒体信息
     *
     * @return
     */
    public ActivityResult getQuestionResult() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String site = sharedPreferences.getString("QuestionActivityResult", "");
        // Parses the stored ActivityResult on each call; the value is what saveQuestionResult last
        // wrote.
        return JsonUtils.jsonToObject(site, ActivityResult.class);
    }

    /**
     * 保存消息推送的状态
     *
     * @param status
     */
    public void savePushStatus(boolean status) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Stored as a boolean; getPushStatus reads it with a default of true.
        sharedPreferences.edit().putBoolean("push_status", status).commit();
    }

    /**
     * 获取推送消息状态
     *
     * @return true 开启 false 关闭
     */
    public boolean getPushStatus() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Starts as true so that the catch below and a missing key give the same answer.
        boolean pushStatus = true;
        try {
            pushStatus = sharedPreferences.getBoolean("push_status", true);
        } catch (ClassCastException e) {
            // 已保存的值不是boolean类型时，按开启处理
            pushStatus = true;
        }
        return pushStatus;
    }

    /**
     * 保存腾讯配置页面信息
     *
     * @param pageResult
     */
    public void saveTencentConfigPage(TencentConfigResult pageResult) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        // Stored as JSON under "TencentConfigResult", which getTencentConfigPage parses back on
        // each call.
        sharedPreferences.edit().putString("TencentConfigResult", JsonUtils.objectToStr(pageResult)).commit();
    }

    /**
     * 获取腾讯配置信息
     *
     * @return
     */
    public TencentConfigResult getTencentConfigPage() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
        String jsonString = sharedPreferences.getString("TencentConfigResult", "");
        return JsonUtils.jsonToObject(jsonString, TencentConfigResult.class);
    }

}
