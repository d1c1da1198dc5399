/*
 * Lets the user pick an airport (modes 1 and 2) or a station (modes 3 and 4), and returns the pick
 * to the caller as the "selected_airport" extra with RESULT_OK. initLoad reads the mode, sets up
 * the grid, the search box and the location permission request, then asks the server for every
 * hub. When that reply arrives, originalList is filled and initLoadData builds a column of area
 * tabs headed by an "all" tab. filter searches originalList for an overlay of matching hubs. Apart
 * from that, a location fix requests hubs near the user and shows them in recommendRecyclerView.
 * Any of the three lists can end the activity with a result.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.CmLog;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.PudClassesListParam;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.InterCityCarFragment;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;

import java.util.ArrayList;
import java.util.List;

public class CityAirportAdapterSelectedActivity extends DefaultActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_cityairport_selected;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.recommendRecyclerView)
    RecyclerView recommendRecyclerView;
    /**
     * Created in initLoad before the grid's span lookup can run; the lookup calls it for every
     * position, so it must not be null once layout starts.
     */
    private CityAirportAdapter adapter = null;

    @BindView(R.id.ll_group_name_layout)
    LinearLayout ll_group_name_layout;

    @BindView(R.id.et_search_content)
    EditText et_search_content;


    @BindView(R.id.scroll_search)
    ScrollView scroll_search;

    @BindView(R.id.ll_search_item)
    LinearLayout ll_search_item;
    @BindView(R.id.ll_location_layout)
    LinearLayout ll_location_layout;

    /**
     * Holds every area group from the full hub list; the "全部" tab and an empty search key both
     * restore the grid from it, and filter searches only this list. The success callback appends
     * to it.
     */
    private List<CityAirportResult> originalList = new ArrayList<CityAirportResult>();

    /**
     * 1、2：机场选择
     * 3、4：车站选择
     */
    private int modeType = 1;
    /**
     * Sent to the server only in modes 2 and 4.
     */
    private String area_id;

    @Override
    public void initLoad() {
        // The callback is set before the permission request below, so that a granted permission
        // can start location updates with geoLocationObserver.
        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {
                CmLog.e("日志", "开启定位成功");
                MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver,2000);
            }

            @Override
            public void checkErrorTodo() {
                CmLog.e("日志", "开启定位失败");
            }
        });

        PermissionCheck.PermissionCheckCallback(1, this, "\"天府行\"请求获取\"位置\"权限，是否同意？用于获取当前定位城市。");

        // With no extra the mode is 1, airport selection.
        modeType = getIntent().getIntExtra("modeType", 1);
        if (modeType == 1 || modeType == 2) {
            et_search_content.setHint("输入城市或机场名称或拼音");
        } else {
            et_search_content.setHint("输入城市或车站名称或拼音");
        }

        area_id = getIntent().getStringExtra("area_id");
        // A mode outside 1 to 4 finishes the activity and returns before the adapter, the watcher
        // or the request exist; only the hint has been set by then.
        if (modeType == 1 || modeType == 2) {
            showNavTitleDefault("机场选择");
        } else if (modeType == 3 || modeType == 4) {
            showNavTitleDefault("车站选择");
        } else {
            finishActivity();
            return;
        }
        // Two columns: rows that the adapter reports as city positions span both columns as
        // full-width headers, and every other row takes one column, so hubs sit in pairs under
        // their city.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isCityPosition(position) ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);

        // Starts empty; the grid is filled by initLoadData once the full list arrives.
        adapter = new CityAirportAdapter(new ArrayList<CityAirportResult>());
        adapter.setOnAirportItemClickListener(new CityAirportAdapter.OnAirportItemClickListener() {
            @Override
            public void onAirportClick(AirportItem airport) {
                Intent intent = new Intent();
                intent.putExtra("selected_airport", airport);
                setResult(RESULT_OK, intent);
                finishWithAnim();
            }
        });
        recyclerView.setAdapter(adapter);

        // Only afterTextChanged does work: every edit, deletions included, reruns filter with the
        // whole text.
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String search = s.toString();
                filter(search);
            }
        });


        // The request type is the mode. area_id is attached only in modes 2 and 4; modes 1 and 3
        // leave the branch empty, so they always ask for every hub.
        PudClassesListParam param = new PudClassesListParam();
        param.type = modeType;
        if (!TextUtils.isEmpty(area_id)) {
            if (modeType == 1 || modeType == 3) {

            } else {
                param.area_id = area_id;
            }
        }
        pudAllTransportHub(param);
    }

    /**
     * 初始化加载数据
     *
     * @param list
     */
    private void initLoadData(List<CityAirportResult> list) {
        // Clearing the grid and the tabs first lets a rebuild start fresh. A null or empty list
        // leaves both empty and does not make recyclerView visible.
        adapter.clear();
        ll_group_name_layout.removeAllViews();
        if (list == null || list.size() == 0) {
            return;
        }
        // A synthetic "全部" entry with code "all" and no hubs is put at index 0 only so that it
        // becomes the first tab; it is removed again before the grid gets the list.
        CityAirportResult cityAirportResult = new CityAirportResult();
        cityAirportResult.area_name = "全部";
        cityAirportResult.area_code = "all";
        cityAirportResult.transport_list = null;
        list.add(0, cityAirportResult);
        for (int i = 0; i < list.size(); i++) {
            CityAirportResult airportResult = list.get(i);
            // Each entry, the synthetic one included, gets its own inflated tab with a text, a
            // background and an active indicator.
            final LinearLayout group_name_ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_cityairport_selected_group_name, null);
            final LinearLayout ll_group_name_item = group_name_ll.findViewById(R.id.ll_group_name_item);
            final TextView tv_group_name = group_name_ll.findViewById(R.id.tv_group_name);
            final ImageView iv_active = group_name_ll.findViewById(R.id.iv_active);
            // The indicator is a gradient drawable in the theme color with 5dp corner values, so
            // it follows the current theme.
            iv_active.setImageDrawable(GlobalData.getInstance().getGradientDrawable(0, DisplayUtil.dip2px(this, 5), DisplayUtil.dip2px(this, 5), 0, GlobalData.getInstance().getThemeColor()));
            tv_group_name.setText(airportResult.area_name);
            // A click first resets the previously highlighted tab, found through the three *Temp
            // fields, then highlights this tab and records it, so exactly one tab looks selected.
            ll_group_name_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ll_group_name_itemTemp != null) {
                        ll_group_name_itemTemp.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                    if (iv_activeTemp != null) {
                        iv_activeTemp.setVisibility(View.GONE);
                    }

                    iv_active.setVisibility(View.VISIBLE);
                    iv_activeTemp = iv_active;

                    ll_group_name_item.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    ll_group_name_itemTemp = ll_group_name_item;

                    // The tab is chosen by its shown text: "全部" restores the whole originalList,
                    // and any other tab shows a one-element list holding only its own area group.
                    if ("全部".equals(tv_group_name.getText().toString())) {
                        adapter.setData(originalList);
                    } else {
                        List<CityAirportResult> transportPorts = new ArrayList<>();
                        transportPorts.add(airportResult);
                        adapter.setData(transportPorts);
                    }


                    if (tv_group_name_temp != null) {
                        tv_group_name_temp.setTextColor(Color.parseColor("#000000"));
                    }
                    tv_group_name.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                    tv_group_name_temp = tv_group_name;
                }
            });
            // The first tab, the synthetic "all" one, starts selected. Seeding the *Temp fields
            // here lets the first click on another tab clear its highlight.
            if (i == 0) {
                tv_group_name.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                tv_group_name_temp = tv_group_name;
                iv_active.setVisibility(View.VISIBLE);
                ll_group_name_item.setBackgroundColor(Color.parseColor("#FFFFFF"));
                iv_activeTemp = iv_active;
                ll_group_name_itemTemp = ll_group_name_item;
            } else {
                ll_group_name_item.setBackgroundColor(Color.parseColor("#00000000"));
                iv_active.setVisibility(View.GONE);
            }
            ll_group_name_layout.addView(group_name_ll);
        }
        // Removing the synthetic entry means the grid shows only real groups, the same content as
        // originalList after the first load.
        list.remove(0);
        adapter.setData(list);

        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 关键字查询
     *
     * @param key
     */
    private void filter(String key) {

        // Typing before the full list has loaded does nothing, so the overlay stays hidden.
        if (originalList == null || originalList.size() == 0) {
            return;
        }

        // An empty key hides the overlay and puts the full list back in the grid.
        if (TextUtils.isEmpty(key)) {
            scroll_search.setVisibility(View.GONE);
            adapter.clear();
            adapter.setData(originalList);

            scroll_search.setVisibility(View.GONE);
        } else {
            // Results are rebuilt from scratch on each call, so old matches never pile up.
            ll_search_item.removeAllViews();

            FrameLayout.LayoutParams lp_scroll = (FrameLayout.LayoutParams) scroll_search.getLayoutParams();


            for (int i = 0; i < originalList.size(); i++) {
                CityAirportResult airportResult = originalList.get(i);
                // The match style of the overlay (10dp top margin, no padding, white) is applied
                // here and may be replaced below if nothing matches.
                lp_scroll.setMargins(0, DisplayUtil.dip2px(this, 10), 0, 0);
                scroll_search.setPadding(0, 0, 0, 0);
                scroll_search.setLayoutParams(lp_scroll);
                scroll_search.setBackgroundColor(Color.parseColor("#FFFFFF"));

                if (airportResult != null) {
                    for (int k = 0; k < airportResult.transport_list.size(); k++) {

                        final AirportItem airport = airportResult.transport_list.get(k);
                        // Uses a plain String.contains on the hub name only, so it is
                        // case-sensitive and ignores the area name. For example, key "东" matches
                        // every hub whose name contains that character.
                        if (airport.transport_hub_name.contains(key)) {
                            final LinearLayout search_ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_search_airport, null);
                            // Choosing a search result returns it exactly as a click in the grid
                            // does.
                            search_ll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.putExtra("selected_airport", airport);
                                    setResult(RESULT_OK, intent);
                                    finishWithAnim();
                                }
                            });
                            TextView airport_name = search_ll.findViewById(R.id.airport_name);
                            airport_name.setText(airport.transport_hub_name);

                            ll_search_item.addView(search_ll);
                        }
                    }
                }

            }
            // With no match, a reminder view names the key. Modes 1 and 3 say there are no
            // departing routes and modes 2 and 4 say no arriving routes. The overlay then switches
            // to no margin, 20dp top padding and a grey background.
            if (ll_search_item.getChildCount() == 0) {
                CommonRemindView emptyView = new CommonRemindView(getActivity());
                if (modeType == 1 || modeType == 3) {
                    emptyView.setText("暂无\"" + key + "\"出发的线路");
                } else {
                    emptyView.setText("暂无\"" + key + "\"到达的线路");
                }
                emptyView.setImageResId(R.mipmap.new_icon_data_null_tips);
                ll_search_item.addView(emptyView);
                lp_scroll.setMargins(0, 0, 0, 0);
                scroll_search.setLayoutParams(lp_scroll);
                scroll_search.setPadding(0, DisplayUtil.dip2px(this, 20), 0, 0);
                scroll_search.setBackgroundColor(Color.parseColor("#F2F2F2"));
            }
            // The overlay is shown both with matches and with the empty reminder, and it covers
            // the grid until the key is cleared.
            scroll_search.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 滚动到指定城市
     */
    private void scrollToCity(String letter) {
        // The adapter returns -1 when no city matches the letter, and that case gives a toast in
        // place of a scroll.
        int position = adapter.getPositionForCity(letter);
        if (position != -1) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(this) {
                @Override
                protected int getVerticalSnapPreference() {
                    // SNAP_TO_START stops the smooth scroll with the target row at the top of the
                    // list, not just somewhere on screen.
                    return SNAP_TO_START;
                }
            };
            scroller.setTargetPosition(position);
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.startSmoothScroll(scroller);
        } else {
            Toast.makeText(this, "未找到该城市", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取全部机场/车站列表及城市
     */
    private void pudAllTransportHub(PudClassesListParam param) {
        // The task is tagged with InterCityCarFragment's simple name and sends the request built
        // in initLoad.
        new InterCityCarTask(InterCityCarFragment.class.getSimpleName()).pudAllTransportHub(param, new ResponseCallback<BaseResponse<CityAirportResult>>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(BaseResponse<CityAirportResult> response, int requestCode) {
                // 数据加载完成后刷新列表
                if (response.result != null) {
                    // A null result adds nothing, and initLoadData then treats it as an empty
                    // list.
                    originalList.addAll(response.result);
                }
                initLoadData(response.result);
            }

            @Override
            public void onError(ResponseException error, int requestCode) {
                // On failure only a toast is shown; the grid and the tabs stay empty and the
                // search does nothing.
                showToast(error.getResult_msg());
            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }

    /**
     * These three point at the views of the tab that is currently highlighted. initLoadData seeds
     * them with the first tab and each tab click swaps them.
     */
    private TextView tv_group_name_temp;
    private LinearLayout ll_group_name_itemTemp;
    private ImageView iv_activeTemp;

    /**
     * Fixes that are null, have no location or have latitude 0 are ignored. The first usable fix
     * stops further updates, so the recommendation request runs once per fix that gets through.
     */
    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
            if (tencentGeoLocation == null || tencentGeoLocation.getLocation() == null
                    || tencentGeoLocation.getLocation().getLatitude() == 0) {
                return;
            }
            Location location = new Location(tencentGeoLocation.getLocation());
            MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
            // The fix's ad code is saved as the last city code before the recommendation request.
            GlobalData.getInstance().saveLastCityCode(location.getAdCode());
            // The position string puts longitude first, as "longitude,latitude".
            pudRecommendTransportHub(location.getAdCode(), location.getLongitude() + "," + location.getLatitude(), location.getCity());
        }
    };

    /**
     * 获取当前定位点推荐机场/车站
     */
    private void pudRecommendTransportHub(String adCode, String lan_lon, String city) {

        PudClassesListParam param = new PudClassesListParam();
        param.type = modeType;
        // The recommendation request uses the located ad code and coordinates, not the area_id
        // from the intent.
        param.area_code = adCode;
        param.lon_lat = lan_lon;

        new InterCityCarTask(InterCityCarFragment.class.getSimpleName()).pudRecommendTransportHub(param, new ResponseCallback<BaseResponse<AirportItem>>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(BaseResponse<AirportItem> response, int requestCode) {
                // Only a non-empty reply builds the two-column recommendation grid and makes
                // ll_location_layout visible. An empty reply or an error leaves that section's
                // visibility unchanged.
                if (response.result != null && response.result.size() > 0) {
                    final PudRecommendAdapter recommendAdapter = new PudRecommendAdapter(CityAirportAdapterSelectedActivity.this.getActivity(), response.result, city);
                    recommendRecyclerView.setAdapter(recommendAdapter);
                    recommendRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    recommendAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<AirportItem>() {
                        @Override
                        public void onItemClick(View view, AirportItem item) {
                            Intent intent = new Intent();
                            intent.putExtra("selected_airport", item);
                            setResult(RESULT_OK, intent);
                            finishWithAnim();
                        }
                    });
                    ll_location_layout.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onError(ResponseException error, int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here also covers the case where no usable fix ever came, so the observer is not
        // left registered after the activity is gone.
        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
    }
}
