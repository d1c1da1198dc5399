package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.DateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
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
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.RoutePayCareModeActivity;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.order.CityOrderInfoActivityCareMode;
import com.solraro.mifengtech.mmyueche.user.utils.IDCardUtil;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class CityCreateOrderCareModeActivity extends DefaultActivity{

    @BindView(R.id.tv_start_address)
    TextView tv_start_address;//起点城市
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;//终点城市

    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;

    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;//成人数
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;//儿童数
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;//婴幼儿数

    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;//起点推荐布局
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;//终点推荐布局

    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;

    private ClassesInfoResult mCurrentBean;

    /**
     * 跳转携带的参数
     */
    private String mClassesId;//班次编号
    /**
     * These fields are static, so a later launch of this activity sees values left by an earlier
     * one until they are assigned again.
     */
    private static SelectCityResult mStartArea;//开往起点
    private static SelectCityResult mArrivedArea;//开往终点
    private List<CustomerPassengerGetListResult> selectedPassenger;
    private static String mSend_time;//出发时间

    private static String mGet_on_site_id;//上车点Id
    private static String mGet_down_site_id;//下车点Id
    private static String mRebook_order_id;
    private int belong_type;

    SiteResult mStartSite;  //起始上下车点
    SiteResult mEndSite;    //终止上下车点

    private int mAdultCount;//成人数
    private int mChildrenCount; // 儿童数量

    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;    //支付按钮
    private String mSelectScrollTimeDuration;   //滚轮时间选择
    private int duration;

    private static int businessType = 1;   //业务类型

    /**
     * Copies the flat inter-city params into one TicketBean and sends it as the only entry of
     * ticket_list, with trip_type 1.
     */
    private void createOrderHttpCode(CreateInterCityOrderParams param) {
        CreateOrderV4Params orderParams = new CreateOrderV4Params();
        orderParams.user_id=param.user_id;
        orderParams.trip_type=1;
        orderParams.source_platform = "android";
        CreateOrderV4Params.TicketBean classes_info=new CreateOrderV4Params.TicketBean();
        classes_info.class_id=param.classes_id;
        classes_info.travel_mode= String.valueOf(param.travel_mode);
        classes_info.belong_type=param.belong_type;
        classes_info.order_amount=param.order_amount;
        classes_info.adult_num=param.adult_num;
        classes_info.adult_price=param.adult_price;
        classes_info.children_num=param.children_num;
        classes_info.children_price=param.children_price;
        classes_info.baby_num=param.baby_num;
        classes_info.contacts=param.contacts;
        classes_info.contacts_phone=param.contacts_phone;
        classes_info.remark=param.remark;
        classes_info.seat_no=param.seat_no;
        classes_info.rebook_order_id=param.rebook_order_id;
        classes_info.activity_id=param.activity_id;
        classes_info.insurance_product_id=param.insurance_product_id;
        classes_info.flight_no=param.flight_no;
        classes_info.flight_date=param.flight_date;
        classes_info.call_address=param.call_address;
        classes_info.call_latitude=param.call_latitude;
        classes_info.call_longitude=param.call_longitude;
        classes_info.get_on_site_id=param.get_on_site_id;
        classes_info.get_on_address=param.get_on_address;
        classes_info.get_on_latitude=param.get_on_latitude;
        classes_info.get_on_longitude=param.get_on_longitude;
        classes_info.get_down_site_id=param.get_down_site_id;
        classes_info.get_down_address=param.get_down_address;
        classes_info.get_down_latitude=param.get_down_latitude;
        classes_info.get_down_longitude=param.get_down_longitude;
        classes_info.booking_go_time=param.booking_go_time;//出发时间
        classes_info.is_join_fr_activity=String.valueOf(param.is_join_fr_activity);//订单是否参与fr活动
        classes_info.coupon_sn=param.coupon_sn;
        classes_info.coupon_io_type=param.coupon_io_type;
        classes_info.pc_sn=param.pc_sn;
        classes_info.channel=param.channel;
        classes_info.coupon_deduction_amount=param.coupon_deduction_amount;//代金券优惠金额
        classes_info.passenger_list=param.passenger_list;
        classes_info.passengerInfolist=param.passengerInfolist;
        classes_info.booking_mode=param.booking_mode;
        classes_info.transport_pud_mode=param.transport_pud_mode;
        List<CreateOrderV4Params.TicketBean> ticketBeanList=new ArrayList<>();
        ticketBeanList.add(classes_info);
        orderParams.ticket_list=ticketBeanList;
        OrderServiceTask task = new OrderServiceTask(this);
        task.createInterCityOrder(orderParams, new ProgressResponseCallback<BaseResponse<String>>() {

            @Override
            public void onSuccess(BaseResponse<String> result, int resultCode) {
                if (result != null) {
                    // The recommended address is saved only when the class has a product_id,
                    // because that id is stored with it.
                    if(null!=mCurrentBean&&mCurrentBean.product_id!=null){
                        param.product_id=mCurrentBean.product_id;
                        GlobalData.getInstance().saveRecommendAddress(param);

                    }
                    //记住上次的电话号码
                    GlobalData.getInstance().saveLastPhone(param.contacts, param.contacts_phone);
                    // The first element of result is a JSON string that carries order_id and
                    // need_pay, not a bare order id.
                    String orderId = result.result.get(0);
                    try {
                        //根据need_pay字段判断是否需要支付
                        JSONObject jsonObject = new JSONObject(orderId);
                        orderId = jsonObject.optString("order_id");
                        jsonObject.optString("order_sn");
                        jsonObject.optString("pay_over_time");
                        // getInt throws JSONException when need_pay is missing. The catch then
                        // skips navigation, the common-line save and the analytics event, but the
                        // phone saved above has already been kept.
                        int need_pay =jsonObject.getInt("need_pay");
                        // need_pay 0 refreshes login state by broadcast and opens the order
                        // detail. Any other value opens the pay screen with the static
                        // businessType.
                        if (0==need_pay){//不需要支付
                            sendBroadcast(new Intent("broadcast_update_login"));
                            startActivityWithAnim(
                                    CityOrderInfoActivityCareMode.Jump2Me(CityCreateOrderCareModeActivity.this,orderId,true,1),
                                    true);
                        }else {
                            Intent payIntent = RoutePayCareModeActivity.jump2Me(CityCreateOrderCareModeActivity.this,
                                    orderId,mCurrentBean.is_electronic_invoice,businessType);
                            startActivityWithAnim(payIntent,true);
                        }
                        //将出发地和目的地保存为常用线路
                        GlobalData.getInstance().saveCommonlyLine(mStartArea,mArrivedArea);
                        // The analytics event is sent only for regular orders, not rebookings.
                        if (mRebook_order_id ==null){//常规订单
                            UMengUtils.UMengEventPageView("预定-支付","预定页面","班次列表页面","线路班次栏",null,""+ duration);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Builds half-hour slot labels like "08:30-09:00" between mark_time and ent_time, both "HH:mm"
     * with a two-digit hour. Either one empty gives an empty list. Text that isn't numeric makes
     * Integer.valueOf throw NumberFormatException. Example: "08:40" to "10:15" gives 08:30-09:00,
     * 09:00-09:30, 09:30-10:00 and 10:00-10:30.
     */
    private List<String> getTimeDuration(String mark_time, String ent_time, boolean contain_cur_time) {
        List<String> times = new ArrayList<>();
        if (!TextUtils.isEmpty(mark_time) && !TextUtils.isEmpty(ent_time)) {
            int b = 0, e = 0;// 应该处理的时间值
            boolean endHalfHour = false;// 结束时间是否需要补上前半小时时段
            if (contain_cur_time) {
                // 如果包含当前时间的话
                String cur_time = DateUtils.formatHHMM(DateSynchronizationManager.getRealTime() / 1000L);
                if (Integer.valueOf(cur_time.replace(":", "")) > Integer.valueOf(mark_time.replace(":", ""))) {
                    mark_time = cur_time;
                }
            }

            // A start at or after the half hour first gets the slot that ends on the next full
            // hour, and the loop then begins at that hour. "08:30" itself counts, so it yields
            // 08:30-09:00 and b = 9.
            if (Integer.valueOf(mark_time.replace(":", "")) >= Integer.valueOf((mark_time.substring(0, 2) + "30"))) {
                // 分钟数已经超过30分时
                b = Integer.valueOf(mark_time.substring(0, 2));
                times.add((b < 10 ? ("0" + b) : b + "") + ":30" + "-" + (b + 1 < 10 ? "0" + (b + 1) : (b + 1) + "") + ":00");
                b += 1;
            } else {
                // 未超过30分时
                b = Integer.valueOf(mark_time.substring(0, 2));
            }

            // An end after the half hour is rounded up to the next full hour ("10:45" gives e =
            // 11). An end from one to thirty minutes past keeps e at that hour and asks for one
            // more half slot ("10:15" or "10:30" gives 10:00-10:30). An end exactly on the hour
            // adds nothing.
            if ((Integer.valueOf(ent_time.replace(":", ""))) > (Integer.valueOf(ent_time.substring(0, 2) + "30"))) {
                e = Integer.valueOf(ent_time.substring(0, 2)).intValue() + 1;
            } else {
                e = Integer.valueOf(ent_time.substring(0, 2));
                if (Integer.valueOf(ent_time.replace(":", "")) % 100 != 0) {
                    endHalfHour = true;
                }
            }

            // Each whole hour from b up to but not including e adds two half-hour slots.
            for (int bi = b; bi < e; bi++) {
                String begin = bi < 10 ? "0" + bi : bi + "";
                times.add(begin + ":00-" + begin + ":30");
                times.add(begin + ":30-" + (bi + 1 < 10 ? "0" + +(bi + 1) : bi + 1 + "") + ":00");
            }

            if (endHalfHour) {
                String end = e < 10 ? "0" + e : e + "";
                times.add(end + ":00-" + end + ":30");
            }
        }
        return times;
    }

    /**
     * Turns a minute count into a label. 45 gives "45分钟", 90 gives "1小时30分钟" and 120 gives "2小时".
     * Text that isn't numeric throws NumberFormatException.
     */
    private String getTimePrompt(String duration) {
        int temp_time = Integer.valueOf(duration);
        if (0 == (temp_time / 60)) {
            return temp_time % 60 + "分钟";
        } else {
            return (temp_time / 60) + "小时" + (0==(temp_time % 60)?"":((temp_time % 60) + "分钟"));
        }
    }

    /**
     * A null or empty list gives an empty list. Each entry uses the slot text as both its name and
     * its object.
     */
    private List<WheelSingleBean> convert2WheelSingleList(List<String> selectVals) {
        List<WheelSingleBean> wheelSingles = new ArrayList<>();
        if (selectVals != null && selectVals.size() > 0) {
            for (String item : selectVals) {
                WheelSingleBean wheelSingleBean = new WheelSingleBean();
                wheelSingleBean.setName(item);
                wheelSingleBean.setObj(item);
                wheelSingles.add(wheelSingleBean);
            }
        }
        return wheelSingles;
    }
    /**
     * Clears and rebuilds every passenger row from selectedPassenger. The row layout follows the
     * display mode.
     */
    private void changePassenter() {
        ll_passengers.removeAllViews();
        // This runs even when the list is empty, so the price is recalculated after all rows are
        // removed.
        CalculatePrice();
        if (selectedPassenger != null && selectedPassenger.size() != 0) {
            for (CustomerPassengerGetListResult item : selectedPassenger) {

                View passenger;
                boolean displayMode = GlobalData.getInstance().getDisplayMode();
                if (displayMode) {
                    passenger = View.inflate(this, R.layout.layout_passenger_item_care_mode, null);
                } else {
                    passenger = View.inflate(this, R.layout.layout_passenger_item, null);
                }
                ImageView iv_withchildren_wh = (ImageView) passenger.findViewById(R.id.iv_withchildren_wh);
                // Only type 1 passengers get the info icon. Its toast is limited to one every 2000
                // ms.
                if (item.type == 1) {
                    iv_withchildren_wh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                                showXtToast();
                            }
                        }
                    });

                    iv_withchildren_wh.setVisibility(View.VISIBLE);
                }else {
                    iv_withchildren_wh.setVisibility(View.GONE);
                }

                ((TextView) passenger.findViewById(R.id.tv_name)).setText(item.name);

                // 幼儿
                ImageView iv_baby_ck = (ImageView) passenger.findViewById(R.id.iv_baby_ck);
                iv_baby_ck.setOnClickListener(new MyPassengerListener(item,iv_baby_ck));
                if (item.is_carry_baby==1){
                    iv_baby_ck.setSelected(true);
                }
                TextView tv_baby_ck = (TextView) passenger.findViewById(R.id.tv_baby_ck);
                tv_baby_ck.setOnClickListener(new MyPassengerListener(item,iv_baby_ck));

                ImageView rechargeImg = (ImageView) passenger.findViewById(R.id.iv_delete);
                // On a rebooking, passengers cannot be removed, so the delete icon is hidden.
                if (!TextUtils.isEmpty(mRebook_order_id)){//改签订单
                    rechargeImg.setVisibility(View.GONE);
                }else {//普通预定订单
                    rechargeImg.setOnClickListener(new MyPassengerListener(item));
                    rechargeImg.setVisibility(View.VISIBLE);
                }

                ((TextView) passenger.findViewById(R.id.tv_idcard)).setText(IDCardUtil.hiddenIdCard32(item.id_card));
                ImageView ivType = (ImageView) passenger.findViewById(R.id.iv_type);
                // Type 0 shows the gray icon and hides the carry-baby option. Any other type,
                // including null, shows it.
                if (null!=item.type&&0==item.type) {
                    ivType.setImageResource(R.mipmap.icon_adult_gray);
                    iv_baby_ck.setVisibility(View.GONE);
                    tv_baby_ck.setVisibility(View.GONE);
                } else {
                    ivType.setImageResource(R.mipmap.icon_adult);
                    iv_baby_ck.setVisibility(View.VISIBLE);
                    tv_baby_ck.setVisibility(View.VISIBLE);
                }

                ll_passengers.addView(passenger);
            }

            CalculatePrice();

        }
    }
    /**
     * Adds one to the count shown in view when vale is 1, and otherwise subtracts one. type 1 is
     * adults and type 2 is children. Afterwards it refreshes the minus buttons, the cached counts
     * and the price.
     */
    private void setCountTextVal(TextView view, int vale, int type) {
        // Exits before anything changes, so ticket counts on a rebooking stay as they were.
        if (!TextUtils.isEmpty(mRebook_order_id)){//是改签订单不允许改票数
            return;
        }
        // sell_num comes from mEndSite, so no count can change until an alighting site is chosen.
        if (mEndSite == null) {
            showToast("请先选择下车点");
            return;
        }

        String str_val = view.getText().toString();
        if (vale == 1) {
            str_val = Utils.toInt(str_val) + 1 + "";

            int value1 = Utils.toInt(tv_adult_count.getText().toString());
            int value2 = Utils.toInt(tv_children_count.getText().toString());
            //成人票和儿童票数量之和
            if (type == 1 || type == 2) {// 成人 儿童

                // Each check compares the adult plus child total before the increment using >=, so
                // the total can reach a limit but never pass it. With sell_num 3 and 2 adults plus
                // 1 child, one more is refused. Only the first limit that is hit shows a toast.
                // The seat limit applies only when is_choose_seat is 1. Babies (any other type)
                // skip these limits.
                if (mCurrentBean.is_choose_seat == 1 && ((value1 + value2) >= getAvailableSeats())) {
                    showToast("不能超过可售座位数" + getAvailableSeats());
                    return;
                } else if ((value1 + value2) >= mEndSite.sell_num) {
                    showToast("不能超过可售票数" + mEndSite.sell_num);
                    return;
                } else if (mCurrentBean.rolling_max_passenger_num <= (value1 + value2)) {
                    showToast("一个订单最多只能订购" + mCurrentBean.rolling_max_passenger_num + "个座位!");
                    return;
                }
            }
        } else {
            // Decrementing stops at 0, so a count never goes negative.
            if (Utils.toInt(str_val) > 0) {
                str_val = Utils.toInt(str_val) - 1 + "";
            }
        }
        view.setText(str_val);

        //大人为0时，减按钮不可点击
        if ("0".equals(tv_adult_count.getText().toString())) {
            iv_adult_minus.setEnabled(false);
        } else {
            iv_adult_minus.setEnabled(true);
        }
        //婴幼儿为0时，减按钮不可点击
        if ("0".equals(tv_baby_count.getText().toString())) {
            iv_baby_minus.setEnabled(false);
        } else {
            iv_baby_minus.setEnabled(true);
        }
        //儿童为0时，减按钮不可点击
        if ("0".equals(tv_children_count.getText().toString())) {
            iv_children_minus.setEnabled(false);
        } else {
            iv_children_minus.setEnabled(true);
        }

        // The counts are read back from the views after the change. The baby count is then clamped
        // to the adult count, so lowering adults below the baby count lowers babies too.
        mChildrenCount = Utils.toInt(tv_children_count.getText().toString()); // 儿童
        mAdultCount = Utils.toInt(tv_adult_count.getText().toString());

        // 婴幼儿数不超过成人数
        if (Utils.toInt(tv_baby_count.getText().toString()) >= mAdultCount) {
            tv_baby_count.setText(mAdultCount + "");
        }
        CalculatePrice();
    }
    private void setPayBtnEnabled() {
        mConfirmTv.setEnabled(true);
    }
    /**
     * Splits site_list into boarding (site_type 1) and alighting (site_type 2) sites. If several
     * sites are marked default, the last one wins. Site ids passed in then override the defaults.
     */
    private void initOnorOffAddress() {
        List<SiteResult> site_list = mCurrentBean.site_list;
        if (null != site_list && site_list.size() > 0) {
            List<SiteResult> startSiteList = new ArrayList<>();
            List<SiteResult> endSiteList = new ArrayList<>();
            for (SiteResult resultTemp : site_list) {
                if (resultTemp.site_type == 1) {
                    if (resultTemp.is_default_choose == 1) {
                        mStartSite = resultTemp;
                    }
                    startSiteList.add(resultTemp);
                } else if (resultTemp.site_type == 2) {
                    if (resultTemp.is_default_choose == 1) {
                        mEndSite = resultTemp;
                    }
                    endSiteList.add(resultTemp);
                }
            }

            // The departure time is taken from the boarding site even when its name is not shown.
            // The name is shown only when site_model and buy_status are both 1, and site_address
            // is used when site_name is empty.
            if (mStartSite != null) {
                mSend_time = mStartSite.site_time;
                if (mStartSite != null && mStartSite.site_model == 1 && mStartSite.buy_status == 1) {
                    //起点
                    if (mStartSite.site_name!=null&&!"".equals(mStartSite.site_name)){
                        tv_start_address.setText(mStartSite.site_name);
                    }else {
                        tv_start_address.setText(mStartSite.site_address);
                    }
                    getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);

                }
                setIsRestSite(1);
                getArriveSiteInfo(mClassesId, mStartSite.site_id,false);
                }
            if (mEndSite != null) {
                if (mEndSite != null && mEndSite.site_model == 1 && mEndSite.buy_status == 1) {
                    if (mEndSite.site_name!=null&&!"".equals(mEndSite.site_name)){
                        tv_end_address.setText(mEndSite.site_name);
                    }else {
                        tv_end_address.setText(mEndSite.site_address);
                    }

                }
                setIsRestSite(2);
            }
            //上车
            if (mGet_on_site_id != null && mCurrentBean.start_area_type == 1 && startSiteList.size() > 0) {
                // This runs only when a boarding site id was passed in and start_area_type is 1.
                // The matching site replaces the default and reloads the arrival sites.
                for (SiteResult startSite : startSiteList) {
                    if (startSite.site_id.equals(mGet_on_site_id)) {
                        mStartSite = startSite;
                        if (mStartSite.site_name!=null&&!"".equals(mStartSite.site_name)){
                            tv_start_address.setText(mStartSite.site_name);
                        }else {
                            tv_start_address.setText(mStartSite.site_address);
                        }
                        getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                        ll_up_recommend.setVisibility(View.GONE);
                        ll_down_recommend.setVisibility(View.GONE);
                        getArriveSiteInfo(mClassesId, startSite.site_id,false);
                        break;
                    }
                }
            }

            //下车
            if (mGet_down_site_id != null && mCurrentBean.end_area_type == 1 && endSiteList.size() > 0) {
                // This runs only when an alighting site id was passed in and end_area_type is 1.
                // The matching site replaces the default.
                for (SiteResult endSite : endSiteList) {
                    if (endSite.site_id.equals(mGet_down_site_id)) {
                        mEndSite = endSite;
                        if (mEndSite.site_name!=null&&!"".equals(mEndSite.site_name)){
                            tv_end_address.setText(mEndSite.site_name);
                        }else {
                            tv_end_address.setText(mEndSite.site_address);
                        }
                        ll_up_recommend.setVisibility(View.GONE);
                        ll_down_recommend.setVisibility(View.GONE);
                        break;
                    }
                }
            }
            if (mSend_time != null) {

                mSelectTimeShowTv.setVisibility(View.VISIBLE);
                if (((ClassesInfoResult) mCurrentBean).classes_type == 1) {
                    mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                }
                mSelectTimeLayout.setVisibility(View.VISIBLE);
                if (((ClassesInfoResult) mCurrentBean).classes_type == 1) {
                    mSelectTimeTitleTv.setVisibility(View.GONE);
                }
                mSelectScrollTimeDuration = mSend_time;
                mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
            }

            // The price is calculated only once both ends are known.
            if (mStartSite != null && mEndSite != null) {
                ll_up_recommend.setVisibility(View.GONE);
                ll_down_recommend.setVisibility(View.GONE);
                CalculatePrice();
            }
            if (mStartSite != null) {
                setTimeTips(mStartSite);
            }
        }
    }
}
