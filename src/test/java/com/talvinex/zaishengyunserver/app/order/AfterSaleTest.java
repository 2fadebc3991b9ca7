/*
 * Drives the after-sales screens under Robolectric against the stub server that AppRun points the
 * app at. It checks both the toasts shown and the line statuses the server stores. Each test signs
 * in its own mobile number, seeds orders through OrderSeed, then clicks through the detail, dialog
 * and form screens. pickReason, refundForm and requestRefund build up the refund path step by
 * step, and afterSalesFromTheDetail opens the return/exchange choice. Direct reads of stored JSON
 * are wrapped in synchronized on the store object.
 */
package com.talvinex.zaishengyunserver.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.shopCart.ExchangeMainActivity;
import com.talvinex.zaishengyunserver.app.shopCart.OrderActivity;
import com.talvinex.zaishengyunserver.app.shopCart.ReqAfterActivity;
import com.talvinex.zaishengyunserver.app.shopCart.ReqRefundActivity;
import com.talvinex.zaishengyunserver.app.shopCart.ReturnGoodsActivity;
import com.talvinex.zaishengyunserver.app.shopMy.MyorderActivity;
import com.talvinex.zaishengyunserver.dialog.RefundDialog;
import com.talvinex.zaishengyunserver.entity.OrderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.AfterSaleApi;

