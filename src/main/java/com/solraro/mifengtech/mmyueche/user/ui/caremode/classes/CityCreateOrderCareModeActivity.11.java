package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;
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
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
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
import java.util.Date;
import java.util.List;

public class CityCreateOrderCareModeActivity extends DefaultActivity {

    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    private int duration;
    // 选中的乘客信息
    private List<CustomerPassengerGetListResult> selectedPassenger;
    private MyBroadcastReceiver myBroadcastReceiver;
    private boolean mHasUserSelectedSite;
    private ClassesInfoResult mCurrentBean;
    GeoLocationObserver geoLocationObserver;
    SiteResult mEndSite;
    private static String mRebook_order_id;
    private static String mGet_down_site_id;

    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_sell_num)
    TextView tv_sell_num;
    @BindView(R.id.tv_insurance_tips)
    TextView tv_insurance_tips;
    @BindView(R.id.tv_insurance_notice)
    TextView tv_insurance_notice;

    private void getArriveSiteInfo(String start_site_id, String end_site_id,final boolean isRecommendation) {
            new InterCityCarTask(CityCreateOrderCareModeActivity.class.getSimpleName()).getArriveSiteInfo(start_site_id, end_site_id, new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {
                @Override
                public void onSuccess(BaseResponse<ClassesInfoResult> response, int rspCode) {
                    if (response == null) {
                        return;
                    }
                    ClassesInfoResult bean = response.getResult();
                    if (bean != null && bean.site_list != null && bean.site_list.size() > 0) {
                        // Only a non-empty site list reaches resetArriveSiteList. An empty or
                        // missing result leaves the current end site as it was, unlike an empty
                        // list passed in directly.
                        runOnUiThread(() -> resetArriveSiteList(bean.site_list,isRecommendation));
                    }
                }

                @Override
                public void onError(ResponseException e, int rspCode) {
                    showToast(e.getResult_msg());
                }

                @Override
                public void onFinish(int rspCode) {
                    super.onFinish(rspCode);
                }
            });
    }

    private void resetArriveSiteList(List<SiteResult> list,boolean isRecommendation) {
        // Once the user has picked a site, the recommendation rows stay hidden on every refresh.
        if (mHasUserSelectedSite) {
            ll_up_recommend.setVisibility(View.GONE);
            ll_down_recommend.setVisibility(View.GONE);
        }
        if (mCurrentBean != null) {
            mCurrentBean.arrive_site_list = list;
        }
        // The previous choice is cleared before the empty check, so an empty list leaves no stale
        // end site, address or sell count.
        SiteResult endSite = null;
        SiteResult recommendSite = null;
        mEndSite = null;
        tv_end_address.setText("");
        tv_sell_num.setVisibility(View.GONE);
        if (list == null || list.isEmpty()) {
            return;
        }
        // Commute drop-off applies only when a drop-off site id is stored and the current class
        // has end_area_type 1. The non-recommendation search then matches that id instead of the
        // default site.
        boolean isCommuteDown = mGet_down_site_id != null && mCurrentBean != null && mCurrentBean.end_area_type == 1;
        if (isRecommendation) {
            // The recommended site is carried as the tag of tv_down_address. If there is no tag,
            // or its site_id is not in the list, no end site is chosen, but the price is still
            // recalculated below.
            recommendSite = (SiteResult) tv_down_address.getTag();
            if (recommendSite != null) {
                for (SiteResult siteResult : list) {
                    if (recommendSite.site_id.equals(siteResult.site_id)) {
                        endSite = siteResult;
                        break;
                    }
                }
            }
        } else {
            for (SiteResult siteResult : list) {
                if (isCommuteDown) {
                    if (siteResult.site_id.equals(mGet_down_site_id)) {
                        endSite = siteResult;
                        break;
                    }
                } else {
                if (siteResult.is_default_choose == 1) {
                    endSite = siteResult;
                    break;
                    }
                }
            }
        }
        if (endSite != null) {
            // For site_model 2 the coordinates are not taken from the list entry. They come from
            // the recommended site or from default_lonlat. mEndSite and endSite are the same
            // object, and this list is also stored as arrive_site_list, so these writes change the
            // entry in that list too.
            if (endSite.site_model == 2) {
                if (isRecommendation && recommendSite != null) {
                    mEndSite = endSite;
                    endSite.site_name = recommendSite.site_name;
                    mEndSite.site_latitude = recommendSite.site_latitude;
                    mEndSite.site_longitude = recommendSite.site_longitude;
                    mEndSite.sell_num = recommendSite.sell_num;
                    mEndSite.adult_price = recommendSite.adult_price;
                    mEndSite.baby_price = recommendSite.baby_price;
                    mEndSite.child_price = recommendSite.child_price;
                    mEndSite.baby_sell_num = recommendSite.baby_sell_num;
                } else {
                String default_lonlat = endSite.default_lonlat;
                if (default_lonlat != null) {
                    // default_lonlat is read as "longitude,latitude". For example, "120.1,30.2"
                    // gives longitude 120.1 and latitude 30.2. With any part count other than two,
                    // mEndSite stays null and the end address stays blank.
                    String[] split = default_lonlat.split(",");
                    if (split.length == 2) {
                        mEndSite = endSite;
                        endSite.site_name = endSite.default_address;
                        mEndSite.site_latitude = split[1];
                        mEndSite.site_longitude = split[0];
                        }
                    }
                }
            } else {
                mEndSite = endSite;
            }
            if (mEndSite != null) {
                // site_name is shown first. A null or empty name falls back to site_address.
                tv_end_address.setText(endSite.site_name == null || "".equals(endSite.site_name) ? endSite.site_address : endSite.site_name);
                // 包车无需展示可售数量
                if (mCurrentBean != null && mCurrentBean.is_charter == 1) {
                    tv_sell_num.setVisibility(View.GONE);
                } else {
                    tv_sell_num.setText("余 " + mEndSite.sell_num);
                    tv_sell_num.setVisibility(View.VISIBLE);
                }
            }
        }
        // This runs on every path past the empty check, even when no end site matched.
        CalculatePrice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmLog.e("日志", "执行回收");
        LoginUtil.clear();
        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
        // This breaks the self-reposting 2000 chain. Without it the handler would keep ticking
        // after the screen is gone.
        removeMessages(2000);
        // The receiver is unregistered only when one was created, since unregistering a receiver
        // that was never registered throws.
        if (myBroadcastReceiver != null) {
            getActivity().unregisterReceiver(myBroadcastReceiver);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2000:
                duration++;
                // Each 2000 message reposts itself one second later, so duration counts seconds
                // until onDestroy removes the pending message.
                mHandler.sendEmptyMessageDelayed(2000, 1 * 1000);
                break;
        }
    }

    // 获取出发日期
    private String getStartDate() {
        String startDate = "";
        try {
            if (mCurrentBean != null) {
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日");

                Date date = sdf2.parse(mCurrentBean.send_date);
                String descriptiveData = CustomDateUtils.descriptiveData(date.getTime());

                if (descriptiveData != null) {
                    startDate = sdf1.format(sdf2.parse(mCurrentBean.send_date)) + " (" + descriptiveData + ") ";
                } else {
                    startDate = sdf1.format(sdf2.parse(mCurrentBean.send_date)) + " ";
                }
            }
        } catch (Exception exception) {
            String message = exception.getMessage();
        }
        return startDate;
    }

    /**
     * 网络获取protcols
     */
    private void getProtocols() {
        new CustomerLoginTask( this).getProtocols("11", new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int code) {
                ProtocolsResult result = response.getResult();
                if (result == null) {
                    return;
                }
                String insuranceNotice = "本模块为保险投保页面，请仔细阅读《" + result.title + "》内容，并知晓承保 保险公司和产品条款内容，为保障你的权益，我们将安全记录你的操作。如有保险开票及其他保险相关问题，请致电平安保险全国服务热线95511";
                SpannableString spannable = new SpannableString(insuranceNotice);
                // The link runs from the first 《 to the first 》, inclusive, because the end is i2
                // + 1. A 《 or 》 inside the title would shift these bounds.
                int i1 = spannable.toString().indexOf("《");
                int i2 = spannable.toString().indexOf("》");
                int i3 = spannable.toString().indexOf("95511");
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(getActivity(), WebPageLoadProtocolActivity.class);
                        // The same protocol type that was requested is passed on, so the web page
                        // loads the notice whose title is shown.
                        intent.putExtra("protocol_types", "11");
                        startActivityWithAnim(intent, false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                        ds.setUnderlineText(false);
                    }
                }, i1, i2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The phone link covers exactly the five characters of "95511", starting at its
                // first occurrence.
                spannable.setSpan(new ClickableSpan() {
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
                }, i3, i3 + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView tv_insurance_notice = findViewById(R.id.tv_insurance_notice);
                tv_insurance_notice.setText(spannable);
                tv_insurance_notice.setMovementMethod(LinkMovementMethod.getInstance());
            }

            @Override
            public void onError(ResponseException e, int code) {
                super.onError(e, code);
                showToast(e.getResult_msg());
            }
        });
    }

    private void getProtocols(String protocols_type) {
        new CustomerLoginTask(this).getProtocols(protocols_type, new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int code) {
                // Every protocol of type "3" appends its title. protocols_text keeps only the last
                // one, so lastIndexOf below links the last appended title.
                List<ProtocolsResult> result = response.result;
                String agree_text = "点击支付表示已阅读并同意";
                String protocols_text = "";
                String passenger_text = "";
                String refund_text = "";
                if (result != null) {
                    for (ProtocolsResult bean : result) {
                        if (bean.protocol_type.equals("3")) {
                            protocols_text = "《" + bean.title + "》";
                            agree_text = agree_text + "《" + bean.title + "》";
                        }
                    }
                }
                if (mCurrentBean != null && mCurrentBean.passenger_notice_url != null && !"".equals(mCurrentBean.passenger_notice_url)) {
                    agree_text = agree_text + " 《乘客须知》";
                    passenger_text = "《乘客须知》";
                }

                if (mCurrentBean != null && mCurrentBean.refund_protocol != null && !"".equals(mCurrentBean.refund_protocol)) {
                    agree_text = agree_text + " 《退改签规则》";
                    refund_text = "《退改签规则》";
                }

                // The text is shown only if at least one link was appended. Otherwise mProtocolTv
                // keeps its previous text and visibility.
                if (!agree_text.equals("点击支付表示已阅读并同意")) {
                    SpannableString spannable = new SpannableString(agree_text);

                    if (!protocols_text.equals("")) {
                        // The passenger and refund links are appended after the protocol titles,
                        // so lastIndexOf finds the last protocol title. Each span starts at its
                        // title's 《 and ends just past its 》.
                        int i1 = agree_text.lastIndexOf(protocols_text);
                        int i2 = i1 + protocols_text.length();
                        spannable.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(CityCreateOrderCareModeActivity.this, WebPageLoadProtocolActivity.class);
                                intent.putExtra("protocol_types", protocols_type);
                                startActivityWithAnim(intent, false);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000"));
                                ds.setUnderlineText(false);
                                ds.setFakeBoldText(true);
                            }
                        }, i1, i2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (!passenger_text.equals("")) {
                        int i3 = agree_text.lastIndexOf(passenger_text);
                        int i4 = i3 + passenger_text.length();
                        spannable.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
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
                        }, i3, i4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (!refund_text.equals("")) {
                        int i5 = agree_text.lastIndexOf(refund_text);
                        int i6 = i5 + refund_text.length();
                        spannable.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (mCurrentBean == null) {
                                    return;
                                }
                                String refund_protocol = mCurrentBean.refund_protocol;
                                if (refund_protocol != null && !"".equals(refund_protocol)) {
                                    // The suffix starts with "&" and is joined to the stored URL
                                    // as it is, with nothing else added.
                                    toWebActivityWithAnim("退改签规则", refund_protocol + "&terminal=3&platform=tfx");
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000"));
                                ds.setUnderlineText(false);
                                ds.setFakeBoldText(true);
                            }
                        }, i5, i6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mProtocolTv.setText(spannable);
                    mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
                    mProtocolTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ResponseException e, int code) {
                super.onError(e, code);
            }
        });
    }

  //顯示保險提示
    public void setInsuranceTips(String insuranceTips,int style) {

    // Does nothing if the view is not bound. Style 1 uses the prompt colour, and any other style
    // uses the theme colour.
    if(tv_insurance_tips!=null){
        tv_insurance_tips.setText(insuranceTips) ;
        if(style==1){
            tv_insurance_tips.setTextColor( getResources().getColor(R.color.text_prompt_color_default));

        }
        else{
            tv_insurance_tips.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        }
    }

    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void setIsRestSite(int is_rest_site) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stroke_confirmation_care_mode;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    /**
     * Handles taps on one passenger row. The baby toggle reads imageView, so rows that use it must
     * be built with the two-argument constructor.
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
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_delete:
                    // While a rebook order id is set, passengers cannot be removed. The id is
                    // static, so it is shared by all instances and keeps its value until it is
                    // reassigned.
                    if (!TextUtils.isEmpty(mRebook_order_id)) {
                        return;
                    }
                    selectedPassenger.remove(item);
                    changePassenter();
                    break;

                case R.id.tv_baby_ck:
                case R.id.iv_baby_ck:
                    // Baby selection is locked the same way while rebooking.
                    if (!TextUtils.isEmpty(mRebook_order_id)) {
                        return;
                    }
                    // Clearing the baby flag is never limited. Only setting it is checked against
                    // the sell limit.
                    if (imageView.isSelected()) {
                        imageView.setSelected(false);
                        item.is_carry_baby = 0;
                    } else {
                        if (mEndSite != null) {
                            int baby_count = babyCount();
                            // The limit is checked only when an end site is known. For example,
                            // with baby_sell_num 2 and two babies already marked, a third is
                            // refused and the flag stays 0.
                            if (baby_count >= mEndSite.baby_sell_num) {
                                showToast("超过可售携童数量");
                                return;
                            }
                        }
                        imageView.setSelected(true);
                        item.is_carry_baby = 1;
                    }
                    // The passenger change is applied only after the flag is updated, so the
                    // rebuilt list shows the new state.
                    changePassenter();
                    break;
            }
        }
    }

    public interface CanJoinActivityCallback {
        void httpComplete();
    }

    /**
     * Any broadcast sent to this receiver recomputes the total with the coupon applied.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 更新相兑换的优惠券的钱数
            calculationTotalPriceByCoupon();
        }
    }

}
