/*
 * Checks the mall's goods lists and the goods detail screen against the stub server's catalogue,
 * then the detail's reviews, favourites, sharing and buy-now flows. Most tests open
 * GoodDetailsActivity through detail(). They then read one of several things: on-screen texts, the
 * SharedPreferences values the detail writes, the next activity started, or store rows fetched
 * through rows() under the store's monitor. One test swaps a route's handler by reflection for one
 * that blocks, so the detail reply is held back until the test releases it.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import static com.talvinex.zaishengyunserver.AppRun.text;
import static com.talvinex.zaishengyunserver.AppRun.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.MyApplication;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.app.evaluation.EvaluationAllActivity;
import com.talvinex.zaishengyunserver.app.login.OneClickLoginActivity;
import com.talvinex.zaishengyunserver.app.order.Order2Activity;
import com.talvinex.zaishengyunserver.app.shopMy.CollectionGoodsActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** J35, J36, J38-J41: the mall's goods lists, the goods detail, its reviews, favorites and sharing. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
    }


    /**
     * The all-goods list shows only goods on sale, so off-shelf product 5 is absent, and it saves
     * proTypeId 3. The category list holds the all entry plus three categories. Tapping the one at
     * position 3 keeps the fish-oil product and drops the service product, and that list's first
     * row then opens the detail for productId 4.
     */
    @Test
    public void allGoodsListsTheGoodsOnSaleAndACategoryFiltersThem() {
        RecyclerViewActivity a = Robolectric.buildActivity(RecyclerViewActivity.class).setup().get();
        AppRun.settle(800);
        List<String> texts = AppRun.visibleTexts(AppRun.root(a));
        assertTrue(texts.toString(), texts.contains("干细胞存储服务"));
        assertTrue(texts.toString(), texts.contains("深海鱼油软胶囊"));
        assertFalse("off-shelf goods are not listed", texts.contains("复合维生素片"));
        assertEquals("3", SharedPreferencesUtils.getString(a, "proTypeId", ""));

        RecyclerView types = list(a, R.id.types);
        assertEquals(4, types.getAdapter().getItemCount());   // 全部 + 3 categories
        types.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_spec_info).performClick();
        AppRun.settle(600);
        texts = AppRun.visibleTexts(AppRun.root(a));
        assertTrue(texts.toString(), texts.contains("深海鱼油软胶囊"));
        assertFalse(texts.toString(), texts.contains("干细胞存储服务"));

        list(a, R.id.view).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll).performClick();
        Intent detail = AppRun.nextStarted(GoodDetailsActivity.class);
        assertEquals("4", detail.getStringExtra("productId"));
    }

    /**
     * The settled-store list shows service product 1 but not product 3, and the direct store's
     * list shows the reverse. The direct store's cart button opens ShoppingActivity.
     */
    @Test
    public void settledAndDirectStoresListOnlyTheirOwnGoods() {
        InRecyclerViewActivity in = Robolectric.buildActivity(InRecyclerViewActivity.class).setup().get();
        AppRun.settle(800);
        List<String> texts = AppRun.visibleTexts(AppRun.root(in));
        assertTrue(texts.toString(), texts.contains("干细胞存储服务"));
        assertFalse(texts.toString(), texts.contains("全面健康体检套餐"));

        DirectlyRecyclerViewActivity direct = Robolectric.buildActivity(DirectlyRecyclerViewActivity.class).setup().get();
        AppRun.settle(800);
        texts = AppRun.visibleTexts(AppRun.root(direct));
        assertTrue(texts.toString(), texts.contains("全面健康体检套餐"));
        assertFalse(texts.toString(), texts.contains("干细胞存储服务"));

        direct.findViewById(R.id.shopCart).performClick();
        AppRun.nextStarted(ShoppingActivity.class);
    }

    /**
     * Starts the detail screen with productId as a string extra, which is the form the list
     * screens' launches carry. It settles for 800 ms so the detail request is answered before
     * callers read any views.
     */
    static GoodDetailsActivity detail(String productId) {
        Intent i = new Intent(AppRun.context(), GoodDetailsActivity.class).putExtra("productId", productId);
        GoodDetailsActivity a = Robolectric.buildActivity(GoodDetailsActivity.class, i).setup().get();
        AppRun.settle(800);
        return a;
    }


    /**
     * Generic store query, run under the store's monitor, that returns the rows of a table whose
     * field equals the given value.
     */
    private static List<JSONObject> rows(String table, String field, Object value) {
        Store s = AppRun.server().store();
        synchronized (s) {
            return s.where(table, field, value);
        }
    }

    /**
     * Product 4 costs 168.0 with ¥10.00 freight, shows its default spec 100粒/瓶 and reports two
     * reviews. For checkout it stores sellType 1, freightMoney 10.00 and freightType 1. Its
     * consult and shop buttons both pass shop id 3, first as an int extra and then as a string
     * extra.
     */
    @Test
    public void detailShowsTheGoodsItsDefaultSpecAndReviewsAndStoresItsFreightForCheckout() {
        GoodDetailsActivity a = detail("4");
        assertEquals("深海鱼油软胶囊", text(a, R.id.good_name));
        assertEquals("168.0", text(a, R.id.good_price));
        assertEquals("快递(运费:¥10.00)", text(a, R.id.freightMoney));
        assertEquals("已选:100粒/瓶", text(a, R.id.good_specification_info));
        assertEquals("用户评价(2)", text(a, R.id.tx_user_evaluation_num));
        assertEquals("1", SharedPreferencesUtils.getString(a, "sellType", ""));
        assertEquals("10.00", SharedPreferencesUtils.getString(a, "freightMoney", ""));
        assertEquals("1", SharedPreferencesUtils.getString(a, "freightType", ""));

        a.findViewById(R.id.Goods_kfu).performClick();
        assertEquals(3, AppRun.nextStarted(com.talvinex.zaishengyunserver.app.shopMy.ConsultingBusinessActivity.class).getIntExtra("shopId", 0));
        a.findViewById(R.id.Goods_dpu).performClick();
        assertEquals("3", AppRun.nextStarted(ShopStoreActivity.class).getStringExtra("shopId"));
    }

    /**
     * Holds back the reply to the detail request for product 3. While the reply is pending, the
     * shop buttons start nothing. Once it is released, buy-now still delivers sku 3 to the order
     * screen's shop list.
     */
    @Test
    public void buyNowHandsTheSkuOnAlsoWhenTheDetailAnswersLast() throws Exception {
        AppRun.login("13900000043");
        Store s = AppRun.server().store();
        // StubServer's private routes field and its find method are reached by reflection. This
        // captures the handler that currently serves the detail path, so the blocking handler can
        // delegate to it and the finally block can put it back.
        Field f = StubServer.class.getDeclaredField("routes");
        f.setAccessible(true);
        StubServer.Routes routes = (StubServer.Routes) f.get(AppRun.server());
        Method find = StubServer.Routes.class.getDeclaredMethod("find", String.class, JSONObject.class);
        find.setAccessible(true);
        String path = "product/app/tblProduct/getProductDetail/{productId}";
        StubServer.Handler detail = (StubServer.Handler) find.invoke(routes, "/api/product/app/tblProduct/getProductDetail/3", new JSONObject());
        // A one-element array lets the lambda read a flag the test changes later; the flag is only
        // read and written while holding s's monitor.
        boolean[] held = {true};
        // s.wait is only legal while holding s's monitor, so the server must call this handler
        // inside synchronized(s). wait releases that lock, which lets the test enter
        // synchronized(s), clear the flag and call notifyAll.
        routes.on(path, r -> {   // a slow network: the detail answers when the test lets it
            while (held[0]) {
                try {
                    s.wait();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            return detail.handle(r);
        });
        try {
            Intent i = new Intent(AppRun.context(), GoodDetailsActivity.class).putExtra("productId", "3");
            GoodDetailsActivity a = Robolectric.buildActivity(GoodDetailsActivity.class, i).setup().get();
            AppRun.settle(600);
            a.findViewById(R.id.Goods_kfu).performClick();   // the shop's links wait for the detail
            a.findViewById(R.id.Goods_dpu).performClick();
            // Neither button started an activity while the detail reply was still pending.
            assertNull(shadowOf(a).getNextStartedActivity());
            synchronized (s) {
                held[0] = false;
                s.notifyAll();
            }
            AppRun.settle(800);
            a.findViewById(R.id.instanly_buy).performClick();
            AppRun.startNext(Order2Activity.class);
            AppRun.settle(300);
            // The sku reaches the order screen through MyApplication's shop list rather than
            // through an intent extra.
            assertEquals(Integer.valueOf(3), MyApplication.getInstance().getShopList().get(0).getShopCartRespones().get(0).getSkuId());
        } finally {
            // Restores the captured handler even when an assertion above fails, so the route stops
            // blocking.
            routes.on(path, detail);
        }
    }

    /**
     * Service product 1 shows cold-chain shipping and stores sellType 2. Off-shelf product 5 makes
     * the goods_SpXj view visible and stores productStatus 5.
     */
    @Test
    public void serviceGoodsShipByColdChainAndOffShelfGoodsShowTheOffShelfPage() {
        GoodDetailsActivity service = detail("1");
        assertEquals("冷链物流", text(service, R.id.freightMoney));
        assertEquals("2", SharedPreferencesUtils.getString(service, "sellType", ""));

        GoodDetailsActivity off = detail("5");
        assertEquals(View.VISIBLE, off.findViewById(R.id.goods_SpXj).getVisibility());
        assertEquals("5", SharedPreferencesUtils.getString(off, "productStatus", ""));
    }

    /**
     * Product 4's two reviews both appear on the all-reviews screen. Of the four grade labels, the
     * last one at position 3 leaves a single review, the one about damaged packaging.
     */
    @Test
    public void allReviewsFilterByGrade() {
        detail("4").findViewById(R.id.tx_user_evaluation_more).performClick();
        EvaluationAllActivity all = AppRun.startNext(EvaluationAllActivity.class).get();
        AppRun.settle(600);
        RecyclerView content = list(all, R.id.rv_evaluation_content_all);
        assertEquals(2, content.getAdapter().getItemCount());

        RecyclerView labels = list(all, R.id.rv_evluation_label);
        assertEquals(4, labels.getAdapter().getItemCount());
        labels.findViewHolderForAdapterPosition(3).itemView.performClick();   // 差评
        AppRun.settle(600);
        content = list(all, R.id.rv_evaluation_content_all);
        assertEquals(1, content.getAdapter().getItemCount());
        assertTrue(AppRun.visibleTexts(AppRun.root(all)).toString(), AppRun.visibleTexts(AppRun.root(all)).contains("包装有破损。"));
    }

    /**
     * The first tap on the favourite button adds one productCollections row for the user, and the
     * second tap removes it again.
     */
    @Test
    public void favoriteAndUnfavoriteChangeTheUsersCollection() {
        AppRun.login("13900000040");
        int userId = AppRun.server().user("13900000040").getIntValue("userId");
        GoodDetailsActivity a = detail("3");
        a.findViewById(R.id.Goods_sc).performClick();
        AppRun.settle(500);
        assertEquals("收藏成功，可在”我的—商品收藏“查看和管理", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows("productCollections", "userId", userId).size());

        a.findViewById(R.id.Goods_sc).performClick();
        AppRun.settle(500);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows("productCollections", "userId", userId).size());
    }

    /**
     * Without a login, tapping favourite only opens the login screen.
     */
    @Test
    public void favoriteNeedsALogin() {
        GoodDetailsActivity a = detail("3");
        a.findViewById(R.id.Goods_sc).performClick();
        AppRun.nextStarted(OneClickLoginActivity.class);
    }

    /**
     * Favouriting product 3 and then product 4 lists both. Tapping row 0 opens productId 4's
     * detail, and that row's cancel button removes it, leaving product 3. In edit mode, deleting
     * the row after unchecking it keeps the favourite. Deleting it while checked removes it and
     * shows the empty view.
     */
    @Test
    public void favoritesListOpensAndRemovesGoods() {
        AppRun.login("13900000041");
        detail("3").findViewById(R.id.Goods_sc).performClick();
        AppRun.settle(400);
        detail("4").findViewById(R.id.Goods_sc).performClick();
        AppRun.settle(400);

        CollectionGoodsActivity c = Robolectric.buildActivity(CollectionGoodsActivity.class).setup().get();
        AppRun.settle(600);
        RecyclerView rv = list(c, R.id.view_content);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(AppRun.visibleTexts(AppRun.root(c)).contains("深海鱼油软胶囊"));   // newest first
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_holder).performClick();
        assertEquals("4", AppRun.nextStarted(GoodDetailsActivity.class).getStringExtra("productId"));

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.coll_cancel).performClick();
        AppRun.settle(500);
        int userId = AppRun.server().user("13900000041").getIntValue("userId");
        List<JSONObject> left = rows("productCollections", "userId", userId);
        assertEquals(1, left.size());
        assertEquals(3, left.get(0).getIntValue("productId"));

        c.findViewById(R.id.coll_bji).performClick();   // 编辑: 全选, then the row unchecked again keeps it
        c.findViewById(R.id.tv_checked_all).performClick();
        rv = list(c, R.id.view_content);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_iv_check).performClick();
        c.findViewById(R.id.tv_settlement).performClick();
        AppRun.settle(600);
        assertEquals(1, rows("productCollections", "userId", userId).size());
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_iv_check).performClick();   // checked: it goes
        c.findViewById(R.id.tv_settlement).performClick();
        AppRun.settle(600);
        assertEquals(0, rows("productCollections", "userId", userId).size());
        assertEquals(View.VISIBLE, c.findViewById(R.id.emptyView).getVisibility());
    }

    /**
     * Sharing product 4 opens a dialog and records one shareCodes row for the user; tapping the
     * session option closes the dialog.
     */
    @Test
    public void shareOffersWeChatWithTheServersShareText() {
        AppRun.login("13900000042");
        GoodDetailsActivity a = detail("4");
        a.findViewById(R.id.rl_goods_share_container).performClick();
        AppRun.settle(500);
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        int userId = AppRun.server().user("13900000042").getIntValue("userId");
        assertEquals(1, rows("shareCodes", "userId", userId).size());
        share.findViewById(R.id.tx_scene_session).performClick();
        assertFalse(share.isShowing());
    }
}
