/*
 * Collects the name, phone, region, map-picked address and door number of either the sender or the
 * receiver of a parcel, optionally prefilled from an AddressItem passed in, and returns the filled
 * item to the caller. Choosing a region opens a city picker; the chosen area is stored on the item
 * and geocoded through Tencent search into centerPoint. Choosing the detail address opens a map
 * picker, or takes a broadcast from elsewhere in the app, and keeps the resulting MyLocation as
 * the address view's tag. Confirming validates the fields in screen order, copies them and the
 * tag's coordinates into the item, and finishes with RESULT_OK.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.JsonUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.task.ParcelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.TencentConfigResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.MyLocation;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 天府行-填写寄件人和收件人信息
 */
public class InputAddressActivity extends DefaultActivity {

    /**
     * EXTRA_TYPE selects the mode. EXTRA_SEND_AREA_ID is read only in receiver mode. EXTRA_ADDRESS
     * carries both the prefill item coming in and the result going out.
     */
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_SEND_AREA_ID = "send_area_id";
    public static final String EXTRA_ADDRESS = "address";

    /**
     * Titles treat any type other than TYPE_RECEIVER as the sender. The region picker treats any
     * type other than TYPE_SENDER as the receiver.
     */
    public static final int TYPE_SENDER = 1;
    public static final int TYPE_RECEIVER = 2;

    private TextView tv_name;
    private EditText etSenderName;
    private EditText etSenderPhone;
    private TextView tvRegion;
    private TextView tvDetailAddress;
    private EditText etHouseNumber;
    private LinearLayout llCommonAddress;
    private RecyclerView rvCommonAddress;
    private Button btnConfirm;
    /**
     * Shared with addressAdapter, so it is changed in place and never reassigned.
     */
    private List<AddressItem> addressList = new ArrayList<>();
    private AddressAdapter addressAdapter;
    private SmallExpressAddressSelectedBroadcastReceiver addressSelectedReceiver;
    private int addressType;
    /**
     * The item being edited. It is reused for the result so that fields not shown on screen, such
     * as area_id and area_code, are passed back unchanged.
     */
    private AddressItem addressItem;
    /**
     * Holds "latitude,longitude" from geocoding the chosen region. It is null until a lookup
     * succeeds and is given to the map picker only when no location tag exists yet.
     */
    private String centerPoint;

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        etSenderName = findViewById(R.id.et_sender_name);
        etSenderPhone = findViewById(R.id.et_sender_phone);
        tvRegion = findViewById(R.id.tv_region);
        tvDetailAddress = findViewById(R.id.tv_detail_address);
        etHouseNumber = findViewById(R.id.et_house_number);
        llCommonAddress = findViewById(R.id.ll_common_address);
        rvCommonAddress = findViewById(R.id.rv_common_address);
        btnConfirm = findViewById(R.id.btn_confirm);
        tv_name = findViewById(R.id.tv_name);

