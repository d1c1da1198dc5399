/*
 * Shows a hotel room booking form, loads the room's booking limits, the hotel's details and a
 * price breakdown from the server, and submits an order that may lead into payment. initLoad reads
 * the launch extras into the booking fields and then starts three independent requests. The
 * room-info request clamps room_num to the bookable maximum and starts the fee calculation, and
 * ordering is refused until that calculation's result, priceDetailResult, is held. Changing the
 * room count disables both count buttons and reruns the fee calculation, which re-enables them
 * when it finishes. A created order either opens a payment dialog or goes straight to the order
 * detail page, after earlier hotel screens are finished.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.manager.AppManager;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.http.task.HotelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.hotel.HotelCreateOrderParam;
import com.solraro.mifengtech.mmyueche.user.model.hotel.HotelDetailResult;
import com.solraro.mifengtech.mmyueche.user.model.hotel.PolicyResult;
import com.solraro.mifengtech.mmyueche.user.model.hotel.ProductDetailResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.tencent.map.MapUtils;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.OneBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectNavTypeDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectPayMethodDialog;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;
import com.luck.picture.lib.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Screen state is held in the bound views and the public booking fields below; the two
 * ProductDetailResult fields come from different requests and are refreshed independently of each
 * other.
 */
public class HotelBookingActivity extends DefaultActivity {

