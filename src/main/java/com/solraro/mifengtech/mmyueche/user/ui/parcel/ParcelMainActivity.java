/*
 * Runs the parcel order screen: the user picks sender and receiver addresses, a delivery line is
 * looked up for that pair, goods are described, a fee is quoted, and an order is created and paid.
 * Results from the address, goods and service-point screens arrive in onActivityResult, which
 * starts the line request (getLineInfo) or the fee request (httpFeeDetail). Their callbacks store
 * lineInfo or feeDetailResult and post codes 100 and 102 to mHandler, and handleMessage then
 * chooses the door-pickup panel, the service-point panel or both tabs. Service points are ordered
 * by driving distance through route-plan requests before the nearest is shown. submitOrder reads
 * all of this shared state; its success posts 103, which opens payment, and a paid order posts
 * WHAT_PAY_SUCCESS.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.core.utils.CmLog;
import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.ParcelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectPayMethodDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SmallExpressTimeSelectionFragment;
import com.solraro.mifengtech.mmyueche.user.ui.image.ImageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.model.FeeDetailResult;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.model.ServicePointResult;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.model.ServiceTypeResult;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;
import com.luck.picture.lib.utils.ToastUtils;
import com.tencent.navix.api.NavigatorZygote;
import com.tencent.navix.api.model.NavDriveRoute;
import com.tencent.navix.api.model.NavError;
import com.tencent.navix.api.model.NavRoutePlan;
import com.tencent.navix.api.model.NavRouteReqParam;
import com.tencent.navix.api.model.NavSearchPoint;
import com.tencent.navix.api.navigator.NavigatorDrive;
import com.tencent.navix.api.plan.DriveRoutePlanRequestCallback;
import com.tencent.navix.api.plan.RoutePlanRequester;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Asynchronous callbacks post numbered codes to the inherited mHandler, and handleMessage switches
 * on the same codes, so a new code must be added in both places.
 */
public class ParcelMainActivity extends DefaultActivity {
    /**
     * Message code for a paid order, kept apart from the codes 100 (line loaded), 102 (fee loaded)
     * and 103 (order created) that handleMessage also switches on.
     */
    private final int WHAT_PAY_SUCCESS = 200;

    private LinearLayout llSenderInfo;
    private LinearLayout llReceiverInfo;
    private LinearLayout llExpectTime;
    private LinearLayout llGoodsInfo;
    private LinearLayout llTabsLayout;
    private LinearLayout llServicePointContainer;
    private LinearLayout llPickupInfoContainer;
    private LinearLayout ll_bottom_container;
    /**
     * Service points the user has confirmed with the tick icons; null means not confirmed. When
     * currentPos is 1, submitOrder needs both, and their address_sn values go into the order.
     */
    ServicePointResult sendPointResult = null;
    ServicePointResult receivePointResult = null;

    private TextView tabPickup;
    private TextView tabSelf;
    private TextView tvSenderNamePhone;
    private TextView tvSenderAddress;
    private TextView tvSenderAddressBook;
    private TextView tvReceiverNamePhone;
    private TextView tvReceiverAddress;
    private TextView tvReceiverAddressBook;
    private TextView tvExpectTime;
    private TextView tvGoodsInfo;
    private TextView tv_goods_info;
    private TextView tvAgreement;
    private TextView tv_send_point_more;
    private TextView tv_pickup_point_more;
    private TextView tv_total_price;
    private RelativeLayout rl_tab_more_layout;

    //==========单一面板控件==========
    private TextView tvSingleTypeServicePoint;
    private TextView tvSingleTypeDoor; //上门取送

    private View slider;
    private View v_spec_line_goods;
    private Button btnSubmit;

    /**
     * Half the width of the tab row's parent, measured in initTabs after layout; moveSlider
     * multiplies it by the tab index to get the slider offset.
     */
    private int singleTabWidth;

    /**
     * Selected mode: 0 for door pickup, 1 for service points. submitOrder maps it to service_type
     * "1" or "2" and picks which checks apply.
     */
    private int currentPos = 0;

    private LinearLayout llSendPointCard;
    private ImageView ivSendPointCollect;
    private TextView tvSendPointName;
    private TextView tvSendPointAddress;
    private TextView tvSendPointTime;
    private TextView tvSendPointDistance;
    private ImageView iv_send_point_collect;

    private LinearLayout llReceivePointCard;
    private ImageView ivReceivePointCollect;
    private TextView tvReceivePointName;
    private TextView tvReceivePointAddress;
    private TextView tvReceivePointTime;
    private TextView tvReceivePointDistance;
    private ImageView iv_receive_point_collect;

    /**
     * Request codes matched in onActivityResult. The address input and address book screens share
     * REQUEST_SENDER and REQUEST_RECEIVER, so their results go through the same branch.
     */
    private static final int REQUEST_SENDER = 1001;
    private static final int REQUEST_RECEIVER = 1002;
    private static final int REQUEST_CODE_GOODS_INFO = 1003;
    private static final int REQUEST_CODE_SERVICE_POINT_START = 1004;
    private static final int REQUEST_CODE_SERVICE_POINT_END = 1005;

    /**
     * Chosen addresses. area_id and lon_lat, written as "longitude,latitude", feed the line lookup
     * and the distance sort; picking a new sender clears receiverInfo.
     */
    private AddressItem senderInfo;
    private AddressItem receiverInfo;
    /**
     * Goods entered on the goods screen. httpFeeDetail dereferences it, so the fee is requested
     * only after it is set.
     */
    private GoodsParam goodsParam;
    /**
     * Line returned by getLineInfo, or null after a failed request. Its service_type and site
     * lists decide which panels handleMessage shows, and its line_sn goes into the fee and order
     * requests.
     */
    private ServiceTypeResult lineInfo;
    /**
     * Pickup slot from the time picker. It is passed back to the picker as the starting value and
     * sent with the order.
     */
    private String pickup_date, pickup_time;

    // 价格详情弹窗
    private PopupWindow mPriceDetailPopup;
    private View mPopupView;
    private boolean isPriceDetailShowing = false;
    /**
     * Fee breakdown popup currently on screen, or null; its dismiss listener resets it.
     */
    PopupWindow popupWindowTips;

    /**
     * Latest fee quote. The price label, the breakdown popup, submitOrder and the pay dialog all
     * read it, and it is cleared when a new receiver is chosen.
     */
    private FeeDetailResult feeDetailResult;

    @Override
    public int getLayoutId() {
        return R.layout.actiity_parcel_main;
    }

