package com.solraro.mifengtech.mmyueche.user.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaCarModelResult;
import com.solraro.mifengtech.mmyueche.user.model.response.GetAreaAllResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.CarServiceFragment;
import com.solraro.mifengtech.mmyueche.user.ui.MainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.NewMainCarActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.GiveTipsDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.CurrentTravelActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.MyTravelDetailActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.CarRecordListFragment;
import com.solraro.mifengtech.mmyueche.user.ui.payment.PaymentSelectActivity;
import com.solraro.mifengtech.mmyueche.user.ui.payment.PaymentSuccessActivity;
import com.solraro.mifengtech.mmyueche.user.ui.setting.ProfileStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;
import standin.Device;

/**
 * Hailing a car on the legacy screens, which nothing opens (they start directly, after the home
 * screen has located the user). The stand-in's drivers act on its clock and push each step to the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CarHailingJobsTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
    }

    /** Taps a view of a pop-up window (AppDriver finds views of dialogs and activities only). */
    private static void tap(AppDriver app, View window, int id) {
        window.findViewById(id).performClick();
        app.settle();
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** Opens the trip records (CarRecordListFragment) over the current screen. */
    private static void showRecords(AppDriver app) {
        ((FragmentActivity) app.current()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CarRecordListFragment()).commitNow();
        app.settle();
    }

    /** On NewMainCarActivity picks the start and end (by search word and name) and calls a 舒适型 car; the estimate shown. */
    private static String callComfortCar(AppDriver app, String startWord, String start, String endWord, String end) {
        app.click("edt_start");
        app.type("et_key", startWord);
        app.click(start);
        app.click("edt_end");
        app.type("et_key", endWord);
        app.click(end);
        View panel = ((NewMainCarActivity) app.current()).mCallCarPopWindow.getContentView();
        tap(app, panel, R.id.ll_cartype);
        app.click("舒适型");
        String estimate = ((TextView) panel.findViewById(R.id.tv_price)).getText().toString();
        tap(app, panel, R.id.iv_callcar_checkd); // the terms
        tap(app, panel, R.id.btn_callCar);
        return estimate;
    }

    /**
     * From NewMainCarActivity a called car is taken (the stand-in's push opens the trip), driven, paid with a
     * coupon (unpaid until the test marks it paid), shown in the records and rated in the trip detail; from
     * MainActivity a call is taken and cancelled with a reason.
     */
    @Test
    public void calledCarIsTakenDrivenPaidAndRecorded() throws Exception {
        AppDriver app = ProfileStart.open(NewMainCarActivity.class);
        assertEquals("估算31.05元", callComfortCar(app, "会展", "南宁国际会展中心", "东站", "南宁东站"));

        BackendServer.advanceClock(Duration.ofSeconds(31)); // the nearest 舒适型 driver takes the call
        app.advance(2000);
        assertEquals(CurrentTravelActivity.class, app.current().getClass());
        assertTrue(app.screen(), app.screen().contains("司机正在赶来") && app.screen().contains("桂A·T1003·黑色 别克君越"));
        BackendServer.advanceClock(Duration.ofMinutes(10)); // she arrives and sets off
        app.advance(2000);
        assertTrue(app.screen(), app.screen().contains("行程中"));
        BackendServer.advanceClock(Duration.ofMinutes(30)); // the trip ends
        app.advance(2000);
        assertTrue(app.screen(), app.screen().contains("确认支付26.05元")); // the new user's 5元 coupon, offered
        app.click("ll_coupon");
        app.click("新人立减券"); // the trip's coupons
        app.click("tr_alipay");
        app.click("btn_pay");
        assertEquals(PaymentSelectActivity.class, app.current().getClass()); // no wallet app: unpaid
        assertTrue(app.screen(), app.screen().contains("确认支付26.05元"));
        BackendServer.markPaid(BackendServer.orderIds("car_hailing").get(0));
        app.advance(1000);
        assertEquals(PaymentSuccessActivity.class, app.current().getClass());
        assertTrue(app.screen(), app.screen().contains("26.05元") && app.screen().contains("里程费(7.3公里)"));

        app.click("btn_back"); // home; the trip records start there directly
        showRecords(app);
        assertTrue(app.screen(), app.screen().contains("历史行程") && app.screen().contains("已完成"));
        // the trip ticked in edit mode, edit mode left (the selection emptied) and entered again: shown unticked
        CarRecordListFragment records = (CarRecordListFragment) ((FragmentActivity) app.current())
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
        records.enterEditMode();
        app.settle();
        records.getView().findViewById(R.id.layout_chebox).performClick();
        assertTrue(((CheckBox) records.getView().findViewById(R.id.checkbox_operation)).isChecked());
        records.exitEditMode();
        app.settle();
        records.enterEditMode();
        app.settle();
        assertFalse(((CheckBox) records.getView().findViewById(R.id.checkbox_operation)).isChecked());
        records.exitEditMode();
        app.settle();
        app.click("南宁东站");
        assertEquals(MyTravelDetailActivity.class, app.current().getClass());
        assertTrue(app.screen(), app.screen().contains("莫丽华") && app.screen().contains("26.05"));
        View stars = app.find("start_view");
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() - 1, 1, 0)); // 5 stars
        app.click("服务热情");
        app.click("btn_submit");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        app.back(); // the detail again, reloaded: rated
        assertTrue(app.screen(), app.screen().contains("服务热情") && app.find("btn_submit") == null);

        // MainActivity opened with the position known (and 南宁 picked on an earlier run): its call panel
        // has the position and loads the car types. The taken call is cancelled with a reason.
        GetAreaAllResult city = new GetAreaAllResult();
        city.id = "450100";
        GlobalData.getInstance().saveCurrentCity(city);
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)); // the phone's heading
        app.launch(MainActivity.class, new Intent(app.current(), MainActivity.class));
        app.click("edt_end");
        app.type("et_key", "民族");
        app.click("南宁万象城");
        app.advance(1000); // the panel slides up
        app.click("btn_callCar");
        BackendServer.advanceClock(Duration.ofSeconds(31));
        app.advance(2000);
        assertEquals(CurrentTravelActivity.class, app.current().getClass());
        assertTrue(app.screen(), app.screen().contains("桂A·T100"));
        int headingListeners = new HashSet<>(shadowOf(sensors()).getListeners()).size();
        app.click("取消订单");
        app.back(); // the trip screen back from behind another: its location marker turns with the heading again
        assertEquals(headingListeners, new HashSet<>(shadowOf(sensors()).getListeners()).size());
        app.click("取消订单");
        app.click("司机迟迟未到");
        app.click("btn_submit");
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        showRecords(app);
        app.click("已取消");
        assertTrue(app.screen(), app.screen().contains("您取消了订单"));
    }

    /** A call no driver can take (no 舒适型 car within reach of 南宁东站) ends on its screen with the stand-in's push. */
    @Test
    public void untakenCallIsReportedOnItsScreen() throws Exception {
        AppDriver app = ProfileStart.open(NewMainCarActivity.class);
        callComfortCar(app, "东站", "南宁东站", "会展", "南宁国际会展中心");
        BackendServer.advanceClock(Duration.ofSeconds(31));
        app.advance(2000);
        assertEquals("暂无司机接单，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(((NewMainCarActivity) app.current()).mCallingPopWindow.isShowing());
    }

    /**
     * MainActivity's call panel in a city without car hailing: a call is refused with a message. Told of a
     * new city by a fix (the phone taken to 柳州 and back), it loads the car types again and shows each once.
     */
    @Test
    public void callPanelFollowsTheCityOfTheFix() throws Exception {
        AppDriver app = ProfileStart.home();
        GetAreaAllResult city = new GetAreaAllResult();
        city.id = "450300"; // 桂林: no car hailing
        GlobalData.getInstance().saveCurrentCity(city);
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        MainActivity main = (MainActivity) app.launch(MainActivity.class, new Intent(app.current(), MainActivity.class));
        app.click("edt_end");
        app.type("et_key", "民族");
        app.click("南宁万象城");
        app.advance(1000);
        app.click("btn_callCar");
        assertEquals("初始化车型失败", ShadowToast.getTextOfLatestToast());

        city.id = "450100";
        GlobalData.getInstance().saveCurrentCity(city);
        ViewGroup types = main.findViewById(R.id.ll_cartypetxt);
        for (String at : new String[]{"24.3,109.39", "22.817,108.366"}) {
            System.setProperty(Device.LOCATION_PROPERTY, at);
            main.onLocationResult(new Location(Device.currentLocation()));
            app.settle();
        }
        System.clearProperty(Device.LOCATION_PROPERTY);
        assertEquals(2, types.getChildCount());
        assertEquals("经济型", ((TextView) types.getChildAt(0)).getText().toString());
    }

    /** The trip screen closed while the trip goes on: its end's push opens no payment from the closed screen. */
    @Test
    public void closedTripScreenOpensNothingAtTheTripsEnd() throws Exception {
        AppDriver app = ProfileStart.open(NewMainCarActivity.class);
        callComfortCar(app, "会展", "南宁国际会展中心", "东站", "南宁东站");
        BackendServer.advanceClock(Duration.ofSeconds(31));
        app.advance(2000);
        assertEquals(CurrentTravelActivity.class, app.current().getClass());
        app.click("iv_back");
        BackendServer.advanceClock(Duration.ofMinutes(10));
        app.advance(2000);
        BackendServer.advanceClock(Duration.ofMinutes(30)); // the trip ends
        app.advance(2000);
        assertEquals(NewMainCarActivity.class, app.current().getClass());
    }

    /** The tips dialog of a waiting call, closed by its caller: its dots stop pulsing. */
    @Test
    public void closedTipsDialogStopsPulsing() throws Exception {
        AppDriver app = ProfileStart.home();
        AreaCarModelResult.ModeType comfort = new AreaCarModelResult().new ModeType();
        comfort.name = "舒适型";
        GiveTipsDialog tips = new GiveTipsDialog(app.current(), "1", comfort, "12:00");
        tips.show();
        app.advance(3000); // the first dot pulses a second after the dialog shows, then every two seconds
        ShadowView dot = shadowOf((View) tips.findViewById(R.id.siv_01));
        assertFalse(dot.getAnimations().isEmpty());
        tips.dismiss();
        dot.clearAnimations();
        app.advance(3000);
        assertTrue(dot.getAnimations().isEmpty());
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The legacy car screen and its fragment, once closed, are held neither by the app's location manager nor by the heading sensor. */
    @Test
    public void closedCarScreensAreReleased() throws Exception {
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)); // the phone's heading
        AppDriver app = ProfileStart.open(NewMainCarActivity.class);
        FragmentActivity screen = (FragmentActivity) app.current();
        Set<?> locationListeners = (Set<?>) field(MmApplication.getInstance().getLocationManager(), "mLocationListeners");
        CarServiceFragment fragment = new CarServiceFragment();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        app.settle();
        Object heading = field(fragment, "mSensorHelper");
        assertTrue(locationListeners.contains(fragment) && shadowOf(sensors()).getListeners().contains(heading));
        screen.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        app.settle();
        assertFalse(locationListeners.contains(fragment) || shadowOf(sensors()).getListeners().contains(heading));

        heading = field(screen, "mSensorHelper");
        app.back();
        assertTrue(screen.isDestroyed());
        assertFalse(locationListeners.contains(screen) || shadowOf(sensors()).getListeners().contains(heading));
    }
}
