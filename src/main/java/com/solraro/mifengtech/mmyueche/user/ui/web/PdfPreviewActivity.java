/*
 * Shows a document inside a WebView by loading a viewer page bundled in the app's assets, with the
 * document URL appended as the query string. initData reads the url and title extras into mUrl and
 * mTitle. initViews configures the WebView and attaches a WebChromeClient that grows a progress
 * bar. initLoad sets the title and loads the viewer page, choosing which one by device brand.
 */
package com.solraro.mifengtech.mmyueche.user.ui.web;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.common.core.utils.ScreenUtils;
import com.common.core.widget.ActionBarContainer;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

public class PdfPreviewActivity extends DefaultActivity {

    /**
     * Extra keys callers use to pass the document URL and the screen title.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    ActionBarContainer mActionBarContainer;
    protected String mUrl;
    @BindView(R.id.content_wb)
    WebView contentWb;
    @BindView(R.id.web_load_progress_view)
    View progressView;
    private String mTitle;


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


    /**
     * JavaScript stays enabled because the viewer is an HTML page. Zoom and built-in controls
     * allow pinch zoom, and wide viewport with overview mode fits the page to the screen width.
     */
    private void setWebViewSetting() {
        WebSettings settings = contentWb.getSettings();
        settings.setJavaScriptEnabled(true);//允许加载javascript
        settings.setSupportZoom(true);//允许缩放
        settings.setBuiltInZoomControls(true);//原网页基础上缩放
        settings.setUseWideViewPort(true);//任意比例缩放
        settings.setLoadWithOverviewMode(true);//适配手机屏幕尺寸
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //适应内容大小
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        // The progress listener is attached here, while the views are set up, so it is in place
        // before initLoad starts loading.
        bindListener();
    }

    /**
     * 增加监听,获取进度条
     */
    public void bindListener() {
        contentWb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar width is the screen width scaled by the progress percentage, e.g. on a
                // 1080px screen at 40% it is 1080 * 0.4 = 432px.
                int progress = (int) (ScreenUtils.getScreenWidth(PdfPreviewActivity.this) * (newProgress / 100.0));
                progressView.getLayoutParams().width = progress;
                progressView.requestLayout();
                // The bar is hidden only on reaching 100 and nothing here shows it again.
                if (newProgress == 100) {
                    progressView.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void initLoad() {
        try {
            showNavTitleDefault(mTitle);
            // Devices of one brand get pdf/pdf.html; all others get index.html. Both receive the
            // raw URL after '?' without encoding, and a missing extra appends the text null.
            if ("vivo".equalsIgnoreCase(Build.BRAND)) {
                contentWb.loadUrl("file:///android_asset/pdf/pdf.html?" + mUrl);
            } else {
                contentWb.loadUrl("file:///android_asset/index.html?" + mUrl);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_preview;
    }


}
