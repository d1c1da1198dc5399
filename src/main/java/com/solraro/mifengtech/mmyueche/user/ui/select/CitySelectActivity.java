/*
 * Lets the user pick a departure or arrival place and returns the pick to the caller, offering an
 * alphabetical list with a letter side bar, a grid of recent picks and a live search pane. Callers
 * build the launching Intent with jump2Me, and initData unpacks it, including a Serializable
 * ISelectCity that loads the places, supplies and saves history and sets the history size limit.
 * initViews builds the history header and side bar, and initLoad creates the list adapter and
 * requests the places; the side bar and search listeners rely on that adapter existing. Every pick
 * goes to setResult(item, type), which normally rewrites the history, hands it to the ISelectCity
 * and finishes with RESULT_OK, but a history pick missing from the loaded list only fills the
 * search box.
 */
package com.solraro.mifengtech.mmyueche.user.ui.select;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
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
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.SideBar;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarSelectCity;
import com.solraro.mifengtech.mmyueche.user.ui.select.adapter.SelectCityAreaAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.select.adapter.SelectCityHistoryAdapter;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CitySelectActivity extends DefaultActivity{

  //==== Constant

  /**用户选择站点类型: 出发地*/
  public static final int TYPE_START_CITY = 1;
  /**用户选择站点类型: 到达地*/
  public static final int TYPE_ARRIVE_STATION = 2;

  /**
   * Key of the ISelectCity extra; initData reads it back with getSerializableExtra and casts it.
   */
  private static final String DATA_PROCESS = "data.process";
  /**出发城市*/
  private static final String EXTRA_START_CITY_CODE = "start.city";
  /**
   * Departure area code and, below, area id; both are handed unchanged to the arrival-list
   * request.
   */
  private static final String EXTRA_START_AREA_CODE = "start.area.code";
  private static final String EXTRA_START_AREA_ID = "start.area.id";
  private static final String EXTRA_SELECT_TYPE = "select_type";
  private static final String EXTRA_ROUND_TRIP = "round.trip";
  public static final int REQUESTCODE_SETOUT_ADDRESS = 0x000000cd;
  public static final int REQUESTCODE_ARRIVED_ADDRESS = 0x000000ce;
  /**
   * Key of the result extra that carries the chosen SelectCityResult back to the caller.
   */
  public static final String DATA_CITY_STATION = "city_station";
  /**
   * Side bar letters found in this list scroll straight to their index, skipping the adapter's
   * section lookup.
   */
  private List<String> mItems = new ArrayList<>();

  //==== Attributes
  private ISelectCity mSelectCityListener;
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
   * Grid inside the history header; stays null unless initViews builds that header.
   */
  RecyclerView history_recycler_view;
  /**
   * Read from EXTRA_START_CITY_CODE and passed as the second argument of every search.
   */
  private String startCity = null;

  private SelectCityAreaAdapter mCityStationSelectAdapter;
  /**
   * Created on the first text change, then only shown or hidden, and told to destroySearch in
   * onDestroy.
   */
  private SelectCityAreaFragment mCityStationSelectFragment;

  private int mSelectType;
  private String mStartAreaCode;
  private String mStartAreaId;
  /**
   * Above zero, and only with an InterCityCarSelectCity handler, both place requests use their
   * round-trip variants.
   */
  private int mRoundType;

  /**根据类型保存的用户历史出发地*/
  private List<SelectCityResult> mHistorySelectStartCitys;
  /**根据类型保存的用户历史目的地*/
  private List<SelectCityResult> mHistorySelectArrivedCitys;
  /**
   * Built only when the history for the current select type has entries; null otherwise.
   */
  private SelectCityHistoryAdapter mHistoryCityAdapter;

  /**
   * The shorter overloads fill in an empty area code, an empty area id and round type 0 before
   * reaching the full version.
   */
  public static final Intent jump2Me(Activity activity, int selectType, ISelectCity dataProcess,
      String cjssChangModule) {
    return jump2Me(activity, selectType, "", dataProcess, cjssChangModule);
  }

  public static final Intent jump2Me(Activity activity, int selectType, String areaCode, ISelectCity dataProcess,
      String cjssChangModule) {
    return jump2Me(activity, selectType, areaCode, dataProcess, cjssChangModule, 0);
  }

  public static final Intent jump2Me(Activity activity, int selectType, String areaCode, ISelectCity dataProcess,
          String cjssChangModule, int roundType) {
    return jump2Me(activity, selectType, areaCode, "", dataProcess, cjssChangModule, roundType);
  }

  public static final Intent jump2Me(Activity activity, int selectType, String areaCode, String areaID, ISelectCity dataProcess,
      String cjssChangModule) {
    return jump2Me(activity, selectType, areaCode, areaID, dataProcess, cjssChangModule, 0);
  }

  /**
   * 初始化地址选择组件
   */
  public static final Intent jump2Me(Activity activity, int selectType, String areaCode, String areaId, ISelectCity dataProcess,
          String cjssChangModule, int roundType) {
    // An empty area code or id and a null cjssChangModule are left out, so initData reads them
    // back as null; select type and round type are always written.
    Intent intent = new Intent(activity, CitySelectActivity.class);
    intent.putExtra(EXTRA_SELECT_TYPE, selectType);
    if(!TextUtils.isEmpty(areaCode))
      intent.putExtra(EXTRA_START_AREA_CODE, areaCode);
    if(!TextUtils.isEmpty(areaId))
      intent.putExtra(EXTRA_START_AREA_ID, areaId);
    if (cjssChangModule != null)
      intent.putExtra(EXTRA_START_CITY_CODE, cjssChangModule);
    intent.putExtra(EXTRA_ROUND_TRIP, roundType);
    // ISelectCity travels as a Serializable extra, so any implementation and everything held in
    // its fields must be serializable.
    intent.putExtra(DATA_PROCESS, dataProcess);
    return intent;
  }

  @Override public int getLayoutId() {
    return R.layout.activity_city_select_layout;
  }

  @Override public boolean initData() {
    // With no Intent, or with missing extras, the screen defaults to a departure pick with round
    // type 0 and no handler.
    if(getIntent() != null) {
      mSelectType = getIntent().getIntExtra(EXTRA_SELECT_TYPE, TYPE_START_CITY);
      startCity = getIntent().getStringExtra(EXTRA_START_CITY_CODE);
      mStartAreaCode = getIntent().getStringExtra(EXTRA_START_AREA_CODE);
      mStartAreaId = getIntent().getStringExtra(EXTRA_START_AREA_ID);
      mRoundType = getIntent().getIntExtra(EXTRA_ROUND_TRIP, 0);
      mSelectCityListener = (ISelectCity) getIntent().getSerializableExtra(DATA_PROCESS);
    }else{
      mSelectType = TYPE_START_CITY;
    }
    return super.initData();
  }

  @Override public void initViews(Bundle savedInstanceState) {
    super.initViews(savedInstanceState);

    recycler_view.requestFocus();
    // Paging and pull-to-refresh are off; the whole list arrives in one request from initLoad.
    recycler_view.setLoadingMoreEnabled(false);
    recycler_view.setPullRefreshEnabled(false);

    recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    // Both history lists are fetched whatever the select type, because the header is built if
    // either one exists.
    List<SelectCityResult> startHistoryList =
        mSelectCityListener != null ? mSelectCityListener.getStartAreaHistoryList() : null;
    List<SelectCityResult> arriveHistoryList =
        mSelectCityListener != null ? mSelectCityListener.getArrivedAreaHistoryList() : null;

    if (mSelectCityListener != null && (startHistoryList != null || arriveHistoryList != null)) {
      View headerView;
      if(GlobalData.getInstance().getDisplayMode()) {
        headerView = LayoutInflater.from(this).inflate(R.layout.view_city_select_header_care_mode,
            null);
      } else {
        headerView = LayoutInflater.from(this).inflate(R.layout.view_city_select_header, null);
      }
      headerView.setLayoutParams(new RecyclerView.LayoutParams(
          RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
      history_recycler_view = (RecyclerView) headerView.findViewById(R.id.recycler_history_view);
      history_recycler_view.setHasFixedSize(false);
      history_recycler_view.setLayoutManager(
          new AutoGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
      history_recycler_view.addItemDecoration(new SpaceItemDecoration2(this, new Rect(0, 0, 0, ResourceUtils.dipToPx(this, 10.0F))));
      recycler_view.addHeaderView(headerView);

      List<SelectCityResult> citys = null;
      // Only the history matching the select type feeds the grid and becomes the in-memory list
      // that setResult extends; an arrival screen with start history [A] and no arrival history
      // still shows the header, but with an empty grid.
      if (mSelectType == TYPE_START_CITY && startHistoryList != null && startHistoryList.size() > 0) {
        mHistorySelectStartCitys = startHistoryList;
        citys = startHistoryList;
      } else if (mSelectType == TYPE_ARRIVE_STATION && arriveHistoryList != null && arriveHistoryList.size() > 0) {
        mHistorySelectArrivedCitys = arriveHistoryList;
        citys = arriveHistoryList;
      }

      if (citys != null && citys.size() > 0) {
        mHistoryCityAdapter = new SelectCityHistoryAdapter(this, citys);
      }

      if (mHistoryCityAdapter != null) {
        history_recycler_view.setAdapter(mHistoryCityAdapter);
        // History clicks use the TYPE_START_CITY path, so the pick is first checked against the
        // loaded list whatever the select type.
        mHistoryCityAdapter.setOnItemClickListener((view, item) -> {
          setResult(item, TYPE_START_CITY);
        });
      }
    }

    // A letter found in mItems scrolls to its index; otherwise the adapter's first position for
    // that letter is offset by the header count, so position 4 with one header scrolls to row 5,
    // and letters with a negative position are ignored.
    sideBar.setOnTouchingLetterChangedListener(s -> {
      LinearLayoutManager manager = (LinearLayoutManager) recycler_view.getLayoutManager();
      if (mItems.contains(s)){
        manager.scrollToPositionWithOffset(mItems.indexOf(s), 0);
      }else {
        int position = mCityStationSelectAdapter.getPositionForSection(s.charAt(0));
        if (position >= 0)
          manager.scrollToPositionWithOffset(position + recycler_view.getHeaderViewCount(), 0);
      }
    });

    setSearchListener();
  }

  /**
   * One watcher handles every text change: the first change creates the search fragment on the
   * adapter's current list, each change shows it in place of the list and side bar, and blank text
   * hands over to cancelSearch.
   */
  private void setSearchListener() {

    et_search_content.addTextChangedListener(new SimpleTextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mCityStationSelectFragment == null) {
          mCityStationSelectFragment = new SelectCityAreaFragment();
          mCityStationSelectFragment.setSourceList(mCityStationSelectAdapter.getList());
          mCityStationSelectFragment.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<SelectCityResult>() {
            @Override
            public void onItemClick(View view, SelectCityResult item) {
              // Search picks use the TYPE_ARRIVE_STATION path, which skips the membership check
              // and saves and finishes directly.
              setResult(item, TYPE_ARRIVE_STATION);
            }
          });
          getSupportFragmentManager().beginTransaction()
              .replace(R.id.layout_city_select_search, mCityStationSelectFragment).commit();
          // Runs the replace at once so the isVisible test and the show below act on an added
          // fragment.
          getSupportFragmentManager().executePendingTransactions();
        }
        // The list is hidden and the fragment shown when either is out of place, so typing again
        // after cancelSearch brings the pane back.
        if (!mCityStationSelectFragment.isVisible() || recycler_view.getVisibility() != View.GONE) {
          getSupportFragmentManager().beginTransaction().show(mCityStationSelectFragment).commit();
          recycler_view.setVisibility(View.GONE);
          sideBar.setVisibility(View.GONE);
        }
        // Blankness is judged on the trimmed text, but the untrimmed text is searched; "  " alone
        // counts as blank and cancels the search.
        if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())){
          tv_cancel.setVisibility(View.VISIBLE);
          mCityStationSelectFragment.searchCity(String.valueOf(s), startCity);
        }else {
          tv_cancel.setVisibility(View.GONE);
          cancelSearch();
        }
      }
    });
  }

  /**
   * Trims history before the new item goes in at index 0: every entry with the item's name is
   * dropped, and of the rest only the first limit minus one stay, the limit coming from
   * getMaxHistoryLimitSize(). With limit 3, [A, B, C] and new B: A stays (count 0 to 1), B is
   * removed (count stays 1), C stays since 1 < 2, giving [A, C] and then [B, A, C]. Without a
   * handler, five entries stay.
   */
  private void removeDuplicates(List<SelectCityResult> historyCitys, SelectCityResult city) {
    int count = 0;
    for (Iterator<SelectCityResult> it = historyCitys.iterator(); it.hasNext(); ) {
      SelectCityResult temp = it.next();
      // Entries with a null name are never treated as duplicates.
      if (temp.name != null && temp.name.equals(city.name)) {
        it.remove();
        count--;
      } else {
        if (mSelectCityListener != null) {
          if (count >= mSelectCityListener.getMaxHistoryLimitSize() - 1) {
            it.remove();
          }
        } else if (count >= 5) {
          it.remove();
        }
      }
      count++;
    }
  }

  private void setResult(SelectCityResult item,int type) {

    // Clicks from history or the current-city entry: if places are loaded and none has this name,
    // the name is typed into the search box to run a search and nothing is returned; if nothing is
    // loaded yet, the name is typed and the pick still goes through.
    if (type == TYPE_START_CITY)//从历史点击回来的
    {
      List<SelectCityResult> list = mCityStationSelectAdapter.getList();
      boolean result = false;
      if (list != null && list.size() > 0) {
        for (SelectCityResult result1 : list) {
          if (result1.name.equals(item.name)) {
            result = true;
            break;
          }
        }
        if (!result) {
          et_search_content.setText(item.name);
          et_search_content.setSelection(et_search_content.getText().length());
          return;
        }
      } else {
        et_search_content.setText(item.name);
        et_search_content.setSelection(et_search_content.getText().length());
      }
    }


    //更新历史记录
    if (mSelectType == TYPE_START_CITY) {
      // History is updated by the screen's select type, not by the click type passed in, so every
      // pick lands in the list this screen edits.
      if (mHistorySelectStartCitys == null) {
        mHistorySelectStartCitys = new ArrayList<>();
      }
      removeDuplicates(mHistorySelectStartCitys, item);

      // Newest pick first; removeDuplicates has already made room for it.
      mHistorySelectStartCitys.add(0, item);
      if (null != mSelectCityListener) {
        // The whole list is handed over for the handler to store.
        mSelectCityListener.saveStartAreaHistoryList(mHistorySelectStartCitys);
      }
    } else if (mSelectType == TYPE_ARRIVE_STATION) {
      if (mHistorySelectArrivedCitys == null) {
        mHistorySelectArrivedCitys = new ArrayList<>();
      }
      removeDuplicates(mHistorySelectArrivedCitys, item);
      mHistorySelectArrivedCitys.add(0,item);
      if (null != mSelectCityListener) {
        mSelectCityListener.saveArrivedAreaHistoryList(mHistorySelectArrivedCitys);
      }
    }

    //放回数据
    Intent intent = new Intent();
    intent.putExtra(DATA_CITY_STATION, item);
    setResult(RESULT_OK, intent);
    finishWithAnim();
  }

  @Override protected void onDestroy() {

    // destroySearch is called only on a search pane that was created.
    if (mCityStationSelectFragment != null) {
      mCityStationSelectFragment.destroySearch();
    }
    super.onDestroy();
  }

  @Override public void initLoad() {

    // The adapter starts empty and is filled through the request callback below; the side bar and
    // search listeners read it.
    mCityStationSelectAdapter = new SelectCityAreaAdapter(getActivity(), new ArrayList<>());
    if (mSelectType == TYPE_START_CITY) {
      getStartAreaData();
      tv_title.setText("出发地");
    } else if (mSelectType == TYPE_ARRIVE_STATION) {
      tv_title.setText("目的地");
      getArrivedAreaData();
    }

    // Care display mode enlarges the title and search text to 18 sp and fakes bold.
    if(GlobalData.getInstance().getDisplayMode()){
      tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
      tv_title.getPaint().setFakeBoldText(true);

      et_search_content.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
      et_search_content.getPaint().setFakeBoldText(true);
    }

    // Main list picks use the TYPE_ARRIVE_STATION path for both select types, so they are saved
    // and returned without the membership check.
    mCityStationSelectAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<SelectCityResult>() {
      @Override public void onItemClick(View view, SelectCityResult item) {
        setResult(item,TYPE_ARRIVE_STATION);
      }
    });
    recycler_view.setAdapter(mCityStationSelectAdapter);


    et_search_content.setFocusable(true);
    et_search_content.setFocusableInTouchMode(true);
    et_search_content.requestFocus();
    // The search box takes focus and the keyboard opens as soon as the screen loads.
    DeviceInfo.showKeyBord(et_search_content);

  }

  private void getArrivedAreaData() {
    if (mSelectCityListener != null) {
      // Error hides the main layout and shows a refresh view whose click repeats this request;
      // success shows the layout again and appends the places to the adapter.
      ISelectCityResult selectCityResult = new ISelectCityResult() {
        @Override public void onError(ResponseException e, int errorCode) {
          mMainLayout.setVisibility(View.GONE);
          mCommonRemindView.showRefreshView(new View.OnClickListener() {
            @Override public void onClick(View v) {
              getArrivedAreaData();
            }
          });
        }

        @Override public void onSuccess(List<SelectCityResult> results) {
          mMainLayout.setVisibility(View.VISIBLE);
          mCommonRemindView.setVisibility(View.GONE);
          mCityStationSelectAdapter.getList().addAll(results);
          mCityStationSelectAdapter.notifyDataSetChanged();

          List<String> letters = mCityStationSelectAdapter.getLetters();

          // With no index letters the side bar is hidden for arrival lists.
          if (letters.size() == 0) {
            sideBar.setVisibility(View.GONE);
          } else {
            if (mHistoryCityAdapter != null) {
              mHistoryCityAdapter.getList().size();
            }
            sideBar.setVisibility(View.VISIBLE);
            sideBar.setItems(letters.toArray(new String[0]));
          }
        }
      };

      // Round-trip arrival places are requested only when both a positive round type and an
      // InterCityCarSelectCity handler are present.
      if (mRoundType > 0 && mSelectCityListener instanceof InterCityCarSelectCity) {
        ((InterCityCarSelectCity) mSelectCityListener).requestArrivedAreaRound(mStartAreaCode, mStartAreaId, mRoundType, selectCityResult);
      } else {
        mSelectCityListener.requestArrivedArea(mStartAreaCode, mStartAreaId, selectCityResult);
      }
    }
  }

  private void getStartAreaData() {
    if (mSelectCityListener != null) {
      ISelectCityResult selectCityResult = new ISelectCityResult() {
        @Override public void onError(ResponseException e, int errorCode) {
          mMainLayout.setVisibility(View.GONE);
          mCommonRemindView.showRefreshView(new View.OnClickListener() {
            @Override public void onClick(View v) {
              getStartAreaData();
            }
          });
        }

        @Override public void onSuccess(List<SelectCityResult> results) {
          mMainLayout.setVisibility(View.VISIBLE);
          mCommonRemindView.setVisibility(View.GONE);
          // updateCurrentCity returns false and leaves the results unchanged.
          updateCurrentCity(results);
          mCityStationSelectAdapter.getList().addAll(results);
          mCityStationSelectAdapter.notifyDataSetChanged();

          List<String> letters = mCityStationSelectAdapter.getLetters();
          // Unlike the arrival list, the side bar is shown even when there are no letters.
          sideBar.setVisibility(View.VISIBLE);
          sideBar.setItems(letters.toArray(new String[0]));
        }
      };

      if (mRoundType > 0 && mSelectCityListener instanceof InterCityCarSelectCity) {
        ((InterCityCarSelectCity) mSelectCityListener).requestStartAreaRound(mRoundType, selectCityResult);
      } else {
        mSelectCityListener.requestStartArea(selectCityResult);
      }
    }
  }

  @OnClick({R.id.iv_stroke_back, R.id.tv_cancel})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_stroke_back:
        finishWithAnim();
        break;
      case R.id.tv_cancel:
        // Clearing the text fires the watcher, which sees blank text and runs cancelSearch.
        et_search_content.setText("");
        break;
    }
  }


  /**
   * Restores the list view, showing the side bar only when the adapter has items, and hides the
   * search pane if it was ever added.
   */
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
   * Treated like a history pick, so the membership check applies.
   */
  private void onCurrentCityClick(SelectCityResult item, View view) {
    setResult(item,TYPE_START_CITY);
  }

  private boolean updateCurrentCity(List<SelectCityResult> list) {
    return false;
  }

}
