/*
 * Lays out the item's rv_sec_cube RecyclerView as a horizontally scrolling staggered grid of
 * RubikscubeVo entries. It uses one or two rows depending on the item count, a single scroll-bar
 * decoration, and a new RubikscubeAdapter on each bind.
 */
package com.talvinex.zaishengyunserver.util;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.HorizontalScrollBarDecoration;
import com.talvinex.zaishengyunserver.adapter.RubikscubeAdapter;
import com.talvinex.zaishengyunserver.vo.RubikscubeVo;

import java.util.List;

/**
 * 魔方
 */
public class HomeMenuBind {
    public static void bindData(Context context, BaseViewHolder helper, List<RubikscubeVo> list) {
        RecyclerView rv = helper.getView(R.id.rv_sec_cube);
        //不超过4个显示一行，否则两行
        int spanCount = list.size()<=4?1:2;
        StaggeredGridLayoutManager gridLayoutManager =
                new StaggeredGridLayoutManager(spanCount,
                        RecyclerView.HORIZONTAL);
        rv.setLayoutManager(gridLayoutManager);
        // Added only while the list has none, so a rebind keeps one scroll bar.
        if (rv.getItemDecorationCount() == 0) rv.addItemDecoration(new HorizontalScrollBarDecoration());

        RubikscubeAdapter adapter = new RubikscubeAdapter(context, list);
        rv.setAdapter(adapter);
    }
}
