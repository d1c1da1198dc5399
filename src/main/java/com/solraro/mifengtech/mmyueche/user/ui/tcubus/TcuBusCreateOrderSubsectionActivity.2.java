package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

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

public class TcuBusCreateOrderSubsectionActivity extends DefaultActivity {
    private String site_time = "";
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @BindView(R.id.ll_coupon_select)
    LinearLayout ll_coupon_select;
    @BindView(R.id.tv_up_address)
    TextView tv_up_address;
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;//携童
    @BindView(R.id.ll_authentication)
    LinearLayout ll_authentication;
    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;
    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;
    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;
    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;
    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;
    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;
    @BindView(R.id.ll_add_relevance)
    LinearLayout ll_add_relevance;
    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;//乘客须知
    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;//退签规则告知
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;//退签规则
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;
    /**
     * Static, so the value is shared by every instance of this screen. A non-empty id means
     * rebooking mode, and the count, passenger and infant buttons return early without changing
     * anything.
     */
    private static String mRebook_order_id;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;
    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;
    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;
    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;

    InterCityCarOrdersInfoResult interCityCarOrdersInfoResult;
    private ClassesInfoResult mCurrentBean;
    private String mClassesId;
    SiteResult mStartSite;
    SiteResult mEndSite;
    private String mSelectScrollTimeDuration;


    private int mAdultCount = 1;
    private int mChildrenCount;
    private String mAdultPrice = "";
    private String mChildrenPrice = "";

    private String mCouponAmount;
    CanJoinActivityResult canJoinActivityResult;

    //满减开关
    private boolean mj_use = true;
    private String mj_activity_id = null;
    private String mj_uuid = "";
    private int belong_type = 1;
    Mj_Activity_lDialog mj_activity_lDialog = null;
    private boolean isChoose = false;
    private String lj_activity_id;

    @OnClick({R.id.ll_back, R.id.tv_start_address,
            R.id.tv_end_address, R.id.iv_adult_add,
            R.id.iv_adult_minus, R.id.iv_children_add, R.id.iv_children_minus,
            R.id.layout_mjyh, R.id.tv_up_address, R.id.iv_up_close,
            R.id.tv_down_address, R.id.iv_down_close, R.id.btn_submit,
            R.id.iv_stroke_confirm_agree_text, R.id.iv_stroke_confirm_agree, R.id.iv_baby_add, R.id.iv_baby_minus,
            R.id.tv_withchildren, R.id.ff_pay_personage, R.id.ff_company_pay, R.id.iv_withchildren, R.id.ll_add_relevance, R.id.tv_stroke_confirm_notice,
            R.id.tv_stroke_confirm, R.id.layout_stroke_confirm_changed_time_root, R.id.tv_refund_rule, R.id.tv_refund_notice,
            R.id.btn_cancel, R.id.iv_withchildren_wh, R.id.ll_authentication, R.id.layout_stroke_confirm_contacts_change_root,
            R.id.ll_coupon_select, R.id.tv_detail, R.id.ll_remark_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_remark_layout: {
                Intent it = new Intent(this, AddRemarkActivity.class);
                it.putExtra("remark", tv_remark.getText().toString());
                it.putExtra("business_type", 3);
                // The request code 20008 identifies the remark result. business_type 3 is passed
                // as it stands.
                startActivityForResultWithAnim(it, 20008);
                break;
            }
            case R.id.btn_cancel: {//取消
                finishActivity();
                break;
            }
            case R.id.btn_submit: {//提交
                gotPay();
                break;
            }
            // Selecting company payment sets belong_type to 2 and moves the check mark. Both
            // frames keep the same colours, so only the check mark shows which one is chosen.
            case R.id.ff_company_pay: {//单位
                belong_type = 2;
                ff_company_pay.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                iv_company_pay.setVisibility(View.VISIBLE);
                iv_personage_pay.setVisibility(View.GONE);
                ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));
                break;
            }

