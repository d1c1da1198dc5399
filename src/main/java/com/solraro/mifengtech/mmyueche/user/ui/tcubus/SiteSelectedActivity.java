/*
 * Lets the rider pick one boarding site and one alighting site of a shuttle class, on a map and in
 * a list, and hands the pair back to the caller. initLoad reads any earlier picks from the Intent,
 * sets up the map, then fetches the class info. On success the site list feeds addSiteMarker
 * (markers and camera), addSiteLayout (list rows) and drawLine (route polyline), in that order.
 * The picks live in selectedOnSite and selectedEndSite, with their highlighted rows in
 * selectedOnSiteLayoutTemp and selectedEndSiteLayoutTemp. Row taps, marker taps
 * (markerSiteSelected) and the first build update this shared state, then call foldOrExpandSite to
 * collapse the list and checkSiteSelected to sync info windows and the submit button.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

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

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.MaxHeightScrollView;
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
 * TCUBUS 站点页面
 */

public class SiteSelectedActivity extends DefaultActivity implements TencentMap.InfoWindowAdapter {
    /**
     * Bound by ButterKnife from whichever layout getLayoutId returns; its onResume, onPause and
     * onDestroy calls are forwarded from this activity's own lifecycle methods below.
     */
    @BindView(R.id.mapView)
    MapView mMapView;
    /**
     * Taken from mMapView in initLoad before initMap and the network fetch, so every later map
     * call finds it set; only moveToSite checks it for null.
     */
    private TencentMap mAMap;
    /**
     * The three filter buttons move the camera to the boarding, alighting or all site coordinates
     * collected by addSiteMarker; see onClick.
     */
    @BindView(R.id.iv_site_filter_start)
    ImageView iv_site_filter_start;
    @BindView(R.id.iv_site_filter_end)
    ImageView iv_site_filter_end;
    @BindView(R.id.iv_site_filter_all)
    ImageView iv_site_filter_all;
    /**
     * Its text and enabled state are set only by checkSiteSelected, so it is enabled exactly when
     * both a boarding and an alighting site are picked.
     */
    @BindView(R.id.btn_submit)
    Button btn_submit;
    /**
     * Tip views are visible while no site of that kind is picked and swap visibility with the
     * matching selectedprompt text whenever a pick is made or cleared.
     */
    @BindView(R.id.ll_selected_onSite_tips)
    LinearLayout ll_selected_onSite_tips;
    @BindView(R.id.ll_selected_offSite_tips)
    LinearLayout ll_selected_offSite_tips;
    /**
     * Holds one inflated row per boarding site (site_type equal to GET_ON); the off container
     * holds rows for every other site_type value.
     */
    @BindView(R.id.ll_site_item_on_selected)
    LinearLayout ll_site_item_on_selected;
    @BindView(R.id.ll_site_item_off_selected)
    LinearLayout ll_site_item_off_selected;
    /**
     * Expand links are hidden on every rebuild and shown by foldOrExpandSite only while the
     * matching list is folded; tapping one sets the flag back to true and shows every row.
     */
    @BindView(R.id.tv_on_expand)
    TextView tv_on_expand;
    @BindView(R.id.tv_off_expand)
    TextView tv_off_expand;
    @BindView(R.id.tv_on_selectedprompt)
    TextView tv_on_selectedprompt;
    @BindView(R.id.tv_off_selectedprompt)
    TextView tv_off_selectedprompt;
    @BindView(R.id.ll_site_layout)
    LinearLayout ll_site_layout;
    @BindView(R.id.ll_site_item_on)
    LinearLayout ll_site_item_on;
    @BindView(R.id.ll_site_item_off)
    LinearLayout ll_site_item_off;
    /**
     * Capped at 500dp in initLoad so a long site list cannot push the map off screen.
     */
    @BindView(R.id.scrollView)
    MaxHeightScrollView scrollView;

    /**
     * Compared against SiteResult.site_type throughout and passed to foldOrExpandSite, where the
     * extra value 3 means fold both lists at once.
     */
    private static final int GET_ON = 1;
    private static final int GET_OFF = 2;
    private static final String DATA_KEY = "data.key";
    /**
     * These two keys are used both to read the caller's earlier picks in initLoad and to return
     * the new picks on submit, so the caller reads the result with the same keys.
     */
    private static final String DATA_ENd_KEY = "data.end.key";
    private static final String DATA_START_KEY = "data.start.key";
    /**
     * Filled from the Intent extra data.site_type.key, falling back to GET_ON when the caller
     * sends none.
     */
    private int  getOnOrOffType =GET_ON;

    /**
     * Kept so drawLine can remove the previous route before adding a new one.
     */
    private Polyline drawLineTrajectory;
    /**
     * The current boarding pick; it may arrive through the Intent before any row exists, which is
     * why addSiteLayout matches rows to it by site_id rather than by instance.
     */
    private SiteResult selectedOnSite;
    private SiteResult selectedEndSite;
    /**
     * The row view showing the current pick, used to clear its highlight before another row is
     * highlighted; it stays null when nothing is picked or when the pick matched no row.
     */
    private LinearLayout selectedOnSiteLayoutTemp;
    private LinearLayout selectedEndSiteLayoutTemp;

