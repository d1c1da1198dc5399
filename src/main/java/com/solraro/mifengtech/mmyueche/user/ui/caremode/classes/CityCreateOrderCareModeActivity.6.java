package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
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
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog.StrokeNoticeDialog;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

public class CityCreateOrderCareModeActivity extends DefaultActivity {

    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;
    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;
    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    CanJoinActivityResult canJoinActivityResult;
    private boolean lj_can_use_coupon;

    private boolean mj_can_use_coupon;


    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;

    @BindView(R.id.tv_down_address)
    TextView tv_down_address;

    @BindView(R.id.tv_up_address)
    TextView tv_up_address;

    private ClassesInfoResult mCurrentBean;
    private String mClassesId;
    private boolean mHasUserSelectedSite;
    private int belong_type;
    private String lj_activity_id;

    /**
     * Falls back from the name to the address. A null site, or one where both are empty, yields
     * "".
     */
    private String getSiteShowName(SiteResult siteResult) {
        if (siteResult == null) {
            return "";
        }
        if (!TextUtils.isEmpty(siteResult.site_name)) {
            return siteResult.site_name;
        }
        if (!TextUtils.isEmpty(siteResult.site_address)) {
            return siteResult.site_address;
        }
        return "";
    }

    private static String mRebook_order_id;
    /**
     * -1 matches none of the modes 1–4 that suppress the notice. The field is static, so it is
     * shared by every instance of this activity.
     */
    private static int mTransport_pud_mode = -1;

    public interface CanJoinActivityCallback {
        void httpComplete();
    }


