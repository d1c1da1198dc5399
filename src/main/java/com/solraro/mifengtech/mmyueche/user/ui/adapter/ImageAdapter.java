/*
 * Pages through a list of image address strings in a ViewPager, one zoomable PhotoView per page.
 * Views removed in destroyItem go onto a deque, and instantiateItem takes one from it before
 * creating a new view. This keeps the number of views down to what the pager holds alive at once.
 * Tapping any page finishes ImageActivity through AppManager.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.common.core.manager.AppManager;
import com.common.core.utils.ImageLoaderUtils;
import com.common.core.widget.photoview.PhotoView;
import com.solraro.mifengtech.mmyueche.user.ui.image.ImageActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

public class ImageAdapter extends PagerAdapter {

    private ArrayList<String> mImages;

    /**
     * push and poll both work at the head of the deque, so the most recently released view is
     * reused first.
     */
    private Deque<PhotoView> mImageViews = new ArrayDeque<>();

    private Context mContext;

    public ImageAdapter(Context context, ArrayList<String> images) {
        this.mContext = context;
        this.mImages = images;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mImages==null?0:mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is the view itself, as returned by instantiateItem.
        return view==o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        PhotoView imageView = mImageViews.poll();
        // The click listener and layout params are set only when a view is created; reused views
        // keep them.
        if (imageView == null) {
            imageView = new PhotoView(mContext);
            imageView.setIntervalClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getAppManager().finishActivity(ImageActivity.class);
                }
            });
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        container.addView(imageView);

        // The image is loaded whether the view is new or reused, replacing whatever image it
        // showed on its previous page.
        ImageLoaderUtils.displayImage(mImages.get(position), imageView);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PhotoView imageView = (PhotoView)object;
        container.removeView(imageView);
        mImageViews.push(imageView);
    }

}
