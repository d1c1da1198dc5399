/*
 * Lets the user pick a departure or destination city from a lettered list, with a live search
 * panel and an optional "current city" shortcut, and returns the choice to the calling screen.
 * jump2Me packs the select type, codes and an ISelectCity callback into an Intent, and initData
 * unpacks them. initLoad then either waits for one location fix or loads at once, calling the
 * callback's start or arrival request. Results fill the shared adapter, whose list also seeds the
 * search fragment. Every pick ends in setResult, which puts the SelectCityResult under
 * DATA_CITY_STATION and finishes.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ztc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.DeviceInfo;
import com.common.core.utils.PermissionUtils;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.callback.SimpleTextWatcher;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.SideBar;
import com.solraro.mifengtech.mmyueche.user.ui.select.ISelectCity;
import com.solraro.mifengtech.mmyueche.user.ui.select.ISelectCityResult;
import com.solraro.mifengtech.mmyueche.user.ui.select.SelectCityAreaFragment;
import com.solraro.mifengtech.mmyueche.user.ui.select.adapter.SelectCityAreaAdapter;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The list and search fragment share mCityStationSelectAdapter, so initLoad must have created the
 * adapter before the side bar or the search box is used.
 */
public class ZtcCitySelectedActivity extends DefaultActivity {

    /**
     * Result extra key under which the chosen SelectCityResult is returned to the caller.
     */
    public static final String DATA_CITY_STATION = "city_station";
    private static final String EXTRA_SELECT_TYPE = "select_type";//选标的类型
    private static final String DATA_PROCESS = "data.process";//选标的目的地的逻辑接口
    private static final String EXTRA_START_CITY_CODE = "start.city";//出发城市code
    private static final String EXTRA_START_AREA_CODE = "start.area.code";//出发地code
    public static final int TYPE_START_CITY = 1;//选择出发地
    public static final int TYPE_ARRIVE_STATION = 2;//选择目的地
    public static final int REQUESTCODE_ARRIVED_ADDRESS = 206;
    public static final int REQUESTCODE_SETOUT_ADDRESS = 205;
    @BindView(R.id.layout_city_select_main)
    FrameLayout mMainLayout;
    @BindView(R.id.crv_city_select_no_data)
    CommonRemindView mCommonRemindView;
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    @BindView(R.id.sideBar)
    SideBar sideBar;
    @BindView(R.id.tv_cancel)
    View tv_cancel;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Not bound to a view and not read in this class.
     */
    RecyclerView history_recycler_view;
    @BindView(R.id.ll_current_city)
    LinearLayout ll_current_city;
    @BindView(R.id.tv_location_city)
    TextView tv_location_city;
    /**
     * Set only by geoLocationObserver; while it is null, isShowCurrentCity keeps the current-city
     * row hidden.
     */
    Location mCurrentLocation;

    /**
     * Section labels checked first by the side bar listener before it falls back to the adapter's
     * section lookup.
     */
    private List<String> mItems = new ArrayList<>();
    private SelectCityAreaAdapter mCityStationSelectAdapter;
    private SelectCityAreaFragment mCityStationSelectFragment;
    private ISelectCity mSelectCityListener;
    /**
     * Departure city code from the Intent; it is passed both to the arrival request and to every
     * search query.
     */
    private String startCity = null;
    private String mStartAreaCode;

    private int mSelectType;

    /**
     * Convenience overload that passes an empty area code, so no area extra is written.
     */
    public static final Intent jump2Me(Activity context, int selectType, ISelectCity processCallback, String cityCode) {
        return jump2Me(context, selectType, "", processCallback, cityCode);
    }
    /**
     * An empty area code and a null city code are both left out of the Intent, so initData reads
     * them back as null. The callback travels as a Serializable extra and is cast back in
     * initData; without it neither list request is made.
     */
    public static final Intent jump2Me(Activity context, int selectType, String mStartAreaCode, ISelectCity processCallback, String cityCode) {
        Intent i = new Intent(context, ZtcCitySelectedActivity.class);
        i.putExtra(EXTRA_SELECT_TYPE, selectType);
        if (!TextUtils.isEmpty(mStartAreaCode)) {
            i.putExtra(EXTRA_START_AREA_CODE, mStartAreaCode);
        }
        if (cityCode != null) {
            i.putExtra(EXTRA_START_CITY_CODE, cityCode);
        }
        i.putExtra(DATA_PROCESS, processCallback);
        return i;
    }

