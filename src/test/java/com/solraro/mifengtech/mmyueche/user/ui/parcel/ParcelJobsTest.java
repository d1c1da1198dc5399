/*
 * Sends a 小件快运 parcel from 南宁 through the form reached from the airport tests' home screen, pays
 * it on the backend, follows and cancels it, and checks the price per receiving city, an address
 * taken from the address book and the order in which missing parts are asked for. filledForm
 * builds the ready-to-submit form shared by two tests, and address fills either side's address
 * form.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.ui.home.AirportJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Send a parcel 南宁 → 柳州 (addresses typed in or taken from the address book, pickup time,
 * goods), pay, follow and cancel the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ParcelJobsTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
    }

    /** Fills the address form of one side: name, phone, city, and the place the map picker centres on. */
    private static void address(AppDriver app, String name, String phone, String city) {
        // The sender and receiver forms share the et_sender_* field ids, which is why one helper
        // fills both sides.
        app.type("et_sender_name", name);
        app.type("et_sender_phone", phone);
        app.click("tv_region");
        app.click(city);
        app.click("tv_detail_address");
        // The first confirm accepts the map picker's centred place; the second saves the address
        // form and returns to the parcel screen.
        app.click("btn_confirm"); // the map picker's choice
        app.click("btn_confirm");
    }

    /** Both addresses typed in, tomorrow's first pickup slot and 1 kg of documents: the form ready to submit. */
    private static AppDriver filledForm() throws Exception {
        AppDriver app = AirportJobsTest.home();
        app.click("小件快运");
        app.click("ll_sender_info");
        address(app, "张三", "13800000001", "南宁市");
        app.click("ll_receiver_info");
        address(app, "李四", "13800000002", "柳州市");
        app.click("ll_expect_time");
        // tv_confirm takes the picker's preselected value, here the first pickup slot and below
        // the 文件 goods.
        app.click("tv_confirm");
        app.click("ll_goods_info");
        app.click("文件");
        app.click("tv_confirm");
        return app;
    }

    @Test
    public void sendAParcelPayItAndFollowIt() throws Exception {
        AppDriver app = filledForm();
        // 12.00 is the 南宁 → 柳州 price for 1 kg of documents.
        assertTrue(app.screen(), app.screen().contains("￥12.00"));
        app.click("btn_submit");
        app.click("btn_select_pay_method_submit");
        assertEquals("OrderInfoActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("待下单")); // the wallet app answers unpaid
        // Takes the text after the 订单号： label up to the line end, so "订单号：X1\n…" gives X1.
        String orderNo = app.screen().split("订单号：")[1].split("\n")[0].trim();

        // Paying on the backend moves the order to 待揽件, the row the parcel order list is searched
        // for next.
        assertTrue(BackendServer.markPaid(orderNo));
        app = AirportJobsTest.orders("小件快运");
        app.click("待揽件");
        assertEquals("OrderInfoActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains(orderNo));
        app.click("取消订单");
        app.click("确定取消");
        // Cancelling keeps the detail open, now 已取消 with 再次下单 offered; the list behind shows the
        // same state after back.
        assertTrue(app.screen(), app.screen().contains("已取消"));
        assertTrue(app.screen(), app.screen().contains("再次下单"));
        app.back();
        assertTrue(app.screen(), app.screen().contains("已取消"));
    }

    @Test
    public void anotherReceiverCityIsPricedOnItsLine() throws Exception {
        AppDriver app = filledForm();
        app.click("ll_receiver_info");
        // Only the receiver changes, with sender, time and goods kept from filledForm, so the new
        // price comes from the line alone.
        address(app, "李四", "13800000002", "桂林市");
        assertTrue(app.screen(), app.screen().contains("￥15.00")); // 南宁 → 桂林 starts at 15.00, not 柳州's 12.00
    }

    @Test
    public void takeTheSenderFromTheAddressBook() throws Exception {
        AppDriver app = AirportJobsTest.home();
        app.click("小件快运");
        app.click("tv_sender_address_book");
        app.click("btn_add_address");
        address(app, "王五", "13800000003", "南宁市");
        assertEquals("操作成功!", ShadowToast.getTextOfLatestToast());
        // The address book lists the saved entry with the phone masked; tapping it fills the
        // sender on ParcelMainActivity with the full number.
        app.click("王五 138****0003");
        assertEquals("ParcelMainActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("王五 13800000003"));
    }

    @Test
    public void missingPartsAreAskedForInOrder() throws Exception {
        AppDriver app = AirportJobsTest.home();
        app.click("小件快运");
        // The sender is checked first: both an empty submit and opening the receiver ask for it.
        app.click("btn_submit");
        assertEquals("请填写寄件人信息", ShadowToast.getTextOfLatestToast());
        app.click("ll_receiver_info");
        assertEquals("请先填写寄件人信息", ShadowToast.getTextOfLatestToast());
        app.click("ll_sender_info");
        app.click("btn_confirm");
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        app.type("et_sender_name", "张三");
        app.type("et_sender_phone", "13800000001");
        app.click("btn_confirm");
        // Saving an address checks the name before the region; name and phone typed, the next
        // refusal is the missing region.
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());
        // Leaving the unsaved address form keeps the sender unset, so submitting still asks for
        // it.
        app.back();
        app.click("btn_submit");
        assertEquals("请填写寄件人信息", ShadowToast.getTextOfLatestToast());
    }
}
