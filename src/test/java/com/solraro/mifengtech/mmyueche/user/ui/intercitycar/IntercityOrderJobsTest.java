/*
 * Drives the passenger app under Robolectric against a local backend to check an intercity order's
 * detail page: tracking, remarks, contact edits, cancel and delete, refund fees and rating. Each
 * test starts a fresh backend and uses the sign-in token to book orders through post, which sends
 * the app's JSON envelope to the intercity endpoint. Orders are marked paid with BackendServer.
 * Only after that does intercityOrders walk the UI from the launcher to the Orders tab, so the
 * list it loads already holds the orders. The backend clock is moved forward to reach refund
 * windows or a finished trip.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.InterCityCarOrdersInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import backend.BackendServer;

/**
 * An intercity order: track and manage it, refund it, rate the finished
 * trip. The order is booked over HTTP with the app's own create_order (booking is another test's
 * subject) and paid by the test, as only a test may.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class IntercityOrderJobsTest {

    /**
     * The same number gets the backend token in setUp, is typed at the login page and is the
     * contact phone of every booked ticket, so the app and the direct HTTP calls act as one user.
     */
    private static final String PHONE = "13900000001";

    private final AppDriver app = new AppDriver();
    /**
     * Backend root URL returned by startBackend; post appends the intercity path to it.
     */
    private String base;
    /**
     * Token from the sign-in reply, sent in every post body so created orders belong to PHONE's
     * account.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        base = AppDriver.startBackend(); // a fresh install and backend
        token = JSON.parseObject(BackendServer.signIn(PHONE)).getString("token");
    }

    /** From the launcher to the home screen, signed in on the login page, then the Orders tab's intercity list. */
    private void intercityOrders() throws Exception {
        // The taps follow the first-run screens in order: the first confirm button, two swipes
        // across the pager, its start button, then the ad; a tap on a view not yet shown would
        // break the walk.
        app.launch();
        app.click("btn_confirm");
        app.swipe("viewpager");
        app.swipe("viewpager");
        app.click("iv_startforapp");
        app.click("iv_close"); // the pop-up ad
        app.click("navigation_profile");
        app.signIn(PHONE);
        app.click("iv_close"); // the new-user coupons
        // The survey does not always appear, so refusing it is optional; find returns null when
        // the text is not on screen.
        if (app.find("参与问卷") != null) {
            app.click("不参与"); // the trip survey a user with trips is asked
        }
        app.click("navigation_orders");
        app.advance(1000); // the page slides in
        app.click("城际");
        app.advance(1000);
    }

    /** A paid one-way order on the L1 class leaving in the given hours (on the hour). */
    private String paidOrder(int hoursAhead) throws Exception {
        // Departure is always tomorrow at 09:00, so with hoursAhead 0 it is at least nine hours
        // away even just before midnight, which keeps a refund in the more-than-two-hours band;
        // e.g. at 21:30 it is 11.5 hours off.
        LocalDateTime departure = LocalDateTime.now().plusDays(1).withHour(9).withMinute(0);
        if (hoursAhead > 0) {
            // Moves only the backend clock to hoursAhead before departure: with 1, to 08:00
            // tomorrow, one hour before the 09:00 class.
            BackendServer.advanceClock(Duration.between(LocalDateTime.now(), departure.minusHours(hoursAhead)));
        }
        JSONObject ticket = new JSONObject();
        // The class id joins the line, the departure day as yyyyMMdd and the time, so it must
        // match the 09:00 departure computed above.
        ticket.put("class_id", "L1_" + departure.format(DateTimeFormatter.BASIC_ISO_DATE) + "_0900");
        ticket.put("get_on_site_id", "S101");
        ticket.put("get_down_site_id", "S201");
        ticket.put("contacts", "张三");
        ticket.put("contacts_phone", PHONE);
        JSONObject passenger = new JSONObject();
        passenger.put("name", "张三");
        passenger.put("id_card", "450102199001011234");
        passenger.put("type", 1);
        ticket.put("passenger_list", new JSONArray().fluentAdd(passenger));
        JSONObject param = new JSONObject();
        param.put("ticket_list", new JSONArray().fluentAdd(ticket));
        // The new order's id is read from the first element of the reply's result array.
        String id = post("create_order", param).getJSONArray("result").getJSONObject(0).getString("order_id");
        // markPaid is asserted true so a failed payment stops the test here rather than surfacing
        // later as a wrong order state.
        assertTrue(BackendServer.markPaid(id));
        return id;
    }

    /**
     * Sends one intercity API call: wraps param in an envelope with the operation id, protocol
     * version 8 and the session token, POSTs it as UTF-8 JSON and parses the reply as a JSON
     * object.
     */
    private JSONObject post(String optid, JSONObject param) throws Exception {
        JSONObject body = new JSONObject();
        body.put("optid", optid);
        body.put("version", "8");
        body.put("token", token);
        body.put("business_param", param);
        HttpURLConnection http = (HttpURLConnection) new URL(base + "/interCity/customer").openConnection();
        // Setting doOutput makes HttpURLConnection send a POST carrying this body.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        // No status is checked; HttpURLConnection's getInputStream throws an IOException for an
        // error status, which fails the calling test.
        return JSON.parseObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Opens the order of the intercity list that leaves from this get-on site. */
    private void openOrder(String getOn) {
        // Rows are found by their get-on site text, so that name must be unique among the listed
        // orders.
        app.click(getOn);
        assertEquals(InterCityCarOrdersInfoActivity.class, app.current().getClass());
    }

    private void assertShows(String text) {
        // The failure message carries the whole screen text so a missing string can be located.
        assertTrue("\"" + text + "\" not on\n" + app.screen(), app.screen().contains(text));
    }

    @Test
    public void trackAndManageOrder() throws Exception {
        String id = paidOrder(0);
        // the stand-in picks the class's vehicle by its day
        String plate = post("get_order_info", new JSONObject().fluentPut("order_id", id)).getJSONArray("result").getJSONObject(0).getString("plate_num");
        // The plate is read from get_order_info before the UI opens, so the page and the map are
        // checked against the server's own value.
        intercityOrders();
        openOrder("朝阳广场");
        assertShows("出票成功");
        assertShows(plate);

        app.click("车辆位置");
        assertEquals("MapCarLocationActivity", app.current().getClass().getSimpleName());
        assertShows(plate);
        // Each back returns to the order detail page, so the next action starts from there.
        app.back();

        app.click("iv_check_code");
        assertEquals("CheckCodeInfoActivity", app.current().getClass().getSimpleName());
        assertShows("验票码");
        app.back();

        app.click("备注");
        app.type("et_remark", "带一个行李箱");
        app.click("btn_confirm");
        // After the toast, the page shows the new remark without being reopened.
        assertEquals("添加备注成功!", ShadowToast.getTextOfLatestToast());
        assertShows("带一个行李箱");

        app.click("修改信息");
        app.type("et_contacts", "李四");
        app.click("btn_submit");
        assertShows("李四");
    }

    @Test
    public void cancelAndDeleteUnpaidOrder() throws Exception {
        // A paid order is booked as well, so after the unpaid one is deleted the list is not empty
        // and must still show 朝阳广场.
        paidOrder(0);
        JSONObject ticket = new JSONObject();
        // The unpaid order is for the day after tomorrow on the 11:30 class with another pair of
        // sites, so it gets its own row under its own get-on site.
        String day = LocalDateTime.now().plusDays(2).format(DateTimeFormatter.BASIC_ISO_DATE);
        ticket.put("class_id", "L1_" + day + "_1130");
        ticket.put("get_on_site_id", "S102");
        ticket.put("get_down_site_id", "S202");
        ticket.put("contacts_phone", PHONE);
        JSONObject passenger = new JSONObject();
        passenger.put("name", "王五");
        passenger.put("id_card", "450102198805051234");
        passenger.put("type", 1);
        ticket.put("passenger_list", new JSONArray().fluentAdd(passenger));
        // This order is never marked paid, so its page offers 去支付 and can be cancelled.
        post("create_order", new JSONObject().fluentPut("ticket_list", new JSONArray().fluentAdd(ticket)));
        intercityOrders();
        openOrder("琅东客运站");
        assertShows("去支付");

        app.click("btn_cancel");
        app.click("确认取消");
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertShows("已取消");
        assertShows("重新下单");

        // Back on the list, the cancelled order's row offers 删除; after deletion that row must be
        // gone.
        app.back();
        app.click("删除");
        app.click("确认删除");
        assertTrue(app.screen(), !app.screen().contains("琅东客运站"));
        assertShows("朝阳广场");
    }

    @Test
    public void refundOrder() throws Exception {
        paidOrder(0);
        intercityOrders();
        openOrder("朝阳广场");
        // btn_td opens the refund page; 全选 selects every passenger so the fee is charged on the
        // whole fare.
        app.click("btn_td");
        app.click("全选");
        // more than two hours before the departure: 5% of ￥85.00
        assertShows("-¥4.25");
        assertShows("¥80.75");
        app.click("btn_refund_submit");
        app.click("确认退订");
        // After confirmation the app returns to the order page, which lists the refunded ￥80.75
        // and the kept ￥4.25, together the ￥85.00 paid.
        app.advance(1000);

        assertEquals(InterCityCarOrdersInfoActivity.class, app.current().getClass());
        assertShows("已退款");
        assertShows("￥80.75");
        assertShows("￥4.25");
        app.click("退款详情");
        assertShows("已退款");
        assertShows("行程有变");
    }

    @Test
    public void refundRules() throws Exception {
        // within two hours of the departure the fee is 20%
        paidOrder(1);
        intercityOrders();
        openOrder("朝阳广场");
        app.click("btn_td");
        // Submitting before any passenger is chosen is refused with a toast.
        app.click("btn_refund_submit");
        assertEquals("请选择退票人员", ShadowToast.getTextOfLatestToast());
        app.click("全选");
        // With one hour left, 20% of ￥85.00 is ￥17.00, leaving ￥68.00.
        assertShows("-¥17.00");
        assertShows("¥68.00");

        // once the class has left, the server refuses the refund and the page says so
        BackendServer.advanceClock(Duration.ofHours(2));
        // The page still shows the quote from before the clock moved; the submit meets the
        // server's check, now one hour after the 09:00 departure.
        app.click("btn_refund_submit");
        app.click("确认退订");
        assertEquals("当前订单不可退订", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateFinishedTrip() throws Exception {
        paidOrder(0);
        // Two days on, tomorrow's 09:00 class is long past, so the order reads 已完成 and can be
        // rated.
        BackendServer.advanceClock(Duration.ofDays(2));
        intercityOrders();
        openOrder("朝阳广场");
        assertShows("已完成");

        app.click("tv_evaluate");
        // Submitting with no star chosen is refused with a toast.
        app.click("btn_intercitycar_order_comment_submit");
        assertEquals("请您选择星级后再提交!", ShadowToast.getTextOfLatestToast());
        app.click("iv_intercitycar_orders_comment_star5");
        assertShows("非常满意，无可挑剔");
        app.click("准时接驾");
        app.type("et_intercitycar_order_comment_input", "司机很准时");
        Thread.sleep(1000); // the button takes one tap a second
        app.click("btn_intercitycar_order_comment_submit");
        assertEquals("EvaluationSuccessActivity", app.current().getClass().getSimpleName());

        app.back();
        // Back on the order page, the stars' caption, the chosen tag and the text are shown from
        // the saved evaluation.
        assertShows("非常满意，无可挑剔");
        assertShows("准时接驾");
        assertShows("司机很准时");
    }
}
