/*
 * Shows a swipeable photo banner for a travel guide, with a "page/total" counter and optional
 * product-count and destination badges whose taps go to a listener. setBanners is the entry point.
 * It turns each attachment URL into a BannerResult in the shared banners list, refreshes the
 * badges in initGoodsMsg, then has setupAdapter create or refresh the pager adapter. Page changes
 * flow back through updateIndicator to both the counter text and the listener. Set the listener
 * before setBanners if it must receive the first updateIndicator(0).
 */
package com.solraro.mifengtech.mmyueche.user.ui.travel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.BannerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.travel.GuideListResult;

import java.util.ArrayList;
import java.util.List;

public class TravelDetailBanner extends FrameLayout {
    /**
     * Refilled in place on every non-empty setBanners; the adapter keeps its own copy, so changes
     * reach it only through the constructor or updateData.
     */
    private List<BannerResult> banners = new ArrayList<>();
    private ViewPager2 viewPager2;
    private TextView indicator;
    /**
     * Created on the first non-empty setBanners and reused afterwards.
     */
    private TravelDetailBannerAdapter adapter2;
    private View currentIndicatorView = null;
    private TravelDetailBannerListener mTravelDetailBannerListener;
    private LinearLayout ll_message;
    private FrameLayout ff_goods;
    private TextView tv_goods_num;
    private LinearLayout ll_location;
    private TextView tv_destination;
    private GuideListResult mGuideListResult;

    public TravelDetailBanner(Context context) {
        super(context);
        init(context);
    }

    public TravelDetailBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TravelDetailBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors end here, so every instance inflates custom_banner_travel into itself
     * and looks up the views by id.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.custom_banner_travel, this, true);

        viewPager2 = view.findViewById(R.id.viewPager2);
        indicator = view.findViewById(R.id.tv_indicator);
        ll_message = view.findViewById(R.id.ll_message);
        ff_goods = view.findViewById(R.id.ff_goods);
        tv_goods_num = view.findViewById(R.id.tv_goods_num);
        ll_location = view.findViewById(R.id.ll_location);
        tv_destination = view.findViewById(R.id.tv_destination);
    }

    public void setBanners(GuideListResult mGuideListResult) {
        // A null guide, a null attachment array or an empty one hides the message row and the
        // pager and clears the list, leaving the badges untouched.
        if(mGuideListResult == null || mGuideListResult.attchment_url == null || mGuideListResult.attchment_url.length == 0){
            //不显示提示消息
            ll_message.setVisibility(GONE);
            banners.clear();
            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
            }
            viewPager2.setVisibility(GONE);
            return;
        }
        String[] attchment_url = mGuideListResult.attchment_url;
        List<BannerResult> data = new ArrayList<>();
        if (attchment_url != null && attchment_url.length > 0) {
            // Each URL becomes one page in the same order, holding only banner_img; for example,
            // three URLs give three pages and a "1/3" counter.
            for (int i = 0; i < attchment_url.length; i++) {
                BannerResult bannerResult = new BannerResult();
                bannerResult.banner_img = attchment_url[i];
                data.add(bannerResult);
            }
        }

        banners.clear();
        banners.addAll(data);

        // Stored before initGoodsMsg because that method reads the field, not the parameter.
        this.mGuideListResult = mGuideListResult;
        //初始化商品和位置信息
        initGoodsMsg();

        // Must follow the refill of banners, since setupAdapter passes that list on and sizes the
        // counter from it.
        setupAdapter();
        viewPager2.setVisibility(View.VISIBLE);
    }

    private void initGoodsMsg() {
        if(mGuideListResult == null){
            return;
        }
        //检车是否有相关商品
        if(mGuideListResult.product_list != null && mGuideListResult.product_list.size() > 0){
            // Shows the product count, for example "4" for four products.
            tv_goods_num.setText("" + mGuideListResult.product_list.size());
            // The listener field is read at click time, so a listener set after setBanners still
            // receives taps.
            ff_goods.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mTravelDetailBannerListener != null){
                        mTravelDetailBannerListener.recommendedProducts();
                    }
                }
            });
            ff_goods.setVisibility(VISIBLE);
        }else{
            ff_goods.setVisibility(GONE);
        }
        //检查是否有地点信息
        if(!TextUtils.isEmpty(mGuideListResult.destination)){
            tv_destination.setText(mGuideListResult.destination);
            ll_location.setVisibility(VISIBLE);
            ll_location.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mTravelDetailBannerListener != null){
                        mTravelDetailBannerListener.location();
                    }
                }
            });
        }else{
            ll_location.setVisibility(GONE);
        }
        // The whole message row is hidden only when both badges are hidden.
        if(ff_goods.getVisibility() == GONE && ll_location.getVisibility() == GONE){
            ll_message.setVisibility(GONE);
        }else{
            ll_message.setVisibility(VISIBLE);
        }
    }

    private void setupAdapter() {
        if (adapter2 == null) {
            // The view's context must be a FragmentActivity, or this cast throws
            // ClassCastException.
            adapter2 = new TravelDetailBannerAdapter((FragmentActivity) getContext(), banners);
            viewPager2.setAdapter(adapter2);
            // Registered only in the creation branch, so repeated setBanners calls add no
            // duplicate callbacks.
            viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    updateIndicator(position);
                }
            });
        } else {
            // On later calls the new data replaces the old and the pager jumps back to the first
            // page.
            adapter2.updateData(banners);
            viewPager2.setCurrentItem(0);
        }

        // Resets the counter and tells the listener position 0 even if the pager did not change
        // page.
        updateIndicator(0);
    }

    private void updateIndicator(int position) {
        if (indicator != null) {
            // The position is zero-based, so position 1 of three banners shows "2/3".
            indicator.setText(position + 1 + "/" + banners.size());
        }
        if(mTravelDetailBannerListener != null){
            mTravelDetailBannerListener.updateIndicator(position);
        }
    }

    public void setmTravelDetailBannerListener(TravelDetailBannerListener mTravelDetailBannerListener) {
        this.mTravelDetailBannerListener = mTravelDetailBannerListener;
    }

    /**
     * Callbacks for page changes and for taps on the product and destination badges.
     */
    public interface TravelDetailBannerListener{
        /**
         * 更新指示器
         * @param position
         */
        void updateIndicator(int position);
        /**
         * 推荐商品
         */
        void recommendedProducts();
        /**
         * 地点
         */
        void location();
    }

}
