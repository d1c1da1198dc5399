/*
 * Collects a name, phone, region and map location for an address book entry, either editing the
 * AddressItem passed in the "address" extra or creating a new one, and sends it through
 * ParcelTask. Picking a region goes through the city-select screen (request 205), whose result
 * also starts a geocode of the area name that fills centerPoint. Picking a detail address goes
 * through the map picker (request 1000) or a broadcast, and both store a MyLocation as the tag of
 * tvDetailAddress. That tag is the shared state submitAddress reads coordinates from, so choosing
 * a different region clears it. One TextWatcher bolds each field while it holds text.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.core.utils.JsonUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.task.ParcelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.TencentConfigResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.MyLocation;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.model.ServiceTypeResult;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.luck.picture.lib.utils.ToastUtils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;

public class ParcelAddressBookAddActivity extends DefaultActivity {

    private EditText etSenderName, etSenderPhone, etHouseNumber;
    private TextView tvRegion, tvDetailAddress;
    private Button btnConfirm;
    /**
     * Registered at the end of initLoad and unregistered in onDestroy.
     */
    private SmallExpressAddressSelectedBroadcastReceiver addressSelectedReceiver;
    /**
     * Never null after initAddressData; region results and submitAddress write their fields
     * straight into it.
     */
    private AddressItem addressItem;//修改数据
    /**
     * Holds "latitude,longitude" text from the last geocode of the chosen region. It is sent to
     * the map picker only when no location is tagged yet, and is reset to null on each new region
     * result.
     */
    private String centerPoint;

    @Override
    public int getLayoutId() {
        return R.layout.activity_parcel_sender_info;
    }

    @Override
    public void initLoad() {
        // A non-null "address" extra means edit mode with prefilled fields; otherwise the screen
        // adds a new entry.
        addressItem = (AddressItem) getIntent().getSerializableExtra("address");
        if (addressItem != null) {
            showNavTitleDefault("编辑地址薄");
        } else {
            showNavTitleDefault("新增地址薄");
        }
        // Must run before initAddressData and the listener setup, because both use the view fields
        // it assigns.
        getViews();
        initAddressData();
        tvRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back under request code 205, which onActivityResult handles
                // together with 206.
                startActivityForResultWithAnim(ParcelCitySelectActivity.jump2Me(ParcelAddressBookAddActivity.this.getActivity(),
                        1, null),
                        205);
            }
        });
        tvDetailAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //申请权限callback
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
                //先进行权限判断
                PermissionCheck.PermissionCheckCallback(1, ParcelAddressBookAddActivity.this, "\"天府行\"请求获取\"位置\"权限，是否同意？用于选择地址信息。");
            }
        });
        btnConfirm.setOnClickListener(view -> submitAddress());
        setupTextStyleWatcher();
        registerBroadcast();
    }

    /**
     * Seeds the picker with the location already tagged if there is one, otherwise with the
     * region's centerPoint, otherwise with nothing. The chosen place returns under request code
     * 1000.
     */
    private void gotoAddressSelect() {
        Intent intent = new Intent(this, MapAddressPickerActivity.class);
        if (tvDetailAddress.getTag() != null && tvDetailAddress.getTag() instanceof MyLocation) {
            intent.putExtra("myLocation", (MyLocation) tvDetailAddress.getTag());
        } else if (centerPoint != null) {
            intent.putExtra("centerPoint", centerPoint);
        }
        startActivityForResult(intent, 1000);
    }

    private void getViews() {
        etSenderName = findViewById(R.id.et_sender_name);
        etSenderPhone = findViewById(R.id.et_sender_phone);
        tvRegion = findViewById(R.id.tv_region);
        tvDetailAddress = findViewById(R.id.tv_detail_address);
        etHouseNumber = findViewById(R.id.et_house_number);
        btnConfirm = findViewById(R.id.btn_confirm);
    }

    private void initAddressData() {
        if (addressItem != null) {
            etSenderName.setText(addressItem.name);
            etSenderPhone.setText(addressItem.phone);
            // lon_lat must hold two numbers split by a comma, longitude first; otherwise parsing
            // throws. For example "104.06,30.67" gives longitude 104.06 and latitude 30.67.
            // Rebuilding the tag lets an unchanged entry be submitted without picking the place
            // again.
            if (!TextUtils.isEmpty(addressItem.lon_lat)) {
                MyLocation myLocation = new MyLocation();
                String[] lonLatSplit = addressItem.lon_lat.split(",");
                myLocation.address = addressItem.detail_address;
                myLocation.longitude = Double.parseDouble(lonLatSplit[0]);
                myLocation.latitude = Double.parseDouble(lonLatSplit[1]);
                tvDetailAddress.setTag(myLocation);
            }
            tvDetailAddress.setText(addressItem.detail_address);
            etHouseNumber.setText(addressItem.door_number);
            tvRegion.setText(addressItem.area_name);
        } else {
            // An empty item lets add mode share the same write paths as edit mode.
            addressItem = new AddressItem();
        }
    }

    private void submitAddress() {
        String senderName = etSenderName.getText().toString().trim();
        String phoneNumber = etSenderPhone.getText().toString().trim();
        String region = tvRegion.getText().toString().trim();
        String detailAddress = tvDetailAddress.getText().toString().trim();
        String houseNumber = etHouseNumber.getText().toString().trim();

        // Checks run in order and stop at the first failure with a toast. The phone check looks
        // only at length: "1380013800" (10 characters) fails, while any 11-character string
        // passes.
        if (TextUtils.isEmpty(senderName)) {
            ToastUtils.showToast(this, "请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast(this, "请输入联系电话");
            return;
        }

        if (phoneNumber.length() != 11) {
            ToastUtils.showToast(this, "请输入正确的手机号码");
            return;
        }

        if (TextUtils.isEmpty(region)) {
            ToastUtils.showToast(this, "请选择区域");
            return;
        }

        // Text alone is not enough, because the coordinates come only from the tag.
        if (TextUtils.isEmpty(detailAddress) || tvDetailAddress.getTag() == null) {
            ToastUtils.showToast(this, "请选择详细地址");
            return;
        }
        if (addressItem == null)
            addressItem = new AddressItem();
        addressItem.name = senderName;
        addressItem.phone = phoneNumber;
        MyLocation myLocation = (MyLocation) tvDetailAddress.getTag();
        addressItem.detail_address = detailAddress;
        addressItem.door_number = houseNumber;
        // Written longitude first, the same order initAddressData reads back.
        addressItem.lon_lat = myLocation.longitude + "," + myLocation.latitude;
        addressItem.customer_sn = GlobalData.getInstance().getCustomSn();
        addOrEditAddress(addressItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 205 || requestCode == 206) {
            // Codes 205 and 206 are handled the same way.
            if (resultCode == RESULT_OK && data.getSerializableExtra("city_station") != null) {
                SelectCityResult bean = (SelectCityResult) data.getSerializableExtra("city_station");
                // Cleared before the asynchronous geocode, so the picker never gets the old
                // region's center while the lookup is pending or after it fails.
                centerPoint = null;
                geocoder(bean.area_name);
                // Only a different area drops the picked location and its text, so a place chosen
                // under the old area cannot be sent with the new one. Picking the same area again
                // keeps it.
                if (!TextUtils.equals(bean.area_name, tvRegion.getText())) {
                    tvDetailAddress.setTag(null);
                    tvDetailAddress.setText("");
                }
                // The area fields are set only here, not in submitAddress, so they persist until
                // another region is chosen.
                if (addressItem == null)
                    addressItem = new AddressItem();
                addressItem.area_name = bean.area_name;
                addressItem.area_id = bean.area_id;
                addressItem.area_code = bean.area_code;
                tvRegion.setText(bean.area_name);
            }
        } else if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                // The picker returns its result under "mLocation", not the "myLocation" key used
                // to seed it.
                MyLocation myLocation = (MyLocation) data.getSerializableExtra("mLocation");
                if (myLocation != null) {
                    tvDetailAddress.setText(myLocation.address);
                    tvDetailAddress.setTag(myLocation);
                }
            }
        }
    }

    /**
     * 添加或编辑地址
     */
    private void addOrEditAddress(AddressItem item) {
        // The screen closes only when the callback reports success.
        new ParcelTask(this).addOrEditAddress(item, new ProgressResponseCallback<BaseResponse<ServiceTypeResult>>() {
            @Override
            public void onSuccess(BaseResponse<ServiceTypeResult> response, int resultCode) {
                showToast("操作成功!");
                finishActivity();
            }
        });
    }

    private void setupTextStyleWatcher() {
        // One watcher serves all five fields and is not told which field changed. afterTextChanged
        // therefore compares the new text with each field's content and restyles every field that
        // matches it. Two fields holding the same text both get restyled, which gives the same
        // result because the style depends only on whether the text is empty.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Bold when there is text and normal when empty, whatever the variable name
                // suggests.
                Typeface normalTypeface = Typeface.defaultFromStyle(s != null && s.length() > 0 ?
                        Typeface.BOLD : Typeface.NORMAL);

                if (TextUtils.equals(s, etSenderName.getText()))
                    etSenderName.setTypeface(normalTypeface);

                if (TextUtils.equals(s, etSenderPhone.getText()))
                    etSenderPhone.setTypeface(normalTypeface);

                if (TextUtils.equals(s, etHouseNumber.getText()))
                    etHouseNumber.setTypeface(normalTypeface);

                if (TextUtils.equals(s, tvRegion.getText()))
                    tvRegion.setTypeface(normalTypeface);

                if (TextUtils.equals(s, tvDetailAddress.getText()))
                    tvDetailAddress.setTypeface(normalTypeface);
            }
        };

        etSenderName.addTextChangedListener(textWatcher);
        etSenderPhone.addTextChangedListener(textWatcher);
        etHouseNumber.addTextChangedListener(textWatcher);
        tvRegion.addTextChangedListener(textWatcher);
        tvDetailAddress.addTextChangedListener(textWatcher);

        // The watcher fires only on later changes, so text prefilled in edit mode is styled here
        // once.
        updateTextStyle(etSenderName);
        updateTextStyle(etSenderPhone);
        updateTextStyle(tvRegion);
        updateTextStyle(tvDetailAddress);
        updateTextStyle(etHouseNumber);
    }

    /**
     * Applies the same rule as the watcher: bold if the text is non-empty, normal otherwise; a
     * null view is ignored.
     */
    private void updateTextStyle(TextView textView) {
        if (textView != null) {
            Typeface normalTypeface = Typeface.defaultFromStyle(textView.getText() != null && textView.getText().length() > 0 ?
                    Typeface.BOLD : Typeface.NORMAL);
            textView.setTypeface(normalTypeface);
        }
    }

    /**
     * 注册广播
     */
    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        // The sender must use this exact action string for the receiver to fire.
        intentFilter.addAction("ACTION_CUSTOM_BROADCAST_SMALL_EXPRESS_SEARCH_SELECTED_ADDRESS");
        addressSelectedReceiver = new SmallExpressAddressSelectedBroadcastReceiver();
        // From Android 13 (TIRAMISU) a receiver registered at runtime must state whether it is
        // exported; RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent by this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(addressSelectedReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(addressSelectedReceiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addressSelectedReceiver != null) {
            unregisterReceiver(addressSelectedReceiver);
        }
    }

    /**
     * 选择具体地址广播
     */
    class SmallExpressAddressSelectedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The location arrives as a JSON string under "myLocation". A string that parses to
            // null is ignored and leaves the current choice; otherwise it is applied just like a
            // map picker result.
            if ("ACTION_CUSTOM_BROADCAST_SMALL_EXPRESS_SEARCH_SELECTED_ADDRESS".equals(intent.getAction())) {
                MyLocation myLocation = JsonUtils.jsonToObject(intent.getStringExtra("myLocation"), MyLocation.class);
                if (myLocation == null) {
                    return;
                }
                tvDetailAddress.setText(myLocation.address);
                tvDetailAddress.setTag(myLocation);
            }
        }
    }

    /**
     * Returns without any lookup when GlobalData has no map config, because the search client
     * needs its key and secret key.
     */
    protected void geocoder(String name) {
        TencentConfigResult tencentConfigResult = GlobalData.getInstance().getTencentConfigPage();
        if (tencentConfigResult == null) return;
        TencentSearch tencentSearch = new TencentSearch(this, tencentConfigResult.key, tencentConfigResult.secretKey);

        Address2GeoParam address2GeoParam = new Address2GeoParam(name);
        tencentSearch.address2geo(address2GeoParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int statusCode, BaseObject object) {
                if (object == null) {
                    return;
                }
                Address2GeoResultObject resultObject = (Address2GeoResultObject) object;
                StringBuilder builder = new StringBuilder("地址解析");
                if (resultObject != null && resultObject.result != null && resultObject.result.latLng != null) {
                    // Built latitude first, the reverse of the order used for lon_lat.
                    centerPoint = resultObject.result.latLng.latitude + "," + resultObject.result.latLng.longitude;
                    builder.append("\n坐标：" + resultObject.result.latLng.toString());

                } else {
                    // With no coordinate, the picker opens without a center.
                    centerPoint = null;
                    builder.append("\n无坐标");
                }
                Log.e("日志", builder.toString());
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // Failure only logs, so centerPoint stays null as onActivityResult left it.
                Log.e("test", "error code:" + i + ", msg:" + s);
            }
        });
    }
}
