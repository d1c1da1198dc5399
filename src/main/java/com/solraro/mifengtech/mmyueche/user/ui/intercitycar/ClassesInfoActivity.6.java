package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.CmLog;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.AccountSpManager;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.LineNotifyResult;
import com.solraro.mifengtech.mmyueche.user.model.response.RecommendedResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog.StrokeNoticeDialog;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

public class ClassesInfoActivity extends DefaultActivity {
    public interface CanJoinActivityCallback {
        void httpComplete();
    }
    /**
     * These are static, so their values are shared by every instance of this activity. A value of
     * -1 means no transport mode is set.
     */
    private static String mRebook_order_id;
    private static int mTransport_pud_mode = -1;
    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    private int belong_type;
    private String lj_activity_id;
    private String mClassesId;
    private boolean mj_can_use_coupon;
    private boolean lj_can_use_coupon;
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    @BindView(R.id.tv_up_address)
    TextView tv_up_address;
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;
    private boolean mHasUserSelectedSite;
    CanJoinActivityResult canJoinActivityResult;
    private ClassesInfoResult mCurrentBean;
    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;
    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;
    private void getCanJoinActivity(CanJoinActivityCallback canJoinActivityCallback) {
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null) {
            return;
        }
        // This is cleared before the request so that an id from an earlier response is not kept
        // when the new one carries no rule.
        lj_activity_id = null;
        InterCityCarTask interCityCarTask = new InterCityCarTask(ClassesInfoActivity.class.getSimpleName());
        interCityCarTask.getCanJoinActivity(loginUserInfo.user_id, mClassesId, mRebook_order_id, new SimpleCallback<BaseResponse<CanJoinActivityResult>>() {
            @Override
            public void onSuccess(BaseResponse<CanJoinActivityResult> canJoinActivityResultBaseResponse, int index) {
                CanJoinActivityResult result = canJoinActivityResultBaseResponse.getResult();
                canJoinActivityResult = result;
                // Only the first rule of each list is used. A belong_type of 2 hides both offers.
                if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0&&belong_type != 2) {
                    lj_can_use_coupon = canJoinActivityResult.ir_rule.get(0).can_use_coupon == 1;
                    tv_ljyh.setText(canJoinActivityResult.ir_rule.get(0).activity_name);
                    lj_activity_id =canJoinActivityResult.ir_rule.get(0).activity_id;
                    tv_ljyh_jg.setText(canJoinActivityResult.ir_rule.get(0).activity_desc);
                    layout_ljyh.setVisibility(View.VISIBLE);
                }else {
                    layout_ljyh.setVisibility(View.GONE);
                }
                if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0&&belong_type != 2) {
                    mj_can_use_coupon = canJoinActivityResult.fr_rule.get(0).can_use_coupon == 1;
                    for (CanJoinActivityResult joinActivityResult_fr_rule : canJoinActivityResult.fr_rule) {
                      // Every fr_rule entry gets a fresh random uuid on each response.
                      joinActivityResult_fr_rule.uuid= UUID.randomUUID().toString();
                    }
                }else {
                    layout_mjyh.setVisibility(View.GONE);
                }
                // The caller's callback runs before CalculatePrice. Neither runs when no user is
                // logged in, because the method returns before sending any request.
                if (canJoinActivityCallback != null) {
                    canJoinActivityCallback.httpComplete();
                }
                CalculatePrice();
               
            }
        });
    }
    private void getOrderBubbleRecommend() {
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        // Recommendation needs both a user id and a class id, and otherwise sends no request.
        if (loginUserInfo == null || TextUtils.isEmpty(loginUserInfo.user_id) || TextUtils.isEmpty(mClassesId)) {
            return;
        }
        InterCityCarTask interCityCarTask = new InterCityCarTask(ClassesInfoActivity.class.getSimpleName());
        interCityCarTask.orderBubbleRecommend(loginUserInfo.user_id, mClassesId, new SimpleCallback<BaseResponse<RecommendedResult>>() {
            @Override
            public void onSuccess(BaseResponse<RecommendedResult> response, int index) {
                if (response == null) {
                    return;
                }
                RecommendedResult result = response.getResult();
                loadRecommend(result);
            }
        });
    }
    private void loadRecommend(RecommendedResult recommendedResult) {
        try {
            if (mCurrentBean == null || mCurrentBean.site_list == null || mCurrentBean.site_list.size() == 0) {
                return;
            }
            // A recommendation must never overwrite a site the user has already chosen.
            if (mHasUserSelectedSite) {
                return;
            }
            if(recommendedResult != null){
                List<SiteResult> siteList = mCurrentBean.site_list;
                SiteResult matchedSite = null;
                for (SiteResult site :siteList) {
                    if(site.site_type == 1){
                        if(TextUtils.equals(site.site_id,recommendedResult.get_on_site_id)){
                            // The site is copied so that the name, coordinates and price rewritten
                            // in bindRecommendStartView do not alter the shared site_list entry.
                            // The loop does not break, so the last matching boarding site wins.
                            matchedSite =  copySiteResult(site);
                        }
                    }
                }
                if(matchedSite !=null) {
                    if(!mHasUserSelectedSite) {
                        if (bindRecommendStartView(matchedSite,recommendedResult,siteList)) {
                            if(!TextUtils.isEmpty(recommendedResult.get_down_site_id)) {
                                validateRecommendEndSite(matchedSite, recommendedResult);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
   
    private SiteResult copySiteResult(SiteResult sourceSite) {
        SiteResult copied = new SiteResult();
        copied.site_id = sourceSite.site_id;
        copied.site_type = sourceSite.site_type;
        copied.add_price = sourceSite.add_price;
        copied.adult_price = sourceSite.adult_price;
        copied.child_price = sourceSite.child_price;
        copied.baby_price = sourceSite.baby_price;
        copied.sell_num = sourceSite.sell_num;
        copied.baby_sell_num = sourceSite.baby_sell_num;
        copied.site_lonlat = sourceSite.site_lonlat;
        copied.site_longitude = sourceSite.site_longitude;
        copied.site_latitude = sourceSite.site_latitude;
        copied.site_address  = sourceSite.site_address;
        copied.flag  = sourceSite.site_type;
        copied.buy_status = sourceSite.buy_status;
        copied.site_time = sourceSite.site_time;
        copied.site_model = sourceSite.site_model;
        copied.site_time_suffix = sourceSite.site_time_suffix;
        copied.site_tips = sourceSite.site_tips;
        copied.site_name = sourceSite.site_name;
        copied.default_lonlat = sourceSite.default_lonlat;
        copied.default_address = sourceSite.default_address;
        copied.is_default_choose = sourceSite.is_default_choose;
        copied.is_rest_site = sourceSite.is_rest_site;
        copied.rest_site_images = sourceSite.rest_site_images;
        return  copied;
    }
   
    private boolean bindRecommendStartView(SiteResult copiedSite, RecommendedResult recommendedResult, List<SiteResult> siteList) {
        // A site_model of 1 uses the station's own name. Any other model needs the recommended
        // point to fall inside one of the fence-model boarding sites.
        if (copiedSite.site_model == 1) {
            tv_up_address.setText(getRecommendAddressText("上：", copiedSite.site_name));
            tv_up_address.setTag(copiedSite);
            return true;
        }
        List<List<LatLng>> fenceList = new ArrayList<>();
        List<SiteResult> targetSites = new ArrayList<>();
        for (SiteResult site : siteList) {
            if (site.site_type == 1 && site.site_model == 2) {
                String site_lonlat = site.site_lonlat;
                String[] split0 = site_lonlat.split(";");
                if (split0 != null && split0.length > 0) {
                    List<LatLng> fenceLatLngList = new ArrayList<>();
                    for (String value:split0) {
                        String[] split1 = value.split(",");
                        // Each entry reads "longitude,latitude", so index 1 is the latitude. An
                        // entry without a comma throws, and that is caught by the try in
                        // loadRecommend.
                        LatLng latLng = new LatLng(new Double(split1[1]), new Double(split1[0]));
                        fenceLatLngList.add(latLng);
                    }
                    fenceList.add(fenceLatLngList);
                    targetSites.add(site);
                }
            }
        }
        // Returning false leaves the start view untouched and stops the drop-off check in
        // loadRecommend.
        if (fenceList.size() == 0) {
            return false;
        }
        if (TextUtils.isEmpty(recommendedResult.get_on_latitude) || TextUtils.isEmpty(recommendedResult.get_on_longitude)) {
            return false;
        }
        LatLng aLatLng = new LatLng(new Double(recommendedResult.get_on_latitude), new Double(recommendedResult.get_on_longitude));
        if (!PtInPolygon(aLatLng, fenceList)) {
            return false;
        }
        // The surcharge is the largest add_price among the boarding fences that contain the point.
        // For example, fences priced 5 and 8 that both contain it give 8, stored as "8.0". The
        // value never goes below 0.
        double add_price = 0;
        for (SiteResult site : targetSites) {
            String site_lonlat = site.site_lonlat;
            String[] split0 = site_lonlat.split(";");
            if (split0 != null && split0.length > 0) {
                List<LatLng> fenceLatLngList = new ArrayList<>();
                for (String value:split0) {
                    String[] split1 = value.split(",");
                    LatLng latLng = new LatLng(new Double(split1[1]), new Double(split1[0]));
                    fenceLatLngList.add(latLng);
                }
                if (PtInFence(aLatLng, fenceLatLngList)) {
                    if (Utils.toDouble(site.add_price) > add_price) {
                        add_price = Utils.toDouble(site.add_price);
                    }
                }
            }
        }
        tv_up_address.setText(getRecommendAddressText("上：", recommendedResult.get_on_address));
        copiedSite.site_name = recommendedResult.get_on_address;
        copiedSite.site_longitude = recommendedResult.get_on_longitude;
        copiedSite.site_latitude = recommendedResult.get_on_latitude;
        copiedSite.add_price = add_price+"";
        tv_up_address.setTag(copiedSite);
        return true;
    }
    private void validateRecommendEndSite(SiteResult copiedSite, RecommendedResult recommendedResult) {
        InterCityCarTask interCityCarTask = new InterCityCarTask(ClassesInfoActivity.class.getSimpleName());
        interCityCarTask.getArriveSiteInfo(mClassesId, copiedSite.site_id, new SimpleCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int index) {
                if (response == null) {
                    return;
                }
                ClassesInfoResult classesInfoResult = response.getResult();
                if(classesInfoResult!=null&&classesInfoResult.site_list!=null&&classesInfoResult.site_list.size() !=0) {
                    SiteResult matchedSite = null;
                    for (SiteResult site :classesInfoResult.site_list) {
                        if(TextUtils.equals(recommendedResult.get_down_site_id,site.site_id)){
                            // Only sites with buy_status 1 qualify. A fence-model site also needs
                            // the recommended drop-off point inside its fence, and the drop-off
                            // coordinates must parse as numbers. Otherwise the search moves on to
                            // the next site with the same id.
                            if(site.buy_status==1) {
                                if(site.site_model ==2){
                                    List<List<LatLng>> fenceList = new ArrayList<>();
                                        String site_lonlat = site.site_lonlat;
                                        String[] split0 = site_lonlat.split(";");
                                        if (split0 != null && split0.length > 0) {
                                            List<LatLng> fenceLatLngList = new ArrayList<>();
                                            for (String value : split0) {
                                                String[] split1 = value.split(",");
                                                LatLng latLng = new LatLng(new Double(split1[1]), new Double(split1[0]));
                                                fenceLatLngList.add(latLng);
                                            }
                                            fenceList.add(fenceLatLngList);
                                    }
                                    LatLng aLatLng = new LatLng(new Double(recommendedResult.get_down_latitude), new Double(recommendedResult.get_down_longitude));
                                    if (!PtInPolygon(aLatLng, fenceList)) {
                                        continue;
                                    }
                                   
                                }
                                matchedSite = site;
                                break;
                            }
                        }
                    }
                    if (matchedSite == null) {
                        return;
                    }
                    SiteResult finalMatch = matchedSite;
                    ClassesInfoActivity.this.runOnUiThread(()->{
                        // This is checked again here because the user may pick a site while the
                        // drop-off request is in flight.
                        if (mHasUserSelectedSite) {
                            return;
                        }
                    // The boarding row is only revealed once a drop-off site has also matched.
                    ll_up_recommend.setVisibility(View.VISIBLE);
                    bindRecommendEndViewFromMatched(finalMatch, recommendedResult);
                    });
                }
            }
        });
    }
    private void bindRecommendEndViewFromMatched(SiteResult originalSite, RecommendedResult recommendedResult) {
        SiteResult copiedSite = new SiteResult();
        copiedSite.site_id = originalSite.site_id;
        copiedSite.add_price = originalSite.add_price;
        copiedSite.adult_price = originalSite.adult_price;
        copiedSite.child_price = originalSite.child_price;
        copiedSite.baby_price = originalSite.baby_price;
        copiedSite.sell_num = originalSite.sell_num;
        copiedSite.buy_status = originalSite.buy_status;
        copiedSite.site_model = originalSite.site_model;
        copiedSite.site_lonlat = originalSite.site_lonlat;
        copiedSite.site_time = originalSite.site_time;
        copiedSite.site_time_suffix = originalSite.site_time_suffix;
        copiedSite.site_tips = originalSite.site_tips;
        copiedSite.default_lonlat = originalSite.default_lonlat;
        copiedSite.default_address = originalSite.default_address;
        copiedSite.is_rest_site = originalSite.is_rest_site;
        copiedSite.rest_site_images = originalSite.rest_site_images;
        // A flag of 2 marks this copy as a drop-off site. site_type is not copied.
        copiedSite.flag = 2;
        // Fence sites take the recommended address and coordinates. Fixed sites keep the station
        // name.
        if (copiedSite.site_model == 2 && !TextUtils.isEmpty(recommendedResult.get_down_address)) {
            copiedSite.site_name = recommendedResult.get_down_address;
            copiedSite.site_latitude = recommendedResult.get_down_latitude;
            copiedSite.site_longitude = recommendedResult.get_down_longitude;
        } else {
            copiedSite.site_name = originalSite.site_name;
        }
        tv_down_address.setText(getRecommendAddressText("下：", copiedSite.site_name));
        tv_down_address.setTag(copiedSite);
        ll_down_recommend.setVisibility(View.VISIBLE);
    }
    private String getRecommendAddressText(String prefix, String address) {
        if (address == null) {
            return prefix;
        }
        // Addresses longer than 7 UTF-16 units are cut to 7 and followed by "...". A 10-character
        // address shows its first 7 characters. A null address yields only the prefix.
        if (address.length() > 7) {
            return prefix + address.substring(0, 7) + "...";
        }
        return prefix + address;
    }
    // Ray casting per fence: an odd number of edge crossings above the point means it lies inside.
    public static boolean PtInPolygon(LatLng p,List<List<LatLng>> fenceList){
        if(fenceList==null||fenceList.size()==0){
            return false;
        }
        for (int k = 0; k < fenceList.size(); k++) {
            List<LatLng> fenceLatLngList = fenceList.get(k);
            int nCross = 0;
            for (int i = 0; i < fenceLatLngList.size(); i++) {
                LatLng p1 = fenceLatLngList.get(i);
                // The modulo wraps the last vertex back to the first, so a fence list does not
                // need to repeat its starting point to be closed.
                LatLng p2 = fenceLatLngList.get((i + 1) % fenceLatLngList.size());
                if (p1.longitude == p2.longitude)
                    continue;
                if (p.longitude < Math.min(p1.longitude, p2.longitude))
                    continue;
                if (p.longitude >= Math.max(p1.longitude, p2.longitude))
                    continue;
                double x = (p.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;
                if (x > p.latitude)
                    nCross++;
            }
            if (nCross % 2 == 1){
                return true;
            }
        }
        return false;
    }
    // Ray casting on a single fence: an odd number of edge crossings above the point means it lies inside.
    public static boolean PtInFence(LatLng p,List<LatLng> fenceLatLngList){
        int nCross = 0;
        if(fenceLatLngList==null||fenceLatLngList.size()==0){
            return false;
        }
        for (int i = 0; i < fenceLatLngList.size(); i++) {
            LatLng p1 = fenceLatLngList.get(i);
            LatLng p2 = fenceLatLngList.get((i + 1) % fenceLatLngList.size());
            if (p1.longitude == p2.longitude)
                continue;
            if (p.longitude < Math.min(p1.longitude, p2.longitude))
                continue;
            if (p.longitude >= Math.max(p1.longitude, p2.longitude))
                continue;
            double x = (p.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;
            if (x > p.latitude)
                nCross++;
        }
        if (nCross % 2 == 1){
            return true;
        }
        return false;
    }
    private void showNoticeDialog() {
        String currentDate = DateSynchronizationManager.getCurrentDate();
        boolean isAllNotice = true;
        String interCityCarClassesInfoNoticeFlag = AccountSpManager.getInterCityCarClassesInfoNoticeFlag();
        // The stored flag is the date the user asked to hide the notice. It hides the general
        // notice until one calendar month later, and Calendar clamps month-end days to the shorter
        // month.
        if (!TextUtils.isEmpty(interCityCarClassesInfoNoticeFlag)) {
            DateTime thatTime = new DateTime(currentDate);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar ca = Calendar.getInstance();
            try {
                // If the flag does not parse, the calendar keeps the current time, so the notice
                // is hidden for a month starting today.
                ca.setTime(format.parse(interCityCarClassesInfoNoticeFlag));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            ca.add(Calendar.MONTH, 1);
            DateTime deadlineTime = new DateTime(format.format(ca.getTime()));
            // The comparison is strict, so the notice shows again on the deadline day itself. Once
            // the deadline has passed, the flag is cleared.
            if(thatTime.compareTo(deadlineTime)==-1) {
                isAllNotice = false;
            }else {
                AccountSpManager.saveInterCityCarClassesInfoNoticeFlag("");
            }
        }
        boolean isOneNotice = false;
        if(mCurrentBean !=null&&mCurrentBean.line_notify!=null) {
            isOneNotice = isShowLineNotice(mCurrentBean.line_id, mCurrentBean.line_notify.notify_id);
        }
        if(isAllNotice||isOneNotice) {
            LineNotifyResult oneLineInfo = null;
            if(isOneNotice) {
                if(mCurrentBean!=null){
                    oneLineInfo = mCurrentBean.line_notify;
                    if(oneLineInfo!=null){
                        oneLineInfo.line_id = mCurrentBean.line_id;
                    }
                }
            }
            if(!isOneNotice) {
                // Transport modes 1 to 4 skip the general notice. A line-specific notice is still
                // shown.
                if(mTransport_pud_mode == 1||mTransport_pud_mode == 2||mTransport_pud_mode == 3||mTransport_pud_mode == 4){
                    return;
                }
            }
            mCurrentBean.transport_pud_mode= mTransport_pud_mode;
            StrokeNoticeDialog strokeNoticeDialog = new StrokeNoticeDialog(this,oneLineInfo, isAllNotice,mCurrentBean);
            strokeNoticeDialog.setOnClickListenerForLook(v -> {
                String url = mCurrentBean.passenger_notice_url;
                toWebActivityWithAnim("乘车须知",url);
                CmLog.e("日志","乘车须知"+url);
                strokeNoticeDialog.dismiss();
            });
            strokeNoticeDialog.setOnClickListenerForButton(v -> {
                // The hide date is saved only when the dialog's option is selected.
                if (strokeNoticeDialog.isSelected()) {
                    AccountSpManager.saveInterCityCarClassesInfoNoticeFlag(currentDate);
                }
            });
            strokeNoticeDialog.setmStrokeNoticeDialogCallback(new StrokeNoticeDialog.StrokeNoticeDialogCallback() {
                @Override
                public void refundProtocolInfo() {
                    String refund_protocol = mCurrentBean.refund_protocol;
                    // Null or empty refund URLs open nothing.
                    if(refund_protocol!=null&&!"".equals(refund_protocol)){
                        toWebActivityWithAnim("退改签规则", refund_protocol+"&terminal=3&platform=tfx");
                    }
                }
            });
            // A dialog shown on a finishing activity would fail to attach to its window.
            if (!isFinishing()) {
                strokeNoticeDialog.show();
            }
        }
    }
    /**
     * Returns true (show) unless a saved entry for the same line and notify id is less than one
     * month old. Null ids return false, and an empty saved list returns true. Saved entries with a
     * null line_id are skipped, while a matching entry must have a non-null notify_id.
     */
    private boolean isShowLineNotice(String line_id,String notify_id){
        if(line_id!=null&&notify_id!=null){
            List<LineNotifyResult>  interCityCarClassesInfoLineNoticeFlag = AccountSpManager.getInterCityCarClassesInfoLineNoticeFlag();
            if(interCityCarClassesInfoLineNoticeFlag!=null&&interCityCarClassesInfoLineNoticeFlag.size()!=0){
                for (LineNotifyResult lineNotifyResult:interCityCarClassesInfoLineNoticeFlag) {
                    if(lineNotifyResult.line_id!=null){
                        if(lineNotifyResult.line_id.equals(line_id)){
                            if(lineNotifyResult.notify_id.equals(notify_id)){
                                String currentDate = DateSynchronizationManager.getCurrentDate();
                                DateTime thatTime = new DateTime(currentDate);
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                Calendar ca = Calendar.getInstance();
                                try {
                                    ca.setTime(format.parse(lineNotifyResult.tagDate));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                ca.add(Calendar.MONTH, 1);
                                DateTime deadlineTime = new DateTime(format.format(ca.getTime()));
                                if(thatTime.compareTo(deadlineTime)==-1) {
                                    return false;
                                }
                            }
                        }
                    }
                    
                }
                return true;
            }
        }else {
            return  false;
        }
        return true;
    }
}
