package com.solraro.mifengtech.mmyueche.user.ui.ztc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.ZtcOrdersInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

/**
 * The campus shuttle (job 23): stops, classes, the shared booking and pay screens with business
 * type 3, and the campus order's detail screen, through the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CampusJobsTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
        // GlobalData outlives a test (it keeps the first test's Application): start signed out.
        GlobalData.getInstance().saveLoginUserInfo(null);
        GlobalData.getInstance().setLastZtcSite(null);
    }

    /** 广西大学（西校园） → 南宁东站, tomorrow 08:00, seat 1, signed in on the way; returns the unpaid order. */
    private String book() throws Exception {
        app.launch(ZtcMainActivity.class, new Intent());
        app.click("tv_start_site");
        app.click("广西大学（西校园）");
        app.click("tv_end_site");
        app.click("南宁东站（校园专线）");
        app.click("btn_query");
        app.click("明天");
        app.click("08:00");
        app.signIn("13800000001");
        app.click("btn_stroke_notice_know");
        app.window().findViewWithTag("3,1").performClick(); // seat no. 1
        app.settle();
        app.click("btn_submit");
        assertEquals("RoutePayActivity", app.current().getClass().getSimpleName());
        List<String> orders = BackendServer.orderIds("campus");
        assertEquals(1, orders.size());
        return orders.get(0);
    }

    private void openOrder(String orderId) {
        app.current().startActivity(new Intent(app.current(), ZtcOrdersInfoActivity.class).putExtra("order_id", orderId));
        app.settle();
    }

    @Test
    public void bookCampusShuttle() throws Exception {
        String orderId = book();
        assertNotNull(app.find("确认支付¥12.00"));
        app.click("btn_pay");
        // Payment is billing: it comes back unpaid and the pay screen stays.
        assertEquals("RoutePayActivity", app.current().getClass().getSimpleName());

        assertTrue(BackendServer.markPaid(orderId));
        openOrder(orderId);
        assertNotNull(app.find("出票成功"));
        assertNotNull(app.find("1号座"));
    }

    @Test
    public void cancelUnpaidCampusOrder() throws Exception {
        String orderId = book();
        openOrder(orderId);
        app.click("btn_cancel");
        app.click("确认取消");
        assertNotNull(app.find("已取消"));
        assertNotNull(app.find("重新下单"));
    }

    @Test
    public void searchNeedsBothStops() {
        app.launch(ZtcMainActivity.class, new Intent());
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
