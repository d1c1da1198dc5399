/*
 * Shows a server notice by loading its html_path into a WebView. Only the one-argument constructor
 * sets the notice; it is not put into the arguments bundle, so a page created through the
 * no-argument constructor has none, and initLoad then leaves the WebView untouched. When a notice
 * exists, the settings are applied first, then the URL is loaded.
 */
package com.solraro.mifengtech.mmyueche.user.ui.welcome;

import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.ServerNoticeGetinfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;

public class NoticeFragment extends DefaultFragment {
    @BindView(R.id.content_wb)
    WebView contentWb;
    private ServerNoticeGetinfoResult serverNoticeGetinfoResult;
    public NoticeFragment() {
    }

    public NoticeFragment(ServerNoticeGetinfoResult serverNoticeGetinfoResult) {
        this.serverNoticeGetinfoResult = serverNoticeGetinfoResult;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_notice;
    }

    @Override
    protected void initLoad() {
        // Without a notice, both the settings and the load are skipped.
        if(serverNoticeGetinfoResult==null)
            return;
        // The settings are applied before loadUrl so the first page already renders with them.
        setWebViewSetting();
        contentWb.loadUrl(serverNoticeGetinfoResult.html_path);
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
        // Scale 1 is a percentage; with the wide viewport and overview mode, the page opens fitted
        // to the screen width.
        contentWb.setInitialScale(1);
        // True also clears the disk cache, so the notice is fetched fresh.
        contentWb.clearCache(true);
        contentWb.clearHistory();


    }
}
