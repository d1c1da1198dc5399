/*
 * Ticket search panel where the user picks a departure city, a destination city and a travel date,
 * then opens the trip list with those three values. initLoad restores both cities from
 * AccountSpManager and shows the current date. Tapping a city opens TicketCitySelectActivity, and
 * onActivityResult saves the chosen city and turns it into a SelectCityResult. Tapping the date
 * first asks the server for the presale range, then opens ExCalendarActivity with request code
 * 1000. mStartArea, mEndArea and mSelectedDate hold the state that queryTicket reads, and a new
 * departure city clears the destination.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.fragment.SimpleFragment;
import com.common.core.utils.DateUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.calendar.ExCalendarActivity;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TicketCommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.AccountSpManager;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerCalendarGetlistParam;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerCalendarGetlistResult;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketCityBaseResult;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarSelectCity;
import com.solraro.mifengtech.mmyueche.user.ui.ticket.TicketCitySelectActivity;
import com.solraro.mifengtech.mmyueche.user.ui.ticket.TicketClassListActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 车票查询界面
 */
public class TicketPanelFragment extends SimpleFragment {

    /**
     * Views are filled in by TicketPanelFragment_ViewBinding and set back to null on unbind, so
     * they are only usable between bind and unbind.
     */
    @BindView(R.id.btn_intercitycar_switch)
    ImageView btn_intercitycar_switch;
    @BindView(R.id.tv_selectedDate)
    TextView tv_selectedDate;
    @BindView(R.id.tv_mSelectWeek)
    TextView tv_mSelectWeek;
    @BindView(R.id.tv_start_area)
    TextView tv_start_area;
    @BindView(R.id.tv_end_area)
    TextView tv_end_area;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.ff_tab)
    FrameLayout ff_tab;

    /**
     * These start as empty objects but can become null, because setStartArea and setEndArea store
     * whatever they are given, including null from getSelectedArea.
     */
    private SelectCityResult mStartArea = new SelectCityResult();//出发地
    private SelectCityResult mEndArea = new SelectCityResult();//目的地
    private InterCityCarSelectCity mCitySelector;//选择城市列表
    /**
     * Filled only by setDefaultDate as yyyy-MM-dd strings, with the maximum two months after the
     * minimum.
     */
    private String mMinDate;
    private String mMaxDate;
    private String mSelectedDate;

    //车票查询请求码
    private static final int REQUESTCODE_STARTADDRESS = 201;// 出发地址
    /**
     * The date picker uses the literal request code 1000, here and in onActivityResult.
     */
    private static final int REQUESTCODE_ENDADDRESS = 202;// 目的地址

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_intercity_panel;
    }

    @Override
    protected void initLoad() {
        // The layout is shared with the intercity panel, so its tab frame is hidden here.
        ff_tab.setVisibility(View.GONE);

        btn_submit.setBackground(GlobalData.getInstance().createSelectorDrawableTheme(getActivity()));
        btn_intercitycar_switch.setImageResource(R.mipmap.city_arrow_black);

        //设置默认的出发地，目的地
        setStartArea(getSelectedArea(AccountSpManager.getTravelSecurityStartCity()));
        // Start must be set before end: on first load the start view is empty, so a saved start
        // city differs from the shown text and setStartArea clears the destination. The next line
        // then restores it; in the other order the saved destination would be wiped.
        setEndArea(getSelectedArea(AccountSpManager.getTravelSecurityEndCity()));
        // 设置默认的日期
        setDate(DateSynchronizationManager.getCurrentDate());
    }

    @OnClick({R.id.btn_intercitycar_switch, R.id.tv_start_area, R.id.tv_end_area, R.id.tv_selectedDate, R.id.tv_mSelectWeek, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_selectedDate:
            case R.id.tv_mSelectWeek:// 选择日期
                // The presale range request is keyed on the departure city, so a date cannot be
                // picked without one.
                if (Utils.isFastClick()) {
                    if (mStartArea == null) {
                        showToast("请先选择出发地");
                        return;
                    }

                    httpCustomer_calendar_getlist();
                }
                break;
            case R.id.tv_start_area:// 出发城市
                Intent intent = new Intent(getActivity(), TicketCitySelectActivity.class);
                intent.putExtra("select_type", 1);
                startActivityForResultWithAnim(intent, REQUESTCODE_STARTADDRESS);
                break;

            case R.id.tv_end_area:// 目的城市
                // The departure code and a copy of the departure city go to the selector so it can
                // offer destinations for that start.
                if (mStartArea != null && !TextUtils.isEmpty(mStartArea.name)) {
                    Intent intent2 = new Intent(getActivity(), TicketCitySelectActivity.class);
                    intent2.putExtra("select_type", 2);
                    intent2.putExtra("code", mStartArea.code);
                    TicketCityBaseResult cityBaseResult = new TicketCityBaseResult();
                    cityBaseResult.code = mStartArea.code;
                    cityBaseResult.name = mStartArea.name;
                    cityBaseResult.pinyin = mStartArea.pinyin;
                    cityBaseResult.pinyin_full = mStartArea.pinyin_full;
                    cityBaseResult.pinyin_short = mStartArea.pinyin_short;
                    cityBaseResult.type = mStartArea.type;
                    cityBaseResult.id = mStartArea.id;
                    intent2.putExtra("city_station", cityBaseResult);
                    startActivityForResultWithAnim(intent2, REQUESTCODE_ENDADDRESS);
                } else {
                    ToastUtils.show(getActivity(), "请先选择出发地");
                }
                break;

            case R.id.btn_submit: // 查询车票
                if (Utils.isFastClick())
                    queryTicket();
                break;
        }
    }

    /**
     * 设置出发地
     *
     * @param result
     */
    private void setStartArea(SelectCityResult result) {
        // Returns early when the views are not bound, before binding or after unbind.
        if (tv_start_area == null)
            return;
        if (result != null && !TextUtils.isEmpty(result.name)) {
            // Compared against the shown text, not mStartArea. If the view shows city A and A is
            // chosen again, the destination is kept; choosing B clears it. A null result keeps the
            // destination but clears the start.
            if (!result.name.equals(tv_start_area.getText().toString())) {
                //当选择出发地不相同时，清除目的地
                mEndArea = null;
                tv_end_area.setText("");
            }
        }
        mStartArea = result;
        tv_start_area.setText(result != null ? result.name : "");
        tv_start_area.setTag(result);
    }

    /**
     * 设置目的地
     *
     * @param result
     */
    private void setEndArea(SelectCityResult result) {
        mEndArea = result;
        tv_end_area.setText(result != null ? result.name : "");
        tv_end_area.setTag(result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch needs RESULT_OK, but checkActivateSubmit below runs for every result,
        // cancelled ones included.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE_ENDADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    // The choice is stored in preferences before being converted, so the next
                    // initLoad restores it.
                    TicketCityBaseResult cityBaseResult = (TicketCityBaseResult) data.getSerializableExtra("city_station");
                    //存储目的地
                    AccountSpManager.saveTravelSecurityEndCity(cityBaseResult);
                    setEndArea(getSelectedArea(cityBaseResult));
                }
                break;
            case REQUESTCODE_STARTADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    TicketCityBaseResult cityBaseResult = (TicketCityBaseResult) data.getSerializableExtra("city_station");
                    //存储出发地
                    AccountSpManager.saveTravelSecurityStartCity(cityBaseResult);
                    setStartArea(getSelectedArea(cityBaseResult));
                }
                break;
            // Result of the calendar opened by httpCustomer_calendar_getlist. An empty date string
            // makes setDate fall back to the current date.
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    String str = data.getStringExtra("data.select.key");
                    setDate(str);
                }
                break;
            default:
                break;
        }
        checkActivateSubmit();

    }

    /**
     * 查询有票班次
     */
    private void queryTicket() {
        // Checks run in order (start, end, date) and stop at the first one missing, each with its
        // own toast.
        if (mStartArea == null) {
            showToast("请选择出发地址");
            return;
        }
        if (mEndArea == null) {
            showToast("请选择目的地址");
            return;
        }

        if (mSelectedDate == null || "".equals(mSelectedDate.trim())) {
            showToast("请选择时间");
            return;
        }

        // mSelectedDate is kept as a yyyy-MM-dd string by setDate, and is parsed into a Calendar
        // here.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date selectDate = null;
        try {
            selectDate = sdf.parse(mSelectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(selectDate);

        // 带参数跳转班次列表
        Intent intent = new Intent(getActivity(), TicketClassListActivity.class);
        intent.putExtra("start_area", getSelectedAreaTicket(mStartArea));
        intent.putExtra("end_area", getSelectedAreaTicket(mEndArea));
        // Calendar is Serializable, so it travels as a Serializable extra.
        intent.putExtra("select_time", c);
        startActivityWithAnim(intent, false);
    }

    /**
     * Copies only id, name, code and type; the pinyin fields are not carried over. A null input
     * returns null, which then clears the matching area.
     */
    private SelectCityResult getSelectedArea(TicketCityBaseResult ticketCityBaseResult) {
        if (ticketCityBaseResult == null) {
            return null;
        }
        SelectCityResult result = new SelectCityResult();
        result.id = ticketCityBaseResult.id;
        result.name = ticketCityBaseResult.name;
        result.code = ticketCityBaseResult.code;
        result.type = ticketCityBaseResult.type;
        return result;
    }

    /**
     * Reverse of getSelectedArea, copying the same four fields.
     */
    private TicketCityBaseResult getSelectedAreaTicket(SelectCityResult result) {
        if (result == null) {
            return null;
        }
        TicketCityBaseResult ticketCityBaseResult = new TicketCityBaseResult();
        ticketCityBaseResult.id = result.id;
        ticketCityBaseResult.name = result.name;
        ticketCityBaseResult.code = result.code;
        ticketCityBaseResult.type = result.type;
        return ticketCityBaseResult;
    }


    /**
     * mSelectedDate keeps the full date string, while the date view shows only month and day from
     * DateUtils.getMMdd. The week view shows "周" plus the weekday, with "今天" appended when the
     * date is today.
     */
    private void setDate(String str) {
        if (TextUtils.isEmpty(str)) {
            str = DateSynchronizationManager.getCurrentDate();
        }
        mSelectedDate = str;

        String dateStr = DateUtils.getMMdd(str);
        tv_selectedDate.setText(dateStr);
        if (CommonUtils.isToday(str))
            tv_mSelectWeek.setText(" 周" + CommonUtils.getWeek(str) + " 今天");
        else
            tv_mSelectWeek.setText(" 周" + CommonUtils.getWeek(str));
    }

    /**
     * Checks the text shown in the views, not the fields: the button is enabled only when start,
     * end and date are all non-blank.
     */
    private void checkActivateSubmit() {
        if (!TextUtils.isEmpty(tv_start_area.getText().toString().trim()) && !TextUtils.isEmpty(tv_end_area.getText().toString().trim())
                && !TextUtils.isEmpty(tv_selectedDate.getText().toString().trim())) {
            btn_submit.setEnabled(true);
        } else {
            btn_submit.setEnabled(false);
        }
    }

    /**
     * 设置默认日期
     */
    public void setDefaultDate() {
        // Resets the range to start at the current date and the selection to today, through
        // setDate(null).
        mMinDate = DateSynchronizationManager.getCurrentDate();
        mMaxDate = modifyMaxDate(mMinDate);
        setDate(null);
    }

    /**
     * If parsing fails, the Calendar keeps the current time, so the result is two months from now.
     * Adding months clamps the day, so a 31st moved into a 30-day month becomes the 30th.
     */
    private String modifyMaxDate(String minDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date nowDate = null;
        Calendar c = Calendar.getInstance();
        try {
            nowDate = sdf.parse(minDate);
            c.setTime(nowDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.MONTH, 2);
        return sdf.format(c.getTime());
    }

    /**
     * 获取预售时间段并打开日期选择
     */
    private void httpCustomer_calendar_getlist() {
        TicketCommonServiceTask servicetask = new TicketCommonServiceTask(this);
        CustomerCalendarGetlistParam param = new CustomerCalendarGetlistParam();
        // A departure of type 1 is sent by its code; any other type is sent by its id as
        // station_id.
        if (mStartArea.type == 1) {
            param.code = mStartArea.code;
        } else {
            param.station_id = mStartArea.id;
        }
        // onStart, onFinish and onError do nothing, so a failed request shows no message and no
        // calendar.
        servicetask.customer_calendar_getlist(param, new ResponseCallback<BaseResponse<CustomerCalendarGetlistResult>>() {
            @Override
            public void onFinish(int tag) {
            }

            @Override
            public void onError(ResponseException e, int tag) {
            }

            @Override
            public void onSuccess(BaseResponse<CustomerCalendarGetlistResult> response, int tag) {
                // Entries with type 0 give the earliest bookable date and type 1 the latest. A
                // later entry of the same type overwrites an earlier one, and other types are
                // ignored.
                if (response.result == null || response.result.size() == 0) {
                    showToast("获取预售时间段失败!");
                    return;
                }
                String minRange = null;
                String maxRange = null;
                for (CustomerCalendarGetlistResult data : response.result) {
                    if (data.type == 0) {
                        minRange = data.calendar;
                    } else if (data.type == 1) {
                        maxRange = data.calendar;
                    }
                }
                if (minRange == null || maxRange == null) {
                    showToast("获取预售时间段失败!");
                    return;
                }
                // Parsing and then reformatting normalises both ends to yyyy-MM-dd.
                // SimpleDateFormat.parse ignores trailing text, so a value that carries a time
                // part is cut down to its date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date minDate = sdf.parse(minRange);
                    Date maxDate = sdf.parse(maxRange);
                    minRange = sdf.format(minDate);
                    maxRange = sdf.format(maxDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    minRange = null;
                    maxRange = null;
                }
                if (minRange == null || maxRange == null) {
                    showToast("获取预售时间段失败!");
                    return;
                }
                // The picked date comes back through onActivityResult under request code 1000.
                startActivityForResultWithAnim(ExCalendarActivity.getIntentByRange(getActivity(), minRange, maxRange), 1000);
            }

            @Override
            public void onStart(int tag) {
            }
        });
    }
}
