package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.content.Intent;

import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.ui.NewMainTicketActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoachJobsTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
    }

    @Test
    public void buyCoachTicket() throws Exception {
        app.launch(NewMainTicketActivity.class, new Intent());
        System.out.println(app.screen());
        app.click("tv_ticketmain_setout");
        System.out.println(app.screen());
    }
}
