package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.ui.LoginWebViewActivity;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip.InterCityRoundClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip.InterCityRoundTripHolder;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.InterCityCarOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.select.SelectCityAreaFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

/**
 * Booking jobs of the intercity car: one-way, airport line, round trip,
 * applying for a class, rebooking and the passengers and contact persons of the booking
 * screens, from the launcher through the home screen's 城际约车 panel (the shared airport seat is in
 * AirportJobsTest), then the rules they rest on. Payment comes back unpaid (billing); the test marks the order paid, as only a test may. The
 * stand-in's clock starts at 06:00 tomorrow, so the whole day's classes are ahead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class IntercityBookingJobsTest {

    private static final String PHONE = "13900000001";
    private static final String ID_CARD = "110101199003077777";

    private final AppDriver app = new AppDriver();
    /** The stand-in's today (see setUp). */
    private final String tomorrow = LocalDate.now().plusDays(1).toString();

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
        BackendServer.advanceClock(Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atTime(6, 0)));
    }

    /** First run from the launcher: consent, guide, the home screen (its pop-up ad closed). */
    private void startAtHome() throws Exception {
        app.launch();
        app.click("btn_confirm");
        app.swipe("viewpager");
        app.swipe("viewpager");
        app.click("iv_startforapp");
        if (app.find("iv_close") != null) {
            app.click("iv_close");
        }
    }

    /** On the login page a booking step opened: signs in (the page's own form), closes the new-user coupons. */
    private void signIn() throws Exception {
        assertEquals(LoginWebViewActivity.class, app.current().getClass());
        app.signIn(PHONE);
        if (app.find("iv_close") != null) {
            app.click("iv_close");
        }
    }

    /** The 城际约车 panel: 南宁市 (located) to 柳州市, today, 查询车票. */
    private void searchOnPanel() {
        app.click("tv_end_area");
        app.click("柳州市");
        app.click("btn_submit");
        assertEquals(ClassesListActivity.class, app.current().getClass());
    }

    /** For the rules tests: signed in on the login page, without the home screen. */
    private void signInDirectly() throws Exception {
        app.launch(LoginWebViewActivity.class, new Intent());
        signIn();
    }

    private static SelectCityResult area(String id, String name) {
        SelectCityResult area = new SelectCityResult();
        area.id = id;
        area.code = id;
        area.name = name;
        return area;
    }

    /** The class list of 南宁 → 柳州 tomorrow, opened with the intent IntercityPanelFragment builds. */
    private void openClassesList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassesListActivity.class);
        intent.putExtra("start.data.key", area("450100", "南宁市"));
        intent.putExtra("end.data.key", area("450200", "柳州市"));
        intent.putExtra("date.data.key", tomorrow);
        intent.putExtra("date.min.key", LocalDate.now().toString());
        intent.putExtra("date.max.key", LocalDate.now().plusMonths(3).toString());
        app.launch(ClassesListActivity.class, intent);
    }

    /** Lets the app's double-tap guard (Utils.isFastClick, one second of real time) pass the next tap. */
    private static void pause() throws InterruptedException {
        Thread.sleep(1100);
    }

    /** On SelectPassengerActivity: adds a passenger, picks it and confirms. */
    private void addAndPickPassenger(String name, String idCard) {
        app.click("联系人添加");
        app.type("et_name", name);
        app.type("et_id_card", idCard);
        app.click("tv_right");
        app.click(name);
        app.click("btn_frequent_contact_select_submit");
    }

    /** From the class list to the pay screen: the first class, one new passenger, 柳州站. */
    private void bookFirstClass() throws Exception {
        app.click("tv_reserve");
        if (app.current() instanceof LoginWebViewActivity) {
            signIn();
        }
        assertEquals(ClassesInfoActivity.class, app.current().getClass());
        app.click("btn_stroke_notice_know");
        app.click("ll_authentication");
        addAndPickPassenger("张三", ID_CARD);
        app.click("tv_end_address");
        app.click("柳州站");
        app.click("btn_submit");
    }

    private void assertShows(String text) {
        assertTrue("\"" + text + "\" not on\n" + app.screen(), app.screen().contains(text));
    }

    private String onlyOrder() {
        List<String> ids = BackendServer.orderIds("intercity");
        assertEquals(1, ids.size());
        return ids.get(0);
    }

    /** Pays with Alipay: billing answers unpaid (from the SDK's own thread), so the screen stays and says so. */
    private void payUnpaid() {
        app.click("layout_custom_pay_method_zfb");
        app.click("btn_pay");
        for (long end = System.currentTimeMillis() + 20000; !"支付失败".equals(ShadowToast.getTextOfLatestToast())
                && System.currentTimeMillis() < end; ) {
            app.settle();
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookOneWayRide() throws Exception {
        startAtHome();
        searchOnPanel();
        bookFirstClass();
        assertEquals(RoutePayActivity.class, app.current().getClass());
        assertShows("朝阳广场");
        assertShows("柳州站");
        assertShows("确认支付¥68.00"); // 85.00 with the new user's 8折 coupon
        payUnpaid();
        assertEquals(RoutePayActivity.class, app.current().getClass());

        assertTrue(BackendServer.markPaid(onlyOrder()));
        app.back();
        app.click("确定"); // leave the pay screen: home
        app.click("navigation_orders");
        app.click("朝阳广场");
        assertEquals(InterCityCarOrdersInfoActivity.class, app.current().getClass());
        assertShows("出票成功");
        assertShows("张三");
        assertShows(tomorrow + " 07:30");
    }

    @Test
    public void bookAirportLineRide() throws Exception {
        startAtHome();
        searchOnPanel();
        app.click("吴圩国际机场"); // the airport line's row: classes matched to the flight
        signIn();
        assertEquals(ClassesInfoAirportLineActivity.class, app.current().getClass());
        pause();
        app.click("tv_start_address");
        app.click("吴圩国际机场");
        pause();
        app.click("tv_end_address");
        app.click("柳州站");
        app.click("航班号选择");
        app.type("et_flight_no", "MU5385");
        app.click("btn_query");
        assertShows("MU5385");
        app.click("ll_authentication");
        addAndPickPassenger("张三", ID_CARD);
        app.click("选择用车时间");
        app.click("tv_confirm"); // the first span the flight allows: 14:00-15:00
        app.click("btn_submit");
        app.click("btn_cancel"); // the insurance prompt: go on without

        assertEquals(RoutePayActivity.class, app.current().getClass());
        assertShows("吴圩国际机场");
        assertShows(tomorrow + " 14:00");
        payUnpaid();
        assertTrue(BackendServer.markPaid(onlyOrder()));
    }

    @Test
    public void bookRoundTrip() throws Exception {
        startAtHome();
        app.click("ll_trip_round"); // back the same day
        app.click("tv_end_area");
        app.click("柳州市");
        app.click("btn_submit");
        assertEquals(InterCityRoundClassesListActivity.class, app.current().getClass());

        app.click("tv_reserve");
        signIn();
        app.click("btn_stroke_notice_know");
        app.click("ll_authentication");
        addAndPickPassenger("张三", ID_CARD);
        app.click("tv_end_address");
        app.click("柳州站");
        app.click("btn_next");
        assertShows("柳州市  一  南宁市");
        app.click("12:00"); // after the 07:30 arrives at 10:45
        app.click("btn_stroke_notice_know");
        app.click("tv_end_address");
        app.click("琅东客运站");
        app.click("btn_next");
        assertShows("去程");
        assertShows("返程");
        app.click("tv_pay");

        assertShows("确认支付 ¥148.00"); // 68.00 and 80.00 after the two coupons
        payUnpaid();
        assertTrue(BackendServer.markPaid(onlyOrder()));
        app.back();
        app.click("确定"); // leave the pay screen for the order
        assertEquals("InterCityTripOrderInfoActivity", app.current().getClass().getSimpleName());
        assertShows("南宁市-柳州市");
        assertShows("出票成功");
        assertTrue(app.find("柳州市-南宁市") != null); // the return leg's card, further down
        assertTrue(app.find("琅东客运站") != null);
    }

    @Test
    public void applyForAClass() throws Exception {
        // 07:25: the 07:30 class no longer sells and offers an application instead
        BackendServer.advanceClock(Duration.ofMinutes(85));
        startAtHome();
        searchOnPanel();
        app.click("班次申请");
        signIn();
        assertEquals(LineApplyActivity.class, app.current().getClass());
        app.click("btn_submit_apply");
        assertEquals("请选择上车地点!", ShadowToast.getTextOfLatestToast());

        pause();
        app.click("tv_start_address");
        app.click("朝阳广场");
        pause();
        app.click("tv_end_address");
        app.click("柳州站");
        app.click("btn_submit_apply");
        assertEquals("请录入乘车人数!", ShadowToast.getTextOfLatestToast());
        app.click("iv_adult_add");
        app.click("btn_submit_apply");
        assertEquals("请选择出行时间段!", ShadowToast.getTextOfLatestToast());
        app.click("layout_stroke_confirm_changed_time_root");
        app.click("btn_confirm");
        app.click("btn_submit_apply");
        assertEquals(ApplySuccessActivity.class, app.current().getClass());
        assertShows("申请已提交");
    }

    /** What order_pay bills for the order (Alipay). */
    private static String billed(String orderId) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty(BackendServer.PROPERTY) + "/interCity/customer").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"optid\":\"order_pay\",\"token\":\"" + GlobalData.getInstance().getLoginUserInfo().token
                    + "\",\"business_param\":{\"order_id\":\"" + orderId + "\",\"pay_type\":\"8\"}}").getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONArray("result").getJSONObject(0).getString("pay_amount");
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp") // RunApp's screen: the rebook confirmation scrolls to its amounts
    public void rebookATicket() throws Exception {
        // a paid order on the 07:30 class: 68.00 with the new user's 8折 coupon
        startAtHome();
        searchOnPanel();
        bookFirstClass();
        assertTrue(BackendServer.markPaid(onlyOrder()));
        app.back();
        app.click("确定"); // home
        app.click("navigation_orders");
        app.click("朝阳广场");
        assertEquals(InterCityCarOrdersInfoActivity.class, app.current().getClass());

        app.click("改签");
        app.click("btn_two_btn_tip_submit");
        assertEquals(ClassesListActivity.class, app.current().getClass());
        assertShows("改签");
        assertFalse(app.screen().contains("07:30")); // not the order's own class
        app.click("11:30");
        app.click("btn_stroke_notice_know");
        app.find("tv_stroke_confirm_changed_time_show"); // below the insurance pager: scrolled to
        assertShows("11:30");
        app.click("btn_submit");
        assertEquals(EndorseConfirmActivity.class, app.current().getClass());
        assertTrue(app.find("￥12.00") != null); // scrolled to: the 85.00 ticket less the new user's 5.00 coupon, against the 68.00 paid
        app.click("去支付");
        assertEquals(RoutePayActivity.class, app.current().getClass());
        assertShows("待改签");
        assertShows("确认支付¥12.00");
        List<String> ids = BackendServer.orderIds("intercity");
        assertEquals(2, ids.size());
        assertEquals("12.00", billed(ids.get(1)));
        payUnpaid();

        assertTrue(BackendServer.markPaid(ids.get(1)));
        app.back();
        app.click("确定"); // home
        app.click("navigation_home");
        app.click("navigation_orders");
        app.click(tomorrow + " 11:30");
        assertEquals(InterCityCarOrdersInfoActivity.class, app.current().getClass());
        assertShows("出票成功");
    }

    @Test
    public void managePassengersAndContactPersons() throws Exception {
        startAtHome();
        searchOnPanel();
        app.click("tv_reserve");
        signIn();
        app.click("btn_stroke_notice_know");

        // passengers: add, edit, delete
        app.click("ll_authentication");
        assertShows("你还没有添加常用出行人");
        app.click("联系人添加");
        app.type("et_name", "张三");
        app.type("et_id_card", ID_CARD);
        app.click("tv_right");
        assertShows("张三");
        app.click("iv_edit");
        app.type("et_name", "张三丰");
        app.click("tv_right");
        assertShows("张三丰");
        app.click("张三丰");
        app.click("btn_frequent_contact_select_submit");
        assertShows("张三丰");

        // contact persons: add one and take it as the order's contact
        app.click("layout_stroke_confirm_contacts_change_root");
        app.click("添加联系人");
        app.type("et_name", "李四");
        app.type("et_phone", "13911112222");
        app.click("tv_right");
        app.click("iv_close");
        app.click("layout_stroke_confirm_contacts_change_root"); // reopened, it lists the new one
        app.click("李四");
        assertShows("13911112222");

        // 常用信息 (personal center): the passenger list manages them too
        // back home: the booking screen, the login page under it (its new-user coupons still open), the class list
        while (!(app.current() instanceof HomePageActivity)) {
            if (app.find("iv_close") != null) {
                app.click("iv_close");
            } else {
                app.back();
            }
        }
        app.click("navigation_profile");
        app.click("ll_usually_contacts");
        app.click("ll_traveler");
        assertEquals(SelectPassengerActivity.class, app.current().getClass());
        app.click("iv_delete");
        app.click("确定");
        assertShows("你还没有添加常用出行人");
    }

    @Test
    public void bookingChecksTheFormBeforeSending() throws Exception {
        signInDirectly();
        openClassesList();
        app.click("tv_reserve");
        app.click("btn_stroke_notice_know");
        app.click("btn_submit");
        assertEquals("请您先选择下车点!", ShadowToast.getTextOfLatestToast());
        app.click("tv_end_address");
        app.click("柳州站");
        app.click("btn_submit");
        assertEquals("请您添加乘车人!", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.orderIds("intercity").isEmpty());
        assertEquals(ClassesInfoActivity.class, app.current().getClass());
    }

    @Test
    public void serverRefusalIsShownAndNothingIsBooked() throws Exception {
        signInDirectly();
        openClassesList();
        bookFirstClass();
        app.back();
        app.click("btn_two_btn_tip_submit"); // stay: 取消 the leaving
        // the same passenger again on the same class
        openClassesList();
        app.click("tv_reserve");
        app.click("btn_stroke_notice_know");
        app.click("ll_authentication");
        app.click("张三");
        app.click("btn_frequent_contact_select_submit");
        app.click("tv_end_address");
        app.click("柳州站");
        app.click("btn_submit");
        assertEquals("乘车人张三已购买该班次", ShadowToast.getTextOfLatestToast());
        assertEquals(ClassesInfoActivity.class, app.current().getClass());
        assertEquals(1, BackendServer.orderIds("intercity").size());
    }

    @Test
    public void passengerFormChecksItsFields() throws Exception {
        signInDirectly();
        app.launch(InterAddContactActivity.class, new Intent(RuntimeEnvironment.getApplication(), InterAddContactActivity.class));
        app.click("tv_right");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        app.type("et_name", "张三");
        app.type("et_id_card", "11010119900307"); // too short
        app.click("tv_right");
        assertEquals("请输入正确的证件号码", ShadowToast.getTextOfLatestToast());
        app.type("et_id_card", ID_CARD);
        app.type("et_phone", "1391111");
        app.click("tv_right");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        app.type("et_phone", "");
        app.click("tv_right");
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());

        // the server keeps one passenger per id number
        app.launch(InterAddContactActivity.class, new Intent(RuntimeEnvironment.getApplication(), InterAddContactActivity.class));
        app.type("et_name", "张三");
        app.type("et_id_card", ID_CARD);
        app.click("tv_right");
        assertEquals("该乘车人已存在", ShadowToast.getTextOfLatestToast());
        assertEquals(InterAddContactActivity.class, app.current().getClass());
    }

    @Test
    public void cityFoundByItsAreaStaysInTheList() throws Exception {
        SelectCityResult city = area("450100", "南宁市");
        city.area_id = "450103";
        city.area_name = "青秀区";
        FragmentActivity host = (FragmentActivity) app.launch(FragmentActivity.class, new Intent());
        SelectCityAreaFragment search = new SelectCityAreaFragment(); // the city pickers' search
        search.setSourceList(Collections.singletonList(city));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
        search.searchCity("青秀", null);
        app.advance(1000); // the search waits half a second for more typing
        assertTrue(app.screen(), app.screen().contains("青秀区"));
        search.searchCity("南宁", null);
        app.advance(1000);
        assertTrue(app.screen(), app.screen().contains("南宁市"));
        assertEquals("450100", city.id);
    }

    @Test
    public void returnLegLeavesAfterTheOutboundArrives() throws Exception {
        signInDirectly();
        InterCityRoundTripHolder.reset();
        InterCityRoundTripHolder holder = InterCityRoundTripHolder.getInstance();
        holder.tripType = 2;
        holder.startArea = area("450100", "南宁市");
        holder.endArea = area("450200", "柳州市");
        holder.minDate = LocalDate.now().toString();
        holder.maxDate = LocalDate.now().plusMonths(3).toString();
        holder.goDate = tomorrow;
        holder.backDate = tomorrow; // back the same day (the panel's round-trip default)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterCityRoundClassesListActivity.class);
        intent.putExtra("start.data.key", holder.startArea);
        intent.putExtra("end.data.key", holder.endArea);
        intent.putExtra("date.data.key", tomorrow);
        intent.putExtra("date.min.key", holder.minDate);
        intent.putExtra("date.max.key", holder.maxDate);
        intent.putExtra("round.type.key", 1);
        app.launch(InterCityRoundClassesListActivity.class, intent);
        app.click("tv_reserve"); // 07:30, at 柳州 10:45
        app.click("btn_stroke_notice_know");
        app.click("ll_authentication");
        addAndPickPassenger("张三", ID_CARD);
        app.click("tv_end_address");
        app.click("柳州站");
        app.click("btn_next");
        String back = app.screen();
        assertFalse(back, back.contains("07:00"));
        assertFalse(back, back.contains("09:30"));
        assertTrue(back, back.contains("12:00"));
    }

    @Test
    public void contactNameWithoutPhoneIsNotSent() throws Exception {
        signInDirectly();
        openClassesList();
        app.click("tv_reserve");
        app.click("btn_stroke_notice_know");
        app.click("ll_authentication");
        addAndPickPassenger("张三", ID_CARD);
        app.click("tv_end_address");
        app.click("柳州站");
        // The contact has a name but no phone.
        ((TextView) app.current().findViewById(R.id.tv_stroke_confirm_contacts_name)).setText("李四");
        ((TextView) app.current().findViewById(R.id.tv_stroke_confirm_contacts_phone)).setText("");
        app.click("btn_submit");
        assertEquals("您还未完善乘车人信息！请完善后提交！", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.orderIds("intercity").isEmpty());
    }
}
