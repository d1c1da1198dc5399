/*
 * Shows the member's current level card and a month-grouped, paged history of growth-value
 * changes. initLoad reads the current level and the member's level info from intent extras as
 * JSON, closes the screen if either is missing, fills the header through initMemberInfo, then
 * requests page 1. Each response page is merged by mergePageData into allMonthDataMap.
 * assembleAndUpdateAdapter then rebuilds the whole flat list of month titles and wrapped items
 * from that map for GrowthDetailsAdapter. Pull-to-refresh clears the map and restarts at page 1,
 * while load-more advances the page index in commonParamBean, the paging state both listeners
 * share.
 */
package com.solraro.mifengtech.mmyueche.user.ui.membercenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.GlideUtils;
import com.common.core.utils.JsonUtils;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.GrowthItem;
import com.solraro.mifengtech.mmyueche.user.model.response.GrowthsResultWrapper;
import com.solraro.mifengtech.mmyueche.user.model.response.MemberResult;
import com.solraro.mifengtech.mmyueche.user.model.response.MonthGrowthResponse;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:  成长明细界面
 */
public class GrowthDetailsActivity extends DefaultActivity {

    /**
     * Paged list that hosts the month titles and growth rows; its refresh and load-more callbacks
     * drive membershipGrowthDetails.
     */
    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;

