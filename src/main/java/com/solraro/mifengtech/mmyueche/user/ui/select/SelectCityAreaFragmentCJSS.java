/*
 * Shows a searchable list of AreaInfoResult items. searchCity clears the rows and queues the
 * keyword for a background HandlerThread, which 500 ms later matches it against the list given to
 * setSourceList and posts the matches or an empty-state tip to the UI thread. Items are matched on
 * area_name, pinyin, area_short and area_full, and are listed as they are, without copies.
 * setSelectType must be called before initLoad, which reads it once to show or hide tv_msg.
 * initViews creates the adapter and initLoad creates the handler, so both must run before
 * searchCity; destroySearch drops queued searches and stops the thread.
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
import com.common.core.utils.ResourceUtils;
import com.common.core.utils.ScreenUtils;
import com.common.core.widget.xrecyclerview.LineItemDecoration;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通区域
 */

public class SelectCityAreaFragmentCJSS extends DefaultFragment {

    /**
     * Message code that searchCity uses to queue a delayed search and that the handler acts on.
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

    private CityStationSelectAdapter mAdapter;
    private String mCode;
    /**
     * Read only in initLoad: 2 shows tv_msg and any other value hides it, so it must be set before
     * initLoad runs.
     */
    private int mSelectType;
    /**
     * Kept by reference and read on the search thread when each delayed search runs, so the list
     * set at that moment is the one searched.
     */
    private List<? extends AreaInfoResult> mSourceList;
    /**
     * May stay null; row clicks are then dropped.
     */
    private RecyclerBaseAdapter.OnItemClickListener<AreaInfoResult> mOnItemClickListener;
    /**
     * Started in initLoad. Its looper runs mSearchHandler, and destroySearch quits it.
     */
    private HandlerThread mSearchThread;
    private Handler mSearchHandler;
    /**
     * The latest keyword from searchCity; the adapter uses it to mark matches in each area name.
     */
    private String keyWord;
    /**
     * Set by each searchCity. When not null, the empty tip names it before the keyword.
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

    public void setOnItemClickListener(RecyclerBaseAdapter.OnItemClickListener<AreaInfoResult> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setSourceList(List<? extends AreaInfoResult> sourceList) {
        mSourceList = sourceList;
    }

    public void setSelectType(int selectType) {
        mSelectType = selectType;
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
        mAdapter = new CityStationSelectAdapter(getContext(), new ArrayList<AreaInfoResult>());
        recycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((view, item) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, item);
            }
        });
        // The listener makes the empty panel clickable, so taps on it are consumed and do not
        // reach the views beneath it.
        ll_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //解决穿透
            }
        });
    }

    @Override
    protected void initLoad() {
        // tv_msg is set only here; searches do not change it.
        if (mSelectType != 2) {
            tv_msg.setVisibility(View.GONE);
        } else {
            tv_msg.setVisibility(View.VISIBLE);
        }
        GlideUtils.loadImageGif(getActivity(), R.drawable.new_icon_bee, iv_bee);
        mSearchThread = new HandlerThread("SearchThread");
        mSearchThread.start();
        // handleMessage runs on the search thread, so every view change has to be posted to the UI
        // thread.
        mSearchHandler = new Handler(mSearchThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHATA_SEARCH:
                        // The pinyin, area_short and area_full fields are lower-cased before
                        // comparing, so they match in any case; area_name is compared as stored.
                        String text = ((String) msg.obj).toLowerCase();
                        // With a null or empty source list nothing is posted. The rows stay as
                        // searchCity cleared them, and the empty panel keeps its last visibility
                        // and tip.
                        if (mSourceList != null && mSourceList.size() > 0) {
                            List<AreaInfoResult> filters = new ArrayList<>();
                            for (AreaInfoResult selectCityResult : mSourceList) {
                                // All four fields are read without null checks, so each source
                                // item must have a non-null area_name, pinyin, area_short and
                                // area_full.
                                if (selectCityResult.area_name.contains(text) || selectCityResult.pinyin.toLowerCase().contains(text)
                                        || selectCityResult.area_short.toLowerCase().contains(text) || selectCityResult.area_full.toLowerCase().contains(text)) {
                                    filters.add(selectCityResult);
                                }
                            }
                            // filters is new on each run and becomes the adapter's list on the UI
                            // thread.
                            if (filters.size() > 0) {
                                getActivity().runOnUiThread(() -> {
                                    ll_null.setVisibility(View.GONE);
                                    recycler_view.setVisibility(View.VISIBLE);
                                    mAdapter.setList(filters);
                                    mAdapter.notifyDataSetChanged();
                                });
                            } else {
                                getActivity().runOnUiThread(() -> {
                                    // With start city "A" and keyword "b", the tip reads
                                    // 暂无"A一b"的线路. tv_msg is left as initLoad set it.
                                    if (startCity != null) {
                                        tv_null_tips.setText("暂无\"" + startCity + "一" + text + "\"的线路");
                                    } else {
                                        tv_null_tips.setText("暂无\"" + text + "\"的线路");
                                    }
                                    ll_null.setVisibility(View.VISIBLE);
                                    recycler_view.setVisibility(View.GONE);
                                });
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * Changes only the tip text, not visibility, and uses the start city from the last searchCity
     * call.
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
        // keyWord is stored before the delayed search runs, so every row bound afterwards is
        // highlighted with the newest keyword, even rows from a search queued earlier.
        this.startCity = startCity;
        this.keyWord = keyWord;
        // Clears the rows at once so stale matches do not show during the 500 ms wait.
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        // An empty keyword drops pending searches, schedules nothing and leaves the list cleared.
        if (!TextUtils.isEmpty(keyWord)) {
            Message msg = Message.obtain();
            msg.what = WHATA_SEARCH;
            msg.obj = keyWord;
            // Runs 500 ms later. Pending searches are not removed here, so every non-empty call is
            // searched, in order.
            mSearchHandler.sendMessageDelayed(msg, 500);
        } else {
            mSearchHandler.removeMessages(WHATA_SEARCH);
        }
    }

    /**
     * Needs initLoad to have run, since initLoad creates mSearchHandler. Queued searches are
     * removed before the looper quits, so none that is still waiting will run.
     */
    public void destroySearch() {
        mSearchHandler.removeCallbacksAndMessages(null);
        if (mSearchThread != null) {
            mSearchThread.quit();
        }
    }

    /**
     * Binds area rows with the keyword marked in area_name and the parent area in brackets when
     * p_area_id is set. It always uses the standard row layout.
     */
    private class CityStationSelectAdapter extends MmRecyclerDefaultAdapter<AreaInfoResult> {

        public CityStationSelectAdapter(Context mContext, List<AreaInfoResult> list) {
            super(mContext, list);
        }

        @Override
        protected void bindItemViewData(final ViewHolder holder, final AreaInfoResult data) {
            holder.setText(R.id.tv_name, CommonUtils.matcherSearchTitle(getResources().getColor(R.color.color_3f9cf9), data.area_name, keyWord));
            // The label is hidden when p_area_id is empty, which also clears a parent name left on
            // a recycled row.
            if (!TextUtils.isEmpty(data.p_area_id)) {
                holder.setVisibility(R.id.tv_city_station_popup_parent, true);
                holder.setText(R.id.tv_city_station_popup_parent, "(" + data.p_area_name + ")");
            } else {
                holder.setVisibility(R.id.tv_city_station_popup_parent, false);
            }
        }

        @Override
        public int getAdapterLayoutId() {
            return R.layout.adapter_city_station_popup;
        }
    }
}
