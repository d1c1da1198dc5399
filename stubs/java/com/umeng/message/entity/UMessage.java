// Stand-in for the Umeng push SDK's UMessage: a pushed message, read from its JSON
// ({"display_type": ..., "body": {"title", "text", "ticker", "after_open", "custom", "builder_id"}}).
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    /** "notification" or "custom". */
    public String display_type;
    public String title;
    public String text;
    public String ticker;
    public String after_open;
    public String custom;
    public int builder_id;

    public UMessage(JSONObject json) throws JSONException {
        display_type = json.getString("display_type");
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title", null);
        text = body.optString("text", null);
        ticker = body.optString("ticker", null);
        after_open = body.optString("after_open", null);
        custom = body.optString("custom", null);
        builder_id = body.optInt("builder_id", 0);
    }
}
