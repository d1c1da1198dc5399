/*
 * Shows a bottom-sheet dialog where an airport pickup rider picks a day on a calendar strip and a
 * pickup time span on a wheel, then hands the chosen span to a registered callback. onCreateView
 * seeds the day from an earlier choice, from the flight arrival time plus 30 minutes, or from the
 * request's dates, and then fetches spans for that day; each calendar tap fetches again. Fetch
 * results pass through mHandler, which drops replies for days no longer selected, rebuilds mList1,
 * refreshes the wheel adapter and restores the preselected row. The request object is shared
 * state: every fetch overwrites its start_date, so initStartDate keeps the first value.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.common.core.utils.CmLog;
import com.common.core.utils.DateUtils;
import com.common.core.utils.ResourceUtils;
import com.common.core.utils.ToastUtils;
import com.common.core.widget.CalendarNavView2;
import com.common.core.widget.whellview.OnWheelChangedListener;
import com.common.core.widget.whellview.WheelView;
import com.common.core.widget.whellview.adapters.AbstractWheelTextListAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.request.AirportModeReq;
import com.solraro.mifengtech.mmyueche.user.model.response.AirportModeLineInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoAirportLineActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The caller must register a callback through setmBottomDialogFlightPlanFragmentCallback before
 * confirming. Without one, a valid confirm does nothing, and the dialog stays open because it is
 * not cancelable and confirm does not dismiss it itself.
 */
public class BottomDialogFlightPlanFragment extends DialogFragment {
    private TextView tv_confirm;
    private TextView tv_date_exception_tips;
    private TextView tv_flight_date_tips;
    private TextView tv_flight_date_proposal;
    private LinearLayout ll_flight_layout;
    /**
     * Request shared with every fetch: httpAirportModeBookingTimeSpans writes start_date into it
     * before each call, and its flight fields drive the tips and the seeded day.
     */
    private AirportModeReq mAirportModeReq;
    private BottomDialogFlightPlanFragmentCallback mBottomDialogFlightPlanFragmentCallback;
    private WheelView wheelview01;
    /**
     * Rows now on the wheel. The handler swaps in a new list, and the adapter's getItem reads this
     * field by index for names and status.
     */
    private List<WheelSingleBean> mList1 = new ArrayList<>();
    private AbstractWheelSingleListAdapter<WheelSingleBean> mAdapter1;
    private CalendarNavView2 mCalendarNavView;
    /**
     * Selected day as yyyy-MM-dd. It is seeded in onCreateView, changed by calendar taps, and
     * compared with reply dates and with the arrival day.
     */
    private String mCurrentDate;
    private String initStartDate;


    public BottomDialogFlightPlanFragment() {
    }

