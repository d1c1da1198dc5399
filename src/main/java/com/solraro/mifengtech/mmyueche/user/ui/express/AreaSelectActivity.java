/*
 * Lets the user pick a sender or receiver area for an express order and returns it to the caller
 * as an activity result. A caller builds the launch intent with jump2Me. initData reads those
 * extras, initViews builds the list, the optional history header and the letter side bar, and
 * initLoad creates the list adapter and starts the network load for the chosen type. Typing in the
 * search box swaps the list for a search fragment that is created on first use. Every pick,
 * whether from the list, the history or the search, goes through setResult(AreaInfoResult, int),
 * which may update the history kept through the ISelectCity listener and then finish.
 */
package com.solraro.mifengtech.mmyueche.user.ui.express;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.DeviceInfo;
import com.common.core.utils.ResourceUtils;
import com.common.core.widget.xrecyclerview.AutoGridLayoutManager;
import com.common.core.widget.xrecyclerview.SpaceItemDecoration2;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.callback.SimpleTextWatcher;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.SideBar;
import com.solraro.mifengtech.mmyueche.user.ui.select.ISelectCity;
import com.solraro.mifengtech.mmyueche.user.ui.select.SelectCityAreaFragmentCJSS;
import com.solraro.mifengtech.mmyueche.user.ui.select.adapter.SelectCityAreaCJSSAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.select.adapter.SelectCityHistoryCJSSAdapter;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AreaSelectActivity extends DefaultActivity {

    /**
     * Select type read from EXTRA_SELECT_TYPE. It picks the title, which request is sent, and
     * which history list is shown and saved. Any other value leaves the title unset and loads
     * nothing.
     */
    public static final int TYPE_START_CITY = 1;
    public static final int TYPE_ARRIVE_STATION = 2;
    /**
     * Extra key under which the chosen AreaInfoResult is returned in the result intent.
     */
    public static final String DATA_CITY_STATION = "city_station";
    
    public static final int REQUESTCODE_SETOUT_ADDRESS = 205;
    public static final int REQUESTCODE_ARRIVED_ADDRESS = 206;

    private static final String EXTRA_SELECT_TYPE = "select_type";
    private static final String EXTRA_START_CITY_CODE = "start.city";
    private static final String EXTRA_START_AREA_CODE = "start.area.code";
    private static final String DATA_PROCESS = "data.process";

    @BindView(R.id.crv_city_select_no_data)
    CommonRemindView mCommonRemindView;

    @BindView(R.id.layout_city_select_main)
    FrameLayout mMainLayout;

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
     * Supplied by the caller through the intent. It provides and saves the history lists and gives
     * the history size limit. When it is null, no header is built and no area data is requested.
     */
    private ISelectCity mSelectCityListener;
    
    private SelectCityAreaCJSSAdapter mCityStationSelectAdapter;

    private SelectCityHistoryCJSSAdapter mHistoryCityAdapter;

    private SelectCityAreaFragmentCJSS mCityStationSelectFragment;
    

    private int mSelectType;
    RecyclerView history_recycler_view;
    private List<String> mItems = new ArrayList<>();
    private String startCity = null;

    /**
     * Only the list matching mSelectType is filled, either from the listener in initViews or by
     * creating it on the first pick in setResult.
     */
    private List<AreaInfoResult> mHistorySelectStartCitys;
    private List<AreaInfoResult> mHistorySelectArrivedCitys;
    /**
     * Parent area code from the caller. It is sent as the first query argument for the start type
     * and as the second for the arrive type.
     */
    private String mStartAreaCode;

  

    /**
     * Same as the five-argument overload with an empty start area code, so no area code extra is
     * written.
     */
    public static final Intent jump2Me(Activity activity, int selectType,
                                       ISelectCity listener, String startCity) {
        return jump2Me(activity, selectType, "", listener, startCity);
    }

    /**
     * Builds the launch intent but does not start it. The area code is written only when non-empty
     * and the city only when non-null, so in those cases initData reads null for them. The
     * listener is stored as an extra and read back in initData with getSerializableExtra.
     */
    public static final Intent jump2Me(Activity activity, int selectType, String startAreaCode,
                                       ISelectCity listener, String startCity) {
        Intent intent = new Intent(activity, AreaSelectActivity.class);
        intent.putExtra(EXTRA_SELECT_TYPE, selectType);
        if (!TextUtils.isEmpty(startAreaCode)) {
            intent.putExtra(EXTRA_START_AREA_CODE, startAreaCode);
        }
        if (startCity != null) {
            intent.putExtra(EXTRA_START_CITY_CODE, startCity);
        }
        intent.putExtra(DATA_PROCESS, listener);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_area_select_layout;
    }

    @Override
    public boolean initData() {

        if (getIntent() != null) {
            // A missing type extra falls back to the start type, which matches the no-intent
            // branch below.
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
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        recycler_view.requestFocus();
        // The list is a single loaded page, with paging and pull-to-refresh both turned off.
        recycler_view.setLoadingMoreEnabled(false);
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));


        List<AreaInfoResult> historyCitys = mSelectCityListener != null
                ? mSelectCityListener.getStartAreaHistoryListCJSS() : null;
        List<AreaInfoResult> arrivedHistoryCitys = mSelectCityListener != null
                ? mSelectCityListener.getArrivedAreaHistoryListCJSS() : null;

        // The header with the history grid is built only when a listener exists, because the
        // history lists come from it.
        if (mSelectCityListener != null) {
            View header = LayoutInflater.from(this).inflate(R.layout.view_city_select_header, null);
            header.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            history_recycler_view = (RecyclerView) header.findViewById(R.id.recycler_history_view);
            history_recycler_view.setHasFixedSize(false);
            // History entries are laid out three per row, with 10 dp of spacing below each item.
            history_recycler_view.setLayoutManager(new AutoGridLayoutManager(AreaSelectActivity.this,3, RecyclerView.VERTICAL,false));
            history_recycler_view.addItemDecoration(new SpaceItemDecoration2(AreaSelectActivity.this,new Rect(0,0,0, ResourceUtils.dipToPx(AreaSelectActivity.this,10f))));

            recycler_view.addHeaderView(header);

            TextView tv_usedcity = header.findViewById(R.id.tv_usedcity);

            // The header's heading text is hidden for the arrive type, while the grid can still
            // show that type's history.
            if (mSelectType == TYPE_ARRIVE_STATION) {
                tv_usedcity.setVisibility(View.GONE);
            }

            List<AreaInfoResult> currentAreaHistorys = null;
            if (mSelectType == TYPE_START_CITY) {
                if (historyCitys != null && historyCitys.size() > 0) {
                    mHistorySelectStartCitys = historyCitys;
                    currentAreaHistorys = historyCitys;
                }
            } else if (mSelectType == TYPE_ARRIVE_STATION) {
                if (arrivedHistoryCitys != null && arrivedHistoryCitys.size() > 0) {
                    mHistorySelectArrivedCitys = arrivedHistoryCitys;
                    currentAreaHistorys = arrivedHistoryCitys;
                }
            }
            // No history adapter is made for an empty or missing list, so in that case the grid
            // gets no adapter.
            if (currentAreaHistorys != null && currentAreaHistorys.size() > 0) {
                mHistoryCityAdapter = new SelectCityHistoryCJSSAdapter(AreaSelectActivity.this, currentAreaHistorys);
            }

            if (mHistoryCityAdapter != null) {
                history_recycler_view.setAdapter(mHistoryCityAdapter);

                // Flag 1 marks a history pick, which setResult checks against the loaded list
                // before accepting it.
                mHistoryCityAdapter.setOnItemClickListener((view1, item) -> setResult(item, 1));
            }
        }
        // Scrolls the list so that the first entry for the touched letter sits at the top.
        sideBar.setOnTouchingLetterChangedListener((letter -> {
            LinearLayoutManager _layoutManager = (LinearLayoutManager) recycler_view.getLayoutManager();

            if (mItems.contains(letter)) {
                int pos = mItems.indexOf(letter);
                //scrollToPositionWithOffset 此方法是让制定项滑动到最顶部
                _layoutManager.scrollToPositionWithOffset(pos, 0);
            } else {
                // Falls back to the adapter's section lookup. The index it returns counts data
                // rows only, so the header count is added because header views come first in the
                // XRecyclerView. A negative index means no entry has that letter, and nothing
                // scrolls. The adapter is only created in initLoad, so this relies on initLoad
                // having run before the first touch.
                int pos = mCityStationSelectAdapter.getPositionForSection(letter.charAt(0));

                if (pos >= 0)
                    _layoutManager.scrollToPositionWithOffset(recycler_view.getHeaderViewCount() + pos, 0);
            }
        }));

        setSearchListener();
    }

    /**
     * Each text change shows the search fragment over the list. Non-blank text is searched, and
     * blank text hides the fragment again through cancelSearch.
     */
    private void setSearchListener() {
        et_search_content.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The fragment is created once, on the first change, and is handed the list
                // adapter's item list along with the current select type.
                if (mCityStationSelectFragment == null) {
                    mCityStationSelectFragment = new SelectCityAreaFragmentCJSS();
                    mCityStationSelectFragment.setSelectType(mSelectType);
                    mCityStationSelectFragment.setSourceList(mCityStationSelectAdapter.getList());
                    mCityStationSelectFragment.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<AreaInfoResult>() {
                        @Override
                        public void onItemClick(View view, AreaInfoResult item) {
                            setResult(item, 2);
                        }
                    });

                    getSupportFragmentManager().beginTransaction().replace(R.id.layout_city_select_search, mCityStationSelectFragment).commit();
                    // Runs the replace at once so the fragment is attached before the show and
                    // searchCity calls below.
                    getSupportFragmentManager().executePendingTransactions();
                }

                // Shows the fragment and hides the list and side bar, unless the fragment is
                // already visible with the list hidden.
                if (!mCityStationSelectFragment.isVisible() || recycler_view.getVisibility() != View.GONE) {
                    getSupportFragmentManager().beginTransaction().show(mCityStationSelectFragment).commit();

                    recycler_view.setVisibility(View.GONE);

                    sideBar.setVisibility(View.GONE);
                }

                // Whitespace-only text counts as empty, but the untrimmed text is what gets
                // searched.
                if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
                    tv_cancel.setVisibility(View.VISIBLE);
                    mCityStationSelectFragment.searchCity(String.valueOf(s), startCity);
                } else {
                    tv_cancel.setVisibility(View.GONE);
                    cancelSearch();
                }
            }
        });
    }


    /**
     * Trims a history list in place before setResult puts the new item at index 0. Any entry with
     * the same area_name is removed wherever it sits. The other entries are counted, and those
     * from count limit - 1 onward are dropped, where limit comes from the listener or is 6 without
     * one. Example with limit 6 and seven other entries: counts 0 to 4 are kept, the two at counts
     * 5 and 6 are removed, and after the insert the list holds six entries.
     */
    private void removeDuplicates(List<AreaInfoResult> cityStations, AreaInfoResult item) {
        int size = 0;
        Iterator<AreaInfoResult> it = cityStations.iterator();
        while (it.hasNext()) {
            AreaInfoResult area = it.next();
            if (area.area_name != null && area.area_name.equals(item.area_name)) {
                it.remove();
                // The decrement cancels the increment below, so a removed match does not use up a
                // slot.
                size--;
            } else if (mSelectCityListener != null) {
                if (size >= mSelectCityListener.getMaxHistoryLimitSize() - 1) {
                    it.remove();
                }
            } else {
                if (size >= 5) {
                    it.remove();
                }
            }
            size++;
        }
    }

    /**
     * Finishes a pick. Flag 1 is a history pick and flag 2 is a pick from the list or the search
     * results. The pick is moved to the front of the history list for the current type, saved
     * through the listener when one exists, and returned under DATA_CITY_STATION with RESULT_OK
     * before the screen closes.
     */
    private void setResult(AreaInfoResult result, int flag) {
        if (flag == 1) { //点击了历史城市
            List<AreaInfoResult> cityStations = mCityStationSelectAdapter.getList();
            // A history entry whose name is not among the loaded areas is not accepted. Its name
            // is put into the search box instead, which starts a search through the text watcher,
            // and the method returns without saving or finishing.
            if (cityStations != null && cityStations.size() > 0) {
                boolean isContain = false;
                for (AreaInfoResult cityStation : cityStations) {
                    if (cityStation.area_name.equals(result.area_name)) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) { //用户选择的城市不被包含在内，那么就不正确,
                    et_search_content.setText(result.area_name);
                    et_search_content.setSelection(et_search_content.getText().length());
                    return;
                }
            } else {
                // When nothing is loaded, the name is still put in the search box, but the pick
                // then goes on to be saved and returned.
                et_search_content.setText(result.area_name);
                et_search_content.setSelection(et_search_content.getText().length());
            }
        }
        if (mSelectType == TYPE_START_CITY) {
            if (mHistorySelectStartCitys == null) {
                mHistorySelectStartCitys = new ArrayList<>();
            }
            // Matches and overflow are removed first, so the pick ends up once, at index 0.
            removeDuplicates(mHistorySelectStartCitys, result);
            mHistorySelectStartCitys.add(0, result);
            if (mSelectCityListener != null) {
                mSelectCityListener.saveStartAreaHistoryListCJSS(mHistorySelectStartCitys);
            }
        } else if (mSelectType == TYPE_ARRIVE_STATION) {
            if (mHistorySelectArrivedCitys == null) {
                mHistorySelectArrivedCitys = new ArrayList<>();
            }
            removeDuplicates(mHistorySelectArrivedCitys, result);
            mHistorySelectArrivedCitys.add(0, result);
            if (mSelectCityListener != null) {
                mSelectCityListener.saveArrivedAreaHistoryListCJSS(mHistorySelectArrivedCitys);
            }
        }

        Intent data = new Intent();
        data.putExtra(DATA_CITY_STATION, result);
        setResult(RESULT_OK, data);
        finishWithAnim();
    }

    @Override
    protected void onDestroy() {
        // The search fragment is released before the activity's own teardown.
        if (mCityStationSelectFragment != null) {
            mCityStationSelectFragment.destroySearch();
        }
        super.onDestroy();
    }

    @Override
    public void initLoad() {
        // Created with an empty list that the network callbacks append to. The search watcher, the
        // side bar and cancelSearch all read from it.
        mCityStationSelectAdapter = new SelectCityAreaCJSSAdapter(getActivity(), new ArrayList<>());
        // Only the two known types load data, and each loader returns without a request when there
        // is no listener.
        if (mSelectType == TYPE_START_CITY) {
            getStartAreaData();
            tv_title.setText("寄件地区");
        } else if (mSelectType == TYPE_ARRIVE_STATION) {
            tv_title.setText("收件地区");
            getArrivedAreaData();
        }
        mCityStationSelectAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<AreaInfoResult>() {
            @Override
            public void onItemClick(View view, AreaInfoResult item) {
                setResult(item, 2);
            }
        });
        recycler_view.setAdapter(mCityStationSelectAdapter);


        // The search box takes focus and the keyboard opens as soon as the screen loads.
        et_search_content.setFocusable(true);
        et_search_content.setFocusableInTouchMode(true);
        et_search_content.requestFocus();
        DeviceInfo.showKeyBord(et_search_content);
    }

    /**
     * Loads areas for the arrive type, passing the start area code as the second argument to
     * getExpressAreaInfo.
     */
    private void getArrivedAreaData() {
        if (mSelectCityListener == null) {
            return;
        }      
        new InterCityCarTask(this)
                .getExpressAreaInfo(null,mStartAreaCode, null, new SimpleCallback<BaseResponse<AreaInfoResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<AreaInfoResult> resultBaseResponse, int callTag) {
                        // A null response or null result is ignored, which leaves the views as
                        // they were.
                        if (resultBaseResponse != null && resultBaseResponse.result != null){
                            mMainLayout.setVisibility(View.VISIBLE);
                            mCommonRemindView.setVisibility(View.GONE);

                            //按照名字进行分组
                            mCityStationSelectAdapter.getList().addAll(resultBaseResponse.result);
                            mCityStationSelectAdapter.notifyDataSetChanged();

                            // The side bar gets the adapter's letter groups and is hidden when
                            // there are none.
                            List<String> group = mCityStationSelectAdapter.getLetters();
                            if (group.size() == 0) {
                                sideBar.setVisibility(View.GONE);
                            } else {
                                int historySize = 0;
                                if (mHistoryCityAdapter != null) {
                                    historySize = mHistoryCityAdapter.getList().size();
                                }
                                sideBar.setVisibility(View.VISIBLE);
                                sideBar.setItems(group.toArray(new String[0]));
                            }

                        }
                    }

                    @Override
                    public void onError(ResponseException responseException, int callTag) {
                        // On failure the main layout is hidden, and the remind view offers a retry
                        // that repeats this request. A successful retry appends to the adapter's
                        // existing list.
                        showToast(responseException.getResult_msg());
                        mMainLayout.setVisibility(View.GONE);
                        mCommonRemindView.showRefreshView(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getArrivedAreaData();
                            }
                        });
                    }
                });

    }


    /**
     * Loads areas for the start type, passing the start area code as the first argument. Unlike
     * the arrive path, the side bar is shown even when there are no letters.
     */
    private void getStartAreaData() {
        if (mSelectCityListener == null) {
            return;
        }
       
        new InterCityCarTask(this)
                .getExpressAreaInfo(mStartAreaCode, null, null, new SimpleCallback<BaseResponse<AreaInfoResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<AreaInfoResult> areaInfoResultBaseResponse, int tag) {
                        if (areaInfoResultBaseResponse == null || areaInfoResultBaseResponse.result == null) {
                            return;
                        }
                        mMainLayout.setVisibility(View.VISIBLE);
                        mCommonRemindView.setVisibility(View.GONE);
                        updateCurrentCity(areaInfoResultBaseResponse.result);

                        //按照名字进行分组
                        mCityStationSelectAdapter.getList().addAll(areaInfoResultBaseResponse.result);
                        mCityStationSelectAdapter.notifyDataSetChanged();

                        List<String> group = mCityStationSelectAdapter.getLetters();

                        sideBar.setVisibility(View.VISIBLE);
                        sideBar.setItems(group.toArray(new String[0]));
                    }

                    @Override
                    public void onError(ResponseException responseException, int tag) {
                        showToast(responseException.getResult_msg());
                        mMainLayout.setVisibility(View.GONE);
                        mCommonRemindView.showRefreshView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getStartAreaData();
                            }
                        });
                    }
                });

    }

    /**
     * Back closes the screen. Cancel clears the search text, after which the watcher hides the
     * search fragment and the cancel button.
     */
    @OnClick({R.id.iv_stroke_back,R.id.tv_cancel})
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

    /**
     * Restores the main list after a search by hiding the keyboard and showing the list again. The
     * side bar comes back only when the adapter has items, and the fragment is hidden only if it
     * was ever added.
     */
    private void cancelSearch() {
        DeviceInfo.hideKeyBord(this);
        recycler_view.requestFocus();
        recycler_view.setVisibility(View.VISIBLE);
        //如果没加载数据,那么就不显示sideBar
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

    private void onCurrentCityClick(AreaInfoResult item, View view) {
        setResult(item, 1);
    }

    private boolean updateCurrentCity(List<AreaInfoResult> currentCity) {

        return false;
    }
}