    /**
     * Views must be bound before listeners are attached. The tab handlers are not wired here but
     * in initTabs, once a line that offers both modes has loaded.
     */
    @Override
    public void initLoad() {
        showNavTitleDefault("小件快运");
        getViews();
        setListeners();
        refreshAddressUI();
    }

    /**
     * Binds every view once and applies the theme colours from GlobalData to the address-book
     * links, the goods link, the submit button and the total price.
     */
    private void getViews() {
        slider = findViewById(R.id.slider);
        tabPickup = findViewById(R.id.tab_pickup);
        tabSelf = findViewById(R.id.tab_self);
        llTabsLayout = findViewById(R.id.ll_tabs_layout);

        llSenderInfo = findViewById(R.id.ll_sender_info);
        tvSenderNamePhone = findViewById(R.id.tv_sender_name_phone);
        tvSenderAddress = findViewById(R.id.tv_sender_address);
        tvSenderAddressBook = findViewById(R.id.tv_sender_address_book);
        tvSenderAddressBook.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));

        llReceiverInfo = findViewById(R.id.ll_receiver_info);
        tvReceiverNamePhone = findViewById(R.id.tv_receiver_name_phone);
        tvReceiverAddress = findViewById(R.id.tv_receiver_address);
        tvReceiverAddressBook = findViewById(R.id.tv_receiver_address_book);
        tvReceiverAddressBook.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));

        llServicePointContainer = findViewById(R.id.ll_service_point_container);
        tvSingleTypeServicePoint = findViewById(R.id.tv_single_type_service_point);
        tvSingleTypeDoor = findViewById(R.id.tv_single_type_door);

        llPickupInfoContainer = findViewById(R.id.ll_pickup_info_container);
        llExpectTime = findViewById(R.id.ll_expect_time);
        tvExpectTime = findViewById(R.id.tv_expect_time);
        llGoodsInfo = findViewById(R.id.ll_goods_info);
        tvGoodsInfo = findViewById(R.id.tv_goods_info);
        tvGoodsInfo.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        tvAgreement = findViewById(R.id.tv_agreement);
        // The span range 12 to 20 covers the bracketed agreement title at the end of the
        // 20-character text, so only that part is bold and black; changing the text means
        // recounting these offsets.
        SpannableString spannableString = new SpannableString("点击下单表示已阅读并同意《快件服务协议》");
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 12, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 12, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.setText(spannableString);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
        tv_send_point_more = findViewById(R.id.tv_send_point_more);
        tv_pickup_point_more = findViewById(R.id.tv_pickup_point_more);

        ll_bottom_container = findViewById(R.id.ll_bottom_container);

        rl_tab_more_layout = findViewById(R.id.rl_tab_more_layout);

        // tv_goods_info uses the same view id as tvGoodsInfo, so both fields point to one
        // TextView: onActivityResult writes the goods summary through one, and submitOrder checks
        // the text through the other.
        tv_goods_info = findViewById(R.id.tv_goods_info);

        v_spec_line_goods = findViewById(R.id.v_spec_line_goods);
        llSendPointCard = findViewById(R.id.ll_send_point_card);
        ivSendPointCollect = findViewById(R.id.iv_send_point_icon);
        tvSendPointName = findViewById(R.id.tv_send_point_name);
        tvSendPointAddress = findViewById(R.id.tv_send_point_address);
        tvSendPointTime = findViewById(R.id.tv_send_point_time);
        tvSendPointDistance = findViewById(R.id.tv_send_point_distance);
        llReceivePointCard = findViewById(R.id.ll_receive_point_card);
        ivReceivePointCollect = findViewById(R.id.iv_receive_point_icon);
        tvReceivePointName = findViewById(R.id.tv_receive_point_name);
        tvReceivePointAddress = findViewById(R.id.tv_receive_point_address);
        tvReceivePointTime = findViewById(R.id.tv_receive_point_time);
        tvReceivePointDistance = findViewById(R.id.tv_receive_point_distance);
        iv_send_point_collect = findViewById(R.id.iv_send_point_collect);
        iv_receive_point_collect = findViewById(R.id.iv_receive_point_collect);
        tv_total_price = findViewById(R.id.tv_total_price);
        tv_total_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
    }

    /**
     * Can run more than once, each time a line offering both modes loads. setOnClickListener
     * replaces the earlier handlers, and the posted block resets the slider and panels to the door
     * tab.
     */
    private void initTabs() {
        // Posting delays the measurement until after layout, when the parent has a width; before
        // that getWidth returns 0. Example: a 1080px parent gives singleTabWidth 540, and where
        // 10dp is 30px the slider is 510px wide.
        slider.post(() -> {
            // 计算单个标签页宽度（总宽度/2）
            singleTabWidth = ((View) slider.getParent()).getWidth() / 2;
            // 修正滑块宽度（减去边距）
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slider.getLayoutParams();
            params.width = singleTabWidth - DisplayUtil.dip2px(this,10);
            slider.setLayoutParams(params);

            // 初始化位置到第一个标签
            slider.setTranslationX(0);
            setTextColor(0);
            updateTabContent(0);
        });

        // 左标签点击事件
        tabPickup.setOnClickListener(v -> {
            // A click on the tab that is already selected does nothing, so the animation and panel
            // switch only run on a real change.
            if (currentPos != 0) {
                moveSlider(0);
                setTextColor(0);
                currentPos = 0;
                updateTabContent(currentPos);
            }

        });

        // 右标签点击事件
        tabSelf.setOnClickListener(v -> {
            if (currentPos != 1) {
                moveSlider(1);
                setTextColor(1);
                currentPos = 1;
                updateTabContent(currentPos);
            }
        });
    }

    /**
     * Type 1 means sender and 2 means receiver in every address helper and request-code choice
     * below.
     */
    private void setListeners() {
        // 地址输入
        llSenderInfo.setOnClickListener(v -> openAddressInput( 1));
        tvSenderAddressBook.setOnClickListener(v -> openAddressBook( 1));
        llReceiverInfo.setOnClickListener(v -> openAddressInput( 2));
        tvReceiverAddressBook.setOnClickListener(v -> openAddressBook( 2));

        // 时间选择
        llExpectTime.setOnClickListener(v -> {
            // The picker opens with the date and time chosen before (null on first use). Its
            // listener stores the new pair and shows it as "date time", and submitOrder checks
            // that this text is not empty in door mode.
            SmallExpressTimeSelectionFragment fragment = SmallExpressTimeSelectionFragment.newInstance(pickup_date, pickup_time);
            fragment.setOnTimeSelectedListener((date, time) -> {
                CmLog.e("日志", "date: "+date+", time: "+time);
                pickup_date = date; pickup_time = time;
                tvExpectTime.setText(date + " " + time);
            });
            fragment.show(getSupportFragmentManager(), "SmallExpressTimeSelectionFragment");
        });

        // 物品信息
        llGoodsInfo.setOnClickListener(v -> {
            // The current goods are passed so the screen can be pre-filled; the line's item
            // instructions are added only once a line has loaded.
            Intent intent = new Intent(this, ParcelGoodsInformationActivity.class);
            intent.putExtra("goods_info", goodsParam);
            if (lineInfo != null)
                intent.putExtra("item_instruction", lineInfo.item_instruction);
            startActivityForResult(intent, REQUEST_CODE_GOODS_INFO);
        });

        // 协议点击
        tvAgreement.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebPageLoadProtocolActivity.class);
            intent.putExtra("protocol_types", "20");
            startActivity(intent);
        });
        // Opens the sending-point list with the confirmed point's address_sn, both addresses' area
        // ids and coordinates, and point_type 1. The chosen point comes back under
        // REQUEST_CODE_SERVICE_POINT_START.
        tv_send_point_more.setOnClickListener(v -> {
            Intent intent = new Intent(this, ServicePointListActivity.class);
            if (sendPointResult != null)
                intent.putExtra("point_sn",sendPointResult.address_sn);
            if (senderInfo != null){
                intent.putExtra("send_area_id", senderInfo.area_id);
                intent.putExtra("send_area_lon_lat", senderInfo.lon_lat);
            }
            if (receiverInfo != null){
                intent.putExtra("receive_area_id", receiverInfo.area_id);
                intent.putExtra("receive_area_lon_lat", receiverInfo.lon_lat);
            }
            intent.putExtra("point_type",1);
            startActivityForResult(intent,REQUEST_CODE_SERVICE_POINT_START);
        });
        // Same as the sending list but with point_type 2 and the confirmed receiving point. The
        // answer comes back under REQUEST_CODE_SERVICE_POINT_END.
        tv_pickup_point_more.setOnClickListener(v -> {
            Intent intent = new Intent(this, ServicePointListActivity.class);
            if (senderInfo != null){
                intent.putExtra("send_area_id", senderInfo.area_id);
                intent.putExtra("send_area_lon_lat", senderInfo.lon_lat);
            }
            if (receiverInfo != null){
                intent.putExtra("receive_area_id", receiverInfo.area_id);
                intent.putExtra("receive_area_lon_lat", receiverInfo.lon_lat);
            }
            if (receivePointResult != null)
                intent.putExtra("point_sn",receivePointResult.address_sn);
            intent.putExtra("point_type",2);
            startActivityForResult(intent,REQUEST_CODE_SERVICE_POINT_END);
        });
        // 提交订单
        btnSubmit.setOnClickListener(v -> submitOrder());

        findViewById(R.id.tv_detail_info).setOnClickListener(v -> {
            showPopupWindowTips();
        });
        // Toggles confirmation of the point on the sending card. The card's tag holds the point it
        // shows, set in refreshSendPointUI, so ticking copies it into sendPointResult; with no tag
        // the icon turns on but nothing is confirmed.
        iv_send_point_collect.setOnClickListener(v -> {
            if (sendPointResult != null) {
                sendPointResult = null;
                iv_send_point_collect.setImageResource(R.mipmap.btn_stroke_confirm_n_care_mode);
            } else {
                if (iv_send_point_collect.getTag() != null) {
                    sendPointResult = (ServicePointResult) iv_send_point_collect.getTag();
                }
                iv_send_point_collect.setImageResource(R.mipmap.btn_stroke_confirm_p_orange_care_mode);
            }
        });
        // Same toggle for the receiving card, driving receivePointResult and the receiving tick
        // icon.
        iv_receive_point_collect.setOnClickListener(v -> {
            if (receivePointResult != null) {
                receivePointResult = null;
                iv_receive_point_collect.setImageResource(R.mipmap.btn_stroke_confirm_n_care_mode);
            } else {
                if (iv_receive_point_collect.getTag() != null) {
                    receivePointResult = (ServicePointResult) iv_receive_point_collect.getTag();
                }
                iv_receive_point_collect.setImageResource(R.mipmap.btn_stroke_confirm_p_orange_care_mode);
            }
        });
    }

    /**
     * The receiver form needs the sender's area_id, so it refuses to open until a sender exists.
     * An address that already exists is passed in so it can be edited.
     */
    private void openAddressInput(int type) {
        Intent intent = new Intent(this, InputAddressActivity.class);
        if (type == 1 && senderInfo != null) {
            intent.putExtra("address", senderInfo);
        } else if (type == 2 && receiverInfo != null) {
            intent.putExtra("address", receiverInfo);
        }
        if (type == 2) {
            if (senderInfo == null) {
                showToast("请先填写寄件人信息");
                return;
            }
            intent.putExtra("send_area_id", senderInfo.area_id);
        }
        intent.putExtra("extra_type", type);
        startActivityForResult(intent, type == 1 ? REQUEST_SENDER : REQUEST_RECEIVER);
    }

    /**
     * Unlike openAddressInput, the address book opens for either side without needing a sender
     * first.
     */
    private void openAddressBook( int type) {
        Intent intent = new Intent(this, AddressBookActivity.class);
        intent.putExtra("extra_type", type);
        startActivityForResult(intent, type == 1 ? REQUEST_SENDER : REQUEST_RECEIVER);
    }

    /**
     * Animates from the current offset, so a click during a running animation starts from wherever
     * the slider is now. Example: with singleTabWidth 540, position 1 moves to 540px and position
     * 0 moves back to 0.
     */
    private void moveSlider(int position) {
        float targetX = position * singleTabWidth;
        ObjectAnimator animator = ObjectAnimator.ofFloat(slider, "translationX",
                slider.getTranslationX(), targetX);
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * Assumes every child of the tab row is a TextView and that a child's index equals its tab
     * position; any other view type there would throw ClassCastException.
     */
    private void setTextColor(int selectedPosition) {
        int count = llTabsLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tab = (TextView) llTabsLayout.getChildAt(i);
            if (i == selectedPosition) {
                tab.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tab.setTextColor(Color.parseColor("#595959"));
                tab.setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    /**
     * 根据选中的标签页更新内容面板
     */
    private void updateTabContent(int position) {
        // Only visibility changes here. Picked points and the pickup time are kept, so switching
        // tabs back and forth loses no input.
        if (position == 0) {
            // 上门取送面板
            llServicePointContainer.setVisibility(View.GONE);
            tvSingleTypeDoor.setVisibility(View.VISIBLE);
            tvSingleTypeDoor.setText("上门取送");
            v_spec_line_goods.setVisibility(View.VISIBLE);
            llExpectTime.setVisibility(View.VISIBLE);
            llPickupInfoContainer.setVisibility(View.VISIBLE);
        } else {
            // 服务点面板
            llServicePointContainer.setVisibility(View.VISIBLE);
            tvSingleTypeDoor.setVisibility(View.GONE);
            llExpectTime.setVisibility(View.GONE);
            v_spec_line_goods.setVisibility(View.GONE);
            llPickupInfoContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs after every address result. The empty branches clear the text so the hint shows; they
     * do not change whether the name line is visible.
     */
    private void refreshAddressUI() {
        // 更新寄件人
        if (senderInfo != null && !TextUtils.isEmpty(senderInfo.name)) {
            tvSenderNamePhone.setText(senderInfo.name + " " + senderInfo.phone);
            tvSenderNamePhone.setVisibility(View.VISIBLE);
            tvSenderAddress.setText(senderInfo.detail_address);
            tvSenderAddress.setTextColor(Color.parseColor("#595959"));
        } else {
            tvSenderNamePhone.setText("");
            tvSenderAddress.setText("");
            tvSenderAddress.setHint("暂未输入寄件人信息");
        }

        // 更新收件人
        if (receiverInfo != null && !TextUtils.isEmpty(receiverInfo.name)) {
            tvReceiverNamePhone.setText(receiverInfo.name + " " + receiverInfo.phone);
            tvReceiverNamePhone.setVisibility(View.VISIBLE);
            tvReceiverAddress.setText(receiverInfo.detail_address);
            tvReceiverAddress.setTextColor(Color.parseColor("#595959"));
        } else {
            tvReceiverNamePhone.setText("");
            tvReceiverAddress.setText("");
            tvReceiverAddress.setHint("暂未输入收件人信息");
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: sender, receiver,
     * line, pickup time in door mode, both points in point mode, then goods.
     */
    private void submitOrder() {
        // 校验寄件人
        if (senderInfo == null || TextUtils.isEmpty(senderInfo.name)) {
            ToastUtils.showToast(this, "请填写寄件人信息");
            return;
        }
        // 校验收件人
        if (receiverInfo == null || TextUtils.isEmpty(receiverInfo.name)) {
            ToastUtils.showToast(this, "请填写收件人信息");
            return;
        }
        if (lineInfo == null) {
            ToastUtils.showToast(this, "当前区域无服务");
            return;
        }

        // 校验时间
        if (currentPos == 0 && TextUtils.isEmpty(tvExpectTime.getText().toString().trim())) {
            ToastUtils.showToast(this, "请选择期望取件时间");
            return;
        }

        if (currentPos == 1 && (sendPointResult == null || receivePointResult == null)) {
            ToastUtils.showToast(this, "请选择服务点");
            return;
        }

        if (TextUtils.isEmpty(tvGoodsInfo.getText().toString().trim()) || goodsParam == null) {
            ToastUtils.showToast(this, "请填写物品信息");
            return;
        }
        // Without a fee quote the order is not sent and no message appears. The quote arrives
        // asynchronously, only after both the line and the goods are known.
        if (feeDetailResult == null){
            return;
        }

        ParcelTask task = new ParcelTask(this);

        CreateOrderParam param = new CreateOrderParam();

        AddressItem addressItem = new AddressItem();
        addressItem.send_info = senderInfo;
        addressItem.receive_info = receiverInfo;
        param.address = addressItem;

        // Door mode sends "1" and point mode "2"; only "2" adds the two service-site numbers
        // below.
        param.service_type = currentPos == 0 ? "1" : "2";

        param.customer_sn = GlobalData.getInstance().getCustomSn();

        param.line_sn = lineInfo.line_sn;

        // Pickup date and time are sent in both modes; in point mode they hold whatever the picker
        // last set, or null.
        param.pickup_date = pickup_date;
        param.pickup_time = pickup_time;

        if ( "2".equals(param.service_type)){
            param.send_service_site_sn = sendPointResult.address_sn;
            param.receive_service_site_sn = receivePointResult.address_sn;
        }

        // The order total is the quoted estimate taken as it is, not a value computed on this
        // screen.
        param.total_price = feeDetailResult.estimate_price;

        param.source = "2";

        param.item_info = this.goodsParam;

        task.createOrder(param, new ProgressResponseCallback<BaseResponse<ServiceTypeResult>>() {
            @Override
            public void onSuccess(BaseResponse<ServiceTypeResult> baseResponse, int method) {
                // The order number goes to handleMessage as code 103, which opens the payment
                // dialog for it.
                ServiceTypeResult order = baseResponse.getResult();
                Message message = new Message();
                message.what = 103;
                message.obj = order.order_sn;
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(ResponseException e, int method) {
                super.onError(e, method);
            }
        });
    }

    /**
     * Rebuilt on each call: any open popup is dismissed first, so repeated taps never stack
     * popups. Does nothing until a fee quote exists.
     */
    public void showPopupWindowTips() {
        if(feeDetailResult==null){
            return;
        }
        if (popupWindowTips != null) {
            popupWindowTips.dismiss();
            popupWindowTips = null;
        }

        // 2. 加载弹窗布局
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_parcel_price_detail, null);
        // 3. 创建 PopupWindow，宽度铺满，高度由内容决定
        popupWindowTips = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true // 允许点击外部消失
        );

        // 5. 设置点击任意位置关闭弹窗
        LinearLayout llPopupRoot = popupView.findViewById(R.id.ll_popup_root);
        // The root fills the popup, so a tap anywhere inside closes it, in addition to taps
        // outside.
        llPopupRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowTips != null) {
                    popupWindowTips.dismiss();
                    popupWindowTips = null;
                }
            }
        });

        // 6. 基本配置
        popupWindowTips.setClippingEnabled(false);
        popupWindowTips.setOutsideTouchable(true);
        popupWindowTips.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if(feeDetailResult!=null){
            TextView tv_popup_estimate_total = popupView.findViewById(R.id.tv_popup_estimate_total);
            tv_popup_estimate_total.setText("¥"+feeDetailResult.estimate_price);

            TextView tv_popup_weight_rule = popupView.findViewById(R.id.tv_popup_weight_rule);
            StringBuilder builder = new StringBuilder();
            // Builds the weight rule line. Example: first_weight "2", first_per_weight_price 10
            // and continued_per_weight_fee "3" give 首重（2kg）10 元，续重 3 元/kg. An empty continued fee
            // drops the second clause, and an empty first weight shows 1kg.
            builder.append("首重（").append(firstWeightKg()).append("kg").append("）");
            builder.append(feeDetailResult.first_per_weight_price).append(" 元");
            if (!TextUtils.isEmpty(feeDetailResult.continued_per_weight_fee)) {
                builder.append("，续重 ").append(feeDetailResult.continued_per_weight_fee).append(" 元/kg");
            }
            tv_popup_weight_rule.setText(builder.toString());

            TextView tv_popup_charge_type = popupView.findViewById(R.id.tv_popup_charge_type);
            // billing_mode 2 is shown as volume billing and also reveals the volume and
            // converted-weight lines; any other value is shown as weight billing with those lines
            // hidden.
            tv_popup_charge_type.setText(feeDetailResult.billing_mode == 2 ? "按体积计费" : "按重量计费");

            TextView tvVolume = popupView.findViewById(R.id.tv_volume);
            TextView tvVolumeWeight = popupView.findViewById(R.id.tv_volume_weight);
            if (feeDetailResult.billing_mode == 2){
                tvVolume.setText("体积"+feeDetailResult.volumn+"m³");
                tvVolumeWeight.setText("体积折算后重量："+feeDetailResult.conversion_weight+"kg(体积 cm³/抛货系数)");
                tvVolume.setVisibility(View.VISIBLE);
                tvVolumeWeight.setVisibility(View.VISIBLE);
            }else {
                tvVolume.setVisibility(View.GONE);
                tvVolumeWeight.setVisibility(View.GONE);
            }
            TextView tv_popup_base_price = popupView.findViewById(R.id.tv_popup_base_price);
            tv_popup_base_price.setText("¥"+feeDetailResult.first_per_weight_price);

            TextView tv_popup_extra_price = popupView.findViewById(R.id.tv_popup_extra_price);
            tv_popup_extra_price.setText("¥"+feeDetailResult.continued_weight_fee);
        }

        // 7. 显示弹窗
        TextView tv_detail_info = findViewById(R.id.tv_detail_info);
        // The arrow on the detail label flips while the popup is open and flips back on dismiss.
        // The listener also clears the field, however the popup was closed.
        popupWindowTips.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindowTips = null;
                tv_detail_info.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_hotel_room_zc_s, 0);
            }
        });
        tv_detail_info.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_hotel_room_zc_x, 0);
        // Anchored to the bottom bar so that the popup sits directly above it.
        showAsDropDown(popupWindowTips, ll_bottom_container, 0, 0);
    }

    /**
     * Needs feeDetailResult to be set. Falls back to "1" when the quote gives no first weight.
     */
    private String firstWeightKg() {
        if (!TextUtils.isEmpty(feeDetailResult.first_weight)){
            return feeDetailResult.first_weight;
        }
        return "1";
    }

    /**
     * 在指定锚点上方显示 PopupWindow，高度扣除状态栏
     * @param popupWindow 要显示的 PopupWindow
     * @param anchor 锚点 view
     * @param xOffset x 轴偏移
     * @param yOffset 未使用
     */
    public void showAsDropDown(PopupWindow popupWindow, View anchor, int xOffset, int yOffset) {
        // On API 24 and later the height is fixed so the popup reaches from near the status bar
        // down to the anchor's top: anchor top minus status bar height plus 10dp. Example: anchor
        // top 2000px, status bar 80px and 10dp as 30px give 1950px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = getStatusBarHeight(MmApplication.getInstance());
            popupWindow.setHeight(visibleFrame.top - height + DisplayUtil.dip2px(MmApplication.getInstance(),10));
        }
        // The negative offset lifts the popup by the anchor's height plus its own height, so its
        // bottom edge lands on the anchor's top edge instead of below the anchor.
        popupWindow.showAsDropDown(anchor, xOffset, -anchor.getHeight() - popupWindow.getHeight());
    }

    /**
     * 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimension by name and returns 0 when no such resource exists.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first branch handles both address input and address book results whenever an
        // "address" extra is present. Results other than RESULT_OK match no branch.
        if (resultCode == RESULT_OK && data.getSerializableExtra("address") != null) {
            if (requestCode == REQUEST_SENDER) {
                // A new sender clears the receiver and any chosen points, because the line depends
                // on both ends; the receiver must then be chosen again, and that starts the line
                // lookup.
                senderInfo = (AddressItem) data.getSerializableExtra("address");
                clearPointInfo();
            } else if (requestCode == REQUEST_RECEIVER) {
                receiverInfo = (AddressItem) data.getSerializableExtra("address");
                // The line lookup needs both addresses, so it runs only after the receiver is
                // chosen. The fee belongs to the old line, so it is dropped until fetched again.
                feeDetailResult = null;
                getLineInfo();
            }
            refreshAddressUI();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_GOODS_INFO && data.getSerializableExtra("goods_info") != null) {
            goodsParam = (GoodsParam) data.getSerializableExtra("goods_info");
            // The summary shows the name and weight; for example item_name "书" with
            // estimate_weight 2 reads "书 2kg".
            tv_goods_info.setText(goodsParam.item_name + " " + goodsParam.estimate_weight + "kg");
            // The fee request needs the line. If goods are entered before the line is known, the
            // fee is fetched once the line arrives.
            httpFeeDetail();
        }else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SERVICE_POINT_START && data.getSerializableExtra("point_info") != null) {
            // Shows the picked point on its card. Confirmation is kept only if it is the point
            // already confirmed.
            refreshSendPointUI((ServicePointResult) data.getSerializableExtra("point_info"));
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SERVICE_POINT_END && data.getSerializableExtra("point_info") != null) {
            refreshReceivePointUI((ServicePointResult) data.getSerializableExtra("point_info"));
        }
    }

    /**
     * Clears the receiver's data and text together with both chosen points and the mode panels.
     * The receiver hint comes back when refreshAddressUI runs next.
     */
    private void clearPointInfo(){
        receivePointResult = null;
        tvReceiverNamePhone.setText("");
        tvReceiverAddress.setText("");
        receiverInfo = null;
        hidePointInfo();
    }

    /**
     * 获取线路信息
     */
    private void getLineInfo() {
        ParcelTask task = new ParcelTask(this);
        // Needs both ends; with either address missing no request is made.
        if (receiverInfo == null || senderInfo == null){
            return;
        }
        task.getLineInfo(senderInfo.area_id, receiverInfo.area_id, senderInfo.lon_lat, receiverInfo.lon_lat,new ProgressResponseCallback<BaseResponse<ServiceTypeResult>>() {
            @Override
            public void onSuccess(BaseResponse<ServiceTypeResult> baseResponse, int method) {
                lineInfo = baseResponse.getResult();
                // A line without line_sn or service_type counts as no service: the panels hide and
                // a toast shows, but the result stays in lineInfo.
                if (lineInfo == null || TextUtils.isEmpty(lineInfo.line_sn) || TextUtils.isEmpty(lineInfo.service_type)){
                    hidePointInfo();
                    showToast("当前区域无服务");
                    return;
                }
                // Panel choice runs in handleMessage under code 100. The fee is asked for here
                // only if goods were entered before the line arrived.
                mHandler.sendEmptyMessage(100);
                if (goodsParam != null) {
                    httpFeeDetail();
                }
            }

            @Override
            public void onError(ResponseException e, int method) {
                super.onError(e, method);
                // A failed lookup clears the line, so submitOrder then reports no service.
                lineInfo = null;
                hidePointInfo();
            }
        });
    }

    /**
     * Resets both confirmed points and hides every mode panel, the tabs and the point-mode label.
     * Used whenever no usable line is available.
     */
    private void hidePointInfo(){
        sendPointResult = null;
        receivePointResult = null;
        tvSingleTypeDoor.setVisibility(View.GONE);
        llPickupInfoContainer.setVisibility(View.GONE);
        llServicePointContainer.setVisibility(View.GONE);
        rl_tab_more_layout.setVisibility(View.GONE);
        tvSingleTypeServicePoint.setVisibility(View.GONE);
    }

    /**
     * Sorting runs only when both site lists have entries; otherwise the point choice is cleared
     * and the point panel hidden.
     */
    private void initServicePoint() {
        // 按路线距离排序寄件、收件服务点
        if (lineInfo != null
                && lineInfo.send_area_site != null
                && lineInfo.receive_area_site != null
                && lineInfo.send_area_site.size() != 0
                && lineInfo.receive_area_site.size() != 0){
            List<ServicePointResult> send_area_site = lineInfo.send_area_site;
            // An address without coordinates skips the sort and leaves its card unfilled.
            // runOnUiThread moves the card update to the main thread whichever thread ends the
            // sort, and index 0 is then the nearest point.
            String sendLonLat = senderInfo != null ? senderInfo.lon_lat : "";
            if (send_area_site != null && !send_area_site.isEmpty() && !TextUtils.isEmpty(sendLonLat)){
                calculateAndSortDistance(send_area_site, sendLonLat, () -> {
                    CmLog.e("日志", "寄件服务点排序完成");
                    runOnUiThread(() -> refreshSendPointUI(send_area_site.get(0)));
                },1);
            }

            List<ServicePointResult> receive_area_site = lineInfo.receive_area_site;
            String receiveLonLat = receiverInfo != null ? receiverInfo.lon_lat : "";
            if (receive_area_site != null && !receive_area_site.isEmpty() && !TextUtils.isEmpty(receiveLonLat)){
                calculateAndSortDistance(receive_area_site, receiveLonLat, () -> {
                    CmLog.e("日志", "收件服务点排序完成");
                    runOnUiThread(() -> refreshReceivePointUI(receive_area_site.get(0)));
                },2);
            }

        }else{
            sendPointResult = null;
            receivePointResult = null;
            llServicePointContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // Chooses panels from lineInfo.service_type using contains, so "1" means door pickup
            // and "2" service points. Example: "1,2" with both site lists filled shows the two
            // tabs; "1,2" with an empty receive list falls to the door-only branch; "2" with an
            // empty list hides everything.
            case 100:
                if (lineInfo == null || TextUtils.isEmpty(lineInfo.line_sn) || TextUtils.isEmpty(lineInfo.service_type)){
                    hidePointInfo();
                    return;
                }
                String serviceType = lineInfo.service_type;

                if (TextUtils.isEmpty(serviceType)){
                    hidePointInfo();
                    return;
                }

                if (serviceType.contains("1") && serviceType.contains("2")
                        && lineInfo.send_area_site != null && lineInfo.send_area_site.size() > 0 && lineInfo.receive_area_site != null && lineInfo.receive_area_site.size() > 0){
                    rl_tab_more_layout.setVisibility(View.VISIBLE);
                    llExpectTime.setVisibility(View.VISIBLE);
                    tvSingleTypeDoor.setVisibility(View.VISIBLE);
                    v_spec_line_goods.setVisibility(View.VISIBLE);
                    llPickupInfoContainer.setVisibility(View.VISIBLE);
                    llServicePointContainer.setVisibility(View.GONE);
                    // The tabs start on door pickup; the block posted in initTabs applies the door
                    // panel again after layout, and initServicePoint fills the point cards ahead
                    // of time for the second tab.
                    currentPos = 0;
                    initTabs();

                    initServicePoint();

                    tvSingleTypeServicePoint.setVisibility(View.GONE);
                    rl_tab_more_layout.setVisibility(View.VISIBLE);
                } else if (serviceType.contains("1")){
                    currentPos = 0;
                    llPickupInfoContainer.setVisibility(View.VISIBLE);
                    llExpectTime.setVisibility(View.VISIBLE);
                    tvSingleTypeDoor.setVisibility(View.VISIBLE);
                    v_spec_line_goods.setVisibility(View.VISIBLE);

                    llServicePointContainer.setVisibility(View.GONE);
                    tvSingleTypeServicePoint.setVisibility(View.GONE);
                    rl_tab_more_layout.setVisibility(View.GONE);
                } else if (serviceType.contains("2")){
                    if (lineInfo.send_area_site != null && lineInfo.send_area_site.size() > 0 && lineInfo.receive_area_site != null && lineInfo.receive_area_site.size() > 0){

                        // Point-only lines force currentPos to 1, so submitOrder sends
                        // service_type "2" and requires both points.
                        currentPos = 1;

                        llServicePointContainer.setVisibility(View.VISIBLE);
                        tvSingleTypeDoor.setVisibility(View.GONE);
                        llExpectTime.setVisibility(View.GONE);
                        v_spec_line_goods.setVisibility(View.GONE);
                        llPickupInfoContainer.setVisibility(View.VISIBLE);
                        tvSingleTypeServicePoint.setVisibility(View.VISIBLE);
                        rl_tab_more_layout.setVisibility(View.GONE);
                        initServicePoint();
                    }else{
                        hidePointInfo();
                    }
                }else {
                    hidePointInfo();
                }
                break;
            case 102:
                // Updates the bottom total after each new fee quote.
                if (feeDetailResult != null)
                    tv_total_price.setText("￥"+feeDetailResult.estimate_price);
                break;
            case 103:
                // Payment dialog for the new order. A request error and a failed payment both show
                // the message and open the order details for that order number; success goes back
                // through WHAT_PAY_SUCCESS.
                String order_sn = message.obj.toString();
                new SelectPayMethodDialog(getActivity(), 7, new PayLayout.PayCallback() {
                    @Override
                    public void onStartRequest() {
                        showProgressDialog();
                    }

                    @Override
                    public void onErrorRequest(ResponseException e, int methodId) {
                        showToast(e.getResult_msg());

                        Intent orderInfo = new Intent(getActivity(), OrderInfoActivity.class);
                        orderInfo.putExtra("order_sn", order_sn);
                        startActivityWithAnim(orderInfo, true);
                    }

                    @Override
                    public void onFinishRequest() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onPaySuccess() {
                        Message msg = new Message();
                        msg.what = WHAT_PAY_SUCCESS;
                        msg.obj = order_sn;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onPayFail(String resultCode) {
                        showToast(resultCode);

                        Intent orderInfo = new Intent(getActivity(), OrderInfoActivity.class);
                        orderInfo.putExtra("order_sn", order_sn);
                        startActivityWithAnim(orderInfo, true);
                    }
                }).showPayDialog(order_sn, feeDetailResult.estimate_price);
                break;
            case WHAT_PAY_SUCCESS:// 支付成功
                // A payment message without an order number just closes this screen; otherwise the
                // success screen opens for that order.
                if (message.obj == null) {
                    finishActivity();
                    return;
                }

                showToast("支付成功!");
                String str = message.obj.toString();

                Intent intent = new Intent(getActivity(), CreateOrderSuccessActivity.class);
                intent.putExtra("order_sn", str);
                startActivityWithAnim(intent, true);
                break;
            default:
                break;
        }
    }

    /**
     * 根据当前位置经纬度计算列表中每个服务点到该位置的距离并排序。
     *
     * @param list 服务点列表
     * @param currentLonLat 当前位置经纬度字符串，格式为"经度,纬度"
     * @param onComplete 排序完成后的回调（所有距离计算完成）
     */
    private void calculateAndSortDistance(List<ServicePointResult> list,
                                          String currentLonLat,
                                          Runnable onComplete,int type) {
        // Empty coordinates or an empty list finish at once without sorting, so the caller still
        // gets its callback.
        if (TextUtils.isEmpty(currentLonLat) || list == null || list.isEmpty()) {
            if (onComplete != null) onComplete.run();
            return;
        }

        // 解析当前位置经纬度
        String[] parts = currentLonLat.split(",");
        if (parts.length < 2) {
            if (onComplete != null) onComplete.run();
            return;
        }

        try {
            // The text is "longitude,latitude": index 0 is longitude and index 1 latitude, while
            // NavSearchPoint takes latitude first.
            double currentLat = Double.parseDouble(parts[1]);
            double currentLng = Double.parseDouble(parts[0]);

            // 用于记录完成计算的服务点数量
            final int total = list.size();
            // Counts finished points across the asynchronous route callbacks; the one-element
            // array lets the callbacks change the count.
            final int[] completedCount = {0};

            for (int i = 0; i < total; i++) {
                ServicePointResult point = list.get(i);
                // 若服务点无经纬度，距离设为无限大
                if (TextUtils.isEmpty(point.lon_lat)) {
                    point.distance = Integer.MAX_VALUE;
                    completedCount[0]++;
                    checkAllFinished(list, total, completedCount[0], onComplete);
                    continue;
                }

                String[] pointParts = point.lon_lat.split(",");
                if (pointParts.length < 2) {
                    point.distance = Integer.MAX_VALUE;
                    completedCount[0]++;
                    checkAllFinished(list, total, completedCount[0], onComplete);
                    continue;
                }

                double endLat = Double.parseDouble(pointParts[1]);
                double endLng = Double.parseDouble(pointParts[0]);

                // 调用路径规划请求
                NavSearchPoint start = new NavSearchPoint(currentLat, currentLng);
                NavSearchPoint end = new NavSearchPoint(endLat, endLng);

                // The navigator is started before each request, and a failing start is ignored, so
                // the route search is still tried.
                NavigatorZygote navigatorZygote = NavigatorZygote.with(MmApplication.getInstance());
                try {
                    navigatorZygote.start();
                } catch (Exception ignored) {}
                NavigatorDrive navigatorDrive = navigatorZygote.navigator(NavigatorDrive.class);
                RoutePlanRequester requester = RoutePlanRequester.Companion.newBuilder(NavRouteReqParam.TravelMode.TravelModeDriving)
                        .start(start)
                        .end(end)
                        .build();

                // The index is captured so each callback writes the distance back to its own
                // point, whatever order the routes come back in.
                final int index = i; // 捕获当前索引
                navigatorDrive.searchRoute(requester, new DriveRoutePlanRequestCallback() {
                    @Override
                    public void onResultCallback(NavRoutePlan routePlan, NavError error) {
                        // The first route's distance in metres is used; an error or empty plan
                        // gives Integer.MAX_VALUE. Example: three points, one without coordinates
                        // and routes of 2300 and 800, end sorted as 800, 2300, MAX_VALUE, and the
                        // card shows 800m.
                        if (error == null && routePlan != null && routePlan.getRouteDatas() != null && !routePlan.getRouteDatas().isEmpty()) {
                            NavDriveRoute route = (NavDriveRoute) routePlan.getRouteDatas().get(0);
                            list.get(index).distance = route.getDistance(); // 单位：米
                        } else {
                            list.get(index).distance = Integer.MAX_VALUE;
                        }
                        completedCount[0]++;
                        checkAllFinished(list, total, completedCount[0], onComplete);
                    }
                });
            }
        } catch (Exception e) {
            // A coordinate that is not a number ends up here; the list's first point is then shown
            // unsorted, on the sending card for type 1 and the receiving card for type 2.
            if (type == 1){
                refreshSendPointUI(list.get(0));
            }else if (type == 2){
                refreshReceivePointUI(list.get(0));
            }
            CmLog.e("日志", "经纬度解析错误" + e.getMessage());
            //失败依然显示列表第一条
        }
    }

    /**
     * 检查所有服务点距离计算是否完成，若完成则排序
     */
    private synchronized void checkAllFinished(List<ServicePointResult> list, int total, int completed, Runnable onComplete) {
        // Only the call that brings the count up to total sorts and runs the callback.
        // comparingInt compares with Integer.compare, so MAX_VALUE entries sort last without
        // overflow.
        if (completed >= total) {
            // 排序：距离从小到大，无距离（Integer.MAX_VALUE）的放最后
            Collections.sort(list, Comparator.comparingInt(point -> point.distance));
            if (onComplete != null) onComplete.run();
        }
    }

    /**
     * 刷新起点卡片UI
     */
    private void refreshSendPointUI(ServicePointResult point) {
        // Only the first of the comma-separated image URLs is loaded as the thumbnail, and tapping
        // it previews all of them. The address falls back to address_sn when empty.
        if (point == null || llSendPointCard == null) return;
        tvSendPointName.setText(point.name);
        if (!TextUtils.isEmpty(point.image_url)) {
            String[] strings = point.image_url.split(",");
            if (strings.length > 0) {
                GlideUtils.loadImageOss(getActivity(), strings[0], ivSendPointCollect);
            }
        }
        ivSendPointCollect.setOnClickListener(v -> {
            previewPointImages(point.image_url);
        });
        tvSendPointAddress.setText(TextUtils.isEmpty(point.address) ? point.address_sn: point.address);
        tvSendPointTime.setText(TextUtils.isEmpty(point.business_hours) ? "" : point.business_hours);
        tvSendPointDistance.setText(formatDistance(point.distance,true));
        llSendPointCard.setVisibility(View.VISIBLE);

        // An earlier confirmation survives only if it has the same address_sn as the point now
        // shown; otherwise it is dropped and the tick cleared. The tag always moves to the new
        // point for the toggle listener.
        if (sendPointResult != null && sendPointResult.address_sn.equals(point.address_sn)){
            iv_send_point_collect.setImageResource(R.mipmap.btn_stroke_confirm_p_orange_care_mode);
        }else {
            sendPointResult = null;
            iv_send_point_collect.setImageResource(R.mipmap.btn_stroke_confirm_n_care_mode);
        }
        iv_send_point_collect.setTag(point);
    }

    /**
     * 刷新收货点卡片UI
     */
    private void refreshReceivePointUI(ServicePointResult point) {
        // Receiving-card twin of refreshSendPointUI, driving receivePointResult and the receiving
        // tick, with the distance labelled for the delivery address.
        if (point == null || llReceivePointCard == null) return;
        tvReceivePointName.setText(point.name);
        if (!TextUtils.isEmpty(point.image_url)) {
            String[] strings = point.image_url.split(",");
            GlideUtils.loadImageOss(getActivity(), strings[0], ivReceivePointCollect);
        }
        ivReceivePointCollect.setOnClickListener(v -> {
            previewPointImages(point.image_url);
        });
        tvReceivePointAddress.setText(TextUtils.isEmpty(point.address) ? point.address_sn: point.address);
        tvReceivePointTime.setText(TextUtils.isEmpty(point.business_hours) ? "" : point.business_hours);
        tvReceivePointDistance.setText(formatDistance(point.distance, false));
        llReceivePointCard.setVisibility(View.VISIBLE);

        if (receivePointResult != null && receivePointResult.address_sn.equals(point.address_sn)){
            iv_receive_point_collect.setImageResource(R.mipmap.btn_stroke_confirm_p_orange_care_mode);
        }else {
            receivePointResult = null;
            iv_receive_point_collect.setImageResource(R.mipmap.btn_stroke_confirm_n_care_mode);
        }
        iv_receive_point_collect.setTag(point);
    }

    /**
     * Splits the comma-separated URLs into image units and opens the image viewer; empty input
     * opens nothing.
     */
    private void previewPointImages(String image_url) {
        if (TextUtils.isEmpty(image_url)){
            return;
        }
        String[] strings = image_url.split(",");
        ArrayList<ImageUnit> imageUnits = new ArrayList<>();
        for (String imageurl:strings){
            imageUnits.add(new ImageUnit(imageurl,true));
        }
        Intent intent = new Intent(getActivity(), ImageActivity.class);
        intent.putExtra("imageunits", imageUnits);
        intent.putExtra("index", 1);
        intent.putExtra("isSaveImage", true);
        intent.putExtra("hide_delete", true);
        intent.putExtra("hide_back", true);
        startActivity(intent);
    }

    /**
     * 格式化距离显示
     */
    private String formatDistance(int distanceMeters, boolean isSend) {
        String distanceStr = "";
        if (isSend){
            distanceStr = "距发货地 ";
        }else {
            distanceStr = "距收货地 ";
        }
        // Integer.MAX_VALUE marks an unknown distance and prints "--". Above 1000 m the value is
        // shown in km with one decimal, so 1500 becomes 1.5km; 1000 and below stay in metres, such
        // as 800m. String.format follows the default locale for the decimal separator.
        if (distanceMeters >= Integer.MAX_VALUE) {
            distanceStr += "--";
        } else if (distanceMeters > 1000) {
            distanceStr += String.format("%.1fkm", distanceMeters / 1000.0);
        } else {
            distanceStr += distanceMeters + "m";
        }
        return distanceStr;
    }

    private void httpFeeDetail() {
        // Needs a line for line_sn and a non-null goodsParam; both callers reach it only once
        // goods exist.
        if (lineInfo == null)
            return;
        ParcelTask task = new ParcelTask(this);
        FeeDetailParam param = new FeeDetailParam();
        // Weight, the volume flag, dimensions and volume are copied from the goods together with
        // the line_sn; the quote's billing_mode later tells the popup which one was billed.
        param.estimate_weight = goodsParam.estimate_weight;
        param.is_use_volumn = goodsParam.is_use_volumn;
        param.length = goodsParam.length;
        param.width = goodsParam.width;
        param.height = goodsParam.height;
        param.volumn = goodsParam.volumn;
        param.line_sn = lineInfo.line_sn;
        task.feeDetail(param, new ProgressResponseCallback<BaseResponse<FeeDetailResult>>() {
            @Override
            public void onSuccess(BaseResponse<FeeDetailResult> baseResponse, int method) {
                // The quote is stored first, then code 102 refreshes the price label; submitOrder
                // and the popup read the stored value.
                feeDetailResult = baseResponse.getResult();
                mHandler.sendEmptyMessage(102);
            }

            @Override
            public void onError(ResponseException e, int method) {
                super.onError(e, method);
            }
        });
    }
}
