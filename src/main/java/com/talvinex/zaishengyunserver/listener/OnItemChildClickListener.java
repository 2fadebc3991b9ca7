/*
 * Callback for a tap on a child view inside a list item.
 */
package com.talvinex.zaishengyunserver.listener;

/**
 * 列表条目内子控件的点击回调，position 为条目位置。
 */
public interface OnItemChildClickListener {
    void onItemChildClick(int position);
}
