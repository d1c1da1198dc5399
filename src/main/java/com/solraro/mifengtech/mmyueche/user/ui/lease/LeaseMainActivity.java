/*
 * Supplies the lease main layout to its DefaultActivity base and does nothing in its initLoad
 * step.
 */
package com.solraro.mifengtech.mmyueche.user.ui.lease;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

public class LeaseMainActivity extends DefaultActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_main_lease;
    }

    @Override
    public void initLoad() {

    }
}
