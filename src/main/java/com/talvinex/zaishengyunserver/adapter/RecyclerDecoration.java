package com.talvinex.zaishengyunserver.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item the same left, top, right and bottom offsets in pixels: RecyclerDecoratiionSy
 * (the home page copy) without its special items.
 */
public class RecyclerDecoration extends RecyclerDecoratiionSy {
    public RecyclerDecoration(int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
