/*
 * Lets the user pick a departure city or an arrival station, depending on the select type passed
 * in the intent, and returns the pick as the activity result. initData reads the extras and the
 * history key, initViews restores saved picks as a header grid and hooks up the side bar and
 * search box, and initLoad starts a chain: the hot-city request, whether it succeeds or fails,
 * leads to requestMainData, which builds the main adapter over mCityStationList and requests the
 * city or site list. When that list arrives, it is de-duplicated, sorted by pinyin and shown, and
 * the hot-city and current-location headers are added. Every pick, whether from history, hot
 * cities, search results or the main list, goes through setResult, which updates the stored
 * history before finishing.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.DeviceInfo;
import com.common.core.utils.JsonUtils;
import com.common.core.utils.ResourceUtils;
import com.common.core.utils.SharedPreferencesUtils;
import com.common.core.widget.xrecyclerview.AutoGridLayoutManager;
import com.common.core.widget.xrecyclerview.SpaceItemDecoration2;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.callback.SimpleTextWatcher;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TicketCommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketCityBaseResult;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketCityGetListSite;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketCityGetListStation;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketHotCityResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.CityStationSelectAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.HistoryCityAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.address.CityStationSelectFragment;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.component.SideBar;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 城市站点选择页面
 */
public class TicketCitySelectActivity extends DefaultActivity {
    /**
     * Tag passed to each TicketCommonServiceTask created here.
     */
    private final String activityName = TicketCitySelectActivity.class.getSimpleName();
    @BindView(R.id.sideBar) SideBar sideBar;
    @BindView(R.id.recycler_view) XRecyclerView recycler_view;
    @BindView(R.id.et_search_content) EditText et_search_content;
    @BindView(R.id.layout_ticket_city_search_text_show) LinearLayout mSearchTextShowLayout;
    @BindView(R.id.iv_ticket_city_search_text_show) ImageView mSearchTextShowIv;
    @BindView(R.id.tv_ticket_city_select_title) TextView mTitleTv;
    @BindView(R.id.tv_cancel) View tv_cancel;


    //当前选择的是出发地城市
    public static final int TYPE_START_CITY = 1;
    //当前选择的是目的地站点
    public static final int TYPE_ARRIVE_STATION = 2;
    /**
     * 选择结果回传key标识
     */
    public static final String DATA_CITY_STATION = "city_station";
    public static final String EXTRA_SELECT_TYPE="select_type";
    public static final String EXTRA_CODE="code";
    /**
     * 选择类型： {@link #TYPE_START_CITY} {@link #TYPE_ARRIVE_STATION};默认 {@link #TYPE_START_CITY}
     */
    private int mSelectType;
    /**
     * Stores the per-type history as JSON under mSharedKey.
     */
    private SharedPreferencesUtils mSharedPreferenceUtils;
    private String mCode;
    private String mSharedKey;
    private HistoryCityAdapter mHistoryCityAdapter;
    RecyclerView history_recycler_view;
    //出发地城市
    private TicketCityBaseResult mStartCityBean;
    /**
     * Saved picks for the current select type, newest first; it stays null until history is read
     * or a pick is made.
     */
    private List<? extends TicketCityBaseResult> mHistoryList;
    /**
     * Result of the hot-city request, or null when it failed; addHotCity reads it once the main
     * list has come back.
     */
    private List<? extends TicketCityBaseResult> mHotCityData;
    private boolean mHaveHot = false;
    /**
     * Letters the side bar checks before it asks the adapter; nothing in this class adds to it.
     */
    private List<String> mItems = new ArrayList<>();
    //搜索
    private CityStationSelectFragment mCityStationSelectFragment;