    @BindView(R.id.ll_level_name)
    LinearLayout ll_level_name;
    @BindView(R.id.ll_v)
    LinearLayout ll_v;
    @BindView(R.id.iv_img_path)
    ImageView iv_img_path;
    @BindView(R.id.tv_growth_num_start)
    TextView tv_growth_num_start;
    @BindView(R.id.tv_growth_num_end)
    TextView tv_growth_num_end;
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.progress_bar_level)
    ProgressBar progress_bar_level;
    @BindView(R.id.tv_growth)
    TextView tv_growth;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_growth_num)
    TextView tv_growth_num;
    @BindView(R.id.tv_next_name)
    TextView tv_next_name;
    @BindView(R.id.tv_member_level_name)
    TextView tv_member_level_name;
    @BindView(R.id.ll_growth_num_layout)
    LinearLayout ll_growth_num_layout;


    /**
     * Paging parameters sent with every growth request; created in initLoad before the first
     * request and changed by the refresh and load-more callbacks.
     */
    private BaseRequest.CommonParamBean commonParamBean;
    private GrowthDetailsAdapter mAdapter;

    /**
     * The level whose name, color, icon and growth range fill the header card.
     */
    private MemberResult currentMember;
    /**
     * Supplies the member's own growth_num and, in rules, the list of levels that getNextMember
     * searches.
     */
    private MemberResult membershipLevelInfo;
    /**
     * When true, initMemberInfo hides the upgrade hint, next-level name, progress bar and range
     * labels.
     */
    private boolean isMaxLevel = false;
    /**
     * Growth items of every page loaded so far, keyed by the month string from the server; a
     * HashMap keeps no order, so assembleAndUpdateAdapter sorts the keys itself.
     */
    private Map<String, List<GrowthItem>> allMonthDataMap = new HashMap<>();

    /**
     * The loading listener only reads commonParamBean when it fires, so creating the bean after
     * registering the listener works as long as the bean exists before the request at the end.
     */
    @Override
    public void initLoad() {
        showNavTitleDefault("成长明细");
        // Both extras hold JSON text for MemberResult; an absent extra leaves the field null.
        if (getIntent().getStringExtra("memberResult") != null) {
            this.currentMember = JsonUtils.jsonToObject(getIntent().getStringExtra("memberResult"), MemberResult.class);
        }
        if (getIntent().getStringExtra("membershipLevelInfo") != null) {
            this.membershipLevelInfo = JsonUtils.jsonToObject(getIntent().getStringExtra("membershipLevelInfo"), MemberResult.class);
        }
        isMaxLevel = getIntent().getBooleanExtra("isMaxLevel", false);
        // Without both objects the header cannot be computed, so the screen closes before any list
        // or request is set up.
        if (currentMember == null || membershipLevelInfo == null) {
            finishActivity();
            return;
        }
        initMemberInfo();
        mAdapter = new GrowthDetailsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh discards everything merged so far, because the new pages would
                // otherwise be appended to the old month lists.
                allMonthDataMap.clear();
                commonParamBean.page_index = 1;
                membershipGrowthDetails();
            }

            @Override
            public void onLoadMore() {
                // The index is advanced before the request, so pages 2, 3 and so on are requested
                // in turn and merged onto the existing months.
                commonParamBean.page_index++;
                membershipGrowthDetails();
            }
        });
        commonParamBean = new BaseRequest.CommonParamBean();
        commonParamBean.page_index = 1;
        commonParamBean.page_size = 10;
        commonParamBean.is_couting = 1;
        commonParamBean.is_paging = 1;
        // First request, for page 1 with 10 items per page.
        membershipGrowthDetails();
    }

    //会员信息
    private void initMemberInfo() {
        // Repeats the null guard so the header fill cannot fail if this is called on its own.
        if (currentMember == null || membershipLevelInfo == null) {
            return;
        }
        // currentMember.color must be a string Color.parseColor accepts, such as #RRGGBB, or this
        // throws IllegalArgumentException; the same color also tints the level badge and circle
        // below.
        resetProgressBarDrawable(progress_bar_level, Color.parseColor(currentMember.color));
        if (!TextUtils.isEmpty(currentMember.img_path)) {
            GlideUtils.loadImage(getActivity(), currentMember.img_path, iv_img_path);
        }
        iv_status.setVisibility(View.GONE);
        tv_status.setText("当前等级");
        tv_status.setVisibility(View.VISIBLE);
        // The hint shows only while the member is below the level's upper bound; e.g.
        // growth_num_end 500 and growth_num 420 give 500 - 420 + 1 = 81 more points needed.
        if (currentMember.growth_num_end > membershipLevelInfo.growth_num) {
            tv_growth.setText("升级还需" + (currentMember.growth_num_end - membershipLevelInfo.growth_num + 1) + "成长值");
            tv_growth.setVisibility(View.VISIBLE);
        } else {
            tv_growth.setText("");
            tv_growth.setVisibility(View.GONE);
        }
        ll_level_name.setBackground(GlobalData.getInstance().getGradientDrawable(25, 25, 25, 25, currentMember.color));
        ll_v.setBackground(getCircularDrawable(currentMember.color));
        tv_user_name.setText("L" + currentMember.sort + "." + currentMember.name);

        tv_member_level_name.setText(currentMember.name);
        tv_growth_num.setText("我的成长值 " + membershipLevelInfo.growth_num);

        // Percentage of the level range already covered, truncated to int; e.g. start 200, end 500
        // and growth 350 give 150 / 300 * 100 = 50.
        int bar_progress = (int) ((float) (membershipLevelInfo.growth_num - currentMember.growth_num_start) / (float) (currentMember.growth_num_end - currentMember.growth_num_start) * 100);

        progress_bar_level.setProgress(bar_progress);

        // The next level is the rule with the smallest sort above the current level's sort.
        MemberResult next = getNextMember(currentMember.sort);
        if (next != null) {
            tv_next_name.setText("L" + next.sort + "." + next.name);
            tv_next_name.setVisibility(View.VISIBLE);
        } else {
            tv_next_name.setVisibility(View.GONE);
        }
        tv_growth_num_start.setText("" + currentMember.growth_num_start);
        tv_growth_num_end.setText("" + currentMember.growth_num_end);

        // Applied last so it overrides the visibility set earlier for the hint and the next-level
        // name.
        if (isMaxLevel) {
            tv_growth.setVisibility(View.GONE);
            tv_next_name.setVisibility(View.GONE);
            progress_bar_level.setVisibility(View.GONE);
            ll_growth_num_layout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back})
    public void onclick(View view) {
        int id = view.getId();
        // Only the back button is bound to this handler; it closes the screen.
        if (id == R.id.iv_back) {
            finish();
            return;
        }

    }

    /**
     * 会员成长明细
     */
    public void membershipGrowthDetails() {
        // Loads one page for the current user with commonParamBean; on success the page is merged
        // and the whole list rebuilt, so the adapter always shows every page loaded so far.
        new CustomerLoginTask(this).membershipGrowthDetails(GlobalData.getInstance().getUserId(), commonParamBean, new SimpleCallback<BaseResponse<MonthGrowthResponse>>() {
            @Override
            public void onSuccess(BaseResponse<MonthGrowthResponse> response, int id) {
                // response.result is this page's list of month groups; mergePageData ignores a
                // null list.
                mergePageData(response.result);
                assembleAndUpdateAdapter();
            }

            @Override
            public void onError(ResponseException e, int id) {
                super.onError(e, id);
                // On error nothing is merged and the list keeps its current data.
                showToast(e.getResult_msg());
            }

            @Override
            public void onFinish(int id) {
                super.onFinish(id);
                // Both refresh and load-more states are ended whichever one started the request;
                // the null check covers the field having been cleared by the binding's unbind.
                if (mRecyclerView != null) {
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Replaces the bar's drawable with a white rounded track under a rounded bar in the given
     * color, both sharing one shape with 20dp corners. The ids background and progress let
     * ProgressBar find the layers; it sets the progress ClipDrawable's level from the current
     * progress, so only that fraction is drawn, from the left.
     */
    private void resetProgressBarDrawable(ProgressBar mProgressBar, int color) {
        Context mContext = mProgressBar.getContext();

        float roundedCornerRadiusDp = 20;
        float roundedCornerRadiusPx = dp2px(mContext, roundedCornerRadiusDp);

        float[] outerRadii = new float[]{roundedCornerRadiusPx, roundedCornerRadiusPx, roundedCornerRadiusPx, roundedCornerRadiusPx, roundedCornerRadiusPx, roundedCornerRadiusPx, roundedCornerRadiusPx, roundedCornerRadiusPx};
        RoundRectShape shape = new RoundRectShape(outerRadii, null, null);

        //背景
        ShapeDrawable bgShapeDrawable = new ShapeDrawable(shape);
        Paint paint = bgShapeDrawable.getPaint();
        paint.setColor(ContextCompat.getColor(mContext, R.color.white));
        ClipDrawable bgClipDrawable = new ClipDrawable(bgShapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // Level 10000 is the ClipDrawable maximum, so the white track is always drawn in full.
        bgClipDrawable.setLevel(10000);

        //进度
        ShapeDrawable progressShapeDrawable = new ShapeDrawable(shape);
        Paint progressPaint = progressShapeDrawable.getPaint();
        progressPaint.setColor(color);
        ClipDrawable progressClipDrawable = new ClipDrawable(progressShapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        LayerDrawable mLayerDrawable = new LayerDrawable(new Drawable[]{bgClipDrawable, progressClipDrawable});
        mLayerDrawable.setId(0, android.R.id.background);
        mLayerDrawable.setId(1, android.R.id.progress);
        mProgressBar.setProgressDrawable(mLayerDrawable);
        mProgressBar.invalidate();
    }

    /**
     * Converts dp to pixels with the screen density; e.g. at density 3.0, 20dp becomes 60px.
     */
    private float dp2px(Context mContext, float dp) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
        return px;
    }

    /**
     * Returns the rule with the smallest sort strictly greater than type, or null when there is
     * none or rules is null or empty. E.g. rule sorts 1, 2, 3, 5 and type 2 give the rule with
     * sort 3; among equal sorts the first in the list wins because the comparison is strict.
     */
    private MemberResult getNextMember(int type) {
        int sort = Integer.MAX_VALUE;
        MemberResult next = null;
        if (membershipLevelInfo != null && membershipLevelInfo.rules != null && membershipLevelInfo.rules.size() > 0) {
            for (MemberResult memberResult : membershipLevelInfo.rules) {
                if (memberResult.sort > type) {
                    if (memberResult.sort < sort) {
                        sort = memberResult.sort;
                        next = memberResult;
                    }
                }
            }
        }
        return next;
    }

    /**
     * Oval badge fill that fades from beginColor at the top to white at the bottom, with a 1dp
     * white outline; beginColor must be parseable by Color.parseColor.
     */
    private GradientDrawable getCircularDrawable(String beginColor) {
        GradientDrawable mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor(beginColor), Color.parseColor("#FFFFFF")});
        mGradientDrawable.setStroke(DisplayUtil.dip2px(getActivity(), 1), Color.WHITE);
        mGradientDrawable.setShape(GradientDrawable.OVAL);
        return mGradientDrawable;
    }

    /**
     * 合并分页数据到Map中，实现月份分组
     */
    private void mergePageData(List<MonthGrowthResponse> dataList) {
        // A month can span pages, so an existing month's list is appended to in arrival order,
        // while a new month gets its own copy of the page's list.
        if (dataList == null) return;
        for (MonthGrowthResponse response : dataList) {
            String month = response.getMonth();
            List<GrowthItem> growthList = response.getGrowth_list();
            if (allMonthDataMap.containsKey(month)) {
                List<GrowthItem> existingList = allMonthDataMap.get(month);
                existingList.addAll(growthList);
            } else {
                allMonthDataMap.put(month, new ArrayList<>(growthList));
            }
        }
    }

    /**
     * 将Map组装成条目列表，并设置给Adapter
     */
    private void assembleAndUpdateAdapter() {
        // 1. 获取所有月份的key并进行自定义排序
        List<String> monthKeys = new ArrayList<>(allMonthDataMap.keySet());
        // A key without 年 or with non-numeric parts makes substring or parseInt throw during the
        // sort; numeric comparison is used because plain descending string order would rank
        // 2024年9月 above 2024年12月.
        Collections.sort(monthKeys, new Comparator<String>() {
            @Override
            public int compare(String month1, String month2) {
                // 年份乘100再加月份后比较，例如 "2025年1月" -> 202501
                int m1 = Integer.parseInt(month1.substring(0, month1.indexOf("年"))) * 100 + Integer.parseInt(month1.substring(month1.indexOf("年") + 1).replace("月", ""));
                int m2 = Integer.parseInt(month2.substring(0, month2.indexOf("年"))) * 100 + Integer.parseInt(month2.substring(month2.indexOf("年") + 1).replace("月", ""));
                return Integer.compare(m2, m1); // 降序排列
            }
        });

        // 2. 遍历排序后的月份，构建最终数据列表
        List<Object> finalDataList = new ArrayList<>();
        // Builds a flat list where each month title String is followed by that month's items
        // wrapped with position flags, which the adapter uses to pick the row type and background.
        for (String monthKey : monthKeys) {
            // 添加月份标题
            finalDataList.add(monthKey);

            List<GrowthItem> itemsInMonth = allMonthDataMap.get(monthKey);
            // E.g. three items get first/last flags (true,false), (false,false), (false,true); a
            // single item gets (true,true); an empty list adds only the title.
            int count = itemsInMonth.size();
            for (int i = 0; i < count; i++) {
                boolean isFirst = (i == 0);
                boolean isLast = (i == count - 1);
                // 添加带有位置信息的数据条目
                finalDataList.add(new GrowthsResultWrapper(itemsInMonth.get(i), isFirst, isLast));
            }
        }

        // 3. 更新Adapter
        mAdapter.setFinalData(finalDataList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_growth_details;
    }
}
