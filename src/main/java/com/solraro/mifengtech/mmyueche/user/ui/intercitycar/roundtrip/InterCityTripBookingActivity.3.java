package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;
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
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.PointFenceMapSelectCarSiteInventoryActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SelectContactDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SelectPassengerActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.MyCouponActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Booking screen for an intercity class. It covers passenger counts or real-name passengers, start
 * and end sites, boarding time, contact, activity discount and coupon, then payment.
 */
public class InterCityTripBookingActivity extends DefaultActivity {
    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;

    @BindView(R.id.ll_add_relevance)
    LinearLayout ll_add_relevance;
    @BindView(R.id.ll_coupon_select)
    LinearLayout ll_coupon_select;
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    private String site_time = "";
    @BindView(R.id.tv_up_address)
    TextView tv_up_address;
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    @BindView(R.id.btn_next)
    Button btn_next;

    /**
     * Static, so the value is shared by every instance of this activity and stays set after one
     * finishes until it is assigned again.
     */
    private static String mRebook_order_id;
    @BindView(R.id.tv_airport_address)
    TextView tv_airport_address;
    @BindView(R.id.tv_wtx)
    TextView tv_wtx;
    @BindView(R.id.tv_airport_message)
    TextView tv_airport_message;
     @BindView(R.id.tv_clearFlight)
     ImageView tv_clearFlight;

    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;

    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;

    CanJoinActivityResult canJoinActivityResult;
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    private String mTotalMoney="0.00";

    /**
     * 联票信息
     */
    InterCityCarOrdersInfoResult interCityCarOrdersInfoResult;
    /**
     * 是否使用满减优惠
     */
    private boolean mj_use = true;
    private String mj_activity_id=null;
    private String mj_uuid = "";
    private String mClassesId;
    Mj_Activity_lDialog mj_activity_lDialog=null;
    /**
     * 联系人名字
     */
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    /**
     * 联系人电话
     */
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;
    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;
    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;

    /**
     * 当前购买班次
     */
    private ClassesInfoResult mCurrentBean;
    private boolean mHasUserSelectedSite;
    SiteResult mStartSite;
    SiteResult mEndSite;
    /**
     * 已经被选择的时间
     */
    private String mSelectScrollTimeDuration;
    private String lj_activity_id;
    private boolean isChoose=false;
    @OnClick({R.id.ll_add_relevance,R.id.iv_baby_minus,
            R.id.iv_up_close,R.id.iv_down_close,
            R.id.iv_withchildren,R.id.iv_adult_add,R.id.ll_coupon_select,R.id.layout_mjyh,R.id.iv_baby_add,
            R.id.iv_adult_minus,R.id.iv_children_minus,R.id.iv_children_add,R.id.btn_next,
            R.id.tv_airport_message,R.id.tv_airport_address,R.id.tv_wtx,R.id.tv_clearFlight,R.id.iv_withchildren_wh,
            R.id.tv_end_address,R.id.tv_start_address,R.id.ll_remark_layout,
            R.id.layout_stroke_confirm_changed_time_root,R.id.layout_stroke_confirm_contacts_change_root,
            R.id.tv_refund_notice,R.id.tv_refund_rule,R.id.tv_stroke_confirm,R.id.iv_stroke_confirm_agree,R.id.iv_stroke_confirm_agree_text,
            R.id.tv_stroke_confirm_notice,R.id.tv_withchildren,
            R.id.ll_authentication,R.id.ll_back,R.id.tv_up_address,R.id.tv_down_address



    })

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_relevance:
                int maxSeats;

