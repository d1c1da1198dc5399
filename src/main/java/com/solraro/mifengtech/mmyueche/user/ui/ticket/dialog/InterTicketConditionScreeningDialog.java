/*
 * Shows a dialog anchored to the bottom of the screen with three tabs for filtering ticket
 * classes: departure station, arrival station and departure time. onCreateView reads the
 * arguments, builds the three page fragments in that fixed order inside a pager with a tab strip,
 * and opens the tab chosen by the type argument; onStart then sizes and places the window. Confirm
 * reads the current selection from each page and passes departure, arrival and time to the
 * DialogCallback, while cancel passes three placeholders with id "-99" and name "不限". Both buttons
 * dismiss first. Closing by the icon or by touching outside reports nothing.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket.dialog;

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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.core.utils.CmLog;
import com.common.core.utils.DeviceInfo;
import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.TicketClassesGetListParam2;
import com.solraro.mifengtech.mmyueche.user.model.response.FilterConditionResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainFragmentPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;
import com.solraro.mifengtech.mmyueche.user.ui.component.ScrollViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.ticket.TicketFilterConditionFragment;
import com.solraro.mifengtech.mmyueche.user.ui.ticket.TicketFilterConditionTimeFragment;

import java.util.ArrayList;
import java.util.List;

public class InterTicketConditionScreeningDialog extends DialogFragment {

    private View rootView;
    @BindView(R.id.pagerSlidingTabStrip)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.viewPager)
    ScrollViewPager viewPager;
    /**
     * Tab to open, counted from 1: 1 is departure, 2 arrival, 3 time.
     */
    private int type = 0;
    /**
     * Pages in tab order; the confirm handler casts items 0 and 1 to TicketFilterConditionFragment
     * and item 2 to TicketFilterConditionTimeFragment, so this order must match the tab names.
     */
    List<DefaultFragment> fragments = new ArrayList<>();
    private DialogCallback dialogCallback;
    private String station_id;
    private String station_name;
    private String start_date;
    private TicketClassesGetListParam2 ticketClassesGetListParam;
    private String site_name;
    private String site_id;

    public InterTicketConditionScreeningDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which is why
        // it comes first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle arguments = getArguments();
        // Without arguments, the fields keep their defaults: null strings, a null param and type
        // 0.
        if (arguments != null) {
            ticketClassesGetListParam = (TicketClassesGetListParam2) arguments.getSerializable("Param");
            station_id = arguments.getString("station_id");
            station_name = arguments.getString("station_name");
            start_date = arguments.getString("start_date");
            type = arguments.getInt("type");
            site_name = arguments.getString("site_name");
            site_id = arguments.getString("site_id");
        }


        rootView = inflater.inflate(R.layout.dialog_intercitycar_order_conditionscreening, container, false);
        Button btn_cancel = rootView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The time placeholder also sets time_intervel to "不限", the same label the time
                // list preselects when send_time is "-1".
                FilterConditionResult filterConditionResult = new FilterConditionResult();
                filterConditionResult.id = "-99";
                filterConditionResult.name = "不限";
                FilterConditionResult filterConditionResult1 = new FilterConditionResult();
                filterConditionResult1.id = "-99";
                filterConditionResult1.name = "不限";
                FilterConditionResult filterConditionResult2 = new FilterConditionResult();
                filterConditionResult2.id = "-99";
                filterConditionResult2.name = "不限";
                filterConditionResult2.time_intervel = "不限";
                if (dialogCallback != null) {
                    dialogCallback.selectedItem(filterConditionResult, filterConditionResult1, filterConditionResult2);
                }
            }
        });
        ImageView iv_close = rootView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button btn_confirm = rootView.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogCallback != null) {
                    // The indices follow the build order below: 0 is departure, 1 arrival and 2
                    // time.
                    TicketFilterConditionFragment ticketDepartureFragment = (TicketFilterConditionFragment) fragments.get(0);
                    TicketFilterConditionFragment interCityTicketArrivalFragment = (TicketFilterConditionFragment) fragments.get(1);
                    TicketFilterConditionTimeFragment interCityTicketTimeFragment = (TicketFilterConditionTimeFragment) fragments.get(2);
                    FilterConditionResult departure = ticketDepartureFragment.getSelectedItem();
                    FilterConditionResult arrival = interCityTicketArrivalFragment.getSelectedItem();
                    FilterConditionResult selectedItem = interCityTicketTimeFragment.getSelectedItem();
                    dialogCallback.selectedItem(departure, arrival, selectedItem);
                }
            }
        });

        tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.pagerSlidingTabStrip);
        tabs.setTabTextSize(false);
        viewPager = (ScrollViewPager) rootView.findViewById(R.id.viewPager);
        tabs.setTypeface(null, Typeface.NORMAL);
        List<String> tabNames = new ArrayList<>();
        tabNames.add("出发车站");
        tabNames.add("到达车站");
        tabNames.add("出发时段");

        // The list is a field, so clearing it keeps a repeated onCreateView from appending a
        // second set of three pages.
        fragments.clear();
        // The same param goes to both station pages, and the ints 1 and 2 mark departure and
        // arrival.
        TicketFilterConditionFragment interCityTicketDepartureFragment = TicketFilterConditionFragment.newInstance(ticketClassesGetListParam, 1);
        fragments.add(interCityTicketDepartureFragment);
        TicketFilterConditionFragment interCityTicketArrivalFragment = TicketFilterConditionFragment.newInstance(ticketClassesGetListParam, 2);
        fragments.add(interCityTicketArrivalFragment);
        TicketFilterConditionTimeFragment interCityTicketTimeFragment = TicketFilterConditionTimeFragment.newInstance();
        fragments.add(interCityTicketTimeFragment);
        // With three pages, a limit of 3 keeps each page's fragment loaded while tabs change, so
        // confirm can read selections from pages that are not on screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                CmLog.e("日志", position + "");
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // The child fragment manager is used because the pages live inside this dialog fragment.
        viewPager.setAdapter(new MainFragmentPagerAdapter(getChildFragmentManager(), fragments.toArray(new Fragment[0]), tabNames.toArray(new String[0])));
        tabs.setViewPager(viewPager);
        tabs.setOnTabPageClickListener(position ->
        {
            viewPager.setCurrentItem(position);
            tabs.setSwitch(true);
        });
        // Turns the type into a page index, so type 3 opens the time tab at index 2.
        viewPager.setCurrentItem(type - 1);
        return rootView;
    }

    private void initUIData(FilterConditionResult filterConditionResult) {
    }

    @Override
    public void onStart() {
        super.onStart();

        // super.onStart has shown the dialog by now, so the attributes set here reach its window.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams params = window.getAttributes();

        params.gravity = Gravity.BOTTOM;

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window is two thirds of the screen height; a screen height of 1920 gives (int)(1920
        // / 1.5) = 1280.
        params.height = (int) (DeviceInfo.getScreenHeight(getActivity()) / 1.5);
        params.windowAnimations = R.style.PopupWindowBottomIn;

        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Touching outside dismisses the dialog without calling dialogCallback.
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * If no callback is set, confirm and cancel only dismiss the dialog.
     */
    public void setDialogCallback(DialogCallback callback) {
        this.dialogCallback = callback;
    }

    public interface DialogCallback {
        /**
         * Receives one item per tab, in tab order; after cancel, each has id "-99".
         */
        void selectedItem(FilterConditionResult departure, FilterConditionResult arrival, FilterConditionResult startTime);
    }

}
