/*
 * Reads the text of the first item in the system clipboard's primary clip, or overwrites the
 * primary clip with an empty plain-text clip. Both go through the clipboard system service looked
 * up from the given Context.
 */
package com.talvinex.zaishengyunserver.util

import android.content.ClipData
import android.content.Context

object ClipboardManager {

    /**
     * 获取剪切板的内容
     */
    public fun getClipboardContent(context:Context):String? {
        var content: String? = null
        // Any exception thrown while reading is swallowed, so the caller gets null instead.
        try{
            // 得到剪贴板管理器
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? android.content.ClipboardManager
            if(clipboard!=null){
                val clip:ClipData? = clipboard.primaryClip
                if (clipboard.hasPrimaryClip() && clip != null &&
                    clip.itemCount > 0) {
                    val item:ClipData.Item = clip.getItemAt(0)
                    content = item.text.toString()
                }
            }
        }catch (e:Exception){}
        return content
    }

    /**
     * 清除剪切板内容
     */
    public fun clearClipboard(context:Context){
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? android.content.ClipboardManager
        val emptyClip = ClipData.newPlainText("","")
        clipboard!!.setPrimaryClip(emptyClip)
    }

}
