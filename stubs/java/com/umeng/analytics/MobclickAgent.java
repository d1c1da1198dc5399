// Stand-in for Umeng analytics' MobclickAgent (an analytics service): keeps the page visits and events the app
// reports in memory; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {

    private static final List<String> EVENTS = new ArrayList<>();

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        EVENTS.add("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        EVENTS.add("pause " + context.getClass().getSimpleName());
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        EVENTS.add(eventId + " " + map);
    }
}
