/*
 * A MultipleItem subclass whose only behavior is reporting item type 1.
 */
package com.talvinex.zaishengyunserver.entity

class ShoppingSkuViewType : MultipleItem()
{
    override fun getItemType(): Int
    {
        return 1
    }
}
