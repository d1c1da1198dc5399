/*
 * Drives the signed-in home screen and hands push payloads straight to the user's alias through
 * PushAgent, then checks what the app does with them. One test registers a listener for a custom
 * business_type, then turns push off in settings and signs out, checking that the message is first
 * dropped and then not delivered at all. The other sends a notification payload, reads it back
 * from the shadowed NotificationManager and fires its tap intent. The backend is started before
 * each test.
 */
package com.solraro.mifengtech.mmyueche.user.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.CallSnMessage;
import com.solraro.mifengtech.mmyueche.user.ui.setting.ProfileStart;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Push messages sent to the signed-in user's alias, as the push service hands them to the app's
 * push service: a custom one reaches the listeners of its business_type, a notification one is shown
 * and its tap opens the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PushTest {

    /**
     * Runs before every test, so the backend is up before ProfileStart.home drives the app.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
    }

    /**
     * display_type chooses between custom and notification handling; for a custom message, the
     * body's custom field is itself a JSON string, as the callers build it.
     */
    private static String message(String displayType, JSONObject body) {
        return new JSONObject().fluentPut("display_type", displayType).fluentPut("body", body).toJSONString();
    }

    @Test
    public void customMessageReachesItsListenersWhilePushIsOnAndSignedIn() throws Exception {
        AppDriver app = ProfileStart.home();
        String alias = GlobalData.getInstance().getLoginUserInfo().user_sn;
        List<CallSnMessage> got = new ArrayList<>();
        // Listeners are keyed by business_type; the cast gives the method reference its generic
        // type, CallSnMessage.
        MmApplication.getInstance().getPushManageer().registerPushMessageListener("call_order_fail",
                (PushManager.PushMessageListener<CallSnMessage>) got::add);
        String failed = message("custom", new JSONObject().fluentPut("custom", new JSONObject()
                .fluentPut("business_type", "call_order_fail").fluentPut("call_sn", "C1").fluentPut("message", "暂无司机接单").toJSONString()));
        PushAgent.push(alias, failed);
        // settle runs pending work, so the listener has been called before the count is checked.
        app.settle();
        assertEquals(1, got.size());
        assertEquals("C1", got.get(0).call_sn);

        // push switched off in the settings: the message reaches the device and is dropped
        app.click("navigation_profile");
        app.click("ll_setting");
        app.click("iv_push");
        // A true return means the message reached the device even though it was dropped, so the
        // count stays at 1.
        assertTrue(PushAgent.push(alias, failed));
        app.settle();
        assertEquals(1, got.size());

        // signed out: the alias is unbound, nothing reaches the device
        app.click("iv_push");
        // iv_push was tapped again just above, turning push back on, so the false return below
        // comes from signing out alone.
        app.click("btn_logout");
        assertFalse(PushAgent.push(alias, failed));
    }

    @Test
    public void tappedNotificationOpensTheApp() throws Exception {
        AppDriver app = ProfileStart.home();
        PushAgent.push(GlobalData.getInstance().getLoginUserInfo().user_sn, message("notification", new JSONObject()
                .fluentPut("title", "司机已到达").fluentPut("text", "司机已到达上车点，请尽快上车").fluentPut("ticker", "司机已到达")
                .fluentPut("after_open", "go_app")));
        app.settle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("司机已到达", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNotNull(manager.getNotificationChannel(shown.get(0).getChannelId())); // shown from Android 8 on

        // send() fires the PendingIntent as a tap would; with after_open set to go_app, it ends on
        // StartPageActivity.
        shown.get(0).contentIntent.send();
        app.settle();
        assertEquals("StartPageActivity", app.current().getClass().getSimpleName());
    }
}
