package com.talvinex.zaishengyunserver.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item the same left, top, right and bottom offsets in pixels. Unlike
 * RecyclerDecoratiionSy (the home page copy), no item gets special treatment.
 */
public class RecyclerDecoration extends RecyclerView.ItemDecoration {
    int  top;
    int  left;
    int  right;
    int  bottom;
    public RecyclerDecoration(int left, int top, int right, int bottom) {
        super();
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
