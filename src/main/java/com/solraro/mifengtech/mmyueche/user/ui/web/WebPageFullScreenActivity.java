/*
 * Shows content full screen with a close icon and no navigation title, starting the WebView at an
 * initial scale of 1. initLoad picks the content: an image page when content_type is 2 or the
 * address ends in a common image extension, a video page for 3, and otherwise the address is
 * loaded directly, with load exceptions logged. The image and video pages are complete HTML
 * documents whose source comes from buildMediaSrc, which keeps http, https and file addresses and
 * turns bare paths into file URLs. As in the other web screens, links open inside the same WebView
 * and a strip tracks load progress.
 */
package com.solraro.mifengtech.mmyueche.user.ui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import com.common.core.utils.CmLog;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

/**
 * 通用web页
 *
 */

public class WebPageFullScreenActivity extends DefaultActivity {


    @BindView(R.id.content_wb)
    WebView contentWb;

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.web_load_progress_view)
    View progressView;


    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    /**
     * Read from the intent but not displayed by this screen.
     */
    private String mTitle;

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
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);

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
                // Width follows progress; e.g. a 720-pixel screen at 50 gives 360 pixels, and at
                // 100 the strip is hidden.
                int width = (int) (ScreenUtils.getScreenWidth(WebPageFullScreenActivity.this) * (newProgress / 100.0));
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
                // Returning true after the local load keeps every link inside this WebView.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                TextUtils.isEmpty(mTitle);
            }
        });
    }

    @Override
    public void initLoad() {

        // 2: 图片, 3: 视频, 其他: 网页
        int contentType =  getIntent().getIntExtra("content_type",1);
        // The image test runs first, so an address such as "clip.JPG?x=1" gets the image page even
        // when content_type is 3.
        if(contentType ==2 || isImageUrl(mUrl)){
            loadImage();
        }else if(contentType==3){
            loadVideo();
        }else {
            try {
                // Exceptions from loadUrl are caught and logged, so the screen stays open with an
                // empty WebView.
                contentWb.loadUrl(mUrl);
            } catch (Exception e) {
                e.printStackTrace();
                CmLog.e("日志","ddddddd"+e.getMessage());
            }
        }

        // Tapping the close icon calls finishActivity; the listener is attached after the load has
        // started.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

    }

    /**
     * Only the part before the first '?' is tested, without regard to case; e.g. "a/B.JPG?x=1"
     * becomes "a/b.jpg" and returns true. A '#' fragment is not removed, so "a.png#top" returns
     * false; null or empty returns false.
     */
    private boolean isImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // 1. 移除URL中的查询参数
        int indexOfQuery = url.indexOf('?');
        String cleanUrl = indexOfQuery >= 0 ? url.substring(0, indexOfQuery) : url;

        // 2. 转换为小写
        String lowerUrl = cleanUrl.toLowerCase();

        // 3. 判断是否以常见图片扩展名结尾
        return lowerUrl.endsWith(".png") ||
                lowerUrl.endsWith(".jpg") ||
                lowerUrl.endsWith(".jpeg") ||
                lowerUrl.endsWith(".gif") ||
                lowerUrl.endsWith(".webp") ||
                lowerUrl.endsWith(".bmp");
    }

    private String buildMediaSrc(String src) {
        if (src == null) {
            return "";
        }
        String resolvedSrc;
        if (src.startsWith("http://") || src.startsWith("https://") || src.startsWith("file://")) {
            resolvedSrc = src;
        } else {
            resolvedSrc = "file://" + (src.startsWith("/") ? "" : "/") + src;
        }
        return resolvedSrc;
    }

    /**
     * The device-width viewport and zero body margins let the image fill the width exactly; the
     * base and history URLs are null.
     */
    private void loadImage() {

        // 设置一个html代码，代码内容内插了要加载的图像的路径
        String html = "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"/>"
                + "</head><body style=\"margin:0;padding:0;\"><img src=\""
                + buildMediaSrc(mUrl)
                + "\" style=\"width:100%;display:block;\"/></body></html>";
        // 把html代码加载到webView中
        contentWb.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * Same document shape as loadImage, with an autoplaying video that shows controls.
     */
    private void loadVideo() {

        String html = "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"/>"
                + "</head><body style=\"margin:0;padding:0;\"><video src=\""
                + buildMediaSrc(mUrl)
                + "\" style=\"width:100%;\" autoplay controls></video></body></html>";

        contentWb.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    @Override
    public int getLayoutId() {
        // Uses its own layout, which must contain the close icon as well as the WebView and
        // progress strip.
        return R.layout.activity_webpage2;
    }


}
