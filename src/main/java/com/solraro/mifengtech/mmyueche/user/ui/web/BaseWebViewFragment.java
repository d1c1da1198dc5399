package com.solraro.mifengtech.mmyueche.user.ui.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;

/**
 * Base of the fragments that show a web page: a WebView with JavaScript and the "app" bridge,
 * following links on the shown page's host inside itself and handing other sites to the browser.
 * Subclasses load their page in initLoad after super.initLoad.
 */
public abstract class BaseWebViewFragment extends DefaultFragment {

    protected WebView webView;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_base_webview;
    }

    @Override
    protected void initLoad() {
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.addJavascriptInterface(new MyJavaScriptinterface(getActivity(), webView), "app");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app handles this link, so it is not followed.
                    }
                }
                return true;
            }
        });
    }
}
