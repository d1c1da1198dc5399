package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.CmLog;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult2;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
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

/**
 * Booking screen for a bus trip. It handles counts, stops, passengers, contact, time span, coupons
 * and discounts.
 */
public class TcuBusTripBookingActivity extends DefaultActivity {
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.tv_up_address)
    TextView tv_up_address;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;
    @BindView(R.id.ll_coupon_select)
    LinearLayout ll_coupon_select;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;
    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;
    @BindView(R.id.ll_add_relevance)
    LinearLayout ll_add_relevance;
    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;
    private String mClassesId;
    CanJoinActivityResult canJoinActivityResult;
    /**
     *如果是重新下单则存非null
     */
    private static String mRebook_order_id;
    private String site_time = "";
    private int mRoundType = 1;
    SiteResult mStartSite ;

    SiteResult mEndSite;
    InterCityCarOrdersInfoResult interCityCarOrdersInfoResult;

    private ClassesInfoResult mCurrentBean;
    /**
     * 已选中的乘车人信息
     */
    private List<CustomerPassengerGetListResult> selectedPassenger=new ArrayList<>();

    private String mTotalMoney="0.00";

    private String mSelectScrollTimeDuration;

    /**
     * The full-reduction discount starts as used until the dialog reports otherwise.
     */
    private boolean mj_use = true;
    private String mj_activity_id = null;
    private String mj_uuid = "";

    Mj_Activity_lDialog mj_activity_lDialog = null;

    private boolean isChoose = false;

    private String lj_activity_id;

    @OnClick({R.id.ll_back, R.id.ll_coupon_select,
            R.id.tv_up_address, R.id.tv_down_address, R.id.ll_remark_layout,
            R.id.iv_up_close, R.id.iv_down_close, R.id.tv_start_address,
            R.id.tv_end_address, R.id.ll_authentication,R.id.ll_add_relevance, R.id.iv_adult_add, R.id.iv_children_add,
            R.id.iv_adult_minus, R.id.iv_children_minus, R.id.layout_stroke_confirm_contacts_change_root,
            R.id.layout_stroke_confirm_changed_time_root, R.id.iv_stroke_confirm_agree, R.id.iv_stroke_confirm_agree_text,
            R.id.tv_refund_rule,R.id.tv_refund_notice,R.id.layout_mjyh,R.id.tv_stroke_confirm,R.id.iv_withchildren,
            R.id.tv_withchildren,R.id.iv_withchildren_wh,R.id.iv_baby_add,R.id.iv_baby_minus
            ,R.id.tv_stroke_confirm_notice,
            R.id.btn_next})
    public void onClick(View view) {
        String coupon;
        switch (view.getId()) {
            case R.id.btn_next:
                gotPay();
                break;
            case R.id.iv_baby_add:
                int adult_num = Utils.toInt(tv_adult_count.getText().toString());
                int baby_num = Utils.toInt(tv_baby_count.getText().toString());
                // A baby may be added only while babies are fewer than adults, so 2 adults allow
                // at most 2 babies. The count is read before the increment, which is why the check
                // uses >=.
                if (baby_num >= adult_num) {
                    showToast("携童数量不能大于成人");
                    return;
                }
                // The second cap is the class's baby_sell_num. It is checked after the adult rule,
                // so the adult-ratio message wins when both limits are hit.
                if (baby_num >= mCurrentBean.baby_sell_num) {
                    showToast("超过可售携童数量");
                    return;
                }
                // In the calls shown here, the second argument is 1 to add and 0 to subtract. The
                // third selects the counter: 1 adult, 2 children, 3 baby.
                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 1, 3);
                break;
            case R.id.iv_baby_minus:
                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 0, 3);
                break;
            case R.id.iv_withchildren_wh:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                    showXtToast();
                }
                break;
            case R.id.tv_withchildren:
            case R.id.iv_withchildren:
                // Turning the option off resets babies to 0 and disables both buttons. Turning it
                // on enables only add, because the count is 0 and cannot go lower.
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
            case R.id.ll_back:
                finishActivity();
                break;
            case R.id.ll_add_relevance:
                int maxSize = 0;
                if (mRebook_order_id != null && interCityCarOrdersInfoResult != null) {
                    // When rebooking, the passenger cap comes from the original order. With
                    // real-name auth (is_auth_autonym 1) it is that order's passenger list size,
                    // otherwise its adult plus children counts, e.g. 2 + 1 gives 3.
                    maxSize = (interCityCarOrdersInfoResult.is_auth_autonym==1?interCityCarOrdersInfoResult.passenger_list.size():Utils.toInt(interCityCarOrdersInfoResult.adult_num) + Utils.toInt(interCityCarOrdersInfoResult.children_num));
                } else {
                    // For a new order the cap is the adults plus children now on the counters, but
                    // business_mode 2 always limits selection to one passenger.
                    maxSize = getAdultCount() + childrenCount();
                    if (mCurrentBean.business_mode==2)maxSize=1;
                }

                Intent intent3 = new Intent(this, SelectPassengerActivity.class);
                intent3.putExtra("children_choose_tips",mCurrentBean.children_choose_tips);
                intent3.putExtra("maxSize", maxSize);
                intent3.putExtra("mCurrentBean",mCurrentBean);
                intent3.putExtra("adultCount",getAdultCount());
                intent3.putExtra("childrenCount",childrenCount());
                intent3.putExtra("isCheckType",true);
                intent3.putExtra("isCityAndTcuBus",true);
                Bundle bundle = new Bundle();
                // The cast works because the list starts as an ArrayList, which is Serializable.
                bundle.putSerializable("selectedPassenger",(Serializable) selectedPassenger);
                intent3.putExtras(bundle);
                startActivityForResultWithAnim(intent3,20002);
                break;
            case R.id.ll_authentication:
                maxSize = 0;
                if (mRebook_order_id != null && interCityCarOrdersInfoResult != null) {
                    maxSize = (interCityCarOrdersInfoResult.is_auth_autonym==1?interCityCarOrdersInfoResult.passenger_list.size():Utils.toInt(interCityCarOrdersInfoResult.adult_num) + Utils.toInt(interCityCarOrdersInfoResult.children_num));
                } else {
                    // This path caps by the class's sell_num instead of the counters, and uses
                    // request code 20001 rather than 20002, so the two passenger results can be
                    // told apart.
                    maxSize = mCurrentBean.sell_num;
                    if (mCurrentBean.business_mode==2)maxSize=1;
                }

                Intent intent2 = new Intent(this, SelectPassengerActivity.class);
                intent2.putExtra("children_choose_tips",mCurrentBean.children_choose_tips);
                intent2.putExtra("maxSize", maxSize);
                intent2.putExtra("isCityAndTcuBus",true);
                intent2.putExtra("mCurrentBean",mCurrentBean);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("selectedPassenger",(Serializable) selectedPassenger);
                intent2.putExtras(bundle2);
                startActivityForResultWithAnim(intent2,20001);
                break;
            case R.id.tv_refund_notice:
            case R.id.tv_refund_rule:
                coupon = mCurrentBean.refund_protocol;
                // An empty refund_protocol does nothing. The parameters are appended with "&", so
                // the URL is expected to already contain a query.
                if (coupon == null || "".equals(coupon)) return;
                toWebActivityWithAnim("退改签规则",coupon+"&terminal=3&platform=tfx");
                break;
            case R.id.iv_up_close:
                ll_up_recommend.setVisibility(View.GONE);
                break;
            case R.id.iv_down_close:
                ll_down_recommend.setVisibility(View.GONE);
                break;
            case R.id.tv_up_address:
                try {
                    // The recommendation banner keeps its SiteResult in the view tag. With no tag,
                    // the tap does nothing.
                    if (tv_up_address.getTag() == null) return;
                    mStartSite = (SiteResult) tv_up_address.getTag();
                    if (mStartSite != null) {
                        // Only a site with buy_status 1 is applied. A stopped site hides the
                        // banner and returns before setIsRestSite and CalculatePrice, so the price
                        // is not recalculated.
                        if (mStartSite.buy_status == 1){
                            tv_start_address.setText(mStartSite.site_name);
                            getClassesSiteReissueInfo(mClassesId,mStartSite.site_id);
                            // The departure time line is updated only when the recommended site
                            // carries a site_time.
                            if (mStartSite.site_time!=null){
                                mSelectTimeShowTv.setText(getStartDate()+mStartSite.site_time);
                                setTimeTips(mStartSite);
                            }
                        }else {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_up_recommend.setVisibility(View.GONE);
                            return;
                        }
                    }
                    ll_up_recommend.setVisibility(View.GONE);
                    setIsRestSite(1);
                    CalculatePrice();
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_up_recommend.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_down_address:
                try {
                    if (tv_down_address.getTag() == null) return;
                    mEndSite = (SiteResult) tv_down_address.getTag();
                    if (mEndSite != null) {
                        // Unlike the boarding stop, a drop-off stop changes only the address text
                        // and has no time or reissue lookup.
                        if (mEndSite.buy_status == 1){
                            tv_end_address.setText(mEndSite.site_name);
                        }else {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_down_recommend.setVisibility(View.GONE);
                            return;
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
            case R.id.tv_start_address:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    // The last argument tells the site picker which side to choose: 1 for
                    // boarding, 2 for drop-off. Both use request code 1050.
                    startActivityForResultWithAnim(TcuBusTripSiteSelectedActivity.jump2MeForResult(getActivity(),mRoundType,1),1050);
                }
                break;
            case R.id.tv_end_address:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    startActivityForResultWithAnim(TcuBusTripSiteSelectedActivity.jump2MeForResult(getActivity(),mRoundType,2),1050);
                }
                break;
            case R.id.ll_coupon_select:
                // The guards run in this order: the "不可用" label, then the boarding stop, then the
                // drop-off stop, then a passenger when real-name auth applies. Whichever check
                // fails first decides the toast.
                if ("不可用".equals(tv_coupon_price.getText().toString()))return;
                if ("".equals(tv_start_address.getText().toString())){
                    showToast("请您先选择上车点!");
                    return;
                }

                if ("".equals(tv_end_address.getText().toString())){
                    showToast("请您先选择下车点!");
                    return;
                }
                if (mCurrentBean.isAuthAutoNym()){
                    if (selectedPassenger==null || selectedPassenger.size()==0){
                        showToast("请您先选择乘车人!");
                        return;
                    }
                }
                // A zero total returns early only when no coupon is attached, so an already chosen
                // coupon can still be reopened and changed.
                if (Utils.toDouble(mTotalMoney)<=0 && tv_coupon_price.getTag()==null)return;
                // The coupon screen gets the total after the activity discount. For example, 50.00
                // minus a 50.00 discount gives 0.00, so the screen is not opened at all.
                String total_price=MoneyCalculateUtils.subtract(getTotalMoney(),getActivityPrice());
                if (Utils.toDouble(total_price)<=0)return;
                String selectedCouponSn = "";
                if (tv_coupon_price.getTag() != null) {
                    CouponResult2 couponResult2 = (CouponResult2) tv_coupon_price.getTag();
                    if (couponResult2 != null && couponResult2.detail != null && couponResult2.detail.size() > 0) {
                        // Only the first coupon in detail is passed on as the preselected one; an
                        // empty or missing detail sends "".
                        selectedCouponSn = couponResult2.detail.get(0).coupon_id;
                    }
                }
                Intent intent = MyCouponActivity.jump2Me(this, 1,mClassesId, total_price,
                        selectedCouponSn, mRebook_order_id, lj_activity_id,mj_activity_id,2);
                // The other leg's coupon goes under exclude_coupon_sn only when it is non-empty.
                String otherLegCouponSn = getOtherLegCouponSn();
                if (!TextUtils.isEmpty(otherLegCouponSn)) {
                    intent.putExtra("exclude_coupon_sn", otherLegCouponSn);
                }
                startActivityForResultWithAnim(intent, 1030);
                break;
            case R.id.ll_remark_layout:
                Intent remarkIntent = new Intent(this, AddRemarkActivity.class);
                remarkIntent.putExtra("remark", tv_remark.getText().toString());
                remarkIntent.putExtra("business_type", 3);
                startActivityForResultWithAnim(remarkIntent, 20008);
                break;
            case R.id.layout_stroke_confirm_changed_time_root:
                List<ClassesInfoResult.BookIngTimeSpan> booking_time_span = mCurrentBean.booking_time_span;
                // The picker opens only when the class has booking spans. Each entry reads
                // "begin-end", e.g. "08:00-09:00", and the last pick is passed back in as the
                // default.
                if (booking_time_span!=null && booking_time_span.size()>0){
                List<String> strings = new ArrayList<>();
                for (ClassesInfoResult.BookIngTimeSpan bookIngTimeSpan : booking_time_span) {
                    strings.add(bookIngTimeSpan.booking_time_begin+"-"+ bookIngTimeSpan.booking_time_end);
                }
                WheelSingleSelectDialog wheelSingleSelectDialog = new WheelSingleSelectDialog(this,
                        convert2WheelSingleList(strings),mSelectScrollTimeDuration);
                wheelSingleSelectDialog.setmWheelSingleSelectListener(bean -> {
                    mSelectTimeShowTv.setVisibility(View.VISIBLE);
                    // The time title is shown only for classes_type 1, while the time value is
                    // always shown.
                    if (mCurrentBean.classes_type==1)
                        mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                    mSelectScrollTimeDuration = bean.getName();
                    mSelectTimeShowTv.setText(getStartDate()+mSelectScrollTimeDuration);
                    // The site tip is shown only once a boarding stop exists.
                    if (mStartSite!=null) {
                        mPromptTv.setText(mStartSite.site_tips);
                        mPromptTv.setVisibility(View.VISIBLE);
                    }
                    setPayBtnEnabled();
                });

                if (!isFinishing())wheelSingleSelectDialog.show();
                }
                break;
            case R.id.iv_adult_add:
                // Every adult or child count change clears isChoose.
                isChoose=false;
                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 1, 1);
                setAssociationTips();
                break;
            case R.id.iv_adult_minus:
                isChoose=false;
                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 0, 1);
                // Extra associated passengers are trimmed only on decrement, after the counter has
                // already changed, so the new count is what applies.
                removeExtraAssociatedPassenger(1);
                setAssociationTips();
                break;
            case R.id.iv_children_add:
                isChoose=false;
                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 1, 2);
                setAssociationTips();
                break;
            case R.id.iv_children_minus:
                isChoose=false;
                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 0, 2);
                removeExtraAssociatedPassenger(2);
                setAssociationTips();
                break;
            case R.id.layout_stroke_confirm_contacts_change_root:
                // The picker opens from the onlogin callback, not directly, so it is shown only
                // after LoginUtil reports a login.
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        // The contact picker preselects by the id kept in the phone view's tag, or
                        // by none when no tag is set.
                        SelectContactDialogFragment selectContactDialogFragment = SelectContactDialogFragment.newInstance(mContactsPhone.getTag() != null ? mContactsPhone.getTag().toString() : null);
                        selectContactDialogFragment.setmSelectContactDialogListener(new SelectContactDialogFragment.SelectContactDialogListener() {
                            @Override
                            public void onSelectContact(CustomerPassengerGetListResult customerPassengerGetListResult) {
                                try {
                                    // When the name equals the phone, the name is hidden so the
                                    // number is not shown twice.
                                    if (!customerPassengerGetListResult.name.equals(customerPassengerGetListResult.phone)) {
                                        mContactsName.setText(customerPassengerGetListResult.name);
                                        mContactsName.setVisibility(View.VISIBLE);
                                    } else {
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
                                // Closing the picker applies a contact only when one is passed
                                // back, so the current contact is kept otherwise.
                                if (customerPassengerGetListResult != null) {
                                    try {
                                        if (!customerPassengerGetListResult.name.equals(customerPassengerGetListResult.phone)) {
                                            mContactsName.setText(customerPassengerGetListResult.name);
                                            mContactsName.setVisibility(View.VISIBLE);
                                        } else {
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
                },this);

                break;
            case R.id.layout_mjyh:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()){
                    // canJoinActivityResult is dereferenced without a null check, so it must be
                    // loaded before this row can be tapped. The dialog opens only when fr_rule has
                    // entries.
                    if (canJoinActivityResult.fr_rule != null
                            && canJoinActivityResult.fr_rule.size() > 0) {
                        // Any earlier dialog is dismissed first so that only one instance holds
                        // the callback.
                        if (mj_activity_lDialog != null) {
                            mj_activity_lDialog.dismiss();
                            mj_activity_lDialog = null;
                        }
                        // In business_mode 2 the discount is based on passenger_seats instead of
                        // the passenger count.
                        if (mCurrentBean!=null && mCurrentBean.business_mode==2){
                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(),
                                    mj_use, canJoinActivityResult,
                                    Utils.toInt(mCurrentBean.passenger_seats),
                                    getTotalMoney());
                        }else {
                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use,
                                    canJoinActivityResult,
                                    getNumberPassengers(), getTotalMoney());
                        }
                        mj_activity_lDialog.setDialogCallback(new Mj_Activity_lDialog.DialogCallback() {
                            @Override
                            public void selected(boolean use, String _activity_id, String uuid) {
                                mj_use = use;
                                mj_activity_id = _activity_id;
                                mj_uuid = uuid;
                                // Declining the discount sets the label here. Either way the price
                                // is recalculated with the new activity id and uuid.
                                if (!mj_use) {
                                    tv_mjyh_jg.setText("不使用");
                                }
                                CalculatePrice();
                            }
                        });
                        if (!isFinishing())mj_activity_lDialog.show();
                    }
                }
                break;
            case R.id.iv_stroke_confirm_agree:
            case R.id.iv_stroke_confirm_agree_text:
                // Toggling the agreement always re-evaluates whether the pay button is enabled.
                if (mAgreeIv.isSelected()) {
                    mAgreeIv.setSelected(false);
                } else {
                    mAgreeIv.setSelected(true);
                }
                setPayBtnEnabled();
                break;
            case R.id.tv_stroke_confirm:
                gotPay();
                break;
            case R.id.tv_stroke_confirm_notice:
                toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);
                break;
        }
    }
}
