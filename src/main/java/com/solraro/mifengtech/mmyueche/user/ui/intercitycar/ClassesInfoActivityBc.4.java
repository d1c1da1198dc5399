package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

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
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Screen showing one intercity class: it loads the class details, then sets up the banner or plain
 * header, the personal or corporate payment choice, discount activities, insurance and
 * recommendations.
 */
public class ClassesInfoActivityBc extends DefaultActivity {

    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.customBanner2)
    CustomBanner2 customBanner2;
    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;
    @BindView(R.id.ll_flight_no_layout)
    LinearLayout ll_flight_no_layout;
    @BindView(R.id.tv_start_area)
    TextView tv_start_area;
    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;
    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;
    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;
    @BindView(R.id.ll_pay_type_selected)
    LinearLayout ll_pay_type_selected;
    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt; // 对公支付
    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;
    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;// 个人支付
    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;
    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;
    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;
    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;
    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;
    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;

    /**
     * Static, so this value and the order id and areas below are shared by every instance of this
     * screen and outlive it; the mode is sent with each class-info request and starts at -1.
     */
    private static int mTransport_pud_mode = -1; // 上车方式
    private static String mRebook_order_id;
    private String mClassesId;
    private ClassesInfoResult mCurrentBean;
    private static SelectCityResult mStartArea;
    private static SelectCityResult mArrivedArea;
    /**
     * Set only in the class-info success handler. The discount and insurance blocks read it, so it
     * must be assigned before getCanJoinActivity is called.
     */
    private int belong_type; // 1.个人 2.对公
    private boolean mj_can_use_coupon;
    private boolean lj_can_use_coupon;
    private String lj_activity_id;

    CanJoinActivityResult canJoinActivityResult;

    private void getDataFromServer() {

        InterCityCarTask cityCarTask = new InterCityCarTask(ClassesInfoActivityBc.class.getSimpleName());
        cityCarTask.getClassInfo(mClassesId, GlobalData.getInstance().getUserId(),5,mTransport_pud_mode, new SimpleCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onStart(int id) {
                super.onStart(id);
                showProgressDialog();

            }

            @Override
            public void onFinish(int id) {
                super.onFinish(id);
                dismissProgressDialog();
                ll_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException e, int statusCode) {
                // On failure the remind view offers a refresh that re-runs the whole request,
                // including its progress dialog.
                mAidLayout.showRefreshView(view -> getDataFromServer());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int statusCode) {
                if (response == null) {
                    return;
                }
                getProtocols("3");
                if (mAidLayout.isShown()) {
                    mAidLayout.setVisibility(View.GONE);
                }

                mCurrentBean = response.getResult();
                tv_refund_rule.setVisibility(View.VISIBLE);
                // Enterprise users default to corporate payment, which later hides the insurance
                // block and both discount blocks.
                if (mCurrentBean.is_enterprise == 1) {// 是否是企业用户 默认 非
                    belong_type = 2; // 选中对公
                    ff_company_pay.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                    tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));

                    ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                    tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));

                    iv_company_pay.setVisibility(View.VISIBLE);
                    iv_personage_pay.setVisibility(View.GONE);

                    ll_pay_type_selected.setVisibility(View.VISIBLE);
                }else {
                    belong_type = 1;
                    ll_pay_type_selected.setVisibility(View.GONE);

                }

                // 获取可参加的优惠活动
                getCanJoinActivity(null);

                new ClassesInfoResult.LineSubAbout();
                FrameLayout.LayoutParams layoutParans = (FrameLayout.LayoutParams) ll_content.getLayoutParams();

                // Without line images the content sits at the top with no top margin. With images
                // it is pushed 290dp down to clear the banner. A non-null but empty image list
                // still takes the banner branch, with zero banners.
                if (mCurrentBean.line_sub_about == null || mCurrentBean.line_sub_about.imgs == null) {// 没有线路图片时隐藏轮播图

                    setFullscreen(true);// 设置沉浸式
                    layoutParans.setMargins(DisplayUtil.dip2px(ClassesInfoActivityBc.this, 10), DisplayUtil.dip2px(ClassesInfoActivityBc.this, 0), DisplayUtil.dip2px(ClassesInfoActivityBc.this, 10), 0);
                    ll_content.setLayoutParams(layoutParans);
                    customBanner2.setVisibility(View.GONE);// 隐藏轮播图
                    ll_nav.setVisibility(View.VISIBLE);// 显示导航栏
                    ll_banner_nav_layout.setVisibility(View.GONE);

                } else {// 有线路图片时显示轮播图
                    setFullscreen();

                    // mStartArea and mArrivedArea are static and must already be non-null when a
                    // class with line images is shown.
                    tv_start_area.setText(mStartArea.name + "一" + mArrivedArea.name);

                    ll_banner_nav_layout.setVisibility(View.VISIBLE);// 轮播图导航栏显示出来

                    layoutParans.setMargins(DisplayUtil.dip2px(ClassesInfoActivityBc.this, 10), DisplayUtil.dip2px(ClassesInfoActivityBc.this, 290), DisplayUtil.dip2px(ClassesInfoActivityBc.this, 10), 0);
                    ll_content.setLayoutParams(layoutParans);

                    ll_nav.setVisibility(View.GONE);// 导航栏隐藏
                    List<BannerResult> permanentBanner = new ArrayList<>();// 轮播图数据

                    for (int i = 0; i < mCurrentBean.line_sub_about.imgs.size(); i++) {
                        BannerResult result = new BannerResult();
                        result.banner_img = mCurrentBean.line_sub_about.imgs.get(i).img_url;

                        permanentBanner.add(result);
                    }

                    customBanner2.setBanners(permanentBanner, mCurrentBean);
                    customBanner2.setVisibility(View.VISIBLE);// 显示轮播图
                }

                if (mCurrentBean.is_required_flight_no == 1) { // 是否展示 飞机航班号
                    ll_flight_no_layout.setVisibility(View.VISIBLE);
                } else {
                    ll_flight_no_layout.setVisibility(View.GONE);
                }

                if (mCurrentBean.business_mode == 2) { //包车显示
                    ll_charter.setVisibility(View.VISIBLE);
                    tv_charter_count.setText(mCurrentBean.passenger_seats);
                } else {
                    ll_charter.setVisibility(View.GONE);
                }


                showClassesInfo(mCurrentBean);

                setContactsInfo();

                getOrderBubbleRecommend();//气泡推荐位接口调用


                // No remaining seats (null or 0) stops here. The notice dialog and insurance setup
                // below are skipped, and the dialog button closes this screen and asks the class
                // list to refresh.
                Integer sellNum = mCurrentBean.sell_num;
                if (sellNum == null || sellNum == 0) {


                    ContentDialog dialog = new ContentDialog(ClassesInfoActivityBc.this);
                    dialog.setOnClickListenerForButton(view -> {
                                finishWithAnim();

                                LocalBroadcast.getInstance().SendBroadcastMsg("refresh.intercitycar.classes.list"); //刷新班次列表

                            }
                    );
                    dialog.showDialog("该班次余位不足，请选择其他班次！", "换乘其他班次");
                    return;
                }
                showNoticeDialog();


                if (mCurrentBean != null && belong_type != 2) {//对公支付 不展示 保险
                    initInsurance(mCurrentBean.insurance_product_info);
                } else {

                    ll_insurance_layout.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Fetches the activities this user may join for the current class. Without a logged-in user it
     * returns at once, so the callback never fires and the price is not recalculated.
     */
    private void getCanJoinActivity(CanJoinActivityCallback callback) {

        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null) {
            return;
        }
        // Cleared first so that an activity id from an earlier fetch is not kept when the new
        // result has no ir_rule entry.
        lj_activity_id = null;
        new InterCityCarTask(ClassesInfoActivityBc.class.getSimpleName())
                .getCanJoinActivity(loginUserInfo.user_id, mClassesId,mRebook_order_id, new SimpleCallback<BaseResponse<CanJoinActivityResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<CanJoinActivityResult> response, int statusCode) {
                        canJoinActivityResult = response.getResult();
                        // Only the first ir_rule entry is used. Corporate payment (belong_type 2)
                        // always hides this block.
                        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && belong_type != 2) {
                            lj_can_use_coupon = canJoinActivityResult.ir_rule.get(0).can_use_coupon == 1;
                            tv_ljyh.setText(canJoinActivityResult.ir_rule.get(0).activity_name);
                            lj_activity_id = canJoinActivityResult.ir_rule.get(0).activity_id;
                            tv_ljyh_jg.setText(canJoinActivityResult.ir_rule.get(0).activity_desc);
                            layout_ljyh.setVisibility(View.VISIBLE);
                        } else {
                            layout_ljyh.setVisibility(View.GONE);
                        }

                        // When fr_rule has entries this branch does not change layout_mjyh's
                        // visibility; it only records whether the first rule allows coupons.
                        if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0 && belong_type != 2) {
                            mj_can_use_coupon = canJoinActivityResult.fr_rule.get(0).can_use_coupon == 1;

                            //  for 循环  给每个 list 添加 uuid
                            for (CanJoinActivityResult one : canJoinActivityResult.fr_rule) {
                                // A new random uuid is assigned on every fetch, so ids from one
                                // fetch do not match those from the next.
                                one.uuid = UUID.randomUUID().toString();
                            }
                        } else {
                            layout_mjyh.setVisibility(View.GONE);
                        }
                        // The caller is notified before the price is recalculated.
                        if (callback != null) {
                            callback.httpComplete();
                        }
                        CalculatePrice();
                    }
                });
    }

    /**
     * Loads the bubble recommendation for the current class. It is skipped when no user is logged
     * in.
     */
    private void getOrderBubbleRecommend() {
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null) {
            return;
        }
        new InterCityCarTask(ClassesInfoActivityBc.class.getSimpleName())
                .orderBubbleRecommend(loginUserInfo.user_id, mClassesId, new SimpleCallback<BaseResponse<RecommendedResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<RecommendedResult> response, int statusCode) {
                        RecommendedResult Result = response.getResult();
                        loadRecommend(Result);
                    }
                });
    }

    /**
     * Lets a caller of getCanJoinActivity act once the activity data has been applied.
     */
    public interface CanJoinActivityCallback {
        public abstract void httpComplete();
    }
}
