/*
 * Shows the shift-application screen with a single button that closes it, styled with the shared
 * gradient background from GlobalData.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

public class ApplySuccessActivity extends DefaultActivity {
    @BindView(R.id.btn_submit_apply)
    Button btn_submit_apply;

    @Override
    public void initLoad() {

        showNavTitleDefault("班次申请");
        btn_submit_apply.setBackground(GlobalData.getInstance().getGradientDrawable());

    }

    @OnClick({R.id.btn_submit_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_apply:
                finishActivity();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_line_apply_success;
    }

    /**
     * Returning false asks the base class for light status-bar text instead of black.
     */
    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }
}
