/*
 * Keeps the list of areas and the selected area in memory and mirrors both into a
 * SharedPreferences file as JSON, so they survive restarts. The constructor reloads both from
 * storage. setGetAreaAllResults replaces the list, picks the selected area again from the new
 * entries, and writes the list back. Each setCurrentAreaWith… method scans the list for the first
 * entry whose field matches and passes it to setCurrentArea, which stores the selection. The two
 * lookup getters return a match or null and change no state.
 */
package com.solraro.mifengtech.mmyueche.user.manager;

import android.content.Context;
import android.text.TextUtils;

import com.common.core.utils.JsonUtils;
import com.common.core.utils.SharedPreferencesUtils;
import com.solraro.mifengtech.mmyueche.user.model.response.GetAreaAllResult;

import java.util.ArrayList;
import java.util.List;

public class AreaManager {
    /**
     * Preference file name. KEY_AREAS holds the whole list as a JSON array, and KEY_AREA holds the
     * selected entry as a JSON object.
     */
    private static final String NAME_AREA = "name_area";
    private static final String KEY_AREAS = "key_areas";
    private static final String KEY_AREA = "key_area";

    /**
     * The list object is created once and only cleared and refilled afterwards, so this reference
     * is never reassigned.
     */
    private List<GetAreaAllResult> mGetAreaAllResults = new ArrayList<>();
    private GetAreaAllResult mGetAreaAllResult;

    private SharedPreferencesUtils mSharedPreferencesUtils;
    private Context mContext;

    public AreaManager(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        mSharedPreferencesUtils = SharedPreferencesUtils.get(mContext, NAME_AREA);
        // One catch covers both reads. If parsing the list throws, the selected area is not read
        // either, and both keep their defaults.
        try {
            String areasStr = mSharedPreferencesUtils.getString(KEY_AREAS, "");
            if (!TextUtils.isEmpty(areasStr)) {
                List<GetAreaAllResult> results = JsonUtils.jsonToList(areasStr,GetAreaAllResult.class);
                // A null parse result leaves the list as it was, which is empty at construction.
                if (results != null) {
                    mGetAreaAllResults.clear();
                    mGetAreaAllResults.addAll(results);
                }
            }
            String areaStr = mSharedPreferencesUtils.getString(KEY_AREA, "");
            if (!TextUtils.isEmpty(areaStr)) {
                mGetAreaAllResult = JsonUtils.jsonToObject(areaStr, GetAreaAllResult.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGetAreaAllResults(List<GetAreaAllResult> getAreaAllResults) {
        mGetAreaAllResults.clear();
        mGetAreaAllResults.addAll(getAreaAllResults);
        // Reselecting by id swaps in the matching instance from the new list. If that id is gone,
        // no entry matches and the previous object stays selected.
        if (mGetAreaAllResult != null) {
            setCurrentAreaWithAreaId(mGetAreaAllResult.id);
        } else {
            // With no prior selection, the built-in default city name is tried. If no entry has
            // that city, the selection stays null.
            setCurrentAreaWithCity("成都");
        }

        // The list is written after the selection step, so KEY_AREA can be rewritten before
        // KEY_AREAS.
        mSharedPreferencesUtils.putString(KEY_AREAS, JsonUtils.objectToStr(mGetAreaAllResults));
    }

    public GetAreaAllResult getCurrentArea() {
        return mGetAreaAllResult;
    }

    /**
     * 获取当前选择地区的id
     *
     * @return
     */
    public String getCurrentAreaId() {
        if (mGetAreaAllResult == null) {
            // "-1" is the value returned while nothing has been loaded or selected.
            return "-1";
        }
        return mGetAreaAllResult.id;
    }

    /**
     * 根据 id 设置当前的 area
     *
     * @param areaId
     */
    public void setCurrentAreaWithAreaId(String areaId) {
        if (mGetAreaAllResults == null) {
            return;
        }
        // The first match wins. The break keeps a later entry with the same id from replacing it.
        for (GetAreaAllResult getAreaAllResult : mGetAreaAllResults) {
            if (getAreaAllResult.id.equals(areaId)) {
                setCurrentArea(getAreaAllResult);
                break;
            }
        }
    }

    /**
     * 根据 city name 设置当前的 area
     *
     * @param city name 城市
     */
    public void setCurrentAreaWithCity(String city) {
        if (mGetAreaAllResults == null) {
            return;
        }
        for (GetAreaAllResult getAreaAllResult : mGetAreaAllResults) {
            if (getAreaAllResult.city.equals(city)) {
                setCurrentArea(getAreaAllResult);
                break;
            }
        }
    }

    /**
     * 根据 cityCode 设置当前的 area
     *
     * @param cityCode
     */
    public void setCurrentAreaWithCityCode(String cityCode) {
        if (mGetAreaAllResults == null) {
            return;
        }
        for (GetAreaAllResult getAreaAllResult : mGetAreaAllResults) {
            if (getAreaAllResult.code.equals(cityCode)) {
                setCurrentArea(getAreaAllResult);
                break;
            }
        }
    }

    /**
     * 设置当前的 area
     * @param getAreaAllResult
     */
    public void setCurrentArea(GetAreaAllResult getAreaAllResult) {
        // Every setCurrentAreaWith… method ends here, and each call rewrites KEY_AREA with the new
        // selection.
        mGetAreaAllResult = getAreaAllResult;
        mSharedPreferencesUtils.putString(KEY_AREA, JsonUtils.objectToStr(mGetAreaAllResult));
    }

    /**
     * 根据cityCode获取 GetAreaAllResult
     *
     * @param cityCode
     * @return
     */
    public GetAreaAllResult getCurrentAreaWithCityCode(String cityCode) {
        // Despite its name, this only finds the entry whose code equals cityCode. It returns null
        // when none matches and leaves the selection unchanged.
        if (mGetAreaAllResults == null) {
            return null;
        }
        GetAreaAllResult getAreaAllResult;
        for (int i = 0; i < mGetAreaAllResults.size(); i++) {
            getAreaAllResult = mGetAreaAllResults.get(i);
            if (getAreaAllResult.code.equals(cityCode)) {
                return getAreaAllResult;
            }
        }
        return null;
    }

    /**
     * 根据cityId获取 GetAreaAllResult
     *
     * @param cityId
     * @return
     */
    public GetAreaAllResult getSelectAreaByCityId(String cityId) {
        if (mGetAreaAllResults == null) {
            return null;
        }
        GetAreaAllResult getAreaAllResult;
        for (int i = 0; i < mGetAreaAllResults.size(); i++) {
            getAreaAllResult = mGetAreaAllResults.get(i);
            // Matches on the areaid field, not on id, and returns the first hit or null.
            if (getAreaAllResult.areaid.equals(cityId)) {
                return getAreaAllResult;
            }
        }
        return null;
    }
}
