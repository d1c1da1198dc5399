/*
 * Shows a looping carousel of images loaded from URL strings, with a row of dot indicators and a
 * timed auto-advance. setImages fills the shared images list, which the adapter, the indicator
 * builder and the auto-play task all read. With two or more images the adapter reports
 * Integer.MAX_VALUE pages, and each page index is reduced modulo the image count to pick an image.
 * The page callback recolors the dots, a main-thread Handler reposts the advance task, and touch
 * and attach events pause and resume it.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home.viewager2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class CustomBanner extends FrameLayout {
    private ViewPager2 viewPager2;
    private LinearLayout indicatorLayout;
    /**
     * Owned by this view and refilled in place by setImages; the adapter reads it directly, so its
     * size decides both the page count and the modulo in toRealPosition.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * Bound to the main looper so the auto-play task moves the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    
    // 可配置属性
    private int autoPlayInterval; // 自动轮播间隔(ms)
    private int indicatorSelectedColor; // 选中指示器颜色
    private int indicatorUnselectedColor; // 未选中指示器颜色
    private int indicatorWidth; // 指示器宽度
    private int indicatorHeight; // 指示器高度
    private int indicatorMargin; // 指示器间距
    private int cornerRadius; // 图片圆角半径

    private OnBannerItemClickListener itemClickListener;

    private BannerAdapter adapter;

    public CustomBanner(Context context) {
        this(context, null);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init(context);
    }
    
    // 初始化自定义属性
    private void initAttrs(Context context, AttributeSet attrs) {
        // 设置默认值
        cornerRadius = ScreenUtils.dip2px(context,8);
        // Width and height share one default, so the oval dots are circles unless XML sets them
        // apart.
        indicatorWidth = indicatorHeight = ScreenUtils.dip2px(context,6);
        // Applied to both sides of each dot, so with the 4dp default, adjacent dots sit 8dp apart.
        indicatorMargin = ScreenUtils.dip2px(context,4);
        indicatorSelectedColor = Color.WHITE;
        indicatorUnselectedColor = 0x80FFFFFF;
        autoPlayInterval = 3000;

        // Without XML attributes, the defaults above stand.
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomBanner);
        cornerRadius = a.getDimensionPixelSize(R.styleable.CustomBanner_cornerRadius, cornerRadius);
        indicatorWidth = a.getDimensionPixelSize(R.styleable.CustomBanner_indicatorWidth, indicatorWidth);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.CustomBanner_indicatorHeight, indicatorHeight);
        indicatorMargin = a.getDimensionPixelSize(R.styleable.CustomBanner_indicatorMargin, indicatorMargin);
        indicatorSelectedColor = a.getColor(R.styleable.CustomBanner_indicatorSelectedColor, indicatorSelectedColor);
        indicatorUnselectedColor = a.getColor(R.styleable.CustomBanner_indicatorUnselectedColor, indicatorUnselectedColor);
        autoPlayInterval = a.getInt(R.styleable.CustomBanner_autoPlayInterval, autoPlayInterval);
        
        a.recycle();
    }

    private void init(Context context) {
        // Attaches the inflated layout to this view itself, so the findViewById calls below search
        // inside it.
        LayoutInflater.from(context).inflate(R.layout.custom_banner, this, true);
        viewPager2 = findViewById(R.id.banner_view_pager);
        indicatorLayout = findViewById(R.id.banner_indicator);

        // 设置页面变化监听
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // In loop mode page indices run into the billions, so the index is reduced to an image
            // index before the dots are recolored.
            @Override
            public void onPageSelected(int position) {
                // 无限轮播时需要计算实际位置
                updateIndicator(toRealPosition(position));
            }
        });
    }

    /**
     * 设置轮播图片数据
     */
    public void setImages(List<String> imageUrls) {
        // A null list clears the banner and leaves zero images.
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }

        // The adapter is created once and reads images directly, so later calls only notify it.
        // Save is disabled on the pager so it does not save or restore its own state, such as the
        // current page.
        if (adapter == null) {
            adapter = new BannerAdapter();
            viewPager2.setAdapter(adapter);
            // 关键配置
            viewPager2.setSaveEnabled(false);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Rebuilt on every call because the number of dots follows the number of images.
        buildIndicator();

        // 设置初始位置（如果有数据）
        if (!images.isEmpty() && images.size() > 1) {
            // 无限轮播时从中间位置开始
            int startPosition = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2 % images.size());
            // Starts near the middle of the range, at an index divisible by the image count, so
            // the user can swipe either way and the first image shows. With 3 images, 1073741823 %
            // 3 is 0 and the start is 1073741823. With 4 images the remainder is 3 and the start
            // is 1073741820. Both map to image 0.
            viewPager2.setCurrentItem(startPosition, false);
            startAutoPlay();
        } else {
            // With zero or one image there is nothing to advance, so any pending task is removed.
            stopAutoPlay();
        }
    }

    /**
     * 设置点击监听器
     */
    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Maps a pager index to an image index; for example, page 1073741825 with 3 images gives image
     * 2. An empty list yields 0, so the modulo never divides by zero.
     */
    private int toRealPosition(int position) {
        if (images.isEmpty()) return 0;
        return position % images.size();
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        // One image or none shows no dots.
        if (images.size() <= 1) {
            indicatorLayout.setVisibility(GONE);
            return;
        }
        indicatorLayout.setVisibility(VISIBLE);

        for (int i = 0; i < images.size(); i++) {
            View indicator = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
            params.leftMargin = indicatorMargin;
            params.rightMargin = indicatorMargin;
            indicator.setLayoutParams(params);
            // Marks the dot that matches the pager's current page; if setCurrentItem later moves
            // the page, onPageSelected recolors them.
            indicator.setBackground(createIndicatorDrawable(i == toRealPosition(viewPager2.getCurrentItem())));
            indicatorLayout.addView(indicator);
        }
    }

    /**
     * position is an image index, and each dot gets a new drawable that is selected only where its
     * index equals position.
     */
    private void updateIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            View indicator = indicatorLayout.getChildAt(i);
            indicator.setBackground(createIndicatorDrawable(i == position));
        }
    }

    /**
     * Built fresh for each call, so no two dots share a drawable.
     */
    private GradientDrawable createIndicatorDrawable(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(selected ? indicatorSelectedColor : indicatorUnselectedColor);
        // Sets only the intrinsic size; the layout params in buildIndicator decide the size on
        // screen.
        drawable.setSize(indicatorWidth, indicatorHeight);
        return drawable;
    }

    // 无限轮播任务
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // Advances one page with animation; in loop mode the next index maps to the next image
            // and wraps from the last image to the first.
            if (images.size() > 1) {
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1, true);
            }
            // Reposts itself every time, so it keeps running until stopAutoPlay removes it.
            handler.postDelayed(this, autoPlayInterval);
        }
    };

    public void startAutoPlay() {
        // Removing first keeps at most one task pending, so repeated calls never stack faster
        // advances; each call restarts the full interval.
        stopAutoPlay();
        if (images.size() > 1) {
            handler.postDelayed(autoPlayTask, autoPlayInterval);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
    }

    /**
     * Pauses auto-play while a finger is down and restarts it on lift or cancel. The event still
     * goes on to the children, so swipes and clicks work.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手动滑动时停止自动轮播，抬起后恢复
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Resumes auto-play when the banner is attached again; startAutoPlay itself skips lists with
     * one image or none.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    /**
     * Removes the pending task so the Handler does not keep advancing a detached pager.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    // 点击事件接口
    public interface OnBannerItemClickListener {
        /**
         * position is the image index, not the pager index.
         */
        void onItemClick(int position);
    }

    // 自定义适配器
    private class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {

        @NonNull
        @Override
        public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each page is a full-size image view with corners rounded by cornerRadius.
            RoundImageView imageView = new RoundImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // 设置圆角
            imageView.setBorderRadiusPx(cornerRadius);

            return new BannerViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
            // realPosition is captured by the click lambda, so a click reports the image index the
            // holder was last bound to.
            int realPosition = toRealPosition(position); // 无限轮播位置转换

            // 使用 Glide 加载图片
            Glide.with(holder.imageView)
                    .load(images.get(realPosition))
                    .into(holder.imageView);

            // 设置点击事件
            holder.imageView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(realPosition);
                }
            });
        }

        /**
         * Integer.MAX_VALUE pages make the loop appear endless for two or more images. With zero
         * or one image the true count is used, so a single image gives one static page.
         */
        @Override
        public int getItemCount() {
            // 实现无限轮播：当图片大于1时，返回Integer.MAX_VALUE
            return images.size() > 1 ? Integer.MAX_VALUE : images.size();
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            /**
             * Casts the item view, which onCreateViewHolder creates as the image view itself.
             */
            BannerViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = (ImageView) itemView;
            }
        }
    }
}
