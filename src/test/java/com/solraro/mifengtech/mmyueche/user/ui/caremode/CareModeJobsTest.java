package com.solraro.mifengtech.mmyueche.user.ui.caremode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;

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
import java.time.LocalDate;

import backend.BackendServer;

/**
 * Care mode: book an intercity ride through the care-mode screens, pay (by the test),
 * find it under the orders tab, refund it; buy a bus ticket there and refund it; page through
 * many bus tickets; and switch between care mode and the standard app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CareModeJobsTest {

    private static final String PHONE = "13900000001";

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        String base = AppDriver.startBackend();
        // a saved passenger to book for (managing passengers is another job's subject)
        JSONObject body = new JSONObject();
        body.put("optid", "add_contacts_info");
        body.put("token", JSONObject.parseObject(BackendServer.signIn(PHONE)).getString("token"));
        body.put("business_param", JSONObject.parse("{\"name\":\"李四\",\"id_card\":\"450102199202021234\",\"type\":1}"));
        HttpURLConnection http = (HttpURLConnection) new URL(base + "/userCenter").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());

        // from the launcher to the home screen, signed in on the login page the Profile tab opens
        app.launch();
        app.click("btn_confirm");
        app.swipe("viewpager");
        app.swipe("viewpager");
        app.click("iv_startforapp");
        app.click("iv_close"); // the pop-up ad
        app.click("navigation_profile");
        app.signIn(PHONE);
        app.click("iv_close"); // the new-user coupons
    }

    private void assertShows(String text) {
        assertTrue("\"" + text + "\" not on\n" + app.screen(), app.screen().contains(text));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp") // RunApp's screen: a whole class row, its 去购票 with it, shows in the list
    public void bookAndRefundInCareMode() throws Exception {
        app.swipe("viewPagerMenu"); // the grid's second page
        app.click("关怀版");
        assertShows("确认切换为关怀版");
        app.click("确认");
        assertEquals(CareModeMainActivity.class, app.current().getClass());
        assertTrue(GlobalData.getInstance().getDisplayMode());

        app.click("tv_end_area");
        app.click("柳州市");
        app.click("btn_submit");
        assertEquals("CityClassesListCareModeActivity", app.current().getClass().getSimpleName());
        app.click("明天");
        app.click("tv_reserve");
        app.click("btn_stroke_notice_know");

        app.click("tv_stroke_confirm");
        assertEquals("请您先选择下车点!", ShadowToast.getTextOfLatestToast());
        app.click("tv_end_address");
        app.click("五星步行街");
        Thread.sleep(1000); // the pay button takes one tap a second
        app.click("tv_stroke_confirm");
        assertEquals("请您添加乘车人!", ShadowToast.getTextOfLatestToast());
        app.click("ll_authentication");
        app.click("李四");
        app.click("btn_frequent_contact_select_submit");
        app.click("tv_stroke_confirm");

        assertEquals("RoutePayCareModeActivity", app.current().getClass().getSimpleName());
        String orderId = app.current().getIntent().getStringExtra("order.key");
        assertShows("确认支付¥68.00"); // ￥85.00 less the new-user 8折 coupon
        assertTrue(BackendServer.markPaid(orderId)); // payment is billing: only the test pays
        app.back();
        app.click("确定");

        assertEquals("CareModeMainActivity", app.current().getClass().getSimpleName());
        app.click("查看"); // the home card's check codes
        app.current().recreate(); // turned: they come back for the same order
        app.settle();
        assertNotNull(app.screen(), app.find("桂C34567"));
        app.click("iv_close");
        app.click("订单");
        app.click("五星步行街");
        assertEquals("CityOrderInfoActivityCareMode", app.current().getClass().getSimpleName());
        assertShows("出票成功");
        assertNotNull(app.screen(), app.find("李四")); // the passenger, further down

        app.click("btn_td");
        assertEquals("CityRefundActivity", app.current().getClass().getSimpleName());
        app.click("全选");
        app.click("btn_refund_submit");
        app.click("确认退订");
        app.advance(1000);
        assertEquals("CityOrderInfoActivityCareMode", app.current().getClass().getSimpleName());
        assertNotNull(app.screen(), app.find("已退款")); // the page stays scrolled down to the passenger
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void feeDetailBeforeDropOffAsksForIt() throws Exception {
        app.swipe("viewPagerMenu");
        app.click("关怀版");
        app.click("确认");
        app.click("tv_end_area");
        app.click("柳州市");
        app.click("btn_submit");
        app.click("明天");
        app.click("tv_reserve");
        app.click("btn_stroke_notice_know");
        app.click("ll_authentication");
        app.click("李四");
        app.click("btn_frequent_contact_select_submit");

        app.click("tv_detail"); // no drop-off site chosen yet
        assertEquals("请先选择下车点", ShadowToast.getTextOfLatestToast());
        assertEquals("CityCreateOrderCareModeActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void switchBetweenStandardAndCareMode() throws Exception {
        // the Profile tab of the standard app offers care mode
        app.click("navigation_profile");
        app.advance(1000); // the page slides in
        app.click("切换标准版/关怀版");
        assertShows("确认切换为关怀版");
        app.click("确认");
        assertEquals(CareModeMainActivity.class, app.current().getClass());
        assertTrue(GlobalData.getInstance().getDisplayMode());

        app.click("ll_mode_switch");
        assertShows("确认切换为标准版");
        app.click("确认");
        assertEquals(HomePageActivity.class, app.current().getClass());
        assertFalse(GlobalData.getInstance().getDisplayMode());
    }

    /** Taps the first free seat of the seat map shown. */
    private static boolean tapSeat(View view) {
        if (view instanceof ImageView && view.getTag() instanceof String && ((String) view.getTag()).matches("\\d+,\\d+")
                && view.isEnabled() && view.isShown()) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapSeat(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void refundBusTicketInCareMode() throws Exception {
        // a paid bus ticket, bought through the care-mode screens
        app.swipe("viewPagerMenu"); // the grid's second page
        app.click("关怀版");
        app.click("确认");
        app.click("便民快巴");
        app.click("tv_end_area");
        app.click("柳州市");
        app.click("btn_submit");
        app.click("明天");
        app.click("09:00");
        app.click("柳州站");
        app.click("btn_submit");
        assertTrue(tapSeat(app.window()));
        app.settle();
        app.click("tv_stroke_confirm");
        assertEquals("TcuBusRoutePayActivity", app.current().getClass().getSimpleName());
        assertTrue(BackendServer.markPaid(app.current().getIntent().getStringExtra("order.key")));
        app.click("iv_back");
        app.click("确定");

        assertEquals("CareModeMainActivity", app.current().getClass().getSimpleName());
        app.click("验票码"); // the home card's check codes
        app.current().recreate(); // turned: they come back for the same order
        app.settle();
        assertNotNull(app.screen(), app.find("桂A·K0101"));
        app.click("iv_close");
        app.click("订单");
        app.click("便民快巴");
        app.advance(1000);
        app.click("柳州站");
        assertEquals("TcuBusOrdersInfoCareModeActivity", app.current().getClass().getSimpleName());
        assertShows("出票成功");
        assertShows("1号座");
        assertFalse(app.screen().contains("<btn_pay>")); // paid: no pay button

        app.click("退单");
        assertEquals("TcuBusRefundActivity", app.current().getClass().getSimpleName());
        app.click("ll_check_all");
        app.click("行程有变");
        app.click("btn_refund_submit");
        app.click("确认退订");
        app.advance(1000);
        assertEquals("TcuBusOrdersInfoCareModeActivity", app.current().getClass().getSimpleName());
        assertShows("已退款");
        assertShows("￥76.00"); // 80.00 paid, 5% kept more than 2 hours before departure
    }

    /** A load-more that fails (the backend out of reach) is asked for again by the next one. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void busOrdersLoadMoreAfterAFailureAsksForThatPageAgain() throws Exception {
        // 21 paid bus tickets on tomorrow's classes of line L1 (南宁-柳州): one more than a page of the list
        String token = GlobalData.getInstance().getLoginUserInfo().token;
        String day = LocalDate.now().plusDays(1).toString().replace("-", "");
        String[] times = {"0900", "1130", "1400", "1630"};
        for (int i = 0; i < 21; i++) {
            JSONObject ticket = new JSONObject().fluentPut("class_id", "1" + day + times[i % 4]).fluentPut("get_on_site_id", "S101")
                    .fluentPut("get_down_site_id", "S201").fluentPut("contacts", "李四").fluentPut("contacts_phone", "13900000001")
                    .fluentPut("passenger_list", JSONArray.parse("[{\"name\":\"李四\",\"id_card\":\"450102199202021234\",\"type\":1}]"));
            JSONObject body = new JSONObject().fluentPut("optid", "create_order").fluentPut("token", token)
                    .fluentPut("business_param", new JSONObject().fluentPut("ticket_list", new JSONArray().fluentAdd(ticket)));
            HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty(BackendServer.PROPERTY) + "/cjgj").openConnection();
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            JSONObject answer = JSONObject.parseObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(BackendServer.markPaid(answer.getJSONArray("result").getJSONObject(0).getString("order_id")));
        }
        app.swipe("viewPagerMenu");
        app.click("关怀版");
        app.click("确认");
        app.click("订单");
        app.click("便民快巴");
        app.advance(1000);

        XRecyclerView list = (XRecyclerView) app.find("recycler_view");
        int shown = list.getAdapter().getItemCount(); // the first page's 20, with the list's header and footer
        String backend = System.getProperty(BackendServer.PROPERTY);
        System.setProperty(BackendServer.PROPERTY, "http://127.0.0.1:1"); // out of reach
        list.scrollToPosition(shown - 1);
        app.advance(1000); // the refresh header slides away
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE); // comes to rest at the end: load more
        app.advance(1000);
        System.setProperty(BackendServer.PROPERTY, backend);
        assertEquals(shown, list.getAdapter().getItemCount());
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE); // again: the second page
        app.advance(1000);
        assertEquals(shown + 1, list.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void contactNameWithoutPhoneIsNotSent() throws Exception {
        app.swipe("viewPagerMenu");
        app.click("关怀版");
        app.click("确认");
        app.click("tv_end_area");
        app.click("柳州市");
        app.click("btn_submit");
        app.click("明天");
        app.click("tv_reserve");
        app.click("btn_stroke_notice_know");
        app.click("tv_end_address");
        app.click("五星步行街");
        app.click("ll_authentication");
        app.click("李四");
        app.click("btn_frequent_contact_select_submit");
        // The contact has a name but no phone.
        ((TextView) app.current().findViewById(R.id.tv_stroke_confirm_contacts_name)).setText("李四");
        ((TextView) app.current().findViewById(R.id.tv_stroke_confirm_contacts_phone)).setText("");
        Thread.sleep(1000); // the pay button takes one tap a second
        app.click("tv_stroke_confirm");
        assertEquals("您还未完善乘车人信息！请完善后提交！", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.orderIds("intercity").isEmpty());
    }
}
