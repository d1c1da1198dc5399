/*
 * Lets the rider pick a boarding stop and a drop-off stop for one leg of a bus trip, shown both as
 * map markers and as two tappable lists. initLoad reads the leg from RoundTripBookingHolder,
 * restores any earlier picks, sets up the map and requests the class info; that response draws
 * markers and the route line, builds the boarding list and may load an existing order to preselect
 * its stops. Picking a boarding stop, by row or by marker, clears the drop-off pick and requests
 * the arrival sites for it, whose response rebuilds the drop-off list. checkSiteSelected keeps the
 * marker info windows and the submit button in step with the two selection fields; submit either
 * returns both sites to the caller or writes them into the leg and opens the booking page.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.CmLog;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.MaxHeightScrollView;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusSiteNavActivity;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the map's InfoWindowAdapter, so getInfoWindow below builds the bubble for every site
 * marker from the current selection state.
 */
public class TcuBusTripSiteSelectedActivity extends DefaultActivity implements TencentMap.InfoWindowAdapter {

    /**
     * Booking leg for the current round type; it seeds the class id and the earlier picks, and on
     * a normal submit both chosen sites are written back into it.
     */
    private RoundTripBookingHolder.LegBooking mLeg;
    /**
     * Class (schedule) id taken from the leg; it is passed to both the class-info and arrival-site
     * requests.
     */
    String mClassesId;

    @BindView(R.id.mapView)
    MapView mMapView;

    @BindView(R.id.ll_selected_onSite_tips)
    LinearLayout ll_selected_onSite_tips;

    @BindView(R.id.ll_selected_offSite_tips)
    LinearLayout ll_selected_offSite_tips;

    @BindView(R.id.tv_on_selectedprompt)
    TextView tv_on_selectedprompt;

    @BindView(R.id.tv_off_selectedprompt)
    TextView tv_off_selectedprompt;

    @BindView(R.id.ll_site_layout)
    LinearLayout ll_site_layout;

    @BindView(R.id.ll_site_item_on)
    LinearLayout ll_site_item_on;

    @BindView(R.id.ll_site_item_on_selected)
    LinearLayout ll_site_item_on_selected;

    @BindView(R.id.ll_site_item_off)
    LinearLayout ll_site_item_off;

