package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.common.core.utils.CmLog;
import com.common.core.utils.DateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.FlightInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.SeatPriceDetailParam;
import com.solraro.mifengtech.mmyueche.user.model.request.AirportModeReq;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogAirPortFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ExpenseDetailDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.Mj_Activity_lDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.WheelSingleSelectDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.MyCouponActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Booking confirmation screen for one class. It gathers the stops, passengers, flight, time,
 * contact, discounts and pay type before payment.
 */
public class ClassesInfoActivity extends DefaultActivity {
    @BindView(R.id.iv_withchildren)
    ImageView                              iv_withchildren;
    @BindView(R.id.tv_wtx)
    TextView                               tv_wtx;
    @BindView(R.id.tv_airport_message)
    TextView                               tv_airport_message;
    @BindView(R.id.tv_airport_address)
    TextView                               tv_airport_address;
    @BindView(R.id.tv_airport_tips)
    TextView                               tv_airport_tips;
    @BindView(R.id.tv_clearFlight)
    ImageView                              tv_clearFlight;
    @BindView(R.id.layout_stroke_confirm_coupon_select)
    LinearLayout                           layout_stroke_confirm_coupon_select;
    @BindView(R.id.layout_ljyh)
    LinearLayout                           layout_ljyh;
    @BindView(R.id.layout_mjyh)
    LinearLayout                           layout_mjyh;
    @BindView(R.id.tv_detail)
    TextView                               tv_detail;
    @BindView(R.id.tv_mjyh_jg)
    TextView                               tv_mjyh_jg;
    @BindView(R.id.tv_refund_rule)
    TextView                               tv_refund_rule;
    @BindView(R.id.tv_refund_notice)
    TextView                               tv_refund_notice;
    @BindView(R.id.ff_pay_personage)
    FrameLayout                            ff_pay_personage;
    @BindView(R.id.ff_company_pay)
    FrameLayout                            ff_company_pay;
    @BindView(R.id.iv_personage_pay)
    ImageView                              iv_personage_pay;
    @BindView(R.id.iv_company_pay)
    ImageView                              iv_company_pay;
    @BindView(R.id.tv_personage_pay_txt)
    TextView                               tv_personage_pay_txt;
    @BindView(R.id.tv_company_pay_txt)
    TextView                               tv_company_pay_txt;
    public SeatPriceDetailParam seatPriceDetailParam;
    /**
     * Passed as-is to the fee breakdown dialog together with seatPriceDetailParam.
     */
    public int seatTotalPrice = 0;

    /**
     * 保险布局
     */
    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;
    /**
     * 推荐上下车点
     */
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    Mj_Activity_lDialog mj_activity_lDialog;
    private String       mj_activity_id;
    private String       mj_uuid;
    private boolean      mj_use;
    private CouponResult mCurrentCoupon;
    private String       lj_activity_id;
    CanJoinActivityResult canJoinActivityResult;
    /**
     * Static and shared: it is the flight date used before any flight has been picked.
     */
    public static String current_selected_date;
    private String               mTotalMoney;
    private int                  mChildrenCount;
    private int                  mAdultCount;
    private List<CustomerPassengerGetListResult> selectedPassenger;
    private ClassesInfoResult mCurrentBean;
    SiteResult                   mStartSite;
    SiteResult                   mEndSite;
    private String               site_time;

    private static String  mRebook_order_id; // 改签 订单id

    /**
     * 是否已选择站点
     */
    private boolean mHasUserSelectedSite;

    private String                           mSelectScrollTimeDuration;

