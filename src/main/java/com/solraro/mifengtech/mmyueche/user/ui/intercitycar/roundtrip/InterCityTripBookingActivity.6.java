package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.AccountSpManager;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.LineNotifyResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CustomBanner;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarUtils;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog.StrokeNoticeDialog;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

public class InterCityTripBookingActivity extends DefaultActivity {

    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;

    private InterCityRoundTripHolder.LegBooking mLeg;
    private ClassesInfoResult mCurrentBean;
    private String mClassesId;
    /**
     * Static, so it is shared by every instance of this activity. A non-null value hides the
     * rebook and refund-rule labels in getClassesSiteReissueInfo.
     */
    private static String mRebook_order_id;

    // 标签及文字
    @BindView(R.id.tv_start_area)
    TextView tv_start_area;
    //包车
    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;
    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;
    @BindView(R.id.customBanner)
    CustomBanner customBanner;
    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;
    @BindView(R.id.tv_supplier_name)
    TextView tv_supplier_name;
    @BindView(R.id.ll_relevance)
    LinearLayout ll_relevance;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;
    @BindView(R.id.ll_flight_no_layout)
    LinearLayout ll_flight_no_layout;

    // 失败
    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;
    // 时间选择
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;
    // 底部
    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    //常用联系人
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;// 常用联系人
    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;// 更换修改
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;// 预定人电话


    private String site_time = "";
    private int mRoundType = 1;
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<CustomerPassengerGetListResult>();

    private int belong_type = 1;