    @Override
    public boolean initData() {
        if (getIntent() != null) {
            // A missing extra falls back to departure-city mode.
            mSelectType = getIntent().getIntExtra(EXTRA_SELECT_TYPE, TYPE_START_CITY);
            mCode=getIntent().getStringExtra(EXTRA_CODE);
            //如果是站点那么从上个页面获取到出发地城市bean
            mStartCityBean = (TicketCityBaseResult) getIntent().getSerializableExtra(DATA_CITY_STATION);
        }else{
            mSelectType = TYPE_START_CITY;
        }
        mSharedPreferenceUtils = SharedPreferencesUtils.get(this);
        // Each type gets its own key, so the history for type 2 is kept under
        // "tickethistoryselect2" apart from the departure-city history.
        mSharedKey = "tickethistoryselect"+mSelectType;
        return super.initData();
    }
    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        recycler_view.requestFocus();
        // Pull-to-refresh and load-more are turned off because the whole list is filled once by a
        // single request.
        recycler_view.setLoadingMoreEnabled(false);
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        String historyStr = mSharedPreferenceUtils.getString(mSharedKey,"");
        // History is parsed only when the stored JSON contains the text "type"; an empty string or
        // any other text leaves mHistoryList null and adds no history header.
        if(!TextUtils.isEmpty(historyStr) && historyStr.contains("type")) {
            if (mSelectType == TYPE_START_CITY) {
                // The element class must match the mode, since setResult later casts history items
                // to TicketCityGetListStation for type 1 and TicketCityGetListSite for type 2.
                mHistoryList = JsonUtils.jsonToList(historyStr, TicketCityGetListStation.class);
            } else if (mSelectType == TYPE_ARRIVE_STATION) {
                mHistoryList = JsonUtils.jsonToList(historyStr, TicketCityGetListSite.class);
            }
            if (mHistoryList != null) {
                View historyHeader = LayoutInflater.from(this).inflate(R.layout.view_ticket_city_select_header, null);
                historyHeader.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                history_recycler_view = historyHeader.findViewById(R.id.recycler_history_view);
                history_recycler_view.setHasFixedSize(false);
                // Three-column grid with a 10dp bottom gap under each item.
                history_recycler_view.setLayoutManager(new AutoGridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
                history_recycler_view.addItemDecoration(new SpaceItemDecoration2(this, new Rect(0, 0, 0, ResourceUtils.dipToPx(this, 10))));

                recycler_view.addHeaderView(historyHeader);
                mHistoryCityAdapter = new HistoryCityAdapter(TicketCitySelectActivity.this, mHistoryList);
                history_recycler_view.setAdapter(mHistoryCityAdapter);
                // History items are returned as they are, without copying.
                mHistoryCityAdapter.setOnItemClickListener((view, data) -> setResult(data,false));
            }
        }

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recycler_view.getLayoutManager();
                // If the letter is not in mItems, the adapter's section position is used instead;
                // a negative result means that letter has no entry, and nothing scrolls.
                if (mItems.contains(s)) {
                    mLinearLayoutManager.scrollToPositionWithOffset(mItems.indexOf(s), 0);
                } else {
                    int position = mCityStationSelectAdapter.getPositionForSection(s.charAt(0));
                    if (position >= 0) {
                        // 加上头部视图的数量
                        mLinearLayoutManager.scrollToPositionWithOffset(position + recycler_view.getHeaderViewCount(), 0);
                    }
                }
            }
        });
        setSearchListener();


    }




    /**
     * While the search box holds text, the search fragment in fl_search replaces the list and side
     * bar; clearing the text restores them through the cancel handling in onClick.
     */
    private void setSearchListener() {
        et_search_content.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s != null && s.length() > 0) {
                    // The fragment is created on the first non-empty text and then reused; it
                    // returns picks through the same setResult path as the list.
                    if(mCityStationSelectFragment==null){
                        mCityStationSelectFragment=new CityStationSelectFragment();
                        mCityStationSelectFragment.setOnItemClickListener((view, data) -> setResult(data,false));
                        mCityStationSelectFragment.setCode(mCode);
                        // The fragment is given the list the adapter shows, so it is created only
                        // once and keeps that reference for later searches. The list is there before
                        // the adapter, so text typed before the hot cities are back is searched too.
                        mCityStationSelectFragment.setSourceList(mCityStationList);
                    }
                    if (!mCityStationSelectFragment.isAdded()) {
                        getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fl_search, mCityStationSelectFragment)
                            .commit();
                            // Running the pending add at once means the fragment is attached
                            // before the show transaction below and before the next isAdded check.
                            getSupportFragmentManager().executePendingTransactions();
                    }
                    getSupportFragmentManager().beginTransaction()
                        .show(mCityStationSelectFragment)
                        .commit();
                    recycler_view.setVisibility(View.GONE);
                    sideBar.setVisibility(View.GONE);
                   // Old results are cleared before each search, so every keystroke starts again
                   // from the full text typed so far.
                   mCityStationSelectFragment.clear();
                    String content = String.valueOf(s);
                   if(mSelectType==TYPE_START_CITY){
                      mCityStationSelectFragment.searchCity(content);
                   }else if(mSelectType==TYPE_ARRIVE_STATION){
                      // Station search is limited to the departure city name passed in; this needs
                      // mStartCityBean from the intent.
                      mCityStationSelectFragment.searchStation(content,mStartCityBean.name);
                   }

                    // Text made only of spaces still opens the search, but the cancel view stays
                    // invisible because the trimmed length is zero.
                    tv_cancel.setVisibility(et_search_content.getText()
                        .toString()
                        .trim()
                        .length() > 0 ? View.VISIBLE : View.INVISIBLE);
                } else {
                    // Emptying the box runs the same steps as tapping cancel: the list comes back,
                    // and the fragment is hidden.
                    tv_cancel.setVisibility(View.GONE);
                    tv_cancel.performClick();
                }
            }
        });
        et_search_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On the first press, the hint layout is replaced by the search icon.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mSearchTextShowLayout.setVisibility(View.GONE);
                    mSearchTextShowIv.setVisibility(View.VISIBLE);
                }

                // Returning false lets the EditText go on with its own touch handling, such as
                // focus and cursor placement.
                return false;
            }
        });
    }

    private CityStationSelectAdapter mCityStationSelectAdapter;
    /**
     * The same list instance is given to the search fragment and to the main adapter, so results
     * added by the list requests are visible to both.
     */
    private final List<TicketCityBaseResult> mCityStationList = new ArrayList<>();

    @Override
    public void initLoad() {
        String title = mSelectType == TYPE_START_CITY ? "选择出发地" : "选择目的地";
        mTitleTv.setText(title);
        // The keyboard opens on the search field as soon as the screen loads.
        DeviceInfo.showKeyBord(et_search_content);
        //1.请求热门城市
        //2.请求站点或地市 | ==> 创建CityStationSelectAdapter
        getHotCity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ticket_city_select;
    }

    /**
     * Requests every departure city. On success, the result goes to updateCurrentCity before it is
     * filtered, so the current-location check and the hot header see the raw list. The list is
     * then cut down to one entry per name, sorted, and appended to the adapter's list.
     */
    private void httpCustomerCityGetList() {
        TicketCommonServiceTask mTaskService = new TicketCommonServiceTask(activityName);
        //获取所有城市列表
        mTaskService.customerCityGetList(new ProgressResponseCallback<BaseResponse<TicketCityGetListStation>>() {

            @Override
            public void onStart(int requestId) {

            }

            @Override
            public void onSuccess(BaseResponse<TicketCityGetListStation> response, int requestId) {
                updateCurrentCity(response.result);
                if (response.result != null) {
                    //去重处理
                    ArrayList<TicketCityBaseResult> list = new ArrayList<>();

                    // The first entry with each name wins and keeps its order; for example,
                    // results named A, B, A leave A (the first) and B.
                    for (TicketCityBaseResult i : response.result) {
                        boolean isFinded = false;
                        for (TicketCityBaseResult j : list) {
                            if (j.name.equals(i.name)) {
                                isFinded = true;
                                break;
                            }
                        }
                        if (!isFinded) {
                            list.add(i);
                        }
                    }

                    //城市列表排序
                    Collections.sort(list, new Comparator<TicketCityBaseResult>() {
                        @Override
                        public int compare(TicketCityBaseResult lhs, TicketCityBaseResult rhs) {
                            // Orders by the pinyin field using an English-locale Collator.
                            Comparator<Object> com = Collator.getInstance(java.util.Locale.ENGLISH);
                            return com.compare(lhs.pinyin, rhs.pinyin);
                        }
                    });
                    // Rows are appended to the list the adapter already holds, so this relies on
                    // requestMainData having created the adapter first.
                    mCityStationSelectAdapter.getList().addAll(list);
                    mCityStationSelectAdapter.notifyDataSetChanged();

                    // The side bar gets the adapter's section letters for the rows just added.
                    List<String> letters = mCityStationSelectAdapter.getLetters();
                    int count = letters.size();
                    if (mHistoryCityAdapter != null) {
                        count += mHistoryCityAdapter.getList()
                            .size();
                    }
                    sideBar.setVisibility(View.VISIBLE);
                    //设置首字母按钮跟属性
                    sideBar.setItems(letters.toArray(new String[0]));
                }
            }

            @Override
            public void onError(ResponseException e, int requestId) {
                // On failure, there is no location header, and the hot header is added without a
                // marked city.
                updateCurrentCity(null);
                mCityStationSelectAdapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Requests the arrival sites for the chosen departure entry. Each group's sites are added
     * without a duplicate check, while the group itself is added only when it has a name that no
     * entry added so far already uses. The merged list is then sorted by pinyin like the city
     * list.
     */
    private void httpCustomerSiteGetList() {
        TicketCommonServiceTask mTaskService = new TicketCommonServiceTask(activityName);

        // The entry type is sent as text, and the entry's code is sent for type 1, its id for any
        // other type.
        mTaskService.customerSiteGetList(String.valueOf(mStartCityBean.type), mStartCityBean.type
            == 1 ? mStartCityBean.code : mStartCityBean.id, new ProgressResponseCallback
                <BaseResponse<TicketCityGetListSite>>() {
                @Override
                public void onStart(int requestId) {

                }

                @Override
                public void onSuccess(BaseResponse<TicketCityGetListSite> response, int requestId) {
                    updateCurrentCity(response.result);
                    if (response.result != null) {
                        //去重处理
                        ArrayList<TicketCityGetListSite> list = new ArrayList<TicketCityGetListSite>();

                        for (TicketCityGetListSite i : response.result) {
                            // Sites are added before the group-name check, so a group whose name
                            // matches one of its own sites is left out.
                            list.addAll(i.getSiteList());
                            if(i.name!=null) {
                                boolean isFinded = false;
                                for (TicketCityGetListSite j : list) {
                                    if (j.name.equals(i.name)) {
                                        isFinded = true;
                                        break;
                                    }
                                }
                                if (!isFinded) {
                                    list.add(i);
                                }
                            }
                        }

                        //城市列表排序
                        Collections.sort(list, new Comparator<TicketCityGetListSite>() {
                            @Override
                            public int compare(TicketCityGetListSite lhs, TicketCityGetListSite rhs) {
                                Comparator<Object> com = Collator.getInstance(java.util.Locale.ENGLISH);
                                return com.compare(lhs.pinyin, rhs.pinyin);
                            }
                        });
                        mCityStationSelectAdapter.getList().addAll(list);
                        mCityStationSelectAdapter.notifyDataSetChanged();
                        List<String> letters = mCityStationSelectAdapter.getLetters();
                        // With no section letters, the side bar is hidden instead of being shown
                        // empty.
                        if (letters.size() == 0) {
                            sideBar.setVisibility(View.GONE);
                        } else {
                            int count = letters.size();
                            if (mHistoryCityAdapter != null) {
                                count += mHistoryCityAdapter.getList()
                                    .size();
                            }
                            sideBar.setVisibility(View.VISIBLE);
                            //设置首字母按钮跟属性
                            sideBar.setItems(letters.toArray(new String[0]));
                        }
                    }
                }

                @Override
                public void onError(ResponseException e, int requestId) {
                    // A failed request still triggers the hot-city header, with no city marked.
                    updateCurrentCity(null);
                    mCityStationSelectAdapter.notifyDataSetChanged();
                }


            });
    }

    @OnClick({R.id.ll_left, R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finishWithAnim();
                break;
            // Cancel puts back the hint layout, empties the box, hides the keyboard and shows the
            // list and side bar again.
            case R.id.tv_cancel:
                mSearchTextShowLayout.setVisibility(View.VISIBLE);
                mSearchTextShowIv.setVisibility(View.GONE);
                et_search_content.setText("");
                DeviceInfo.hideKeyBord(this);
                recycler_view.requestFocus();
                recycler_view.setVisibility(View.VISIBLE);
                sideBar.setVisibility(View.VISIBLE);
               // Before the first search the fragment does not exist, so there is nothing to hide.
               if(mCityStationSelectFragment==null){
                 return;
               }
                if (mCityStationSelectFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction()
                        .hide(mCityStationSelectFragment)
                        .commit();
                }
                break;
        }
    }


    /**
     * Finds the first entry whose name equals the city of the last known location, then adds the
     * hot-city header with that entry marked (or none). In departure-city mode, a match also gets
     * a tappable header requested at index 0. Returns true only when that header was added; with
     * no location, a null list or an empty list, the hot header is still added with no city
     * marked.
     */
    private boolean updateCurrentCity(List<? extends TicketCityBaseResult> cityList) {
        Location currentAddress = MmApplication.getInstance().getLocationManager().getLastLocation();
        if (currentAddress != null && cityList != null && cityList.size() > 0) {
            TicketCityBaseResult cityBean = null;//当前城市CityGetListStation或者CityGetListSite
            for (TicketCityBaseResult baseBean : cityList) {
                //判断接口是否返回了当前的站点或者地市
                if (baseBean.name != null && baseBean.name.equals(currentAddress.getCity())) {
                    cityBean = baseBean;
                    break;
                }
            }
            // The hot header is added whether or not a match was found, so it appears once per
            // list response.
            addHotCity(mHotCityData,cityBean);
            if (cityBean != null) {
                //城市列表中包含当前位置城市,才显示
                if (mSelectType == TYPE_START_CITY) {
                    View currentHeader = LayoutInflater.from(getActivity()).inflate(R.layout.view_ticket_current_header, null);
                    currentHeader.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    TextView textView = currentHeader.findViewById(R.id.textView);
                    textView.setText(cityBean.name);
                    TicketCityBaseResult finalCityBean = cityBean;
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setResult(finalCityBean,false);
                        }
                    });
                    // Asks for index 0, so the current-location header is placed ahead of the
                    // history and hot-city headers.
                    recycler_view.addHeaderViewIndex(0, currentHeader);
                    return true;
                }
            }

        } else {
            addHotCity(mHotCityData,null);
        }
        return false;
    }

    /**
     * Adapter for the hot-city grid; it keeps the entry chosen by setCurrentCity and refreshes the
     * grid when that changes.
     */
    class HotCityAdapter extends MmRecyclerBaseAdapter<TicketCityBaseResult, HotCityAdapter.ViewHolder> {

        private TicketCityBaseResult mCurrentCity;

        public HotCityAdapter(Context context, List<? extends TicketCityBaseResult> data) {
            // The wildcard list is cast so the base adapter can take it; no new list is made here.
            super(context, (List<TicketCityBaseResult>) data);
        }

        public void setCurrentCity(TicketCityBaseResult currentCity) {
            this.mCurrentCity = currentCity;
            notifyDataSetChanged();
        }

        @Override
        protected void bindItemViewData(ViewHolder holder, TicketCityBaseResult data) {
            holder.mCityNameTv.setText(data.name);

            // Compares ids, so the current city must have a non-null id when it is set.
            if (mCurrentCity != null && mCurrentCity.id.equals(data.id)) {
                holder.mCityNameTv.setTextColor(mContext.getResources()
                    .getColor(R.color.new_theme_color));
                holder.mCityNameTv.setBackgroundResource(R.drawable.border_3dp_f2699c_solid);
            } else {
                holder.mCityNameTv.setTextColor(mContext.getResources()
                    .getColor(R.color.new_theme_color));
                holder.mCityNameTv.setBackgroundResource(R.drawable.border_3dp_f2699c_solid);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating with the parent but without attaching lets the row take its layout params
            // from the grid, and the RecyclerView attaches it itself.
            return new HotCityAdapter.ViewHolder(LayoutInflater.from(TicketCitySelectActivity.this)
                .inflate(R.layout.adapter_ticket_history_city, viewGroup, false));
        }


        class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
            @BindView(R.id.textView) TextView mCityNameTv;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills mCityNameTv from the row's textView.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Edits dataList in place and returns it. Any entry with the same id as data is removed
     * without being counted, and after five kept entries every later one is removed. For example,
     * with seven stored entries and a new pick, entries 1 to 5 are kept, and setResult then puts
     * the pick in front, for six in all.
     */
    private List<? extends TicketCityBaseResult> removeHistoryDuplicateData(List<? extends TicketCityBaseResult>
                                                                                dataList, TicketCityBaseResult data) {

        Iterator<? extends TicketCityBaseResult> iterator = dataList.iterator();
        int i = 0;
        while (iterator.hasNext()){
            TicketCityBaseResult historyData=iterator.next();
            // Null entries and entries without an id are never treated as duplicates; they count
            // toward the five like any other kept entry.
            if(historyData!=null &&historyData.id!=null && historyData.id.equals(data.id) ){
                iterator.remove();
                i--;
            }else if (i >= 5) {
                iterator.remove();
            }
            i++;
        }
        return dataList;
    }



    /**
     * Records the pick at the head of this mode's history, saves the history as JSON, and returns
     * the pick under DATA_CITY_STATION with RESULT_OK before finishing. needCopy is true only for
     * hot-city clicks: a new Station or Site object holding only id, code and name is stored, and
     * that copy is also what is returned.
     */
    private void setResult(TicketCityBaseResult data,boolean needCopy) {
        if (mSelectType == TYPE_START_CITY) {
            if (mHistoryList == null) {
                mHistoryList = new ArrayList<>();
            }
            // Removing the old copy of the same id first keeps each entry once and moves a
            // repeated pick to the front.
            mHistoryList = removeHistoryDuplicateData(mHistoryList, data);
            TicketCityGetListStation tempData;
            if(needCopy){
                tempData =new TicketCityGetListStation();
                tempData.id=data.id;
                tempData.code=data.code;
                tempData.name=data.name;
                data=tempData;
            } else {
                // Without a copy, data must already be a TicketCityGetListStation, as the
                // departure list, search and history supply it in this mode.
                tempData=(TicketCityGetListStation)data;
            }
            // Because no copy is made in the other branches, clearList also acts on the object
            // that is returned to the caller.
            tempData.clearList();
            ((List)mHistoryList).add(0,tempData);
            // The raw List cast is needed to add an element to a wildcard-typed list; the whole
            // updated list then replaces the stored JSON.
            mSharedPreferenceUtils.putString(mSharedKey, JsonUtils.objectToStr(mHistoryList));
        } else if (mSelectType == TYPE_ARRIVE_STATION) {

            if (mHistoryList == null) {
                mHistoryList = new ArrayList<>();
            }
            mHistoryList = removeHistoryDuplicateData(mHistoryList, data);
            TicketCityGetListSite tempData;
            if(needCopy){
                tempData =new TicketCityGetListSite();
                tempData.id=data.id;
                tempData.code=data.code;
                tempData.name=data.name;
                data=tempData;
            } else {
                tempData=(TicketCityGetListSite) data;
            }
            tempData.clearList();
            ((List)mHistoryList).add(0, tempData);
            mSharedPreferenceUtils.putString(mSharedKey, JsonUtils.objectToStr(mHistoryList));
        }
        // The result is set only after the history has been saved.
        Intent intent=new Intent();
        intent.putExtra(DATA_CITY_STATION,data);
        setResult(RESULT_OK,intent);
        finishWithAnim();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The search fragment exists only after text has been typed, hence the null check.
        if(mCityStationSelectFragment!=null){
            mCityStationSelectFragment.destroySearch();
        }
    }

    /**
     * Both outcomes continue with requestMainData, so the main list loads even when hot cities
     * fail; a failure only leaves the hot header out.
     */
    private void getHotCity() {
        TicketCommonServiceTask addressServiceTask = new TicketCommonServiceTask(activityName);
        addressServiceTask.getHotArea(new ProgressResponseCallback<BaseResponse<TicketHotCityResult>>() {
            @Override
            public void onSuccess(BaseResponse<TicketHotCityResult> response, int requestId) {
               // The hot data is stored rather than shown, because the header is built later in
               // updateCurrentCity, once the current-location match is known.
               mHotCityData=response.result;
               requestMainData();
            }

            @Override
            public void onError(ResponseException exception, int requestId) {
               mHotCityData=null;
               requestMainData();
            }

            @Override
            public void onFinish(int requestId) {

            }
        });


    }

    /**
     * Runs once per screen, after the hot-city request, and picks the list request by select type.
     */
    private void requestMainData() {
        // The adapter is built after the hot-city result is known, over the list the search already
        // reads; the list requests below fill it.
        mCityStationSelectAdapter = new CityStationSelectAdapter(getActivity(), mCityStationList);
        mCityStationSelectAdapter.setOnItemClickListener((view, data) -> setResult(data,false));

        recycler_view.setAdapter(mCityStationSelectAdapter);
        if (mSelectType == TYPE_START_CITY) {
            httpCustomerCityGetList();
        } else if (mSelectType == TYPE_ARRIVE_STATION) {
            httpCustomerSiteGetList();
        }
    }

    /**
     * Adds the hot-city header only for a non-empty list, marking cityBean when one is given.
     * Clicks on its items go to setResult with needCopy true, so only id, code and name are stored
     * and returned.
     */
    private void addHotCity( List<? extends TicketCityBaseResult> hotCity,TicketCityBaseResult cityBean) {
        if (hotCity != null && hotCity.size()>0) {
            View hotHeader = LayoutInflater.from(TicketCitySelectActivity.this).inflate(R.layout.view_ticket_city_select_hot_header, null);
            hotHeader.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            RecyclerView hotRecyclerView = hotHeader.findViewById(R.id.recycler_ticket_city_select_hot);
            hotRecyclerView.setHasFixedSize(false);
            hotRecyclerView.setLayoutManager(new AutoGridLayoutManager(TicketCitySelectActivity.this, 3, LinearLayoutManager
                .VERTICAL, false));
            // Same three-column layout and 10dp gap as the history grid.
            hotRecyclerView.addItemDecoration(new SpaceItemDecoration2(TicketCitySelectActivity.this, new Rect(0, 0, 0, ResourceUtils.dipToPx(TicketCitySelectActivity.this, 10))));

            recycler_view.addHeaderView(hotHeader);
            HotCityAdapter hotCityAdapter = new HotCityAdapter(TicketCitySelectActivity.this, hotCity);
            if (cityBean != null) {
                //标记当前位置城市
                hotCityAdapter.setCurrentCity(cityBean);
            }
            hotRecyclerView.setAdapter(hotCityAdapter);
            hotCityAdapter.setOnItemClickListener((view, data) -> setResult(data,true));
            mHaveHot = false;
        }
    }

}
