/*
 * Keeps a rider's intercity start and arrival picks, and short histories of them, in one of two
 * stores chosen on each call. When GlobalData reports a logged-in user, the store is
 * AccountSpManager. Otherwise the data is held as JSON strings under the KEY_COMMON_* keys,
 * written through JsonUtils. The areas to pick from come from InterCityCarTask or TcuBusCarTask
 * requests, and convertList maps them to SelectCityResult items before they reach the
 * ISelectCityResult callback. On login, mergeDataAfterLogin folds the plain guest data into the
 * account and deletes it; on logout, mergeDataAfterLogout copies a trimmed account snapshot back
 * into the guest store.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.text.TextUtils;

import com.common.core.utils.JsonUtils;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.AccountSpManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.select.AbsSelectCity;
import com.solraro.mifengtech.mmyueche.user.ui.select.ISelectCityResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 城际拼车选择城市
 */

public class InterCityCarSelectCity extends AbsSelectCity {
    /**************************************本地公共配制相关逻辑**********************************************/
    // 用户未登陆的公共配置
    private final static String KEY_COMMON_START_CITY = "common_start_city";
    /**
     * Guest-store keys, used only while no user is logged in. The START_CITY and ARRIVED_CITY keys
     * each hold one serialized city object. The HISTORY keys hold JSON arrays.
     * KEY_COMMON_START_CITY and KEY_COMMON_ARRIVED_CITY are written by both the plain and the CJGJ
     * savers.
     */
    private final static String KEY_COMMON_ARRIVED_CITY = "common_arrived_city";
    private final static String KEY_COMMON_START_HISTORY = "common_start_history";
    private final static String KEY_COMMON_ARRIVED_HISTORY = "common_arrived_history";
    private final static String KEY_COMMON_START_HISTORY_CJGJ = "common_start_history_cjgj";
    private final static String KEY_COMMON_ARRIVED_HISTORY_CJGJ = "common_arrived_history_cjgj";
    private final static String KEY_COMMON_START_HISTORY_CJSS = "common_start_history_cjss";
    private final static String KEY_COMMON_ARRIVED_HISTORY_CJSS = "common_arrived_history_cjss";
    private final static String KEY_COMMON_START_CITY_CJSS = "common_start_city_cjss";
    private final static String KEY_COMMON_ARRIVED_CITY_CJSS = "common_arrived_city_cjss";
    private final static String KEY_COMMON_ARRIVED_CITY_CJGJ = "common_arrived_city_cjgj";

    @Override
    protected String getSpName() {
        return "tfx_common_config_sp";
    }

    /**
     * Login state is checked on every call rather than cached, so a read made right after login or
     * logout goes to the new store. A guest who has never saved a start city gets null.
     */
    @Override
    public SelectCityResult getLastSelectStartCity() {
        if (isLogin()) {
            return AccountSpManager.getInterCityCarLastSelectStartCity();
        }
        return getCommonLastSelectStartCity();
    }

    /**
     * For guests this returns the same plain start-city entry as getLastSelectStartCity, because
     * the CJGJ guest saver also writes KEY_COMMON_START_CITY.
     */
    public SelectCityResult getLastSelectStartCityCJGJ() {
        if (isLogin()) {
            return AccountSpManager.getInterCityCarLastSelectStartCityCJGJ();
        }
        return getCommonLastSelectStartCity();
    }

    /**
     * A null city is ignored on the guest path; on the account path, what happens with null is up
     * to AccountSpManager.
     */
    @Override
    public void saveSelectStartCity(SelectCityResult city) {
        if (isLogin()) {
            AccountSpManager.saveInterCityCarSelectStartCity(city);
        } else {
            saveCommonSelectStartCity(city);
        }
    }

    /**
     * CJSS selections are AreaInfoResult objects, not SelectCityResult, so they are stored
     * unconverted under their own CJSS keys.
     */
    @Override
    public void saveSelectStartCityCJSS(AreaInfoResult city) {
        if (isLogin()) {
            AccountSpManager.saveInterCityCarSelectStartCityCJSS(city);
        } else {
            saveCommonSelectStartCityCJSS(city);
        }
    }

