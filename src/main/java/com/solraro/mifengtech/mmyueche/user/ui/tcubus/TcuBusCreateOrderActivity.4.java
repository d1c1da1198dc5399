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
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoResult;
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

public class TcuBusCreateOrderActivity extends DefaultActivity {

    private String mClassesId;
    private static String mRebook_order_id;
    private static String mOrderId;


    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;
    @BindView(R.id.customBanner)
    CustomBanner customBanner;
    @BindView(R.id.tv_start_area)
    TextView tv_start_area;

    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;
    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;

    @BindView(R.id.tv_supplier_name)
    TextView tv_supplier_name;

    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;
    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;

    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.ll_pay_type_selected)
    LinearLayout ll_pay_type_selected;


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


    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;


    private ClassesInfoResult mCurrentBean;
    //站点到达时间
    private String site_time = "";


    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();

    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;
    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.ll_relevance)
    LinearLayout ll_relevance;
    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;

    /**
     * 1 个人    2 企业
     */
    private int belong_type = 1;

    /**
     * The order of this list matters: `deleteSeat` keeps the earliest entries and drops those from
     * the end.
     */
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();




    /**
     * Loads the class info and builds the whole page from it. The order of the steps below
     * matters: `mCurrentBean` must be set before the counting and notice methods read it.
     */
    private void getDataFromServer() {
        new TcuBusCarTask(TcuBusCreateOrderActivity.class.getSimpleName())
                .getClassInfo(mClassesId, GlobalData.getInstance().getUserId(), 1, new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {
                    @Override
                    public void onFinish(int tag) {
                        super.onFinish(tag);
                        // The page is made visible when the request finishes, whether it succeeded
                        // or failed.
                        ll_page.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(ResponseException e, int tag) {
                        showToast(e.getResult_msg());
                        // Refreshing repeats the whole class request.
                        mAidLayout.showRefreshView(view -> TcuBusCreateOrderActivity.this.getDataFromServer());
                    }

                    @Override
                    public void onSuccess(BaseResponse<ClassesInfoResult> result, int tag) {
                        // A null response leaves the page as it is, and no further setup runs.
                        if (result == null) {
                            return;
                        }
                        getProtocols("14");
                        if (mAidLayout.isShown()) {
                            mAidLayout.setVisibility(View.GONE);
                        }
                        mCurrentBean = result.getResult();

                        if (!TextUtils.isEmpty(mCurrentBean.supplier_name)) {
                            tv_supplier_name.setText("车票服务提供方：" + mCurrentBean.supplier_name);
                            tv_supplier_name.setVisibility(View.VISIBLE);
                        } else {
                            tv_supplier_name.setVisibility(View.GONE);
                        }
                        if (mCurrentBean.is_auth_autonym == 1) {
                            ll_relevance.setVisibility(View.GONE);
                        } else {
                            ll_relevance.setVisibility(View.VISIBLE);
                        }
                        // Enterprise classes start with company payment selected (`belong_type` 2)
                        // and show the payment choice. All other classes use personal payment and
                        // hide it.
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

                        ClassesInfoResult.LineSubAbout lineSubAbout = new ClassesInfoResult.LineSubAbout();

                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
                        // The banner is used only when the class has `line_sub_about` images. The
                        // 290dp top margin places the content below the banner. Without images,
                        // the content sits 10dp from the top and the plain navigation bar is
                        // shown.
                        if (mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null) {
                            setFullscreen();
                            tv_start_area.setText(mCurrentBean.start_area_name + "一" + mCurrentBean.arrive_area_name);
                            ll_banner_nav_layout.setVisibility(View.VISIBLE);
                            params.setMargins(DisplayUtil.dip2px(TcuBusCreateOrderActivity.this, 10), DisplayUtil.dip2px(TcuBusCreateOrderActivity.this, 290), DisplayUtil.dip2px(TcuBusCreateOrderActivity.this, 10), 0);
                            ll_content.setLayoutParams(params);
                            //添加轮播图
                            customBanner.setVisibility(View.VISIBLE);
                            customBanner.init(TcuBusCreateOrderActivity.this, mCurrentBean);
                            customBanner.setmCustomBannerCallback(new CustomBanner.CustomBannerCallback() {
                                @Override
                                public void back() {
                                    finishActivity();
                                }
                            });
                        } else {
                            params.setMargins(DisplayUtil.dip2px(TcuBusCreateOrderActivity.this, 10), DisplayUtil.dip2px(TcuBusCreateOrderActivity.this, 10), DisplayUtil.dip2px(TcuBusCreateOrderActivity.this, 10), 0);
                            ll_content.setLayoutParams(params);
                            customBanner.setVisibility(View.GONE);
                            ll_nav.setVisibility(View.VISIBLE);
                            ll_banner_nav_layout.setVisibility(View.GONE);
                        }

                        //是否是包车
                        if (mCurrentBean.business_mode == 2) {
                            ll_charter.setVisibility(View.VISIBLE);

                            tv_charter_count.setText(mCurrentBean.passenger_seats);
                        } else {
                            ll_charter.setVisibility(View.GONE);
                        }

                        //显示班次的详细信息
                        showClassesInfo(mCurrentBean);

                        //获取联系人信息
                        setContactsInfo();


                        //班次信息的上下车时间

                        initOnorOffAddress();

                        //订单各种限制的制度
                        showNoticeDialog();

                        //获取重新编辑订单的信息
                        if (mRebook_order_id != null) {
                            getOrderInfo(mRebook_order_id);
                        } else if (mOrderId != null) {
                            getOrderInfo(mOrderId);
                        }
                    }
                });
    }

    /**
     * 乘票须知
     */
    private void showNoticeDialog() {
        String currentDate = DateSynchronizationManager.getCurrentDate();
        String date = AccountSpManager.getInterCityCarClassesInfoNoticeFlag();
        boolean isShow = false;
        if (!TextUtils.isEmpty(date)) {
            // Joda parses this string as an ISO date-time, so the synchronized date must come in
            // that form.
            DateTime currentDateTime = new DateTime(currentDate);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            try {
                // If the stored date cannot be parsed, the calendar keeps the device's current
                // time. The expiry then falls a month from now, and the flag is not cleared.
                calendar.setTime(simpleDateFormat.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A saved notice flag lasts one calendar month. A flag saved on the 10th expires on
            // the 10th of the next month. A flag saved on the 31st expires on the last day of a
            // shorter next month.
            calendar.add(Calendar.MONTH, 1);
            int compareTo = currentDateTime.compareTo(new DateTime(simpleDateFormat.format(calendar.getTime())));
            // Joda's `compareTo` yields -1, 0 or 1, so anything but -1 means today is on or after
            // the expiry day, and the flag is cleared.
            if (compareTo != -1) {
                AccountSpManager.saveInterCityCarClassesInfoNoticeFlag("");
            }
        }
        //须知和注意事项
        if (mCurrentBean != null && mCurrentBean.line_notify != null) {
            // The notice can only be shown when the class carries a `line_notify`. Without one,
            // `isShow` stays false.
            isShow = isShowLineNotice(mCurrentBean.line_id, mCurrentBean.line_notify.notify_id);
        }
        //如果满足显示的条件
        if (isShow) {
            LineNotifyResult lineNotify = null;
            //判断是否显示
            if (isShow && mCurrentBean != null) {
                lineNotify = mCurrentBean.line_notify;
                if (lineNotify != null) {
                    lineNotify.line_id = mCurrentBean.line_id;
                }
            }
            StrokeNoticeDialog noticeDialog = new StrokeNoticeDialog(this, lineNotify, false,mCurrentBean);
            noticeDialog.setOnClickListenerForLook(view -> {
                toWebActivityWithAnim("乘车须知", mCurrentBean.passenger_notice_url);
                noticeDialog.dismiss();
            });
            noticeDialog.setOnClickListenerForButton(view -> {
                if (noticeDialog.isSelected()) {
                    // The shown-date flag is written only when the confirm button is pressed with
                    // the dialog's option selected. Otherwise the notice comes back on the next
                    // visit.
                    AccountSpManager.saveInterCityCarClassesInfoNoticeFlag(currentDate);
                }
            });
            noticeDialog.setmStrokeNoticeDialogCallback(new StrokeNoticeDialog.StrokeNoticeDialogCallback() {
                @Override
                public void refundProtocolInfo() {
                    String refund_protocol = mCurrentBean.refund_protocol;
                    if (refund_protocol == null || "".equals(refund_protocol)) {
                        return;
                    }
                    // The query parameters are joined with "&", so `refund_protocol` must already
                    // contain a query string.
                    toWebActivityWithAnim("退改签规则", refund_protocol + "&terminal=3&platform=tfx");
                }
            });
            // Showing a dialog on a finishing activity can fail on Android with a bad window
            // token, so it is skipped here.
            if (!isFinishing()) {
                noticeDialog.show();
            }
        }
    }


    /**
     * 判断是否需要显示
     *
     * @param lineId
     * @return true       需要显示
     * false      不需要显示
     */
    private boolean isShowLineNotice(String lineId, String notify_id) {
        // Null ids always hide the notice. An empty store always shows it. A stored entry with the
        // same line and notice hides it only while less than a month has passed since its
        // `tagDate`. In every other case the notice is shown.
        if (lineId == null || notify_id == null) {
            return false;
        }

        List<LineNotifyResult> lineNotifyList = AccountSpManager.getInterCityCarClassesInfoLineNoticeFlag();
        if (lineNotifyList == null || lineNotifyList.size() == 0) {
            return true;
        }
        for (LineNotifyResult lineNotifyResult : lineNotifyList) {
            if (lineNotifyResult.line_id == null || !lineNotifyResult.line_id.equals(lineId)) {
                continue;
            }
            if (!lineNotifyResult.notify_id.equals(notify_id)) {
                continue;
            }
            String currentDate = DateSynchronizationManager.getCurrentDate();
            DateTime currentDateTime = new DateTime(currentDate);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            try {
                // A `tagDate` that cannot be parsed leaves the calendar at the current time. That
                // puts the expiry a month ahead, so this entry hides the notice.
                calendar.setTime(simpleDateFormat.parse(lineNotifyResult.tagDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.add(Calendar.MONTH, 1);
            int compareTo = currentDateTime.compareTo(new DateTime(simpleDateFormat.format(calendar.getTime())));
            if (compareTo == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置联系人信息
     */
    private void setContactsInfo() {

        InterCityCarUtils.searchBookingContactInfo((name, mobile) -> {
            if (TextUtils.isEmpty(name)) {
                mContactsName.setVisibility(View.GONE);
            } else {
                // When the name equals the mobile number, the name view keeps whatever visibility
                // and text it had before.
                if (!name.equals(mobile)) {
                    mContactsName.setVisibility(View.VISIBLE);
                    mContactsName.setText(name);
                }
            }
            mChangedContactsTv.setText(
                    TcuBusCreateOrderActivity.this.getString(R.string.stroke_confirm_change_contacts));
            mContactsPhone.setText(mobile);
            setPayBtnEnabled();
        });
    }

    /**
     * 设置时间提示
     *
     * @param siteResult
     */
    private void setTimeTips(SiteResult siteResult) {
        mPromptTv.setText(siteResult.site_tips);
        mPromptTv.setVisibility(View.VISIBLE);
        // Without a fixed site time, the time already on screen is kept. The time title is shown
        // only for classes whose `classes_type` is not 2. With a fixed time, the start date is
        // placed before it.
        if (siteResult.site_time == null) {
            site_time = mSelectTimeShowTv.getText().toString();
            if (site_time != null && !"".equals(site_time)) {
                if (mCurrentBean != null && mCurrentBean.classes_type != 2) {
                    mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                } else {
                    mPromptTv.setVisibility(View.GONE);
                }
            } else {
                mPromptTv.setVisibility(View.GONE);
            }
        } else {
            site_time = getStartDate() + siteResult.site_time;
            mSelectTimeTitleTv.setVisibility(View.GONE);
        }

        String showTime = site_time;
        if (siteResult.site_time_suffix != null) {
            // The suffix is appended as HTML markup, which is why the text is set through
            // `Html.fromHtml`.
            showTime = showTime + "  <font size='18'>" + siteResult.site_time_suffix + "</font>";
        }
        if (showTime == null) {
            return;
        }
        mSelectTimeShowTv.setText(Html.fromHtml(showTime));
        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 下单乘客的总数（成人加孩童）
     *
     * @return
     */
    private int getSumCount() {
        int adult_count = 0;
        int children_count = 0;
        // In real-name mode, counts come from the selected passengers: type 0 is a child, type 1
        // is an adult, and any null or other type is skipped. Otherwise the counts are read from
        // the counter texts. Example: passengers of types 1, 1, 0 and null give 3.
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult passengerCheckBean : selectedPassenger) {
                if (passengerCheckBean.type != null && passengerCheckBean.type == 0) {
                    children_count++;
                } else if (passengerCheckBean.type != null && passengerCheckBean.type == 1) {
                    adult_count++;
                }
            }
        } else {
            adult_count = Utils.toInt(tv_adult_count.getText().toString());
            children_count = Utils.toInt(tv_children_count.getText().toString());
        }
        return adult_count + children_count;
    }

    /**
     * 下单成人的数量
     *
     * @return
     */
    private int getAdultCount() {
        int adult_count = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult passengerCheckBean : selectedPassenger) {
                if ((passengerCheckBean.type != null && passengerCheckBean.type == 0)) {
                    continue;
                } else {
                    if (passengerCheckBean.type != null && passengerCheckBean.type == 1) {
                        adult_count++;
                    }
                }
            }
        } else {
            adult_count = Utils.toInt(tv_adult_count.getText().toString());
        }
        return adult_count;
    }


    /**
     * 孩童数量
     *
     * @return
     */
    private int childrenCount() {
        int children_count = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult passengerCheckBean : selectedPassenger) {
                if (passengerCheckBean.type != null && passengerCheckBean.type == 0) {
                    children_count++;
                }
            }
        } else {
            children_count = Utils.toInt(tv_children_count.getText().toString());
        }
        return children_count;
    }

    private int babyCount() {
        int baby_count = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult passengerCheckBean : selectedPassenger) {
                // A baby is counted only for an adult passenger with `is_carry_baby` equal to 1.
                // Babies are not part of `getSumCount`.
                if (passengerCheckBean.type != null && passengerCheckBean.type == 1 && passengerCheckBean.is_carry_baby == 1) {
                    baby_count++;
                }
            }
        } else {
            baby_count = Utils.toInt(tv_baby_count.getText().toString());
        }
        return baby_count;
    }


    /**
     * 移除多余的座位
     */
    private void deleteSeat() {
        int sum_count = getSumCount();
        // When there are at least as many passengers as selected seats, nothing is removed, but
        // the seat tips are still refreshed below.
        if (sum_count < selectedList.size()) {
            List<SeatInfoMatrixResult> tempList = new ArrayList<>();
            // The loop is 1-based so that `i` counts seats. The first `sum_count` entries of
            // `selectedList` are kept, and every later one is reset to the unselected icon.
            // Example: 5 seats selected and 3 passengers gives seats 4 and 5 reset, and seats 1 to
            // 3 kept.
            for (int i = 1; i <= selectedList.size(); i++) {
                if (i > sum_count) {
                    SeatInfoMatrixResult remove = selectedList.get(i - 1);
                    if (remove != null) {
                        // A seat matrix wider than 3 and taller than 4 is drawn in the lengthways
                        // layout; any smaller one is drawn in the transverse layout. The lookup
                        // must use the same rule, or it finds no view.
                        if (mCurrentBean.seat_info.rage.x > 3 && mCurrentBean.seat_info.rage.y > 4) {
                            // Seat views are found by the tag "x,y" built from the seat's
                            // coordinates, so a lookup only succeeds when the view carries a tag
                            // in that same form.
                            ImageView imageView = ll_lengthways_layout.findViewWithTag(remove.x + "," + remove.y);
                            if (imageView != null) {
                                imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                        } else {
                            ImageView imageView = ll_transverse_layout.findViewWithTag(remove.x + "," + remove.y);
                            if (imageView != null) {
                                imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                        }
                    }
                } else {
                    tempList.add(selectedList.get(i - 1));
                }
            }
            selectedList.clear();
            selectedList.addAll(tempList);
        }
        setSeatTips();
    }

    /**
     * 剩余座位
     *
     * @return
     */
    private int getAvailableSeats() {
        // Only seats whose `sell_status` is 1 are counted. A missing or empty matrix gives 0.
        int seatsNum = 0;
        if (mCurrentBean.seat_info == null || mCurrentBean.seat_info.matrix == null) {
            return seatsNum;
        }
        List<SeatInfoMatrixResult> matrix = mCurrentBean.seat_info.matrix;
        if (matrix == null || matrix.size() == 0) {
            return seatsNum;
        }
        for (SeatInfoMatrixResult result : matrix) {
            if (result.sell_status == 1) {
                seatsNum++;
            }
        }
        return seatsNum;
    }


}
