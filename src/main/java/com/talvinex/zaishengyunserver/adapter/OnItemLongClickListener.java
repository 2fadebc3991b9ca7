/*
 * Callback for a long press on a RecyclerView row; it passes the row's holder, its adapter
 * position and the pressed view.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemLongClickListener {

    /**
     * description:长按事件
     */
    void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position, View view);

}
