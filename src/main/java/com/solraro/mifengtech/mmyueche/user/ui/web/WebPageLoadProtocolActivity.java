/*
 * Fetches a protocol document from the server and shows it in a WebView, with its title in the
 * navigation bar. initData reads the protocol type from the starting Intent, and initLoad passes
 * it to CustomerLoginTask.getProtocols. On success, getHtmlData wraps the returned HTML fragment
 * into a full page for the WebView, and a failure shows the server's message as a toast.
 * setWebViewSetting and bindListener configure contentWb and hook its load progress to
 * progressView, whose width tracks the percentage until the page finishes.
 */
package com.solraro.mifengtech.mmyueche.user.ui.web;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

public class WebPageLoadProtocolActivity extends DefaultActivity {

    /**
     * Intent extra key that initData reads; a missing extra leaves protocol_types null, and that
     * null is passed on to getProtocols unchanged.
     */
    public static final String PROTOCOL_TYPES = "protocol_types";
    protected String protocol_types;

    @BindView(R.id.content_wb)
    WebView contentWb;
    @BindView(R.id.web_load_progress_view)
    View progressView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webpage;
    }

    @Override
    public boolean initData() {
        Intent intent = getIntent();
        protocol_types = intent.getStringExtra(PROTOCOL_TYPES);

        return true;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setWebViewSetting();
    }

    @Override
    public void initLoad() {
        getProtocols();
    }


    private void getProtocols(){
        CustomerLoginTask customerLoginTask = new CustomerLoginTask(this);
        customerLoginTask.getProtocols(protocol_types, new ProgressResponseCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> result, int responseCode) {
                ProtocolsResult protocolsResult = result.getResult();
                // A response without a result body returns here, so the title stays unchanged and
                // the WebView stays empty.
                if (protocolsResult == null)
                    return;
                showNavTitleDefault(protocolsResult.title);
                // A null base URL makes the WebView treat the page as about:blank, so the HTML
                // string is the whole source of content, in UTF-8 text/html.
                contentWb.loadDataWithBaseURL(null,getHtmlData(protocolsResult.content),"text/html","utf-8",null);
            }

            @Override
            public void onError(ResponseException responseException, int responseCode) {
                // The superclass handling runs first, then the server's message is shown as a
                // toast.
                super.onError(responseException,responseCode);
                 showToast(responseException.getResult_msg());
            }
        });
    }



    private void setWebViewSetting(){
        WebSettings settings = contentWb.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.supportMultipleWindows();
        //设置js
        settings.setJavaScriptEnabled(true);
        //网页自适应屏幕大小
        settings.setUseWideViewPort(true);
        settings.setDefaultFixedFontSize(16);
        settings.setDefaultTextEncodingName("utf-8");
        // Scale 1 is a percentage; together with the wide viewport and overview mode, the page
        // opens fitted to the screen width.
        contentWb.setInitialScale(1);
        // Passing true also deletes the disk cache, so the page is not drawn from an earlier
        // cached load.
        contentWb.clearCache(true);
        contentWb.clearHistory();
        contentWb.setBackgroundColor(Color.parseColor("#F2F2F2"));

        bindListener();
    }




    /**
     * 监听设置
     */
    public void bindListener(){
        contentWb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //进度加载
                int width = (int) (ScreenUtils.getScreenWidth(WebPageLoadProtocolActivity.this) * (newProgress / 100.0));
                ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
                layoutParams.width = width;
                // Changing the width on the existing LayoutParams does not re-measure the view by
                // itself, so a layout pass is requested.
                progressView.requestLayout();
                if (newProgress == 100) {
                    // Nothing in this class makes the bar visible again, so later link loads in
                    // the same WebView show no progress.
                    progressView.setVisibility(View.GONE);
                }
            }
        });

        contentWb.setWebViewClient(new WebViewClient(){
            //网页链接消费的地方
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading here keeps followed links inside this WebView
                // instead of handing them to another app.
                view.loadUrl(url);  //相应链接能在当前HTML5页面打开
                return true;//返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
            }

            @Override
            public void onPageFinished(WebView view, String url) {//页面加载完成

            }
        });
    }


    //将正文包装成完整的Html页面
    private String getHtmlData(String bodyHTML) {
        // The viewport meta fits the page to the device width, and the img rule keeps images no
        // wider than the screen while keeping their aspect ratio.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>";
        // A null body becomes an empty string, so the result is always a complete, empty-bodied
        // page.
        bodyHTML = bodyHTML == null ? "" : bodyHTML;
        String foot = "</body></html>";
        return head + bodyHTML + foot;
    }

}