    /**
     * True means every row of that list is shown; callers set the flag first and then call
     * foldOrExpandSite, which only reads it.
     */
    private boolean isExpandOnSite = true;
    private boolean isExpandEndSite = true;

    /**
     * One marker per site, each tagged with its SiteResult; rebuilt by addSiteMarker and walked by
     * checkSiteSelected and the camera-finished handler.
     */
    private List<Marker> siteMarkerList = new ArrayList<Marker>();
    /**
     * Coordinates in site order, refilled by addSiteMarker and read by the filter buttons:
     * boarding sites here, all other types in endSiteLatLngList, every site in allSiteLatLngList.
     */
    private List<com.tencent.tencentmap.mapsdk.maps.model.LatLng>  startSiteLatLngList = new ArrayList<>();
    private List<com.tencent.tencentmap.mapsdk.maps.model.LatLng>  endSiteLatLngList = new ArrayList<>();
    private List<com.tencent.tencentmap.mapsdk.maps.model.LatLng>  allSiteLatLngList = new ArrayList<>();

    /**
     * The display-mode flag picks the care-mode layout; both layouts have to carry every id bound
     * above for the bindings to resolve.
     */
    @Override
    public int getLayoutId() {
        if (GlobalData.getInstance().getDisplayMode()){
            return R.layout.actiity_tcubus_site_selected_care_mode;
        }else {
            return R.layout.actiity_tcubus_site_selected;
        }
    }

    /**
     * The order matters: picks are read before the fetch so addSiteLayout can highlight them, and
     * the map is initialised before the fetch because addSiteMarker adds markers to mAMap.
     */
    @Override
    public void initLoad() {
        showNavTitleDefault("选择站点");

        scrollView.setMaxHeight(DisplayUtil.dip2px(this, 500));

        if (getIntent().getSerializableExtra(DATA_START_KEY)!=null){
            selectedOnSite = (SiteResult) getIntent().getSerializableExtra(DATA_START_KEY);
        }

        if (getIntent().getSerializableExtra(DATA_ENd_KEY)!=null){
            selectedEndSite = (SiteResult) getIntent().getSerializableExtra(DATA_ENd_KEY);
        }

        // Defaults to GET_ON when the extra is absent.
        getOnOrOffType =  getIntent().getIntExtra("data.site_type.key",GET_ON);

        mAMap = mMapView.getMap();
        initMap();

        // The class id comes from the mClassesId extra; everything shown on the map and in the
        // list is built from this call's response.
        getClassInfo(getIntent().getStringExtra("mClassesId"));
    }

