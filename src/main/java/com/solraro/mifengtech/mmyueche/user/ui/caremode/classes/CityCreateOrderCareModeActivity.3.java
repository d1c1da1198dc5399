package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;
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
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.AddRemarkActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.PointFenceMapSelectCarSiteInventoryActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SelectContactDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SelectPassengerActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.MyCouponActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityCreateOrderCareModeActivity extends DefaultActivity {

    /**
     * Fallback flight date for the airport query when no flight date has been chosen yet.
     */
    public static String current_selected_date;
    /**
     * Non-empty while rebooking an existing order. It locks passenger and baby edits and is passed
     * to the coupon picker.
     */
    private static String mRebook_order_id;

    CanJoinActivityResult canJoinActivityResult;
    private int mChildrenCount;
    private String mClassesId;
    private ClassesInfoResult mCurrentBean;
    private CouponResult mCurrentCoupon;
    SiteResult mEndSite;
    /**
     * Set once the user picks a start or end site from a recommendation row.
     */
    private boolean mHasUserSelectedSite;
    private String mSelectScrollTimeDuration;
    SiteResult mStartSite;
    private String site_time;
    private List<CustomerPassengerGetListResult> selectedPassenger;
    private String mTotalMoney;
    private int mAdultCount;
    private boolean mj_use;
    private String mj_activity_id;
    private String mj_uuid;
    /**
     * 1 for the personal payment choice and 2 for the company one; it is passed to the fee
     * breakdown.
     */
    private int belong_type;
    private String lj_activity_id;
    public SeatPriceDetailParam seatPriceDetailParam;

    @BindView(R.id.tv_stroke_confirm_coupon)
    TextView mCouponTv;//优惠券
    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;//优惠券折扣说明
    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;
    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;


    @BindView(R.id.ll_authentication)
    LinearLayout ll_authentication;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    /**
     * 退改规则
     */
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    /**
     * 退票须知
     */

    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.layout_stroke_confirm_coupon_select)
    LinearLayout layout_stroke_confirm_coupon_select;

    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;

    @BindView(R.id.iv_stroke_confirm_agree)//勾
    ImageView mAgreeIv;
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;
    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;

    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.tv_up_address)
    TextView tv_up_address;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;
    @BindView(R.id.tv_wtx)
    TextView tv_wtx;
    @BindView(R.id.tv_airport_message)
    TextView tv_airport_message;
    @BindView(R.id.tv_airport_address)
    TextView tv_airport_address;
    @BindView(R.id.tv_airport_tips)
    TextView tv_airport_tips;

    @BindView(R.id.tv_clearFlight)
    ImageView tv_clearFlight;
    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;
    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;
    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;

    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;
    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;

    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;
    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;

    @OnClick({R.id.ff_company_pay, R.id.ff_pay_personage,
            R.id.iv_withchildren, R.id.tv_withchildren,
            R.id.iv_withchildren_wh, R.id.btn_submit, R.id.btn_cancel, R.id.tv_stroke_confirm,
            R.id.iv_stroke_confirm_agree, R.id.iv_stroke_confirm_agree_text, R.id.tv_stroke_confirm_notice,
            R.id.layout_stroke_confirm_contacts_change_root, R.id.iv_adult_add,
            R.id.iv_adult_minus, R.id.iv_children_add, R.id.iv_children_minus, R.id.iv_baby_add,
            R.id.iv_baby_minus, R.id.layout_stroke_confirm_coupon_select, R.id.tv_refund_rule,
            R.id.tv_refund_notice, R.id.layout_stroke_confirm_changed_time_root, R.id.tv_detail,
            R.id.tv_up_address, R.id.tv_start_address, R.id.tv_down_address, R.id.tv_end_address, R.id.ll_back,
            R.id.ll_authentication, R.id.iv_up_close, R.id.iv_down_close, R.id.tv_airport_message, R.id.tv_airport_address,
            R.id.tv_wtx, R.id.layout_mjyh, R.id.ll_remark_layout, R.id.tv_clearFlight
    })
    public void onClick(View view) {
        int numberSeats;
        switch (view.getId()) {
            // belong_type 1 is the personal payment choice. Activities are fetched again, and the
            // price and insurance are rebuilt only in the callback, so they use the new
            // canJoinActivityResult.
            case R.id.ff_pay_personage:
                belong_type = 1;
                getCanJoinActivity(
                        new ClassesInfoActivity.CanJoinActivityCallback() {


                            @Override
                            public void httpComplete() {
                                CalculatePrice();
                                if (mCurrentBean != null) {
                                    initInsurance(mCurrentBean.insurance_product_info);
                                }
                            }
                        }
                );

                ff_pay_personage.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));

                iv_company_pay.setVisibility(View.GONE);
                iv_personage_pay.setVisibility(View.VISIBLE);
                ff_company_pay.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));

                break;
            // belong_type 2 is the company payment choice. Activity ids are cleared and the
            // discount, coupon and insurance rows are hidden before the query, so the recalculated
            // price carries no personal discounts.
            case R.id.ff_company_pay:
                belong_type = 2;
                mj_activity_id = lj_activity_id = null;
                layout_ljyh.setVisibility(View.GONE);
                layout_mjyh.setVisibility(View.GONE);
                layout_stroke_confirm_coupon_select.setVisibility(View.GONE);
                ll_insurance_layout.setVisibility(View.GONE);
                getCanJoinActivity(
                        new ClassesInfoActivity.CanJoinActivityCallback() {
                            @Override
                            public void httpComplete() {
                                CalculatePrice();
                            }
                        }
                );

                ff_company_pay.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));

                iv_company_pay.setVisibility(View.VISIBLE);
                iv_personage_pay.setVisibility(View.GONE);
                ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));

                break;

            // Builds the fee breakdown. With real-name booking (isAuthAutoNym) the adult and child
            // counts are rebuilt from the chosen passengers: type 1 counts as adult, type 0 as
            // child, and any other or null type counts as neither. is_carry_baby 1 adds one baby.
            // For example, types [1, 1, 0] with one baby give 2 adults, 1 child and 1 baby.
            case R.id.tv_detail:
                int withBabyCount = 0;
                if (mCurrentBean.isAuthAutoNym()) {
                    mAdultCount = 0;
                    mChildrenCount = 0;
                    for (CustomerPassengerGetListResult cus : selectedPassenger) {
                        if (cus.type != null && cus.type == 1) {
                            mAdultCount++;
                        } else if (cus.type != null && cus.type == 0) {
                            mChildrenCount++;
                        }
                        if (cus.is_carry_baby == 1) {
                            withBabyCount++;
                        }
                    }
                } else {
                    withBabyCount = Utils.toInt(tv_baby_count.getText().toString());
                    if (mCurrentBean.business_mode == 2) {
                        mAdultCount = 1;
                    }

                }
                // With no adult and no child there is nothing to price, so no dialog opens.
                if (mAdultCount <= 0 && mChildrenCount <= 0) {
                    return;
                }

                // Adult, baby and add-on prices come from the chosen end site; the child price and
                // child scale come from the classes.
                String addPrice = mEndSite.add_price;
                String adultPrice = mEndSite.adult_price;
                String babyPrice = mEndSite.baby_price;
                String childrenPrice = mCurrentBean.price;
                ExpenseDetailDialog expenseDetailDialog = new ExpenseDetailDialog(this, mConfirmTv.isEnabled(),
                        mAdultCount, mChildrenCount,
                        mTotalPrice.getText().toString(),
                        adultPrice, babyPrice,
                        mCouponTv.getText().toString(),
                        withBabyCount,
                        mDisCountTextTv.getText().toString(),
                        mCurrentBean.original_price,
                        canJoinActivityResult,
                        mCurrentBean.is_sell_children_ticket.intValue(), mj_use, mj_uuid,
                        belong_type, seatTotalPrice, seatPriceDetailParam,
                        addPrice, mCurrentBean.children_price_scale, childrenPrice
                );
                // Confirming inside the breakdown starts payment, the same as the submit buttons.
                expenseDetailDialog.setDialogCallback(
                        () -> gotPay()
                );
                if (!isFinishing()) {
                    if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
                        expenseDetailDialog.setBc();
                    }
                    expenseDetailDialog.show();
                }
                break;
            case R.id.layout_mjyh:
                // isFastClick throttles repeat taps, and the dialog opens only when full-reduction
                // rules exist. Any earlier dialog is dismissed first so only one is live.
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick() && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0) {
                    if (mj_activity_lDialog != null) {
                        mj_activity_lDialog.dismiss();
                        mj_activity_lDialog = null;
                    }
                    // business_mode 2 prices by the classes passenger_seats; other modes use the
                    // current passenger count.
                    if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
                        mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, Utils.toInt(mCurrentBean.passenger_seats), getTotalMoney());

                    } else {
                        mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, getNumberPassengers(), getTotalMoney());

                    }
                    mj_activity_lDialog.setDialogCallback(new Mj_Activity_lDialog.DialogCallback() {

                        @Override
                        public void selected(boolean select, String id, String mj_uuid) {
                            // Stores the choice, including the uuid, for pricing and the fee
                            // breakdown, then recalculates the total.
                            mj_use = select;
                            mj_activity_id = id;
                            CityCreateOrderCareModeActivity.this.mj_uuid = mj_uuid;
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

                break;
            case R.id.iv_up_close:
                ll_up_recommend.setVisibility(View.GONE);
                break;

            case R.id.iv_down_close:
                ll_down_recommend.setVisibility(View.GONE);
                break;
            case R.id.tv_clearFlight:
                // Clearing the tag drops the flight number from the next airport query. The arrow
                // and placeholder are restored so the row looks as it did before any flight was
                // chosen.
                tv_wtx.setTag(null);
                Drawable lfet_drawable = getResources().getDrawable(R.mipmap.icon_rightarrow);
                if (lfet_drawable != null) {
                    lfet_drawable.setBounds(0, 0, lfet_drawable.getIntrinsicWidth(), lfet_drawable.getIntrinsicHeight());
                    tv_wtx.setCompoundDrawables(null, null, lfet_drawable, null);
                }
                tv_wtx.setText("无填写");
                tv_wtx.setVisibility(View.VISIBLE);
                tv_clearFlight.setVisibility(View.GONE);
                tv_airport_message.setVisibility(View.GONE);
                tv_airport_address.setVisibility(View.GONE);
                tv_airport_tips.setVisibility(View.GONE);
                break;

            // The tag holds a recommended start SiteResult; a row with no tag does nothing. A site
            // that is not on sale (buy_status other than 1) is refused and the row is hidden.
            case R.id.tv_up_address:
                try {
                    if (tv_up_address.getTag() == null) {
                        return;
                    }
                    mStartSite = (SiteResult) tv_up_address.getTag();

                    if (mStartSite != null) {
                        if (mStartSite.buy_status != 1) {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_up_recommend.setVisibility(View.GONE);
                            return;
                        }
                        mHasUserSelectedSite = true;
                        tv_start_address.setText(mStartSite.site_name);
                        // Changing the start site reloads that site's reissue info and its
                        // reachable end sites.
                        getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                        if (mStartSite.site_time != null && mStartSite.site_time != null) {
                            mSelectTimeShowTv.setText(getStartDate() + mStartSite.site_time);

                            setTimeTips(mStartSite);
                        }
                        getArriveSiteInfo(mClassesId, mStartSite.site_id, true);

                    }

                    ll_up_recommend.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_up_recommend.setVisibility(View.GONE);
                }

                break;
            case R.id.tv_down_address:
                try {
                    // The tag holds a recommended end SiteResult and follows the same on-sale rule
                    // as the start site. The price is recalculated because fares are read from
                    // mEndSite.
                    if (tv_down_address.getTag() == null) {
                        return;
                    }
                    mEndSite = (SiteResult) tv_down_address.getTag();
                    if (mEndSite != null) {

                        if (mEndSite.buy_status != 1) {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_down_recommend.setVisibility(View.GONE);
                            return;
                        }
                        mHasUserSelectedSite = true;
                        tv_end_address.setText(mEndSite.site_name);
                    }
                    ll_down_recommend.setVisibility(View.GONE);
                    setIsRestSite(2);
                    CalculatePrice();
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_down_recommend.setVisibility(View.GONE);
                }

                break;

            case R.id.ll_back:
                finishActivity();
                break;
            // While rebooking, the passenger list cannot change. The most passengers allowed is
            // the end site's sell_num, or the classes sell_num before an end site is picked;
            // business_mode 2 always allows one.
            case R.id.ll_authentication:
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                final SiteResult site = mEndSite;
                if (site != null) {
                    numberSeats = site.sell_num;
                } else {
                    numberSeats = mCurrentBean.sell_num;
                }
                if (mCurrentBean.business_mode == 2) {
                    numberSeats = 1;
                }
                Intent intent = new Intent(this, SelectPassengerActivity.class);
                intent.putExtra("children_choose_tips", mCurrentBean.children_choose_tips);
                intent.putExtra("maxSize", numberSeats);
                intent.putExtra("mCurrentBean", mCurrentBean);
                intent.putExtra("isCityAndTcuBus", true);

                Bundle bundle = new Bundle();
                // Sends the current selection back so the picker starts from it; the result
                // returns under request code 20001.
                bundle.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                intent.putExtras(bundle);
                startActivityForResultWithAnim(intent, 20001);
                break;

            case R.id.ll_remark_layout:
                String remark = tv_remark.getText().toString();
                Intent add_remark_intent = new Intent(this, AddRemarkActivity.class);
                add_remark_intent.putExtra("remark", remark);
                startActivityForResultWithAnim(add_remark_intent, 20008);
                break;
            case R.id.tv_start_address:

                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    startActivityForResultWithAnim(PointFenceMapSelectCarSiteInventoryActivity.jump2Me(getActivity(), mCurrentBean, 1, mStartSite), 1040);
                }

                break;
            case R.id.tv_end_address:
                // Two scans follow. The first leaves allSoldOut at 1 only when no arrive site is
                // buyable (buy_status 1) and none has site_model 1; a single site with site_model
                // 1 is enough to open the picker even if it is not buyable.
                if (mCurrentBean.arrive_site_list == null || mCurrentBean.arrive_site_list.size() == 0) {
                    showToast("请选择上车站点!");
                    return;
                }
                int allSoldOut = 1;
                for (SiteResult siteResult : mCurrentBean.arrive_site_list) {
                    if (siteResult.buy_status == 1 || siteResult.site_model == 1) {
                        allSoldOut = 0;
                    }
                }
                if (allSoldOut == 1) {
                    showToast("您选择的起点站至各目的地车票已售罄，请更换站点或查看其他班次");
                    return;
                }
                int isNoQuery = 1;
                for (SiteResult siteResult : mCurrentBean.arrive_site_list) {
                    if (siteResult.site_model != 2 || siteResult.buy_status == 1) {
                        isNoQuery = 0;
                    }
                }
                if (isNoQuery == 1) {
                    showToast("您选择的起点站至各目的地车票已售罄，请更换站点或查看其他班次");
                    return;
                }

                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    startActivityForResultWithAnim(PointFenceMapSelectCarSiteInventoryActivity.jump2Me(getActivity(), mCurrentBean, 2, mEndSite), 1050);
                }

                break;
            case R.id.btn_submit:
                gotPay();
                break;

            // While rebooking, the baby count is fixed. Babies need an end site and must stay
            // below both the adult count and the end site's baby_sell_num. For example, with 2
            // adults and 2 babies, a further add is refused.
            case R.id.iv_baby_add:
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                if (mEndSite == null) {
                    showToast("请先选择下车点");
                    return;
                }

                int adultInputa = Utils.toInt(tv_adult_count.getText().toString());
                int currentQuantitya = Utils.toInt(tv_baby_count.getText().toString());
                if (currentQuantitya >= adultInputa) {
                    showToast("携童数量不能大于成人");
                    return;
                }

                if (currentQuantitya >= mEndSite.baby_sell_num) {
                    showToast("超过可售携童数量");
                    return;
                }

                // Second argument 1 adds and 0 subtracts; the third picks the counter, matching
                // the view passed: 1 adult, 2 child, 3 baby.
                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 1, 3);

                break;
            // Subtracting needs the same rebooking and end-site checks, but no adult comparison.
            case R.id.iv_baby_minus:
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                if (mEndSite == null) {
                    showToast("请先选择下车点");
                    return;
                }
                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 0, 3);
                break;
            case R.id.iv_children_add:
                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 1, 2);

                break;
            case R.id.iv_children_minus:
                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 0, 2);

                break;
            case R.id.iv_adult_add:

                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 1, 1);

                break;
            case R.id.iv_adult_minus:

                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 0, 1);

                break;
            case R.id.tv_airport_address:
            case R.id.tv_airport_message:
            case R.id.tv_wtx:
                // Rebuilds the query from the current state: the flight number from the tv_wtx tag
                // (if any), and the date from the message tag, or else the globally selected date.
                AirportModeReq airportModeReq = new AirportModeReq();
                airportModeReq.classes_id = mClassesId;
                if (tv_wtx.getTag() != null) {
                    airportModeReq.flight_no = tv_wtx.getTag().toString();
                }
                if (tv_airport_message.getTag() != null) {
                    airportModeReq.flight_date = tv_airport_message.getTag().toString();
                } else {
                    airportModeReq.flight_date = current_selected_date;
                }

                BottomDialogAirPortFragment bottomDialogAirPortFragment = new BottomDialogAirPortFragment(airportModeReq, 1);
                bottomDialogAirPortFragment.setmBottomDialogFragmentCallback(new BottomDialogAirPortFragment.BottomDialogFragmentCallback() {

                    @Override
                    public void flightInfo(FlightInfoResult flightInfoResult) {
                        bottomDialogAirPortFragment.dismiss();
                        // A result counts only when it has a flight number. The number is kept in
                        // the tv_wtx tag and read back when the dialog reopens; the visible text
                        // and arrow are cleared so only the message row shows.
                        if (flightInfoResult != null && !TextUtils.isEmpty(flightInfoResult.flight_no)) {

                            tv_wtx.setTag(flightInfoResult.flight_no);
                            tv_wtx.setText("");
                            tv_wtx.setCompoundDrawables(null, null, null, null);
                            tv_wtx.setVisibility(View.VISIBLE);

                            if (flightInfoResult.flight_arrive_datetime != null) {

                                tv_airport_message.setText(flightInfoResult.flight_no + " " + Utils.dateFormatMDHM(flightInfoResult.flight_arrive_datetime));
                            } else {
                                tv_airport_message.setText(flightInfoResult.flight_no + " " + Utils.dateFormatMD(flightInfoResult.flight_date));

                            }
                            // The flight date is kept in this tag so the next query reuses it
                            // instead of current_selected_date.
                            tv_airport_message.setTag(flightInfoResult.flight_date);
                            tv_airport_message.setVisibility(View.VISIBLE);

                            // Builds the airport line. The leave airport and building come first,
                            // then " - " and the arrive airport and building. When only the arrive
                            // airport is known it shows without its building. For example, leave
                            // "A"+"T2" and arrive "B"+"T1" give "AT2 - BT1".
                            String airpor = null;
                            if (flightInfoResult.flight_leave_airport != null) {
                                airpor = flightInfoResult.flight_leave_airport + flightInfoResult.flight_leave_building;
                            }
                            if (flightInfoResult.flight_arrive_airport != null) {
                                if (airpor == null) {
                                    airpor = flightInfoResult.flight_arrive_airport;
                                } else {
                                    airpor += " - " + flightInfoResult.flight_arrive_airport + flightInfoResult.flight_arrive_building;
                                }
                            }
                            if (airpor != null) {
                                tv_airport_address.setText(airpor);
                                tv_airport_address.setVisibility(View.VISIBLE);
                            } else {
                                tv_airport_address.setVisibility(View.GONE);
                            }
                            // The tip shows when the flight date, or else the arrival day, differs
                            // from the classes send_date. Both are compared as strings, so the
                            // formats must match.
                            if (flightInfoResult.flight_date != null && !flightInfoResult.flight_date.equals(mCurrentBean.send_date)) {
                                tv_airport_tips.setVisibility(View.VISIBLE);

                            } else if (flightInfoResult.flight_arrive_datetime != null && !DateUtils.getYYYYMMdd(flightInfoResult.flight_arrive_datetime).equals(mCurrentBean.send_date)) {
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
            case R.id.tv_stroke_confirm_notice:
                toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);
                break;
            // Flips the agreement tick, then re-evaluates whether payment can be pressed.
            case R.id.iv_stroke_confirm_agree:
            case R.id.iv_stroke_confirm_agree_text:
                if (mAgreeIv.isSelected()) {
                    mAgreeIv.setSelected(false);
                } else {
                    mAgreeIv.setSelected(true);
                }
                setPayBtnEnabled();
                break;
            // With no booking spans there is nothing to choose. Each option reads "begin-end", and
            // the last choice is passed back as the preselected item.
            case R.id.layout_stroke_confirm_changed_time_root:
                if (mCurrentBean.booking_time_span == null || mCurrentBean.booking_time_span.size() <= 0) {
                    break;
                }
                List<ClassesInfoResult.BookIngTimeSpan> bookInTimeScrollList = mCurrentBean.booking_time_span;
                List<String> scrollTImeValue = new ArrayList<>();
                for (ClassesInfoResult.BookIngTimeSpan itemSpan : bookInTimeScrollList) {
                    scrollTImeValue.add(itemSpan.booking_time_begin + "-" + itemSpan.booking_time_end);
                }
                final WheelSingleSelectDialog wheelSingleSelectDialog = new WheelSingleSelectDialog(this, convert2WheelSingleList(scrollTImeValue), mSelectScrollTimeDuration);
                wheelSingleSelectDialog.setmWheelSingleSelectListener(wheelSingleBean -> {
                    mSelectTimeShowTv.setVisibility(View.VISIBLE);
                    // The time title shows only for classes_type 1.
                    if (mCurrentBean.classes_type == 1) {
                        mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                    }
                    mSelectScrollTimeDuration = wheelSingleBean.getName();

                    mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
                    SiteResult site1 = mStartSite;
                    if (site1 != null) {
                        mPromptTv.setText(site1.site_tips);
                        mPromptTv.setVisibility(View.VISIBLE);
                    }
                    setPayBtnEnabled();
                });
                if (!isFinishing()) {
                    wheelSingleSelectDialog.show();
                }
                break;
            case R.id.layout_stroke_confirm_contacts_change_root:
                // The login state is cleared and a login callback set; the contact picker opens
                // only from that callback.
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {


                        // The contacts phone tag holds the contact id, so the picker can mark the
                        // current contact.
                        SelectContactDialogFragment selectContactDialogFragment = SelectContactDialogFragment.newInstance(mContactsPhone.getTag() != null ? mContactsPhone.getTag().toString() : null);
                        selectContactDialogFragment.setmSelectContactDialogListener(new SelectContactDialogFragment.SelectContactDialogListener() {
                                                                                        @Override
                                                                                        public void onSelectContact(CustomerPassengerGetListResult contacts) {
                                                                                            try {

                                                                                                // A contact whose name equals its phone has the name
                                                                                                // row hidden, so the number is not shown twice.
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

                                                                                        @Override
                                                                                        public void close(CustomerPassengerGetListResult info) {
                                                                                            try {
                                                                                                if (info == null) {
                                                                                                    return;
                                                                                                }
                                                                                                if (!info.name.equals(info.phone)) {
                                                                                                    mContactsName.setText(info.name);
                                                                                                    mContactsName.setVisibility(View.VISIBLE);
                                                                                                } else {
                                                                                                    mContactsName.setText("");
                                                                                                    mContactsName.setVisibility(View.GONE);
                                                                                                }
                                                                                                mContactsPhone.setText(info.phone);
                                                                                                mContactsPhone.setTag(info.id);
                                                                                            } catch (Exception e) {
                                                                                                CmLog.e("异常", e.getMessage());
                                                                                            }

                                                                                        }
                                                                                    }
                        );
                        selectContactDialogFragment.show(getSupportFragmentManager(), "selectContactDialogFragment");
                    }
                }, this);

                break;
            // The coupon picker opens only when the label is not "不可用" and both sites are chosen.
            // Real-name booking also needs at least one passenger, and the total must be above
            // zero.
            case R.id.layout_stroke_confirm_coupon_select:
                String toastString = mCouponTv.getText().toString();
                if ("不可用".equals(toastString)) {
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
                double price = Utils.toDouble(mTotalMoney);
                if (price <= 0) {
                    return;
                }
                // The current coupon id, or "" when none is chosen, lets the picker mark it. The
                // rebook id and both activity ids go along with it; the result returns under 1030.
                startActivityForResultWithAnim(MyCouponActivity.jump2Me(this, 1, mClassesId, mTotalMoney, mCurrentCoupon == null ? "" : mCurrentCoupon.coupon_id, mRebook_order_id, lj_activity_id, mj_activity_id), 1030);
                break;

            case R.id.tv_refund_notice:
            case R.id.tv_refund_rule:
                // Parameters are appended with "&", so refund_protocol is expected to already
                // carry a query string.
                String url = mCurrentBean.refund_protocol;
                if (url == null || "".equals(url)) {
                    return;
                }
                toWebActivityWithAnim("退改签规则", url + "&terminal=3&platform=tfx");
                break;
            case R.id.btn_cancel:

                finishActivity();
                break;
            case R.id.tv_stroke_confirm:

                gotPay();
                break;
            // Turning child-carrying off resets the baby count to 0 and disables both buttons.
            // Turning it on enables only add, since the count starts at 0.
            case R.id.tv_withchildren:
            case R.id.iv_withchildren:

                if (iv_withchildren.isSelected()) {
                    iv_withchildren.setSelected(false);
                    tv_baby_count.setText("0");
                    findViewById(R.id.iv_baby_minus).setEnabled(false);
                    findViewById(R.id.iv_baby_add).setEnabled(false);

                } else {
                    findViewById(R.id.iv_baby_minus).setEnabled(false);
                    findViewById(R.id.iv_baby_add).setEnabled(true);
                    iv_withchildren.setSelected(true);
                }

                break;

            // A 2000 ms window keeps repeated taps from stacking the explanation toast.
            case R.id.iv_withchildren_wh:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000))
                    showXtToast();
                break;
        }
    }

    /**
     * Seat price total passed to the fee breakdown together with seatPriceDetailParam.
     */
    public int seatTotalPrice;

    /**
     * Kept so that reopening the full-reduction dialog dismisses the previous one first.
     */
    Mj_Activity_lDialog mj_activity_lDialog;
}
