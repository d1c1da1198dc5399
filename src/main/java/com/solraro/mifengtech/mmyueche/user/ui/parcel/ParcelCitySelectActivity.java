/*
 * Lets the user pick a parcel departure or destination area and hands it back to the calling
 * screen. A caller builds the launch intent with jump2Me, passing a select type and optionally a
 * departure area code and city name. initData reads these back, and initLoad fetches the area list
 * through ParcelTask into one SelectCityAreaAdapter: all areas for the departure type, or the
 * areas under the start area code for the destination type. The side bar scrolls that list to a
 * letter, while typing in the search box lazily creates a SelectCityAreaFragment seeded with the
 * adapter's list. Picking an item puts it in the result intent under DATA_CITY_STATION and
 * finishes.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.callback.SimpleTextWatcher;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.ParcelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.SideBar;
import com.solraro.mifengtech.mmyueche.user.ui.select.SelectCityAreaFragment;
import com.solraro.mifengtech.mmyueche.user.ui.select.adapter.SelectCityAreaAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.select.adapter.SelectCityHistoryAdapter;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 快递选择城市
 */

public class ParcelCitySelectActivity extends DefaultActivity {
    /**
     * Values for the select type extra; initData falls back to 1 when the extra is missing, and
     * initLoad uses the value to choose the title and which area request to make.
     */
    public static final int TYPE_START_CITY = 1;// 选择出发城市
    public static final int TYPE_ARRIVE_STATION = 2;// 搜索到达点

    public static final int REQUESTCODE_SETOUT_ADDRESS = 205;
    public static final int REQUESTCODE_ARRIVED_ADDRESS = 206;

    /**
     * Key under which setResult stores the chosen SelectCityResult in the result intent.
     */
    public static final String DATA_CITY_STATION = "city_station";

    /**
     * Shown with a retry action when an area request fails, and hidden again when a request
     * succeeds.
     */
    @BindView(R.id.crv_city_select_no_data)
    CommonRemindView mCommonRemindView;

    private List<SelectCityResult> mHistorySelectStartCitys;// 出发城市历史记录
    private List<SelectCityResult> mHistorySelectArrivedCitys;// 到达点历史记录

    /**
     * Hidden on request failure so the remind view takes its place, and made visible again on
     * success.
     */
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
     * Created on the first text change and reused for every later search; it is placed in
     * R.id.layout_city_select_search and then only shown or hidden.
     */
    private SelectCityAreaFragment mCityStationSelectFragment;// 搜索结果面板
    /**
     * Holds the fetched areas; its list is passed to the search fragment as the source list, and
     * its section lookup drives side-bar scrolling.
     */
    private SelectCityAreaAdapter mCityStationSelectAdapter;// 全局数据面板
    private SelectCityHistoryAdapter mHistoryCityAdapter;// 历史选择设置面板


    RecyclerView history_recycler_view;
    private List<String> mItems = new ArrayList<>();

    /**
     * Extra keys shared by jump2Me and initData, so both sides must use the same strings;
     * EXTRA_START_CITY_CODE carries the startCity name string.
     */
    private static final String EXTRA_SELECT_TYPE = "select_type";
    private static final String EXTRA_START_CITY_CODE = "start.city";
    private static final String EXTRA_START_AREA_CODE = "start.area.code";


    /**
     * Passed to the search fragment with each query; null when the caller supplied none.
     */
    private String startCity = null;// 出发城市名称
    /**
     * Parent area code sent with the destination-area request; null when the caller's code was
     * empty or absent.
     */
    private String mStartAreaCode; // 出发城市code


    private int mSelectType;


    /**
     * 选择城市页面跳转
     *
     * @param context
     */
    public static final Intent jump2Me(Activity context, int type, String startCity) {
        // Delegates with an empty area code, which the four-argument overload leaves out of the
        // intent, so the started screen reads mStartAreaCode as null.
        return jump2Me(context, type, "", startCity);
    }

    /**
     * @param context
     */
    public static final Intent jump2Me(Activity context, int type, String startAreaCode, String startCity) {
        // Extras are added only when present: an empty area code or a null city name is left out.
        // Example: jump2Me(ctx, TYPE_ARRIVE_STATION, "", "X") puts the type and city but no area
        // code.
        Intent intent = new Intent(context, ParcelCitySelectActivity.class);
        intent.putExtra(EXTRA_SELECT_TYPE, type);
        if (!TextUtils.isEmpty(startAreaCode)) {
            intent.putExtra(EXTRA_START_AREA_CODE, startAreaCode);
        }
        if (startCity != null) {
            intent.putExtra(EXTRA_START_CITY_CODE, startCity);
        }
        return intent;
    }

