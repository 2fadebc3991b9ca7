/*
 * Runs the appointment flows end to end against the stub server. A record is created for a phone,
 * that phone logs in, and the activity is built with the extras its caller would pass. After the
 * taps, the record is read back from the server to check its status and booked time. step picks
 * one process entry of that record, and today gives the date part the booked times must start
 * with. Each test uses its own phone number.
 */
package com.talvinex.zaishengyunserver.app.Cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.CellsApi;

/** J76 booking and cancelling the body check, J78 booking the sampling. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {

    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
    }

    private static JSONObject step(int id, int processType) {
        // processList is indexed from zero, so processType 1 reads entry 0 and 2 reads entry 1. A
        // list with fewer entries makes getJSONObject throw.
        return CellsApi.record(AppRun.server(), id).getJSONArray("processList").getJSONObject(processType - 1);
    }

    private static String today() {
        // Uses the same yyyy-MM-dd form as the date part of subscribeTime, so today() + "
        // 14:00:00" can be compared as a whole string.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void bookingTheExamInTheAfternoonSendsTodayAtTwoAndReturnsOk() {
        int id = CellsApi.newRecord(AppRun.server(), "13700760001", 1, 1, true);
        AppRun.login("13700760001");

        MyServiceMakeAppointmentActivity a = Robolectric.buildActivity(MyServiceMakeAppointmentActivity.class,
                new Intent().putExtra("productOrderNo", "SP" + (20230000 + id))
                        .putExtra("processId", step(id, 1).getString("processId"))).setup().get();
        AppRun.settle(500);
        // This text is present only after settle, because the form fills the holder's name from
        // the server's reply.
        assertTrue(AppRun.visibleTexts(AppRun.root(a)).contains("姓名:王芳"));

        // Picking afternoon gives the 14:00:00 expected below, where the sampling test's untouched
        // form gives 09:00:00.
        a.findViewById(R.id.cb_user_afternoon_check).performClick();
        a.findViewById(R.id.tx_submit).performClick();
        AppRun.settle(500);

        // Booking moves the status to 2, and the cancel tests expect it back at 1.
        assertEquals(2, CellsApi.record(AppRun.server(), id).getIntValue("status"));
        assertEquals(today() + " 14:00:00", step(id, 1).getString("subscribeTime"));
        Dialog ok = ShadowDialog.getLatestDialog();
        // The confirm dialog's button is what sets RESULT_OK and finishes the form; both are
        // checked next.
        ok.findViewById(R.id.bt_make_appointment_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void cancellingTheBookedExamFromTheDetailSetsItBackToBeBooked() {
        int id = CellsApi.newRecord(AppRun.server(), "13700760002", 1, 2, true);
        AppRun.login("13700760002");

        MyServiceDetailActivity detail = Robolectric.buildActivity(MyServiceDetailActivity.class,
                new Intent().putExtra("businessId", id)).setup().get();
        AppRun.settle(500);
        // The layout must come before row(), or the RecyclerView has no view holders to return.
        MyServiceTest.layout(detail.rvProcess);
        // Position 0 of the detail's steps is the agreement step (see MyServiceTest), so the exam
        // row is position 1.
        View examRow = MyServiceTest.row(detail.rvProcess, 1);
        assertTrue(AppRun.visibleTexts(examRow).contains("取消预约"));
        examRow.findViewById(R.id.tx_my_service_detail_button_status).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.visibleTexts(AppRun.root(dialog)).contains("是否确认取消当前预约体检时间？"));
        // Confirming sends the cancel, and the settle lets the reloaded detail show 待预约体检.
        dialog.findViewById(R.id.bt_sure).performClick();
        AppRun.settle(600);

        assertEquals(1, CellsApi.record(AppRun.server(), id).getIntValue("status"));
        assertTrue(AppRun.visibleTexts(AppRun.root(detail)).contains("待预约体检"));
    }

    @Test
    public void samplingIsBookedFromTheDetailsSamplingRowInTheMorningByDefault() {
        int id = CellsApi.newRecord(AppRun.server(), "13700780001", 2, 1, true);
        AppRun.login("13700780001");

        MyServiceDetailActivity detail = Robolectric.buildActivity(MyServiceDetailActivity.class,
                new Intent().putExtra("businessId", id)).setup().get();
        AppRun.settle(500);
        detail.findViewById(R.id.btDetail).performClick();
        MyServiceTest.layout(detail.rvProcess);
        View samplingRow = MyServiceTest.row(detail.rvProcess, 2);
        assertTrue(AppRun.visibleTexts(samplingRow).contains("去预约采样"));
        samplingRow.findViewById(R.id.tx_my_service_detail_button_status).performClick();

        // startNext builds the activity that the row's tap started, using that tap's intent.
        MyServiceMakeSamplingAppointmentActivity a = AppRun.startNext(MyServiceMakeSamplingAppointmentActivity.class).get();
        AppRun.settle(500);
        // The maternity hospital field stays INVISIBLE for this record rather than GONE.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_maternity_hospital).getVisibility());
        // Submitting without touching the time choice books the morning, 09:00:00.
        a.findViewById(R.id.tx_submit).performClick();
        AppRun.settle(500);

        assertEquals(2, CellsApi.record(AppRun.server(), id).getIntValue("status"));
        assertEquals(today() + " 09:00:00", step(id, 2).getString("subscribeTime"));
    }
}
