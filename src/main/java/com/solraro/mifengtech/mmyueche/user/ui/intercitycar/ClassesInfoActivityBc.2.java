package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.common.core.utils.DateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.FlightInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.request.AirportModeReq;
import com.solraro.mifengtech.mmyueche.user.model.response.AirportModeLineInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogAirPortFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogBcSpanTimeFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ExpenseDetailDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.Mj_Activity_lDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.MyCouponActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Booking confirmation screen for one class. It keeps the chosen stations, passenger counts, payer
 * type, discounts and flight info, and recalculates the price as they change.
 */
public class ClassesInfoActivityBc extends DefaultActivity {

    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_up_address)
    TextView tv_up_address;
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;


    /**
     * These static fields outlive any single instance and are public, so whatever was last stored
     * is what the time picker request reads.
     */
    public static String mArea_id;
    public static String mTransport_hub_sn;
    public static String current_selected_date;
    private static String mRebook_order_id;
    /**
     * Stays -1 until assigned, and -1 is then what the time picker request sends as its type.
     */
    private static int mTransport_pud_mode = -1;
    public static String mline_sub_id;
    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;


    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;
    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;



    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;



    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;


    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;



    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;


    @BindView(R.id.tv_stroke_confirm_coupon)
    TextView mCouponTv;
    @BindView(R.id.layout_stroke_confirm_coupon_select)
    LinearLayout layout_stroke_confirm_coupon_select;
    /**
     * Null means no coupon is chosen; the coupon picker then receives an empty id.
     */
    private CouponResult mCurrentCoupon;


    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;

    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;

    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;
    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;
    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;
    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;
    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;
    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.tv_airport_address)
    TextView tv_airport_address;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_airport_tips)
    TextView tv_airport_tips;
    @BindView(R.id.tv_sendtime_tips)
    TextView tv_sendtime_tips;
    @BindView(R.id.tv_wtx)
    TextView tv_wtx;
    @BindView(R.id.tv_airport_message)
    TextView tv_airport_message;
    @BindView(R.id.tv_clearFlight)
    ImageView tv_clearFlight;
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    /**
     * Set from a recommendation tap, from a site picker result, or cleared to null when the class
     * changes.
     */
    SiteResult mStartSite;
    SiteResult mEndSite;
    private String site_time;
    private List<CustomerPassengerGetListResult> selectedPassenger;


    private String mAdultPrice;  //成人票单价
    private String mChildrenPrice; //儿童票单价
    private String mTotalMoney; //需要支付的钱

    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    private String mSelectScrollTimeDuration;



    private String lj_activity_id;//立减活动id
    // 用户是否选择满减活动
    private boolean mj_use = false;
    //满减活动id
    private String mj_activity_id;
    //满减活动uuid
    private String mj_uuid;


    // 1个人付WithPersonage ， 2企业付
    private int belong_type;
    CanJoinActivityResult canJoinActivityResult;
    /**
     * In the non-real-name path the detail dialog reads these as they stand; only business_mode 2
     * forces the adult count to 1 there.
     */
    private int mAdultCount, mChildrenCount;
    Mj_Activity_lDialog  mj_activity_lDialog;

    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;
    private int mContactsActionType;

    private ClassesInfoResult mCurrentBean;
    private String mClassesId;

    /**
     * Fired once getCanJoinActivity finishes, so the price is only recalculated against the
     * refreshed activity data.
     */
    public interface CanJoinActivityCallback {
        void httpComplete();
    }


    @OnClick({ R.id.btn_cancel, R.id.tv_end_address, R.id.ll_remark_layout, R.id.tv_start_address, R.id.tv_stroke_confirm
            , R.id.iv_stroke_confirm_agree, R.id.layout_stroke_confirm_coupon_select, R.id.tv_refund_notice, R.id.tv_refund_rule
            , R.id.ff_company_pay, R.id.ff_pay_personage, R.id.ll_authentication, R.id.tv_detail, R.id.btn_submit, R.id.ll_back
            , R.id.tv_clearFlight, R.id.tv_withchildren, R.id.iv_withchildren, R.id.tv_airport_address, R.id.tv_wtx
            , R.id.tv_airport_message, R.id.iv_children_add, R.id.iv_adult_minus, R.id.iv_adult_add, R.id.iv_children_minus
            , R.id.iv_baby_minus, R.id.iv_baby_add,R.id.tv_stroke_confirm_notice,
            R.id.iv_up_close,R.id.iv_down_close,R.id.tv_up_address,R.id.iv_stroke_confirm_agree_text,R.id.tv_down_address,
            R.id.iv_withchildren_wh
            ,R.id.layout_mjyh, R.id.layout_stroke_confirm_changed_time_root, R.id.layout_stroke_confirm_contacts_change_root
    })
    public void onClick(View view) {
        // The recommended-site taps, the with-children toggle and the counters below change the
        // order inputs, and most of them finish by calling CalculatePrice.
        switch (view.getId()) {
            case R.id.ff_company_pay:
                // Company payment drops both activity ids and hides the discount, coupon and
                // insurance rows before the activity data is fetched again.
                belong_type = 2;
                //重置选中优惠券和活动
                mj_activity_id = null;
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


                // The styling runs right away, while the price only updates when the request comes
                // back.
                ff_company_pay.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                iv_company_pay.setVisibility(View.VISIBLE);

                iv_personage_pay.setVisibility(View.GONE);
                ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));

                break;

            case R.id.ff_pay_personage:
                // Personal payment keeps the activity ids and rebuilds insurance after the
                // request, and only when class data is loaded.
                belong_type = 1;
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

            case R.id.ll_authentication:
                int maxSize = mCurrentBean.sell_num;
                // With business_mode 2 the passenger picker allows one entry, whatever sell_num
                // says.
                if (mCurrentBean.business_mode == 2) {
                    maxSize = 1;
                }

                Intent intent = new Intent(ClassesInfoActivityBc.this,
                        SelectPassengerActivity.class);
                intent.putExtra("children_choose_tips",mCurrentBean.children_choose_tips);
                intent.putExtra("maxSize", maxSize);
                intent.putExtra("mCurrentBean", mCurrentBean);
                Bundle bundle = new Bundle();
                // The list is cast, so it must be a Serializable implementation; a null list is
                // passed as null.
                bundle.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                intent.putExtras(bundle);
                startActivityForResultWithAnim(intent, 20001);
                break;

            case R.id.ll_remark_layout:
                Intent i_addRemark = new Intent(this, AddRemarkActivity.class);
                i_addRemark.putExtra("remark", tv_remark.getText().toString());
                startActivityForResultWithAnim(i_addRemark, 20008);
                break;
            case R.id.iv_withchildren_wh:
                // The toast shows only when isFastClick(2000) returns true.
                if(com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)){

                    showXtToast();
                }

                break;
            case R.id.iv_withchildren:
            case R.id.tv_withchildren:
                // Turning the option off resets the baby count to "0" and disables both baby
                // buttons. Turning it on enables only the add button, since the count starts at 0.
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

            case R.id.btn_cancel:
                finishActivity();
                break;
            case R.id.tv_stroke_confirm:
            case R.id.btn_submit:
                gotPay();
                break;
            case R.id.ll_back:
                finishActivity();
                break;
            case R.id.iv_up_close:
                ll_up_recommend.setVisibility(View.GONE);
                break;
            case R.id.iv_down_close:
                ll_down_recommend.setVisibility(View.GONE);
                break;
            case R.id.tv_down_address:
                try {
                    // The tag holds the recommended SiteResult. With no tag the tap does nothing.
                    if (tv_down_address.getTag() == null) {
                        return;
                    }
                    mEndSite = (SiteResult) tv_down_address.getTag();


                    if (mEndSite != null) {

                        // A site whose buy_status is not 1 is off sale. The recommendation is
                        // hidden and the shown drop-off name is left unchanged.
                        if (mEndSite.buy_status != 1) {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_down_recommend.setVisibility(View.GONE);
                            return;
                        }
                        tv_end_address.setText(mEndSite.site_name
                        );
                    }
                    ll_down_recommend.setVisibility(View.GONE);
                    // 2 marks the drop-off side, the same value passed to the site picker for the
                    // end site; the pick-up side uses 1.
                    setIsRestSite(2);
                    CalculatePrice();
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_down_recommend.setVisibility(View.GONE);
                }

                break;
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
                        tv_start_address.setText(mStartSite.site_name
                        );
                        // The arrival tip is shown only when the site carries a time.
                        if (mStartSite.site_time != null) {
                                tv_sendtime_tips.setText(Html.fromHtml("请在<font color='#FF5250'>" + mStartSite.site_time + "</font>前到达上车点候车"));
                                tv_sendtime_tips.setVisibility(View.VISIBLE);
                                setTimeTips(mStartSite);
                        }
                        // Site-specific info is reloaded for the new pick-up site under the
                        // current class id.
                        getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);

                    }


                    ll_up_recommend.setVisibility(View.GONE);
                    setIsRestSite(1);

                    CalculatePrice();
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_up_recommend.setVisibility(View.GONE);
                }

                break;
            case R.id.iv_stroke_confirm_agree_text:
            case R.id.iv_stroke_confirm_agree:
                if (mAgreeIv.isSelected()) {
                    mAgreeIv.setSelected(false);
                } else {
                    mAgreeIv.setSelected(true);
                }
                // 更新按钮状态
                setPayBtnEnabled();
                break;
            case R.id.iv_adult_minus:
                TextView tv_adult_count1 = findViewById(R.id.tv_adult_count);
                // The second argument is 0 for minus and 1 for add. The third picks the row: 1
                // adult, 2 children, 3 baby.
                setCountTextVal(tv_adult_count1, 0, 1);
                break;
            case R.id.iv_adult_add:
                TextView tv_adult_count2 = findViewById(R.id.tv_adult_count);
                setCountTextVal(tv_adult_count2, 1, 1);
                break;
            case R.id.iv_children_minus:
                TextView tv_children_count3 = findViewById(R.id.tv_children_count);
                setCountTextVal(tv_children_count3, 0, 2);
                break;
            case R.id.iv_children_add:
                TextView tv_children_count4 = findViewById(R.id.tv_children_count);
                setCountTextVal(tv_children_count4, 1, 2);
                break;
            case R.id.iv_baby_minus:
                TextView tv_baby_count5 = findViewById(R.id.tv_baby_count);
                setCountTextVal(tv_baby_count5, 0, 3);
                break;
            case R.id.iv_baby_add:
                TextView tv_baby_count6 = findViewById(R.id.tv_baby_count);
                int adult = Utils.toInt(tv_adult_count.getText().toString());
                int baby = Utils.toInt(tv_baby_count.getText().toString());
