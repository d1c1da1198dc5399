package com.solraro.mifengtech.mmyueche.user.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderPayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment is billing: with neither wallet app installed, PaymentHelper tells the page at once (WeChat)
 * or from the Alipay SDK's answer that nothing was paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Test
    public void withoutWalletAppsThePaymentComesBackUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        PaymentHelper.OnWeixinCallback weixin = new PaymentHelper.OnWeixinCallback() {
            @Override
            public void onWeixinSuccess(String identification) {
                answers.add("paid " + identification);
            }

            @Override
            public void onWeixinFail(String identification, int errCode, String msg) {
                answers.add(identification + " " + errCode + " " + msg);
            }
        };
        // No pay package from the server: no request is made.
        PaymentHelper.weixinPay(activity, null, "order1", weixin);
        CustomerOrderPayResult.Package pay = new CustomerOrderPayResult.Package();
        pay.appid = "wx0000000000000001";
        pay.prepayid = "wx201410272009395522657a690389285100";
        pay.packageStr = "Sign=WXPay";
        // WeChat isn't installed: the request can't be sent (-3).
        PaymentHelper.weixinPay(activity, pay, "order2", weixin);
        assertEquals(List.of("order1 -10 支付失败", "order2 -3 支付失败"), answers);

        PaymentHelper.alipay(activity, "app_id=2021000000000001&method=alipay.trade.app.pay&sign=x", "order3",
                new PaymentHelper.OnAlipayCallback() {
                    @Override
                    public void onAlipaySuccess(String identification) {
                        answers.add("paid " + identification);
                    }

                    @Override
                    public void onAlipayFail(String identification, String code, String msg) {
                        answers.add(identification + " " + msg);
                    }
                });
        // The SDK answers from the pool's thread; the page hears it on the main thread.
        for (long end = System.currentTimeMillis() + 20000; answers.size() < 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("order3 支付失败", answers.get(2));
    }
}
