package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.CustomDateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CustomBanner;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.IDCardUtil;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TcuBusCreateOrderSubsectionActivity extends DefaultActivity {


    private static String mRebook_order_id;

    @BindView(R.id.customBanner)
    CustomBanner customBanner;

    @BindView(R.id.tv_start_address)
    TextView tv_start_address;

    @BindView(R.id.tv_end_address)
    TextView tv_end_address;



    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;

    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;

    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;

    @BindView(R.id.ll_passenger_list)
    LinearLayout ll_passenger_list;

    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;

    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;
    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;

    //选择时间
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;


    private int mChildrenCount;
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    private String mSelectScrollTimeDuration;

    private int mAdultCount = 1;

    private int duration = 1;
    private String mClassesId;

    private boolean isChoose = false;
    private ClassesInfoResult mCurrentBean;
    SiteResult mStartSite;
    SiteResult mEndSite;

    private static String mSend_time;
    private MyBroadcastReceiver myBroadcastReceiver;


    /**
     * Rebuilds both passenger containers from selectedPassenger and recounts adults and children.
     * Rows are added again from scratch on every call, so the views must be cleared first or rows
     * would be duplicated.
     */
    private void changePassenter(int ticket_type){
        isChoose = false;//重置
        ll_passengers.removeAllViews();
        ll_passenger_list.removeAllViews();

        // This runs before the empty check so the total is refreshed even when no passengers are
        // selected.
        CalculatePrice();
        // On an empty list this returns before the counts are reassigned, so mAdultCount and
        // mChildrenCount keep their previous values.
        if (selectedPassenger == null || selectedPassenger.size() == 0) return;
        int baby_count = Utils.toInt(tv_baby_count.getText().toString());

        int adult_count = 0;
        int children_count = 0;
        for (CustomerPassengerGetListResult passenger : selectedPassenger) {//乘车人
            View itemView = View.inflate(this, R.layout.layout_passenger_item_tcubus, null);
            ImageView iv_withchildren_wh = itemView.findViewById(R.id.iv_withchildren_wh);
            if (passenger.type == 1) {//成人
                adult_count++;
                iv_withchildren_wh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                            showXtToast();
                        }
                    }
                });
                iv_withchildren_wh.setVisibility(View.VISIBLE);
            } else {
                // Every passenger whose type is not 1 is counted as a child here, including type
                // 0.
                children_count++;
                iv_withchildren_wh.setVisibility(View.GONE);
            }

            TextView tv_name = itemView.findViewById(R.id.tv_name);
            tv_name.setText(passenger.name);

            ImageView iv_carry_baby = itemView.findViewById(R.id.iv_baby_ck);
            TextView tv_baby_ck = itemView.findViewById(R.id.tv_baby_ck);

            // Visibility set in this chain is not final: the passenger-type block and the
            // ticket_type block below run afterwards and overwrite it, so the last write decides
            // what shows. Each adult taken here uses up one baby from the counter. For example, a
            // baby count of 2 with three adults selects carry-baby on the first two, and the third
            // adult falls through to the next branch.
            if (mCurrentBean.is_sell_baby_ticket == 1 && baby_count > 0 && passenger.type == 1
                    && ticket_type != 20001) {//成人列车允许购买婴儿票,再判断是否有婴儿数量
                iv_carry_baby.setSelected(true);
                iv_carry_baby.setVisibility(View.VISIBLE);
                tv_baby_ck.setVisibility(View.VISIBLE);
                iv_withchildren_wh.setVisibility(View.VISIBLE);
                baby_count--;

            } else if (mCurrentBean.is_auth_autonym == 1 && passenger.type == 1 && ticket_type != 20001) {
                if (passenger.is_carry_baby == 1) //携带婴儿
                {
                    iv_carry_baby.setSelected(true);
                }
                // While rebooking (mRebook_order_id is set), no carry-baby listener is attached,
                // so the selection shown cannot be toggled.
                if (TextUtils.isEmpty(mRebook_order_id)) {
                    iv_carry_baby.setOnClickListener(new MyPassengerListener(passenger, iv_carry_baby, ticket_type));
                    tv_baby_ck.setOnClickListener(new MyPassengerListener(passenger, iv_carry_baby, ticket_type));
                }
                iv_carry_baby.setVisibility(View.VISIBLE);
                tv_baby_ck.setVisibility(View.VISIBLE);
                iv_withchildren_wh.setVisibility(View.VISIBLE);
            } else {
                iv_carry_baby.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
                iv_withchildren_wh.setVisibility(View.GONE);
            }

            ImageView iv_delete = itemView.findViewById(R.id.iv_delete);
            // While rebooking, the passenger list is fixed, so the delete button is hidden.
            if (!TextUtils.isEmpty(mRebook_order_id)) {
                iv_delete.setVisibility(View.GONE);
            } else {
                iv_delete.setOnClickListener(new MyPassengerListener(passenger, ticket_type));
                iv_delete.setVisibility(View.VISIBLE);
            }

            TextView tv_idcard = itemView.findViewById(R.id.tv_idcard);
            tv_idcard.setText(IDCardUtil.hiddenIdCard32(passenger.id_card));

            ImageView iv_type = itemView.findViewById(R.id.iv_type);
            if (passenger.type != null && passenger.type == 0) {
                iv_type.setImageResource(R.mipmap.icon_adult_gray);
                iv_carry_baby.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
            } else {
                iv_type.setImageResource(R.mipmap.icon_adult);
                if (mCurrentBean.is_sell_baby_ticket == 1) {
                    iv_carry_baby.setVisibility(View.VISIBLE);
                    tv_baby_ck.setVisibility(View.VISIBLE);

                    if (passenger.is_carry_baby == 1) //携带婴儿
                    {
                        iv_carry_baby.setSelected(true);
                    }

                    iv_withchildren_wh.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(mRebook_order_id)) {

                        iv_carry_baby.setOnClickListener(new MyPassengerListener(passenger, iv_carry_baby, ticket_type));
                        tv_baby_ck.setOnClickListener(new MyPassengerListener(passenger, iv_carry_baby, ticket_type));
                    }
                } else {
                    iv_carry_baby.setVisibility(View.GONE);
                    tv_baby_ck.setVisibility(View.GONE);
                    iv_withchildren_wh.setVisibility(View.GONE);
                }

            }
            if (mRebook_order_id != null) {
                if (!mCurrentBean.isAuthAutoNym()) {//未实名认证的 不给携童
                    iv_carry_baby.setVisibility(View.GONE);
                    tv_baby_ck.setVisibility(View.GONE);
                    iv_withchildren_wh.setVisibility(View.GONE);
                }
            }
            // Only ticket_type 20001 rows go into ll_passengers with their baby controls as set
            // above. Every other ticket type goes into ll_passenger_list with all baby controls
            // hidden, whatever the earlier branches chose.
            if (ticket_type == 20001) {
                ll_passengers.addView(itemView);
            } else {
                //单票不能携童
                iv_carry_baby.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
                iv_withchildren_wh.setVisibility(View.GONE);

                ll_passenger_list.addView(itemView);
            }
            //总价
            CalculatePrice();
        }
        // Counts are written only after the loop, from the rows actually rendered.
        mAdultCount = adult_count;
        mChildrenCount = children_count;
    }

    /**
     * type 1 adds one to tv; any other type subtracts one but never goes below 0. order_type 1 and
     * 2 check the limits against the current adult plus children total before adding. A rejected
     * add returns before the text changes, so tv stays at its old value. Because the limits look
     * at adults and children only, adding to the baby counter is blocked by the same totals.
     */
    private void setCountTextVal(TextView tv, int type, int order_type) {
        String val = tv.getText().toString();
        if (type == 1) {
            int count = Utils.toInt(val);
            val = "" + (count + 1);
            int adult_count = Utils.toInt(tv_adult_count.getText().toString());

            int children_count = Utils.toInt(tv_children_count.getText().toString());

            if (order_type == 1 || order_type == 2) {
                // The limit is reached when the current total already equals the cap. For example,
                // 3 adults plus 2 children with 5 available seats rejects one more.
                if (hasSeatLayout(mCurrentBean) && (adult_count + children_count >= getAvailableSeats())) {
                    showToast("不能超过可售座位数" + getAvailableSeats());
                    return;

                }
                if (adult_count + children_count >= mEndSite.sell_num) {
                    showToast("不能超过可售票数" + mEndSite.sell_num);
                    return;

                }

                int judge = (adult_count + children_count);
                // With a maximum of 4 per order and 4 already chosen, the check 4 <= 4 rejects the
                // add.
                if (mCurrentBean.rolling_max_passenger_num <= judge) {

                    showToast("一个订单最多只能订购" + mCurrentBean.rolling_max_passenger_num + "个座位!");
                    return;

                }
            }

        } else {
            int count = Utils.toInt(val);
            if (count > 0)
                val = "" + (count - 1);
        }
        tv.setText(val);


        // A minus button is disabled only while its counter reads exactly "0".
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

        // Babies may not outnumber adults. If the adults drop from 2 to 1 while babies stay at 2,
        // the baby count is clamped to 1.
        int babyCount = Utils.toInt(tv_baby_count.getText().toString());
        if (babyCount >= mAdultCount)
            tv_baby_count.setText("" + mAdultCount);

        //总价
        CalculatePrice();
    }


    private void setPayBtnEnabled() {
        mConfirmTv.setEnabled(true);
    }

    private void initOnorOffAddress(){
        List<SiteResult> site_list = mCurrentBean.site_list;
        List<SiteResult> up_list = new ArrayList<>();
        List<SiteResult> down_list = new ArrayList<>();
        // With no sites this returns before the start and end sites are shown, so the time row and
        // price are not updated either.
        if (site_list == null || site_list.size() <= 0) {
            return;
        }

        for (SiteResult site : site_list) {
            //上车列表
            if (site.site_type == 1) {
                up_list.add(site);
                //下车列表
            } else if (site.site_type == 2) {
                down_list.add(site);
            }
        }

        if (mStartSite != null) {
            // mSend_time comes only from the start site, and the time row below is shown only when
            // it is non-null.
            mSend_time = mStartSite.site_time;

            // The label and reissue info are set only when buy_status is 1, but setIsRestSite runs
            // for the site either way.
            if(mStartSite.buy_status == 1) {

                // The site name is shown, falling back to the address when the name is empty.
                if (mStartSite.site_name != null && !"".equals(mStartSite.site_name)) {
                    tv_start_address.setText(mStartSite.site_name);
                } else {
                    tv_start_address.setText(mStartSite.site_address);
                }

                getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
            }

            setIsRestSite(1);
        }

        if (mEndSite != null) {
            if(mEndSite.buy_status == 1) {
                if (mEndSite.site_name != null && !"".equals(mEndSite.site_name)) {
                    tv_end_address.setText(mEndSite.site_name);
                } else {
                    tv_end_address.setText(mEndSite.site_address);
                }
            }

            setIsRestSite(2);
        }

        if (mSend_time != null) {//不为空
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            mSelectTimeLayout.setVisibility(View.VISIBLE);

            mSelectScrollTimeDuration = mSend_time;
            mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
        }

        // The recommendation lists are hidden and the price is computed only once both sites are
        // chosen.
        if (mStartSite != null && mEndSite != null) {
            ll_up_recommend.setVisibility(View.GONE);
            ll_down_recommend.setVisibility(View.GONE);

            CalculatePrice();
        }

        if (mStartSite != null) {
            setTimeTips(mStartSite);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        LoginUtil.clear();
        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);//停止定位

        // Pending 2000 ticks must be removed here or the one-second loop would keep rescheduling
        // itself after the activity is gone.
        removeMessages(2000);
        if(myBroadcastReceiver != null){
            getActivity().unregisterReceiver( myBroadcastReceiver);
        }

        if(customBanner != null){
            customBanner.stopLoopTask();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Each tick adds 1 to duration and schedules the next tick one second later. The loop
            // stops only when removeMessages(2000) runs in onDestroy.
            case 2000://每隔1秒计时
                duration++;
                mHandler.sendEmptyMessageDelayed(2000, 1000);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    // 获取 初始日期
    private String getStartDate() {
        String start_date = "";
        try {
            if (mCurrentBean != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat date_format = new SimpleDateFormat("MM月dd日");
                String date = CustomDateUtils.descriptiveData(sdf.parse(mCurrentBean.send_date).getTime());
                if (date != null) {
                    start_date = date_format.format(sdf.parse(mCurrentBean.send_date)) + " (" + date + ") ";
                } else {
                    start_date = date_format.format(sdf.parse(mCurrentBean.send_date)) + " ";
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return start_date;
    }


    /**
     * 获取下单协议
     */
    private void getProtocols(String protocol_types) {
        new CustomerLoginTask(this).getProtocols(protocol_types, new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int id) {
                List<ProtocolsResult> mProtocolsList = response.result;
                String protocol_text = "点击支付表示已阅读并同意";
                String bold_name = "";

                if (mProtocolsList != null) {
                    for (ProtocolsResult protocol : mProtocolsList) {
                        // Only type "14" entries are linked. If several match, bold_name keeps the
                        // last title, and lastIndexOf below finds the last occurrence.
                        if (protocol.protocol_type.equals("14")) {
                            bold_name = "《" + protocol.title + "》";
                            protocol_text += "《" + protocol.title + "》";
                        }
                    }
                }

                String passenger_notice = "";
                if (mCurrentBean != null && mCurrentBean.passenger_notice_url != null && !"".equals(mCurrentBean.passenger_notice_url)) {
                    protocol_text += (" 《乘客须知》");
                    passenger_notice = "《乘客须知》";
                }

                String refund_protocol = "";
                if (mCurrentBean != null && mCurrentBean.refund_protocol != null && !"".equals(mCurrentBean.refund_protocol)) {
                    protocol_text += (" 《退改签规则》");
                    refund_protocol = "《退改签规则》";
                }

                //最后的判断
                if (!protocol_text.equals("点击支付表示已阅读并同意")) {
                    SpannableString spannableString = new SpannableString(protocol_text);
                    if (!bold_name.equals("")) {
                        // Spans are placed by searching for the bracketed title in the finished
                        // text. The title, the notice label and the refund label must therefore
                        // differ, or two spans would cover the same range.
                        final int start = protocol_text.lastIndexOf(bold_name);
                        final int end = start + bold_name.length();
                        spannableString.setSpan(new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(TcuBusCreateOrderSubsectionActivity.this, WebPageLoadProtocolActivity.class);
                                // The whole protocol_types string is passed on, not just type
                                // "14".
                                intent.putExtra("protocol_types", protocol_types);
                                TcuBusCreateOrderSubsectionActivity.this.startActivityWithAnim(intent, false);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000"));
                                ds.setUnderlineText(false);    //不显示下划线
                                ds.setFakeBoldText(true);
                            }
                        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    //乘客须知
                    if (!passenger_notice.equals("")) {
                        final int notice_start = protocol_text.lastIndexOf(passenger_notice);
                        final int notice_end = notice_start + passenger_notice.length();
                        spannableString.setSpan(new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                if (mCurrentBean == null) return;
                                toWebActivityWithAnim("乘客须知",mCurrentBean.passenger_notice_url);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000"));
                                ds.setUnderlineText(false);    //不显示下划线
                                ds.setFakeBoldText(true);
                            }
                        }, notice_start, notice_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }


                    //退改签规则
                    if (!refund_protocol.equals("")) {
                        final int notice_start = protocol_text.lastIndexOf(refund_protocol);
                        final int notice_end = notice_start + refund_protocol.length();
                        spannableString.setSpan(new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                if (mCurrentBean == null) return;

                                String protocol_url = mCurrentBean.refund_protocol;
                                if (protocol_url != null && !"".equals(protocol_url)) {
                                    // The extra parameters are appended with "&", so
                                    // refund_protocol is expected to already carry a query string.
                                    toWebActivityWithAnim("退改签规则", protocol_url + "&terminal=3&platform=tfx");
                                }


                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000"));
                                ds.setUnderlineText(false);    //不显示下划线
                                ds.setFakeBoldText(true);
                            }
                        }, notice_start, notice_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }


                    mProtocolTv.setText(spannableString);//将SpannableString设置给TextView
                    // ClickableSpan receives taps only when LinkMovementMethod is set on the
                    // TextView.
                    mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
                    mProtocolTv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(ResponseException e, int id) {
                // On failure the protocol line is left as it was.
                super.onError(e, id);

            }
        });
    }
}
