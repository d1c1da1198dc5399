/*
 * Lets the user pick an appointment day and time slot for one company and vehicle type, loading
 * days from DetectionStationTask in pages of five. initLoad asks for the first page. Each
 * successful reply rebuilds the row of day columns in ll_date_item and, for the preselected or
 * first day, fills all_times through initTimes. Tapping a day column moves the highlight and
 * rebuilds the slots, and the arrow buttons ask for the next page from the first or last date in
 * currentList. Tapping a bookable slot dismisses the dialog and hands the day and slot text to
 * AppointmentTimeDialogCallback.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.dialog.SimpleDialog;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.DetectionStationTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.CompanyInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.component.AutoLineFeedLinearLayout;
import com.m7.imkfsdk.utils.DateUtil;
import com.m7.imkfsdk.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 运营的时间选择
 */
public class AppointmentTimeDialog extends SimpleDialog {

    /**
     * Package-private so AppointmentTimeDialog_ViewBinding in the same package can assign it;
     * ll_date_item holds one column per day and all_times holds the slot views for the chosen day.
     */
    @BindView(R.id.ll_date_item)
    LinearLayout ll_date_item;
    @BindView(R.id.all_times)
    AutoLineFeedLinearLayout all_times;

    /**
     * May stay null; a slot tap then only dismisses the dialog.
     */
    private AppointmentTimeDialogCallback appointmentTimeDialogCallback;

    /**
     * Latest page from the server. The arrow buttons build their request date from its first and
     * last entries. Each successful reply replaces it, even when the reply is null or empty, and
     * then the arrows do nothing.
     */
    private List<CompanyInfoResult> currentList = null;
    /**
     * The date and weekday views now highlighted; a day tap turns these back to black before
     * highlighting its own pair.
     */
    private TextView dateViewTemp, weekViewTemp;

    /**
     * Only the five-argument constructor sets these, and day or slot taps never change them; they
     * choose the starting page and which day and slot start out highlighted.
     */
    private String company_sn, vehicle_type_sn, booking_date, booking_time;

