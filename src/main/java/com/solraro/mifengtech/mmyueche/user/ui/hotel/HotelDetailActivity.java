/*
 * Shows one hotel's details, whose serial number comes from the launching Intent's "hotel_sn"
 * extra. initLoad sets up the image banner and then sends two requests: one for the hotel's
 * details and one for its image list. The details callback fills the header, star row, dates, an
 * HTML introduction whose images load on background threads, a facility fragment and the policy
 * fields, then clicks the introduction tab so that pane shows first. The three tabs switch which
 * content pane is visible, and the map and phone actions do nothing until the details have loaded.
 * If the details request fails, a toast shows and handler message 100 closes the screen two
 * seconds later.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.core.utils.CmLog;
import com.common.core.utils.ScreenUtils;
import com.common.core.widget.banner.Banner;
import com.common.core.widget.banner.loader.ImageLoader;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.HotelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;
import com.solraro.mifengtech.mmyueche.user.model.hotel.FacilityResult;
import com.solraro.mifengtech.mmyueche.user.model.hotel.HotelDetailResult;
import com.solraro.mifengtech.mmyueche.user.model.hotel.HotelImageResult;
import com.solraro.mifengtech.mmyueche.user.model.hotel.PolicyResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.tencent.map.MapUtils;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectNavTypeDialog;
import com.solraro.mifengtech.mmyueche.user.ui.image.ImageActivity;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店详情页
 */
public class HotelDetailActivity extends DefaultActivity {

    /**
     * The three tab headers handled in onClick; each has a label (tv_hotel_*) and an underline
     * view (view_hotel_*) that onClick restyles together.
     */
    @BindView(R.id.ll_hotel_introduce)
    LinearLayout ll_hotel_introduce;
    @BindView(R.id.ll_hotel_service)
    LinearLayout ll_hotel_service;
    @BindView(R.id.ll_hotel_policy)
    LinearLayout ll_hotel_policy;


    @BindView(R.id.tv_hotel_introduce)
    TextView tv_hotel_introduce;
    @BindView(R.id.tv_hotel_service)
    TextView tv_hotel_service;
    @BindView(R.id.tv_hotel_policy)
    TextView tv_hotel_policy;

    @BindView(R.id.view_hotel_introduce)
    View view_hotel_introduce;
    @BindView(R.id.view_hotel_service)
    View view_hotel_service;
    @BindView(R.id.view_hotel_policy)
    View view_hotel_policy;

    /**
     * Made visible by every tab branch in onClick.
     */
    @BindView(R.id.ll_tab_layout)
    LinearLayout ll_tab_layout;
    /**
     * tv_introduction, ll_facility and ll_policy are the three content panes; after any tab click
     * exactly one of them is VISIBLE.
     */
    @BindView(R.id.tv_introduction)
    TextView tv_introduction;
    @BindView(R.id.ll_facility)
    LinearLayout ll_facility;
    @BindView(R.id.ll_policy)
    LinearLayout ll_policy;
    /**
     * Star icons iv01 to iv05 are shown cumulatively from the first one: level 3 shows iv01, iv02
     * and iv03. hotelInfo only makes them visible and never hides them.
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
     * Hidden when the star level is outside 1 to 5.
     */
    @BindView(R.id.ll_level)
    LinearLayout ll_level;
    @BindView(R.id.tv_open_date)
    TextView tv_open_date;
    @BindView(R.id.tv_renovation_date)
    TextView tv_renovation_date;

    @BindView(R.id.tv_room_num)
    TextView tv_room_num;


    /**
     * Container that addFacilityFragment fills with a FacilityFragment tagged "FacilityFragment".
     */
    @BindView(R.id.ll_facility_fragment)
    LinearLayout ll_facility_fragment;

    //政策


