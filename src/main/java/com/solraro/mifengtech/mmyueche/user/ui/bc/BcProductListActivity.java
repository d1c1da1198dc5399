/*
 * Shows the charter products offered for one trip, grouped by category, with a category menu
 * beside the list and a pricing-method filter above it. The trip arrives as JSON in the intent and
 * is kept in productParam, which the edit and filter dialogs change before each new product
 * request and which is serialized into the order screen's intent. Start-up is ordered: the
 * pricing-method options are requested first, and both the success and error callbacks then load
 * the product list once. initProductList rebuilds the menu and the per-category containers, linked
 * by a shared category_sn tag. The scroll listener, the menu taps and the temp* fields work
 * together to keep exactly one menu item highlighted for the category in view.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.CmLog;
import com.common.core.utils.CustomDateUtils;
import com.common.core.utils.DateUtils;
import com.common.core.utils.GlideUtils;
import com.common.core.utils.JsonUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.BcTask;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;
import com.solraro.mifengtech.mmyueche.user.model.request.ProductParam;
import com.solraro.mifengtech.mmyueche.user.model.response.ProductResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.RoundImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;
import com.solraro.mifengtech.mmyueche.user.ui.image.ImageActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BcProductListActivity extends DefaultActivity {

    @BindView(R.id.tv_end_site)
    TextView tv_end_site;

    @BindView(R.id.tv_start_site)
    TextView tv_start_site;

    @BindView(R.id.tv_send_date)
    TextView tv_send_date;

    /**
     * Holds one vertical container per category that has products, each tagged with its
     * category_sn; scrollToCategory finds its target here with findViewWithTag.
     */
    @BindView(R.id.ll_product_list)
    LinearLayout ll_product_list;

    @BindView(R.id.ll_product_content)
    LinearLayout ll_product_content;

    @BindView(R.id.ll_empty_data)
    LinearLayout ll_empty_data;

    @BindView(R.id.tv_personal_bc)
    TextView tv_personal_bc;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Holds one menu item per result, tagged with the same category_sn as its product container,
     * so the scroll listener can look up the menu item from the container.
     */
    @BindView(R.id.ll_product_type_list)
    LinearLayout ll_product_type_list;

    @BindView(R.id.ll_pricing_method_filter)
    LinearLayout ll_pricing_method_filter;

    @BindView(R.id.tv_pricing_method_filter)
    TextView tv_pricing_method_filter;

    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;

    /**
     * Pass-point popup built by showPopupWindow; its dismiss listener sets the field back to null.
     */
    PopupWindow popupWindow;

    /**
     * Tip popup anchored under iv_arrow; onDestroy dismisses it if it is still open.
     */
    PopupWindow popupWindowTips;

    /**
     * Set in initLoad and replaced wholesale by the edit-message dialog; the filter dialog and
     * toCreateOrder write single fields into it, and those values stay for later requests.
     */
    private ProductParam productParam;

    /**
     * Same containers, in the same order, as those added to ll_product_list; cleared and refilled
     * on every initProductList and scanned by getCurrentShowCategory.
     */
    private List<LinearLayout> mCategoryList = new ArrayList<>();

    // 防抖延迟时间（毫秒）
    private static final int SCROLL_DEBOUNCE_DELAY = 150;

    // 当前滚动位置
    private int lastScrollY = 0;

    // 是否正在滚动
    private boolean isScrolling = false;

    // 滚动结束的Runnable
    private Runnable scrollEndRunnable;

    /**
     * tempTab, tempTabLayout and tempTableName together point at the currently highlighted menu
     * item; each highlight path restores these three views before it marks a new item.
     */
    private View tempTab;
    private RelativeLayout tempTabLayout;
    private TextView tempTableName;
    /**
     * Null until the pricing-method request returns; once filled, the first entry is always the
     * "全部" option with a null pricing method.
     */
    private List<BcPricingMethodFilterDialog.PricingMethodOption> cachedPricingMethodOptions;

    //是否是机场的
    private boolean isAirport = false;

    // 标记是否是通过点击按钮触发的滚动
    private boolean isScrollingByClick = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_bc_product_list;
    }

    @Override
    public void initLoad() {
        // The trip parameters arrive as a JSON string; isAirport raises the minimum lead time in
        // toCreateOrder from one hour to two.
        String paramstr = getIntent().getStringExtra("param");
        this.isAirport = getIntent().getBooleanExtra("isAirport", false);
        productParam = JsonUtils.jsonToObject(paramstr, ProductParam.class);
        // If parsing yields null the activity closes before any view is filled or any request is
        // sent.
        if (productParam == null) {
            finishActivity();
            return;
        }
        //订座
        if (productParam.bespoke_type == 2 ) {
            // When bespoke_type is 2 the filter row is hidden and the pass points are dropped, so
            // neither the request nor the header carries them.
            ll_pricing_method_filter.setVisibility(View.GONE);
            productParam.pass_point_list = null;//订座不能有途径点
            // order_type follows the application's bc_user_type: 2 maps to 2, any other value maps
            // to 1, which initIU and the request then use.
            if (MmApplication.getInstance().bc_user_type == 2) {
                productParam.order_type = 2;
            } else {
                productParam.order_type = 1;
            }
        }
        // Runs before the pricing request, so the filter label shows "全部" at first;
        // applyPricingMethods relabels it when options arrive.
        initIU();
        // The product list is not requested here; the pricing request's callbacks call
        // getProductList, so options are cached before the first list arrives.
        requestSaleProductPricingMethods();
        // Posting to the decor view defers the tip popup until the current layout pass has run, so
        // iv_arrow has a position on screen when the popup is anchored to it.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                showPopupWindowTips();
            }
        });

        // 添加滚动监听，防抖更新分类高亮
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 如果正在通过点击按钮滚动，忽略滚动事件
                if (isScrollingByClick) {
                    return;
                }
                // 只有当滚动位置真正改变时才处理
                if (lastScrollY != scrollY) {
                    // Stays true until the debounce runnable runs; menu taps are ignored while it
                    // is true.
                    isScrolling = true;

                    // 移除之前的滚动结束回调
                    if (scrollEndRunnable != null) {
                        // Debounce: each event cancels the pending runnable, so only the last one
                        // fires. Events at 0, 50 and 100 ms leave one runnable, which runs at 250
                        // ms.
                        scrollView.removeCallbacks(scrollEndRunnable);
                    }

                    // 获取当前显示的分类，并立即更新分类高亮
                    LinearLayout currentCategoryLayout = getCurrentShowCategory(scrollY);
                    if (currentCategoryLayout != null) {
                        String category_sn = (String) currentCategoryLayout.getTag();
                        if (!TextUtils.isEmpty(category_sn)) {
                            LinearLayout layoutMenu = ll_product_type_list.findViewWithTag(category_sn);
                            if (layoutMenu != null) {
                                updateCategoryHighlight(layoutMenu);
                            }
                        }
                    }

                    // 创建新的滚动结束回调
                    scrollEndRunnable = new Runnable() {
                        @Override
                        public void run() {
                            isScrolling = false;
                            // 滚动结束后再次更新
                            LinearLayout finalCategoryLayout = getCurrentShowCategory(scrollY);
                            if (finalCategoryLayout != null) {
                                String final_category_sn = (String) finalCategoryLayout.getTag();
                                if (!TextUtils.isEmpty(final_category_sn)) {
                                    LinearLayout finalLayoutMenu = ll_product_type_list.findViewWithTag(final_category_sn);
                                    if (finalLayoutMenu != null) {
                                        updateCategoryHighlight(finalLayoutMenu);
                                    }
                                }
                            }
                        }
                    };

                    // 延迟执行，防抖
                    scrollView.postDelayed(scrollEndRunnable, SCROLL_DEBOUNCE_DELAY);

                    // Recorded only when the position changed, so the next event compares against
                    // the last handled one.
                    lastScrollY = scrollY;
                }
            }
        });

    }

    /**
     * 批量更新分类高亮状态，减少重复操作
     */
    private void updateCategoryHighlight(LinearLayout targetLayout) {
        // 先获取目标文本框的引用
        RelativeLayout ll_item_bg = targetLayout.findViewById(R.id.ll_item_bg);
        // findViewById returns null if the inflated menu layout lacks an id; every step below
        // checks for null before using a view.
        View v_tab = targetLayout.findViewById(R.id.v_tab);
        TextView tv_tabName = targetLayout.findViewById(R.id.tv_tabName);

        // 如果已经是高亮状态，直接返回
        if (tempTab == v_tab && tempTabLayout == ll_item_bg && tempTableName == tv_tabName
                && v_tab != null && v_tab.getVisibility() == View.VISIBLE) {
            // Frequent scroll events usually target the item already shown; returning early avoids
            // restyling it on every frame.
            return;
        }

        // 还原之前选中的项
        if (tempTab != null && tempTab != v_tab) {
            // The previous item is reset only when it differs from the target, so the target's own
            // views are not cleared and then redrawn.
            tempTab.setVisibility(View.GONE);
        }
        if (tempTableName != null && tempTableName != tv_tabName) {
            tempTableName.setTextColor(Color.parseColor("#000000"));
        }
        if (tempTabLayout != null && tempTabLayout != ll_item_bg) {
            tempTabLayout.setBackground(null);
        }

        // 设置新选中的项
        if (v_tab != null) {
            // Same styling as the first-item default and the click handler in initProductList; the
            // three places must stay in step.
            v_tab.setBackground(GlobalData.getInstance().getGradientDrawable(5, 5, 0, 0, GlobalData.getInstance().getThemeColor()));
            v_tab.setVisibility(View.VISIBLE);
        }
        if (tv_tabName != null) {
            tv_tabName.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        }
        if (ll_item_bg != null) {
            ll_item_bg.setBackgroundResource(R.drawable.rounded_white_bg);
        }

        // 更新临时变量
        tempTab = v_tab;
        // The target becomes the item the next highlight call will restore.
        tempTabLayout = ll_item_bg;
        tempTableName = tv_tabName;
    }

    private void initIU() {
        // sent_date_time must hold the date and time separated by a space, because arr[0] is
        // parsed with yyyy-MM-dd and arr[1] is read directly.
        String[] arr = productParam.sent_date_time.split(" ");
        Date date = DateUtils.parseDate(arr[0], "yyyy-MM-dd");
        CustomDateUtils.getDayofWeek(date);
        tv_send_date.setText(DateUtils.getMMdddd(arr[0], "MM.dd") + " " + arr[1]);

        // With bespoke_type 2 the charter-type label is hidden; otherwise order_type 1 reads
        // "个人包车" and any other value "单位包车".
        if (productParam.bespoke_type == 2) {
            tv_personal_bc.setVisibility(View.GONE);
        } else {
            if (productParam.order_type == 1) {
                tv_personal_bc.setText("个人包车");
            } else {
                tv_personal_bc.setText("单位包车");
            }
        }
        tv_start_site.setText(productParam.get_on_address);
        tv_end_site.setText(productParam.get_down_address);
        if (productParam.pass_point_list != null && productParam.pass_point_list.size() > 0) {
            String address = "";
            for (ProductParam param : productParam.pass_point_list) {
                if ("".equals(address))
                    address = param.address;
                else
                    address += (";" + param.address);
            }
        }
        // Called before the options are cached, so here it always writes "全部".
        updatePricingMethodFilterText();
    }

    /**
     * Looks up the name of the option whose pricingMethod equals productParam.pricing_method; with
     * the defaults a value of 2 gives "按里程". A null selection, no cached options or no match
     * leaves "全部".
     */
    private void updatePricingMethodFilterText() {
        String currentText = "全部";
        if (productParam.pricing_method != null && cachedPricingMethodOptions != null) {
            for (BcPricingMethodFilterDialog.PricingMethodOption option : cachedPricingMethodOptions) {
                if (option.pricingMethod != null && option.pricingMethod.equals(productParam.pricing_method)) {
                    currentText = option.name;
                    break;
                }
            }
        }
        tv_pricing_method_filter.setText(currentText);
    }

    @OnClick({R.id.iv_left, R.id.ll_line_msg,R.id.ll_pricing_method_filter, R.id.ll_bcgw_phone})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finishActivity();
                break;
            case R.id.ll_line_msg:
                // Extras from the launching intent are passed to the dialog unchanged, with 0 as
                // the source_entry default.
                String service_company_name = getIntent().getStringExtra("service_company_name");
                int source_entry = getIntent().getIntExtra("source_entry", 0);
                EditMessageDialog messageDialog = EditMessageDialog.newInstance(productParam, service_company_name, source_entry, isAirport);
                messageDialog.setListener(new EditMessageDialog.OnEditMessageDialogListener() {
                    @Override
                    public void onConfirmClick(ProductParam _productParam, String from) {
                        // The dialog's object replaces productParam entirely, so any filter value
                        // kept on it is whatever the dialog returns.
                        productParam = _productParam;
                        tv_start_site.setText(productParam.get_on_address);
                        tv_end_site.setText(productParam.get_down_address);
                        String[] arr = productParam.sent_date_time.split(" ");
                        // Same date-label format as initIU, so the new sent_date_time also needs a
                        // space between date and time.
                        tv_send_date.setText(DateUtils.getMMdddd(arr[0], "MM.dd") + " " + arr[1]);
                        getProductList();
                    }
                });
                messageDialog.show(getSupportFragmentManager(), "editMessageDialog");
                break;
            case R.id.ll_pricing_method_filter:
                // Receives the current selection and the cached options; the options are still
                // null if the pricing request has not yet returned.
                BcPricingMethodFilterDialog dialog = BcPricingMethodFilterDialog.newInstance(productParam.pricing_method, cachedPricingMethodOptions);
                dialog.setListener(new BcPricingMethodFilterDialog.OnPricingMethodSelectedListener() {
                    @Override
                    public void onPricingMethodSelected(Integer pricingMethod) {
                        // A null value from the dialog means no filter, matching the "全部" option.
                        productParam.pricing_method = pricingMethod;
                        updatePricingMethodFilterText();
                        // Returns to the top before reloading, since the old scroll offset has no
                        // meaning for the new list.
                        scrollView.scrollTo(0, 0);
                        // 重新请求产品列表
                        getProductList();
                    }

                    @Override
                    public void closePage() {
                        // The dialog can ask to close the whole screen.
                        finishActivity();
                    }
                });
                dialog.show(getSupportFragmentManager(), "pricingMethodFilterDialog");
                break;
            case R.id.ll_bcgw_phone:
                // Prefers the platform phone through startPhoneActivity; only when it is empty is
                // the customer-service phone opened in the dialer. If both are empty the tap does
                // nothing.
                SystemConfigManager systemConfigManager = SystemConfigManager.getInstance();
                String bc_platform_phone = systemConfigManager.getSystemConfig().bc_platform_phone;
                if (!TextUtils.isEmpty(bc_platform_phone)) {
                    startPhoneActivity(bc_platform_phone);
                    break;
                }

                String bc_phone = systemConfigManager.getSystemConfig().customer_service_phone;
                if (!TextUtils.isEmpty(bc_phone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bc_phone));
                    getActivity().startActivity(intent);
                }
                break;
        }
    }

    private void initProductList(List<ProductResult> results) {
        // Both columns and the category list are emptied first, so a reload never mixes old and
        // new entries.
        ll_product_type_list.removeAllViews();
        ll_product_list.removeAllViews();
        mCategoryList.clear();

        // With null results both columns stay empty; getProductList only calls this with a
        // non-empty list.
        if (results == null) {
            scrollView.scrollTo(0, 0);
            return;
        }

        for (int i = 0; i < results.size(); i++) {
            ProductResult result = results.get(i);
            // A result with no product_list gets a menu item but no container, so tapping it finds
            // no target and scrolling never highlights it.
            if (result.product_list != null) {
                //创建商品列表的容器
                LinearLayout itemView = new LinearLayout(getActivity());
                // This tag is the link to the menu item tagged below; findViewWithTag returns the
                // first match, so categories sharing a sn resolve to the first one.
                itemView.setTag(result.category_sn);
                itemView.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every container except the first gets a 10dp top gap.
                if (i != 0) {
                    params.topMargin = DisplayUtil.dip2px(getActivity(), 10);
                }
                int prad = DisplayUtil.dip2px(getActivity(), 6);
                itemView.setPadding(prad, prad, prad, prad);
                itemView.setBackgroundResource(R.drawable.rounded_white_bg);
                itemView.setLayoutParams(params);

                //创建商品列表
                for (int j = 0; j < result.product_list.size(); j++) {
                    ProductResult _result = result.product_list.get(j);
                    LinearLayout productView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.list_bc_product_item, null);
                    setProductView(result.category_name, _result, productView);
                    itemView.addView(productView);

                    // Dividers go between products, not after the last: three products get two 1px
                    // dividers, each with 10dp below it.
                    if (j != result.product_list.size() - 1) {
                        View view = new View(getActivity());
                        view.setBackgroundColor(Color.parseColor("#E5E5E5"));
                        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        dividerParams.setMargins(0, 0, 0, DisplayUtil.dip2px(getActivity(), 10));
                        view.setLayoutParams(dividerParams);
                        itemView.addView(view);
                    }
                }
                // Added to mCategoryList in the same order as to ll_product_list, which
                // getCurrentShowCategory relies on when it scans.
                mCategoryList.add(itemView);
                ll_product_list.addView(itemView);
            }

            //创建分类菜单项
            LinearLayout includeView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.include_bc_product_type, null);
            RelativeLayout ll_item_bg = includeView.findViewById(R.id.ll_item_bg);
            View v_tab = includeView.findViewById(R.id.v_tab);
            TextView tv_tabName = includeView.findViewById(R.id.tv_tabName);

            //默认选中第一项
            if (i == 0) {
                // The first result's menu item starts highlighted and becomes the temp* selection,
                // even when that result has no products.
                tv_tabName.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                ll_item_bg.setBackgroundResource(R.drawable.rounded_white_bg);
                v_tab.setBackground(GlobalData.getInstance().getGradientDrawable(5, 5, 0, 0, GlobalData.getInstance().getThemeColor()));
                v_tab.setVisibility(View.VISIBLE);
                tempTab = v_tab;
                tempTabLayout = ll_item_bg;
                tempTableName = tv_tabName;
            } else {
                tv_tabName.setTextColor(Color.parseColor("#000000"));
                ll_item_bg.setBackground(null);
                v_tab.setVisibility(View.GONE);
            }
            tv_tabName.setText(result.category_name);

            // 添加点击事件,点击分类时滚动到对应商品分类
            final ProductResult finalResult = result;
            // Unlike updateCategoryHighlight, this handler resets the previous item
            // unconditionally; tapping the highlighted item resets it and then styles it again.
            includeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 如果正在滚动，忽略点击
                    if (isScrolling) {
                        return;
                    }

                    // 还原之前选中的项
                    if (tempTab != null) {
                        tempTab.setVisibility(View.GONE);
                    }
                    if (tempTableName != null) {
                        tempTableName.setTextColor(Color.parseColor("#000000"));
                    }
                    if (tempTabLayout != null) {
                        tempTabLayout.setBackground(null);
                    }
                    //设置选中项样式
                    tv_tabName.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                    v_tab.setBackground(GlobalData.getInstance().getGradientDrawable(5, 5, 0, 0, GlobalData.getInstance().getThemeColor()));

                    tempTab = v_tab;
                    tempTabLayout = ll_item_bg;
                    tempTableName = tv_tabName;

                    //设置选中项样式
                    v_tab.setVisibility(View.VISIBLE);
                    ll_item_bg.setBackgroundResource(R.drawable.rounded_white_bg);

                    // 滚动到对应的商品分类
                    scrollToCategory(finalResult);
                }
            });

            // Gives the menu item the same tag as its container so the scroll listener can find it
            // with findViewWithTag.
            includeView.setTag(result.category_sn);
            ll_product_type_list.addView(includeView);
        }

        // 重置滚动位置到顶部
        scrollView.scrollTo(0, 0);
    }

    /**
     * 滚动到指定分类的商品列表
     * @param categoryResult
     */
    private void scrollToCategory(ProductResult categoryResult) {
        // 找到对应分类的商品列表容器
        View targetView = ll_product_list.findViewWithTag(categoryResult.category_sn);

        // Without a matching container, as for a category with no products, nothing scrolls and
        // the flag is not set.
        if (targetView != null) {
            // 标记正在通过点击按钮滚动
            isScrollingByClick = true;

            // 计算目标滚动位置
            int targetTop = targetView.getTop();

            // 获取ScrollView的padding，滚动到距离顶部一定距离位置以便留出空间显示分类标题
            int paddingTop = scrollView.getPaddingTop();
            int offset = DisplayUtil.dip2px(getActivity(), 10); // 留出10dp的空间

            // 滚动位置 = 目标位置 - padding - offset
            int scrollAmount = targetTop - paddingTop - offset;

            // 确保滚动位置不超出范围
            if (scrollView.getChildCount() > 0) {
                View contentView = scrollView.getChildAt(0);
                int maxScroll = contentView.getHeight() - scrollView.getHeight();
                scrollAmount = Math.max(0, Math.min(scrollAmount, maxScroll));
            }

            // 平滑滚动到目标位置
            scrollView.smoothScrollTo(0, scrollAmount);

            // 延迟一段时间后重置标志，允许滚动事件继续处理
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the smooth scroll outlasts 500 ms, its remaining events reach the scroll
                    // listener and may move the highlight.
                    isScrollingByClick = false;
                }
            }, 500); // 500ms后重置标志，给平滑滚动足够的时间
        }
    }

    /**
     * 获取当前显示的分类
     * @param scrollY 当前滚动位置
     * @return 当前显示的分类
     */
    private LinearLayout getCurrentShowCategory(int scrollY) {
        // Empty after a reload with no categories; callers treat null as nothing to highlight.
        if (mCategoryList == null || mCategoryList.isEmpty()) {
            return null;
        }

        if (scrollView == null) {
            return null;
        }

        // The visible window runs from scrollY to scrollY plus the ScrollView height.
        int scrollViewHeight = scrollView.getHeight();
        LinearLayout bestCategory = null;
        int maxVisibleArea = 0;

        // 遍历所有分类，找出可见面积最大的分类
        for (LinearLayout llCategory : mCategoryList) {
            // 获取分类的相对位置
            int top = llCategory.getTop();
            int bottom = llCategory.getBottom();
            int height = llCategory.getHeight();

            // 计算分类在ScrollView中的可见范围
            int visibleTop = Math.max(top, scrollY);
            // Example: scrollY 500, height 1000 gives window 500–1500; a category at 0–700 shows
            // 200px and one at 710–1600 shows 790px, so the second wins.
            int visibleBottom = Math.min(bottom, scrollY + scrollViewHeight);

            // 如果分类在可见范围内
            if (visibleTop < visibleBottom) {
                // 计算可见面积
                int visibleArea = (visibleBottom - visibleTop) * llCategory.getWidth();

                // 找出可见面积最大的分类
                if (visibleArea > maxVisibleArea) {
                    // The strict comparison keeps the earlier category on a tie; a zero-width
                    // category never has area above 0.
                    maxVisibleArea = visibleArea;
                    bestCategory = llCategory;
                }
            }
        }

        return bestCategory;
    }

    public void showPopupWindow(List<ProductParam> passList) {
        // Any earlier pass-point popup is dismissed before a new one is built.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        // passList must not be null, since its size is read; an empty list leaves no popup at all.
        if (passList.size() == 0) {
            return;
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_pass_point_list, null);
        LinearLayout menuLayout = view.findViewById(R.id.menu_layout);
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on menu_layout dismisses the popup and clears the field.
                popupWindow.dismiss();
                popupWindow = null;
            }
        });

        LinearLayout ll_site_layout = view.findViewById(R.id.ll_site_layout);
        ll_site_layout.removeAllViews();
        for (int i = 0; i < passList.size(); i++) {
            ProductParam param = passList.get(i);

            View siteView = LayoutInflater.from(getActivity()).inflate(R.layout.include_layout_pass_list_site, null);
            TextView tv_point_name = siteView.findViewById(R.id.tv_point_name);
            TextView tv_point_address = siteView.findViewById(R.id.tv_point_address);
            // Points are labelled from 1: the first entry shows "途径点1".
            tv_point_name.setText("途径点" + (i + 1));
            tv_point_address.setText(param.address);

            ImageView iv_delete = siteView.findViewById(R.id.iv_delete);
            // The delete icon from the shared site layout is hidden, so the list is read-only
            // here.
            iv_delete.setVisibility(View.GONE);
            ll_site_layout.addView(siteView);
        }

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
            }
        });
    }

    public void showPopupWindowTips() {
        if (popupWindowTips != null) {
            popupWindowTips.dismiss();
            // Reopening replaces any tip popup that is still showing.
            popupWindowTips = null;
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_bc_where_tips, null);
        LinearLayout ll_tips = view.findViewById(R.id.ll_tips);
        ll_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowTips != null) {
                    popupWindowTips.dismiss();
                    // Dismissing through the field's reference is skipped when the popup has
                    // already gone and the field is null.
                    popupWindowTips = null;
                }
            }
        });

        popupWindowTips = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Returning false leaves every touch to the popup's normal handling.
        popupWindowTips.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindowTips.setOutsideTouchable(true);
        // With touchable and focusable false the popup window does not take input, so touches
        // reach the activity underneath.
        popupWindowTips.setFocusable(false);
        popupWindowTips.setTouchable(false);
        popupWindowTips.setBackgroundDrawable(new ColorDrawable(0));
        popupWindowTips.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the field however the popup is dismissed, so later checks see it closed.
                popupWindowTips = null;
            }
        });

        // Uses the helper below, which sizes the popup on Android 7.0 and later.
        showAsDropDown(popupWindowTips, iv_arrow, 0, 0);


        // On each press the raw screen point is tested against ll_tips and the popup closes if it
        // falls outside; returning false lets the event continue.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!isPointInsideView(event.getRawX(), event.getRawY(), ll_tips)) {
                        if (popupWindowTips != null) {
                            popupWindowTips.dismiss();
                            popupWindowTips = null;
                        }
                    }
                }
                return false;
            }
        });
    }


    private boolean isPointInsideView(float x, float y, View view) {
        // Compares in screen coordinates, matching getRawX and getRawY from the touch event.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // Strict comparisons count the edges as outside: a view at (100,200) sized 50×40 does not
        // contain (100,210).
        return x > left && x < left + view.getWidth() && y > top && y < top + view.getHeight();
    }

    public void showAsDropDown(PopupWindow popupWindow, View anchorView, int xOffInDp, int yOffInDp) {
        // From Android 7.0 the height is set explicitly before showing, so the popup fills from
        // the anchor down; older versions show it with the height given at construction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上版本
            Rect visibleFrame = new Rect();//可见区域
            //获取anchorView的可见区域到rect
            anchorView.getGlobalVisibleRect(visibleFrame);
            //获取状态栏高度
            int statusBarHeight = getStatusBarHeight(MmApplication.getInstance());
            //高度为屏幕高度 - anchorView的可见区域底部 + 状态栏高度
            int height = anchorView.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom + statusBarHeight;
            //设置popupWindow的高度
            popupWindow.setHeight(height);
            //showAsDropDown
            popupWindow.showAsDropDown(anchorView, xOffInDp, yOffInDp);
        } else {
            //showAsDropDown
            popupWindow.showAsDropDown(anchorView, xOffInDp, yOffInDp);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the system status_bar_height dimension; getIdentifier returns 0 when it is
        // absent, leaving the result 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void requestSaleProductPricingMethods() {
        BaseRequest request = new BaseRequest();
        // The request carries only this optid and version; the base URL comes from
        // CommonHttpConstant for the BC service.
        request.optid = "get_sale_product_pricing_method";
        request.version = "1";
        BcTask bcTask = new BcTask(this);
        bcTask.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.BC), request, 1, new ResponseCallback<BaseResponse<BcMainActivity.SaleProductPricingMethodResult>>() {

            @Override
            public void onStart(int position) {

            }

            @Override
            public void onError(ResponseException e, int position) {
                // On failure the built-in option list is used and the product list is still
                // loaded.
                initDefaultPricingMethods();
                getProductList();
            }

            @Override
            public void onSuccess(BaseResponse<BcMainActivity.SaleProductPricingMethodResult> response, int position) {
                // A null response or result makes applyPricingMethods keep just the "全部" option.
                List<BcMainActivity.SaleProductPricingMethodResult> list = response == null ? null : response.result;
                applyPricingMethods(list);
                // Each path of this request calls getProductList once, which makes it the first
                // product load of the screen.
                getProductList();
            }

            @Override
            public void onFinish(int position) {

            }
        });
    }

    private void applyPricingMethods(List<BcMainActivity.SaleProductPricingMethodResult> methodResults) {
        List<BcPricingMethodFilterDialog.PricingMethodOption> options = new ArrayList<>();
        // The "全部" entry with a null method always comes first, whatever the server returns.
        options.add(new BcPricingMethodFilterDialog.PricingMethodOption(null, "全部"));
        if (methodResults != null && !methodResults.isEmpty()) {
            for (BcMainActivity.SaleProductPricingMethodResult result : methodResults) {
                // Entries lacking a method code or name are skipped.
                if (result == null || TextUtils.isEmpty(result.pricing_method) || TextUtils.isEmpty(result.name)) {
                    continue;
                }
                try {
                    // A non-numeric code is logged and skipped: inputs "2"/"按里程" and "x"/"y" yield
                    // only 全部 and 2 → 按里程.
                    Integer pricingMethod = Integer.valueOf(result.pricing_method);
                    options.add(new BcPricingMethodFilterDialog.PricingMethodOption(pricingMethod, result.name));
                } catch (NumberFormatException e) {
                    CmLog.e("BcProductListActivity", e.getMessage());
                }
            }
        }
        cachedPricingMethodOptions = options;
        // Relabels the filter now that names for the current selection are known.
        updatePricingMethodFilterText();
    }

    private void initDefaultPricingMethods() {
        List<BcPricingMethodFilterDialog.PricingMethodOption> options = new ArrayList<>();
        options.add(new BcPricingMethodFilterDialog.PricingMethodOption(null, "全部"));
        // Fallback options used only when the pricing request fails; 5 is the method that
        // setProductView shows without a price.
        options.add(new BcPricingMethodFilterDialog.PricingMethodOption(1, "按天"));
        options.add(new BcPricingMethodFilterDialog.PricingMethodOption(2, "按里程"));
        options.add(new BcPricingMethodFilterDialog.PricingMethodOption(3, "按天数+里程"));
        options.add(new BcPricingMethodFilterDialog.PricingMethodOption(4, "按单趟"));
        options.add(new BcPricingMethodFilterDialog.PricingMethodOption(5, "按人工报价"));
        cachedPricingMethodOptions = options;
    }

    //查询商品列表
    public void getProductList() {
        BcTask bcTask = new BcTask(this);
        // The customer_sn is copied from GlobalData on every request, so it follows the current
        // login.
        productParam.customer_sn = GlobalData.getInstance().getCustomSn();
        bcTask.getProductList(productParam, new ResponseCallback<BaseResponse<ProductResult>>() {
            @Override
            public void onStart(int position) {
                // The progress dialog opens at onStart and closes at onFinish.
                showProgressDialog();
            }

            @Override
            public void onFinish(int position) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int position) {
                // Failures only show the server message; the previous list stays on screen.
                showToast(e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<ProductResult> response, int position) {
                // A null or empty result hides the content and shows the empty view; otherwise the
                // list is rebuilt before it is made visible.
                if (response.result != null && response.result.size() > 0) {
                    initProductList(response.result);
                    ll_empty_data.setVisibility(View.GONE);
                    ll_product_content.setVisibility(View.VISIBLE);
                } else {
                    ll_product_content.setVisibility(View.GONE);
                    ll_empty_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void toCreateOrder(String product_sn) {
        if (productParam == null) {
            return;
        }

        // Without login info or a phone, a login callback is registered and the method returns;
        // after login it retries with the same product_sn.
        if (GlobalData.getInstance().getLoginInfo() == null || GlobalData.getInstance().getLoginInfo().getPhone() == null) {
            LoginUtil.clear();
            LoginUtil.setIlogin(new LoginUtil.ILogin() {
                @Override
                public void onlogin() {
                    // The callback is cleared before the retry so a later login does not start
                    // another order from this screen.
                    LoginUtil.clear();
                    toCreateOrder(product_sn);
                }
            }, BcProductListActivity.this);
            return;
        }

        String sent_date_time = productParam.sent_date_time;
        //机场需要2小时以后，其他需要1小时以后
        if (isAirport) {
            // sent_date_time must parse as yyyy-MM-dd HH:mm here, unlike the split used for
            // display.
            Date bc_date = DateUtils.parseDate(sent_date_time, "yyyy-MM-dd HH:mm");
            // Example: at 10:00 a departure of 11:30 is 90 minutes ahead, which is below 120, so
            // airport trips stop here while other trips pass the one-hour check.
            if ((bc_date.getTime() - System.currentTimeMillis()) < 120*60*1000) {
                showToast("出行时间请选择2小时以后");
                // Before returning, the clear-time broadcast is sent after the toast.
                sendBroadcast(new Intent("ACTION_CUSTOM_BROADCAST_BC_CLEARTIME"));
                return;
            }
        } else {
            Date bc_date = DateUtils.parseDate(sent_date_time, "yyyy-MM-dd HH:mm");
            if ((bc_date.getTime() - System.currentTimeMillis()) < 60*60*1000) {
                showToast("出行时间请选择1小时以后");
                sendBroadcast(new Intent("ACTION_CUSTOM_BROADCAST_BC_CLEARTIME"));
                return;
            }
        }

        // The chosen product_sn is written into the shared productParam, so it stays set for later
        // list requests too.
        productParam.product_sn = product_sn;
        String _paramStr = JsonUtils.objectToStr(productParam);
        Intent intent = new Intent(BcProductListActivity.this, BcCreateOrderActivity.class);
        intent.putExtra("param", _paramStr);
        // The whole productParam goes to the order screen as JSON under the same "param" key this
        // screen reads.
        startActivityWithAnim(intent, false);

    }

    private void setProductView(String categoryName, final ProductResult item, LinearLayout view) {
        if (view == null || item == null) {
            return;
        }

        // Tapping anywhere on the product row starts the order flow for this product.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCreateOrder(item.product_sn);
            }
        });

        RoundImageView iv_hotel_cover_img_url = view.findViewById(R.id.iv_hotel_cover_img_url);
        TextView tv_magnify = view.findViewById(R.id.tv_magnify);

        // Image listeners are attached only when detail images exist.
        if (item.product_img_detail != null && item.product_img_detail.length > 0) {
            iv_hotel_cover_img_url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each detail image URL becomes an ImageUnit and the preview opens at the
                    // first one.
                    ArrayList<ImageUnit> imageUnits = new ArrayList<>();
                    for (String img : item.product_img_detail) {
                        ImageUnit unit = new ImageUnit();
                        unit.url = img;
                        imageUnits.add(unit);
                    }
                    if (imageUnits.size() > 0) {
                        imagePreview(imageUnits, 0);
                    }
                }
            });

            tv_magnify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<ImageUnit> imageUnits = new ArrayList<>();
                    for (String img : item.product_img_detail) {
                        ImageUnit unit = new ImageUnit();
                        unit.url = img;
                        imageUnits.add(unit);
                    }
                    if (imageUnits.size() > 0) {
                        imagePreview(imageUnits, 0);
                    }
                }
            });
            tv_magnify.setVisibility(View.GONE);
        } else {
            tv_magnify.setVisibility(View.GONE);
        }

        // A null icon URL gets a grey rounded background instead of an image load.
        if (item.product_icon_url != null) {
            GlideUtils.loadImage(getActivity(), item.product_icon_url, iv_hotel_cover_img_url);
        } else {
            iv_hotel_cover_img_url.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
        }

        TextView tv_categoryNme = view.findViewById(R.id.tv_categoryNme);
        // Names longer than 6 characters are cut to 6 plus "...", so "abcdefgh" shows "abcdef...".
        if (!TextUtils.isEmpty(categoryName) && categoryName.length() > 6) {
            tv_categoryNme.setText(categoryName.substring(0, 6) + "...");
        } else {
            tv_categoryNme.setText(categoryName);
        }

        TextView tv_service_company_name = view.findViewById(R.id.tv_service_company_name);
        TextView tv_product_name = view.findViewById(R.id.tv_product_name);
        TextView tv_product_description = view.findViewById(R.id.tv_product_description);
        TextView tv_product_type = view.findViewById(R.id.tv_product_type);
        TextView tv_price = view.findViewById(R.id.tv_price);
        TextView tv_yuan = view.findViewById(R.id.tv_yuan);
        TextView tv_price_start = view.findViewById(R.id.tv_price_start);

        ImageView iv_yykj = view.findViewById(R.id.iv_yykj);
        // Company names longer than 16 characters are cut to 16 plus "...".
        if (!TextUtils.isEmpty(item.service_company_name) && item.service_company_name.length() > 16) {
            tv_service_company_name.setText(item.service_company_name.substring(0, 16) + "...");
        } else {
            tv_service_company_name.setText(item.service_company_name);
        }

        tv_product_name.setText(item.product_name);
        tv_product_description.setText(item.product_description);
        // INVISIBLE keeps the type label's space in the row layout while hiding it.
        tv_product_type.setVisibility(View.INVISIBLE);

        // Method 5 has no price: a 14sp quote text replaces the amount, the currency and "from"
        // labels hide, and the iv_yykj badge shows. Other methods show the price at 19sp.
        if (item.pricing_method == 5) {
            tv_price.setText("预约后报价");
            tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv_yuan.setVisibility(View.GONE);
            tv_price_start.setVisibility(View.GONE);
            iv_yykj.setVisibility(View.VISIBLE);
        } else {
            tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            tv_price.setText(item.price);
            tv_yuan.setVisibility(View.VISIBLE);
            tv_price_start.setVisibility(View.VISIBLE);
            iv_yykj.setVisibility(View.GONE);
        }

        // All three price labels use the secondary colour whichever branch ran.
        tv_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        tv_yuan.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        tv_price_start.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));

        TagLayout tagLayout = view.findViewById(R.id.tagLayout);
        // Removes any tags already in the layout before adding this item's.
        tagLayout.removeAllViews();
        //商品标签
        if (!TextUtils.isEmpty(item.tags)) {
            // Tags are split on commas; String.split keeps inner empty entries, so "a,,b" makes an
            // empty pill between a and b.
            String[] arr = item.tags.split(",");
            for (int i = 0; i < arr.length; i++) {
                TextView textView = new TextView(getActivity());
                textView.setText(arr[i]);
                textView.setTextSize(12);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.rounded_2168be_bg_5_rectangle);
                textView.setPadding(DisplayUtil.dip2px(getActivity(), 5), 0, DisplayUtil.dip2px(getActivity(), 5), 0);

                // Each tag is 20dp tall with a 5dp top margin and 10dp right margin.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(getActivity(), 20));
                params.setMargins(0, DisplayUtil.dip2px(getActivity(), 5), DisplayUtil.dip2px(getActivity(), 10), 0);
                tagLayout.addView(textView, params);
            }
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    private void imagePreview(ArrayList<ImageUnit> list, int position) {

        Intent intent = new Intent(getActivity(), ImageActivity.class);
        intent.putExtra("imageunits", list);
        // The index is sent 1-based: position 0 is passed as 1.
        intent.putExtra("index", position + 1);
        intent.putExtra("isSaveImage", false);
        intent.putExtra("hide_delete", true);
        intent.putExtra("hide_back", true);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The tip popup is dismissed once the activity is destroyed so it does not outlive its
        // window.
        super.onDestroy();
        // 清理PopupWindow
        if (popupWindowTips != null) {
            popupWindowTips.dismiss();
            popupWindowTips = null;
        }
    }
}