    public AppointmentTimeDialog(final Context context) {
        this(context, R.style.AppDialog_Full);
        // Full screen width, height fitted to content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 构造方法，传进来运营商的相关信息
     *
     * @param context
     * @param company_sn       运营商编号
     * @param vehicle_type_sn
     * @param booking_date
     * @param booking_time
     */
    public AppointmentTimeDialog(final Context context, String company_sn, String vehicle_type_sn, String booking_date, String booking_time) {
        this(context, R.style.AppDialog_Full);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.company_sn = company_sn;
        this.vehicle_type_sn = vehicle_type_sn;
        this.booking_date = booking_date;
        this.booking_time = booking_time;
    }

    public AppointmentTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AppointmentTimeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {

        super.show();
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        // Starts paging at the saved booking_date only when Utils.getDaysBetweenDates puts it more
        // than 5 days from today's date; otherwise, or with no saved date, the page starts today.
        // Every path asks for 5 days with type 1.
        if (booking_date != null) {
            if (Utils.getDaysBetweenDates(booking_date, DateUtil.getCurrentDayAddDay(0)) > 5) {
                getCompanyBookingDate(company_sn, vehicle_type_sn, booking_date, 5, 1);
            } else {
                getCompanyBookingDate(company_sn, vehicle_type_sn, DateUtil.getCurrentDayAddDay(0), 5, 1);
            }
        } else {
            getCompanyBookingDate(company_sn, vehicle_type_sn, DateUtil.getCurrentDayAddDay(0), 5, 1);
        }
    }


    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams layoutParams) {
        // Sets the window's vertical offset to the full screen height from ScreenUtils.
        layoutParams.y = ScreenUtils.getScreenHeight(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_appointment_time;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    @OnClick({R.id.iv_close, R.id.iv_right, R.id.iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_left:
                if (currentList == null || currentList.size() == 0) {
                    return;
                }
                // Left arrow: asks for the day before the first shown date, with type 2 where the
                // right arrow uses type 1.
                String booking_date = DateUtil.getDayAddDay(currentList.get(0).booking_date, -1);
                getCompanyBookingDate(company_sn, vehicle_type_sn, booking_date, 5, 2);
                break;
            case R.id.iv_right:
                if (currentList == null || currentList.size() == 0) {
                    return;
                }
                // This writes the local declared in the iv_left case, since both cases share the
                // switch block's scope, so the booking_date field is left as it was.
                booking_date = DateUtil.getDayAddDay(currentList.get(currentList.size() - 1).booking_date, 1);
                getCompanyBookingDate(company_sn, vehicle_type_sn, booking_date, 5, 1);
                break;
        }
    }

    /**
     * 获取运营商的时间
     *
     * @param company_sn      运营商编号
     * @param vehicle_type_sn
     * @param date
     * @param day_num
     * @param type
     */
    private void getCompanyBookingDate(String company_sn, String vehicle_type_sn, String date, final int day_num, int type) {
        // day_num goes into the request and also sets the column width when the reply is drawn.
        new DetectionStationTask(this).getCompanyBookingDate(company_sn, vehicle_type_sn, date, day_num, type, new ResponseCallback<BaseResponse<CompanyInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<CompanyInfoResult> baseResponse, int i) {
                currentList = baseResponse.result;
                if (currentList != null && currentList.size() != 0) {
                    // Old columns are removed only when the new page has entries; a null or empty
                    // reply leaves the old columns on screen.
                    ll_date_item.removeAllViews();
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Splits the row evenly, e.g. a 1000 px wide row with day_num 5 gives 200 px
                    // columns.
                    linearLayoutParams.width = ll_date_item.getWidth() / day_num;
                    // Server dates are parsed as yyyy-MM-dd and shown as MM/dd.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");
                    for (int i1 = 0; i1 < currentList.size(); i1++) {
                        final CompanyInfoResult companyInfoResult = currentList.get(i1);
                        LinearLayout linearLayout = new LinearLayout(getContext());
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        linearLayout.setLayoutParams(linearLayoutParams);

                        final TextView dateView = new TextView(getContext());
                        dateView.setText(simpleDateFormat.format(DateUtil.getDateParse(companyInfoResult.booking_date, "yyyy-MM-dd")));
                        dateView.setTextColor(Color.parseColor("#000000"));
                        // With a saved booking_date, only the matching day is highlighted, so a
                        // page without it highlights none; with no saved date the first column is
                        // highlighted.
                        if (booking_date != null) {
                            if (booking_date.equals(companyInfoResult.booking_date)) {
                                dateViewTemp = dateView;
                                dateView.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                            }
                        } else {
                            if (i1 == 0) {
                                dateViewTemp = dateView;
                                dateView.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                            } else {
                                dateView.setTextColor(Color.parseColor("#000000"));
                            }
                        }
                        dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        dateView.setGravity(Gravity.CENTER);
                        linearLayout.addView(dateView);

                        final TextView weekView = new TextView(getContext());
                        weekView.setText(companyInfoResult.week_day);
                        weekView.setTextColor(Color.parseColor("#000000"));
                        if (booking_date != null) {
                            if (booking_date.equals(companyInfoResult.booking_date)) {
                                // initTimes runs only for the highlighted day; if no day on the
                                // page matches, all_times keeps what it showed before.
                                initTimes(companyInfoResult);
                                weekViewTemp = weekView;
                                weekView.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                            }
                        } else {
                            if (i1 == 0) {
                                initTimes(companyInfoResult);
                                weekViewTemp = weekView;
                                weekView.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                            } else {
                                weekView.setTextColor(Color.parseColor("#000000"));
                            }
                        }
                        weekView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                        weekView.setGravity(Gravity.CENTER);
                        linearLayout.addView(weekView);

                        // Each column captures its own views and CompanyInfoResult, so a tap can
                        // move the highlight and show that day's slots without looking anything
                        // up.
                        linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (dateViewTemp != null) {
                                    dateViewTemp.setTextColor(Color.parseColor("#000000"));
                                }
                                if (weekViewTemp != null) {
                                    weekViewTemp.setTextColor(Color.parseColor("#000000"));
                                }

                                dateView.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                                dateViewTemp = dateView;

                                weekView.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                                weekViewTemp = weekView;

                                initTimes(companyInfoResult);
                            }
                        });
                        ll_date_item.addView(linearLayout);
                    }
                }

            }

