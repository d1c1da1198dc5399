/*
 * Shows one hotel's room types for a chosen stay. It reads the hotel id, check-in and check-out
 * dates and guest counts from the launching intent, then starts three HotelTask requests: hotel
 * images for the banner, hotel details for the header, star icons, facility tags, map and phone
 * actions, and the room-type list for the recycler view. The dates and counts live in fields that
 * the date and room dialogs rewrite; a new date range requests the room list again. The room
 * detail, booking and album screens read these fields when they are launched. If the detail or
 * room-list request fails, the screen finishes: after a two second handler delay for details, at
 * once for rooms.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.core.utils.ScreenUtils;
import com.common.core.widget.banner.Banner;
import com.common.core.widget.banner.loader.ImageLoader;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.HotelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;
import com.solraro.mifengtech.mmyueche.user.model.hotel.FacilityResult;
import com.solraro.mifengtech.mmyueche.user.model.hotel.HotelDetailResult;
import com.solraro.mifengtech.mmyueche.user.model.hotel.HotelImageResult;
import com.solraro.mifengtech.mmyueche.user.model.hotel.RoomResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.tencent.map.MapUtils;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectNavTypeDialog;
import com.solraro.mifengtech.mmyueche.user.ui.hotel.adpater.RoomListAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.image.ImageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.travel.CustomStaggeredRecyclerView;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Screen built on DefaultActivity, which supplies the layout hook, initLoad, progress dialogs,
 * toasts and message handling used below.
 */
public class ListRoomTypesActivity extends DefaultActivity {

    /**
     * Five star icons; hotelInfo makes the first N of them visible for a star level N from 1 to 5.
     */
    @BindView(R.id.iv01)
    ImageView iv01;
    @BindView(R.id.iv02)
    ImageView iv02;
    @BindView(R.id.iv03)
    ImageView iv03;
    @BindView(R.id.iv04)
    ImageView iv04;
    @BindView(R.id.iv05)
    ImageView iv05;
    @BindView(R.id.tv_hotel_name)
    TextView tv_hotel_name;
    @BindView(R.id.tv_hotel_address)
    TextView tv_hotel_address;

    /**
     * Shows the guest summary, such as "1间 2成人", built from room_num, adult_num and child_num.
     */
    @BindView(R.id.tv_rooms)
    TextView tv_rooms;

    @BindView(R.id.facilityLayout)
    TagLayout facilityLayout;

    /**
     * The start and end date views also carry the parsed Date in their tag, which seeds the date
     * dialog.
     */
    @BindView(R.id.tv_start_date)
    TextView tv_start_date;
    @BindView(R.id.tv_start_week)
    TextView tv_start_week;
    @BindView(R.id.tv_end_date)
    TextView tv_end_date;
    @BindView(R.id.tv_end_week)
    TextView tv_end_week;
    @BindView(R.id.tv_daterange_count)
    TextView tv_daterange_count;

    @BindView(R.id.recyclerView)
    CustomStaggeredRecyclerView recyclerView;

