/*
 * Lets the user search for an address by keyword and sends the chosen one back as a broadcast.
 * Each edit of the keyword field starts a Tencent place search limited to the region named by the
 * city label. The reply replaces the shared list that the adapter displays, or an empty-state view
 * is shown when nothing came back. A city picker dialog changes that label and stores the picked
 * code as its tag. Choosing a row turns the entry into a SiteResult, closes
 * AddressSelectionActivity, broadcasts the result as JSON and finishes this screen.
 */
package com.solraro.mifengtech.mmyueche.user.ui.reporting;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.manager.AppManager;
import com.common.core.utils.CmLog;
import com.common.core.utils.JsonUtils;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.AddressItemEntity;
import com.solraro.mifengtech.mmyueche.user.model.CityResult;
import com.solraro.mifengtech.mmyueche.user.model.TencentConfigResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 地址搜索
 */
public class AddressSearchActivity extends DefaultActivity {
    public static final String DATA_KEY = "data.key";
    @BindView(R.id.xrv_stroke_show)
    XRecyclerView mRecyclerView;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.et_key)
    EditText et_key;
    @BindView(R.id.iv_area_type)
    ImageView iv_area_type;
    @BindView(R.id.iv_area_fold)
    ImageView iv_area_fold;
    @BindView(R.id.ll_hot_city)
    LinearLayout ll_hot_city;
    @BindView(R.id.warpLayout)
    WarpLinearLayout warpLayout;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.crv_city_select_no_data)
    CommonRemindView mCommonRemindView;

    private AddressSearchAdapter mAdapter;
    /**
     * Shared with mAdapter, which displays this list directly, so every change here is followed by
     * notifyDataSetChanged. The 3 is only an initial capacity.
     */
    private List<AddressItemEntity> list = new ArrayList<>(3);
    /**
     * Read from the starting intent, 0 when absent, and copied into every SiteResult sent back.
     */
    int requestCode;
    /**
     * 城市码
     */
    private String currentAreaCode = null;
    private String selectedAreaCode = null;

    @Override
    public void initLoad() {
        showNavTitleDefault("地址搜索");
        String areaCode = getIntent().getStringExtra("area_code");
        String cityName = getIntent().getStringExtra("city");
        requestCode = getIntent().getIntExtra("requestCode", 0);
        if (!TextUtils.isEmpty(cityName)) {

        }
        // currentAreaCode is replaced only when the "area_code" extra is non-empty; otherwise it
        // stays null.
        if (!TextUtils.isEmpty(areaCode)) {
            currentAreaCode = areaCode;
        }
        // The label always starts with this fixed text and no tag. Until a city is picked, the
        // search region is this text, and results without their own city code carry no city_code.
        tv_city.setText("全国");
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow icon points up while the dialog is open. It is set back down both when
                // a city is chosen and when the dialog closes.
                CitySelectorDialogFragment fragment = CitySelectorDialogFragment.newInstance(null);
                fragment.setmOnCitySelectedListener(new CitySelectorDialogFragment.OnCitySelectedListener() {
                    @Override
                    public void onCitySelected(CityResult cityResult) {
                        // Only a different city updates the label and its tag. Clearing the
                        // keyword then fires the text watcher with empty text, which empties the
                        // results, so hits from the previous region are not left on screen.
                        if (!tv_city.getText().toString().equals(cityResult.city)) {
                            tv_city.setText(cityResult.city);
                            tv_city.setTag(cityResult.code);
                            et_key.setText("");
                            iv_area_fold.setImageResource(R.mipmap.icon_hotel_triangle_bottom);
                        }
                    }

                    @Override
                    public void close() {
                        iv_area_fold.setImageResource(R.mipmap.icon_hotel_triangle_bottom);
                    }
                });
                fragment.show(getSupportFragmentManager(), "citySelectorDialogFragment");
                iv_area_fold.setImageResource(R.mipmap.icon_hotel_triangle_up);
            }
        });
        tv_city.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.VISIBLE);
        et_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty edit starts a new search, so typing "abc" issues three requests;
                // the sequence check in doSearchQuery keeps only the newest reply.
                if (s != null && !"".equals(s.toString())) {
                    doSearchQuery(s.toString());
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                    // Empty text clears the list but does not change which of the list or the
                    // empty-state view is visible.
                    list.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mAdapter = new AddressSearchAdapter(this, list);
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh and load-more are off, so the list only ever shows the single batch from
        // the latest search.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The result's city name and code come from the search hit when it carried an area code,
        // which doSearchQuery fills from ad_info. Otherwise they fall back to the label text and,
        // if a city was picked, the code in the label's tag.
        mAdapter.setOnItemClickListener((view, entity) -> {
            Intent intent = new Intent();
            SiteResult result = new SiteResult();
            result.site_id = entity.site_id;
            result.name = entity.name;
            result.lon_lat = entity.lon_lat;
            result.requestCode = requestCode;
            if(entity.cityCode!=null){
                result.cityName = entity.cityName;
                result.city_code = entity.cityCode;
            }else {
                result.city_name = tv_city.getText().toString();
                if (tv_city.getTag() != null) {
                    result.city_code = tv_city.getTag().toString();
                }
            }

            intent.putExtra("siteResult", JsonUtils.objectToStr(result));
            // AddressSelectionActivity is closed through AppManager before the broadcast is sent,
            // and this screen finishes last.
            AppManager.getAppManager().finishActivity(AddressSelectionActivity.class);
            sendBroadcastWithParams(result);
            finishWithAnim();
        });
        mCommonRemindView.setImageResId(R.mipmap.icon_ticket_item_empty);
        mCommonRemindView.setText("暂时没有数据");
        mCommonRemindView.setBold(this);
    }

    @OnClick({R.id.iv_clear})
    public void onClick(View view) {
        // Only the clear button is routed here. Setting the text to empty also triggers the
        // watcher's empty branch.
        switch (view.getId()) {
            case R.id.iv_clear:
                et_key.setText("");
                list.clear();
                mAdapter.notifyDataSetChanged();
                iv_clear.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detection_address_search;
    }

    /** Sequence number of the most recently started keyword search. */
    private int mSearchSeq;

    /**
     * 开始搜索地址
     * @param key 搜索关键字
     */
    protected void doSearchQuery(String key) {
        // Without a Tencent config no request is made, and the current list stays as it is.
        TencentConfigResult configResult = GlobalData.getInstance().getTencentConfigPage();
        if (configResult == null) {
            return;
        }
        TencentSearch tencentSearch = new TencentSearch(this,  configResult.key, configResult.secretKey);
        // autoExtend(false) limits the search to the region named by the label text.
        SearchParam.Region region = new SearchParam.Region(tv_city.getText().toString().trim()).autoExtend(false);
        SearchParam searchParam = new SearchParam(key, region);
        searchParam.subPois(true);
        searchParam.subTitleFormat(true);
        // Each call takes the next number, and its reply is used only if no later search has
        // started. With searches 1 and 2 in flight, a late reply to 1 sees mSearchSeq at 2 and is
        // dropped.
        final int seq = ++mSearchSeq;
        tencentSearch.search(searchParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (baseObject == null || seq != mSearchSeq) {
                    return;
                }
                SearchResultObject object = (SearchResultObject) baseObject;
                // A reply with null data is ignored too, leaving the previous results on screen.
                if (object.data == null) {
                    return;
                }
                list.clear();
                for (SearchResultObject.SearchResultData data : object.data) {
                    AddressItemEntity entity = new AddressItemEntity();
                    entity.name = data.title;
                    // lon_lat puts longitude first: a hit at latitude 30.5, longitude 114.3
                    // becomes "114.3,30.5". On the next line the int cast truncates distance, so
                    // 12.9 becomes 12.
                    entity.lon_lat = data.latLng.longitude + "," + data.latLng.latitude;
                    entity.address = data.address;
                    entity.distance = (int) data.distance;
                    // Hits without ad_info keep a null cityCode, which makes a row click fall back
                    // to the city label.
                    if (data.ad_info != null) {
                        entity.cityName = data.ad_info.city;
                        entity.cityCode = data.ad_info.adcode;
                    }
                    list.add(entity);
                }
                mAdapter.notifyDataSetChanged();
                // An empty reply hides the list and shows the remind view; any hits bring the list
                // back.
                boolean isShowRemind = list == null || list.size() == 0;
                if (isShowRemind) {
                    mRecyclerView.setVisibility(View.GONE);
                    mCommonRemindView.setVisibility(View.VISIBLE);
                } else {

                    mCommonRemindView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
            }
        });
    }

    /**
     * Reverse-geocodes a point with a 500 radius for nearby POIs. When the reply names a city, it
     * is shown in the city label. A missing result, ad_info or city leaves the label unchanged,
     * and failures are only logged.
     */
    private void getAddress(LatLng location) {
        TencentConfigResult configResult = GlobalData.getInstance().getTencentConfigPage();
        if (configResult == null) {
            return;
        }
        TencentSearch tencentSearch = new TencentSearch(this, configResult.key, configResult.secretKey);
        Geo2AddressParam geo2AddressParam = new Geo2AddressParam(location).getPoi(true).setPoiOptions(
                new Geo2AddressParam.PoiOptions().setRadius(500).setPolicy(2));
        tencentSearch.geo2address(geo2AddressParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (baseObject == null) {
                    return;
                }
                Geo2AddressResultObject object = (Geo2AddressResultObject) baseObject;
                Geo2AddressResultObject.ReverseAddressResult result = object.result;
                if (result != null && result.ad_info != null) {
                    String cityName = object.result.ad_info.city;
                    if (cityName != null) {
                        tv_city.setText(cityName);
                        tv_city.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                CmLog.e("test", "error code:" + i + ", msg:" + s);
            }
        });
    }

    /**
     * A receiver gets the result by reading the "json" extra of this action and parsing it as a
     * SiteResult. A null result sends nothing.
     */
    private void sendBroadcastWithParams(SiteResult data) {
        if (data == null) {
            return;
        }
        Intent intent = new Intent("broadcast_action_selected_address");
        intent.putExtra("json", JsonUtils.objectToStr(data));
        CmLog.e("日志", "json = " + JsonUtils.objectToStr(data));
        sendBroadcast(intent);
    }
}
