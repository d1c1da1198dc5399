package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.DateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.UMengUtils;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateInterCityOrderParams;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateOrderV4Params;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InsuranceHintDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.InterCityCarOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.IDCardUtil;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassesInfoActivity extends DefaultActivity {


    /**
     * 开始城市、目的城市
     */
    private static SelectCityResult mStartArea, mArrivedArea;

    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;

    /**
     * 儿童数量、乘客人数、成人数量
     */
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;

    /**
     * 儿童数量、乘客人数、成人数量
     */
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;

    /**
     * 上车点、下车点
     */
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;

    /**
     * 今日时间、明日最早车次时间、推荐时间布局
     */
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;

    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;

    /**
     * 今日时间、明日最早车次时间、推荐时间框
     */
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;

    /**
     * 日期、推荐时间
     */
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;

    /**
     * 出行人
     */
    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;

    /**
     * 成人减
     */
    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;

    /**
     * 婴儿减
     */
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;

    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;


    /**
     * 儿童减
     */
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;

    private String mSelectScrollTimeDuration;
    private ClassesInfoResult mCurrentBean;
    private String mClassesId;
    SiteResult mStartSite, mEndSite;
    /**
     * 上车点的发车时间
     */
    private static String mSend_time;


    /**
     * 改签的原订单id
     */
    private static String mRebook_order_id;
    private int mChildrenCount;
    private int mAdultCount;

    private static int businessType = 1;

    private static int mBooking_mode = 1;

    private static int mTransport_pud_mode = -1;

    /**
     * 记录选择的乘客
     */
    private List<CustomerPassengerGetListResult> selectedPassenger;

    private int duration;

    private int belong_type;

    /**
     * 指定的上车点id
     */
    private static String mGet_on_site_id;


    /**
     * 生成订单
     *
     * @param bean
     */
    private void createOrderHttp(CreateInterCityOrderParams bean) {
        bean.booking_mode = mBooking_mode;
        // -1 means no transport mode was given, so the value already in the bean is left alone.
        // booking_mode above is always copied.
        if (mTransport_pud_mode != -1) {
            bean.transport_pud_mode = mTransport_pud_mode;
        }


        /**
         * 如果是自动选中或者用户已经选了保险，则去除此弹窗
         * */
        boolean isChooseInsurance = mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0
                && (MmApplication.getInstance().selectedInsurance == null || MmApplication.getInstance().selectedInsurance.insurance_product_price == null || MmApplication.getInstance().selectedInsurance.insurance_product_price.equals(""));
        // The reminder dialog appears only when the class offers insurance, no priced insurance is
        // selected yet, and belong_type is not 2. The return below means the order is not created
        // until the user answers the dialog. If the activity is finishing, the dialog is not shown
        // and no order is created.
        if (isChooseInsurance && belong_type != 2) {

            InsuranceHintDialog insuranceHintDialog = new InsuranceHintDialog(this, mCurrentBean.insurance_notice_url);
            insuranceHintDialog.setDialogCallback(new InsuranceHintDialog.DialogCallback() {
                @Override
                public void confirm() {
                    // Confirm only picks an insurance and broadcasts the change; it never creates
                    // the order, so the user must submit again. The loop keeps the cheapest
                    // product with a non-null price, and among equal prices the first one found
                    // wins.
                    if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0) {
                        InsuranceResult insuranceResult = null;
                        for (int i = 0; i < mCurrentBean.insurance_product_info.size(); i++) {
                            if (insuranceResult == null && (mCurrentBean.insurance_product_info.get(i).insurance_product_price != null)) {
                                insuranceResult = mCurrentBean.insurance_product_info.get(i);
                            }
                            if (insuranceResult != null && insuranceResult.insurance_product_price != null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null && insuranceResult.insurance_product_price > mCurrentBean.insurance_product_info.get(i).insurance_product_price) {

                                insuranceResult = mCurrentBean.insurance_product_info.get(i);
                            }
                        }
                        MmApplication.getInstance().selectedInsurance = insuranceResult;
                        Intent intent = new Intent("android.broadcastreceiver.my.insurance");
                        sendBroadcast(intent);
                    }
                }

                @Override
                public void cancel() {
                    // Cancel goes on with the original params, without insurance.
                    createOrderHttpCode(bean);
                }
            });
            if (!isFinishing()) insuranceHintDialog.show();
            return;
        }
        createOrderHttpCode(bean);
    }

    private void createOrderHttpCode(CreateInterCityOrderParams bean) {
        final CreateInterCityOrderParams params = bean;
        CreateOrderV4Params bean2 = new CreateOrderV4Params();
        bean2.user_id = bean.user_id;
        bean2.trip_type = 1;
        bean2.source_platform = "android";

        CreateOrderV4Params.TicketBean ticketBean = new CreateOrderV4Params.TicketBean();
        ticketBean.class_id = bean.classes_id;
        ticketBean.travel_mode = String.valueOf(bean.travel_mode);
        ticketBean.belong_type = bean.belong_type;
        ticketBean.order_amount = bean.order_amount;
        ticketBean.adult_num = bean.adult_num;
        ticketBean.adult_price = bean.adult_price;
        ticketBean.children_num = bean.children_num;
        ticketBean.children_price = bean.children_price;
        ticketBean.baby_num = bean.baby_num;
        ticketBean.contacts = bean.contacts;
        ticketBean.contacts_phone = bean.contacts_phone;
        ticketBean.remark = bean.remark;
        ticketBean.seat_no = bean.seat_no;
        ticketBean.rebook_order_id = bean.rebook_order_id;
        ticketBean.activity_id = bean.activity_id;
        ticketBean.insurance_product_id = bean.insurance_product_id;
        ticketBean.flight_no = bean.flight_no;
        ticketBean.flight_date = bean.flight_date;
        ticketBean.call_address = bean.call_address;
        ticketBean.call_latitude = bean.call_latitude;
        ticketBean.call_longitude = bean.call_longitude;
        ticketBean.get_on_site_id = bean.get_on_site_id;
        ticketBean.get_on_address = bean.get_on_address;
        ticketBean.get_on_latitude = bean.get_on_latitude;
        ticketBean.get_on_longitude = bean.get_on_longitude;
        ticketBean.get_down_site_id = bean.get_down_site_id;
        ticketBean.get_down_address = bean.get_down_address;
        ticketBean.get_down_latitude = bean.get_down_latitude;
        ticketBean.get_down_longitude = bean.get_down_longitude;
        ticketBean.booking_go_time = bean.booking_go_time;
        ticketBean.is_join_fr_activity = String.valueOf(bean.is_join_fr_activity);
        ticketBean.coupon_sn = bean.coupon_sn;
        ticketBean.coupon_io_type = bean.coupon_io_type;
        ticketBean.pc_sn = bean.pc_sn;
        ticketBean.channel = bean.channel;
        ticketBean.coupon_deduction_amount = bean.coupon_deduction_amount;
        ticketBean.passenger_list = bean.passenger_list;
        ticketBean.passengerInfolist = bean.passengerInfolist;
        ticketBean.booking_mode = bean.booking_mode;
        ticketBean.transport_pud_mode = bean.transport_pud_mode;
        // The V4 request wraps this single trip as a ticket list with one entry.
        List<CreateOrderV4Params.TicketBean> list = new ArrayList<>();
        list.add(ticketBean);
        bean2.ticket_list = list;
        OrderServiceTask task = new OrderServiceTask(this);
        task.createInterCityOrder(bean2, new ProgressResponseCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> bean, int id) {
                if (bean != null) {
                    // classes_id is reset to this screen's class before the params are saved for
                    // the next drop-off recommendation.
                    params.classes_id = mClassesId;
                    //保存地址ID到推荐下车点
                    GlobalData.getInstance().saveRecommendAddress(params);
                    //保存下联系人的名字和手机号码
                    GlobalData.getInstance().saveLastPhone(params.contacts, params.contacts_phone);
                    // The first result entry must be a JSON string. A missing need_pay makes
                    // getInt throw; the catch then skips navigation and saving the common line.
                    String result = bean.result.get(0);

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String orderId = jsonObject.optString("order_id");
                        jsonObject.optString("order_sn");
                        jsonObject.optString("pay_over_time");
                        int need_pay = jsonObject.getInt("need_pay");
                        // need_pay 0 means nothing is left to pay, so the user goes straight to
                        // the order details and other screens are told to refresh. Any other value
                        // opens payment.
                        if (need_pay == 0) {
                            Intent intent = new Intent("broadcast_update_login");
                            ClassesInfoActivity.this.sendBroadcast(intent);
                            startActivityWithAnim(InterCityCarOrdersInfoActivity.Jump2Me(ClassesInfoActivity.this, orderId, true, 1), true);
                        } else {
                            //进入支付界面
                            startActivityWithAnim(RoutePayActivity.jump2Me(ClassesInfoActivity.this, orderId, mCurrentBean.is_electronic_invoice, businessType), true);
                        }
                        GlobalData.getInstance().saveCommonlyLine(mStartArea, mArrivedArea);
                        // The booking event is logged only for new orders, not rebookings.
                        if (mRebook_order_id == null) {
                            UMengUtils.UMengEventPageView("预定-支付", "预定页面", "班次列表页面", "线路班次栏", null, "" + duration);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 创建时间选择对话框
     *
     * @param startTime
     * @param endTime
     * @return
     */
    private List<String> getTimeDuration(String startTime, String endTime, boolean isToday) {
        List<String> list = new ArrayList<>();
        // Either bound empty gives an empty list rather than a parse error.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return list;
        }


        // For today, a start time already past is moved up to the synchronized current time, so no
        // slot earlier than its half hour is offered.
        if (isToday) {
            String timeNow = DateUtils.formatHHMM(DateSynchronizationManager.getRealTime() / 1000);
            int integer = Integer.valueOf(timeNow.replace(":", ""));
            int integer1 = Integer.valueOf(startTime.replace(":", ""));
            if (integer > integer1) {
                startTime = timeNow;
            }
        }

        int startH;

        // Times are compared as HHMM integers, so both strings must be "HH:MM" with a two-digit
        // hour. If the start minute is 30 or later, the first slot is "HH:30-(HH+1):00", which
        // covers the start, and the loop begins at the next hour.
        if (Integer.valueOf(startTime.replace(":", "")) >= Integer.valueOf(startTime.substring(0, 2) + "30")) {
            startH = Integer.valueOf(startTime.substring(0, 2));
            startH++;
            list.add(startH - 1 < 10 ? "0" + (startH - 1) + ":30-" + startH + ":00" : (startH - 1) + ":30-" + startH + ":00");
        } else {
            startH = Integer.valueOf(startTime.substring(0, 2));
        }


        int endH = 0, endS = 0;
        // An end minute above 30 rounds the end up to the next full hour. A minute from 1 to 30
        // keeps the hour and adds one trailing "HH:00-HH:30" slot through endS. Example: start
        // 10:40 and end 12:15 give 10:30-11:00, 11:00-11:30, 11:30-12:00 and 12:00-12:30.
        if (Integer.valueOf(endTime.replace(":", "")) >
                Integer.valueOf(endTime.substring(0, 2) + "30")) {
            endH = Integer.valueOf(endTime.substring(0, 2));
            endH++;
        } else {
            endH = Integer.valueOf(endTime.substring(0, 2));
            if (Integer.valueOf(endTime.replace(":", "")) % 100 != 0) {

                endS = 1;
            }
        }


        while (startH < endH) {

            String end = startH < 10 ? "0" + startH : String.valueOf(startH);
            list.add(end + ":00-" + end + ":30");

            startH++;
            String start = startH < 10 ? "0" + startH : String.valueOf(startH);
            list.add(end + ":30-" + start + ":00");
        }

        if (endS == 1) {
            String end = endH < 10 ? "0" + endH : String.valueOf(endH);
            list.add(end + ":00-" + end + ":30");
        }

        return list;
    }


    /**
     * 获取时间的描述 用于展示给用户
     *
     * @param time
     * @return
     */
    private String getTimePrompt(String time) {
        String prompt;
        // time is a number of minutes and must be numeric, or Integer.valueOf throws. Examples: 45
        // gives "45分钟", 90 gives "1小时30分钟", and 120 gives "2小时" with no minute part.
        int i = Integer.valueOf(time);
        int i1 = i / 60;
        if (i1 == 0) {
            prompt = (i % 60) + "分钟";
        } else {
            prompt = i1 + "小时" + (i % 60 == 0 ? "" : (i % 60) + "分钟");
        }
        return prompt;
    }


    /**
     * 帮助类 将时间集合转换成滚动控件需要的集合
     *
     * @param list
     * @return
     */
    private List<WheelSingleBean> convert2WheelSingleList(List<String> list) {
        List<WheelSingleBean> data = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (String str : list) {
                WheelSingleBean wheelSingleBean = new WheelSingleBean();
                wheelSingleBean.setName(str);
                wheelSingleBean.setObj(str);
                data.add(wheelSingleBean);
            }
        }
        return data;
    }

    private CustomerPassengerGetListResult findPassengerById(List<CustomerPassengerGetListResult> list, String id) {
        if (list == null || id == null) {
            return null;
        }
        for (CustomerPassengerGetListResult e : list) {
            if (id.equals(e.id)) {
                return e;
            }
        }

        return null;
    }

    /**
     * 刷新乘客列表
     */
    private void changePassenter() {
        // Rows are rebuilt from scratch each time, so listeners from old rows are dropped with
        // their views. The price is recalculated both before the empty-list return and after the
        // rows are built.
        ll_passengers.removeAllViews();
        CalculatePrice();
        if (selectedPassenger == null || selectedPassenger.size() == 0
        ) {
            return;
        }
        for (CustomerPassengerGetListResult e : selectedPassenger) {

            View passenger = View.inflate(ClassesInfoActivity.this, R.layout.layout_passenger_item, null);
            ImageView iv_withchildren_wh = passenger.findViewById(R.id.iv_withchildren_wh);
            if (e.type == 1) {
                iv_withchildren_wh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The toast is shown only when isFastClick(2000) returns true.
                        if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                            showXtToast();
                        }
                    }
                });
                iv_withchildren_wh.setVisibility(View.VISIBLE);
            } else {
                iv_withchildren_wh.setVisibility(View.GONE);
            }
            TextView tv_name = passenger.findViewById(R.id.tv_name);
            tv_name.setText(e.name);
            ImageView iv_baby_ck = passenger.findViewById(R.id.iv_baby_ck);
            TextView tv_baby_ck = passenger.findViewById(R.id.tv_baby_ck);
            iv_baby_ck.setOnClickListener(new MyPassengerListener(e, iv_baby_ck));
            if (e.is_carry_baby == 1) {
                iv_baby_ck.setSelected(true);
            }
            tv_baby_ck.setOnClickListener(new MyPassengerListener(e, iv_baby_ck));
            ImageView iv_delete = passenger.findViewById(R.id.iv_delete);
            // When rebooking, passengers cannot be removed.
            if (!TextUtils.isEmpty(mRebook_order_id)) {
                iv_delete.setVisibility(View.GONE);
            } else {
                iv_delete.setOnClickListener(new MyPassengerListener(e));
                iv_delete.setVisibility(View.VISIBLE);
            }

            TextView tv_idcard = passenger.findViewById(R.id.tv_idcard);
            //隐藏身份证
            String hidecard = IDCardUtil.hiddenIdCard32(e.id_card);
            tv_idcard.setText(hidecard);
            ImageView iv_type = passenger.findViewById(R.id.iv_type);
            // Type 0 rows never get the carry-baby option; any other type, including null, shows
            // it.
            if (e.type != null && e.type == 0) {
                iv_type.setImageResource(R.mipmap.icon_adult_gray);
                iv_baby_ck.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
            } else {
                iv_type.setImageResource(R.mipmap.icon_adult);
                iv_baby_ck.setVisibility(View.VISIBLE);
                tv_baby_ck.setVisibility(View.VISIBLE);
            }
            ll_passengers.addView(passenger);

        }
        CalculatePrice();
    }

    /**
     * 设置购票人数
     *
     * @param textView
     * @param is_pull  是否增加 1增加 2减少
     */
    private void setCountTextVal(TextView textView, int is_pull, int type) {
        // Counts are fixed when rebooking. Changing them also needs a drop-off site, because the
        // sell limit comes from mEndSite.
        if (!TextUtils.isEmpty(mRebook_order_id)) return;
        if (mEndSite == null) {
            showToast("请先选择下车点");
            return;
        }

        String s = textView.getText().toString();

        //增加人数
        if (is_pull == 1) {
            s = (Utils.toInt(s) + 1) + "";
            // These two values are the current adult and child counts; only their sum is used.
            int childNum = Utils.toInt(tv_adult_count.getText().toString());
            int adultNum = Utils.toInt(tv_children_count.getText().toString());
            // Only types 1 and 2 are checked against seat limits. The sum is taken before the
            // increment, so reaching the limit blocks the next add. A rejected add leaves the text
            // unchanged. The checks run in order: selectable seats when seats can be chosen, then
            // tickets for sale at the drop-off site, then the per-order maximum.
            if (type == 1 || type == 2) {
                if (mCurrentBean.is_choose_seat == 1 && childNum + adultNum >= getAvailableSeats()) {
                    showToast("不能超过可售座位数" + getAvailableSeats());
                    return;
                } else if (childNum + adultNum >= mEndSite.sell_num) {
                    showToast("不能超过可售票数" + mEndSite.sell_num);
                    return;
                } else if (mCurrentBean.rolling_max_passenger_num <= childNum + adultNum) {
                    showToast("一个订单最多只能订购" + mCurrentBean.rolling_max_passenger_num + "个座位!");
                    return;
                }
            }
            //减少人数
        } else {
            // A decrement never goes below 0.
            s = Utils.toInt(s) > 0 ? (Utils.toInt(s) - 1) + "" : s;
        }

        textView.setText(s);


        // Each minus button is disabled at 0, so the UI cannot ask for a negative count.
        if ("0".equals(tv_adult_count.getText().toString())) {
            iv_adult_minus.setEnabled(false);
        } else {
            iv_adult_minus.setEnabled(true);
        }

        if ("0".equals(tv_baby_count.getText().toString())) {
            iv_baby_minus.setEnabled(false);
        } else {
            iv_baby_minus.setEnabled(true);
        }
        if ("0".equals(tv_children_count.getText().toString())) {
            iv_children_minus.setEnabled(false);
        } else {
            iv_children_minus.setEnabled(true);
        }

        mChildrenCount = Utils.toInt(tv_children_count.getText().toString());
        mAdultCount = Utils.toInt(tv_adult_count.getText().toString());


        // Babies may not exceed adults. Lowering the adult count pulls the baby count down with
        // it.
        if (Utils.toInt(tv_baby_count.getText().toString()) >= mAdultCount) {
            tv_baby_count.setText(mAdultCount + "");
        }

        CalculatePrice();
    }


    /**
     * 设置支付按钮可点击
     */
    private void setPayBtnEnabled() {

        mConfirmTv.setEnabled(true);
    }

    private void initOnorOffAddress() {

        if (mCurrentBean.site_list == null || mCurrentBean.site_list.isEmpty()) {
            return;
        }

        //设置上车点数据
        List<SiteResult> startSiteList = new ArrayList<>();
        // Only site_type 1 sites are pick-up sites. If several are marked default, the last one
        // wins.
        for (SiteResult e : mCurrentBean.site_list) {
            if (e.site_type == 1) {
                if (e.is_default_choose == 1) {
                    mStartSite = e;
                }
                startSiteList.add(e);
            }
        }

        // A given pick-up site id replaces the default only when start_area_type is 1. If no site
        // matches, the default stays and its time is not copied into mSend_time.
        if (mGet_on_site_id != null) {

            if (mCurrentBean.start_area_type == 1) {

                for (SiteResult site : startSiteList) {
                    if (site.site_id.equals(mGet_on_site_id)) {
                        mStartSite = site;
                        tv_start_address.setText(site.site_name != null && !"".equals(site.site_name) ? site.site_name : site.site_address);
                        //获取班次改签信息
                        getClassesSiteReissueInfo(mClassesId, site.site_id);
                        ll_up_recommend.setVisibility(View.GONE);
                        ll_down_recommend.setVisibility(View.GONE);
                        //获取下车点信息
                        getArriveSiteInfo(mClassesId, site.site_id, false);
                        break;
                    }
                }

            }

        } else {

            if (mStartSite != null) {

                // The departure time comes from the default pick-up site. Its label and rebooking
                // info load only when site_model and buy_status are both 1, but drop-off info is
                // always requested.
                mSend_time = mStartSite.site_time;

                if (mStartSite.site_model == 1 && mStartSite.buy_status == 1) {
                    tv_start_address.setText(mStartSite.site_name != null && !"".equals(mStartSite.site_name) ? mStartSite.site_name : mStartSite.site_address);
                    //获取班次改签信息
                    getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                }

                setIsRestSite(1);
                //获取下车点信息
                getArriveSiteInfo(mClassesId, mStartSite.site_id, false);
            }

        }


        // mSend_time is static, so a value left by an earlier screen can still fill the time here.
        if (mSend_time != null) {
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            mSelectTimeLayout.setVisibility(View.VISIBLE);
            if (mCurrentBean.classes_type == 1) {
                mSelectTimeTitleTv.setVisibility(View.GONE);
            }
            mSelectScrollTimeDuration = mSend_time;
            mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
        }


        // Recommendations are hidden and the price is shown only once both sites are known.
        if (mStartSite != null && mEndSite != null) {
            ll_up_recommend.setVisibility(View.GONE);
            ll_down_recommend.setVisibility(View.GONE);
            CalculatePrice();
        }
    }
}
