/*
 * Drives the vehicle-inspection booking screens through AppDriver, with AppDriver.startBackend
 * called before each test. bookingForm opens the booking form from the home screen with the
 * station, plate, vehicle type and contact filled in, and pickTomorrow then fills the time, so it
 * must run after bookingForm. The tests book and cancel a booking, check the order in which the
 * form's checks fire, and refuse a second booking for a plate with one still open. After
 * BackendServer.advanceClock moves past the booked slot, the last test sees that booking as
 * completed.
 */
package com.solraro.mifengtech.mmyueche.user.ui.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.ui.home.AirportJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import backend.BackendServer;

/**
 * Book a vehicle inspection at a station, see it among the bookings, cancel it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class DetectionJobsTest {

    /**
     * Clicked by its visible text in the station list, so it must match the list entry exactly.
     */
    private static final String STATION = "南宁市机动车检测站（青秀站）";

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
    }

    /** Picks the station and opens the booking form with plate, type and contact filled in. */
    private static AppDriver bookingForm(String plate) throws Exception {
        AppDriver app = AirportJobsTest.home();
        app.click("车检预约");
        // Without a saved station ll_null is on screen; with one, tv_qh is tapped instead, and
        // both lead to the station list where STATION is picked.
        app.click(app.find("ll_null") != null ? "ll_null" : "tv_qh"); // the station saved by an earlier visit shows at once
        app.click(STATION);
        app.click("tv_ljbl");
        // Failing here shows a wrong screen at once, rather than as a missing field further on.
        assertEquals("DetectionTransactActivity", app.current().getClass().getSimpleName());
        app.type("et_plate_num", plate);
        // Opens the vehicle-type picker and confirms whatever it preselects.
        app.click("ll_cartype");
        app.click("btn_confirm");
        app.type("edt_contacts", "张三");
        app.type("et_contact_phone", "13800000001");
        return app;
    }

    /** Picks tomorrow's 10:30 slot in the time dialog. */
    private static void pickTomorrow(AppDriver app) {
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // Day cells are labelled MM/dd from the JVM's date, e.g. a run on 28 February gives
        // tomorrow 1 March and the label "03/01".
        String day = String.format("%02d/%02d", tomorrow.getMonthValue(), tomorrow.getDayOfMonth());
        app.click("ll_yysj");
        // The dialog sizes its day cells by the strip's width when the days come back; the stand-in
        // can answer before the dialog's first layout, leaving the cells without width: open it again.
        for (int i = 0; i < 3 && app.find(day) == null; i++) {
            app.click("iv_close");
            app.click("ll_yysj");
        }
        // If three reopenings still show no cell for tomorrow, this click fails the test.
        app.click(day);
        app.click("10:30-12:00");
    }

    @Test
    public void bookAnInspectionAndCancelIt() throws Exception {
        AppDriver app = bookingForm("桂A12345");
        pickTomorrow(app);
        // The first tap leads to a notice containing 自行到站, and the second tap confirms the
        // booking.
        app.click("tv_ljbl");
        assertTrue(app.screen(), app.screen().contains("自行到站"));
        app.click("tv_ljbl");
        assertEquals("预约成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("DetectionOrderDetailActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("已预约"));
        assertTrue(app.screen(), app.screen().contains("桂A12345"));

        app.click("tv_qxyy");
        app.click("确认取消");
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        app.back(); // the confirmation screen stayed under the closed detail
        // tv_njdd opens the station's order list, where the cancelled booking must now be listed
        // as 已取消.
        app.click("tv_njdd");
        assertEquals("DetectionStationOrderActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("已取消"));
    }

    @Test
    public void formChecksRunInScreenOrderAndSendNothing() throws Exception {
        AppDriver app = AirportJobsTest.home();
        app.click("车检预约");
        // With no station picked, the station check fires before any other.
        app.click("tv_ljbl");
        assertEquals("请选择检测站", ShadowToast.getTextOfLatestToast());
        // "桂A1" is too short for a plate, so the plate check fires next; with a valid plate, the
        // time check follows.
        app = bookingForm("桂A1");
        app.click("tv_ljbl");
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        app.type("et_plate_num", "桂A12345");
        app.click("tv_ljbl");
        assertEquals("请选择计划时间", ShadowToast.getTextOfLatestToast());
        assertEquals("DetectionTransactActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void aPlateWithAnOpenBookingIsRefusedAndAPastSlotCompletes() throws Exception {
        AppDriver app = bookingForm("桂A12345");
        pickTomorrow(app);
        app.click("tv_ljbl");
        app.click("tv_ljbl");
        assertEquals("DetectionOrderDetailActivity", app.current().getClass().getSimpleName());

        // Same plate while the first booking is still open: the server refuses it with a toast.
        app = bookingForm("桂A12345");
        pickTomorrow(app);
        app.click("tv_ljbl");
        app.click("tv_ljbl");
        assertEquals("该车辆已有未完成的预约", ShadowToast.getTextOfLatestToast());
        assertEquals("DetectionMakeAnAppointmentActivity", app.current().getClass().getSimpleName());

        // Two days on, tomorrow's 10:30 slot lies in the past, and the list shows the booking as
        // 已完成 with no 取消预约 action.
        BackendServer.advanceClock(Duration.ofDays(2));
        app.back();
        app.back();
        app.click("tv_njdd");
        assertTrue(app.screen(), app.screen().contains("已完成"));
        assertFalse(app.screen(), app.screen().contains("取消预约"));
    }
}
