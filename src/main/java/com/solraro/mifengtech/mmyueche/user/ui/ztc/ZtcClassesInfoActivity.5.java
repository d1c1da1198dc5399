package com.solraro.mifengtech.mmyueche.user.ui.ztc;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.BannerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.RecommendedResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ContentDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.viewager2.CustomBanner2;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ZtcClassesInfoActivity extends DefaultActivity {

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.customBanner2)
    CustomBanner2 customBanner2;
    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;
    @BindView(R.id.ll_pay_type_selected)
    LinearLayout ll_pay_type_selected;
    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;
    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;
    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;
    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;
    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;
    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;
    @BindView(R.id.ll_flight_no_layout)
    LinearLayout ll_flight_no_layout;
    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;
    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;
    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;
    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;
    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;
    @BindView(R.id.tv_start_area)
    TextView tv_start_area;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;
    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;

    private boolean lj_can_use_coupon, mj_can_use_coupon; //立减优惠，满减优惠
    private String lj_activity_id; //立减活动id

    private int belong_type; //下单主体类型，1.个人 2.企业
    private ClassesInfoResult mCurrentBean;
    private String mClassesId; //当前班次id
    /**
     * Static fields are shared by every instance of this screen and outlive any single instance.
     */
    private static SelectCityResult mStartArea, mArrivedArea;
    private static String mRebook_order_id;
    CanJoinActivityResult canJoinActivityResult;
    private static int Purpose = 1;
    /**
     * Passed unchanged to getClassInfo together with Purpose.
     */
    private static int mTransport_pud_mode = -1;

    public interface CanJoinActivityCallback {
        void httpComplete();
    }

    /**
     * Loads the class details, then sets up payment type, discounts, banner or plain header,
     * flight number, charter, contacts and recommendations. It ends either with the sold-out
     * dialog or with the boarding, notice and insurance setup.
     */
    private void getDataFromServer() {//获取班次详情
        // The request tag is ClassesInfoActivity's simple name, not this class's.
        InterCityCarTask icCarTask = new InterCityCarTask(ClassesInfoActivity.class.getSimpleName());
        icCarTask.getClassInfo(mClassesId, GlobalData.getInstance().getUserId(), Purpose, mTransport_pud_mode, new SimpleCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onFinish(int code) {
                super.onFinish(code);
                // Runs after both success and error, so the page becomes visible either way.
                ll_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException responseException, int code) {
                showToast(responseException.getResult_msg());
                // Retrying repeats the whole detail request.
                mAidLayout.showRefreshView(v -> getDataFromServer());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int code) {

                // A null response leaves the page without class details and starts no follow-up
                // requests.
                if (response == null) {
                    return;
                }

                getProtocols("3");

                if (mAidLayout.isShown()) {
                    mAidLayout.setVisibility(View.GONE);
                }

                mCurrentBean = response.getResult();

                // Enterprise lines default to company payment (belong_type 2). This must be set
                // before getCanJoinActivity runs, because its callback hides both discount offers
                // when belong_type is 2.
                if (mCurrentBean.is_enterprise == 1) { //所属企业 默认企业支付
                    belong_type = 2;
                    ff_company_pay.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                    tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                    ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                    tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));
                    iv_company_pay.setVisibility(View.VISIBLE);
                    iv_personage_pay.setVisibility(View.GONE);
                    ll_pay_type_selected.setVisibility(View.VISIBLE);
                } else {
                    belong_type = 1; //个人
                    ll_pay_type_selected.setVisibility(View.GONE);
                }

                //获取优惠信息
                getCanJoinActivity(null);

                new ClassesInfoResult.LineSubAbout();
                // The cast needs ll_content's parent to be a FrameLayout, or it throws
                // ClassCastException.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
                if (mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null) {
                    setFullscreen();
                    // mStartArea and mArrivedArea must already be set whenever the line has
                    // images, since they are read without a null check.
                    tv_start_area.setText(mStartArea.name + "一" + mArrivedArea.name);
                    ll_banner_nav_layout.setVisibility(View.VISIBLE);

                    // A 290dp top margin leaves room for the banner above the content. Without
                    // images the margin drops to 10dp.
                    params.setMargins(DisplayUtil.dip2px(ZtcClassesInfoActivity.this, 10), DisplayUtil.dip2px(ZtcClassesInfoActivity.this, 290), DisplayUtil.dip2px(ZtcClassesInfoActivity.this, 10), 0);
                    ll_content.setLayoutParams(params);
                    List<BannerResult> _list = new ArrayList<>();
                    // One banner per line image, carrying only its img_url.
                    for (int i1 = 0; i1 < mCurrentBean.line_sub_about.imgs.size(); i1++) {
                        BannerResult mBannerResult = new BannerResult();
                        mBannerResult.banner_img = mCurrentBean.line_sub_about.imgs.get(i1).img_url;
                        _list.add(mBannerResult);
                    }
                    customBanner2.setBanners(_list, mCurrentBean);
                    customBanner2.setVisibility(View.VISIBLE);
                } else {
                    params.setMargins(DisplayUtil.dip2px(ZtcClassesInfoActivity.this, 10), DisplayUtil.dip2px(ZtcClassesInfoActivity.this, 10), DisplayUtil.dip2px(ZtcClassesInfoActivity.this, 10), 0);
                    ll_content.setLayoutParams(params);
                    customBanner2.setVisibility(View.GONE);
                    ll_nav.setVisibility(View.VISIBLE);
                    ll_banner_nav_layout.setVisibility(View.GONE);
                }
                // The flight number row shows only when is_required_flight_no is 1.
                if (mCurrentBean.is_required_flight_no == 1) {
                    ll_flight_no_layout.setVisibility(View.VISIBLE);
                } else {
                    ll_flight_no_layout.setVisibility(View.GONE);
                }

                // In charter mode (business_mode 2) the charter row shows passenger_seats.
                if (mCurrentBean.business_mode == 2) { //包车包到底
                    ll_charter.setVisibility(View.VISIBLE);
                    tv_charter_count.setText(mCurrentBean.passenger_seats);
                } else {
                    ll_charter.setVisibility(View.GONE);
                }

                showClassesInfo(mCurrentBean);
                setContactsInfo();

                getOrderBubbleRecommend();
                // A null sell_num counts the same as 0. The only way out of the dialog closes this
                // page and asks the classes list to refresh.
                if (mCurrentBean.sell_num == null || mCurrentBean.sell_num == 0) { //班次无余位，提示后关闭页面
                    ContentDialog cd = new ContentDialog(ZtcClassesInfoActivity.this);
                    cd.setOnClickListenerForButton((View v) -> {
                        finishWithAnim();
                        LocalBroadcast.getInstance().SendBroadcastMsg("refresh.intercitycar.classes.list");
                    });
                    cd.showDialog("该班次余位不足，请选择其他班次！", "换乘其他班次");
                } else {
                    initOnorOffAddress(); //上下车点信息初始化
                    showNoticeDialog(); //购票须知等信息
                    // Enterprise orders never show the insurance section.
                    if (mCurrentBean != null && belong_type != 2) {
                        initInsurance(mCurrentBean.insurance_product_info); //保险信息
                    } else {
                        ll_insurance_layout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 从服务器获取是否可以参与活动
     */
    private void getCanJoinActivity(ClassesInfoActivity.CanJoinActivityCallback cb) { //获取是否可以参与活动
        // With no logged-in user this returns at once. cb is never called and CalculatePrice does
        // not run.
        UserInfoResult user = GlobalData.getInstance().getLoginUserInfo();
        if (user == null)
            return;

        // Cleared before the request, so an empty or enterprise response leaves no
        // instant-discount id from an earlier call.
        lj_activity_id = null;
        InterCityCarTask icCarTask = new InterCityCarTask(ClassesInfoActivity.class.getSimpleName());
        icCarTask.getCanJoinActivity(user.user_id, mClassesId, mRebook_order_id, new SimpleCallback<BaseResponse<CanJoinActivityResult>>() {
            @Override
            public void onSuccess(BaseResponse<CanJoinActivityResult> response, int code) {
                canJoinActivityResult = response.getResult();
                // Only the first instant-discount rule is shown and kept. When there are no rules,
                // or the order is an enterprise order, the row is hidden.
                if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && belong_type != 2) { //立减优惠
                    lj_can_use_coupon = canJoinActivityResult.ir_rule.get(0).can_use_coupon == 1;
                    tv_ljyh.setText(canJoinActivityResult.ir_rule.get(0).activity_name);
                    lj_activity_id = canJoinActivityResult.ir_rule.get(0).activity_id;
                    tv_ljyh_jg.setText(canJoinActivityResult.ir_rule.get(0).activity_desc);
                    layout_ljyh.setVisibility(View.VISIBLE);
                } else {
                    layout_ljyh.setVisibility(View.GONE);
                }
                // can_use_coupon comes from the first full-reduction rule only. Every rule gets a
                // new random uuid each time a response arrives.
                if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0 && belong_type != 2) { //满减优惠
                    mj_can_use_coupon = canJoinActivityResult.fr_rule.get(0).can_use_coupon == 1;
                    for (CanJoinActivityResult canJoinActivityResult1 : canJoinActivityResult.fr_rule) {
                        canJoinActivityResult1.uuid = UUID.randomUUID().toString();
                    }
                } else {
                    layout_mjyh.setVisibility(View.GONE);
                }

                // The caller's hook runs before the price is recalculated.
                if (cb != null) {
                    cb.httpComplete();
                }
                CalculatePrice(); //计算价格
            }
        });
    }

    private void getOrderBubbleRecommend() { //获取推荐信息
        UserInfoResult mUserInfoResult = GlobalData.getInstance().getLoginUserInfo();
        if (mUserInfoResult == null) {
            return;
        }
        InterCityCarTask icCarTask = new InterCityCarTask(ClassesInfoActivity.class.getSimpleName());
        icCarTask.orderBubbleRecommend(mUserInfoResult.user_id, mClassesId,
                new SimpleCallback<BaseResponse<RecommendedResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<RecommendedResult> response, int code) {
                        RecommendedResult mRecommendedResult = response.getResult();
                        loadRecommend(mRecommendedResult);
                    }
                });
    }

}
