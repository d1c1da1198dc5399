package com.solraro.mifengtech.mmyueche.user.ui.welcome;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.core.utils.ImageLoaderUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.manager.DictManager;
import com.solraro.mifengtech.mmyueche.user.manager.ProtocolManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.TencentConfigResult;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CommonAdsGet;
import com.solraro.mifengtech.mmyueche.user.model.response.ClientTheme;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonAdsGetResult;
import com.solraro.mifengtech.mmyueche.user.model.response.GetAreaAllResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ServerStatusCheckResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SystemConfig;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageMenuPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.CareModeMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DialogProtocolConfirm;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DialogProtocolReminder;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.setting.ServerMaintenanceActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageActivity;

import java.util.List;

/**
 * 启动页. Until the privacy policy is accepted it asks for consent (declining twice closes the
 * app). The first run then shows the guide pages; later runs show the splash ad stored on the
 * previous start, with a countdown, for 3 seconds. Meanwhile the start-up data is loaded (server
 * status, system config, theme, areas, map key, server time, dictionaries, protocol texts). After
 * that the main screen opens, once a system config is there: the care-mode one when that display
 * mode is saved.
 */
public class StartPageActivity extends DefaultActivity {

    /**
     * Message what of the one-second countdown tick.
     */
    private static final int MSG_COUNTDOWN = 1;

    /**
     * Message what of a new system config request after a failed one.
     */
    private static final int MSG_RETRY_CONFIG = 2;

    private static final int AD_SECONDS = 3;

