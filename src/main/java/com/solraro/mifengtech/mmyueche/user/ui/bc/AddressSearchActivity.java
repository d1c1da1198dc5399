/*
 * Lets the user pick a site or address and reports the pick to the rest of the app by broadcast.
 * Results come from one of two sources: a server list of sites for an area code, or a Tencent
 * place search limited to the city shown in tv_city. initLoad wires everything. All loaders refill
 * the same list that the adapter reads, and tv_city's text and tag carry the current city name and
 * area code. The city dialog, hot-area chips and keyword box change that shared state. When an
 * item is tapped, its fields plus that state become a SiteResult, which is broadcast before the
 * screen closes.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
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
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.BcTask;
import com.solraro.mifengtech.mmyueche.user.model.AddressItemEntity;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.CityResult;
import com.solraro.mifengtech.mmyueche.user.model.TencentConfigResult;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaInfoResult;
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
 * 地址搜索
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
    @BindView(R.id.iv_area_fold)
    ImageView iv_area_fold;
    @BindView(R.id.iv_area_type)
    ImageView iv_area_type;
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
     * The adapter keeps a reference to this list from initLoad onward, so every reload clears and
     * refills it in place rather than replacing it; the capacity of 3 is only a sizing hint.
     */
    private List<AddressItemEntity> list = new ArrayList<>(3);
    /**
     * Read once from the launching intent, defaulting to 0. It picks the icon and gates whether
     * site lists load for codes 101, 103, 104 and 105, and it is copied into each SiteResult.
     */
    int requestCode;
    /**
     * The hot-area chip currently drawn in the theme color, or null when none is highlighted.
     */
    TextView currentTextView;
    /**
     * Area code from the launching intent, set only when it was non-empty and the request code is
     * one of the four. Deselecting a chip uses it to reload that area's sites.
     */
    private String currentAreaCode = null;
    /**
     * Area code of the chip the user picked, set only for the four request codes. The keyword
     * watcher uses it to reload sites when the box is emptied. It is cleared by a dialog pick or
     * by deselecting a chip.
     */
    private String selectedAreaCode = null;

    @Override
    public void initLoad() {
        showNavTitleDefault("地址搜索");
        String areaCode = getIntent().getStringExtra("area_code");
        String citySelected = getIntent().getStringExtra("city");
        requestCode = getIntent().getIntExtra("requestCode", 0);
        // Codes 101 and 104 get the start icon and 103 and 105 the end icon. Any other value,
        // including 0 when the extra is missing, falls back to the start icon.
        if (requestCode == 101
                || requestCode == 104) {
            iv_area_type.setImageResource(R.mipmap.new_icon_site_start);
        } else if (requestCode == 103
                || requestCode == 105) {
            iv_area_type.setImageResource(R.mipmap.new_icon_site_end);
        } else {
            iv_area_type.setImageResource(R.mipmap.new_icon_site_start);
        }


        if (!TextUtils.isEmpty(citySelected)) {
        }
        // The first site list loads only when both conditions hold; otherwise the list stays empty
        // until a chip, the dialog or a keyword fills it.
        if (!TextUtils.isEmpty(areaCode)) {
            if (requestCode == 101
                    || requestCode == 103
                    || requestCode == 104
                    || requestCode == 105) {
                getAreaSiteList(areaCode);
                currentAreaCode = areaCode;
            }
        }
        // The label is reset to this fixed text whatever the intent carried. getHotArea compares
        // chip names against it to decide which chip starts highlighted.
        tv_city.setText("全国");
        getHotArea();
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is created with a null argument, and the arrow icon tracks it: up
                // while shown, down again on a pick or on close.
                CitySelectorDialogFragment citySelectorDialogFragment = CitySelectorDialogFragment.newInstance(null);
                citySelectorDialogFragment.setmOnCitySelectedListener(new CitySelectorDialogFragment.OnCitySelectedListener() {
                    @Override
                    public void onCitySelected(CityResult city) {
                        // Picking the city already shown changes nothing. Otherwise
                        // selectedAreaCode is nulled before the keyword box is cleared. That
                        // matters because clearing fires afterTextChanged, which would otherwise
                        // reload the old chip area's sites.
                        if (!tv_city.getText().toString().equals(city.city)) {
                            tv_city.setText(city.city);
                            // The tag holds the city code. Item clicks read it when an entry has
                            // no city code of its own.
                            tv_city.setTag(city.code);
                            selectedAreaCode = null;
                            et_key.setText("");
                            if (requestCode == 101
                                    || requestCode == 103
                                    || requestCode == 104
                                    || requestCode == 105) {
                                // Unlike chip taps, the dialog reloads sites only for the four
                                // request codes and never runs a keyword search, since the keyword
                                // was just cleared.
                                getAreaSiteList(city.code);
                            }
                            iv_area_fold.setImageResource(R.mipmap.icon_hotel_triangle_bottom);
                        }
                    }

                    @Override
                    public void close() {
                        iv_area_fold.setImageResource(R.mipmap.icon_hotel_triangle_bottom);
                    }
                });
                citySelectorDialogFragment.show(getSupportFragmentManager(), "citySelectorDialogFragment");
                iv_area_fold.setImageResource(R.mipmap.icon_hotel_triangle_up);
            }
        });
        tv_city.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.VISIBLE);

        et_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            // Every edit with non-empty text starts a new place search, with no delay. Emptying
            // the box clears the results and, if a chip area is selected, reloads that area's site
            // list instead.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && !"".equals(editable.toString())) {
                    doSearchQuery(editable.toString());
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                    list.clear();
                    mAdapter.notifyDataSetChanged();
                    if (!TextUtils.isEmpty(selectedAreaCode)) {
                        getAreaSiteList(selectedAreaCode);
                    }
                }
            }
        });
        // The adapter is created after the watcher is attached but before any user edit can reach
        // it. Pull-refresh and load-more are off because each source replaces the list whole.
        mAdapter = new AddressSearchAdapter(this, list);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A tapped entry becomes a SiteResult. Search results that carried ad_info use their own
        // city fields. Site-list entries never set cityCode, so they fall back to the label text
        // and the label's tag, and the code is left unset when the tag is null.
        mAdapter.setOnItemClickListener((view, entity) -> {
            Intent intent = new Intent();
            SiteResult siteResult = new SiteResult();
            siteResult.site_id = entity.site_id;
            siteResult.name = entity.name;
            siteResult.lon_lat = entity.lon_lat;
            siteResult.requestCode = requestCode;
            if (entity.cityCode != null) {
                siteResult.cityName = entity.cityName;
                siteResult.city_code = entity.cityCode;
            } else {
                siteResult.city_name = tv_city.getText().toString();
                if (tv_city.getTag() != null) {
                    siteResult.city_code = tv_city.getTag().toString();
                }
            }
            intent.putExtra("siteResult", JsonUtils.objectToStr(siteResult));
            // AddressSelectedActivity is closed through AppManager before the broadcast is sent
            // and this screen finishes, so both screens leave together.
            AppManager.getAppManager().finishActivity(AddressSelectedActivity.class);
            sendBroadcastWithParams(siteResult);
            finishWithAnim();
        });
        mCommonRemindView.setImageResId(R.mipmap.icon_ticket_item_empty);
        mCommonRemindView.setText("暂时没有数据");
        mCommonRemindView.setBold(this);
    }

    /**
     * Clearing the text fires the watcher first, which may start an asynchronous site reload. The
     * extra list.clear here runs before that reply arrives, so the reload still refills the list
     * afterwards.
     */
    @OnClick({R.id.iv_clear})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_clear) {
            et_key.setText("");
            list.clear();
            mAdapter.notifyDataSetChanged();
            iv_clear.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the area code, the intent's serviceCompanySn and bespoke_type (default 0, sent as
     * text, e.g. "0"). A progress dialog covers the request. On error only a toast is shown and
     * the current list is left as it was.
     */
    public void getAreaSiteList(String areaCode) {
        BcTask mIntercityHotelTask = new BcTask(this);
        int bespokeType = getIntent().getIntExtra("bespoke_type", 0);
        mIntercityHotelTask.getAreaSiteList(areaCode, getIntent().getStringExtra("serviceCompanySn"),bespokeType+"", new ResponseCallback<BaseResponse<SiteResult>>() {
            @Override
            public void onStart(int taskId) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int taskId) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int taskId) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<SiteResult> resultBaseResponse, int taskId) {
                // Replaces the list completely. A null result leaves it empty. The empty view
                // shows only when the list ends up empty.
                List<SiteResult> siteResults = resultBaseResponse.result;
                list.clear();
                if (siteResults != null) {
                    for (SiteResult siteResult : siteResults) {
                        // Site entries get no address, distance or city fields, which is why item
                        // clicks fall back to tv_city for the city.
                        AddressItemEntity addressItemEntity = new AddressItemEntity();
                        addressItemEntity.name = siteResult.name;
                        addressItemEntity.site_id = siteResult.site_id;
                        addressItemEntity.lon_lat = siteResult.lon_lat;
                        list.add(addressItemEntity);
                    }
                }
                mAdapter.notifyDataSetChanged();
                if (list.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mCommonRemindView.setVisibility(View.VISIBLE);
                } else {
                    mCommonRemindView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 开始搜索地址
     */
    protected void doSearchQuery(String key) {
        // Without a Tencent config the search silently does nothing and the list keeps its
        // previous contents.
        TencentConfigResult entity = GlobalData.getInstance().getTencentConfigPage();
        if (entity == null) return;
        TencentSearch tencentSearch = new TencentSearch(this, entity.key, entity.secretKey);// 参1:上下文;参2,3:开发者key和密钥
        // The region is the label text, and autoExtend(false) keeps results from spilling outside
        // that region.
        SearchParam.Region region = new SearchParam.Region(tv_city.getText().toString().trim()).autoExtend(false);
        SearchParam searchParam = new SearchParam(key, region);
        searchParam.subPois(true);
        searchParam.subTitleFormat(true);

        tencentSearch.search(searchParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (baseObject == null) {
                    return;
                }
                // Drops stale replies by comparing the captured key with the box's current text.
                // For example, typing "a" then "ab" starts two searches; if the "a" reply arrives
                // last, it is ignored because the box now holds "ab".
                if (!key.trim().equals(et_key.getText().toString().trim())) {
                    return;
                }
                SearchResultObject obj = (SearchResultObject) baseObject;
                // A reply with no data leaves the current list and its visibility unchanged.
                if (obj.data == null) return;
                list.clear();
                for (SearchResultObject.SearchResultData resultData : obj.data) {
                    AddressItemEntity addressItemEntity = new AddressItemEntity();
                    addressItemEntity.name = resultData.title;
                    // Stored as "longitude,latitude"; for example, longitude 116.4 and latitude
                    // 39.9 become "116.4,39.9".
                    addressItemEntity.lon_lat = resultData.latLng.longitude + "," + resultData.latLng.latitude;
                    addressItemEntity.address = resultData.address;
                    addressItemEntity.distance = resultData.distance;
                    // City name and adcode are kept per entry so the item click can use them
                    // instead of the label.
                    if (resultData.ad_info != null) {
                        addressItemEntity.cityName = resultData.ad_info.city;
                        addressItemEntity.cityCode = resultData.ad_info.adcode;
                    }
                    list.add(addressItemEntity);

                }
                mAdapter.notifyDataSetChanged();
                if ((list == null || list.size() == 0)) {
                    mRecyclerView.setVisibility(View.GONE);
                    mCommonRemindView.setVisibility(View.VISIBLE);
                } else {
                    mCommonRemindView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMessage, Throwable throwable) {
                CmLog.e("test", "error code:" + statusCode + ", msg:" + errorMessage);
                // A failure for the current key empties the list but does not switch to the empty
                // view, so an empty recycler stays visible.
                if (!key.trim().equals(et_key.getText().toString().trim())) {
                    return;
                }
                list.clear();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reverse-geocodes a point, asking for POIs within radius 500 using policy 2. On success only
     * the label text is changed, never its tag. Each missing level of the reply (result, ad_info,
     * city) makes it return silently.
     */
    private void getAddress(LatLng circle2Center) {
        TencentConfigResult entity = GlobalData.getInstance().getTencentConfigPage();
        if (entity == null) return;
        TencentSearch tencentSearch = new TencentSearch(this, entity.key, entity.secretKey);// 参1:上下文;参2,3:开发者key和密钥
        Geo2AddressParam geo2AddressParam = new Geo2AddressParam(circle2Center).getPoi(true)
                .setPoiOptions(new Geo2AddressParam.PoiOptions().setRadius(500).setPolicy(2));
        tencentSearch.geo2address(geo2AddressParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int statusCode, BaseObject baseObject) {
                if (baseObject == null) {
                    return;
                }
                Geo2AddressResultObject.ReverseAddressResult obj = ((Geo2AddressResultObject) baseObject).result;
                if (obj == null) return;
                if (obj.ad_info == null) return;
                if (obj.ad_info.city == null) return;
                tv_city.setText(obj.ad_info.city);
                tv_city.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage, Throwable throwable) {
                CmLog.e("test", "error code:" + statusCode + ", msg:" + errorMessage);
            }
        });
    }

    /**
     * Only success is handled; start, finish and error do nothing, so a failed load leaves the
     * hot-city row as it was.
     */
    public void getHotArea() {
        BcTask mIntercityHotelTask = new BcTask(this);
        mIntercityHotelTask.getHotArea(new ResponseCallback<BaseResponse<AreaInfoResult>>() {
            @Override
            public void onStart(int taskId) {

            }

            @Override
            public void onFinish(int taskId) {

            }

            @Override
            public void onError(ResponseException e, int taskId) {

            }

            @Override
            public void onSuccess(BaseResponse<AreaInfoResult> areaInfoResultBaseResponse, int taskId) {
                List<AreaInfoResult> areaInfoResults = areaInfoResultBaseResponse.result;
                // Existing chips are removed first so a repeated call does not duplicate them. An
                // empty or null result hides the whole row.
                warpLayout.removeAllViews();
                if (areaInfoResults != null && areaInfoResults.size() > 0) {
                    ll_hot_city.setVisibility(View.VISIBLE);
                    for (AreaInfoResult areaInfoResult : areaInfoResults) {
                        TextView textView = new TextView(AddressSearchActivity.this);
                        textView.setText(areaInfoResult.area_name);
                        textView.setTag(areaInfoResult.area_code);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        textView.setPadding(40, 16, 40, 16);
                        // A chip whose name equals the label starts highlighted, its code becomes
                        // the label's tag, and it becomes currentTextView. With the fixed initial
                        // label, only a chip of that exact name can match.
                        if (tv_city.getText().toString().equals(areaInfoResult.area_name)) {
                            textView.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                            tv_city.setTag(areaInfoResult.area_code);
                            currentTextView = textView;
                        } else {
                            textView.setTextColor(Color.parseColor("#000000"));
                        }
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        textView.setBackgroundResource(R.drawable.border_e2e3e5);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (currentTextView != null) {
                                    // The previous chip is always reset to black before the
                                    // clicked one is judged, so at most one chip stays
                                    // highlighted.
                                    currentTextView.setTextColor(Color.parseColor("#000000"));
                                    // tapping the highlighted city again deselects it
                                    if (currentTextView.getText().toString().equals(textView.getText().toString())) {
                                        textView.setTextColor(Color.parseColor("#000000"));
                                        list.clear();
                                        mAdapter.notifyDataSetChanged();
                                        tv_city.setText("全国");
                                        tv_city.setTag(null);
                                        selectedAreaCode = null;
                                        currentTextView = null;
                                        // After deselecting, a pending keyword is searched again
                                        // under the reset label; with no keyword, the intent's
                                        // area sites are reloaded if that code was set.
                                        String key = et_key.getText().toString().trim();
                                        if (!TextUtils.isEmpty(key)) {
                                            doSearchQuery(key);
                                        } else {
                                            if (!TextUtils.isEmpty(currentAreaCode)) {
                                                getAreaSiteList(currentAreaCode);
                                            }
                                        }
                                        return;
                                    }
                                }
                                // Selecting a chip highlights it, puts its name on the label and
                                // empties the results before reloading.
                                textView.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                                currentTextView = textView;
                                tv_city.setText(textView.getText());
                                list.clear();
                                mAdapter.notifyDataSetChanged();
                                String areaCode = null;
                                // The chip's code always becomes the label's tag, but
                                // selectedAreaCode is only recorded for the four request codes.
                                if (textView.getTag() != null) {
                                    areaCode = (String) textView.getTag();
                                    tv_city.setTag(areaCode);
                                    if (!TextUtils.isEmpty(areaCode)) {
                                        if (requestCode == 101
                                                || requestCode == 103
                                                || requestCode == 104
                                                || requestCode == 105) {
                                            selectedAreaCode = areaCode;
                                        }
                                    }
                                }
                                // A keyword is re-searched within the newly chosen city. Otherwise
                                // the chip's sites load, and here that happens for every request
                                // code, not only the four.
                                String key = et_key.getText().toString().trim();
                                if (!TextUtils.isEmpty(key)) {
                                    doSearchQuery(key);
                                } else {
                                    if (!TextUtils.isEmpty(areaCode)) {
                                        getAreaSiteList(areaCode);
                                    }
                                }
                            }
                        });
                        warpLayout.addView(textView);
                    }
                } else {
                    ll_hot_city.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The action depends on the intent: isEditDialog true wins, then bespoke_type 3, then the
     * default action. Each carries the SiteResult as JSON under "json".
     */
    private void sendBroadcastWithParams(SiteResult siteResult) {
        Intent intent = null;
        if (getIntent().getBooleanExtra("isEditDialog", false)) {
            intent = new Intent("ACTION_CUSTOM_BROADCAST_BC_SELECTEDADDRESS_EDITDIALOG");
        } else {
            if (getIntent().getIntExtra("bespoke_type", 0) == 3) {
                intent = new Intent("ACTION_CUSTOM_BROADCAST_BC_SELECTEDADDRESS_JSJ");
            } else {
                intent = new Intent("ACTION_CUSTOM_BROADCAST_BC_SELECTEDADDRESS");
            }
        }
        intent.putExtra("json", JsonUtils.objectToStr(siteResult));
        sendBroadcast(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detection_address_search;
    }
}
