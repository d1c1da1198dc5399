/*
 * Pages through ImageUnit entries, each holding a local path, a remote url or a resource id, and
 * reuses views through a deque pool. setScaled chooses between two modes: a zoomable page whose
 * tap reports to ImageCallBack, or a fixed center-cropped page. Long-pressing a remote image asks
 * the callback to save it. notifyDataSetChanged and getItemPosition work together so the pager
 * rebuilds every page after the data changes.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.common.core.utils.GlideUtils;
import com.common.core.utils.ImageLoaderUtils;
import com.common.core.widget.photoview.PhotoView;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

public class ImageAdapter2 extends PagerAdapter {

    private ArrayList<ImageUnit> mImages;

    private Deque<PhotoView> mImageViews = new ArrayDeque<>();

    private Context mContext;

    /**
     * Read only when a new PhotoView is created, so it must be set before the first pages are
     * built. Views already in the pool keep the mode they were created with.
     */
    private boolean mIsScaled=true;

    /**
     * Counts the pages still to be reported as changed after the last notifyDataSetChanged.
     */
    private int mChildCount = 0;

    private ImageCallBack mImageCallBack;

    public ImageAdapter2(Context context, ArrayList<ImageUnit> images) {
        this.mContext = context;
        this.mImages = images;
    }

    public void setImageCallBack(ImageCallBack imageCallBack) {
        this.mImageCallBack = imageCallBack;
    }

    public void setScaled(boolean scaled) {
        mIsScaled=scaled;
    }

    @Override
    public int getCount() {
        return mImages==null?0:mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        PhotoView imageView = mImageViews.poll();
        if (imageView == null) {
            imageView = new PhotoView(mContext);
            if(mIsScaled) {
                imageView.setIntervalClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mImageCallBack != null) mImageCallBack.callback();
                    }
                });
            }else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setScaled(mIsScaled);
            }

            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        container.addView(imageView);
        setImageView(imageView,mImages.get(position));

        return imageView;
    }

    private void setImageView(ImageView iv,final ImageUnit unit) {
        // Cleared first because a reused view may still hold the save listener from a url image it
        // showed before.
        iv.setOnLongClickListener(null);
        // Sources are tried in the order path, url, resId. A unit with both a path and a url shows
        // the local file and gets no save action.
        if (!TextUtils.isEmpty(unit.path)) {

            String imgUri = "file://" + unit.path;
            ImageLoaderUtils.displayImage(imgUri, iv, ImageLoaderUtils.defaultImageOptions);

        } else if (!TextUtils.isEmpty(unit.url)) {

            GlideUtils.loadImageWithCornerDefault(MmApplication.getInstance(), unit.url, iv);

            iv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if(mImageCallBack!=null) mImageCallBack.saveImage(unit.url);
                    return true;
                }
            });

        } else if (unit.resId !=0){
            iv.setImageResource(unit.resId);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PhotoView imageView = (PhotoView)object;
        container.removeView(imageView);
        mImageViews.push(imageView);
    }

    @Override
    public int getItemPosition(Object object) {
        // After notifyDataSetChanged with, for example, 3 images, the next 3 calls return
        // POSITION_NONE, so the pager destroys and re-instantiates those pages. Later calls fall
        // back to the default answer.
        if (mChildCount > 0) {
            mChildCount --;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // The count must be set before super.notifyDataSetChanged, because that call is what makes
        // the pager query getItemPosition.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * callback fires on a tap in scaled mode. saveImage receives the url of a long-pressed remote
     * image.
     */
    public interface ImageCallBack{
        void callback();
        void saveImage(String url);
    }
}