    @BindView(R.id.ll_site_item_off_selected)
    LinearLayout ll_site_item_off_selected;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.tv_on_expand)
    TextView tv_on_expand;

    @BindView(R.id.tv_off_expand)
    TextView tv_off_expand;

    @BindView(R.id.iv_site_filter_all)
    ImageView iv_site_filter_all;

    @BindView(R.id.iv_site_filter_start)
    ImageView iv_site_filter_start;

    @BindView(R.id.iv_site_filter_end)
    ImageView iv_site_filter_end;

    @BindView(R.id.scrollView)
    MaxHeightScrollView scrollView;

    /**
     * Map obtained from mMapView in initLoad; initMap and every camera, marker and polyline call
     * use it, so it must be set before those run.
     */
    private TencentMap mAMap;

    private static final String DATA_KEY = "data.key";
    private ClassesInfoResult mClassesInfoResult;

    private static final int GET_ON = 1;// 上车、始发站
    private static final int GET_OFF = 2;// 下车、终点站

    private int getOnOrOffType = GET_ON;// 1：上车、始发站  2：下车、终点站

    /**
     * Intent extra holding the initial GET_ON/GET_OFF type; it is only put by jump2MeForResult.
     */
    private static final String SITE_TYPE_KEY = "data.site_type.key";
    private static final String ROUND_TYPE_KEY = "round.type.key";
    // 为true，则通过startActivityForResult启动，选择完站点，直接返回
    // 为false，选择完之后，直接启动下单页面
    private static final String FOR_RESULT_KEY = "for.result.key";
    /**
     * Read from FOR_RESULT_KEY; when true, submit sets a result and finishes instead of opening
     * the booking page.
     */
    private boolean mForResult;
    /**
     * Round type used to pick the leg from RoundTripBookingHolder and forwarded to the booking
     * page; defaults to 1 when the extra is absent.
     */
    private int mRoundType = 1;

    /*
        选择去程、返程
        @param roundType 预约类型
     */
    public static void jump2Me(Activity activity, int roundType) {
        // Starts the picker directly, without FOR_RESULT_KEY, so a completed choice is stored in
        // the leg and the booking page is opened.
        Intent intent = new Intent(activity, TcuBusTripSiteSelectedActivity.class);
        intent.putExtra(ROUND_TYPE_KEY, roundType);
        activity.startActivity(intent);
    }

    /**
     * Only builds the intent; the caller must start it for a result and read the chosen sites from
     * the "data.start.key" and "data.end.key" extras set on submit.
     */
    public static Intent jump2MeForResult(Activity activity, int roundType, int siteType) {
        Intent intent = new Intent(activity, TcuBusTripSiteSelectedActivity.class);
        intent.putExtra(ROUND_TYPE_KEY, roundType);
        intent.putExtra(SITE_TYPE_KEY, siteType);
        intent.putExtra(FOR_RESULT_KEY, true);
        return intent;
    }

    @Override
    public int getLayoutId() {
        // The global display mode chooses the care-mode layout; the same flag enlarges and bolds
        // text in rows, markers and info windows further down.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.actiity_tcubus_site_selected_care_mode;
        } else {
            return R.layout.actiity_tcubus_site_selected;
        }
    }

    @Override
    public void initLoad() {
        // Registers this screen with the booking flow; onDestroy unregisters it, so the two calls
        // stay paired.
        RoundTripBookingHolder.registerFlowActivity(this);
        showNavTitleDefault("选择站点");

        btn_submit.setBackground(GlobalData.getInstance().createSelectorDrawable(this));

        // Caps the site list's scroll area at 500 dp, converted to pixels for this screen's
        // density.
        scrollView.setMaxHeight(DisplayUtil.dip2px(this, 500));

        mRoundType = getIntent().getIntExtra(ROUND_TYPE_KEY, 1);
        // The leg must exist for mRoundType, since its classesId and stored sites are read right
        // away.
        mLeg = RoundTripBookingHolder.getInstance().getLeg(mRoundType);

        mClassesId = mLeg.classesId;
        mForResult = getIntent().getBooleanExtra(FOR_RESULT_KEY, false);

        // Restoring both picks before the lists are built matters: a non-null boarding pick stops
        // addSiteLayout from applying the server default and makes it highlight the stored site
        // instead, and it also changes how getClassInfo filters the list.
        selectedOnSite = mLeg.getOnSite;
        selectedEndSite = mLeg.getDownSite;

        getOnOrOffType = getIntent().getIntExtra(SITE_TYPE_KEY, GET_ON);
        // The map must be obtained here, before initMap and before any response callback uses
        // mAMap.
        mAMap = mMapView.getMap();

        initMap();

        // Runs last so the selection fields and map listeners are ready when the class-info
        // response arrives.
        getClassInfo(mClassesId);
    }

    /**
     * Row views that currently show the selected boarding and drop-off highlights; they are used
     * to un-highlight the old row when the choice changes and are nulled when a choice is cleared.
     */
    private LinearLayout selectedOnSiteLayoutTemp;
    private LinearLayout selectedEndSiteLayoutTemp;

    /**
     * The current boarding and drop-off picks; submit needs both non-null, and checkSiteSelected
     * derives the button text and enabled state from them.
     */
    private SiteResult selectedOnSite;
    private SiteResult selectedEndSite;
    /**
     * Whether each list shows all rows (true) or only the chosen row (false); foldOrExpandSite
     * reads these flags.
     */
    private boolean isExpandOnSite = true;
    private boolean isExpandEndSite = true;

    /**
     * Markers from the latest addSiteMarker call, each tagged with its SiteResult; they are
     * removed and rebuilt on every call.
     */
    private List<Marker> siteMarkerList = new ArrayList<>();
    /**
     * Coordinates split by site type for the three camera filter buttons; addSiteMarker clears and
     * refills them together.
     */
    private List<LatLng> startSiteLatLngList = new ArrayList<>();
    private List<LatLng> endSiteLatLngList = new ArrayList<>();
    private List<LatLng> allSiteLatLngList = new ArrayList<>();
    /**
     * Drop-off sites from the last arrival response; a drop-off marker tap only selects a site
     * that appears here.
     */
    private List<SiteResult> endSiteList = new ArrayList<>();

    /*
        @param list 站点列表
        @param inventoryModel 库存模式
     */
    private void addSiteLayout(List<SiteResult> list, int inventoryModel) {

        // Rebuilds both lists from scratch; drop-off rows added here are later replaced by
        // resetArriveSiteList once the arrival sites for a boarding pick arrive. The
        // inventoryModel argument is not read in this method.
        ll_site_item_on_selected.removeAllViews();
        ll_site_item_off_selected.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            SiteResult siteResult = list.get(i);
            // Each row is inflated without a parent; the row's ll_site_item carries the SiteResult
            // as its tag, which foldOrExpandSite, markerSiteSelected, initOrderInfo and
            // isOnSiteRowSellable use to find rows by site_id.
            View itemView = LayoutInflater.from(this).inflate(R.layout.include_tcubus_selected_site_name, null);
            LinearLayout ll_site_item = (LinearLayout) itemView.findViewById(R.id.ll_site_item);
            ll_site_item.setTag(siteResult);

            TextView tvSiteImg = (TextView) itemView.findViewById(R.id.tv_site_img);
            TextView tvSiteName = (TextView) itemView.findViewById(R.id.tv_site_name);
            TextView tvSiteTime = (TextView) itemView.findViewById(R.id.tv_site_time);

            ImageView iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);

            if (GlobalData.getInstance().getDisplayMode()) {
                tvSiteName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }

            // site_type 1 is treated as boarding; any other value gets the drop-off badge.
            if (siteResult.site_type == 1) {// 上车
                tvSiteImg.setText("上");
                tvSiteImg.setBackgroundResource(R.drawable.rounded_site_on_bg);
                tvSiteImg.setVisibility(View.VISIBLE);
            } else {// 下车
                tvSiteImg.setText("下");
                tvSiteImg.setBackgroundResource(R.drawable.rounded_site_getoff_bg);
                tvSiteImg.setVisibility(View.VISIBLE);
            }

            if (GlobalData.getInstance().getDisplayMode()) {
                tvSiteImg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            //站点是否可售：1可售
            if (siteResult.buy_status == 1) {
                // Only sellable rows (buy_status 1) get a click listener; isOnSiteRowSellable
                // relies on this by treating a row with a listener as sellable.
                ll_site_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Boarding tap: a repeated tap on the chosen boarding row clears the pick;
                        // a tap on another row moves the pick there.
                        if (siteResult.site_type == 1) {// 上车
                            // Deselect path: clears the boarding pick, expands the boarding list
                            // and, if a drop-off row is highlighted, clears and expands that too,
                            // then refills the drop-off list from the full class site list.
                            if (selectedOnSite != null && selectedOnSite.site_id.equals(siteResult.site_id) && selectedOnSiteLayoutTemp != null) {
                                selectedOnSiteLayoutTemp.setBackground(null);
                                ImageView checkedView = (ImageView) selectedOnSiteLayoutTemp.findViewById(R.id.iv_checked);
                                if (checkedView != null) {
                                    checkedView.setImageResource(R.mipmap.chk_no_selected);
                                }
                                TextView siteImgView = (TextView) selectedOnSiteLayoutTemp.findViewById(R.id.tv_site_img);
                                selectedOnSite = null;
                                selectedOnSiteLayoutTemp = null;

                                ll_selected_onSite_tips.setVisibility(View.VISIBLE);
                                tv_on_selectedprompt.setVisibility(View.GONE);
                                isExpandOnSite = true;
                                foldOrExpandSite(GET_ON);

                                // The drop-off pick is cleared only when a drop-off row holds the
                                // highlight; otherwise selectedEndSite is left as it was.
                                if (selectedEndSiteLayoutTemp != null) {
                                    selectedEndSiteLayoutTemp.setBackground(null);
                                    ImageView endCheckedView = (ImageView) selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                                    if (endCheckedView != null) {
                                        endCheckedView.setImageResource(R.mipmap.chk_no_selected);
                                    }

                                    selectedEndSite = null;
                                    selectedEndSiteLayoutTemp = null;
                                    ll_selected_offSite_tips.setVisibility(View.VISIBLE);
                                    tv_off_selectedprompt.setVisibility(View.GONE);

                                    isExpandEndSite = true;
                                    foldOrExpandSite(GET_OFF);

                                    checkSiteSelected();
                                }

                                if (mClassesInfoResult != null) {
                                    // Rebuilds the drop-off rows from every non-boarding site of
                                    // the class, since no boarding stop is chosen to narrow them.
                                    resetArriveSiteList2(mClassesInfoResult.site_list);
                                }
                            } else {
                                // Select path: un-highlight the previous boarding row first so
                                // only one row carries the checked icon.
                                if (selectedOnSiteLayoutTemp != null) {
                                    selectedOnSiteLayoutTemp.setBackground(null);
                                    ImageView checkedView = (ImageView) selectedOnSiteLayoutTemp.findViewById(R.id.iv_checked);
                                    if (checkedView != null) {
                                        checkedView.setImageResource(R.mipmap.chk_no_selected);
                                    }
                                    TextView siteImgView = (TextView) selectedOnSiteLayoutTemp.findViewById(R.id.tv_site_img);
                                    selectedOnSiteLayoutTemp = null;
                                }

                                selectedOnSite = siteResult;
                                // Sets buy_status back to 1 on the chosen site;
                                // resetArriveSiteList2 zeroes buy_status on the shared site
                                // objects, including boarding ones, and later checks such as
                                // initOrderInfo test it.
                                selectedOnSite.buy_status = 1;

                                moveToSite(selectedOnSite);

                                ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                                iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                                ll_site_item.setTag(siteResult);
                                selectedOnSiteLayoutTemp = ll_site_item;

                                ll_selected_onSite_tips.setVisibility(View.GONE);
                                tv_on_selectedprompt.setVisibility(View.VISIBLE);
                                isExpandOnSite = false;
                                foldOrExpandSite(GET_ON);

                                // A new boarding stop invalidates any drop-off pick: its highlight
                                // is removed, the field is nulled and the list expanded.
                                if (selectedEndSiteLayoutTemp != null) {
                                    selectedEndSiteLayoutTemp.setBackground(null);
                                    ImageView endCheckedView = (ImageView) selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                                    if (endCheckedView != null) {
                                        endCheckedView.setImageResource(R.mipmap.chk_no_selected);
                                    }
                                }
                                selectedEndSite = null;
                                isExpandEndSite = true;
                                foldOrExpandSite(GET_OFF);

                                // Old drop-off rows are removed now; getArriveSiteInfo refills
                                // them asynchronously through resetArriveSiteList.
                                ll_site_item_off_selected.removeAllViews();
                                getArriveSiteInfo(mClassesId, siteResult.site_id);
                            }
                            // Runs once the branch above has settled both fields, so the info
                            // windows and the button reflect the new picks.
                            checkSiteSelected();
                        } else {
                            // Drop-off tap in the first list: the same toggle as boarding, but the
                            // boarding pick is left alone and no request is made.
                            if (selectedEndSite != null && selectedEndSite.site_id.equals(siteResult.site_id) && selectedEndSiteLayoutTemp != null) {
                                selectedEndSiteLayoutTemp.setBackground(null);
                                ImageView checkedView = (ImageView) selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                                if (checkedView != null) {
                                    checkedView.setImageResource(R.mipmap.chk_no_selected);
                                }
                                TextView siteImgView = (TextView) selectedEndSiteLayoutTemp.findViewById(R.id.tv_site_img);

                                ll_selected_offSite_tips.setVisibility(View.VISIBLE);
                                tv_off_selectedprompt.setVisibility(View.GONE);
                                isExpandEndSite = true;
                                foldOrExpandSite(GET_OFF);

                                selectedEndSite = null;
                                selectedEndSiteLayoutTemp = null;
                            } else {
                                if (selectedEndSiteLayoutTemp != null) {
                                    selectedEndSiteLayoutTemp.setBackground(null);
                                    ImageView checkedView = (ImageView) selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                                    if (checkedView != null) {
                                        checkedView.setImageResource(R.mipmap.chk_no_selected);
                                    }
                                    TextView siteImgView = (TextView) selectedEndSiteLayoutTemp.findViewById(R.id.tv_site_img);
                                }

                                // Stores the tapped site as the drop-off pick; the row's own
                                // closure variables give the row and icon to highlight.
                                selectedEndSite = siteResult;

                                moveToSite(selectedEndSite);

                                ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                                iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                                ll_site_item.setTag(siteResult);
                                selectedEndSiteLayoutTemp = ll_site_item;

                                ll_selected_offSite_tips.setVisibility(View.GONE);
                                tv_off_selectedprompt.setVisibility(View.VISIBLE);
                                isExpandEndSite = false;
                                foldOrExpandSite(GET_OFF);
                            }
                            checkSiteSelected();
                        }
                    }
                });
                // Sellable rows start with the plain unchecked icon; the default or restored logic
                // below may swap it for the checked one.
                iv_checked.setImageResource(R.mipmap.chk_no_selected);
            } else {
                // Non-sellable rows get a fixed text colour on name and time, the disabled icon
                // and no listener, so taps do nothing.
                tvSiteName.setTextColor(Color.parseColor("#C5C8CB"));
                tvSiteTime.setTextColor(Color.parseColor("#C5C8CB"));
                iv_checked.setImageResource(R.mipmap.chk_no_selected_disable);
            }

            // Clears any background first, so only the rules below decide whether this row is
            // highlighted.
            ll_site_item.setBackground(null);

            tvSiteName.setText(siteResult.site_name);//上/下车站名称
            tvSiteTime.setText(siteResult.site_time);//上/下车站点时间
            tvSiteTime.setVisibility(View.VISIBLE);

            // 判断是否需要展开默认站点
            if (siteResult.site_type == 1) {// 上车

                // The server default applies only when no boarding pick exists and the site is
                // sellable. Example: rows A and B with B marked default and nothing restored; B is
                // highlighted and becomes selectedOnSite, and a later default row is skipped
                // because the pick is no longer null. The fold flag is set, but foldOrExpandSite
                // is not called here.
                if (selectedOnSite == null && siteResult.is_default_choose == 1 && siteResult.buy_status == 1) {// 默认上车站点
                    ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                    iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);

                    ll_selected_onSite_tips.setVisibility(View.GONE);
                    tv_on_selectedprompt.setVisibility(View.VISIBLE);
                    isExpandOnSite = false;

                    selectedOnSiteLayoutTemp = ll_site_item;
                    selectedOnSite = siteResult;

                    // Starts the arrival request at once, so the drop-off list follows the default
                    // boarding stop without a tap.
                    getArriveSiteInfo(mClassesId, siteResult.site_id);
                } else if (selectedOnSite != null && siteResult.site_id.equals(selectedOnSite.site_id) && siteResult.buy_status == 1) {// 已经选择上车站点
                    ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                    iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);

                    ll_selected_onSite_tips.setVisibility(View.GONE);
                    tv_on_selectedprompt.setVisibility(View.VISIBLE);
                    isExpandOnSite = false;

                    selectedOnSiteLayoutTemp = ll_site_item;

                    getArriveSiteInfo(mClassesId, siteResult.site_id);
                }
                ll_site_item_on_selected.addView(itemView);
            } else {// 下车
                ll_site_item_off_selected.addView(itemView);
            }
        }


        // Hides the divider on the last row of each list.
        if (ll_site_item_on_selected.getChildCount() > 0) {
            View itemView = ll_site_item_on_selected.getChildAt(ll_site_item_on_selected.getChildCount() - 1);
            itemView.findViewById(R.id.v_line).setVisibility(View.GONE);
        }
        if (ll_site_item_off_selected.getChildCount() > 0) {
            View itemView = ll_site_item_off_selected.getChildAt(ll_site_item_off_selected.getChildCount() - 1);
            itemView.findViewById(R.id.v_line).setVisibility(View.GONE);
        }

        // Both expand toggles start hidden; foldOrExpandSite shows them when a list with more than
        // one row is collapsed.
        tv_on_expand.setVisibility(View.GONE);
        tv_on_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isExpandOnSite = true;
                foldOrExpandSite(GET_ON);
            }
        });
        tv_off_expand.setVisibility(View.GONE);
        tv_off_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isExpandEndSite = true;
                foldOrExpandSite(GET_OFF);
            }
        });
        // Syncs the button and info windows with any default or restored picks made while building
        // the rows.
        checkSiteSelected();
    }

    /**
     * Animates to the site at fixed zoom 17; does nothing before the map exists or when the site
     * has no coordinate.
     */
    private void moveToSite(SiteResult siteResult) {
        if (mAMap == null) return;

        LatLng latLng = siteResult.getLatLng();
        if (latLng != null) {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        }
    }

    /**
     * type GET_ON or GET_OFF applies that list's fold flag; type 3 collapses both lists at once. A
     * list with zero or one row is never changed, and its expand toggle keeps its current
     * visibility.
     */
    private void foldOrExpandSite(int type) {// 展开、折叠站点
        int onSiteNum = ll_site_item_on_selected.getChildCount();
        int endSiteNum = ll_site_item_off_selected.getChildCount();

        if (type == GET_ON) {// 展开、折叠上车站点
            if (onSiteNum > 1) {
                for (int i = 0; i < onSiteNum; i++) {
                    View itemView = ll_site_item_on_selected.getChildAt(i);
                    if (itemView == null) continue;

                    LinearLayout ll_site_item = (LinearLayout) itemView.findViewById(R.id.ll_site_item);
                    // Collapsed mode hides every row whose tag differs from the current pick; with
                    // no pick, rows with a SiteResult tag all stay visible and only untagged rows
                    // are hidden.
                    if (!isExpandOnSite) {// 隐藏其他上车
                        if (ll_site_item.getTag() == null || !(ll_site_item.getTag() instanceof SiteResult)) {
                            ll_site_item.setVisibility(View.GONE);
                        } else {
                            SiteResult siteResult = (SiteResult) ll_site_item.getTag();
                            if (siteResult != null) {
                                if (selectedOnSite != null && !siteResult.site_id.equals(selectedOnSite.site_id)) {// 隐藏站点
                                    ll_site_item.setVisibility(View.GONE);
                                } else {
                                    ll_site_item.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {// 展开全部上车站点
                        ll_site_item.setVisibility(View.VISIBLE);
                    }
                }

                // The expand toggle shows only while the list is collapsed, giving the user a way
                // back to the full list.
                if (isExpandOnSite) {
                    tv_on_expand.setVisibility(View.GONE);
                } else {
                    tv_on_expand.setVisibility(View.VISIBLE);
                }
            }
        } else if (type == GET_OFF) {// 展开、折叠下车站点
            if (endSiteNum > 1) {
                for (int i = 0; i < endSiteNum; i++) {
                    View itemView = ll_site_item_off_selected.getChildAt(i);
                    if (itemView == null) continue;

                    LinearLayout ll_site_item = (LinearLayout) itemView.findViewById(R.id.ll_site_item);
                    if (!isExpandEndSite) {// 隐藏其他下车
                        if (ll_site_item.getTag() == null || !(ll_site_item.getTag() instanceof SiteResult)) {
                            ll_site_item.setVisibility(View.GONE);
                        } else {
                            SiteResult siteResult = (SiteResult) ll_site_item.getTag();
                            if (siteResult != null) {
                                if (selectedEndSite != null && !siteResult.site_id.equals(selectedEndSite.site_id)) {// 隐藏站点
                                    ll_site_item.setVisibility(View.GONE);
                                } else {
                                    ll_site_item.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {// 展开全部下车站点
                        ll_site_item.setVisibility(View.VISIBLE);
                    }
                }

                if (isExpandEndSite) {
                    tv_off_expand.setVisibility(View.GONE);
                } else {
                    tv_off_expand.setVisibility(View.VISIBLE);
                }
            }
        } else if (type == 3) {// 恢复展开站点状态
            // Type 3 with no pick keeps only the first row. Example: three boarding rows and no
            // pick, so rows 2 and 3 are hidden; with a pick, every row whose site_id differs is
            // hidden. Unlike the branches above, children are not null-checked here.
            if (onSiteNum > 1) {
                for (int i = 0; i < onSiteNum; i++) {
                    View itemView = ll_site_item_on_selected.getChildAt(i);
                    LinearLayout ll_site_item = (LinearLayout) itemView.findViewById(R.id.ll_site_item);

                    if (selectedOnSite == null) {
                        if (i > 0) {// 隐藏其他上车
                            ll_site_item.setVisibility(View.GONE);
                        }
                    } else {
                        SiteResult siteResult = (SiteResult) ll_site_item.getTag();
                        if (siteResult != null && !siteResult.site_id.equals(selectedOnSite.site_id)) {// 隐藏站点
                            ll_site_item.setVisibility(View.GONE);
                        }
                    }
                }

                // The toggle is shown without any change to isExpandOnSite here; the caller sets
                // the flags before asking for type 3.
                tv_on_expand.setVisibility(View.VISIBLE);
            }

            if (endSiteNum > 1) {
                for (int i = 0; i < endSiteNum; i++) {
                    View itemView = ll_site_item_off_selected.getChildAt(i);
                    LinearLayout ll_site_item = (LinearLayout) itemView.findViewById(R.id.ll_site_item);

                    if (selectedEndSite == null) {
                        if (i > 0) {// 隐藏其他下车
                            ll_site_item.setVisibility(View.GONE);
                        }
                    } else {
                        SiteResult siteResult = (SiteResult) ll_site_item.getTag();
                        if (siteResult != null && !siteResult.site_id.equals(selectedEndSite.site_id)) {// 隐藏站点
                            ll_site_item.setVisibility(View.GONE);
                        }
                    }
                }

                tv_off_expand.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * First pass hides every tagged marker's info window and finds the markers for the two picks
     * by site_id; those alone get their windows shown again, which works because initMap allows
     * several info windows at once.
     */
    private void checkSiteSelected() {
        if (siteMarkerList != null && siteMarkerList.size() > 0) {
            Marker onSiteMarker = null;
            Marker endSiteMarker = null;
            for (Marker marker : siteMarkerList) {
                if (marker.getTag() == null || !(marker.getTag() instanceof SiteResult)) continue;

                SiteResult siteResult = (SiteResult) marker.getTag();
                marker.hideInfoWindow();

                if (selectedOnSite != null && selectedOnSite.site_id.equals(siteResult.site_id)) {
                    onSiteMarker = marker;
                }
                if (selectedEndSite != null && selectedEndSite.site_id.equals(siteResult.site_id)) {
                    endSiteMarker = marker;
                }
            }

            if (onSiteMarker != null) {
                onSiteMarker.showInfoWindow();
            }
            if (endSiteMarker != null) {
                endSiteMarker.showInfoWindow();
            }
        }

        // Button text names the missing stop; only when both picks are set is the button enabled
        // with the confirm label.
        if (selectedOnSite == null && selectedEndSite == null) {
            btn_submit.setText("未选择");
            btn_submit.setEnabled(false);
        } else if (selectedOnSite != null && selectedEndSite == null) {
            btn_submit.setText("未选择下车点");
            btn_submit.setEnabled(false);
        } else if (selectedOnSite == null && selectedEndSite != null) {
            btn_submit.setText("未选择上车点");
            btn_submit.setEnabled(false);
        } else if (selectedOnSite != null && selectedEndSite != null) {
            btn_submit.setText("确定");
            btn_submit.setEnabled(true);
        } else {
            btn_submit.setText("未选择站点");
            btn_submit.setEnabled(false);
        }
    }


    @OnClick({R.id.iv_dialog_onoff, R.id.iv_site_filter_start, R.id.iv_site_filter_end, R.id.iv_site_filter_all, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            // Collapses both lists to their picks, or to their first rows when nothing is picked.
            case R.id.iv_dialog_onoff:
                isExpandOnSite = false;
                isExpandEndSite = false;
                foldOrExpandSite(3);
                break;
            case R.id.iv_site_filter_start:// 查看上车站点
                // Camera filter: one point animates to it at the current zoom, two or more fit the
                // bounds with 100 px padding, and an empty list returns with no camera change.
                if (startSiteLatLngList.size() == 1) {
                    moveCurrentLocation(startSiteLatLngList.get(0));
                } else {
                    if (startSiteLatLngList.size() < 2) return;
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(startSiteLatLngList).build(), 100));
                }
                break;
            case R.id.iv_site_filter_end:// 查看下车站点
                if (endSiteLatLngList.size() == 1) {
                    moveCurrentLocation(endSiteLatLngList.get(0));
                } else {
                    if (endSiteLatLngList.size() < 2) return;
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(endSiteLatLngList).build(), 100));
                }
                break;
            case R.id.iv_site_filter_all:
                if (allSiteLatLngList.size() == 1) {
                    moveCurrentLocation(allSiteLatLngList.get(0));
                } else {
                    if (allSiteLatLngList.size() < 2) return;
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(allSiteLatLngList).build(), 100));
                }
                break;
            // Submit checks the boarding pick first, so with both missing only the boarding prompt
            // is shown.
            case R.id.btn_submit:
                if (selectedOnSite == null) {
                    showToast("请选择上车点");
                    return;
                }
                if (selectedEndSite == null) {
                    showToast("请选择下车点");
                    return;
                }

                // For-result mode hands both SiteResult objects back through the intent and leaves
                // the leg untouched.
                if (mForResult) {
                    Intent intent = new Intent();
                    intent.putExtra("data.start.key", selectedOnSite);
                    intent.putExtra("data.end.key", selectedEndSite);
                    setResult(RESULT_OK,intent);
                    finishWithAnim();
                    return;
                }

                // Normal mode stores the picks in the shared leg before opening the booking page,
                // which reads them from the same holder.
                mLeg.getOnSite = selectedOnSite;
                mLeg.getDownSite = selectedEndSite;

                TcuBusTripBookingActivity.jump2Me(this, mRoundType);

                break;
        }
    }

    /**
     * Current route line; drawLine removes it before drawing a new one.
     */
    private Polyline drawLineTrajectory;

    /**
     * Clears the three filter lists and all old markers, then adds one marker per site in list
     * order. site_lonlat is "longitude,latitude": "113.2,23.1" becomes LatLng(23.1, 113.2). A
     * value without a comma or with a bad number throws here, and nothing in this method catches
     * it.
     */
    private void addSiteMarker(List<SiteResult> selectedSiteList) {
        startSiteLatLngList.clear();
        endSiteLatLngList.clear();
        allSiteLatLngList.clear();
        if (siteMarkerList != null) {
            for (Marker marker : siteMarkerList) {
                marker.remove();
            }
            siteMarkerList.clear();
        }

        if (selectedSiteList != null && selectedSiteList.size() > 0) {
            int i = 0;
            LatLng mSiteLat;
            List<LatLng> sitePointLatLngList = new ArrayList<>();
            for (SiteResult siteResult : selectedSiteList) {
                String[] mSiteLonLat = siteResult.site_lonlat.split(",");
                mSiteLat = new LatLng(Double.parseDouble(mSiteLonLat[1]), Double.parseDouble(mSiteLonLat[0]));

                sitePointLatLngList.add(mSiteLat);

                if (siteResult.site_type == 1) {
                    startSiteLatLngList.add(mSiteLat);
                } else {
                    endSiteLatLngList.add(mSiteLat);
                }
                allSiteLatLngList.add(mSiteLat);

                // The icon depends on list position: the first site gets the start icon, the last
                // the end icon, all others the waypoint icon; a one-site list takes the first
                // branch.
                BitmapDescriptor icon;
                if (i == 0) {//第一个站点
                    // isInfoMarker is true here, so the first icons carry no name label; the
                    // camera listener later redraws them with names once zoomed in.
                    icon = convertViewToBitmapDescriptor(this, siteResult, true, R.mipmap.icon_tcubus_site_start_subsection);
                } else if (i == selectedSiteList.size() - 1) {//最后一个站点
                    icon = convertViewToBitmapDescriptor(this, siteResult, true, R.mipmap.icon_tcubus_site_end_subsection);
                } else {
                    icon = convertViewToBitmapDescriptor(this, siteResult, true, R.mipmap.icon_tcubus_site_point_subsection);
                }

                Marker siteMarker = mAMap.addMarker(new MarkerOptions()
                        .position(mSiteLat)
                        .icon(icon)
                        .flat(true)
                        .clockwise(false)
                        .viewInfoWindow(true));
                // The tag is the SiteResult, which every marker handler reads to tie the marker
                // back to its list row.
                siteMarker.setTag(siteResult);
                siteMarker.setInfoWindowEnable(true);
                siteMarker.setClickable(true);
                siteMarkerList.add(siteMarker);

                i += 1;
            }
            // Fits the camera to all sites with 100 px padding, or animates to the only site at
            // the current zoom.
            if (sitePointLatLngList.size() > 0) {
                if (sitePointLatLngList.size() == 1) { // 路线只有一个站点
                    moveCurrentLocation(sitePointLatLngList.get(0));
                } else {
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(sitePointLatLngList).build(), 100));
                }
            }
        }
    }

    /**
     * Renders the marker layout off screen into a bitmap. The site name is shown only when
     * isInfoMarker is false and the camera zoom is at least 11; otherwise only the icon is drawn.
     */
    public BitmapDescriptor convertViewToBitmapDescriptor(Context context, SiteResult item, boolean isInfoMarker, int iconId) {
        LinearLayout view_detail = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.marker_tcubus_site, null);

        ImageView iv_site_img = (ImageView) view_detail.findViewById(R.id.iv_site_img);
        TextView tv_site_name = (TextView) view_detail.findViewById(R.id.tv_site_name);

        if (mAMap.getCameraPosition().zoom >= 11 && !isInfoMarker) {
            tv_site_name.setText(item.site_name);
            tv_site_name.setVisibility(View.VISIBLE);

            if (GlobalData.getInstance().getDisplayMode()) {
                tv_site_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                tv_site_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

        } else {
            tv_site_name.setVisibility(View.GONE);
        }

        iv_site_img.setImageResource(iconId);

        // An unspecified measure lets the layout take its natural size; layout() then fixes that
        // size so draw() has bounds to paint into.
        view_detail.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view_detail.layout(0, 0, view_detail.getMeasuredWidth(), view_detail.getMeasuredHeight());

        // The bitmap matches the measured size exactly; ARGB_8888 keeps the transparent areas
        // around the icon.
        Bitmap bitmap = Bitmap.createBitmap(view_detail.getMeasuredWidth(), view_detail.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view_detail.draw(canvas);

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Sets the location style, info windows, gestures and listeners; it must run after mAMap is
     * assigned and before markers are added.
     */
    private void initMap() {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_dingwei));
        myLocationStyle.strokeColor(Color.argb(45, 25, 160, 240));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.myLocationType(1);

        mAMap.setInfoWindowAdapter(this);
        // Several info windows may be open at once, so the boarding and drop-off bubbles can show
        // together.
        mAMap.enableMultipleInfowindow(true);

        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        mAMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

            }
        });

        // A marker tap shows its bubble and applies the tap as a list selection; returning true
        // consumes the event. The tag is cast without a type check, so every tagged marker must
        // carry a SiteResult.
        mAMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                if (marker.getTag() != null) {
                    SiteResult siteResult = (SiteResult) marker.getTag();
                    markerSiteSelected(siteResult);
                }
                return true;
            }
        });

        // After each camera move every marker icon is redrawn with isInfoMarker false, so names
        // appear at zoom 11 or more and disappear below it.
        mAMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                if (siteMarkerList != null && siteMarkerList.size() > 0) {
                    // The index counts every marker, tagged or not, so the start and end icons
                    // match the order used in addSiteMarker.
                    int i = 0;
                    for (Marker marker : siteMarkerList) {
                        if (marker.getTag() != null && marker.getTag() instanceof SiteResult) {
                            SiteResult siteResult = (SiteResult) marker.getTag();

                            int iconId;
                            if (i == 0) {// 始发站
                                iconId = R.mipmap.icon_tcubus_site_start_subsection;
                            } else if (i == siteMarkerList.size() - 1) {// 终点站
                                iconId = R.mipmap.icon_tcubus_site_end_subsection;
                            } else {// 途经站点
                                iconId = R.mipmap.icon_tcubus_site_point_subsection;
                            }

                            BitmapDescriptor bitmapDescriptor = convertViewToBitmapDescriptor(TcuBusTripSiteSelectedActivity.this, siteResult, false, iconId);
                            if (bitmapDescriptor != null) {
                                marker.setIcon(bitmapDescriptor);
                            }
                        }
                        i += 1;
                    }
                }
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }
        });


        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.setMyLocationEnabled(true);
    }

    /**
     * The trajectory is a list of "longitude,latitude" pairs joined by semicolons:
     * "113.2,23.1;113.3,23.2" gives two points. The old line is removed before any check, and a
     * parse failure is caught, so bad or empty input leaves no line on the map.
     */
    private void drawLine(String line) {
        try {
            if (drawLineTrajectory != null) {
                drawLineTrajectory.remove();
            }

            if (TextUtils.isEmpty(line)) return;

            List<LatLng> latLngList = new ArrayList<>();
            if (!TextUtils.isEmpty(line)) {
                String[] arryLine = line.split(";");
                for (int i = 0; i < arryLine.length; i++) {
                    String s = arryLine[i];
                    String[] sLatLngs = s.split(",");
                    LatLng latLng = new LatLng(Double.parseDouble(sLatLngs[1]), Double.parseDouble(sLatLngs[0]));
                    latLngList.add(latLng);
                }
            }

            // Style: line caps, width 15 and direction arrows repeated every 130 units using the
            // arrow texture.
            PolylineOptions polylineOptions = new PolylineOptions()
                    .addAll(latLngList)
                    .lineCap(true)
                    .color(Color.parseColor("#01A928"))
                    .width(15)
                    .arrow(true)
                    .arrowSpacing(130)
                    .arrowTexture(BitmapDescriptorFactory.fromResource(R.mipmap.icon_tcubus_line_path_arrow));

            drawLineTrajectory = mAMap.addPolyline(polylineOptions);
        } catch (Exception e) {
        }
    }

    /**
     * Animates to the point keeping the current zoom, with tilt and bearing reset to 0; a null
     * point is ignored.
     */
    private void moveCurrentLocation(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, mAMap.getCameraPosition().zoom, 0f, 0f));

        mAMap.animateCamera(cameraUpdate);
    }

    /**
     * MapView needs the activity's resume, pause and destroy forwarded so the map stays in step
     * with the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the booking flow before destroying the map view, pairing the call in
        // initLoad.
        RoundTripBookingHolder.unregisterFlowActivity(this);
        mMapView.onDestroy();
    }

    /**
     * Builds the marker bubble. The chosen boarding site and any other boarding site get the
     * layout with a navigation link that opens TcuBusSiteNavActivity for that site; non-boarding
     * sites get a plain drop-off label. Markers without a SiteResult tag return null.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        if (marker.getTag() == null || !(marker.getTag() instanceof SiteResult)) {
            return null;
        }

        View view;
        final SiteResult bean = (SiteResult) marker.getTag();
        // The chosen-boarding branch matches by site_id first, so the chosen stop always gets the
        // boarding label and link even if its site_type differs.
        if (selectedOnSite != null) {// 已经选择上车站点
            if (bean.site_id.equals(selectedOnSite.site_id)) {
                if (GlobalData.getInstance().getDisplayMode()) {
                    view = View.inflate(this, R.layout.tcubus_map_site_type_on_care_mode, null);
                } else {
                    view = View.inflate(this, R.layout.tcubus_map_site_type_on, null);
                }

                TextView tv = ((TextView) view.findViewById(R.id.tv_site_name));

                LinearLayout ll_nav_info = (LinearLayout) view.findViewById(R.id.ll_nav_info);

                ll_nav_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(TcuBusTripSiteSelectedActivity.this, TcuBusSiteNavActivity.class);
                        intent.putExtra("mSiteResult", bean);
                        startActivity(intent);
                    }

                });
                tv.setText("上车站点");
            } else {
                if (bean.site_type == 1) {
                    if (GlobalData.getInstance().getDisplayMode()) {
                        view = View.inflate(this, R.layout.tcubus_map_site_type_on_care_mode, null);
                    } else {
                        view = View.inflate(this, R.layout.tcubus_map_site_type_on, null);
                    }

                    TextView tv = ((TextView) view.findViewById(R.id.tv_site_name));

                    LinearLayout ll_nav_info = (LinearLayout) view.findViewById(R.id.ll_nav_info);

                    ll_nav_info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(TcuBusTripSiteSelectedActivity.this, TcuBusSiteNavActivity.class);
                            intent.putExtra("mSiteResult", bean);
                            startActivity(intent);
                        }

                    });
                    tv.setText("上车站点");
                } else {
                    if (GlobalData.getInstance().getDisplayMode()) {
                        view = View.inflate(this, R.layout.tcubus_map_site_type_care_mode, null);
                    } else {
                        view = View.inflate(this, R.layout.tcubus_map_site_type, null);
                    }
                    TextView tv = ((TextView) view.findViewById(R.id.tv_site_name));
                    tv.setText("下车站点");
                }
            }
        } else {// 没有选择上车站点
            if (bean.site_type == 1) {// 上车站点
                if (GlobalData.getInstance().getDisplayMode()) {
                    view = View.inflate(this, R.layout.tcubus_map_site_type_on_care_mode, null);
                } else {
                    view = View.inflate(this, R.layout.tcubus_map_site_type_on, null);
                }
                TextView tv = ((TextView) view.findViewById(R.id.tv_site_name));

                LinearLayout ll_nav_info = (LinearLayout) view.findViewById(R.id.ll_nav_info);

                ll_nav_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(TcuBusTripSiteSelectedActivity.this, TcuBusSiteNavActivity.class);
                        intent.putExtra("mSiteResult", bean);
                        startActivity(intent);
                    }

                });
                tv.setText("上车站点");
            } else {
                if (GlobalData.getInstance().getDisplayMode()) {
                    view = View.inflate(this, R.layout.tcubus_map_site_type_care_mode, null);
                } else {
                    view = View.inflate(this, R.layout.tcubus_map_site_type, null);
                }
                TextView tv = ((TextView) view.findViewById(R.id.tv_site_name));
                tv.setText("下车站点");
            }
        }
        return view;
    }

    /**
     * Returns null; every bubble's view comes from getInfoWindow.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    /**
     * Requests the class info; on success the full site list drives the markers, the first list
     * build, the route line and an optional order preload.
     */
    private void getClassInfo(String classesId) {
        new TcuBusCarTask(TcuBusTripSiteSelectedActivity.class.getSimpleName()).getClassInfo(classesId, GlobalData.getInstance().getUserId(), 1, new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onFinish(int requestCode) {
                super.onFinish(requestCode);

            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestCode) {
                // A null response returns before the order preload, so neither order id extra is
                // used in that case.
                if (response == null) return;

                mClassesInfoResult = response.getResult();

                // Markers and lists are built only for a non-empty site list; an empty list leaves
                // the site panel hidden.
                if (mClassesInfoResult != null && mClassesInfoResult.site_list != null && mClassesInfoResult.site_list.size() > 0) {
                    // Markers get the unfiltered list, so every site appears on the map even when
                    // the list below is filtered.
                    addSiteMarker(mClassesInfoResult.site_list);
                    List<SiteResult> selectedSiteList = new ArrayList<>();
                    for (SiteResult siteResult : mClassesInfoResult.site_list) {
                        // With a boarding pick and inventory_model 2, only boarding rows go into
                        // the list; with a pick and any other model every site is added. Without a
                        // pick only site_type 1 and 2 are listed.
                        if (selectedOnSite != null) {// 已经选择上车站点
                            if (mClassesInfoResult.inventory_model == 2) {
                                if (siteResult.site_type != 1) continue; // 只显示上车站点
                            }
                            selectedSiteList.add(siteResult);
                        } else {
                            if (siteResult.site_type == 1 || siteResult.site_type == 2) {// 只显示上车站点、下车站点
                                selectedSiteList.add(siteResult);
                            }
                        }
                    }


                    addSiteLayout(selectedSiteList, mClassesInfoResult.inventory_model);

                    if (!TextUtils.isEmpty(mClassesInfoResult.line_trajectory)) {
                        drawLine(mClassesInfoResult.line_trajectory);
                    }

                    ll_site_layout.setVisibility(View.VISIBLE);
                }

                // 获取订单信息：重购或从订单进入选择站点
                String rebook_order_id = getIntent().getStringExtra("rebook_order_id");
                // A rebook_order_id extra wins over mOrderId; at most one order is fetched.
                if (rebook_order_id != null) {
                    getOrderInfo(rebook_order_id);
                } else {
                    String orderId = getIntent().getStringExtra("mOrderId");
                    if (orderId != null) {
                        getOrderInfo(orderId);
                    }
                }
            }
        });
    }

    /*
        获取下车站列表
        @param siteId 上车站点ID
     */
    private void getArriveSiteInfo(String classesId, String siteId) {
        // Cleared before the request so drop-off marker taps can't match sites from the previous
        // boarding stop while this one loads.
        endSiteList.clear();
        new TcuBusCarTask(TcuBusTripSiteSelectedActivity.class.getSimpleName()).getArriveSiteInfo(classesId, siteId, null, new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onFinish(int requestCode) {
                super.onFinish(requestCode);

            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestCode) {
                if (response == null) return;

                ClassesInfoResult mClassesInfoResult = response.getResult();
                if (mClassesInfoResult != null && mClassesInfoResult.site_list != null && mClassesInfoResult.site_list.size() > 0) {
                    // The list rebuild is posted to the UI thread because it touches views from
                    // the response callback.
                    runOnUiThread(() -> {
                        resetArriveSiteList(mClassesInfoResult.site_list);
                    });
                }
            }
        });
    }

    /**
     * Finds the boarding row with the same site_id and reports whether it has a click listener,
     * which addSiteLayout attaches only to sellable rows. A site with no row returns false.
     */
    private boolean isOnSiteRowSellable(SiteResult siteResult) {
        for (int i = 0; i < ll_site_item_on_selected.getChildCount(); i++) {
            LinearLayout ll_site_item = (LinearLayout) ll_site_item_on_selected.getChildAt(i).findViewById(R.id.ll_site_item);
            if (ll_site_item != null && ll_site_item.getTag() instanceof SiteResult
                    && ((SiteResult) ll_site_item.getTag()).site_id.equals(siteResult.site_id)) {
                return ll_site_item.hasOnClickListeners();
            }
        }
        return false;
    }

    /**
     * Marker-tap version of the row taps. A boarding marker moves the pick and clears the
     * drop-off, like a boarding row tap; a drop-off marker only selects a site found in
     * endSiteList.
     */
    private void markerSiteSelected(SiteResult siteResult) {
        if (siteResult.site_type == 1) {// 上车
            // Non-sellable or unlisted boarding sites are ignored, though the marker's bubble is
            // already shown by the click listener.
            if (!isOnSiteRowSellable(siteResult)) return;
            if (selectedOnSiteLayoutTemp != null) {
                selectedOnSiteLayoutTemp.setBackground(null);
                ImageView checkedView = (ImageView) selectedOnSiteLayoutTemp.findViewById(R.id.iv_checked);
                if (checkedView != null) {
                    checkedView.setImageResource(R.mipmap.chk_no_selected);
                }
                TextView siteImgView = (TextView) selectedOnSiteLayoutTemp.findViewById(R.id.tv_site_img);
                selectedOnSiteLayoutTemp = null;
            }

            // The pick is the marker's tag; rows and markers are built from the same site list, so
            // both refer to the same object.
            selectedOnSite = siteResult;
            moveToSite(selectedOnSite);

            // Finds the matching row by site_id to move the highlight there and record it as the
            // highlighted row.
            int itemCount = ll_site_item_on_selected.getChildCount();
            if (itemCount > 0) {
                for (int i = 0; i < itemCount; i++) {
                    View itemView = ll_site_item_on_selected.getChildAt(i);
                    LinearLayout ll_site_item = (LinearLayout) itemView.findViewById(R.id.ll_site_item);

                    if (ll_site_item == null || ll_site_item.getTag() == null || !(ll_site_item.getTag() instanceof SiteResult)) {
                        continue;
                    }

                    SiteResult siteResultTemp = (SiteResult) ll_site_item.getTag();
                    if (siteResultTemp.site_id.equals(siteResult.site_id)) {
                        ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                        ImageView iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
                        iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                        ll_site_item.setTag(siteResult);
                        selectedOnSiteLayoutTemp = ll_site_item;
                        break;
                    }
                }
            }

            ll_selected_onSite_tips.setVisibility(View.GONE);
            tv_on_selectedprompt.setVisibility(View.VISIBLE);
            isExpandOnSite = false;
            foldOrExpandSite(GET_ON);

            // As in the row tap, a new boarding stop clears the drop-off pick and expands that
            // list before the new arrival request.
            if (selectedEndSiteLayoutTemp != null) {
                selectedEndSiteLayoutTemp.setBackground(null);
                ImageView endCheckedView = (ImageView) selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                if (endCheckedView != null) {
                    endCheckedView.setImageResource(R.mipmap.chk_no_selected);
                }
            }
            selectedEndSite = null;
            isExpandEndSite = true;
            foldOrExpandSite(GET_OFF);

            // 获取【选择终点站】的站点信息
            getArriveSiteInfo(mClassesId, siteResult.site_id);

        } else {// 下车
            // The old drop-off highlight is removed first, but selectedEndSiteLayoutTemp is kept
            // in case the tap does not match.
            if (selectedEndSiteLayoutTemp != null) {
                selectedEndSiteLayoutTemp.setBackground(null);
                ImageView checkedView = (ImageView) selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                if (checkedView != null) {
                    checkedView.setImageResource(R.mipmap.chk_no_selected);
                }
                TextView siteImgView = (TextView) selectedEndSiteLayoutTemp.findViewById(R.id.tv_site_img);
            }

            boolean isFind = false;

            // The pick is replaced only by an entry from the arrival response, so the stored
            // object carries that response's seat and price fields.
            if (endSiteList != null && endSiteList.size() > 0) {
                for (SiteResult site : endSiteList) {
                    if (site.site_id.equals(siteResult.site_id)) {//找到了
                        selectedEndSite = site;
                        isFind = true;
                        break;
                    }
                }
            }

            moveToSite(siteResult);

            // When the tapped site is not in endSiteList, the previous pick stays and its row is
            // highlighted again, undoing the clear above.
            if (!isFind && selectedEndSite != null && selectedEndSiteLayoutTemp != null) {
                selectedEndSiteLayoutTemp.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                ImageView checkedView = (ImageView) selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                if (checkedView != null) {
                    checkedView.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                }
            }

            int itemCount = ll_site_item_off_selected.getChildCount();

            // The list highlight and fold change apply only when the tapped site was found.
            if (itemCount > 0 && isFind) {// 在列表中才去点亮
                for (int i = 0; i < itemCount; i++) {
                    View itemView = ll_site_item_off_selected.getChildAt(i);
                    LinearLayout ll_site_item = (LinearLayout) itemView.findViewById(R.id.ll_site_item);
                    if (ll_site_item == null || ll_site_item.getTag() == null || !(ll_site_item.getTag() instanceof SiteResult)) {
                        continue;
                    }

                    SiteResult siteResultTemp = (SiteResult) ll_site_item.getTag();
                    if (siteResultTemp.site_id.equals(siteResult.site_id)) {
                        ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                        ImageView iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
                        iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                        ll_site_item.setTag(siteResult);
                        selectedEndSiteLayoutTemp = ll_site_item;
                        break;
                    }
                }

                ll_selected_offSite_tips.setVisibility(View.GONE);
                tv_off_selectedprompt.setVisibility(View.VISIBLE);
                isExpandEndSite = false;
                foldOrExpandSite(GET_OFF);
            }
        }
        // Runs for both branches, so bubbles and button reflect the outcome even when nothing
        // changed.
        checkSiteSelected();
    }

    /**
     * 重置下车站点列表
     */
    private void resetArriveSiteList(List<SiteResult> selectedSiteList) {
        // Rebuilds the drop-off rows from the arrival response, with seat counts and prices. An
        // empty or null list leaves the current rows as they are.
        if (selectedSiteList != null && selectedSiteList.size() != 0) {


            // Appends to endSiteList; getArriveSiteInfo clears it before each request, so it holds
            // one response at a time.
            endSiteList.addAll(selectedSiteList);

            ll_site_item_off_selected.removeAllViews();

            for (int i = 0; i < selectedSiteList.size(); i++) {
                SiteResult siteResult = selectedSiteList.get(i);
                View itemView = LayoutInflater.from(this).inflate(R.layout.include_tcubus_selected_site_name, null);
                LinearLayout ll_site_item = (LinearLayout) itemView.findViewById(R.id.ll_site_item);
                ll_site_item.setTag(siteResult);

                TextView tvSiteImg = (TextView) itemView.findViewById(R.id.tv_site_img);
                TextView tvSiteName = (TextView) itemView.findViewById(R.id.tv_site_name);
                TextView tvSiteTime = (TextView) itemView.findViewById(R.id.tv_site_time);

                ImageView iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);

                LinearLayout sellNumPriceLayout = (LinearLayout) itemView.findViewById(R.id.ll_sell_num_price);

                TextView tvSellNum = (TextView) itemView.findViewById(R.id.tv_sell_num);
                // The remaining seat count is shown before the rows are filtered; the preselect
                // rules below also need sell_num above 0.
                tvSellNum.setText("余 " + siteResult.sell_num);
                tvSellNum.setVisibility(View.VISIBLE);

                TextView tvAdultPrice = (TextView) itemView.findViewById(R.id.tv_adult_price);
                // An empty price hides the price view instead of showing a bare currency sign.
                if (!TextUtils.isEmpty(siteResult.adult_price)) {
                    tvAdultPrice.setText("¥" + siteResult.adult_price + "/人");
                } else {
                    tvAdultPrice.setVisibility(View.GONE);
                }
                sellNumPriceLayout.setVisibility(View.VISIBLE);


                if (GlobalData.getInstance().getDisplayMode()) {
                    tvSiteName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }

                if (siteResult.site_type == 1) {// 上车
                    tvSiteImg.setText("上");
                    tvSiteImg.setBackgroundResource(R.drawable.rounded_site_on_bg);
                    tvSiteImg.setVisibility(View.VISIBLE);
                } else {// 下车
                    tvSiteImg.setText("下");
                    tvSiteImg.setBackgroundResource(R.drawable.rounded_site_getoff_bg);
                    tvSiteImg.setVisibility(View.VISIBLE);
                }

                if (GlobalData.getInstance().getDisplayMode()) {
                    tvSiteImg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

                //站点是否可售：1可售
                if (siteResult.buy_status == 1) {
                    ll_site_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectedEndSite != null && selectedEndSite.site_id.equals(siteResult.site_id) && selectedEndSiteLayoutTemp != null) {
                                selectedEndSiteLayoutTemp.setBackground(null);
                                ImageView checkedView = (ImageView) selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                                if (checkedView != null) {
                                    checkedView.setImageResource(R.mipmap.chk_no_selected);
                                }
                                TextView siteImgView = (TextView) selectedEndSiteLayoutTemp.findViewById(R.id.tv_site_img);

                                ll_selected_offSite_tips.setVisibility(View.VISIBLE);
                                tv_off_selectedprompt.setVisibility(View.GONE);
                                isExpandEndSite = true;
                                foldOrExpandSite(GET_OFF);

                                selectedEndSite = null;
                                selectedEndSiteLayoutTemp = null;
                            } else {
                                if (selectedEndSiteLayoutTemp != null) {
                                    selectedEndSiteLayoutTemp.setBackground(null);
                                    ImageView checkedView = (ImageView) selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                                    if (checkedView != null) {
                                        checkedView.setImageResource(R.mipmap.chk_no_selected);
                                    }
                                    TextView siteImgView = (TextView) selectedEndSiteLayoutTemp.findViewById(R.id.tv_site_img);
                                }

                                selectedEndSite = siteResult;

                                moveToSite(selectedEndSite);

                                ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                                iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                                ll_site_item.setTag(siteResult);
                                selectedEndSiteLayoutTemp = ll_site_item;

                                ll_selected_offSite_tips.setVisibility(View.GONE);
                                tv_off_selectedprompt.setVisibility(View.VISIBLE);
                                isExpandEndSite = false;
                                foldOrExpandSite(GET_OFF);
                            }

                            checkSiteSelected();
                        }
                    });
                    iv_checked.setImageResource(R.mipmap.chk_no_selected);
                } else {
                    tvSiteName.setTextColor(Color.parseColor("#C5C8CB"));
                    tvSiteTime.setTextColor(Color.parseColor("#C5C8CB"));
                    iv_checked.setImageResource(R.mipmap.chk_no_selected_disable);
                }

                ll_site_item.setBackground(null);

                tvSiteName.setText(siteResult.site_name);
                tvSiteTime.setText(siteResult.site_time);
                // Times are hidden in this list, unlike the boarding rows in addSiteLayout.
                tvSiteTime.setVisibility(View.GONE);

                // Preselect order: the order's drop-off first, then the current pick, then the
                // server default when neither exists. Each needs buy_status 1 and sell_num above
                // 0. orderEndSite carries only a site_id, so the match is by id and the row's full
                // object replaces it as the pick.
                if (orderEndSite != null && orderEndSite.site_id.equals(siteResult.site_id)) {
                    if (siteResult.buy_status == 1 && siteResult.sell_num > 0) {
                        ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                        iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);

                        ll_selected_offSite_tips.setVisibility(View.GONE);
                        tv_off_selectedprompt.setVisibility(View.VISIBLE);

                        selectedEndSiteLayoutTemp = ll_site_item;
                        selectedEndSite = siteResult;
                    }
                } else if (selectedEndSite != null && selectedEndSite.site_id.equals(siteResult.site_id)) {
                    if (siteResult.buy_status == 1 && siteResult.sell_num > 0) {
                        ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                        iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);

                        ll_selected_offSite_tips.setVisibility(View.GONE);
                        tv_off_selectedprompt.setVisibility(View.VISIBLE);

                        selectedEndSiteLayoutTemp = ll_site_item;
                    }
                } else if (selectedEndSite == null && orderEndSite == null && siteResult.is_default_choose == 1 && siteResult.buy_status == 1 && siteResult.sell_num > 0) {// 默认下车站点
                    ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                    iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);

                    ll_selected_offSite_tips.setVisibility(View.GONE);
                    tv_off_selectedprompt.setVisibility(View.VISIBLE);

                    selectedEndSiteLayoutTemp = ll_site_item;
                    selectedEndSite = siteResult;
                }

                ll_site_item_off_selected.addView(itemView);
            }

            // Drops the drop-off pick if the new list lacks its site_id. Example: drop-off C was
            // chosen, then a new boarding stop returns drop-offs D and E; C is not found, so the
            // pick and its highlight are cleared and the prompt shown again.
            boolean isSiteInList = false;
            for (SiteResult siteResult : selectedSiteList) {
                if (selectedEndSite != null && selectedEndSite.site_id.equals(siteResult.site_id)) {
                    isSiteInList = true;
                    break;
                }
            }
            if (!isSiteInList) {// 选中的下车站点不在列表中---清空选中的下车
                if (selectedEndSiteLayoutTemp != null) {
                    selectedEndSiteLayoutTemp.setBackground(null);
                }
                selectedEndSiteLayoutTemp = null;
                selectedEndSite = null;


                ll_selected_offSite_tips.setVisibility(View.VISIBLE);
                tv_off_selectedprompt.setVisibility(View.GONE);
            }

            // The button and bubbles are refreshed after the pick may have been set or cleared
            // above.
            checkSiteSelected();

            tv_off_expand.setVisibility(View.GONE);
        }
    }

    private boolean isSiteInList(List<SiteResult> selectedSiteList) {
        if (selectedEndSite != null) {
            for (SiteResult siteResult : selectedSiteList) {
                if (selectedEndSite.site_id.equals(siteResult.site_id)) {
                    return true;
                }
            }
        } else {
            if (orderEndSite != null) {
                for (SiteResult siteResult : selectedSiteList) {
                    if (orderEndSite.site_id.equals(siteResult.site_id)) {
                        selectedEndSite = siteResult;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sites taken from an existing order; initOrderInfo fills them, and resetArriveSiteList reads
     * orderEndSite to preselect the drop-off.
     */
    SiteResult orderStartSite = null;
    SiteResult orderEndSite = null;

    /**
     * Fetches the order with a progress dialog around the call; onError does nothing, so a failure
     * leaves the current picks unchanged.
     */
    private void getOrderInfo(String orderId) {
        new TcuBusCarTask(TcuBusTripSiteSelectedActivity.class.getSimpleName()).getInterCityOrderInfo(orderId, 1,
                new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
                    @Override
                    public void onStart(int requestCode) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int requestCode) {

                        InterCityCarOrdersInfoResult orderInfoResult = response.getResult();

                        initOrderInfo(orderInfoResult);
                    }

                    @Override
                    public void onError(ResponseException e, int requestCode) {

                    }
                });
    }

    /**
     * Maps the order's stored stops onto this class: the boarding stop must be a sellable boarding
     * site in the class list, and the drop-off is kept as a stub with only its id until the
     * arrival list confirms it.
     */
    private void initOrderInfo(InterCityCarOrdersInfoResult orderResult) {

        if (orderResult == null) return;

        // Needs the class info, which is set in getClassInfo's success callback before this
        // request is started from there.
        if (orderResult.address_info != null && this.mClassesInfoResult != null && this.mClassesInfoResult.site_list != null && this.mClassesInfoResult.site_list.size() > 0) {

            for (SiteResult siteResult : this.mClassesInfoResult.site_list) {
                if (siteResult.buy_status == 1 && siteResult.site_type == 1) {// 上车
                    if (siteResult.site_id.equals(orderResult.address_info.get_on_site_id)) {
                        orderStartSite = siteResult;
                        break;
                    }
                }
            }

            // Created whenever address_info exists, even if no boarding site matched; it only
            // preselects once a later arrival response contains the same id.
            orderEndSite = new SiteResult();
            orderEndSite.site_id = orderResult.address_info.get_down_site_id;
        }

        // Highlights the order's boarding row, moves the camera and requests its arrival sites,
        // whose response then applies orderEndSite.
        int itemCount = ll_site_item_on_selected.getChildCount();
        if (itemCount > 0 && orderStartSite != null) {
            for (int i = 0; i < itemCount; i++) {
                View itemView = ll_site_item_on_selected.getChildAt(i);
                if (itemView == null) continue;

                LinearLayout ll_site_item = (LinearLayout) itemView.findViewById(R.id.ll_site_item);
                if (ll_site_item.getTag() != null && ll_site_item.getTag() instanceof SiteResult) {
                    SiteResult siteResultTemp = (SiteResult) ll_site_item.getTag();

                    // The row must still be sellable; otherwise the order's boarding stop is not
                    // selected and no arrival request is made.
                    if (siteResultTemp.site_id.equals(orderStartSite.site_id) && siteResultTemp.buy_status == 1) {
                        // 取消之前选中的上车站点
                        if (selectedOnSiteLayoutTemp != null) {
                            selectedOnSiteLayoutTemp.setBackground(null);
                            ImageView checkedView = (ImageView) selectedOnSiteLayoutTemp.findViewById(R.id.iv_checked);
                            if (checkedView != null) {
                                checkedView.setImageResource(R.mipmap.chk_no_selected);
                            }
                        }

                        // 选中图标
                        ImageView checkedView = (ImageView) ll_site_item.findViewById(R.id.iv_checked);
                        if (checkedView != null) {
                            checkedView.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                        }

                        selectedOnSite = siteResultTemp;
                        moveToSite(selectedOnSite);

                        ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                        selectedOnSiteLayoutTemp = ll_site_item;

                        ll_selected_onSite_tips.setVisibility(View.GONE);
                        tv_on_selectedprompt.setVisibility(View.VISIBLE);
                        isExpandOnSite = false;
                        foldOrExpandSite(GET_ON);

                        getArriveSiteInfo(mClassesId, orderStartSite.site_id);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 重置下车站点列表
     */
    private void resetArriveSiteList2(List<SiteResult> selectedSiteList) {
        // Called when the boarding pick is cleared: the drop-off list is rebuilt from every
        // non-boarding site in the full class list, with seat counts hidden.
        if (selectedSiteList != null && selectedSiteList.size() != 0) {

            ll_site_item_off_selected.removeAllViews();

            for (int i = 0; i < selectedSiteList.size(); i++) {
                SiteResult siteResult = selectedSiteList.get(i);
                // Sets buy_status to 0 on every site, boarding ones included, and these objects
                // are shared with the class list, the markers and the boarding rows' tags; the
                // boarding tap handler sets it back to 1 for the site it picks.
                siteResult.buy_status = 0;
                if (siteResult.site_type != 1) {
                    View itemView = LayoutInflater.from(this).inflate(R.layout.include_tcubus_selected_site_name, null);
                    LinearLayout ll_site_item = (LinearLayout) itemView.findViewById(R.id.ll_site_item);
                    ll_site_item.setTag(siteResult);

                    TextView tvSiteImg = (TextView) itemView.findViewById(R.id.tv_site_img);
                    TextView tvSiteName = (TextView) itemView.findViewById(R.id.tv_site_name);
                    TextView tvSiteTime = (TextView) itemView.findViewById(R.id.tv_site_time);

                    ImageView iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);

                    LinearLayout sellNumPriceLayout = (LinearLayout) itemView.findViewById(R.id.ll_sell_num_price);

                    TextView tvSellNum = (TextView) itemView.findViewById(R.id.tv_sell_num);
                    tvSellNum.setText("余 " + siteResult.sell_num);
                    tvSellNum.setVisibility(View.GONE);

                    TextView tvAdultPrice = (TextView) itemView.findViewById(R.id.tv_adult_price);
                    if (!TextUtils.isEmpty(siteResult.adult_price)) {
                        tvAdultPrice.setText("¥" + siteResult.adult_price + "/人");
                    } else {
                        tvAdultPrice.setVisibility(View.GONE);
                    }
                    sellNumPriceLayout.setVisibility(View.VISIBLE);

                    if (GlobalData.getInstance().getDisplayMode()) {
                        tvSiteName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    }

                    tvSiteImg.setText("下");
                    tvSiteImg.setBackgroundResource(R.drawable.rounded_site_getoff_bg);
                    tvSiteImg.setVisibility(View.VISIBLE);

                    if (GlobalData.getInstance().getDisplayMode()) {
                        tvSiteImg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }

                    //站点是否可售：1可售
                    if (siteResult.buy_status == 1) {
                        ll_site_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (selectedEndSite != null && selectedEndSite.site_id.equals(siteResult.site_id) && selectedEndSiteLayoutTemp != null) {
                                    selectedEndSiteLayoutTemp.setBackground(null);
                                    ImageView checkedView = (ImageView) selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                                    if (checkedView != null) {
                                        checkedView.setImageResource(R.mipmap.chk_no_selected);
                                    }
                                    TextView siteImgView = (TextView) selectedEndSiteLayoutTemp.findViewById(R.id.tv_site_img);

                                    ll_selected_offSite_tips.setVisibility(View.VISIBLE);
                                    tv_off_selectedprompt.setVisibility(View.GONE);
                                    isExpandEndSite = true;
                                    foldOrExpandSite(GET_OFF);

                                    selectedEndSite = null;
                                    selectedEndSiteLayoutTemp = null;
                                } else {
                                    if (selectedEndSiteLayoutTemp != null) {
                                        selectedEndSiteLayoutTemp.setBackground(null);
                                        ImageView checkedView = (ImageView) selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                                        if (checkedView != null) {
                                            checkedView.setImageResource(R.mipmap.chk_no_selected);
                                        }
                                        TextView siteImgView = (TextView) selectedEndSiteLayoutTemp.findViewById(R.id.tv_site_img);
                                    }

                                    selectedEndSite = siteResult;

                                    moveToSite(selectedEndSite);

                                    ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                                    iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                                    ll_site_item.setTag(siteResult);
                                    selectedEndSiteLayoutTemp = ll_site_item;

                                    ll_selected_offSite_tips.setVisibility(View.GONE);
                                    tv_off_selectedprompt.setVisibility(View.VISIBLE);
                                    isExpandEndSite = false;
                                    foldOrExpandSite(GET_OFF);
                                }

                                checkSiteSelected();
                            }
                        });
                        iv_checked.setImageResource(R.mipmap.chk_no_selected);
                    } else {
                        tvSiteName.setTextColor(Color.parseColor("#C5C8CB"));
                        tvSiteTime.setTextColor(Color.parseColor("#C5C8CB"));
                        iv_checked.setImageResource(R.mipmap.chk_no_selected_disable);
                    }

                    ll_site_item.setBackground(null);

                    tvSiteName.setText(siteResult.site_name);
                    tvSiteTime.setText(siteResult.site_time);
                    tvSiteTime.setVisibility(View.GONE);

                    // Logs each drop-off site's default flag as the row is added.
                    CmLog.e("站点", "====下车站点======" + siteResult.is_default_choose);

                    ll_site_item_off_selected.addView(itemView);
                }
            }


        }
    }

}