    @BindView(R.id.tv_start_date)
    TextView tv_start_date;
    @BindView(R.id.tv_end_date)
    TextView tv_end_date;
    @BindView(R.id.tv_stay_days)
    TextView tv_stay_days;
    @BindView(R.id.iv_rooms_num_m)
    ImageView iv_rooms_num_m;
    @BindView(R.id.iv_rooms_num_a)
    ImageView iv_rooms_num_a;
    @BindView(R.id.tv_rooms_num)
    TextView tv_rooms_num;
    @BindView(R.id.tv_start_week)
    TextView tv_start_week;
    @BindView(R.id.tv_end_week)
    TextView tv_end_week;
    /**
     * Shown only when the chosen room count equals the remaining stock exactly; see checkNUmTips.
     */
    @BindView(R.id.tv_max_tips)
    TextView tv_max_tips;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_bed_type)
    TextView tv_bed_type;
    @BindView(R.id.tv_usable_area)
    TextView tv_usable_area;
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ll_price_detail)
    LinearLayout ll_price_detail;
    /**
     * Tapping it toggles ll_other_policy between expanded and collapsed and swaps its arrow icon
     * to match.
     */
    @BindView(R.id.tv_all_policies)
    TextView tv_all_policies;
    @BindView(R.id.ll_other_policy)
    LinearLayout ll_other_policy;
    @BindView(R.id.btn_yd)
    Button btn_yd;
    @BindView(R.id.et_guest_name)
    EditText et_guest_name;
    @BindView(R.id.et_guest_phone)
    EditText et_guest_phone;
    @BindView(R.id.tv_note)
    TextView tv_note;
    /**
     * Filled and made visible by getProtocols once the protocol request succeeds.
     */
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;
    /**
     * 酒店简介
     */
    @BindView(R.id.tv_hotel_name)
    TextView tv_hotel_name;  //酒店名称
    @BindView(R.id.tv_hotel_address)
    TextView tv_hotel_address;  //酒店地址
    @BindView(R.id.iv01)
    ImageView iv01;
    @BindView(R.id.iv02)
    ImageView iv02;
    @BindView(R.id.iv03)
    ImageView iv03;
    @BindView(R.id.iv04)
    ImageView iv04;
    @BindView(R.id.iv05)
    ImageView iv05;


    // 入住政策
    @BindView(R.id.tv_check_in_time)
    TextView tv_check_in_time;  //入住时间
    @BindView(R.id.tv_check_out_time)
    TextView tv_check_out_time;   // 退房时间
    @BindView(R.id.tv_check_in_notice)
    TextView tv_check_in_notice;    //入住须知
    @BindView(R.id.tv_check_in_age_notice)
    TextView tv_check_in_age_notice;   // 入住年龄
    @BindView(R.id.tv_guest_eligibility_notice)
    TextView tv_guest_eligibility_notice;   // 入住人群
    @BindView(R.id.tv_has_reception)
    TextView tv_has_reception;    //是否有前台
    @BindView(R.id.tv_reception_service_notice_lable)
    TextView tv_reception_service_notice_lable;  //有前台时的标题
    @BindView(R.id.tv_reception_service_notice)
    TextView tv_reception_service_notice;    //是否有前台的信息
    @BindView(R.id.tv_children_allowed_notice)
    TextView tv_children_allowed_notice;    //携带儿童政策
    @BindView(R.id.tv_crib_and_extra_bed_policy)
    TextView tv_crib_and_extra_bed_policy;  //加床政策
    @BindView(R.id.tv_provides_breakfast)
    TextView tv_provides_breakfast;   //是否提供早餐
    @BindView(R.id.ll_breakfast_info)
    LinearLayout ll_breakfast_info; //早餐信息模块
    @BindView(R.id.tv_breakfast_type)
    TextView tv_breakfast_type;   //早餐类型
    @BindView(R.id.tv_breakfast_format)
    TextView tv_breakfast_format;   //早餐形式
    @BindView(R.id.tv_breakfast_time)
    TextView tv_breakfast_time;   //早餐时间
    @BindView(R.id.tv_pets_allowed)
    TextView tv_pets_allowed;    //是否允许携带宠物
    @BindView(R.id.tv_deposit_required)
    TextView tv_deposit_required;    //是否需要押金
    @BindView(R.id.ll_deposit_amount_info)
    LinearLayout ll_deposit_amount_info;  //押金模块
    @BindView(R.id.tv_deposit_amount)
    TextView tv_deposit_amount;  //押金金额
    @BindView(R.id.tv_deposit_refund_time)
    TextView tv_deposit_refund_time;  //押金退款时间

    /**
     * Kept so that a dialog still open from an earlier tap on ll_map can be dismissed before a new
     * one is built.
     */
    SelectNavTypeDialog selectNavTypeDialog;

    /**
     * Booking parameters read from the launching Intent in initLoad; room_num is the only one
     * changed afterwards, by the count buttons and by the stock clamp in productBookingInfo.
     */
    public String hotel_name;
    public String hotel_sn;
    public String product_sn;
    public String check_in_date;
    public String check_out_date;
    public int room_num;
    public int adult_num;
    public int child_num;

    /**
     * Set by productBookingInfo; supplies sell_num and max_booking_rooms for the room-count
     * ceiling and for the stock check before ordering.
     */
    ProductDetailResult productDetailResult; //预定计费

    /**
     * Set by productBookingFeeCalculation and reset to null when that request fails; ordering is
     * refused while it is null, and its total_price is the amount handed to the payment dialog.
     */
    ProductDetailResult priceDetailResult;  // 价格明细

    /**
     * Set by hotelInfo; the phone and map taps do nothing until it holds a contact phone or a
     * coordinate string.
     */
    HotelDetailResult hotelDetailResult;   // 酒店简介明细


    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_bookingl;
    }

    private final int WHAT_PAY_SUCCESS = 200;


    @Override
    public void initLoad() {
        // Price colours and the order button background come from the app-wide theme values held
        // by GlobalData.
        tv_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        tv_total_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        tv_all_policies.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        btn_yd.setBackground(GlobalData.getInstance().getGradientDrawable());
        // Extras are read once here; a missing string extra leaves its field null, and that value
        // is passed on unchanged to the requests.
        hotel_name = getIntent().getStringExtra("hotel_name");
        hotel_sn = getIntent().getStringExtra("hotel_sn");
        product_sn = getIntent().getStringExtra("product_sn");
        check_in_date = getIntent().getStringExtra("check_in_date");
        check_out_date = getIntent().getStringExtra("check_out_date");
        // Missing extras default to one room, one adult and no children; room_num may later be
        // lowered to the bookable maximum.
        room_num = getIntent().getIntExtra("room_num", 1);
        adult_num = getIntent().getIntExtra("adult_num", 1);
        child_num = getIntent().getIntExtra("child_num", 0);

        tv_title.setText(hotel_name);
        tv_rooms_num.setText(room_num + "间");
        // setDateRange expects both dates as yyyy-MM-dd strings; the same raw strings are sent
        // unchanged to every request and to the order.
        setDateRange(check_in_date, check_out_date);
        addTextWatcher(et_guest_name);
        addTextWatcher(et_guest_phone);
        // The three requests run with no ordering between them; the first fee calculation is not
        // started here because productBookingInfo starts it once the limits are known.
        productBookingInfo();
        hotelInfo(hotel_sn);
        // The same protocol type value is passed when tv_protocol opens the protocol page, so the
        // title shown and the page opened refer to the same protocol.
        getProtocols("17");
    }

    /**
     * 验证手机格式
     *
     * @param phone 手机号
     */
    public static boolean isMobileNO(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String number = "^1[0-9]\\d{9}$";
        // The pattern is compiled on every call, and matches() requires the whole string to fit
        // the pattern rather than just a part of it.
        Pattern p = Pattern.compile(number);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    @OnClick({R.id.iv_left, R.id.iv_rooms_num_m, R.id.iv_rooms_num_a, R.id.tv_room_detail, R.id.tv_all_policies, R.id.btn_yd, R.id.tv_note, R.id.tv_protocol, R.id.ll_phone, R.id.ll_map})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_room_detail:
                // Opens the room detail with the current booking parameters, including a room
                // count that was changed on this screen.
                Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
                intent.putExtra("product_sn", product_sn);
                intent.putExtra("check_in_date", check_in_date);
                intent.putExtra("check_out_date", check_out_date);
                intent.putExtra("room_num", room_num);
                intent.putExtra("adult_num", adult_num);
                intent.putExtra("child_num", child_num);
                intent.putExtra("isSHowBtn", false);
                startActivityWithAnim(intent, false);
                break;
            case R.id.iv_rooms_num_m:
                // Decreasing stops at one room; a tap at one room is ignored without any message.
                if (room_num <= 1) {
                    return;
                }
                // Both count buttons stay disabled until the fee request's onFinish, so room_num
                // cannot change again while a price for the previous count is still being fetched.
                iv_rooms_num_m.setEnabled(false);
                iv_rooms_num_a.setEnabled(false);
                room_num = room_num - 1;
                tv_rooms_num.setText(room_num + "间");
                checkNUmTips();
                productBookingFeeCalculation();
                break;
            case R.id.iv_rooms_num_a:
                // Increasing is ignored until productBookingInfo has delivered the limits.
                if (productDetailResult == null) {
                    return;
                }
                // The ceiling is the smaller of the per-order limit and the stock: with
                // max_booking_rooms 5 and sell_num 3, maxNum is 3, so a tap at room_num 3 only
                // shows the toast.
                int maxNum = Math.min(productDetailResult.max_booking_rooms, productDetailResult.sell_num);
                if (room_num >= maxNum) {
                    ToastUtils.showToast(this, "已达到最大预订间数");
                    return;
                }
                iv_rooms_num_m.setEnabled(false);
                iv_rooms_num_a.setEnabled(false);
                room_num = room_num + 1;
                tv_rooms_num.setText(room_num + "间");
                checkNUmTips();
                productBookingFeeCalculation();
                break;
            case R.id.tv_all_policies:
                // Visibility decides the direction: a visible section collapses with an animation,
                // a hidden one expands and the page scrolls to it.
                if (ll_other_policy.getVisibility() == View.VISIBLE) {
                    collapse(ll_other_policy);
                    tv_all_policies.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_hotel_room_zc_x, 0);
                } else {
                    expand(ll_other_policy);
                    tv_all_policies.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_hotel_room_zc_s, 0);
                }
                break;
            case R.id.btn_yd:
                // 下单
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        // Checks run in this order and stop at the first failure: stock, price,
                        // name, phone presence, phone format. Stock fails when room info is
                        // missing, sell_num is zero or less, or room_num exceeds it, for example
                        // room_num 3 with sell_num 2.
                        if (productDetailResult == null || productDetailResult.sell_num <= 0 || room_num > productDetailResult.sell_num) {
                            showToast("房间数量库存不足");
                            return;
                        }
                        // A missing price means the fee request has not finished yet or failed; a
                        // new calculation is started so that a later tap can go through.
                        if (priceDetailResult == null) {
                            showToast("价格计算中，请稍后再试");
                            productBookingFeeCalculation();
                            return;
                        }
                        String guest_name = et_guest_name.getText().toString();
                        if (TextUtils.isEmpty(guest_name)) {
                            ToastUtils.showToast(getActivity(), "请输入您的姓名");
                            return;
                        }
                        String guest_phone = et_guest_phone.getText().toString();
                        if (TextUtils.isEmpty(guest_phone)) {
                            ToastUtils.showToast(getActivity(), "请输入您的手机号");
                            return;
                        }
                        boolean mobileNO = isMobileNO(guest_phone);
                        if (mobileNO == false) {
                            ToastUtils.showToast(getActivity(), "请输入正确的手机号");
                            return;
                        }

                        // The order takes the booking fields and guest inputs as they stand at tap
                        // time; remark is the text shown in tv_note, which is filled from the
                        // remark screen.
                        HotelCreateOrderParam orderParam = new HotelCreateOrderParam();
                        orderParam.customer_sn = GlobalData.getInstance().getCustomSn();
                        orderParam.product_sn = product_sn;
                        orderParam.check_in_date = check_in_date;
                        orderParam.check_out_date = check_out_date;
                        orderParam.room_num = room_num;
                        orderParam.adult_num = adult_num;
                        orderParam.child_num = child_num;
                        orderParam.guest_name = guest_name;
                        orderParam.guest_phone = guest_phone;
                        orderParam.remark = tv_note.getText().toString();

                        // Disabled before the request so repeated taps cannot submit the same
                        // order twice; createOrder's onFinish re-enables it after success and
                        // error alike.
                        btn_yd.setEnabled(false);
                        createOrder(orderParam);

                    }
                }, this);
                break;
            case R.id.tv_note:
                // The current remark is passed in for editing; the edited text returns through
                // onActivityResult under the same request code 100.
                String remark = tv_note.getText().toString();
                Intent intent_add_remark = new Intent(getActivity(), HotelOrderAddRemarkActivity.class);
                intent_add_remark.putExtra("remark", remark);
                startActivityForResultWithAnim(intent_add_remark, 100);
                break;
            case R.id.tv_protocol:
                Intent intent_p = new Intent(this, WebPageLoadProtocolActivity.class);
                intent_p.putExtra("protocol_types", "17");
                startActivity(intent_p);
                break;

            case R.id.ll_phone:
                // Ignored until hotel details have loaded with a non-empty contact phone.
                if (hotelDetailResult == null || TextUtils.isEmpty(hotelDetailResult.hotel_contact_phone)) {
                    return;
                }
                startPhoneActivity(hotelDetailResult.hotel_contact_phone);
                break;
            case R.id.ll_map:
                // Ignored until hotel details have loaded with a non-empty coordinate string.
                if (hotelDetailResult == null || TextUtils.isEmpty(hotelDetailResult.hotel_lon_lat)) {
                    return;
                }
                // A dialog left from an earlier tap is dismissed and dropped first, so the field
                // only ever refers to the dialog currently on screen.
                if (selectNavTypeDialog != null) {
                    selectNavTypeDialog.dismiss();
                    selectNavTypeDialog = null;
                }
                selectNavTypeDialog = new SelectNavTypeDialog(this);
                selectNavTypeDialog.setmSelectNavTypeAction(new SelectNavTypeDialog.SelectNavTypeAction() {
                    @Override
                    public void selectNav(Location location, String type) {

                        // The coordinate string must hold at least two comma-separated numbers;
                        // the second part is passed to startNav before the first, along with the
                        // location and navigation type chosen in the dialog and the hotel address.
                        String hotel_lon_lat = hotelDetailResult.hotel_lon_lat;
                        String[] split = hotel_lon_lat.split(",");
                        MapUtils.startNav(location, HotelBookingActivity.this,
                                new Double(split[1]).doubleValue(),
                                new Double(split[0]).doubleValue(),
                                type, hotelDetailResult.hotel_address);
                    }
                });

                selectNavTypeDialog.show();
                break;
        }
    }

    /**
     * Shows the low-stock tip only when the chosen count equals sell_num: with sell_num 2 and
     * room_num 2 it reads 仅剩2间, while room_num 1 hides it. Without room info, or with room_num
     * zero or less, the tip is hidden.
     */
    private void checkNUmTips() {
        if (room_num > 0 && productDetailResult != null) {
            if (room_num == productDetailResult.sell_num) {
                tv_max_tips.setText("仅剩" + room_num + "间");
                tv_max_tips.setVisibility(View.VISIBLE);
            } else {
                tv_max_tips.setVisibility(View.GONE);
            }
        } else {
            tv_max_tips.setVisibility(View.GONE);
        }
    }


    /**
     * 获取房型相关信息
     */
    private void productBookingInfo() {
        // Loads the room's booking limits and room details for the current parameters. On error
        // the message is shown and the screen closes, since neither the count ceiling nor the
        // stock check can work without this result.
        new HotelTask(this).productBookingInfo(product_sn, check_in_date, check_out_date,
                room_num, adult_num, child_num, new ResponseCallback<BaseResponse<ProductDetailResult>>() {
                    @Override
                    public void onStart(int what) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<ProductDetailResult> response, int what) {
                        // A response without a result leaves productDetailResult null, so the
                        // increase button and ordering stay blocked.
                        if (response != null && response.result != null) {
                            productDetailResult = response.getResult();
                            int maxNum = Math.min(productDetailResult.max_booking_rooms, productDetailResult.sell_num);
                            // A requested count above the bookable maximum is lowered and the user
                            // is told once: with room_num 4 and maxNum 2, room_num becomes 2 and
                            // the dialog names 2 rooms.
                            if (room_num > maxNum) {
                                room_num = maxNum;
                                OneBtnTipDialog dialog = new OneBtnTipDialog(HotelBookingActivity.this);
                                dialog.setContent("当前房间可预订间数为" + maxNum + "间，您可修改房间数量后再提交订单");
                                dialog.setBtnText("我已知晓");
                                dialog.show();

                                tv_rooms_num.setText(room_num + "间");
                                checkNUmTips();
                            }

                            // The first price calculation starts here, after any clamp, so the
                            // price requested matches the room count on screen.
                            productBookingFeeCalculation();

                            tv_bed_type.setText(productDetailResult.room_type_name);
                            // Parts are appended only when present, with no separators between
                            // them: bed width 1.8, occupancy 2 and area 25 give 1.8米床2人入住25m²;
                            // occupancy is skipped when zero or less.
                            String bed_type_info = "";
                            if (!TextUtils.isEmpty(productDetailResult.bed_width)) {
                                bed_type_info = productDetailResult.bed_width + "米床";
                            }
                            if (productDetailResult.max_occupancy > 0) {
                                bed_type_info = bed_type_info + productDetailResult.max_occupancy + "人入住";
                            }
                            if (!TextUtils.isEmpty(productDetailResult.usable_area)) {
                                bed_type_info = bed_type_info + productDetailResult.usable_area + "m²";
                            }
                            tv_usable_area.setText(bed_type_info);
                            String[] refund_rule = productDetailResult.policy.refund_rule;
                            // Refund rule lines are joined with newlines and no trailing newline.
                            // When none are sent, a fixed text is chosen by cancel_type, where 3
                            // and 4 read the same and any other value leaves the text as it was.
                            if (refund_rule != null && refund_rule.length > 0) {
                                StringBuilder refund_rule_builder = new StringBuilder();
                                for (int i = 0; i < refund_rule.length; i++) {
                                    refund_rule_builder.append(refund_rule[i]);
                                    if (i < refund_rule.length - 1) {
                                        refund_rule_builder.append("\n");
                                    }
                                }
                                tv_refund_rule.setText(refund_rule_builder.toString());
                            } else {
                                if (productDetailResult.cancel_type == 1) {
                                    tv_refund_rule.setText("可免费取消");
                                } else if (productDetailResult.cancel_type == 2) {
                                    tv_refund_rule.setText("确认后，不可取消");
                                } else if (productDetailResult.cancel_type == 3) {
                                    tv_refund_rule.setText("限时免费取消");
                                } else if (productDetailResult.cancel_type == 4) {
                                    tv_refund_rule.setText("限时免费取消");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseException e, int what) {
                        showToast(e.getResult_msg());
                        finishActivity();
                    }

                    @Override
                    public void onFinish(int what) {
                    }
                });
    }

    /**
     * 获取酒店简介信息
     */
    private void hotelInfo(String hotel_sn) {
        // Loads the hotel summary and its stay policy into the header and policy views, with a
        // progress dialog shown from onStart to onFinish. Errors show nothing and leave
        // hotelDetailResult null, which keeps the phone and map taps inactive.
        new HotelTask(this).hotelInfo(hotel_sn, 0, 0,
                1, new ResponseCallback<BaseResponse<HotelDetailResult>>() {
                    @Override
                    public void onStart(int what) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponse<HotelDetailResult> response, int what) {
                        // A response without a result is ignored, leaving every hotel view as it
                        // was laid out.
                        if (response != null && response.result != null) {
                            hotelDetailResult = response.getResult();
                            tv_hotel_name.setText(hotelDetailResult.hotel_name);
                            tv_hotel_address.setText(hotelDetailResult.hotel_address);
                            // Levels 1 to 5 reveal that many star icons, starting from iv01; any
                            // other level reveals none here.
                            if (hotelDetailResult.hotel_star_level == 1) {
                                iv01.setVisibility(View.VISIBLE);
                            } else if (hotelDetailResult.hotel_star_level == 2) {
                                iv01.setVisibility(View.VISIBLE);
                                iv02.setVisibility(View.VISIBLE);
                            } else if (hotelDetailResult.hotel_star_level == 3) {
                                iv01.setVisibility(View.VISIBLE);
                                iv02.setVisibility(View.VISIBLE);
                                iv03.setVisibility(View.VISIBLE);
                            } else if (hotelDetailResult.hotel_star_level == 4) {
                                iv01.setVisibility(View.VISIBLE);
                                iv02.setVisibility(View.VISIBLE);
                                iv03.setVisibility(View.VISIBLE);
                                iv04.setVisibility(View.VISIBLE);
                            } else if (hotelDetailResult.hotel_star_level == 5) {
                                iv01.setVisibility(View.VISIBLE);
                                iv02.setVisibility(View.VISIBLE);
                                iv03.setVisibility(View.VISIBLE);
                                iv04.setVisibility(View.VISIBLE);
                                iv05.setVisibility(View.VISIBLE);
                            }

                            // Policy views are filled only when a policy object came with the
                            // hotel details.
                            if (hotelDetailResult.policy != null) {
                                PolicyResult policyResult = hotelDetailResult.policy;
                                // Check-in time is shown as the earliest arrival (之后) and
                                // check-out time as the latest departure (之前).
                                tv_check_in_time.setText(policyResult.check_in_time + "之后");
                                tv_check_out_time.setText(policyResult.check_out_time + "之前");
                                tv_check_in_notice.setText(policyResult.check_in_notice);
                                tv_check_in_age_notice.setText(policyResult.check_in_age_notice);
                                tv_guest_eligibility_notice.setText(policyResult.guest_eligibility_notice);

                                // Each yes/no flag counts as yes only when it equals 1; any other
                                // value shows 否 and hides the related details.
                                if (policyResult.has_reception == 1) {
                                    tv_has_reception.setText("是");
                                    tv_reception_service_notice.setText(policyResult.reception_service_notice);
                                    tv_reception_service_notice.setVisibility(View.VISIBLE);
                                    tv_reception_service_notice_lable.setVisibility(View.VISIBLE);
                                } else {
                                    tv_has_reception.setText("否");
                                    tv_reception_service_notice.setVisibility(View.GONE);
                                    tv_reception_service_notice_lable.setVisibility(View.GONE);
                                }

                                tv_children_allowed_notice.setText(policyResult.children_allowed_notice);
                                tv_crib_and_extra_bed_policy.setText(policyResult.crib_and_extra_bed_policy);

                                if (policyResult.provides_breakfast == 1) {
                                    tv_provides_breakfast.setText("是");
                                    tv_breakfast_type.setText(policyResult.breakfast_type);
                                    tv_breakfast_format.setText(policyResult.breakfast_format);
                                    tv_breakfast_time.setText(policyResult.breakfast_time);
                                    ll_breakfast_info.setVisibility(View.VISIBLE);
                                } else {
                                    ll_breakfast_info.setVisibility(View.GONE);
                                    tv_provides_breakfast.setText("否");
                                }

                                if (policyResult.pets_allowed == 1) {
                                    tv_pets_allowed.setText("是");
                                } else {
                                    tv_pets_allowed.setText("否");
                                }

                                // The deposit amount gets the 元 suffix; amount and refund time are
                                // shown only when a deposit is required.
                                if (policyResult.deposit_required == 1) {
                                    tv_deposit_required.setText("是");
                                    tv_deposit_amount.setText(policyResult.deposit_amount + "元");
                                    tv_deposit_refund_time.setText(policyResult.deposit_refund_time);
                                    ll_deposit_amount_info.setVisibility(View.VISIBLE);
                                } else {
                                    tv_deposit_required.setText("否");
                                    ll_deposit_amount_info.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseException e, int what) {
                    }

                    @Override
                    public void onFinish(int what) {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 获取价格明细
     */
    private void productBookingFeeCalculation() {
        // Asks the server for the total and per-night breakdown for the current booking parameters
        // and redraws the price views. It is started from productBookingInfo, from both count
        // buttons and from the order button when no price is held; onFinish re-enables the count
        // buttons that the tap handlers disabled.
        new HotelTask(this).productBookingFeeCalculation(product_sn, check_in_date, check_out_date,
                room_num, adult_num, child_num, new ResponseCallback<BaseResponse<ProductDetailResult>>() {
                    @Override
                    public void onStart(int what) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponse<ProductDetailResult> response, int what) {
                        // A response without a result keeps any earlier price and breakdown on
                        // screen.
                        if (response != null && response.result != null) {
                            priceDetailResult = response.getResult();
                            if (priceDetailResult != null) {
                                // Both price labels show the same server total; no price
                                // arithmetic is done on the client.
                                tv_price.setText("¥" + priceDetailResult.total_price);
                                tv_total_price.setText("¥" + priceDetailResult.total_price);
                                tv_stay_days.setText("共" + priceDetailResult.stay_days + "晚");
                                if (priceDetailResult.price_detail != null) {
                                    // Old rows are removed first so each calculation replaces the
                                    // breakdown instead of appending to it.
                                    ll_price_detail.removeAllViews();
                                    for (ProductDetailResult result : priceDetailResult.price_detail) {
                                        // Each breakdown entry becomes one inflated row; the local
                                        // tv_price below is that row's own label and shadows the
                                        // field of the same name.
                                        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(HotelBookingActivity.this).inflate(R.layout.include_hotel_room_price_detail_item, null);
                                        TextView tv_accommodation_date = linearLayout.findViewById(R.id.tv_accommodation_date);
                                        tv_accommodation_date.setText(result.accommodation_date);
                                        TextView tv_message = linearLayout.findViewById(R.id.tv_message);
                                        // The row text is built from up to three coded parts, each
                                        // left out when its code is not listed: bed_type 3,
                                        // includes_breakfast_flag 1, cancel_type 1 and room_num 2
                                        // give 大床 含早餐 免费取消(2间).
                                        String tips = "";
                                        if (result.bed_type == 1) {
                                            tips = "单人床";
                                        } else if (result.bed_type == 2) {
                                            tips = "双床";
                                        } else if (result.bed_type == 3) {
                                            tips = "大床";
                                        } else if (result.bed_type == 4) {
                                            tips = "特大床";
                                        }
                                        if (result.includes_breakfast_flag == 1) {
                                            tips = tips + " 含早餐";
                                        } else if (result.includes_breakfast_flag == 2) {
                                            tips = tips + " 含双人早餐";
                                        } else if (result.includes_breakfast_flag == 3) {
                                            tips = tips + " 含单人早餐";
                                        }
                                        if (result.cancel_type == 1) {
                                            tips = tips + " 免费取消";
                                        } else if (result.cancel_type == 2) {
                                            tips = tips + " 确认后，不可取消";
                                        } else if (result.cancel_type == 3) {
                                            tips = tips + " 限时免费取消";
                                        } else if (result.cancel_type == 4) {
                                            tips = tips + " 限时免费取消";
                                        }
                                        tv_message.setText(tips + "(" + result.room_num + "间)");
                                        TextView tv_price = linearLayout.findViewById(R.id.tv_price);
                                        tv_price.setText("￥" + result.price);
                                        ll_price_detail.addView(linearLayout);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseException e, int what) {
                        // Clearing the stored price blocks ordering until a later calculation
                        // succeeds.
                        priceDetailResult = null;
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onFinish(int what) {
                        dismissProgressDialog();
                        // Runs after success and error alike, undoing the disable done in the
                        // count handlers.
                        iv_rooms_num_m.setEnabled(true);
                        iv_rooms_num_a.setEnabled(true);
                    }
                });
    }

    /**
     * 创建订单
     */
    private void createOrder(HotelCreateOrderParam orderParam) {
        // Submits the order and routes by the JSON string the server returns. order_sn,
        // pay_deadline and is_need_pay must all be present; if any is missing or the string is not
        // valid JSON, the catch closes this screen.
        new HotelTask(this).createOrder(orderParam, new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onStart(int what) {
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponse<String> response, int what) {
                // A response without a result does nothing beyond the onFinish reset.
                if (response != null && response.result != null) {
                    String resultStr = response.getResult();
                    try {
                        JSONObject jsonObject = new JSONObject(resultStr);
                        final String order_sn = jsonObject.getString("order_sn");
                        String pay_deadline = jsonObject.getString("pay_deadline");
                        int is_need_pay = jsonObject.getInt("is_need_pay");
                        // is_need_pay 1 opens the payment dialog; any other value goes straight to
                        // the order detail page.
                        if (is_need_pay == 1) {
                            // 支付
                            SelectPayMethodDialog selectPayMethodDialog = new SelectPayMethodDialog(getActivity(), 4, new PayLayout.PayCallback() {
                                @Override
                                public void onStartRequest() {
                                    showProgressDialog();
                                }

                                @Override
                                public void onErrorRequest(ResponseException e, int what) {
                                    showToast(e.getResult_msg());
                                }

                                @Override
                                public void onFinishRequest() {
                                    dismissProgressDialog();
                                }

                                @Override
                                public void onPaySuccess() {
                                    showToast("下单成功!");
                                    toOrderDetailPage(order_sn);
                                }

                                @Override
                                public void onPayFail(String message) {
                                    showToast(message);
                                    toOrderDetailPage(order_sn);
                                }
                            });
                            // The amount shown comes from the last fee calculation and falls back
                            // to 0.00 when none is held.
                            selectPayMethodDialog.showPayDialog(order_sn, priceDetailResult != null ? priceDetailResult.total_price : "0.00");
                        } else {
                            toOrderDetailPage(order_sn);
                        }

                    } catch (Exception e) {
                        finishActivity();
                    }
                }
            }

            @Override
            public void onError(ResponseException e, int what) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onFinish(int what) {
                // Runs after success and error alike, re-enabling the order button that the tap
                // handler disabled.
                btn_yd.setEnabled(true);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 跳转至订单详情页面
     */
    private void toOrderDetailPage(String order_sn) {
        // Asks AppManager to finish the earlier hotel and room screens, then opens the order
        // detail for order_sn.
        AppManager.getAppManager().finishActivity(RoomDetailActivity.class);
        AppManager.getAppManager().finishActivity(ListRoomTypesActivity.class);
        AppManager.getAppManager().finishActivity(HotelItemActivity.class);
        AppManager.getAppManager().finishActivity(HotelImageListActivity.class);
        AppManager.getAppManager().finishActivity(HotelRoomImgActivity.class);
        Intent intent = new Intent(getActivity(), HotelOrderInfoActivity.class);
        intent.putExtra("order_sn", order_sn);
        startActivityWithAnim(intent, true);
    }

    /**
     * 设置日期
     */
    private void setDateRange(String checkInDate, String checkOutDate) {
        // Both dates must parse as yyyy-MM-dd; because both are parsed before any view is set, a
        // null or unparsable date throws, is caught and printed, and leaves all four date and
        // weekday views as they were.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date startDate = sdf.parse(checkInDate);
            Date endDate = sdf.parse(checkOutDate);

            String startDateString = getSimpleDate(startDate);
            tv_start_date.setText(startDateString);

            String endDateString = getSimpleDate(endDate);
            tv_end_date.setText(endDateString);

            // 获取Calendar对象
            Calendar calendar = Calendar.getInstance();
            // 设置入住日期
            calendar.setTime(startDate);
            // 显示入住日期是星期几
            String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weeks
            // from 0 to 6: a Wednesday gives 4, index 3, 周三.
            String dayOfWeekString = weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            tv_start_week.setText(dayOfWeekString);
            // 设置离店日期
            calendar.setTime(endDate);

            // 显示离店日期是星期几
            dayOfWeekString = weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            tv_end_week.setText(dayOfWeekString);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 输出Date日期的简单格式（MM月dd日）
    private String getSimpleDate(Date date) {
        // A new formatter is created per call; month and day are zero-padded, so month 3, day 7
        // reads 03月07日.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        return sdf.format(date);
    }

    // 展开View并滚动到底部
    private void expand(final LinearLayout view) {
        // Makes the section visible at its natural height, then scrolls the page to the bottom so
        // the opened policies come into view.
        view.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // collapse leaves the height fixed at 0, so it must be reset to WRAP_CONTENT here or the
        // section would be VISIBLE yet take no space.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.requestLayout();
        // Posting defers the scroll until after the pending layout pass, when the section's new
        // height is known.
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        });
    }

    // 收缩View的动画方法
    private void collapse(final LinearLayout view) {
        // 创建 ValueAnimator 用于高度的变化
        ValueAnimator animator = ValueAnimator.ofInt(view.getMeasuredHeight(), 0);
        // Shrinks the height from its last measured value to 0 over 300 ms with a decelerating
        // curve; each frame writes the height into the layout params and requests layout, and the
        // final value 0 hides the view while leaving the height at 0.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = val;
                view.requestLayout();

                // 当高度减小到0时，将可见性设置为GONE
                if (val == 0) {
                    view.setVisibility(View.GONE);
                }
            }
        });

        // 设置时间插值器
        animator.setInterpolator(new DecelerateInterpolator());

        // 设置动画时长
        animator.setDuration(300); // 300毫秒

        // 启动动画
        animator.start();
    }

    /**
     * 添加输入框变化事件监听
     */
    private void addTextWatcher(EditText editText) {
        // Typing any non-blank text makes the field bold; clearing it, or leaving only spaces,
        // returns it to normal weight. Only afterTextChanged does any work.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    editText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    editText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the remark screen launched with request code 100 is handled; when it returns no
        // data the current remark stays as it was.
        if (requestCode == 100) {
            if (data != null) {
                String remark = data.getStringExtra("remark");
                tv_note.setText(remark);
            }
        }
    }


    /**
     * Fills tv_protocol with the agreement sentence, bolding the first returned protocol title in
     * 《》 marks through HTML, and makes it visible. An empty or missing list still shows the
     * sentence without a title, and errors go to SimpleCallback's own handling, leaving the text
     * untouched.
     */
    private void getProtocols(String protocol_types) {
        new CustomerLoginTask(this).getProtocols(protocol_types, new SimpleCallback<BaseResponse<ProtocolsResult>>() {

            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int what) {
                List<ProtocolsResult> list_result = response.result;
                String content = "点击支付表示已阅读并同意";
                if (list_result != null && list_result.size() > 0) {
                    ProtocolsResult dataEntity = list_result.get(0);
                    content = content + "<b>《" + dataEntity.title + "》</b>";
                }
                tv_protocol.setText(Html.fromHtml(content));
                tv_protocol.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException e, int what) {
                super.onError(e, what);
            }
        });
    }

}
