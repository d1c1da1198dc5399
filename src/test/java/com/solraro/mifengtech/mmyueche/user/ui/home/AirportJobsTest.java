package com.solraro.mifengtech.mmyueche.user.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.setting.ProfileStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;

import backend.BackendServer;

/**
 * From the home screen's 接送机 panel: a shared seat from 吴圩国际机场 into 南宁, and a
 * private car from the airport to 柳州站.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AirportJobsTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
    }

    /** The home screen of a signed-in user, its pop-ups (notice, new-user coupons) closed. */
    public static AppDriver home() throws Exception {
        AppDriver app = ProfileStart.home(); // signed in on the profile tab
        app.click("navigation_home");
        app.advance(1000); // the page slides in
        // The page sometimes opens scrolled down to the articles: the user scrolls back to the top.
        ((NestedScrollView) app.current().findViewById(R.id.scrollView)).scrollTo(0, 0);
        app.settle();
        return app;
    }

    /** The Orders tab of a fresh home screen, on one business's list. */
    public static AppDriver orders(String business) throws Exception {
        AppDriver app = home();
        app.click("订单");
        app.advance(1000); // the page slides in
        app.click(business);
        app.advance(1000);
        return app;
    }

    /** The home screen's airport panel in one mode (专车 or 拼座), from 吴圩国际机场. */
    static AppDriver airportPanel(String mode) throws Exception {
        AppDriver app = home();
        app.click("接送机");
        app.click(mode);
        app.click("tv_start_area");
        app.click("吴圩国际机场");
        return app;
    }

    @Test
    public void shareASeatFromTheAirport() throws Exception {
        // the stand-in's clock at 06:00 tomorrow: the whole day's classes are ahead, whenever the test runs
        BackendServer.advanceClock(Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atTime(6, 0)));
        AppDriver app = airportPanel("tv_shared_seats");
        app.click("tv_end_area");
        app.click("南宁市");
        app.click("btn_submit");
        assertEquals("AirPortClassesListActivity", app.current().getClass().getSimpleName());
        app.click("tv_reserve");
        app.click("ll_authentication");
        app.click("联系人添加");
        app.type("et_name", "张三");
        app.type("et_id_card", "11010119900101123X");
        app.click("tv_right");
        app.click("张三");
        app.click("btn_frequent_contact_select_submit");
        app.click("tv_end_address");
        app.click("南宁东站");
        app.click("btn_submit");
        assertEquals("RoutePayActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("南宁东站"));
        assertTrue(app.screen(), app.screen().contains("确认支付¥20.00")); // ¥25 less the new-user coupon

        assertTrue(BackendServer.markPaid(BackendServer.orderIds("intercity").get(0)));
        app = orders("城际");
        assertTrue(app.screen(), app.screen().contains("吴圩国际机场"));
        app.click("吴圩国际机场");
        assertEquals("InterCityCarOrdersInfoActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void sharedSeatSearchKeepsTheSavedPrivateCarRoute() throws Exception {
        BackendServer.advanceClock(Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atTime(6, 0)));
        AppDriver app = airportPanel("tv_reserved");
        app.click("tv_end_area");
        app.click("tv_search_key");
        app.click("柳州市");
        app.type("et_key", "柳州站");
        app.click("柳州站");
        app.click("btn_submit");
        assertEquals("BcProductListActivity", app.current().getClass().getSimpleName());
        app = airportPanel("tv_shared_seats");
        app.click("tv_end_area");
        app.click("南宁市");
        app.click("btn_submit");
        assertEquals("AirPortClassesListActivity", app.current().getClass().getSimpleName());

        app = home(); // the app opened again: the 专车 route is back
        app.click("接送机");
        assertEquals("吴圩国际机场", ((TextView) app.find("tv_start_area")).getText().toString());
        assertEquals("柳州站", ((TextView) app.find("tv_end_area")).getText().toString());
    }

    @Test
    public void privateCarFromTheAirport() throws Exception {
        // The home screen's default departure is two hours on, with the minutes rounded up to the
        // half hour (an exact :00 or :30 minute is kept, seconds and all), and the airport's products
        // refuse one less than two hours away. So the run doesn't start in the minute before or on a
        // half hour.
        while (LocalTime.now().getMinute() % 30 == 29 || LocalTime.now().getMinute() % 30 == 0) {
            Thread.sleep(1000);
        }
        AppDriver app = airportPanel("tv_reserved");
        app.click("tv_end_area");
        app.click("tv_search_key");
        app.click("柳州市");
        app.type("et_key", "柳州站");
        app.click("柳州站");
        app.click("btn_submit");
        assertEquals("BcProductListActivity", app.current().getClass().getSimpleName());
        app.click("经济5座 机场接送");
        assertNull(app.screen(), app.find("tv_airport_tips")); // no flight picked: no flight-date warning
        app.click("ll_contact_layout"); // below the fold: the form scrolls to it
        app.click("添加联系人");
        app.type("et_name", "李四");
        app.type("et_phone", "13800000002");
        app.click("tv_right");
        app.click("李四");
        assertNotNull(app.screen(), app.find("李四   13800000002"));
        app.click("btn_yd");
        app.click("btn_select_pay_method_submit");
        assertEquals("BcOrderInfoActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("待支付")); // the wallet app answers unpaid
        assertTrue(app.screen(), app.screen().contains("吴圩国际机场"));

        List<String> ids = BackendServer.orderIds("charter");
        assertTrue(BackendServer.markPaid(ids.get(ids.size() - 1)));
        app.click("iv_hotel_cover_img_url");
        app.back();
        assertTrue(app.screen(), !app.screen().contains("待支付"));
    }
}
