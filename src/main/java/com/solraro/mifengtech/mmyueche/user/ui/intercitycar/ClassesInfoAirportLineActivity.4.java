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
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.LocationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.AirportModeLineInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.RecommendedResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ContentDialog;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Booking screen for an airport-line intercity class: it loads discount activities and then class
 * details, sets the payment type, and shows the recommended boarding and alighting points.
 */
public class ClassesInfoAirportLineActivity extends DefaultActivity implements LocationManager.LocationListener {

    /**
     * Static, so the value is shared by every instance of this screen and outlives it. A non-null
     * value marks a rebooking, which hides the rebook and refund-rule texts.
     */
    private static String mRebook_order_id;//改签订单id

    private String mClassesId;

    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;

    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;

    //包车掌相关
    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;
    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;

    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;//显示改签的文字

    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;//显示退票规则的文字

    @BindView(R.id.tv_up_address)
    TextView tv_up_address;

    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;

    @BindView(R.id.tv_down_address)
    TextView tv_down_address;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;

    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;

    ClassesInfoResult mCurrentBean;

    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;
    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;
    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;
    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;
    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;
    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;

    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;

    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;

    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;

    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;

    private String lj_activity_id ;

    @BindView(R.id.ll_pay_type_selected)
    LinearLayout ll_pay_type_selected;

    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;


    CanJoinActivityResult canJoinActivityResult;

    /**
     * 2 for an enterprise class, 1 otherwise; 2 hides both discount sections.
     */
    private int belong_type;

    private boolean lj_can_use_coupon;
    private boolean mj_can_use_coupon;

    /**
     * Static like mRebook_order_id; it alone decides whether the protocol text is shown.
     */
    private static int mBusiness_mode;