    @Override
    public void saveSelectStartCityCJGJ(SelectCityResult city) {

        if (isLogin()) {
            AccountSpManager.saveInterCityCarSelectStartCityCJGJ(city);
        } else {
            saveCommonSelectStartCityCJGJ(city);
        }
    }

    /**
     * Mirrors getLastSelectStartCity for the arrival side; a guest with nothing saved gets null.
     */
    @Override
    public SelectCityResult getLastSelectArrivedCity() {
        if (isLogin()) {
            return AccountSpManager.getInterCityCarLastSelectArrivedCity();
        }
        return getCommonLastSelectArrivedCity();
    }

    /**
     * For guests this reads the plain arrival entry, which the CJGJ guest saver also writes.
     */
    public SelectCityResult getLastSelectArrivedCityCJGJ() {
        if (isLogin()) {
            return AccountSpManager.getInterCityCarLastSelectArrivedCityCJGJ();
        }
        return getCommonLastSelectArrivedCity();
    }

    @Override
    public void saveSelectArrivedCity(SelectCityResult city) {
        if (isLogin()) {
            AccountSpManager.saveInterCityCarSelectArrivedCity(city);
        } else {
            saveCommonSelectArrivedCity(city);
        }
    }

    @Override
    public void saveSelectArrivedCityCJSS(AreaInfoResult city) {
        if (isLogin()) {
            AccountSpManager.saveInterCityCarSelectArrivedCityCJSS(city);
        } else {
            saveCommonSelectArrivedCityCJSS(city);
        }
    }

    @Override
    public void saveSelectArrivedCityCJGJ(SelectCityResult city) {

        if (isLogin()) {
            AccountSpManager.saveInterCityCarSelectArrivedCityCJGJ(city);
        } else {
            saveCommonSelectArrivedCityCJGJ(city);
        }
    }

    /**
     * Start areas are requested with an empty area id and a null parent id. The result reaches
     * callBack through the shared handling in request.
     */
    @Override
    public void requestStartArea(ISelectCityResult callBack) {
        request("", null, callBack);
    }

    /**
     * cityId becomes the area id and cityName becomes the parent-id argument of request, in that
     * order.
     */
    @Override
    public void requestArrivedArea(String cityId, String cityName, ISelectCityResult callBack) {
        request(cityId, cityName, callBack);
    }

    /**
     * carType is forwarded as the areaType argument of requestCJGJ.
     */
    @Override
    public void requestStartAreaCJGJ(int carType, ISelectCityResult callBack) {
        requestCJGJ("", null, carType, callBack);
    }

    /**
     * Unlike requestStartArea, the school start request passes an empty string rather than null as
     * the parent id.
     */
    @Override
    public void requestStartAreaSchool(ISelectCityResult callBack) {
        requestSchool("", "", callBack);
    }

    @Override
    public void requestArrivedAreaCJGJ(String cityId, String cityName, int carType, ISelectCityResult callBack) {
        requestCJGJ(cityId, cityName, carType, callBack);
    }

    @Override
    public void requestArrivedAreaSchool(String cityId, String cityName, ISelectCityResult callBack) {
        requestSchool(cityId, cityName, callBack);
    }

    /**
     * When logged in, a null or empty list is dropped rather than saved, so stored history cannot
     * be cleared this way. The guest path applies the same rule inside
     * saveCommonStartAreaHistoryList.
     */
    @Override
    public void saveStartAreaHistoryList(List<SelectCityResult> historyList) {
        if (isLogin()) {
            if (historyList != null && historyList.size() > 0) {
                AccountSpManager.saveInterCityCarStartAreaHistoryList(historyList);
            }
        } else {
            saveCommonStartAreaHistoryList(historyList);
        }
    }

    /**
     * A guest with no saved history gets null rather than an empty list, so callers must handle
     * both.
     */
    @Override
    public List<SelectCityResult> getStartAreaHistoryList() {
        if (isLogin()) {
            return AccountSpManager.getInterCityCarStartAreaHistoryList();
        }

        return getCommonStartAreaHistoryList();
    }

