/*
 * Runs the order-entry screen for one product: it reads a ProductParam from the "param" intent
 * extra, loads the product's detail, prices the trip on the server, shows the price and rule
 * sections, and submits the order. On success it either opens a payment dialog or goes straight to
 * the order detail screen. The productParam object is shared by all the request methods, and each
 * one copies the current day count, unit count, trip-type checkbox and customer id into it before
 * it sends. The product detail must arrive before anything is priced: its success handler starts
 * the first price calculation, and the calculation's success handler does nothing while
 * productDetail is null. The chosen contact and flight are kept as view tags, and the booking
 * button and createOrder read them from there.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.manager.AppManager;
import com.common.core.utils.CmLog;
import com.common.core.utils.CustomDateUtils;
import com.common.core.utils.DateUtils;
import com.common.core.utils.GlideUtils;
import com.common.core.utils.JsonUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.BcTask;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.FlightInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.request.AirportModeReq;
import com.solraro.mifengtech.mmyueche.user.model.request.ProductParam;
import com.solraro.mifengtech.mmyueche.user.model.response.AmountDetailResult;
import com.solraro.mifengtech.mmyueche.user.model.response.BcOrderInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.PlanMileageResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ProductResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.RoundImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogAirPortFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectPayMethodDialog;
import com.solraro.mifengtech.mmyueche.user.ui.image.ImageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SelectContactDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;

import java.util.ArrayList;
import java.util.List;

public class BcCreateOrderActivity extends DefaultActivity {

    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.tv_pricing_method_tips)
    TextView tv_pricing_method_tips;
    @BindView(R.id.ll_other_free)
    LinearLayout ll_other_free;
    @BindView(R.id.tv_other_fee_remark)
    TextView tv_other_fee_remark;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radioBtn1)
    RadioButton radioBtn1;
    @BindView(R.id.radioBtn2)
    RadioButton radioBtn2;
    @BindView(R.id.ll_pay_type)
    LinearLayout ll_pay_type;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.ll_exceed_price_rule)
    LinearLayout ll_exceed_price_rule;
    @BindView(R.id.tv_exceed_mileage_price)
    TextView tv_exceed_mileage_price;
    @BindView(R.id.tv_exceed_day_price)
    TextView tv_exceed_day_price;
    @BindView(R.id.ll_price_rule_once_fee)
    LinearLayout ll_price_rule_once_fee;
    @BindView(R.id.table_price_rule_once_fee)
    TableLayout table_price_rule_once_fee;
    @BindView(R.id.data_table)
    TableLayout tableLayout;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;
    @BindView(R.id.ll_luggage_info_fragment)
    LinearLayout ll_luggage_info_fragment;
    @BindView(R.id.ll_luggage_info_title)
    LinearLayout ll_luggage_info_title;
    @BindView(R.id.wv_luggage_info)
    WebView wv_luggage_info;
    @BindView(R.id.tv_day_num)
    TextView tv_day_num;
    @BindView(R.id.tv_product_description)
    TextView tv_product_description;
    @BindView(R.id.tv_product_name)
    TextView tv_product_name;
    @BindView(R.id.tv_category_name)
    TextView tv_category_name;
    @BindView(R.id.tv_service_company_name)
    TextView tv_service_company_name;
    @BindView(R.id.tagLayout)
    TagLayout tagLayout;
    @BindView(R.id.btn_yd)
    Button btn_yd;
    @BindView(R.id.tv_plan_total_amount)
    TextView tv_plan_total_amount;
    @BindView(R.id.iv_hotel_cover_img_url)
    RoundImageView iv_hotel_cover_img_url;
    @BindView(R.id.tv_contact_name)
    TextView tv_contact_name;
    @BindView(R.id.tv_passenger_seats)
    TextView tv_passenger_seats;
    @BindView(R.id.tv_send_date)
    TextView tv_send_date;
    @BindView(R.id.tv_start_site)
    TextView tv_start_site;
    @BindView(R.id.tv_end_site)
    TextView tv_end_site;
    @BindView(R.id.tv_start_site_name)
    TextView tv_start_site_name;
    @BindView(R.id.tv_end_site_name)
    TextView tv_end_site_name;
    @BindView(R.id.tv_ycsc)
    TextView tv_ycsc;
    @BindView(R.id.tv_plan_mileage)
    TextView tv_plan_mileage;
    @BindView(R.id.tv_price_detail)
    TextView tv_price_detail;
    @BindView(R.id.tv_rooms_num)
    TextView tv_rooms_num;
    @BindView(R.id.tv_bc_price)
    TextView tv_bc_price;
    @BindView(R.id.ll_base_item)
    LinearLayout ll_base_item;
    @BindView(R.id.tv_base_price)
    TextView tv_base_price;
    @BindView(R.id.tv_append_price)
    TextView tv_append_price;
    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.tv_pay_status)
    TextView tv_pay_status;
    @BindView(R.id.tv_append_pay_status)
    TextView tv_append_pay_status;
    @BindView(R.id.ll_append_item)
    LinearLayout ll_append_item;
    @BindView(R.id.tv_price_lable)
    TextView tv_price_lable;
    @BindView(R.id.tv_actual_paid_amount)
    TextView tv_actual_paid_amount;
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    @BindView(R.id.tv_refund_amount)
    TextView tv_refund_amount;
    @BindView(R.id.ll_refund_info)
    LinearLayout ll_refund_info;
    @BindView(R.id.tv_pricing_method)
    TextView tv_pricing_method;
    @BindView(R.id.ll_price_explain)
    LinearLayout ll_price_explain;
    @BindView(R.id.tv_price_explain)
    TextView tv_price_explain;
    @BindView(R.id.tv_refund_service_amount)
    TextView tv_refund_service_amount;
    @BindView(R.id.ll_amount_msg)
    LinearLayout ll_amount_msg;
    @BindView(R.id.tv_ygqc)
    TextView tv_ygqc;
    @BindView(R.id.iv_call_phone)
    ImageView iv_call_phone;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.cb_trip_type)
    CheckBox cb_trip_type;
    @BindView(R.id.ll_flight_no_layout)
    LinearLayout ll_flight_no_layout;
    @BindView(R.id.tv_wtx)
    TextView tv_wtx;
    @BindView(R.id.tv_airport_message)
    TextView tv_airport_message;
    @BindView(R.id.tv_airport_address)
    TextView tv_airport_address;
    @BindView(R.id.ll_bc_price_fragment)
    LinearLayout ll_bc_price_fragment;
    @BindView(R.id.ll_bc_rules_fragment)
    LinearLayout ll_bc_rules_fragment;
    @BindView(R.id.ll_bc_cancel_rules_fragment)
    LinearLayout ll_bc_cancel_rules_fragment;
    @BindView(R.id.tv_rgbj)
    TextView tv_rgbj;
    @BindView(R.id.tv_clearFlight)
    ImageView tv_clearFlight;
    @BindView(R.id.tv_airport_tips)
    TextView tv_airport_tips;
    @BindView(R.id.tv_contact_tips)
    TextView tv_contact_tips;
    @BindView(R.id.ll_ygfy01)
    LinearLayout ll_ygfy01;
    @BindView(R.id.ll_ygfy02)
    LinearLayout ll_ygfy02;
    @BindView(R.id.ll_service_company_phone)
    LinearLayout ll_service_company_phone;
    @BindView(R.id.ll_bcts)
    LinearLayout ll_bcts;
    @BindView(R.id.tv_bcts)
    TextView tv_bcts;
    @BindView(R.id.ll_total_price_layout)
    LinearLayout ll_total_price_layout;
    @BindView(R.id.iv_pass_point_action)
    ImageView iv_pass_point_action;
    @BindView(R.id.ll_pass_point_text)
    LinearLayout ll_pass_point_text;
    @BindView(R.id.ll_pass_point_layout)
    LinearLayout ll_pass_point_layout;
    @BindView(R.id.tv_pass_point)
    TextView tv_pass_point;
    /**
     * Kept so the booking path can dismiss the price-detail dialog before it submits, because that
     * dialog's own pay button triggers the booking button.
     */
    BcPriceDetailDialogFragment bcPriceDetailDialogFragment;
    /**
     * Holds the pass-point popup while it is shown. It is set back to null whenever the popup is
     * dismissed, so at most one popup exists at a time.
     */
    PopupWindow popupWindow;

    /**
     * The first ten characters of productParam.sent_date_time, which is the "yyyy-MM-dd" part. It
     * is the default flight date for the flight picker and is compared with the chosen flight's
     * dates to decide whether to show the date-mismatch tip.
     */
    private String flight_date;
    /**
     * Request object parsed from the intent. calculateAmount, getProductDetail, createOrder and
     * the booking click all write into it, so it always carries the latest screen values when a
     * request is sent.
     */
    private ProductParam productParam;
    /**
     * Null until getProductDetail succeeds. The click handlers, the calculation callback and both
     * render methods check it and stop early while it is missing.
     */
    private ProductResult productDetail;
    /**
     * The latest server price calculation. The price-detail dialog and both render methods need it
     * together with productDetail.
     */
    private PlanMileageResult planMileageResult;
    /**
     * Created once on the first product-detail success and reused when the detail is loaded again,
     * so the description's expand state stays on one helper.
     */
    private ProductDescExpandHelper productDescExpandHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bc_create_order;
    }

    @Override
    public void initLoad() {

        // The booking button takes its gradient background from the shared theme data instead of a
        // fixed drawable.
        btn_yd.setBackground(GlobalData.getInstance().getGradientDrawable());

        // When the extra is missing or cannot be parsed, the screen closes at once and returns,
        // because every later step reads fields of productParam.
        productParam = JsonUtils.jsonToObject(getIntent().getStringExtra("param"), ProductParam.class);
        if (productParam == null) {
            finishActivity();
            return;
        }

        // Example: for a departure in the "yyyy-MM-dd HH:mm" form, substring(0, 10) keeps only the
        // date. Without a departure time, flight_date stays null.
        if (productParam.sent_date_time != null) {
            flight_date = productParam.sent_date_time.substring(0, 10);
        }

        // Order matters here. initIU fills the views from productParam first, so the day and unit
        // count views already hold their starting values when getProductDetail copies them into
        // the request. The protocol text is fetched separately and does not depend on the product.
        initIU();
        getProductDetail();
        getProtocols("18");
    }

    private void initIU() {

        // Restores any remark already carried in the incoming parameter, and the booking click
        // reads this field back when it submits.
        et_remark.setText(productParam.remark);
        tv_plan_total_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        tv_day_num.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        tv_rooms_num.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        // The logged-in phone becomes the default contact. It is stored as the tag of both
        // tv_contact_name and tv_contact_tips, because the booking click reads the name from the
        // first tag and the phone from the second. Without a phone both tags stay null, so booking
        // asks the user to pick a contact.
        String phone = GlobalData.getInstance().getLoginInfo().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            tv_contact_name.setText(phone);
            tv_contact_name.setTag(phone);
            tv_contact_tips.setTag(phone);
            iv_call_phone.setVisibility(View.VISIBLE);
        } else {
            tv_contact_tips.setText("选择联系人");
            iv_call_phone.setVisibility(View.GONE);
        }

        // sent_date_time is expected as a date and a time separated by one space. arr[0] is parsed
        // for the weekday and for the month-day text, and arr[1] is shown unchanged.
        String[] arr = productParam.sent_date_time.split(" ");

        String dayofWeek = CustomDateUtils.getDayofWeek(DateUtils.parseDate(arr[0], "yyyy-MM-dd"));
        tv_send_date.setText(DateUtils.getMMdddd(arr[0]) + "日   " + arr[1] + " (" + dayofWeek + ")");

        tv_start_site.setText(productParam.get_on_address);
        tv_end_site.setText(productParam.get_down_address);

        // Joins the pass-point addresses with ";". For example, addresses A, B and C give "A;B;C".
        // The pass-point rows are hidden when the list is null or empty.
        if (productParam.pass_point_list != null && productParam.pass_point_list.size() > 0) {
            String pass_point = "";
            for (ProductParam p : productParam.pass_point_list) {
                if ("".equals(pass_point)) {
                    pass_point = p.address;
                } else {
                    pass_point = pass_point + ";" + p.address;
                }
            }
            tv_pass_point.setText(pass_point);
            ll_pass_point_text.setVisibility(View.VISIBLE);
            ll_pass_point_layout.setVisibility(View.VISIBLE);
        } else {
            ll_pass_point_text.setVisibility(View.GONE);
            ll_pass_point_layout.setVisibility(View.GONE);
        }

        // Toggling the trip-type box only triggers a new calculation. calculateAmount itself turns
        // the checked state into trip_type 2, and unchecked into 1.
        cb_trip_type.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculateAmount();
            }
        });
    }

    /**
     * One handler serves every bound click target. Several branches return early when
     * productDetail or a tag is missing, so nothing happens on those clicks until the product data
     * has loaded.
     */
    @OnClick({R.id.iv_left, R.id.tv_airport_address, R.id.iv_rooms_num_a, R.id.iv_rooms_num_m, R.id
            .tv_clearFlight, R.id.tv_wtx, R.id.ll_flight_no_layout, R.id.ll_service_company_phone, R.id
            .ll_contact_layout, R.id.iv_day_num_m, R.id.iv_day_num_a, R.id.btn_yd, R.id.tv_magnify, R.id
            .iv_hotel_cover_img_url, R.id.tv_protocol, R.id.tv_price_detail, R.id.iv_pass_point_action})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pass_point_action:
                // The popup is only built when there is at least one pass point.
                if (productParam.pass_point_list != null && productParam.pass_point_list.size() > 0) {
                    showPopupWindow(productParam.pass_point_list);
                }
                break;
            case R.id.iv_left:
                finishActivity();
                break;
            case R.id.btn_yd:
                // A null tag means no contact phone has been chosen, either from the login phone
                // or from the contact dialog, so the order is not submitted.
                if (tv_contact_tips.getTag() == null) {
                    showToast("请选择联系人");
                    return;
                }
                String phone = tv_contact_tips.getTag().toString();
                // The name tag is empty when only a phone is known, and in that case the phone is
                // also sent as the contact name.
                String name = tv_contact_name.getTag().toString();
                if (TextUtils.isEmpty(name)) {
                    name = phone;
                }

                // begin is the number of milliseconds until departure, and it must be at least
                // 3,600,000 (one hour). Example: a departure 50 minutes away gives 3,000,000, so
                // the user sees a toast, the product list screen is closed, a clear-time broadcast
                // is sent, and this screen finishes. createOrder runs the same check again.
                long begin = DateUtils.parseDate(productParam.sent_date_time, "yyyy-MM-dd HH:mm").getTime() - System.currentTimeMillis();
                if (begin < 60 * 60 * 1000) {
                    showToast("出行时间请选择一小时以后");
                    AppManager.getAppManager().finishActivity(BcProductListActivity.class);
                    Intent intent = new Intent("ACTION_CUSTOM_BROADCAST_BC_CLEARTIME");
                    sendBroadcast(intent);
                    finishActivity();
                    return;
                }

                // The detail dialog can be the one that started this click through performClick,
                // so it is closed before the order flow continues.
                if (bcPriceDetailDialogFragment != null) {
                    bcPriceDetailDialogFragment.dismiss();
                }

                productParam.customer_sn = GlobalData.getInstance().getCustomSn();
                productParam.contacts = name;
                productParam.contacts_phone = phone;
                productParam.remark = et_remark.getText().toString().trim();
                // When the pay-type choice is visible, the product offers both modes, and the
                // first radio button maps to 1 and any other choice to 2. When only one mode
                // exists, getProductDetail stored it as the tag and it is converted here. If
                // neither applies, the use_mode from the incoming parameter is kept.
                if (ll_pay_type.getVisibility() == View.VISIBLE) {
                    productParam.use_mode = radioGroup.getCheckedRadioButtonId() == R.id.radioBtn1 ? 1 : 2;
                } else if (ll_pay_type.getTag() != null) {
                    productParam.use_mode = Utils.toInt(ll_pay_type.getTag().toString());
                }
                createOrder();
                break;
            case R.id.tv_magnify:
            case R.id.iv_hotel_cover_img_url:
                if (productDetail == null) {
                    return;
                }
                // Wraps every detail image URL in an ImageUnit and opens the viewer at the first
                // image. Nothing opens when the product has no detail images.
                ArrayList<ImageUnit> imageUnits = new ArrayList<>();
                for (String c : productDetail.product_img_detail) {
                    ImageUnit imageUnit = new ImageUnit();
                    imageUnit.url = c;
                    imageUnits.add(imageUnit);
                }
                if (imageUnits.size() > 0) {
                    imagePreview(imageUnits, 0);
                }
                break;
            case R.id.iv_day_num_m:
                // The day count cannot go below 1, and at 1 the click is ignored. Each accepted
                // change calls calculateAmount, which reads the new text back from the view.
                int day_num_m = Utils.toInt(tv_day_num.getText().toString());
                if (day_num_m <= 1) {
                    return;
                }
                day_num_m -= 1;
                tv_day_num.setText(day_num_m + "");
                calculateAmount();
                break;
            case R.id.iv_day_num_a:
                // There is no upper limit on days here, so any cap is left to the server
                // calculation.
                int day_num_a = Utils.toInt(tv_day_num.getText().toString());
                day_num_a += 1;
                tv_day_num.setText(day_num_a + "");
                calculateAmount();
                break;
            case R.id.ll_contact_layout:
                // Passes the tag on iv_call_phone, which holds the id of the contact picked
                // earlier, so the dialog knows the current selection. It is null before the first
                // pick.
                SelectContactDialogFragment selectContactDialogFragment = SelectContactDialogFragment.newInstance(iv_call_phone.getTag() != null ? iv_call_phone.getTag().toString() : null);
                selectContactDialogFragment.setmSelectContactDialogListener(new SelectContactDialogFragment.SelectContactDialogListener() {
                    @Override
                    public void onSelectContact(CustomerPassengerGetListResult result) {
                        try {
                            // Shows "name   phone" unless the name equals the phone, in which case
                            // only the phone is shown. The tags that follow are what the booking
                            // click reads: the name on tv_contact_name, the phone on
                            // tv_contact_tips and the id on iv_call_phone. Any exception, such as
                            // a null name, is logged and leaves the earlier selection in place.
                            if (!result.name.equals(result.phone)) {
                                tv_contact_name.setText(result.name + "   " + result.phone);
                            } else {
                                tv_contact_name.setText(result.phone);
                            }

                            tv_contact_name.setTag(result.name);
                            tv_contact_tips.setTag(result.phone);
                            iv_call_phone.setTag(result.id);
                            tv_contact_tips.setText("更改联系人");
                            iv_call_phone.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            CmLog.e("异常", e.getMessage());
                        }
                    }

                    @Override
                    public void close(CustomerPassengerGetListResult result) {
                        // Closing the dialog with a contact applies the same update as selecting
                        // one. Closing with null changes nothing.
                        if (result != null) {
                            try {
                                if (!result.name.equals(result.phone)) {
                                    tv_contact_name.setText(result.name + "   " + result.phone);
                                } else {
                                    tv_contact_name.setText(result.phone);
                                }

                                tv_contact_name.setTag(result.name);
                                tv_contact_tips.setTag(result.phone);
                                iv_call_phone.setTag(result.id);
                                tv_contact_tips.setText("更改联系人");
                                iv_call_phone.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                CmLog.e("异常", e.getMessage());
                            }
                        }
                    }
                });
                selectContactDialogFragment.show(getSupportFragmentManager(), "selectContactDialogFragment");
                break;
            case R.id.iv_rooms_num_a:
                // Raises the unit count, starts a new calculation and updates the passenger total.
                // The total is the seats per unit, taken from the tag set in getProductDetail,
                // times the count. Example: 7 seats and 3 units show 21.
                int rooms_num_a = Utils.toInt(tv_rooms_num.getText().toString());
                rooms_num_a += 1;
                tv_rooms_num.setText(rooms_num_a + "");
                calculateAmount();

                if (tv_passenger_seats.getTag() != null) {
                    int passenger_seats = Utils.toInt(tv_passenger_seats.getTag().toString());
                    tv_passenger_seats.setText(Html.fromHtml("<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + passenger_seats * rooms_num_a + "</font>" + "人"));
                }
                break;
            case R.id.iv_rooms_num_m:
                int rooms_num_m = Utils.toInt(tv_rooms_num.getText().toString());
                // The unit count cannot go below 1. Otherwise this mirrors the increment branch,
                // including the recalculated passenger total.
                if (rooms_num_m <= 1) {
                    return;
                }
                rooms_num_m -= 1;
                tv_rooms_num.setText(rooms_num_m + "");
                calculateAmount();

                if (tv_passenger_seats.getTag() != null) {
                    int passenger_seats = Utils.toInt(tv_passenger_seats.getTag().toString());
                    tv_passenger_seats.setText(Html.fromHtml("<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + passenger_seats * rooms_num_m + "</font>" + "人"));
                }
                break;
            case R.id.ll_flight_no_layout:
            case R.id.tv_wtx:
            case R.id.tv_airport_address:
                // The picker is seeded with the flight already chosen, taken from the tv_wtx tag,
                // and with its date from the tv_airport_message tag. Before any flight has been
                // chosen, the date falls back to the departure date.
                AirportModeReq airportModeReq = new AirportModeReq();

                if (tv_wtx.getTag() != null) {
                    airportModeReq.flight_no = tv_wtx.getTag().toString();
                }

                if (tv_airport_message.getTag() != null) {
                    airportModeReq.flight_date = tv_airport_message.getTag().toString();
                } else {
                    airportModeReq.flight_date = flight_date;
                }

                final BottomDialogAirPortFragment bottomDialogAirPortFragment = new BottomDialogAirPortFragment(airportModeReq, 2);
                bottomDialogAirPortFragment.setmBottomDialogFragmentCallback(new BottomDialogAirPortFragment.BottomDialogFragmentCallback() {
                    @Override
                    public void flightInfo(final FlightInfoResult flightResult) {
                        bottomDialogAirPortFragment.dismiss();
                        // A result without a flight number is ignored after the dialog closes.
                        // Otherwise the flight number is stored as the tv_wtx tag, and the
                        // placeholder text and arrow icon are removed.
                        if (flightResult != null && !TextUtils.isEmpty(flightResult.flight_no)) {
                            tv_wtx.setTag(flightResult.flight_no);
                            tv_wtx.setText("");
                            tv_wtx.setCompoundDrawables(null, null, null, null);
                            tv_wtx.setVisibility(View.VISIBLE);

                            // The arrival time, formatted with month, day, hour and minute, is
                            // preferred. Without it, only the flight date's month and day are
                            // shown after the flight number.
                            if (flightResult.flight_arrive_datetime != null) {
                                tv_airport_message.setText(flightResult.flight_no + " " + Utils.dateFormatMDHM(flightResult.flight_arrive_datetime));
                            } else {
                                tv_airport_message.setText(flightResult.flight_no + " " + Utils.dateFormatMD(flightResult.flight_date));
                            }

                            // This tag is what createOrder copies into productParam.flight_date,
                            // and it also seeds the picker the next time it opens.
                            tv_airport_message.setTag(flightResult.flight_date);
                            tv_airport_message.setVisibility(View.VISIBLE);

                            // Builds the departure airport plus terminal, then " - " plus the
                            // arrival airport plus terminal. Example: departure "A" at terminal
                            // "T1" and arrival "B" at "T2" give "AT1 - BT2". With only an arrival
                            // airport, just that airport name is used, and the address row is
                            // hidden when neither airport is known.
                            String addressStr = null;
                            if (flightResult.flight_leave_airport != null) {
                                addressStr = flightResult.flight_leave_airport + flightResult.flight_leave_building;
                            }
                            if (flightResult.flight_arrive_airport != null) {
                                if (addressStr == null) {
                                    addressStr = flightResult.flight_arrive_airport;
                                } else {
                                    addressStr += (" - " + flightResult.flight_arrive_airport + flightResult.flight_arrive_building);
                                }
                            }
                            if (addressStr != null) {
                                tv_airport_address.setText(addressStr);
                                tv_airport_address.setVisibility(View.VISIBLE);
                            } else {
                                tv_airport_address.setVisibility(View.GONE);
                            }
                            // The tip appears when the flight's date differs from the departure
                            // date. If the flight date is missing or equal, the tip still appears
                            // when the arrival day differs from the departure date.
                            if (flightResult.flight_date != null && !flightResult.flight_date.equals(flight_date)) {
                                tv_airport_tips.setVisibility(View.VISIBLE);
                            } else {
                                if (flightResult.flight_arrive_datetime != null && !DateUtils.getYYYYMMdd(flightResult
                                        .flight_arrive_datetime).equals(flight_date)) {
                                    tv_airport_tips.setVisibility(View.VISIBLE);
                                } else {
                                    tv_airport_tips.setVisibility(View.GONE);
                                }
                            }

                            tv_clearFlight.setVisibility(View.VISIBLE);
                        }
                    }
                });
                bottomDialogAirPortFragment.show(getSupportFragmentManager(), "bottomDialogAirPortFragment");
                break;
            case R.id.tv_clearFlight:
                // Clearing the tags stops createOrder from copying a flight number or date into
                // the order.
                tv_wtx.setTag(null);
                tv_airport_message.setTag(null);
                Drawable drawableTwo = getResources().getDrawable(R.mipmap.icon_rightarrow);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds
                // are set to its own intrinsic size first.
                if (drawableTwo != null) {
                    drawableTwo.setBounds(0, 0, drawableTwo.getIntrinsicWidth(), drawableTwo.getIntrinsicHeight());
                    tv_wtx.setCompoundDrawables(null, null, drawableTwo, null);
                }
                tv_wtx.setText("无填写");
                tv_wtx.setVisibility(View.VISIBLE);
                tv_clearFlight.setVisibility(View.GONE);
                tv_airport_message.setVisibility(View.GONE);
                tv_airport_address.setVisibility(View.GONE);
                tv_airport_tips.setVisibility(View.GONE);
                break;
            case R.id.ll_service_company_phone:
                if (productDetail == null) {
                    return;
                }
                if (!TextUtils.isEmpty(productDetail.service_company_phone)) {
                    // The phone row is only visible when this number is non-empty, as
                    // getProductDetail decides, but the check is repeated here before dialing.
                    startPhoneActivity(productDetail.service_company_phone);
                }
                break;
            case R.id.tv_protocol:
                // Opens the protocol page for the same protocol type that getProtocols loads for
                // the text on this screen.
                Intent intent = new Intent(this, WebPageLoadProtocolActivity.class);
                intent.putExtra("protocol_types", "18");
                startActivity(intent);
                break;
            case R.id.tv_price_detail:
                // The detail dialog needs both the product rules and the latest calculation. Until
                // both exist the click does nothing.
                if (productDetail == null || planMileageResult == null) {
                    return;
                }
                // Copies the product's rules and the planned amounts into one result object for
                // the dialog. source is set to 1, and the dialog's button shows the same label as
                // the booking button.
                BcOrderInfoResult bc = new BcOrderInfoResult();
                bc.refund_rule = productDetail.refund_rule;
                bc.exceed_price_rule = productDetail.exceed_price_rule;
                bc.price_rule_step = productDetail.price_rule_step;
                bc.price_rule_once_fee = productDetail.price_rule_once_fee;
                bc.pricing_method = productDetail.pricing_method;
                bc.amount_detail = planMileageResult.plan_amount_detail;
                bc.total_amount = planMileageResult.plan_total_amount;
                bc.price_rule_fix = productDetail.price_rule_fix;
                bc.other_fee_remark = productDetail.other_fee_remark;
                bc.source = 1;
                bc.btn_text = btn_yd.getText().toString();
                bcPriceDetailDialogFragment = BcPriceDetailDialogFragment.newInstance(bc);
                bcPriceDetailDialogFragment.setmBcPriceDetailDialogFragmentListener(new BcPriceDetailDialogFragment.BcPriceDetailDialogFragmentListener() {
                    @Override
                    public void pay(BcOrderInfoResult bcOrderInfoResult) {
                        // The dialog's pay action runs the normal booking click, so the contact
                        // check, the one-hour check and the dialog dismissal all still apply.
                        btn_yd.performClick();
                    }
                });
                bcPriceDetailDialogFragment.show(getSupportFragmentManager(), "bcPriceDetailDialogFragment");
                break;
        }
    }

    public void showPopupWindow(List<ProductParam> stop_list) {

        // Any popup still open is closed first, so a second click rebuilds the list instead of
        // stacking popups.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        if (stop_list.size() == 0) {
            return;
        }

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_pass_point_list, null);
        LinearLayout menu_layout = (LinearLayout) contentView.findViewById(R.id.menu_layout);
        // A tap on the popup's outer layout closes it and restores the collapsed icon.
        menu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                popupWindow = null;
                iv_pass_point_action.setImageResource(R.mipmap.icon_bc_pass_point_d);
            }
        });

        LinearLayout ll_site_layout = contentView.findViewById(R.id.ll_site_layout);
        // Starts from an empty list container and adds one row per pass point. Rows are labelled
        // with a 1-based number, and the per-row delete icon is hidden because this list is
        // read-only.
        ll_site_layout.removeAllViews();

        for (int index = 0; index < stop_list.size(); index++) {
            ProductParam productParam = stop_list.get(index);
            View sView = LayoutInflater.from(getActivity()).inflate(R.layout.include_layout_pass_list_site, null);

            TextView tv_point_name = sView.findViewById(R.id.tv_point_name);
            TextView tv_point_address = sView.findViewById(R.id.tv_point_address);
            tv_point_name.setText("途径点" + (index + 1));
            tv_point_address.setText(productParam.address);
            ((ImageView) sView.findViewById(R.id.iv_delete)).setVisibility(View.GONE);
            ll_site_layout.addView(sView);
        }

        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .WRAP_CONTENT, true);
        // A background drawable is set, here a fully transparent colour, so that touches outside
        // the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        //点击popupwindow外让其消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // Every way of dismissing the popup ends here, which clears the field and swaps the icon
        // back.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
                iv_pass_point_action.setImageResource(R.mipmap.icon_bc_pass_point_d);
            }
        });

        // The icon shows the close state while the popup is open, and the popup drops down below
        // the pass-point row.
        iv_pass_point_action.setImageResource(R.mipmap.icon_bc_pass_point_close);
        showAsDropDown(popupWindow, ll_pass_point_layout, 0, 0);
    }

    public void showAsDropDown(PopupWindow popupWindow, View view, int x, int y) {
        // From API 24, the popup height is set to the space from the anchor's visible bottom to
        // the bottom of the screen. Example: status bar 72 px, display height 2000 px and anchor
        // bottom at 600 px give 1472 px. On older versions the popup keeps its wrap-content
        // height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            view.getGlobalVisibleRect(visibleFrame);
            int height = getStatusBarHeight(MmApplication.getInstance()) + view.getResources().getDisplayMetrics()
                    .heightPixels - visibleFrame.bottom;
            // 设置pop整体高度
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(view, x, y);
        } else {
            popupWindow.showAsDropDown(view, x, y);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status bar dimension by name. When the resource is not found,
        // the id is 0 and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void calculateAmount() {
        BcTask bcTask = new BcTask(this);
        // Copies the current days, units, trip type and customer id into productParam before the
        // request, so the server prices exactly what the screen shows.
        productParam.use_days = Utils.toInt(tv_day_num.getText().toString());
        productParam.total_num = Utils.toInt(tv_rooms_num.getText().toString());
        if (cb_trip_type.isChecked()) {
            productParam.trip_type = 2;
        } else {
            productParam.trip_type = 1;
        }

        productParam.customer_sn = GlobalData.getInstance().getCustomSn();

        bcTask.calculateAmount(productParam, new ResponseCallback<BaseResponse<PlanMileageResult>>() {
            @Override
            public void onStart(int taskId) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int taskId) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int taskId) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<PlanMileageResult> data, int taskId) {
                PlanMileageResult result = data.getResult();
                // Results that arrive before the product detail are dropped, because how they are
                // shown depends on the pricing method.
                if (productDetail == null) {
                    return;
                }
                // Pricing method 5 has no upfront price, so a text label replaces the amount.
                if (productDetail != null && productDetail.pricing_method == 5) {
                    tv_plan_total_amount.setText("预约后报价");
                } else {
                    tv_plan_total_amount.setText("￥" + result.plan_total_amount);
                }

                // Stored before the render calls below, because both of them read this field.
                planMileageResult = result;
                tv_plan_mileage.setText(result.plan_mileage + "公里");

                // The extra amount message is shown only for pricing methods 2 and 3.
                if (productDetail != null && (
                        productDetail.pricing_method == 2 ||
                                productDetail.pricing_method == 3
                )) {
                    ll_amount_msg.setVisibility(View.VISIBLE);
                } else {
                    ll_amount_msg.setVisibility(View.GONE);
                }

                showBcPriceFragment();
                showBcRolesFragment();
            }
        });
    }

    public void getProductDetail() {
        BcTask bcTask = new BcTask(this);
        // Same parameter sync as calculateAmount, so the detail request carries the current counts
        // and trip type.
        productParam.use_days = Utils.toInt(tv_day_num.getText().toString());
        productParam.total_num = Utils.toInt(tv_rooms_num.getText().toString());
        if (cb_trip_type.isChecked()) {
            productParam.trip_type = 2;
        } else {
            productParam.trip_type = 1;
        }

        productParam.customer_sn = GlobalData.getInstance().getCustomSn();

        bcTask.getProductDetail(productParam, new ResponseCallback<BaseResponse<ProductResult>>() {
            @Override
            public void onStart(int taskId) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int taskId) {
                dismissProgressDialog();
            }

            // Without product detail the screen cannot go on. The failure closes the product list,
            // sends the clear-time broadcast and finishes, just like the one-hour check.
            @Override
            public void onError(ResponseException e, int taskId) {
                showToast(e.getResult_msg());
                AppManager.getAppManager().finishActivity(BcProductListActivity.class);
                Intent intent = new Intent("ACTION_CUSTOM_BROADCAST_BC_CLEARTIME");
                sendBroadcast(intent);
                finishActivity();
            }

            @Override
            public void onSuccess(BaseResponse<ProductResult> data, int taskId) {
                ProductResult result = data.getResult();

                // Set first, because the radio listener, the click handlers and the calculation
                // callback all read productDetail.
                productDetail = result;

                // Both rows start hidden, and the pricing-method-5 branch below is the only place
                // that shows them.
                ll_ygfy01.setVisibility(View.GONE);
                ll_ygfy02.setVisibility(View.GONE);

                // Only products of kind 2 show the flight number row, so only their orders can
                // carry flight data.
                if (result.kind == 2) {
                    ll_flight_no_layout.setVisibility(View.VISIBLE);
                } else {
                    ll_flight_no_layout.setVisibility(View.GONE);
                }

                // The trip-type box is hidden for pricing methods 1, 4 and 5, and shown for the
                // rest. The two tv_bcts views are kept only for methods 1, 3 and 5.
                if (result.pricing_method == 4 || result.pricing_method == 1 || result.pricing_method == 5) {
                    cb_trip_type.setVisibility(View.GONE);
                }

                if (result.pricing_method != 1 && result.pricing_method != 3 && result.pricing_method != 5) {
                    tv_bcts.setVisibility(View.GONE);
                    ll_bcts.setVisibility(View.GONE);
                }

                if (result.product_icon_url != null) {
                    GlideUtils.loadImage(getActivity(), result.product_icon_url, iv_hotel_cover_img_url);
                } else {
                    iv_hotel_cover_img_url.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                }

                tv_product_name.setText(result.product_name);

                // The helper is bound to the description view and to two icons, and it is reused
                // when the detail is loaded again.
                if (productDescExpandHelper == null) {
                    productDescExpandHelper = new ProductDescExpandHelper(tv_product_description, R.mipmap
                            .icon_hotel_room_zc_x, R.mipmap.icon_hotel_room_zc_s);
                }
                productDescExpandHelper.setText(result.product_description);

                if (!TextUtils.isEmpty(result.category_name)) {
                    // Category names longer than 6 characters are cut to their first 6 characters
                    // plus "...". Example: an 8-character name shows 6 characters and then "...".
                    // Service company names use the same rule with a limit of 16.
                    if (result.category_name.length() > 6) {
                        tv_category_name.setText(result.category_name.substring(0, 6) + "...");
                    } else {
                        tv_category_name.setText(result.category_name);
                    }
                } else {
                    tv_category_name.setText(result.category_name);
                }

                if (!TextUtils.isEmpty(result.service_company_name)) {
                    if (result.service_company_name.length() > 16) {
                        tv_service_company_name.setText(result.service_company_name.substring(0, 16) + "...");
                    } else {
                        tv_service_company_name.setText(result.service_company_name);
                    }
                } else {
                    tv_service_company_name.setText(result.service_company_name);
                }
                if (!TextUtils.isEmpty(result.service_company_phone)) {
                    ll_service_company_phone.setVisibility(View.VISIBLE);
                } else {
                    ll_service_company_phone.setVisibility(View.GONE);
                }

                // Old tags are removed first, so loading again does not duplicate them. Each
                // comma-separated tag becomes a themed label 20 dp high with 5 dp side padding, 5
                // dp top margin and 10 dp right margin.
                tagLayout.removeAllViews();
                if (!TextUtils.isEmpty(result.tags)) {
                    String[] stringArray = result.tags.split(",");
                    for (int index = 0; index < stringArray.length; index++) {
                        String tag = stringArray[index];

                        TextView textView = new TextView(getActivity());
                        textView.setText(tag);
                        textView.setTextSize(12);
                        textView.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                        textView.setGravity(Gravity.CENTER);
                        textView.setBackgroundResource(R.drawable.rounded_2168be_bg_5_rectangle);
                        textView.setPadding(DisplayUtil.dip2px(getActivity(), 5), 0, DisplayUtil.dip2px(getActivity
                                (), 5), 0);

                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup
                                .LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(getActivity(), 20));
                        params.setMargins(0, DisplayUtil.dip2px(getActivity(), 5), DisplayUtil.dip2px(getActivity()
                                , 10), 0);
                        tagLayout.addView(textView, params);
                    }
                    tagLayout.setVisibility(View.VISIBLE);
                } else {
                    tagLayout.setVisibility(View.GONE);
                }

                // A use_mode of exactly "1", or pricing method 5, switches the button to the
                // submit label. Otherwise the layout's default label is kept.
                if ("1".equals(result.use_mode) || result.pricing_method == 5) {
                    btn_yd.setText("提交订单");
                }

                // For pricing method 5 the total bar is hidden, the button fills the row at 37 dp,
                // and the price section is replaced by a single notice line with 10 dp margins.
                if (productDetail.pricing_method == 5) {
                    btn_yd.setText("提交订单");
                    ll_total_price_layout.setVisibility(View.GONE);
                    btn_yd.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 37)));
                    ll_bc_price_fragment.removeAllViews();
                    TextView mView = new TextView(getActivity());
                    mView.setText("预约成功后服务商将为您报价");
                    mView.setTextColor(Color.parseColor("#595959"));
                    mView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                            .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(DisplayUtil.dip2px(BcCreateOrderActivity.this.getActivity(), 10), DisplayUtil
                            .dip2px(BcCreateOrderActivity.this.getActivity(), 10), DisplayUtil.dip2px
                            (BcCreateOrderActivity.this.getActivity(), 10), DisplayUtil.dip2px(BcCreateOrderActivity
                            .this.getActivity(), 10));
                    mView.setLayoutParams(params);
                    ll_bc_price_fragment.addView(mView);
                }

                // Each pricing method gets its own tip. Method 5 also hides the price-detail link
                // and shows the two ll_ygfy rows. Method 4 and unknown methods hide the tip.
                if (result.pricing_method == 1) {
                    tv_pricing_method_tips.setText("按天数计费包车订单，若规定天数未完成行程，产生超时费用将按实际结算");
                    tv_pricing_method_tips.setVisibility(View.VISIBLE);
                } else if (result.pricing_method == 2) {
                    tv_pricing_method_tips.setText("按里程计费包车订单，超过预估里程将按实际行驶里程结算超出费用");
                    tv_pricing_method_tips.setVisibility(View.VISIBLE);
                } else if (result.pricing_method == 3) {
                    tv_pricing_method_tips.setText("按天数及里程计费包车订单，超过预估里程或天数，将按实际行驶里程及天数结算超出费用");
                    tv_pricing_method_tips.setVisibility(View.VISIBLE);
                } else if (result.pricing_method == 5) {
                    tv_pricing_method_tips.setText("填写包车需求后，工作人员将联系您进行报价，满意再支付");
                    tv_plan_total_amount.setText("预约后报价");
                    tv_price_detail.setVisibility(View.GONE);
                    tv_pricing_method_tips.setVisibility(View.VISIBLE);
                    ll_ygfy01.setVisibility(View.VISIBLE);
                    ll_ygfy02.setVisibility(View.VISIBLE);
                } else {
                    tv_pricing_method_tips.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(result.use_mode)) {
                    String use_mode = result.use_mode;
                    // The choice is only offered when use_mode lists both "1" and "2". The
                    // listener is registered before radioBtn1 is checked, so checking it for
                    // bc_user_type 2 immediately applies the matching button label.
                    if (use_mode.contains("1") && use_mode.contains("2")) {
                        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                if (checkedId != -1 && checkedId != -1) {
                                    RadioButton radio = findViewById(checkedId);
                                    // The button label and total bar follow the checked radio's
                                    // text. A label containing "先用后付" gives the submit label. Any
                                    // other label gives the payment label, which depends on
                                    // bc_user_type, unless the pricing method is 5.
                                    if (radio.getText().toString().contains("先用后付")) {
                                        btn_yd.setText("提交订单");
                                        ll_total_price_layout.setVisibility(View.VISIBLE);
                                    } else {
                                        if (productDetail.pricing_method == 5) {
                                            btn_yd.setText("提交订单");
                                            ll_total_price_layout.setVisibility(View.GONE);
                                            btn_yd.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout
                                                    .LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(),
                                                    37)));
                                        } else {
                                            if (MmApplication.getInstance().bc_user_type == 2) {
                                                btn_yd.setText("确认支付");
                                            } else {
                                                btn_yd.setText("立即支付");
                                            }
                                            ll_total_price_layout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        });
                        if (MmApplication.getInstance().bc_user_type == 2) {
                            radioBtn1.setChecked(true);
                        }
                        ll_pay_type.setVisibility(View.VISIBLE);
                    } else {
                        // With a single mode, the mode string is kept as a tag. The booking click
                        // converts it to use_mode while the choice row stays hidden.
                        ll_pay_type.setTag(use_mode);
                        ll_pay_type.setVisibility(View.GONE);
                    }
                } else {
                    ll_pay_type.setVisibility(View.GONE);
                }

                // The seat count is shown coloured and also kept as a tag, because the unit-count
                // buttons multiply it by the number of units.
                tv_passenger_seats.setText(Html.fromHtml("<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + result.passenger_seats + "</font>" + "人"));
                tv_passenger_seats.setTag(result.passenger_seats);

                ll_page.setVisibility(View.VISIBLE);

                // The first price calculation starts only here, after productDetail is set, so its
                // result can always be rendered.
                calculateAmount();
            }
        });
    }


    public void createOrder() {

        // The departure is checked against the one-hour minimum again right before sending, with
        // the same toast, broadcast and closing behaviour as the booking click.
        long begin = DateUtils.parseDate(productParam.sent_date_time, "yyyy-MM-dd HH:mm").getTime() - System
                .currentTimeMillis();
        if (begin < 60 * 60 * 1000) {
            showToast("出行时间请选择一小时以后");
            AppManager.getAppManager().finishActivity(BcProductListActivity.class);
            Intent intent = new Intent("ACTION_CUSTOM_BROADCAST_BC_CLEARTIME");
            sendBroadcast(intent);
            finishActivity();
            return;
        }

        BcTask bcTask = new BcTask(this);
        productParam.use_days = Utils.toInt(tv_day_num.getText().toString());
        productParam.total_num = Utils.toInt(tv_rooms_num.getText().toString());
        if (cb_trip_type.isChecked()) {
            productParam.trip_type = 2;
        } else {
            productParam.trip_type = 1;
        }

        // A flight number or date is copied only when its tag is set and non-empty. Clearing the
        // flight resets the tags, but a value copied earlier stays in productParam.
        if (tv_wtx.getTag() != null && !"".equals(tv_wtx.getTag().toString())) {
            productParam.flight_no = tv_wtx.getTag().toString();
        }

        if (tv_airport_message.getTag() != null && !"".equals(tv_airport_message.getTag().toString())) {
            productParam.flight_date = tv_airport_message.getTag().toString();
        }

        productParam.customer_sn = GlobalData.getInstance().getCustomSn();

        bcTask.createOrder(productParam, new ResponseCallback<BaseResponse<PlanMileageResult>>() {
            @Override
            public void onStart(int taskId) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int taskId) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int taskId) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<PlanMileageResult> data, int taskId) {
                final PlanMileageResult result = data.getResult();
                // need_pay decides what happens next. 0 and 2 open the order detail directly, 1
                // opens the payment dialog, and any other value or a null result leaves the user
                // on this screen.
                if (result != null && result.need_pay == 0) {
                    toOrderDetailActivity(result.order_sn);
                } else if (result != null && result.need_pay == 1) {
                    //下单成功才需要支付
                    SelectPayMethodDialog dialog = new SelectPayMethodDialog(BcCreateOrderActivity.this.getActivity(),
                            5, new PayLayout.PayCallback() {
                        @Override
                        public void onStartRequest() {
                            BcCreateOrderActivity.this.showProgressDialog();
                        }

                        @Override
                        public void onErrorRequest(ResponseException e, int taskId) {
                            BcCreateOrderActivity.this.showToast(e.getResult_msg());
                        }

                        @Override
                        public void onFinishRequest() {
                            BcCreateOrderActivity.this.dismissProgressDialog();
                        }

                        @Override
                        public void onPaySuccess() {
                            BcCreateOrderActivity.this.showToast("下单成功!");
                            // Payment success and payment failure both go to the order detail,
                            // because the order already exists once this callback runs.
                            toOrderDetailActivity(result.order_sn);
                        }

                        @Override
                        public void onPayFail(String msg) {
                            BcCreateOrderActivity.this.showToast(msg);
                            toOrderDetailActivity(result.order_sn);
                        }
                    }, 1);

                    // The amount comes from the displayed total with the currency sign removed.
                    // Example: "￥128.00" becomes "128.00".
                    String amount = tv_plan_total_amount.getText().toString().replace("￥", "");
                    dialog.showPayDialog(result.order_sn, amount);
                } else if (result != null && result.need_pay == 2) {
                    toOrderDetailActivity(result.order_sn);
                }
            }
        });
    }

    private void toOrderDetailActivity(String order_sn) {
        // The product list is closed, so going back from the detail screen does not return through
        // it. The isCreate extra marks this as a freshly created order.
        AppManager.getAppManager().finishActivity(BcProductListActivity.class);

        Intent intent = new Intent(getActivity(), BcOrderInfoActivity.class);
        intent.putExtra("order_sn", order_sn);
        intent.putExtra("isCreate", true);
        startActivityWithAnim(intent, true);
    }

    private void getProtocols(String protocol_type) {
        CustomerLoginTask task = new CustomerLoginTask(this);
        task.getProtocols(protocol_type, new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> data, int taskId) {
                // Only the first protocol's title is appended, in bold black inside 《》. With no
                // results, the prefix text alone is shown. The view is made visible in both cases.
                List<ProtocolsResult> results = data.result;
                String content = "点击支付表示已阅读并同意";
                if (results != null && results.size() > 0) {
                    content = content + "<b><font color='#000000'>《" + results.get(0).title + "》</font></b>";
                }
                tv_protocol.setText(Html.fromHtml(content));
                tv_protocol.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException e, int taskId) {
                // Errors are left to the default callback handling, and the protocol text stays in
                // its layout state.
                super.onError(e, taskId);
            }
        });
    }

    private void imagePreview(ArrayList<ImageUnit> imageUnits, int index) {
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra("imageunits", imageUnits);
        // The viewer receives a 1-based index, so a 0-based index of 0 is sent as 1. Saving,
        // delete and back controls are turned off through the flags.
        intent.putExtra("index", index + 1);
        intent.putExtra("isSaveImage", false);
        intent.putExtra("hide_delete", true);
        intent.putExtra("hide_back", true);
        startActivity(intent);
    }


    private void showBcPriceFragment() {
        // Needs both the product and a calculation result. It is called from each successful
        // calculation, so the section is rebuilt every time the days, units or trip type change.
        if (planMileageResult == null || productDetail == null) {
            return;
        }
        tv_bc_price.setText(Html.fromHtml("<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + planMileageResult.plan_total_amount + "</font>"));

        // Both item lists are cleared before each rebuild, so repeated calculations do not stack
        // rows.
        ll_base_item.removeAllViews();
        ll_append_item.removeAllViews();

        if (planMileageResult.plan_amount_detail != null && planMileageResult.plan_amount_detail.size() > 0) {

            float f_base_amount = 0f;
            float f_append_amount = 0f;

            for (int i = 0; i < planMileageResult.plan_amount_detail.size(); i++) {
                AmountDetailResult detailResult = planMileageResult.plan_amount_detail.get(i);
                LinearLayout lView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.include_bc_price_item, null);
                TextView tv_fee_name = (TextView) lView.findViewById(R.id.tv_fee_name);
                TextView tv_amount = (TextView) lView.findViewById(R.id.tv_amount);
                tv_fee_name.setText(detailResult.fee_name);
                final String message = "￥" + detailResult.amount;
                tv_amount.setText(message);
                // Items of type 1 go to the base list and add to the base sum. Items of type 2 go
                // to the extra list and add to the extra sum. Other types are neither shown nor
                // counted. Each amount must parse as a float.
                if (detailResult.type == 1) {
                    int pay_status = detailResult.pay_status;
                    f_base_amount += Float.parseFloat(detailResult.amount);
                    ll_base_item.addView(lView);
                } else if (detailResult.type == 2) {
                    f_append_amount += Float.parseFloat(detailResult.amount);
                    ll_append_item.addView(lView);
                    int pay_status = detailResult.pay_status;
                }
            }

            tv_pay_status.setVisibility(View.INVISIBLE);
            tv_append_pay_status.setVisibility(View.INVISIBLE);
            tv_pay_status.setVisibility(View.INVISIBLE);
            tv_append_pay_status.setVisibility(View.INVISIBLE);

            // Example: base items "100" and "20.5" add up to 120.5, which is formatted by
            // Utils.decimalFormat. A sum of zero or below is shown as "0.00".
            if (Utils.toDouble(f_base_amount) > 0) {
                tv_base_price.setText("￥" + Utils.decimalFormat(f_base_amount));
            } else {
                tv_base_price.setText("￥" + "0.00");
            }

            if (Utils.toDouble(f_append_amount) > 0) {
                tv_append_price.setText("￥" + Utils.decimalFormat(f_append_amount));
            } else {
                tv_append_price.setText("￥" + "0.00");
            }
        }

        // The total row is hidden when the server sends no total. The payable line below always
        // shows the total text, and refund details never appear on this screen.
        if (!TextUtils.isEmpty(planMileageResult.plan_total_amount)) {
            tv_total_amount.setText("￥" + planMileageResult.plan_total_amount);
            tv_total_amount.setVisibility(View.VISIBLE);
        } else {
            tv_total_amount.setVisibility(View.GONE);
        }

        tv_price_lable.setText("应付金额:");
        tv_actual_paid_amount.setText("￥" + planMileageResult.plan_total_amount);
        tv_actual_paid_amount.setVisibility(View.VISIBLE);
        tv_actual_paid_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));

        tv_refund_amount.setVisibility(View.GONE);
        ll_refund_info.setVisibility(View.GONE);
    }

    private void showBcRolesFragment() {
        if (planMileageResult == null || productDetail == null) {
            return;
        }

        // 保留表头，移除其余行
        for (int i = tableLayout.getChildCount() - 1; i > 0; i--) {
            // Rows are removed from the last index down to 1, so index 0, the header, stays and
            // the indices do not shift during removal.
            tableLayout.removeViewAt(i);
        }
        // The once-fee table is reset the same way before it is rebuilt.
        for (int i = table_price_rule_once_fee.getChildCount() - 1; i > 0; i--) {
            table_price_rule_once_fee.removeViewAt(i);
        }

        // Refund rule lines are joined with newlines and shown with 10 dp of extra line spacing. A
        // null or empty rule list leaves the old text in place.
        if (productDetail.refund_rule != null && productDetail.refund_rule.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < productDetail.refund_rule.length; i++) {
                sb.append(productDetail.refund_rule[i]);
                if (i < productDetail.refund_rule.length - 1) {
                    sb.append("\n");
                }
            }
            tv_refund_rule.setLineSpacing(DisplayUtil.dip2px(getActivity(), 10), 1.0f);
            tv_refund_rule.setText(sb.toString());
        }

        // 加载行李说明 WebView（携带 HTML 宽度/默认样式重置）
        if (!TextUtils.isEmpty(productDetail.luggage_info)) {
            // Scrolling is turned off because the view is resized to fit its content. JavaScript
            // is enabled because the height is measured by a script.
            wv_luggage_info.setVerticalScrollBarEnabled(false);
            wv_luggage_info.setHorizontalScrollBarEnabled(false);
            wv_luggage_info.setOverScrollMode(View.OVER_SCROLL_NEVER);
            wv_luggage_info.getSettings().setJavaScriptEnabled(true);
            wv_luggage_info.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // After the page finishes loading, the height is measured 100 ms later, which
                    // gives layout time to settle first.
                    view.postDelayed(() -> updateLuggageInfoWebViewHeight(view), 100);
                }
            });
            // The CSS resets body margin and padding, sets the text style, and scales images to
            // the view width, so the measured height matches what is shown.
            String cssStyle =
                    "<style>" +
                            "body { margin: 0; padding: 0px; color: #595959; font-size: 14px; line-height: 1.6; } " +
                            "img { max-width: 100%; height: auto; display: block; }" +
                            "</style>";
            String html = "<html><head>" +
                    "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\">" +
                    cssStyle +
                    "</head><body>" + productDetail.luggage_info + "</body></html>";
            // The server HTML is wrapped in a full page with a device-width viewport and loaded
            // with no base URL.
            wv_luggage_info.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            // 兜底再测一次高度
            wv_luggage_info.postDelayed(() -> updateLuggageInfoWebViewHeight(wv_luggage_info), 300);
            ll_luggage_info_title.setVisibility(View.VISIBLE);
            ll_luggage_info_fragment.setVisibility(View.VISIBLE);
        } else {
            ll_luggage_info_title.setVisibility(View.GONE);
            ll_luggage_info_fragment.setVisibility(View.GONE);
        }

        // The label comes from the product's pricing method, and an unknown method gives an empty
        // label.
        tv_pricing_method.setText(Html.fromHtml(getPricingMethod(productDetail.pricing_method)));

        //区域和计价方式一样，根据状态进行控制
        if (planMileageResult.pricing_method == 5) {
            // This toggle uses the calculation result's pricing method. The block further down
            // uses the product's pricing method.
            tv_rgbj.setVisibility(View.VISIBLE);
            ll_price.setVisibility(View.GONE);
        } else {
            tv_rgbj.setVisibility(View.GONE);
            ll_price.setVisibility(View.VISIBLE);
        }

        // The remark block is shown only when the product has other-fee text. For pricing method 5
        // it is hidden again below.
        if (!TextUtils.isEmpty(productDetail.other_fee_remark)) {
            tv_other_fee_remark.setText(productDetail.other_fee_remark);
            ll_other_free.setVisibility(View.VISIBLE);
        } else {
            ll_other_free.setVisibility(View.GONE);
        }

        /**
         * 计价方式，1：按天数计价，2：按里程计价，3：按里程+天数计价，4：按区域/点位定价，5:面议预约后报价
         */
        if (productDetail.pricing_method == 5) {

            // For pricing method 5 every rule section is hidden and the method returns here. The
            // once-fee and excess-charge sections are then not rebuilt.
            ll_price.setVisibility(View.GONE);
            ll_price_rule_once_fee.setVisibility(View.GONE);
            ll_exceed_price_rule.setVisibility(View.GONE);
            ll_other_free.setVisibility(View.GONE);
            tv_pricing_method.setText("预约后报价");
            tv_rgbj.setVisibility(View.VISIBLE);
            return;
        } else if (productDetail.pricing_method == 4) {
            // Pricing method 4 relabels the site headers and adds a single row with start site,
            // end site and price from price_rule_fix. Each empty value shows "-".
            tv_ycsc.setVisibility(View.GONE);
            tv_start_site_name.setText("始发站点");
            tv_end_site_name.setText("到达站点");
            if (productDetail.price_rule_fix != null) {
                LinearLayout rowView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout
                        .include_table_row_address, null);
                TextView tv_start_address = (TextView) rowView.findViewById(R.id.tv_start_address);
                if (!TextUtils.isEmpty(productDetail.price_rule_fix.start_site_name)) {
                    tv_start_address.setText(productDetail.price_rule_fix.start_site_name);
                } else {
                    tv_start_address.setText("-");
                }
                TextView tv_end_address = (TextView) rowView.findViewById(R.id.tv_end_address);
                if (!TextUtils.isEmpty(productDetail.price_rule_fix.end_site_name)) {
                    tv_end_address.setText(productDetail.price_rule_fix.end_site_name);
                } else {
                    tv_end_address.setText("-");
                }
                TextView tv_price = (TextView) rowView.findViewById(R.id.tv_price);
                if (!TextUtils.isEmpty(productDetail.price_rule_fix.price)) {
                    tv_price.setText(productDetail.price_rule_fix.price);
                } else {
                    tv_price.setText("-");
                }
                tableLayout.addView(rowView);
            }
        } else {
            if (productDetail.price_rule_step != null && productDetail.price_rule_step.size() > 0) {
                int stepLength = productDetail.price_rule_step.size();
                for (int i = 0; i < stepLength; i++) {
                    TableRow row = new TableRow(getActivity());

                    TextView tv_1 = new TextView(getActivity());
                    // In the day column, a value equal to the previous row's day is shown as "-",
                    // so repeated days appear once. Example: days "1", "1", "2" show as "1", "-",
                    // "2".
                    if (!TextUtils.isEmpty(productDetail.price_rule_step.get(i).day)) {
                        if (i > 0 && productDetail.price_rule_step.get(i).day != null && productDetail.price_rule_step.get(i).day.equals(productDetail.price_rule_step.get(i - 1).day)) {
                            tv_1.setText("-");
                        } else if (!TextUtils.isEmpty(productDetail.price_rule_step.get(i).day)) {
                            tv_1.setText(productDetail.price_rule_step.get(i).day);
                        } else {
                            tv_1.setText("-");
                        }
                    } else {
                        tv_1.setText("-");
                    }
                    tv_1.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                    tv_1.setTextSize(14);
                    tv_1.setTextColor(Color.parseColor("#000000"));
                    tv_1.setGravity(Gravity.CENTER);
                    // Every row except the last gets right and bottom borders. The last row gets
                    // only the right border, so the table does not draw a bottom line twice.
                    if (i != stepLength - 1) {
                        tv_1.setBackgroundResource(R.drawable.cell_border_right_bottom);
                    } else {
                        tv_1.setBackgroundResource(R.drawable.cell_border_right);
                    }
                    TextView tv_2 = new TextView(getActivity());
                    if (!TextUtils.isEmpty(productDetail.price_rule_step.get(i).mileage)) {
                        // Mileage is shown as an upper bound with a "≤ " prefix, and a missing
                        // value shows "-".
                        tv_2.setText("≤ " + productDetail.price_rule_step.get(i).mileage);
                    } else {
                        tv_2.setText("-");
                    }
                    tv_2.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                    tv_2.setTextSize(14);
                    tv_2.setGravity(Gravity.CENTER);
                    tv_2.setTextColor(Color.parseColor("#000000"));
                    if (i != stepLength - 1) {
                        tv_2.setBackgroundResource(R.drawable.cell_border_right_bottom);
                    } else {
                        tv_2.setBackgroundResource(R.drawable.cell_border_right);
                    }

                    TextView tv_3 = new TextView(getActivity());
                    if (!TextUtils.isEmpty(productDetail.price_rule_step.get(i).price)) {
                        tv_3.setText(productDetail.price_rule_step.get(i).price);
                    } else {
                        tv_3.setText("-");
                    }
                    tv_3.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                    tv_3.setTextSize(14);
                    tv_3.setGravity(Gravity.CENTER);
                    tv_3.setTextColor(Color.parseColor("#000000"));
                    if (i != stepLength - 1) {
                        tv_3.setBackgroundResource(R.drawable.cell_border_right_bottom);
                    } else {
                        tv_3.setBackgroundResource(R.drawable.cell_border_right);
                    }

                    TextView tv_4 = new TextView(getActivity());
                    if (!TextUtils.isEmpty(productDetail.price_rule_step.get(i).usage_duration)) {
                        tv_4.setText(productDetail.price_rule_step.get(i).usage_duration + "小时");
                    } else {
                        tv_4.setText("-");
                    }
                    tv_4.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                    tv_4.setTextSize(14);
                    tv_4.setGravity(Gravity.CENTER);
                    tv_4.setTextColor(Color.parseColor("#000000"));
                    // The last column needs no right border, and on the final row it has no border
                    // at all.
                    if (i != stepLength - 1) {
                        tv_4.setBackgroundResource(R.drawable.cell_border_bottom);
                    }

                    // A width of 0 with weight 1.0 makes the four cells share the row width
                    // equally, whatever their text length.
                    TableRow.LayoutParams params_1 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams
                            .WRAP_CONTENT, 1.0f);
                    TableRow.LayoutParams params_2 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams
                            .WRAP_CONTENT, 1.0f);
                    TableRow.LayoutParams params_3 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams
                            .WRAP_CONTENT, 1.0f);
                    TableRow.LayoutParams params_4 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams
                            .WRAP_CONTENT, 1.0f);

                    tv_1.setLayoutParams(params_1);
                    tv_2.setLayoutParams(params_2);
                    tv_3.setLayoutParams(params_3);
                    tv_4.setLayoutParams(params_4);

                    row.addView(tv_1);
                    row.addView(tv_2);
                    row.addView(tv_3);
                    row.addView(tv_4);

                    tableLayout.addView(row);
                }
            }
        }
        // Each once-off fee becomes a two-column row with the fee name and price, using the same
        // border rule as the step table. The section is hidden when there are no such fees.
        if (productDetail.price_rule_once_fee != null && productDetail.price_rule_once_fee.size() > 0) {
            int once_length = productDetail.price_rule_once_fee.size();
            for (int j = 0; j < once_length; j++) {
                TableRow row = new TableRow(getActivity());

                TextView tv_1 = new TextView(getActivity());
                if (!TextUtils.isEmpty(productDetail.price_rule_once_fee.get(j).fee_name)) {
                    tv_1.setText(productDetail.price_rule_once_fee.get(j).fee_name);
                } else {
                    tv_1.setText("-");
                }
                tv_1.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                tv_1.setTextSize(14);
                tv_1.setTextColor(Color.parseColor("#000000"));
                tv_1.setGravity(Gravity.CENTER);
                if (j != once_length - 1) {
                    tv_1.setBackgroundResource(R.drawable.cell_border_right_bottom);
                } else {
                    tv_1.setBackgroundResource(R.drawable.cell_border_right);
                }

                TextView tv_3 = new TextView(getActivity());
                if (!TextUtils.isEmpty(productDetail.price_rule_once_fee.get(j).price)) {
                    tv_3.setText(productDetail.price_rule_once_fee.get(j).price);
                } else {
                    tv_3.setText("-");
                }
                tv_3.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                tv_3.setTextSize(14);
                tv_3.setGravity(Gravity.CENTER);
                tv_3.setTextColor(Color.parseColor("#000000"));
                if (j != once_length - 1) {
                    tv_3.setBackgroundResource(R.drawable.cell_border_bottom);
                }

                row.addView(tv_1);
                row.addView(tv_3);

                table_price_rule_once_fee.addView(row);
            }
            ll_price_rule_once_fee.setVisibility(View.VISIBLE);
        } else {
            ll_price_rule_once_fee.setVisibility(View.GONE);
        }

        // Each excess-charge line, per extra kilometre and per extra hour, is shown only when its
        // price is set. The section itself is visible whenever the rule object exists, even if
        // both lines are hidden.
        if (productDetail.exceed_price_rule != null) {

            if (!TextUtils.isEmpty(productDetail.exceed_price_rule.exceed_mileage_price)) {
                tv_exceed_mileage_price.setText("每超1公里 收费" + productDetail.exceed_price_rule.exceed_mileage_price + "元");
                tv_exceed_mileage_price.setVisibility(View.VISIBLE);
            } else {
                tv_exceed_mileage_price.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(productDetail.exceed_price_rule.exceed_hour_price)) {
                tv_exceed_day_price.setText("每超1小时 收费" + productDetail.exceed_price_rule.exceed_hour_price + "元");
                tv_exceed_day_price.setVisibility(View.VISIBLE);
            } else {
                tv_exceed_day_price.setVisibility(View.GONE);
            }

            ll_exceed_price_rule.setVisibility(View.VISIBLE);
        } else {
            ll_exceed_price_rule.setVisibility(View.GONE);
        }
    }

    /**
     * 更新行李说明 WebView 高度
     */
    private void updateLuggageInfoWebViewHeight(WebView webView) {
        // From API 19 the height is read with evaluateJavascript, as the larger of the body and
        // document scroll heights. Older versions use the content height times the current scale.
        if (webView == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(
                    "(function(){return Math.max(document.body.scrollHeight,document.documentElement.scrollHeight);})()",
                    value -> setLuggageInfoWebViewHeight(webView, parseWebContentHeight(value))
            );
        } else {
            setLuggageInfoWebViewHeight(webView, Math.round(webView.getContentHeight() * webView.getScale()));
        }
    }

    /**
     * 解析 evaluateJavascript 返回的高度（单位 CSS px，需要转换为 dp/px 配合 layoutParams）
     */
    private int parseWebContentHeight(String value) {
        // The script result arrives as a string that may be wrapped in quotes, so the quotes are
        // removed before parsing. Example: "300" at density 3.0 gives 900. Empty or unparsable
        // results give 0.
        if (TextUtils.isEmpty(value)) return 0;
        try {
            float cssHeight = Float.parseFloat(value.replace("\"", ""));
            DisplayMetrics dm = getResources().getDisplayMetrics();
            return Math.round(cssHeight * dm.density);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 设置 WebView 高度
     */
    private void setLuggageInfoWebViewHeight(WebView webView, int height) {
        // A height of zero or less falls back to the content height times the scale. If that is
        // still zero, nothing changes, so the view keeps its size until a later measurement.
        if (height <= 0) {
            height = Math.round(webView.getContentHeight() * webView.getScale());
        }
        if (height <= 0) return;
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        // The layout params are replaced only when the height actually changed, while a relayout
        // and redraw are always requested.
        if (layoutParams != null && layoutParams.height != height) {
            layoutParams.height = height;
            webView.setLayoutParams(layoutParams);
        }
        webView.requestLayout();
        webView.invalidate();
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating.
     * Example: 12 dp at density 2.625 gives 31.5 + 0.5 = 32.
     */
    private int dpToPx(int i) {
        float scale = getResources().getDisplayMetrics().density;
        int dpValue = i;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Maps pricing methods 1 to 5 to their display labels, and any other value to an empty string.
     * The result is passed through Html.fromHtml, so it must stay valid HTML text.
     */
    private String getPricingMethod(int pricing_method) {
        switch (pricing_method) {
            case 1:
                return "按天数售价";
            case 2:
                return "按里程售价";
            case 3:
                return "按天数+里程售价";
            case 4:
                return "按区域/点位定价";
            case 5:
                return "预约后报价";
            default:
                return "";
        }
    }

}
