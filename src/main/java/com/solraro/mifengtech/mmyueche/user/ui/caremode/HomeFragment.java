/*
 * Builds the care-mode home screen: it loads a menu of up to two business tabs, each backed by a
 * child fragment placed in ll_business_content, and shows a banner of pending trip orders merged
 * from two services. initLoad runs once per instance and calls getHomeMenu. On success,
 * getHomeMenu removes old child fragments, creates new ones, adds the first tab's fragment and
 * then clicks the first tab so onClick restyles it. onClick and selectedTabByBusinessType switch
 * tabs by reading the business key stored in each tab's TextView tag, and currentFragment tracks
 * which child is showing. Each onResume refetches pending orders from both services, joins them
 * with a latch on a background thread and renders them on the UI thread.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.fragment.SimpleFragment;
import com.common.core.utils.CmLog;
import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.IndexFunctionListResult;
import com.solraro.mifengtech.mmyueche.user.model.IndexFunctionListSquaredResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderListResult;
import com.solraro.mifengtech.mmyueche.user.ui.CombinedOrderData;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.order.CheckCodeDialogFragmentCareMode;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DialogConfirm;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.OneBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.home.viewager2.WaitOrderBanner;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Tab slots 01 and 02 are not tied to a fixed business: each slot takes whichever business the
 * menu reply lists first or second, and its TextView tag holds that business key.
 */
public class HomeFragment extends SimpleFragment {