    private void getCanJoinActivity(final ClassesInfoActivity.CanJoinActivityCallback canJoinActivityCallback) {
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        // Without a logged-in user nothing is requested and the callback never fires.
        if (userInfo == null) {
            return;
        }

        // Cleared before the request so that an id from an earlier class does not survive if the
        // new answer has no rule.
        lj_activity_id=null;

        new InterCityCarTask(CityCreateOrderCareModeActivity.class.getSimpleName()).getCanJoinActivity(userInfo.user_id, mClassesId, mRebook_order_id, new SimpleCallback<BaseResponse<CanJoinActivityResult>>() {
            @Override
            public void onSuccess(BaseResponse<CanJoinActivityResult> result, int id) {
                canJoinActivityResult = result.getResult();
                // Only the first rule of ir_rule is shown and used. belong_type 2 hides both offer
                // rows whatever the response holds.
                if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0) {

                        if (belong_type != 2) {
                            lj_can_use_coupon = canJoinActivityResult.ir_rule.get(0).can_use_coupon == 1;
                            tv_ljyh.setText(canJoinActivityResult.ir_rule.get(0).activity_name);
                            lj_activity_id = canJoinActivityResult.ir_rule.get(0).activity_id;
                            tv_ljyh_jg.setText(canJoinActivityResult.ir_rule.get(0).activity_desc);
                            layout_ljyh.setVisibility(View.VISIBLE);
                        } else {
                            layout_ljyh.setVisibility(View.GONE);
                        }


                } else {
                    layout_ljyh.setVisibility(View.GONE); //未获取到 活动
                }

                if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0) {

                        if (belong_type != 2) {
                            mj_can_use_coupon = canJoinActivityResult.fr_rule.get(0).can_use_coupon == 1;
                            // Each fr_rule entry gets a fresh random uuid on every response, so
                            // the ids differ between requests.
                            for (CanJoinActivityResult child : canJoinActivityResult.fr_rule) {
                                child.uuid = UUID.randomUUID().toString();
                            }
                        } else {
                            layout_mjyh.setVisibility(View.GONE);
                        }

                } else {
                    layout_mjyh.setVisibility(View.GONE); //未获取到 活动
                }


                // The caller's callback runs before CalculatePrice.
                if (canJoinActivityCallback != null) {
                    canJoinActivityCallback.httpComplete();
                }
                CalculatePrice();
            }
        });
    }

    private void getOrderBubbleRecommend() {
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        // Both a user id and a class id are required, otherwise no request is made.
        if (userInfo == null
            || TextUtils.isEmpty(userInfo.user_id)
            || TextUtils.isEmpty(mClassesId)) {
            return;
        }
        new InterCityCarTask(CityCreateOrderCareModeActivity.class.getSimpleName()).orderBubbleRecommend(userInfo.user_id, mClassesId, new SimpleCallback<BaseResponse<RecommendedResult>>() {
            @Override
            public void onSuccess(BaseResponse<RecommendedResult> result, int id) {
                if (result == null) {
                    return;
                }
                loadRecommend(result.getResult());
            }
        });
    }



    private void loadRecommend(RecommendedResult recommendedResult) {

        try {
            if (mCurrentBean == null || mCurrentBean.site_list == null || mCurrentBean.site_list.size() == 0) {
                return;
            }
            // A recommendation never overrides a site the user has picked.
            if (mHasUserSelectedSite) {
                return;
            }
            if (recommendedResult == null) {
                return;
            }
            List<SiteResult> siteList = mCurrentBean.site_list;
            SiteResult recommendStartSite = null;
            for (SiteResult item : siteList) {
                if (item.site_type != 1) {
                    continue;
                }
                if (!TextUtils.equals(item.site_id, recommendedResult.get_on_site_id)) {
                    continue;
                }
                // There is no break here, so if several boarding sites share the id, the last one
                // wins.
                recommendStartSite = copySiteResult(item);
            }
            if (recommendStartSite == null) {
                return;
            }
            if (mHasUserSelectedSite) {
                return;
            }
            if (!bindRecommendStartView(recommendStartSite, recommendedResult, siteList)) {
                return;
            }
            // The drop-off is only checked when the recommendation names one. Otherwise only the
            // boarding text is set.
            if (TextUtils.isEmpty(recommendedResult.get_down_site_id)) {
                return;
            }
            validateRecommendEndSite(recommendStartSite, recommendedResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean bindRecommendStartView(SiteResult recommendStartSite, RecommendedResult recommendedResult,
                                           List<SiteResult> siteList) {
        // Fixed-point sites (model 1) are shown as they are. Only fenced sites take the
        // recommended address and coordinates.
        if (recommendStartSite.site_model == 1) {
            tv_up_address.setText(getRecommendAddressText("上：", recommendStartSite.site_name));
            tv_up_address.setTag(recommendStartSite);
            return true;
        }

        List<List<LatLng>> pointLists = new ArrayList<>();
        List<SiteResult> upSiteList = new ArrayList<>();
        for (SiteResult item : siteList) {
            if (item.site_type != 1) {
                continue;
            }
            if (item.site_model != 2) {
                continue;
            }
            // site_lonlat holds "lon,lat" pairs separated by ";", so index 1 is the latitude and
            // index 0 the longitude. A pair without a comma or with a non-number throws, and the
            // try in loadRecommend catches it.
            String[] s = item.site_lonlat.split(";");
            if (s == null || s.length <= 0) {
                continue;
            }
            List<LatLng> points = new ArrayList<>();
            for (String aS : s) {
                String[] s1 = aS.split(",");
                LatLng point = new LatLng(new Double(s1[1]), new Double(s1[0]));
                points.add(point);
            }
            pointLists.add(points);
            upSiteList.add(item);
        }
        if (pointLists.size() == 0) {
            return false;
        }
        if (TextUtils.isEmpty(recommendedResult.get_on_latitude)
            || TextUtils.isEmpty(recommendedResult.get_on_longitude)) {
            return false;
        }
        LatLng startPoint = new LatLng(new Double(recommendedResult.get_on_latitude),
            new Double(recommendedResult.get_on_longitude));
        // A recommended pickup outside every fenced boarding area is not shown at all.
        if (!PtInPolygon(startPoint, pointLists)) {
            return false;
        }
        // The surcharge is the largest add_price among the fences that contain the start point.
        // For example, fences priced 3 and 5 give "5.0", and with no containing fence it stays
        // "0.0".
        double add_price = 0.0;
        for (SiteResult item : upSiteList) {
            String[] s = item.site_lonlat.split(";");
            if (s == null || s.length <= 0) {
                continue;
            }
            List<LatLng> points = new ArrayList<>();
            for (String aS : s) {
                String[] s1 = aS.split(",");
                LatLng point = new LatLng(new Double(s1[1]), new Double(s1[0]));
                points.add(point);
            }
            if (PtInFence(startPoint, points)) {
                if (Utils.toDouble(item.add_price) > add_price) {
                    add_price = Utils.toDouble(item.add_price);
                }
            }
        }
        tv_up_address.setText(getRecommendAddressText("上：", recommendedResult.get_on_address));
        // These writes go to the copy made in loadRecommend, so the entries of
        // mCurrentBean.site_list keep their own name, coordinates and price.
        recommendStartSite.site_name = recommendedResult.get_on_address;
        recommendStartSite.site_longitude = recommendedResult.get_on_longitude;
        recommendStartSite.site_latitude = recommendedResult.get_on_latitude;
        recommendStartSite.add_price = "" + add_price;

        tv_up_address.setTag(recommendStartSite);
        return true;
    }

    /**
     * Loads the drop-off sites reachable from the boarding site and keeps the one that matches the
     * recommendation.
     */
    private void validateRecommendEndSite(SiteResult recommendStartSite, RecommendedResult recommendedResult) {
        new InterCityCarTask(CityCreateOrderCareModeActivity.class.getSimpleName()).getArriveSiteInfo(
            mClassesId,recommendStartSite.site_id,
            new SimpleCallback<BaseResponse<ClassesInfoResult>>() {
                @Override
                public void onSuccess(BaseResponse<ClassesInfoResult> result, int id) {
                    if (result == null) {
                        return;
                    }
                    ClassesInfoResult downSiteInfo = result.getResult();
                    if (downSiteInfo == null
                        || downSiteInfo.site_list == null
                        || downSiteInfo.site_list.size() == 0) {
                        return;
                    }
                    SiteResult recommendEndSite = null;
                    for (SiteResult item : downSiteInfo.site_list) {
                        if (!TextUtils.equals(recommendedResult.get_down_site_id, item.site_id)) {
                            continue;
                        }
                        // Only drop-off sites still on sale (buy_status 1) are accepted.
                        if (item.buy_status != 1) {
                            continue;
                        }
                        // A fenced drop-off counts only if the recommended drop point falls inside
                        // its ring. A fixed site matches on its id alone.
                        if(item.site_model==2){
                            //圈
                            List<List<LatLng>> pointLists = new ArrayList<>();

                            String[] s = item.site_lonlat.split(";");
                            if (s == null || s.length<=0) {
                                continue;
                            }
                            List<LatLng> points = new ArrayList<>();
                            for (String aS : s) {
                                String[] s1 = aS.split(",");
                                LatLng point = new LatLng(new Double(s1[1]), new Double(s1[0]));
                                points.add(point);
                            }
                            pointLists.add(points);
                            LatLng endPoint = new LatLng(new Double(recommendedResult.get_down_latitude),
                                new Double(recommendedResult.get_down_longitude));
                            if(PtInPolygon(endPoint, pointLists)){
                                recommendEndSite=item;
                                break;
                            }
                            continue;
                        }
                        recommendEndSite = item;
                        break;
                    }
                    if (recommendEndSite == null) {
                        return;
                    }
                    SiteResult finalRecommendEndSite = recommendEndSite;
                    // Re-checked on the UI thread because the user can pick a site while the
                    // request is in flight. The up row is made visible only once a drop-off
                    // matches.
                    runOnUiThread(() -> {
                        if (mHasUserSelectedSite) {
                            return;
                        }
                        ll_up_recommend.setVisibility(View.VISIBLE);
                        bindRecommendEndViewFromMatched(finalRecommendEndSite, recommendedResult);
                    });
                }
            });
    }

    private void bindRecommendEndViewFromMatched(SiteResult recommendEndSite, RecommendedResult recommendedResult) {
        SiteResult recommendDownSite = new SiteResult();
        recommendDownSite.site_id = recommendEndSite.site_id;
        recommendDownSite.add_price = recommendEndSite.add_price;
        recommendDownSite.adult_price = recommendEndSite.adult_price;
        recommendDownSite.child_price = recommendEndSite.child_price;
        recommendDownSite.baby_price = recommendEndSite.baby_price;
        recommendDownSite.sell_num = recommendEndSite.sell_num;
        recommendDownSite.baby_sell_num = recommendEndSite.baby_sell_num;
        recommendDownSite.buy_status = recommendEndSite.buy_status;
        recommendDownSite.site_model = recommendEndSite.site_model;
        recommendDownSite.site_lonlat = recommendEndSite.site_lonlat;
        recommendDownSite.site_time = recommendEndSite.site_time;
        recommendDownSite.site_time_suffix = recommendEndSite.site_time_suffix;
        recommendDownSite.site_tips = recommendEndSite.site_tips;
        recommendDownSite.default_lonlat = recommendEndSite.default_lonlat;
        recommendDownSite.default_address = recommendEndSite.default_address;
        recommendDownSite.is_rest_site = recommendEndSite.is_rest_site;
        recommendDownSite.rest_site_images = recommendEndSite.rest_site_images;
        // flag 2 marks this as the drop-off site, whereas copySiteResult copies site_type into
        // flag.
        recommendDownSite.flag = 2;
        // Recommended coordinates are taken only for fenced sites with an address. Otherwise only
        // the site's name is used, and latitude and longitude stay unset.
        if (recommendDownSite.site_model == 2 && !TextUtils.isEmpty(recommendedResult.get_down_address)) {
            recommendDownSite.site_name = recommendedResult.get_down_address;
            recommendDownSite.site_latitude = recommendedResult.get_down_latitude;
            recommendDownSite.site_longitude = recommendedResult.get_down_longitude;
        } else {
            recommendDownSite.site_name = recommendEndSite.site_name;
        }
        tv_down_address.setText(getRecommendAddressText("下：", recommendDownSite.site_name));
        tv_down_address.setTag(recommendDownSite);
        ll_down_recommend.setVisibility(View.VISIBLE);
    }

    private String getRecommendAddressText(String prefix, String address) {
        if (address == null) {
            return prefix;
        }
        // Addresses over 7 characters are cut; for example, a 10-character address shows its first
        // 7 plus "...". A null address yields the prefix alone.
        if (address.length() > 7) {
            return prefix + address.substring(0, 7) + "...";
        }
        return prefix + address;
    }

    /**
     * A field-by-field copy, so edits to the recommended site do not reach the list entry. flag
     * takes the value of site_type.
     */
    private SiteResult copySiteResult(SiteResult siteResult) {
        SiteResult newSite = new SiteResult();
        newSite.site_id = siteResult.site_id;
        newSite.site_type = siteResult.site_type;
        newSite.add_price = siteResult.add_price;
        newSite.adult_price = siteResult.adult_price;
        newSite.child_price = siteResult.child_price;
        newSite.baby_price = siteResult.baby_price;
        newSite.sell_num = siteResult.sell_num;
        newSite.baby_sell_num = siteResult.baby_sell_num;
        newSite.site_lonlat = siteResult.site_lonlat;
        newSite.site_longitude = siteResult.site_longitude;
        newSite.site_latitude = siteResult.site_latitude;
        newSite.site_address = siteResult.site_address;
        newSite.flag = siteResult.site_type;
        newSite.buy_status = siteResult.buy_status;
        newSite.site_time = siteResult.site_time;
        newSite.site_model = siteResult.site_model;
        newSite.site_time_suffix = siteResult.site_time_suffix;
        newSite.site_tips = siteResult.site_tips;
        newSite.site_name = siteResult.site_name;
        newSite.default_lonlat = siteResult.default_lonlat;
        newSite.default_address = siteResult.default_address;
        newSite.is_default_choose = siteResult.is_default_choose;
        newSite.is_rest_site = siteResult.is_rest_site;
        newSite.rest_site_images = siteResult.rest_site_images;
        return newSite;
    }

    /**
     * Ray casting over every ring. It returns true as soon as the point lies inside any one ring,
     * and false for a null or empty list. Longitude plays the role of y and latitude the role of
     * x.
     */
    public static boolean PtInPolygon(LatLng p, List<List<LatLng>> polygons) {
        if (polygons == null || polygons.size() == 0) {
            return false;
        }
        for (int i = 0; i < polygons.size(); i++) {
            List<LatLng> ptPolygon = polygons.get(i);
            int nCross = 0;
            for (int j = 0; j < ptPolygon.size(); j++) {
                LatLng p1 = ptPolygon.get(j);
                // The modulo joins the last vertex back to the first, so a ring of n points gives
                // n edges without repeating the first point.
                LatLng p2 = ptPolygon.get((j + 1) % ptPolygon.size());// 取余循环
                // An edge with equal longitudes runs along the ray and would divide by zero in the
                // intersection formula below, so it is skipped.
                if (p1.longitude == p2.longitude) {
                    continue;
                }
                if (p.longitude < Math.min(p1.longitude, p2.longitude)) {
                    continue;
                }
                // The half-open range [min, max) counts a vertex shared by two edges only once,
                // which keeps the crossing parity right.
                if (p.longitude >= Math.max(p1.longitude, p2.longitude)) {
                    continue;
                }
                // 求交点的 x 坐标（由直线两点式方程移项推出）
                double x = (p.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;
                // Only crossings on the greater-latitude side of the point are counted, and an odd
                // count means inside. For example, a point inside a square crosses one edge, while
                // a point below the square in latitude crosses two.
                if (x > p.latitude) {
                    nCross++;
                }
            }
            nCross = nCross % 2;
            if (nCross == 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Single-ring version of PtInPolygon with the same edge rules. A null or empty fence gives
     * false.
     */
    public static boolean PtInFence(LatLng p, List<LatLng> fence) {
        if (fence == null || fence.size() == 0) {
            return false;
        }
        int nCross = 0;
        for (int j = 0; j < fence.size(); j++) {
            LatLng p1 = fence.get(j);
            LatLng p2 = fence.get((j + 1) % fence.size());

            if (p1.longitude == p2.longitude) {
                continue;
            }
            if (p.longitude < Math.min(p1.longitude, p2.longitude)) {
                continue;
            }
            if (p.longitude >= Math.max(p1.longitude, p2.longitude)) {
                continue;
            }
            // 求交点的 x 坐标（由直线两点式方程移项推出）
            double x = (p.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;
            if (x > p.latitude) {
                nCross++;
            }
        }
        nCross = nCross % 2;
        if (nCross == 1) {
            return true;
        }
        return false;
    }

    private void showNoticeDialog() {
        String currentDate = DateSynchronizationManager.getCurrentDate();
        String temp = AccountSpManager.getInterCityCarClassesInfoNoticeFlag();
        boolean isWeekTime = false;
        // An empty flag means the notice was never dismissed with the check box, or the month had
        // passed and the flag was cleared.
        if (!TextUtils.isEmpty(temp)) {
            // 距上次勾选不再提示未满一个月时不弹
            DateTime d1 = new DateTime(currentDate);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            try {
                // If the stored text fails to parse, c keeps the current device time, so the
                // deadline becomes one month from now.
                c.setTime(sdf.parse(temp));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // When adding one month, Calendar clamps to the last day of a shorter month.
            c.add(Calendar.MONTH, 1);
            DateTime d2 = new DateTime(sdf.format(c.getTime()));
            // Before the deadline the general notice is suppressed. On or after it, the flag is
            // cleared and the notice shows.
            if (d1.compareTo(d2) == -1) {
                isWeekTime = false;
            } else {
                // 超过一个月 清除缓存时间
                isWeekTime = true;
                AccountSpManager.saveInterCityCarClassesInfoNoticeFlag("");
            }
        } else {
            isWeekTime = true;
        }

        boolean isLineShow1 = false;
        if (mCurrentBean != null && mCurrentBean.line_notify != null) {
            isLineShow1 = isShowLineNotice(mCurrentBean.line_id, mCurrentBean.line_notify.notify_id);
        }

        if (isWeekTime || isLineShow1) {
            LineNotifyResult mLineNotify = null;
            if (isLineShow1) {
                if (mCurrentBean != null) {
                    mLineNotify = mCurrentBean.line_notify;
                    if (mLineNotify != null) {
                        mLineNotify.line_id = mCurrentBean.line_id;
                    }
                }
            }

            if (!isLineShow1) {// 无线路通知时，拼包车模式 1~4 不弹
                // This return also skips the monthly notice even when it is due.
                switch (mTransport_pud_mode) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        return;
                    default:
                        break;
                }
            }
            // Written before the dialog is built, since the dialog receives mCurrentBean.
            mCurrentBean.transport_pud_mode = mTransport_pud_mode;

            final StrokeNoticeDialog dialog = new StrokeNoticeDialog(CityCreateOrderCareModeActivity.this, mLineNotify, isWeekTime, mCurrentBean);
            dialog.setOnClickListenerForLook(v -> {
                toWebActivityWithAnim("乘车须知", mCurrentBean.passenger_notice_url);
                dialog.dismiss();
            });
            dialog.setOnClickListenerForButton(v -> {
                if (dialog.isSelected()) {
                    // Today's date is stored only when the box is checked, which starts the
                    // one-month quiet period.
                    AccountSpManager.saveInterCityCarClassesInfoNoticeFlag(currentDate);
                }
            });
            dialog.setmStrokeNoticeDialogCallback(new StrokeNoticeDialog.StrokeNoticeDialogCallback() {
                @Override
                public void refundProtocolInfo() {
                    String url = mCurrentBean.refund_protocol;
                    if (url != null && !"".equals(url)) {
                        // Parameters are appended with "&", so the refund URL is expected to
                        // already carry a query string.
                        toWebActivityWithAnim("退改签规则", url + "&terminal=3&platform=tfx");
                    }
                }
            });
            // Showing a dialog for a finishing activity fails on Android, so it is skipped then.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

}
