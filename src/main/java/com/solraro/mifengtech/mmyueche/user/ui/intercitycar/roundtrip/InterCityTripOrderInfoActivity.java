/*
 * Shows the detail page of an intercity order holding one leg or two, told apart by round_type,
 * and renders each leg as its own card with a status banner, actions, passengers, prices, refund
 * data and evaluation. getOrderInfo fetches the legs and sorts them by round_type into mLegList.
 * buildLegCards then rebuilds every card through bindLegCard and its helpers, and refreshBottomBar
 * sets the shared bottom buttons from all legs together. A reload runs on each onResume and on
 * each "OrderItemRefresh" broadcast, and each rebuild first cancels the timers of the previous
 * cards. Pay countdowns record expired legs in mTimeoutLegs, which the banner, isLegPayTimeout and
 * the bottom bar all read.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.common.core.utils.CmLog;
import com.common.core.utils.DateUtils;
import com.common.core.utils.GlideUtils;
import com.common.core.utils.MoneyCalculateUtils;
import com.common.core.utils.StringUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.ImageUtils;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CommentInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ImageResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ShareInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.TripOrderInfoResult;
import com.solraro.mifengtech.mmyueche.user.oss.OssManager;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CarSeatSelectedDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DelBtnDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.EndorseConfirmDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.EvaluateDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InsuranceItemDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.AddRemarkActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.MapCarLocationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.MapNavOrderInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.RefundActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.RefundDetailActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SubmitEvaluationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.UpdateAddressActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.CheckCodeInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadDataActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public class InterCityTripOrderInfoActivity extends DefaultActivity {
    /**
     * Root of the page content; it is made visible only after a load returns at least one leg.
     */
    private LinearLayout ll_page;
    private LinearLayout ll_leg_container;
    private LinearLayout ll_bottom_layout;
    private LinearLayout ll_more;
    private Button btn_cancel;
    private Button btn_pay;
    private Button btn_single;

    /**
     * Order id from the launching intent. Cancel and pay act on this id for the whole order, and
     * per-leg actions fall back to it when a leg has no order_id of its own.
     */
    private String mOrderId;
    /**
     * Decides where back navigation goes in returnOrderPage.
     */
    private boolean isCreateOrder = false;
    /**
     * Trip type from the intent, sent with the detail request and passed to the pay and rebook
     * screens; the value 2 is the only one that enables the reorder button and reOrder.
     */
    private int mTripType;
    /**
     * Legs from the last successful load, sorted ascending by round_type. The list is replaced as
     * a whole on each load, and the bind helpers read it while cards are being built
     * (isAllLegsCancelled, getLegByRoundType).
     */
    private final List<TripOrderInfoResult> mLegList = new ArrayList<>();
    /**
     * Holders of the cards now on screen, in the same order as mLegList; kept so that
     * cancelAllCountDownTimers can reach each card's waiting timer.
     */
    private final List<LegCardHolder> mCardHolders = new ArrayList<>();
    /**
     * Pay countdown timers started for status "1" legs; cancelled and cleared together by
     * cancelAllCountDownTimers.
     */
    private final List<CountDownTimer> mCountDownTimers = new ArrayList<>();
    /**
     * round_type values of legs whose pay countdown ran out or could not be created. Entries are
     * only added, never removed, so a timed-out leg stays timed out across reloads for the life of
     * this activity. Two legs with the same round_type would share one entry.
     */
    private final Set<Integer> mTimeoutLegs = new HashSet<>();
    /**
     * Mode of btn_single, set by refreshBottomBar when it shows that button and read by onClick.
     */
    private int mBottomSingleType;

    /**
     * Action of the broadcast that triggers a silent reload through mRefreshReceiver.
     */
    private static final String ACTION_ORDER_ITEM_REFRESH = "OrderItemRefresh";

    /**
     * Value of mBottomSingleType under which btn_single runs reOrder.
     */
    private static final int SINGLE_TYPE_REORDER = 1;

    /**
     * Card colours: the green set is used for every round_type other than 2 and the orange set for
     * round_type 2. COLOR_BLUE is passed to bindLegBanner only when a pay countdown finishes.
     */
    private static final String COLOR_BLUE = "#3D8BFF";
    private static final String COLOR_GREEN = "#3FBB74";
    private static final String COLOR_ORANGE = "#FF8220";
    private static final String COLOR_GREEN_BG = "#E9F8EF";
    private static final String COLOR_ORANGE_BG = "#FFF1E6";
    private static final String COLOR_GREEN_STROKE = "#BDE8CE";
    private static final String COLOR_ORANGE_STROKE = "#FFD9B3";
    private static final String COLOR_COUNTDOWN_GREEN = "#3FBB74";
    private static final String COLOR_COUNTDOWN_ORANGE = "#F67230";

    /**
     * Shorthand that launches with trip type 0, which leaves the reorder path off.
     */
    public static Intent jump2Me(Activity activity, String orderId, boolean is_create_order){
        return jump2Me(activity, orderId, is_create_order, 0);
    }

    /**
     * The extra keys written here must match the ones onCreate reads; a mismatch would silently
     * fall back to the defaults there.
     */
    public static Intent jump2Me(Activity activity, String orderId, boolean is_create_order, int tripType){
        Intent toIntent = new Intent(activity, InterCityTripOrderInfoActivity.class);
        toIntent.putExtra("order_id", orderId);
        toIntent.putExtra("isCreateOrder", is_create_order);
        toIntent.putExtra("trip_type", tripType);
        return toIntent;
    }

    @Override
    public int getLayoutId() {
        // Care mode picks the larger layout; the same GlobalData flag also picks the card layout
        // in buildLegCards and the text size in fillMixPriceGroup, so all three stay consistent.
        if(GlobalData.getInstance().getDisplayMode()){
            return R.layout.activity_intercity_trip_order_info_layout_care_mode;
        }else {
            return R.layout.activity_intercity_trip_order_info_layout;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before any load runs; onResume, which always follows onCreate, uses them
        // for the first request.
        mOrderId = getIntent().getStringExtra("order_id");
        isCreateOrder = getIntent().getBooleanExtra("isCreateOrder", false);
        mTripType = getIntent().getIntExtra("trip_type", 0);
        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(mRefreshReceiver, new IntentFilter(ACTION_ORDER_ITEM_REFRESH));
    }

    @Override
    public void initLoad() {
        ll_page = findViewById(R.id.ll_page);
        ll_leg_container = findViewById(R.id.ll_leg_container);
        ll_bottom_layout = findViewById(R.id.ll_bottom_layout);
        ll_more = findViewById(R.id.ll_more);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_pay = findViewById(R.id.btn_pay);
        btn_single = findViewById(R.id.btn_single);

        // All three buttons go through onClick(View), which branches on the view id.
        btn_cancel.setOnClickListener(v -> onClick(v));
        btn_pay.setOnClickListener(v -> onClick(v));
        btn_single.setOnClickListener(v -> onClick(v));

        // The title bar's back arrow takes the same path as the hardware back key.
        showNavTitleDefault("订单详情", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnOrderPage();
            }
        });

        // Pay and single buttons share the theme gradient from GlobalData; the leg refund and
        // service buttons reuse it in bindLegCard.
        btn_pay.setBackground(GlobalData.getInstance().getGradientDrawable());
        btn_single.setBackground(GlobalData.getInstance().getGradientDrawable());
    }

    private void returnOrderPage(){
        // When the page was opened right after creating the order, back opens HomePageActivity
        // with fixed extras instead of returning into the creation flow; otherwise the page simply
        // finishes.
        if(isCreateOrder){
            Intent toIntent = new Intent(this, HomePageActivity.class);
            toIntent.putExtra("fragment_index", 1);
            toIntent.putExtra("businessType", 1);
            startActivityWithAnim(toIntent, true);
        } else{
            finishWithAnim();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish does not also run after
        // returnOrderPage.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            returnOrderPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the page becomes visible again, with the loading dialog, so changes
        // made on the pay, refund, remark, address or evaluation screens opened from here show up
        // on return.
        getOrderInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers are stopped so they do not keep updating views of a destroyed page; the receiver
        // from onCreate is then released.
        cancelAllCountDownTimers();
        unregisterReceiver(mRefreshReceiver);
    }

    private final BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reload triggered by the broadcast runs without the progress dialog.
            getOrderInfo(false);
        }
    };

    private void getOrderInfo(){
        getOrderInfo(true);
    }

    private void getOrderInfo(boolean showLoading){
        // The request is tagged with the class's simple name and sends an empty second argument
        // plus mTripType.
        OrderServiceTask orderServiceTask = new OrderServiceTask(InterCityTripOrderInfoActivity.class.getSimpleName());
        orderServiceTask.getInterCityOrderInfoV3(mOrderId, "", mTripType, new ResponseCallback<BaseResponse<TripOrderInfoResult>>() {
            @Override
            public void onStart(int taskId) {
                if(showLoading){
                    showProgressDialog();
                }
            }

            @Override
            public void onFinish(int taskId) {
                if(showLoading){
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(ResponseException responseException, int taskId) {

            }

            @Override
            public void onSuccess(BaseResponse<TripOrderInfoResult> response, int taskId) {
                // Only a non-empty result replaces state. A null or empty result, or a request
                // error, leaves the current cards, mLegList and ll_page exactly as they were.
                if(response != null && response.result != null && !response.result.isEmpty()){
                    List<TripOrderInfoResult> list = new ArrayList<>(response.result);
                    // Sorts a copy ascending by round_type, so a response ordered 2, 1 becomes 1,
                    // 2 and the card for round_type 1 is drawn first. Subtraction is enough here
                    // because the values are small integers.
                    Collections.sort(list, new Comparator<TripOrderInfoResult>() {
                        @Override
                        public int compare(TripOrderInfoResult o1, TripOrderInfoResult o2) {
                            return o1.round_type - o2.round_type;
                        }
                    });
                    // mLegList is filled before buildLegCards because bindLegCard and its helpers
                    // read the whole list, for example to decide whether the route tag and the
                    // service button appear.
                    mLegList.clear();
                    mLegList.addAll(list);
                    buildLegCards();
                    ll_page.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void buildLegCards(){
        // Timers must be cancelled before mCardHolders is cleared: cancelAllCountDownTimers
        // reaches the waiting timers only through the holders, so clearing first would leave them
        // running against removed views.
        cancelAllCountDownTimers();
        ll_leg_container.removeAllViews();
        mCardHolders.clear();

        for(TripOrderInfoResult leg : mLegList){
            View card;
            // Every card is inflated fresh on each rebuild, so no state survives from the previous
            // cards except what sits in activity fields.
            if(GlobalData.getInstance().getDisplayMode()){
                card = LayoutInflater.from(getActivity()).inflate(R.layout.layout_intercity_trip_order_leg_card_care_mode, ll_leg_container, false);
            } else {
                card = LayoutInflater.from(getActivity()).inflate(R.layout.layout_intercity_trip_order_leg_card, ll_leg_container, false);
            }
            // The holder is kept in mCardHolders so the next rebuild or onDestroy can cancel any
            // waiting timer that bindLegBanner stores on it.
            LegCardHolder holder = new LegCardHolder(card);
            mCardHolders.add(holder);
            bindLegCard(holder, leg);
            ll_leg_container.addView(card);
        }

        // The bottom bar is evaluated after every card is bound because its decision depends on
        // all legs at once.
        refreshBottomBar();
    }

    private void bindLegCard(LegCardHolder holder, final TripOrderInfoResult leg){
        // Anything but round_type 2, including 0, counts as the first direction for tag text and
        // colours.
        boolean isOutbound = leg.round_type != 2;
        // The direction tag appears only when the order has more than one leg.
        holder.tv_tag.setVisibility(mLegList.size() > 1 ? View.VISIBLE : View.GONE);
        String themeColor;
        String bgColor;
        String strokeColor;
        String countdownColor;
        // bgColor is handed to bindLegBanner; themeColor fills the banner background, strokeColor
        // outlines the card and countdownColor tints the countdown boxes.
        if(isOutbound){
            holder.tv_tag.setText("去程");
            holder.tv_tag.setBackgroundResource(R.drawable.tcubus_trip_tag_green);
            themeColor = COLOR_GREEN_BG;
            strokeColor = COLOR_GREEN_STROKE;
            bgColor = COLOR_GREEN;
            countdownColor = COLOR_COUNTDOWN_GREEN;
        } else {
            holder.tv_tag.setText("返程");
            holder.tv_tag.setBackgroundResource(R.drawable.tcubus_trip_tag_orange);
            strokeColor = COLOR_ORANGE_STROKE;
            bgColor = COLOR_ORANGE;
            countdownColor = COLOR_COUNTDOWN_ORANGE;
            themeColor = COLOR_ORANGE_BG;
        }
        holder.ll_leg_card.setBackground(createCardDrawable(strokeColor));
        holder.ll_banner.setBackground(createBannerDrawable(themeColor));
        holder.tv_count_min.setBackground(createCountdownDrawable(countdownColor));
        holder.tv_count_sec.setBackground(createCountdownDrawable(countdownColor));

        // Route reads "start-arrive", with null names turned into empty text by getNotNull, so a
        // missing arrive name gives "Start-".
        if(leg.address_info != null){
            holder.tv_route.setText(getNotNull(leg.address_info.start_area_name) + "-" + getNotNull(leg.address_info.arrive_area_name));
        }else {
            holder.tv_route.setText("");
        }
        bindLegBanner(holder, leg, bgColor);

        // The refund rule row shows for statuses "1", "2", "3", "7", "8" and "9", unless the leg
        // is closed (is_close "1").
        boolean showRefundRule = ("1".equals(leg.status) || "2".equals(leg.status)
                || "3".equals(leg.status) || "7".equals(leg.status)
                || "8".equals(leg.status) || "9".equals(leg.status))
                && !"1".equals(leg.is_close);
        holder.line_refund_rule.setVisibility(showRefundRule ? View.VISIBLE : View.GONE);
        holder.ll_refund_rule.setVisibility(showRefundRule?View.VISIBLE:View.GONE);

        if(showRefundRule){
            if(!TextUtils.isEmpty(leg.latest_refund_rule)) {
                holder.tv_latest_refund_rule.setText(leg.latest_refund_rule);
                holder.tv_latest_refund_rule.setVisibility(View.VISIBLE);
            }else {
                holder.tv_latest_refund_rule.setVisibility(View.GONE);
            }
            if("1".equals(leg.can_rebook)){
                holder.iv_can_rebook_icon.setVisibility(View.VISIBLE);
                holder.tv_can_rebook.setVisibility(View.VISIBLE);
            }else {
                holder.iv_can_rebook_icon.setVisibility(View.GONE);
                holder.tv_can_rebook.setVisibility(View.GONE);
            }
            holder.tv_refund_rule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no refund_protocol the tap does nothing; otherwise the protocol address
                    // is opened with fixed query parameters appended.
                    if(TextUtils.isEmpty(leg.refund_protocol)){
                        return;
                    }
                    toWebActivityWithAnim("退改签规则", leg.refund_protocol + "&terminal=3&platform=tfx");
                }
            });
        }

        // The action row uses the same condition as showRefund: statuses "2", "3" or "4" on a leg
        // that is not closed.
        boolean showActionRow = ("2".equals(leg.status) || "3".equals(leg.status) || "4".equals(leg.status))
                && !"1".equals(leg.is_close);
        holder.ll_action_row.setVisibility(showActionRow?View.VISIBLE:View.GONE);
        holder.line_action_row.setVisibility(showActionRow?View.VISIBLE:View.GONE);
        holder.ll_xlsk.setVisibility(showActionRow?View.VISIBLE:View.GONE);

        if(showActionRow){
            // ll_xlsk is reset to its enabled look on every bind, independent of the other action
            // items.
            holder.iv_xlsk_icon.setImageResource(R.mipmap.icon_car_location_n);
            holder.tv_xlsk_txt.setTextColor(Color.parseColor("#2D2E33"));
            holder.ll_xlsk.setEnabled(true);
            // ll_yjbj dials the fixed number through CallPhone.
            holder.ll_yjbj.setOnClickListener(v -> CallPhone("110"));
            holder.ll_xlsk.setOnClickListener(v -> {
                // The callback is registered before PermissionCheckCallback runs, so the map opens
                // only after the check reports success; on refusal nothing happens.
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {
                        // A leg without its own order_id falls back to mOrderId; the same fallback
                        // is used for share, refund, evaluation, reply and address edits.
                        String mLocationOrderId = TextUtils.isEmpty(leg.order_id) ? mOrderId : leg.order_id;
                        startActivityWithAnim(MapCarLocationActivity.jump2Me(getActivity(), mLocationOrderId), false);
                    }

                    @Override
                    public void checkErrorTodo() {

                    }
                });
                PermissionCheck.PermissionCheckCallback(1, InterCityTripOrderInfoActivity.this, "\"易途约车\"请求获取\"位置\"权限，是否同意？用于查看班次车辆位置信息。");
            });

            // ll_cczn needs status "2" or "3" and a sketch_map, so a status "4" leg shows the
            // action row without this item.
            boolean canSeeCCZN = ("2".equals(leg.status) || "3".equals(leg.status))
                    && !TextUtils.isEmpty(leg.sketch_map);
            setActionItemEnabled(holder.ll_cczn, holder.iv_cczn_icon, holder.tv_cczn_txt, canSeeCCZN);
            holder.ll_cczn.setVisibility(canSeeCCZN ? View.VISIBLE : View.GONE);
            holder.ll_cczn.setOnClickListener(v -> {
                if(TextUtils.isEmpty(leg.sketch_map)){
                    return;
                }
                // The sketch map is wrapped in minimal HTML at full width, and the markup itself
                // travels in the "url" extra rather than an address.
                String html = "<html><body> <Img src='" + leg.sketch_map + "' width='100%' /></body></html>";
                Intent toIntent = new Intent(getActivity(), WebPageLoadDataActivity.class);
                toIntent.putExtra("title", "乘车指南");
                toIntent.putExtra("url", html);
                startActivityWithAnim(toIntent, false);
            });

            // ll_xgxx is shown and enabled only when can_edit_info is "1".
            boolean showXgxx = "1".equals(leg.can_edit_info);
            setActionItemEnabled(holder.ll_xgxx, holder.iv_xgxx_icon, holder.tv_xgxx_txt, showXgxx);
            holder.ll_xgxx.setVisibility(showXgxx ? View.VISIBLE : View.GONE);
            holder.ll_xgxx.setOnClickListener(v -> toUpdateAddress(leg));

            // Share needs can_share "1" and a leg whose riding_status is not 2.
            boolean showShare = "1".equals(leg.can_share) && leg.riding_status != 2;
            holder.ll_share.setVisibility(showShare ? View.VISIBLE : View.GONE);
            holder.ll_share.setOnClickListener(v -> httpGetShareInfo(TextUtils.isEmpty(leg.order_id) ? mOrderId : leg.order_id));

            // ll_gq stays tappable in both cases; the icon and text colour only signal the state,
            // and the click handler checks can_rebook again.
            if("1".equals(leg.can_rebook)){
                holder.iv_gq_icon.setImageResource(R.mipmap.icon_ticket_changing);
                holder.tv_gq_txt.setTextColor(Color.parseColor("#2D2E33"));
            }else {
                holder.iv_gq_icon.setImageResource(R.mipmap.icon_ticket_changing_bky);
                holder.tv_gq_txt.setTextColor(Color.parseColor("#C5C8CB"));
            }
            holder.ll_gq.setEnabled(true);
            holder.ll_gq.setOnClickListener(v -> {
                // A leg that cannot be rebooked only gets a toast; for one that can, the confirm
                // dialog is given the leg converted by convertLegToOrderInfo, and toRebook runs
                // only from the dialog's confirm callback.
                if(!"1".equals(leg.can_rebook)){
                    showToast("该订单已不能申请改签，如需其他帮助请联系客服");
                    return;
                }
                EndorseConfirmDialog endorseDialog = new EndorseConfirmDialog(InterCityTripOrderInfoActivity.this,
                        convertLegToOrderInfo(leg));
                endorseDialog.show();
                endorseDialog.setConfirmDialogAction(new EndorseConfirmDialog.EndorseConfirmDialogAction() {
                    @Override
                    public void callback() {
                        toRebook(leg);
                    }
                });
            });
        }

        boolean showRefund = ("2".equals(leg.status) || "3".equals(leg.status) || "4".equals(leg.status))
                && !"1".equals(leg.is_close);
        if(showRefund){
            holder.btn_leg_refund.setVisibility(View.GONE);
            // The refund button becomes visible only when is_refund_btn_show is "1".
            if("1".equals(leg.is_refund_btn_show)){
                holder.btn_leg_refund.setBackground(GlobalData.getInstance().getGradientDrawable());
                holder.btn_leg_refund.setEnabled(true);
                holder.btn_leg_refund.setVisibility(View.VISIBLE);
            }
            else{
                holder.btn_leg_refund.setBackground(createDisabledBtnDrawable());
                holder.btn_leg_refund.setEnabled(false);
            }
            // The refund page gets the leg's round_type along with its order id, so it knows which
            // leg of the order it refers to.
            holder.btn_leg_refund.setOnClickListener(v -> startActivityWithAnim(RefundActivity.jump2Me(getActivity(), TextUtils.isEmpty(leg.order_id) ? mOrderId : leg.order_id, leg.round_type), false));
        } else {
            holder.btn_leg_refund.setVisibility(View.GONE);
        }

        // Shown on a leg that needs contact while at least one leg is not cancelled. With two legs
        // both at status "8", each needs contact but all are cancelled, so neither card shows it;
        // with "8" and "2", the "8" card does.
        boolean showLegService = isLegNeedContact(leg) && !isAllLegsCancelled();
        if(showLegService){
            holder.btn_leg_service.setBackground(GlobalData.getInstance().getGradientDrawable());
            holder.btn_leg_service.setVisibility(View.VISIBLE);
            holder.btn_leg_service.setOnClickListener(view -> {
                String phone = SystemConfigManager.getInstance().getCustomerServicePhone();
                // With no configured service phone the tap does nothing.
                if(phone == null) return;
                startPhoneActivity(phone);
            });
        } else {
            holder.btn_leg_service.setVisibility(View.GONE);
        }

        // Driver details need a plate number, status "2", "3" or "4" and an open leg.
        boolean showDriverInfo = leg.driver_info != null
                && !TextUtils.isEmpty(leg.driver_info.plate_num)
                && ("2".equals(leg.status) || "3".equals(leg.status) || "4".equals(leg.status))
                && !"1".equals(leg.is_close);
        if(showDriverInfo){
            if(!TextUtils.isEmpty(leg.driver_info.driver_name)){
                // Shows only the first character of driver_name followed by a fixed suffix.
                holder.tv_driver_name.setText(leg.driver_info.driver_name.substring(0, 1) + "师傅");
            }else{
                holder.tv_driver_name.setText("");
            }
            if(!TextUtils.isEmpty(leg.driver_info.driver_phone)){
                // The phone number is kept in the view tag, and the click handler below reads it
                // back; a null tag makes the tap do nothing and removes the icon.
                holder.tv_driver_name1.setTag(leg.driver_info.driver_phone);
                Drawable drawable = getResources().getDrawable(R.mipmap.phone);
                // Bounds are in pixels, 1 to 100 on both axes, because setCompoundDrawables uses
                // these bounds as given.
                drawable.setBounds(1, 1, 100, 100);
                holder.tv_driver_name1.setCompoundDrawables(null, drawable, null, null);
            }else{
                holder.tv_driver_name1.setTag(null);
                holder.tv_driver_name1.setCompoundDrawables(null, null, null, null);
            }
            holder.tv_platenumber1.setText(leg.driver_info.plate_num);

            // Colour, brand and level are joined with two spaces each; a missing colour still
            // leaves the separator, so brand "X" with level "Y" shows as "  X  Y".
            String carInfo = "";
            if(!TextUtils.isEmpty(leg.driver_info.vehicle_color)){
                carInfo = leg.driver_info.vehicle_color;
            }
            if(!TextUtils.isEmpty(leg.driver_info.brand_name)){
                carInfo = carInfo + "  " + leg.driver_info.brand_name;
            }
            if (!TextUtils.isEmpty(leg.driver_info.vehicle_level)) {
                carInfo = carInfo + "  " + leg.driver_info.vehicle_level;
            }
            holder.tv_car_info.setText(carInfo);
            holder.tv_driver_score.setText(getNotNull(leg.driver_info.driver_score));
            holder.ll_driver_info.setVisibility(View.VISIBLE);
            holder.tv_driver_name1.setOnClickListener(view -> {
                if(holder.tv_driver_name1.getTag() == null)
                    return;
                CallPhone((String) holder.tv_driver_name1.getTag());
            });
        } else{
            holder.ll_driver_info.setVisibility(View.GONE);
        }

        if(leg.address_info != null){
            holder.tv_get_on.setText(getNotNull(leg.address_info.get_on_address));
            holder.tv_get_down.setText(getNotNull(leg.address_info.get_down_address));
        }else{
            holder.tv_get_on.setText("");
            holder.tv_get_down.setText("");
        }

        boolean showNavIcon = leg.address_info != null && !TextUtils.isEmpty(leg.address_info.get_on_address);
        if(showNavIcon){
            holder.iv_nav.setVisibility(View.VISIBLE);
            holder.iv_nav.setOnClickListener(view -> {
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {
                        Intent toIntent = new Intent(InterCityTripOrderInfoActivity.this, MapNavOrderInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("InterCityCarOrdersInfoResult", convertLegToOrderInfo(leg));
                        toIntent.putExtras(bundle);
                        startActivityWithAnim(toIntent, false);
                    }

                    @Override
                    public void checkErrorTodo() {

                    }
                });
                PermissionCheck.PermissionCheckCallback(1, InterCityTripOrderInfoActivity.this, "\"易途约车\"请求获取\"位置\"权限，是否同意？用于查看订单上车位置。");
            });
        } else {
            holder.iv_nav.setVisibility(View.GONE);
        }

        String dataTime = "";
        if(!TextUtils.isEmpty(leg.send_date)){
            dataTime = leg.send_date;
        }
        // send_time is appended without a check, so a null value shows as the text "null"; an
        // empty send_date leaves a leading space.
        dataTime = dataTime + " " + leg.send_time;
        if(!TextUtils.isEmpty(leg.send_time_suffix)){
            dataTime = dataTime + " " + leg.send_time_suffix;
        }
        holder.tv_send_time.setText(dataTime);
        holder.tv_order_sn.setText(leg.order_sn);
        // The order type tag appears only for type 2.
        holder.tv_order_type_tag.setVisibility(leg.type == 2 ? View.VISIBLE : View.GONE);

        buildPassengers(holder, leg);

        // The contact name is shown only when it is non-empty and differs from the contact phone.
        if(!TextUtils.isEmpty(leg.contacts) && !leg.contacts.equals(leg.contacts_phone)){
            holder.tv_contacts.setText(leg.contacts);
        }else{
            holder.tv_contacts.setText("");
        }
        holder.tv_contacts_phone.setText(getNotNull(leg.contacts_phone));

        if(TextUtils.isEmpty(leg.flight_no)){
            holder.ll_flight_no.setVisibility(View.GONE);
        }else{
            holder.tv_flight_no.setText(leg.flight_no);
            holder.ll_flight_no.setVisibility(View.VISIBLE);
        }

        // Remarks get a trailing space; an empty remark shows the fixed placeholder.
        holder.tv_remark.setText(TextUtils.isEmpty(leg.remark) ? "无备注 " : leg.remark + " ");
        holder.ll_remark.setOnClickListener(v -> {
            Intent toIntent = new Intent(InterCityTripOrderInfoActivity.this,AddRemarkActivity.class);
            // Opens in add mode with the leg's order id only when there is no remark and
            // can_add_remark is "1"; otherwise it opens read-only with the existing remark.
            if(TextUtils.isEmpty(leg.remark) && "1".equals(leg.can_add_remark)){
                toIntent.putExtra("isAdd", true);
                toIntent.putExtra("order_id",leg.order_id);
            }else{
                toIntent.putExtra("isAdd", false);
                toIntent.putExtra("remark",leg.remark);
            }
            startActivityWithAnim(toIntent,false);
        });

        // Mixed seat groups replace the single adult line; without them resetMixPriceGroup
        // restores the plain "price * count" TextView.
        if(leg.adult_mix_price_group != null && !leg.adult_mix_price_group.isEmpty()){
            fillMixPriceGroup(holder.ll_adult_price_group, leg.adult_mix_price_group);
        }else{
            resetMixPriceGroup(holder.ll_adult_price_group, holder.tv_adult_price);
            holder.tv_adult_price.setText("¥" + getNotNull(leg.adult_price) + " * " + leg.adult_num);
        }

        if(leg.children_mix_price_group != null && !leg.children_mix_price_group.isEmpty()){
            fillMixPriceGroup(holder.ll_children_price_group, leg.children_mix_price_group);
            holder.ll_child_price_item.setVisibility(View.VISIBLE);
        }else if(Utils.toInt(leg.children_num) > 0){
            resetMixPriceGroup(holder.ll_children_price_group, holder.tv_children_price);
            holder.tv_children_price.setText("¥" + getNotNull(leg.children_price) + " * " + leg.children_num);
            holder.ll_child_price_item.setVisibility(View.VISIBLE);
        }else{
            holder.ll_child_price_item.setVisibility(View.GONE);
        }

        // Insurance line needs a price and a count above zero.
        if(leg.insurance_price != null && leg.insurance_num > 0){
            holder.tv_insurance_price_count.setText("¥" + leg.insurance_price + " * " + leg.insurance_num);
            holder.ll_insurance_price_item.setVisibility(View.VISIBLE);
        }else{
            holder.ll_insurance_price_item.setVisibility(View.GONE);
        }

        bindDiscountItems(holder, leg);

        // The total row appears whenever amount is non-empty, coloured with the secondary theme
        // colour.
        if(!TextUtils.isEmpty(leg.amount)){
            holder.tv_total_amount.setText("¥" + leg.amount);
            holder.tv_total_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            holder.ll_total_amount_item.setVisibility(View.VISIBLE);
        }else{
            holder.ll_total_amount_item.setVisibility(View.GONE);
        }

        // Statuses "1" and "6" use one amount label and every other status uses the other.
        if("1".equals(leg.status) || "6".equals(leg.status)){
            holder.tv_amount_label.setText("应付金额");
        }else{
            holder.tv_amount_label.setText("支付金额");
        }
        holder.tv_amount.setText("¥" + getNotNull(leg.actual_amount));
        // The price breakdown starts collapsed on every bind; tapping the amount row flips its
        // visibility and the arrow icon.
        holder.ll_price_detail.setVisibility(View.GONE);
        holder.iv_amount_arrow.setImageResource(R.mipmap.new_icon_down);
        holder.ll_amount_row.setOnClickListener(v -> {
            if(holder.ll_price_detail.getVisibility() == View.VISIBLE){
                holder.ll_price_detail.setVisibility(View.GONE);
                holder.iv_amount_arrow.setImageResource(R.mipmap.new_icon_down);
            }else{
                holder.ll_price_detail.setVisibility(View.VISIBLE);
                holder.iv_amount_arrow.setImageResource(R.mipmap.new_icon_up);
            }
        });

        // The refund breakdown replaces the amount row for statuses 7, 8 or 9 when a refund amount
        // exists; the service fee and insurance lines inside it show only for values above zero.
        if(!TextUtils.isEmpty(leg.refund_amount) && (Utils.toInt(leg.status) == 7 || Utils.toInt(leg.status) == 8 || Utils.toInt(leg.status) == 9)){
            holder.ll_leg_refund_info.setVisibility(View.VISIBLE);
            holder.tv_actual_amount.setText("￥"+getNotNull(leg.actual_amount));
            holder.ll_payment_amount_item.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(leg.service_amount) && Utils.toDouble(leg.service_amount) > 0) {
                holder.tv_service_price.setText("￥" + leg.service_amount);
                holder.ll_refund_service_item.setVisibility(View.VISIBLE);
            }else{
                holder.ll_refund_service_item.setVisibility(View.GONE);
            }
            if (Utils.toDouble(leg.insurance_amount) > 0) {
                holder.tv_insurance_amount.setText("￥" + leg.insurance_amount);
                holder.rl_insurance_amount.setVisibility(View.VISIBLE);
            } else {
                holder.rl_insurance_amount.setVisibility(View.GONE);
            }
            holder.tv_refund_amount.setText("￥" + leg.refund_amount);
            holder.ll_amount_row.setVisibility(View.GONE);
        } else {
            holder.ll_leg_refund_info.setVisibility(View.GONE);
        }

        // Supplier and transport company lines are independent; the container and divider show
        // when either one is present.
        boolean hasSupplier = !TextUtils.isEmpty(leg.supplier_name);
        boolean hasCompany = leg.driver_info != null && !TextUtils.isEmpty(leg.driver_info.vehicle_company_name);
        if(hasSupplier){
            holder.tv_supplier_name.setText("车票服务提供方：" + leg.supplier_name);
            holder.tv_supplier_name.setVisibility(View.VISIBLE);
        }else{
            holder.tv_supplier_name.setVisibility(View.GONE);
        }
        if(hasCompany){
            holder.tv_vehicle_company.setText("运力提供企业：" + leg.driver_info.vehicle_company_name);
            holder.tv_vehicle_company.setVisibility(View.VISIBLE);
        }else{
            holder.tv_vehicle_company.setVisibility(View.GONE);
        }
        holder.ll_supplier_info.setVisibility((hasSupplier || hasCompany) ? View.VISIBLE : View.GONE);
        holder.line_supplier.setVisibility((hasSupplier || hasCompany) ? View.VISIBLE : View.GONE);

        // These run last; bindDetailToggle decides whether the detail section filled in above is
        // shown or folded.
        bindEvaluate(holder, leg);
        bindDetailToggle(holder, leg);
    }

    private void bindDetailToggle(LegCardHolder holder, TripOrderInfoResult leg) {
        // Any status but "5" always shows the detail section and hides the toggle.
        if(!"5".equals(leg.status)){
            holder.ll_order_detail_toggle.setVisibility(View.GONE);
            holder.ll_detail_wrapper.setVisibility(View.VISIBLE);
            return;
        }

        holder.ll_order_detail_toggle.setVisibility(View.VISIBLE);
        // Status "5" cards start collapsed on each rebuild, so the expanded state is not kept
        // across reloads.
        holder.detailExpanded = false;
        holder.ll_detail_wrapper.setVisibility(View.GONE);
        holder.iv_order_detail_arrow.setImageResource(R.mipmap.new_icon_down);
        // The flag is flipped first, so the animation and the icon swap both read the new state.
        holder.ll_order_detail_toggle.setOnClickListener(v -> {
            holder.detailExpanded = !holder.detailExpanded;
            animateDetailWrapper(holder, holder.detailExpanded);
            updateDetailToggleIcon(holder, true);
        });
    }

    private void updateDetailToggleIcon(LegCardHolder holder, boolean animate){
        int res = holder.detailExpanded ? R.mipmap.new_icon_up : R.mipmap.new_icon_down;
        // Cancelling the pending fade also drops its end action, so a fast second tap cannot let
        // an older swap set a stale icon.
        holder.iv_order_detail_arrow.animate().cancel();
        if(!animate){
            holder.iv_order_detail_arrow.setAlpha(1f);
            holder.iv_order_detail_arrow.setImageResource(res);
            return;
        }

        // Fades out over 100 ms, swaps the icon, then fades back in over 100 ms, 200 ms in total.
        holder.iv_order_detail_arrow.animate()
                .alpha(0f)
                .setDuration(100)
                .withEndAction(() -> {
                    holder.iv_order_detail_arrow.setImageResource(res);
                    holder.iv_order_detail_arrow.animate().alpha(1f).setDuration(100).start();
                })
                .start();
    }

    private void animateDetailWrapper(LegCardHolder holder, boolean expand){
        // A running animation is cancelled so the new one takes over; its listener sees the cancel
        // and skips the final snap.
        if(holder.detailAnimator != null){
            holder.detailAnimator.cancel();
        }

        LinearLayout container = holder.ll_detail_wrapper;
        // Starting from the current height and alpha lets a reversal continue from mid-way; a
        // collapse tapped halfway through an expand starts at that partial height.
        float startAlpha = container.getAlpha();
        int startHeight = container.getHeight();
        int endHeight = 0;
        float endAlpha = 0f;

        // To expand, the section is made visible and measured at the card's exact inner width with
        // unbounded height, which yields its natural height as the target.
        if(expand){
            container.setVisibility(View.VISIBLE);
            int width = holder.ll_leg_card.getWidth() - holder.ll_leg_card.getPaddingLeft() - holder.ll_leg_card.getPaddingRight();
            container.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // getHeight still returns the last laid-out height, which is 0 when the section had
            // been GONE, so an expand from collapsed grows from 0.
            startHeight = container.getHeight();
            endHeight = container.getMeasuredHeight();
            endAlpha = 1f;
        }

        final float targetAlpha = endAlpha;
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        // Expanding takes 280 ms and collapsing 220 ms.
        animator.setDuration(expand ? 280 : 220);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each frame writes the animated height into the layout params and blends the alpha; from
        // 0 to 1, a fraction of 0.5 gives alpha 0.5.
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.height = (Integer) animation.getAnimatedValue();
            container.setLayoutParams(params);
            float fraction = animation.getAnimatedFraction();
            container.setAlpha(startAlpha + (targetAlpha - startAlpha) * fraction);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator.cancel calls onAnimationCancel and then onAnimationEnd, so without
            // this flag a cancelled animation would still snap the section to its final state over
            // the one replacing it.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(cancelled){
                    return;
                }
                // After a finished run the height goes back to WRAP_CONTENT so later content
                // changes can resize the section; a collapse ends fully transparent and GONE.
                ViewGroup.LayoutParams params = container.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                container.setLayoutParams(params);
                container.setAlpha(expand ? 1f : 0f);
                container.setVisibility(expand ? View.VISIBLE : View.GONE);
            }
        });
        // Kept on the holder so the next toggle can cancel it.
        holder.detailAnimator = animator;
        animator.start();
    }

    private void fillMixPriceGroup(LinearLayout parent, final List<SeatInfoResult> list){
        // Clears the group, including any default TextView, and adds one bold line per seat group.
        parent.removeAllViews();
        // Text size in sp: 18 in care mode, 14 otherwise.
        int textSize = GlobalData.getInstance().getDisplayMode() ? 18 : 14;
        for(int i = 0; i < list.size(); i++){
            final SeatInfoResult item = list.get(i);
            TextView textView = new TextView(getActivity());
            // The displayed unit price combines the base, site and seat parts through two
            // MoneyCalculateUtils.addition calls.
            String price = MoneyCalculateUtils.addition(item.base_price, item.add_site_price);
            price = MoneyCalculateUtils.addition(price, item.add_seat_price);
            textView.setText("¥" + price + " * " + item.num);
            textView.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Tapping a line toasts its parts; site and seat parts are listed only when non-empty.
            textView.setOnClickListener(view -> {
                String price_show = "基础价¥" + item.base_price;
                if(!TextUtils.isEmpty(item.add_site_price)){
                    price_show = price_show + " + 站点加价¥" + item.add_site_price;
                }
                if(!TextUtils.isEmpty(item.add_seat_price)){
                    price_show = price_show + " + 座位加价¥" + item.add_seat_price;
                }
                ToastUtils.show(getActivity(), price_show);
            });
            parent.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void resetMixPriceGroup(LinearLayout parent, TextView textView){
        // removeAllViews runs first so the TextView, if it is still a child of parent, is detached
        // before being added back; adding a view that already has a parent throws.
        parent.removeAllViews();
        parent.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void bindDiscountItems(LegCardHolder holder, TripOrderInfoResult leg){
        CanJoinActivityResult ljActivity = null;
        CanJoinActivityResult mjActivity = null;
        // Null entries and other activity types are skipped; when several entries share a type,
        // the last one wins.
        if(leg.activity_list != null){
            for(CanJoinActivityResult item : leg.activity_list){
                if(item == null) continue;
                if(item.activity_type == 2){
                    mjActivity = item;
                } else if(item.activity_type == 1){
                    ljActivity = item;
                }
            }
        }

        // Each discount line needs a name and a deduction above zero.
        if(ljActivity != null && !TextUtils.isEmpty(ljActivity.activity_name)
                && Utils.toDouble(ljActivity.activity_deduction_amount) > 0){
            holder.tv_lj_activity_name.setText(ljActivity.activity_name);
            holder.tv_lj_activity_amount.setText("-¥" + ljActivity.activity_deduction_amount);
            holder.ll_lj_activity_item.setVisibility(View.VISIBLE);
        }else{
            holder.ll_lj_activity_item.setVisibility(View.GONE);
        }

        if(mjActivity != null && !TextUtils.isEmpty(mjActivity.activity_name)
                && Utils.toDouble(mjActivity.activity_deduction_amount) > 0){
            holder.tv_mj_activity_name.setText(mjActivity.activity_name);
            holder.tv_mj_activity_amount.setText("-¥" + mjActivity.activity_deduction_amount);
            holder.ll_mj_activity_item.setVisibility(View.VISIBLE);
        }else{
            holder.ll_mj_activity_item.setVisibility(View.GONE);
        }

        // Any non-empty coupon value is shown, with no check of its size.
        if(!TextUtils.isEmpty(leg.coupon_deduction_amount)){
            holder.tv_coupon_deduction_amount.setText("-¥" + leg.coupon_deduction_amount);
            holder.ll_coupon_item.setVisibility(View.VISIBLE);
        }else{
            holder.ll_coupon_item.setVisibility(View.GONE);
        }
    }

    private void bindEvaluate(LegCardHolder holder, final TripOrderInfoResult leg){
        // Evaluation UI appears only for status "5".
        if(!"5".equals(leg.status)){
            holder.ll_evaluate_layout.setVisibility(View.GONE);
            return;
        }

        holder.ll_evaluate_layout.setVisibility(View.VISIBLE);
        // isComment chooses between showing the existing evaluation and offering the evaluate
        // button.
        if(leg.isComment()){
            holder.ll_no_evaluate.setVisibility(View.GONE);
            holder.ll_evaluate_info.setVisibility(View.VISIBLE);
            initEvaluate(holder, leg);
        }else{
            holder.ll_evaluate_info.setVisibility(View.GONE);
            holder.ll_no_evaluate.setVisibility(View.VISIBLE);
            holder.tv_evaluate.setOnClickListener(v -> {
                Intent toIntent = new Intent(getActivity(), SubmitEvaluationActivity.class);
                toIntent.putExtra("mOrderId", TextUtils.isEmpty(leg.order_id) ? mOrderId : leg.order_id);
                startActivityWithAnim(toIntent, false);
            });
        }

        // The reply listener is set in both branches, but its visibility is set only in
        // initEvaluate.
        holder.tv_recover.setOnClickListener(v -> {
            final EvaluateDialog evaluateDialog = new EvaluateDialog(getActivity());
            evaluateDialog.setmEvaluateDialogListener(new EvaluateDialog.EvaluateDialogListener() {
                @Override
                public void selectedVal(String val) {
                    // httpComment runs only when Utils.isFastClick() returns true.
                    if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                        httpComment(TextUtils.isEmpty(leg.order_id) ? mOrderId : leg.order_id, val);
                    }
                }
            });
            evaluateDialog.show();
        });
    }

    private void initEvaluate(LegCardHolder holder, TripOrderInfoResult leg){
        // Stars are cleared and then the first N are selected; service_score "3" selects indices 0
        // to 2, and values above 5 stop at the array length.
        for(ImageView star : holder.evaluateStars){
            star.setSelected(false);
        }
        if(!TextUtils.isEmpty(leg.service_score)){
            int rating = Utils.toInt(leg.service_score);
            for(int index = 0; index < rating && index < holder.evaluateStars.length; index++){
                holder.evaluateStars[index].setSelected(true);
            }
        }

        // The reply link is shown only when can_reply is 1.
        holder.tv_recover.setVisibility(leg.can_reply == 1 ? View.VISIBLE : View.GONE);
        holder.tv_comment_prompt.setText(leg.score_detail);

        // The first comment_info entry is the main comment; entries from index 1 onward form the
        // reply thread below.
        if(leg.comment_info != null && !leg.comment_info.isEmpty()){
            holder.tv_commentcontent.setText(leg.comment_info.get(0).comment_content);
            holder.tv_commentcontent.setVisibility(View.VISIBLE);
        }else{
            holder.tv_commentcontent.setVisibility(View.GONE);
        }

        holder.tagLayout.removeAllViews();
        // Tags are split on commas; every tag view shares one LayoutParams with 10 px margins on
        // each side.
        if(!TextUtils.isEmpty(leg.tag_value)){
            String[] tags = leg.tag_value.split(",");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 10, 10, 10);
            for(String tag : tags){
                TextView textView = new TextView(this);
                textView.setText(tag);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setLayoutParams(lp);
                holder.tagLayout.addView(textView);
            }
            holder.tagLayout.setVisibility(View.VISIBLE);
        }else{
            holder.tagLayout.setVisibility(View.GONE);
        }

        holder.ll_list_layout.removeAllViews();
        // Thread entries of type 2 are left-aligned with one prefix and type 1 right-aligned with
        // another; null or other types are skipped. tv_title is hidden in both cases even though
        // its text is set.
        if(leg.comment_info != null && leg.comment_info.size() > 1){
            for(int index = 1; index < leg.comment_info.size(); index++){
                CommentInfoResult comment = leg.comment_info.get(index);
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.include_comments_item, null);
                TextView tv_title = linearLayout.findViewById(R.id.tv_title);
                TextView tv_content = linearLayout.findViewById(R.id.tv_content);
                tv_title.setVisibility(View.GONE);
                tv_content.setBackground(null);
                if(comment.type != null && comment.type == 2){
                    tv_title.setText("客服");
                    if(!TextUtils.isEmpty(comment.comment_content)){
                        tv_content.setTextColor(getResources().getColor(R.color.black));
                        tv_content.setText("客服：" + comment.comment_content);
                        tv_content.setVisibility(View.VISIBLE);
                    }else{
                        tv_content.setVisibility(View.GONE);
                    }
                    holder.ll_list_layout.addView(linearLayout);
                    linearLayout.setGravity(Gravity.LEFT);
                }else if(comment.type != null && comment.type == 1){
                    tv_title.setText(comment.comment_person);
                    if(!TextUtils.isEmpty(comment.comment_content)){
                        tv_content.setTextColor(getResources().getColor(R.color.black));
                        tv_content.setText("我：" + comment.comment_content);
                        tv_content.setVisibility(View.VISIBLE);
                    }else{
                        tv_content.setVisibility(View.GONE);
                    }
                    holder.ll_list_layout.addView(linearLayout);
                    linearLayout.setGravity(Gravity.RIGHT);
                }
            }
            holder.ll_list_layout.setVisibility(View.VISIBLE);
        }else{
            holder.ll_list_layout.setVisibility(View.GONE);
        }

        holder.ll_multimedia_item.removeAllViews();
        // Media are taken from the first comment only.
        if(leg.comment_info != null && !leg.comment_info.isEmpty()){
            addEvaluateMedia(holder, leg.comment_info.get(0));
        }
    }

    private void addEvaluateMedia(LegCardHolder holder, final CommentInfoResult commentInfo){
        // A video tile comes first, then one tile per picture, each 60 dp square.
        if(!TextUtils.isEmpty(commentInfo.comment_video)){
            FrameLayout item = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pictureselector_item, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
            item.setLayoutParams(lp);
            int margin = DisplayUtil.dip2px(getActivity(), 10);
            // Margins are set after setLayoutParams, but lp is the same object held by the view,
            // so they still apply.
            lp.setMargins(margin, margin, margin, margin);
            CircleImageView circleImageView = (CircleImageView) item.findViewById(R.id.civ_pic);
            circleImageView.setRectAdius(20);
            // Tapping the video opens it in the web page activity; the thumbnail is loaded
            // asynchronously by getThumbUrl.
            circleImageView.setOnClickListener(v -> toWebActivityWithAnim("视频播放", commentInfo.comment_video));
            ImageView iv_play = (ImageView) item.findViewById(R.id.iv_play);
            iv_play.setVisibility(View.VISIBLE);
            getThumbUrl(commentInfo.comment_video, circleImageView);
            holder.ll_multimedia_item.addView(item);
        }

        if(!TextUtils.isEmpty(commentInfo.comment_pics)){
            // Empty pieces from the split are skipped, so "a,,b" gives two tiles.
            String[] imgs = commentInfo.comment_pics.split(",");
            for(final String path : imgs){
                if(TextUtils.isEmpty(path)) continue;
                FrameLayout item = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pictureselector_item, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
                item.setLayoutParams(lp);
                int margin = DisplayUtil.dip2px(getActivity(), 10);
                lp.setMargins(margin, margin, margin, margin);
                CircleImageView circleImageView = (CircleImageView) item.findViewById(R.id.civ_pic);
                circleImageView.setRectAdius(20);
                circleImageView.setOnClickListener(v -> ImageUtils.SinglePreview(InterCityTripOrderInfoActivity.this, path));
                GlideUtils.loadImageOss(getActivity(), path, circleImageView);
                holder.ll_multimedia_item.addView(item);
            }
        }
    }

    /**
     * Sends the chosen value as the only non-null content field; success reloads the page with the
     * loading dialog, and an error toasts the server message.
     */
    private void httpComment(final String orderId, final String val){
        OrderServiceTask serviceTask = new OrderServiceTask(this);
        serviceTask.createInterCityOrderComment(orderId, null, null, val, null, null, new ResponseCallback<BaseResponse>() {
            @Override
            public void onStart(int taskId) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int taskId) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException responseException, int taskId) {
                showToast(responseException.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse object, int taskId) {
                getOrderInfo();
            }
        });
    }

    /**
     * Leaves the image unchanged when there is no OSS config or no object key.
     */
    private void getThumbUrl(String objectKey, final CircleImageView imageView) {
        if (MmApplication.mOssConfigResult == null) {
            return;
        }
        if (TextUtils.isEmpty(objectKey)) {
            return;
        }
        // The Tencent provider uses OssManager's own thumbnail loader instead of the request built
        // below.
        if (OssManager.isTencentProvider()) {
            OssManager.loadVideoThumb(objectKey, imageView);
            return;
        }
        OSS oss = (OSS) OssManager.getInstance().getOss();
        // Without an OSS client the image also stays unchanged.
        if (oss == null) {
            return;
        }
        // Turns the full object URL into the OSS key: the configured endpoint plus "/" is removed
        // from the front, and everything from the first "?" is cut. A value without a "?" is
        // kept whole. For example, endpoint +
        // "/dir/v.mp4?sig" becomes "dir/v.mp4".
        String file = objectKey.replace(MmApplication.getInstance().mOssConfigResult.endpoint + "/", "");
        int queryIndex = file.indexOf("?");
        String fileName = queryIndex >= 0 ? file.substring(0, queryIndex) : file;
        String bucket_name = MmApplication.getInstance().mOssConfigResult.bucketName;
        GetObjectRequest req = new GetObjectRequest(bucket_name, fileName);
        //截取视频画面生成 500x500 的 jpg 缩略图
        req.setxOssProcess("video/snapshot,t_1000,f_jpg,w_500,h_500");
        //异步任务
        oss.asyncGetObject(req, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                //获得图片的二进制数组
                byte[] bytes = InterCityTripOrderInfoActivity.readInputStream(result.getObjectContent());
                // An empty byte array decodes to a null bitmap, which clears the image.
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                //oss回调不在主线程，更新UI需切回主线程
                InterCityTripOrderInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Failure only logs the service error code; the image is left as it was.
                CmLog.e("日志", "获取视频图片失败" + (serviceException != null ? serviceException.getErrorCode() : ""));

            }
        });
    }

    /**
     * Copies the stream in 1 KB chunks. A null stream gives an empty array, an IOException returns
     * whatever was read before it, and the input is closed in every case.
     */
    private static byte[] readInputStream(InputStream inStream) {
        ByteArrayOutputStream bops = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            if (inStream != null) {
                while ((len = inStream.read(buffer)) != -1) {
                    bops.write(buffer, 0, len);
                }
            }
            bops.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bops.toByteArray();
    }

    private void bindLegBanner(LegCardHolder holder, final TripOrderInfoResult leg, String bgColor){
        // Every banner part is reset first because this method also runs on an already-bound card
        // when a pay countdown finishes, and leftovers from the previous state must not survive.
        holder.tv_waiting_times.setVisibility(View.GONE);
        holder.ll_banner.setVisibility(View.VISIBLE);
        holder.ll_pay_notice.setVisibility(View.GONE);
        holder.ll_countdown_row.setVisibility(View.GONE);
        holder.ll_status_row.setVisibility(View.VISIBLE);
        holder.iv_status_check.setVisibility(View.GONE);
        holder.iv_banner_icon.setVisibility(View.GONE);
        holder.iv_check_code.setVisibility(View.GONE);
        holder.tv_status.setTextColor(Color.parseColor("#2D2E33"));
        holder.tv_banner_tips.setTextColor(Color.parseColor("#2D2E33"));
        holder.tv_banner_tips.setVisibility(View.VISIBLE);
        holder.tv_open_invoice_tips.setVisibility(View.GONE);
        holder.tv_insurance_invoice_tips.setVisibility(View.GONE);

        // A closed leg overrides its status unless the status is "5"; the tips text appends the
        // configured service phone.
        if("1".equals(leg.is_close) && !"5".equals(leg.status)){
            holder.tv_status.setText("已关闭");
            holder.tv_banner_tips.setText("如需了解详情，请联系客服" + SystemConfigManager.getInstance().getCustomerServicePhone());
            holder.tv_banner_tips.setTextColor(Color.parseColor("#FF5250"));
            holder.iv_banner_icon.setImageResource(R.mipmap.icon_invoice_shbtz);
            holder.iv_banner_icon.setVisibility(View.VISIBLE);
        }
        else if("1".equals(leg.status)){
            // Status "1" has three outcomes, checked in order: stopped-class notice, timed-out
            // strip, or a live countdown.
            if(leg.pay_status == 2 && leg.is_stop_classes == 1){
                showPayNoticeStrip(holder, "抱歉，该班次已停班，我们将尽快退款给您！");
            }
            else if(isLegPayTimeout(leg)){
                showCancelStrip(holder, "支付已超时，订单已取消！");
            }
            else{
                // The notice starts at 00 minutes 00 seconds and is rewritten on each tick of the
                // timer started next.
                showPayNoticeStrip(holder, buildPayCountdownNoticeText("00", "00"));
                createPayCountDownTime(holder, leg);
            }
        }
        else if("6".equals(leg.status)){
            // Status "6" picks its tips text by pay_status 2.
            if(leg.pay_status == 2){
                showCancelBanner(holder, "发起退票，订单已取消");
            }else{
                showCancelBanner(holder, "订单已被您取消，您可以重新下单！");
            }
        }
        else if("2".equals(leg.status)){
            // Status "2" shows the check icon and the check code entry.
            holder.tv_status.setText("出票成功");
            holder.iv_status_check.setVisibility(View.VISIBLE);
            holder.tv_banner_tips.setText("驾驶员将在预定的时间到达站点与您联系并接驾请做好出行准备！");
            holder.tv_banner_tips.setTextColor(Color.parseColor("#FF5250"));
            holder.tv_banner_tips.setVisibility(View.VISIBLE);
            holder.iv_check_code.setVisibility(View.VISIBLE);
            holder.iv_check_code.setOnClickListener(v -> toCheckCodePage(leg));
        }
        else if("11".equals(leg.status)){
            // Statuses "11" and "12" only change the label, the tips text and the icon.
            holder.tv_status.setText("出票中");
            holder.tv_banner_tips.setText("请耐心等待，10分钟内未出票或出票失败我们将为您自动退款");
            holder.tv_banner_tips.setVisibility(View.VISIBLE);
            holder.iv_banner_icon.setImageResource(R.mipmap.icon_open_invoice_status_ing);
            holder.iv_banner_icon.setVisibility(View.VISIBLE);
        }
        else if("12".equals(leg.status)){
            holder.tv_status.setText("出票失败");
            holder.tv_banner_tips.setText("抱歉，订单出票失败，我们将尽快退款给您！");
            holder.tv_banner_tips.setVisibility(View.VISIBLE);
            holder.iv_banner_icon.setImageResource(R.mipmap.icon_invoice_yqgb);
            holder.iv_banner_icon.setVisibility(View.VISIBLE);
        }
        else if("3".equals(leg.status)){
            // riding_status 2 replaces status_show with a fixed label; the close flag then picks
            // the tips text.
            holder.tv_status.setText(leg.riding_status == 2 ? "未上车" : getNotNull(leg.status_show));
            holder.iv_banner_icon.setVisibility(View.GONE);
            holder.iv_check_code.setVisibility(View.VISIBLE);
            holder.tv_banner_tips.setTextColor(Color.parseColor("#FF5250"));
            if(leg.riding_status == 2){
                if("1".equals(leg.is_close)){
                    holder.tv_banner_tips.setText("订单已关闭，您未上车！如需了解详情，请联系客服" + SystemConfigManager.getInstance().getCustomerServicePhone());
                } else {
                    holder.tv_banner_tips.setText("驾驶员已驶离，您未上车！");
                }
                holder.tv_banner_tips.setVisibility(View.VISIBLE);
                // A stored waiting time is shown as a static mm:ss value through Utils.formatMmSs.
                if(!TextUtils.isEmpty(leg.waiting_times)){
                    holder.tv_waiting_times.setText("等待时长：" + Utils.formatMmSs(Utils.toLong(leg.waiting_times)));
                    holder.tv_waiting_times.setVisibility(View.VISIBLE);
                }
            }else{
                // An arrival status of 1 starts a live waiting counter when an entry time exists;
                // otherwise the tips depend on whether a plate number is known.
                if(leg.get_on_site_arrive_status == 1){
                    holder.tv_banner_tips.setText("司机已到站，请上车出发！");
                    if(!TextUtils.isEmpty(leg.get_on_site_enter_datetime)){
                        startLegWaitingTimer(holder, leg.get_on_site_enter_datetime);
                    }
                }else if(leg.driver_info != null && !TextUtils.isEmpty(leg.driver_info.plate_num)){
                    holder.tv_banner_tips.setText("司机已发车，等待接驾！！");
                }else{
                    holder.tv_banner_tips.setText("驾驶员将在预定的时间到达站点与您联系并接驾请做好出行准备");
                }
                holder.tv_banner_tips.setVisibility(View.VISIBLE);
            }
        }
        else if("4".equals(leg.status)){
            // The status "4" label depends on isAllNotBoarding, and the check code is hidden once
            // check_status is 2.
            holder.tv_status.setText(isAllNotBoarding(leg) ? "未上车" : "行程中");
            if(isAllNotBoarding(leg)){
                holder.tv_banner_tips.setText("驾驶员已驶离，您未上车！");
                holder.tv_banner_tips.setVisibility(View.VISIBLE);
            }else{
                holder.tv_banner_tips.setText("欢迎乘坐易途约车城际专车！请系好安全带，以防发生意外！下车时请携带好随身物品，以免遗失！");
                holder.tv_banner_tips.setVisibility(View.VISIBLE);
            }
            if(isCheckComplete(leg)){
                holder.iv_check_code.setVisibility(View.GONE);
            }else {
                holder.iv_check_code.setVisibility(View.VISIBLE);
            }
        }

        else if("5".equals(leg.status)){
            // Status "5" normally shows status_show with the completed icon.
            holder.tv_status.setText(getNotNull(leg.status_show));
            holder.tv_banner_tips.setText("感谢您乘坐，我们将竭诚为您服务！");
            holder.tv_banner_tips.setVisibility(View.VISIBLE);
            holder.iv_banner_icon.setImageResource(R.mipmap.icon_tcubus_order_status_completed);
            holder.iv_banner_icon.setVisibility(View.VISIBLE);
            // An all-not-boarding leg replaces the label and tips and drops the icon.
            if(isAllNotBoarding(leg)){
                holder.tv_status.setText("未上车");
                holder.tv_banner_tips.setText("该行程已结束，您未上车！");
                holder.iv_banner_icon.setVisibility(View.GONE);
            }
            // The invoice line is always shown for status "5", bold and red, with text chosen by
            // is_electronic_invoice.
            if("1".equals(leg.is_electronic_invoice)){
                holder.tv_open_invoice_tips.setText("本线路提供电子发票，可到个人中心/发票中心申请");
            }else {
                holder.tv_open_invoice_tips.setText("本线路暂不支持电子发票，请向驾驶员索取纸质发票！");
            }
            holder.tv_open_invoice_tips.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tv_open_invoice_tips.setTextColor(Color.parseColor("#FF5250"));
            holder.tv_open_invoice_tips.setVisibility(View.VISIBLE);
            if(leg.is_buy_insurance == 1){
                holder.tv_insurance_invoice_tips.setText("平安保险开票请致电全国服务热线95511");
                holder.tv_insurance_invoice_tips.setVisibility(View.VISIBLE);
            }
        }
        else if("7".equals(leg.status)){
            holder.tv_status.setText(getNotNull(leg.status_show));
            holder.tv_banner_tips.setText("您已发起退款，我们将尽快为您处理！");
            holder.tv_banner_tips.setVisibility(View.VISIBLE);
            holder.tv_banner_tips.setTextColor(Color.parseColor("#FF5250"));
            holder.iv_banner_icon.setImageResource(R.mipmap.icon_tcubus_order_status_dtk);
            holder.iv_banner_icon.setVisibility(View.VISIBLE);
        }
        else if("8".equals(leg.status)){
            holder.tv_status.setText(getNotNull(leg.status_show));
            holder.tv_banner_tips.setText("您的订单已退款成功，请在原支付账户查看！");
            holder.tv_banner_tips.setVisibility(View.VISIBLE);
            holder.tv_banner_tips.setTextColor(Color.parseColor("#FF5250"));
            holder.iv_banner_icon.setImageResource(R.mipmap.icon_tcubus_order_status_completed);
            holder.iv_banner_icon.setVisibility(View.VISIBLE);
        }
        else if("9".equals(leg.status)){
            holder.tv_status.setText(getNotNull(leg.status_show));
            holder.tv_banner_tips.setText("退款失败，请联系客服咨询具体原因！");
            holder.tv_banner_tips.setTextColor(Color.parseColor("#FF5250"));
            holder.tv_banner_tips.setVisibility(View.VISIBLE);
            holder.iv_banner_icon.setImageResource(R.mipmap.icon_invoice_shbtz);
            holder.iv_banner_icon.setVisibility(View.VISIBLE);
        }
        else{
            // Any status not listed shows status_show with the tips hidden.
            holder.tv_status.setText(getNotNull(leg.status_show));
            holder.tv_banner_tips.setVisibility(View.GONE);
        }

        // Whichever branch left the check code visible gets the same click target.
        if(holder.iv_check_code.getVisibility() == View.VISIBLE){
            holder.iv_check_code.setOnClickListener(v -> toCheckCodePage(leg));
        }
    }

    /**
     * Counts passengers whose riding_status string is "2".
     */
    private int getNotBoardingNum(TripOrderInfoResult leg){
        int num = 0;
        if(leg.passenger_list != null){
            for(TripOrderInfoResult.PassengerInfo item : leg.passenger_list){
                if("2".equals(item.riding_status)){
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * Reads the leg-level riding_status, not the per-passenger values.
     */
    private boolean isAllNotBoarding(TripOrderInfoResult leg){
        return leg.riding_status == 2;
    }

    /**
     * check_status 2 is what hides the check code for status "4".
     */
    private boolean isCheckComplete(TripOrderInfoResult leg){
        return leg.check_status == 2;
    }

    /**
     * The pay strip takes the place of the whole banner.
     */
    private void showPayNoticeStrip(LegCardHolder holder, CharSequence text){
        holder.ll_banner.setVisibility(View.GONE);
        holder.tv_pay_notice.setText(text);
        holder.ll_pay_notice.setVisibility(View.VISIBLE);
    }

    /**
     * Cancel messages reuse the pay strip, so they also hide the banner.
     */
    private void showCancelStrip(LegCardHolder holder, String text){
        showPayNoticeStrip(holder, text);
    }

    /**
     * The cancel banner keeps the normal banner with a fixed label and icon.
     */
    private void showCancelBanner(LegCardHolder holder, String tips){
        holder.tv_status.setText("已取消");
        holder.tv_banner_tips.setText(tips);
        holder.iv_banner_icon.setImageResource(R.mipmap.icon_tcubus_order_info_cancel);
        holder.iv_banner_icon.setVisibility(View.VISIBLE);
    }

    /**
     * With "05" and "30", time is 6 characters long and the text opens with a 2-character prefix,
     * so the span from 2 to 8 colours exactly the time; changing the prefix length would shift the
     * colouring.
     */
    private CharSequence buildPayCountdownNoticeText(String min, String sec){
        String time = min + "分" + sec + "秒";
        String text = "请在" + time + "内支付，超时订单会自动取消！";
        SpannableString span = new SpannableString(text);
        // Only the time portion is coloured red; the rest keeps the view's colour.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5250")), 2, time.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Passes leg.order_id with a fixed order_type of 2; unlike the other actions there is no
     * fallback to mOrderId.
     */
    private void toCheckCodePage(TripOrderInfoResult leg){
        Intent checkCodePage = new Intent(getActivity(), CheckCodeInfoActivity.class);
        checkCodePage.putExtra("order_id", leg.order_id);
        checkCodePage.putExtra("order_type", 2);
        startActivityWithAnim(checkCodePage, false);
    }

    private void toRebook(TripOrderInfoResult leg){
        // A leg without address info cannot be rebooked, so the tap does nothing.
        if(leg.address_info == null){
            return;
        }
        SelectCityResult saCityResult = new SelectCityResult();
        saCityResult.id = leg.address_info.start_area_id;
        saCityResult.name = leg.address_info.start_area_name;
        SelectCityResult eaCityResult = new SelectCityResult();
        eaCityResult.id = leg.address_info.arrive_area_id;
        eaCityResult.name = leg.address_info.arrive_area_name;

        // The search opens on the leg's date when it is later than today, otherwise on today; the
        // range runs from today to two months later.
        String curDate = DateSynchronizationManager.getCurrentDate();
        String date = curDate;
        // This is a lexicographic comparison, which orders dates correctly only when both strings
        // use the same zero-padded year-month-day layout.
        if(!TextUtils.isEmpty(leg.send_date) && leg.send_date.compareTo(curDate) > 0){
            date = leg.send_date;
        }
        String minDate = curDate;
        String maxDate = modifyMaxDate(minDate);

        Intent toIntent = new Intent(getActivity(), ClassesListActivity.class);
        toIntent.putExtra("start.data.key", saCityResult);
        toIntent.putExtra("end.data.key", eaCityResult);
        toIntent.putExtra("date.data.key", date);
        toIntent.putExtra("date.min.key", minDate);
        toIntent.putExtra("date.max.key", maxDate);
        toIntent.putExtra("line_sub_id", leg.line_sub_id);
        toIntent.putExtra("rebook_order_id", leg.order_id);
        toIntent.putExtra("mRemark", leg.remark);
        toIntent.putExtra("trip_type", mTripType);
        toIntent.putExtra("round_type", leg.round_type);
        // Rebooking a round_type 2 leg also passes the first leg's class id, and its send time
        // when that leg's classes_type is "2".
        if(leg.round_type == 2){
            TripOrderInfoResult outbound = getLegByRoundType(1);
            if(outbound != null){
                toIntent.putExtra("first_class_id", outbound.classes_id);
                if(String.valueOf(2).equals(outbound.classes_type)){
                    toIntent.putExtra("first_class_send_time", outbound.send_time);
                }
            }
        }
        startActivityWithAnim(toIntent, false);
    }

    /**
     * Builds the older order model that the rebook dialog and the map navigation screen take.
     * String flags are parsed with Utils.toInt, and address data goes into a second
     * InterCityCarOrdersInfoResult.
     */
    private InterCityCarOrdersInfoResult convertLegToOrderInfo(TripOrderInfoResult leg){
        InterCityCarOrdersInfoResult result = new InterCityCarOrdersInfoResult();
        result.order_id = leg.order_id;
        result.order_num = leg.order_sn;
        result.type = Utils.toInt(leg.type);
        result.line_id = leg.line_id;
        result.line_sub_id = leg.line_sub_id;
        result.line_sub_name = leg.line_sub_name;
        result.classes_type = Utils.toInt(leg.classes_type);
        result.status = Utils.toInt(leg.status);
        result.is_close = Utils.toInt(leg.is_close);
        result.status_show = leg.status_show;
        result.send_date = leg.send_date;
        result.send_time = leg.send_time;
        result.send_time_suffix = leg.send_time_suffix;
        result.amount = leg.amount;
        result.contacts = leg.contacts;
        result.contacts_phone = leg.contacts_phone;
        result.adult_num = leg.adult_num;
        result.adult_price = leg.adult_price;
        result.children_num = leg.children_num;
        result.children_price = leg.children_price;
        result.baby_num = leg.baby_num;
        result.actual_amount = leg.actual_amount;
        result.refund_amount = leg.refund_amount;
        result.service_amount = leg.service_amount;
        result.rebook_explain = leg.rebook_explain;
        result.remark = leg.remark;
        result.can_add_remark = Utils.toInt(leg.can_add_remark);
        result.can_rebook = Utils.toInt(leg.can_rebook);
        result.is_electronic_invoice = Utils.toInt(leg.is_electronic_invoice);
        result.sketch_map = leg.sketch_map;
        result.can_share = Utils.toInt(leg.can_share);
        result.supplier_type = leg.supplier_type;
        result.supplier_name = leg.supplier_name;
        result.ticket_issuance_status = Utils.toInt(leg.ticket_issuance_status);
        result.coupon_deduction_amount = leg.coupon_deduction_amount;
        // These list fields, like seat_info and comment_info, are assigned by reference, so both
        // models point to the same list objects.
        result.activity_list = leg.activity_list;
        result.is_buy_insurance = leg.is_buy_insurance;
        result.insurance_price = leg.insurance_price;
        result.insurance_num = leg.insurance_num;
        result.insurance_amount = leg.insurance_amount;
        result.trip_type = leg.trip_type;
        result.round_type = leg.round_type;
        result.latest_refund_rule = leg.latest_refund_rule;
        result.refund_protocol = leg.refund_protocol;
        result.is_cancel_btn_show = Utils.toInt(leg.is_cancel_btn_show);
        result.is_refund_btn_show = Utils.toInt(leg.is_refund_btn_show);
        result.is_edit_seat_no_show = Utils.toInt(leg.is_edit_seat_no_show);
        result.riding_adult_num = leg.riding_adult_num;
        result.riding_children_num = leg.riding_children_num;
        result.riding_baby_num = leg.riding_baby_num;
        result.header_tag = leg.header_tag;
        result.refund_seat_selection_amount = leg.refund_seat_selection_amount;
        result.cancel_type = leg.cancel_type;
        result.coupon_io_type = leg.coupon_io_type;
        result.transport_pud_mode = leg.transport_pud_mode;
        result.transport_hub_sn = leg.transport_hub_sn;
        result.transport_hub_name = leg.transport_hub_name;
        result.can_rebook_num = Utils.toInt(leg.can_rebook_num);
        result.service_score = leg.service_score;
        result.score_detail = leg.score_detail;
        result.tag_value = leg.tag_value;
        result.comment_info = leg.comment_info;
        result.can_reply = leg.can_reply;

        // Only the address fields listed here are carried over into the nested address object.
        if(leg.address_info != null){
            InterCityCarOrdersInfoResult addressInfo = new InterCityCarOrdersInfoResult();
            addressInfo.get_on_site_id = leg.address_info.get_on_site_id;
            addressInfo.get_on_address = leg.address_info.get_on_address;
            addressInfo.get_on_real_address = leg.address_info.get_on_real_address;
            addressInfo.get_on_longitude = leg.address_info.get_on_longitude;
            addressInfo.get_on_latitude = leg.address_info.get_on_latitude;
            addressInfo.get_down_site_id = leg.address_info.get_down_site_id;
            addressInfo.get_down_address = leg.address_info.get_down_address;
            addressInfo.get_down_longitude = leg.address_info.get_down_longitude;
            addressInfo.get_down_latitude = leg.address_info.get_down_latitude;
            addressInfo.start_area_name = leg.address_info.start_area_name;
            addressInfo.arrive_area_name = leg.address_info.arrive_area_name;
            addressInfo.start_area_id = leg.address_info.start_area_id;
            addressInfo.arrive_area_id = leg.address_info.arrive_area_id;
            result.address_info = addressInfo;
        }

        if(leg.site_images != null){
            List<InterCityCarOrdersInfoResult.SiteImages> imageList = new ArrayList<>();
            for(ImageResult item : leg.site_images){
                // SiteImages and DriverInfo are inner classes, so instances are created through
                // the outer result object.
                InterCityCarOrdersInfoResult.SiteImages image = result.new SiteImages();
                image.image_url = item.image_url;
                image.media_type = item.media_type;
                image.type = item.type;
                imageList.add(image);
            }
            result.site_images = imageList;
        }

        result.seat_info = leg.seat_info;

        if(leg.passenger_list != null){
            List<OrderPassengerResult> passengerList = new ArrayList<>();
            for(TripOrderInfoResult.PassengerInfo item : leg.passenger_list){
                OrderPassengerResult passenger = new OrderPassengerResult();
                passenger.id_card = item.id_card;
                passenger.name = item.name;
                passenger.check_code = item.check_code;
                passenger.check_status = Utils.toInt(item.check_status);
                passenger.ticket_price = item.ticket_price;
                passenger.order_detail_status = Utils.toInt(item.order_detail_status);
                passenger.riding_status = Utils.toInt(item.riding_status);
                passenger.type = Utils.toInt(item.type);
                passenger.is_carry_baby = Utils.toInt(item.is_carry_baby);
                passenger.carry_baby_num = Utils.toInt(item.carry_baby_num);
                passenger.id_type = item.id_type;
                passenger.id_type_show = item.id_type_show;
                passengerList.add(passenger);
            }
            result.passenger_list = passengerList;
        }

        if(leg.driver_info != null){
            InterCityCarOrdersInfoResult.DriverInfo driverInfo = result.new DriverInfo();
            driverInfo.plate_num = leg.driver_info.plate_num;
            driverInfo.brand_name = leg.driver_info.brand_name;
            driverInfo.vehicle_color = leg.driver_info.vehicle_color;
            driverInfo.driver_name = leg.driver_info.driver_name;
            driverInfo.driver_phone = leg.driver_info.driver_phone;
            driverInfo.driver_score = leg.driver_info.driver_score;
            driverInfo.vehicle_level = leg.driver_info.vehicle_level;
            driverInfo.vehicle_company_name = leg.driver_info.vehicle_company_name;
            driverInfo.task_status = Utils.toInt(leg.driver_info.task_status);
            driverInfo.current_site_name = leg.driver_info.current_site_name;
            driverInfo.next_site_name = leg.driver_info.next_site_name;
            result.driver_info = driverInfo;
        }
        return result;
    }

    /**
     * Builds a minimal model holding only address and flight fields. The address object is always
     * created, so the address screen gets an empty one when the leg has none.
     */
    private void toUpdateAddress(TripOrderInfoResult leg){
        InterCityCarOrdersInfoResult addressOrderResult = new InterCityCarOrdersInfoResult();
        addressOrderResult.address_info = new InterCityCarOrdersInfoResult();
        if(leg.address_info != null){
            addressOrderResult.address_info.get_on_site_id = leg.address_info.get_on_site_id;
            addressOrderResult.address_info.get_on_address = leg.address_info.get_on_address;
            addressOrderResult.address_info.get_on_latitude = leg.address_info.get_on_latitude;
            addressOrderResult.address_info.get_on_longitude = leg.address_info.get_on_longitude;
            addressOrderResult.address_info.get_down_site_id = leg.address_info.get_down_site_id;
            addressOrderResult.address_info.get_down_address = leg.address_info.get_down_address;
            addressOrderResult.address_info.get_down_latitude = leg.address_info.get_down_latitude;
            addressOrderResult.address_info.get_down_longitude = leg.address_info.get_down_longitude;
        }
        addressOrderResult.is_required_flight_no = leg.is_required_flight_no;
        addressOrderResult.flight_no = leg.flight_no;
        Intent toIntent = new Intent(getActivity(), UpdateAddressActivity.class);
        toIntent.putExtra("order_id", TextUtils.isEmpty(leg.order_id) ? mOrderId : leg.order_id);
        toIntent.putExtra("classes_id", leg.classes_id);
        toIntent.putExtra("contacts", leg.contacts);
        toIntent.putExtra("contacts_phone", leg.contacts_phone);
        toIntent.putExtra("mInterCityCarOrdersInfoResult", addressOrderResult);
        startActivityWithAnim(toIntent, false);
    }

    /**
     * Message code that handleMessage maps to shareOrder.
     */
    private static final int WHAT_SHARE_ORDER = 1001;
    /**
     * Written by the share request and its worker thread, then read by shareOrder once the message
     * arrives.
     */
    private ShareInfoResult shareInfoResult;
    private byte[] thumb;

    private void httpGetShareInfo(String order_id){
        CommonServiceTask serviceTask = new CommonServiceTask(this);
        // The dialog is shown here because onStart is empty; onFinish dismisses it.
        showProgressDialog();
        serviceTask.getOrderShareInfo(order_id, new ResponseCallback<BaseResponse<ShareInfoResult>>() {
            @Override
            public void onStart(int taskId) {
            }

            @Override
            public void onFinish(int taskId) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException responseException, int taskId) {

            }

            @Override
            public void onSuccess(BaseResponse<ShareInfoResult> response, int taskId) {
                // A null result shows the failure toast; a request error shows nothing.
                if (response == null || response.getResult() == null) {
                    showToast("分享失败");
                    return;
                }
                shareInfoResult = response.getResult();
                // The cover image is downloaded on a worker thread. thumb is assigned before the
                // message is sent, so shareOrder sees it.
                new Thread(() -> {
                    try {
                        InputStream input = com.common.core.utils.ImageUtils.getImageViewInputStream(response.getResult().cover_img_url);
                        thumb = com.common.core.utils.ImageUtils.toByteArray(input);
                        mHandler.sendEmptyMessage(WHAT_SHARE_ORDER);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A download failure toasts on the UI thread, and no message is sent.
                        runOnUiThread(() -> showToast("分享失败"));
                    }
                }).start();
            }
        });
    }

    private void shareOrder() {
        try {
            // The WeChat API is created with the app id returned by the server rather than a fixed
            // one.
            IWXAPI api = WXAPIFactory.createWXAPI(this, shareInfoResult.app_id);
            // Installs below the fixed support level get an upgrade toast and no share.
            if (api.getWXAppSupportAPI() < 0x27000D00) {
                showToast("请将微信版本升级至7.0.13及以上");
                return;
            }
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
            miniProgramObj.miniprogramType = shareInfoResult.miniprogram_type;
            miniProgramObj.userName = shareInfoResult.user_name;     // 小程序原始id
            miniProgramObj.path = shareInfoResult.path;            //小程序页面路径

            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = shareInfoResult.title;                    // 小程序消息title
            msg.description = shareInfoResult.description;               // 小程序消息desc
            msg.thumbData = thumb;                      // 小程序消息封面图片

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Each request gets a random transaction id and is sent to a chat session.
            req.transaction = UUID.randomUUID().toString();
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } catch (Exception e) {
            // Any failure while building or sending the request ends in a toast.
            e.printStackTrace();
            showToast("分享失败!");
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only WHAT_SHARE_ORDER is handled here; other codes reach just the superclass.
        switch (msg.what) {
            case WHAT_SHARE_ORDER:
                shareOrder();
                break;
        }
    }

    private void createPayCountDownTime(final LegCardHolder holder, final TripOrderInfoResult leg){
        // Builds the timer from pay_over_time through CommonUtils.
        CountDownTimer countDownTimer = CommonUtils.createPayCountDownTime(leg.pay_over_time, new CommonUtils.CountDownTimerCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
                // 将剩余时间格式化为分:秒
                SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                // UTC keeps the time zone offset out of a duration: 125000 ms formats as "02:05".
                // Minutes wrap at 60, so 3725000 ms also shows "02:05".
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                String time1 = sdf.format(new Date(millisUntilFinished));
                String[] ss = time1.split(":");
                holder.tv_pay_notice.setText(buildPayCountdownNoticeText(ss[0], ss[1]));
            }

            @Override
            public void onFinish() {
                // On expiry the leg is recorded as timed out, so the banner re-render takes the
                // timeout branch and refreshBottomBar re-checks whether any leg is still payable.
                holder.tv_pay_notice.setText(buildPayCountdownNoticeText("00", "00"));
                mTimeoutLegs.add(leg.round_type);
                bindLegBanner(holder, leg, COLOR_BLUE);
                refreshBottomBar();
            }
        });
        // When no timer can be built the leg is treated as timed out right away.
        if(countDownTimer != null){
            mCountDownTimers.add(countDownTimer);
        } else {
            // 无法创建倒计时，直接按超时处理
            mTimeoutLegs.add(leg.round_type);
            showCancelStrip(holder, "支付已超时，订单已取消！");
        }
    }

    private void startLegWaitingTimer(final LegCardHolder holder, String enterDateTime){
        // Any earlier waiting timer on this card is cancelled first, so only one counter runs per
        // card.
        if(holder.waitingTimer != null){
            holder.waitingTimer.cancel();
            holder.waitingTimer = null;
        }
        holder.tv_waiting_times.setVisibility(View.VISIBLE);
        // A one-element array lets the anonymous timer change the count. It starts from the
        // seconds elapsed since enterDateTime and adds one per tick.
        final long[] totalSeconds = {Utils.elapsedSecondsFrom(enterDateTime)};
        holder.tv_waiting_times.setText("等待时长：" + Utils.formatMmSs(totalSeconds[0]));
        // The timer runs for Integer.MAX_VALUE milliseconds, about 24.8 days, ticking each second,
        // and it ends only when it is cancelled.
        holder.waitingTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                totalSeconds[0]++;
                holder.tv_waiting_times.setText("等待时长：" + Utils.formatMmSs(totalSeconds[0]));
            }

            @Override
            public void onFinish() {
            }
        };
        holder.waitingTimer.start();
    }

    /**
     * Clears both kinds of timer: pay timers from the list, and waiting timers through the current
     * holders.
     */
    private void cancelAllCountDownTimers(){
        for(CountDownTimer timer : mCountDownTimers){
            if(timer != null){
                timer.cancel();
            }
        }
        mCountDownTimers.clear();
        // Waiting timers are nulled as well, so startLegWaitingTimer will not cancel them again
        // later.
        for(LegCardHolder holder : mCardHolders){
            if(holder != null && holder.waitingTimer != null){
                holder.waitingTimer.cancel();
                holder.waitingTimer = null;
            }
        }
    }

    /**
     * A leg counts as timed out when it is already recorded, when it has no pay_over_time, or when
     * network time has passed pay_over_time.
     */
    private boolean isLegPayTimeout(TripOrderInfoResult leg){
        if(mTimeoutLegs.contains(leg.round_type)){
            return true;
        }
        // An empty pay deadline is treated as already expired.
        if(TextUtils.isEmpty(leg.pay_over_time)){
            return true;
        }
        return CommonUtils.isPayOverTime(DateUtils.getNetWorkDate().getTime(), leg.pay_over_time);
    }

    /**
     * Closed legs, status "6" and "8" legs, and status "1" legs past their deadline count as
     * cancelled.
     */
    private boolean isLegCancelled(TripOrderInfoResult leg){
        return "1".equals(leg.is_close)
                || "6".equals(leg.status)
                || "8".equals(leg.status)
                || ("1".equals(leg.status) && isLegPayTimeout(leg));
    }

    /**
     * Legs that get the customer service button: closed ones not at status "5", statuses "12",
     * "7", "8" and "9", and status "6" with pay_status 2.
     */
    private boolean isLegNeedContact(TripOrderInfoResult leg){
        return ("1".equals(leg.is_close) && !"5".equals(leg.status))
                || "12".equals(leg.status)
                || "7".equals(leg.status)
                || "8".equals(leg.status)
                || "9".equals(leg.status)
                || ("6".equals(leg.status) && leg.pay_status == 2);
    }

    /**
     * With no legs the order is not treated as cancelled.
     */
    private boolean isAllLegsCancelled(){
        if(mLegList.isEmpty()){
            return false;
        }
        for(TripOrderInfoResult leg : mLegList){
            if(!isLegCancelled(leg)){
                return false;
            }
        }
        return true;
    }

    private void refreshBottomBar(){
        // Everything is hidden first, so only the branch taken below makes buttons visible.
        ll_bottom_layout.setVisibility(View.GONE);
        ll_more.setVisibility(View.GONE);
        btn_single.setVisibility(View.GONE);
        if(mLegList.isEmpty()){
            return;
        }

        boolean hasPayableUnclosedLeg = false;
        boolean allCancelled = true;
        for(TripOrderInfoResult leg : mLegList){
            // A closed leg at status "5" is not treated as closed here, matching the checks in
            // bindLegBanner and isLegNeedContact.
            boolean isClosed = "1".equals(leg.is_close) && !"5".equals(leg.status);
            if("1".equals(leg.status) && !isClosed && !isLegPayTimeout(leg)){
                hasPayableUnclosedLeg = true;
            }
            if(!isLegCancelled(leg)){
                allCancelled = false;
            }
        }

        if(hasPayableUnclosedLeg){
            ll_bottom_layout.setVisibility(View.VISIBLE);
            ll_more.setVisibility(View.VISIBLE);
            // The cancel button follows the first leg's flag only; any value except "0", null
            // included, shows it.
            String isBtnShow = mLegList.get(0).is_cancel_btn_show;
            btn_cancel.setVisibility(!"0".equals(isBtnShow) ? View.VISIBLE : View.GONE);
        } else if(allCancelled && mTripType == 2){
            ll_bottom_layout.setVisibility(View.VISIBLE);
            btn_single.setVisibility(View.VISIBLE);
            btn_single.setText("重新下单");
            mBottomSingleType = SINGLE_TYPE_REORDER;
        }
    }

    public void onClick(View view){
        int id = view.getId();
        // Cancelling asks for confirmation first; the request runs only from the dialog's submit
        // action.
        if(id == R.id.btn_cancel){
            DelBtnDialog delBtnDialog = new DelBtnDialog(getActivity());
            delBtnDialog.setSubmitListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelOrderRequest();
                }
            });
            delBtnDialog.setContent("确认要取消该订单么？");
            delBtnDialog.setBtnText("暂不取消","确认取消");
            delBtnDialog.show();
        }
        else if(id == R.id.btn_pay){
            // Payment always uses the whole order id, not a leg id.
            startActivityWithAnim(InterCityTripPayActivity.jump2Me(getActivity(), mOrderId, mTripType), false);
        } else if(id == R.id.btn_single){
            // btn_single does nothing unless it is in reorder mode.
            if(mBottomSingleType == SINGLE_TYPE_REORDER){
                reOrder();
            }
        }
    }

    private void cancelOrderRequest(){
        OrderServiceTask orderServiceTask = new OrderServiceTask(InterCityTripOrderInfoActivity.class.getSimpleName());
        // Cancels the whole order by mOrderId; success reloads the page with the loading dialog,
        // and an error toasts the server message.
        orderServiceTask.interCityOrderCancel(mOrderId, new ResponseCallback<BaseResponse>() {
            @Override
            public void onStart(int taskId) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int taskId) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException responseException, int taskId) {
                showToast(responseException.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse response, int taskId) {
                getOrderInfo();
            }
        });
    }

    private void reOrder(){
        // Runs only for trip type 2, and only when the round_type 1 leg with a start area id is
        // present.
        if(mTripType != 2){
            return;
        }
        TripOrderInfoResult outbound = getLegByRoundType(1);
        if(outbound == null || outbound.address_info == null
                || outbound.address_info.start_area_id == null){
            return;
        }

        // The shared round-trip holder is reset before being filled, so no selection from an
        // earlier flow carries over.
        InterCityRoundTripHolder.reset();
        InterCityRoundTripHolder holder = InterCityRoundTripHolder.getInstance();
        holder.tripType = mTripType;

        SelectCityResult saCityResult = new SelectCityResult();
        saCityResult.id = outbound.address_info.start_area_id;
        saCityResult.name = outbound.address_info.start_area_name;
        holder.startArea = saCityResult;

        SelectCityResult eaCityResult = new SelectCityResult();
        eaCityResult.id = outbound.address_info.arrive_area_id;
        eaCityResult.name = outbound.address_info.arrive_area_name;
        holder.endArea = eaCityResult;

        String curDate = DateSynchronizationManager.getCurrentDate();
        holder.goDate = curDate;
        holder.minDate = curDate;
        holder.maxDate = modifyMaxDate(curDate);

        // Opens the round-trip class list for round type 1 from today, then closes this page.
        Intent toIntent = new Intent(getActivity(), InterCityRoundClassesListActivity.class);
        toIntent.putExtra("start.data.key", saCityResult);
        toIntent.putExtra("end.data.key", eaCityResult);
        toIntent.putExtra("date.data.key", curDate);
        toIntent.putExtra("date.min.key", curDate);
        toIntent.putExtra("date.max.key", holder.maxDate);
        toIntent.putExtra("round.type.key", 1);
        startActivityWithAnim(toIntent, false);
        finishWithAnim();
    }

    /**
     * Returns the first leg with the given round_type, or null when there is none.
     */
    private TripOrderInfoResult getLegByRoundType(int roundType){
        for(TripOrderInfoResult leg : mLegList){
            if(leg.round_type == roundType){
                return leg;
            }
        }
        return null;
    }

    private void buildPassengers(LegCardHolder holder, final TripOrderInfoResult leg){
        holder.ll_passengers.removeAllViews();
        // With no passengers the container is left empty.
        if(leg.passenger_list == null || leg.passenger_list.isEmpty()){
            return;
        }
        for(int p = 0; p < leg.passenger_list.size(); p++){
            final TripOrderInfoResult.PassengerInfo passenger = leg.passenger_list.get(p);
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.include_order_detail_passenger_item, null);
            TextView tv_name = itemView.findViewById(R.id.tv_name);
            tv_name.setText(getNotNull(passenger.name));
            TextView tv_audlt_type = itemView.findViewById(R.id.tv_audlt_type);
            // Passenger type "1" and "0" each get a label; any other value hides it.
            if("1".equals(passenger.type)){
                tv_audlt_type.setText("成人");
                tv_audlt_type.setVisibility(View.VISIBLE);
            }else if("0".equals(passenger.type)){
                tv_audlt_type.setText("儿童");
                tv_audlt_type.setVisibility(View.VISIBLE);
            }else{
                tv_audlt_type.setVisibility(View.GONE);
            }
            // The baby marker shows only when is_carry_baby is "1".
            itemView.findViewById(R.id.tv_baby_ck).setVisibility("1".equals(passenger.is_carry_baby) ? View.VISIBLE : View.GONE);

            TextView tv_item_seat_no = itemView.findViewById(R.id.tv_item_seat_no);
            if(!TextUtils.isEmpty(passenger.seat_no)){
                tv_item_seat_no.setText(passenger.seat_no + "号座");
                tv_item_seat_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(leg == null){
                            return;
                        }
                        // Seat numbers of every passenger on the leg are joined for the seat map;
                        // "3", "" and "5" give "3,5". The dialog opens only with at least one seat
                        // and seat_info present.
                        String currentSeatNo = "";
                        if(leg != null && leg.passenger_list != null){
                            for(TripOrderInfoResult.PassengerInfo item : leg.passenger_list){
                                if(TextUtils.isEmpty(item.seat_no)){
                                    continue;
                                }
                                if("".equals(currentSeatNo)){
                                    currentSeatNo = item.seat_no;
                                }
                                else{
                                    currentSeatNo = currentSeatNo + "," + item.seat_no;
                                }
                            }
                        }
                        if(!TextUtils.isEmpty(currentSeatNo) && leg.seat_info != null){
                            new CarSeatSelectedDialog(InterCityTripOrderInfoActivity.this, leg.seat_info, currentSeatNo).show();
                        }
                    }
                });
                tv_item_seat_no.setVisibility(View.VISIBLE);
            }else{
                tv_item_seat_no.setVisibility(View.GONE);
            }

            TextView tv_idcard = itemView.findViewById(R.id.tv_idcard);
            if(!TextUtils.isEmpty(passenger.id_card)){
                // The ID number is masked by StringUtils.encryptionID with "*" and prefixed by its
                // type label.
                String idCard = StringUtils.encryptionID("*", passenger.id_card);
                tv_idcard.setText(passenger.id_type_show + "：" + idCard);
                tv_idcard.setVisibility(View.VISIBLE);
            }else{
                tv_idcard.setVisibility(View.GONE);
            }

            TextView tv_insurance_msg = itemView.findViewById(R.id.tv_insurance_msg);
            // The insurance link appears for every passenger when the leg bought insurance, and
            // fetches that passenger's policies by order_detail_id.
            if(leg.is_buy_insurance == 1){
                tv_insurance_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orderDetailInsuranceList(TextUtils.isEmpty(leg.order_id) ? mOrderId : leg.order_id, passenger.order_detail_id);
                    }
                });
                tv_insurance_msg.setVisibility(View.VISIBLE);
            }else{
                tv_insurance_msg.setVisibility(View.GONE);
            }

            // The ID row is hidden when both the ID and the insurance link are hidden.
            if(tv_idcard.getVisibility() == View.GONE && tv_insurance_msg.getVisibility() == View.GONE){
                itemView.findViewById(R.id.ll_idcard).setVisibility(View.GONE);
            }

            TextView tv_refund = itemView.findViewById(R.id.tv_refund);
            // order_detail_status "1" hides the refund link; any other value greys the name and ID
            // and opens that passenger's refund details on tap.
            if("1".equals(passenger.order_detail_status)){
                tv_refund.setVisibility(View.GONE);
            }else{
                tv_name.setTextColor(Color.parseColor("#C5C8CB"));
                tv_idcard.setTextColor(Color.parseColor("#C5C8CB"));
                tv_refund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent it = new Intent(getActivity(), RefundDetailActivity.class);
                        it.putExtra("refund_info", toOrderPassengerResult(passenger));
                        it.putExtra("refund_protocol", leg.refund_protocol);
                        startActivityWithAnim(it, false);
                    }
                });
                tv_refund.setVisibility(View.VISIBLE);
            }

            View view_style = itemView.findViewById(R.id.view_style);
            // The last passenger's divider is INVISIBLE rather than GONE, so it keeps its space.
            view_style.setVisibility((p == leg.passenger_list.size() - 1) ? View.INVISIBLE : View.VISIBLE);
            holder.ll_passengers.addView(itemView);
        }
    }

    private void orderDetailInsuranceList(String order_id, String order_detail_id){
        CommonServiceTask commonServiceTask = new CommonServiceTask(this);
        // The insurance dialog opens only when the response carries a result.
        commonServiceTask.orderDetailInsuranceList(order_id, order_detail_id, new SimpleCallback<BaseResponse<InsuranceResult>>(){
            @Override
            public void onSuccess(BaseResponse<InsuranceResult> object, int taskId) {
                if(object.result != null){
                    new InsuranceItemDialog(getActivity(), object.result).show();
                }
            }

            @Override
            public void onStart(int taskId) {
                super.onStart(taskId);
                showProgressDialog();
            }

            @Override
            public void onFinish(int taskId) {
                super.onFinish(taskId);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Copies only the fields the refund detail screen uses.
     */
    private OrderPassengerResult toOrderPassengerResult(TripOrderInfoResult.PassengerInfo passenger){
        OrderPassengerResult result = new OrderPassengerResult();
        result.name = passenger.name;
        result.order_detail_id = passenger.order_detail_id;
        result.order_detail_status = Utils.toInt(passenger.order_detail_status);
        result.ticket_price = passenger.ticket_price;
        result.service_amount = passenger.service_amount;
        result.refund_amount = passenger.refund_amount;
        result.refund_datetime = passenger.refund_datetime;
        result.refund_cause = passenger.refund_cause;
        result.refund_explain = passenger.refund_explain;
        result.refund_insurance_amount = passenger.refund_insurance_amount;
        return result;
    }

    /**
     * White card with a 1 dp outline and 10 dp corners, both converted from dp to pixels.
     */
    private GradientDrawable createCardDrawable(String strokeColor){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setStroke(DisplayUtil.dip2px(getActivity(), 1.0f), Color.parseColor(strokeColor));
        drawable.setCornerRadius(DisplayUtil.dip2px(getActivity(), 10.0f));
        return drawable;
    }

    private GradientDrawable createBannerDrawable(String bgColor){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(bgColor));
        return drawable;
    }

    /**
     * Grey rounded background with 5 dp corners for a disabled button.
     */
    private GradientDrawable createDisabledBtnDrawable(){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#C5C8CB"));
        drawable.setCornerRadius(DisplayUtil.dip2px(getActivity(), 5.0f));
        return drawable;
    }

    /**
     * Disabled items keep their listener, but the layout is disabled and the icon is drawn at 40
     * percent opacity.
     */
    private void setActionItemEnabled(LinearLayout layout, ImageView icon, TextView text, boolean enable){
        layout.setEnabled(enable);
        icon.setAlpha(enable ? 1f : 0.4f);
        text.setTextColor(Color.parseColor(enable ? "#2D2E33" : "#C5C8CB"));
    }

    private GradientDrawable createCountdownDrawable(String bgColor){
        GradientDrawable drawable = new GradientDrawable();
        // Builds a translucent fill from the given colour: "#3FBB74" becomes "#1A3FBB74", alpha
        // 0x1A, about 10 percent. The stroke is 1 px, not dp, so the input must be a "#RRGGBB"
        // string.
        drawable.setColor(Color.parseColor("#1A" + bgColor.substring(1)));
        drawable.setStroke(1, Color.parseColor(bgColor));
        drawable.setCornerRadius(DisplayUtil.dip2px(getActivity(), 3.0f));
        return drawable;
    }

    /**
     * Adds two calendar months to a yyyy-MM-dd string; Calendar clamps day 31 to the end of a
     * shorter target month. A string that does not parse comes back unchanged.
     */
    private String modifyMaxDate(String minDate){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(minDate));
            calendar.add(Calendar.MONTH, 2);
            return sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return minDate;
    }

    /**
     * Turns null into an empty string so concatenations and setText never show "null".
     */
    private String getNotNull(String str){
        return str == null ? "":str;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * One per card, created fresh on each rebuild. It holds the views found in the card layout
     * plus the per-card state for the waiting timer and the detail animation.
     */
    static class LegCardHolder {
        View ll_leg_card;
        TextView tv_tag;
        TextView tv_route;
        LinearLayout ll_order_detail_toggle;
        ImageView iv_order_detail_arrow;
        LinearLayout ll_detail_wrapper;
        LinearLayout ll_banner;

        LinearLayout ll_countdown_row;
        TextView tv_count_min;
        TextView tv_count_sec;
        LinearLayout ll_status_row;
        TextView tv_status;
        TextView tv_waiting_times;
        ImageView iv_status_check;
        TextView tv_banner_tips;
        TextView tv_open_invoice_tips;
        TextView tv_insurance_invoice_tips;
        ImageView iv_banner_icon;
        ImageView iv_check_code;

        View line_refund_rule;
        LinearLayout ll_refund_rule;
        TextView tv_latest_refund_rule;
        ImageView iv_can_rebook_icon;
        TextView tv_can_rebook;
        TextView tv_refund_rule;

        LinearLayout ll_action_row;
        View line_action_row;
        LinearLayout ll_yjbj;
        LinearLayout ll_xlsk;
        ImageView iv_xlsk_icon;
        TextView tv_xlsk_txt;
        LinearLayout ll_cczn;
        LinearLayout ll_xgxx;
        ImageView iv_cczn_icon;
        TextView tv_cczn_txt;
        ImageView iv_xgxx_icon;
        TextView tv_xgxx_txt;
        LinearLayout ll_share;
        LinearLayout ll_pay_notice;
        TextView tv_pay_notice;
        LinearLayout ll_gq;
        ImageView iv_gq_icon;
        TextView tv_gq_txt;

        Button btn_leg_refund;
        Button btn_leg_service;
        TextView tv_get_on;
        ImageView iv_nav;
        TextView tv_get_down;
        TextView tv_send_time;
        TextView tv_order_sn;
        LinearLayout ll_passengers;
        TextView tv_contacts;
        TextView tv_contacts_phone;
        LinearLayout ll_flight_no;
        TextView tv_flight_no;
        TextView tv_remark;
        LinearLayout ll_remark;
        LinearLayout ll_price_detail;
        TextView tv_adult_price;
        LinearLayout ll_adult_price_group;
        LinearLayout ll_child_price_item;
        LinearLayout ll_insurance_price_item;
        TextView tv_insurance_price_count;
        TextView tv_children_price;
        LinearLayout ll_children_price_group;
        LinearLayout ll_lj_activity_item;
        TextView tv_lj_activity_name;
        TextView tv_lj_activity_amount;
        LinearLayout ll_mj_activity_item;
        TextView tv_mj_activity_name;
        TextView tv_mj_activity_amount;
        LinearLayout ll_coupon_item;
        TextView tv_coupon_deduction_amount;
        LinearLayout ll_total_amount_item;
        TextView tv_total_amount;
        LinearLayout ll_amount_row;
        TextView tv_amount_label;
        TextView tv_amount;
        ImageView iv_amount_arrow;

        LinearLayout ll_leg_refund_info;
        LinearLayout ll_payment_amount_item;
        TextView tv_actual_amount;
        LinearLayout ll_refund_service_item;
        RelativeLayout rl_insurance_amount;
        TextView tv_insurance_amount;
        TextView tv_service_price;
        LinearLayout ll_refund_money_item;
        TextView tv_refund_amount;
        ImageView iv_refund_arrow;

        View line_supplier;
        LinearLayout ll_supplier_info;
        TextView tv_supplier_name;
        TextView tv_vehicle_company;

        LinearLayout ll_evaluate_layout;
        LinearLayout ll_no_evaluate;
        TextView tv_evaluate;
        LinearLayout ll_evaluate_info;
        /**
         * Five stars, filled from fixed ids in the constructor; initEvaluate caps the selection at
         * this length.
         */
        ImageView[] evaluateStars = new ImageView[5];
        TextView tv_comment_prompt;
        TagLayout tagLayout;
        TextView tv_commentcontent;
        LinearLayout ll_multimedia_item;
        LinearLayout ll_list_layout;
        TextView tv_recover;

        LinearLayout ll_driver_info;
        TextView tv_driver_score;
        TextView tv_platenumber1;
        TextView tv_car_info;
        TextView tv_driver_name1;
        TextView tv_driver_name;
        TextView tv_order_type_tag;

        /**
         * Set by startLegWaitingTimer and cancelled there or by cancelAllCountDownTimers.
         */
        CountDownTimer waitingTimer;
        /**
         * Whether the folded detail section of a status "5" card is open; reset to false on each
         * bind.
         */
        boolean detailExpanded;
        /**
         * Latest expand or collapse animation, kept so a new toggle can cancel it.
         */
        ValueAnimator detailAnimator;

        /**
         * Both card layouts, normal and care mode, must define every id looked up here; a missing
         * id leaves the field null, and binding fails when it first touches that field.
         */
        LegCardHolder(View card){
            ll_leg_card = card.findViewById(R.id.ll_leg_card);
            tv_tag = card.findViewById(R.id.tv_tag);
            tv_route = card.findViewById(R.id.tv_route);
            ll_order_detail_toggle = card.findViewById(R.id.ll_order_detail_toggle);
            iv_order_detail_arrow = card.findViewById(R.id.iv_order_detail_arrow);
            ll_detail_wrapper = card.findViewById(R.id.ll_detail_wrapper);
            ll_banner = card.findViewById(R.id.ll_banner);
            ll_countdown_row = card.findViewById(R.id.ll_countdown_row);
            tv_count_min = card.findViewById(R.id.tv_count_min);
            tv_count_sec = card.findViewById(R.id.tv_count_sec);
            ll_status_row = card.findViewById(R.id.ll_status_row);
            tv_status = card.findViewById(R.id.tv_status);
            tv_waiting_times = card.findViewById(R.id.tv_waiting_times);
            iv_status_check = card.findViewById(R.id.iv_status_check);
            tv_banner_tips = card.findViewById(R.id.tv_banner_tips);
            tv_open_invoice_tips = card.findViewById(R.id.tv_open_invoice_tips);
            tv_insurance_invoice_tips = card.findViewById(R.id.tv_insurance_invoice_tips);
            iv_banner_icon = card.findViewById(R.id.iv_banner_icon);
            iv_check_code = card.findViewById(R.id.iv_check_code);
            line_refund_rule = card.findViewById(R.id.line_refund_rule);
            ll_refund_rule = card.findViewById(R.id.ll_refund_rule);
            tv_latest_refund_rule = card.findViewById(R.id.tv_latest_refund_rule);
            iv_can_rebook_icon = card.findViewById(R.id.iv_can_rebook_icon);
            tv_can_rebook = card.findViewById(R.id.tv_can_rebook);
            tv_refund_rule = card.findViewById(R.id.tv_refund_rule);
            ll_action_row = card.findViewById(R.id.ll_action_row);
            line_action_row = card.findViewById(R.id.line_action_row);
            ll_yjbj = card.findViewById(R.id.ll_yjbj);
            ll_xlsk = card.findViewById(R.id.ll_xlsk);
            iv_xlsk_icon = card.findViewById(R.id.iv_xlsk_icon);
            tv_xlsk_txt = card.findViewById(R.id.tv_xlsk_txt);
            ll_cczn = card.findViewById(R.id.ll_cczn);
            ll_xgxx = card.findViewById(R.id.ll_xgxx);
            iv_cczn_icon = card.findViewById(R.id.iv_cczn_icon);
            tv_cczn_txt = card.findViewById(R.id.tv_cczn_txt);
            iv_xgxx_icon = card.findViewById(R.id.iv_xgxx_icon);
            tv_xgxx_txt = card.findViewById(R.id.tv_xgxx_txt);
            ll_share = card.findViewById(R.id.ll_share);
            ll_pay_notice = card.findViewById(R.id.ll_pay_notice);
            tv_pay_notice = card.findViewById(R.id.tv_pay_notice);
            ll_gq = card.findViewById(R.id.ll_gq);
            iv_gq_icon = card.findViewById(R.id.iv_gq_icon);
            tv_gq_txt = card.findViewById(R.id.tv_gq_txt);
            btn_leg_refund = card.findViewById(R.id.btn_leg_refund);
            btn_leg_service = card.findViewById(R.id.btn_leg_service);
            tv_get_on = card.findViewById(R.id.tv_get_on);
            iv_nav = card.findViewById(R.id.iv_nav);
            tv_get_down = card.findViewById(R.id.tv_get_down);
            tv_send_time = card.findViewById(R.id.tv_send_time);
            tv_order_sn = card.findViewById(R.id.tv_order_sn);
            ll_passengers = card.findViewById(R.id.ll_passengers);
            tv_contacts = card.findViewById(R.id.tv_contacts);
            tv_contacts_phone = card.findViewById(R.id.tv_contacts_phone);
            ll_flight_no = card.findViewById(R.id.ll_flight_no);
            tv_flight_no = card.findViewById(R.id.tv_flight_no);
            tv_remark = card.findViewById(R.id.tv_remark);
            ll_remark = card.findViewById(R.id.ll_remark);
            ll_price_detail = card.findViewById(R.id.ll_price_detail);
            tv_adult_price = card.findViewById(R.id.tv_adult_price);
            ll_adult_price_group = card.findViewById(R.id.ll_adult_price_group);
            ll_child_price_item = card.findViewById(R.id.ll_child_price_item);
            ll_insurance_price_item = card.findViewById(R.id.ll_insurance_price_item);
            tv_insurance_price_count = card.findViewById(R.id.tv_insurance_price_count);
            tv_children_price = card.findViewById(R.id.tv_children_price);
            ll_children_price_group = card.findViewById(R.id.ll_children_price_group);
            ll_lj_activity_item = card.findViewById(R.id.ll_lj_activity_item);
            tv_lj_activity_name = card.findViewById(R.id.tv_lj_activity_name);
            tv_lj_activity_amount = card.findViewById(R.id.tv_lj_activity_amount);
            ll_mj_activity_item = card.findViewById(R.id.ll_mj_activity_item);
            tv_mj_activity_name = card.findViewById(R.id.tv_mj_activity_name);
            tv_mj_activity_amount = card.findViewById(R.id.tv_mj_activity_amount);
            ll_coupon_item = card.findViewById(R.id.ll_coupon_item);
            tv_coupon_deduction_amount = card.findViewById(R.id.tv_coupon_deduction_amount);
            ll_total_amount_item = card.findViewById(R.id.ll_total_amount_item);
            tv_total_amount = card.findViewById(R.id.tv_total_amount);
            ll_amount_row = card.findViewById(R.id.ll_amount_row);
            tv_amount_label = card.findViewById(R.id.tv_amount_label);
            tv_amount = card.findViewById(R.id.tv_amount);
            iv_amount_arrow = card.findViewById(R.id.iv_amount_arrow);
            ll_leg_refund_info = card.findViewById(R.id.ll_leg_refund_info);
            ll_payment_amount_item = card.findViewById(R.id.ll_payment_amount_item);
            tv_actual_amount = card.findViewById(R.id.tv_actual_amount);
            ll_refund_service_item = card.findViewById(R.id.ll_refund_service_item);
            rl_insurance_amount = card.findViewById(R.id.rl_insurance_amount);
            tv_insurance_amount = card.findViewById(R.id.tv_insurance_amount);
            tv_service_price = card.findViewById(R.id.tv_service_price);
            ll_refund_money_item = card.findViewById(R.id.ll_refund_money_item);
            tv_refund_amount = card.findViewById(R.id.tv_refund_amount);
            iv_refund_arrow = card.findViewById(R.id.iv_refund_arrow);
            line_supplier = card.findViewById(R.id.line_supplier);
            ll_supplier_info = card.findViewById(R.id.ll_supplier_info);
            tv_supplier_name = card.findViewById(R.id.tv_supplier_name);
            tv_vehicle_company = card.findViewById(R.id.tv_vehicle_company);
            ll_evaluate_layout = card.findViewById(R.id.ll_evaluate_layout);
            ll_no_evaluate = card.findViewById(R.id.ll_no_evaluate);
            tv_evaluate = card.findViewById(R.id.tv_evaluate);
            ll_evaluate_info = card.findViewById(R.id.ll_evaluate_info);
            evaluateStars[0] = card.findViewById(R.id.iv_intercitycar_orders_comment_star1);
            evaluateStars[1] = card.findViewById(R.id.iv_intercitycar_orders_comment_star2);
            evaluateStars[2] = card.findViewById(R.id.iv_intercitycar_orders_comment_star3);
            evaluateStars[3] = card.findViewById(R.id.iv_intercitycar_orders_comment_star4);
            evaluateStars[4] = card.findViewById(R.id.iv_intercitycar_orders_comment_star5);
            tv_comment_prompt = card.findViewById(R.id.tv_intercitycar_order_comment_prompt);
            tagLayout = card.findViewById(R.id.tagLayout);
            tv_commentcontent = card.findViewById(R.id.tv_commentcontent);
            ll_multimedia_item = card.findViewById(R.id.ll_multimedia_item);
            ll_list_layout = card.findViewById(R.id.ll_list_layout);
            tv_recover = card.findViewById(R.id.tv_recover);
            ll_driver_info = card.findViewById(R.id.ll_driver_info);
            tv_driver_score = card.findViewById(R.id.tv_driver_score);
            tv_platenumber1 = card.findViewById(R.id.tv_platenumber1);
            tv_car_info = card.findViewById(R.id.tv_car_info);
            tv_driver_name1 = card.findViewById(R.id.tv_driver_name1);
            tv_driver_name = card.findViewById(R.id.tv_driver_name);
            tv_order_type_tag = card.findViewById(R.id.tv_order_type_tag);
        }
    }
}
