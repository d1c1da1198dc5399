/*
 * Shows travel orders in a web view loaded from the configured traveling order page, and
 * implements the host's record-operation interface with empty methods.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment;

import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.response.SystemConfig;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.MyTravelListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.BaseWebViewFragment;

public class TourismListFragment extends BaseWebViewFragment implements MyTravelListActivity.RecordOperationInterface {

    @Override
    protected void initLoad() {
        super.initLoad();
        SystemConfig systemConfig = SystemConfigManager.getInstance().getSystemConfig();
        // Returns early when the system configuration is missing, so no page is loaded.
        if (systemConfig == null) {
            return;
        }
        webView.loadUrl(systemConfig.traveling_order_list_page);
    }

    /**
     * Delete and both edit-mode methods do nothing; the web page has no selection for the host to
     * act on.
     */
    @Override
    public void deleteRecords() {
    }

    @Override
    public void enterEditMode() {
    }

    @Override
    public void exitEditMode() {
    }
}
