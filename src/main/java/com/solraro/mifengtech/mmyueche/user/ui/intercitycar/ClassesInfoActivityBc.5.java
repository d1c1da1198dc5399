package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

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
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog.StrokeNoticeDialog;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 班次详情
 */
public class ClassesInfoActivityBc extends DefaultActivity {

    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.tv_up_address)
    TextView tv_up_address;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;

    private ClassesInfoResult mCurrentBean;
    private List<SeatInfoMatrixResult> selectedList;
    private List<CustomerPassengerGetListResult> selectedPassenger;
    private String site_time;
    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;
    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    SiteResult mEndSite;
    SiteResult mStartSite;
    private static int mTransport_pud_mode = -1;

    private void loadRecommend(RecommendedResult mrr) {
        try {
            if (mCurrentBean == null || mCurrentBean.site_list == null || mCurrentBean.site_list.size() == 0) {
                return;
            }
            //表示地图上选中
            if (mStartSite != null && mEndSite != null) {
                return;
            }
            if (mrr != null) {
                List<SiteResult> site_list = mCurrentBean.site_list;
                SiteResult sr1 = null;
                SiteResult sr2 = null;
                for (SiteResult sites : site_list) {
                    if (sites.site_type == 1 && sites.site_id.equals(mrr.get_on_site_id)) {
                        // The site is copied into a new object because site_name, coordinates and
                        // add_price are overwritten below with the recommended address. Editing
                        // the list entry in place would change mCurrentBean.site_list. flag takes
                        // the site type. If several entries match, the last one wins.
                        sr1 = new SiteResult();
                        sr1.site_id = sites.site_id;
                        sr1.add_price = sites.add_price;
                        sr1.site_lonlat = sites.site_lonlat;
                        sr1.flag = sites.site_type;
                        sr1.buy_status = sites.buy_status;
                        sr1.site_time = sites.site_time;
                        sr1.site_model = sites.site_model;
                        sr1.site_time_suffix = sites.site_time_suffix;
                        sr1.site_tips = sites.site_tips;
                        sr1.site_name = sites.site_name;
                        sr1.default_lonlat = sites.default_lonlat;
                        sr1.default_address = sites.default_address;
                        sr1.is_rest_site = sites.is_rest_site;
                        sr1.rest_site_images = sites.rest_site_images;
                    }
                    if (sites.site_type == 2 && sites.site_id.equals(mrr.get_down_site_id)) {
                        sr2 = new SiteResult();
                        sr2.site_id = sites.site_id;
                        sr2.add_price = sites.add_price;
                        sr2.site_lonlat = sites.site_lonlat;
                        sr2.flag = sites.site_type;
                        sr2.buy_status = sites.buy_status;
                        sr2.site_time = sites.site_time;
                        sr2.site_model = sites.site_model;
                        sr2.site_time_suffix = sites.site_time_suffix;
                        sr2.site_tips = sites.site_tips;
                        sr2.site_name = sites.site_name;
                        sr2.default_lonlat = sites.default_lonlat;
                        sr2.default_address = sites.default_address;
                        sr2.is_rest_site = sites.is_rest_site;
                        sr2.rest_site_images = sites.rest_site_images;
                    }
                }
                if (sr1 != null) {//上车点
                    // Any model other than 1 is handled through fences. The recommended
                    // coordinates are used only if they fall inside some model-2 pickup fence. A
                    // model 1 site is shown by its own name.
                    if (sr1.site_model != 1) {
                        List<List<LatLng>> gList = new ArrayList<>();
                        List<SiteResult> slist2 = new ArrayList<>();
                        for (SiteResult sites : site_list) {
                            if (sites.site_type == 1 && sites.site_model == 2) {
                                String[] split = sites.site_lonlat.split(";");
                                if (split != null && split.length > 0) {
                                    List<LatLng> gList2 = new ArrayList<>();
                                    for (int i = 0; i < split.length; i++) {
                                        String[] split2 = split[i].split(",");
                                        // site_lonlat holds "lon,lat" pairs separated by ";", so
                                        // index 1 is latitude and index 0 is longitude. A pair
                                        // without a comma, or a value that is not a number,
                                        // throws, and the catch at the end abandons the whole
                                        // recommendation.
                                        gList2.add(new LatLng(new Double(split2[1]).doubleValue(), new Double(split2[0]).doubleValue()));
                                    }
                                    gList.add(gList2);
                                    slist2.add(sites);
                                }
                            }
                        }

                        if (gList.size() > 0) {
                            LatLng latLng = new LatLng(new Double(mrr.get_on_latitude).doubleValue(),
                                    new Double(mrr.get_on_longitude).doubleValue());
                            //包含在电子围栏内
                            boolean PtInPolygon = PtInPolygon(latLng, gList);
                            if (PtInPolygon) {
                                // The surcharge is the largest add_price among the fences
                                // containing the point. It starts from 0, so a negative price
                                // never lowers it. Example: if fences priced 5 and 8 both contain
                                // the point, add_price becomes "8.0".
                                double site_add = 0;
                                for (SiteResult sites : slist2) {//增加的价格
                                    String[] split = sites.site_lonlat.split(";");
                                    if (split != null && split.length > 0) {
                                        List<LatLng> gList2 = new ArrayList<>();
                                        for (int i = 0; i < split.length; i++) {
                                            String[] split2 = split[i].split(",");
                                            gList2.add(new LatLng(new Double(split2[1]).doubleValue(), new Double(split2[0]).doubleValue()));
                                        }
                                        boolean PtInFence = PtInFence(latLng, gList2);
                                        if (PtInFence) {
                                            double add_price = Utils.toDouble(sites.add_price);
                                            if (add_price > site_add) {
                                                site_add = add_price;
                                            }
                                        }
                                    }
                                }

                                // Names longer than 7 characters are cut to the first 7 plus
                                // "...". The full address stays in site_name.
                                if (mrr.get_on_address != null && mrr.get_on_address.length() > 7) {
                                    tv_up_address.setText("上：" + mrr.get_on_address.substring(0, 7) + "...");
                                } else {
                                    tv_up_address.setText("上：" + mrr.get_on_address);
                                }
                                sr1.site_name = mrr.get_on_address;
                                sr1.site_longitude = mrr.get_on_longitude;
                                sr1.site_latitude = mrr.get_on_latitude;
                                sr1.add_price = site_add + "";
                                // The tag carries the site, with its overridden name, coordinates
                                // and surcharge, to whatever reads the view later.
                                tv_up_address.setTag(sr1);
                                ll_up_recommend.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (sr1.site_name != null && sr1.site_name.length() > 7) {
                            tv_up_address.setText("上：" + sr1.site_name.substring(0, 7) + "...");
                        } else {
                            tv_up_address.setText("上：" + sr1.site_name);
                        }
                        tv_up_address.setTag(sr1);
                        ll_up_recommend.setVisibility(View.VISIBLE);
                    }
                }
                if (sr2 != null) {
                    // Drop-off mirrors pickup. Model 1 shows the site itself; any other model goes
                    // through the model-2 drop-off fences, using the recommended drop-off
                    // coordinates.
                    if (sr2.site_model == 1) {
                        if (sr2.site_name != null && sr2.site_name.length() > 7) {
                            tv_down_address.setText("下：" + sr2.site_name.substring(0, 7) + "...");
                        } else {
                            tv_down_address.setText("下：" + sr2.site_name);
                        }
                        tv_down_address.setTag(sr2);
                        ll_down_recommend.setVisibility(View.VISIBLE);

                    } else {
                        List<List<LatLng>> gList = new ArrayList<>();
                        List<SiteResult> slist2 = new ArrayList<>();
                        for (SiteResult sites : site_list) {
                            if (sites.site_type == 2 && sites.site_model == 2) {
                                String[] split = sites.site_lonlat.split(";");
                                if (split != null && split.length > 0) {
                                    List<LatLng> gList2 = new ArrayList<>();
                                    for (int i = 0; i < split.length; i++) {
                                        String[] split2 = split[i].split(",");
                                        gList2.add(new LatLng(new Double(split2[1]).doubleValue(), new Double(split2[0]).doubleValue()));
                                    }
                                    gList.add(gList2);
                                    slist2.add(sites);
                                }
                            }
                        }

                        if (gList.size() > 0) {
                            LatLng latLng = new LatLng(new Double(mrr.get_down_latitude).doubleValue(),
                                    new Double(mrr.get_down_longitude).doubleValue());
                            //包含在电子围栏内
                            boolean PtInPolygon = PtInPolygon(latLng, gList);
                            if (PtInPolygon) {
                                double site_add = 0;
                                for (SiteResult sites : slist2) {//增加的价格
                                    String[] split = sites.site_lonlat.split(";");
                                    if (split != null && split.length > 0) {
                                        List<LatLng> gList2 = new ArrayList<>();
                                        for (int i = 0; i < split.length; i++) {
                                            String[] split2 = split[i].split(",");
                                            gList2.add(new LatLng(new Double(split2[1]).doubleValue(), new Double(split2[0]).doubleValue()));
                                        }
                                        boolean PtInFence = PtInFence(latLng, gList2);
                                        if (PtInFence) {
                                            double add_price = Utils.toDouble(sites.add_price);
                                            if (add_price > site_add) {
                                                site_add = add_price;
                                            }
                                        }
                                    }
                                }

                                if (mrr.get_down_address != null && mrr.get_down_address.length() > 7) {
                                    tv_down_address.setText("下：" + mrr.get_down_address.substring(0, 7) + "...");
                                } else {
                                    tv_down_address.setText("下：" + mrr.get_down_address);
                                }
                                sr2.site_name = mrr.get_down_address;
                                sr2.site_latitude = mrr.get_down_latitude;
                                sr2.site_longitude = mrr.get_down_longitude;
                                sr2.add_price = site_add + "";
                                tv_down_address.setTag(sr2);
                                ll_down_recommend.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parse or null error leaves whichever views were already set and skips the rest.
            e.printStackTrace();
        }

    }

    /**
     * 判断一个点是否在多边形列表中的任一多边形内
     *
     * @param point   检测点
     * @param pts     多边形列表，每个多边形为其顶点
     * @return true 点在某个多边形内 false 点不在任何多边形内
     */
    public static boolean PtInPolygon(LatLng point, List<List<LatLng>> pts) {
        if (pts == null || pts.size() == 0) return false;
        // Ray casting, one polygon at a time. A ray from the point towards greater latitude
        // crosses the boundary an odd number of times only when the point is inside. The method
        // returns on the first polygon that contains the point. An empty polygon has no crossings
        // and never matches.
        for (int i = 0; i < pts.size(); i++) {
            List<LatLng> pt = pts.get(i);
            int N = pt.size();
            int intersectCount = 0;//cross points count
            for (int j = 0; j < N; j++) {
                LatLng p1 = pt.get(j);
                // The modulo wraps the last vertex back to the first, which closes the polygon
                // without the list repeating its first point.
                LatLng p2 = pt.get((j + 1) % N);
                if (p1.longitude == p2.longitude) {
                    continue;
                }
                // The longitude range is half-open, so a vertex shared by two edges counts for
                // only one of them. A ray through a vertex is therefore not counted twice. Edges
                // with equal end longitudes were skipped above: they run parallel to the ray and
                // would divide by zero below.
                if (point.longitude < Math.min(p1.longitude, p2.longitude) || point.longitude >= Math.max(p1.longitude, p2.longitude)) {
                    continue;
                }
                // This is the latitude where the edge crosses the point's meridian, found by
                // linear interpolation. Example: for an edge from (lat 0, lon 0) to (lat 10, lon
                // 10) and a point at lon 5, the result is 5. A point at lat 2 lies below it, so
                // the crossing counts.
                double xinters = (point.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;//cross point of y
                if (xinters > point.latitude) {
                    ++intersectCount;
                }
            }
            if (intersectCount % 2 == 1) { // 当相交次数是奇数时，返回true;如果是偶数，则返回false;
                return true;
            }
        }
        return false;
    }

    /**
     * This is the same crossing test as PtInPolygon, for a single fence; null or empty returns
     * false. The edge rules must stay identical so the per-fence price lookup in loadRecommend
     * agrees with the containment check made there.
     */
    public static boolean PtInFence(LatLng point, List<LatLng> pt) {
        if (pt == null || pt.size() == 0) return false;
        int intersectCount = 0;//cross points count
        int N = pt.size();
        for (int j = 0; j < N; j++) {
            LatLng p1 = pt.get(j);
            LatLng p2 = pt.get((j + 1) % N);
            if (p1.longitude == p2.longitude) {
                continue;
            }
            if (point.longitude < Math.min(p1.longitude, p2.longitude) || point.longitude >= Math.max(p1.longitude, p2.longitude)) {
                continue;
            }
            double xinters = (point.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;//cross point of y
            if (xinters > point.latitude) {
                ++intersectCount;
            }
        }
        if (intersectCount % 2 == 1) { // 当相交次数是奇数时，返回true;如果是偶数，则返回false;
            return true;
        }
        return false;
    }


    /**
     * 显示班车公告判断
     * 1、线路公告
     * 2、booking_popup_img不为空
     */
    private void showNoticeDialog() {
        boolean isShowLineNotice = false;
        if (mCurrentBean != null && mCurrentBean.line_notify != null) {
            isShowLineNotice = isShowLineNotice(mCurrentBean.line_id, mCurrentBean.line_notify.notify_id);
        }
        // The popup image alone is enough to show the dialog, even when the line notice is
        // suppressed. The notice is passed as null in that case.
        boolean isShowPup = !TextUtils.isEmpty(mCurrentBean.booking_popup_img);
        if (isShowPup || isShowLineNotice) {
            LineNotifyResult lineNotifyResult = null;
            if (isShowLineNotice && mCurrentBean != null) {
                lineNotifyResult = mCurrentBean.line_notify;//线路公告
                if (lineNotifyResult != null) {
                    // The line id is written onto the notice before it goes to the dialog.
                    lineNotifyResult.line_id = mCurrentBean.line_id;
                }
            }
            // The static mode, initialised to -1, is copied onto the bean that the dialog
            // receives.
            mCurrentBean.transport_pud_mode = mTransport_pud_mode;
            StrokeNoticeDialog dialog = new StrokeNoticeDialog(ClassesInfoActivityBc.this, lineNotifyResult
                    , isShowPup, mCurrentBean);
            dialog.setOnClickListenerForLook(v -> {
                toWebActivityWithAnim("乘车须知", mCurrentBean.passenger_notice_url);
                dialog.dismiss();
            });
            dialog.setOnClickListenerForButton(v -> dialog.isSelected());
            dialog.setmStrokeNoticeDialogCallback(new StrokeNoticeDialog.StrokeNoticeDialogCallback() {
                @Override
                public void refundProtocolInfo() {
                    String refund_protocol = mCurrentBean.refund_protocol;
                    if (refund_protocol != null && !"".equals(refund_protocol)) {
                        // Parameters are appended with "&", so refund_protocol is expected to
                        // already carry a query string.
                        toWebActivityWithAnim("退改签规则", refund_protocol + "&terminal=3&platform=tfx");
                    }
                }
            });
            // A dialog shown on a finishing activity can fail with a bad window token, so showing
            // is skipped then.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * 显示班次公告
     * 根据本地sp是否有记录以及线路公告二次展示时间判断
     */
    private boolean isShowLineNotice(String line_id, String notify_id) {
        // Without both ids no record can be matched, so the notice is not shown.
        if (line_id == null || notify_id == null) {
            return false;
        }
        List<LineNotifyResult> interCityCarClassesInfoLineNoticeFlagList = AccountSpManager.getInterCityCarClassesInfoLineNoticeFlag();
        // With nothing stored, nothing can suppress the notice, so it shows.
        if (interCityCarClassesInfoLineNoticeFlagList == null || interCityCarClassesInfoLineNoticeFlagList.size() == 0) {
            return true;
        }
        for (LineNotifyResult lineNotifyResult : interCityCarClassesInfoLineNoticeFlagList) {
            if (lineNotifyResult.line_id == null || !lineNotifyResult.line_id.equals(line_id)) {
                continue;
            }
            // Only a record for the same line and the same notify_id can suppress the notice. A
            // new notify_id on the line shows at once.
            if (lineNotifyResult.notify_id.equals(notify_id)) {
                String strCurrentDate = DateSynchronizationManager.getCurrentDate();
                DateTime currentDataTime = new DateTime(strCurrentDate);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar c = Calendar.getInstance();
                try {
                    // If tagDate can't be parsed, the calendar keeps the present time, so the
                    // notice is held back for a month from now.
                    c.setTime(simpleDateFormat.parse(lineNotifyResult.tagDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                c.add(Calendar.MONTH, 1);
                DateTime tagTime = new DateTime(simpleDateFormat.format(c.getTime()));
                // Joda's compareTo gives -1 while the current date is earlier. The notice
                // therefore stays hidden until one calendar month after the recorded day, and from
                // that day on it shows again.
                if (currentDataTime.compareTo(tagTime) == -1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 设置联系人信息
     */
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;

    private void setContactsInfo() {
        InterCityCarUtils.searchBookingContactInfo((name, phone) -> {
            // When the name equals the phone, only the phone is set and the name view is left as
            // it was.
            if (TextUtils.isEmpty(name)) {
                mContactsName.setVisibility(View.GONE);
            } else if (!name.equals(phone)) {
                mContactsName.setVisibility(View.VISIBLE);
                mContactsName.setText(name);
            }
            mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
            mContactsPhone.setText(phone);
            // The pay button state depends on the contact, so it is re-evaluated on every lookup
            // result.
            setPayBtnEnabled();
        });
    }

    /**
     * 设置时间提示
     */
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;
    private void setTimeTips(SiteResult siteResult) {
        // siteResult must not be null. With no site time, the text already on screen is kept. The
        // prompt is hidden if that text is empty, if there is no bean, or for classes_type 2.
        if (siteResult.site_time == null) {
            site_time = mSelectTimeShowTv.getText().toString();
            if (site_time == null || "".equals(site_time)) {
                mPromptTv.setVisibility(View.GONE);
            } else if (mCurrentBean == null || mCurrentBean.classes_type == 2) {
                mPromptTv.setVisibility(View.GONE);
            }
        } else {
            // The site time is appended to the start date as plain strings.
            site_time = getStartDate() + siteResult.site_time;
            mSelectTimeTitleTv.setVisibility(View.GONE);
        }
        String content = site_time;
        if (siteResult.site_time_suffix != null) {
            content = site_time + "  <font size='18'>" + siteResult.site_time_suffix + "</font>";
        }
        if (content == null) {
            return;
        }
        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
    }


    private int getSumCount() {
        int count = 0;
        int adultCount = 0;
        int childrenCount = 0;

        // In real-name mode the chosen passengers are counted by type: 0 for child, 1 for adult. A
        // null or other type is not counted. Otherwise the counts come from the counter labels.
        // Babies are not part of the sum, so they take no seat.
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult cpglr : selectedPassenger) {
                if (cpglr.type != null && cpglr.type == 0) {
                    childrenCount++;
                } else if (cpglr.type != null && cpglr.type == 1) {
                    adultCount++;
                }
            }

        } else {
            adultCount = Utils.toInt(tv_adult_count.getText().toString());//成人
            childrenCount = Utils.toInt(tv_children_count.getText().toString());//儿童
        }
        count = adultCount + childrenCount;
        return count;
    }

    private int getAdultCount() {
        int adultCount = 0;

        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult cpglr : selectedPassenger) {
                if (cpglr.type != null && cpglr.type == 0) {
                } else if (cpglr.type != null && cpglr.type == 1) {
                    adultCount++;
                }
            }
        } else {
            adultCount = Utils.toInt(tv_adult_count.getText().toString());//成人
        }
        return adultCount;
    }

    private int childrenCount() {
        int childrenCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult cpglr : selectedPassenger) {
                if (cpglr.type != null && cpglr.type == 0) {
                    childrenCount++;
                }
            }
        } else {
            childrenCount = Utils.toInt(tv_children_count.getText().toString());//儿童
        }
        return childrenCount;
    }


    private int babyCount() {
        int babyCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult cpglr : selectedPassenger) {
                // In real-name mode a baby is counted per adult passenger with is_carry_baby 1, so
                // there is at most one per adult.
                if (cpglr.type != null && cpglr.type == 1) {
                    if (cpglr.is_carry_baby == 1) {
                        babyCount++;
                    }
                }
            }
        } else {
            babyCount = Utils.toInt(tv_baby_count.getText().toString());
        }
        return babyCount;
    }

    //若之前选择的乘车人人数小于所选座位数，则删除相应的座位
    private void deleteSeat() {
        int allCount = getSumCount();
        // Seats stay in selection order. The first allCount are kept and the rest are reset to the
        // unselected icon. Example: with 2 passengers and 4 seats, seats 3 and 4 are cleared and 2
        // remain.
        if (allCount < selectedList.size()) {
            List<SeatInfoMatrixResult> resultList1 = new ArrayList<>();
            for (int i = 1; i <= selectedList.size(); i++) {
                if (i > allCount) {
                    SeatInfoMatrixResult result = selectedList.get(i - 1);
                    if (result != null) {
                        // Matrices wider than 3 and taller than 4 are drawn in the lengthways
                        // layout, and others in the transverse one. Seat views are found by the
                        // tag "x,y".
                        if (mCurrentBean.seat_info.rage.x > 3 && mCurrentBean.seat_info.rage.y > 4) {
                            ImageView iv = (ImageView) ll_lengthways_layout.findViewWithTag(result.x + "," + result.y);
                            if (iv != null) {
                                iv.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                        } else {
                            ImageView iv = (ImageView) ll_transverse_layout.findViewWithTag(result.x + "," + result.y);
                            if (iv != null) {
                                iv.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                        }
                    }
                } else {
                    resultList1.add(selectedList.get(i - 1));
                }
            }
            selectedList.clear();
            selectedList.addAll(resultList1);
        }
        // Seat tips are refreshed even when nothing was removed.
        setSeatTips();
    }

    private int getAvailableSeats() {
        int count = 0;
        if (mCurrentBean.seat_info != null && mCurrentBean.seat_info.matrix != null) {
            List<SeatInfoMatrixResult> matrix = mCurrentBean.seat_info.matrix;
            if (matrix != null && matrix.size() != 0) {
                for (SeatInfoMatrixResult simr : matrix) {
                    // Only seats with sell_status 1 are counted as available.
                    if (simr.sell_status == 1) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

}
