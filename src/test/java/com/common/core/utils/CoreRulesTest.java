package com.common.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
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
}
