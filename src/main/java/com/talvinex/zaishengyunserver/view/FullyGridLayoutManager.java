package com.talvinex.zaishengyunserver.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid for the image lists that sit inside a scrolling page or a list row. Their RecyclerView is
 * wrap_content, and the grid's auto-measure lays out every row while measuring, so the list takes
 * the full height of its items and the page around it does the scrolling.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
