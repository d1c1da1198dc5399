/*
 * Shows one bus stop passed in the launching intent as a serializable "mSiteResult": its name with
 * an optional time prefix, its address, a full-screen image banner with dot indicators and a page
 * counter, and a button that starts navigation to the stop. initLoad reads the stop and closes the
 * screen when none is given. It then sizes and configures the banner through initBanner, fills the
 * views and hands the banner its URL list. Banner taps and page changes read the site_images field
 * set in initLoad: media_type 2 entries open a web page, and other taps open an image viewer
 * through imagePreview. The navigation button shows a dialog whose callback parses the stop's
 * coordinate text and passes it to MapUtils.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.common.core.activity.DefaultWebViewActivity;
import com.common.core.utils.ScreenUtils;
import com.common.core.widget.banner.Banner;
import com.common.core.widget.banner.loader.ImageLoader;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;
import com.solraro.mifengtech.mmyueche.user.model.response.ImageResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.tencent.map.MapUtils;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectNavTypeDialog;
import com.solraro.mifengtech.mmyueche.user.ui.image.ImageActivity;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TcuBusSiteNavActivity extends DefaultActivity {

    @BindView(R.id.banner_site_nav_img)
    Banner mBannerV;

    @BindView(R.id.tv_site_name)
    TextView tv_site_name;

    @BindView(R.id.btn_nav)
    Button btn_nav;

    @BindView(R.id.tv_site_address)
    TextView tv_site_address;

    @BindView(R.id.ll_page_index_layout)
    LinearLayout ll_page_index_layout;

    @BindView(R.id.iv_pay)
    ImageView iv_pay;
    @BindView(R.id.tv_index)
    TextView tv_index;

    /**
     * Same list as mSiteResult.site_images, kept for the banner listeners; it stays null when the
     * stop has no images, and then banner taps do nothing.
     */
    public List<ImageResult> site_images = null;

    ////空站点图片div元素
    @BindView(R.id.iv_img_null)
    ImageView iv_img_null;


    /**
     * Stop being shown; set once in initLoad from the intent, and read later by the page listener
     * and the navigation callback.
     */
    private SiteResult mSiteResult;

    @Override
    public int getLayoutId() {
        return R.layout.actiity_tcubus_site_nav;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("站点预览");

        // The extra is read twice: once to test for null, then again to cast it to SiteResult.
        if (getIntent().getSerializableExtra("mSiteResult") != null) {
            mSiteResult = (SiteResult) getIntent().getSerializableExtra("mSiteResult");
        }

        // Without a stop there is nothing to show, so the screen closes before any view is
        // touched.
        if (mSiteResult == null) {
            finishActivity();
            return;
        }

        //初始化轮播banner组件
        initBanner();
        // A present time is joined to the name with a space, e.g. "08:30" and "Gate A" give "08:30
        // Gate A".
        if (!TextUtils.isEmpty(mSiteResult.site_time)) {
            tv_site_name.setText(mSiteResult.site_time + " " + mSiteResult.site_name);
        } else {
            tv_site_name.setText(mSiteResult.site_name);
        }

        tv_site_address.setText(mSiteResult.site_address);

        // With images, the counter starts at 1/N and the banner gets one URL per image. One dot
        // per image is added only when there are two or more images, so a single image gets no
        // paging dots.
        if (mSiteResult.site_images != null && mSiteResult.site_images.size() > 0) {

            //设置分页下标
            tv_index.setText("1/" + mSiteResult.site_images.size());

            site_images = mSiteResult.site_images;

            //banner 数据源
            List<String> bannerUrls = new ArrayList<>();

            // i counts the dots already added, so only the first dot gets the white, selected
            // background; e.g. three images give white, grey, grey.
            int i = 0;
            if (mSiteResult.site_images.size() > 0) {
                for (ImageResult siteSubsidyResult : mSiteResult.site_images) {
                    bannerUrls.add(siteSubsidyResult.image_url);
                    if (mSiteResult.site_images.size() > 1) {
                        // 设置圆点进度
                        View icon = new View(getApplication());
                        // 设置默认的圆点
                        if (i == 0) {
                            icon.setBackgroundResource(R.drawable.circle_white);
                        } else {
                            icon.setBackgroundResource(R.drawable.circle_f2f2f2);
                        }
                        // Dot size and margins are raw pixel values, 20 by 20 with 10 on each
                        // side, not converted from dp.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
                        layoutParams.setMargins(10, 0, 10, 0);
                        icon.setLayoutParams(layoutParams);
                        ll_page_index_layout.addView(icon);

                        //小点索引
                        i++;
                    }
                }
            }

            // Hands the URL list to the banner, which initBanner already configured and started
            // earlier in this method.
            mBannerV.update(bannerUrls);

            iv_img_null.setVisibility(View.GONE);
            mBannerV.setVisibility(View.VISIBLE);
        } else {
            // Without images, the banner is hidden and the placeholder image is shown instead;
            // site_images stays null.
            mBannerV.setVisibility(View.GONE);

            //加载背景图
            iv_img_null.setVisibility(View.VISIBLE);
        }

        btn_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on every tap, and its callback receives the location and
                // navigation type chosen there.
                SelectNavTypeDialog selectNavTypeDialog = new SelectNavTypeDialog(TcuBusSiteNavActivity.this);
                selectNavTypeDialog.setmSelectNavTypeAction(new SelectNavTypeDialog.SelectNavTypeAction() {
                    @Override
                    public void selectNav(Location location, String type) {

                        // site_lonlat is read as semicolon-separated points of comma-separated
                        // numbers, and only the first point is used.
                        if (TextUtils.isEmpty(mSiteResult.site_lonlat)) {
                            return;
                        }

                        try {

                            String[] stations = null;
                            // split drops trailing empty strings, so a value made only of
                            // semicolons gives an empty array and stops here.
                            if (mSiteResult.site_lonlat.split(";").length == 0) {
                                return;
                            }

                            // Worked example: "113.9,22.5;114.0,22.6" gives stations ["113.9",
                            // "22.5"]; the second field, 22.5, is passed first and the first
                            // field, 113.9, second.
                            stations = mSiteResult.site_lonlat.split(";")[0].split(",");
                            String name = "";
                            // The stop name labels the destination, and the address is used when
                            // the name is empty.
                            if (!TextUtils.isEmpty(mSiteResult.site_name)) {
                                name = mSiteResult.site_name;
                            } else {
                                name = mSiteResult.site_address;
                            }

                            MapUtils.startNavBus(location, TcuBusSiteNavActivity.this, new Double(stations[1]), new Double(stations[0]),
                                    type, name);
                        } catch (Exception ex) {
                            // Reached when the first point has fewer than two fields or a field is
                            // not a number; the tap then does nothing.
                            return;
                        }
                    }
                });
                selectNavTypeDialog.show();
            }
        });
    }

    /**
     * Sizes the banner to the full screen width and to the screen height minus the status and
     * navigation bars. It installs a Glide image loader and the tap and page listeners, then
     * starts the banner. It runs before the banner has data, which update supplies later in
     * initLoad.
     */
    private void initBanner() {
        int width = ScreenUtils.getScreenWidth(getActivity());
        int height = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusHeight(getActivity()) - ScreenUtils.getNavigationBarHeight(getActivity());
        ViewGroup.LayoutParams ivParams = mBannerV.getLayoutParams();
        ivParams.width = width;
        ivParams.height = height;
        mBannerV.setLayoutParams(ivParams);

        mBannerV.setBannerStyle(1);
        mBannerV.setIndicatorGravity(6);
        mBannerV.setIndicatorMargin(0, 0, 0, ScreenUtils.dip2px(getActivity(), 10.0F));
        mBannerV.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        mBannerV.setOnBannerListener(position -> {
            // Taps go on only when Utils.isFastClick() returns true.
            if (Utils.isFastClick()) {

                if (site_images != null && site_images.size() > 0) {

                    ImageResult siteSubsidyResult = site_images.get(position);

                    // media_type 2 entries open their image_url as a web page. Any other type
                    // opens the image viewer over every image in the list, starting at the tapped
                    // one.
                    if (siteSubsidyResult.media_type == 2) {
                        Intent intent = new Intent(getActivity(), DefaultWebViewActivity.class);
                        intent.putExtra("title", "站点信息");
                        intent.putExtra("url", siteSubsidyResult.image_url);
                        startActivity(intent);
                    } else {

                        ArrayList<ImageUnit> arrayList = new ArrayList<>();

                        for (ImageResult item : site_images) {
                            ImageUnit imageUnit = new ImageUnit();
                            imageUnit.url = item.image_url;
                            arrayList.add(imageUnit);
                        }
                        imagePreview(arrayList, position);
                    }
                }
            }
        });
        mBannerV.start();
        mBannerV.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The counter is one-based: selecting page 0 of 3 shows "1/3".
                tv_index.setText((position + 1) + "/" + mSiteResult.site_images.size());

                // This layout's children are the dots added in initLoad, so a count above one
                // means the stop has two or more images.
                int count = ll_page_index_layout.getChildCount();
                //判断页数,页数大于1时应该对索引点做处理
                if (count > 1) {
                    // Only the dot at the selected position turns white; all others are reset to
                    // grey.
                    for (int i = 0; i < count; i++) {
                        if (i == position) {
                            ll_page_index_layout.getChildAt(i).setBackgroundResource(R.drawable.circle_white);
                        } else {
                            ll_page_index_layout.getChildAt(i).setBackgroundResource(R.drawable.circle_f2f2f2);
                        }
                    }

                    if (site_images != null) {
                        if (site_images.get(position).media_type == 2) {

                            // The listener is replaced on each such page change and opens the
                            // selected entry's web page; for other media types the button is
                            // hidden instead.
                            iv_pay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), DefaultWebViewActivity.class);
                                    intent.putExtra("title", "站点信息");
                                    intent.putExtra("url", site_images.get(position).image_url);
                                    startActivity(intent);
                                }
                            });
                            iv_pay.setVisibility(View.VISIBLE);
                        } else {
                            iv_pay.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Opens the image viewer with the list and a one-based start index, e.g. banner position 2
     * sends index 3. Image saving is turned off and the delete and back controls are hidden.
     */
    private void imagePreview(ArrayList<ImageUnit> arrayList, int position) {
        Intent intent = new Intent(getActivity(), ImageActivity.class);
        intent.putExtra("imageunits", arrayList);
        intent.putExtra("index", position + 1);
        intent.putExtra("isSaveImage", false);
        intent.putExtra("hide_delete", true);
        intent.putExtra("hide_back", true);
        startActivity(intent);
    }

}
