/*
 * Lets the user pick a station: it first settles on a city (passed in by the caller, matched from
 * the device location, or the first city the server returns), then loads that city's stations and
 * narrows them as the search text changes. initLoad reads the extras and either loads the city
 * list at once or starts location updates. The location observer stops itself once it has a city
 * and then calls getCityList. getCityList picks a city and calls getAreaSiteInfo, which fills
 * siteList and the filtered copy the adapter shows. Choosing another city through the city row
 * reloads the stations via onActivityResult, and tapping a station returns the city and station to
 * the caller with RESULT_OK.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ztc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.PermissionUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.TcuBusSiteListAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarSelectCity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusMainActivity;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：ztc 选择站点
 */
public class ZtcSiteSelectedActivity extends DefaultActivity {

  /**
   * Value 1 opens the city picker with request code 200 and no start city or station; any other
   * value passes the start city's area_id and start station id with request code 300. The value is
   * also sent with the station query.
   */
  private int current_type = 1;
  @BindView(R.id.recycler_view) RecyclerView recycler_view;
  @BindView(R.id.ll_content) LinearLayout ll_content;
  @BindView(R.id.et_search_content) EditText et_search_content;
  @BindView(R.id.iv_close) ImageView iv_close;
  @BindView(R.id.tv_city) TextView tv_city;

  private TcuBusSiteListAdapter ztcSiteListAdapter;
  /**
   * Accumulates the cities from the server; getAreaInfoResult and the first-city fallback both
   * read from it.
   */
  private List<AreaInfoResult> cityList = new ArrayList<>();
  /**
   * Backing list of the adapter, which holds this same reference; it is only cleared and refilled,
   * never replaced, so notifyDataSetChanged keeps working.
   */
  private List<SiteResult> filteredSiteList = new ArrayList<>();
  /**
   * Full station list for the current city; filterByKey always filters from this list, not from
   * the already filtered one.
   */
  private List<SiteResult> siteList = new ArrayList<>();

  /**
   * The chosen city; its id selects the stations to load and it is returned together with the
   * chosen station.
   */
  private SelectCityResult lastSelectCity;
  private SiteResult startSite;
  private SiteResult lastSelectSite;
  private SelectCityResult startCity;
  InterCityCarSelectCity mCitySelector = new InterCityCarSelectCity();

  /**
   * Set only by geoLocationObserver; when it is present and no city was chosen yet, getCityList
   * matches a city by its city code.
   */
  Location mCurrentLocation;

