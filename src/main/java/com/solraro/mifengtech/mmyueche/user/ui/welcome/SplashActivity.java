/*
 * Startup screen that loads all area data, then opens MainActivity and closes itself two seconds
 * after a successful response. It registers with NetworkMonitor in initLoad and unregisters in
 * onDestroy. When the area request fails, it shows the error text and waits for a non-zero network
 * state to try again. The delayed message code 31 connects the request callback to handleMessage.
 */
package com.solraro.mifengtech.mmyueche.user.ui.welcome;

import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.common.core.network.NetworkMonitor;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.GetAreaAllResult;
import com.solraro.mifengtech.mmyueche.user.ui.MainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

public class SplashActivity extends DefaultActivity implements NetworkMonitor.Listener{

    @BindView(R.id.rl_splash)
    RelativeLayout rl_splash;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rl_welcome)
    RelativeLayout rl_welcome;
    @BindView(R.id.iv_welcome)
    ImageView iv_welcome;

    /**
     * This is set on failure and cleared when a retry starts, so only the next non-zero network
     * change sends the request again.
     */
    private boolean requestFailed;

    @Override
    public void onNetworkChanged(int msgCode) {
        // Retry the area request once the state becomes non-zero after a failure
        if (requestFailed && msgCode != 0) {
            requestFailed = false;
            loadAreaData();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Only code 31 is handled, and loadAreaData posts it on success. Any other code does
        // nothing.
        switch (msg.what) {

            case 31:
                // Calling finish right after opening MainActivity takes the splash screen off the
                // back stack.
                openActivity(MainActivity.class);
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with register in initLoad, so the monitor stops calling back into a destroyed
        // activity.
        NetworkMonitor.getInstance().unregister(this);
    }


    @Override
    public void initLoad() {
        // Registering before the first request means a network change that follows a failure can
        // already trigger a retry.
        NetworkMonitor.getInstance().register(this);
        loadAreaData();
    }

    public void loadAreaData() {
        new CommonServiceTask(this).get_area_all(new SimpleCallback<BaseResponse<GetAreaAllResult>>() {
            @Override
            public void onError(ResponseException exception, int id) {
                requestFailed = true;
                showToast(exception.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<GetAreaAllResult> response, int id) {
                // Area data is saved only when it is present, but navigation is scheduled either
                // way, so a success with a null result still leaves the splash screen.
                if (response != null && response.result != null) {
                    GlobalData.getInstance().saveAreaAll(response.result);
                }

                // The 2000 ms delay keeps the splash screen up for two seconds after the response
                // before handleMessage opens the main screen.
                sendMessageDelayed(31, 2000L);
            }
        });
    }
}
