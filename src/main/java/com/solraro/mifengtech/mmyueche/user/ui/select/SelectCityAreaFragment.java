/*
 * Shows a searchable list of SelectCityResult items. Each searchCity call clears the rows and, for
 * a non-empty keyword, queues a message that a background HandlerThread handles 500 ms later,
 * matching the keyword against the list given to setSourceList. Either the matches or an
 * empty-state panel are then posted to the UI thread; the panel's tip is built from the keyword
 * and the optional start city. initViews creates mAdapter and initLoad creates the handler, so
 * both must run before searchCity. Row clicks go to the listener set with setOnItemClickListener,
 * and destroySearch drops queued searches and stops the thread.
 */
package com.solraro.mifengtech.mmyueche.user.ui.select;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.GlideUtils;
import com.common.core.utils.JsonUtils;
import com.common.core.utils.ResourceUtils;
import com.common.core.utils.ScreenUtils;
import com.common.core.widget.xrecyclerview.LineItemDecoration;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通区域
 */

public class SelectCityAreaFragment extends DefaultFragment {

    /**
     * Message code for a delayed search: searchCity sends it, removeMessages cancels it, and the
     * search handler acts only on it.
     */
    private static final int WHATA_SEARCH = 1;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    @BindView(R.id.tv_null_tips)
    TextView tv_null_tips;
    @BindView(R.id.iv_bee)
    ImageView iv_bee;
    @BindView(R.id.tv_msg)
    TextView tv_msg;

    /**
     * Created in initViews. Every searchCity clears its list, and each search with matches
     * replaces that list with a new one.
     */
    private CityStationSelectAdapter mAdapter;
    private String mCode;
    /**
     * Searched locally; the list is not copied. Items matched by area_name are listed as changed
     * copies, so the source items stay as they are for later searches.
     */
    private List<? extends SelectCityResult> mSourceList;
    /**
     * May stay null; row clicks are then dropped.
     */
    private RecyclerBaseAdapter.OnItemClickListener<SelectCityResult> mOnItemClickListener;
    /**
     * Started in initLoad and stopped by destroySearch. mSearchHandler runs on its looper, so
     * filtering happens off the main thread.
     */
    private HandlerThread mSearchThread;
    private Handler mSearchHandler;
    /**
     * The last keyword passed to searchCity. The adapter reads it on the main thread to mark
     * matches in each name.
     */
    private String keyWord;
    /**
     * Set by every searchCity and may be null; when present, empty-result tips name it before the
     * keyword.
     */
    private String startCity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window to keep the focused input visible when the keyboard opens,
        // instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public void setOnItemClickListener(RecyclerBaseAdapter.OnItemClickListener<SelectCityResult> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The search thread reads this field only when a delayed search runs. A search therefore uses
     * the list set at that moment, not the one set at the searchCity call.
     */
    public void setSourceList(List<? extends SelectCityResult> sourceList) {
        mSourceList = sourceList;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.window_city_station_select;
    }

