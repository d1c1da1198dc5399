/*
 * Runs the hotel search start screen. The user picks a city, an optional address, check-in and
 * check-out dates and room and guest counts, then either opens the keyword search screen for a
 * result or opens the hotel list screen with these values as intent extras. Selection state is
 * kept partly in fields (counts, city list, current location) and partly in view tags: tv_city
 * holds a SelectCityResult, the two date views hold Dates and tv_address holds a KeySearchResult.
 * onClick reads those tags, not the visible text. initLoad restores the last city and address,
 * requests the city list without waiting for it and may start location. The location callback can
 * then replace the city by matching its area code against that list.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.JsonUtils;
import com.common.core.utils.PermissionUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.HotelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.hotel.KeySearchResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HotelMainActivity extends DefaultActivity {

    @BindView(R.id.tv_start_date)
    TextView tv_start_date;//入住日期

    @BindView(R.id.tv_end_date)
    TextView tv_end_date;//离开日期

    @BindView(R.id.tv_date_count)
    TextView tv_date_count;

    @BindView(R.id.tv_address)
    TextView tv_address;//地址选择

    @BindView(R.id.tv_city)
    TextView tv_city;//城市选择

    @BindView(R.id.ll_location_info)
    LinearLayout ll_location_info;

    @BindView(R.id.tv_location_address)
    TextView tv_location_address;

    @BindView(R.id.tv_rooms)
    TextView tv_rooms;//房间数

    @BindView(R.id.iv_location)
    ImageView iv_location;//地图定位

    @BindView(R.id.iv_close)
    ImageView iv_close;//关闭按钮

    @BindView(R.id.tv_query)
    TextView tv_query;//查询

    /**
     * Kept so a dialog that is still showing can be dismissed before a new one opens; it is
     * cleared to null once a city is picked.
     */
    DestinationSelectionDialog destinationSelectionDialog;

    RoomsNumberDialog roomsNumberDialog;

    /**
     * Defaults are 1 room, 1 adult and 0 children; they seed RoomsNumberDialog and are sent as
     * extras to both next screens.
     */
    private int room_num = 1;
    private int adult_num = 1;
    private int child_num = 0;
    /**
     * Stays empty until getCityList succeeds, so a location fix that arrives earlier matches no
     * city and an early city dialog gets an empty list.
     */
    private List<SelectCityResult> mCityList = new ArrayList<>();
    /**
     * onActivityResult accepts only results that come back with this code.
     */
    private int REQUEST_CODE_SEARCH = 1000;
    /**
     * Set only by the relocate button, so the success toast appears for a manual relocation and
     * not for the automatic one started in initLoad.
     */
    private boolean isClick = false;
    /**
     * Null until a location fix or a city pick supplies one; when set, it adds
     * "longitude,latitude" extras.
     */
    Location mCurrentLocation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_main;
    }

    @Override
    public void initLoad() {
        tv_query.setBackground(GlobalData.getInstance().getGradientDrawable());
        // The watchers are attached before any setText below, so the restored city and address
        // also turn bold.
        tv_address.addTextChangedListener(new FontChangeTextWatcher(tv_address));
        tv_city.addTextChangedListener(new FontChangeTextWatcher(tv_city));

        //获取城市列表
        getCityList();
        //查询上一次访问城市
        String lastCity = GlobalData.getInstance().getHotelLastCity();
        // The tv_query branch stores the last city as JSON. If parsing returns null, no city is
        // selected.
        if(!TextUtils.isEmpty(lastCity)){
            SelectCityResult result = JsonUtils.jsonToObject(lastCity, SelectCityResult.class);
            if(result != null){
                tv_city.setText(result.area_name);
                tv_city.setTag(result);
            }
        }
        //设置入住日期
        Date tomorrow = new Date(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
        //设置离开日期
        setDateRange(tomorrow, new Date(tomorrow.getTime() + DateUtils.DAY_IN_MILLIS));
        // With the defaults this reads "1间房 1成人 0儿童"; the rooms dialog callback rebuilds it in the
        // same format.
        tv_rooms.setText(room_num + "间房 " + adult_num + "成人 " + child_num + "儿童");

        // Location starts here only if permission is already granted; no prompt appears, and
        // asking is left to the relocate button.
        if(PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)){
            //获取定位
            MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver,2000);
        }

        String address = tv_address.getText().toString();
        // The saved address is restored only while the address field is still empty.
        if("".equals(address)){
            //查询上一次查询地址
            KeySearchResult keySearchResult = GlobalData.getInstance().getHotelLastAddress();
            if(keySearchResult != null){
                tv_address.setText(keySearchResult.name);
                tv_address.setTag(keySearchResult);
                // The close icon is shown so a restored address can be cleared.
                iv_close.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Makes the watched text bold when its trimmed text is non-empty and normal otherwise, so
     * whitespace-only text counts as empty; defaultFromStyle swaps in the default typeface.
     */
    private static class FontChangeTextWatcher implements TextWatcher {

        private TextView textView;

        public FontChangeTextWatcher(TextView textView){
            this.textView = textView;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String str = editable.toString().trim();
            if(!TextUtils.isEmpty(str)){
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }else{
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * One handler serves every clickable view, chosen by view id; HotelMainActivity_ViewBinding
     * attaches it.
     */
    @OnClick({R.id.tv_address, R.id.iv_location, R.id.iv_switch, R.id.iv_close, R.id.tv_city, R.id.ll_date_layout01, R.id.ll_rooms,R.id.tv_query,R.id.iv_left})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_left:
                finishActivity();
                break;
            case R.id.tv_address://地址
                // Address search needs the city's name and code as extras, so it refuses to open
                // without a selected city.
                if(tv_city.getTag() == null){
                    showToast("请选择城市");
                    return;
                }
                SelectCityResult selectCityResult = (SelectCityResult)tv_city.getTag();
                Intent intent = new Intent(this, SearchHotelActivity.class);
                intent.putExtra("region", selectCityResult.area_name);
                intent.putExtra("area_code", selectCityResult.area_code);

                // The Date tags are set by setDateRange and sent as yyyy-MM-dd strings.
                Date d1 = (Date) tv_start_date.getTag();
                Date d2 = (Date) tv_end_date.getTag();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String startDay = dateFormat.format(d1);
                String endDay = dateFormat.format(d2);

                intent.putExtra("check_in_date", startDay);
                intent.putExtra("check_out_date", endDay);
                intent.putExtra("room_num", room_num);
                intent.putExtra("adult_num", adult_num);
                intent.putExtra("child_num", child_num);

                if(mCurrentLocation != null){
                    // Longitude comes first, matching the lon_lat string built in the tv_query
                    // branch.
                    String lon_lat = mCurrentLocation.getLongitude() + "," + mCurrentLocation.getLatitude();
                    intent.putExtra("lon_lat", lon_lat);
                }

                // The chosen address comes back through onActivityResult.
                startActivityForResultWithAnim(intent, REQUEST_CODE_SEARCH);
                break;
            case R.id.iv_switch:
            case R.id.tv_city://城市
                // Any previous dialog is dismissed first, so only one city dialog is ever
                // attached.
                if(destinationSelectionDialog != null){
                    destinationSelectionDialog.dismiss();
                    destinationSelectionDialog = null;
                }
                destinationSelectionDialog = new DestinationSelectionDialog(this, mCityList,mCurrentLocation);
                destinationSelectionDialog.setmOnItemClickListener(new DestinationSelectionDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(SelectCityResult selectCityResult,Location mCity) {
                        destinationSelectionDialog.dismiss();
                        destinationSelectionDialog = null;
                        // A pick replaces mCurrentLocation with the Location the dialog supplies,
                        // so later extras use it and not the last fix.
                        mCurrentLocation = mCity;
                        setCityText(selectCityResult);
                    }
                });
                destinationSelectionDialog.show(getSupportFragmentManager(), "destinationSelectionDialog");
                break;
            case R.id.iv_location://重定位
                // Set before the permission check, so the fix that follows shows the success
                // toast.
                isClick = true;
                // The callback goes through a static setter and must be registered before
                // PermissionCheckCallback runs; on denial nothing happens.
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {
                        //获取定位
                        MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver,2000);
                    }
                    @Override
                    public void checkErrorTodo() {
                    }
                });
                PermissionCheck.PermissionCheckCallback(1, HotelMainActivity.this, "\"天府行\"请求获取\"位置\"权限，是否同意？用于城市选择。");
                break;
            case R.id.iv_close://移除地址
                tv_address.setText("");
                tv_address.setTag(null);
                // Also clears the saved address, so the next initLoad does not restore it.
                GlobalData.getInstance().saveHotelLastAddress(null);
                iv_close.setVisibility(View.GONE);
                break;
            case R.id.ll_date_layout01://日历
                DateRangeSelectedDialog mDateRangeSelectedDialog = new DateRangeSelectedDialog(this);
                // The calendar is preset only when both dates exist. Its result goes through
                // setDateRange so the text, tags and night count stay in step.
                if(tv_start_date.getTag() != null && tv_end_date.getTag() != null){
                    mDateRangeSelectedDialog.initDateRange((Date) tv_start_date.getTag(), (Date) tv_end_date.getTag());
                }
                mDateRangeSelectedDialog.setmOnDateRangeSelectedListener(new DateRangeSelectedDialog.OnDateRangeSelectedListener() {
                    @Override
                    public void onDateRangeSelected(Date mStartTime, Date mEndTime) {
                        setDateRange(mStartTime, mEndTime);
                    }
                });
                mDateRangeSelectedDialog.show(getSupportFragmentManager(), "dateRangeSelectedDialog");
                break;
            case R.id.ll_rooms://房间数
                if(roomsNumberDialog != null){
                    roomsNumberDialog.dismiss();
                    roomsNumberDialog = null;
                }
                roomsNumberDialog = new RoomsNumberDialog(this, room_num, adult_num, child_num);
                roomsNumberDialog.setOnRoomsNumberListener(new RoomsNumberDialog.OnRoomsNumberListener() {
                    @Override
                    public void onRoomsNumber(int count1, int count2, int count3) {
                        // The callback passes counts in the order rooms, adults, children.
                        HotelMainActivity.this.room_num = count1;
                        HotelMainActivity.this.adult_num = count2;
                        HotelMainActivity.this.child_num = count3;
                        tv_rooms.setText(room_num + "间房 " + adult_num + "成人 " + child_num + "儿童");
                        roomsNumberDialog.dismiss();
                        roomsNumberDialog = null;
                    }
                });
                roomsNumberDialog.show(getSupportFragmentManager(), "roomsNumberDialog");
                break;
            case R.id.tv_query://查询
                // Checks run in order city, dates, rooms; the first failure shows a toast and
                // stops.
                if(tv_city.getTag() == null){
                    showToast("请选择城市");
                    return;
                }
                if(tv_start_date.getTag() == null || tv_end_date.getTag() == null){
                    showToast("请选择入住时间");
                    return;
                }
                if(room_num <= 0){
                    showToast("请选择房间数量");
                    return;
                }
                SelectCityResult city = (SelectCityResult) tv_city.getTag();
                Date date1 = (Date) tv_start_date.getTag();
                Date date2 = (Date) tv_end_date.getTag();
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                String startDay2 = dateFormat2.format(date1);
                String endDay2 = dateFormat2.format(date2);

                Intent starIntent = new Intent(this, HotelItemActivity.class);
                starIntent.putExtra("check_in_date", startDay2);
                starIntent.putExtra("check_out_date", endDay2);
                starIntent.putExtra("room_num", room_num);
                starIntent.putExtra("adult_num", adult_num);
                starIntent.putExtra("child_num", child_num);
                starIntent.putExtra("area_code",city.area_code);
                starIntent.putExtra("area_name",city.area_name);

                // Saved here so initLoad can restore this city next time.
                GlobalData.getInstance().saveHotelLastCity(JsonUtils.objectToStr(city));

                // A chosen address supplies both its name and its own lon_lat. Otherwise the
                // current location's coordinates are sent and also written onto the city tag
                // object. With neither, no coordinates are sent.
                if(tv_address.getTag()!= null){
                    KeySearchResult keySearchResult = (KeySearchResult) tv_address.getTag();
                    if(keySearchResult != null){
                        starIntent.putExtra("address",keySearchResult.name);
                        starIntent.putExtra("lon_lat",keySearchResult.lon_lat);
                    }
                }else{
                    if(mCurrentLocation != null){
                        String lon_lat = mCurrentLocation.getLongitude() + "," + mCurrentLocation.getLatitude();
                        starIntent.putExtra("lon_lat", lon_lat);
                        city.lon_lat = lon_lat;
                    }
                }
                startActivityWithAnim(starIntent, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the search screen with data is handled; the pick arrives as JSON
        // under "keySearchResult", and a parse that yields null is ignored.
        if(requestCode == REQUEST_CODE_SEARCH && resultCode == RESULT_OK && data != null){
            String keySearchResultJson = data.getStringExtra("keySearchResult");
            if(keySearchResultJson != null){
                KeySearchResult keySearchResult = JsonUtils.jsonToObject(keySearchResultJson, KeySearchResult.class);
                if(keySearchResult != null){
                    tv_address.setText(keySearchResult.name);
                    tv_address.setTag(keySearchResult);
                    iv_close.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     *  获取MM月dd日格式日期
     */
    private String getSimpleDate(Date date){
        // Two-digit month and day in the default locale, for example "03月07日".
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM月dd日");
        return dateFormat2.format(date);
    }

    /**
     * 设置日期
     */
    private void setDateRange(Date start, Date end){
        tv_start_date.setText(getSimpleDate(start));
        tv_start_date.setTag(start);
        tv_end_date.setText(getSimpleDate(end));
        tv_end_date.setTag(end);
        // Nights are whole days by integer division: 48 hours apart gives "共2晚", and a gap one
        // hour short of a day gives 0.
        if(start !=null && end != null){
            long mCount = (end.getTime() - start.getTime())/ DateUtils.DAY_IN_MILLIS;
            tv_date_count.setText("共" + mCount + "晚");
            tv_date_count.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取城市列表
     */
    private void getCityList(){
        // Errors are ignored and leave mCityList empty. addAll appends, so a second call would
        // duplicate entries.
        new HotelTask(this).cityList(new ResponseCallback<BaseResponse<SelectCityResult>>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(BaseResponse<SelectCityResult> response, int requestCode) {
                if(response!=null && response.result!=null){
                    mCityList.addAll(response.result);
                }
            }

            @Override
            public void onError(ResponseException e, int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }

    private void setCityText(SelectCityResult entity){
        // A null entity clears both text and tag, after which address search and query ask for a
        // city again.
        if(entity != null){
            tv_city.setText(entity.area_name);
        }else{
            tv_city.setText("");
        }
        tv_city.setTag(entity);
    }

    /**
     * A field so the same instance can be passed to both startLocation and stopLocation, including
     * in onDestroy.
     */
    GeoLocationObserver geoLocationObserver = new GeoLocationObserver(){
        @Override
        public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
            // A null location or a latitude of exactly 0 counts as failure: a toast shows and
            // updates stop.
            if (tencentGeoLocation == null || tencentGeoLocation.getLocation() == null || tencentGeoLocation.getLocation().getLatitude() == 0) {
                showToast("定位失败,请稍后重试");
                MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
                return;
            }

            mCurrentLocation = new Location(tencentGeoLocation.getLocation());
            // A fix without a city returns before stopLocation, so updates continue until one
            // arrives with a city.
            if (mCurrentLocation == null || mCurrentLocation.getCity() == null) {
                return;
            }
            if (isClick) {
                isClick = false;
                showToast("获取定位成功");
            }
            MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
            // The location banner appears only once a fix with a city has been received.
            tv_location_address.setText(mCurrentLocation.getCity() + " " + mCurrentLocation.getAddress());
            ll_location_info.setVisibility(View.VISIBLE);
            if(mCityList!=null && mCityList.size()> 0){
                String mSelfCityCode = mCurrentLocation.getCityCode();
                if(mSelfCityCode == null){
                    return;
                }
                //拼接成区域码，
                String mAreaCode = mSelfCityCode.substring(0, mSelfCityCode.length() - 2) + "00";
                // The first matching city replaces the current selection, including one restored
                // in initLoad; with no match the selection stays.
                for(SelectCityResult mCitylt : mCityList){
                    if(mCitylt.area_code.equals(mAreaCode)){
                        setCityText(mCitylt);
                        break;
                    }
                }
            }
            //存储定位城市
            GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getCityCode());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops updates so the observer no longer touches this activity's views after destruction.
        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
    }
}
