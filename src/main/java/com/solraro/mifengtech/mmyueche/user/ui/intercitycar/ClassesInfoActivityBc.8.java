package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.core.manager.AppManager;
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

/**
 * Booking screen for one intercity class. It covers the passenger counts, the boarding and
 * alighting sites, the time slot, and sending either a new order or a rebook amount request.
 */
public class ClassesInfoActivityBc extends DefaultActivity {

    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;
    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    SiteResult mEndSite;
    SiteResult mStartSite;
    private int mAdultCount;
    private int mChildrenCount;

    /**
     * These fields are static, so their values outlive this activity and are shared by every
     * instance of it.
     */
    private static SelectCityResult mStartArea;
    private static SelectCityResult mArrivedArea;

    private static String mRebook_order_id;
    private int duration;
    private static String mGet_on_site_id;
    private static String mGet_down_site_id;
    private int belong_type;

    //出发时间
    private static String mSend_time;
    private static int mTransport_pud_mode = -1;
    private static int mBooking_mode = 1;

    private String mSelectScrollTimeDuration;
    private String site_time;
    private ClassesInfoResult mCurrentBean;
    private List<CustomerPassengerGetListResult> selectedPassenger;

    private void httpEndorseOrder(final CreateInterCityOrderParams params) {
        OrderServiceTask orderServiceTask = new OrderServiceTask(ClassesInfoActivityBc.class.getSimpleName());
        orderServiceTask.createInterCityRebookAmount(params, new ProgressResponseCallback<BaseResponse<String>>() {

            @Override
            public void onSuccess(BaseResponse<String> data, int requestCode) {
                if (data == null) return;
                try {
                    String orderInfo = data.result.get(0);
                    JSONObject jsonObject = new JSONObject(orderInfo);
                    params.refund_amound = jsonObject.optString("refund_amound");
                    params.actual_amount = jsonObject.optString("actual_amount");
                    params.rebook_explain = jsonObject.optString("rebook_explain");
                    // getInt throws if need_pay is missing. An empty result list throws too. The
                    // catch then swallows either error and no screen is opened.
                    params.need_pay = jsonObject.getInt("need_pay");
                    Intent intent = new Intent(ClassesInfoActivityBc.this, EndorseConfirmActivity.class);
                    intent.putExtra("mCreateInterCityOrderParams", params);
                    intent.putExtra("mClassesInfoResult", mCurrentBean);
                    intent.putExtra("mArrivedArea", mArrivedArea);
                    intent.putExtra("mStartArea", mStartArea);
                    // The insurance count is sent only when a product is selected, where "-1"
                    // counts as none. It covers adults, children and babies.
                    if (params.insurance_product_id != null && !"-1".equals(params.insurance_product_id))
                        intent.putExtra("insurance_num", Utils.toInt(params.adult_num) + Utils.toInt(params.children_num) + Utils.toInt(params.baby_num));
                    intent.putExtra("site_time", site_time);
                    intent.putExtra("remark", tv_remark.getText().toString());
                    intent.putExtra("mSelectScrollTimeDuration", mSelectScrollTimeDuration);
                    // The class list is closed before the confirm screen opens.
                    AppManager.getAppManager().finishActivity(ClassesListActivity.class);
                    startActivityWithAnim(intent, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void createOrderHttp(final CreateInterCityOrderParams params) {
        params.booking_mode = mBooking_mode;
        // -1 means no mode was set, and then params keeps its own transport_pud_mode.
        if (mTransport_pud_mode != -1)
            params.transport_pud_mode  = mTransport_pud_mode;

        // The hint shows only when the class offers insurance and no selected insurance has a
        // price.
        boolean insuranceHind = mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0 &&
                (MmApplication.getInstance().selectedInsurance == null || (MmApplication.getInstance().selectedInsurance.insurance_product_price == null || MmApplication.getInstance().selectedInsurance.insurance_product_price.equals("")));
        if (insuranceHind && belong_type != 2) {
            final InsuranceHintDialog dialog = new InsuranceHintDialog(this, mCurrentBean.insurance_notice_url);
            dialog.setDialogCallback(new InsuranceHintDialog.DialogCallback() {
                @Override
                public void confirm() {
                    // Confirm only swaps in the cheapest priced insurance and broadcasts the
                    // change. It does not submit the order; only cancel goes on to
                    // createOrderHttpCode.
                    if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0) {
                        InsuranceResult insuranceResult = null;
                        // The first product with a price seeds the choice, and a later one
                        // replaces it only if strictly cheaper, so ties keep the earlier product.
                        for (int i = 0; i < mCurrentBean.insurance_product_info.size(); i++) {
                            if (insuranceResult == null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null)
                                insuranceResult = mCurrentBean.insurance_product_info.get(i);

                            if (insuranceResult != null && insuranceResult.insurance_product_price != null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null &&
                                    insuranceResult.insurance_product_price > mCurrentBean.insurance_product_info.get(i).insurance_product_price) {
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
                    createOrderHttpCode(params);
                }
            });
            // Showing a dialog on a finishing activity fails, so it is skipped and no order is
            // created in that case.
            if (!isFinishing())
                dialog.show();
        }else{
            createOrderHttpCode(params);
        }
    }

    private void createOrderHttpCode(final CreateInterCityOrderParams params) {

        OrderServiceTask orderServiceTask = new OrderServiceTask(this);
        orderServiceTask.createInterCityOrder(params, new ProgressResponseCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> data, int requestCode) {
                if (data == null) {
                    return;
                }
                // product_id is copied into params before saving, so the saved recommended
                // addresses carry it.
                if (mCurrentBean != null && mCurrentBean.product_id != null) {
                    params.product_id = mCurrentBean.product_id;
                    // 保存 推荐上下车地点
                    GlobalData.getInstance().saveRecommendAddress(params);
                }
                // 保存 最近订车手机号
                GlobalData.getInstance().saveLastPhone(params.contacts, params.contacts_phone);

                String orderInfo = data.result.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(orderInfo);
                    String order_id = jsonObject.optString("order_id");
                    String orderSn = jsonObject.optString("order_sn");
                    String pay_over_time = jsonObject.optString("pay_over_time");
                    int need_pay = jsonObject.getInt("need_pay");
                    // need_pay 0 means nothing is owed, so the order detail page opens. Any other
                    // value opens the payment page.
                    if (need_pay == 0) {
                        sendBroadcast(new Intent("broadcast_update_login"));
                        //跳转到行程页面
                        startActivityWithAnim(InterCityCarOrdersInfoActivity.Jump2Me(ClassesInfoActivityBc.this, order_id, true, 1), true);
                    } else {
                        //跳转到支付页面
                        startActivityWithAnim(RoutePayActivity.jump2Me(ClassesInfoActivityBc.this, order_id, mCurrentBean.is_electronic_invoice, 1), true);
                    }
                    //保存 出发/到达城市
                    GlobalData.getInstance().saveCommonlyLine(mStartArea, mArrivedArea);
                    // The event is logged only for new bookings, not when a rebook order id is
                    // set.
                    if (mRebook_order_id == null)
                        UMengUtils.UMengEventPageView("预定-支付", "预定页面", "班次列表页面", "线路班次栏", null, duration + "");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取滚动时间段格式
     */
    private List<String> getTimeDuration(String scrollStartTime, String scrollEndTime, boolean needCheckAbandonNear) {
        List<String> selectList = new ArrayList<>();
        if (TextUtils.isEmpty(scrollStartTime) || TextUtils.isEmpty(scrollEndTime))
            return selectList;
        String nowTime = "";
        // When asked, slots already in the past are dropped by moving the start up to the current
        // synced time if that is later.
        if (needCheckAbandonNear) {
            nowTime = DateUtils.formatHHMM(DateSynchronizationManager.getRealTime() / 1000);
            int nowTimeVal = Integer.valueOf(nowTime.replace(":", "").toString());
            int startTime = Integer.valueOf(scrollStartTime.replace(":", "").toString());
            if (nowTimeVal > startTime)
                scrollStartTime = nowTime;
        }
        int startTimeVal = Integer.valueOf(scrollStartTime.replace(":", "").toString());
        int endTimeVal = Integer.valueOf(scrollEndTime.replace(":", "").toString());
        int start, end;
        // The hour digits and "30" are joined as strings before parsing, so for "08:45" this
        // compares 845 with 830; an hour of two digits, as in "HH:mm", is assumed.
        if (startTimeVal >= Integer.valueOf(scrollStartTime.substring(0, 2) + 30)) {
            int startHour = Integer.valueOf(scrollStartTime.substring(0, 2));
            start = startHour + 1;
            selectList.add((startHour < 10 ? ("0" + startHour) : String.valueOf(startHour)) + ":30" + "-" + start + ":00");
        } else {
            start = Integer.valueOf(scrollStartTime.substring(0, 2));
        }
        boolean flag = false;
        // An end past the half hour adds a whole extra hour to the loop. "10:45" gives end 11, so
        // the last slot is 10:30-11:00.
        if (endTimeVal > Integer.valueOf(scrollEndTime.substring(0, 2) + 30)) {
            end = Integer.valueOf(scrollEndTime.substring(0, 2)) + 1;
        } else {
            end = Integer.valueOf(scrollEndTime.substring(0, 2));
            // An end at or before the half hour adds only a closing 10:00-10:30 style slot, and
            // only if the minutes are non-zero. "10:00" ends at 09:30-10:00, while "10:30" still
            // gets 10:00-10:30.
            flag = endTimeVal % 100 != 0;
        }
        for (int i = start; i < end; i++) {
            String hourStr;
            if (i < 10)
                hourStr = "0" + i;
            else
                hourStr = String.valueOf(i);
            String startTimeStr = hourStr + ":00";
            String endTimeStr = hourStr + ":30";
            selectList.add(startTimeStr + "-" + endTimeStr);

            if (i + 1 < 10)
                startTimeStr = "0" + (i + 1);
            else
                startTimeStr = i + 1 + "";
            selectList.add(endTimeStr + "-" + startTimeStr + ":00");
        }
        if (flag) {
            String hourStr;
            if (end < 10)
                hourStr = "0" + end;
            else
                hourStr = String.valueOf(end);
            String startTimeStr = hourStr + ":00";
            String endTimeStr = hourStr + ":30";
            selectList.add(startTimeStr + "-" + endTimeStr);
        }
        return selectList;
    }

    /**
     * 获取乘车时间段提示文字
     */
    private String getTimePrompt(String duration) {
        // Turns minutes into a label such as 45 → "45分钟", 90 → "1小时30分钟" or 120 → "2小时". A
        // non-numeric or null input throws.
        int durationVal = Integer.valueOf(duration);
        int hours = durationVal / 60;
        String hindStr = "";
        if (hours == 0) {
            hindStr = durationVal % 60 + "分钟";
        } else {
            int minutes = durationVal % 60;
            hindStr = hours + "小时" + (minutes == 0 ? "" : (minutes + "分钟"));
        }
        return hindStr;
    }

    /**
     * 转换为滚动时间格式
     */
    private List<WheelSingleBean> convert2WheelSingleList(List<String> dataList) {
        // Returns an empty list for null or empty input. Each bean uses the same string as its
        // name and its value.
        List<WheelSingleBean> multipleList = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            for (String value : dataList) {
                WheelSingleBean providerBean = new WheelSingleBean();
                providerBean.setName(value);
                providerBean.setObj(value);
                multipleList.add(providerBean);
            }
        }
        return multipleList;
    }

    private void changePassenter() {
        ll_passengers.removeAllViews();
        // The price is recalculated before the empty-list return, so removing the last passenger
        // still refreshes it.
        CalculatePrice();
        if (selectedPassenger == null || selectedPassenger.size() == 0) return;
        for (CustomerPassengerGetListResult temp : selectedPassenger) {
            View view = View.inflate(this, R.layout.layout_passenger_item, null);
            ImageView iv_withchildren = (ImageView) view.findViewById(R.id.iv_withchildren_wh);
            if (temp.type == 1) {
                iv_withchildren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000))
                            showXtToast();
                    }
                });
                iv_withchildren.setVisibility(View.VISIBLE);
            } else {
                iv_withchildren.setVisibility(View.GONE);
            }
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_name.setText(temp.name);
            ImageView iv_baby_ck = (ImageView) view.findViewById(R.id.iv_baby_ck);
            iv_baby_ck.setOnClickListener(new MyPassengerListener(temp, iv_baby_ck));
            if (temp.is_carry_baby == 1)
                iv_baby_ck.setSelected(true);
            TextView tv_baby_ck = (TextView) view.findViewById(R.id.tv_baby_ck);
            // The label and the checkbox share one listener on the checkbox image, so tapping
            // either toggles the same state.
            tv_baby_ck.setOnClickListener(new MyPassengerListener(temp, iv_baby_ck));
            ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            iv_delete.setOnClickListener(new MyPassengerListener(temp));
            TextView tv_idcard = (TextView) view.findViewById(R.id.tv_idcard);
            tv_idcard.setText(IDCardUtil.hiddenIdCard32(temp.id_card));
            ImageView iv_type = (ImageView) view.findViewById(R.id.iv_type);
            if (temp.type != null && temp.type == 0) {
                //班次可售卖儿童票
                if (mCurrentBean != null && mCurrentBean.is_sell_children_ticket == 1) {
                    iv_type.setImageResource(R.mipmap.icon_adult_gray);
                } else {
                    iv_type.setImageResource(R.mipmap.icon_adult);
                    // A type 0 passenger is turned into type 1 when the class sells no children's
                    // tickets. The second CalculatePrice below exists so the price reflects this
                    // change.
                    temp.type = 1;
                }
                iv_baby_ck.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
            } else {
                iv_type.setImageResource(R.mipmap.icon_adult);
                //若班次支持携婴，则展示"携婴"勾选项
                if (mCurrentBean.baby_sell_num != null && mCurrentBean.baby_sell_num > 0) {
                    iv_baby_ck.setVisibility(View.VISIBLE);
                    tv_baby_ck.setVisibility(View.VISIBLE);
                } else {
                    iv_baby_ck.setVisibility(View.GONE);
                    tv_baby_ck.setVisibility(View.GONE);
                    iv_withchildren.setVisibility(View.GONE);
                }
            }
            ll_passengers.addView(view);
        }
        CalculatePrice();
    }

    /**
     * Counts are read back from the TextViews, so the displayed text is the source of truth for
     * mAdultCount and mChildrenCount.
     */
    private void setCountTextVal(TextView tv, int type, int type1) {//type 1:+ 其他:-  type1 乘车人类型
        if (mCurrentBean == null) return;
        String current = tv.getText().toString();
        if (type == 1) {
            current = (Utils.toInt(current) + 1) + "";
            int adultCount = Utils.toInt(tv_adult_count.getText().toString());
            int childrenCount = Utils.toInt(tv_children_count.getText().toString());
            // Limits apply only to adults and children, and babies are never counted. sum is the
            // count before this increment, so with sell_num 3 and sum 3 the add is refused.
            if (type1 == 1 || type1 == 2) {
                int sum = adultCount + childrenCount;
                // The seat limit applies only when the class uses seat choice.
                if (mCurrentBean.is_choose_seat == 1 && sum >= getAvailableSeats()) {
                    showToast("不能超过可售座位数" + getAvailableSeats());
                    return;
                }
                if (sum >= mCurrentBean.sell_num) {
                    showToast("不能超过可售票数" + mCurrentBean.sell_num);
                    return;
                } else if (mCurrentBean.rolling_max_passenger_num <= sum) {
                    showToast("一个订单最多只能订购" + mCurrentBean.rolling_max_passenger_num + "个座位!");
                    return;
                }

            }
        } else {
            // Decrementing stops at 0 and never goes negative.
            if (Utils.toInt(current) > 0)
                current = (Utils.toInt(current) - 1) + "";
        }
        tv.setText(current);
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
        // Babies may never outnumber adults. When an adult is removed, the baby count is cut back
        // to the adult count.
        if (Utils.toInt(tv_baby_count.getText().toString()) >= mAdultCount) {
            tv_baby_count.setText(mAdultCount + "");
        }
        CalculatePrice();

    }

    private void setPayBtnEnabled() {
        mConfirmTv.setEnabled(true);
    }


    /**
     * Picks the default boarding site (site_type 1) and alighting site (site_type 2). If several
     * are marked default, the last one wins.
     */
    private void initOnorOffAddress() {
        if (mCurrentBean.site_list != null && mCurrentBean.site_list.size() > 0) {
            List<SiteResult> startSite = new ArrayList<>();
            List<SiteResult> endSite = new ArrayList<>();
            for (SiteResult sr : mCurrentBean.site_list) {
                if (sr.site_type == 1) {
                    if (sr.is_default_choose == 1) {
                        mStartSite = sr;
                    }
                    startSite.add(sr);
                } else if (sr.site_type == 2) {
                    if (sr.is_default_choose == 1) {
                        mEndSite = sr;
                    }
                    endSite.add(sr);
                }
            }
            if (mStartSite != null) {
                // The departure time comes only from the default start site, even if a remembered
                // site later replaces it.
                mSend_time = mStartSite.site_time;
                // The nested if/else sets the address text only for sites with site_model 1 and
                // buy_status 1. setIsRestSite below runs either way.
                if (mStartSite != null && mStartSite.site_model == 1 && mStartSite.buy_status == 1)
                    if (mStartSite.site_name != null && !"".equals(mStartSite.site_name))
                        tv_start_address.setText(mStartSite.site_name);
                    else
                        tv_start_address.setText(mStartSite.site_address);
                setIsRestSite(1);
            }
            if (mEndSite != null) {
                if (mEndSite != null && mEndSite.site_model == 1 && mEndSite.buy_status == 1)
                    if (mEndSite.site_name != null && !"".equals(mEndSite.site_name))
                        tv_end_address.setText(mEndSite.site_name);
                    else
                        tv_end_address.setText(mEndSite.site_address);
                setIsRestSite(2);
            }
            // A remembered boarding site id overrides the default, but only for start areas of
            // type 1 and only if the id is in this class's list.
            if (mGet_on_site_id != null && mCurrentBean.start_area_type == 1 && startSite.size() > 0)
                for (SiteResult sr : startSite) {
                    if (sr.site_id.equals(mGet_on_site_id)) {
                        mStartSite = sr;
                        if (mStartSite.site_name != null && !"".equals(mStartSite.site_name))
                            tv_start_address.setText(mStartSite.site_name);
                        else
                            tv_start_address.setText(mStartSite.site_address);
                        ll_up_recommend.setVisibility(View.GONE);
                        ll_down_recommend.setVisibility(View.GONE);
                        break;
                    }
                }
            // The same override applies to the alighting site, for end areas of type 1.
            if (mGet_down_site_id != null && mCurrentBean.end_area_type == 1 && endSite.size() > 0)
                for (SiteResult sr : endSite) {
                    if (sr.site_id.equals(mGet_down_site_id)) {
                        mEndSite = sr;
                        if (mEndSite.site_name != null && !"".equals(mEndSite.site_name))
                            tv_end_address.setText(mEndSite.site_name);
                        else
                            tv_end_address.setText(mEndSite.site_address);
                        ll_up_recommend.setVisibility(View.GONE);
                        ll_down_recommend.setVisibility(View.GONE);
                        break;
                    }
                }
            if (mSend_time != null) {
                mSelectTimeShowTv.setVisibility(View.VISIBLE);
                mSelectTimeLayout.setVisibility(View.VISIBLE);
                if (mCurrentBean.classes_type == 1)
                    mSelectTimeTitleTv.setVisibility(View.GONE);
                mSelectScrollTimeDuration = mSend_time;
            }

            // Recommendations are hidden and the price computed only once both ends are known.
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
