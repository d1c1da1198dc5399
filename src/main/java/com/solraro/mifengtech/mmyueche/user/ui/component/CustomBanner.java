/*
 * Shows a line's detail header: a back button, the start and arrival area names, and a title and
 * remark over a gradient. Below them is a ViewPager with one image fragment per entry in
 * line_sub_about.imgs, plus a current/total counter. init must run first with a non-null result,
 * because it sets imageCount, which startLoopTask and the auto-advance runnable depend on.
 * startLoopTask posts the runnable, which moves to the next page every 5 seconds and re-posts
 * itself until stopLoopTask clears the handler. The back button forwards to a CustomBannerCallback
 * that is read at click time, so it may be set before or after init.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.IndexFunctionListSquaredResult;
import com.solraro.mifengtech.mmyueche.user.model.response.BannerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.CustomBannerItemFragment;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageLineMenuAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageOrderPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomBanner extends FrameLayout {
    private Context mContext;

    public CustomBanner(Context context) {
        super(context);
        mContext = context;
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public CustomBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    private MainPageViewPager mainPageViewPager;

    private MainPageLineMenuAdapter mMainPageLineMenuAdapter;

    private ClassesInfoResult mClassesInfoResult;

    /**
     * A null result returns before anything is inflated, leaving the banner empty and imageCount
     * at 0. Each call inflates and adds another copy of the layout.
     */
    public void init(final FragmentActivity fragmentActivity, ClassesInfoResult classesInfoResult) {
        this.mClassesInfoResult = classesInfoResult;
        if (mClassesInfoResult == null) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_custom_banner, null);
        LinearLayout ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomBannerCallback != null) {
                    mCustomBannerCallback.back();
                }
            }
        });
        TextView tv_start_area = (TextView) view.findViewById(R.id.tv_start_area);
        tv_start_area.setText(mClassesInfoResult.start_area_name + "一" + mClassesInfoResult.arrive_area_name);
        // Both colours share the same RGB and differ only in alpha, 00 to FF, so the description
        // background fades from transparent at the top to opaque at the bottom.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#0000182E"), Color.parseColor("#FF00182E")});
        final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(mClassesInfoResult.line_sub_about.title);
        final TextView tv_descript = (TextView) view.findViewById(R.id.tv_descript);
        tv_descript.setText(mClassesInfoResult.line_sub_about.remark);
        mainPageViewPager = (MainPageViewPager) view.findViewById(R.id.viewPagerOrder);
        LinearLayout ll_description = (LinearLayout) view.findViewById(R.id.ll_description);
        ll_description.setBackground(gradientDrawable);
        mMainPageLineMenuAdapter = new MainPageLineMenuAdapter(mContext);
        mMainPageLineMenuAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<IndexFunctionListSquaredResult>() {
            @Override
            public void onItemClick(View view, IndexFunctionListSquaredResult item) {
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        // One fragment per image URL, in list order, so pager position i shows imgs entry i.
        for (int i = 0; i < mClassesInfoResult.line_sub_about.imgs.size(); i++) {
            BannerResult bannerResult = new BannerResult();
            bannerResult.banner_img = mClassesInfoResult.line_sub_about.imgs.get(i).img_url;
            fragments.add(CustomBannerItemFragment.newInstance(bannerResult));
        }
        imageCount=mClassesInfoResult.line_sub_about.imgs.size();

        final TextView tv_indicator = (TextView) view.findViewById(R.id.tv_indicator);
        // The counter starts at page 1 of the image count, e.g. "1/4"; onPageSelected later turns
        // position 2 into "3/4".
        tv_indicator.setText("1" + "/" + mClassesInfoResult.line_sub_about.imgs.size());
        mainPageViewPager.setAdapter(new MainPageOrderPagerAdapter(fragmentActivity.getSupportFragmentManager(), fragments.toArray(new Fragment[0])));
        mainPageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tv_indicator.setText((position + 1) + "/" + fragments.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        addView(view);
    }

    private int imageCount;
    private CustomBannerCallback mCustomBannerCallback;

    public void setmCustomBannerCallback(CustomBannerCallback customBannerCallback) {
        this.mCustomBannerCallback = customBannerCallback;
    }

    /**
     * Created with the looper of the thread that constructs the view, so the runnable runs on that
     * thread.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int cur = mainPageViewPager.getCurrentItem();
            cur += 1;
            // Wraps to the first page after the last; with imageCount 3, page 2 steps to 3 and is
            // reset to 0.
            if (cur >= imageCount) cur = 0;
            mainPageViewPager.setCurrentItem(cur);
            // Re-posting keeps the loop alive; only stopLoopTask's removeCallbacksAndMessages ends
            // it.
            handler.postDelayed(this, 5000);
        }
    };

    //开启轮播任务
    public void startLoopTask() {
        try {
            // With zero or one image there is nothing to rotate; before init imageCount is 0, so
            // this returns too. Each further call posts another copy of the runnable, so calling
            // stopLoopTask before a restart keeps a single loop.
            if (imageCount <= 1) return;
            if (null != handler && runnable != null)
                handler.postDelayed(runnable, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //停止轮播任务
    public void stopLoopTask() {
        if (null != handler) {
            // A null token removes every pending callback and message on this handler, including
            // the auto-advance runnable.
            handler.removeCallbacksAndMessages(null);
        }
    }


    public interface CustomBannerCallback {
        public void back();
    }
}
