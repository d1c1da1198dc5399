/*
 * Wraps a Umeng push payload by passing the JSON object unchanged to the UMessage constructor,
 * which may throw JSONException.
 */
package com.solraro.mifengtech.mmyueche.user.push;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息
 */
public class PushMessage extends UMessage {

    public PushMessage(JSONObject msgJson) throws JSONException {
        super(msgJson);
    }


}
