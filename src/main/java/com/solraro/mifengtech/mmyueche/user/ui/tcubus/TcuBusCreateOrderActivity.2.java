package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.common.core.utils.CmLog;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult2;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ExpenseDetailDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.Mj_Activity_lDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.WheelSingleSelectDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.AddRemarkActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SelectContactDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SelectPassengerActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.MyCouponActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TcuBusCreateOrderActivity extends DefaultActivity {
    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;
    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;
    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;

    @BindView(R.id.ll_add_relevance)
    LinearLayout ll_add_relevance;

    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;
    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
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
    @BindView(R.id.tv_detail)
    TextView tv_detail;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;

    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;//个人支付

    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;//公司支付

    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;//满减优惠金额

    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;//满减优惠

    @BindView(R.id.ll_coupon_select)
    LinearLayout ll_coupon_select;//优惠券

    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;

    @BindView(R.id.tv_up_address)
    TextView tv_up_address;

    @BindView(R.id.tv_start_address)
    TextView tv_start_address;

    @BindView(R.id.tv_end_address)
    TextView tv_end_address;

    @BindView(R.id.tv_down_address)
    TextView tv_down_address;
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;

    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;

    private String site_time = "";

    /**
     * This is sent to the picker as a Serializable. In real-name mode it is the source of the
     * passenger counts.
     */
    private List<CustomerPassengerGetListResult> selectedPassenger =new ArrayList<>();

    /**
     * Amounts are kept as strings and combined through MoneyCalculateUtils.
     */
    private  String mTotalMoney="0.00";
    InterCityCarOrdersInfoResult interCityCarOrdersInfoResult;
    //成人数量
    private int mAdultCount=1;
    //儿童数量
    private int mChildrenCount;
    private String mAdultPrice="";
    private String mChildrenPrice="";
    private String mCouponAmount;

    private String mClassesId;
    private ClassesInfoResult mCurrentBean;
    SiteResult mStartSite;
    SiteResult mEndSite;
    /**
     * This holds the chosen "begin-end" span and is null until one is picked.
     */
    private String mSelectScrollTimeDuration;

    //满减优惠
    private  boolean mj_use=true;
    /**
     * This stays null until the discount dialog returns a choice, and it is passed to the coupon
     * list together with lj_activity_id.
     */
    private  String  mj_activity_id=null;
    private String mj_uuid="";
    private int belong_type = 1;//1=个人支付 2=企业支付

    Mj_Activity_lDialog mj_activity_lDialog = null;
    CanJoinActivityResult canJoinActivityResult;
    private boolean isChoose;
    private String lj_activity_id;
    /**
     * Being static, this is shared by every instance of the screen and outlives any single one.
     */
    private static String mRebook_order_id; //重新发起单

    @OnClick({R.id.btn_cancel, R.id.btn_submit,
            R.id.ll_back,
                    R.id.iv_withchildren,
                    R.id.tv_withchildren,
                    R.id.iv_withchildren_wh,
            R.id.iv_adult_add, R.id.iv_adult_minus,
            R.id.iv_children_add, R.id.iv_children_minus,
            R.id.iv_baby_add, R.id.iv_baby_minus,
            R.id.tv_detail,
            R.id.ff_company_pay,R.id.ff_pay_personage,
            R.id.tv_stroke_confirm,R.id.layout_stroke_confirm_contacts_change_root,
            R.id.iv_stroke_confirm_agree,R.id.iv_stroke_confirm_agree_text,
            R.id.layout_stroke_confirm_changed_time_root,R.id.tv_stroke_confirm_notice,
            R.id.layout_mjyh,
            R.id.ll_coupon_select,
            R.id.tv_start_address,R.id.tv_end_address,
            R.id.iv_up_close,R.id.iv_down_close,
            R.id.tv_refund_rule, R.id.tv_refund_notice,
            R.id.ll_add_relevance,R.id.ll_authentication,R.id.ll_remark_layout,
            R.id.tv_up_address,
            R.id.tv_down_address,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.btn_cancel:
                finishActivity();
                break;

                case R.id.tv_stroke_confirm:
                case R.id.btn_submit:
                    gotPay();
                break;
            case R.id.iv_withchildren:
            case R.id.tv_withchildren:
                // Deselecting clears the baby count to 0 and disables both baby buttons. Selecting
                // enables only add, since the count starts from 0.
                if (iv_withchildren.isSelected()){//已选中
                    iv_withchildren.setSelected(false);
                    tv_baby_count.setText("0");
                    iv_baby_minus.setEnabled(false);
                    findViewById(R.id.iv_baby_add).setEnabled(false);
                }else {
                    findViewById(R.id.iv_baby_minus).setEnabled(false);
                    findViewById(R.id.iv_baby_add).setEnabled(true);
                    iv_withchildren.setSelected(true);
                }
                break;
            case R.id.iv_withchildren_wh:
                // The explanation toast is throttled by isFastClick with 2000, while other rows
                // use the default.
                if(com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000))
                    showXtToast();
                break;
            case R.id.ff_company_pay:
                // belong_type is passed into the expense detail dialog. Only the tick icon and the
                // background differ between the two choices.
                belong_type=2;
                ff_company_pay.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                iv_company_pay.setVisibility(View.VISIBLE);
                iv_personage_pay.setVisibility(View.GONE);
                ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.ff_pay_personage:
                belong_type=1;
                ff_pay_personage.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));
                iv_company_pay.setVisibility(View.GONE);
                iv_personage_pay.setVisibility(View.VISIBLE);
                ff_company_pay.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.tv_detail:
                int babyCount=0;
                // In real-name mode the counts are rebuilt from selectedPassenger, overwriting
                // mAdultCount and mChildrenCount. Type 1 counts as adult and type 0 as child. Any
                // other or null type counts as neither. A baby is counted for every passenger with
                // is_carry_baby 1, whatever the type. For example, passengers of types 1, 1 and 0,
                // with one carrying a baby, give 2 adults, 1 child and 1 baby.
                if(mCurrentBean.isAuthAutoNym()) {
                    mAdultCount=0;
                    mChildrenCount=0;
                    babyCount=0;
                    for (CustomerPassengerGetListResult customerPassengerGetListResult:selectedPassenger) {
                        if (customerPassengerGetListResult.type!=null&&customerPassengerGetListResult.type==1){
                            mAdultCount++;
                        }else if (customerPassengerGetListResult.type!=null&&customerPassengerGetListResult.type==0){
                            mChildrenCount++;
                        }
                        if (customerPassengerGetListResult.is_carry_baby==1){
                            babyCount++;
                        }

                    }

                }else {
                    babyCount = Utils.toInt(tv_baby_count.getText().toString());
                }
                // With neither adults nor children there is no fee breakdown, so the dialog is
                // skipped.
                if (mAdultCount <=0 && mChildrenCount <=0) {
                    return;
                }

                ExpenseDetailDialog dialog = new ExpenseDetailDialog(TcuBusCreateOrderActivity.this,
                        mConfirmTv.isEnabled(),
                        mAdultCount, mChildrenCount,
                        mTotalPrice.getText().toString(),
                        mAdultPrice,
                        mChildrenPrice,
                        mCouponAmount,
                        babyCount,
                        mDisCountTextTv.getText().toString(),mCurrentBean.original_price,canJoinActivityResult,mCurrentBean.is_sell_children_ticket.intValue(),mj_use,mj_uuid,belong_type);
                // Confirming in the detail dialog submits through the same gotPay path as the
                // submit button.
                dialog.setDialogCallback(() -> gotPay());
                // Showing a dialog on a finishing activity can throw, so the show is skipped then.
                if (!isFinishing()) {
                    dialog.show();
                }
                break;

            case R.id.iv_adult_add:
                // Adult and child changes clear isChoose and refresh the association tips. Baby
                // changes do neither.
                isChoose=false;
                // The second argument is 1 on add buttons and 0 on minus buttons. The last
                // argument is 1, 2 or 3 for the adult, child and baby rows.
                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 1,1);
                setAssociationTips();
                break;
            case R.id.iv_adult_minus:
                isChoose=false;
                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 0,1);
                setAssociationTips();
                break;
            case R.id.iv_children_add:
                isChoose=false;
                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 1,2);
                setAssociationTips();
                break;
            case R.id.iv_children_minus:
                isChoose=false;
                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 0,2);
                setAssociationTips();
                break;
            case R.id.iv_baby_add:
                // Both counts are read back from the views, not from the fields.
                int adultCount = Utils.toInt(tv_adult_count.getText().toString());
                int babyCount1 = Utils.toInt(tv_baby_count.getText().toString());
                // The checks use >= because the count is tested before the add. With 2 adults and
                // 2 babies the add is refused, so babies never exceed adults. The baby_sell_num
                // check caps the count in the same way.
                if (babyCount1 >= adultCount) {
                    showToast("携童数量不能大于成人");
                    return;
                }
                if (babyCount1 >= mCurrentBean.baby_sell_num.intValue()){
                    showToast("超过可售携童数量");
                    return;
                }

                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 1,3);
                break;
            case R.id.iv_baby_minus:
                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 0,3);
                break;

            case R.id.ll_remark_layout:
                Intent remarkIntent = new Intent(TcuBusCreateOrderActivity.this, AddRemarkActivity.class);
                remarkIntent.putExtra("remark", tv_remark.getText().toString());
                // Business type 3 is sent to the remark screen, which returns under request code
                // 20008.
                remarkIntent.putExtra("business_type", 3);

                startActivityForResultWithAnim(remarkIntent, 20008);
                break;
            case R.id.tv_refund_notice:
            case R.id.tv_refund_rule:
                String refund_protocol = mCurrentBean.refund_protocol;
                // An empty protocol opens nothing. Parameters are appended with '&', so the URL
                // must already carry a query string.
                if (refund_protocol == null || "".equals(refund_protocol)) return;
                toWebActivityWithAnim("退改签规则", refund_protocol + "&terminal=3&platform=tfx");
                break;
            case R.id.iv_stroke_confirm_agree:
            case R.id.iv_stroke_confirm_agree_text:
                // Toggling agreement re-evaluates whether paying is allowed.
                if (mAgreeIv.isSelected())mAgreeIv.setSelected(false);
                else mAgreeIv.setSelected(true);
                setPayBtnEnabled();
                break;
            case R.id.ll_add_relevance:
                int maxSize;
                // For a rebook with the order loaded, the cap comes from that order. A real-name
                // order uses its passenger list size, otherwise adult_num + children_num.
                // Otherwise it is the current adult + child count, for example 2 + 1 = 3, and
                // business_mode 2 forces 1.
                if (mRebook_order_id!=null&&interCityCarOrdersInfoResult!=null){
                    if(interCityCarOrdersInfoResult.is_auth_autonym.intValue()==1){//已认证
                        maxSize=interCityCarOrdersInfoResult.passenger_list.size();
                    }else {
                        maxSize= Utils.toInt(interCityCarOrdersInfoResult.adult_num) + Utils.toInt(interCityCarOrdersInfoResult.children_num);
                    }
                }else {
                    maxSize = getAdultCount()+childrenCount();
                    if (mCurrentBean.business_mode==2){
                        maxSize=1;
                    }

                }
                Intent intent_contact = new Intent(TcuBusCreateOrderActivity.this, SelectPassengerActivity.class);
                intent_contact.putExtra("children_choose_tips",mCurrentBean.children_choose_tips);
                intent_contact.putExtra("maxSize", maxSize);
                intent_contact.putExtra("mCurrentBean", mCurrentBean);
                intent_contact.putExtra("adultCount", getAdultCount());
                intent_contact.putExtra("childrenCount", childrenCount());
                intent_contact.putExtra("isCheckType",true);
                intent_contact.putExtra("isCityAndTcuBus",true);
                Bundle bundle_contact = new Bundle();
                bundle_contact.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                intent_contact.putExtras(bundle_contact);
                // Passenger picks return under 20002 here and under 20001 from the authentication
                // row.
                startActivityForResultWithAnim(intent_contact, 20002);

                break;
            case R.id.ll_authentication:
                int authMaxSize;
                // This differs from the relevance branch: outside a rebook the cap is the class's
                // sell_num, not the current counts. adultCount, childrenCount and isCheckType are
                // not passed here.
                if (mRebook_order_id!=null&&interCityCarOrdersInfoResult!=null){
                    if(interCityCarOrdersInfoResult.is_auth_autonym.intValue()==1){//已认证
                        authMaxSize=interCityCarOrdersInfoResult.passenger_list.size();
                    }else {
                        authMaxSize= Utils.toInt(interCityCarOrdersInfoResult.adult_num) + Utils.toInt(interCityCarOrdersInfoResult.children_num);
                    }
                }else {
                    authMaxSize = mCurrentBean.sell_num;
                    if (mCurrentBean.business_mode==2){
                        authMaxSize=1;
                    }

                }
                Intent intent_passenger = new Intent(TcuBusCreateOrderActivity.this, SelectPassengerActivity.class);
                intent_passenger.putExtra("children_choose_tips",mCurrentBean.children_choose_tips);
                intent_passenger.putExtra("maxSize", authMaxSize);
                intent_passenger.putExtra("isCityAndTcuBus",true);
                intent_passenger.putExtra("mCurrentBean", mCurrentBean);
                Bundle bundle_passenger = new Bundle();
                bundle_passenger.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                intent_passenger.putExtras(bundle_passenger);
                startActivityForResultWithAnim(intent_passenger, 20001);

                break;
            case R.id.layout_stroke_confirm_contacts_change_root:
                // The contact picker is only built inside the onlogin callback.
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        String stringExtra = null;
                        // The phone view's tag keeps the id of the last picked contact. It is null
                        // before the first pick and is handed to the picker.
                        if (mContactsPhone.getTag() != null) {
                            stringExtra = mContactsPhone.getTag().toString();
                        }
                        SelectContactDialogFragment selectContactDialogFragment = SelectContactDialogFragment.newInstance(stringExtra);
                        selectContactDialogFragment.setmSelectContactDialogListener(new SelectContactDialogFragment.SelectContactDialogListener() {
                            @Override
                            public void onSelectContact(CustomerPassengerGetListResult customerPassengerGetListResult) {
                                try {
                                    // When the name equals the phone, the name view is hidden. A
                                    // null name throws here, and the catch leaves the previous
                                    // contact shown.
                                    if (!customerPassengerGetListResult.name.equals(customerPassengerGetListResult.phone)){
                                        mContactsName.setText(customerPassengerGetListResult.name);
                                        mContactsName.setVisibility(View.VISIBLE);
                                    }else {
                                        mContactsName.setText("");
                                        mContactsName.setVisibility(View.GONE);
                                    }

                                    mContactsPhone.setText(customerPassengerGetListResult.phone);
                                    mContactsPhone.setTag(customerPassengerGetListResult.id);
                                } catch (Exception e) {
                                    CmLog.e("异常", e.getMessage());
                                }
                            }

                            @Override
                            public void close(CustomerPassengerGetListResult customerPassengerGetListResult) {
                                // close may deliver null, in which case the shown contact is left
                                // unchanged.
                                if (customerPassengerGetListResult != null){
                                    try {
                                        if (!customerPassengerGetListResult.name.equals(customerPassengerGetListResult.phone)){
                                            mContactsName.setText(customerPassengerGetListResult.name);
                                            mContactsName.setVisibility(View.VISIBLE);
                                        }else {
                                            mContactsName.setText("");
                                            mContactsName.setVisibility(View.GONE);
                                        }

                                        mContactsPhone.setText(customerPassengerGetListResult.phone);
                                        mContactsPhone.setTag(customerPassengerGetListResult.id);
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
            case R.id.layout_stroke_confirm_changed_time_root:
                List<ClassesInfoResult.BookIngTimeSpan> booking_time_span = mCurrentBean.booking_time_span;

                // Nothing opens when the class has no booking spans. Each span is listed as
                // "begin-end".
                if (booking_time_span != null && booking_time_span.size() > 0) {
                    List<String> strings = new ArrayList<>();
                    for (ClassesInfoResult.BookIngTimeSpan timeSpan : booking_time_span
                            ) {
                        strings.add(timeSpan.booking_time_begin + "-" + timeSpan.booking_time_end);
                    }
                    WheelSingleSelectDialog wheelSingleSelectDialog = new WheelSingleSelectDialog(this, convert2WheelSingleList(strings),mSelectScrollTimeDuration);
                    wheelSingleSelectDialog.setmWheelSingleSelectListener(bean -> {
                        mSelectTimeShowTv.setVisibility(View.VISIBLE);
                        // The time title is shown only for classes_type 1.
                        if(mCurrentBean.classes_type.intValue()==1) {
                            mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                        }
                        // The chosen span is stored in mSelectScrollTimeDuration and passed back
                        // as the current value the next time the wheel opens.
                        mSelectScrollTimeDuration = bean.getName();
                        mSelectTimeShowTv.setText(getStartDate()+mSelectScrollTimeDuration);

                        if (mStartSite != null) {
                            mPromptTv.setText(mStartSite.site_tips);
                            mPromptTv.setVisibility(View.VISIBLE);
                        }
                        setPayBtnEnabled();
                    });
                    if (!isFinishing()) {
                        wheelSingleSelectDialog.show();
                    }
                }
                break;
            case R.id.tv_stroke_confirm_notice:
                toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);
                break;
            case R.id.layout_mjyh://满减优惠
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    // canJoinActivityResult is dereferenced here, so it must be loaded before this
                    // row is tapped. Any earlier dialog is dismissed first so only one instance
                    // exists.
                    if (canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0) {
                        if (mj_activity_lDialog != null) {
                            mj_activity_lDialog.dismiss();
                            mj_activity_lDialog = null;
                        }
                        // In business_mode 2 the seat count comes from passenger_seats instead of
                        // the passenger count.
                        if (mCurrentBean!=null&&mCurrentBean.business_mode==2){
                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, Utils.toInt(mCurrentBean.passenger_seats), getTotalMoney());
                        }else {
                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, getNumberPassengers(), getTotalMoney());
                        }
                        mj_activity_lDialog.setDialogCallback(new Mj_Activity_lDialog.DialogCallback() {
                            @Override
                            public void selected(boolean use, String activity_id, String uuid) {
                                mj_use = use;
                                mj_activity_id = activity_id;
                                mj_uuid = uuid;
                                // The label is set before CalculatePrice, which runs whether or
                                // not the discount is used.
                                if (!mj_use) {
                                    tv_mjyh_jg.setText("不使用");
                                }
                                CalculatePrice();
                            }
                        });
                        if (!isFinishing()){
                            mj_activity_lDialog.show();
                        }
                    }
                }
                break;
            case R.id.ll_coupon_select://优惠券
                // The guards run in order: unavailable label, boarding site, alighting site,
                // passengers in real-name mode, then zero total with no coupon attached. Any
                // failing guard returns without opening the coupon list.
                if("不可用".equals(tv_coupon_price.getText().toString())){
                    return;
                }
                if("".equals(tv_start_address.getText().toString())){
                    showToast("请您先选择上车点!");
                    return;
                }
                if("".equals(tv_end_address.getText().toString())){
                    showToast("请您先选择下车点!");
                    return;
                }
                if (mCurrentBean.isAuthAutoNym()){
                    if (selectedPassenger==null||selectedPassenger.size()==0){
                        showToast("请您先选择乘车人!");
                        return;
                    }
                }
                // A zero total still opens the list when a coupon is attached, so that coupon can
                // be changed.
                if(Utils.toDouble(mTotalMoney)<=0&&tv_coupon_price.getTag()==null){
                    return;
                }
                // The coupon list gets the amount left after the activity discount. For example,
                // 30.00 - 30.00 = 0.00, and then nothing opens.
                String subMoney= MoneyCalculateUtils.subtract(getTotalMoney(),getActivityPrice());//总额-活动优惠
                if(Utils.toDouble(subMoney)<=0){
                    return;
                }
                String coupon_id="";
                // The tag holds the currently applied CouponResult2. The first detail's coupon_id
                // is sent, or "" when there is none.
                CouponResult2 couponResult2=(CouponResult2) tv_coupon_price.getTag();
                if(tv_coupon_price.getTag()!=null&&couponResult2!=null&&couponResult2.detail!=null&&couponResult2.detail.size()>0){
                    coupon_id =couponResult2.detail.get(0).coupon_id;
                }
                Intent intent_coupon=MyCouponActivity.jump2Me(TcuBusCreateOrderActivity.this, 1, mClassesId,subMoney,coupon_id,mRebook_order_id,lj_activity_id,mj_activity_id,2);
                startActivityForResultWithAnim(intent_coupon,1030);
                break;
            case R.id.iv_up_close:
                ll_up_recommend.setVisibility(View.GONE);
                break;
            case R.id.iv_down_close:
                ll_down_recommend.setVisibility(View.GONE);
                break;
            //发车点
            case R.id.tv_start_address:
                // Start and end pickers share request code 1050. data.site_type.key 1 or 2 tells
                // them apart, and both current sites are sent each time.
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    Intent intent_start_address = new Intent(getActivity(), SiteSelectedActivity.class);
                    intent_start_address.putExtra("mClassesId", mClassesId);
                    intent_start_address.putExtra("data.start.key", mStartSite);
                    intent_start_address.putExtra("data.end.key", mEndSite);
                    intent_start_address.putExtra("data.site_type.key", 1);
                    startActivityForResultWithAnim(intent_start_address, 1050);
                }
                break;
            //达到地
            case R.id.tv_end_address:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    Intent intent_end_address = new Intent(getActivity(), SiteSelectedActivity.class);
                    intent_end_address.putExtra("mClassesId", mClassesId);
                    intent_end_address.putExtra("data.start.key", mStartSite);
                    intent_end_address.putExtra("data.end.key", mEndSite);
                    intent_end_address.putExtra("data.site_type.key", 2);
                    startActivityForResultWithAnim(intent_end_address, 1050);
                }
                break;

            // The tag holds the recommended SiteResult. A site whose buy_status is not 1 only gets
            // a toast and hides the suggestion, with no recalculation. An accepted site fills the
            // start field, loads reissue info, sets the time if site_time is present, marks the
            // site with setIsRestSite(1) and reprices. Any exception just hides the suggestion.
            case R.id.tv_up_address:
                try {
                    if (tv_up_address.getTag() == null) return;
                    mStartSite = (SiteResult) tv_up_address.getTag();
                    if (mStartSite != null) {
                        if (mStartSite.buy_status != 1)
                        {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_up_recommend.setVisibility(View.GONE);
                            return;
                        }else {
                            tv_start_address.setText(mStartSite.site_name);
                            getClassesSiteReissueInfo(mClassesId,mStartSite.site_id);
                            if (mStartSite.site_time != null){
                                mSelectTimeShowTv.setText(getStartDate()+mStartSite.site_time);
                                setTimeTips(mStartSite);
                            }
                        }
                    }
                    ll_up_recommend.setVisibility(View.GONE);
                    setIsRestSite(1);
                    CalculatePrice();
                }catch (Exception e){
                    e.printStackTrace();
                    ll_up_recommend.setVisibility(View.GONE);
                }


                break;
            // This mirrors the boarding suggestion but only sets the name, with no reissue lookup
            // or time change. It marks the site with setIsRestSite(2) before repricing.
            case R.id.tv_down_address:
                try {
                    if (tv_down_address.getTag() == null) return;
                    mEndSite = (SiteResult) tv_down_address.getTag();
                    if (mEndSite != null) {
                        if (mEndSite.buy_status != 1)
                        {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_down_recommend.setVisibility(View.GONE);
                            return;
                        }else {
                            tv_end_address.setText(mEndSite.site_name);
                        }
                    }
                    ll_down_recommend.setVisibility(View.GONE);
                    setIsRestSite(2);
                    CalculatePrice();
                }catch (Exception e){
                    e.printStackTrace();
                    ll_down_recommend.setVisibility(View.GONE);
                }

                break;
        }
    }

}
