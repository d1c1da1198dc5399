package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;

import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.ui.LoginWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class IntercityExploreTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
    }

    private static SelectCityResult area(String id, String name) {
        SelectCityResult area = new SelectCityResult();
        area.id = id;
        area.code = id;
        area.area_id = id;
        area.name = name;
        return area;
    }

    /** Signs in on the shown login page through its JS bridge (as AppDriver.signIn does). */
    private void signIn(String phone) throws Exception {
        Object bridge = org.robolectric.Shadows.shadowOf((android.webkit.WebView) app.current()
                .findViewById(com.solraro.mifengtech.mmyueche.user.R.id.webView)).getJavascriptInterface("app");
        bridge.getClass().getMethod("loginSuccess", String.class).invoke(bridge, backend.BackendServer.signIn(phone));
        app.settle();
    }

    /** Clicks the n-th (0-based) shown view with this id name or text. */
    private void clickNth(String idOrText, int n) {
        java.util.List<android.view.View> shown = new java.util.ArrayList<>();
        collect(app.window(), shown);
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idOrText, "id", RuntimeEnvironment.getApplication().getPackageName());
        java.util.List<android.view.View> hits = new java.util.ArrayList<>();
        for (android.view.View v : shown) {
            if ((id != 0 && v.getId() == id) || (v instanceof android.widget.TextView && idOrText.contentEquals(((android.widget.TextView) v).getText()))) {
                hits.add(v);
            }
        }
        android.view.View view = hits.get(n);
        if (!view.performClick()) {
            for (android.view.View v = view; v.getParent() instanceof android.view.View; v = (android.view.View) v.getParent()) {
                if (((android.view.View) v.getParent()).isClickable()) {
                    ((android.view.View) v.getParent()).performClick();
                    break;
                }
            }
        }
        app.settle();
    }

    private static void collect(android.view.View view, java.util.List<android.view.View> out) {
        if (view.getVisibility() != android.view.View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        out.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void dump(android.view.View v, String indent) {
        System.out.println("D " + indent + v);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), indent + "  ");
    }

    @Test
    public void exploreSmall() throws Exception {
        explore();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h3000dp")
    public void explore() throws Exception {
        if ("home".equals(System.getProperty("start"))) {
            for (Class<?> type : new Class<?>[]{com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData.class, com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager.class}) {
                for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                    if (field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
            backend.BackendServer.advanceClock(java.time.Duration.between(java.time.LocalDateTime.now(), LocalDate.now().plusDays(1).atTime(6, 0)));
            app.launch();
            app.click("btn_confirm");
            app.swipe("viewpager");
            app.swipe("viewpager");
            app.click("iv_startforapp");
            app.click("iv_close");
            System.out.println(app.screen());
            runSteps();
            return;
        }
        app.launch(LoginWebViewActivity.class, new Intent());
        signIn("13900000001");
        String day = LocalDate.now().plusDays(1).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassesListActivity.class);
        intent.putExtra("start.data.key", area("450100", "南宁市"));
        intent.putExtra("end.data.key", area("450200", "柳州市"));
        intent.putExtra("date.data.key", day);
        intent.putExtra("date.min.key", LocalDate.now().toString());
        intent.putExtra("date.max.key", LocalDate.now().plusMonths(3).toString());
        if ("apply".equals(System.getProperty("start"))) {
            backend.BackendServer.advanceClock(java.time.Duration.between(java.time.LocalDateTime.now(), LocalDate.now().plusDays(1).atTime(7, 25)));
        }
        if ("bc".equals(System.getProperty("start"))) {
            SelectCityResult a = new SelectCityResult(); a.name = "吴圩国际机场";
            SelectCityResult b = new SelectCityResult(); b.name = "南宁市";
            Intent i = ClassesInfoActivityBc.getJumpIntentBc(null, null, org.robolectric.Robolectric.buildActivity(android.app.Activity.class).create().get(), a, b, "S104", "450100", 1, 3, 1, day, null);
            i.setClass(RuntimeEnvironment.getApplication(), ClassesInfoActivityBc.class);
            app.launch(ClassesInfoActivityBc.class, i);
        } else
        if ("airport".equals(System.getProperty("start"))) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), com.solraro.mifengtech.mmyueche.user.ui.home.AirPortClassesListActivity.class);
            i.putExtra("modeType", 1);
            i.putExtra("transport_hub_sn", "S104");
            i.putExtra("area_id", "450100");
            i.putExtra("mCurrentDate", day);
            i.putExtra("mMinData", LocalDate.now().toString());
            i.putExtra("mMaxData", LocalDate.now().plusMonths(3).toString());
            i.putExtra("start_name", "吴圩国际机场");
            i.putExtra("end_name", "南宁市");
            app.launch(com.solraro.mifengtech.mmyueche.user.ui.home.AirPortClassesListActivity.class, i);
        } else
        if ("round".equals(System.getProperty("start"))) {
            com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip.InterCityRoundTripHolder.reset();
            com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip.InterCityRoundTripHolder holder = com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip.InterCityRoundTripHolder.getInstance();
            holder.tripType = 2;
            holder.startArea = area("450100", "南宁市");
            holder.endArea = area("450200", "柳州市");
            holder.minDate = LocalDate.now().toString();
            holder.maxDate = LocalDate.now().plusMonths(3).toString();
            holder.goDate = day;
            holder.backDate = LocalDate.now().plusDays(2).toString();
            intent.setClass(RuntimeEnvironment.getApplication(), com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip.InterCityRoundClassesListActivity.class);
            intent.putExtra("round.type.key", 1);
            app.launch(com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip.InterCityRoundClassesListActivity.class, intent);
        } else {
            app.launch(ClassesListActivity.class, intent);
        }
        if (app.find("iv_close") != null) app.click("iv_close");
        System.out.println(app.screen());
        runSteps();
    }

    private void runSteps() throws Exception {
        String[] steps = System.getProperty("steps", "").split(";");
        for (String step : steps) {
            if (step.isEmpty()) continue;
            String arg = step.substring(step.indexOf(':') + 1);
            if (step.startsWith("click:")) app.click(arg);
            else if (step.startsWith("type:")) app.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            else if (step.equals("back")) app.back();
            else if (step.equals("dismiss")) { org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss(); app.settle(); }
            else if (step.equals("dump")) dump(app.window(), "");
            else if (step.equals("sleep")) Thread.sleep(1000);
            else if (step.equals("fast")) System.out.println("FAST " + com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick() + " " + com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick());
            else if (step.startsWith("clickn:")) clickNth(arg.split("@")[0], Integer.parseInt(arg.split("@")[1]));
            else if (step.startsWith("wait:")) app.advance(Long.parseLong(arg));
            else if (step.startsWith("swipe:")) app.swipe(arg);
            else if (step.startsWith("signin:")) app.signIn(arg);
            else if (step.equals("stack")) {
                java.lang.reflect.Field f = AppDriver.class.getDeclaredField("stack");
                f.setAccessible(true);
                for (Object e : (java.util.Deque<?>) f.get(app)) {
                    java.lang.reflect.Field c = e.getClass().getDeclaredField("controller");
                    c.setAccessible(true);
                    android.app.Activity a = ((org.robolectric.android.controller.ActivityController<?>) c.get(e)).get();
                    System.out.println("STACK " + a.getClass().getSimpleName() + " finishing=" + a.isFinishing() + " " + a.getIntent().getExtras());
                }
            }
            else if (step.equals("httporder")) {
                com.alibaba.fastjson.JSONObject ticket = new com.alibaba.fastjson.JSONObject();
                ticket.put("class_id", "L1_" + LocalDate.now().plusDays(1).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + "_0730");
                ticket.put("get_on_site_id", "S101");
                ticket.put("get_down_site_id", "S201");
                ticket.put("contacts_phone", "13900000001");
                ticket.put("passenger_list", new com.alibaba.fastjson.JSONArray().fluentAdd(new com.alibaba.fastjson.JSONObject().fluentPut("name", "张三").fluentPut("id_card", "110101199003077777").fluentPut("type", 1)));
                com.alibaba.fastjson.JSONObject body = new com.alibaba.fastjson.JSONObject();
                body.put("optid", "create_order");
                body.put("version", "8");
                body.put("token", com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData.getInstance().getLoginUserInfo().token);
                body.put("business_param", new com.alibaba.fastjson.JSONObject().fluentPut("ticket_list", new com.alibaba.fastjson.JSONArray().fluentAdd(ticket)));
                java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(System.getProperty(backend.BackendServer.PROPERTY) + "/interCity/customer").openConnection();
                http.setDoOutput(true);
                http.getOutputStream().write(body.toJSONString().getBytes("UTF-8"));
                System.out.println("HTTP " + new String(http.getInputStream().readAllBytes(), "UTF-8"));
                backend.BackendServer.markPaid(backend.BackendServer.orderIds("intercity").get(0));
            }
            else if (step.equals("paidonly")) backend.BackendServer.markPaid(backend.BackendServer.orderIds("intercity").get(0));
            else if (step.equals("paid")) {
                String id = backend.BackendServer.orderIds("intercity").get(0);
                backend.BackendServer.markPaid(id);
                app.launch(com.solraro.mifengtech.mmyueche.user.ui.mytravel.InterCityCarOrdersInfoActivity.class,
                        com.solraro.mifengtech.mmyueche.user.ui.mytravel.InterCityCarOrdersInfoActivity.Jump2Me(app.current(), id, true, 0));
            }
            System.out.println("> " + step + "   toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            System.out.println(app.screen());
        }
    }
}
