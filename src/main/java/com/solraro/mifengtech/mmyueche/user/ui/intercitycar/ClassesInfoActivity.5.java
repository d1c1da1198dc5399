package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.BannerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.home.viewager2.CustomBanner2;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class ClassesInfoActivity extends DefaultActivity {

    private static int mTransport_pud_mode = -1;
    private int belong_type;
    private String mClassesId;
    private static String mRebook_order_id;
    private static SelectCityResult mStartArea;
    private static SelectCityResult mArrivedArea;
    private List<CustomerPassengerGetListResult> selectedPassenger;
    private ClassesInfoResult mCurrentBean;
    private static int Purpose = 1;
    SiteResult mStartSite;
    SiteResult mEndSite;

    @BindView(R.id.customBanner2)
    CustomBanner2 customBanner2;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;

    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;
    @BindView(R.id.tv_start_area)
    TextView tv_start_area;
    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;

    @BindView(R.id.tv_sell_num)
    TextView tv_sell_num;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;

    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;

    @BindView(R.id.ll_flight_no_layout)
    LinearLayout ll_flight_no_layout;
    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_pay_type_selected)
    LinearLayout ll_pay_type_selected;
    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;
    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;
    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;
    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;
    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;
    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;
    private int mAdultCount;
    private int mChildrenCount;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;

    private void getDataFromServer() {
        new InterCityCarTask(ClassesInfoActivity.class.getSimpleName())
                .getClassInfo(mClassesId, GlobalData.getInstance().getUserId(), Purpose, mTransport_pud_mode, new SimpleCallback<BaseResponse<ClassesInfoResult>>() {
                    @Override
                    public void onFinish(int typeCode) {
                        super.onFinish(typeCode);
                        // The page is shown on finish whether the request succeeded or failed.
                        ll_page.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(ResponseException e, int typeCode) {
                        // Retry reissues the whole class-info request.
                        mAidLayout.showRefreshView(v -> getDataFromServer());
                    }

                    @Override
                    public void onSuccess(BaseResponse<ClassesInfoResult> response, int typeCode) {

                        // A null response returns early, leaving the reminder view and the rest of
                        // the screen as they were.
                        if (response == null) return;
                        getProtocols("3");
                        if (mAidLayout.isShown()) {
                            mAidLayout.setVisibility(View.GONE);
                        }
                        mCurrentBean = response.getResult();


                        // is_enterprise 1 sets belong_type 2 and shows the pay selector with
                        // company pay checked. Any other value sets belong_type 1 and hides the
                        // selector.
                        if (mCurrentBean.is_enterprise == 1) {
                            belong_type = 2;
                            ff_company_pay.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                            tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                            ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                            tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));
                            iv_company_pay.setVisibility(View.VISIBLE);
                            iv_personage_pay.setVisibility(View.GONE);
                            ll_pay_type_selected.setVisibility(View.VISIBLE);
                        } else {
                            belong_type = 1;
                            ll_pay_type_selected.setVisibility(View.GONE);
                        }
                        getCanJoinActivity(null);//查询是否参与活动
                        new ClassesInfoResult.LineSubAbout();
                        FrameLayout.LayoutParams params =
                                (FrameLayout.LayoutParams) ll_content.getLayoutParams();
                        // A class with intro images goes fullscreen and pushes the content down
                        // 290 dp to sit below the banner. Without images the top margin is 10 dp
                        // and the plain nav bar shows instead.
                        if (mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null) {
                            //如果是有介绍页的，需要全屏
                            setFullscreen();
                            // mStartArea and mArrivedArea must be set before the response arrives;
                            // their names are joined with "一".
                            tv_start_area.setText(mStartArea.name + "一" + mArrivedArea.name);
                            ll_banner_nav_layout.setVisibility(View.VISIBLE);
                            params.setMargins(DisplayUtil.dip2px(ClassesInfoActivity.this, 10), DisplayUtil.dip2px(ClassesInfoActivity.this, 290), DisplayUtil.dip2px(ClassesInfoActivity.this, 10), 0);
                            ll_content.setLayoutParams(params);
                            List<BannerResult> temp = new ArrayList<>();
                            // Each intro image becomes one banner entry carrying only its image
                            // URL.
                            for (int i = 0; i < mCurrentBean.line_sub_about.imgs.size(); i++) {
                                BannerResult bannerResult = new BannerResult();
                                bannerResult.banner_img = mCurrentBean.line_sub_about.imgs.get(i).img_url;
                                temp.add(bannerResult);
                            }
                            customBanner2.setBanners(temp, mCurrentBean);
                            customBanner2.setVisibility(View.VISIBLE);

                        } else {
                            params.setMargins(DisplayUtil.dip2px(ClassesInfoActivity.this, 10), DisplayUtil.dip2px(ClassesInfoActivity.this, 10), DisplayUtil.dip2px(ClassesInfoActivity.this, 10), 0);
                            ll_content.setLayoutParams(params);
                            customBanner2.setVisibility(View.GONE);
                            ll_nav.setVisibility(View.VISIBLE);
                            ll_banner_nav_layout.setVisibility(View.GONE);

                        }
                        if (mCurrentBean.is_required_flight_no == 1) {
                            ll_flight_no_layout.setVisibility(View.VISIBLE);
                        } else {
                            ll_flight_no_layout.setVisibility(View.GONE);
                        }
                        if (mCurrentBean.business_mode == 2) {
                            ll_charter.setVisibility(View.VISIBLE);
                            tv_charter_count.setText(mCurrentBean.passenger_seats);
                        } else {
                            ll_charter.setVisibility(View.GONE);
                        }

                        showClassesInfo(mCurrentBean);
                        setContactsInfo();
                        // When rebooking, sites, passengers and contacts come from the old order.
                        // Otherwise default boarding points and recommendations are loaded.
                        if (!TextUtils.isEmpty(mRebook_order_id)) {
                            loadRebookOrderInfo();
                        } else {
                            initOnorOffAddress();
                            getOrderBubbleRecommend();

                        }
                        showNoticeDialog();
                        // Insurance is offered only for personal pay; company-paid bookings
                        // (belong_type 2) never show it.
                        if (mCurrentBean != null && belong_type != 2) {
                            initInsurance(mCurrentBean.insurance_product_info);
                        } else {
                            ll_insurance_layout.setVisibility(View.GONE);
                        }


                    }
                });

    }

    private void loadRebookOrderInfo() {
        new OrderServiceTask(ClassesInfoActivity.class.getSimpleName()).getInterCityOrderInfo(mRebook_order_id, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onStart(int typeCode) {

            }

            @Override
            public void onError(ResponseException e, int typeCode) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int typeCode) {
                // A missing order leaves the screen as it was after the class-info load.
                if (response == null || response.getResult() == null) {
                    return;
                }

                InterCityCarOrdersInfoResult rebookOrderInfo = response.getResult();
                backfillRebookPassengerInfo(rebookOrderInfo);
                backfillRebookSiteInfo(rebookOrderInfo);
                backfillRebookContacts(rebookOrderInfo);
            }

            @Override
            public void onFinish(int typeCode) {

            }
        });
    }

    private void backfillRebookContacts(InterCityCarOrdersInfoResult orderInfo) {
        // Without a contact phone nothing is backfilled and setPayBtnEnabled is not called.
        if (orderInfo == null || TextUtils.isEmpty(orderInfo.contacts_phone)) {
            return;
        }
        // The name is hidden when it is empty or just repeats the phone number.
        if (TextUtils.isEmpty(orderInfo.contacts) || orderInfo.contacts.equals(orderInfo.contacts_phone)) {
            mContactsName.setText("");
            mContactsName.setVisibility(View.GONE);
        } else {
            mContactsName.setVisibility(View.VISIBLE);
            mContactsName.setText(orderInfo.contacts);
        }
        mContactsPhone.setText(orderInfo.contacts_phone);
        setPayBtnEnabled();
    }

    private void backfillRebookPassengerInfo(InterCityCarOrdersInfoResult orderInfo) {
        int adultNum = Utils.toInt(orderInfo.adult_num);
        int childrenNum = Utils.toInt(orderInfo.children_num);
        int babyNum = Utils.toInt(orderInfo.baby_num);
        tv_adult_count.setText(String.valueOf(adultNum));
        tv_children_count.setText(String.valueOf(childrenNum));
        tv_baby_count.setText(String.valueOf(babyNum));
        // A minus button is enabled only while its count is above zero. A baby count above zero
        // also marks the carry-children toggle selected.
        iv_adult_minus.setEnabled(adultNum > 0);
        iv_children_minus.setEnabled(childrenNum > 0);
        iv_baby_minus.setEnabled(babyNum > 0);
        iv_withchildren.setSelected(babyNum > 0);
        mAdultCount = adultNum;
        mChildrenCount = childrenNum;

        // For real-name classes the passenger list is rebuilt from the old order. A charter keeps
        // only the first passenger. Otherwise only passengers with order_detail_status 1 are kept.
        // selectedPassenger must already be non-null here.
        if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
            selectedPassenger.clear();
            if (orderInfo.passenger_list != null && orderInfo.passenger_list.size() > 0) {
                if (mCurrentBean.is_charter == 1) {
                    selectedPassenger.add(convertOrderPassenger(orderInfo.passenger_list.get(0)));
                } else {
                    for (OrderPassengerResult passenger : orderInfo.passenger_list) {
                        if (passenger.order_detail_status == 1) {
                            selectedPassenger.add(convertOrderPassenger(passenger));
                        }
                    }
                }
            }
            // changePassenter runs for real-name classes and CalculatePrice for the rest, so each
            // branch ends in one price refresh path.
            changePassenter();
        } else {
            CalculatePrice();
        }
    }

    private CustomerPassengerGetListResult convertOrderPassenger(OrderPassengerResult passenger) {
        CustomerPassengerGetListResult result = new CustomerPassengerGetListResult();
        result.name = passenger.name;
        result.phone = passenger.phone;
        result.email = passenger.email;
        result.type = passenger.type;
        result.birthday = passenger.birthday;
        result.is_carry_baby = passenger.is_carry_baby;
        result.id_card = passenger.id_card;
        // The id card number fills both id_card and id_num.
        result.id_num = passenger.id_card;
        result.id_type = passenger.id_type;
        result.id_type_show = passenger.id_type_show;
        return result;
    }

    private void backfillRebookSiteInfo(InterCityCarOrdersInfoResult orderInfo) {
        // Without a matching start site the end site is never looked up, and both sites stay
        // unset.
        SiteResult startSite = findRebookStartSite(orderInfo);
        if (startSite == null) {
            return;
        }
        validateRebookEndSite(startSite, orderInfo);
    }

    private SiteResult findRebookStartSite(InterCityCarOrdersInfoResult orderInfo) {
        if (mCurrentBean == null || mCurrentBean.site_list == null || orderInfo.address_info == null || TextUtils.isEmpty(orderInfo.address_info.get_on_site_id)) {
            return null;
        }
        for (SiteResult siteResult : mCurrentBean.site_list) {
            // Only boarding sites (site_type 1) can match the old order's get_on_site_id. Returns
            // null when nothing matches.
            if (siteResult.site_type == 1 && orderInfo.address_info.get_on_site_id.equals(siteResult.site_id)) {
                return buildRebookStartSite(siteResult, orderInfo);
            }
        }
        return null;
    }

    private SiteResult buildRebookStartSite(SiteResult siteResult, InterCityCarOrdersInfoResult orderInfo) {
        SiteResult startSite = copySiteResult(siteResult);
        startSite.flag = 1;
        // In fence mode the start site shows the old order's own boarding address and coordinates
        // instead of the site's defaults. flag 1 marks a start site and flag 2 an end site.
        if (startSite.site_model == 2 && !TextUtils.isEmpty(orderInfo.address_info.get_on_address)) {
            startSite.site_name = orderInfo.address_info.get_on_address;
            startSite.site_latitude = orderInfo.address_info.get_on_latitude;
            startSite.site_longitude = orderInfo.address_info.get_on_longitude;
        }
        return startSite;
    }

    private void validateRebookEndSite(SiteResult startSite, InterCityCarOrdersInfoResult orderInfo) {
        if (orderInfo.address_info == null || TextUtils.isEmpty(orderInfo.address_info.get_down_site_id)) {
            return;
        }
        // Arrival sites depend on the start site, so they are fetched for the rebuilt start site.
        // The old drop-off site must appear among them or nothing is backfilled.
        new InterCityCarTask(ClassesInfoActivity.class.getSimpleName()).getArriveSiteInfo(mClassesId, startSite.site_id, new SimpleCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int typeCode) {
                if (response == null || response.getResult() == null) {
                    return;
                }
                ClassesInfoResult result = response.getResult();
                if (result.site_list == null || result.site_list.size() == 0) {
                    return;
                }

                // A matching site in fence mode is only taken when the drop-off point lies inside its fence
                SiteResult endSiteTemp = null;
                // The first site whose id equals get_down_site_id is taken as soon as it is not in
                // fence mode. It is also taken when its fence or the drop-off coordinates are
                // empty. Otherwise it is kept only if the drop-off point lies inside its fence; if
                // not, it is dropped and the scan goes on to any later site with the same id.
                for (SiteResult siteResult : result.site_list) {
                    if (!orderInfo.address_info.get_down_site_id.equals(siteResult.site_id)) {
                        continue;
                    }
                    endSiteTemp = siteResult;
                    if (endSiteTemp.site_model != 2) {
                        break;
                    }
                    if (TextUtils.isEmpty(siteResult.site_lonlat) || TextUtils.isEmpty(orderInfo.address_info.get_down_longitude) || TextUtils.isEmpty(orderInfo.address_info.get_down_latitude)) {
                        break;
                    }
                    // The fence string is read as "lng,lat" pairs joined by ";", longitude first.
                    // For example, "113.20,23.10;113.30,23.10;113.30,23.20" gives three LatLng
                    // points, (23.10, 113.20) first. A fragment with fewer than two comma parts is
                    // skipped. A non-numeric part makes new Double throw NumberFormatException.
                    String[] fenceStrs = siteResult.site_lonlat.split(";");
                    if (fenceStrs == null || fenceStrs.length <= 0) {
                        break;
                    }
                    List<LatLng> allLatlngs = new ArrayList<>();
                    for (String lonlats : fenceStrs) {
                        String[] latlng = lonlats.split(",");
                        if (latlng != null && latlng.length >= 2) {
                            double lat = new Double(latlng[1]);
                            double lng = new Double(latlng[0]);
                            allLatlngs.add(new LatLng(lat, lng));
                        }
                    }
                    if (PtInFence(new LatLng(new Double(orderInfo.address_info.get_down_latitude), new Double(orderInfo.address_info.get_down_longitude)), allLatlngs)) {
                        break;
                    }
                    endSiteTemp = null;
                }
                if (endSiteTemp == null) {
                    return;
                }

                final SiteResult endSite = buildRebookEndSite(endSiteTemp,orderInfo);
                // The end site always takes the old order's drop-off address and coordinates,
                // whatever its site model. site_lonlat is rebuilt as "lng,lat" of that point, in
                // the same order as the fence format.
                endSite.site_name = orderInfo.address_info.get_down_address;
                endSite.site_longitude = orderInfo.address_info.get_down_longitude;
                endSite.site_latitude = orderInfo.address_info.get_down_latitude;
                endSite.site_lonlat = orderInfo.address_info.get_down_longitude + "," + orderInfo.address_info.get_down_latitude;
                // applyRebookSite sets views, so it is posted to the UI thread whichever thread
                // delivers this callback.
                runOnUiThread(() -> applyRebookSite(startSite, endSite, result.site_list));
            }
        });
    }

    private SiteResult buildRebookEndSite(SiteResult siteResult,InterCityCarOrdersInfoResult orderInfo) {
        SiteResult endSite = copySiteResult(siteResult);
        endSite.flag = 2;
        if (endSite.site_model == 2 && orderInfo.address_info != null && !TextUtils.isEmpty(orderInfo.address_info.get_down_address)) {
            endSite.site_name = orderInfo.address_info.get_down_address;
            endSite.site_latitude = orderInfo.address_info.get_down_latitude;
            endSite.site_longitude = orderInfo.address_info.get_down_longitude;
        }
        return endSite;
    }

    private void applyRebookSite(SiteResult startSite, SiteResult endSite, List<SiteResult> arriveSiteList) {
        if (mCurrentBean != null) {
            // The fetched arrival list replaces the class's list so that later site choices match
            // the backfilled start site.
            mCurrentBean.arrive_site_list = arriveSiteList;
        }
        mStartSite = startSite;
        mEndSite = endSite;
        tv_start_address.setText(getSiteShowName(mStartSite));
        tv_end_address.setText(getSiteShowName(mEndSite));
        tv_start_address.setVisibility(View.VISIBLE);
        tv_end_address.setVisibility(View.VISIBLE);
        // The recommendation rows are hidden because both sites come from the old order.
        ll_up_recommend.setVisibility(View.GONE);
        ll_down_recommend.setVisibility(View.GONE);
        getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
        // Both the start flag (1) and the end flag (2) are refreshed after the sites change.
        setIsRestSite(1);
        setIsRestSite(2);
        setTimeTips(mStartSite);
        // Charter rides hide the remaining-seat count. Otherwise it shows "余 " plus the end site's
        // sell_num.
        if (mCurrentBean != null && mCurrentBean.is_charter == 1) {
            tv_sell_num.setVisibility(View.GONE);
        } else {
            tv_sell_num.setText("余 " + mEndSite.sell_num);
            tv_sell_num.setVisibility(View.VISIBLE);
        }
        CalculatePrice();
    }

    /**
     * Shows site_name, falls back to site_address, and returns an empty string for a null site or
     * when both are empty.
     */
    private String getSiteShowName(SiteResult site) {
        if (site == null) {
            return "";
        }
        if (!TextUtils.isEmpty(site.site_name)) {
            return site.site_name;
        }
        if (!TextUtils.isEmpty(site.site_address)) {
            return site.site_address;
        }
        return "";
    }

}
