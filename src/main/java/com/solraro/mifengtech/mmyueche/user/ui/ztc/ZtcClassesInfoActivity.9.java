package com.solraro.mifengtech.mmyueche.user.ui.ztc;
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
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InsuranceHintDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.EndorseConfirmActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.RoutePayActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.ZtcOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.IDCardUtil;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class ZtcClassesInfoActivity extends DefaultActivity {

    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;
    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.tv_remark)
    TextView tv_remark;//乘车要求
    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;
    private int mAdultCount = 0;
    private int mChildrenCount = 0;
    private ClassesInfoResult mCurrentBean;
    private List<CustomerPassengerGetListResult> selectedPassenger;//乘车人list
    private String site_time;
    private int duration;
    private int belong_type;
    private static String mRebook_order_id;
    private static int mBooking_mode = 1;
    private static int mTransport_pud_mode = -1;
    private static SelectCityResult mStartArea, mArrivedArea;
    private String mSelectScrollTimeDuration;

    /**
     * 改签下单
     */
    private void httpEndorseOrder(final CreateInterCityOrderParams params) {

        new OrderServiceTask(ClassesInfoActivity.class.getSimpleName())
                .createInterCityRebookAmount(params, new ProgressResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response, int cookie) {
                        if (null == response)
                            return;
                        try {
                            // The first result entry is a JSON string. optString yields "" for
                            // missing amounts, but a missing need_pay throws, and the catch then
                            // skips the confirm screen.
                            String result = response.result.get(0);
                            JSONObject jsonObject = new JSONObject(result);
                            params.refund_amound = jsonObject.optString("refund_amound");
                            params.actual_amount = jsonObject.optString("actual_amount");
                            params.rebook_explain = jsonObject.optString("rebook_explain");
                            params.need_pay = jsonObject.getInt("need_pay"); //0 不需要支付	1 需要支付
                            Intent intent = new Intent(ZtcClassesInfoActivity.this, EndorseConfirmActivity.class);
                            intent.putExtra("mCreateInterCityOrderParams", params);
                            intent.putExtra("mClassesInfoResult", mCurrentBean);
                            intent.putExtra("mArrivedArea", mArrivedArea);
                            intent.putExtra("mStartArea", mStartArea);
                            intent.putExtra("businessType", 3);
                            // An insurance count is only passed when a product is chosen. The id
                            // "-1" counts as none. Example: 2 adults, 1 child and 1 baby give 4.
                            if (params.insurance_product_id != null && !"-1".equals(params.insurance_product_id)) {
                                int peopleCount = Utils.toInt(params.adult_num) + Utils.toInt(params.children_num) + Utils.toInt(params.baby_num);
                                intent.putExtra("insurance_num", peopleCount);
                            }
                            intent.putExtra("site_time", site_time);
                            intent.putExtra("remark", tv_remark.getText().toString());
                            intent.putExtra("mSelectScrollTimeDuration",mSelectScrollTimeDuration);
                            // The class list is closed so that going back from the confirm screen
                            // does not return to it.
                            AppManager.getAppManager().finishActivity(ClassesListActivity.class);
                            startActivityWithAnim(intent, true);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 下单：未选择保险时先弹出保险提示
     */
    private void createOrderHttp(final CreateInterCityOrderParams params) {
        // The static booking fields are shared by every instance of this screen. A
        // transport_pud_mode of -1 means "not set", and the params keep their own value.
        params.booking_mode = mBooking_mode;
        if (mTransport_pud_mode != -1)
            params.transport_pud_mode = mTransport_pud_mode;
        // The hint dialog appears only when this class offers insurance products and no priced
        // product is selected yet. When belong_type is 2 it never appears.
        boolean showTipDialog = mCurrentBean.insurance_product_info != null
                && mCurrentBean.insurance_product_info.size() > 0
                && (MmApplication.getInstance().selectedInsurance == null
                || MmApplication.getInstance().selectedInsurance.insurance_product_price == null
                || MmApplication.getInstance().selectedInsurance.insurance_product_price.equals(""));
        if (showTipDialog && belong_type != 2) {
            InsuranceHintDialog insuranceHintDialog = new InsuranceHintDialog(this, mCurrentBean.insurance_notice_url);
            insuranceHintDialog.setDialogCallback(new InsuranceHintDialog.DialogCallback() {
                @Override
                public void confirm() {
                    InsuranceResult minresult = null;
                    // The first product with a non-null price seeds the minimum, and later cheaper
                    // ones replace it. If no product has a price, the selection becomes null.
                    if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0) {
                        for (int i = 0; i < mCurrentBean.insurance_product_info.size(); i++) {
                            if (minresult == null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null) {
                                minresult = mCurrentBean.insurance_product_info.get(i);
                            }
                            if (minresult != null
                                    && minresult.insurance_product_price != null
                                    && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null
                                    && minresult.insurance_product_price > mCurrentBean.insurance_product_info.get(i).insurance_product_price) {
                                minresult = mCurrentBean.insurance_product_info.get(i);
                            }
                        }
                        MmApplication.getInstance().selectedInsurance = minresult;
                        Intent mIntent = new Intent("android.broadcastreceiver.my.insurance");
                        sendBroadcast(mIntent);
                    }
                }

                @Override
                public void cancel() {
                    createOrderHttpCode(params);
                }
            });
            // Showing a dialog on a finishing activity would fail, so it is skipped then.
            if (!isFinishing())
                insuranceHintDialog.show();
        } else {
            createOrderHttpCode(params);
        }
    }


    private void createOrderHttpCode(final CreateInterCityOrderParams params) {
        new OrderServiceTask(this)
                .createInterCityOrder(params, new ProgressResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response, int cookie) {
                        if (null == response)
                            return;

                        // The recommended address and last contact are saved before the response
                        // is parsed, so they persist even if parsing fails below.
                        if (mCurrentBean != null && mCurrentBean.product_id != null) {
                            params.product_id = mCurrentBean.product_id;
                            GlobalData.getInstance().saveRecommendAddress(params);
                        }
                        GlobalData.getInstance().saveLastPhone(params.contacts,
                                params.contacts_phone);

                        String result = response.result.get(0);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String order_id = jsonObject.optString("order_id");
                            jsonObject.optString("order_sn");
                            jsonObject.optString("pay_over_time");
                            // getInt throws when need_pay is missing. The catch then skips
                            // navigation and the commonly-used-line save.
                            int need_pay = jsonObject.getInt("need_pay"); //0 不需要支付	1 需要支付
                            // Orders with nothing to pay go straight to the order details, and a
                            // login/refresh broadcast is sent first. All others open the payment
                            // page.
                            if (need_pay == 0) {
                                sendBroadcast(new Intent("broadcast_update_login"));
                                Intent intent = new Intent(ZtcClassesInfoActivity.this, ZtcOrdersInfoActivity.class);
                                intent.putExtra("order_id", order_id);
                                intent.putExtra("isCreateOrder", true);
                                AppManager.getAppManager().finishActivity(ZtcClassesListActivity.class);
                                startActivityWithAnim(intent, true);
                            } else {
                                startActivityWithAnim(RoutePayActivity.jump2Me(ZtcClassesInfoActivity.this, order_id, mCurrentBean.is_electronic_invoice, 3), true);
                            }
                            GlobalData.getInstance().saveCommonlyLine(mStartArea, mArrivedArea);
                            // The analytics event is only sent for new bookings, never for a
                            // rebook.
                            if (null == mRebook_order_id) {
                                UMengUtils.UMengEventPageView("预定-支付", "预定页面", "班次列表页面", "线路班次栏", null, duration + "");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    /*
    * 获取时间段间隔列表:09:30-10:00的格式
    * */
    private List<String> getTimeDuration(String start, String end, boolean isContrast) {
        List<String> durationList = new ArrayList<>();
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            // When isContrast is set and the current time is later than start, slots begin from
            // now, so past slots are not offered.
            if(isContrast){
                String currentTime = DateUtils.formatHHMM(DateSynchronizationManager.getRealTime()/1000);
                int currentTimeHHMM = Integer.valueOf(currentTime.replace(":", ""));
                int startTimeHHMM = Integer.valueOf(start.replace(":", ""));
                if(currentTimeHHMM>startTimeHHMM){
                    start = currentTime;
                }
            }

            int startTimeHHMM = Integer.valueOf(start.replace(":", ""));
            int timeStartTemp;
            // A start at or after the half hour (09:30 to 09:59) opens with that hour's :30 slot,
            // and full hours then start from the next hour. An earlier start such as 09:10 starts
            // from 09:00-09:30.
            if (startTimeHHMM >= Integer.valueOf(start.substring(0, 2) + "30")) {
                timeStartTemp = Integer.valueOf(start.substring(0, 2)) + 1;
                String hourStr = Integer.valueOf(start.substring(0, 2)) < 10 ? "0" + Integer.valueOf(start.substring(0, 2)) : String.valueOf(Integer.valueOf(start.substring(0, 2)));
                durationList.add(hourStr + ":30-" + (timeStartTemp < 10 ? "0" + timeStartTemp : String.valueOf(timeStartTemp)) + ":00");

            } else {
                timeStartTemp = Integer.valueOf(start.substring(0, 2));
            }

            int endTimeHHMM = Integer.valueOf(end.replace(":", ""));
            int timeEndTemp = 0;
            boolean isEndTimeLong = false;
            // An end after the half hour (11:31 to 11:59) rounds up to the next hour, so
            // 11:30-12:00 is the last slot. An end from 11:01 to 11:30 adds 11:00-11:30 after the
            // loop, and an exact hour such as 11:00 adds nothing.
            if (endTimeHHMM > Integer.valueOf(end.substring(0, 2) + "30")) {
                isEndTimeLong = false;
                timeEndTemp = Integer.valueOf(end.substring(0, 2)) + 1;
            } else {
                timeEndTemp = Integer.valueOf(end.substring(0, 2));
                if (endTimeHHMM % 100 == 0) {//整点，例如1200
                    isEndTimeLong = false;
                } else {
                    isEndTimeLong = true;
                }
            }
            for (int i = timeStartTemp; i < timeEndTemp; i++) {
                String hourStr = i < 10 ? "0" + i : String.valueOf(i);
                durationList.add(hourStr + ":00-" + hourStr + ":30");
                durationList.add(hourStr + ":30-" + ((i + 1) < 10 ? "0" + (i + 1) : String.valueOf(i + 1)) + ":00");
            }
            if (isEndTimeLong) {
                String hourStr = timeEndTemp < 10 ? "0" + timeEndTemp : String.valueOf(timeEndTemp);
                durationList.add(hourStr + ":00-" + hourStr + ":30");
            }
        }
        return durationList;
    }

    /*
    * 将分钟数转换为时间提示文字
    * */
    private String getTimePrompt(String timeDurationM) {
        int time = Integer.valueOf(timeDurationM);
        String timePrompt = "";
        {
            int h = time / 60;
            if (h == 0) {
                timePrompt = time % 60 + "分钟";
            } else {
                timePrompt = h + "小时" + (time % 60 != 0 ? (time % 60 + "分钟") : "");
            }
        }
        return timePrompt;
    }

    /**
     * Each string serves as both the name and the payload of its wheel item. A null or empty list
     * gives an empty result.
     */
    private List<WheelSingleBean> convert2WheelSingleList(List<String> list) {
        List<WheelSingleBean> singleBeans = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (String str : list) {
                WheelSingleBean singleBean = new WheelSingleBean();
                singleBean.setName(str);
                singleBean.setObj(str);
                singleBeans.add(singleBean);
            }
        }
        return singleBeans;
    }


    /**
     * 更新乘车人
     */
    private void changePassenter() {
        // Prices are recalculated before the early return, so clearing all passengers still
        // refreshes the total.
        ll_passengers.removeAllViews();
        CalculatePrice();
        if (selectedPassenger == null || selectedPassenger.size() == 0) {
            return;
        }
        for (CustomerPassengerGetListResult passenger : selectedPassenger) {
            final View view = View.inflate(this, R.layout.layout_passenger_item, null);
            ImageView iv_withchildren_wh = (ImageView) view.findViewById(R.id.iv_withchildren_wh);
            // Only type 1 passengers get the help icon. It ignores taps repeated within 2000 ms.
            if (passenger.type == 1) {
                iv_withchildren_wh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000))
                            showXtToast();
                    }
                });
                iv_withchildren_wh.setVisibility(View.VISIBLE);
            } else {
                iv_withchildren_wh.setVisibility(View.GONE);
            }
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_name.setText(passenger.name);
            ImageView iv_baby_ck = (ImageView) view.findViewById(R.id.iv_baby_ck);
            iv_baby_ck.setOnClickListener(new MyPassengerListener(passenger, iv_baby_ck));
            if (passenger.is_carry_baby == 1) {
                iv_baby_ck.setSelected(true);
            }
            TextView tv_baby_ck = (TextView) view.findViewById(R.id.tv_baby_ck);
            tv_baby_ck.setOnClickListener(new MyPassengerListener(passenger, iv_baby_ck));
            ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            iv_delete.setOnClickListener(new MyPassengerListener(passenger));
            TextView tv_idcard = (TextView) view.findViewById(R.id.tv_idcard);
            tv_idcard.setText(IDCardUtil.hiddenIdCard32(passenger.id_card));
            ImageView iv_type = (ImageView) view.findViewById(R.id.iv_type);
            // Type 0 passengers never get the carry-baby option. Other types get it only when the
            // class sells baby tickets (baby_sell_num > 0).
            if (passenger.type != null && passenger.type == 0) {
                iv_type.setImageResource(R.mipmap.icon_adult_gray);
                iv_baby_ck.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
            } else {
                iv_type.setImageResource(R.mipmap.icon_adult);
                if (mCurrentBean.baby_sell_num == null || mCurrentBean.baby_sell_num <= 0) {
                    iv_baby_ck.setVisibility(View.GONE);
                    tv_baby_ck.setVisibility(View.GONE);
                    iv_withchildren_wh.setVisibility(View.GONE);
                } else {
                    iv_baby_ck.setVisibility(View.VISIBLE);
                    tv_baby_ck.setVisibility(View.VISIBLE);
                }
            }
            ll_passengers.addView(view);
        }
        CalculatePrice();
    }

    /**
     * @param tv     给哪个tv设置数量
     * @param action 1为加，其他为减
     * @param type   人员类型 1 成人 2 儿童
     */
    private void setCountTextVal(TextView tv, int action, int type) {
        String count = tv.getText().toString();
        if (action == 1) {
            count = Utils.toInt(count) + 1 + "";
            int adult = Utils.toInt(tv_adult_count.getText().toString());
            int children = Utils.toInt(tv_children_count.getText().toString());

            if (type == 1 || type == 2) {//成人和儿童，一起计算可售座位数
                if (mCurrentBean.is_choose_seat == 1 && (adult + children) >= getAvailableSeats()) {//可选座
                    showToast("不能超过可售座位数" + getAvailableSeats());
                    return;
                }

                if (adult + children >= mCurrentBean.sell_num) {//每个班次可售票数量
                    showToast("不能超过可售票数" + mCurrentBean.sell_num);
                    return;
                }
                if (mCurrentBean.rolling_max_passenger_num <= (adult + children)) {
                    showToast("一个订单最多只能订购" + mCurrentBean.rolling_max_passenger_num + "个座位!");
                    return;
                }
            }
        } else {
            // A decrement never goes below zero.
            if (Utils.toInt(count) > 0) {
                count = Utils.toInt(count) - 1 + "";
            }
        }
        tv.setText(count);

        // Each minus button is disabled while its count reads "0".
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
        int babyCount = Utils.toInt(tv_baby_count.getText().toString());

        // Babies may never outnumber adults. Lowering the adult count pulls the baby count down to
        // match.
        if (babyCount >= mAdultCount)
            tv_baby_count.setText(mAdultCount + "");

        CalculatePrice();
    }

    /**
     * 设置支付按钮的状态是否可用
     */
    private void setPayBtnEnabled() {
        mConfirmTv.setEnabled(true);
    }
}
