package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;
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
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.SiteSelectedActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Care-mode order screen for a bus class. One click handler dispatches every bound view. The
 * fields hold the passenger counts, prices, chosen sites, passengers, contact and payment choice
 * that later go into pricing and payment.
 */
public class TcuBusCreateOrderCareModeActivity extends DefaultActivity {

    /**
     * This is static, so it is shared by every instance of this screen. When it is non-null,
     * passenger limits come from interCityCarOrdersInfoResult instead of the class, and it is also
     * passed to the coupon list.
     */
    private static String mRebook_order_id;

    Mj_Activity_lDialog mj_activity_lDialog = null;
    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;

    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;

    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;

    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;

    @BindView(R.id.tv_up_address)
    TextView tv_up_address;

    @BindView(R.id.tv_down_address)
    TextView tv_down_address;

    @BindView(R.id.tv_start_address)
    TextView tv_start_address;

    @BindView(R.id.tv_end_address)
    TextView tv_end_address;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;

    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice; // 显示的是每次计算的总价
    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;

    @BindView(R.id.ll_coupon_select)
    LinearLayout ll_coupon_select;

    @BindView(R.id.ll_add_relevance)
    LinearLayout ll_add_relevance;

    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;

    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;

    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;

    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;

    @BindView(R.id.tv_children_count)
    TextView tv_children_count;

    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;

    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;

    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    @BindView(R.id.tv_detail)
    TextView tv_detail;

    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;

    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    private ClassesInfoResult mCurrentBean;
    private String mClassesId;
    private String mSelectScrollTimeDuration;

    private String site_time = "";
    private String mTotalMoney = "0.00";
    /**
     * Starts at one adult. In real-name mode it is recomputed from selectedPassenger when the fee
     * detail opens.
     */
    private int mAdultCount = 1;
    private String mAdultPrice = "";
    private String mChildrenPrice = "";
    private int mChildrenCount;
    private String mCouponAmount;
    /**
     * Set only by the Mj_Activity_lDialog callback. While false, the discount row reads "不使用".
     */
    private boolean mj_use = true;
    private String mj_activity_id = null;
    private String mj_uuid = "";
    private boolean isChoose = false;
    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;

    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;

    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;

    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;

    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;

    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;


    SiteResult mStartSite;

    SiteResult mEndSite;

    InterCityCarOrdersInfoResult interCityCarOrdersInfoResult;

    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;

    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;