// The check runs before the increment, so babies can never exceed adults. With 2 adults and 2
// babies, the next add is refused.
if (baby>=adult){
    showToast("携童数量不能大于成人");

    return;
}

// Also capped by baby_sell_num. With a limit of 3, the add is refused once the count reaches 3.
if (baby>=mCurrentBean.baby_sell_num){
    showToast("超过可售携童数量");

    return;
}
                setCountTextVal(tv_baby_count6, 1, 3);
                break;

            case R.id.layout_mjyh:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {

                    // Without full-reduction rules there is nothing to choose, so the dialog is
                    // not opened.
                    if (canJoinActivityResult.fr_rule== null||canJoinActivityResult.fr_rule.size()<=0){
                        return;
                    }
                    // An earlier dialog is dismissed first so only one is ever on screen.
                    if (mj_activity_lDialog != null) {
                        mj_activity_lDialog.dismiss();
                        mj_activity_lDialog = null;
                    }
                    // With business_mode 2 the dialog gets passenger_seats as the passenger count.
                    // Otherwise it gets the counted passengers.
                    if (mCurrentBean!=null&&mCurrentBean.business_mode==2){
                        mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use,canJoinActivityResult, Utils.toInt(mCurrentBean.passenger_seats), getTotalMoney());
                    }else {
                        mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use,canJoinActivityResult, getNumberPassengers(), getTotalMoney());
                    }

                    mj_activity_lDialog.setDialogCallback(
                            new Mj_Activity_lDialog.DialogCallback() {
                                @Override
                                public void selected( boolean use_fr, String fr_id, String uuid) {
                                    // The choice is stored even when declined, and the price is
                                    // recalculated either way; only the declined case rewrites the
                                    // label.
                                    mj_use = use_fr;
                                    mj_activity_id = fr_id;
                                    mj_uuid = uuid;

                                    if (!mj_use){

                                        tv_mjyh_jg.setText("不使用");
                                    }

                                    CalculatePrice();
                                }


                            });

                    // Showing a dialog while the activity is finishing would fail to attach a
                    // window.
                    if (!isFinishing()) {
                        mj_activity_lDialog.show();
                    }
                }
                break;
            case R.id.layout_stroke_confirm_changed_time_root: {
                // The request is built from the static fields, so they must hold the current area,
                // hub and line before this tap.
                AirportModeReq timeReq = new AirportModeReq();
                timeReq.transport_hub_sn = mTransport_hub_sn;
                timeReq.area_id = mArea_id;
                timeReq.type = mTransport_pud_mode;
                timeReq.classes_id = mClassesId;
                timeReq.selectedDate = current_selected_date;
                timeReq.send_time = mSelectScrollTimeDuration;
                timeReq.line_sub_id = mline_sub_id;
                BottomDialogBcSpanTimeFragment spanTimeFragment = new BottomDialogBcSpanTimeFragment(timeReq);
                spanTimeFragment.setmBottomDialogFlightPlanFragmentCallback(new BottomDialogBcSpanTimeFragment.BottomDialogFlightPlanFragmentCallback() {
                    @Override
                    public void selectedBookingTimeSpans(AirportModeLineInfoResult result) {
                        // 换班次后清空已选站点和航班信息
                        tv_start_address.setText("");
                        mStartSite = null;
                        mEndSite = null;
                        if (mStartSite != null) {
                            mStartSite.site_id = "";
                            mStartSite.site_name = "";
                        }
                        if (mEndSite != null) {
                            mEndSite.site_id = "";
                            mEndSite.site_name = "";
                        }
                        Drawable arrowDrawable = getResources().getDrawable(R.mipmap.icon_rightarrow);
                        if (arrowDrawable != null) {
                            arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
                            tv_wtx.setCompoundDrawables(null, null, arrowDrawable, null);
                        }
                        tv_wtx.setText("无填写");
                        tv_wtx.setVisibility(View.VISIBLE);
                        tv_wtx.setTag(null);
                        tv_airport_message.setText("");
                        tv_airport_message.setTag(null);
                        tv_airport_message.setVisibility(View.GONE);
                        tv_airport_address.setText("");
                        tv_airport_address.setVisibility(View.GONE);
                        tv_airport_tips.setVisibility(View.GONE);
                        tv_wtx.setVisibility(View.VISIBLE);
                        tv_clearFlight.setVisibility(View.GONE);
                        tv_sendtime_tips.setVisibility(View.GONE);
                        tv_end_address.setText("");
                        // The header text is the getMMdd date, then the latelyDay label in
                        // brackets when there is one, then the send time after a space.
                        mSelectScrollTimeDuration = result.send_time;
                        current_selected_date = result.start_date;
                        String dateText = DateUtils.getMMdd(result.start_date);
                        if (DateUtils.latelyDay(result.start_date) != null) {
                            dateText = dateText + "(" + DateUtils.latelyDay(result.start_date) + ")";
                        }
                        if (result.send_time != null) {
                            dateText = dateText + " " + result.send_time;
                            // The arrival tip is shown only when send_time is a range containing
                            // "-".
                            if (result.send_time.contains("-")) {
                                tv_sendtime_tips.setText(Html.fromHtml("请在<font color='#FF5250'>" + result.send_time + "</font>前到达上车点候车"));
                                tv_sendtime_tips.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tv_sendtime_tips.setVisibility(View.GONE);
                        }
                        mSelectTimeShowTv.setText(dateText);
                        // The class id must be replaced before getDataFromServer, which loads with
                        // it.
                        mClassesId = result.classes_id;
                        getDataFromServer();
                    }
                });
                spanTimeFragment.show(getSupportFragmentManager(), "bottomDialogBcSpanTimeFragment");
                return;
            }
            case R.id.layout_stroke_confirm_contacts_change_root:
                // Changing contacts goes through login: the stored login is cleared, and the
                // contact editor opens from onlogin with request code 1010.
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        startActivityForResultWithAnim(ModifyContactsActivity.getJump2MeIntent(ClassesInfoActivityBc.this, mContactsActionType, GlobalData.getInstance().getLastPhone()), 1010);
                    }
                }, this);
                return;
            case R.id.layout_stroke_confirm_coupon_select:

                // "不可用" on the coupon label means no coupon applies, so the picker is not opened.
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
                // Real-name classes also need at least one chosen passenger before coupons can be
                // picked.
                if (mCurrentBean.isAuthAutoNym()) {
                    if (selectedPassenger == null || selectedPassenger.size() == 0) {
                        showToast("请您先选择乘车人!");
                        return;
                    }
                }
                // A total of zero or less, or one that does not parse, skips the coupon picker.
                if(Utils.toDouble(mTotalMoney)<=0){
                    //不去选择优惠券
                    return;
                }
                // The current coupon id, the rebook order id and both activity ids are handed to
                // the coupon list along with the total.
                startActivityForResultWithAnim(MyCouponActivity.jump2Me(ClassesInfoActivityBc.this, 1, mClassesId
                        , mTotalMoney, mCurrentCoupon == null ? "" : mCurrentCoupon.coupon_id,mRebook_order_id,lj_activity_id,mj_activity_id), 1030);
                break;
            case R.id.tv_refund_notice:
            case R.id.tv_refund_rule:
                if (mCurrentBean == null) return;
                String user_protocol = mCurrentBean.refund_protocol;
                if (user_protocol != null && !"".equals(user_protocol)) {
                    // Parameters are appended with "&", so the stored URL must already carry a
                    // query string.
                    toWebActivityWithAnim("退改签规则", user_protocol + "&terminal=3&platform=tfx"
                    );
                } else {
                    return;
                }

                break;
            case R.id.tv_start_address:

                // Mode 1 opens the site picker for pick-up with result code 1040; mode 2 below is
                // drop-off with 1050.
                if (!com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) return;

                if (mCurrentBean == null) return;
                startActivityForResultWithAnim(PointFenceMapSelectCarSiteActivity.jump2Me(getActivity(), mCurrentBean, 1, mStartSite), 1040);
                break;
