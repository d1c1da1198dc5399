/*
 * Shows a bottom-anchored filter dialog with three tabbed pages, each a FilterConditionFragment:
 * departure time, boarding point and arrival point. onCreateView reads the route and current
 * selections from the arguments, builds the pager and tabs, and then asks TcuBusCarTask for the
 * filter options. On success, initUIData fills the three pages and opens the page chosen by type.
 * Confirm reads each page's selected item and reports them through DialogCallback, while the
 * btn_cancel button reports three placeholder items with id -1.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.FilterConditionResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainFragmentPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.FilterConditionFragment;

import java.util.ArrayList;
import java.util.List;

public class TcuBusConditionScreeningDialog extends DialogFragment {

    private View rootView;
    private String start_date;
    private DialogCallback dialogCallback;
    private String start_area_id;
    private String arrive_area_id;
    /**
     * initUIData opens page type - 1, so 1 selects the departure-time page, 2 the boarding page
     * and 3 the arrival page.
     */
    private int type = 0;
    /**
     * These three fields hold the current boarding site, alighting site and time; they are passed
     * unchanged to all three pages in setData.
     */
    private String get_on_site_id;
    private String get_down_site_id;
    private String send_time;

    /**
     * Page order is fixed: index 0 is time, 1 is boarding and 2 is arrival. Both the confirm
     * handler and initUIData depend on this order.
     */
    List<FilterConditionFragment> fragments = new ArrayList<>();
    @BindView(R.id.pagerSlidingTabStrip)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle bundle = getArguments();
        // With no arguments, every id stays null and type stays 0, yet the filter request is still
        // sent.
        if (bundle != null) {
            start_area_id = bundle.getString("start_area_id");
            arrive_area_id = bundle.getString("arrive_area_id");
            start_date = bundle.getString("start_date");
            type = bundle.getInt("type");
            get_on_site_id = bundle.getString("get_on_site_id");
            get_down_site_id = bundle.getString("get_down_site_id");
            send_time = bundle.getString("send_time");
        }
        rootView = inflater.inflate(R.layout.dialog_intercitycar_order_conditionscreening, container, false);
        Button button = (Button) rootView.findViewById(R.id.btn_cancel);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then reports three placeholder results that share id -1 and
                // the same name. The third, passed as resultTime, also carries that name in
                // time_intervel.
                dismiss();
                FilterConditionResult filterConditionResult = new FilterConditionResult();
                filterConditionResult.id = "-1";
                filterConditionResult.name = "不限";
                FilterConditionResult filterConditionResult1 = new FilterConditionResult();
                filterConditionResult1.id = "-1";
                filterConditionResult1.name = "不限";
                FilterConditionResult filterConditionResult2 = new FilterConditionResult();
                filterConditionResult2.id = "-1";
                filterConditionResult2.name = "不限";
                filterConditionResult2.time_intervel = "不限";
                if (dialogCallback != null) {
                    dialogCallback.selectedItem(filterConditionResult, filterConditionResult1, filterConditionResult2);
                }
            }
        });
        ImageView iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button btn_confirm = (Button) rootView.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages are remapped to the callback's order: page 1 (boarding) becomes
                // resultSite, page 2 (arrival) becomes resultArrivalSite and page 0 (time) becomes
                // resultTime. Nothing is read when no callback is set.
                dismiss();
                if (dialogCallback != null) {
                    FilterConditionResult filterConditionResult = fragments.get(1).getSelectedItem();
                    FilterConditionResult filterConditionResult1 = fragments.get(2).getSelectedItem();
                    FilterConditionResult filterConditionResult2 = fragments.get(0).getSelectedItem();
                    dialogCallback.selectedItem(filterConditionResult, filterConditionResult1, filterConditionResult2);
                }
            }
        });
        btn_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());
        tabs = rootView.findViewById(R.id.pagerSlidingTabStrip);
        // The tab indicator and the confirm background follow the theme held by GlobalData, and
        // parseColor throws if that theme string is not a valid color.
        tabs.setIndicatorColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        tabs.setTabTextSize(false);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        tabs.setTypeface(null, Typeface.NORMAL);
        List<String> titles = new ArrayList<>();
        titles.add("出发时间");
        titles.add("出发地点");
        titles.add("到达地点");
        // Clearing first keeps the list at exactly three pages if the view is created again,
        // because other code indexes it by position.
        fragments.clear();
        FilterConditionFragment fragment = FilterConditionFragment.newInstance();
        fragments.add(fragment);
        FilterConditionFragment fragment1 = FilterConditionFragment.newInstance();
        fragments.add(fragment1);
        FilterConditionFragment fragment2 = FilterConditionFragment.newInstance();
        fragments.add(fragment2);
        // A limit of 3 on three pages keeps every page alive, so confirm can read a selection from
        // pages the user never opened.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                CmLog.e("日志", i + "");
            }
        });
        String[] titleArray = titles.toArray(new String[0]);
        // Titles and fragments are matched by position, so both arrays must keep the same order.
        viewPager.setAdapter(new MainFragmentPagerAdapter(getChildFragmentManager(), fragments.toArray(new Fragment[0]), titleArray));
        tabs.setViewPager(viewPager);
        tabs.setOnTabPageClickListener(pos -> {
            viewPager.setCurrentItem(pos);
            tabs.setSwitch(true);
        });
        // The request starts as soon as the view is built, and the pages stay empty until its
        // success callback runs initUIData.
        httpGetClassesFilterCondition();
        return rootView;
    }

    /**
     * The second setData argument tags each page's kind: 3 for time, 1 for boarding and 2 for
     * arrival. All pages get the same three current selections. Then type - 1 picks the start
     * page; for example, type 2 opens index 1, the boarding page.
     */
    private void initUIData(FilterConditionResult filterConditionResult) {
        fragments.get(0).setData(filterConditionResult.send_times, 3, get_on_site_id, get_down_site_id, send_time);
        fragments.get(1).setData(filterConditionResult.get_on_sites, 1, get_on_site_id, get_down_site_id, send_time);
        fragments.get(2).setData(filterConditionResult.get_down_sites, 2, get_on_site_id, get_down_site_id, send_time);
        viewPager.setCurrentItem(type - 1);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pins the dialog to the bottom at full width and two thirds of the screen height; for
        // example, a 1920 px tall screen gives 1920 / 1.5 = 1280 px. The transparent drawable
        // replaces the default window background.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // 使用ViewGroup.LayoutParams，以便Dialog宽度充满整个屏幕
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = (int) ((DeviceInfo.getScreenHeight(getActivity()) / 1.5));
        params.windowAnimations = R.style.PopupWindowBottomIn;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Touching outside cancels the dialog without calling the callback.
        getDialog().setCanceledOnTouchOutside(true); // 根据需要设置点击仿取消
    }


    /**
     * Receives the three chosen filters in the order boarding, arrival, time. On btn_cancel, all
     * three are the -1 placeholder items.
     */
    public interface DialogCallback {
        void selectedItem(FilterConditionResult resultSite, FilterConditionResult resultArrivalSite, FilterConditionResult resultTime);
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    /**
     * Queries the filter options for the route and date. Only onSuccess has a body, and it needs
     * both the response and its result to be non-null before filling the pages.
     */
    private void httpGetClassesFilterCondition() {
        TcuBusCarTask tcuBusCarTask = new TcuBusCarTask(getActivity());
        tcuBusCarTask.getClassesFilterCondition(start_area_id, arrive_area_id, start_date, new ResponseCallback<BaseResponse<FilterConditionResult>>() {
            @Override
            public void onStart(int tag) {

            }

            @Override
            public void onSuccess(BaseResponse<FilterConditionResult> results, int tag) {
                if (results != null && results.result != null) {
                    FilterConditionResult filterConditionResult = results.getResult();
                    initUIData(filterConditionResult);
                }
            }

            @Override
            public void onError(ResponseException ex, int tag) {

            }

            @Override
            public void onFinish(int tag) {

            }
        });
    }
}