/** J68-J70: refund through the detail's dialog, return and exchange, revoking an after-sales request. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AfterSaleTest {

    @Before
    public void setUp() {
        // Runs before every test so that the app's network calls in that test go to the stub
        // server.
        AppRun.pointAppAtServer();
    }

    /** Picks the reason of this row (1-10) in the form's reason popup. */
    static void pickReason(android.app.Activity form, int row) {
        // The popup has to be opened first, because the row is then looked up in the latest popup
        // window; without the click there is no popup, or one left over from another screen.
        form.findViewById(R.id.tv_cancel_reason).performClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(form.getApplication()).getLatestPopupWindow();
        // Row ids are resolved by name at runtime; row 7, for example, looks up the id
        // "rela_laytkyy7" in the app's package.
        int id = form.getResources().getIdentifier("rela_laytkyy" + row, "id", form.getPackageName());
        popup.getContentView().findViewById(id).performClick();
    }

    /** The refund form for this order's first line, opened with the extras the detail hands it. */
    private static ReqRefundActivity refundForm(String orderNo) {
        // Builds the same intent OrderListTest.detail makes for the stored order and retargets it
        // with setClass, so the form gets the detail's extras; setup() runs the lifecycle through
        // resume.
        return Robolectric.buildActivity(ReqRefundActivity.class, OrderListTest.detail(OrderSeed.stored(orderNo))
                .setClass(AppRun.context(), ReqRefundActivity.class)).setup().get();
    }

    /** Asks for a refund of this order's first line with the first reason. */
    private static void requestRefund(String orderNo) {
        ReqRefundActivity form = refundForm(orderNo);
        pickReason(form, 1);
        form.findViewById(R.id.ljitj).performClick();
        // Gives the submit request time to reach the server, and its response time to be handled,
        // before callers check toasts or stored status.
        AppRun.settle(500);
    }

    @Test
    public void refundOfAPaidLineGoesThroughTheDialogAndTheForm() {
        String mobile = "13700020001";
        AppRun.login(mobile);
        String no = OrderSeed.order(mobile, "10", "10", 4, 5).getString("orderNo");
        OrderActivity detail = OrderListTest.openDetail(no);
        View bar = OrderListTest.bar(detail);
        // For this order the bar's button is labelled refund, and it leads to RefundDialog rather
        // than the after-sales choice.
        assertEquals("退款", ((android.widget.TextView) bar.findViewById(R.id.btn_cancel_order)).getText().toString());

        bar.findViewById(R.id.btn_cancel_order).performClick();
        AppRun.settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RefundDialog);
        // Pressing refund with no line selected only shows a toast and leaves the dialog open, so
        // the same dialog is used again below.
        dialog.findViewById(R.id.btRefund).performClick();
        assertEquals("请选择要退款的商品", ShadowToast.getTextOfLatestToast());
        RecyclerView rows = dialog.findViewById(R.id.recycler);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.findViewById(R.id.btRefund).performClick();
        // A confirm with a line selected closes the detail and starts the refund form, which
        // startNext then builds.
        assertTrue(detail.isFinishing());

        ReqRefundActivity form = AppRun.startNext(ReqRefundActivity.class).get();
        form.findViewById(R.id.ljitj).performClick();
        // A submit with no reason picked is refused on the form with a toast, before anything is
        // sent.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        // Row 7's reason is the text asserted on the stored refundApply below.
        pickReason(form, 7);
        form.findViewById(R.id.ljitj).performClick();
        AppRun.settle(500);

        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10", OrderSeed.lineStatus(no, 0));
        assertEquals("40", OrderSeed.lineStatus(no, 1));
        synchronized (AppRun.server().store()) {
            assertEquals("卖家发错货", OrderSeed.stored(no).getJSONArray("skuOrderResponse").getJSONObject(1)
                    .getJSONObject("refundApply").getString("reason"));
        }
        assertTrue(form.isFinishing());
    }

    @Test
    public void anEvidencePhotoIsUploadedAndSentWithTheRequest() throws Exception {
        String mobile = "13700020006";
        AppRun.login(mobile);
        String no = OrderSeed.order(mobile, "20", "20", 5).getString("orderNo");
        ReqRefundActivity form = refundForm(no);
        java.io.File photo = new java.io.File(form.getCacheDir(), "evidence.jpg");
        // A four-byte file is enough, since only the upload call and the URL the server returns
        // are checked.
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        android.widget.ImageView slot = form.findViewById(R.id.rl_select1_image);

        // what the picker hands over (camera and gallery are device screens)
        form.uploadImage(photo.getAbsolutePath(), slot);
        AppRun.settle(500);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The slot's tag holds the URL the server returned for the upload, and this exact value
        // must reappear in the request's files.
        String stored = slot.getTag().toString();
        // The stored value is the failure message, so a wrong URL shows up in the report.
        assertTrue(stored, stored.startsWith("http://127.0.0.1:") && stored.endsWith("evidence.jpg"));

        pickReason(form, 9);
        form.findViewById(R.id.ljitj).performClick();
        AppRun.settle(500);
        synchronized (AppRun.server().store()) {
            com.alibaba.fastjson.JSONArray files = OrderSeed.stored(no).getJSONArray("skuOrderResponse").getJSONObject(0)
                    .getJSONObject("refundApply").getJSONArray("refundApplyFiles");
            // The single filled slot yields exactly one refundApplyFiles entry.
            assertEquals(1, files.size());
            assertEquals(stored, files.getJSONObject(0).getString("refundImage"));
        }
    }

    /** 申请售后 on a received (30) or reviewed (81) order's detail opens the after-sales choices. */
    static ReqAfterActivity afterSalesFromTheDetail(String orderNo) {
        OrderActivity detail = OrderListTest.openDetail(orderNo);
        TextView button = OrderListTest.bar(detail).findViewById(R.id.btn_cancel_order);
        // Checks the label first, so that a status that brings up the refund dialog fails here
        // instead of at startNext.
        assertEquals("申请售后", button.getText().toString());
        button.performClick();
        return AppRun.startNext(ReqAfterActivity.class).get();
    }

    @Test
    public void returnAndExchangeStartTheirRequestsAndOpenMyOrders() {
        String mobile = "13700020002";
        AppRun.login(mobile);
        // Status 30 for the return and 81 for the exchange, the two statuses the helper above
        // takes.
        String returned = OrderSeed.order(mobile, "30", "30", 4).getString("orderNo");
        String exchanged = OrderSeed.order(mobile, "81", "81", 5).getString("orderNo");

        ReqAfterActivity choice = afterSalesFromTheDetail(returned);
        choice.findViewById(R.id.tuihuo).performClick();
        ReturnGoodsActivity ret = AppRun.startNext(ReturnGoodsActivity.class).get();
        pickReason(ret, 9);
        ret.findViewById(R.id.ljitj).performClick();
        AppRun.settle(500);
        // A return request moves the line to 50, and the form then starts MyorderActivity, which
        // nextStarted expects.
        assertEquals("50", OrderSeed.lineStatus(returned, 0));
        AppRun.nextStarted(MyorderActivity.class);

        choice = afterSalesFromTheDetail(exchanged);
        choice.findViewById(R.id.huanhuo).performClick();
        ExchangeMainActivity exchange = AppRun.startNext(ExchangeMainActivity.class).get();
        pickReason(exchange, 5);
        exchange.findViewById(R.id.ljitj).performClick();
        AppRun.settle(500);
        // An exchange request moves the line to 60 and also opens MyorderActivity.
        assertEquals("60", OrderSeed.lineStatus(exchanged, 0));
        AppRun.nextStarted(MyorderActivity.class);
    }

    @Test
    public void aLineAlreadyUnderAfterSalesCannotApplyAgain() {
        String mobile = "13700020003";
        AppRun.login(mobile);
        // The line is seeded already at 40, so the server refuses the refund request: the toast
        // reports failure and the status stays 40.
        String no = OrderSeed.order(mobile, "10", "40", 4).getString("orderNo");
        requestRefund(no);

        assertEquals("申请失败", ShadowToast.getTextOfLatestToast());
        assertEquals("40", OrderSeed.lineStatus(no, 0));
    }

    @Test
    public void revokingARefundFromTheDetailRestoresTheLine() {
        String mobile = "13700020004";
        AppRun.login(mobile);
        String no = OrderSeed.order(mobile, "20", "20", 4).getString("orderNo");
        // The refund request puts the line at 40, and that turns the detail's bar button into the
        // revoke action used below.
        requestRefund(no);
        assertEquals("40", OrderSeed.lineStatus(no, 0));

        OrderActivity detail = OrderListTest.openDetail(no);
        OrderListTest.bar(detail).findViewById(R.id.btn_cancel_order).performClick();
        // Answers the confirmation dialog; revoking returns the line to the status it had before
        // the request, 20 here, and closes the detail.
        OrderListTest.confirm();

        assertEquals("20", OrderSeed.lineStatus(no, 0));
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void afterSalesTabListsLinesUnderReviewAndRevokesThem() {
        String mobile = "13700020005";
        AppRun.login(mobile);
        // The line is seeded at 40 with no request behind it, so prevStatus is set by hand below
        // to give revoking a status to return to (10, asserted further down).
        String no = OrderSeed.order(mobile, "10", "40", 5).getString("orderNo");
        synchronized (AppRun.server().store()) {
            OrderSeed.stored(no).getJSONArray("skuOrderResponse").getJSONObject(0).put("prevStatus", "10");
        }
        String refunded = OrderSeed.order(mobile, "10", "10", 4).getString("orderNo");
        // Puts a line of the second order at 43, so the after-sales tab lists two orders.
        AfterSaleApi.setLineStatus(AppRun.server(), refunded + "-1", "43");
        MyorderActivity a = Robolectric.buildActivity(MyorderActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.vp_view)).setCurrentItem(5);
        // Lets the tab's fragment load its page from the server before the list is read.
        AppRun.settle(800);
        RecyclerView rv = OrderListTest.list(OrderListTest.fragment(a, AfterSalesFragment.class));
        // One row per order: the 40 line's order and the 43 line's order.
        assertEquals(2, rv.getAdapter().getItemCount());

        // Row 1 holds the seeded order whose line is at 40, since revoking from its goods row
        // moves that line back to 10.
        View goods = ((RecyclerView) OrderListTest.row(rv, 1).findViewById(R.id.ll_goods)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, goods.findViewById(R.id.btn_order_commit2).getVisibility());
        // The flag is a one-element array so the anonymous observer can set it.
        boolean[] twice = {false};
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Inserts go through the same check as full changes, so a reload that appends rows
                // is also caught.
                onChanged();
            }

            @Override
            public void onChanged() {
                List<OrderInfo.RecordsBean> shown = ((BaseQuickAdapter<OrderInfo.RecordsBean, ?>) rv.getAdapter()).getData();
                // Flags any moment at which the adapter holds the same orderNo twice, for example
                // when a reload adds the fresh page next to the old rows.
                twice[0] |= shown.stream().map(OrderInfo.RecordsBean::getOrderNo).distinct().count() < shown.size();
            }
        });
        goods.findViewById(R.id.btn_order_commit2).performClick();
        OrderListTest.confirm();

        assertEquals("10", OrderSeed.lineStatus(no, 0));
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        AppRun.settle(500);
        // After the revoke only the order still under after-sales remains, so 2 rows become 1.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertFalse("an order listed twice", twice[0]);
    }
}