case R.id.tv_stroke_confirm_notice:
                toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url
    );
break;
            case R.id.tv_end_address:
                if (!com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) return;
                if (mCurrentBean == null) return;
                startActivityForResultWithAnim(PointFenceMapSelectCarSiteActivity.jump2Me(getActivity(), mCurrentBean, 2, mEndSite), 1050);

                break;

            case R.id.tv_airport_address:
            case R.id.tv_airport_message:
            case R.id.tv_wtx: {
                AirportModeReq flightReq = new AirportModeReq();
                flightReq.classes_id = mClassesId;
                // The flight number comes from the tv_wtx tag. The date comes from the message
                // tag, or the selected travel date when none is set.
                if (tv_wtx.getTag() != null) {
                    flightReq.flight_no = tv_wtx.getTag().toString();
                }
                if (tv_airport_message.getTag() != null) {
                    flightReq.flight_date = tv_airport_message.getTag().toString();
                } else {
                    flightReq.flight_date = current_selected_date;
                }
                BottomDialogAirPortFragment airPortFragment = new BottomDialogAirPortFragment(flightReq, 1);
                airPortFragment.setmBottomDialogFragmentCallback(new BottomDialogAirPortFragment.BottomDialogFragmentCallback() {
                    @Override
                    public void flightInfo(FlightInfoResult flightInfo) {
                        airPortFragment.dismiss();
                        // Only a result with a flight number changes the view. Otherwise the old
                        // flight info stays.
                        if (flightInfo != null && !TextUtils.isEmpty(flightInfo.flight_no)) {
                            // The flight number lives in the tag while the text is emptied, and
                            // the arrow is removed to show a flight is set.
                            tv_wtx.setTag(flightInfo.flight_no);
                            tv_wtx.setText("");
                            String airportText = null;
                            tv_wtx.setCompoundDrawables(null, null, null, null);
                            tv_wtx.setVisibility(View.VISIBLE);
                            if (flightInfo.flight_arrive_datetime != null) {
                                tv_airport_message.setText(flightInfo.flight_no + " " + Utils.dateFormatMDHM(flightInfo.flight_arrive_datetime));
                            } else {
                                tv_airport_message.setText(flightInfo.flight_no + " " + Utils.dateFormatMD(flightInfo.flight_date));
                            }
                            tv_airport_message.setTag(flightInfo.flight_date);
                            tv_airport_message.setVisibility(View.VISIBLE);
                            // Departure airport and building are joined directly, then " - ", then
                            // arrival airport and building. For example "XT1" and "YT2" give "XT1
                            // - YT2". With no departure airport only the arrival airport is shown,
                            // without its building.
                            if (flightInfo.flight_leave_airport != null) {
                                airportText = flightInfo.flight_leave_airport + flightInfo.flight_leave_building;
                            }
                            if (flightInfo.flight_arrive_airport != null) {
                                if (airportText == null) {
                                    airportText = flightInfo.flight_arrive_airport;
                                } else {
                                    airportText = airportText + " - " + flightInfo.flight_arrive_airport + flightInfo.flight_arrive_building;
                                }
                            }
                            if (airportText != null) {
                                tv_airport_address.setText(airportText);
                                tv_airport_address.setVisibility(View.VISIBLE);
                            } else {
                                tv_airport_address.setVisibility(View.GONE);
                            }
                            // 航班日期与班次发车日期不一致时提示
                            if (flightInfo.flight_date != null && !flightInfo.flight_date.equals(mCurrentBean.send_date)) {
                                tv_airport_tips.setVisibility(View.VISIBLE);
                            } else if (flightInfo.flight_arrive_datetime != null
                                    && !DateUtils.getYYYYMMdd(flightInfo.flight_arrive_datetime).equals(mCurrentBean.send_date)) {
                                tv_airport_tips.setVisibility(View.VISIBLE);
                            } else {
                                tv_airport_tips.setVisibility(View.GONE);
                            }
                            tv_clearFlight.setVisibility(View.VISIBLE);
                        }
                    }
                });
                airPortFragment.show(getSupportFragmentManager(), "bottomDialogAirPortFragment");
                break;
            }
            case R.id.tv_clearFlight: {
                // The message tag is left as is, so the next flight picker opens on the last
                // flight date.
                tv_wtx.setTag(null);
                Drawable clearArrow = getResources().getDrawable(R.mipmap.icon_rightarrow);
                if (clearArrow != null) {
                    clearArrow.setBounds(0, 0, clearArrow.getIntrinsicWidth(), clearArrow.getIntrinsicHeight());
                    tv_wtx.setCompoundDrawables(null, null, clearArrow, null);
                }
                tv_wtx.setText("无填写");
                tv_wtx.setVisibility(View.VISIBLE);
                tv_clearFlight.setVisibility(View.GONE);
                tv_airport_message.setVisibility(View.GONE);
                tv_airport_address.setVisibility(View.GONE);
                tv_airport_tips.setVisibility(View.GONE);
                break;
            }

            case R.id.tv_detail:
                if (mCurrentBean == null)
                    return;
                // Baby count used in the cost breakdown.
                int notAdultCount = 0;
                if (mCurrentBean.isAuthAutoNym()) {

                    mAdultCount = 0;
                    mChildrenCount = 0;

                    // Type 1 counts as adult and type 0 as child. Any other type counts as
                    // neither, and carried babies are counted apart from type.
                    for (CustomerPassengerGetListResult mCustomerPassengerGetListResult : selectedPassenger) {
                        if (mCustomerPassengerGetListResult.type != null && mCustomerPassengerGetListResult.type ==1) {
                            mAdultCount++;
                        } else if (mCustomerPassengerGetListResult.type != null && mCustomerPassengerGetListResult.type ==0) {
                            mChildrenCount++;
                        }
                        if (mCustomerPassengerGetListResult.is_carry_baby == 1) {
                            notAdultCount++;
                        }

                    }


                } else {
                    // Outside real-name mode babies come from the counter.
                    notAdultCount = Utils.toInt(tv_baby_count.getText().toString());


                    if (mCurrentBean.business_mode==2){
                        mAdultCount = 1;
                    }

                }


                // With no adult and no child there is nothing to itemise.
                if (mAdultCount <= 0 && mChildrenCount <= 0) return;

                ExpenseDetailDialog dialog = new ExpenseDetailDialog(ClassesInfoActivityBc.this, mConfirmTv.isEnabled(), mAdultCount
                        , mChildrenCount
                        , mTotalPrice.getText().toString()
                        , mAdultPrice, mChildrenPrice, mCouponTv.getText().toString(), notAdultCount, mDisCountTextTv.getText().toString()
                        , mCurrentBean.original_price,canJoinActivityResult,mCurrentBean.is_sell_children_ticket,mj_use,mj_uuid,belong_type);

                // Confirming in the breakdown takes the same path as the submit button.
                dialog.setDialogCallback(() -> {
                    gotPay();


                });
                if (!isFinishing()) {
                    if (mCurrentBean!=null){
                        if (mCurrentBean.business_mode==2){
                            // setBc is applied before show for business_mode 2.
                            dialog.setBc();
                        }
                    }
                    dialog.show();
                }
                break;
        }
    }
}