    @Override
    public boolean initData() {
        // With no intent the type is set to departure selection; with an intent lacking the type
        // extra, getIntExtra also yields 1, the same value.
        if (getIntent() != null) {
            mSelectType = getIntent().getIntExtra(EXTRA_SELECT_TYPE, 1);//默认1 选择城市
            startCity = getIntent().getStringExtra(EXTRA_START_CITY_CODE);
            mStartAreaCode = getIntent().getStringExtra(EXTRA_START_AREA_CODE);
        } else {
            mSelectType = TYPE_START_CITY;
        }
        return super.initData();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        recycler_view.requestFocus();
        // The XRecyclerView's pull-refresh and load-more are switched off; the whole list comes
        // from one request in initLoad.
        recycler_view.setLoadingMoreEnabled(false);
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Maps a touched letter to a list position: a letter found in mItems scrolls straight to
        // its index; otherwise the adapter's section lookup on the first char gives an index that
        // is shifted by the XRecyclerView header count, and a negative index leaves the list where
        // it is. Example: with 1 header and section index 5, it scrolls to position 6 with that
        // row at the top (offset 0).
        sideBar.setOnTouchingLetterChangedListener((s) -> {
            LinearLayoutManager manage = (LinearLayoutManager) recycler_view.getLayoutManager();
            if (mItems.contains(s)) {
                manage.scrollToPositionWithOffset(mItems.indexOf(s), 0);
            } else {
                int index = (mCityStationSelectAdapter.getPositionForSection(s.charAt(0)));
                if (index >= 0) {
                    manage.scrollToPositionWithOffset(recycler_view.getHeaderViewCount() + index, 0);
                }
            }
        });
        //监听搜索框输入框变化
        setSearchListener();

    }

    private void setSearchListener() {
        // Fires on every edit, including the setText calls in setResult and the cancel button
        // clearing the box.
        et_search_content.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断搜索框是否被搜索过
                if (mCityStationSelectFragment == null) {

                    // The fragment's own item clicks return the picked item at once as a
                    // destination-type result.
                    mCityStationSelectFragment = new SelectCityAreaFragment();
                    mCityStationSelectFragment.setSourceList(mCityStationSelectAdapter.getList());

                    mCityStationSelectFragment.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<SelectCityResult>() {
                        @Override
                        public void onItemClick(View view, SelectCityResult data) {
                            setResult(data, TYPE_ARRIVE_STATION);
                        }
                    });
                    getSupportFragmentManager().beginTransaction().replace(R.id.layout_city_select_search, mCityStationSelectFragment).commit();
                    // Runs the replace immediately so the fragment is attached before the show
                    // transaction and the searchCity call below.
                    getSupportFragmentManager().executePendingTransactions();
                }
                // Enters search mode (fragment shown, list and side bar hidden) only when not
                // already in it, so ordinary keystrokes don't commit a new transaction each time.
                if (!mCityStationSelectFragment.isVisible() || recycler_view.getVisibility() != View.GONE) {
                    getSupportFragmentManager().beginTransaction().show(mCityStationSelectFragment).commit();
                    recycler_view.setVisibility(View.GONE);
                    sideBar.setVisibility(View.GONE);
                }
                // The trimmed text decides the mode, but the untrimmed s is what gets searched;
                // whitespace-only input cancels the search like an empty box.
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
     * For TYPE_START_CITY the picked name is compared with each name in the full list: no match
     * writes the name into the search box (which runs a search for it) and returns nothing; a
     * match, or a null or empty list, falls through to the result. Every other type returns the
     * item directly with RESULT_OK under DATA_CITY_STATION and finishes. Example: picking "A" when
     * the list holds only "B" just fills the box with "A".
     */
    private void setResult(SelectCityResult data, int type) {
        boolean isExist = false;
        if (type == TYPE_START_CITY) {
            List<SelectCityResult> cityLists = mCityStationSelectAdapter.getList();
            if (cityLists != null && cityLists.size() > 0) {
                for (SelectCityResult cityResult : cityLists) {
                    if (cityResult.name.equals(data.name)) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    et_search_content.setText(data.name);
                    // Puts the cursor after the inserted name.
                    et_search_content.setSelection(et_search_content.getText().length());
                    return;
                }
            } else {
                et_search_content.setText(data.name);
                et_search_content.setSelection(et_search_content.getText().length());
            }
        }
        Intent i = new Intent();
        i.putExtra(DATA_CITY_STATION, data);
        setResult(Activity.RESULT_OK, i);
        finishWithAnim();
    }

