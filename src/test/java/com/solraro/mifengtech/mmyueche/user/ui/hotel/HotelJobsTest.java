/*
 * Drives hotel booking from the home panel's 酒店民宿 entry: booked finds HOTEL by city, reserves its
 * room for 张三, checks the night's price and ends on the unpaid order screen. Tests then pay with
 * BackendServer.markPaid, use reload to make the screen fetch the order again, move the backend
 * clock past the stay, and rate it; another test cancels with a reason. Two more tests cover the
 * name search and screen recreation, and a failed load-more served by a local HttpServer that
 * answers every request with an error.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.ui.home.AirportJobsTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import backend.BackendServer;

/**
 * Book a night at a 柳州 hotel (found by city or by name), pay, stay, rate, cancel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class HotelJobsTest {

    /**
     * Used both as the text to click in lists and as the text expected in the order list.
     */
    private static final String HOTEL = "柳州窑埠古镇酒店";
    /** Tomorrow night's price: the weekend price on Friday and Saturday nights. */
    private static final String PRICE = EnumSet.of(DayOfWeek.FRIDAY, DayOfWeek.SATURDAY)
            .contains(LocalDate.now().plusDays(1).getDayOfWeek()) ? "398.00" : "358.00";

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
    }

    /** Tomorrow's night in the hotel's river-view room, booked for 张三: the order screen, unpaid. */
    private static AppDriver booked() throws Exception {
        AppDriver app = AirportJobsTest.home();
        app.click("酒店民宿"); // the home panel
        app.click("tv_city");
        app.click("柳州市");
        app.click("tv_query");
        app.click(HOTEL);
        assertEquals("ListRoomTypesActivity", app.current().getClass().getSimpleName());
        app.click("tv_yd");
        // The first tap with an empty name is refused with a toast, so the name check is part of
        // every booking.
        app.click("btn_yd");
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        app.type("et_guest_name", "张三");
        app.type("et_guest_phone", "13800000001");
        app.click("btn_yd");
        // PRICE follows the JVM's date: a run on Thursday books Friday night and expects ¥398.00,
        // and a run on Saturday books Sunday night at ¥358.00.
        assertTrue(app.screen(), app.screen().contains("¥" + PRICE));
        app.click("btn_select_pay_method_submit");
        assertEquals("HotelOrderInfoActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("待支付")); // the wallet app answers unpaid
        return app;
    }

    /** Leaves the order screen for the room detail and comes back, which reloads the order. */
    private static void reload(AppDriver app) {
        // Opening the room detail and returning refreshes the order screen, which is how a payment
        // made on the backend becomes visible.
        app.click("tv_room_detail");
        app.back();
    }

    @Test
    public void bookPayStayAndRate() throws Exception {
        AppDriver app = booked();
        List<String> ids = BackendServer.orderIds("hotel");
        // Marks the last hotel order id paid; markPaid returning true shows the backend found it.
        assertTrue(BackendServer.markPaid(ids.get(ids.size() - 1)));
        reload(app);
        assertTrue(app.screen(), app.screen().contains("酒店已接单，请在预订时间前往入住"));

        // Three days on, the one-night stay from tomorrow is over, and the order shows 已完成.
        BackendServer.advanceClock(Duration.ofDays(3));
        app.click("tv_room_detail");
        assertTrue(app.screen(), app.screen().contains("江景大床房")); // the room of the past stay
        // Both the night count and the price must appear on the room detail of the past stay.
        assertTrue(app.screen(), app.screen().contains("共1晚") && app.screen().contains("￥" + PRICE));
        app.back();
        assertTrue(app.screen(), app.screen().contains("已完成"));
        app.click("评价");
        app.click("iv_intercitycar_orders_comment_star5");
        app.click("江景优美"); // a tag of the five-star score
        app.type("et_intercitycar_order_comment_input", "房间干净，服务周到");
        // After submitting, the order screen shows the stay and rating as done.
        app.click("btn_intercitycar_order_comment_submit");
        assertTrue(app.screen(), app.screen().contains("您已完成入住及订单评价"));

        app = AirportJobsTest.orders("酒店");
        assertTrue(app.screen(), app.screen().contains(HOTEL));
        app.click(HOTEL);
        assertEquals("HotelOrderInfoActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void cancelAnUnpaidBookingWithAReason() throws Exception {
        AppDriver app = booked();
        // Cancelling asks for a reason first, then a confirmation.
        app.click("btn_cancel");
        app.click("酒店环境差");
        app.click("确认取消");
        assertTrue(app.screen(), app.screen().contains("订单取消成功"));
        // 我已知晓 closes the order screen and uncovers the booking panel.
        app.click("我已知晓"); // closes the order screen
        assertEquals("HotelBookingActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void findTheHotelByNameAndNeedACity() throws Exception {
        AppDriver app = AirportJobsTest.home();
        app.click("酒店民宿");
        // The 请选择城市 checks for both query and name search run only in this case; otherwise the
        // test goes straight to picking 柳州市.
        if (app.find("tv_city") != null && app.screen().contains("<tv_city>\n")) {
            app.click("tv_query");
            assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
            app.click("tv_address");
            assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        }
        app.click("tv_city");
        app.click("柳州市");
        app.click("tv_address");
        app.type("et_search", "窑埠");
        app.click(HOTEL); // a hotel found by name opens its rooms at once
        assertEquals("ListRoomTypesActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("江景大床房"));
        app.click("ll_date");
        app.current().recreate(); // turned: the calendar comes back, as the home panel's city list
        app.settle();
        // tv_clear belongs to the calendar, so finding it after recreate shows the calendar was
        // brought back.
        assertNotNull(app.screen(), app.find("tv_clear"));
        app.click("iv_close");
        app.back();
        app.back(); // the search, then the home panel
        app.click("tv_city");
        // The same recreation on the home panel's city list must keep its cities, checked through
        // tagLayout's children.
        app.current().recreate();
        app.settle();
        assertTrue(app.screen(), ((ViewGroup) app.find("tagLayout")).getChildCount() > 0); // its cities
    }

    /** A load-more that fails shows the server's message, and the next load-more asks for that page again. */
    @Test
    public void hotelListLoadMoreAfterAFailureAsksForThatPageAgain() throws Exception {
        AppDriver app = AirportJobsTest.home();
        app.click("酒店民宿");
        app.click("tv_city");
        app.click("柳州市");
        app.click("tv_query");
        assertEquals("HotelItemActivity", app.current().getClass().getSimpleName());
        // The HttpServer handler runs on its own thread while the test reads this list, hence the
        // synchronized wrapper.
        List<Integer> asked = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system choose a free port, which is read back when the URL is built.
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); // answers every request with a failure
        busy.createContext("/", exchange -> {
            // Records page_index from common_param in each JSON request body, so the test can see
            // which page each load-more asked for.
            asked.add(JSONObject.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("common_param").getInteger("page_index"));
            // result_state 1 marks a failure, and the app shows result_msg as the toast asserted
            // below.
            byte[] answer = "{\"result_state\":1,\"result_msg\":\"系统繁忙\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        busy.start();
        // The current backend URL is kept so it can be put back once both load-mores have run.
        String backend = System.getProperty(BackendServer.PROPERTY);
        System.setProperty(BackendServer.PROPERTY, "http://127.0.0.1:" + busy.getAddress().getPort());
        // The loading listener is a private field, read by reflection so onLoadMore can be called
        // as a scroll to the end would.
        Field listener = XRecyclerView.class.getDeclaredField("mLoadingListener");
        listener.setAccessible(true);
        XRecyclerView.LoadingListener list = (XRecyclerView.LoadingListener) listener.get(app.find("recycler_view"));
        list.onLoadMore(); // the list scrolled to its end
        app.settle();
        assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
        list.onLoadMore(); // and again
        app.settle();
        // Restored before the final assertion, so later requests reach the usual backend again.
        System.setProperty(BackendServer.PROPERTY, backend);
        busy.stop(0);
        // The first load came from the usual backend, so both load-mores ask for page 2: the
        // failure left the page index unchanged.
        assertEquals(Arrays.asList(2, 2), asked);
    }
}
