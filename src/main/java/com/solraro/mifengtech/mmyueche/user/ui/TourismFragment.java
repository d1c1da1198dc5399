/*
 * Web view screen that runs the base web view setup, then loads the travel index page URL from the
 * cached system config.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.response.SystemConfig;
import com.solraro.mifengtech.mmyueche.user.ui.web.BaseWebViewFragment;

public class TourismFragment extends BaseWebViewFragment {

    @Override
    protected void initLoad() {
        super.initLoad();
        SystemConfig systemConfig = SystemConfigManager.getInstance().getSystemConfig();
        // With no system config available yet, nothing is loaded, and this class does not try
        // again later.
        if (systemConfig == null) {
            return;
        }
        webView.loadUrl(systemConfig.traveling_index_page);
    }
}
