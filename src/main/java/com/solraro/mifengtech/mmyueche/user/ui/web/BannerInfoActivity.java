/*
 * Shows a banner ad's page in a WebView and lets the user share it. Callers build the launch
 * intent with getJumpIntent, which stores the BannerResult as a serializable extra. initLoad
 * installs the share button, configures the WebView and its client, then reads the banner back and
 * loads its ads_link. The share button creates one ShareManager and one ShareDialog on its first
 * tap and reuses them. A chosen share type is turned into a CreateShareLinkeResult built from the
 * banner's share fields, so sharing needs mBannerResult to have been set from the intent.
 */
package com.solraro.mifengtech.mmyueche.user.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.manager.ShareManager;
import com.solraro.mifengtech.mmyueche.user.model.response.BannerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CreateShareLinkeResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ShareDialog;

/**
 * 文件描述：广告详情
 */

public class BannerInfoActivity extends DefaultActivity {

    /**
     * Key shared by getJumpIntent (write) and initLoad (read); both sides must use this same key
     * or the banner arrives as null.
     */
    private final static String DATA_KEY = "banner.data.key";

    /**
     * Stays null until the first share tap, when it is created together with mShareDialog.
     */
    ShareManager mShareManager;
    @BindView(R.id.wbv_banner_content)
    WebView mContentWbv;
    /**
     * Created lazily and kept, so repeated taps reuse one dialog instead of building a new one
     * each time.
     */
    private ShareDialog mShareDialog;
    private BannerResult mBannerResult;

    /**
     * BannerResult travels as a Serializable extra, which is why initLoad reads it back with
     * getSerializableExtra and a cast.
     */
    public static Intent getJumpIntent(Activity activity, BannerResult bannerResult) {
        Intent intent = new Intent(activity, BannerInfoActivity.class);
        intent.putExtra(DATA_KEY, bannerResult);
        return intent;
    }

    /**
     * Maps the banner's share fields onto a share request: share_icon fills both cover_image and
     * invite_logo, and the link shared is ads_link, the same URL the WebView shows. It
     * dereferences mBannerResult, so it relies on the intent having carried the banner.
     */
    final CreateShareLinkeResult createShareResult() {
        CreateShareLinkeResult shareLinkeResult = new CreateShareLinkeResult();
        shareLinkeResult.cover_image = mBannerResult.share_icon;
        shareLinkeResult.invite_logo = mBannerResult.share_icon;
        shareLinkeResult.title = mBannerResult.share_title;
        shareLinkeResult.summary_describe = mBannerResult.share_desc;
        shareLinkeResult.link_info = mBannerResult.ads_link;
        return shareLinkeResult;
    }

    @Override
    public void initLoad() {
        // The click handler runs only on user taps, so mBannerResult has been read by initLoad
        // before any share type can be chosen.
        showNavTitleRight("详情", R.mipmap.share_icon, view -> {
            if (mShareDialog == null) {
                mShareManager = new ShareManager(BannerInfoActivity.this);
                mShareDialog = new ShareDialog(BannerInfoActivity.this);
                mShareDialog.setOnShareSelectListener(new ShareDialog.OnShareSelectListener() {
                    @Override
                    public void onShareSelect(int shareType) {
                        mShareManager.handCreate_share_linke(createShareResult(), shareType);
                    }
                });
            }
            // Guards against calling show on a dialog that is already visible.
            if (!mShareDialog.isShowing()) {
                mShareDialog.show();
            }
        });
        // Settings and the WebViewClient are applied before loadUrl so the first page load already
        // uses them.
        setWebViewSetting();
        bindListener();
        mBannerResult = (BannerResult) getIntent().getSerializableExtra(DATA_KEY);
        // A missing banner or an empty ads_link leaves the WebView blank; no error is shown.
        if (mBannerResult != null) {
            if (!TextUtils.isEmpty(mBannerResult.ads_link)) {
                mContentWbv.loadUrl(mBannerResult.ads_link);
            }
        }
    }


    /**
     * 设置WebView
     */
    private void setWebViewSetting() {
        // Wide viewport with overview mode and an initial scale of 1 makes the page lay out at its
        // own width and then zoom out to fit the screen.
        WebSettings webSettings = mContentWbv.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.supportMultipleWindows();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultFixedFontSize(16);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);//DOM存储
        mContentWbv.setInitialScale(1);
        // Cache and history are cleared before the first load, so each opening of this screen
        // fetches the page fresh and has no back history.
        mContentWbv.clearCache(true);//清除缓存
        mContentWbv.clearHistory();//清除记录
    }

    /**
     * Installs the client that keeps navigation inside this WebView.
     */
    public void bindListener() {
        mContentWbv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in the same WebView and true is returned, so the system
                // never hands the URL to an external browser.
                mContentWbv.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                           SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public void onReceivedError(WebView webView,
                                        WebResourceRequest webResourceRequest,
                                        WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }
        });
    }

    /**
     * The layout must contain wbv_banner_content, which the generated binding looks up as a
     * required WebView.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_banner_layout;
    }
}
