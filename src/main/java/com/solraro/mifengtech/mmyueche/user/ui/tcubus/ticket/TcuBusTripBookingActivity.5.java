package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.AccountSpManager;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.LineNotifyResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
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

/**
 * Booking screen for one leg of a bus trip. It loads the class details, shows the notice dialog,
 * the contact and departure time, and tracks the passenger counts and chosen seats.
 */
public class TcuBusTripBookingActivity extends DefaultActivity {
    //////////////////////////////////////////////////////////////////////////////
    // 车票信息相关
    //////////////////////////////////////////////////////////////////////////////
    /**
     * 班次信息ID
     */
    private String mClassesId;
    /**
     * 返回的班次信息Java Bean
     */
    private ClassesInfoResult mCurrentBean;
    /**
     * 出行日期
     */
    private String site_time = "";
    /**
     * 已选中的乘车人
     */
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    /**
     * 1-普通用户，2-企业用户
     */
    private int belong_type = 1;
    /**
     * 当前行程段的预订信息
     */
    private RoundTripBookingHolder.LegBooking mLeg;
    //////////////////////////////////////////////////////////////////////////////

    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;
    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;
    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.tv_start_area)
    TextView tv_start_area;
    @BindView(R.id.customBanner)
    CustomBanner customBanner;
    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;
    @BindView(R.id.tv_supplier_name)
    TextView tv_supplier_name;
    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;
    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;
    @BindView(R.id.ll_relevance)
    LinearLayout ll_relevance;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;
    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    /**
     * Seats picked so far, in pick order. deleteSeat relies on this order to drop the most recent
     * ones first.
     */
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();

    /**
     * Loads the class info and fills the screen from it. Any error shows a retry view that repeats
     * this same request, and onFinish makes the page visible whatever the outcome.
     */
    private void getDataFromServer() {
        TcuBusCarTask carTask = new TcuBusCarTask(TcuBusTripBookingActivity.class.getSimpleName());
        carTask.getClassInfo(mClassesId, GlobalData.getInstance().getUserId(), 1, new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {

            @Override
            public void onFinish(int code) {
                super.onFinish(code);
                ll_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException e, int returnCode) {
                showToast(e.getResult_msg());
                mAidLayout.showRefreshView(v -> getDataFromServer());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> baseResponse, int returnCode) {
                if(baseResponse == null)
                    return;
                getProtocols("14");
                if(mAidLayout.isShown())
                    mAidLayout.setVisibility(View.GONE);
                mCurrentBean = baseResponse.getResult();
                if (!TextUtils.isEmpty(mCurrentBean.supplier_name)) {
                    tv_supplier_name.setText("车票服务提供方："+ mCurrentBean.supplier_name);
                    tv_supplier_name.setVisibility(View.VISIBLE);
                }else {
                    tv_supplier_name.setVisibility(View.GONE);
                }
                if(mCurrentBean.is_auth_autonym == 1){
                    ll_relevance.setVisibility(View.GONE);
                }else{
                    ll_relevance.setVisibility(View.VISIBLE);
                }
                // Enterprise classes book as belong_type 2 and all others as 1, matching the
                // field's meaning.
                if(mCurrentBean.is_enterprise == 1){
                    belong_type = 2;
                }else{
                    belong_type = 1;
                }
                ClassesInfoResult.LineSubAbout line_sub_about = new ClassesInfoResult.LineSubAbout();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
                // When the line has banner images, the content card is pushed down 290dp to sit
                // below the banner and the screen goes fullscreen. Otherwise a 10dp margin is used
                // with the plain nav bar.
                if(mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null){
                    setFullscreen();
                    tv_start_area.setText(mCurrentBean.start_area_name+ "一" + mCurrentBean.arrive_area_name);
                    ll_banner_nav_layout.setVisibility(View.VISIBLE);
                    params.setMargins(DisplayUtil.dip2px(TcuBusTripBookingActivity.this,10),DisplayUtil.dip2px(TcuBusTripBookingActivity.this,290),DisplayUtil.dip2px(TcuBusTripBookingActivity.this,10),0);
                    ll_content.setLayoutParams(params);
                    customBanner.setVisibility(View.VISIBLE);
                    customBanner.init(TcuBusTripBookingActivity.this,mCurrentBean);
                    customBanner.setmCustomBannerCallback(new CustomBanner.CustomBannerCallback() {
                        @Override
                        public void back() {
                            finishActivity();
                        }
                    });
                }else{
                    params.setMargins(DisplayUtil.dip2px(TcuBusTripBookingActivity.this,10),DisplayUtil.dip2px(TcuBusTripBookingActivity.this,10),DisplayUtil.dip2px(TcuBusTripBookingActivity.this,10),0);
                    ll_content.setLayoutParams(params);
                    customBanner.setVisibility(View.GONE);
                    ll_nav.setVisibility(View.VISIBLE);
                    ll_banner_nav_layout.setVisibility(View.GONE);
                }
                // The charter row and its seat count are shown only for business_mode 2.
                if(mCurrentBean.business_mode == 2){
                    ll_charter.setVisibility(View.VISIBLE);
                    tv_charter_count.setText(mCurrentBean.passenger_seats);
                }else{
                    ll_charter.setVisibility(View.GONE);
                }
                // These steps all read mCurrentBean, so they must stay after it is assigned above.
                showClassesInfo(mCurrentBean);
                setContactsInfo();
                initOnorOffAddress();
                showNoticeDialog();
                fillLegData();
            }
        });
    }
    /**
     * Shows the line notice dialog at most once per notice per month. A stored "don't remind" date
     * is kept for one calendar month and then cleared. This reads mCurrentBean, so it must run
     * after the class info is assigned.
     */
    private void showNoticeDialog() {
        String nowtime = DateSynchronizationManager.getCurrentDate();
        String savedNoticeTime = AccountSpManager.getInterCityCarClassesInfoNoticeFlag(); // 上次选择后不再提示时保存的时间

        if (!TextUtils.isEmpty(savedNoticeTime)) {
            DateTime now = new DateTime(nowtime);
            DateTime sevenDays ;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(sdf.parse(savedNoticeTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Calendar clamps the day when adding a month, so a date saved on the 31st expires on
            // the last day of a shorter following month. If the stored text fails to parse, the
            // calendar keeps the current time and the limit becomes one month from now.
            calendar.add(Calendar.MONTH, 1);
            // Despite its name, this holds the date one month after the saved one, not seven days.
            sevenDays = new DateTime(sdf.format(calendar.getTime()));

            // Joda compareTo returns -1 only when now is earlier, so "!= -1" means today is on or
            // after the date one month past the saved day. In that case the "don't remind" choice
            // has expired and the stored value is cleared.
            if(now.compareTo(sevenDays) != -1){
                // 超过一个月立即清除存储的提醒时间
                AccountSpManager.saveInterCityCarClassesInfoNoticeFlag("");
            }

        }
        // The dialog is considered only when the class carries a line notice.
        boolean isShowStrokeNotice = false; // 是否显示通知对话框
        // 如果有行车通知，则判断是否要显示通知框
        if (mCurrentBean != null && mCurrentBean.line_notify != null) {
            String lineId = mCurrentBean.line_id;
            String notifyId = mCurrentBean.line_notify.notify_id;
            isShowStrokeNotice = isShowLineNotice(lineId, notifyId);
        }

        if (isShowStrokeNotice) {
            LineNotifyResult lineNotify = null;
            if (isShowStrokeNotice && mCurrentBean != null) {
                lineNotify = mCurrentBean.line_notify;
                if (lineNotify != null) {
                    // The notice is passed to the dialog together with the line it belongs to.
                    lineNotify.line_id = mCurrentBean.line_id;
                }
            }

            StrokeNoticeDialog strokeNoticeDialog = new StrokeNoticeDialog(this,  lineNotify,  false,mCurrentBean);

            strokeNoticeDialog.setOnClickListenerForLook(v -> {
              toWebActivityWithAnim("乘车须知",mCurrentBean.passenger_notice_url);
                strokeNoticeDialog.dismiss();
            });

            // The current date is stored only when the box is ticked, which starts the one-month
            // silence window checked above.
            strokeNoticeDialog.setOnClickListenerForButton(v -> {
                if (strokeNoticeDialog.isSelected()) {
                    AccountSpManager.saveInterCityCarClassesInfoNoticeFlag(nowtime);
                }
            });
            strokeNoticeDialog.setmStrokeNoticeDialogCallback(new StrokeNoticeDialog.StrokeNoticeDialogCallback() {
                @Override
                public void refundProtocolInfo() {
                    String strokeContractUrl = mCurrentBean.refund_protocol;
                    if (strokeContractUrl == null || "".equals(strokeContractUrl)) {
                        return;
                    }
                    // The refund URL must already carry a query string, because the terminal and
                    // platform parameters are joined with "&" rather than "?". An empty or null
                    // URL opens nothing.
                    strokeContractUrl = strokeContractUrl + "&terminal=3&platform=tfx";
                    String title = "退改签规则";
                    toWebActivityWithAnim(title, strokeContractUrl);
                }
            });
            // The response can arrive after the screen has started finishing. Showing a dialog
            // then would fail, so it is skipped.
            if (!isFinishing()) {
                strokeNoticeDialog.show();
            }
        }
    }
    /**
     * Returns false when either id is null and true when nothing is stored. A stored entry with
     * the same line and notice ids tagged less than a month ago suppresses the notice; any one
     * such match is enough. Entries without a line id are skipped.
     */
    private boolean isShowLineNotice(String lineId, String noticeId) {
        if (lineId == null || noticeId == null) {
            return false;
        }
        List<LineNotifyResult> lineNotifies = AccountSpManager.getInterCityCarClassesInfoLineNoticeFlag();
        if (lineNotifies == null || lineNotifies.size() == 0) {
            return true;
        }
        for (LineNotifyResult tmp : lineNotifies) {
            if (tmp.line_id == null) {
                continue;
            }

            if (tmp.line_id.equals(lineId) && tmp.notify_id.equals(noticeId)) {
                String tagTime = tmp.tagDate;
                String nowtime = DateSynchronizationManager.getCurrentDate();

                DateTime now = new DateTime(nowtime);
                DateTime sevenDays ;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(sdf.parse(tagTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.add(Calendar.MONTH, 1);
                sevenDays = new DateTime(sdf.format(calendar.getTime()));

                // 同一条通知在一个月内已标记过，不再显示
                if(now.compareTo(sevenDays) == -1){
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Uses the contact stored on the current leg when it has a phone; otherwise looks one up
     * asynchronously. mLeg must be set before this runs. The name is hidden when it is empty or
     * equal to the phone number. Both paths re-evaluate the pay button once the phone is shown.
     */
    private void setContactsInfo() {
        if (!TextUtils.isEmpty(mLeg.contactsPhone)) {
            String contactName = mLeg.contacts;
            if (TextUtils.isEmpty(contactName) || contactName.equals(mLeg.contactsPhone)) {
                mContactsName.setVisibility(View.GONE);
            } else {
                mContactsName.setVisibility(View.VISIBLE);
                mContactsName.setText(contactName);
            }

            mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
            mContactsPhone.setText(mLeg.contactsPhone);
            setPayBtnEnabled();
        } else {
            InterCityCarUtils.searchBookingContactInfo((contactName, contactPhone) -> {
                if (TextUtils.isEmpty(contactName)) {
                    mContactsName.setVisibility(View.GONE);
                } else if (contactName.equals(contactPhone)) {
                    // 联系人名称与手机号码相同时，不显示联系人名称
                } else {
                    mContactsName.setVisibility(View.VISIBLE);
                    mContactsName.setText(contactName);
                }

                mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
                mContactsPhone.setText(contactPhone);
                setPayBtnEnabled();
            });
        }
    }

    /**
     * With no site time, the date already on screen is reused. In that case the prompt stays
     * visible only when that text is non-empty and the class type is not 2. With a site time, the
     * start date is prefixed to it.
     */
    private void setTimeTips(SiteResult mSelectedSite) {
        mPromptTv.setText(mSelectedSite.site_tips);
        mPromptTv.setVisibility(View.VISIBLE);

        // 乘车日期
        if(mSelectedSite.site_time == null) {
            site_time = mSelectTimeShowTv.getText().toString();
            if(site_time == null || "".equals(site_time)){
                mPromptTv.setVisibility(View.GONE);
            }else if(mCurrentBean != null && mCurrentBean.classes_type != 2){
                mSelectTimeTitleTv.setVisibility(View.VISIBLE);
            }else{
                mPromptTv.setVisibility(View.GONE);
            }
        }else {
            site_time = getStartDate() + mSelectedSite.site_time;
            mSelectTimeTitleTv.setVisibility(View.GONE);
        }
        String showTime = site_time;
        // 后缀
        if (mSelectedSite.site_time_suffix != null) {
            // The suffix is markup that Html.fromHtml renders below, so the shown text is HTML
            // rather than plain.
            showTime += ("  <font size='18'>" + mSelectedSite.site_time_suffix + "</font>");
        }

        if (null == showTime) {
            return;
        }

        mSelectTimeShowTv.setText(Html.fromHtml(showTime));
        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 成人数量与儿童数量总和
     */
    private int getSumCount() {
        int sumCount =0;
        int adult = 0;
        int chilren = 0;
        if (mCurrentBean.isAuthAutoNym()){
            for (CustomerPassengerGetListResult passenger : selectedPassenger){
                if(passenger.type != null && passenger.type == 0){
                    chilren ++;
                }else if(passenger.type != null && passenger.type == 1){
                    adult ++;
                }
            }
        }else{
            adult = Utils.toInt(tv_adult_count.getText().toString());
            chilren = Utils.toInt(tv_children_count.getText().toString());
        }
        sumCount = adult + chilren; // 选中的乘车人数量
        return sumCount;
    }
    /**
     * 成人数量
     */
    private int getAdultCount() {
        int adult = 0;
        if (mCurrentBean.isAuthAutoNym()){
            for (CustomerPassengerGetListResult passenger : selectedPassenger){
                if(passenger.type != null && passenger.type == 0){
                }else if(passenger.type != null && passenger.type == 1){
                    adult ++;
                }
            }
        }else{
            adult = Utils.toInt(tv_adult_count.getText().toString());
        }
        return adult;
    }
    /**
     * 儿童数量
     */

    private int childrenCount() {
        int chilren = 0;
        if (mCurrentBean.isAuthAutoNym()){
            for (CustomerPassengerGetListResult passenger : selectedPassenger){
                if(passenger.type != null && passenger.type == 0){
                    chilren ++;
                }
            }
        }else{
            chilren = Utils.toInt(tv_children_count.getText().toString());
        }
        return chilren;
    }
    /**
     * 婴儿数量
     */
    private int babyCount() {
        int babyCount = 0;
        if (mCurrentBean.isAuthAutoNym()){
            for (CustomerPassengerGetListResult passenger : selectedPassenger){
                if(passenger.type != null && passenger.type == 1 && passenger.is_carry_baby == 1){
                    babyCount ++;
                }
            }
        }else{
            babyCount = Utils.toInt(tv_baby_count.getText().toString());
        }
        return babyCount;
    }
    /**
     * 已预定的情况下人数减少，删除预定座位
     */
    private void deleteSeat() {
        if(mCurrentBean == null || mCurrentBean.seat_info == null || mCurrentBean.seat_info.rage == null){
            return;
        }
        if(selectedList == null || selectedList.size() == 0){
            return;
        }

        int peopleSize = getSumCount();
        //判断预定的数量与已选座位的大小
        if(peopleSize < selectedList.size()){
            List<SeatInfoMatrixResult> choosedList = new ArrayList<>();
            //循环已选座位
            for(int i = 1;i <= selectedList.size();i++){
                //人数减少后对比选择的座位的数量，大于预定人数则从后面靠后的依次删除
                if(i > peopleSize){
                    SeatInfoMatrixResult cancelBean = selectedList.get(i - 1);
                    if(cancelBean != null){

                        // A matrix wider than 3 and taller than 4 is drawn in the lengthways
                        // layout, and anything else in the transverse one. Lookups use the "x,y"
                        // tag, so it must match the tag given when the seat views were built.
                        if(mCurrentBean.seat_info.rage.x > 3 && mCurrentBean.seat_info.rage.y > 4){
                            //纵向座位布局
                            ImageView cancelView = ll_lengthways_layout.findViewWithTag(cancelBean.x+","+cancelBean.y);
                            if(cancelView != null){
                                cancelView.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                        }else{
                            //横向座位布局
                            ImageView cancelView = ll_transverse_layout.findViewWithTag(cancelBean.x+","+cancelBean.y);
                            if(cancelView != null){
                                cancelView.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                        }
                    }
                }else{
                    //人数减少后对比选择的座位的数量，大于预定人数则从后面靠前的依次预定
                    SeatInfoMatrixResult seatBean = selectedList.get(i - 1);
                    choosedList.add(seatBean);
                }
            }
            selectedList.clear();
            selectedList.addAll(choosedList);
        }
        setSeatTips();
    }
    /**
     * 计算剩余座位数
     */
    private int getAvailableSeats() {
        int availableSeats = 0;
        if (mCurrentBean.seat_info == null || mCurrentBean.seat_info.matrix == null) {
            return availableSeats;
        }
        List<SeatInfoMatrixResult> seatInfos = mCurrentBean.seat_info.matrix;
        if (seatInfos == null || seatInfos.size() == 0) {
            return availableSeats;
        }

        for (SeatInfoMatrixResult seatInfo : seatInfos) {
            if (seatInfo.sell_status == 1) {
                availableSeats++;
            }
        }

        return availableSeats;
    }
}
