/*
 * Lets the user search for an address by keyword inside the city shown in tv_city and hands the
 * chosen place back to an earlier screen. Each non-empty edit of the key field calls
 * doSearchQuery, which sends a Tencent place search and refills the list shared with mAdapter when
 * the reply belongs to the latest request. Tapping a result that has coordinates builds a
 * MyLocation and closes both picker screens. It then broadcasts the location as JSON together with
 * currentType, which comes from the launching intent. Changing the city through the selector
 * dialog clears the keyword and so also the results.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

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
import com.common.core.utils.JsonUtils;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.AddressItemEntity;
import com.solraro.mifengtech.mmyueche.user.model.CityResult;
import com.solraro.mifengtech.mmyueche.user.model.TencentConfigResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.MyLocation;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.bc.AddressSearchAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.bc.CitySelectorDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：腾讯地址搜索页面
 */

public class MapAddressPickerSearchActivity extends DefaultActivity {
    /**
     * Shows the search results; initLoad turns off its pull-to-refresh and load-more so the list
     * only changes through doSearchQuery and the clear paths.
     */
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

    /**
     * The caller passes one of these under EXTRA_TYPE; any other value gets the sender icon but is
     * still stored in currentType and sent back unchanged in the broadcast.
     */
    public static final int TYPE_SENDER = 1;   //寄件人地址
    public static final int TYPE_RECEIVER = 2;   //收件人地址