    private RoomListAdapter mRoomListAdapter;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.hotelImg)
    Banner mBannerV;

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Shown instead of recyclerView when the room-type request returns no rows.
     */
    @BindView(R.id.ll_data_null)
    LinearLayout ll_data_null;
    /**
     * Made visible only after hotel details load successfully.
     */
    @BindView(R.id.ll_hotel_info)
    LinearLayout ll_hotel_info;

    /**
     * Dates kept as yyyy-MM-dd strings; they come from the intent and are replaced when the user
     * picks a new range.
     */
    private String check_in_date;
    private String check_out_date;
    /**
     * Room, adult and child counts; the room dialog rewrites them and every launched screen
     * receives their current values.
     */
    private int room_num;
    private int adult_num;
    private int child_num;

    /**
     * Null until hotelInfo succeeds; the map, phone and album actions check it before use.
     */
    HotelDetailResult hotelDetailResult;

    /**
     * Holds every image returned, while the banner shows at most five, so a preview can page
     * through all of them.
     */
    private List<HotelImageResult> imageResultList = new ArrayList<>();

    /**
     * Only one instance is kept; each click on the room row dismisses the old dialog before
     * building a new one.
     */
    RoomsNumberDialog roomsNumberDialog;

    SelectNavTypeDialog selectNavTypeDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_room_types_list;

    }

    @Override
    public void initLoad() {
        // Set before hotelInfo adds any facility tag views to this layout.
        facilityLayout.setMaxLines(2);

        String hotel_sn = getIntent().getStringExtra("hotel_sn");
        check_in_date = getIntent().getStringExtra("check_in_date");
        check_out_date = getIntent().getStringExtra("check_out_date");
        // With no extra present, room_num falls back to 1 and the adult and child counts to 0.
        room_num = getIntent().getIntExtra("room_num",1);
        adult_num = getIntent().getIntExtra("adult_num",0);
        child_num = getIntent().getIntExtra("child_num",0);

        mRoomListAdapter = new RoomListAdapter(this,scrollView);
        // The callbacks read the date and count fields when they run, not when they are created,
        // so a range or count picked later is what the next screen receives.
        mRoomListAdapter.setmRoomAdapterOnItemClickListener(new RoomListAdapter.RoomAdapterOnItemClickListener() {
            @Override
            public void productDetail(String product_sn,int sales_status) {
                Intent intent01 = new Intent(getActivity(), RoomDetailActivity.class);
                intent01.putExtra("product_sn",product_sn);
                intent01.putExtra("check_in_date",check_in_date);
                intent01.putExtra("check_out_date",check_out_date);
                intent01.putExtra("room_num",room_num);
                intent01.putExtra("adult_num",adult_num);
                intent01.putExtra("child_num",child_num);
                intent01.putExtra("hotel_sn",hotel_sn);
                intent01.putExtra("status",sales_status);
                // Passes the hotel name as the text view currently shows it, filled in by
                // hotelInfo.
                intent01.putExtra("hotel_name",tv_hotel_name.getText().toString());

                startActivityWithAnim(intent01,false);
            }

            @Override
            public void hotelBooking(String product_sn) {
                Intent intent01 = new Intent(getActivity(), HotelBookingActivity.class);
                intent01.putExtra("hotel_sn",getIntent().getStringExtra("hotel_sn"));
                intent01.putExtra("product_sn",product_sn);
                intent01.putExtra("check_in_date",check_in_date);
                intent01.putExtra("check_out_date",check_out_date);
                intent01.putExtra("room_num",room_num);
                intent01.putExtra("adult_num",adult_num);
                intent01.putExtra("child_num",child_num);
                intent01.putExtra("hotel_sn",hotel_sn);
                intent01.putExtra("hotel_name",tv_hotel_name.getText().toString());

                startActivityWithAnim(intent01,false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mRoomListAdapter);

        // Builds the guest label; for example room_num 2, adult_num 3, child_num 0 gives "2间 3成人",
        // because zero adults or children are left out.
        String room_adult_num = "";//描述
        room_adult_num = room_num+ "间 ";
        if(adult_num>0){
            room_adult_num = room_adult_num + adult_num + "成人";
        }
        if(child_num>0){
            room_adult_num = room_adult_num + child_num + "儿童";
        }
        tv_rooms.setText(room_adult_num);

        // Parses the intent dates to fill the date, weekday and night-count views and the date
        // tags.
        setDateRange(check_in_date,check_out_date);

        initBanner();

        // The three requests run independently; each one shows the progress dialog on start and
        // dismisses it on finish.
        hotelImgList(hotel_sn, 1);
        hotelInfo(hotel_sn);

        hotelRoomTypeList(hotel_sn,check_in_date,check_out_date);
    }

    //初始化轮播图
    private void initBanner() {
        //设置banner样式
        mBannerV.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        mBannerV.setIndicatorGravity(6);
        // Keeps the indicator 10dp above the bottom edge of the banner.
        mBannerV.setIndicatorMargin(0, 0, 0, ScreenUtils.dip2px(getActivity(), 10));
        //设置图片加载器
        mBannerV.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // A tap opens the preview only when Utils.isFastClick returns true and images have loaded;
        // the whole list, not just the five banner images, is turned into ImageUnit entries, and
        // the tapped position is passed on.
        mBannerV.setOnBannerListener(position -> {
            if (Utils.isFastClick()) {
                if (imageResultList != null && imageResultList.size() > 0) {
                    ArrayList<ImageUnit> imageUrlList = new ArrayList<>();
                    for (HotelImageResult result : imageResultList) {
                        ImageUnit imageUnit = new ImageUnit();
                        imageUnit.url = result.image_url;
                        imageUrlList.add(imageUnit);
                    }
                    imagePreview(imageUrlList, position);
                }
            }
        });
        mBannerV.start();
    }

    /**
     * 给Banner填充数据
     *
     * @param resultList
     */
    private void setDataForBanner(List<HotelImageResult> resultList) {
        // A null or empty list returns early, so the banner keeps whatever it showed before.
        if (resultList == null || resultList.size() == 0) {
            return;
        }
        List<Object> list = new ArrayList<>();
        int i = 0;
        for (HotelImageResult result : resultList
        ) {
            // Caps the banner at five URLs; with eight images, indexes 0 to 4 are added and the
            // loop breaks when i reaches 5.
            if (i < 5) {
                list.add(result.image_url);
            } else {
                break;
            }
            i++;
        }
        mBannerV.update(list);
    }

    @OnClick({R.id.iv_left, R.id.ll_date, R.id.ll_map, R.id.ll_phone, R.id.ll_room, R.id.ll_hotel_detail, R.id.tv_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Opens the range picker, prefilled from the Date tags that setDateRange stored; if
            // parsing failed, the tags are null and the dialog opens with no initial range.
            case R.id.ll_date://日历
                DateRangeSelectedDialog dateRangeSelectedDialog = new DateRangeSelectedDialog(this);
                if (tv_start_date.getTag() != null&&tv_end_date.getTag()!=null) {
                    dateRangeSelectedDialog.initDateRange((Date) tv_start_date.getTag(),(Date) tv_end_date.getTag());
                }
                dateRangeSelectedDialog.setmOnDateRangeSelectedListener(new DateRangeSelectedDialog.OnDateRangeSelectedListener() {
                    @Override
                    public void onDateRangeSelected(Date startDate,Date endDate) {

                        tv_start_date.setText(getSimpleDate(startDate));
                        tv_start_date.setTag(startDate);//记录所选日期

                        tv_end_date.setText(getSimpleDate(endDate));
                        tv_end_date.setTag(endDate);//记录所选日期

                        // Stored in yyyy-MM-dd form so that setDateRange, the room request and the
                        // launched screens all read the same format.
                        check_in_date = getSimpleDate2(startDate);
                        check_out_date = getSimpleDate2(endDate);
                        setDateRange(check_in_date,check_out_date);

                        //重新加载数据
                        hotelRoomTypeList(getIntent().getStringExtra("hotel_sn"),check_in_date,check_out_date);
                    }
                });
                dateRangeSelectedDialog.show(getSupportFragmentManager(), "dateRangeSelectedDialog");
                break;
            case R.id.ll_map://地图
                // Does nothing until details have loaded with a non-empty coordinate string.
                if(hotelDetailResult==null||TextUtils.isEmpty(hotelDetailResult.hotel_lon_lat)){
                    return;
                }

                if (selectNavTypeDialog != null ){
                    selectNavTypeDialog.dismiss();
                    selectNavTypeDialog = null;
                }
                selectNavTypeDialog = new SelectNavTypeDialog(this);
                selectNavTypeDialog.setmSelectNavTypeAction(new SelectNavTypeDialog.SelectNavTypeAction() {
                    @Override
                    public void selectNav(Location location, String naviType) {
                        // The coordinate string is split on a comma, and its second element is
                        // passed to startNav ahead of the first; a string without a comma makes
                        // lat_lon[1] throw.
                        String[] lat_lon = hotelDetailResult.hotel_lon_lat.split(",");
                        MapUtils.startNav(location, ListRoomTypesActivity.this,new Double(lat_lon[1]),new Double(lat_lon[0]), naviType, hotelDetailResult.hotel_address);
                    }
                });
                selectNavTypeDialog.show();

                break;
            case R.id.ll_phone:
                if(hotelDetailResult==null||TextUtils.isEmpty(hotelDetailResult.hotel_contact_phone)){
                    return;
                }
                startPhoneActivity(hotelDetailResult.hotel_contact_phone);
                break;
            case R.id.ll_room:
                // Dismisses any earlier dialog so that only one stays open.
                if(roomsNumberDialog !=null ){
                    roomsNumberDialog.dismiss();
                    roomsNumberDialog = null;
                }

                // The dialog starts from the current counts, so it shows what the summary label
                // shows.
                roomsNumberDialog = new RoomsNumberDialog(this, room_num, adult_num, child_num);
                roomsNumberDialog.setOnRoomsNumberListener(new RoomsNumberDialog.OnRoomsNumberListener() {
                    @Override
                    public void onRoomsNumber(int roomsNumber, int adultNum, int childNum) {
                        // Only the fields and the label change here; the new counts reach other
                        // screens through the intents built later.
                        room_num = roomsNumber;
                        adult_num = adultNum;
                        child_num = childNum;

                        String room_adult_num = "";
                        room_adult_num = room_num+ "间 ";
                        if(adult_num>0){
                            room_adult_num = room_adult_num + adult_num + "成人";
                        }
                        if(child_num>0){
                            room_adult_num = room_adult_num + child_num + "儿童";
                        }
                        tv_rooms.setText(room_adult_num);

                        // The listener dismisses the dialog and drops the reference itself once
                        // counts are chosen.
                        roomsNumberDialog.dismiss();
                        roomsNumberDialog = null;
                    }
                });

                roomsNumberDialog.show(getSupportFragmentManager(),"roomsNumberDialog");

                break;
            case R.id.tv_more://酒店相册
                Intent intent01 = new Intent(getActivity(), HotelImageListActivity.class);
                intent01.putExtra("hotel_sn",getIntent().getStringExtra("hotel_sn"));
                // Sends a null hotel name when details have not loaded yet.
                intent01.putExtra("hotel_name", hotelDetailResult != null ? hotelDetailResult.hotel_name : null);
                intent01.putExtra("check_out_date",check_out_date);
                intent01.putExtra("check_in_date",check_in_date);
                intent01.putExtra("room_num",room_num);
                intent01.putExtra("adult_num",adult_num);
                intent01.putExtra("child_num",child_num);
                startActivityWithAnim(intent01,false);
                break;
            case R.id.ll_hotel_detail:
                Intent intent02 = new Intent(getActivity(), HotelDetailActivity.class);
                intent02.putExtra("hotel_sn",getIntent().getStringExtra("hotel_sn"));

                startActivityWithAnim(intent02,false);
                break;

            default:
                break;
        }
    }

    /**
     * Loads hotel images of the given type; initLoad asks for type 1. A successful result replaces
     * imageResultList and refills the banner, and errors are ignored.
     */
    private void hotelImgList(String hotel_sn, int type) {
        new HotelTask(this).hotelImgList(hotel_sn,type, new ResponseCallback<BaseResponse<HotelImageResult>>() {
            @Override
            public void onSuccess(BaseResponse<HotelImageResult> hotelImageResultBaseResponse, int what) {
                // A missing body or result keeps the previous images and banner.
                if (hotelImageResultBaseResponse == null || hotelImageResultBaseResponse.result == null) {
                    return;
                }
                imageResultList.clear();
                imageResultList.addAll(hotelImageResultBaseResponse.result);
                setDataForBanner(hotelImageResultBaseResponse.result);
            }

            @Override
            public void onStart(int what) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int what) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException responseException, int what) {

            }
        });
    }

    private void hotelInfo(String hotel_sn) {
        // Loads the hotel details used by the header, stars, facility tags, map and phone actions;
        // initLoad calls it once per screen.
        new HotelTask(this).hotelInfo(hotel_sn,0, 1,0, new ResponseCallback<BaseResponse<HotelDetailResult>>() {
            @Override
            public void onSuccess(BaseResponse<HotelDetailResult> hotelDetailResultBaseResponse, int what) {
                if (hotelDetailResultBaseResponse == null || hotelDetailResultBaseResponse.getResult() == null) {
                    return;
                }
                hotelDetailResult = hotelDetailResultBaseResponse.getResult();
                tv_hotel_name.setText(hotelDetailResult.hotel_name);
                tv_title.setText(hotelDetailResult.hotel_name);
                tv_hotel_address.setText(hotelDetailResult.hotel_address);

                // Each level turns on that many icons from iv01 upward; a level outside 1 to 5
                // turns none on.
                if (hotelDetailResult.hotel_star_level == 1) {
                    iv01.setVisibility(View.VISIBLE);
                } else if (hotelDetailResult.hotel_star_level == 2) {
                    iv01.setVisibility(View.VISIBLE);
                    iv02.setVisibility(View.VISIBLE);
                } else if (hotelDetailResult.hotel_star_level == 3) {
                    iv01.setVisibility(View.VISIBLE);
                    iv02.setVisibility(View.VISIBLE);
                    iv03.setVisibility(View.VISIBLE);
                } else if (hotelDetailResult.hotel_star_level == 4) {
                    iv01.setVisibility(View.VISIBLE);
                    iv02.setVisibility(View.VISIBLE);
                    iv03.setVisibility(View.VISIBLE);
                    iv04.setVisibility(View.VISIBLE);
                } else if (hotelDetailResult.hotel_star_level == 5) {
                    iv01.setVisibility(View.VISIBLE);
                    iv02.setVisibility(View.VISIBLE);
                    iv03.setVisibility(View.VISIBLE);
                    iv04.setVisibility(View.VISIBLE);
                    iv05.setVisibility(View.VISIBLE);
                }

                //facility
                if (hotelDetailResult.facility != null && hotelDetailResult.facility.size() > 0) {
                    for (int i = 0; i < hotelDetailResult.facility.size(); i++) {
                        FacilityResult facilityResult = hotelDetailResult.facility.get(i);
                        if (facilityResult != null) {
                            LinearLayout linearLayout = new LinearLayout(getActivity());
                            // Tags are 25dp tall with wrapping width, 8dp top and right margins to
                            // space them from their neighbours, and 7dp by 3dp padding around the
                            // text.
                            LinearLayout.LayoutParams tagparams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(getActivity(), 25));
                            tagparams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            tagparams.height = DisplayUtil.dip2px(getActivity(), 25);
                            tagparams.setMargins(0, DisplayUtil.dip2px(getActivity(), 8), DisplayUtil.dip2px(getActivity(), 8), 0);
                            linearLayout.setPadding(DisplayUtil.dip2px(getActivity(), 7), DisplayUtil.dip2px(getActivity(), 3), DisplayUtil.dip2px(getActivity(), 7), DisplayUtil.dip2px(getActivity(), 3));
                            linearLayout.setLayoutParams(tagparams);
                            // Rounded background filled with #F4F4F4, built by GlobalData.
                            Drawable drawable = GlobalData.getInstance().getGradientDrawable(5, 5, 5, 5, "#F4F4F4");
                            linearLayout.setBackground(drawable);

                            TextView textView = new TextView(getActivity());
                            textView.setText(facilityResult.facility_name);
                            textView.setTextColor(getResources().getColor(R.color.black));
                            textView.setTextSize(12);
                            textView.setGravity(Gravity.CENTER);

                            linearLayout.setGravity(Gravity.CENTER);
                            linearLayout.addView(textView);

                            facilityLayout.addView(linearLayout);
                        }
                    }
                }

                // The info block appears only after every header view has been filled.
                ll_hotel_info.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStart(int what) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int what) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException responseException, int what) {
                // Shows the server message, then posts what 100 after 2000 ms; handleMessage
                // closes the screen on that value.
                showToast(responseException.getResult_msg());
                mHandler.sendEmptyMessageDelayed(100,2000);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what 100, posted by the hotel detail error path, finishes the screen; other
        // messages go to the superclass alone.
        if(msg.what == 100){
            finishActivity();
        }
    }

    /**
     * Clears the visible rows before the request so old rooms for a previous range are not shown
     * while loading. Called from initLoad and after every date change.
     */
    private void hotelRoomTypeList(String hotel_sn, String check_in_date, String check_out_date) {
        mRoomListAdapter.clear();
        mRoomListAdapter.notifyDataSetChanged();
        new HotelTask(this).hotelRoomTypeList(hotel_sn, check_in_date, check_out_date, new ResponseCallback<BaseResponse<RoomResult>>() {
            @Override
            public void onSuccess(BaseResponse<RoomResult> hotelRoomTypeListResultBaseResponse, int what) {
                // Clears the list and the adapter's map again before filling, so a reply always
                // replaces the previous rows instead of adding to them.
                mRoomListAdapter.clear();
                mRoomListAdapter.clearMap();
                // A null or empty result hides the list and shows the empty view, then returns
                // before addList.
                if (hotelRoomTypeListResultBaseResponse == null || hotelRoomTypeListResultBaseResponse.result == null
                        || hotelRoomTypeListResultBaseResponse.result.size() <= 0) {
                    recyclerView.setVisibility(View.GONE);
                    ll_data_null.setVisibility(View.VISIBLE);
                    return;
                }
                mRoomListAdapter.addList(hotelRoomTypeListResultBaseResponse.result);

                mRoomListAdapter.notifyDataSetChanged();

                // Undoes the empty-state view a previous empty result may have left, so the list
                // is visible again after a date change.
                ll_data_null.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStart(int what) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int what) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException responseException, int what) {
                showToast(responseException.getResult_msg());

                // Any room-list error closes the screen right after the toast, without the delay
                // the detail request uses.
                finishActivity();
            }
        });
    }

    /**
     * Display form for the date views, for example "03月15日".
     */
    private String getSimpleDate(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日");
        return df.format(date);
    }
    /**
     * Request and intent form, the same pattern that setDateRange parses.
     */
    private String getSimpleDate2(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);
    }

    /**
     * Parses both yyyy-MM-dd strings and fills the date texts, Date tags, weekday labels and night
     * count. A missing or malformed string makes parse throw; the catch only prints the trace, so
     * the views keep their previous content.
     */
    private void setDateRange(String startDate, String endDate) {
        try {
            SimpleDateFormat chinaDate = new SimpleDateFormat("yyyy-MM-dd");

            Date start_date = chinaDate.parse(startDate);
            Date end_date = chinaDate.parse(endDate);

            tv_start_date.setText(getSimpleDate(start_date));
            tv_start_date.setTag(start_date);//记录所选日期

            tv_end_date.setText(getSimpleDate(end_date));
            tv_end_date.setTag(end_date);//记录所选日期

            Calendar cal = Calendar.getInstance();
            cal.setTime(start_date);
            String[] mWeekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
            // mWeekDays directly; a Monday gives 2 - 1 = 1, which is "周一".
            int s_w = cal.get(Calendar.DAY_OF_WEEK) - 1;
            tv_start_week.setText(mWeekDays[s_w]);

            cal.setTime(end_date);
            int e_w = cal.get(Calendar.DAY_OF_WEEK) - 1;
            tv_end_week.setText(mWeekDays[e_w]);

            if (start_date != null && end_date != null)
            {
                // Whole nights come from truncating millisecond division by 86,400,000; check-in
                // 2024-01-01 and check-out 2024-01-03 give 172,800,000 ms, which is 2, shown as
                // "共2晚".
                long diff = end_date.getTime() - start_date.getTime();//差值为毫秒
                long days = diff / (1000 * 60 * 60 * 24);

                tv_daterange_count.setText("共" + days + "晚");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到相册图片预览
     *
     * @param imageUnits 地址
     * @param index      当前图片index
     */
    private void imagePreview(ArrayList<ImageUnit> imageUnits, int index) {
        // Opens the image viewer with the full image list; the banner's zero-based position is
        // passed plus one, so tapping the first image sends index 1. Save is off, and the delete
        // and back controls are hidden.
        Intent intent = new Intent(getActivity(), ImageActivity.class);
        intent.putExtra("imageunits", imageUnits);
        intent.putExtra("index", index + 1);
        intent.putExtra("isSaveImage", false);
        intent.putExtra("hide_delete", true);
        intent.putExtra("hide_back", true);
        startActivity(intent);
    }

}