    /**
     * Uses the same empty-list rule as saveStartAreaHistoryList, applied to the arrival side.
     */
    @Override
    public void saveArrivedAreaHistoryList(List<SelectCityResult> historyList) {
        if (isLogin()) {
            if (historyList != null && historyList.size() > 0) {
                AccountSpManager.saveInterCityCarArrivedAreaHistoryList(historyList);
            }
        } else {
            saveCommonArrivedAreaHistoryList(historyList);
        }
    }

    @Override
    public List<SelectCityResult> getArrivedAreaHistoryList() {
        if (isLogin()) {
            return AccountSpManager.getInterCityCarArrivedAreaHistoryList();
        }
        return getCommonArrivedAreaHistoryList();
    }

    @Override
    public void saveStartAreaHistoryListCJSS(List<AreaInfoResult> historyList) {
        if (isLogin()) {
            if (historyList != null && historyList.size() > 0) {
                AccountSpManager.saveInterCityCarStartAreaHistoryListCJSS(historyList);
            }
        } else {
            saveCommonStartAreaHistoryListCJSS(historyList);
        }
    }

    @Override
    public void saveStartAreaHistoryListCJGJ(List<SelectCityResult> historyList) {

        if (isLogin()) {
            if (historyList != null && historyList.size() > 0) {
                AccountSpManager.saveInterCityCarStartAreaHistoryListCJGJ(historyList);
            }
        } else {
            saveCommonStartAreaHistoryListCJGJ(historyList);
        }
    }

    @Override
    public List<AreaInfoResult> getStartAreaHistoryListCJSS() {
        if (isLogin()) {
            return AccountSpManager.getInterCityCarStartAreaHistoryListCJSS();
        }

        return getCommonStartAreaHistoryListCJSS();
    }

    @Override
    public List<SelectCityResult> getStartAreaHistoryListCJGJ() {

        if (isLogin()) {
            return AccountSpManager.getInterCityCarStartAreaHistoryListCJGJ();
        }

        return getCommonStartAreaHistoryListCJGJ();
    }

    @Override
    public void saveArrivedAreaHistoryListCJSS(List<AreaInfoResult> historyList) {
        if (isLogin()) {
            if (historyList != null && historyList.size() > 0) {
                AccountSpManager.saveInterCityCarArrivedAreaHistoryListCJSS(historyList);
            }
        } else {
            saveCommonArrivedAreaHistoryListCJSS(historyList);
        }
    }

    @Override
    public void saveArrivedAreaHistoryListCJGJ(List<SelectCityResult> historyList) {

        if (isLogin()) {
            if (historyList != null && historyList.size() > 0) {
                AccountSpManager.saveInterCityCarArrivedAreaHistoryListCJGJ(historyList);

            }
        } else {
            saveCommonArrivedAreaHistoryListCJGJ(historyList);
        }
    }

    /**
     * CJSS histories come back as AreaInfoResult lists parsed straight from JSON, without going
     * through convertList.
     */
    @Override
    public List<AreaInfoResult> getArrivedAreaHistoryListCJSS() {
        if (isLogin()) {
            return AccountSpManager.getInterCityCarArrivedAreaHistoryListCJSS();
        }
        return getCommonArrivedAreaHistoryListCJSS();
    }

    @Override
    public List<SelectCityResult> getArrivedAreaHistoryListCJGJ() {
        if (isLogin()) {
            return AccountSpManager.getInterCityCarArrivedAreaHistoryListCJGJ();
        }
        return getCommonArrivedAreaHistoryListCJGJ();
    }

