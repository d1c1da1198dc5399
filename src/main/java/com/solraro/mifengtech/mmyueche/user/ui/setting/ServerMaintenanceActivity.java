/*
 * Shows the message of the ServerStatusCheckResult passed in the intent, and closes at once when
 * there is no intent.
 */
package com.solraro.mifengtech.mmyueche.user.ui.setting;

import android.widget.TextView;

import butterknife.BindView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.ServerStatusCheckResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

/**
 * 服务维护界面
 */
public class ServerMaintenanceActivity extends DefaultActivity {

    /**
     * Assigned by ServerMaintenanceActivity_ViewBinding from R.id.tv_service_status.
     */
    @BindView(R.id.tv_service_status)
    TextView tv_service_status;

    public static final String EXTRA_SERVERSTATUSCHECKRESULT = "ServerStatusCheckResult";

    @Override
    public void initLoad() {
        if (getIntent() == null) {
            finishActivity();
            return;
        }

        ServerStatusCheckResult result = (ServerStatusCheckResult) getIntent().getSerializableExtra(EXTRA_SERVERSTATUSCHECKRESULT);
        // Without a result, the text view keeps the text from its layout.
        if (result != null && !"".equals(result)) {
            tv_service_status.setText(result.message);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_server_maintenance;
    }
}
