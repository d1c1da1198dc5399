/*
 * Lets the user pick an address by keyword search within a city, using Tencent's location search.
 * initLoad reverse-geocodes an optional "LatLng" extra to fill tv_city. After that, each non-empty
 * edit of et_key runs doSearchQuery, whose results replace list and are shown by mAdapter. Tapping
 * a result returns it to the caller with RESULT_OK, and mSearchSeq makes sure only the newest
 * search reply updates the list. Both lookups read the key pair from GlobalData and do nothing if
 * it is not set.
 */
package com.solraro.mifengtech.mmyueche.user.ui.detection;

import android.content.Intent;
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

import com.common.core.utils.CmLog;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.AddressItemEntity;
import com.solraro.mifengtech.mmyueche.user.model.TencentConfigResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter.SiteAddressAdapter;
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
 * 检测站地址搜索
 */
public class DetectionSearchActivity extends DefaultActivity{

    @BindView(R.id.tv_city)
    TextView tv_city;

    @BindView(R.id.v_line)
    View v_line;

    @BindView(R.id.et_key)
    EditText et_key;

    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @BindView(R.id.xrv_stroke_show)
    XRecyclerView mRecyclerView;

    @BindView(R.id.crv_city_select_no_data)
    CommonRemindView mCommonRemindView;

    private SiteAddressAdapter mAdapter;

    /**
     * Backing list shared with mAdapter. It is cleared and refilled in place, so the adapter
     * always sees the same list object; the capacity 3 only sizes the first allocation.
     */
    private List<AddressItemEntity> list = new ArrayList<>(3);

    /** Sequence number of the most recently started keyword search. */
    private int mSearchSeq;

    public static final String DATA_KEY = "data.key";
    @Override
    public int getLayoutId() {
        return R.layout.activity_detection_address_search;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("取还车地点");

        // The extra is read as "longitude,latitude": index 1 goes into LatLng's latitude slot and
        // index 0 into longitude. For "116.4,39.9" the lookup is at latitude 39.9, longitude
        // 116.4. Without the extra, tv_city keeps its layout text.
        String location = getIntent().getStringExtra("LatLng");
        if (!TextUtils.isEmpty(location)){
            String[] values = location.split(",");
            getAddress(new LatLng(new Double(values[1]),new Double(values[0])));
        }

        ll_search.setVisibility(View.VISIBLE);
        // Searches are not debounced. Every change that leaves text in the box starts a new
        // search, while clearing the box starts none, so the previous results stay on screen.
        et_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !"".equals(s.toString())){
                    doSearchQuery(s.toString());
                }
            }
        });
        mAdapter = new SiteAddressAdapter(this,list,"route_type_door",0);
        mRecyclerView.setAdapter(mAdapter);
        // The list is a plain result list, so pull-to-refresh and load-more are both turned off.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The chosen AddressItemEntity goes back as the "searchResult" extra, so the caller only
        // receives it if it started this screen for a result.
        mAdapter.setOnItemClickListener((view, mAddressItemEntity) -> {
            Intent intent = new Intent();
            intent.putExtra("searchResult",mAddressItemEntity);
            setResult(RESULT_OK,intent);
            finishWithAnim();
        });
        mCommonRemindView.setImageResId(R.mipmap.icon_ticket_item_empty);
        mCommonRemindView.setText("暂时没有数据");
        mCommonRemindView.setBold(this);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message what 1 ends the recycler's refresh indicator; other messages are handled only by
        // the base class.
        if (msg.what == 1){
            mRecyclerView.refreshComplete();
        }

    }

    protected void doSearchQuery(String keyword) {
        TencentConfigResult mTencentConfigResult = GlobalData.getInstance().getTencentConfigPage();
        if (mTencentConfigResult == null){
            return;
        }
        TencentSearch tencentSearch = new TencentSearch(this, mTencentConfigResult.key, mTencentConfigResult.secretKey);
        // The search region is whatever tv_city shows when the call is made, with auto-extend off,
        // so results depend on the reverse geocode having filled it.
        SearchParam.Region region = new SearchParam.Region(tv_city.getText().toString().trim()).autoExtend(false);
        SearchParam param = new SearchParam(keyword, region);
        // Each call takes the next number, and a reply whose seq no longer matches is ignored. For
        // example, typing "a" then "ab" starts searches 1 and 2; if reply 1 arrives after search 2
        // has started, it is dropped and cannot overwrite newer results.
        final int seq = ++mSearchSeq;
        tencentSearch.search(param, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int stateCode, BaseObject object) {
                if (object == null || seq != mSearchSeq) {
                    return;
                }
                SearchResultObject response = (SearchResultObject) object;
                // A reply with no data leaves the previous results untouched; only a data list,
                // even an empty one, replaces them.
                if (response.data == null) {
                    return;
                }
                list.clear();
                for(SearchResultObject.SearchResultData data : response.data) {
                    AddressItemEntity mEntity = new AddressItemEntity(data);
                    list.add(mEntity);
                }
                mAdapter.notifyDataSetChanged();
                // An empty data list hides the recycler and shows the empty-state view instead.
                if (list != null && list.size()>0){
                    mCommonRemindView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }else{
                    mRecyclerView.setVisibility(View.GONE);
                    mCommonRemindView.setVisibility(View.VISIBLE);
                }
            }
            // A failed search changes nothing on screen.
            @Override
            public void onFailure(int stateCode, String responseString, Throwable throwable) {
            }
        });
    }


    private void getAddress(LatLng mLatLng){
        TencentConfigResult mTencentConfigResult = GlobalData.getInstance().getTencentConfigPage();
        if (mTencentConfigResult == null){
            return;
        }
        TencentSearch tencentSearch = new TencentSearch(this,mTencentConfigResult.key,mTencentConfigResult.secretKey);
        // Asks for nearby POIs within radius 500 along with the address, though only the city is
        // used from the reply.
        Geo2AddressParam param = new Geo2AddressParam(mLatLng).getPoi(true)
                .setPoiOptions(new Geo2AddressParam.PoiOptions().setRadius(500).setPolicy(2));
        tencentSearch.geo2address(param, new HttpResponseListener<BaseObject>() {

            @Override
            public void onSuccess(int stateCode, BaseObject object) {
                if (object == null) {
                    return;
                }
                Geo2AddressResultObject.ReverseAddressResult mReverseAddressResult= ((Geo2AddressResultObject) object).result;
                // tv_city is updated and shown only if the reply carries a city; otherwise it
                // keeps its current text.
                if (mReverseAddressResult!=null && mReverseAddressResult.ad_info != null && mReverseAddressResult.ad_info.city != null){
                    tv_city.setText(mReverseAddressResult.ad_info.city);
                    tv_city.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int stateCode, String responseString, Throwable throwable) {
                // A failure is only logged with its state code and message, leaving tv_city as it
                // was.
                CmLog.e("test", "error code:" + stateCode + ", msg:" + responseString);
            }
        });
    }
}
