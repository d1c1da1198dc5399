/*
 * Charter booking home screen with four tabs that share one form, except custom charter, which
 * keeps its own start, end and time. Addresses are picked in AddressSelectedActivity under request
 * codes 101 to 105. Results come back through onActivityResult or a local broadcast and meet in
 * onAddressSelected. query validates the form for the current tab and builds a ProductParam. It
 * saves the ordinary route as history and opens the product list. On the company tab, users whose
 * type is not employee send an employee application instead.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;


import butterknife.BindView;

import com.common.core.utils.CustomDateUtils;
import com.common.core.utils.DateUtils;
import com.common.core.utils.JsonUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.task.BcTask;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.BcSiteHistory;
import com.solraro.mifengtech.mmyueche.user.model.request.ProductParam;
import com.solraro.mifengtech.mmyueche.user.model.response.BcOrderInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SelectContactDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.service.ServiceActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 包车首页。四个标签：个人包车（order_type 1）、单位包车（order_type 2，需选服务商，非企业员工先申请）、
 * 定制包车（人工报价产品）、订座（bespoke_type 2，无途经点）。选好起终点和用车时间后进入产品列表。
 * 入参：serviceCompanySn（指定服务商）或 json（再次预订的订单）
 */
public class BcMainActivity extends DefaultActivity {

    /**
     * The tab values 1 to 4 double as positions: selectTab styles the tab at array index tab - 1.
     * Their order must match the tabTexts array.
     */
    private static final int TAB_ORDINARY = 1;
    private static final int TAB_COMPANY = 2;
    private static final int TAB_CUSTOMIZED = 3;
    private static final int TAB_SPECIAL = 4;
    /** 人工报价 */
    private static final int PRICING_METHOD_MANUAL = 5;

    @BindView(R.id.ll_bc_panel_container)
    LinearLayout ll_bc_panel_container;
    @BindView(R.id.fl_primary_tabs)
    FrameLayout fl_primary_tabs;
    @BindView(R.id.v_primary_tab_slider)
    View v_primary_tab_slider;
    @BindView(R.id.tv_start_site)
    TextView tv_start_site;
    @BindView(R.id.tv_add_point)
    TextView tv_add_point;
    @BindView(R.id.tv_end_site)
    TextView tv_end_site;
    @BindView(R.id.tv_send_date)
    TextView tv_send_date;
    @BindView(R.id.et_company_name)
    EditText et_company_name;
    @BindView(R.id.et_service_name)
    TextView et_service_name;
    @BindView(R.id.tv_query)
    TextView tv_query;
    @BindView(R.id.ll_company_info)
    LinearLayout ll_company_info;
    @BindView(R.id.ll_service_company)
    LinearLayout ll_service_company;
    @BindView(R.id.tv_service_company_name)
    TextView tv_service_company_name;
    @BindView(R.id.iv_pass_point_action)
    ImageView iv_pass_point_action;
    @BindView(R.id.ll_pass_point_layout)
    LinearLayout ll_pass_point_layout;
    @BindView(R.id.ll_pass_point_text)
    LinearLayout ll_pass_point_text;
    @BindView(R.id.tv_pass_point)
    TextView tv_pass_point;
    @BindView(R.id.ll_service_layout)
    LinearLayout ll_service_layout;
    @BindView(R.id.ll_tab_ordinary)
    LinearLayout ll_tab_ordinary;
    @BindView(R.id.tv_ordinary)
    TextView tv_ordinary;
    @BindView(R.id.v_indicator_ordinary)
    View v_indicator_ordinary;
    @BindView(R.id.ll_tab_company)
    LinearLayout ll_tab_company;
    @BindView(R.id.tv_company_tab)
    TextView tv_company_tab;
    @BindView(R.id.ll_tab_customized)
    LinearLayout ll_tab_customized;
    @BindView(R.id.tv_customized)
    TextView tv_customized;
    @BindView(R.id.ll_tab_special)
    LinearLayout ll_tab_special;
    @BindView(R.id.tv_special)
    TextView tv_special;
    @BindView(R.id.ll_ordinary_layout)
    LinearLayout ll_ordinary_layout;
    @BindView(R.id.ll_customized_layout)
    LinearLayout ll_customized_layout;
    @BindView(R.id.iv_intercity_home_bg)
    ImageView iv_intercity_home_bg;
    @BindView(R.id.ll_xzlxr)
    LinearLayout ll_xzlxr;
    @BindView(R.id.tv_selected_contact)
    TextView tv_selected_contact;
    @BindView(R.id.tv_contact_phone)
    TextView tv_contact_phone;
    @BindView(R.id.tv_edit_contact)
    TextView tv_edit_contact;
    @BindView(R.id.ll_address_layout)
    LinearLayout ll_address_layout;
    @BindView(R.id.et_requirement)
    EditText et_requirement;
    @BindView(R.id.tv_selected_service_provider)
    TextView tv_selected_service_provider;
    @BindView(R.id.tv_customized_time)
    TextView tv_customized_time;
    @BindView(R.id.tv_customized_start_address)
    TextView tv_customized_start_address;
    @BindView(R.id.tv_customized_end_address)
    TextView tv_customized_end_address;
    @BindView(R.id.tv_slogan)
    TextView tv_slogan;
    @BindView(R.id.iv_process)
    ImageView iv_process;