    private String  mClassesId;//班次id

    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.ll_authentication)
    LinearLayout ll_authentication; // 选择乘车人
    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    @BindView(R.id.tv_stroke_confirm_coupon)
    TextView mCouponTv;
    /**
     * 1 for personal payment and 2 for company payment, set by the two pay-type buttons.
     */
    private int belong_type;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;
    @BindView(R.id.tv_stroke_prompt)
    TextView               mPromptTv;

   @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName; // 联系人名称
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone; // 联系人电话
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_up_address)
    TextView tv_up_address;
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;

    @OnClick({R.id.ff_company_pay, R.id.ff_pay_personage, R.id.iv_adult_add, R.id.iv_adult_minus, R.id.ll_authentication, R.id.tv_airport_address, R.id.tv_airport_message, R.id.tv_wtx, R.id.layout_mjyh, R.id.tv_up_address, R.id.tv_end_address, R.id.ll_remark_layout, R.id.tv_refund_rule, R.id.tv_refund_notice, R.id.ll_back, R.id.layout_stroke_confirm_coupon_select, R.id.tv_start_address, R.id.iv_withchildren, R.id.tv_withchildren, R.id.tv_clearFlight, R.id.iv_withchildren_wh, R.id.tv_detail,
            R.id.iv_children_minus, R.id.iv_children_add, R.id.iv_baby_minus, R.id.iv_baby_add, R.id.iv_stroke_confirm_agree, R.id.iv_stroke_confirm_agree_text, R.id.tv_stroke_confirm_notice, R.id.btn_submit, R.id.tv_stroke_confirm, R.id.btn_cancel, R.id.layout_stroke_confirm_changed_time_root, R.id.iv_up_close, R.id.iv_down_close,R.id.tv_down_address,R.id.layout_stroke_confirm_contacts_change_root})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finishActivity();
                break;
            case R.id.btn_cancel:
                finishActivity();
                break;
                /*乘车人*/
            case R.id.ll_authentication:
                // 改签时不可修改乘车人
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                // The passenger limit is the drop-off site's sell_num once a drop-off site is
                // chosen, and the class-wide sell_num before that.
                int maxSize = 0;
                // 获取到达站
                if (mEndSite == null) {
                    maxSize = mCurrentBean.sell_num.intValue();
                } else {
                    maxSize = mEndSite.sell_num;
                }
                if (mCurrentBean.business_mode == 2) {
                    // business_mode 2 always limits the picker to one passenger, whatever the
                    // sellable count is.
                    maxSize = 1;
                }
                Intent i = new Intent(this,SelectPassengerActivity.class);
                i.putExtra("children_choose_tips", mCurrentBean.children_choose_tips);
                i.putExtra("maxSize", maxSize);
                i.putExtra("mCurrentBean", mCurrentBean);
                i.putExtra("isCityAndTcuBus", true);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                i.putExtras(bundle);
                // Request codes used here: 20001 passengers, 1030 coupon, 1040 boarding site, 1050
                // drop-off site, 20008 remark.
                startActivityForResultWithAnim(i, 20001);
                break;
                /*去优惠券界面*/
            case R.id.layout_stroke_confirm_coupon_select:

                // The coupon picker is blocked when the coupon row reads "不可用", when either stop
                // is unset, when real-name mode has no passengers, or when the total is 0 or less.
                if ("不可用".equals(mCouponTv.getText().toString())) {
                    return;
                }
                if ("".equals(tv_start_address.getText().toString())) {
                    showToast("请您先选择上车点!");
                    return;
                }

                if ("".equals(tv_end_address.getText().toString())) {
                    showToast("请您先选择下车点!");
                    return;
                }

                if (mCurrentBean.isAuthAutoNym()) {
                    if (selectedPassenger == null || selectedPassenger.size() == 0) {
                        showToast("请您先选择乘车人!");
                        return;
                    }
                }

                if (0 >= Utils.toDouble(mTotalMoney)) {
                    return;
                }

                // An empty string, never null, is sent when no coupon is chosen yet.
                String couponID = null;
                if (mCurrentCoupon == null) {
                    couponID = "";
                } else {
                    couponID = mCurrentCoupon.coupon_id;
                }

                startActivityForResultWithAnim(MyCouponActivity
                        .jump2Me(this,
                                 1,
                                 mClassesId,
                                 mTotalMoney, couponID,
                                 mRebook_order_id,
                                 lj_activity_id,
                                 mj_activity_id),
                        1030);
                break;
                /*填写航班信息*/
            case R.id.tv_airport_address:
            case R.id.tv_airport_message:
            case R.id.tv_wtx:


                AirportModeReq airportModeReq = new AirportModeReq();
                airportModeReq.classes_id = mClassesId;
                // 赋值航班号和日期
                if (tv_wtx.getTag() != null) {
                    airportModeReq.flight_no = tv_wtx.getTag().toString();
                }

                if (tv_airport_message.getTag() != null) {
                    airportModeReq.flight_date = tv_airport_message.getTag().toString();
                } else {
                    // Before any flight is picked, the dialog's date falls back to the shared
                    // static current_selected_date.
                    airportModeReq.flight_date = ClassesInfoActivity.current_selected_date;
                }
                final BottomDialogAirPortFragment bottomDialogAirPortFragment;

                bottomDialogAirPortFragment = new BottomDialogAirPortFragment(airportModeReq, 1);

                bottomDialogAirPortFragment.setmBottomDialogFragmentCallback(new BottomDialogAirPortFragment.BottomDialogFragmentCallback() {
                    @Override
                    public void flightInfo(FlightInfoResult flightInfoResult) {

                        bottomDialogAirPortFragment.dismiss();
                        // A null result or an empty flight number leaves the previous flight
                        // display as it was. Only the dialog is dismissed.
                        if (flightInfoResult == null || TextUtils.isEmpty(flightInfoResult.flight_no)) {
                            return;
                        }
                        tv_wtx.setTag(flightInfoResult.flight_no);

                        tv_wtx.setText("");
                        tv_wtx.setCompoundDrawables(null, null, null, null);
                        tv_wtx.setVisibility(View.VISIBLE);

                        // The arrival date-time is shown when known, and otherwise only the flight
                        // date.
                        if (flightInfoResult.flight_arrive_datetime != null) {
                            tv_airport_message
                                    .setText(flightInfoResult.flight_no + " " + Utils
                                            .dateFormatMDHM(flightInfoResult.flight_arrive_datetime));
                        } else {
                            tv_airport_message
                                    .setText(flightInfoResult.flight_no + " " + Utils
                                            .dateFormatMD(flightInfoResult.flight_date));
                        }

                        tv_airport_message.setTag(flightInfoResult.flight_date);
                        tv_airport_message.setVisibility(View.VISIBLE);
                        String fromAddrs = null;
                        // 赋值地址
                        if (flightInfoResult.flight_leave_airport != null) {
                            fromAddrs = flightInfoResult.flight_leave_airport + flightInfoResult.flight_leave_building;
                        }
                        if (flightInfoResult.flight_arrive_airport != null) {
                            if (fromAddrs == null) {
                                fromAddrs = flightInfoResult.flight_arrive_airport;
                            } else {
                                fromAddrs = fromAddrs + " - " + flightInfoResult.flight_arrive_airport + flightInfoResult.flight_arrive_building;
                            }
                        }

                        if (fromAddrs != null) {
                            tv_airport_address.setText(fromAddrs);
                            tv_airport_address.setVisibility(View.VISIBLE);
                        } else {
                            tv_airport_address.setVisibility(View.GONE);
                        }

                        // 航班日期与班次发车日期不同时显示提示
                        if (flightInfoResult.flight_date != null && !flightInfoResult.flight_date.equals(mCurrentBean.send_date)) {
                            tv_airport_tips.setVisibility(View.VISIBLE);
                        } else if (flightInfoResult.flight_arrive_datetime != null && !DateUtils.getYYYYMMdd(flightInfoResult.flight_arrive_datetime).equals(mCurrentBean.send_date)) {
                            tv_airport_tips.setVisibility(View.VISIBLE);
                        } else {
                            tv_airport_tips.setVisibility(View.GONE);
                        }
                        tv_clearFlight.setVisibility(View.VISIBLE);
                    }
                });
                bottomDialogAirPortFragment.show(getSupportFragmentManager(), "bottomDialogAirPortFragment");
                break;
                /*清除飞机填写*/
            case R.id.tv_clearFlight:
                // Clearing the tag means the next flight picker opens with no flight number.
                tv_wtx.setTag(null);
                // 恢复右侧箭头图标
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_rightarrow);
                if (drawable != null) {
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so the
                    // intrinsic size is set first.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tv_wtx.setCompoundDrawables(null, null, drawable, null);
                }
                tv_wtx.setText("无填写");
                tv_wtx.setVisibility(View.VISIBLE);
                tv_clearFlight.setVisibility(View.GONE);
                tv_airport_message.setVisibility(View.GONE);
                tv_airport_address.setVisibility(View.GONE);
                tv_airport_tips.setVisibility(View.GONE);
                break;
            case R.id.iv_withchildren:
            case R.id.tv_withchildren:
                // Unticking "with children" resets the baby count to 0 and disables both buttons.
                // Ticking enables only add, because the count is 0 at that point.
                if (iv_withchildren.isSelected()) {
                    iv_withchildren.setSelected(false);
                    tv_baby_count.setText("0");
                    iv_baby_minus.setEnabled(false);
                    findViewById(R.id.iv_baby_add).setEnabled(false);
                } else {
                    findViewById(R.id.iv_baby_minus).setEnabled(false);
                    findViewById(R.id.iv_baby_add).setEnabled(true);
                    iv_withchildren.setSelected(true);
                }

                break;
            case R.id.iv_withchildren_wh:
                // The hint toast shows only when isFastClick(2000) returns true, which limits
                // repeats within that interval.
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                    showXtToast();
                }
                break;
            case R.id.tv_detail:
                int babyCounts = 0;
                //多人模式，从选择乘车人列表中获取成人、儿童和购买携童的详情
                if (mCurrentBean.isAuthAutoNym()) {
                    mAdultCount = 0;
                    mChildrenCount = 0;
                    for (CustomerPassengerGetListResult customer : selectedPassenger) {
                        // Only type 1 counts as adult and type 0 as child. Passengers with a null
                        // or other type are left out of both counts.
                        if (customer.type != null && customer.type == 1) {
                            mAdultCount++;
                        } else if (customer.type != null && customer.type == 0) {
                            mChildrenCount++;
                        }
                        // is_carry_baby is checked separately from type, so an adult or a child
                        // can each add one carried baby to the count.
                        if (customer.is_carry_baby == 1) {
                            babyCounts++;
                        }
                    }
                } else {
                    babyCounts = Utils.toInt(tv_baby_count.getText().toString());
                    // Outside real-name mode the baby count is read from the counter text.
                    // business_mode 2 always counts as one adult.
                    if (mCurrentBean.business_mode == 2) {
                        mAdultCount = 1;
                    }
                }

                // With no adult and no child there is nothing to itemise, so no breakdown dialog
                // opens.
                if (mAdultCount <= 0 && mChildrenCount <= 0) {
                    return;
                }
                String add_price = "";
                if (mEndSite != null) {
                    add_price = mEndSite.add_price;
                }

                String dis_price = mEndSite.adult_price;
                String dis_baby_price = mEndSite.baby_price;
                String ticket_price = mCurrentBean.price;
                /*明细*/
                ExpenseDetailDialog expenseDetailDialog = new ExpenseDetailDialog(ClassesInfoActivity.this,
                                                                                 mConfirmTv.isEnabled(),
                                                                                 mAdultCount,
                                                                                 mChildrenCount,
                                                                                 mTotalPrice.getText().toString(), dis_price, dis_baby_price,
                                                                                 mCouponTv.getText().toString(), babyCounts,
                                                                                 mDisCountTextTv.getText().toString(),
                                                                                 mCurrentBean.original_price,
                                                                                 canJoinActivityResult,mCurrentBean.is_sell_children_ticket.intValue(),mj_use,mj_uuid,belong_type,seatTotalPrice,seatPriceDetailParam,add_price,mCurrentBean.children_price_scale,
                                                                                 ticket_price);
                // Confirming inside the breakdown dialog goes through the same gotPay() path as
                // the submit buttons.
                expenseDetailDialog.setDialogCallback(() -> gotPay());
                if (!isFinishing() ) {
                    if(mCurrentBean != null && mCurrentBean.business_mode == 2)
                    {
                        expenseDetailDialog.setBc();

                    }
                    expenseDetailDialog.show();
                }
                break;
            case R.id.iv_children_minus:
                TextView      childrenMinusTv = findViewById(R.id.tv_children_count);
                // The middle argument is 0 for minus and 1 for add. The last one picks the
                // counter: 1 adult, 2 children, 3 baby.
                setCountTextVal(childrenMinusTv, 0, 2);
                break;
            case R.id.iv_children_add:
                TextView childrenAddTv = findViewById(R.id.tv_children_count);
                setCountTextVal(childrenAddTv, 1, 2);
                break;
            case R.id.iv_adult_minus:
                TextView adultMinusTv = findViewById(R.id.tv_adult_count);
                setCountTextVal(adultMinusTv, 0, 1);
                break;
            case R.id.iv_adult_add:
                TextView adultAddTv = findViewById(R.id.tv_adult_count);
                setCountTextVal(adultAddTv, 1, 1);
                break;
            case R.id.iv_baby_minus:
                // While rebooking (mRebook_order_id set), the baby count is frozen, like the
                // passenger list.
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                // 获取到达站
                if (mEndSite == null) {
                    // 如果到达站没选则提示并返回，携童跟到达站绑定的
                    showToast("请先选择下车点");
                    return;
                }
                TextView babyMinusTv = findViewById(R.id.tv_baby_count);
                setCountTextVal(babyMinusTv, 0, 3);
                break;
            case R.id.iv_baby_add:
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                // 获取到达站
                if (mEndSite == null) {
                    // 如果到达站没选则提示并返回，携童跟到达站绑定的
                    showToast("请先选择下车点");
                    return;
                }
                int adultCount = Utils.toInt(tv_adult_count.getText().toString());
                int childCount = Utils.toInt(tv_baby_count.getText().toString());
                // 携童数量不能超过成人数量

                if (childCount >= adultCount) {
                    showToast("携童数量不能大于成人");
                    return;
                }
                // 超过可售携童数量时

                if (childCount >= mEndSite.baby_sell_num) {
                    showToast("超过可售携童数量");
                    return;
                }
                TextView babyAddTv = findViewById(R.id.tv_baby_count);
                setCountTextVal(babyAddTv, 1, 3);
                break;

                /*同意*/
            case R.id.iv_stroke_confirm_agree:
            case R.id.iv_stroke_confirm_agree_text:
                if (mAgreeIv.isSelected()) {
                    mAgreeIv.setSelected(false);
                } else {
                    mAgreeIv.setSelected(true);
                }
                // The agreement tick is part of setPayBtnEnabled()'s check, so it is re-run on
                // every toggle.
                setPayBtnEnabled();
                break;
            case R.id.tv_stroke_confirm_notice:
                toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);
                break;
            case R.id.btn_submit:
                gotPay();
                break;
            case R.id.tv_stroke_confirm:
                gotPay();
                break;
                /*选择时间*/
            case R.id.layout_stroke_confirm_changed_time_root:
                List<ClassesInfoResult.BookIngTimeSpan> booking_time_span = mCurrentBean.booking_time_span;
                // With no booking spans the time picker never opens.
                if (booking_time_span != null && booking_time_span.size() > 0) {
                    List<String> timeScrollList = new ArrayList<>();
                    for (ClassesInfoResult.BookIngTimeSpan bookIngTimeSpan : booking_time_span) {
                        // Each span shows as "begin-end". The selected name is passed back as the
                        // preselected value on the next open.
                        timeScrollList.add(bookIngTimeSpan.booking_time_begin + "-" + bookIngTimeSpan.booking_time_end);
                    }
                    WheelSingleSelectDialog selectDialog = new WheelSingleSelectDialog(ClassesInfoActivity.this, convert2WheelSingleList(timeScrollList), mSelectScrollTimeDuration);
                    selectDialog.setmWheelSingleSelectListener(wheelBean -> {
                        mSelectTimeShowTv.setVisibility(View.VISIBLE);
                        // The time title is shown only for classes_type 1. The time text is shown
                        // for every type.
                        if (mCurrentBean.classes_type == 1) mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                        mSelectScrollTimeDuration = wheelBean.getName();
                        mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
                        if (mStartSite != null) {
                            mPromptTv.setText(mStartSite.site_tips);
                            mPromptTv.setVisibility(View.VISIBLE);
                        }
                        // Choosing a time re-checks whether payment can be enabled.
                        setPayBtnEnabled();
                    });
                    if (!isFinishing()) {
                        selectDialog.show();
                    }
                }
                break;
                /*点击修改联系人*/
        case R.id.layout_stroke_confirm_contacts_change_root:
            // The contact picker is opened from the onlogin callback registered after
            // LoginUtil.clear().
            LoginUtil.clear();
            LoginUtil.setIlogin(new LoginUtil.ILogin() {
                @Override
                public void onlogin() {
                    // The phone view's tag holds the current contact id, passed so the picker can
                    // mark it.
                    SelectContactDialogFragment selectContactDialogFragment = SelectContactDialogFragment.newInstance(mContactsPhone.getTag() != null ? mContactsPhone.getTag().toString() : null);
                    selectContactDialogFragment.setmSelectContactDialogListener(new SelectContactDialogFragment.SelectContactDialogListener() {
                        @Override
                        public void onSelectContact(CustomerPassengerGetListResult selectContact) {
                            try {
                                // 姓名和电话不一样才显示
                                if (!selectContact.name.equals(selectContact.phone)) {
                                    mContactsName.setText(selectContact.name);
                                    mContactsName.setVisibility(View.VISIBLE);
                                } else {
                                    mContactsName.setText("");
                                    mContactsName.setVisibility(View.GONE);
                                }
                                mContactsPhone.setText(selectContact.phone);
                                mContactsPhone.setTag(selectContact.id);
                            } catch (Exception e) {
                                CmLog.e("异常", e.getMessage());
                            }
                        }

                        @Override
                        public void close(CustomerPassengerGetListResult contacts) {
                            // Closing with a null contact keeps the current contact. A non-null
                            // one is applied as in onSelectContact.
                            if (contacts != null) {
                                try {
                                    // 姓名和电话不一样才显示
                                    if (!contacts.name.equals(contacts.phone)) {
                                        mContactsName.setText(contacts.name);
                                        mContactsName.setVisibility(View.VISIBLE);
                                    } else {
                                        mContactsName.setText("");
                                        mContactsName.setVisibility(View.GONE);
                                    }
                                    mContactsPhone.setText(contacts.phone);
                                    mContactsPhone.setTag(contacts.id);
                                } catch (Exception e) {
                                    CmLog.e("异常", e.getMessage());
                                }
                            }
                        }
                    });
                    selectContactDialogFragment.show(getSupportFragmentManager(), "selectContactDialogFragment");
                }
            }, ClassesInfoActivity.this);

            break;

            case R.id.layout_mjyh:
                // The discount dialog opens only when isFastClick() returns true and the activity
                // result has at least one fr_rule entry.
                boolean fastClick = com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick();
                if (!fastClick) {
                    return;
                }
                if (canJoinActivityResult.fr_rule == null || canJoinActivityResult.fr_rule.size() <= 0) {
                    return;
                }
                // Any discount dialog still showing is dismissed and replaced, so only one
                // instance holds the callback.
                if (mj_activity_lDialog != null) {
                    mj_activity_lDialog.dismiss();
                    mj_activity_lDialog = null;
                }
                if (mCurrentBean!=null && mCurrentBean.business_mode == 2)
                {
                    // Under business_mode 2 the discount dialog is sized by the class's
                    // passenger_seats; otherwise it uses getNumberPassengers(). Both pass the
                    // current total from getTotalMoney().
                    mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, Utils.toInt(mCurrentBean.passenger_seats), getTotalMoney());
                }else
                {
                    mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, getNumberPassengers(), getTotalMoney());
                }
                mj_activity_lDialog.setDialogCallback(new Mj_Activity_lDialog.DialogCallback() {
                    @Override
                    public void selected(boolean mj_use1, String id, String uuid) {
                        mj_use = mj_use1;
                        mj_activity_id = id;
                        mj_uuid = uuid;
                        // "不使用" is written only when the discount is turned off. The price
                        // recalculation that follows runs in both cases.
                        if (!mj_use) {
                            tv_mjyh_jg.setText("不使用");
                        }
                        CalculatePrice();
                    }
                });
                if (!isFinishing()) {
                    mj_activity_lDialog.show();
                }
                break;
            case R.id.ff_pay_personage://个人支付
                // Personal payment re-fetches the joinable activities, then recalculates the price
                // and rebuilds the insurance row from the class data. Company payment does not
                // rebuild the insurance row.
                belong_type=1;
                getCanJoinActivity(new CanJoinActivityCallback() {
                    @Override
                    public void httpComplete() {
                        CalculatePrice();
                        if (mCurrentBean != null) {
                            initInsurance(mCurrentBean.insurance_product_info);
                        }
                    }
                });
                ff_pay_personage.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));
                iv_company_pay.setVisibility(View.GONE);
                iv_personage_pay.setVisibility(View.VISIBLE);
                ff_company_pay.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.ff_company_pay://企业支付
                // Company payment clears both activity ids, so the discount activities drop out of
                // later price and coupon requests. The discount, coupon and insurance rows are
                // hidden before the activity list is fetched again.
                belong_type=2;
                mj_activity_id =null;
                lj_activity_id = null;
                layout_ljyh.setVisibility(View.GONE);
                layout_mjyh.setVisibility(View.GONE);
                layout_stroke_confirm_coupon_select.setVisibility(View.GONE);
                ll_insurance_layout.setVisibility(View.GONE);
                getCanJoinActivity(new CanJoinActivityCallback() {
                    @Override
                    public void httpComplete() {
                        CalculatePrice();
                    }
                });
                ff_company_pay.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                iv_company_pay.setVisibility(View.VISIBLE);
                iv_personage_pay.setVisibility(View.GONE);
                ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));
                break;
                /*选择上车点*/
            case R.id.tv_start_address:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick())
                {
                    // Mode 1 picks the boarding site and mode 2 the drop-off site. The current
                    // site is passed for preselection.
                    startActivityForResultWithAnim(PointFenceMapSelectCarSiteInventoryActivity.jump2Me(getActivity(),mCurrentBean,1,mStartSite),1040);
                }
                break;
                /*选择下车点*/
            case R.id.tv_end_address:

                // An empty arrival list means no boarding site has loaded arrival data yet, so the
                // user is sent back to pick one.
                if (mCurrentBean.arrive_site_list == null || mCurrentBean.arrive_site_list.size() == 0) {
                    showToast("请选择上车站点!");
                    return;
                }
                // 没有可购买的站点且没有 site_model 为 1 的站点时视为售罄
                boolean isZhucAllArriveSiteFull = true;
                for (SiteResult siteResult : mCurrentBean.arrive_site_list) {
                    if (siteResult.buy_status == 1 || siteResult.site_model == 1)
                    {
                        isZhucAllArriveSiteFull = false;
                    }
                }
                if (isZhucAllArriveSiteFull) {
                    //到达站售罄了
                    showToast("您选择的起点站至各目的地车票已售罄，请更换站点或查看其他班次");
                    return;
                }
                // 所有站点都是 site_model 为 2 且不可购买时视为售罄
                boolean isAllArriveSiteFull = true;
                for (SiteResult siteResult : mCurrentBean.arrive_site_list) {
                    if (siteResult.site_model != 2 || siteResult.buy_status == 1)
                    {
                        isAllArriveSiteFull = false;
                    }
                }
                if (isAllArriveSiteFull) {
                    showToast("您选择的起点站至各目的地车票已售罄，请更换站点或查看其他班次");
                    return;
                }

                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick())
                {
                    // 去选择下车点
                    startActivityForResultWithAnim(PointFenceMapSelectCarSiteInventoryActivity.jump2Me(getActivity(), mCurrentBean, 2, mEndSite), 1050);
                }
                break;
                /*关闭推荐上车点*/
            case R.id.iv_up_close:
                ll_up_recommend.setVisibility(View.GONE);
                break;
            /*关闭推荐下车点*/
            case R.id.iv_down_close:
                ll_down_recommend.setVisibility(View.GONE);
                break;
            //推荐上下车点，选择上车点
            case R.id.tv_up_address:
                try {
                    // The recommendation views carry their SiteResult in the view tag. With no tag
                    // the click does nothing.
                    if (null == tv_up_address.getTag()) {
                        break;
                    }
                    mStartSite = (SiteResult) tv_up_address.getTag();
                    if (mStartSite != null) {
                        // 站点已停售时提示并关闭推荐
                        if(mStartSite.buy_status != 1){
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_up_recommend.setVisibility(View.GONE);
                            return;
                        }
                        mHasUserSelectedSite = true;
                        tv_start_address.setText(mStartSite.site_name);
                        // Picking a boarding site refreshes its reissue info and reloads the
                        // arrival sites for it.
                        getClassesSiteReissueInfo(mClassesId,mStartSite.site_id);
                        if (null != mStartSite.site_time) {
                            mSelectTimeShowTv.setText(getStartDate() + mStartSite.site_time);
                            setTimeTips(mStartSite);
                        }
                        getArriveSiteInfo(mClassesId,mStartSite.site_id, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_up_recommend.setVisibility(View.GONE);
                }
                break;
            //推荐上下车点，选择下车点
            case R.id.tv_down_address:
                try {
                    if (null == tv_down_address.getTag()) {
                        break;
                    }
                    mEndSite = (SiteResult) tv_down_address.getTag();
                    if (mEndSite != null) {
                        // 站点已停售时提示并关闭推荐
                        if(mEndSite.buy_status != 1){
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_down_recommend.setVisibility(View.GONE);
                            return;
                        }
                        mHasUserSelectedSite = true;
                        tv_end_address.setText(mEndSite.site_name);
                    }
                    // The row is hidden even after a successful pick. Site state is then reset for
                    // the drop-off side and the price recalculated.
                    ll_down_recommend.setVisibility(View.GONE);
                    // 切换上下站点刷新
                    setIsRestSite(2);
                    CalculatePrice();
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_down_recommend.setVisibility(View.GONE);
                }
                break;
            /*备注*/
            case R.id.ll_remark_layout:
                Intent intent = new Intent(this, AddRemarkActivity.class);
                intent.putExtra("remark", tv_remark.getText().toString());
                startActivityForResultWithAnim(intent, 20008);
                break;
            // 查看退改签规则
            case R.id.tv_refund_notice:
            case R.id.tv_refund_rule:
                String refundProtocolUrl = mCurrentBean.refund_protocol;
                if (refundProtocolUrl == null || "".equals(refundProtocolUrl)) {
                    return;
                }
                // The protocol URL is expected to carry a query string already, since the terminal
                // and platform parameters are appended with "&" rather than "?".
                toWebActivityWithAnim("退改签规则", refundProtocolUrl + "&terminal=3&platform=tfx");
                break;
            default:
                break;
        }
    }
}
