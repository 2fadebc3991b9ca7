/*
 * Drives the app's pay screen against the stub server through Robolectric: each test builds
 * Order2Activity for a buy-now line, clicks pay to reach PayActivity, then picks a channel and
 * checks both the screen the app opens next and the order rows the server's store holds. Pressing
 * ok on the pay screen is what creates the order on the server, so tests read it back through
 * Checkout.orders. No payment completes by itself: an order turns paid only through the server's
 * markPaid, and AliPayResult answers are fed straight into requestAliPaySuccess.
 */
package com.talvinex.zaishengyunserver.app.order;

import static com.talvinex.zaishengyunserver.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.pay.LklWebViewActivity;
import com.talvinex.zaishengyunserver.app.shopCart.PayActivity;
import com.talvinex.zaishengyunserver.app.shopMy.MyorderActivity;
import com.talvinex.zaishengyunserver.app.shopMy.PaySuccessfulActivity;
import com.talvinex.zaishengyunserver.entity.AliPayResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * J56: paying. The server creates the order and answers what the providers need; nothing here can pay, so orders
 * stay unpaid unless a test marks them paid through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Runs before every test so the app talks to the stub server and no order screen is left over
     * from an earlier test.
     */
    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
        Checkout.clearOrderScreen();
    }

    /** Buy now of this sku up to the pay screen (3, 3: the health check, 1280, free shipping). */
    private static PayActivity payScreen(int productId, int skuId) {
        // buyNow gives the intent for one product and sku; settling lets the screen's server calls
        // answer before pay is clicked.
        Order2Activity order = Robolectric.buildActivity(Order2Activity.class, Checkout.buyNow(productId, skuId)).setup().get();
        AppRun.settle(400);
        order.findViewById(R.id.pay).performClick();
        return AppRun.startNext(PayActivity.class).get();
    }

    /**
     * Reads the whole response body as UTF-8, so the page the server renders for the cashier can
     * be checked as text without a browser.
     */
    private static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }


    @Test
    public void theLakalaCashierShowsTheServersCounterAndTheOrderStaysUnpaid() throws IOException {
        // The returned user id is what Checkout.orders is queried with to find the orders this
        // checkout made.
        int uid = Checkout.userWithAddress("13900560001");
        PayActivity pay = payScreen(3, 3);
        assertEquals("1280.0元", text(pay, R.id.mTvPay));
        assertEquals("包邮", text(pay, R.id.yuanf));
        pay.findViewById(R.id.Lakala).performClick();
        assertTrue(((CheckBox) pay.findViewById(R.id.mlklCb)).isChecked());
        // Pressing ok sends the order to the server and then starts the cashier; 800 ms of
        // settling lets both finish before the store is read.
        pay.findViewById(R.id.ok).performClick();
        AppRun.settle(800);

        List<JSONObject> orders = Checkout.orders(uid);
        assertEquals(1, orders.size());
        JSONObject order = orders.get(0);
        // The server keeps the order unpaid ("0") with the pay amount in two decimals, 1280.00,
        // while the screen shows the same sum as 1280.0元.
        assertEquals("0", order.getString("orderStatus"));
        assertEquals("40", order.getString("orderPayType"));
        assertEquals("1280.00", order.getString("orderPayAmount"));
        assertEquals("3", order.getJSONArray("skuOrderResponse").getJSONObject(0).getString("skuId"));
        assertEquals("王芳", order.getString("consignee"));

        Intent lkl = AppRun.nextStarted(LklWebViewActivity.class);
        String payUrl = lkl.getStringExtra("payUrl");
        // The cashier URL carries the checkout's parentNo, not the shop order's orderNo, and the
        // pay screen closes once it hands over.
        assertTrue(payUrl, payUrl.endsWith("/lkl/counter?orderNo=" + order.getString("parentNo")));
        assertTrue(pay.isFinishing());
        // Building the cashier from the same intent shows its WebView loads exactly the payUrl it
        // was given.
        LklWebViewActivity cashier = Robolectric.buildActivity(LklWebViewActivity.class, lkl).setup().get();
        assertEquals(payUrl, shadowOf((WebView) cashier.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(get(payUrl).contains("应付金额：￥1280.00"));
        // Loading the counter page changes nothing on the order, which is still "0".
        assertEquals("0", Checkout.orders(uid).get(0).getString("orderStatus"));
    }

    @Test
    public void anUnpaidOrderFromTheListGoesToTheCashierOfItsCheckout() throws IOException {
        int uid = Checkout.userWithAddress("13900560002");
        PayActivity first = payScreen(3, 3);
        first.findViewById(R.id.Lakala).performClick();
        first.findViewById(R.id.ok).performClick();
        AppRun.settle(800);
        AppRun.nextStarted(LklWebViewActivity.class);
        JSONObject order = Checkout.orders(uid).get(0);

        // what the order list passes for "去支付"
        Intent again = new Intent(AppRun.context(), PayActivity.class)
                .putExtra("price", order.getString("orderPayAmount"))
                .putExtra("orderNo", order.getString("parentNo"))
                .putExtra("productPrice", "1280.00")
                .putExtra("freightMoney", order.getString("freight"))
                .putExtra("yfType", 1)
                .putExtra("couponAmount", 0.0);
        // Built from these extras alone, without Order2Activity, the pay screen shows the same
        // 1280.0元 and free shipping as the first checkout.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, again).setup().get();
        assertEquals("1280.0元", text(pay, R.id.mTvPay));
        assertEquals("包邮", text(pay, R.id.yuanf));
        pay.findViewById(R.id.Lakala).performClick();
        pay.findViewById(R.id.ok).performClick();
        AppRun.settle(600);

        String payUrl = AppRun.nextStarted(LklWebViewActivity.class).getStringExtra("payUrl");
        assertTrue(payUrl.endsWith("orderNo=" + order.getString("parentNo")));
        // Paying again from the list reuses the order of the first checkout, so the user still has
        // one order, not two.
        assertEquals(1, Checkout.orders(uid).size());
        // After markPaid the status reads "10" and the same counter URL now answers that the order
        // is paid.
        AppRun.server().markPaid(order.getString("parentNo"));
        assertEquals("10", Checkout.orders(uid).get(0).getString("orderStatus"));
        assertTrue(get(payUrl).contains("订单已支付"));
    }

    @Test
    public void anOrderTheServerRefusesShowsItsMessageAndStaysOnThePayScreen() {
        int uid = Checkout.userWithAddress("13900560004");
        // The server refuses an order for product 5, sku 6 with a message; the app toasts it, no
        // order row is stored, nothing new is started and the pay screen stays open.
        PayActivity pay = payScreen(5, 6);
        pay.findViewById(R.id.Lakala).performClick();
        pay.findViewById(R.id.ok).performClick();
        AppRun.settle(600);

        assertEquals("该商品已下架", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Checkout.orders(uid).size());
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
        assertTrue(!pay.isFinishing());
    }

    /**
     * Builds an AliPayResult from a map holding only resultStatus and an empty memo, the fields
     * these checks rely on.
     */
    private static AliPayResult answer(String status) {
        Map<String, String> m = new HashMap<>();
        m.put("resultStatus", status);
        m.put("memo", "");
        return new AliPayResult(m);
    }

    @Test
    public void alipaysAnswerDecidesWhereThePayerGoes() {
        Checkout.userWithAddress("13900560003");
        PayActivity pay = payScreen(3, 3);
        // The Alipay box is checked without any click, so requestAliPaySuccess is the path this
        // screen takes by default.
        assertTrue(((CheckBox) pay.findViewById(R.id.mzfbCb)).isChecked());

        // Each status gives its own outcome: "4000" only toasts "充值失败", "6001" also opens
        // MyorderActivity, an unlisted one such as "7777" toasts "支付失败~", and "9000" toasts
        // success and closes the pay screen.
        pay.requestAliPaySuccess(answer("4000"));
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        pay.requestAliPaySuccess(answer("6001"));
        AppRun.nextStarted(MyorderActivity.class);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        pay.requestAliPaySuccess(answer("7777"));
        assertEquals("支付失败~", ShadowToast.getTextOfLatestToast());

        pay.requestAliPaySuccess(answer("9000"));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        // The success screen shows the amount carried over from the pay screen; its view-order
        // button opens the order list and closes the success screen.
        PaySuccessfulActivity done = AppRun.startNext(PaySuccessfulActivity.class).get();
        assertEquals("1280.0元", ((TextView) done.findViewById(R.id.mTvPay_sjzf)).getText().toString());
        done.findViewById(R.id.ckdd_swu).performClick();
        AppRun.nextStarted(MyorderActivity.class);
        assertTrue(done.isFinishing());
    }
}
