/*
 * Stand-in for BaseRecyclerViewAdapterHelper v2 (not served by the registry): only the members this
 * app calls.
 */
package com.chad.library.adapter.base.entity;

/** A list item that tells BaseMultiItemQuickAdapter which row layout it takes. */
public interface MultiItemEntity {
    int getItemType();
}
