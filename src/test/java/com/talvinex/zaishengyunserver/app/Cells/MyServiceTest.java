/*
 * Tests the my-services list, the service detail with its process steps, and the express tracking
 * page against the stub server. Records are created on the server for a fresh phone and that phone
 * logs in. Each screen is then built, settled and laid out before rows are read, since a
 * RecyclerView creates row views only during layout. layout and row are package-visible, and the
 * appointment and certificate tests use them the same way. Results are checked both on the intent
 * a tap started and on the record as the server holds it afterwards.
 */
package com.talvinex.zaishengyunserver.app.Cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.notification.main.ExpressWebActivity;
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.CellsApi;

/** J74 my services list, J75 the service detail with its process list, J82 the service express. */
@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
    }

    private MyserviceActivityX openList() {
        // Settle comes before layout because the rows come from the server's reply; laying out
        // first would bind an empty list.
        MyserviceActivityX list = Robolectric.buildActivity(MyserviceActivityX.class).setup().get();
        AppRun.settle(600);
        layout(list.myRvService);
        return list;
    }

    static void layout(View v) {
        // EXACTLY specs give the view a fixed 1080 by 5000 pixel size whatever its layout params
        // say. This leaves room for the rows the tests read; rows beyond it get no view holder.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        // Measuring alone does not place children; layout is what makes the RecyclerView create
        // and bind its rows.
        v.layout(0, 0, 1080, 5000);
    }

    static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out or is
        // out of range, and that null becomes an AssertionError naming the position.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) throw new AssertionError("no row " + position);
        return h.itemView;
    }

    @Test
    public void listShowsTheRecordsAndTheExamButtonOffersBookingOrReport() {
        int id = CellsApi.newRecord(AppRun.server(), "13700740001", 1, 1, true);
        AppRun.login("13700740001");

        MyserviceActivityX list = openList();
        View row = row(list.myRvService, 0);
        List<String> texts = AppRun.visibleTexts(row);
        assertTrue(texts.toString(), texts.contains("干细胞存储服务"));
        assertTrue(texts.toString(), texts.contains("存储年限：20年"));
        // A record created with 1, 1 shows as 待体检, and its status button offers booking.
        assertTrue(texts.toString(), texts.contains("待体检"));

        row.findViewById(R.id.tx_service_status_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's booking button starts the booking form. That intent is checked here and
        // then reused to build the form.
        dialog.findViewById(R.id.bt_make_appointment).performClick();
        Intent next = AppRun.nextStarted(MyServiceMakeAppointmentActivity.class);
        // For example, id 12 gives SP20230012.
        assertEquals("SP" + (20230000 + id), next.getStringExtra("productOrderNo"));
        assertEquals(CellsApi.record(AppRun.server(), id).getJSONArray("processList").getJSONObject(0).getString("processId"),
                next.getStringExtra("processId"));

        MyServiceMakeAppointmentActivity book = Robolectric.buildActivity(MyServiceMakeAppointmentActivity.class, next).setup().get();
        AppRun.settle(400);
        book.findViewById(R.id.tx_submit).performClick();
        AppRun.settle(400);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_make_appointment_sure).performClick();
        // Robolectric does not link separately built activities, so the form's result code is
        // delivered to the list by hand. The list then reloads, and its first row reads 已预约体检.
        shadowOf(list).receiveResult(next, shadowOf(book).getResultCode(), null);
        AppRun.settle(500);
        // Laid out again after the settle so the first row is rebound with the reloaded data.
        layout(list.myRvService);
        assertTrue(AppRun.visibleTexts(row(list.myRvService, 0)).contains("已预约体检"));
    }

    @Test
    public void loadingMoreAppendsTheNextPage() {
        // Eleven records for one phone: a first page of 10 leaves exactly one for the next page.
        for (int i = 0; i < 11; i++) CellsApi.newRecord(AppRun.server(), "13700740004", 7, 1, true);
        AppRun.login("13700740004");

        MyserviceActivityX list = openList();
        assertEquals(10, list.myRvService.getAdapter().getItemCount());
        // Called directly with the refresh layout that a swipe would pass to the listener.
        list.onLoadMore(list.mSmartRefreshLayout);
        AppRun.settle(500);
        // 10 + 1 = 11 shows the next page is appended rather than replacing the first.
        assertEquals(11, list.myRvService.getAdapter().getItemCount());
    }

    @Test
    public void cancellingABookedSamplingSetsItBackToBeBooked() {
        // Created already booked for sampling, which the row shows as 已预约采样.
        int id = CellsApi.newRecord(AppRun.server(), "13700740002", 2, 2, true);
        AppRun.login("13700740002");

        MyserviceActivityX list = openList();
        View row = row(list.myRvService, 0);
        assertTrue(AppRun.visibleTexts(row).contains("已预约采样"));
        // On a booked row the same status button opens the cancel dialog instead of booking.
        row.findViewById(R.id.tx_service_status_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.visibleTexts(AppRun.root(dialog)).contains("是否确认取消当前预约采样时间？"));
        dialog.findViewById(R.id.bt_sure).performClick();
        AppRun.settle(600);

        // Status drops back to 1, and after a new layout the row reads 待预约采样.
        assertEquals(1, CellsApi.record(AppRun.server(), id).getIntValue("status"));
        layout(list.myRvService);
        assertTrue(AppRun.visibleTexts(row(list.myRvService, 0)).contains("待预约采样"));
    }

    @Test
    public void doneRecordHidesTheButtonAndATapOpensTheDetail() {
        int id = CellsApi.newRecord(AppRun.server(), "13700740003", 1, 1, true);
        // Once a certificate is issued the record counts as done, and its status button is hidden.
        CellsApi.issueCertificate(AppRun.server(), id);
        AppRun.login("13700740003");

        MyserviceActivityX list = openList();
        View row = row(list.myRvService, 0);
        // GONE rather than INVISIBLE, so the button takes no space in the row.
        assertEquals(View.GONE, row.findViewById(R.id.tx_service_status_button).getVisibility());
        // Tapping the row container, not the button, opens the detail with the record id.
        row.findViewById(R.id.ll_service_item_container).performClick();
        Intent next = AppRun.nextStarted(MyServiceDetailActivity.class);
        assertEquals(id, next.getIntExtra("businessId", 0));
    }

    @Test
    public void detailShowsTheOrderAndItsStepsAndOpensTheCertificate() {
        int id = CellsApi.newRecord(AppRun.server(), "13700750001", 1, 1, true);
        String code = CellsApi.issueCertificate(AppRun.server(), id);
        AppRun.login("13700750001");

        MyServiceDetailActivity detail = Robolectric.buildActivity(MyServiceDetailActivity.class,
                new Intent().putExtra("businessId", id)).setup().get();
        AppRun.settle(600);
        List<String> texts = AppRun.visibleTexts(AppRun.root(detail));
        // The detail shows the "SO" order number, a different prefix from the "SP" number passed
        // to booking for the same id.
        assertTrue(texts.toString(), texts.contains("SO" + (20230000 + id)));
        assertTrue(texts.toString(), texts.contains("回访"));
        assertTrue(texts.toString(), texts.contains("检测机构：深圳康源细胞检测中心"));

        // btDetail opens the full step list, which then holds 10 rows.
        detail.findViewById(R.id.btDetail).performClick();
        layout(detail.rvProcess);
        assertEquals(10, detail.rvProcess.getAdapter().getItemCount());
        // The express link is hidden on the first step and shown on the step at position 8, the
        // certificate step.
        assertEquals(View.GONE, row(detail.rvProcess, 0).findViewById(R.id.tx_my_service_express).getVisibility());
        assertEquals(View.VISIBLE, row(detail.rvProcess, 8).findViewById(R.id.tx_my_service_express).getVisibility());
        // That step's button opens the certificate with the code issued above.
        row(detail.rvProcess, 8).findViewById(R.id.tx_my_service_detail_button_status).performClick();
        assertEquals(code, AppRun.nextStarted(CertificateInfoActivity.class).getStringExtra("CertificateCode"));
        // The first step's button opens the agreement page, id 91 on the API's static page path,
        // with the title 查看协议.
        row(detail.rvProcess, 0).findViewById(R.id.tx_my_service_detail_button_status).performClick();
        Intent agreement = AppRun.nextStarted(RubikscubeWebViewActivity.class);
        assertEquals("查看协议", agreement.getStringExtra("Title"));
        assertEquals(AppRun.server().apiUrl() + "StaticHtmlView?id=91", agreement.getStringExtra("url"));
    }

    /** The page that the express link on the certificate step of this record's detail loads. */
    private static String trackingPage(int id) {
        // Builds a new detail for the record each time, so the two records in the test below do
        // not share one screen.
        MyServiceDetailActivity detail = Robolectric.buildActivity(MyServiceDetailActivity.class,
                new Intent().putExtra("businessId", id)).setup().get();
        AppRun.settle(500);
        detail.findViewById(R.id.btDetail).performClick();
        layout(detail.rvProcess);
        // The link's tap starts the express screen, which startNext builds from that intent.
        row(detail.rvProcess, 8).findViewById(R.id.tx_my_service_express).performClick();
        ExpressWebActivity express = AppRun.startNext(ExpressWebActivity.class).get();
        AppRun.settle(500);
        // The WebView shadow records the URL passed to loadUrl, and that URL is returned here.
        return shadowOf((WebView) express.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void theExpressLinkOfEachStoredServiceShowsItsOwnTracking() throws Exception {
        // Both records belong to one phone, so each detail must pass its own order number to the
        // express page.
        int[] ids = {CellsApi.newRecord(AppRun.server(), "13700820001", 1, 1, true), CellsApi.newRecord(AppRun.server(), "13700820001", 1, 1, true)};
        AppRun.login("13700820001");
        for (int id : ids) {
            CellsApi.issueCertificate(AppRun.server(), id);
            // The certificate is issued before the detail opens, as in the detail test where the
            // express link at position 8 is shown.
            String url = trackingPage(id), no = "SO" + (20230000 + id), waybill;
            assertEquals(AppRun.server().apiUrl() + "expressMap?orderNo=" + no, url);
            // Locking the store object means no other code that synchronizes on it can change it
            // during this find.
            synchronized (AppRun.server().store()) {
                waybill = AppRun.server().store().find("expresses", "orderNo", no).getString("expressNo");
            }
            // The page is fetched over real HTTP from the stub server, outside the app, and must
            // contain this record's own waybill number.
            try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                assertTrue(new String(in.readAllBytes(), "UTF-8").contains(waybill));
            }
        }
    }

    @Test
    public void aServiceNotYetOnItsWayHasNoExpress() {
        // Created with 2, 1 and given no certificate, this record has nothing on its way.
        int id = CellsApi.newRecord(AppRun.server(), "13700820002", 2, 1, true);
        AppRun.login("13700820002");

        // Built directly with the order number the express link would pass.
        Robolectric.buildActivity(ExpressWebActivity.class,
                new Intent().putExtra("orderNo", "SO" + (20230000 + id))).setup();
        AppRun.settle(500);
        assertEquals("没有物流信息", ShadowToast.getTextOfLatestToast());
    }
}
