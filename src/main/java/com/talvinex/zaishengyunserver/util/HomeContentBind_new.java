/*
 * Same binding as the other content helper, but with HomeSecContentAdapter_new. The item's
 * rv_sec_content RecyclerView gets a vertical LinearLayoutManager and a fresh adapter over the
 * tab-and-consult entries, and that adapter is returned to the caller.
 */
package com.talvinex.zaishengyunserver.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.HomeSecContentAdapter_new;
import com.talvinex.zaishengyunserver.vo.AppTabVo;

import java.util.List;

public class HomeContentBind_new {
    public static HomeSecContentAdapter_new bindData(Context context, BaseViewHolder helper,
                                                     List<AppTabVo.DataBean.TabAndConsultResponsesBean> mList) {
        // A null or empty list leaves the RecyclerView as it was and returns null, so callers must
        // check the result before using it.
        if (mList != null && mList.size() > 0) {
            HomeSecContentAdapter_new shopGoodAdapter = new HomeSecContentAdapter_new(context, mList);
            RecyclerView rvSecContent = helper.getView(R.id.rv_sec_content);

            rvSecContent.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

            rvSecContent.setAdapter(shopGoodAdapter);
            return shopGoodAdapter;
        }
        return null;
    }

}
