/*
 * Drives Order2Activity and then PayActivity against the stub server, using the baskets and
 * intents that Checkout prepares. It checks the totals on screen, the extras handed to
 * PayActivity, and the orders, coupons and points the server stores. Product 4 costs 168.00 with
 * 10.00 freight, and product 3 costs 1280.00 with free shipping, so a two-shop cart is 1448 of
 * goods plus 10 freight. Order2Activity keeps its note and coupon in static fields, and
 * LocalBroadcastManager is a process-wide singleton, so setUp resets both before each test.
 */
package com.talvinex.zaishengyunserver.app.order;

import static com.talvinex.zaishengyunserver.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.MyApplication;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.shopCart.OrderNoteActivity;
import com.talvinex.zaishengyunserver.app.shopCart.PayActivity;
import com.talvinex.zaishengyunserver.app.shopMy.AvailableCouponsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import stubserver.Store;

/** J48 confirm an order, J50 its note, J51 a coupon, J52 points: what Order2Activity hands on to payment. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        AppRun.pointAppAtServer();
        // Nulling the private singleton field makes the next getInstance build a fresh manager, so
        // receivers registered by order screens from earlier tests don't react to this test's
        // broadcasts.
        Field manager = LocalBroadcastManager.class.getDeclaredField("mInstance");   // with earlier tests' order screens
        manager.setAccessible(true);
        manager.set(null, null);
        // Otherwise a note or coupon chosen in an earlier test would still apply to this order
        // screen.
        Checkout.clearOrderScreen();
    }

    private static View row(Order2Activity a, int shop) {
        RecyclerView rv = a.findViewById(R.id.orderView);
        // getChildAt indexes laid-out child views, not adapter positions, so a shop row that is
        // off screen can't be reached; the coupon test's h1200dp qualifier keeps both rows laid
        // out.
        return rv.getChildAt(shop);
    }


    @Test
    public void buyNowShowsTheDefaultAddressAndFreightAndHandsThemToPayment() {
        Checkout.userWithAddress("13900480001");
        Order2Activity a = Robolectric.buildActivity(Order2Activity.class, Checkout.buyNow(4, 4)).setup().get();
        AppRun.settle(500);

        assertEquals("深南大道6008号", text(AppRun.root(a), R.id.orderAddress));
        assertEquals("广东省深圳市福田区", text(AppRun.root(a), R.id.ordersf));
        assertEquals(View.VISIBLE, a.findViewById(R.id.Rl).getVisibility());
        // 168.00 of goods plus 10.00 freight gives 178.00.
        assertEquals("￥178.00", text(AppRun.root(a), R.id.orderotal));
        assertEquals("¥10.00", text(row(a, 0), R.id.baoy1));

        a.findViewById(R.id.pay).performClick();
        Intent pay = AppRun.nextStarted(PayActivity.class);
        assertEquals("1", pay.getStringExtra("freightType"));
        assertEquals("10.00", pay.getStringExtra("freightMoney"));
        // 0 means no points were applied; the points test expects 1.
        assertEquals(0, pay.getIntExtra("integer", -1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aCartOfTwoShopsBecomesOneOrderPerShopUnderOneCheckoutNumber() {
        int uid = Checkout.userWithAddress("13900480003");
        Order2Activity a = Robolectric.buildActivity(Order2Activity.class, Checkout.twoShopCart(uid)).setup().get();
        AppRun.settle(400);
        // 1280 + 168 of goods plus shop 3's 10.00 freight; shop 1 ships free.
        assertEquals("￥1458.0", text(AppRun.root(a), R.id.orderotal));

        a.findViewById(R.id.pay).performClick();
        PayActivity pay = AppRun.startNext(PayActivity.class).get();
        assertEquals("1458.0元", ((TextView) pay.findViewById(R.id.mTvPay)).getText().toString());
        // Picks the Lakala option and confirms; this is what makes the server create the orders.
        pay.findViewById(R.id.Lakala).performClick();
        pay.findViewById(R.id.ok).performClick();
        AppRun.settle(800);

        List<JSONObject> orders = Checkout.orders(uid);
        assertEquals(2, orders.size());
        // Both shop orders share one parentNo, the single checkout number.
        assertEquals(orders.get(0).getString("parentNo"), orders.get(1).getString("parentNo"));
        // Shop 1's order is 1280.00 with no freight; shop 3's is 168 + 10 = 178.00.
        assertEquals("1280.00", orders.get(0).getString("orderPayAmount"));
        assertEquals("178.00", orders.get(1).getString("orderPayAmount"));
        assertEquals("10.00", orders.get(1).getString("freight"));
        assertEquals("王芳", orders.get(1).getString("consignee"));   // the addressee, not the shop
        Store s = AppRun.server().store();
        synchronized (s) {
            // Placing the orders removes the cart rows that twoShopCart inserted for this user.
            assertEquals(0, s.where("cartRows", "userId", uid).size());
        }
    }

    @Test
    public void aFreeShopLastKeepsTheOtherShopsFreightInTheTotal() {
        int uid = Checkout.userWithAddress("13900480004");
        Intent cart = Checkout.twoShopCart(uid);
        // Reversing the shared basket list in place, before the screen reads it, puts the
        // free-shipping shop last; the total must still hold shop 3's 10.00.
        Collections.reverse(MyApplication.getInstance().getShopList());   // the free-shipping shop comes last
        Order2Activity a = Robolectric.buildActivity(Order2Activity.class, cart).setup().get();
        AppRun.settle(400);
        assertEquals("￥1458.0", text(AppRun.root(a), R.id.orderotal));
    }

    @Test
    public void withoutAnAddressPayAsksForOne() {
        AppRun.login("13900480002");
        // Blanks the saved shipping fields; this user only logs in, so the store has no address
        // row for them either.
        for (String k : new String[]{"ShipProvince", "ShipCity", "ShipCounty", "ShipAddress", "ShipName", "ShipMobile"}) {
            SharedPreferencesUtils.saveString(AppRun.context(), k, "");
        }
        Order2Activity a = Robolectric.buildActivity(Order2Activity.class, Checkout.buyNow(3, 3)).setup().get();
        AppRun.settle(500);

        // With no address the Rl_back block is shown, not the Rl block seen in the first test.
        assertEquals(View.VISIBLE, a.findViewById(R.id.Rl_back).getVisibility());
        a.findViewById(R.id.pay).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // Nothing is started, so payment is not reached without an address.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void theNoteIsShownOnTheShopRowAndGoesWithTheOrderButNotToTheNext() {
        int uid = Checkout.userWithAddress("13900500001");
        ActivityController<Order2Activity> order = Robolectric.buildActivity(Order2Activity.class, Checkout.buyNow(3, 3)).setup();
        Order2Activity a = order.get();
        AppRun.settle(400);

        row(a, 0).findViewById(R.id.mRlNote).performClick();
        // The note row starts OrderNoteActivity for a result; its intent is used to build that
        // screen for real.
        Intent noteIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        OrderNoteActivity note = Robolectric.buildActivity(OrderNoteActivity.class, noteIntent).setup().get();
        ((EditText) note.findViewById(R.id.order_note_input)).setText("工作日送货，请提前电话联系，谢谢配合，放门卫室即可");
        // The text is 25 characters long, counted against a limit of 100.
        assertEquals("25/100", text(AppRun.root(note), R.id.bottom_info));
        note.findViewById(R.id.ok).performClick();
        AppRun.settle(100);

        // The shop row shows the first 20 characters followed by "...", while the order stores the
        // full text, as asserted below.
        assertEquals("工作日送货，请提前电话联系，谢谢配合，放...", text(row(a, 0), R.id.note_info));
        a.findViewById(R.id.pay).performClick();
        PayActivity pay = AppRun.startNext(PayActivity.class).get();
        pay.findViewById(R.id.Lakala).performClick();
        pay.findViewById(R.id.ok).performClick();
        AppRun.settle(800);

        List<JSONObject> orders = Checkout.orders(uid);
        assertEquals(1, orders.size());
        assertEquals("工作日送货，请提前电话联系，谢谢配合，放门卫室即可", orders.get(0).getString("orederRemarks"));

        // Destroys the first screen before opening a second one with the same basket; an empty
        // note on the new screen shows the note is not carried over.
        order.pause().stop().destroy();
        Order2Activity next = Robolectric.buildActivity(Order2Activity.class, Checkout.buyNow(3, 3)).setup().get();
        AppRun.settle(400);
        assertEquals("", text(row(next, 0), R.id.note_info));
    }

    @Test
    @Config(qualifiers = "h1200dp")   // both shops' rows on the screen
    public void eachShopRowOffersItsOwnCouponsAndTheTotalKeepsTheFreight() {
        int uid = Checkout.userWithAddress("13900510001");
        Checkout.coupon(uid, "满1000减50", 50.0, 1);
        Checkout.coupon(uid, "鱼油专享券", 20.0, 3);
        Order2Activity a = Robolectric.buildActivity(Order2Activity.class, Checkout.twoShopCart(uid)).setup().get();
        AppRun.settle(400);

        // The coupon control on shop row 0 opens the picker for that shop; its extras carry shop 1
        // and sku 3.
        row(a, 0).findViewById(R.id.iv_checked_all).performClick();
        Intent couponIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("1", couponIntent.getStringExtra("shopId"));
        assertEquals("3", couponIntent.getStringExtra("skuId"));
        AvailableCouponsActivity coupons = Robolectric.buildActivity(AvailableCouponsActivity.class, couponIntent).setup().get();
        AppRun.settle(500);
        RecyclerView list = coupons.findViewById(R.id.avail_recycler);
        // Only shop 1's coupon is listed; the coupon for shop 3 is left out.
        assertEquals(1, list.getAdapter().getItemCount());   // the fish-oil shop's coupon is not offered here
        list.getChildAt(0).findViewById(R.id.relaLayout).performClick();
        AppRun.settle(100);

        // Picking a coupon returns result code 111 to the order screen.
        assertEquals(111, shadowOf(coupons).getResultCode());
        assertEquals("已使用优惠券50.0元", text(row(a, 0), R.id.yhj2));
        assertEquals("", text(row(a, 1), R.id.yhj2));
        assertEquals("￥1408.0", text(AppRun.root(a), R.id.orderotal));   // 1448 goods + 10 freight - 50
        a.findViewById(R.id.pay).performClick();
        PayActivity pay = AppRun.startNext(PayActivity.class).get();
        assertEquals("1408.0元", text(AppRun.root(pay), R.id.mTvPay));
        pay.findViewById(R.id.Lakala).performClick();
        pay.findViewById(R.id.ok).performClick();
        AppRun.settle(800);

        List<JSONObject> orders = Checkout.orders(uid);
        // The 50 comes off shop 1's order (1280 − 50 = 1230.00), while shop 3's order stays
        // 178.00.
        assertEquals("50.00", orders.get(0).getString("orderDiscountAmount"));
        assertEquals("1230.00", orders.get(0).getString("orderPayAmount"));
        assertEquals("178.00", orders.get(1).getString("orderPayAmount"));
        Store s = AppRun.server().store();
        synchronized (s) {
            for (JSONObject c : s.where("userCoupons", "userId", uid)) {
                // Each of the user's coupons is marked used exactly when it belongs to shop 1.
                assertEquals(c.getString("couponName"), c.getIntValue("shopId") == 1, c.getBooleanValue("used"));
            }
        }
    }

    @Test
    public void pointsOffsetAtMostATenthAndAreTakenFromTheBalance() {
        int uid = Checkout.userWithAddress("13900520001");
        Checkout.points(uid, 5000);
        Order2Activity a = Robolectric.buildActivity(Order2Activity.class, Checkout.buyNow(4, 4)).setup().get();
        AppRun.settle(400);

        // Tapping the points entry applies the largest offset allowed.
        row(a, 0).findViewById(R.id.text_jif2).performClick();
        AppRun.settle(500);
        // 168 yuan of goods: a tenth is 16.80 yuan, 1680 points
        assertEquals("1680（1680积分=16.8元）", text(row(a, 0), R.id.jif_info));
        // 178.00 − 16.80 = 161.20.
        assertEquals("￥161.20", text(AppRun.root(a), R.id.orderotal));
        a.findViewById(R.id.pay).performClick();
        Intent payIntent = AppRun.nextStarted(PayActivity.class);
        // 1 tells PayActivity that points were applied.
        assertEquals(1, payIntent.getIntExtra("integer", 0));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        assertEquals("¥16.8", text(AppRun.root(pay), R.id.jfMoney));
        assertEquals("161.2元", text(AppRun.root(pay), R.id.mTvPay));
        pay.findViewById(R.id.Lakala).performClick();
        pay.findViewById(R.id.ok).performClick();
        AppRun.settle(800);

        JSONObject order = Checkout.orders(uid).get(0);
        assertEquals("16.80", order.getString("orderDiscountAmount"));
        assertEquals("161.20", order.getString("orderPayAmount"));
        Store s = AppRun.server().store();
        synchronized (s) {
            // The balance drops by the 1680 points spent, from 5000 to 3320.
            assertEquals(5000 - 1680, s.find("userPoints", "userId", uid).getIntValue("points"));
        }
    }
}
