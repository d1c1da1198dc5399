/*
 * Declares what a city-selection screen needs from its data side. Area requests return nothing
 * directly; their results arrive through an ISelectCityResult callback. Saved history lists of
 * chosen places each have a save and a get method. Requests come in plain, CJGJ and school
 * variants, and histories in plain, CJGJ and CJSS variants, and the interface extends
 * Serializable.
 */
package com.solraro.mifengtech.mmyueche.user.ui.select;

import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaInfoResult;

import java.io.Serializable;
import java.util.List;

/**
 * 选择城市Model
 */

public interface ISelectCity extends Serializable {

    void requestStartArea(ISelectCityResult result);

    /**
     * Arrival requests also take an area id and a search keyword, which start requests do not.
     */
    void requestArrivedArea(String areaId, String keywords, ISelectCityResult result);

    void requestStartAreaCJGJ(int type, ISelectCityResult result);

    void requestArrivedAreaCJGJ(String areaId, String keywords, int type, ISelectCityResult result);

    int getMaxHistoryLimitSize();

    void saveStartAreaHistoryList(List<SelectCityResult> data);

    List<SelectCityResult> getStartAreaHistoryList();

    void saveArrivedAreaHistoryList(List<SelectCityResult> data);

    List<SelectCityResult> getArrivedAreaHistoryList();

    void saveStartAreaHistoryListCJGJ(List<SelectCityResult> data);

    List<SelectCityResult> getStartAreaHistoryListCJGJ();

    void saveArrivedAreaHistoryListCJGJ(List<SelectCityResult> data);

    List<SelectCityResult> getArrivedAreaHistoryListCJGJ();

    void requestArrivedAreaSchool(String areaId, String keywords, ISelectCityResult result);

    void requestStartAreaSchool(ISelectCityResult result);

    /**
     * CJSS history holds AreaInfoResult items, the type SelectCityAreaFragmentCJSS lists, while
     * the other histories hold SelectCityResult.
     */
    void saveStartAreaHistoryListCJSS(List<AreaInfoResult> list);

    List<AreaInfoResult> getStartAreaHistoryListCJSS();

    void saveArrivedAreaHistoryListCJSS(List<AreaInfoResult> list);

    List<AreaInfoResult> getArrivedAreaHistoryListCJSS();
}
