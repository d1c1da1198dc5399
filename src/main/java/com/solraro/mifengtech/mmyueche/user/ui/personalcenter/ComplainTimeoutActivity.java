/*
 * Displays a fixed layout under the title "订单投诉"; initViews only calls the base class, and
 * initEvents is empty, so no events are wired.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.os.Bundle;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

/**
 * 功能描述：订单超时投诉页面
 */
public class ComplainTimeoutActivity extends DefaultActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_complain_timeout;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("订单投诉");
        initEvents();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    private void initEvents() {

    }
}