    /**
     * Set at the end of the first initLoad so later calls skip the menu request and listener
     * setup; it is never reset here, so one instance loads its menu through initLoad at most once.
     */
    public boolean isInitialized = false;
    /**
     * The child fragment currently shown in ll_business_content; tab switches compare against it
     * to skip a transaction when the target is already showing, and clearExistingFragments sets it
     * back to null.
     */
    private Fragment currentFragment;
    /**
     * Both child fragments are created fresh in initializeFragments after each successful menu
     * load, and each is added only the first time its tab is chosen.
     */
    private CityTabFragment cityTabFragment;
    private TcuBusTabFragment tcuBusTabFragment;
    @BindView(R.id.ll_business_01)
    LinearLayout ll_business_01;
    @BindView(R.id.iv_business_01)
    ImageView iv_business_01;
    @BindView(R.id.tv_business_01)
    TextView tv_business_01;
    @BindView(R.id.iv_indicator01)
    ImageView iv_indicator01;
    @BindView(R.id.ll_business_02)
    LinearLayout ll_business_02;
    @BindView(R.id.iv_business_02)
    ImageView iv_business_02;
    @BindView(R.id.tv_business_02)
    TextView tv_business_02;
    @BindView(R.id.iv_indicator02)
    ImageView iv_indicator02;
    @BindView(R.id.ll_business_content)
    LinearLayout ll_business_content;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fl_page)
    FrameLayout fl_page;
    @BindView(R.id.ff_order)
    FrameLayout ff_order;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.ll_header_bg)
    LinearLayout ll_header_bg;
    @BindView(R.id.rl_tab_layout)
    RelativeLayout rl_tab_layout;

    /**
     * Pages through waitOrderList; its page changes drive the dot indicators in
     * ll_order_index_layout.
     */
    @BindView(R.id.waitOrderBanner)
    WaitOrderBanner waitOrderBanner;
    @BindView(R.id.ll_order_index_layout)
    LinearLayout ll_order_index_layout;

    /**
     * Pending orders shown in the banner, rebuilt on each refresh: at most two entries, the
     * InterCityCarTask result first, then the TcuBusCarTask result.
     */
    private List<OrderListResult> waitOrderList = new ArrayList<>();

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_care_mode_home;
    }




    @Override
    protected void initLoad() {

        CmLog.e("日志", "=======执行清空 initLoad=======");
        // The guard keeps the menu request and the banner listener from being set up again if
        // initLoad is called more than once on the same instance.
        if (!isInitialized) {
            getHomeMenu();
            // Pull-to-refresh stays off; pending orders are refreshed from onResume instead.
            refreshLayout.setEnableRefresh(false);
            ll_header_bg.setBackground(GlobalData.getInstance().getGradientDrawable(0, 0, 20, 20, GlobalData.getInstance().getClientThemeColor()));


            // The banner reports the visible page index. The children of ll_order_index_layout are
            // the dots built in processCombinedOrderData, one per order, so child i matches page
            // i; with a single order there are no dots and the loop does nothing.
            waitOrderBanner.setBannerPageChangeListener(new WaitOrderBanner.BannerPageChangeListener() {
                @Override
                public void updateIndicator(int position) {
                    int childCount = ll_order_index_layout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        if (i == position) {
                            ll_order_index_layout.getChildAt(i).setBackgroundResource(R.drawable.tab_indicator_active);
                        } else {
                            ll_order_index_layout.getChildAt(i).setBackgroundResource(R.drawable.tab_indicator);
                        }

                    }
                }
            });

            isInitialized = true;
        }

    }

    /**
     * Handles four views: the mode switch, the customer service call and the two tab slots. For a
     * tab slot it enlarges the tapped slot, shrinks the other, recolors both and swaps the child
     * fragment according to the tapped slot's tag. A tag matching neither key still restyles the
     * slots but changes no fragment.
     */
    @OnClick({R.id.ll_business_01, R.id.ll_business_02, R.id.ll_mode_switch, R.id.ll_service})
    public void onClick(View view) {
        RelativeLayout.LayoutParams layoutParams = null;
        LinearLayout.LayoutParams iconLayoutParams = null;
        switch (view.getId()) {
            // Asks for confirmation first. Only on confirm does it open HomePageActivity and store
            // display mode 1, the same value showNoBusinessTip stores when leaving care mode.
            case R.id.ll_mode_switch:
                //切换标准模式
                DialogConfirm dialog = new DialogConfirm(getActivity());
                dialog.setTitle("温馨提示");
                dialog.setContent("确认切换为标准版");
                dialog.setBtn_confirm("确认");
                dialog.setBtn_cancel("取消");
                dialog.setDialogConfirmCallback(new DialogConfirm.DialogConfirmCallback() {
                    @Override
                    public void confirm() {
                        toActivity(HomePageActivity.class, true);
                        //保存当前模式
                        GlobalData.getInstance().saveDisplayMode(1);
                    }

                    @Override
                    public void cancel() {
                    }
                });
                dialog.show();
                break;

            case R.id.ll_service:
                //拨打电话
                String customerServicePhone = SystemConfigManager.getInstance().getCustomerServicePhone();
                // With no configured number the click does nothing. Otherwise ACTION_DIAL opens
                // the dialer with the number filled in, and the user still has to place the call.
                if (customerServicePhone == null) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerServicePhone));
                getActivity().startActivity(intent);
                break;
            // The selected slot 01 becomes 160x150 dp with a 96 dp top margin and a 75 dp icon.
            // Slot 02 becomes 118x110 dp with a 116 dp top margin and a 58 dp icon, so the
            // selected slot's top sits 20 dp higher.
            case R.id.ll_business_01:
                layoutParams = (RelativeLayout.LayoutParams) ll_business_01.getLayoutParams();
                layoutParams.width = DisplayUtil.dip2px(getContext(), 160);
                layoutParams.height = DisplayUtil.dip2px(getContext(), 150);
                layoutParams.setMargins(DisplayUtil.dip2px(getContext(), 15), DisplayUtil.dip2px(getContext(), 96), DisplayUtil.dip2px(getContext(), 0), DisplayUtil.dip2px(getContext(), 0));// 设置左边距为 15dp
                ll_business_01.setLayoutParams(layoutParams);
                iconLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 75), DisplayUtil.dip2px(getContext(), 75));
                iv_business_01.setLayoutParams(iconLayoutParams);

                // 重设置第二个 LinearLayout 的属性
                layoutParams = (RelativeLayout.LayoutParams) ll_business_02.getLayoutParams();
                layoutParams.width = DisplayUtil.dip2px(getContext(), 118);
                layoutParams.height = DisplayUtil.dip2px(getContext(), 110);
                layoutParams.setMargins(DisplayUtil.dip2px(getContext(), 0), DisplayUtil.dip2px(getContext(), 116), DisplayUtil.dip2px(getContext(), 30), DisplayUtil.dip2px(getContext(), 0));  // 设置其他边距
                ll_business_02.setLayoutParams(layoutParams);
                iconLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 58), DisplayUtil.dip2px(getContext(), 58));
                iv_business_02.setLayoutParams(iconLayoutParams);

                ll_business_02.setBackgroundResource(R.drawable.rounded_white_bg);

                // Shadow and text color follow the business key, not the slot: the cjgj key gets
                // #F67230 and any other key gets the client theme color.
                if (tv_business_01.getTag() != null && "business_module_cjgj".equals(tv_business_01.getTag().toString())) {
                    // 选中按钮
                    ShadowBackgroundHelper.setShadowBackground(ll_business_01
                            , Color.parseColor("#F67230")
                            , Color.WHITE);
                    tv_business_01.setTextColor(Color.parseColor("#F67230"));
                } else {
                    ShadowBackgroundHelper.setShadowBackground(ll_business_01
                            , Color.parseColor(GlobalData.getInstance().getClientThemeColor())
                            , Color.WHITE);
                    tv_business_01.setTextColor(Color.parseColor(GlobalData.getInstance().getClientThemeColor()));
                }
                // The unselected slot loses its shadow and reverts to black text on the plain
                // rounded background set above.
                tv_business_02.setTextColor(Color.parseColor("#000000"));


                // A new transaction is begun on every tab click but committed only when the target
                // fragment differs from currentFragment; otherwise it is dropped uncommitted.
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                //选中是城际
                if (tv_business_01.getTag() != null && "business_module_cj".equals(tv_business_01.getTag().toString())) {


                    // Hide-and-show keeps the other tab's fragment and its state alive instead of
                    // replacing it. isAdded() decides whether this is the first visit, which must
                    // add the fragment under its tag, or a later one, which only shows it.
                    if (currentFragment != cityTabFragment) {

                        // 隐藏当前显示的 Fragment
                        if (currentFragment != null) {
                            transaction.hide(currentFragment);
                        }

                        // 如果 Fragment 已经添加过，显示它；否则，添加到 ll_business_content
                        if (cityTabFragment.isAdded()) {
                            transaction.show(cityTabFragment);
                        } else {
                            transaction.add(R.id.ll_business_content, cityTabFragment, "cityTabFragment");
                        }

                        // 提交事务
                        transaction.commit();

                        // 更新 currentFragment
                        currentFragment = cityTabFragment;
                    }
                } else if (tv_business_01.getTag() != null && "business_module_cjgj".equals(tv_business_01.getTag().toString())) {

                    // The same switch for the cjgj key, targeting tcuBusTabFragment.
                    if (currentFragment != tcuBusTabFragment) {

                        // 隐藏当前显示的 Fragment
                        if (currentFragment != null) {
                            transaction.hide(currentFragment);
                        }

                        // 如果 Fragment 已经添加过，显示它；否则，添加到 ll_business_content
                        if (tcuBusTabFragment.isAdded()) {
                            transaction.show(tcuBusTabFragment);
                        } else {
                            transaction.add(R.id.ll_business_content, tcuBusTabFragment, "tcuBusTabFragment");
                        }

                        // 提交事务
                        transaction.commit();

                        // 更新 currentFragment
                        currentFragment = tcuBusTabFragment;
                    }

                }

                // Indicator 01 marks slot 01 as selected; INVISIBLE, unlike GONE, keeps the hidden
                // indicator's space in the layout.
                iv_indicator01.setVisibility(View.VISIBLE);
                iv_indicator02.setVisibility(View.INVISIBLE);
                break;
            // Mirror of the slot 01 case: slot 02 grows to 160x150 dp with a 96 dp top and 15 dp
            // right margin, and slot 01 shrinks to 118x110 dp with a 116 dp top and 30 dp left
            // margin.
            case R.id.ll_business_02:

                // 重设置第二个 LinearLayout 的属性
                layoutParams = (RelativeLayout.LayoutParams) ll_business_02.getLayoutParams();
                layoutParams.width = DisplayUtil.dip2px(getContext(), 160);
                layoutParams.height = DisplayUtil.dip2px(getContext(), 150);
                layoutParams.setMargins(DisplayUtil.dip2px(getContext(), 0), DisplayUtil.dip2px(getContext(), 96), DisplayUtil.dip2px(getContext(), 15), DisplayUtil.dip2px(getContext(), 0));  // 设置其他边距
                ll_business_02.setLayoutParams(layoutParams);

                iconLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 75), DisplayUtil.dip2px(getContext(), 75));
                iv_business_02.setLayoutParams(iconLayoutParams);

                // 设置第一个 LinearLayout 的属性
                RelativeLayout.LayoutParams layoutParams02 = (RelativeLayout.LayoutParams) ll_business_01.getLayoutParams();
                layoutParams02.width = DisplayUtil.dip2px(getContext(), 118);
                layoutParams02.height = DisplayUtil.dip2px(getContext(), 110);
                layoutParams02.setMargins(DisplayUtil.dip2px(getContext(), 30), DisplayUtil.dip2px(getContext(), 116), DisplayUtil.dip2px(getContext(), 0), DisplayUtil.dip2px(getContext(), 0));// 设置左边距为 30dp
                ll_business_01.setLayoutParams(layoutParams02);

                iconLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 58), DisplayUtil.dip2px(getContext(), 58));
                iv_business_01.setLayoutParams(iconLayoutParams);

                ll_business_01.setBackgroundResource(R.drawable.rounded_white_bg);
                // As with slot 01, the color follows the business key in the tag: #F67230 for
                // cjgj, the theme color otherwise.
                if (tv_business_02.getTag() != null && "business_module_cjgj".equals(tv_business_02.getTag().toString())) {
                    // 选中按钮
                    ShadowBackgroundHelper.setShadowBackground(ll_business_02
                            , Color.parseColor("#F67230")
                            , Color.WHITE);
                    tv_business_02.setTextColor(Color.parseColor("#F67230"));
                } else {
                    ShadowBackgroundHelper.setShadowBackground(ll_business_02
                            , Color.parseColor(GlobalData.getInstance().getClientThemeColor())
                            , Color.WHITE);
                    tv_business_02.setTextColor(Color.parseColor(GlobalData.getInstance().getClientThemeColor()));
                }
                tv_business_01.setTextColor(Color.parseColor("#000000"));

                // Reuses the locals declared in the slot 01 case: switch cases share one scope, so
                // they are reassigned rather than redeclared.
                fragmentManager = getChildFragmentManager();
                transaction = fragmentManager.beginTransaction();

                //选中是城际
                if ((tv_business_02.getTag() != null && "business_module_cj".equals(tv_business_02.getTag().toString()))) {

                    if (currentFragment != cityTabFragment) {

                        // 隐藏当前显示的 Fragment
                        if (currentFragment != null) {
                            transaction.hide(currentFragment);
                        }

                        // 如果 Fragment 已经添加过，显示它；否则，添加到 ll_business_content
                        if (cityTabFragment.isAdded()) {
                            transaction.show(cityTabFragment);
                        } else {
                            transaction.add(R.id.ll_business_content, cityTabFragment, "cityTabFragment");
                        }

                        // 提交事务
                        transaction.commit();

                        // 更新 currentFragment
                        currentFragment = cityTabFragment;
                    }
                } else if ((tv_business_02.getTag() != null && "business_module_cjgj".equals(tv_business_02.getTag().toString()))) {

                    if (currentFragment != tcuBusTabFragment) {
                        // 隐藏当前显示的 Fragment
                        if (currentFragment != null) {
                            transaction.hide(currentFragment);
                        }

                        // 如果 Fragment 已经添加过，显示它；否则，添加到 ll_business_content
                        if (tcuBusTabFragment.isAdded()) {
                            transaction.show(tcuBusTabFragment);
                        } else {
                            transaction.add(R.id.ll_business_content, tcuBusTabFragment, "tcuBusTabFragment");
                        }

                        // 提交事务
                        transaction.commit();

                        // 更新 currentFragment
                        currentFragment = tcuBusTabFragment;
                    }
                }
                // Moves the selection indicator to slot 02.
                iv_indicator01.setVisibility(View.INVISIBLE);
                iv_indicator02.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * 当Fragment变为可见时的回调
     */
    @Override
    public void onResume() {
        // Runs on every resume, so returning from another screen refreshes the pending-order
        // banner.
        super.onResume();
        queryMultipleOrders();
    }

    /**
     * Fetches pending trips from both services in parallel and renders them together once both
     * have answered or ten seconds have passed.
     */
    private void queryMultipleOrders() {
        CmLog.e("日志", "刷新待出行订单");
        // A logged-out user sees no banner. The list and dots are cleared here because
        // processCombinedOrderData, which normally clears them, is never reached on this path.
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            waitOrderList.clear();
            ll_order_index_layout.removeAllViews();
            ff_order.setVisibility(View.GONE);
            return;
        }
        String user_id = GlobalData.getInstance().getLoginUserInfo().user_id;
        // 创建一个用于存储结果的容器
        CombinedOrderData combinedData = new CombinedOrderData();

        // 创建一个 CountDownLatch，计数为2，表示有两个异步任务
        CountDownLatch latch = new CountDownLatch(2);

        // 执行 InterCityCarTask
        InterCityCarTask interCityCarTask = new InterCityCarTask(this);

        // Each request counts the latch down exactly once, on success or on error, so it reaches
        // zero only after both have replied. combinedData is written from these callbacks and read
        // later by the UI-thread task posted after the wait.
        interCityCarTask.queryPreTripOrders(user_id, new SimpleCallback<BaseResponse<OrderListResult>>() {
            @Override
            public void onSuccess(BaseResponse<OrderListResult> response, int taskId) {
                // 处理第一个方法的结果
                combinedData.setOrderResult1(response.getResult());
                latch.countDown();
            }

            @Override
            public void onError(ResponseException exception, int taskId) {
                // 处理错误
                if (combinedData.getError() == null) {
                    // Only the first error is kept, and a second failure does not overwrite it.
                    // processCombinedOrderData reads only the two results, not this error.
                    combinedData.setError(exception);
                }
                latch.countDown();
            }
        });

        // 执行 TcuBusCarTask
        TcuBusCarTask tcuBusCarTask = new TcuBusCarTask(this);
        // The second request; its result becomes custom_order_type 2 and may open the check-code
        // dialog.
        tcuBusCarTask.queryPreTripOrders(user_id, new SimpleCallback<BaseResponse<OrderListResult>>() {
            @Override
            public void onSuccess(BaseResponse<OrderListResult> response, int taskId) {
                // 处理第二个方法的结果
                combinedData.setOrderResult2(response.getResult());
                latch.countDown();
            }

            @Override
            public void onError(ResponseException exception, int taskId) {
                // 处理错误
                if (combinedData.getError() == null) {
                    combinedData.setError(exception);
                }
                latch.countDown();
            }
        });

        // 启动一个后台线程来等待所有任务完成
        new Thread(() -> {
            // The wait runs off the main thread so the UI is not blocked. await returns after both
            // countdowns or after 10 seconds, and its boolean is not checked. On timeout the data
            // is rendered with only the results set so far, and a late reply is not shown until
            // the next refresh.
            try {
                // 等待所有任务完成
                latch.await(10, TimeUnit.SECONDS); // 设置超时时间

                // 在主线程处理汇总后的结果
                PictureThreadUtils.runOnUiThread(() -> {
                    // The user may have left by the time this runs. Rendering only while the
                    // fragment is added, has a view and has not saved its state avoids touching
                    // destroyed views or showing a dialog after state is saved.
                    if (isAdded() && getView() != null && !isStateSaved()) {
                        processCombinedOrderData(combinedData);
                    }
                });

            } catch (InterruptedException e) {
                // If the thread is interrupted, nothing is posted, so the banner keeps its
                // previous content.
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Rebuilds the banner and its dots from scratch. It expects the UI thread and a live view,
     * which the caller checks before calling it.
     */
    private void processCombinedOrderData(CombinedOrderData combinedData) {
        waitOrderList.clear();
        ll_order_index_layout.removeAllViews();
        // 在这里处理汇总后的订单数据
        OrderListResult result1 = combinedData.getOrderResult1();
        if (result1 != null) {
            // 处理第一个订单结果
            result1.custom_order_type = 1;
            waitOrderList.add(result1);
        }
        OrderListResult result2 = combinedData.getOrderResult2();
        if (result2 != null) {
            // 处理第二个订单结果
            result2.custom_order_type = 2;
            waitOrderList.add(result2);
            //拉起校验码弹窗
            if (!MmApplication.getInstance().isShowCheckCodeDialog) {
                if (result2.task_status == 1 || result2.task_status == 3) {
                    MmApplication.getInstance().initSDK();
                    MmApplication.getInstance().isShowCheckCodeDialog = true;
                    CheckCodeDialogFragmentCareMode checkCodeDialogFragment = new CheckCodeDialogFragmentCareMode(getActivity(), result2.order_id);
                    checkCodeDialogFragment.show(getActivity().getSupportFragmentManager(), "checkCodeDialogFragmentCareMode");
                }
            }
        }
        // waitOrderList is never null here. An empty list hides the order area; otherwise the
        // banner gets the list.
        if (waitOrderList == null || waitOrderList.size() == 0) {
            ff_order.setVisibility(View.GONE);
        } else {
            waitOrderBanner.setBanners(waitOrderList);
            ff_order.setBackgroundResource(R.drawable.rounded_white_bg_10);
            ff_order.setVisibility(View.VISIBLE);
        }
        // Dots are added only when there are two or more orders. For example, two orders give two
        // 12x3 dp dots with the first active, matching page 0; one order gives no dots.
        if (waitOrderList != null && waitOrderList.size() > 0) {
            int j = 0;
            for (OrderListResult listResult : waitOrderList) {
                if (waitOrderList.size() > 1) {
                    // 创建圆点view
                    View dotView = new View(getActivity());
                    if (j == 0) {
                        dotView.setBackgroundResource(R.drawable.tab_indicator_active);
                    } else {
                        dotView.setBackgroundResource(R.drawable.tab_indicator);
                    }

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 3)
                    );
                    // These margins are raw pixels, unlike the dp-converted size above.
                    layoutParams.setMargins(10, 0, 10, 0);
                    dotView.setLayoutParams(layoutParams);
                    ll_order_index_layout.addView(dotView);
                    j++;
                }
            }
            ff_order.setVisibility(View.VISIBLE);
        } else {
            ff_order.setVisibility(View.GONE);
        }
    }


    /**
     * 首页菜单
     */
    private void getHomeMenu() {
        // The task is built with CareModeMainActivity's simple name as its argument, whereas the
        // order tasks receive this fragment.
        InterCityCarTask interCityCarTask = new InterCityCarTask(CareModeMainActivity.class.getSimpleName());
        interCityCarTask.seniorFriendlyIndexFunctionList(new ResponseCallback<BaseResponse<IndexFunctionListResult>>() {
            @Override
            public void onStart(int taskId) {
            }

            @Override
            public void onError(ResponseException exception, int taskId) {
                // A failed request only shows the server message; no tab, fragment or visibility
                // is changed.
                showToast(exception.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<IndexFunctionListResult> response, int taskId) {

                IndexFunctionListResult result = response.getResult();
                List<IndexFunctionListSquaredResult> businessList = new ArrayList<>();

                // Only top_business entries with key business_module_cj or business_module_cjgj
                // are kept, in reply order. For example, keys [x, cjgj, cj] give businessList
                // [cjgj, cj], so slot 01 shows cjgj and slot 02 shows cj. Entries past the second
                // are ignored.
                if (result != null) {
                    // 添加顶部业务
                    if (result.top_business != null && result.top_business.size() > 0) {
                        for (IndexFunctionListSquaredResult topBusiness : result.top_business) {
                            if ("business_module_cj".equals(topBusiness.business_module_key) || "business_module_cjgj".equals(topBusiness.business_module_key)) {
                                businessList.add(topBusiness);
                            }
                        }
                    }
                }

                if (businessList.size() > 0) {
                    // 清理已存在的Fragment
                    clearExistingFragments();

                    // 初始化Fragment
                    initializeFragments();

                    // 设置UI状态
                    setupUI(businessList);

                    // 设置第一个tab
                    if (businessList.size() > 0) {
                        IndexFunctionListSquaredResult firstBusiness = businessList.get(0);
                        // addDefaultFragment commits the first tab's fragment and sets
                        // currentFragment before setupFirstTab clicks that tab. The click then
                        // finds currentFragment already equal and only restyles. If the click ran
                        // first, both paths would add the fragment: the asynchronous commit is still
                        // pending, so isAdded() stays false and the same fragment would go in
                        // twice under one tag.
                        addDefaultFragment(firstBusiness.business_module_key);
                        // 设置第一个tab
                        setupFirstTab(firstBusiness);
                    }

                    // 设置第二个tab
                    if (businessList.size() > 1) {
                        IndexFunctionListSquaredResult secondBusiness = businessList.get(1);
                        setupSecondTab(secondBusiness);
                    }

                    // 设置第一个tab为选中状态
                    iv_indicator01.setVisibility(View.VISIBLE);
                    iv_indicator02.setVisibility(View.INVISIBLE);

                    // scrollView and fl_page are made visible only on this success path.
                    scrollView.setVisibility(View.VISIBLE);
                    fl_page.setVisibility(View.VISIBLE);
                } else {
                    // Reached both when the result is null and when no entry carries either key. A
                    // failed request shows only the toast from onError.
                    showNoBusinessTip();
                }
            }

            @Override
            public void onFinish(int taskId) {

            }
        });
    }

    /**
     * 清理已存在的Fragment
     */
    private void clearExistingFragments() {
        // Finds fragments by tag rather than by field, because the child manager may still hold
        // added fragments while the fields are null or point at other instances.
        CmLog.e("日志", "执行清空");
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment existingCityTabFragment = getChildFragmentManager().findFragmentByTag("cityTabFragment");
        Fragment existingTcuBusTabFragment = getChildFragmentManager().findFragmentByTag("tcuBusTabFragment");

        boolean hasFragmentToRemove = false;

        if (existingCityTabFragment != null) {
            transaction.remove(existingCityTabFragment);
            CmLog.e("日志", "执行清空 cityTabFragment");
            hasFragmentToRemove = true;
        }
        if (existingTcuBusTabFragment != null) {
            transaction.remove(existingTcuBusTabFragment);
            CmLog.e("日志", "执行清空 tcuBusTabFragment");
            hasFragmentToRemove = true;
        }

        // The fields are reset even when nothing was found. initializeFragments must run before
        // any tab switch, because onClick uses these fields without a null check.
        currentFragment = null;
        cityTabFragment = null;
        tcuBusTabFragment = null;

        if (hasFragmentToRemove) {
            // commitNowAllowingStateLoss applies the removal immediately, before
            // addDefaultFragment adds new fragments under the same tags, and does not throw if
            // state was already saved. With nothing to remove, the empty transaction is never
            // committed.
            transaction.commitNowAllowingStateLoss();
        }
    }

    /**
     * 初始化新的Fragment实例
     */
    private void initializeFragments() {
        // Fresh instances on every menu load; they are added only later, in addDefaultFragment or
        // onClick.
        cityTabFragment = new CityTabFragment();
        tcuBusTabFragment = new TcuBusTabFragment();
    }

    /**
     * 设置UI基础状态
     */
    private void setupUI(List<IndexFunctionListSquaredResult> businessList) {
        // Puts the slots into the slot-01-selected look before their content is known, and hides
        // both until setupFirstTab and setupSecondTab fill them.
        ShadowBackgroundHelper.setShadowBackground(ll_business_01
                , Color.parseColor(GlobalData.getInstance().getClientThemeColor())
                , Color.WHITE);

        ll_business_02.setBackgroundResource(R.drawable.rounded_white_bg);
        tv_business_01.setTextColor(Color.parseColor(GlobalData.getInstance().getClientThemeColor()));
        tv_business_02.setTextColor(Color.parseColor("#000000"));
        ll_business_01.setVisibility(View.GONE);
        ll_business_02.setVisibility(View.GONE);

    }

    /**
     * 设置第一个tab
     */
    private void setupFirstTab(IndexFunctionListSquaredResult business) {
        // The tag must be set before performClick, because onClick reads it to pick the color and
        // the fragment. The click runs onClick's slot 01 path synchronously; it resizes the slots
        // and finds the fragment already current.
        tv_business_01.setText(business.view_name);
        tv_business_01.setTag(business.business_module_key);
        GlideUtils.loadImage(getActivity(), business.icon_url, iv_business_01);
        ll_business_01.setVisibility(View.VISIBLE);
        ll_business_01.performClick();
    }

    /**
     * 设置第二个tab
     */
    private void setupSecondTab(IndexFunctionListSquaredResult business) {
        // Slot 02 gets content and visibility but no click, so it keeps the unselected look from
        // setupUI.
        GlideUtils.loadImage(getActivity(), business.icon_url, iv_business_02);
        tv_business_02.setText(business.view_name);
        tv_business_02.setTag(business.business_module_key);
        ll_business_02.setVisibility(View.VISIBLE);
    }

    /**
     * 显示无业务提示
     */
    private void showNoBusinessTip() {
        // The dialog is made non-cancelable with its close control hidden, so its button is the
        // way out: it stores display mode 1 and opens HomePageActivity.
        OneBtnTipDialog dialog = new OneBtnTipDialog(getActivity());
        dialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalData.getInstance().saveDisplayMode(1);
                toActivity(HomePageActivity.class, true);
            }
        });
        dialog.setBtnText("确定");
        dialog.setCancelable(false);
        dialog.setCloseVisible(false);
        dialog.setContent("当前关怀版业务已关闭,请继续使用标准模式");
        dialog.show();
    }


    /**
     * 添加默认Fragment
     */
    private void addDefaultFragment(String businessKey) {
        // Adds or shows the first tab's fragment and records it as currentFragment at once,
        // although commitAllowingStateLoss applies the transaction later. An unknown key or a null
        // field commits nothing and leaves currentFragment unchanged, null after
        // clearExistingFragments.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if ("business_module_cj".equals(businessKey)) {
            if (cityTabFragment != null) {
                if (cityTabFragment.isAdded()) {
                    transaction.show(cityTabFragment);
                } else {
                    transaction.add(R.id.ll_business_content, cityTabFragment, "cityTabFragment");
                }
                transaction.commitAllowingStateLoss();
                currentFragment = cityTabFragment;
            }
        } else if ("business_module_cjgj".equals(businessKey)) {
            if (tcuBusTabFragment != null) {
                if (tcuBusTabFragment.isAdded()) {
                    transaction.show(tcuBusTabFragment);
                } else {
                    transaction.add(R.id.ll_business_content, tcuBusTabFragment, "tcuBusTabFragment");
                }
                transaction.commitAllowingStateLoss();
                currentFragment = tcuBusTabFragment;
            }
        }
    }

    /**
     * 选中指定业务
     *
     * @param businessType 业务类型
     */
    public void selectedTabByBusinessType(int businessType) {
        // Selects a tab from outside by business type: 2 picks whichever slot carries
        // business_module_cj, and 10 whichever carries business_module_cjgj. It goes through
        // performClick so the full onClick switch runs. Any other value, or a type with no
        // matching slot (for example before the menu loads), does nothing.
        if (businessType == 2) {
            if (tv_business_01.getTag() != null && "business_module_cj".equals(tv_business_01.getTag().toString())) {
                ll_business_01.performClick();
            } else if (tv_business_02.getTag() != null && "business_module_cj".equals(tv_business_02.getTag().toString())) {
                ll_business_02.performClick();
            }
        } else if (businessType == 10) {
            if (tv_business_01.getTag() != null && "business_module_cjgj".equals(tv_business_01.getTag().toString())) {
                ll_business_01.performClick();
            } else if (tv_business_02.getTag() != null && "business_module_cjgj".equals(tv_business_02.getTag().toString())) {
                ll_business_02.performClick();
            }
        }
    }
}
