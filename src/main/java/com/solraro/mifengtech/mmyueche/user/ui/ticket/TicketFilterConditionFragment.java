/*
 * Shows a wheel of either departure stations or arrival sites for the bus ticket filter, depending
 * on the type argument. newInstance packs the query param and the type; initLoad unpacks them and
 * requests the station and site list once. The callback rebuilds mList, finds the entry that
 * matches the current filter, and initDataViews builds the wheel adapter starting on that entry.
 * The wheel's changing listener and the initial setup both write the chosen entry's obj into
 * selectedItem, which getSelectedItem returns to the caller.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.core.utils.ResourceUtils;
import com.common.core.widget.whellview.WheelView;
import com.common.core.widget.whellview.adapters.AbstractWheelTextListAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.http.task.TicketCommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.TicketClassesGetListParam2;
import com.solraro.mifengtech.mmyueche.user.model.response.FilterConditionResult;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketClassStationSiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车票筛选的出发车站（type 1）或到达站点（type 2）滚轮。getSelectedItem 的 obj 为滚轮当前的
 * TicketClassStationSiteResult.Station 或 Site
 */
public class TicketFilterConditionFragment extends DefaultFragment {

    /**
     * Any type other than 1 falls into the arrival-site branch of the request callback.
     */
    private static final int TYPE_DEPARTURE = 1;
    /**
     * Five rows are visible at once, and the current row is drawn in the middle.
     */
    private static final int SIZE_VISIBLE_ITEMS = 5;

    private WheelView wheelview;
    private TicketClassesGetListParam2 mParam;
    private int mType;
    /**
     * Filled only by the request callback, and cleared first so it always reflects one response.
     */
    private final List<FilterConditionResult> mList = new ArrayList<>();
    /**
     * This one object is reused and only its obj is updated, so callers that keep the reference
     * see later changes.
     */
    private final FilterConditionResult selectedItem = new FilterConditionResult();

    /**
     * The param must be Serializable to go into the arguments Bundle.
     */
    public static TicketFilterConditionFragment newInstance(TicketClassesGetListParam2 param, int type) {
        TicketFilterConditionFragment fragment = new TicketFilterConditionFragment();
        Bundle args = new Bundle();
        args.putSerializable("param", param);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_ticket_filter_condition;
    }

    @Override
    protected boolean isUserVisibleHint() {
        return true;
    }

    /**
     * Without arguments, mParam stays null and mType stays at its field default of 0, so the
     * arrival branch is used with no preselection.
     */
    @Override
    protected void initLoad() {
        wheelview = findViewById(R.id.wheelview);
        if (getArguments() != null) {
            mParam = (TicketClassesGetListParam2) getArguments().getSerializable("param");
            mType = getArguments().getInt("type", TYPE_DEPARTURE);
        }
        getStationSiteList();
    }

    private void getStationSiteList() {
        // The task is built with the class list activity's simple name as its argument.
        new TicketCommonServiceTask(TicketClassListActivity.class.getSimpleName()).getStationSiteListForTicket2(mParam,
                new ProgressResponseCallback<BaseResponse<TicketClassStationSiteResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<TicketClassStationSiteResult> response, int requestCode) {
                        // A null response or result returns early, leaving the wheel without an
                        // adapter and selectedItem.obj null.
                        if (response == null || response.getResult() == null) {
                            return;
                        }
                        TicketClassStationSiteResult result = response.getResult();
                        mList.clear();
                        // The default 0 puts the wheel on the first row when nothing matches.
                        int index = 0;
                        if (mType == TYPE_DEPARTURE) {
                            if (result.start_station_list != null) {
                                for (TicketClassStationSiteResult.Station station : result.start_station_list) {
                                    // 当前已按车站筛选时默认停在该车站
                                    if (mParam != null && mParam.start_area_type == 2 && station.station_id != null
                                            && station.station_id.equals(mParam.start_area_value)) {
                                        // The index is taken before the add, so it is the matching
                                        // row's own position; for example, a match on the third
                                        // station gives 2. If several rows match, the last one
                                        // wins.
                                        index = mList.size();
                                    }
                                    mList.add(createItem(station.station_id, station.station_name, station));
                                }
                            }
                        } else if (result.end_site_list != null) {
                            for (TicketClassStationSiteResult.Site site : result.end_site_list) {
                                // Arrival rows match by site_name rather than site_id, and only
                                // when end_area_type is 2.
                                if (mParam != null && mParam.end_area_type == 2 && site.site_name != null
                                        && site.site_name.equals(mParam.end_area_value)) {
                                    index = mList.size();
                                }
                                mList.add(createItem(site.site_id, site.site_name, site));
                            }
                        }
                        // Runs even when the chosen list was null, and initDataViews then returns
                        // at once.
                        initDataViews(index);
                    }
                });
    }

    private FilterConditionResult createItem(String id, String name, Object obj) {
        FilterConditionResult item = new FilterConditionResult();
        item.id = id;
        item.name = name;
        // obj keeps the original Station or Site, which is what the selection exposes.
        item.obj = obj;
        return item;
    }

    private void initDataViews(int index) {
        // An empty list leaves the wheel without an adapter and selectedItem.obj unchanged.
        if (mList.isEmpty()) {
            return;
        }
        AbstractWheelTextListAdapter<FilterConditionResult> adapter = new AbstractWheelTextListAdapter<FilterConditionResult>(getContext(), mList) {
            @Override
            protected CharSequence getItemText(FilterConditionResult item) {
                return item.name;
            }

            @Override
            public View getItem(int position, int viewPager, View cachedView, ViewGroup parent) {
                View view = super.getItem(position, viewPager, cachedView, parent);
                // Padding is applied only to newly created views, since a recycled view already
                // has it.
                if (cachedView == null) {
                    int px = DisplayUtil.dip2px(getContext(), 5);
                    view.setPadding(0, px, 0, px);
                }
                // 当前行黑色，其余灰色
                if (position == wheelview.getCurrentItem()) {
                    ((TextView) view).setTextColor(ResourceUtils.getColor(getContext(), R.color.black));
                }
                return view;
            }
        };
        adapter.setTextSize(18);
        adapter.setTextColor(ResourceUtils.getColor(getContext(), R.color.color_c9c9c9));
        wheelview.setViewAdapter(adapter);
        wheelview.setLineHeight(DisplayUtil.dip2px(getContext(), 1));
        wheelview.setLineColor(ResourceUtils.getColor(getContext(), R.color.new_text_color));
        wheelview.setVisibleItems(SIZE_VISIBLE_ITEMS);
        // Reads the wheel's current item rather than newValue, then redraws the wheel so the black
        // highlight follows the new row.
        wheelview.addChangingListener((wheel, oldValue, newValue) -> {
            selectedItem.obj = mList.get(wheel.getCurrentItem()).obj;
            wheel.invalidateWheel(false);
        });
        // Assigned directly as well as through the listener, because starting on the row already
        // current may not fire the changing listener.
        selectedItem.obj = mList.get(index).obj;
        wheelview.setCurrentItem(index);
    }

    /**
     * 从不为 null；车站列表到达前 obj 为 null
     */
    public FilterConditionResult getSelectedItem() {
        return selectedItem;
    }
}
