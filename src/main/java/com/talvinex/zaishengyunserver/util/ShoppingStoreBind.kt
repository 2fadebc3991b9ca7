/*
 * Fills the rv_store RecyclerView inside a search-result item with a vertical, non-reversed list
 * of shops. It builds a new ShoppingSearchStoreAdapter each time and logs the list size under the
 * tag zsb.
 */
package com.talvinex.zaishengyunserver.util

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.adapter.RecyclerDecoration
import com.talvinex.zaishengyunserver.adapter.ShoppingSearchStoreAdapter
import com.talvinex.zaishengyunserver.entity.ShoppingSearchResultBean
import com.talvinex.zaishengyunserver.tab.ScreenUtil

object ShoppingStoreBind {

    fun bindData(c: Context, baseViewHolder: BaseViewHolder, list: List<ShoppingSearchResultBean.DataBean.RowsBean.TblDataShopListBean>) {
        // An empty list returns before logging, so the RecyclerView keeps its earlier adapter and
        // layout manager.
        if (list.size <= 0)  return
        Log.d("zsb", "---------------->bindData list size=${list.size}")
        val adapter: ShoppingSearchStoreAdapter = ShoppingSearchStoreAdapter(c,list)
        // The decoration is added only on the first bind of this view, so rebinding a recycled
        // holder does not pile up extra spacing.
        baseViewHolder.getView<RecyclerView>(R.id.rv_store).apply {
            layoutManager = LinearLayoutManager(c, LinearLayoutManager.VERTICAL, false)
            /** 加载item间距 */
            if (itemDecorationCount == 0) addItemDecoration(
                RecyclerDecoration(
                    ScreenUtil.dp2px(
                        c,
                        10f
                    ),
                    ScreenUtil.dp2px(
                        c,
                        10f
                    ),
                    ScreenUtil.dp2px(
                        c,
                        10f
                    ),
                    0
                )
            )
            // The adapter is assigned last, after the layout manager and decoration are in place.
            this.adapter = adapter
        }
    }
}
