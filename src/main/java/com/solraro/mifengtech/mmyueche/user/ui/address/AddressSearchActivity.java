/*
 * Lets the user pick a trip start or end point and returns it to the calling screen. Typing runs a
 * map POI search limited to the city shown in the location label. Tapping a result, or a saved
 * home or company address, sets the activity result and finishes. initLoad reads the address type
 * from the intent and fills the city from global data or a one-shot location fix, then checks that
 * city against the open-area list. It also loads the user's saved addresses and fills the list
 * from search history. It wires listeners last, because initEvents uses the adapter it creates. A
 * home or company row with no saved address opens a sub-screen, and the address that screen
 * returns is uploaded and the saved list reloaded.
 */
package com.solraro.mifengtech.mmyueche.user.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.common.core.utils.ResourceUtils;
import com.common.core.widget.xrecyclerview.LineItemDecoration;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.model.AddressItemEntity;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.LatLonPointEntity;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.AddressAdd;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.AddressGetaddresslist;
import com.solraro.mifengtech.mmyueche.user.model.response.AddressGetaddresslistResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerInfoLoginResult;
import com.solraro.mifengtech.mmyueche.user.model.response.GetAreaAllResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.AddressSearchResultsAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.OpenCityTipDialog;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 添加地址
 */
public class AddressSearchActivity  extends DefaultActivity implements PoiSearch.OnPoiSearchListener{

    /**
     * Request code for the city picker. onActivityResult accepts a picked city only when it also
     * comes back with RESPONSE_CITY_CODE.
     */
    private static final int REQUEST_SELECT_CITY = 1;
    private static final int RESPONSE_CITY_CODE = 10;

    /**
     * Values expected in the "address_type_code" extra. The START value switches the prompt text
     * and makes returned addresses carry a start-city id; any other value is handled as a
     * destination.
     */
    public final static int ADDRESS_TYPE_CODE_START = 1000;
    public final static int ADDRESS_TYPE_CODE_END = 1001;

    /**
     * Created only when no current city is stored. onDestroy stops and releases the client if it
     * exists.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;
    public AMapLocationClientOption mLocationOption = null;

    @BindView(R.id.iv_location)
    ImageView iv_location;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.et_key)
    EditText et_key;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_company)
    LinearLayout ll_company;
    @BindView(R.id.tv_close)
    TextView tv_close;
    @BindView(R.id.tv_addresstip)
    TextView tv_addresstip;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_home)
    TextView tv_home;

    private AddressSearchResultsAdapter addressSearchResultsAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    /**
     * Backing list shared with the adapter. It is filled in place from history or POI results and
     * then announced with notifyDataSetChanged, so this same instance must be kept.
     */
    List<AddressItemEntity> list=new ArrayList();

    /**
     * Stays -1 when the extra is absent, and -1 takes the destination path like any value other
     * than START.
     */
    private int ADDRESS_TYPE_CODE=-1;

    @Override
    public void initLoad() {
        ADDRESS_TYPE_CODE=getActivity().getIntent().getIntExtra("address_type_code",-1);
        if(ADDRESS_TYPE_CODE==ADDRESS_TYPE_CODE_START){
            tv_addresstip.setText("从哪儿出发?");
        }else{
            tv_addresstip.setText("想要去哪儿?");
        }
        // With no stored city, the label is filled later by the location callback. Otherwise the
        // stored city's name goes into the text and its code into the tag, and the open-city check
        // runs at once.
        if(GlobalData.getInstance().getCurrentCity()==null){
            initLocation();
        }else{
            tv_location.setText(GlobalData.getInstance().getCurrentCity().city);
            tv_location.setTag(GlobalData.getInstance().getCurrentCityCode());
            cityCheck(GlobalData.getInstance().getCurrentCityCode(),GlobalData.getInstance().getCurrentCity().city);
        }
        // Skipped when no one is logged in. On success the home and company rows get their saved
        // addresses.
        httpAddressGetaddresslist();
        //设置adapter
        addressSearchResultsAdapter=new AddressSearchResultsAdapter(getActivity(),list);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        /*
        针对该空间添加分割线
         */
        recycler_view.addItemDecoration(new LineItemDecoration(getActivity(),
                0, 2, ResourceUtils.getColor(getActivity(), R.color.color_line)));
        recycler_view.setAdapter(addressSearchResultsAdapter);
        // History is shown before any typing. With no history, the list is left empty and its
        // visibility is not changed here.
        if(GlobalData.getInstance().getSearchHistory()!=null && GlobalData.getInstance().getSearchHistory().size()>0){
            List<AddressItemEntity> addressItemEntities=GlobalData.getInstance().getSearchHistory();
            if(addressItemEntities!=null && addressItemEntities.size()>0){
                this.list.addAll(addressItemEntities);
                recycler_view.setVisibility(View.VISIBLE);

            }
            addressSearchResultsAdapter.notifyDataSetChanged();
        }


        // Must come after the adapter is created, since initEvents sets the adapter's click
        // listener.
        initEvents();
    }

