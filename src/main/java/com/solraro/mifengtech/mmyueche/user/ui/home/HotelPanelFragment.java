/*
 * Runs the hotel search panel on the home screen. City, stay dates, room and guest counts and an
 * optional keyword address are held in view tags and fields, then sent as intent extras to the
 * search screen or the hotel list screen. initLoad sets the defaults, restores the last city,
 * requests the city list and starts location updates only if fine-location permission is already
 * granted. Both the city-list callback and the location observer try to match the device's city
 * code against the list: the list callback only fills an empty city, while the observer overwrites
 * whatever is set. The address chosen on the search screen comes back through onActivityResult,
 * and onResume restores a saved address.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.activity.BaseActivity;
import com.common.core.fragment.SimpleFragment;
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
import com.solraro.mifengtech.mmyueche.user.ui.hotel.DateRangeSelectedDialog;
import com.solraro.mifengtech.mmyueche.user.ui.hotel.DestinationSelectionDialog;
import com.solraro.mifengtech.mmyueche.user.ui.hotel.HotelItemActivity;
import com.solraro.mifengtech.mmyueche.user.ui.hotel.RoomsNumberDialog;
import com.solraro.mifengtech.mmyueche.user.ui.hotel.SearchHotelActivity;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HotelPanelFragment extends SimpleFragment {

    @BindView(R.id.tv_query)
    TextView tv_query;

    /**
     * Each date view shows its date as two-digit month and day, and its tag holds the Date object
     * itself; onClick reads the tags back, not the text.
     */
    @BindView(R.id.tv_start_date)
    TextView tv_start_date;
    @BindView(R.id.tv_end_date)
    TextView tv_end_date;
    @BindView(R.id.tv_date_count)
    TextView tv_date_count;

    /**
     * The tag holds the chosen KeySearchResult or null. When it is set, its name and lon_lat are
     * sent on query instead of the current location.
     */
    @BindView(R.id.tv_address)
    TextView tv_address;

    /**
     * The tag holds the selected SelectCityResult. A null tag means no city is chosen, and both
     * the address search and the query stop with a toast.
     */
    @BindView(R.id.tv_city)
    TextView tv_city;

    @BindView(R.id.ll_location_info)
    LinearLayout ll_location_info;

    @BindView(R.id.tv_location_address)
    TextView tv_location_address;

    @BindView(R.id.tv_rooms)
    TextView tv_rooms;

    @BindView(R.id.iv_location)
    ImageView iv_location;

    @BindView(R.id.iv_close)
    ImageView iv_close;

    /**
     * These are shown in tv_rooms and sent as extras. They change only through the
     * RoomsNumberDialog callback, and the query refuses room_num <= 0.
     */
    private int room_num = 1;
    private int adult_num = 1;
    private int child_num = 0;

    DestinationSelectionDialog destinationSelectionDialog;
    RoomsNumberDialog roomsNumberDialog;

    /**
     * Set by the location observer or replaced by the destination dialog's callback. While it is
     * null, no lon_lat extra is sent and the city is not auto-matched.
     */
    Location mCurrentLocation;

    /**
     * Filled only by addAll in getCityList's success callback. An empty list means it has not
     * loaded yet, so a city click triggers a reload instead of opening the dialog.
     */
    private List<SelectCityResult> mCityList = new ArrayList<>();

    /**
     * Keeps getCityList to one request in flight. It is cleared in both onSuccess and onError, so
     * a failed load can be retried on the next city click.
     */
    private boolean isCityListLoading = false;

    /**
     * Matched in onActivityResult to recognise the result coming back from SearchHotelActivity.
     */
    private int REQUEST_CODE_SEARCH = 0x3e8;

    /**
     * isAutoLocation marks the silent startup request, so a failed fix shows no toast. isClick
     * makes the success toast appear only after the user taps the locate button.
     */
    private boolean isAutoLocation = false, isClick = false;


    @Override
    protected void initLoad() {

        tv_query.setBackground(GlobalData.getInstance().createSelectorDrawableTheme(getActivity()));
        // Bold text when a value is present, normal text when it is cleared (see
        // FontChangeTextWatcher).
        tv_address.addTextChangedListener(new FontChangeTextWatcher(tv_address));
        tv_city.addTextChangedListener(new FontChangeTextWatcher(tv_city));

        // The request is started before the saved city is restored. Its callback only picks a city
        // when tv_city's tag is still null, so a restored city is kept.
        getCityList();

        String hotelCityStr = GlobalData.getInstance().getHotelLastCity();
        if (!TextUtils.isEmpty(hotelCityStr)) {
            SelectCityResult hotelCity = JsonUtils.jsonToObject(hotelCityStr, SelectCityResult.class);
            if (hotelCity != null) {
                tv_city.setText(hotelCity.area_name);
                tv_city.setTag(hotelCity);
            }
        }

        // One day is 1000*60*60*24 = 86,400,000 ms, which fits in an int. Check-in is now plus one
        // day and check-out is one day after that, so the count reads 1 night.
        Date start_date = new Date(System.currentTimeMillis() + 1000 * 60 * 60 * 24);
        Date end_date = new Date(start_date.getTime() + 1000 * 60 * 60 * 24);
        setDateRange(start_date, end_date);
        tv_rooms.setText(room_num + "间房 " + adult_num + "成人 " + child_num + "儿童");

        // No permission prompt appears here. Without the permission, location starts only through
        // the locate button's permission check.
        if (PermissionUtils.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            isAutoLocation = true;
            MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);
        }
    }


    @OnClick({R.id.tv_query, R.id.ll_date_layout01, R.id.tv_address, R.id.iv_close,
            R.id.tv_city, R.id.iv_switch,
            R.id.ll_rooms, R.id.iv_location
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.tv_address:
                // iv_close shares this case with tv_address. It clears the text, the tag and the
                // saved address, hides itself, and breaks before the search launch code below.
                if (v.getId() == R.id.iv_close) {
                    tv_address.setText("");
                    tv_address.setTag(null);
                    GlobalData.getInstance().saveHotelLastAddress(null);
                    iv_close.setVisibility(View.GONE);
                    break;
                }
                if (tv_city.getTag() == null) {
                    showToast("请选择城市");
                    return;
                }
                SelectCityResult hotelCity = (SelectCityResult) tv_city.getTag();

                Intent searchIntent = new Intent(getActivity(), SearchHotelActivity.class);
                searchIntent.putExtra("region", hotelCity.area_name);
                searchIntent.putExtra("area_code", hotelCity.area_code);
                // Both dates are sent as yyyy-MM-dd strings, the same format the query case uses.
                Date start_date = (Date) tv_start_date.getTag();
                Date end_date = (Date) tv_end_date.getTag();

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String start_date_str = simpleDateFormat.format(start_date);
                String end_date_str = simpleDateFormat.format(end_date);

                searchIntent.putExtra("check_in_date", start_date_str);
                searchIntent.putExtra("check_out_date", end_date_str);
                searchIntent.putExtra("room_num", room_num);
                searchIntent.putExtra("adult_num", adult_num);
                searchIntent.putExtra("child_num", child_num);
                if (mCurrentLocation != null) {
                    // The coordinates are sent as one "longitude,latitude" string, longitude
                    // first, matching the query case.
                    searchIntent.putExtra("lon_lat", mCurrentLocation.getLongitude() + "," + mCurrentLocation.getLatitude());
                }

                // The chosen address returns as a JSON extra and is handled in onActivityResult
                // under the same request code.
                startActivityForResultWithAnim(searchIntent, REQUEST_CODE_SEARCH);

                break;
            case R.id.iv_location:
                // Set before the permission check so the observer shows a success toast.
                // checkSuccessTodo also clears isAutoLocation, so a failed fix is reported to the
                // user.
                isClick = true;
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {
                        isAutoLocation = false;
                        MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);
                    }

                    @Override
                    public void checkErrorTodo() {

                    }
                });

                PermissionCheck.PermissionCheckCallback(1, (BaseActivity) getActivity()
                        , "\"天府行\"请求获取\"位置\"权限，是否同意？用于城市选择。");

                break;
            case R.id.iv_switch:
            case R.id.tv_city:
                // Nothing loaded yet: the list is requested again and the user must tap again once
                // it arrives.
                if (mCityList.isEmpty()) {
                    getCityList();
                    showToast("城市列表加载中,请稍后重试");
                    break;
                }
                // Any earlier dialog is dismissed first so two destination dialogs never stack.
                if (destinationSelectionDialog != null) {
                    destinationSelectionDialog.dismiss();
                    destinationSelectionDialog = null;
                }
                destinationSelectionDialog = new DestinationSelectionDialog(getActivity(), mCityList, mCurrentLocation);
                destinationSelectionDialog.setmOnItemClickListener(new DestinationSelectionDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(SelectCityResult selectCityResult, Location mCurrentLocation) {
                        destinationSelectionDialog.dismiss();
                        destinationSelectionDialog = null;
                        // The dialog hands back a location, which replaces the fragment's own, so
                        // later searches use its coordinates.
                        HotelPanelFragment.this.mCurrentLocation = mCurrentLocation;
                        setCityText(selectCityResult);
                    }
                });
                destinationSelectionDialog.show(getChildFragmentManager(), "destinationSelectionDialog");
                break;
            case R.id.ll_date_layout01:
                DateRangeSelectedDialog dateRangeSelectedDialog = new DateRangeSelectedDialog(getActivity());
                // Opens the dialog on the range currently shown, when both tags are set.
                if (tv_start_date.getTag() != null && tv_end_date.getTag() != null) {
                    dateRangeSelectedDialog.initDateRange((Date) tv_start_date.getTag(), (Date) tv_end_date.getTag());
                }
                dateRangeSelectedDialog.setmOnDateRangeSelectedListener(new DateRangeSelectedDialog.OnDateRangeSelectedListener() {
                    @Override
                    public void onDateRangeSelected(Date startDate, Date endDate) {
                        setDateRange(startDate, endDate);
                    }
                });
                dateRangeSelectedDialog.show(getChildFragmentManager(), "dateRangeSelectedDialog");
                break;
            case R.id.ll_rooms:
                // The dialog opens with the current counts, and its callback writes the new counts
                // back and refreshes the summary text.
                if (roomsNumberDialog != null) {
                    roomsNumberDialog.dismiss();
                    roomsNumberDialog = null;
                }
                roomsNumberDialog = new RoomsNumberDialog(getActivity(), room_num, adult_num, child_num);
                roomsNumberDialog.setOnRoomsNumberListener(new RoomsNumberDialog.OnRoomsNumberListener() {
                    @Override
                    public void onRoomsNumber(int room_num, int adult_num, int child_num) {
                        HotelPanelFragment.this.room_num = room_num;
                        HotelPanelFragment.this.adult_num = adult_num;
                        HotelPanelFragment.this.child_num = child_num;
                        tv_rooms.setText(HotelPanelFragment.this.room_num + "间房 " + HotelPanelFragment.this.adult_num + "成人 " + HotelPanelFragment.this.child_num + "儿童");
                        roomsNumberDialog.dismiss();
                        roomsNumberDialog = null;

                    }
                });
                roomsNumberDialog.show(getChildFragmentManager(), "roomsNumberDialog");
                break;

            case R.id.tv_query:
                // Checks run in order city, dates, rooms. The first failure shows its toast and
                // returns without launching.
                if (tv_city.getTag() == null) {
                    showToast("请选择城市");
                    return;
                }
                if (tv_start_date.getTag() == null || tv_end_date.getTag() == null) {
                    showToast("请选择入住时间");
                    return;
                }
                if (room_num <= 0) {
                    showToast("请选择房间数量");
                    return;
                }

                SelectCityResult hotelCity2 = (SelectCityResult) tv_city.getTag();
                Date start_date2 = (Date) tv_start_date.getTag();
                Date end_date2 = (Date) tv_end_date.getTag();

                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                String start_date_str2 = simpleDateFormat2.format(start_date2);
                String end_date_str2 = simpleDateFormat2.format(end_date2);

                Intent intent = new Intent(getActivity(), HotelItemActivity.class);
                intent.putExtra("check_in_date", start_date_str2);
                intent.putExtra("check_out_date", end_date_str2);
                intent.putExtra("room_num", room_num);
                intent.putExtra("adult_num", adult_num);
                intent.putExtra("child_num", child_num);
                intent.putExtra("area_code", hotelCity2.area_code);
                intent.putExtra("area_name", hotelCity2.area_name);

                // The city is saved before launching so the next initLoad restores it as the
                // default.
                GlobalData.getInstance().saveHotelLastCity(JsonUtils.objectToStr(hotelCity2));

                // A chosen address takes precedence. Only without one does the current location
                // supply lon_lat.
                if (tv_address.getTag() != null) {
                    KeySearchResult response = (KeySearchResult) tv_address.getTag();
                    if (response != null) {
                        intent.putExtra("address", response.name);
                        intent.putExtra("lon_lat", response.lon_lat);
                    }
                } else {
                    if (mCurrentLocation != null) {
                        intent.putExtra("lon_lat", mCurrentLocation.getLongitude() + "," + mCurrentLocation.getLatitude());
                        // This writes onto the same object held in tv_city's tag, after it was
                        // saved above, so the saved JSON does not include this lon_lat.
                        hotelCity2.lon_lat = mCurrentLocation.getLongitude() + "," + mCurrentLocation.getLatitude();
                    }
                }

                startActivityWithAnim(intent, false);

                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // A saved address is applied only when present. A null value leaves whatever the view
        // already shows.
        KeySearchResult lastAddress = GlobalData.getInstance().getHotelLastAddress();

        if (lastAddress != null) {
            tv_address.setText(lastAddress.name);
            tv_address.setTag(lastAddress);
            iv_close.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for the search request code with non-null data is used. The
        // keySearchResult extra is JSON decoded into KeySearchResult.
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == Activity.RESULT_OK && data != null) {
            String keySearchResultStr = data.getStringExtra("keySearchResult");
            if (keySearchResultStr != null) {
                KeySearchResult keySearchResult = JsonUtils.jsonToObject(keySearchResultStr, KeySearchResult.class);

                if (keySearchResult != null) {
                    tv_address.setText(keySearchResult.name);
                    tv_address.setTag(keySearchResult);

                    iv_close.setVisibility(View.VISIBLE);

                }
            }
        }
    }

    /**
     * Formats as two-digit month and day for display only. Search extras use yyyy-MM-dd instead.
     */
    private String getSimpleDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        return simpleDateFormat.format(date);
    }

    /**
     * Stores both the display text and the Date tags. Nights are the whole days between the two
     * times: dates 48 hours apart give 172,800,000 / 86,400,000 = 2 nights.
     */
    private void setDateRange(Date start_date, Date end_date) {
        tv_start_date.setText(getSimpleDate(start_date));
        tv_start_date.setTag(start_date);
        tv_end_date.setText(getSimpleDate(end_date));
        tv_end_date.setTag(end_date);
        if (start_date != null && end_date != null) {
            long day = (end_date.getTime() - start_date.getTime()) / (1000 * 60 * 60 * 24);
            tv_date_count.setText("共" + day + "晚");
            tv_date_count.setVisibility(View.VISIBLE);
        }
    }

    private void getCityList() {
        // Returns immediately while a request is outstanding, so repeated city taps never send
        // parallel requests.
        if (isCityListLoading) {
            return;
        }
        isCityListLoading = true;

        HotelTask hotelTask = new HotelTask(this);

        hotelTask.cityList(new ResponseCallback<BaseResponse<SelectCityResult>>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onError(ResponseException e, int what) {
                isCityListLoading = false;
            }

            @Override
            public void onSuccess(BaseResponse<SelectCityResult> response, int what) {
                isCityListLoading = false;
                if (response != null && response.result != null) {
                    mCityList.addAll(response.result);
                    // The city is auto-selected only when a location has already arrived and no
                    // city is chosen, which covers a location that came back before the list.
                    if (mCurrentLocation != null && mCurrentLocation.getCityCode() != null && tv_city.getTag() == null) {
                        String city_code = mCurrentLocation.getCityCode();
                        // The last two characters of the city code are replaced with "00" to get
                        // the city-level code used in the list, for example "510104" becomes
                        // "510100".
                        city_code = city_code.substring(0, city_code.length() - 2) + "00";
                        for (SelectCityResult result : mCityList) {
                            if (result.area_code.equals(city_code)) {
                                setCityText(result);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }


    /**
     * A null argument clears both the text and the tag, which makes the panel treat the city as
     * unselected.
     */
    private void setCityText(SelectCityResult selectCityResult) {
        if (selectCityResult != null) {
            tv_city.setText(selectCityResult.area_name);
        } else {
            tv_city.setText("");
        }
        tv_city.setTag(selectCityResult);
    }


    /**
     * Receives fixes from the shared location manager. It stops itself after the first fix that
     * carries a city, or after a fix it cannot use.
     */
    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation geoLocation) {
            if (null != geoLocation) {
                // A fix with latitude 0 is treated as no fix and falls through to the failure path
                // below.
                if (geoLocation.getLocation() != null && geoLocation.getLocation().getLatitude() != 0) {
                    mCurrentLocation = new Location(geoLocation.getLocation());
                    // A fix without a city returns at the end of this block without stopping
                    // updates, so the observer keeps waiting for a better fix.
                    if (mCurrentLocation != null && mCurrentLocation.getCity() != null) {


                        if (isClick) {
                            isClick = false;
                            showToast("获取定位成功");
                        }

                        //定位成功之后删除监听
                        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
                        tv_location_address.setText(mCurrentLocation.getCity() + " " + mCurrentLocation.getAddress());
                        ll_location_info.setVisibility(View.VISIBLE);

                        // If the list is not loaded yet, only the address line is shown.
                        // getCityList's callback will pick the city later if none is set by then.
                        if (mCityList != null && mCityList.size() > 0) {

                            String city_code = mCurrentLocation.getCityCode();

                            // A missing city code returns early, which also skips saving the last
                            // city code below.
                            if (city_code == null) {
                                return;
                            }

                            //显示定位结果
                            city_code = city_code.substring(0, city_code.length() - 2) + "00";

                            for (SelectCityResult result : mCityList) {
                                if (result.area_code.equals(city_code)) {
                                    setCityText(result);
                                    break;
                                }
                            }
                        }
                        // The raw city code is saved, not the version ending in "00".
                        GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getCityCode());
                    }


                    return;
                }
            }

            // Reached for a null fix or one with no usable latitude. The toast appears only for
            // user-started requests, and updates stop either way.
            if (isAutoLocation == false) {
                showToast("定位失败,请稍后重试");
            }


            MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observer so the location manager stops calling back into a destroyed
        // fragment.
        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
    }

    /**
     * Static and holding only its own TextView, so it keeps no reference to the fragment.
     */
    private static class FontChangeTextWatcher implements TextWatcher {
        private TextView textView;

        public FontChangeTextWatcher(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text made only of whitespace counts as empty and switches the font back to normal.
            boolean has_text = !TextUtils.isEmpty(s.toString().trim());
            if (has_text) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            }
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_hotel_panel;
    }
}