        btnConfirm.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
    }

    @Override
    public void initLoad() {
        // Defaults to sender mode when the caller gives no type.
        addressType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_SENDER);
        if (addressType == TYPE_RECEIVER) {
            showNavTitleDefault("收件信息");
            tv_name.setText("收件人姓名");
        } else {
            showNavTitleDefault("寄件信息");
            tv_name.setText("寄件人姓名");
        }

        // Null when the caller passes no item; initAddressData then creates an empty one.
        addressItem = (AddressItem) getIntent().getSerializableExtra(EXTRA_ADDRESS);
        initAddressData();
        // Runs after initAddressData, so the prefilled text is styled by the watcher setup's
        // initial pass rather than by the watcher itself.
        setupTextStyleWatcher();
        tvRegion.setOnClickListener(v -> {
            if (addressType == TYPE_SENDER) {
                startActivityForResultWithAnim(ParcelCitySelectActivity.jump2Me(getActivity(), 1, null),
                        205);
            } else {
                // In receiver mode, the sender's area id is forwarded to the city picker along
                // with the mode value 2.
                String sendAreaId = getIntent().getStringExtra(EXTRA_SEND_AREA_ID);
                startActivityForResultWithAnim(ParcelCitySelectActivity.jump2Me(getActivity(), 2, sendAreaId, null),
                        206);
            }
        });

        tvDetailAddress.setOnClickListener(v -> {
            // Both outcomes open the map picker, so address selection proceeds whether or not
            // location permission is granted. The callback is set before the check is requested.
            PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {

                @Override
                public void checkSuccessTodo() {
                    gotoAddressSelect();
                }

                @Override
                public void checkErrorTodo() {
                    gotoAddressSelect();
                }
            });
            PermissionCheck.PermissionCheckCallback(1, InputAddressActivity.this,
                    "\"天府行\"请求获取\"位置\"权限，是否同意？用于选择地址信息。");
        });

        btnConfirm.setOnClickListener(v -> {
            // Checks run in screen order; the first empty field shows a toast and stops the
            // confirm.
            String name = etSenderName.getText().toString().trim();
            if (name.isEmpty()) {
                showToast("请填写姓名");
                return;
            }
            String phone = etSenderPhone.getText().toString().trim();
            if (phone.isEmpty()) {
                showToast("请填写电话");
                return;
            }
            String region = tvRegion.getText().toString().trim();
            if (region.isEmpty()) {
                showToast("请选择区域");
                return;
            }
            String address = tvDetailAddress.getText().toString().trim();
            // Text alone is not enough, because the coordinates are read from the tag. The tag is
            // set by the prefill, the map picker result or the broadcast.
            if (address.isEmpty() || tvDetailAddress.getTag() == null) {
                showToast("请选择详细地址");
                return;
            }
            String doorNumber = etHouseNumber.getText().toString().trim();
            if (addressItem == null) {
                addressItem = new AddressItem();
            }
            // Existing fields not overwritten here, such as area_id from the region picker, stay
            // on the item.
            addressItem.name = name;
            addressItem.phone = phone;
            addressItem.area_name = region;
            addressItem.detail_address = address;
            MyLocation myLocation = (MyLocation) tvDetailAddress.getTag();
            // Stored longitude first; for example, longitude 104.06 and latitude 30.67 become
            // "104.06,30.67", which initAddressData splits back in the same order.
            addressItem.lon_lat = myLocation.longitude + "," + myLocation.latitude;
            addressItem.door_number = doorNumber;
            Intent intent = new Intent();
            intent.putExtra(EXTRA_ADDRESS, addressItem);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        initRecyclerView();
        registerBroadcast();
    }

    private void gotoAddressSelect() {
        Intent intent = new Intent(InputAddressActivity.this, MapAddressPickerActivity.class);
        // An existing location takes precedence over centerPoint. When neither is set, the picker
        // gets neither extra.
        if (tvDetailAddress.getTag() != null && tvDetailAddress.getTag() instanceof MyLocation) {
            intent.putExtra("myLocation", (MyLocation) tvDetailAddress.getTag());
        } else if (centerPoint != null) {
            intent.putExtra("centerPoint", centerPoint);
        }
        intent.putExtra(EXTRA_TYPE, addressType);
        // The picker's answer arrives in onActivityResult under request code 1000.
        startActivityForResult(intent, 1000);
    }

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CUSTOM_BROADCAST_SMALL_EXPRESS_SEARCH_SELECTED_ADDRESS");
        addressSelectedReceiver = new SmallExpressAddressSelectedBroadcastReceiver();
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. The receiver is unregistered
        // in onDestroy.
        registerReceiver(addressSelectedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void initAddressData() {
        if (addressItem != null) {
            etSenderName.setText(addressItem.name);
            etSenderPhone.setText(addressItem.phone);
            // Element 0 is the longitude and element 1 the latitude, matching the format written
            // on confirm. When lon_lat is empty no tag is set, so confirm asks for a detail
            // address until one is picked.
            if (!TextUtils.isEmpty(addressItem.lon_lat)) {
                MyLocation location = new MyLocation();
                String[] location_arr = addressItem.lon_lat.split(",");
                location.address = addressItem.detail_address;
                location.longitude = Double.parseDouble(location_arr[0]);
                location.latitude = Double.parseDouble(location_arr[1]);
                tvDetailAddress.setTag(location);
            }
            tvDetailAddress.setText(addressItem.detail_address);
            etHouseNumber.setText(addressItem.door_number);
            tvRegion.setText(addressItem.area_name);
        } else {
            addressItem = new AddressItem();
        }
    }

    /**
     * 设置 EditText 输入时文字由细变粗的动态样式。
     */
    private void setupTextStyleWatcher() {
        // One watcher is shared by all five fields, so it has to work out which field changed.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Bold when the field has text, normal when it is empty.
                int style = (s != null && s.length() > 0) ? Typeface.BOLD : Typeface.NORMAL;
                Typeface newTypeface = Typeface.defaultFromStyle(style);

                // The Editable does not name its field, so fields are matched by content with
                // TextUtils.equals. Every field whose text equals s is restyled; for example,
                // clearing one field also sets any other empty field to normal.
                if (TextUtils.equals(s, etSenderName.getText())) {
                    etSenderName.setTypeface(newTypeface);
                }
                if (TextUtils.equals(s, etSenderPhone.getText())) {
                    etSenderPhone.setTypeface(newTypeface);
                }
                if (TextUtils.equals(s, etHouseNumber.getText())) {
                    etHouseNumber.setTypeface(newTypeface);
                }
                if (TextUtils.equals(s, tvRegion.getText())) {
                    tvRegion.setTypeface(newTypeface);
                }
                if (TextUtils.equals(s, tvDetailAddress.getText())) {
                    tvDetailAddress.setTypeface(newTypeface);
                }
            }
        };

        // 为所有需要样式切换的输入框添加监听器
        etSenderName.addTextChangedListener(textWatcher);
        etSenderPhone.addTextChangedListener(textWatcher);
        etHouseNumber.addTextChangedListener(textWatcher);
        tvRegion.addTextChangedListener(textWatcher);
        tvDetailAddress.addTextChangedListener(textWatcher);

        // 初始化样式
        updateTextStyle(etSenderName);
        // Watchers only react to later edits, and the prefilled text was set before they were
        // added, so each field is styled once here.
        updateTextStyle(etSenderPhone);
        updateTextStyle(tvRegion);
        updateTextStyle(tvDetailAddress);
        updateTextStyle(etHouseNumber);
    }

    /**
     * 根据 EditText 是否有文字来设置其字体样式。
     */
    private void updateTextStyle(TextView tv) {
        if (tv != null) {
            // 判断是否有文字，然后设置字体粗细
            int style = (tv.getText() != null && tv.getText().length() > 0) ? Typeface.BOLD : Typeface.NORMAL;
            Typeface newTypeface = Typeface.defaultFromStyle(style);
            tv.setTypeface(newTypeface);
        }
    }

    private void initRecyclerView() {
        rvCommonAddress.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvCommonAddress.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 10dp gap below every item.
                outRect.bottom = DisplayUtil.dip2px(getActivity(), 10);
            }
        });
        // The adapter reads addressList directly, so onDataSuccess only has to mutate the list and
        // notify.
        addressAdapter = new AddressAdapter(this, addressList);
        addressAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<AddressItem>() {
            @Override
            public void onItemClick(View view, AddressItem addressItem) {
            }
        });
        rvCommonAddress.setAdapter(addressAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_parcel_address_book_add_edit;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if initLoad never reached registerBroadcast.
        if (addressSelectedReceiver != null) {
            unregisterReceiver(addressSelectedReceiver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both city request codes are handled alike; the mode only matters when the picker is
        // launched.
        if ((requestCode == 205 || requestCode == 206)) {
            if (resultCode == Activity.RESULT_OK && data.getSerializableExtra("city_station") != null) {
                SelectCityResult selectResult = (SelectCityResult) data.getSerializableExtra("city_station");
                // Cleared so the map picker never gets the previous region's center while the new
                // lookup is pending. The geocoder callback fills it in again.
                centerPoint = null;
                geocoder(selectResult.area_name);
                if (addressItem == null) {
                    addressItem = new AddressItem();
                }
                // The area id and code are kept only on the item; the screen shows just the name.
                addressItem.area_name = selectResult.area_name;
                addressItem.area_id = selectResult.area_id;
                addressItem.area_code = selectResult.area_code;
                tvRegion.setText(selectResult.area_name);
            }
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            // Reads the extra "mLocation". A null location leaves the current address and tag
            // unchanged.
            MyLocation myLocation = (MyLocation) data.getSerializableExtra("mLocation");
            if (myLocation != null) {
                tvDetailAddress.setText(myLocation.address);
                tvDetailAddress.setTag(myLocation);
            }
        }
    }

    class SmallExpressAddressSelectedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Parses the JSON extra into a MyLocation and applies it exactly as a map picker
            // result would be applied.
            if ("ACTION_CUSTOM_BROADCAST_SMALL_EXPRESS_SEARCH_SELECTED_ADDRESS".equals(intent.getAction())) {
                MyLocation myLocation = JsonUtils.jsonToObject(intent.getStringExtra("myLocation"), MyLocation.class);
                tvDetailAddress.setText(myLocation.address);
                tvDetailAddress.setTag(myLocation);
            }
        }

    }

    private void addressList() {
        // Requests the address list for the current customer serial number from GlobalData; a
        // successful response goes to onDataSuccess.
        new ParcelTask(this).addressList(GlobalData.getInstance()
                .getCustomSn(), new ProgressResponseCallback<BaseResponse<AddressItem>>() {
            @Override
            public void onSuccess(BaseResponse<AddressItem> result, int statusCode) {
                onDataSuccess(result.result);
            }
        });
    }

    /**
     * Replaces the list contents. The section is made visible only when items arrive and is never
     * hidden again here.
     */
    private void onDataSuccess(List<AddressItem> result) {
        addressList.clear();
        if (result != null && !result.isEmpty()) {
            addressList.addAll(result);
            llCommonAddress.setVisibility(View.VISIBLE);
        }
        addressAdapter.notifyDataSetChanged();
    }

    /**
     * 地址解析（地址转坐标）
     */
    protected void geocoder(String address) {
        TencentConfigResult tencentConfigResult = GlobalData.getInstance()
                .getTencentConfigPage();
        // Without the Tencent key configuration no lookup runs, and centerPoint stays null.
        if (tencentConfigResult == null) {
            return;
        }
        TencentSearch tencentSearch = new TencentSearch(this, tencentConfigResult.key, tencentConfigResult.secretKey);
        tencentSearch.address2geo(new Address2GeoParam(address), new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (baseObject == null) {
                    return;
                }
                Address2GeoResultObject obj = (Address2GeoResultObject) baseObject;
                StringBuilder sb = new StringBuilder();
                sb.append("地址解析");
                if (obj != null && obj.result != null && obj.result.latLng != null) {
                    // Stored latitude first, the reverse of the lon_lat order used on AddressItem.
                    centerPoint = obj.result.latLng.latitude + "," + obj.result.latLng.longitude;
                    sb.append("\n坐标：" + obj.result.latLng.toString());
                } else {
                    // A response without coordinates clears centerPoint, so the map picker opens
                    // without a center.
                    centerPoint = null;
                    sb.append("\n" + "无坐标");
                }
                Log.e("日志", sb.toString());

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // On failure centerPoint keeps its value, which is null after a new region is
                // chosen.
                Log.e("test", "error code:" + i + ", msg:" + s);
            }
        });
    }
}
