package com.common.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;

import com.common.core.socket.SocketUtils;
import com.common.core.socket.executor.TcpConnectExecutor;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.manager.PushManager;
import com.solraro.mifengtech.mmyueche.user.service.MmPushIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The library's checks and formats that the passenger and booking forms rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /** Passenger and contact forms: the phone and the document number a passenger may be saved with. */
    @Test
    public void passengerFormsAcceptOnlyWellFormedPhonesAndDocuments() {
        assertTrue(SystemToolUtils.isPhoneNumber("13900000001"));
        assertFalse(SystemToolUtils.isPhoneNumber("1390000000"));
        assertFalse(SystemToolUtils.isPhoneNumber("23900000001"));

        assertTrue(SystemToolUtils.idFormatValidation("ID_TYPE_IDCARD", "11010119900307123X"));
        assertTrue(SystemToolUtils.idFormatValidation("ID_TYPE_IDCARD", "110101900307123"));
        assertFalse(SystemToolUtils.idFormatValidation("ID_TYPE_IDCARD", "1101011990030712"));
        assertFalse(SystemToolUtils.idFormatValidation("ID_TYPE_IDCARD", "E12345678"));
        assertTrue(SystemToolUtils.idFormatValidation("ID_TYPE_PASSPORT", "E12345678"));
        assertFalse(SystemToolUtils.idFormatValidation("ID_TYPE_PASSPORT", "E1234 5678"));
    }

    /** Order details and check-in codes show a passenger's document number with its middle hidden. */
    @Test
    public void documentNumbersAreShownMasked() {
        assertEquals("1101**********1234", StringUtils.encryptionID("*", "110101199003071234"));
    }

    /**
     * Airport and charter booking refuse a departure before now, and now is the server's clock: the
     * "Date" header of the last answer.
     */
    @Test
    public void departureBeforeTheServersNowIsRefused() {
        assertTrue(DateUtils.isBefore("2024-05-01 08:30", "2024-05-01 09:00"));
        assertFalse(DateUtils.isBefore("2024-05-01 09:00", "2024-05-01 09:00"));
        assertFalse(DateUtils.isBefore("2024-05-02 08:00", "2024-05-01 09:00"));

        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String inAnHour = minute.format(new Date(System.currentTimeMillis() + 3600_000));
        assertFalse(DateUtils.isBefore(inAnHour, DateUtils.getCurrentTime2()));
        try {
            DateUtils.setHeaderDate(http.format(new Date(System.currentTimeMillis() + 2 * 3600_000)));
            assertTrue(DateUtils.isBefore(inAnHour, DateUtils.getCurrentTime2()));
        } finally {
            DateUtils.setHeaderDate(http.format(new Date()));
        }
    }

    /** Booking labels: a flight landing on another day than the trip, and today/tomorrow beside a date. */
    @Test
    public void bookingDatesReadFromServerTimes() {
        assertEquals("2024-05-02", DateUtils.getYYYYMMdd("2024-05-02 00:40:00"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar date = Calendar.getInstance();
        assertEquals("今天", DateUtils.latelyDay(day.format(date.getTime())));
        date.add(Calendar.DAY_OF_MONTH, 2);
        assertEquals("后天", DateUtils.latelyDay(day.format(date.getTime())));
        date.add(Calendar.DAY_OF_MONTH, 1);
        assertNull(DateUtils.latelyDay(day.format(date.getTime())));
    }

    /**
     * The push service link (AppServiceManager, PushManager): a message sent while the service is gone
     * doesn't stop the ones sent after it comes back.
     */
    @Test
    public void serviceMessagesGoOutAgainAfterTheServiceComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> got = new ArrayList<>();
        Messenger service = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.what);
            }
        });
        ComponentName name = new ComponentName(app, MmPushIntentService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.getBinder());
        PushManager push = MmApplication.getInstance().getPushManageer();
        push.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        push.send(Message.obtain(null, 1));
        waitFor(got, 1);
        assertTrue(got.contains(1));

        ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);
        connection.onServiceDisconnected(name); // the service's process dies
        push.send(Message.obtain(null, 2));
        Thread.sleep(300);
        connection.onServiceConnected(name, service.getBinder()); // and is started again
        push.send(Message.obtain(null, 3));
        waitFor(got, 3);
        assertTrue(got.toString(), got.contains(3));
    }

    /** A socket link built without a heartbeat time sends what is written and no heartbeats. */
    @Test
    public void socketLinkWithoutHeartbeatTimeSendsNoHeartbeats() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            TcpConnectExecutor link = SocketUtils.tcpConnect("127.0.0.1", server.getLocalPort()).build();
            link.execute(null);
            try (Socket peer = server.accept()) {
                link.writeMessage("hi".getBytes());
                peer.setSoTimeout(2000);
                DataInputStream in = new DataInputStream(peer.getInputStream());
                byte[] message = new byte[in.readInt()];
                in.readFully(message);
                assertEquals("hi", new String(message));
                Thread.sleep(300);
                assertEquals(0, in.available());
            } finally {
                link.shutdown();
            }
        }
    }

    /** A socket link with a heartbeat time, once stopped, does not connect again at the next beats. */
    @Test
    public void stoppedSocketLinkWithHeartbeatDoesNotReconnect() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            TcpConnectExecutor link = SocketUtils.tcpConnect("127.0.0.1", server.getLocalPort()).setHeardTime(100).build();
            link.execute(null);
            try (Socket peer = server.accept()) {
                link.writeMessage("hi".getBytes());
                peer.setSoTimeout(2000);
                new DataInputStream(peer.getInputStream()).readFully(new byte[6]);  // the link is up
                link.stop();
                server.setSoTimeout(100);
                for (int i = 0; i < 5; i++) {
                    SystemClock.sleep(100);  // a beat
                    try {
                        server.accept().close();
                        fail("connected again after stop");
                    } catch (SocketTimeoutException expected) {
                        // no second connection
                    }
                }
            } finally {
                link.shutdown();
            }
        }
    }

    /** Lets the sender thread pass its messages on, until one with what arrives or two seconds pass. */
    private static void waitFor(List<Integer> got, int what) throws InterruptedException {
        for (int i = 0; i < 100 && !got.contains(what); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