  @Override public void initLoad() {

    current_type = getIntent().getIntExtra("current_type", 1);
    lastSelectCity = (SelectCityResult) getIntent().getSerializableExtra("lastSelectCity");
    startCity = (SelectCityResult) getIntent().getSerializableExtra("startCity");
    lastSelectSite = (SiteResult) getIntent().getSerializableExtra("lastSelectSite");
    startSite = (SiteResult) getIntent().getSerializableExtra("startSite");

    // A city passed in by the caller is shown at once and kept, since getCityList only picks a
    // city when lastSelectCity is null. Without one, the code waits for a location fix if fine
    // location is granted, otherwise it falls back to the first server city.
    if (lastSelectCity != null) {
      tv_city.setText(lastSelectCity.name);
      getCityList();
    } else {
      if (PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
        showProgressDialog();
        MmApplication.getInstance()
            .getLocationManager()
            .startLocation(geoLocationObserver, 2000);
      } else {
        getCityList();
      }
    }

    // The adapter wraps filteredSiteList by reference, so later clear/addAll calls followed by
    // notifyDataSetChanged update what is shown.
    ztcSiteListAdapter = new TcuBusSiteListAdapter(this, filteredSiteList);
    ztcSiteListAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<SiteResult>() {
      @Override public void onItemClick(View view, SiteResult data) {
        // Returns the current city along with the tapped station, so the caller gets both in one
        // result.
        lastSelectSite = data;
        Intent intent = new Intent();
        intent.putExtra("lastSelectCity", lastSelectCity);
        intent.putExtra("lastSelectSite", lastSelectSite);
        setResult(Activity.RESULT_OK, intent);
        finishWithAnim();
      }
    });
    recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    recycler_view.setAdapter(ztcSiteListAdapter);
    et_search_content.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // The close icon shows only while there is text. Every edit refilters the full list, and
      // clearing the text through iv_close also passes through here, which restores all stations.
      @Override public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
          iv_close.setVisibility(View.VISIBLE);
        } else {
          iv_close.setVisibility(View.GONE);
        }
        filterByKey(s.toString());
      }
    });
  }

  @OnClick({ R.id.iv_close, R.id.iv_stroke_back, R.id.ll_city }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_close:
        et_search_content.setText("");
        break;
      case R.id.iv_stroke_back:
        finishWithAnim();
        break;
      case R.id.ll_city:
        // The request code records which picker mode was opened; onActivityResult accepts either
        // code.
        if (current_type == 1) {
          startActivityForResultWithAnim(
              ZtcCitySelectedActivity.jump2Me(this, current_type, null, mCitySelector, null), 200);
        } else {
          String end_city_id = null, start_site_id = null;
          if (startCity != null) end_city_id = startCity.area_id;
          if (startSite != null) start_site_id = startSite.site_id;
          startActivityForResultWithAnim(
              ZtcCitySelectedActivity.jump2Me(this, current_type, end_city_id, mCitySelector,
                  start_site_id), 300);
        }
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // resultCode is not checked; any result carrying a "city_station" extra switches the city.
    if (!(requestCode == 200 || requestCode == 300)) {
      return;
    }
    if (data != null) {
      SelectCityResult result = (SelectCityResult) data.getSerializableExtra("city_station");
      if (result != null) {
        lastSelectCity = result;
        tv_city.setText(result.name);
        getAreaSiteInfo();
      }
    }
  }

  /** 获取站点信息*/
  private void getAreaSiteInfo() {
    // The lists are emptied before the request so the old city's stations disappear while it runs;
    // an empty or null response leaves them empty.
    siteList.clear();
    filteredSiteList.clear();
    ztcSiteListAdapter.notifyDataSetChanged();
    String lastCityId = null, startSiteId = null;
    if (lastSelectCity != null) lastCityId = lastSelectCity.id;
    if (startSite != null) startSiteId = startSite.site_id;
    new TcuBusCarTask(TcuBusMainActivity.class.getSimpleName()).getAreaSiteInfoSchool(lastCityId,
        current_type, startSiteId, new ResponseCallback<BaseResponse<SiteResult>>() {

          @Override public void onStart(int seq) {

          }

          @Override public void onSuccess(final BaseResponse<SiteResult> response, int seq) {
            final SiteResult result = response.getResult();
            // On an empty response the early return skips filling the lists; onFinish still
            // notifies the adapter.
            if (result == null || result.site_list == null || result.site_list.size() <= 0) {
              return;
            }
            siteList.clear();
            siteList.addAll(result.site_list);
            filteredSiteList.clear();
            filteredSiteList.addAll(siteList);
            ztcSiteListAdapter.notifyDataSetChanged();
          }

          @Override public void onFinish(int seq) {
            ztcSiteListAdapter.notifyDataSetChanged();
          }

          @Override public void onError(ResponseException e, int seq) {
            showToast(e.getResult_msg());
          }
        });
  }

  private void getCityList() {
    String start_city_id = null, start_site_id = null;
    if (startCity != null) start_city_id = startCity.id;
    if (startSite != null) start_site_id = startSite.site_id;
    new InterCityCarTask(InterCityCarSelectCity.class.getSimpleName()).getAreaInfoSchool(
        start_city_id, start_site_id, new ResponseCallback<BaseResponse<AreaInfoResult>>() {

          @Override public void onStart(int seq) {

          }

          @Override public void onSuccess(final BaseResponse<AreaInfoResult> response, int seq) {
            // The list is appended to, not replaced. With no cities at all, the user is told and
            // the screen closes.
            if (response.result != null) cityList.addAll(response.result);
            if (cityList == null || cityList.size() <= 0) {
              showToast("暂未开通城市!");
              finishActivity();
              return;
            }
            // The label, its tag and lastSelectCity are set only when no city was chosen. With a
            // location, the city whose code matches is used; otherwise the first city is used. For
            // cities A (code "0755") and B (code "010") and a location code of "010", B is picked;
            // if no code matches, A is picked.
            if (mCurrentLocation != null && lastSelectCity == null) {
              AreaInfoResult areaInfoResult = getAreaInfoResult();
              tv_city.setText(areaInfoResult.area_name);
              tv_city.setTag(areaInfoResult.area_id);
              lastSelectCity = getLastSelectCity(areaInfoResult);
            } else if (lastSelectCity == null) {
              tv_city.setText(cityList.get(0).area_name);
              tv_city.setTag(cityList.get(0).area_id);
              lastSelectCity = getLastSelectCity(cityList.get(0));
            }
            // The content area becomes visible only once a city list has arrived, which means the
            // search field and list stay hidden until then.
            ll_content.setVisibility(View.VISIBLE);
            getAreaSiteInfo();
          }

          @Override public void onFinish(int seq) {

          }

          // A failed city request closes the screen, because stations cannot be loaded without a
          // city.
          @Override public void onError(ResponseException e, int seq) {
            showToast(e.getResult_msg());
            finishActivity();
          }
        });
  }

  /**
   * Maps a server area to a SelectCityResult: area_id becomes id, area_name becomes name and
   * area_code becomes code.
   */
  private SelectCityResult getLastSelectCity(AreaInfoResult areaInfoResult) {
    SelectCityResult cityResult = new SelectCityResult();
    cityResult.id = areaInfoResult.area_id;
    cityResult.name = areaInfoResult.area_name;
    cityResult.code = areaInfoResult.area_code;
    return cityResult;
  }

  private AreaInfoResult getAreaInfoResult() {
    AreaInfoResult result = null;
    // Linear scan for the first city whose area_code equals the location's city code, falling back
    // to the first entry. The caller has already ensured cityList is not empty.
    for (int i = 0; i < cityList.size(); i++) {
      if (cityList.get(i).area_code.equals(mCurrentLocation.getCityCode())) {
        result = cityList.get(i);
        break;
      }
    }
    if (result == null) {
      result = cityList.get(0);
    }
    return result;
  }

  GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
    @Override public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
      // Fixes that are null or have a latitude of exactly zero are ignored, and updates keep
      // running.
      if (tencentGeoLocation == null || tencentGeoLocation.getLocation() == null
          || tencentGeoLocation.getLocation().getLatitude() == .0) {
        return;
      }
      // The dialog closes on the first usable fix. Updates are only stopped, and the city list
      // only loaded, once the fix also carries a city; otherwise the observer keeps waiting.
      dismissProgressDialog();
      mCurrentLocation = new Location(tencentGeoLocation.getLocation());
      if (mCurrentLocation != null && mCurrentLocation.getCity() != null) {
        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
        // The fix's city code is saved to GlobalData before the city list is loaded.
        GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getCityCode());
        getCityList();
      }
    }
  };

  @Override protected void onDestroy() {
    // Stops updates when the screen closes, even if a fix already stopped them, so the observer is
    // not called afterwards.
    MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
    super.onDestroy();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_ztc_site_select_layout;
  }

  /**
   * Matching is a case-sensitive substring test with String.contains: the key "North" matches
   * "North Gate" but not "north gate". Stations with no name are skipped unless the key is empty,
   * in which case all stations are restored.
   */
  public void filterByKey(String strKey) {
    filteredSiteList.clear();
    if (TextUtils.isEmpty(strKey)) {
      filteredSiteList.addAll(siteList);
    } else {
      for (SiteResult siteResult : siteList) {
        if (siteResult.site_name != null && siteResult.site_name.contains(strKey)) {
          filteredSiteList.add(siteResult);
        }
      }
    }
    ztcSiteListAdapter.notifyDataSetChanged();
  }
}
