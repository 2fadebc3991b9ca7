/*
 * Renders shopping search results as a multi-type list. Type 1 rows show product SPU lists and
 * type 2 rows show shop lists. The constructor calls initItemType, which registers one layout per
 * type before any row binds. convert picks ShoppingSkuBind or ShoppingStoreBind by view type and
 * casts the item's data to the list type that binder expects. convertMultipleEntityForLegacy
 * builds the MultipleItem wrappers from CompositeItem input.
 */
package com.talvinex.zaishengyunserver.adapter

import android.content.Context
import android.util.Log

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.entity.CompositeItem
import com.talvinex.zaishengyunserver.entity.MultipleItem
import com.talvinex.zaishengyunserver.entity.ShoppingSearchResultBean
import com.talvinex.zaishengyunserver.entity.ShoppingSkuViewType
import com.talvinex.zaishengyunserver.entity.ShoppingStoreViewType
import com.talvinex.zaishengyunserver.util.ShoppingSkuBind
import com.talvinex.zaishengyunserver.util.ShoppingStoreBind

class ShoppingMallSearchResultAdapter(c:Context, data: List<MultipleItem>?): BaseMultiItemQuickAdapter<MultipleItem,BaseViewHolder>(data){
    lateinit var context: Context
    init {
        this.context = c
        initItemType()
    }
    override fun convert(helper: BaseViewHolder?, item: MultipleItem?) {
        // A null helper gives a null type, which matches neither branch, so nothing is bound.
        val itemType = helper?.itemViewType
        Log.d("zsb","-------------------->convert type="+itemType)
        when(itemType){
            1->{
                // The cast is unchecked, so a type-1 item must carry a list of
                // TblProductSpuListBean.
                ShoppingSkuBind.bindData(context,helper!!,item!!.data as List<ShoppingSearchResultBean.DataBean.RowsBean.TblProductSpuListBean>)
            }
            2->{
                ShoppingStoreBind.bindData(context,helper!!,item!!.data as List<ShoppingSearchResultBean.DataBean.RowsBean.TblDataShopListBean>)
            }
        }
    }
    /**
     * 初始化同类型布局
     */
    fun initItemType(){
        // These type ids must match the cases in convert and the ids used in
        // convertMultipleEntityForLegacy.
        addItemType(1,R.layout.shopping_sku_item_layout)
        addItemType(2,R.layout.shopping_store_item_layout)
    }
    /**
     将原始数据转换为多类型列表项
     */
    fun convertMultipleEntityForLegacy(originData:Collection<CompositeItem>):MutableList<MultipleItem>{
        val  result = mutableListOf<MultipleItem>()
        // Output keeps input order. Any itemType other than 1 or 2 is dropped, so input types [1,
        // 3, 2] yield two wrappers, and empty input yields an empty list.
        for (originItem in originData ){
            when(originItem.itemType){
                1->{
                   val skuviewtype = ShoppingSkuViewType()
                    skuviewtype.setData(originItem.mShoppingSkuList)
                    result.add(skuviewtype)
                }
                2->{
                 val sotreviewtype = ShoppingStoreViewType()
                    sotreviewtype.setData(originItem.mShoppingStoreList)
                    result.add(sotreviewtype)
                }
            }
        }
        return result
    }
}
