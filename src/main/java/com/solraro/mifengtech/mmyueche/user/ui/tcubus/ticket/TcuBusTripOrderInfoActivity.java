/*
 * Shows one bus ticket order as a stack of leg cards, one per entry returned by the order-info
 * request, sorted so the lowest round_type comes first. getOrderInfo runs on every resume, stores
 * the legs in mLegList and calls buildLegCards, which inflates a card per leg, fills it through
 * bindLegCard and its helpers, then lets refreshBottomBar choose the shared bottom buttons. Each
 * unpaid leg gets a CountDownTimer kept in mCountDownTimers; when it ends, the leg's round_type
 * joins mTimeoutLegs, its banner is rebound and the bottom bar recomputed. Cancel and reply
 * requests reload the whole order on success.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.common.core.utils.StringUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.ImageUtils;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CommentInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ImageResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.model.response.TripOrderInfoResult;
import com.solraro.mifengtech.mmyueche.user.oss.OssManager;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CarSeatSelectedDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DelBtnDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.EndorseConfirmDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.EvaluateDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.AddRemarkActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.RefundDetailActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.TcuBusRefundActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.TcuBusSubmitEvaluationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.CheckCodeInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.EditSeatNoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusClassesSitePreviewActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusSiteNavActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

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

public class TcuBusTripOrderInfoActivity extends DefaultActivity {
    /**
     * Hex colours passed to Color.parseColor; bindLegCard picks the green set for a go leg and the
     * orange set for a return leg. createCountdownDrawable needs these in #RRGGBB form because it
     * strips the leading # and puts an alpha byte in front.
     */
    private static final String COLOR_BLUE = "#3D8BFF";
    private static final String COLOR_ORANGE = "#FF8220";
    private static final String COLOR_GREEN = "#3FBB74";
    private static final String COLOR_GREEN_BG = "#E9F8EF";
    private static final String COLOR_GREEN_STROKE = "#BDE8CE";
    private static final String COLOR_ORANGE_BG = "#FFF1E6";
    private static final String COLOR_ORANGE_STROKE = "#FFD9B3";
    private static final String COLOR_COUNTDOWN_GREEN = "#3FBB74";
    private static final String COLOR_COUNTDOWN_ORANGE = "#F67230";

    /**
     * Values for mBottomSingleType, telling onClick what btn_single does after refreshBottomBar
     * relabels it: reorder or call customer service.
     */
    private static final int SINGLE_TYPE_REORDER = 1;
    private static final int SINGLE_TYPE_CONTACT = 2;

    /**
     * Order id from the launching intent; used for the whole-order requests (load, cancel, pay)
     * and as the fallback whenever a leg's own order_id is empty.
     */
    private String mOrderId;
    /**
     * When true, leaving this page opens HomePageActivity instead of simply finishing; see
     * returnOrderPage.
     */
    private boolean isCreateOrder = false;

    /**
     * Starts as the trip_type extra and is overwritten by each successful load; refreshBottomBar
     * offers reorder only when it is 2, and it is forwarded to the pay, rebook and round-trip
     * booking screens.
     */
    private int mTripType;
    private LinearLayout ll_page;
    private LinearLayout ll_leg_container;

    private LinearLayout ll_bottom_layout;
    private LinearLayout ll_more;
    private Button btn_cancel;
    private Button btn_pay;
    private Button btn_single;
    /**
     * Set by refreshBottomBar together with btn_single's label; it keeps its last value while the
     * button is hidden, and a hidden button receives no clicks.
     */
    private int mBottomSingleType;

    /**
     * Legs of the current order sorted by round_type; replaced wholesale on each load and read by
     * refreshBottomBar, getLegByRoundType and the rebook and reorder flows.
     */
    private final List<TripOrderInfoResult> mLegList = new ArrayList<>();
    private final List<LegCardHolder> mCardHolders = new ArrayList<>();
    /**
     * Live pay countdowns, one per unpaid leg still inside its pay window; they are cancelled
     * before the cards are rebuilt and when the activity is destroyed, otherwise their ticks would
     * keep writing into discarded views.
     */
    private final List<CountDownTimer> mCountDownTimers = new ArrayList<>();
    /**
     * round_type values of legs whose countdown has finished or could not be created;
     * isLegPayTimeout checks this set first, so a leg counts as timed out even before the server
     * reports a new status.
     */
    private final Set<Integer> mTimeoutLegs = new HashSet<>();

    /**
     * Shorthand that passes trip type 0, which onCreate stores until the first load replaces it
     * with the server's value.
     */
    public static Intent jump2Me(Activity activity, String order_id, boolean isCreateOrder) {
        return jump2Me(activity, order_id, isCreateOrder, 0);
    }

    /**
     * Builds the launch intent; the extra keys used here must match the ones read in onCreate.
     */
    public static Intent jump2Me(Activity activity, String order_id, boolean isCreateOrder, int tripType) {
        Intent intent = new Intent(activity, TcuBusTripOrderInfoActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("isCreateOrder", isCreateOrder);
        intent.putExtra("trip_type", tripType);
        return intent;
    }

    @Override
    public int getLayoutId() {
        // Care display mode selects a separate layout; both layouts must carry the same view ids,
        // since initLoad casts and uses them without null checks.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.activity_tcubus_trip_order_info_layout_care_mode;
        }
        return R.layout.activity_tcubus_trip_order_info_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to null, false and 0 respectively.
        mOrderId = getIntent().getStringExtra("order_id");
        isCreateOrder = getIntent().getBooleanExtra("isCreateOrder", false);
        mTripType = getIntent().getIntExtra("trip_type", 0);
    }

    @Override
    public void initLoad() {
        ll_page = (LinearLayout) findViewById(R.id.ll_page);
        ll_leg_container = (LinearLayout) findViewById(R.id.ll_leg_container);
        ll_bottom_layout = (LinearLayout) findViewById(R.id.ll_bottom_layout);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        btn_single = (Button) findViewById(R.id.btn_single);

        // Each lambda forwards to onClick below, which dispatches on the view id.
        btn_cancel.setOnClickListener(v -> onClick(v));
        btn_pay.setOnClickListener(v -> onClick(v));
        btn_single.setOnClickListener(v -> onClick(v));

        // The title bar's back action shares returnOrderPage with the hardware back key, so both
        // leave the page the same way.
        showNavTitleDefault("订单详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnOrderPage();
            }
        });

        // Pay and single buttons both take their background from the gradient that GlobalData
        // supplies.
        btn_pay.setBackground(GlobalData.getInstance().getGradientDrawable());
        btn_single.setBackground(GlobalData.getInstance().getGradientDrawable());
    }

    /**
     * Chooses where back goes: after a freshly created order the user is sent to HomePageActivity
     * with fragment_index 1 and businessType 2 instead of returning through the booking screens;
     * otherwise this activity just finishes with its animation.
     */
    private void returnOrderPage() {
        if (isCreateOrder) {
            Intent intent = new Intent(TcuBusTripOrderInfoActivity.this, HomePageActivity.class);
            intent.putExtra("fragment_index", 1);
            intent.putExtra("businessType", 2);
            startActivityWithAnim(intent, true);
        } else {
            finishWithAnim();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not run in
        // addition to returnOrderPage.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            returnOrderPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the cards in step with the server each time the page
        // returns to the foreground, including after the refund, remark, seat, evaluation or pay
        // screens opened from here.
        getOrderInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending countdowns so no tick or finish callback touches views of a destroyed
        // activity.
        cancelAllCountDownTimers();
    }


    // ===================== 数据加载 =====================

    private void getOrderInfo() {
        // Requests all legs of mOrderId for mTripType; the progress dialog spans onStart to
        // onFinish whatever the outcome, and an error leaves the page as it was.
        new TcuBusCarTask(TcuBusTripOrderInfoActivity.class.getSimpleName())
                .getOrderInfoV3(mOrderId, "", mTripType, new ResponseCallback<BaseResponse<TripOrderInfoResult>>() {
                    @Override
                    public void onStart(int requestId) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponse<TripOrderInfoResult> result, int requestId) {
                        // A null or empty result returns early and keeps whatever cards were
                        // already shown; ll_page keeps its previous visibility.
                        if (result == null || result.result == null || result.result.isEmpty()) return;
                        // The legs are copied so sorting leaves result.result itself untouched.
                        List<TripOrderInfoResult> legs = new ArrayList<>(result.result);
                        if (legs.size() > 0) {
                            mTripType = legs.get(0).real_trip_type;
                        }
                        // Sorting by round_type puts the go leg first: legs arriving with
                        // round_type 2 then 1 are shown as 1 then 2. Any leg whose round_type is
                        // not 2 is later styled as a go leg.
                        Collections.sort(legs, new Comparator<TripOrderInfoResult>() {
                            @Override
                            public int compare(TripOrderInfoResult o1, TripOrderInfoResult o2) {
                                return o1.round_type - o2.round_type;
                            }
                        });
                        mLegList.clear();
                        mLegList.addAll(legs);
                        // After the sort, the trip type used by the rest of the page is the
                        // trip_type of the first leg.
                        mTripType = mLegList.get(0).trip_type;
                        // buildLegCards must run after mLegList is replaced because it reads the
                        // list for every card and for the bottom bar.
                        buildLegCards();
                        ll_page.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish(int requestId) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException e, int requestId) {
                    }
                });
    }

    // ===================== 行程卡构建 =====================

    private void buildLegCards() {
        // Timers are cancelled before the old views are dropped; bindLegBanner starts new ones for
        // unpaid legs, so skipping this would leave old timers ticking against detached holders.
        cancelAllCountDownTimers();
        ll_leg_container.removeAllViews();
        mCardHolders.clear();

        for (int i = 0; i < mLegList.size(); i++) {
            TripOrderInfoResult leg = mLegList.get(i);
            // Inflating with attachToRoot false applies the container's layout params to the card
            // without adding it, so the addView below adds each card exactly once.
            View cardView = LayoutInflater.from(getActivity())
                    .inflate(GlobalData.getInstance().getDisplayMode() ? R.layout.layout_trip_order_leg_card_care_mode : R.layout.layout_trip_order_leg_card, ll_leg_container, false);
            LegCardHolder holder = new LegCardHolder(cardView);
            mCardHolders.add(holder);
            bindLegCard(holder, leg);
            ll_leg_container.addView(cardView);
        }

        // The bottom bar depends on all legs together, so it is refreshed once after every card is
        // bound.
        refreshBottomBar();
    }

    /**
     * Fills one freshly inflated leg card from top to bottom, setting each section's visibility
     * explicitly in both branches so nothing depends on layout defaults. Sections with their own
     * rules are delegated to bindLegBanner, bindDriverInfo, buildPassengers, bindDiscountItems,
     * bindRefundAmount, bindEvaluate and bindDetailToggle.
     */
    private void bindLegCard(LegCardHolder h, TripOrderInfoResult leg) {
        // Only round_type 2 counts as a return leg; 1, 0 or any other value gets the go tag and
        // green colours.
        boolean isGo = leg.round_type != 2;

        // 标签
        h.tv_tag.setVisibility(mLegList.size() > 1 ? View.VISIBLE : View.GONE);
        String color;
        // The colour chosen here is passed to bindLegBanner; the card stroke, banner fill and both
        // countdown digit boxes get matching drawables in the same branch.
        if (isGo) {
            h.tv_tag.setText("去程");
            h.tv_tag.setBackgroundResource(R.drawable.tcubus_trip_tag_green);
            color = COLOR_GREEN;
            h.ll_leg_card.setBackground(createCardDrawable(COLOR_GREEN_STROKE));
            h.ll_banner.setBackground(createBannerDrawable(COLOR_GREEN_BG));
            h.tv_count_min.setBackground(createCountdownDrawable(COLOR_COUNTDOWN_GREEN));
            h.tv_count_sec.setBackground(createCountdownDrawable(COLOR_COUNTDOWN_GREEN));
        } else {
            h.tv_tag.setText("返程");
            h.tv_tag.setBackgroundResource(R.drawable.tcubus_trip_tag_orange);
            color = COLOR_ORANGE;
            h.ll_leg_card.setBackground(createCardDrawable(COLOR_ORANGE_STROKE));
            h.ll_banner.setBackground(createBannerDrawable(COLOR_ORANGE_BG));
            h.tv_count_min.setBackground(createCountdownDrawable(COLOR_COUNTDOWN_ORANGE));
            h.tv_count_sec.setBackground(createCountdownDrawable(COLOR_COUNTDOWN_ORANGE));
        }

        // 路线标题
        if (leg.address_info != null) {
            // The route reads start area name, a hyphen, then arrive area name, with null names
            // shown as empty.
            h.tv_route.setText(getNotNull(leg.address_info.start_area_name)
                    + "-" + getNotNull(leg.address_info.arrive_area_name));
        } else {
            h.tv_route.setText("");
        }

        // ========== 状态条 ==========
        bindLegBanner(h, leg, color);

        // ========== 退改签规则条 ==========
        boolean showRuleInfo = ("1".equals(leg.status) || "2".equals(leg.status) || "3".equals(leg.status))
                && !"1".equals(leg.is_close);
        // The rule strip shows only for status "1", "2" or "3" when is_close is not "1";
        // bindDriverInfo uses the same condition for the divider above the driver block.
        h.line_refund_rule.setVisibility(showRuleInfo ? View.VISIBLE : View.GONE);
        h.ll_refund_rule.setVisibility(showRuleInfo ? View.VISIBLE : View.GONE);
        if (showRuleInfo) {
            if (!TextUtils.isEmpty(leg.latest_refund_rule)) {
                h.tv_latest_refund_rule.setText(leg.latest_refund_rule);
                h.tv_latest_refund_rule.setVisibility(View.VISIBLE);
            } else {
                h.tv_latest_refund_rule.setVisibility(View.GONE);
            }

            if ("1".equals(leg.can_rebook)) {
                h.iv_can_rebook_icon.setVisibility(View.VISIBLE);
                h.tv_can_rebook.setVisibility(View.VISIBLE);
            } else {
                h.iv_can_rebook_icon.setVisibility(View.GONE);
                h.tv_can_rebook.setVisibility(View.GONE);
            }

            // The rule link does nothing without a refund_protocol URL; otherwise it opens that
            // URL in a web page with terminal and platform query parameters appended.
            h.tv_refund_rule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(leg.refund_protocol)) {
                        return;
                    }
                    toWebActivityWithAnim("退改签规则"
                            , leg.refund_protocol + "&terminal=3&platform=tfx");
                }
            });
        }

        // ========== 司机信息 ==========
        bindDriverInfo(h, leg);

        // ========== 服务按钮行 ==========
        boolean showServer = ("2".equals(leg.status) || "3".equals(leg.status) || "4".equals(leg.status))
                && !"1".equals(leg.is_close);
        // The action row shows only for status "2", "3" or "4" on a leg whose is_close is not "1";
        // each button's icon, text colour and enabled state follow its own flag below.
        if (showServer) {
            h.ll_action_row.setVisibility(View.VISIBLE);
            h.line_action_row.setVisibility(View.VISIBLE);

            // Disabled buttons still get click listeners further down, but a disabled view does
            // not deliver clicks, so setEnabled(false) alone blocks those actions.
            if ("1".equals(leg.supplier_type)) {
                h.iv_xlsk_icon.setImageResource(R.mipmap.icon_tcu_bus_route_fill);
                h.tv_xlsk_txt.setTextColor(Color.parseColor("#2D2E33"));
                h.ll_xlsk.setEnabled(true);
            } else {
                h.iv_xlsk_icon.setImageResource(R.mipmap.icon_tcu_bus_route_fill_j);
                h.tv_xlsk_txt.setTextColor(Color.parseColor("#C5C8CB"));
                h.ll_xlsk.setEnabled(false);
            }

            if ("1".equals(leg.is_refund_btn_show)) {
                h.iv_td_icon.setImageResource(R.mipmap.icon_tcubus_order_info_td);
                h.tv_td_txt.setTextColor(Color.parseColor("#2D2E33"));
                h.ll_td.setEnabled(true);
            } else {
                h.iv_td_icon.setImageResource(R.mipmap.icon_tcubus_order_info_td_bky);
                h.tv_td_txt.setTextColor(Color.parseColor("#C5C8CB"));
                h.ll_td.setEnabled(false);
            }

            // 一键报警
            h.ll_yjbj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the literal "110" to CallPhone.
                    CallPhone("110");
                }
            });

            h.ll_xlsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens TcuBusClassesSitePreviewActivity for this leg's classes_id with
                    // isAddWaiting set to true.
                    Intent intent = new Intent(getActivity(), TcuBusClassesSitePreviewActivity.class);
                    intent.putExtra("classes_id", leg.classes_id);
                    intent.putExtra("isAddWaiting", true);
                    startActivity(intent);
                }
            });

            // 退票
            h.ll_td.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refund opens TcuBusRefundActivity with the leg's own order_id, falling back
                    // to mOrderId when that is empty.
                    startActivityWithAnim(TcuBusRefundActivity.jump2Me(getActivity(), TextUtils.isEmpty(leg.order_id) ? mOrderId : leg.order_id), false);
                }
            });

            // 改签：按 can_rebook 控制可用/置灰
            if ("1".equals(leg.can_rebook)) {
                // The rebook button follows the same can_rebook flag as the rebook marker in the
                // rule strip.
                h.iv_gq_icon.setImageResource(R.mipmap.icon_ticket_changing);
                h.tv_gq_txt.setTextColor(Color.parseColor("#2D2E33"));
                h.ll_gq.setEnabled(true);
            } else {
                h.iv_gq_icon.setImageResource(R.mipmap.icon_ticket_changing_bky);
                h.tv_gq_txt.setTextColor(Color.parseColor("#C5C8CB"));
                h.ll_gq.setEnabled(false);
            }
            // Tapping goes through showRebookConfirmDialog, which asks for confirmation before
            // toRebook opens the class list.
            h.ll_gq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRebookConfirmDialog(leg);
                }
            });

            // 更换座位：按 is_edit_seat_no_show 控制可见性
            if ("1".equals(leg.is_edit_seat_no_show)) {
                // The seat-change entry is hidden entirely, rather than greyed out, when
                // is_edit_seat_no_show is not "1"; it opens EditSeatNoActivity with the leg's
                // order id or mOrderId.
                h.ll_ghzw.setVisibility(View.VISIBLE);
                h.ll_ghzw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), EditSeatNoActivity.class);
                        intent.putExtra("order_id", TextUtils.isEmpty(leg.order_id) ? mOrderId : leg.order_id);
                        startActivity(intent);
                    }
                });
            } else {
                h.ll_ghzw.setVisibility(View.GONE);
            }
        } else {
            h.ll_action_row.setVisibility(View.GONE);
            h.line_action_row.setVisibility(View.GONE);
        }

        // 上下车站
        if (leg.address_info != null) {
            // Boarding and alighting stations come from address_info; null values print as empty
            // text.
            h.tv_get_on.setText(getNotNull(leg.address_info.get_on_address));
            h.tv_get_down.setText(getNotNull(leg.address_info.get_down_address));
        } else {
            h.tv_get_on.setText("");
            h.tv_get_down.setText("");
        }

        // 导航
        if (leg.address_info != null && !TextUtils.isEmpty(leg.address_info.get_on_address)) {
            // The navigation icon needs a boarding address. The SiteResult built on tap carries
            // that address, the real address, the departure time and, only when a longitude
            // exists, a "longitude,latitude" string.
            h.iv_nav.setVisibility(View.VISIBLE);
            h.iv_nav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), TcuBusSiteNavActivity.class);
                    SiteResult siteResult = new SiteResult();
                    siteResult.site_name = leg.address_info.get_on_address;
                    siteResult.site_address = leg.address_info.get_on_real_address;
                    siteResult.site_time = leg.send_time;
                    if (!TextUtils.isEmpty(leg.address_info.get_on_longitude)) {
                        siteResult.site_lonlat = leg.address_info.get_on_longitude + "," + leg.address_info.get_on_latitude;
                    }

                    // Only non-null site images with type 1 are forwarded; if none pass, the site
                    // gets an empty list, while a null or empty source list leaves site_images
                    // unset.
                    if (leg.site_images != null && !leg.site_images.isEmpty()) {
                        List<ImageResult> imageResultList = new ArrayList<>();
                        for (ImageResult imageResult : leg.site_images) {
                            if (imageResult == null) continue;
                            if (imageResult.type != 1) continue;
                            imageResultList.add(imageResult);
                        }
                        siteResult.site_images = imageResultList;
                    }
                    intent.putExtra("mSiteResult", siteResult);
                    startActivity(intent);
                }
            });
        } else {
            h.iv_nav.setVisibility(View.GONE);
        }

        // 出发时间
        h.tv_send_time.setText(getNotNull(leg.send_date) + " " + getNotNull(leg.send_time));

        // 乘车人
        buildPassengers(h, leg);

        // 联系人
        if (TextUtils.isEmpty(leg.contacts) || leg.contacts.equals(leg.contacts_phone)) {
            // A contact name that is empty or equal to the phone number is blanked, so the phone
            // number is not shown twice.
            h.tv_contacts.setText("");
        } else {
            h.tv_contacts.setText(leg.contacts);
        }
        h.tv_contacts_phone.setText(getNotNull(leg.contacts_phone));

        // 备注
        h.tv_remark.setText(TextUtils.isEmpty(leg.remark) ? "无备注 " : leg.remark + " ");
        // The remark page opens read-only (isAdd false, with the current text) when a remark
        // exists or can_add_remark is not "1"; it opens in add mode with the leg's order_id only
        // when the remark is empty and adding is allowed.
        h.ll_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TcuBusTripOrderInfoActivity.this, AddRemarkActivity.class);
                if (!TextUtils.isEmpty(leg.remark) || !"1".equals(leg.can_add_remark)) {
                    intent.putExtra("isAdd", false);
                    intent.putExtra("remark", leg.remark);
                    intent.putExtra("business_type", 3);
                } else {
                    intent.putExtra("isAdd", true);
                    intent.putExtra("order_id", leg.order_id);
                    intent.putExtra("business_type", 3);
                }
                startActivityWithAnim(intent, false);
            }
        });

        // ========== 价格明细 ==========
        int adultCount = 0, childCount = 0;
        // Counts passengers for the price lines: order_detail_status "3" is left out, type "1"
        // counts as adult, "0" as child, and other types are ignored. For example types 1, 1, 0
        // with one adult in status "3" give one adult and one child.
        if (leg.passenger_list != null) {
            for (TripOrderInfoResult.PassengerInfo p : leg.passenger_list) {
                if (p == null) continue;
                if ("3".equals(p.order_detail_status)) continue;
                if ("1".equals(p.type)) adultCount++;
                else if ("0".equals(p.type)) childCount++;
            }
        }
        // The adult line is always shown, even with a count of 0; the child line appears only when
        // at least one child is counted.
        h.tv_adult_price.setText("¥" + getNotNull(leg.adult_price) + " * " + adultCount);
        if (childCount > 0) {
            h.tv_children_price.setText("¥" + getNotNull(leg.children_price) + " * " + childCount);
            h.ll_child_price_item.setVisibility(View.VISIBLE);
        } else {
            h.ll_child_price_item.setVisibility(View.GONE);
        }

        // 活动
        bindDiscountItems(h, leg);

        // ========== 金额 ==========
        if ("1".equals(leg.status) || "6".equals(leg.status) || "1".equals(leg.is_over_time)) {
            // For status "1" or "6" or is_over_time "1" the label says amount due unless
            // getRefundStatus finds a passenger not in order_detail_status "1"; every other case
            // says amount paid. The figure itself is always actual_amount.
            if (!getRefundStatus(leg)) {
                h.tv_amount_label.setText("应付金额");
            } else {
                h.tv_amount_label.setText("支付金额");
            }
        } else {
            h.tv_amount_label.setText("支付金额");
        }
        h.tv_amount.setText("¥" + getNotNull(leg.actual_amount));
        // The price detail starts collapsed on every bind, and tapping the amount row toggles it
        // while swapping the arrow icon to match.
        h.ll_price_detail.setVisibility(View.GONE);
        h.iv_amount_arrow.setImageResource(R.mipmap.new_icon_down);
        h.ll_amount_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (h.ll_price_detail.getVisibility() == View.VISIBLE) {
                    h.ll_price_detail.setVisibility(View.GONE);
                    h.iv_amount_arrow.setImageResource(R.mipmap.new_icon_down);
                } else {
                    h.ll_price_detail.setVisibility(View.VISIBLE);
                    h.iv_amount_arrow.setImageResource(R.mipmap.new_icon_up);
                }
            }
        });

        // ========== 退款金额 ==========
        bindRefundAmount(h, leg);

        // ========== 服务提供方 ==========
        boolean hasTicketProvider = !TextUtils.isEmpty(leg.supplier_name);
        // The ticket supplier and vehicle company lines are independent; the supplier block and
        // its divider hide only when both are empty.
        String vehicleCompanyName = leg.driver_info != null ? leg.driver_info.vehicle_company_name : null;
        boolean hasVehicleCompany = !TextUtils.isEmpty(vehicleCompanyName);

        if (hasTicketProvider) {
            h.tv_supplier_name.setText("车票服务提供方：" + leg.supplier_name);
            h.tv_supplier_name.setVisibility(View.VISIBLE);
        } else {
            h.tv_supplier_name.setVisibility(View.GONE);
        }
        if (hasVehicleCompany) {
            h.tv_vehicle_company.setText("运力提供企业：" + vehicleCompanyName);
            h.tv_vehicle_company.setVisibility(View.VISIBLE);
        } else {
            h.tv_vehicle_company.setVisibility(View.GONE);
        }
        h.ll_supplier_info.setVisibility(hasTicketProvider || hasVehicleCompany ? View.VISIBLE : View.GONE);
        h.line_supplier.setVisibility(hasTicketProvider || hasVehicleCompany ? View.VISIBLE : View.GONE);

        // ========== 评价区 ==========
        bindEvaluate(h, leg);

        // ========== 订单详情折叠展示 ==========
        bindDetailToggle(h, leg);
    }

    /**
     * Returns true as soon as any passenger has an order_detail_status other than "1"; a null leg,
     * a null or empty list, or a list where every passenger is "1" gives false.
     */
    private boolean getRefundStatus(TripOrderInfoResult leg) {
        if (leg == null) {
            return false;
        }
        if (leg.passenger_list != null && leg.passenger_list.size() > 0) {
            for (TripOrderInfoResult.PassengerInfo passengerInfo : leg.passenger_list) {
                if (!"1".equals(passengerInfo.order_detail_status)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    // ===================== 司机信息 =====================

    private void bindDriverInfo(LegCardHolder holder, TripOrderInfoResult leg) {
        // Without driver_info or a plate number, the driver block and both of its dividers are
        // hidden.
        if (leg.driver_info == null || TextUtils.isEmpty(leg.driver_info.plate_num)) {
            holder.ll_driver_info.setVisibility(View.GONE);
            holder.line_before_driver.setVisibility(View.GONE);
            holder.line_driver_info.setVisibility(View.GONE);
        } else {
            TripOrderInfoResult.DriverInfo driverInfo = leg.driver_info;
            // 车牌 + 车身颜色 + "X师傅"
            String plateStr = driverInfo.plate_num;
            if (!TextUtils.isEmpty(driverInfo.vehicle_color)) {
                plateStr = plateStr + " " + driverInfo.vehicle_color;
            }
            if (!TextUtils.isEmpty(driverInfo.driver_name)) {
                plateStr = plateStr + " " + driverInfo.driver_name.substring(0, 1) + "师傅";
            }
            holder.tv_plate_num.setText(plateStr);
            // 存在 check_status=1 的有效乘客时才显示车辆任务状态
            boolean isShowTaskStatus = hasUncheckedPassenger(leg);
            if (isShowTaskStatus) {
                holder.tv_car_status.setVisibility(View.VISIBLE);
                holder.tv_car_status.setText(getTaskStatusShow(driverInfo.task_status));
            } else {
                holder.tv_car_status.setVisibility(View.GONE);
            }

            // Each site line gets its prefix only when its name is present, and the site row hides
            // when both names are empty.
            holder.tv_current_site_name.setText(TextUtils.isEmpty(driverInfo.current_site_name) ? "" : "已到站：" + driverInfo.current_site_name);
            holder.tv_next_site_name.setText(!TextUtils.isEmpty(driverInfo.next_site_name) ? "下一站：" + driverInfo.next_site_name : "");

            // 两者都为空时整行隐藏
            boolean hasSiteInfo = !TextUtils.isEmpty(driverInfo.current_site_name) || !TextUtils.isEmpty(driverInfo.next_site_name);
            holder.ll_driver_site.setVisibility(hasSiteInfo ? View.VISIBLE : View.GONE);

            holder.ll_driver_info.setVisibility(View.VISIBLE);
            holder.line_driver_info.setVisibility(View.VISIBLE);
            // The divider above the driver block follows the same status and close condition as
            // the refund rule strip in bindLegCard.
            boolean showBeforeDriver = ("1".equals(leg.status) || "2".equals(leg.status) || "3".equals(leg.status)) && !"1".equals(leg.is_close);
            holder.line_before_driver.setVisibility(showBeforeDriver ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * Maps task_status "0" to "3" to display labels; null or any other value gives an empty
     * string.
     */
    private String getTaskStatusShow(String task_status) {
        if ("0".equals(task_status)) return "待发车";
        if ("1".equals(task_status)) return "已发车";
        if ("2".equals(task_status)) return "已完成";
        if ("3".equals(task_status)) return "已报班";
        return "";
    }

    // ===================== 活动 & 抵扣 =====================

    private void bindDiscountItems(LegCardHolder h, TripOrderInfoResult leg) {
        // Scans activity_list for activity_type 2 and 1; when several share a type the last one in
        // the list wins, and null entries or other types are skipped.
        CanJoinActivityResult mjActivity = null;
        CanJoinActivityResult ljActivity = null;
        if (leg.activity_list != null) {
            for (CanJoinActivityResult activity : leg.activity_list) {
                if (activity == null) continue;
                // type == 2 → 满减; type == 1 → 立减
                if (activity.activity_type == 2) {
                    mjActivity = activity;
                } else if (activity.activity_type == 1) {
                    ljActivity = activity;
                }
            }
        }

        // 立减：有名称且金额大于 0 才展示
        if (ljActivity != null && !TextUtils.isEmpty(ljActivity.activity_name)
                && Utils.toDouble(ljActivity.activity_deduction_amount) > 0) {
            h.tv_lj_activity_name.setText(ljActivity.activity_name);
            h.tv_lj_activity_amount.setText("-¥" + ljActivity.activity_deduction_amount);
            h.ll_lj_activity_item.setVisibility(View.VISIBLE);
        } else {
            h.ll_lj_activity_item.setVisibility(View.GONE);
        }
        // 满减：有名称且金额大于 0 才展示
        if (mjActivity != null && !TextUtils.isEmpty(mjActivity.activity_name)
                && Utils.toDouble(mjActivity.activity_deduction_amount) > 0) {
            h.tv_mj_activity_name.setText(mjActivity.activity_name);
            h.tv_mj_activity_amount.setText("-¥" + mjActivity.activity_deduction_amount);
            h.ll_mj_activity_item.setVisibility(View.VISIBLE);
        } else {
            h.ll_mj_activity_item.setVisibility(View.GONE);
        }

        // 优惠券抵扣
        if (Utils.toDouble(leg.coupon_deduction_amount) > 0) {
            // The coupon line shows only when coupon_deduction_amount parses to more than zero.
            h.tv_coupon_deduction_amount.setText("-¥" + leg.coupon_deduction_amount);
            h.ll_coupon_item.setVisibility(View.VISIBLE);
        } else {
            h.ll_coupon_item.setVisibility(View.GONE);
        }
    }

    // ===================== 退款金额 =====================

    private void bindRefundAmount(LegCardHolder h, TripOrderInfoResult leg) {
        // 仅 status 7 / 8 且有退款金额时显示退款信息
        if (TextUtils.isEmpty(leg.refund_amount) || (!"7".equals(leg.status) && !"8".equals(leg.status))) {
            // Refund details appear only for status "7" or "8" with a non-empty refund_amount;
            // otherwise the row and its detail are hidden and nothing else on them is set.
            h.ll_refund_amount_row.setVisibility(View.GONE);
            h.ll_refund_detail.setVisibility(View.GONE);
            return;
        }

        h.tv_refund_amount.setText("¥" + leg.refund_amount);
        h.tv_actual_amount.setText("¥" + getNotNull(leg.actual_amount));
        // The service fee line shows only when service_amount parses to more than zero.
        if (Utils.toDouble(leg.service_amount) > 0) {
            h.tv_service_price.setText("¥" + leg.service_amount);
            h.ll_service_price.setVisibility(View.VISIBLE);
        } else {
            h.ll_service_price.setVisibility(View.GONE);
        }

        // 默认收起详情
        h.ll_refund_detail.setVisibility(View.GONE);
        // Each bind resets the refund detail to collapsed with a down arrow; the row then toggles
        // it the same way the amount row toggles the price detail.
        h.iv_refund_arrow.setImageResource(R.mipmap.new_icon_down);
        h.ll_refund_amount_row.setVisibility(View.VISIBLE);
        h.ll_refund_amount_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (h.ll_refund_detail.getVisibility() == View.VISIBLE) {
                    h.ll_refund_detail.setVisibility(View.GONE);
                    h.iv_refund_arrow.setImageResource(R.mipmap.new_icon_down);
                } else {
                    h.ll_refund_detail.setVisibility(View.VISIBLE);
                    h.iv_refund_arrow.setImageResource(R.mipmap.new_icon_up);
                }
            }
        });
    }

    /**
     * Only status "5" cards get a collapsible detail section, starting collapsed; for any other
     * status the toggle is hidden and the details are always shown.
     */
    private void bindDetailToggle(LegCardHolder h, TripOrderInfoResult leg) {
        if (!"5".equals(leg.status)) {
            h.ll_order_detail_toggle.setVisibility(View.GONE);
            h.ll_detail_wrapper.setVisibility(View.VISIBLE);
            return;
        }
        h.ll_order_detail_toggle.setVisibility(View.VISIBLE);
        // Resetting detailExpanded here keeps the flag in line with the wrapper being hidden on
        // every bind.
        h.detailExpanded = false;
        h.ll_detail_wrapper.setVisibility(View.GONE);
        h.iv_order_detail_arrow.setImageResource(R.mipmap.new_icon_down);
        h.ll_order_detail_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips first because both the height animation and the arrow icon read
                // the new state.
                h.detailExpanded = !h.detailExpanded;
                animateDetailWrapper(h, h.detailExpanded);
                updateDetailToggleIcon(h, true);
            }
        });
    }

    /**
     * Sets the arrow to match detailExpanded after cancelling any running arrow animation. With
     * animate, the arrow fades to 0 over 100 ms, swaps its icon in the end action, then fades back
     * to 1 over 100 ms; without it the icon swaps at once at full opacity.
     */
    private void updateDetailToggleIcon(LegCardHolder h, boolean animate) {
        int iconRes = h.detailExpanded ? R.mipmap.new_icon_up : R.mipmap.new_icon_down;
        h.iv_order_detail_arrow.animate().cancel();
        if (!animate) {
            h.iv_order_detail_arrow.setAlpha(1f);
            h.iv_order_detail_arrow.setImageResource(iconRes);
            return;
        }
        h.iv_order_detail_arrow.animate()
                .alpha(0f)
                .setDuration(100L)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        h.iv_order_detail_arrow.setImageResource(iconRes);
                        h.iv_order_detail_arrow.animate().alpha(1f).setDuration(100L).start();
                    }
                })
                .start();
    }

    /**
     * 高度动画：ValueAnimator 插值 LayoutParams.height 驱动展开/收起，
     * 同时透明度在 0 与 1 之间渐变；结束时高度恢复为 WRAP_CONTENT。
     */
    private void animateDetailWrapper(LegCardHolder h, boolean expand) {
        // Cancelling the previous run lets a quick second tap reverse from the current height and
        // alpha instead of jumping; the cancelled flag further down keeps that run's end handler
        // from overwriting the new one.
        if (h.detailAnimator != null) {
            h.detailAnimator.cancel();
        }
        final LinearLayout wrapper = h.ll_detail_wrapper;
        // Alpha starts from its current value, so a reversal part way through continues smoothly
        // instead of restarting at 0 or 1.
        final float startAlpha = wrapper.getAlpha();
        final float endAlpha = expand ? 1f : 0f;

        int startHeight;
        int endHeight;
        if (expand) {
            // The wrapper is made VISIBLE before measuring; its target height is measured at the
            // card's inner width (card width minus left and right padding) with unbounded height,
            // which gives the full content height.
            wrapper.setVisibility(View.VISIBLE);
            int innerWidth = h.ll_leg_card.getWidth() - h.ll_leg_card.getPaddingLeft() - h.ll_leg_card.getPaddingRight();
            wrapper.measure(
                    View.MeasureSpec.makeMeasureSpec(innerWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The start height is whatever the wrapper was last laid out at, so reversing a
            // half-finished collapse grows from its partial height.
            startHeight = wrapper.getHeight();
            endHeight = wrapper.getMeasuredHeight();
        } else {
            startHeight = wrapper.getHeight();
            endHeight = 0;
        }

        // Example: collapsing a 300 px wrapper animates height 300 to 0 over 220 ms while alpha
        // moves toward 0 by the same fraction; expanding uses 280 ms, with an
        // accelerate-decelerate curve in both directions.
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.setDuration(expand ? 280L : 220L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim) {
                // Each frame writes the interpolated height back into the layout params, which
                // triggers a new layout so the content below the wrapper moves with it.
                ViewGroup.LayoutParams lp = wrapper.getLayoutParams();
                lp.height = (int) anim.getAnimatedValue();
                wrapper.setLayoutParams(lp);
                float fraction = anim.getAnimatedFraction();
                wrapper.setAlpha(startAlpha + (endAlpha - startAlpha) * fraction);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android calls onAnimationEnd after onAnimationCancel, so without this flag a
                // cancelled run would apply its final height, alpha and visibility over the
                // animation that replaced it.
                if (cancelled) {
                    return;
                }
                // 收尾：高度恢复为 WRAP_CONTENT
                ViewGroup.LayoutParams lp = wrapper.getLayoutParams();
                // WRAP_CONTENT after the end lets an expanded wrapper resize with its content
                // later; a collapsed wrapper becomes GONE, so its height no longer matters.
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                wrapper.setLayoutParams(lp);
                wrapper.setAlpha(expand ? 1f : 0f);
                wrapper.setVisibility(expand ? View.VISIBLE : View.GONE);
            }
        });
        // Stored on the card's holder so the next toggle of this card can cancel it.
        h.detailAnimator = animator;
        animator.start();
    }

    // ===================== 评价 =====================

    private void bindEvaluate(LegCardHolder holder, TripOrderInfoResult leg) {
        // Only status "5" legs show the evaluation area: a finished comment is drawn by
        // initEvaluate, otherwise the prompt to evaluate is shown. The reply listener is attached
        // in both cases; tv_recover's visibility is decided in initEvaluate.
        if ("5".equals(leg.status)) {
            holder.ll_evaluate_layout.setVisibility(View.VISIBLE);
            if (leg.isComment()) {
                holder.ll_no_evaluate.setVisibility(View.GONE);
                holder.ll_evaluate_info.setVisibility(View.VISIBLE);
                initEvaluate(holder, leg);
            } else {
                holder.ll_evaluate_info.setVisibility(View.GONE);
                holder.ll_no_evaluate.setVisibility(View.VISIBLE);
                holder.tv_evaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The evaluation page receives the leg's order_id, or mOrderId when that
                        // is empty.
                        Intent intent = new Intent(getActivity(), TcuBusSubmitEvaluationActivity.class);
                        intent.putExtra("mOrderId", TextUtils.isEmpty(leg.order_id) ? mOrderId : leg.order_id);
                        startActivityWithAnim(intent, false);
                    }
                });
            }

            holder.tv_recover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reply text from EvaluateDialog is posted through httpComment only when
                    // Utils.isFastClick returns true; a successful post reloads the whole order.
                    EvaluateDialog dialog = new EvaluateDialog(getActivity());
                    dialog.setmEvaluateDialogListener(new EvaluateDialog.EvaluateDialogListener() {
                        @Override
                        public void selectedVal(String toEval) {
                            if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                                httpComment(TextUtils.isEmpty(leg.order_id) ? mOrderId : leg.order_id, toEval);
                            }
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            holder.ll_evaluate_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws an existing evaluation: stars, reply button, score text, first comment, tags,
     * follow-up replies and media. Every dynamic container is emptied before it is filled, so
     * content is not duplicated when the same holder is bound again.
     */
    private void initEvaluate(LegCardHolder holder, TripOrderInfoResult result) {
        // All stars are cleared first so a lower score never leaves earlier selections lit.
        for (ImageView ratingStar : holder.evaluateStars) {
            ratingStar.setSelected(false);
        }

        // 显示评价的星级
        if (!TextUtils.isEmpty(result.service_score)) {
            // Lights the first N stars where N is Utils.toInt of service_score, capped by the
            // five-element array: "3" lights three stars, "7" lights all five.
            int star = Utils.toInt(result.service_score);
            for (int i = 0; i < star; i++) {
                if (i >= holder.evaluateStars.length) {
                    break;
                }
                holder.evaluateStars[i].setSelected(true);
            }
        }

        // The reply button shows only when can_reply is 1.
        holder.tv_recover.setVisibility(result.can_reply == 1 ? View.VISIBLE : View.GONE);
        holder.tv_comment_prompt.setText(result.score_detail);
        // comment_info[0] is treated as the main comment: its text goes here and its media go to
        // the multimedia row below, while later entries become the reply list.
        if (result.comment_info != null && !result.comment_info.isEmpty()) {
            holder.tv_commentcontent.setText(result.comment_info.get(0).comment_content);
            holder.tv_commentcontent.setVisibility(View.VISIBLE);
        } else {
            holder.tv_commentcontent.setVisibility(View.GONE);
        }

        holder.tagLayout.removeAllViews();
        if (!TextUtils.isEmpty(result.tag_value)) {
            // Tags are comma separated, each shown as a 14 sp black TextView; the shared params
            // use margins of 10 raw pixels, not dp.
            String[] splitTags = result.tag_value.split(",");
            LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setMargins(10, 10, 10, 10);
            for (String s : splitTags) {
                TextView textView = new TextView(TcuBusTripOrderInfoActivity.this);
                textView.setText(s);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setLayoutParams(linearLayout);
                holder.tagLayout.addView(textView);
            }
            holder.tagLayout.setVisibility(View.VISIBLE);
        } else {
            holder.tagLayout.setVisibility(View.GONE);
        }

        holder.ll_list_layout.removeAllViews();
        // Entries from index 1 on are replies. Type 2 is shown with the "客服：" prefix and left
        // gravity, type 1 with "我：" and right gravity; a null or other type is skipped, and an
        // entry with empty content still adds its row with the text hidden.
        if (result.comment_info != null && result.comment_info.size() > 1) {
            for (int i = 1; i < result.comment_info.size(); i++) {
                CommentInfoResult commentInfo = result.comment_info.get(i);
                LinearLayout commentLayout = (LinearLayout) LayoutInflater.from(TcuBusTripOrderInfoActivity.this).inflate(R.layout.include_comments_item, null);
                TextView tv_title = (TextView) commentLayout.findViewById(R.id.tv_title);
                TextView tv_content = (TextView) commentLayout.findViewById(R.id.tv_content);
                tv_title.setVisibility(View.GONE);
                tv_content.setBackground(null);
                //客服
                if (commentInfo.type != null && commentInfo.type == 2) {
                    tv_title.setText("客服");
                    if (!TextUtils.isEmpty(commentInfo.comment_content)) {
                        tv_content.setTextColor(getResources().getColor(R.color.black));
                        tv_content.setText("客服：" + commentInfo.comment_content);
                        tv_content.setVisibility(View.VISIBLE);
                    } else {
                        tv_content.setVisibility(View.GONE);
                    }
                    holder.ll_list_layout.addView(commentLayout);
                    commentLayout.setGravity(Gravity.LEFT);
                } else if (commentInfo.type != null && commentInfo.type == 1) {

                    tv_title.setText(commentInfo.comment_person);
                    if (!TextUtils.isEmpty(commentInfo.comment_content)) {
                        tv_content.setTextColor(getResources().getColor(R.color.black));
                        tv_content.setText("我：" + commentInfo.comment_content);
                        tv_content.setVisibility(View.VISIBLE);
                    } else {
                        tv_content.setVisibility(View.GONE);
                    }
                    holder.ll_list_layout.addView(commentLayout);
                    commentLayout.setGravity(Gravity.RIGHT);
                }
            }
            holder.ll_list_layout.setVisibility(View.VISIBLE);
        } else {
            holder.ll_list_layout.setVisibility(View.GONE);
        }

        // 多媒体渲染区
        holder.ll_multimedia_item.removeAllViews();
        // Media are taken only from the first comment entry.
        if (result.comment_info != null && !result.comment_info.isEmpty()) {
            addEvaluateMedia(holder, result.comment_info.get(0));
        }
    }

    /**
     * 多媒体渲染：视频（comment_video）+ 图片（comment_pics，逗号分隔多张）
     */
    private void addEvaluateMedia(LegCardHolder holder, CommentInfoResult commentInfo) {
        // 视频
        if (!TextUtils.isEmpty(commentInfo.comment_video)) {
            // Video tile: a 60 dp square with 10 dp margins and a visible play overlay; tapping
            // opens the video URL in a web page, and getThumbUrl fills the thumbnail
            // asynchronously.
            FrameLayout flPictureSelector = (FrameLayout) LayoutInflater.from(getActivity())
                    .inflate(R.layout.layout_pictureselector_item, null);
            LinearLayout.LayoutParams childLayout = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
            flPictureSelector.setLayoutParams(childLayout);
            int margins = DisplayUtil.dip2px(getActivity(), 10);
            // The margins are set on the params object already attached to the tile, so they still
            // take effect.
            childLayout.setMargins(margins, margins, margins, margins);

            CircleImageView civ_pic = (CircleImageView) flPictureSelector.findViewById(R.id.civ_pic);
            civ_pic.setRectAdius(20f);
            civ_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toWebActivityWithAnim("视频播放", commentInfo.comment_video);
                }
            });

            ImageView iv_play = (ImageView) flPictureSelector.findViewById(R.id.iv_play);
            iv_play.setVisibility(View.VISIBLE);

            getThumbUrl(commentInfo.comment_video, civ_pic);
            holder.ll_multimedia_item.addView(flPictureSelector);
        }

        // 图片：多张
        if (!TextUtils.isEmpty(commentInfo.comment_pics)) {
            // Each non-empty comma-separated path gets its own tile, so "a.jpg,,b.jpg" makes two;
            // tapping opens a single-image preview, and the image is loaded through
            // GlideUtils.loadImageOss.
            for (final String path : commentInfo.comment_pics.split(",")) {
                if (TextUtils.isEmpty(path)) continue;

                FrameLayout flPictureSelector = (FrameLayout) LayoutInflater.from(getActivity())
                        .inflate(R.layout.layout_pictureselector_item, null);
                LinearLayout.LayoutParams childLayout = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
                flPictureSelector.setLayoutParams(childLayout);
                int margins = DisplayUtil.dip2px(getActivity(), 10);
                childLayout.setMargins(margins, margins, margins, margins);

                CircleImageView civ_pic = (CircleImageView) flPictureSelector.findViewById(R.id.civ_pic);
                civ_pic.setRectAdius(20f);
                civ_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageUtils.SinglePreview(TcuBusTripOrderInfoActivity.this, path);
                    }
                });

                GlideUtils.loadImageOss(getActivity(), path, civ_pic);
                holder.ll_multimedia_item.addView(flPictureSelector);
            }
        }
    }

    /**
     * Posts a reply for the given order with only the id and text filled in; success calls
     * getOrderInfo, which rebuilds every card so the reply appears, and failure toasts the server
     * message.
     */
    private void httpComment(String order_id, String comment_content) {
        new TcuBusCarTask(this).createInterCityOrderComment(order_id, null,
                null, comment_content, null, null, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onStart(int requestId) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponse response, int requestId) {
                        getOrderInfo();
                    }

                    @Override
                    public void onFinish(int requestId) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException e, int requestId) {
                        showToast(e.getResult_msg());
                    }
                });
    }

    /**
     * 获取视频缩略图：腾讯云走 OssManager，阿里云 OSS 使用视频截帧获取首帧图片
     */
    private void getThumbUrl(String endpoint, CircleImageView circleImageView) {
        // Without an OSS configuration no thumbnail is requested and the tile keeps its default
        // image.
        if (MmApplication.mOssConfigResult == null) return;

        // When OssManager.isTencentProvider() is true the thumbnail is delegated to
        // OssManager.loadVideoThumb; otherwise the Alibaba OSS client fetches a frame directly.
        if (OssManager.isTencentProvider()) {
            OssManager.loadVideoThumb(endpoint, circleImageView);
        } else {
            OSS oss = (OSS) OssManager.getInstance().getOss();
            if (oss == null) return;

            // Derives the object key by removing the configured endpoint plus "/" and any query
            // string: "<endpoint>/dir/v.mp4?a=1" becomes "dir/v.mp4". A URL not built on that
            // endpoint keeps its prefix and yields a wrong key.
            String path = endpoint.replace(MmApplication.mOssConfigResult.endpoint + "/", "");
            int queryIndex = path.indexOf("?");
            String name = queryIndex >= 0 ? path.substring(0, queryIndex) : path;
            String bucket = MmApplication.mOssConfigResult.bucketName;
            final GetObjectRequest get = new GetObjectRequest(bucket, name);

            // This x-oss-process style asks OSS for a JPEG snapshot of the video at 1000 ms, sized
            // 500 by 500.
            String style = "video/snapshot,t_1000,f_jpg,w_500,h_500";
            get.setxOssProcess(style);

            oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                @Override
                public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                    // The callback runs off the UI thread, so the bytes are read and decoded here
                    // and only setImageBitmap is posted to the UI thread.
                    final byte[] bytes = readInputStream(result.getObjectContent());
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //展示图片
                            circleImageView.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // Failure is only logged, with the service error code appended when one
                    // exists.
                    CmLog.e("日志", "获取视频图片失败" + (serviceException != null ? serviceException.getErrorCode() : ""));
                }
            });
        }
    }

    /**
     * Reads a stream to its end in 1024-byte chunks and returns the bytes; a null stream yields an
     * empty array, and an IOException prints its trace and returns whatever was read before it.
     */
    private static byte[] readInputStream(InputStream inputStream) {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            if (inputStream != null) {
                while ((len = inputStream.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
            }
            bos.close();
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bos.toByteArray();
    }


    /**
     * Draws the status banner of one leg. It first resets every part an earlier bind may have
     * changed, because createPayCountDownTime's finish callback calls it again on the same holder,
     * then picks exactly one case by is_close and status.
     */
    private void bindLegBanner(LegCardHolder h, TripOrderInfoResult leg, String color) {
        // 重置所有动态区域
        h.ll_countdown_row.setVisibility(View.GONE);
        h.ll_status_row.setVisibility(View.VISIBLE);
        h.iv_status_check.setVisibility(View.GONE);
        h.iv_banner_icon.setVisibility(View.GONE);
        h.iv_check_code.setVisibility(View.GONE);
        h.tv_banner_tips.setVisibility(View.VISIBLE);
        h.tv_open_invoice_tips.setVisibility(View.GONE);
        h.tv_insurance_invoice_tips.setVisibility(View.GONE);
        // 已关闭
        if ("1".equals(leg.is_close) && !"5".equals(leg.status)) {
            // A closed leg shows "已关闭" with the customer service phone and returns before any
            // status case; status "5" is excluded and still shows as completed.
            h.tv_status.setText("已关闭");
            h.tv_banner_tips.setText("如需了解详情，请联系客服" + SystemConfigManager.getInstance().getCustomerServicePhone());
            h.iv_banner_icon.setImageResource(R.mipmap.icon_invoice_shbtz);
            h.iv_banner_icon.setVisibility(View.VISIBLE);
            return;
        }
        if ("1".equals(leg.status)) {
            // Status "1" is unpaid: an expired leg gets the cancel banner, otherwise the countdown
            // row replaces the status row and a timer is started.
            if (isLegPayTimeout(leg)) {
                showCancelBanner(h, "支付已超时，订单已取消");
            } else {
                h.ll_countdown_row.setVisibility(View.VISIBLE);
                h.ll_status_row.setVisibility(View.GONE);
                h.tv_banner_tips.setText("超时未支付，订单会自动取消");
                h.iv_banner_icon.setImageResource(R.mipmap.icon_tcubus_order_info_pay_countdown);
                h.iv_banner_icon.setVisibility(View.VISIBLE);
                createPayCountDownTime(h, leg);
            }
        } else if ("6".equals(leg.status)) {
            // Status "6" shows as cancelled, with refund wording when pay_status is 2 and timeout
            // wording otherwise.
            if (leg.pay_status == 2) {
                showCancelBanner(h, "发起退票，订单已取消");
            } else {
                showCancelBanner(h, "支付已超时，订单已取消");
            }
        } else if ("2".equals(leg.status)) {
            // Status "2" attaches its own check-code listener here, because the shared listener at
            // the end is only reached in the final else branch.
            h.tv_status.setText("出票成功");
            h.iv_status_check.setVisibility(View.VISIBLE);
            h.tv_banner_tips.setText("未到发车时间，请根据发车时间做好出行准备");
            h.tv_banner_tips.setTextColor(Color.parseColor("#FF5250"));
            h.iv_check_code.setVisibility(View.VISIBLE);
            h.iv_check_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toCheckCodePage(leg);
                }
            });
        } else if ("11".equals(leg.status)) {
            h.tv_status.setText("出票中");
            h.tv_banner_tips.setText("请耐心等待，10分钟内未出票或出票失败我们将为您自动退款");
            h.iv_banner_icon.setImageResource(R.mipmap.icon_open_invoice_status_ing);
            h.iv_banner_icon.setVisibility(View.VISIBLE);
        } else if ("12".equals(leg.status)) {
            h.tv_status.setText("出票失败");
            h.tv_banner_tips.setText("抱歉，订单出票失败，我们将尽快退款给您！");
            h.iv_banner_icon.setImageResource(R.mipmap.icon_invoice_yqgb);
            h.iv_banner_icon.setVisibility(View.VISIBLE);
        } else {
            // Statuses "3" to "5", "7" to "9" and any others land here; notBoardingNum counts
            // passengers with riding_status "2", and when that covers every passenger the status
            // reads "未上车".
            int notBoardingNum = getNotBoardingNum(leg);
            if ("3".equals(leg.status)) {
                h.tv_status.setText(isAllNotBoarding(leg) ? "未上车" : getNotNull(leg.status_show));
                // Example: three passengers with one at riding_status "2" give the tip "车辆已离站，订单中有
                // 1 位乘客未上车。".
                if (notBoardingNum > 0) {
                    h.tv_banner_tips.setText("车辆已离站，订单中有 " + notBoardingNum + " 位乘客未上车。");
                } else {
                    h.tv_banner_tips.setText("班次即将发车，请及时前往预定站点，做好乘车准备。");
                }
                h.iv_check_code.setVisibility(View.VISIBLE);
            } else if ("4".equals(leg.status)) {
                h.tv_status.setText(isAllNotBoarding(leg) ? "未上车" : "行程中");
                if (notBoardingNum > 0) {
                    h.tv_banner_tips.setText("车辆已离站，订单中有 " + notBoardingNum + " 位乘客未上车。");
                } else {
                    h.tv_banner_tips.setText("车辆行驶中，请系好安全带！下车时请携带好随身物品！");
                    h.tv_banner_tips.setTextColor(Color.parseColor("#FF5250"));
                }
                // In status "4" the check code stays available only while a valid passenger is not
                // yet checked; status "3" always shows it.
                if (!isCheckComplete(leg)) {
                    h.iv_check_code.setVisibility(View.VISIBLE);
                }
            } else if ("5".equals(leg.status)) {
                h.tv_status.setText(getNotNull(leg.status_show));
                h.tv_banner_tips.setText("感谢您乘坐，我们将竭诚为您服务！");
                h.iv_banner_icon.setImageResource(R.mipmap.icon_tcubus_order_status_completed);
                h.iv_banner_icon.setVisibility(View.VISIBLE);
                // Completed legs add an invoice note chosen by is_electronic_invoice, plus a
                // second note when is_buy_insurance is 1.
                if ("1".equals(leg.is_electronic_invoice)) {
                    h.tv_open_invoice_tips.setText("本线路提供电子发票，可到个人中心/发票中心申请");
                } else {
                    h.tv_open_invoice_tips.setText("本线路暂不支持电子发票，请向驾驶员索取纸质发票！");
                }
                h.tv_open_invoice_tips.setVisibility(View.VISIBLE);
                if (leg.is_buy_insurance == 1) {
                    h.tv_insurance_invoice_tips.setText("平安保险开票请致电全国服务热线95511");
                    h.tv_insurance_invoice_tips.setVisibility(View.VISIBLE);
                }

            } else if ("7".equals(leg.status)) {
                h.tv_status.setText(getNotNull(leg.status_show));
                h.tv_banner_tips.setText("您已发起退款，我们将尽快为您处理！");
                h.iv_banner_icon.setImageResource(R.mipmap.icon_tcubus_order_status_dtk);
                h.iv_banner_icon.setVisibility(View.VISIBLE);
            } else if ("8".equals(leg.status)) {
                h.tv_status.setText(getNotNull(leg.status_show));
                h.tv_banner_tips.setText("您的订单已退款成功，请在原支付账户查看！");
                h.iv_banner_icon.setImageResource(R.mipmap.icon_tcubus_order_status_completed);
                h.iv_banner_icon.setVisibility(View.VISIBLE);
            } else if ("9".equals(leg.status)) {
                h.tv_status.setText(getNotNull(leg.status_show));
                h.tv_banner_tips.setText("退款失败，请联系客服咨询具体原因！");
                h.iv_banner_icon.setImageResource(R.mipmap.icon_invoice_shbtz);
                h.iv_banner_icon.setVisibility(View.VISIBLE);
            } else {
                // Any other status shows the server's status_show text with no tip.
                h.tv_status.setText(getNotNull(leg.status_show));
                h.tv_banner_tips.setVisibility(View.GONE);
            }
            // The check-code listener is attached only when a case above made the icon visible.
            if (h.iv_check_code.getVisibility() == View.VISIBLE) {
                h.iv_check_code.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toCheckCodePage(leg);
                    }
                });
            }
        }
    }

    /**
     * Counts passengers whose riding_status is "2"; a null list gives 0.
     */
    private int getNotBoardingNum(TripOrderInfoResult leg) {
        int num = 0;
        if (leg.passenger_list != null) {
            for (TripOrderInfoResult.PassengerInfo pi : leg.passenger_list) {
                if ("2".equals(pi.riding_status)) {
                    num++;
                }
            }
        }
        return num;
    }

    private boolean isAllNotBoarding(TripOrderInfoResult leg) {
        // True only for a non-empty list where every passenger has riding_status "2": 2 of 2 gives
        // true, 1 of 2 or an empty list gives false.
        return leg.passenger_list != null && !leg.passenger_list.isEmpty() && getNotBoardingNum(leg) == leg.passenger_list.size();
    }

    /**
     * 是否存在 check_status 为 1 且 order_detail_status 为 1 的乘客
     */
    private boolean hasUncheckedPassenger(TripOrderInfoResult leg) {
        // A null or empty list returns false, which keeps the car status hidden.
        if (leg.passenger_list == null || leg.passenger_list.isEmpty()) {
            return false;
        }
        for (TripOrderInfoResult.PassengerInfo pi : leg.passenger_list) {
            if (("1".equals(pi.check_status)) && "1".equals(pi.order_detail_status)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检票是否完成
     */
    private boolean isCheckComplete(TripOrderInfoResult leg) {
        // Returns false as soon as a passenger with order_detail_status "1" has a check_status
        // other than "2"; passengers in other order states are ignored, and a null or empty list
        // counts as complete.
        if (leg.passenger_list == null || leg.passenger_list.isEmpty()) {
            return true;
        }
        for (TripOrderInfoResult.PassengerInfo pi : leg.passenger_list) {
            if (!"2".equals(pi.check_status) && "1".equals(pi.order_detail_status)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shared cancelled look: "已取消", the given tip and the cancel icon. Callers leaving the
     * countdown state must restore the status row themselves.
     */
    private void showCancelBanner(LegCardHolder h, String tips) {
        h.tv_status.setText("已取消");
        h.tv_banner_tips.setText(tips);
        h.iv_banner_icon.setImageResource(R.mipmap.icon_tcubus_order_info_cancel);
        h.iv_banner_icon.setVisibility(View.VISIBLE);
    }

    private void toCheckCodePage(TripOrderInfoResult leg) {
        // The check-code page receives the leg's order_id without the mOrderId fallback used by
        // the other leg actions.
        Intent intent = new Intent(getActivity(), CheckCodeInfoActivity.class);
        intent.putExtra("order_id", leg.order_id);
        startActivityWithAnim(intent, false);
    }

    // ===================== 改签 & 倒计时 =====================

    private void showRebookConfirmDialog(TripOrderInfoResult leg) {
        // Copies the fields EndorseConfirmDialog reads into an InterCityCarOrdersInfoResult, using
        // a second instance of the same type as its address; without address_info nothing happens.
        if (leg.address_info == null) return;
        InterCityCarOrdersInfoResult orderInfoResult = new InterCityCarOrdersInfoResult();
        InterCityCarOrdersInfoResult addressInfo = new InterCityCarOrdersInfoResult();
        addressInfo.start_area_name = leg.address_info.start_area_name;
        addressInfo.arrive_area_name = leg.address_info.arrive_area_name;
        addressInfo.get_on_address = leg.address_info.get_on_address;
        addressInfo.get_down_address = leg.address_info.get_down_address;
        orderInfoResult.address_info = addressInfo;
        orderInfoResult.send_date = leg.send_date;
        orderInfoResult.send_time = leg.send_time;
        orderInfoResult.send_time_suffix = leg.send_time_suffix;
        orderInfoResult.adult_num = leg.adult_num;
        orderInfoResult.children_num = leg.children_num;
        orderInfoResult.baby_num = leg.baby_num;
        orderInfoResult.can_rebook_num = Utils.toInt(leg.can_rebook_num);

        EndorseConfirmDialog confirmDialog = new EndorseConfirmDialog(getActivity(), orderInfoResult);
        confirmDialog.show();
        // The action is set after show(); it is read only when the user confirms, so this order of
        // calls works.
        confirmDialog.setConfirmDialogAction(new EndorseConfirmDialog.EndorseConfirmDialogAction() {
            @Override
            public void callback() {
                toRebook(leg);
            }
        });
    }

    /**
     * Opens the class list in rebook mode for this leg with the same start and end areas,
     * line_sub_id, remark, trip type and round_type, passing the leg's order_id as
     * rebook_order_id. Without address_info nothing happens.
     */
    private void toRebook(TripOrderInfoResult leg) {
        if (leg.address_info == null) return;
        SelectCityResult mCurStartArea = new SelectCityResult();
        mCurStartArea.id = leg.address_info.start_area_id;
        mCurStartArea.name = leg.address_info.start_area_name;
        SelectCityResult mCurEndArea = new SelectCityResult();
        mCurEndArea.id = leg.address_info.arrive_area_id;
        mCurEndArea.name = leg.address_info.arrive_area_name;
        String currentDate = DateSynchronizationManager.getCurrentDate();
        String sendDate = leg.send_date;
        // The preselected date is the leg's send_date unless it is empty or not after today, in
        // which case today is used; the check is a plain string compare, which orders dates
        // correctly only when both share a zero-padded yyyy-MM-dd format.
        if (TextUtils.isEmpty(sendDate) || (sendDate.compareTo(currentDate) <= 0)) sendDate = currentDate;
        // The selectable range runs from today to two months later, as computed by modifyMaxDate.
        String maxDate = modifyMaxDate(currentDate);

        Intent intent = new Intent(getActivity(), TcuBusClassesListActivity.class);
        intent.putExtra("start.data.key", mCurStartArea);
        intent.putExtra("end.data.key", mCurEndArea);
        intent.putExtra("date.data.key", sendDate);
        intent.putExtra("date.min.key", currentDate);
        intent.putExtra("date.max.key", maxDate);
        intent.putExtra("line_sub_id", leg.line_sub_id);
        intent.putExtra("rebook_order_id", leg.order_id);
        intent.putExtra("mRemark", leg.remark);
        intent.putExtra("trip_type", mTripType);
        intent.putExtra("round_type", leg.round_type);
        // Rebooking a return leg also passes the go leg's classes_id, and its send_time when the
        // go leg's classes_type is "2".
        if (leg.round_type == 2) {
            TripOrderInfoResult goLeg = getLegByRoundType(1);
            if (goLeg != null) {
                intent.putExtra("first_class_id", goLeg.classes_id);
                if (String.valueOf(2).equals(goLeg.classes_type)) {
                    intent.putExtra("first_class_send_time", goLeg.send_time);
                }
            }
        }
        startActivityWithAnim(intent, false);
    }

    /**
     * 单段支付倒计时
     */
    private void createPayCountDownTime(LegCardHolder h, TripOrderInfoResult leg) {
        // CommonUtils builds the timer from pay_over_time; a null result means no timer could be
        // made, and the leg is then treated as timed out.
        CountDownTimer timer = CommonUtils.createPayCountDownTime(leg.pay_over_time, new CommonUtils.CountDownTimerCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Formats the remaining milliseconds as mm:ss in UTC so the value reads as a
                // duration, not a local clock time: 125000 ms gives "02" and "05". Minutes above
                // 59 wrap because the hour part is dropped.
                SimpleDateFormat format = new SimpleDateFormat("mm:ss");
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                String[] splitTime = format.format(new Date(millisUntilFinished)).split(":");
                h.tv_count_min.setText(splitTime[0]);
                h.tv_count_sec.setText(splitTime[1]);
            }

            @Override
            public void onFinish() {
                // On finish the leg's round_type is recorded as timed out, so rebinding the banner
                // takes the cancel branch and refreshBottomBar drops the pay buttons unless
                // another leg is still payable.
                h.tv_count_min.setText("00");
                h.tv_count_sec.setText("00");
                mTimeoutLegs.add(leg.round_type);
                bindLegBanner(h, leg, COLOR_BLUE);
                refreshBottomBar();
            }
        });
        if (timer != null) {
            mCountDownTimers.add(timer);
        } else {
            // 未能创建倒计时 → 按超时处理
            mTimeoutLegs.add(leg.round_type);
            // bindLegBanner has already switched to the countdown row, so it is switched back
            // before the cancel banner is drawn.
            h.ll_countdown_row.setVisibility(View.GONE);
            h.ll_status_row.setVisibility(View.VISIBLE);
            showCancelBanner(h, "支付已超时，订单已取消");
        }
    }

    /**
     * Cancels every stored timer and empties the list; a second call finds nothing left to cancel.
     */
    private void cancelAllCountDownTimers() {
        for (CountDownTimer timer : mCountDownTimers) {
            if (timer != null) timer.cancel();
        }
        mCountDownTimers.clear();
    }

    /**
     * 判定单段是否超时（倒计时结束 / pay_over_time 为空 / pay_over_time 已过）
     */
    private boolean isLegPayTimeout(TripOrderInfoResult leg) {
        // The local set is checked first so a finished countdown wins even when the server data
        // still looks payable; otherwise the network time from DateUtils is compared with
        // pay_over_time.
        if (mTimeoutLegs.contains(leg.round_type)) return true;
        if (TextUtils.isEmpty(leg.pay_over_time)) return true;
        return CommonUtils.isPayOverTime(DateUtils.getNetWorkDate().getTime(), leg.pay_over_time);
    }

    /**
     * A leg counts as cancelled when is_close is "1" (unlike the banner, even for status "5"),
     * when status is "6", or when status "1" has timed out.
     */
    private boolean isLegCancelled(TripOrderInfoResult leg) {
        if ("1".equals(leg.is_close)) return true;
        if ("6".equals(leg.status)) return true;
        if ("1".equals(leg.status) && isLegPayTimeout(leg)) return true;
        return false;
    }

    // ===================== 底部栏 =====================
    private void refreshBottomBar() {
        // Everything is hidden first, then at most one of three layouts is shown in priority
        // order; when none applies the bar stays hidden.
        ll_bottom_layout.setVisibility(View.GONE);
        ll_more.setVisibility(View.GONE);
        btn_single.setVisibility(View.GONE);

        if (mLegList.isEmpty()) return;
        boolean hasPayable = false;
        boolean allCancelled = true;
        boolean hasStatusAction = false;
        // Per leg: payable means status "1", not closed and not timed out; allCancelled needs
        // every leg to pass isLegCancelled; a status action comes from a closed leg, status "12",
        // "7", "8" or "9", or status "6" with pay_status 2.
        for (TripOrderInfoResult leg : mLegList) {
            boolean isClosed = "1".equals(leg.is_close) && !"5".equals(leg.status);
            if ("1".equals(leg.status) && !isClosed && !isLegPayTimeout(leg)) hasPayable = true;
            if (!isLegCancelled(leg)) allCancelled = false;
            if (isClosed || "12".equals(leg.status) || "7".equals(leg.status) || "8".equals(leg.status)
                    || "9".equals(leg.status) || ("6".equals(leg.status) && leg.pay_status == 2)) {
                hasStatusAction = true;
            }
        }

        // Example: a go leg still inside its pay window and a return leg in status "12" show
        // cancel and pay, because payable is checked first.
        if (hasPayable) {
            // 1) 待支付
            ll_bottom_layout.setVisibility(View.VISIBLE);
            ll_more.setVisibility(View.VISIBLE);
            // The cancel button follows the first leg's is_cancel_btn_show; only "0" hides it.
            String cancelBtnShow = mLegList.get(0).is_cancel_btn_show;
            btn_cancel.setVisibility("0".equals(cancelBtnShow) ? View.GONE : View.VISIBLE);
        } else if (allCancelled && mTripType == 2) {
            // 2) 往返行程均已取消 → 重新下单
            ll_bottom_layout.setVisibility(View.VISIBLE);
            btn_single.setVisibility(View.VISIBLE);
            btn_single.setText("重新下单");
            mBottomSingleType = SINGLE_TYPE_REORDER;
        } else if (hasStatusAction) {
            // 3) 已关闭/退款相关/出票失败 → 联系客服
            ll_bottom_layout.setVisibility(View.VISIBLE);
            btn_single.setVisibility(View.VISIBLE);
            btn_single.setText("联系客服");
            mBottomSingleType = SINGLE_TYPE_CONTACT;
        }
    }

    // ===================== 点击事件 =====================

    public void onClick(View v) {
        // Dispatches the three bottom buttons by view id.
        int i = v.getId();
        if (i == R.id.btn_cancel) {
            // Cancelling asks for confirmation first; only the dialog's submit button sends
            // cancelOrderRequest.
            DelBtnDialog dialog = new DelBtnDialog(getActivity());
            dialog.setSubmitListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrderRequest();
                }
            });
            dialog.setContent("确认要取消该订单么？");
            dialog.setBtnText("暂不取消", "确认取消");
            dialog.show();
        } else if (i == R.id.btn_pay) {
            // Payment always covers mOrderId with the current mTripType, not a single leg.
            startActivityWithAnim(TcuBusTripPayActivity.jump2Me(getActivity(), mOrderId, mTripType), false);
        } else if (i == R.id.btn_single) {
            if (mBottomSingleType == SINGLE_TYPE_REORDER) {
                reOrder();
            } else if (mBottomSingleType == SINGLE_TYPE_CONTACT) {
                // A null customer service phone makes the contact button do nothing.
                String phoneNumber = SystemConfigManager.getInstance().getCustomerServicePhone();
                if (phoneNumber == null) return;
                startPhoneActivity(phoneNumber);
            }
        }
    }

    /**
     * Cancels the whole order; success reloads it so the banners and bottom bar reflect the new
     * status, and failure toasts the server message.
     */
    private void cancelOrderRequest() {
        new TcuBusCarTask(TcuBusTripOrderInfoActivity.class.getSimpleName())
                .interCityOrderCancel(mOrderId, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onStart(int requestId) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponse response, int requestId) {
                        getOrderInfo();
                    }

                    @Override
                    public void onFinish(int requestId) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException e, int requestId) {
                        showToast(e.getResult_msg());
                    }
                });
    }

    /**
     * 重新下单：用去程数据填充 RoundTripBookingHolder 后进入往返班次选择页
     */
    private void reOrder() {
        // Reordering applies only to trip type 2 and needs a go leg (round_type 1) with
        // address_info and a start_area_id; otherwise it returns without feedback.
        if (mTripType != 2) return;
        TripOrderInfoResult goLeg = getLegByRoundType(1);
        if (goLeg == null || goLeg.address_info == null)
            return;
        if (goLeg.address_info.start_area_id == null)
            return;

        // The shared RoundTripBookingHolder is reset before being filled so no earlier booking
        // state carries over; the go date and minimum date are today and the maximum is two months
        // later.
        RoundTripBookingHolder.reset();
        RoundTripBookingHolder holder = RoundTripBookingHolder.getInstance();
        holder.tripType = mTripType;
        SelectCityResult startArea = new SelectCityResult();
        startArea.id = goLeg.address_info.start_area_id;
        startArea.name = goLeg.address_info.start_area_name;
        holder.startArea = startArea;
        SelectCityResult endArea = new SelectCityResult();
        endArea.id = goLeg.address_info.arrive_area_id;
        endArea.name = goLeg.address_info.arrive_area_name;
        holder.endArea = endArea;
        String currentDate = DateSynchronizationManager.getCurrentDate();
        holder.goDate = currentDate;
        holder.minDate = currentDate;
        holder.maxDate = modifyMaxDate(currentDate);

        Intent intent = new Intent(getActivity(), TcuBusRoundClassesListActivity.class);
        intent.putExtra("start.data.key", startArea);
        intent.putExtra("end.data.key", endArea);
        intent.putExtra("date.data.key", holder.goDate);
        intent.putExtra("date.min.key", holder.minDate);
        intent.putExtra("date.max.key", holder.maxDate);
        intent.putExtra("round.type.key", 1);
        startActivityWithAnim(intent, false);
        // This activity finishes right after starting the round-trip class list, so going back
        // from there does not return to this order.
        finishWithAnim();
    }

    /**
     * Returns the first leg with the given round_type, or null when none matches.
     */
    private TripOrderInfoResult getLegByRoundType(int roundType) {
        for (TripOrderInfoResult leg : mLegList) {
            if (leg.round_type == roundType) return leg;
        }
        return null;
    }

    // ===================== 乘车人 =====================

    private void buildPassengers(LegCardHolder h, TripOrderInfoResult leg) {
        // Rebuilds the passenger rows from scratch; with no passengers the container is left
        // empty.
        h.ll_passengers.removeAllViews();
        if (leg.passenger_list == null || leg.passenger_list.isEmpty()) return;
        for (int j = 0; j < leg.passenger_list.size(); j++) {
            final TripOrderInfoResult.PassengerInfo passengerInfo = leg.passenger_list.get(j);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.include_order_detail_passenger_item, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_name.setText(getNotNull(passengerInfo.name));

            TextView tv_audlt_type = (TextView) view.findViewById(R.id.tv_audlt_type);
            // Type "1" is labelled adult and "0" child; any other type hides the label.
            if ("1".equals(passengerInfo.type)) {
                tv_audlt_type.setText("成人");
                tv_audlt_type.setVisibility(View.VISIBLE);
            } else if ("0".equals(passengerInfo.type)) {
                tv_audlt_type.setText("儿童");
                tv_audlt_type.setVisibility(View.VISIBLE);
            } else {
                tv_audlt_type.setVisibility(View.GONE);
            }

            // 携带婴儿标识
            TextView tv_baby_ck = (TextView) view.findViewById(R.id.tv_baby_ck);
            tv_baby_ck.setVisibility("1".equals(passengerInfo.is_carry_baby) ? View.VISIBLE : View.GONE);

            TextView tv_item_seat_no = (TextView) view.findViewById(R.id.tv_item_seat_no);
            if (!TextUtils.isEmpty(passengerInfo.seat_no)) {
                tv_item_seat_no.setText(passengerInfo.seat_no + "号座");
                tv_item_seat_no.setVisibility(View.VISIBLE);
                // Tapping a seat number shows the leg's seat map marking every passenger's seat in
                // the leg, not only this one: seats "3", empty and "5" give "3,5". Nothing opens
                // without seat_info or when no passenger has a seat.
                tv_item_seat_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (leg.seat_info == null) return;
                        String selectSeatNo = "";
                        for (TripOrderInfoResult.PassengerInfo item : leg.passenger_list) {
                            if (TextUtils.isEmpty(item.seat_no)) continue;
                            if (TextUtils.isEmpty(selectSeatNo)) selectSeatNo = item.seat_no;
                            else selectSeatNo += "," + item.seat_no;
                        }
                        if (TextUtils.isEmpty(selectSeatNo)) return;
                        new CarSeatSelectedDialog(getActivity(), leg.seat_info, selectSeatNo).show();
                    }
                });
            } else {
                tv_item_seat_no.setVisibility(View.GONE);
            }

            TextView tv_idcard = (TextView) view.findViewById(R.id.tv_idcard);
            if (!TextUtils.isEmpty(passengerInfo.id_card)) {
                // The id number is masked by StringUtils.encryptionID with "*" and prefixed by
                // id_type_show; the whole id row is hidden when there is no id.
                tv_idcard.setText(getNotNull(passengerInfo.id_type_show) + "：" + StringUtils.encryptionID("*", passengerInfo.id_card));
                tv_idcard.setVisibility(View.VISIBLE);
            } else {
                tv_idcard.setVisibility(View.GONE);
            }

            // 隐藏保险提示
            TextView tv_insurance_msg = (TextView) view.findViewById(R.id.tv_insurance_msg);
            tv_insurance_msg.setVisibility(View.GONE);

            if (tv_idcard.getVisibility() == View.GONE) {
                view.findViewById(R.id.ll_idcard).setVisibility(View.GONE);
            }

            TextView tv_refund = (TextView) view.findViewById(R.id.tv_refund);
            // A passenger whose order_detail_status is not "1" is greyed out and gets a link to
            // RefundDetailActivity with that passenger's refund fields and the leg's
            // refund_protocol.
            if ("1".equals(passengerInfo.order_detail_status)) {
                tv_refund.setVisibility(View.GONE);
            } else {
                tv_name.setTextColor(Color.parseColor("#C5C8CB"));
                tv_idcard.setTextColor(Color.parseColor("#C5C8CB"));
                tv_refund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderPassengerResult result = new OrderPassengerResult();
                        result.name = passengerInfo.name;
                        result.ticket_price = passengerInfo.ticket_price;
                        result.service_amount = passengerInfo.service_amount;
                        result.refund_amount = passengerInfo.refund_amount;
                        result.refund_datetime = passengerInfo.refund_datetime;
                        result.refund_cause = passengerInfo.refund_cause;
                        result.refund_explain = passengerInfo.refund_explain;
                        result.refund_insurance_amount = passengerInfo.refund_insurance_amount;
                        result.order_detail_status = Utils.toInt(passengerInfo.order_detail_status);

                        Intent intent = new Intent(getActivity(), RefundDetailActivity.class);
                        intent.putExtra("refund_info", result);
                        intent.putExtra("refund_protocol", leg.refund_protocol);
                        startActivityWithAnim(intent, false);
                    }
                });
                tv_refund.setVisibility(View.VISIBLE);
            }

            // The divider under the last passenger is INVISIBLE rather than GONE, so it keeps its
            // space but is not drawn.
            view.findViewById(R.id.view_style).setVisibility(j == leg.passenger_list.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            h.ll_passengers.addView(view);
        }
    }

    // ===================== Drawable 工厂 =====================

    private GradientDrawable createCardDrawable(String strokeColor) {
        // White card background with a 1 dp stroke in the given colour and 10 dp corners.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setStroke(DisplayUtil.dip2px(getActivity(), 1), Color.parseColor(strokeColor));
        bg.setCornerRadius(DisplayUtil.dip2px(getActivity(), 10));
        return bg;
    }

    /**
     * Solid banner fill with square corners.
     */
    private GradientDrawable createBannerDrawable(String bgColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(bgColor));
        return shape;
    }

    /**
     * Countdown digit box: the fill is the given #RRGGBB with alpha 1A put in front, so "#3FBB74"
     * becomes "#1A3FBB74"; the stroke width of 1 is in raw pixels while the corner radius is 3 dp.
     */
    private GradientDrawable createCountdownDrawable(String color) {
        GradientDrawable bg = new GradientDrawable();
        // 约 10% 不透明度背景 + 同色描边
        bg.setColor(Color.parseColor("#1A" + color.substring(1)));
        bg.setStroke(1, Color.parseColor(color));
        bg.setCornerRadius(DisplayUtil.dip2px(getActivity(), 3));
        return bg;
    }

    // ===================== 工具 =====================

    private String modifyMaxDate(String currentDate) {
        // Adds two calendar months to a yyyy-MM-dd date; Calendar clamps the day when the target
        // month is shorter, so the 31st moves to the 30th of a 30-day month. An unparsable input
        // is returned unchanged.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(currentDate));
            calendar.add(Calendar.MONTH, 2);
            return sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return currentDate;
        }
    }

    /**
     * Maps null to an empty string so concatenated text never shows "null".
     */
    private String getNotNull(String str) {
        return str != null ? str : "";
    }

    /**
     * 适配状态栏颜色
     */
    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    // ===================== ViewHolder =====================

    static class LegCardHolder {
        // 头部
        View ll_leg_card;
        /**
         * Views of one leg card, found once in the constructor, plus that card's own expand state
         * and animator; buildLegCards makes a new holder for every card on every rebuild.
         */
        TextView tv_tag;
        TextView tv_route;
        LinearLayout ll_order_detail_toggle;
        ImageView iv_order_detail_arrow;
        LinearLayout ll_detail_wrapper;
        /**
         * Whether the status "5" detail section is open; reset to false in bindDetailToggle.
         */
        boolean detailExpanded;
        /**
         * Running height animation of the detail section, kept so the next toggle can cancel it.
         */
        ValueAnimator detailAnimator;
        // 状态带
        LinearLayout ll_banner;
        LinearLayout ll_countdown_row;
        TextView tv_count_min;
        TextView tv_count_sec;
        LinearLayout ll_status_row;
        TextView tv_status;
        ImageView iv_status_check;
        TextView tv_banner_tips;
        TextView tv_open_invoice_tips;
        TextView tv_insurance_invoice_tips;
        ImageView iv_banner_icon;
        ImageView iv_check_code;
        // 规则条
        View line_refund_rule;
        LinearLayout ll_refund_rule;
        TextView tv_latest_refund_rule;
        ImageView iv_can_rebook_icon;
        TextView tv_can_rebook;
        TextView tv_refund_rule;
        // 司机信息区
        LinearLayout ll_driver_info;
        View line_before_driver;
        TextView tv_plate_num;
        TextView tv_car_status;
        LinearLayout ll_driver_site;
        TextView tv_current_site_name;
        TextView tv_next_site_name;
        View line_driver_info;
        // 服务按钮行
        LinearLayout ll_action_row;
        View line_action_row;
        LinearLayout ll_yjbj;
        LinearLayout ll_xlsk;
        ImageView iv_xlsk_icon;
        TextView tv_xlsk_txt;
        LinearLayout ll_td;
        ImageView iv_td_icon;
        TextView tv_td_txt;
        LinearLayout ll_gq;
        ImageView iv_gq_icon;
        TextView tv_gq_txt;
        LinearLayout ll_ghzw;
        // 信息区
        TextView tv_get_on;
        ImageView iv_nav;
        TextView tv_get_down;
        TextView tv_send_time;
        LinearLayout ll_passengers;
        TextView tv_contacts;
        TextView tv_contacts_phone;
        TextView tv_remark;
        LinearLayout ll_remark;
        // 价格
        LinearLayout ll_price_detail;
        TextView tv_adult_price;
        LinearLayout ll_child_price_item;
        TextView tv_children_price;
        LinearLayout ll_lj_activity_item;
        TextView tv_lj_activity_name;
        TextView tv_lj_activity_amount;
        LinearLayout ll_mj_activity_item;
        TextView tv_mj_activity_name;
        TextView tv_mj_activity_amount;
        LinearLayout ll_coupon_item;
        TextView tv_coupon_deduction_amount;
        LinearLayout ll_amount_row;
        TextView tv_amount_label;
        TextView tv_amount;
        ImageView iv_amount_arrow;
        // 退款金额
        LinearLayout ll_refund_amount_row;
        TextView tv_refund_amount;
        ImageView iv_refund_arrow;
        LinearLayout ll_refund_detail;
        TextView tv_actual_amount;
        LinearLayout ll_service_price;
        TextView tv_service_price;
        // 服务提供方
        View line_supplier;
        LinearLayout ll_supplier_info;
        TextView tv_supplier_name;
        TextView tv_vehicle_company;
        // 评价
        LinearLayout ll_evaluate_layout;
        LinearLayout ll_no_evaluate;
        TextView tv_evaluate;
        LinearLayout ll_evaluate_info;
        TextView tv_comment_prompt;
        TagLayout tagLayout;
        TextView tv_commentcontent;
        LinearLayout ll_multimedia_item;
        LinearLayout ll_list_layout;
        TextView tv_recover;
        //评价星级
        private ImageView[] evaluateStars = new ImageView[5];

        /**
         * Looks up every view by id in the inflated card; both card layouts must define all of
         * these ids, because the bind methods use the fields without null checks.
         */
        LegCardHolder(View view) {
            ll_leg_card = view.findViewById(R.id.ll_leg_card);
            tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            tv_route = (TextView) view.findViewById(R.id.tv_route);
            ll_order_detail_toggle = (LinearLayout) view.findViewById(R.id.ll_order_detail_toggle);
            iv_order_detail_arrow = (ImageView) view.findViewById(R.id.iv_order_detail_arrow);
            ll_detail_wrapper = (LinearLayout) view.findViewById(R.id.ll_detail_wrapper);
            ll_banner = (LinearLayout) view.findViewById(R.id.ll_banner);
            ll_countdown_row = (LinearLayout) view.findViewById(R.id.ll_countdown_row);
            tv_count_min = (TextView) view.findViewById(R.id.tv_count_min);
            tv_count_sec = (TextView) view.findViewById(R.id.tv_count_sec);
            ll_status_row = (LinearLayout) view.findViewById(R.id.ll_status_row);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            iv_status_check = (ImageView) view.findViewById(R.id.iv_status_check);
            tv_banner_tips = (TextView) view.findViewById(R.id.tv_banner_tips);
            tv_open_invoice_tips = (TextView) view.findViewById(R.id.tv_open_invoice_tips);
            tv_insurance_invoice_tips = (TextView) view.findViewById(R.id.tv_insurance_invoice_tips);
            iv_banner_icon = (ImageView) view.findViewById(R.id.iv_banner_icon);
            iv_check_code = (ImageView) view.findViewById(R.id.iv_check_code);
            line_refund_rule = view.findViewById(R.id.line_refund_rule);
            ll_refund_rule = (LinearLayout) view.findViewById(R.id.ll_refund_rule);
            tv_latest_refund_rule = (TextView) view.findViewById(R.id.tv_latest_refund_rule);
            iv_can_rebook_icon = (ImageView) view.findViewById(R.id.iv_can_rebook_icon);
            tv_can_rebook = (TextView) view.findViewById(R.id.tv_can_rebook);
            tv_refund_rule = (TextView) view.findViewById(R.id.tv_refund_rule);
            ll_driver_info = (LinearLayout) view.findViewById(R.id.ll_driver_info);
            line_before_driver = view.findViewById(R.id.line_before_driver);
            tv_plate_num = (TextView) view.findViewById(R.id.tv_plate_num);
            tv_car_status = (TextView) view.findViewById(R.id.tv_car_status);
            ll_driver_site = (LinearLayout) view.findViewById(R.id.ll_driver_site);
            tv_current_site_name = (TextView) view.findViewById(R.id.tv_current_site_name);
            tv_next_site_name = (TextView) view.findViewById(R.id.tv_next_site_name);
            line_driver_info = view.findViewById(R.id.line_driver_info);
            ll_action_row = (LinearLayout) view.findViewById(R.id.ll_action_row);
            line_action_row = view.findViewById(R.id.line_action_row);
            ll_yjbj = (LinearLayout) view.findViewById(R.id.ll_yjbj);
            ll_xlsk = (LinearLayout) view.findViewById(R.id.ll_xlsk);
            iv_xlsk_icon = (ImageView) view.findViewById(R.id.iv_xlsk_icon);
            tv_xlsk_txt = (TextView) view.findViewById(R.id.tv_xlsk_txt);
            ll_td = (LinearLayout) view.findViewById(R.id.ll_td);
            iv_td_icon = (ImageView) view.findViewById(R.id.iv_td_icon);
            tv_td_txt = (TextView) view.findViewById(R.id.tv_td_txt);
            ll_gq = (LinearLayout) view.findViewById(R.id.ll_gq);
            iv_gq_icon = (ImageView) view.findViewById(R.id.iv_gq_icon);
            tv_gq_txt = (TextView) view.findViewById(R.id.tv_gq_txt);
            ll_ghzw = (LinearLayout) view.findViewById(R.id.ll_ghzw);
            tv_get_on = (TextView) view.findViewById(R.id.tv_get_on);
            iv_nav = (ImageView) view.findViewById(R.id.iv_nav);
            tv_get_down = (TextView) view.findViewById(R.id.tv_get_down);
            tv_send_time = (TextView) view.findViewById(R.id.tv_send_time);
            ll_passengers = (LinearLayout) view.findViewById(R.id.ll_passengers);
            tv_contacts = (TextView) view.findViewById(R.id.tv_contacts);
            tv_contacts_phone = (TextView) view.findViewById(R.id.tv_contacts_phone);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark);
            ll_remark = (LinearLayout) view.findViewById(R.id.ll_remark);
            ll_price_detail = (LinearLayout) view.findViewById(R.id.ll_price_detail);
            tv_adult_price = (TextView) view.findViewById(R.id.tv_adult_price);
            ll_child_price_item = (LinearLayout) view.findViewById(R.id.ll_child_price_item);
            tv_children_price = (TextView) view.findViewById(R.id.tv_children_price);
            ll_lj_activity_item = (LinearLayout) view.findViewById(R.id.ll_lj_activity_item);
            tv_lj_activity_name = (TextView) view.findViewById(R.id.tv_lj_activity_name);
            tv_lj_activity_amount = (TextView) view.findViewById(R.id.tv_lj_activity_amount);
            ll_mj_activity_item = (LinearLayout) view.findViewById(R.id.ll_mj_activity_item);
            tv_mj_activity_name = (TextView) view.findViewById(R.id.tv_mj_activity_name);
            tv_mj_activity_amount = (TextView) view.findViewById(R.id.tv_mj_activity_amount);
            ll_coupon_item = (LinearLayout) view.findViewById(R.id.ll_coupon_item);
            tv_coupon_deduction_amount = (TextView) view.findViewById(R.id.tv_coupon_deduction_amount);
            ll_amount_row = (LinearLayout) view.findViewById(R.id.ll_amount_row);
            tv_amount_label = (TextView) view.findViewById(R.id.tv_amount_label);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            iv_amount_arrow = (ImageView) view.findViewById(R.id.iv_amount_arrow);
            ll_refund_amount_row = (LinearLayout) view.findViewById(R.id.ll_refund_amount_row);
            tv_refund_amount = (TextView) view.findViewById(R.id.tv_refund_amount);
            iv_refund_arrow = (ImageView) view.findViewById(R.id.iv_refund_arrow);
            ll_refund_detail = (LinearLayout) view.findViewById(R.id.ll_refund_detail);
            tv_actual_amount = (TextView) view.findViewById(R.id.tv_actual_amount);
            ll_service_price = (LinearLayout) view.findViewById(R.id.ll_service_price);
            tv_service_price = (TextView) view.findViewById(R.id.tv_service_price);
            line_supplier = view.findViewById(R.id.line_supplier);
            ll_supplier_info = (LinearLayout) view.findViewById(R.id.ll_supplier_info);
            tv_supplier_name = (TextView) view.findViewById(R.id.tv_supplier_name);
            tv_vehicle_company = (TextView) view.findViewById(R.id.tv_vehicle_company);
            ll_evaluate_layout = (LinearLayout) view.findViewById(R.id.ll_evaluate_layout);
            ll_no_evaluate = (LinearLayout) view.findViewById(R.id.ll_no_evaluate);
            tv_evaluate = (TextView) view.findViewById(R.id.tv_evaluate);
            ll_evaluate_info = (LinearLayout) view.findViewById(R.id.ll_evaluate_info);
            // Stars are stored in visual order so initEvaluate can light the first N.
            evaluateStars[0] = (ImageView) view.findViewById(R.id.iv_intercitycar_orders_comment_star1);
            evaluateStars[1] = (ImageView) view.findViewById(R.id.iv_intercitycar_orders_comment_star2);
            evaluateStars[2] = (ImageView) view.findViewById(R.id.iv_intercitycar_orders_comment_star3);
            evaluateStars[3] = (ImageView) view.findViewById(R.id.iv_intercitycar_orders_comment_star4);
            evaluateStars[4] = (ImageView) view.findViewById(R.id.iv_intercitycar_orders_comment_star5);
            tv_comment_prompt = (TextView) view.findViewById(R.id.tv_intercitycar_order_comment_prompt);
            tagLayout = (TagLayout) view.findViewById(R.id.tagLayout);
            tv_commentcontent = (TextView) view.findViewById(R.id.tv_commentcontent);
            ll_multimedia_item = (LinearLayout) view.findViewById(R.id.ll_multimedia_item);
            ll_list_layout = (LinearLayout) view.findViewById(R.id.ll_list_layout);
            tv_recover = (TextView) view.findViewById(R.id.tv_recover);
        }
    }
}
