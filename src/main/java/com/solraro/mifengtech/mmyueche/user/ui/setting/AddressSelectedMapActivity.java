/*
 * Lets the user pick an address by keyword search inside a city and returns it to the caller.
 * initLoad asks for location permission and then either starts location updates, whose first fix
 * with a city code sets the city label, or sets a fixed city name. The label can also be changed
 * through CitySelectorDialogFragment. Each non-empty edit of the search box runs a region search
 * with TencentSearch, and the results refill the list shown by AddressSearchAdapter. Tapping a row
 * puts a JSON AddressItemEntity under "address" in the result intent with RESULT_OK and finishes.
 */
package com.solraro.mifengtech.mmyueche.user.ui.setting;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.common.core.utils.JsonUtils;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.AddressItemEntity;
import com.solraro.mifengtech.mmyueche.user.model.CityResult;
import com.solraro.mifengtech.mmyueche.user.model.TencentConfigResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.navix.api.location.GeoLocationObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择
 * Address
 */
public class AddressSelectedMapActivity extends DefaultActivity {

    public static final String DATA_KEY = "data.key";


    @BindView(R.id.xrv_stroke_show)
    XRecyclerView mRecyclerView;

    @BindView(R.id.crv_city_select_no_data)
    CommonRemindView mCommonRemindView;

    @BindView(R.id.tv_city)
    TextView tv_city;

    @BindView(R.id.iv_area_fold)
    ImageView iv_area_fold;

    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @BindView(R.id.et_key)
    EditText et_key;

    private AddressSearchAdapter mAdapter;

    /**
     * The caller passes this under "addressid"; it is not used for searching, only copied into the
     * returned entity.
     */
    private String addressid;
    private TencentLocation mTencentLocation;

    /**
     * Each search clears and refills this same instance and then notifies mAdapter, which was
     * constructed with it.
     */
    private List<AddressItemEntity> list = new ArrayList<>(3);

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_search_map;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("设置地址");
        addressid = getIntent().getStringExtra("addressid");

        // 请求位置权限，定位当前城市
        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {
                tv_city.setText("定位中...");
                MmApplication.getInstance().getLocationManager().startLocation(mGeoLocationObserver, 1000);
            }

