/*
 * Screen where the user picks a departure area or a destination area for the bus service,
 * returning the chosen SelectCityResult to the caller under DATA_CITY_STATION. The caller builds
 * the Intent with jump2Me and passes a Serializable ISelectCity, which loads the candidate areas
 * and stores one history list per direction. initData reads the extras, initViews adds a history
 * grid as a header of the main list, and initLoad creates the list adapter and requests the data.
 * The side bar listener and the search watcher both use mCityStationSelectAdapter, which exists
 * only once initLoad has run. Typing in the search box swaps the list for a
 * SelectCityAreaFragment, clearing it swaps back, and every pick ends in setResult, which records
 * history and finishes with RESULT_OK.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.AccountSpManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.SideBar;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TcuBusSiteInfoDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.select.ISelectCity;
import com.solraro.mifengtech.mmyueche.user.ui.select.ISelectCityResult;
import com.solraro.mifengtech.mmyueche.user.ui.select.SelectCityAreaFragment;
import com.solraro.mifengtech.mmyueche.user.ui.select.adapter.SelectCityAreaCJGJAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.select.adapter.SelectCityHistoryAdapter;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TcuBusCitySelectActivity extends DefaultActivity {
    private static final String EXTRA_SELECT_TYPE = "select_type";
    /**
     * Despite its name, this key carries the productid argument of jump2Me; it is read back into
     * startCity and passed to every search.
     */
    private static final String EXTRA_START_CITY_CODE = "start.city";//上车城市名称
    private static final String EXTRA_START_AREA_CODE = "start.area.code";//出发区域code
    private static final String EXTRA_START_AREA_ID = "start.area.id";//出发区域id
    private static final String EXTRA_ROUND_TYPE = "extra.round.type";//1： 单边
    /**
     * Key of the ISelectCity listener, read back with getSerializableExtra in initData.
     */
    private static final String DATA_PROCESS = "data.process";//业务逻辑，网络或本地数据处理

    /**
     * Result extra key; setResult puts the chosen SelectCityResult under it for the calling
     * activity.
     */
    public static final String DATA_CITY_STATION = "city_station";

    /**
     * The select type picks the title, which area request initLoad makes, and which history list
     * is shown and updated.
     */
    public static final int TYPE_START_CITY = 1;
    public static final int TYPE_ARRIVE_STATION = 2;

    /**
     * Default round type, used when the Intent has no round type extra or when there is no Intent
     * at all.
     */
    public static final int ROUND_TYPE_SINGLE = 1;

    public static final int REQUESTCODE_SETOUT_ADDRESS = 205;
    public static final int REQUESTCODE_ARRIVED_ADDRESS = 206;

    @BindView(R.id.tv_title)
    TextView tv_title;//出发地,目的地
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    /**
     * Not bound by ButterKnife: addHistoryCity finds it inside the inflated header, so it stays
     * null when no history header is added.
     */
    RecyclerView history_recycler_view;
    @BindView(R.id.tv_cancel)
    View tv_cancel;//取消按钮
    @BindView(R.id.sideBar)
    SideBar sideBar;
    @BindView(R.id.crv_city_select_no_data)
    CommonRemindView mCommonRemindView;
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.layout_city_select_main)
    FrameLayout mMainLayout;

    /**
     * Keys the side bar listener checks first, before it falls back to the adapter's section
     * lookup.
     */
    private List<String> mItems = new ArrayList<>();
    private int mSelectType;
    private String startCity = null;
    private String mStartAreaCode;
    private String mStartAreaId;
    /**
     * Forwarded unchanged to both requestStartAreaCJGJ and requestArrivedAreaCJGJ.
     */
    private int mRoundType = ROUND_TYPE_SINGLE;

    /**
     * May be null when the caller passed no listener; each use checks for null, and without it no
     * areas load and history is neither shown nor saved.
     */
    private ISelectCity mSelectCityListener;
    /**
     * One history list per direction; setResult creates the list on first pick and puts each new
     * pick at index 0.
     */
    private List<SelectCityResult> mHistorySelectStartCitys;
    private List<SelectCityResult> mHistorySelectArrivedCitys;

    /**
     * Created only by addHistoryCity for a non-empty history, so it is null when no header is
     * shown.
     */
    private SelectCityHistoryAdapter mHistoryCityAdapter;
    /**
     * Main list adapter, created in initLoad; its list is filled by the area responses and also
     * handed to the search fragment as its source.
     */
    private SelectCityAreaCJGJAdapter mCityStationSelectAdapter;
    /**
     * Created lazily on the first text change in the search box.
     */
    private SelectCityAreaFragment mCityStationSelectFragment;

    /**
     * @param selectType   TYPE_START_CITY = 1;TYPE_ARRIVE_STATION = 2;
     * @param selectCity   必须
     * @param startAreaCod 可不传
     */
    public static final Intent jump2Me(Activity context, int selectType, ISelectCity selectCity, String productid) {
        // Passes an empty area code, which the full overload skips, so the extra is absent and
        // mStartAreaCode reads back as null; round type defaults to 1.
        return jump2Me(context, selectType, "", selectCity, productid, 1);
    }

    public static final Intent jump2Me(Activity context, int selectType, String startAreaCod, ISelectCity selectCity, String productid) {
        return jump2Me(context, selectType, startAreaCod, "", selectCity, productid, 1);
    }

    public static final Intent jump2Me(Activity context, int selectType, String startAreaCod, ISelectCity selectCity, String productid, int roundType) {
        return jump2Me(context, selectType, startAreaCod, "", selectCity, productid, roundType);
    }

    /**
     * 多传入一个选择区域时用到的areaid
     */
    public static final Intent jump2Me(Activity context, int selectType, String startAreaCod, String startAreaId, ISelectCity selectCity, String productid) {
        return jump2Me(context, selectType, startAreaCod, startAreaId, selectCity, productid, 1);
    }

    /**
     * Empty area code and area id, and a null productid, are left out of the Intent, so initData
     * reads them as null; the round type and listener are always stored.
     */
    public static final Intent jump2Me(Activity context, int selectType, String startAreaCod, String startAreaId, ISelectCity selectCity, String productid, int roundType) {
        Intent intent = new Intent(context, TcuBusCitySelectActivity.class);
        intent.putExtra(EXTRA_SELECT_TYPE, selectType);
        if (!TextUtils.isEmpty(startAreaCod)) {
            intent.putExtra(EXTRA_START_AREA_CODE, startAreaCod);
        }

        if (!TextUtils.isEmpty(startAreaId)) {
            intent.putExtra(EXTRA_START_AREA_ID, startAreaId);
        }

        if (null != productid) {
            intent.putExtra(EXTRA_START_CITY_CODE, productid);
        }
        intent.putExtra(EXTRA_ROUND_TYPE, roundType);
        intent.putExtra(DATA_PROCESS, selectCity);
        return intent;
    }

    @Override
    public boolean initData() {
        // Without an Intent only the select type is set; the other fields keep their initial
        // values and the listener stays null.
        if (null != getIntent()) {
            mSelectType = getIntent().getIntExtra(EXTRA_SELECT_TYPE, TYPE_START_CITY);
            startCity = getIntent().getStringExtra(EXTRA_START_CITY_CODE);
            mStartAreaCode = getIntent().getStringExtra(EXTRA_START_AREA_CODE);
            mStartAreaId = getIntent().getStringExtra(EXTRA_START_AREA_ID);
            mRoundType = getIntent().getIntExtra(EXTRA_ROUND_TYPE, ROUND_TYPE_SINGLE);
            mSelectCityListener = (ISelectCity) getIntent().getSerializableExtra(DATA_PROCESS);
        } else {
            mSelectType = TYPE_START_CITY;
        }
        return super.initData();
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
        if (GlobalData.getInstance().getDisplayMode()) {
            et_search_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            et_search_content.setTextColor(Color.BLACK);
            et_search_content.getPaint().setFakeBoldText(true);
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            tv_title.getPaint().setFakeBoldText(true);
        }
        recycler_view.requestFocus();
        recycler_view.setLoadingMoreEnabled(false);
        recycler_view.setPullRefreshEnabled(false);
        // The side bar listener casts the layout manager to LinearLayoutManager, so this must stay
        // linear.
        recycler_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // 获取历史记录并添加到列表头部
        if (null != mSelectCityListener) {
            List<SelectCityResult> startAreaHistoryListCJGJ = mSelectCityListener.getStartAreaHistoryListCJGJ();
            List<SelectCityResult> arrivedAreaHistoryListCJGJ = mSelectCityListener.getArrivedAreaHistoryListCJGJ();
            if (mSelectType == TYPE_START_CITY) {
                if (null != startAreaHistoryListCJGJ && startAreaHistoryListCJGJ.size() > 0) {
                    addHistoryCity(startAreaHistoryListCJGJ);
                }
            } else {
                if (null != arrivedAreaHistoryListCJGJ && arrivedAreaHistoryListCJGJ.size() > 0) {
                    addHistoryCity(arrivedAreaHistoryListCJGJ);
                }
            }
        }

        // A letter found in mItems scrolls to its index; otherwise the adapter's section position
        // is offset by the header count, so with one history header an adapter index of 4 scrolls
        // to position 5. A negative index means no section for that letter and nothing scrolls.
        sideBar.setOnTouchingLetterChangedListener(s -> {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recycler_view.getLayoutManager();
            if (mItems.contains(s)) {
                layoutManager.scrollToPositionWithOffset(mItems.indexOf(s), 0);
            } else {
                int index = mCityStationSelectAdapter.getPositionForSection(s.charAt(0));
                if (index >= 0) {
                    layoutManager.scrollToPositionWithOffset(recycler_view.getHeaderViewCount() + index, 0);
                }
            }
        });

        setSearchListener();
    }

    /**
     * 添加历史城市到列表中
     */
    private void addHistoryCity(List<SelectCityResult> mHistorySelectStartCitys) {
        // Inflated without a parent, so the XML root's layout params are dropped; they are set
        // explicitly below.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_city_select_header, null);
        // Clearing removes the stored history for the current direction, drops the in-memory list
        // and the header, then refreshes both adapters and scrolls to the top.
        headerView.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectType == TYPE_START_CITY) {
                    AccountSpManager.removeStartAreaHistoryListCJGJ();
                    TcuBusCitySelectActivity.this.mHistorySelectStartCitys = null;
                } else {
                    AccountSpManager.removeEndAreaHistoryListCJGJ();
                    TcuBusCitySelectActivity.this.mHistorySelectArrivedCitys = null;
                }
                recycler_view.removeHeaderView();
                mHistoryCityAdapter.notifyDataSetChanged();
                mCityStationSelectAdapter.notifyDataSetChanged();
                recycler_view.scrollToPosition(0);
            }
        });
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        history_recycler_view = headerView.findViewById(R.id.recycler_history_view);
        history_recycler_view.setHasFixedSize(false);
        // History entries are laid out in a grid of three columns, with 10dp spacing below each
        // entry.
        AutoGridLayoutManager layoutManager = new AutoGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        history_recycler_view.setLayoutManager(layoutManager);
        SpaceItemDecoration2 itemDecoration = new SpaceItemDecoration2(this, new Rect(0, 0, 0, ResourceUtils.dipToPx(this, 10)));
        history_recycler_view.addItemDecoration(itemDecoration);
        recycler_view.addHeaderView(headerView);

        // The parameter shadows the start-history field, so the field is set through this; the
        // list is stored in the field that matches the select type.
        if (mSelectType == TYPE_START_CITY && null != mHistorySelectStartCitys && mHistorySelectStartCitys.size() > 0) {
            this.mHistorySelectStartCitys = mHistorySelectStartCitys;
        } else if (mSelectType == TYPE_ARRIVE_STATION && null != mHistorySelectStartCitys && mHistorySelectStartCitys.size() > 0) {
            this.mHistorySelectArrivedCitys = mHistorySelectStartCitys;
        } else {
            mHistorySelectStartCitys = null;
        }

        // The history adapter is built only for a non-empty list; initViews calls this only with
        // non-empty lists.
        if (null != mHistorySelectStartCitys && mHistorySelectStartCitys.size() > 0) {
            mHistoryCityAdapter = new SelectCityHistoryAdapter(this, mHistorySelectStartCitys);
        }
        if (null != mHistoryCityAdapter) {
            history_recycler_view.setAdapter(mHistoryCityAdapter);
            // History clicks pass 1, so setResult first checks that the city is among the loaded
            // areas.
            mHistoryCityAdapter.setOnItemClickListener((view, v) -> setResult(v, 1));//设置结果
        }
    }

    private void setSearchListener() {
        et_search_content.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The fragment is given the adapter's list as its search source, so this needs
                // initLoad to have created mCityStationSelectAdapter.
                if (null == mCityStationSelectFragment) {
                    mCityStationSelectFragment = new SelectCityAreaFragment();
                    mCityStationSelectFragment.setSourceList(mCityStationSelectAdapter.getList());
                    mCityStationSelectFragment.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<SelectCityResult>() {
                        @Override
                        public void onItemClick(View v, SelectCityResult bean) {
                            setResult(bean, 2);
                        }
                    });
                    getSupportFragmentManager().beginTransaction().replace(R.id.layout_city_select_search, mCityStationSelectFragment).commit();
                    // Running the pending transaction at once attaches the fragment now, so the
                    // show and searchCity calls below act on it in this same callback.
                    getSupportFragmentManager().executePendingTransactions();
                }
                // The list and side bar are hidden and the fragment shown on every change; for
                // empty text cancelSearch then restores the list.
                if (!mCityStationSelectFragment.isVisible() || recycler_view.getVisibility() != View.GONE) {
                    getSupportFragmentManager().beginTransaction().show(mCityStationSelectFragment).commit();
                    recycler_view.setVisibility(View.GONE);
                    sideBar.setVisibility(View.GONE);
                }
                // The emptiness check trims the text, but searchCity gets the raw text;
                // whitespace-only input counts as empty and cancels the search.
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
     * 去重处理，以最新为主
     */
    private void removeDuplicates(List<SelectCityResult> mHistoryCities, SelectCityResult city) {
        // Each entry named like the new city is removed, and so are entries past the size limit,
        // counted without the removed matches. With a limit of 3 and history [A,B,C], picking D
        // drops C, and prepending gives [D,A,B]; picking B removes B, keeps C at counted position
        // 1, and gives [B,A,C]. Without a listener positions 5 and up are removed, so after
        // prepending six entries remain. Entries with a null name never match.
        Iterator<SelectCityResult> it = mHistoryCities.iterator();
        int position = 0;
        while (it.hasNext()) {
            SelectCityResult v = it.next();
            if (null != v.name && v.name.equals(city.name)) {
                it.remove();
                position--;
            } else if (null != mSelectCityListener) {
                if (position >= mSelectCityListener.getMaxHistoryLimitSize() - 1) {
                    it.remove();
                }
            } else if (position >= 5) {
                it.remove();
            }
            position++;
        }
    }

    /**
     * @param city
     * @param position 1 历史记录点击；2 列表或搜索结果点击
     */
    private void setResult(SelectCityResult city, int position) {
        // Mode 1 checks the pick against the loaded areas by name, which needs a non-null name on
        // each loaded entry. If the list has areas but not this one, its name goes into the search
        // box, firing a search, and the method returns without finishing. If the list is empty,
        // the name is filled in but the pick is still recorded and returned.
        if (position == 1) {
            List<SelectCityResult> sourceList = mCityStationSelectAdapter.getList();
            if (null != sourceList && sourceList.size() > 0) {
                boolean containsCurrentCity = false;
                for (SelectCityResult currentCity : sourceList) {
                    if (currentCity.name.equals(city.name)) {
                        containsCurrentCity = true;
                        break;
                    }
                }
                if (!containsCurrentCity) {
                    // 当前列表中没有包含选择的城市
                    et_search_content.setText(city.name);
                    et_search_content.setSelection(et_search_content.getText().length());
                    return;
                }
            } else {
                // 当前列表数据为空
                et_search_content.setText(city.name);
                et_search_content.setSelection(et_search_content.getText().length());
            }
        }
        // The pick is moved to the front of its direction's history and the whole list is saved
        // through the listener when there is one.
        if (mSelectType == TYPE_START_CITY) {//出发地
            if (null == mHistorySelectStartCitys) {
                mHistorySelectStartCitys = new ArrayList<>();
            }
            removeDuplicates(mHistorySelectStartCitys, city);
            mHistorySelectStartCitys.add(0, city);
            if (null != mSelectCityListener) {
                mSelectCityListener.saveStartAreaHistoryListCJGJ(mHistorySelectStartCitys);
            }

        } else if (mSelectType == TYPE_ARRIVE_STATION) {//目的地
            if (null == mHistorySelectArrivedCitys) {
                mHistorySelectArrivedCitys = new ArrayList<>();
            }
            removeDuplicates(mHistorySelectArrivedCitys, city);
            mHistorySelectArrivedCitys.add(0, city);
            if (null != mSelectCityListener) {
                mSelectCityListener.saveArrivedAreaHistoryListCJGJ(mHistorySelectArrivedCitys);
            }
        }
        // The result Intent is set after the history is saved, and the screen then closes.
        Intent intent = new Intent();
        intent.putExtra(DATA_CITY_STATION, city);
        setResult(Activity.RESULT_OK, intent);
        finishWithAnim();
    }

    @Override
    protected void onDestroy() {
        // The search fragment is asked to end its search before the activity is torn down.
        if (mCityStationSelectFragment != null)
            mCityStationSelectFragment.destroySearch();
        super.onDestroy();
    }

    @Override
    public void initLoad() {
        // The adapter starts empty; the area request callbacks append to its list.
        mCityStationSelectAdapter = new SelectCityAreaCJGJAdapter(getActivity(), new ArrayList<>());
        // The info action on a list entry requests that area's sites with the current select type
        // and start area code.
        mCityStationSelectAdapter.setmSelectCityAreaCJGJAdapterCallback(new SelectCityAreaCJGJAdapter.SelectCityAreaCJGJAdapterCallback() {
            @Override
            public void siteInfo(SelectCityResult result) {
                getAreaSiteInfo(result.id, mSelectType, mStartAreaCode);
            }
        });

        if (mSelectType == TYPE_START_CITY) {
            // 出发地
            getStartAreaData();
            tv_title.setText("出发地");

        } else if (mSelectType == TYPE_ARRIVE_STATION) {
            // 目的地
            tv_title.setText("目的地");
            getArrivedAreaData();
        }
        // List clicks pass 2, so setResult skips the membership check and finishes at once.
        mCityStationSelectAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<SelectCityResult>() {
            @Override
            public void onItemClick(View view, SelectCityResult bean) {
                setResult(bean, 2);
            }
        });
        recycler_view.setAdapter(mCityStationSelectAdapter);
    }

    /**
     * 获取可选目的地信息
     */
    private void getArrivedAreaData() {
        // Without a listener nothing is requested and the list stays empty.
        if (null != mSelectCityListener) {
            mSelectCityListener.requestArrivedAreaCJGJ(mStartAreaCode, mStartAreaId, mRoundType, new ISelectCityResult() {
                @Override
                public void onError(ResponseException e, int type) {
                    // On failure the main layout is hidden and the remind view offers a refresh
                    // that repeats this same request.
                    mMainLayout.setVisibility(View.GONE);
                    mCommonRemindView.showRefreshView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getArrivedAreaData();
                        }
                    });
                }

                @Override
                public void onSuccess(List<SelectCityResult> resultList) {
                    mMainLayout.setVisibility(View.VISIBLE);
                    mCommonRemindView.setVisibility(View.GONE);
                    // Results are appended to the adapter's list, the same list the search
                    // fragment searches.
                    mCityStationSelectAdapter.getList().addAll(resultList);
                    mCityStationSelectAdapter.notifyDataSetChanged();
                    // The side bar gets the adapter's letters but is left hidden; with no letters
                    // it gets no items.
                    List<String> items = mCityStationSelectAdapter.getLetters();
                    if (items.size() == 0) {
                        sideBar.setVisibility(View.GONE);
                    } else {
                        if (null != mHistoryCityAdapter) {
                            mHistoryCityAdapter.getList().size();
                        }
                        sideBar.setVisibility(View.GONE);
                        sideBar.setItems(items.toArray(new String[]{}));
                    }
                }
            });
        }

    }

    /**
     * 获取可选出发地信息
     */
    private void getStartAreaData() {
        if (null != mSelectCityListener) {
            // Same flow as the destination request, but only the round type is sent, with no start
            // area.
            mSelectCityListener.requestStartAreaCJGJ(mRoundType, new ISelectCityResult() {
                @Override
                public void onError(ResponseException e, int type) {
                    mMainLayout.setVisibility(View.GONE);
                    mCommonRemindView.showRefreshView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getStartAreaData();
                        }
                    });
                }

                @Override
                public void onSuccess(List<SelectCityResult> resultList) {
                    // On success the remind view is hidden and the main layout shown again, which
                    // also covers a retry after an error.
                    mMainLayout.setVisibility(View.VISIBLE);
                    mCommonRemindView.setVisibility(View.GONE);
                    updateCurrentCity(resultList);
                    mCityStationSelectAdapter.getList().addAll(resultList);
                    mCityStationSelectAdapter.notifyDataSetChanged();
                    List<String> items = mCityStationSelectAdapter.getLetters();
                    sideBar.setVisibility(View.GONE);
                    sideBar.setItems(items.toArray(new String[]{}));
                }
            });
        }
    }

    private boolean updateCurrentCity(List<SelectCityResult> source) {
        return false;
    }

    /**
     * Clearing the text on cancel fires the search watcher with empty text, which hides the cancel
     * button and calls cancelSearch.
     */
    @OnClick({R.id.iv_stroke_back, R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_stroke_back:
                finishWithAnim();
                break;
            case R.id.tv_cancel:// 取消查询信息
                et_search_content.setText("");
                break;
        }
    }

    /**
     * 取消搜索返回到列表数据
     */
    private void cancelSearch() {
        // The keyboard is hidden and the list shown again; the side bar stays hidden even when the
        // adapter has items.
        DeviceInfo.hideKeyBord(this);
        recycler_view.requestFocus();
        recycler_view.setVisibility(View.VISIBLE);
        if (null != mCityStationSelectAdapter && mCityStationSelectAdapter.getItemCount() > 0) {
            sideBar.setVisibility(View.GONE);
        }
        if (null == mCityStationSelectFragment) {
            return;
        }
        // Hiding is done only when the fragment is attached to the manager.
        if (mCityStationSelectFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(mCityStationSelectFragment).commit();
        }
    }

    /**
     * 点击当前定位城市
     */
    private void onCurrentCityClick(SelectCityResult city, View itemView) {
        // A current-location pick takes the history path, mode 1, so it is checked against the
        // loaded areas first.
        setResult(city, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_select_layout;
    }

    /**
     * Kept so that a newer site response dismisses the dialog already shown before showing its
     * own.
     */
    private TcuBusSiteInfoDialogFragment mTcuBusSiteInfoDialogFragment;

    private void getAreaSiteInfo(String area_id, int selectType, String startCode) {
        // A new task is built for each request, tagged with TcuBusMainActivity's simple name.
        TcuBusCarTask mTcuBusCarTask = new TcuBusCarTask(TcuBusMainActivity.class.getSimpleName());
        mTcuBusCarTask.getAreaSiteInfo(area_id, selectType, startCode, new ResponseCallback<BaseResponse<SiteResult>>() {
            @Override
            public void onSuccess(BaseResponse<SiteResult> t, int type) {
                SiteResult result = t.getResult();
                // A dialog is shown only when the response has a non-empty site list; otherwise
                // nothing visible happens.
                if (null != result && null != result.site_list && result.site_list.size() > 0) {
                    if (mTcuBusSiteInfoDialogFragment != null) {
                        mTcuBusSiteInfoDialogFragment.dismiss();
                        mTcuBusSiteInfoDialogFragment = null;
                    }
                    mTcuBusSiteInfoDialogFragment = new TcuBusSiteInfoDialogFragment(result.site_list, result.area_name);
                    // Picking a site in the dialog opens TcuBusSiteNavActivity with the site under
                    // "mSiteResult", leaving this screen open.
                    mTcuBusSiteInfoDialogFragment.setmTcuBusSiteInfoDialogFragmentCallback(new TcuBusSiteInfoDialogFragment.TcuBusSiteInfoDialogFragmentCallback() {
                        @Override
                        public void siteInfo(SiteResult siteBean) {
                            Intent mIntent = new Intent(TcuBusCitySelectActivity.this, TcuBusSiteNavActivity.class);
                            mIntent.putExtra("mSiteResult", siteBean);
                            startActivity(mIntent);
                        }
                    });
                    mTcuBusSiteInfoDialogFragment.show(getSupportFragmentManager(), TcuBusCitySelectActivity.class.getSimpleName());
                }

            }

            // Errors, start and finish are ignored, so a failed site lookup shows no message.
            @Override
            public void onError(ResponseException e, int errorCode) {

            }

            @Override
            public void onStart(int code) {

            }

            @Override
            public void onFinish(int code) {

            }
        });
    }
}