    @BindView(R.id.tv_check_in_time)
    TextView tv_check_in_time;
    @BindView(R.id.tv_check_out_time)
    TextView tv_check_out_time;
    @BindView(R.id.tv_check_in_notice)
    TextView tv_check_in_notice;
    @BindView(R.id.tv_check_in_age_notice)
    TextView tv_check_in_age_notice;
    @BindView(R.id.tv_guest_eligibility_notice)
    TextView tv_guest_eligibility_notice;
    @BindView(R.id.tv_has_reception)
    TextView tv_has_reception;

    @BindView(R.id.tv_reception_service_notice)
    TextView tv_reception_service_notice;
    /**
     * Label for the reception notice; it is shown or hidden together with
     * tv_reception_service_notice.
     */
    @BindView(R.id.tv_tv_reception_service_notice_lable)
    TextView tv_tv_reception_service_notice_lable;
    @BindView(R.id.tv_children_allowed_notice)
    TextView tv_children_allowed_notice;
    @BindView(R.id.tv_crib_and_extra_bed_policy)
    TextView tv_crib_and_extra_bed_policy;

    @BindView(R.id.tv_provides_breakfast)
    TextView tv_provides_breakfast;
    /**
     * Visible only when policy.provides_breakfast is 1.
     */
    @BindView(R.id.ll_breakfast_info)
    LinearLayout ll_breakfast_info;
    @BindView(R.id.tv_breakfast_type)
    TextView tv_breakfast_type;
    @BindView(R.id.tv_breakfast_format)
    TextView tv_breakfast_format;
    @BindView(R.id.tv_breakfast_time)
    TextView tv_breakfast_time;

    @BindView(R.id.tv_pets_allowed)
    TextView tv_pets_allowed;
    @BindView(R.id.tv_deposit_required)
    TextView tv_deposit_required;
    /**
     * Holds the deposit amount and refund time; visible only when policy.deposit_required is 1.
     */
    @BindView(R.id.ll_deposit_amount_info)
    LinearLayout ll_deposit_amount_info;
    @BindView(R.id.tv_deposit_amount)
    TextView tv_deposit_amount;
    @BindView(R.id.tv_deposit_refund_time)
    TextView tv_deposit_refund_time;


    //广告
    @BindView(R.id.productImg)
    Banner mBannerV;


    /**
     * Rebuilt on each map click, after any previous instance has been dismissed.
     */
    SelectNavTypeDialog selectNavTypeDialog;
    /**
     * Stays null until the details request succeeds, so the map and phone clicks return early
     * before then.
     */
    HotelDetailResult hotelDetailResult;

    /**
     * Read once in initLoad and passed to both requests.
     */
    private String hotel_sn;

    /**
     * The full image list kept for the full-screen preview, while the banner shows at most five of
     * these images; each image response clears it and refills it.
     */
    private List<HotelImageResult> imageResultList=new ArrayList<>();

