package com.solraro.mifengtech.mmyueche.user.ui.ztc;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.manager.AccountSpManager;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.LineNotifyResult;
import com.solraro.mifengtech.mmyueche.user.model.response.RecommendedResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarUtils;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog.StrokeNoticeDialog;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

public class ZtcClassesInfoActivity extends DefaultActivity {
    
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;

    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;

    private ClassesInfoResult mCurrentBean;
    private List<CustomerPassengerGetListResult> selectedPassenger;
    private List<SeatInfoMatrixResult> selectedList;
    private String site_time;

    @BindView(R.id.tv_up_address)
    TextView tv_up_address;
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    SiteResult mStartSite;
    SiteResult mEndSite;
    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;
    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;

    private static int mTransport_pud_mode = -1;

    private void loadRecommend(RecommendedResult bean) {
        try {
            // Without the class's sites there is nothing to match the recommendation against.
            if (mCurrentBean == null
                    || mCurrentBean.site_list == null
                    || mCurrentBean.site_list.size() == 0) {
                return;
            }

            // Nothing is recommended once both a start and an end site are chosen. If only one of
            // them is set, both sides are still recomputed.
            if (mStartSite != null && mEndSite != null) {
                return;
            }

            if (bean == null) {
                return;
            }

            SiteResult tempUPSiteResult = null;
            SiteResult tempDownSiteResult = null;

            List<SiteResult> list = mCurrentBean.site_list;
            for (SiteResult result : list) {

                if (result.site_type == 1 && result.site_id.equals(bean.get_on_site_id)) {
                    // The matching site is copied into a new SiteResult, so later overwrites of
                    // its name, coordinates and price leave the entries in mCurrentBean.site_list
                    // untouched.
                    tempUPSiteResult = new SiteResult();
                    tempUPSiteResult.site_id = result.site_id;
                    tempUPSiteResult.add_price = result.add_price;
                    tempUPSiteResult.site_lonlat = result.site_lonlat;
                    tempUPSiteResult.flag = result.site_type;
                    tempUPSiteResult.buy_status = result.buy_status;
                    tempUPSiteResult.site_time = result.site_time;
                    tempUPSiteResult.site_model = result.site_model;
                    tempUPSiteResult.site_time_suffix = result.site_time_suffix;
                    tempUPSiteResult.site_tips = result.site_tips;
                    tempUPSiteResult.site_name = result.site_name;
                    tempUPSiteResult.default_lonlat = result.default_lonlat;
                    tempUPSiteResult.default_address = result.default_address;
                    tempUPSiteResult.is_rest_site = result.is_rest_site;
                    tempUPSiteResult.rest_site_images = result.rest_site_images;
                }
                if (result.site_type == 2 && result.site_id.equals(bean.get_down_site_id)) {
                    tempDownSiteResult = new SiteResult();
                    tempDownSiteResult.site_id = result.site_id;
                    tempDownSiteResult.add_price = result.add_price;
                    tempDownSiteResult.site_lonlat = result.site_lonlat;
                    tempDownSiteResult.flag = result.site_type;
                    tempDownSiteResult.buy_status = result.buy_status;
                    tempDownSiteResult.site_time = result.site_time;
                    tempDownSiteResult.site_model = result.site_model;
                    tempDownSiteResult.site_time_suffix = result.site_time_suffix;
                    tempDownSiteResult.site_tips = result.site_tips;
                    tempDownSiteResult.site_name = result.site_name;
                    tempDownSiteResult.default_lonlat = result.default_lonlat;
                    tempDownSiteResult.default_address = result.default_address;
                    tempDownSiteResult.is_rest_site = result.is_rest_site;
                    tempDownSiteResult.rest_site_images = result.rest_site_images;
                }

            }

            if (tempUPSiteResult != null) {
                // For any site_model other than 1, the recommended point is used only if it falls
                // inside a pick-up area (site_model 2). Otherwise no pick-up recommendation
                // appears.
                if (tempUPSiteResult.site_model != 1) {
                    /*上车点为区域车站，即需要进行判断*/
                    List<List<LatLng>> areaBorders = new ArrayList<>(); // 区域边界点
                    List<SiteResult> areaList = new ArrayList<>(); // 区域车站
                    for (SiteResult result : list) {
                        if (result.site_type == 1){
                            if (result.site_model == 2){
                                // An area site's site_lonlat holds "lon,lat" pairs separated by
                                // ";". LatLng takes latitude first, hence index 1 before index 0.
                                // A pair with a missing part or a non-number throws. The catch at
                                // the end of the method then drops the whole recommendation, the
                                // drop-off side included.
                                String borders[] = result.site_lonlat.split(";");
                                if (borders != null && borders.length > 0){
                                    List<LatLng> tempBorders = new ArrayList<>();
                                    for (int i = 0; i < borders.length; i++) {
                                        String lonlat[] = borders[i].split(",");;
                                        LatLng latLng = new LatLng(new Double(lonlat[1]).doubleValue(),
                                                new Double(lonlat[0]).doubleValue());
                                        tempBorders.add(latLng);
                                    }

                                    areaBorders.add(tempBorders);
                                    areaList.add(result);
                                }
                            }
                        }
                    }

                    if (areaBorders.size() > 0){
                        LatLng LatLng = new LatLng(new Double(bean.get_on_latitude).doubleValue(),
                                new Double(bean.get_on_longitude).doubleValue());

                        // The surcharge is the highest add_price among all areas containing the
                        // point, and never below 0. Example: inside two overlapping areas priced
                        // "5" and "8", add_price becomes 8.0 and is stored as the string "8.0".
                        if (PtInPolygon(LatLng , areaBorders)){
                            double add_price = 0;
                            for (SiteResult site : areaList) {
                                String borders[] = site.site_lonlat.split(";");
                                if (borders != null && borders.length > 0){
                                    List<LatLng> tempBorders = new ArrayList<>();
                                    for (int i = 0; i < borders.length; i++) {
                                        String lonlat[] = borders[i].split(",");;
                                        LatLng latLng = new LatLng(new Double(lonlat[1]).doubleValue(),
                                                new Double(lonlat[0]).doubleValue());
                                        tempBorders.add(latLng);
                                    }

                                    if (PtInFence(LatLng , tempBorders)){
                                        if (Utils.toDouble(site.add_price) > add_price) {
                                            add_price = Utils.toDouble(site.add_price);
                                        }
                                    }
                                }
                            }

                            // Addresses longer than 7 characters are cut to their first 7 followed
                            // by "...". The full text goes into the SiteResult kept as the view's
                            // tag.
                            if (bean.get_on_address != null && bean.get_on_address.length() > 7) {
                                tv_up_address.setText("上：" + bean.get_on_address.substring(0, 7) + "...");
                            } else {
                                tv_up_address.setText("上：" + bean.get_on_address);
                            }
                            tempUPSiteResult.site_name = bean.get_on_address;
                            tempUPSiteResult.site_longitude = bean.get_on_longitude;
                            tempUPSiteResult.site_latitude = bean.get_on_latitude;
                            tempUPSiteResult.add_price = add_price + "";
                            tv_up_address.setTag(tempUPSiteResult);
                            ll_up_recommend.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (tempUPSiteResult.site_name != null && tempUPSiteResult.site_name.length() > 7) {
                        tv_up_address.setText("上：" + tempUPSiteResult.site_name.substring(0, 7) + "...");
                    } else {
                        tv_up_address.setText("上：" + tempUPSiteResult.site_name);
                    }
                    tv_up_address.setTag(tempUPSiteResult);
                    ll_up_recommend.setVisibility(View.VISIBLE);
                }
            }

            if (tempDownSiteResult != null) {
                // Same area check as for pick-up, but only against site_type 2 areas.
                if (tempDownSiteResult.site_model != 1) {
                    /*下车点为区域车站，即需要进行判断*/
                    List<List<LatLng>> areaBorders = new ArrayList<>(); // 区域边界点
                    List<SiteResult> areaList = new ArrayList<>(); // 区域车站
                    for (SiteResult result : list) {
                        if (result.site_type == 2){
                            if (result.site_model == 2){
                                String borders[] = result.site_lonlat.split(";");
                                if (borders != null && borders.length > 0){
                                    List<LatLng> tempBorders = new ArrayList<>();
                                    for (int i = 0; i < borders.length; i++) {
                                        String lonlat[] = borders[i].split(",");;
                                        LatLng latLng = new LatLng(new Double(lonlat[1]).doubleValue(),
                                                new Double(lonlat[0]).doubleValue());
                                        tempBorders.add(latLng);
                                    }

                                    areaBorders.add(tempBorders);
                                    areaList.add(result);
                                }
                            }
                        }
                    }

                    if (areaBorders.size() > 0){
                        LatLng latLng = new LatLng(new Double(bean.get_down_latitude).doubleValue(),
                                new Double(bean.get_down_longitude).doubleValue());
                        if (PtInPolygon(latLng , areaBorders)){
                            double add_price = 0;
                            for (SiteResult site : areaList) {
                                String borders[] = site.site_lonlat.split(";");
                                if (borders != null && borders.length > 0){
                                    List<LatLng> tempBorders = new ArrayList<>();
                                    for (int i = 0; i < borders.length; i++) {
                                        String lonlat[] = borders[i].split(",");;
                                        LatLng latLng_ = new LatLng(new Double(lonlat[1]).doubleValue(),
                                                new Double(lonlat[0]).doubleValue());
                                        tempBorders.add(latLng_);
                                    }

                                    // latLng is the recommended drop-off point; latLng_ is only a
                                    // border vertex.
                                    if (PtInFence(latLng , tempBorders)){
                                        if (Utils.toDouble(site.add_price) > add_price) {
                                            add_price = Utils.toDouble(site.add_price);
                                        }
                                    }
                                }
                            }



                            if (bean.get_down_address != null && bean.get_down_address.length() > 7) {
                                tv_down_address.setText("下：" + bean.get_down_address.substring(0, 7) + "...");
                            } else {
                                tv_down_address.setText("下：" + bean.get_down_address);
                            }
                            tempDownSiteResult.site_name = bean.get_down_address;
                            tempDownSiteResult.site_latitude = bean.get_down_latitude;
                            tempDownSiteResult.site_longitude = bean.get_down_longitude;
                            tempDownSiteResult.add_price = add_price + "";
                            tv_down_address.setTag(tempDownSiteResult);

                            ll_down_recommend.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (tempDownSiteResult.site_name != null && tempDownSiteResult.site_name.length() > 7) {
                        tv_down_address.setText("下：" + tempDownSiteResult.site_name.substring(0, 7) + "...");
                    } else {
                        tv_down_address.setText("下：" + tempDownSiteResult.site_name);
                    }
                    tv_down_address.setTag(tempDownSiteResult);

                    ll_down_recommend.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ray-casting test against several polygons. It returns true as soon as the point lies inside
     * any one of them, and false for a null or empty list. Longitude acts as the vertical axis and
     * latitude as the horizontal one, so the ray runs from the point toward larger latitude.
     */
    public static boolean PtInPolygon(LatLng p, List<List<LatLng>> ptPolygon) {

        if (ptPolygon == null || ptPolygon.size() == 0) {
            return false;
        }
        LatLng p1, p2;
        for (int j = 0 ; j < ptPolygon.size(); j++){
            List<LatLng> list = ptPolygon.get(j);
            int nCross = 0;

            for (int i = 0; i < list.size(); i++) {
                p1 = list.get(i);
                // The modulo closes the ring by pairing the last vertex with the first. A ring of
                // one point pairs that vertex with itself and is skipped as a flat edge.
                p2 = list.get((i + 1) % list.size());

                // 取多边形任意一个边,做射线,仅当水平线与边有交点时才进行后续判断

                if (p1.longitude == p2.longitude) // 水平线
                    continue;
                if (p.longitude < Math.min(p1.longitude, p2.longitude)) // 交点在p1p2延长线上
                    continue;
                // The range is half-open: the lower end is included and the upper end excluded. A
                // vertex shared by two edges therefore counts once, so a ray through a corner does
                // not flip the parity twice.
                if (p.longitude >= Math.max(p1.longitude, p2.longitude)) // 交点在p1p2延长线上
                    continue;
                // 求交点的X坐标 --------------------------------------------------------------
                double x = (double) (p.longitude - p1.longitude)
                        * (double) (p2.latitude - p1.latitude)
                        / (double) (p2.longitude - p1.longitude) + p1.latitude;
                // Only crossings on the larger-latitude side are counted, and an odd count means
                // inside. Example: take a square with corners at latitude 0..2 and longitude 0..2,
                // and the point (1,1). Only the edge at latitude 2 is crossed, so the count is 1
                // and the point is inside.
                if (x > p.latitude)
                    nCross++; // 只统计单边交点
            }

            if (nCross % 2 == 1){
                return true;
            }
        }
        // 单边交点为偶数，点在多边形之外 ---
        return false;
    }

    /**
     * Same test for a single ring. A null or empty ring counts as outside.
     */
    public static boolean PtInFence(LatLng p, List<LatLng> ptList) {

        if (ptList == null || ptList.size() == 0) {
            return false;
        }
        LatLng p1, p2;
        int nCross = 0;
        for (int i = 0; i < ptList.size(); i++) {
            p1 = ptList.get(i);
            p2 = ptList.get((i + 1) % ptList.size());

            // 取多边形任意一个边,做射线,仅当水平线与边有交点时才进行后续判断

            if (p1.longitude == p2.longitude) // 水平线
                continue;
            if (p.longitude < Math.min(p1.longitude, p2.longitude)) // 交点在p1p2延长线上
                continue;
            if (p.longitude >= Math.max(p1.longitude, p2.longitude)) // 交点在p1p2延长线上
                continue;
            // 求交点的X坐标 --------------------------------------------------------------
            double x = (double) (p.longitude - p1.longitude)
                    * (double) (p2.latitude - p1.latitude)
                    / (double) (p2.longitude - p1.longitude) + p1.latitude;
            if (x > p.latitude)
                nCross++; // 只统计单边交点
        }

        if (nCross % 2 == 1){
            return true;
        }

        // 单边交点为偶数，点在多边形之外 ---
        return false;
    }

    /**
     * Shows the notice dialog when either of two opt-outs no longer holds. One is the global
     * one-month opt-out, which may have lapsed. The other is per line: the current line's notice
     * shows unless its rule was dismissed within the last month.
     */
    private void showNoticeDialog() {
        String nowDate = DateSynchronizationManager.getCurrentDate();
        boolean isNeedShowByCommon = false; //根据一个月提示不再显示的记录判断是否显示
        boolean isNeedShowByLine = false;//根据一个规则id不再提示来判断是否显示
        String date = AccountSpManager.getInterCityCarClassesInfoNoticeFlag();
        if (!TextUtils.isEmpty(date)) {
            DateTime dateTime1 = new DateTime(nowDate);//当前时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            try {
                // If the saved text does not parse, the calendar keeps the current time, so the
                // notice stays hidden for a month from now.
                calendar.setTime(sdf.parse(date));//保存选择不再提示的时间
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The opt-out lasts one calendar month from the saved yyyy-MM-dd day. Calendar clamps
            // the day, so a flag saved on the 31st ends on the last day of a shorter following
            // month.
            calendar.add(Calendar.MONTH, 1); //把月分增加一个月
            DateTime dateTime2 = new DateTime(sdf.format(calendar.getTime()));
            // Joda's compareTo yields -1, 0 or 1, so this is a strict "before" check. On the day
            // the month ends, the notice shows again and the stale flag is cleared.
            if (dateTime1.compareTo(dateTime2) == -1) {//当前时间比保存的时间小，隐藏时间范围内
                isNeedShowByCommon = false;
            } else {//超过一个月的范围
                AccountSpManager.saveInterCityCarClassesInfoNoticeFlag("");
                isNeedShowByCommon = true;
            }
        } else {//未保存不再提示的时间
            isNeedShowByCommon = true;
        }

        //根据线路id和规则id判断是否显示
        if (mCurrentBean != null && mCurrentBean.line_notify != null){
            isNeedShowByLine = isShowLineNotice(mCurrentBean.line_id , mCurrentBean.line_notify.notify_id);
        }

        if (isNeedShowByCommon || isNeedShowByLine) {
            LineNotifyResult bean = null;
            if (isNeedShowByLine && mCurrentBean != null){
                bean = mCurrentBean.line_notify;
                if (bean != null){
                    bean.line_id = mCurrentBean.line_id;
                }
            }

            // When only the global notice would show, pick-up/drop-off modes 1 to 4 suppress the
            // dialog. A line notice is shown regardless of mode. mTransport_pud_mode is static, so
            // its value is shared by every instance of this activity.
            if (!isNeedShowByLine && (mTransport_pud_mode == 1 || mTransport_pud_mode == 2
                    || mTransport_pud_mode == 3 || mTransport_pud_mode == 4)){
                return;
            }
            mCurrentBean.transport_pud_mode = mTransport_pud_mode;

            final StrokeNoticeDialog dialog = new StrokeNoticeDialog(ZtcClassesInfoActivity.this,
                    bean, isNeedShowByCommon , mCurrentBean);

            dialog.setOnClickListenerForLook(v -> {
                toWebActivityWithAnim("乘车须知",
                        mCurrentBean.passenger_notice_url);
                dialog.dismiss();
            });
            dialog.setOnClickListenerForButton(view -> {
                // Ticking the dialog's option restarts the one-month opt-out from today.
                if (dialog.isSelected()) {
                    AccountSpManager.saveInterCityCarClassesInfoNoticeFlag(nowDate);
                }
            });

            dialog.setmStrokeNoticeDialogCallback(new StrokeNoticeDialog.StrokeNoticeDialogCallback() {
                @Override
                public void refundProtocolInfo() {
                    String refund_protocol = ZtcClassesInfoActivity.this.mCurrentBean.refund_protocol;
                    if (refund_protocol != null && !"".equals(refund_protocol)) {
                        ZtcClassesInfoActivity.this.toWebActivityWithAnim("退改签规则" ,
                                refund_protocol + "&terminal=3&platform=tfx");
                    }
                }
            });

            // A dialog cannot be attached to an activity that is finishing.
            if (!isFinishing()) {
                dialog.show();
            }

        }
    }

    /*判断是否显示行程预告*/
    private boolean isShowLineNotice(String lineId , String ruleId){

        // Without both ids there is no rule to show.
        if (lineId == null || ruleId == null){
            return false;
        }

        // Returns true unless a saved entry for the same line and rule was dismissed less than one
        // calendar month ago. An empty saved list means nothing was dismissed.
        List<LineNotifyResult> list = AccountSpManager.getInterCityCarClassesInfoLineNoticeFlag();
        if (list == null || list.size() == 0){
            return true;
        }

        for (LineNotifyResult bean : list) {
            if (bean.line_id == null){
                continue;
            }

            // Entries for other lines or rules never hide this notice.
            if (bean.line_id.equals(lineId) && bean.notify_id.equals(ruleId)){// 线路且规则一致，即判断是否到达隐藏的结束时间

                String nowDate = DateSynchronizationManager.getCurrentDate();
                DateTime dateTime1 = new DateTime(nowDate);//当前时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(sdf.parse(bean.tagDate));//保存选择不再提示的时间
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.add(Calendar.MONTH, 1); //把月分增加一个月
                DateTime dateTime2 = new DateTime(sdf.format(calendar.getTime()));
                if (dateTime1.compareTo(dateTime2) == -1) {//当前时间比保存的时间小，隐藏时间范围内
                    return false;
                }
            }
        }

        return true;
    }

    private void setContactsInfo() {
        InterCityCarUtils.searchBookingContactInfo((name, phone) -> {

            if (TextUtils.isEmpty(name)) {
                mContactsName.setVisibility(View.GONE);
            } else {
                // When the stored name equals the phone number, the name view is left as it was,
                // so the number is not shown twice.
                if (!name.equals(phone)){
                    mContactsName.setVisibility(View.VISIBLE);
                    mContactsName.setText(name);
                }
            }

            mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
            mContactsPhone.setText(phone);
            setPayBtnEnabled();
        });
    }

    private void setTimeTips(SiteResult bean) {
        //设置该站点的提示信息
        mPromptTv.setText(bean.site_tips);
        mPromptTv.setVisibility(View.VISIBLE);

        //设置时间显示
        if (bean.site_time == null) {
            // A site without its own time keeps whatever time is already shown. If no time is
            // shown, the prompt is hidden; classes_type 2 also hides it.
            String text = mSelectTimeShowTv.getText().toString();
            site_time = text;
            if (site_time == null || "".equals(site_time)) {
                mPromptTv.setVisibility(View.GONE);
            } else {
                if (mCurrentBean == null || mCurrentBean.classes_type.intValue() == 2) {
                    mPromptTv.setVisibility(View.GONE);
                } else {
                    mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A fixed site time is prefixed with the date from getStartDate, and the title asking
            // for a time is hidden.
            site_time = getStartDate() + bean.site_time;

            mSelectTimeTitleTv.setVisibility(View.GONE);
        }

        String timeSuffix = site_time;
        if (bean.site_time_suffix != null) {
            // The suffix is HTML markup, rendered by Html.fromHtml below.
            timeSuffix = timeSuffix + "  <font size='18'>" + bean.site_time_suffix + "</font>";
        }
        if (timeSuffix == null) {
            return;
        }

        mSelectTimeShowTv.setText(Html.fromHtml(timeSuffix));
        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
    }

    // 获取所有选中的乘车人人数
    private int getSumCount() { 
        // Counts the seats needed. In real-name mode, type 1 passengers count as adults and type 0
        // as children; other or null types are skipped. Otherwise the on-screen counters are read.
        // Babies never add to the total.
        int total = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            int adult_total = 0, children_total = 0;
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type.intValue() == 0)
                    children_total++;
                else if (result.type != null && result.type.intValue() == 1)
                    adult_total++;
            }
            total = adult_total + children_total;
        } else {
	    int adult_total = Utils.toInt(tv_adult_count.getText().toString());
            int children_total =  Utils.toInt(tv_children_count.getText().toString());
            total = adult_total + children_total;
        }
        
        return total;
    }
 
    // 获取所有选中的成人
    private int getAdultCount() {
		
        // Mirrors getSumCount: only type 1 passengers in real-name mode, otherwise the adult
        // counter.
        if (mCurrentBean.isAuthAutoNym()) {
            int adult_total = 0 ;
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type.intValue() == 0)
                    continue;
                else if (result.type != null && result.type.intValue() == 1)
                    adult_total++;
            }
            return adult_total;
        } else {
	    int adult_total = Utils.toInt(tv_adult_count.getText().toString());
		return adult_total;
        }
		
    }
 
    // 获取所有选中的儿童
    private int childrenCount() {
        int total = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type.intValue() == 0)
                    total++;
            }
        } else {
	    total = Utils.toInt(tv_children_count.getText().toString());
        }

        return total;
    }
 
    // 获取所有选中的婴儿
    private int babyCount() {
        int total = 0;
        // In real-name mode, a baby is counted for each adult passenger flagged is_carry_baby 1,
        // so at most one per adult.
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type.intValue() == 1 &&
                        result.is_carry_baby == 1)
                    total++;
            }
        } else {
	    total = Utils.toInt(tv_baby_count.getText().toString());
        }

