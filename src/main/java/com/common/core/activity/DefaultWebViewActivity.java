/*
 * Shows a web page, a local image or a local video inside a WebView, with a title bar and a back
 * button. SimpleActivity drives the order: initData reads the url and title extras, initViews
 * finds the views and configures the WebView, and initLoad picks what to load from the
 * "content_type" extra. A WebChromeClient stretches a progress view across the screen as loading
 * advances. A WebViewClient keeps link clicks inside the same WebView.
 */
package com.common.core.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.core.R;
import com.common.core.utils.ScreenUtils;

public class DefaultWebViewActivity extends SimpleActivity {

    /**
     * Intent extra keys read in initData; for content types 2 and 3 the url extra holds a local
     * file path rather than a web address.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    ImageView iv_back;
    WebView contentWb;
    View progressView;
    TextView tv_title;

    /**
     * Null when the caller sent no url extra; initLoad still passes it on to the WebView.
     */
    protected String mUrl;
    private String mTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_default_webpage;
    }

    @Override
    public boolean initData() {
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        // Returning true lets SimpleActivity go on to set the layout, bind views and call
        // initViews and initLoad.
        return true;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        contentWb = (WebView) findViewById(R.id.content_wb);
        progressView = findViewById(R.id.web_load_progress_view);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        // Must run after contentWb is looked up, because setWebViewSetting dereferences it and
        // also attaches the clients through bindListener.
        setWebViewSetting();
    }

    private void setWebViewSetting() {
        WebSettings webSettings = contentWb.getSettings();
        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.supportMultipleWindows();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultFixedFontSize(16);
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);// 设置可以访问文件
        webSettings.setAllowFileAccessFromFileURLs(false);

        // 100 means an initial zoom of 100 percent; cache and history are then cleared so each
        // launch starts without earlier pages.
        contentWb.setInitialScale(100);
        contentWb.clearCache(true);
        contentWb.clearHistory();

        bindListener();

    }

    public void bindListener() {

        contentWb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // progress bar width follows the loading percentage across the screen
                int pg = (int) (ScreenUtils.getScreenWidth(DefaultWebViewActivity.this) * (newProgress / 100.0));
                // Worked example: on a 1080 px wide screen at 45 percent, pg = (int)(1080 * 0.45)
                // = 486 px.
                progressView.getLayoutParams().width = pg;
                progressView.requestLayout();

                // Nothing in this class makes the progress view visible again, so it stays hidden
                // during later navigations in the same WebView.
                if (newProgress == 100) {
                    progressView.setVisibility(View.GONE);
                }
            }
        });
        contentWb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every clicked link in this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (TextUtils.isEmpty(mTitle))
                    tv_title.setText(mTitle);
            }

        });

    }


    @Override
    public void initLoad() {
        tv_title.setText(mTitle);
        // Defaults to 1 when absent; 2 loads an image, 3 loads a video, and any other value (for
        // example 5) loads mUrl as a page.
        int contentType = getIntent().getIntExtra("content_type", 1);
        if (contentType == 2) {
            loadImage();
        } else if (contentType == 3) {
            loadVideo();
        } else {
            contentWb.loadUrl(mUrl);
        }
    }


    private void loadImage() {

        // mUrl is placed after the file scheme as a local path, and width 100% scales the image to
        // the WebView width.
        String data = "<p><img alt=\"45\\degree\" src=\"file:///" + mUrl + "\" " +
                "width='100%'/></p";

        // The page comes from the data string with an empty base URL, so the only resource it
        // loads is the file URL in src.
        contentWb.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");

    }

    private void loadVideo() {

        // autoplay starts playback once loaded, and controls shows the WebView's own play and seek
        // controls.
        String data = "<p><video " +
                "  src=\"file:///" + mUrl + "\" " +
                "width='100%' autoplay controls" +
                "></video></p";

        contentWb.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");

    }
}
