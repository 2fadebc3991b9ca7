/*
 * Gives every item fixed pixel offsets through RecyclerView item offsets. Neighbours in a vertical
 * list are therefore spaced bottom plus top apart, e.g. 8 + 8 = 16 px.
 */
package com.talvinex.zaishengyunserver.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表条目间距：每个条目四边使用同样的偏移（像素），未给出的边为 0。
 */
class CommonLinearLayoutManager(
    private val left: Int = 0,
    private val top: Int = 0,
    private val right: Int = 0,
    private val bottom: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left, top, right, bottom)
    }
}
