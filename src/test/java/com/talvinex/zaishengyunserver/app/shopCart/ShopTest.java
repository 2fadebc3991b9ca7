/*
 * Drives the shop screens in Robolectric against the stub server that AppRun sets up before each
 * test, then checks their views, toasts, started intents and the server's store. Each test builds
 * an activity with the extras it reads, calls AppRun.settle after each step that goes to the
 * server, and only then reads visible texts or list adapters. The shop helper opens a shop page
 * this way, and subscriptions reads a user's subscription rows straight from the store, so a test
 * can check what a tap saved. The QR-code tests poll for the save's toast and count the live
 * threads still running the screen's code.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import static com.talvinex.zaishengyunserver.AppRun.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.search.SearchActivity;
import com.talvinex.zaishengyunserver.app.search.SearchActivityX;
import com.talvinex.zaishengyunserver.app.shopMy.ConsultingBusinessActivity;
import com.talvinex.zaishengyunserver.app.shopMy.ContactUsActivity;
import com.talvinex.zaishengyunserver.app.shopMy.TheStoreActivity;
import com.talvinex.zaishengyunserver.app.shopMy.ToSubscribeActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

/** J37 (mall results), J42-J45: the shop page, contacting the merchant, subscriptions and the search in a shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test gets the stub server wiring no matter which tests
        // ran before it.
        AppRun.pointAppAtServer();
    }



    /**
     * Opens the shop page for a shop id passed as a String extra, with a fixed shop name, and
     * calls AppRun.settle before returning so callers read the page after it has loaded. Calling
     * it again gives a fresh page that reads the saved state, which the subscribe test relies on.
     */
    private static ShopStoreActivity shop(String shopId) {
        Intent i = new Intent(AppRun.context(), ShopStoreActivity.class).putExtra("shopId", shopId).putExtra("shopName", "店铺");
        ShopStoreActivity a = Robolectric.buildActivity(ShopStoreActivity.class, i).setup().get();
        AppRun.settle(800);
        return a;
    }

    /**
     * Returns the store's shopCollections rows whose userId matches the user with this mobile,
     * found through the server. The read holds the store's lock so it does not interleave with
     * other code that synchronizes on the same store; an empty list means the user has no
     * subscriptions.
     */
    private static List<JSONObject> subscriptions(String mobile) {
        Store s = AppRun.server().store();
        synchronized (s) {
            return s.where("shopCollections", "userId", AppRun.server().user(mobile).getIntValue("userId"));
        }
    }

    @Test
    public void shopPageShowsTheShopItsGoodsAndItsLabels() {
        ShopStoreActivity a = shop("3");
        List<String> texts = AppRun.visibleTexts(AppRun.root(a));
        assertTrue(texts.toString(), texts.contains("优选健康生活馆"));
        assertTrue(texts.toString(), texts.contains("营养保健，品质生活"));
        assertTrue(texts.toString(), texts.contains("深海鱼油软胶囊"));
        // A negative check: the shop's visible texts must not include that product's title.
        assertFalse("off-shelf goods are hidden", texts.contains("复合维生素片"));

        TagFlowLayout tags = a.findViewById(R.id.tagFlow);
        assertEquals(3, tags.getChildCount());   // 全部商品, 鱼油, 维生素
        // The labels filter the goods list: the third label leaves no goods and the second leaves
        // one, and each count is read only after a settle.
        tags.getChildAt(2).performClick();
        AppRun.settle(500);
        assertEquals(0, list(a, R.id.rv_shop_content).getAdapter().getItemCount());
        tags.getChildAt(1).performClick();
        AppRun.settle(500);
        assertEquals(1, list(a, R.id.rv_shop_content).getAdapter().getItemCount());

        // The shop text opens a dialog, which ShadowDialog.getLatestDialog picks up; it must carry
        // the shop's introduction.
        a.findViewById(R.id.shop_text).performClick();
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.visibleTexts(AppRun.root(intro)).contains("营养保健，品质生活"));

        // This page received the shop id as a String, but it passes the id on to the search and
        // consult screens as an int extra. That is why both asserts read getIntExtra, with -1 as
        // the value when the extra is missing.
        a.findViewById(R.id.Shop_Sok).performClick();
        assertEquals(3, AppRun.nextStarted(TheStoreActivity.class).getIntExtra("shopId", -1));
        a.findViewById(R.id.butn_zxsj).performClick();
        assertEquals(3, AppRun.nextStarted(ConsultingBusinessActivity.class).getIntExtra("shopId", -1));
        a.findViewById(R.id.shopCart).performClick();
        AppRun.nextStarted(ShoppingActivity.class);
    }

    @Test
    public void seeMoreListsAllGoodsOfTheShop() {
        Intent i = new Intent(AppRun.context(), SeeMoreActivity.class).putExtra("shopId", 2).putExtra("productType", 0);
        SeeMoreActivity a = Robolectric.buildActivity(SeeMoreActivity.class, i).setup().get();
        AppRun.settle(600);
        RecyclerView goods = list(a, R.id.recycler_shop_Gdo);
        assertEquals(2, goods.getAdapter().getItemCount());
    }

    @Test
    public void subscribingFromTheShopPageAndUnsubscribingFromTheList() {
        AppRun.login("13900000044");
        ShopStoreActivity a = shop("2");
        Button subscribe = a.findViewById(R.id.btu_shoc);
        assertEquals("订阅", subscribe.getText().toString());
        subscribe.performClick();
        AppRun.settle(500);
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, subscriptions("13900000044").size());
        // A second, fresh shop page reads the subscription back from the server, so the label
        // change is checked on a page that never saw the tap.
        assertEquals("已订阅", ((Button) shop("2").findViewById(R.id.btu_shoc)).getText().toString());

        // The logged-in user's subscription list, whose first row is the shop just subscribed to:
        // tapping to_line reopens that shop, and to_quxdy cancels the subscription, leaving the
        // store with no rows.
        ToSubscribeActivity mine = Robolectric.buildActivity(ToSubscribeActivity.class).setup().get();
        AppRun.settle(600);
        assertTrue(AppRun.visibleTexts(AppRun.root(mine)).contains("康源细胞科技"));
        View row = list(mine, R.id.realview_to).findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.to_line).performClick();
        assertEquals("2", AppRun.nextStarted(ShopStoreActivity.class).getStringExtra("shopId"));
        row.findViewById(R.id.to_quxdy).performClick();
        AppRun.settle(500);
        assertEquals("取消订阅成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, subscriptions("13900000044").size());
    }

    @Test
    public void searchInsideAShopFindsOnlyThatShopsGoods() {
        Intent i = new Intent(AppRun.context(), TheStoreActivity.class).putExtra("shopId", 3).putExtra("productType", 1);
        TheStoreActivity a = Robolectric.buildActivity(TheStoreActivity.class, i).setup().get();
        EditText keywords = a.findViewById(R.id.et_keywords);
        // With the box empty, a search action only raises the empty-input toast.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());

        keywords.setText("体检");   // sold by another shop
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle(500);
        RecyclerView rv = a.findViewById(R.id.rv_search_content);
        // The adapter may still be null here because no search has returned results yet, so both
        // null and empty count as nothing found.
        assertTrue(rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0);

        keywords.setText("鱼油");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle(500);
        assertTrue(AppRun.visibleTexts(AppRun.root(a)).contains("深海鱼油软胶囊"));

        keywords.setText("体检");   // a new search without matches empties the list
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle(500);
        // Unlike the first miss, the adapter must exist now, since the matching search set it; the
        // new search has to empty it rather than leave the old row.
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void contactTheMerchantShowsItsContactsAndCallsWithPermission() throws InterruptedException {
        Intent i = new Intent(AppRun.context(), ConsultingBusinessActivity.class).putExtra("shopId", 3);
        ConsultingBusinessActivity a = Robolectric.buildActivity(ConsultingBusinessActivity.class, i).setup().get();
        AppRun.settle(500);
        assertEquals("0755-86005678", ((TextView) a.findViewById(R.id.ConSulTing)).getText().toString());
        assertEquals("youxuan_health", ((TextView) a.findViewById(R.id.ConWx)).getText().toString());

        // Without CALL_PHONE the first tap only asks for that permission. Granting it on the
        // application's shadow lets the second tap start an ACTION_CALL intent whose tel: URI
        // carries the number shown on the page.
        a.findViewById(R.id.btConSulTing).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        a.findViewById(R.id.btConSulTing).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0755-86005678", call.getDataString());

        // The QR code is saved off the main thread. The test waits for the save's toast and then
        // requires that no thread is still running the screen's code.
        a.findViewById(R.id.btConImage).performClick();
        assertEquals("保存成功！", awaitSavingToast(ConsultingBusinessActivity.class));
        assertEquals(0, savingThreads(ConsultingBusinessActivity.class));
    }

    @Test
    public void customerServiceCallsThePlatformsNumber() {
        ContactUsActivity a = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // CALL_PHONE is granted up front, so a single tap dials the platform's number.
        a.findViewById(R.id.btConSulTing).performClick();
        assertEquals("tel:4008001234", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void savingTheQrCodeShowsItsToastAndEndsTheSavingThread() throws InterruptedException {
        ContactUsActivity a = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        a.findViewById(R.id.btConImage).performClick();
        assertEquals("保存成功！", awaitSavingToast(ContactUsActivity.class));
        assertEquals(0, savingThreads(ContactUsActivity.class));
    }

    /** The toast of a save, once it is shown and the saving thread has ended (or 3 s passed). */
    private static String awaitSavingToast(Class<?> screen) throws InterruptedException {
        // The deadline is 3000 ms, with a 20 ms sleep between checks. The loop stops as soon as a
        // toast exists and no thread runs the screen's code; if the deadline passes first, the
        // latest toast is returned anyway so the caller's assert reports what was there.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end && (ShadowToast.getLatestToast() == null || savingThreads(screen) > 0)) {
            Thread.sleep(20);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Live threads running code of the screen. */
    private static int savingThreads(Class<?> screen) {
        int n = 0;
        // A thread counts at most once, because the break leaves its stack at the first matching
        // frame. Matching by class-name prefix also counts the screen's nested and anonymous
        // classes, such as Screen$1, while the calling test thread's own frames belong to this
        // test class.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(screen.getName())) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    @Test
    public void mallSearchListsGoodsAndShopsAndSubscribesFromTheResults() {
        AppRun.login("13900000037");
        // The mall search is started with a keyword extra and type 1 for a logged-in user; its
        // results hold both goods and shops.
        Intent i = new Intent(AppRun.context(), SearchActivity.class).putExtra("keyword", "健康").putExtra("type", 1);
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, i).setup().get();
        AppRun.settle(800);
        List<String> texts = AppRun.visibleTexts(AppRun.root(a));
        assertTrue(texts.toString(), texts.contains("全面健康体检套餐"));
        assertTrue(texts.toString(), texts.contains("优选健康生活馆"));

        RecyclerView results = list(a, R.id.rv_search_content);
        View store = null;
        View sku = null;
        // Scans every result row. A row with a nested store list or goods list gives up the first
        // item of that inner list, and a later row of the same kind overwrites an earlier one.
        for (int p = 0; p < results.getAdapter().getItemCount(); p++) {
            View row = results.findViewHolderForAdapterPosition(p).itemView;
            if (row.findViewById(R.id.rv_store) != null) store = list(row, R.id.rv_store).findViewHolderForAdapterPosition(0).itemView;
            if (row.findViewById(R.id.rv_sku) != null) sku = list(row, R.id.rv_sku).findViewHolderForAdapterPosition(0).itemView;
        }
        // The inner lists are kept before the rebind so that the decoration counts below are read
        // on the same RecyclerView objects.
        RecyclerView skus = (RecyclerView) sku.getParent();
        RecyclerView stores = (RecyclerView) store.getParent();
        Button subscribe = store.findViewById(R.id.btn_subscribe);
        assertEquals("+订阅", subscribe.getText().toString());
        subscribe.performClick();
        AppRun.settle(500);
        // Only the first subscription row is checked; it must be for shop 3, the shop shown in the
        // results.
        assertEquals(3, subscriptions("13900000037").get(0).getIntValue("shopId"));

        store.findViewById(R.id.rl_store_container).performClick();
        assertEquals("3", AppRun.nextStarted(ShopStoreActivity.class).getStringExtra("shopId"));
        sku.findViewById(R.id.ll_active_container).performClick();   // 免疫细胞存储服务: "为未来健康储备"
        assertEquals("2", AppRun.nextStarted(GoodDetailsActivity.class).getStringExtra("productId"));

        // After the rows are bound again, each inner list must still have exactly one item
        // decoration, so binding a row must not stack another decoration on each pass.
        results.getAdapter().notifyDataSetChanged();   // the rows are bound again
        list(a, R.id.rv_search_content);
        assertEquals(1, skus.getItemDecorationCount());
        assertEquals(1, stores.getItemDecorationCount());

        // The search entry screen opened afterwards must list the keyword of the search above as
        // its only history entry.
        i = new Intent(AppRun.context(), SearchActivityX.class).putExtra("type", 1);
        SearchActivityX search = Robolectric.buildActivity(SearchActivityX.class, i).setup().get();
        AppRun.settle(500);
        assertEquals("[健康]", AppRun.visibleTexts(search.findViewById(R.id.search_history_container)).toString());
    }
}
