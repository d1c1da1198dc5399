/*
 * Checks the invoice screens of the passenger app under Robolectric, each test starting a fresh
 * backend and opening its screen through ProfileStart. invoiceTheTrip walks one invoicing of a
 * paid intercity trip from the trip list to the success page, and openInvoice runs it after
 * creating the paid trip. The other tests reuse that walk to cover the trip list refresh, company
 * titles, and the invoice history with its PDF preview, e-mail resend and the single allowed
 * re-issue.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.common.core.widget.xrecyclerview.XRecyclerView;

import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.setting.ProfileStart;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/**
 * An invoice of a paid intercity trip, invoice titles, the invoice history, its PDF,
 * e-mail and re-issue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class InvoiceJobsTest {

    @Before
    public void setUp() throws Exception {
        // A new backend per test keeps trips and invoices of earlier tests out of the lists.
        AppDriver.startBackend();
    }

    /** From the invoice centre: the trip, a personal title and an e-mail address. */
    private static AppDriver openInvoice() throws Exception {
        AppDriver app = ProfileStart.open(InvoiceMainHistoryRuleActivity.class);
        // The paid trip is created after the screen opens and before the intercity item is tapped,
        // so the list loaded on that tap contains it.
        ProfileStart.paidTrip();
        return invoiceTheTrip(app);
    }

    private static AppDriver invoiceTheTrip(AppDriver app) throws Exception {
        app.click("layout_intercity_item");
        app.click("tv_next");
        // Tapping next with no trip selected is refused with a toast, checked before the trip is
        // selected.
        assertEquals("请选择需要开票的行程", ShadowToast.getTextOfLatestToast());
        app.click("iv_selected");
        app.click("tv_next");
        app.click("btn_two_btn_tip_submit");
        app.click("tv_personal");
        app.type("et_title", "张三");
        app.type("et_email", "zhangsan@example.com");
        app.click("btn_submit");
        // The second confirmation submits the invoice; callers then expect
        // MakeInvoiceSuccessActivity.
        app.click("btn_two_btn_tip_submit");
        return app;
    }

    @Test
    public void invoiceATrip() throws Exception {
        AppDriver app = openInvoice();
        assertEquals("MakeInvoiceSuccessActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void refreshedListDropsAnInvoicedTrip() throws Exception {
        AppDriver app = ProfileStart.open(InvoiceMainHistoryRuleActivity.class);
        ProfileStart.paidTrip();
        app.click("layout_invoice_main_intercity_item");
        XRecyclerView rows = app.current().findViewById(R.id.xrv_intercitycar_invoice_show);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // A second invoice screen starts on the same driver; the first activity and its list stay
        // behind it, still held by rows.
        app.launch(InvoiceMainHistoryRuleActivity.class, new Intent(RuntimeEnvironment.getApplication(), InvoiceMainHistoryRuleActivity.class));
        invoiceTheTrip(app);
        // XRecyclerView keeps its refresh listener in a private field, read by reflection so the
        // refresh runs without a drag gesture.
        Field listener = XRecyclerView.class.getDeclaredField("mLoadingListener");
        listener.setAccessible(true);
        ((XRecyclerView.LoadingListener) listener.get(rows)).onRefresh(); // a pull-to-refresh of the first list
        app.settle();
        // The invoiced trip is no longer offered, so the refreshed list is hidden.
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    public void addACompanyTitle() throws Exception {
        AppDriver app = ProfileStart.open(InvoiceMainHistoryRuleActivity.class);
        app.click("layout_invoice_title_mg");
        app.click("btn_add");
        app.click("btn_confirm");
        app.click("tv_company");
        app.type("et_title", "南宁城际");
        app.click("btn_add");
        // A company title needs a tax number; the toast is checked before one is typed.
        assertEquals("请填写纳税人识别号", ShadowToast.getTextOfLatestToast());
        app.type("tv_tax_no", "91450100MA5K000009");
        app.click("btn_add");
        assertEquals("InvoiceTitleManagementActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("91450100MA5K000009"));
    }

    @Test
    public void historyPdfEmailAndReissue() throws Exception {
        // openInvoice leaves one issued invoice; the invoice centre is then opened afresh to reach
        // its history.
        openInvoice();
        AppDriver app = ProfileStart.open(InvoiceMainHistoryRuleActivity.class);
        app.click("layout_invoice_main_history_item");
        app.click("layout_intercity_item");
        app.click("南宁市-柳州市");
        assertEquals("InvoiceDetailActivity", app.current().getClass().getSimpleName());
        app.click("tv_invoice_preview");
        assertEquals("PdfPreviewActivity", app.current().getClass().getSimpleName());
        String page = shadowOf((WebView) app.current().findViewById(R.id.content_wb)).getLastLoadedUrl();
        // The preview loads the bundled viewer page with the PDF's HTTP URL as its query string,
        // and the pattern checks both parts.
        assertTrue(page, page.matches("file:///android_asset/index\\.html\\?http://.+/page/invoice/.+\\.pdf"));
        for (String asset : new String[] {"index.html", "pdf/pdf.html", "pdf/pdf.min.js", "pdf/pdf.worker.min.js"}) {
            // AssetManager.open throws an IOException for a missing asset, so the test fails if
            // any viewer file is absent; each stream is closed at once.
            app.current().getAssets().open(asset).close(); // the viewer pages and pdf.js ship in the app
        }
        app.back();

        // btn_history sends the invoice again to the e-mail address typed here.
        app.click("btn_history");
        app.type("et_email", "lisi@example.com");
        app.click("btn_submit");
        assertTrue(app.screen(), app.screen().contains("提交成功，发票将会发送至您的邮箱，请及时查收。"));
        app.click("关闭");
        assertEquals("InvoiceDetailActivity", app.current().getClass().getSimpleName());

        // btn_submit on the detail page starts a re-issue, here with the title changed to 张三丰.
        app.click("btn_submit");
        assertEquals("CityRouteOpenInvoiceActivity", app.current().getClass().getSimpleName());
        app.type("et_title", "张三丰");
        app.click("btn_submit");
        app.click("btn_two_btn_tip_submit");
        assertEquals("MakeInvoiceSuccessActivity", app.current().getClass().getSimpleName());

        // an invoice is re-issued once
        app = ProfileStart.open(MakeInvoiceHistoryActivity.class);
        app.click("layout_intercity_item");
        app.click("南宁市-柳州市");
        assertTrue(app.screen(), app.screen().contains("张三丰"));
        // The re-issued invoice, showing the new title, refuses a second re-issue.
        app.click("btn_submit");
        assertEquals("每张发票仅可重开一次", ShadowToast.getTextOfLatestToast());
    }
}