                // Rebooking keeps the original order's head count. For real-name orders
                // (is_auth_autonym 1) that is the size of its passenger list, otherwise its adult
                // plus children numbers. Example: adult_num "2" and children_num "1" give 3.
                if (mRebook_order_id != null &&interCityCarOrdersInfoResult!=null) {
                    if(interCityCarOrdersInfoResult.is_auth_autonym==1){
                        maxSeats=interCityCarOrdersInfoResult.passenger_list.size();
                    }else{
                        maxSeats = Utils.toInt(interCityCarOrdersInfoResult.adult_num) + Utils.toInt(interCityCarOrdersInfoResult.children_num);
                    }
                } else {
                    // Otherwise the cap follows the counters on screen, e.g. 2 adults and 1 child
                    // allow 3 passengers, and business_mode 2 always allows 1. mCurrentBean must
                    // be set here and in every later branch that reads it.
                    maxSeats = getAdultCount() + childrenCount();
                    if (mCurrentBean.business_mode == 2) {
                        maxSeats = 1;
                    }
                }
                Intent intent = new Intent(this, SelectPassengerActivity.class);
                intent.putExtra("children_choose_tips", mCurrentBean.children_choose_tips);
                intent.putExtra("maxSize", maxSeats);
                intent.putExtra("mCurrentBean", mCurrentBean);
                intent.putExtra("adultCount",getAdultCount());
                intent.putExtra("childrenCount",childrenCount());
                intent.putExtra("isCheckType",true);
                intent.putExtra("isCityAndTcuBus", true);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                intent.putExtras(bundle);
                // Same picker as ll_authentication, told apart on return by request code 20002
                // versus 20001. This one also sends the current adult and children counts.
                startActivityForResultWithAnim(intent, 20002);
                break;
            case R.id.ll_authentication:
                int size;

