/*
 * A MultipleItem subclass whose only behavior is reporting item type 5.
 */
package com.talvinex.zaishengyunserver.entity

class ActivePhotoType : MultipleItem()
{
    override fun getItemType(): Int
    {
        return 5
    }
}
