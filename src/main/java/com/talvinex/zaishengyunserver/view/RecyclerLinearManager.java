package com.talvinex.zaishengyunserver.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear list manager of SliderRecycler and the search suggestion lists.
 */
public class RecyclerLinearManager extends LinearLayoutManager {

    public RecyclerLinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