            @Override
            public void checkErrorTodo() {
                tv_city.setText("成都");
            }
        });
        // Uses request code 1, and the outcome goes to the callback set just above. A grant starts
        // location updates through mGeoLocationObserver, passing 1000; a refusal only sets a fixed
        // city label.
        PermissionCheck.PermissionCheckCallback(1, AddressSelectedMapActivity.this,
                "\"天府行\"请求获取\"位置\"权限，是否同意？用于定位当前城市。");

        // Opening the city dialog flips the arrow up, and both a selection and a close flip it
        // back down. A selection also replaces the label, which later searches use as their
        // region.
        tv_city.setOnClickListener(v -> {
            // 选择城市
            CitySelectorDialogFragment citySelectorDialogFragment = CitySelectorDialogFragment.newInstance(null);
            citySelectorDialogFragment.setmOnCitySelectedListener(new CitySelectorDialogFragment.OnCitySelectedListener() {
                @Override
                public void onCitySelected(CityResult cityResult) {
                    tv_city.setText(cityResult.city);
                    iv_area_fold.setImageResource(R.mipmap.icon_hotel_triangle_bottom);
                }

                @Override
                public void close() {
                    iv_area_fold.setImageResource(R.mipmap.icon_hotel_triangle_bottom);
                }
            });
            citySelectorDialogFragment.show(getSupportFragmentManager(), "citySelectorDialogFragment");
            iv_area_fold.setImageResource(R.mipmap.icon_hotel_triangle_up);
        });
        tv_city.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.VISIBLE);

        et_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only non-empty text triggers a search, so clearing the box leaves the last
                // results on screen.
                if(editable != null && !"".equals(editable.toString())){
                    doSearchQuery(editable.toString());
                }
            }
        });

        // 绑定搜索出来的数据
        mAdapter = new AddressSearchAdapter(this, list);
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh and load-more are both off; the list changes only through doSearchQuery.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mAdapter.setOnItemClickListener((position, itemData) -> {
            // The code builds a fresh entity rather than returning itemData. It carries title,
            // address, lon_lat, area_code and the caller's addressid, but not name or distance.
            AddressItemEntity addressItemEntity = new AddressItemEntity();

            addressItemEntity.title = itemData.title;
            addressItemEntity.address = itemData.address;
            addressItemEntity.lon_lat = itemData.lon_lat;
            addressItemEntity.addressid = addressid;
            addressItemEntity.area_code = itemData.area_code;

            String json = JsonUtils.objectToStr(addressItemEntity);
            Intent intent = new Intent();
            intent.putExtra("address", json);
            this.setResult(RESULT_OK, intent);
            this.finishActivity();
        });

        mCommonRemindView.setImageResId(R.mipmap.icon_ticket_item_empty);
        mCommonRemindView.setText("暂时没有数据");
        mCommonRemindView.setBold(this);
    }

    /** Sequence number of the most recently started keyword search. */
    private int mSearchSeq;

    /**
     * Runs one keyword search in the city shown in tv_city with autoExtend off, so results stay
     * inside that region. It returns at once when GlobalData has no Tencent config, because the
     * client needs its key and secretKey.
     */
    protected void doSearchQuery(String keyword) {
        TencentConfigResult tencentConfigResult = GlobalData.getInstance().getTencentConfigPage();
        if (tencentConfigResult == null) {
            return;
        }
        TencentSearch tencentSearch = new TencentSearch(this, tencentConfigResult.key, tencentConfigResult.secretKey);

        String city = tv_city.getText().toString().trim();
        // While locating is still running, the label holds the placeholder set in the permission
        // callback, so the search uses the nationwide region instead of treating that text as a
        // city.
        if (city != null && city.startsWith("定位中")) {
            city = "全国";
        }
        SearchParam.Region region = new SearchParam.Region(city).autoExtend(false);
        SearchParam searchParam = new SearchParam(keyword, region);

        // Each call takes a new number, and a response whose number is no longer the latest is
        // dropped. A slow reply for "ab" therefore cannot overwrite results already shown for
        // "abc".
        final int seq = ++mSearchSeq;
        tencentSearch.search(searchParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if(baseObject == null || seq != mSearchSeq){
                    return;
                }
                SearchResultObject object = (SearchResultObject) baseObject;
                // A response with no data array keeps the previous results and empty-state view as
                // they were.
                if(object.data == null) {
                    return;
                }
                list.clear();
                for(SearchResultObject.SearchResultData data : object.data){
                    AddressItemEntity addressItemEntity = new AddressItemEntity();

                    addressItemEntity.name = data.title;
                    addressItemEntity.title = data.title;
                    // Longitude comes first, then latitude, joined by a comma, for example
                    // "104.1,30.7".
                    addressItemEntity.lon_lat = data.latLng.longitude + "," + data.latLng.latitude;
                    addressItemEntity.address = data.address;
                    addressItemEntity.distance = data.distance;
                    addressItemEntity.area_code = data.ad_info.adcode;

                    list.add(addressItemEntity);
                }
                mAdapter.notifyDataSetChanged();
                // An empty result set swaps the list for mCommonRemindView, whose image and text
                // were set in initLoad.
                if(list == null || list.size() == 0){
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

    // 侦听定位信息
    private GeoLocationObserver mGeoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
            // Fixes without a location are skipped, and updates keep running until one carries a
            // city code.
            if(tencentGeoLocation == null || tencentGeoLocation.getLocation() == null){
                return;
            }
            mTencentLocation = tencentGeoLocation.getLocation();
            if(mTencentLocation != null && mTencentLocation.getCityCode() != null){
                // Updates stop after the first fix with a city code, so the label is set once and
                // a later city choice from the dialog is not overwritten by location.
                MmApplication.getInstance().getLocationManager().stopLocation(mGeoLocationObserver);
                tv_city.setText(mTencentLocation.getCity());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here also covers leaving the screen before any fix with a city code arrived,
        // when updates would still be running.
        if(mGeoLocationObserver != null){
            MmApplication.getInstance().getLocationManager().stopLocation(mGeoLocationObserver);
        }
    }
}