        return total;
    }
 
    // 根据选中的人数，移除多余的座位
    private void deleteSeat() {
        // Keeps the first total seats in selection order and resets the rest to the unselected
        // icon. Example: 5 seats picked for 3 passengers keeps seats 1 to 3 and resets seats 4 and
        // 5.
        int total = getSumCount();
        if (total < selectedList.size()) {
            List<SeatInfoMatrixResult> manageList = new ArrayList<>();
	    for (int i = 1; i <= selectedList.size(); i++) {
                if (i > total) {
                    SeatInfoMatrixResult temp = selectedList.get(i-1);
                    // Null entries past total are dropped without touching a view.
                    if(temp!=null){
	                // Seat views are looked up by the tag "x,y". A range wider than 3 and taller
	                // than 4 uses the lengthways layout; anything else uses the transverse one.
	                if (mCurrentBean.seat_info.rage.x > 3 && mCurrentBean.seat_info.rage.y > 4) {
	                    ImageView image =  (ImageView) ll_lengthways_layout.findViewWithTag(temp.x + "," + temp.y);
	                    if(image!=null)
	                    image.setImageResource(R.mipmap.icon_car_seat_wxz);
	                }else {
	                    ImageView image =  (ImageView) ll_transverse_layout.findViewWithTag(temp.x + "," + temp.y);
	                    if(image!=null)
	                    image.setImageResource(R.mipmap.icon_car_seat_wxz);
	                }
		    }
                } else {
                    manageList.add(selectedList.get(i-1));
                }
            }
            selectedList.clear();
            selectedList.addAll(manageList);
        }
	// Seat tips are refreshed even when nothing was removed.
	setSeatTips();
    }
 
    private int getAvailableSeats() {
        int total = 0;
        if (mCurrentBean.seat_info == null || mCurrentBean.seat_info.matrix == null)
            return 0;
        List<SeatInfoMatrixResult> matrix = mCurrentBean.seat_info.matrix;
        if (matrix == null || matrix.size() == 0)
            return 0;
        // Only seats with sell_status 1 count. Missing seat data gives 0.
        for (SeatInfoMatrixResult mResult : matrix) {
            if (mResult.sell_status == 1)
                total++;
        }
        return total;
    }
	
}
