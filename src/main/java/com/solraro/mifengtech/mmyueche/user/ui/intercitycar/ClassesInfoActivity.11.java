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
import com.solraro.mifengtech.mmyueche.user.http.task.PassengerTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerPassengerGetList;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.SiteSelectedSubsectionActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.tencent.navix.api.location.GeoLocationObserver;
import java.text.SimpleDateFormat;
import java.util.List;

public class ClassesInfoActivity extends DefaultActivity {
    /**
     * These are static, so their values are shared by all instances and persist in the process
     * after this activity is destroyed.
     */
    private static String mGet_down_site_id;
    private static String mRebook_order_id;
    private MyBroadcastReceiver myBroadcastReceiver;
    private ClassesInfoResult mCurrentBean;// 班次参数
    private List<CustomerPassengerGetListResult> selectedPassenger;// 选中的乘客
    SiteResult mEndSite;// 终点站
    private boolean mHasUserSelectedSite;

    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    @BindView(R.id.tv_insurance_notice)
    TextView tv_insurance_notice;// 保险须知
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;// 到达站
    @BindView(R.id.tv_sell_num)
    TextView tv_sell_num;// 余座数
    @BindView(R.id.tv_insurance_tips)
    TextView tv_insurance_tips;// 保险提示

    GeoLocationObserver geoLocationObserver;

