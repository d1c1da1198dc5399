package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.NewMainTicketActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.TicketOrderInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

/**
 * Coach tickets (jobs 21 and 22): buying a ticket from the coach search screen, and returning it
 * from the order's detail screen, through the app's own screens and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachJobsTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
        // GlobalData outlives a test (it keeps the first test's Application): start signed out.
        GlobalData.getInstance().saveLoginUserInfo(null);
    }

    /** 南宁 → 柳州, tomorrow 07:00, signed in on the way; stops on the passenger form. */
    private void openTicketForm() throws Exception {
        app.launch(NewMainTicketActivity.class, new Intent());
        app.click("tv_ticketmain_setout");
        app.click("南宁");
        app.click("tv_ticketmain_arrived");
        app.click("柳州");
        app.click("btn_ticketmain_submit");
        app.click("明天");
        app.click("07:00");
        app.signIn("13800000001");
        app.click("btn_ticket_class_info_notice_know");
    }

    /** Adds 张三 as a saved passenger and picks him. */
    private void addPassenger() {
        app.click("layout_write_ticket_info_add_contact");
        app.click("添加常用乘车人");
        app.type("et_name", "张三");
        app.type("et_id_card", "450103199001011238");
        app.click("tv_right");
        app.click("tv_frequent_contact_item_select");
        app.click("tv_right");
    }

    /** Books without insurance and tries to pay; returns the new order's id. */
    private String bookAndPay() {
        app.type("et_phone", "13800000001");
        app.click("btn_pay");
        app.click("btn_cancel"); // the insurance hint: go on without insurance
        assertEquals("PayCountdownActivity", app.current().getClass().getSimpleName());
        app.click("btn_pay");
        List<String> orders = BackendServer.orderIds("ticket");
        assertEquals(1, orders.size());
        return orders.get(0);
    }

    private void openOrder(String orderId) {
        app.current().startActivity(TicketOrderInfoActivity.Jump2Me(app.current(), orderId, TicketOrderInfoActivity.TYPE_FROM_ORDER_LIST));
        app.settle();
    }

    @Test
    public void buyCoachTicket() throws Exception {
        openTicketForm();
        addPassenger();
        assertNotNull(app.find("张三"));
        assertNotNull(app.find("￥82.00")); // fare 80 + service 2
        String orderId = bookAndPay();
        // Payment is billing: it comes back unpaid and the countdown screen stays.
        assertEquals("PayCountdownActivity", app.current().getClass().getSimpleName());
        assertNotNull(app.find("确认支付￥82.00"));

        assertTrue(BackendServer.markPaid(orderId));
        openOrder(orderId);
        assertNotNull(app.find("购票成功"));
        assertNotNull(app.find("申请退票"));
    }

    @Test
    public void refundCoachTicket() throws Exception {
        openTicketForm();
        addPassenger();
        String orderId = bookAndPay();
        BackendServer.markPaid(orderId);
        openOrder(orderId);

        app.click("tv_ticket_order_info_cancel_unsubscribe");
        assertEquals("TicketOrderRefundActivity", app.current().getClass().getSimpleName());
        app.click("btn_ticket_order_refund_submit");
        // More than two hours before departure the fee is 5%: 4.00 of the 80.00 fare.
        assertNotNull(app.find("-￥4.00"));
        assertNotNull(app.find("¥76.00"));
        app.click("btn_dialog_ticket_order_refund_submit");

        assertEquals("退票成功", ShadowToast.getTextOfLatestToast());
        assertEquals("TicketOrderInfoActivity", app.current().getClass().getSimpleName());
        assertNotNull(app.find("已退款"));
        assertNotNull(app.find("再订一张"));
    }

    @Test
    public void passengerFormChecksBeforeSending() throws Exception {
        openTicketForm();
        app.click("btn_pay");
        assertEquals("请选择乘车人", ShadowToast.getTextOfLatestToast());

        addPassenger();
        app.type("et_phone", "");
        app.click("btn_pay");
        assertEquals("取票人手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.orderIds("ticket").isEmpty());
    }

    @Test
    public void cancelUnpaidCoachTicket() throws Exception {
        openTicketForm();
        addPassenger();
        String orderId = bookAndPay();
        openOrder(orderId);
        assertNotNull(app.find("待支付"));

        app.click("tv_ticket_order_info_cancel_unsubscribe");
        app.click("确认取消");
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(app.find("已取消"));
    }

    @Test
    public void secondOrderWhileOneIsUnpaidIsRefused() throws Exception {
        openTicketForm();
        addPassenger();
        bookAndPay();

        // Book the same trip again from the coach search screen, with the saved passenger.
        app.launch(NewMainTicketActivity.class, new Intent());
        app.click("tv_ticketmain_setout");
        app.click("南宁");
        app.click("tv_ticketmain_arrived");
        app.click("柳州");
        app.click("btn_ticketmain_submit");
        app.click("明天");
        app.click("07:00");
        app.click("btn_ticket_class_info_notice_know");
        app.click("layout_write_ticket_info_add_contact");
        app.click("tv_frequent_contact_item_select");
        app.click("tv_right");
        app.type("et_phone", "13800000001");
        app.click("btn_pay");
        app.click("btn_cancel");

        // The server's 1241 answer offers the unpaid order instead of a second one.
        assertNotNull(app.find("您有未支付的订单，请先支付或取消"));
        assertNotNull(app.find("查看未支付订单"));
        assertEquals(1, BackendServer.orderIds("ticket").size());
    }
}
