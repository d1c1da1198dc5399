/*
 * Shows one bus-ticket order and follows it through payment, ticket issuing, cancellation and
 * refund. initLoad reads the order id from the intent and calls requestOrdersInfo, which fetches
 * the full order and then calls orderSelectStatus; that call fetches only the latest status and
 * copies it onto the stored order. updateUI then checks the payment deadline against server time
 * and hands off to setData, which builds the page, and refresh, which lays out the parts that
 * depend on status. While the status is 13 or 25 a handler re-polls the status every three
 * seconds, and the expandable detail rows keep their state in their view tags.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.MoneyCalculateUtils;
import com.common.core.utils.ResourceUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.ServerDateCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TicketServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketOrderInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.NewMainTicketActivity;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.FloatDragView;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectPayMethodDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.ticket.TicketOrderRefundActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.ImUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;

import java.util.List;

public class TicketOrderInfoActivity extends DefaultActivity {
    /**
     * Intent extra key that carries the order id read in initLoad.
     */
    private static final String DATA_KEY = "data.key";
    private static final String TYPE_FROM = "type.from";
    /**
     * Passed as fromType by callers; with this value the back action restarts the home page
     * instead of just finishing, and issuing mode hides the main scroll view.
     */
    public static final int TYPE_FROM_ORDER_BUT = 0;
    /**
     * Default when the fromType extra is missing (see initLoad); back then simply finishes this
     * screen.
     */
    public static final int TYPE_FROM_ORDER_LIST = 1;
    /**
     * Request code for the refund screen; onActivityResult reloads the order only for this code.
     */
    private final int refund_request = 101;
    /**
     * Action codes stored in mPayRenewAction and mCancelUnsubscribeAction by refresh and
     * dispatched in onClick; action_invalid matches no branch, so a click does nothing.
     */
    private final int action_pay = 0;
    private final int action_cancel = 1;
    private final int action_renew = 2;
    private final int action_unsubscribe = 3;
    private final int action_invalid = -1;
    /**
     * Handler message posted 1000 ms after a successful payment; handleMessage then stops the
     * countdown and reloads the order.
     */
    private final int WHAT_PAY_SUCCESS = 200;
    /**
     * Payment countdown, created only for status 11; requestOrdersInfo and orderSelectStatus
     * cancel it and set it to null before each request.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * True when opened right after placing an order; goBack then adds home-page extras.
     */
    private boolean isCreateOrder = false;
    @BindView(R.id.layout_ticket_order_info_loading)
    LinearLayout mLoadingLayout;
    @BindView(R.id.layout_ticket_order_info_down_time)
    RelativeLayout mDownTimeLayout;
    @BindView(R.id.iv_ticket_order_info_loading)
    ImageView mLoadingIv;
    @BindView(R.id.layout_ticket_order_info_top)
    FrameLayout layout_ticket_order_info_top;

    @BindView(R.id.ll_Refundtips)
    LinearLayout ll_Refundtips;
    @BindView(R.id.iv_order_status)
    ImageView iv_order_status;
    /**
     * Container of the two bottom buttons; it is hidden whenever both buttons are hidden.
     */
    @BindView(R.id.ll_menubtn_layout)
    LinearLayout ll_menubtn_layout;

    @BindView(R.id.tv_ticket_order_info_down_time_speaker_text)
    TextView mDownTimeSpeakerTv;
    /**
     * Main scroll content, hidden for a failed purchase and while issuing when the screen was
     * opened from order placement.
     */
    @BindView(R.id.sv_ticket_order_info_main)
    ScrollView mMainLayout;
    @BindView(R.id.layout_ticket_order_info_bar)
    RelativeLayout mBarLayout;
    @BindView(R.id.vp_ticket_order_info_bar_code)
    ViewPager mBarCodeVp;
    @BindView(R.id.iv_ticket_order_info_bar_code_item_previous)
    TextView mBarCodePreviousTv;
    @BindView(R.id.iv_ticket_order_info_bar_code_item_next)
    TextView mBarCodeNextTv;
    @BindView(R.id.iv_ticket_order_info_bar_code_item_count)
    TextView mBarCodeCountTv;
    @BindView(R.id.layout_ticket_order_info_get_code)
    RelativeLayout mGetCodeLayout;
    @BindView(R.id.tv_ticket_order_info_get_code)
    TextView mGetCodeTv;
    @BindView(R.id.layout_ticket_order_info_refund_time)
    RelativeLayout mRefundTimeLayout;
    @BindView(R.id.tv_ticket_order_info_refund_time)
    TextView mRefundTimeTv;
    @BindView(R.id.layout_ticket_order_info_mid)
    LinearLayout mMidLayout;
    @BindView(R.id.tv_ticket_order_info_date)
    TextView mDateTv;
    @BindView(R.id.tv_ticket_order_info_end_city)
    TextView mEndPlaceTv;
    @BindView(R.id.tv_ticket_order_info_start_city)
    TextView mStartPlaceTv;
    @BindView(R.id.layout_ticket_order_info_order_details)
    LinearLayout mOrderDetailsLayout;
    @BindView(R.id.layout_ticket_order_info_passenger_root)
    LinearLayout mPassengerRootLayout;
    @BindView(R.id.tv_ticket_order_info_passenger)
    TextView mPassengerTv;
    @BindView(R.id.iv_ticket_order_info_passenger_arrow)
    ImageView mPassengerArrowIv;
    @BindView(R.id.layout_ticket_order_info_insurance_root)
    LinearLayout mInsuranceRootLayout;
    @BindView(R.id.tv_ticket_order_info_insurance)
    TextView mInsuranceTv;
    @BindView(R.id.iv_ticket_order_info_insurance_arrow)
    ImageView mInsuranceArrowIv;
    @BindView(R.id.layout_ticket_order_info_refund_amount_root)
    LinearLayout mRefundAmountRootLayout;
    @BindView(R.id.tv_ticket_order_info_refund_amount)
    TextView mRefundAmountTv;
    @BindView(R.id.iv_ticket_order_info_refund_amount_arrow)
    ImageView mRefundAmountArrowIv;
    @BindView(R.id.layout_ticket_order_info_amount_root)
    LinearLayout mAmountRootLayout;
    @BindView(R.id.tv_ticket_order_info_amount)
    TextView mAmountTv;
    @BindView(R.id.iv_ticket_order_info_amount_arrow)
    ImageView mAmountArrowIv;
    @BindView(R.id.tv_ticket_order_info_order_id)
    TextView mOrderIdTv;
    @BindView(R.id.tv_ticket_order_info_create_time)
    TextView mOrderCreateTimeTv;
    /**
     * Placeholder that retry turns into a refresh prompt; a later successful load hides it again.
     */
    @BindView(R.id.crv_ticket_order_info_no_data)
    CommonRemindView mNoDataView;
    @BindView(R.id.tv_ticket_order_info_pay_renew)
    TextView mPayRenewTv;
    @BindView(R.id.tv_ticket_order_info_cancel_unsubscribe)
    TextView mCancelUnsubscribeTv;
    @BindView(R.id.tv_ticket_order_start_address)
    TextView mStartAddressTv;
    @BindView(R.id.tv_ticket_order_info_class_type)
    TextView mClassTypeTv;
    /**
     * Button text and action pairs chosen per status in refresh; an empty text hides its button.
     */
    private String mCancelUnsubscribeText;
    private int mCancelUnsubscribeAction;
    private String mPayRenewText;
    private int mPayRenewAction;
    private TicketOrderInfoViewHelper mViewHelp;
    private int mFromType;
    private String mOrderId;
    private ObjectAnimator mLoadingAnimator;
    /**
     * Order currently shown, assigned at the start of refresh and read by every click handler and
     * by toPay.
     */
    private TicketOrderInfoResult mCurrentBean;
    /**
     * Full order from the first request; orderSelectStatus overwrites only its status field before
     * passing it to updateUI.
     */
    private TicketOrderInfoResult ticketOrderInfoResult;
    /**
     * Marks that a status other than 11, 13 or 25 has been shown once through setData; after that,
     * updateUI only calls refresh for such statuses.
     */
    private volatile boolean isEnter = false;
    @BindView(R.id.tv_start_city)
    TextView tv_start_city;
    @BindView(R.id.tv_end_city)
    TextView tv_end_city;
    @BindView(R.id.tv_common_people_phone)
    TextView tv_common_people_phone;

    /**
     * Host for the draggable customer-service button added in initLoad.
     */
    @BindView(R.id.rl_service)
    RelativeLayout rl_service;

    @BindView(R.id.tv_is_electronic_invoice)
    TextView tv_is_electronic_invoice;

    /**
     * Builds the launch intent with the order id, the entry type and the create-order flag that
     * goBack reads.
     */
    public static Intent Jump2Me(Activity act, String orderId, int fromType, boolean isCreateOrder) {
        Intent intent = new Intent(act, TicketOrderInfoActivity.class);
        intent.putExtra(TicketOrderInfoActivity.DATA_KEY, orderId);
        intent.putExtra(TicketOrderInfoActivity.TYPE_FROM, fromType);
        intent.putExtra("isCreateOrder", isCreateOrder);
        return intent;
    }

    /**
     * Same as the four-argument form without the create-order flag, so initLoad reads it as false.
     */
    public static Intent Jump2Me(Activity act, String orderId, int fromType) {
        Intent intent = new Intent(act, TicketOrderInfoActivity.class);
        intent.putExtra(TicketOrderInfoActivity.DATA_KEY, orderId);
        intent.putExtra(TicketOrderInfoActivity.TYPE_FROM, fromType);
        return intent;
    }

    @OnClick({ R.id.tv_ticket_order_info_cancel_unsubscribe, R.id.tv_ticket_order_info_pay_renew, R.id.layout_ticket_order_info_refund_time, R.id.layout_ticket_order_info_get_code, R.id.layout_ticket_order_info_amount_root, R.id.layout_ticket_order_info_refund_amount_root, R.id.layout_ticket_order_info_insurance_root, R.id.layout_ticket_order_info_passenger_root })
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.layout_ticket_order_info_refund_time:
            // Help page links come from the cached common-page data; if it is missing or has no
            // link, the click is ignored.
            UserInfoResult commonPage = GlobalData.getInstance().getCommonPage();
            if (commonPage != null && commonPage.refund_ticket_conplan != null) {
                toWebActivityWithAnim("退购取票说明", commonPage.refund_ticket_conplan);
            } else {
                return;
            }
            break;
        case R.id.layout_ticket_order_info_get_code:
            UserInfoResult commonPage2 = GlobalData.getInstance().getCommonPage();
            if (commonPage2 != null && commonPage2.ticket_conplan != null) {
                toWebActivityWithAnim("取票说明", commonPage2.ticket_conplan);
            } else {
                return;
            }
            break;
        case R.id.layout_ticket_order_info_amount_root:
            // The tag has three states: null means the section was never built, so it is created
            // and shown; true means open, so it closes; false means closed, so it is updated with
            // the current order and reopened. Starting from null, three clicks give open, closed,
            // open again.
            if (mAmountRootLayout.getTag() == null) {
                openArrow(mAmountArrowIv);
                mAmountRootLayout.setTag(true);
                mViewHelp.createAmount(mAmountRootLayout, mCurrentBean);
                mViewHelp.showAmount();
            } else {
                if ((boolean) mAmountRootLayout.getTag()) {
                    closeArrow(mAmountArrowIv);
                    mAmountRootLayout.setTag(false);
                    mViewHelp.hideAmount();
                } else {
                    openArrow(mAmountArrowIv);
                    mAmountRootLayout.setTag(true);
                    mViewHelp.updateAmount(mCurrentBean);
                    mViewHelp.showAmount();
                }
            }
            break;
        case R.id.layout_ticket_order_info_refund_amount_root:
            if (mRefundAmountRootLayout.getTag() == null) {
                openArrow(mRefundAmountArrowIv);
                mRefundAmountRootLayout.setTag(true);
                mViewHelp.createRefundAmount(mRefundAmountRootLayout, mCurrentBean);
                mViewHelp.showRefundAmount();
            } else {
                if ((boolean) mRefundAmountRootLayout.getTag()) {
                    closeArrow(mRefundAmountArrowIv);
                    mRefundAmountRootLayout.setTag(false);
                    mViewHelp.hideRefundAmount();
                } else {
                    openArrow(mRefundAmountArrowIv);
                    mRefundAmountRootLayout.setTag(true);
                    mViewHelp.updateRefundAmount(mCurrentBean);
                    mViewHelp.showRefundAmount();
                }
            }
            break;
        case R.id.layout_ticket_order_info_insurance_root:
            // Like the amount row, but the bottom padding is also switched: 0 when open, 10 dp
            // when closed.
            if (mInsuranceRootLayout.getTag() == null) {
                openArrow(mInsuranceArrowIv);
                setOpenPadding(mInsuranceRootLayout);
                mInsuranceRootLayout.setTag(true);
                mViewHelp.createInsurance(mInsuranceRootLayout, mCurrentBean);
                mViewHelp.showInsurance();
            } else {
                if ((boolean) mInsuranceRootLayout.getTag()) {
                    closeArrow(mInsuranceArrowIv);
                    setClosePadding(mInsuranceRootLayout);
                    mInsuranceRootLayout.setTag(false);
                    mViewHelp.hideInsurance();
                } else {
                    openArrow(mInsuranceArrowIv);
                    setOpenPadding(mInsuranceRootLayout);
                    mInsuranceRootLayout.setTag(true);
                    mViewHelp.updateInsurance(mCurrentBean);
                    mViewHelp.showInsurance();
                }
            }
            break;
        case R.id.layout_ticket_order_info_passenger_root:
            // No null check here: setData builds the passenger section and tags it true on the
            // first load that is not a failure, so the tag is always a Boolean by the time this
            // row can be tapped.
            if ((boolean) mPassengerRootLayout.getTag()) {
                closeArrow(mPassengerArrowIv);
                setClosePadding(mPassengerRootLayout);
                mPassengerRootLayout.setTag(false);
                mViewHelp.hidePassenger();
            } else {
                openArrow(mPassengerArrowIv);
                setOpenPadding(mPassengerRootLayout);
                mPassengerRootLayout.setTag(true);
                mViewHelp.updatePassenger(mCurrentBean);
                mViewHelp.showPassenger();
            }
            break;
        case R.id.tv_ticket_order_info_pay_renew:
            // action_pay is set only for status 11; action_renew starts a new booking. Any other
            // value is ignored.
            if (mPayRenewAction == action_pay) {
                // 支付
                // 待支付，立即支付
                toPay();
            } else if (mPayRenewAction == action_renew) {
                // 重新下单
                reOrder();
            }
            break;
        case R.id.tv_ticket_order_info_cancel_unsubscribe:
            // Cancelling asks for confirmation first and passes isOvertime false so the result is
            // toasted. Applying for a refund opens the refund screen, which reports back through
            // onActivityResult.
            if (mCancelUnsubscribeAction == action_cancel) {
                // 取消订单
                // 待支付，取消定单
                CommonUtils.createCancelOrderDialog(getActivity(), v -> cancelOrderRequest(mOrderId, false));
            } else if (mCancelUnsubscribeAction == action_unsubscribe) {
                // 申请退票
                // 已支付，申请退票
                Intent intent = TicketOrderRefundActivity.jump2Me(this, mCurrentBean);
                startActivityForResultWithAnim(intent, refund_request);
            }
            break;
        default:
            break;
        }
    }

    /**
     * From the order-placement path the home page is started again, with tab and business extras
     * when an order was just created; from the order list this screen just finishes.
     */
    private void goBack() {
        if (mFromType == TYPE_FROM_ORDER_BUT) {
            if (isCreateOrder) {
                Intent intent = new Intent(this, HomePageActivity.class);
                intent.putExtra("fragment_index", 1);
                intent.putExtra("businessType", 3);
                startActivityWithAnim(intent, true);
            } else {
                startActivityWithAnim(new Intent(getActivity(), HomePageActivity.class), true);
            }
        } else {
            finishWithAnim();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case WHAT_PAY_SUCCESS:
            cancelCountDownTimer();
            showToast("支付成功!");
            requestOrdersInfo(false);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDownTimer();
        closeLoadingAnimator();
        mHandler.removeCallbacksAndMessages(null);
        LocalBroadcast.getInstance().SendBroadcastMsg("refresh.ticket.order.list");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refund screen answers RESULT_OK once tickets are returned: the order is reloaded.
        if (requestCode == refund_request && resultCode == RESULT_OK) {
            requestOrdersInfo(false);
        }
    }

    @Override
    public void initLoad() {
        isCreateOrder = getIntent().getBooleanExtra("isCreateOrder", false);
        mOrderId = getIntent().getStringExtra(DATA_KEY);
        mViewHelp = new TicketOrderInfoViewHelper(this);
        requestOrdersInfo(true);
        // The floating service button starts a chat session and passes the user's phone only when
        // someone is logged in.
        FloatDragView.addFloatDragView(this, rl_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
                if (loginUserInfo != null) {
                    ImUtils.IMbeginSession("汽车票详情", null, null, null, null, null, null, null, null, loginUserInfo.phone, null, null, TicketOrderInfoActivity.this);
                } else {
                    ImUtils.IMbeginSession("汽车票详情", null, null, null, null, null, null, null, null, null, null, null, TicketOrderInfoActivity.this);
                }
            }
        }, R.mipmap.icon_new_service);
        mFromType = getIntent().getIntExtra(TYPE_FROM, TYPE_FROM_ORDER_LIST);
        showNavTitleDefault("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * First of two chained requests. The full order is stored in ticketOrderInfoResult and
     * orderSelectStatus runs next; a null response or an error shows the retry view. The progress
     * dialog is shown only when isShowProgress is true but is dismissed in onFinish either way.
     */
    private void requestOrdersInfo(boolean isShowProgress) {
        cancelCountDownTimer();
        new TicketServiceTask(TicketOrderInfoActivity.class.getSimpleName()).getTicketOrderInfo(mOrderId, new ResponseCallback<BaseResponse<TicketOrderInfoResult>>() {
            @Override
            public void onStart(int action) {
                if (isShowProgress) {
                    showProgressDialog();
                }

            }

            @Override
            public void onFinish(int action) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int action) {
                retry();
            }

            @Override
            public void onSuccess(BaseResponse<TicketOrderInfoResult> respose, int action) {
                if (respose != null) {
                    // Clears a refresh prompt left by an earlier failed load.
                    if (mNoDataView.isShown()) {
                        mNoDataView.setVisibility(View.GONE);
                    }
                    ticketOrderInfoResult = respose.getResult();
                    orderSelectStatus();
                } else {
                    retry();
                }
            }
        });
    }

    /**
     * Decides the page mode from the order status, using the server clock instead of the device
     * clock for the payment deadline. An unpaid order (status 11) whose deadline has passed is
     * cancelled as overtime, which reloads it. Statuses 13 and 25 get the issuing view without
     * refresh. Status 11 is rebuilt in full each time so that its countdown is recreated. Other
     * statuses are built in full once and only refreshed later.
     */
    private void updateUI(TicketOrderInfoResult bean) {
        getServerTimestamp(new ServerDateCallback() {
            @Override
            public void callback(long serverTime) {
                if (bean.status == 11 && !TextUtils.isEmpty(bean.pay_endtime) && CommonUtils.isPayOverTime(serverTime, bean.pay_endtime)) {
                    showToast("支付已超时，该订单已取消，请您重新下单");
                    cancelOrderRequest(mOrderId, true);
                } else {
                    if (bean.status == 13 || bean.status == 25) {
                        setData(bean, false);
                    } else {
                        if (bean.status == 11) {
                            setData(bean, true);
                        } else {
                            if (!isEnter) {
                                isEnter = true;
                                setData(bean, true);
                            } else {
                                refresh(bean);
                            }
                        }
                        // For statuses other than 13 and 25, the bottom bar is hidden when both
                        // buttons ended up hidden.
                        if (mCancelUnsubscribeTv.getVisibility() == View.GONE && mPayRenewTv.getVisibility() == View.GONE) {
                            ll_menubtn_layout.setVisibility(View.GONE);
                        } else {
                            ll_menubtn_layout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches only the current status and copies it onto the stored full order before updateUI. It
     * is also the target of the three-second poll while tickets are being issued. A null result
     * leaves the page as it is, apart from dismissing the progress dialog.
     */
    private void orderSelectStatus() {
        cancelCountDownTimer();
        new TicketServiceTask(TicketOrderInfoActivity.class.getSimpleName()).orderSelectStatus(mOrderId, new ResponseCallback<BaseResponse<TicketOrderInfoResult>>() {
            @Override
            public void onStart(int action) {

            }

            @Override
            public void onFinish(int action) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int action) {
                retry();
            }

            @Override
            public void onSuccess(BaseResponse<TicketOrderInfoResult> respose, int action) {
                if (respose.getResult() != null) {
                    TicketOrderInfoResult result = respose.getResult();
                    ticketOrderInfoResult.status = result.status;
                    updateUI(ticketOrderInfoResult);
                }
            }
        });
    }

    /**
     * Shows the refresh prompt; tapping it restarts the whole two-step load with a progress
     * dialog.
     */
    private void retry() {
        mNoDataView.showRefreshView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOrdersInfo(true);
            }
        });
    }

    /**
     * Fills the header and, for any status except 15, the trip details, the passenger section and
     * the issuing or normal layout; isRefresh then applies the status layout through refresh.
     * Status 15 shows only the failure view.
     */
    private void setData(TicketOrderInfoResult result, boolean isRefresh) {
        tv_start_city.setText(result.start_city);
        tv_end_city.setText(result.end_city);
        tv_common_people_phone.setText(result.common_people_phone);

        if (result.status == 15) {
            closeLoadingAnimator();
            showFailView(result);
        } else {
            // Takes the first 10 characters of start_time as the date, with the year and month
            // characters turned into hyphens, for isToday. If it is today, the today marker is
            // inserted after the first 11 characters and the character at index 11 is dropped.
            // start_time must be at least 12 characters long, or substring throws.
            String show_time = result.start_time.substring(0, 10).replace("年", "-").replace("月", "-");
            if (CommonUtils.isToday(show_time)) {
                String s = result.start_time.substring(0, 11) + "(今天)" + result.start_time.substring(12);
                mDateTv.setText(s);
            } else {
                mDateTv.setText(result.start_time);
            }
            // Type 0 is a fixed departure and type 1 a rolling one, which also adds a
            // rolling-departure note to the date; any other value leaves the type text as it was.
            if (result.classes_type == 0) {
                mClassTypeTv.setText("固定班");
            } else {
                if (result.classes_type == 1) {
                    mClassTypeTv.setText("滚动班");
                    mDateTv.setText(mDateTv.getText().toString().trim() + "前滚动发车");
                }
            }
            mStartPlaceTv.setText(result.start_palace);
            mEndPlaceTv.setText(result.end_place);
            mOrderIdTv.setText(result.order_sn);
            mOrderCreateTimeTv.setText(result.order_time);
            mStartAddressTv.setText(result.start_station_address);
            // Only the first build creates the passenger section, already open. Later loads leave
            // its tag alone, and refresh() updates it while it is open.
            if (mPassengerRootLayout.getTag() == null) {
                openArrow(mPassengerArrowIv);
                setOpenPadding(mPassengerRootLayout);
                mPassengerRootLayout.setTag(true);
                mViewHelp.createPassenger(mPassengerRootLayout, result);
                mViewHelp.showPassenger();
            }
            // Statuses 13 and 25 mean tickets are still being issued: the loading layout replaces
            // the details. When the screen was opened from order placement, the main scroll is
            // hidden too and the loading background is transparent instead of white.
            if (result.status == 13 || result.status == 25) {
                if (mLoadingAnimator == null) {
                    showNavTitleDefault("出票中", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goBack();
                        }
                    });
                    mDownTimeLayout.setVisibility(View.GONE);
                    layout_ticket_order_info_top.setVisibility(View.VISIBLE);
                    if (mFromType == TYPE_FROM_ORDER_BUT) {
                        mMainLayout.setVisibility(View.GONE);
                        mLoadingLayout.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        mLoadingLayout.setBackgroundColor(Color.WHITE);
                    }
                    mOrderDetailsLayout.setVisibility(View.GONE);
                    mMidLayout.setVisibility(View.GONE);
                    mLoadingLayout.setVisibility(View.VISIBLE);
                }
                // Polls the status again after 3000 ms. That leads back through updateUI to
                // setData, so polling continues until the status leaves 13 and 25, or until the
                // handler queue is cleared.
                mHandler.postDelayed(() -> orderSelectStatus(), 3000);
            } else {
                // Any other status stops the loading state, clears pending polls and shows the
                // detail layout again.
                closeLoadingAnimator();
                mMainLayout.setVisibility(View.VISIBLE);
                mOrderDetailsLayout.setVisibility(View.VISIBLE);
                mMidLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.GONE);
            }
            // For statuses 13 and 25 updateUI passes false, so the status layout and buttons are
            // not applied while issuing.
            if (isRefresh) {
                refresh(result);
            }
        }
    }

    /**
     * The handler queue, which holds the status polls and the pay-success message, is cleared only
     * when an animator exists.
     */
    private void closeLoadingAnimator() {
        if (mLoadingAnimator != null) {
            mLoadingAnimator.cancel();
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Applies the status-specific layout. The optional sections are hidden first, and each
     * case re-shows only what applies, so a status change leaves none of the previous status's
     * sections showing.
     */
    private void refresh(TicketOrderInfoResult bean) {
        // Kept for the click handlers, toPay and refresh(), which all read the latest order from
        // here.
        mCurrentBean = bean;
        mDownTimeLayout.setVisibility(View.GONE);
        mGetCodeLayout.setVisibility(View.GONE);
        mBarLayout.setVisibility(View.GONE);
        mRefundTimeLayout.setVisibility(View.GONE);
        tv_is_electronic_invoice.setVisibility(View.GONE);
        iv_order_status.setVisibility(View.GONE);
        ll_Refundtips.setVisibility(View.GONE);
        // 11 awaits payment, 12 is cancelled, 14 is a successful purchase, 16 is refunded and 34
        // is a returned ticket. Any other code reaching here gets the paid layout in the default
        // branch.
        switch (mCurrentBean.status) {
        case 11:
            // 待支付
            showNavTitleDefault("待支付", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
            mDownTimeLayout.setVisibility(View.VISIBLE);
            // The countdown drives the remaining-time text and, when it ends, cancels the order as
            // overtime.
            createPayCountDownTime(mCurrentBean.pay_endtime);
            mPayRenewText = "立即支付";
            mCancelUnsubscribeText = "取消订单";
            mPayRenewAction = action_pay;
            mCancelUnsubscribeAction = action_cancel;
            break;
        case 12:
            // 已取消
            showNavTitleDefault("已取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
            mPayRenewText = "再订一张";
            mCancelUnsubscribeText = "";
            mPayRenewAction = action_renew;
            mCancelUnsubscribeAction = action_invalid;
            iv_order_status.setImageResource(R.mipmap.icon_pw_qx_y);
            iv_order_status.setVisibility(View.VISIBLE);
            break;
        case 14:
            // 购票成功
            showNavTitleDefault("购票成功", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
            // is_electronic_invoice is a boxed value: null, or any value other than 1, shows the
            // text saying invoices are not supported.
            if (mCurrentBean.is_electronic_invoice != null && mCurrentBean.is_electronic_invoice == 1) {//是否开电子发票
                tv_is_electronic_invoice.setText("若需电子发票，请在\"我的-发票中心\"开具");
            } else {
                tv_is_electronic_invoice.setText("本线路暂不支持电子发票，请到车站咨询台或售票窗口办理");
            }
            tv_is_electronic_invoice.setVisibility(View.VISIBLE);
            mGetCodeLayout.setVisibility(View.VISIBLE);
            mBarLayout.setVisibility(View.VISIBLE);
            mRefundTimeLayout.setVisibility(View.VISIBLE);
            layout_ticket_order_info_top.setVisibility(View.VISIBLE);
            mPayRenewText = "再订一张";
            // The action stays action_unsubscribe even when refunds are not allowed, but the empty
            // text hides the button below, so it cannot be clicked.
            if (mCurrentBean.isRefund()) {
                mCancelUnsubscribeText = "申请退票";
            } else {
                mCancelUnsubscribeText = "";
            }
            mPayRenewAction = action_renew;
            mCancelUnsubscribeAction = action_unsubscribe;
            break;
        case 16:
            // 已退款
            showNavTitleDefault("已退款", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
            mPayRenewText = "再订一张";
            mCancelUnsubscribeText = "";
            mPayRenewAction = action_renew;
            mCancelUnsubscribeAction = action_invalid;
            iv_order_status.setImageResource(R.mipmap.icon_pw_tk_y);
            iv_order_status.setVisibility(View.VISIBLE);
            ll_Refundtips.setVisibility(View.VISIBLE);
            break;
        case 34:
            // 已退票
            showNavTitleDefault("已退票", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
            mRefundTimeLayout.setVisibility(View.VISIBLE);
            mPayRenewText = "再订一张";
            mCancelUnsubscribeText = "";
            mPayRenewAction = action_renew;
            mCancelUnsubscribeAction = action_invalid;
            iv_order_status.setImageResource(R.mipmap.icon_ticket_info_refund);
            iv_order_status.setVisibility(View.VISIBLE);
            ll_Refundtips.setVisibility(View.VISIBLE);
            break;
        default:
            // 支付成功
            if (mCurrentBean.is_electronic_invoice != null && mCurrentBean.is_electronic_invoice == 1) {
                tv_is_electronic_invoice.setText("若需电子发票，请在\"我的-发票中心\"开具");
            } else {
                tv_is_electronic_invoice.setText("本线路暂不支持电子发票，请到车站咨询台或售票窗口办理");
            }
            tv_is_electronic_invoice.setVisibility(View.VISIBLE);
            showNavTitleDefault("支付成功", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
            mGetCodeLayout.setVisibility(View.VISIBLE);
            mBarLayout.setVisibility(View.VISIBLE);
            mRefundTimeLayout.setVisibility(View.VISIBLE);
            layout_ticket_order_info_top.setVisibility(View.VISIBLE);
            mPayRenewText = "再订一张";
            if (mCurrentBean.isRefund()) {
                mCancelUnsubscribeText = "申请退票";
            } else {
                mCancelUnsubscribeText = "";
            }
            mPayRenewAction = action_renew;
            mCancelUnsubscribeAction = action_unsubscribe;
            break;
        }
        // Button visibility follows the chosen text alone, so setting a text to empty is how a
        // status hides its button.
        if (TextUtils.isEmpty(mPayRenewText)) {
            mPayRenewTv.setVisibility(View.GONE);
        } else {
            mPayRenewTv.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mCancelUnsubscribeText)) {
            mCancelUnsubscribeTv.setVisibility(View.GONE);
        } else {
            mCancelUnsubscribeTv.setVisibility(View.VISIBLE);
        }
        // getInsuranceCount and hasRefundMoney iterate details without a null check, so details
        // must be non-null here.
        int insuranceCount = getInsuranceCount(mCurrentBean.details);
        if (insuranceCount == 0) {
            mInsuranceRootLayout.setVisibility(View.GONE);
        } else {
            mInsuranceRootLayout.setVisibility(View.VISIBLE);
            mInsuranceTv.setText(insuranceCount + "人");
        }
        if (hasRefundMoney(mCurrentBean.details)) {
            mRefundAmountRootLayout.setVisibility(View.VISIBLE);
            mRefundAmountTv.setText(getString(R.string.money_symbol) + getRefundMoney(mCurrentBean.details));
        } else {
            mRefundAmountRootLayout.setVisibility(View.GONE);
        }
        // isShown is true only if the bar was made visible in this pass (statuses 14 and default)
        // and all its parents are visible. The barcode pager is built only then; otherwise the bar
        // is hidden.
        if (hasBarCode(mCurrentBean.details) && mBarLayout.isShown()) {
            mViewHelp.createBarCode(mBarCodeVp, mBarCodePreviousTv, mBarCodeNextTv, mBarCodeCountTv, mCurrentBean);
        } else {
            mBarLayout.setVisibility(View.GONE);
        }
        mGetCodeTv.setText(mCurrentBean.ticket_code);
        mRefundTimeTv.setText(mCurrentBean.abort_time);
        // The passenger count is the number of detail rows.
        mPassengerTv.setText(mCurrentBean.details.size() + "人");
        mAmountTv.setText(getString(R.string.money_symbol) + mCurrentBean.total_amount);
        mPayRenewTv.setText(mPayRenewText);
        mCancelUnsubscribeTv.setText(mCancelUnsubscribeText);
        // Pushes the new order into any expanded sections and then updates the bottom bar.
        refresh();
    }

    /**
     * Adds up the refunds over all detail rows, starting from "0.00". A row counts when its ticket
     * status is 3 or its insurance status is 4 or 5, and it always adds return_ticket_amount; the
     * insurance amount is added only for insurance status 4 or 5. Example: row A has ticket status
     * 3, return 50.00 and insurance status 2, giving 50.00; row B has insurance status 4,
     * insurance 3.00 and return 0.00, giving 3.00; the total is 53.00.
     */
    private String getRefundMoney(List<TicketOrderInfoResult.Details> list) {
        String result = "0.00";
        for (TicketOrderInfoResult.Details bean : list) {
            boolean isRefundInsurance = bean.insurance_status == 4 || bean.insurance_status == 5;
            if (bean.ticket_status == 3 || isRefundInsurance) {
                String insuranceAmount = isRefundInsurance ? bean.insurance_amount : "0.00";
                String refund = MoneyCalculateUtils.addition(insuranceAmount, bean.return_ticket_amount);
                refund = MoneyCalculateUtils.addition(result, refund);
                result = refund;
            }
        }
        return result;
    }

    /**
     * Uses the same conditions as getRefundMoney, so the refund row appears exactly when at least
     * one row adds to the total.
     */
    private boolean hasRefundMoney(List<TicketOrderInfoResult.Details> list) {
        boolean result = false;
        for (TicketOrderInfoResult.Details bean : list) {
            if (bean.ticket_status == 3 || bean.insurance_status == 4 || bean.insurance_status == 5) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * A null or empty list gives false; otherwise true as soon as one row has a non-empty barcode
     * path.
     */
    private boolean hasBarCode(List<TicketOrderInfoResult.Details> list) {
        boolean result = false;
        if (list != null && list.size() > 0) {
            for (TicketOrderInfoResult.Details bean : list) {
                if (!TextUtils.isEmpty(bean.ticket_bar_path)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Insurance statuses 2 to 5 count as insured passengers; 4 and 5 are also counted as insurance
     * refunds in getRefundMoney.
     */
    private int getInsuranceCount(List<TicketOrderInfoResult.Details> list) {
        int size = 0;
        for (TicketOrderInfoResult.Details bean : list) {
            if (bean.insurance_status == 2 || bean.insurance_status == 3 || bean.insurance_status == 4 || bean.insurance_status == 5) {
                size++;
            }
        }
        return size;
    }

    /**
     * Updates only sections whose tag is true. Closed (false) or never-built (null) sections pick
     * up mCurrentBean on their next click through updateX or createX.
     */
    private void refresh() {
        if (mPassengerRootLayout.getTag() != null && (boolean) mPassengerRootLayout.getTag()) {
            mViewHelp.updatePassenger(mCurrentBean);
        }
        if (mAmountRootLayout.getTag() != null && (boolean) mAmountRootLayout.getTag()) {
            mViewHelp.updateAmount(mCurrentBean);
        }
        if (mRefundAmountRootLayout.getTag() != null && (boolean) mRefundAmountRootLayout.getTag()) {
            mViewHelp.updateRefundAmount(mCurrentBean);
        }
        if (mInsuranceRootLayout.getTag() != null && (boolean) mInsuranceRootLayout.getTag()) {
            mViewHelp.updateInsurance(mCurrentBean);
        }
        if (mCancelUnsubscribeTv.getVisibility() == View.GONE && mPayRenewTv.getVisibility() == View.GONE) {
            ll_menubtn_layout.setVisibility(View.GONE);
        } else {
            ll_menubtn_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the main content and inflates the failure stub, filling it with order id, cities,
     * amount with a yuan suffix, departure time and the configured service phone.
     */
    private void showFailView(TicketOrderInfoResult bean) {
        mMainLayout.setVisibility(View.GONE);
        showNavTitleDefault("购票失败", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        View v = ((ViewStub) findViewById(R.id.vs_ticket_order_info_fail)).inflate();
        TextView serverPhoneTv = (TextView) v.findViewById(R.id.tv_ticket_info_fail_service_phone);
        TextView orderIdTv = (TextView) v.findViewById(R.id.tv_ticket_info_fail_order_id);
        TextView startCityTv = (TextView) v.findViewById(R.id.tv_ticket_info_fail_start_city);
        TextView endCityTv = (TextView) v.findViewById(R.id.tv_ticket_info_fail_end_city);
        TextView startDateTv = (TextView) v.findViewById(R.id.tv_ticket_info_fail_start_date);
        TextView amountTv = (TextView) v.findViewById(R.id.tv_ticket_info_fail_amount);
        orderIdTv.setText(bean.order_sn);
        startCityTv.setText(bean.start_city);
        endCityTv.setText(bean.end_city);
        amountTv.setText(getString(R.string.money_symbol) + bean.total_amount + "元");
        startDateTv.setText(bean.start_time);
        String phone = SystemConfigManager.getInstance().getCustomerServicePhone();
        serverPhoneTv.setText(TextUtils.isEmpty(phone) ? "" : phone);
        // ACTION_DIAL only opens the dialer with the number filled in; with no configured phone
        // the tap does nothing.
        serverPhoneTv.setOnClickListener(v1 -> {
            if (!TextUtils.isEmpty(phone)) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        });
    }

    /**
     * Does nothing when no user is logged in. isOvertime is true for the automatic cancel after
     * the payment deadline: no success toast is shown, and an error shows the refresh prompt
     * instead of the server message. Both paths reload the order on success.
     */
    private void cancelOrderRequest(String orderId, boolean isOvertime) {
        UserInfoResult loginInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginInfo == null) {
            return;
        }
        new TicketServiceTask(TicketOrderInfoActivity.class.getSimpleName()).ticketOrderCancel(loginInfo.user_id, orderId, new ResponseCallback<BaseResponse>() {
            @Override
            public void onStart(int action) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int action) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int action) {
                if (!isOvertime) {
                    showToast(e.getResult_msg());
                } else {
                    retry();
                }
            }

            @Override
            public void onSuccess(BaseResponse respose, int action) {
                if (!isOvertime) {
                    showToast("取消订单成功");
                }
                requestOrdersInfo(false);
            }
        });
    }

    /**
     * onTick shows the remaining time in red inside the reminder text. onFinish shows a zeroed
     * time, then toasts and cancels the order as overtime.
     */
    private void createPayCountDownTime(String endTime) {
        mCountDownTimer = CommonUtils.createPayCountDownTime(endTime, new CommonUtils.CountDownTimerCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = CommonUtils.formatRemainingTime(millisUntilFinished);
                mDownTimeSpeakerTv.setText(Html.fromHtml("请您在<font color='" + "#FF5250" + "'>" + time + "</font>内完成支付,超时订单会自动取消!"));
                mDownTimeSpeakerTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                String payOverTimeFormat = getString(R.string.intercitycar_orders_info_text1);
                // "00分:00秒" is 6 characters, so the colour span covers indices 3 to 9. This
                // assumes the format resource places the time at index 3.
                String remaining = String.format(payOverTimeFormat, "00分:00秒");
                SpannableString style = new SpannableString(remaining);
                int start = 3;
                int end = start + 6;
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_text_color)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mDownTimeSpeakerTv.setText(style);
                showToast("支付已超时，该订单已取消，请您重新下单");
                cancelOrderRequest(mOrderId, true);
            }
        });
    }

    /**
     * Setting the field to null after cancel lets a reload of a status 11 order create a fresh
     * timer, and makes repeated calls harmless.
     */
    private void cancelCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Checks the deadline against server time again before opening the payment dialog, because the
     * countdown runs on the device. On success, the pay-success message is posted after 1000 ms
     * and handled in handleMessage.
     */
    private void toPay() {
        getServerTimestamp(new ServerDateCallback() {
            @Override
            public void callback(long serverTime) {
                if (!TextUtils.isEmpty(mCurrentBean.pay_endtime) && CommonUtils.isPayOverTime(serverTime, mCurrentBean.pay_endtime)) {
                    showToast("支付已超时，该订单已取消，请您重新下单");
                    cancelOrderRequest(mOrderId, true);
                } else {
                    PayLayout.PayCallback callback = new PayLayout.PayCallback() {
                        @Override
                        public void onStartRequest() {
                            showProgressDialog();
                        }

                        @Override
                        public void onErrorRequest(ResponseException e, int action) {
                            showToast(e.getResult_msg());
                        }

                        @Override
                        public void onFinishRequest() {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onPaySuccess() {
                            mHandler.sendEmptyMessageDelayed(WHAT_PAY_SUCCESS, 1000);
                        }

                        @Override
                        public void onPayFail(String msg) {
                            showToast(msg);
                        }
                    };
                    new SelectPayMethodDialog(TicketOrderInfoActivity.this, 1, callback).showPayDialog(mOrderId, mCurrentBean.total_amount);
                }
            }
        });
    }

    /**
     * Starts a new booking on the main ticket screen; the current order is not touched.
     */
    private void reOrder() {
        startActivityWithAnim(new Intent(this, NewMainTicketActivity.class), true);
    }

    /**
     * Sets an absolute rotation (-90 to open, 90 to close) with zero duration, so the arrow snaps
     * at once and a repeated call does not rotate it further.
     */
    private void openArrow(View view) {
        ObjectAnimator.ofFloat(view, "rotation", -90).setDuration(0).start();
    }

    private void closeArrow(View view) {
        ObjectAnimator.ofFloat(view, "rotation", 90).setDuration(0).start();
    }

    /**
     * An open section drops its bottom padding; a closed one gets 10 dp back in setClosePadding.
     */
    private void setOpenPadding(View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), 0);
    }

    private void setClosePadding(View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), ResourceUtils.dipToPx(this, 10f));
    }

    @Override
    public int getLayoutId() {
        return R.layout.actiity_ticket_order_info;
    }
}
