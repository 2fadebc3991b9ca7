/*
 * Robolectric tests cover the my-orders screen (MyorderActivity and its status-tab fragments) and
 * the order detail screen (OrderActivity) against the stub server. Each test logs in its own
 * mobile number, seeds orders with OrderSeed and sometimes changes them through OrderListApi. It
 * then taps row or button-bar buttons and checks the started intents, toasts and the stored order.
 * The static helpers find a tab's fragment and list, read laid-out rows, confirm the latest dialog
 * and build the detail intent the list would send. InvoiceTest and EvaluationTest reuse these
 * helpers. AppRun.settle follows each action that reaches the server so its reply is handled
 * before anything is read.
 */
package com.talvinex.zaishengyunserver.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.notification.main.ExpressWebActivity;
import com.talvinex.zaishengyunserver.app.shopCart.OrderActivity;
import com.talvinex.zaishengyunserver.app.shopCart.PayActivity;
import com.talvinex.zaishengyunserver.app.shopMy.MyorderActivity;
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

import stubserver.OrderListApi;

/** J61-J67: my orders by status, the order detail, cancel, pay an unpaid order, delete, logistics, confirm receipt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class OrderListTest {

    @Before
    public void setUp() {
        // Runs before every test so the app's requests go to the stub server whose store is
        // asserted on.
        AppRun.pointAppAtServer();
    }

    /**
     * Returns the first fragment attached to the activity that is an instance of cls and throws
     * AssertionError if none is. Tests that read a later tab first move the ViewPager to it.
     */
    static <T extends Fragment> T fragment(MyorderActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static RecyclerView list(Fragment f) {
        // getView is only non-null once the fragment's view has been created, so call this after
        // the activity is set up.
        return f.getView().findViewById(R.id.rv_orders);
    }

    /** The row of the list at this position (the list laid out). */
    static View row(RecyclerView rv, int position) {
        // A position that hasn't been laid out has no holder and this throws NullPointerException.
        // Callers settle first so the list's data has arrived.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void confirm() {
        // Takes the most recent dialog, the one the preceding tap opened, and presses its positive
        // button. The settle then lets the resulting request finish.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(500);
    }

    /** An order as the list hands it to the detail screen (the server's record, parsed by the app's bean). */
    static Intent detail(JSONObject stored) {
        // The stored order goes through OrderListApi.record, is serialized, and is parsed into the
        // app's own bean, so the intent carries what the app would have parsed from a list
        // response. data2 is the order's first sku line.
        OrderInfo.RecordsBean bean = JSON.parseObject(JSON.toJSONString(OrderListApi.record(stored)), OrderInfo.RecordsBean.class);
        Intent i = new Intent(AppRun.context(), OrderActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("data", bean);
        b.putSerializable("data2", bean.getSkuOrderResponse().get(0));
        i.putExtras(b);
        return i;
    }

    /** The detail screen of this stored order, opened as the list opens it. */
    static OrderActivity openDetail(String orderNo) {
        // setup runs the full create-start-resume cycle so the detail screen is drawn before it is
        // read.
        return Robolectric.buildActivity(OrderActivity.class, detail(OrderSeed.stored(orderNo))).setup().get();
    }

    /** My orders with 去支付 tapped on the first row of the 待付款 tab. */
    static MyorderActivity payOnTheUnpaidTab() {
        MyorderActivity a = Robolectric.buildActivity(MyorderActivity.class).setup().get();
        AppRun.settle(800);
        // Uses the 待付款 tab so that row 0 is the seeded unpaid order.
        row(list(fragment(a, ObligationsFragment.class)), 0).findViewById(R.id.btn_pay_order).performClick();
        AppRun.settle(500);
        return a;
    }

    /** The detail's own button bar (its product rows have buttons with the same ids). */
    static View bar(android.app.Activity a) {
        // Scoping to R.id.layout keeps findViewById from returning a product row's button that
        // shares the id.
        return a.findViewById(R.id.layout);
    }

    @Test
    public void ordersShowUnderTheirStatusTabs() {
        String mobile = "13700010001";
        AppRun.login(mobile);
        // Two orders for this user with statuses "0" and "10", and one order for another user that
        // must not appear.
        OrderSeed.order(mobile, "0", "0", 4, 5);
        OrderSeed.order(mobile, "10", "10", 4, 5);
        OrderSeed.order("13700010002", "20", "20", 5);
        MyorderActivity a = Robolectric.buildActivity(MyorderActivity.class).setup().get();
        AppRun.settle(800);

        RecyclerView whole = list(fragment(a, WholeFragment.class));
        // Only this user's two orders are listed; the other user's order is excluded.
        assertEquals(2, whole.getAdapter().getItemCount());
        List<String> texts = AppRun.visibleTexts(whole);
        // The whole tab shows each order's status label and its status-specific buttons, 申请开票 and
        // 去支付.
        assertTrue(texts.toString(), texts.contains("深海鱼油软胶囊") && texts.contains("待付款") && texts.contains("待发货"));
        assertTrue(texts.toString(), texts.contains("申请开票") && texts.contains("去支付"));
        RecyclerView unpaid = list(fragment(a, ObligationsFragment.class));
        // Only the status "0" order lands on the unpaid tab.
        assertEquals(1, unpaid.getAdapter().getItemCount());
        ((RecyclerView) row(unpaid, 0).findViewById(R.id.ll_goods)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.iv_goods).performClick();
        // The first goods line of that order is product 4, so its image opens the product page
        // with productId "4".
        assertEquals("4", AppRun.nextStarted(com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity.class).getStringExtra("productId"));
    }

    @Test
    public void eachTabAsksForItsOwnStatus() {
        String mobile = "13700010009";
        AppRun.login(mobile);
        OrderSeed.order(mobile, "10", "10", 4);
        OrderSeed.order(mobile, "20", "20", 4);
        OrderSeed.order(mobile, "31", "31", 5);
        // The four orders differ in their status arguments: "10", "20", "31", and "31" with "50".
        OrderSeed.order(mobile, "31", "50", 3);
        MyorderActivity a = Robolectric.buildActivity(MyorderActivity.class).setup().get();
        androidx.viewpager.widget.ViewPager pager = a.findViewById(R.id.vp_view);
        // Visiting tabs 2 and then 4 lets the later tabs' fragments exist and load before they are
        // looked up.
        pager.setCurrentItem(2);
        pager.setCurrentItem(4);
        AppRun.settle(800);

        // Everything shows on the whole tab, and each of the four status tabs lists one of the
        // orders.
        assertEquals(4, list(fragment(a, WholeFragment.class)).getAdapter().getItemCount());
        assertEquals(1, list(fragment(a, GoodsToReceivedFragment.class)).getAdapter().getItemCount());
        assertEquals(1, list(fragment(a, ShippedFragment.class)).getAdapter().getItemCount());
        assertEquals(1, list(fragment(a, GoodsTBEFragment.class)).getAdapter().getItemCount());
        assertEquals(1, list(fragment(a, AfterSalesFragment.class)).getAdapter().getItemCount());
    }

    @Test
    public void payingAServiceOrderWithoutItsClientSheetAsksForTheSheetFirst() {
        String mobile = "13700010010";
        AppRun.login(mobile);
        // Product 1 makes this a service order, whose payment goes through a client sheet first.
        JSONObject order = OrderSeed.order(mobile, "0", "0", 1);
        payOnTheUnpaidTab();

        Intent sheet = AppRun.nextStarted(com.talvinex.zaishengyunserver.app.Cells.FillinInformation1Activity.class);
        // The sheet is opened with type 2. It gets the checkout's parentNo as orderNo, the first
        // line's number (orderNo + "-1") as orderProductNo, and skuId 11.
        assertEquals(2, sheet.getIntExtra("type", 0));
        assertEquals(order.getString("parentNo"), sheet.getStringExtra("orderNo"));
        assertEquals(order.getString("orderNo") + "-1", sheet.getStringExtra("orderProductNo"));
        assertEquals(11, sheet.getIntExtra("skuId", 0));
    }

    @Test
    public void payingAnUnsignedServiceOrderFromTheDetailOpensItsAgreement() {
        String mobile = "13700010011";
        AppRun.login(mobile);
        JSONObject order = OrderSeed.order(mobile, "0", "0", 1);
        synchronized (AppRun.server().store()) {
            // Marks the line with inputFlag "1" under the store's lock, since the stored object
            // belongs to the server.
            OrderSeed.stored(order.getString("orderNo")).getJSONArray("skuOrderResponse").getJSONObject(0).put("inputFlag", "1");
        }
        OrderActivity a = openDetail(order.getString("orderNo"));

        bar(a).findViewById(R.id.btn_pay_order).performClick();
        AppRun.settle(800);

        Intent sign = AppRun.nextStarted(com.talvinex.zaishengyunserver.app.notification.main.SigendWebViewActivity.class);
        // With the flag set, paying opens the signing page for the line number orderNo + "-1", and
        // the detail screen closes.
        assertTrue(sign.getStringExtra("url"), sign.getStringExtra("url").contains("/fdd/sign?productNo=" + order.getString("orderNo") + "-1"));
        assertEquals(order.getString("parentNo"), sign.getStringExtra("orderNo"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void cancellingAnUnpaidOrderFromTheListCancelsItOnTheServer() {
        String mobile = "13700010003";
        AppRun.login(mobile);
        // An unpaid order; cancelling it needs the dialog confirmed.
        String no = OrderSeed.order(mobile, "0", "0", 4).getString("orderNo");
        MyorderActivity a = Robolectric.buildActivity(MyorderActivity.class).setup().get();
        AppRun.settle(800);
        RecyclerView whole = list(fragment(a, WholeFragment.class));

        row(whole, 0).findViewById(R.id.btn_cancel_order).performClick();
        confirm();

        // The server marks the order "-1", and the whole tab reloads without it.
        assertEquals("-1", OrderSeed.stored(no).getString("orderStatus"));
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, whole.getAdapter().getItemCount());
    }

    @Test
    public void payingAnUnpaidGoodsOrderOpensThePaymentForItsCheckout() {
        String mobile = "13700010004";
        AppRun.login(mobile);
        // Product 4 is a goods order, so paying goes straight to the payment screen.
        JSONObject order = OrderSeed.order(mobile, "0", "0", 4);
        MyorderActivity a = payOnTheUnpaidTab();

        Intent pay = AppRun.nextStarted(PayActivity.class);
        // Payment is for the checkout's parentNo at 168.00 with no coupon. The list closes, and
        // the order stays "0" because nothing was paid.
        assertEquals(order.getString("parentNo"), pay.getStringExtra("orderNo"));
        assertEquals("168.00", pay.getStringExtra("price"));
        assertEquals(0.0, pay.getDoubleExtra("couponAmount", -1), 0);
        assertTrue(a.isFinishing());
        assertEquals("0", OrderSeed.stored(order.getString("orderNo")).getString("orderStatus"));
    }

    @Test
    public void logisticsOpenTheTrackingPageOnceTheOrderIsShipped() {
        String mobile = "13700010005";
        AppRun.login(mobile);
        // Only the second order is given shipping through OrderListApi.ship; the first stays at
        // "20" with none.
        String waiting = OrderSeed.order(mobile, "20", "20", 3).getString("orderNo");
        String shipped = OrderSeed.order(mobile, "10", "10", 5).getString("orderNo");
        OrderListApi.ship(AppRun.server(), shipped);
        MyorderActivity a = Robolectric.buildActivity(MyorderActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.vp_view)).setCurrentItem(3);
        // Tab 3 is the shipped tab; settling lets it load both orders.
        AppRun.settle(800);
        RecyclerView rv = list(fragment(a, ShippedFragment.class));
        assertEquals(2, rv.getAdapter().getItemCount());

        for (int i = 0; i < 2; i++) {
            // On this tab btn_cancel_order is the logistics button, and both rows are tapped.
            row(rv, i).findViewById(R.id.btn_cancel_order).performClick();
            AppRun.settle(400);
        }

        Intent web = AppRun.nextStarted(ExpressWebActivity.class);
        // The shipped order opens the tracking page for its own number, while the unshipped one
        // only shows a 暂无物流信息 toast.
        assertTrue(web.getStringExtra("routeMapUrl"), web.getStringExtra("routeMapUrl").endsWith("/api/expressMap?orderNo=" + shipped));
        assertEquals("暂无物流信息", ShadowToast.getTextOfLatestToast());
        assertTrue(waiting.length() > 0);
    }

    @Test
    public void detailShowsTheOrderAndConfirmsReceipt() {
        String mobile = "13700010006";
        AppRun.login(mobile);
        String no = OrderSeed.order(mobile, "10", "10", 3).getString("orderNo");
        // Shipping the status "10" order makes the detail show 待收货 and offer receipt on
        // btn_pay_order.
        OrderListApi.ship(AppRun.server(), no);
        OrderActivity a = openDetail(no);
        List<String> texts = AppRun.visibleTexts(AppRun.root(a));
        assertTrue(texts.toString(), texts.contains("待收货") && texts.contains(no) && texts.contains("包邮") && texts.contains("支付宝支付"));

        bar(a).findViewById(R.id.btn_pay_order).performClick();
        confirm();

        // Confirming receipt moves both the order and its first line to "31", and the detail
        // closes.
        assertEquals("31", OrderSeed.stored(no).getString("orderStatus"));
        assertEquals("31", OrderSeed.lineStatus(no, 0));
        assertEquals("收货成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void cancelledOrderIsDeletedFromTheDetail() {
        String mobile = "13700010007";
        AppRun.login(mobile);
        // A cancelled order: on it, btn_cancel_order deletes the order instead of cancelling it.
        String no = OrderSeed.order(mobile, "-1", "-1", 5).getString("orderNo");
        OrderActivity a = openDetail(no);

        bar(a).findViewById(R.id.btn_cancel_order).performClick();
        confirm();

        // Deletion keeps the stored record and sets its deleted flag.
        assertTrue(OrderSeed.stored(no).getBooleanValue("deleted"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void cancellingFromTheDetailTellsTheListsToReload() {
        String mobile = "13700010008";
        AppRun.login(mobile);
        String no = OrderSeed.order(mobile, "0", "0", 5).getString("orderNo");
        OrderActivity a = openDetail(no);
        // For an unpaid order the bar's button reads 取消订单.
        assertEquals("取消订单", ((android.widget.TextView) bar(a).findViewById(R.id.btn_cancel_order)).getText().toString());

        bar(a).findViewById(R.id.btn_cancel_order).performClick();
        confirm();

        assertEquals("-1", OrderSeed.stored(no).getString("orderStatus"));
        List<Intent> sent = org.robolectric.Shadows.shadowOf(a.getApplication()).getBroadcastIntents();
        // The last broadcast sent carries the action "refrash", which the order lists reload on.
        assertEquals("refrash", sent.get(sent.size() - 1).getAction());
        assertTrue(a.isFinishing());
    }
}
