package com.talvinex.zaishengyunserver.app.shopCart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J35 and J36: the mall's goods lists (all goods by category, settled and direct-run stores). */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
    }

    private static RecyclerView list(android.app.Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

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
}
