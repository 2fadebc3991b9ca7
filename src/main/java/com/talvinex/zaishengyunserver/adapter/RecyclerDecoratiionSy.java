/*
 * Sets per-item spacing for a RecyclerView. Items whose root view has the id FrameLayout2 or
 * meeting_layout get a top offset of -40 pixels, pulling them up over the item above. Every other
 * item gets the four margins given to the constructor.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;

public class RecyclerDecoratiionSy extends RecyclerView.ItemDecoration {
    int  top;
    int  left;
    int  right;
    int  bottom;
    public RecyclerDecoratiionSy(int left, int top, int right, int bottom) {
        super();
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // These two branches set only the top side; the other sides keep whatever outRect already
        // held.
        if(view.getId()==R.id.FrameLayout2){
            outRect.top = -40;
        }else if (view.getId()==R.id.meeting_layout){
            outRect.top = -40;
        }else{
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(left, top, right, bottom);
        }
    }
}
