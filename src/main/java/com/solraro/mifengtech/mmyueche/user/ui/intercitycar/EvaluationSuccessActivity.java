/*
 * Confirmation screen shown after an evaluation. initLoad gives the back button a shared gradient
 * background. Tapping the button closes the two order-detail activities tracked by AppManager and
 * then opens HomePageActivity, so going back cannot return to those order screens.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.manager.AppManager;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.bc.BcOrderInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.TcuBusOrdersInfoActivity;

public class EvaluationSuccessActivity extends DefaultActivity {
    @BindView(R.id.tv_back_home)
    TextView tv_back_home;

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluation_success;
    }



    @Override
    public void initLoad() {
        showNavTitleDefault("订单评价");



        // The gradient comes from the GlobalData singleton, so this button matches other buttons
        // drawn from the same source.
        tv_back_home.setBackground(GlobalData.getInstance().getGradientDrawable());
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }



    @OnClick(R.id.tv_back_home)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_back_home) {
            // Both detail screens are closed before navigating; finishing an activity that is not
            // open is simply passed to AppManager.
            AppManager.getAppManager().finishActivity(TcuBusOrdersInfoActivity.class);
            AppManager.getAppManager().finishActivity(BcOrderInfoActivity.class);
            toActivity(HomePageActivity.class, true, true);
        }
    }
}