    private String lj_activity_id;
    CanJoinActivityResult canJoinActivityResult;
    //1个人买单 2公司买单
    private int belong_type = 1;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Each id listed here needs a case below, or its click does nothing. Cases that return early
     * skip everything after their checks.
     */
    @OnClick({R.id.ll_add_relevance, R.id.tv_up_address, R.id.tv_down_address, R.id.ll_remark_layout, R.id.tv_refund_rule, R.id.tv_refund_notice, R.id.iv_up_close, R.id.iv_down_close,

            R.id.iv_withchildren, R.id.iv_adult_add, R.id.iv_children_add, R.id.iv_baby_add, R.id.iv_adult_minus, R.id.iv_children_minus, R.id.iv_baby_minus, R.id.tv_withchildren,
            R.id.ll_authentication, R.id.ll_back, R.id.iv_stroke_confirm_agree, R.id.layout_stroke_confirm_contacts_change_root, R.id.tv_start_address, R.id.tv_end_address,
            R.id.layout_stroke_confirm_changed_time_root, R.id.iv_stroke_confirm_agree_text, R.id.tv_stroke_confirm_notice,R.id.tv_detail,R.id.btn_submit,R.id.tv_stroke_confirm,R.id.layout_mjyh,
            R.id.ll_coupon_select,R.id.ff_company_pay,R.id.ff_pay_personage,R.id.btn_cancel,R.id.iv_withchildren_wh})
    public void onClick(View view) {
        // Filled only by the class-time case, from mCurrentBean.booking_time_span.
        List<ClassesInfoResult.BookIngTimeSpan> bookIngTimeSpanList;
        switch (view.getId()) {

            case R.id.iv_withchildren:
            case R.id.tv_withchildren:
                // Turning carry-child off resets the baby count to 0 and disables both buttons.
                // Turning it on enables only add, because there is nothing to subtract yet.
                if (iv_withchildren.isSelected()) {
                    iv_withchildren.setSelected(false);
                    this.tv_baby_count.setText("0");
                    this.iv_baby_minus.setEnabled(false);
                    findViewById(R.id.iv_baby_add).setEnabled(false);
                } else {
                    findViewById(R.id.iv_baby_minus).setEnabled(false);
                    findViewById(R.id.iv_baby_add).setEnabled(true);
                    iv_withchildren.setSelected(true);
                }

                break;
            case R.id.iv_withchildren_wh:
                // Gated by isFastClick(2000), so repeated taps within that window do not stack
                // tips.
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                    showXtToast();
                }

                break;
            case R.id.layout_mjyh:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    // The dialog opens only when fr_rule has at least one entry.
                    if (canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0) {

                        // Any open dialog is dismissed first, so only one instance holds the
                        // callback and shows at a time.
                        if (mj_activity_lDialog != null) {
                            mj_activity_lDialog.dismiss();
                            mj_activity_lDialog = null;
                        }
                        // For business_mode 2 the head count given to the dialog is the class's
                        // passenger_seats, not getNumberPassengers().
                        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, Utils.toInt(mCurrentBean.passenger_seats), getTotalMoney());
                        } else {
                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, getNumberPassengers(), getTotalMoney());
                        }

                        mj_activity_lDialog.setDialogCallback(new Mj_Activity_lDialog.DialogCallback() {
                            @Override
                            public void selected(boolean isuse, String activity_id, String uuid) {
                                mj_use = isuse;
                                mj_activity_id = activity_id;
                                mj_uuid = uuid;
                                // CalculatePrice runs in both cases, so the total always follows
                                // the latest discount choice.
                                if (mj_use == false) {
                                    tv_mjyh_jg.setText("不使用");
                                }
                                CalculatePrice();
                            }
                        });
                        // Showing a dialog on a finishing activity would fail, so it is skipped
                        // then.
                        if (!isFinishing()) {
                            mj_activity_lDialog.show();
                        }

                    }

                }

                break;
            case R.id.ff_company_pay:
                // belong_type 2 is company payment and 1 is personal. Only the check icon
                // visibility and the background differ between the two options; both texts stay
                // black.
                belong_type = 2;
                ff_company_pay.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));

                iv_company_pay.setVisibility(View.VISIBLE);
                iv_personage_pay.setVisibility(View.GONE);

                ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.ff_pay_personage:
                belong_type = 1;
                ff_pay_personage.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));

                iv_company_pay.setVisibility(View.GONE);
                iv_personage_pay.setVisibility(View.VISIBLE);

                ff_company_pay.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                break;

            case R.id.btn_submit:
            case R.id.tv_stroke_confirm:
                gotPay();
                break;
            case R.id.btn_cancel:
                finishActivity();
                break;
            case R.id.ll_back:
                finishActivity();
                break;

            case R.id.tv_detail:


                //预估金额明细
                int myBabyCount = 0;
                // In real-name mode the counts are rebuilt from the chosen passengers: type 1
                // counts as adult, type 0 as child, other or null types are ignored, and
                // is_carry_baby 1 adds a baby. This overwrites mAdultCount and mChildrenCount for
                // the rest of the screen.
                if (mCurrentBean.isAuthAutoNym()) {
                    mAdultCount = 0;
                    mChildrenCount = 0;


                    for (CustomerPassengerGetListResult r : selectedPassenger) {
                        if (r.type != null && r.type == 1) {
                            mAdultCount++;
                        } else if (r.type != null && r.type == 0) {
                            mChildrenCount++;
                        }

                        if (r.is_carry_baby == 1) {
                            myBabyCount++;
                        }

                    }

                } else {
                    // Otherwise the adult and child fields keep their current values, and the baby
                    // count is read live from the counter text.
                    myBabyCount = Utils.toInt(tv_baby_count.getText().toString());//获取实时的携童数
                }

                // With no adult and no child there is no fee detail to show.
                if (mAdultCount <= 0 && mChildrenCount <= 0) {
                    return;
                }

                // The dialog receives the confirm button's enabled state. Its pay callback goes to
                // gotPay(), the same path as the submit buttons.
                ExpenseDetailDialog expenseDetailDialog = new ExpenseDetailDialog(TcuBusCreateOrderCareModeActivity.this, mConfirmTv.isEnabled(),
                        mAdultCount, mChildrenCount, mTotalPrice.getText().toString(), mAdultPrice, mChildrenPrice, mCouponAmount, myBabyCount, mDisCountTextTv.getText().toString(),
                        mCurrentBean.original_price, canJoinActivityResult, mCurrentBean.is_sell_children_ticket.intValue(), mj_use, mj_uuid, belong_type);
                expenseDetailDialog.setDialogCallback(() -> gotPay());
                if (!isFinishing()) {
                    expenseDetailDialog.show();
                }

                break;

            case R.id.ll_coupon_select:
                // "不可用" means no coupon applies, so the tap is ignored without a toast.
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
                // Passengers are required before choosing a coupon only in real-name mode.
                if (mCurrentBean.isAuthAutoNym()) {
                    if (selectedPassenger == null || selectedPassenger.size() == 0) {
                        showToast("请您先选择乘车人!");
                        return;
                    }
                }
                double total_price = Utils.toDouble(mTotalMoney);
                // A total of 0 or less does not open the coupon list.
                if (total_price <= 0.0) {
                    return;
                }
                String user_coupon_id = "";
                // The tag holds the CouponResult2 that is currently applied. Only its first
                // detail's coupon_id is passed, so the list can mark the current choice.
                if (tv_coupon_price.getTag() != null) {
                    CouponResult2 data = (CouponResult2) tv_coupon_price.getTag();
                    if (data != null && data.detail != null && data.detail.size() > 0) {
                        user_coupon_id = data.detail.get(0).coupon_id;
                    }
                }


                Intent intent = MyCouponActivity.jump2Me(TcuBusCreateOrderCareModeActivity.this, 1, mClassesId, mTotalMoney, user_coupon_id, mRebook_order_id, lj_activity_id
                        , mj_activity_id, 2);
                // Request code 1030 identifies the coupon result when it returns.
                this.startActivityForResultWithAnim(intent, 1030);

                break;

            case R.id.iv_adult_add:
                isChoose = false;

                // setCountTextVal arguments, as used here: 1 adds and 0 subtracts; type 1 is
                // adults, 2 is children, 3 is babies. Changing adults or children clears isChoose
                // and refreshes the association tips.
                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 1, 1);
                setAssociationTips();
                break;
            case R.id.iv_children_add:
                isChoose = false;


                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 1, 2);
                setAssociationTips();
                break;

            case R.id.iv_baby_add:
                int adultCount = Utils.toInt(tv_adult_count.getText().toString());


                int baby_child_seats = Utils.toInt(tv_baby_count.getText().toString());

                // Babies may not exceed adults, using the counts shown on screen. For example,
                // with 2 adults and 2 babies a further add is refused. The check runs before the
                // increment, so the count can reach the limit but never pass it.
                if (baby_child_seats >= adultCount) {
                    showToast("携童数量不能大于成人");
                    return;
                }

                // A second cap comes from the class's baby_sell_num.
                if (baby_child_seats >= mCurrentBean.baby_sell_num) {
                    showToast("超过可售携童数量");
                    return;
                }

                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 1, 3);
                break;

            case R.id.iv_adult_minus:
                isChoose = false;

                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 0, 1);
                setAssociationTips();
                break;
            case R.id.iv_children_minus:
                isChoose = false;

                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 0, 2);
                setAssociationTips();
                break;
            case R.id.iv_baby_minus:
                // Unlike adults and children, changing babies does not touch isChoose or the
                // association tips.
                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 0, 3);
                break;

            case R.id.layout_stroke_confirm_contacts_change_root:
                // 联系人切换
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        // The phone view's tag holds the current contact id, which is handed to
                        // the dialog. It is null when no contact has been chosen yet.
                        final SelectContactDialogFragment dialogFragment = SelectContactDialogFragment.newInstance(mContactsPhone.getTag() != null ? mContactsPhone.getTag().toString() : null);
                        dialogFragment.setmSelectContactDialogListener(new SelectContactDialogFragment.SelectContactDialogListener() {
                            @Override
                            public void onSelectContact(CustomerPassengerGetListResult contactItemBean) {
                                try {
                                    // When the name equals the phone number, the name is hidden so
                                    // the number is not shown twice. Any exception is only logged,
                                    // which can leave the views partly updated.
                                    if (!contactItemBean.name.equals(contactItemBean.phone)) {
                                        mContactsName.setText(contactItemBean.name);
                                        mContactsName.setVisibility(View.VISIBLE);
                                    } else {
                                        mContactsName.setText("");
                                        mContactsName.setVisibility(View.GONE);
                                    }
                                    mContactsPhone.setText(contactItemBean.phone);
                                    mContactsPhone.setTag(contactItemBean.id);
                                } catch (Exception e) {
                                    CmLog.e("异常", e.getMessage());
                                }

                            }

                            @Override
                            public void close(CustomerPassengerGetListResult mCustomerPassengerGetListResult) {
                                // Closing with a non-null contact applies the same update as
                                // selecting one. A null contact leaves the current contact
                                // unchanged.
                                if (mCustomerPassengerGetListResult != null) {
                                    CustomerPassengerGetListResult contactItemBean = mCustomerPassengerGetListResult;
                                    try {
                                        if (!contactItemBean.name.equals(contactItemBean.phone)) {
                                            mContactsName.setText(contactItemBean.name);
                                            mContactsName.setVisibility(View.VISIBLE);
                                        } else {
                                            mContactsName.setText("");
                                            mContactsName.setVisibility(View.GONE);
                                        }
                                        mContactsPhone.setText(contactItemBean.phone);
                                        mContactsPhone.setTag(contactItemBean.id);
                                    } catch (Exception e) {
                                        CmLog.e("异常", e.getMessage());
                                    }
                                }
                            }
                        });
                        dialogFragment.show(getSupportFragmentManager(), "selectContactDialogFragment");
                    }
                }, TcuBusCreateOrderCareModeActivity.this);

                break;

            case R.id.layout_stroke_confirm_changed_time_root:
                // 班次时间切换
                bookIngTimeSpanList = mCurrentBean.booking_time_span;
                if (bookIngTimeSpanList != null && bookIngTimeSpanList.size() > 0) {
                    List<String> timeList = new ArrayList<>();

                    for (ClassesInfoResult.BookIngTimeSpan bookIngTimeSpan : bookIngTimeSpanList) {
                        // Each span is listed as "begin-end". The chosen name is kept in
                        // mSelectScrollTimeDuration and passed back in to preselect it next time.
                        timeList.add(bookIngTimeSpan.booking_time_begin + "-" + bookIngTimeSpan.booking_time_end);
                    }
                    WheelSingleSelectDialog wheelSingleSelectDialog = new WheelSingleSelectDialog(
                            TcuBusCreateOrderCareModeActivity.this,
                            convert2WheelSingleList(timeList), mSelectScrollTimeDuration);
                    wheelSingleSelectDialog.setmWheelSingleSelectListener(wheelSingleBean -> {
                        mSelectTimeShowTv.setVisibility(View.VISIBLE);
                        mCurrentBean.classes_type.intValue();

                        mSelectScrollTimeDuration = wheelSingleBean.getName();
                        // The shown time is the start date followed directly by the chosen span.
                        mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
                        if (mStartSite != null) {
                            mPromptTv.setText(mStartSite.site_tips);
                            mPromptTv.setVisibility(View.VISIBLE);
                        }

                        // The pay button state is re-evaluated after each time change and each
                        // agreement toggle.
                        setPayBtnEnabled();
                    });
                    if (!isFinishing()) {
                        wheelSingleSelectDialog.show();
                    }
                }
                break;
            case R.id.iv_stroke_confirm_agree:
            case R.id.iv_stroke_confirm_agree_text:
                if (mAgreeIv.isSelected()) {
                    mAgreeIv.setSelected(false);
                } else {
                    mAgreeIv.setSelected(true);
                }
                setPayBtnEnabled();
                break;
            case R.id.tv_stroke_confirm_notice:
                // 乘客须知
                toWebActivityWithAnim("乘客须知",
                        mCurrentBean.passenger_notice_url);
                break;
            case R.id.ll_authentication://跳转到乘车人认证列表


                int maxSize=0;
                // When rebooking, the limit is taken from the original order: the size of its
                // passenger list for real-name orders, otherwise adult_num plus children_num (for
                // example "2" and "1" give 3). A new order uses sell_num, except business_mode 2,
                // which allows 1.
                if (mRebook_order_id != null && interCityCarOrdersInfoResult != null) {
                    if (interCityCarOrdersInfoResult.is_auth_autonym == 1){
                        maxSize = interCityCarOrdersInfoResult.passenger_list.size();
                    }else {
                        maxSize = Utils.toInt(interCityCarOrdersInfoResult.adult_num) + Utils.toInt(interCityCarOrdersInfoResult.children_num);
                    }

                } else {
                    maxSize = mCurrentBean.sell_num;
                    if (mCurrentBean.business_mode == 2) {
                        maxSize = 1;
                    }
                }
                // Request code 20001 identifies this passenger result.
                Intent PassengerIntent = new Intent(this, SelectPassengerActivity.class);
                PassengerIntent.putExtra("children_choose_tips", mCurrentBean.children_choose_tips);
                PassengerIntent.putExtra("maxSize", maxSize);
                PassengerIntent.putExtra("mCurrentBean", mCurrentBean);
                Bundle bundle = new Bundle();
                // The cast relies on selectedPassenger being serializable, as the initial
                // ArrayList is.
                bundle.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                PassengerIntent.putExtras(bundle);
                startActivityForResultWithAnim(PassengerIntent, 20001);

                break;
            case R.id.ll_add_relevance:
                int maxSize1=0;
                if (mRebook_order_id != null && interCityCarOrdersInfoResult != null) {
                    if (interCityCarOrdersInfoResult.is_auth_autonym == 1){
                        maxSize1 = interCityCarOrdersInfoResult.passenger_list.size();
                    }else {
                        maxSize1 = Utils.toInt(interCityCarOrdersInfoResult.adult_num) + Utils.toInt(interCityCarOrdersInfoResult.children_num);
                    }
                } else {
                    // Here the limit for a new order is the current adult plus child count, not
                    // sell_num. The counts are also sent so the picker can check passenger types
                    // against them.
                    maxSize1 = getAdultCount() + childrenCount();
                    if (mCurrentBean.business_mode == 2) {
                        maxSize1 = 1;
                    }
                }

                Intent ContactsIntent = new Intent(this, SelectPassengerActivity.class);
                ContactsIntent.putExtra("children_choose_tips", mCurrentBean.children_choose_tips);
                ContactsIntent.putExtra("maxSize", maxSize1);
                ContactsIntent.putExtra("mCurrentBean", mCurrentBean);
                ContactsIntent.putExtra("adultCount", getAdultCount());
                ContactsIntent.putExtra("childrenCount", childrenCount());
                ContactsIntent.putExtra("isCheckType", true);
                ContactsIntent.putExtra("isCityAndTcuBus", true);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                ContactsIntent.putExtras(bundle1);
                // Request code 20002 separates this result from the plain passenger list (20001).
                startActivityForResultWithAnim(ContactsIntent, 20002);
                break;

            case R.id.ll_remark_layout:


                Intent RemarkIntent = new Intent(this, AddRemarkActivity.class);
                RemarkIntent.putExtra("remark", tv_remark.getText().toString());
                RemarkIntent.putExtra("business_type", 3);
                // Request code 20008 returns the edited remark. The current text is passed in for
                // editing.
                startActivityForResultWithAnim(RemarkIntent, 20008);

                break;

            case R.id.tv_start_address:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    Intent Site1Intent = new Intent(getActivity(), SiteSelectedActivity.class);
                    Site1Intent.putExtra("mClassesId", mClassesId);
                    // Both sites are sent so the picker knows the other end. data.site_type.key is
                    // 1 for boarding and 2 for drop-off, and both share request code 1050.
                    Site1Intent.putExtra("data.start.key", mStartSite);
                    Site1Intent.putExtra("data.end.key", mEndSite);
                    Site1Intent.putExtra("data.site_type.key", 1);
                    startActivityForResultWithAnim(Site1Intent, 1050);

                }

                break;

            case R.id.tv_end_address:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    Intent Site2Intent = new Intent(getActivity(), SiteSelectedActivity.class);
                    Site2Intent.putExtra("mClassesId", mClassesId);
                    Site2Intent.putExtra("data.start.key", mStartSite);
                    Site2Intent.putExtra("data.end.key", mEndSite);
                    Site2Intent.putExtra("data.site_type.key", 2);
                    startActivityForResultWithAnim(Site2Intent, 1050);

                }
                break;

            case R.id.iv_up_close:
                ll_up_recommend.setVisibility(View.GONE);
                break;

            case R.id.iv_down_close:
                ll_down_recommend.setVisibility(View.GONE);
                break;

            case R.id.tv_up_address:
                try {
                    // The recommendation row's tag carries a SiteResult. Without a tag there is
                    // nothing to apply.
                    if (tv_up_address.getTag() == null) {
                        return;
                    }
                    SiteResult siteStartResult = (SiteResult) tv_up_address.getTag();
                    mStartSite = siteStartResult;
                    if (mStartSite != null) {
                        // Only buy_status 1 can be chosen. Any other status shows the stop-sale
                        // toast and closes the recommendation row.
                        if (mStartSite.buy_status != 1) {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_up_recommend.setVisibility(View.GONE);
                            return;
                        }
                        tv_start_address.setText(mStartSite.site_name);
                        //获取退改签信息
                        getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                        // The shown time and time tips change only when the site supplies a
                        // site_time.
                        if (mStartSite.site_time != null) {
                            mSelectTimeShowTv.setText(getStartDate() + mStartSite.site_time);
                            setTimeTips(mStartSite);
                        }
                    }
                    ll_up_recommend.setVisibility(View.GONE);
                    // setIsRestSite gets 1 for the boarding side and 2 for the drop-off side, and
                    // the price is then recalculated. A failure, such as a tag that is not a
                    // SiteResult, only closes the row.
                    setIsRestSite(1);
                    CalculatePrice();
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_up_recommend.setVisibility(View.GONE);
                }

                break;

            case R.id.tv_down_address:
                try {
                    if (tv_down_address.getTag() == null) {
                        return;
                    }
                    SiteResult siteEndResult = (SiteResult) tv_down_address.getTag();
                    mEndSite = siteEndResult;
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

            case R.id.tv_refund_rule:
            case R.id.tv_refund_notice:
                String itineraryProtocolJump = mCurrentBean.refund_protocol;
                // With no refund protocol URL, no page opens.
                if (itineraryProtocolJump == null || "".equals(itineraryProtocolJump)) {
                    return;
                }
                // The parameters are appended with "&", so refund_protocol must already contain a
                // query string.
                toWebActivityWithAnim("退改签规则", itineraryProtocolJump + "&terminal=3&platform=tfx");
                break;
        }
    }

}
