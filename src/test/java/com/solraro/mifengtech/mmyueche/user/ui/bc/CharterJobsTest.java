package com.solraro.mifengtech.mmyueche.user.ui.bc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.home.AirportJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import com.alibaba.fastjson.JSONObject;
import com.solraro.mifengtech.mmyueche.user.ui.setting.ProfileStart;

import backend.BackendServer;

/**
 * Charter a car from where the user stands to 柳州站, pay, ride, rate; cancel an
 * unpaid charter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CharterJobsTest {

    private String base;

    @Before
    public void setUp() throws Exception {
        base = AppDriver.startBackend();
    }

    /** A day-rate charter from the current position to 柳州站, ordered: the order screen, unpaid. */
    private static AppDriver ordered() throws Exception {
        AppDriver app = AirportJobsTest.home();
        app.click("包车"); // the home panel
        app.click("ll_start_site");
        app.click("btn_confirm"); // the map's current position
        app.click("ll_end_site");
        app.click("tv_search_key");
        app.type("et_key", "柳州站");
        assertTrue(app.screen(), app.screen().contains("广西壮族自治区柳州市柳南区飞鹅路")); // found over 全国
        app.click("柳州市");
        app.click("柳州站");
        assertTrue(app.screen(), app.screen().contains("柳州站"));
        app.click("tv_query");
        assertEquals("BcProductListActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("预约后报价")); // the manually priced product
        app.click("经济5座 按天包车");
        assertNull(app.screen(), app.find("tv_airport_tips")); // no flight: no flight-date warning
        app.click("btn_yd");
        app.click("btn_select_pay_method_submit");
        assertEquals("BcOrderInfoActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("待支付")); // the wallet app answers unpaid
        return app;
    }

    /** Opens the product's picture and comes back, which reloads the order. */
    private static void reload(AppDriver app) {
        app.click("iv_hotel_cover_img_url");
        app.back();
    }

    @Test
    public void charterPayRideAndRate() throws Exception {
        AppDriver app = ordered();
        List<String> ids = BackendServer.orderIds("charter");
        assertTrue(BackendServer.markPaid(ids.get(ids.size() - 1)));
        reload(app);
        assertTrue(app.screen(), !app.screen().contains("待支付"));
        assertTrue(app.screen(), app.screen().contains("取消订单"));

        BackendServer.advanceClock(Duration.ofDays(2));
        reload(app);
        app.click("tv_evaluate");
        app.click("iv_intercitycar_orders_comment_star5");
        app.type("et_intercitycar_order_comment_input", "司机准时，车内整洁");
        app.click("btn_intercitycar_order_comment_submit");
        assertEquals("EvaluationSuccessActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void cancelAnUnpaidCharter() throws Exception {
        AppDriver app = ordered();
        app.click("btn_order_cancel");
        app.click("价格较高");
        app.click("确认取消");
        assertTrue(app.screen(), app.screen().contains("订单取消成功"));
        app.click("我已知晓");
        assertTrue(app.screen(), app.screen().contains("已取消"));

        app = AirportJobsTest.orders("包车");
        assertTrue(app.screen(), app.screen().contains("已取消"));
        app.click("经济5座 按天包车 (1辆)");
        assertEquals("BcOrderInfoActivity", app.current().getClass().getSimpleName());
    }

    /** A quoted charter's home card opens the order in care mode as well. */
    @Test
    public void quotedCharterOpensFromTheCareModeHomeCard() throws Exception {
        AppDriver app = AirportJobsTest.home();
        app.click("包车");
        app.click("ll_start_site");
        app.click("btn_confirm");
        app.click("ll_end_site");
        app.click("tv_search_key");
        app.type("et_key", "柳州站");
        app.click("柳州市");
        app.click("柳州站");
        app.click("tv_query");
        app.click("中巴19座 定制包车"); // priced by the company's quote
        app.click("btn_yd");
        BackendServer.advanceClock(Duration.ofMinutes(2)); // the quote comes
        GlobalData.getInstance().saveDisplayMode(2); // care mode, as its switch saves it
        app.click("iv_left"); // home, on its orders tab
        app.click("navigation_home");
        app.click("查看"); // 您有一个包车订单已报价
        assertEquals("BcOrderInfoActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("待支付"));
    }

    @Test
    public void companyCharterStaysACompanyCharter() throws Exception {
        // the user is an approved employee of an enterprise SC1001 serves (applying is not this job's subject)
        JSONObject body = new JSONObject();
        body.put("optid", "enterprise_employee_apply");
        body.put("token", JSONObject.parseObject(BackendServer.signIn(ProfileStart.PHONE)).getString("token"));
        body.put("business_param", JSONObject.parse("{\"service_company_sn\":\"SC1001\",\"enterprise_name\":\"广西城际出行集团\","
                + "\"customer_name\":\"张三\",\"contacts_phone\":\"" + ProfileStart.PHONE + "\"}"));
        HttpURLConnection http = (HttpURLConnection) new URL(base + "/bc").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());

        AirportJobsTest.home(); // signs in
        AppDriver app = AirportJobsTest.home(); // a new start, signed in: the panel knows the user is an employee
        app.click("包车");
        app.click("ll_tab_company");
        app.click("ll_start_site");
        app.click("btn_confirm");
        app.click("ll_end_site");
        app.click("tv_search_key");
        app.type("et_key", "柳州站");
        app.click("柳州市");
        app.click("柳州站");
        app.click("tv_query");
        assertEquals("BcProductListActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("单位包车")); // not turned into a personal charter
    }
}
