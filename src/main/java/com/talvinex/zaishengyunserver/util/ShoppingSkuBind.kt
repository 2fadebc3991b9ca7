/*
 * Fills the rv_sku RecyclerView inside a search-result item with a two-column vertical staggered
 * grid of SPU entries. A fresh ShoppingSearchSkuAdapter is built on every bind.
 */
package com.talvinex.zaishengyunserver.util

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.adapter.RecyclerDecoration
import com.talvinex.zaishengyunserver.adapter.ShoppingSearchSkuAdapter
import com.talvinex.zaishengyunserver.entity.ShoppingSearchResultBean
import com.talvinex.zaishengyunserver.tab.ScreenUtil

object ShoppingSkuBind {

    fun bindData(c: Context, baseViewHolder: BaseViewHolder, list: List<ShoppingSearchResultBean.DataBean.RowsBean.TblProductSpuListBean>) {
        // An empty list returns early, leaving the RecyclerView with whatever layout manager and
        // adapter it already had.
        if (list.size <= 0)  return
        val adapter: ShoppingSearchSkuAdapter = ShoppingSearchSkuAdapter(c,list)
        // A recycled holder is bound again and again, so the spacing decoration is added only
        // while none exists. Without that check, each bind would stack another decoration and
        // widen the gaps.
        baseViewHolder.getView<RecyclerView>(R.id.rv_sku).apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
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
            this.adapter = adapter
        }
    }
}
