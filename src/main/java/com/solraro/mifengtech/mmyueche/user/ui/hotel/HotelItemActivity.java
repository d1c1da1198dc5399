/*
 * Shows a paged hotel list for the city, address, stay dates and room and guest counts passed in
 * by the launching Intent, and lets the user change each of them. Every change ends in refreshData
 * or hotelList. These copy the current fields into one shared HotelSearchParam and request the
 * page named by the shared mCommonParamBean; its page_index decides whether the list is replaced
 * or appended. Three drop-down popups, chosen by showPopupWindow with type 1, 2 or 3, edit sort
 * order, price and star level, and hotel and bed type. A location fix and a city list are fetched
 * at start for the address search and the city dialog.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.CmLog;
import com.common.core.utils.DateUtils;
import com.common.core.utils.JsonUtils;
import com.common.core.utils.PermissionUtils;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.HotelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.hotel.HotelResult;
import com.solraro.mifengtech.mmyueche.user.model.hotel.HotelSearchParam;
import com.solraro.mifengtech.mmyueche.user.model.hotel.KeySearchResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.hotel.adpater.PriceRangeAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.hotel.adpater.StarLevelAdapter;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView2;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds two copies of each filter: the applied value (price_range, star_level, hotle_type,
 * bed_type) that hotelList sends, and a *Temp value that the open popup edits. Price is the
 * exception: hotelList falls back to price_rangeTemp when price_range is empty, so a price picked
 * but not confirmed can still reach a request.
 */