    @Override
    protected void initViews() {
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Draws a 1 dp divider in color_line between rows.
        recycler_view.addItemDecoration(new LineItemDecoration(getContext(), LinearLayoutManager.VERTICAL, ScreenUtils.dip2px(getContext(), 1), ResourceUtils.getColor(getContext(), R.color.color_line)));
        // Starts with an empty list; setList swaps in the matches of each search.
        mAdapter = new CityStationSelectAdapter(getContext(), new ArrayList<SelectCityResult>());
        recycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((view, item) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, item);
            }
        });
        // Giving the empty panel a click listener makes it clickable, so taps on it are consumed
        // and do not reach the views beneath it.
        ll_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //解决穿透
            }
        });
    }

    @Override
    protected void initLoad() {
        GlideUtils.loadImageGif(getActivity(), R.drawable.new_icon_bee, iv_bee);
        mSearchThread = new HandlerThread("SearchThread");
        mSearchThread.start();
        // Bound to the search thread's looper, so handleMessage runs there and must post every
        // view change to the UI thread.
        mSearchHandler = new Handler(mSearchThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHATA_SEARCH:
                        // The pinyin fields are lower-cased as well, so they match in any case,
                        // while name and area_name are compared as stored. For example, keyword
                        // "Ab" becomes "ab" and matches a pinyin_short of "AB".
                        String text = ((String) msg.obj).toLowerCase();
                        // A null or empty source list shows the same empty-state tip as a search
                        // with no matches.
                        if (mSourceList != null && mSourceList.size() > 0) {
                            List<SelectCityResult> filters = new ArrayList<>();
                            for (SelectCityResult selectCityResult : mSourceList) {
                                // An item is tested against its own fields first. An item that
                                // matches both ways is therefore added once, as itself, and not as
                                // an area copy.
                                if ((selectCityResult.name != null && selectCityResult.name.contains(text))
                                        || (selectCityResult.pinyin != null && selectCityResult.pinyin.toLowerCase().contains(text))
                                        || (selectCityResult.pinyin_short != null && selectCityResult.pinyin_short.toLowerCase().contains(text))
                                        || (selectCityResult.pinyin_full != null && selectCityResult.pinyin_full.toLowerCase().contains(text))) {
                                    filters.add(selectCityResult);
                                } else if (selectCityResult.area_name != null && selectCityResult.area_name.contains(text)) {
                                    // An item matched by area_name is listed as a copy whose name and
                                    // id are area_name and area_id. The row then shows the area, and
                                    // a click passes the area id; the source item is left as it is.
                                    SelectCityResult areaResult = JsonUtils.jsonToObject(JsonUtils.objectToStr(selectCityResult), SelectCityResult.class);
                                    areaResult.name = selectCityResult.area_name;
                                    areaResult.id = selectCityResult.area_id;
                                    filters.add(areaResult);
                                }
                            }
                            // filters is a new list on each run, so handing it to the adapter
                            // shares nothing with the list a later search builds.
                            if (filters.size() > 0) {
                                // Views may only be changed on the UI thread, and this code runs
                                // on the search thread.
                                getActivity().runOnUiThread(() -> {
                                    ll_null.setVisibility(View.GONE);
                                    recycler_view.setVisibility(View.VISIBLE);
                                    mAdapter.setList(filters);
                                    mAdapter.notifyDataSetChanged();
                                });
                            } else {
                                getActivity().runOnUiThread(() -> {
                                    // With start city "A" and keyword "b", the tip reads
                                    // 暂无"A一b"的线路. tv_msg is made visible here only when a start
                                    // city is given.
                                    if (startCity != null) {
                                        tv_null_tips.setText("暂无\"" + startCity + "一" + text + "\"的线路");
                                        tv_msg.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_null_tips.setText("暂无\"" + text + "\"的线路");
                                    }
                                    ll_null.setVisibility(View.VISIBLE);
                                    recycler_view.setVisibility(View.GONE);
                                });
                            }
                        } else {
                            getActivity().runOnUiThread(() -> {
                                if (startCity != null) {
                                    tv_null_tips.setText("暂无\"" + startCity + "一" + text + "\"的线路");
                                    tv_msg.setVisibility(View.VISIBLE);
                                } else {
                                    tv_null_tips.setText("暂无\"" + text + "\"的线路");
                                }
                                ll_null.setVisibility(View.VISIBLE);
                                recycler_view.setVisibility(View.GONE);
                            });
                        }
                        break;
                }
            }
        };
    }

    /**
     * Changes only the tip text, not which view is visible, and uses the start city from the last
     * searchCity call.
     */
    public void setDataNullTips(String text) {
        if (startCity != null) {
            tv_null_tips.setText("暂无\"" + startCity + "一" + text + "\"的线路");
        } else {
            tv_null_tips.setText("暂无\"" + text + "\"的线路");
        }
    }

    /**
     * search city
     */
    public void searchCity(String keyWord, String startCity) {
        // keyWord is stored at once, so rows bound later are highlighted with the newest keyword,
        // including matches from a search queued earlier.
        this.startCity = startCity;
        this.keyWord = keyWord;
        // Old rows are cleared right away, so nothing stale shows during the 500 ms wait.
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        // An empty keyword schedules nothing, drops pending searches and leaves the list cleared.
        if (TextUtils.isEmpty(keyWord)) {
            mSearchHandler.removeMessages(WHATA_SEARCH);
        } else {
            // Earlier queued searches are not removed. Typing "a" then "ab" quickly runs both
            // searches in order, and the result of the second is what stays on screen.
            Message msg = Message.obtain();
            msg.what = WHATA_SEARCH;
            msg.obj = keyWord;
            mSearchHandler.sendMessageDelayed(msg, 500);
        }
    }

    /**
     * Needs initLoad to have run, since initLoad creates mSearchHandler. All queued searches are
     * removed before the looper quits, so none that is still waiting will run.
     */
    public void destroySearch() {
        mSearchHandler.removeCallbacksAndMessages(null);
        if (mSearchThread != null) {
            mSearchThread.quit();
        }
    }

    /**
     * Binds each row: the name with the keyword marked, plus the parent area in brackets when
     * there is one.
     */
    private class CityStationSelectAdapter extends MmRecyclerDefaultAdapter<SelectCityResult> {

        public CityStationSelectAdapter(Context mContext, List<SelectCityResult> list) {
            super(mContext, list);
        }

        @Override
        protected void bindItemViewData(final ViewHolder holder, final SelectCityResult data) {
            holder.setText(R.id.tv_name, CommonUtils.matcherSearchTitle(getResources().getColor(R.color.color_3f9cf9), data.name, keyWord));
            // A non-empty p_area_id shows p_area_name in brackets, for example "(X)". Otherwise
            // the label is hidden, which also clears it on a recycled row.
            if (!TextUtils.isEmpty(data.p_area_id)) {
                holder.setVisibility(R.id.tv_city_station_popup_parent, true);
                holder.setText(R.id.tv_city_station_popup_parent, "(" + data.p_area_name + ")");
            } else {
                holder.setVisibility(R.id.tv_city_station_popup_parent, false);
            }
        }

        @Override
        public int getAdapterLayoutId() {
            // Read on each call, so the care-mode row layout is used whenever the global display
            // mode is true.
            if (GlobalData.getInstance().getDisplayMode()) {
                return R.layout.adapter_city_station_popup_care_mode;
            } else {
                return R.layout.adapter_city_station_popup;
            }
        }
    }
}
