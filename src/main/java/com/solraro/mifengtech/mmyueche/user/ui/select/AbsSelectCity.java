/*
 * Base class for ISelectCity implementations: subclasses store and read back the last chosen
 * departure and arrival places, either as a plain SelectCityResult or as the CJSS and CJGJ
 * variants. getSpUtils() gives them a SharedPreferences helper on the file named by getSpName(),
 * or on "selected_city_sp" when that returns null or empty, as the default here does.
 */
package com.solraro.mifengtech.mmyueche.user.ui.select;

import android.text.TextUtils;

import com.common.core.utils.SharedPreferencesUtils;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaInfoResult;

public abstract class AbsSelectCity implements ISelectCity {
  private static final String SELECT_CITY_SAVE_SP_NAME = "selected_city_sp";

  /**
   * getSpName() is called twice per lookup, once for the emptiness test and once for the name, so
   * an override should return the same value each time.
   */
  protected SharedPreferencesUtils getSpUtils() {
    return SharedPreferencesUtils.get(MmApplication.getInstance(),
        TextUtils.isEmpty(getSpName()) ? SELECT_CITY_SAVE_SP_NAME : getSpName());
  }

  /**
   * 存储选择出发地
   */
  public abstract void saveSelectStartCity(SelectCityResult selectCityResult);

  /**
   * 获取最后一次选择出发地
   *
   * @return 出发地
   */
  public abstract SelectCityResult getLastSelectStartCity();

  /**
   * 存储选择出发地
   *
   * @param selectCityResult 出发地
   */
  public abstract void saveSelectStartCityCJSS(AreaInfoResult selectCityResult);

  /**
   * 存储选择出发地
   *
   * @param selectCityResult 出发地
   */
  public abstract void saveSelectStartCityCJGJ(SelectCityResult selectCityResult);

  /**
   * 存储选择到达地
   *
   * @param selectCityResult 到达地
   */
  public abstract void saveSelectArrivedCity(SelectCityResult selectCityResult);

  public abstract SelectCityResult getLastSelectArrivedCity();

  public abstract void saveSelectArrivedCityCJSS(AreaInfoResult selectCityResult);

  public abstract void saveSelectArrivedCityCJGJ(SelectCityResult selectCityResult);

  protected String getSpName() {
    return null;
  }
}
