/*
 * Fills the item's rv_sec_content RecyclerView with a vertical list driven by a new
 * HomeSecContentAdapter built from the tab-and-consult entries. It returns that adapter so the
 * caller can keep it.
 */
package com.talvinex.zaishengyunserver.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.HomeSecContentAdapter;
import com.talvinex.zaishengyunserver.vo.AppTabVo;

import java.util.List;

public class HomeContentBind {
    public static HomeSecContentAdapter bindData(Context context, BaseViewHolder helper,
                                                 List<AppTabVo.DataBean.TabAndConsultResponsesBean> mList) {
        // For a null or empty list nothing is touched, so the RecyclerView keeps any earlier
        // adapter and the caller gets null.
        if (mList != null && mList.size() > 0) {
            HomeSecContentAdapter homeSecContentAdapter = new HomeSecContentAdapter(context, mList);
            RecyclerView rvSecContent = helper.getView(R.id.rv_sec_content);

            rvSecContent.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

            rvSecContent.setAdapter(homeSecContentAdapter);
            return homeSecContentAdapter;
        }
        return null;
    }

}
