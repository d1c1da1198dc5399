/*
 * Shows a web page under a fixed navigation title and colour scheme, reading the same "url" and
 * "title" extras as the plain web screen, and exposes a JavaScript bridge to the page under the
 * name "app". Links whose host matches the current address stay in the WebView; other links go to
 * an outside handler through an ACTION_VIEW intent. Before a web address is loaded, a query string
 * that passes the Base64 check is decoded, extended with terminal=3 and re-encoded. The static
 * helpers hasQueryParameters and isBase64Encoded decide whether that rewrite happens.
 */
package com.solraro.mifengtech.mmyueche.user.ui.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

/**
 * 通用web页
 *
 */

public class WebPageCouponActivity extends DefaultActivity {


    @BindView(R.id.content_wb)
    WebView contentWb;

    @BindView(R.id.web_load_progress_view)
    View progressView;


    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    /**
     * Read from the intent but not displayed: initLoad sets a fixed title and onPageFinished does
     * nothing.
     */
    private String mTitle;
    @BindView(R.id.rl_nav)
    RelativeLayout rl_nav;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Address from the intent; initLoad may replace it with the rewritten URL, and
     * shouldOverrideUrlLoading compares link hosts against its current value.
     */
    protected String mUrl;

    @Override
    public boolean initData() {
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        return true;
    }




    @Override
    protected int getStatusBarColor() {
        // Returns a colour resource id, not a colour value.
        return R.color.color_ff5250;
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
        // Every page shown in this WebView, including pages reached by same-host links, can call
        // the exposed methods of MyJavaScriptinterface through the global object app.
        contentWb.addJavascriptInterface(new MyJavaScriptinterface(getActivity(), contentWb), "app");

        //为何一加载网页就缩放了呢（全部显示）？其实不是缩放了，而是缩小了
        //可以自己设置刚开始显示屏幕的百分比值，如 100 代表100%
        contentWb.setInitialScale(100);
        contentWb.clearCache(true);//清除网页访问留下的缓存 【注意】由于 内核 缓存是全局的，因此 这个方法 不仅仅针对 webview 而是针对整个应用程序
        contentWb.clearHistory();//清除当前 webview 访问的历史记录 【注意】这个方法 只会移除 webview 的历史记录，不会移除 访问历史数据库

        bindListener();
    }

    public void bindListener() {

        contentWb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                int width = (int) (ScreenUtils.getScreenWidth(WebPageCouponActivity.this) * (newProgress / 100.0));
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
                //本站链接加载在当前WebView；别的站点交给系统浏览器，不让其页面拿到 "app" 接口
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrl).getHost())) {
                    // Hosts must match exactly: starting on host a, a link to host a loads here,
                    // while a link to host b or to a subdomain of a is sent out. TextUtils.equals
                    // also treats two null hosts as equal.
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // CATEGORY_BROWSABLE restricts the handlers to activities that accept links
                    // opened from a browser.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app handles this link, so it is not followed.
                    }
                }
                // True is returned on both branches, so the WebView never follows a link by
                // itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
    }

    @Override
    public void initLoad() {

        showNavTitle("领券中心");

        setFullscreen();
        iv_back.setImageResource(R.mipmap.nav_back_while);
        tv_title.setTextColor(Color.parseColor("#FFFFFF"));
        rl_nav.setBackgroundColor(Color.parseColor("#FF5250"));

        // 2: 图片, 3: 视频, 其他: 网页
        int contentType =  getIntent().getIntExtra("content_type",1);
        // A missing extra defaults to 1, so the web branch with the query rewrite is used.
        if(contentType==2){
            loadImage();
        }else if(contentType==3){
            loadVideo();
        }else {
            // Base64 编码的查询参数后追加 terminal=3 再重新编码
            if(hasQueryParameters(mUrl)){
                // Everything after the first '?' is the candidate, so a second '?' inside it fails
                // the Base64 check because '?' is outside the alphabet.
                String params = mUrl.substring(mUrl.indexOf("?")+1);
                if(!TextUtils.isEmpty(params) && isBase64Encoded(params)){
                    try {
                        String baseParams = new String(Base64.decode(params, Base64.DEFAULT), "utf-8");
                        // Example: for "page?X" where X decodes to "id=5", the decoded text
                        // becomes "id=5&terminal=3" and is encoded again behind the same "page?"
                        // prefix.
                        baseParams="" + baseParams + "&terminal=3";
                        baseParams = Base64.encodeToString(baseParams.getBytes(), Base64.DEFAULT);
                        String baseUrl = mUrl.substring(0, mUrl.indexOf("?"));
                        baseUrl = baseUrl + "?" + baseParams;
                        // mUrl changes only after every step has succeeded; any exception leaves
                        // the original address in place.
                        mUrl = baseUrl;
                    } catch (Exception e) {
                    }
                }
            }
            contentWb.loadUrl(mUrl);
        }

    }


    /**
     * True only when a '?' exists and at least one character follows it; e.g. "a" and "a?" give
     * false and "a?x" gives true. Null or empty input gives false.
     */
    public static boolean hasQueryParameters(String urlString) {
        if (urlString == null || urlString.isEmpty()) {
            return false;
        }

        int questionMarkIndex = urlString.indexOf('?');
        if (questionMarkIndex == -1 || questionMarkIndex == urlString.length() - 1) {
            return false;
        }
        String queryPart = urlString.substring(questionMarkIndex + 1);

        return !queryPart.isEmpty();
    }


    /**
     * First a regex checks the standard alphabet, the padding and a length that is a multiple of
     * four, then a decode and re-encode must reproduce the input. An empty string fails the
     * pattern because its last group needs four characters.
     */
    public static boolean isBase64Encoded(String str) {
        if (str == null) {
            return false;
        }
        String base64Pattern = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$";
        if (!str.matches(base64Pattern)) {
            return false;
        }
        try {
            byte[] decodedBytes = Base64.decode(str, Base64.DEFAULT);
            String decodedStr = new String(decodedBytes);
            // NO_WRAP output has no line breaks, so only single-line input can match it; decoding
            // errors return false through the catch.
            String reEncodedStr = Base64.encodeToString(decodedBytes, Base64.NO_WRAP);

            return str.equals(reEncodedStr) || str.equals(reEncodedStr.replaceAll("\n", ""));
        } catch (Exception e) {
            return false;
        }
    }

    private void loadImage(){

        // 设置一个html代码，代码内容内插了要加载的图像的路径
        String myvediourl = "<p><img alt=\"45\\degree\" src=\"file:///"+mUrl+"\" width='100%'/></p";
        // 把html代码加载到webView中
        contentWb.loadDataWithBaseURL("", myvediourl, "text/html", "UTF-8", "");
    }

    private void loadVideo(){
        // Same wrapper as loadImage, but with a video that autoplays and shows controls.
        String myvedio = "<p><video   src=\"file:///"+mUrl+"\" width='100%' autoplay controls></video></p";
        contentWb.loadDataWithBaseURL("", myvedio, "text/html", "UTF-8", "");
    }

    @Override
    public int getLayoutId() {
        // Uses the plain page's layout, which must also hold rl_nav, iv_back and tv_title for the
        // binding to succeed.
        return R.layout.activity_webpage;
    }


}
