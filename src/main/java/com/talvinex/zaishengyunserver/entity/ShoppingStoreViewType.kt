/*
 * A MultipleItem subclass whose only behavior is reporting item type 2.
 */
package com.talvinex.zaishengyunserver.entity

/**
 * 组布局多种item type实体类，商铺
 */
class ShoppingStoreViewType : MultipleItem()
{
    override fun getItemType(): Int
    {
        return 2
    }
}