    /**
     * Both texts are hidden before the request so that they stay hidden if it fails, since onError
     * does nothing.
     */
    private void getClassesSiteReissueInfo(String sequence_no, String rebook_order_id) {

        tv_can_rebook.setVisibility(View.GONE);
        tv_latest_refund_rule.setVisibility(View.GONE);

        InterCityCarTask mInterCityCarTask = new InterCityCarTask(ClassesInfoActivity.class.getSimpleName());
        mInterCityCarTask.getClassesSiteReissueInfo(sequence_no, rebook_order_id, new ResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int reqId) {
                ClassesInfoResult classesInfoResult = response.getResult();
                if (classesInfoResult != null) {
                    //是否可以改签,0-不可以，1-可以。
                    if (classesInfoResult.can_rebook == 1 && mRebook_order_id == null) {
                        tv_can_rebook.setVisibility(View.VISIBLE);
                    } else {
                        tv_can_rebook.setVisibility(View.GONE);
                    }
                    //最新退款规则
                    if (!TextUtils.isEmpty(classesInfoResult.latest_refund_rule) && mRebook_order_id == null) {
                        tv_latest_refund_rule.setText(classesInfoResult.latest_refund_rule);
                        tv_latest_refund_rule.setVisibility(View.VISIBLE);
                    } else {
                        tv_latest_refund_rule.setVisibility(View.GONE);
                    }
                } else {
                    tv_can_rebook.setVisibility(View.GONE);
                    tv_latest_refund_rule.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ResponseException exception, int reqId) {
            }

            @Override
            public void onFinish(int reqId) {
            }

            @Override
            public void onStart(int reqId) {
            }
        });
    }

    private void getDataFromServer() {
        InterCityCarTask task = new InterCityCarTask(ClassesInfoAirportLineActivity.class.getSimpleName());
        task.getClassInfo(mClassesId, GlobalData.getInstance().getUserId(), new SimpleCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onError(ResponseException exception, int reqId) {
                // The refresh view retries the same request.
                mAidLayout.showRefreshView(v -> getDataFromServer());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int reqId) {
                // A null response keeps whatever the screen already shows.
                if (response == null) {
                    return;
                }

                mCurrentBean = response.getResult();

                // The refund rule row is only ever made visible here, never hidden.
                if (!TextUtils.isEmpty(mCurrentBean.refund_protocol)) {
                    tv_refund_rule.setVisibility(View.VISIBLE);
                }

                getProtocols("3");


                // Enterprise classes preselect company payment and show the payment type chooser.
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
                    ll_pay_type_selected.setVisibility(View.GONE);
                    belong_type = 1;
                }


                // Only the first rule in ir_rule is used, and never for enterprise classes.
                if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && belong_type != 2) {
                    lj_can_use_coupon = canJoinActivityResult.ir_rule.get(0).can_use_coupon == 1;
                    tv_ljyh.setText(canJoinActivityResult.ir_rule.get(0).activity_name);
                    lj_activity_id = canJoinActivityResult.ir_rule.get(0).activity_id;
                    tv_ljyh_jg.setText(canJoinActivityResult.ir_rule.get(0).activity_desc);
                    layout_ljyh.setVisibility(View.VISIBLE);
                } else {
                    layout_ljyh.setVisibility(View.GONE);
                }


                // Each fr_rule entry gets a new random uuid on every load, so ids from an earlier
                // load do not carry over.
                if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0 && belong_type != 2) {
                    mj_can_use_coupon = canJoinActivityResult.fr_rule.get(0).can_use_coupon == 1;
                    for (CanJoinActivityResult canJoinActivity : canJoinActivityResult.fr_rule) {
                        canJoinActivity.uuid = UUID.randomUUID().toString();
                    }
                } else {
                    layout_mjyh.setVisibility(View.GONE);
                }


                if (mAidLayout.isShown()) {
                    mAidLayout.setVisibility(View.GONE);
                }

                // Uses the static mode, while the charter row below uses the mode of the loaded
                // class.
                if (mBusiness_mode == 2 ) {
                    mProtocolTv.setVisibility(View.VISIBLE);
                }

                if(mCurrentBean.business_mode ==2){
                    ll_charter.setVisibility(View.VISIBLE);
                    tv_charter_count.setText(mCurrentBean.passenger_seats);
                }else{
                    ll_charter.setVisibility(View.GONE);
                }
                showClassesInfo(mCurrentBean);//设置页面

                setContactsInfo();
                // With no seats left, the dialog closes this screen and broadcasts a refresh of
                // the class list instead of pricing; otherwise the insurance row is hidden and the
                // price is calculated.
                if (mCurrentBean != null && (mCurrentBean.sell_num == null || mCurrentBean.sell_num == 0)) {
                    ContentDialog dialog = new ContentDialog(ClassesInfoAirportLineActivity.this);
                    dialog.setOnClickListenerForButton(view -> {
                        finishWithAnim();
                        LocalBroadcast.getInstance().SendBroadcastMsg("refresh.intercitycar.classes.list");
                    });
                    dialog.showDialog("该班次余位不足，请选择其他班次！", "换乘其他班次");

                } else {
                    ll_insurance_layout.setVisibility(View.GONE);
                    CalculatePrice();
                }

            }
        });
    }

    /**
     * Activity rules must be in place before the class info is processed, so getDataFromServer
     * runs only from this callback, after success or failure alike.
     */
    private void getCanJoinActivity() {
        UserInfoResult mUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (mUserInfo == null || mClassesId == null) {
            return;
        }
        // Cleared so a discount id from an earlier load cannot survive when the new rules have
        // none.
        lj_activity_id = null;
        InterCityCarTask task = new InterCityCarTask(ClassesInfoAirportLineActivity.class.getSimpleName());
        task.getCanJoinActivity(mUserInfo.user_id, mClassesId,mRebook_order_id, new SimpleCallback<BaseResponse<CanJoinActivityResult>>() {
            @Override
            public void onError(ResponseException exception, int reqId) {
                super.onError(exception, reqId);
                // On failure no rules apply, and the class info still loads without discounts.
                canJoinActivityResult = null;
                getDataFromServer();
            }

            @Override
            public void onSuccess(BaseResponse<CanJoinActivityResult> response, int reqId) {
                canJoinActivityResult = response.getResult();
                getDataFromServer();
            }
        });
    }

    private void loadRecommend(AirportModeLineInfoResult mClassesInfoRecommendResult) {
        // Any exception, such as a null site_id or bad coordinates, is only printed, and the rows
        // not yet set keep their previous state.
        try {
            // Nothing is shown without both a site list and a bubble recommendation.
            if (mClassesInfoRecommendResult == null
                    || mClassesInfoRecommendResult.site_list == null
                    || mClassesInfoRecommendResult.site_list.size() == 0
                    || mClassesInfoRecommendResult.bubble_recommend == null) {
                return;
            }
            if (mClassesInfoRecommendResult != null) {
                RecommendedResult bubble_recommend = mClassesInfoRecommendResult.bubble_recommend;
                List<SiteResult> siteResultList = mClassesInfoRecommendResult.site_list;
                SiteResult siteUp = null;
                SiteResult siteDown = null;
                for (SiteResult siteResult : siteResultList) {
                    if (siteResult.site_type == 1 && siteResult.site_id.equals(bubble_recommend.get_on_site_id)) {
                        // Fields are copied into a new SiteResult so that the name, coordinates
                        // and price overwritten later do not change the entries in site_list. If
                        // several sites match, the last one wins.
                        siteUp = new SiteResult();
                        siteUp.site_id = siteResult.site_id;
                        siteUp.add_price = siteResult.add_price;
                        siteUp.site_lonlat = siteResult.site_lonlat;
                        // flag carries site_type, 1 for boarding and 2 for alighting.
                        siteUp.flag = siteResult.site_type;
                        siteUp.buy_status = siteResult.buy_status;
                        siteUp.site_time = siteResult.site_time;

                        siteUp.site_model = siteResult.site_model;
                        siteUp.site_time_suffix = siteResult.site_time_suffix;
                        siteUp.site_tips = siteResult.site_tips;

                        siteUp.site_name = siteResult.site_name;
                        siteUp.default_lonlat = siteResult.default_lonlat;
                        siteUp.default_address = siteResult.default_address;
                        siteUp.is_rest_site = siteResult.is_rest_site;

                    }
                    if (siteResult.site_type == 2 && siteResult.site_id.equals(bubble_recommend.get_down_site_id)) {
                        siteDown = new SiteResult();
                        siteDown.site_id = siteResult.site_id;
                        siteDown.add_price = siteResult.add_price;
                        siteDown.site_lonlat = siteResult.site_lonlat;
                        siteDown.flag = siteResult.site_type;
                        siteDown.buy_status = siteResult.buy_status;
                        siteDown.site_time = siteResult.site_time;

                        siteDown.site_model = siteResult.site_model;
                        siteDown.site_time_suffix = siteResult.site_time_suffix;
                        siteDown.site_tips = siteResult.site_tips;

                        siteDown.site_name = siteResult.site_name;
                        siteDown.default_lonlat = siteResult.default_lonlat;
                        siteDown.default_address = siteResult.default_address;
                        siteDown.is_rest_site = siteResult.is_rest_site;
                    }
                }
                if (siteUp != null) {
                    // site_model 1 is a fixed site shown by its own name; any other model falls
                    // back to the fence lookup over the site_model 2 sites.
                    if (siteUp.site_model == 1) {
                        // Names over 7 characters are cut to their first 7 followed by "..."; a
                        // name of exactly 7 is shown whole.
                        if (siteUp.site_name != null && siteUp.site_name.length() > 7) {
                            tv_up_address.setText("上：" + siteUp.site_name.substring(0, 7) + "...");
                        } else {
                            tv_up_address.setText("上：" + siteUp.site_name);
                        }
                        tv_up_address.setTag(siteUp);
                        ll_up_recommend.setVisibility(View.VISIBLE);
                    } else {
                        List<List<LatLng>> lists = new ArrayList<>();
                        List<SiteResult> listTemp = new ArrayList<>();
                        for (SiteResult siteResult : siteResultList) {
                            if (siteResult.site_type == 1 && siteResult.site_model == 2) {
                                // Each site_lonlat is a ';'-separated list of "lng,lat" pairs, so
                                // index 1 goes in as latitude and index 0 as longitude;
                                // "120.1,30.2;120.3,30.4" gives LatLng(30.2,120.1) then
                                // LatLng(30.4,120.3). A pair without a comma or with a non-numeric
                                // part throws, and the outer catch then ends the whole method.
                                String[] model_lonlats = siteResult.site_lonlat.split(";");
                                if (model_lonlats != null && model_lonlats.length > 0) {
                                    List<LatLng> latLngList = new ArrayList<>();
                                    String[] model_lonlatTemp;
                                    for (int i = 0; i < model_lonlats.length; i++) {
                                        model_lonlatTemp = model_lonlats[i].split(",");
                                        LatLng latLng = new LatLng(new Double(model_lonlatTemp[1]), new Double(model_lonlatTemp[0]));
                                        latLngList.add(latLng);
                                    }
                                    lists.add(latLngList);
                                    listTemp.add(siteResult);
                                }
                            }
                        }

                        if (lists.size() > 0) {
                            LatLng latLng = new LatLng(new Double(bubble_recommend.get_on_latitude), new Double(bubble_recommend.get_on_longitude));
                            // The recommended boarding point is shown only when PtInPolygon
                            // accepts it against every boarding fence collected above; otherwise
                            // the boarding row is left as it was.
                            if (PtInPolygon(latLng, lists)) {
                                // Starts at 0.0, so the surcharge is the largest add_price among
                                // fences that contain the point, and 0.0 when none does or all are
                                // zero or lower. Fences with prices 3 and 5 both containing it
                                // give 5.0, stored as the string "5.0".
                                double tempPrice = 0.0;
                                for (SiteResult siteResult : listTemp) {
                                    String[] model_lonlats = siteResult.site_lonlat.split(";");
                                    if (model_lonlats != null && model_lonlats.length > 0) {
                                        List<LatLng> latLngList = new ArrayList<>();
                                        String[] model_lonlatTemp;
                                        for (int i = 0; i < model_lonlats.length; i++) {
                                            model_lonlatTemp = model_lonlats[i].split(",");
                                            latLngList.add(new LatLng(new Double(model_lonlatTemp[1]), new Double(model_lonlatTemp[0])));
                                        }
                                        if (PtInFence(latLng, latLngList)) {
                                            if (Utils.toDouble(siteResult.add_price) > tempPrice) {
                                                tempPrice = Utils.toDouble(siteResult.add_price);
                                            }
                                        }
                                    }
                                }
                                if (bubble_recommend.get_on_address != null && bubble_recommend.get_on_address.length() > 7) {
                                    tv_up_address.setText("上：" + bubble_recommend.get_on_address.substring(0, 7) + "...");
                                } else {
                                    tv_up_address.setText("上：" + bubble_recommend.get_on_address);
                                }
                                // In fence mode the displayed name and coordinates come from the
                                // recommended point, not from the matched site.
                                siteUp.site_name = bubble_recommend.get_on_address;//真正的site_name
                                siteUp.site_longitude = bubble_recommend.get_on_longitude;
                                siteUp.site_latitude = bubble_recommend.get_on_latitude;
                                siteUp.add_price = tempPrice + "";
                                tv_up_address.setTag(siteUp);
                                ll_up_recommend.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                if (siteDown != null) {
                    if (siteDown.site_model == 1) {
                        if (siteDown.site_name != null && siteDown.site_name.length() > 7) {
                            tv_down_address.setText("下：" + siteDown.site_name.substring(0, 7) + "...");
                        } else {
                            tv_down_address.setText("下：" + siteDown.site_name);
                        }
                        tv_down_address.setTag(siteDown);
                        ll_down_recommend.setVisibility(View.VISIBLE);
                    } else {
                        // Same fence lookup as for boarding, limited to alighting sites (site_type
                        // 2), using the recommended drop-off point.
                        List<List<LatLng>> lists = new ArrayList<>();
                        List<SiteResult> listTemp = new ArrayList<>();
                        for (SiteResult siteResult : siteResultList) {
                            if (siteResult.site_type == 2 && siteResult.site_model == 2) {
                                String[] model_lonlats = siteResult.site_lonlat.split(";");
                                if (model_lonlats != null && model_lonlats.length > 0) {
                                    List<LatLng> latLngList = new ArrayList<>();
                                    String[] model_lonlatTemp;
                                    for (int i = 0; i < model_lonlats.length; i++) {
                                        model_lonlatTemp = model_lonlats[i].split(",");
                                        LatLng latLng = new LatLng(new Double(model_lonlatTemp[1]), new Double(model_lonlatTemp[0]));
                                        latLngList.add(latLng);
                                    }

                                    lists.add(latLngList);
                                    listTemp.add(siteResult);
                                }
                            }
                        }
                        if (lists.size() > 0) {
                            LatLng latLng = new LatLng(new Double(bubble_recommend.get_down_latitude), new Double(bubble_recommend.get_down_longitude));
                            if (PtInPolygon(latLng, lists)) {
                                double tempPrice = 0.0;
                                for (SiteResult siteResult : listTemp) {
                                    String[] model_lonlats = siteResult.site_lonlat.split(";");
                                    if (model_lonlats != null && model_lonlats.length > 0) {
                                        List<LatLng> latLngList = new ArrayList<>();
                                        String[] model_lonlatTemp;
                                        for (int i = 0; i < model_lonlats.length; i++) {
                                            model_lonlatTemp = model_lonlats[i].split(",");
                                            latLngList.add(new LatLng(new Double(model_lonlatTemp[1]), new Double(model_lonlatTemp[0])));
                                        }
                                        if (PtInFence(latLng, latLngList)) {
                                            if (Utils.toDouble(siteResult.add_price) > tempPrice) {
                                                tempPrice = Utils.toDouble(siteResult.add_price);
                                            }
                                        }
                                    }
                                }

                                if (bubble_recommend.get_down_address != null && bubble_recommend.get_down_address.length() > 7) {
                                    tv_down_address.setText("下：" + bubble_recommend.get_down_address.substring(0, 7) + "...");
                                } else {
                                    tv_down_address.setText("下：" + bubble_recommend.get_down_address);
                                }
                                siteDown.site_name = bubble_recommend.get_down_address;//真正的site_name
                                siteDown.site_latitude = bubble_recommend.get_down_latitude;
                                siteDown.site_longitude = bubble_recommend.get_down_longitude;
                                siteDown.add_price = tempPrice + "";
                                tv_down_address.setTag(siteDown);
                                ll_down_recommend.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
