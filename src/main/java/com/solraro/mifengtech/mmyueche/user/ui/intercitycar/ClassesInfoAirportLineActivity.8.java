package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.AccountSpManager;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.manager.LocationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.FlightInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.request.AirportModeReq;
import com.solraro.mifengtech.mmyueche.user.model.response.AirportModeLineInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.LineNotifyResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

public class ClassesInfoAirportLineActivity extends DefaultActivity implements LocationManager.LocationListener {

    public List<SiteResult> startSiteList;

    public List<SiteResult> endSiteList;

    @BindView(R.id.layout_stroke_confirm_protocol_top)
    WarpLinearLayout layout_stroke_confirm_protocol_top;
    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_flight_no)
    TextView tv_flight_no;
    @BindView(R.id.tv_booking_time_span)
    TextView tv_booking_time_span;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_booking_time_span_tips)
    TextView tv_booking_time_span_tips;
    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;
    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    RelativeLayout mSelectTimeLayout;

    //私有变量
    ClassesInfoResult mCurrentBean;
    CanJoinActivityResult canJoinActivityResult;
    private String mClassesId;//班次ID
    /**
     * These fields are static, so they are shared by every instance of this screen and outlive any
     * single one.
     */
    private static SelectCityResult mStartArea;//起点区域
    private static SelectCityResult mArrivedArea;//终点区域
    private static String mStartDate;//出发日期
    private static int mBusiness_mode;//业务模式
    public static int mSpecial_offer_status;// 特惠班次状态
    private static String mGet_on_site_id;//上车站点ID
    private static String mGet_down_site_id;//下车站点ID

    private SiteResult mStartSite;
    private SiteResult mEndSite;

    private List<CustomerPassengerGetListResult> selectedPassenger;

    /**
     * 网络请求：请求班次
     */
    private void httpAirportModeMatchingClasses() {

        new OrderServiceTask(ClassesInfoAirportLineActivity.class.getSimpleName()).airportModeMatchingClasses(getAirportModeReq(), new SimpleCallback<BaseResponse<AirportModeLineInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<AirportModeLineInfoResult> response, int id) {
                AirportModeLineInfoResult result = response.getResult();
                // The matched class id is stored before getCanJoinActivity runs.
                mClassesId = result.classes_id;

                getCanJoinActivity();
            }

            @Override
            public void onError(ResponseException e, int id) {
                super.onError(e, id);
                showToast(e.getResult_msg());
                // Text and tag are cleared together, so a failed match does not leave a stale span
                // for getAirportModeReq to send.
                tv_booking_time_span.setText("");
                tv_booking_time_span.setTag(null);
                tv_booking_time_span_tips.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 网络请求：获取上车站点
     */

    private void httpAirportModeLineGetOnSites() {
        AirportModeReq req = new AirportModeReq();
        req.user_id = GlobalData.getInstance().getUserId();
        req.start_area_id = mStartArea.id;
        req.arrive_area_id = mArrivedArea.id;
        req.start_date = mStartDate;
        req.business_mode = mBusiness_mode;
        req.special_offer_status = mSpecial_offer_status;

        new OrderServiceTask(ClassesInfoAirportLineActivity.class.getSimpleName()).airportModeLineGetOnSites(req, new SimpleCallback<BaseResponse<SiteResult>>() {
            @Override
            public void onSuccess(BaseResponse<SiteResult> response, int id) {
                // The existing list is refilled in place rather than replaced, so anything holding
                // the same list sees the new sites. The list must be non-null before this runs.
                startSiteList.clear();
                startSiteList.addAll(response.result);
            }

            @Override
            public void onError(ResponseException e, int id) {
                super.onError(e, id);
                showToast(e.getResult_msg());
            }
        });
    }

    private void httpairportModeLineGetDownSites() {
        // Drop-off sites are requested for a chosen boarding site, so nothing is sent until one is
        // picked.
        if (mGet_on_site_id == null) {
            showToast("请选择上车站点");
            return;
        }
        AirportModeReq req = new AirportModeReq();
        req.user_id = GlobalData.getInstance().getUserId();
        req.start_area_id = mStartArea.id;
        req.arrive_area_id = mArrivedArea.id;
        req.start_date = mStartDate;
        req.business_mode = mBusiness_mode;
        req.get_on_site_id = mGet_on_site_id;
        req.special_offer_status = mSpecial_offer_status;

        new OrderServiceTask(ClassesInfoAirportLineActivity.class.getSimpleName()).airportModeLineGetDownSites(req, new SimpleCallback<BaseResponse<SiteResult>>() {
            @Override
            public void onSuccess(BaseResponse<SiteResult> response, int id) {
                endSiteList.clear();
                endSiteList.addAll(response.result);
            }

            @Override
            public void onError(ResponseException e, int id) {
                super.onError(e, id);
                showToast(e.getResult_msg());
            }
        });
    }

    /**
     * 生成请求
     */
    private AirportModeReq getAirportModeReq() {
        final AirportModeReq airportModeReq = new AirportModeReq();
        airportModeReq.user_id = GlobalData.getInstance().getUserId();
        airportModeReq.start_area_id = mStartArea.id;
        airportModeReq.arrive_area_id = mArrivedArea.id;
        airportModeReq.start_date = mStartDate;
        airportModeReq.business_mode = mBusiness_mode;
        airportModeReq.special_offer_status = mSpecial_offer_status;

        int adult_num = 0;
        int children_num = 0;
        // While the passenger list section is visible, counts come from the selected passengers.
        // Otherwise they come from the adult and child counters.
        int index_ = ll_authentication_root.getVisibility();
        if (index_ == View.VISIBLE) {
            if (selectedPassenger != null && selectedPassenger.size() > 0) {
                for (CustomerPassengerGetListResult _item : selectedPassenger) {
                    // Type 1 counts as adult and type 0 as child. A null or any other type is
                    // counted in neither.
                    if (_item.type != null && _item.type == 1)//成人
                    {
                        adult_num++;
                    } else if (_item.type != null && _item.type == 0)//儿童
                    {
                        children_num++;
                    }
                }
            }
        } else {
            // The counters are read back from their displayed text, so that text must hold a plain
            // number.
            adult_num = Utils.toInt(tv_adult_count.getText().toString());
            children_num = Utils.toInt(tv_children_count.getText().toString());
        }
        airportModeReq.adult_num = adult_num;
        airportModeReq.children_num = children_num;

        // The flight view's tag must hold a FlightInfoResult. Any other tag type fails the cast.
        if (tv_flight_no.getTag() != null) {
            FlightInfoResult flightInfo = (FlightInfoResult) tv_flight_no.getTag();
            airportModeReq.flight_arrive_datetime = flightInfo.flight_arrive_datetime;
            airportModeReq.flight_no = flightInfo.flight_no;
            airportModeReq.flight_date = flightInfo.flight_date;
        }

        airportModeReq.get_on_site_id = mGet_on_site_id;
        airportModeReq.get_down_site_id = mGet_down_site_id;

        // The time span view's tag must hold an AirportModeLineInfoResult. Clearing the tag stops
        // the span from being sent with later requests.
        if (tv_booking_time_span.getTag() != null) {
            AirportModeLineInfoResult timeSpan = (AirportModeLineInfoResult) tv_booking_time_span.getTag();
            if (timeSpan != null) {
                airportModeReq.is_last_span = timeSpan.is_last_span;
                airportModeReq.booking_time_span = timeSpan.booking_time_spans;
            }
        }
        return airportModeReq;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The listener is removed here and added again in onResume, so it is registered only while
        // the screen is in the foreground.
        MmApplication.getInstance().getLocationManager().removeLocationListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MmApplication.getInstance().getLocationManager().addLocationListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 重置订单信息
     */
    private void resetOrderInfo() {
        mCurrentBean = null;
        mClassesId = null;
        mSelectTimeLayout.setVisibility(View.GONE);
        tv_booking_time_span.setText("");
        // Clearing the tag keeps getAirportModeReq from sending the old time span after a reset.
        tv_booking_time_span.setTag(null);
        tv_booking_time_span_tips.setVisibility(View.GONE);
        layout_ljyh.setVisibility(View.GONE);
        layout_mjyh.setVisibility(View.GONE);
        mDisCountTextTv.setVisibility(View.GONE);
        layout_stroke_confirm_protocol_top.setVisibility(View.GONE);

        canJoinActivityResult = null;

        resetPrice();
    }

    /**
     * 重置站点信息
     */
    public void resetSiteInfo(int type) {

        // Type 1 keeps the boarding site and clears only the drop-off site. Any other value clears
        // both.
        if (type != 1) {
            startSiteList.clear();
            mStartSite = null;
            mGet_on_site_id = null;
            tv_start_address.setText("");
        }

        // Drop-off sites depend on the boarding site, so they are always cleared.
        endSiteList.clear();
        mEndSite = null;
        mGet_down_site_id = null;
        tv_end_address.setText("");
    }

    /**
     * 是否显示线路通知：标记日期起未满一个月则不显示
     */
    private boolean isShowLineNotice(String notice_id) {

        // No notice id means nothing to show. With no stored flags at all, any notice is shown.
        if (notice_id == null)
            return false;

        List<LineNotifyResult> list = AccountSpManager.getInterCityCarClassesInfoLineNoticeFlag();
        if (list == null || list.size() == 0) {
            return true;
        }
        // A flag stored for this notice id hides the notice until one calendar month after its tag
        // date. The notice shows again on that day, because only a strictly earlier current date
        // returns false.
        for (LineNotifyResult bean : list) {
            if (bean.notify_id.equals(notice_id)) {
                String user_login_date = DateSynchronizationManager.getCurrentDate();
                DateTime dateTime1 = new DateTime(user_login_date);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                Calendar c = Calendar.getInstance();
                try {
                    // If the tag date fails to parse, the calendar keeps the current time. The
                    // notice then stays hidden for a month from today.
                    c.setTime(sdf.parse(bean.tagDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Calendar clamps overflowing days, so a tag date on the 31st rolls to the last
                // day of a shorter following month.
                c.add(Calendar.MONTH, 1);
                DateTime dateTime2 = new DateTime(sdf.format(c.getTime()));
                if (dateTime1.compareTo(dateTime2) == -1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取协议
     */
    private void getProtocols(final String protocol_types) {
        new CustomerLoginTask(this).getProtocols(protocol_types, new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int id) {
                List<ProtocolsResult> mProtocolsList = response.result;
                String protocol = "点击支付表示已阅读并同意";
                String zfxy = "";
                String cakz = "";
                String ktgz = "";
                // Only protocols of type "3" are added. With several of them, all their titles are
                // appended, but zfxy keeps only the last one.
                if (mProtocolsList != null) {
                    for (ProtocolsResult info : mProtocolsList) {
                        if (info.protocol_type.equals("3")) {
                            zfxy = "《" + info.title + "》";
                            protocol += "《" + info.title + "》";
                        }
                    }
                }
                // The passenger notice and refund rule links are added only when their URLs are
                // non-empty. Each one is appended with a leading space.
                if (mCurrentBean != null && mCurrentBean.passenger_notice_url != null && !"".equals(mCurrentBean.passenger_notice_url)) {
                    cakz = "《乘客须知》";
                    protocol += " 《乘客须知》";
                }
                if (mCurrentBean != null && mCurrentBean.refund_protocol != null && !"".equals(mCurrentBean.refund_protocol)) {
                    ktgz = "《退改签规则》";
                    protocol += " 《退改签规则》";
                }

                // If nothing was appended to the base sentence, the protocol text and its
                // container stay hidden.
                if (!protocol.equals("点击支付表示已阅读并同意")) {
                    final SpannableString spannableString = new SpannableString(protocol);
                    if (!zfxy.equals("")) {
                        // lastIndexOf finds the last occurrence of the title. With repeated
                        // titles, only that final copy becomes clickable.
                        int stIndex = protocol.lastIndexOf(zfxy);
                        int endIndex = stIndex + zfxy.length();
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(ClassesInfoAirportLineActivity.this, WebPageLoadProtocolActivity.class);
                                intent.putExtra("protocol_types", protocol_types);
                                startActivityWithAnim(intent, false);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000"));
                                ds.setUnderlineText(false);
                                ds.setFakeBoldText(true);
                            }
                        }, stIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (!cakz.equals("")) {
                        int stIndex = protocol.lastIndexOf(cakz);
                        int endIndex = stIndex + cakz.length();
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // mCurrentBean can be reset to null after the text is built, so it
                                // is checked again when the link is clicked.
                                if (mCurrentBean == null)
                                    return;
                                toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);
                            }
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000"));
                                ds.setUnderlineText(false);
                                ds.setFakeBoldText(true);
                            }
                        }, stIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (!ktgz.equals("")) {
                        int stIndex = protocol.lastIndexOf(ktgz);
                        int endIndex = stIndex + ktgz.length();
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (mCurrentBean == null)
                                    return;
                                String url = mCurrentBean.refund_protocol;
                                if (url == null || "".equals(url))
                                    return;
                                // The parameters are joined with "&", so the stored refund URL is
                                // expected to already contain a query string.
                                url = url + "&terminal=3&platform=tfx";
                                toWebActivityWithAnim("退改签规则", url);
                            }
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000"));
                                ds.setUnderlineText(false);
                                ds.setFakeBoldText(true);
                            }
                        }, stIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mProtocolTv.setText(spannableString);
                    mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());

                    mProtocolTv.setVisibility(View.VISIBLE);
                    layout_stroke_confirm_protocol_top.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ResponseException e, int id) {

                super.onError(e, id);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stroke_confirmation_airport_line;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return true;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * Use the two-argument constructor for the baby toggle. The one-argument form leaves imageView
     * null, and that branch dereferences it.
     */
    class MyPassengerListener implements View.OnClickListener {

        CustomerPassengerGetListResult item;
        ImageView imageView;

        public MyPassengerListener(CustomerPassengerGetListResult item) {
            this.item = item;
        }

        public MyPassengerListener(CustomerPassengerGetListResult item, ImageView imageView) {
            this.item = item;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.iv_delete:

                    // With no passengers selected, the whole order state is reset. Otherwise the
                    // passenger is removed and the list, price and activity check are refreshed.
                    if (selectedPassenger == null || selectedPassenger.size() == 0) {

                        resetOrderInfo();
                    } else {

                        selectedPassenger.remove(item);
                        changePassenter();
                        CalculatePrice();
                        getCanJoinActivity2();
                    }
                    break;
                case R.id.tv_baby_ck:
                case R.id.iv_baby_ck:
                    if (mCurrentBean == null)
                        return;

                    // Deselecting always succeeds. Selecting is refused once the count reaches the
                    // class's baby_sell_num, so that limit is never exceeded.
                    if (imageView.isSelected()) {
                        imageView.setSelected(false);
                        item.is_carry_baby = 0;
                    } else {
                        if (babyCount() >= mCurrentBean.baby_sell_num) {
                            showToast("超过可售携童数量");
                        } else {
                            imageView.setSelected(true);
                            item.is_carry_baby = 1;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Any broadcast delivered to this receiver triggers a recalculation of the total price with
     * coupon.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            calculationTotalPriceByCoupon();
        }
    }
}
