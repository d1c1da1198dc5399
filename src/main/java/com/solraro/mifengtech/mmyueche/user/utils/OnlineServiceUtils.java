/*
 * Opens a customer-service chat chosen by the system config: nothing happens unless
 * online_service_status is 1, type 1 hands off to ImUtils.IMbeginSession, and type 2 goes through
 * startMQService. That path fetches an app key with ServiceTask, initialises the chat SDK through
 * MmApplication.initMQ, then fills a client-info map with user details plus empty defaults for
 * each expected key and starts the chat screen built by MQIntentBuilder. The class is a singleton
 * created on first use and keeps no state between calls.
 */
package com.solraro.mifengtech.mmyueche.user.utils;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.task.ServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.ImConfig;
import com.meiqia.core.MQManager;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.util.HashMap;

public class OnlineServiceUtils {
    public final static String TAG = "MQUtils";
    private static OnlineServiceUtils instance = null;

    private OnlineServiceUtils() {
    }

    /**
     * Created on the first call and shared by all later callers.
     */
    public static OnlineServiceUtils getInstance() {
        if (instance == null) {
            synchronized (OnlineServiceUtils.class) {
                if (instance == null) {
                    instance = new OnlineServiceUtils();
                }
            }
        }
        return instance;
    }

    public void startService(Context context, HashMap<String, String> clientInfo) {

        SystemConfigManager manager = SystemConfigManager.getInstance();

        // Returns silently while the system config has not been loaded.
        if (manager == null || manager.getSystemConfig() == null) {
            return;
        }

        if (manager.getSystemConfig().online_service_status != 1) {
            return;
        }

        // A type other than 1 or 2 does nothing.
        if (manager.getSystemConfig().online_service_type == 1) {
            //初始化七陌个性化字段
            if (clientInfo != null) {
                // The context must be an AppCompatActivity or this cast throws ClassCastException;
                // with no caller map the long overload below gets a fixed page label and nulls or
                // empty strings for the other fields.
                ImUtils.IMbeginSession((AppCompatActivity) context, clientInfo);
            } else {
                ImUtils.IMbeginSession("首页", null, null, null, null, null, null, null, null, null, "", "", (AppCompatActivity) context);
            }
        } else if (manager.getSystemConfig().online_service_type == 2) {
            startMQService(context, clientInfo);
        }
    }

