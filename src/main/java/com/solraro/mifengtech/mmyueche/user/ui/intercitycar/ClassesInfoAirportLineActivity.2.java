package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.graphics.Color;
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
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.manager.LocationManager;
import com.solraro.mifengtech.mmyueche.user.manager.ProtocolManager;
import com.solraro.mifengtech.mmyueche.user.model.FlightInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.request.AirportModeReq;
import com.solraro.mifengtech.mmyueche.user.model.response.AirportModeLineInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogFlightPlanFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ExpenseDetailDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.Mj_Activity_lDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.WheelSingleSelectDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.MyCouponActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//机场专线
public class ClassesInfoAirportLineActivity extends DefaultActivity implements LocationManager.LocationListener{


    /**
     * The fields below are bound by ButterKnife, so each must match a view id in the layout this
     * activity inflates.
     */
    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;
    @BindView(R.id.layout_stroke_confirm_coupon_select)
    LinearLayout layout_stroke_confirm_coupon_select;
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;
    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;
    @BindView(R.id.tv_stroke_confirm_coupon)
    TextView mCouponTv;
    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;

    ClassesInfoResult mCurrentBean;
    private ProtocolManager mProtocolManager;
    private SiteResult mStartSite;
    private SiteResult mEndSite;
    private String mClassesId;
    private String mSelectScrollTimeDuration;
    private String site_time;

    private int mChildrenCount;
    private CouponResult mCurrentCoupon;

    private BottomDialogFragment bottomDialogFragment;
    private BottomDialogFlightPlanFragment mBottomDialogFlightPlanFragment;


    @BindView(R.id.tv_detail)
    TextView tv_detail;

    private AirportModeLineInfoResult mAirportModeLineInfoResult;

     
    @BindView(R.id.tv_remark)
    TextView tv_remark;//添加的备注

 

    @BindView(R.id.tv_down_address)
    TextView tv_down_address;//下车点推荐
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;//更换下车点推荐弹框

    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;//更换上车点推荐弹框


    
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;//起始点

    @BindView(R.id.tv_end_address)
    TextView tv_end_address;//结束点


    @BindView(R.id.tv_flight_no)
    TextView tv_flight_no;//航班号
    @BindView(R.id.ll_flight_no_val)
    LinearLayout ll_flight_no_val;//航班号选择
    @BindView(R.id.tv_clearFlight)
    ImageView tv_clearFlight;//航班号清除选择
    @BindView(R.id.tv_airport_address)
    TextView tv_airport_address;//航班号提示  机场 .. .
    @BindView(R.id.tv_airport_tips)
    TextView tv_airport_tips;//航班日期提示


    @BindView(R.id.tv_booking_time_span)
    TextView tv_booking_time_span;//订车时间
    @BindView(R.id.ll_start_date_layout)
    LinearLayout ll_start_date_layout;//订车时间点击
    @BindView(R.id.tv_booking_time_span_tips)
    TextView tv_booking_time_span_tips;//订车时间提示

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;//成人
    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;//减 按钮



    @BindView(R.id.tv_children_count)
    TextView tv_children_count;//儿童
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;//减 按钮


    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;//婴儿
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;//减 按钮

    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;//查看退票签改规则
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;//退票签改规则


    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;//航意险

    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;//满减优惠


    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;//营销活动
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;//满减营销活动

    @BindView(R.id.btn_submit)
    Button btn_submit;//支付按钮
    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;//公司用车
    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;//个人用车
    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;//公司用车
    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;//个人用车
    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;//公司用车
    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;//个人用车
    

    CanJoinActivityResult canJoinActivityResult;

    /**
     * This is static and public, so every instance of the activity shares it. It is copied into
     * the flight plan request when the booking time picker opens.
     */
    public static int mSpecial_offer_status;//特惠条件

    /**
     * These search values are static. They outlive any single activity instance and are shared by
     * all of them. The handlers below read mStartArea, mArrivedArea and mStartDate directly, so
     * these must be set before the flight or plan dialogs open.
     */
    private static SelectCityResult mStartArea = null;//选择的起始地
    private static SelectCityResult mArrivedArea = null;//选择的结束地
    private static String mStartDate = null;//出发日期
    private static String mGet_on_site_id = null;//上车点站id
    private static String mGet_down_site_id = null;//下车点站id
    private static String mRebook_order_id = null;//改签订单Id


