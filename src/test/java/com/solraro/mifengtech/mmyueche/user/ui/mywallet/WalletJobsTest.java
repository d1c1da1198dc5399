/*
 * Recharges the wallet from MyWalletActivity, then checks the records and the balance once the
 * backend marks the recharge order paid. The payment never completes inside the app, so the test
 * settles it on the backend side and reopens the wallet to see the new balance.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.MyWalletActivity;
import com.solraro.mifengtech.mmyueche.user.ui.setting.ProfileStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

/**
 * The wallet balance and a recharge (the wallet has no opener: it starts at MyWalletActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class WalletJobsTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
    }

    @Test
    public void rechargeAndSeeTheRecords() throws Exception {
        AppDriver app = ProfileStart.open(MyWalletActivity.class);
        assertTrue(app.screen(), app.screen().contains("0.00元"));
        app.click("ll_balance");
        app.click("100.00");
        app.click("cb_weixin");
        app.click("btn_recharge");
        // The recharge agreement must be ticked first: without it the tap only shows this toast,
        // and no order is made, as the single order found below shows.
        assertEquals("请查看充值协议!", ShadowToast.getTextOfLatestToast());
        app.click("cb_agree_recharge");
        app.click("btn_recharge");
        // WeChat Pay finds no wallet app: the recharge waits for payment
        List<String> recharges = BackendServer.orderIds("recharge");
        assertEquals(1, recharges.size());

        // Marking the order paid is what credits the balance; markPaid returns true for the known
        // order id.
        assertTrue(BackendServer.markPaid(recharges.get(0)));
        app.click("ll_balance");
        assertEquals("MyMoneyRecordsActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("100.00") && app.screen().contains("10.00")
                && app.screen().contains("充值 (赠送)"));
        app.back();
        app.back();
        app = ProfileStart.open(MyWalletActivity.class);
        // The reopened wallet reloads its balance: 100.00 recharged plus the 10.00 gift gives
        // 110.00.
        assertTrue(app.screen(), app.screen().contains("110.00元"));
    }
}
