/*
 * Shows one advertisement page: a loading animation spins while ImageLoaderUtils fetches the ad
 * image, and on completion the bitmap replaces it. A tap on the image or on the examine text
 * passes the ad to the registered callback, but only when the ad carries a non-empty html field.
 * The ad comes from the arguments bundle that the one-argument constructor fills.
 */
package com.solraro.mifengtech.mmyueche.user.ui.welcome;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ImageLoaderUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonAdsGetResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ActivityFragment extends DefaultFragment {
    @BindView(R.id.tv_examine)
    TextView tv_examine;
    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.iv_loading)
    ImageView iv_loading;

    /**
     * May be null; clicks then do nothing. It can be assigned directly or through setCallback.
     */
    public ActivityFragmentCallback callback ;

    private CommonAdsGetResult commonAdsGetResult;

    public ActivityFragment() {
    }

    /**
     * The ad may be null, and initLoad then starts nothing. It is kept in the arguments bundle too,
     * and initLoad reads it from there, since a page the system recreates comes through the
     * no-argument constructor.
     */
    public ActivityFragment(CommonAdsGetResult commonAdsGetResult) {
        this.commonAdsGetResult = commonAdsGetResult;
        Bundle args = new Bundle();
        args.putSerializable("ad", commonAdsGetResult);
        setArguments(args);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_activity;
    }

    @Override
    protected void initLoad() {
        // The bundled copy replaces whatever the constructor stored, so it is the only source of
        // the ad once the page loads.
        commonAdsGetResult = (CommonAdsGetResult) getArguments().getSerializable("ad");
        if(commonAdsGetResult==null)
            return;
        //开启动画
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.progress_dialog_loading);
        // The animation stops only in onLoadingComplete; the failed and cancelled callbacks are
        // empty, so in those cases the spinner keeps running and iv_ad stays unset.
        iv_loading.startAnimation(animation);
        //显示图片
        ImageLoaderUtils.loadImage(commonAdsGetResult.image, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                iv_ad.setImageBitmap(loadedImage);
                //关闭动画
                iv_loading.clearAnimation();
                iv_loading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        },ImageLoaderUtils.defaultImageOptions);

    }

    @OnClick({R.id.iv_ad,R.id.tv_examine})
    public void OnClick(View view){
        // Clicks before an ad is set are ignored.
        if(commonAdsGetResult==null)
            return;
        switch (view.getId()) {
            case R.id.iv_ad:
                // Both views apply the same rule: an html that is null or equals the empty string
                // means the tap is ignored.
                if(commonAdsGetResult.html!=null&&!"".equals(commonAdsGetResult.html)){
                    if(callback!=null)
                        callback.dismiss(commonAdsGetResult);
                }
                break;
            case R.id.tv_examine:
                if(commonAdsGetResult.html!=null&&!"".equals(commonAdsGetResult.html)){
                    if(callback!=null)
                        callback.dismiss(commonAdsGetResult);
                }
                break;
        }
    }

    public void setCallback(ActivityFragmentCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the host to receive the tapped ad; the fragment calls it only for ads whose
     * html is non-empty.
     */
    public interface ActivityFragmentCallback{
        public void dismiss(CommonAdsGetResult result);
    }
}
