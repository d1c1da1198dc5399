/*
 * Lets the user pick a boarding and a drop-off site for one bus class and hands both back to the
 * caller. initLoad reads any sites the caller already chose, wires map marker taps and the confirm
 * button, then requests the class info. The request callback draws one map marker per site that
 * has coordinates and one list row per site. Tapping a sellable marker or row goes through
 * selectSite, which stores the site by its type, moves the camera and calls refreshSelected to
 * redraw the check marks. confirm returns both sites under the same keys it read them from.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 便民快巴选择上下车站点：地图标出班次各站点，可拖动的底部面板列出站点，选好上、下车站点后确认返回。
 * 入参与返回与 SiteSelectedActivity 相同：mClassesId、data.start.key、data.end.key
 */
public class TcuBusSiteSelectedActivity extends DefaultActivity {

    /**
     * site_type 1 marks a boarding site; every other value is treated as a drop-off site for
     * icons, row labels and selection.
     */
    private static final int GET_ON = 1;
    /**
     * The same two keys are used to read the caller's choices in initLoad and to return the result
     * in confirm.
     */
    private static final String DATA_START_KEY = "data.start.key";
    private static final String DATA_END_KEY = "data.end.key";

    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.ll_action_btn)
    LinearLayout llActionBtn;
    @BindView(R.id.ll_site_layout)
    LinearLayout ll_site_layout;
    @BindView(R.id.slidingPanel)
    SiteCustomScrollView slidingPanel;

    private TencentMap mAMap;
    /**
     * Either field may be null until the user taps a site, and confirm refuses to finish while one
     * is null.
     */
    private SiteResult selectedOnSite;
    private SiteResult selectedEndSite;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tcubus_site_selected_map;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("选择站点");
        // Both extras may be absent, leaving the selections null; when present, their rows are
        // checked once the list is built, provided the site_id matches.
        selectedOnSite = (SiteResult) getIntent().getSerializableExtra(DATA_START_KEY);
        selectedEndSite = (SiteResult) getIntent().getSerializableExtra(DATA_END_KEY);
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        // Only markers whose tag is a SiteResult with buy_status 1 change the selection. The
        // listener returns true for every marker, including ones it ignores.
        mAMap.setOnMarkerClickListener(marker -> {
            if (marker.getTag() instanceof SiteResult && ((SiteResult) marker.getTag()).buy_status == 1) {
                selectSite((SiteResult) marker.getTag());
            }
            return true;
        });
        llActionBtn.setOnClickListener(v -> confirm());
        // The class id comes from the "mClassesId" extra; nothing is drawn until the request
        // succeeds.
        getClassInfo(getIntent().getStringExtra("mClassesId"));
    }

    private void getClassInfo(String classesId) {
        new TcuBusCarTask(this).getClassInfo(classesId, GlobalData.getInstance().getUserId(), 1,
                new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestCode) {
                        // A null response, a null result or an empty site_list all end in the same
                        // toast, with no markers and no rows.
                        ClassesInfoResult result = response == null ? null : response.getResult();
                        if (result == null || result.site_list == null || result.site_list.isEmpty()) {
                            showToast("暂无站点信息");
                            return;
                        }
                        // Markers are drawn before rows; addSiteLayout ends with refreshSelected,
                        // so the rows are highlighted as soon as they exist.
                        addSiteMarker(result.site_list);
                        addSiteLayout(result.site_list);
                    }
                });
    }

    /**
     * A site whose getLatLng is null gets no marker and is left out of the camera fit, but
     * addSiteLayout still gives it a list row.
     */
    private void addSiteMarker(List<SiteResult> sites) {
        List<LatLng> points = new ArrayList<>();
        for (SiteResult site : sites) {
            LatLng latLng = site.getLatLng();
            if (latLng == null) {
                continue;
            }
            points.add(latLng);
            Marker marker = mAMap.addMarker(new MarkerOptions(latLng).icon(BitmapDescriptorFactory.fromResource(
                    site.site_type == GET_ON ? R.mipmap.icon_tcubus_site_start_tb : R.mipmap.icon_tcubus_site_end_tb)));
            // The tag is what lets the marker click listener find which site was tapped.
            marker.setTag(site);
        }
        // One point centres the camera at zoom 15, two or more fit all points with 100 px padding,
        // and zero points leave the camera where it was.
        if (points.size() == 1) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(0), 15));
        } else if (points.size() > 1) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(points).build(), 100));
        }
    }

    private void addSiteLayout(List<SiteResult> sites) {
        // Clearing first stops a repeated load from stacking a second copy of the rows.
        ll_site_layout.removeAllViews();
        for (SiteResult site : sites) {
            View view = LayoutInflater.from(this).inflate(R.layout.include_tcubus_selected_site_name, ll_site_layout, false);
            // refreshSelected reads this tag back to decide whether the row is checked.
            view.findViewById(R.id.ll_site_item).setTag(site);
            TextView tv_site_img = view.findViewById(R.id.tv_site_img);
            if (site.site_type == GET_ON) {
                tv_site_img.setText("上");
                tv_site_img.setBackgroundResource(R.drawable.rounded_site_on_bg);
            } else {
                tv_site_img.setText("下");
                tv_site_img.setBackgroundResource(R.drawable.rounded_site_getoff_bg);
            }
            ((TextView) view.findViewById(R.id.tv_site_name)).setText(site.site_name);
            ((TextView) view.findViewById(R.id.tv_site_time)).setText(site.site_time);
            // 只有可售站点能选
            if (site.buy_status == 1) {
                // Rows for sites with any other buy_status stay visible but get no click listener.
                view.findViewById(R.id.ll_site_item).setOnClickListener(v -> selectSite(site));
            }
            ll_site_layout.addView(view);
        }
        refreshSelected();
    }

    /**
     * Choosing a site replaces only the selection of its own type. For example, tapping a drop-off
     * site keeps the current boarding site.
     */
    private void selectSite(SiteResult site) {
        if (site.site_type == GET_ON) {
            selectedOnSite = site;
        } else {
            selectedEndSite = site;
        }
        LatLng latLng = site.getLatLng();
        if (latLng != null) {
            // Zoom 17 is closer than the initial single-site zoom of 15, so the chosen site is
            // shown in more detail.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        }
        refreshSelected();
    }

    /** 已选的上、下车站点行打勾并高亮 */
    private void refreshSelected() {
        for (int i = 0; i < ll_site_layout.getChildCount(); i++) {
            View view = ll_site_layout.getChildAt(i);
            View item = view.findViewById(R.id.ll_site_item);
            SiteResult site = (SiteResult) item.getTag();
            // A row is compared only with the selection of its own type, and the match is by
            // site_id. A row whose site_id is null is never checked, even if it is the selected
            // object.
            SiteResult selected = site.site_type == GET_ON ? selectedOnSite : selectedEndSite;
            boolean checked = selected != null && site.site_id != null && site.site_id.equals(selected.site_id);
            // Passing 0 removes the background, so rows that are no longer selected lose their
            // highlight.
            item.setBackgroundResource(checked ? R.drawable.rounded_site_selected__bg : 0);
            ((ImageView) view.findViewById(R.id.iv_checked)).setImageResource(checked ? R.mipmap.btn_stroke_confirm_p_orange : R.mipmap.chk_no_selected);
        }
    }

    private void confirm() {
        // The boarding site is checked first, so with neither chosen the user sees only the
        // boarding prompt.
        if (selectedOnSite == null) {
            showToast("请选择上车点");
            return;
        }
        if (selectedEndSite == null) {
            showToast("请选择下车点");
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_START_KEY, selectedOnSite);
        bundle.putSerializable(DATA_END_KEY, selectedEndSite);
        intent.putExtras(bundle);
        // RESULT_OK is set only after both sites are chosen. The result is then handed back
        // through finishActivity.
        setResult(RESULT_OK, intent);
        finishActivity();
    }

    /**
     * The MapView lifecycle calls follow the activity's own lifecycle callbacks one to one.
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
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