    @Override
    public void initLoad() {
        // initBanner runs before the requests, so the banner already has its image loader and
        // click listener when setDataForBanner updates it.
        hotel_sn= getIntent().getStringExtra("hotel_sn");
        initBanner();
        hotelInfo(hotel_sn);
        hotelImgList(hotel_sn,1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_detail;
    }


    /**
     * Handles the back arrow, the three tabs, navigation and calling.
     */
    @OnClick({R.id.ll_hotel_introduce,R.id.ll_hotel_policy,R.id.ll_hotel_service,R.id.ll_map,R.id.ll_phone,R.id.iv_left})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_left:
                finishActivity();
                break;
            // Each tab branch gives its own label the theme color and its underline the global
            // gradient, turns the other two labels black and hides their underlines, then shows
            // only the matching pane.
            case R.id.ll_hotel_introduce:
                tv_hotel_introduce.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                view_hotel_introduce.setBackground(GlobalData.getInstance().getGradientDrawable());
                view_hotel_introduce.setVisibility(View.VISIBLE);
                tv_hotel_service.setTextColor(Color.parseColor("#000000"));
                view_hotel_service.setVisibility(View.GONE);
                tv_hotel_policy.setTextColor(Color.parseColor("#000000"));
                view_hotel_policy.setVisibility(View.GONE);

                tv_introduction.setVisibility(View.VISIBLE);
                ll_facility.setVisibility(View.GONE);
                ll_policy.setVisibility(View.GONE);
                ll_tab_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_hotel_service:
                tv_hotel_service.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                view_hotel_service.setBackground(GlobalData.getInstance().getGradientDrawable());
                view_hotel_service.setVisibility(View.VISIBLE);
                tv_hotel_introduce.setTextColor(Color.parseColor("#000000"));
                view_hotel_introduce.setVisibility(View.GONE);
                tv_hotel_policy.setTextColor(Color.parseColor("#000000"));
                view_hotel_policy.setVisibility(View.GONE);


                tv_introduction.setVisibility(View.GONE);
                ll_facility.setVisibility(View.VISIBLE);
                ll_policy.setVisibility(View.GONE);
                ll_tab_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_hotel_policy:
                tv_hotel_policy.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                view_hotel_policy.setBackground(GlobalData.getInstance().getGradientDrawable());
                view_hotel_policy.setVisibility(View.VISIBLE);
                tv_hotel_introduce.setTextColor(Color.parseColor("#000000"));
                view_hotel_introduce.setVisibility(View.GONE);
                tv_hotel_service.setTextColor(Color.parseColor("#000000"));
                view_hotel_service.setVisibility(View.GONE);

                tv_introduction.setVisibility(View.GONE);
                ll_facility.setVisibility(View.GONE);
                ll_policy.setVisibility(View.VISIBLE);
                ll_tab_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_map:
                // Navigation needs loaded details with a non-empty coordinate string; otherwise
                // the click is ignored.
                if (hotelDetailResult == null || TextUtils.isEmpty(hotelDetailResult.hotel_lon_lat)) {
                    return;
                }
                if (selectNavTypeDialog != null) {
                    selectNavTypeDialog.dismiss();
                    selectNavTypeDialog = null;
                }
                selectNavTypeDialog = new SelectNavTypeDialog(this);
                selectNavTypeDialog.setmSelectNavTypeAction(new SelectNavTypeDialog.SelectNavTypeAction() {
                    @Override
                    public void selectNav(Location location, String navType) {
                        // The string is split on a comma and loc[1] is passed before loc[0]:
                        // "116.40,39.90" becomes startNav(..., 39.90, 116.40, ...). A string
                        // without a comma makes loc[1] throw ArrayIndexOutOfBoundsException, and a
                        // part that is not a number makes new Double throw NumberFormatException.
                        String loc[] = hotelDetailResult.hotel_lon_lat.split(",");
                        MapUtils.startNav(location, HotelDetailActivity.this, new Double(loc[1]), new Double(loc[0]), navType, hotelDetailResult.hotel_address);
                    }
                });
                selectNavTypeDialog.show();
                break;
            case  R.id.ll_phone:
                // Calling is ignored until the details are loaded and hotel_contact_phone is
                // non-empty.
                if (hotelDetailResult == null || TextUtils.isEmpty(hotelDetailResult.hotel_contact_phone)) {
                    return;
                }
                startPhoneActivity(hotelDetailResult.hotel_contact_phone);
                break;
            default:
                break;
        }
    }



