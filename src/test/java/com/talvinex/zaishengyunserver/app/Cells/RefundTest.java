/*
 * Covers the after-sales refund: applying through the refund form, revoking a refund under review,
 * and a record state that offers no refund. openDetail builds the detail with the extras its
 * caller passes and settles, so the after-sales button reflects the server's record. Outcomes are
 * checked on the server record's orderProductStatus and refund object, and on the form's result
 * and finishing.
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.CellsApi;

/** J81 applying for and revoking the refund of a service. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
    }

    private static MyServiceDetailActivity openDetail(int id) {
        MyServiceDetailActivity detail = Robolectric.buildActivity(MyServiceDetailActivity.class,
                new Intent().putExtra("businessId", id).putExtra("price", "19800.00")
                        .putExtra("url", "http://127.0.0.1/files/product1.png")).setup().get();
        AppRun.settle(500);
        return detail;
    }

    @Test
    public void refundIsAppliedWithItsReasonAndPicture() throws Exception {
        int id = CellsApi.newRecord(AppRun.server(), "13700810001", 2, 1, true);
        AppRun.login("13700810001");
        MyServiceDetailActivity detail = openDetail(id);
        detail.findViewById(R.id.tx_after_sales).performClick();
        MyServiceRefundActivity refund = AppRun.startNext(MyServiceRefundActivity.class).get();
        // The refund form shows the storage years of the record it was opened for.
        assertTrue(AppRun.visibleTexts(AppRun.root(refund)).contains("存储年限：20"));

        refund.findViewById(R.id.tx_submit).performClick();
        // Submitting before a reason is picked is refused with a toast.
        assertEquals("请选择退款原因", ReportTest.toastText());

        refund.findViewById(R.id.tv_cancel_reason).performClick();
        // This dialog row is the reason later stored on the server as 采样不合格.
        refund.refundDialog.getmMenuView().findViewById(R.id.rela_laytkyy2).performClick();
        // The picture goes straight into the adapter's list, as after a gallery pick, without the
        // picker UI.
        refund.adapter.getData().add(Gallery.pick("receipt.png"));
        // On the first submit the upload fails. The latest dialog must close, a toast starting
        // with 上传失败 shows, and the form stays open for a retry.
        ReportTest.submitUnreachable(refund);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ReportTest.toastText(), ReportTest.toastText().startsWith("上传失败"));
        assertFalse(refund.isFinishing());

        // Retrying on the same form keeps the chosen reason and picture, so this time the upload
        // and the application go through.
        refund.findViewById(R.id.tx_submit).performClick();
        AppRun.settle(800);

        JSONObject rec = CellsApi.record(AppRun.server(), id);
        // Applying sets orderProductStatus to 40, and the refund's images list holds the one
        // picture.
        assertEquals(40, rec.getIntValue("orderProductStatus"));
        assertEquals("采样不合格", rec.getJSONObject("refund").getString("reason"));
        assertEquals(1, rec.getJSONObject("refund").getJSONArray("images").size());
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
        assertTrue(refund.isFinishing());
    }

    @Test
    public void aRefundUnderReviewIsRevokedFromTheDetail() {
        int id = CellsApi.newRecord(AppRun.server(), "13700810002", 1, 1, true);
        // Puts the record at refund step 41, which the detail shows as a refund under review with
        // 撤销退款申请 on its button.
        CellsApi.refundStep(AppRun.server(), id, 41);
        AppRun.login("13700810002");
        MyServiceDetailActivity detail = openDetail(id);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_tk_container).getVisibility());
        assertTrue(AppRun.visibleTexts(AppRun.root(detail)).contains("撤销退款申请"));

        detail.findViewById(R.id.tx_after_sales).performClick();
        // Confirming the dialog sends the revoke.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        AppRun.settle(800);

        // Revoking sets the status to 70, hides the refund block and puts 申请售后 back on the button.
        assertEquals(70, CellsApi.record(AppRun.server(), id).getIntValue("orderProductStatus"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_tk_container).getVisibility());
        assertTrue(AppRun.visibleTexts(AppRun.root(detail)).contains("申请售后"));
    }

    @Test
    public void aServiceInPreparationOffersNoRefund() {
        // A record created with 3 shows as 制备中, and its after-sales button is GONE.
        int id = CellsApi.newRecord(AppRun.server(), "13700810003", 3, 1, true);
        AppRun.login("13700810003");
        MyServiceDetailActivity detail = openDetail(id);
        assertTrue(AppRun.visibleTexts(AppRun.root(detail)).contains("制备中"));
        assertEquals(View.GONE, detail.findViewById(R.id.tx_after_sales).getVisibility());
    }
}
