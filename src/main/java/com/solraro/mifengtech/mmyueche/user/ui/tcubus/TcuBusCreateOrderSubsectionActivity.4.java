package com.solraro.mifengtech.mmyueche.user.ui.tcubus;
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
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ContentDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarUtils;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog.StrokeNoticeDialog;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

public class TcuBusCreateOrderSubsectionActivity extends DefaultActivity {

    private static String mRebook_order_id; //原始订单id
    private static String mOrderId;
    private String mClassesId;
    private ClassesInfoResult mCurrentBean;
    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;
    /**
     * Holds the last composed boarding time; setTimeTips falls back to the shown text when a site
     * has no time of its own.
     */
    private String site_time = "";
    //上下车地址
    SiteResult mEndSite;
    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;
    @BindView(R.id.customBanner)
    CustomBanner customBanner;

    @BindView(R.id.tv_sell_num)
    TextView tv_sell_num;
    @BindView(R.id.tv_supplier_name)
    TextView tv_supplier_name;//服务提供方
//    顶部图文栏

    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;//无路线子路线信息 图文显示布局

    @BindView(R.id.tv_start_area)
    TextView tv_start_area;//路线名
    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;

    //联系人信息
    @BindView(R.id.ll_relevance)
    LinearLayout ll_relevance;

    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;   //改变联系人
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName; //联系人姓名
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout; //选择上车时间
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;

//    人数信息

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    //    专包
    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;
    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.ll_pay_type_selected)
    LinearLayout ll_pay_type_selected;//选择支付类型 逻辑上个人或者企业
    //    公司支付
    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;
    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;
    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;
    //    个人支付
    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;
    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;
    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;

    //    预订人类型
    private int belong_type = 1; //1 个人 2 企业

    /**
     * Read only for real-name classes, where each entry's type decides child (0) or adult (1).
     */
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();

    private void getDataFromServer() {
        new TcuBusCarTask(TcuBusCreateOrderSubsectionActivity.class.getSimpleName())
                .getClassInfo(mClassesId, GlobalData.getInstance().getUserId(), 1, new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {
                    @Override
                    public void onFinish(int requestCode) {
                        super.onFinish(requestCode);
                        ll_page.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(ResponseException e, int requestCode) {
                        showToast(e.getResult_msg());
                        mAidLayout.showRefreshView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry repeats the whole class info request, including all the
                                // view setup below.
                                getDataFromServer();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestCode) {
                        if (response == null) return;
                        getProtocols("14");

                        if (mAidLayout.isShown()) {
                            mAidLayout.setVisibility(View.GONE);
                        }
                        mCurrentBean = response.getResult();
                        //余量
                        if (mEndSite != null) {
                            tv_sell_num.setText("余 " + mEndSite.sell_num);
                            tv_sell_num.setVisibility(View.VISIBLE);
                        } else {
                            tv_sell_num.setVisibility(View.GONE);
                        }
                        tv_sell_num.setVisibility(View.VISIBLE);
                        //供应商
                        if (!TextUtils.isEmpty(mCurrentBean.supplier_name)) {
                            tv_supplier_name.setText("车票服务提供方：" + mCurrentBean.supplier_name);
                            tv_supplier_name.setVisibility(View.VISIBLE);
                        } else {
                            tv_supplier_name.setVisibility(View.GONE);
                        }
                        //联系人信息
                        if (mCurrentBean.is_auth_autonym == 1) {
                            ll_relevance.setVisibility(View.GONE);
                        } else {
                            ll_relevance.setVisibility(View.VISIBLE);
                        }
                        // Enterprise classes default to company payment (belong_type 2) and show
                        // the payer chooser with the company option ticked. Otherwise payment is
                        // personal and the chooser is hidden.
                        if (mCurrentBean.is_enterprise == 1) {
                            belong_type = 2;
                            ff_company_pay.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                            tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                            ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                            tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));
                            iv_company_pay.setVisibility(View.VISIBLE);
                            iv_personage_pay.setVisibility(View.GONE);
                            ll_pay_type_selected.setVisibility(View.VISIBLE);
                        } else {
                            belong_type = 1;
                            ll_pay_type_selected.setVisibility(View.GONE);
                        }
                        new ClassesInfoResult.LineSubAbout();
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
                        // With banner images the content card is pushed 290dp down to sit below
                        // the banner, and the banner's back action closes the page. Without them
                        // it keeps a 10dp top margin and the plain title bar is used. Both
                        // branches use 10dp side margins.
                        if (mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null) {
                            setFullscreen();
                            tv_start_area.setText(mCurrentBean.start_area_name + "一" + mCurrentBean.arrive_area_name);
                            ll_banner_nav_layout.setVisibility(View.VISIBLE);
                            layoutParams.setMargins(DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 10),
                                    DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 290), DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 10), 0);
                            ll_content.setLayoutParams(layoutParams);
                            customBanner.setVisibility(View.VISIBLE);
                            customBanner.init(TcuBusCreateOrderSubsectionActivity.this, mCurrentBean);
                            customBanner.setmCustomBannerCallback(new CustomBanner.CustomBannerCallback() {
                                @Override
                                public void back() {
                                    finishActivity();
                                }
                            });
                        } else {
                            layoutParams.setMargins(DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 10),
                                    DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 10), DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 10), 0);
                            ll_content.setLayoutParams(layoutParams);
                            customBanner.setVisibility(View.GONE);
                            ll_nav.setVisibility(View.VISIBLE);
                            ll_banner_nav_layout.setVisibility(View.GONE);
                        }

                        // Only business_mode 2 shows the charter seat row.
                        if (mCurrentBean.business_mode == 2) {
                            ll_charter.setVisibility(View.VISIBLE);
                            tv_charter_count.setText(mCurrentBean.passenger_seats);
                        } else {
                            ll_charter.setVisibility(View.GONE);
                        }

                        showClassesInfo(mCurrentBean);

                        setContactsInfo();
                        // A class with no seats left stops here, before the addresses, the notice
                        // dialog and the order lookup run. The dialog button closes this page and
                        // tells the class list to refresh.
                        if (mEndSite != null && mEndSite.sell_num == 0) {
                            final ContentDialog contentDialog = new ContentDialog(TcuBusCreateOrderSubsectionActivity.this);
                            contentDialog.setOnClickListenerForButton(view -> {
                                finishWithAnim();
                                LocalBroadcast.getInstance().SendBroadcastMsg("refresh.intercitycar.classes.list");
                            });
                            contentDialog.showDialog("该班次余位不足，请选择其他班次！", "换乘其他班次");
                            return;
                        }
                        initOnorOffAddress();
                        showNoticeDialog();

                        // The rebook order id takes precedence over the plain order id. Both
                        // fields are static, so a value set for one instance stays visible to
                        // later instances until it is overwritten.
                        if (mRebook_order_id != null){
                            getOrderInfo(mRebook_order_id);
                        } else if (mOrderId != null){
                            getOrderInfo(mOrderId);
                        }
                    }
                });
    }



    // 路线公告弹框
    private void showNoticeDialog() {
        String nowDate = DateSynchronizationManager.getCurrentDate();
        String dateStr = AccountSpManager.getInterCityCarClassesInfoNoticeFlag();
        if (!TextUtils.isEmpty(dateStr)) {
            DateTime nowDateTime = new DateTime(nowDate);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            try {
                // If the saved date cannot be parsed, the calendar keeps the current time, so the
                // expiry falls one month from today.
                calendar.setTime(formatter.parse(dateStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.add(Calendar.MONTH, 1);
            DateTime finalDateTime = new DateTime(formatter.format(calendar.getTime()));
            // The "don't show again" flag expires one month after the date it was saved; once
            // today reaches that point it is cleared, so the general notice check starts over.
            // Calendar.add clamps the day, so a flag saved on day 31 expires on day 30 of a 30-day
            // month.
            if (nowDateTime.compareTo(finalDateTime) != -1) {
                AccountSpManager.saveInterCityCarClassesInfoNoticeFlag("");
            }
        }
        //单路线公告提示：路线公告id
        boolean is_line_notice = false;
        if (mCurrentBean != null && mCurrentBean.line_notify != null) {
            is_line_notice = isShowLineNotice(mCurrentBean.line_id, mCurrentBean.line_notify.notify_id);
        }
        if (is_line_notice) {
            LineNotifyResult lineNotifyResult = null;
            if (is_line_notice && mCurrentBean != null) {
                lineNotifyResult = mCurrentBean.line_notify;
                if (lineNotifyResult != null) {
                    lineNotifyResult.line_id = mCurrentBean.line_id;
                }
            }
            final StrokeNoticeDialog dialog = new StrokeNoticeDialog(TcuBusCreateOrderSubsectionActivity.this, lineNotifyResult, false, mCurrentBean);
            dialog.setOnClickListenerForLook(view -> {
                toWebActivityWithAnim("乘车须知", mCurrentBean.passenger_notice_url);
                dialog.dismiss();
            });
            dialog.setOnClickListenerForButton(view -> {
                // Today's date is stored only when the user ticked the dialog's checkbox. It is
                // read back later with the yyyy-MM-dd pattern.
                if (dialog.isSelected()) {
                    AccountSpManager.saveInterCityCarClassesInfoNoticeFlag(nowDate);
                }
            });
            dialog.setmStrokeNoticeDialogCallback(new StrokeNoticeDialog.StrokeNoticeDialogCallback() {
                @Override
                public void refundProtocolInfo() {
                    String url = mCurrentBean.refund_protocol;
                    if (null != url && !"".equals(url)) {
                        // The extra parameters are joined with '&', so refund_protocol is expected
                        // to already carry a query string.
                        toWebActivityWithAnim("退改签规则", url + "&terminal=3&platform=tfx");
                    }
                }
            });
            // The class info arrives asynchronously, so the page may already be closing when it
            // lands. Showing a dialog then would fail.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Returns false when either id is null, and true when no records are stored. It returns false
     * only when a stored record has the same line and notify id and is less than a month old. Any
     * other case returns true, so a new notify_id on the same line shows the notice again.
     */
    private boolean isShowLineNotice(String line_id, String notify_id) {
        if (line_id != null && notify_id != null) {
            List<LineNotifyResult> list = AccountSpManager.getInterCityCarClassesInfoLineNoticeFlag();
            if (list != null && list.size() != 0) {
                for (LineNotifyResult result : list) {
                    if (result.line_id != null && result.line_id.equals(line_id)) {
                        if (result.notify_id.equals(notify_id)) {
                            String nowDate = DateSynchronizationManager.getCurrentDate();
                            DateTime nowDateTime = new DateTime(nowDate);
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            Calendar calendar = Calendar.getInstance();
                            try {
                                // tagDate is read with the yyyy-MM-dd pattern; a parse failure
                                // leaves the calendar at now, which counts as a fresh record and
                                // suppresses the notice.
                                calendar.setTime(formatter.parse(result.tagDate));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            calendar.add(Calendar.MONTH, 1);
                            DateTime finalDateTime = new DateTime(formatter.format(calendar.getTime()));
                            if (nowDateTime.compareTo(finalDateTime) == -1) {
                                return false;
                            }
                        }
                    }
                }
                return true;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取联系人信息
     */
    private void setContactsInfo() {
        InterCityCarUtils.searchBookingContactInfo((bookName, bookPhone) -> {
            if (TextUtils.isEmpty(bookName)) {
                mContactsName.setVisibility(View.GONE);
            } else {
                // When the stored name equals the phone, neither the name's text nor its
                // visibility is changed, so only the phone number is set.
                if (!bookName.equals(bookPhone)) {
                    mContactsName.setVisibility(View.VISIBLE);
                    mContactsName.setText(bookName);
                }
            }
            //更改联系人按钮文本
            mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
            mContactsPhone.setText(bookPhone);
            setPayBtnEnabled();
        });
    }

    // 更新上车时间和上车提示
    private void setTimeTips(SiteResult result) {
        mPromptTv.setText(result.site_tips);
        mPromptTv.setVisibility(View.VISIBLE);
        if (result.site_time == null) {
            site_time = mSelectTimeShowTv.getText().toString();
            if (site_time != null && !"".equals(site_time)) {
                if (mCurrentBean == null || mCurrentBean.classes_type == 2) {
                    mPromptTv.setVisibility(View.GONE);
                }
            } else {
                mPromptTv.setVisibility(View.GONE);
            }
        } else {
            site_time = getStartDate() + result.site_time;
        }

        // 拼时间
        String str = site_time;
        if (result.site_time_suffix != null) {
            // The suffix is wrapped in HTML because the combined string is rendered with
            // Html.fromHtml below.
            str += "  <font size='18'>" + result.site_time_suffix + "</font>";
        }
        if (str == null) return;
        mSelectTimeShowTv.setText(Html.fromHtml(str));
        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);

    }

    /**
     * 获取购票人数总量
     */
    private int getSumCount() {
        int adult = 0;
        int chilren = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult result_passenger : selectedPassenger) {
                if (result_passenger.type != null && result_passenger.type == 0) {
                    chilren += 1;
                } else if (result_passenger.type != null && result_passenger.type == 1) {
                    adult += 1;
                }
            }
        } else {
            adult = Utils.toInt(tv_adult_count.getText().toString());
            chilren = Utils.toInt(tv_children_count.getText().toString());
        }

        return adult + chilren;
    }

    /**
     * 获取成人票数量
     */
    private int getAdultCount() {
        int adult = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult result_passenger : selectedPassenger) {
                if (result_passenger.type != null && result_passenger.type == 0) {
                } else if (result_passenger.type != null && result_passenger.type == 1) {
                    adult += 1;
                }
            }
        } else {
            adult = Utils.toInt(tv_adult_count.getText().toString());
        }
        return adult;
    }

    /**
     * 儿童票数量
     */
    private int childrenCount() {
        int children = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult result_passenger : selectedPassenger) {
                if (result_passenger.type != null && result_passenger.type == 0) {
                    children += 1;
                }
            }
        } else {
            children = Utils.toInt(tv_children_count.getText().toString());
        }
        return children;
    }

}