            @Override
            public void onError(ResponseException e, int i) {
                // currentList is not touched, so the arrows keep working from the last good page.
                ToastUtils.showShort(getContext(), e.getResult_msg());
            }

            @Override
            public void onFinish(int i) {

            }

            @Override
            public void onStart(int i) {

            }
        });
    }

    /**
     * 初始化时间
     */
    private void initTimes(CompanyInfoResult companyInfoResult) {
        // Rebuilds the slot area from scratch on every call.
        all_times.removeAllViews();
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A null result, null times or an empty string shows one placeholder line with no click
        // handling.
        if (companyInfoResult == null || companyInfoResult.times == null || "".equals(companyInfoResult.times)) {
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(layoutParams);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int paddingHorizontal = DisplayUtil.dip2px(getContext(), 15);
            textView.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
            textView.setText("当前日期暂无可预约时段");
            int paddingVertical = DisplayUtil.dip2px(getContext(), 40f);
            textView.setHeight(paddingVertical);
            textView.setGravity(Gravity.CENTER);
            all_times.addView(textView);
        } else {
            //开始结束时间
            String[] times_value = companyInfoResult.times.split(",");
            // Expects times as comma-separated entries, each with a start and end joined by "-";
            // "08:00-09:00,09:00-10:00" gives two slot views.
            for (int i = 0; i < times_value.length; i++) {
                TextView textView = new TextView(getContext());
                textView.setLayoutParams(layoutParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                int paddingHorizontal = DisplayUtil.dip2px(getContext(), 15);
                textView.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
                textView.setText(times_value[i]);
                int paddingVertical = DisplayUtil.dip2px(getContext(), 40f);
                textView.setHeight(paddingVertical);
                textView.setGravity(Gravity.CENTER);

                String times = times_value[i];
                String[] time_value = times.split("-");
                // Pads the end time to HH:mm:ss to match the parse pattern: "09:00" becomes
                // "09:00:00". An entry without "-" throws here.
                time_value[1] = time_value[1] + ":00";
                //无论开始时间多少只要结束时间大于停止预约的当前时间 就允许预约
                String end_time_value = time_value[1];
                Date date = DateUtil.getDateParse(companyInfoResult.booking_date + " " + end_time_value, "yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Moves stop_booking_time seconds back from the slot's end. With end 10:00:00 and
                // stop_booking_time 1800, the cutoff is 09:30:00 on the booking day.
                calendar.add(Calendar.SECOND, -Utils.toInt(companyInfoResult.stop_booking_time));

                // Once now is past the cutoff the slot is drawn gray and gets no click listener,
                // so it can't be chosen.
                if (calendar.getTime().getTime() < new Date().getTime()) {
                    textView.setTextColor(Color.parseColor("#AAB1B8"));
                    textView.setBackgroundResource(R.drawable.border_gray_white);
                } else {
                    // Only the slot that matches both the saved date and the saved time string
                    // gets white text on the theme gradient.
                    if (booking_date != null && booking_date.equals(companyInfoResult.booking_date)
                            && booking_time != null && booking_time.equals(times_value[i])) {
                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                        textView.setBackground(GlobalData.getInstance().getGradientDrawable());
                    } else {
                        textView.setTextColor(Color.parseColor("#000000"));
                        textView.setBackgroundResource(R.drawable.border_blue_white);
                    }
                    // The callback gets the raw entry such as "08:00-09:00", not the padded end
                    // time.
                    final String value = times_value[i];
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses before reporting, so the dialog closes even when no
                            // callback is set.
                            dismiss();
                            if (appointmentTimeDialogCallback != null) {
                                appointmentTimeDialogCallback.selectedVal(companyInfoResult.booking_date, value);
                            }

                        }
                    });
                }

                all_times.addView(textView);
            }
        }
    }

    public void setAppointmentTimeDialogCallback(AppointmentTimeDialogCallback appointmentTimeDialogCallback) {
        this.appointmentTimeDialogCallback = appointmentTimeDialogCallback;
    }

    /**
     * Gets the chosen day in the server's yyyy-MM-dd form and the slot text as the server sent it.
     */
    public interface AppointmentTimeDialogCallback {
        void selectedVal(String booking_date, String booking_time);
    }
}
