/*
 * Caches the texts of the app's protocols and rules in a SharedPreferences file, so screens can
 * read them by key without waiting on the network. Each instance opens that file and starts one
 * service-protocol request. When the request succeeds, the first result string is parsed as a JSON
 * object and its fields are saved under the KEY_ constants. Reads return whatever has been saved
 * so far, from this request or an earlier one, or "" if nothing has been saved.
 */
package com.solraro.mifengtech.mmyueche.user.manager;

import android.text.TextUtils;

import com.common.core.utils.SharedPreferencesUtils;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存协议
 */
public final class ProtocolManager {

    /**
     * The preference file shared by every instance. Values written by one instance are visible to
     * the others.
     */
    public static final String PROTOCOL_SP_NAME = "app_protocol_sp";

    public static final String KEY_tfxing_privacy_service_protocol = "tfxing_privacy_service_protocol";
    public static final String KEY_TFXING_USE_PROTOCOL = "tfxing_use_protocol";
    public static final String KEY_INTERCITY_SERVICE_PROTOCOL = "intercity_service_protocol";
    public static final String KEY_TFXING_TICKET_SERVICE_PROTOCOL = "tfxing_ticket_service_protocol";

    public static final String KEY_TFXING_DRIVER_SERVICE_PROTOCOL = "tfxing_driver_service_protocol";
    public static final String KEY_TFXING_EXPRESSBUS_SERVICE_PROTOCOL = "tfxing_expressbus_service_protocol";
    public static final String KEY_CHARTERED_BUS_CONTRACT = "chartered_bus_contract";
    public static final String KEY_tfxing_privacy_protocol = "tfxing_privacy_protocol";
    public static final String KEY_tfxing_driver_privacy_service_protocol = "tfxing_driver_privacy_service_protocol";

    public static final String KEY_TFXING_SECURITY_PROTOCOL = "tfxing_security_protocol";


    public static final String KEY_REFUND_PROTOCOL = "refund_protocol";
    public static final String KEY_INTERCITY_OPEN_INVOICE_RULE = "intercity_open_invoice_rule";
    public static final String KEY_CJ_OPEN_INVOICE_RULE = "cj_open_invoice_rule";
    public static final String KEY_EXPRESS_INVOICE_RULE = "express_invoice_rule";

    public static final String KEY_DISCOUNT_COUPON_RULE = "discount_coupon_rule";

    public static final String PROTOCOL_PROMPT_TEXT = "请阅读并同意协议";

    private SharedPreferencesUtils mSp;


    private ProtocolManager() {
        init();
    }

    /**
     * Every call makes a new instance, and so sends another network request.
     */
    public static ProtocolManager create() {
        return new ProtocolManager();
    }

    private void init() {
        mSp = SharedPreferencesUtils.get(MmApplication.getInstance(), PROTOCOL_SP_NAME);
        CommonServiceTask commonServiceTask = new CommonServiceTask(ProtocolManager.class.getSimpleName());
        commonServiceTask.getServiceProtocol(new SimpleCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response, int tag) {
                // A null response or result leaves the cache untouched. A JSON parse error is
                // printed, and any values already stored stay as they were.
                if (response != null && response.result != null) {
                    String json = response.result.get(0);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Some local keys differ from the JSON field names they are filled from.
                        // KEY_INTERCITY_SERVICE_PROTOCOL reads
                        // "tfxing_intercity_service_protocol", and KEY_INTERCITY_OPEN_INVOICE_RULE
                        // reads "open_invoice_rule".
                        putValue(KEY_INTERCITY_SERVICE_PROTOCOL, jsonObject.optString("tfxing_intercity_service_protocol"));
                        putValue(KEY_REFUND_PROTOCOL, jsonObject.optString("refund_protocol"));
                        putValue(KEY_DISCOUNT_COUPON_RULE, jsonObject.optString("discount_coupon_rule"));
                        putValue(KEY_INTERCITY_OPEN_INVOICE_RULE, jsonObject.optString("open_invoice_rule"));

                        putValue(KEY_TFXING_USE_PROTOCOL, jsonObject.optString("tfxing_use_protocol"));
                        putValue(KEY_CHARTERED_BUS_CONTRACT, jsonObject.optString("chartered_bus_contract"));
                        putValue(KEY_TFXING_TICKET_SERVICE_PROTOCOL, jsonObject.optString("tfxing_ticket_service_protocol"));
                        putValue(KEY_TFXING_EXPRESSBUS_SERVICE_PROTOCOL, jsonObject.optString("tfxing_expressbus_service_protocol"));
                        putValue(KEY_TFXING_DRIVER_SERVICE_PROTOCOL, jsonObject.optString("tfxing_driver_service_protocol"));
                        putValue(KEY_TFXING_SECURITY_PROTOCOL, jsonObject.optString("tfxing_security_protocol"));
                        putValue(KEY_CJ_OPEN_INVOICE_RULE, jsonObject.optString("cj_open_invoice_rule"));
                        putValue(KEY_EXPRESS_INVOICE_RULE, jsonObject.optString("express_invoice_rule"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * optString returns "" for a missing field. That value is skipped here, so an older cached
     * text is kept instead of being erased.
     */
    private void putValue(final String key, final String value) {
        if (!TextUtils.isEmpty(value)) {
            mSp.putString(key, value);
        }
    }

    /**
     * Returns "" for a key that has never been saved, including right after create(), before the
     * request has finished.
     */
    public String getProtocolByKey(final String key) {
        return mSp.getString(key, "");
    }
}
