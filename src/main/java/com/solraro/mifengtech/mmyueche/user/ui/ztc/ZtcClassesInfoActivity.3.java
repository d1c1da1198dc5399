package com.solraro.mifengtech.mmyueche.user.ui.ztc;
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
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.AddRemarkActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.PointFenceMapSelectCarSiteActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SelectContactDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SelectPassengerActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.MyCouponActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Order confirmation screen for a ztc class. One click handler drives the payer choice, passenger
 * counts, pick-up and drop-off stops, booking time, contact, promotions, coupon, flight details,
 * remark and submission. Most branches end in CalculatePrice() or setPayBtnEnabled() so the total
 * and the submit button follow each change.
 */
public class ZtcClassesInfoActivity extends DefaultActivity {
   
    /**
     * Payer type: 1 when personal pay is picked, 2 when company pay is picked.
     */
    private int belong_type;
    private String mClassesId;
    private int mChildrenCount;
    private int mAdultCount;
    /**
     * Static, so one value is shared by every instance of this screen. It is passed to the coupon
     * picker with the class id.
     */
    private static String mRebook_order_id;
    private String mTotalMoney;
    private String mj_activity_id;
    CanJoinActivityResult canJoinActivityResult;
    /**
     * Public and static. It is the flight date sent to the flight dialog when no flight has been
     * chosen yet.
     */
    public static String current_selected_date;

    private ClassesInfoResult mCurrentBean;

    private CouponResult mCurrentCoupon;

    private String mSelectScrollTimeDuration;

    private List<CustomerPassengerGetListResult> selectedPassenger;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;

    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;

    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;

    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;

    @BindView(R.id.tv_stroke_confirm_coupon)
    TextView mCouponTv;

    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;

    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;

    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;

    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;

    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;

    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;

    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;

    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;

    @BindView(R.id.layout_stroke_confirm_coupon_select)
    LinearLayout layout_stroke_confirm_coupon_select;

    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;

    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;

    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;

    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;

    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;

    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;

    @BindView(R.id.tv_wtx)
    TextView tv_wtx;

    @BindView(R.id.tv_airport_message)
    TextView tv_airport_message;

    @BindView(R.id.tv_airport_tips)
    TextView tv_airport_tips;

    @BindView(R.id.tv_airport_address)
    TextView tv_airport_address;

    @BindView(R.id.tv_clearFlight)
    ImageView tv_clearFlight;

    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;

    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;

    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;

    /**
     * 保险列表
     */
    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;

    private String site_time;

    /**
     * 上车点bean
     */
    SiteResult mStartSite;
    /**
     * 下车点bean
     */
    SiteResult mEndSite;
 /**
     * 乘车儿童价格
     */
    private String mChildrenPrice;
    /**
     * 乘车人价格
     */
    private String mAdultPrice;
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;

    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;


    @BindView(R.id.tv_up_address)
    TextView tv_up_address;

    @BindView(R.id.tv_down_address)
    TextView tv_down_address;

    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;

    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;

