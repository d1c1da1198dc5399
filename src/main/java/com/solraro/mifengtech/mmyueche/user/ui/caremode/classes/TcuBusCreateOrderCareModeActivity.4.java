package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;

import android.graphics.Color;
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
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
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

public class TcuBusCreateOrderCareModeActivity extends DefaultActivity {
    @BindView(R.id.customBanner)
    CustomBanner customBanner;
    @BindView(R.id.ll_relevance)
    LinearLayout ll_relevance;
    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;

    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;

    /**
     * These ids are static, so they are shared by every instance and outlive this activity until
     * reassigned.
     */
    private static String mOrderId;
    private static String mRebook_order_id;
    /**
     * 1 by default; set to 2 only for enterprise lines in getDataFromServer.
     */
    private int belong_type = 1;

    /**
     * 目的站信息
     */
    SiteResult mEndSite;

    @BindView(R.id.tv_supplier_name)
    TextView tv_supplier_name;
    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;
    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;

    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;
    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;
    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;
    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;
    @BindView(R.id.ll_pay_type_selected)
    LinearLayout ll_pay_type_selected;
    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;
    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;

    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;

    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;

    private void getClassesSiteReissueInfo(String classes_id, String site_id) {

        // Both labels are hidden before the request, so results from an earlier site do not
        // linger. On error they stay hidden.
        tv_can_rebook.setVisibility(View.GONE);

        tv_latest_refund_rule.setVisibility(View.GONE);

        new TcuBusCarTask(TcuBusCreateOrderCareModeActivity.class.getSimpleName()).getClassesSiteReissueInfo(classes_id, site_id, new ResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onStart(int requestCode) {
            }

            @Override
            public void onFinish(int requestCode) {
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestCode) {
                ClassesInfoResult results = response.getResult();

                if (results != null) {
                    // Both labels appear only outside rebooking. While mRebook_order_id is set
                    // they stay hidden whatever the server returns.
                    if ((results.can_rebook == 1) && mRebook_order_id == null) {

                        tv_can_rebook.setVisibility(View.VISIBLE);
                    } else {
                        tv_can_rebook.setVisibility(View.GONE);
                    }


                    if ((!TextUtils.isEmpty(results.latest_refund_rule)) && mRebook_order_id == null) {
                        tv_latest_refund_rule.setText(results.latest_refund_rule);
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
            public void onError(ResponseException e, int requestCode) {
            }
        });


    }

    /**
     * 座位剩余数量
     */
    @BindView(R.id.tv_sell_num)
    TextView tv_sell_num;

    @BindView(R.id.tv_start_area)
    TextView tv_start_area;

    //加载失败
    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;

    private ClassesInfoResult mCurrentBean;

    private String mClassesId;

    private void getDataFromServer() {
        new TcuBusCarTask(TcuBusCreateOrderCareModeActivity.class.getSimpleName()).getClassInfo(mClassesId, GlobalData.getInstance().getUserId(), 1, new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {

            @Override
            public void onFinish(int requestCode) {
                super.onFinish(requestCode);
                // This runs on success and on error alike, so the page becomes visible either way.
                ll_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                // The refresh view retries this same request. Nothing else re-triggers loading
                // after a failure.
                mAidLayout.showRefreshView(view -> getDataFromServer());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestCode) {

                if (response == null) {
                    return;
                }

                //获取协议
                getProtocols("14");
                if (mAidLayout.isShown()) {
                    mAidLayout.setVisibility(View.GONE);
                }

                mCurrentBean = response.getResult();

                //设置剩余座位
                if ((mCurrentBean.inventory_model == 2) && (mEndSite != null)) {
                    tv_sell_num.setText("余 " + mEndSite.sell_num);
                } else {
                    tv_sell_num.setText("余 " + mCurrentBean.sell_num);
                }

                //是否有服务商
                if (!TextUtils.isEmpty(mCurrentBean.supplier_name)) {
                    tv_supplier_name.setText("车票服务提供方：" + mCurrentBean.supplier_name);
                    tv_supplier_name.setVisibility(View.VISIBLE);
                } else {
                    tv_supplier_name.setVisibility(View.GONE);
                }

                if (mCurrentBean.is_auth_autonym == 1) { //已完成实名认证
                    ll_relevance.setVisibility(View.GONE);
                } else {
                    ll_relevance.setVisibility(View.VISIBLE);
                }
                //判断如果是福利班线，显示支付方式选择，并默认为公费支付
                if (mCurrentBean.is_enterprise == 1) {
                    belong_type = 2;
                    ff_company_pay.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));//设置FrameLayout背景颜色为E2E3E5
                    tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));//设置文字颜色
                    ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                    tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));//设置文字颜色
                    iv_company_pay.setVisibility(View.VISIBLE);
                    iv_personage_pay.setVisibility(View.GONE);
                    ll_pay_type_selected.setVisibility(View.VISIBLE);
                } else {
                    belong_type = 1;
                    ll_pay_type_selected.setVisibility(View.GONE);
                }
                new ClassesInfoResult.LineSubAbout();
                FrameLayout.LayoutParams rp = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
                if (mCurrentBean.line_sub_about != null&&mCurrentBean.line_sub_about.imgs != null) {

                setFullscreen();

                tv_start_area.setText(mCurrentBean.start_area_name + "一" + mCurrentBean.arrive_area_name);

                    ll_banner_nav_layout.setVisibility(View.VISIBLE);
                    // The 290dp top margin places the content below the banner. Without banner
                    // images the margin drops to 10dp.
                    rp.setMargins(DisplayUtil.dip2px(TcuBusCreateOrderCareModeActivity.this, 10), DisplayUtil.dip2px(TcuBusCreateOrderCareModeActivity.this, 290), DisplayUtil.dip2px(TcuBusCreateOrderCareModeActivity.this, 10), 0);
                    ll_content.setLayoutParams(rp);
                    customBanner.setVisibility(View.VISIBLE);
                    customBanner.init(TcuBusCreateOrderCareModeActivity.this, mCurrentBean);
                    // The banner's back action closes this activity.
                    customBanner.setmCustomBannerCallback(new CustomBanner.CustomBannerCallback() {

                        @Override
                        public void back() {
                            finishActivity();
                        }
                    });

                } else {
                    rp.setMargins(DisplayUtil.dip2px(TcuBusCreateOrderCareModeActivity.this, 10), DisplayUtil.dip2px(TcuBusCreateOrderCareModeActivity.this, 10), DisplayUtil.dip2px(TcuBusCreateOrderCareModeActivity.this, 10), 0);
                    ll_content.setLayoutParams(rp);
                    customBanner.setVisibility(View.GONE);
                    ll_nav.setVisibility(View.VISIBLE);
                    ll_banner_nav_layout.setVisibility(View.GONE);
                }

