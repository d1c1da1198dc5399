/*
 * Shows an about screen with its nav title, the app version name from Utils and, when
 * SystemConfigManager already holds a system config, that config's customer service phone and
 * slogan. The activity supplies its layout id and fills the views in initLoad, and back presses
 * close it through finishWithAnim.
 */
package com.solraro.mifengtech.mmyueche.user.ui.setting;

import android.widget.TextView;

import butterknife.BindView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

public class AboutActivity extends DefaultActivity {

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.iv_slogan)
    TextView iv_slogan;
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    public int getLayoutId() {
        return R.layout.activity_aboutmm;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("关于天府行");
        // The config can still be null at this point; the phone and slogan views then keep
        // whatever text the layout gives them.
        if (SystemConfigManager.getInstance().getSystemConfig() != null) {
            tv_phone.setText(SystemConfigManager.getInstance().getSystemConfig().customer_service_phone);
        }
        tv_version.setText("天府行V" + Utils.getVersionName(this));
        if (SystemConfigManager.getInstance().getSystemConfig() != null) {
            iv_slogan.setText(SystemConfigManager.getInstance().getSystemConfig().slogan);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithAnim();
    }
}
