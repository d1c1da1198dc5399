package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.CustomDateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CustomBanner;
import com.solraro.mifengtech.mmyueche.user.utils.IDCardUtil;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Care-mode order screen. It holds the selected passengers, the adult, child and baby counters,
 * and the chosen boarding and alighting sites, and recalculates the price whenever any of these
 * change.
 */
public class TcuBusCreateOrderCareModeActivity extends DefaultActivity {

    @BindView(R.id.ll_passengers) LinearLayout ll_passengers;
    @BindView(R.id.ll_passenger_list) LinearLayout ll_passenger_list;
    @BindView(R.id.tv_adult_count)  TextView tv_adult_count;
    @BindView(R.id.tv_children_count) TextView tv_children_count;
    @BindView(R.id.tv_baby_count) TextView tv_baby_count;
    @BindView(R.id.iv_adult_minus) ImageView iv_adult_minus;
    @BindView(R.id.iv_children_minus) ImageView iv_children_minus;
    @BindView(R.id.iv_baby_minus)   ImageView iv_baby_minus;
    @BindView(R.id.tv_start_address)    TextView tv_start_address;
    @BindView(R.id.tv_end_address)      TextView tv_end_address;
    @BindView(R.id.ll_up_recommend)     LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend)   LinearLayout ll_down_recommend;
    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.customBanner) CustomBanner customBanner;

    private  String mSelectScrollTimeDuration;

    private MyBroadcastReceiver myBroadcastReceiver;

    private ClassesInfoResult   mCurrentBean;

    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();

    /**
     * These fields are static, so every instance of this activity shares them and they keep their
     * values after the activity is destroyed.
     */
    private static String mSend_time;
    private String mClassesId;
    private static String mGet_on_site_id;
    private static String mGet_down_site_id;
    private static String mRebook_order_id;

    /**
     * Starts at one adult. It is later overwritten either from the counter text or from the
     * selected passenger list.
     */
    private int mAdultCount = 1;
    private int mChildrenCount;
    /**
     * Seconds counter driven by message 2000. It starts at 1, not 0.
     */
    private int duration = 1;

    private boolean isChoose = false;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // The message posts itself again one second later, so duration goes up once per second
            // until message 2000 is removed.
            case 2000: // 计时
                duration++;
                mHandler.sendEmptyMessageDelayed(2000, 1000L);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginUtil.clear();
        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
        // Without this removal the self-posting 2000 loop would keep running after the screen is
        // gone.
        removeMessages(2000);
        // The receiver is only unregistered if it was created, since it may never have been
        // registered.
        if (myBroadcastReceiver != null) {
            getActivity().unregisterReceiver(myBroadcastReceiver);
        }
        if (customBanner != null) {
            customBanner.stopLoopTask();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 刷新乘车人选择列表并计算价格
     */
    private void changePassenter(int onOFF) {
        // Both containers are cleared and the price is recalculated before the empty check, so an
        // empty selection still resets the views and the price.
        isChoose = false;
        ll_passengers.removeAllViews();
        ll_passenger_list.removeAllViews();
        CalculatePrice();
        if (selectedPassenger == null || selectedPassenger.size() == 0) {
            return;
        }
        // This is the baby count from the counter. Each adult given a baby ticket below uses up
        // one of them.
        int mBabyCount = Utils.toInt(tv_baby_count.getText().toString());

        int mAdult = 0;
        int mChildren = 0;
        View v;
        for (final CustomerPassengerGetListResult p : selectedPassenger) {
            if (GlobalData.getInstance().getDisplayMode()) {
                v = View.inflate(this, R.layout.layout_passenger_item_tcubus_care_mode, null);
            } else {
                v = View.inflate(this, R.layout.layout_passenger_item_tcubus, null);
            }
            ImageView iv_withchildren_wh = v.findViewById(R.id.iv_withchildren_wh);
            // Any type other than 1, including 0 and null, is counted as a child here.
            if (p.type == 1) {//成人
                mAdult++;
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
                mChildren++;
                iv_withchildren_wh.setVisibility(View.GONE);
            }
            ((TextView) v.findViewById(R.id.tv_name)).setText(p.name);

            final ImageView iv_baby_ck = v.findViewById(R.id.iv_baby_ck);
            final TextView  tv_baby_ck = v.findViewById(R.id.tv_baby_ck);


            // 20001: 乘车人显示在 ll_passengers 中
            if (mCurrentBean.is_sell_baby_ticket == 1 && mBabyCount > 0 && p.type == 1
                    && onOFF != 20001) { //成人带婴儿票
                iv_baby_ck.setSelected(true);
                iv_baby_ck.setVisibility(View.VISIBLE);
                tv_baby_ck.setVisibility(View.VISIBLE);
                iv_withchildren_wh.setVisibility(View.VISIBLE);
                --mBabyCount;
            } else { //实名购票
                if (mCurrentBean.is_auth_autonym == 1 && p.type == 1 && onOFF != 20001) {
                    if (p.is_carry_baby == 1) {//选中盘
                        iv_baby_ck.setSelected(true);
                    }
                    //点击事件
                    iv_baby_ck.setOnClickListener(new MyPassengerListener(p, iv_baby_ck, onOFF));
                    tv_baby_ck.setOnClickListener(new MyPassengerListener(p, iv_baby_ck, onOFF));
                    iv_baby_ck.setVisibility(View.VISIBLE);
                    tv_baby_ck.setVisibility(View.VISIBLE);
                    iv_withchildren_wh.setVisibility(View.VISIBLE);
                } else { // 成人或 不实名或小孩
                    iv_baby_ck.setVisibility(View.GONE);
                    tv_baby_ck.setVisibility(View.GONE);
                    iv_withchildren_wh.setVisibility(View.GONE);
                }
            }
            ((ImageView) v.findViewById(R.id.iv_delete)).setOnClickListener(new MyPassengerListener(p, onOFF));
            ((TextView) v.findViewById(R.id.tv_idcard)).setText(IDCardUtil.hiddenIdCard32(p.id_card));

            ImageView type_icon = v.findViewById(R.id.iv_type);
            if (p.type != null && p.type == 0) {
                type_icon.setImageResource(R.mipmap.icon_adult_gray);
                iv_baby_ck.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
            } else {
                type_icon.setImageResource(R.mipmap.icon_adult);

                // This runs after the branches above and can show or hide the baby controls again.
                // For every passenger whose type is not 0, this block sets the final visibility,
                // unless the rebook or list-mode rules below override it.
                if (mCurrentBean.is_sell_baby_ticket == 1 && mCurrentBean.baby_sell_num != null &&
                        mCurrentBean.baby_sell_num > 0) {
                    iv_baby_ck.setVisibility(View.VISIBLE);
                    tv_baby_ck.setVisibility(View.VISIBLE);
                    iv_withchildren_wh.setVisibility(View.VISIBLE);
                    iv_baby_ck.setOnClickListener(new MyPassengerListener(p, iv_baby_ck, onOFF));
                    tv_baby_ck.setOnClickListener(new MyPassengerListener(p, iv_baby_ck, onOFF));
                } else {
                    iv_baby_ck.setVisibility(View.GONE);
                    tv_baby_ck.setVisibility(View.GONE);
                    iv_withchildren_wh.setVisibility(View.GONE);
                }
            }

            // A rebooked order on a class without real-name booking never shows the baby or
            // real-name controls.
            if (mRebook_order_id != null && !mCurrentBean.isAuthAutoNym()) { // 重新购票 不实名制班次隐藏实名图标
                iv_baby_ck.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
                iv_withchildren_wh.setVisibility(View.GONE);
            }

            // Code 20001 puts passengers in ll_passengers. Any other code puts them in
            // ll_passenger_list, where the baby controls are always hidden whatever was set
            // earlier.
            if (onOFF == 20001) {
                ll_passengers.addView(v);
            } else { // 乘车人列表中不显示带婴儿信息
                iv_baby_ck.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
                iv_withchildren_wh.setVisibility(View.GONE);
                ll_passenger_list.addView(v);
            }
            CalculatePrice();
        }
        // The counts taken from the actual passengers replace the counter-based values.
        mAdultCount = mAdult;
        mChildrenCount = mChildren;
    }

    /**
     * 人数选择器值变化设置
     *
     * @param tv
     */
    private void setCountTextVal(TextView tv, int addOrSub, int selType) {
        String str = tv.getText().toString();
        if (addOrSub == 1) { //加一
            str = "" + (Utils.toInt(str) + 1);
            int mAdult = Utils.toInt(tv_adult_count.getText().toString());
            int mRiding = Utils.toInt(tv_children_count.getText().toString());

            // Seat and ticket limits apply only to selType 1 and 2. Any other type goes up
            // unchecked and is then capped at the adult count further down.
            if (selType == 1 || selType == 2) {
                // These checks use the counts before the increment, so >= rejects the step that
                // would go over the limit. For example, with sell_num 5, three adults and two
                // children, a sixth passenger is refused.
                if ((hasSeatLayout(mCurrentBean)) && (mAdult + mRiding >= getAvailableSeats())) {
                    showToast("不能超过可售座位数" + getAvailableSeats());

                    // Returning here skips setText, so the counter keeps its old value.
                    return;
                } else {
                    int mPeople = mAdult + mRiding;
                    if (mPeople >= mCurrentBean.sell_num) {
                        showToast("不能超过可售票数" + mCurrentBean.sell_num);

                        return;
                    } else {
                        if (mCurrentBean.rolling_max_passenger_num <= mPeople) {
                            showToast("一个订单最多只能订购" + mCurrentBean
                                                                  .rolling_max_passenger_num +
                                                                  "个座位!");
                            return;
                        }
                    }
                }
            }
        } else {  //减一
            // A decrement never takes a counter below zero.
            if (Utils.toInt(str) > 0) {
                str = "" + (Utils.toInt(str) - 1);
            }
        }


        tv.setText(str);
        // Each minus button is disabled exactly when its counter shows "0".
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

        // The baby count may never exceed the adult count. For example, with 3 babies, dropping
        // adults to 2 sets babies to 2.
        if (Utils.toInt(tv_baby_count.getText().toString()) >= mAdultCount) {
            tv_baby_count.setText(mAdultCount + "");
        }
        CalculatePrice();
    }

    /**
     * Turns send_date in yyyy-MM-dd format into a month-day string, with the descriptive text in
     * parentheses when there is one. It returns an empty string when there is no current class or
     * the date does not parse.
     */
    private String getStartDate() {
        String start_date = "";
        try {
            if (mCurrentBean != null) {
                SimpleDateFormat senndf = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat df = new SimpleDateFormat("MM月dd日");
                String desc = CustomDateUtils.descriptiveData(senndf.parse(mCurrentBean.send_date).getTime());
                if (desc != null) {
                    // The trailing space separates the date from the time that is appended to it
                    // when the date is shown.
                    start_date = df.format(senndf.parse(mCurrentBean.send_date)) + " (" + desc + ") ";
                } else {
                    start_date = df.format(senndf.parse(mCurrentBean.send_date)) + " ";
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return start_date;
    }

    private void setPayBtnEnabled() {
        mConfirmTv.setEnabled(true);
    }

    SiteResult mStartSite;
    SiteResult mEndSite;

    /**
     * Splits site_list into boarding sites (type 1) and alighting sites (type 2) and picks the
     * default of each. Recommended site ids then override those defaults. Nothing happens when
     * site_list is null or empty.
     */
    private void initOnorOffAddress() {
        List<SiteResult> startList = null;
        List<SiteResult> endList = null;
        if (mCurrentBean.site_list != null && mCurrentBean.site_list.size() > 0) {
            startList = new ArrayList<>();
            endList = new ArrayList<>();
            for (SiteResult s : mCurrentBean.site_list) {
                if (s.site_type == 1) {
                    // If several sites are marked as default, the last one in the list wins.
                    if (s.is_default_choose == 1) {
                        mStartSite = s;
                    }
                    startList.add(s);
                } else if (s.site_type == 2) {
                    if (s.is_default_choose == 1) {
                        mEndSite = s;
                    }
                    endList.add(s);
                }
            }
            // mSend_time is only set here. When no default start site exists, it keeps the value
            // it had before, which may come from an earlier instance.
            if (mStartSite != null) {
                mSend_time = mStartSite.site_time;
                // Only sites with site_model 1 and buy_status 1 fill in the address text and fetch
                // reissue info. setIsRestSite runs either way.
                if (mStartSite != null && mStartSite.site_model == 1 && mStartSite.buy_status ==
                        1) {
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
                if (mEndSite != null && mEndSite.site_model == 1 && mEndSite.buy_status ==
                        1) {
                    if (mEndSite.site_name != null && !"".equals(mEndSite.site_name)) {
                        tv_end_address.setText(mEndSite.site_name);
                    } else {
                        tv_end_address.setText(mEndSite.site_address);
                    }


                }
                setIsRestSite(2);
            }

            // 推荐上车站点id 不为空
            if (mGet_on_site_id != null && mCurrentBean.start_area_type == 1) {//后台推荐上车点为空取 默认点上车，不为空取后台推荐点
                if (startList != null && startList.size() > 0) {
                    for (SiteResult s : startList) {
                        if (s.site_id.equals(mGet_on_site_id)) {
                            mStartSite = s;
                            if (mStartSite.site_name != null && !"".equals(mStartSite.site_name)) {
                                tv_start_address.setText(mStartSite.site_name);
                            } else {
                                tv_start_address.setText(mStartSite.site_address);
                            }
                            getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                            ll_up_recommend.setVisibility(View.GONE);// 上车地点 隐藏推荐站点
                            ll_down_recommend.setVisibility(View.GONE);
                            break;
                        }

                    }
                }

            }

            // The same rule applies to the alighting side: area type 1 and a matching id among the
            // alighting sites.
            if (mGet_down_site_id != null && mCurrentBean.end_area_type == 1 ) { //后台推荐下车点为空取 默认点下车，不为空取后台推荐点
                if (endList != null && endList.size() > 0) {
                    for (SiteResult s : endList) {
                        if (s.site_id.equals(mGet_down_site_id)) {
                            mEndSite = s;
                            if (mEndSite.site_name != null && !"".equals(mEndSite.site_name)) {
                                tv_end_address.setText(mEndSite.site_name);
                            } else {
                                tv_end_address.setText(mEndSite.site_address);
                            }
                            ll_up_recommend.setVisibility(View.GONE);// 上车地点 隐藏推荐站点
                            ll_down_recommend.setVisibility(View.GONE);
                            break;
                        }
                    }
                }

            }


            // The time row is shown only once a send time is known. The text shown is the date
            // string followed by that time.
            if (mSend_time != null) {
                mSelectTimeShowTv.setVisibility(View.VISIBLE);
                mCurrentBean.classes_type.intValue();

                mSelectTimeLayout.setVisibility(View.VISIBLE);
                mCurrentBean.classes_type.intValue();
                mSelectScrollTimeDuration = mSend_time;
                mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
            }
            // The price is calculated here only when both the boarding and the alighting site are
            // set.
            if (mStartSite != null && mEndSite != null) {
                ll_up_recommend.setVisibility(View.GONE);// 上车地点 隐藏推荐站点
                ll_down_recommend.setVisibility(View.GONE);
                CalculatePrice();
            }

            if (mStartSite != null) {
                setTimeTips(mStartSite);
            }

        }
    }

}
