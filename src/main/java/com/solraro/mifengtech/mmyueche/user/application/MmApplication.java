package com.solraro.mifengtech.mmyueche.user.application;

import com.common.core.application.LocaleApplication;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.solraro.mifengtech.mmyueche.user.manager.AdvertisementManager;
import com.solraro.mifengtech.mmyueche.user.manager.AreaManager;
import com.solraro.mifengtech.mmyueche.user.manager.LocationManager;
import com.solraro.mifengtech.mmyueche.user.manager.PushManager;
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.OssConfigResult;
import com.solraro.mifengtech.mmyueche.user.model.response.travel.GuideListResult;
import com.solraro.mifengtech.mmyueche.user.service.MmPushIntentService;
import com.solraro.mifengtech.mmyueche.user.utils.OnlineServiceUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The app process: holds the shared managers and the state screens hand to each other. The
 * outside SDKs are started by initSDK, which the home screen calls once the user has accepted
 * the privacy terms, so onCreate itself needs no network.
 */
public class MmApplication extends LocaleApplication {

    private static final String UMENG_CHANNEL = "Umeng";

    private static MmApplication mInstance;

    /**
     * Upload (OSS/COS) configuration, filled by OssManager.
     */
    public static OssConfigResult mOssConfigResult;

    /**
     * Insurance chosen on the order screen being filled in; the insurance lists mark it.
     */
    public InsuranceResult selectedInsurance;

    /**
     * Travel articles whose like state changed on another screen; the travel list applies them.
     */
    public List<GuideListResult> mGuideListResult = new ArrayList<>();

    /**
     * The check-code dialog opens at most once per process.
     */
    public boolean isShowCheckCodeDialog;

    public boolean isShowTravel;

    /**
     * 包车用户类型 (1 or 2; 0 until the charter screens set it)
     */
    public int bc_user_type;

    private LocationManager mLocationManager;
    private AreaManager mAreaManager;
    private AdvertisementManager mAdvertisementManager;
    private PushManager mPushManager;
    private boolean mSdkInitialized;

    public static MmApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        mInstance = this;
        super.onCreate();
        mLocationManager = new LocationManager(this);
        mAreaManager = new AreaManager(this);
        mAdvertisementManager = new AdvertisementManager(this);
    }

    public LocationManager getLocationManager() {
        return mLocationManager;
    }

    public AreaManager getAreaManager() {
        return mAreaManager;
    }

    public AdvertisementManager getAdvertisementManager() {
        return mAdvertisementManager;
    }

    /**
     * Created on first use; binding the push alias needs the push SDK.
     */
    public PushManager getPushManageer() {
        if (mPushManager == null) {
            mPushManager = new PushManager(this);
        }
        return mPushManager;
    }

    /**
     * 初始化sdk：统计与推送。只执行一次。
     */
    public void initSDK() {
        if (mSdkInitialized) {
            return;
        }
        mSdkInitialized = true;
        UMConfigure.init(this, PushManager.UM_KEY, UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, PushManager.UM_PUSH_SECRET_KEY);
        // Push messages are handled by MmPushIntentService.
        PushAgent.getInstance(this).setPushIntentServiceClass(MmPushIntentService.class);
        getPushManageer();
    }

    /**
     * 初始化美洽客服，成功后回调
     *
     * @param appKey 美洽 app key
     */
    public void initMQ(String appKey, final OnlineServiceUtils.MQCallback callback) {
        MQConfig.init(this, appKey, new OnInitCallback() {
            @Override
            public void onSuccess(String clientId) {
                callback.initSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }
}
