/*
 * Lets the user fill in a bus-ticket order for one class. It loads the class by the id in the
 * launch intent, shows the route, time and insurance options, collects passengers and a pickup
 * phone, prices the order, submits it, and then opens the payment countdown screen. Each passenger
 * row in mPassengerLayoutRoot is tagged with an OrderInfoCreateParam.Passenger, which pricing and
 * submission read. mDatas holds the matching contacts, which are used for limits, validation and
 * the selection screen. The insurance choice lives in the application-wide
 * MmApplication.selectedInsurance, and each broadcast on the insurance action reaches
 * MyBroadcastReceiver, which reprices. mCurrentBean stays null until the class load succeeds, and
 * most handlers read it.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.DeviceInfo;
import com.common.core.utils.MoneyCalculateUtils;
import com.common.core.utils.StringUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.PermissionsUtil;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TicketCommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.TicketServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.AccountSpManager;
import com.solraro.mifengtech.mmyueche.user.manager.AdvertisementManager;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.manager.ProtocolManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ContactsModel;
import com.solraro.mifengtech.mmyueche.user.model.SelectLimitBean;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerAddPassenger;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.OrderInfoCreateParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.ServerNoticeGetinfoParam;
import com.solraro.mifengtech.mmyueche.user.model.response.ContactsInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.OrderInfoCreateResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ServerNoticeGetinfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketClassInfo;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.InsuranceTicketFragment;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageMenuPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.component.NoticlistTextView;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ContentDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InsuranceHintDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.MessageAlertDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.NoticeDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TicketDetailDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TicketNoticeDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.UnfinishedOrderDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 买票-填写订单
 */
public class WriteTicketInfoActivity extends DefaultActivity {