            case R.id.ff_pay_personage: {//个人
                // belong_type 1 is personal payment, the default. The value is passed to the
                // expense detail dialog.
                belong_type = 1;
                ff_pay_personage.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));
                iv_company_pay.setVisibility(View.GONE);
                iv_personage_pay.setVisibility(View.VISIBLE);
                ff_company_pay.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                break;
            }
            case R.id.iv_adult_add: {//成人添加
                //改签状态不再操作
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                // Every count change clears isChoose and refreshes the association tips.
                isChoose = false;

                TextView tv_adult_count = findViewById(R.id.tv_adult_count);
                // The add buttons pass 1 and the minus buttons pass 0. The last argument is 1 for
                // adults, 2 for children and 3 for carried infants.
                setCountTextVal(tv_adult_count, 1, 1);
                setAssociationTips();
                break;
            }
            case R.id.iv_adult_minus: {
                //改签状态不再操作
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                isChoose = false;
                TextView tv_adult_count = findViewById(R.id.tv_adult_count);
                setCountTextVal(tv_adult_count, 0, 1);
                setAssociationTips();
                break;
            }
            case R.id.iv_children_add: {//儿童添加
                //改签状态不再操作
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                isChoose = false;
                TextView tv_children_count = findViewById(R.id.tv_children_count);
                setCountTextVal(tv_children_count, 1, 2);
                setAssociationTips();
                break;
            }
            case R.id.iv_children_minus: {
                //改签状态不再操作
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                isChoose = false;
                TextView tv_children_count = findViewById(R.id.tv_children_count);
                setCountTextVal(tv_children_count, 0, 2);
                setAssociationTips();
                break;
            }
            case R.id.ll_authentication: {

                int positiveNumber = 0;

                //改签状态下,不再是用sellnum上限判断
                if (mRebook_order_id != null && interCityCarOrdersInfoResult != null) {
                    //已实名认证
                    if (interCityCarOrdersInfoResult.is_auth_autonym == 1) {
                        // When rebooking, the cap comes from the original order. Real-name orders
                        // allow as many passengers as the old passenger list holds. Otherwise the
                        // cap is adult_num plus children_num, so "2" and "1" give 3.
                        positiveNumber = interCityCarOrdersInfoResult.passenger_list.size();
                    } else {
                        positiveNumber = Utils.toInt(interCityCarOrdersInfoResult.adult_num) + Utils.toInt(interCityCarOrdersInfoResult.children_num);
                    }

                } else {
                    // For a new booking, the cap is the drop-off site's sell_num, or 0 before a
                    // drop-off site is chosen. business_mode 2 always overrides the cap to one.
                    // mCurrentBean must already be loaded, because it is dereferenced without a
                    // check.
                    positiveNumber = mEndSite != null ? mEndSite.sell_num : 0;

                    if (mCurrentBean.business_mode == 2) {
                        positiveNumber = 1;
                    }

                }

                Intent it = new Intent(this, SelectPassengerActivity.class);

                //儿童选择说明
                it.putExtra("children_choose_tips", mCurrentBean.children_choose_tips);

                //可新增数量
                it.putExtra("maxSize", positiveNumber);
                it.putExtra("isCityAndTcuBus", true);
                it.putExtra("mCurrentBean", mCurrentBean);

                //已选择乘车人
                Bundle data = new Bundle();
                // The cast holds while the field refers to an ArrayList. A List that is not
                // Serializable would throw ClassCastException here.
                data.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                it.putExtras(data);
                startActivityForResultWithAnim(it, 20001);
                break;
            }

            case R.id.ll_add_relevance: {//添加乘车人

                //改签状态不再操作
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }


                int positiveNumber;

                //改签状态下,不再是用sellnum上限判断
                if (mRebook_order_id != null && interCityCarOrdersInfoResult != null) {
                    //已实名认证
                    if (interCityCarOrdersInfoResult.is_auth_autonym == 1) {
                        positiveNumber = interCityCarOrdersInfoResult.passenger_list.size();
                    } else {
                        positiveNumber = Utils.toInt(interCityCarOrdersInfoResult.adult_num) + Utils.toInt(interCityCarOrdersInfoResult.children_num);
                    }

                } else {
                    // Unlike the passenger row above, this picker is capped by the adult and child
                    // counts already chosen, not by sell_num. The picker also receives both counts
                    // and isCheckType, so it can check passenger types against them.
                    positiveNumber = getAdultCount() + childrenCount();

                    if (mCurrentBean.business_mode == 2) {
                        positiveNumber = 1;
                    }

                }

                Intent it = new Intent(this, SelectPassengerActivity.class);

                //儿童选择说明
                it.putExtra("children_choose_tips", mCurrentBean.children_choose_tips);

                it.putExtra("maxSize", positiveNumber);
                it.putExtra("mCurrentBean", mCurrentBean);
                it.putExtra("adultCount", getAdultCount());
                it.putExtra("childrenCount", childrenCount());
                it.putExtra("isCheckType", true);
                it.putExtra("isCityAndTcuBus", true);
                Bundle data = new Bundle();
                data.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                it.putExtras(data);
                startActivityForResultWithAnim(it, 20002);
                break;
            }
            case R.id.iv_withchildren:
            case R.id.tv_withchildren: {//是否携童
                // Turning carrying off resets the infant count to "0" and disables both buttons.
                // Turning it on enables only the add button, because the count starts at 0.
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
            }
            case R.id.iv_withchildren_wh: {//携童说明
                // As in the other throttled handlers, the action runs only when isFastClick
                // returns true.
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                    showXtToast();
                }
                break;
            }
            case R.id.iv_baby_add: {//携童数量加号

                //改签状态不再操作
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                //携童数量上限不能超过成人数量
                int adultCount = Utils.toInt(tv_adult_count.getText().toString());
                int babyCount = Utils.toInt(tv_baby_count.getText().toString());
                if (babyCount >= adultCount) {
                    showToast("携童数量不能大于成人");
                    return;
                }
                //携童数量上限不大于可售携童数量
                if (mEndSite != null && babyCount >= mEndSite.baby_sell_num) {
                    showToast("超过可售携童数量");
                    return;
                }
                TextView tv_baby_count = findViewById(R.id.tv_baby_count);
                setCountTextVal(tv_baby_count, 1, 3);
                break;
            }
            case R.id.tv_refund_notice:
            case R.id.tv_refund_rule: {//退签规则
                String refund_notice_text = mCurrentBean.refund_protocol;
                if (refund_notice_text == null || "".equals(refund_notice_text)) {
                    return;
                }
                // The parameters are appended with "&", so refund_protocol is expected to already
                // contain a query string. An empty or null protocol opens nothing.
                toWebActivityWithAnim("退改签规则", refund_notice_text + "&terminal=3&platform=tfx");
                break;
            }
            case R.id.iv_baby_minus: {//携童数量减号
                //改签状态不再操作
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                TextView tv_baby_count = findViewById(R.id.tv_baby_count);
                setCountTextVal(tv_baby_count, 0, 3);
                break;
            }
            case R.id.iv_up_close: {//隐藏上车推荐点
                ll_up_recommend.setVisibility(View.GONE);
                break;
            }
            case R.id.tv_up_address: {

                try {
                    //处理上车推点击事件
                    if (tv_up_address.getTag() == null)
                        return;
                    // The tag holds the recommended SiteResult, and a tap adopts it as the pickup
                    // site. Any exception, including a failed cast, only hides the recommendation
                    // row.
                    SiteResult mSiteResult = (SiteResult) tv_up_address.getTag();
                    mStartSite = mSiteResult;
                    if (mStartSite != null) {
                        if (mStartSite.buy_status != 1) {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_up_recommend.setVisibility(View.GONE);
                            return;
                        }
                        tv_start_address.setText(mStartSite.site_name);
                        // The site time is shown only when the site provides one. Otherwise the
                        // time text keeps its previous value.
                        getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                        if (mStartSite.site_time != null) {
                            mSelectTimeShowTv.setText(getStartDate() + mStartSite.site_time);
                            setTimeTips(mStartSite);
                        }
                    }

                    ll_up_recommend.setVisibility(View.GONE);
                    // 1 marks the pickup side here, and the drop-off handler passes 2. The price
                    // is recalculated after the site changes.
                    setIsRestSite(1);
                    CalculatePrice();

                } catch (Exception e) {
                    e.printStackTrace();
                    ll_up_recommend.setVisibility(View.GONE);
                }


                break;
            }
            case R.id.iv_down_close: {//隐藏下车推荐点
                ll_down_recommend.setVisibility(View.GONE);
                break;
            }
            case R.id.tv_down_address: {
                try {
                    //处理下车推点击事件
                    if (tv_down_address.getTag() == null)
                        return;
                    SiteResult mSiteResult = (SiteResult) tv_down_address.getTag();
                    mEndSite = mSiteResult;
                    if (mEndSite != null) {
                        if (mEndSite.buy_status != 1) {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_down_recommend.setVisibility(View.GONE);
                            return;
                        }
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
            }
            case R.id.iv_stroke_confirm_agree_text:
            case R.id.iv_stroke_confirm_agree: {//同意退改签规则
                if (mAgreeIv.isSelected()) {
                    mAgreeIv.setSelected(false);
                } else {
                    mAgreeIv.setSelected(true);
                }
                // The pay button depends on the agreement state, so it is re-evaluated after every
                // toggle.
                setPayBtnEnabled();
                break;
            }
            case R.id.tv_stroke_confirm: {//提交订单
                gotPay();
                break;
            }
            case R.id.layout_stroke_confirm_changed_time_root: {
                // Each span becomes "begin-end", and the chosen text is kept in
                // mSelectScrollTimeDuration. That value preselects the wheel the next time it
                // opens.
                List<ClassesInfoResult.BookIngTimeSpan> bookIngTimeSpans = mCurrentBean.booking_time_span;
                if (bookIngTimeSpans != null && bookIngTimeSpans.size() > 0) {
                    List<String> itemList = new ArrayList<>();
                    for (ClassesInfoResult.BookIngTimeSpan _timeSpan : bookIngTimeSpans) {
                        itemList.add(_timeSpan.booking_time_begin + "-" + _timeSpan.booking_time_end);
                    }
                    WheelSingleSelectDialog _dialog = new WheelSingleSelectDialog(this, convert2WheelSingleList(itemList), mSelectScrollTimeDuration);
                    _dialog.setmWheelSingleSelectListener(wheelSingleBean -> {
                        mSelectTimeShowTv.setVisibility(View.VISIBLE);
                        mCurrentBean.classes_type.intValue();
                        mSelectScrollTimeDuration = wheelSingleBean.getName();

                        mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);

                        //处理站点提示文字
                        if (mStartSite != null) {
                            mPromptTv.setText(mStartSite.site_tips);
                            mPromptTv.setVisibility(View.VISIBLE);
                        }
                        // Choosing a window re-evaluates whether the pay button can be enabled,
                        // the same as toggling the agreement.
                        setPayBtnEnabled();

                    });
                    // The dialog is not shown while the activity is finishing, because showing it
                    // then would fail.
                    if (!isFinishing()) {
                        _dialog.show();
                    }
                }
                break;
            }
            case R.id.tv_stroke_confirm_notice: {//乘客须知
                String rulesUrl = mCurrentBean.passenger_notice_url;
                toWebActivityWithAnim("乘客须知", rulesUrl);
                break;
            }
            case R.id.layout_stroke_confirm_contacts_change_root: {//切换联系人
                LoginUtil.clear();
                LoginUtil.setIlogin(() -> {
                    // The current contact id comes from the phone view's tag, which is set on each
                    // selection. It is null when no contact was chosen yet.
                    SelectContactDialogFragment _dialog = SelectContactDialogFragment.newInstance(mContactsPhone.getTag() != null ? mContactsPhone.getTag().toString() : null);
                    _dialog.setmSelectContactDialogListener(new SelectContactDialogFragment.SelectContactDialogListener() {
                        @Override
                        public void onSelectContact(CustomerPassengerGetListResult passengerGetListResult) {
                            try {
                                // When the name equals the phone number, the contact has no
                                // separate name, so the name row is hidden. Any failure is only
                                // logged, and the previous contact stays shown.
                                if (!passengerGetListResult.name.equals(passengerGetListResult.phone)) {
                                    mContactsName.setText(passengerGetListResult.name);
                                    mContactsName.setVisibility(View.VISIBLE);
                                } else {
                                    mContactsName.setText("");
                                    mContactsName.setVisibility(View.GONE);
                                }
                                mContactsPhone.setText(passengerGetListResult.phone);
                                mContactsPhone.setTag(passengerGetListResult.id);
                            } catch (Exception e) {
                                CmLog.e("异常", e.getMessage());
                            }
                        }

                        @Override
                        public void close(CustomerPassengerGetListResult passengerGetListResult) {
                            // Closing without a choice passes null, which leaves the current
                            // contact unchanged.
                            if (passengerGetListResult == null) {
                                return;
                            }
                            try {
                                if (!passengerGetListResult.name.equals(passengerGetListResult.phone)) {
                                    mContactsName.setText(passengerGetListResult.name);
                                    mContactsName.setVisibility(View.VISIBLE);
                                } else {
                                    mContactsName.setText("");
                                    mContactsName.setVisibility(View.GONE);
                                }
                                mContactsPhone.setText(passengerGetListResult.phone);
                                mContactsPhone.setTag(passengerGetListResult.id);
                            } catch (Exception e) {
                                CmLog.e("异常", e.getMessage());
                            }
                        }
                    });
                    _dialog.show(getSupportFragmentManager(), "selectContactDialogFragment");
                }, this);
                break;
            }
            case R.id.layout_mjyh: {//满减优惠
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    // canJoinActivityResult must be non-null here. With no fr_rule entries the tap
                    // does nothing.
                    if (canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0) {
                        // Any earlier dialog is dismissed first, so only one activity dialog is
                        // ever held.
                        if (mj_activity_lDialog != null) {
                            mj_activity_lDialog.dismiss();
                            mj_activity_lDialog = null;
                        }
                        // In business_mode 2 the discount is computed for the class's
                        // passenger_seats rather than the number of selected passengers.
                        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, Utils.toInt(mCurrentBean.passenger_seats), getTotalMoney());
                        } else {
                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, getNumberPassengers(), getTotalMoney());
                        }


                        mj_activity_lDialog.setDialogCallback(new Mj_Activity_lDialog.DialogCallback() {
                            @Override
                            public void selected(boolean use, String activity_id, String fr_uuid) {
                                mj_use = use;
                                mj_activity_id = activity_id;
                                mj_uuid = fr_uuid;
                                // The label is set here only when the user declines the activity.
                                // Either way the price is recalculated with the new activity id
                                // and uuid.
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
            }
            case R.id.ll_back: //返回
                finishActivity();
                break;

            case R.id.ll_coupon_select: {//优惠券信息
                // "不可用" in the coupon text marks the row as disabled, so the tap is ignored.
                if ("不可用".equals(tv_coupon_price.getText().toString())) {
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
                //是否是实名制班次
                if (mCurrentBean.isAuthAutoNym()) {
                    if (selectedPassenger == null || selectedPassenger.size() == 0) {
                        showToast("请您先选择乘车人!");
                        return;
                    }
                }
                String JBprice = getActivityPrice();

                String realOrderTotalPrice = getTotalMoney();

                //总金额减去活动优惠后的金额
                String totalPrice = MoneyCalculateUtils.subtract(realOrderTotalPrice, JBprice);
                if (Utils.toDouble(totalPrice) <= 0) {
                    return;
                }

                String couponId = "";
                if (tv_coupon_price.getTag() != null) {
                    CouponResult2 couponResult2 = (CouponResult2) tv_coupon_price.getTag();
                    if (couponResult2 != null && couponResult2.detail != null && couponResult2.detail.size() > 0) {
                        // The first detail entry of the coupon stored in the tag is passed as the
                        // current selection. An empty coupon id means none is selected.
                        couponId = couponResult2.detail.get(0).coupon_id;
                    }
                }
                Intent intent = MyCouponActivity.jump2Me(this, 1, mClassesId, totalPrice, couponId, mRebook_order_id, lj_activity_id, mj_activity_id, 2);
                startActivityForResultWithAnim(intent, 1030);
                break;
            }
            case R.id.tv_detail: {//查看费用明细


                int carryBabyCount;//携童人数量
                int carryChildCount;//携带儿童数量
                //是否是实名制班次
                if (mCurrentBean.isAuthAutoNym()) {
                    mAdultCount = 0;
                    mChildrenCount = 0;
                    carryChildCount = 0;

                    for (CustomerPassengerGetListResult _result : selectedPassenger) {
                        if (_result.type != null && _result.type == 1) {
                            //统计成人数量
                            mAdultCount++;
                        } else if (_result.type != null && _result.type == 0) {
                            //统计儿童数量
                            mChildrenCount++;
                        }

                        //携童数量
                        if (_result.is_carry_baby == 1) {
                            carryChildCount++;
                        }
                    }
                    //携儿童数
                    carryBabyCount = carryChildCount;
                } else {
                    // Without real-name, the infant count is read from the counter text, and the
                    // adult and child fields keep their last values.
                    carryBabyCount = Utils.toInt(tv_baby_count.getText().toString());

                }

                //成人或者儿童数量为0不用显示


                if (mAdultCount <= 0 && mChildrenCount <= 0) {
                    return;
                }
                ExpenseDetailDialog _dialog = new ExpenseDetailDialog(this, mConfirmTv.isEnabled(),
                        mAdultCount, mChildrenCount, mTotalPrice.getText().toString(), mAdultPrice, mChildrenPrice,
                        mCouponAmount, carryBabyCount, mDisCountTextTv.getText().toString(), mCurrentBean.original_price, canJoinActivityResult, mCurrentBean.is_sell_children_ticket.intValue(), mj_use, mj_uuid, belong_type);
                // Ordering from the dialog goes through the same gotPay path as the submit
                // buttons.
                _dialog.setDialogCallback(() -> {
                    //立即下单
                    gotPay();
                });
                if (!isFinishing()) {
                    _dialog.show();
                }
                break;
            }
            case R.id.tv_start_address: {
                //选择上车点
                if (!com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    return;
                }
                Intent it = new Intent(getActivity(), SiteSelectedSubsectionActivity.class);
                it.putExtra("mClassesId", mClassesId);
                it.putExtra("data.start.key", mStartSite);
                it.putExtra("data.end.key", mEndSite);
                // Both site pickers share request code 1050. The site_type extra, 1 for pickup and
                // 2 for drop-off, is what tells them apart.
                it.putExtra("data.site_type.key", 1);
                it.putExtra("isCreateOrder", true);
                startActivityForResultWithAnim(it, 1050);
                break;
            }
            case R.id.tv_end_address: {
                //选择下车点
                if (!com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    return;
                }
                Intent it = new Intent(getActivity(), SiteSelectedSubsectionActivity.class);
                it.putExtra("mClassesId", mClassesId);
                it.putExtra("data.start.key", mStartSite);
                it.putExtra("data.end.key", mEndSite);
                it.putExtra("data.site_type.key", 2);
                it.putExtra("isCreateOrder", true);
                startActivityForResultWithAnim(it, 1050);
                break;
            }
            default:
                break;

        }
    }

}
