/*
 * Shows one hotel order's details and lets the user pay, cancel, rebook, navigate, call the hotel,
 * edit the remark or rate the stay. Each onResume fetches the order named by the order_sn intent
 * extra, stores it in hotelOrderResult and renders every section from that one object. The click
 * handlers, status helpers and button logic all read that shared field and do nothing while it is
 * null. An unpaid order in status 1 starts a pay countdown checked against server time, and a
 * payment success or an expired countdown runs the same fetch again. Cancelling takes two
 * requests: a fee check that may open the reason dialog, then the cancel call itself.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.ServerDateCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.HotelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.hotel.HotelOrderResult;
import com.solraro.mifengtech.mmyueche.user.model.hotel.ProductDetailResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.MapUtils;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectNavTypeDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectPayMethodDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TwoBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.HotelSubmitEvaluationActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fields marked BindView are injected by ButterKnife from the layout returned by getLayoutId; the
 * rest hold the loaded order, the countdown and the navigation dialog.
 */
public class HotelOrderInfoActivity extends DefaultActivity {

    /**
     * Message id that onPaySuccess posts with a one-second delay and that handleMessage matches to
     * reload the order.
     */
    private final int WHAT_PAY_SUCCESS = 200;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.iv_status_img)
    ImageView iv_status_img;
    @BindView(R.id.tv_status_tips)
    TextView tv_status_tips;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.et_guest_name)
    TextView et_guest_name;
    @BindView(R.id.et_guest_phone)
    TextView et_guest_phone;

    @BindView(R.id.tv_hotel_name)
    TextView tv_hotel_name;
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
    @BindView(R.id.tv_hotel_address)
    TextView tv_hotel_address;
    @BindView(R.id.tv_rooms_num)
    TextView tv_rooms_num;
    @BindView(R.id.tv_bed_type)
    TextView tv_bed_type;
    @BindView(R.id.tv_usable_area)
    TextView tv_usable_area;
    @BindView(R.id.tv_stay_days)
    TextView tv_stay_days;
    @BindView(R.id.tv_check_in_datetime)
    TextView tv_check_in_datetime;
    @BindView(R.id.tv_check_out_datetime)
    TextView tv_check_out_datetime;
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    @BindView(R.id.ll_price_detail)
    LinearLayout ll_price_detail;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;

    @BindView(R.id.tv_note)
    TextView tv_note;

    /**
     * Shown or hidden only by setBtnConfirmMargin, from the visibility of the two buttons inside
     * it.
     */
    @BindView(R.id.ll_button_layout)
    LinearLayout ll_button_layout;

    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.tv_refund_amount)
    TextView tv_refund_amount;

    /**
     * At most one navigation dialog is kept: the ll_map handler dismisses and drops the previous
     * one before building a new one.
     */
    SelectNavTypeDialog selectNavTypeDialog;
    @BindView(R.id.tv_refund_tips)
    TextView tv_refund_tips;
    /**
     * Last order received by orderInfo; it is assigned only in that request's onSuccess and never
     * cleared, so an empty later response leaves the previous order on screen.
     */
    private HotelOrderResult hotelOrderResult;
    /**
     * Running pay countdown, if any; it is always replaced through cancelCountDownTimer, so at
     * most one timer writes to tv_status_tips.
     */
    private CountDownTimer mCountDownTimer;
    @BindView(R.id.ll_remark)
    LinearLayout ll_remark;

    @BindView(R.id.ll_refund_info)
    LinearLayout ll_refund_info;

    @BindView(R.id.ll_service_amount)
    LinearLayout ll_service_amount;

    /**
     * Serves two roles that getStatusTips chooses between: an underlined rate link for unrated
     * completed orders and the score text for rated ones.
     */
    @BindView(R.id.tv_score)
    TextView tv_score;
    //服务评级
    @BindView(R.id.ivx01)
    ImageView ivx01;
    @BindView(R.id.ivx02)
    ImageView ivx02;
    @BindView(R.id.ivx03)
    ImageView ivx03;
    @BindView(R.id.ivx04)
    ImageView ivx04;
    @BindView(R.id.ivx05)
    ImageView ivx05;
    @BindView(R.id.ll_level)
    LinearLayout ll_level;
    @BindView(R.id.tv_service_amount)
    TextView tv_service_amount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_order_info;
    }

    /**
     * Applies the theme colors held by GlobalData; Color.parseColor throws
     * IllegalArgumentException if a stored color string is not a valid color.
     */
    @Override
    public void initLoad() {
        btn_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());
        tv_total_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        tv_total_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
    }

    /**
     * The order is fetched on every resume, not only on creation, so coming back from the
     * evaluation, remark or room screens shows the server's current state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        orderInfo(getIntent().getStringExtra("order_sn"));
    }

    @OnClick({R.id.iv_left, R.id.btn_cancel, R.id.btn_confirm, R.id
            .ll_map, R.id.ll_phone, R.id.tv_hotel_name, R.id.tv_note, R.id.tv_room_detail, R.id.tv_score})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_cancel:
                // 取消订单
                if (hotelOrderResult == null) {
                    return;
                }
                // Cancelling starts with a fee check rather than the cancel request;
                // cancelOrderFeeCalculation decides whether the reason dialog opens at all.
                cancelOrderFeeCalculation(hotelOrderResult.order_sn);
                break;
            case R.id.btn_confirm:
                // The action is chosen by the button's current text, which showButton and the
                // overdue branch of createPayCountDownTime set: the pay label opens the payment
                // dialog, and any other label, in practice the rebook one, opens the hotel home
                // screen.
                if ("去支付".equals(btn_confirm.getText().toString())) {
                    // 去支付
                    if (hotelOrderResult == null) {
                        return;
                    }
                    showPayDialog(hotelOrderResult.order_sn, hotelOrderResult.total_amount);
                } else {
                    // 再次预订
                    startActivity(new Intent(getActivity(), HotelMainActivity.class));
                }
                break;
            case R.id.ll_map://地址打开导航
                // Without a non-empty coordinate string the tap does nothing, since the navigation
                // action below has to split it.
                if (hotelOrderResult == null || hotelOrderResult.hotel_info == null || TextUtils.isEmpty(hotelOrderResult
                        .hotel_info.hotel_lon_lat)) {
                    return;
                }
                if (selectNavTypeDialog != null) {
                    selectNavTypeDialog.dismiss();
                    selectNavTypeDialog = null;
                }
                selectNavTypeDialog = new SelectNavTypeDialog(this);
                // The action runs only after the user picks a map app; the string is split at that
                // moment, and the second part is passed as latitude before the first part as
                // longitude, the argument order startNav takes.
                selectNavTypeDialog.setmSelectNavTypeAction((fromLocation, mapType) -> {
                    // 经纬度格式为 "经度,纬度"
                    String[] gps = hotelOrderResult.hotel_info.hotel_lon_lat.split(",");
                    MapUtils.startNav(fromLocation, HotelOrderInfoActivity.this, new Double(gps[1]), new Double
                            (gps[0]), mapType, hotelOrderResult.hotel_info.hotel_address);
                });
                selectNavTypeDialog.show();
                break;
            case R.id.ll_phone:
                //打电话给商户
                if (hotelOrderResult == null || hotelOrderResult.hotel_info == null || TextUtils.isEmpty(hotelOrderResult
                        .hotel_info.hotel_contact_phone)) {
                    return;
                }
                startPhoneActivity(hotelOrderResult.hotel_info.hotel_contact_phone);
                break;
            case R.id.tv_hotel_name:
                //跳酒店详情
                if (hotelOrderResult == null || hotelOrderResult.hotel_info == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), HotelDetailActivity.class);
                intent.putExtra("hotel_sn", hotelOrderResult.hotel_info.hotel_sn);
                startActivity(intent);
                break;
            case R.id.tv_note:
                //订单备注
                if (hotelOrderResult == null || hotelOrderResult.status == 3 || hotelOrderResult.status == 4
                        || hotelOrderResult.status == 5 || hotelOrderResult.status == 6) {
                    return;
                }
                // The text on screen is passed as the starting remark, with is_edit false, under
                // request code 100.
                String remark = tv_note.getText().toString();
                Intent remarkIntent = new Intent(getActivity(), HotelOrderAddRemarkActivity.class);
                remarkIntent.putExtra("remark", remark);
                remarkIntent.putExtra("is_edit", false);
                startActivityForResultWithAnim(remarkIntent, 100);
                break;
            case R.id.tv_room_detail:
                if (hotelOrderResult == null || hotelOrderResult.room_type == null) {
                    return;
                }
                // Reopens the room page with the booked product, dates and head counts, and
                // isSHowBtn false.
                Intent roomDetailIntent = new Intent(HotelOrderInfoActivity.this, RoomDetailActivity.class);
                roomDetailIntent.putExtra("product_sn", hotelOrderResult.room_type.product_sn);
                roomDetailIntent.putExtra("check_in_date", hotelOrderResult.check_in_datetime);
                roomDetailIntent.putExtra("check_out_date", hotelOrderResult.check_out_datetime);
                roomDetailIntent.putExtra("room_num", hotelOrderResult.room_num);
                roomDetailIntent.putExtra("adult_num", hotelOrderResult.adult_num);
                roomDetailIntent.putExtra("child_num", hotelOrderResult.child_num);
                roomDetailIntent.putExtra("isSHowBtn", false);
                startActivityWithAnim(roomDetailIntent, false);
                break;
            case R.id.tv_score:
                // Once the order has been rated, tv_score shows the score instead of a link, so
                // taps on it are ignored.
                if (hotelOrderResult == null || hotelOrderResult.is_appraise == 1) {
                    return;
                }
                Intent intent2 = new Intent(this, HotelSubmitEvaluationActivity.class);
                intent2.putExtra("order_sn", hotelOrderResult.order_sn);
                startActivityWithAnim(intent2, false);
                break;
        }
    }

    private void orderInfo(String order_sn) {
        // Loads the order together with the customer number from GlobalData, keeping the progress
        // dialog up for the request's lifetime; an error only toasts the server message and leaves
        // the screen as it was.
        new HotelTask(this).orderInfo(order_sn, GlobalData.getInstance().getCustomSn(), new ResponseCallback
                <BaseResponse<HotelOrderResult>>() {
            @Override
            public void onStart(int requestCode) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                showToast(exception.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<HotelOrderResult> response, int requestCode) {
                // A missing result keeps the order loaded earlier, so rendering stops only when no
                // order has ever arrived.
                if (response != null && response.result != null) {
                    hotelOrderResult = response.getResult();
                }
                if (hotelOrderResult == null) {
                    return;
                }
                //显示服务金额
                if (hotelOrderResult.service_amount != null && Utils.toDouble(hotelOrderResult.service_amount) > 0) {
                    tv_service_amount.setText("￥" + hotelOrderResult.service_amount);
                    ll_service_amount.setVisibility(View.VISIBLE);
                } else {
                    ll_service_amount.setVisibility(View.GONE);
                }
                //显示是否有退费金额
                if (hotelOrderResult.status != 0 && !(hotelOrderResult
                        .refund_amount != null && Utils.toDouble(hotelOrderResult.refund_amount) > 0)) {
                    ll_refund_info.setVisibility(View.GONE);
                } else {
                    tv_total_amount.setText("￥" + hotelOrderResult.total_amount);
                    if (Utils.toDouble(hotelOrderResult.refund_amount) > 0) {
                        tv_refund_amount.setText("已退￥" + hotelOrderResult.refund_amount);
                        tv_refund_amount.setVisibility(View.VISIBLE);
                    } else {
                        tv_refund_amount.setVisibility(View.GONE);
                    }
                    ll_refund_info.setVisibility(View.VISIBLE);
                }
                //顶部状态文案
                getStatusTips();
                //状态图标
                setStatusImg();
                //显示隐藏按钮布局
                showButton();
                //入住信息
                et_guest_name.setText(hotelOrderResult.guest_name);
                // These lines run after getStatusTips, setStatusImg and showButton, so anything
                // set below, such as the countdown text, overrides what those helpers wrote.
                et_guest_phone.setText(hotelOrderResult.guest_phone);
                //备注
                if (!TextUtils.isEmpty(hotelOrderResult.remark)) {
                    tv_note.setText(hotelOrderResult.remark);
                    //状态判断，待入住/已完成的时候，不显示右边的修改按钮
                    if (hotelOrderResult.status == 3 || hotelOrderResult.status == 4 || hotelOrderResult.status == 5
                            || hotelOrderResult.status == 6) {
                        // Only the right-hand edit icon is removed; for other statuses tv_note
                        // keeps whatever drawables it already had.
                        tv_note.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    ll_remark.setVisibility(View.VISIBLE);
                } else {
                    ll_remark.setVisibility(View.GONE);
                }

                //订单状态
                if (hotelOrderResult.pay_status != 1 && hotelOrderResult.status == 1) {
                    tv_status.setText("待支付");
                    createPayCountDownTime(hotelOrderResult.pay_deadline);
                } else {
                    tv_status.setText(getStatusStr());
                }
                //hotelOrderResult.hotel_info 酒店信息
                if (hotelOrderResult.hotel_info != null) {
                // Star icons are only ever made visible here, one per level for levels 1 to 5; any
                // other level changes none of them.
                tv_hotel_name.setText(hotelOrderResult.hotel_info.hotel_name);
                if (hotelOrderResult.hotel_info.hotel_star_level == 1) {
                    iv01.setVisibility(View.VISIBLE);
                } else if (hotelOrderResult.hotel_info.hotel_star_level == 2) {
                    iv01.setVisibility(View.VISIBLE);
                    iv02.setVisibility(View.VISIBLE);
                } else if (hotelOrderResult.hotel_info.hotel_star_level == 3) {
                    iv01.setVisibility(View.VISIBLE);
                    iv02.setVisibility(View.VISIBLE);
                    iv03.setVisibility(View.VISIBLE);
                } else if (hotelOrderResult.hotel_info.hotel_star_level == 4) {
                    iv01.setVisibility(View.VISIBLE);
                    iv02.setVisibility(View.VISIBLE);
                    iv03.setVisibility(View.VISIBLE);
                    iv04.setVisibility(View.VISIBLE);
                } else if (hotelOrderResult.hotel_info.hotel_star_level == 5) {
                    iv01.setVisibility(View.VISIBLE);
                    iv02.setVisibility(View.VISIBLE);
                    iv03.setVisibility(View.VISIBLE);
                    iv04.setVisibility(View.VISIBLE);
                    iv05.setVisibility(View.VISIBLE);
                }
                tv_hotel_address.setText(hotelOrderResult.hotel_info.hotel_address);
                }
                // The count gets the rooms suffix, e.g. room_num 2 shows "2间".
                tv_rooms_num.setText(hotelOrderResult.room_num+ "间");
                if (hotelOrderResult.room_type != null) {
                    tv_bed_type.setText(hotelOrderResult.room_type.room_type_name);
                    // Parts are appended with no separators and empty parts are skipped; e.g.
                    // bed_width "1.8", max_occupancy 2 and usable_area "25" give "1.8米床2人入住25m²",
                    // and max_occupancy 0 drops the middle part.
                    String bed_desc = "";
                    if (!TextUtils.isEmpty(hotelOrderResult.room_type.bed_width)) {
                        bed_desc = hotelOrderResult.room_type.bed_width + "米床";
                    }
                    if (hotelOrderResult.room_type.max_occupancy > 0) {
                        bed_desc += hotelOrderResult.room_type.max_occupancy + "人入住";
                    }
                    if (!TextUtils.isEmpty(hotelOrderResult.room_type.usable_area)) {
                        bed_desc += hotelOrderResult.room_type.usable_area + "m\u00B2";
                    }
                    tv_usable_area.setText(bed_desc);
                }
                // Check-in is shown as "after" the stored time and check-out, below, as "before"
                // it.
                tv_check_in_datetime.setText(hotelOrderResult.check_in_datetime + "后");
                //退房时间
                tv_check_out_datetime.setText(hotelOrderResult.check_out_datetime + "前");
                //room_policy.refund_rule.退订规则
                if (hotelOrderResult.room_policy != null) {
                    // Rules are joined one per line with no trailing line break, e.g. ["a", "b"]
                    // gives a on one line and b on the next; a null or empty array leaves
                    // tv_refund_rule unchanged.
                    String[] strs = hotelOrderResult.room_policy.refund_rule;
                    if (strs != null && strs.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < strs.length; i++) {
                            sb.append(strs[i]);
                            if (i < strs.length - 1) {
                                sb.append("\n");
                            }
                        }
                        tv_refund_rule.setText(sb.toString());
                    }
                }
                tv_total_price.setText("￥" + hotelOrderResult.total_amount);
                tv_stay_days.setText("共" + hotelOrderResult.stay_days + "晚");

                // Rows from the previous load are removed first, because orderInfo runs on each
                // resume, after payment and at countdown end, and rows would otherwise pile up.
                ll_price_detail.removeAllViews();
                if (hotelOrderResult.price_detail != null) {
                    for (ProductDetailResult productDetailResult : hotelOrderResult.price_detail) {
                        // One row is inflated per price_detail entry, without a parent, then
                        // appended to ll_price_detail.
                        LayoutInflater inflater = LayoutInflater.from(HotelOrderInfoActivity.this);
                        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout
                                .include_hotel_room_price_detail_item, null);
                        TextView tv_refund_status = layout.findViewById(R.id.tv_refund_status);
                        //退费状态
                        if (hotelOrderResult.refund_amount != null && Utils.toDouble(hotelOrderResult
                                .refund_amount) > 0) {
                            tv_refund_status.setVisibility(View.VISIBLE);
                        } else {
                            tv_refund_status.setVisibility(View.GONE);
                        }
                        TextView tv_accommodation_date = layout.findViewById(R.id.tv_accommodation_date);
                        tv_accommodation_date.setText(productDetailResult.accommodation_date);
                        TextView tv_message = layout.findViewById(R.id.tv_message);
                        // Row text is built from three codes, each unknown value adding nothing;
                        // e.g. bed_type 3, includes_breakfast_flag 1, cancel_type 1 and room_num 2
                        // give "大床 含早餐 免费取消 (2间)". cancel_type 3 and 4 share a label.
                        String tmp = "";
                        if (productDetailResult.bed_type == 1) {
                            tmp = "单人床";
                        } else if (productDetailResult.bed_type == 2) {
                            tmp = "双床";
                        } else if (productDetailResult.bed_type == 3) {
                            tmp = "大床";
                        } else if (productDetailResult.bed_type == 4) {
                            tmp = "特大床";
                        }

                        if (productDetailResult.includes_breakfast_flag == 1) {
                            tmp += " 含早餐";
                        } else if (productDetailResult.includes_breakfast_flag == 2) {
                            tmp += " 含双人早餐";
                        } else if (productDetailResult.includes_breakfast_flag == 3) {
                            tmp += " 含单人早餐";
                        }

                        if (productDetailResult.cancel_type == 1) {
                            tmp += " 免费取消";
                        } else if (productDetailResult.cancel_type == 2) {
                            tmp += " 确认后，不可取消";
                        } else if (productDetailResult.cancel_type == 3) {
                            tmp += " 限时免费取消";
                        } else if (productDetailResult.cancel_type == 4) {
                            tmp += " 限时免费取消";
                        }
                        tv_message.setText(tmp + " (" + productDetailResult.room_num + "间)");
                        TextView tv_price = layout.findViewById(R.id.tv_price);
                        tv_price.setText("￥" + productDetailResult.price);
                        ll_price_detail.addView(layout);
                    }
                }
                // The scroll content is made visible only after every section has been filled from
                // the order.
                nestedScrollView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 0已取消，1已下单，2待确认，3/4待入住，5/6已完成
     *
     * @return 状态文案
     */
    private String getStatusStr() {
        // Both a null order and a code outside 0 to 6 give an empty string.
        if (hotelOrderResult == null) {
            return "";
        }
        switch (hotelOrderResult.status) {
            case 1:
                return "已下单";
            case 2:
                return "待确认";
            case 3:
                return "待入住";
            case 4:
                return "待入住";
            case 5:
                return "已完成";
            case 6:
                return "已完成";
            case 0:
                return "已取消";
        }
        return "";
    }

    /**
     * 订单状态
     */
    private void getStatusTips() {
        // The tip is emptied and the refund note hidden first, so a reload never keeps text from
        // an earlier state; states not matched below, such as status 1 or 2 while unpaid, leave
        // the tip empty.
        if (hotelOrderResult == null) {
            return;
        }
        //状态tips
        tv_status_tips.setText("");
        tv_refund_tips.setVisibility(View.GONE);
        if (hotelOrderResult.status == 0) {
            String tips = "订单已取消";
            // A cancel reason takes priority over the refund case, and with neither the generic
            // cancelled text stays; the refund note is shown only when the order had been paid.
            if (!TextUtils.isEmpty(hotelOrderResult.cancel_reason)) {
                tips = "订单已取消，取消原因：" + hotelOrderResult.cancel_reason;
            } else if (!TextUtils.isEmpty(hotelOrderResult.refund_amount) && Utils.toDouble(hotelOrderResult
                    .refund_amount) > 0) {
                tips = "您的订单酒店暂无法接待，已为您取消";
            }
            tv_status_tips.setText(tips);
            if (hotelOrderResult.pay_status == 1) {
                tv_refund_tips.setVisibility(View.VISIBLE);
            }
        } else if ((hotelOrderResult.status == 1 || hotelOrderResult.status == 2) && hotelOrderResult.pay_status == 1) {
            //已支付，待商家确认
            tv_status_tips.setText("预订成功，待商家确认房型及入住信息");
        } else if (hotelOrderResult.status == 3) {
            tv_status_tips.setText("酒店已接单，请在预订时间前往入住");
        } else if (hotelOrderResult.status == 4) {
            tv_status_tips.setText("酒店已接单，请在预订时间前往入住");
        } else if (hotelOrderResult.status == 5 || hotelOrderResult.status == 6) {
            // For statuses 5 and 6 an unrated order gets an underlined red rate link, while a
            // rated one gets the score text, the level row and one to five filled icons.
            String tips = "";
            if (hotelOrderResult.is_appraise != 1) {
                tips = "您已完成入住" + "，点此进行";
                tv_score.setText("评价");
                tv_score.getPaint().setFlags(tv_score.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                tv_score.setTextColor(Color.parseColor("#FF5250"));
                tv_score.setVisibility(View.VISIBLE);
            } else {
                tips = "您已完成入住" + "及订单评价";
                if (hotelOrderResult.appraise_info != null) {
                    if (hotelOrderResult.appraise_info.service_score == 1) {
                        ivx01.setVisibility(View.VISIBLE);
                    } else if (hotelOrderResult.appraise_info.service_score == 2) {
                        ivx01.setVisibility(View.VISIBLE);
                        ivx02.setVisibility(View.VISIBLE);
                    } else if (hotelOrderResult.appraise_info.service_score == 3) {
                        ivx01.setVisibility(View.VISIBLE);
                        ivx02.setVisibility(View.VISIBLE);
                        ivx03.setVisibility(View.VISIBLE);
                    } else if (hotelOrderResult.appraise_info.service_score == 4) {
                        ivx01.setVisibility(View.VISIBLE);
                        ivx02.setVisibility(View.VISIBLE);
                        ivx03.setVisibility(View.VISIBLE);
                        ivx04.setVisibility(View.VISIBLE);
                    } else if (hotelOrderResult.appraise_info.service_score == 5) {
                        ivx01.setVisibility(View.VISIBLE);
                        ivx02.setVisibility(View.VISIBLE);
                        ivx03.setVisibility(View.VISIBLE);
                        ivx04.setVisibility(View.VISIBLE);
                        ivx05.setVisibility(View.VISIBLE);
                    }
                    // Only the underline set for the unappraised state is cleared, since the view
                    // is reused across reloads; the other paint flags are kept.
                    tv_score.getPaint().setFlags(tv_score.getPaint().getFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                    // The integer score gets a one-decimal suffix, e.g. 4 becomes "4.0".
                    tv_score.setText(hotelOrderResult.appraise_info.service_score + ".0");
                    tv_score.setVisibility(View.VISIBLE);
                    ll_level.setVisibility(View.VISIBLE);
                }
            }

            //本地判断时间，如果超出退房时间，则显示已完成
            if (hotelOrderResult.pay_status == 1 && !TextUtils.isEmpty(hotelOrderResult.check_out_datetime)) {
                // This check uses the device clock, not server time: once the check-out time has
                // passed, the tip says the order is done and both rating views are hidden,
                // overriding what was set just above.
                try {
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date check_out_datetime = fmt.parse(hotelOrderResult.check_out_datetime);
                    Date now = new Date();
                    if (now.after(check_out_datetime)) {
                        tips = "订单已完成，欢迎再次光临";
                        ll_level.setVisibility(View.GONE);
                        tv_score.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A check-out string that does not match yyyy-MM-dd HH:mm:ss fails to parse
                    // and leaves the tip chosen above.
                    e.printStackTrace();
                }
            }

            tv_status_tips.setText(tips);
        }
    }

    private void setStatusImg() {
        // The icon is hidden first and shown only for a matched state; the checks run in order, so
        // cancellation beats the unpaid flag, and an unpaid order in any other status gets the
        // countdown icon. Status 1 with pay_status 1 matches nothing and ends hidden.
        iv_status_img.setVisibility(View.GONE);
        if (hotelOrderResult == null) {
            return;
        }

        if (hotelOrderResult.status == 0) {
            iv_status_img.setImageResource(R.mipmap.icon_tcubus_order_info_cancel);
            iv_status_img.setVisibility(View.VISIBLE);
        } else if (hotelOrderResult.pay_status == 0) {
            iv_status_img.setImageResource(R.mipmap.icon_tcubus_order_info_pay_countdown);
            iv_status_img.setVisibility(View.VISIBLE);
        } else if (hotelOrderResult.status == 2) {
            iv_status_img.setImageResource(R.mipmap.icon_tcubus_order_info_pay_countdown);
            iv_status_img.setVisibility(View.VISIBLE);
        } else if (hotelOrderResult.status == 3 || hotelOrderResult.status == 4) {
            iv_status_img.setImageResource(R.mipmap.icon_open_invoice_status_ing);
            iv_status_img.setVisibility(View.VISIBLE);
        } else if (hotelOrderResult.status == 6 || hotelOrderResult.status == 5) {
            iv_status_img.setImageResource(R.mipmap.icon_tcubus_order_status_completed);
            iv_status_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示隐藏按钮布局
     */
    public void showButton() {
        // Cancel is offered only when the server allows it and the order is not already cancelled.
        if (hotelOrderResult == null) {
            return;
        }
        //是否可以取消
        if (hotelOrderResult.can_cancel == 1 && hotelOrderResult.status != 0) {
            btn_cancel.setText("取消订单");
            btn_cancel.setVisibility(View.VISIBLE);
        } else {
            btn_cancel.setVisibility(View.GONE);
        }

        // The confirm button is made visible in both branches, so the button bar always ends up
        // shown; only its label changes, and onClick acts on that label.
        if (hotelOrderResult.pay_status == 0 && hotelOrderResult.status != 0) {
            btn_confirm.setText("去支付");
            btn_confirm.setVisibility(View.VISIBLE);
        } else {
            btn_confirm.setText("再次预订");
            btn_confirm.setVisibility(View.VISIBLE);
        }
        setBtnConfirmMargin();
    }

    private void setBtnConfirmMargin() {
        // With no cancel button, the confirm button's start margin is removed so it is not offset
        // from the edge.
        if (btn_cancel.getVisibility() == View.GONE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn_confirm
                    .getLayoutParams();
            params.setMarginStart(0);
            btn_confirm.setLayoutParams(params);
        }
        if (btn_cancel.getVisibility() == View.VISIBLE || btn_confirm.getVisibility() == View.VISIBLE) {
            ll_button_layout.setVisibility(View.VISIBLE);
        } else {
            ll_button_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 倒计时
     */
    private void createPayCountDownTime(String payOverTime) {
        // The deadline is compared with the server's timestamp rather than the device clock. If it
        // has already passed, the screen switches to a cancelled look locally without refetching;
        // otherwise a new timer counts down to it.
        getServerTimestamp(new ServerDateCallback() {
            @Override
            public void callback(long currTimestamp) {
                if (CommonUtils.isPayOverTime(currTimestamp, payOverTime)) {
                    tv_status_tips.setText("订单支付超时，请重新下单！");
                    tv_status.setText("已取消");
                    iv_status_img.setImageResource(R.mipmap.icon_tcubus_order_info_cancel);
                    iv_status_img.setVisibility(View.VISIBLE);
                    btn_cancel.setVisibility(View.GONE);
                    btn_confirm.setText("再次预订");
                    setBtnConfirmMargin();
                } else {
                    // Any earlier timer is stopped first, since each reload calls this again and
                    // two timers would both write tv_status_tips.
                    cancelCountDownTimer();
                    mCountDownTimer = CommonUtils.createPayCountDownTime(payOverTime, new CommonUtils
                            .CountDownTimerCallback() {
                        @Override
                        public void onTick(long remainingTime) {
                            // Each tick rewrites the tip as HTML with the remaining time in red.
                            String hour = CommonUtils.formatRemainingTime(remainingTime);
                            tv_status_tips.setText(Html.fromHtml("请您在<font color='#FF5250'>" + hour + "</font>内完成支付," +
                                    "超时订单会自动取消!"));
                            tv_status_tips.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFinish() {
                            String tmp = String.format(getString(R.string.intercitycar_orders_info_text1), "00分:00秒");
                            SpannableString ss = new SpannableString(tmp);
                            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 3, 9,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            // At the deadline the order is fetched again so the server's status
                            // replaces the countdown.
                            orderInfo(getIntent().getStringExtra("order_sn"));
                        }
                    });
                }
            }
        });
    }

    private void cancelCountDownTimer() {
        // Does nothing when no timer exists; clearing the field lets the next call or a new timer
        // start fresh.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its ticks no longer update views of a destroyed activity.
        cancelCountDownTimer();
    }

    private void cancelOrder(String orderSn, String reasonCode, String reasonText, boolean isPaySuccess) {
        // Returns silently when no user is logged in. isPaySuccess only picks the success dialog
        // text: a refund notice when true, a plain thanks when false.
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }
        new HotelTask(this).cancelOrder(GlobalData.getInstance().getCustomSn(), orderSn, reasonCode, reasonText, new
                ResponseCallback() {
                    @Override
                    public void onStart(int requestCode) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException exception, int requestCode) {
                        showToast(exception.getResult_msg());
                    }

                    @Override
                    public void onSuccess(Object response, int requestCode) {
                        // 取消订单成功弹出框
                        TwoBtnTipDialog confirmDialog = new TwoBtnTipDialog(getActivity());
                        if (isPaySuccess) {
                            confirmDialog.setContent("订单取消成功", "系统将在扣除手续费后将剩余款项退回原支付渠道，预计7个工作日内到账，请注意查收。");
                        } else {
                            confirmDialog.setContent("订单取消成功", "您的订单已取消，感谢您的支持。");
                        }
                        confirmDialog.setBtnText("我已知晓", "重新预订");
                        // The acknowledge button closes the dialog and leaves this screen; the
                        // other button opens the hotel home screen.
                        confirmDialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                                finishActivity();
                            }
                        });
                        confirmDialog.setSubmitListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                                Intent intent = new Intent(getActivity(), HotelMainActivity.class);
                                startActivityWithAnim(intent, true);
                            }
                        });
                        confirmDialog.show();
                    }
                });
    }

    private void showPayDialog(String order_sn, String total_amount) {
        // Opens the payment method dialog for this order and amount, tying its request lifecycle
        // to the progress dialog and toasting errors and failures.
        new SelectPayMethodDialog(getActivity(), 4, new PayLayout.PayCallback() {
            @Override
            public void onStartRequest() {
                showProgressDialog();
            }

            @Override
            public void onErrorRequest(ResponseException exception, int requestCode) {
                showToast(exception.getResult_msg());
            }

            @Override
            public void onFinishRequest() {
                dismissProgressDialog();
            }

            // Success is not acted on here; the message posted below reaches handleMessage a
            // second later.
            @Override
            public void onPaySuccess() {
                // 延时发送支付成功消息
                mHandler.sendEmptyMessageDelayed(WHAT_PAY_SUCCESS, 1000);
            }

            @Override
            public void onPayFail(String msg) {
                showToast(msg);
            }
        }).showPayDialog(order_sn, total_amount);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The countdown is stopped before reloading, so it cannot keep writing the pay prompt over
        // the paid status.
        if (msg.what == WHAT_PAY_SUCCESS) {
            showToast("支付成功！");
            cancelCountDownTimer();
            orderInfo(getIntent().getStringExtra("order_sn"));
        }
    }

    /**
     * 去取消
     */
    private void cancelOrderFeeCalculation(String order_sn) {
        // Asks the server whether the order can be cancelled and at what fee, without the progress
        // dialog; the answer stays in a local object and does not replace hotelOrderResult.
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }
        new HotelTask(this).cancelOrderFeeCalculation(GlobalData.getInstance().getCustomSn(), order_sn, new
                ResponseCallback<BaseResponse<HotelOrderResult>>() {
                    @Override
                    public void onStart(int requestCode) {
                    }

                    @Override
                    public void onFinish(int requestCode) {
                    }

                    @Override
                    public void onError(ResponseException exception, int requestCode) {
                        showToast(exception.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse<HotelOrderResult> response, int requestCode) {
                        HotelOrderResult hotelOrderResult1 = response.getResult();
                        if (hotelOrderResult1 == null) {
                            return;
                        }
                        // When cancelling is refused, the server's reason is toasted; otherwise
                        // the reason dialog opens with the service fee.
                        if (hotelOrderResult1.can_cancel != 1) {
                            showToast(hotelOrderResult1.can_not_cancel_reason);
                        } else {
                            CancelOrderDialogFragment cancelOrderDialogFragment = CancelOrderDialogFragment
                                    .newInstance(hotelOrderResult1.service_amount);
                            cancelOrderDialogFragment.setmCancelOrderDialogListener(new CancelOrderDialogFragment
                                    .CancelOrderDialogListener() {
                                @Override
                                public void onCancelOrder(String remark, String reasonCode) {
                                    // A positive refund amount from the fee check sets
                                    // isPaySuccess, which picks the refund wording in
                                    // cancelOrder's dialog; e.g. "0" gives the plain message.
                                    boolean isPaySuccess = Utils.toDouble(hotelOrderResult1
                                            .refund_amount) > 0;
                                    cancelOrder(order_sn, reasonCode, remark, isPaySuccess);
                                }
                            });
                            //取消
                            cancelOrderDialogFragment.show(getSupportFragmentManager(), "cancelOrderDialogFragment");
                        }
                    }
                });
    }
}
