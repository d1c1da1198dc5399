/*
 * Shows a bottom sheet with three tabbed pages (boarding site, drop-off site, departure time) and
 * reports the user's picks through DialogCallback. onCreateView reads the arguments, builds the
 * tabs and the three FilterConditionFragment pages, then requests filter options using modeType,
 * transport_hub_sn, area_id and start_date. On success, initUIData fills each page and opens the
 * tab named by type. Confirm passes each page's selection to the callback, cancel passes three
 * "-1" entries, and the close icon only dismisses. Setup, initUIData and confirm all rely on the
 * page order 0, 1, 2.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.core.utils.CmLog;
import com.common.core.utils.DeviceInfo;
import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.FilterConditionResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainFragmentPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.FilterConditionFragment;

import java.util.ArrayList;
import java.util.List;

public class InterCityConditionScreeningAirportDialog extends DialogFragment {

    private View rootView;
    private DialogCallback dialogCallback;
    @BindView(R.id.pagerSlidingTabStrip)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Request parameters and preselected values, read once from the arguments Bundle in
     * onCreateView; they stay null when no Bundle is supplied.
     */
    private String transport_hub_sn;
    private String area_id;
    private String start_date;
    /**
     * Defaults to 1 when the key is missing from a present Bundle, but stays 0 if there is no
     * Bundle at all.
     */
    private int modeType;
    /**
     * 1-based tab to open after data loads: 1 boarding, 2 drop-off, 3 departure time. initUIData
     * subtracts one to get the ViewPager index.
     */
    private int type = 0;
    /**
     * The previous choices are handed to all three pages so each can mark what was chosen before.
     */
    private String send_time;
    private String get_on_site_id;
    private String get_down_site_id;


    /**
     * Fixed order: index 0 boarding site, 1 drop-off site, 2 departure time. Confirm and
     * initUIData read the pages by these indexes.
     */
    List<FilterConditionFragment> fragments = new ArrayList();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before the dialog's content is set, and
        // DialogFragment sets it after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            modeType = bundle.getInt("modeType",1);
            transport_hub_sn = bundle.getString("transport_hub_sn");
            area_id = bundle.getString("area_id");
            start_date = bundle.getString("start_date");
            type = bundle.getInt("type");
            get_on_site_id = bundle.getString("get_on_site_id");
            get_down_site_id = bundle.getString("get_down_site_id");
            send_time = bundle.getString("send_time");
        }
        rootView = inflater.inflate(R.layout.dialog_intercitycar_order_conditionscreening, container, false);
        Button btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel acts as a reset. It dismisses and sends three entries with id "-1" and
                // the "不限" (no limit) label. The time entry also fills time_intervel, so a
                // receiver reading that field gets the same label.
                dismiss();
                FilterConditionResult onSiteResult = new FilterConditionResult();
                onSiteResult.id = "-1";
                onSiteResult.name = "不限";
                FilterConditionResult downSiteResult = new FilterConditionResult();
                downSiteResult.id = "-1";
                downSiteResult.name = "不限";
                FilterConditionResult sendTimeResult = new FilterConditionResult();
                sendTimeResult.id = "-1";
                sendTimeResult.name = "不限";
                sendTimeResult.time_intervel = "不限";
                if (dialogCallback != null) {
                    dialogCallback.selectedItem(onSiteResult,downSiteResult,sendTimeResult);
                }
            }
        });
        ImageView iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close only dismisses and fires no callback, so the caller keeps its previous
                // filters.
                dismiss();
            }
        });
        Button btn_confirm = (Button) rootView.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (dialogCallback != null) {
                    // Selections are read by page index in the same order as the callback's
                    // parameters: boarding, drop-off, time.
                    FilterConditionResult onSiteResult = fragments.get(0).getSelectedItem();
                    FilterConditionResult downSiteResult = fragments.get(1).getSelectedItem();
                    FilterConditionResult sendTimeResult = fragments.get(2).getSelectedItem();
                    dialogCallback.selectedItem(onSiteResult,downSiteResult,sendTimeResult);
                }
            }
        });
        // Styling comes from GlobalData. Color.parseColor throws IllegalArgumentException if the
        // theme color string is not a valid color.
        btn_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());
        // tabs and viewPager are looked up directly in the inflated view, so they are set whether
        // or not a view binder has run.
        tabs = rootView.findViewById(R.id.pagerSlidingTabStrip);

        //设置指示器的颜色
        tabs.setIndicatorColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        tabs.setTabTextSize(false);
        viewPager = rootView.findViewById(R.id.viewPager);
        tabs.setTypeface(null, 0);
        List<String> titles = new ArrayList<>();
        String orgName = "出发地点";
        titles.add(orgName);
        String destName = "到达地点";
        titles.add(destName);
        String title = "出发时间";
        titles.add(title);

        // Cleared first so that a second onCreateView on the same instance does not append another
        // three pages to the retained list.
        fragments.clear();
        FilterConditionFragment onSiteFragment = FilterConditionFragment.newInstance();
        fragments.add(onSiteFragment);
        FilterConditionFragment downSiteFragment = FilterConditionFragment.newInstance();
        fragments.add(downSiteFragment);
        FilterConditionFragment sendTimeFragment = FilterConditionFragment.newInstance();
        fragments.add(sendTimeFragment);
        // With three pages, a limit of 3 keeps every page attached while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Only logs the newly selected page index.
                CmLog.e("日志", i + "");
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        String[] fragmentTitles = titles.toArray(new String[0]);
        // Titles and fragments are parallel arrays: entry i of each describes the same tab.
        viewPager.setAdapter(new MainFragmentPagerAdapter(getChildFragmentManager(), fragments.toArray(new Fragment[0]), fragmentTitles));
        tabs.setViewPager(viewPager);
        // A tapped tab moves the pager to that position.
        tabs.setOnTabPageClickListener((position) ->{
            viewPager.setCurrentItem(position);
            tabs.setSwitch(true);
        });
        // The request is asynchronous. The pages receive no data until onSuccess calls initUIData.
        httpGetClassesFilterCondition();
        return rootView;
    }
    /**
     * Gives each page its list, a kind code (1 boarding, 2 drop-off, 3 time) and all three
     * preselected values, then opens the tab for type. Example: type 3 gives setCurrentItem(2),
     * the time tab. A missing type gives 0 - 1 = -1, which ViewPager clamps to the first tab.
     */
    private void initUIData(FilterConditionResult result){
        fragments.get(0).setData(result.get_on_sites,1,get_on_site_id,get_down_site_id,send_time);
        fragments.get(1).setData(result.get_down_sites,2,get_on_site_id,get_down_site_id,send_time);
        fragments.get(2).setData(result.send_times,3,get_on_site_id,get_down_site_id,send_time);
        viewPager.setCurrentItem(type - 1);
    }



    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // The transparent background replaces the default dialog frame around the inflated layout.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchored to the bottom at full width, the dialog behaves as a sheet rising from the
        // screen edge.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Two thirds of the screen height: a 1920 px screen gives (int)(1920 / 1.5) = 1280 px.
        lp.height = (int) (DeviceInfo.getScreenHeight(getActivity()) / 1.5);
        lp.windowAnimations = R.style.PopupWindowBottomIn;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A tap outside dismisses the dialog without any callback, the same as the close icon.
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * Set this before the user taps confirm or cancel. Without it, both buttons just dismiss.
     */
    public void setDialogCallback(InterCityConditionScreeningAirportDialog.DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    /**
     * Receives the boarding site, drop-off site and departure time, in that order.
     */
    public interface DialogCallback {
        /**
         * 点击回调
         */
        void selectedItem(FilterConditionResult onSiteResult, FilterConditionResult downSiteResult,FilterConditionResult sendTimeResult);
    }
    /**
     * Calls pudClassesFilterCondition with the four request fields. onStart, onError and onFinish
     * do nothing, so a failed request leaves the pages without data and tells the user nothing.
     */
    private void httpGetClassesFilterCondition(){
        new InterCityCarTask(getActivity()).pudClassesFilterCondition(modeType, transport_hub_sn, area_id, start_date,new ResponseCallback<BaseResponse<FilterConditionResult>>() {
            @Override
            public void onStart(int tag) {

            }

            @Override
            public void onSuccess(BaseResponse<FilterConditionResult> response, int tag) {
                // Both the response and its result are checked, because initUIData reads result
                // fields directly.
                if (response != null && response.result != null){
                    FilterConditionResult model = response.getResult();
                    initUIData(model);
                }
            }

            @Override
            public void onError(ResponseException exception, int tag) {

            }

            @Override
            public void onFinish(int tag) {

            }
        });
    }

}
