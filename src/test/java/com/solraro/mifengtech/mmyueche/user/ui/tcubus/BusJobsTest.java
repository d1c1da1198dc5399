package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.core.manager.AppManager;
import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.home.AirportJobsTest;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.EvaluationSuccessActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.TcuBusEndorseConfirmActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.TcuBusRefundActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.TcuBusOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket.RoundTripBookingHolder;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket.TcuBusTripOrderInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket.TcuBusTripPayActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.waitlist.WaitlistOrderDetailActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.waitlist.WaitlistPayActivity;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The bus jobs (便民快巴) run through the app's own screens: one-way and round-trip tickets, the
 * waitlist for a sold-out class, and managing, rebooking, refunding and rating a ticket. The trips
 * are tomorrow's, so the classes are on sale whatever the time of day; a tall screen shows each
 * page whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class BusJobsTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
    }

    /**
     * Leaves the app: every screen still open closes, stopping its timers, so no test's screens stay
     * in memory for the next (they filled the heap, and the last tests spent their time collecting it).
     */
    @After
    public void leaveApp() {
        AppManager.getAppManager().finishOtherAllActivity(HomePageActivity.class); // the home screen last, once its answers are in
        for (app.settle(); app.current() != null; app.settle()) {
            app.current().finish();
        }
    }

    /** A first run from the launcher to the home screen. */
    private void home() throws Exception {
        app.launch();
        app.click("btn_confirm");
        app.swipe("viewpager");
        app.swipe("viewpager");
        app.click("iv_startforapp");
        app.click("iv_close"); // the pop-up ad
        assertOn(HomePageActivity.class);
    }

    /** The home screen's bus tab: 南宁市 (where the user is) → 柳州市, tomorrow's classes. */
    private void searchClasses(boolean round) throws Exception {
        home();
        app.click("便民快巴");
        if (round) {
            app.click("行程往返");
        }
        assertShows("南宁市");
        app.click("tv_end_area");
        app.click("柳州市");
        app.click("btn_submit");
        app.click("明天");
    }

    /** Signs in on the login page the app opened. */
    private void signIn() throws Exception {
        app.signIn("13900000001");
    }

    /** Taps the free seat number n (0 = the first) of the seat map shown. */
    private void pickSeat(int n) {
        int[] left = {n};
        assertTrue("no free seat", tapSeat(app.window(), left));
        app.settle();
    }

    private static boolean tapSeat(View view, int[] left) {
        if (view instanceof ImageView && view.getTag() instanceof String && ((String) view.getTag()).matches("\\d+,\\d+")
                && view.isEnabled() && view.isShown()) {
            return left[0]-- == 0 && view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapSeat(((ViewGroup) view).getChildAt(i), left)) {
                return true;
            }
        }
        return false;
    }

    private void assertShows(String... texts) {
        String screen = app.screen();
        for (String text : texts) {
            assertTrue("\"" + text + "\" not on\n" + screen, screen.contains(text));
        }
    }

    private void assertOn(Class<? extends Activity> screen) {
        assertEquals(app.screen(), screen, app.current().getClass());
    }

    /** Pays by Alipay on the pay screen shown: the payment comes back unpaid; the order id it pays. */
    private String payUnpaid(String orderKey) {
        String orderId = app.current().getIntent().getStringExtra(orderKey);
        app.click("layout_custom_pay_method_zfb");
        app.click("btn_pay");
        awaitPayment(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        return orderId;
    }

    /** Waits (up to 20 s) for the Alipay SDK, which answers from a thread of its own. */
    private void awaitPayment(BooleanSupplier answered) {
        for (long end = System.currentTimeMillis() + 20000; !answered.getAsBoolean() && System.currentTimeMillis() < end; ) {
            app.settle();
        }
        assertTrue(app.screen(), answered.getAsBoolean());
    }

    /** Taps the n-th (0 = the first) shown text of this content, or the row it sits in. */
    private void clickNth(String text, int n) {
        List<View> found = new ArrayList<>();
        texts(app.window(), text, found);
        assertTrue("no " + n + "th \"" + text + "\" on\n" + app.screen(), found.size() > n);
        for (View v = found.get(n); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                v.performClick();
                break;
            }
        }
        app.settle();
    }

    private static void texts(View view, String text, List<View> found) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    /** Buys tomorrow's 09:00 ticket 朝阳广场 → 柳州站 as far as the pay screen. */
    private void bookOneWay() throws Exception {
        searchClasses(false);
        // The second class (09:00): its stops, then buy.
        clickNth("途经站点", 1);
        assertOn(TcuBusClassesSitePreviewActivity.class);
        assertShows("朝阳广场", "琅东客运站", "五星步行街", "柳州站");
        app.click("btn_buy_tickets");
        signIn();
        app.click("柳州站");
        app.click("btn_submit");
        assertOn(TcuBusCreateOrderSubsectionActivity.class);
        pickSeat(0);
        app.click("tv_stroke_confirm");
        assertOn(TcuBusRoutePayActivity.class);
    }

    /** A paid ticket of tomorrow's 09:00 class, shown in its order detail. */
    private void paidTicket() throws Exception {
        bookOneWay();
        assertTrue(BackendServer.markPaid(payUnpaid("order.key")));
        leavePayScreen();
        openOrder();
    }

    /** Leaves the pay screen for the home screen. */
    private void leavePayScreen() {
        app.click("iv_back");
        app.click("确定");
        assertOn(HomePageActivity.class);
    }

    /** The Orders tab's 便民快巴 list, and there the order (the only one). */
    private void openOrder() {
        openOrderList("便民快巴");
        app.click("柳州站");
    }

    /** A list of the Orders tab. */
    private void openOrderList(String tab) {
        app.click("订单");
        app.click(tab);
        app.advance(1000); // the pages slide
    }

    /** Back from a screen to the order list, and the order again. */
    private void reopenOrder() {
        app.back();
        app.click("柳州站");
    }

    /** Moves the stand-in's clock to tomorrow at the given time. */
    private static void clockTo(int hour, int minute) {
        BackendServer.advanceClock(Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atTime(hour, minute)));
    }

    @Test
    public void buyOneWayTicket() throws Exception {
        bookOneWay();
        // The new user's 5.00 coupon is taken off the 85.00 fare.
        assertShows("朝阳广场", "柳州站", "确认支付¥80.00", "-￥5.00");
        BackendServer.markPaid(payUnpaid("order.key"));
        leavePayScreen();
        openOrder();
        assertOn(TcuBusOrdersInfoActivity.class);
        assertShows("出票成功", "朝阳广场", "柳州站", " 09:00", "1号座", "￥80.00");
    }

    @Test
    public void buyRoundTripTicket() throws Exception {
        searchClasses(true);
        app.click("09:00");
        signIn();
        app.click("btn_submit");
        pickSeat(0);
        app.click("btn_next");
        // The return leg: classes from 柳州 after the outbound arrival.
        assertShows("柳州市", "南宁市", "14:30", "返程");
        app.click("14:30");
        app.click("btn_submit");
        pickSeat(0);
        app.click("btn_next");
        assertShows("去程", "南宁市-柳州市", "返程", "柳州市-南宁市", "165.00");
        app.click("tv_pay");
        assertOn(TcuBusTripPayActivity.class);
        BackendServer.markPaid(payUnpaid("order.key"));
        app.click("iv_back");
        assertOn(TcuBusTripOrderInfoActivity.class);
        assertShows("去程", "返程", "出票成功", "朝阳广场", "五星步行街", " 09:00", " 14:30", "退票", "改签");
    }

    @Test
    public void joinWaitlistForSoldOutClass() throws Exception {
        searchClasses(false);
        assertShows("已售罄");
        app.click("tv_waitlist");
        signIn();
        app.click("tv_start_wait_list");
        app.click("btn_submit");
        // Departure hours: 07:00 is preselected; 09:00 is added, where a class has seats.
        app.click("09:00-10:00");
        app.click("btnWaitlistPeriodConfirm");
        app.click("rowExchangeDeadline");
        app.click("btnWaitlistDeadlineConfirm");
        app.click("btnPay");
        app.advance(3500);
        app.click("btnWaitlistConfirmPay");
        assertOn(WaitlistPayActivity.class);
        String orderSn = app.current().getIntent().getStringExtra(WaitlistPayActivity.EXTRA_ORDER_SN);
        app.click("payMethodZfb");
        app.click("btnConfirmPay");
        awaitPayment(() -> app.current() instanceof WaitlistOrderDetailActivity);
        assertShows("超时未支付，订单会自动取消", "去支付");
        BackendServer.markPaid(orderSn);
        while (!(app.current() instanceof HomePageActivity)) {
            app.back();
        }
        openOrderList("候补");
        // The list was first loaded before the sign-in; its prompt reloads it.
        app.click("登录后可查看候补订单\n点击重新加载");
        assertShows("候补成功");
        app.click("候补班次");
        assertShows("候补成功", "查看车票详情");
        app.click("查看车票详情");
        assertOn(TcuBusOrdersInfoActivity.class);
        assertShows("出票成功", "朝阳广场", "五星步行街", " 09:00");
    }

    @Test
    public void manageBusOrder() throws Exception {
        paidTicket();
        app.click("更换座位");
        pickSeat(2);
        app.click("tv_confirm");
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        assertShows("3号座");
        app.click("tv_nav");
        assertShows("站点预览", "09:00 朝阳广场");
        app.back();
        app.click("车辆位置");
        assertShows("朝阳广场", "琅东客运站", "五星步行街", "柳州站");
        app.back();
        // Half an hour before departure the order shows its boarding code.
        clockTo(8, 30);
        reopenOrder();
        assertShows("待出行", "班次即将发车");
        app.click("iv_check_code");
        assertOn(CheckCodeInfoActivity.class);
        assertShows("验票码", "3号座", "桂A·K0101");
    }

    @Test
    public void cancelAndDeleteUnpaidOrder() throws Exception {
        bookOneWay();
        leavePayScreen();
        openOrder();
        assertShows("待支付，剩余", "应付金额");
        app.click("btn_cancel");
        app.click("确认取消");
        assertShows("已取消", "重新下单");
        app.back();
        app.click("tv_btn_delete");
        app.click("确认删除");
        assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.find("柳州站") == null);
    }

    @Test
    public void rateFinishedTrip() throws Exception {
        paidTicket();
        clockTo(13, 0);
        reopenOrder();
        assertShows("已完成");
        app.click("tv_evaluate");
        app.click("iv_intercitycar_orders_comment_star5");
        app.click("准点发车");
        app.type("et_intercitycar_order_comment_input", "准时舒适");
        app.click("btn_intercitycar_order_comment_submit");
        assertOn(EvaluationSuccessActivity.class);
        app.back();
        assertShows("准时舒适", "准点发车");
    }

    @Test
    public void rebookTicket() throws Exception {
        paidTicket();
        app.click("tv_gq_wz");
        assertShows("订单最多可改签1次");
        app.click("btn_two_btn_tip_submit");
        app.click("明天");
        app.click("11:30");
        app.click("btn_submit");
        pickSeat(0);
        app.click("tv_stroke_confirm");
        assertOn(TcuBusEndorseConfirmActivity.class);
        assertShows("待改签", " 11:30");
        app.click("btn_submit");
        assertOn(TcuBusOrdersInfoActivity.class);
        assertShows("出票成功", " 11:30", "柳州站");
    }

    @Test
    public void refundTicket() throws Exception {
        paidTicket();
        app.click("退单");
        assertOn(TcuBusRefundActivity.class);
        app.click("ll_check_all");
        // More than 2 hours before departure 5% is kept: 80.00 paid, 76.00 back.
        assertShows("¥76.00", "-¥4.00");
        app.click("行程有变");
        app.click("btn_refund_submit");
        app.click("确认退订");
        app.advance(1000);
        assertOn(TcuBusOrdersInfoActivity.class);
        assertShows("已退款", "￥76.00");
    }

    @Test
    public void searchNeedsStartAndDestination() throws Exception {
        home();
        app.click("便民快巴");
        app.click("btn_submit");
        assertEquals("请您先选择目的地", ShadowToast.getTextOfLatestToast());
        // Swapping with no destination leaves no start.
        app.click("btn_intercitycar_switch");
        app.click("tv_end_area");
        assertEquals("请您先选择出发地", ShadowToast.getTextOfLatestToast());
        app.advance(1000); // a tap right after the last one is taken as a double tap
        app.click("tv_selectedDate");
        assertEquals("请您先选择出发地", ShadowToast.getTextOfLatestToast());
        assertOn(HomePageActivity.class);
    }

    /** On the bus tab picks 柳州市 as destination and opens the picker again. */
    private static void assertDestinationOfferedNextTime(AppDriver app) {
        app.click("便民快巴");
        app.click("tv_end_area");
        app.click("柳州市");
        app.click("tv_end_area");
        // 柳州市 twice: among the recent picks at the top and in the list below
        assertEquals(app.screen(), 3, app.screen().split("柳州市").length);
    }

    @Test
    public void pickedDestinationIsOfferedNextTime() throws Exception {
        home();
        assertDestinationOfferedNextTime(app); // signed out
        assertDestinationOfferedNextTime(AirportJobsTest.home()); // signed in
    }

    @Test
    public void bookingNeedsSeatsAndAgreement() throws Exception {
        searchClasses(false);
        app.click("09:00");
        signIn();
        app.click("btn_submit");
        app.click("tv_stroke_confirm");
        assertEquals("请选择1个座位", ShadowToast.getTextOfLatestToast());
        pickSeat(0);
        app.click("iv_stroke_confirm_agree");
        app.click("tv_stroke_confirm");
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());
        // A second passenger needs a second seat.
        app.click("iv_stroke_confirm_agree");
        app.click("iv_adult_add");
        app.click("tv_stroke_confirm");
        assertEquals("请选择2个座位", ShadowToast.getTextOfLatestToast());
        assertOn(TcuBusCreateOrderSubsectionActivity.class);
    }

    @Test
    public void bookingAfterDepartureShowsServerMessage() throws Exception {
        searchClasses(false);
        app.click("09:00");
        signIn();
        app.click("btn_submit");
        pickSeat(0);
        clockTo(9, 10);
        app.click("tv_stroke_confirm");
        assertShows("该班次已停止售票");
        assertOn(TcuBusCreateOrderSubsectionActivity.class);
    }

    @Test
    public void unpaidOrderLapsesAfterItsPayTime() throws Exception {
        bookOneWay();
        BackendServer.advanceClock(Duration.ofMinutes(16));
        app.click("btn_pay");
        // The pay time is checked against the server's clock: the button turns into "order again".
        assertOn(TcuBusMainActivity.class);
        assertShows("南宁市", "柳州市");
    }

    @Test
    public void waitlistNeedsDepartureHoursAndDeadline() throws Exception {
        searchClasses(false);
        app.click("tv_waitlist");
        signIn();
        app.click("btn_submit");
        assertEquals("请选择下车点", ShadowToast.getTextOfLatestToast());
        app.click("tv_start_wait_list");
        app.click("btn_submit");
        app.click("07:00-08:00");
        app.click("btnWaitlistPeriodConfirm");
        assertEquals("请至少选择一个出发时段", ShadowToast.getTextOfLatestToast());
        app.click("07:00-08:00");
        app.click("btnWaitlistPeriodConfirm");
        app.click("btnPay");
        assertEquals("请选择截止兑现时间", ShadowToast.getTextOfLatestToast());
        assertShows("选择更多候补班次（1/10）");
        // More classes may wait together, each once.
        app.click("moreSchedules");
        assertShows("已选择");
        app.click("07:30");
        assertEquals("该班次已在候补列表中，请勿重复选择", ShadowToast.getTextOfLatestToast());
    }

    /** A boarding stop no longer on sale is greyed in the list and can't be chosen on the map either. */
    @Test
    public void closedBoardingStopIsNotChosenOnTheMap() throws Exception {
        searchClasses(true);
        clockTo(9, 10); // the 09:00 class leaves while its list is open
        app.click("09:00");
        signIn();
        MapView map = (MapView) app.find("mapView");
        Point at = map.getMap().getProjection().toScreenLocation(new LatLng(22.8230, 108.3960)); // 琅东客运站
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        app.settle();
        assertEquals("未选择", ((TextView) app.find("btn_submit")).getText().toString());
    }

    @Test
    public void clearedCityHistoryStaysCleared() throws Exception {
        home();
        app.click("navigation_profile");
        signIn();
        app.click("iv_close");
        app.click("navigation_home");
        app.click("便民快巴");
        app.click("tv_start_area");
        app.click("柳州市");
        app.click("tv_start_area");
        app.click("tv_clear");
        app.click("桂林市");
        app.click("tv_start_area");
        // Only the city picked after the clearing is remembered.
        List<View> found = new ArrayList<>();
        texts(app.find("recycler_history_view"), "柳州市", found);
        assertTrue(app.screen(), found.isEmpty());
        texts(app.find("recycler_history_view"), "桂林市", found);
        assertEquals(app.screen(), 1, found.size());
    }

    @Test
    public void waitlistKeepsChosenContactWhenRebuilt() throws Exception {
        searchClasses(false);
        app.click("tv_waitlist");
        signIn();
        app.click("tv_start_wait_list");
        app.click("btn_submit");
        app.click("btnWaitlistPeriodConfirm");
        app.click("tvChangeContact");
        app.click("ll_add_contact");
        app.type("et_name", "李四");
        app.type("et_phone", "13800000002");
        app.click("保存");
        app.click("李四");
        assertShows("李四    13800000002");
        // The page is rebuilt, as when it comes back with another class added.
        app.current().recreate();
        app.settle();
        app.click("btnWaitlistPeriodConfirm");
        assertShows("李四    13800000002");
    }

    @Test
    public void roundTripContactWithoutPhoneIsNotSent() throws Exception {
        searchClasses(true);
        app.click("09:00");
        signIn();
        app.click("btn_submit");
        pickSeat(0);
        app.click("btn_next");
        app.click("14:30");
        app.click("btn_submit");
        pickSeat(0);
        app.click("btn_next");
        // The return leg's contact has a name but no phone.
        RoundTripBookingHolder.getInstance().secondLeg.contacts = "李四";
        RoundTripBookingHolder.getInstance().secondLeg.contactsPhone = "";
        app.click("tv_pay");
        assertEquals("您还未完善乘车人信息！请完善后提交！", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.orderIds("bus").isEmpty());
    }

    @Test
    public void contactNameWithoutPhoneIsNotSent() throws Exception {
        searchClasses(false);
        app.click("09:00");
        signIn();
        app.click("btn_submit");
        pickSeat(0);
        // The contact has a name but no phone.
        ((TextView) app.current().findViewById(R.id.tv_stroke_confirm_contacts_name)).setText("李四");
        ((TextView) app.current().findViewById(R.id.tv_stroke_confirm_contacts_phone)).setText("");
        app.click("tv_stroke_confirm");
        assertEquals("您还未完善乘车人信息！请完善后提交！", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.orderIds("bus").isEmpty());
    }
}