    public static final String EXTRA_TYPE = "extra_type";
    public static final String DATA_KEY = "data.key";
    @BindView(R.id.warpLayout)
    WarpLinearLayout warpLayout;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.crv_city_select_no_data)
    CommonRemindView mCommonRemindView;

    /**
     * Setting the text to empty already runs the watcher's empty branch (advancing mSearchSeq,
     * clearing the list and hiding the button); the lines after it repeat that clearing directly.
     */
    @OnClick({R.id.iv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                et_key.setText("");
                list.clear();
                mAdapter.notifyDataSetChanged();
                iv_clear.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Held by reference by mAdapter, so every change is made in place (clear/add) and followed by
     * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    private List<AddressItemEntity> list = new ArrayList<>(3);
    private AddressSearchAdapter mAdapter;
    /**
     * Sent back in the broadcast so the receiver knows whether the result fills the sender or
     * receiver address.
     */
    private int currentType = TYPE_SENDER; //默认为发货地址

    @Override
    public int getLayoutId() {
        return R.layout.activity_detection_address_search;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("地址搜索");
        String area_code = getIntent().getStringExtra("area_code");
        String city_name = getIntent().getStringExtra("city");
        currentType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_SENDER);
        if (currentType == TYPE_SENDER) {
            iv_area_type.setImageResource(R.mipmap.new_icon_site_start);
        } else if (currentType == TYPE_RECEIVER) {
            iv_area_type.setImageResource(R.mipmap.new_icon_site_end);
        } else {
            //默认为发货地址，以防跳转传参错误
            iv_area_type.setImageResource(R.mipmap.new_icon_site_start);
        }
        // A missing city falls back to the 全国 label, and that label text is then used as the
        // search region.
        if (TextUtils.isEmpty(city_name)) {
            city_name = "全国";
        }
        tv_city.setText(city_name);
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CitySelectorDialogFragment cs = CitySelectorDialogFragment.newInstance(null);
                cs.setmOnCitySelectedListener(new CitySelectorDialogFragment.OnCitySelectedListener() {
                    @Override
                    public void onCitySelected(CityResult cityResult) {
                        // Picking the city already shown returns early, so the keyword and current
                        // results are kept.
                        if (tv_city.getText().toString().equals(cityResult.city)) {
                            return;
                        }
                        tv_city.setText(cityResult.city);
                        // The code is kept only as the view's tag; doSearchQuery searches by the
                        // displayed city name.
                        tv_city.setTag(cityResult.code);
                        // Emptying the keyword runs the watcher's empty branch, so results from
                        // the previous city are dropped and a reply still pending for it is
                        // ignored.
                        et_key.setText("");
                        iv_area_fold.setImageResource(R.mipmap.icon_hotel_triangle_bottom);
                    }

                    @Override
                    public void close() {
                        iv_area_fold.setImageResource(R.mipmap.icon_hotel_triangle_bottom);
                    }
                });
                cs.show(getSupportFragmentManager(), "citySelectorDialogFragment");
                // The arrow points up while the dialog is open; both callbacks turn it back down.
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
                // An empty field clears the results at once without a request, and a reply still
                // pending is then ignored. Every non-empty edit, including each typed character,
                // starts a new search.
                if (s == null || "".equals(s.toString())) {
                    mSearchSeq++;
                    iv_clear.setVisibility(View.GONE);
                    list.clear();
                    mAdapter.notifyDataSetChanged();
                    return;
                }

                doSearchQuery(s.toString());
                iv_clear.setVisibility(View.VISIBLE);
            }
        });

        mAdapter = new AddressSearchAdapter(this, list);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter.setOnItemClickListener((v, item) -> {
            // Entries without coordinates cannot become a MyLocation, so tapping them does
            // nothing.
            if (TextUtils.isEmpty(item.lon_lat)) {
                return;
            }

            MyLocation myLocation = new MyLocation();
            myLocation.address = item.address;
            myLocation.city = item.cityName;
            myLocation.cityCode = item.cityCode;
            // lon_lat is built as "longitude,latitude", so index 0 is longitude and index 1
            // latitude, e.g. "116.39,39.90" gives longitude 116.39, latitude 39.90.
            String[] split = item.lon_lat.split(",");
            myLocation.latitude = new Double(split[1]);
            myLocation.longitude = new Double(split[0]);
            //关闭页面
            AppManager.getAppManager().finishActivity(MapAddressPickerActivity.class);
            AppManager.getAppManager().finishActivity(MapAddressPickerSearchActivity.class);
            sendBroadcastWithParams(myLocation);
            finishWithAnim();
        });

        // The empty-state view is set up once here; doSearchQuery shows it only after a reply with
        // zero entries.
        mCommonRemindView.setImageResId(R.mipmap.icon_ticket_item_empty);
        mCommonRemindView.setText("暂时没有数据");
        mCommonRemindView.setBold(this);

    }

    /** Sequence number of the most recently started keyword search. */
    private int mSearchSeq;

    /**
     * 按关键字在当前城市内搜索地址
     */
    protected void doSearchQuery(String keyWord) {
        //获取腾讯配置
        TencentConfigResult configPage = GlobalData.getInstance().getTencentConfigPage();
        // With no Tencent config no request is sent and mSearchSeq is not advanced, so the current
        // list stays and an earlier pending reply can still apply.
        if (configPage == null) return;
        TencentSearch mTencentSearch = new TencentSearch(this, configPage.key, configPage.secretKey);
        //构造搜索请求参数
        SearchParam.Region region = new SearchParam.Region(tv_city.getText().toString().trim()).autoExtend(false);
        SearchParam searchParam = new SearchParam(keyWord, region);
        searchParam.subPois(true);
        searchParam.subTitleFormat(true);
        // Each request captures its own number. For example, typing "a" then "b" sends seq 1 and
        // then seq 2, and a reply for seq 1 arriving after that is dropped at the check below.
        final int seq = ++mSearchSeq;
        mTencentSearch.search(searchParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (baseObject == null || seq != mSearchSeq) {
                    return;
                }
                // The cast relies on the keyword search replying with a SearchResultObject.
                SearchResultObject object = (SearchResultObject) baseObject;
                if (object.data == null) {
                    return;
                }
                // The list is replaced only when the reply has a data array; a null array leaves
                // the previous results showing.
                list.clear();
                for (SearchResultObject.SearchResultData data : object.data) {
                    AddressItemEntity addressItemEntity = new AddressItemEntity();
                    addressItemEntity.name = data.title;
                    addressItemEntity.lon_lat = data.latLng.longitude + "," + data.latLng.latitude;
                    addressItemEntity.address = data.address;
                    addressItemEntity.distance = data.distance;
                    // Without ad_info the entry keeps a null city name and code, and those nulls
                    // go into the MyLocation on tap.
                    if (data.ad_info != null) {
                        addressItemEntity.cityName = data.ad_info.city;
                        addressItemEntity.cityCode = data.ad_info.adcode;
                    }
                    list.add(addressItemEntity);
                }
                mAdapter.notifyDataSetChanged();
                // Zero entries swap the recycler view for the empty-state view; any entries swap
                // back.
                if (list == null || list.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mCommonRemindView.setVisibility(View.VISIBLE);
                } else {
                    mCommonRemindView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }

            // A failed request changes nothing, so the list from the last successful reply stays
            // on screen.
            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });
    }

    /**
     * 发送广播
     */
    private void sendBroadcastWithParams(MyLocation myLocation) {
        // Receivers must register for this exact action; they get the location as a JSON string
        // under "myLocation" and the address type under "currentType".
        Intent intent = new Intent("ACTION_CUSTOM_BROADCAST_SMALL_EXPRESS_SEARCH_SELECTED_ADDRESS");
        intent.putExtra("myLocation", JsonUtils.objectToStr(myLocation));
        intent.putExtra("currentType", currentType);
        sendBroadcast(intent);
    }

}