    @Override
    public boolean initData() {
        if (getIntent() != null) {
            // A missing extra falls back to TYPE_START_CITY, the same default used when there is
            // no Intent.
            mSelectType = getIntent().getIntExtra(EXTRA_SELECT_TYPE, TYPE_START_CITY);
            startCity = getIntent().getStringExtra(EXTRA_START_CITY_CODE);
            mStartAreaCode = getIntent().getStringExtra(EXTRA_START_AREA_CODE);
            mSelectCityListener = (ISelectCity) getIntent().getSerializableExtra(DATA_PROCESS);
        } else {
            mSelectType = TYPE_START_CITY;
        }
        return super.initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ztc_city_select_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        recycler_view.requestFocus();
        recycler_view.setLoadingMoreEnabled(false);
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // 设置side bar listener
        sideBar.setOnTouchingLetterChangedListener(letter -> {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recycler_view.getLayoutManager();
            if (mItems.contains(letter)) {
                layoutManager.scrollToPositionWithOffset(mItems.indexOf(letter), 0);
            } else {
                int pos = mCityStationSelectAdapter.getPositionForSection(letter.charAt(0));
                if (pos >= 0) {
                    layoutManager.scrollToPositionWithOffset(recycler_view.getHeaderViewCount() + pos, 0);
                }
            }
        });
        //搜索框输入监听
        setSearchListener();
    }

