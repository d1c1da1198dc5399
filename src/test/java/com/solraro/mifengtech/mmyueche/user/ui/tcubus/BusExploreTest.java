package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.app.Activity;
import android.content.Intent;

import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.ui.LoginWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.BackendServer;

/** Scratch: walks the screens given in -Dsteps (removed before handing over). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h2400dp")
public class BusExploreTest {

    private AppDriver app = new AppDriver();
    private String lastOrder;
    private String token;
    private String lastPost;
    private static int skip;
    private String base;

    @Before
    public void setUp() throws Exception {
        base = AppDriver.startBackend();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Test
    public void explore() throws Exception {
        if (!"0".equals(System.getProperty("login", "1"))) {
            app.launch(LoginWebViewActivity.class, new Intent());
            android.webkit.WebView wv = app.current().findViewById(com.solraro.mifengtech.mmyueche.user.R.id.webView);
            Object bridge = org.robolectric.Shadows.shadowOf(wv).getJavascriptInterface("app");
            String info = BackendServer.signIn("13900000001");
            token = com.alibaba.fastjson.JSON.parseObject(info).getString("token");
            bridge.getClass().getMethod("loginSuccess", String.class).invoke(bridge, info);
            app.settle();
        }
        String start = System.getProperty("start", "TcuBusMainActivity");
        Class<?> type = start.equals("launcher") ? null : Class.forName(start.contains(".") ? "com.solraro.mifengtech.mmyueche.user.ui." + start : "com.solraro.mifengtech.mmyueche.user.ui.tcubus." + start);
        if (start.equals("launcher")) {
            app.launch();
            app.click("btn_confirm");
            app.swipe("viewpager");
            app.swipe("viewpager");
            app.click("iv_startforapp");
            app.click("iv_close");
        } else
        app.launch(type.asSubclass(Activity.class), new Intent());
        System.out.println(app.screen());
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isEmpty()) continue;
            String arg = step.substring(step.indexOf(':') + 1);
            if (step.startsWith("click:")) app.click(arg);
            else if (step.startsWith("opt:")) { if (app.find(arg) != null) app.click(arg); }
            else if (step.startsWith("type:")) app.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            else if (step.equals("back")) app.back();
            else if (step.startsWith("wait:")) app.advance(Long.parseLong(arg));
            else if (step.startsWith("paid")) {
                android.os.Bundle b = app.current().getIntent().getExtras();
                for (String k : b.keySet()) {
                    if (b.get(k) != null && BackendServer.markPaid(String.valueOf(b.get(k)))) { System.out.println("PAID " + k + "=" + b.get(k)); lastOrder = String.valueOf(b.get(k)); }
                }
            }
            else if (step.startsWith("dump:")) {
                android.view.View v = app.current().findViewById(app.current().getResources().getIdentifier(arg, "id", app.current().getPackageName()));
                System.out.println("DUMP " + v + " " + (v == null ? "" : v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()
                        + (v instanceof android.view.ViewGroup ? " children=" + ((android.view.ViewGroup) v).getChildCount() : "")));
                for (android.view.ViewParent p = v == null ? null : v.getParent(); p instanceof android.view.View; p = p.getParent())
                    System.out.println("   in " + p.getClass().getSimpleName() + " " + ((android.view.View) p).getWidth() + "x" + ((android.view.View) p).getHeight() + " vis=" + ((android.view.View) p).getVisibility());
            }
            else if (step.startsWith("seat")) { skip = step.startsWith("seat:") ? Integer.parseInt(arg) : 0; seat(app.window()); app.settle(); }
            else if (step.startsWith("fresh:")) {
                app = new AppDriver();
                Intent i = new Intent();
                i.putExtra("order_id", lastOrder);
                app.launch(Class.forName("com.solraro.mifengtech.mmyueche.user.ui." + arg).asSubclass(Activity.class), i);
            }
            else if (step.startsWith("open:")) {
                Intent i = new Intent();
                i.putExtra("order_id", lastOrder);
                String cn = "com.solraro.mifengtech.mmyueche.user.ui." + arg;
                app.launch(Class.forName(cn).asSubclass(Activity.class), i);
            }
            else if (step.startsWith("post:")) {
                String[] p = arg.split(":", 3);
                java.net.HttpURLConnection con = (java.net.HttpURLConnection) new java.net.URL(base + p[0]).openConnection();
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                String body = "{\"optid\":\"" + p[1] + "\",\"token\":\"" + token + "\",\"business_param\":" + p[2].replace("$ORDER", String.valueOf(lastOrder)) + "}";
                con.getOutputStream().write(body.getBytes("UTF-8"));
                lastPost = new String(con.getInputStream().readAllBytes(), "UTF-8");
                System.out.println("POST " + body + "\n=> " + lastPost);
            }
            else if (step.startsWith("parse:")) {
                Class<?> rc = Class.forName("com.solraro.mifengtech.mmyueche.user.model.response." + arg);
                com.alibaba.fastjson.JSONArray arr = com.alibaba.fastjson.JSON.parseObject(lastPost).getJSONArray("result");
                for (int i = 0; i < arr.size(); i++) {
                    try { com.alibaba.fastjson.JSON.parseObject(arr.getJSONObject(i).toJSONString(), rc); System.out.println("PARSE OK"); }
                    catch (Exception e) { e.printStackTrace(System.out); }
                }
            }
            else if (step.startsWith("extras")) System.out.println("EXTRAS " + app.current() + " " + app.current().getIntent().getExtras());
            else if (step.equals("login")) {
                android.webkit.WebView wv = app.current().findViewById(com.solraro.mifengtech.mmyueche.user.R.id.webView);
                Object bridge = org.robolectric.Shadows.shadowOf(wv).getJavascriptInterface("app");
                String info = BackendServer.signIn("13900000001");
                token = com.alibaba.fastjson.JSON.parseObject(info).getString("token");
                bridge.getClass().getMethod("loginSuccess", String.class).invoke(bridge, info);
                app.settle();
            }
            else if (step.startsWith("tree")) tree(app.window(), "");
            else if (step.startsWith("clock:")) BackendServer.advanceClock(Duration.ofHours(Long.parseLong(arg)));
            System.out.println("> " + step);
            System.out.println(app.screen());
            System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    private static void tree(android.view.View v, String indent) {
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (RuntimeException e) { }
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + " " + v.getWidth() + "x" + v.getHeight() + (v.getVisibility() != 0 ? " vis=" + v.getVisibility() : "")
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup && v.getVisibility() == 0) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) tree(((android.view.ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    private static boolean seat(android.view.View v) {
        if (v instanceof android.widget.ImageView && v.getTag() instanceof String && ((String) v.getTag()).matches("\\d+,\\d+") && v.isEnabled() && v.isShown() && skip-- == 0) {
            System.out.println("SEAT " + v.getTag());
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (seat(((android.view.ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }
}
