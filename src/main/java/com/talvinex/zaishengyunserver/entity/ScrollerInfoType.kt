/*
 * A MultipleItem subclass whose only behavior is reporting item type 4.
 */
package com.talvinex.zaishengyunserver.entity

/**
 * 动态资讯
 */
class ScrollerInfoType : MultipleItem()
{
    override fun getItemType(): Int
    {
        return 4
    }

}
