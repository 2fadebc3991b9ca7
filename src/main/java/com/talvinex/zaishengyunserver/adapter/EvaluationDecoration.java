/*
 * Sets row spacing in a RecyclerView based on each row view's tag. Untagged rows, rows tagged
 * merchant_reply or follow_up, and, when setTop is true, rows tagged main_evaluation get no
 * offsets. Every other tagged row gets a dp16 top gap.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;

public class EvaluationDecoration extends RecyclerView.ItemDecoration{

    Context context;

    // 设置 Top 间隔
    // 如果需要将 主评价 的 top 间隔设为 0 ，设为 true ，否则，设为 false
    boolean setTop;

    public EvaluationDecoration(Context context, boolean setTop) {
        this.context = context;
        this.setTop = setTop;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // This check comes first and runs only with setTop; when setTop is false, main_evaluation
        // rows fall through to the dp16 gap.
        if (setTop && view.getTag() != null && view.getTag().equals("main_evaluation")){
            outRect.set(0, 0, 0, 0);
        } else if (view.getTag() == null || view.getTag().equals("merchant_reply") || view.getTag().equals("follow_up")){
            outRect.set(0, 0, 0, 0);
        } else {
            // Only the top offset is set; the other sides keep the values outRect already holds.
            outRect.top = context.getResources().getDimensionPixelOffset(R.dimen.dp16);
        }

    }
}