    @Override
    protected void onDestroy() {
        // Lets the search fragment end its search work before the activity is destroyed; skipped
        // when nothing was ever typed, since the fragment then doesn't exist.
        if (mCityStationSelectFragment != null) {
            mCityStationSelectFragment.destroySearch();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_select_layout;
    }


    @Override
    public void initLoad() {
        // Created empty here, before either request, because both request callbacks, the side-bar
        // listener and cancelSearch all read it.
        mCityStationSelectAdapter = new SelectCityAreaAdapter(getActivity(), new ArrayList<>());
        if (mSelectType == TYPE_START_CITY) {
            getStartAreaData();
            tv_title.setText("\u51fa\u53d1\u5730");
        } else if (mSelectType == TYPE_ARRIVE_STATION) {
            tv_title.setText("\u76ee\u7684\u5730");
            getArrivedAreaData();
        }

        // In the display mode reported by GlobalData, the title and search box use 18sp fake-bold
        // text.
        if (GlobalData.getInstance().getDisplayMode()) {
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv_title.getPaint().setFakeBoldText(true);
            et_search_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            et_search_content.getPaint().setFakeBoldText(true);
        }

        // Items picked from the full list are passed as the destination type, so setResult skips
        // the name check and returns them at once.
        mCityStationSelectAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<SelectCityResult>() {
            @Override
            public void onItemClick(View view, SelectCityResult data) {
                setResult(data, TYPE_ARRIVE_STATION);
            }
        });
        recycler_view.setAdapter(mCityStationSelectAdapter);

        // Focuses the search box and opens the keyboard so the user can type straight away.
        et_search_content.setFocusable(true);
        et_search_content.setFocusableInTouchMode(true);
        et_search_content.requestFocus();
        DeviceInfo.showKeyBord(et_search_content);

    }


    /**
     * Requests the areas under mStartAreaCode. On success each item's name is copied from
     * area_name, since name is what setResult compares and writes into the search box; the items
     * are appended to the adapter list, or the list is cleared when none came back. The content is
     * then shown, the adapter refreshed, and the side bar given the adapter's letters, or hidden
     * when there are none. On failure the content is hidden and the remind view offers a retry
     * that calls this method again.
     */
    private void getArrivedAreaData() {
        new ParcelTask(this).getAreaInfo(mStartAreaCode, new ProgressResponseCallback<BaseResponse<SelectCityResult>>() {
            @Override
            public void onSuccess(BaseResponse<SelectCityResult> data, int status) {
                List<SelectCityResult> areaResult = data.result;
                if (areaResult != null && areaResult.size() > 0) {
                    for (SelectCityResult station : areaResult) {
                        station.name = station.area_name;
                    }
                    // Appends to whatever the list already holds rather than replacing it.
                    mCityStationSelectAdapter.getList().addAll(areaResult);
                } else {
                    mCityStationSelectAdapter.getList().clear();
                }
                mMainLayout.setVisibility(View.VISIBLE);
                mCommonRemindView.setVisibility(View.GONE);
                mCityStationSelectAdapter.notifyDataSetChanged();
                List<String> letters = mCityStationSelectAdapter.getLetters();
                if (letters.size() == 0) {
                    sideBar.setVisibility(View.GONE);
                } else {
                    int itemCount = mHistoryCityAdapter == null ? 0 : mHistoryCityAdapter.getList().size();
                    sideBar.setVisibility(View.VISIBLE);
                    sideBar.setItems(letters.toArray(new String[0]));
                }
            }

            @Override
            public void onError(ResponseException e, int status) {
                super.onError(e, status);
                mMainLayout.setVisibility(View.GONE);
                mCommonRemindView.showRefreshView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getArrivedAreaData();
                    }
                });
            }
        });
    }

    /**
     * Same flow as getArrivedAreaData but requests with a null code, and on success shows the side
     * bar even when the letter list is empty.
     */
    private void getStartAreaData() {
        new ParcelTask(this).getAreaInfo(null, new ProgressResponseCallback<BaseResponse<SelectCityResult>>() {
            @Override
            public void onSuccess(BaseResponse<SelectCityResult> data, int status) {
                List<SelectCityResult> areaResult = data.result;
                if (areaResult != null && areaResult.size() > 0) {
                    for (SelectCityResult station : areaResult) {
                        station.name = station.area_name;
                    }
                    mCityStationSelectAdapter.getList().addAll(areaResult);
                } else {
                    mCityStationSelectAdapter.getList().clear();
                }
                mMainLayout.setVisibility(View.VISIBLE);
                mCommonRemindView.setVisibility(View.GONE);
                mCityStationSelectAdapter.notifyDataSetChanged();
                List<String> letters = mCityStationSelectAdapter.getLetters();
                sideBar.setVisibility(View.VISIBLE);
                sideBar.setItems(letters.toArray(new String[0]));
            }

            @Override
            public void onError(ResponseException e, int status) {
                super.onError(e, status);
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
     * Wired up by the generated view binding: cancel clears the search box, which through the text
     * watcher ends search mode; back finishes without setting a result.
     */
    @OnClick({R.id.tv_cancel, R.id.iv_stroke_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                et_search_content.setText("");
                break;
            case R.id.iv_stroke_back:
                finishWithAnim();
                break;
        }
    }


    /**
     * 清空搜索并隐藏搜索结果页面
     */
    private void cancelSearch() {
        // Hides the keyboard and returns to the full list; the side bar comes back only when the
        // adapter has items, and the fragment is hidden rather than removed so the next search
        // reuses it.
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

    private void onCurrentCityClick(SelectCityResult station, View view) {
        setResult(station, TYPE_START_CITY);
    }


    private boolean updateCurrentCity(List<SelectCityResult> stations) {
        return false;
    }

}
