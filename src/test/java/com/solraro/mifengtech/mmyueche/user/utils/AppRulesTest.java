package com.solraro.mifengtech.mmyueche.user.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.common.core.widget.whellview.WheelView;
import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.manager.DictManager;
import com.solraro.mifengtech.mmyueche.user.model.request.AirportModeReq;
import com.solraro.mifengtech.mmyueche.user.model.response.ActivityResult;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogAirPortFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogBcSpanTimeFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogDocumentTypeFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogFlightPlanFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogQuestionnaireFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.QrCodeDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;

/**
 * The app's own rules beneath its screens that jobs' results depend on: prices and times as shown,
 * double taps, in-app broadcasts and the server's date.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {

    /** Amounts arrive as text and are summed as doubles; the expense dialogs show them with two decimals. */
    @Test
    public void pricesShowWithTwoDecimalsFromServerText() {
        double seats = Utils.toDouble("33.3") * Utils.toInt("3");
        assertEquals("99.90", Utils.decimalFormat(seats));
        assertEquals("0.00", Utils.decimalFormat(Utils.toDouble(null) + Utils.toDouble("")));
        assertEquals("12.50", Utils.decimalFormat(" 12.5 "));
        // The insurance lists drop trailing zeros instead.
        assertEquals("5", Utils.priceDisplayFormat("5.00"));
        assertEquals("2.5", Utils.priceDisplayFormat("2.50"));
    }

    /** The intercity order detail counts the waiting time from the car's arrival at the site. */
    @Test
    public void waitingTimeCountsFromTheArrival() {
        String arrived = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - 125_000));
        long waited = Utils.elapsedSecondsFrom(arrived);
        assertTrue(String.valueOf(waited), waited >= 125 && waited <= 127);
        assertEquals("02:05", Utils.formatMmSs(125));
        assertEquals("75:00", Utils.formatMmSs(4500));
        assertEquals(0, Utils.elapsedSecondsFrom("未到站"));
    }

    /** Pay, book and confirm buttons go ahead only when the last accepted tap is a second old. */
    @Test
    public void secondTapWithinASecondIsDropped() throws Exception {
        Thread.sleep(2000); // no tap of an earlier test counts
        assertTrue(com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick());
        assertFalse(com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick());
        Thread.sleep(1100);
        assertFalse(com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000));
        assertTrue(com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick());
    }

    /** An order screen's "refresh the list" reaches each open list screen once, on the main thread, even when sent from elsewhere. */
    @Test
    public void broadcastReachesTheRegisteredScreensOnTheMainThread() throws Exception {
        List<String> heard = new ArrayList<>();
        LocalBroadcast broadcast = LocalBroadcast.getInstance();
        broadcast.register("list", (action, data) -> heard.add("old list " + action));
        broadcast.register("list", (action, data) -> heard.add("list " + action + " " + data.getString("order_id")
                + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " off main")));
        broadcast.register("closed", (action, data) -> heard.add("closed " + action));
        broadcast.unregister("closed");

        Bundle data = new Bundle();
        data.putString("order_id", "O1");
        Thread sender = new Thread(() -> broadcast.SendBroadcastMsg("refresh.intercitycar.order.list", data));
        sender.start();
        sender.join();
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("list refresh.intercitycar.order.list O1 on main"), heard);
        broadcast.unregister("list");
    }

    /** Booking screens take "today" from the server's clock, not the phone's. */
    @Test
    public void todayIsTheServersDate() throws Exception {
        AppDriver app = new AppDriver();
        AppDriver.startBackend();
        BackendServer.advanceClock(Duration.ofDays(1));
        try {
            DateSynchronizationManager.synchronizationDate();
            app.settle();
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime()),
                    DateSynchronizationManager.getCurrentDate());
        } finally {
            AppDriver.startBackend();
            DateSynchronizationManager.synchronizationDate();
            app.settle();
        }
    }

    /** A bottom sheet open when its screen is recreated (turned, restored) comes back: the flight's calendar, the ID type wheel on its type, the flight query on its date, the pickup plan with its advice, the charter times on their date, the trip survey, the parcel's QR code. */
    @Test
    public void bottomSheetsComeBackWhenTheScreenIsRecreated() throws Exception {
        AppDriver app = new AppDriver();
        AppDriver.startBackend();
        DictManager types = DictManager.init(RuntimeEnvironment.getApplication(), DictManager.UPDATE_TYPE_ALL);
        for (int i = 0; i < 100 && types.getIDTypeList() == null; i++) {
            app.settle(); // the start's dictionary download
        }
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        BottomDialogAirPortFragment flight = new BottomDialogAirPortFragment(new AirportModeReq(), 1);
        flight.show(screen.get().getSupportFragmentManager(), "flight");
        new BottomDialogDocumentTypeFragment("ID_TYPE_PASSPORT").show(screen.get().getSupportFragmentManager(), "type");
        AirportModeReq flightNo = new AirportModeReq();
        flightNo.flight_date = "2030-05-01";
        new BottomDialogFragment(flightNo).show(screen.get().getSupportFragmentManager(), "flightNo");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        AirportModeReq plan = new AirportModeReq();
        plan.start_date = plan.selectedDate = today;
        plan.is_required_flight_no = 1;
        new BottomDialogFlightPlanFragment(plan).show(screen.get().getSupportFragmentManager(), "plan");
        AirportModeReq span = new AirportModeReq();
        span.selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 86400000L));
        new BottomDialogBcSpanTimeFragment(span).show(screen.get().getSupportFragmentManager(), "span");
        ActivityResult survey = new ActivityResult();
        survey.activity_name = "乘车满意度调查";
        new BottomDialogQuestionnaireFragment(survey).show(screen.get().getSupportFragmentManager(), "survey");
        new QrCodeDialogFragment("SF1234567890").show(screen.get().getSupportFragmentManager(), "qr");
        shadowOf(Looper.getMainLooper()).idle();
        flight.getView().findViewById(R.id.tv_flight_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager shown = screen.get().getSupportFragmentManager();
        assertNotNull(shown.findFragmentByTag("flight").getChildFragmentManager().findFragmentByTag("bottomDialogCalendarFragment"));
        WheelView wheel = shown.findFragmentByTag("type").getView().findViewById(R.id.wheelview01);
        assertEquals(1, wheel.getCurrentItem()); // 护照
        assertTrue(((TextView) shown.findFragmentByTag("flightNo").getView().findViewById(R.id.tv_flight_date)).getText().toString().startsWith("05-01"));
        assertEquals(View.VISIBLE, shown.findFragmentByTag("plan").getView().findViewById(R.id.tv_flight_date_proposal).getVisibility());
        View days = shown.findFragmentByTag("span").getView();
        assertNotEquals(((TextView) days.findViewWithTag(today)).getCurrentTextColor(), ((TextView) days.findViewWithTag(span.selectedDate)).getCurrentTextColor()); // tomorrow picked
        assertEquals("乘车满意度调查", ((TextView) shown.findFragmentByTag("survey").getView().findViewById(R.id.tv_activity_name)).getText().toString());
        assertEquals("SF1234567890", ((TextView) shown.findFragmentByTag("qr").getView().findViewById(R.id.tv_code)).getText().toString());
    }

    /** The passenger forms take 15-digit ids (born 19xx) and refuse a birth day the month hasn't. */
    @Test
    public void idCardsOfFifteenDigitsPassAndImpossibleDaysFail() {
        assertTrue(IDCardUtil.isIDCard("450103900101123"));
        assertTrue(IDCardUtil.isIDCard("45010319920229123X"));
        assertFalse(IDCardUtil.isIDCard("450103199002301237"));
    }

    /** The city and station searches highlight what was typed as plain text, brackets included. */
    @Test
    public void searchHighlightTakesTheWordLiterally() {
        SpannableString shown = CommonUtils.matcherSearchTitle(Color.BLUE, "南宁(东站)", "(东");
        ForegroundColorSpan[] spans = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, shown.getSpanStart(spans[0]));
        assertEquals(4, shown.getSpanEnd(spans[0]));
    }
}
