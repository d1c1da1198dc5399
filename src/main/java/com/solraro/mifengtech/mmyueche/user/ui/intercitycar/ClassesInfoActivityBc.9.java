package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.CmLog;
import com.common.core.utils.CustomDateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.tencent.navix.api.location.GeoLocationObserver;
import java.text.SimpleDateFormat;
import java.util.List;

public class ClassesInfoActivityBc extends DefaultActivity {

    GeoLocationObserver geoLocationObserver;
    private ClassesInfoResult mCurrentBean;
    private int duration;
    private MyBroadcastReceiver myBroadcastReceiver;
    private List<CustomerPassengerGetListResult> selectedPassenger;
      private static String mRebook_order_id;

    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;
    @BindView(R.id.tv_insurance_notice)
    TextView tv_insurance_notice;
    @BindView(R.id.tv_insurance_tips)
    TextView tv_insurance_tips;

    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;//是否改签
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;//改签规则

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmLog.e("日志","执行回收");
        LoginUtil.clear();
       MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
        // Without this, the self-posting 2000 message would keep running after the activity is
        // gone.
        removeMessages(2000);
        // Unregister only when a receiver was created, so nothing is unregistered that was never
        // registered.
        if (myBroadcastReceiver != null) {
            getActivity().unregisterReceiver(myBroadcastReceiver);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 2000 posts itself again after 1000 ms, so duration goes up by one each second
        // for as long as the chain runs. onDestroy removes the pending 2000 to end the chain.
        if (msg.what == 2000) {
            duration++;
            mHandler.sendEmptyMessageDelayed(2000, 1000);
        }
    }