    /**
     * Rebuilds both site lists from scratch, one row per site in list order. Only rows with
     * buy_status 1 react to taps; the rest are greyed out. Rows matching the picks passed in are
     * highlighted and become the Temp rows, the last divider of each list is hidden, the expand
     * links are reset, and checkSiteSelected syncs the button and markers.
     */
    private void addSiteLayout(List<SiteResult> siteResultList){
        // Both containers are emptied first so a repeated call does not stack duplicate rows.
        ll_site_item_on_selected.removeAllViews();
        ll_site_item_off_selected.removeAllViews();

        for (int index = 0; index < siteResultList.size() ; index++) {
            final SiteResult siteResult = siteResultList.get(index);
            View  view = LayoutInflater.from(SiteSelectedActivity.this).inflate(R.layout.include_tcubus_selected_site_name, null);
            final LinearLayout ll_site_item = (LinearLayout) view.findViewById(R.id.ll_site_item);
            // The tag lets foldOrExpandSite and markerSiteSelected recover each row's SiteResult
            // later without a separate lookup table.
            ll_site_item.setTag(siteResult);
            TextView tv_site_img = (TextView) view.findViewById(R.id.tv_site_img);
            TextView tv_site_name = (TextView) view.findViewById(R.id.tv_site_name);
            TextView tv_site_time = (TextView) view.findViewById(R.id.tv_site_time);
            final ImageView iv_checked = (ImageView) view.findViewById(R.id.iv_checked);

            // Care display mode enlarges the site name to 18sp and bolds the type badge further
            // down.
            if (GlobalData.getInstance().getDisplayMode()){
                tv_site_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            }

            // 设置类型
            if(siteResult.site_type == GET_ON) {
                tv_site_img.setText("上");
                tv_site_img.setBackgroundResource(R.drawable.rounded_site_on_bg);
                tv_site_img.setVisibility(View.VISIBLE);
            }else {
                tv_site_img.setText("下");
                tv_site_img.setBackgroundResource(R.drawable.rounded_site_getoff_bg);
                tv_site_img.setVisibility(View.VISIBLE);
            }

            if (GlobalData.getInstance().getDisplayMode()){
                tv_site_img.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            // Rows whose buy_status is anything but 1 get no click listener, so they can be seen
            // but never picked from the list.
            if (siteResult.buy_status == 1) {
                ll_site_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row that is already picked clears the pick and expands the
                        // list again; tapping any other row moves the highlight to it and folds
                        // the list around it.
                        if (siteResult.site_type == GET_ON) {
                            // 判断当前是否是已经选择的值，如果是的话
                            if (null != selectedOnSite && selectedOnSite.site_id.equals(siteResult.site_id) && selectedOnSiteLayoutTemp != null) {
                                selectedOnSiteLayoutTemp.setBackground(null);
                                ImageView iv_checked = (ImageView) selectedOnSiteLayoutTemp.findViewById(R.id.iv_checked);
                                if (iv_checked != null) {
                                    iv_checked.setImageResource(R.mipmap.chk_no_selected);
                                }
                                TextView tv_site_img = (TextView) selectedOnSiteLayoutTemp.findViewById(R.id.tv_site_img);

                                // 取消之前的选择
                                selectedOnSite = null;
                                selectedOnSiteLayoutTemp = null;

                                // With the pick gone, the tip comes back and the list is expanded
                                // so every boarding row is offered again.
                                ll_selected_onSite_tips.setVisibility(View.VISIBLE);
                                tv_on_selectedprompt.setVisibility(View.GONE);
                                isExpandOnSite = true;
                                foldOrExpandSite(GET_ON);
                            } else {
                                // 清除之前的选中
                                if (selectedOnSiteLayoutTemp != null){
                                    // 取消之前的选择
                                    selectedOnSiteLayoutTemp.setBackground(null);
                                    ImageView iv_checked = (ImageView) selectedOnSiteLayoutTemp.findViewById(R.id.iv_checked);
                                    if (iv_checked != null) {
                                        iv_checked.setImageResource(R.mipmap.chk_no_selected);
                                    }
                                    TextView tv_site_img = (TextView) selectedOnSiteLayoutTemp.findViewById(R.id.tv_site_img);
                                    selectedOnSiteLayoutTemp = null;
                                }

                                // 加入新的选择
                                selectedOnSite = siteResult;
                                moveToSite(selectedOnSite);
                                ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                                iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                                ll_site_item.setTag(siteResult);
                                selectedOnSiteLayoutTemp = ll_site_item;

                                ll_selected_onSite_tips.setVisibility(View.GONE);
                                tv_on_selectedprompt.setVisibility(View.VISIBLE);
                                // Folding with more than one row hides every other boarding row
                                // and shows the expand link; for example with rows A, B and C and
                                // B picked, only B stays visible.
                                isExpandOnSite = false;
                                foldOrExpandSite(GET_ON);
                            }
                            // Resyncs the marker info windows and the submit button with the
                            // changed pick.
                            checkSiteSelected();
                        } else {
                            // 重新判断当前是否是已经选择的值，如果是的话
                            if(selectedEndSite != null && selectedEndSite.site_id.equals(siteResult.site_id)&&selectedEndSiteLayoutTemp != null) {
                                selectedEndSiteLayoutTemp.setBackground(null);
                                ImageView iv_checked = (ImageView) selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                                if (iv_checked != null) {
                                    iv_checked.setImageResource(R.mipmap.chk_no_selected);
                                }
                                TextView tv_site_img = (TextView) selectedEndSiteLayoutTemp.findViewById(R.id.tv_site_img);
                                ll_selected_offSite_tips.setVisibility(View.VISIBLE);
                                tv_off_selectedprompt.setVisibility(View.GONE);
                                isExpandEndSite = true;
                                foldOrExpandSite(GET_OFF);
                                // 取消之前的选择
                                selectedEndSite = null;
                                selectedEndSiteLayoutTemp = null;
                            } else {
                                // 清除之前的选择
                                if (selectedEndSiteLayoutTemp != null){
                                    selectedEndSiteLayoutTemp.setBackground(null);
                                    ImageView iv_checked = (ImageView) selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                                    if (iv_checked != null) {
                                        iv_checked.setImageResource(R.mipmap.chk_no_selected);
                                    }
                                    TextView tv_site_img = (TextView) selectedEndSiteLayoutTemp.findViewById(R.id.tv_site_img);
                                }

                                // 加入新的选择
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
            }else {
                // Rows that cannot be bought get grey text and the disabled checkbox; the
                // buy_status check below leaves that icon as it is.
                tv_site_name.setTextColor(Color.parseColor("#C5C8CB"));
                tv_site_time.setTextColor(Color.parseColor("#C5C8CB"));
                iv_checked.setImageResource(R.mipmap.chk_no_selected_disable);
            }

            // Every row starts unhighlighted with name and time filled; the pick match below may
            // then highlight it.
            ll_site_item.setBackground(null);
            tv_site_name.setText(siteResult.site_name);
            tv_site_time.setText(siteResult.site_time);
            // Purchasable rows get the empty checkbox, which the pick match below replaces with
            // the checked icon.
            if (siteResult.buy_status == 1) {
                iv_checked.setImageResource(R.mipmap.chk_no_selected);
            }
            // Highlights the row matching the pick passed in through the Intent; matching calls
            // equals on the row's site_id, so that field must not be null. No folding happens
            // here, so a list opened with an earlier pick still shows every row until the next
            // pick.
            if(siteResult.site_type == GET_ON) {
                if (selectedOnSite != null) {
                    if (siteResult.site_id .equals(selectedOnSite.site_id )) {
                        ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                        iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                        ll_selected_onSite_tips.setVisibility(View.GONE);
                        tv_on_selectedprompt.setVisibility(View.VISIBLE);
                        selectedOnSiteLayoutTemp = ll_site_item;
                    }
                }
                ll_site_item_on_selected.addView(view);
            }else{
                if (selectedEndSite != null) {
                    if (siteResult.site_id .equals(selectedEndSite.site_id )) {
                        ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                        iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                        ll_selected_offSite_tips.setVisibility(View.GONE);
                        tv_off_selectedprompt.setVisibility(View.VISIBLE);
                        selectedEndSiteLayoutTemp = ll_site_item;
                    }
                }
                ll_site_item_off_selected.addView(view);
            }

        }
        // Hides the v_line divider of the last row in each non-empty list so the list does not end
        // on a separator; every row layout is assumed to contain v_line.
        if (ll_site_item_on_selected.getChildCount()>0){
            View currentView = ll_site_item_on_selected.getChildAt(ll_site_item_on_selected.getChildCount()-1);
            View v_line = currentView.findViewById(R.id.v_line);
            v_line.setVisibility(View.GONE);
        }

        if (ll_site_item_off_selected.getChildCount()>0){
            View currentView = ll_site_item_off_selected.getChildAt(ll_site_item_off_selected.getChildCount()-1);
            View v_line = currentView.findViewById(R.id.v_line);
            v_line.setVisibility(View.GONE);
        }

        // Expand links start hidden and their listeners are attached again on each rebuild; a tap
        // sets the flag to true and shows every row of that list.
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

        // Markers already exist at this point because the success callback calls addSiteMarker
        // first, so this call can open info windows for any picks passed in.
        checkSiteSelected();
    }

    /**
     * Animates the camera to the site at zoom 17; it does nothing when the map is missing or
     * getLatLng returns null.
     */
    private void moveToSite(SiteResult siteResult){
        if (mAMap != null) {
            LatLng latLng = siteResult.getLatLng();
            if (latLng != null) {
                CameraUpdate centerUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 17);
                mAMap.animateCamera(centerUpdate);
            }
        }
    }

    /**
     * GET_ON or GET_OFF applies that list's expand flag: expanded shows every row, folded hides
     * rows whose tagged site differs from the pick and hides untagged rows. With no pick, a folded
     * list still shows all tagged rows. Type 3 folds both lists. A list with zero or one row is
     * left untouched and its expand link keeps its state.
     */
    private void foldOrExpandSite(int type){
        int onSitesCount = ll_site_item_on_selected.getChildCount();
        int getOffSitesCount = ll_site_item_off_selected.getChildCount();
        if (type ==GET_ON) {
            if (onSitesCount > 1) {
                for (int index = 0; index < onSitesCount ; index++) {
                    View  currentView = ll_site_item_on_selected.getChildAt(index);
                    if (currentView != null) {
                        LinearLayout ll_site_item = currentView.findViewById(R.id.ll_site_item);
                        if (!isExpandOnSite) {
                            if (ll_site_item.getTag() !=null && ll_site_item.getTag() instanceof SiteResult) {
                                SiteResult tempResult = (SiteResult) ll_site_item.getTag();
                                if (tempResult != null  && selectedOnSite != null && !tempResult.site_id.equals(selectedOnSite.site_id)) {
                                    ll_site_item.setVisibility(View.GONE);
                                } else {
                                    ll_site_item.setVisibility(View.VISIBLE);
                                }
                            }else {
                                ll_site_item.setVisibility(View.GONE);
                            }
                        } else {
                            ll_site_item.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The expand link appears only while the list is folded, giving the rider a way
                // back to the full list.
                if (isExpandOnSite){
                    tv_on_expand.setVisibility(View.GONE);
                }else {
                    tv_on_expand.setVisibility(View.VISIBLE);
                }
            }
        } else if (type == GET_OFF) {
            if (getOffSitesCount > 1) {
                for (int index = 0; index < getOffSitesCount; index++) {
                    View  currentView = ll_site_item_off_selected.getChildAt(index);
                    if (currentView != null) {
                        LinearLayout ll_site_item = currentView.findViewById(R.id.ll_site_item);
                        if (!isExpandEndSite) {
                            if (ll_site_item.getTag() !=null && ll_site_item.getTag() instanceof SiteResult) {
                                SiteResult tempResult = (SiteResult) ll_site_item.getTag();
                                if (tempResult != null && selectedEndSite != null && !tempResult.site_id.equals(selectedEndSite.site_id)) {
                                    ll_site_item.setVisibility(View.GONE);
                                } else {
                                    ll_site_item.setVisibility(View.VISIBLE);
                                }
                            }else {
                                ll_site_item.setVisibility(View.GONE);
                            }
                        } else {
                            ll_site_item.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (isExpandEndSite){
                    tv_off_expand.setVisibility(View.GONE);
                }else {
                    tv_off_expand.setVisibility(View.VISIBLE);
                }
            }
        } else if (type == 3) {
            if (onSitesCount > 1) {
                for (int index = 0; index < onSitesCount; index++) {
                    View  currentView = ll_site_item_on_selected.getChildAt(index);
                    LinearLayout ll_site_item = (LinearLayout) currentView.findViewById(R.id.ll_site_item);
                    if (selectedOnSite == null) {
                        if (index > 0) {
                            ll_site_item.setVisibility(View.GONE);
                        }
                    } else {
                        SiteResult tempResult = (SiteResult) ll_site_item.getTag();
                        if (tempResult != null && !tempResult.site_id.equals(selectedOnSite.site_id)) {
                            ll_site_item.setVisibility(View.GONE);
                        }
                    }
                }
                tv_on_expand.setVisibility(View.VISIBLE);
            }
            if (getOffSitesCount > 1) {
                for (int index = 0; index < getOffSitesCount; index++) {
                    View  currentView = ll_site_item_off_selected.getChildAt(index);
                    LinearLayout ll_site_item = (LinearLayout) currentView.findViewById(R.id.ll_site_item);
                    if (selectedEndSite == null) {
                        if (index > 0) {
                            ll_site_item.setVisibility(View.GONE);
                        }
                    } else {
                        SiteResult tempResult = (SiteResult) ll_site_item.getTag();
                        if (tempResult != null && !tempResult.site_id.equals(selectedEndSite.site_id)) {
                            ll_site_item.setVisibility(View.GONE);
                        }
                    }
                }
                tv_off_expand.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Closes the info window of every site marker, then reopens only the ones whose site_id
     * matches a current pick, and finally sets the button label and enabled state from which picks
     * exist.
     */
    private void checkSiteSelected(){
        if (siteMarkerList != null && siteMarkerList.size()>0){
            // 判断是否是已经选中了
            Marker on_mark = null;
            Marker end_mark = null;
            for (Marker marker:siteMarkerList) {
                if (marker.getTag() !=null && marker.getTag() instanceof SiteResult){
                    SiteResult tempResult = (SiteResult) marker.getTag();
                    marker.hideInfoWindow();
                    if (selectedOnSite != null && selectedOnSite.site_id .equals(tempResult.site_id)){
                        on_mark = marker;
                    }
                    if (selectedEndSite != null && selectedEndSite.site_id .equals(tempResult.site_id)){
                        end_mark = marker;
                    }
                }
            }

            // Shown only after the loop has hidden every window, so a later hide in the loop
            // cannot close a window that should stay open.
            if (on_mark!=null){
                on_mark.showInfoWindow();
            }

            if (end_mark!=null){
                end_mark.showInfoWindow();
            }
        }

        // Neither pick gives the not-selected label, a single pick names the missing kind, and
        // only when both are set is the button enabled with the confirm label.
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
        }else {
            btn_submit.setText("未选择站点");
            btn_submit.setEnabled(false);
        }
    }

    /**
     * Dispatched by ButterKnife for the filter buttons, the submit button and iv_dialog_onoff.
     */
    @OnClick({R.id.iv_site_filter_start, R.id.iv_site_filter_end, R.id.iv_site_filter_all,R.id.btn_submit,R.id.iv_dialog_onoff})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // The guards repeat the button's enabled rule with toasts. On success both sites go
            // back as Serializable extras under DATA_START_KEY and DATA_ENd_KEY with RESULT_OK.
            case R.id.btn_submit:
                if (selectedOnSite ==null){
                    showToast("请选择上车点");
                    return;
                }

                if (selectedEndSite ==null){
                    showToast("请选择下车点");
                    return;
                }

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(DATA_START_KEY,selectedOnSite);
                bundle.putSerializable(DATA_ENd_KEY,selectedEndSite);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finishActivity();
                break;
            // One coordinate recentres at the current zoom, none does nothing, and two or more fit
            // the camera to their bounds with a padding of 100; the end and all buttons below
            // follow the same rule.
            case R.id.iv_site_filter_start:
                if (startSiteLatLngList.size() == 1) {
                    moveCurrentLocation(startSiteLatLngList.get(0));
                    return;
                } else if (startSiteLatLngList.size() < 2) {
                    return;
                } else {
                    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                    LatLngBounds bounds = boundsBuilder.include(startSiteLatLngList).build();
                    CameraUpdate centerUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 100);
                    mAMap.moveCamera(centerUpdate);
                }
                break;
            case R.id.iv_site_filter_end:
                if (endSiteLatLngList.size() == 1) {
                    moveCurrentLocation(endSiteLatLngList.get(0));
                    return;
                } else if (endSiteLatLngList.size() < 2) {
                    return;
                } else {
                    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                    LatLngBounds bounds = boundsBuilder.include(endSiteLatLngList).build();
                    CameraUpdate centerUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 100);
                    mAMap.moveCamera(centerUpdate);
                }
                break;
            case R.id.iv_site_filter_all:
                if (allSiteLatLngList.size() == 1) {
                    moveCurrentLocation(allSiteLatLngList.get(0));
                    return;
                } else if (allSiteLatLngList.size() < 2) {
                    return;
                } else {
                    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                    LatLngBounds bounds = boundsBuilder.include(allSiteLatLngList).build();
                    CameraUpdate centerUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 100);
                    mAMap.moveCamera(centerUpdate);
                }
                break;
            // Both flags are cleared before the call so any later GET_ON or GET_OFF fold uses the
            // folded state.
            case R.id.iv_dialog_onoff:
                isExpandOnSite = false;
                isExpandEndSite = false;
                foldOrExpandSite(3);
                break;
        }
    }

    /**
     * 添加站点maker
     */
    private void addSiteMarker(List<SiteResult> siteResultList) {
        // The coordinate lists are cleared and the old markers removed from the map first, so a
        // repeated call does not leave stale points or stacked markers.
        startSiteLatLngList.clear();
        endSiteLatLngList.clear();
        allSiteLatLngList.clear();

        if (siteMarkerList != null) {
            for (Marker mark:siteMarkerList) {
                mark.remove();
            }
            siteMarkerList.clear();
        }

        //中心点
        if(siteResultList != null && siteResultList.size() > 0) {
            List<com.tencent.tencentmap.mapsdk.maps.model.LatLng> cars = new ArrayList<com.tencent.tencentmap.mapsdk.maps.model.LatLng>();
            for (SiteResult siteResult:siteResultList) {
                // site_lonlat is read as longitude then latitude, so "116.40,39.90" becomes
                // LatLng(39.90, 116.40). A value without a comma throws
                // ArrayIndexOutOfBoundsException and a non-numeric part throws
                // NumberFormatException, ending the loop midway.
                String loc[] = siteResult.site_lonlat.split(",");
                com.tencent.tencentmap.mapsdk.maps.model.LatLng latLng = new com.tencent.tencentmap.mapsdk.maps.model.LatLng(Double.parseDouble(loc[1]), Double.parseDouble(loc[0]));
                cars.add(latLng);
                // As in addSiteLayout, any site_type other than GET_ON counts as alighting.
                if (siteResult.site_type == GET_ON) {
                    startSiteLatLngList.add(latLng);
                }else {
                    endSiteLatLngList.add(latLng);
                }
                allSiteLatLngList.add(latLng);

                // Built with isShowName true, which hides the name label; labels appear only once
                // a camera move finishes and the icons are rebuilt with false.
                BitmapDescriptor  bitmapDescriptor = convertViewToBitmapDescriptor(SiteSelectedActivity.this,siteResult,true);
                Marker itemMarker = mAMap.addMarker(new MarkerOptions(latLng)
                        .icon(bitmapDescriptor)
                        .flat(true)
                        .clockwise(false)
                        .viewInfoWindow(true));
                // The SiteResult tag is what the marker click handler, getInfoWindow and
                // checkSiteSelected read back.
                itemMarker.setTag(siteResult);
                itemMarker.setInfoWindowEnable(true);
                itemMarker.setClickable(true);
                siteMarkerList.add(itemMarker);
            }

            // A single site is centred at the current zoom; several are fitted into view with a
            // padding of 100.
            if(cars.size() > 0){
                if(cars.size() == 1) {
                    moveCurrentLocation(cars.get(0));
                }else {
                    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                    LatLngBounds bounds = boundsBuilder.include(cars).build();
                    CameraUpdate centerUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 100);
                    mAMap.moveCamera(centerUpdate);
                }
            }
        }
    }

    /**
     * Renders a marker icon off screen: inflates the bubble layout, shows the site name only when
     * the current camera zoom is at least 11 and isShowName is false, picks the start or end icon
     * by site_type, then draws the view into a bitmap. For example, zoom 12 with false shows the
     * name, zoom 10 hides it, and true always hides it.
     */
    public BitmapDescriptor convertViewToBitmapDescriptor(Context context, SiteResult siteResult,boolean isShowName) {
        LinearLayout bubbleView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.marker_tcubus_site, null);
        ImageView iv_site_img = (ImageView) bubbleView.findViewById(R.id.iv_site_img);
        TextView tv_site_name = (TextView) bubbleView.findViewById(R.id.tv_site_name);

        float zoom = mAMap.getCameraPosition().zoom;
        if (zoom>=11.0f&&!isShowName){
            tv_site_name.setText(siteResult.site_name);
            tv_site_name.setVisibility(View.VISIBLE);

            if (GlobalData.getInstance().getDisplayMode()){
                tv_site_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                tv_site_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }else {
            tv_site_name.setVisibility(View.GONE);
        }

        // 设置类型
        if(siteResult.site_type == GET_ON) {
            iv_site_img.setImageResource(R.mipmap.icon_tcubus_site_start_tb);
        }else {
            iv_site_img.setImageResource(R.mipmap.icon_tcubus_site_end_tb);
        }

        // Unspecified measure specs let the bubble size itself to its content; layout must follow
        // before draw, and createBitmap throws IllegalArgumentException if the measured width or
        // height is 0.
        bubbleView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bubbleView.layout(0, 0, bubbleView.getMeasuredWidth(), bubbleView.getMeasuredHeight());
        Bitmap returnedBitmap = Bitmap.createBitmap(
                bubbleView.getMeasuredWidth(), bubbleView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        bubbleView.draw(canvas);
        BitmapDescriptor image = BitmapDescriptorFactory.fromBitmap(returnedBitmap);
        return image;
    }

    /**
     * Makes this activity the info-window adapter, turns marker taps into picks, rebuilds marker
     * icons after each camera move, and sets up the my-location dot with a custom icon and hidden
     * zoom and location buttons.
     */
    private void initMap() {
        mAMap.setInfoWindowAdapter(this);
        mAMap.enableMultipleInfowindow(false);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_dingwei));
        myLocationStyle.strokeColor(Color.argb(45, 25, 160, 240));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.myLocationType(1);
        mAMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.tencent.tencentmap.mapsdk.maps.model.LatLng latLng) {

            }
        });
        mAMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A marker tap selects its site only when buy_status is 1 and never clears it,
                // unlike tapping the chosen row a second time. Returning true marks the tap as handled.
                marker.showInfoWindow();
                if (marker.getTag() !=null){
                    SiteResult siteResult = (SiteResult) marker.getTag();
                    if (siteResult.buy_status == 1) {
                        markerSiteSelected(siteResult);
                    }
                }
                return true;
            }
        });

        mAMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            // After every camera stop each tagged marker gets a fresh icon built with isShowName
            // false, so name labels follow the new zoom; this costs one bitmap per marker per
            // camera stop.
            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                if (siteMarkerList != null && siteMarkerList.size()>0){
                    for (Marker mark:siteMarkerList) {
                        if (mark.getTag() !=null && mark.getTag() instanceof SiteResult) {
                            SiteResult siteResult = (SiteResult) mark.getTag();
                            BitmapDescriptor  bitmapDescriptor = convertViewToBitmapDescriptor(SiteSelectedActivity.this,siteResult,false);
                            if (bitmapDescriptor !=null) {
                                mark.setIcon(bitmapDescriptor);
                            }
                        }
                    }
                }
            }
        });
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.getUiSettings().setZoomControlsEnabled(false); // 是否显示缩放按钮
        mAMap.setMyLocationEnabled(true);
    }

    /**
     * Removes any earlier route, then parses semicolon-separated "lon,lat" points in the same
     * order as site_lonlat, so "116.1,39.9;116.2,39.95" gives two points drawn as a green arrowed
     * line. A malformed point throws inside the try, and the catch then leaves the map with no
     * route at all.
     */
    private void drawLine(String line_trajectory) {
        try {
            if (drawLineTrajectory != null) {
                drawLineTrajectory.remove();
            }

            if (TextUtils.isEmpty(line_trajectory)){
                return;
            }

            List<com.tencent.tencentmap.mapsdk.maps.model.LatLng> trajectory = new ArrayList<com.tencent.tencentmap.mapsdk.maps.model.LatLng>();
            if (!TextUtils.isEmpty(line_trajectory)) {
                String locs[] = line_trajectory.split(";");
                for (int index = 0; index < locs.length; index++) {
                    String loc[] = locs[index].split(",");
                    trajectory.add(new com.tencent.tencentmap.mapsdk.maps.model.LatLng(Double.parseDouble(loc[1]), Double.parseDouble(loc[0])));
                }
            }

            // 绘制轨迹线
            PolylineOptions polylineOptions = new PolylineOptions().addAll(trajectory)
                    .lineCap(true)
                    .color(Color.parseColor("#01A928"))
                    .width(15)
                    .arrow(true)
                    .arrowSpacing(130)
                    .arrowTexture(BitmapDescriptorFactory.fromResource(R.mipmap.icon_tcubus_line_path_arrow));

            drawLineTrajectory = mAMap.addPolyline(polylineOptions);
        } catch(Exception e) {

        }
    }

    /**
     * Animates the centre to the point while keeping the current zoom and resetting tilt and
     * bearing to 0; a null point does nothing.
     */
    private void moveCurrentLocation(com.tencent.tencentmap.mapsdk.maps.model.LatLng latLng){
        if (latLng == null) {
            return;
        }
        CameraUpdate cameraupdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng,
                mAMap.getCameraPosition().zoom, 0, 0));
        mAMap.animateCamera(cameraupdate);
    }

    /**
     * The MapView needs the activity's lifecycle calls forwarded to it, here and in onPause and
     * onDestroy.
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
        mMapView.onDestroy();
    }

    /**
     * Builds a custom window only for markers tagged with a SiteResult and returns null for any
     * other marker. The boarding window has a navigation area that opens TcuBusSiteNavActivity
     * with the site under mSiteResult; the alighting window shows only its label. Care display
     * mode picks the care layouts.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        if (marker.getTag() !=null && marker.getTag() instanceof SiteResult) {
            final SiteResult bean = (SiteResult) marker.getTag();

            View infoWindow = null;
            if (bean.site_type == GET_ON) {
                if (GlobalData.getInstance().getDisplayMode()){
                    infoWindow = View.inflate(this, R.layout.tcubus_map_site_type_on_care_mode, null);
                }else {
                    infoWindow = View.inflate(this, R.layout.tcubus_map_site_type_on, null);
                }
                TextView tv_site_name = (TextView) infoWindow.findViewById(R.id.tv_site_name);
                LinearLayout ll_nav_info = (LinearLayout) infoWindow.findViewById(R.id.ll_nav_info);
                ll_nav_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SiteSelectedActivity.this, TcuBusSiteNavActivity.class);
                        intent.putExtra("mSiteResult", bean);
                        startActivity(intent);
                    }
                });
                tv_site_name.setText("上车站点");
            }else {
                if (GlobalData.getInstance().getDisplayMode()){
                    infoWindow = View.inflate(this, R.layout.tcubus_map_site_type_care_mode, null);
                }else {
                    infoWindow = View.inflate(this, R.layout.tcubus_map_site_type, null);
                }
                TextView tv_site_name = (TextView) infoWindow.findViewById(R.id.tv_site_name);
                tv_site_name.setText("下车站点");
            }

            return infoWindow;
        }
        return null;
    }

    /**
     * Returns null because getInfoWindow already supplies the whole window.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 获取班车信息
     */
    private void getClassInfo(String classes_id) {
        // The success callback builds markers before rows on purpose: addSiteLayout ends in
        // checkSiteSelected, which needs the markers to exist in order to open info windows for
        // the passed-in picks.
        new TcuBusCarTask(TcuBusCreateOrderActivity.class.getSimpleName()).getClassInfo(classes_id,
                GlobalData.getInstance().getUserId(), 1, new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>(){
                    @Override
                    public void onFinish(int method) {
                        super.onFinish(method);
                    }

                    @Override
                    public void onError(ResponseException exception, int method) {
                        // Failures show only the server's message; the map and list stay empty.
                        showToast(exception.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse<ClassesInfoResult> response, int method) {
                        if(response == null) {
                            return;
                        }
                        ClassesInfoResult result = response.getResult();
                        // A null result or an empty site_list builds nothing, and the route is
                        // drawn only when line_trajectory is non-empty.
                        if (result != null && result.site_list != null && result.site_list.size()>0) {
                            addSiteMarker(result.site_list);
                            addSiteLayout(result.site_list);
                            if (!TextUtils.isEmpty(result.line_trajectory)) {
                                drawLine(result.line_trajectory);
                            }
                        }
                    }
                });
    }

    /**
     * Mirrors the select branch of a row tap, but finds the row by matching site_id inside the
     * boarding or alighting container. It never clears a pick, and if no row matches, the pick is
     * still set and the list is folded around it.
     */
    private void markerSiteSelected(SiteResult tempResult){
        if(tempResult.site_type == GET_ON) {
            if (selectedOnSiteLayoutTemp != null){
                // 取消之前的选择
                selectedOnSiteLayoutTemp.setBackground(null);
                ImageView iv_checked = (ImageView) selectedOnSiteLayoutTemp.findViewById(R.id.iv_checked);
                if (iv_checked != null) {
                    iv_checked.setImageResource(R.mipmap.chk_no_selected);
                }
                TextView tv_site_img = (TextView) selectedOnSiteLayoutTemp.findViewById(R.id.tv_site_img);
                selectedOnSiteLayoutTemp = null;
            }

            // 加入新的选择
            selectedOnSite  = tempResult;
            moveToSite(tempResult);

            // The first row whose tagged site_id equals the tapped one is highlighted and
            // recorded, then the loop stops.
            int onSitesCount = ll_site_item_on_selected.getChildCount();
            if (onSitesCount > 0) {
                for (int index = 0; index < onSitesCount; index++) {
                    View  currentView = ll_site_item_on_selected.getChildAt(index);
                    LinearLayout ll_site_item = (LinearLayout) currentView.findViewById(R.id.ll_site_item);
                    if (ll_site_item != null && ll_site_item.getTag() !=null && ll_site_item.getTag() instanceof SiteResult) {
                        SiteResult siteResult = (SiteResult) ll_site_item.getTag();
                        if(siteResult.site_id .equals(tempResult.site_id)){
                            ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                            ImageView iv_checked = (ImageView) currentView.findViewById(R.id.iv_checked);
                            iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                            // The tag is replaced with the marker's SiteResult so the row and the
                            // current pick refer to the same object.
                            ll_site_item.setTag(tempResult);
                            selectedOnSiteLayoutTemp = ll_site_item;
                            break;
                        }
                    }
                }
            }
            // As after a row tap, the tip is hidden and the list folded so only the picked row
            // stays visible.
            ll_selected_onSite_tips.setVisibility(View.GONE);
            tv_on_selectedprompt.setVisibility(View.VISIBLE);
            isExpandOnSite = false;
            foldOrExpandSite(GET_ON);
        }else {
            if (selectedEndSiteLayoutTemp != null){
                // 取消之前的选择
                selectedEndSiteLayoutTemp.setBackground(null);
                ImageView iv_checked = (ImageView) selectedEndSiteLayoutTemp.findViewById(R.id.iv_checked);
                if (iv_checked != null) {
                    iv_checked.setImageResource(R.mipmap.chk_no_selected);
                }
                TextView tv_site_img = (TextView) selectedEndSiteLayoutTemp.findViewById(R.id.tv_site_img);
            }
            // 加入新的选择
            selectedEndSite =tempResult;
            moveToSite(tempResult);

            // Same search among the alighting rows; the match is found by comparing with
            // selectedEndSite, which was just set to the tapped site.
            int offSitesCount = ll_site_item_off_selected.getChildCount();

            if (offSitesCount > 0) {
                for (int index = 0; index < offSitesCount; index++) {
                    View  currentView = ll_site_item_off_selected.getChildAt(index);
                    LinearLayout ll_site_item = (LinearLayout) currentView.findViewById(R.id.ll_site_item);
                    if (ll_site_item != null && ll_site_item.getTag() !=null && ll_site_item.getTag() instanceof SiteResult) {
                        SiteResult siteResult = (SiteResult) ll_site_item.getTag();
                        if(siteResult.site_id .equals(selectedEndSite.site_id)){
                            ll_site_item.setBackgroundResource(R.drawable.rounded_site_selected__bg);
                            ImageView iv_checked = (ImageView) currentView.findViewById(R.id.iv_checked);
                            iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                            ll_site_item.setTag(tempResult);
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
        // Resyncs the marker info windows and the submit button with the changed pick, just as a
        // row tap does.
        checkSiteSelected();
    }
}
