package com.solraro.mifengtech.mmyueche.user;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

/**
 * The app's start command (see README): starts the backend stand-in, launches the manifest's
 * launcher under Robolectric and prints what the screen shows, then runs the steps given in the
 * system property app.steps (";"-separated: click:&lt;id or text&gt;, type:&lt;id or hint&gt;=&lt;text&gt;,
 * swipe:&lt;pager id&gt;, back, wait:&lt;ms&gt;, signin:&lt;phone&gt; on the login page), printing the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver();
        System.out.println("backend stand-in at " + AppDriver.startBackend());
        app.launch();
        System.out.println(app.screen());
        String steps = System.getProperty("app.steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("click:")) {
                app.click(arg);
            } else if (step.startsWith("type:")) {
                app.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            } else if (step.startsWith("swipe:")) {
                app.swipe(arg);
            } else if (step.equals("back")) {
                app.back();
            } else if (step.startsWith("wait:")) {
                app.advance(Long.parseLong(arg));
            } else if (step.startsWith("signin:")) {
                signIn(app, arg);
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            System.out.println("> " + step);
            System.out.println(app.screen());
        }
    }

    /**
     * Does the shown login page's part (its script doesn't run under Robolectric) as login.html does:
     * sends the SMS code, reads it from the stand-in (the user's phone), posts user_login with the
     * bridge's login param and hands the answer to the bridge's loginSuccess.
     */
    private static void signIn(AppDriver app, String phone) throws Exception {
        Object bridge = shadowOf((WebView) app.find("webView")).getJavascriptInterface("app");
        post("/messageCenter", "send_verification_code", new JSONObject().fluentPut("phone", phone));
        JSONObject param = JSON.parseObject((String) bridge.getClass().getMethod("getLoginParam").invoke(bridge))
                .fluentPut("login_type", "1").fluentPut("phone", phone).fluentPut("verification_code", BackendServer.sentCode(phone));
        JSONObject answer = post("/userCenter", "user_login", param);
        if (answer.getIntValue("result_state") != 0) {
            throw new IllegalStateException(answer.getString("result_msg"));
        }
        bridge.getClass().getMethod("loginSuccess", String.class).invoke(bridge, answer.getJSONArray("result").getString(0));
        app.settle();
    }

    private static JSONObject post(String path, String optid, JSONObject param) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty(BackendServer.PROPERTY) + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(JSON.toJSONString(new JSONObject().fluentPut("optid", optid).fluentPut("version", "2")
                    .fluentPut("business_param", param)).getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
