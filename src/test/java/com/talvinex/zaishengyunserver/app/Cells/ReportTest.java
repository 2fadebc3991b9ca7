/*
 * Drives the two report screens, UploadExistReportActivity and MyServiceItemGetReportActivity,
 * under Robolectric against the stub server reached through AppRun. The cases are successful
 * uploads, failed uploads, failed loads and read-only display. Each test creates a record with
 * CellsApi.newRecord under its own mobile number and logs that number in. It then opens a screen
 * through the real list or detail navigation, or directly with an intent built from the record's
 * process list. Pictures are put into the screen's adapter, submit is tapped, and results are
 * checked on the server through CellsApi.reports and CellsApi.record and on screen through toasts,
 * dialogs, result code and finishing state. Outage cases swap the static Url.url_api and restore
 * it in a finally block, because that field is shared by every later test in the same process.
 */
package com.talvinex.zaishengyunserver.app.Cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.Url;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.CellsApi;

/** J77 uploading an existing exam report, J79 viewing and uploading a step's report. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Before
    public void setUp() {
        // Runs before each test, since every test reads its expectations back from
        // AppRun.server().
        AppRun.pointAppAtServer();
    }

    /**
     * Reads one step of a record by position in processList, so processType 1 picks element 0 and
     * processType 4 picks element 3.
     */
    private static JSONObject step(int id, int processType) {
        return CellsApi.record(AppRun.server(), id).getJSONArray("processList").getJSONObject(processType - 1);
    }

    /**
     * Builds the extras a report screen is opened with: the step's businessProcessId as an int and
     * its processId as a string, both taken from step(), plus the status the caller passes.
     */
    private static Intent reportIntent(int id, int processType, int status) {
        JSONObject st = step(id, processType);
        return new Intent().putExtra("businessProcessId", st.getIntValue("businessProcessId"))
                .putExtra("processId", st.getString("processId")).putExtra("status", status);
    }

    /** The latest toast's text, also for the toasts with their own view (blankj ToastUtils). */
    static String toastText() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Null when no toast has been shown since the last reset.
        if (t == null) return null;
        // A plain toast has no custom view, so the text Robolectric recorded for it is used.
        if (t.getView() == null) return ShadowToast.getTextOfLatestToast();
        // A toast with its own view carries its message inside that view, so the first visible
        // text there is returned, and an empty view gives null.
        List<String> texts = AppRun.visibleTexts(t.getView());
        return texts.isEmpty() ? null : texts.get(0);
    }

    @Test
    public void anExistingExamReportIsUploadedAndCountsTheExamAsDone() throws Exception {
        int id = CellsApi.newRecord(AppRun.server(), "13700770001", 1, 1, true);
        AppRun.login("13700770001");
        // Opens the service list and lays out its RecyclerView so row 0 exists, then taps that
        // row's status button, which shows the dialog holding the upload choice.
        MyserviceActivityX list = Robolectric.buildActivity(MyserviceActivityX.class).setup().get();
        AppRun.settle(500);
        MyServiceTest.layout(list.myRvService);
        MyServiceTest.row(list.myRvService, 0).findViewById(R.id.tx_service_status_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_upload_report).performClick();
        UploadExistReportActivity upload = AppRun.startNext(UploadExistReportActivity.class).get();

        // Submitting with an empty grid only shows the prompt toast; the later count of 1 shows
        // this tap stored nothing.
        upload.findViewById(R.id.tx_submit).performClick();
        assertEquals("请添加体检报告!", ShadowToast.getTextOfLatestToast());

        // Puts a picture straight into the adapter's data without going through a picker, so the
        // next submit sends it.
        upload.adapter.getData().add(Gallery.pick("exam.png"));
        upload.findViewById(R.id.tx_submit).performClick();
        AppRun.settle(800);

        List<JSONObject> reports = CellsApi.reports(AppRun.server(), id, 1);
        assertEquals(1, reports.size());
        assertEquals("exam.png", reports.get(0).getString("fileName"));
        // After the upload the record's status on the server reads 6.
        assertEquals(6, CellsApi.record(AppRun.server(), id).getIntValue("status"));
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        assertTrue(upload.isFinishing());
    }

    /** Taps submit while the server cannot be reached, so the upload fails. */
    static void submitUnreachable(Activity screen) {
        // Keeps the shared static base address and restores it in finally, so an exception during
        // the click cannot leave later tests pointing at an address that cannot be reached.
        String api = Url.url_api;
        Url.url_api = "http://127.0.0.1:1/api/";
        try {
            screen.findViewById(R.id.tx_submit).performClick();
            // Gives the failing request time to return before the caller asserts.
            AppRun.settle(800);
        } finally {
            Url.url_api = api;
        }
    }

    @Test
    public void aFailedUploadClosesTheProgressAndSaysSo() throws Exception {
        int id = CellsApi.newRecord(AppRun.server(), "13700770003", 1, 1, true);
        AppRun.login("13700770003");
        // Opened directly for step 1 with status 1, skipping the list screen.
        UploadExistReportActivity upload = Robolectric.buildActivity(UploadExistReportActivity.class,
                reportIntent(id, 1, 1)).setup().get();
        upload.adapter.getData().add(Gallery.pick("lost.png"));
        submitUnreachable(upload);

        // The progress dialog shown for the upload must be dismissed when the upload fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(toastText(), toastText().startsWith("上传失败"));
        assertTrue(CellsApi.reports(AppRun.server(), id, 1).isEmpty());
        // A failed upload leaves the screen open.
        assertFalse(upload.isFinishing());

        // The same failure path is checked on the step report screen for step 4, which loads on
        // open, hence the settle before a picture is added.
        MyServiceItemGetReportActivity report = Robolectric.buildActivity(MyServiceItemGetReportActivity.class,
                reportIntent(id, 4, 1)).setup().get();
        AppRun.settle(800);
        report.adapter.getData().add(Gallery.pick("lost.png"));
        submitUnreachable(report);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(toastText(), toastText().startsWith("上传失败"));
        assertFalse(report.isFinishing());
    }

    @Test
    public void storedReportsThatCannotBeLoadedSaySo() {
        int id = CellsApi.newRecord(AppRun.server(), "13700770004", 1, 6, true);
        AppRun.login("13700770004");
        String api = Url.url_api;
        Url.url_api = "http://127.0.0.1:1/api/";   // the server cannot be reached
        try {
            UploadExistReportActivity upload = Robolectric.buildActivity(UploadExistReportActivity.class,
                    reportIntent(id, 1, 6)).setup().get();
            // With status 6 the screen loads stored reports on open, and a failed load shows a
            // toast starting with 加载失败.
            AppRun.settle(800);
            assertTrue(toastText(), toastText().startsWith("加载失败"));
            upload.findViewById(R.id.rl_import).performClick();   // no grid to add to or send from
            upload.findViewById(R.id.tx_submit).performClick();
            assertFalse(upload.isFinishing());

            // Clears the first screen's toast so the next assertion cannot pass on that message.
            ShadowToast.reset();
            Robolectric.buildActivity(MyServiceItemGetReportActivity.class, reportIntent(id, 2, 6)).setup();
            AppRun.settle(800);
            assertTrue(toastText(), toastText().startsWith("加载失败"));
        } finally {
            Url.url_api = api;
        }
    }

    @Test
    public void aCheckedExamShowsItsUploadedReportAndTakesOneMore() throws Exception {
        int id = CellsApi.newRecord(AppRun.server(), "13700770002", 1, 6, true);
        // One report is already stored for step 1 before the screen opens.
        CellsApi.addReport(AppRun.server(), id, 1, "checked.png");
        AppRun.login("13700770002");

        UploadExistReportActivity upload = Robolectric.buildActivity(UploadExistReportActivity.class,
                reportIntent(id, 1, 6)).setup().get();
        AppRun.settle(800);
        assertEquals(1, upload.adapter.getData().size());
        // The loaded picture's local path ends with _checked.png, so the server's file name
        // survives as a suffix of the downloaded file.
        assertTrue(upload.adapter.getData().get(0).getPath().endsWith("_checked.png"));
        assertEquals(View.VISIBLE, upload.rvImg.getVisibility());

        // After one more picture is chosen through the import control, the server holds two
        // reports, with the new one last.
        Gallery.choose(upload.findViewById(R.id.rl_import), upload.adapter.getData().get(0), Gallery.pick("recheck.png"));
        upload.findViewById(R.id.tx_submit).performClick();
        AppRun.settle(800);
        List<JSONObject> reports = CellsApi.reports(AppRun.server(), id, 1);
        assertEquals(2, reports.size());
        assertEquals("recheck.png", reports.get(1).getString("fileName"));
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
    }

    @Test
    public void aFinishedStepsReportIsShownReadOnly() {
        int id = CellsApi.newRecord(AppRun.server(), "13700790001", 5, 1, true);
        // A report is stored for step 3 only, which is row 3 of the process list.
        CellsApi.addReport(AppRun.server(), id, 3, "prepared.png");
        AppRun.login("13700790001");

        MyServiceDetailActivity detail = Robolectric.buildActivity(MyServiceDetailActivity.class,
                new Intent().putExtra("businessId", id)).setup().get();
        AppRun.settle(500);
        // btDetail reveals the process list; row 3, labelled 制备报告, has the button that opens the
        // report screen.
        detail.findViewById(R.id.btDetail).performClick();
        MyServiceTest.layout(detail.rvProcess);
        View row = MyServiceTest.row(detail.rvProcess, 3);
        assertTrue(AppRun.visibleTexts(row).contains("制备报告"));
        row.findViewById(R.id.tx_my_service_detail_button_status).performClick();

        MyServiceItemGetReportActivity report = AppRun.startNext(MyServiceItemGetReportActivity.class).get();
        AppRun.settle(800);
        // A finished step shows its report in iv_report, whose adapter holds the one stored
        // picture, and hides the editable rvReport.
        assertEquals(View.VISIBLE, report.iv_report.getVisibility());
        assertEquals(View.GONE, report.rvReport.getVisibility());
        assertEquals(1, report.iv_report.getAdapter().getItemCount());
    }

    @Test
    public void aSamplingReportCanBeAddedToDuringTheSamplingStep() throws Exception {
        int id = CellsApi.newRecord(AppRun.server(), "13700790002", 2, 6, true);
        CellsApi.addReport(AppRun.server(), id, 2, "sample1.png");
        AppRun.login("13700790002");

        MyServiceDetailActivity detail = Robolectric.buildActivity(MyServiceDetailActivity.class,
                new Intent().putExtra("businessId", id)).setup().get();
        AppRun.settle(500);
        detail.findViewById(R.id.btDetail).performClick();
        MyServiceTest.layout(detail.rvProcess);
        // Row 2 is the sampling step; its stored report appears in the editable grid, which still
        // accepts another picture.
        MyServiceTest.row(detail.rvProcess, 2).findViewById(R.id.tx_my_service_detail_button_status).performClick();

        MyServiceItemGetReportActivity report = AppRun.startNext(MyServiceItemGetReportActivity.class).get();
        AppRun.settle(800);
        assertEquals(View.VISIBLE, report.rvReport.getVisibility());
        assertEquals(1, report.adapter.getData().size());
        report.adapter.getData().add(Gallery.pick("sample2.png"));
        report.findViewById(R.id.tx_submit).performClick();
        AppRun.settle(800);

        List<JSONObject> reports = CellsApi.reports(AppRun.server(), id, 2);
        assertEquals(2, reports.size());
        assertEquals("sample2.png", reports.get(1).getString("fileName"));
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        assertTrue(report.isFinishing());
    }

    @Test
    public void aStepWithoutReportSaysSoAndTakesPicturesFromTheGallery() throws Exception {
        int id = CellsApi.newRecord(AppRun.server(), "13700790003", 5, 1, true);
        AppRun.login("13700790003");

        MyServiceItemGetReportActivity report = Robolectric.buildActivity(MyServiceItemGetReportActivity.class,
                reportIntent(id, 4, 1)).setup().get();
        AppRun.settle(800);
        // With nothing stored, the screen says 没有报告 but still offers the picker grid.
        assertEquals("没有报告", toastText());

        // The grid is laid out so that row 0 exists, its fiv view receives two picks, and it is
        // laid out again after the adapter has changed.
        MyServiceTest.layout(report.rvReport);
        Gallery.choose(MyServiceTest.row(report.rvReport, 0).findViewById(R.id.fiv), Gallery.pick("test1.png"), Gallery.pick("test2.png"));
        MyServiceTest.layout(report.rvReport);
        report.findViewById(R.id.tx_submit).performClick();
        AppRun.settle(800);
        // Both picks are stored on the server for step 4.
        assertEquals(2, CellsApi.reports(AppRun.server(), id, 4).size());
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
    }
}
