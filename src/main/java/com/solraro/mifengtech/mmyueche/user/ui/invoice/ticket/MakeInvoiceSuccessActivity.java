/*
 * Confirmation screen shown after an invoice request, with two ways out. The history button, the
 * submit button and the title bar action all first finish the route-list and invoice-form
 * activities through AppManager, then start the next screen. Each forwards the business_type extra
 * from the intent that opened this screen. History opens InvoiceHistoryItemActivity, while submit
 * and the title action call gotoActivity, which picks a route list by business_type.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.manager.AppManager;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.express.invoice.CJSSRouteItemActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.CityRouteOpenInvoiceActivity;

/**
 * 开票申请成功页面
 */
public class MakeInvoiceSuccessActivity extends DefaultActivity {

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_makeinvoice_success;
    }

    @Override
    public void initLoad() {
        // 显示标题
        showNavTitleDefault("开具发票", v -> gotoActivity());
        // The button background is the shared gradient drawable held by GlobalData.
        btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
    }


    @OnClick({R.id.btn_submit, R.id.btn_history})
    public void onClick(View v) {
        switch (v.getId()) {
            // 查看开票历史
            case R.id.btn_history:
                // The earlier screens are finished by class before the history screen starts, so
                // they are not left beneath it.
                AppManager.getAppManager().finishActivity(CityRouteOpenInvoiceActivity.class);
                AppManager.getAppManager().finishActivity(RouteInformationMoreActivity.class);
                AppManager.getAppManager().finishActivity(CJSSRouteItemActivity.class);
                Intent intent = new Intent(this, InvoiceHistoryItemActivity.class);
                intent.putExtra("business_type", getIntent().getStringExtra("business_type"));
                startActivityWithAnim(intent, true);
                break;

            // 返回行程列表
            case R.id.btn_submit:
                gotoActivity();
                break;
            default:
                break;
        }
    }


    // 按业务类型返回对应的行程列表
    private void gotoActivity() {
        AppManager.getAppManager().finishActivity(CityRouteOpenInvoiceActivity.class);
        AppManager.getAppManager().finishActivity(RouteInformationMoreActivity.class);
        AppManager.getAppManager().finishActivity(CJSSRouteItemActivity.class);


        Intent it;
        // The business_type extra chooses the target. For example, "9" opens CJSSRouteItemActivity
        // again after it was finished above, so a new instance replaces the old one; "10" opens
        // RouteCityItemTcuBusActivity; a missing extra, which is null, falls through to
        // RouteItemActivity.
        if ("1".equals(getIntent().getStringExtra("business_type"))) {
            it = new Intent(this, RouteCityItemActivity.class);
        } else if ("9".equals(getIntent().getStringExtra("business_type"))) {
            it = new Intent(this, CJSSRouteItemActivity.class);
        } else if ("10".equals(getIntent().getStringExtra("business_type"))) {
            it = new Intent(this, RouteCityItemTcuBusActivity.class);
        } else {
            it = new Intent(this, RouteItemActivity.class);
        }
        it.putExtra("business_type", getIntent().getStringExtra("business_type"));
        startActivityWithAnim(it, true);
    }

}