public class HotelItemActivity extends DefaultActivity {

    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_start_date)
    TextView tv_start_date;
    @BindView(R.id.tv_end_date)
    TextView tv_end_date;
    @BindView(R.id.tv_room_num)
    TextView tv_room_num;
    @BindView(R.id.tv_people_num)
    TextView tv_people_num;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.iv_price_level)
    ImageView iv_price_level;
    @BindView(R.id.iv_selection)
    ImageView iv_selection;
    @BindView(R.id.tv_selection)
    TextView tv_selection;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_selection_count)
    TextView tv_selection_count;
    /**
     * These three views belong to the price and star popup. They stay null until
     * showPopupWindow(2) inflates it, and each new popup replaces them.
     */
    private TextView tv_average_price;
    private LinearLayout ll_average_price;
    private RangeSliderView rangeSlider;
    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;
    @BindView(R.id.ff_content)
    FrameLayout ff_content;
    /**
     * Built in initLoad with the starting address, which onActivityResult later replaces.
     */
    private HotelListAdapter mAdapter;
    /**
     * Paging parameters shared by every list request. They are created in initLoad after the
     * loading listener is attached, and the callbacks read page_index to tell the first page from
     * later ones.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;
    /**
     * Empty-state view placed over the list inside ff_content. It is shown only when the first
     * page brings back no hotels.
     */
    private CommonRemindView2 mNoDataLayout;
    private int sort_by = 1;//1距离优先 2低价优先 3高价优先
    /**
     * Applied price filter as "min-max" text, set only by the price popup's confirm.
     */
    private String price_range = null;
    private String star_level = null;
    /**
     * Price picked in the open popup, from a preset chip or the slider. hotelList also uses it
     * when price_range is empty.
     */
    private String price_rangeTemp = null;
    private String star_levelTemp = null;
    /**
     * Applied hotel and bed type labels. getHotelTypeString and getBedTypeString map them to codes
     * for the request, and the count helpers split them on commas.
     */
    private String hotle_type = null;
    private String bed_type = null;
    private String hotle_typeTemp = null;
    private String bed_typeTemp = null;
    /**
     * Reused for every request; hotelList overwrites each of its fields before sending.
     */
    private HotelSearchParam mSearchParam = new HotelSearchParam();
    /**
     * Filled by getCityList and handed to the city dialog. It is never cleared, so each successful
     * response appends to it.
     */
    private List<SelectCityResult> mCityList = new ArrayList<>();
    private PriceRangeAdapter priceRangeAdapter;
    private StarLevelAdapter starLevelAdapter;
    private StarLevelAdapter hotelTypeAdapter;
    private StarLevelAdapter bedTypeAdapter;
    /**
     * Kept so the next tap can dismiss a dialog that is still open before a new one is built.
     */
    DestinationSelectionDialog destinationSelectionDialog;
    RoomsNumberDialog roomsNumberDialog;
    /**
     * The single open filter popup, or null. closePopupWindow and the toggle branches in onClick
     * set it to null after dismissing it.
     */
    PopupWindow popupWindow;
    /**
     * Request code that onActivityResult matches for the address search screen.
     */
    private int REQUEST_CODE_SEARCH = 1000;
    /**
     * Type of the popup opened last (1 sort, 2 price and star, 3 hotel and bed type). onClick
     * compares it with the tapped tab, so a second tap on the same tab only closes the popup.
     */
    private int showCurrentType = 0;
    /**
     * Latest device fix from geoLocationObserver. When present, it is used instead of lon_lat when
     * the address search opens.
     */
    Location mCurrentLocation;
    /**
     * Search state read from the launching Intent and later changed by the dialogs. hotelList
     * copies these fields into mSearchParam on every call.
     */
    String area_name;
    String area_code;
    String address;
    String lon_lat;
    /**
     * Dates as yyyy-MM-dd strings. The date views keep the parsed Date in their tag for the date
     * dialog.
     */
    String check_in_date;
    String check_out_date;
    int room_num;
    int adult_num;
    int child_num;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_list;
    }

    /**
     * Starts location only if fine-location permission is already granted; without it
     * mCurrentLocation stays null. Reads the search state from the Intent, defaulting to 1 room, 1
     * adult and 0 children. It then fills the header, wires the list and its paging, builds the
     * empty view and paging parameters, sends the first request, and creates the four filter
     * adapters that the popups reuse.
     */
    @Override
    public void initLoad() {
        if (PermissionUtils.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);
        }
        getCityList();
        area_name = getIntent().getStringExtra("area_name");
        area_code = getIntent().getStringExtra("area_code");
        address = getIntent().getStringExtra("address");
        lon_lat = getIntent().getStringExtra("lon_lat");
        check_in_date = getIntent().getStringExtra("check_in_date");
        check_out_date = getIntent().getStringExtra("check_out_date");
        room_num = getIntent().getIntExtra("room_num", 1);
        adult_num = getIntent().getIntExtra("adult_num", 1);
        child_num = getIntent().getIntExtra("child_num", 0);
        tv_city.setText(area_name);
        tv_address.setText(address);
        tv_start_date.setText(getSimpleDate(check_in_date));
        // The tag holds a Date parsed from the same string, which the date dialog reads back as
        // its starting range.
        tv_start_date.setTag(DateUtils.parseDate(check_in_date, "yyyy-MM-dd"));
        tv_end_date.setText(getSimpleDate(check_out_date));
        tv_end_date.setTag(DateUtils.parseDate(check_out_date, "yyyy-MM-dd"));
        tv_room_num.setText(room_num + "间");
        // Shows the total guest count: for example, 2 adults and 1 child give 3.
        tv_people_num.setText((adult_num + child_num) + "人");
        // Draws the sort tab in blue with a downward arrow, its closed state.
        isShowSortBy(true, false);

        mAdapter = new HotelListAdapter(getActivity(), address);
        // Opens the room types screen for the tapped hotel. It passes the current dates and
        // counts, which the dialogs may have changed since the activity started.
        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<HotelResult>() {
            @Override
            public void onItemClick(View view, HotelResult item) {
                Intent intent = new Intent(HotelItemActivity.this, ListRoomTypesActivity.class);
                intent.putExtra("hotel_sn", item.hotel_sn);
                intent.putExtra("check_in_date", check_in_date);
                intent.putExtra("check_out_date", check_out_date);
                intent.putExtra("room_num", room_num);
                intent.putExtra("adult_num", adult_num);
                intent.putExtra("child_num", child_num);
                startActivityWithAnim(intent, false);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes back to page 1, so onSuccess clears the list before adding
                // results.
                mCommonParamBean.page_index = 1;
                hotelList();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and the request reads it from
                // mCommonParamBean. A failed request steps it back.
                mCommonParamBean.page_index++;
                hotelList();
            }
        });
        // The empty view is added on top of ff_content, 150 px below its top, and starts hidden.
        mNoDataLayout = new CommonRemindView2(getActivity());
        mNoDataLayout.setImageResId(R.mipmap.icon_hotel_no_data);
        mNoDataLayout.setImgVisibility(View.VISIBLE);
        mNoDataLayout.setText("暂无符合条件酒店");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 150;
        ff_content.addView(mNoDataLayout, params);
        mNoDataLayout.setVisibility(View.GONE);
        // Paging is set up after the listeners but before the first hotelList call, whose
        // callbacks read page_index: counting and paging on, 20 hotels per page, starting at page
        // 1.
        mCommonParamBean = CommonUtils.createCommonParam();
        mCommonParamBean.is_couting = 1;
        mCommonParamBean.is_paging = 1;
        mCommonParamBean.page_size = 20;
        mCommonParamBean.page_index = 1;
        hotelList();
        // The four adapters are built once and reused by every popup, so their selections survive
        // a popup closing. They start with the applied values, which are all null at this point.
        priceRangeAdapter = new PriceRangeAdapter(getActivity(), getPriceRangeList(), price_range);
        priceRangeAdapter.setPriceRangeItemClickListener(new PriceRangeAdapter.PriceRangeItemClickListener() {
            @Override
            public void onItemClick(String tag) {
                // A preset tap only stages the value and moves the slider. For example,
                // "1500-20000" has an upper bound above 1500, so the slider goes to its full
                // 0-1500 span and the label shows the open-ended text; "200-350" moves the slider
                // to 200 and 350. Nothing is applied until confirm.
                price_rangeTemp = tag;
                // The slider and label exist only after the price popup has been inflated.
                if (rangeSlider != null && price_rangeTemp != null) {
                    String priceRange[] = price_rangeTemp.split("-");
                    if (Utils.toInt(priceRange[1]) > 1500) {
                        rangeSlider.setCurrentRange(0, 1500);
                        tv_average_price.setText("￥1500+");
                    } else {
                        rangeSlider.setCurrentRange(Utils.toInt(priceRange[0]), Utils.toInt(priceRange[1]));
                        tv_average_price.setText("￥" + price_rangeTemp);
                    }
                }
                if (ll_average_price != null) {
                    ll_average_price.setVisibility(View.VISIBLE);
                }
                priceRangeAdapter.notifyDataSetChanged();
            }
        });
        starLevelAdapter = new StarLevelAdapter(getActivity(), getStarLevelList(), star_level);
        starLevelAdapter.setStarLevelItemClickListener(new StarLevelAdapter.StarLevelItemClickListener() {
            @Override
            public void onItemClick(String tag) {
                // As with the price chips, a star tap only stages the value. The adapter keeps its
                // own selection, which confirm checks.
                star_levelTemp = tag;
                starLevelAdapter.notifyDataSetChanged();
            }
        });
        hotelTypeAdapter = new StarLevelAdapter(getActivity(), getHotelTypeList(), hotle_type);
        hotelTypeAdapter.setStarLevelItemClickListener(new StarLevelAdapter.StarLevelItemClickListener() {
            @Override
            public void onItemClick(String tag) {
                // Hotel and bed type taps stage values that the filter popup's confirm copies into
                // the applied fields.
                hotle_typeTemp = tag;
                hotelTypeAdapter.notifyDataSetChanged();
            }
        });
        bedTypeAdapter = new StarLevelAdapter(getActivity(), getBedTypelList(), bed_type);
        bedTypeAdapter.setStarLevelItemClickListener(new StarLevelAdapter.StarLevelItemClickListener() {
            @Override
            public void onItemClick(String tag) {
                bed_typeTemp = tag;
                bedTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Restarts at page 1, so the response replaces the list instead of being appended to it.
     */
    private void refreshData() {
        mCommonParamBean.page_index = 1;
        hotelList();
    }

    /**
     * Copies the whole current search state into mSearchParam and requests the page named by
     * mCommonParamBean.page_index. Star level, hotel type and bed type go through the
     * label-to-code helpers. Price uses the applied range, else the staged one, else none. The
     * callbacks compare page_index with 1: page 1 shows the progress dialog, clears the list and
     * toggles the empty view, while later pages only append.
     */
    private void hotelList() {
        mSearchParam.room_num = room_num;
        mSearchParam.adult_num = adult_num;
        mSearchParam.child_num = child_num;
        mSearchParam.check_in_date = check_in_date;
        mSearchParam.check_out_date = check_out_date;
        mSearchParam.area_code = area_code;
        mSearchParam.lon_lat = lon_lat;
        mSearchParam.sort_by = sort_by;
        mSearchParam.star_level = getLevelString();
        // An applied price wins. If it is empty, the staged slider or chip value is sent instead.
        if (!TextUtils.isEmpty(price_range)) {
            mSearchParam.price_range = price_range;
        } else if (price_rangeTemp != null) {
            mSearchParam.price_range = price_rangeTemp;
        } else {
            mSearchParam.price_range = null;
        }

        mSearchParam.hotle_type = getHotelTypeString();
        mSearchParam.bed_type = getBedTypeString();

        new HotelTask(HotelItemActivity.this).hotelList(mSearchParam, mCommonParamBean, new ResponseCallback<BaseResponse<HotelResult>>() {
            @Override
            public void onStart(int requestType) {
                // Only a first-page load shows the progress dialog; load-more shows none.
                if (mCommonParamBean.page_index == 1) {
                    showProgressDialog();
                }
            }

            @Override
            public void onSuccess(BaseResponse<HotelResult> baseResponse, int requestType) {
                // On page 1 the old list is dropped. The empty view appears for a null response, a
                // null result or zero hotels.
                if (mCommonParamBean.page_index == 1) {
                    mAdapter.clear();
                    if (baseResponse == null || baseResponse.result == null || baseResponse.result.size() == 0) {
                        mNoDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        mNoDataLayout.setVisibility(View.GONE);
                    }
                }
                // Results are appended for every page. On page 1 this follows the clear above, so
                // the list holds only the new page.
                if (baseResponse != null && baseResponse.result != null) {
                    mAdapter.addList(baseResponse.result);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ResponseException exception, int requestType) {
                showToast(exception.getResult_msg());
                // A failed later page steps page_index back, so the next load-more asks for it again.
                if (mCommonParamBean.page_index != 1) {
                    mCommonParamBean.page_index = mCommonParamBean.page_index - 1;
                }
            }

            @Override
            public void onFinish(int requestType) {
                // Ends the progress dialog and both list loading indicators, so neither keeps
                // spinning after this request.
                dismissProgressDialog();
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * Handles taps on the header bar. The three filter tabs share a toggle: if a popup is open, it
     * is closed and all three tab indicators are reset. A popup then opens only when the tapped
     * tab differs from showCurrentType, so a second tap on the same tab just closes it. Date, room
     * and city changes update the fields and call refreshData.
     */
    @OnClick({R.id.iv_left, R.id.tv_address, R.id.tv_city, R.id.ll_date, R.id.ll_bed, R.id.tv_distance, R.id.ll_price_level, R.id.ll_selection})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_city:
                // Any earlier city dialog is dismissed, so only one shows. The dialog gets
                // mCityList, which may still be empty if getCityList has not returned.
                if (destinationSelectionDialog != null) {
                    destinationSelectionDialog.dismiss();
                    destinationSelectionDialog = null;
                }
                destinationSelectionDialog = new DestinationSelectionDialog(this, mCityList, null);
                destinationSelectionDialog.setmOnItemClickListener(new DestinationSelectionDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(SelectCityResult item, Location location) {
                        destinationSelectionDialog.dismiss();
                        destinationSelectionDialog = null;
                        // A null item keeps the old city. Coordinates are taken only when both are
                        // non-zero, so a 0 value keeps the previous lon_lat.
                        if (item != null) {
                            tv_city.setText(item.area_name);
                            area_name = item.area_name;
                            area_code = item.area_code;
                        }
                        if (location != null && location.getLongitude() != 0 && location.getLatitude() != 0) {
                            lon_lat = location.getLongitude() + "," + location.getLatitude();
                        }
                        // The list reloads even when nothing changed.
                        refreshData();
                    }
                });
                destinationSelectionDialog.show(getSupportFragmentManager(), "destinationSelectionDialog");
                break;
            case R.id.tv_address:
                // Opens the keyword search. It passes the current fix's coordinates when one
                // exists, otherwise the last lon_lat. The chosen place comes back through
                // onActivityResult.
                Intent intent2 = new Intent(HotelItemActivity.this, SearchHotelActivity.class);
                intent2.putExtra("region", area_name);
                intent2.putExtra("area_code", area_code);
                if (mCurrentLocation != null) {
                    intent2.putExtra("lon_lat", mCurrentLocation.getLongitude() + "," + mCurrentLocation.getLatitude());
                } else if (lon_lat != null) {
                    intent2.putExtra("lon_lat", lon_lat);
                }
                intent2.putExtra("check_in_date", check_in_date);
                intent2.putExtra("check_out_date", check_out_date);
                intent2.putExtra("room_num", room_num);
                intent2.putExtra("adult_num", adult_num);
                intent2.putExtra("child_num", child_num);
                startActivityForResultWithAnim(intent2, REQUEST_CODE_SEARCH);
                break;
            case R.id.ll_date:
                DateRangeSelectedDialog dateRangeSelectedDialog = new DateRangeSelectedDialog(HotelItemActivity.this);
                // The dialog is seeded only when both tags hold dates; initLoad and each selection
                // set them.
                if (tv_start_date.getTag() != null && tv_end_date.getTag() != null) {
                    dateRangeSelectedDialog.initDateRange((Date) tv_start_date.getTag(), (Date) tv_end_date.getTag());
                }
                dateRangeSelectedDialog.setmOnDateRangeSelectedListener(new DateRangeSelectedDialog.OnDateRangeSelectedListener() {
                    @Override
                    public void onDateRangeSelected(Date start, Date end) {
                        // The views show MM-dd, while the request fields keep full yyyy-MM-dd
                        // strings.
                        tv_start_date.setText(getSimpleDate(start));
                        tv_start_date.setTag(start);
                        tv_end_date.setText(getSimpleDate(end));
                        tv_end_date.setTag(end);
                        check_in_date = DateUtils.formatDateYYYYMMMdd(start);
                        check_out_date = DateUtils.formatDateYYYYMMMdd(end);
                        refreshData();
                    }
                });
                dateRangeSelectedDialog.show(getSupportFragmentManager(), "dateRangeSelectedDialog");
                break;
            case R.id.ll_bed:
                if (roomsNumberDialog != null) {
                    roomsNumberDialog.dismiss();
                    roomsNumberDialog = null;
                }
                // Seeded with the current counts. The listener writes all three back, refreshes
                // the header text, closes the dialog and reloads.
                roomsNumberDialog = new RoomsNumberDialog(HotelItemActivity.this, room_num, adult_num, child_num);
                roomsNumberDialog.setOnRoomsNumberListener(new RoomsNumberDialog.OnRoomsNumberListener() {
                    @Override
                    public void onRoomsNumber(int roomsNumber, int adultsNumber, int childrenNumber) {
                        room_num = roomsNumber;
                        adult_num = adultsNumber;
                        child_num = childrenNumber;
                        tv_room_num.setText(room_num + "间");
                        tv_people_num.setText((adult_num + child_num) + "人");
                        roomsNumberDialog.dismiss();
                        roomsNumberDialog = null;
                        refreshData();
                    }
                });
                roomsNumberDialog.show(getSupportFragmentManager(), "roomsNumberDialog");
                break;
            case R.id.tv_distance:
                // With no price or star filter in effect, the staged star value and both adapters'
                // selections are cleared, so the next price popup opens blank.
                if (getPriceRangeAndLevelCount() <= 0) {
                    star_levelTemp = null;
                    priceRangeAdapter.setSelectedPriceRange(null);
                    priceRangeAdapter.notifyDataSetChanged();
                    starLevelAdapter.setSelectedLevel(null);
                    starLevelAdapter.notifyDataSetChanged();
                }
                // Toggle: an open popup is closed and every tab indicator reset. The sort popup
                // then opens only if a different popup was showing.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    isShowSortBy(true, false);
                    isShowHotelTypeAndBedType(false);
                    isShowPriceLevel(false);
                    if (showCurrentType != 1) {
                        showPopupWindow(1);
                    }
                } else {
                    showPopupWindow(1);
                }
                break;
            case R.id.ll_price_level:
                // Same toggle as the sort tab, for popup type 2.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    isShowSortBy(true, false);
                    isShowHotelTypeAndBedType(false);
                    isShowPriceLevel(false);
                    if (showCurrentType != 2) {
                        showPopupWindow(2);
                    }
                } else {
                    showPopupWindow(2);
                }
                break;
            case R.id.ll_selection:
                // Clears stale price and star staging when nothing is applied, as the sort tab
                // does.
                if (getPriceRangeAndLevelCount() <= 0) {
                    star_levelTemp = null;
                    priceRangeAdapter.setSelectedPriceRange(null);
                    priceRangeAdapter.notifyDataSetChanged();
                    starLevelAdapter.setSelectedLevel(null);
                    starLevelAdapter.notifyDataSetChanged();
                }
                // Same toggle as the sort tab, for popup type 3.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    isShowSortBy(true, false);
                    isShowHotelTypeAndBedType(false);
                    isShowPriceLevel(false);
                    if (showCurrentType != 3) {
                        showPopupWindow(3);
                    }
                } else {
                    showPopupWindow(3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles message 1, which the price popup posts with a delay so that its slider and label
     * exist by then. An applied range marks its chip and sets the slider and label. A staged-only
     * range sets the slider and label but clears the chip selection. With neither, the slider's
     * bounds and position reset to 0-1500. A lower bound of 1500 or more, as in "1500-20000", puts
     * the slider at full span.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            if (price_range != null) {
                tv_average_price.setText("￥" + price_range);
                ll_average_price.setVisibility(View.VISIBLE);
                String priceRange[] = price_range.split("-");
                if (Utils.toInt(priceRange[0]) >= 1500) {
                    rangeSlider.setCurrentRange(0, 1500);
                } else {
                    rangeSlider.setCurrentRange(Utils.toInt(priceRange[0]), Utils.toInt(priceRange[1]));
                }
                priceRangeAdapter.setSelectedPriceRange(price_range);
                priceRangeAdapter.notifyDataSetChanged();
            } else if (price_rangeTemp != null) {
                tv_average_price.setText("￥" + price_rangeTemp);
                ll_average_price.setVisibility(View.VISIBLE);
                String priceRange[] = price_rangeTemp.split("-");
                if (Utils.toInt(priceRange[0]) >= 1500) {
                    rangeSlider.setCurrentRange(0, 1500);
                } else {
                    rangeSlider.setCurrentRange(Utils.toInt(priceRange[0]), Utils.toInt(priceRange[1]));
                }
                priceRangeAdapter.setSelectedPriceRange(null);
                priceRangeAdapter.notifyDataSetChanged();
            } else {
                rangeSlider.setCurrentRange(0, 1500);
                rangeSlider.setRange(0, 1500);
            }
        }
    }

    /**
     * Takes an update only if the location is non-null with a non-zero latitude. It keeps that fix
     * as mCurrentLocation, stops further updates and saves its city code in GlobalData. Updates
     * with zero latitude are ignored, and location keeps running.
     */
    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation location) {
            if (location != null && location.getLocation() != null && location.getLocation().getLatitude() != 0) {
                mCurrentLocation = new Location(location.getLocation());
                if (mCurrentLocation == null) {
                    return;
                }
                MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
                GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getCityCode());
            }
        }
    };

    /**
     * Builds the content for one of three full-size drop-down popups below the sort tab and
     * records the type in showCurrentType. Type 1 picks the sort order, type 2 edits price and
     * star level, type 3 edits hotel and bed type. Each wires choices or a confirm that apply
     * values, close the popup and reload, plus an ll_page view that closes it without applying.
     * Any other type leaves contentView null and returns.
     */
    private void showPopupWindow(final int type) {
        showCurrentType = type;
        View contentView = null;
        if (type == 1) {
            contentView = getLayoutInflater().inflate(R.layout.dialog_hotel_where_price, null);
            TextView tv_min_distance = (TextView) contentView.findViewById(R.id.tv_min_distance);
            TextView tv_min_price = (TextView) contentView.findViewById(R.id.tv_min_price);
            TextView tv_max_price = (TextView) contentView.findViewById(R.id.tv_max_price);
            ImageView iv_distance = (ImageView) contentView.findViewById(R.id.iv_distance);
            ImageView iv_min_price = (ImageView) contentView.findViewById(R.id.iv_min_price);
            ImageView iv_max_price = (ImageView) contentView.findViewById(R.id.iv_max_price);
            // Shows the current sort choice in bold blue with its marker icon.
            if (sort_by == 1) {
                tv_min_distance.setTextColor(Color.parseColor("#2168EB"));
                tv_min_distance.getPaint().setFakeBoldText(true);
                iv_distance.setVisibility(View.VISIBLE);
            } else if (sort_by == 2) {
                tv_min_price.setTextColor(Color.parseColor("#2168EB"));
                tv_min_price.getPaint().setFakeBoldText(true);
                iv_min_price.setVisibility(View.VISIBLE);
            } else if (sort_by == 3) {
                tv_max_price.setTextColor(Color.parseColor("#2168EB"));
                tv_max_price.getPaint().setFakeBoldText(true);
                iv_max_price.setVisibility(View.VISIBLE);
            }
            LinearLayout ll_min_distance = (LinearLayout) contentView.findViewById(R.id.ll_min_distance);
            ll_min_distance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each sort choice sets sort_by, relabels the tab, closes the popup and
                    // reloads from page 1.
                    sort_by = 1;
                    tv_distance.setText("距离优先");
                    isShowSortBy(true, false);
                    closePopupWindow();
                    refreshData();
                }
            });
            LinearLayout ll_min_price = (LinearLayout) contentView.findViewById(R.id.ll_min_price);
            ll_min_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sort_by = 2;
                    tv_distance.setText("低价优先");
                    isShowSortBy(true, false);
                    closePopupWindow();
                    refreshData();
                }
            });
            LinearLayout ll_price_max = (LinearLayout) contentView.findViewById(R.id.ll_price_max);
            ll_price_max.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sort_by = 3;
                    tv_distance.setText("高价优先");
                    isShowSortBy(true, false);
                    closePopupWindow();
                    refreshData();
                }
            });
            // Marks the sort tab as open with an upward arrow.
            isShowSortBy(true, true);
            LinearLayout ll_page = (LinearLayout) contentView.findViewById(R.id.ll_page);
            ll_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowSortBy(true, false);
                    closePopupWindow();
                }
            });
        } else if (type == 2) {
            contentView = getLayoutInflater().inflate(R.layout.dialog_hotel_where_star, null);
            // Stored in fields because the preset chip listener and handleMessage update these
            // views after inflation.
            ll_average_price = (LinearLayout) contentView.findViewById(R.id.ll_average_price);
            tv_average_price = (TextView) contentView.findViewById(R.id.tv_average_price);
            rangeSlider = (RangeSliderView) contentView.findViewById(R.id.rangeSlider);
            LinearLayout ll_content = (LinearLayout) contentView.findViewById(R.id.ll_content);
            // Setting a click listener, even an empty one, makes the content panel take its own
            // taps.
            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Dragging the slider drops any chip selection and stages the exact range: for
            // example, 200 and 800 give "200-800".
            rangeSlider.setOnRangeChangedListener(new RangeSliderView.OnRangeChangedListener() {
                @Override
                public void onRangeChanged(int leftValue, int rightValue) {
                    CmLog.e("日志", "leftValue:" + leftValue + "rightValue:" + rightValue);
                    priceRangeAdapter.setSelectedPriceRange(null);
                    priceRangeAdapter.notifyDataSetChanged();
                    price_rangeTemp = leftValue + "-" + rightValue;
                    if (tv_average_price != null) {
                        tv_average_price.setText("￥" + price_rangeTemp);
                    }
                    if (ll_average_price != null) {
                        ll_average_price.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Price chips in a 4-column grid with 20 px spacing, backed by the shared adapter.
            RecyclerView mRecyclerViewPrice = (RecyclerView) contentView.findViewById(R.id.mRecyclerViewPrice);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false);
            mRecyclerViewPrice.setLayoutManager(layoutManager);
            mRecyclerViewPrice.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
            mRecyclerViewPrice.setAdapter(priceRangeAdapter);
            priceRangeAdapter.notifyDataSetChanged();
            RecyclerView mRecyclerViewStar = (RecyclerView) contentView.findViewById(R.id.mRecyclerViewStar);
            GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false);
            mRecyclerViewStar.setLayoutManager(layoutManager1);
            mRecyclerViewStar.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
            mRecyclerViewStar.setAdapter(starLevelAdapter);
            // Reopening the popup restores the applied star level both in the adapter and as the
            // staged value.
            if (star_level != null) {
                starLevelAdapter.setSelectedLevel(star_level);
                star_levelTemp = star_level;
            }
            starLevelAdapter.notifyDataSetChanged();
            TextView tv_reset = (TextView) contentView.findViewById(R.id.tv_reset);
            // Reset clears the label, slider position, staged price and both selections, but not
            // the applied values, so closing without confirm keeps the old filters.
            tv_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_average_price.setText("");
                    if (rangeSlider != null) {
                        rangeSlider.setCurrentRange(0, 1500);
                        price_rangeTemp = null;
                    }
                    priceRangeAdapter.setSelectedPriceRange(null);
                    priceRangeAdapter.notifyDataSetChanged();
                    starLevelAdapter.setSelectedLevel(null);
                    starLevelAdapter.notifyDataSetChanged();
                }
            });
            TextView tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm);
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm drops the staged star value if the star adapter has no selection. It
                    // then makes the staged price and star the applied ones, restyles the tab and
                    // reloads.
                    priceRangeAdapter.getSelectedPriceRange();
                    if (starLevelAdapter.getSelectedLevel() == null) {
                        star_levelTemp = null;
                    }
                    price_range = price_rangeTemp;
                    star_level = star_levelTemp;
                    isShowPriceLevel(false);
                    closePopupWindow();
                    refreshData();
                }
            });
            // Marks the price tab as open with an upward arrow.
            isShowPriceLevel(true);
            LinearLayout ll_page = (LinearLayout) contentView.findViewById(R.id.ll_page);
            ll_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowPriceLevel(false);
                    closePopupWindow();
                }
            });
            // restore the price selection once the popup views are laid out
            mHandler.sendEmptyMessageDelayed(1, 500);
        } else if (type == 3) {
            contentView = getLayoutInflater().inflate(R.layout.dialog_hotel_where_filtration, null);
            RecyclerView mRecyclerViewType = (RecyclerView) contentView.findViewById(R.id.mRecyclerViewType);
            GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false);
            mRecyclerViewType.setLayoutManager(layoutManager1);
            mRecyclerViewType.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
            // Staging starts from the applied values, so confirming without any taps keeps them.
            hotle_typeTemp = hotle_type;
            bed_typeTemp = bed_type;
            hotelTypeAdapter.setSelectedLevel(hotle_type);
            mRecyclerViewType.setAdapter(hotelTypeAdapter);
            hotelTypeAdapter.notifyDataSetChanged();
            RecyclerView mRecyclerViewBedType = (RecyclerView) contentView.findViewById(R.id.mRecyclerViewBedType);
            GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false);
            mRecyclerViewBedType.setLayoutManager(layoutManager2);
            mRecyclerViewBedType.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
            bedTypeAdapter.setSelectedLevel(bed_type);
            mRecyclerViewBedType.setAdapter(bedTypeAdapter);
            bedTypeAdapter.notifyDataSetChanged();
            TextView tv_rest = (TextView) contentView.findViewById(R.id.tv_rest);
            // Reset clears selections and staged values only; the applied ones change on confirm.
            tv_rest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hotelTypeAdapter.setSelectedLevel(null);
                    hotelTypeAdapter.notifyDataSetChanged();
                    bedTypeAdapter.setSelectedLevel(null);
                    bedTypeAdapter.notifyDataSetChanged();
                    hotle_typeTemp = null;
                    bed_typeTemp = null;
                }
            });
            // Copies the staged hotel and bed type into the applied fields, restyles the tab with
            // its new count and reloads.
            TextView tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm);
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hotle_type = hotle_typeTemp;
                    bed_type = bed_typeTemp;
                    isShowHotelTypeAndBedType(false);
                    closePopupWindow();
                    refreshData();
                }
            });
            LinearLayout ll_page = (LinearLayout) contentView.findViewById(R.id.ll_page);
            ll_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowHotelTypeAndBedType(false);
                    closePopupWindow();
                }
            });
            isShowHotelTypeAndBedType(true);
        }
        // Reached only for a type other than 1, 2 or 3.
        if (contentView == null) {
            return;
        }
        // Any open popup is closed before the new one takes its place in popupWindow.
        closePopupWindow();
        // Full-size popup with a background drawable set. Outside touch and focus are switched
        // off, and its own views stay touchable.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        showAsDropDown(popupWindow, tv_distance, 0, 0);
    }

    /**
     * Dismisses the popup and clears the field; it does nothing when no popup is open.
     */
    private void closePopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }


    /**
     * On API 24 and later, the popup height is set to the space below the anchor: status bar
     * height plus screen height minus the anchor's visible bottom. For example, a 2000 px screen,
     * 60 px status bar and anchor bottom at 400 give 1660 px. Earlier versions show the popup with
     * the size given when it was built.
     */
    public void showAsDropDown(PopupWindow popupWindow, View anchor, int offsetX, int offsetY) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = getStatusBarHeight(MmApplication.getInstance()) + anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        } else {
            popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when that resource
     * is not found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Formats the date as two-digit month and day joined by a dash.
     */
    private String getSimpleDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        String str = simpleDateFormat.format(date);
        return str;
    }

    /**
     * Parses a yyyy-MM-dd string and reformats it as MM-dd. Returns null when the text does not
     * parse.
     */
    private String getSimpleDate(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = simpleDateFormat.parse(date);
            return getSimpleDate(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Styles the sort tab. isShow picks blue or black text, and isClick picks an upward (open) or
     * downward (closed) arrow in its active or plain form. Every call in this file passes true for
     * isShow.
     */
    private void isShowSortBy(boolean isShow, boolean isClick) {
        if (isShow) {
            tv_distance.setTextColor(Color.parseColor("#2168EB"));
        } else {
            tv_distance.setTextColor(Color.parseColor("#000000"));
        }
        if (isClick) {
            if (isShow) {
                tv_distance.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_hotel_triangle_up_activity, 0);
            } else {
                tv_distance.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_hotel_triangle_up, 0);
            }
        } else {
            if (isShow) {
                tv_distance.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_hotel_triangle_bottom_activity, 0);
            } else {
                tv_distance.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_hotel_triangle_bottom, 0);
            }
        }
    }

    /**
     * Styles the price tab from getPriceRangeAndLevelCount. When closed (isClick false), it
     * updates the text color, count badge and downward arrow. When open, it only swaps in an
     * upward arrow and leaves the text and badge as they were.
     */
    private void isShowPriceLevel(boolean isClick) {
        if (!isClick) {
            if (getPriceRangeAndLevelCount() > 0) {
                tv_price.setTextColor(Color.parseColor("#2168EB"));
                tv_level.setText("" + getPriceRangeAndLevelCount());
                tv_level.setVisibility(View.VISIBLE);
                iv_price_level.setImageResource(R.mipmap.icon_hotel_triangle_bottom_activity);
            } else {
                tv_price.setTextColor(Color.parseColor("#000000"));
                tv_level.setVisibility(View.GONE);
                iv_price_level.setImageResource(R.mipmap.icon_hotel_triangle_bottom);
            }
        } else {
            if (getPriceRangeAndLevelCount() > 0) {
                iv_price_level.setImageResource(R.mipmap.icon_hotel_triangle_up_activity);
            } else {
                iv_price_level.setImageResource(R.mipmap.icon_hotel_triangle_up);
            }
        }
    }

    /**
     * Styles the filter tab. Unlike the price tab, the color and count badge are refreshed whether
     * the popup is open or closed; isClick only picks the arrow direction.
     */
    private void isShowHotelTypeAndBedType(boolean isClick) {
        if (getHotelTypeAndBedTypeCount() > 0) {
            tv_selection.setTextColor(Color.parseColor("#2168EB"));
            tv_selection_count.setText("" + getHotelTypeAndBedTypeCount());
            tv_selection_count.setVisibility(View.VISIBLE);
            if (!isClick) {
                iv_selection.setImageResource(R.mipmap.icon_hotel_triangle_bottom_activity);
            } else {
                iv_selection.setImageResource(R.mipmap.icon_hotel_triangle_up_activity);
            }
        } else {
            tv_selection.setTextColor(Color.parseColor("#000000"));
            tv_selection_count.setVisibility(View.GONE);
            if (!isClick) {
                iv_selection.setImageResource(R.mipmap.icon_hotel_triangle_bottom);
            } else {
                iv_selection.setImageResource(R.mipmap.icon_hotel_triangle_up);
            }
        }
    }

    /**
     * Preset price chips as "min-max" strings. The split on "-" in the chip listener and
     * handleMessage depends on this shape.
     */
    private List<String> getPriceRangeList() {
        List<String> list = new ArrayList<>();
        list.add("0-99");
        list.add("100-150");
        list.add("150-200");
        list.add("200-350");
        list.add("350-700");
        list.add("700-1050");
        list.add("1050-1500");
        list.add("1500-20000");
        return list;
    }

    /**
     * Labels shown as star chips; getLevelString maps them to the numbers that are sent.
     */
    private List<String> getStarLevelList() {
        List<String> list = new ArrayList<>();
        list.add("二星级");
        list.add("三星级");
        list.add("四星级");
        list.add("五星级");
        return list;
    }

    /**
     * Hotel type labels; getHotelTypeString maps them to 1 and 2 in list order.
     */
    private List<String> getHotelTypeList() {
        List<String> list = new ArrayList<>();
        list.add("酒店");
        list.add("民宿");
        return list;
    }

    /**
     * Bed labels; getBedTypeString maps them to 1 to 4 in list order.
     */
    private List<String> getBedTypelList() {
        List<String> list = new ArrayList<>();
        list.add("单人床");
        list.add("双人床");
        list.add("大床");
        list.add("特大床");
        return list;
    }

    /**
     * Turns the applied star labels into numbers by text replacement, keeping any separators, so
     * "三星级,五星级" becomes "3,5". Null stays null.
     */
    public String getLevelString() {
        if (star_level == null) {
            return null;
        }
        String s = star_level;
        s = s.replace("一星级", "1");
        s = s.replace("二星级", "2");
        s = s.replace("三星级", "3");
        s = s.replace("四星级", "4");
        s = s.replace("五星级", "5");
        return s;
    }

    /**
     * Maps hotel type labels to 1 and 2 the same way, leaving separators in place; null stays
     * null.
     */
    public String getHotelTypeString() {
        if (hotle_type == null) {
            return null;
        }
        String s = hotle_type;
        s = s.replace("酒店", "1");
        s = s.replace("民宿", "2");
        return s;
    }

    /**
     * Maps bed labels to codes 1 to 4 by text replacement, in the order noted below; null stays
     * null.
     */
    public String getBedTypeString() {
        if (bed_type == null) {
            return null;
        }
        String s = bed_type;
        // "特大床" must be replaced before "大床", which it contains
        s = s.replace("特大床", "4");
        s = s.replace("单人床", "1");
        s = s.replace("双人床", "2");
        s = s.replace("大床", "3");
        return s;
    }

    /**
     * Number shown on the price tab badge: 1 if any price is selected in the adapter, applied or
     * staged, plus one per comma-separated applied star level. For example, an applied price
     * "200-350" with star "三星级,四星级" gives 3.
     */
    public int getPriceRangeAndLevelCount() {
        int count = 0;
        if (priceRangeAdapter.getSelectedPriceRange() != null || price_rangeTemp != null || price_range != null) {
            count++;
        }
        if (star_level != null) {
            String[] s = star_level.split(",");
            count += s.length;
        }
        return count;
    }

    /**
     * Badge count for the filter tab: the comma-separated entries in the applied hotel type plus
     * those in the bed type. For example, one hotel type and two bed types give 3.
     */
    public int getHotelTypeAndBedTypeCount() {
        int count = 0;
        if (hotle_type != null) {
            String[] s = hotle_type.split(",");
            count += s.length;
        }
        if (bed_type != null) {
            String[] s = bed_type.split(",");
            count += s.length;
        }
        return count;
    }

    /**
     * Fetches the city list once at start and appends it to mCityList for the city dialog. Errors
     * are ignored, which leaves the list as it was.
     */
    private void getCityList() {
        new HotelTask(HotelItemActivity.this).cityList(new ResponseCallback<BaseResponse<SelectCityResult>>() {
            @Override
            public void onStart(int requestType) {

            }

            @Override
            public void onSuccess(BaseResponse<SelectCityResult> baseResponse, int requestType) {
                if (baseResponse != null && baseResponse.result != null) {
                    mCityList.addAll(baseResponse.result);
                }
            }

            @Override
            public void onError(ResponseException exception, int requestType) {

            }

            @Override
            public void onFinish(int requestType) {

            }
        });
    }

    /**
     * Acts only on an OK result from the address search that carries a keySearchResult JSON extra.
     * The parsed place becomes the shown address and the adapter's address, its lon_lat replaces
     * the current one, and the list is cleared and reloaded from page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == RESULT_OK && data != null) {
            String keySearchResult = data.getStringExtra("keySearchResult");
            if (keySearchResult != null) {
                KeySearchResult keySearchResult0 = JsonUtils.jsonToObject(keySearchResult, KeySearchResult.class);
                if (keySearchResult0 != null) {
                    mAdapter.setAddress(keySearchResult0.name);
                    tv_address.setText(keySearchResult0.name);
                    lon_lat = keySearchResult0.lon_lat;
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                    mCommonParamBean.page_index = 1;
                    hotelList();
                }
            }
        }
    }

    /**
     * Stops location updates, which otherwise run until the observer gets a fix with a non-zero
     * latitude.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
    }

}
