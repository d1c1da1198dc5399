/*
 * Lets the user pick a boarding or drop-off address for a trip and hands it back to the caller.
 * initLoad reads a ClassesInfoResult and a request type from the launching Intent, and uses the
 * trip's area type to choose between a keyword-search mode and a fixed site-list mode. Sites and
 * preferred addresses are put into one list that the adapter shares. In search mode, each
 * non-empty edit of the keyword field runs a Tencent place search in the shown city and replaces
 * that list. Tapping a row returns the chosen AddressItemEntity under RESULT_SITE_DATA and closes
 * the screen. PtInPolygon is a standalone point-in-polygon test.
 */
package com.solraro.mifengtech.mmyueche.user.ui.express;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.UMengUtils;
import com.solraro.mifengtech.mmyueche.user.model.AddressItemEntity;
import com.solraro.mifengtech.mmyueche.user.model.LatLonPointEntity;
import com.solraro.mifengtech.mmyueche.user.model.TencentConfigResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter.SiteAddressAdapter;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class CJSSAddressSearchActivity extends DefaultActivity {
    /**
     * Intent extra key for the ClassesInfoResult; initLoad reads fields of it with no null check,
     * so every caller must supply it.
     */
    public static final String DATA_KEY = "data.key";

    public static final String REQUEST_DEFAULT_LATLNG = "default_latlng";
    /**
     * Extra key for the request type; initLoad treats any value other than
     * REQUEST_CODE_SITE_TYPE_GETON, including a missing extra read as 0 only if set otherwise, as
     * the drop-off case.
     */
    public static final String REQUEST_CODE_SITE_TYPE = "REQUEST_CODE_SITE_TYPE";
    public static final int REQUEST_CODE_SITE_TYPE_GETON = 0;
    public static final int REQUEST_CODE_SITE_TYPE_GETOFF = 1;
    public static final String RESULT_SITE_DATA = "result_site_data";
    /**
     * Door mode is chosen when the relevant area type equals 2; it enables the search bar, keyword
     * search, search history, the pull-refresh listener and the result on Back.
     */
    public static final String ROUTE_TYPE_DOOR = "route_type_door";
    public static final String ROUTE_TYPE_MULTIPOINT = "route_type_Multipoint";


    @BindView(R.id.xrv_stroke_show)
    XRecyclerView mRecyclerView;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.et_key)
    EditText et_key;
    @BindView(R.id.crv_city_select_no_data)
    CommonRemindView mCommonRemindView;

    /**
     * Starts empty and is set once in initLoad; every later mode check compares it against
     * ROUTE_TYPE_DOOR or ROUTE_TYPE_MULTIPOINT.
     */
    private String route_type_value = "";
    private int mRequestType;

    /**
     * The same instance is handed to SiteAddressAdapter, so the code changes rows by mutating this
     * list and then calling notifyDataSetChanged; 3 is only the initial capacity.
     */
    private List<AddressItemEntity> list = new ArrayList<>(3);

    private SiteAddressAdapter mAdapter;
    private ClassesInfoResult mStrokeBean;

    /**
     * Icon for the right-hand title action, chosen by request type in initLoad.
     */
    int resId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cjss_address_search;
    }

    @Override
    public void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);
    }

    @Override
    public void initLoad() {
        mStrokeBean = (ClassesInfoResult) getIntent().getSerializableExtra(DATA_KEY);

        // A missing extra defaults to 0, so the screen then acts as the boarding picker.
        mRequestType = getIntent().getIntExtra(REQUEST_CODE_SITE_TYPE, 0);
        String title = "";
        if (mRequestType == REQUEST_CODE_SITE_TYPE_GETON) {
            // Any start_area_type other than 2 falls into multipoint mode.
            route_type_value = mStrokeBean.start_area_type == 2 ? ROUTE_TYPE_DOOR : ROUTE_TYPE_MULTIPOINT;
            title = "出发地";
            resId = R.mipmap.icon_select_map;
        } else {
            title = "目的地";
            route_type_value = mStrokeBean.end_area_type == 2 ? ROUTE_TYPE_DOOR : ROUTE_TYPE_MULTIPOINT;
            resId = R.mipmap.icon_select_map_red;
        }
        showNavTitleDefault(title);
        // Multipoint mode hides the search bar and disables pull and load-more.
        if (ROUTE_TYPE_DOOR.equals(route_type_value)) {
            ll_search.setVisibility(View.VISIBLE);
        } else {
            ll_search.setVisibility(View.GONE);
            mRecyclerView.setPullRefreshEnabled(false);
            mRecyclerView.setLoadingMoreEnabled(false);
        }

        // When the extra is missing or empty, the city of the last known location is shown
        // instead; tv_city's text later scopes every keyword search.
        String city = getIntent().getStringExtra("city");
        if (TextUtils.isEmpty(city)) {
            city = getMmApplication().getLocationManager().getLastLocation().getCity();
        }
        tv_city.setText(city);

        et_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field neither searches nor clears, so the last results stay on screen
                // after the text is deleted.
                if (s != null && !"".equals(s.toString())) {
                    doSearchQuery(s.toString());
                }
            }
        });

        if (ROUTE_TYPE_DOOR.equals(route_type_value)) {
            // In door mode the right-hand title action only closes the screen and sets no result
            // of its own.
            showNavTitleRight(title, resId, view -> {
                finishWithAnim();
            });
        }
        if (ROUTE_TYPE_MULTIPOINT.equals(route_type_value)) {
            for (SiteResult element : mStrokeBean.site_list) {
                String time = null;
                if (mRequestType == REQUEST_CODE_SITE_TYPE_GETON) {
                    if (element.site_type == 1) {
                        if (!"1".equals(element.sort) && !TextUtils.isEmpty(element.send_time)) {
                            time = "约" + element.send_time;
                        }
                    } else {
                        continue;
                    }
                } else {
                    if (element.site_type == 2) {
                        time = "";
                    } else {
                        continue;
                    }
                }
                AddressItemEntity addressItemEntity = new AddressItemEntity();
                addressItemEntity.setTitle(element.site_name);
                addressItemEntity.setSnippet(element.site_address);
                // Drop-off rows always get the empty string here, because their time was set to ""
                // rather than null.
                addressItemEntity.setTime(time != null ? time : (TextUtils.isEmpty(element.send_time) ? "" : element.send_time));
                // LatLonPointEntity takes latitude first, then longitude.
                addressItemEntity.latLonPoint = new LatLonPointEntity(Double.valueOf(element.site_latitude), Double.valueOf(element.site_longitude));
                list.add(addressItemEntity);
            }
        }

        mAdapter = new SiteAddressAdapter(this, list, route_type_value, mRequestType);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // In door mode the pick is saved to search history first. Preferred rows then log an
        // analytics event chosen by type 1 or 2. Every click ends with RESULT_OK and the item.
        mAdapter.setOnItemClickListener((view, data) -> {
            if (ROUTE_TYPE_DOOR.equals(route_type_value)) {
                GlobalData.getInstance().saveSearchHistory(data);
            }
            if (data.isPreferred) {
                if (data.type != null && data.type == 1) {
                    UMengUtils.UMengEventClick("推荐上车点按钮", "出发地地图搜索", "顶部");
                } else if (data.type != null && data.type == 2) {
                    UMengUtils.UMengEventClick("推荐下车点按钮", "目的地地图搜索", "顶部");
                }
            }

            Intent intent = new Intent();
            intent.putExtra(RESULT_SITE_DATA, data);
            setResult(Activity.RESULT_OK, intent);
            finishWithAnim();
        });

        if (ROUTE_TYPE_DOOR.equals(route_type_value)) {
            // onRefresh waits three seconds on a worker thread, then posts message 1;
            // handleMessage then ends the refresh on the handler's thread.
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    new Thread(() -> {
                        try {
                            Thread.sleep(3000);
                            mHandler.sendEmptyMessage(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }).start();
                }

                @Override
                public void onLoadMore() {

                }
            });
        }

        // Request type 0 maps to preferred type 1 and any other type to 2. Matching preferred
        // addresses are appended after the fixed sites already in the list.
        if (mStrokeBean.preferred_address != null && mStrokeBean.preferred_address.size() > 0) {
            int type = mRequestType == 0 ? 1 : 2;
            for (ClassesInfoResult.PreferredAddress element : mStrokeBean.preferred_address) {
                if (element.type == type) {
                    AddressItemEntity addressItemEntity = new AddressItemEntity();
                    addressItemEntity.setTitle(element.name);
                    addressItemEntity.isPreferred = true;
                    addressItemEntity.type = type;
                    addressItemEntity.setSnippet(element.address);
                    addressItemEntity.latLonPoint = new LatLonPointEntity(new Double(element.latitude), new Double(element.longitude));
                    list.add(addressItemEntity);
                }
            }
            if (list != null && list.size() > 0) {
                mAdapter.notifyDataSetChanged();
            }
        }
        // This empty-state view is shown only by doSearchQuery, and only when a search returns no
        // rows.
        mCommonRemindView.setImageResId(R.mipmap.new_icon_data_null_tips);
        mCommonRemindView.setText("暂时没有数据");
        mCommonRemindView.setBold(this);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 1, from the refresh thread, is the only one handled here.
        if (msg.what == 1) {
            mRecyclerView.refreshComplete();
        }
    }

    @Override
    public void onBackPressed() {
        if (ROUTE_TYPE_DOOR.equals(route_type_value)) {
            Intent intent = new Intent();
            // In door mode, Back still reports success with Activity.RESULT_OK. The
            // result carries an empty AddressItemEntity, so the caller must handle an entry with
            // no title or point.
            intent.putExtra(RESULT_SITE_DATA, new AddressItemEntity());
            setResult(Activity.RESULT_OK, intent);
        }
        finishWithAnim();
    }

    /** Sequence number of the most recently started keyword search. */
    private int mSearchSeq;

    /**
     * Returns silently when no Tencent config is stored. A new TencentSearch is built on each
     * call. autoExtend(false) keeps results inside the city shown in tv_city.
     */
    protected void doSearchQuery(String keyword) {
        TencentConfigResult config = GlobalData.getInstance().getTencentConfigPage();
        if (config == null) {
            return;
        }
        TencentSearch tencentSearch = new TencentSearch(this, config.key, config.secretKey);
        SearchParam.Region region = new SearchParam.Region(tv_city.getText().toString().trim()).autoExtend(false);
        SearchParam searchParam = new SearchParam(keyword, region);
        // Each call takes the next number, and a reply is applied only if it still matches. If
        // search 1 answers after search 2, the test 1 != 2 drops the older reply.
        final int seq = ++mSearchSeq;
        tencentSearch.search(searchParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (null == baseObject || seq != mSearchSeq) {
                    return;
                }
                SearchResultObject searchResultObject = (SearchResultObject) baseObject;
                if (null == searchResultObject.data) {
                    return;
                }
                // Clearing also removes any fixed sites or preferred addresses, because all of
                // them share this list.
                list.clear();
                for (SearchResultObject.SearchResultData data : searchResultObject.data) {
                    AddressItemEntity addressItemEntity = new AddressItemEntity(data);
                    list.add(addressItemEntity);
                }
                mAdapter.notifyDataSetChanged();
                // An empty data array hides the list and shows the empty-state view; non-empty
                // results swap them back.
                if (null == list || list.size() <= 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mCommonRemindView.setVisibility(View.VISIBLE);
                } else {
                    mCommonRemindView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int i, String error, Throwable throwable) {
            }
        });
    }

    // Ray casting: the point is inside when the number of crossed edges is odd.
    public static boolean PtInPolygon(LatLng p, List<LatLng> ptPolygon) {
        // Longitude acts as x and latitude as y, and the ray points toward increasing latitude; an
        // empty polygon makes no crossings and returns false.
        int nCross = 0;
        for (int i = 0; i < ptPolygon.size(); i++) {
            LatLng p1 = ptPolygon.get(i);
            // The modulo wraps the last vertex back to the first, closing the polygon.
            LatLng p2 = ptPolygon.get((i + 1) % ptPolygon.size());
            // An edge with equal longitudes runs parallel to the ray and would divide by zero
            // below.
            if (p1.longitude == p2.longitude){
                     continue;
            }
            // The half-open range [min, max) counts a vertex shared by two edges only once.
            if (p.longitude < Math.min(p1.longitude, p2.longitude) || p.longitude >= Math.max(p1.longitude, p2.longitude)){
                     continue;
             }
            // 求解 y = p.x 与 p1 - p2 的交点
             double x = (p.longitude - p1.longitude) *(p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;
             // For the square with corners at latitude and longitude 0 and 2, the point (1, 1)
             // crosses only the edge at latitude 2, because x = 2 > 1; the single crossing means
             // inside.
             if (x > p.latitude){
                     nCross++;
             }
        }
         return (nCross % 2 == 1);
    }
}
