package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.RecommendedResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class InterCityTripBookingActivity extends DefaultActivity {

    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;

    @BindView(R.id.tv_up_address)
    TextView tv_up_address;
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;

    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;

    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.tv_sell_num)
    TextView tv_sell_num;


    private InterCityRoundTripHolder.LegBooking mLeg;

    private String mSelectScrollTimeDuration;

    private boolean mHasUserSelectedSite;//用户是否选择站点


    private ClassesInfoResult mCurrentBean;

    private String mClassesId;

    /**
     * These are static, so their values outlive a single instance of this activity within the
     * process.
     */
    private static String mSend_time;
    private static String mGet_on_site_id;
    private static String mGet_down_site_id;

    private static String mRebook_order_id;

    SiteResult mStartSite;
    SiteResult mEndSite;


    private void getOrderBubbleRecommend() {
        // 再次预约过来订单
        if (!TextUtils.isEmpty(mRebook_order_id))
            return;
        // 已带入上下车点时不请求推荐
        if (mLeg != null && (mLeg.getOnSite != null || mLeg.getDownSite != null))
            return;

        UserInfoResult result = GlobalData.getInstance().getLoginUserInfo();
        // 游客不走该处逻辑
        if (result == null || TextUtils.isEmpty(result.user_id))
            return;
        // 没有班次无法请求推荐站点
        if (TextUtils.isEmpty(mClassesId))
            return;

        new InterCityCarTask(InterCityTripBookingActivity.class.getSimpleName()).orderBubbleRecommend(result.user_id, mClassesId, new SimpleCallback<BaseResponse<RecommendedResult>>() {
            @Override
            public void onSuccess(BaseResponse<RecommendedResult> response, int id) {
                if (null == response) return;
                loadRecommend(response.getResult());

            }

        });
    }

    /**
     * 加载推荐上下车点
     * @param result
     */
    private void loadRecommend(RecommendedResult result) {
        try{
            if (mCurrentBean == null || mCurrentBean.site_list == null || mCurrentBean.site_list.size() == 0) {
                return;
            }
            // 兜底：已经有实际选择则不走推荐命中
            if (mHasUserSelectedSite) {
                return;
            }
            // 车点无推荐数据，则不处理
            if (result == null) {
                return;
            }

            List<SiteResult> siteList = mCurrentBean.site_list;
            SiteResult target = null;
            // There is no break, so with duplicate ids the last matching boarding site wins.
            for (SiteResult site : siteList) {
                if (site.site_type == 1 && TextUtils.equals(site.site_id, result.get_on_site_id)) {
                    target = copySiteResult(site);
                }
            }
            // 真实在线车点无数据，不处理
            if (target == null) {
                return;
            }
            if (mHasUserSelectedSite) {
                return;
            }

            // start site匹配成功，需确认是否需要强制校验 end site
            boolean hasMatchedStartSite = bindRecommendStartView(target, result, siteList);
            if (!hasMatchedStartSite) {
                return;
            }
            if (TextUtils.isEmpty(result.get_down_site_id)) {
                return;
            }
            // 仅当起点命中后，才对终点进行预选中校验，避免强制覆盖
            validateRecommendEndSite(target, result);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private SiteResult copySiteResult(SiteResult source) {
        SiteResult target = new SiteResult();
        target.site_id = source.site_id;
        target.site_type = source.site_type;
        target.add_price = source.add_price;
        target.adult_price = source.adult_price;
        target.child_price = source.child_price;
        target.baby_price = source.baby_price;
        target.sell_num = source.sell_num;
        target.baby_sell_num = source.baby_sell_num;
        target.site_lonlat = source.site_lonlat;
        target.site_longitude = source.site_longitude;
        target.site_latitude = source.site_latitude;
        target.site_address = source.site_address;
        // flag is taken from site_type, not from source.flag. List fields such as rest_site_images
        // are shared references, not copies.
        target.flag = source.site_type;
        target.buy_status = source.buy_status;
        target.site_time = source.site_time;
        target.site_model = source.site_model;
        target.site_time_suffix = source.site_time_suffix;
        target.site_tips = source.site_tips;
        target.site_name = source.site_name;
        target.default_lonlat = source.default_lonlat;
        target.default_address = source.default_address;
        target.is_default_choose = source.is_default_choose;
        target.is_rest_site = source.is_rest_site;
        target.rest_site_images = source.rest_site_images;
        return target;
    }

    private boolean bindRecommendStartView(SiteResult target, RecommendedResult result, List<SiteResult> pureSiteList) {
        // Model 1 is a single fixed site. It is accepted without any fence check and shows the
        // backend name.
        if (target.site_model == 1) {
            //唯一站点  用后台返回地址
            tv_up_address.setText(getRecommendAddressText("上：", target.site_name));
            tv_up_address.setTag(target);
            return true;
        }
        // 判断推荐点是否在区域内，不符合提示不展示
        List<List<LatLng>> lists = new ArrayList<>();
        List<SiteResult> sites = new ArrayList<>();
        for (SiteResult site : pureSiteList) {
            if (site.site_type == 1 && site.site_model == 2) {
                // site_lonlat is "lon,lat;lon,lat;...", and LatLng takes latitude first, so the
                // two parts are swapped. A malformed entry throws, and loadRecommend's catch then
                // drops the whole recommendation.
                String[] siteLonlats = site.site_lonlat.split(";");
                if (siteLonlats != null && siteLonlats.length > 0) {
                    List<LatLng> path = new ArrayList<>();//点集合 一个多边形
                    for (int i = 0; i < siteLonlats.length; i++) {
                        String lonlat = siteLonlats[i];
                        String[] latlng = lonlat.split(",");//[0]->经度，[1]->纬度
                        LatLng point = new LatLng(new Double(latlng[1]), new Double(latlng[0]));//纬度、经度
                        path.add(point);
                    }
                    lists.add(path);
                    sites.add(site);
                }
            }
        }

        // The recommended boarding point must fall inside at least one fenced boarding area. If
        // there are no fences or the point has no coordinates, the start is not matched.
        if (lists.size() == 0 || TextUtils.isEmpty(result.get_on_latitude) || TextUtils.isEmpty(result.get_on_longitude)) {
            return false;
        }

        LatLng point = new LatLng(new Double(result.get_on_latitude), new Double(result.get_on_longitude));
        boolean isInPolygon = PtInPolygon(point, lists);
        if (!isInPolygon) {
            return false;
        }
        // 计算差价
        double difCost = 0;
        for (SiteResult tempSite : sites) {
            String[] siteLonlats = tempSite.site_lonlat.split(";");
            if (siteLonlats != null && siteLonlats.length > 0) {
                List<LatLng> path = new ArrayList<>();//点集合 一个多边形
                for (int i = 0; i < siteLonlats.length; i++) {
                    String lonlat = siteLonlats[i];
                    String[] latlng = lonlat.split(",");//[0]->经度，[1]->纬度
                    LatLng pointA = new LatLng(new Double(latlng[1]), new Double(latlng[0]));//纬度、经度
                    path.add(pointA);
                }
                if (!PtInFence(point, path)) {
                    continue;
                }
                if (Utils.toDouble(tempSite.add_price) > difCost) {
                    difCost = Utils.toDouble(tempSite.add_price);
                }
            }
        }
        tv_up_address.setText(getRecommendAddressText("上：", result.get_on_address));
        // target is a copy, so overwriting its name and coordinates leaves the entries in
        // mCurrentBean.site_list untouched.
        target.site_name = result.get_on_address;
        target.site_longitude = result.get_on_longitude;
        target.site_latitude = result.get_on_latitude;
        target.add_price = difCost + "";
        tv_up_address.setTag(target);
        return true;
    }

    private void validateRecommendEndSite(SiteResult startSite, RecommendedResult result) {
        // 查询是否存在终点匹配
        new InterCityCarTask(InterCityTripBookingActivity.class.getSimpleName()).getArriveSiteInfo(mClassesId, startSite.site_id, new SimpleCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int id) {
                if (null == response) return;
                ClassesInfoResult arriveInfo = response.getResult();
                if (arriveInfo == null || arriveInfo.site_list == null || arriveInfo.site_list.size() == 0) {
                    return;
                }

                SiteResult targetSite = null;
                // The first entry counts if it has the recommended id, buy_status 1 and, for a
                // fenced site, contains the recommended drop-off point. Otherwise the search goes
                // on to the next entry.
                for (SiteResult site : arriveInfo.site_list) {
                    // 站点在线，且命中终点站和终点推荐点标识
                    if (!TextUtils.equals(result.get_down_site_id, site.site_id)) {
                        continue;
                    }
                    if (site.buy_status != 1) {
                        continue;
                    }

                    // 圈选站点，则校验推荐点是否在指定区域内
                    if (site.site_model == 2) {
                        List<List<LatLng>> lists = new ArrayList<>();
                        String[] siteLonlats = site.site_lonlat.split(";");
                        if (siteLonlats != null && siteLonlats.length > 0) {
                            List<LatLng> path = new ArrayList<>();//点集合 一个多边形
                            for (int i = 0; i < siteLonlats.length; i++) {
                                String lonlat = siteLonlats[i];
                                String[] latlng = lonlat.split(",");//[0]->经度，[1]->纬度
                                LatLng point = new LatLng(new Double(latlng[1]), new Double(latlng[0]));//纬度、经度
                                path.add(point);
                            }
                            lists.add(path);
                        }
                        LatLng point = new LatLng(new Double(result.get_down_latitude), new Double(result.get_down_longitude));
                        boolean isInPolygon = PtInPolygon(point, lists);
                        if (isInPolygon) {
                            targetSite = site;
                            break;
                        }
                        continue;
                    }

                    targetSite = site;
                    break;
                }
                if (targetSite == null) {
                    return;
                }
                SiteResult selectSite = targetSite;
                // The user may pick a site while this request is in flight, so the flag is re-read
                // on the UI thread just before binding.
                runOnUiThread(() -> {
                    // 仅当目标车点未被有效选中时执行
                    if (mHasUserSelectedSite) {
                        return;
                    }
                    // The boarding recommendation set up in bindRecommendStartView only becomes
                    // visible here, after an end site also matched. With no end match or no
                    // get_down_site_id, neither row is shown.
                    ll_up_recommend.setVisibility(View.VISIBLE);
                    bindRecommendEndViewFromMatched(selectSite, result);
                });
            }
        });
    }

    private void bindRecommendEndViewFromMatched(SiteResult matchedSite, RecommendedResult result) {
        // A fresh object, so the arrive list entry stays unchanged. flag 2 marks it as the
        // drop-off side.
        SiteResult endSite = new SiteResult();
        endSite.site_id = matchedSite.site_id;
        endSite.add_price = matchedSite.add_price;
        endSite.adult_price = matchedSite.adult_price;
        endSite.child_price = matchedSite.child_price;
        endSite.baby_price = matchedSite.baby_price;
        endSite.sell_num = matchedSite.sell_num;
        endSite.buy_status = matchedSite.buy_status;
        endSite.site_model = matchedSite.site_model;
        endSite.site_lonlat = matchedSite.site_lonlat;
        endSite.site_time = matchedSite.site_time;
        endSite.site_time_suffix = matchedSite.site_time_suffix;
        endSite.site_tips = matchedSite.site_tips;
        endSite.default_lonlat = matchedSite.default_lonlat;
        endSite.default_address = matchedSite.default_address;
        endSite.is_rest_site = matchedSite.is_rest_site;
        endSite.rest_site_images = matchedSite.rest_site_images;
        endSite.flag = 2;

        // A fenced site with a recommended address takes the recommended name and point. Otherwise
        // the site's own name is kept.
        if (endSite.site_model == 2 && !TextUtils.isEmpty(result.get_down_address)) {
            endSite.site_name = result.get_down_address;
            endSite.site_latitude = result.get_down_latitude;
            endSite.site_longitude = result.get_down_longitude;
        } else {
            endSite.site_name = matchedSite.site_name;
        }

        tv_down_address.setText(getRecommendAddressText("下：", endSite.site_name));
        tv_down_address.setTag(endSite);
        ll_down_recommend.setVisibility(View.VISIBLE);
    }

    private String getRecommendAddressText(String prefix, String address) {
        if (address == null) {
            return prefix;
        }
        // Longer addresses are cut to 7 UTF-16 chars plus "...", e.g. a 10-char address shows its
        // first 7 then "...". A null address shows only the prefix.
        if (address.length() > 7) {
            return prefix + address.substring(0, 7) + "...";
        }
        return prefix + address;
    }

    /**
     * 判断点 是否在任一多边形内
     * @return boolean 在多边形内返回true、在多边形外返回false
     */
    public static boolean PtInPolygon(LatLng point, List<List<LatLng>> areas) {
        // Ray casting along the point's meridian: count the edges whose crossing lies at a higher
        // latitude than the point. An odd count means the point is inside. The result is true as
        // soon as any one polygon contains the point. A null or empty list gives false.
        if (areas == null || areas.size() == 0) {
            return false;
        }
        for (int i = 0; i < areas.size(); i++) {
            List<LatLng> polygon = areas.get(i);
            int iSum = 0;
            int iCount = polygon.size();
            for (int iIndex = 0; iIndex < iCount; iIndex++) {
                LatLng point1 = polygon.get(iIndex);
                // The modulo wraps the last vertex back to the first, so the closing edge is
                // always tested without repeating the first point in the data.
                LatLng point2 = polygon.get((iIndex + 1) % iCount);
                // 边的两端经度相同则不计交点
                if (point1.longitude == point2.longitude) {
                    continue;
                }
                // 点的经度不在边的两端经度之间则无交点
                if (point.longitude < Math.min(point1.longitude, point2.longitude)
                        || point.longitude >= Math.max(point1.longitude, point2.longitude)) {
                    continue;
                }
                // 交点纬度大于点的纬度时计数
                double dLat = (point.longitude - point1.longitude) * (point2.latitude - point1.latitude)
                        / (point2.longitude - point1.longitude) + point1.latitude;
                if (dLat > point.latitude)
                    iSum++;
            }
            if ((iSum % 2) == 1)
                return true;
        }
        return false;
    }

    /**
     * 判断是否在圈内
     */
    public static boolean PtInFence(LatLng point, List<LatLng> polygon) {
        // Same test as PtInPolygon for a single ring. A null or empty ring gives false.
        if (polygon == null || polygon.size() == 0) {
            return false;
        }
        int iSum = 0;
        int iCount = polygon.size();
        for (int iIndex = 0; iIndex < iCount; iIndex++) {
            LatLng point1 = polygon.get(iIndex);
            LatLng point2 = polygon.get((iIndex + 1) % iCount);
            // 边的两端经度相同则不计交点
            if (point1.longitude == point2.longitude) {
                continue;
            }
            // 点的经度不在边的两端经度之间则无交点
            if (point.longitude < Math.min(point1.longitude, point2.longitude)
                    || point.longitude >= Math.max(point1.longitude, point2.longitude)) {
                continue;
            }
            // 交点纬度大于点的纬度时计数
            double dLat = (point.longitude - point1.longitude) * (point2.latitude - point1.latitude)
                    / (point2.longitude - point1.longitude) + point1.latitude;
            if (dLat > point.latitude)
                iSum++;
        }
        if ((iSum % 2) == 1)
            return true;
        return false;
    }

    private void getArriveSiteInfo(String classesId, String siteId, final boolean isRecommendation) {
        new InterCityCarTask(InterCityTripBookingActivity.class.getSimpleName()).getArriveSiteInfo(classesId, siteId, new DefaultActivity.ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onFinish(int id) {
                super.onFinish(id);
            }

            @Override
            public void onError(ResponseException e, int id) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int id) {
                if (null == response)
                    return;

                final ClassesInfoResult result = response.getResult();
                // An empty reply leaves the current end site and its text as they were.
                if (result == null || result.site_list == null || result.site_list.size() <= 0) {
                    return;
                }

                runOnUiThread(() -> resetArriveSiteList(result.site_list, isRecommendation));
            }
        });
    }

    private void resetArriveSiteList(List<SiteResult> arrive_site_list, boolean isRecommendation) {
        // 【推荐站点&其他站点查询】：隐藏
        if (isRecommendation || mHasUserSelectedSite) {
            ll_up_recommend.setVisibility(View.GONE);
            ll_down_recommend.setVisibility(View.GONE);
        }

        if (mCurrentBean != null) {
            mCurrentBean.arrive_site_list = arrive_site_list;
        }
        // The previous end site and the seat count are cleared before the new list is applied. If
        // nothing matches below, no end site is selected.
        mEndSite = null;
        tv_end_address.setText("");
        tv_sell_num.setVisibility(View.GONE);

        if (arrive_site_list == null || arrive_site_list.isEmpty()) {
            return;
        }
        boolean useGetDownSite = mGet_down_site_id != null;

        SiteResult matchedDownSite = null;
        SiteResult firstSite = null;
        if (isRecommendation) {
            // In recommendation mode the tag set by bindRecommendEndViewFromMatched decides the
            // end site. The list entry with the same id supplies the rest.
            SiteResult originKeep = (SiteResult) tv_down_address.getTag();
            if (originKeep != null) {
                for (SiteResult arriveSite : arrive_site_list) {
                    if (originKeep.site_id.equals(arriveSite.site_id)) {
                        firstSite = arriveSite;
                        break;
                    }
                }
                matchedDownSite = originKeep;
            }
        } else {
            for (SiteResult arriveSite : arrive_site_list) {
                // A carried-in drop-off id takes priority, even an empty one, since only null is
                // tested. Otherwise the first site with is_default_choose 1 is used.
                if (useGetDownSite ? arriveSite.site_id.equals(mGet_down_site_id) : arriveSite.is_default_choose == 1) {
                    firstSite = arriveSite;
                    break;
                }
            }
        }

        if (firstSite != null) {
            if (firstSite.site_model == 2) {
                if (isRecommendation && matchedDownSite != null) {
                    // mEndSite aliases the list entry, so these writes also change
                    // mCurrentBean.arrive_site_list.
                    mEndSite = firstSite;
                    mEndSite.site_name = matchedDownSite.site_name;
                    mEndSite.site_latitude = matchedDownSite.site_latitude;
                    mEndSite.site_longitude = matchedDownSite.site_longitude;
                    mEndSite.sell_num = matchedDownSite.sell_num;
                    mEndSite.adult_price = matchedDownSite.adult_price;
                    mEndSite.baby_price = matchedDownSite.baby_price;
                    mEndSite.child_price = matchedDownSite.child_price;
                    mEndSite.baby_sell_num = matchedDownSite.baby_sell_num;
                } else {
                    // Requires mLeg to be set. A carried-in drop-off site with the same id is
                    // reused as is.
                    if (mLeg.getDownSite != null && firstSite.site_id.equals(mLeg.getDownSite.site_id)) {
                        mEndSite = mLeg.getDownSite;
                    } else if (firstSite.default_lonlat != null) {
                        //使用默认经纬度及默认地址作为圈选站点的位置和名称
                        String[] latlng = firstSite.default_lonlat.split(",");
                        // default_lonlat must be exactly "lon,lat". Any other form leaves mEndSite
                        // null.
                        if (latlng.length == 2) {
                            mEndSite = firstSite;
                            mEndSite.site_name = firstSite.default_address;
                            mEndSite.site_latitude = latlng[1];
                            mEndSite.site_longitude = latlng[0];
                        }
                    }
                }
            } else {
                mEndSite = firstSite;
            }

            if (mEndSite != null) {
                tv_end_address.setText(mEndSite.site_name != null && !"".equals(mEndSite.site_name) ? mEndSite.site_name : mEndSite.site_address);
                ll_up_recommend.setVisibility(View.GONE);
                // Charter classes hide the remaining-seat count.
                if (mCurrentBean != null && mCurrentBean.is_charter == 1) {
                    tv_sell_num.setVisibility(View.GONE);
                } else {
                    tv_sell_num.setText("余 " + mEndSite.sell_num);
                    tv_sell_num.setVisibility(View.VISIBLE);
                }
            }
        }

        // The price is recalculated even when no end site was chosen.
        CalculatePrice();
    }

    private void initOnorOffAddress() {
        // Requires mCurrentBean to be set. Without a break, the last default boarding site wins.
        List<SiteResult> siteList = mCurrentBean.site_list;
        if (siteList == null || siteList.size() <= 0) {
            return;
        }
        List<SiteResult> startSites = new ArrayList<>();
        for (SiteResult site : siteList) {
            if (site.site_type == 1) {
                if (site.is_default_choose == 1) {
                    mStartSite = site;
                }
                startSites.add(site);
            }
        }
        // A carried-in boarding id applies only when start_area_type is 1, and only if it names a
        // listed boarding site.
        if (mGet_on_site_id != null && mCurrentBean.start_area_type == 1) {
            // 仅在命中指定上车站点时更新
            for (SiteResult site : startSites) {
                if (site.site_id.equals(mGet_on_site_id)) {
                    mStartSite = site;
                    tv_start_address.setText(mStartSite.site_name != null && !"".equals(mStartSite.site_name) ? mStartSite.site_name : mStartSite.site_address);
                    getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                    ll_up_recommend.setVisibility(View.GONE);
                    ll_down_recommend.setVisibility(View.GONE);
                    setIsRestSite(1);
                    break;
                }
            }
        } else {//取默认场景
            if (mStartSite != null) {
                // An existing send time is never overwritten by the default site's time.
                if (mSend_time == null) {
                    mSend_time = mStartSite.site_time;
                }
                // Only a purchasable single fixed site fills the start text. A default fenced site
                // leaves it empty.
                if (mStartSite.site_model == 1 && mStartSite.buy_status == 1) {//唯一站点
                    tv_start_address.setText(mStartSite.site_name != null && !"".equals(mStartSite.site_name) ? mStartSite.site_name : mStartSite.site_address);
                    getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                }
                setIsRestSite(1);
            }
        }

        //选择接站地
        if (mLeg.getOnSite != null && (mStartSite == null || mStartSite.site_id == null || !mStartSite.site_id.equals(mLeg.getOnSite.site_id))) {
            mStartSite = mLeg.getOnSite;
            tv_start_address.setText(mStartSite.site_name != null && !"".equals(mStartSite.site_name) ? mStartSite.site_name : mStartSite.site_address);
            getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
            if (mSend_time == null) {
                mSend_time = mStartSite.site_time;
            }
            ll_up_recommend.setVisibility(View.GONE);
            ll_down_recommend.setVisibility(View.GONE);
            setIsRestSite(1);
        }

        if (mStartSite != null) {
            getArriveSiteInfo(mClassesId, mStartSite.site_id, false);
        }

        if (mSend_time != null) {
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            // Net effect: the time title ends up hidden for classes_type 1 and is left as it was
            // otherwise.
            if (mCurrentBean.classes_type == 1) {
                mSelectTimeTitleTv.setVisibility(View.VISIBLE);
            }
            mSelectTimeLayout.setVisibility(View.VISIBLE);
            if (mCurrentBean.classes_type == 1) {
                mSelectTimeTitleTv.setVisibility(View.GONE);
            }
            mSelectScrollTimeDuration = mSend_time;
            mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
        }

        // mEndSite is assigned only in resetArriveSiteList, which the request above reaches
        // through its callback.
        if (mStartSite != null && mEndSite != null) {//出发地和目的地都能够预选择情况下
            ll_up_recommend.setVisibility(View.GONE);
            ll_down_recommend.setVisibility(View.GONE);
            CalculatePrice();
        }

        if (mStartSite != null) {
            setTimeTips(mStartSite);
        }
    }
}