    /**
     * The constructor keeps start_date separately because httpAirportModeBookingTimeSpans
     * overwrites mAirportModeReq.start_date on every request. The handler compares this first
     * value with mCurrentDate to decide whether the earlier selectedTimeSpan still applies. Both
     * are kept in the arguments bundle too, and onCreateView reads them from there, since a
     * dialog the system recreates comes through the no-argument constructor.
     */
    public BottomDialogFlightPlanFragment(AirportModeReq mAirportModeReq) {
        this.mAirportModeReq = mAirportModeReq;
        this.initStartDate = mAirportModeReq.start_date;
        Bundle args = new Bundle();
        args.putSerializable("airport_mode_req", mAirportModeReq);
        args.putString("init_start_date", initStartDate);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // The window fills the screen here; onStart then pins it to the bottom with a
            // translate animation.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read from the arguments, not from the constructor fields, so a dialog recreated through
        // the no-argument constructor still has its request.
        mAirportModeReq = (AirportModeReq) getArguments().getSerializable("airport_mode_req");
        initStartDate = getArguments().getString("init_start_date");
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        View view = inflater.inflate(R.layout.dialog_bottom_flight_plan, container, false);
        wheelview01 = view.findViewById(R.id.wheelview01);
        mCalendarNavView = view.findViewById(R.id.mCalendarNavView);
        /**日期异常提示*/
        tv_date_exception_tips = view.findViewById(R.id.tv_date_exception_tips);
        tv_flight_date_tips=view.findViewById(R.id.tv_flight_date_tips);
        tv_flight_date_proposal=view.findViewById(R.id.tv_flight_date_proposal);
        ll_flight_layout=view.findViewById(R.id.ll_flight_layout);
        // The arrival line appears only when an arrival time is known, and the suggestion line
        // only when is_required_flight_no is 1; the wrapping layout is hidden when neither
        // applies.
        if (mAirportModeReq.flight_arrive_datetime !=null){
            tv_flight_date_tips.setText("航班计划到达时间"+ Utils.dateFormatMDHM2(mAirportModeReq.flight_arrive_datetime));
            tv_flight_date_tips.setVisibility(View.VISIBLE);
        }else {
            tv_flight_date_tips.setVisibility(View.GONE);
        }
        if (mAirportModeReq.is_required_flight_no==1){
            tv_flight_date_proposal.setText(Html.fromHtml("建议航班到达后<font color='#FF5250'>30</font>分钟用车，如有托运行李，请酌情增加时间。"));
            tv_flight_date_proposal.setVisibility(View.VISIBLE);
        }else {
            tv_flight_date_proposal.setVisibility(View.GONE);
        }
        if (mAirportModeReq.flight_arrive_datetime!=null||mAirportModeReq.is_required_flight_no==1){
            ll_flight_layout.setVisibility(View.VISIBLE);
        }else {
            ll_flight_layout.setVisibility(View.GONE);
        }

        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The row at the wheel's current index decides the outcome. An empty wheel
                    // makes this lookup throw, and the catch below swallows the exception, so the
                    // tap does nothing.
                    WheelSingleBean wheelSingleBean = mAdapter1.getList().get(wheelview01.getCurrentItem());
                    // Status 2 (capacity tight) and status 0 (sold out) block confirmation with a
                    // toast; any other status proceeds.
                    if (wheelSingleBean.status == 2) {
                        ToastUtils.show(getActivity(), "该时间段运力紧张,请选择其他时间段!");
                        return;
                    } else if (wheelSingleBean.status == 0) {
                        ToastUtils.show(getActivity(), "该时间段已售罄,请选择其他时间段!");
                        return;
                    }
                    if (mBottomDialogFlightPlanFragmentCallback != null) {
                        AirportModeLineInfoResult mAirportModeLineInfoResult = (AirportModeLineInfoResult) wheelSingleBean.getObj();
                        // The row carries no date of its own, so the selected day is stamped onto
                        // the result before it is handed on.
                        mAirportModeLineInfoResult.start_date = mCurrentDate;
                        // The exception flag mirrors the tip visibility set by
                        // dateExceptionCheckTips. It is true when the chosen day is not the day of
                        // arrival plus 30 minutes.
                        if (tv_date_exception_tips.getVisibility() == View.VISIBLE) {
                            mBottomDialogFlightPlanFragmentCallback.selectedBookingTimeSpans(mAirportModeLineInfoResult, true);
                        } else {
                            mBottomDialogFlightPlanFragmentCallback.selectedBookingTimeSpans(mAirportModeLineInfoResult, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        /**获取最小日期与最大日期*/
        Calendar mCalendar = Calendar.getInstance();
        // The calendar runs from today to 30 days ahead, unless the seeded day lies further out.
        String minDate = DateUtils.formatTime(mCalendar.getTimeInMillis());
        mCalendar.add(Calendar.DAY_OF_YEAR, 30);
        String maxDate = DateUtils.formatTime(mCalendar.getTimeInMillis());
        // Seeding order: a previously chosen span restores selectedDate. Otherwise the arrival
        // time plus 30 minutes gives the day, and failing that flight_date is used, then
        // selectedDate.
        if (mAirportModeReq.selectedTimeSpan != null) {
            mCurrentDate = mAirportModeReq.selectedDate;
        } else {
            if (mAirportModeReq.flight_arrive_datetime != null) {
                try {
                    SimpleDateFormat flight_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM月dd日");
                    Calendar cal = Calendar.getInstance();
                    Date flight_date = flight_format.parse(mAirportModeReq.flight_arrive_datetime);
                    cal.setTime(flight_date);
                    // The 30-minute margin can roll into the next day. An arrival at 23:45 becomes
                    // 00:15, so mCurrentDate is the following day and the recommendation toast can
                    // fire.
                    cal.add(Calendar.MINUTE, 30);
                    mCurrentDate = simpleDateFormat.format(cal.getTime());
                    // Utils.getDaysBetweenDates gets the request's start_date and the computed
                    // day. A result of 1 or more shows a centered long custom toast naming the
                    // recommended month and day.
                    int daysBetweenDates = Utils.getDaysBetweenDates(mAirportModeReq.start_date, simpleDateFormat.format(cal.getTime()));
                    if (daysBetweenDates>=1){
                        View toastRoot = getLayoutInflater().inflate(R.layout.custom_toast_view_default, null);
                        TextView mMessageTv = toastRoot.findViewById(R.id.textToast);
                        mMessageTv.setText("根据航班落地时间，已为您推荐到" + simpleDateFormat2.format(cal.getTime()));
                        Toast toastStart = new Toast(getActivity());
                        toastStart.setView(toastRoot);
                        toastStart.setGravity(Gravity.CENTER, 0, 0);
                        toastStart.setDuration(Toast.LENGTH_LONG);
                        toastStart.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An arrival string that cannot be parsed falls back to the previously
                    // selected date.
                    mCurrentDate = mAirportModeReq.selectedDate;
                }
            } else {
                if (mAirportModeReq.flight_date != null) {
                    mCurrentDate = mAirportModeReq.flight_date;
                } else {
                    mCurrentDate = mAirportModeReq.selectedDate;
                }
            }
        }
        /**日期与时间的异常提示*/
        dateExceptionCheckTips();
        /**如果用户日期晚于服务支持的最大日期，则将最大日期扩展到用户预计的接车日期。*/
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Only a later seeded day widens the range. An earlier one is left to the calendar,
            // and a parse failure keeps the 30-day limit.
            if (mCurrentDate!=null){
                Date end_date = simpleDateFormat.parse(maxDate);
                Date current_date = simpleDateFormat.parse(mCurrentDate);
                // For example, a seeded day 40 days out is past the 30-day limit, so maxDate
                // becomes that day and the calendar can show it as selected.
                if (current_date.compareTo(end_date) > 0) {
                    maxDate = mCurrentDate;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCalendarNavView.setSelectedColor(GlobalData.getInstance().getThemeColor());
        mCalendarNavView.initCalendarNav(minDate, maxDate, mCurrentDate);
        // Calendar taps ignore null dates, reformat the pick as yyyy-MM-dd and fetch spans again.
        // The tip is rechecked only when an arrival time exists, because without one the first
        // check already left it hidden and nothing can change that.
        mCalendarNavView.setCalendarNavViewAction((date -> {
            if (date == null) {
                return;
            }
            mCurrentDate = simpleDateFormat.format(date);
            CmLog.e("日志", "选中=" + mCurrentDate);
            if (mAirportModeReq.flight_arrive_datetime != null) {
                dateExceptionCheckTips();
            }
            httpAirportModeBookingTimeSpans(mCurrentDate);

        }));
        // Initial fetch for the seeded day. initDataViews then binds an empty wheel until the
        // reply arrives.
        httpAirportModeBookingTimeSpans(mCurrentDate);
        initDataViews();
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Back presses and outside taps do not close the dialog; in this code only the close icon
        // dismisses it.
        setCancelable(false);
        return view;
    }

    /**
     * 日期异常检查,更新异常提示的显示
     */
    private void dateExceptionCheckTips() {
        // Without an arrival time, or when it cannot be parsed, the tip is set INVISIBLE so its
        // space stays reserved. It turns VISIBLE only when arrival plus 30 minutes falls on a day
        // other than mCurrentDate.
        try {
            if (mAirportModeReq.flight_arrive_datetime != null) {
                SimpleDateFormat flight_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                Date flight_date = flight_format.parse(mAirportModeReq.flight_arrive_datetime);
                cal.setTime(flight_date);
                cal.add(Calendar.MINUTE, 30);
                if (!simpleDateFormat.format(cal.getTime()).equals(mCurrentDate)) {
                    tv_date_exception_tips.setVisibility(View.VISIBLE);
                } else {
                    tv_date_exception_tips.setVisibility(View.INVISIBLE);
                }
            } else {
                tv_date_exception_tips.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            tv_date_exception_tips.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Bound to the looper of the thread that builds the fragment, so fetch replies are applied to
     * the views on that thread.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 1) {
                // Replies are tagged with the day they were requested for, and a reply for a day
                // other than the current one is dropped. For instance, if the user taps day A and
                // then day B quickly, a late reply for A is ignored.
                String requestDate = msg.getData().getString("start_date");
                if (requestDate != null && !requestDate.equals(mCurrentDate)) {
                    return false;
                }
                List<WheelSingleBean> mList1 = new ArrayList<>();
                List<AirportModeLineInfoResult> mAirportModeLineInfoResult = (List<AirportModeLineInfoResult>) msg.obj;
                // Stays 0 when no row matches, so the first row is selected.
                int position = 0;
                if (mAirportModeLineInfoResult != null && mAirportModeLineInfoResult.size() > 0) {
                    for (int i = 0; i < mAirportModeLineInfoResult.size(); i++) {
                        AirportModeLineInfoResult mAirportModeLineInfoResult1 = mAirportModeLineInfoResult.get(i);
                        // On the dialog's initial day, a span saved from an earlier choice wins.
                        // On any other day, or when nothing was saved, the row flagged
                        // is_default_choose is used, and each match overwrites position, so the
                        // last match counts. For example, rows [A default, B, C] with saved span C
                        // select index 2 on the initial day and index 0 on others.
                        if (initStartDate.equals(mCurrentDate)) {
                            if (mAirportModeReq.selectedTimeSpan != null) {
                                if (mAirportModeReq.selectedTimeSpan.equals(mAirportModeLineInfoResult1.booking_time_spans)) {
                                    position = i;
                                }
                            } else {
                                if (mAirportModeLineInfoResult1.is_default_choose == 1) {
                                    position = i;
                                }
                            }

                        } else {
                            if (mAirportModeLineInfoResult1.is_default_choose == 1) {
                                position = i;
                            }

                        }
                        WheelSingleBean mWheelSingleBean = new WheelSingleBean();
                        mWheelSingleBean.setName(mAirportModeLineInfoResult1.booking_time_spans);
                        mWheelSingleBean.status = mAirportModeLineInfoResult1.status;
                        mWheelSingleBean.setObj(mAirportModeLineInfoResult1);
                        mList1.add(mWheelSingleBean);
                    }
                }

                // The field must hold the new rows before initDataViews runs, since
                // replaceAllItems and getItem both read it.
                BottomDialogFlightPlanFragment.this.mList1 = mList1;
                initDataViews();
                // Applied after initDataViews because that method resets the wheel to index 0.
                wheelview01.setCurrentItem(position);
            }
            return false;
        }
    });


    /**
     * 初始化
     */
    private void initDataViews() {
        // The adapter is created once around the current list and reused afterwards; later calls
        // only replace its items.
        if (mAdapter1 == null) {
            if (mList1 == null) {
                mList1 = new ArrayList<>();
            }
            mAdapter1 = new AbstractWheelSingleListAdapter<WheelSingleBean>(getContext(), mList1, wheelview01) {
                @Override
                protected CharSequence getItemText(WheelSingleBean item) {
                    return item.getName();
                }
            };
        } else {
            mAdapter1.replaceAllItems(mList1);
        }
        wheelview01.setViewAdapter(mAdapter1);
        setWheelAdapterItem(mAdapter1);
        setWheelView(wheelview01);
        wheelview01.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        // Resets the selection to the first row; callers that want another row set it afterwards.
        wheelview01.setCurrentItem(0);
    }


    /**
     * 设置adapter相关
     *
     * @param adapter
     */
    private void setWheelAdapterItem(AbstractWheelTextListAdapter adapter) {
        // Skipped while the fragment has no context, since the color lookup needs one.
        if (getContext() == null) {
            return;
        }
        adapter.setTextSize(14);
        adapter.setTextColor(ResourceUtils.getColor(getContext(), R.color.color_c9c9c9));

    }


    /**
     * 设置view相关
     *
     * @param wheelView
     */
    private void setWheelView(WheelView wheelView) {
        if (getContext() == null) {
            return;
        }
        wheelView.setLineHeight(1);
        wheelView.setLineColor(Color.parseColor("#E2E3E5"));
        // Five rows are visible at once.
        wheelView.setVisibleItems(5);
        // getItem styles rows by the current index, so the wheel is redrawn on each change to move
        // the bold text and the capacity label to the new row.
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                wheel.invalidateWheel(false);
            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Pins the dialog to the bottom at full width, with no decor padding, a black window
        // background and the slide animation style.
        if (window != null) {
            /** 设置背景颜色 */
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            /** 设置位于底部 */
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            getActivity().getWindowManager().getDefaultDisplay();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            /** 去除四周白边 */
            window.getDecorView().setPadding(0, 0, 0, 0);
            params.windowAnimations = R.style.Animation_DialogFragmentTranslate;
            window.setAttributes(params);
        }
    }

    /**
     * 机场接送==获取线路时间段
     *
     * @param start_date
     */
    private void httpAirportModeBookingTimeSpans(String start_date) {
        // Mutates the shared request so the call queries the given day; this is why initStartDate
        // holds the first value separately.
        mAirportModeReq.start_date = start_date;
        OrderServiceTask service = new OrderServiceTask(ClassesInfoAirportLineActivity.class.getSimpleName());
        service.airportModeBookingTimeSpans(mAirportModeReq, new SimpleCallback<BaseResponse<AirportModeLineInfoResult>>() {

            @Override
            public void onSuccess(BaseResponse<AirportModeLineInfoResult> response, int sequence) {
                List<AirportModeLineInfoResult> mAirportModeLineInfoResult = response.result;
                Message message = new Message();
                message.what = 1;
                message.obj = mAirportModeLineInfoResult;
                // The requested day travels with the message so the handler can discard replies
                // that no longer match mCurrentDate. The result list, which may be null, goes in
                // obj.
                message.getData().putString("start_date", start_date);
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(ResponseException e, int sequence) {
                super.onError(e, sequence);
                // A failure only shows the server message in a toast; the wheel keeps its earlier
                // rows.
                ToastUtils.show(getContext(), e.getResult_msg());
            }
        });
    }


    /**
     * 选时间回调
     */
    public interface BottomDialogFlightPlanFragmentCallback {
        /**
         * exception is true when confirm happened while the date tip was visible, that is, when
         * the chosen day differs from the day of arrival plus 30 minutes.
         */
        void selectedBookingTimeSpans(AirportModeLineInfoResult mSelectedBookingTimeSpans, boolean exception);
    }

    public void setmBottomDialogFlightPlanFragmentCallback(BottomDialogFlightPlanFragmentCallback mBottomDialogFlightPlanFragmentCallback) {
        this.mBottomDialogFlightPlanFragmentCallback = mBottomDialogFlightPlanFragmentCallback;
    }


    /**
     * 日期异常检查
     * @param bookingTimeSpan
     */
    private void dateExceptionCheck(String bookingTimeSpan) {
        // Checks one span label against the arrival time plus 30 minutes. A different day, or a
        // time outside the span, shows the tip.
        if (mAirportModeReq == null) {
            tv_date_exception_tips.setVisibility(View.INVISIBLE);
            return;
        }
        if (mAirportModeReq.flight_arrive_datetime != null) {
            try {
                SimpleDateFormat flight_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat simpleHHmm = new SimpleDateFormat("HH:mm");
                Date flight_date = flight_format.parse(mAirportModeReq.flight_arrive_datetime);
                Calendar cal = Calendar.getInstance();
                cal.setTime(flight_date);
                cal.add(Calendar.MINUTE, 30);
                Date flight_date_30_minute = cal.getTime();
                //如果日期不相等直接返回异常
                if (!simpleDateFormat.format(flight_date_30_minute).equals(mCurrentDate)) {
                    tv_date_exception_tips.setVisibility(View.VISIBLE);
                } else {
                    //如果日期相等的话，看是否时间段存在异常
                    String substring = bookingTimeSpan.replace("接您", "");
                    // Labels are read as start-end with an optional 接您 suffix: removing the suffix
                    // and splitting on '-' gives the two HH:mm bounds. A label without '-' makes
                    // split[1] throw, and the catch hides the tip.
                    String[] split = substring.split("-");
                    Calendar mstart_time = Calendar.getInstance();
                    mstart_time.setTime(simpleHHmm.parse(split[0]));
                    Calendar mend_time = Calendar.getInstance();
                    mend_time.setTime(simpleHHmm.parse(split[1]));

                    Calendar mselected_time = Calendar.getInstance();
                    // The arrival time is cut down to HH:mm and parsed again, so all three values
                    // share one base day and compare by time of day only.
                    mselected_time.setTime(simpleHHmm.parse(simpleHHmm.format(flight_date_30_minute)));

                    // The span is half-open: its start is included and its end is not. With span
                    // 08:00-09:00, an arrival at 08:10 gives 08:40 and hides the tip, while an
                    // arrival at 08:40 gives 09:10 and shows it.
                    if (mselected_time.before(mstart_time) || !mselected_time.before(mend_time)) {

                        tv_date_exception_tips.setVisibility(View.VISIBLE);
                    } else {
                        tv_date_exception_tips.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
                tv_date_exception_tips.setVisibility(View.INVISIBLE);
                e.printStackTrace();
            }

        } else {
            //如果没有初值，则直接不提示
            tv_date_exception_tips.setVisibility(View.INVISIBLE);
            // Without an arrival time, a known flight_date that differs from the selected day
            // still shows the tip; with neither value the tip stays hidden.
            if (mAirportModeReq.flight_date != null) {
                if (!mAirportModeReq.flight_date.equals(mCurrentDate)) {
                    tv_date_exception_tips.setVisibility(View.VISIBLE);
                } else {
                    tv_date_exception_tips.setVisibility(View.INVISIBLE);
                }
            }
        }
    }





    /**
     * An inner class, so rows can read the outer mList1 directly by index instead of the adapter's
     * own list.
     */
    public abstract class AbstractWheelSingleListAdapter<T> extends AbstractWheelTextListAdapter<T> {
        private WheelView mWheelView;

        protected AbstractWheelSingleListAdapter(Context context, List<T> list, WheelView wheelView) {
            super(context, list);
            mWheelView = wheelView;
        }

        @Override
        public View getItem(int index, int position, View convertView, ViewGroup parent) {
            View item = super.getItem(index, position, convertView, parent);
            // The 5 dp vertical padding is added only to newly created views; recycled views
            // already carry it.
            if (convertView == null) {
                int padding = DisplayUtil.dip2px(BottomDialogFlightPlanFragment.this.getContext(), 5);
                item.setPadding(0, padding, 0, padding);
            }
            TextView name = (TextView) item;
            //处理当前item选中字体
            if (index == mWheelView.getCurrentItem()) {

                // Only the current row is bold. Statuses 2 and 0 are greyed on every row, and only
                // a current row with status 2 gets the red 运力紧张 label appended.
                name.setTypeface(null, Typeface.BOLD);
                if (mList1.get(index).status == 2 || mList1.get(index).status == 0) {
                    name.setTextColor(Color.parseColor("#C5C8CB"));
                    if (mList1.get(index).status == 2) {
                        name.setText(Html.fromHtml(mList1.get(index).getName() + " 接您&nbsp;&nbsp;<font color='#FF5250'>运力紧张</font>"));
                        // toString drops the spans that Html.fromHtml built, so the red color is
                        // applied again, together with a 24 px size, over the four characters
                        // starting at 运.
                        String text = name.getText().toString();
                        int start = text.indexOf("运");
                        int end = start + 4;
                        SpannableString spannableString = new SpannableString(text);
                        //设置绝对大小
                        spannableString.setSpan(new AbsoluteSizeSpan(24), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //设置前景色
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5250")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        name.setText(spannableString);

                    } else {
                        name.setText(mList1.get(index).getName() + " 接您");
                    }

                } else {
                    name.setTextColor(Color.parseColor("#000000"));
                    name.setText(mList1.get(index).getName() + " 接您");
                }

            } else {
                if (mList1.get(index).status == 2 || mList1.get(index).status == 0) {
                    name.setTextColor(Color.parseColor("#C5C8CB"));
                } else {
                    name.setTextColor(Color.parseColor("#000000"));
                }
                name.setTypeface(null, Typeface.NORMAL);
                name.setText(mList1.get(index).getName() + " 接您");

            }
            return item;
        }
    }

}