                if (mRebook_order_id != null && interCityCarOrdersInfoResult != null) {
                    if (interCityCarOrdersInfoResult.is_auth_autonym == 1) {
                        size = interCityCarOrdersInfoResult.passenger_list.size();
                    } else {
                        size = Utils.toInt(interCityCarOrdersInfoResult.adult_num) + Utils.toInt(interCityCarOrdersInfoResult.children_num);
                    }
                } else {
                    // Without a rebooked order the cap is the class's sell_num, or 1 for
                    // business_mode 2, then limited by the rolling maximum. Example: sell_num 6
                    // with rolling_max_passenger_num 4 gives 4; a rolling value of null or 0
                    // leaves 6.
                    size = mCurrentBean.sell_num;
                    if (mCurrentBean.business_mode == 2) {
                        size = 1;
                    }
                    // cap at the rolling maximum when one is set
                    if (mCurrentBean.rolling_max_passenger_num != null
                            && mCurrentBean.rolling_max_passenger_num > 0
                            && size > mCurrentBean.rolling_max_passenger_num) {
                        size = mCurrentBean.rolling_max_passenger_num;
                    }
                }
                intent = new Intent(this, SelectPassengerActivity.class);
                intent.putExtra("children_choose_tips", mCurrentBean.children_choose_tips);
                intent.putExtra("maxSize", size);
                intent.putExtra("isCityAndTcuBus", true);
                intent.putExtra("mCurrentBean", mCurrentBean);
                bundle = new Bundle();
                bundle.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                intent.putExtras(bundle);
                startActivityForResultWithAnim(intent, 20001);
                break;
            case R.id.ll_back:
                finishActivity();
                break;
            case R.id.tv_airport_message:
            case R.id.tv_airport_address:
            case R.id.tv_wtx:
                showFlightSelectDialog();
                break;
            case R.id.tv_clearFlight:
                clearFlightInfo();
                break;
            case R.id.layout_mjyh:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    // canJoinActivityResult must already be loaded; with no fr_rule entries the
                    // tap does nothing.
                    if (canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0) {
                        // The previous dialog is dismissed and dropped first, so only one instance
                        // is held and shown.
                        if(mj_activity_lDialog!=null){
                            mj_activity_lDialog.dismiss();
                            mj_activity_lDialog=null;
                        }

                        // For business_mode 2 the dialog gets the class's passenger_seats instead
                        // of getNumberPassengers().
                        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, Utils.toInt(mCurrentBean.passenger_seats), getTotalMoney());
                        } else {
                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, getNumberPassengers(), getTotalMoney());
                        }
                        mj_activity_lDialog.setDialogCallback(new Mj_Activity_lDialog.DialogCallback() {
                            @Override
                            public void selected(boolean use, String mj_activity_id, String mj_act_msp_uuid) {
                                mj_use = use;
                                InterCityTripBookingActivity.this.mj_activity_id=mj_activity_id;
                                InterCityTripBookingActivity.this.mj_uuid=mj_act_msp_uuid;
                                // Only the "not used" label is written here. The price is
                                // recalculated for either choice, with the new activity id and
                                // uuid.
                                if (!mj_use) {
                                    tv_mjyh_jg.setText("不使用");
                                }
                                CalculatePrice();
                            }


                        });
                        // Showing a dialog on a finishing activity can fail because its window is
                        // going away, so it is skipped then.
                        if(!isFinishing()){
                            mj_activity_lDialog.show();
                        }

                    }
                }
                break;
            case R.id.ll_coupon_select:
                // Guards run in order: coupon marked 不可用, missing start site, missing end site,
                // then no passengers when the class needs real names. Each returns without opening
                // the list.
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
                if (mCurrentBean.isAuthAutoNym()) {
                    if  (selectedPassenger == null || selectedPassenger.size() == 0) {
                        showToast("请您先选择乘车人!");
                        return;
                    }
                }

                // A zero total still opens the list when a coupon is already attached through the
                // tag, so it can be changed.
                if (Utils.toDouble(mTotalMoney) <= 0 && tv_coupon_price.getTag() == null) {
                    return;
                }
                // The coupon list gets the total minus the activity discount, e.g. "50.00" minus
                // "10.00" sends "40.00". Nothing opens when this comes to 0 or less.
                String money=MoneyCalculateUtils.subtract(getTotalMoney(),getActivityPrice());
                if(Utils.toDouble(money)<=0){
                    return;
                }
                String master_coupon_id="";
                // The tag holds the chosen CouponResult2. Its first detail's coupon_id is sent as
                // the current selection, and stays empty when there is none.
                if (tv_coupon_price.getTag() != null) {
                    CouponResult2 couponResult2 = (CouponResult2) tv_coupon_price.getTag();
                    if (couponResult2 != null) {
                        if (couponResult2.detail != null && couponResult2.detail.size() > 0) {
                            master_coupon_id = couponResult2.detail.get(0).coupon_id;
                        }
                    }
                }
                intent = MyCouponActivity.jump2Me(this, 1, mClassesId,money,master_coupon_id, mRebook_order_id,lj_activity_id,mj_activity_id,1);
                String otherLegCouponSn = getOtherLegCouponSn();
                // The exclusion is only added when getOtherLegCouponSn() gives a non-empty value.
                if (!TextUtils.isEmpty(otherLegCouponSn)) {
                    intent.putExtra("exclude_coupon_sn", otherLegCouponSn);
                }
                startActivityForResultWithAnim(intent, 1030);
                break;
            case R.id.iv_withchildren_wh:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                    showXtToast();
                }
                break;
            case R.id.iv_withchildren:
            case R.id.tv_withchildren:
                // Turning the option off resets the baby count to 0 and disables both buttons.
                // Turning it on enables only add, since the count starts from 0.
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
            case R.id.iv_adult_add:
                // Adult and children changes clear isChoose and refresh the association tips; baby
                // changes do neither. In setCountTextVal the second argument is 1 to add and 0 to
                // subtract, and the third is 1, 2 or 3 for the adult, children or baby counter as
                // used here.
                isChoose = false;
                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 1, 1);
                setAssociationTips();
                break;
            case R.id.iv_adult_minus:
                isChoose = false;
                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 0, 1);
                setAssociationTips();
                break;
            case R.id.iv_baby_add:
                int adult_count = Utils.toInt(tv_adult_count.getText().toString());
                int baby_count = Utils.toInt(tv_baby_count.getText().toString());
                // The baby count may not exceed the adult count or the class's baby_sell_num.
                // Example: 2 adults and 2 babies block a third baby.
                if (baby_count >= adult_count) {
                    showToast("携童数量不能大于成人");
                    return;
                }
                if (baby_count >= mCurrentBean.baby_sell_num) {
                    showToast("超过可售携童数量");
                    return;
                }
                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 1, 3);
                break;
            case R.id.iv_baby_minus:
                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 0, 3);
                break;
            case R.id.iv_children_add:
                isChoose = false;
                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 1, 2);
                setAssociationTips();
                break;
            case R.id.iv_children_minus:
                isChoose = false;
                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 0, 2);
                setAssociationTips();
                break;
            case R.id.iv_up_close:
                ll_up_recommend.setVisibility(View.GONE);
                break;
            case R.id.iv_down_close:
                ll_down_recommend.setVisibility(View.GONE);
                break;
            case R.id.tv_up_address:
                try {
                    // The tag holds the recommended SiteResult; with no tag the tap does nothing.
                    if (tv_up_address.getTag() == null) {
                        return;
                    }
                    mStartSite = (SiteResult) tv_up_address.getTag();
                    if (mStartSite != null) {
                        // A site not on sale (buy_status other than 1) is refused and its
                        // recommendation hidden, leaving the current start site unchanged.
                        if (mStartSite.buy_status != 1) {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_up_recommend.setVisibility(View.GONE);
                            return;
                        }
                        mHasUserSelectedSite = true;
                        tv_start_address.setText(mStartSite.site_name);
                        // Site data is reloaded for the new start site, the arrival list last,
                        // since end sites depend on where the trip starts.
                        getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                        if (mStartSite.site_time != null) {
                            mSelectTimeShowTv.setText(getStartDate() + mStartSite.site_time);
                            setTimeTips(mStartSite);
                        }
                        getArriveSiteInfo(mClassesId, mStartSite.site_id, true);
                    }
                    ll_up_recommend.setVisibility(View.GONE);
                    // setIsRestSite takes 1 for the start site and 2 for the end site.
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
                    // Same rules as the start recommendation, without reloading site data.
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
            case R.id.tv_start_address:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    // Mode 1 picks the start site and mode 2 the end site. The current site is
                    // passed in, and results come back under 1040 and 1050.
                    startActivityForResultWithAnim(PointFenceMapSelectCarSiteInventoryActivity.jump2Me(getActivity(), mCurrentBean, 1, mStartSite), 1040);
                }

                break;
            case R.id.tv_end_address:
                // The end picker opens only when at least one arrival site passes both loops
                // below. An empty or missing list means no start site has been chosen yet.
                if( mCurrentBean.arrive_site_list != null && mCurrentBean.arrive_site_list.size() != 0){
                    boolean lhasnouse=true;
                    // First pass: a site counts as usable when it is on sale (buy_status 1) or has
                    // site_model 1, whatever its sale state.
                    for(SiteResult siteResult :mCurrentBean.arrive_site_list){
                        if(siteResult.buy_status != 1 && siteResult.site_model != 1){
                            continue;
                        }
                        lhasnouse=false;
                    }
                    if(lhasnouse){
                        showToast("您选择的起点站至各目的地车票已售罄，请更换站点或查看其他班次");
                        return;
                    }


                    boolean hasnouse=true;
                    // Second pass: a site counts as usable unless it has site_model 2 and is not
                    // on sale, so a list made only of unsold site_model 2 entries is reported as
                    // sold out.
                    for(SiteResult endSite :mCurrentBean.arrive_site_list){
                        if(endSite.site_model == 2 && endSite.buy_status != 1){
                            continue;
                        }
                        hasnouse=false;
                    }
                    if(hasnouse){
                        showToast("您选择的起点站至各目的地车票已售罄，请更换站点或查看其他班次");
                        return;
                    }
                    // The fast-click check comes after the sold-out checks, so those toasts still
                    // show on every tap.
                    if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                        startActivityForResultWithAnim(PointFenceMapSelectCarSiteInventoryActivity.jump2Me(getActivity(), mCurrentBean, 2, mEndSite), 1050);
                    }
                }else{
                    showToast("请选择上车站点!");
                }
                break;
            case R.id.ll_remark_layout:
                intent=new Intent(this,AddRemarkActivity.class);
                intent.putExtra("remark",tv_remark.getText().toString());
                intent.putExtra("business_type",3);
                startActivityForResultWithAnim(intent,20008);
                break;
            case R.id.layout_stroke_confirm_changed_time_root://上车时间
                // Options are built as "begin-end" from booking_time_span, and nothing opens when
                // the class has none. The last picked span is passed to the wheel.
                List<ClassesInfoResult.BookIngTimeSpan> booking_time_span =  mCurrentBean.booking_time_span;
                if(booking_time_span !=null && booking_time_span.size()>0){
                    List<String> wheelSimpleBeans = new ArrayList<String>();
                    for (ClassesInfoResult.BookIngTimeSpan span:booking_time_span){
                        wheelSimpleBeans.add(span.booking_time_begin+"-"+span.booking_time_end);
                    }
                    WheelSingleSelectDialog mTimeWheel = new WheelSingleSelectDialog(InterCityTripBookingActivity.this, convert2WheelSingleList(wheelSimpleBeans),
                            mSelectScrollTimeDuration);
                    mTimeWheel.setmWheelSingleSelectListener(wheelSimpleBean -> {
                        mSelectTimeShowTv.setVisibility(View.VISIBLE);
                        // The time title is shown only for classes_type 1. The start site's tips
                        // appear only once a start site is set.
                        if (mCurrentBean.classes_type == 1) {
                            mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                        }
                        mSelectScrollTimeDuration = wheelSimpleBean.getName();
                        mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
                        if (mStartSite != null) {
                            mPromptTv.setText(mStartSite.site_tips);
                            mPromptTv.setVisibility(View.VISIBLE);
                        }
                        // The pay button state depends on the chosen time, so it is rechecked
                        // after each pick.
                        setPayBtnEnabled();
                    });
                    if(!isFinishing()){
                        mTimeWheel.show();
                    }

                }
                break;
            case R.id.layout_stroke_confirm_contacts_change_root:
                // Login state is cleared, and the contact picker opens from the onlogin callback
                // rather than directly.
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        SelectContactDialogFragment selectContactDialogFragment =
                                SelectContactDialogFragment.newInstance(mContactsPhone.getTag() != null ? mContactsPhone.getTag().toString() : null);
                        selectContactDialogFragment.setmSelectContactDialogListener(
                                new SelectContactDialogFragment.SelectContactDialogListener() {
                                    @Override
                                    public void onSelectContact(CustomerPassengerGetListResult bean) {
                                        try {
                                            // A contact whose name equals its phone number shows
                                            // no separate name line. A null name throws here and
                                            // is only logged, leaving the previous contact on
                                            // screen.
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

                                        // Closing with no contact keeps the current one.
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
                },this);



                break;
            case R.id.tv_refund_notice:
            case R.id.tv_refund_rule:
                String url = mCurrentBean.refund_protocol;
                if (url == null || "".equals(url)) {
                    return;
                } else {
                    // The suffix starts with "&", so refund_protocol must already carry a query
                    // string. A null or empty URL does nothing.
                    String appendTerminal = url + "&terminal=3&platform=tfx";
                    toWebActivityWithAnim("退改签规则", appendTerminal);
                }
                break;
            case R.id.tv_stroke_confirm:
            case R.id.btn_next:
                // Both confirm taps lead to the same payment step.
                gotPay();
                break;
            case R.id.iv_stroke_confirm_agree_text:
            case R.id.iv_stroke_confirm_agree:
                // Agreement decides whether paying is allowed, so the button state is refreshed
                // after each toggle.
                if (mAgreeIv.isSelected())
                    mAgreeIv.setSelected(false);
                else
                    mAgreeIv.setSelected(true);
                setPayBtnEnabled();
                break;
            case R.id.tv_stroke_confirm_notice:
                toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);
                break;
        }
    }
}
