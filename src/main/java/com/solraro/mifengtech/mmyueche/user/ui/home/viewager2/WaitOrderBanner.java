/*
 * Pages through a list of OrderListResult items as fragments from WaitOrderAdapter and reports
 * each selected page to an optional listener. setBanners must be called before anything shows. The
 * first call creates the adapter, and later calls hand the new list to it.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home.viewager2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.OrderListResult;

import java.util.ArrayList;
import java.util.List;

public class WaitOrderBanner extends FrameLayout {
    private ViewPager2 viewPager2;

    /**
     * Refilled in place by setBanners; the adapter copies it when created and receives it again on
     * each update.
     */
    private List<OrderListResult> banners = new ArrayList<>();

    private WaitOrderAdapter waitOrderAdapter;

    private BannerPageChangeListener bannerPageChangeListener ;

    public WaitOrderBanner(Context context) {
        this(context, null);
    }

    public WaitOrderBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaitOrderBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_wait_order_banner, this, true);
        viewPager2 = view.findViewById(R.id.viewPager2);

        // 添加页面变化监听
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The listener is read at each page change, so it may be set before or after
                // setBanners.
                if(bannerPageChangeListener != null){
                    bannerPageChangeListener.updateIndicator(position);
                }
            }
        });
    }

    /**
     * banners must not be null, since it goes straight to addAll.
     */
    public void setBanners(List<OrderListResult> banners) {
        this.banners.clear();
        this.banners.addAll(banners);

        setupAdapter();
    }

    private void setupAdapter() {

        if (waitOrderAdapter == null) {
            // Needs a FragmentActivity context for the fragment adapter. Disabling save stops the
            // pager from saving and restoring its own state, such as the current page.
            waitOrderAdapter = new WaitOrderAdapter((FragmentActivity) getContext(), banners);
            viewPager2.setAdapter(waitOrderAdapter);

            // 关键配置
            viewPager2.setSaveEnabled(false);
        } else {
            // Later calls push the new list to the existing adapter and go back to the first page.
            waitOrderAdapter.updateData(banners);
            viewPager2.setCurrentItem(0);
        }
    }

    public interface BannerPageChangeListener{
        void updateIndicator(int position);
    }

    public void setBannerPageChangeListener(BannerPageChangeListener  bannerPageChangeListener){
        this.bannerPageChangeListener = bannerPageChangeListener;
    }
}
