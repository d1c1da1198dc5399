/*
 * Runs the ticket search screen: the user picks a start city, an end city and a date, and submit
 * opens TicketClassListActivity with all three. On load the saved cities come from
 * AccountSpManager and the date defaults to the current date. City picks return through
 * onActivityResult and are saved again. Before the date picker opens, the allowed range is fetched
 * from the server for the start area. A banner at the top loads images for the located city and
 * opens BannerInfoActivity for entries that have a link. The submit button is enabled only while
 * the start, end and date texts are all non-empty.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.DateUtils;
import com.common.core.utils.GlideUtils;
import com.common.core.utils.ScreenUtils;
import com.common.core.utils.ToastUtils;
import com.common.core.widget.banner.Banner;
import com.common.core.widget.banner.loader.ImageLoader;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.calendar.ExCalendarActivity;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TicketCommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.TicketServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.AccountSpManager;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerCalendarGetlistParam;
import com.solraro.mifengtech.mmyueche.user.model.response.BannerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClientTheme;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerCalendarGetlistResult;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketCityBaseResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;
import com.solraro.mifengtech.mmyueche.user.ui.web.BannerInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TicketMainFragment extends DefaultFragment {

    private final static int REQUESTCODE_SELECTEDTIME = 200;
    private final static int REQUESTCODE_STARTADDRESS = 201;
    private final static int REQUESTCODE_ENDADDRESS = 202;

    @BindView(R.id.linear_ticketmain_main)
    RelativeLayout mMainLayout;
    @BindView(R.id.btn_ticketmain_select_date)
    TextView mSelectDateTv;
    @BindView(R.id.linear_ticketmain_banner)
    Banner mBannerV;
    @BindView(R.id.tv_ticketmain_setout)
    TextView mSetOutTv;
    @BindView(R.id.tv_ticketmain_arrived)
    TextView mArrivedTv;

    @BindView(R.id.btn_ticketmain_submit)
    Button mSubmitBtn;

    private Calendar mCalendar;
    private String mSelectedDate;
    /**
     * Used as the key that unregisters this fragment from LocalBroadcast in onDestroy.
     */
    private final String fgtName = TicketMainFragment.class.getSimpleName();

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_ticket_main;
    }

    @Override
    protected boolean isUserVisibleHint() {
        return true;
    }

    @Override
    protected void initLoad() {
        mCalendar = DateUtils.getNetWorkCalendar();
        // The start must be set before the end: setStartArea clears the end whenever the start
        // name differs from the text already shown. On first load that text is empty, so the end
        // is cleared, and the next line then restores the saved end city.
        setStartArea(AccountSpManager.getTravelSecurityStartCity());
        setEndArea(AccountSpManager.getTravelSecurityEndCity());
        setDate(DateSynchronizationManager.getCurrentDate());

        initBanner();
        requestBannerData();

        // Runs after the three texts have been filled, so the button's starting state matches what
        // was restored.
        checkActivateSubmit();

        setButton();
    }

    /**
     * Builds a two-state background with a 15px corner radius: grey when the button is disabled
     * and the theme colour when it is enabled. With no theme the layout's own background stays. An
     * unparsable theme colour makes Color.parseColor throw, which is caught here, leaving the
     * background unchanged.
     */
    private void setButton() {
        try {
            ClientTheme clientTheme = GlobalData.getInstance().getClientTheme();
            if (clientTheme == null) {
                return;
            }
            StateListDrawable listdraw = new StateListDrawable();

            GradientDrawable gradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#D4D4D4"), Color.parseColor("#D4D4D4")});
            gradientDrawable1.setCornerRadius(15);

            GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(clientTheme.color), Color.parseColor(clientTheme.color)});
            gradientDrawable2.setCornerRadius(15);

            listdraw.addState(new int[]{-android.R.attr.state_enabled}, gradientDrawable1);
            listdraw.addState(new int[]{android.R.attr.state_enabled}, gradientDrawable2);
            mSubmitBtn.setBackground(listdraw);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcast.getInstance().unregister(fgtName);
        super.onDestroy();
    }

    /**
     * Asks for banners by the located city code; a null response or an empty list leaves the
     * banner as it is.
     */
    private void requestBannerData() {
        TicketServiceTask mTicketServiceTask = new TicketServiceTask(getClass().getSimpleName());
        mTicketServiceTask.getIndexBanner(GlobalData.getInstance().getLocationCityCode(),
                new SimpleCallback<BaseResponse<BannerResult>>() {

                    @Override
                    public void onError(ResponseException e, int requestId) {
                        super.onError(e, requestId);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BannerResult> model, int requestId) {
                        if (model == null) {
                            return;
                        }
                        List<BannerResult> list = model.result;
                        if (list == null || list.size() <= 0) {
                            return;
                        }
                        setDataForBanner(list);
                    }
                });
    }

    @OnClick({R.id.btn_ticketmain_select_date, R.id.tv_ticketmain_setout, R.id.tv_ticketmain_arrived, R.id.btn_ticketmain_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            // The start area is required because httpCustomer_calendar_getlist builds its query
            // from the start's code or station id.
            case R.id.btn_ticketmain_select_date:
                if (mStartArea == null) {
                    showToast("请先选择出发地");
                    return;
                }
                httpCustomer_calendar_getlist();
                break;
            case R.id.btn_ticketmain_submit:
                queryTicket();
                break;
            case R.id.tv_ticketmain_setout:
                // select_type 1 opens the city picker for the start; the end picker below uses 2
                // and also receives the start's code and the whole start object.
                Intent mSetoutIntent = new Intent(getActivity(), TicketCitySelectActivity.class);
                mSetoutIntent.putExtra("select_type", 1);
                startActivityForResultWithAnim(mSetoutIntent, REQUESTCODE_STARTADDRESS);
                break;
            case R.id.tv_ticketmain_arrived:
                // Unlike the date button, this check also rejects a start area whose name is
                // empty.
                if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
                    ToastUtils.show(getActivity(), "请先选择出发地");
                    return;
                }
                Intent mDestinationIntent = new Intent(getActivity(), TicketCitySelectActivity.class);
                mDestinationIntent.putExtra("select_type", 2);
                mDestinationIntent.putExtra("code", mStartArea.code);
                mDestinationIntent.putExtra("city_station", mStartArea);
                startActivityForResultWithAnim(mDestinationIntent, REQUESTCODE_ENDADDRESS);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The date picker is started with request code 1000 in httpCustomer_calendar_getlist,
            // and its result comes back under the key data.select.key.
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    String date = data.getStringExtra("data.select.key");
                    setDate(date);
                }
                break;

            // Each branch reads data only when the result is RESULT_OK; the chosen city is saved
            // before it is shown, so it is restored on the next load.
            case REQUESTCODE_STARTADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    TicketCityBaseResult area = (TicketCityBaseResult) data
                            .getSerializableExtra("city_station");
                    //保存到本地
                    AccountSpManager.saveTravelSecurityStartCity(area);
                    setStartArea(area);
                }
                break;
            case REQUESTCODE_ENDADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    TicketCityBaseResult area = (TicketCityBaseResult) data
                            .getSerializableExtra("city_station");
                    //保存到本地
                    AccountSpManager.saveTravelSecurityEndCity(area);
                    setEndArea(area);
                }
                break;
        }
        // Runs for every request code, including cancelled ones, so the button always reflects the
        // current texts.
        checkActivateSubmit();
    }

    /**
     * Checks the visible texts, not mStartArea or mEndArea, which is why queryTicket checks those
     * fields again before leaving the screen.
     */
    private void checkActivateSubmit() {
        if (!TextUtils.isEmpty(mSetOutTv.getText().toString().trim())
                && !TextUtils.isEmpty(mArrivedTv.getText().toString().trim())
                && !TextUtils.isEmpty(mSelectDateTv.getText().toString().trim())) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    /**
     * A null or empty date falls back to the current date. If getMMdd returns "03-05", the text
     * becomes "03月05日" followed by 今天 for today, or by 周 and the weekday from CommonUtils.getWeek.
     */
    private void setDate(String date) {
        if (TextUtils.isEmpty(date)) {
            date = DateSynchronizationManager.getCurrentDate();
        }
        mSelectedDate = date;
        String mmDD = DateUtils.getMMdd(date);
        String time = mmDD.replace("-", "月") + "日";
        if (CommonUtils.isToday(date)) {
            mSelectDateTv.setText(time + " " + "今天");
        } else {
            mSelectDateTv.setText(time + " " + "周" + CommonUtils.getWeek(date));
        }
    }

    /**
     * Holds the list that the banner images were built from, so a click position indexes the
     * matching entry; it stays null until the first non-empty response.
     */
    private List<BannerResult> AdvertList;

    private void initBanner() {
        int width = ScreenUtils.getScreenWidth(getActivity());
        // The banner is as wide as the screen and two fifths as tall, for example 1080px wide
        // gives 432px tall.
        int height = width * 2 / 5;
        ViewGroup.LayoutParams lp = mBannerV.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mBannerV.setLayoutParams(lp);

        mBannerV.setBannerStyle(1);
        mBannerV.setIndicatorGravity(6);
        mBannerV.setIndicatorMargin(0, 0, 0,
                ScreenUtils.dip2px(getActivity(), 10));
        mBannerV.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The cast holds because setDataForBanner passes the banner a list of banner_img
                // strings.
                String url = (String) path;
                GlideUtils.loadImage(getActivity(), url, imageView);
            }
        });
        // Clicks before any banner data has arrived are ignored, and an entry with an empty
        // banner_link opens nothing.
        mBannerV.setOnBannerListener(position -> {
            if (AdvertList == null || AdvertList.size() <= 0) {
                return;
            }
            BannerResult result = AdvertList.get(position);
            if (!TextUtils.isEmpty(result.banner_link)) {
                Intent intent = BannerInfoActivity.getJumpIntent(getActivity(), result);
                startActivityWithAnim(intent, false);
            }
        });
        mBannerV.start();
    }

    private void setDataForBanner(List<BannerResult> advertList) {
        if (advertList == null || advertList.size() == 0) {
            return;
        }
        AdvertList = advertList;
        // URLs are added in list order, so banner position i matches AdvertList entry i.
        List<String> _urls = new ArrayList<>();
        for (int i = 0; i < advertList.size(); i++) {
            _urls.add(advertList.get(i).banner_img);
        }
        mBannerV.update(_urls);
    }

    private TicketCityBaseResult mStartArea;
    private TicketCityBaseResult mEndArea;

    /**
     * 设置出发地城市
     */
    private void setStartArea(TicketCityBaseResult area) {
        // A start with a name that differs from the shown start clears the end area; a null or
        // empty-named start still replaces mStartArea but keeps the end.
        if (area != null && !"".equals(area.name)) {
            if (!mSetOutTv.getText().toString().equals(area.name)) {
                mEndArea = null;
                mArrivedTv.setText("");
            }
        }
        mStartArea = area;
        mSetOutTv.setText(mStartArea != null ? mStartArea.name : "");
    }

    /**
     * 设置目的地城市
     */
    private void setEndArea(TicketCityBaseResult area) {
        mEndArea = area;
        mArrivedTv.setText(mEndArea != null ? mEndArea.name : "");
    }

    private void queryTicket() {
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
        Date date = null;
        // mSelectedDate holds the yyyy-MM-dd string set by setDate, and it is passed on as a
        // Calendar extra named select_time.
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = bartDateFormat.parse(mSelectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar selectTime = Calendar.getInstance();
        selectTime.setTime(date);
        Intent intent = new Intent(getActivity(), TicketClassListActivity.class);
        intent.putExtra("start_area", mStartArea);
        intent.putExtra("end_area", mEndArea);
        intent.putExtra("select_time", selectTime);
        startActivityWithAnim(intent, false);
    }

    /**
     * 根据出发地请求可选日期范围
     */
    private void httpCustomer_calendar_getlist() {
        TicketCommonServiceTask task = new TicketCommonServiceTask(this);
        CustomerCalendarGetlistParam param = new CustomerCalendarGetlistParam();
        // A start of type 1 is queried by its code, any other type by its station id.
        if (mStartArea.type == 1) {
            param.code = mStartArea.code;
        } else {
            param.station_id = mStartArea.id;
        }
        task.customer_calendar_getlist(param, new DefaultFragment.ProgressResponseCallback<BaseResponse<CustomerCalendarGetlistResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerCalendarGetlistResult> model, int requestId) {
                if (model.result == null || model.result.size() == 0) {
                    showToast("获取预售时间段失败!");
                    return;
                }
                List<CustomerCalendarGetlistResult> dateList = model.result;
                String startDate = null;
                String endDate = null;
                // Entries of type 0 give the first bookable day and type 1 the last. A later entry
                // of the same type overwrites an earlier one, and other types are ignored.
                for (CustomerCalendarGetlistResult time : dateList) {
                    if (time.type == 0) {
                        startDate = time.calendar;
                    } else if (time.type == 1) {
                        endDate = time.calendar;
                    }
                }
                if (startDate == null || endDate == null) {
                    showToast("获取预售时间段失败!");
                    return;
                }

                // Parsing and reformatting gives both bounds the yyyy-MM-dd form, for example a
                // month written without a leading zero gains one; if either bound fails to parse,
                // both are dropped and the toast below is shown.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date sDate = format.parse(startDate);
                    Date eDate = format.parse(endDate);
                    startDate = format.format(sDate);
                    endDate = format.format(eDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    startDate = null;
                    endDate = null;
                }
                if (startDate == null || endDate == null) {
                    showToast("获取预售时间段失败!");
                    return;
                }
                // The picker is limited to the fetched range, and the chosen date comes back under
                // request code 1000.
                Intent intent = ExCalendarActivity.getIntentByRange(getActivity(), startDate, endDate);
                startActivityForResultWithAnim(intent, 1000);
            }
        });

    }
}
