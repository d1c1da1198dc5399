package com.solraro.mifengtech.mmyueche.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.model.response.GetAreaAllResult;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.CareModeMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.InterCityCarOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.BannerInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.welcome.StartPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import backend.BackendServer;

/**
 * The start sequence and the main screen's jobs, from the launcher as the README runs the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class StartJobsTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
    }

    /** A first run to the home screen, then leaving the app (closing its pop-up ad first). */
    private void firstRunAndQuit() throws Exception {
        app.launch();
        app.click("btn_confirm");
        app.swipe("viewpager");
        app.swipe("viewpager");
        app.click("iv_startforapp");
        app.click("iv_close");
        app.back();
    }

    /** Posts a request to the backend stand-in as the app's pages do; answers its results. */
    private static JSONArray call(String path, String optid, String token, JSONObject param) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty(BackendServer.PROPERTY) + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(JSON.toJSONString(new JSONObject().fluentPut("optid", optid).fluentPut("token", token)
                    .fluentPut("business_param", param)).getBytes(StandardCharsets.UTF_8));
        }
        JSONObject answer = JSON.parseObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(answer.getString("result_msg"), 0, answer.getIntValue("result_state"));
        return answer.getJSONArray("result");
    }

    private static JSONObject post(String path, String optid, JSONObject param) throws Exception {
        return call(path, optid, null, param).getJSONObject(0);
    }

    /**
     * Books one passenger on tomorrow's first class on sale from 南宁 to 柳州 on a service (the intercity
     * /interCity/customer or the bus /cjgj) as its booking screen does, and marks it paid.
     */
    private static String bookAndPay(String path, String token) throws Exception {
        JSONObject classes = null;
        for (Object row : call(path, "get_classes_list", token, new JSONObject().fluentPut("start_area_id", "450100")
                .fluentPut("arrive_area_id", "450200").fluentPut("start_date", LocalDate.now().plusDays(1).toString()))) {
            if (classes == null && ((JSONObject) row).getIntValue("is_sell_out") == 0) {
                classes = (JSONObject) row;
            }
        }
        JSONArray sites = classes.getJSONArray("site_list");
        String getOn = sites.getJSONObject(0).getString("site_id");
        String getDown = call(path, "get_arrive_site_info", token, new JSONObject().fluentPut("classes_id", classes.getString("classes_id"))
                .fluentPut("site_id", getOn)).getJSONObject(0).getJSONArray("site_list").getJSONObject(0).getString("site_id");
        JSONObject ticket = new JSONObject().fluentPut("class_id", classes.getString("classes_id")).fluentPut("get_on_site_id", getOn)
                .fluentPut("get_down_site_id", getDown).fluentPut("contacts", "黄小明").fluentPut("contacts_phone", "13900000099")
                .fluentPut("insurance_product_id", "-1").fluentPut("passenger_list", new JSONArray().fluentAdd(new JSONObject()
                        .fluentPut("name", "黄小明").fluentPut("id_card", "450102199001011234").fluentPut("type", 1)));
        String orderId = call(path, "create_order", token, new JSONObject().fluentPut("ticket_list", new JSONArray().fluentAdd(ticket)))
                .getJSONObject(0).getString("order_id");
        assertTrue(BackendServer.markPaid(orderId));
        return orderId;
    }

    @Test
    public void firstRunGoesFromConsentAndGuideToHome() throws Exception {
        app.launch();
        assertTrue(app.screen(), app.screen().contains("个人信息保护提示"));
        app.click("btn_confirm");
        assertTrue(app.find("iv_startforapp") == null);
        app.current().recreate(); // turned: the first guide page comes back with its picture
        app.settle();
        assertEquals(R.drawable.guide_page_1, shadowOf(((ImageView) app.find("iv_guide")).getDrawable()).getCreatedFromResId());
        app.swipe("viewpager");
        app.swipe("viewpager");
        app.click("iv_startforapp");
        assertEquals(HomePageActivity.class, app.current().getClass());
        app.click("iv_close"); // the pop-up ad
        String home = app.screen();
        for (String shown : new String[]{"城际约车", "便民快巴", "汽车票", "校园直通车", "包车", "查询车票"}) {
            assertTrue(shown + " missing on\n" + home, home.contains(shown));
        }
    }

    @Test
    public void decliningConsentTwiceClosesTheApp() throws Exception {
        app.launch();
        app.click("btn_cancel");
        assertTrue(app.current() instanceof StartPageActivity);
        app.click("btn_cancel");
        assertNull(app.current());
        assertTrue(!GlobalData.getInstance().getProtocolStatus());
    }

    @Test
    public void laterRunShowsTheSplashAdThenHome() throws Exception {
        firstRunAndQuit();
        app.launch();
        assertTrue(app.screen(), app.screen().contains("3s"));
        app.advance(1000);
        assertTrue(app.screen(), app.screen().contains("2s"));
        app.advance(2000);
        assertEquals(HomePageActivity.class, app.current().getClass());
    }

    @Test
    public void savedCareModeOpensTheCareModeHome() throws Exception {
        firstRunAndQuit();
        GlobalData.getInstance().saveDisplayMode(2);
        app.launch();
        app.click("ll_skip");
        assertEquals(CareModeMainActivity.class, app.current().getClass());
        assertNotNull(SystemConfigManager.getInstance().getSystemConfig());
    }

    /** The Orders tab asks a signed-out user to log in on the server's page (phone + SMS code). */
    @Test
    public void logInFromTheOrdersTab() throws Exception {
        firstRunAndQuit();
        app.launch();
        app.click("ll_skip");
        app.click("navigation_orders");
        assertEquals(LoginWebViewActivity.class, app.current().getClass());
        WebView page = app.current().findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(System.getProperty(BackendServer.PROPERTY) + "/page/login"));

        // What the page's form does: send the code, the user reads the SMS, log in, hand the user to the app.
        String phone = "13900000021";
        post("/messageCenter", "send_verification_code", new JSONObject().fluentPut("phone", phone));
        Object bridge = shadowOf(page).getJavascriptInterface("app");
        JSONObject param = JSON.parseObject((String) bridge.getClass().getMethod("getLoginParam").invoke(bridge));
        param.put("phone", phone);
        param.put("verification_code", BackendServer.sentCode(phone));
        JSONObject user = post("/userCenter", "user_login", param);
        bridge.getClass().getMethod("loginSuccess", String.class).invoke(bridge, user.toJSONString());
        app.settle();

        assertEquals(phone, GlobalData.getInstance().getLoginUserInfo().phone);
        assertTrue(app.screen(), app.screen().contains("新人立减券")); // the new-user coupons
        app.click("iv_close");
        assertEquals(HomePageActivity.class, app.current().getClass());
        app.click("navigation_orders");
        app.advance(1000); // the page slides in
        assertTrue(app.screen(), app.screen().contains("待出行"));
    }

    /** A later run to the home screen, signed in on the login page that the Profile tab opens. */
    private void signedInHome(String phone) throws Exception {
        firstRunAndQuit();
        app.launch();
        app.click("ll_skip");
        app.click("navigation_profile");
        app.signIn(phone);
        app.click("iv_close"); // the new-user coupons
    }

    /** The paid trips ahead show on the home screen; the bus trip opens its boarding code. */
    @Test
    public void upcomingTripsShowOnHomeWithTheBoardingCode() throws Exception {
        String phone = "13900000022";
        String token = JSON.parseObject(BackendServer.signIn(phone)).getString("token");
        bookAndPay("/interCity/customer", token);
        bookAndPay("/cjgj", token);
        signedInHome(phone);
        app.click("iv_close"); // the trip survey that a user with trips is asked

        assertTrue(app.screen(), app.screen().contains("查看"));
        app.click("查看");
        assertEquals(InterCityCarOrdersInfoActivity.class, app.current().getClass());
        app.back();
        app.swipe("viewPager2");
        app.click("验票码");
        assertTrue(app.screen(), app.screen().contains("黄小明"));
        app.current().recreate(); // turned: the code comes back for the same order
        app.settle();
        app.click("iv_close"); // the trip survey, asked again over it
        assertTrue(app.screen(), app.screen().contains("黄小明"));
    }

    /** The Orders tab lists the user's trips, to travel and by business. */
    @Test
    public void ordersTabListsTheTripsByBusiness() throws Exception {
        String phone = "13900000023";
        String token = JSON.parseObject(BackendServer.signIn(phone)).getString("token");
        bookAndPay("/interCity/customer", token);
        bookAndPay("/cjgj", token);
        signedInHome(phone);
        app.click("iv_close"); // the trip survey
        app.click("navigation_orders");
        app.advance(1000);
        String toTravel = app.screen();
        assertTrue(toTravel, toTravel.contains("07:30") && toTravel.contains("09:00"));
        app.click("城际");
        assertTrue(app.screen(), app.screen().contains("07:30"));
        app.click("便民快巴");
        assertTrue(app.screen(), app.screen().contains("09:00"));
    }

    /** Taps the first shown picture inside the view with this id (a banner's page). */
    private void tapPicture(String id) {
        View picture = firstPicture(app.find(id));
        assertNotNull(app.screen(), picture);
        picture.performClick();
        app.settle();
    }

    private static View firstPicture(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners() && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstPicture(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String shownPage() {
        return shadowOf((WebView) app.find("wbv_banner_content")).getLastLoadedUrl();
    }

    /** The home screen's pop-up ad, notice and banner open what they announce. */
    @Test
    public void popUpAdNoticeAndBannerOpenTheirPages() throws Exception {
        app.launch();
        app.click("btn_confirm");
        app.swipe("viewpager");
        app.swipe("viewpager");
        app.click("iv_startforapp");
        tapPicture("banner_list"); // the pop-up ad
        assertEquals(BannerInfoActivity.class, app.current().getClass());
        assertTrue(shownPage(), shownPage().endsWith("/page/doc/ad_new_user"));
        app.back();
        app.click("iv_close"); // the pop-up ad stays until closed

        app.click("tv_notice");
        assertTrue(shadowOf((WebView) app.find("tv_content")).getLastLoadDataWithBaseURL().data.contains("节假日客流较大，请提前购票。"));
        app.click("iv_close");

        app.advance(1000); // taps closer than a second apart count once
        tapPicture("banner_intercitycar");
        assertEquals(BannerInfoActivity.class, app.current().getClass());
        assertTrue(shownPage(), shownPage().endsWith("/page/doc/ad_intercity"));
    }

    /** A user with a trip is asked the trip survey; required questions are checked before sending. */
    @Test
    public void tripSurveyIsSentOnlyWithItsRequiredAnswers() throws Exception {
        String phone = "13900000024";
        bookAndPay("/interCity/customer", JSON.parseObject(BackendServer.signIn(phone)).getString("token"));
        signedInHome(phone);
        assertTrue(app.screen(), app.screen().contains("出行体验调查") && app.screen().contains("发放后30天内有效"));
        app.click("btn_confirm"); // take part
        assertTrue(app.screen(), app.screen().contains("您本次通过什么渠道购票？"));
        View submit = app.find("btn_submit");
        assertTrue(!submit.isEnabled());
        app.click("本App");
        assertTrue(!submit.isEnabled()); // the score is required too
        ViewGroup stars = ((ViewGroup) app.find("ll_question_item")).getChildAt(2).findViewById(R.id.tagLayout);
        stars.getChildAt(4).performClick(); // five stars
        assertTrue(submit.isEnabled());
        app.click("btn_submit");
        assertTrue(app.screen(), app.screen().contains("感谢您的反馈"));
    }

    /**
     * The on-demand car screen (legacy, not reached from the main screen) opened directly,
     * as its own start left it (no location fix yet, the city of an earlier session saved): nearby
     * cars, a destination, the fare estimate, calling a car and cancelling the call.
     */
    @Test
    public void legacyCarHailingCallsAndCancelsACar() throws Exception {
        signedInHome("13900000025");
        MmApplication.getInstance().getLocationManager().setmLastLocation(null);
        GetAreaAllResult city = new GetAreaAllResult();
        city.id = "450100";
        GlobalData.getInstance().saveCurrentCity(city);
        app.launch(MainActivity.class, new Intent(MmApplication.getInstance(), MainActivity.class));
        app.click("edt_end");
        app.type("et_key", "民族");
        app.click("南宁万象城");
        app.advance(1000); // the panel slides up
        assertTrue(app.screen(), app.screen().contains("估算13.26元"));
        app.click("btn_callCar");
        app.advance(1000);
        assertTrue(app.screen(), app.screen().contains("等待应答") && !app.screen().contains("btn_callCar")); // waiting for a driver
        app.current().findViewById(R.id.tv_cancel_callorder).performClick();
        app.settle();
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.rl_header1).getVisibility());

        // Once a driver has taken the call it can no longer be cancelled here.
        app.click("edt_end");
        app.type("et_key", "民族");
        app.click("南宁万象城");
        app.current().findViewById(R.id.btn_callCar).performClick();
        app.settle();
        BackendServer.advanceClock(java.time.Duration.ofSeconds(31));
        app.current().findViewById(R.id.tv_cancel_callorder).performClick();
        app.settle();
        assertEquals("已经有司机已接单", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("CurrentTravelActivity", app.current().getClass().getSimpleName()); // the taken call's push
    }

    /** Without the server the start page cannot load the system config, so it stays and says why. */
    @Test
    public void startWaitsForTheSystemConfig() throws Exception {
        BackendServer.stop();
        app.launch();
        app.click("btn_confirm");
        app.swipe("viewpager");
        app.swipe("viewpager");
        app.click("iv_startforapp");
        assertTrue(app.current() instanceof StartPageActivity);
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Once the server answers again, the start page gets the system config and goes on to home. */
    @Test
    public void startGoesOnOnceTheSystemConfigComes() throws Exception {
        BackendServer.stop();
        app.launch();
        app.click("btn_confirm");
        app.swipe("viewpager");
        app.swipe("viewpager");
        app.click("iv_startforapp");
        System.setProperty(BackendServer.PROPERTY, BackendServer.start(0));
        app.advance(2000);
        assertEquals(HomePageActivity.class, app.current().getClass());
    }

    /** With the home functions not loaded (their request failed), scrolling to the end only ends the load-more. */
    @Test
    public void loadMoreWithoutTheHomeFunctionsEndsIt() throws Exception {
        firstRunAndQuit();
        app.launch();
        String backend = System.getProperty(BackendServer.PROPERTY);
        System.setProperty(BackendServer.PROPERTY, "http://127.0.0.1:1"); // out of reach
        app.click("ll_skip");
        System.setProperty(BackendServer.PROPERTY, backend);
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) app.find("refreshLayout")).autoLoadMore();
        app.advance(2000);
        assertEquals(HomePageActivity.class, app.current().getClass());
    }

    /** Turned and turned back while the trips ahead load: the trips show, the first turn's answers are dropped. */
    @Test
    public void upcomingTripsShowAfterTurningTwiceWhileTheyLoad() throws Exception {
        String phone = "13900000026";
        String token = JSON.parseObject(BackendServer.signIn(phone)).getString("token");
        bookAndPay("/interCity/customer", token);
        bookAndPay("/cjgj", token);
        signedInHome(phone);
        app.click("iv_close"); // the trip survey
        app.current().recreate(); // turned: the new home asks for its trips
        app.current().recreate(); // turned back before they come
        app.settle();
        app.click("iv_close"); // the trip survey, asked again
        assertTrue(app.screen(), app.screen().contains("查看"));
    }

    /** The saved care mode opens its home; a menu that fails to load there says why. */
    @Test
    public void savedCareModeWithoutItsMenuSaysWhy() throws Exception {
        firstRunAndQuit();
        GlobalData.getInstance().saveDisplayMode(2);
        app.launch();
        String backend = System.getProperty(BackendServer.PROPERTY);
        System.setProperty(BackendServer.PROPERTY, "http://127.0.0.1:1"); // out of reach
        org.robolectric.shadows.ShadowToast.reset();
        app.click("ll_skip");
        System.setProperty(BackendServer.PROPERTY, backend);
        assertEquals(CareModeMainActivity.class, app.current().getClass());
        assertEquals("网络异常，请检查网络并重试!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