    @BindView(R.id.ll_ad_info)
    LinearLayout ll_ad_info;
    @BindView(R.id.ll_goto_btn)
    LinearLayout ll_goto_btn;
    @BindView(R.id.ll_skip)
    LinearLayout ll_skip;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.iv_step1)
    ImageView iv_step1;
    @BindView(R.id.iv_step2)
    ImageView iv_step2;
    @BindView(R.id.iv_step3)
    ImageView iv_step3;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_index)
    LinearLayout ll_index;

    private int mCountdown;

    /**
     * The main screen was asked for before the first system config arrived.
     */
    private boolean mWaitingForConfig;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_page;
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    public void initLoad() {
        if (GlobalData.getInstance().getProtocolStatus()) {
            start();
        } else {
            showProtocolConfirm();
        }
    }

    /**
     * 隐私协议: accepting saves the consent and goes on; declining shows the reminder.
     */
    private void showProtocolConfirm() {
        DialogProtocolConfirm dialog = new DialogProtocolConfirm(this, "");
        dialog.setCancelable(false);
        dialog.setDialogConfirmCallback(new DialogProtocolConfirm.DialogConfirmCallback() {
            @Override
            public void confirm() {
                GlobalData.getInstance().saveProtocolStatus();
                start();
            }

            @Override
            public void cancel() {
                showProtocolReminder();
            }
        });
        dialog.show();
    }

    /**
     * Last chance to accept; declining here closes the app.
     */
    private void showProtocolReminder() {
        DialogProtocolReminder dialog = new DialogProtocolReminder(this, GlobalData.getInstance().getCommonPage());
        dialog.setCancelable(false);
        dialog.setDialogConfirmCallback(new DialogProtocolReminder.DialogConfirmCallback() {
            @Override
            public void confirm() {
                GlobalData.getInstance().saveProtocolStatus();
                start();
            }

            @Override
            public void cancel() {
                finish();
            }
        });
        dialog.show();
    }

    private void start() {
        loadStartData();
        // Read before the refresh below, so this start shows the ad stored last time; the new
        // list is stored (and its images preloaded) for the next start.
        List<CommonAdsGetResult> ads = MmApplication.getInstance().getAdvertisementManager()
                .getSplashAdvertisement(CommonAdsGet.ClientType.SPLASH_ADVERTISEMENT);
        MmApplication.getInstance().getAdvertisementManager().loadAdvertisement(CommonAdsGet.ClientType.SPLASH_ADVERTISEMENT);
        if (GlobalData.getInstance().getGuideFlags()) {
            showGuide();
        } else if (ads != null && ads.size() > 0) {
            showAd(ads.get(0));
        } else {
            gotoMain();
        }
    }

    /**
     * 启动数据: each answer is saved where the screens read it.
     */
    private void loadStartData() {
        CommonServiceTask task = new CommonServiceTask(this);
        task.server_status_check(new SimpleCallback<BaseResponse<ServerStatusCheckResult>>() {
            @Override
            public void onSuccess(BaseResponse<ServerStatusCheckResult> response, int requestCode) {
                ServerStatusCheckResult result = response.getResult();
                if (result != null && !result.isStatus() && !isFinishing()) {
                    Intent intent = new Intent(StartPageActivity.this, ServerMaintenanceActivity.class);
                    intent.putExtra(ServerMaintenanceActivity.EXTRA_SERVERSTATUSCHECKRESULT, result);
                    startActivity(intent);
                    finish();
                }
            }
        });
        loadSystemConfig();
        task.clientTheme(new SimpleCallback<BaseResponse<ClientTheme>>() {
            @Override
            public void onSuccess(BaseResponse<ClientTheme> response, int requestCode) {
                if (response.getResult() != null) {
                    GlobalData.getInstance().saveClientTheme(response.getResult());
                }
            }
        });
        task.get_area_all(new SimpleCallback<BaseResponse<GetAreaAllResult>>() {
            @Override
            public void onSuccess(BaseResponse<GetAreaAllResult> response, int requestCode) {
                if (response.result != null) {
                    GlobalData.getInstance().saveAreaAll(response.result);
                    MmApplication.getInstance().getAreaManager().setGetAreaAllResults(response.result);
                }
            }
        });
        task.getTencentLbsConfig(new SimpleCallback<BaseResponse<TencentConfigResult>>() {
            @Override
            public void onSuccess(BaseResponse<TencentConfigResult> response, int requestCode) {
                if (response.getResult() != null) {
                    GlobalData.getInstance().saveTencentConfigPage(response.getResult());
                }
            }
        });
        DateSynchronizationManager.synchronizationDate();
        DictManager.init(this, DictManager.UPDATE_TYPE_ALL);
        ProtocolManager.create();
    }

    private void loadSystemConfig() {
        SystemConfigManager.getInstance().loadSystemConfig(new SimpleCallback<SystemConfig>() {
            @Override
            public void onSuccess(SystemConfig response, int requestCode) {
                if (mWaitingForConfig) {
                    gotoMain();
                }
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                showToast(exception.getResult_msg());
                if (!isFinishing()) {
                    sendEmptyMessageDelayed(MSG_RETRY_CONFIG, 1000);
                }
            }
        });
    }

    /**
     * 引导页: three pages, the last with the start button; the dots follow the page.
     */
    private void showGuide() {
        GuideFragment.GuideFragmentCallback callback = () -> {
            GlobalData.getInstance().saveGuideFlags(false);
            gotoMain();
        };
        GuideFragment[] pages = {
                new GuideFragment(R.drawable.guide_page_1, false),
                new GuideFragment(R.drawable.guide_page_2, false),
                new GuideFragment(R.drawable.guide_page_3, true)};
        for (GuideFragment page : pages) {
            page.setCallback(callback);
        }
        viewpager.setAdapter(new MainPageMenuPagerAdapter(getSupportFragmentManager(), pages));
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showStep(position);
            }
        });
        showStep(0);
        viewpager.setVisibility(View.VISIBLE);
        ll_index.setVisibility(View.VISIBLE);
    }

    private void showStep(int position) {
        ImageView[] steps = {iv_step1, iv_step2, iv_step3};
        for (int i = 0; i < steps.length; i++) {
            steps[i].setImageResource(i == position ? R.drawable.tab_indicator_active : R.drawable.tab_indicator);
        }
    }

    /**
     * 闪屏广告: the ad image with a countdown; skip goes on at once, and the detail button (for an
     * ad with a link) opens the link over the main screen.
     */
    private void showAd(final CommonAdsGetResult ad) {
        ImageLoaderUtils.displayImage(ad.image, iv_ad);
        ll_ad_info.setVisibility(View.VISIBLE);
        ll_skip.setOnClickListener(v -> gotoMain());
        if (TextUtils.isEmpty(ad.html)) {
            ll_goto_btn.setVisibility(View.GONE);
        } else {
            ll_goto_btn.setVisibility(View.VISIBLE);
            ll_goto_btn.setOnClickListener(v -> {
                gotoMain();
                Intent intent = new Intent(this, WebPageActivity.class);
                intent.putExtra("title", ad.name);
                intent.putExtra("url", ad.html);
                startActivity(intent);
            });
        }
        mCountdown = AD_SECONDS;
        tv_countdown.setText(mCountdown + "s");
        sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MSG_COUNTDOWN) {
            mCountdown--;
            if (mCountdown <= 0) {
                gotoMain();
            } else {
                tv_countdown.setText(mCountdown + "s");
                sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
            }
        } else if (msg.what == MSG_RETRY_CONFIG && !isFinishing()) {
            loadSystemConfig();
        }
    }

    /**
     * Opens the main screen of the saved display mode and closes this one; runs once.
     */
    private void gotoMain() {
        if (isFinishing()) {
            return;
        }
        mHandler.removeMessages(MSG_COUNTDOWN);
        if (SystemConfigManager.getInstance().getSystemConfig() == null) {
            // The main screen reads it; the config's answer comes back here.
            mWaitingForConfig = true;
            return;
        }
        Class<?> main = GlobalData.getInstance().getDisplayMode() ? CareModeMainActivity.class : HomePageActivity.class;
        startActivity(new Intent(this, main));
        finish();
    }
}
