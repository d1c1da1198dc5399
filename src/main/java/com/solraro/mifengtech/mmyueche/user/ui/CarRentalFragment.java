/*
 * Loads the car rental web page into the inherited web view once the base fragment's initial load
 * has run.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.response.SystemConfig;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.MyTravelListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.BaseWebViewFragment;

/**
 * <p>
 * 租车
 * </p>
 */
public class CarRentalFragment extends BaseWebViewFragment implements
    MyTravelListActivity.RecordOperationInterface {

  @Override
  protected void initLoad() {
    super.initLoad();
    // The page address comes from the shared system config. If that config is still null, nothing
    // is loaded and the web view keeps whatever super.initLoad() left in it.
    SystemConfig systemConfig = SystemConfigManager.getInstance().getSystemConfig();
    if (systemConfig == null) return;
    webView.loadUrl(systemConfig.lease_index_page);
  }

  @Override
  public void enterEditMode() {

  }

  @Override
  public void exitEditMode() {

  }

  @Override
  public void deleteRecords() {

  }
}
