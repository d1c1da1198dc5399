/*
 * Renders an HTML fragment passed in the "url" extra instead of fetching an address. initLoad
 * wraps the fragment in a full document with a mobile viewport and image-scaling CSS, then passes
 * it to loadDataWithBaseURL. The progress strip, in-WebView link handling and title fallback work
 * as on the plain web page, but the file-access settings are not set here and the initial scale is
 * 1.
 */
package com.solraro.mifengtech.mmyueche.user.ui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.common.core.utils.ScreenUtils;
import com.common.core.widget.ActionBarContainer;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

/**
 * 通用web页
 *
 */

public class WebPageLoadDataActivity extends DefaultActivity {


    @BindView(R.id.content_wb)
    WebView contentWb;

    @BindView(R.id.web_load_progress_view)
    View progressView;

    ActionBarContainer mActionBarContainer;

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    private String mTitle;

    /**
     * Holds HTML markup despite its name; getHtmlData turns null into an empty body.
     */
    protected String mUrl;

    @Override
    public boolean initData() {
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        return true;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setWebViewSetting();
    }

    private void setWebViewSetting() {
        WebSettings webSettings = contentWb.getSettings();
        webSettings.setUseWideViewPort(true);//是否支持viewport属性，默认值false，页面通常不会采用viewport，一般设为true；
        webSettings.setLoadWithOverviewMode(true);//是否使用overview mode加载页面，默认值false;
        webSettings.supportMultipleWindows();//是否支持多窗口，默认值false；
        webSettings.setJavaScriptEnabled(true);//是否允许执行JS，默认为false； true表示支持JS,安全性低
         webSettings.setUseWideViewPort(true);
        webSettings.setDefaultFixedFontSize(16);//设置 WebView 默认等宽字体大小
        webSettings.setDefaultTextEncodingName("utf-8");
        //为何一加载网页就缩放了呢（全部显示）？其实不是缩放了，而是缩小了
        //可以自己设置刚开始显示屏幕的百分比值，如 100 代表100%
        contentWb.setInitialScale(1);
        contentWb.clearCache(true);//清除网页访问留下的缓存 【注意】由于 内核 缓存是全局的，因此 这个方法 不仅仅针对 webview 而是针对整个应用程序
        contentWb.clearHistory();//清除当前 webview 访问的历史记录 【注意】这个方法 只会移除 webview 的历史记录，不会移除 访问历史数据库

        bindListener();
    }

    public void bindListener() {

        contentWb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                int width = (int) (ScreenUtils.getScreenWidth(WebPageLoadDataActivity.this) * (newProgress / 100.0));
                progressView.getLayoutParams().width = width;
                progressView.requestLayout();
                if (newProgress == 100) {
                    progressView.setVisibility(View.GONE);
                }
            }
        });
        contentWb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //将数据加载在当前WebView
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (TextUtils.isEmpty(mTitle)) {
                    // With no title extra, the title the WebView reports for the loaded document
                    // is shown.
                    showNavTitleDefault(view.getTitle());
                }
            }
        });
    }

    @Override
    public void initLoad() {
        showNavTitleDefault(mTitle);
        // The document is passed as data, so no request is made for the document itself, although
        // resources it references can still load.
        contentWb.loadDataWithBaseURL(null, getHtmlData(mUrl), "text/html", "utf-8", null);
    }

    /**
     * Example: "<p>hi</p>" becomes the fixed head followed by "<body><p>hi</p></body></html>"; the
     * markup is inserted as given, without escaping.
     */
    private String getHtmlData(String bodyHTML) {
        if (bodyHTML == null) {
            bodyHTML = "";
        }
        // The viewport fixes the width to the device and turns off user zoom; the CSS limits
        // images to their container's width and keeps their aspect ratio.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head>";
        return head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    public int getLayoutId() {
        // Shares the plain web page's layout.
        return R.layout.activity_webpage;
    }


}
