/*
 * Drives the 闪送 express flow from the home screen: pickupInfo picks 南宁市 to 柳州市 and opens
 * ExpressInfoActivity, and order builds on it to fill sites, contacts and a 1 kg document item,
 * check the price breakdown, and place the order on CJSSPayActivity. Payment is settled with
 * BackendServer.markPaid and time with BackendServer.advanceClock, so status changes can be
 * watched on the order detail and order list. Other tests cancel before payment, check the prompts
 * for missing parts, check the recipient area among recent picks, clear an invoice selection on
 * reload, and open the site map picker with one site.
 */
package com.solraro.mifengtech.mmyueche.user.ui.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.home.AirportJobsTest;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.InvoiceMainHistoryRuleActivity;
import com.solraro.mifengtech.mmyueche.user.ui.setting.ProfileStart;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

/**
 * Send an express item 南宁 → 柳州 on an intercity class, pay for it, watch it travel, and
 * cancel one before payment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ExpressJobsTest {

    @Before
    public void setUp() throws Exception {
        // Every test below talks to the backend through the app, so the backend starts before each
        // one.
        AppDriver.startBackend();
    }

    /** Areas picked and the pickup info screen open on the first class of the first bookable day. */
    private static AppDriver pickupInfo() throws Exception {
        AppDriver app = AirportJobsTest.home();
        app.click("闪送");
        app.click("tv_start_address");
        app.click("南宁市");
        app.click("tv_end_address");
        app.click("柳州市");
        // Both areas must be set first; without them, ll_area only shows the 请选择寄件地区 toast (see
        // missingPartsAreAskedFor).
        app.click("ll_area");
        assertEquals("ExpressInfoActivity", app.current().getClass().getSimpleName());
        return app;
    }

    /** An order for 1 kg of documents, created and shown on the pay screen. */
    private static AppDriver order() throws Exception {
        AppDriver app = pickupInfo();
        // Sites and contacts are filled on the pickup info screen, and tv_confirm returns to the
        // order form.
        app.click("ll_start_layout");
        app.click("朝阳广场");
        app.click("ll_end_layout");
        app.click("柳州站");
        app.type("et_start_user_name", "张三");
        app.type("et_start_user_phone", "13800000001");
        app.type("et_end_user_name", "李四");
        app.type("et_end_user_phone", "13800000002");
        app.click("tv_confirm");
        app.click("ll_wpxx");
        app.click("文件");
        // One tap on iv_add, after which the item summary reads 文件 1kg.
        app.click("iv_add");
        app.click("tv_confirm");
        assertTrue(app.screen(), app.screen().contains("文件 1kg"));
        app.click("tv_mx");
        assertEquals("￥38.00", text(app, "tv_base_price")); // 明细: 35.00 plus 柳州站's 3.00
        app.click("tv_xd"); // 下单 inside 明细
        // Tapping tv_xd inside the breakdown creates the order on the backend, so
        // orderIds("express") has an entry from here on.
        assertEquals("CJSSPayActivity", app.current().getClass().getSimpleName());
        return app;
    }

    /**
     * Casts the view found by id to TextView; an id that is absent or not a TextView fails the
     * test here.
     */
    private static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void sendAnItemPayAndFollowItToDelivery() throws Exception {
        AppDriver app = order();
        // 运费 and 重量加价 make the total
        assertEquals("￥38.00", text(app, "tv_base_price"));
        // 1 kg adds nothing, so the total is 38.00 + 0.00 = 38.00, the amount on the pay button.
        assertEquals("+￥0.00", text(app, "tv_weight_add_price"));
        assertTrue(app.screen(), app.screen().contains("确认支付¥38.00"));
        app.click("btn_pay");
        assertTrue(app.screen(), app.screen().contains("确认支付¥38.00")); // the wallet app answers unpaid
        // The backend marks the first express order paid and returns true when it found it.
        assertTrue(BackendServer.markPaid(BackendServer.orderIds("express").get(0)));
        app.click("btn_order_detail");
        assertTrue(app.screen(), app.screen().contains("待取件"));
        app.back();
        // One day on, the backend reports the item delivered, and the reopened detail shows 已签收.
        BackendServer.advanceClock(Duration.ofDays(1));
        app.click("btn_order_detail");
        assertTrue(app.screen(), app.screen().contains("已签收"));

        app = AirportJobsTest.orders("闪送");
        assertTrue(app.screen(), app.screen().contains("已签收"));
        app.click("已签收");
        assertEquals("CJSSOrderDetailActivity", app.current().getClass().getSimpleName());
        app.back();
        // Deleting the delivered order removes its 已签收 row from the list.
        app.click("tv_delete");
        app.click("确认删除");
        assertTrue(app.screen(), !app.screen().contains("已签收"));
    }

    @Test
    public void cancelAnUnpaidOrder() throws Exception {
        AppDriver app = order();
        app.click("btn_order_detail");
        // Cancelling from the detail returns to the pay screen; reopening the detail shows the
        // cancelled state and the reorder action.
        app.click("tv_cancel");
        app.click("确定取消");
        assertEquals("CJSSPayActivity", app.current().getClass().getSimpleName());
        app.click("btn_order_detail");
        assertTrue(app.screen(), app.screen().contains("已取消"));
        assertTrue(app.screen(), app.screen().contains("再次下单"));
    }

    @Test
    public void reopenedPickupInfoOnAnotherDayAsksForAClass() throws Exception {
        AppDriver app = pickupInfo();
        app.click("ll_start_layout");
        app.click("朝阳广场");
        app.click("ll_end_layout");
        app.click("柳州站");
        app.type("et_start_user_name", "张三");
        app.type("et_start_user_phone", "13800000001");
        app.type("et_end_user_name", "李四");
        app.type("et_end_user_phone", "13800000002");
        app.click("tv_confirm");
        app.click("ll_area");
        app.click("后天"); // the saved class (today's or, late in the day, tomorrow's) is not among these, so none is chosen
        app.click("ll_start_layout");
        // With no class chosen for 后天, tapping the start site is refused with this toast, and the
        // screen stays.
        assertEquals("所选日期没有相应班次!", ShadowToast.getTextOfLatestToast());
        assertEquals("ExpressInfoActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void pickedRecipientAreaIsOfferedNextTime() throws Exception {
        AppDriver app = AirportJobsTest.home();
        app.click("闪送");
        app.click("tv_start_address");
        app.click("南宁市");
        app.click("tv_end_address");
        app.click("柳州市");
        // Reopening the recipient picker lists 柳州市 twice, which splits the screen text into three
        // pieces, e.g. "a柳州市b柳州市c" gives a, b and c.
        app.click("tv_end_address");
        // 柳州市 twice: among the recent picks at the top and in the list below
        assertEquals(app.screen(), 3, app.screen().split("柳州市").length);
    }

    @Test
    public void invoiceSelectionIsClearedWhenTheListReloads() throws Exception {
        order();
        // Only a paid order shows up in the invoice list, so the order is marked paid before the
        // list opens.
        assertTrue(BackendServer.markPaid(BackendServer.orderIds("express").get(0)));
        AppDriver app = ProfileStart.open(InvoiceMainHistoryRuleActivity.class);
        app.click("layout_cjss_item");
        app.click("iv_selected");
        app.click("tv_role_tips"); // the rules page, and back: the list reloads from page one
        app.back();
        app.click("tv_next");
        // The selection made before the reload is gone, so tv_next is refused and the screen
        // stays.
        assertEquals("请选择需要开票的行程", ShadowToast.getTextOfLatestToast());
        assertEquals("CJSSRouteItemActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void missingPartsAreAskedFor() throws Exception {
        AppDriver app = AirportJobsTest.home();
        app.click("闪送");
        // Without areas, each later step is refused in turn: area, pickup info, then pickup time.
        app.click("ll_area");
        assertEquals("请选择寄件地区", ShadowToast.getTextOfLatestToast());
        app.click("tv_xd");
        assertEquals("请填写取件信息", ShadowToast.getTextOfLatestToast());
        app.click("ll_wpxx");
        assertEquals("请选择取件时间", ShadowToast.getTextOfLatestToast());

        app = pickupInfo();
        app.click("tv_confirm");
        assertEquals("请选择取件时间", ShadowToast.getTextOfLatestToast());
        app.click("ll_start_layout");
        app.click("朝阳广场");
        app.type("et_start_user_name", "张三");
        // Seven digits are too short, so the sender-phone check fires once the time and site are
        // set.
        app.type("et_start_user_phone", "1380000");
        app.click("tv_confirm");
        assertEquals("请输入正确的寄件人电话", ShadowToast.getTextOfLatestToast());
        assertEquals("ExpressInfoActivity", app.current().getClass().getSimpleName());
    }

    /** The site picker on a class with a single pick-up site: listed once, and no bounds fit around it. */
    @Test
    public void sitePickerWithOneFixedSiteFitsNoBoundsAroundIt() throws Exception {
        AppDriver app = AirportJobsTest.home();
        // A single SiteResult with coordinates, wrapped in a ClassesInfoResult as the only entry
        // of site_list.
        SiteResult site = new SiteResult();
        site.site_id = "S101";
        site.site_name = "朝阳广场";
        site.site_lonlat = "108.3223,22.8165";
        site.site_type = 1;
        site.site_model = 1;
        site.buy_status = 1;
        ClassesInfoResult classes = new ClassesInfoResult();
        classes.site_list = new ArrayList<>(Collections.singletonList(site));
        app.launch(CJSSMapSelectedActivity.class, CJSSMapSelectedActivity.jump2Me(app.current(), classes, 1, null));
        app.advance(1000); // the map loads, then the delayed zoom runs
        // The one site is listed in exactly one row.
        assertEquals(1, ((ViewGroup) app.find("ll_address_info_layout")).getChildCount());
        // a bounds fit around one point would zoom the map in to its closest, 20
        assertTrue(((MapView) app.find("mapView")).getMap().getCameraPosition().zoom < 20);
    }
}
