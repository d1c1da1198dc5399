/*
 * Shows one of two safety detail screens, chosen by the integer `source` extra, which sets both
 * the layout and the title.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

public class SecurityCenterDetailActivity extends DefaultActivity {



    int source = 0;

    @Override
    public int getLayoutId() {
        // A missing extra defaults to 1. Every value other than 2 gets the first layout, but
        // `initLoad` sets a title only for 1 or 2.
        source = getIntent().getIntExtra("source", 1);
        if (source == 1) {
            return R.layout.activity_securitycenter_detail;
        }
        if (source == 2) {
            return R.layout.activity_securitycenter_detail2;
        } else {
            return R.layout.activity_securitycenter_detail;
        }
    }

    @Override
    public void initLoad() {
        // Reads the `source` value stored by `getLayoutId`, so that method must run first.
        if (source == 1) {
            showNavTitleDefault("号码隐私保护");
        } else if (source == 2) {
            showNavTitleDefault("行程位置保护");
        }
    }
}