    private void initEvents(){
        et_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field starts no search, so clearing the text leaves the last results on
                // screen.
                if(s!=null && !"".equals(s.toString().toString())){
                    doSearchQuery(s.toString());
                }
            }
        });

        // Picking a result saves it to search history, then returns it as an
        // AddressGetaddresslistResult with result code 300.
        addressSearchResultsAdapter.setOnItemClickListener((itemView,addressItemEntity)->{
            GlobalData.getInstance().saveSearchHistory(addressItemEntity);
            Intent intent=new Intent();
            Bundle bundle=new Bundle();
            AddressGetaddresslistResult addressGetaddresslistResult=new AddressGetaddresslistResult();
            // For a start point, the area record matching the POI's city code supplies
            // startplacecity and area_id. The city_id set here is replaced further down by the
            // POI's own city code.
            if(ADDRESS_TYPE_CODE==ADDRESS_TYPE_CODE_START){
                GetAreaAllResult getAreaAllResult=GlobalData.getInstance().getCurrentCity(addressItemEntity.getCityCode());
                if(getAreaAllResult!=null){
                    addressGetaddresslistResult.startplacecity=getAreaAllResult.id;
                    addressGetaddresslistResult.city_id=getAreaAllResult.id;
                    addressGetaddresslistResult.area_id=getAreaAllResult.id;
                }
            }
            // type carries the raw address type code as text, so a start point gets "1000".
            addressGetaddresslistResult.type=""+ADDRESS_TYPE_CODE;
            // The stored address joins title and snippet with no separator between them.
            addressGetaddresslistResult.address=addressItemEntity.getTitle()+addressItemEntity.getSnippet();
            addressGetaddresslistResult.landmark_name=addressItemEntity.getTitle();
            // Coordinates become strings by concatenation, using the default double formatting.
            addressGetaddresslistResult.latitude=""+addressItemEntity.getLatLonPoint().getLatitude();
            addressGetaddresslistResult.longitude=""+addressItemEntity.getLatLonPoint().getLongitude();
            addressGetaddresslistResult.city_id=addressItemEntity.getCityCode();

            bundle.putSerializable("address",addressGetaddresslistResult);
            intent.putExtras(bundle);
            getActivity().setResult(300,intent);
            finishWithAnim();
        });
    }

    @OnClick({R.id.iv_close,R.id.tv_close,R.id.ll_home,R.id.ll_company,R.id.tv_location,R.id.iv_location})
    public void OnClick(View view){
        switch (view.getId()){
            // Both the location icon and its label open the city picker; the reply comes back in
            // onActivityResult under REQUEST_SELECT_CITY.
            case R.id.iv_location:
            case R.id.tv_location:
                Intent intent=new Intent();
                intent.setClass(getActivity(),CitySelectActivity.class);
                startActivityForResultWithAnim(intent,REQUEST_SELECT_CITY);
                break;
            // Setting empty text fires afterTextChanged, but the empty check there starts no
            // search.
            case R.id.iv_close:
                et_key.setText("");
                break;
            case R.id.ll_home:
                // A null tag means initAddressPage found no saved home address. The user then sets
                // one in the sub-screen with request code 200, and the reply is uploaded in
                // onActivityResult.
                if(tv_home.getTag()==null){
                    Intent intentHome=new Intent();
                    intentHome.setClass(this,AddressSearchFamilyCompanyActivity.class);
                    intentHome.putExtra("soure_type","FAMILY");
                    intentHome.putExtra("REQUEST_CODE",200);
                    getActivity().startActivityForResult(intentHome,200);
                    startActivityAnimation();
                }else{
                    Intent intentHomeResult=new Intent();
                    Bundle bundle=new Bundle();
                    // The tag holds the record stored by initAddressPage. It is changed in place,
                    // so startplacecity stays set on that object for later taps too.
                    AddressGetaddresslistResult addressGetaddresslistResult=(AddressGetaddresslistResult)tv_home.getTag();
                    if(ADDRESS_TYPE_CODE==ADDRESS_TYPE_CODE_START){
                        addressGetaddresslistResult.startplacecity=addressGetaddresslistResult.area_id;
                    }
                    bundle.putSerializable("address", addressGetaddresslistResult);
                    intentHomeResult.putExtras(bundle);
                    // Home and company picks both return result code 200, unlike search results,
                    // which use 300.
                    getActivity().setResult(200, intentHomeResult);
                    finishWithAnim();
                }
                break;
            case R.id.ll_company:
                // A null tag means no saved company address. Request code 100 pairs with the
                // company branch in onActivityResult.
                if(tv_company.getTag()==null){
                    Intent intentCompany=new Intent();
                    intentCompany.setClass(this,AddressSearchFamilyCompanyActivity.class);
                    intentCompany.putExtra("soure_type","COMPANY");
                    intentCompany.putExtra("REQUEST_CODE",100);
                    getActivity().startActivityForResult(intentCompany,100);
                    startActivityAnimation();
                }else{
                    Intent intentHomeResult=new Intent();
                    Bundle bundle=new Bundle();
                    AddressGetaddresslistResult addressGetaddresslistResult=(AddressGetaddresslistResult)tv_company.getTag();
                    if(ADDRESS_TYPE_CODE==ADDRESS_TYPE_CODE_START){
                        addressGetaddresslistResult.startplacecity=addressGetaddresslistResult.area_id;
                    }
                    bundle.putSerializable("address", addressGetaddresslistResult);
                    intentHomeResult.putExtras(bundle);
                    getActivity().setResult(200, intentHomeResult);
                    finishWithAnim();
                }
                break;
            case R.id.tv_close:
                finishWithAnim();
                break;
        }
    }

    /**
     * Returns without a prompt when the open-area list is null or empty. Otherwise, if no area's
     * code equals cityCode, it shows a dialog whose action opens the city picker. A null cityCode
     * matches no area and so always brings up the dialog.
     */
    private void cityCheck(String cityCode,String cityName){
        List<GetAreaAllResult> getAreaAllResults=GlobalData.getInstance().getGetAreaAll();
        if(getAreaAllResults==null || getAreaAllResults.size()==0){
            return ;
        }

        boolean isOpenCity=false;
        for (GetAreaAllResult getAreaAllResult : getAreaAllResults){
            if(getAreaAllResult.code.equals(cityCode)){
                isOpenCity=true;
                break;
            }
        }
        if(!isOpenCity){
            final OpenCityTipDialog openCityTipDialog=new OpenCityTipDialog(getActivity(),cityName);
            openCityTipDialog.show();
            openCityTipDialog.setOpenCityTipDialogAction(()->{
                //去选择开通城市
                Intent intent=new Intent();
                intent.setClass(getActivity(),CitySelectActivity.class);
                startActivityForResultWithAnim(intent,REQUEST_SELECT_CITY);
            });
        }

    }

    /**
     * Sets up a single high-accuracy location fix. The listener writes the city name and code into
     * the label and runs cityCheck, or shows a toast when the error code is not 0; a null location
     * is ignored. If the client cannot be created, the method returns and the label keeps its
     * layout text.
     */
    private void initLocation(){
        mLocationListener=new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if(aMapLocation!=null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        tv_location.setText(aMapLocation.getCity());
                        tv_location.setTag(aMapLocation.getCityCode());
                        cityCheck(aMapLocation.getCityCode(),aMapLocation.getCity());
                    }else{
                        showToast("定位失败,请检查网络，确认是否开启位置权限!");
                    }
                }
            }
        };

        try {
            mLocationClient = new AMapLocationClient(getActivity());
        }catch (Exception e){
            return ;
        }
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption=new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Stops after one fix, so the listener fires once per initLocation call.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_search;
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the client before the activity goes away, and nulls the field so the
        // release happens only once.
        if(mLocationClient!=null){
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient=null;
        }
        super.onDestroy();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Any code other than 1000 is shown as a failed search with the code appended, and the
        // list is left untouched.
        if (i == 1000) {
            // A reply to an earlier query than the latest is dropped.
            if (poiResult != null && poiResult.getQuery() != null && !poiResult.getQuery().equals(query)) {
                return;
            }
            // Clearing before the refill removes history entries and older results once a reply to
            // the latest query arrives.
            list.clear();
            if (poiResult != null && poiResult.getQuery() != null) {
               List<PoiItem> poiItems= poiResult.getPois();
                if (poiItems != null && poiItems.size() > 0) {
                    recycler_view.setVisibility(View.VISIBLE);
                    for (PoiItem poiItem:poiItems){
                        // Each POI is wrapped in an AddressItemEntity. The page size set in
                        // doSearchQuery caps this at 10 items per reply.
                        AddressItemEntity addressItemEntity=new AddressItemEntity(poiItem);
                        this.list.add(addressItemEntity);
                    }
                }else{
                    //未搜索到相关数据
                    recycler_view.setVisibility(View.GONE);
                }

            } else{
                recycler_view.setVisibility(View.GONE);
                showToast( "没有搜到到相关数据");
            }
            // Runs on both the found and not-found paths, so an emptied list is also shown.
            addressSearchResultsAdapter.notifyDataSetChanged();
        } else {
            showToast( "搜索失败" + i);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    protected void doSearchQuery(String key) {
        // query is kept in a field so that onPoiSearched can drop replies to older queries. The
        // search area is the current text of the city label.
        query = new PoiSearch.Query(key, null, tv_location.getText()+""); // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        query.setExtensions("all");

        try {
            // If the search object cannot be built, the search ends quietly and the earlier
            // results stay shown.
            poiSearch = new PoiSearch(this, query);
        }catch (Exception e){
            return ;
        }

        poiSearch.setOnPoiSearchListener(this);
        // The reply comes back through onPoiSearched on this activity, which was registered as the
        // listener just above.
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    public void httpAddressGetaddresslist(){
        // Needs a logged-in user, because the request is keyed by the customer id.
        CustomerInfoLoginResult customerInfoLoginResult=GlobalData.getInstance().getLoginInfo();
        if(customerInfoLoginResult==null){
            return ;
        }
        MainPageTask mainPageTask=new MainPageTask(this);
        AddressGetaddresslist addressGetaddresslist=new AddressGetaddresslist();
        addressGetaddresslist.user_id=""+customerInfoLoginResult.getCustomer_id();
        mainPageTask.address_getaddressslist(addressGetaddresslist, 1, new ResponseCallback<BaseResponse<AddressGetaddresslistResult>>() {
            @Override
            public void onStart(int taskId) {

            }

            @Override
            public void onFinish(int taskId) {

            }

            @Override
            public void onSuccess(BaseResponse<AddressGetaddresslistResult> response, int taskId) {
                if(response!=null && response.result!=null){
                    initAddressPage(response.result);
                }
            }

            @Override
            public void onError(ResponseException e, int taskId) {
                showToast(e.getResult_msg());
            }
        });
    }

    /**
     * For each saved address, city_id is replaced by the code of the area whose id matches
     * area_id, if such an area exists. Type "1" fills the home row and type "2" the company row,
     * as text and as the tag the click handler reads. A later entry of the same type overwrites an
     * earlier one, and other types are ignored.
     */
    private void initAddressPage(List<AddressGetaddresslistResult> addressGetaddresslistResults){
        for (int i = 0; i < addressGetaddresslistResults.size(); i++) {
            AddressGetaddresslistResult addressGetaddresslistResult = addressGetaddresslistResults.get(i);
            GetAreaAllResult getAreaAllResult= MmApplication.getInstance().getAreaManager().getSelectAreaByCityId(addressGetaddresslistResult.area_id);
            if(getAreaAllResult!=null){
                addressGetaddresslistResult.city_id=getAreaAllResult.code;
            }
            if ("1".equals(addressGetaddresslistResult.type)) {
                tv_home.setText(addressGetaddresslistResult.address);
                tv_home.setTag(addressGetaddresslistResult);
            } else if ("2".equals(addressGetaddresslistResult.type)) {
                tv_company.setText(addressGetaddresslistResult.address);
                tv_company.setTag(addressGetaddresslistResult);
            }
        }
    }

    /**
     * Handles three replies: company (100/100) and home (200/200) from the sub-screen, uploaded as
     * address type 2 and 1, and a picked city from the city picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==100 && resultCode==100){//公司
            addAddress((AddressItemEntity)data.getSerializableExtra("PoiItem"),2);
        }else if(requestCode==200 && resultCode==200){//家
            addAddress((AddressItemEntity)data.getSerializableExtra("PoiItem"),1);
        }

        if(requestCode == REQUEST_SELECT_CITY && resultCode == RESPONSE_CITY_CODE){
            // Only the label text changes. The tag keeps the earlier city code, and no cityCheck
            // runs for the new city.
            GetAreaAllResult getAreaAllResult=(GetAreaAllResult)data.getSerializableExtra("select_city");
            if(getAreaAllResult!=null){
                tv_location.setText(getAreaAllResult.city);
            }
        }
    }


    /**
     * Stops on a null pick, or with a toast when the POI's city is not an open area. It also stops
     * with no message when no one is logged in. Otherwise it builds the upload request, taking
     * area_code from CommonUtils.getAreaId applied to the POI's city code.
     */
    private void addAddress(AddressItemEntity addressItemEntity,int type){
        if(addressItemEntity==null){
            return;
        }

        if(!CommonUtils.isOpenArea(addressItemEntity.getCityCode())){
            showToast("此城市未开通服务");
            return ;
        }


        CustomerInfoLoginResult customerInfoLoginResult=GlobalData.getInstance().getLoginInfo();
        if(customerInfoLoginResult==null){
            return ;
        }
        AddressAdd addressAdd=new AddressAdd();
        addressAdd.user_id=""+customerInfoLoginResult.getCustomer_id();
        addressAdd.area_code= CommonUtils.getAreaId(addressItemEntity.getCityCode());
        addressAdd.type=""+type;
        // Built the same way as for a search pick, title followed directly by snippet, so both
        // paths store matching text.
        addressAdd.address=addressItemEntity.getTitle()+addressItemEntity.getSnippet();
        addressAdd.landmark_name=addressItemEntity.getTitle();
        LatLonPointEntity latLonPoint=addressItemEntity.getLatLonPoint();
        addressAdd.latitude=""+latLonPoint.getLatitude();
        addressAdd.longitude=""+latLonPoint.getLongitude();
        httpAddressAdd(addressAdd);

    }

    /**
     * On success the saved list is reloaded, so the home or company row shows the new address and
     * gains the tag that later taps return directly. The response body itself is not read.
     */
    public void httpAddressAdd(AddressAdd addressAdd){
        MainPageTask mainPageTask=new MainPageTask(this);
        mainPageTask.address_add(addressAdd, 1, new ResponseCallback<BaseResponse<AddressGetaddresslistResult>>() {
            @Override
            public void onStart(int taskId) {

            }

            @Override
            public void onFinish(int taskId) {

            }

            @Override
            public void onSuccess(BaseResponse<AddressGetaddresslistResult> response, int taskId) {
               httpAddressGetaddresslist();
            }

            @Override
            public void onError(ResponseException e, int taskId) {
                // Errors only show the server message; the row stays untagged, so the next tap
                // opens the sub-screen again.
                showToast(e.getResult_msg());
            }
        });
    }
}
