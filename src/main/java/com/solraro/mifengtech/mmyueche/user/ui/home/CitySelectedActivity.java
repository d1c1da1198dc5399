/*
 * Lets the user pick a city from a lettered list, a live search, or the city found by the device's
 * location, and hands the pick back to the caller as the "selected_city" extra with RESULT_OK.
 * initData reads the intent extras, initViews wires the side letter bar and the search watcher,
 * and initLoad builds the list adapter, requests the city list and starts location. Typing swaps
 * the list for a search fragment fed from the same adapter list, and clearing the text swaps back.
 * A usable location fix triggers a second request, and the first area it returns becomes a
 * tappable located-city entry.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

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
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.callback.SimpleTextWatcher;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.PudClassesListParam;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaInfoResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.InterCityCarFragment;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.SideBar;
import com.solraro.mifengtech.mmyueche.user.ui.select.SelectCityAreaFragment;
import com.solraro.mifengtech.mmyueche.user.ui.select.adapter.SelectCityAreaAirportAdapter;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择城市页面
 */
public class CitySelectedActivity extends DefaultActivity {

    //查询类型，作为请求参数 type 传递
    private int modeType = 1;
    /**
     * Optional hub serial number and name from the intent, null when the extras are absent. The
     * number narrows the city-list request only when it is non-empty, and the name goes with every
     * search.
     */
    private String transport_hub_sn = null;
    private String transport_hub_name = null;
    /**
     * Chooses setResult's behaviour; every call in this class passes TYPE_ARRIVE_STATION, so a
     * pick is always returned directly.
     */
    public static final int TYPE_START_CITY = 1;//起始位
    public static final int TYPE_ARRIVE_STATION = 2;//目标位
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.crv_city_select_no_data)
    CommonRemindView mCommonRemindView;
    @BindView(R.id.layout_city_select_main)
    FrameLayout mMainLayout;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    @BindView(R.id.sideBar)
    SideBar sideBar;
    @BindView(R.id.tv_cancel)
    View tv_cancel;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_location_layout)
    LinearLayout ll_location_layout;
    @BindView(R.id.tv_location_city)
    TextView tv_location_city;

    RecyclerView history_recycler_view;
    /**
     * Letters the side bar checks first; a letter not found here falls back to the adapter's
     * section lookup.
     */
    private List<String> mItems = new ArrayList<>();
    /**
     * Created on the first text change and kept for the activity's life; null means no search has
     * started yet, which cancelSearch and onDestroy both check.
     */
    private SelectCityAreaFragment mCityStationSelectFragment;
    /**
     * Holds the full city list that the side bar, the search fragment, setResult and cancelSearch
     * all read.
     */
    private SelectCityAreaAirportAdapter mCityStationSelectAdapter;

    /**
     * 获取传递的参数
     */
    public boolean initData() {
        // Without these extras, modeType keeps its default of 1 and both hub values stay null.
        if(getIntent() != null){
            modeType = getIntent().getIntExtra("modeType", 1);
            transport_hub_sn = getIntent().getStringExtra("transport_hub_sn");
            transport_hub_name = getIntent().getStringExtra("transport_hub_name");
        }
        return super.initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_select_layout_airport;
    }

    @OnClick({R.id.iv_stroke_back, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_stroke_back:
                finishWithAnim();
                break;
            case R.id.tv_cancel:
                et_search_content.setText("");
                break;
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        recycler_view.requestFocus();
        // Paging and pull-to-refresh are off; the list is filled only by the single pudArea
        // request.
        recycler_view.setLoadingMoreEnabled(false);
        recycler_view.setPullRefreshEnabled(false);

        recycler_view.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Scrolls the list to the touched letter, or does nothing when no city starts with it.
        sideBar.setOnTouchingLetterChangedListener(s -> {
            LinearLayoutManager manager = (LinearLayoutManager) recycler_view.getLayoutManager();
            if (mItems.contains(s)) {
                manager.scrollToPositionWithOffset(mItems.indexOf(s), 0);
            } else {
                // A negative position means no section for that letter. Otherwise the header count
                // is added because the list's positions include its headers; with 1 header and
                // section position 5 the list scrolls to 6.
                int position = mCityStationSelectAdapter.getPositionForSection(s.charAt(0));
                if (position >= 0) {
                    manager.scrollToPositionWithOffset(
                            recycler_view.getHeaderViewCount() + position, 0);
                }
            }
        });
        setSearchListener();
    }

    @Override
    public void initLoad() {

        // Built before the request starts because the pudArea callback appends to this adapter's
        // list.
        mCityStationSelectAdapter = new SelectCityAreaAirportAdapter(getActivity(), new ArrayList<>());
        tv_title.setText("选择城市");
        mCityStationSelectAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<SelectCityResult>() {
            @Override
            public void onItemClick(View view, SelectCityResult item) {
                // A tap in the full list returns that city at once.
                setResult(item, TYPE_ARRIVE_STATION);
            }
        });
        recycler_view.setAdapter(mCityStationSelectAdapter);

        et_search_content.setFocusable(true);
        et_search_content.setFocusableInTouchMode(true);
        et_search_content.requestFocus();
        DeviceInfo.showKeyBord(et_search_content);

        pudArea();

        // Fixes arrive in geoLocationObserver; onDestroy stops them if no usable fix came first.
        MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);
    }

    /**
     * 根据输入框内容搜索城市/机场
     */
    private void setSearchListener() {
        et_search_content.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence sq, int i, int i1, int i2) {
                // The first text change creates the search fragment and gives it the adapter's
                // list as its source.
                if (mCityStationSelectFragment == null) {
                    mCityStationSelectFragment = new SelectCityAreaFragment();
                    mCityStationSelectFragment.setSourceList(mCityStationSelectAdapter.getList());
                    mCityStationSelectFragment.setOnItemClickListener(
                            new RecyclerBaseAdapter.OnItemClickListener<SelectCityResult>() {
                                @Override
                                public void onItemClick(View view, SelectCityResult item) {
                                    setResult(item, TYPE_ARRIVE_STATION);
                                }
                            });
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.layout_city_select_search, mCityStationSelectFragment)
                            .commit();
                    // Runs the replace now, so the fragment is attached before it is shown and
                    // searched below.
                    getSupportFragmentManager().executePendingTransactions();
                }
                //显示搜索结果页，隐藏城市列表
                if (!mCityStationSelectFragment.isVisible() || recycler_view.getVisibility() != View.GONE) {
                    // The check skips the show transaction on keystrokes where the search view is
                    // already up.
                    getSupportFragmentManager().beginTransaction()
                            .show(mCityStationSelectFragment).commit();
                    recycler_view.setVisibility(View.GONE);
                    sideBar.setVisibility(View.GONE);
                }

                // Emptiness is judged on trimmed text, but the search gets the raw sq: "  " counts
                // as empty and cancels, while " bj" is searched as " bj".
                String s = et_search_content.getText().toString().trim();
                if (!TextUtils.isEmpty(s)) {
                    mCityStationSelectFragment.searchCity(String.valueOf(sq), transport_hub_name);
                    tv_cancel.setVisibility(View.VISIBLE);
                } else {
                    tv_cancel.setVisibility(View.GONE);
                    // Clearing the box with tv_cancel also ends up here.
                    cancelSearch();
                }
            }
        });
    }

    /**
     * 返回选中的城市；起始位且城市不在列表中时只填入输入框
     */
    private void setResult(SelectCityResult item, int type) {
        // For a start city, a name not found in the adapter list is only written into the search
        // box, with the cursor at its end, and the method returns, which starts a search. A found
        // name, or an empty or null list, falls through and returns the city.
        if (type == TYPE_START_CITY) {
            List<SelectCityResult> mList = mCityStationSelectAdapter.getList();
            boolean isRepeat = true;
            if (mList != null && mList.size() > 0) {
                for (SelectCityResult info : mList) {
                    if (info.name.equals(item.name)) {
                        isRepeat = false;
                        break;
                    }

                }
                if (isRepeat) {
                    et_search_content.setText(item.name);
                    et_search_content.setSelection(et_search_content.getText().length());
                    return;
                }
            } else {
                et_search_content.setText(item.name);
                et_search_content.setSelection(et_search_content.getText().length());

            }
        }
        // Each path that reaches here passes the city back and closes the screen.
        Intent intent = new Intent();
        intent.putExtra("selected_city", item);
        setResult(RESULT_OK, intent);
        this.finishWithAnim();
    }

    private void cancelSearch() {
        DeviceInfo.hideKeyBord(this);
        recycler_view.requestFocus();
        recycler_view.setVisibility(View.VISIBLE);
        // The side bar returns only when the list has items, so a failed or empty load keeps it
        // hidden.
        if (mCityStationSelectAdapter != null && mCityStationSelectAdapter.getItemCount() > 0) {
            sideBar.setVisibility(View.VISIBLE);
        }

        if (mCityStationSelectFragment == null) {
            return;
        }
        // The hide runs only when the fragment is attached to the manager.
        if (mCityStationSelectFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(mCityStationSelectFragment).commit();
        }
    }

    private void pudArea() {
        final PudClassesListParam pudClassesListParam = new PudClassesListParam();
        // type is always sent, while the hub serial number is added only when present.
        if (!TextUtils.isEmpty(transport_hub_sn)) {
            pudClassesListParam.transport_hub_sn = transport_hub_sn;
        }
        pudClassesListParam.type = modeType;
        InterCityCarTask mIntercityTask = new InterCityCarTask(InterCityCarFragment.class.getSimpleName());
        mIntercityTask.pudArea(pudClassesListParam, new ResponseCallback<BaseResponse<SelectCityResult>>() {
            @Override
            public void onSuccess(BaseResponse<SelectCityResult> baseResponse, int id) {
                List<SelectCityResult> mList = baseResponse.result;
                mMainLayout.setVisibility(View.VISIBLE);
                mCommonRemindView.setVisibility(View.GONE);
                // Appends to the adapter's existing list, the same list object the search fragment
                // is given as its source.
                mCityStationSelectAdapter.getList().addAll(mList);
                mCityStationSelectAdapter.notifyDataSetChanged();
                // Letters are read after the new items are in, so the side bar matches the list.
                List<String> stringList = mCityStationSelectAdapter.getLetters();
                sideBar.setVisibility(View.VISIBLE);
                sideBar.setItems(stringList.toArray(new String[0]));
            }

            @Override
            public void onError(ResponseException e, int id) {
                // On error only a toast is shown; the list and no-data view are left as they are.
                showToast(e.getResult_msg());
            }

            @Override
            public void onStart(int id) {

            }

            @Override
            public void onFinish(int id) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mCityStationSelectFragment != null) {
            mCityStationSelectFragment.destroySearch();
        }
        // Releases the observer registered in initLoad; the observer also stops itself after its
        // first usable fix.
        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
        super.onDestroy();
    }

    private void getPubAreaInfo(String area_code) {
        PudClassesListParam param = new PudClassesListParam();
        param.type = modeType;
        param.area_code = area_code;
        InterCityCarTask mIntercityTask = new InterCityCarTask(InterCityCarFragment.class.getSimpleName());
        mIntercityTask.getPubAreaInfo(param, new ResponseCallback<BaseResponse<AreaInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<AreaInfoResult> baseResponse, int id) {
                //结果为空时不显示定位城市
                if (baseResponse != null
                        && baseResponse.result != null
                        && baseResponse.result.size() > 0) {
                    // Only the first area is used; area_short and area_full are copied into
                    // pinyin_short and pinyin_full.
                    AreaInfoResult areaInfo = baseResponse.result.get(0);
                    final SelectCityResult selectedCityResult = new SelectCityResult();
                    selectedCityResult.area_name = areaInfo.area_name;
                    selectedCityResult.area_id = areaInfo.area_id;
                    selectedCityResult.area_code = areaInfo.area_code;
                    selectedCityResult.pinyin = areaInfo.pinyin;
                    selectedCityResult.pinyin_short = areaInfo.area_short;
                    selectedCityResult.pinyin_full = areaInfo.area_full;
                    tv_location_city.setText(areaInfo.area_name);
                    tv_location_city.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the located city returns it the same way as a list pick.
                            setResult(selectedCityResult, TYPE_ARRIVE_STATION);
                        }
                    });
                    ll_location_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ResponseException e, int id) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onStart(int id) {
            }

            @Override
            public void onFinish(int id) {
            }
        });

    }

    //定位回调
    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation geoLocation) {
            // Null fixes or fixes without a location are ignored and updates continue.
            if (geoLocation != null && geoLocation.getLocation() != null) {
                if (geoLocation.getLocation().getLatitude() == 0)    //没有获取到当前位置
                {
                    return;
                }
                // The fix is saved as the last location, updates stop, its adcode is stored as the
                // last city code and sent as area_code to look up the located city.
                Location location = new Location(geoLocation.getLocation());
                MmApplication.getInstance().getLocationManager().setmLastLocation(location);
                MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
                GlobalData.getInstance().saveLastCityCode(location.getAdCode());
                getPubAreaInfo(location.getAdCode());
            }
        }
    };
}
