/*
 * Drives the cart screens under Robolectric against the stub server. Each test uses its own mobile
 * number, clicks through the goods detail or the cart activity, and then checks two things: the
 * texts on screen and the cart rows the server stored for that user. Every click that reaches the
 * server is followed by AppRun.settle before anything is read. The cart rows are only read while
 * the test holds the server store's monitor. popup reaches the spec dialog by reflection and lays
 * out its view by hand, so the nested lists inside it have view holders that can be clicked.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import static com.talvinex.zaishengyunserver.AppRun.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.MyApplication;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.login.OneClickLoginActivity;
import com.talvinex.zaishengyunserver.app.order.Order2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.Store;

/** J46 and J47: adding goods to the cart (with the spec popup) and editing the cart. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * Runs before every test, so each activity built below sends its requests to the same stub
     * server whose store the helpers read back.
     */
    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
    }

    /**
     * Returns the cartRows entries whose userId matches the user registered under this mobile. The
     * query runs inside synchronized(s) because the server's handlers run while holding this same
     * Store monitor, as GoodsTest's blocking handler shows by calling s.wait. Holding the lock
     * keeps the read from interleaving with a handler's update.
     */
    private static List<JSONObject> cart(String mobile) {
        Store s = AppRun.server().store();
        synchronized (s) {
            return s.where("cartRows", "userId", AppRun.server().user(mobile).getIntValue("userId"));
        }
    }

    /**
     * Reads the private roomDialog field, asserts the dialog is open, and then measures and lays
     * out its menu view at 1080x1500 by hand. Without a layout pass, the RecyclerViews inside it
     * create no view holders, so findViewHolderForAdapterPosition would return null.
     */
    private static View popup(GoodDetailsActivity a) throws Exception {
        Field f = GoodDetailsActivity.class.getDeclaredField("roomDialog");
        f.setAccessible(true);
        RoomDialog d = (RoomDialog) f.get(a);
        assertTrue(d.isShowing());
        View v = d.getmMenuView();
        v.measure(0, 0);
        v.layout(0, 0, 1080, 1500);
        return v;
    }


    /**
     * Product 3 has a single spec, so the cart button adds it without a popup. The second click
     * must raise the count on the same row rather than add another row, which leaves one row with
     * skuId 3 and productNumber 2.
     */
    @Test
    public void goodsWithOneSpecGoStraightIntoTheCartAndAddingAgainRaisesTheCount() {
        AppRun.login("13900000046");
        GoodDetailsActivity a = GoodsTest.detail("3");
        a.findViewById(R.id.join_collect).performClick();
        AppRun.settle(500);
        assertEquals("添加购物车成功", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.join_collect).performClick();
        AppRun.settle(500);
        List<JSONObject> rows = cart("13900000046");
        assertEquals(1, rows.size());
        assertEquals(3, rows.get(0).getIntValue("skuId"));
        assertEquals(2, rows.get(0).getIntValue("productNumber"));
    }

    /**
     * Product 4 has several specs. The popup opens at the default spec's price of 168.0. Choosing
     * the second value of the first spec group switches to sku 5, priced 298.0 with 300 in stock.
     * Then add, add, sub takes the count 1 → 2 → 3 → 2 before the line is added.
     */
    @Test
    public void goodsWithSeveralSpecsOpenThePopupWhereSpecAndCountAreChosen() throws Exception {
        AppRun.login("13900000047");
        GoodDetailsActivity a = GoodsTest.detail("4");
        a.findViewById(R.id.join_collect).performClick();
        AppRun.settle(600);
        View p = popup(a);
        assertEquals("￥168.0", ((TextView) p.findViewById(R.id.tv_price)).getText().toString());

        // groups has one row per spec group. values is the list inside the first group's row, and
        // its position 1 is that group's second value.
        RecyclerView groups = list(p, R.id.recy);
        RecyclerView values = list(groups.findViewHolderForAdapterPosition(0).itemView, R.id.rv_sku);
        values.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_sku_sub_item).performClick();   // 200粒/瓶
        AppRun.settle(500);
        assertEquals("￥298.0", ((TextView) p.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("库存：300", ((TextView) p.findViewById(R.id.tv_repe)).getText().toString());
        p.findViewById(R.id.add).performClick();
        p.findViewById(R.id.add).performClick();
        p.findViewById(R.id.sub).performClick();
        assertEquals("2", ((TextView) p.findViewById(R.id.tv_num)).getText().toString());
        p.findViewById(R.id.join_collect).performClick();
        AppRun.settle(500);

        List<JSONObject> rows = cart("13900000047");
        assertEquals(1, rows.size());
        assertEquals(5, rows.get(0).getIntValue("skuId"));
        assertEquals(2, rows.get(0).getIntValue("productNumber"));
    }

    /**
     * No user is logged in here, so the cart button only opens the login screen. The spec row
     * still opens the popup. For service product 1, sub leaves the count at 1, and add also leaves
     * it at 1 while showing the one-per-purchase toast.
     */
    @Test
    public void serviceGoodsCountStaysAtOneAndTheCartNeedsALogin() throws Exception {
        GoodDetailsActivity a = GoodsTest.detail("1");
        a.findViewById(R.id.join_collect).performClick();
        AppRun.nextStarted(OneClickLoginActivity.class);

        a.findViewById(R.id.good_specification).performClick();
        AppRun.settle(500);
        View p = popup(a);
        p.findViewById(R.id.sub).performClick();
        p.findViewById(R.id.add).performClick();
        assertEquals("服务类产品只能单次购买一个", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) p.findViewById(R.id.tv_num)).getText().toString());
    }

    /** Adds one piece of this product to the cart from its detail screen. */
    private static void addToCart(String productId) {
        GoodsTest.detail(productId).findViewById(R.id.join_collect).performClick();
        AppRun.settle(400);
    }

    /**
     * Builds and fully starts ShoppingActivity, then settles for 800 ms so its cart request has
     * been answered before callers look up rows.
     */
    private static ShoppingActivity openCart() {
        ShoppingActivity c = Robolectric.buildActivity(ShoppingActivity.class).setup().get();
        AppRun.settle(800);
        return c;
    }

    /**
     * Cart rows are nested two levels deep. The outer rv_store list has one holder per shop, and
     * each shop holder contains an rv_goods list with one holder per goods line. The store
     * argument indexes the first level and row indexes the second.
     */
    private static View goodsRow(Activity c, int store, int row) {
        RecyclerView stores = list(AppRun.root(c), R.id.rv_store);
        return list(stores.findViewHolderForAdapterPosition(store).itemView, R.id.rv_goods).findViewHolderForAdapterPosition(row).itemView;
    }

    /**
     * The cart holds one line of product 3, whose unit price is 1280. Settling with nothing
     * checked is refused. Check-all shows the checked icon and a total of 1280.00, and pressing it
     * again restores the plain icon. Checking the row alone gives 1280.00 again, and the plus
     * button makes it 2 × 1280 = 2560.00, both on screen and as productNumber 2 on the server.
     */
    @Test
    public void cartChecksGoodsChangesCountsAndSettles() {
        AppRun.login("13900000048");
        addToCart("3");

        ShoppingActivity c = openCart();
        assertTrue(AppRun.visibleTexts(AppRun.root(c)).contains("全面健康体检套餐"));
        c.findViewById(R.id.tv_settlement).performClick();
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        c.findViewById(R.id.tv_checked_all).performClick();   // 全选 and back
        AppRun.settle(400);
        ImageView all = c.findViewById(R.id.iv_checked_all);
        assertEquals(R.drawable.ic_checked2, shadowOf(all.getDrawable()).getCreatedFromResId());
        assertEquals("￥1280.00", ((TextView) c.findViewById(R.id.tv_total)).getText().toString());
        c.findViewById(R.id.tv_checked_all).performClick();
        AppRun.settle(400);
        assertEquals(R.drawable.ic_check2, shadowOf(all.getDrawable()).getCreatedFromResId());

        goodsRow(c, 0, 0).findViewById(R.id.iv_checked_goods).performClick();
        AppRun.settle(400);
        assertEquals("￥1280.00", ((TextView) c.findViewById(R.id.tv_total)).getText().toString());
        goodsRow(c, 0, 0).findViewById(R.id.tv_increase_goods_num).performClick();
        AppRun.settle(400);
        assertEquals("￥2560.00", ((TextView) c.findViewById(R.id.tv_total)).getText().toString());
        assertEquals(2, cart("13900000048").get(0).getIntValue("productNumber"));

        // The total and type 1 travel to the order screen as extras. The chosen lines travel
        // through MyApplication's shop list, which is why productId 3 is read from there.
        c.findViewById(R.id.tv_settlement).performClick();
        Intent order = AppRun.nextStarted(Order2Activity.class);
        assertEquals("￥2560.00", order.getStringExtra("total"));
        assertEquals(1, order.getIntExtra("type", 0));
        assertEquals(Integer.valueOf(3), MyApplication.getInstance().getShopList().get(0).getShopCartRespones().get(0).getProductId());
    }

    /**
     * The cart holds a physical line (product 3) and a service line (product 1). Check-all is
     * refused because the two kinds have to be settled separately.
     */
    @Test
    public void serviceAndPhysicalGoodsAreSettledApartAndDeletingAsksFirst() {
        AppRun.login("13900000049");
        addToCart("3");
        addToCart("1");

        ShoppingActivity c = openCart();
        c.findViewById(R.id.tv_checked_all).performClick();
        assertEquals("服务类商品和普通商品请分开结算!", ShadowToast.getTextOfLatestToast());

        // Edit mode turns tv_delete_goods into the delete action. With nothing checked, it shows a
        // toast instead of the confirm dialog.
        c.findViewById(R.id.tv_edit).performClick();
        c.findViewById(R.id.tv_delete_goods).performClick();
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());

        goodsRow(c, 0, 0).findViewById(R.id.iv_checked_goods).performClick();   // 体检套餐 (shop 1, added first)
        AppRun.settle(400);
        c.findViewById(R.id.tv_delete_goods).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除所选商品吗？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Confirming deletes only the checked physical line, which leaves the single row for
        // productId 1.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(600);
        List<JSONObject> rows = cart("13900000049");
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getIntValue("productId"));

        c.findViewById(R.id.tv_delete_goods).performClick();   // nothing is checked after the delete
        // The latest dialog is still the confirm dialog that was just closed, so its not showing
        // proves that this click opened no new dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        goodsRow(c, 0, 0).findViewById(R.id.iv_checked_goods).performClick();   // the service line checks on its own
        AppRun.settle(400);
        assertEquals("结算(1)", ((TextView) c.findViewById(R.id.tv_settlement)).getText().toString());
        c.findViewById(R.id.tv_delete_goods).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(600);
        assertTrue(cart("13900000049").isEmpty());
        // Once the last line is deleted, the outer shop list is empty as well.
        assertEquals(0, list(AppRun.root(c), R.id.rv_store).getAdapter().getItemCount());
    }

    /**
     * This row is written straight into the store for product 5, which the goods detail shows as
     * off the shelf. Checking the row in the cart is therefore refused with the off-shelf toast,
     * and the total stays at 0.00.
     */
    @Test
    public void goodsTakenOffTheShelfAfterwardsCannotBeCheckedInTheCart() {
        AppRun.login("13900000050");
        Store s = AppRun.server().store();
        synchronized (s) {   // put into the cart while still on sale; now off the shelf
            JSONObject row = new JSONObject();
            row.put("carId", s.nextId("cartRows", "carId"));
            row.put("userId", AppRun.server().user("13900000050").getIntValue("userId"));
            row.put("productId", 5);
            row.put("skuId", 6);
            row.put("productNumber", 1);
            row.put("isChoice", 0);
            s.table("cartRows").add(row);
        }
        ShoppingActivity c = openCart();
        goodsRow(c, 0, 0).findViewById(R.id.iv_checked_goods).performClick();
        AppRun.settle(400);
        assertEquals("该商品已下架!", ShadowToast.getTextOfLatestToast());
        assertEquals("￥0.00", ((TextView) c.findViewById(R.id.tv_total)).getText().toString());
    }
}