                if(mCurrentBean.business_mode == 2){
                    ll_charter.setVisibility(View.VISIBLE);
                    tv_charter_count.setText(mCurrentBean.passenger_seats);
                }else {
                    ll_charter.setVisibility(View.GONE);
                }



                //展示班次信息
                showClassesInfo(mCurrentBean);
                //联系人
                setContactsInfo();
                //接送点
                initOnorOffAddress();

                //弹框
                showNoticeDialog();



                // The rebook order takes precedence over mOrderId. At most one order is fetched.
                if (mRebook_order_id != null) {
                    getOrderInfo(mRebook_order_id);
                } else {

                    if (mOrderId != null) {
                        getOrderInfo(mOrderId);
                    }
                }



            }
        });
    }

    /**
     * 展示注意事项弹框
     */
    private void showNoticeDialog() {
        String currentDate = DateSynchronizationManager.getCurrentDate();
        String tagDate = AccountSpManager.getInterCityCarClassesInfoNoticeFlag();
        if (!TextUtils.isEmpty(tagDate)) {

            DateTime dateTime = new DateTime(currentDate);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            try {
                // If tagDate fails to parse, the calendar keeps the current time. The end then
                // falls one month from today, so the flag is not cleared on this pass.
                calendar.setTime(sdf.parse(tagDate));

            } catch (ParseException e) {
                e.printStackTrace();
            }

            //【确认已阅读】超过一个月则清除已阅读标记
            calendar.add(Calendar.MONTH, 1);
            DateTime dateTimeEnd = new DateTime(sdf.format(calendar.getTime()));
            // compareTo here yields -1, 0 or 1, so "!= -1" means today is on or after the flag
            // date plus one month. A flag set on the 15th is cleared from the 15th of the next
            // month onward, and the dialog can show again.
            if (dateTime.compareTo(dateTimeEnd) != -1) {
                AccountSpManager.saveInterCityCarClassesInfoNoticeFlag("");
            }
        }

        // 线路一个月内未提醒过才弹框
        boolean hasShowLineNotice = false;
        if (mCurrentBean != null && mCurrentBean.line_notify != null) {
            hasShowLineNotice = isShowLineNotice(mCurrentBean.line_id, mCurrentBean.line_notify.notify_id);
        }

        if (hasShowLineNotice) {
            LineNotifyResult lineNotifyResult = null;
            if (mCurrentBean != null) {
                lineNotifyResult = mCurrentBean.line_notify;
                if (lineNotifyResult != null) {
                    // The line id is copied onto the notice so the dialog receives it together
                    // with notify_id.
                    lineNotifyResult.line_id = mCurrentBean.line_id;
                }
            }
            StrokeNoticeDialog strokeNoticeDialog = new StrokeNoticeDialog(TcuBusCreateOrderCareModeActivity.this, lineNotifyResult, false, mCurrentBean);
            strokeNoticeDialog.setOnClickListenerForLook(v -> {
                //跳转注意事项
                toWebActivityWithAnim("乘车须知", mCurrentBean.passenger_notice_url);
                strokeNoticeDialog.dismiss();
            });

            // The read date is stored only when the dialog's checkbox is selected. Otherwise the
            // dialog comes back on the next load.
            strokeNoticeDialog.setOnClickListenerForButton(v -> {
                if (strokeNoticeDialog.isSelected()) {
                    AccountSpManager.saveInterCityCarClassesInfoNoticeFlag(currentDate);
                }
            });
            strokeNoticeDialog.setmStrokeNoticeDialogCallback(new StrokeNoticeDialog.StrokeNoticeDialogCallback() {
                @Override
                public void refundProtocolInfo() {
                    String url = mCurrentBean.refund_protocol;
                    // With no refund protocol URL the link does nothing.
                    if (url == null || "".equals(url)) {
                        return;
                    }

                    // The extra parameters start with "&", so refund_protocol must already carry a
                    // query string.
                    toWebActivityWithAnim("退改签规则", url + "&terminal=3&platform=tfx");
                }
            });

            // Showing a dialog on an activity that is finishing can throw, so it is skipped then.
            if (!isFinishing()) {
                strokeNoticeDialog.show();
            }


        }
    }

    /**
     * Returns true, meaning the notice should show, when nothing is stored or no stored entry has
     * this line_id and notify_id. Returns false when either id is null, or when the matching entry
     * was tagged less than a month ago.
     */
    private boolean isShowLineNotice(String localLineId, String localNoticeId) {
        if (localLineId == null || localNoticeId == null) {
            return false;
        }
        List<LineNotifyResult> lineNotifyList = AccountSpManager.getInterCityCarClassesInfoLineNoticeFlag();
        if (lineNotifyList == null || lineNotifyList.size() == 0) {
            return true;
        }
        for (LineNotifyResult lineNotifyResult : lineNotifyList) {
            if (lineNotifyResult.line_id != null && lineNotifyResult.line_id.equals(localLineId)) {
                if (lineNotifyResult.notify_id.equals(localNoticeId)) {//  line_id 和 notify_id 相同
                    String currentDate = DateSynchronizationManager.getCurrentDate();
                    DateTime dateTime = new DateTime(currentDate);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar calendar = Calendar.getInstance();
                    try {
                        // A tagDate that fails to parse leaves the calendar at today. The end
                        // becomes today plus one month, so this notice is suppressed.
                        calendar.setTime(sdf.parse(lineNotifyResult.tagDate));// 打标记的日期
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    calendar.add(Calendar.MONTH, 1);
                    DateTime FutureEndData = new DateTime(sdf.format(calendar.getTime()));// 提醒日期+一个月
                    // Only a strictly earlier date counts as within the month. On the anniversary
                    // day itself the loop goes on and can end in true.
                    if (dateTime.compareTo(FutureEndData) == -1) {// 现在日期在一个月以内
                        return false; // 不显示
                    }

                }
            }
        }
        return true;
    }

    /**
     * 设置联系人信息
     */
    private void setContactsInfo() {
        InterCityCarUtils.searchBookingContactInfo(((name, phone) -> {
            if (TextUtils.isEmpty(name)) {//姓名为空
                mContactsName.setVisibility(View.GONE);
            } else {
                // When the name equals the phone, mContactsName is left as it was: neither shown
                // nor hidden here.
                if (!name.equals(phone)) {//名字==手机号  不显示
                    mContactsName.setVisibility(View.VISIBLE);
                    mContactsName.setText(name);
                }
            }
            mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
            mContactsPhone.setText(phone);
            // Runs after the contact fields are filled, since the pay button state depends on
            // them.
            setPayBtnEnabled();
        }));
    }

    /**
     * 设置起始时间
     * side   时间后缀
     */
    private String site_time = "";

    private void setTimeTips(SiteResult siteResult) {
        //设置出发时间
        mPromptTv.setText(siteResult.site_tips);
        mPromptTv.setVisibility(View.VISIBLE);
        String side;
        // Without a site time, the time already on screen is reused as site_time. The prompt is
        // hidden if that text is empty, if there is no class info, or if classes_type is 2.
        if (siteResult.site_time == null) {
            side = mSelectTimeShowTv.getText().toString();
            site_time = side;
            if (side == null || "".equals(side)) {
                mPromptTv.setVisibility(View.GONE);
            } else {
                if (mCurrentBean == null || mCurrentBean.classes_type == 2) {
                    mPromptTv.setVisibility(View.GONE);
                }
            }
        } else {
            // site_time is the start date followed by the site's time of day.
            site_time = getStartDate() + siteResult.site_time;
        }
        // 后缀只用于显示，不写回 site_time
        String siteTime = site_time;
        side = siteResult.site_time_suffix;
        if ((side != null)) {
            // The suffix is HTML markup, so the text is rendered with Html.fromHtml rather than
            // set as plain text.
            siteTime = siteTime + "  <font size='18'>" + side + "</font>";
        }
        if (siteTime == null) {
            return;
        }
        mSelectTimeShowTv.setText(Html.fromHtml(siteTime));
        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);

        mSelectTimeLayout.setVisibility(View.VISIBLE);
    }

    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();

    /**
     * mCurrentBean must be non-null. In real-name mode only selected passengers of type 0 (child)
     * or 1 (adult) count. For example, types 1, 1, 0 and null give 3. Otherwise the adult and
     * child counter texts are parsed.
     */
    private int getSumCount() {
        int adult = 0;
        int child = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult item : selectedPassenger) {
                if (item.type != null && item.type == 0) {
                    child ++;
                } else if (item.type != null && item.type == 1) {
                    adult ++;
                }
            }
        } else {
            adult = Utils.toInt(tv_adult_count.getText().toString());
            child = Utils.toInt(tv_children_count.getText().toString());
        }
        return adult + child;
    }

    /**
     * Same sources as getSumCount, counting only type 1 passengers in real-name mode, or the adult
     * counter otherwise.
     */
    private int getAdultCount() {
        int adult = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult item : selectedPassenger) {
                if (item.type != null && item.type == 0) {
                    continue;
                } else if (item.type != null && item.type == 1) {
                    adult ++;
                }
            }
        } else {
            adult = Utils.toInt(tv_adult_count.getText().toString());
        }
        return adult;
    }
}