    /**
     * The tab that query, pointSelected and selectTab read to decide order_type, bespoke_type and
     * which site fields are used.
     */
    private int mCurrentTab = TAB_ORDINARY;
    /**
     * The provider serial from the launching intent. It is used as a fallback wherever no provider
     * has been chosen in mServiceCompany.
     */
    private String mServiceCompanySn;
    /**
     * The chosen provider. It is set by getUserInfo only while still null, or by the picker
     * dialog, and is required for the company and custom tabs.
     */
    private UserResult mServiceCompany;
    private String mServicePhone;
    /**
     * The start, end and pass points feed the ordinary, company and seat tabs; the custom tab uses
     * mCustomizedStartSite and mCustomizedEndSite instead.
     */
    private SiteResult mStartSite;
    private SiteResult mEndSite;
    /**
     * Holds at most 3 entries: tv_add_point is refused at 3, onAddressSelected stops adding at 3,
     * and checkPassPoint hides the add button when full.
     */
    private final List<SiteResult> pass_point_list = new ArrayList<>();
    private SiteResult mCustomizedStartSite;
    private SiteResult mCustomizedEndSite;
    /**
     * Dates are strings parsed as "yyyy-MM-dd" by formatDateTime, and times are "HH:mm". query and
     * the date dialog join them with a space.
     */
    private String mCurrentDate;
    private String mCurrentTime;
    private String mCustomizedDate;
    private String mCustomizedTime;
    private String mContactName;
    private String mContactPhone;
    private String mContactId;
    /**
     * Kept as a field so the delete handlers built in fillPassPointRows can dismiss the popup when
     * the last point is removed.
     */
    private PopupWindow popupWindow;
    /**
     * Held so onDestroy can unregister the receiver that initLoad registered.
     */
    private BcAddressReceiver mReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bc_main;
    }

    @Override
    public void initLoad() {
        mServiceCompanySn = getIntent().getStringExtra("serviceCompanySn");
        if (SystemConfigManager.getInstance().getSystemConfig() != null) {
            // The slogan stays at its layout text when the system config has not been loaded.
            tv_slogan.setText(SystemConfigManager.getInstance().getSystemConfig().slogan);
        }
        if (GlobalData.getInstance().getLoginInfo() != null) {
            // The contact defaults to the logged-in phone; setContact then shows the phone in
            // place of the missing name.
            setContact(null, GlobalData.getInstance().getLoginInfo().getPhone(), null);
        }
        // A "json" extra holding an order means rebooking. Its route replaces the saved history,
        // and its contact overrides the login default set just above.
        BcOrderInfoResult rebookOrder = JsonUtils.jsonToObject(getIntent().getStringExtra("json"), BcOrderInfoResult.class);
        if (rebookOrder != null) {
            fillFromOrder(rebookOrder);
        } else {
            fillFromHistory(GlobalData.getInstance().getBcLastAddress());
        }
        // The default time is set before selectTab, and getUserInfo runs last because its callback
        // only fills the provider asynchronously.
        initDateTime();
        selectTab(TAB_ORDINARY);
        getUserInfo();

        mReceiver = new BcAddressReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CUSTOM_BROADCAST_BC_SELECTEDADDRESS");
        filter.addAction("ACTION_CUSTOM_BROADCAST_BC_Update_History_Address");
        filter.addAction("ACTION_CUSTOM_BROADCAST_BC_CLEARTIME");
        // Registered as not exported, so broadcasts from other apps do not reach the receiver. The
        // actions are the three strings handled in BcAddressReceiver.
        registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            // Guarded because initLoad may not have reached registration.
            unregisterReceiver(mReceiver);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finishActivity();
                break;
            case R.id.ll_tab_ordinary:
                selectTab(TAB_ORDINARY);
                break;
            case R.id.ll_tab_company:
                selectTab(TAB_COMPANY);
                break;
            case R.id.ll_tab_customized:
                selectTab(TAB_CUSTOMIZED);
                break;
            case R.id.ll_tab_special:
                selectTab(TAB_SPECIAL);
                break;
            case R.id.ll_start_site:
                pointSelected(101);
                break;
            case R.id.ll_end_site:
                pointSelected(103);
                break;
            case R.id.tv_add_point:
                // The add button is normally hidden at 3 points; this check also covers a tap
                // arriving before the view updates.
                if (pass_point_list.size() >= 3) {
                    showToast("最多添加3个途经点");
                    return;
                }
                pointSelected(102);
                break;
            case R.id.ll_pass_point_text:
            // The text row and the action icon both open the same removable list of pass points.
            case R.id.iv_pass_point_action:
                showPassPointPopup();
                break;
            case R.id.ll_customized_start_address:
                pointSelected(104);
                break;
            case R.id.ll_customized_end_address:
                pointSelected(105);
                break;
            case R.id.tv_send_date:
                // false selects the shared ordinary date and time; true selects the custom tab's
                // own pair.
                selectDateTime(false);
                break;
            case R.id.ll_customized_time:
                selectDateTime(true);
                break;
            case R.id.ll_service_company:
            case R.id.ll_service_layout:
            case R.id.tv_selected_service_provider:
                selectServiceCompany();
                break;
            case R.id.ll_xzlxr:
            case R.id.tv_selected_contact:
                selectContact();
                break;
            case R.id.tv_query:
                query();
                break;
            case R.id.ll_bcgw_phone:
                callPhone();
                break;
            case R.id.tv_ydxz:
                Intent protocol = new Intent(this, WebPageLoadProtocolActivity.class);
                protocol.putExtra("protocol_types", "18");
                startActivity(protocol);
                break;
            case R.id.tv_cjwt:
                toActivityWithAnim(ServiceActivity.class);
                break;
            case R.id.tv_bcdd:
                // Opens the home page with fragment_index 1 and businessType 6, and asks
                // startActivityWithAnim to pass true.
                Intent homeIntent = new Intent(this, HomePageActivity.class);
                homeIntent.putExtra("fragment_index", 1);
                homeIntent.putExtra("businessType", 6);
                startActivityWithAnim(homeIntent, true);
                break;
            default:
                break;
        }
    }

    private void selectTab(int tab) {
        mCurrentTab = tab;
        String themeColor = GlobalData.getInstance().getThemeColor();
        TextView[] tabTexts = {tv_ordinary, tv_company_tab, tv_customized, tv_special};
        for (int i = 0; i < tabTexts.length; i++) {
            // Example: for tab 3 (custom), index 2 is bold in the theme color, and the other three
            // are normal in #666666.
            boolean selected = i + 1 == tab;
            tabTexts[i].setTextColor(selected ? Color.parseColor(themeColor) : Color.parseColor("#666666"));
            tabTexts[i].setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
        }
        // Only the ordinary tab has its own indicator. The other tabs rely on the sliding bar
        // alone.
        v_indicator_ordinary.setVisibility(tab == TAB_ORDINARY ? View.VISIBLE : View.INVISIBLE);
        // Any value other than 1, 2 or 3 falls through to the seat tab.
        final View tabView = tab == TAB_ORDINARY ? ll_tab_ordinary : tab == TAB_COMPANY ? ll_tab_company
                : tab == TAB_CUSTOMIZED ? ll_tab_customized : ll_tab_special;
        // 滑块移到所选标签下方
        fl_primary_tabs.post(() -> v_primary_tab_slider.setTranslationX(
                tabView.getLeft() + (tabView.getWidth() - v_primary_tab_slider.getWidth()) / 2f));
        // The custom tab swaps in its own panel; the company tab also shows the enterprise name
        // and provider row.
        ll_ordinary_layout.setVisibility(tab == TAB_CUSTOMIZED ? View.GONE : View.VISIBLE);
        ll_customized_layout.setVisibility(tab == TAB_CUSTOMIZED ? View.VISIBLE : View.GONE);
        ll_company_info.setVisibility(tab == TAB_COMPANY ? View.VISIBLE : View.GONE);
        // 订座不能有途经点
        ll_pass_point_layout.setVisibility(tab == TAB_SPECIAL ? View.GONE : View.VISIBLE);
        // Refreshes the pass point text and buttons. Switching tabs keeps the pass point list,
        // even when the seat tab hides it.
        checkPassPoint();
    }

    /**
     * 包车用户信息：用户类型（2 为企业员工）、客服电话与可选服务商
     */
    private void getUserInfo() {
        // Sends the customer serial and the intent's provider serial. The callback fills
        // bc_user_type, which query later reads to decide whether to apply as an employee.
        new BcTask(this).getUserInfo(GlobalData.getInstance().getCustomSn(), mServiceCompanySn, new SimpleCallback<BaseResponse<UserResult>>() {
            @Override
            public void onSuccess(BaseResponse<UserResult> response, int requestCode) {
                UserResult user = response == null ? null : response.getResult();
                if (user == null) {
                    return;
                }
                MmApplication.getInstance().bc_user_type = user.user_type;
                mServicePhone = user.service_phone;
                // A default provider is filled only when none has been chosen yet, so a pick made
                // before the response arrives is kept.
                if (user.service_company_list != null && !user.service_company_list.isEmpty() && mServiceCompany == null) {
                    // The first listed provider is the fallback. Example: if the list is [A, B]
                    // and mServiceCompanySn equals B's serial, B is chosen; with no match, A is
                    // chosen.
                    UserResult company = user.service_company_list.get(0);
                    for (UserResult item : user.service_company_list) {
                        if (item.service_company_sn != null && item.service_company_sn.equals(mServiceCompanySn)) {
                            company = item;
                            break;
                        }
                    }
                    setServiceCompany(company);
                }
            }
        });
    }

    private void selectServiceCompany() {
        // Pre-selects the current provider in the dialog and also passes the intent's serial.
        // Picking one goes through setServiceCompany.
        BcServiceSelectedDialog dialog = new BcServiceSelectedDialog(mServiceCompany == null ? null : mServiceCompany.service_company_sn);
        dialog.setServiceCompanySn(mServiceCompanySn);
        dialog.setmOnServiceSelectedListener(this::setServiceCompany);
        dialog.show(getSupportFragmentManager(), "service_selected");
    }

    private void setServiceCompany(UserResult company) {
        mServiceCompany = company;
        // All three provider labels are kept in step, so switching tabs always shows the same
        // provider.
        tv_service_company_name.setText(company.name);
        et_service_name.setText(company.name);
        tv_selected_service_provider.setText(company.name);
        // The provider's phone replaces the user-level service phone only when present, and
        // callPhone uses it as its second choice.
        if (!TextUtils.isEmpty(company.service_phone)) {
            mServicePhone = company.service_phone;
        }
    }

    private void selectContact() {
        SelectContactDialogFragment fragment = SelectContactDialogFragment.newInstance(mContactId);
        fragment.setmSelectContactDialogListener(new SelectContactDialogFragment.SelectContactDialogListener() {
            @Override
            public void onSelectContact(CustomerPassengerGetListResult contact) {
                setContact(contact.name, contact.phone, contact.id);
            }

            @Override
            public void close(CustomerPassengerGetListResult contact) {
                // Closing the dialog with a contact applies it as well; closing with null keeps
                // the current contact.
                if (contact != null) {
                    setContact(contact.name, contact.phone, contact.id);
                }
            }
        });
        fragment.show(getSupportFragmentManager(), "selectContactDialogFragment");
    }

    private void setContact(String name, String phone, String id) {
        // An empty name falls back to the phone. Example: (null, "138…", null) shows the phone as
        // both name and number.
        mContactName = TextUtils.isEmpty(name) ? phone : name;
        mContactPhone = phone;
        mContactId = id;
        tv_selected_contact.setText(mContactName);
        tv_contact_phone.setText(phone);
    }

    /**
     * 101 起点、102 途经点、103 终点；定制包车的起点、终点用 104、105。选中的地址以广播或结果回传
     */
    private void pointSelected(int requestCode) {
        Intent intent = new Intent(this, AddressSelectedActivity.class);
        intent.putExtra("requestCode", requestCode);
        // The seat tab asks for bespoke_type 2; every other tab asks for 1.
        intent.putExtra("bespoke_type", mCurrentTab == TAB_SPECIAL ? 2 : 1);
        // Sends the chosen provider's serial, or the intent's serial when none is chosen.
        intent.putExtra("serviceCompanySn", mServiceCompany == null ? mServiceCompanySn : mServiceCompany.service_company_sn);
        // A pass point (102) never pre-selects a site. For the others, the current site is passed
        // only when it has coordinates.
        SiteResult selected = requestCode == 101 ? mStartSite : requestCode == 103 ? mEndSite
                : requestCode == 104 ? mCustomizedStartSite : requestCode == 105 ? mCustomizedEndSite : null;
        if (selected != null && !TextUtils.isEmpty(selected.lon_lat)) {
            intent.putExtra("selectedAddress", selected);
        }
        // The code doubles as the intent extra and the activity request code, so onActivityResult
        // can route the returned site.
        startActivityForResultWithAnim(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            SiteResult site = JsonUtils.jsonToObject(data.getStringExtra("siteResult"), SiteResult.class);
            if (site != null) {
                // A site parsed from JSON gets its requestCode from the activity request code;
                // sites arriving by broadcast must already carry it.
                site.requestCode = requestCode;
                onAddressSelected(site);
            }
        }
    }

    private void onAddressSelected(SiteResult site) {
        switch (site.requestCode) {
            case 101:
                mStartSite = site;
                tv_start_site.setText(site.name);
                break;
            case 102:
                for (SiteResult point : pass_point_list) {
                    // A pass point with the same lon_lat as an existing one is ignored without
                    // refreshing the view.
                    if (point.lon_lat != null && point.lon_lat.equals(site.lon_lat)) {
                        return;
                    }
                }
                // Points over 3 are dropped, even when they come by broadcast rather than through
                // the capped add button.
                if (pass_point_list.size() < 3) {
                    pass_point_list.add(site);
                }
                checkPassPoint();
                break;
            case 103:
                mEndSite = site;
                tv_end_site.setText(site.name);
                break;
            case 104:
                mCustomizedStartSite = site;
                tv_customized_start_address.setText(site.name);
                break;
            case 105:
                mCustomizedEndSite = site;
                tv_customized_end_address.setText(site.name);
                break;
            default:
                break;
        }
    }

    private void checkPassPoint() {
        // Names are joined with ";". Example: points A and B give "A;B", and an empty list gives
        // "" with the text row hidden.
        StringBuilder names = new StringBuilder();
        for (SiteResult point : pass_point_list) {
            if (names.length() > 0) {
                names.append(";");
            }
            names.append(point.name);
        }
        tv_pass_point.setText(names.toString());
        ll_pass_point_text.setVisibility(pass_point_list.isEmpty() ? View.GONE : View.VISIBLE);
        // At 3 points the add button is swapped for the action icon, which opens the list where
        // points can be deleted.
        boolean full = pass_point_list.size() >= 3;
        tv_add_point.setVisibility(full ? View.GONE : View.VISIBLE);
        iv_pass_point_action.setVisibility(full ? View.VISIBLE : View.GONE);
    }

    /** 途经点列表，可逐个删除 */
    private void showPassPointPopup() {
        if (pass_point_list.isEmpty()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_pass_point_list, null);
        LinearLayout ll_site_layout = view.findViewById(R.id.ll_site_layout);
        // Focusable, with a transparent background and outside touches enabled, so a tap outside
        // the popup closes it. The menu_layout tap below also closes it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.menu_layout).setOnClickListener(v -> popupWindow.dismiss());
        fillPassPointRows(ll_site_layout);
        popupWindow.showAsDropDown(ll_pass_point_layout);
    }

    private void fillPassPointRows(LinearLayout ll_site_layout) {
        // Rows are rebuilt from scratch each time, so each row's captured position always matches
        // the current list.
        ll_site_layout.removeAllViews();
        for (int i = 0; i < pass_point_list.size(); i++) {
            View row = LayoutInflater.from(this).inflate(R.layout.include_layout_pass_list_site, ll_site_layout, false);
            ((TextView) row.findViewById(R.id.tv_point_name)).setText("途径点" + (i + 1));
            ((TextView) row.findViewById(R.id.tv_point_address)).setText(pass_point_list.get(i).name);
            final int position = i;
            // After a removal the remaining rows are rebuilt. Without that, the positions captured
            // for later rows would point one past their item. Example: deleting point 1 of 3
            // renumbers the others to 1 and 2.
            row.findViewById(R.id.iv_delete).setOnClickListener(v -> {
                pass_point_list.remove(position);
                checkPassPoint();
                if (pass_point_list.isEmpty()) {
                    popupWindow.dismiss();
                } else {
                    fillPassPointRows(ll_site_layout);
                }
            });
            ll_site_layout.addView(row);
        }
    }

    private void selectDateTime(final boolean customized) {
        BcDateSelectedDialog dialog = new BcDateSelectedDialog(customized ? mCustomizedDate : mCurrentDate,
                customized ? mCustomizedTime : mCurrentTime);
        dialog.setmOnDateSelectedListener((date, time) -> {
            // A rejected time leaves the stored date, time and label unchanged. The dialog's
            // handling after the toast is decided inside BcDateSelectedDialog.
            if (DateUtils.isBefore(date + " " + time, DateUtils.getCurrentTime2())) {
                showToast("用车时间请选择2小时以后");
                return;
            }
            if (customized) {
                mCustomizedDate = date;
                mCustomizedTime = time;
                tv_customized_time.setText(formatDateTime(date, time));
            } else {
                mCurrentDate = date;
                mCurrentTime = time;
                tv_send_date.setText(formatDateTime(date, time));
            }
        });
        dialog.show(getSupportFragmentManager(), "date_selected");
    }

    /**
     * 默认用车时间：两小时后，分钟向上取整到整点或半点
     */
    private void initDateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Adding through Calendar rolls the day over, so the date is read only after rounding.
        calendar.add(Calendar.HOUR_OF_DAY, 2);
        int minute = calendar.get(Calendar.MINUTE);
        // Example: 14:10 plus 2 hours is 16:10, rounded up to 16:30. 14:45 becomes 16:45, then
        // 17:00. A minute of exactly 0 stays, so 14:00 gives 16:00.
        if (minute > 0 && minute <= 30) {
            calendar.set(Calendar.MINUTE, 30);
        } else if (minute > 30) {
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            calendar.set(Calendar.MINUTE, 0);
        }
        mCurrentDate = DateUtils.getyyMMdd(calendar.getTime());
        // Only hours and minutes are kept, so leftover seconds do not affect the stored time.
        mCurrentTime = String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        tv_send_date.setText(formatDateTime(mCurrentDate, mCurrentTime));
        // The custom tab starts with the same default but is changed separately from then on.
        mCustomizedDate = mCurrentDate;
        mCustomizedTime = mCurrentTime;
        tv_customized_time.setText(formatDateTime(mCustomizedDate, mCustomizedTime));
    }

    private String formatDateTime(String date, String time) {
        // The date must follow "yyyy-MM-dd" for the weekday lookup. The label joins the month and
        // day text, the time and the weekday.
        String dayOfWeek = CustomDateUtils.getDayofWeek(DateUtils.parseDate(date, "yyyy-MM-dd"));
        return DateUtils.getMMdddd(date) + "日" + "   " + time + " (" + dayOfWeek + ")";
    }

    private void fillFromHistory(BcSiteHistory history) {
        if (history == null) {
            return;
        }
        // Start and end are replaced only when the history has them; the pass point list is always
        // replaced, and emptied when the history has none.
        if (history.startSiteResult != null) {
            mStartSite = history.startSiteResult;
            tv_start_site.setText(mStartSite.name);
        }
        if (history.endSiteResult != null) {
            mEndSite = history.endSiteResult;
            tv_end_site.setText(mEndSite.name);
        }
        pass_point_list.clear();
        if (history.pass_point_list != null) {
            pass_point_list.addAll(history.pass_point_list);
        }
        checkPassPoint();
    }

    /**
     * 再次预订：沿用原订单的起终点、途经点与联系人
     */
    private void fillFromOrder(BcOrderInfoResult order) {
        // Only name, coordinates and site id are copied from the order into the new sites.
        mStartSite = new SiteResult();
        mStartSite.name = order.get_on_address;
        mStartSite.lon_lat = order.get_on_lon_lat;
        mStartSite.site_id = order.get_on_site_id;
        tv_start_site.setText(order.get_on_address);
        mEndSite = new SiteResult();
        mEndSite.name = order.get_down_address;
        mEndSite.lon_lat = order.get_down_lon_lat;
        mEndSite.site_id = order.get_down_site_id;
        tv_end_site.setText(order.get_down_address);
        pass_point_list.clear();
        if (order.pass_point_list != null) {
            for (ProductParam point : order.pass_point_list) {
                SiteResult site = new SiteResult();
                site.name = point.address;
                site.lon_lat = point.lon_lat;
                site.site_id = point.site_id;
                pass_point_list.add(site);
            }
        }
        checkPassPoint();
        // The order's contact replaces the default only when it has a phone. Its id is null, so
        // the contact dialog opens with no selection.
        if (!TextUtils.isEmpty(order.contacts_phone)) {
            setContact(order.contacts, order.contacts_phone, null);
        }
    }

    private void query() {
        // On the company tab, any user type other than 2 is routed to the employee application,
        // and no product search is made.
        if (mCurrentTab == TAB_COMPANY && MmApplication.getInstance().bc_user_type != 2) {
            applyEnterprise();
            return;
        }
        boolean customized = mCurrentTab == TAB_CUSTOMIZED;
        // The custom tab reads its own sites and time; every other tab reads the shared ones.
        SiteResult start = customized ? mCustomizedStartSite : mStartSite;
        SiteResult end = customized ? mCustomizedEndSite : mEndSite;
        String date = customized ? mCustomizedDate : mCurrentDate;
        String time = customized ? mCustomizedTime : mCurrentTime;
        if (start == null) {
            showToast("请选择出发地");
            return;
        }
        if (end == null) {
            showToast("请选择目的地");
            return;
        }
        // The same check as in the date dialog. It is repeated because the default time, or a time
        // restored by broadcast, can pass its deadline while the screen stays open.
        if (DateUtils.isBefore(date + " " + time, DateUtils.getCurrentTime2())) {
            showToast("用车时间请选择2小时以后");
            return;
        }
        // Company and custom charter need a chosen provider; ordinary and seat bookings may fall
        // back to the intent's serial below.
        if ((mCurrentTab == TAB_COMPANY || customized) && mServiceCompany == null) {
            showToast("请选择服务商");
            return;
        }
        ProductParam param = new ProductParam();
        param.get_on_address = start.name;
        param.get_on_lon_lat = start.lon_lat;
        param.get_on_site_id = start.site_id;
        param.startCityCode = start.city_code;
        param.startCityName = start.city_name;
        param.get_down_address = end.name;
        param.get_down_lon_lat = end.lon_lat;
        param.get_down_site_id = end.site_id;
        param.endCityCode = end.city_code;
        param.endCityName = end.city_name;
        param.sent_date_time = date + " " + time;
        // The company tab gives order_type 2 and all others 1. The seat tab gives bespoke_type 2
        // and all others 1.
        param.order_type = mCurrentTab == TAB_COMPANY ? 2 : 1;
        param.bespoke_type = mCurrentTab == TAB_SPECIAL ? 2 : 1;
        param.contacts = mContactName;
        param.contacts_phone = mContactPhone;
        if (mServiceCompany != null) {
            param.service_company_sn = mServiceCompany.service_company_sn;
        } else {
            param.service_company_sn = mServiceCompanySn;
        }
        // Custom charter sends manual pricing and the trimmed requirement text, and no pass
        // points. Seat bookings also leave out pass points even when the list holds some.
        if (customized) {
            param.pricing_method = PRICING_METHOD_MANUAL;
            param.remark = et_requirement.getText().toString().trim();
        } else if (mCurrentTab != TAB_SPECIAL && !pass_point_list.isEmpty()) {
            List<ProductParam> pass = new ArrayList<>();
            for (int i = 0; i < pass_point_list.size(); i++) {
                SiteResult site = pass_point_list.get(i);
                ProductParam point = new ProductParam();
                point.site_id = site.site_id;
                point.lon_lat = site.lon_lat;
                point.address = site.name;
                // sort_num is the position in the list, starting at 0.
                point.sort_num = i;
                pass.add(point);
            }
            param.pass_point_list = pass;
        }
        if (!customized) {
            // Only non-custom routes are saved, so the custom tab's addresses are not restored on
            // the next visit.
            BcSiteHistory history = new BcSiteHistory();
            history.startSiteResult = mStartSite;
            history.endSiteResult = mEndSite;
            history.pass_point_list = pass_point_list;
            GlobalData.getInstance().saveBcLastAddress(history);
        }
        Intent intent = new Intent(this, BcProductListActivity.class);
        // The whole request goes as one JSON string. The provider name is sent separately and is
        // null when no provider was chosen.
        intent.putExtra("param", JsonUtils.objectToStr(param));
        intent.putExtra("service_company_name", mServiceCompany == null ? null : mServiceCompany.name);
        startActivityWithAnim(intent, false);
    }

    /**
     * 单位包车需先成为企业员工：按填写的企业名称向所选服务商申请
     */
    private void applyEnterprise() {
        // The checks run in order (enterprise name, provider, contact phone), and the first one
        // that fails shows its toast.
        String enterpriseName = et_company_name.getText().toString().trim();
        if (TextUtils.isEmpty(enterpriseName)) {
            showToast("请输入企业名称");
            return;
        }
        if (mServiceCompany == null) {
            showToast("请选择服务商");
            return;
        }
        if (TextUtils.isEmpty(mContactPhone)) {
            showToast("请选择联系人");
            return;
        }
        // The application goes to the chosen provider with the current contact and the customer
        // serial. Success only shows a notice; the user type is not refreshed here.
        new BcTask(this).enterpriseEmployeeApply(enterpriseName, mServiceCompany.service_company_sn, mContactName,
                mContactPhone, GlobalData.getInstance().getCustomSn(), new ProgressResponseCallback<BaseResponse<Serializable>>() {
                    @Override
                    public void onSuccess(BaseResponse<Serializable> response, int requestCode) {
                        showToast("申请已提交，请等待企业审核");
                    }
                });
    }

    private void callPhone() {
        // The platform charter phone comes first, then the provider or user service phone, then
        // the general customer service call.
        if (SystemConfigManager.getInstance().getSystemConfig() != null
                && !TextUtils.isEmpty(SystemConfigManager.getInstance().getSystemConfig().bc_platform_phone)) {
            startPhoneActivity(SystemConfigManager.getInstance().getSystemConfig().bc_platform_phone);
        } else if (!TextUtils.isEmpty(mServicePhone)) {
            startPhoneActivity(mServicePhone);
        } else {
            CallServicePhone();
        }
    }

    /**
     * 地址搜索页以广播回传所选地址；产品页修改地址后广播刷新历史地址；下单页发现时间过期时广播重置时间
     */
    class BcAddressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ACTION_CUSTOM_BROADCAST_BC_SELECTEDADDRESS".equals(action)) {
                SiteResult site = JsonUtils.jsonToObject(intent.getStringExtra("json"), SiteResult.class);
                if (site != null) {
                    // The broadcast site goes through the same routing as an activity result,
                    // based on the requestCode inside its JSON.
                    onAddressSelected(site);
                }
            } else if ("ACTION_CUSTOM_BROADCAST_BC_Update_History_Address".equals(action)) {
                // Reloads the saved route, replacing the start, end and pass points with what was
                // saved.
                fillFromHistory(GlobalData.getInstance().getBcLastAddress());
            } else if ("ACTION_CUSTOM_BROADCAST_BC_CLEARTIME".equals(action)) {
                // Resets both the ordinary and the custom time to the rounded default of two hours
                // from now.
                initDateTime();
            }
        }
    }

    /**
     * 包车销售产品的计价方式（产品列表筛选用）
     */
    public static class SaleProductPricingMethodResult implements Serializable {
        public String pricing_method;
        public String name;
    }
}
