package com.solraro.mifengtech.mmyueche.user.ui.ztc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.CmLog;
import com.common.core.utils.CustomDateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.tencent.navix.api.location.GeoLocationObserver;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ZtcClassesInfoActivity extends DefaultActivity {

    /**
     * Static, so shared by every instance of this activity.
     */
    private static String mGet_on_site_id; //上车ID
    private static String mGet_down_site_id; //下车ID
    private static String mSend_time;    //发车时间

    class MyPassengerListener implements View.OnClickListener { //乘车人列表项的点击监听器

        CustomerPassengerGetListResult item;
        /*
         * 携童勾选框
         * */
        ImageView imageView;

        public MyPassengerListener(CustomerPassengerGetListResult item, ImageView iv) {
            this.item = item;
            this.imageView = iv;
        }

        /**
         * This form leaves imageView unset, so it suits only the delete button. The baby checkbox
         * cases read imageView.
         */
        public MyPassengerListener(CustomerPassengerGetListResult data) {
            this.item = data;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_delete:
                    // The list view is refreshed before the price is recalculated, so the price
                    // uses the shortened selection.
                    selectedPassenger.remove(item);
                    changePassenter();
                    CalculatePrice();
                    break;
                case R.id.iv_baby_ck:
                case R.id.tv_baby_ck:
                    if (imageView.isSelected()) {//如果是选中状态就设置为不选状态并且该乘车人不携带幼儿
                        imageView.setSelected(false);
                        item.is_carry_baby = 0;
                    } else {

                        // A new child can be ticked only while babyCount() is below baby_sell_num.
                        // For example, with baby_sell_num 2 and two passengers already carrying a
                        // child, a third tick is refused and its box stays unselected. Unticking
                        // is never limited.
                        if (babyCount() >= mCurrentBean.baby_sell_num) {
                            showToast("超过可售携童数量");
                            return;
                        }

                        imageView.setSelected(true);
                        item.is_carry_baby = 1;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public interface CanJoinActivityCallback {
        void httpComplete();
    }

    @BindView(R.id.tv_end_address) //到达地址
            TextView tv_end_address;
    @BindView(R.id.tv_start_address)  //出发地点
            TextView tv_start_address;
    @BindView(R.id.ll_up_recommend) //上车地址推荐选择
            LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend) //下车地址的推荐选择
            LinearLayout ll_down_recommend;


    //收到广播后按优惠券重新计算总价
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Any broadcast this receiver gets triggers a recalculation of the total price with the
     * coupon.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            calculationTotalPriceByCoupon();
        }

    }

    @BindView(R.id.tv_stroke_confirm_changed_time_title)   //上车时间的提示
            TextView mSelectTimeTitleTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_show) //选择日期提示信息区域
            TextView mSelectTimeShowTv;
    @BindView(R.id.layout_stroke_confirm_changed_time_root) //上车时间选择区域
            LinearLayout mSelectTimeLayout;
    @BindView(R.id.tv_stroke_confirm_protocol) //支付点击即表示同意的内容
            TextView mProtocolTv;
    @BindView(R.id.tv_insurance_notice)
    TextView tv_insurance_notice;
    @BindView(R.id.tv_insurance_tips)
    TextView tv_insurance_tips;

    private ClassesInfoResult mCurrentBean;

    SiteResult mStartSite;
    SiteResult mEndSite;

    private String mSelectScrollTimeDuration; //上车时间

    private List<CustomerPassengerGetListResult> selectedPassenger;// 存储选中的乘客

    /**
     * Seconds counted by the message 2000 tick.
     */
    private int duration;

    GeoLocationObserver geoLocationObserver;

    /**
     * Splits site_list into boarding sites (site_type 1) and drop-off sites (site_type 2). Other
     * types are ignored. If several sites are marked default, the last one wins. mCurrentBean must
     * be set before this runs. A null or empty list changes nothing.
     */
    private void initOnorOffAddress() {
        List<SiteResult> site_list = mCurrentBean.site_list;
        if (site_list != null && site_list.size() > 0) {
            List<SiteResult> upAddressList = new ArrayList<>();//上车地址列表
            List<SiteResult> downAddressList = new ArrayList<>();//下车地址列表
            for (SiteResult item : site_list) {
                if (item.site_type == 1) { //上车地址的情况
                    if (item.is_default_choose == 1) { //默认选中的地址
                        mStartSite = item;
                    }
                    upAddressList.add(item);
                } else if (item.site_type == 2) { //下车地址的情况
                    if (item.is_default_choose == 1) {
                        mEndSite = item;
                    }
                    downAddressList.add(item);
                }
            }
            // mSend_time is taken only from the default start site. A start site picked later from
            // mGet_on_site_id does not change it.
            if (mStartSite != null) { //说明开始地址存在
                mSend_time = mStartSite.site_time;
                // The address text is set only for sites with site_model 1 and buy_status 1.
                // Otherwise the view keeps its earlier text.
                if (mStartSite != null && mStartSite.site_model == 1 && mStartSite.buy_status == 1) {
                    if (mStartSite.site_name != null && !"".equals(mStartSite.site_name)) {
                        tv_start_address.setText(mStartSite.site_name);
                    } else {//站点名称为空时显示详细地址
                        tv_start_address.setText(mStartSite.site_address);
                    }
                }
                setIsRestSite(1);
            } // 设置默认地址--------------------------------------------------End----------------------------------
            if (mEndSite != null) {
                if (mEndSite != null && mEndSite.site_model == 1 && mEndSite.buy_status == 1) {
                    if (mEndSite.site_name != null && !"".equals(mEndSite.site_name)) {
                        tv_end_address.setText(mEndSite.site_name); //到达地址显示
                    } else {
                        tv_end_address.setText(mEndSite.site_address);
                    }
                }
                setIsRestSite(2);
            }//设置到达点(默认)地址--------------------------------------------------End----------------------------------
            // These ids are static, so they outlive this activity and apply to the next one that
            // loads. They replace the default only when the area type is 1 and a site id matches
            // exactly. Every site in the list must have a non-null site_id for the equals call.
            if (mGet_on_site_id != null) {
                if (mCurrentBean.start_area_type == 1) {
                    if (upAddressList.size() > 0) {
                        for (SiteResult item : upAddressList) { //查找已选中的上车点
                            if (item.site_id.equals(mGet_on_site_id)) {
                                mStartSite = item; //指定出发的地址
                                if (mStartSite.site_name != null && !"".equals(mStartSite.site_name)) {
                                    tv_start_address.setText(mStartSite.site_name);
                                } else {
                                    tv_start_address.setText(mStartSite.site_address);
                                }
                                ll_up_recommend.setVisibility(View.GONE);//不显示对应的区域
                                ll_down_recommend.setVisibility(View.GONE);//不显示对应的区域
                                break;
                            }
                        }
                    }
                }
            }
            //设置选中上车地址点--------------------------------------------------End----------------------------------
            if (mGet_down_site_id != null) {
                if (mCurrentBean.end_area_type == 1) {
                    if (downAddressList.size() > 0) {
                        for (SiteResult item : downAddressList) { //查找已选中的下车点
                            if (item.site_id.equals(mGet_down_site_id)) {
                                mEndSite = item;
                                if (mEndSite.site_name != null && !"".equals(mEndSite.site_name)) {
                                    tv_end_address.setText(mEndSite.site_name);
                                } else {
                                    tv_end_address.setText(mEndSite.site_address);
                                }
                                ll_up_recommend.setVisibility(View.GONE);
                                ll_down_recommend.setVisibility(View.GONE);
                                break;
                            }
                        }
                    }
                }
            }
            //选中下车点--------------------------------------------------End----------------------------------
            if (mSend_time != null) {
                mSelectTimeShowTv.setVisibility(View.VISIBLE);

                // For classes_type 1 the title is shown here and hidden again below, so it ends up
                // hidden. Every other type leaves it as the layout set it.
                if (mCurrentBean.classes_type == 1) {
                    mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                }
                mSelectTimeLayout.setVisibility(View.VISIBLE);

                if (mCurrentBean.classes_type == 1) {
                    mSelectTimeTitleTv.setVisibility(View.GONE);
                }

                mSelectScrollTimeDuration = mSend_time;//发车时间
                // The shown text is the formatted date followed directly by the departure time.
                mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);//显示发车日期和时间
            }
            // The price preview runs only once both ends are known. Until then the recommendation
            // rows stay visible.
            if (mStartSite != null && mEndSite != null) {
                ll_up_recommend.setVisibility(View.GONE);
                ll_down_recommend.setVisibility(View.GONE);
                // 计算价格预览
                CalculatePrice();
            }
            if (mStartSite != null) {
                setTimeTips(mStartSite);
            }
        }
    }

    /**
     * tipsColor 1 selects the prompt grey. Any other value uses the theme colour. Nothing happens
     * if the view is not bound yet.
     */
    public void  setInsuranceTips(String tips,int tipsColor){
        if(tv_insurance_tips!=null){
            tv_insurance_tips.setText(tips);
            if(tipsColor==1){//灰色
                tv_insurance_tips.setTextColor(getResources().getColor(R.color.text_prompt_color_default));
            }else{
                tv_insurance_tips.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
            }
        }
    }

    /**
     * 投保说明内容
     */
    private void getProtocols() { //获取保险的标题内容
        // Loads protocol type 11 for the insurance notice. The link opens the same type.
        new CustomerLoginTask(this).getProtocols("11", new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> data, int flag) {
                ProtocolsResult mBean = data.getResult();
                if (mBean == null) return; //查询处理的结果为空的情况

                String sourceMsg = "本模块为保险投保页面，请仔细阅读《";
                sourceMsg = sourceMsg + mBean.title + "》内容，并知晓承保 保险公司和产品条款内容，为保障你的权益，我们将安全记录你的操作。如有保险开票及其他保险相关问题，请致电平安保险全国服务热线95511";
                SpannableString spannableString = new SpannableString(sourceMsg);
                // The span runs from the first 《 through the first 》. endIndex + 1 is needed
                // because the span end is exclusive and the closing bracket must be clickable. If
                // the title itself holds a 》, the link stops early.
                int startIndex = spannableString.toString().indexOf("《"); //开始添加超链接的位置
                int endIndex = spannableString.toString().indexOf("》"); //超链接结束的位置

                // indexOf finds the first occurrence of the hotline digits. The span length 5 must
                // match the length of that digit string.
                int PingAnStartIndex = spannableString.toString().indexOf("95511"); //服务热线的位置
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) { //打开投保说明页面
                        Intent intent = new Intent(getActivity(), WebPageLoadProtocolActivity.class);
                        intent.putExtra("protocol_types", "11");
                        startActivityWithAnim(intent, false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Color.parseColor throws IllegalArgumentException if the theme colour
                        // string is malformed.
                        ds.setColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                        ds.setUnderlineText(false);
                    }
                }, startIndex, endIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) { //拨打服务热线
                        startPhoneActivity("95511");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                        ds.setUnderlineText(false);
                    }
                }, PingAnStartIndex, PingAnStartIndex + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView tv = (TextView) findViewById(R.id.tv_insurance_notice); //对应保险顶部提示的内容
                tv.setText(spannableString);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }

            @Override
            public void onError(ResponseException exception, int flag) {
                super.onError(exception, flag);
                showToast(exception.getResult_msg());
            }
        });
    }

    /**
     * Stops location updates and pending ticks so neither keeps running after the screen closes.
     * The receiver is unregistered only if one was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmLog.e("日志", "执行回收");
        LoginUtil.clear();
        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
        removeMessages(2000);
        //注销广播
        if (myBroadcastReceiver != null) {
            getActivity().unregisterReceiver(myBroadcastReceiver);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 2000 is a self-reposting one-second tick. Each tick adds one to duration and
        // posts the next, so duration counts seconds since the first post. onDestroy removes
        // pending ticks to end the loop.
        if (msg.what == 2000) {
            duration++;
            mHandler.sendEmptyMessageDelayed(2000, 1000);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 发车日期的显示文字，带有描述时追加在括号中
     */
    private String getStartDate() {
        String dateStr = "";
        try {
            if (mCurrentBean != null) {
                SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat showFormat = new SimpleDateFormat("MM月dd日");
                String descriptive = CustomDateUtils.descriptiveData(sourceFormat.parse(mCurrentBean.send_date).getTime());
                if (descriptive != null) {
                    return showFormat.format(sourceFormat.parse(mCurrentBean.send_date)) + " (" + descriptive + ") ";
                }
                dateStr = showFormat.format(sourceFormat.parse(mCurrentBean.send_date)) + " ";
            }
            return dateStr;
        } catch (Exception e) {
            e.getMessage();
            return "";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stroke_confirmation;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    /**
     * Builds the pay-agreement line from the type-3 protocol title, the passenger notice and the
     * refund rules. Each part is added only when its source is present. protocol_type must be
     * non-null on every entry.
     */
    private void getProtocols(final String protocol_types) {//根据协议的类型获取协议内容
        new CustomerLoginTask(this).getProtocols(protocol_types, new SimpleCallback<BaseResponse<ProtocolsResult>>() {

            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int flag) {
                List<ProtocolsResult> result = response.result;
                String userServiceAgreement = "点击支付表示已阅读并同意";
                String userServiceRulesStr = "";
                String cancellationRulesServiceRulesStr = "";
                String durationStr = "";
                int startIndex;
                int endIndex;
                if (result != null) {
                    for (ProtocolsResult info : result) {
                        if (info.protocol_type.equals("3")) {
                            userServiceRulesStr = "《" + info.title + "》";
                            userServiceAgreement = userServiceAgreement + "《" + info.title + "》";
                        }
                    }
                }
                if (mCurrentBean != null && mCurrentBean.passenger_notice_url != null && !"".equals(mCurrentBean.passenger_notice_url)) {
                    userServiceAgreement = userServiceAgreement + " 《乘客须知》";
                    durationStr = "《乘客须知》";
                }
                if (mCurrentBean != null && mCurrentBean.refund_protocol != null && !"".equals(mCurrentBean.refund_protocol)) {
                    userServiceAgreement = userServiceAgreement + " 《退改签规则》";
                    cancellationRulesServiceRulesStr = "《退改签规则》";
                }
                // When no agreement, notice or refund text was added, the method returns and the
                // protocol view is left untouched.
                if (userServiceAgreement.equals("点击支付表示已阅读并同意")) return; //没有任何协议时不显示
                final SpannableString spannableString = new SpannableString(userServiceAgreement);
                if (!userServiceRulesStr.equals("")) {
                    // lastIndexOf puts the link on the last copy of the text. With several type-3
                    // entries each title is appended, but only the last one is kept here and made
                    // clickable.
                    startIndex = userServiceAgreement.lastIndexOf(userServiceRulesStr);
                    endIndex = startIndex + userServiceRulesStr.length();
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(ZtcClassesInfoActivity.this, WebPageLoadProtocolActivity.class);
                            // The page opens with the protocol type this method was called with,
                            // not with "3".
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
                    }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!durationStr.equals("")) {
                    // 《乘客须知》
                    startIndex = userServiceAgreement.lastIndexOf(durationStr);
                    endIndex = startIndex + durationStr.length();
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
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
                    }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!cancellationRulesServiceRulesStr.equals("")) {
                    // 《退改签规则》
                    startIndex = userServiceAgreement.lastIndexOf(cancellationRulesServiceRulesStr);
                    endIndex = startIndex + cancellationRulesServiceRulesStr.length();
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (mCurrentBean == null)
                                return;
                            if (mCurrentBean == null || mCurrentBean.refund_protocol == null || "".equals(mCurrentBean.refund_protocol))
                                return;
                            // The appended suffix starts with &, so refund_protocol is expected to
                            // already carry a query string.
                            toWebActivityWithAnim("退改签规则", mCurrentBean.refund_protocol + "&terminal=3&platform=tfx");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#000000"));
                            ds.setUnderlineText(false);
                            ds.setFakeBoldText(true);
                        }
                    }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!userServiceAgreement.equals("点击支付表示已阅读并同意"))
                    mProtocolTv.setText(spannableString);
                mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
                mProtocolTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException exception, int reqType) {
                super.onError(exception, reqType);
            }
        });
    }

    private void setIsRestSite(int siteType) {
    }
}
