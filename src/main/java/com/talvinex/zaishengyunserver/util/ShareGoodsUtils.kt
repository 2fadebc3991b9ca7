/*
 * Extracts the text between the first 】 and the first [, so 【a】xyz[b] gives xyz, or everything
 * after id:.
 */
package com.talvinex.zaishengyunserver.util

object ShareGoodsUtils {

    /**
     * 获取加密内容的分享内容
     */
    public fun getClipboardEncryptContent (str:String) : String{
        val start = str.indexOf("】")
        val end = str.indexOf("[")
        return str.substring(start + 1, end)
    }

    /**
     * 从字符串截取id
     */
    fun getId(str:String): String = str.substringAfter("id:")
}