    /**
     * 开启美洽客服
     */
    public void startMQService(Context mContext, HashMap<String, String> clientInfo) {
        // A null map becomes a new one; a given map is filled in place, so the caller's map gains
        // the default keys as well.
        HashMap<String, String> finalClientInfo = clientInfo == null ? new HashMap<>() : clientInfo;
        ServiceTask task = new ServiceTask(this);
        task.getMeiqiaConfig(new SimpleCallback<BaseResponse<ImConfig>>() {
            @Override
            public void onSuccess(BaseResponse<ImConfig> result, int errorCode) {
                ImConfig config = result.getResult();
                // Without an app key nothing is launched.
                if (config == null || config.app_key == null) {
                    return;
                }
                MmApplication.getInstance().initMQ(config.app_key, new MQCallback() {
                    @Override
                    public void initSuccess() {

                        // The customized id is the stored custom sn for a logged-in user, or a
                        // fixed visitor label otherwise; only the logged-in value is also written
                        // as usersn.
                        String customerId;
                        if (GlobalData.getInstance().getLoginUserInfo() != null) {
                            customerId = GlobalData.getInstance().getCustomSn();
                        } else {
                            customerId = "游客";
                        }

                        // terminal is always overwritten, e.g. a platform_name of X gives
                        // XAndroid.
                        finalClientInfo.put("terminal", SystemConfigManager.getInstance().getSystemConfig().platform_name + "Android");
                        // For a logged-in user name, loginphone, userid and usersn from GlobalData
                        // replace any caller values; a visitor only has name overwritten.
                        if (GlobalData.getInstance().getLoginUserInfo() == null) {
                            finalClientInfo.put("name", "游客");    //姓名
                        } else {
                            finalClientInfo.put("name", GlobalData.getInstance().getLoginInfo().getNickname());    //姓名
                            finalClientInfo.put("loginphone", GlobalData.getInstance().getLoginInfo().getPhone());    //登录手机号
                            finalClientInfo.put("userid", GlobalData.getInstance().getLoginInfo().getCustomer_id() + "");    //id
                            finalClientInfo.put("usersn", customerId);    //互联网用户编号
                        }
                        // From here each expected key gets an empty string only if still absent,
                        // so caller-supplied order details such as orderid are kept and the SDK
                        // receives every key.
                        if (!finalClientInfo.containsKey("name")) {
                            finalClientInfo.put("name", "");    //姓名
                        }
                        if (!finalClientInfo.containsKey("loginphone")) {
                            finalClientInfo.put("loginphone", "");    //登录手机号
                        }
                        if (!finalClientInfo.containsKey("userid")) {
                            finalClientInfo.put("userid", "");    //id
                        }
                        if (!finalClientInfo.containsKey("usersn")) {
                            finalClientInfo.put("usersn", "");    //互联网用户编号
                        }
                        if (!finalClientInfo.containsKey("traveldate")) {
                            finalClientInfo.put("traveldate", "");    //出行时间
                        }
                        if (!finalClientInfo.containsKey("linename")) {
                            finalClientInfo.put("linename", "");    //线路名称
                        }
                        if (!finalClientInfo.containsKey("orderid")) {
                            finalClientInfo.put("orderid", "");    //订单id
                        }
                        if (!finalClientInfo.containsKey("ordersn")) {
                            finalClientInfo.put("ordersn", "");    //订单编号
                        }
                        if (!finalClientInfo.containsKey("orderstatus")) {
                            finalClientInfo.put("orderstatus", "");    //订单状况
                        }
                        if (!finalClientInfo.containsKey("orderprice")) {
                            finalClientInfo.put("orderprice", "");    //订单金额
                        }
                        if (!finalClientInfo.containsKey("seatno")) {
                            finalClientInfo.put("seatno", "");    //座位号
                        }
                        if (!finalClientInfo.containsKey("drivername")) {
                            finalClientInfo.put("drivername", "");    //司机姓名
                        }
                        if (!finalClientInfo.containsKey("platenumber")) {
                            finalClientInfo.put("platenumber", "");    //车牌号
                        }
                        if (!finalClientInfo.containsKey("contactphone")) {
                            finalClientInfo.put("contactphone", "");    //联系电话
                        }
                        if (!finalClientInfo.containsKey("rebook")) {
                            finalClientInfo.put("rebook", "");
                        }
                        if (!finalClientInfo.containsKey("refundtime")) {
                            finalClientInfo.put("refundtime", "");    //退款时间
                        }
                        if (!finalClientInfo.containsKey("callordersn")) {
                            finalClientInfo.put("callordersn", "");
                        }
                        if (!finalClientInfo.containsKey("collectiontime")) {
                            finalClientInfo.put("collectiontime", "");
                        }
                        if (!finalClientInfo.containsKey("collectionaddress")) {
                            finalClientInfo.put("collectionaddress", "");
                        }

                        // The same map is passed both as the initial and as the updated client
                        // info.
                        Intent intent = new MQIntentBuilder(mContext)
                                .setCustomizedId(customerId)
                                .setClientInfo(finalClientInfo)
                                .updateClientInfo(finalClientInfo)
                                .build();
                        mContext.startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Handed to MmApplication.initMQ; initSuccess is where the client info is built and the chat
     * screen opened.
     */
    public interface MQCallback {
        void initSuccess();
    }

    /**
     * 关闭美洽
     */
    public void closeMeiqiaService(Context mContext) {
        // Delegates to the SDK manager obtained for the given context.
        MQManager.getInstance(mContext).closeMeiqiaService();
    }


}