//    request
    private void hotelInfo(String hotel_sn){
        // Every view update below runs inside onSuccess, after the response has arrived.
        HotelTask hotelTask=new HotelTask(this);
        hotelTask.hotelInfo(hotel_sn, 1, 1, 1, new ResponseCallback<BaseResponse<HotelDetailResult>>() {
            @Override
            public void onSuccess(BaseResponse<HotelDetailResult> response, int requestCode) {
                // A null response or result leaves the screen unchanged, so hotelDetailResult
                // stays null.
                if (response==null||response.result==null){
                    return;
                }
                hotelDetailResult=response.getResult();
                //酒店基础信息
                tv_hotel_name.setText(hotelDetailResult.hotel_name);
                tv_hotel_address.setText(hotelDetailResult.hotel_address);

                if (hotelDetailResult.hotel_star_level ==1){
                    iv01.setVisibility(View.VISIBLE);
                    ll_level.setVisibility(View.VISIBLE);
                }else  if (hotelDetailResult.hotel_star_level ==2){
                    iv01.setVisibility(View.VISIBLE);
                    iv02.setVisibility(View.VISIBLE);
                    ll_level.setVisibility(View.VISIBLE);
                }else if (hotelDetailResult.hotel_star_level ==3){
                    iv01.setVisibility(View.VISIBLE);
                    iv02.setVisibility(View.VISIBLE);
                    iv03.setVisibility(View.VISIBLE);
                    ll_level.setVisibility(View.VISIBLE);
                }else if (hotelDetailResult.hotel_star_level ==4){
                    iv01.setVisibility(View.VISIBLE);
                    iv02.setVisibility(View.VISIBLE);
                    iv03.setVisibility(View.VISIBLE);
                    iv04.setVisibility(View.VISIBLE);
                    ll_level.setVisibility(View.VISIBLE);
                }else if (hotelDetailResult.hotel_star_level ==5) {
                    iv01.setVisibility(View.VISIBLE);
                    iv02.setVisibility(View.VISIBLE);
                    iv03.setVisibility(View.VISIBLE);
                    iv04.setVisibility(View.VISIBLE);
                    iv05.setVisibility(View.VISIBLE);
                    ll_level.setVisibility(View.VISIBLE);
                }else {
                    ll_level.setVisibility(View.GONE);
                }

                // The years get the suffix 年, for example "2015" becomes "2015年". Empty values
                // clear the field.
                if (!TextUtils.isEmpty( hotelDetailResult.open_date)){
                    tv_open_date.setText(hotelDetailResult.open_date+"年");
                }else {
                    tv_open_date.setText("");
                }
                if (!TextUtils.isEmpty(hotelDetailResult.renovation_date)){
                    tv_renovation_date.setText(hotelDetailResult.renovation_date+"年");
                }else {
                    tv_renovation_date.setText("");
                }

                // Concatenating an empty string turns room_num into a String, so the text overload
                // of setText is used whatever numeric type room_num has.
                tv_room_num.setText(hotelDetailResult.room_num+"");
                //酒店简介
                if (hotelDetailResult.introduction!=null){
                    // For each image in the HTML, the ImageGetter at once returns a
                    // LevelListDrawable holding icon_default at level 0, sized to that
                    // placeholder. A worker thread then fetches the bitmap with Glide, adds it on
                    // the UI thread at level 1, resizes the bounds and switches to that level. No
                    // tag handler is passed.
                    tv_introduction.setText(Html.fromHtml(hotelDetailResult.introduction, new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String source) {
                            LevelListDrawable drawable = new LevelListDrawable();
                            Drawable d = ContextCompat.getDrawable(HotelDetailActivity.this, R.mipmap.icon_default);
                            if (d != null) {
                                drawable.addLevel(0, 0, d);
                                drawable.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                            }
                            // submit().get() blocks until the image has loaded, so it runs on its
                            // own thread rather than the UI thread. If it throws, the stack trace
                            // is printed and the placeholder stays.
                            new Thread(() -> {
                                try {
                                    Bitmap b = Glide.with(HotelDetailActivity.this).asBitmap().load(source).submit().get();
                                    runOnUiThread(() -> {
                                        if (b != null) {
                                            Drawable da = new BitmapDrawable(getResources(), b);
                                            drawable.addLevel(1, 1, da);
                                            drawable.setBounds(0, 0, da.getIntrinsicWidth(), da.getIntrinsicHeight());
                                            drawable.setLevel(1);
                                            // Setting the same text again makes the TextView lay
                                            // out once more and pick up the drawable's new bounds.
                                            tv_introduction.setText(tv_introduction.getText());
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }).start();
                            return drawable;
                        }
                    },null));
                }

                //酒店设施
                if (hotelDetailResult.facility!=null && hotelDetailResult.facility.size()>0) {
                    ll_facility_fragment.removeAllViews();
                    addFacilityFragment(hotelDetailResult.facility);
                }

                //酒店政策
                if (hotelDetailResult.policy!=null){
                    PolicyResult policy=hotelDetailResult.policy;
                    // Empty check-in and check-out times leave these fields untouched; non-empty
                    // ones get the suffix 之后 ("after") or 之前 ("before").
                    if (!TextUtils.isEmpty(policy.check_in_time)){
                        tv_check_in_time.setText(policy.check_in_time+"之后");
                    }

                    if (!TextUtils.isEmpty(policy.check_out_time)){
                        tv_check_out_time.setText(policy.check_out_time+"之前");
                    }


                    tv_check_in_notice.setText(policy.check_in_notice);
                    tv_check_in_age_notice.setText(policy.check_in_age_notice);
                    tv_guest_eligibility_notice.setText(policy.guest_eligibility_notice);
                    // Only the value 1 counts as yes here and in the breakfast, pets and deposit
                    // flags below; any other value shows 否.
                    if (policy.has_reception==1) {
                        tv_has_reception.setText("是");
                        tv_reception_service_notice.setText(policy.reception_service_notice);
                        tv_reception_service_notice.setVisibility(View.VISIBLE);
                        tv_tv_reception_service_notice_lable.setVisibility(View.VISIBLE);
                    }else {
                        tv_has_reception.setText("否");
                        tv_reception_service_notice.setVisibility(View.GONE);
                        tv_tv_reception_service_notice_lable.setVisibility(View.GONE);
                    }

                    tv_children_allowed_notice.setText(policy.children_allowed_notice);


                    tv_crib_and_extra_bed_policy.setText(policy.crib_and_extra_bed_policy);
                    if (policy.provides_breakfast==1) {
                        tv_provides_breakfast.setText("是");
                        tv_breakfast_type.setText(policy.breakfast_type);
                        tv_breakfast_format.setText(policy.breakfast_format);
                        tv_breakfast_time.setText(policy.breakfast_time);
                        ll_breakfast_info.setVisibility(View.VISIBLE);
                    }else {
                        tv_provides_breakfast.setText("否");
                        ll_breakfast_info.setVisibility(View.GONE);
                    }

                    if (policy.pets_allowed==1) {
                        tv_pets_allowed.setText("是");
                    }else {
                        tv_pets_allowed.setText("否");
                    }

                    if (policy.deposit_required==1) {
                        tv_deposit_required.setText("是");
                        // The amount gets the suffix 元, for example 200 becomes "200元".
                        tv_deposit_amount.setText(policy.deposit_amount+"元");
                        tv_deposit_refund_time.setText(policy.deposit_refund_time);
                        ll_deposit_amount_info.setVisibility(View.VISIBLE);
                    }else {
                        tv_deposit_required.setText("否");
                        ll_deposit_amount_info.setVisibility(View.GONE);
                    }


                }

                // Clicking the introduction tab in code applies its styling after the data is in,
                // so the introduction pane is the first one shown.
                ll_hotel_introduce.performClick();
            }

            @Override
            public void onStart(int requestCode) {
                // Both requests show and hide this same progress dialog through their onStart and
                // onFinish callbacks.
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException responseException, int requestCode) {
                showToast(responseException.getResult_msg());
                // The toast stays up for two seconds, and then message 100 makes handleMessage
                // close the screen.
                mHandler.sendEmptyMessageDelayed(100,2000);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 100) {
            mHandler.removeMessages(100);
            finishActivity();
        }
    }

    /**
     * Any FacilityFragment already tagged is removed with commitNow, so it is gone before the new
     * one is added. A fresh transaction is then started because one that has been committed cannot
     * be committed again. The new fragment is added with an asynchronous commit, and only if the
     * container is bound.
     */
    private void addFacilityFragment(ArrayList<FacilityResult> facilityList) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        FacilityFragment fragment = (FacilityFragment) fm.findFragmentByTag("FacilityFragment");
        if (fragment != null) {
            ft.remove(fragment);
            ft.commitNow();
            ft = fm.beginTransaction();
        }
        FacilityFragment createOrderFragment = FacilityFragment.newInstance(facilityList);
        if (ll_facility_fragment != null) {
            ft.add(R.id.ll_facility_fragment, createOrderFragment, "FacilityFragment");
            ft.commit();
        }
    }


    /**
     * The style and gravity values are passed to Banner as they are. The indicator's bottom margin
     * is 10dp converted to pixels for this screen.
     */
    private void initBanner() {
        mBannerV.setBannerStyle(1);
        mBannerV.setIndicatorGravity(6);
        mBannerV.setIndicatorMargin(0, 0, 0, ScreenUtils.dip2px(getActivity(), 10));

        mBannerV.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Glide loads each banner URL into the ImageView that the banner supplies.
                Glide.with(context).load(path).into(imageView);
            }
        });
        // The preview opens only when Utils.isFastClick() returns true and images have loaded. It
        // is built from every entry in imageResultList, not only the five shown in the banner, and
        // the clicked position is passed along.
        mBannerV.setOnBannerListener(position -> {
            if (Utils.isFastClick() && imageResultList !=null&& imageResultList.size()>0) {

                ArrayList<ImageUnit> imageUnitList =new ArrayList<>();
                for (HotelImageResult hotelImageResult:imageResultList){
                    ImageUnit unit=new ImageUnit();
                    unit.url=hotelImageResult.image_url;
                    imageUnitList.add(unit);
                }
                imagePreview(imageUnitList, position);
            }
        });


        mBannerV.start();
    }

    /**
     * Takes at most the first five image URLs: eight results give a five-image banner. A null or
     * empty list returns early and leaves the banner's content and visibility as they were.
     */
    private void setDataForBanner(List<HotelImageResult> imageList) {
        if (imageList==null||imageList.size()==0){
            return;
        }
        List<String> imageUrlList= new ArrayList<>();
        int index = 0;
        for (HotelImageResult hotelImageResult : imageList) {
            if (index >= 5) { // 最多5张
                break;
            }
            imageUrlList.add(hotelImageResult.image_url);
            index++;
        }
        mBannerV.update(imageUrlList);
        mBannerV.setVisibility(View.VISIBLE);
    }



    private void hotelImgList(String hotel_sn,int image_type){
        // image_type is passed straight to the request; initLoad always passes 1.
        HotelTask hotelTask=new HotelTask(this);
        hotelTask.hotelImgList(hotel_sn, image_type, new ResponseCallback<BaseResponse<HotelImageResult>>() {
            @Override
            public void onSuccess(BaseResponse<HotelImageResult> response, int requestCode) {
                if (response==null||response.result==null){
                    return;
                }
                // Clearing before addAll means a repeated response replaces the list rather than
                // adding duplicates.
                imageResultList.clear();
                imageResultList.addAll(response.result);
                setDataForBanner(response.result);
            }

            @Override
            public void onStart(int requestCode) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException responseException, int requestCode) {
                // An image error is only logged: the banner keeps its state and the screen stays
                // open.
                CmLog.e("日志","============");

            }
        });
    }

    /**
     * Opens ImageActivity with the URLs and the position plus one, so banner position 0 arrives as
     * index 1. Saving is turned off and the delete and back controls are hidden.
     */
    private void imagePreview(ArrayList<ImageUnit> list, int index) {
        Intent intent = new Intent(getActivity(), ImageActivity.class);
        intent.putExtra("imageunits", list);
        intent.putExtra("index", index + 1);
        intent.putExtra("isSaveImage", false);
        intent.putExtra("hide_delete", true);
        intent.putExtra("hide_back", true);
        startActivity(intent);
    }

}
