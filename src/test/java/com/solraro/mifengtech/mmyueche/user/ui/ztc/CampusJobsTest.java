package com.solraro.mifengtech.mmyueche.user.ui.ztc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solraro.mifengtech.mmyueche.user.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import backend.BackendServer;

/**
 * The campus shuttle from the launcher: the home screen's 校园直通车 entry, stops and
 * classes, the shared booking and pay screens with business type 3, and the Orders tab's 校园 list
 * with the campus order's detail screen, through the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CampusJobsTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend(); // a fresh install and backend
        // A first run: consent, guide pages, then home with its pop-up ad closed.
        app.launch();
        app.click("btn_confirm");
        app.swipe("viewpager");
        app.swipe("viewpager");
        app.click("iv_startforapp");
        app.click("iv_close");
        // The campus entry asks a signed-out user to log in first.
        app.click("校园直通车");
        app.signIn("13800000001");
        app.click("iv_close"); // the new-user coupons
        app.click("校园直通车");
        assertEquals("ZtcMainActivity", app.current().getClass().getSimpleName());
    }

    /** 广西大学（西校园） → 南宁东站, tomorrow 08:00, seat 1; returns the unpaid order on the pay screen. */
    private String book() {
        app.click("tv_start_site");
        app.click("广西大学（西校园）");
        app.click("tv_end_site");
        app.click("南宁东站（校园专线）");
        app.click("btn_query");
        app.click("明天");
        app.click("08:00");
        app.click("btn_stroke_notice_know");
        app.window().findViewWithTag("3,1").performClick(); // seat no. 1 of the seat map
        app.settle();
        app.click("btn_submit");
        assertEquals("RoutePayActivity", app.current().getClass().getSimpleName());
        List<String> orders = BackendServer.orderIds("campus");
        assertEquals(1, orders.size());
        return orders.get(0);
    }

    /** A later run of the app, on the Orders tab's 校园 list. */
    private void openCampusOrders() throws Exception {
        app.launch();
        app.click("ll_skip");
        app.click("navigation_orders");
        app.advance(1000); // the page slides in
        app.click("校园");
        app.advance(1000);
    }

    @Test
    public void bookCampusShuttle() throws Exception {
        String orderId = book();
        assertNotNull(app.find("确认支付¥12.00"));
        app.click("layout_custom_pay_method_zfb"); // Alipay
        app.click("btn_pay");
        // Payment is billing: it comes back unpaid and the pay screen stays.
        assertEquals("RoutePayActivity", app.current().getClass().getSimpleName());

        assertTrue(BackendServer.markPaid(orderId));
        openCampusOrders();
        assertNotNull(app.find("¥12.00元"));
        app.click("广西大学（西校园）");
        assertEquals("ZtcOrdersInfoActivity", app.current().getClass().getSimpleName());
        assertNotNull(app.find("出票成功"));
        assertNotNull(app.find("1号座"));

        // Twenty minutes before departure the boarding code shows the seat.
        BackendServer.advanceClock(Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atTime(7, 40)));
        app.back();
        app.click("广西大学（西校园）");
        app.click("iv_check_code");
        assertEquals("CheckCodeInfoActivity", app.current().getClass().getSimpleName());
        assertNotNull(app.find("1号座"));
    }

    @Test
    public void cancelThenDeleteUnpaidCampusOrder() throws Exception {
        book();
        openCampusOrders();
        app.click("待支付");
        app.click("btn_cancel");
        app.click("确认取消");
        assertNotNull(app.find("已取消"));
        assertNotNull(app.find("重新下单"));

        app.back(); // the list reloads on return
        app.click("删除");
        app.click("确认删除");
        assertNull(app.find("已取消"));
        assertTrue(BackendServer.orderIds("campus").size() == 1); // kept by the server, hidden from the user
    }

    @Test
    public void searchNeedsBothStops() {
        app.click("btn_query");
        assertEquals("请您先选择出发地", ShadowToast.getTextOfLatestToast());
        app.click("tv_end_site");
        assertEquals("请您先选择出发地", ShadowToast.getTextOfLatestToast());
        app.click("tv_start_site");
        app.click("广西大学（西校园）");
        app.click("btn_query");
        assertEquals("请您先选择目的地", ShadowToast.getTextOfLatestToast());
        assertEquals("ZtcMainActivity", app.current().getClass().getSimpleName());
    }
}
