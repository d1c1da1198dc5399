package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;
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

public class CityCreateOrderCareModeActivity extends DefaultActivity {

    /**
     * These fields are static, so their values are shared by every instance of this activity and
     * outlive it within the process; -1 and 1 are what getClassInfo receives until they are
     * changed.
     */
    private static int mTransport_pud_mode = -1;

    private static SelectCityResult mStartArea;
    private static SelectCityResult mArrivedArea;

    private ClassesInfoResult mCurrentBean;


    private static String mRebook_order_id;

    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;

    SiteResult mStartSite;
    SiteResult mEndSite;

    private String mClassesId;
    private static int Purpose = 1;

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


    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;

    @BindView(R.id.ll_flight_no_layout)
    LinearLayout ll_flight_no_layout;
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_sell_num)
    TextView tv_sell_num;
    @BindView(R.id.tv_start_area)
    TextView tv_start_area;
    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;

    @BindView(R.id.ll_pay_type_selected)
    LinearLayout ll_pay_type_selected;
    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;
    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;
    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;
    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;
    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;
    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;
    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;

    @BindView(R.id.customBanner2)
    CustomBanner2 customBanner2;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;



    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;
    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;


    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    private List<CustomerPassengerGetListResult> selectedPassenger;

    private int mAdultCount;
    private int mChildrenCount;
    private int belong_type;

    private void getDataFromServer() {
        new InterCityCarTask(CityCreateOrderCareModeActivity.class.getSimpleName()).getClassInfo(mClassesId, GlobalData.getInstance().getUserId(),
                Purpose, mTransport_pud_mode
                , new SimpleCallback<BaseResponse<ClassesInfoResult>>() {
                    @Override
                    public void onError(ResponseException exception, int errorType) {
                        // On failure the remind view offers a retry that repeats the whole
                        // request.
                        mAidLayout.showRefreshView(v -> getDataFromServer());
                    }

                    @Override
                    public void onSuccess(BaseResponse<ClassesInfoResult> response, int errorType) {
                        if (response == null) {
                            return;
                        }

                        getProtocols("3");

                        if (mAidLayout.isShown()) {
                            mAidLayout.setVisibility(View.GONE);
                        }


                        mCurrentBean = response.getResult();

                        // Enterprise classes preselect company payment (belong_type 2) and show
                        // the pay-type chooser; all others use personal payment (belong_type 1)
                        // with the chooser hidden.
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


                        getCanJoinActivity(null);
                        ClassesInfoResult.LineSubAbout line_sub_about = new ClassesInfoResult.LineSubAbout();

                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
                        // The banner header appears only when the class has images and display
                        // mode is off; the content then starts 290dp from the top to sit below it,
                        // otherwise 10dp. The route title needs mStartArea and mArrivedArea to be
                        // set.
                        if (mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null && !GlobalData.getInstance().getDisplayMode()) {
                            setFullscreen();
                            tv_start_area.setText(mStartArea.name + "一" + mArrivedArea.name);
                            ll_banner_nav_layout.setVisibility(View.VISIBLE);
                            layoutParams.setMargins(DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 10), DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 290),
                                    DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 10), 0);
                            ll_content.setLayoutParams(layoutParams);
                            List<BannerResult> bannerResults = new ArrayList<>();
                            for (int i = 0; i < mCurrentBean.line_sub_about.imgs.size(); i++) {
                                BannerResult bannerResult = new BannerResult();
                                bannerResult.banner_img = mCurrentBean.line_sub_about.imgs.get(i).img_url;
                                bannerResults.add(bannerResult);
                            }
                            customBanner2.setCareMode(true);
                            customBanner2.setBanners(bannerResults, mCurrentBean);
                            customBanner2.setVisibility(View.VISIBLE);

                        } else {
                            layoutParams.setMargins(DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 10), DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 10),
                                    DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 10), 0);
                            ll_content.setLayoutParams(layoutParams);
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

                        /**
                         * 联系人默认填充
                         */
                        setContactsInfo();

                        // A rebook takes its sites from the old order, so the default pick-up and
                        // drop-off setup and the bubble recommendations are skipped.
                        if (!TextUtils.isEmpty(mRebook_order_id)) {
                            // 重新购票，自动填充乘车人信息及站点信息
                            loadRebookOrderInfo();
                        } else {
                            initOnorOffAddress();
                            getOrderBubbleRecommend();
                        }

                        /**
                         *获取公告
                         */
                        showNoticeDialog();

                        // Insurance is offered only with personal payment; with company payment
                        // the section is hidden.
                        if (mCurrentBean != null && belong_type != 2) {
                            initInsurance(mCurrentBean.insurance_product_info);
                        } else {
                            ll_insurance_layout.setVisibility(View.GONE);
                        }


                    }

                    @Override
                    public void onFinish(int source) {
                        super.onFinish(source);
                        // The page is made visible once the request finishes, whether or not data
                        // arrived.
                        ll_page.setVisibility(View.VISIBLE);

                    }
                });
    }

    private void loadRebookOrderInfo() {
        new OrderServiceTask(CityCreateOrderCareModeActivity.class.getSimpleName()).getInterCityOrderInfo(mRebook_order_id, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onStart(int errorType) {
            }

            @Override
            public void onFinish(int errorType) {
            }

            @Override
            public void onError(ResponseException exception, int errorType) {
                showToast(exception.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int errorType) {
                if (response == null || response.getResult() == null) {
                    return;
                }

                // Passenger counts and contacts are filled in at once, while the site backfill
                // waits on a further request and recalculates the price again once both sites are
                // applied.
                InterCityCarOrdersInfoResult data = response.getResult();
                backfillRebookPassengerInfo(data);
                backfillRebookSiteInfo(data);
                backfillRebookContacts(data);
            }
        });
    }

    /**
     * 重新购票回填联系人信息
     */
    private void backfillRebookContacts(InterCityCarOrdersInfoResult data) {
        // With no contact phone in the old order nothing is overwritten, and the defaults from
        // setContactsInfo stay.
        if (data != null && !TextUtils.isEmpty(data.contacts_phone)) {
            // The name is shown only when present and not identical to the phone; otherwise it is
            // cleared and hidden.
            if (!TextUtils.isEmpty(data.contacts) && !data.contacts.equals(data.contacts_phone)) {
                mContactsName.setVisibility(View.VISIBLE);
                mContactsName.setText(data.contacts);
            } else {
                mContactsName.setText("");
                mContactsName.setVisibility(View.GONE);
            }
            mContactsPhone.setText(data.contacts_phone);
            setPayBtnEnabled();
        }
    }

    /**
     * 重新购票回填乘车人信息
     */
    private void backfillRebookPassengerInfo(InterCityCarOrdersInfoResult data) {
        int adultCount = Utils.toInt(data.adult_num);
        int childCount = Utils.toInt(data.children_num);
        int babyCount = Utils.toInt(data.baby_num);

        tv_adult_count.setText(String.valueOf(adultCount));
        tv_children_count.setText(String.valueOf(childCount));
        tv_baby_count.setText(String.valueOf(babyCount));
        // Minus buttons are disabled at zero, and the carrying-children toggle is on whenever at
        // least one baby was booked.
        iv_adult_minus.setEnabled(adultCount > 0);
        iv_children_minus.setEnabled(childCount > 0);
        iv_baby_minus.setEnabled(babyCount > 0);
        iv_withchildren.setSelected(babyCount > 0);

        mAdultCount = adultCount;
        mChildrenCount = childCount;

        // In full real-name mode the selected list is rebuilt from the old order, keeping only
        // passengers whose order_detail_status is 1; selectedPassenger must already be
        // initialised.
        if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
            // 全实名模式，回填乘车人列表
            selectedPassenger.clear();
            if (data.passenger_list != null && data.passenger_list.size() > 0) {
                for (OrderPassengerResult orderPassenger : data.passenger_list) {
                    if (orderPassenger.order_detail_status == 1) {
                        selectedPassenger.add(convertOrderPassenger(orderPassenger));
                    }
                }
            }
            changePassenter();
        } else {
            // Only the counts changed here, so the price is recalculated directly.
            CalculatePrice();
        }
    }

    /**
     * OrderPassengerResult 转 CustomerPassengerGetListResult
     */
    private CustomerPassengerGetListResult convertOrderPassenger(OrderPassengerResult orderPassenger) {
        CustomerPassengerGetListResult passenger = new CustomerPassengerGetListResult();
        passenger.name = orderPassenger.name;
        passenger.phone = orderPassenger.phone;
        passenger.email = orderPassenger.email;
        passenger.type = orderPassenger.type;
        passenger.birthday = orderPassenger.birthday;
        passenger.is_carry_baby = orderPassenger.is_carry_baby;
        passenger.id_card = orderPassenger.id_card;
        // id_num and id_card both take the order's id_card.
        passenger.id_num = orderPassenger.id_card;
        passenger.id_type = orderPassenger.id_type;
        passenger.id_type_show = orderPassenger.id_type_show;
        return passenger;
    }

    /**
     * 重新购票回填站点信息
     */
    private void backfillRebookSiteInfo(InterCityCarOrdersInfoResult data) {
        // 1. 在当前班次的 site_list 中查找匹配的出发站
        SiteResult startSite = findRebookStartSite(data);
        // Without a matching start site the end site is never looked up, and the current selection
        // stays unchanged.
        if (startSite == null) return;

        // 2. 校验到达站
        validateRebookEndSite(startSite, data);
    }

    /**
     * 在缓存班次中查找重新购票的出发站
     */
    private SiteResult findRebookStartSite(InterCityCarOrdersInfoResult data) {
        if (mCurrentBean == null || mCurrentBean.site_list == null
                || data.address_info == null || TextUtils.isEmpty(data.address_info.get_on_site_id)) {
            return null;
        }
        for (SiteResult site : mCurrentBean.site_list) {
            // Only entries with site_type 1 can match the original boarding site id.
            if (site.site_type == 1 && data.address_info.get_on_site_id.equals(site.site_id)) {
                return buildRebookStartSite(site, data);
            }
        }
        return null;
    }

    /**
     * 构建重新购票的出发站
     */
    private SiteResult buildRebookStartSite(SiteResult matchedSite, InterCityCarOrdersInfoResult data) {
        SiteResult startSite = copySiteResult(matchedSite);
        // flag 1 marks the start site; the end site gets 2.
        startSite.flag = 1;
        // For a fence start site (site_model 2) the original order's exact pick-up address and
        // coordinates are used when present; otherwise the station's own name and position stay.
        if (startSite.site_model == 2 && !TextUtils.isEmpty(data.address_info.get_on_address)) {
            startSite.site_name = data.address_info.get_on_address;
            startSite.site_latitude = data.address_info.get_on_latitude;
            startSite.site_longitude = data.address_info.get_on_longitude;
        }
        return startSite;
    }

    /**
     * 校验到达站：用原订单的下车坐标匹配到达站，匹配成功后回填到界面
     */
    private void validateRebookEndSite(SiteResult startSite, InterCityCarOrdersInfoResult data) {
        // Start and end sites are applied together in applyRebookSite, so when the drop-off site
        // id is missing, the arrive list is empty or nothing matches, neither site is filled in.
        if (data.address_info == null || TextUtils.isEmpty(data.address_info.get_down_site_id)) {
            return;
        }

        String mstartSiteId = startSite.site_id;
        new InterCityCarTask(CityCreateOrderCareModeActivity.class.getSimpleName()).getArriveSiteInfo(mClassesId, mstartSiteId,
                new SimpleCallback<BaseResponse<ClassesInfoResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<ClassesInfoResult> response, int errorType) {
                        if (response == null || response.getResult() == null) {
                            return;
                        }
                        ClassesInfoResult result = response.getResult();

                        if (result.site_list==null||result.site_list.size()==0){

                            return;
                        }

                         SiteResult matchedSite = null;
                        for (SiteResult site : result.site_list) {
                            // 非围栏站点或缺少坐标数据时直接选用该站点
                            if (site.site_model != 2 || TextUtils.isEmpty(site.site_lonlat)
                                    || TextUtils.isEmpty(data.address_info.get_down_longitude) || TextUtils.isEmpty(data.address_info.get_down_latitude)) {
                                matchedSite = site;
                                break;
                            }

                            String[] point=site.site_lonlat.split(";");
                            // With no points to form a fence, the site is taken as it is.
                            if (point==null||point.length<=0){
                                matchedSite = site;
                                break;
                            }
                            List<LatLng> locList=new ArrayList<>();
                            for (String s : point) {
                                String[] loc = s.split(",");
                                if (loc==null||loc.length<2){
                                    // Entries with fewer than two comma-separated parts are
                                    // skipped and add no fence point.
                                    continue;
                                }
                                // Each fence point is stored as "longitude,latitude" while LatLng
                                // takes latitude first, hence loc[1] before loc[0];
                                // "120.1,30.2;120.3,30.4" gives (30.2, 120.1) and (30.4, 120.3).
                                LatLng latLng = new LatLng(new Double(loc[1]), new Double(loc[0]));
                                locList.add(latLng);
                            }

                            // 下车坐标落在站点围栏内即为匹配
                            if (PtInFence(new LatLng(new Double(data.address_info.get_down_latitude), new Double(data.address_info.get_down_longitude)), locList)) {
                                matchedSite = site;
                                break;
                            }

                        }

                        if (matchedSite == null) {
                            return;
                        }

                        SiteResult mendSite = buildRebookEndSite(matchedSite, data);
                        // The original order's drop-off name and coordinates replace the matched
                        // site's values whatever its site_model, and site_lonlat becomes a single
                        // "lon,lat" point, e.g. "120.1,30.2".
                        mendSite.site_name = data.address_info.get_down_address;
                        mendSite.site_longitude = data.address_info.get_down_longitude;
                        mendSite.site_latitude = data.address_info.get_down_latitude;
                        mendSite.site_lonlat = data.address_info.get_down_longitude + "," + data.address_info.get_down_latitude;
                        SiteResult finalMStartSite = mendSite;
                        // View updates from this callback are posted to the UI thread; startSite
                        // is the one resolved by the enclosing call.
                        runOnUiThread(() -> {
                            applyRebookSite(startSite, finalMStartSite, result.site_list);
                        });
                    }
                });
    }

    /**
     * 构建重新购票的到达站
     */
    private SiteResult buildRebookEndSite(SiteResult matchedSite, InterCityCarOrdersInfoResult data) {
        SiteResult endSite = copySiteResult(matchedSite);
        endSite.flag = 2;
        if (endSite.site_model == 2 && data.address_info != null && !TextUtils.isEmpty(data.address_info.get_down_address)) {
            endSite.site_name = data.address_info.get_down_address;
            endSite.site_latitude = data.address_info.get_down_latitude;
            endSite.site_longitude = data.address_info.get_down_longitude;
        }
        return endSite;
    }

    /**
     * 应用回填的站点信息到界面
     */
    private void applyRebookSite(SiteResult startSite, SiteResult endSite, List<SiteResult> arrive_site) {
        if (mCurrentBean != null) {
            // The arrive list fetched for the chosen start site replaces the one cached on the
            // class.
            mCurrentBean.arrive_site_list = arrive_site;
        }
        mStartSite = startSite;
        mEndSite = endSite;
        tv_start_address.setText(getSiteShowName(mStartSite));
        tv_end_address.setText(getSiteShowName(mEndSite));
        tv_start_address.setVisibility(View.VISIBLE);
        tv_end_address.setVisibility(View.VISIBLE);
        ll_up_recommend.setVisibility(View.GONE);
        ll_down_recommend.setVisibility(View.GONE);
        // Both sites are assigned before these calls, which read them, and the price is
        // recalculated last.
        getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
        setIsRestSite(1);
        setIsRestSite(2);
        setTimeTips(mStartSite);

        // Charter classes hide the remaining-seat count; otherwise it shows the end site's
        // sell_num, e.g. "余 3".
        if (mCurrentBean != null && mCurrentBean.is_charter == 1) {
            tv_sell_num.setVisibility(View.GONE);
        } else {
            tv_sell_num.setText("余 " + mEndSite.sell_num);
            tv_sell_num.setVisibility(View.VISIBLE);
        }
        CalculatePrice();
    }



}
