/*
 * Shows a dismissible dialog with an image carousel built from a list of adverts given at
 * construction. On load, initLoad lets a touch outside cancel the dialog, then sets up the
 * carousel: its size, indicator, Glide image loading and tap handler. After that it feeds the
 * carousel one image per advert. A carousel tap that Utils.isFastClick lets through looks up the
 * advert at the tapped position in that same list and passes it, with the stored Activity, to
 * HelperMainPage.adsOnClick. Tapping the close icon or the root layout dismisses the dialog and
 * notifies the optional action listener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.core.utils.ScreenUtils;
import com.common.core.widget.banner.Banner;
import com.common.core.widget.banner.loader.ImageLoader;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.model.response.BannerResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;
import com.solraro.mifengtech.mmyueche.user.utils.HelperMainPage;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HomeDialogAdsDialog extends DefaultDialog {

    /**
     * Optional listener; of its two methods only closeDialog is called from this class.
     */
    private HomeDialogAdsDialogAction action;
    /**
     * Backs the carousel: a page index reported by the carousel is used directly as an index into
     * this list, so the image order and this list's order must match.
     */
    private List<BannerResult> AdvertList;
    @BindView(R.id.banner_list)
    Banner mBannerV;

    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    /**
     * Activity passed to the advert click handler, kept separately from the dialog's own context.
     */
    private Activity currentActivity;

    public void setAction(HomeDialogAdsDialogAction action) {
        this.action = action;
    }

    /**
     * Leaves the advert list and activity null, so setDataForBanner returns early and the carousel
     * gets no images.
     */
    public HomeDialogAdsDialog(Context context) {
        super(context);
    }

    public HomeDialogAdsDialog(Context context,List<BannerResult> AdvertList, Activity mContext) {
        super(context);
        currentActivity = mContext;
        this.AdvertList = AdvertList;
    }

    @OnClick({R.id.iv_close, R.id.ll_root})
    public void onClick(View v) {
        switch (v.getId()) {
            // The root layout and the close icon share one path: dismiss first, then tell the
            // listener if one is set.
            case R.id.ll_root:
            case R.id.iv_close:
                dismiss();
                if (action != null)
                    action.closeDialog();
                break;
        }
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        setCanceledOnTouchOutside(true); // 触摸弹框外可以关闭
        setCancelable (true);

        initBanner();
        // Runs after initBanner so the image loader and click listener exist before any images
        // arrive.
        setDataForBanner(AdvertList);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams layoutParams) {
        super.onUpdateWindowLayoutParams(layoutParams);
        // The dialog window spans the full screen width.
        layoutParams.width = ScreenUtils.getScreenWidth(getContext()) * 1;
    }



    @Override
    protected int getLayoutId() {
        return R.layout.dialog_home_dialog_ads;
    }

    /**
     * Callbacks to the dialog's owner; only closeDialog is invoked here.
     */
    public interface HomeDialogAdsDialogAction {
        void btnConfirm();
        void closeDialog();
    }

    /**
     * 轮播图初始化
     */
    private void initBanner() {
        ViewGroup.LayoutParams layoutParams = mBannerV.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Fixed height of 440 dp, converted to pixels for the current screen density.
        layoutParams.height = DisplayUtil.dip2px(getContext(),440);
        mBannerV.setLayoutParams(layoutParams);
        mBannerV.setBannerStyle(1);
        mBannerV.setIndicatorGravity(6);

        mBannerV.setIndicatorMargin(0, 0, 0,
                ScreenUtils.dip2px(getContext(),10));
        mBannerV.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // position is the index of the tapped page, which matches the order in which
        // setDataForBanner added the images.
        mBannerV.setOnBannerListener(position -> {
            if (Utils.isFastClick()) {
                // Skips the lookup for a null or empty list; a null entry at the position is
                // ignored with no action.
                if (AdvertList != null && AdvertList.size() > 0){
                    BannerResult advert = AdvertList.get(position);
                    if (advert == null){
                        return;
                    }
                    HelperMainPage.adsOnClick(advert, currentActivity);
                }
            }
        });
        mBannerV.start();
    }

    /**
     * 为轮播图填充数据
     */
    private void setDataForBanner(List<BannerResult> AdvertList) {
        // Null or empty input leaves both the stored list and the carousel unchanged.
        if (AdvertList == null || AdvertList.size() == 0) return;
        // Stores the list again so that click lookups use the same list whose images were just
        // loaded.
        this.AdvertList = AdvertList;
        ArrayList<String> images = new ArrayList<>();
        for (BannerResult advert : AdvertList) {
            // One image per advert, in list order, so page i corresponds to AdvertList.get(i).
            images.add(advert.ads_img);
        }
        mBannerV.update(images);
    }

}