    /**
     * 搜索Listener
     */
    private void setSearchListener() {
        // Each text change drives the whole search state: it creates the fragment once, swaps the
        // list for the fragment, then either runs a search or falls back to the list when the
        // trimmed text is empty.
        et_search_content.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The fragment is created lazily on the first keystroke. It is seeded with the
                // adapter's list, so it searches whatever has loaded by then.
                if (mCityStationSelectFragment == null) {
                    mCityStationSelectFragment = new SelectCityAreaFragment();
                    mCityStationSelectFragment.setSourceList(mCityStationSelectAdapter.getList());
                    mCityStationSelectFragment.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<SelectCityResult>() {
                        @Override
                        public void onItemClick(View view, SelectCityResult data) {
                            setResult(data, 2);
                        }
                    });
                    getSupportFragmentManager().beginTransaction().replace(R.id.layout_city_select_search, mCityStationSelectFragment).commit();
                    // Runs the replace at once, so the isVisible check just below sees the
                    // attached fragment in this same call.
                    getSupportFragmentManager().executePendingTransactions();
                }
                // Shows the fragment and hides the list and side bar, unless the fragment is
                // already visible and the list already gone. This avoids a new transaction on
                // every keystroke.
                if (!mCityStationSelectFragment.isVisible() || recycler_view.getVisibility() != View.GONE) {
                    getSupportFragmentManager().beginTransaction().show(mCityStationSelectFragment).commit();
                    recycler_view.setVisibility(View.GONE);
                    sideBar.setVisibility(View.GONE);
                }
                //搜索框为空
                if (TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
                    tv_cancel.setVisibility(View.GONE);
                    cancelSearch();
                } else {
                    tv_cancel.setVisibility(View.VISIBLE);
                    // Searches the raw untrimmed text, scoped to the departure city code.
                    mCityStationSelectFragment.searchCity(String.valueOf(s), startCity);
                }
            }
        });
    }

    //点击item 把选择的item传回上一页面
    private void setResult(SelectCityResult data, int type) {
        if (type == 1) {
            // 不在列表中时写进搜索框文本中
            List<SelectCityResult> list = mCityStationSelectAdapter.getList();
            boolean isExist = false;
            if (list != null && list.size() > 0) {
                for (SelectCityResult selectCityResult : list) {
                    if (selectCityResult.name.equals(data.name)) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    et_search_content.setText(data.name);
                    et_search_content.setSelection(et_search_content.getText().length());
                    return;
                }
            } else {
                et_search_content.setText(data.name);
                et_search_content.setSelection(et_search_content.getText().length());
            }
        }
        // The caller reads the picked item from DATA_CITY_STATION with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra(DATA_CITY_STATION, data);
        setResult(Activity.RESULT_OK, intent);
        finishWithAnim();
    }

    @Override
    protected void onDestroy() {
        if (mCityStationSelectFragment != null) {
            // Releases the search fragment's resources, but only if a search was ever started.
            mCityStationSelectFragment.destroySearch();
        }
        // Stops location updates whether or not they were started or already stopped by the
        // observer.
        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
        super.onDestroy();
    }

    @Override
    public void initLoad() {
        // Starts with an empty list that the load callbacks append to.
        mCityStationSelectAdapter = new SelectCityAreaAdapter(getActivity(), new ArrayList<>());
        mCityStationSelectAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<SelectCityResult>() {
            @Override
            public void onItemClick(View view, SelectCityResult data) {
                setResult(data, 2);
            }
        });
        recycler_view.setAdapter(mCityStationSelectAdapter);

        //打开键盘
        et_search_content.setFocusable(true);
        et_search_content.setFocusableInTouchMode(true);
        et_search_content.requestFocus();
        DeviceInfo.showKeyBord(et_search_content);

        // With fine-location permission, the list waits for a location fix so the current city can
        // be matched. Without it, the list loads at once and the current-city row stays hidden.
        if (PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            //开启定位
            showProgressDialog();
            // Requests location updates for geoLocationObserver, with 2000 passed as the interval
            // argument.
            MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);
        } else {
            //没有获取定位权限时，展示全部城市数据
            if (mSelectType == TYPE_START_CITY) {
                getStartAreaData();
                tv_title.setText("出发地");
            } else if (mSelectType == TYPE_ARRIVE_STATION) {
                tv_title.setText("目的地");
                getArrivedAreaData();
            }
        }
    }

    /**
     * Accepts only a fix with a non-null location, a non-zero latitude and a known city. It then
     * stops further updates, so the list loads once, and stores the city code as the last located
     * city before loading the list for the select type.
     */
    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
            if (tencentGeoLocation != null) {
                if (tencentGeoLocation.getLocation() != null && tencentGeoLocation.getLocation().getLatitude() != 0) {
                    mCurrentLocation = new Location(tencentGeoLocation.getLocation());
                    if (mCurrentLocation != null && mCurrentLocation.getCity() != null) {
                        dismissProgressDialog();
                        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);

                        GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getCityCode());//存储最后一次定位城市
                        if (mSelectType == TYPE_START_CITY) {
                            getStartAreaData();
                            tv_title.setText("出发地");
                        } else if (mSelectType == TYPE_ARRIVE_STATION) {
                            tv_title.setText("目的地");
                            getArrivedAreaData();
                        }
                    }
                }
            }
        }
    };

    /**
     * 目的地校区
     */
    private void getArrivedAreaData() {
        // Without a callback, nothing is requested and the screen stays empty.
        if (mSelectCityListener != null) {
            // The arrival request is scoped by the departure area code and departure city code
            // taken from the Intent.
            mSelectCityListener.requestArrivedAreaSchool(mStartAreaCode, startCity, new ISelectCityResult() {
                @Override
                public void onError(ResponseException e, int id) {
                    // On failure the main layout is hidden and a refresh view is shown; tapping it
                    // repeats this same request.
                    showToast(e.getResult_msg());
                    mMainLayout.setVisibility(View.GONE);
                    mCommonRemindView.showRefreshView(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getArrivedAreaData();
                        }
                    });
                }

                @Override
                public void onSuccess(List<SelectCityResult> list) {
                    mMainLayout.setVisibility(View.VISIBLE);
                    mCommonRemindView.setVisibility(View.GONE);
                    isShowCurrentCity(list);
                    // Appends to the adapter's list rather than replacing it, so the search
                    // fragment seeded from that list sees the new entries.
                    mCityStationSelectAdapter.getList().addAll(list);
                    mCityStationSelectAdapter.notifyDataSetChanged();

                    List<String> letters = mCityStationSelectAdapter.getLetters();
                    // The side bar is hidden when the loaded data yields no section letters.
                    if (letters.size() == 0) {
                        sideBar.setVisibility(View.GONE);
                    } else {
                        sideBar.setVisibility(View.VISIBLE);
                        sideBar.setItems(letters.toArray(new String[]{}));
                    }
                }
            });
        }
    }

    /**
     * 出发地校区
     */
    private void getStartAreaData() {
        if (mSelectCityListener != null) {
            // The departure request takes no codes, only the result callback.
            mSelectCityListener.requestStartAreaSchool(new ISelectCityResult() {
                @Override
                public void onError(ResponseException e, int id) {
                    showToast(e.getResult_msg());
                    mMainLayout.setVisibility(View.GONE);
                    mCommonRemindView.showRefreshView(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getStartAreaData();
                        }
                    });
                }

                @Override
                public void onSuccess(List<SelectCityResult> list) {
                    mMainLayout.setVisibility(View.VISIBLE);
                    mCommonRemindView.setVisibility(View.GONE);
                    isShowCurrentCity(list);
                    mCityStationSelectAdapter.getList().addAll(list);
                    mCityStationSelectAdapter.notifyDataSetChanged();

                    // Unlike the arrival path, the side bar is shown even when the letter list is
                    // empty.
                    List<String> letters = mCityStationSelectAdapter.getLetters();
                        sideBar.setVisibility(View.VISIBLE);
                        sideBar.setItems(letters.toArray(new String[]{}));
                }
            });
        }
    }


    @OnClick({R.id.tv_cancel, R.id.iv_stroke_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // Clearing the text fires the watcher with empty input, which hides the cancel button
            // and calls cancelSearch.
            case R.id.tv_cancel:
                et_search_content.setText("");
                break;
            case R.id.iv_stroke_back:
                finishWithAnim();
                break;
        }
    }

    //取消搜索，恢复默认界面
    private void cancelSearch() {
        DeviceInfo.hideKeyBord(this);
        recycler_view.requestFocus();
        recycler_view.setVisibility(View.VISIBLE);
        if (mCityStationSelectAdapter != null && mCityStationSelectAdapter.getItemCount() > 0) {
            sideBar.setVisibility(View.VISIBLE);
        }

        if (mCityStationSelectFragment == null) {
            return;
        }

        if (mCityStationSelectFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(mCityStationSelectFragment).commit();
        }
    }

    /**
     * Hides the current-city row first, so a failed match leaves it hidden. The first list item
     * whose code equals the located city code fills the row, and tapping it returns that item. For
     * example, if the location's code matches an entry named "A", the row shows "A".
     */
    private void isShowCurrentCity(List<SelectCityResult> list) {
        ll_current_city.setVisibility(View.GONE);
        if (list != null && list.size() > 0 && mCurrentLocation != null) {
            SelectCityResult result = null;
            for (SelectCityResult l : list) {
                if (l.code != null && l.code.equals(mCurrentLocation.getCityCode())) {
                    result = l;
                    break;
                }
            }
            if (result != null) {
                tv_location_city.setText(result.name);
                // Copied to an effectively final local so the click listener can capture it.
                SelectCityResult finalResult = result;
                tv_location_city.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(finalResult, 2);
                    }
                });
                tv_location_city.setTag(result);
                ll_current_city.setVisibility(View.VISIBLE);
            }
        }
    }
}
