/*
 * Lets the user pick one boarding stop and one alighting stop on a single scheduled class, shown
 * both as a list and as map markers. On start it reads the class id and any preselected stops from
 * the launching intent and requests the class's stops. It then adds markers, draws the route and
 * fills the boarding list. Choosing a boarding stop (by tap, by default, or from an existing
 * order) starts a second request whose reply rebuilds the alighting list. The shared fields
 * selectedOnSite and selectedEndSite, plus the row views that show them highlighted, are changed
 * by list taps, marker taps and reloads, and checkSiteSelected must run after each change to keep
 * info windows and the submit button in step.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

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
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.waitlist.WaitlistReservationActivity;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the map's info-window adapter, so every stop marker's bubble comes from
 * getInfoWindow below.
 */
public class SiteSelectedSubsectionActivity extends DefaultActivity implements TencentMap.InfoWindowAdapter {


    /**
     * Views are bound by ButterKnife from whichever layout getLayoutId returns, so both layout
     * variants must define every id bound here and in the click handler.
     */
    @BindView(R.id.mapView)
    MapView mMapView;

    @BindView(R.id.iv_site_filter_start)
    ImageView iv_site_filter_start;

    @BindView(R.id.iv_site_filter_end)
    ImageView iv_site_filter_end;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.ll_site_layout)
    LinearLayout ll_site_layout;

    @BindView(R.id.ll_site_item_on)
    LinearLayout ll_site_item_on;

    @BindView(R.id.ll_site_item_off)
    LinearLayout ll_site_item_off;

    /**
     * Holds one inflated row per boarding stop. Each row's ll_site_item is tagged with its
     * SiteResult, and later code finds rows again by comparing that tag's site_id.
     */
    @BindView(R.id.ll_site_item_on_selected)
    LinearLayout ll_site_item_on_selected;

    /**
     * Holds the alighting rows. It is emptied and refilled by addSiteLayout, resetArriveSiteList
     * and resetArriveSiteList2, so references into it become stale after each reload.
     */
    @BindView(R.id.ll_site_item_off_selected)
    LinearLayout ll_site_item_off_selected;

    /**
     * Hint shown while no boarding stop is chosen; it and tv_on_selectedprompt are always switched
     * as an opposite pair.
     */
    @BindView(R.id.ll_selected_onSite_tips)
    LinearLayout ll_selected_onSite_tips;

    @BindView(R.id.tv_on_selectedprompt)
    TextView tv_on_selectedprompt;

    /**
     * Alighting counterpart of the boarding hint, switched together with tv_off_selectedprompt.
     */
    @BindView(R.id.ll_selected_offSite_tips)
    LinearLayout ll_selected_offSite_tips;

    @BindView(R.id.tv_off_selectedprompt)
    TextView tv_off_selectedprompt;

    @BindView(R.id.iv_site_filter_all)
    ImageView iv_site_filter_all;

    /**
     * Link that re-expands a folded list; foldOrExpandSite shows it only while the matching list
     * is folded.
     */
    @BindView(R.id.tv_on_expand)
    TextView tv_on_expand;

    @BindView(R.id.tv_off_expand)
    TextView tv_off_expand;

    /**
     * Capped at 500dp in initLoad so long stop lists scroll instead of covering the map.
     */
    @BindView(R.id.scrollView)
    MaxHeightScrollView scrollView;

    /**
     * Taken from mMapView in initLoad before any request is sent, because the request callbacks
     * add markers and move the camera through it.
     */
    private TencentMap mAMap;

    /**
     * Both come from intent extras and are only read through isStopSaleClasses.
     */
    private boolean isStopClasses;
    private boolean isSellOut;
    /**
     * When true, submit always goes to the waitlist reservation screen instead of order creation.
     */
    private boolean isWaiting = false;
    /**
     * True when the intent already carries waitlist class parameters, meaning another class is
     * being added to a waitlist; normal alighting selection is then blocked through
     * isNormalSiteSelectionDisabled.
     */
    private boolean isFromAddWaiting = false;
    String mClassesId;
    /**
     * Read from the intent with a default of 1, the same value the code uses for a boarding stop's
     * site_type.
     */
    private int getOnOrOffType = 1;

    /**
     * True shows every boarding row; false folds the list down to the selected row.
     * foldOrExpandSite reads it, so set it before calling.
     */
    private boolean isExpandOnSite = true;

    private boolean isExpandEndSite = true;

    /**
     * Markers currently on the map, in the same order as the class's site list, each tagged with
     * its SiteResult; that order decides which marker gets the start and end icons.
     */
    private List<Marker> siteMarkerList = new ArrayList<Marker>();

    /**
     * Positions of boarding stops, alighting stops and all stops, refilled by addSiteMarker and
     * used by the three filter buttons to frame the camera.
     */
    private List<LatLng> startSiteLatLngList = new ArrayList<LatLng>();

    private List<LatLng> endSiteLatLngList = new ArrayList<LatLng>();

    private List<LatLng> allSiteLatLngList = new ArrayList<LatLng>();

    private static final int GET_ON = 1;

    private static final int GET_OFF = 2;

    /**
     * Current boarding choice; may arrive preset from the intent under DATA_START_KEY and then
     * selects its matching row in addSiteLayout.
     */
    private SiteResult selectedOnSite;

    /**
     * Current alighting choice. While a waitlist choice is active it holds the waitlist stop,
     * which is what enables the submit button in that case.
     */
    private SiteResult selectedEndSite;

    /**
     * Latest arrival stops for the chosen boarding stop. markerSiteSelected checks taps on
     * alighting markers against it, so taps find nothing while it is empty.
     */
    private List<SiteResult> endSiteList = new ArrayList<>();

    /**
     * Route line now on the map, kept so drawLine can remove it before drawing another.
     */
    private Polyline drawLineTrajectory;

    /**
     * Row view currently highlighted as the boarding choice, kept so its highlight can be cleared
     * without searching the container. Null when nothing is highlighted.
     */
    private LinearLayout selectedOnSiteLayoutTemp;

    /**
     * Row view currently highlighted as the alighting choice; null while nothing is selected or
     * while the choice is a waitlist stop, which has no highlighted row.
     */
    private LinearLayout selectedEndSiteLayoutTemp;

    /**
     * Class details from the first request. Its site_list is reused to rebuild alighting rows
     * after the boarding stop is deselected, and to match an existing order's boarding stop.
     */
    private ClassesInfoResult mClassesInfoResult;
    /**
     * Stops taken from an existing order. orderEndSite only carries a site_id and is matched by id
     * whenever arrival rows are built, where it outranks the current and default choices.
     */
    SiteResult orderStartSite = null;
    SiteResult orderEndSite = null;
    /**
     * Waitlisted alighting stop and the button that chose it; both are null when no waitlist
     * choice is active.
     */
    private SiteResult selectedWaitListSite;
    private TextView selectedWaitListButton;
    /**
     * Mirrors the last value passed to setWaitListButtonSelected; submit reads it to route to the
     * waitlist screen.
     */
    private boolean isSelectedWaitList = false;


    private static final String DATA_KEY = "data.key";
    /**
     * Intent keys used both to receive preselected stops and to hand the chosen pair on to order
     * creation or back to the caller.
     */
    private static final String DATA_START_KEY = "data.start.key";
    private static final String DATA_ENd_KEY = "data.end.key";

    /**
     * In display (care) mode a larger layout is used; it must provide the same view ids because
     * the bindings above do not change.
     */
    @Override
    public int getLayoutId() {
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.actiity_tcubus_site_selected_care_mode;
        } else {
            return R.layout.actiity_tcubus_site_selected;
        }
    }

    /**
     * Reads all launch extras first, then prepares the map, and only then starts the class
     * request, since its reply relies on the map and on the preset stops.
     */
    @Override
    public void initLoad() {
        showNavTitleDefault("选择站点");

        // isWaiting forces waitlist submission; isFromAddWaiting is derived only from whether
        // earlier waitlist parameters were passed.
        isWaiting = getIntent().getBooleanExtra("isWaiting", false);
        isFromAddWaiting = getIntent().getSerializableExtra("waitlist.classes.params") != null;

        btn_submit.setBackground(GlobalData.getInstance().createSelectorDrawable(this));

        scrollView.setMaxHeight(DisplayUtil.dip2px(this, 500f));

        // A preset boarding stop changes which stops getClassInfo lists and which row
        // addSiteLayout highlights.
        if (getIntent().getSerializableExtra(DATA_START_KEY) != null) {
            selectedOnSite = (SiteResult) getIntent().getSerializableExtra(DATA_START_KEY);
        }

        // A preset alighting stop is kept as the current choice until an arrival reload finds it
        // missing or unbuyable.
        if (getIntent().getSerializableExtra(DATA_ENd_KEY) != null) {
            selectedEndSite = (SiteResult) getIntent().getSerializableExtra(DATA_ENd_KEY);
        }

        getOnOrOffType = getIntent().getIntExtra("data.site_type.key", 1);

        isStopClasses = getIntent().getBooleanExtra("is_stop_classes", false);
        isSellOut = getIntent().getBooleanExtra("is_sell_out", false);

        mAMap = mMapView.getMap();
        initMap();

        // The class id is reused by every later request and by submission, so it must be read
        // before getClassInfo.
        mClassesId = getIntent().getStringExtra("mClassesId");
        getClassInfo(mClassesId);

    }

    /**
     * True when the class is stopped or sold out. This blocks alighting selection and default
     * alighting choices, but boarding rows stay clickable in addSiteLayout.
     */
    private boolean isStopSaleClasses() {
        return isStopClasses || isSellOut;
    }

    /**
     * Only adding a class to an existing waitlist disables normal alighting selection; boarding
     * selection stays available.
     */
    private boolean isNormalSiteSelectionDisabled() {
        return isFromAddWaiting;
    }


    /**
     * Rebuilds both stop containers from the given list: site_type 1 rows go to the boarding
     * container, all others to the alighting container. It wires the tap handlers, applies a
     * preset or default boarding choice, and finally refreshes the button. inventoryModel is
     * passed in but the layout decisions here come from site data and flags.
     */
    private void addSiteLayout(List<SiteResult> list, int inventoryModel) {

        // Both containers are emptied first, so calling again replaces rows rather than appending.
        ll_site_item_on_selected.removeAllViews();
        ll_site_item_off_selected.removeAllViews();

        for (int position = 0; position < list.size(); position++) {
            SiteResult siteResult = list.get(position);
            View layout = LayoutInflater.from(this).inflate(R.layout.include_tcubus_selected_site_name, null);
            LinearLayout ll_site_item = layout.findViewById(R.id.ll_site_item);
            ll_site_item.setTag(siteResult);
            TextView tvSiteImg = layout.findViewById(R.id.tv_site_img);
            TextView tvSiteName = layout.findViewById(R.id.tv_site_name);
            TextView tvSiteTime = layout.findViewById(R.id.tv_site_time);
            ImageView iv_checked = layout.findViewById(R.id.iv_checked);

            // 适老化
            if (GlobalData.getInstance().getDisplayMode()) {
                tvSiteName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            }
            // site_type 1 is labelled as boarding; every other value is labelled as alighting.
            if (siteResult.site_type == 1) {
                tvSiteImg.setText("上");
                tvSiteImg.setBackgroundResource(R.drawable.rounded_site_on_bg);
                tvSiteImg.setVisibility(View.VISIBLE);
            } else {
                tvSiteImg.setText("下");
                tvSiteImg.setBackgroundResource(R.drawable.rounded_site_getoff_bg);
                tvSiteImg.setVisibility(View.VISIBLE);
            }
            // 适老化
            if (GlobalData.getInstance().getDisplayMode()) {
                tvSiteImg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }


            // A row is clickable only when buy_status is 1, and an alighting row additionally
            // needs normal selection enabled and the class on sale. Example: a sold-out class
            // still lets boarding rows with buy_status 1 be tapped, but none of its alighting
            // rows.
            if (siteResult.buy_status == 1
                    && (siteResult.site_type == 1
                    || (!isNormalSiteSelectionDisabled() && !isStopSaleClasses()))) {
                ll_site_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (siteResult.site_type == 1) {

                            // Tapping the row already selected deselects it. Because the alighting
                            // choice depends on the boarding stop, it is cleared as well and the
                            // list is unfolded.
                            if (selectedOnSite != null && selectedOnSite.site_id.equals(siteResult.site_id)
                                    && selectedOnSiteLayoutTemp != null) {
                                selectedOnSiteLayoutTemp.setBackground(null);
                                ImageView iv_checked = selectedOnSiteLayoutTemp.findViewById(R.id.iv_checked);
                                if (iv_checked != null) {
                                    iv_checked.setImageResource(R.mipmap.chk_no_selected);
                                }
                                TextView tvSiteImg = selectedOnSiteLayoutTemp.findViewById(R.id.tv_site_img);

                                selectedOnSite = null;
                                selectedOnSiteLayoutTemp = null;
                                ll_selected_onSite_tips.setVisibility(View.VISIBLE);
                                tv_on_selectedprompt.setVisibility(View.GONE);
                                isExpandOnSite = true;
                                foldOrExpandSite(GET_ON);

                                if (selectedEndSiteLayoutTemp != null) {
                                    selectedEndSiteLayoutTemp.setBackground(null);
                                    iv_checked = selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                                    if (iv_checked != null) {
                                        iv_checked.setImageResource(R.mipmap.chk_no_selected);
                                    }

                                    selectedEndSite = null;
                                    isExpandEndSite = true;
                                    foldOrExpandSite(GET_OFF);

                                    checkSiteSelected();
                                }


                                // 取消上车点后重置下车点列表
                                if (mClassesInfoResult != null) {
                                    resetArriveSiteList2(mClassesInfoResult.site_list);
                                }

                            } else {

                                // Choosing another boarding stop first clears the old row's
                                // highlight so only one boarding row is ever highlighted.
                                if (selectedOnSiteLayoutTemp != null) {
                                    selectedOnSiteLayoutTemp.setBackground(null);
                                    ImageView iv_checked = selectedOnSiteLayoutTemp.findViewById(R.id.iv_checked);
                                    if (iv_checked!= null)
                                { iv_checked.setImageResource(R.mipmap.chk_no_selected);}
                                    TextView tvSiteImg = selectedOnSiteLayoutTemp.findViewById(R.id.tv_site_img);
                                    selectedOnSiteLayoutTemp = null;
                                }

                                selectedOnSite = siteResult;
                                // The row is only clickable when buy_status is already 1, so this
                                // assignment keeps that value.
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

                                // Any alighting choice is dropped and its rows removed, because
                                // valid arrivals depend on the new boarding stop; rows return when
                                // getArriveSiteInfo replies.
                                if (selectedEndSiteLayoutTemp != null) {
                                    selectedEndSiteLayoutTemp.setBackground(null);
                                    ImageView iv_checked = selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                                    if (iv_checked != null) {
                                        iv_checked.setImageResource(R.mipmap.chk_no_selected);
                                    }
                                }
                                selectedEndSite = null;
                                isExpandEndSite = true;
                                foldOrExpandSite(GET_OFF);
                                ll_site_item_off_selected.removeAllViews();

                                // 刷新到达站点
                                getArriveSiteInfo(mClassesId, siteResult.site_id);
                            }
                            // Runs after either branch so info windows and the submit button
                            // reflect the new boarding state.
                            checkSiteSelected();
                        } else {

                            // Alighting taps here behave as a toggle: the selected row is
                            // deselected and the list unfolds, any other row becomes the single
                            // highlighted choice.
                            if (selectedEndSite != null && selectedEndSite.site_id.equals(siteResult.site_id)
                                    && selectedEndSiteLayoutTemp != null) {
                                selectedEndSiteLayoutTemp.setBackground(null);
                                ImageView iv_checked = selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                                if (iv_checked != null) {
                                    iv_checked.setImageResource(R.mipmap.chk_no_selected);
                                }
                                TextView tvSiteImg = selectedEndSiteLayoutTemp.findViewById(R.id.tv_site_img);

                                ll_selected_offSite_tips.setVisibility(View.VISIBLE);
                                tv_off_selectedprompt.setVisibility(View.GONE);
                                isExpandEndSite = true;
                                foldOrExpandSite(GET_OFF);

                                selectedEndSite = null;
                                selectedEndSiteLayoutTemp = null;
                            } else {

                                if (selectedEndSiteLayoutTemp != null) {
                                    selectedEndSiteLayoutTemp.setBackground(null);
                                    ImageView iv_checked = selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                                    if (iv_checked != null) {
                                        iv_checked.setImageResource(R.mipmap.chk_no_selected);
                                    }
                                    TextView tvSiteImg = selectedEndSiteLayoutTemp.findViewById(R.id.tv_site_img);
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
                    }
                });
                // Clickable rows start with the empty check; a selected one is re-marked further
                // down.
                iv_checked.setImageResource(R.mipmap.chk_no_selected);

            } else {
                // Rows that cannot be tapped get a fixed grey text colour and the disabled check
                // image.
                tvSiteName.setTextColor(Color.parseColor("#C5C8CB"));
                tvSiteTime.setTextColor(Color.parseColor("#C5C8CB"));
                iv_checked.setImageResource(R.mipmap.chk_no_selected_disable);

            }

            // Background is reset for every row; the selection code below is what restores the
            // highlight.
            ll_site_item.setBackground(null);

            tvSiteName.setText(siteResult.site_name);
            tvSiteTime.setText(siteResult.site_time);
            tvSiteTime.setVisibility(View.VISIBLE);
            // Boarding preselection: with no preset, the first buyable row with is_default_choose
            // 1 is chosen; a preset chooses only its own row and only if buyable. Example: rows A
            // (default) and B (default) pick A, since selectedOnSite is no longer null when B is
            // reached.
            if (siteResult.site_type == 1) {
                if (selectedOnSite == null && siteResult.is_default_choose == 1 && siteResult.buy_status == 1) {
                    ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                    iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                    ll_selected_onSite_tips.setVisibility(View.GONE);
                    tv_on_selectedprompt.setVisibility(View.VISIBLE);
                    isExpandOnSite = false;
                    foldOrExpandSite(GET_ON);

                    selectedOnSiteLayoutTemp = ll_site_item;
                    selectedOnSite = siteResult;
                    // Either preselection starts the arrival request, so the alighting list
                    // follows the chosen boarding stop.
                    getArriveSiteInfo(mClassesId, siteResult.site_id);
                } else if (selectedOnSite != null && siteResult.site_id.equals(selectedOnSite.site_id) && siteResult.buy_status == 1) {
                    ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                    iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                    ll_selected_onSite_tips.setVisibility(View.GONE);
                    tv_on_selectedprompt.setVisibility(View.VISIBLE);
                    isExpandOnSite = false;
                    foldOrExpandSite(GET_ON);

                    selectedOnSiteLayoutTemp = ll_site_item;
                    getArriveSiteInfo(mClassesId, siteResult.site_id);
                }
                ll_site_item_on_selected.addView(layout);
            } else {
                ll_site_item_off_selected.addView(layout);
            }

        }

        // The last row in each container hides its divider line.
        if (ll_site_item_on_selected.getChildCount() > 0) {
            ll_site_item_on_selected.getChildAt(ll_site_item_on_selected.getChildCount() - 1).findViewById(R.id.v_line).setVisibility(View.GONE);
        }

        if (ll_site_item_off_selected.getChildCount() > 0) {
            ll_site_item_off_selected.getChildAt(ll_site_item_off_selected.getChildCount() - 1).findViewById(R.id.v_line).setVisibility(View.GONE);
        }

        // Both expand links start hidden and only ever re-expand their list when tapped.
        tv_on_expand.setVisibility(View.GONE);

        tv_on_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isExpandOnSite = true;
                foldOrExpandSite(GET_ON);
            }
        });

        tv_off_expand.setVisibility(View.GONE);

        tv_off_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isExpandEndSite = true;
                foldOrExpandSite(GET_OFF);
            }
        });

        // Button text and info windows are refreshed once after all rows and any preselection are
        // in place.
        checkSiteSelected();

    }

    /**
     * Animates the camera to the stop at zoom 17. Nothing happens if the map is missing or the
     * stop has no position.
     */
    private void moveToSite(SiteResult site) {
        if (mAMap != null) {
            LatLng latLng = site.getLatLng();

            if (latLng != null) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng , 17f );
                mAMap.animateCamera(cameraUpdate);
            }

        }
    }

    /**
     * 上车点下车点折叠 展开方法
     *
     * @param type 上车点、下车点或全部折叠
     */
    private void foldOrExpandSite(int type) {

        // Both counts are taken from the containers as they are now, so rows added after this call
        // are not affected.
        int itemOnSize = ll_site_item_on_selected.getChildCount();
        int itemOffSize = ll_site_item_off_selected.getChildCount();
        // A list with one row or none is left as it is, and its expand link is not changed.
        if (type == GET_ON) {
            if (itemOnSize > 1) {
                for (int i = 0; i < itemOnSize; i++) {
                    View v = ll_site_item_on_selected.getChildAt(i);
                    if (v != null) {
                        LinearLayout ll_site_item = v.findViewById(R.id.ll_site_item);

                        // Folding keeps only the row whose tag matches the current choice. With
                        // nothing selected the id test cannot fail, so every row stays visible.
                        if (!isExpandOnSite) {
                            if (ll_site_item.getTag() != null && ll_site_item.getTag() instanceof SiteResult) {
                                SiteResult siteResult = (SiteResult) ll_site_item.getTag();
                                if (siteResult != null && selectedOnSite != null && !siteResult.site_id.equals(selectedOnSite.site_id)) {
                                    ll_site_item.setVisibility(View.GONE);
                                } else {
                                    ll_site_item.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ll_site_item.setVisibility(View.GONE);
                            }
                        } else {
                            ll_site_item.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The expand link is shown exactly when the list is folded.
                if (isExpandOnSite) {
                    tv_on_expand.setVisibility(View.GONE);
                } else {
                    tv_on_expand.setVisibility(View.VISIBLE);
                }
            }
        } else if (type == GET_OFF) {
            if (itemOffSize > 1) {
                for (int i = 0; i < itemOffSize; i++) {
                    View v = ll_site_item_off_selected.getChildAt(i);

                    if (v != null) {
                        LinearLayout ll_site_item = v.findViewById(R.id.ll_site_item);

                        if (!isExpandEndSite) {
                            if (ll_site_item.getTag() != null && ll_site_item.getTag() instanceof SiteResult) {
                                SiteResult siteResult = (SiteResult) ll_site_item.getTag();
                                if (siteResult != null && selectedEndSite != null && !siteResult.site_id.equals(selectedEndSite.site_id)) {
                                    ll_site_item.setVisibility(View.GONE);
                                } else {
                                    ll_site_item.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ll_site_item.setVisibility(View.GONE);
                            }
                        } else {
                            ll_site_item.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (isExpandEndSite) {
                    tv_off_expand.setVisibility(View.GONE);
                } else {
                    tv_off_expand.setVisibility(View.VISIBLE);
                }
            }
        } else if (type == 3) {
            if (itemOnSize > 1) {
                for (int i = 0; i < itemOnSize; i++) {
                    LinearLayout ll_site_item = ll_site_item_on_selected.getChildAt(i).findViewById(R.id.ll_site_item);

                    if (selectedOnSite == null) {
                        if (i > 0) {
                            ll_site_item.setVisibility(View.GONE);
                        }
                    } else {
                        SiteResult siteResult = (SiteResult) ll_site_item.getTag();
                        if (siteResult != null && !siteResult.site_id.equals(selectedOnSite.site_id)) {
                            ll_site_item.setVisibility(View.GONE);
                        }
                    }
                }
                tv_on_expand.setVisibility(View.VISIBLE);
            }


            if (itemOffSize > 1) {
                for (int i = 0; i < itemOffSize; i++) {
                    LinearLayout ll_site_item = ll_site_item_off_selected.getChildAt(i).findViewById(R.id.ll_site_item);

                    if (selectedEndSite == null) {
                        if (i > 0) {
                            ll_site_item.setVisibility(View.GONE);
                        }
                    } else {
                        SiteResult siteResult = (SiteResult) ll_site_item.getTag();
                        if (siteResult != null && !siteResult.site_id.equals(selectedEndSite.site_id)) {
                            ll_site_item.setVisibility(View.GONE);
                        }
                    }
                }
                tv_off_expand.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Synchronises markers and the submit button with the two current choices. Every tagged
     * marker's info window is hidden, then only the boarding and alighting markers matching by
     * site_id are reopened.
     */
    private void checkSiteSelected() {
        if (siteMarkerList != null && siteMarkerList.size() > 0) {
            Marker onSiteMarker = null;
            Marker getSiteMarker = null;

            for (Marker marker : siteMarkerList) {
                if (marker.getTag() != null && marker.getTag() instanceof SiteResult) {
                    SiteResult siteResult = (SiteResult) marker.getTag();
                    marker.hideInfoWindow();
                    if (selectedOnSite != null && selectedOnSite.site_id.equals(siteResult.site_id)) {
                        onSiteMarker = marker;
                    }

                    if (selectedEndSite != null && selectedEndSite.site_id.equals(siteResult.site_id)) {
                        getSiteMarker = marker;
                    }
                }
            }
            if (onSiteMarker != null) {
                onSiteMarker.showInfoWindow();
            }

            if (getSiteMarker != null) {
                getSiteMarker.showInfoWindow();
            }

        }

        // The button is enabled only when both stops are set. Example: boarding chosen and no
        // alighting shows the missing-alighting text and stays disabled.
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

    /**
     * One handler for the fold icon, the three camera filters and submit; ids come from the
     * ButterKnife OnClick list.
     */
    @OnClick({R.id.iv_site_filter_start, R.id.iv_site_filter_end, R.id.iv_site_filter_all, R.id.btn_submit, R.id.iv_dialog_onoff})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_onoff:
                // Both expand flags are cleared before folding so later single-list calls see the
                // folded state.
                isExpandOnSite = false;
                isExpandEndSite = false;
                foldOrExpandSite(3);
                break;
            case R.id.iv_site_filter_all:
                // Filters frame their stops: one position centres on it at the current zoom, zero
                // does nothing, two or more fit a bounding box with 100px padding.
                if (allSiteLatLngList.size() == 1) {
                    moveCurrentLocation(allSiteLatLngList.get(0));
                    return;
                }

                if (allSiteLatLngList.size() < 2) {
                    return;
                }

                mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(allSiteLatLngList).build(), 100));

                break;

            case R.id.iv_site_filter_start:
                if (startSiteLatLngList.size() == 1) {
                    moveCurrentLocation(startSiteLatLngList.get(0));
                    return;
                }

                if (startSiteLatLngList.size() < 2) {
                    return;
                }
                mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(startSiteLatLngList).build(), 100));
                break;
            case R.id.iv_site_filter_end:
                if (endSiteLatLngList.size() == 1) {
                    moveCurrentLocation(endSiteLatLngList.get(0));
                    return;
                }

                if (endSiteLatLngList.size() < 2) {
                    return;
                }
                mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(endSiteLatLngList).build(), 100));
                break;
            case R.id.btn_submit:

                // Both stops must be set; the button is normally disabled otherwise, but the
                // toasts still guard the call.
                if (selectedOnSite == null) {
                    showToast("请选择上车点");
                    return;
                }

                if (selectedEndSite == null) {
                    showToast("请选择下车点");
                    return;
                }

                // Waitlist submission takes priority over creating or returning an order, whether
                // forced by the intent or chosen by a waitlist button.
                if (isWaiting) {
                    openWaitlistReservation();
                    return;
                }

                if (isSelectedWaitList) {
                    openWaitlistReservation();
                    return;
                }

                // When opened to pick stops for an order form, the pair is returned to the caller
                // under the same keys it was received with.
                if (getIntent().getBooleanExtra("isCreateOrder", false)) {
                    Intent backIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(DATA_START_KEY, selectedOnSite);
                    bundle.putSerializable(DATA_ENd_KEY, selectedEndSite);
                    backIntent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, backIntent);
                    finishActivity();
                } else {
                    // Otherwise order creation is opened, copying the chosen pair, the class id
                    // and the caller's area, rebooking, remark, order and trip-type extras, with
                    // trip type defaulting to 1.
                    Intent intent = null;
                    if (GlobalData.getInstance().getDisplayMode()) {
                        intent = new Intent(this, TcuBusCreateOrderSubsectionActivity.class);
                    } else {
                        intent = new Intent(this, TcuBusCreateOrderSubsectionActivity.class);
                    }
                    intent.putExtra(DATA_START_KEY, selectedOnSite);
                    intent.putExtra(DATA_ENd_KEY, selectedEndSite);
                    intent.putExtra("classes.id.key", mClassesId);
                    intent.putExtra("mStartAreaName", getIntent().getStringExtra("mStartAreaName"));
                    intent.putExtra("mArrivedAreaName", getIntent().getStringExtra("mArrivedAreaName"));

                    intent.putExtra("rebook_order_id", getIntent().getStringExtra("rebook_order_id"));
                    intent.putExtra("mRemark", getIntent().getStringExtra("mRemark"));
                    intent.putExtra("mOrderId", getIntent().getStringExtra("mOrderId"));
                    intent.putExtra("trip_type", getIntent().getIntExtra("trip_type",1));
                    startActivityWithAnim(intent, true);
                }

                break;
        }
    }

    /**
     * 添加站点marker标志
     *
     * @param list 上下车站点列表
     */
    private void addSiteMarker(List<SiteResult> list) {

        // Recreates all markers from the list: positions and old markers are cleared first, so
        // repeated calls do not leave duplicates.
        startSiteLatLngList.clear();
        endSiteLatLngList.clear();
        allSiteLatLngList.clear();

        if (siteMarkerList != null) {

            for (Marker m : siteMarkerList) {
                m.remove();
            }

            siteMarkerList.clear();

        }


        if (list != null && list.size() > 0) {

            List<LatLng> points = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                SiteResult result = list.get(i);
                // site_lonlat is "longitude,latitude", so the second part becomes latitude.
                // Example: "120.1,30.2" gives LatLng(30.2, 120.1). A value without a comma throws
                // here.
                String[] lonLat = result.site_lonlat.split(",");
                LatLng latLng = new LatLng(Double.parseDouble(lonLat[1]), Double.parseDouble(lonLat[0]));

                points.add(latLng);
                // Boarding positions feed the start filter; every other type feeds the end filter.
                if (result.site_type == 1) {

                    startSiteLatLngList.add(latLng);
                } else {
                    endSiteLatLngList.add(latLng);
                }

                allSiteLatLngList.add(latLng);

                // The first stop gets the start icon, the last the end icon, all others the point
                // icon. Names are hidden because isFrist is true; the camera listener redraws them
                // later.
                BitmapDescriptor iconFinal = convertViewToBitmapDescriptor(SiteSelectedSubsectionActivity.this, result, true,
                        i == 0 ? R.mipmap.icon_tcubus_site_start_subsection :
                                i == list.size() - 1 ? R.mipmap.icon_tcubus_site_end_subsection : R.mipmap.icon_tcubus_site_point_subsection);

                MarkerOptions options = new MarkerOptions(latLng).icon(iconFinal)
                        .flat(true)
                        .clockwise(false)
                        .viewInfoWindow(true);

                // Each marker is tagged with its SiteResult; marker taps, info windows and
                // checkSiteSelected all rely on that tag.
                Marker marker = mAMap.addMarker(options);
                marker.setTag(result);
                marker.setInfoWindowEnable(true);
                marker.setClickable(true);

                siteMarkerList.add(marker);
            }

            // One stop centres on it at the current zoom; several are framed with 100px padding.
            if (points.size() > 0) {
                if (points.size() == 1) {

                    moveCurrentLocation(points.get(0));
                } else {
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(points).build(), 100));
                }

            }


        }
    }

    /**
     * 根据view创建自定义marker
     *
     * @param context
     * @param siteResult 站点对象
     * @param isFrist    为true时不显示站点名称
     * @param iconRes    marker标志的icon
     */
    public BitmapDescriptor convertViewToBitmapDescriptor(Context context, SiteResult siteResult, boolean isFrist, int iconRes) {
        // Renders a marker icon by inflating a small layout, measuring it at its natural size and
        // drawing it into an ARGB_8888 bitmap, which the map then uses as the marker icon.
        LinearLayout viewLinear = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.marker_tcubus_site, null);

        ImageView iv_site_img = viewLinear.findViewById(R.id.iv_site_img);
        TextView tv_site_name = viewLinear.findViewById(R.id.tv_site_name);
        // The stop name is drawn only when zoom is at least 11 and isFrist is false. Example: at
        // zoom 10.5 only the icon is drawn.
        float f = mAMap.getCameraPosition().zoom;
        if (f >= 11.f && !isFrist) {
            tv_site_name.setText(siteResult.site_name);
            tv_site_name.setVisibility(View.VISIBLE);
            // 适老化-地图上的站点名称
            if (GlobalData.getInstance().getDisplayMode()) {
                tv_site_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                tv_site_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } else {
            tv_site_name.setVisibility(View.GONE);
        }
        iv_site_img.setImageResource(iconRes);

        // 测量自定义view，以便按其尺寸生成bitmap
        viewLinear.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //指定父布局的上下左右
        viewLinear.layout(0, 0, viewLinear.getMeasuredWidth(), viewLinear.getMeasuredHeight());

        // The bitmap size comes from the measured view, so longer names produce wider icons.
        Bitmap bitmap = Bitmap.createBitmap(viewLinear.getMeasuredWidth(), viewLinear.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        viewLinear.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }


    /**
     * Sets up the map once: custom info windows with several open at a time, no location or zoom
     * buttons, a styled location dot, and marker and camera listeners.
     */
    private void initMap() {

        mAMap.setInfoWindowAdapter(this);
        mAMap.enableMultipleInfowindow(true);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_dingwei)); // 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.argb(45, 25, 160, 240));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.myLocationType(1);
        mAMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
            }
        });
        //侦听marker在地图上被点击事件
        mAMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The tapped marker's bubble opens and its stop is handled like a list tap.
                // Returning true consumes the event so the map's default marker behaviour does not
                // run.
                marker.showInfoWindow();
                if (marker.getTag() != null) {
                    SiteResult siteResult = (SiteResult) marker.getTag();
                    markerSiteSelected(siteResult);
                }

                return true;
            }
        });

        mAMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                // After each camera move every marker icon is redrawn at the new zoom, so names
                // appear or disappear around zoom 11.
                if (siteMarkerList != null && siteMarkerList.size() > 0) {
                    int p = 0;

                    for (Marker m : siteMarkerList
                    ) {
                        if (m.getTag() != null && m.getTag() instanceof SiteResult) {
                            SiteResult st = (SiteResult) m.getTag();
                            // p counts every marker, tagged or not, so icons keep the same start,
                            // point and end order addSiteMarker used.
                            int i = p == 0 ? R.mipmap.icon_tcubus_site_start_subsection :
                                    p == siteMarkerList.size() - 1 ? R.mipmap.icon_tcubus_site_end_subsection : R.mipmap.icon_tcubus_site_point_subsection;
                            BitmapDescriptor bitmapDescriptor = convertViewToBitmapDescriptor(SiteSelectedSubsectionActivity.this, st, false, i);
                            if (bitmapDescriptor != null) {
                                m.setIcon(bitmapDescriptor);
                            }

                        }

                        p++;
                    }

                }
            }
        });
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.setMyLocationEnabled(true);
    }

    /**
     * 绘制线路轨迹
     *
     * @param lineTrajectory
     */
    private void drawLine(String lineTrajectory) {
        // The previous route is removed before the new one is checked, so an empty trajectory
        // leaves no line on the map.
        try {
            if (drawLineTrajectory != null) {
                drawLineTrajectory.remove();
            }

            if (TextUtils.isEmpty(lineTrajectory)) {
                return;
            }

            List<LatLng> routine = new ArrayList<LatLng>();

            if (!TextUtils.isEmpty(lineTrajectory)) {
                // The trajectory is "lon,lat" pairs separated by semicolons. Example:
                // "120.1,30.2;120.3,30.4" gives two points with latitude first. Any parse error is
                // caught and no new line is added.
                String[] latlonArr = lineTrajectory.split(";");

                for (int y = 0; y < latlonArr.length; y++) {
                    String[] latlon = latlonArr[y].split(",");
                    LatLng latLng = new LatLng(Double.parseDouble(latlon[1]), Double.parseDouble(latlon[0]));
                    routine.add(latLng);
                }

            }
            // The route is drawn 15px wide with arrow textures spaced 130 apart along it.
            PolylineOptions polylineOptions = new PolylineOptions()
                    .addAll(routine)
                    .lineCap(true)
                    .color(Color.parseColor("#01A928"))
                    .width(15f)
                    .arrow(true)
                    .arrowSpacing(130)
                    .arrowTexture(BitmapDescriptorFactory.fromResource(R.mipmap.icon_tcubus_line_path_arrow));
            drawLineTrajectory = mAMap.addPolyline(polylineOptions);
        } catch (Exception e) {
        }
    }

    // 移动视角中心点
    private void moveCurrentLocation(LatLng currentLatLng) {
        // Centres on the position with the current zoom and zero tilt and bearing, animated.
        if (currentLatLng == null) {
            return;
        }

        // 缩放级别
        float currentZoom = mAMap.getCameraPosition().zoom;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(currentLatLng, currentZoom, 0f, 0f));
        mAMap.animateCamera(cameraUpdate);
    }

    /**
     * MapView needs these lifecycle calls forwarded from the activity.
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
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    /**
     * Builds the bubble for a tagged marker. The selected boarding stop and any site_type 1 stop
     * get the boarding bubble with a link to the navigation screen; all other stops get the
     * alighting bubble without it. Untagged markers get null.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        if (marker.getTag() != null && marker.getTag() instanceof SiteResult) {
            SiteResult siteResult = (SiteResult) marker.getTag();

            // This check comes first so the chosen boarding stop always shows the boarding bubble.
            if (selectedOnSite != null) {
                if (siteResult.site_id.equals(selectedOnSite.site_id)) {

                    View inflate;
                    // 适老化
                    if (GlobalData.getInstance().getDisplayMode()) {
                        inflate = View.inflate(this, R.layout.tcubus_map_site_type_on_care_mode, null);
                    } else {
                        inflate = View.inflate(this, R.layout.tcubus_map_site_type_on, null);
                    }
                    TextView textView = inflate.findViewById(R.id.tv_site_name);
                    LinearLayout ll_nav_info = inflate.findViewById(R.id.ll_nav_info);
                    ll_nav_info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SiteSelectedSubsectionActivity.this, TcuBusSiteNavActivity.class);
                            intent.putExtra("mSiteResult", siteResult);
                            startActivity(intent);
                        }
                    });
                    textView.setText("上车站点");
                    return inflate;
                }
            }

            // Care mode swaps in larger bubble layouts with the same ids.
            if (siteResult.site_type == 1) {
                View inflate;
                // 适老化
                if (GlobalData.getInstance().getDisplayMode()) {
                    inflate = View.inflate(this, R.layout.tcubus_map_site_type_on_care_mode, null);
                } else {
                    inflate = View.inflate(this, R.layout.tcubus_map_site_type_on, null);
                }
                TextView textView = inflate.findViewById(R.id.tv_site_name);
                LinearLayout ll_nav_info = inflate.findViewById(R.id.ll_nav_info);
                ll_nav_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SiteSelectedSubsectionActivity.this, TcuBusSiteNavActivity.class);
                        intent.putExtra("mSiteResult", siteResult);
                        startActivity(intent);
                    }
                });
                textView.setText("上车站点");
                return inflate;
            } else {
                View inflate;
                // 适老化
                if (GlobalData.getInstance().getDisplayMode()) {
                    inflate = View.inflate(this, R.layout.tcubus_map_site_type_care_mode, null);
                } else {
                    inflate = View.inflate(this, R.layout.tcubus_map_site_type, null);
                }
                TextView textView = inflate.findViewById(R.id.tv_site_name);
                textView.setText("下车站点");
                return inflate;
            }
        }
        return null;
    }

    /**
     * Returning null here leaves the whole bubble to getInfoWindow.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    /**
     * Requests the class's stops and route for the current user. The reply fills the map and
     * lists, then loads any order being rebooked or edited so its stops can be preselected.
     */
    private void getClassInfo(String classesId) {

        TcuBusCarTask task = new TcuBusCarTask(SiteSelectedSubsectionActivity.class.getSimpleName());

        task.getClassInfo(
                classesId
                , GlobalData.getInstance().getUserId(), 1, new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {
                    @Override
                    public void onFinish(int widget) {
                        super.onFinish(widget);
                    }

                    @Override
                    public void onError(ResponseException e, int widget) {
                        showToast(e.getResult_msg());
                    }

                    // The second parameter carries the callback's widget value, not the class id.
                    @Override
                    public void onSuccess(BaseResponse<ClassesInfoResult> result, int classesId) {
                        if (result == null) {
                            return;
                        }

                        // Stored in the field so later deselection and order matching can reuse
                        // the site list.
                        mClassesInfoResult = result.getResult();
                        if (mClassesInfoResult != null) {

                            if (mClassesInfoResult.site_list != null && mClassesInfoResult.site_list.size() > 0) {
                                addSiteMarker(mClassesInfoResult.site_list);
                                // With a preset boarding stop and inventory_model 2 only boarding
                                // stops are listed; with another model every stop is listed.
                                // Without a preset only types 1 and 2 are kept.
                                List<SiteResult> list = new ArrayList<>();
                                for (SiteResult site : mClassesInfoResult.site_list) {
                                    if (selectedOnSite != null) {
                                        if (mClassesInfoResult.inventory_model == 2) {
                                            if (site.site_type == 1) {

                                                list.add(site);
                                            }

                                        } else {
                                            list.add(site);
                                        }
                                    } else {
                                        if (site.site_type == 1 || site.site_type == 2) {
                                            list.add(site);
                                        }
                                    }
                                }
                                addSiteLayout(list, mClassesInfoResult.inventory_model);

                                if (!TextUtils.isEmpty(mClassesInfoResult.line_trajectory)) {
                                    drawLine(mClassesInfoResult.line_trajectory);
                                }

                                ll_site_layout.setVisibility(View.VISIBLE);

                            }
                        }

                        // A rebooking order id wins over a plain order id; with neither, no order
                        // is loaded.
                        String rebook_order_id = getIntent().getStringExtra("rebook_order_id");
                        if (!TextUtils.isEmpty(rebook_order_id)) {
                            getOrderInfo(rebook_order_id);
                        } else {

                            String mOrderId = getIntent().getStringExtra("mOrderId");
                            if (mOrderId != null) {
                                getOrderInfo(mOrderId);
                            }
                        }
                    }
                });

    }

    /**
     * Requests the alighting stops reachable from the given boarding stop. endSiteList is cleared
     * at once, so map taps on alighting markers are ignored until the reply rebuilds it.
     */
    private void getArriveSiteInfo(String classesId, String onSiteId) {
        endSiteList.clear();

        TcuBusCarTask task = new TcuBusCarTask(SiteSelectedSubsectionActivity.class.getSimpleName());

        task.getArriveSiteInfo(
                classesId
                , onSiteId, getIntent().getStringExtra("rebook_order_id"), new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {
                    @Override
                    public void onFinish(int widget) {
                        super.onFinish(widget);
                    }

                    @Override
                    public void onError(ResponseException e, int widget) {
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse<ClassesInfoResult> result, int classesId) {
                        if (result == null) {
                            return;
                        }
                        // This local shadows the field, so the reply never replaces the stored
                        // class details.
                        ClassesInfoResult mClassesInfoResult = result.getResult();
                        if (mClassesInfoResult != null) {
                            if (mClassesInfoResult.site_list != null && mClassesInfoResult.site_list.size() > 0) {


                                // The list is rebuilt on the UI thread because it touches views.
                                // If the response has no sites, nothing is rebuilt and endSiteList
                                // stays empty. A response for a get-on site that is no longer
                                // selected is ignored.
                                runOnUiThread(() -> {
                                    if (selectedOnSite == null || !onSiteId.equals(selectedOnSite.site_id)) {
                                        return;
                                    }

                                    resetArriveSiteList(mClassesInfoResult.site_list);
                                });


                            }
                        }
                    }
                });
    }


    /**
     * 地图站点选择
     *
     * @param siteResult
     */
    private void markerSiteSelected(SiteResult siteResult) {
        // Handles a marker tap. A boarding stop follows the same steps as a list tap, but a second
        // tap never deselects it; an alighting stop is accepted only if it is in the latest
        // arrival list.
        if (siteResult.site_type == 1) {
            // Unbuyable boarding markers are ignored; stop-sale state is not checked, matching the
            // boarding list.
            if (siteResult.buy_status != 1) {
                return;
            }
            if (selectedOnSiteLayoutTemp != null) {
                selectedOnSiteLayoutTemp.setBackground(null);
                ImageView iv_checked = selectedOnSiteLayoutTemp.findViewById(R.id.iv_checked);
                if (iv_checked != null) {
                    iv_checked.setImageResource(R.mipmap.chk_no_selected);
                }
                TextView tvSiteImg = selectedOnSiteLayoutTemp.findViewById(R.id.tv_site_img);
                selectedOnSiteLayoutTemp = null;
            }

            selectedOnSite = siteResult;

            moveToSite(selectedOnSite);

            int itemOnSize = ll_site_item_on_selected.getChildCount();
            if (itemOnSize > 0) {

                for (int i = 0; i < itemOnSize; i++) {
                    View v = ll_site_item_on_selected.getChildAt(i);
                    LinearLayout ll_site_item = v.findViewById(R.id.ll_site_item);

                    if (ll_site_item != null) {
                        if (ll_site_item.getTag() != null && ll_site_item.getTag() instanceof SiteResult) {
                            SiteResult temp = (SiteResult) ll_site_item.getTag();
                            // Finds the boarding row with the same id, highlights it and makes it
                            // the remembered row; the first match ends the search.
                            if (temp.site_id.equals(selectedOnSite.site_id)) {
                                ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                                ImageView iv_checked = v.findViewById(R.id.iv_checked);
                                iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                                ll_site_item.setTag(selectedOnSite);
                                selectedOnSiteLayoutTemp = ll_site_item;
                                break;
                            }
                        }
                    }
                }
            }
            ll_selected_onSite_tips.setVisibility(View.GONE);
            tv_on_selectedprompt.setVisibility(View.VISIBLE);
            isExpandOnSite = false;
            foldOrExpandSite(GET_ON);

            // The alighting choice is cleared and arrivals requested again, since valid arrivals
            // depend on the boarding stop.
            if (selectedEndSiteLayoutTemp != null) {
                selectedEndSiteLayoutTemp.setBackground(null);
                ImageView iv_checked = selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                if (iv_checked != null) {
                    iv_checked.setImageResource(R.mipmap.chk_no_selected);
                }
            }

            selectedEndSite = null;
            isExpandEndSite = true;
            foldOrExpandSite(GET_OFF);
            getArriveSiteInfo(mClassesId, selectedOnSite.site_id);
        } else {
            // No alighting selection from the map while adding another class to a waitlist.
            if (isNormalSiteSelectionDisabled()) {
                return;
            }

            // 下车点不可购买时不处理
            if (endSiteList != null) {

                // A stop in the arrival list that is unbuyable, or any stop while the class is off
                // sale, is ignored.
                for (SiteResult temp : endSiteList) {
                    if (temp.site_id.equals(siteResult.site_id)) {
                        if (temp.buy_status != 1 || isStopSaleClasses()) {
                            return;
                        }
                        break;
                    }
                }
            }

            // The SiteResult from endSiteList becomes the choice, not the marker's tag. A stop
            // missing from the list leaves the choice unchanged, though the camera still moves.
            boolean isShowList = false;
            if (endSiteList != null && endSiteList.size() > 0) {
                for (SiteResult temp : endSiteList) {
                    if (temp.site_id.equals(siteResult.site_id)) {
                        clearWaitListSelection();
                        selectedEndSite = temp;
                        isShowList = true;
                        break;
                    }
                }
            }

            if (selectedEndSiteLayoutTemp != null && isShowList) {
                selectedEndSiteLayoutTemp.setBackground(null);
                ImageView iv_checked = selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                if (iv_checked != null) {
                    iv_checked.setImageResource(R.mipmap.chk_no_selected);
                }
                TextView tvSiteImg = selectedEndSiteLayoutTemp.findViewById(R.id.tv_site_img);
            }

            // The camera moves to the tapped stop even when it did not become the choice.
            moveToSite(siteResult);

            int itemOffSize = ll_site_item_off_selected.getChildCount();
            if (itemOffSize > 0 && isShowList) {

                for (int i = 0; i < itemOffSize; i++) {
                    View v = ll_site_item_off_selected.getChildAt(i);
                    LinearLayout ll_site_item = v.findViewById(R.id.ll_site_item);

                    if (ll_site_item != null) {
                        if (ll_site_item.getTag() != null && ll_site_item.getTag() instanceof SiteResult) {
                            SiteResult temp = (SiteResult) ll_site_item.getTag();
                            if (temp.site_id.equals(siteResult.site_id)) {
                                ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                                ImageView iv_checked = v.findViewById(R.id.iv_checked);
                                iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                                ll_site_item.setTag(siteResult);
                                selectedEndSiteLayoutTemp = ll_site_item;
                                break;
                            }
                        }

                    }
                }

                ll_selected_offSite_tips.setVisibility(View.GONE);
                tv_off_selectedprompt.setVisibility(View.VISIBLE);
                isExpandEndSite = false;
                foldOrExpandSite(GET_OFF);
            }
        }
        checkSiteSelected();
    }

    /**
     * Rebuilds the alighting rows from an arrival reply, showing remaining seats and price, and
     * restores a choice by priority. Any waitlist choice is dropped first; an empty list returns
     * early and leaves the current rows.
     */
    private void resetArriveSiteList(List<SiteResult> list) {
        clearWaitListSelectionForReload();
        if (list == null || list.size() == 0) {
            return;
        }

        // endSiteList is cleared again here, so after this it holds only the latest arrival
        // sites. markerSiteSelected relies on it for drop-off taps on the map.
        endSiteList.clear();
        endSiteList.addAll(list);

        // Rows are rebuilt in full, so any reference to an old row is now stale.
        ll_site_item_off_selected.removeAllViews();

        for (int position = 0; position < list.size(); position++) {
            SiteResult siteResult = list.get(position);

            View layout = LayoutInflater.from(this).inflate(R.layout.include_tcubus_selected_site_name, null);
            LinearLayout ll_site_item = layout.findViewById(R.id.ll_site_item);
            ll_site_item.setTag(siteResult);
            TextView tvSiteImg = layout.findViewById(R.id.tv_site_img);
            TextView tvSiteName = layout.findViewById(R.id.tv_site_name);
            TextView tvSiteTime = layout.findViewById(R.id.tv_site_time);
            ImageView iv_checked = layout.findViewById(R.id.iv_checked);

            LinearLayout ll_sell_num_price = layout.findViewById(R.id.ll_sell_num_price);
            TextView tv_sell_num = layout.findViewById(R.id.tv_sell_num);
            // Remaining seats show as "余 N", and a non-empty adult_price as "¥price/人".
            tv_sell_num.setText("余 " + siteResult.sell_num);
            tv_sell_num.setVisibility(View.VISIBLE);

            TextView tv_adult_price = layout.findViewById(R.id.tv_adult_price);
            tv_adult_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            if (!TextUtils.isEmpty(siteResult.adult_price)) {
                tv_adult_price.setText("¥" + siteResult.adult_price + "/人");
            } else {
                tv_adult_price.setVisibility(View.GONE);
            }
            ll_sell_num_price.setVisibility(View.VISIBLE);
            // 适老化
            if (GlobalData.getInstance().getDisplayMode()) {
                tvSiteName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            }
            if (siteResult.site_type == 1) {
                tvSiteImg.setText("上");
                tvSiteImg.setBackgroundResource(R.drawable.rounded_site_on_bg);
                tvSiteImg.setVisibility(View.VISIBLE);
            } else {
                tvSiteImg.setText("下");
                tvSiteImg.setBackgroundResource(R.drawable.rounded_site_getoff_bg);
                tvSiteImg.setVisibility(View.VISIBLE);
            }

            // 适老化
            if (GlobalData.getInstance().getDisplayMode()) {
                tvSiteImg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            // Rows are tappable only when buyable, on sale and normal selection is allowed.
            // Unbuyable rows get a no-op listener, so taps do nothing.
            boolean isCanClick = siteResult.buy_status == 1 && !isStopSaleClasses();
            if (isCanClick && !isNormalSiteSelectionDisabled()) {
                ll_site_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a normal row always drops any waitlist choice first.
                        clearWaitListSelection();
                        if (selectedEndSite != null && selectedEndSite.site_id.equals(siteResult.site_id)
                                && selectedEndSiteLayoutTemp != null) {
                            selectedEndSiteLayoutTemp.setBackground(null);
                            ImageView iv_checked = selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                            if (iv_checked != null) {
                                iv_checked.setImageResource(R.mipmap.chk_no_selected);
                            }
                            TextView tvSiteImg = selectedEndSiteLayoutTemp.findViewById(R.id.tv_site_img);

                            ll_selected_offSite_tips.setVisibility(View.VISIBLE);
                            tv_off_selectedprompt.setVisibility(View.GONE);
                            isExpandEndSite = true;
                            foldOrExpandSite(GET_OFF);


                            selectedEndSite = null;
                            selectedEndSiteLayoutTemp = null;
                        } else {


                            if (selectedEndSiteLayoutTemp != null) {
                                selectedEndSiteLayoutTemp.setBackground(null);
                                ImageView iv_checked = selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                                if (iv_checked != null) {
                                    iv_checked.setImageResource(R.mipmap.chk_no_selected);
                                }
                                TextView tvSiteImg = selectedEndSiteLayoutTemp.findViewById(R.id.tv_site_img);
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

                if (!isCanClick) {
                    ll_site_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            }

            // Replaces the check mark with a waitlist button for unbuyable stops that allow
            // waitlisting.
            waitListUI(layout, siteResult);
            ll_site_item.setBackground(null);
            tvSiteName.setText(siteResult.site_name);
            tvSiteTime.setText(siteResult.site_time);
            tvSiteTime.setVisibility(View.GONE);

            // Priority: the order's alighting stop, then the current choice, then a default stop
            // when neither exists. Each needs buy_status 1, sell_num above 0 and the class on
            // sale. Example: an order stop with sell_num 0 is skipped and a default row can win.
            if (!isNormalSiteSelectionDisabled()
                    && orderEndSite != null
                    && orderEndSite.site_id.equals(siteResult.site_id)
                    && siteResult.buy_status == 1
                    && siteResult.sell_num > 0
                    && !isStopSaleClasses()) {
                ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                ll_selected_offSite_tips.setVisibility(View.GONE);
                tv_off_selectedprompt.setVisibility(View.VISIBLE);
                selectedEndSiteLayoutTemp = ll_site_item;
                selectedEndSite = siteResult;
            } else if (!isNormalSiteSelectionDisabled()
                    && selectedEndSite != null
                    && selectedEndSite.site_id.equals(siteResult.site_id)
                    && siteResult.buy_status == 1
                    && siteResult.sell_num > 0
                    && !isStopSaleClasses()) {
                ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                ll_selected_offSite_tips.setVisibility(View.GONE);
                tv_off_selectedprompt.setVisibility(View.VISIBLE);
                selectedEndSiteLayoutTemp = ll_site_item;
            } else if (!isNormalSiteSelectionDisabled()
                    && selectedEndSite == null
                    && orderEndSite == null
                    && siteResult.is_default_choose == 1
                    && siteResult.buy_status == 1
                    && siteResult.sell_num > 0
                    && !isStopSaleClasses()) {
                ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                ll_selected_offSite_tips.setVisibility(View.GONE);
                tv_off_selectedprompt.setVisibility(View.VISIBLE);
                selectedEndSiteLayoutTemp = ll_site_item;
                selectedEndSite = siteResult;
            }
            ll_site_item_off_selected.addView(layout);

        }

        // The choice survives only if it is in the new list, buyable and on sale; otherwise it and
        // its highlight are cleared.
        boolean isSiteInList = false;
        for (SiteResult siteResult : list) {
            if (selectedEndSite != null
                    && selectedEndSite.site_id.equals(siteResult.site_id)
                    && siteResult.buy_status == 1
                    && !isStopSaleClasses()) {
                isSiteInList = true;
                break;
            }
        }

        if (!isSiteInList) {
            if (selectedEndSiteLayoutTemp != null) {
                selectedEndSiteLayoutTemp.setBackground(null);
            }
            selectedEndSiteLayoutTemp = null;
            selectedEndSite = null;


            ll_selected_offSite_tips.setVisibility(View.VISIBLE);
            tv_off_selectedprompt.setVisibility(View.GONE);
        }

        // The button and bubbles are refreshed and the expand link hidden after the rebuild.
        checkSiteSelected();

        tv_off_expand.setVisibility(View.GONE);
    }

    /**
     * Reports whether the current alighting choice is in the list. With no choice it looks for the
     * order's alighting stop and, if found, adopts that entry as the choice.
     */
    private boolean isSiteInList(List<SiteResult> list) {
        boolean isFind = false;

        if (selectedEndSite != null) {
            for (SiteResult s : list) {
                if (selectedEndSite.site_id.equals(s.site_id)) {
                    isFind = true;
                    break;
                }
            }
        } else {
            if (orderEndSite != null) {
                for (SiteResult s : list) {
                    if (orderEndSite.site_id.equals(s.site_id)) {
                        isFind = true;
                        selectedEndSite = s;
                        break;
                    }
                }
            }
        }

        return isFind;
    }

    /**
     * Loads an existing order to preselect its stops, with a progress dialog during the request.
     * Errors leave the screen unchanged.
     */
    private void getOrderInfo(String orderId) {
        TcuBusCarTask task = new TcuBusCarTask(SiteSelectedSubsectionActivity.class.getSimpleName());

        task.getInterCityOrderInfo(orderId, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onStart(int widget) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int widget) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> result, int widget) {
                InterCityCarOrdersInfoResult res = result.getResult();
                initOrderInfo(res);
            }

            @Override
            public void onError(ResponseException e, int widget) {

            }
        });
    }

    /**
     * Maps the order's stop ids onto this class. Its boarding stop counts only if it is a buyable
     * site_type 1 entry in the class list.
     */
    private void initOrderInfo(InterCityCarOrdersInfoResult res) {
        if (res == null) {
            return;
        }

        if (res.address_info != null) {
            if (mClassesInfoResult.site_list != null && mClassesInfoResult.site_list.size() > 0) {
                for (SiteResult s : mClassesInfoResult.site_list) {
                    if (s.buy_status == 1) {
                        if (s.site_type == 1) {
                            if (s.site_id.equals(res.address_info.get_on_site_id)) {
                                orderStartSite = s;
                                break;
                            }
                        }
                    }
                }

                // Only the id is filled in; resetArriveSiteList matches rows by this id when
                // arrivals return.
                orderEndSite = new SiteResult();
                orderEndSite.site_id = res.address_info.get_down_site_id;
            }
        }

        // If the order's boarding stop has a buyable row, that row replaces any earlier highlight,
        // the list folds to it and arrivals are requested.
        int itemOnSize = ll_site_item_on_selected.getChildCount();
        if (itemOnSize > 0) {
            if (orderStartSite != null) {
                for (int i = 0; i < itemOnSize; i++) {
                    View v = ll_site_item_on_selected.getChildAt(i);

                    if (v != null) {
                        LinearLayout ll_site_item = v.findViewById(R.id.ll_site_item);

                        if (ll_site_item.getTag() != null && ll_site_item.getTag() instanceof SiteResult) {
                            SiteResult onSiteResult = (SiteResult) ll_site_item.getTag();
                            if (onSiteResult.site_id.equals(orderStartSite.site_id)) {
                                if (onSiteResult.buy_status == 1) {

                                    if (selectedOnSiteLayoutTemp != null) {
                                        selectedOnSiteLayoutTemp.setBackground(null);
                                        ImageView tempIv = selectedOnSiteLayoutTemp.findViewById(R.id.iv_checked);
                                        if (tempIv != null) {
                                            tempIv.setImageResource(R.mipmap.chk_no_selected);
                                        }
                                    }

                                    ImageView iv_checked = ll_site_item.findViewById(R.id.iv_checked);
                                    if (iv_checked != null) {
                                        iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                                    }

                                    selectedOnSite = onSiteResult;

                                    moveToSite(onSiteResult);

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
            }
        }
    }

    /**
     * Rebuilds alighting rows from the class's full site list after boarding is deselected. Seat
     * counts stay hidden and nothing is preselected. endSiteList is not changed, so map taps still
     * check the previous arrivals.
     */
    private void resetArriveSiteList2(List<SiteResult> list) {
        clearWaitListSelectionForReload();
        if (list == null || list.size() == 0) {
            return;
        }

        ll_site_item_off_selected.removeAllViews();

        for (int position = 0; position < list.size(); position++) {
            SiteResult siteResult = list.get(position);
            // Boarding stops are skipped, so only alighting rows are added.
            if (siteResult.site_type != 1) {

                View layout = LayoutInflater.from(this).inflate(R.layout.include_tcubus_selected_site_name, null);
                LinearLayout ll_site_item = layout.findViewById(R.id.ll_site_item);
                ll_site_item.setTag(siteResult);
                TextView tvSiteImg = layout.findViewById(R.id.tv_site_img);
                TextView tvSiteName = layout.findViewById(R.id.tv_site_name);
                TextView tvSiteTime = layout.findViewById(R.id.tv_site_time);
                ImageView iv_checked = layout.findViewById(R.id.iv_checked);

                LinearLayout ll_sell_num_price = layout.findViewById(R.id.ll_sell_num_price);
                TextView tv_sell_num = layout.findViewById(R.id.tv_sell_num);
                tv_sell_num.setText("余 " + siteResult.sell_num);
                tv_sell_num.setVisibility(View.GONE);

                TextView tv_adult_price = layout.findViewById(R.id.tv_adult_price);
                tv_adult_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
                if (!TextUtils.isEmpty(siteResult.adult_price)) {
                    tv_adult_price.setText("¥" + siteResult.adult_price + "/人");
                } else {
                    tv_adult_price.setVisibility(View.GONE);
                }
                ll_sell_num_price.setVisibility(View.VISIBLE);
                // 适老化
                if (GlobalData.getInstance().getDisplayMode()) {
                    tvSiteName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                }
                tvSiteImg.setText("下");
                tvSiteImg.setBackgroundResource(R.drawable.rounded_site_getoff_bg);
                tvSiteImg.setVisibility(View.VISIBLE);

                // 适老化
                if (GlobalData.getInstance().getDisplayMode()) {
                    tvSiteImg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

                // Here a row is tappable when buyable and on sale; the waitlist-adding flag is not
                // checked.
                boolean isCanClick = siteResult.buy_status == 1 && !isStopSaleClasses();
                if (isCanClick) {
                    ll_site_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearWaitListSelection();
                            if (selectedEndSite != null && selectedEndSite.site_id.equals(siteResult.site_id)
                                    && selectedEndSiteLayoutTemp != null) {
                                selectedEndSiteLayoutTemp.setBackground(null);
                                ImageView iv_checked = selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                                if (iv_checked != null) {
                                    iv_checked.setImageResource(R.mipmap.chk_no_selected);
                                }
                                TextView tvSiteImg = selectedEndSiteLayoutTemp.findViewById(R.id.tv_site_img);

                                ll_selected_offSite_tips.setVisibility(View.VISIBLE);
                                tv_off_selectedprompt.setVisibility(View.GONE);
                                isExpandEndSite = true;
                                foldOrExpandSite(GET_OFF);


                                selectedEndSite = null;
                                selectedEndSiteLayoutTemp = null;
                            } else {


                                if (selectedEndSiteLayoutTemp != null) {
                                    selectedEndSiteLayoutTemp.setBackground(null);
                                    ImageView iv_checked = selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                                    if (iv_checked != null) {
                                        iv_checked.setImageResource(R.mipmap.chk_no_selected);
                                    }

                                    TextView tvSiteImg = selectedEndSiteLayoutTemp.findViewById(R.id.tv_site_img);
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

                waitListUI(layout, siteResult);
                ll_site_item.setBackground(null);
                tvSiteName.setText(siteResult.site_name);
                tvSiteTime.setText(siteResult.site_time);
                tvSiteTime.setVisibility(View.GONE);

                CmLog.e("站点", "====下车站点======" + siteResult.is_default_choose);

                ll_site_item_off_selected.addView(layout);
            }
        }
    }

    /**
     * Sets one of three row states: buyable and on sale shows the check mark; otherwise, with
     * allow_waitlist 1, a waitlist button replaces it; otherwise a disabled check.
     */
    private void waitListUI(View layout, SiteResult siteResult) {
        TextView tv_start_wait_list = layout.findViewById(R.id.tv_start_wait_list);
        ImageView iv_checked = layout.findViewById(R.id.iv_checked);
        boolean canSelect = siteResult.buy_status == 1 && !isStopSaleClasses();

        if (canSelect) {
            iv_checked.setVisibility(View.VISIBLE);
            tv_start_wait_list.setVisibility(View.GONE);
            return;
        }

        if (siteResult.allow_waitlist == 1) {
            iv_checked.setVisibility(View.GONE);
            tv_start_wait_list.setVisibility(View.VISIBLE);
            setWaitListButtonSelected(tv_start_wait_list, false);
            tv_start_wait_list.setOnClickListener(v -> toggleWaitListSite(tv_start_wait_list, siteResult));
            return;
        }

        iv_checked.setVisibility(View.VISIBLE);
        iv_checked.setImageResource(R.mipmap.chk_no_selected_disable);
        tv_start_wait_list.setVisibility(View.GONE);
    }

    /**
     * A tap on the already waitlisted stop cancels it. A tap on another stop clears the previous
     * waitlist and normal alighting choice, then makes this stop the alighting choice with no
     * highlighted row, which enables submit.
     */
    private void toggleWaitListSite(TextView button, SiteResult siteResult) {
        if (selectedWaitListSite != null && TextUtils.equals(selectedWaitListSite.site_id, siteResult.site_id)) {
            clearWaitListSelection();
            showEndSiteSelectionTips(false);
            checkSiteSelected();
            return;
        }

        clearWaitListSelection();
        clearSelectedEndSiteUi();

        selectedWaitListSite = siteResult;
        selectedWaitListButton = button;
        selectedEndSite = siteResult;
        selectedEndSiteLayoutTemp = null;

        setWaitListButtonSelected(button, true);
        moveToSite(selectedWaitListSite);
        showEndSiteSelectionTips(true);
        checkSiteSelected();
    }

    /**
     * Resets the active waitlist button and clears the alighting choice only when it is the
     * waitlisted stop. Resetting the button also sets isSelectedWaitList to false.
     */
    private void clearWaitListSelection() {
        if (selectedWaitListButton != null) {
            setWaitListButtonSelected(selectedWaitListButton, false);
        }

        if (selectedWaitListSite != null && selectedEndSite != null
                && TextUtils.equals(selectedWaitListSite.site_id, selectedEndSite.site_id)) {
            selectedEndSite = null;
            selectedEndSiteLayoutTemp = null;
        }

        selectedWaitListSite = null;
        selectedWaitListButton = null;
    }

    /**
     * Used before rows are rebuilt; hints and the button are refreshed only if a waitlist choice
     * existed.
     */
    private void clearWaitListSelectionForReload() {
        boolean hadWaitListSelection = selectedWaitListSite != null;
        clearWaitListSelection();
        if (hadWaitListSelection) {
            showEndSiteSelectionTips(false);
            checkSiteSelected();
        }
    }

    /**
     * Clears the highlighted alighting row and the alighting choice together.
     */
    private void clearSelectedEndSiteUi() {
        if (selectedEndSiteLayoutTemp != null) {
            selectedEndSiteLayoutTemp.setBackground(null);
            ImageView iv_checked = selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
            if (iv_checked != null) {
                iv_checked.setImageResource(R.mipmap.chk_no_selected);
            }
        }

        selectedEndSite = null;
        selectedEndSiteLayoutTemp = null;
    }

    /**
     * Updates the shared isSelectedWaitList flag as well as the button's text, colour and border.
     */
    private void setWaitListButtonSelected(TextView button, boolean selected) {
        isSelectedWaitList = selected;
        button.setText(selected ? "取消\n候补" : "选择\n候补");
        button.setTextColor(Color.parseColor(selected ? "#FF5250" : "#3FBB74"));
        button.setBackgroundResource(selected
                ? R.drawable.border_ff5250
                : R.drawable.border_3fbb74);
    }

    /**
     * A waitlist choice folds the alighting list and shows the chosen prompt; no choice shows the
     * hint and unfolds it.
     */
    private void showEndSiteSelectionTips(boolean hasWaitListSelection) {
        ll_selected_offSite_tips.setVisibility(hasWaitListSelection ? View.GONE : View.VISIBLE);
        tv_off_selectedprompt.setVisibility(hasWaitListSelection ? View.VISIBLE : View.GONE);
        isExpandEndSite = !hasWaitListSelection;
        foldOrExpandSite(GET_OFF);
    }

    /**
     * Adds this class with the chosen stops to the waitlist carried in the intent and opens the
     * reservation screen with the full list and departure details.
     */
    private void openWaitlistReservation() {
        long classesId = parsePositiveId(mClassesId);
        long onSiteId = parsePositiveId(selectedOnSite.site_id);
        long endSiteId = parsePositiveId(selectedEndSite.site_id);
        // Each id must parse to a positive number. Example: a site id of "abc" gives 0 and stops
        // here with a toast.
        if (classesId <= 0L || onSiteId <= 0L || endSiteId <= 0L) {
            showToast("候补班次或站点信息异常，请重新选择");
            return;
        }

        ArrayList<TcuBusCarTask.WaitlistClassParam> classesParams = new ArrayList<>();
        ArrayList<String> schedules = new ArrayList<>();
        // Earlier parameters and schedules are copied into new lists, so the intent's own lists
        // are not changed.
        Serializable previous = getIntent().getSerializableExtra("waitlist.classes.params");
        if (previous instanceof ArrayList) {
            classesParams.addAll((ArrayList<TcuBusCarTask.WaitlistClassParam>) previous);
        }
        ArrayList<String> previousSchedules = getIntent().getStringArrayListExtra("waitlist.schedules");
        if (previousSchedules != null) {
            schedules.addAll(previousSchedules);
        }

        // A class already in the list is rejected, and the list holds at most 10. Example: 10
        // existing entries reject an 11th.
        for (TcuBusCarTask.WaitlistClassParam param : classesParams) {
            if (param.classes_id == classesId) {
                showToast("该班次已在候补列表中，请勿重复选择");
                return;
            }
        }
        if (classesParams.size() >= 10) {
            showToast("最多选择10个候补班次");
            return;
        }
        classesParams.add(new TcuBusCarTask.WaitlistClassParam(classesId, onSiteId, endSiteId));
        schedules.add(buildWaitlistSchedule());

        Intent intent = new Intent(this, WaitlistReservationActivity.class);
        intent.putExtra("waitlist.classes.params", classesParams);
        intent.putStringArrayListExtra("waitlist.schedules", schedules);
        intent.putExtra("waitlist.depart.date",
                mClassesInfoResult == null ? "" : mClassesInfoResult.send_date);
        intent.putExtra("waitlist.depart.time",
                mClassesInfoResult == null ? "" : mClassesInfoResult.send_time);
        intent.putExtra("waitlist.depart.period", getIntent().getStringExtra("waitlist.depart.period"));
        intent.putExtra("waitlist.class.info", mClassesInfoResult);
        intent.putExtra("waitlist.get.on.site", selectedOnSite);
        intent.putExtra("waitlist.get.down.site", selectedEndSite);
        startActivityWithAnim(intent, true);
    }

    /**
     * Schedule text is the send time, a newline, then "boarding - alighting" stop names; the time
     * is empty without class details.
     */
    private String buildWaitlistSchedule() {
        String sendTime = mClassesInfoResult == null ? "" : mClassesInfoResult.getSendTime();
        String route = selectedOnSite.site_name + " - " + selectedEndSite.site_name;
        return sendTime + "\n" + route;
    }

    /**
     * Empty or non-numeric ids give 0. Parsed values keep their sign, so "-3" returns -3 and the
     * caller rejects any value at or below zero.
     */
    private long parsePositiveId(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0L;
        }
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException error) {
            return 0L;
        }
    }

}