    private static int mBusiness_mode = 0;//业务模式


    /**
     * ButterKnife routes every id listed here to this method. A return inside a case leaves the
     * whole handler, not just the switch.
     */
    @OnClick({R.id.tv_withchildren, R.id.iv_withchildren_wh, R.id.btn_submit, R.id.iv_withchildren, R.id.tv_refund_notice, R.id.tv_refund_rule, R.id.tv_clearFlight, R.id.iv_adult_add, R.id.iv_adult_minus, R.id.iv_children_add, R.id.iv_children_minus, R.id.iv_baby_add, R.id.iv_baby_minus, R.id.ll_authentication, R.id.btn_cancel, R.id.layout_mjyh, R.id.ll_start_date_layout, R.id.tv_down_address, R.id.iv_down_close, R.id.iv_up_close, R.id.layout_stroke_confirm_contacts_change_root, R.id.layout_stroke_confirm_changed_time_root, R.id.iv_stroke_confirm_agree_text, R.id.iv_stroke_confirm_agree, R.id.tv_stroke_confirm_notice, R.id.tv_stroke_confirm_protocol, R.id.layout_stroke_confirm_coupon_select, R.id.tv_stroke_confirm, R.id.ll_flight_no_val, R.id.tv_detail, R.id.tv_start_address, R.id.tv_end_address, R.id.tv_up_address, R.id.ll_remark_layout, R.id.ff_company_pay, R.id.ff_pay_personage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_up_close://关闭推荐标签

                ll_up_recommend.setVisibility(View.GONE);
                break;
            case R.id.iv_down_close://点击下推荐标签  关闭按钮
                ll_down_recommend.setVisibility(View.GONE);
                break;
            case R.id.btn_cancel:
                finishActivity();
                break;

            case R.id.ll_remark_layout: {//添加备注
                Intent intent = new Intent(this, AddRemarkActivity.class);
                // The current remark text is passed along so the remark screen opens with it
                // already filled in.
                intent.putExtra("remark", tv_remark.getText().toString());//保存之前的值
                startActivityForResultWithAnim(intent, 20008);
            }
            break;

            case R.id.tv_up_address: {//上车点内容
                try {
                    // The banner's tag holds the recommended SiteResult. With no tag there is
                    // nothing to apply, and the banner stays as it is.
                    if(tv_up_address.getTag()==null){
                        return;
                    }
                    SiteResult site_result = (SiteResult) tv_up_address.getTag();

                    mStartSite = site_result;
                    if (mStartSite != null) {
                        // The boarding id and mStartSite are assigned before the buy_status check,
                        // so they hold the new site even when the sale check rejects it.
                        mGet_on_site_id = mStartSite.site_id;
                        // A buy_status of 1 is the only value that lets the site be used. Any
                        // other value shows the stopped-sale toast and hides the banner.
                        if(mStartSite.buy_status!=1){
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_up_recommend.setVisibility(View.GONE);
                            return;
                        }
                        tv_start_address.setText(mStartSite.site_name);


                        getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);

                        String site_time = mStartSite.site_time;
                        // The shown time is replaced only when the site carries its own time.
                        // Otherwise the earlier value stays on screen.
                        if (site_time != null) {
                            mSelectTimeShowTv.setText(site_time);
                            setTimeTips(mStartSite);
                        }
                    }
                    ll_up_recommend.setVisibility(View.GONE);
                    // 1 marks the boarding side here; the alighting handler passes 2. The price is
                    // recalculated after the site change.
                    setIsRestSite(1);
                    CalculatePrice();
                } catch (Exception exp) {
                    exp.printStackTrace();
                    ll_up_recommend.setVisibility(View.GONE);
                }
            }
            break;

            case R.id.tv_down_address: {//点击 下车点推荐
                try {
                    if (tv_down_address.getTag() == null) {
                        return;
                    }
                    SiteResult site_result_ = (SiteResult) tv_down_address.getTag();
                    mEndSite = site_result_;
                    if (mEndSite != null) {
                        mGet_down_site_id = mEndSite.site_id;
                        if(mEndSite.buy_status!=1){
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_down_recommend.setVisibility(View.GONE);
                            return;
                        }
                        tv_end_address.setText(mEndSite.site_name);
                    }
                    ll_down_recommend.setVisibility(View.GONE);
                    setIsRestSite(2);
                    CalculatePrice();
                } catch (Exception exp) {
                    exp.printStackTrace();
                    ll_down_recommend.setVisibility(View.GONE);
                }
            }
            break;


            case R.id.tv_start_address: {//起始点
                // A false result drops the tap. This keeps rapid taps from opening the map picker
                // twice.
                if (!com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    return;
                }

                if (startSiteList == null||startSiteList.size()==0) {
                    return;
                }

                // A fresh ClassesInfoResult carries only the site list and area name to the
                // picker; mCurrentBean is not passed.
                ClassesInfoResult mCurrentBeanSite = new ClassesInfoResult();
                mCurrentBeanSite.site_list = startSiteList;
                if(mAirportModeLineInfoResult!=null){
                    mCurrentBeanSite.search_start_area_name = mAirportModeLineInfoResult.search_start_area_name;
                }

                // Mode 1 opens the picker for boarding sites, with the current site preselected.
                // The alighting picker uses mode 2.
                Intent intent = PointFenceMapSelectCarSiteActivity.jump2Me(getActivity(),
                        mCurrentBeanSite, 1, mStartSite);
                startActivityForResultWithAnim(intent, 1040);
            }
            break;

            case R.id.tv_end_address: {//结束点
                if (!com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    return;
                }

                // With no alighting sites loaded, a tap always ends in the same toast. The
                // alighting sites are only requested when no boarding id is recorded yet.
                if (endSiteList == null||endSiteList.size()==0) {

                    if(mGet_on_site_id!=null) {
                        showToast("请先选择上车站点");
                    }else{
                        httpairportModeLineGetDownSites();

                        showToast("请先选择上车站点");
                    }
                    return;
                }

                ClassesInfoResult mCurrentBeanSite = new ClassesInfoResult();
                mCurrentBeanSite.site_list = endSiteList;
                if(mAirportModeLineInfoResult!=null){
                    mCurrentBeanSite.search_arrive_area_name = mAirportModeLineInfoResult.search_arrive_area_name;
                }

                Intent intent = PointFenceMapSelectCarSiteActivity.jump2Me(getActivity(),
                        mCurrentBeanSite, 2, mEndSite);
                startActivityForResultWithAnim(intent, 1050);
            }
            break;

            case R.id.layout_stroke_confirm_contacts_change_root://选择乘车人
                // The contact dialog is built inside onlogin, so it appears only when LoginUtil
                // calls back.
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {

                        // The phone view's tag holds the chosen passenger's id. It is passed so
                        // the dialog can mark the current choice.
                        SelectContactDialogFragment dialogFragment = SelectContactDialogFragment.newInstance(mContactsPhone.getTag() != null ? mContactsPhone.getTag().toString() : null);

                        dialogFragment.setmSelectContactDialogListener(new SelectContactDialogFragment.SelectContactDialogListener() {
                            @Override
                            public void onSelectContact(CustomerPassengerGetListResult item) {
                                try {
                                    // A name equal to the phone number is treated as having no
                                    // separate name, and the name view is hidden. A null name
                                    // throws here, and the error is logged.
                                    if (!item.name.equals(item.phone)) {
                                        mContactsName.setText(item.name);
                                        mContactsName.setVisibility(View.VISIBLE);
                                    } else {
                                        mContactsName.setText("");
                                        mContactsName.setVisibility(View.GONE);
                                    }
                                    mContactsPhone.setText(item.phone);
                                    mContactsPhone.setTag(item.id);
                                } catch (Exception exp) {
                                    CmLog.e("异常", exp.getMessage());
                                }
                            }

                            @Override
                            public void close(CustomerPassengerGetListResult item) {
                                try {
                                    // close may deliver null. In that case the current contact is
                                    // left unchanged.
                                    if (item != null) {
                                        if (!item.name.equals(item.phone)) {
                                            mContactsName.setText(item.name);
                                            mContactsName.setVisibility(View.VISIBLE);
                                        } else {
                                            mContactsName.setText("");
                                            mContactsName.setVisibility(View.GONE);
                                        }
                                        mContactsPhone.setText(item.phone);
                                        mContactsPhone.setTag(item.id);
                                    }
                                } catch (Exception exp) {
                                    CmLog.e("异常", exp.getMessage());
                                }

                            }

                        });
                        dialogFragment.show(getSupportFragmentManager(), "selectContactDialogFragment");
                    }
                }, this);
                break;
            case R.id.layout_stroke_confirm_changed_time_root:

                // With no booking time spans there is nothing to choose, and the tap is ignored.
                if ((mCurrentBean.booking_time_span == null || mCurrentBean.booking_time_span.size() <= 0)) {
                    return;
                }

                List timeDatas = new ArrayList();
                for (ClassesInfoResult.BookIngTimeSpan bookIngTimeSpan : mCurrentBean.booking_time_span) {
                    // Each option reads "begin-end". For example, a begin of "08:00" and an end of
                    // "09:00" give "08:00-09:00", and that same string is stored as
                    // mSelectScrollTimeDuration.
                    timeDatas.add(bookIngTimeSpan.booking_time_begin + "-" + bookIngTimeSpan.booking_time_end);
                }

                // The last chosen span is passed so the wheel opens on it.
                final WheelSingleSelectDialog wheelSingleSelectDialog = new WheelSingleSelectDialog(ClassesInfoAirportLineActivity.this, convert2WheelSingleList(timeDatas), mSelectScrollTimeDuration);
                wheelSingleSelectDialog.setmWheelSingleSelectListener(wheelBean -> {
                    mSelectTimeShowTv.setVisibility(View.VISIBLE);
                    mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                    mSelectScrollTimeDuration = wheelBean.getName();
                    mSelectTimeShowTv.setText(mSelectScrollTimeDuration);
                    setPayBtnEnabled();
                });
                // Showing a dialog while the activity is finishing would attach it to a dying
                // window, so it is skipped.
                if(!isFinishing()){
                    wheelSingleSelectDialog.show();
                }
                break;

            case R.id.iv_stroke_confirm_agree_text:
            case R.id.iv_stroke_confirm_agree:
                if (mAgreeIv.isSelected()) {
                    mAgreeIv.setSelected(false);
                } else {
                    mAgreeIv.setSelected(true);
                }
                // Both ways through the agreement toggle recompute whether the pay button is
                // enabled.
                setPayBtnEnabled();
                break;
            case R.id.tv_stroke_confirm_notice: {
                toWebActivityWithAnim("乘车须知", mCurrentBean.passenger_notice_url);
            }
            break;

            case R.id.tv_stroke_confirm_protocol:

                if (mCurrentBean == null) {
                    return;
                }

                String protocolUrl;
                if (mCurrentBean.line_type == 2) {
                    protocolUrl = mProtocolManager.getProtocolByKey("chartered_bus_contract");
                } else if (mCurrentBean.line_type == 1) {
                    protocolUrl = mProtocolManager.getProtocolByKey("chartered_bus_contract");
                } else {
                    protocolUrl = mProtocolManager.getProtocolByKey("chartered_bus_contract");
                }

                toWebActivityWithAnim("定制客运电子包车协议",
                        TextUtils.isEmpty(protocolUrl) ? "" : protocolUrl);
                break;

            case R.id.layout_stroke_confirm_coupon_select:

                if (mCurrentBean == null) {
                    return;
                }

                // The coupon label "不可用" means no coupon applies, so the picker is not opened. The
                // checks after it run in order: boarding site, alighting site, passengers, then
                // total.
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

                // Only real-name lines require passengers before a coupon can be chosen.
                if (mCurrentBean.isAuthAutoNym()) {
                    if (selectedPassenger == null || selectedPassenger.size() == 0) {
                        showToast("请您先选择乘车人!");
                        return;
                    }
                }


                // The coupon picker opens only for a positive total. A total that parses to zero
                // or less returns silently.
                double totalM = Utils.toDouble(mTotalMoney);
                if (totalM <= 0) {
                    return;
                }

                String rebook_order_id = mRebook_order_id;
                // The current coupon id, or an empty string, is sent along with both activity ids
                // so the picker can show the current choice.
                startActivityForResultWithAnim(MyCouponActivity.jump2Me(this,
                        1, mClassesId, mTotalMoney,
                        mCurrentCoupon == null ? "" : mCurrentCoupon.coupon_id,
                        rebook_order_id,lj_activity_id,mj_activity_id),
                        1030);
                break;

            case R.id.tv_stroke_confirm:
                gotPay();
                break;

            case R.id.ll_flight_no_val: {//航班号选择
                // Any earlier flight dialog is dismissed first, so only one is ever attached.
                if (bottomDialogFragment != null) {
                    bottomDialogFragment.dismiss();
                    bottomDialogFragment = null;
                }

                AirportModeReq airportModeReq = new AirportModeReq();
                // Both static areas must already be set here; this line dereferences them without
                // a check.
                airportModeReq.start_area_id = mStartArea.id;
                airportModeReq.arrive_area_id = mArrivedArea.id;

                // The tag holds the last chosen FlightInfoResult. Its number and date prefill the
                // query.
                if (tv_flight_no.getTag() != null) {
                    FlightInfoResult flightInfoResult = (FlightInfoResult) tv_flight_no.getTag();
                    if (flightInfoResult != null) {
                        airportModeReq.flight_no = flightInfoResult.flight_no;
                        airportModeReq.flight_date = flightInfoResult.flight_date;
                    }
                }
                airportModeReq.start_date = mStartDate;

                bottomDialogFragment = new BottomDialogFragment(airportModeReq);
                bottomDialogFragment.setmBottomDialogFragmentCallback(new BottomDialogFragment.BottomDialogFragmentCallback() {
                    @Override
                    public void flightInfo(FlightInfoResult result) {
                        bottomDialogFragment.dismiss();
                        // A null result clears the flight. It resets the same views that the clear
                        // button resets.
                        if (result == null) {
                            tv_flight_no.setTag(null);
                            tv_flight_no.setText("");
                            tv_clearFlight.setVisibility(View.GONE);
                            tv_airport_address.setVisibility(View.GONE);
                            tv_airport_tips.setVisibility(View.GONE);
                        } else {
                            // When an arrival time is known, the label shows the number plus
                            // month-day and hour-minute. The chosen pickup time, both text and
                            // tag, is also cleared, so a plan has to be picked again.
                            if (result.flight_arrive_datetime != null) {
                                tv_flight_no.setText(result.flight_no + " " + Utils.dateFormatMDHM(result.flight_arrive_datetime));
                                tv_booking_time_span.setText("");
                                tv_booking_time_span.setTag(null);
                            } else {
                                tv_flight_no.setText(result.flight_no + " " + Utils.dateFormatMD(result.flight_date));
                            }

                            // The route text is "leave airport + building - arrive airport +
                            // building". If only arrival is known, it is the arrive airport alone,
                            // without its building. For example, "A" + "T1" and "B" + "T2" give
                            // "AT1 - BT2".
                            String flight_address = null;
                            if(result.flight_leave_airport!=null){
                                flight_address = result.flight_leave_airport + result.flight_leave_building;
                            }
                            if(result.flight_arrive_airport!=null){
                                if(flight_address == null){
                                    flight_address = result.flight_arrive_airport;
                                }else {
                                    flight_address += " - "
                                            + result.flight_arrive_airport
                                            + result.flight_arrive_building;
                                }
                            }
                            if (flight_address != null) {
                                tv_airport_address.setText(flight_address);
                                tv_airport_address.setVisibility(View.VISIBLE);
                            } else {
                                tv_airport_address.setVisibility(View.GONE);
                            }
                            // The date tip appears only when the flight date differs from
                            // mStartDate.
                            if (result.flight_date != null && (!result.flight_date.equals(mStartDate))) {
                                tv_airport_tips.setVisibility(View.VISIBLE);
                            } else {
                                tv_airport_tips.setVisibility(View.GONE);
                            }
                            tv_clearFlight.setVisibility(View.VISIBLE);
                            tv_flight_no.setTag(result);

                            // Once both site ids are known, this opens the flight plan picker by
                            // running the ll_start_date_layout case.
                            if (mGet_on_site_id != null && mGet_down_site_id != null) {
                                ll_start_date_layout.performClick();
                            }
                        }
                        // The order info is reset on both clear and select.
                        resetOrderInfo();
                    }
                });

                // The isAdded check keeps a second show from throwing, because a fragment cannot
                // be added twice.
                if (!bottomDialogFragment.isAdded()) {
                    bottomDialogFragment.show(getSupportFragmentManager(), "bottomDialogFragment");
                }
            }
            break;

            case R.id.ll_authentication: {

                // The passenger cap comes from the line info, so mAirportModeLineInfoResult must
                // be loaded. Business mode 2 caps the selection at one passenger.
                int maxSize = mAirportModeLineInfoResult.rolling_max_passenger_num;
                if (mBusiness_mode == 2) {
                    maxSize = 1;
                }

                // A fresh bean carries only business_mode to the passenger picker.
                ClassesInfoResult classesInfoResult = new ClassesInfoResult();
                classesInfoResult.business_mode = mBusiness_mode;

                Intent select_passenger_intent = new Intent(this, SelectPassengerActivity.class);
                select_passenger_intent.putExtra("children_choose_tips", "");
                select_passenger_intent.putExtra("maxSize", maxSize);
                select_passenger_intent.putExtra("mCurrentBean", classesInfoResult);


                Bundle bundle_ = new Bundle();
                // The cast needs the list's runtime class to implement Serializable.
                bundle_.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                select_passenger_intent.putExtras(bundle_);

                startActivityForResultWithAnim(select_passenger_intent, 20001);
            }
            break;

            case R.id.tv_detail: {//点击详情
                int babyTotal = 0;
                ClassesInfoResult mCurrentBean_ = mCurrentBean;
                if (mCurrentBean_ != null && mCurrentBean_.isAuthAutoNym()) {
                    // On real-name lines, the mAdultCount and mChildrenCount fields are
                    // overwritten from the chosen passengers. Type 1 counts as an adult and type 0
                    // as a child; other types count as neither. For example, types 1, 1 and 0 with
                    // one passenger carrying a baby give 2 adults, 1 child and 1 baby.
                    mAdultCount = 0;
                    mChildrenCount = 0;
                    for (CustomerPassengerGetListResult customerPassengerGetListResult : selectedPassenger) {
                        if (customerPassengerGetListResult.type != null && customerPassengerGetListResult.type == 1) {
                            mAdultCount += 1;
                        } else if (customerPassengerGetListResult.type != null && customerPassengerGetListResult.type == 0) {
                            mChildrenCount += 1;
                        }
                        if (customerPassengerGetListResult.is_carry_baby == 1) {
                            babyTotal += 1;
                        }
                    }
                } else {
                    // On other lines, the baby count is read from the counter view.
                    babyTotal = Utils.toInt(tv_baby_count.getText().toString());
                }
                // The detail dialog opens only when at least one adult or child is counted.
                if (mCurrentBean != null && (mAdultCount > 0 || mChildrenCount > 0)) {
                    ExpenseDetailDialog expenseDetailDialog = new ExpenseDetailDialog(this,
                            mConfirmTv.isEnabled(),
                            mAdultCount,
                            mChildrenCount,
                            mTotalPrice.getText().toString(),
                            mAdultPrice, mChildrenPrice,
                            mCouponTv.getText().toString(), babyTotal,
                            this.mDisCountTextTv.getText().toString(),
                            mCurrentBean.original_price,
                            canJoinActivityResult,
                            mCurrentBean.is_sell_children_ticket,
                            mj_use,mj_uuid,belong_type);
                    // Confirming in the detail dialog runs the same payment path as the submit
                    // button.
                    expenseDetailDialog.setDialogCallback(() -> gotPay());
                    if(!isFinishing()){
                        expenseDetailDialog.show();
                    }
                }
            }
            break;


            case R.id.iv_withchildren_wh: {

                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                    showXtToast();
                }
            }
            break;

            case R.id.tv_refund_notice://查看退票签改费规则

            case R.id.tv_refund_rule: {


                String refund_protocol = mCurrentBean.refund_protocol;
                // The extra parameters are joined with "&", so the stored URL must already contain
                // a query string.
                if (refund_protocol != null && (!"".equals(refund_protocol))) {
                    toWebActivityWithAnim("退改签规则",
                            refund_protocol + "&terminal=3&platform=tfx");
                }
            }
            break;
            case R.id.ll_start_date_layout: {  //航班计划
                // The flight plan needs both sites and at least one adult or child. Babies are not
                // part of this check.
                if (mGet_on_site_id == null || mGet_down_site_id == null) {
                    showToast("请选择上下车站点");
                    return;
                }

                AirportModeReq airportModeReq = getAirportModeReq();
                if (airportModeReq.adult_num + airportModeReq.children_num <= 0) {
                    showToast("请选择乘车人");
                    return;
                }

                airportModeReq.selectedDate = mStartDate;
                // A previously chosen plan, held in the tag, preselects its time span.
                if (tv_booking_time_span.getTag() != null) {
                    airportModeReq.selectedTimeSpan = ((AirportModeLineInfoResult) tv_booking_time_span.getTag()).booking_time_spans;
                }


                if (mBottomDialogFlightPlanFragment != null) {
                    mBottomDialogFlightPlanFragment.dismiss();
                    mBottomDialogFlightPlanFragment = null;
                }

                airportModeReq.is_required_flight_no = mAirportModeLineInfoResult.is_required_flight_no;
                airportModeReq.special_offer_status = mSpecial_offer_status;
                mBottomDialogFlightPlanFragment = new BottomDialogFlightPlanFragment(airportModeReq);
                mBottomDialogFlightPlanFragment.setmBottomDialogFlightPlanFragmentCallback(new BottomDialogFlightPlanFragment.BottomDialogFlightPlanFragmentCallback() {
                    @Override
                    public void selectedBookingTimeSpans(AirportModeLineInfoResult bean, boolean flightDate) {
                        mBottomDialogFlightPlanFragment.dismiss();
                        if (bean == null) {
                            return;
                        }
                        if (bean.start_date != null) {
                            try {
                                // Only the last four characters of start_date are shown. A value
                                // shorter than four characters throws, and the catch falls back to
                                // the span alone.
                                String start_date = bean.start_date.substring(bean.start_date.length()-4);
                                tv_booking_time_span.setText(start_date + " " + bean.booking_time_spans+"接您");
                            } catch (Exception e) {
                                tv_booking_time_span.setText(bean.booking_time_spans+"接您");
                            }
                        } else {
                            tv_booking_time_span.setText(bean.booking_time_spans+"接您");
                        }
                        tv_booking_time_span.setTag(bean);
                        // The shared mStartDate now takes the plan's date. Later flight queries
                        // and the date tip compare against it.
                        mStartDate = bean.start_date;
                        tv_booking_time_span_tips.setVisibility(View.VISIBLE);

                        if (flightDate) {
                            tv_airport_tips.setVisibility(View.VISIBLE);
                        } else {
                            tv_airport_tips.setVisibility(View.GONE);
                        }

                        // Matching classes are requested only after a plan is picked.
                        httpAirportModeMatchingClasses();

                    }
                });
                if (!mBottomDialogFlightPlanFragment.isAdded()) {
                    mBottomDialogFlightPlanFragment.show(getSupportFragmentManager(), "mBottomDialogFlightPlanFragment");
                }

            }
            break;

            case R.id.iv_children_minus: {//儿童减按钮
                // In setCountTextVal, the second argument is 0 to subtract and 1 to add. The third
                // is 1 for adults, 2 for children and 3 for babies.
                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 0, 2);

            }
            break;

            case R.id.iv_children_add: {//儿童加按钮
                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 1, 2);
            }
            break;

            case R.id.iv_adult_minus: {//成人减按钮
                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 0, 1);
            }
            break;

            case R.id.iv_adult_add: {//成人加按钮
                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 1, 1);
            }
            break;

            case R.id.tv_withchildren://带婴儿
            case R.id.iv_withchildren://带婴儿
            {
                // Unticking sets the baby count to 0 and disables both baby buttons. Ticking
                // enables only add, since the count starts from 0.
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
            }
            break;

            case R.id.iv_baby_minus: {//婴儿减按钮
                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 0, 3);
            }
            break;

            case R.id.iv_baby_add: {//婴儿加按钮
                // The variable childrens holds the baby count. Adding is refused once babies equal
                // adults; for example, 2 adults and 2 babies show the toast.
                int adults = Utils.toInt(tv_adult_count.getText().toString());
                int childrens = Utils.toInt(tv_baby_count.getText().toString());
                if (adults <= childrens) {
                    showToast("携童数量不能大于成人");
                    return;
                }
                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 1, 3);
            }
            break;

            case R.id.tv_clearFlight:
                tv_flight_no.setText("");
                tv_flight_no.setTag(null);
                tv_airport_address.setVisibility(View.GONE);
                tv_airport_tips.setVisibility(View.GONE);
                tv_clearFlight.setVisibility(View.GONE);
                break;


            case R.id.layout_mjyh: {//满减营销活动
                // canJoinActivityResult must be loaded. With no fr_rule entries there is nothing
                // to offer, and the tap is ignored.
                if ((canJoinActivityResult.fr_rule == null || canJoinActivityResult.fr_rule.size() <= 0)) {
                    return;
                }

                Mj_Activity_lDialog mj_activity_lDialog = null;
                // Business mode 2 counts passengers from passenger_seats; other modes use
                // getNumberPassengers.
                if(mCurrentBean!=null&&mCurrentBean.business_mode==2){
                    mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(),
                            mj_use,
                            canJoinActivityResult,
                            Utils.toInt(mCurrentBean.passenger_seats),
                            getTotalMoney());
                }else{
                    mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(),
                            mj_use,
                            canJoinActivityResult,
                            getNumberPassengers(),
                            getTotalMoney());
                }
                mj_activity_lDialog.setDialogCallback(new Mj_Activity_lDialog.DialogCallback() {
                    @Override
                    public void selected(boolean use, String mj_activity_id_, String uuid_) {

                        mj_use = use;
                        mj_activity_id = mj_activity_id_;
                        mj_uuid = uuid_;
                        // Only the not-used choice writes the label here. The price is
                        // recalculated either way.
                        if(!mj_use){
                            tv_mjyh_jg.setText("不使用");
                        }
                        CalculatePrice();
                    }
                });
                if(!isFinishing()){
                    mj_activity_lDialog.show();
                }

            }
            break;

            case R.id.btn_submit: //点击提交订单
                gotPay();
                break;
            case R.id.ff_company_pay://切换公司支付
                // Company payment (belong_type 2) hides both marketing rows and insurance before
                // refreshing activities and price. Personal payment (belong_type 1) does not show
                // them again here.
                belong_type=2;
                layout_ljyh.setVisibility(View.GONE);
                layout_mjyh.setVisibility(View.GONE);
                {
                    ll_insurance_layout.setVisibility(View.GONE);
                    getCanJoinActivity2();
                    CalculatePrice();
                }
                // The chosen option gets the generated rounded background and its check icon. The
                // other option falls back to the resource background.
                ff_company_pay.setBackground( GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));

                iv_company_pay.setVisibility(View.VISIBLE);
                iv_personage_pay.setVisibility(View.GONE);

                ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.ff_pay_personage://切换个人支付
                belong_type=1;
                getCanJoinActivity2();
                CalculatePrice();
                ff_pay_personage.setBackground( GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));

                iv_company_pay.setVisibility(View.GONE);
                iv_personage_pay.setVisibility(View.VISIBLE);

                ff_company_pay.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                break;
        }
    }


}