    /**
     * 提示
     *
     * @param tips text
     * @param color 1：默认提示色，其他：主题色
     */
    public  void setInsuranceTips(String  tips,int color) {
        if (null != tv_insurance_tips){
            tv_insurance_tips.setText(tips);
            if(color==1) {
                tv_insurance_tips.setTextColor(this.getResources().getColor(R.color.text_prompt_color_default));
            }else {
                tv_insurance_tips.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Formats send_date from the yyyy-MM-dd form into the MM月dd日 form, followed by " (label) "
     * when CustomDateUtils gives a descriptive label, or by a single space when it gives null.
     * Returns "" when mCurrentBean is null or the date does not parse.
     */
    private String getStartDate() {
        try {
            if (mCurrentBean != null) {
                SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat SDF2 = new SimpleDateFormat("MM" + "月" + "dd" + "日");

                String descriptiveData = CustomDateUtils.descriptiveData(SDF.parse(mCurrentBean.send_date).getTime());
                if (descriptiveData != null) {
                    return SDF2.format(SDF.parse(mCurrentBean.send_date)) + " (" + descriptiveData + ") ";
                } else {
                    return SDF2.format(SDF.parse(mCurrentBean.send_date)) + " ";
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return "";
    }

    /**
     * 获取下单界面协议
     */
    private void getProtocols() {
        new CustomerLoginTask(this).getProtocols("11", new SimpleCallback<BaseResponse<ProtocolsResult>>() {

            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int requestId) {
                ProtocolsResult protocolsResult = response.getResult();
                if (protocolsResult == null) {
                    return;
                }


                String string = "本模块为保险投保页面，请仔细阅读《" + protocolsResult.title + "》内容，并知晓承保 保险公司和产品条款内容，为保障你的权益，我们将安全记录你的操作。如有保险开票及其他保险相关问题，请致电平安保险全国服务热线95511";
                SpannableString spannableString = new SpannableString(string);
                // Both indexOf calls find the first 《 and the first 》, so the link covers the
                // whole 《title》. If the title itself contains 》, the link ends early.
                int protocolOne = spannableString.toString().indexOf("《");
                int protocolLast = spannableString.toString().indexOf("》");

                int five = spannableString.toString().indexOf("95511");
                // The number is five characters long. For example, if it starts at 120, the span
                // covers 120 to 125, and the end is exclusive.
                int six = five + 5;
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(getActivity(), WebPageLoadProtocolActivity.class);
                        intent.putExtra("protocol_types", "11");
                        startActivityWithAnim(intent, false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                        ds.setUnderlineText(false);

                    }
                };
                ClickableSpan clickableSpan1 = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        startPhoneActivity("95511");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                        ds.setUnderlineText(false);

                    }
                };
                // The end index is exclusive, so +1 is needed to include the closing 》 in the
                // link.
                spannableString.setSpan(clickableSpan, protocolOne, protocolLast + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(clickableSpan1, five, six, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView insuranceNotice = findViewById(R.id.tv_insurance_notice);
                insuranceNotice.setText(spannableString);
                //最后一步
                insuranceNotice.setMovementMethod(LinkMovementMethod.getInstance());
            }

            @Override
            public void onError(ResponseException exception, int requestId) {
                super.onError(exception, requestId);
                showToast(exception.getResult_msg());
            }
        });
    }

    private void getProtocols(final String protocol_types) {

        new CustomerLoginTask(this).getProtocols(protocol_types, new SimpleCallback<BaseResponse<ProtocolsResult>>() {

            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int requestId) {
                List<ProtocolsResult> list = response.result;
                String s = "";
                // This fixed prefix is compared again below. Text is shown only if at least one
                // protocol, notice or rule was appended.
                String sx = "点击支付表示已阅读并同意";
                if (list != null) {
                    for (ProtocolsResult protocolsResult : list) {
                        // Only entries of type "3" are appended. If several match, sx gets every
                        // title, but s keeps only the last one.
                        if (protocolsResult.protocol_type.equals("3")) {
                            s = "《" + protocolsResult.title + "》";
                            sx = sx + s;

                        }
                    }
                }
                String s1 = "";
                // The passenger notice link is offered only when a non-empty URL exists on the
                // current bean.
                if (mCurrentBean != null && mCurrentBean.passenger_notice_url != null && !"".equals(mCurrentBean.passenger_notice_url)) {
                    s1 = "《乘客须知》";
                    sx = sx + " " + s1;
                }
                String s2 = "";
                if (mCurrentBean != null && mCurrentBean.refund_protocol != null && !"".equals(mCurrentBean.refund_protocol)) {
                    s2 = "《退改签规则》";
                    sx = sx + " " + s2;
                }

                // When nothing was appended, mProtocolTv is left with its current text and
                // visibility.
                if (!sx.equals("点击支付表示已阅读并同意")) {
                    SpannableString spannableString = new SpannableString(sx);

                    if (!s.equals("")) {
                        // lastIndexOf places the span on the last appended copy of s. That is the
                        // one s refers to when several type "3" titles were added.
                        int start = sx.lastIndexOf(s);
                        ClickableSpan clickableSpan = new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(ClassesInfoActivityBc.this, WebPageLoadProtocolActivity.class);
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

                        };
                        spannableString.setSpan(clickableSpan, start, start + s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (!s1.equals("")) {
                        int start1 = sx.lastIndexOf(s1);

                        ClickableSpan clickableSpan1 = new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {

                                // mCurrentBean is read again at click time, so the link opens
                                // whatever bean is current then, not the one that existed when the
                                // text was built.
                                if (mCurrentBean == null) {
                                    return;
                                }

                                toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000"));
                                ds.setUnderlineText(false);
                                ds.setFakeBoldText(true);
                            }

                        };
                        spannableString.setSpan(clickableSpan1, start1, start1 + s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (!s2.equals("")) {
                        int start2 = sx.lastIndexOf(s2);

                        ClickableSpan clickableSpan2 = new ClickableSpan() {


                            @Override
                            public void onClick(View widget) {
                                if (mCurrentBean == null) {
                                    return;
                                }

                                String protocol = mCurrentBean.refund_protocol;
                                if (protocol != null && !"".equals(protocol)) {
                                    // The extra parameters start with "&", so refund_protocol is
                                    // expected to already carry a query string.
                                    toWebActivityWithAnim("退改签规则", protocol + "&terminal=3&platform=tfx");
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000"));
                                ds.setUnderlineText(false);
                                ds.setFakeBoldText(true);
                            }

                        };
                        spannableString.setSpan(clickableSpan2, start2, start2 + s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    mProtocolTv.setText(spannableString);
                    mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
                    mProtocolTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ResponseException exception, int requestId) {
                super.onError(exception, requestId);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stroke_confirmation_bc;
    }

    /**
     * Handles the baby toggle and the delete button for one selected passenger. The baby ids use
     * imageView, so those clicks need the two-argument constructor.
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
                case R.id.iv_baby_ck:
                case R.id.tv_baby_ck:
                    // Clearing the baby flag is always allowed. Setting it is refused once
                    // babyCount() has reached the bean's baby_sell_num.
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
                case R.id.iv_delete:
                    // The list must be updated before the passenger views and the price are
                    // rebuilt from it.
                    selectedPassenger.remove(item);

                    changePassenter();
                    CalculatePrice();
                    break;
            }
        }
    }

    private void setIsRestSite(int isRest){
    }

    /**
     * Both rebook hints are hidden before the request, so stale values are not shown while it
     * runs. They also stay hidden if the request fails, because onError changes nothing.
     */
    private void getClassesSiteReissueInfo(String beg_site, String end_site) {
        tv_can_rebook.setVisibility(View.GONE);
        tv_latest_refund_rule.setVisibility(View.GONE);

        new InterCityCarTask(ClassesInfoActivity.class.getSimpleName()).getClassesSiteReissueInfo(beg_site, end_site,new ResponseCallback<BaseResponse<ClassesInfoResult>>(){
            @Override
            public void onStart(int requestId) {

            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> responseBean, int requestId) {
                ClassesInfoResult data = responseBean.getResult();

                if (data != null) {
                    // Both hints are shown only when no rebook order id is set. mRebook_order_id
                    // is static, so the value is shared by every instance of this activity.
                    if(data.can_rebook==1&&mRebook_order_id==null){//can_rebook 改签标记,0:不可改签,1:可以改签
                        tv_can_rebook.setVisibility(View.VISIBLE);
                    }else {
                        tv_can_rebook.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(data.latest_refund_rule)&&mRebook_order_id==null){
                        tv_latest_refund_rule.setText(data.latest_refund_rule);
                        tv_latest_refund_rule.setVisibility(View.VISIBLE);
                    }else {
                        tv_latest_refund_rule.setVisibility(View.GONE);
                    }
                }else {
                    tv_can_rebook.setVisibility(View.GONE);
                    tv_latest_refund_rule.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ResponseException exception, int requestId) {

            }

            @Override
            public void onFinish(int requestId) {

            }
        });
    }
    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }
    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    public  interface  CanJoinActivityCallback {

        void httpComplete( );

    }

    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            calculationTotalPriceByCoupon();

        }

    }

}
