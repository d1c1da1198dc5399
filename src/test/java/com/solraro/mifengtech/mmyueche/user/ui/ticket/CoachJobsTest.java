package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.FilterConditionResult;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.ticket.adpter.TicketFilterConditionTimeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * Coach tickets from the launcher: buying a ticket from the home screen's 汽车票
 * tab, and cancelling, deleting and returning tickets from the Orders tab's 汽车 list, through the
 * app's own screens and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CoachJobsTest {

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
    }

    /** From the home screen's 汽车票 tab: 南宁 → 柳州, tomorrow 07:00; stops on the passenger form. */
    private void openTicketForm(boolean signIn) throws Exception {
        app.click("汽车票");
        app.click("tv_start_area");
        app.click("南宁");
        app.click("tv_end_area");
        app.click("柳州");
        app.click("btn_submit");
        app.click("明天");
        app.click("07:00");
        if (signIn) {
            app.signIn("13800000001");
        }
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
        app.click("layout_custom_pay_method_zfb"); // Alipay
        app.click("btn_pay");
        List<String> orders = BackendServer.orderIds("ticket");
        assertEquals(1, orders.size());
        return orders.get(0);
    }

    /** A later run of the app (its list loads signed in), on the Orders tab's 汽车 list. */
    private void openCoachOrders() throws Exception {
        app.launch();
        app.click("ll_skip");
        app.click("navigation_orders");
        app.advance(1000); // the page slides in
        app.click("汽车");
        app.advance(1000);
    }

    @Test
    public void buyCoachTicket() throws Exception {
        openTicketForm(true);
        addPassenger();
        assertNotNull(app.find("张三"));
        assertNotNull(app.find("￥82.00")); // fare 80 + service 2
        String orderId = bookAndPay();
        // Payment is billing: it comes back unpaid and the countdown screen stays.
        assertEquals("PayCountdownActivity", app.current().getClass().getSimpleName());
        assertNotNull(app.find("确认支付￥82.00"));

        assertTrue(BackendServer.markPaid(orderId));
        openCoachOrders();
        app.click("购票成功");
        assertEquals("TicketOrderInfoActivity", app.current().getClass().getSimpleName());
        assertNotNull(app.find("购票成功"));
        assertNotNull(app.find("申请退票"));
    }

    @Test
    public void cityWithNoLineIsSaidSo() throws Exception {
        app.click("汽车票");
        app.click("tv_start_area");
        app.type("et_search_content", "柳");
        app.advance(1000); // the search waits half a second for more typing
        assertNotNull(app.screen(), app.find("柳州"));
        app.type("et_search_content", "柳x");
        app.advance(1000);
        assertNotNull(app.screen(), app.find("暂无\"柳x\"出发的线路"));
    }

    @Test
    public void refundCoachTicket() throws Exception {
        openTicketForm(true);
        addPassenger();
        BackendServer.markPaid(bookAndPay());
        openCoachOrders();
        app.click("购票成功");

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
    public void cancelThenDeleteUnpaidCoachTicket() throws Exception {
        openTicketForm(true);
        addPassenger();
        bookAndPay();
        openCoachOrders();
        app.click("待支付");
        app.click("tv_ticket_order_info_cancel_unsubscribe");
        app.click("确认取消");
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(app.find("已取消"));

        app.back(); // the list reloads when the detail screen closes
        app.click("删除订单");
        app.click("确认删除");
        assertNull(app.find("已取消"));
        assertNotNull(app.find("当前暂无订单哦"));
    }

    @Test
    public void chosenInsuranceIsChargedPerPassenger() throws Exception {
        openTicketForm(true);
        addPassenger();
        app.click("乘客意外险");
        assertNotNull(app.find("￥85.00")); // fare 80 + service 2 + insurance 3
        app.type("et_phone", "13800000001");
        app.click("btn_pay"); // with an insurance chosen there is no insurance hint
        assertEquals("PayCountdownActivity", app.current().getClass().getSimpleName());
        assertNotNull(app.find("确认支付￥85.00"));
    }

    @Test
    public void passengerFormChecksBeforeSending() throws Exception {
        openTicketForm(true);
        app.click("btn_pay");
        assertEquals("请选择乘车人", ShadowToast.getTextOfLatestToast());

        addPassenger();
        app.type("et_phone", "");
        app.click("btn_pay");
        assertEquals("取票人手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.orderIds("ticket").isEmpty());
    }

    @Test
    public void secondOrderWhileOneIsUnpaidIsRefused() throws Exception {
        openTicketForm(true);
        addPassenger();
        bookAndPay();
        app.click("iv_back");
        app.click("去意已决"); // leave the countdown for home
        assertEquals(HomePageActivity.class, app.current().getClass());

        // The same trip again, with the saved passenger.
        openTicketForm(false);
        app.click("layout_write_ticket_info_add_contact");
        app.click("tv_frequent_contact_item_select");
        app.click("tv_right");
        app.type("et_phone", "13800000001");
        app.click("btn_pay");
        app.click("btn_cancel");

        // The server's 1241 answer offers the unpaid order instead of a second one.
        assertNotNull(app.find("您有未支付的订单，请先支付或取消"));
        app.click("查看未支付订单");
        assertEquals(HomePageActivity.class, app.current().getClass());
        assertEquals(1, BackendServer.orderIds("ticket").size());
    }

    @Test
    public void passengerDroppedInPickerStaysDropped() throws Exception {
        openTicketForm(true);
        addPassenger();
        app.click("layout_write_ticket_info_add_contact");
        app.click("添加常用乘车人");
        app.type("et_name", "李四");
        app.type("et_id_card", "450103198505051239");
        app.click("tv_right");
        app.click("李四");
        app.click("tv_right");
        assertNotNull(app.find("李四"));
        // 李四 is dropped in the picker; opened again and confirmed as it shows, he stays off.
        app.click("layout_write_ticket_info_add_contact");
        app.click("李四");
        app.click("tv_right");
        app.click("layout_write_ticket_info_add_contact");
        app.click("tv_right");
        assertNull(app.find("李四"));
        assertNotNull(app.find("张三"));
    }

    @Test
    public void searchTypedBeforeCityListsArrive() throws Exception {
        ActivityController<TicketCitySelectActivity> opening = Robolectric.buildActivity(TicketCitySelectActivity.class).create().start().resume();
        TicketCitySelectActivity page = opening.get();
        // The keyboard is up at once: 柳 is typed before the hot cities and the city list are back.
        ((EditText) page.findViewById(R.id.et_search_content)).setText("柳");
        opening.visible();
        app.settle(); // the lists come back within the half second the search waits
        app.advance(1000);
        assertTrue(shows(page.findViewById(R.id.fl_search), "柳州"));
    }

    private static boolean shows(View view, String text) {
        boolean found = view instanceof TextView && text.contentEquals(((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found |= shows(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    @Test
    public void timeFilterRowsShowTheirTimeSlots() {
        FilterConditionResult slot = new FilterConditionResult();
        slot.time_intervel = "07:00-09:00";
        TicketFilterConditionTimeAdapter adapter = new TicketFilterConditionTimeAdapter(app.current(), new ArrayList<>(List.of(slot)), null);
        int[] tappedType = {0};
        adapter.setFilterConditionAdapterCallback((item, type) -> tappedType[0] = type);
        RecyclerView list = new RecyclerView(app.current());
        list.setLayoutManager(new LinearLayoutManager(app.current()));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
        assertEquals("07:00-09:00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        assertEquals(3, tappedType[0]); // 3: a time slot, as the filter lists tell their kinds
    }
}
