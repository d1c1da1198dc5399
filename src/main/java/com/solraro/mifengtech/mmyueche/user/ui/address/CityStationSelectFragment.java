/*
 * Filters a host-supplied list of cities or stations in the background as the user types, and
 * shows the matches with the typed text highlighted. The host sets the source list and item
 * listener, and initViews builds the list. initLoad starts the search thread; it must run before
 * searchCity or searchStation, because both post to mSearchHandler. Each search call cancels the
 * pending message of its kind and posts a new one after 500 ms. The handler filters mSourceList
 * with check and passes the result to setList, which updates the adapter on the UI thread.
 * destroySearch drops pending messages and stops the thread.
 */
package com.solraro.mifengtech.mmyueche.user.ui.address;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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
import com.solraro.mifengtech.mmyueche.user.model.response.TicketCityBaseResult;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketCityGetListSite;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketCityGetListStation;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CityStationSelectFragment extends DefaultFragment {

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
    /**
     * Holds TicketCityGetListStation items for city searches and TicketCityGetListSite items for
     * station searches; the handler casts it to the type that matches the message it receives.
     */
    private List<? extends TicketCityBaseResult> mSourceList;
    private RecyclerBaseAdapter.OnItemClickListener<TicketCityBaseResult> mOnItemClickListener;
    private String mCode;

    /**
     * The raw typed keys, kept for the empty-state tips and for highlighting; matching uses
     * lowercased copies.
     */
    private String startKey = null;
    private String endKey = null;
    private HandlerThread mSearchThread;
    private Handler mSearchHandler;

    /**
     * True after searchCity and false after searchStation; the adapter uses it to pick which key
     * to highlight.
     */
    private boolean isStart = false;

    public void setCode(String code) {
        this.mCode = code;
    }

    public void setOnItemClickListener(RecyclerBaseAdapter.OnItemClickListener<TicketCityBaseResult> listener) {
        this.mOnItemClickListener = listener;
    }

    public void setSourceList(List<? extends TicketCityBaseResult> sourceList) {
        this.mSourceList = sourceList;
    }

    /**
     * type 1 marks a city search and 2 a station search; any other value gives the generic tip.
     */
    private void setList(List<? extends TicketCityBaseResult> list, int type) {

        // Posted to the UI thread because the search handler calls this from its background
        // thread.
        getActivity().runOnUiThread(() -> {
            mAdapter.getList().clear();
            if (list != null && list.size() > 0) {
                ll_null.setVisibility(View.GONE);
                mAdapter.getList().addAll(list);

            } else {

                if (type == 1) {
                    tv_null_tips.setText("暂无\"" + startKey + "\"出发的线路");
                } else if (type == 2) {
                    // For example, startKey A and endKey B give the tip for route A-B, and the
                    // extra message line is shown.
                    tv_null_tips.setText("暂无\"" + startKey + "-" + endKey + "\"的线路");
                    tv_msg.setVisibility(View.VISIBLE);
                } else {
                    tv_null_tips.setText("暂无线路");
                }

                ll_null.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();

        });


    }

    @Override public int getFragmentLayoutId() {
        return R.layout.window_city_station_select;
    }

    @Override protected void initViews() {
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recycler_view.addItemDecoration(new LineItemDecoration(getContext(), 1,
                ScreenUtils.dip2px(getContext(), 1f), ResourceUtils.getColor(getContext(), R.color.color_line)));
        mAdapter = new CityStationSelectAdapter(getContext(), new ArrayList<>());
        recycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<TicketCityBaseResult>() {
            @Override public void onItemClick(View view, TicketCityBaseResult result) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, result);
                }
            }
        });
    }

    /**
     * Message codes for the search handler; each search method removes only messages with its own
     * code.
     */
    private final int START_STATION = 0;
    private final int END_STATION = 1;

    @Override protected void initLoad() {

        GlideUtils.loadImageGif(getActivity(), R.drawable.new_icon_bee_bs, iv_bee);

        //搜索线程
        mSearchThread = new HandlerThread("SearchThread");
        mSearchThread.start();
        // Filtering runs on the search thread's looper, so scanning the list does not block the UI
        // thread.
        mSearchHandler = new Handler(mSearchThread.getLooper()) {

            @Override public void handleMessage(Message msg) {
                switch (msg.what) {
                    case START_STATION:
                        // This lowercased local key shadows the field, which keeps the text as
                        // typed.
                        String startKey = ((String) msg.obj).toLowerCase();
                        // An empty or unset source list skips the search, leaving the previous
                        // results on screen.
                        if (mSourceList != null && mSourceList.size() > 0) {
                            List<TicketCityGetListStation> newList1 = new ArrayList<>();
                            for (TicketCityGetListStation station : (List<TicketCityGetListStation>) mSourceList) {
                                // A matching parent is listed together with all of its children;
                                // otherwise only its matching children are listed. For example, a
                                // non-matching parent with one matching child adds only that
                                // child.
                                if (check(station, startKey)) {
                                    newList1.add(station);
                                    List<TicketCityGetListStation> children = station.getStationList();
                                    if (children != null && children.size() > 0) {
                                        newList1.addAll(children);
                                    }
                                } else {
                                    List<TicketCityGetListStation> children = station.getStationList();
                                    if (children != null && children.size() > 0) {
                                        for (TicketCityGetListStation st : children) {
                                            if (check(st, startKey)) {
                                                newList1.add(st);
                                            }
                                        }
                                    }
                                }
                            }

                            // With no matches setList clears the previous results and shows the
                            // empty tip.
                            setList(newList1, 1);

                        }
                        break;
                    case END_STATION:
                        String endKey = ((String) msg.obj).toLowerCase();
                        List<TicketCityGetListSite> newList2 = new ArrayList<>();
                        // Each site is listed if it matches, and its sublist is scanned
                        // separately, so a matching parent does not pull in children that don't
                        // match.
                        for (TicketCityGetListSite site : (List<TicketCityGetListSite>) mSourceList) {
                            if (check(site, endKey)) {
                                newList2.add(site);
                            }

                            List<TicketCityGetListSite> sites = site.getSiteList();
                            if (sites != null && sites.size() > 0) {
                                for (TicketCityGetListSite cityGetListSite : sites) {
                                    if (check(cityGetListSite, endKey)) {
                                        newList2.add(cityGetListSite);
                                    }
                                }
                            }
                        }

                        setList(newList2, 2);
                        break;
                }
            }
        };

    }

    /**
     * Matches when the name contains the key as given, or when any non-null pinyin field contains
     * it after lowercasing; for example, key "bj" matches pinyin_short "BJ". name is read without
     * a null check, so every entry needs one.
     */
    private boolean check(TicketCityBaseResult base, String key) {
        if (base.name.contains(key)) {
            return true;
        }
        if (base.pinyin != null && base.pinyin.toLowerCase().contains(key)) {
            return true;
        }
        if (base.pinyin_short != null && base.pinyin_short.toLowerCase().contains(key)) {
            return true;
        }
        if (base.pinyin_full != null && base.pinyin_full.toLowerCase().contains(key)) {
            return true;
        }
        return false;
    }

    /**
     * Empties the shown list without changing the empty-state view.
     */
    public void clear() {
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Debounced city search: each call cancels the pending city search, so typing several
     * characters within 500 ms filters only the last text.
     */
    public void searchCity(String text) {
        mSearchHandler.removeMessages(START_STATION);
        isStart = true;
        startKey = text;
        // Empty text clears the list at once; the pending search was already removed above.
        if (TextUtils.isEmpty(text)) {
            this.clear();
        } else {

            Message m = Message.obtain();
            m.what = START_STATION;
            m.obj = text;
            mSearchHandler.sendMessageDelayed(m, 500);
        }
    }

    /**
     * Same debounce for station searches; startKey is stored only for the empty-state tip and is
     * not used for matching.
     */
    public void searchStation(String endKey, String startKey) {
        mSearchHandler.removeMessages(END_STATION);
        isStart = false;
        this.endKey = endKey;
        this.startKey = startKey;
        if (TextUtils.isEmpty(endKey)) {
            this.clear();
        } else {
            Message m = Message.obtain();
            m.what = END_STATION;
            m.obj = endKey;
            mSearchHandler.sendMessageDelayed(m, 500);
        }
    }

    /**
     * Once quit runs, messages posted to mSearchHandler are no longer handled.
     */
    public void destroySearch() {
        //销毁搜索线程
        mSearchHandler.removeCallbacksAndMessages(null);
        if (mSearchThread != null) {
            mSearchThread.quit();
        }
    }

    private class CityStationSelectAdapter extends MmRecyclerDefaultAdapter<TicketCityBaseResult> {

        public CityStationSelectAdapter(Context context, List<? extends TicketCityBaseResult> datas) {
            // The unchecked cast lets one list hold any TicketCityBaseResult subtype.
            super(context, (List<TicketCityBaseResult>) datas);
        }

        @Override protected void bindItemViewData(ViewHolder holder, TicketCityBaseResult data) {
            // The colour is reset on every bind because item views are reused.
            holder.setTextColor(R.id.tv_name, getResources().getColor(R.color.color_black));
            //设置搜索高亮
            holder.setText(R.id.tv_name, CommonUtils.matcherSearchTitle(getResources().getColor(R.color.color_FF9F29), data.name, isStart ? startKey : endKey));

            if (TextUtils.isEmpty(data.full_path)) {
                //局部刷新会有问题  会显示上次item的文字
                holder.setVisibility(R.id.tv_city_station_popup_parent, false);
            } else {
                holder.setVisibility(R.id.tv_city_station_popup_parent, true);
                holder.setText(R.id.tv_city_station_popup_parent, data.full_path);
            }
        }

        @Override public int getAdapterLayoutId() {
            return R.layout.adapter_city_station_popup;
        }
    }
}