    private int duration;// 计时器（秒）
    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmLog.e("日志","执行回收");
        LoginUtil.clear();
        // Stopping requires the same observer instance that location updates were started with.
        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
        // Without this, the self-reposting 2000 message would keep firing after the activity is
        // gone.
        removeMessages(2000);
        /*注销广播*/
        if (null != myBroadcastReceiver) {
            getActivity().unregisterReceiver(myBroadcastReceiver);
        }
    }

    public interface CanJoinActivityCallback {
        void httpComplete();
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2000) {
            // 计时
            duration++;
            // Each tick reposts itself one second later. Once started, duration counts seconds
            // until onDestroy removes message 2000.
            mHandler.sendEmptyMessageDelayed(2000, 1000);
        }

    }


    /**
     * 设置保险提示
     *
     * @param tips     保险提示
     * @param colorInt 1 使用默认提示色，其他使用主题色
     */
    public void setInsuranceTips(String tips, int colorInt) {
        if (tv_insurance_tips != null) {
            this.tv_insurance_tips.setText(tips);
            if (colorInt == 1) {
                this.tv_insurance_tips.setTextColor(getResources().getColor(R.color.text_prompt_color_default));
            } else {
                // Color.parseColor throws IllegalArgumentException if the theme color string is
                // not a valid color.
                this.tv_insurance_tips.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
            }

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * 获取日期
     */
    private String getStartDate() {
        // Returns an empty string when there is no bean or send_date does not parse as yyyy-MM-dd.
        // Otherwise it returns "MM月dd日", plus the description in parentheses when one exists,
        // always ending with a space.
        String time = "";
        try {

            if (null != mCurrentBean) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");
                String timeDescription = CustomDateUtils
                        .descriptiveData(
                                sdf.parse(mCurrentBean.send_date)
                                        .getTime());
                if (timeDescription != null) {
                    time = sdf2.format(sdf.parse(mCurrentBean.send_date)) + " (" + timeDescription + ") ";
                } else {
                    time = sdf2.format(sdf.parse(mCurrentBean.send_date)) + " ";
                }
            }


        } catch (Exception ex) {
            ex.getMessage();
        }
        return time;
    }

    /**
     * 获取保险相关协议，并显示保险须知
     */
    private void getProtocols() {
        CustomerLoginTask taskList = new CustomerLoginTask(this);
        taskList.getProtocols("11", new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int code) {
                ProtocolsResult dataList = response.getResult();
                if (dataList == null) {
                    return;
                }

                String HTTPValuea = "本模块为保险投保页面，请仔细阅读《" + dataList.title + "》内容，并知晓承保 保险公司和产品条款内容，为保障你的权益，我们将安全记录你的操作。如有保险开票及其他保险相关问题，请致电平安保险全国服务热线95511";


                final SpannableString spannableString = new SpannableString(HTTPValuea);
                // The span runs from the first 《 to the first 》 inclusive, hence end + 1. It
                // covers the title with its brackets only as long as the title itself contains no
                // 《 or 》.
                int start = spannableString.toString().indexOf("《");
                int end = spannableString.toString().indexOf("》");
                int phoneStart = spannableString.toString().indexOf("95511");

                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {// 打开保险协议
                        Intent intent = new Intent(getActivity(), WebPageLoadProtocolActivity.class);
                        // Keep this type equal to the one fetched above, so the page opens the
                        // same protocol whose title is shown.
                        intent.putExtra("protocol_types", "11");
                        startActivityWithAnim(intent, false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                        ds.setUnderlineText(false);
                    }
                }, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                spannableString.setSpan(new ClickableSpan() {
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
                }, phoneStart, phoneStart + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                TextView textview = (TextView) findViewById(R.id.tv_insurance_notice);
                textview.setText(spannableString);
                textview.setMovementMethod(LinkMovementMethod.getInstance());

            }


            @Override
            public void onError(ResponseException e, int code) {
                super.onError(e, code);
                ClassesInfoActivity.this.showToast(e.getResult_msg());
            }

        });
    }


    /**
     * 获取协议信息，并显示支付前的协议提示
     *
     * @param protocol_types 协议类型
     */
    private void getProtocols(final String protocol_types) {
        CustomerLoginTask taskList = new CustomerLoginTask(this);
        taskList.getProtocols(protocol_types, new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int code) {
                SpannableString spannableString;
                String HTTPValue;
                String title = "";
                String passenger_notice_title = "";
                String refund_protocol_title = "";
                List<ProtocolsResult> dataList = response.result;
                if (dataList != null) {
                    HTTPValue = "点击支付表示已阅读并同意";
                    for (ProtocolsResult result : dataList) {
                        if (result.protocol_type.equals("3")) {
                            title = "《" + result.title + "》";
                            HTTPValue += "《" + result.title + "》";

                        }

                    }

                } else {
                    HTTPValue = "点击支付表示已阅读并同意";
                }

                // The notice link is offered only for a non-empty URL. The leading space separates
                // it from the previous title.
                if (mCurrentBean != null && mCurrentBean.passenger_notice_url != null && !"".equals(mCurrentBean.passenger_notice_url)) {
                    HTTPValue += " 《乘客须知》";
                    passenger_notice_title = "《乘客须知》";
                }

                // Likewise, the refund link is offered only for a non-empty rule URL.
                if (mCurrentBean != null && mCurrentBean.refund_protocol != null && !"".equals(mCurrentBean.refund_protocol)) {
                    HTTPValue += " 《退改签规则》";
                    refund_protocol_title = "《退改签规则》";
                }



                // 组装可点击的协议文本
                if (!HTTPValue.equals("点击支付表示已阅读并同意")) {
                    spannableString = new SpannableString(HTTPValue);
                    if (!title.equals("")) {
                        // lastIndexOf finds the last copy of the title. When several type "3"
                        // results exist, HTTPValue holds all of them but title holds only the
                        // last, so only that last one becomes clickable. For example, the
                        // 12-character prefix plus "《AB》" gives a span of 12 to 16.
                        final int htmlstart = HTTPValue.lastIndexOf(title);
                        final int htmlend = htmlstart + title.length();
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(ClassesInfoActivity.this, WebPageLoadProtocolActivity.class);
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
                        }, htmlstart, htmlend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (!passenger_notice_title.equals("")) {
                        final int passenger_notice_start = HTTPValue.lastIndexOf(passenger_notice_title);
                        final int passenger_notice_end = passenger_notice_start + passenger_notice_title.length();
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // mCurrentBean is read again at click time, because it can change
                                // or be null after the span was built.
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
                        }, passenger_notice_start, passenger_notice_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }



                    if (!refund_protocol_title.equals("")) {
                        final int refund_protocol_start = HTTPValue.lastIndexOf(refund_protocol_title);
                        final int refund_protocol_end = refund_protocol_start + refund_protocol_title.length();
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {

                                if (mCurrentBean == null) {
                                    return;
                                }
                                String refund_protocol = mCurrentBean.refund_protocol;
                                if (refund_protocol != null && !"".equals(refund_protocol)) {
                                    // The extra parameters are joined with "&", so refund_protocol
                                    // must already carry a query string.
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
                        }, refund_protocol_start, refund_protocol_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }


                    mProtocolTv.setText(spannableString);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so passenger edits made elsewhere show up here.
        getContactsList();
    }

    /**
     * 获取常用乘客信息，用于刷新已选乘客的信息
     */
    private void getContactsList() {
        PassengerTask taskList = new PassengerTask(this);
        CustomerPassengerGetList customerPassengerGetList = new CustomerPassengerGetList();
        customerPassengerGetList.user_id = GlobalData.getInstance().getCustomID() + "";
        taskList.getContactsList(customerPassengerGetList, 0, new SimpleCallback<BaseResponse<CustomerPassengerGetListResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerPassengerGetListResult> response, int code) {
                List<CustomerPassengerGetListResult> list = response.result;

                // Details are merged in place into the selected objects, matched by id. A
                // passenger missing from the returned list keeps its old details. changePassenter
                // runs once per matched passenger.
                if (selectedPassenger != null && list != null && list.size() > 0) {
                    for (CustomerPassengerGetListResult selected : selectedPassenger) {
                        if (selected == null || selected.id == null) {
                            continue;
                        }
                        for (CustomerPassengerGetListResult item : list) {
                            // 刷新已选乘客的信息
                            if (item == null || item.id == null) {
                                continue;
                            }

                            if (item.id.equals(selected.id)) {
                                selected.name = item.name;
                                selected.id_card = item.id_card;
                                selected.id_type = item.id_type;
                                selected.id_type_show = item.id_type_show;
                                selected.phone = item.phone;
                                selected.email = item.email;
                                selected.birthday = item.birthday;
                                changePassenter();
                                break;
                            }
                        }

                    }

                }
            }

            @Override
            public void onError(ResponseException e, int code) {

            }
        });
    }

    /**
     * 获取到达站信息
     */
    private void getArriveSiteInfo(String get_up_site_id, String get_down_site_id, final boolean isRrecommendation) {
        InterCityCarTask interCityCarTask = new InterCityCarTask(SiteSelectedSubsectionActivity.class.getSimpleName());
        interCityCarTask.getArriveSiteInfo(get_up_site_id, get_down_site_id, new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {


            @Override
            public void onFinish(int unique) {
                super.onFinish(unique);


            }

            @Override
            public void onError(ResponseException e, int unique) {
                ClassesInfoActivity.this.showToast(e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int unique) {
                if (response == null) {
                    return;
                }
                final ClassesInfoResult batchArriveSiteInfoResult = response.getResult();
                // A missing or empty list returns early and leaves the current end site and view
                // unchanged.
                if (batchArriveSiteInfoResult == null || batchArriveSiteInfoResult.site_list == null || batchArriveSiteInfoResult.site_list.size() <= 0) {
                    return;
                }

                // resetArriveSiteList changes views, so it is posted to the UI thread.
                runOnUiThread(
                        () -> {
                            resetArriveSiteList(batchArriveSiteInfoResult.site_list, isRrecommendation);
                        });


            }
        });
    }

    /**
     * 刷新到达站列表
     *
     * @param arrive_site_list
     */
    private void resetArriveSiteList(List<SiteResult> arrive_site_list, boolean isRrecommendation) {
        if (isRrecommendation || mHasUserSelectedSite) {// 如果是推荐的站点或者是用户自己选的
            ll_up_recommend.setVisibility(View.GONE);
            ll_down_recommend.setVisibility(View.GONE);
        }
        if (mCurrentBean != null) {
            mCurrentBean.arrive_site_list = arrive_site_list;
        }
        SiteResult recommendSiteBean = null;
        // Old selection and seat count are cleared before the empty check. An empty list therefore
        // shows no end site, and returns without recalculating the price.
        mEndSite = null;

        tv_end_address.setText("");
        tv_sell_num.setVisibility(View.GONE);


        boolean match;
        if (arrive_site_list == null || arrive_site_list.isEmpty()) {
            return;
        }

        // The stored down-site id is used only when end_area_type is 1. Otherwise the first entry
        // with is_default_choose == 1 wins. If nothing matches, mEndSite stays null and no end
        // address is shown.
        if (mGet_down_site_id != null && mCurrentBean != null && mCurrentBean.end_area_type == 1) {
            match = true;
        } else {
            match = false;
        }

        if (isRrecommendation) {
            // The recommended site travels as the tag of tv_down_address. A null tag leaves
            // mEndSite null.
            recommendSiteBean = (SiteResult) tv_down_address.getTag();
            if (recommendSiteBean != null) {
                for (SiteResult bean : arrive_site_list) {
                    if (recommendSiteBean.site_id.equals(bean.site_id)) {
                        mEndSite = bean;
                        break;
                    }
                }
            }
        } else {
            for (SiteResult bean : arrive_site_list) {
                if (match) {
                    if (bean.site_id.equals(mGet_down_site_id)) {//跟地图最后选中的站点进行对比
                        mEndSite = bean;
                        break;
                    }
                } else {
                    if (bean.is_default_choose == 1) {//默认选站操作
                        mEndSite = bean;
                        break;
                    }
                }
            }
        }


        if (mEndSite != null) {
            // These entries carry no usable location of their own. They take it from the
            // recommended site, or else from default_lonlat. With neither, the end site is
            // dropped. The fields are written into the list element itself, so
            // mCurrentBean.arrive_site_list sees the change too.
            if (mEndSite.site_model == 2) {// 非站点
                if (isRrecommendation && recommendSiteBean != null) {
                    mEndSite.site_name = recommendSiteBean.site_name;
                    mEndSite.site_latitude = recommendSiteBean.site_latitude;
                    mEndSite.site_longitude = recommendSiteBean.site_longitude;
                    mEndSite.sell_num = recommendSiteBean.sell_num;
                    mEndSite.adult_price = recommendSiteBean.adult_price;
                    mEndSite.baby_price = recommendSiteBean.baby_price;
                    mEndSite.child_price = recommendSiteBean.child_price;
                    mEndSite.baby_sell_num = recommendSiteBean.baby_sell_num;
                } else if (mEndSite.default_lonlat != null) {
                    // default_lonlat is "longitude,latitude": "113.2,23.1" gives site_longitude
                    // 113.2 and site_latitude 23.1. Any other number of parts drops the end site.
                    String[] split = mEndSite.default_lonlat.split(",");
                    if (split.length == 2) {
                        mEndSite.site_name = mEndSite.default_address;
                        mEndSite.site_latitude = split[1];
                        mEndSite.site_longitude = split[0];
                    } else {
                        mEndSite = null;
                    }
                } else {
                    mEndSite = null;
                }
            }
            if (mEndSite != null) {
                // Falls back to site_address when the name is empty.
                String name = mEndSite.site_name;
                if (name == null || "".equals(name)) {
                    name = mEndSite.site_address;
                }
                tv_end_address.setText(name);
                ll_up_recommend.setVisibility(View.GONE);
                // Charter classes never show a remaining-seat count.
                if (mCurrentBean != null && mCurrentBean.is_charter == 1) {
                    tv_sell_num.setVisibility(View.GONE);
                } else {
                    String sell_num = "余 " + mEndSite.sell_num;
                    tv_sell_num.setText(sell_num);
                    tv_sell_num.setVisibility(View.VISIBLE);
                }


            }


        }
        // The price is recomputed after every non-empty refresh, even when no end site was
        // matched.
        CalculatePrice();

    }


    private void setIsRestSite(final int site_id) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_stroke_confirmation;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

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
            int id = v.getId();
            if (id == R.id.iv_baby_ck || id == R.id.tv_baby_ck) {
                // While rebooking, the baby flag can be neither set nor cleared.
                if (!TextUtils.isEmpty(mRebook_order_id)) {  //如果是改签
                    return;
                }
                // imageView is set only by the two-argument constructor. The baby branch needs a
                // listener built with it.
                if (imageView.isSelected()) {
                    imageView.setSelected(false);
                    // 刷新显示状态
                    item.is_carry_baby = 0;
                } else {
                    //判断可售携童数量
                    if (mEndSite != null && babyCount() >= mEndSite.baby_sell_num) {
                        ClassesInfoActivity.this.showToast("超过可售携童数量");
                        return;
                    }
                    imageView.setSelected(true);
                    // 刷新显示状态
                    item.is_carry_baby = 1;
                }
                changePassenter();
            } else if (id == R.id.iv_delete) {
                // 删除
                selectedPassenger.remove(item);
                changePassenter();
            }

        }
    }

    /**
     * Any broadcast this receiver is registered for triggers a price recalculation.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //接收通知调用刷新金额计算
            calculationTotalPriceByCoupon();
        }
    }
}