    /**
     * Builds a new InterCityCarTask per call, tagged with this class's simple name, and adapts its
     * callback to ISelectCityResult. Only a non-null response with a non-null result list reaches
     * callBack.onSuccess, converted by convertList. A null response or a null list ends the
     * request with neither onSuccess nor onError called on callBack.
     */
    private void request(String areaId, String parentAreaId, ISelectCityResult callBack) {
        String tag = InterCityCarSelectCity.class.getSimpleName();
        InterCityCarTask task = new InterCityCarTask(tag);
        task.getAreaInfo("", areaId, parentAreaId, new ResponseCallback<BaseResponse<AreaInfoResult>>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(BaseResponse<AreaInfoResult> response, int requestCode) {
                if (response == null) {
                    return;
                }

                // An empty result list still passes the null check, so callBack.onSuccess then
                // receives an empty converted list.
                List<AreaInfoResult> list = response.result;

                if (list != null) {
                    callBack.onSuccess(convertList(list));
                }
            }

            // Errors are forwarded unchanged with their request code. onStart and onFinish do
            // nothing here, so callBack hears nothing about start or finish.
            @Override
            public void onError(ResponseException exception, int requestCode) {
                callBack.onError(exception, requestCode);
            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }


    /**
     * Follows the same flow as request but goes through TcuBusCarTask. areaType is the carType
     * given to the CJGJ public methods, and the fixed 2 is passed through as given.
     */
    private void requestCJGJ(String areaId, String parentAreaId, int areaType, ISelectCityResult callBack) {
        String tag = InterCityCarSelectCity.class.getSimpleName();
        TcuBusCarTask task = new TcuBusCarTask(tag);
        task.getAreaInfo("", areaId, 2, areaType, parentAreaId, new ResponseCallback<BaseResponse<AreaInfoResult>>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(BaseResponse<AreaInfoResult> response, int requestCode) {
                if (response == null) {
                    return;
                }

                List<AreaInfoResult> list = response.result;

                if (list != null) {
                    callBack.onSuccess(convertList(list));
                }
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                callBack.onError(exception, requestCode);
            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }

    /**
     * The round-trip variants are public methods of this class, not overrides, and reach the
     * network through getAreaInfoV3.
     */
    public void requestStartAreaRound(int carType, ISelectCityResult callBack) {
        requestRound("", null, carType, callBack);
    }

    public void requestArrivedAreaRound(String cityId, String cityName, int carType, ISelectCityResult callBack) {
        requestRound(cityId, cityName, carType, callBack);
    }

    /**
     * Uses the same success and error handling as request, but calls
     * InterCityCarTask.getAreaInfoV3 with carType added after the parent id.
     */
    private void requestRound(String areaId, String parentAreaId, int carType, ISelectCityResult callBack) {
        String tag = InterCityCarSelectCity.class.getSimpleName();
        InterCityCarTask task = new InterCityCarTask(tag);
        task.getAreaInfoV3("", areaId, parentAreaId, carType, new ResponseCallback<BaseResponse<AreaInfoResult>>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(BaseResponse<AreaInfoResult> response, int requestCode) {
                if (response == null) {
                    return;
                }

                List<AreaInfoResult> list = response.result;

                if (list != null) {
                    callBack.onSuccess(convertList(list));
                }
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                callBack.onError(exception, requestCode);
            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }

    /**
     * Calls getAreaInfoSchool, which takes no leading empty-string argument, unlike the other
     * three request paths; the response handling is the same.
     */
    private void requestSchool(String areaId, String parentAreaId, ISelectCityResult callBack) {
        String tag = InterCityCarSelectCity.class.getSimpleName();
        InterCityCarTask task = new InterCityCarTask(tag);
        task.getAreaInfoSchool(areaId, parentAreaId, new ResponseCallback<BaseResponse<AreaInfoResult>>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(BaseResponse<AreaInfoResult> response, int requestCode) {
                if (response == null) {
                    return;
                }

                List<AreaInfoResult> list = response.result;

                if (list != null) {
                    callBack.onSuccess(convertList(list));
                }
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                callBack.onError(exception, requestCode);
            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }

    //转换城市的数据
    private List<SelectCityResult> convertList(List<AreaInfoResult> list) {
        // Copies each AreaInfoResult field by field into a new SelectCityResult, renaming area_id
        // to id, area_code to code, area_name to name, area_short to pinyin_short and area_full to
        // pinyin_full. Input order is kept, and an empty input gives an empty list. A null element
        // would throw, since its fields are read directly.
        List<SelectCityResult> cities = new ArrayList<>();
        SelectCityResult city;
        for (AreaInfoResult area : list) {
            city = new SelectCityResult();
            city.pinyin = area.pinyin;
            city.id = area.area_id;
            city.code = area.area_code;
            city.name = area.area_name;
            city.pinyin_short = area.area_short;
            city.pinyin_full = area.area_full;
            city.p_area_id = area.p_area_id;
            city.p_area_name = area.p_area_name;
            city.site_num = area.site_num;
            city.trip_type = area.trip_type;
            cities.add(city);
        }
        return cities;
    }

    //登出时，将用户的的数据合并至公共数据中，有限的数据
    public void mergeDataAfterLogout(String accountId) {
        /**************************************合并InterCityCar城际快车数据**********************************************/
        SelectCityResult cityResult;
        // Reads the given account's plain data by id rather than through isLogin, so it works
        // whatever the current login state. Non-null last start and arrival cities overwrite the
        // guest ones; CJSS and CJGJ data are not copied.
        List<SelectCityResult> list;
        cityResult = AccountSpManager.getInterCityCarLastSelectStartCity(accountId);
        if (cityResult != null) {
            saveCommonSelectStartCity(cityResult);
        }

        cityResult = AccountSpManager.getInterCityCarLastSelectArrivedCity(accountId);
        if (cityResult != null) {
            saveCommonSelectArrivedCity(cityResult);
        }


        //起点列表中,只保留第一条
        list = AccountSpManager.getInterCityCarStartAreaHistoryList(accountId);
        // merge2CommonData shortens the list obtained here in place before saving it.
        merge2CommonData(list, true);
        //终点列表中,只保留第一条
        list = AccountSpManager.getInterCityCarArrivedAreaHistoryList(accountId);
        merge2CommonData(list, false);
    }

    /**
     * Removes entries from the end until one remains, then writes that one-entry list to the guest
     * key for the chosen side; for example, [A, B, C] becomes [A]. A null or empty list writes
     * nothing and leaves any existing guest history as it was.
     */
    private void merge2CommonData(List<SelectCityResult> list, boolean isStart) {
        if (list != null && list.size() > 0) {
            while (list.size() > 1) {
                list.remove(list.size() - 1);
            }

            if (isStart) {
                saveCommonStartAreaHistoryList(list);
            } else {
                saveCommonArrivedAreaHistoryList(list);
            }
        }
    }

    //登入时，将公共的的数据合并至用户数据中，并清除公共数据
    public void mergeDataAfterLogin() {
        /**************************************合并InterCityCar城际快车数据**********************************************/
        SelectCityResult cityResult;
        // Guest start and arrival cities replace the account's whenever they are present, even if
        // the account already had its own. Every guest read happens before the cleanByKey calls at
        // the end, and cleaning first would discard the guest data before it is merged. Only the
        // four plain keys are removed, so CJSS and CJGJ guest entries remain after login.
        List<SelectCityResult> commonList;
        List<SelectCityResult> userList;


        cityResult = getCommonLastSelectStartCity();
        if (cityResult != null) {
            AccountSpManager.saveInterCityCarSelectStartCity(cityResult);
        }

        cityResult = getCommonLastSelectArrivedCity();
        if (cityResult != null) {
            AccountSpManager.saveInterCityCarSelectArrivedCity(cityResult);
        }

        commonList = getCommonStartAreaHistoryList();
        userList = AccountSpManager.getInterCityCarStartAreaHistoryList();
        mergeData(commonList, userList, true);

        commonList = getCommonArrivedAreaHistoryList();
        userList = AccountSpManager.getInterCityCarArrivedAreaHistoryList();
        mergeData(commonList, userList, false);

        cleanByKey(KEY_COMMON_START_CITY);
        cleanByKey(KEY_COMMON_ARRIVED_CITY);
        cleanByKey(KEY_COMMON_START_HISTORY);
        cleanByKey(KEY_COMMON_ARRIVED_HISTORY);
    }

    /**
     * Guest entries go first and account entries fill the remaining slots up to
     * getMaxHistoryLimitSize. Example with the limit of 4: guest [A, B] and account [B, C, D, E]
     * give needAdd 2. removeAll drops B from the account list by SelectCityResult equality,
     * leaving [C, D, E]. The combined [A, B, C, D, E] is cut to [A, B, C, D] and saved to the
     * account.
     */
    private void mergeData(List<SelectCityResult> commonList, List<SelectCityResult> userList, boolean isStart) {
        // A null or empty guest list saves nothing, so the account history is left unchanged.
        if (commonList != null && commonList.size() > 0) {
            int needAdd = getMaxHistoryLimitSize() - commonList.size();

            // When the guest list already holds 4 or more entries, the account list is ignored.
            // The guest list is then saved as is, without trimming, replacing the account history.
            if (needAdd > 0) {
                if (userList != null && userList.size() > 0) {
                    userList.removeAll(commonList);
                    commonList.addAll(userList);//公共数据在前，用户数据补充在后
                    while (commonList.size() > getMaxHistoryLimitSize()) {
                        commonList.remove(commonList.size() - 1);
                    }
                }
            }
            //保存结果
            if (isStart) {
                AccountSpManager.saveInterCityCarStartAreaHistoryList(commonList);
            } else {
                AccountSpManager.saveInterCityCarArrivedAreaHistoryList(commonList);
            }
        }
    }

    /**
     * mergeData uses this value to cap merged histories; a larger value lets more account entries
     * follow the guest ones at login.
     */
    @Override
    public int getMaxHistoryLimitSize() {
        return 4;
    }

    /**
     * Logged in means GlobalData holds non-null user info. Each store-choosing method above calls
     * this again, so there is no cached state to reset.
     */
    private boolean isLogin() {
        return GlobalData.getInstance().getLoginUserInfo() != null;
    }

    /**
     * A missing or empty entry yields null. Otherwise the stored JSON is parsed back into a
     * SelectCityResult, so the stored shape must match that class.
     */
    private SelectCityResult getCommonLastSelectStartCity() {
        String json = getSpUtils().getString(KEY_COMMON_START_CITY, "");
        if (!TextUtils.isEmpty(json)) {
            return JsonUtils.jsonToObject(json, SelectCityResult.class);
        }
        return null;
    }

    private void saveCommonSelectStartCity(SelectCityResult city) {
        if (city != null) {
            getSpUtils().putString(KEY_COMMON_START_CITY, JsonUtils.objectToStr(city));
        }
    }

    private void saveCommonSelectStartCityCJSS(AreaInfoResult city) {
        if (city != null) {
            getSpUtils().putString(KEY_COMMON_START_CITY_CJSS, JsonUtils.objectToStr(city));
        }
    }

    /**
     * Writes the same key as saveCommonSelectStartCity, so guest CJGJ and plain start cities
     * overwrite each other.
     */
    private void saveCommonSelectStartCityCJGJ(SelectCityResult city) {
        if (city != null) {
            getSpUtils().putString(KEY_COMMON_START_CITY, JsonUtils.objectToStr(city));
        }
    }

    private SelectCityResult getCommonLastSelectArrivedCity() {
        String json = getSpUtils().getString(KEY_COMMON_ARRIVED_CITY, "");
        if (!TextUtils.isEmpty(json)) {
            return JsonUtils.jsonToObject(json, SelectCityResult.class);
        }
        return null;
    }

    private void saveCommonSelectArrivedCity(SelectCityResult city) {
        if (city != null) {
            getSpUtils().putString(KEY_COMMON_ARRIVED_CITY, JsonUtils.objectToStr(city));
        }
    }

    private void saveCommonSelectArrivedCityCJSS(AreaInfoResult city) {
        if (city != null) {
            getSpUtils().putString(KEY_COMMON_ARRIVED_CITY_CJSS, JsonUtils.objectToStr(city));
        }
    }

    /**
     * Shares KEY_COMMON_ARRIVED_CITY with saveCommonSelectArrivedCity, so the last write from
     * either one wins.
     */
    private void saveCommonSelectArrivedCityCJGJ(SelectCityResult city) {
        if (city != null) {
            getSpUtils().putString(KEY_COMMON_ARRIVED_CITY, JsonUtils.objectToStr(city));
        }
    }

    /**
     * Null or empty lists are skipped, so a guest history can be replaced here but never cleared.
     * Clearing happens only through cleanByKey at login.
     */
    private void saveCommonStartAreaHistoryList(List<SelectCityResult> list) {
        if (list != null && list.size() > 0) {
            getSpUtils().putString(KEY_COMMON_START_HISTORY, JsonUtils.objectToStr(list));
        }
    }

    private void saveCommonStartAreaHistoryListCJSS(List<AreaInfoResult> list) {
        if (list != null && list.size() > 0) {
            getSpUtils().putString(KEY_COMMON_START_HISTORY_CJSS, JsonUtils.objectToStr(list));
        }
    }

    private void saveCommonStartAreaHistoryListCJGJ(List<SelectCityResult> list) {
        if (list != null && list.size() > 0) {
            getSpUtils().putString(KEY_COMMON_START_HISTORY_CJGJ, JsonUtils.objectToStr(list));
        }
    }

    /**
     * Returns null rather than an empty list when nothing is stored; mergeData and
     * merge2CommonData both check for that.
     */
    private List<SelectCityResult> getCommonStartAreaHistoryList() {
        String json = getSpUtils().getString(KEY_COMMON_START_HISTORY, "");
        if (!TextUtils.isEmpty(json)) {
            return JsonUtils.jsonToList(json, SelectCityResult.class);
        }
        return null;
    }

    private List<AreaInfoResult> getCommonStartAreaHistoryListCJSS() {
        String json = getSpUtils().getString(KEY_COMMON_START_HISTORY_CJSS, "");
        if (!TextUtils.isEmpty(json)) {
            return JsonUtils.jsonToList(json, AreaInfoResult.class);
        }
        return null;
    }

    private List<SelectCityResult> getCommonStartAreaHistoryListCJGJ() {
        String json = getSpUtils().getString(KEY_COMMON_START_HISTORY_CJGJ, "");
        if (!TextUtils.isEmpty(json)) {
            return JsonUtils.jsonToList(json, SelectCityResult.class);
        }
        return null;
    }

    private void saveCommonArrivedAreaHistoryList(List<SelectCityResult> list) {
        if (list != null && list.size() > 0) {
            getSpUtils().putString(KEY_COMMON_ARRIVED_HISTORY, JsonUtils.objectToStr(list));
        }
    }

    private void saveCommonArrivedAreaHistoryListCJSS(List<AreaInfoResult> list) {
        if (list != null && list.size() > 0) {
            getSpUtils().putString(KEY_COMMON_ARRIVED_HISTORY_CJSS, JsonUtils.objectToStr(list));
        }
    }

    private void saveCommonArrivedAreaHistoryListCJGJ(List<SelectCityResult> list) {
        if (list != null && list.size() > 0) {
            getSpUtils().putString(KEY_COMMON_ARRIVED_HISTORY_CJGJ, JsonUtils.objectToStr(list));
        }
    }

    private List<SelectCityResult> getCommonArrivedAreaHistoryList() {
        String json = getSpUtils().getString(KEY_COMMON_ARRIVED_HISTORY, "");
        if (!TextUtils.isEmpty(json)) {
            return JsonUtils.jsonToList(json, SelectCityResult.class);
        }
        return null;
    }

    private List<AreaInfoResult> getCommonArrivedAreaHistoryListCJSS() {
        String json = getSpUtils().getString(KEY_COMMON_ARRIVED_HISTORY_CJSS, "");
        if (!TextUtils.isEmpty(json)) {
            return JsonUtils.jsonToList(json, AreaInfoResult.class);
        }
        return null;
    }

    private List<SelectCityResult> getCommonArrivedAreaHistoryListCJGJ() {
        String json = getSpUtils().getString(KEY_COMMON_ARRIVED_HISTORY_CJGJ, "");
        if (!TextUtils.isEmpty(json)) {
            return JsonUtils.jsonToList(json, SelectCityResult.class);
        }
        return null;
    }

    /**
     * Deletes a single entry from the guest store; it is called only from mergeDataAfterLogin.
     */
    private void cleanByKey(String key) {
        getSpUtils().remove(key);
    }
}