    @BindView(R.id.tv_start_address)
    TextView tv_start_address;

    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_detail)
    TextView tv_detail;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;

    @BindView(R.id.tv_children_count)
    TextView tv_children_count;

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;

    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;

    Mj_Activity_lDialog mj_activity_lDialog;

    private boolean mj_use;

    private String mj_uuid;

    private String lj_activity_id;

    public interface CanJoinActivityCallback {
        void httpComplete();
    }


    @OnClick({R.id.tv_down_address, R.id.tv_detail, R.id.tv_refund_notice, R.id.layout_stroke_confirm_changed_time_root, R.id.layout_stroke_confirm_contacts_change_root, R.id.layout_stroke_confirm_coupon_select, R.id.tv_up_address,
            R.id.tv_start_address, R.id.tv_end_address, R.id.iv_up_close, R.id.iv_down_close, R.id.tv_stroke_confirm_notice, R.id.tv_stroke_confirm, R.id.iv_stroke_confirm_agree, R.id.iv_stroke_confirm_agree_text,
            R.id.btn_submit, R.id.ll_back, R.id.btn_cancel, R.id.iv_children_minus, R.id.iv_children_add, R.id.iv_withchildren_wh, R.id.iv_withchildren, R.id.tv_withchildren, R.id.iv_adult_minus, R.id.iv_adult_add, R.id.iv_baby_add, R.id.iv_baby_minus
    ,R.id.layout_mjyh,R.id.tv_clearFlight,R.id.tv_wtx,R.id.ll_authentication,R.id.tv_airport_message,R.id.tv_airport_address,R.id.ll_remark_layout, R.id.ff_company_pay, R.id.ff_pay_personage})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ff_company_pay:
                // 企业代付
                belong_type = 2;
                // Company pay drops both promotion ids before the eligibility request. The request
                // and any coupon query then no longer carry an activity from personal pay.
                mj_activity_id = null;
                lj_activity_id = null;
                layout_ljyh.setVisibility(View.GONE);
                layout_mjyh.setVisibility(View.GONE);
                layout_stroke_confirm_coupon_select.setVisibility(View.GONE);
                // Company pay hides the promotion rows, the coupon row and the insurance list.
                // Only personal pay rebuilds insurance, once eligibility returns.
                ll_insurance_layout.setVisibility(View.GONE);

                getCanJoinActivity(new ClassesInfoActivity.CanJoinActivityCallback() {
                    @Override
                    public void httpComplete() {

                        // Price is recalculated only after the eligibility request completes, so
                        // it uses the refreshed promotion data.
                        CalculatePrice();
                    }
                });

                // The chosen payer tile gets the rounded drawable and its check icon. The other
                // tile goes back to the plain resource background. Both labels stay black.
                ff_company_pay.setBackground(
                        GlobalData.getInstance()
                                .createRoundedDrawable("#E2E3E5")
                );
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));

                iv_company_pay.setVisibility(View.VISIBLE);
                iv_personage_pay.setVisibility(View.GONE);

                ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));

                break;
            case R.id.ff_pay_personage:
                // 个人付
                belong_type = 1;


                getCanJoinActivity(new ClassesInfoActivity.CanJoinActivityCallback() {
                    @Override
                    public void httpComplete() {


                        CalculatePrice();
                        // Insurance is rebuilt only when class data is loaded, so a tap before the
                        // data arrives skips it.
                        if (mCurrentBean != null) {
                            initInsurance(mCurrentBean.insurance_product_info);
                        }
                    }
                });

                ff_pay_personage.setBackground(
                        GlobalData.getInstance()
                                .createRoundedDrawable("#E2E3E5")
                );
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));

                iv_company_pay.setVisibility(View.GONE);
                iv_personage_pay.setVisibility(View.VISIBLE);

                ff_company_pay.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));


                break;
            case R.id.iv_adult_add:
                TextView adultCountTv = findViewById(R.id.tv_adult_count);
                // setCountTextVal(view, op, kind): op 1 adds and 0 subtracts; kind 1 is adult, 2
                // child, 3 baby. This matches every call site here.
                setCountTextVal(adultCountTv, 1, 1);
                break;
            case R.id.iv_adult_minus:
                TextView adultCountTv01 = findViewById(R.id.tv_adult_count);
                setCountTextVal(adultCountTv01, 0, 1);
                break;
            case R.id.iv_children_minus:
                TextView childrenCountTv01 = findViewById(R.id.tv_children_count);
                setCountTextVal(childrenCountTv01, 0, 2);
                break;
            case R.id.ll_remark_layout://添加备注
                Intent remarkIntent = new Intent(this, AddRemarkActivity.class);
                remarkIntent.putExtra("remark", tv_remark.getText().toString());
                startActivityForResultWithAnim(remarkIntent, 20008);
                break;
            case R.id.iv_children_add:
                TextView childrenCountTv = findViewById(R.id.tv_children_count);

                setCountTextVal(childrenCountTv, 1, 2);
                break;
            case R.id.iv_withchildren_wh:
                // The help toast shows only when Utils.isFastClick(2000) returns true.
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                    showXtToast();
                }
                break;
            case R.id.iv_withchildren:
            case R.id.tv_withchildren:
                // Turning the baby option off resets the baby count to 0 and disables both baby
                // buttons. Turning it on enables only "add", because the count left behind is 0
                // and there is nothing to subtract.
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
            case R.id.iv_baby_add://婴儿

                int adult_count_add = Utils.toInt(tv_adult_count.getText().toString());
                int baby_count_add = Utils.toInt(tv_baby_count.getText().toString());


                // Before adding, the baby count must stay below the adult count. With 2 adults and
                // 2 babies the tap is refused. It is also capped by baby_sell_num, so mCurrentBean
                // must be loaded by now.
                if (baby_count_add >= adult_count_add) {
                    showToast("携童数量不能大于成人");
                    return;
                }

                if (baby_count_add >= mCurrentBean.baby_sell_num){
                    showToast("超过可售携童数量");
                    return;
                }


                TextView babyCountTv01 = findViewById(R.id.tv_baby_count);

                setCountTextVal(babyCountTv01, 1, 3);
                break;
            case R.id.iv_baby_minus://婴儿-
                TextView babyCountTv02 = findViewById(R.id.tv_baby_count);
                setCountTextVal(babyCountTv02, 0, 3);
                break;
            case R.id.layout_stroke_confirm_changed_time_root:
                // Each booking span is shown as "begin-end". The picked label is stored and
                // preselected the next time. A null or empty span list makes this tap do nothing.
                List<ClassesInfoResult.BookIngTimeSpan> tempScrollTimeList = mCurrentBean.booking_time_span;
                if (tempScrollTimeList != null && tempScrollTimeList.size() > 0) {
                    List<String> list = new ArrayList<>();
                    for (ClassesInfoResult.BookIngTimeSpan temp : tempScrollTimeList) {
                        list.add(temp.booking_time_begin + "-" + temp.booking_time_end);
                    }
                    WheelSingleSelectDialog wheelSingleSelectDialog = new WheelSingleSelectDialog(this, convert2WheelSingleList(list), mSelectScrollTimeDuration);
                    wheelSingleSelectDialog.setmWheelSingleSelectListener(bean -> {
                        mSelectTimeShowTv.setVisibility(View.VISIBLE);
                        // The time title is shown only for classes_type 1. The chosen time text is
                        // shown for every class type.
                        if (mCurrentBean.classes_type == 1) {
                            mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                        }
                        mSelectScrollTimeDuration = bean.getName();
                        mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
                        if (mStartSite != null) {
                            mPromptTv.setText(mStartSite.site_tips);
                            mPromptTv.setVisibility(View.VISIBLE);
                        }

                        // A newly picked time can change whether the order is complete, so the
                        // submit button state is checked again.
                        setPayBtnEnabled();
                    });
                    if (!isFinishing()) {
                        wheelSingleSelectDialog.show();
                    }
                }
                break;
            case R.id.layout_stroke_confirm_contacts_change_root:
                // The contact dialog opens only inside the login callback. The id of the current
                // contact, kept in the phone view's tag, is passed to it as the preselection.
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        SelectContactDialogFragment selectContactDialogFragment = SelectContactDialogFragment.newInstance(mContactsPhone.getTag() != null ? mContactsPhone.getTag().toString() : null);
                        selectContactDialogFragment.setmSelectContactDialogListener(new SelectContactDialogFragment.SelectContactDialogListener() {
                            @Override
                            public void onSelectContact(CustomerPassengerGetListResult bean) {
                                try {
                                    // When the name equals the phone, the name row is hidden so
                                    // the number is not shown twice. A null name throws before
                                    // anything is set, and the previous contact stays.
                                    if (!bean.name.equals(bean.phone)) {
                                        mContactsName.setText(bean.name);
                                        mContactsName.setVisibility(View.VISIBLE);
                                    } else {
                                        mContactsName.setText("");
                                        mContactsName.setVisibility(View.GONE);
                                    }
                                    mContactsPhone.setText(bean.phone);
                                    mContactsPhone.setTag(bean.id);
                                } catch (Exception e) {
                                    CmLog.e("异常", e.getMessage());
                                }
                            }

                            @Override
                            public void close(CustomerPassengerGetListResult bean) {
                                // Closing without a selection (null bean) keeps the contact
                                // already shown.
                                if (bean != null) {

                                    try {
                                        if (!bean.name.equals(bean.phone)) {
                                            mContactsName.setText(bean.name);
                                            mContactsName.setVisibility(View.VISIBLE);
                                        } else {
                                            mContactsName.setText("");
                                            mContactsName.setVisibility(View.GONE);
                                        }
                                        mContactsPhone.setText(bean.phone);
                                        mContactsPhone.setTag(bean.id);
                                    } catch (Exception e) {
                                        CmLog.e("异常", e.getMessage());
                                    }
                                }
                            }
                        });
                        selectContactDialogFragment.show(getSupportFragmentManager(), "selectContactDialogFragment");
                    }
                }, this);
                break;
            case R.id.layout_mjyh:// 满减优惠
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    // canJoinActivityResult must be non-null here. The dialog opens only when
                    // there is at least one full-reduction rule.
                    if (null != canJoinActivityResult.fr_rule && canJoinActivityResult.fr_rule.size() > 0) {

                        // Any earlier dialog is dismissed first so two cannot stack.
                        if (null != mj_activity_lDialog) {
                            mj_activity_lDialog.dismiss();
                            mj_activity_lDialog = null;
                        }
                        // In charter mode (business_mode 2) the seat count of the vehicle is
                        // passed in place of the number of passengers picked.
                        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {

                            // 包车模式
                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, Utils.toInt(mCurrentBean.passenger_seats), getTotalMoney());

                        } else {

                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, getNumberPassengers(), getTotalMoney());
                        }


                        mj_activity_lDialog.setDialogCallback(new Mj_Activity_lDialog.DialogCallback() {
                            @Override
                            public void selected(boolean use, String activityid, String uuid) {

                                // Store the choice, then recompute the price. Only the "not used"
                                // label is set here.
                                mj_use = use;
                                mj_activity_id = activityid;
                                mj_uuid = uuid;
                                if (!mj_use) {
                                    tv_mjyh_jg.setText("不使用");
                                }

                                CalculatePrice();

                            }
                        });

                        if (!isFinishing()) {
                            mj_activity_lDialog.show();
                        }


                    }
                }

                break;
            case R.id.tv_detail:// 费用明细

                int withchildren = 0;
                // With real-name passengers the counts are rebuilt from the selected list, and
                // mAdultCount and mChildrenCount are overwritten. Type 1 counts as adult, type 0
                // as child, any other type is not counted. is_carry_baby == 1 counts one baby.
                // Example: types [1, 1, 0] with one passenger carrying a baby gives 2 adults, 1
                // child and 1 baby. selectedPassenger must be non-null on this path.
                if (mCurrentBean.isAuthAutoNym()) {


                    mAdultCount = 0;
                    mChildrenCount = 0;
                    withchildren = 0;
                    for (CustomerPassengerGetListResult customerPassengerGetListResult : selectedPassenger) {
                        if (customerPassengerGetListResult.type != null && customerPassengerGetListResult.type.intValue() == 1) {
                            mAdultCount++;
                        } else if (customerPassengerGetListResult.type != null && customerPassengerGetListResult.type.intValue() == 0) {
                            mChildrenCount++;
                        }
                        if (customerPassengerGetListResult.is_carry_baby == 1) {
                            withchildren++;
                        }
                    }
                } else {
                    // Without real-name passengers the baby count comes from the stepper text.
                    // Charter mode forces one adult so the breakdown is never empty.
                    withchildren = Utils.toInt(tv_baby_count.getText().toString());

                    if (mCurrentBean != null && mCurrentBean.business_mode == 2) {

                        mAdultCount = 1;
                    }
                }

                // With no adults and no children there is nothing to itemize, so no dialog opens.
                if (mAdultCount <= 0 && mChildrenCount <= 0) {

                    return;
                }


                ExpenseDetailDialog dialog = new ExpenseDetailDialog(this, mConfirmTv.isEnabled(), mAdultCount, mChildrenCount, mTotalPrice.getText().toString(), mAdultPrice, mChildrenPrice, mCouponTv.getText().toString(), withchildren, mDisCountTextTv.getText().toString(), mCurrentBean.original_price, canJoinActivityResult, mCurrentBean.is_sell_children_ticket, mj_use, mj_uuid, belong_type);

                // Confirming in the breakdown dialog takes the same path as the submit button.
                dialog.setDialogCallback(() -> {
                    gotPay();
                });
                if (!isFinishing()) {

                    // setBc() must be called before show() so the charter layout applies when the
                    // dialog appears.
                    if (null != mCurrentBean && mCurrentBean.business_mode == 2) {
                        dialog.setBc();
                    }

                    dialog.show();
                }
               break;
            case R.id.tv_up_address:// 上车点
                try {
                    // The recommended stop is carried in the view's tag. A stop whose buy_status
                    // is not 1 is refused with a toast, and the shown stop name does not change.
                    if (tv_up_address.getTag() == null) {
                        return;
                    }
                    mStartSite = (SiteResult) tv_up_address.getTag();
                    if (mStartSite != null) {
                        if (mStartSite.buy_status != 1) {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_up_recommend.setVisibility(View.GONE);
                            return;
                        } else {
                            tv_start_address.setText(mStartSite.site_name);
                        }

                        if (mStartSite.site_time != null) {
                            mSelectTimeShowTv.setText(getStartDate() + mStartSite.site_time);
                            setTimeTips(mStartSite);
                        }
                    }
                    ll_up_recommend.setVisibility(View.GONE);
                    // The stop is marked as reset (1 means pick-up, 2 means drop-off) before the
                    // price is recomputed.
                    setIsRestSite(1);
                    CalculatePrice();

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure still hides the recommendation bar so it does not stay on
                    // screen.
                    ll_up_recommend.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_start_address:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    // 地图选车点
                    startActivityForResultWithAnim(PointFenceMapSelectCarSiteActivity.jump2Me(getActivity(), mCurrentBean, 1, mStartSite), 1040);
                }
                break;
            case R.id.tv_airport_address:
            case R.id.tv_airport_message:
            case R.id.tv_wtx:// 选择航班

                AirportModeReq airportModeReq = new AirportModeReq();
                airportModeReq.classes_id = mClassesId;
                // The chosen flight number lives in tv_wtx's tag and its date in
                // tv_airport_message's tag. They are the source for reopening the dialog and for
                // clearing.
                if (null != tv_wtx.getTag()) {
                    airportModeReq.flight_no = tv_wtx.getTag().toString();
                }
                /**
                 * 航班时间
                 */
                if (null != tv_airport_message.getTag()) {
                    airportModeReq.flight_date = tv_airport_message.getTag().toString();
                } else {
                    airportModeReq.flight_date = current_selected_date;
                }
                BottomDialogAirPortFragment bottomDialogAirPortFragment = new BottomDialogAirPortFragment(airportModeReq, 1);
                bottomDialogAirPortFragment.setmBottomDialogFragmentCallback(new BottomDialogAirPortFragment.BottomDialogFragmentCallback() {
                    @Override
                    public void flightInfo(FlightInfoResult result) {
                        bottomDialogAirPortFragment.dismiss();
                        if (null != result && !TextUtils.isEmpty(result.flight_no)) {

                            tv_wtx.setTag(result.flight_no);
                            tv_wtx.setText("");
                            tv_wtx.setCompoundDrawables(null, null, null, null);
                            tv_wtx.setVisibility(View.VISIBLE);


                            // The arrival date-time is shown when present. Otherwise only the
                            // flight date is shown.
                            if (null != result.flight_arrive_datetime) {
                                tv_airport_message.setText(result.flight_no + " " + Utils.dateFormatMDHM(result.flight_arrive_datetime));
                            } else {
                                tv_airport_message.setText(result.flight_no + " " + Utils.dateFormatMD(result.flight_date));
                            }

                            tv_airport_message.setTag(result.flight_date);
                            tv_airport_message.setVisibility(View.VISIBLE);

                            // Address example: leaving airport A with building T1 and arriving at
                            // B with building T2 gives "AT1 - BT2". When only the arrival airport
                            // is known, it is shown without its building.
                            String adress = null;

                            if (null != result.flight_leave_airport) {
                                adress = result.flight_leave_airport + result.flight_leave_building;
                            }

                            if (null != result.flight_arrive_airport) {
                                if (null == adress) {
                                    adress = result.flight_arrive_airport;
                                } else {
                                    adress += " - " + result.flight_arrive_airport + result.flight_arrive_building;
                                }

                            }


                            if (null != adress) {

                                tv_airport_address.setText(adress);
                                tv_airport_address.setVisibility(View.VISIBLE);
                            } else {
                                tv_airport_address.setVisibility(View.GONE);
                            }

                            // The warning shows when the flight date, or failing that the day of
                            // arrival, differs from the class send_date.
                            if (null != result.flight_date && !result.flight_date.equals(mCurrentBean.send_date)) {
                                tv_airport_tips.setVisibility(View.VISIBLE);

                            } else if (null != result.flight_arrive_datetime && !DateUtils.getYYYYMMdd(result.flight_arrive_datetime).equals(mCurrentBean.send_date)) {
                                tv_airport_tips.setVisibility(View.VISIBLE);

                            } else {

                                tv_airport_tips.setVisibility(View.GONE);
                            }

                            tv_clearFlight.setVisibility(View.VISIBLE);


                        }


                    }
                });
                bottomDialogAirPortFragment.show(getSupportFragmentManager(), "bottomDialogAirPortFragment");

                break;

            case R.id.tv_clearFlight:// 删除清空航班

                // Clearing restores the "无填写" placeholder and its arrow. setCompoundDrawables
                // needs the bounds set first or the icon does not draw.
                tv_wtx.setTag(null);
                Drawable wtx_drawable = getResources().getDrawable(R.mipmap.icon_rightarrow);
                if (wtx_drawable != null) {
                    wtx_drawable.setBounds(0, 0, wtx_drawable.getIntrinsicWidth(), wtx_drawable.getIntrinsicHeight());
                    tv_wtx.setCompoundDrawables(null, null, wtx_drawable, null);
                }
                tv_wtx.setText("无填写");

                tv_wtx.setVisibility(View.VISIBLE);
                tv_clearFlight.setVisibility(View.GONE);
                tv_airport_message.setVisibility(View.GONE);
                tv_airport_address.setVisibility(View.GONE);
                tv_airport_tips.setVisibility(View.GONE);

                break;

            case R.id.ll_authentication:

                // At most sell_num passengers can be picked, or only 1 in charter mode.
                int max = mCurrentBean.sell_num;
                if (mCurrentBean.business_mode == 2) {
                    max = 1;
                }


                Intent intent = new Intent(this, SelectPassengerActivity.class);
                intent.putExtra("children_choose_tips", mCurrentBean.children_choose_tips);
                intent.putExtra("maxSize", max);
                intent.putExtra("mCurrentBean", mCurrentBean);
                Bundle bundle = new Bundle();
                // The cast needs a Serializable list. A null list is passed as null.
                bundle.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                intent.putExtras(bundle);
                startActivityForResultWithAnim(intent, 20001);


                break;
            case R.id.layout_stroke_confirm_coupon_select://优惠券
                // The coupon picker opens only after both stops, and real-name passengers when
                // required, are set and the total is above 0. "不可用" and a zero total return
                // without a message.
                if ("不可用".equals(mCouponTv.getText().toString())) {
                    return;
                } else if ("".equals(tv_start_address.getText().toString())) {
                    showToast("请您先选择上车点!");

                } else if ("".equals(tv_end_address.getText().toString())) {
                    showToast("请您先选择下车点!");
                } else if (mCurrentBean.isAuthAutoNym() && (selectedPassenger == null || selectedPassenger.size() == 0)) {
                    showToast("请您先选择乘车人!");
                } else if (Utils.toDouble(mTotalMoney) <= 0) {
                    return;
                } else {
                    // An empty string stands for "no coupon chosen". Both promotion ids go along
                    // so the picker can match them.
                    startActivityForResultWithAnim(MyCouponActivity.jump2Me(this, 1, mClassesId, mTotalMoney, mCurrentCoupon == null ? "" : mCurrentCoupon.coupon_id, mRebook_order_id, lj_activity_id, mj_activity_id), 1030);
                }
                break;
            case R.id.btn_submit:
            case R.id.tv_stroke_confirm:
                //提交订单
                gotPay();
                break;
            case R.id.tv_stroke_confirm_notice:
                //乘客须知
                toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);
                break;
            case R.id.iv_down_close:
                ll_down_recommend.setVisibility(View.GONE);
                break;
            case R.id.tv_down_address:
                try {
                    if (tv_down_address.getTag() == null) {
                        return;
                    }
                    mEndSite = (SiteResult) tv_down_address.getTag();
                    if (mEndSite != null) {
                        if (mEndSite.buy_status != 1) {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_down_recommend.setVisibility(View.GONE);
                            return;
                        } else {
                            tv_end_address.setText(mEndSite.site_name);

                        }
                    }
                    ll_down_recommend.setVisibility(View.GONE);
                    setIsRestSite(2);

                    CalculatePrice();
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_down_recommend.setVisibility(View.GONE);
                }


                break;
            case R.id.tv_end_address:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    // 地图选车点 下车点
                    startActivityForResultWithAnim(PointFenceMapSelectCarSiteActivity.jump2Me(getActivity(), mCurrentBean, 2, mEndSite), 1050);

                }
                break;
            case R.id.iv_up_close:
                ll_up_recommend.setVisibility(View.GONE);
                break;
            case R.id.iv_stroke_confirm_agree://同意乘车协议
            case R.id.iv_stroke_confirm_agree_text:

                if (mAgreeIv.isSelected()) {
                    mAgreeIv.setSelected(false);
                } else {
                    mAgreeIv.setSelected(true);
                }
                // The agreement tick is one of the conditions for enabling submit, so it is
                // checked again after each toggle.
                setPayBtnEnabled();
                break;
            case R.id.tv_refund_notice:
                //退订规则
                String refundUrl = mCurrentBean.refund_protocol;
                if (refundUrl == null || "".equals(refundUrl)) {
                    return;
                }
                // The parameters are appended with "&", so refund_protocol is expected to already
                // contain a query string.
                toWebActivityWithAnim("退改签规则", refundUrl + "&terminal=3&platform=tfx");
                break;
            case R.id.ll_back:
            case R.id.btn_cancel:
                finishActivity();
                break;
        }
    }
}