    /**
     * Intent extra key that holds the class id. initLoad closes the screen when this extra is
     * missing or empty.
     */
    public static final String EXTRA_CLASS_ID_KEY = "class.id.key";
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_date_tips)
    TextView tv_date_tips;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.crv_ticket_write_info_no_data)
    CommonRemindView mNoDataView;
    @BindView(R.id.v_aty_write_ticket_info_line)
    View mLineView;
    @BindView(R.id.layout_write_ticket_info_passenger_root)
    LinearLayout mPassengerLayoutRoot;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.tv_start_station_address)
    TextView tv_start_station_address;
    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;
    @BindView(R.id.viewPager)
    MainPageViewPager viewPager;
    @BindView(R.id.ll_page_index_layout)
    LinearLayout ll_page_index_layout;
    @BindView(R.id.tv_insurance_notice)
    TextView tv_insurance_notice;
    @BindView(R.id.tv_insurance_tips)
    TextView tv_insurance_tips;
    @BindView(R.id.tv_start_city)
    TextView tv_start_city;
    @BindView(R.id.tv_end_city)
    TextView tv_end_city;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_runtype)
    TextView tv_runtype;
    @BindView(R.id.ll_runtype)
    LinearLayout ll_runtype;
    @BindView(R.id.tv_write_ticket_info_agreement)
    TextView mAgreementTv;
    @BindView(R.id.iv_write_ticket_info_checkbox_operation)
    ImageView mCheckboxOperationIv;
    @BindView(R.id.tv_write_ticket_info_protocol)
    TextView mProtocolTv;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.ll_message_tip)
    View ll_message_tip;
    @BindView(R.id.tv_message_tip)
    NoticlistTextView tv_message_tip;
    @BindView(R.id.ll_footer)
    LinearLayout ll_footer;
    @BindView(R.id.ll_child_tips01)
    LinearLayout ll_child_tips01;
    @BindView(R.id.ll_child_tips02)
    LinearLayout ll_child_tips02;

    /**
     * Filter and receiver for the insurance broadcast. They are created only after a class id is
     * found, so they stay null when initLoad exits early, and onDestroy then skips unregistering.
     */
    private IntentFilter intentFilter;
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Contacts currently chosen as passengers, kept in step with the rows of mPassengerLayoutRoot.
     * The list is rebuilt from the picker result and trimmed in handleMessage when a row is
     * deleted. Its size enforces the five-ticket limit, and its ids feed mLimitBean.selectedId.
     */
    private List<ContactsInfoResult> mDatas = new ArrayList<>();
    private String mClassId;
    /**
     * Limits handed to FrequentContactActivity: at most 5 passengers, a prompt text, the ids
     * already chosen and whether children can be picked.
     */
    private SelectLimitBean mLimitBean;
    /**
     * Filled asynchronously with the HTML fetched by httpCommon_htmltemplates_select, and empty
     * until that call answers.
     */
    private String refund_instructions = "";
    /**
     * Request code for FrequentContactActivity. Its RESULT_OK reply carries the full new passenger
     * list under "data.key".
     */
    private static final int REQUEST_PASSENGER_CODE = 1200;
    private final int REQUEST_CODE_SECURITY = 201;
    private ProtocolManager mProtocolManager;
    /**
     * Raised and lowered by the carry-child checkboxes and by row deletes, and reset to 0 when the
     * list is rebuilt. It is compared with mCurrentBean.childticketnum before another box may be
     * ticked.
     */
    private int mBabyNum = 0;// 选择了婴儿的个数
    /**
     * Scratch list reused by handleMessage to rebuild mDatas without a deleted id.
     */
    List<ContactsInfoResult> temp = new ArrayList<>();

    /**
     * Class details from the server. The field is assigned only when getDataFromService gets a
     * non-null class.
     */
    private TicketClassInfo mCurrentBean;// 订单

    /**
     * One handler for all clickable views bound through ButterKnife, switched on the view id.
     */
    @OnClick({R.id.tv_detail, R.id.tv_write_ticket_info_protocol, R.id.tv_refund_instructions,
            R.id.tv_write_ticket_info_agreement, R.id.iv_write_ticket_info_checkbox_operation,
            R.id.layout_write_ticket_info_add_contact, R.id.btn_pay, R.id.iv_phone, R.id.iv_clear})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_clear:
                ll_message_tip.setVisibility(View.GONE);
                break;
            case R.id.btn_pay:

                // Ordering stops with a permission toast when coarse location has been refused.
                // Otherwise the agreement box must be ticked before createOrder runs its own
                // checks.
                if (PermissionsUtil.hasRefused(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    String message = getResources().getString(R.string.permissions_location_tips);
                    showToastPermissions(message);
                } else {
                    if (!mCheckboxOperationIv.isSelected()) {
                        showToast("请阅读并同意协议");
                        return;
                    }
                    createOrder(true, false);
                }
                break;
            case R.id.iv_phone:

                // The callback is set before the check runs, so a granted contacts permission
                // opens ContactsActivity with request code 2000, which onActivityResult answers.
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {
                        toActivityForResultWithAnim(ContactsActivity.class, 2000);
                    }

                    @Override
                    public void checkErrorTodo() {

                    }
                });

                PermissionCheck.PermissionCheckCallback(4, this, "\"天府行\"请求获取\"通讯录\"权限，是否同意？用于添加乘车人手机号。");

                break;
            // The box and its label toggle the same selected state, and the pay branch reads that
            // state as agreement.
            case R.id.iv_write_ticket_info_checkbox_operation:
            case R.id.tv_write_ticket_info_agreement:
                if (mCheckboxOperationIv.isSelected()) {
                    mCheckboxOperationIv.setSelected(false);
                } else {
                    mCheckboxOperationIv.setSelected(true);
                }
                break;
            case R.id.layout_write_ticket_info_add_contact:
                // 跳转到添加乘车人页面
                if (mDatas != null && mDatas.size() >= 5) {
                    showToast("每单限购5张");
                    return;
                }
                mLimitBean.selectedId = getSelectIds();
                startActivityForResultWithAnim(FrequentContactActivity.jumpToMeBySelect(this, mLimitBean, 1, null),
                        REQUEST_PASSENGER_CODE);
                break;
            case R.id.tv_write_ticket_info_protocol: // 查看协议
                // An empty URL is passed when no protocol is stored under this key.
                String protocol = mProtocolManager.getProtocolByKey("tfxing_ticket_service_protocol");
                toWebActivityWithAnim("天府行汽车票服务协议", TextUtils.isEmpty(protocol) ? "" : protocol);
                break;
            case R.id.tv_detail:

                // A second tap on the detail link closes the popup that is showing instead of
                // stacking another one.
                if (ticketDetailDialog != null && ticketDetailDialog.isShowing()) {
                    ticketDetailDialog.dismiss();
                    ticketDetailDialog = null;
                    return;
                }

                // The popup is built from the current rows and baby count, so it shows the
                // selection at the moment of the tap. Its action calls createOrder directly,
                // without the location and agreement checks of the pay button.
                ticketDetailDialog = new TicketDetailDialog(this, mCurrentBean, getPassengerList(), mBabyNum);
                ticketDetailDialog.setAction(() -> {
                    createOrder(true, false);
                });
                // The popup is anchored at the bottom, with a y offset equal to the footer height
                // plus the bottom bar height, so it sits just above the footer.
                ticketDetailDialog.showAtLocation(ll_footer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ll_footer.getMeasuredHeight() + DeviceInfo.getBottomStatusHeight(this));
                break;
            case R.id.tv_refund_instructions:
                // 退票信息
                UserInfoResult userInfoResult = GlobalData.getInstance()
                        .getCommonPage();
                // The tap opens the page only when the shared common-page data holds refund text;
                // otherwise nothing happens.
                if (userInfoResult != null
                        && userInfoResult.refund_ticket_conplan != null) {
                    toWebActivityWithAnim("退购取票说明", userInfoResult.refund_ticket_conplan);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The popup currently open, kept so that a second tap on tv_detail can dismiss it.
     */
    private TicketDetailDialog ticketDetailDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_writeticketinfo;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.new_theme_color;
    }

    /**
     * Clears MmApplication.selectedInsurance first, because that field lives in the shared
     * application object and may still hold a choice from an earlier screen. Then it marks the
     * agreement as accepted, sets up the limits, and loads the class when an id is present.
     */
    @Override
    public void initLoad() {
        showNavTitle("填写订单");
        MmApplication.getInstance().selectedInsurance = null;
        mCheckboxOperationIv.setSelected(true);

        mLimitBean = new SelectLimitBean();
        mLimitBean.maxSelectCount = 5;
        mLimitBean.notChoosePrompt = "每单限购5张";
        mProtocolManager = ProtocolManager.create();

        mClassId = getIntent().getStringExtra(EXTRA_CLASS_ID_KEY);
        if (TextUtils.isEmpty(mClassId)) {
            showToast("数据获取失败，请您重新进入");
            finishWithAnim();
            return;
        }
        getDataFromService();

        intentFilter = new IntentFilter();
        intentFilter.addAction("android.broadcastreceiver.my.insurance");//只有持有相同的action的接受者才能接收此广播
        myBroadcastReceiver = new MyBroadcastReceiver();
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);
    }

    /**
     * On a non-null class, it shows the root layout, builds the insurance pager, stores
     * mCurrentBean and fills the views through setData. A null response, a null class or a request
     * error shows the retry view, whose button calls this method again.
     */
    private void getDataFromService() {
        new TicketCommonServiceTask(WriteTicketInfoActivity.class.getSimpleName()).getTicketClassInfo(mClassId, new ProgressResponseCallback<BaseResponse<TicketClassInfo>>() {

            @Override
            public void onSuccess(BaseResponse<TicketClassInfo> result, int flag) {
                if (result != null) {
                    ll_root.setVisibility(View.VISIBLE);
                    TicketClassInfo bean = result.getResult();
                    if (bean != null) {
                        initInsurance(bean.insurance_list);
                        if (mNoDataView.isShown()) {
                            mNoDataView.setVisibility(View.GONE);
                        }
                        mCurrentBean = bean;
                        setData(bean);
                        return;
                    }
                }
                retry();
            }

            @Override
            public void onError(ResponseException e, int flag) {
                super.onError(e, flag);
                retry();
            }
        });
    }

    private void retry() {
        mNoDataView.showRefreshView(view -> getDataFromService());
    }

    private void setData(TicketClassInfo bean) {

        if (!(bean.ticket_child_status != null && bean.ticket_child_status == 1 && bean.ticket_c_child_status != null && bean
                .ticket_c_child_status == 1) && !(bean.ticket_child_status != null && bean.ticket_child_status == 1 && bean.ticket_c_child_status != null && bean
                .ticket_c_child_status == 0)) {
            if (bean.ticket_child_status != null && bean.ticket_child_status == 0 && bean.ticket_c_child_status != null && bean.ticket_c_child_status == 1) {
                mLimitBean.isSellChildren = false;
            } else {
                mLimitBean.isSellChildren = false;
            }
        }

        // A ticket_child_status of 1 shows the first child tip. Any other value, null included,
        // shows the second one.
        if (bean.ticket_child_status != null && bean.ticket_child_status == 1) {
            ll_child_tips01.setVisibility(View.VISIBLE);
            ll_child_tips02.setVisibility(View.GONE);
        } else {
            ll_child_tips01.setVisibility(View.GONE);
            ll_child_tips02.setVisibility(View.VISIBLE);
        }

        // The notice banner and the HTML template are requested again each time class data
        // arrives.
        httpServer_notice_getinfo();
        httpCommon_htmltemplates_select();

        // Prefills the phone saved by the last order attempt; see createOrder and
        // getTicketBookingContactPhone.
        et_phone.setText(getTicketBookingContactPhone());
        tv_start.setText(bean.start_station_name);
        tv_start.setVisibility(View.GONE);
        tv_end.setText(bean.end_site_name);
        tv_end.setVisibility(View.GONE);

        tv_start_city.setText(bean.start_station_name);
        tv_end_city.setText(bean.end_site_name);

        // A classes_type of 1 is labelled as a rolling class and any other value as fixed. Both
        // cases show send_time_show.
        if (bean.classes_type == 1) {
            tv_runtype.setText("滚动班");
            tv_date_tips.setText(bean.send_time_show);
        } else {
            tv_runtype.setText("固定班");
            tv_date_tips.setText(bean.send_time_show);
        }

        if (!TextUtils.isEmpty(bean.start_station_address)) {
            tv_start_station_address.setText("车站地址：" + bean.start_station_address);
        } else {
            tv_start_station_address.setText("车站地址：");
        }
        // The price shows zero until passengers are chosen and calculatePrice runs.
        tv_price.setText("￥0.00");
        // With no seats left, the dialog button closes the screen, and the early return skips the
        // notice dialog.
        if (bean.ticketnum == 0) {

            ContentDialog contentDialog = new ContentDialog(this);
            contentDialog.setOnClickListenerForButton(view -> finishWithAnim());
            contentDialog.showDialog("车票已售罄，请您选择其它班次出行！", "乘坐其它班次");
            return;
        }

        // Posted to the button's queue so the notice dialog opens after setData has returned.
        btn_pay.post(() -> showNoticeDialog());
    }

    /**
     * The stored flag is the date on which the user ticked the dialog's option. The dialog stays
     * hidden while the current date is earlier than that date plus one month. Once that point is
     * reached, the flag is cleared and the dialog shows again. Adding a month to a day missing in
     * the next month clamps to that month's last day in Calendar.
     */
    private void showNoticeDialog() {

        final String currentDate = DateSynchronizationManager.getCurrentDate();
        String ticketClassesInfoNoticeFlag = AccountSpManager.getTicketClassesInfoNoticeFlag();
        boolean flag = true;
        if (!TextUtils.isEmpty(ticketClassesInfoNoticeFlag)) {

            DateTime currentDateTime = new DateTime(currentDate);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(sdf.parse(ticketClassesInfoNoticeFlag));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.add(Calendar.MONTH, 1);
            DateTime dateTime = new DateTime(sdf.format(calendar.getTime()));

            int i = currentDateTime.compareTo(dateTime);
            if (i < 0) {
                flag = false;
            } else {
                AccountSpManager.saveTicketClassesInfoNoticeFlag("");
            }
        }

        if (flag) {
            TicketNoticeDialog ticketNoticeDialog = new TicketNoticeDialog(this);
            // The date is saved only if the option is selected when the button is pressed;
            // otherwise the dialog appears on the next visit.
            ticketNoticeDialog.setOnClickListenerForButton(view -> {
                if (ticketNoticeDialog.isSelected()) {
                    AccountSpManager.saveTicketClassesInfoNoticeFlag(currentDate);
                }
            });
            ticketNoticeDialog.show();
        }
    }

    /**
     * 用户当前计价
     */
    private void calculatePrice() {

        // Counts come from the row tags, not from mDatas. A Passenger.type of "0" pays the adult
        // fare and any other value the child fare. For example, 2 adults at price 50 and 1 child
        // at children_price 25 with service_price 2 give 100 + 25 + 6 = 131 before insurance.
        int count = mPassengerLayoutRoot.getChildCount();

        int adultCount = 0;
        int childCount = 0;

        for (int i = 0; i < count; i++) {
            OrderInfoCreateParam.Passenger passenger = (OrderInfoCreateParam.Passenger) mPassengerLayoutRoot.getChildAt(i).getTag();
            if ("0".equals(passenger.type)) {
                //成人
                adultCount++;
            } else {
                childCount++;
            }
        }

        String adultPriceStr = MoneyCalculateUtils.multiply(mCurrentBean.price, String.valueOf(adultCount));
        String childPriceStr = MoneyCalculateUtils.multiply(mCurrentBean.children_price, String.valueOf(childCount));

        String service_price = mCurrentBean.service_price;// 服务费
        // The service fee is charged per passenger whatever the fare type. Because extra_price is
        // fixed at "0", totalService equals servicePriceAllStp.
        String servicePriceAllStp = MoneyCalculateUtils.multiply(service_price, String.valueOf(adultCount + childCount));
        String extra_price = "0";// 择班费

        String totalService = MoneyCalculateUtils.addition(servicePriceAllStp, extra_price);// 总服务费

        String priceStr = MoneyCalculateUtils.addition(adultPriceStr, childPriceStr);
        priceStr = MoneyCalculateUtils.addition(priceStr, totalService);

        // Insurance is charged per passenger, computed as a double and turned into a string before
        // the addition. Continuing the example, a price of 3 adds 3 × 3.0 = 9.0, for 140 in total.
        if (MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_price != null) {
            String insurancePriceStr = "" + (adultCount + childCount) * MmApplication.getInstance().selectedInsurance.insurance_product_price.doubleValue();

            priceStr = MoneyCalculateUtils.addition(priceStr, insurancePriceStr);
        }

        tv_price.setText("￥" + priceStr);
    }

    /**
     * Checks run in this order: at least one passenger, a non-empty phone, at least one adult, and
     * no more passengers than ticketnum. The phone is saved as "Ticket," plus the number before
     * the later checks, so it is kept even when they fail. The flag b sets tips_status to 1, and
     * createOrderHttp passes b as true when resubmitting after the server's notice.
     */
    private void createOrder(boolean aBoolean, boolean b) {
        if (mDatas == null || mDatas.size() == 0) {
            showToast("请选择乘车人");
            return;
        }

        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("取票人手机号不能为空");
            return;
        }

        // 保存本次填写的手机号，便于下次进来的时候用
        AccountSpManager.saveTicketBookingContactInfo("Ticket," + phone);

        if (onlyHaveChildren()) {
            showToast("儿童需要成人陪伴");
            return;
        }
        // For example, with 3 seats left and 4 passengers chosen, the toast reports that 3 can be
        // bought.
        if (mDatas.size() > mCurrentBean.ticketnum) {
            showToast("当前班次余票不足，可购票" + mCurrentBean.ticketnum + "张");
            return;
        }
        TicketServiceTask ticketServiceTask = new TicketServiceTask(this);
        OrderInfoCreateParam orderInfoCreateParam = new OrderInfoCreateParam();
        orderInfoCreateParam.classes_id = mClassId;
        if (b) {
            orderInfoCreateParam.tips_status = 1;
        }

        // The order goes out at once when the class offers no insurance or a priced insurance is
        // already selected. Otherwise a hint dialog asks first.
        boolean serive = false;
        if (mCurrentBean.insurance_list == null || mCurrentBean.insurance_list.size() <= 0 || (MmApplication.getInstance().selectedInsurance != null && MmApplication
                .getInstance().selectedInsurance.insurance_product_price != null && !MmApplication.getInstance().selectedInsurance.insurance_product_price.equals(
                ""))) {
            serive = true;
        }
        if (serive) {
            createOrderHttp(ticketServiceTask, phone, orderInfoCreateParam);
        } else {
            InsuranceHintDialog insuranceHintDialog = new InsuranceHintDialog(this, mCurrentBean.insurance_notice_url);
            insuranceHintDialog.setDialogCallback(new InsuranceHintDialog.DialogCallback() {
                // Picks the cheapest option that has a non-null amount. The first such option
                // becomes the candidate, and each later option replaces it when it costs less;
                // amounts 5, null, 3 and 8 end with 3. It stores the choice and broadcasts so the
                // price updates, but it does not submit, so the user has to press pay again.
                @Override
                public void confirm() {
                    if (mCurrentBean.insurance_list != null && mCurrentBean.insurance_list.size() > 0) {
                        InsuranceResult result = null;
                        for (int i = 0; i < mCurrentBean.insurance_list.size(); i++) {
                            if (result == null && mCurrentBean.insurance_list.get(i).insurance_amount != null) {
                                result = convertObj(mCurrentBean.insurance_list.get(i));
                            }

                            if (result != null && result.insurance_product_price != null && mCurrentBean.insurance_list.get(i).insurance_amount != null && result
                                    .insurance_product_price > mCurrentBean.insurance_list.get(i).insurance_amount) {
                                result = convertObj(mCurrentBean.insurance_list.get(i));
                            }
                        }
                        MmApplication.getInstance().selectedInsurance = result;
                        Intent intent = new Intent("android.broadcastreceiver.my.insurance");
                        sendBroadcast(intent);
                    }
                }

                @Override
                public void cancel() {
                    // Declining insurance submits the order with whatever is in selectedInsurance
                    // at that moment.
                    createOrderHttp(ticketServiceTask, phone, orderInfoCreateParam);
                }
            });
            insuranceHintDialog.show();
        }
    }

    /**
     * Copies each insurance field into the shape kept in MmApplication.selectedInsurance, using
     * the same mapping as the "-1" branch of initInsurance.
     */
    private InsuranceResult convertObj(TicketClassInfo.InsuranceList insuranceList) {
        InsuranceResult result = new InsuranceResult();
        result.insurance_product_id = insuranceList.insurance_id;
        result.insurance_product_name = insuranceList.insurance_name;
        result.insurance_product_price = insuranceList.insurance_amount;
        result.insurance_product_quota = insuranceList.insurance_quota;
        result.insurance_product_desc = insuranceList.insurance_desc;
        result.insurance_product_item = insuranceList.insurance_product_item;
        result.is_default_choose = insuranceList.is_selected;
        return result;
    }

    /**
     * Location fields are filled only when the location manager has a last location. The insurance
     * id is set only when a selection with an id exists. Passengers are taken from the row tags in
     * display order.
     */
    private void createOrderHttp(TicketServiceTask ticketServiceTask, String
            phone, OrderInfoCreateParam orderInfoCreateParam) {
        if (MmApplication.getInstance().getLocationManager() != null && MmApplication.getInstance().getLocationManager().getLastLocation() != null) {
            orderInfoCreateParam.longitude = MmApplication.getInstance().getLocationManager().getLastLocation().getLongitude() + "";// 	下单地点经度
            orderInfoCreateParam.latitude = MmApplication.getInstance().getLocationManager().getLastLocation().getLatitude() + "";// 	下单地点维度
            orderInfoCreateParam.code = MmApplication.getInstance().getLocationManager().getLastLocation().getCityCode();// 	区域编码
            orderInfoCreateParam.address = MmApplication.getInstance().getLocationManager().getLastLocation().getAddress();
        }
        orderInfoCreateParam.customer_id = GlobalData.getInstance().getCustomID() + "";
        if (MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_id != null) {
            orderInfoCreateParam.insurance_id = MmApplication.getInstance().selectedInsurance.insurance_product_id;// 保险
        }
        orderInfoCreateParam.common_people_phone = phone;// 取票人手机号
        orderInfoCreateParam.passenger_list = getPassengerList(); // 	乘车人集合
        ticketServiceTask.order_info_create(orderInfoCreateParam, new ProgressResponseCallback<BaseResponse<OrderInfoCreateResult>>() {
            @Override
            public void onSuccess(BaseResponse<OrderInfoCreateResult> result, int flag) {
                if (result != null && result.getResult() != null) {

                    // A result with tips_status 0 shows the server's tisps text. Its button calls
                    // createOrder(false, true), which repeats every check and sends tips_status 1.
                    if (result.getResult().tips_status != null && result.getResult().tips_status == 0) {
                        //要价 提示
                        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(WriteTicketInfoActivity.this);
                        messageAlertDialog.setTitle("温馨提示");
                        messageAlertDialog.setContent(result.getResult().tisps);
                        messageAlertDialog.setButtonText("继续支付");
                        messageAlertDialog.setAlertCallback(() -> {
                            createOrder(false, true);
                        });
                        messageAlertDialog.show();
                    } else {
                        showToast("创建成功!");
                        // Forwards the create result, the class type, id and invoice flag, and the
                        // two area names received in this screen's own launch intent, with their
                        // keys unchanged.
                        Intent intent = new Intent(WriteTicketInfoActivity.this, PayCountdownActivity.class);
                        Bundle extras = new Bundle();
                        extras.putSerializable("OrderInfoCreateResult", result.getResult());
                        intent.putExtra(PayCountdownActivity.classes_type_key, mCurrentBean.classes_type);
                        intent.putExtra("mClassId", mCurrentBean.classes_id);
                        intent.putExtra("is_electronic_invoice", mCurrentBean.is_electronic_invoice);
                        intent.putExtra("mStartAreaName", getIntent().getStringExtra("mStartAreaName"));
                        intent.putExtra("mEndAreaame", getIntent().getStringExtra("mEndAreaame"));
                        intent.putExtras(extras);
                        startActivityWithAnim(intent, true);
                    }
                }
            }

            @Override
            public void onError(ResponseException e, int flag) {
                // Result state 1241 gets a dialog whose button opens HomePageActivity. Any other
                // failure shows the server message as a toast.
                if (e.getResult_state() == 1241) {
                    MessageAlertDialog messageAlertDialog = new MessageAlertDialog(WriteTicketInfoActivity.this);
                    messageAlertDialog.setTitle("温馨提示");
                    messageAlertDialog.setContent(e.getResult_msg());
                    messageAlertDialog.setButtonText("查看未支付订单");
                    messageAlertDialog.setAlertCallback(() -> {
                        Intent intent = new Intent(WriteTicketInfoActivity.this, HomePageActivity.class);
                        startActivityWithAnim(intent, true);
                    });
                    messageAlertDialog.show();
                } else {
                    showToast(e.getResult_msg());
                }
            }
        });
    }

    /**
     * Returns true when no contact has type "1", which includes a null or empty list. Contacts of
     * any other type, null included, count as non-adult here.
     */
    private boolean onlyHaveChildren() {
        if (mDatas != null && mDatas.size() > 0) {
            for (ContactsInfoResult contact : mDatas) {
                if (contact.type != null && "1".equals(contact.type)) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Equality is decided by ContactsInfoResult.equals. The first occurrence is kept and the order
     * is preserved. The passed list itself is cleared and refilled, and that same object is
     * returned.
     */
    public static List removeDuplicationByContains(List<ContactsInfoResult>
                                                           list) {
        List newList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            if (!newList.contains(list.get(i))) {
                newList.add(list.get(i));
            }
        }
        list.clear();
        list.addAll(newList);
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reply from the contact picker: both the request and result codes are 2000, and the
        // number is normalised by CommonUtils before it fills the phone field.
        if (requestCode == 2000 && resultCode == 2000 && data != null) {
            ContactsModel contact = (ContactsModel) data.getSerializableExtra("ContactsModel");
            if (contact != null) {
                et_phone.setText(CommonUtils.conversionAddressBookPhoneNumber(contact.phoneNumber.trim()));
            }
        } else if (requestCode == 101 && resultCode == 101 && data != null) {

            // Reply from editing one passenger (101/101). It finds the row whose passenger_id
            // equals the edited id and refreshes its name, masked id card, icon and checkbox
            // visibility. The row's Passenger.type and the contact in mDatas keep their earlier
            // values.
            CustomerAddPassenger contact = (CustomerAddPassenger) data.getSerializableExtra("resultContact");
            if (contact == null) {
                return;
            }
            int childCount = mPassengerLayoutRoot.getChildCount();
            View child;
            OrderInfoCreateParam.Passenger passenger;
            if (childCount <= 0) {
                return;
            }
            for (int i = 0; i < childCount; i++) {
                child = mPassengerLayoutRoot.getChildAt(i);
                if (child == null || child.getTag() == null) {
                    continue;
                }
                passenger = (OrderInfoCreateParam.Passenger) child.getTag();
                if (passenger != null && passenger.passenger_id.equals(contact.id)) {

                    TextView tv_name = child.findViewById(R.id.tv_name);
                    TextView tv_code = child.findViewById(R.id.tv_code);
                    ImageView iv_role = child.findViewById(R.id.iv_role);
                    CheckBox cb_children = child.findViewById(R.id.cb_children);

                    tv_name.setText(contact.name);

                    // A contact type of "0" shows the child icon. The id card, when present, is
                    // masked by StringUtils.encryptionID with "*".
                    if ("0".equals(contact.type)) {
                        iv_role.setImageResource(R.mipmap.icon_child);
                        if (!TextUtils.isEmpty(contact.id_card)) {
                            tv_code.setText("身份证 " + StringUtils.encryptionID("*", contact.id_card));
                        } else {
                            tv_code.setText("");
                        }
                    } else {
                        iv_role.setImageResource(R.mipmap.icon_adult);
                        if (!TextUtils.isEmpty(contact.id_card)) {
                            tv_code.setText("身份证 " + StringUtils.encryptionID("*", contact.id_card));
                        } else {
                            tv_code.setText("");
                        }
                    }
                    if (!"0".equals(contact.type) && mCurrentBean.isSellBaby() && mCurrentBean.childticketnum != null && !"0".equals(mCurrentBean.childticketnum)) {
                        cb_children.setVisibility(View.VISIBLE);
                    } else {
                        cb_children.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        } else if (requestCode == REQUEST_CODE_SECURITY && data != null) {

        } else if (requestCode == REQUEST_PASSENGER_CODE && resultCode == RESULT_OK) {

            // The rows are rebuilt, unticked, from the returned list. mDatas and the baby count are
            // rebuilt with them.
            List<ContactsInfoResult> dataList = (List<ContactsInfoResult>) data.getSerializableExtra("data.key");
            // After duplicates are removed, the rows and mDatas are rebuilt in list order. The id
            // check inside the loop keeps a second contact with an already-used id out of mDatas
            // even when equals treats the two as different.
            dataList = removeDuplicationByContains(dataList);
            mPassengerLayoutRoot.removeAllViews();
            mDatas.clear();
            mBabyNum = 0;
            mLimitBean.selectedId = "";
            for (ContactsInfoResult result : dataList) {
                addPassenger(result);
                if (mDatas != null && mDatas.size() > 0) {
                    boolean has = false;
                    for (ContactsInfoResult bean : mDatas) {
                        if (bean.id.equals(result.id)) {
                            has = true;
                            break;
                        }
                    }
                    if (!has) {
                        mDatas.add(result);
                    }

                } else {
                    mDatas.add(result);
                }
            }
            // An empty result resets the price text; calculatePrice below then totals the now
            // empty rows.
            if (mDatas == null || dataList.size() == 0) {
                tv_price.setText("￥0.00");
            }

            // Only an empty phone field is filled. The loop stops at the first contact whose phone
            // equals the login phone or is non-empty, and that phone is used.
            String editPhone = et_phone.getText().toString().trim();
            String phone = GlobalData.getInstance().getLoginInfo().getPhone();

            if (TextUtils.isEmpty(editPhone)) {
                for (ContactsInfoResult contactBean : mDatas) {
                    if (phone.equals(contactBean.phone)) {
                        editPhone = contactBean.phone;
                        break;
                    }
                    if (!TextUtils.isEmpty(contactBean.phone)) {
                        editPhone = contactBean.phone;
                        break;
                    }
                }
            }
            et_phone.setText(editPhone);

            calculatePrice();

            // If the class does not sell child tickets online and any chosen contact has type "0",
            // one dialog explains that child tickets must be bought at the station or at the adult
            // fare.
            if (!mCurrentBean.isSellChildren()) {

                for (ContactsInfoResult contactBean : mDatas) {

                    if ("0".equals(contactBean.type)) {
                        String strMsg = "该班次网上不售儿童票，如需购买儿童票请到车站现场购买或以成人票价购买。";
                        new ContentDialog(this).showDialog(strMsg, "确认");
                        break;
                    }
                }
            }
        }
    }


    /**
     * Message 1001 carries a deleted passenger id from a row's delete icon, and mDatas is rebuilt
     * without it through temp. The message is handled after the row is already gone, so until then
     * mDatas still lists that contact.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1001) {
            if (mDatas != null && mDatas.size() > 0 && msg.obj != null) {
                String id = (String) msg.obj;
                temp.clear();
                for (ContactsInfoResult contactResultBean : mDatas) {
                    if (!contactResultBean.id.equals(id)) {
                        temp.add(contactResultBean);
                    }
                }
                mDatas.clear();
                mDatas.addAll(temp);
            }
        }
    }

    /**
     * Inflates one row, appends it and tags it with a new Passenger. mDatas is not touched here;
     * the caller adds the contact.
     */
    private void addPassenger(ContactsInfoResult contactInfoResult) {
        View v = LayoutInflater.from(this).inflate(R.layout.adapter_writeticket_contact2, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPassengerLayoutRoot.addView(v, layoutParams);

        OrderInfoCreateParam.Passenger passenger = new OrderInfoCreateParam.Passenger();
        passenger.passenger_id = contactInfoResult.id;
        v.setTag(passenger);
        TextView tv_name = v.findViewById(R.id.tv_name);
        TextView tv_code = v.findViewById(R.id.tv_code);
        ImageView iv_role = v.findViewById(R.id.iv_role);
        ImageView iv_delete = v.findViewById(R.id.iv_delete);
        CheckBox cb_children = v.findViewById(R.id.cb_children);

        ImageView iv_edit_arrow = v.findViewById(R.id.iv_edit_arrow);

        // The edit arrow opens AddContactActivity with request code 101 and the "ticket_edit"
        // extra. The id card is sent only when id_type is ID_TYPE_IDCARD, and an empty string
        // otherwise.
        iv_edit_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(WriteTicketInfoActivity.this, AddContactActivity.class);
                Bundle b = new Bundle();

                CustomerPassengerGetListResult result = new CustomerPassengerGetListResult();
                result.id = contactInfoResult.id;
                if ("ID_TYPE_IDCARD".equals(contactInfoResult.id_type)) {
                    result.id_card = contactInfoResult.id_card;
                } else {
                    result.id_card = "";
                }
                result.birthday = contactInfoResult.birthday;
                result.name = contactInfoResult.name;
                result.type = Integer.valueOf(contactInfoResult.type);
                result.phone = contactInfoResult.phone;

                b.putSerializable("CONTACT", result);
                intent.putExtras(b);
                intent.putExtra("ticket_edit", "101");
                startActivityForResultWithAnim(intent, 101);
            }
        });

        // The delete icon and the checkbox carry the contact id, so their listeners can find the
        // row by comparing it with passenger_id.
        iv_delete.setTag(contactInfoResult.id);

        cb_children.setTag(contactInfoResult.id);

        tv_name.setText(contactInfoResult.name);

        if ("0".equals(contactInfoResult.type)) {
            iv_role.setImageResource(R.mipmap.icon_child);
            if (!TextUtils.isEmpty(contactInfoResult.id_card)) {
                tv_code.setText("身份证 " + StringUtils.encryptionID("*", contactInfoResult.id_card));
            } else {
                tv_code.setText("");
            }
        } else {
            iv_role.setImageResource(R.mipmap.icon_adult);
            if (!TextUtils.isEmpty(contactInfoResult.id_card)) {
                tv_code.setText("身份证 " + StringUtils.encryptionID("*", contactInfoResult.id_card));
            } else {
                tv_code.setText("");
            }
            // Adult rows start with is_ticket_c_child set to "0". Child rows leave it unset, and
            // they never get a checkbox.
            passenger.is_ticket_c_child = "0";//选中婴儿的状态
        }

        String type;

        // A row gets fare type "1" (child) only when the class sells child tickets and the contact
        // type is "0". Otherwise it gets "0", so a child contact on a class without online child
        // sales is priced at the adult fare.
        if (mCurrentBean.isSellChildren() && "0".equals(contactInfoResult.type)) {
            type = "1";
        } else {
            type = "0";
        }

        passenger.type = type;
        // Delete sends message 1001 to trim mDatas and lowers the baby count if the row was
        // flagged. It clears the tag before removing the view and then reprices from the rows that
        // remain.
        iv_delete.setOnClickListener(v1 -> {
            String passengerId = (String) iv_delete.getTag();
            int count = mPassengerLayoutRoot.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = mPassengerLayoutRoot.getChildAt(i);
                Object tag = child.getTag();
                if (tag != null && tag instanceof OrderInfoCreateParam.Passenger) {
                    OrderInfoCreateParam.Passenger pp = (OrderInfoCreateParam.Passenger) tag;
                    if (pp.passenger_id.equals(passengerId)) {

                        Message message = new Message();
                        message.what = 1001;
                        message.obj = passengerId;
                        mHandler.sendMessage(message);

                        if ("1".equals(pp.is_ticket_c_child)) {
                            mBabyNum--;
                        }
                        child.setTag(null);
                        mPassengerLayoutRoot.removeView(child);
                        calculatePrice();
                        break;
                    }
                }
            }
        });

        // The carry-child box is offered only for contacts with a non-null type other than "0",
        // and only when the class sells baby tickets and childticketnum is non-null and not "0".
        if (contactInfoResult.type != null && !"0".equals(contactInfoResult.type) && mCurrentBean.isSellBaby() && mCurrentBean.childticketnum != null && !"0".equals(mCurrentBean.childticketnum)) {
            cb_children.setVisibility(View.VISIBLE);
            cb_children.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {

                    // For example, with childticketnum "2" and two boxes already ticked, a third
                    // tick is undone and a dialog suggests a child ticket instead.
                    if (mBabyNum >= Integer.valueOf(mCurrentBean.childticketnum)) {
                        // 携童票余位不足，取消选中并提示
                        cb_children.setChecked(false);
                        new ContentDialog(getActivity()).showDialog("本班次携童票余位不足，请购买儿童票！", "确认");
                        return;
                    }
                }

                String passengerId = (String) cb_children.getTag();
                int count = mPassengerLayoutRoot.getChildCount();

                for (int i = 0; i < count; i++) {

                    Object tag = mPassengerLayoutRoot.getChildAt(i).getTag();

                    if (tag != null && tag instanceof OrderInfoCreateParam.Passenger) {

                        OrderInfoCreateParam.Passenger pp = (OrderInfoCreateParam.Passenger) tag;
                        if (pp.passenger_id.equals(passengerId)) {

                            // Updates the flag and the count on the row whose id matches the box,
                            // then reprices.
                            if (isChecked) {
                                pp.is_ticket_c_child = "1";
                                mBabyNum++;
                            } else {
                                pp.is_ticket_c_child = "0";
                                mBabyNum--;
                            }
                            break;
                        }

                    }

                }
                calculatePrice();

            });
        } else {
            cb_children.setVisibility(View.GONE);
        }
    }

    /**
     * The returned HTML is stored in refund_instructions whenever the callback runs.
     */
    public void httpCommon_htmltemplates_select() {
        AdvertisementManager advertisementManager = new AdvertisementManager(this);
        advertisementManager.getHtml(13, html -> refund_instructions = html);
    }

    /**
     * Requests notices of type 12 and shows the banner only for a non-empty result. Tapping the
     * banner opens NoticeDialog with the whole list, and iv_clear hides the banner.
     */
    private void httpServer_notice_getinfo() {
        ServerNoticeGetinfoParam npParam = new ServerNoticeGetinfoParam();
        npParam.type = 12;
        new TicketCommonServiceTask(this).server_notice_getinfo(npParam, new SimpleCallback<BaseResponse<ServerNoticeGetinfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<ServerNoticeGetinfoResult> r, int flag) {
                if (r.result != null && r.result.size() > 0) {
                    ll_message_tip.setVisibility(View.VISIBLE);
                    tv_message_tip.updateNoticList(r.result);
                    tv_message_tip.setOnOperationClickListener(serverNoticeGetinfoResults -> {
                        NoticeDialog noticeDialog = new NoticeDialog(r.result, WriteTicketInfoActivity.this);
                        noticeDialog.show(getSupportFragmentManager(), "noticeDialog");
                    });
                }
            }
        });
    }

    /**
     * Joins the contact ids with commas and drops the trailing comma, so ids "a" and "b" give
     * "a,b". It returns an empty string when nothing is chosen.
     */
    private String getSelectIds() {
        if (mDatas == null || mDatas.size() == 0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (ContactsInfoResult result : mDatas) {
            buffer.append(result.id).append(",");
        }
        int ll = buffer.length();
        buffer.deleteCharAt(ll - 1);
        String ids = buffer.toString();
        return ids;
    }

    // 获取下单联系人的手机号
    private String getTicketBookingContactPhone() {
        // The stored value has the form "Ticket," followed by the phone, so the part after the
        // comma is returned. Nothing stored gives an empty string.
        String userInfoOfTicketBookingContact = AccountSpManager.getTicketBookingContactInfo();
        String mPhone = "";
        if (!TextUtils.isEmpty(userInfoOfTicketBookingContact)) {
            String[] mInfoStr = userInfoOfTicketBookingContact.split(",");
            if (!TextUtils.isEmpty(mInfoStr[1])) {
                mPhone = mInfoStr[1];
            }
        }
        return mPhone;
    }

    /**
     * Collects the row tags in display order. These are the objects the rows keep, so a later
     * checkbox change shows up in them.
     */
    private List<OrderInfoCreateParam.Passenger> getPassengerList() {
        List<OrderInfoCreateParam.Passenger> passengers = new ArrayList<>();
        int count = mPassengerLayoutRoot.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mPassengerLayoutRoot.getChildAt(i);
            OrderInfoCreateParam.Passenger passenger = (OrderInfoCreateParam.Passenger) child.getTag();
            passengers.add(passenger);
        }
        return passengers;
    }

    /**
     * With no insurance options, the method returns before the notice spans, the pager or the
     * layout's visibility are touched.
     */
    private void initInsurance(List<TicketClassInfo.InsuranceList> insurance_list) {
        if (insurance_list == null || insurance_list.size() == 0) {
            return;
        }

        // Two clickable spans are placed on the trimmed notice text. Characters 16 to 24 open
        // mCurrentBean.insurance_notice_url, and the four characters that end just before the last
        // one start a phone call through startPhoneActivity. The offsets are fixed, so the notice
        // text in the layout must keep this shape, and text shorter than 24 characters makes
        // setSpan throw.
        String text = tv_insurance_notice.getText().toString().trim();
        SpannableString spannableString = new SpannableString(tv_insurance_notice.getText().toString().trim());

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.new_theme_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                String url = mCurrentBean.insurance_notice_url;
                toWebActivityWithAnim("投保须知及条款", TextUtils.isEmpty(url) ? "" : url);
            }
        }, 16, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.new_theme_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                startPhoneActivity("95511");
            }
        }, text.length() - 5, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_insurance_notice.setText(spannableString);
        tv_insurance_notice.setMovementMethod(LinkMovementMethod.getInstance());

        // Options are split into pages of three, each with its own fragment and indicator dot. For
        // example, 7 options give pages of 3, 3 and 1 and three dots, and only the first dot
        // starts gray as the current page. Setting the list to null after each page makes the next
        // option start a new list.
        ArrayList<TicketClassInfo.InsuranceList> mInsuranceResultList = new ArrayList<>();
        List<InsuranceTicketFragment> mInsuranceFragmentList = new ArrayList<>();

        InsuranceResult insuranceResult = null;
        for (int i = 0; i < insurance_list.size(); i++) {
            if (mInsuranceResultList == null) {
                mInsuranceResultList = new ArrayList<>();
            }
            mInsuranceResultList.add(insurance_list.get(i));

            if (mInsuranceResultList.size() == 3 || i == insurance_list.size() - 1) {
                mInsuranceFragmentList.add(InsuranceTicketFragment.newInstance(mInsuranceResultList));
                //生成指示点
                View point = new View(getApplication());
                if (mInsuranceFragmentList.size() == 1) {
                    point.setBackgroundResource(R.drawable.circle_gray);
                } else {
                    point.setBackgroundResource(R.drawable.circle_f2f2f2);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
                layoutParams.setMargins(10, 0, 10, 0);
                point.setLayoutParams(layoutParams);
                ll_page_index_layout.addView(point);
                mInsuranceResultList = null;
            }

            // An option whose id is "-1" is preselected; if there are several, the last one wins.
            // The broadcast that follows makes MyBroadcastReceiver reprice.
            if ("-1".equals(insurance_list.get(i).insurance_id)) {

                insuranceResult = new InsuranceResult();
                TicketClassInfo.InsuranceList data = insurance_list.get(i);
                insuranceResult.insurance_product_id = data.insurance_id;
                insuranceResult.insurance_product_name = data.insurance_name;
                insuranceResult.insurance_product_price = data.insurance_amount;
                insuranceResult.insurance_product_quota = data.insurance_quota;
                insuranceResult.insurance_product_desc = data.insurance_desc;
                insuranceResult.is_default_choose = data.is_selected;
                insuranceResult.insurance_product_item = data.insurance_product_item;
            }
        }

        if (insuranceResult != null) {
            MmApplication.getInstance().selectedInsurance = insuranceResult;
            Intent intent = new Intent("android.broadcastreceiver.my.insurance");
            sendBroadcast(intent);
        }

        viewPager.setAdapter(new MainPageMenuPagerAdapter(getSupportFragmentManager(), mInsuranceFragmentList.toArray(new Fragment[mInsuranceFragmentList.size()])));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Paints the dot at the selected index gray and all the others light.
            @Override
            public void onPageSelected(int position) {
                int childCount = ll_page_index_layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (i == position) {
                        ll_page_index_layout.getChildAt(i).setBackgroundResource(R.drawable.circle_gray);
                    } else {
                        ll_page_index_layout.getChildAt(i).setBackgroundResource(R.drawable.circle_f2f2f2);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ll_insurance_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the tip text, using one colour when types is 1 and another for any other value. The
     * null check skips the update if the view has not been bound.
     */
    public void setInsuranceTips(String content, int types) {
        if (tv_insurance_tips != null) {
            tv_insurance_tips.setText(content);
            if (types == 1) {
                tv_insurance_tips.setTextColor(getResources().getColor(R.color.new_text_color));
            } else {
                tv_insurance_tips.setTextColor(getResources().getColor(R.color.color_new_5f67ec));
            }
        }
    }

    /**
     * Unregisters only when initLoad got far enough to register the receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myBroadcastReceiver != null) {
            getActivity().unregisterReceiver(myBroadcastReceiver);
        }
    }

    /**
     * Reprices on every insurance broadcast, so a changed MmApplication.selectedInsurance shows up
     * in the total.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            calculatePrice();
        }
    }

    /**
     * The back key never closes the screen directly: it returns true after showing
     * UnfinishedOrderDialog, whose action finishes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showUnfinishedOrderTips();
            return true;
        } else { // 如果不是back键正常响应
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showUnfinishedOrderTips() {
        final UnfinishedOrderDialog mUnfinishedOrderDialog = new UnfinishedOrderDialog(this);
        mUnfinishedOrderDialog.show();
        mUnfinishedOrderDialog.setUnfinishedOrderDialogAction(() -> finishWithAnim());
    }
}
