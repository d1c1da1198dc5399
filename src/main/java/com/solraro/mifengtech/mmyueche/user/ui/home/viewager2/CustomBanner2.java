/*
 * Displays pages of BannerResult items, each as its own fragment, with a "current/total" counter
 * text and an optional title panel filled from a ClassesInfoResult. setBanners must run before
 * anything shows. It fills the shared banners list and sets up the panel. It then creates the
 * adapter on the first call, or pushes the new list to it on later calls.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home.viewager2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.BannerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;

import java.util.ArrayList;
import java.util.List;

// 自定义轮播图组件,带有标题和描述
public class CustomBanner2 extends FrameLayout {

    private ViewPager2 viewPager2;
    private CustomBannerPagerAdapter adapter2;

    /**
     * Refilled on each setBanners; the adapter keeps its own copy of this list.
     */
    private List<BannerResult> banners = new ArrayList<>();

    private TextView indicator2;
    private LinearLayout ll_description2;
    private TextView tv_title2;
    private TextView tv_descript2;

    private ClassesInfoResult mClassesInfoResult;
    private CustomBannerCallback mCustomBannerCallback;

    public CustomBanner2(Context context) {
        this(context, null);
    }

    public CustomBanner2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBanner2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only looks up child views; the pager gets its adapter later, in setupAdapter.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_banner_viewpager2, this, true);
        viewPager2 = view.findViewById(R.id.viewPager2);

        indicator2 = view.findViewById(R.id.indicator2);
        ll_description2 = view.findViewById(R.id.ll_description2);;
        tv_title2 = view.findViewById(R.id.tv_title2);
        tv_descript2 = view.findViewById(R.id.tv_descript2);


    }

    /**
     * banners must not be null, since it is passed straight to addAll. The panel is set before the
     * adapter, so both reflect the same call.
     */
    public void setBanners(List<BannerResult> banners,ClassesInfoResult classesInfoResult) {
        this.mClassesInfoResult = classesInfoResult;
        this.banners.clear();
        this.banners.addAll(banners);

        setBannerInfo();
        setupAdapter();
    }

    private void setupAdapter() {

        if (adapter2 == null) {
            // The context must be a FragmentActivity because the fragment adapter needs one. The
            // page callback is registered only here, so repeated calls do not add more callbacks.
            adapter2 = new CustomBannerPagerAdapter((FragmentActivity) getContext(), banners);
            viewPager2.setAdapter(adapter2);
            viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    updateIndicator(position);
                }
            });
        } else {
            // Later calls hand the new list to the existing adapter and return to the first page.
            adapter2.updateData(banners);
            viewPager2.setCurrentItem(0);
        }

        // Shows the counter for the first page right away, for example "1/3" for three banners,
        // without waiting for a page callback.
        updateIndicator(0);
    }

    /**
     * Turns the zero-based page into a one-based count; for example, page 2 of 5 reads "3/5".
     */
    private void updateIndicator(int position) {
        if (indicator2 != null) {
            indicator2.setText((position + 1) + "/" + banners.size());
        }
    }

    /**
     * Non-null info shows the panel over a top-to-bottom gradient, and without line_sub_about the
     * title and description keep their previous text. Null info hides the panel.
     */
    private void setBannerInfo() {
        if (mClassesInfoResult != null) {
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.parseColor("#0000182E"), Color.parseColor("#FF00182E") });

            if(mClassesInfoResult.line_sub_about!=null){
                tv_title2.setText(mClassesInfoResult.line_sub_about.title);
                tv_descript2.setText(mClassesInfoResult.line_sub_about.remark);
            }

            ll_description2.setBackground(drawable);
            ll_description2.setVisibility(VISIBLE);
        } else {
            ll_description2.setVisibility(GONE);
        }
    }

    /**
     * 设置关护模式 调整部分字体大小
     */
    public void setCareMode(boolean careMode) {
        // Only enlarges text; passing false leaves the current sizes as they are and does not
        // restore smaller ones.
        if (careMode) {
            if (tv_title2 != null) {
                tv_title2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
            if (tv_descript2 != null) {
                tv_descript2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            if (indicator2 != null) {
                indicator2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }
    }

    public void setmCustomBannerCallback( CustomBannerCallback mCustomBannerCallback){
        this.mCustomBannerCallback = mCustomBannerCallback;
    }

    public  interface CustomBannerCallback{
        void back();
    }
}