    /**
     * Both labels are hidden before the request, so an error or a null result never leaves the
     * previous class's rebook or refund text on screen.
     */
    private void getClassesSiteReissueInfo(String classes_id, String site_id) {
        tv_can_rebook.setVisibility(View.GONE);
        tv_latest_refund_rule.setVisibility(View.GONE);
        InterCityCarTask interCityCarTask = new InterCityCarTask(InterCityTripBookingActivity.class.getSimpleName());
        interCityCarTask.getClassesSiteReissueInfo(classes_id, site_id, new ResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onError(ResponseException e, int code) {
                ToastUtils.show(getActivity(), e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> data, final int code) {
                ClassesInfoResult classesInfoResult = data.getResult();
                if (classesInfoResult != null) {
                    // Neither label is shown while mRebook_order_id is set. Because the field is
                    // static, a value set by any instance of this activity applies to all of them.
                    if (classesInfoResult.can_rebook == 1 && mRebook_order_id== null) {
                        tv_can_rebook.setVisibility(View.VISIBLE);
                    } else {
                        tv_can_rebook.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(classesInfoResult.latest_refund_rule) && mRebook_order_id== null) {
                        tv_latest_refund_rule.setText(classesInfoResult.latest_refund_rule);
                        tv_latest_refund_rule.setVisibility(View.VISIBLE);
                    } else {
                        tv_latest_refund_rule.setVisibility(View.GONE);
                    }
                } else {
                    tv_can_rebook.setVisibility(View.GONE);
                    tv_latest_refund_rule.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStart(int code) {

            }

            @Override
            public void onFinish(int code) {

            }
        });
    }


    private void getDataFromServer() {
        InterCityCarTask carTask = new InterCityCarTask(InterCityTripBookingActivity.class.getSimpleName());
        carTask.getClassInfo(mClassesId,GlobalData.getInstance().getUserId(),1,0,new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onFinish(int code) {
                // The page container is made visible on both success and error. After an error it
                // holds the refresh view.
                super.onFinish(code);
                ll_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException e, int code) {
                showToast(e.getResult_msg());
                // The refresh view retries the same request, so the page can recover without being
                // reopened.
                mAidLayout.showRefreshView(v -> getDataFromServer());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> data, final int code) {
                if (data == null)
                    return;
                //合同服务
                getProtocols("3");
                if (mAidLayout.isShown()) {
                    mAidLayout.setVisibility(View.GONE);
                }
                // Everything below reads mCurrentBean. showNoticeDialog and the passenger count
                // methods also need it set before they run.
                mCurrentBean = data.getResult();
                if (!TextUtils.isEmpty(mCurrentBean.supplier_name)) {
                    tv_supplier_name.setText("车票服务提供方：" + mCurrentBean.supplier_name);
                    tv_supplier_name.setVisibility(View.VISIBLE);
                }else {
                    tv_supplier_name.setVisibility(View.GONE);
                }
                ll_relevance.setVisibility(View.GONE);
                if(mCurrentBean.is_enterprise == 1) {
                    belong_type = 1;
                }else {
                    belong_type = 1;
                }

                if(belong_type != 2){
                    //初始化保险
                    initInsurance(mCurrentBean.insurance_product_info);
                }else {
                    ll_insurance_layout.setVisibility(View.GONE);
                }
                ClassesInfoResult.LineSubAbout lineSubAbout = new ClassesInfoResult.LineSubAbout();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
                // When banner images exist, the content card is pushed 290dp down to sit under the
                // banner, and the banner's back action closes the page. Without images it keeps a
                // 10dp top margin and the plain nav bar is shown.
                if(mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null){
                    setFullscreen();
                    // mRoundType 2 labels the leg as the return trip. Any other value labels it as
                    // the outbound trip.
                    tv_start_area.setText((mRoundType == 2 ? "返程：" : "去程：") +mCurrentBean.start_area_name+"一"+mCurrentBean.arrive_area_name);
                    ll_banner_nav_layout.setVisibility(View.VISIBLE);
                    layoutParams.setMargins(DisplayUtil.dip2px(InterCityTripBookingActivity.this, 10), DisplayUtil.dip2px(InterCityTripBookingActivity.this, 290), DisplayUtil.dip2px(InterCityTripBookingActivity.this, 10), 0);
                    ll_content.setLayoutParams(layoutParams);
                    customBanner.setVisibility(View.VISIBLE);
                    customBanner.init(InterCityTripBookingActivity.this,mCurrentBean);
                    customBanner.setmCustomBannerCallback(new CustomBanner.CustomBannerCallback() {
                        @Override
                        public void back() {
                            finishActivity();
                        }
                    });

                }else {
                    layoutParams.setMargins(DisplayUtil.dip2px(InterCityTripBookingActivity.this, 10), DisplayUtil.dip2px(InterCityTripBookingActivity.this, 10), DisplayUtil.dip2px(InterCityTripBookingActivity.this, 10), 0);
                    ll_content.setLayoutParams(layoutParams);
                    customBanner.setVisibility(View.GONE);
                    ll_nav.setVisibility(View.VISIBLE);
                    ll_banner_nav_layout.setVisibility(View.GONE);
                }

                if(mCurrentBean.business_mode == 2){
                    ll_charter.setVisibility(View.VISIBLE);
                    // Charter mode is business_mode 2. The seat count is shown as given by the
                    // server.
                    tv_charter_count.setText(mCurrentBean.passenger_seats);
                }else {
                    ll_charter.setVisibility(View.GONE);
                }
                if(mCurrentBean.is_required_flight_no == 1){
                    ll_flight_no_layout.setVisibility(View.VISIBLE);
                }else {
                    ll_flight_no_layout.setVisibility(View.GONE);
                }
                //班次信息
                showClassesInfo(mCurrentBean);
                //联系人
                setContactsInfo();
                // 站点列表动态数据
                initOnorOffAddress();

                //气泡提示
                getOrderBubbleRecommend();
                //班次公告
                showNoticeDialog();
                //填充数据
                fillLegData();
            }
        });
    }

    // 乘车须知和线路公告在保存的日期一个月后再次提示
    private void showNoticeDialog() {
        boolean isShow1 =false,isShow3 = false;
        final String currentDate = DateSynchronizationManager.getCurrentDate();
        String storageDate = AccountSpManager.getInterCityCarClassesInfoNoticeFlag();
        if(!TextUtils.isEmpty(storageDate)){
            DateTime now = new DateTime(currentDate);
            SimpleDateFormat sdf  = new SimpleDateFormat( "yyyy-MM-dd" );
            Calendar c  =  Calendar.getInstance();
            try {
                // If the saved date does not parse, the Calendar keeps the current device time.
                // The check then measures a month from today, so the notice stays hidden.
                c.setTime(sdf.parse(storageDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.add(Calendar.MONTH,1);
            // Formatting back to yyyy-MM-dd drops the time of day, so the comparison is against
            // midnight of that date.
            DateTime nextMonth = new DateTime(sdf.format(c.getTime()));
            if (now.compareTo(nextMonth) == -1) {
                isShow1 = false;
            }else {
                // Once the month has passed, the saved flag is cleared. The notice then keeps
                // showing until the user checks the box again.
                AccountSpManager.saveInterCityCarClassesInfoNoticeFlag("");
                isShow1 = true;
            }

        }else {
            isShow1 = true;
        }

        //公告
        if(mCurrentBean != null && mCurrentBean.line_notify != null){
            isShow3 = isShowLineNotice(mCurrentBean.line_id,mCurrentBean.line_notify.notify_id);
        }

        if(isShow1 || isShow3) {
            LineNotifyResult lineNotifyResult = null;
            if(isShow3 && mCurrentBean!= null) {
                lineNotifyResult = mCurrentBean.line_notify;
                // The notice is tagged with the current line id before it is handed to the dialog.
                if(lineNotifyResult !=null)  lineNotifyResult.line_id = mCurrentBean.line_id;
            }
            // With no line notice to show, transport_pud_mode values 1 to 4 skip the dialog
            // entirely, even when the boarding notice is due.
            if (!isShow3 && mCurrentBean!= null && (mCurrentBean.transport_pud_mode == 1 || mCurrentBean.transport_pud_mode == 2 || mCurrentBean.transport_pud_mode == 3 || mCurrentBean.transport_pud_mode == 4 )) {
                return;
            }

            StrokeNoticeDialog dialog = new StrokeNoticeDialog(this,lineNotifyResult,isShow1,mCurrentBean);

            final StrokeNoticeDialog strokeNoticeDialog =dialog;
            dialog.setOnClickListenerForLook(v -> {
                toWebActivityWithAnim("乘车须知",mCurrentBean.passenger_notice_url);
                strokeNoticeDialog.dismiss();
            });
            dialog.setOnClickListenerForButton(v -> {
                // The date is saved only when the dialog's checkbox is selected. Otherwise the
                // notice appears again on the next visit.
                if(strokeNoticeDialog.isSelected()) {
                    //保存时间
                    AccountSpManager.saveInterCityCarClassesInfoNoticeFlag(currentDate);
                }
            });
            dialog.setmStrokeNoticeDialogCallback(new StrokeNoticeDialog.StrokeNoticeDialogCallback() {
                @Override
                public void refundProtocolInfo() {
                    String refund_protocol = mCurrentBean.refund_protocol;
                    if(refund_protocol != null && !"".equals(refund_protocol)){
                        // The extra parameters start with "&", so refund_protocol must already
                        // contain a query string.
                        toWebActivityWithAnim("退改签规则",refund_protocol + "&terminal=3&platform=tfx");
                    }

                }
            });
            // This guards against showing a dialog on an activity that is already closing after
            // the asynchronous request returns.
            if(!isFinishing()) dialog.show();

        }
    }

    /**
     * Returns false when either id is null, and true when nothing is stored. A stored entry
     * suppresses the notice only if its line and notify id both match and less than a month has
     * passed since its tagDate. A new notify_id on the same line is shown again.
     */
    private boolean isShowLineNotice(String line_id,String notify_id){
        //查看是否需要提示
        if(line_id == null || notify_id == null) return false;
        List<LineNotifyResult> lList = AccountSpManager.getInterCityCarClassesInfoLineNoticeFlag();
        if(lList == null || lList.size() == 0 ) return true;
        for(LineNotifyResult b:lList){
            if(b.line_id != null && b.line_id.equals(line_id)){
                if(b.notify_id.equals(notify_id)){
                    // 保存日期一个月内不再提示
                    final String currentDate = DateSynchronizationManager.getCurrentDate();
                    DateTime now = new DateTime(currentDate);
                    SimpleDateFormat sdf  = new SimpleDateFormat( "yyyy-MM-dd" );
                    Calendar c  =  Calendar.getInstance();
                    try {
                        c.setTime(sdf.parse(b.tagDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    c.add(Calendar.MONTH,1);
                    DateTime nextMonth = new DateTime(sdf.format(c.getTime()));
                    if (now.compareTo(nextMonth) == -1) {
                        return false;
                    }
                }
            }
        }
       return true;
    }


    // 填充联系人登录信息
    private void setContactsInfo() {
        // A contact phone passed in with the leg takes precedence over the booking-contact lookup.
        if (!TextUtils.isEmpty(mLeg.contactsPhone)) { // 获取传入的登录信息
            String contactsName = mLeg.contacts;
            // The name is hidden when it is empty or equal to the phone, because the phone alone
            // is then shown as the contact.
            if (!TextUtils.isEmpty(contactsName) && !contactsName.equals(mLeg.contactsPhone)) {
                mContactsName.setVisibility(View.VISIBLE);
                mContactsName.setText(contactsName);
            } else
                mContactsName.setVisibility(View.GONE);
            mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
            mContactsPhone.setText(mLeg.contactsPhone);
            setPayBtnEnabled();
        } else {
            // 设置联系人信息到页面
            InterCityCarUtils.searchBookingContactInfo((contactsName, contactsPhone) -> {

                if (TextUtils.isEmpty(contactsName)) // 联系人为空
                    mContactsName.setVisibility(View.GONE);
                else if(!contactsName.equals(contactsPhone)) {
                    mContactsName.setVisibility(View.VISIBLE);
                    mContactsName.setText(contactsName);
                }
                mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
                mContactsPhone.setText(contactsPhone);
                setPayBtnEnabled();
            });
        }
    }

    private void setTimeTips(SiteResult siteResult) {
        mPromptTv.setText(siteResult.site_tips);
        mPromptTv.setVisibility(View.VISIBLE);
        // When the site has no time of its own, the text already in the time field is reused. The
        // title is shown only when classes_type is not 2, and the prompt is hidden when that text
        // is empty.
        if(siteResult.site_time == null) {
            site_time = mSelectTimeShowTv.getText().toString();
            if(site_time != null && !"".equals(site_time) ) {
                if(mCurrentBean != null && mCurrentBean.classes_type != 2) {
                    mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                }else {
                    mPromptTv.setVisibility(View.GONE);
                }

            }else {
                mPromptTv.setVisibility(View.GONE);
            }

        } else {
            // The site time is prefixed with the start date so the full departure moment is shown.
            site_time = getStartDate() + siteResult.site_time;
            mSelectTimeTitleTv.setVisibility(View.GONE);
        }
        String site = site_time;
        if(siteResult.site_time_suffix != null) {
            // The suffix is added as HTML markup and the whole string goes through Html.fromHtml.
            // Any markup characters in the time or suffix are therefore interpreted, not shown
            // literally.
            site += ("  <font size='18'>" + siteResult.site_time_suffix + "</font>");
        }
        if (site == null)
            return;
        mSelectTimeShowTv.setText(Html.fromHtml(site));
        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * For classes where isAuthAutoNym is true, counts come from the selected passengers: type 0
     * counts as a child, type 1 as an adult, and a null or other type is ignored. Otherwise the
     * counts are read from the counter text views. Babies are not part of this sum.
     */
    private int getSumCount() {
        int adultCount = 0,childrenCount = 0;
        if(mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult p : selectedPassenger) {
                if (p.type != null && p.type.intValue() == 0) {
                    childrenCount++;
                }else if (p.type != null && p.type.intValue() == 1) {
                    adultCount++;
                }
            }
        }else {
            adultCount = Utils.toInt(tv_adult_count.getText().toString());
            childrenCount = Utils.toInt(tv_children_count.getText().toString());
        }
        return adultCount + childrenCount;
    }

    private int getAdultCount() {
        int adultCount = 0;
        if(mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult p : selectedPassenger) {
                if (p.type != null && p.type.intValue() == 0) {
                    continue;
                }else if (p.type != null && p.type.intValue() == 1) {
                    adultCount++;
                }
            }
        }else {
            adultCount = Utils.toInt(tv_adult_count.getText().toString());
        }
        return adultCount;
    }

    private int childrenCount() {
        int childrenCount = 0;
        if(mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult p : selectedPassenger) {
                if (p.type != null && p.type.intValue() == 0) {
                    childrenCount++;
                }
            }
        }else {
            childrenCount = Utils.toInt(tv_children_count.getText().toString());
        }
        return childrenCount;
    }

    private int babyCount() {
        int babyCount = 0;
        if(mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult p : selectedPassenger) {
                // In the passenger-list case, a baby is counted only for an adult passenger (type
                // 1) with is_carry_baby equal to 1.
                if (p.type != null && p.type.intValue() == 1 && p.is_carry_baby == 1) {
                    babyCount++;
                }
            }
        }else {
            babyCount = Utils.toInt(tv_baby_count.getText().toString());
        }
        return babyCount;
    }

}
