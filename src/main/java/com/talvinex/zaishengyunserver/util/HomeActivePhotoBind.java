/*
 * Fills the meeting list inside a home page item: it takes the RecyclerView from the holder, sets
 * a vertical linear layout, and attaches a MeetingAdapter over the given list.
 */
package com.talvinex.zaishengyunserver.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.MeetingAdapter;
import com.talvinex.zaishengyunserver.entity.HomeSecondBean;

import java.util.List;

/**
 * 活动区：会议、活动卡片列表，点击按卡片的跳转类型打开页面（见 MeetingAdapter）。
 */
public class HomeActivePhotoBind {

    public static void bindData(Context context, BaseViewHolder helper, List<HomeSecondBean.DataBean.AppContainerArrBean.ActivityPublishArrBean> list) {
        RecyclerView rv = helper.getView(R.id.rcy_meeting);
        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Every bind replaces both the layout manager and the adapter, so the list is rebuilt from
        // scratch each time.
        rv.setAdapter(new MeetingAdapter(context, list));
    }
}
